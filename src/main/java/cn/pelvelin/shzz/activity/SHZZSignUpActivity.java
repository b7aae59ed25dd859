/*
 * Shows a sign-up form that collects name, phone, company or institution name, job title, client
 * type and an optional cooperation note, then submits them in one asynchronous request. The views
 * are bound and given listeners in initComp. initData then checks a client type and fills the
 * fields from login or institution state, so it needs initComp to have run first. On submit,
 * commit checks the fields in order and copies them into an SHZZSignUpBean. It sends that bean's
 * values with the session id, nickname and live id held by the login and video modules, and closes
 * the screen with result 202 when the reply code is "1".
 */
package cn.pelvelin.shzz.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.draberex.net.IBasicAsyncTask;
import cn.com.cninfo.ssxh.R;
import cn.syvavik.service.request.ShzzProjSignUpInfoRequest;
import cn.syvavik.service.response.LoginResponse;
import cn.syvavik.service.response.OrgUserInfoResponse;
import cn.syvavik.service.response.ProjectUserInfoResponse;
import cn.syvavik.service.response.VideoSignUpInfoResponse;
import cn.syvavik.service.service.SHZZProjSignUpInfoService;
import cn.pelvelin.NActivity;
import cn.pelvelin.home.my.comp.ContainsEmojiEditText;
import cn.pelvelin.module.LoginMoudle;
import cn.pelvelin.module.OrgModule;
import cn.pelvelin.module.VideoProjectModule;
import cn.pelvelin.shzz.bean.SHZZSignUpBean;
import cn.pelvelin.util.CheckTools;
import cn.pelvelin.util.CheckUtil;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

/**
 * Form state lives only in the bound views; the fields below hold view references or cached
 * responses.
 */
public class SHZZSignUpActivity extends NActivity{

    private LinearLayout mytitlebar_left_button;
    private TextView mytitlebar_title;
    private RelativeLayout mytitlebar_right_button;
    private TextView tv_length_my_portfolio;  // 输入框输入长度
    private TextView tv_maxlength_my_portfolio;    // 输入框最大长度
    private RadioGroup rg_client_type;           // 客户类型
    private RadioButton rb_investor;    // 投资人
    private RadioButton rb_enterprise;  //企业
    private ContainsEmojiEditText edt_name_value;   //姓名
    private ContainsEmojiEditText edt_phone_value;   //手机
    private TextView tv_enterprise_tag;  // 机构名称-企业名称
    private ContainsEmojiEditText edt_enterprise_value;  //机构名称-企业名称
    private ContainsEmojiEditText edt_job_value;  // 职务
    private EditText edt_cooperation_value;  // 合作事宜
    private Button btn_shzz_enter; // 提交按钮
    /**
     * Holds the cooperation text after each edit, cut to its first 100 characters when the input
     * grows past that limit.
     */
    private String portfolioChange;  //录入输入框
    /**
     * Cached from LoginMoudle in initData for enterprise accounts.
     */
    private LoginResponse loginResponse;
    /**
     * Cached from OrgModule in initData for investor accounts; setinfo(OrgUserInfoResponse) reads
     * this field directly.
     */
    private OrgUserInfoResponse response;
    private ProjectUserInfoResponse projectUserInfoResponse;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById call in initComp can find its views.
        setContentView(R.layout.activity_shzz_sign_up_layout);
        initImmersionBar(true);
    }

    @Override
    protected void initComp() {
        // Binds every view and attaches the listeners; initData writes into these views, so this
        // has to run before it.
        mytitlebar_left_button = (LinearLayout) findViewById(R.id.mytitlebar_left_button);
        mytitlebar_left_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back button closes the screen without setting a result, so the caller does
                // not get the 202 that a successful submit returns.
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        mytitlebar_title = (TextView) findViewById(R.id.mytitlebar_title);
        mytitlebar_title.setText("填写报名信息");
        mytitlebar_right_button = (RelativeLayout) findViewById(R.id.mytitlebar_right_button);
        mytitlebar_right_button.setVisibility(View.GONE);
        tv_length_my_portfolio = (TextView) findViewById(R.id.tv_length_my_portfolio);
        tv_maxlength_my_portfolio = (TextView) findViewById(R.id.tv_maxlength_my_portfolio);
        rg_client_type = (RadioGroup) findViewById(R.id.rg_client_type);
        rb_investor = (RadioButton) findViewById(R.id.rb_investor);
        rb_enterprise = (RadioButton) findViewById(R.id.rb_enterprise);
        edt_name_value = (ContainsEmojiEditText) findViewById(R.id.edt_name_value);
        edt_phone_value = (ContainsEmojiEditText) findViewById(R.id.edt_phone_value);
        tv_enterprise_tag = (TextView) findViewById(R.id.tv_enterprise_tag);
        edt_enterprise_value = (ContainsEmojiEditText) findViewById(R.id.edt_enterprise_value);
        edt_job_value = (ContainsEmojiEditText) findViewById(R.id.edt_job_value);
        btn_shzz_enter = (Button) findViewById(R.id.btn_shzz_enter);
        btn_shzz_enter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // commit runs only when CheckUtil.isFastClick() returns true, so a tap it rejects
                // submits nothing; the tracking call below still runs for every tap.
                if (CheckUtil.isFastClick()) {
                    commit();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        edt_cooperation_value = (EditText) findViewById(R.id.edt_cooperation_value);
        // Caps the cooperation note at 100 characters and keeps the counter label in step with the
        // text.
        edt_cooperation_value.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // At exactly 100 characters the counter keeps the same grey colour as below the
                // limit; no different colour marks the limit.
                if (s.length() == 100) {
                    tv_length_my_portfolio.setTextColor(getActivity()
                            .getResources().getColor(R.color.bondgray));
                    tv_maxlength_my_portfolio.setTextColor(getActivity().getResources()
                            .getColor(R.color.bondgray));
                }
                // If 120 characters are pasted, the first 100 are kept and written back. That
                // setText fires afterTextChanged again with length 100, which goes to the else
                // branch and sets the counter again.
                if (s.length() > 100) {
                    toast("输入内容不能超过100字哦!");
                    portfolioChange = s.toString().substring(0, 100);
                    edt_cooperation_value.setText(portfolioChange);
                    tv_length_my_portfolio.setText("100");
                    tv_length_my_portfolio.setTextColor(getActivity()
                            .getResources().getColor(R.color.bondgray));
                    tv_maxlength_my_portfolio.setTextColor(getActivity().getResources()
                            .getColor(R.color.bondgray));
                    // setText moves the cursor to the start, so it is put back at the end of the
                    // shortened text, here position 100.
                    edt_cooperation_value.setSelection(portfolioChange.length());
                } else {
                    // Within the limit the counter shows the real length: typing 37 characters
                    // shows "37".
                    portfolioChange = edt_cooperation_value.getText().toString();
                    tv_length_my_portfolio.setText(""
                            + portfolioChange.length());
                    if (s.length() < 100) {
                        tv_length_my_portfolio.setTextColor(getActivity().getResources()
                                .getColor(R.color.bondgray));
                        tv_maxlength_my_portfolio.setTextColor(getActivity()
                                .getResources().getColor(R.color.bondgray));
                    }
                }
            }
        });

        // Both client types share one name field; only its label and hint change, and commit
        // stores it as companyName either way.
        rg_client_type.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId){
                    case R.id.rb_enterprise:
                        tv_enterprise_tag.setText("企业名称");
                        edt_enterprise_value.setHint("请填写企业名称");
                        break;
                    case R.id.rb_investor:
                        tv_enterprise_tag.setText("机构名称");
                        edt_enterprise_value.setHint("请填写机构名称");
                        break;
                }
                SensorsDataAutoTrackHelper.trackRadioGroup(group, checkedId);
            }
        });
    }

    /**
     * Checks name, phone, phone format, company name and job title in that order. The first check
     * that fails shows a toast and returns before any request is built, so one tap reports only
     * one problem.
     */
    private void commit() {
        SHZZSignUpBean bean = new SHZZSignUpBean();
        if (isEmpty(edt_name_value.getText().toString())){
            toast("请填写姓名");
            return;
        }else {
            bean.userName = edt_name_value.getText().toString();
        }
        if (isEmpty(edt_phone_value.getText().toString())){
            toast("请填写手机");
            return;
        }else {
            bean.telPhone = edt_phone_value.getText().toString();
        }
        // Format is checked only after the emptiness check, so an empty phone gets the "fill in"
        // message rather than the "incorrect number" one.
        if (!CheckTools.checktel(edt_phone_value.getText().toString())) {
            toast("请输入正确的手机号码");
            return;
        }
        if (isEmpty(edt_enterprise_value.getText().toString())){
            toast("请填写企业名称");
            return;
        }else {
            bean.companyName = edt_enterprise_value.getText().toString();
        }
        if (isEmpty(edt_job_value.getText().toString())){
            toast("请填写职务");
            return;
        }else {
            bean.post = edt_job_value.getText().toString();
        }
        // Investor maps to "1" and enterprise to "2". initData always checks one of the two
        // buttons, so one branch normally sets the type.
        if (rb_investor.isChecked()) {
            bean.userType = "1";
        }
        if (rb_enterprise.isChecked()) {
            bean.userType = "2";
        }
        // The cooperation note is optional and is sent even when empty.
        bean.planCooperationMatters = edt_cooperation_value.getText().toString();

        // 提交报名信息
        ShzzProjSignUpInfoRequest request = new ShzzProjSignUpInfoRequest(LoginMoudle.getInstance().sessionId, VideoProjectModule.getInstance().nickName,
                VideoProjectModule.getInstance().liveId,bean.userName, bean.userType, bean.companyName, bean.telPhone, bean.post, bean.planCooperationMatters);
        // Shown before the async call; the callback hides it first, so every reply path, null
        // included, clears it.
        displayProgressBar();
        async(new IBasicAsyncTask() {
            @Override
            public void callback(Object obj) {
                hiddenProgressBar();
                // A null result is treated as a network or parse failure, with a generic retry
                // message.
                if (obj == null) {
                    toast("提交失败，请稍后再试！");
                    return;
                }
                VideoSignUpInfoResponse response = (VideoSignUpInfoResponse) obj;
                // checkLogin receives every reply, failed or not, before the success code is
                // tested.
                checkLogin(response.code, response.message);
                // Only code "1" counts as success. The button is greyed and relabelled, and the
                // caller receives result 202 before the screen closes.
                if ("1".equals(response.code)) {
                    btn_shzz_enter.setBackgroundResource(R.drawable.btn_signup_corren_pic_gray);
                    btn_shzz_enter.setText("已报名");
                    toast(response.message);
                    setResult(202);
                    finish();
                } else {
                    toast(response.message);
                }
            }
        }, request, new SHZZProjSignUpInfoService());
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
        // The account type picks the client type and the source used to prefill the form; any
        // other type defaults to investor with blank fields.
        if ("企业项目".equals(LoginMoudle.getInstance().accType)) {
            rb_enterprise.setChecked(true);
            tv_enterprise_tag.setText("企业名称");
            edt_enterprise_value.setHint("请填写企业名称");
            loginResponse = LoginMoudle.getInstance().res;
            // Both the response and its entity are checked because setinfo reads entity fields
            // without a null check.
            if (!isEmpty(loginResponse)&&!isEmpty(loginResponse.entity)){
                setinfo(loginResponse);
            }

        } else if ("投资人".equals(LoginMoudle.getInstance().accType)) {
            rb_investor.setChecked(true);
            tv_enterprise_tag.setText("机构名称");
            edt_enterprise_value.setHint("请填写机构名称");
            response = OrgModule.getInstance().response;
            // Same guard as the enterprise branch, applied to the institution response held by
            // OrgModule.
            if (!isEmpty(response)&&!isEmpty(response.entity)){
                setinfo(response);
            }
        } else {
            rb_investor.setChecked(true);
            tv_enterprise_tag.setText("机构名称");
            edt_enterprise_value.setHint("请填写机构名称");
        }
    }

    /**
     * Copies only non-empty profile values, so a missing value leaves that field blank for the
     * user to type in.
     */
    private void setinfo(LoginResponse response) {
        if (!isEmpty(response.entity.registerName)){
            edt_name_value.setText(response.entity.registerName);
        }
        if (!isEmpty(response.entity.mobile )){
            edt_phone_value.setText(response.entity.mobile);
        }
        if (!isEmpty(response.entity.company)){
            edt_enterprise_value.setText(response.entity.company);
        }
        if (!isEmpty(response.entity.registerDuty)){
            edt_job_value.setText(response.entity.registerDuty);
        }
    }
    private void setinfo(OrgUserInfoResponse response) {
        // Reads this.response rather than the parameter; initData assigns that field just before
        // calling, so both point to the same object.
        if (!isEmpty(this.response.entity.name)){
            edt_name_value.setText(this.response.entity.name);
        }
        if (!isEmpty(this.response.entity.telephone)){
            edt_phone_value.setText(this.response.entity.telephone);
        }
        if (!isEmpty(this.response.entity.institutionsName)){
            edt_enterprise_value.setText(this.response.entity.institutionsName);
        }
        if (!isEmpty(this.response.entity.duty)){
            edt_job_value.setText(this.response.entity.duty);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Only delegates to the base class; this screen holds nothing that needs releasing.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
