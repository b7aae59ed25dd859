/* Stand-in for hedgehog's RatingBar (com.hedgehog.ratingbar, served only as an AAR): a row of five drawn
   stars showing a rating; setStar fills that many stars, a fraction filling part of a star. */
package com.hedgehog.ratingbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

public class RatingBar extends View {
    private static final int STARS = 5;
    private final Paint filled = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint empty = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path star = new Path();
    private final float density;
    private float rating;

    public RatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // No star attributes are read from XML here: always five 16dp stars in fixed colours,
        // whereas hedgehog's RatingBar takes its star images, count, size and spacing from layout
        // attributes.
        density = getResources().getDisplayMetrics().density;
        filled.setColor(0xFFFFB400);
        empty.setColor(0xFFDDDDDD);
    }

    /** Shows this many stars filled (kept within 0 to 5). */
    public void setStar(float starCount) {
        rating = Math.max(0, Math.min(STARS, starCount));
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float size = 16 * density;
        float gap = 4 * density;
        int w = Math.round(STARS * size + (STARS - 1) * gap) + getPaddingLeft() + getPaddingRight();
        int h = Math.round(size) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float gap = 4 * density;
        float size = Math.min(getHeight() - getPaddingTop() - getPaddingBottom(),
                (getWidth() - getPaddingLeft() - getPaddingRight() - (STARS - 1) * gap) / STARS);
        if (size <= 0) {
            return;
        }
        for (int i = 0; i < STARS; i++) {
            float left = getPaddingLeft() + i * (size + gap);
            float top = getPaddingTop();
            starPath(star, left, top, size);
            canvas.drawPath(star, empty);
            float fill = Math.max(0, Math.min(1, rating - i));
            if (fill > 0) {
                canvas.save();
                canvas.clipRect(left, top, left + size * fill, top + size);
                canvas.drawPath(star, filled);
                canvas.restore();
            }
        }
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
