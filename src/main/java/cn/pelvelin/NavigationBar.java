/*
 * Builds a title bar in code from three TextViews: a back button on the left that finishes the
 * owning activity, a centred title, and a right button that starts hidden. Each public method that
 * shows something calls display. On first use, display moves the activity's content views below
 * the bar; after that it only makes the bar visible again. hidden only changes visibility, so once
 * inserted the bar stays in the view tree.
 */
package cn.pelvelin;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.draberex.BasicActivity;

/**
 * 导航栏：返回按钮、标题、右侧按钮。
 * NActivity gives every screen one (field navigationBar). It stays hidden, so screens that draw
 * their own title bar are unchanged, and it is put above the screen's layout the first time a
 * screen uses it for its title or its buttons (setTitle, displayButtons, displayRightButton,
 * setTextRightButton), or sets an activity title without having a title bar of its own.
 */
public class NavigationBar extends RelativeLayout {

    /** 返回按钮：默认关闭当前页面 */
    public TextView leftBtn;
    /** 标题 */
    public TextView titleText;
    /** 右侧按钮：默认隐藏 */
    public TextView rightBtn;

    /**
     * Used to finish the screen from the back button and to find android.R.id.content in display.
     */
    private final Activity activity;

    public NavigationBar(final Activity activity) {
        super(activity);
        this.activity = activity;
        setBackgroundColor(Color.parseColor("#0055cc"));
        // GONE takes no space, so even after insertion the bar does not affect the layout until
        // display runs.
        setVisibility(View.GONE);
        // Padding of 12 dp in pixels; for example, 36 px at density 3.0.
        int pad = dp(12);

        leftBtn = new TextView(activity);
        leftBtn.setTextColor(Color.WHITE);
        leftBtn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        leftBtn.setGravity(Gravity.CENTER_VERTICAL);
        leftBtn.setPadding(pad, 0, pad, 0);
        // The back text is the title the previous screen left in backActivityTitle.
        leftBtn.setText(TextUtils.isEmpty(BasicActivity.backActivityTitle) ? "返回" : BasicActivity.backActivityTitle);
        leftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        addView(leftBtn, lp);

        titleText = new TextView(activity);
        titleText.setTextColor(Color.WHITE);
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        titleText.setGravity(Gravity.CENTER);
        lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        addView(titleText, lp);

        rightBtn = new TextView(activity);
        rightBtn.setTextColor(Color.WHITE);
        rightBtn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        rightBtn.setGravity(Gravity.CENTER);
        rightBtn.setPadding(pad, 0, pad, 0);
        rightBtn.setVisibility(View.GONE);
        lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        addView(rightBtn, lp);
    }

    private int dp(float v) {
        // Adding 0.5 before the int cast rounds to the nearest pixel. For example, 15 dp at
        // density 1.5 is 22.5, plus 0.5 gives 23 px.
        return (int) (v * getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Puts the bar above the screen's layout (once) and makes it visible.
     */
    void display() {
        // getParent is null only before the first insertion, so the views are moved at most once
        // per bar.
        if (getParent() == null) {
            ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
            if (content == null) {
                // Returns without showing the bar; a later call can try the insertion again.
                return;
            }
            LinearLayout wrapper = new LinearLayout(activity);
            wrapper.setOrientation(LinearLayout.VERTICAL);
            // Full width and a fixed height of 48 dp.
            wrapper.addView(this, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, dp(48)));
            // The screen's own layout keeps all the room below the bar.
            while (content.getChildCount() > 0) {
                // Always takes index 0, because removeViewAt shifts the remaining children down.
                // Each child gets height 0 and weight 1, so a single child fills everything below
                // the bar and several children share that space equally.
                View child = content.getChildAt(0);
                content.removeViewAt(0);
                wrapper.addView(child, new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
            }
            // The wrapper becomes the content frame's only child, in place of the views it took
            // over.
            content.addView(wrapper, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        setVisibility(View.VISIBLE);
    }

    /** 隐藏导航栏 */
    public void hidden() {
        // The bar stays in the layout, but its 48 dp slot collapses because a GONE child takes no
        // space.
        setVisibility(View.GONE);
    }

    public void setTitle(String title) {
        titleText.setText(title);
        display();
    }

    /** 显示左右两个按钮 */
    public void displayButtons() {
        leftBtn.setVisibility(View.VISIBLE);
        rightBtn.setVisibility(View.VISIBLE);
        display();
    }

    public void displayRightButton() {
        rightBtn.setVisibility(View.VISIBLE);
        display();
    }

    /** 右侧按钮的文字，并显示该按钮 */
    public void setTextRightButton(String text) {
        rightBtn.setText(text);
        rightBtn.setVisibility(View.VISIBLE);
        display();
    }

    /** 右侧按钮四周的图标，null 表示无图标 */
    public void setRightIcon(Drawable left, Drawable top, Drawable right, Drawable bottom) {
        // Drawables are drawn at their own intrinsic size. Neither setRightIcon overload calls
        // display, so setting icons alone does not show the bar.
        rightBtn.setCompoundDrawablesWithIntrinsicBounds(left, top, right, bottom);
    }

    /** 右侧按钮四周的图标资源，0 表示无图标 */
    public void setRightIcon(int left, int top, int right, int bottom) {
        rightBtn.setCompoundDrawablesWithIntrinsicBounds(left, top, right, bottom);
    }
}
