/* Plain stand-in for MPAndroidChart's LineData: keeps its data sets; the value text styling is ignored. */
package com.github.mikephil.charting.data;

import java.util.Arrays;
import java.util.List;

public class LineData {
    private final List<LineDataSet> dataSets;

    public LineData(LineDataSet... dataSets) {
        this.dataSets = Arrays.asList(dataSets);
    }

    public List<LineDataSet> getDataSets() { return dataSets; }

    public void setValueTextColor(int color) { }
    public void setValueTextSize(float size) { }
}
