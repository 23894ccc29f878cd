// Stand-in for MPAndroidChart 3.0 (com.github.mikephil.charting.data.LineData), not served here: the data sets of a
// LineChart.
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.List;

public class LineData {

    final List<LineDataSet> sets = new ArrayList<>();

    public void addDataSet(LineDataSet set) {
        sets.add(set);
    }

    public List<LineDataSet> getDataSets() {
        return sets;
    }
}
