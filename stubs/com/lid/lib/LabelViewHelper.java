// Stand-in for LabelView (com.lid.lib.LabelViewHelper), not served here, under the obfuscated name its one caller
// (LabelLinearLayout) uses, written from that caller: holds a corner label's settings and draws the label with
// Canvas, a band across one corner with the text on it. Names as the caller uses them: a(Canvas,int,int) draws;
// setters take the view (redrawn on change): a(View,int) band height (dp), b(View,int) distance of the band from the
// corner (dp), a(View,boolean) shown, c(View,int) corner (1 top left, 2 top right, 3 bottom left, 4 bottom right),
// d(View,int) text colour, e(View,int) band colour, a(View,String) text, f(View,int) text size (px); getters a(),
// b(), c(), d(), e(), f(), g() answer the same values. No layout sets label attributes, so a label starts hidden
// until given text, as a red band with white text.
package com.lid.lib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class a_2 {

    private final float density;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int height = 16;
    private int distance = 20;
    private boolean visual = true;
    private int orientation = 1;
    private int textColor = Color.WHITE;
    private int backgroundColor = Color.RED;
    private String text;
    private int textSize;

    public a_2(Context context, AttributeSet attrs, int defStyleAttr) {
        density = context.getResources().getDisplayMetrics().density;
        textSize = (int) (10 * density);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void a(Canvas canvas, int width, int viewHeight) {
        if (!visual || text == null) {
            return;
        }
        // Turned about the corner so the band runs straight along x; y grows into the view (or away, for the
        // bottom corners, where it is counted negative).
        boolean bottom = orientation >= 3;
        boolean right = orientation == 2 || orientation == 4;
        float near = distance * density / (float) Math.sqrt(2);
        float far = near + height * density;
        float sign = bottom ? -1 : 1;
        canvas.save();
        canvas.translate(right ? width : 0, bottom ? viewHeight : 0);
        canvas.rotate(right == bottom ? -45 : 45);
        paint.setColor(backgroundColor);
        canvas.drawRect(-2 * far, Math.min(sign * near, sign * far), 2 * far, Math.max(sign * near, sign * far), paint);
        paint.setColor(textColor);
        paint.setTextSize(textSize);
        canvas.drawText(text, 0, sign * (near + far) / 2 - (paint.descent() + paint.ascent()) / 2, paint);
        canvas.restore();
    }

    public void a(View view, int height) {
        this.height = height;
        view.invalidate();
    }

    public int a() {
        return height;
    }

    public void b(View view, int distance) {
        this.distance = distance;
        view.invalidate();
    }

    public int b() {
        return distance;
    }

    public void a(View view, boolean visual) {
        this.visual = visual;
        view.invalidate();
    }

    public void c(View view, int orientation) {
        this.orientation = orientation;
        view.invalidate();
    }

    public int c() {
        return orientation;
    }

    public void d(View view, int textColor) {
        this.textColor = textColor;
        view.invalidate();
    }

    public int d() {
        return textColor;
    }

    public void e(View view, int backgroundColor) {
        this.backgroundColor = backgroundColor;
        view.invalidate();
    }

    public int e() {
        return backgroundColor;
    }

    public void a(View view, String text) {
        this.text = text;
        view.invalidate();
    }

    public String f() {
        return text;
    }

    public void f(View view, int textSize) {
        this.textSize = textSize;
        view.invalidate();
    }

    public int g() {
        return textSize;
    }
}
