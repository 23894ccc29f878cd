// Stand-in for TheFinestArtist utils (com.thefinestartist.Base), not served here: the app initialises it at start;
// nothing in the app or the FinestWebView stand-in reads anything back from it, so it keeps nothing.
package com.thefinestartist;

import android.content.Context;

public class Base {

    public static void initialize(Context context) {
    }
}
