// Stand-in for StyleableToast 1.0 (com.muddzdev.styleabletoastlibrary.StyleableToast), not served here, written from
// its one caller (ToastUtils): an Android Toast whose view is a TextView on a rounded background. Names as the caller
// uses them: b(int) background colour, a(int) text colour, b() bold text, c(int) corner radius (dp), c() shows it.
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

    public void b(int color) {
        background.setColor(color);
    }

    public void a(int color) {
        view.setTextColor(color);
    }

    public void b() {
        view.setTypeface(Typeface.DEFAULT_BOLD);
    }

    public void c(int radiusDp) {
        background.setCornerRadius(radiusDp * context.getResources().getDisplayMetrics().density);
    }

    public void c() {
        Toast toast = new Toast(context);
        toast.setDuration(duration);
        toast.setView(view);
        toast.show();
    }
}
