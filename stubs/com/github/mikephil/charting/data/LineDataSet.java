/* Plain stand-in for MPAndroidChart's LineDataSet: the points, label and styling are ignored. */
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.formatter.ValueFormatter;

import java.util.List;

public class LineDataSet {
    /**
     * Only CUBIC_BEZIER here; MPAndroidChart's Mode also has LINEAR, STEPPED and
     * HORIZONTAL_BEZIER.
     */
    public enum Mode { CUBIC_BEZIER }

    public LineDataSet(List<Entry> values, String label) {
    }

    public void setAxisDependency(YAxis.AxisDependency dependency) { }
    public void setColor(int color) { }
    public void setCircleColor(int color) { }
    public void setLineWidth(float width) { }
    public void setCircleRadius(float radius) { }
    public void setFillAlpha(int alpha) { }
    public void setFillColor(int color) { }
    public void setHighLightColor(int color) { }
    public void setDrawCircleHole(boolean enabled) { }
    public void setMode(Mode mode) { }
    public void setValueFormatter(ValueFormatter formatter) { }
}
