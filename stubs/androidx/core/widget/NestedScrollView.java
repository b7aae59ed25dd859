/*
 * Stand-in for androidx.core.widget.NestedScrollView (AndroidX, not served as a jar): the platform
 * ScrollView, which scrolls its one child vertically (the pull-to-refresh wrapper holds one).
 */
package androidx.core.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class NestedScrollView extends ScrollView {

    public NestedScrollView(Context context) {
        super(context);
    }

    public NestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
