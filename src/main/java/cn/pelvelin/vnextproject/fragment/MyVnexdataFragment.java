/*
 * Edits the signed-in investor's profile, held in the VnexOrgModule singleton, and submits it to
 * the server. initComp takes the shared detail response, working entity and baseline oldEntity
 * from the module, then fills the baseline and the working copy from the response. onResume
 * redraws the form from entity, picking up values chosen on the sub-screens; onPause writes the
 * typed text back into the module's entity. The avatar path runs updatePic, then the popup, then a
 * camera or gallery Uri callback, then settingPic and uploadImage. commit validates the form and
 * calls upDataUserInfo. hasCommit compares entity with oldEntity to offer saving before leaving.
 */
package cn.pelvelin.vnextproject.fragment;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.draberex.BasicActivity;
import cn.com.draberex.listener.IMediaImageUrlListener;
import cn.com.draberex.listener.IMediaPicturesUrlListener;
import cn.com.draberex.net.IBasicAsyncTask;
import cn.com.draberex.tools.CacheUtil;
import cn.com.cninfo.ssxh.R;
import cn.syvavik.service.UrlMgr;
import cn.syvavik.service.request.UploadImageRequest;
import cn.syvavik.service.request.VnexOrgUserInfoUpdateRequest;
import cn.syvavik.service.response.GetOrgDetailResponse;
import cn.syvavik.service.response.LoginResponse;
import cn.syvavik.service.response.OrgUserInfoUpdateResponse;
import cn.syvavik.service.response.UploadImageResponse;
import cn.syvavik.service.service.UploadImageService;
import cn.syvavik.service.service.VnexOrgUserInfoUpdateService;
import cn.pelvelin.NFragment;
import cn.pelvelin.dialog.CustomDialog;
import cn.pelvelin.home.my.comp.ContainsEmojiEditText;
import cn.pelvelin.home.my.widget.ImageTools;
import cn.pelvelin.home.my.widget.RoundedImageView;
import cn.pelvelin.module.LoginMoudle;
import cn.pelvelin.module.OrgModule;
import cn.pelvelin.module.SearchModule;
import cn.pelvelin.module.VnexOrgModule;
import cn.pelvelin.project.vo.FileUtil;
import cn.pelvelin.util.HasMapUtils;
import cn.pelvelin.util.ImageLoadUtil;
import cn.pelvelin.vnextproject.activity.VnexAreaActivity;
import cn.pelvelin.vnextproject.activity.VnexAsthecompanyActivity;
import cn.pelvelin.vnextproject.activity.VnexInvestmentAreaActivity;
import cn.pelvelin.vnextproject.activity.VnexInvestmentfieldActivity;
import cn.pelvelin.vnextproject.activity.VnexInvestmentquotaActivity;
import cn.pelvelin.vnextproject.activity.VnexInvestmentstageActivity;
import cn.pelvelin.vnextproject.activity.VnexPersonalExperienceActivity;
import cn.pelvelin.vnextproject.activity.VnexPortfolioActivity;
import cn.pelvelin.vnextproject.activity.VnexServiceTermsActivity;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 功能描述：编辑用户信息
 */
public class MyVnexdataFragment extends NFragment implements View.OnClickListener, IMediaImageUrlListener, IMediaPicturesUrlListener, View.OnFocusChangeListener {

    private static final String TAG = "MyVnexdataFragment";
    private LayoutInflater layoutInflater;
    /**
     * Built on the first updatePic call and reused afterwards; each of the three handlers wired in
     * initPop dismisses it before doing anything else.
     */
    private PopupWindow popWindow;
    private RelativeLayout rl_my_experense;
    private RelativeLayout rl_my_invcase;
    private RelativeLayout rl_my_pic;
    private RelativeLayout rl_my_region;
    private RelativeLayout rl_my_company;
    private RoundedImageView iv_my_pic;
    private TextView tv_my_company;
    private TextView tv_my_region;
    private TextView tv_my_attenttrade;
    private TextView tv_my_exprense;
    private TextView tv_my_invecase;
    private RelativeLayout rl_my_attenttrade;
    private ContainsEmojiEditText et_my_truename;
    private ContainsEmojiEditText et_my_duty;
    private InputMethodManager manager = null;
    private RelativeLayout btn_commit;
    private ContainsEmojiEditText et_my_eamil;
    private TextView et_my_loginname;
    private ContainsEmojiEditText et_my_weicat;
    private ContainsEmojiEditText et_my_address;
    private ContainsEmojiEditText et_my_telphone;
    /**
     * Shared detail response from VnexOrgModule. initEntity and initOldEntity copy from its
     * entity, and setStage reads its availFund on every call.
     */
    private GetOrgDetailResponse response;
    /**
     * Working copy taken from VnexOrgModule in initComp and again in onResume, so sub-screens that
     * edit the module's entity are seen when this fragment resumes.
     */
    private GetOrgDetailResponse.Entity entity;
    /**
     * Baseline that isHasCommit compares against. It is filled straight from the response, without
     * the OrgModule fallbacks initEntity applies.
     */
    private GetOrgDetailResponse.Entity oldEntity;
    /**
     * Passed as the last argument of the update request. Starts empty and becomes "0" once
     * setUserInfo shows a logo or uploadImage succeeds.
     */
    private String userType = "";
    /**
     * Action matched by mgetTradeUpdateBroadcastReceiver; the filter built in
     * registergetTradeUpdateBoradcastReceiver accepts only this action.
     */
    public static final String GETTRADEUPDATE_8 = "getTradeUpdate_8";

    private RelativeLayout rl_my_truename;
    private RelativeLayout rl_my_duty;
    private RelativeLayout rl_my_loginname;
    private RelativeLayout rl_my_telphone;
    private RelativeLayout rl_my_weicat;
    private RelativeLayout rl_my_eamil;
    private RelativeLayout rl_my_address;

    private RelativeLayout rl_my_investmentstage;   // 投资阶段布局
    private RelativeLayout rl_my_investmentquota;     // 投资额度布局
    private RelativeLayout rl_my_investmentarea;     // 投资地区布局
    private RelativeLayout platformserverice_vnexdata;   // v next 服务协议

    private TextView tv_my_investmentstage;    // 投资阶段
    private TextView tv_my_investmentquota;  // 投资额度
    private TextView tv_my_investmentarea;   // 投资地区

    private TextView tv_platformserverice_vnexdata;   // v next 服务协议
    /**
     * Read only by commit, and only while the terms row is shown under the same condition getcheck
     * uses.
     */
    private CheckBox cb_platformserverice_vnexdata;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registered here and unregistered in onDestroy. The two calls must stay paired, because
        // unregistering a receiver that was never registered throws IllegalArgumentException.
        registergetTradeUpdateBoradcastReceiver();    // 获取最新关注行业的广播接受者(此时需要注册)
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initComp() {

        manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Used by updatePic to inflate the avatar popup layout.
        layoutInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        rl_my_experense = (RelativeLayout) findViewById(R.id.rl_my_experense);
        rl_my_invcase = (RelativeLayout) findViewById(R.id.rl_my_invcase);

        rl_my_pic = (RelativeLayout) findViewById(R.id.rl_my_pic);
        rl_my_company = (RelativeLayout) findViewById(R.id.rl_my_company);
        rl_my_region = (RelativeLayout) findViewById(R.id.rl_my_region);
        rl_my_attenttrade = (RelativeLayout) findViewById(R.id.rl_my_attenttrade);
        rl_my_truename = (RelativeLayout) findViewById(R.id.rl_my_truename);
        rl_my_duty = (RelativeLayout) findViewById(R.id.rl_my_duty);
        rl_my_loginname = (RelativeLayout) findViewById(R.id.rl_my_loginname);
        rl_my_telphone = (RelativeLayout) findViewById(R.id.rl_my_telphone);
        rl_my_weicat = (RelativeLayout) findViewById(R.id.rl_my_weicat);
        rl_my_eamil = (RelativeLayout) findViewById(R.id.rl_my_eamil);
        rl_my_address = (RelativeLayout) findViewById(R.id.rl_my_address);

        rl_my_investmentstage = (RelativeLayout) findViewById(R.id.rl_my_investmentstage);
        rl_my_investmentquota = (RelativeLayout) findViewById(R.id.rl_my_investmentquota);
        rl_my_investmentarea = (RelativeLayout) findViewById(R.id.rl_my_investmentarea);

        iv_my_pic = (RoundedImageView) findViewById(R.id.iv_my_pic);
        tv_my_company = (TextView) findViewById(R.id.tv_my_company);
        tv_my_region = (TextView) findViewById(R.id.tv_my_region);
        tv_my_attenttrade = (TextView) findViewById(R.id.tv_my_attenttrade);
        tv_my_exprense = (TextView) findViewById(R.id.tv_my_experense);
        tv_my_invecase = (TextView) findViewById(R.id.tv_my_invcase);

        tv_my_investmentstage = (TextView) findViewById(R.id.tv_my_investmentstage);   // 投资阶段
        tv_my_investmentquota = (TextView) findViewById(R.id.tv_my_investmentquota);  // 投资额度
        tv_my_investmentarea = (TextView) findViewById(R.id.tv_my_investmentarea);   // 投资地区

        et_my_loginname = (TextView) findViewById(R.id.et_my_loginname);
        et_my_truename = (ContainsEmojiEditText) findViewById(R.id.et_my_truename);
        et_my_duty = (ContainsEmojiEditText) findViewById(R.id.et_my_duty);
        et_my_telphone = (ContainsEmojiEditText) findViewById(R.id.et_my_telphone);
        et_my_eamil = (ContainsEmojiEditText) findViewById(R.id.et_my_eamil);
        et_my_weicat = (ContainsEmojiEditText) findViewById(R.id.et_my_weicat);
        et_my_address = (ContainsEmojiEditText) findViewById(R.id.et_my_address);

        platformserverice_vnexdata = (RelativeLayout) findViewById(R.id.platformserverice_vnexdata);
        tv_platformserverice_vnexdata = (TextView) findViewById(R.id.tv_platformserverice_vnexdata);

        // Html.fromHtml turns the underline and font tags into styled spans, so the agreement
        // title shows as a link-like span. The tap itself is handled in onClick through
        // tv_platformserverice_vnexdata.
        String str = "I have read and agree to the" + "<u><font color = \"#0055cc\"> 《Service Terms of V-Next Platform》</font></u>";
        tv_platformserverice_vnexdata.setText(Html.fromHtml(str));

        cb_platformserverice_vnexdata = (CheckBox) findViewById(R.id.cb_platformserverice_vnexdata);

        btn_commit = (RelativeLayout) findViewById(R.id.btn_commit_vnex);
        // Must run after platformserverice_vnexdata is looked up above, since getcheck sets its
        // visibility.
        getcheck();

        // These three objects belong to the module and are shared with other screens, so the
        // writes made by initOldEntity and initEntity are visible outside this fragment.
        response = VnexOrgModule.getInstance().response;  // 获取详情

        entity = VnexOrgModule.getInstance().entity;  // 获取详情中的entity

        oldEntity = VnexOrgModule.getInstance().oldEntity;  // 获取详情中的oldEntity

        // The baseline is filled first. This way the quota label that initOldEntity stores into
        // VnexOrgModule.AvailFund is built from the server's fund values before initEntity runs
        // setStage again.
        initOldEntity();
        initEntity();

    }

    /**
     * Decides whether the service-terms row is shown. The cache key is the trimmed login name plus
     * "cb_platformserverice_vnexdata", so each account keeps its own flag.
     */
    private void getcheck() {
        if (!CacheUtil.getBoolean(LoginMoudle.getInstance().login_name.trim() + "cb_platformserverice_vnexdata")) {
            // With the flag unset, the row is shown only when sourceData is neither "2" nor "3".
            if (!"2".equals(VnexOrgModule.getInstance().sourceData) && !"3".equals(VnexOrgModule.getInstance().sourceData)) {
                platformserverice_vnexdata.setVisibility(View.VISIBLE);
            } else {
                // For sourceData "2" or "3" the flag is stored as true, so later opens of this
                // account go straight to the hidden branch.
                CacheUtil.saveBoolean(LoginMoudle.getInstance().login_name.trim() + "cb_platformserverice_vnexdata", true);
                platformserverice_vnexdata.setVisibility(View.GONE);
            }
        } else {
            platformserverice_vnexdata.setVisibility(View.GONE);
        }


    }

    @Override
    protected void initListener() {
        rl_my_experense.setOnClickListener(this);
        rl_my_invcase.setOnClickListener(this);
        rl_my_company.setOnClickListener(this);
        rl_my_region.setOnClickListener(this);
        iv_my_pic.setOnClickListener(this);
        rl_my_attenttrade.setOnClickListener(this);
        rl_my_truename.setOnClickListener(this);
        rl_my_duty.setOnClickListener(this);
        rl_my_loginname.setOnClickListener(this);
        rl_my_telphone.setOnClickListener(this);
        rl_my_weicat.setOnClickListener(this);
        rl_my_eamil.setOnClickListener(this);
        rl_my_address.setOnClickListener(this);

        rl_my_investmentstage.setOnClickListener(this);  // 投资阶段
        rl_my_investmentquota.setOnClickListener(this);  // 投资额度
        rl_my_investmentarea.setOnClickListener(this);  // 投资地区

        //点击事件
        et_my_truename.setOnClickListener(this);
        et_my_duty.setOnClickListener(this);
        et_my_telphone.setOnClickListener(this);
        et_my_eamil.setOnClickListener(this);
        et_my_weicat.setOnClickListener(this);
        et_my_address.setOnClickListener(this);

        //失去焦点事件
        et_my_truename.setOnFocusChangeListener(this);
        // Only name, duty and email get the on-blur checks in onFocusChange. The other fields are
        // checked only when commit runs.
        et_my_duty.setOnFocusChangeListener(this);
        et_my_eamil.setOnFocusChangeListener(this);

        btn_commit.setOnClickListener(this);
        tv_platformserverice_vnexdata.setOnClickListener(this);
        // Registers this fragment for the two Uri callbacks, mediaImageUrl and mediaPictureUri,
        // which feed a picked or captured image into settingPic.
        addMediaImageUrlListener(this);
        addMediaPicturesUrlListener(this);
    }

    @Override
    public void onClick(View v) {
        // Focus is cleared on the four row containers before dispatch; the switch below then
        // handles the tapped view's id.
        rl_my_telphone.clearFocus();
        rl_my_duty.clearFocus();
        rl_my_eamil.clearFocus();
        rl_my_truename.clearFocus();
        switch (v.getId()) {
            // 服务协议
            case R.id.tv_platformserverice_vnexdata:
                pushActivity(VnexServiceTermsActivity .class);
                break;
            case R.id.iv_my_pic:
                updatePic(iv_my_pic);
                break;
            case R.id.rl_my_experense:// 个人经历
                pushActivity(VnexPersonalExperienceActivity.class);
                break;
            case R.id.rl_my_invcase:
                pushActivity(VnexPortfolioActivity.class);
                break;
            case R.id.rl_my_company:
                pushActivity(VnexAsthecompanyActivity.class);
                break;
            case R.id.rl_my_investmentquota:
                pushActivity(VnexInvestmentquotaActivity.class);   //投资额度
                break;
            case R.id.rl_my_investmentstage:  // 投资阶段
                pushActivity(VnexInvestmentstageActivity.class);
                break;
            case R.id.rl_my_region:
                // Marks the search as coming from this screen before the region picker opens.
                SearchModule.getInstance().search_type = "vnexdata";
                pushActivity(VnexAreaActivity.class);// 地区activity
                break;
            case R.id.rl_my_investmentarea:// 投资地区
                // The investment-area screen opens only when the module already holds a non-empty
                // countryList; otherwise the tap does nothing.
                if (!isEmpty(VnexOrgModule.getInstance().countryList) && VnexOrgModule.getInstance().countryList.size() > 0) {
                    pushActivity(VnexInvestmentAreaActivity.class);   // 投资地区
                }
                break;
            case R.id.rl_my_attenttrade: // 记录关注行业
                // Before the trade picker opens, the comma-separated ids and names are split into
                // the module's idList and nameList.
                if (!isEmpty(VnexOrgModule.getInstance().entity.tradeNoTwo)) {

                    if (!isEmpty(VnexOrgModule.getInstance().entity.tradeNoTwo)) {
                        String tradeNoId = VnexOrgModule.getInstance().entity.tradeNoTwo;
                        // For example, a tradeNoTwo of "3,7" becomes idList ["3","7"]. nameList is
                        // replaced only when tradeName is non-empty, so otherwise it keeps its
                        // previous contents.
                        VnexOrgModule.getInstance().idList = new ArrayList<String>(Arrays.asList(tradeNoId.split(",")));

                    }
                    if (!isEmpty(VnexOrgModule.getInstance().entity.tradeName)) {
                        String tradeName = VnexOrgModule.getInstance().entity.tradeName;
                        VnexOrgModule.getInstance().nameList = new ArrayList<String>(Arrays.asList(tradeName.split(",")));
                    }
                } else {
                    // When the value counts as empty, it is reset to "" so the picker receives an
                    // empty string instead of whatever empty value was there.
                    VnexOrgModule.getInstance().entity.tradeNoTwo = "";
                }
                pushActivity(VnexInvestmentfieldActivity.class);// 投资领域关注界面
                break;
            case R.id.btn_commit_vnex:  // 提交信息
                // commit returns nothing, so Commit_vexn is set to true after the call whether or
                // not validation stopped early.
                commit();
                VnexOrgModule.getInstance().Commit_vexn = true;
                break;
            case R.id.rl_my_telphone:  // 电话号码
            case R.id.et_my_telphone:
                // Phone rows and the phone field only show a message that the number cannot be
                // edited; nothing is written.
                toast(getString(R.string.phonecannotedited));
                break;
        }
        //AOP埋点
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * 失去焦点时校验输入
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Runs only for the three fields registered in initListener. It shows a message when a
        // field loses focus with a bad value, but it does not change the text or keep focus.
        switch (v.getId()) {
            case R.id.et_my_truename:  // 姓名
                if (!hasFocus) { // 失去焦点
                    if (isEmpty(et_my_truename.getText().toString())) {
                        toast(getString(R.string.namecannotempty));
                        return;
                    }
                }
                break;
            case R.id.et_my_duty:  // 职务
                if (!hasFocus) { // 失去焦点
                    if (isEmpty(et_my_duty.getText().toString())) {
                        toast(getString(R.string.enterjob));
                    }
                }
                break;
            case R.id.et_my_eamil:  // 邮箱
                if (!hasFocus) { // 失去焦点
                    if (isEmpty(et_my_eamil.getText().toString())) {
                        toast(getString(R.string.mailcannotempty));
                        return;
                    } else if (!checkEmail(et_my_eamil.getText().toString())) {
                        toast(getString(R.string.entercorrectemail));
                        return;
                    }
                }
                break;
        }
    }

    /**
     * 获取到的信息填充到entity中
     */
    private void initEntity() {

        // Fills the working copy from the detail response. For name, company, duty, email, WeChat
        // id, telephone and username, an empty response value falls back to OrgModule's response
        // entity.
        entity.area = response.entity.area;

        entity.areaName = response.entity.areaName;

        entity.attenttrade = response.entity.attenttrade;

        if (!isEmpty(response.entity.institutionsName)) {
            entity.institutionsName = response.entity.institutionsName;
        } else {
            entity.institutionsName = OrgModule.getInstance().response.entity.institutionsName;
        }

        entity.descri = response.entity.descri;

        if (!isEmpty(response.entity.duty)) {
            entity.duty = response.entity.duty;
        } else {
            entity.duty = OrgModule.getInstance().response.entity.duty;
        }

        if (!isEmpty(response.entity.email)) {
            entity.email = response.entity.email;
        } else {
            entity.email = OrgModule.getInstance().response.entity.email;
        }

        if (!isEmpty(response.entity.wxID)) {
            entity.wxID = response.entity.wxID;
        } else {
            entity.wxID = OrgModule.getInstance().response.entity.wxID;
        }

        entity.ID = response.entity.ID;

        entity.invtpersnCase = response.entity.invtpersnCase;

        entity.logoUrlPath = response.entity.logoUrlPath;

        if (!isEmpty(response.entity.name)) {
            entity.name = response.entity.name;
        } else {
            entity.name = OrgModule.getInstance().response.entity.name;
        }

        if (!isEmpty(response.entity.telephone)) {
            entity.telephone = response.entity.telephone;
        } else {
            entity.telephone = OrgModule.getInstance().response.entity.telephone;
        }

        entity.tradeName = response.entity.tradeName;

        if (!isEmpty(response.entity.username)) {
            entity.username = response.entity.username;
        } else {
            entity.username = OrgModule.getInstance().response.entity.username;
        }

        entity.invtpersnStage = response.entity.invtpersnStage;  // 投资阶段数据

        entity.startAvailFund = response.entity.startAvailFund;

        entity.endAvailFund = response.entity.endAvailFund;

        setStage(entity.startAvailFund, entity.endAvailFund);

        entity.invtAreaName = response.entity.invtAreaName;  // 投资地区

        // When no area label came back and invtArea is "0", the label "No Restriction" is written
        // into response.entity. setUserInfo applies the same "0" rule to entity itself.
        if (isEmpty(entity.invtAreaName)) {
            if ("0".equals(response.entity.invtArea)) {
                response.entity.invtAreaName = "No Restriction";
            }
        }

        // Normalises the investment area. An empty value or the literal "不限" ("no restriction")
        // becomes "No Restriction"; any other value is copied unchanged.
        if (!isEmpty(response.entity.invtArea)) {
            if ("不限".equals(response.entity.invtArea)) {
                entity.invtArea = "No Restriction";
            } else {
                entity.invtArea = response.entity.invtArea;  // 投资地区
            }
        } else {
            entity.invtArea = "No Restriction";
        }

        entity.tradeNoTwo = response.entity.tradeNoTwo;   //关注领域id （传递后台用）
        entity.tradeName = response.entity.tradeName;

    }

    /**
     * 获取到的信息填充到oldEntity中
     */
    private void initOldEntity() {

        // Copies the response verbatim into the baseline. Because no OrgModule fallback is used
        // here, a field that initEntity filled from the fallback will differ from the baseline in
        // isHasCommit.
        oldEntity.area = response.entity.area;

        oldEntity.areaName = response.entity.areaName;

        oldEntity.attenttrade = response.entity.attenttrade;

        oldEntity.institutionsName = response.entity.institutionsName;

        oldEntity.descri = response.entity.descri;

        oldEntity.duty = response.entity.duty;

        oldEntity.email = response.entity.email;

        oldEntity.wxID = response.entity.wxID;

        oldEntity.ID = response.entity.ID;

        oldEntity.invtpersnCase = response.entity.invtpersnCase;

        oldEntity.logoUrlPath = response.entity.logoUrlPath;

        oldEntity.name = response.entity.name;

        oldEntity.telephone = response.entity.telephone;

        oldEntity.tradeName = response.entity.tradeName;

        oldEntity.username = response.entity.username;

        oldEntity.invtpersnStage = response.entity.invtpersnStage;  // 投资阶段数据

        oldEntity.startAvailFund = response.entity.startAvailFund;

        oldEntity.endAvailFund = response.entity.endAvailFund;

        // setStage writes the quota label and, when availFund is "不限", also overwrites entity's
        // start and end funds to 1 and 1000000000, not oldEntity's.
        setStage(oldEntity.startAvailFund, oldEntity.endAvailFund);

        oldEntity.invtAreaName = response.entity.invtAreaName;  // 投资地区

        // This reads entity, which initEntity has not filled yet at this point in initComp.
        if (isEmpty(entity.invtAreaName)) {
            if ("0".equals(response.entity.invtArea)) {
                response.entity.invtAreaName = "No Restriction";
            }
        }

        // Stores the quota label just produced from the baseline funds, so the module holds the
        // original quota text.
        VnexOrgModule.getInstance().AvailFund = tv_my_investmentquota.getText().toString();

        if (!isEmpty(response.entity.invtArea)) {
            if ("不限".equals(response.entity.invtArea)) {
                oldEntity.invtArea = "No Restriction";
            } else {
                oldEntity.invtArea = response.entity.invtArea;
            }
        } else {
            oldEntity.invtArea = "No Restriction";
        }

        oldEntity.tradeNoTwo = response.entity.tradeNoTwo;
        oldEntity.tradeName = response.entity.tradeName;


    }

    /**
     * 将投资阶段编号转换为显示文字
     *
     * @param invtpersnStage e.g. 1,2,3
     */
    private String chagestage_n(String invtpersnStage) {
        // Replaces every occurrence of each digit, with no splitting on separators. For example,
        // "1,3" becomes "Start-up Stage,Mature Stage". The replacement texts contain no digits, so
        // later replacements never touch earlier output. An empty input is returned unchanged.
        if (!isEmpty(invtpersnStage)) {
            if (invtpersnStage.contains("1")) {
                invtpersnStage = invtpersnStage.replace("1", "Start-up Stage");
            }
            if (invtpersnStage.contains("2")) {
                invtpersnStage = invtpersnStage.replace("2", "Growth Stage");
            }
            if (invtpersnStage.contains("3")) {
                invtpersnStage = invtpersnStage.replace("3", "Mature Stage");
            }

        }

        return invtpersnStage;
    }


    @Override
    public void onResume() {
        super.onResume();
        // Clears the module's Commit flag each time the screen returns; hasCommit reads it when
        // deciding whether to prompt.
        VnexOrgModule.getInstance().Commit = false;  // 提交状态置为false
        entity = VnexOrgModule.getInstance().entity;
        // A region name chosen on the area screen (mydata_area_one) replaces the stored area name.
        if (!isEmpty(VnexOrgModule.getInstance().mydata_area_one)) {
            entity.areaName = VnexOrgModule.getInstance().mydata_area_one;
        }
        if (!isEmpty(VnexOrgModule.getInstance().mydata_area_one)) {
            entity.areaName = VnexOrgModule.getInstance().mydata_area_one;
        }
        if (isEmpty(VnexOrgModule.getInstance().mydata_area_one) && isEmpty(entity.areaName)) {
            tv_my_region.setText("Please select");
        }

        // After an area search, the two chosen ids are joined with a comma. For example, ids 5 and
        // 12 give "5,12".
        if (SearchModule.getInstance().isSearch) {
            entity.area = VnexOrgModule.getInstance().mydata_area_one_id + "," + VnexOrgModule.getInstance().mydata_area_two_id;
        }
        // Redraws every field from entity, so values picked on sub-screens appear.
        setUserInfo();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        unRegistergetTradeUpdateBoradcastReceiver();
        // Clears the area selections and the search flag so the next opening of this screen starts
        // without them.
        VnexOrgModule.getInstance().mydata_area_one_id = "";
        VnexOrgModule.getInstance().mydata_area_two_id = "";
        VnexOrgModule.getInstance().mydata_area_one = "";
        VnexOrgModule.getInstance().mydata_area_two = "";
        SearchModule.getInstance().isSearch = false;
    }

    /**
     * 将填写的值存入 vnexOrgModule 的实体类中
     */
    @Override
    public void onPause() {
        super.onPause();
        // Saves the typed text into the module's entity, so sub-screens and the next onResume see
        // the current input. The logo, experience and case values come from the local entity
        // reference taken from the module.
        VnexOrgModule.getInstance().entity.name = et_my_truename.getText().toString();

        VnexOrgModule.getInstance().entity.institutionsName = tv_my_company.getText().toString();

        VnexOrgModule.getInstance().entity.duty = et_my_duty.getText().toString();
        VnexOrgModule.getInstance().entity.email = et_my_eamil.getText().toString();
        VnexOrgModule.getInstance().entity.wxID = et_my_weicat.getText().toString();
        VnexOrgModule.getInstance().entity.logoUrlPath = entity.logoUrlPath;
        VnexOrgModule.getInstance().entity.descri = entity.descri;

        VnexOrgModule.getInstance().entity.invtpersnCase = entity.invtpersnCase;

    }

    /**
     * 将获取到的参数填充到用户信息修改界面
     */
    private void setUserInfo() {
        // A non-empty logo path is loaded into the round image with ico_org as the placeholder,
        // and userType becomes "0".
        if (!isEmpty(entity.logoUrlPath)) {
            ImageLoadUtil.load(entity.logoUrlPath, R.drawable.ico_org, iv_my_pic);
            userType = "0";

        }

        et_my_truename.setText(entity.name);

        setStage(entity.startAvailFund, entity.endAvailFund);

        // The stage codes from the module's entity are shown as names through chagestage_n.
        tv_my_investmentstage.setText(chagestage_n(VnexOrgModule.getInstance().entity.invtpersnStage));  // 投资阶段

        // An empty area label with invtArea "0" is shown as "No Restriction".
        if (isEmpty(entity.invtAreaName)) {
            if ("0".equals(entity.invtArea)) {
                entity.invtAreaName = "No Restriction";
            }
        }

        tv_my_investmentarea.setText(entity.invtAreaName);  // 投资地区

        tv_my_region.setText(entity.areaName);
        tv_my_company.setText(entity.institutionsName);
        et_my_duty.setText(entity.duty);
        et_my_loginname.setText(entity.username);

        if (!isEmpty(VnexOrgModule.getInstance().entity.tradeName)) {
            tv_my_attenttrade.setText(VnexOrgModule.getInstance().entity.tradeName);
        } else {
            tv_my_attenttrade.setText(VnexOrgModule.getInstance().entity.tradeName);
        }

        // The placeholder text "Please select" is drawn in bondblue; any real selection is drawn
        // in bondgray.
        if ("Please select".equals(tv_my_attenttrade.getText())) {
            tv_my_attenttrade.setTextColor(getResources().getColor(R.color.bondblue));
        } else {
            tv_my_attenttrade.setTextColor(getResources().getColor(R.color.bondgray));
        }
        et_my_telphone.setText(entity.telephone);
        et_my_eamil.setText(entity.email);
        et_my_weicat.setText(entity.wxID);
        tv_my_exprense.setText(entity.descri);
        tv_my_invecase.setText(entity.invtpersnCase);

    }

    /**
     * 判空后上传数据
     */
    private void commit() {

        // Validates the form in a fixed order; the first failing check shows its message and
        // returns without sending anything. The logo is checked first and the terms checkbox last,
        // then upDataUserInfo sends the request.
        String logoUrlpath;
        if (VnexOrgModule.getInstance().upDataLogoUrlpath) {
            logoUrlpath = entity.logoUrlPath;
        } else {
            logoUrlpath = entity.logoUrlPath;
        }

        // logoUrlPath不为空，判断用户是否添加了头像
        if (!isEmpty(entity.logoUrlPath)) {
            if (entity.logoUrlPath.length() > 0) {
                // A logo is rejected when it equals the bare server address or lacks "fileUpload".
                // Paths set by uploadImage come back from the server, while paths from settingPic
                // are local cache paths.
                if (entity.logoUrlPath.equals(UrlMgr.Server)) {
                    toast(R.string.isnulllogourl_en);
                    return;
                }
                if (!entity.logoUrlPath.trim().contains("fileUpload")) {
                    toast(R.string.isnulllogourl_en);
                    return;
                }
                // The file name runs from after the last '/' to the last '.' of that segment, or
                // to the end of the path when the segment has no extension.
                String defaultLogoString = entity.logoUrlPath.substring(entity.logoUrlPath.lastIndexOf("/") + 1).replaceAll("\\.[^.]*$", "");
                if (!isEmpty(defaultLogoString)) {

                    // For example, ".../fileUpload/defaultLogo.png" gives "defaultLogo", so a user
                    // still on the default picture is asked to choose one.
                    if ("defaultLogo".equals(defaultLogoString)) {  // 判断用户是否选择了头像
                        toast(R.string.isnulllogourl_en);
                        return;
                    }
                }
            }

            // The login name is shown read-only and is sent without any check.
            String username = et_my_loginname.getText().toString();

            String truename = et_my_truename.getText().toString();  // 真实姓名
            if (isEmpty(truename)) {
                toast(getString(R.string.namecannotempty));
                return;
            }

            String area = entity.area;  // 地区
            // A region id held in the module's area_one_id takes priority over entity.area.
            if (!isEmpty(VnexOrgModule.getInstance().area_one_id)) {
                area = VnexOrgModule.getInstance().area_one_id;
            }

            if (isEmpty(area)) {
                toast(getString(R.string.regioncannotempty));
                return;
            }

            // Experience text is optional; an empty value is sent as "". The same rule applies to
            // the investment case further down.
            String descri = entity.descri;
            if (isEmpty(descri)) {
                descri = "";
            }
            final String descriText = descri;


            String institutionsname = tv_my_company.getText().toString();
            if (isEmpty(institutionsname)) {
                toast(getString(R.string.companycannotempty));
                return;
            }

            String duty = et_my_duty.getText().toString();
            if (isEmpty(duty)) {
                toast(getString(R.string.enterjob));
                return;
            }
            // Telephone is read-only here, so it is sent as displayed without validation.
            String telephone = et_my_telphone.getText().toString();   // 电话号码

            String weichat = et_my_weicat.getText().toString();

            if (isEmpty(weichat)) {
                toast(getString(R.string.wechatcannotempty));
                return;
            }

            String email = et_my_eamil.getText().toString();

            if (isEmpty(email)) {
                toast(getString(R.string.mailcannotempty));
                return;
            } else if (!checkEmail(et_my_eamil.getText().toString())) {
                toast(getString(R.string.entercorrectemail));
                return;
            }

            String invtTrade = tv_my_attenttrade.getText().toString();   // 关注领域
            if (isEmpty(invtTrade)) {
                toast(getString(R.string.Investmentcannotempty));
                return;
            }

            String invTypeT = tv_my_investmentarea.getText().toString();//投资地区
            if (isEmpty(invTypeT)) {
                toast(getString(R.string.Investmentarecannotempty));
                return;
            }
            String invtArea = invTypeT;

            // The shown label "No Restriction" is sent as "0"; any other label sends the module
            // entity's invtArea code instead of the display text.
            if ("No Restriction".equals(invTypeT)) {
                invtArea = "0";
            } else {
                invtArea = VnexOrgModule.getInstance().entity.invtArea;
            }

            String invType = tv_my_investmentstage.getText().toString();//投资阶段
            if (isEmpty(invType)) {
                toast(getString(R.string.Investmentstagecannotempty));
                return;
            }
            // Stage codes and fund values are sent from the entity, while the labels checked here
            // only confirm that something was chosen.
            String invtpersnStage = VnexOrgModule.getInstance().entity.invtpersnStage;
            String investmentquota = tv_my_investmentquota.getText().toString();
            if (isEmpty(investmentquota)) {
                toast(getString(R.string.Investmentamountcannotempty));
                return;
            }

            String invtpersnCase = entity.invtpersnCase;
            if (isEmpty(invtpersnCase)) {
                invtpersnCase = "";
            }

            final String inverstcaseText = invtpersnCase;

            final String startFund = entity.startAvailFund;
            final String endFund = entity.endAvailFund;

            // 判断是否勾选了服务条款 (required while its row shows: the condition getcheck shows it on)
            if (!CacheUtil.getBoolean(LoginMoudle.getInstance().login_name.trim() + "cb_platformserverice_vnexdata")) {
                if (!"2".equals(VnexOrgModule.getInstance().sourceData) && !"3".equals(VnexOrgModule.getInstance().sourceData)) {
                    if (!cb_platformserverice_vnexdata.isChecked()) {
                        toast(getString(R.string.checkservice));
                        return;
                    }
                }
            }
            // The acceptance flag is stored before the request is sent, so the terms row stays
            // hidden on later opens even if this update then fails.
            CacheUtil.saveBoolean(LoginMoudle.getInstance().login_name.trim() + "cb_platformserverice_vnexdata", true);


            upDataUserInfo(logoUrlpath, truename, area, institutionsname, duty,
                    username, "", telephone, invtArea, email,
                    weichat, descriText, inverstcaseText, invtpersnStage, startFund, endFund);

        } else {
            // Reached when entity.logoUrlPath is empty: no upload and no form checks.
            toast(R.string.isnulllogourl_en);
        }
    }

    /**
     * 上传修改的投资人个人信息
     *
     * @param logoUrlpath      logoUrl地址
     * @param truename         真实姓名
     * @param area             地区
     * @param institutionsname 公司
     * @param duty             职务
     * @param username         登录名
     * @param usertype         用户类型
     * @param telephone        手机号
     * @param invtArea         投资地区
     * @param email
     * @param weichat
     * @param descriText       个人经历
     * @param inverstcaseText  投资案例
     */
    private void upDataUserInfo(String logoUrlpath, String truename, String area, String institutionsname, String duty, String username, String usertype, String telephone, String invtArea, String email, String weichat, String descriText, String inverstcaseText
            , String invtpersnStage, String startFund, String endFund) {

        // The request also carries the session id, the comma-separated trade ids, and "v" followed
        // by the activity's version. The usertype parameter is passed as "" by commit, while the
        // userType field goes last.
        VnexOrgUserInfoUpdateRequest uploadRequest = new VnexOrgUserInfoUpdateRequest(logoUrlpath, truename, area, institutionsname, duty, username, usertype, telephone,
                invtArea, email, weichat, inverstcaseText, descriText, invtpersnStage, startFund, endFund, LoginMoudle.getInstance().sessionId, VnexOrgModule.getInstance().entity.tradeNoTwo + "",
                "", "v" + activity.getVersion(), userType);
        // The progress bar shown here is hidden first thing in the callback, on both the
        // null-result and response paths.
        displayProgressBar();
        async(new IBasicAsyncTask() {
            @Override
            public void callback(Object result) {
                hiddenProgressBar();
                // A null result is treated as a network failure and shows the failure message
                // without touching entity.
                if (result == null) {
                    toast("修改失败,请检查网络!");
                    return;
                }
                OrgUserInfoUpdateResponse response = (OrgUserInfoUpdateResponse) result;
                // checkLogin runs on every non-null response, before the success code is checked.
                checkLogin(response.code, response.message);
                // Code "1" means success. The returned profile replaces entity's fields, including
                // invtArea, which is also written to the module's entity.
                if ("1".equals(response.code)) {

                    toast(getString(R.string.commitsuccess));
                    VnexOrgModule.getInstance().isUpdate = true;
                    entity.area = response.entity.area;
                    entity.areaName = response.entity.areaName;
                    entity.attenttrade = response.entity.attenttrade;
                    entity.institutionsName = response.entity.institutionsName;
                    entity.descri = response.entity.descri;
                    entity.duty = response.entity.duty;
                    entity.email = response.entity.email;
                    entity.wxID = response.entity.wxID;
                    entity.ID = response.entity.ID;
                    entity.invtpersnCase = response.entity.invtpersnCase;
                    entity.logoUrlPath = response.entity.logoUrlPath;

                    entity.name = response.entity.name;
                    entity.telephone = response.entity.telephone;
                    entity.tradeName = response.entity.tradeName;
                    entity.username = response.entity.username;
                    entity.invtpersnStage = response.entity.invtpersnStage;      // 投资阶段
                    entity.startAvailFund = response.entity.startAvailFund;             // 投资额度
                    entity.endAvailFund = response.entity.endAvailFund;              // 投资额度
                    entity.tradeNoTwo = response.entity.tradeNoTwo;                 // 关注领域 传递后台用
                    entity.tradeName = response.entity.tradeName;                   // 关注领域 显示用
                    entity.invtArea = response.entity.invtArea;                     // 投资地区
                    VnexOrgModule.getInstance().entity.invtArea = response.entity.invtArea;

                    //修改投资人个人信息成功hasCommit置为false
                    VnexOrgModule.getInstance().hasCommit = false;


                    // The first successful save changes source from "0" to "2" and caches that per
                    // account under the login name plus "vnexsource".
                    if ("0".equals(VnexOrgModule.getInstance().source)) {
                        VnexOrgModule.getInstance().source = "2";
                        CacheUtil.saveObject(LoginMoudle.getInstance().login_name.trim() + "vnexsource", "2");
                    }
                    saveLoginData();

                    // After 500 ms the two broadcasts are sent and the hosting activity is
                    // finished, so the success message shows before the screen closes.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            activity.sendBroadcast(new Intent("attention_tot_recommend"));
                            activity.sendBroadcast(new Intent("ELITOR_CLOCK"));
                            activity.finish();
                        }
                    }, 500);


                } else {
                    // On any other code, the server's message is shown and entity is left
                    // unchanged.
                    toast(response.message);
                }
            }
        }, uploadRequest, new VnexOrgUserInfoUpdateService());
    }


    /**
     * 持久化登录数据
     */
    private void saveLoginData() {
        // Caches the login state under keys built from LoginResponse's class name plus a suffix.
        // With no login response, a null object and login_flag "1" are stored.
        if (LoginMoudle.getInstance().res == null) {
            CacheUtil.saveObject(LoginResponse.class.getName(),
                    null);
            CacheUtil.saveObject(
                    LoginResponse.class.getName() + "login_flag", "1");

        } else {
            // With a login response, the response, imei, id, flag, token and preference are each
            // cached under their own suffix.
            CacheUtil.saveObject(LoginResponse.class.getName(),
                    LoginMoudle.getInstance().res);
            CacheUtil.saveObject(
                    LoginResponse.class.getName() + "_imei", LoginMoudle.getInstance().imei);
            CacheUtil.saveObject(LoginResponse.class.getName() + "_id", LoginMoudle.getInstance().idQI);

            Log.e("登陆Id", "id=" + LoginMoudle.getInstance().idQI);
            CacheUtil.saveObject(
                    LoginResponse.class.getName() + "login_flag", LoginMoudle.getInstance().login_flag);
            CacheUtil.saveObject(
                    LoginResponse.class.getName() + "login_token",
                    LoginMoudle.getInstance().login_token);
            CacheUtil.saveObject(
                    LoginResponse.class.getName() + "login_preference",
                    LoginMoudle.getInstance().ispreference);

        }
    }

    /**
     * Shows the photo-source popup centred over the given view. Focus, outside touch, background
     * and resize mode are set on every call, even when the popup is reused.
     */
    public void updatePic(View v) {
        if (popWindow == null) {
            // Inflated with a null parent, so the popup supplies the full-screen MATCH_PARENT
            // size.
            View contentView = layoutInflater.inflate(R.layout.dialog_headportrait, null);
            popWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
            initPop(contentView);
        }
        popWindow.setFocusable(true);
        popWindow.setOutsideTouchable(true);
        popWindow.setBackgroundDrawable(new BitmapDrawable());
        popWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popWindow.showAtLocation(v,
                Gravity.CENTER, 0, 0);
    }

    /**
     * Wires the popup's three buttons. Each dismisses the popup first, then either requests
     * permissions or just closes.
     */
    public void initPop(View view) {
        TextView tv_take_photo = (TextView) view.findViewById(R.id.tv_take_photo);
        TextView tv_pick_photo = (TextView) view.findViewById(R.id.tv_pick_photo);
        Button tv_cancel = (Button) view.findViewById(R.id.tv_cancel);

        tv_take_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                popWindow.dismiss();
                // Taking a photo needs both CAMERA and WRITE_EXTERNAL_STORAGE; startCamera runs
                // only from the listener passed to checkPermission.
                activity.checkPermission(new BasicActivity.CheckPermListener() {
                    @Override
                    public void superPermission() {
                        startCamera(0); // 拍照
                    }
                }, R.string.photo_permissions_text, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                //AOP埋点
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        tv_pick_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popWindow.dismiss();
                // Picking from the gallery asks only for WRITE_EXTERNAL_STORAGE before
                // startPictures runs.
                activity.checkPermission(new BasicActivity.CheckPermListener() {
                    @Override
                    public void superPermission() {
                        startPictures(0); // 选择相册
                    }
                }, R.string.download_file_permissions_text, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                //AOP埋点
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popWindow.dismiss();
                //AOP埋点
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    public void mediaImageUrl(Uri uri) {
        // A null Uri is ignored. Otherwise the Uri is resolved to a file path, decoded with
        // BitmapFactory and handed to settingPic.
        if (uri == null) return;
        Bitmap bitmap = BitmapFactory.decodeFile(FileUtil.getRealFilePathFromUri(activity, uri));
        settingPic(bitmap);
    }

    @Override
    public void mediaPictureUri(Uri uri) {
        if (uri == null) return;
        Bitmap bitmap = BitmapFactory.decodeFile(FileUtil.getRealFilePathFromUri(activity, uri));
        settingPic(bitmap);
    }

    /**
     * 验证邮箱，格式不正确时提示
     */
    public boolean checkEmail(String email) {
        String check = "^([a-zA-Z0-9_\\-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,4}|[0-9]{1,3})(\\]?)$";
        Pattern regex = Pattern.compile(check);
        Matcher matcher = regex.matcher(email);
        if (matcher.find()) {
            return true;
        }
        // Shows its own message on a mismatch, so callers that add a message of their own show
        // two.
        toast("请输入正确的邮箱地址");
        return false;
    }

    /**
     * 设置投资额度
     *
     * @param startavailfund 起始额度
     * @param endavailfund   结束额度
     */
    private void setStage(String startavailfund, String endavailfund) {
        // Uses response.entity.availFund regardless of the arguments. When it is "不限", the label
        // is "No Restriction" and entity's funds are forced to 1 and 1000000000.
        if ("不限".equals(response.entity.availFund)) {
            tv_my_investmentquota.setText("No Restriction");  // 额度不限
            entity.startAvailFund = "1";
            entity.endAvailFund = "1000000000";

        } else {
            // For example, "100" and "500" show "100-500 USD", while "1" and "1000000000" show "No
            // Restriction". If either value is empty, the label is cleared.
            if (!isEmpty(startavailfund) && !isEmpty(endavailfund)) {
                if ("1".equals(startavailfund) && "1000000000".equals(endavailfund)) {
                    tv_my_investmentquota.setText("No Restriction");
                } else {
                    tv_my_investmentquota.setText(startavailfund + "-" + endavailfund + " USD");
                }
            } else {
                tv_my_investmentquota.setText("");
            }
        }
    }

    /**
     * 判断资料是否有修改，有则将 hasCommit 置为 true
     */
    private void isHasCommit() {

        //姓名判空
        String name = getNull(entity.name);
        // Compares eight fields in order: name, area, company, duty, email, WeChat id, experience
        // and investment case. The first difference sets hasCommit to true and returns. If nothing
        // differs, hasCommit keeps whatever value it already had, such as true after an avatar
        // upload.
        oldEntity.name = getNull(oldEntity.name);
        if (!name.equals(oldEntity.name)) {

            // oldEntity's compared fields are rewritten through getNull, so empty baseline values
            // become "" from here on.
            VnexOrgModule.getInstance().hasCommit = true;
            return;
        }
        //地区判空
        String area = getNull(entity.area);
        oldEntity.area = getNull(oldEntity.area);
        if (!area.equals(oldEntity.area)) {

            VnexOrgModule.getInstance().hasCommit = true;
            return;
        }

        //公司判空
        String town = entity.institutionsName;
        String institutionsName = getNull(entity.institutionsName);
        oldEntity.institutionsName = getNull(oldEntity.institutionsName);
        if (!institutionsName.equals(oldEntity.institutionsName)) {

            VnexOrgModule.getInstance().hasCommit = true;
            return;
        }

        //职位判空
        String duty = getNull(entity.duty);
        oldEntity.duty = getNull(oldEntity.duty);
        if (!duty.equals(oldEntity.duty)) {

            VnexOrgModule.getInstance().hasCommit = true;
            return;
        }

        //电子邮箱判空
        String email = getNull(entity.email);
        oldEntity.email = getNull(oldEntity.email);
        if (!email.equals(oldEntity.email)) {

            VnexOrgModule.getInstance().hasCommit = true;
            return;
        }

        //微信号判空
        String wxID = getNull(entity.wxID);
        oldEntity.wxID = getNull(oldEntity.wxID);
        if (!wxID.equals(oldEntity.wxID)) {

            VnexOrgModule.getInstance().hasCommit = true;
            return;
        }

        //个人经历判空
        if (!isEmpty(entity.descri)) {
            if (!entity.descri.equals(oldEntity.descri)) {

                VnexOrgModule.getInstance().hasCommit = true;
                return;
            }
        } else {
            if (!isEmpty(oldEntity.descri)) {

                VnexOrgModule.getInstance().hasCommit = true;
                return;
            }
        }

        //投资案例判空
        if (!isEmpty(entity.invtpersnCase)) {
            if (!entity.invtpersnCase.equals(oldEntity.invtpersnCase)) {

                VnexOrgModule.getInstance().hasCommit = true;
                return;
            }
        } else {
            if (!isEmpty(oldEntity.invtpersnCase)) {

                VnexOrgModule.getInstance().hasCommit = true;
                return;
            }
        }

    }

    /**
     * 空值转为空字符串
     */
    private String getNull(String value) {
        // Maps anything isEmpty reports as empty to "", so equals can compare both sides.
        if (isEmpty(value)) {
            return "";
        }
        return value;
    }

    /**
     * 传过来头像地址直接上传
     *
     * @param path
     */
    private void uploadImage(String path) {

        // An empty path stops here with a message and no request.
        if (isEmpty(path)) {
            toast("上传失败，请重新上传");
            return;
        }
        // Cleared before the request and set again only when an investor's upload succeeds.
        VnexOrgModule.getInstance().upDataLogoUrlpath = false;
        UploadImageRequest uploadRequest = new UploadImageRequest(LoginMoudle.getInstance().sessionId, path, "1");
        displayProgressBar();
        async(new IBasicAsyncTask() {
            @Override
            public void callback(Object result) {
                hiddenProgressBar();
                if (result == null) {
                    toast("上传失败，请重新上传");
                    return;
                }
                UploadImageResponse response = (UploadImageResponse) result;
                // On success, the module is marked as changed, updated and complete, so leaving
                // the screen through hasCommit offers to save even when no text changed.
                if ("1".equals(response.code)) {
                    toast("头像修改成功");
                    VnexOrgModule.getInstance().hasCommit = true;
                    // Only the "投资人" (investor) account type gets the returned server path written
                    // to logoUrlPath, which is the field commit checks.
                    if ("投资人".equals(LoginMoudle.getInstance().accType)) {
                        VnexOrgModule.getInstance().entity.logoUrlPath = response.entity;
                        VnexOrgModule.getInstance().upDataLogoUrlpath = true;
                    }
                    if (!isEmpty(response.entity)) {
                        ImageLoadUtil.load(response.entity, R.drawable.ico_org, iv_my_pic);
                    }

                    VnexOrgModule.getInstance().isUpdate = true;
                    VnexOrgModule.getInstance().isDataIsComplete = true;
                    userType = "0";
                } else {
                    toast(response.message);
                }
            }
        }, uploadRequest, new UploadImageService());
    }

    /**
     * 保存图片到本地并上传头像
     */
    private void settingPic(Bitmap bitmap) {
        // Saves the bitmap to the activity's cache image path, records that local path according
        // to the account type, then uploads the same path.
        String path = activity.getImgFilePath("/Cache/");
        ImageTools.savePhotoToSDCard(bitmap, path);
        // "投资人" writes the module entity's logoUrlpath field, "企业项目" writes the response entity's;
        // both also set localLogoUrlpath. Other types record nothing before the upload.
        if ("投资人".equals(LoginMoudle.getInstance().accType)) {
            VnexOrgModule.getInstance().entity.logoUrlpath = path;
            VnexOrgModule.getInstance().localLogoUrlpath = path;
        } else if ("企业项目".equals(LoginMoudle.getInstance().accType)) {
            VnexOrgModule.getInstance().response.entity.logoUrlpath = path;
            VnexOrgModule.getInstance().localLogoUrlpath = path;
        }
        uploadImage(path);
    }

    @Override
    protected int create() {
        // The layout whose ids initComp looks up.
        return R.layout.fragment_myvnexdata;
    }

    // 判断是否有修改过
    public void hasCommit() {
        //判断是否有修改过此时的信息
        isHasCommit();

        // Prompts only when isHasCommit found a change and Commit is false; otherwise the activity
        // finishes at once.
        if (VnexOrgModule.getInstance().hasCommit && !VnexOrgModule.getInstance().Commit) {
            final CustomDialog dialog = new CustomDialog(activity, 2, false, R.drawable.icon_customdialog_err2, "你有更改后未保存的资料!", 0, "是否保存？", false, false, "暂不保存", "保存");
            dialog.setListener(new CustomDialog.OnCustomDialogClickListener() {
                @Override
                public void btn1() {
                    dialog.dismiss();
                    // Discarding clears the temporary trade selection and the change flag before
                    // finishing.
                    VnexOrgModule.getInstance().tradeListMap_select = new ArrayList<>();   // 投资领域选择之后的数据（暂存）
                    VnexOrgModule.getInstance().hasCommit = false;
                    activity.finish();
                }

                @Override
                public void btn2() {
                    dialog.dismiss();
                    // The change flag is cleared before the checks, so a failed check leaves the
                    // screen open with hasCommit false.
                    VnexOrgModule.getInstance().hasCommit = false;
                    String area = entity.area; // 区域不能为空
                    if (isEmpty(area)) {
                        toast(getString(R.string.regioncannotempty));
                        return;
                    }

                    String institutionsname = tv_my_company.getText().toString();  // 公司不能为空
                    if (isEmpty(institutionsname)) {
                        toast(getString(R.string.companycannotempty));
                        return;
                    }

                    // 职务不能为空
                    String duty = et_my_duty.getText().toString();
                    if (isEmpty(duty)) {
                        toast(getString(R.string.enterjob));
                        return;
                    }

                    // 关注行业
                    String selectAttention = tv_my_attenttrade.getText().toString();
                    if (isEmpty(selectAttention)) {
                        toast(getString(R.string.Investmentcannotempty));
                        return;
                    }

                    //投资地区
                    String investArea = tv_my_investmentarea.getText().toString();//投资地区
                    if (isEmpty(investArea)) {
                        toast("投资地区不能为空");
                        return;
                    }

                    // 投资阶段
                    String stage = tv_my_investmentstage.getText().toString();
                    if (isEmpty(stage)) {
                        toast("投资阶段不能为空");
                        return;
                    }

                    // 投资额度
                    String investQuota = tv_my_investmentquota.getText().toString();
                    // These checks come before commit, which repeats its own set. If a field fails
                    // here, the message is shown and commit is not reached.
                    if (isEmpty(investQuota)) {
                        toast(getString(R.string.Investmentstagecannotempty));
                        return;
                    }
                    //上传信息
                    commit();
                }
            });
            dialog.show();
        } else {
            activity.finish();
        }
    }

    /**
     * 获取最新关注行业的广播接受者
     */
    private BroadcastReceiver mgetTradeUpdateBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Refreshes the trade labels through HasMapUtils.getCuslabList, but only when the
            // module entity's tradeNoTwoMap is non-empty.
            if (intent.getAction().equals(GETTRADEUPDATE_8)) {
                if (!isEmpty(VnexOrgModule.getInstance().entity.tradeNoTwoMap)) {
                    HasMapUtils.getCuslabList();   // 获取最新关注行业 标签
                }
            }
        }
    };

    /**
     * 注册获取行业信息的广播
     */
    public void registergetTradeUpdateBoradcastReceiver() {
        // Built on the hosting activity, so this needs getActivity to be non-null, as it is during
        // onCreate.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(GETTRADEUPDATE_8);
        getActivity().registerReceiver(mgetTradeUpdateBroadcastReceiver, intentFilter);
    }

    /**
     * 解绑获取行业信息的广播
     */
    public void unRegistergetTradeUpdateBoradcastReceiver() {
        // The field is assigned at construction, so this check passes and the receiver registered
        // in onCreate is removed.
        if (mgetTradeUpdateBroadcastReceiver != null) {
            getActivity().unregisterReceiver(mgetTradeUpdateBroadcastReceiver);
        }
    }

}
