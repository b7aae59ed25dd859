/*
 * Adds nothing to its parent but the two-argument constructor that layout inflation calls, so it
 * can be declared in XML under this package's name.
 */
package cn.pelvelin.search.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A row of main items of the search screens' CustomGroup: the expandable grid's row
 * (cn.pelvelin.dragexpandgrid.view.CustomAboveView) under the name the search screens import,
 * so both kinds of group report to the same CustomAboveViewClickListener.
 */
public class CustomAboveView extends cn.pelvelin.dragexpandgrid.view.CustomAboveView {

    public CustomAboveView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
