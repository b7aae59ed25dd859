/*
 * Records finger strokes into an off-screen ARGB bitmap that survives redraws. While a finger is
 * down, the current stroke lives in path and onDraw draws it on top of the bitmap; on UP or CANCEL
 * the stroke is committed to cacheCanvas and the path is cleared. The touched flag and the
 * onTouchByUser listener track whether anything has been drawn since construction or since
 * clear().
 */
package cn.com.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Handwriting pad. Every stroke is drawn into a transparent bitmap of the view's size, which
 * getCacheBitmap hands out for placing the signature on a document. The first touch hides the
 * "sign here" tips and clear() shows them again.
 */
public class SignatureView extends View {

    /**
     * hideTipsRl fires only on the first DOWN after construction or clear(); showTipsRl fires on
     * every clear().
     */
    public interface onTouchByUser {
        void showTipsRl();

        void hideTipsRl();
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
    private final Path path = new Path();
    /**
     * Created on the first size change, or on demand before that, and replaced with its content
     * copied on each resize.
     */
    private Bitmap cacheBitmap;
    private Canvas cacheCanvas;
    /**
     * Last touch point. Each MOVE uses it as the curve's control point and ends the curve at the
     * midpoint to the new point.
     */
    private float lastX;
    private float lastY;
    private boolean touched;
    private onTouchByUser listener;

    public SignatureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        paint.setColor(Color.BLACK);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
    }

    public void setOnTouchByUser(onTouchByUser listener) {
        this.listener = listener;
    }

    /** True once something was drawn since the pad was made or last cleared. */
    public boolean getTouched() {
        return touched;
    }

    /** The strokes on a transparent background, the size of the view. */
    public Bitmap getCacheBitmap() {
        if (cacheBitmap == null) {
            // createBitmap rejects zero sizes, so before layout the bitmap is at least 1x1.
            ensureCache(Math.max(1, getWidth()), Math.max(1, getHeight()));
        }
        return cacheBitmap;
    }

    /** Wipes the strokes and shows the tips again. */
    public void clear() {
        if (cacheCanvas != null) {
            // CLEAR mode sets the pixels to full transparency; a plain transparent drawColor would
            // blend and leave the strokes in place.
            cacheCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        }
        // Also drops a stroke that is still in progress.
        path.reset();
        touched = false;
        if (listener != null) {
            listener.showTipsRl();
        }
        invalidate();
    }

    private void ensureCache(int w, int h) {
        Bitmap old = cacheBitmap;
        // The old drawing is copied unscaled at the origin, so shrinking the pad crops it at the
        // new right and bottom edges.
        cacheBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        cacheCanvas = new Canvas(cacheBitmap);
        if (old != null) {
            // Keeps what was drawn when the pad is resized.
            cacheCanvas.drawBitmap(old, 0, 0, null);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w > 0 && h > 0) {
            ensureCache(w, h);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (cacheBitmap != null) {
            canvas.drawBitmap(cacheBitmap, 0, 0, null);
        }
        // The stroke in progress, not yet committed to the cache.
        canvas.drawPath(path, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (getParent() != null) {
                    // Stops a scrolling parent from taking over the gesture in the middle of a
                    // stroke.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (!touched && listener != null) {
                    listener.hideTipsRl();
                }
                touched = true;
                path.reset();
                path.moveTo(x, y);
                // A tap leaves a dot.
                path.lineTo(x + 0.1f, y + 0.1f);
                lastX = x;
                lastY = y;
                break;
            case MotionEvent.ACTION_MOVE:
                // Quadratic smoothing. Example: last point (10,10) and new point (20,30) curve
                // with control (10,10) to (15,20), so the path runs half a segment behind the
                // finger until UP.
                path.quadTo(lastX, lastY, (x + lastX) / 2, (y + lastY) / 2);
                lastX = x;
                lastY = y;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Closes the gap between the last midpoint and the final touch point.
                path.lineTo(x, y);
                if (cacheCanvas == null) {
                    // A stroke finished before any size change still gets a bitmap to land in.
                    ensureCache(Math.max(1, getWidth()), Math.max(1, getHeight()));
                }
                cacheCanvas.drawPath(path, paint);
                path.reset();
                break;
            default:
                // Other actions, such as extra pointers, are not consumed and cause no redraw.
                return false;
        }
        invalidate();
        return true;
    }
}
