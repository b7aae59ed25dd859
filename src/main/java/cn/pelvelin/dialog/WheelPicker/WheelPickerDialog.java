/*
 * Builds its whole layout in code in onCreate: a 44dp bar with 取消, title and 确定, a one-pixel
 * divider, then the view from the subclass's makeCenterView, in a window pinned to the bottom at
 * full width. Subclasses make wheels with newWheel and refill them with fill; fill reads cycle, so
 * setCycleDisable must come before the wheels are made or refilled. titleView exists only after
 * onCreate, so a title set before show is stored and applied there.
 */
package cn.pelvelin.dialog.WheelPicker;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.util.List;

/**
 * Base of the wheel pickers: a sheet at the bottom of the screen with 取消, a title and 确定 above
 * the wheels the subclass makes. 确定 hands the picked values to the subclass's onSubmit and closes.
 */
abstract class WheelPickerDialog extends Dialog {

    /**
     * Serves as the context for every view and as the source of the screen density used by dp.
     */
    protected final Activity activity;
    private TextView titleView;
    /**
     * Empty until set; onCreate copies it into titleView.
     */
    private CharSequence titleText = "";
    /**
     * Read only in onCreate, so it must be set before the dialog is first shown.
     */
    private int topPadding;
    /** Whether the wheels may turn round from the last value to the first. */
    protected boolean cycle = true;

    WheelPickerDialog(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    /** Text between the two buttons; it may be changed while the picker shows. */
    public void setTitleText(CharSequence text) {
        titleText = text;
        if (titleView != null) {
            titleView.setText(text);
        }
    }

    /** Space above the wheels, in pixels. */
    public void setTopPadding(int topPadding) {
        this.topPadding = topPadding;
    }

    /** With true the wheels stop at their ends instead of turning round. */
    public void setCycleDisable(boolean disable) {
        cycle = !disable;
    }

    protected abstract View makeCenterView();

    protected abstract void onSubmit();

    /**
     * Rounds to the nearest pixel: at density 2.75, dp(44) is 44 * 2.75 + 0.5 = 121.5, cut to 121.
     */
    protected int dp(float v) {
        return (int) (v * activity.getResources().getDisplayMetrics().density + 0.5f);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView below, which Android requires for window features.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout top = new LinearLayout(activity);
        top.setOrientation(LinearLayout.HORIZONTAL);
        top.setGravity(Gravity.CENTER_VERTICAL);
        TextView cancel = button("取消", 0xFF666666);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        titleView = new TextView(activity);
        titleView.setGravity(Gravity.CENTER);
        titleView.setTextColor(0xFF333333);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        titleView.setText(titleText);
        TextView submit = button("确定", 0xFF0055CC);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // dismiss runs before onSubmit, so code reached from onSubmit sees the dialog
                // already dismissed.
                dismiss();
                onSubmit();
            }
        });
        top.addView(cancel);
        // Zero width with weight 1 gives the title all the space left between the two buttons,
        // which wrap their text.
        top.addView(titleView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        top.addView(submit);
        root.addView(top, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(44)));

        View line = new View(activity);
        line.setBackgroundColor(0xFFE5E5E5);
        root.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));

        View center = makeCenterView();
        // Overwrites any padding the subclass set on its view: topPadding above, 8dp below, none
        // at the sides.
        center.setPadding(0, topPadding, 0, dp(8));
        root.addView(center, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(root);

        Window window = getWindow();
        // Bottom gravity together with the full width below makes the window a sheet along the
        // screen's lower edge.
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
    }

    private TextView button(String text, int color) {
        TextView b = new TextView(activity);
        b.setText(text);
        b.setTextColor(color);
        b.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        b.setGravity(Gravity.CENTER);
        b.setPadding(dp(16), 0, dp(16), 0);
        b.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return b;
    }

    /** A wheel showing these values, turned to index. */
    protected NumberPicker newWheel(List<String> values, int index) {
        NumberPicker wheel = new NumberPicker(activity);
        // Blocks focus on the wheel's inner text field, so values are chosen by scrolling and
        // cannot be typed in.
        wheel.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        fill(wheel, values, index);
        return wheel;
    }

    /** Puts new values on a wheel and turns it to index. */
    protected void fill(NumberPicker wheel, List<String> values, int index) {
        // Clearing the old labels before changing the range keeps NumberPicker from reading an old
        // label array that is shorter than the new range.
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        // An empty list still gets the range 0..0, with a single blank label on the next line.
        wheel.setMaxValue(Math.max(0, values.size() - 1));
        wheel.setDisplayedValues(values.isEmpty() ? new String[]{""} : values.toArray(new String[0]));
        // Clamps index into range: index 5 with 3 values gives 2, and -1 gives 0; with no values
        // min(index, -1) is at most -1, so max gives 0.
        wheel.setValue(Math.max(0, Math.min(index, values.size() - 1)));
        // Applied on every fill, so a change made with setCycleDisable takes effect the next time
        // each wheel is filled.
        wheel.setWrapSelectorWheel(cycle);
    }
}
