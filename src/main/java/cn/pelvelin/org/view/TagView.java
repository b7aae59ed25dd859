/*
 * A CheckBox with no check mark whose tap toggling can be switched off by a flag that toggle
 * consults.
 */
package cn.pelvelin.org.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;

/**
 * The view of one Tag: a checkable text drawn by its background (no check box mark). While
 * check is disabled a tap still reaches the click listener but leaves the checked state alone.
 */
public class TagView extends CheckBox {
    private boolean mCheckEnable = true;

    public TagView(Context context) {
        super(context);
        // A null button drawable removes the check mark, leaving only the text and its background.
        setButtonDrawable(null);
    }

    public TagView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setButtonDrawable(null);
    }

    public void setCheckEnable(boolean checkEnable) {
        mCheckEnable = checkEnable;
    }

    @Override
    public void toggle() {
        // CompoundButton's click handling calls toggle. Skipping the call here keeps the state
        // unchanged while the click still reaches the listener.
        if (mCheckEnable) {
            super.toggle();
        }
    }
}
