/*
 * Draws a bar 50dp wide and 4dp tall, centred inside one of several equal-width slots across the
 * screen, and slides it while the bound ViewPager scrolls. setViewPager must come first, because
 * it creates the paint and sets tabCount, and onDraw draws nothing while tabCount is 0. Scroll
 * events move the bar, and page selections are passed on to TabOnPageChangedListener. The context
 * is cast to NActivity for dp conversion.
 */
package cn.pelvelin.home.my.comp;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import cn.pelvelin.NActivity;

public class ViewPagerTabStrip extends View {

    private Paint paint;
    private Context cxt;
    private int
            displayWidth, // 显示宽度，即手机屏幕的宽度
            tabCount; // 总共的tab个数
    private int currentPosition; // 当前滑动到哪一个tab位置
    private float
            currentPositionOffset; // 当前滑动偏移位置
    private TabOnPageChangedListener listener;


    public ViewPagerTabStrip(Context context) {
        super(context);
        this.cxt = context;
    }

    public ViewPagerTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.cxt = context;
    }

    /**
     * 设置ViewPager
     *
     * @param mViewPager
     */
    public void setViewPager(ViewPager mViewPager) {
        // init runs before the adapter check, and tabCount is read only once here, so a later
        // change in the adapter's count does not move the slots.
        init();
        if (mViewPager.getAdapter() == null) {
            throw new IllegalStateException("ViewPager does not have adapter instance.");
        }
        // setOnPageChangeListener holds a single listener, so this replaces any listener the pager
        // was given the same way.
        mViewPager.setOnPageChangeListener(new PagerListener());
        tabCount = mViewPager.getAdapter().getCount();
    }

    public void setListener(TabOnPageChangedListener listener) {
        this.listener = listener;
    }

    private void init() {
        displayWidth = cxt.getResources().getDisplayMetrics().widthPixels;
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.parseColor("#0055cc"));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (tabCount == 0) {
            return;
        }
        // The division is between ints, so it truncates before becoming a float; example: 1080 px
        // and 3 tabs give 360, and if dip2px(50) were 150 the margin is 105 and page 0 spans 105
        // to 255.
        float tabLength = displayWidth / tabCount; // 每个tab的宽度
        float marginLength = (tabLength - ((NActivity) cxt).dip2px(50)) / 2; // 指示条宽50dp，在tab内居中显示
        float startLeft = tabLength * currentPosition + marginLength;
        float endRight = tabLength * (currentPosition + 1) - marginLength;
        // Interpolates both edges toward the next slot, so the width stays fixed; with offset 0.5
        // the example above spans 285 to 435. Skipped on the last tab, where no next slot exists.
        if (currentPositionOffset > 0 && currentPosition < tabCount - 1) {
            startLeft = startLeft * (1 - currentPositionOffset)
                    + (tabLength * (currentPosition + 1) + marginLength) * currentPositionOffset;
            endRight = endRight * (1 - currentPositionOffset)
                    + (tabLength * (currentPosition + 2) - marginLength) * currentPositionOffset;
        }
        canvas.drawRect(startLeft, 0, endRight, ((NActivity) cxt).dip2px(4), paint);
    }

    private class PagerListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            currentPosition = position;
            currentPositionOffset = positionOffset;
            invalidate();
        }

        @Override
        public void onPageSelected(int position) {
            if (listener != null) {
                listener.onPageSelected(position);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }

    public interface TabOnPageChangedListener {
        void onPageSelected(int position);
    }

}
