/*
 * Stand-in for androidx.constraintlayout.widget.ConstraintLayout (AndroidX, not served as a jar). It
 * lays its children out as the platform RelativeLayout does: layouts place them with the RelativeLayout
 * attributes (android:layout_below, layout_toRightOf, layout_alignParent..., layout_centerVertical).
 */
package androidx.constraintlayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * Ignores app:layout_constraint attributes, which the real ConstraintLayout places children by.
 */
public class ConstraintLayout extends RelativeLayout {

    public ConstraintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
