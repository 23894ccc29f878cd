// Part of the stand-in for MPAndroidChart 3.0 (com.github.mikephil.charting.components), not served here: the axis
// settings its callers give. The LineChart stand-in draws only the axis line, so b(boolean) (draw the line) and
// b(int) (its colour) are kept; a(boolean) grid lines, c(boolean), d(boolean) labels and a(int) grid colour are
// taken and not drawn.
package com.github.mikephil.charting.components;

import android.graphics.Color;

public abstract class AxisBase extends ComponentBase {

    boolean drawLine = true;
    int lineColor = Color.GRAY;

    public void a(boolean gridLines) {
    }

    public void b(boolean drawLine) {
        this.drawLine = drawLine;
    }

    public void c(boolean enabled) {
    }

    public void d(boolean labels) {
    }

    public void a(int gridColor) {
    }

    public void b(int lineColor) {
        this.lineColor = lineColor;
    }
}
