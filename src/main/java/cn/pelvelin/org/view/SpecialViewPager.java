/*
 * Puts both touch entry points of ViewPager behind one flag. Programmatic page changes are not
 * affected by the flag.
 */
package cn.pelvelin.org.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * A ViewPager whose swiping can be turned off (setCanScroll(false)); pages then change only through
 * setCurrentItem. Swiping is on by default.
 */
public class SpecialViewPager extends ViewPager {

    private boolean canScroll = true;

    public SpecialViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCanScroll(boolean canScroll) {
        this.canScroll = canScroll;
    }

    public boolean isCanScroll() {
        return canScroll;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // This short-circuits: while scrolling is off the superclass never sees the event, so no
        // drag starts and the children keep receiving the touches.
        return canScroll && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return canScroll && super.onTouchEvent(ev);
    }
}
