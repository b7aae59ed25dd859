/*
 * Stacks an ImageView driven by one Matrix under a BorderView that shades all but a centred square
 * frame. setBitmap and onSizeChanged reset the matrix through fitToFrame. Drags and pinches change
 * the matrix and then call keepFrameCovered, which pulls the picture back over the frame. clip()
 * inverts the same matrix to find the bitmap pixels under the frame. frame() is recomputed from
 * the current size on every call, so shading, limits and crop agree.
 */
package cn.pelvelin.home.my.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

/**
 * Avatar cropper: the picture under a square frame, with the outside dimmed. The picture can be
 * dragged and pinched but always covers the frame; clip() returns what is inside the frame, at the
 * picture's own resolution.
 */
public class ClipImageLayout extends RelativeLayout {

    /**
     * This limit is relative to the fit-to-frame scale: a picture first shown at 0.5 can be zoomed
     * to at most 2.0.
     */
    private static final float MAX_SCALE_FACTOR = 4f;

    private final ImageView imageView;
    private final BorderView borderView;
    private final Matrix matrix = new Matrix();
    private final ScaleGestureDetector scaleDetector;
    private Bitmap bitmap;
    /** Space left and right of the frame, in pixels. */
    private final int horizontalPadding;
    private float lastX;
    private float lastY;
    private int lastPointerCount;

    public ClipImageLayout(Context context) {
        this(context, null);
    }

    public ClipImageLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        horizontalPadding = (int) (20 * getResources().getDisplayMetrics().density);
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.MATRIX);
        borderView = new BorderView(context);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(borderView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float current = currentScale();
                float factor = detector.getScaleFactor();
                float min = minScale();
                // The factor is clamped so the result stays between minScale() and four times it;
                // at 1.9 with a 2.0 ceiling, a requested 1.2 becomes 2.0/1.9.
                if (current * factor < min) {
                    factor = min / current;
                } else if (current * factor > min * MAX_SCALE_FACTOR) {
                    factor = min * MAX_SCALE_FACTOR / current;
                }
                matrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                // Scaling about the fingers' focus point can uncover the frame even at an allowed
                // scale, so the position is corrected straight after.
                keepFrameCovered();
                return true;
            }
        });
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        imageView.setImageBitmap(bitmap);
        fitToFrame();
    }

    /** The part of the picture inside the frame. */
    public Bitmap clip() {
        if (bitmap == null) {
            return null;
        }
        Matrix inverse = new Matrix();
        // The inverse turns the frame from view pixels into bitmap pixels, so the crop keeps the
        // bitmap's own resolution; rounding is then clamped to the bitmap's bounds.
        matrix.invert(inverse);
        RectF src = new RectF(frame());
        inverse.mapRect(src);
        int left = Math.max(0, Math.round(src.left));
        int top = Math.max(0, Math.round(src.top));
        int right = Math.min(bitmap.getWidth(), Math.round(src.right));
        int bottom = Math.min(bitmap.getHeight(), Math.round(src.bottom));
        // An empty area falls back to the whole picture rather than asking createBitmap for a zero
        // width or height.
        if (right <= left || bottom <= top) {
            return Bitmap.createBitmap(bitmap);
        }
        return Bitmap.createBitmap(bitmap, left, top, right - left, bottom - top);
    }

    /** The square frame in view pixels, centred. */
    private RectF frame() {
        // At density 3 the padding is 60 px, so a 1080 x 1920 view gets a 960 px frame from (60,
        // 480) to (1020, 1440).
        float size = Math.max(1, getWidth() - 2 * horizontalPadding);
        float top = (getHeight() - size) / 2f;
        return new RectF(horizontalPadding, top, horizontalPadding + size, top + size);
    }

    private float currentScale() {
        float[] v = new float[9];
        matrix.getValues(v);
        // The matrix only ever receives equal x and y scales plus translations, so MSCALE_X alone
        // is the zoom.
        return v[Matrix.MSCALE_X];
    }

    /** The smallest scale at which the picture covers the frame. */
    private float minScale() {
        if (bitmap == null || bitmap.getWidth() == 0 || bitmap.getHeight() == 0) {
            return 1f;
        }
        RectF f = frame();
        // The larger ratio makes both sides cover the frame: a 2000 x 1000 picture under a 960 px
        // frame needs max(0.48, 0.96) = 0.96.
        return Math.max(f.width() / bitmap.getWidth(), f.height() / bitmap.getHeight());
    }

    private void fitToFrame() {
        // Before the first layout the width is 0 and nothing is fitted; onSizeChanged repeats the
        // call once a size exists.
        if (bitmap == null || getWidth() == 0) {
            return;
        }
        float scale = minScale();
        matrix.reset();
        matrix.postScale(scale, scale);
        matrix.postTranslate((getWidth() - bitmap.getWidth() * scale) / 2f, (getHeight() - bitmap.getHeight() * scale) / 2f);
        imageView.setImageMatrix(matrix);
    }

    /** Moves the picture back so that no part of the frame is left uncovered. */
    private void keepFrameCovered() {
        if (bitmap == null) {
            return;
        }
        RectF img = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
        matrix.mapRect(img);
        RectF f = frame();
        float dx = 0;
        float dy = 0;
        // Since scale never drops below minScale, the picture is at least frame-sized, so only one
        // side per axis can fall short. For example, an image left edge at 80 against a frame left
        // edge at 60 moves 20 px left.
        if (img.left > f.left) {
            dx = f.left - img.left;
        } else if (img.right < f.right) {
            dx = f.right - img.right;
        }
        if (img.top > f.top) {
            dy = f.top - img.top;
        } else if (img.bottom < f.bottom) {
            dy = f.bottom - img.bottom;
        }
        matrix.postTranslate(dx, dy);
        imageView.setImageMatrix(matrix);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fitToFrame();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Every touch is taken here, so the image and border children never receive one.
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        int count = event.getPointerCount();
        float x = 0;
        float y = 0;
        for (int i = 0; i < count; i++) {
            x += event.getX(i);
            y += event.getY(i);
        }
        x /= count;
        y /= count;
        // Adding or lifting a finger makes the average point jump, so the reference is reset
        // instead of producing a sudden pan.
        if (count != lastPointerCount) {
            lastX = x;
            lastY = y;
            lastPointerCount = count;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // While pinching, the scale listener already moves the picture, so panning is
                // skipped.
                if (!scaleDetector.isInProgress()) {
                    matrix.postTranslate(x - lastX, y - lastY);
                    keepFrameCovered();
                }
                lastX = x;
                lastY = y;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                lastPointerCount = 0;
                break;
            default:
                break;
        }
        return true;
    }

    /** Dims everything outside the frame and draws the frame's edge. */
    private class BorderView extends View {
        private final Paint shade = new Paint();
        private final Paint edge = new Paint(Paint.ANTI_ALIAS_FLAG);

        BorderView(Context context) {
            super(context);
            shade.setColor(0xAA000000);
            edge.setColor(Color.WHITE);
            edge.setStyle(Paint.Style.STROKE);
            edge.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            // Both child views fill this layout, so the outer frame() gives the right coordinates
            // here too.
            RectF f = frame();
            Path outside = new Path();
            // Even-odd filling leaves the doubly covered frame area empty, so only the ring
            // outside the frame is shaded.
            outside.setFillType(Path.FillType.EVEN_ODD);
            outside.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
            outside.addRect(f, Path.Direction.CW);
            canvas.drawPath(outside, shade);
            canvas.drawRect(f, edge);
        }
    }
}
