/*
 * Shows the legal statement screen and records the user's acceptance of it. When data is set up,
 * the agreement text is fetched with the app version and session id and shown if the response code
 * is "1". Tapping the button submits acceptance, and a "1" reply runs SwitchToPage. SwitchToPage
 * uses the shared InformationModel flag to choose the next screen, records acceptance under a
 * per-login cache key and re-saves the cached login response with legalProvisions set to "1". Any
 * other reply shows a retry dialog.
 */
package cn.pelvelin.home.my.myprojects;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.draberex.net.IBasicAsyncTask;
import cn.com.draberex.tools.CacheUtil;
import cn.com.cninfo.ssxh.R;
import cn.syvavik.service.request.AgreementSubmitRequest;
import cn.syvavik.service.request.MyAgreementRequest;
import cn.syvavik.service.response.AgreementSubmitResponse;
import cn.syvavik.service.response.LoginResponse;
import cn.syvavik.service.response.MyAgreementResponse;
import cn.syvavik.service.service.AgreementSubmitService;
import cn.syvavik.service.service.MyAgreementService;
import cn.pelvelin.NActivity;
import cn.pelvelin.home.my.myrecruit.MyRecruitActivity;
import cn.pelvelin.module.InformationModel;
import cn.pelvelin.module.LoginMoudle;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

/**
 * 保密协议
 */
public class ConfidentialityAgreementActivity extends NActivity {

    //控件
    private LinearLayout mytitlebar_left_button;
    private Button btn_confidenticality_agreement;
    private TextView mytitlebar_title;
    private TextView tv_confidenticality_agreement;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confidentialityagreement);
        this.initImmersionBar(true);
        // Increments the shared ISWINNER counter each time onCreate runs, including when the
        // system recreates the activity.
        LoginMoudle.getInstance().ISWINNER++;
    }

    @Override
    protected void initComp() {
        mytitlebar_left_button = (LinearLayout) findViewById(R.id.mytitlebar_left_button);
        btn_confidenticality_agreement = (Button) findViewById(R.id.btn_confidenticality_agreement);
        mytitlebar_title = (TextView) findViewById(R.id.mytitlebar_title);
        tv_confidenticality_agreement = (TextView) findViewById(R.id.tv_confidenticality_agreement);

        mytitlebar_title.setText("法律声明");
        mytitlebar_left_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popActivity();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        btn_confidenticality_agreement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AgreementSubmit();//保密协议提交
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    @Override
    protected void initData() {
        getAgreementContent();
    }

    @Override
    protected void initListener() {

    }

    /**
     * 获取协议内容
     */
    private void getAgreementContent() {
        // With no network, this returns without a message, so the text view keeps whatever the
        // layout gives it.
        if (!this.isNetworkAvailable()) {
            return;
        }
        // The version is sent with a "v" prefix, so a getVersion() of "2.1" is sent as "v2.1".
        MyAgreementRequest req = new MyAgreementRequest("v" + getVersion(), LoginMoudle.getInstance().sessionId);
        this.async(new IBasicAsyncTask() {
            @Override
            public void callback(Object result) {
                if (result == null) {
                    return;
                }
                MyAgreementResponse res = (MyAgreementResponse) result;
                // The text is replaced only when the code is "1" and both entity and content are
                // non-empty. Any other reply is ignored without feedback.
                if (!isEmpty(res.code)) {
                    if ("1".equals(res.code)) {
                        if (!isEmpty(res.entity)) {
                            if (!isEmpty(res.entity.content)) {
                                tv_confidenticality_agreement.setText(res.entity.content);
                            }
                        }
                    }
                }
            }
        }, req, new MyAgreementService());


    }


    /**
     * 保密协议提交
     */
    private void AgreementSubmit() {
        //数据请求
        if (!this.isNetworkAvailable()) {
            // Offline, the tap does nothing visible and shows no dialog.
            return;
        }
        AgreementSubmitRequest req = new AgreementSubmitRequest("v" + getVersion(), LoginMoudle.getInstance().sessionId);
        this.async(new IBasicAsyncTask() {
            @Override
            public void callback(Object result) {
                //请求结果返回
                if (result == null) {
                    // A null result is treated as a failed request and asks the user to submit
                    // again.
                    showDialogContent("请求异常，请再次提交法律同意声明");
                    return;
                }
                AgreementSubmitResponse res = (AgreementSubmitResponse) result;
                if (!isEmpty(res.code)) {
                    // Only code "1" counts as success. An empty code and any other code both show
                    // the same retry dialog.
                    if ("1".equals(res.code)) {
                        SwitchToPage();
                    } else {
                        showDialogContent("请再次提交法律同意声明");
                    }
                } else {
                    showDialogContent("请再次提交法律同意声明");
                }
            }
        }, req, new AgreementSubmitService());
    }

    //跳到具体的页面
    public void SwitchToPage() {
        // With an empty flag, there is no navigation and nothing is cached. The screen stays open
        // and only the flag reset below runs.
        if (!isEmpty(InformationModel.getInstance().flag)) {
            if ("1".equals(InformationModel.getInstance().flag)) {
                // The cache key is the login name followed by "my_confid_agreement", so login name
                // "user1" gives "user1my_confid_agreement".
                CacheUtil.saveBoolean(LoginMoudle.getInstance().login_name + "my_confid_agreement", true);
                popActivity();
                pushActivity(MyRecruitActivity.class);
            }
            if ("0".equals(InformationModel.getInstance().flag)) {
                CacheUtil.saveBoolean(LoginMoudle.getInstance().login_name + "my_confid_agreement", true);
                popActivity();
                pushActivity(InvestorProjectsActivity.class);
            }
            // This runs for any non-empty flag, including values other than "0" and "1" that
            // navigate nowhere. It requires LoginMoudle's res and its entity to be non-null.
            LoginMoudle.getInstance().res.entity.legalProvisions = "1";
            // The login response key is first cleared and then rewritten with the updated object,
            // the same key login_home in InvestorProjectsActivity reads back.
            CacheUtil.saveObject(LoginResponse.class.getName(), null);
            CacheUtil.saveObject(LoginResponse.class.getName(), LoginMoudle.getInstance().res);
        }
        // The flag is cleared on every path, so a later call does nothing until some other code
        // sets the flag again.
        InformationModel.getInstance().flag = "";
    }
}
