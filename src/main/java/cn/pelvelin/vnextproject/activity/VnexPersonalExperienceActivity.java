/*
 * Edits the personal-experience text held in VnexOrgModule's shared entity, capped at 500 chars
 * with a live counter. initComp loads the stored text, trims it to 500 and fills the counter, and
 * the watcher from initListener keeps the text and counter in step while typing. Save writes the
 * text back to the shared entity only when it has at least 15 chars, then finishes; back leaves
 * without writing. A tap outside the focused field hides the keyboard.
 */
package cn.pelvelin.vnextproject.activity;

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
import cn.pelvelin.module.VnexOrgModule;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

/**
 * 个人经历
 */
public class VnexPersonalExperienceActivity extends NActivity {
    private LinearLayout mytitlebar_left_button;
    private ContainsEmojiEditText et_input_descri;
    private TextView tv_length_my_personalexperience, tv_maxlength_my_personalexperience;
    private RelativeLayout mytitlebar_right_button;
    private TextView mytitlebar_title;
    private TextView mytitlebar_right_text;
    private RelativeLayout rl_mytitlebar_title;
    /**
     * Text the watcher last accepted, cut to 500 chars when needed.
     */
    private String descriChange;
    /**
     * Copy of the stored text read in initComp, shortened there if it is longer than 500 chars.
     */
    private String stringDescri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_vnexpersonalexperience);
    }

    @Override
    protected void initComp() {
        mytitlebar_left_button = (LinearLayout) findViewById(R.id.mytitlebar_left_button);
        mytitlebar_right_button = (RelativeLayout) findViewById(R.id.mytitlebar_right_button);
        mytitlebar_right_text = (TextView) findViewById(R.id.mytitlebar_right_text);
        mytitlebar_title = (TextView) findViewById(R.id.mytitlebar_title);
        mytitlebar_title.setText("Personal Experience");
        mytitlebar_right_text.setText("Save");
        mytitlebar_left_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The keyboard is closed before leaving, and the shared entity is left unchanged.
                hideInput(VnexPersonalExperienceActivity.this, et_input_descri);
                popActivity();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        mytitlebar_right_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideInput(VnexPersonalExperienceActivity.this, et_input_descri);
                if (null != et_input_descri.getText().toString()) {
                    // With fewer than 15 chars the screen stays open and shows a toast. With 15 or
                    // more, the text replaces descri on the shared entity and the screen closes.
                    if (et_input_descri.getText().toString().length() >= 15) {
                        VnexOrgModule.getInstance().entity.descri = et_input_descri.getText().toString();
                        finish();
                    } else {
                        toast(getString(R.string.low15char));
                    }
                } else {
                    finish();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        // et_input_descri is looked up after both listeners are set. This works because the
        // listeners read it only when tapped.
        stringDescri = VnexOrgModule.getInstance().entity.descri;
        et_input_descri = (ContainsEmojiEditText) findViewById(R.id.et_input_descri);
        tv_length_my_personalexperience = (TextView) findViewById(R.id.tv_length_my_personalexperience);
        tv_maxlength_my_personalexperience = (TextView) findViewById(R.id.tv_maxlength_my_personalexperience);

            // When the stored text is null, the field and counter stay as the layout defines them.
            if (stringDescri != null) {
                int descri = 0;
                // Red is set here only when the stored text is exactly 500 chars. Longer text is
                // cut to 500 and the counter shows 500; for example, 620 chars keep chars 0 to
                // 499.
                if (stringDescri.length() == 500) {
                    tv_length_my_personalexperience.setTextColor(getResources().getColor(R.color.red));
                    tv_maxlength_my_personalexperience.setTextColor(getResources().getColor(R.color.red));
                }
                if (stringDescri.length() > 500) {
                    stringDescri = stringDescri.substring(0, 500);
                    descri = 500;
                } else {
                    descri = stringDescri.length();
                }
                et_input_descri.setText(stringDescri);
                tv_length_my_personalexperience.setText(descri + "");
                // Below 500 chars both counter views are gray.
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
                // At exactly 500 chars both counter views turn red.
                if (s.length() == 500) {
                    tv_length_my_personalexperience.setTextColor(getResources().getColor(R.color.red));
                    tv_maxlength_my_personalexperience.setTextColor(getResources().getColor(R.color.red));
                }
                // Over 500 chars a reminder is shown and the text is cut back; typing to 501 keeps
                // the first 500. setText runs this watcher again with 500 chars, which takes the
                // red branch and then the else branch to set the counter.
                if (s.length() > 500) {
                    showReminderDismissContent(getString(R.string.more500char), "#111111", false);
                    String substring = s.toString().substring(0, 500);
                    descriChange = substring;
                    et_input_descri.setText(descriChange);
                    tv_length_my_personalexperience.setText(500 + "");
                    tv_length_my_personalexperience.setTextColor(getResources().getColor(R.color.red));
                    tv_maxlength_my_personalexperience.setTextColor(getResources().getColor(R.color.red));
                } else {
                    // The counter reads the field's current length, so it matches what is on
                    // screen.
                    descriChange = et_input_descri.getText().toString();
                    tv_length_my_personalexperience.setText(descriChange.length() + "");

                    if (s.length() < 500) {
                        tv_length_my_personalexperience.setTextColor(getResources().getColor(R.color.bondgray));
                        tv_maxlength_my_personalexperience.setTextColor(getResources().getColor(R.color.bondgray));
                    }
                }

            }
        });

    }

    /**
     * Hides the soft keyboard for the window that holds the given view.
     */
    private  void hideInput(Context context, View view){
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Dispatch works as on the message screen: only a finger-down can hide the keyboard, and
        // other actions go to the window and then to onTouchEvent.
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
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }

    private boolean isShouldHideInput(View v, MotionEvent event) {
        // The keyboard is hidden unless the tap falls strictly inside the focused EditText. With
        // the field at (40, 300) and sized 1000×400, a tap at (500, 500) keeps the keyboard, but
        // (500, 720) hides it because 720 > 700. A tap exactly on an edge also hides it.
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = { 0, 0 };
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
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


    @Override
    protected void initData() {
    }
}
