/*
 * Lets the user enter a lower and an upper investment amount, or pick a no-limit toggle, and
 * writes the choice into the entity held by the OrgModule singleton. initData reads that entity to
 * preset either the toggle or the two fields. The toggle listener only restyles the inputs. close
 * validates the input and saves it, and is reached from the title-bar back button, the confirm
 * button and the hardware back key. Touch dispatch hides the soft keyboard when a tap lands
 * outside the focused field, and a tap inside a field clears the no-limit toggle.
 */
package cn.pelvelin.home.my;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import cn.com.draberex.tools.Lg;
import cn.com.cninfo.ssxh.R;
import cn.pelvelin.NActivity;
import cn.pelvelin.home.my.comp.ContainsEmojiEditText;
import cn.pelvelin.home.my.comp.MyTagListView;
import cn.pelvelin.module.OrgModule;
import cn.pelvelin.org.view.Tag;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

public class InvestmentquotaActivity extends NActivity {
    private LinearLayout mytitlebar_left_button;
    private TextView mytitlebar_right_text;
    private RelativeLayout mytitlebar_right_button;
    private RelativeLayout rl_mytitlebar_title;
    private TextView mytitlebar_title;

    private MyTagListView my_tag;
    private ToggleButton bt_investmentquota_buxian;
    private RelativeLayout rl_investmentquota_buxian;
    private Button bt_investmentquota;
    private TextView tv_name_quto;
    private ContainsEmojiEditText et_investmentquota_start;
    private ContainsEmojiEditText et_investmentquota_end;


    private List<Tag> mTags = new ArrayList<Tag>();

    private String[] quotaName = {"不限"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_investmentquota);
        initImmersionBar(true);

    }

    @Override
    protected void initComp() {
        mytitlebar_left_button = findViewById(R.id.mytitlebar_left_button);
        mytitlebar_right_button = findViewById(R.id.mytitlebar_right_button);
        mytitlebar_right_text = findViewById(R.id.mytitlebar_right_text);
        mytitlebar_title = findViewById(R.id.mytitlebar_title);
        mytitlebar_title.setText("投资额度");
        mytitlebar_left_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        et_investmentquota_start = findViewById(R.id.et_investmentquota_start);
        et_investmentquota_end = findViewById(R.id.et_investmentquota_end);
        bt_investmentquota = findViewById(R.id.bt_investmentquota);
        rl_investmentquota_buxian = findViewById(R.id.rl_investmentquota_buxian);
        bt_investmentquota_buxian = findViewById(R.id.bt_investmentquota_buxian);
        tv_name_quto = findViewById(R.id.tv_name_quto);
    }

    /**
     * Saves and finishes only when the input passes its checks; each failed check shows a toast
     * and returns with the screen still open. With the toggle on, the range is stored as "0" and
     * "0" with amountFund "unlimited", which initData reads back as no limit.
     */
    private void close() {
        // Hides the keyboard first, so it is dismissed even when validation keeps the screen open.
        hideInput(this, et_investmentquota_start);
        if (bt_investmentquota_buxian.isChecked()) {
            OrgModule.getInstance().entity.startAvailFund = "0";
            OrgModule.getInstance().entity.endAvailFund = "0";
            OrgModule.getInstance().entity.amountFund = "unlimited";
        } else {
            if (!isEmpty(et_investmentquota_end.getText().toString()) && !isEmpty(et_investmentquota_start.getText().toString())){
                // The ten-character limit applies to either field; a longer value is rejected
                // before any parsing is tried.
                if (et_investmentquota_end.getText().length() > 10 || et_investmentquota_start.getText().length() > 10){
                    toast("数值长度超出限制");
                    return;
                }
                try {
                    // Worked case: start 100 and end 50 give 50 <= 100, so the save is refused;
                    // equal values are refused too.
                    if (Integer.parseInt(et_investmentquota_end.getText().toString()) <= Integer.parseInt(et_investmentquota_start.getText().toString())){
                        toast("上限数值不能小于或等于下限数值");
                        return;
                    }
                }catch (NumberFormatException e){
                    // A value that does not parse as an int, such as ten digits above 2147483647,
                    // is only logged here; the flow then goes on to the empty check and saves.
                    Lg.print("Exception", e.getMessage());
                }
            }
            // Runs after the range checks, so a single empty field is caught here whatever the
            // other field contains.
            if (isEmpty(et_investmentquota_end.getText().toString()) || isEmpty(et_investmentquota_start.getText().toString())) {
                toast("不能输入空数值");
                return;
            }
            OrgModule.getInstance().entity.startAvailFund = et_investmentquota_start.getText().toString();
            OrgModule.getInstance().entity.endAvailFund = et_investmentquota_end.getText().toString();
            // amountFund joins the two bounds with a hyphen, so start 100 and end 500 give
            // "100-500".
            OrgModule.getInstance().entity.amountFund = OrgModule.getInstance().entity.startAvailFund + "-" + OrgModule.getInstance().entity.endAvailFund;
        }
        finish();
    }

    @Override
    protected void initListener() {
        bt_investmentquota.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // The listener changes appearance only; close decides what to store from the toggle's
        // checked state.
        bt_investmentquota_buxian.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked){
                    rl_investmentquota_buxian.setBackground(getResources().getDrawable(R.drawable.select_industry_subitem_bg));
                    bt_investmentquota_buxian.setBackground(getResources().getDrawable(R.drawable.screen_selected_bg));
                    bt_investmentquota_buxian.setTextColor(getResources().getColor(R.color.blue_uniform));
                    tv_name_quto.setTextColor(Color.parseColor("#797979"));
                    et_investmentquota_start.setTextColor(Color.parseColor("#797979"));
                    et_investmentquota_end.setTextColor(Color.parseColor("#797979"));
                    // Hiding the cursors marks the range as inactive while no-limit is chosen; the
                    // fields keep their text, and close ignores that text while the toggle is
                    // checked.
                    et_investmentquota_start.setCursorVisible(false);
                    et_investmentquota_end.setCursorVisible(false);
                }else{
                    rl_investmentquota_buxian.setBackground(getResources().getDrawable(R.drawable.unselect_subitem_industry_bg));
                    bt_investmentquota_buxian.setBackground(getResources().getDrawable(R.drawable.transparent_bg));
                    bt_investmentquota_buxian.setTextColor(getResources().getColor(R.color.tag_bond));
                    tv_name_quto.setTextColor(Color.parseColor("#383838"));
                    et_investmentquota_start.setTextColor(Color.parseColor("#383838"));
                    et_investmentquota_end.setTextColor(Color.parseColor("#383838"));
                    et_investmentquota_start.setCursorVisible(true);
                    et_investmentquota_end.setCursorVisible(true);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
            }
        });
    }


    @Override
    protected void initData() {

        // Restores the last saved choice: "unlimited", a missing bound, or both bounds equal to
        // "0" select the toggle, and any other pair fills the two fields.
        String amountFund = OrgModule.getInstance().entity.amountFund;
        String startAvailFund = OrgModule.getInstance().entity.startAvailFund;
        String endAvailFund = OrgModule.getInstance().entity.endAvailFund;
        // When amountFund is empty, the else branch below applies the same bound checks as the
        // non-"unlimited" case.
        if (!isEmpty(amountFund)){
            if ("unlimited".equals(amountFund)){
                bt_investmentquota_buxian.setChecked(true);
            }else {
                //判断是否有值
                if (isEmpty(startAvailFund) || isEmpty(endAvailFund)){
                    bt_investmentquota_buxian.setChecked(true);
                }else if ("0".equals(startAvailFund) && "0".equals(endAvailFund)){
                    bt_investmentquota_buxian.setChecked(true);
                }else {
                    et_investmentquota_start.setText(startAvailFund);
                    et_investmentquota_end.setText(endAvailFund);
                }
            }
        }else {
            //判断是否有值
            if (isEmpty(startAvailFund) || isEmpty(endAvailFund)){
                bt_investmentquota_buxian.setChecked(true);
            }else if ("0".equals(startAvailFund) && "0".equals(endAvailFund)){
                bt_investmentquota_buxian.setChecked(true);
            }else {
                et_investmentquota_start.setText(startAvailFund);
                et_investmentquota_end.setText(endAvailFund);
            }
        }
    }


    /**
     * 隐藏软件盘
     * @param mContext
     * @param view
     */
    private void hideInput(Context mContext, View view) {
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(),0); //隐藏键盘
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN is checked for keyboard hiding and is then passed on as usual; other
        // actions go to the window and fall back to onTouchEvent.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // 获得当前得到焦点的View，一般情况下就是EditText（特殊情况就是轨迹求或者实体案件会移动焦点）
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
            return super.dispatchTouchEvent(ev);
        }
        // 必不可少，否则所有的组件都不会有TouchEvent了
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }
    /**
     * 根据EditText所在坐标和用户点击的坐标相对比，来判断是否隐藏键盘，因为当用户点击EditText时没必要隐藏
     *
     * @param v
     * @param event
     * @return
     */
    private boolean isShouldHideInput(View v, MotionEvent event) {
        // Compares the tap with the focused field's bounds in window coordinates; the strict
        // comparisons treat a tap exactly on an edge as outside.
        if (v != null && (v instanceof EditText)) {
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            int left = l[0],
                    top = l[1],
                    bottom = top + v.getHeight(),
                    right = left + v.getWidth();
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom){
                // A tap inside a field also clears the no-limit toggle, which fires its listener
                // and restores the editable styling, so typing switches the screen back to a
                // range.
                bt_investmentquota_buxian.setChecked(false);
                // 点击EditText的事件，忽略它。
                return false;
            } else {
                return true;
            }
        }
        // 如果焦点不是EditText则忽略，这个发生在视图刚绘制完，第一个焦点不在EditText上，和用户用轨迹球选择其他的焦点
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed and routed through close, so the screen closes only when the entered
        // values pass validation.
        if (keyCode == KeyEvent.KEYCODE_BACK){
            close();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
