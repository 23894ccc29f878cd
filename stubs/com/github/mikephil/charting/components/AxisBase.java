// Part of the stand-in for MPAndroidChart 3.0 (com.github.mikephil.charting.components), not served here: the axis
// settings its callers give. The LineChart stand-in draws only the axis line, so setDrawAxisLine and setAxisLineColor
// are kept; grid lines, c(boolean), labels and the grid colour are taken and not drawn.
package com.github.mikephil.charting.components;

import android.graphics.Color;

public abstract class AxisBase extends ComponentBase {

    boolean drawLine = true;
    int lineColor = Color.GRAY;

    public void setDrawGridLines(boolean gridLines) {
    }

    public void setDrawAxisLine(boolean drawLine) {
        this.drawLine = drawLine;
    }

    public void c(boolean enabled) {
    }

    public void setDrawLabels(boolean labels) {
    }

    public void setGridColor(int gridColor) {
    }

    public void setAxisLineColor(int lineColor) {
        this.lineColor = lineColor;
    }
}
