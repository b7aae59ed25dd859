/* Plain stand-in for ImmersionBar (status/navigation bar styling): takes the chained settings and styles nothing. */
package com.gyf.immersionbar;

import android.app.Activity;
import android.view.View;

public class ImmersionBar {
    private ImmersionBar() {
    }

    public static ImmersionBar with(Activity activity) {
        return new ImmersionBar();
    }

    public ImmersionBar statusBarColor(int colorRes) { return this; }
    public ImmersionBar statusBarColor(String color) { return this; }
    public ImmersionBar statusBarDarkFont(boolean darkFont) { return this; }
    public ImmersionBar statusBarDarkFont(boolean darkFont, float alpha) { return this; }
    public ImmersionBar fitsSystemWindows(boolean fits) { return this; }
    public ImmersionBar transparentBar() { return this; }
    public ImmersionBar statusBarView(int viewId) { return this; }
    public ImmersionBar fullScreen(boolean fullScreen) { return this; }
    public ImmersionBar hideBar(BarHide barHide) { return this; }
    public ImmersionBar titleBar(View view) { return this; }
    public ImmersionBar titleBar(int viewId) { return this; }

    /**
     * Does nothing here, whereas ImmersionBar's init applies the chained bar settings to the
     * activity's window.
     */
    public void init() {
    }
}
