// Stand-in for StyleableToast 1.0 (com.muddzdev.styleabletoastlibrary.StyleableToast), not served here, written from
// its one caller (ToastUtils): an Android Toast whose view is a TextView on a rounded background; the corner radius
// is in dp.
package com.muddzdev.styleabletoastlibrary;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.widget.TextView;
import android.widget.Toast;

public class StyleableToast {

    private final Context context;
    private final int duration;
    private final TextView view;
    private final GradientDrawable background = new GradientDrawable();

    public StyleableToast(Context context, String text, int duration) {
        this.context = context;
        this.duration = duration;
        view = new TextView(context);
        view.setText(text);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        view.setPadding(2 * pad, pad, 2 * pad, pad);
        view.setBackground(background);
    }

    public void setBackgroundColor(int color) {
        background.setColor(color);
    }

    public void setTextColor(int color) {
        view.setTextColor(color);
    }

    public void setBoldText() {
        view.setTypeface(Typeface.DEFAULT_BOLD);
    }

    public void setCornerRadius(int radiusDp) {
        background.setCornerRadius(radiusDp * context.getResources().getDisplayMetrics().density);
    }

    public void show() {
        Toast toast = new Toast(context);
        toast.setDuration(duration);
        toast.setView(view);
        toast.show();
    }
}
