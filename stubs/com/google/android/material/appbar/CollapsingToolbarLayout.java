/* Stand-in for Material Components' CollapsingToolbarLayout (com.google.android.material, served only as an
   AAR): a FrameLayout that paints its content scrim over its children, under the last one (the toolbar). */
package com.google.android.material.appbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class CollapsingToolbarLayout extends FrameLayout {
    private Drawable contentScrim;

    public CollapsingToolbarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setContentScrim(Drawable drawable) {
        if (contentScrim != drawable) {
            contentScrim = drawable;
            invalidate();
        }
    }

    public void setContentScrimResource(int resId) {
        setContentScrim(getContext().getDrawable(resId));
    }

    @Override
    protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
        // Drawn at all times at the drawable's own alpha here; Material fades the scrim in only as
        // the bar collapses.
        if (contentScrim != null && child == getChildAt(getChildCount() - 1)) {
            contentScrim.setBounds(0, 0, getWidth(), getHeight());
            contentScrim.draw(canvas);
        }
        return super.drawChild(canvas, child, drawingTime);
    }
}
