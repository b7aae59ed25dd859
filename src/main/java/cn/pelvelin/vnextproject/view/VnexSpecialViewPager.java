/*
 * ViewPager whose swipe paging is off by default: touch events are intercepted for paging only
 * after setCanScroll(true).
 */
package cn.pelvelin.vnextproject.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class VnexSpecialViewPager extends ViewPager {

	private boolean isCanScroll = false;

	public VnexSpecialViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		// When scrolling is disabled, the ViewPager's own interception is not called at all, so
		// touches reach the pages' child views.
		return isCanScroll() && super.onInterceptTouchEvent(event);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		return super.dispatchTouchEvent(event);
	}

	public boolean isCanScroll() {
		return isCanScroll;
	}
	public void setCanScroll(boolean isCanScroll) {
		this.isCanScroll = isCanScroll;
	}
}
