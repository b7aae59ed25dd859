/* Plain stand-in for MPAndroidChart's AxisBase: takes the axis settings and draws nothing. */
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.ValueFormatter;

public abstract class AxisBase extends ComponentBase {
    public void setLabelCount(int count, boolean force) { }
    public void setAxisMaximum(float max) { }
    public void setAxisMinimum(float min) { }
    public void setDrawGridLines(boolean enabled) { }
    public void setGranularityEnabled(boolean enabled) { }
    public void setValueFormatter(ValueFormatter formatter) { }
}
