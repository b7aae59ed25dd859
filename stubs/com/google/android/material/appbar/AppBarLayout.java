/* Stand-in for Material Components' AppBarLayout (com.google.android.material, served only as an AAR): a
   vertical LinearLayout whose first child scrolls away down to its minimum height. The offset is how far the
   scrolling containers around it have moved it up (0 to -getTotalScrollRange()); listeners hear it after each
   layout and scroll that changes it. */
package com.google.android.material.appbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public class AppBarLayout extends LinearLayout {

    public interface OnOffsetChangedListener {
        void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset);
    }

    private final List<OnOffsetChangedListener> listeners = new ArrayList<>();
    private Integer lastOffset;
    private final ViewTreeObserver.OnScrollChangedListener scrollWatcher = new ViewTreeObserver.OnScrollChangedListener() {
        @Override
        public void onScrollChanged() {
            dispatchOffset();
        }
    };

    public AppBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void addOnOffsetChangedListener(OnOffsetChangedListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /** How far the bar can scroll: its first child's height (with margins) less that child's minimum height. */
    public final int getTotalScrollRange() {
        // Scroll flags are not read here: the first child counts with or without
        // layout_scrollFlags and always stops at its minimum height, whereas Material sums the
        // leading children that have scroll flags and keeps a minimum height only for
        // exitUntilCollapsed.
        if (getChildCount() == 0) {
            return 0;
        }
        View first = getChildAt(0);
        LayoutParams lp = (LayoutParams) first.getLayoutParams();
        return Math.max(0, first.getHeight() + lp.topMargin + lp.bottomMargin - first.getMinimumHeight());
    }

    private void dispatchOffset() {
        int scrolled = 0;
        for (ViewParent p = getParent(); p instanceof View; p = p.getParent()) {
            scrolled += ((View) p).getScrollY();
        }
        int offset = -Math.max(0, Math.min(scrolled, getTotalScrollRange()));
        if (lastOffset == null || lastOffset != offset) {
            lastOffset = offset;
            for (OnOffsetChangedListener l : new ArrayList<>(listeners)) {
                l.onOffsetChanged(this, offset);
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        dispatchOffset();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getViewTreeObserver().addOnScrollChangedListener(scrollWatcher);
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnScrollChangedListener(scrollWatcher);
        super.onDetachedFromWindow();
    }
}
