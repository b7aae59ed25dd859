/*
 * LinearLayout with an extra addView overload that appends a child and, when the child is a
 * RelativeLayout, finds its position in the container along with its industry name label and
 * toggle.
 */
package cn.pelvelin.vnextproject.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import cn.com.cninfo.ssxh.R;
import cn.syvavik.service.response.GetProjectDetailResponse;

public class VnexTradeContainerLayout extends LinearLayout {

    private Context mcontext;

    public VnexTradeContainerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mcontext = context;
    }

    public void addView(View child, GetProjectDetailResponse.SparksList t) {
        super.addView(child);
        if (child instanceof RelativeLayout) {
            // Read after super.addView, so this is the last position, childCount - 1.
            int index = this.indexOfChild(child);
            RelativeLayout view = (RelativeLayout) child;
            TextView name = (TextView) view.findViewById(R.id.industry_name);
            ToggleButton tb = (ToggleButton) view.findViewById(R.id.industry_tb);

        }
    }

}
