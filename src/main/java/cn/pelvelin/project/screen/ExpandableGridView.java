/*
 * Changes only the height measure spec that GridView receives, so the grid is measured with all of
 * its rows.
 */
package cn.pelvelin.project.screen;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * A GridView inside the filter screens' scroll view: it is as tall as all its rows, so the screen
 * scrolls rather than the grid.
 */
public class ExpandableGridView extends GridView {

    public ExpandableGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // AT_MOST with a very large size lets the grid measure every row. Shifting right by two
        // keeps the value inside MeasureSpec's size bits, below the two mode bits.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
