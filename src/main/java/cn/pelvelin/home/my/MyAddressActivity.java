/*
 * Lets the user edit the detailed address held in the shared ProjectUserModule response. The
 * address is limited to 50 characters, and a counter turns red at the limit. The current address
 * is loaded into the input in initComp. A text watcher keeps descriChange and the counter in step
 * with the input. The save button writes descriChange back to the shared entity only if the
 * watcher has set it.
 */
package cn.pelvelin.home.my;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.cninfo.ssxh.R;
import cn.pelvelin.NActivity;
import cn.pelvelin.home.my.comp.ContainsEmojiEditText;
import cn.pelvelin.module.ProjectUserModule;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class MyAddressActivity extends NActivity {
    //对标题栏进行操作
    private LinearLayout mytitlebar_left_button;
    private RelativeLayout mytitlebar_right_button;
    private TextView mytitlebar_right_text;
    private RelativeLayout rl_mytitlebar_title;
    private TextView mytitlebar_title;


    private ContainsEmojiEditText et_input_address;
    private TextView  tv_length_my_address;
    private TextView  tv_maxlength_my_address;
    private String stringAddress;
    /**
     * Holds the edited address. It is set only by the text watcher and stays null until the input
     * changes.
     */
    private String descriChange;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_address);
        initImmersionBar(true);
    }

    @Override
    protected void initComp() {
        mytitlebar_left_button = (LinearLayout) findViewById(R.id.mytitlebar_left_button);
        mytitlebar_right_button = (RelativeLayout) findViewById(R.id.mytitlebar_right_button);

        mytitlebar_right_text = (TextView) findViewById(R.id.mytitlebar_right_text);

        mytitlebar_title = (TextView) findViewById(R.id.mytitlebar_title);

        mytitlebar_title.setText("详细地址");
        mytitlebar_right_text.setText("保存");

        mytitlebar_left_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popActivity();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        mytitlebar_right_button.setOnClickListener(new View.OnClickListener() {
            //保存
            @Override
            public void onClick(View v) {
                // While descriChange is null, saving closes the page without touching the stored
                // address. That keeps a preloaded address from being written back unchanged.
                if (descriChange != null) {
                    ProjectUserModule.getInstance().response.entity.address = descriChange ;
                    finish();
                } else {
                    finish();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // Reads the address from the shared response entity, which must already be loaded; a null
        // address leaves the input and counter untouched.
        stringAddress = ProjectUserModule.getInstance().response.entity.address;

        et_input_address = (ContainsEmojiEditText) findViewById(R.id.et_input_address);

        tv_length_my_address = (TextView) findViewById(R.id.tv_length_my_address);
        tv_maxlength_my_address = (TextView) findViewById(R.id.tv_maxlength_my_address);

        if (stringAddress != null) {
            int showlength;
            // The limit colour is set from the full length before any cut. A stored address of
            // exactly 50 characters shows a red counter.
            if (stringAddress.length() == 50) {
                tv_length_my_address.setTextColor(getResources().getColor(R.color.red));
                tv_maxlength_my_address.setTextColor(getResources().getColor(R.color.red));
            }
            // Longer addresses are only cut for display here. For example, 60 characters shows the
            // first 50 and a count of 50, while the stored value stays at 60 until a save.
            if (stringAddress.length() > 50) {
                showlength=50;
                stringAddress = stringAddress.substring(0, 50);

            } else {
                showlength=stringAddress.length();
            }

            et_input_address.setText(stringAddress);

            tv_length_my_address.setText(showlength + "");

            // Below the limit both counter labels are gray. Together with the earlier check, this
            // covers lengths under 50 and exactly 50.
            if (stringAddress.length() < 50) {
                tv_length_my_address.setTextColor(getResources().getColor(R.color.bondgray));
                tv_maxlength_my_address.setTextColor(getResources().getColor(R.color.bondgray));
            }
        }


    }

    @Override
    protected void initListener() {

        et_input_address.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }


            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.length() == 50) {
                    tv_length_my_address.setTextColor(getResources().getColor(R.color.red));
                    tv_maxlength_my_address.setTextColor(getResources().getColor(R.color.red));
                }

                // Typing past 50 shows a reminder and cuts the text back to 50. The setText call
                // runs this watcher again with 50 characters, which takes the else branch and
                // stores the same 50 characters.
                if(editable.length() > 50){
                    showReminderDismissContent("详细地址字数超过限制,字数不能超过50!","#111111",false);
                    descriChange = editable.toString().substring(0,50);
                    et_input_address.setText(descriChange);
                    tv_length_my_address.setText(50 + "");
                    tv_length_my_address.setTextColor(getResources().getColor(R.color.red));
                    tv_maxlength_my_address.setTextColor(getResources().getColor(R.color.red));

                }else{

                    // descriChange is read back from the widget rather than the Editable. The
                    // counter shows its length, for example "12" after twelve characters.
                    descriChange = et_input_address.getText().toString();
                    tv_length_my_address.setText("" + descriChange.length());
                    // An input of exactly 50 gets its red colour from the first check above. This
                    // branch only resets lengths under 50 to gray.
                    if (editable.length() < 50) {
                        tv_length_my_address.setTextColor(getResources().getColor(R.color.bondgray));
                        tv_maxlength_my_address.setTextColor(getResources().getColor(R.color.bondgray));
                    }
                }

            }

        });

    }

    @Override
    protected void initData() {

    }
}
