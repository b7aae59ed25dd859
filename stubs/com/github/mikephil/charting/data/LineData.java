/* Plain stand-in for MPAndroidChart's LineData: the data sets and the value text styling are ignored. */
package com.github.mikephil.charting.data;

public class LineData {
    public LineData(LineDataSet... dataSets) {
    }

    public void setValueTextColor(int color) { }
    public void setValueTextSize(float size) { }
}
