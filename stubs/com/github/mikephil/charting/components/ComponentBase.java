// Part of the stand-in for MPAndroidChart 3.0 (com.github.mikephil.charting), not served here: what every chart part
// (axes, legend, description) takes from its callers: e(boolean) on/off, d(int) text colour, d(float) text size.
// The LineChart stand-in draws no text for its parts, so only on/off is kept.
package com.github.mikephil.charting.components;

public abstract class ComponentBase {

    boolean enabled = true;

    public void e(boolean enabled) {
        this.enabled = enabled;
    }

    public void d(int textColor) {
    }

    public void d(float textSize) {
    }
}
