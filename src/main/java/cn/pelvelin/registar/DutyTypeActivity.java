/*
 * Lets the user type a free-text duty value and keeps it in the RegistarModule singleton. initComp
 * finds the title bar and the emoji-filtering edit field. It also attaches a watcher that copies
 * each non-empty, trimmed edit into RegistarModule.duty. initData then fills the field from that
 * value, so reopening the screen shows the earlier text. The back button only closes the screen,
 * because the watcher has already stored the value on each edit.
 */
package cn.pelvelin.registar;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.cninfo.ssxh.R;
import cn.pelvelin.NActivity;
import cn.pelvelin.home.my.comp.ContainsEmojiEditText;
import cn.pelvelin.module.RegistarModule;
import cn.pelvelin.util.StringUtils;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

/**
 * 身份后其他
 */
public class DutyTypeActivity extends NActivity {
    private LinearLayout mytitlebar_left_button;
    private TextView mytitlebar_title;
    private ContainsEmojiEditText et_dutytypeother;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dutytypeother);
        initImmersionBar(true);
    }

    @Override
    protected void initComp() {
        mytitlebar_left_button = (LinearLayout) this.findViewById(R.id.mytitlebar_left_button);
        mytitlebar_title = (TextView) this.findViewById(R.id.mytitlebar_title);
        mytitlebar_title.setText("编辑信息");
        mytitlebar_left_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        et_dutytypeother=(ContainsEmojiEditText)findViewById(R.id.et_dutytypeother);
        et_dutytypeother.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {


            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty text is skipped, so clearing the field leaves duty holding its last
                // non-empty value instead of blanking it.
                if(!StringUtils.isEmpty(s)){
                    RegistarModule.getInstance().duty=s.toString().trim();
                }
            }
        });
    }

    @Override
    protected void initData() {
        // Needs initComp to have assigned et_dutytypeother. With the watcher already attached,
        // this setText fires afterTextChanged, which writes the trimmed text back to duty.
        if(!StringUtils.isEmpty(RegistarModule.getInstance().duty)) {
            et_dutytypeother.setText(RegistarModule.getInstance().duty);
        }
    }

    @Override
    protected void initListener() {

    }
}
