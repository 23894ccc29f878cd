// Stand-in for MPAndroidChart 3.0 (com.github.mikephil.charting.interfaces.datasets.ILineDataSet), not served here:
// what the LineChart stand-in reads from a line data set to draw it.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.Entry;

import java.util.List;

public interface ILineDataSet {

    List<Entry> getValues();

    int getColor();

    float getLineWidth();

    boolean isDrawFilledEnabled();

    int getFillColor();

    int getFillAlpha();
}
