/*
 * A ViewPager whose touch and intercept events reach the pager only when mCurrentView allows it.
 * handleMotionEvent stores the ACTION_DOWN point in last, and for MOVE and UP it returns the
 * offset from that point. Both overrides use this offset to check the swipe direction.
 */
package cn.pelvelin.recommendedunit.view;

import android.content.Context;
import android.graphics.PointF;
import androidx.viewpager.widget.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class BaseViewPager extends ViewPager {
  /**
   * Must be set to the page now shown. While it is null, both overrides return false and the pager
   * does not scroll.
   */
  public DragImageView mCurrentView;

  public BaseViewPager(Context context) {
    super(context);
  }

  public BaseViewPager(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  PointF last;

  /**
   * Returns null for DOWN and for other actions. For example, DOWN at x=300 then MOVE at x=250
   * gives {-50, dy}.
   */
  private float[] handleMotionEvent(MotionEvent ev) {
    int action = ev.getAction();
    switch (action & MotionEvent.ACTION_MASK) {
      case MotionEvent.ACTION_DOWN:
        last = new PointF(ev.getX(0), ev.getY(0));
        break;
      case MotionEvent.ACTION_UP:
      case MotionEvent.ACTION_MOVE:
        PointF curr = new PointF(ev.getX(0), ev.getY(0));

        return new float[]{ curr.x - last.x, curr.y - last.y };
    }

    return null;
  }

  @Override public boolean onTouchEvent(MotionEvent ev) {
    // UP is forwarded first whatever the checks below decide, so the pager can settle a drag it
    // began.
    if ((ev.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP) {
      super.onTouchEvent(ev);
    }
    float[] ev2 = handleMotionEvent(ev);
    boolean value = false;
    if (mCurrentView != null) {
      if (mCurrentView.pagerCanScroll()) {
        value = super.onTouchEvent(ev);
      } else {
        // When pagerCanScroll is false, a leftward drag (negative dx) passes only with
        // onRightSide, a rightward one only with onLeftSide, and DOWN only if either flag is set.
        if (ev2 != null && mCurrentView.onRightSide && ev2[0] < 0) {
          value = super.onTouchEvent(ev);
        } else if (ev2 != null && mCurrentView.onLeftSide && ev2[0] > 0) {
          value = super.onTouchEvent(ev);
        } else if (ev2 == null && (mCurrentView.onLeftSide || mCurrentView.onRightSide)) {
          value = super.onTouchEvent(ev);
        }
      }
    }
    return value;
  }

  @Override public boolean onInterceptTouchEvent(MotionEvent ev) {
    if ((ev.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP) {
      super.onInterceptTouchEvent(ev);
    }
    float[] ev2 = handleMotionEvent(ev);
    boolean value = false;
    if (mCurrentView != null) {
      if (mCurrentView.pagerCanScroll()) {
        value = super.onInterceptTouchEvent(ev);
      } else {
        if (ev2 != null && mCurrentView.onRightSide && ev2[0] < 0) {
          value = super.onInterceptTouchEvent(ev);
        } else if (ev2 != null && mCurrentView.onLeftSide && ev2[0] > 0) {
          value = super.onInterceptTouchEvent(ev);
        } else if (ev2 == null && (mCurrentView.onLeftSide || mCurrentView.onRightSide)) {
          value = super.onInterceptTouchEvent(ev);
        }
      }
    }
    return value;
  }
}
