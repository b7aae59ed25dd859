/*
 * Renders a ScrollView's whole content, not just the part in sight, into a new bitmap.
 */
package cn.pelvelin.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.widget.ScrollView;

/**
 * Pictures of screen content.
 */
public class ScreenShot {

    /**
     * The whole content of a scroll view, including the part scrolled out of sight, drawn on
     * white. Throws when the view has not been laid out (nothing to draw).
     */
    public static Bitmap getScrollViewBitmap(ScrollView scrollView) {
        // The height is the sum of the children's heights; the scroll view's own padding is not
        // counted.
        int height = 0;
        for (int i = 0; i < scrollView.getChildCount(); i++) {
            height += scrollView.getChildAt(i).getHeight();
        }
        if (scrollView.getWidth() <= 0 || height <= 0) {
            throw new IllegalStateException("scroll view not laid out");
        }
        // ARGB_8888 takes 4 bytes per pixel, so a 1080 by 5000 capture needs about 21.6 MB.
        Bitmap bitmap = Bitmap.createBitmap(scrollView.getWidth(), height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        // The content is drawn from its top, whatever the current scroll position.
        scrollView.draw(canvas);
        return bitmap;
    }
}
