/*
 * Keeps the picture's whole transform in one Matrix. fit() resets it whenever the drawable or view
 * size changes, onTouchEvent changes it by pinch-scaling or dragging, and apply() moves it back
 * inside the view before handing it to setImageMatrix. baseScale, the fitted scale, is both the
 * lower limit of zooming and what pagerCanScroll compares against. Touch state (last finger
 * position, last pinch distance, zooming) lives in fields between events, so the gestures depend
 * on the usual DOWN, POINTER_DOWN, MOVE, POINTER_UP, UP order.
 */
package cn.pelvelin.recommendedunit.view;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * A picture page of BaseViewPager that zooms with two fingers (1x to 4x around the fingers' middle)
 * and, while zoomed, drags with one finger inside the picture's bounds. At 1x the picture fits the
 * view, centred. onLeftSide / onRightSide say the zoomed picture touches that edge of the view, so
 * a further drag that way may turn the page; pagerCanScroll says it is not zoomed at all.
 */
public class DragImageView extends ImageView {

    /**
     * Zoom ceiling as a multiple of baseScale, not of the picture's own pixels: a picture fitted
     * at 0.5 can reach 2.0 in the matrix.
     */
    private static final float MAX_SCALE = 4f;

    /**
     * Start true so an unzoomed or not yet laid out picture reports both edges; apply() refreshes
     * both flags after every change.
     */
    public boolean onLeftSide = true;
    public boolean onRightSide = true;

    private final Matrix matrix = new Matrix();
    private float baseScale = 1f;
    private float lastX;
    private float lastY;
    private float lastDistance;
    /**
     * True only while a second finger went down more than 10 px from the first; it chooses between
     * pinch and drag in ACTION_MOVE.
     */
    private boolean zooming;

    public DragImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // The MATRIX scale type makes the view draw through setImageMatrix, which every other
        // method relies on.
        setScaleType(ScaleType.MATRIX);
    }

    /**
     * True while the picture is shown at its fitted size, so the pager may page freely.
     */
    public boolean pagerCanScroll() {
        // Compares the matrix's x scale with a 1% tolerance so float drift after zooming back out
        // still counts as unzoomed: base 0.5 allows up to 0.505.
        return currentScale() <= baseScale * 1.01f;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // fit() runs after super so getDrawable returns the new picture; every new picture starts
        // at 1x.
        fit();
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        fit();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The fitted scale depends on the view's width and height, so a resize refits and drops
        // any zoom.
        fit();
    }

    /** Fits the picture into the view, centred, and takes that as the 1x scale. */
    private void fit() {
        Drawable d = getDrawable();
        int vw = getWidth();
        int vh = getHeight();
        // Skips when there is no picture, no size yet (before layout) or a drawable without an
        // intrinsic size; the matrix stays as it was until a later call succeeds.
        if (d == null || vw == 0 || vh == 0 || d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0) {
            return;
        }
        float dw = d.getIntrinsicWidth();
        float dh = d.getIntrinsicHeight();
        // The smaller ratio makes the whole picture fit: 1000x500 in a 500x500 view gives min(0.5,
        // 1.0) = 0.5, drawn 500x250 and moved down by (500 - 250) / 2 = 125.
        baseScale = Math.min(vw / dw, vh / dh);
        matrix.reset();
        matrix.postScale(baseScale, baseScale);
        matrix.postTranslate((vw - dw * baseScale) / 2f, (vh - dh * baseScale) / 2f);
        apply();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getDrawable() == null) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                zooming = false;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                if (event.getPointerCount() >= 2) {
                    lastDistance = distance(event);
                    // Fingers 10 px apart or closer would give an oversized newDistance /
                    // lastDistance, so no pinch starts from them.
                    zooming = lastDistance > 10f;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (zooming && event.getPointerCount() >= 2) {
                    float newDistance = distance(event);
                    if (newDistance > 10f) {
                        float factor = newDistance / lastDistance;
                        float scale = currentScale();
                        // The wanted scale is clamped and factor recomputed from it, so a pinch
                        // stops at the limits: base 0.5, current 1.8, factor 1.25 wants 2.25,
                        // clamped to 2.0, so factor becomes 2.0 / 1.8.
                        float target = Math.max(baseScale, Math.min(baseScale * MAX_SCALE, scale * factor));
                        factor = target / scale;
                        float midX = (event.getX(0) + event.getX(1)) / 2f;
                        float midY = (event.getY(0) + event.getY(1)) / 2f;
                        // Scaling about the fingers' midpoint keeps the point between them still.
                        matrix.postScale(factor, factor, midX, midY);
                        lastDistance = newDistance;
                        apply();
                    }
                } else if (!zooming && !pagerCanScroll()) {
                    // One-finger drags move the picture only when zoomed; at fitted size it stays
                    // put.
                    matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
                    apply();
                }
                // Updated on every move, pinching too, so a drag that follows starts from the
                // current position instead of jumping.
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_POINTER_UP:
                zooming = false;
                // Go on dragging from the finger that stays.
                int up = event.getActionIndex();
                // Only the first two fingers are tracked: when the lifted one is not index 0,
                // index 0 is the one that stays.
                int stay = up == 0 ? 1 : 0;
                lastX = event.getX(stay);
                lastY = event.getY(stay);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                zooming = false;
                break;
            default:
                break;
        }
        // Every event is consumed while a picture is shown, so this view receives the rest of a
        // gesture once it accepts ACTION_DOWN.
        return true;
    }

    /** Keeps the picture inside the view (centred when smaller) and updates the edge flags. */
    private void apply() {
        Drawable d = getDrawable();
        if (d != null) {
            RectF rect = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
            matrix.mapRect(rect);
            int vw = getWidth();
            int vh = getHeight();
            float dx = 0;
            float dy = 0;
            // A picture narrower than the view is centred horizontally; a wider one has any gap at
            // its left or right edge closed by moving it back to that edge. The vertical test
            // below works the same way.
            if (rect.width() <= vw) {
                dx = (vw - rect.width()) / 2f - rect.left;
            } else if (rect.left > 0) {
                dx = -rect.left;
            } else if (rect.right < vw) {
                dx = vw - rect.right;
            }
            if (rect.height() <= vh) {
                dy = (vh - rect.height()) / 2f - rect.top;
            } else if (rect.top > 0) {
                dy = -rect.top;
            } else if (rect.bottom < vh) {
                dy = vh - rect.bottom;
            }
            // The correction moves both the matrix and the mapped rect, so the edge flags see the
            // final position.
            matrix.postTranslate(dx, dy);
            rect.offset(dx, dy);
            // The 1 px tolerance absorbs float error; at fitted or narrower width both flags are
            // true.
            onLeftSide = rect.left >= -1f;
            onRightSide = rect.right <= vw + 1f;
        }
        setImageMatrix(matrix);
    }

    private float currentScale() {
        // Only the x scale is read; every scale here is uniform and there is no rotation, so it
        // stands for both axes.
        float[] values = new float[9];
        matrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    private static float distance(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }
}
