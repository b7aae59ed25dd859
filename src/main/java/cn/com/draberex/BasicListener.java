/*
 * Click listener base that keeps the activity it was created with for subclasses.
 */
package cn.com.draberex;

import android.view.View;

public abstract class BasicListener implements View.OnClickListener {
    protected BasicActivity activity;

    public BasicListener(BasicActivity activity) {
        this.activity = activity;
    }
}
