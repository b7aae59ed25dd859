/*
 * A horizontal scroll view that decides touch interception by the direction of the gesture. It
 * takes over moves that are at least as horizontal as vertical and asks its ancestors not to
 * intercept them.
 */
package cn.pelvelin.topfragment.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

public class OntUpHorizontalScrollView extends HorizontalScrollView{
    public OntUpHorizontalScrollView(Context context) {
        super(context);
    }

    public OntUpHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OntUpHorizontalScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
    /**
     * Position of the latest ACTION_DOWN. Every move is measured against this point, and it is not
     * updated during the move.
     */
    private float lastX;
    private  float lastY;
    //注意这里的返回值
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Starts from the superclass decision, so the superclass's own drag detection still counts
        // unless a case below overrides it.
        boolean intercept = super.onInterceptTouchEvent(ev);
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastX = ev.getX();
                lastY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                //这里x可以为正为负，使用绝对值
                float dX = Math.abs(ev.getX() - lastX);
                float dY = Math.abs(ev.getY() - lastY);
                //拦截的判断依据是左右滑动
                if ((dX > 0 || dY > 0) && dX >= dY) {
                    requestDisallowInterceptTouchEvent(true);
                    intercept = true;
                }
                break;
            case MotionEvent.ACTION_UP:
                // ACTION_UP is never intercepted here, whatever the superclass returned.
                intercept = false;
                break;
        }
        return intercept;
    }
}
