/*
 * Adds nothing to the project's flow layout. Each constructor passes its arguments straight to the
 * matching superclass constructor, so measuring and wrapping behave exactly as they do there.
 */
package cn.pelvelin.org.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The tag lists' flow layout: children are placed left to right and wrap into rows. It is the
 * project's flow layout (cn.pelvelin.project.vo.FlowLayout) under the name the tag lists import.
 */
public class FlowLayout extends cn.pelvelin.project.vo.FlowLayout {

    public FlowLayout(Context context) {
        super(context);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FlowLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
