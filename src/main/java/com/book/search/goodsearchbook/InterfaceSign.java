/*
 * Loads the native intersign library and exposes its sign function, which takes a context, an app
 * id and a time string.
 */
package com.book.search.goodsearchbook;

import android.content.Context;

public class InterfaceSign {


    static {
        System.loadLibrary("intersign");
    }

    public static native String sign(Context context, String appId, String time);
}
