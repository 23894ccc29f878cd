// Stand-in for MPAndroidChart 3.0 (com.github.mikephil.charting.components.Description), not served here: the
// chart's description; its one caller sets an empty text, and the LineChart stand-in draws no description.
package com.github.mikephil.charting.components;

import android.graphics.Paint;

public class Description extends ComponentBase {

    public void setText(String text) {
    }

    public void setTextAlign(Paint.Align align) {
    }
}
