/* Plain stand-in for MPAndroidChart's ComponentBase: the text settings of a chart part, ignored. */
package com.github.mikephil.charting.components;

import android.graphics.Typeface;

public abstract class ComponentBase {
    public void setEnabled(boolean enabled) { }
    public void setTypeface(Typeface typeface) { }
    public void setTextSize(float size) { }
    public void setTextColor(int color) { }
    public void setYOffset(float offset) { }
}
