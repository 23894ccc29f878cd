// Stand-in for LabelView (com.lid.lib.LabelViewHelper), not served here, under the obfuscated name its caller uses: holds
// a corner label's settings for a view and draws the label (a diagonal band across one corner with its text).
// Settings come from the layout's label_* attributes when the app declares them (looked up by name, as the library's
// own R is not here), else from the library's defaults. Obfuscated names as the caller uses them: a(Canvas,int,int) =
// onDraw; setters taking the view first: a(View,int) labelHeight (dp), b(View,int) labelDistance (dp),
// a(View,boolean) labelVisual, c(View,int) labelOrientation, d(View,int) labelTextColor, e(View,int)
// labelBackgroundColor, a(View,String) labelText, f(View,int) labelTextSize (px); getters a() height, b() distance,
// c() orientation, d() textColor, e() backgroundColor, f() text, g() textSize.
package com.lid.lib;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

public class a_2 {

    private static final int LEFT_TOP = 1;
    private static final int RIGHT_TOP = 2;
    private static final int LEFT_BOTTOM = 3;
    private static final int RIGHT_BOTTOM = 4;

    private final Context context;
    private int distance;
    private int height;
    private String text;
    private int backgroundColor;
    private int textSize;
    private int textColor;
    private boolean visual;
    private int orientation;

    private final Paint rectPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path rectPath = new Path();
    private final Path textPath = new Path();

    public a_2(Context context, AttributeSet attrs, int defStyleAttr) {
        this.context = context;
        distance = dimen(attrs, defStyleAttr, "label_distance", dip2Px(40));
        height = dimen(attrs, defStyleAttr, "label_height", dip2Px(20));
        textSize = dimen(attrs, defStyleAttr, "label_textSize", sp2Px(14));
        backgroundColor = color(attrs, defStyleAttr, "label_backgroundColor", 0x9F27CDC0);
        textColor = color(attrs, defStyleAttr, "label_textColor", 0xFFFFFFFF);
        visual = bool(attrs, defStyleAttr, "label_visual", true);
        orientation = integer(attrs, defStyleAttr, "label_orientation", LEFT_TOP);
        text = string(attrs, defStyleAttr, "label_text");

        rectPaint.setStyle(Paint.Style.FILL);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void a(Canvas canvas, int measuredWidth, int measuredHeight) {
        if (!visual || text == null) {
            return;
        }
        float d = distance;
        float h = height;
        float w = measuredWidth;
        float H = measuredHeight;
        rectPath.reset();
        textPath.reset();
        switch (orientation) {
            case RIGHT_TOP:
                band(w - d, 0, w, d, w, d + h, w - d - h, 0);
                textPath.moveTo(w - d - h / 2, 0);
                textPath.lineTo(w, d + h / 2);
                break;
            case LEFT_BOTTOM:
                band(0, H - d, d, H, d + h, H, 0, H - d - h);
                textPath.moveTo(0, H - d - h / 2);
                textPath.lineTo(d + h / 2, H);
                break;
            case RIGHT_BOTTOM:
                band(w, H - d, w - d, H, w - d - h, H, w, H - d - h);
                textPath.moveTo(w - d - h / 2, H);
                textPath.lineTo(w, H - d - h / 2);
                break;
            default:
                band(0, d, d, 0, d + h, 0, 0, d + h);
                textPath.moveTo(0, d + h / 2);
                textPath.lineTo(d + h / 2, 0);
                break;
        }
        rectPaint.setColor(backgroundColor);
        canvas.drawPath(rectPath, rectPaint);

        textPaint.setTextSize(textSize);
        textPaint.setColor(textColor);
        float baseline = -(textPaint.descent() + textPaint.ascent()) / 2;
        canvas.drawTextOnPath(text, textPath, 0, baseline, textPaint);
    }

    private void band(float x1, float y1, float x2, float y2, float x3, float y3, float x4, float y4) {
        rectPath.moveTo(x1, y1);
        rectPath.lineTo(x2, y2);
        rectPath.lineTo(x3, y3);
        rectPath.lineTo(x4, y4);
        rectPath.close();
    }

    public void a(View view, int height) {
        if (this.height != dip2Px(height)) {
            this.height = dip2Px(height);
            view.invalidate();
        }
    }

    public int a() {
        return px2Dip(height);
    }

    public void b(View view, int distance) {
        if (this.distance != dip2Px(distance)) {
            this.distance = dip2Px(distance);
            view.invalidate();
        }
    }

    public int b() {
        return px2Dip(distance);
    }

    public void a(View view, boolean visual) {
        if (this.visual != visual) {
            this.visual = visual;
            view.invalidate();
        }
    }

    public void c(View view, int orientation) {
        if (this.orientation != orientation && orientation >= LEFT_TOP && orientation <= RIGHT_BOTTOM) {
            this.orientation = orientation;
            view.invalidate();
        }
    }

    public int c() {
        return orientation;
    }

    public void d(View view, int textColor) {
        if (this.textColor != textColor) {
            this.textColor = textColor;
            view.invalidate();
        }
    }

    public int d() {
        return textColor;
    }

    public void e(View view, int backgroundColor) {
        if (this.backgroundColor != backgroundColor) {
            this.backgroundColor = backgroundColor;
            view.invalidate();
        }
    }

    public int e() {
        return backgroundColor;
    }

    public void a(View view, String text) {
        if (text == null ? this.text != null : !text.equals(this.text)) {
            this.text = text;
            view.invalidate();
        }
    }

    public String f() {
        return text;
    }

    public void f(View view, int textSize) {
        if (this.textSize != textSize) {
            this.textSize = textSize;
            view.invalidate();
        }
    }

    public int g() {
        return textSize;
    }

    private int dip2Px(float dip) {
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    private int px2Dip(float px) {
        return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
    }

    private int sp2Px(float sp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, context.getResources().getDisplayMetrics());
    }

    // ---- the layout's label_* attributes, found by name in the app's resources ----

    private TypedArray attr(AttributeSet attrs, int defStyleAttr, String name) {
        int id = context.getResources().getIdentifier(name, "attr", context.getPackageName());
        if (attrs == null || id == 0) {
            return null;
        }
        return context.obtainStyledAttributes(attrs, new int[]{id}, defStyleAttr, 0);
    }

    private int dimen(AttributeSet attrs, int defStyleAttr, String name, int def) {
        TypedArray a = attr(attrs, defStyleAttr, name);
        if (a == null) {
            return def;
        }
        int value = a.getDimensionPixelSize(0, def);
        a.recycle();
        return value;
    }

    private int color(AttributeSet attrs, int defStyleAttr, String name, int def) {
        TypedArray a = attr(attrs, defStyleAttr, name);
        if (a == null) {
            return def;
        }
        int value = a.getColor(0, def);
        a.recycle();
        return value;
    }

    private boolean bool(AttributeSet attrs, int defStyleAttr, String name, boolean def) {
        TypedArray a = attr(attrs, defStyleAttr, name);
        if (a == null) {
            return def;
        }
        boolean value = a.getBoolean(0, def);
        a.recycle();
        return value;
    }

    private int integer(AttributeSet attrs, int defStyleAttr, String name, int def) {
        TypedArray a = attr(attrs, defStyleAttr, name);
        if (a == null) {
            return def;
        }
        int value = a.getInt(0, def);
        a.recycle();
        return value;
    }

    private String string(AttributeSet attrs, int defStyleAttr, String name) {
        TypedArray a = attr(attrs, defStyleAttr, name);
        if (a == null) {
            return null;
        }
        String value = a.getString(0);
        a.recycle();
        return value;
    }
}
