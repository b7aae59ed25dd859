/*
 * Adds only the two-argument constructor that XML inflation needs; all behaviour comes from the
 * parent list.
 */
package cn.pelvelin.search.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The sideways list of the search results' album strip: the list of
 * cn.pelvelin.topfragment.widget.HorizontalListView under the name the search screens import.
 */
public class HorizontalListView extends cn.pelvelin.topfragment.widget.HorizontalListView {

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
