// Stand-in for MPAndroidChart 3.0 (com.github.mikephil.charting.utils.ViewPortHandler), not served here: only named as
// a parameter type of IValueFormatter; this stand-in keeps no view-port state.
package com.github.mikephil.charting.utils;

public class ViewPortHandler {
}
