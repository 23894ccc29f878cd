// Stand-in for LabelView (com.lid.lib.LabelViewHelper), not served here, written from its one caller
// (LabelLinearLayout): holds a corner label's settings and draws the label with Canvas, a band across one corner with
// the text on it. onDraw(Canvas,int,int) draws; the setters take the view (redrawn on change): label height (dp),
// distance of the band from the corner (dp), visual (shown), orientation (1 top left, 2 top right, 3 bottom left,
// 4 bottom right), text colour, background (band) colour, text and text size (px); the getters answer the same
// values. No layout sets label attributes, so a label starts hidden until given text, as a red band with white text.
package com.lid.lib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class LabelViewHelper {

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

    public LabelViewHelper(Context context, AttributeSet attrs, int defStyleAttr) {
        density = context.getResources().getDisplayMetrics().density;
        textSize = (int) (10 * density);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void onDraw(Canvas canvas, int width, int viewHeight) {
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

    public void setLabelHeight(View view, int height) {
        this.height = height;
        view.invalidate();
    }

    public int getLabelHeight() {
        return height;
    }

    public void setLabelDistance(View view, int distance) {
        this.distance = distance;
        view.invalidate();
    }

    public int getLabelDistance() {
        return distance;
    }

    public void setLabelVisual(View view, boolean visual) {
        this.visual = visual;
        view.invalidate();
    }

    public void setLabelOrientation(View view, int orientation) {
        this.orientation = orientation;
        view.invalidate();
    }

    public int getLabelOrientation() {
        return orientation;
    }

    public void setLabelTextColor(View view, int textColor) {
        this.textColor = textColor;
        view.invalidate();
    }

    public int getLabelTextColor() {
        return textColor;
    }

    public void setLabelBackgroundColor(View view, int backgroundColor) {
        this.backgroundColor = backgroundColor;
        view.invalidate();
    }

    public int getLabelBackgroundColor() {
        return backgroundColor;
    }

    public void setLabelText(View view, String text) {
        this.text = text;
        view.invalidate();
    }

    public String getLabelText() {
        return text;
    }

    public void setLabelTextSize(View view, int textSize) {
        this.textSize = textSize;
        view.invalidate();
    }

    public int getLabelTextSize() {
        return textSize;
    }
}
