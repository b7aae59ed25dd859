/*
 * Stand-in for androidx.appcompat.widget.Toolbar (AndroidX, not served as a jar): the platform
 * android.widget.Toolbar, which already lays out its title and the child views given in the layout.
 */
package androidx.appcompat.widget;

import android.content.Context;
import android.util.AttributeSet;

public class Toolbar extends android.widget.Toolbar {

    /**
     * Reads android: attributes only; AndroidX Toolbar reads app:title, app:navigationIcon
     * instead.
     */
    public Toolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
