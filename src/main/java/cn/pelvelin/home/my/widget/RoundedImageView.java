/*
 * Supplies only the clip shape for XCRoundRectImageView: a circle centred in the view with a
 * radius of half the shorter side, so a 200 x 120 view gets radius 60 at (100, 60).
 */
package cn.pelvelin.home.my.widget;

import android.content.Context;
import android.graphics.Path;
import android.util.AttributeSet;

import cn.pelvelin.util.XCRoundRectImageView;

/**
 * Image view shown as a circle (avatars and logos): the picture, and its background, are clipped to
 * the largest circle that fits the view.
 */
public class RoundedImageView extends XCRoundRectImageView {

    public RoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void addShape(Path clip, int w, int h) {
        clip.addCircle(w / 2f, h / 2f, Math.min(w, h) / 2f, Path.Direction.CW);
    }
}
