/*
 * Tracks one public flag around the measure and layout passes of ExpandableGridView so that
 * adapters can tell measuring calls apart.
 */
package cn.pelvelin.home.my.widget;

import android.content.Context;
import android.util.AttributeSet;

import cn.pelvelin.project.screen.ExpandableGridView;

/**
 * Grid of tags for use inside a scrolling page: always as tall as all its rows. isOnMeasure is true
 * while the grid measures itself, when the views it asks the adapter for are only measured; the
 * adapters then skip binding data and listeners.
 */
public class TagGridView extends ExpandableGridView {

    public boolean isOnMeasure;

    public TagGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Set before the parent measures, so every getView call made while measuring sees true.
        isOnMeasure = true;
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Cleared only when layout starts; several measure passes in a row all keep it true.
        isOnMeasure = false;
        super.onLayout(changed, l, t, r, b);
    }
}
