/*
 * Covers the system bars with coloured strips by adding plain Views to the activity's decor view.
 * The strip heights come from the platform dimensions status_bar_height and navigation_bar_height.
 * Each strip is created on the first enable and afterwards only shown or hidden.
 * setStatusBarTintResource does nothing until the status strip exists.
 */
package cn.pelvelin;

import android.app.Activity;
import android.content.res.Resources;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * 透明状态栏/导航栏的着色：在窗口的状态栏（和导航栏）位置放一块着色的视图。
 * The window must already be translucent (FLAG_TRANSLUCENT_STATUS / _NAVIGATION).
 */
public class SystemStatusManager {

    private final Activity activity;
    private View statusBarTintView;
    private View navigationBarTintView;

    public SystemStatusManager(Activity activity) {
        this.activity = activity;
    }

    /** 是否为状态栏着色 */
    public void setStatusBarTintEnabled(boolean enabled) {
        if (enabled && statusBarTintView == null) {
            // Created only on an enable, so disabling first leaves it null and the visibility step
            // that follows does nothing.
            statusBarTintView = addTintView(systemDimen("status_bar_height"), Gravity.TOP);
        }
        if (statusBarTintView != null) {
            statusBarTintView.setVisibility(enabled ? View.VISIBLE : View.GONE);
        }
    }

    /** 是否为导航栏着色（有虚拟导航栏时） */
    public void setNavigationBarTintEnabled(boolean enabled) {
        if (enabled && navigationBarTintView == null) {
            int height = systemDimen("navigation_bar_height");
            // A height of 0, meaning the dimension was not found, creates no strip, so enabling
            // does nothing further.
            if (height > 0) {
                navigationBarTintView = addTintView(height, Gravity.BOTTOM);
            }
        }
        if (navigationBarTintView != null) {
            navigationBarTintView.setVisibility(enabled ? View.VISIBLE : View.GONE);
        }
    }

    /** 状态栏颜色（颜色资源） */
    public void setStatusBarTintResource(int res) {
        if (statusBarTintView != null) {
            statusBarTintView.setBackgroundResource(res);
        }
    }

    /**
     * The strip is added last to the decor view, so it is drawn above the content. Its gravity
     * places it at the top or bottom edge through the FrameLayout params.
     */
    private View addTintView(int height, int gravity) {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        View v = new View(activity);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        lp.gravity = gravity;
        v.setLayoutParams(lp);
        decor.addView(v);
        return v;
    }

    private int systemDimen(String name) {
        Resources res = activity.getResources();
        // Looks the dimension up by name in the framework's "android" package; an id of 0 means
        // not found and yields a height of 0.
        int id = res.getIdentifier(name, "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }
}
