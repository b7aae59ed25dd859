/*
 * Shows an investor's investment preferences and submits them. initData fetches the investor
 * profile asynchronously. On success it stores the response in OrgModule and keeps the same entity
 * object in the local field, which setInfo renders into the labels. Each row opens a sub-screen
 * for one field, and onResume re-renders from entity whenever the user comes back. Submitting
 * checks the form, sends an update request, and on success marks preferences as filled, copies the
 * returned values into entity, sends a broadcast and opens the home screen. A receiver for
 * GETTRADEUPDATE_2 is registered in onCreate and unregistered in onDestroy.
 */
package cn.pelvelin.registar;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.draberex.net.IBasicAsyncTask;
import cn.com.draberex.tools.CacheUtil;
import cn.com.draberex.tools.Lg;
import cn.com.cninfo.ssxh.R;
import cn.syvavik.service.request.GetInvestorsPersonalDataRequest;
import cn.syvavik.service.request.updatePreferenceRequest;
import cn.syvavik.service.response.LoginResponse;
import cn.syvavik.service.response.OrgUserInfoResponse;
import cn.syvavik.service.response.updatePreferenceResponse;
import cn.syvavik.service.service.GetInvestorsUserInfoService;
import cn.syvavik.service.service.updatePreferenceService;
import cn.pelvelin.NActivity;
import cn.pelvelin.home.HomeActivity;
import cn.pelvelin.home.my.InvestmentAreaActivity;
import cn.pelvelin.home.my.InvestmentquotaActivity;
import cn.pelvelin.home.my.InvestmentstageActivity;
import cn.pelvelin.home.my.NewInvestmentfieldActivity;
import cn.pelvelin.home.my.PersonalExperienceActivity;
import cn.pelvelin.home.my.PortfolioActivity;
import cn.pelvelin.module.LoginMoudle;
import cn.pelvelin.module.OrgModule;
import cn.pelvelin.util.HasMapUtils;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;

/**
 * 投资偏好
 */
public class InvestmentpreferenceActivity extends NActivity implements View.OnClickListener {
    /**
     * Broadcast action matched by mgetTradeUpdateBroadcastReceiver; a broadcast with it makes the
     * receiver call HasMapUtils.getCuslabList().
     */
    public static final String GETTRADEUPDATE_2 = "getTradeUpdate_2";//选择行业
    /**
     * Clickable rows; onClick routes each one to a sub-screen for a single preference field.
     */
    private RelativeLayout rl_ip_attenttrade, rl_ip_investmentarea,
            rl_ip_investmentstage, rl_ip_investmentquota, rl_ip_invcase, rl_ip_experense;
    /**
     * Value labels filled by setInfo; commit reads the trade, area, stage and quota labels and
     * rejects the form if any is empty.
     */
    private TextView tv_ip_attenttrade, tv_ip_investmentarea, tv_ip_investmentstage,
            tv_ip_investmentquota, tv_ip_invcase, tv_ip_experense;
    /**
     * Submit button; clicking it runs commit.
     */
    private Button ip_experense_nextbt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);//投资者
        setContentView(R.layout.activity_investmentpreference);
        initImmersionBar(true);
        // Paired with the unregister call in onDestroy, so the receiver lives exactly as long as
        // this activity.
        registergetTradeUpdateBoradcastReceiver(); // 选择行业
    }

    @Override
    protected void initComp() {
        rl_ip_attenttrade = (RelativeLayout) findViewById(R.id.rl_ip_attenttrade);
        rl_ip_investmentarea = (RelativeLayout) findViewById(R.id.rl_ip_investmentarea);
        rl_ip_investmentstage = (RelativeLayout) findViewById(R.id.rl_ip_investmentstage);
        rl_ip_investmentquota = (RelativeLayout) findViewById(R.id.rl_ip_investmentquota);
        rl_ip_invcase = (RelativeLayout) findViewById(R.id.rl_ip_invcase);
        rl_ip_experense = (RelativeLayout) findViewById(R.id.rl_ip_experense);
        tv_ip_attenttrade = (TextView) findViewById(R.id.tv_ip_attenttrade);
        tv_ip_investmentarea = (TextView) findViewById(R.id.tv_ip_investmentarea);
        tv_ip_investmentstage = (TextView) findViewById(R.id.tv_ip_investmentstage);
        tv_ip_investmentquota = (TextView) findViewById(R.id.tv_ip_investmentquota);
        tv_ip_invcase = (TextView) findViewById(R.id.tv_ip_invcase);
        tv_ip_experense = (TextView) findViewById(R.id.tv_ip_experense);
        ip_experense_nextbt = (Button) findViewById(R.id.ip_experense_nextbt);
    }

    @Override
    protected void initListener() {
        rl_ip_attenttrade.setOnClickListener(this);
        rl_ip_investmentarea.setOnClickListener(this);
        rl_ip_investmentstage.setOnClickListener(this);
        rl_ip_investmentquota.setOnClickListener(this);
        rl_ip_invcase.setOnClickListener(this);
        rl_ip_experense.setOnClickListener(this);
        ip_experense_nextbt.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // Replaced with a fresh empty list every time data loads, before getNewTrade(2) runs.
        OrgModule.getInstance().numTrade = new ArrayList<>();
        getNewTrade(2);
        // 获取投资者信息
        getInvtData();
    }

    /**
     * Profile being shown and edited; it is the same object as OrgModule's entity, so edits made
     * through OrgModule show up here. It stays null until the fetch succeeds.
     */
    private OrgUserInfoResponse.Entity entity;


    /**
     * Does nothing while entity is empty, for example when onResume runs before the fetch has
     * returned.
     */
    private void setInfo() {
        if (!isEmpty(entity)) {
            // When tradeName holds this error marker, the label text comes from passing
            // tradeNoTwoName through getTradeName; an exception there is only logged, and the
            // label keeps its old text.
            if ("行业数据格式错误".equals(entity.tradeName)) {
                try {
                    tv_ip_attenttrade.setText(getTradeName(entity.tradeNoTwoName));
                } catch (Exception e) {
                    Lg.print("Exception", e.getMessage());
                }
            } else {
                tv_ip_attenttrade.setText(entity.tradeNoTwoName);
            }
            tv_ip_investmentarea.setText(entity.invtArea);
            tv_ip_investmentstage.setText(entity.invtpersnStage);
            // Both bounds must be present; otherwise the quota label is cleared, which makes
            // commit reject the form.
            if (!isEmpty(entity.startAvailFund) && !isEmpty(entity.endAvailFund)) {
                // Bounds are whole numbers in units of 万, so 10000 means 1亿. Examples: 0 and 0
                // give 不限; start 20000 gives 1亿以上 whatever end is; 500 and 10000 give 500万-1亿; 500
                // and 20000 give 500万-1亿以上; 100 and 500 give 100-500万. A non-numeric bound is
                // logged and leaves the label unchanged.
                try {
                    int start = Integer.parseInt(entity.startAvailFund);
                    int end = Integer.parseInt(entity.endAvailFund);
                    if (start == 0 && end == 0) {
                        tv_ip_investmentquota.setText("不限");
                    } else if (start >= 10000) {
                        tv_ip_investmentquota.setText("1亿以上");
                    } else if (start < 10000 && end == 10000) {
                        tv_ip_investmentquota.setText(start + "万-1亿");
                    } else if (start < 10000 && end > 10000) {
                        tv_ip_investmentquota.setText(start + "万-1亿以上");
                    } else {
                        tv_ip_investmentquota.setText(start + "-" + end + "万");
                    }
                } catch (NumberFormatException e) {
                    Lg.print("Exception", e.getMessage());
                }
            } else {
                tv_ip_investmentquota.setText("");
            }
            tv_ip_invcase.setText(entity.invtpersnCase);
            tv_ip_experense.setText(entity.descri);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-renders on every return, so values changed in the sub-screens appear here.
        setInfo();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_ip_attenttrade: // 投资领域
                pushActivity(NewInvestmentfieldActivity.class);
                break;
            case R.id.rl_ip_investmentarea: // 投资区域
                pushActivity(InvestmentAreaActivity.class);
                break;
            case R.id.rl_ip_investmentstage: // 投资阶段
                pushActivity(InvestmentstageActivity.class);
                break;
            case R.id.rl_ip_investmentquota: // 投资额度
                pushActivity(InvestmentquotaActivity.class);
                break;
            case R.id.rl_ip_invcase: // 投资组合
                pushActivity(PortfolioActivity.class);
                break;
            case R.id.rl_ip_experense: // 个人经历
                pushActivity(PersonalExperienceActivity.class);
                break;
            case R.id.ip_experense_nextbt: // 提交
                commit();
                break;
        }
        // The click is reported to analytics after handling, for every view, including ids that
        // match no case.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


    /**
     * 获取投资者信息
     */
    private void getInvtData() {
        // The session id from LoginMoudle identifies the user. The progress bar is hidden first in
        // the callback, so a null result simply ends without a message.
        GetInvestorsPersonalDataRequest getInvestorsPersonalDataRequest = new GetInvestorsPersonalDataRequest(LoginMoudle.getInstance().sessionId);
        displayProgressBar();
        async(new IBasicAsyncTask() {
            @Override
            public void callback(Object result) {
                hiddenProgressBar();
                if (result == null)
                    return;
                myOrgResponse = (OrgUserInfoResponse) result;
                // Code "1" means success; the one entity object is stored in OrgModule as both
                // entity and oldEntity.
                if ("1".equals(myOrgResponse.code)) {
                    OrgModule.getInstance().response = myOrgResponse;
                    OrgModule.getInstance().entity = myOrgResponse.entity;
                    OrgModule.getInstance().oldEntity = myOrgResponse.entity;
                    entity = OrgModule.getInstance().entity;
                    setInfo();
                } else {
                    toast(myOrgResponse.message);
                }
            }
        }, getInvestorsPersonalDataRequest, new GetInvestorsUserInfoService());
    }

    /**
     * Last fetched profile response; only getInvtData writes it.
     */
    private OrgUserInfoResponse myOrgResponse;

    /**
     * Checks fields in a fixed order and stops at the first failure with a toast. Trade, area,
     * stage and quota are read from the labels, while fund bounds, portfolio and experience come
     * from entity. An empty portfolio is allowed and sent as "".
     */
    private void commit() {
        String attenttrade = tv_ip_attenttrade.getText().toString();
        if (isEmpty(attenttrade)) {
            toast("投资领域不能为空");
            return;
        }
        // Turned into a string by concatenation, so a null id is sent as "null".
        String tradeID = OrgModule.getInstance().entity.tradeNoTwo + "";

        String invtArea = tv_ip_investmentarea.getText().toString();
        if (isEmpty(invtArea)) {
            toast("投资地区不能为空");
            return;
        }
        String invtpersnStage = tv_ip_investmentstage.getText().toString();
        if (isEmpty(invtpersnStage)) {
            toast("投资阶段不能为空");
            return;
        }
        String invtpersnFund = tv_ip_investmentquota.getText().toString();
        if (isEmpty(invtpersnFund)) {
            toast("投资额度不能为空");
            return;
        }

        // Fund bounds are sent as stored in entity, not parsed back from the quota label text.
        String startAvailFund = entity.startAvailFund;
        String endAvailFund = entity.endAvailFund;

        String invtpersnCase = entity.invtpersnCase;
        if (isEmpty(invtpersnCase)) {
            invtpersnCase = "";
        }

        String descri = entity.descri;
        if (isEmpty(descri)) {
            toast("个人经历不能为空");
            return;
        }
        upDataUserInfo(invtArea, invtpersnStage, startAvailFund, endAvailFund, descri, invtpersnCase, tradeID);
    }

    /**
     * 修改投资者信息
     */
    private void upDataUserInfo(String invtArea, String invtpersnStage, String startAvailFund, String endAvailFund, String descri, String invtpersnCase, String tradeID) {
        // The request carries the session id, "v" plus the app version, the seven form values and
        // customLableID from OrgModule's entity.
        updatePreferenceRequest updatePreferenceRequest = new updatePreferenceRequest(LoginMoudle.getInstance().sessionId,
                "v" + getVersion(), invtArea, invtpersnStage, startAvailFund, endAvailFund, descri, invtpersnCase, tradeID
                ,OrgModule.getInstance().entity.customLableID+ "");


        displayProgressBar();
        async(new IBasicAsyncTask() {
            @Override
            public void callback(Object resultObj) {
                hiddenProgressBar();
                if (resultObj == null) {
                    toast("修改失败,数据请求异常!");
                    return;
                }
                updatePreferenceResponse response = (updatePreferenceResponse) resultObj;
                // checkLogin receives the code and message of every non-null response before the
                // success test.
                checkLogin(response.code, response.message);
                if ("1".equals(response.code)) {
                    toast("修改投资偏好成功");
                    // Sets preference to "1" in the login response held by LoginMoudle and saves
                    // it through CacheUtil under the LoginResponse class name.
                    LoginResponse userInfo = LoginMoudle.getInstance().res;
                    userInfo.entity.preference = "1";
                    CacheUtil.saveObject(LoginResponse.class.getName(), userInfo);
                    // Copies the server's returned values into entity, so the shared profile
                    // matches what was saved.
                    entity.attenttrade = response.entity.attenttrade;
                    entity.invtArea = response.entity.invtArea;
                    entity.descri = response.entity.descri;
                    entity.invtpersnCase = response.entity.invtpersnCase;
                    entity.invtpersnStage = response.entity.invtpersnStage;
                    entity.startAvailFund = response.entity.startAvailFund;
                    entity.endAvailFund = response.entity.endAvailFund;
                    entity.endAvailFund = response.entity.endAvailFund;
                    entity.tradeNoTwo = response.entity.tradeNoTwo;
                    LoginMoudle.getInstance().isDataIsComplete = true;
                    // Sent before leaving, with the action "action_name".
                    sendBroadcast(new Intent("action_name"));
                    // HomeActivity is pushed 500 ms later through a Handler on the current
                    // thread's looper.
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            pushActivity(HomeActivity.class);
                        }
                    }, 500);


                } else {
                    toast(response.message);
                }

            }
        }, updatePreferenceRequest, new updatePreferenceService());
    }


    /**
     * Reacts only to GETTRADEUPDATE_2 by reloading the custom label list; other actions are
     * ignored.
     */
    private BroadcastReceiver mgetTradeUpdateBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(GETTRADEUPDATE_2)) {
                HasMapUtils.getCuslabList();
            }

        }
    };

    /**
     * Registers on the context returned by getActivity(), listening for GETTRADEUPDATE_2 only.
     */
    public void registergetTradeUpdateBoradcastReceiver() {
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction(GETTRADEUPDATE_2);
        //注册广播
        getActivity().registerReceiver(mgetTradeUpdateBroadcastReceiver, myIntentFilter);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the registration made in onCreate.
        unRegistergetTradeUpdateBoradcastReceiver();
    }

    public void unRegistergetTradeUpdateBoradcastReceiver() {
        if (mgetTradeUpdateBroadcastReceiver != null) {
            // 取消注册广播
            getActivity().unregisterReceiver(mgetTradeUpdateBroadcastReceiver);
        }
    }
}
