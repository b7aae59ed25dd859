/*
 * Decodes the resource with ImageDecoder, which gives an animated drawable for an animated GIF,
 * shows it and starts it. Playback stops when the view leaves the window and starts again when it
 * returns. Any decoding failure, including a platform without ImageDecoder, falls back to
 * setImageResource.
 */
package cn.pelvelin.dialog.view;

import android.content.Context;
import android.graphics.ImageDecoder;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Image view that plays an animated GIF resource. When the resource cannot be decoded as an
 * animation it is shown as a still image.
 */
public class GifView extends ImageView {

    public GifView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows the GIF with this resource id and starts playing it, over and over. */
    public void setGifResource(int resId) {
        Drawable drawable;
        try {
            drawable = ImageDecoder.decodeDrawable(ImageDecoder.createSource(getResources(), resId));
        } catch (Exception | LinkageError e) {
            // LinkageError covers NoClassDefFoundError on a platform without ImageDecoder; the
            // fallback shows the resource as a still image, which the attach and detach hooks
            // leave alone.
            setImageResource(resId);
            return;
        }
        setImageDrawable(drawable);
        if (drawable instanceof Animatable) {
            ((Animatable) drawable).start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stopping on detach keeps the animation from running while the view is off screen;
        // onAttachedToWindow starts it again.
        Drawable drawable = getDrawable();
        if (drawable instanceof Animatable) {
            ((Animatable) drawable).stop();
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        Drawable drawable = getDrawable();
        if (drawable instanceof Animatable) {
            ((Animatable) drawable).start();
        }
    }
}
