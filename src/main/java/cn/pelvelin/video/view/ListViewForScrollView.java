/*
 * Makes a list as tall as all its rows and flags the measure pass for adapters. onMeasure sets
 * isOnMeasure before CustomListView measures, and onLayout clears it, so getView calls made while
 * measuring see true. The static helper measures every row of any ListView itself and writes the
 * total into that list's layout params.
 */
package cn.pelvelin.video.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

import cn.pelvelin.vnextproject.view.CustomListView;

/**
 * A ListView placed inside a scroll view: like CustomListView it is as tall as all its rows, so the
 * outer view does the scrolling. While it measures, isOnMeasure is true; adapters may then skip
 * binding their rows.
 */
public class ListViewForScrollView extends CustomListView {

    public boolean isOnMeasure;

    public ListViewForScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Set before measuring, because ListView can call the adapter's getView while it measures.
        isOnMeasure = true;
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Cleared before layout, where the rows are bound for display.
        isOnMeasure = false;
        super.onLayout(changed, l, t, r, b);
    }

    /**
     * Sets a list's height to the sum of its rows and dividers, for a list whose own height does
     * not follow its rows (set it after the adapter).
     */
    public static void setListViewHeightBasedOnChildren(ListView listView) {
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null) {
            return;
        }
        // Rows are measured at the list's inner width, as an AT_MOST limit. Before the first
        // layout the width is 0, so rows are measured with no width limit and wrapped text can
        // come out shorter than on screen.
        int width = listView.getWidth() - listView.getPaddingLeft() - listView.getPaddingRight();
        int widthSpec = width > 0
                ? MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST)
                : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        int totalHeight = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            // Each position gets a fresh row with no recycling, so the cost grows with the
            // adapter's count.
            View item = adapter.getView(i, null, listView);
            // Rows made without a parent may have no layout params. They get match-parent width
            // and wrap-content height.
            if (item.getLayoutParams() == null) {
                item.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            item.measure(widthSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            totalHeight += item.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        if (params == null) {
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // Example: three rows of 100px, 2px dividers and 10px padding at top and bottom give 300 +
        // 2·2 + 20 = 324px. An empty adapter gives just the padding.
        params.height = totalHeight + listView.getDividerHeight() * Math.max(0, adapter.getCount() - 1)
                + listView.getPaddingTop() + listView.getPaddingBottom();
        listView.setLayoutParams(params);
    }
}
