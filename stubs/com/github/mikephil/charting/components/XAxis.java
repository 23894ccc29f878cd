// Stand-in for MPAndroidChart 3.0 (com.github.mikephil.charting.components.XAxis), not served here. Obfuscated names as
// the callers use them: a(XAxisPosition) = setPosition, f(boolean) = setAvoidFirstLastClipping,
// c(float) = setLabelRotationAngle.
package com.github.mikephil.charting.components;

public class XAxis extends AxisBase {

    public enum XAxisPosition {
        TOP, BOTTOM, BOTH_SIDED, TOP_INSIDE, BOTTOM_INSIDE
    }

    private XAxisPosition mPosition = XAxisPosition.TOP;
    private boolean mAvoidFirstLastClipping = false;
    private float mLabelRotationAngle = 0f;

    public void a(XAxisPosition pos) {
        mPosition = pos;
    }

    public XAxisPosition getPosition() {
        return mPosition;
    }

    public void f(boolean enabled) {
        mAvoidFirstLastClipping = enabled;
    }

    public void c(float angle) {
        mLabelRotationAngle = angle;
    }

    public float getLabelRotationAngle() {
        return mLabelRotationAngle;
    }
}
