// Stand-in for MPAndroidChart 3.0 (com.github.mikephil.charting.components.XAxis), not served here: the x axis of
// the LineChart stand-in, drawn as a line at the top or bottom (setPosition); f(boolean) and c(float) (label
// options) are taken and not drawn.
package com.github.mikephil.charting.components;

public class XAxis extends AxisBase {

    public enum XAxisPosition {
        TOP, BOTTOM
    }

    private XAxisPosition position = XAxisPosition.TOP;

    public void setPosition(XAxisPosition position) {
        this.position = position;
    }

    public void f(boolean enabled) {
    }

    public void c(float angle) {
    }

    /** The y of the axis line in a plot area from top to bottom, or NaN when no line is drawn. */
    public float lineY(float top, float bottom) {
        if (!enabled || !drawLine) {
            return Float.NaN;
        }
        return position == XAxisPosition.TOP ? top : bottom;
    }

    public int lineColor() {
        return lineColor;
    }
}
