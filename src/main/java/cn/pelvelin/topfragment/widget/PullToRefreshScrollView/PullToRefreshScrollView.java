/*
 * Fills PullToRefreshBase with a NestedScrollView, which takes the layout's content, and lets a
 * pull start only while that view is scrolled to its very top.
 */
package cn.pelvelin.topfragment.widget.PullToRefreshScrollView;

import android.content.Context;
import android.util.AttributeSet;

import androidx.core.widget.NestedScrollView;

/**
 * A scroll view that refreshes when pulled down from its top (see PullToRefreshBase). The content
 * placed inside it in a layout goes into the scroll view.
 */
public class PullToRefreshScrollView extends PullToRefreshBase<NestedScrollView> {

    public PullToRefreshScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected NestedScrollView createRefreshableView(Context context, AttributeSet attrs) {
        NestedScrollView scrollView = new NestedScrollView(context);
        // Short content is stretched to the scroll view's height.
        scrollView.setFillViewport(true);
        return scrollView;
    }

    @Override
    protected boolean isReadyForPull() {
        // A scrollY of 0 means the content shows its top.
        return getRefreshableViewInternal().getScrollY() == 0;
    }
}
