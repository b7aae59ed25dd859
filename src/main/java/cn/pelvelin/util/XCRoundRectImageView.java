/*
 * Clips everything the view draws to a path that is rebuilt whenever the view's size changes.
 * onSizeChanged clears the path and asks addShape for a new outline, and draw wraps the normal
 * drawing in a save, clip and restore. addShape is protected, so a subclass can supply a different
 * outline without touching the clipping.
 */
package cn.pelvelin.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ImageView;

/**
 * Image view with rounded corners (project logos and album covers in the lists): the picture and
 * its background are clipped to a rectangle with 6dp corners. RoundedImageView clips to a circle.
 */
public class XCRoundRectImageView extends ImageView {

    /**
     * In view pixels from (0,0). It stays empty until the first size change, so draw skips
     * clipping before the first layout.
     */
    private final Path clip = new Path();

    public XCRoundRectImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Resetting first matters, because without it every resize would add one more outline to
        // the same path.
        clip.reset();
        addShape(clip, w, h);
    }

    /** The outline to clip to, for a view of this size. */
    protected void addShape(Path clip, int w, int h) {
        // 6dp in pixels for this screen: at a density of 3 the radius is 18px.
        float radius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, getResources().getDisplayMetrics());
        clip.addRoundRect(new RectF(0, 0, w, h), radius, radius, Path.Direction.CW);
    }

    @Override
    public void draw(Canvas canvas) {
        if (clip.isEmpty()) {
            super.draw(canvas);
            return;
        }
        // Restoring to the saved count removes the clip, so it does not carry over to whatever the
        // parent draws next.
        int save = canvas.save();
        canvas.clipPath(clip);
        super.draw(canvas);
        canvas.restoreToCount(save);
    }
}
