// Stand-in for MPAndroidChart 3.0 (com.github.mikephil.charting.components.YAxis), not served here: the left or right
// value axis (all members used are on AxisBase/ComponentBase).
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {

    public enum AxisDependency {
        LEFT, RIGHT
    }

    private final AxisDependency mAxisDependency;

    public YAxis(AxisDependency position) {
        this.mAxisDependency = position;
    }

    public AxisDependency getAxisDependency() {
        return mAxisDependency;
    }
}
