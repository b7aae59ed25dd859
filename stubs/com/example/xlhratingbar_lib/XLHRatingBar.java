/* Stand-in for XLHRatingBar (com.example.xlhratingbar_lib, served only as an AAR): a row of five drawn stars
   the user rates with; a tap on the n-th star fills n stars and tells the listener. */
package com.example.xlhratingbar_lib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class XLHRatingBar extends View {

    public interface OnRatingChangeListener {
        /** ratingCount: the stars now filled; change: the number (1-based) of the star tapped. */
        void onChange(float ratingCount, int change);
    }

    private static final int STARS = 5;
    private final Paint filled = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint empty = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path star = new Path();
    private final float density;
    private int count;
    private OnRatingChangeListener listener;

    public XLHRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The layout attributes go only to View, so this stub always draws five stars in fixed
        // colours and sizes, whatever the XML sets for the library's own rating bar attributes.
        density = getResources().getDisplayMetrics().density;
        filled.setColor(0xFFFFB400);
        empty.setColor(0xFFDDDDDD);
        setClickable(true);
    }

    public void setOnRatingChangeListener(OnRatingChangeListener listener) {
        this.listener = listener;
    }

    private float gap() {
        return 8 * density;
    }

    private float starSize() {
        return Math.min(getHeight() - getPaddingTop() - getPaddingBottom(),
                (getWidth() - getPaddingLeft() - getPaddingRight() - (STARS - 1) * gap()) / STARS);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float size = 28 * density;
        int w = Math.round(STARS * size + (STARS - 1) * gap()) + getPaddingLeft() + getPaddingRight();
        int h = Math.round(size) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = starSize();
        if (size <= 0) {
            return;
        }
        for (int i = 0; i < STARS; i++) {
            float left = getPaddingLeft() + i * (size + gap());
            starPath(star, left, getPaddingTop(), size);
            canvas.drawPath(star, i < count ? filled : empty);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            float size = starSize();
            if (size > 0) {
                int n = (int) ((event.getX() - getPaddingLeft()) / (size + gap())) + 1;
                n = Math.max(1, Math.min(STARS, n));
                count = n;
                invalidate();
                performClick();
                if (listener != null) {
                    listener.onChange(n, n);
                }
            }
        }
        return true;
    }

    /** A five-pointed star inside the square at (left, top) of this size. */
    private static void starPath(Path path, float left, float top, float size) {
        path.reset();
        float cx = left + size / 2;
        float cy = top + size / 2 + size * 0.05f;
        float outer = size / 2;
        float inner = outer * 0.4f;
        for (int k = 0; k < 10; k++) {
            double angle = Math.PI / 2 + k * Math.PI / 5;
            float r = k % 2 == 0 ? outer : inner;
            float x = cx + (float) (r * Math.cos(angle));
            float y = cy - (float) (r * Math.sin(angle));
            if (k == 0) {
                path.moveTo(x, y);
            } else {
                path.lineTo(x, y);
            }
        }
        path.close();
    }
}
