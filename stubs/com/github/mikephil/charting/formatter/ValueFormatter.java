/* Plain stand-in for MPAndroidChart's ValueFormatter: turns a chart value into its label. */
package com.github.mikephil.charting.formatter;

public abstract class ValueFormatter {
    /**
     * Abstract here, unlike MPAndroidChart, where it returns String.valueOf(value) unless
     * overridden.
     */
    public abstract String getFormattedValue(float value);
}
