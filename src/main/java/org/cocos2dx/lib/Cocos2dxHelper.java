package org.cocos2dx.lib;

import android.app.Activity;

public class Cocos2dxHelper {

    /** The engine's current activity; null while no reader has been opened. */
    public static Activity getActivity() {
        return (Activity) Cocos2dxActivity.getContext();
    }
}
