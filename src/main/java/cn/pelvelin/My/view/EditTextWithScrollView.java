/*
 * Decides per touch event whether the parent may take the gesture: canScrollText compares the
 * laid-out text with the box, and onTouchEvent applies that before normal editing handling.
 */
package cn.pelvelin.My.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

/**
 * Edit box for use inside a scrolling page. While its own text is taller than the box, a drag on it
 * scrolls the text instead of the page around it.
 */
public class EditTextWithScrollView extends EditText {

    public EditTextWithScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getParent() != null && canScrollText()) {
            int action = event.getActionMasked();
            // Keep the page from taking the drag while the text can scroll; let go on release.
            getParent().requestDisallowInterceptTouchEvent(
                    action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_CANCEL);
        }
        return super.onTouchEvent(event);
    }

    private boolean canScrollText() {
        // Before the first layout there is no Layout, so the page keeps its normal touch handling.
        if (getLayout() == null) {
            return false;
        }
        // The range is the text height minus the box's inner height: 300 px of text in a 200 px
        // box with 20 px top and bottom padding gives 300 − 160 = 140 > 0, so the drag stays with
        // the text.
        int scrollRange = getLayout().getHeight() - (getHeight() - getCompoundPaddingTop() - getCompoundPaddingBottom());
        return scrollRange > 0;
    }
}
