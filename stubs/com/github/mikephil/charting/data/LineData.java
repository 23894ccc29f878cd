// Stand-in for MPAndroidChart 3.0 (com.github.mikephil.charting.data.LineData), not served here: the data sets of a
// LineChart; a(ILineDataSet) = addDataSet.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.ArrayList;
import java.util.List;

public class LineData {

    private final List<ILineDataSet> mDataSets = new ArrayList<>();

    public LineData() {
    }

    public void a(ILineDataSet d) {
        if (d != null) {
            mDataSets.add(d);
        }
    }

    public List<ILineDataSet> getDataSets() {
        return mDataSets;
    }

    public int getEntryCount() {
        int count = 0;
        for (ILineDataSet set : mDataSets) {
            count += set.getValues().size();
        }
        return count;
    }
}
