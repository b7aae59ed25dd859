/*
 * Shows a platform introduction page with a back button and a bottom image. Tapping the image
 * sends two requests at once: getSecretary and getInvestMergers with type "1". A getSecretary
 * reply with code "1" clears isListedCompany on the stored login response, shows a toast and saves
 * the login data; any non-null getSecretary reply then closes this page and opens
 * OrgAttestationActivity. The getInvestMergers reply is only logged.
 */
package cn.pelvelin.home;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.draberex.net.IBasicAsyncTask;
import cn.com.draberex.tools.CacheUtil;
import cn.com.draberex.tools.Lg;
import cn.com.cninfo.ssxh.R;
import cn.syvavik.service.request.GetInvestMergersRequest;
import cn.syvavik.service.request.GetSecretaryRequest;
import cn.syvavik.service.response.GetSecretaryResponse;
import cn.syvavik.service.response.LoginResponse;
import cn.syvavik.service.service.GetInvestMergersService;
import cn.syvavik.service.service.GetSecretaryService;
import cn.pelvelin.NActivity;
import cn.pelvelin.module.LoginMoudle;
import cn.pelvelin.registar.OrgAttestationActivity;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

/**平台功能介绍页面*/
public class PlatformFunctionIntroductionActivity extends NActivity {
    private LinearLayout mytitlebar_left_button;
    private ImageView iv_platformfunctionintroduction_bottom;
    private TextView mytitlebar_title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_platformfunctionintroduction);
        initImmersionBar(true);
    }

    @Override
    protected void initComp(){
        /*标题*/
        mytitlebar_title = (TextView) findViewById(R.id.mytitlebar_title);
        mytitlebar_title.setText("平台功能介绍");
        mytitlebar_left_button = (LinearLayout) findViewById(R.id.mytitlebar_left_button);
        mytitlebar_left_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        iv_platformfunctionintroduction_bottom=(ImageView)findViewById(R.id.iv_platformfunctionintroduction_bottom);
    }

    @Override
    protected void initListener() {
        iv_platformfunctionintroduction_bottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The two requests run independently, and only the getSecretary reply leaves this
                // page; the other reply may arrive after the page has closed.
                getSecretary();
                getInvestMergers("1");
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    @Override
    protected void initData() {

    }
    /**
     * Unlike getInvestMergers, this sends without checking the network first.
     */
    private void getSecretary() {
        GetSecretaryRequest request = new GetSecretaryRequest(LoginMoudle.getInstance().sessionId);
        async(new IBasicAsyncTask() {
            @Override
            public void callback(Object result) {
                // A null reply leaves the user on this page; any other reply, success or not,
                // closes it and opens the attestation screen.
                if (null == result) {
                    return;
                }
                GetSecretaryResponse res = (GetSecretaryResponse) result;
                if (!isEmpty(res.code))
                    if (res.code.equals("1")) {
                        // The flag is cleared in memory before saveLoginData writes the response
                        // to the cache, so the saved copy carries the new value.
                        LoginMoudle.getInstance().res.entity.isListedCompany="0";
                        Lg.print("network","更新董秘弹出框成功");
                        toast("邮件已发送！请您登录邮箱查收！",5);
                        saveLoginData();
                    }
                finish();
                pushActivity(OrgAttestationActivity.class);
            }
        }, request, new GetSecretaryService());
    }
    /**
     * Every value is cached under the LoginResponse class name, either alone or with a suffix.
     * With no login response, null and a login_flag of "1" are stored instead.
     */
    private void saveLoginData(){
        if(LoginMoudle.getInstance().res == null) {
            CacheUtil.saveObject(LoginResponse.class.getName(), null);
            CacheUtil.saveObject(LoginResponse.class.getName() + "login_flag", "1");
        } else {
            LoginMoudle.getInstance().res.entity.isListedCompany="0";
            CacheUtil.saveObject(LoginResponse.class.getName(), LoginMoudle.getInstance().res);
            CacheUtil.saveObject(LoginResponse.class.getName() + "_imei", LoginMoudle.getInstance().imei);
            CacheUtil.saveObject(LoginResponse.class.getName() + "_id", LoginMoudle.getInstance().idQI);
            Log.e("登陆Id","id="+LoginMoudle.getInstance().idQI);
            CacheUtil.saveObject(LoginResponse.class.getName() + "login_flag", LoginMoudle.getInstance().login_flag);
            CacheUtil.saveObject(LoginResponse.class.getName() + "login_token", LoginMoudle.getInstance().login_token);
            CacheUtil.saveObject(LoginResponse.class.getName() + "login_preference", LoginMoudle.getInstance().ispreference);
            // The last step loads further data for the logged-in entity's ID, after all fields are
            // cached.
            getProPressData(LoginMoudle.getInstance().res.entity.ID);
        }

    }
    /**
     * Returns without sending when offline. The reply is read as a GetSecretaryResponse and code
     * "1" only writes a log line.
     */
    private void getInvestMergers(String type){
        if (!isNetworkAvailable()) {
            return;
        }
        GetInvestMergersRequest request = new GetInvestMergersRequest(LoginMoudle.getInstance().sessionId,type);
        async(new IBasicAsyncTask() {
            @Override
            public void callback(Object result) {
                if (null == result) {
                    return;
                }
                GetSecretaryResponse res = (GetSecretaryResponse) result;
                if (!isEmpty(res.code))
                    if (res.code.equals("1")) {
                        Lg.print("network","更新董秘弹出框成功");
                    }
            }
        }, request, new GetInvestMergersService());

    }
}
