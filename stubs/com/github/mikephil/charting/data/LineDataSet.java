// Stand-in for MPAndroidChart 3.0 (com.github.mikephil.charting.data.LineDataSet), not served here. Obfuscated names as
// the callers use them, read as: a(Mode) = setMode, b(int) = setColor, c(float) = setLineWidth, c(int) =
// setCircleColor, h(int) = setCircleColorHole, g(int) = setHighLightColor, i(int) = setFillColor, j(int) = setFillAlpha,
// a(boolean) = setDrawFilled, a(float) = setValueTextSize, a(IValueFormatter) = setValueFormatter.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.ArrayList;
import java.util.List;

public class LineDataSet implements ILineDataSet {

    public enum Mode {
        LINEAR, STEPPED, CUBIC_BEZIER, HORIZONTAL_BEZIER
    }

    private final List<Entry> mValues;
    private final String mLabel;
    private Mode mMode = Mode.LINEAR;
    private int mColor = Color.rgb(140, 234, 255);
    private float mLineWidth = 1f;
    private int mCircleColor = Color.rgb(140, 234, 255);
    private int mCircleColorHole = Color.WHITE;
    private int mHighLightColor = Color.rgb(255, 187, 115);
    private int mFillColor = Color.rgb(140, 234, 255);
    private int mFillAlpha = 85;
    private boolean mDrawFilled = false;
    private float mValueTextSize = 17f;
    private IValueFormatter mValueFormatter;

    public LineDataSet(List<Entry> yVals, String label) {
        this.mValues = yVals == null ? new ArrayList<Entry>() : yVals;
        this.mLabel = label;
    }

    public void a(Mode mode) {
        mMode = mode;
    }

    public void b(int color) {
        mColor = color;
    }

    public void c(float width) {
        mLineWidth = width;
    }

    public void c(int color) {
        mCircleColor = color;
    }

    public void h(int color) {
        mCircleColorHole = color;
    }

    public void g(int color) {
        mHighLightColor = color;
    }

    public void i(int color) {
        mFillColor = color;
    }

    public void j(int alpha) {
        mFillAlpha = alpha;
    }

    public void a(boolean filled) {
        mDrawFilled = filled;
    }

    public void a(float size) {
        mValueTextSize = size;
    }

    public void a(IValueFormatter f) {
        mValueFormatter = f;
    }

    public String getLabel() {
        return mLabel;
    }

    public Mode getMode() {
        return mMode;
    }

    @Override
    public List<Entry> getValues() {
        return mValues;
    }

    @Override
    public int getColor() {
        return mColor;
    }

    @Override
    public float getLineWidth() {
        return mLineWidth;
    }

    @Override
    public boolean isDrawFilledEnabled() {
        return mDrawFilled;
    }

    @Override
    public int getFillColor() {
        return mFillColor;
    }

    @Override
    public int getFillAlpha() {
        return mFillAlpha;
    }
}
