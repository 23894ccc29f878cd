// Part of the stand-in for MPAndroidChart 3.0 (com.github.mikephil.charting), not served here: what every chart part
// (axes, legend, description) takes from its callers: on/off, text colour and text size. The LineChart stand-in draws
// no text for its parts, so only on/off is kept.
package com.github.mikephil.charting.components;

public abstract class ComponentBase {

    boolean enabled = true;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setTextColor(int textColor) {
    }

    public void setTextSize(float textSize) {
    }
}
