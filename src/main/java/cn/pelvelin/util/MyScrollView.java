/*
 * A ScrollView that reports scroll offset changes and touch phases to optional listeners.
 * onScrollChanged forwards the new and old offsets after the base class has handled them.
 * onTouchEvent maps each touch action to a code, stores it in state, and passes it to the
 * StateListener before normal scroll handling. Either listener may be null, in which case that
 * notification is skipped.
 */
package cn.pelvelin.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * 可监听滚动位置与触摸状态的ScrollView
 */
public class MyScrollView extends ScrollView {
    private MyScrollView.ScrollViewListener mScrollViewListener;
    private StateListener mstateListener;
    /**
     * Starts at 0 until the first touch; actions other than the four handled ones leave the last
     * code in place.
     */
    private int state = 0;

    public MyScrollView(Context context) {
        super(context);
    }

    public MyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public interface ScrollViewListener {
        void onScrollChanged(MyScrollView scrollView, int x, int y,
                             int oldx, int oldy);
    }
    /**
     * Only one scroll listener is kept, and a new one replaces the previous.
     */
    public void setScrollViewListener(ScrollViewListener scrollViewListener) {
        this.mScrollViewListener = scrollViewListener;
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldx, int oldy) {
        super.onScrollChanged(x, y, oldx, oldy);
        if (mScrollViewListener != null) {
            mScrollViewListener.onScrollChanged(this, x, y, oldx, oldy);
        }
    }

    /*
     * 触摸时记录状态并通知监听器：
     * 1 按下，2 移动，3 抬起，4 取消
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // 监听触摸事件
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                //手势down
                state=1;
                if (null!=this.mstateListener){
                    mstateListener.onStateListener(1);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                //移动
                state=2;
                if (null!=this.mstateListener){
                    mstateListener.onStateListener(2);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                //取消
                state=4;
                if (null!=this.mstateListener){
                    mstateListener.onStateListener(4);
                }
              break;
            case MotionEvent.ACTION_UP:
                //手势up
                state=3;
                if (null!=this.mstateListener){
                    mstateListener.onStateListener(3);
                }
                break;

        }


        // The event always goes on to ScrollView, so the listener observes touches without
        // consuming them or changing scrolling.
        return super.onTouchEvent(event);
    }
    //设置监听器
    public  void  setStateListener(StateListener listener){
        // Replaces any earlier listener; passing null stops the notifications.
        this.mstateListener=listener;
    }
    public interface StateListener {
        //处理事件
        void onStateListener(int state);
    }

}
