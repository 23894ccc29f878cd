/*
 * Started by HomeActivity.onDestroy when the app is left; it shows nothing and finishes at once.
 */
package com.book.search.goodsearchbook.utils;

import android.app.Activity;
import android.os.Bundle;

public class DummyActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
