package com.welreza.commlibrary.utils;

import java.text.DecimalFormat;

public class NumberFormatUtils {

    public static String format(double value, String pattern) {
        return new DecimalFormat(pattern).format(value);
    }
}
