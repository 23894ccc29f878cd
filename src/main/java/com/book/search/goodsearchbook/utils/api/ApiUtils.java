package com.book.search.goodsearchbook.utils.api;

import android.content.Context;

import com.book.search.goodsearchbook.InterfaceSign;
import com.book.search.goodsearchbook.R;
import com.book.search.goodsearchbook.utils.AppPreferences;

public class ApiUtils {
    public static String getBaseUrl(Context context) {
        return AppPreferences.getInstance(context).getBaseUrl();
    }

    public static String getSiteUrl(Context context) {
        return AppPreferences.getInstance(context).getSiteUrl();
    }

    public static String signRequest(Context context, String timestamp) {
        return InterfaceSign.sign(context, context.getString(R.string.APPKEY), timestamp);
    }

    public static String getTimestamp(){
        return "" + System.currentTimeMillis()/1000 ;
    }
}
