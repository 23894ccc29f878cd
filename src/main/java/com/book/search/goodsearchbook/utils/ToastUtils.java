package com.book.search.goodsearchbook.utils;

import android.content.Context;
import android.graphics.Color;
import android.widget.Toast;

import com.muddzdev.styleabletoastlibrary.StyleableToast;

public class ToastUtils {
    public static void showToast(Context context, String msg){
            StyleableToast toast = new StyleableToast(context,msg,Toast.LENGTH_SHORT);
            toast.b(Color.parseColor("#263238"));
            toast.a(Color.WHITE);
            toast.b();
            toast.c(8);
            toast.c();
    }
}
