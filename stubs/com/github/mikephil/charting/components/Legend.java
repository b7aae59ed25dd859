/* Plain stand-in for MPAndroidChart's Legend: takes the legend settings and draws nothing. */
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
    public enum LegendForm { CIRCLE }
    public enum LegendVerticalAlignment { TOP }
    public enum LegendHorizontalAlignment { LEFT }
    public enum LegendOrientation { HORIZONTAL }

    public void setForm(LegendForm form) { }
    public void setVerticalAlignment(LegendVerticalAlignment alignment) { }
    public void setHorizontalAlignment(LegendHorizontalAlignment alignment) { }
    public void setOrientation(LegendOrientation orientation) { }
    /**
     * These setters drop their argument; MPAndroidChart's Legend stores each setting for drawing.
     */
    public void setDrawInside(boolean inside) { }
}
