/*
 * Guides a user to complete their profile: it shows a welcome prompt with a highlighted phrase and
 * two buttons. The "later" button and the back key both push HomeActivity. The "go now" button
 * acts only for an investor account whose login_flag is not 1: it sets login_preference to 1,
 * fetches the investor's personal data, stores it in the OrgModule singleton and then opens
 * MyDataActivity. View lookup, listeners and text are set in the initComp, initListener and
 * initData overrides of NActivity.
 */
package cn.pelvelin.home;

import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.com.draberex.net.IBasicAsyncTask;
import cn.com.cninfo.ssxh.R;
import cn.syvavik.service.request.GetInvestorsPersonalDataRequest;
import cn.syvavik.service.response.OrgUserInfoResponse;
import cn.syvavik.service.service.GetInvestorsUserInfoService;
import cn.pelvelin.NActivity;
import cn.pelvelin.home.my.MyDataActivity;
import cn.pelvelin.module.LoginMoudle;
import cn.pelvelin.module.OrgModule;

/**
 * 完善资料引导页面
 */
public class PreferenceSettingActivity extends NActivity implements View.OnClickListener {

    private Button btn_lasttime, btn_now_go;
    private TextView tv_name;
    private OrgUserInfoResponse myOrgResponse;


    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setTranslucentStatus is only called on API level 19 or higher, so older devices keep the
        // default status bar.
        if (Build.VERSION.SDK_INT >= 19) {
            setTranslucentStatus();
        }
        setContentView(R.layout.activity_prefences_setting);
        // The left navigation button is hidden, so the screen can only be left through its two
        // buttons or the back key.
        navigationBar.leftBtn.setVisibility(View.GONE);
        setTitle("完善资料");
    }

    @Override
    protected void initComp() {
        btn_lasttime = (Button) findViewById(R.id.btn_lasttime);
        btn_now_go = (Button) findViewById(R.id.btn_now_go);
        tv_name = (TextView) findViewById(R.id.tv_name);
    }

    @Override
    protected void initListener() {
        btn_lasttime.setOnClickListener(this);
        btn_now_go.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // Html.fromHtml turns the font tag into a span, so only the closing phrase is drawn in
        // blue.
        tv_name.setText(Html.fromHtml("欢迎进入“燧石星火”，为了更精准的向您推荐融资项目，强烈建议您完善个人资料<font color='#0E8CE3'>设置投资偏好</font>."));
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_lasttime:
                pushActivity(HomeActivity.class);
                break;
            case R.id.btn_now_go:
                // Any other account type, or login_flag 1, makes this button do nothing.
                if (LoginMoudle.getInstance().accType.equals("投资人") && LoginMoudle.getInstance().login_flag != 1) {
                    LoginMoudle.getInstance().login_preference = 1;
                    // 投资人第一次设置投资偏好跳转
                    getInvtData();
                }
                break;
        }
    }


    /**
     * 投资人获取个人详细信息
     */
    private void getInvtData() {
        GetInvestorsPersonalDataRequest orgRequest = new GetInvestorsPersonalDataRequest(LoginMoudle.getInstance().sessionId);
        displayProgressBar();
        async(new IBasicAsyncTask() {
            @Override
            public void callback(Object result) {
                hiddenProgressBar();
                if (result != null) {
                    // The response is cast without a type check, so the service must return an
                    // OrgUserInfoResponse.
                    myOrgResponse = (OrgUserInfoResponse) result;
                    if (myOrgResponse.code.equals("1")) {
                        OrgModule.getInstance().response = myOrgResponse;
                        // entity and oldEntity are given the same object reference, not two
                        // separate copies.
                        OrgModule.getInstance().entity = myOrgResponse.entity;
                        OrgModule.getInstance().oldEntity = myOrgResponse.entity;
                        pushActivity(MyDataActivity.class);
                    } else {
                        // A code other than "1" shows the server message and stays on this page. A
                        // null result only hides the progress bar.
                        toast(myOrgResponse.message);
                    }
                }
            }
        }, orgRequest, new GetInvestorsUserInfoService());
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // HomeActivity is pushed first, and then the event is still passed to the superclass
            // for its default handling.
            pushActivity(HomeActivity.class);
        }
        return super.onKeyDown(keyCode, event);
    }

}
