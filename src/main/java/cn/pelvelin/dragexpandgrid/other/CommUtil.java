/*
 * Converts dp to pixels with the screen density: 5dp at density 3 gives 5 * 3 + 0.5 = 15.5, cut to
 * 15.
 */
package cn.pelvelin.dragexpandgrid.other;

import android.content.Context;

/**
 * Unit helpers of the expandable grids.
 */
public class CommUtil {

    /** dp to whole pixels, rounded. */
    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
