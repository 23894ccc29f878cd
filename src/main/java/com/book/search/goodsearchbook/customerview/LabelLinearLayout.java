/*
 * A LinearLayout that also draws a label, with all label state held in a helper object built from
 * the same constructor arguments. Every setter passes the value together with this view to the
 * helper, and every getter returns the helper's answer, so the layout keeps no label fields of its
 * own.
 */
package com.book.search.goodsearchbook.customerview;

import android.content.Context;
import android.graphics.Canvas;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.lid.lib.LabelViewHelper;

/*
  * Description : 自定义带标签的 LinearLayout
  */
public class LabelLinearLayout extends LinearLayout {


    LabelViewHelper labelHelper;

    /**
     * The shorter constructors chain down to the three-argument one with null attributes and style
     * 0, so the helper is always created.
     */
    public LabelLinearLayout(Context context) {
        this(context, null);
    }

    public LabelLinearLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LabelLinearLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        labelHelper = new LabelViewHelper(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The layout draws first and the helper's call comes after it, so anything the helper
        // paints on the canvas sits on top of the layout's own drawing. The helper is given the
        // measured width and height.
        super.onDraw(canvas);
        labelHelper.onDraw(canvas, getMeasuredWidth(), getMeasuredHeight());
    }


    public void setLabelHeight(int labelHeight) {
        labelHelper.setLabelHeight(this, labelHeight);
    }

    public int getLabelHeight() {
        return labelHelper.getLabelHeight();
    }

    public void setLabelDistance(int labelDistance) {
        labelHelper.setLabelDistance(this, labelDistance);
    }

    public int getLabelDistance() {
        return labelHelper.getLabelDistance();
    }

    public void setLabelVisual(boolean visual) {
        labelHelper.setLabelVisual(this, visual);
    }

    public int getLabelOrientation() {
        return labelHelper.getLabelOrientation();
    }

    public void setLabelOrientation(int labelOrientation) {
        labelHelper.setLabelOrientation(this, labelOrientation);
    }

    public int getLabelTextColor() {
        return labelHelper.getLabelTextColor();
    }

    public void setLabelTextColor(int labelTextColor) {
        labelHelper.setLabelTextColor(this, labelTextColor);
    }

    public int getLabelBackgroundColor() {
        return labelHelper.getLabelBackgroundColor();
    }

    public void setLabelBackgroundColor(int labelBackgroundColor) {
        labelHelper.setLabelBackgroundColor(this, labelBackgroundColor);
    }

    public String getLabelText() {
        return labelHelper.getLabelText();
    }

    public void setLabelText(String text) {
        labelHelper.setLabelText(this, text);
    }

    public int getLabelTextSize() {
        return labelHelper.getLabelTextSize();
    }

    public void setLabelTextSize(int labelTextSize) {
        labelHelper.setLabelTextSize(this, labelTextSize);
    }


}
