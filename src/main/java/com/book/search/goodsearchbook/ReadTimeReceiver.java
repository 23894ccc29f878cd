/*
 * Each time the broadcast arrives, passes the long extra "readtime" (0 when absent) to
 * AppPreferences.addReadTime, keyed by today's date from TimeFormatUtils.
 */
package com.book.search.goodsearchbook;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.book.search.goodsearchbook.utils.AppPreferences;
import com.book.search.goodsearchbook.utils.TimeFormatUtils;

public class ReadTimeReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        long duration = intent.getLongExtra("readtime", 0);
        AppPreferences.getInstance(context).addReadTime(TimeFormatUtils.getTodayDate(), duration);
    }
}
