// Stand-in for MPAndroidChart 3.0 (com.github.mikephil.charting.components.AxisBase), not served here. Obfuscated
// names as the callers use them, read as: a(boolean) = setDrawGridLines, b(boolean) = setDrawAxisLine,
// c(boolean) = setGranularityEnabled, d(boolean) = setDrawLabels, a(int) = setGridColor, b(int) = setAxisLineColor.
package com.github.mikephil.charting.components;

import android.graphics.Color;

public abstract class AxisBase extends ComponentBase {

    protected boolean mDrawGridLines = true;
    protected boolean mDrawAxisLine = true;
    protected boolean mGranularityEnabled = false;
    protected boolean mDrawLabels = true;
    protected int mGridColor = Color.GRAY;
    protected int mAxisLineColor = Color.GRAY;

    public void a(boolean enabled) {
        mDrawGridLines = enabled;
    }

    public void b(boolean enabled) {
        mDrawAxisLine = enabled;
    }

    public void c(boolean enabled) {
        mGranularityEnabled = enabled;
    }

    public void d(boolean enabled) {
        mDrawLabels = enabled;
    }

    public void a(int color) {
        mGridColor = color;
    }

    public void b(int color) {
        mAxisLineColor = color;
    }

    public boolean isDrawGridLinesEnabled() {
        return mDrawGridLines;
    }

    public boolean isDrawAxisLineEnabled() {
        return mDrawAxisLine;
    }

    public boolean isDrawLabelsEnabled() {
        return mDrawLabels;
    }

    public int getGridColor() {
        return mGridColor;
    }

    public int getAxisLineColor() {
        return mAxisLineColor;
    }

    public int getTextColor() {
        return mTextColor;
    }

    public float getTextSize() {
        return mTextSize;
    }
}
