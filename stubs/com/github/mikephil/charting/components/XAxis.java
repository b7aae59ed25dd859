/* Plain stand-in for MPAndroidChart's XAxis: takes the x-axis settings and draws nothing. */
package com.github.mikephil.charting.components;

public class XAxis extends AxisBase {
    public enum XAxisPosition { BOTTOM }

    public void setPosition(XAxisPosition position) { }
    public void setLabelRotationAngle(float angle) { }
    public void setAvoidFirstLastClipping(boolean enabled) { }
}
