/*
 * Adds to the inherited tab strip a side padding on every tab and a coloured line along the
 * bottom. The first child, when it is a ViewGroup, is taken as the row of tabs. The padding goes
 * on when it is set and again after notifyDataSetChanged rebuilds the tabs. onDraw draws the line
 * over the inherited drawing, using the pager kept by setViewPager to find the current tab.
 */
package cn.pelvelin.topfragment.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import cn.pelvelin.match.view.PagerSlidingTabStrip;

/**
 * The tab row over the home page's and the search results' pagers: the tab strip of
 * cn.pelvelin.match.view.PagerSlidingTabStrip that also takes the tabs' side padding and the
 * colour of the line along its bottom.
 */
public class TopFragmentPagerSlidingTabStrip extends PagerSlidingTabStrip {

    /**
     * -1 means unset, and the tabs keep their own padding.
     */
    private int tabPaddingLeftRight = -1;
    /**
     * null means unset, and onDraw adds no line.
     */
    private Integer underlineColor;
    /**
     * Kept only to read the current page in onDraw.
     */
    private ViewPager pager;
    private final Paint underlinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public TopFragmentPagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setViewPager(ViewPager pager) {
        this.pager = pager;
        super.setViewPager(pager);
    }

    /** Padding left and right of each tab's text, in pixels. */
    public void setTabPaddingLeftRight(int paddingPx) {
        tabPaddingLeftRight = paddingPx;
        applyTabPadding();
    }

    /** Colour of the line along the bottom of the row. */
    public void setUnderlineColor(int color) {
        underlineColor = color;
        invalidate();
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        // The inherited rebuild makes new tab views, so the padding must be put on again.
        applyTabPadding();
    }

    private ViewGroup tabs() {
        return getChildCount() > 0 && getChildAt(0) instanceof ViewGroup ? (ViewGroup) getChildAt(0) : null;
    }

    private void applyTabPadding() {
        ViewGroup tabs = tabs();
        if (tabs == null || tabPaddingLeftRight < 0) {
            return;
        }
        for (int i = 0; i < tabs.getChildCount(); i++) {
            View tab = tabs.getChildAt(i);
            tab.setPadding(tabPaddingLeftRight, tab.getPaddingTop(), tabPaddingLeftRight, tab.getPaddingBottom());
        }
        // Padding changes the tabs' widths, so the row is laid out again.
        requestLayout();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        ViewGroup tabs = tabs();
        if (underlineColor == null || tabs == null || tabs.getChildCount() == 0) {
            return;
        }
        // The strip's own line is redrawn in the chosen colour, leaving the current tab's
        // indicator, which covers the line under that tab, as it is.
        int height = getHeight();
        // 1dp cut down to whole pixels: 1 px at density 1.5, 3 px at density 3.
        int lineHeight = (int) (1 * getResources().getDisplayMetrics().density);
        // The page is capped at the last tab, so a pager with more pages than tabs still finds a
        // tab; with no pager, tab 0 is used.
        int current = pager != null ? Math.min(pager.getCurrentItem(), tabs.getChildCount() - 1) : 0;
        View tab = tabs.getChildAt(Math.max(0, current));
        underlinePaint.setColor(underlineColor);
        // The line runs from 0 to the current tab's left edge and from its right edge to the row's
        // width, leaving the gap under that tab.
        canvas.drawRect(0, height - lineHeight, tab.getLeft(), height, underlinePaint);
        canvas.drawRect(tab.getRight(), height - lineHeight, tabs.getWidth(), height, underlinePaint);
    }
}
