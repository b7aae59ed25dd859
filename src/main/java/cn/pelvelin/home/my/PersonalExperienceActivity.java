/*
 * Edits the personal-experience text stored in OrgModule's entity.descri, holds it to 500
 * characters and shows a live count beside the limit. initComp reads descri, cuts it to 500 and
 * fills the box and counter. initListener then attaches a TextWatcher that recolours the counter,
 * cuts longer input and writes each change back to entity.descri; it uses the box found in
 * initComp, so initComp must run first. initData puts the stored text into the box again when it
 * is not empty. Both title-bar buttons hide the soft keyboard, the left one also pops the
 * activity, and dispatchTouchEvent hides the keyboard when a press lands outside the focused
 * EditText.
 */
package cn.pelvelin.home.my;

import android.content.Context;
import android.content.res.Resources;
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

//个人经历
public class PersonalExperienceActivity extends NActivity {
    private RelativeLayout mytitlebar_right_button;//保存
    private TextView mytitlebar_title;//title
    private LinearLayout mytitlebar_left_button;//返回
    private ContainsEmojiEditText et_input_descri; //个人经历
    private TextView mytitlebar_right_text;//“保存”
    private RelativeLayout rl_mytitlebar_title;
    private TextView tv_length_my_personalexperience,tv_maxlength_my_personalexperience;
    /**
     * stringDescri is the description read from the entity (cut to 500 when longer); descriChange
     * is the box text after the latest edit.
     */
    private String stringDescri,descriChange;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_personalexperience);
        initImmersionBar(true);
    }
    @Override
    protected void initComp() {
        mytitlebar_left_button = (LinearLayout) findViewById(R.id.mytitlebar_left_button);
        mytitlebar_right_button = (RelativeLayout) findViewById(R.id.mytitlebar_right_button);
        mytitlebar_right_text = (TextView) findViewById(R.id.mytitlebar_right_text);
        mytitlebar_title=(TextView)findViewById(R.id.mytitlebar_title);

        mytitlebar_title.setText("个人经历");
        mytitlebar_right_text.setText("保存");
        mytitlebar_left_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                hideInput(PersonalExperienceActivity.this,et_input_descri );
                popActivity();
                 SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        mytitlebar_right_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideInput(PersonalExperienceActivity.this,et_input_descri );
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // A null descri skips the whole fill block below, so the box and both counters keep their
        // layout defaults.
        stringDescri= OrgModule.getInstance().entity.descri;
        et_input_descri = (ContainsEmojiEditText) findViewById(R.id.et_input_descri);
        tv_length_my_personalexperience = (TextView) findViewById(R.id.tv_length_my_personalexperience);
        tv_maxlength_my_personalexperience = (TextView) findViewById(R.id.tv_maxlength_my_personalexperience);
        if(stringDescri!=null) {
            // This colour test uses the length before any cutting, so only a value of exactly 500
            // characters turns both counters red here.
            if (stringDescri.length() == 500) {
                tv_length_my_personalexperience.setTextColor(getResources().getColor(R.color.red));
                tv_maxlength_my_personalexperience.setTextColor(getResources().getColor(R.color.red));

            }

            int stringlength =0;
            // For example, a stored value of 620 characters keeps its first 500, and the counter
            // shows 500.
            if (stringDescri.length() > 500) {
                stringDescri = stringDescri.substring(0, 500);
                stringlength = 500;
            } else{

                stringlength = stringDescri.length();
            }
            et_input_descri.setText(stringDescri);
            tv_length_my_personalexperience.setText(stringlength + "");
            if (stringDescri.length() < 500) {
                tv_length_my_personalexperience.setTextColor(getResources().getColor(R.color.bondgray));
                tv_maxlength_my_personalexperience.setTextColor(getResources().getColor(R.color.bondgray));
            }
        }
    }

    @Override
    protected void initListener() {
        et_input_descri.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Exactly 500 turns the counters red; the over-500 branch below sets red as well.
                if (s.length() == 500) {
                    tv_length_my_personalexperience.setTextColor(getResources().getColor(R.color.red));
                    tv_maxlength_my_personalexperience.setTextColor(getResources().getColor(R.color.red));

                }
                // For example, a paste that brings the text to 520 shows the warning and keeps the
                // first 500. setText then runs afterTextChanged again with length 500, so that
                // nested call takes the else branch and counts 500.
                if (s.length() > 500) {
                    showReminderDismissContent("个人经历字数超过限制,字数不能超过500!", "#111111", false);
                    descriChange = s.toString().substring(0, 500);
                    et_input_descri.setText(descriChange);
                    tv_length_my_personalexperience.setText("500");
                    tv_length_my_personalexperience.setTextColor(getResources().getColor(R.color.red));
                    tv_maxlength_my_personalexperience.setTextColor(getResources().getColor(R.color.red));


                } else {
                    try {
                        // Reads the view rather than s; a nested call from the cutting branch sees
                        // the already shortened text.
                        descriChange = et_input_descri.getText().toString();
                        tv_length_my_personalexperience.setText(descriChange.length() + "");
                        if (s.length() < 500) {
                            tv_length_my_personalexperience.setTextColor(getResources().getColor(R.color.bondgray));
                            tv_maxlength_my_personalexperience.setTextColor(getResources().getColor(R.color.bondgray));
                        }
                    } catch (Resources.NotFoundException e2) {
                        e2.printStackTrace();
                    }
                }

                // Every change is written back, so clearing the box stores an empty descri. The
                // stored copy is trimmed, while the counter counts untrimmed
                // chars.
                if (s != null) {
                    OrgModule.getInstance().entity.descri = s.toString().trim();
                }
            }
        });

    }

    @Override
    protected void initData() {
     // setText here fires the watcher, which stores the trimmed text back into descri.
     if(!StringUtils.isEmpty(OrgModule.getInstance().entity.descri)) {
         et_input_descri.setText(OrgModule.getInstance().entity.descri);
     }
    }
    /**
     * Hides the keyboard through the window token of the given view, so the view must be found and
     * attached first.
     */
    private void hideInput(Context context, View view) {
        InputMethodManager m = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        m.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
    /**
     * An ACTION_DOWN is checked for keyboard hiding and then always handed to super. Any other
     * action goes to the window first and falls back to onTouchEvent when the window does not
     * consume it.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // 以下部分是设置点击editext以外让软键盘隐藏
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            // Returns true only when the focused view is an EditText, so v is not null inside this
            // block.
            if (isShouldHideInput(v, event)) {

                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
            return super.dispatchTouchEvent(event);
        }
        // 获取手势事件
        if (getWindow().superDispatchTouchEvent(event)) {
            return true;
        }
        return onTouchEvent(event);
    }

    /**
     * Compares the event's X and Y with the view's rectangle in window coordinates. The
     * inequalities are strict, so a touch exactly on an edge counts as outside.
     */
    private boolean isShouldHideInput(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            // For example, left 20, top 300, width 600 and height 200 give right 620 and bottom
            // 500. A touch at (100, 400) is inside and returns false; a touch at (100, 550)
            // returns true.
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                return false;
            } else {
                return true;
            }
        }
        // When nothing has focus, or the focus is not an EditText, the keyboard is left as it is.
        return false;
    }
}
