/* Plain stand-in for Gensee's GSDocViewGx, the live document view: a plain View that shows no document. */
package com.gensee.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class GSDocViewGx extends View {
    public GSDocViewGx(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void destroy() {
    }
}
