/*
 * Filters touch events so the inherited SeekBar logic only sees gestures that start near the
 * thumb. It also resets max to the track width on every resize, so the progress equals the thumb's
 * offset in pixels.
 */
package cn.com.view;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.SeekBar;

/**
 * Seek bar of the slide captcha. A tap on the track does not make the thumb jump: only a touch that
 * starts on the thumb is followed, so the thumb can only be dragged. Its range is the track width in
 * pixels, so the progress is the thumb's offset from the start of the track, which SlideValidateView
 * uses as the puzzle piece's X.
 */
public class BanClickSeekbar extends SeekBar {

    /** Extra touch slack around the thumb, in pixels. */
    private int touchSlack;
    private boolean dragging;

    public BanClickSeekbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        // 12 dp in pixels, for example 36 px at density 3.
        touchSlack = (int) (12 * context.getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Example: width 600 with padding 20 on each side gives max 560, so progress 280 puts the
        // thumb in the middle of the track.
        int track = w - getPaddingLeft() - getPaddingRight();
        if (track > 0) {
            setMax(track);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The decision is made once per gesture, on DOWN, and kept; later events of a
                // rejected gesture are dropped too.
                dragging = onThumb(event.getX(), event.getY());
                if (!dragging) {
                    // A tap beside the thumb is ignored.
                    return false;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // An UP or CANCEL that follows a rejected DOWN is not passed on, so the SeekBar
                // never sees half a gesture.
                if (!dragging) {
                    return false;
                }
                dragging = false;
                break;
            default:
                if (!dragging) {
                    return false;
                }
                break;
        }
        return super.onTouchEvent(event);
    }

    private boolean onThumb(float x, float y) {
        Drawable thumb = getThumb();
        if (thumb == null) {
            // Without a thumb drawable every touch is accepted.
            return true;
        }
        Rect bounds = new Rect(thumb.getBounds());
        // The thumb's bounds are relative to the padded area, shifted back by the thumb offset.
        bounds.offset(getPaddingLeft() - getThumbOffset(), getPaddingTop());
        // A negative inset grows the rect by the slack on every side.
        bounds.inset(-touchSlack, -touchSlack);
        // An empty rect, for example before layout, also accepts the touch.
        if (bounds.isEmpty()) {
            return true;
        }
        // Only X is checked, so a touch anywhere in the widened column above or below the thumb
        // still grabs it.
        return x >= bounds.left && x <= bounds.right;
    }
}
