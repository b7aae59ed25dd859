/*
 * Edits the detailed address of the ParnerModule singleton's Entity, with a limit of 50
 * characters. initComp loads Entity.address, cuts it to 50 and fills the input and the length
 * counter. The watcher added in initListener keeps the counter and its colour current, cuts longer
 * input back to 50 and records the text in descriChange. Save writes descriChange back only when
 * it is non-null, and back leaves without writing. initListener uses et_input_address, so it must
 * run after initComp has assigned it.
 */
package cn.pelvelin.My.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.cninfo.ssxh.R;
import cn.pelvelin.NActivity;
import cn.pelvelin.home.my.comp.ContainsEmojiEditText;
import cn.pelvelin.module.ParnerModule;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class MyPartentAddressActivity extends NActivity{
    /** 返回按钮 */
    private LinearLayout mytitlebar_left_button;
    /** 右边按钮布局 */
    private RelativeLayout mytitlebar_right_button;
    /** 右标题文字 */
    private TextView mytitlebar_right_text;
    /** 标题文字 */
    private TextView mytitlebar_title;
    /** 标题布局 */
    private RelativeLayout rl_mytitlebar_title;
    /**
     * Holds the starting value from Entity.address. It is cut to its first 50 characters before it
     * is shown.
     */
    private String stringAddress;
    /** 地址输入框 */
    private ContainsEmojiEditText et_input_address;
    /**
     * Current length shown to the user. Together with tv_maxlength_my_address it turns red at 50
     * and bondgray below 50.
     */
    private TextView tv_length_my_address;
    private TextView tv_maxlength_my_address;
    /**
     * Holds the latest edited text, or null until afterTextChanged has run once.
     */
    private String descriChange;
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_address);
        initImmersionBar(true);
    }

    @Override
    protected void initComp() {
        mytitlebar_left_button = findViewById(R.id.mytitlebar_left_button);
        mytitlebar_right_button =findViewById(R.id.mytitlebar_right_button);
        mytitlebar_right_text =findViewById(R.id.mytitlebar_right_text);
        mytitlebar_title = findViewById(R.id.mytitlebar_title);
        mytitlebar_title.setText("详细地址");
        mytitlebar_right_text.setText("保存");
        mytitlebar_left_button.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The keyboard is dismissed through the input's window token before the screen is
                // popped.
                hideInput( MyPartentAddressActivity.this,et_input_address);
                popActivity();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        mytitlebar_right_button.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Both branches hide the keyboard and finish. Only a non-null descriChange is
                // written, so saving without any edit leaves Entity.address unchanged.
                if (descriChange!=null){
                    ParnerModule.getInstance().Entity.address=descriChange;
                    hideInput(MyPartentAddressActivity.this,et_input_address);
                    finish();
                }else{
                    hideInput(MyPartentAddressActivity.this,et_input_address);
                    finish();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        stringAddress= ParnerModule.getInstance().Entity.address;
        et_input_address=findViewById(R.id.et_input_address);
        tv_length_my_address=findViewById(R.id.tv_length_my_address);
        tv_maxlength_my_address=findViewById(R.id.tv_maxlength_my_address);
        // With a 50-character value the counter turns red. A 60-character value is cut to its
        // first 50 and the counter reads 50. A 30-character value shows 30 in bondgray. A null
        // value leaves the input and counter as the layout sets them.
        if (stringAddress!=null){
            if (stringAddress.length()==50){
                tv_length_my_address.setTextColor(getResources().getColor(R.color.red));
                tv_maxlength_my_address.setTextColor(getResources().getColor(R.color.red));
            }
            // num is taken before trimming and replaced by 50 when trimming happens, so the
            // counter always matches the text put in the input.
            int num=stringAddress.length();
            if (stringAddress.length()>50){
                stringAddress=  stringAddress.substring(0, 50);
                num=50;
            }
            et_input_address.setText(stringAddress);
            tv_length_my_address.setText(num+"");
            if (stringAddress.length()<50){
                tv_length_my_address.setTextColor(getResources().getColor(R.color.bondgray));
                tv_maxlength_my_address.setTextColor(getResources().getColor(R.color.bondgray));
            }
        }


    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {
        /** 文本变化监听 */
        et_input_address.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                if (s.length() == 50){
                    tv_length_my_address.setTextColor(getResources().getColor(R.color.red));
                    tv_maxlength_my_address.setTextColor(getResources().getColor(R.color.red));
                }
                // Setting the trimmed text runs this watcher again with exactly 50 characters.
                // That call takes the else branch and stops, so there is only one extra call.
                // Example: pasting 8 characters into 47 gives 55. The reminder appears, the first
                // 50 characters are kept and the counter shows 50 in red.
                if (s.length() > 50) {
                    showReminderDismissContent("详细地址字数超过限制,字数不能超过50!", "#111111", false);

                	String descri = s.toString();
                    descri = descri.substring(0, 50);
                    descriChange = descri;
                    et_input_address.setText(descriChange);
                    tv_length_my_address.setText("50");
                    tv_length_my_address.setTextColor(getResources().getColor(R.color.red));
                    tv_maxlength_my_address.setTextColor(getResources().getColor(R.color.red));
                }else{
                    // s is this field's own text, so the counter shows its length. The counter
                    // turns bondgray only below 50 and stays red at exactly 50.
                    descriChange=et_input_address.getText().toString();
                    tv_length_my_address.setText(descriChange.length()+"");
                    if (s.length()<50){
                        tv_length_my_address.setTextColor(getResources().getColor(R.color.bondgray));
                        tv_maxlength_my_address.setTextColor(getResources().getColor(R.color.bondgray));
                    }
                }
            }
        });
}
    /**
     * 隐藏键盘
     *
     */
    private void hideInput(Context context, View v) {
        // Hides the soft keyboard for the window that v belongs to, using its window token with no
        // flags.
        InputMethodManager imm = (InputMethodManager) context
                .getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

}
