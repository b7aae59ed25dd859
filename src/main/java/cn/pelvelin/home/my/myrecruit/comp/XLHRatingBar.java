/*
 * Draws five filled stars in a row and keeps a selected count from 0 to 5 that colours the first
 * stars. setCountSelected changes the count quietly. onTouchEvent maps the touch position to a
 * star and notifies the listener only when the count changes. Both onDraw and onTouchEvent size
 * each star's slot through cell(), so the drawn stars and the touch zones always line up.
 */
package cn.pelvelin.home.my.myrecruit.comp;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Five-star score bar. setCountSelected shows a score of 0 to 5 stars; tapping or dragging over
 * the stars sets the score to the star touched and reports it to the OnRatingChangeListener.
 */
public class XLHRatingBar extends View {

    public interface OnRatingChangeListener {
        void onChange(int score);
    }

    private static final int COUNT_NUM = 5;
    private static final int COLOR_SELECTED = Color.parseColor("#FFB400");
    private static final int COLOR_NORMAL = Color.parseColor("#DDDDDD");

    private int countSelected;
    private OnRatingChangeListener onRatingChangeListener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path star = new Path();

    public XLHRatingBar(Context context) {
        super(context);
    }

    public XLHRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnRatingChangeListener(OnRatingChangeListener listener) {
        onRatingChangeListener = listener;
    }

    /** Shows this many stars lit, kept between 0 and 5; the listener is not told. */
    public void setCountSelected(int count) {
        // Out-of-range values are clamped rather than rejected: -2 shows no stars and 9 shows all
        // five.
        countSelected = Math.max(0, Math.min(COUNT_NUM, count));
        invalidate();
    }

    public int getCountSelected() {
        return countSelected;
    }

    private float starSize() {
        return 24 * getResources().getDisplayMetrics().density;
    }

    private float gap() {
        return 6 * getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The natural width is five stars plus four gaps. At density 1 that is 5*24 + 4*6 = 144 px
        // plus horizontal padding, and resolveSize lets an exact or smaller parent size win.
        int w = (int) (COUNT_NUM * starSize() + (COUNT_NUM - 1) * gap()) + getPaddingLeft() + getPaddingRight();
        int h = (int) starSize() + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }

    /** Width given to each star, shrunk when the view is narrower than the stars want. */
    private float cell() {
        float avail = getWidth() - getPaddingLeft() - getPaddingRight();
        // At density 1 a cell is 30 px, but a view 100 px wide with no padding gets 100/5 = 20 px
        // per star.
        return Math.min(starSize() + gap(), avail / COUNT_NUM);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cell = cell();
        // A star takes its cell minus half a gap, capped by the content height; 30 px cells with
        // 40 px of height give 27 px stars.
        float size = Math.min(cell - gap() / 2, getHeight() - getPaddingTop() - getPaddingBottom());
        if (size <= 0) {
            return;
        }
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        for (int i = 0; i < COUNT_NUM; i++) {
            float cx = getPaddingLeft() + cell * i + size / 2;
            buildStar(cx, cy, size / 2);
            paint.setColor(i < countSelected ? COLOR_SELECTED : COLOR_NORMAL);
            canvas.drawPath(star, paint);
        }
    }

    private void buildStar(float cx, float cy, float outer) {
        float inner = outer * 0.4f;
        star.reset();
        for (int k = 0; k < 10; k++) {
            // Ten points 36 degrees apart, starting straight up: even k are the tips at the outer
            // radius and odd k the notches at 0.4 of it, so k=0 is (cx, cy - outer).
            double angle = Math.PI / 5 * k - Math.PI / 2;
            float r = k % 2 == 0 ? outer : inner;
            float x = (float) (cx + r * Math.cos(angle));
            float y = (float) (cy + r * Math.sin(angle));
            if (k == 0) {
                star.moveTo(x, y);
            } else {
                star.lineTo(x, y);
            }
        }
        star.close();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE || action == MotionEvent.ACTION_UP) {
            float x = event.getX() - getPaddingLeft();
            // x is counted from the left padding and turned into a 1-based star; with 30 px cells,
            // x = 65 gives 65/30 = 2, plus 1 = 3. Touches beyond either end clamp to 1 and 5, so
            // touching can never bring the score back to 0.
            int count = Math.max(1, Math.min(COUNT_NUM, (int) (x / cell()) + 1));
            if (count != countSelected) {
                countSelected = count;
                invalidate();
                if (onRatingChangeListener != null) {
                    onRatingChangeListener.onChange(count);
                }
            }
            // Keeps a scrolling parent from taking over the gesture, so a sideways drag goes on
            // changing the score.
            if (action == MotionEvent.ACTION_DOWN && getParent() != null) {
                getParent().requestDisallowInterceptTouchEvent(true);
            }
            return true;
        }
        // Cancel is consumed without changing the score; other actions get View's default
        // handling.
        return action == MotionEvent.ACTION_CANCEL || super.onTouchEvent(event);
    }
}
