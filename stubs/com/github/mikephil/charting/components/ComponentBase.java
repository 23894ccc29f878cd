// Stand-in for MPAndroidChart 3.0 (com.github.mikephil.charting.components.ComponentBase), not served here; method
// names are the obfuscated ones the callers use: e(boolean) = setEnabled, d(int) = setTextColor, d(float) = setTextSize.
package com.github.mikephil.charting.components;

import android.graphics.Color;

public abstract class ComponentBase {

    protected boolean mEnabled = true;
    protected int mTextColor = Color.BLACK;
    protected float mTextSize = 10f;

    public void e(boolean enabled) {
        mEnabled = enabled;
    }

    public boolean isEnabled() {
        return mEnabled;
    }

    public void d(int color) {
        mTextColor = color;
    }

    public void d(float size) {
        mTextSize = size;
    }
}
