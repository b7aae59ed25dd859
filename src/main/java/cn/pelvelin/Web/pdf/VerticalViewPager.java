/*
 * Turns the horizontal ViewPager into a vertical one. Touch coordinates are swapped and rescaled
 * before the pager's own logic sees them, and DefaultTransformer places the pages along the
 * vertical axis.
 */
package cn.pelvelin.Web.pdf;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

import cn.pelvelin.Web.pdf.transforms.DefaultTransformer;

/**
 * 垂直方向的ViewPager (继承水平方向的ViewPager)
 */

public class VerticalViewPager extends ViewPager {


    public VerticalViewPager(Context context) {
        this(context,null);
    }

    public VerticalViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setPageTransformer(false, new DefaultTransformer());
    }

    /**
     * 交换 TouchEvent的左右坐标来模拟上下的滑动效果
     */
    private MotionEvent swapTouchEvent(MotionEvent event) {
        float width = getWidth();
        float height = getHeight();

        // Maps y onto the x range and x onto the y range; on a 500×1000 view, (100, 400) becomes
        // (200, 200).
        event.setLocation(event.getY() / height * width, event.getX() / width
                * height);

        return event;
    }
    private int preY = 0;
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        boolean intercepted = super.onInterceptTouchEvent(swapTouchEvent(event));
       // Swapping a second time restores the original coordinates, so the checks below read the
       // real vertical position.
       swapTouchEvent(event);
        int action=event.getAction();
        if(MotionEvent.ACTION_DOWN==action){
            preY = (int) event.getY();
        }else{
            int disX = (int) event.getY();
            // A vertical move of more than 10 pixels since the previous event takes over the
            // gesture, and preY then keeps its old value.
            if(Math.abs(disX - preY)>10){
                return true;
            }
            preY = (int) event.getY();
        }
        return intercepted;
    }

    @Override
    public boolean onTouchEvent(MotionEvent evt) {
        //垂直方向 互换 x y
        return super.onTouchEvent(swapTouchEvent(evt));
    }
}
