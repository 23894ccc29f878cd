/*
 * Short toasts, the server-answer check of the list contracts and number formatting.
 */
package com.welreza.commlibrary.file;

import android.content.Context;
import android.widget.Toast;

import java.text.DecimalFormat;
import java.util.Map;

public class ToastUtils {

    public static void show(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * True when the answer's status is 200. Otherwise the answer's msg, if any, is shown.
     */
    public static boolean checkResult(Context context, Map result) {
        if (result == null) {
            return false;
        }
        Object status = result.get("status");
        if (status instanceof Number && ((Number) status).intValue() == 200) {
            return true;
        }
        Object msg = result.get("msg");
        if (msg != null) {
            show(context, msg.toString());
        }
        return false;
    }

    public static String formatNumber(double value, String pattern) {
        return new DecimalFormat(pattern).format(value);
    }
}
