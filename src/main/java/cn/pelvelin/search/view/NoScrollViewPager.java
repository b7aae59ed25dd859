/*
 * Turns scrolling off once in the constructor; nothing in this class turns it back on, though the
 * parent's setCanScroll stays callable.
 */
package cn.pelvelin.search.view;

import android.content.Context;
import android.util.AttributeSet;

import cn.pelvelin.org.view.SpecialViewPager;

/**
 * A ViewPager that never follows a swipe: pages change only through setCurrentItem (the tab
 * strip above it). It is SpecialViewPager with scrolling turned off for good.
 */
public class NoScrollViewPager extends SpecialViewPager {

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setCanScroll(false);
    }
}
