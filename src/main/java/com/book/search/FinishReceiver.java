/*
 * Base broadcast receiver that calls the subclass's onFinish hook only when the intent carries an
 * int extra "finish" equal to 1; a missing extra reads as 0 and is ignored.
 */
package com.book.search;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class FinishReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getIntExtra("finish", 0) == 1) {
            onFinish();
        }
    }

    abstract public void onFinish();
}
