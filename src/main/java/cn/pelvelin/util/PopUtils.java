/*
 * Helpers for two overlays. showpop configures a PopupWindow and shows it centred in the window
 * that holds the given view. dismiss closes a BottomDialog that it finds by tag in an activity's
 * support fragment manager.
 */
package cn.pelvelin.util;

import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import androidx.fragment.app.Fragment;

import cn.com.draberex.BasicActivity;
import cn.pelvelin.bottomdialog.BottomDialog;

public class PopUtils {

    public static void showpop(PopupWindow pop, View view) {
        // With clipping off, the popup may extend past the screen edges instead of being fitted
        // inside them.
        pop.setClippingEnabled(false);
        pop.setFocusable(false);
        pop.setOutsideTouchable(false);
        pop.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // The view only supplies the window to attach to, and the zero offsets put the popup at
        // the exact centre.
        pop.showAtLocation(view, Gravity.CENTER, 0, 0);
    }

    public static void dismiss(BasicActivity activity, String key) {

        Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag(key);
        // A missing tag does nothing, but the cast is unchecked, so the tag must belong to a
        // BottomDialog.
        if (null != fragment) {
            ((BottomDialog) fragment).dismiss();
        }

    }
}
