/*
 * Edits the organization's investment-case text, which is capped at 500 characters. initComp reads
 * invtpersnCase from the shared OrgModule entity, cuts it to 500 characters, and fills the field
 * and the counter. initListener attaches a watcher that keeps the counter and its color in step,
 * and writes each edit, trimmed, back to that same entity. initData refills the field from the
 * entity when the value is non-empty. Both title-bar buttons hide the keyboard before leaving, and
 * dispatchTouchEvent hides it when a press lands outside the focused input.
 */
package cn.pelvelin.home.my;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.cninfo.ssxh.R;
import cn.pelvelin.NActivity;
import cn.pelvelin.home.my.comp.ContainsEmojiEditText;
import cn.pelvelin.module.OrgModule;
import cn.pelvelin.util.StringUtils;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

/**
 * CN: 投资案例编辑页，输入内容实时写入 OrgEntity.invtpersnCase，右上角【保存】按钮收起输入法后 finish() 退出当前页
 */
public class PortfolioActivity extends NActivity {
    private LinearLayout mytitlebar_left_button;
    private TextView mytitlebar_right_text;
    private ContainsEmojiEditText et_input_portfolio;
    private TextView tv_length_my_portfolio;
    private TextView tv_maxlength_my_portfolio;
    private RelativeLayout mytitlebar_right_button;
    private TextView mytitlebar_title;
    private RelativeLayout rl_mytitlebar_title;
    /**
     * Value loaded from the entity in initComp, cut to at most 500 characters before it is shown.
     */
    private String stringPortfolio;
    /**
     * Latest text seen by the watcher, already limited to 500 characters.
     */
    private String portfolioChange;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_portfolio);
        initImmersionBar(true);
    }

    /**
     * Must run before initListener, because the watcher is attached to et_input_portfolio, which
     * is only looked up here.
     */
    @Override
    protected void initComp() {

        mytitlebar_left_button = (LinearLayout) findViewById(R.id.mytitlebar_left_button);
        mytitlebar_right_button = (RelativeLayout) findViewById(R.id.mytitlebar_right_button);
        mytitlebar_right_text = (TextView) findViewById(R.id.mytitlebar_right_text);
        mytitlebar_title = (TextView) findViewById(R.id.mytitlebar_title);
        mytitlebar_title.setText("投资案例");
        mytitlebar_right_text.setText("保存");
        mytitlebar_left_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideInput(PortfolioActivity.this, et_input_portfolio);
                popActivity();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        mytitlebar_right_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideInput(PortfolioActivity.this, et_input_portfolio);
                // No save call is needed here because the text watcher already writes every
                // edit to OrgEntity.invtpersnCase.
                finish(); // 退出当前页
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        et_input_portfolio = (ContainsEmojiEditText) findViewById(R.id.et_input_portfolio);
        // May be null; then the field and counter are left as the layout defines them.
        stringPortfolio = OrgModule.getInstance().entity.invtpersnCase; // 我的投资案例

        tv_length_my_portfolio = (TextView) findViewById(R.id.tv_length_my_portfolio);
        tv_maxlength_my_portfolio = (TextView) findViewById(R.id.tv_maxlength_my_portfolio);
        int length = 0;
        if (stringPortfolio != null) {
            // Counter color rule shared with the watcher: exactly 500 or more turns both counter
            // labels red, and under 500 turns them bondgray. Example: a stored case of 520
            // characters is cut to its first 500, the counter shows 500 and turns red.
            if (stringPortfolio.length() == 500) {
                tv_length_my_portfolio.setTextColor(getResources().getColor(R.color.red));
                tv_maxlength_my_portfolio.setTextColor(getResources().getColor(R.color.red));
            }
            if (stringPortfolio.length() > 500) {
                stringPortfolio = stringPortfolio.substring(0, 500);
                length = 500;
                tv_length_my_portfolio.setTextColor(getResources().getColor(R.color.red));
                tv_maxlength_my_portfolio.setTextColor(getResources().getColor(R.color.red));
            } else {
                length = stringPortfolio.length();
            }

            et_input_portfolio.setText(stringPortfolio);
            tv_length_my_portfolio.setText(length + "");
            if (stringPortfolio.length() < 500) {
                tv_length_my_portfolio.setTextColor(getResources().getColor(R.color.bondgray));
                tv_maxlength_my_portfolio.setTextColor(getResources().getColor(R.color.bondgray));
            }
        }



    }

    @Override
    protected void initListener() {
        //文本显示限定字数
        et_input_portfolio.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

                // Same color rule as initComp; exactly 500 also falls into the else branch below,
                // which updates the count.
                if (editable.length() == 500) {
                    tv_length_my_portfolio.setTextColor(getResources().getColor(R.color.red));
                    tv_maxlength_my_portfolio.setTextColor(getResources().getColor(R.color.red));
                }
                if (editable.length() > 500) {
                    // Over the limit, for example after pasting up to 520 characters: a reminder
                    // is shown and the text is cut to its first 500.
                    showReminderDismissContent("投资案例字数不能超过500字哦!", "#111111", false);
                    String content = editable.toString();
                    content = content.substring(0, 500);
                    portfolioChange = content;
                    // This setText runs the watcher again with exactly 500 characters, and that
                    // pass takes the else branch.
                    et_input_portfolio.setText(portfolioChange);
                    tv_length_my_portfolio.setText("500");
                    tv_length_my_portfolio.setTextColor(getResources().getColor(R.color.red));
                    tv_maxlength_my_portfolio.setTextColor(getResources().getColor(R.color.red));
                } else {
                    // Counts the field's current text, so the counter matches what is displayed,
                    // including leading and trailing spaces.
                    portfolioChange = et_input_portfolio.getText().toString();
                    tv_length_my_portfolio.setText(portfolioChange.length() + "");
                    if (editable.length() < 500) {
                        tv_length_my_portfolio.setTextColor(getResources().getColor(R.color.bondgray));
                        tv_maxlength_my_portfolio.setTextColor(getResources().getColor(R.color.bondgray));
                    }
                }

                // Every change is written back, so clearing the field stores an empty case. The
                // stored value is trimmed, so it can be shorter than the counter shows.
                if (editable != null) {
                    String s = editable.toString().trim();
                    OrgModule.getInstance().entity.invtpersnCase=s;
                }

            }
        });


    }

    /**
     * Unlike initComp this does not truncate. If the watcher is already attached, this setText
     * runs it, which applies the 500-character limit and writes the text back.
     */
    @Override
    protected void initData() {
        if(!StringUtils.isEmpty(OrgModule.getInstance().entity.invtpersnCase)){
            et_input_portfolio.setText(OrgModule.getInstance().entity.invtpersnCase);
        }
    }

    /**
     * 隐藏输入法
     */
    private void hideInput(Context context, View view) {
        // Uses the given view's window token, so that view must be attached to a window for the
        // keyboard to be hidden.
        InputMethodManager imm = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * 点击输入框以外区域输入法消失
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only a press (ACTION_DOWN) can hide the keyboard; the event is still passed to super so
        // the touched view receives it.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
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
        // Other actions go to the window first, and fall back to the activity's onTouchEvent when
        // no view consumed them.
        return onTouchEvent(ev);
    }

    /**
     * Returns true only when the focused view is an EditText and the touch lies outside its window
     * bounds; a null or non-EditText focus never hides the keyboard.
     */
    private boolean isShouldHideInput(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            // Bounds are strict, so a touch exactly on an edge counts as outside. Example: a field
            // at left 40 with width 600 has right 640, so a press at x 640 hides the keyboard.
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                // 点击的是输入框区域，保留点击EditText的事件
                return false;
            } else {
                return true;
            }
        }
        return false;
    }


}
