// Stand-in for StyleableToast 1.0 (com.muddzdev.styleabletoastlibrary.StyleableToast), not served here: an Android
// Toast whose view is a TextView on a rounded background. Obfuscated names as the callers use them:
// b(int) = setBackgroundColor, a(int) = setTextColor, b() = setBoldText, c(int) = setCornerRadius (dp), c() = show.
package com.muddzdev.styleabletoastlibrary;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.widget.TextView;
import android.widget.Toast;

public class StyleableToast {

    private final Context context;
    private final String text;
    private final int duration;
    private int backgroundColor = Color.parseColor("#555555");
    private int textColor = Color.WHITE;
    private boolean boldText;
    private int cornerRadius = -1;

    public StyleableToast(Context context, String text, int duration) {
        this.context = context;
        this.text = text;
        this.duration = duration;
    }

    public void b(int backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public void a(int textColor) {
        this.textColor = textColor;
    }

    public void b() {
        this.boldText = true;
    }

    public void c(int cornerRadius) {
        this.cornerRadius = cornerRadius;
    }

    public void c() {
        float density = context.getResources().getDisplayMetrics().density;
        GradientDrawable background = new GradientDrawable();
        background.setColor(backgroundColor);
        background.setCornerRadius((cornerRadius >= 0 ? cornerRadius : 25) * density);

        TextView textView = new TextView(context);
        textView.setText(text);
        textView.setTextColor(textColor);
        textView.setTextSize(16);
        if (boldText) {
            textView.setTypeface(Typeface.DEFAULT_BOLD);
        }
        textView.setPadding((int) (25 * density), (int) (11 * density), (int) (25 * density), (int) (11 * density));
        textView.setBackground(background);

        Toast toast = new Toast(context);
        toast.setDuration(duration);
        toast.setView(textView);
        toast.show();
    }
}
