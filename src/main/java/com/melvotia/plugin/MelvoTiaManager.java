/*
 * Keeps one lazily created manager that records the caller's Activity in a static field and hands
 * each payment request to the engine singleton.
 */
package com.melvotia.plugin;

import android.app.Activity;

import com.melvotia.plugin.ui.MelvoTiaListener;

import java.util.HashMap;
import java.util.Map;

public class MelvoTiaManager {
    private static MelvoTiaManager instance = null;
    public static Activity activity;

    public static MelvoTiaManager getInstance(){
        if(instance==null){
            synchronized (MelvoTiaManager.class){
               if(instance==null){
                   instance= new MelvoTiaManager();
               }
            }
        }
        return instance;
    }

    /**
     * Each call overwrites the static activity field with the latest caller.
     */
    public void pay(Activity act, Map params, MelvoTiaListener listener){
        activity = act;
        // The Map is cast to HashMap, so any other Map implementation throws ClassCastException
        // here.
        MelvoTiaEngine.getInstance().pay(act, (HashMap) params, listener);
    }
}
