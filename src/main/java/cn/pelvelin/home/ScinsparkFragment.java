/*
 * Shows a partner list inside a single-page slide container under a title bar whose right button
 * opens a sort popup. initComp wires the views, and the layout inflater it stores is what
 * showPopSearch later uses to build the popup. Choosing a row in the popup re-highlights the rows
 * through setSort, writes a sort code into the shared ProjectModule singleton, calls initData on
 * the list component and dismisses the popup. "showsortblack" and "closesortblack" broadcasts are
 * sent as the popup opens and closes, so another part of the app can react to its visibility.
 */
package cn.pelvelin.home;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.draberex.comp.SlidePageComponent;
import cn.com.cninfo.ssxh.R;
import cn.pelvelin.My.Component.QueryScinsparkListComponent;
import cn.pelvelin.NFragment;
import cn.pelvelin.home.my.comp.TableTitleComponent;
import cn.pelvelin.module.ProjectModule;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class ScinsparkFragment extends NFragment {


    private TextView mytitlebar_title;
    private LinearLayout mytitlebar_left_button;
    private RelativeLayout mytitlebar_right_button;
    private RelativeLayout rl_mytitlebar_title;
    private ImageView mytitlebar_right_shape;
    private TextView mytitlebar_right_text;
    /**
     * Assigned in initComp and used by showPopSearch to inflate the popup, so the popup can only
     * be built after initComp has run.
     */
    private LayoutInflater layoutInflater;

    private SlidePageComponent spc;
    private TableTitleComponent titleComp;
    private QueryScinsparkListComponent component;
    /**
     * Created lazily on the first showPopSearch call and reused afterwards, so the row highlight
     * chosen last time is still shown when the popup is reopened.
     */
    private PopupWindow popWindow;

    @Override
    protected int create() {
        return R.layout.fragment_scinspark;
    }

    @Override
    protected void initData() {

    }

    /**
     * Looks up the title-bar views, hides the left button and sets the title and the right-button
     * label. It then places one QueryScinsparkListComponent page in the slide container.
     */
    @Override
    protected void initComp() {
        mytitlebar_left_button = (LinearLayout) findViewById(R.id.mytitlebar_left_button);
        mytitlebar_left_button.setVisibility(View.INVISIBLE);

        mytitlebar_right_button = (RelativeLayout) findViewById(R.id.mytitlebar_right_button);
        mytitlebar_right_text = (TextView) findViewById(R.id.mytitlebar_right_text);
        mytitlebar_right_shape = (ImageView) findViewById(R.id.mytitlebar_right_shape);
        mytitlebar_title = (TextView) findViewById(R.id.mytitlebar_title);
        mytitlebar_title.setText("合作方");
        mytitlebar_right_text.setText("排序");
        mytitlebar_right_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button itself is passed as the anchor, so the popup drops down directly
                // below the right side of the title bar.
                showPopSearch(mytitlebar_right_button);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        layoutInflater = (LayoutInflater) activity.getSystemService(activity.LAYOUT_INFLATER_SERVICE);

        // The tab bar is still bound to the pager below but is hidden, because the container only
        // ever holds one page.
        titleComp = new TableTitleComponent(activity, findViewById(R.id.fragment_scinspark_linearlayout_tabbar));
        spc = new SlidePageComponent(activity,  findViewById(R.id.fragment_scinspark_relativelayout_body));
        component = new QueryScinsparkListComponent(activity);
        spc.addPage(component.getView());
        titleComp.setVisibility(View.GONE);
        titleComp.setViewPager(spc.viewpager);
    }

    @Override
    protected void initListener() {

    }

    /**
     * On the first call it inflates the menu, gives the time row the initial highlight and
     * attaches the four row listeners. Those listeners capture the row views, so later calls skip
     * straight to configuring and showing the existing window. Every call reapplies the window
     * settings, shows it under pathButton, replaces the dismiss listener and sends
     * "showsortblack".
     */
    public void showPopSearch(View pathButton) {

        if (popWindow == null) {
            final View menuView = layoutInflater.inflate(R.layout.pop_fragment_scinspark_votesort, null);
            // The last argument makes the window focusable from the start, which is what lets the
            // focus-change listener below see focus being lost.
            popWindow = new PopupWindow(menuView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            LinearLayout ll_pop_myprosort_time = (LinearLayout) menuView.findViewById(R.id.ll_pop_myprosort_time);
            LinearLayout ll_pop_myprosort_see = (LinearLayout) menuView.findViewById(R.id.ll_pop_myprosort_see);
            LinearLayout ll_pop_myprosort_down = (LinearLayout) menuView.findViewById(R.id.ll_pop_myprosort_down);
            LinearLayout ll_pop_myprosort_card = (LinearLayout) menuView.findViewById(R.id.ll_pop_myprosort_card);
            final TextView tv_pop_myprosort_time = (TextView) menuView.findViewById(R.id.tv_pop_myprosort_time);
            final TextView tv_pop_myprosort_see = (TextView) menuView.findViewById(R.id.tv_pop_myprosort_see);
            final TextView tv_pop_myprosort_down = (TextView) menuView.findViewById(R.id.tv_pop_myprosort_down);
            final TextView tv_pop_myprosort_card = (TextView) menuView.findViewById(R.id.tv_pop_myprosort_card);
            final ImageView iv_pop_myprosort_time = (ImageView) menuView.findViewById(R.id.iv_pop_myprosort_time);
            final ImageView iv_pop_myprosort_see = (ImageView) menuView.findViewById(R.id.iv_pop_myprosort_see);
            final ImageView iv_pop_myprosort_down = (ImageView) menuView.findViewById(R.id.iv_pop_myprosort_down);
            final ImageView iv_pop_myprosort_card = (ImageView) menuView.findViewById(R.id.iv_pop_myprosort_card);
            tv_pop_myprosort_time.setTextColor(Color.parseColor("#0055cc"));
            tv_pop_myprosort_see.setTextColor(Color.parseColor("#a0a0a0"));
            tv_pop_myprosort_down.setTextColor(Color.parseColor("#a0a0a0"));
            tv_pop_myprosort_card.setTextColor(Color.parseColor("#a0a0a0"));
            iv_pop_myprosort_time.setVisibility(View.VISIBLE);
            iv_pop_myprosort_see.setVisibility(View.INVISIBLE);
            iv_pop_myprosort_down.setVisibility(View.INVISIBLE);
            iv_pop_myprosort_card.setVisibility(View.INVISIBLE);
            // Each row passes its 1-based position to setSort and stores that position minus one
            // as the sort code. For example, the second row calls setSort with 2 and stores "1".
            // The code is written before component.initData() is called, so that call can read the
            // new value.
            ll_pop_myprosort_time.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setSort(tv_pop_myprosort_time, tv_pop_myprosort_see, tv_pop_myprosort_down, tv_pop_myprosort_card,
                            iv_pop_myprosort_time, iv_pop_myprosort_see, iv_pop_myprosort_down, iv_pop_myprosort_card, 1);
                    ProjectModule.getInstance().scinsparksort = "0";
                    component.initData();
                    // Dismissing also fires poponDismissListener, which sends "closesortblack" as
                    // well, so a receiver gets it more than once per selection.
                    popWindow.dismiss();
                    activity.sendBroadcast(new Intent("closesortblack"));
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            ll_pop_myprosort_see.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setSort(tv_pop_myprosort_time, tv_pop_myprosort_see, tv_pop_myprosort_down, tv_pop_myprosort_card,
                            iv_pop_myprosort_time, iv_pop_myprosort_see, iv_pop_myprosort_down, iv_pop_myprosort_card, 2);
                    ProjectModule.getInstance().scinsparksort = "1";
                    component.initData();
                    popWindow.dismiss();
                    activity.sendBroadcast(new Intent("closesortblack"));
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            ll_pop_myprosort_down.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setSort(tv_pop_myprosort_time, tv_pop_myprosort_see, tv_pop_myprosort_down, tv_pop_myprosort_card,
                            iv_pop_myprosort_time, iv_pop_myprosort_see, iv_pop_myprosort_down, iv_pop_myprosort_card, 3);
                    ProjectModule.getInstance().scinsparksort = "2";
                    component.initData();
                    popWindow.dismiss();
                    activity.sendBroadcast(new Intent("closesortblack"));
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            ll_pop_myprosort_card.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setSort(tv_pop_myprosort_time, tv_pop_myprosort_see, tv_pop_myprosort_down, tv_pop_myprosort_card,
                            iv_pop_myprosort_time, iv_pop_myprosort_see, iv_pop_myprosort_down, iv_pop_myprosort_card, 4);
                    ProjectModule.getInstance().scinsparksort = "3";
                    component.initData();
                    popWindow.dismiss();
                    activity.sendBroadcast(new Intent("closesortblack"));
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            // A second way to close the popup: when its content view loses focus, the window is
            // dismissed and "closesortblack" is sent.
            popWindow.getContentView().setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (!hasFocus) { // lose focus
                        popWindow.dismiss();
                        activity.sendBroadcast(new Intent("closesortblack"));
                    }
                }
            });

        }
        //设置弹出窗体可点击
        popWindow.setFocusable(true);
        // Outside touches together with the background set below let a tap outside the popup
        // dismiss it.
        popWindow.setOutsideTouchable(true);
        // 如果不设置PopupWindow的背景，有些版本就会出现一个问题：触发不了dismiss事件
        ColorDrawable dw = new ColorDrawable(0x0000);
        //设置弹出窗体的背景
        popWindow.setBackgroundDrawable(dw);
        // Resize mode is applied on every show, not only when the window is first created.
        popWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        //显示窗体
        popWindow.showAsDropDown(pathButton, 0, 0);
        //监听pop弹窗消失事件
        popWindow.setOnDismissListener(new poponDismissListener());
        // Sent after the window is shown. Its counterpart "closesortblack" is sent from the row
        // handlers, the focus-loss handler and the dismiss listener.
        activity.sendBroadcast(new Intent("showsortblack"));
    }

    /**
     * Gives the row at position i (1 = time, 2 = see, 3 = down, 4 = card) the blue text and a
     * visible marker. The other three rows get grey text and an invisible marker, which keeps
     * their space in the layout.
     */
    private void setSort(TextView tv_pop_myprosort_time, TextView tv_pop_myprosort_see, TextView tv_pop_myprosort_down, TextView tv_pop_myprosort_card,
                         ImageView iv_pop_myprosort_time, ImageView iv_pop_myprosort_see, ImageView iv_pop_myprosort_down, ImageView iv_pop_myprosort_card, int i) {
        // Any value of i outside 1 to 4 matches no case, so every row keeps its current style.
        switch (i) {
            case 1:
                tv_pop_myprosort_time.setTextColor(Color.parseColor("#0055cc"));
                tv_pop_myprosort_see.setTextColor(Color.parseColor("#a0a0a0"));
                tv_pop_myprosort_down.setTextColor(Color.parseColor("#a0a0a0"));
                tv_pop_myprosort_card.setTextColor(Color.parseColor("#a0a0a0"));
                iv_pop_myprosort_time.setVisibility(View.VISIBLE);
                iv_pop_myprosort_see.setVisibility(View.INVISIBLE);
                iv_pop_myprosort_down.setVisibility(View.INVISIBLE);
                iv_pop_myprosort_card.setVisibility(View.INVISIBLE);
                break;
            case 2:
                tv_pop_myprosort_time.setTextColor(Color.parseColor("#a0a0a0"));
                tv_pop_myprosort_see.setTextColor(Color.parseColor("#0055cc"));
                tv_pop_myprosort_down.setTextColor(Color.parseColor("#a0a0a0"));
                tv_pop_myprosort_card.setTextColor(Color.parseColor("#a0a0a0"));
                iv_pop_myprosort_time.setVisibility(View.INVISIBLE);
                iv_pop_myprosort_see.setVisibility(View.VISIBLE);
                iv_pop_myprosort_down.setVisibility(View.INVISIBLE);
                iv_pop_myprosort_card.setVisibility(View.INVISIBLE);
                break;
            case 3:
                tv_pop_myprosort_time.setTextColor(Color.parseColor("#a0a0a0"));
                tv_pop_myprosort_see.setTextColor(Color.parseColor("#a0a0a0"));
                tv_pop_myprosort_down.setTextColor(Color.parseColor("#0055cc"));
                tv_pop_myprosort_card.setTextColor(Color.parseColor("#a0a0a0"));
                iv_pop_myprosort_time.setVisibility(View.INVISIBLE);
                iv_pop_myprosort_see.setVisibility(View.INVISIBLE);
                iv_pop_myprosort_down.setVisibility(View.VISIBLE);
                iv_pop_myprosort_card.setVisibility(View.INVISIBLE);
                break;
            case 4:
                tv_pop_myprosort_time.setTextColor(Color.parseColor("#a0a0a0"));
                tv_pop_myprosort_see.setTextColor(Color.parseColor("#a0a0a0"));
                tv_pop_myprosort_down.setTextColor(Color.parseColor("#a0a0a0"));
                tv_pop_myprosort_card.setTextColor(Color.parseColor("#0055cc"));
                iv_pop_myprosort_time.setVisibility(View.INVISIBLE);
                iv_pop_myprosort_see.setVisibility(View.INVISIBLE);
                iv_pop_myprosort_down.setVisibility(View.INVISIBLE);
                iv_pop_myprosort_card.setVisibility(View.VISIBLE);
                break;
        }

    }

    /**
     * Registered again on each showPopSearch call, so only the most recent instance is attached.
     */
    class poponDismissListener implements PopupWindow.OnDismissListener {
        //在dismiss中恢复透明度
        @Override
        public void onDismiss() {
            activity.sendBroadcast(new Intent("closesortblack"));
        }
    }
}
