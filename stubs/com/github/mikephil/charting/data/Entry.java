/* Plain stand-in for MPAndroidChart's Entry: one point (x, y) with the object it stands for; nothing reads it back. */
package com.github.mikephil.charting.data;

public class Entry {
    /**
     * The arguments are dropped in this stub, unlike MPAndroidChart's Entry, which keeps x, y and
     * data.
     */
    public Entry(float x, float y, Object data) {
    }
}
