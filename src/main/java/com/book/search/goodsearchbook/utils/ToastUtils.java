package com.book.search.goodsearchbook.utils;

import android.content.Context;
import android.graphics.Color;
import android.widget.Toast;

import com.muddzdev.styleabletoastlibrary.StyleableToast;

public class ToastUtils {
    public static void showToast(Context context, String msg){
            StyleableToast toast = new StyleableToast(context,msg,Toast.LENGTH_SHORT);
            toast.setBackgroundColor(Color.parseColor("#263238"));
            toast.setTextColor(Color.WHITE);
            toast.setBoldText();
            toast.setCornerRadius(8);
            toast.show();
    }
}
