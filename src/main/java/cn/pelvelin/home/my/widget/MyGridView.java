/*
 * Adds nothing to ExpandableGridView but the two-argument constructor that layout inflation uses,
 * so the grid can be declared in XML.
 */
package cn.pelvelin.home.my.widget;

import android.content.Context;
import android.util.AttributeSet;

import cn.pelvelin.project.screen.ExpandableGridView;

/**
 * Grid for use inside a scrolling page: it is always as tall as all its rows, so the page scrolls
 * instead of the grid.
 */
public class MyGridView extends ExpandableGridView {

    public MyGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
