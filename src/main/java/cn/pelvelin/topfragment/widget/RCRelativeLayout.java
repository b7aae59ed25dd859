/*
 * Clips all drawing of this RelativeLayout, background and children alike, to a rounded rectangle
 * that is rebuilt on every size change.
 */
package cn.pelvelin.topfragment.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.RelativeLayout;

/**
 * A RelativeLayout with rounded corners: its background and children are clipped to a rounded
 * rectangle (8dp corners).
 */
public class RCRelativeLayout extends RelativeLayout {

    private final Path clipPath = new Path();
    private final RectF bounds = new RectF();
    private final float radius;

    public RCRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        radius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());
        // Without this, a ViewGroup with nothing of its own to draw may have only its children
        // drawn, skipping the draw override and its clip.
        setWillNotDraw(false);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The old rectangle is cleared so the path holds only the current size.
        clipPath.reset();
        bounds.set(0, 0, w, h);
        clipPath.addRoundRect(bounds, radius, radius, Path.Direction.CW);
    }

    @Override
    public void draw(Canvas canvas) {
        // Before the first size change the path is empty and clipping to it would hide everything,
        // so drawing goes unclipped.
        if (clipPath.isEmpty()) {
            super.draw(canvas);
            return;
        }
        // The save count lets restoreToCount undo the clip for whatever is drawn after this view.
        int save = canvas.save();
        canvas.clipPath(clipPath);
        super.draw(canvas);
        canvas.restoreToCount(save);
    }
}
