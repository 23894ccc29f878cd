/*
 * Turns a payment result broadcast into one of three abstract callbacks for subclasses. A
 * "resultcode" extra of 0 means success and -1 means failure. Every other value means cancelled,
 * including the -100 used when the extra is absent.
 */
package com.book.search.goodsearchbook;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class PayResultReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        int resultcode = intent.getIntExtra("resultcode",-100);

        if (resultcode == 0) {
            onPaySuccess();
        } else if (resultcode == -1) {
            onPayFailed();
        } else if (resultcode == -2) {
            onPayCancelled();
        } else {
            onPayCancelled();
        }

    }

    public abstract void onPaySuccess();

    public abstract void onPayFailed();

    public abstract void onPayCancelled();
}
