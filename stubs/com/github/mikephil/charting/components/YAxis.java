// Stand-in for MPAndroidChart 3.0 (com.github.mikephil.charting.components.YAxis), not served here: the left or right
// value axis; its callers only set it up (AxisBase/ComponentBase) and the LineChart stand-in draws no y axis.
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
}
