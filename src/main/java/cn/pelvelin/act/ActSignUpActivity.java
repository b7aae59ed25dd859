/*
 * Sign-up form screen: onCreate loads the layout, turns on the immersive status bar and sets the
 * title, and initComp binds the name input.
 */
package cn.pelvelin.act;

import android.os.Bundle;
import android.widget.Button;

import cn.com.cninfo.ssxh.R;
import cn.pelvelin.NActivity;
import cn.pelvelin.home.my.comp.ContainsEmojiEditText;

public class ActSignUpActivity extends NActivity{
    private ContainsEmojiEditText eName;
    private ContainsEmojiEditText eCompanyName;
    private ContainsEmojiEditText ePosition;
    private ContainsEmojiEditText eTellphone;
    private ContainsEmojiEditText eMail;
    private Button bt_signUp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_actsignup);
        initImmersionBar(true);
        setTitle("活动报名");
    }

    @Override
    protected void initComp() {
        eName = findViewById(R.id.activity_act_signup_name);

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {

    }
}
