// Stand-in for MPAndroidChart 3.0 (com.github.mikephil.charting.data.LineDataSet), not served here: one line of a
// LineChart with what the LineChart stand-in draws: mode (straight or curved), colour, line width, filled below, fill
// colour and fill alpha. c(int), h(int), g(int) (point and highlight colours), a(float) and the value formatter (value
// labels) are taken and not drawn.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.formatter.IValueFormatter;

import java.util.List;

public class LineDataSet {

    public enum Mode {
        LINEAR, CUBIC_BEZIER
    }

    private final List<Entry> values;
    private Mode mode = Mode.LINEAR;
    private int color = Color.BLACK;
    private float lineWidth = 1f;
    private boolean filled;
    private int fillColor = Color.BLACK;
    private int fillAlpha = 255;

    public LineDataSet(List<Entry> values, String label) {
        this.values = values;
    }

    public void setMode(Mode mode) {
        this.mode = mode;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setLineWidth(float width) {
        lineWidth = width;
    }

    public void setDrawFilled(boolean filled) {
        this.filled = filled;
    }

    public void setFillColor(int color) {
        fillColor = color;
    }

    public void setFillAlpha(int alpha) {
        fillAlpha = alpha;
    }

    public void c(int color) {
    }

    public void h(int color) {
    }

    public void g(int color) {
    }

    public void a(float size) {
    }

    public void setValueFormatter(IValueFormatter formatter) {
    }

    public List<Entry> getValues() {
        return values;
    }

    public boolean isCurved() {
        return mode == Mode.CUBIC_BEZIER;
    }

    public int getColor() {
        return color;
    }

    public float getLineWidth() {
        return lineWidth;
    }

    public boolean isFilled() {
        return filled;
    }

    public int getFillColor() {
        return fillColor;
    }

    public int getFillAlpha() {
        return fillAlpha;
    }
}
