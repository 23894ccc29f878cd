// Stand-in for MPAndroidChart 3.0 (com.github.mikephil.charting.components.Legend), not served here: only switched
// on/off (ComponentBase.setEnabled); the LineChart stand-in draws no legend.
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
}
