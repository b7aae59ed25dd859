/* Plain stand-in for MPAndroidChart's YAxis: takes the y-axis settings and draws nothing. */
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
    /**
     * Only LEFT here; MPAndroidChart also has RIGHT.
     */
    public enum AxisDependency { LEFT }
}
