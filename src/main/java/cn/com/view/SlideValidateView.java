/*
 * Draws a puzzle piece over a background that FIT_XY stretches to the view. The piece's X is kept
 * in view pixels and its Y in background pixels. scale() converts between the two and is
 * recomputed on each use from the current width and background, so images, Y and layout can be set
 * in any order. setSlide_X clamps against the current width, though, so before layout it pins the
 * piece at 0.
 */
package cn.com.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Puzzle picture of the slide captcha. The background (setImageBitmap) is stretched over the whole
 * view; the piece (setBitmap) is drawn on it at the server's Y and at the X the seek bar sets, both
 * scaled by the same factor as the background. getSlideMoveDistance and getViewwidth give the piece's
 * X and the view width in view pixels, which the server compares with the hole's position in its own
 * image width.
 */
public class SlideValidateView extends ImageView {

    private Bitmap piece;
    /** The piece's top in background-image pixels, as sent by the server. */
    private int slideRandomY;
    /** The piece's left in view pixels. */
    private int slideX;
    private Bitmap background;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

    public SlideValidateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setScaleType(ScaleType.FIT_XY);
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        // The background is kept for scale() and onMeasure; super still draws it.
        background = bm;
        super.setImageBitmap(bm);
    }

    /** The puzzle piece. */
    public void setBitmap(Bitmap bitmap) {
        piece = bitmap;
        invalidate();
    }

    public void setSlideRandomY(int y) {
        slideRandomY = y;
        invalidate();
    }

    /** Moves the piece's left edge to x view pixels, kept inside the view. */
    public void setSlide_X(int x) {
        // Example: view width 600 and a 50 px piece at scale 1.5, which is 75 view px, clamp x to
        // 0..525.
        int max = Math.max(0, getWidth() - pieceWidth());
        slideX = Math.max(0, Math.min(x, max));
        invalidate();
    }

    /** Puts the piece back at the left edge. */
    public void reset() {
        slideX = 0;
        invalidate();
    }

    public int getSlideMoveDistance() {
        return slideX;
    }

    public int getViewwidth() {
        return getWidth();
    }

    /** View pixels per background pixel. */
    private float scale() {
        // With nothing to scale against the factor is 1, so the piece draws at its own size.
        if (background == null || background.getWidth() == 0 || getWidth() == 0) {
            return 1f;
        }
        // Example: a 600 px view with no padding and a 300 px background gives 2.0, so a server Y
        // of 40 lands 80 view pixels down.
        return (getWidth() - getPaddingLeft() - getPaddingRight()) / (float) background.getWidth();
    }

    private int pieceWidth() {
        return piece == null ? 0 : Math.round(piece.getWidth() * scale());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // With a wrapping height, keep the background's aspect ratio at the given width.
        if (background != null && MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY
                && background.getWidth() > 0) {
            int w = getMeasuredWidth();
            // Example: a measured width of 600 for a 300x150 background gives height 300; under
            // AT_MOST the parent's limit caps it.
            int h = Math.round(w * background.getHeight() / (float) background.getWidth());
            if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST) {
                h = Math.min(h, MeasureSpec.getSize(heightMeasureSpec));
            }
            setMeasuredDimension(w, h);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Drawing a recycled bitmap throws, so the piece is skipped instead.
        if (piece == null || piece.isRecycled()) {
            return;
        }
        float s = scale();
        float left = getPaddingLeft() + slideX;
        float top = getPaddingTop() + slideRandomY * s;
        // The piece's size and Y are scaled, while its left edge is slideX as it stands, already
        // in view pixels.
        RectF dst = new RectF(left, top, left + piece.getWidth() * s, top + piece.getHeight() * s);
        canvas.drawBitmap(piece, new Rect(0, 0, piece.getWidth(), piece.getHeight()), dst, paint);
    }
}
