// Stand-in for TheFinestArtist utils (com.thefinestartist.Base), not served here: keeps the application Context that
// FinestWebView and the library's helpers use.
package com.thefinestartist;

import android.content.Context;

public class Base {

    private static Context context;

    public static void initialize(Context context) {
        Base.context = context.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}
