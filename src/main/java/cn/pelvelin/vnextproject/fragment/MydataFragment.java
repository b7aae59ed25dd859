/*
 * Shows and edits an investor's profile held in the shared OrgModule singleton. initComp copies
 * the server response into two entities: oldEntity, a plain snapshot, and entity, a working copy
 * that fills empty fields from VnexOrgModule. onResume merges region picks from SearchModule and
 * fills the views through setUserInfo, and onPause writes typed text back to the shared entity so
 * it survives trips to child screens. commit validates the form and posts an update; on success it
 * refreshes the shared entity, broadcasts and finishes the activity. The avatar goes popup, camera
 * or gallery, crop, saved file, upload, and hasCommit compares the views with oldEntity to decide
 * whether leaving needs a confirmation dialog.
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
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import cn.com.draberex.BasicActivity;
import cn.com.draberex.net.IBasicAsyncTask;
import cn.com.draberex.tools.CacheUtil;
import cn.com.draberex.tools.Lg;
import cn.com.cninfo.ssxh.R;
import cn.syvavik.service.UrlMgr;
import cn.syvavik.service.request.GetInvestorsPersonalDataRequest;
import cn.syvavik.service.request.OrgUserInfoUpdateRequest;
import cn.syvavik.service.request.UploadImageRequest;
import cn.syvavik.service.response.OrgUserInfoResponse;
import cn.syvavik.service.response.OrgUserInfoUpdateResponse;
import cn.syvavik.service.response.UploadImageResponse;
import cn.syvavik.service.service.GetInvestorsUserInfoService;
import cn.syvavik.service.service.OrgUserInfoUpdateService;
import cn.syvavik.service.service.UploadImageService;
import cn.pelvelin.NFragment;
import cn.pelvelin.dialog.CustomDialog;
import cn.pelvelin.home.my.AsthecompanyActivity;
import cn.pelvelin.home.my.InvestmentAreaActivity;
import cn.pelvelin.home.my.InvestmentquotaActivity;
import cn.pelvelin.home.my.InvestmentstageActivity;
import cn.pelvelin.home.my.MyAreaActivity;
import cn.pelvelin.home.my.NewInvestmentfieldActivity;
import cn.pelvelin.home.my.PersonalExperienceActivity;
import cn.pelvelin.home.my.PortfolioActivity;
import cn.pelvelin.home.my.comp.ContainsEmojiEditText;
import cn.pelvelin.home.my.widget.ImageTools;
import cn.pelvelin.home.my.widget.RoundedImageView;
import cn.pelvelin.module.InformationModel;
import cn.pelvelin.module.LoginMoudle;
import cn.pelvelin.module.OrgModule;
import cn.pelvelin.module.ProjectUserModule;
import cn.pelvelin.module.SearchModule;
import cn.pelvelin.module.VnexOrgModule;
import cn.pelvelin.project.vo.FileUtil;
import cn.pelvelin.util.HasMapUtils;
import cn.pelvelin.util.ImageLoadUtil;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * One instance serves as the click listener for every row and field and as the focus listener for
 * the validated text fields, so both callbacks dispatch on the view id.
 */
public class MydataFragment extends NFragment implements View.OnClickListener, View.OnFocusChangeListener {
    private static final String TAG = "MydataFragment";
    /**
     * These three request codes route each startActivityForResult call back to its own case in
     * onActivityResult, so they must stay distinct from one another.
     */
    private static final int REQUEST_CAPTURE = 100;//拍照
    private static final int REQUEST_PICK = 101;//相册选择
    private static final int REQUEST_CROP_PHOTO = 102;//系统裁剪
    private static final int READ_EXTERNAL_STORAGE_REQUEST_CODE = 103;//sd上传图片
    private static final int WRITE_EXTERNAL_STORAGE_REQUEST_CODE = 104;//相机拍照
    /**
     * Tappable row containers; btn_commit is also a RelativeLayout and acts as the submit button.
     */
    private RelativeLayout rl_my_pic,rl_my_company,rl_my_attenttrade,rl_my_loginname,
            rl_my_eamil,rl_my_address,rl_my_experense,rl_my_invcase,rl_my_region,rl_my_duty,
            rl_my_truename,rl_my_telphone,rl_my_weicat,rl_my_investmentstage,rl_my_investmentquota,
            rl_my_investmentarea,btn_commit;
    /**
     * Editable fields whose current text is read directly by commit, onPause and isHasCommit
     * rather than through the entity.
     */
    private ContainsEmojiEditText et_my_truename ,et_my_duty , et_my_telphone , et_my_eamil , et_my_weicat , et_my_address;
    private TextView  tv_my_exprense , tv_my_invecase;
    private RoundedImageView iv_my_pic;
    /**
     * Display-only labels filled from entity in setUserInfo; despite its prefix, et_my_loginname
     * is a plain TextView.
     */
    private TextView tv_my_company,tv_my_region,tv_my_attenttrade,et_my_loginname,
            tv_my_investmentstage ,tv_my_investmentquota,tv_my_investmentarea;
    /**
     * Only action the broadcast receiver is registered for; see onCreate and the receiver below.
     */
    public static final String GETTRADEUPDATE_8 = "getTradeUpdate_8";
    private PopupWindow popWindow;
    private LayoutInflater layoutInflater;
    /**
     * Assigned a new timestamp-named file under the external /Cache/ directory by both gotoCamera
     * and gotoPhoto.
     */
    private File tempFile;// 拍照后，原图保存路径
    /**
     * URI handed to the camera as its output; the REQUEST_CAPTURE branch crops from it and returns
     * early while it is null.
     */
    private Uri contentUri;
    /**
     * Assigned in gotoCrop and read back in the REQUEST_CROP_PHOTO branch to locate the cropped
     * file.
     */
    private Uri uritempFile;//裁剪后的头像保存路径
    private InputMethodManager manager = null;
    /**
     * Captured once at field initialisation; the methods below read the response field, which
     * initComp re-reads from the module.
     */
    private OrgUserInfoResponse OrgResponse = OrgModule.getInstance().response;
    /**
     * Same object as OrgModule.getInstance().entity, so edits made here are visible to every other
     * screen that reads the module.
     */
    private OrgUserInfoResponse.Entity entity;
    /**
     * Baseline of the server values that isHasCommit compares the views against; isHasCommit also
     * normalises its fields to "" as it goes.
     */
    private OrgUserInfoResponse.Entity oldEntity;
    private OrgUserInfoResponse response;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered for the fragment's whole lifetime and unregistered in onDestroy; it goes
        // through getActivity, so the fragment must already be attached.
        registergetTradeUpdateBoradcastReceiver();
    }
    @Override
    protected void initComp() {
    	manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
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
        tv_my_investmentstage = (TextView) findViewById(R.id.tv_my_investmentstage);
        tv_my_investmentquota = (TextView) findViewById(R.id.tv_my_investmentquota);
        tv_my_investmentarea = (TextView) findViewById(R.id.tv_my_investmentarea);
        et_my_loginname = (TextView)findViewById(R.id.et_my_loginname);
        et_my_truename = (ContainsEmojiEditText) findViewById(R.id.et_my_truename);
        et_my_duty = (ContainsEmojiEditText) findViewById(R.id.et_my_duty);
        et_my_telphone = (ContainsEmojiEditText) findViewById(R.id.et_my_telphone);
        et_my_eamil = (ContainsEmojiEditText) findViewById(R.id.et_my_eamil);
        et_my_weicat = (ContainsEmojiEditText) findViewById(R.id.et_my_weicat);
        et_my_address = (ContainsEmojiEditText) findViewById(R.id.et_my_address);
        btn_commit = (RelativeLayout) findViewById(R.id.btn_commit_my);
        response = OrgModule.getInstance().response;
        entity = OrgModule.getInstance().entity;
        oldEntity = OrgModule.getInstance().oldEntity;
        // Runs only after every findViewById above, because it writes the quota label through
        // setStage and then stores that label text as the AvailFund baseline.
        initOldEntity();
        // Overwrites the shared working entity with server values each time the views are built,
        // replacing anything an earlier visit left in it.
        initEntity();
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
        rl_my_investmentstage.setOnClickListener(this);
        rl_my_investmentquota.setOnClickListener(this);
        rl_my_investmentarea.setOnClickListener(this);
        // The text fields also get click handling; only the telephone field has its own case, and
        // the others fall to default, where onClick just clears focus and reports the tap.
        et_my_truename.setOnClickListener(this);
        et_my_duty.setOnClickListener(this);
        et_my_telphone.setOnClickListener(this);
        et_my_eamil.setOnClickListener(this);
        et_my_weicat.setOnClickListener(this);
        et_my_address.setOnClickListener(this);
        // Only these three fields are checked when they lose focus; phone, WeChat and address get
        // no blur validation.
        et_my_truename.setOnFocusChangeListener(this);
        et_my_duty.setOnFocusChangeListener(this);
        et_my_eamil.setOnFocusChangeListener(this);
        btn_commit.setOnClickListener(this);
    }
    @Override
    protected void initData() {
    	// Only for the investor account type, and only while numTrade counts as empty, it resets
    	// numTrade to a new list and asks the host activity to load trades with argument 8.
    	if("投资人".equals(LoginMoudle.getInstance().accType)) {
            if (isEmpty(OrgModule.getInstance().numTrade)) {
                OrgModule.getInstance().numTrade = new ArrayList<>();
                activity.getNewTrade(8);
            }
        }
    }
    @Override
    public void onClick(View v) {
        // Clears focus on the row containers before the tap is handled.
        rl_my_telphone.clearFocus();
        rl_my_duty.clearFocus();
        rl_my_eamil.clearFocus();
        rl_my_truename.clearFocus();
        switch (v.getId()) {
            //经历
            case R.id.rl_my_experense:
                pushActivity(PersonalExperienceActivity.class);
                break;
            //投资案例
            case R.id.rl_my_invcase:
                pushActivity(PortfolioActivity.class);
                break;
            //更换图片
            case R.id.iv_my_pic:
                updatePic(iv_my_pic);
                break;
            //任职机构
            case R.id.rl_my_company:
                pushActivity(AsthecompanyActivity.class);
                break;
            //所在地区
            case R.id.rl_my_region:
                // Tags the shared SearchModule with "mydata" before opening the region picker;
                // onResume later reads the picked names and ids from the mydata_area_* fields of
                // the same module.
                SearchModule.getInstance().search_type = "mydata";
                pushActivity(MyAreaActivity.class);
                break;
            //关注领域
            case R.id.rl_my_attenttrade:
                pushActivity(NewInvestmentfieldActivity.class);
                break;
            // The phone number is read-only here, so a tap on either its field or its row only
            // shows a toast.
            case R.id.et_my_telphone:
            case R.id.rl_my_telphone:
                toast("手机号码不可编辑");
                break;
            case R.id.btn_commit_my:
                commit();
                break;
            case R.id.rl_my_investmentstage:
                pushActivity(InvestmentstageActivity.class);
                break;
            case R.id.rl_my_investmentquota:
                pushActivity(InvestmentquotaActivity.class);
                break;
            case R.id.rl_my_investmentarea:
                pushActivity(InvestmentAreaActivity.class);
                break;
            default:
                break;
        }
         // Every click, the default case included, is passed to the analytics click tracker after
         // the switch runs.
         SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Blur checks only warn with a toast; they never keep focus in the field or restore a
        // value, and commit repeats the same checks before sending.
        switch (v.getId()) {
            case R.id.et_my_truename:
                if (!hasFocus) {
                    if (isEmpty(et_my_truename.getText().toString())) {
                        toast("真实姓名不能为空");
                        return;
                    }
                }
                break;
            case R.id.et_my_duty:
                if (!hasFocus) {
                    if (isEmpty(et_my_duty.getText().toString())) {
                        toast("请输入职务");
                    }
                }
                break;
            case R.id.et_my_eamil:
                if (!hasFocus) {
                    if (isEmpty(et_my_eamil.getText().toString())) {
                        toast("邮箱不能为空");
                        return;
                    }
                    if (!checkEmail(et_my_eamil.getText().toString())) {
                        toast("请输入正确的邮箱地址");
                        return;
                    }
                }
                break;
        }
    }
    /**
     * Copies the server entity into the working entity. For institutionsName, duty, email, wxID,
     * name, telephone and username, an empty server value falls back to the VnexOrgModule
     * response. For example, if response.entity.duty is "" and VnexOrgModule holds "Partner",
     * entity.duty becomes "Partner". The other fields are copied as they are, even when empty.
     */
    private void initEntity() {
        entity.area = response.entity.area;
        entity.areaName = response.entity.areaName;
        entity.attenttrade = response.entity.attenttrade;
        if(!isEmpty( response.entity.institutionsName)) {
			entity.institutionsName = response.entity.institutionsName;
		}else{
			entity.institutionsName = VnexOrgModule.getInstance().response.entity.institutionsName;
		}
        entity.descri = response.entity.descri;
        if(!isEmpty(response.entity.duty))
		entity.duty = response.entity.duty;
		else{
			entity.duty = VnexOrgModule.getInstance().response.entity.duty;
		}if(!isEmpty(response.entity.email))
		entity.email = response.entity.email;
		else{
			entity.email = VnexOrgModule.getInstance().response.entity.email;
		}if(!isEmpty(response.entity.wxID))
		entity.wxID = response.entity.wxID;
		else{
			entity.wxID = VnexOrgModule.getInstance().response.entity.wxID;
		}
        entity.ID = response.entity.ID;
        entity.invtArea = response.entity.invtArea;
        entity.invtpersnCase = response.entity.invtpersnCase;
        entity.logoUrlpath = response.entity.logoUrlpath;
        if(!isEmpty( response.entity.name))
		entity.name = response.entity.name;
		else{
			entity.name = VnexOrgModule.getInstance().response.entity.name;
		}
        if(!isEmpty(response.entity.telephone))
		entity.telephone = response.entity.telephone;
		else{
			entity.telephone = VnexOrgModule.getInstance().response.entity.telephone;
		}
        entity.tradeName = response.entity.tradeName;
        if(!isEmpty( response.entity.username))
		entity.username = response.entity.username;
		else{
			entity.username = VnexOrgModule.getInstance().response.entity.username;
		}
        entity.invtpersnStage = response.entity.invtpersnStage;
        entity.startAvailFund = response.entity.startAvailFund;
        entity.endAvailFund = response.entity.endAvailFund;
        entity.tradeNo = response.entity.tradeNo;
        entity.tradeNoTwo = response.entity.tradeNoTwo;
        entity.tradeNoTwoName = response.entity.tradeNoTwoName;
        entity.tradeNoTwoMap = response.entity.tradeNoTwoMap;
    }
    /**
     * Copies the server entity with no VnexOrgModule fallback. A field filled only by that
     * fallback therefore differs from the snapshot, and isHasCommit reports it as an unsaved
     * change.
     */
    private void initOldEntity() {
        oldEntity.area = response.entity.area;
        oldEntity.areaName = response.entity.areaName;
        oldEntity.attenttrade = response.entity.attenttrade;
        oldEntity.institutionsName = response.entity.institutionsName;
        oldEntity.descri = response.entity.descri;
        oldEntity.duty = response.entity.duty;
        oldEntity.email = response.entity.email;
        oldEntity.wxID = response.entity.wxID;
        oldEntity.ID = response.entity.ID;
        oldEntity.invtArea = response.entity.invtArea;
        oldEntity.invtpersnCase = response.entity.invtpersnCase;
        oldEntity.logoUrlpath = response.entity.logoUrlpath;
        oldEntity.name = response.entity.name;
        oldEntity.telephone = response.entity.telephone;
        oldEntity.tradeName = response.entity.tradeName;
        oldEntity.username = response.entity.username;
        oldEntity.invtpersnStage = response.entity.invtpersnStage;
        oldEntity.startAvailFund = response.entity.startAvailFund;
        oldEntity.endAvailFund = response.entity.endAvailFund;
        // setStage renders the quota range into tv_my_investmentquota; the resulting label text
        // becomes OrgModule.AvailFund, the string isHasCommit compares the label against later.
        setStage(oldEntity.startAvailFund,oldEntity.endAvailFund);
        OrgModule.getInstance().AvailFund = tv_my_investmentquota.getText().toString();
        oldEntity.invtArea = response.entity.invtArea;
        oldEntity.tradeNo = response.entity.tradeNo;
        oldEntity.tradeNoTwo = response.entity.tradeNoTwo;
        oldEntity.tradeNoTwoName = response.entity.tradeNoTwoName;
        oldEntity.tradeNoTwoMap = response.entity.tradeNoTwoMap;
    }
    @Override
    public void onResume() {
        super.onResume();
        OrgModule.getInstance().Commit = false;
        // Re-reads the shared entity on every resume, so values other screens stored in
        // OrgModule.entity are what setUserInfo shows.
        entity = OrgModule.getInstance().entity;
        // Builds the region name from the picker's results. Names "A" and "B" give "A,B"; only "A"
        // gives "A". If neither is picked and areaName is empty, the label shows the placeholder.
        // A second name without a first leaves areaName unchanged.
        if(!isEmpty(SearchModule.getInstance().mydata_area_one)
                && !isEmpty(SearchModule.getInstance().mydata_area_two))
            entity.areaName = SearchModule.getInstance().mydata_area_one
                    + "," + SearchModule.getInstance().mydata_area_two;
        if(!isEmpty(SearchModule.getInstance().mydata_area_one)
                && isEmpty(SearchModule.getInstance().mydata_area_two))
            entity.areaName = SearchModule.getInstance().mydata_area_one;
        if(isEmpty(SearchModule.getInstance().mydata_area_one)
                && isEmpty(SearchModule.getInstance().mydata_area_two)
                && isEmpty(entity.areaName))
            tv_my_region.setText("请选择");
        // Ids are joined with a comma only when isSearch is set. A first id "44" with an empty
        // second id gives "44,".
        if(SearchModule.getInstance().isSearch) {
            entity.area = SearchModule.getInstance().mydata_area_one_id
                    + "," + SearchModule.getInstance().mydata_area_two_id;
        }
        setUserInfo();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the picker results so the next opening of this screen starts from the entity's
        // own area instead of an old selection.
        unRegistergetTradeUpdateBoradcastReceiver();
        SearchModule.getInstance().mydata_area_one_id = "";
        SearchModule.getInstance().mydata_area_two_id = "";
        SearchModule.getInstance().mydata_area_one = "";
        SearchModule.getInstance().mydata_area_two = "";
        SearchModule.getInstance().isSearch = false;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Saves typed values into the shared entity, so when a child activity returns, onResume
        // and setUserInfo restore them instead of the values loaded at start. Telephone and
        // address are not written back.
        OrgModule.getInstance().entity.name = et_my_truename.getText().toString();
        OrgModule.getInstance().entity.institutionsName = tv_my_company.getText().toString();
        OrgModule.getInstance().entity.duty = et_my_duty.getText().toString();
        OrgModule.getInstance().entity.email = et_my_eamil.getText().toString();
        OrgModule.getInstance().entity.wxID = et_my_weicat.getText().toString();
        // These three come from the fragment's entity field, which onResume points at the same
        // module object.
        OrgModule.getInstance().entity.logoUrlpath = entity.logoUrlpath;
        OrgModule.getInstance().entity.descri = entity.descri;
        OrgModule.getInstance().entity.invtpersnCase = entity.invtpersnCase;
    }

    private void setUserInfo() {
        // The logo is loaded only for a non-empty path; otherwise the image view keeps whatever it
        // already shows.
        if(!isEmpty(entity.logoUrlpath)) {
            ImageLoadUtil.load(entity.logoUrlpath, R.drawable.ico_org, iv_my_pic);
        }
        et_my_truename.setText(entity.name);
        setStage(entity.startAvailFund,entity.endAvailFund);
        tv_my_investmentstage.setText(entity.invtpersnStage);
        tv_my_investmentarea.setText(entity.invtArea);
        tv_my_region.setText(entity.areaName);
        tv_my_company.setText(entity.institutionsName);
        et_my_duty.setText(entity.duty);
        et_my_loginname.setText(entity.username);
        // A trade label left by another screen is shown once and then cleared, so later resumes
        // fall back to the entity's tradeNoTwoName.
        if(!isEmpty(OrgModule.getInstance().SetNewTradeState)){
            tv_my_attenttrade.setText(OrgModule.getInstance().SetNewTradeState);
            OrgModule.getInstance().SetNewTradeState = "";
        }else{
            tv_my_attenttrade.setText(OrgModule.getInstance().entity.tradeNoTwoName);
        }
        // The label is blue while it reads the "必填" placeholder and gray once it holds a real
        // value.
        if("必填".equals(tv_my_attenttrade.getText())){
            tv_my_attenttrade.setTextColor(ContextCompat.getColor(activity, R.color.bondblue));
        }else{
            tv_my_attenttrade.setTextColor(ContextCompat.getColor(activity, R.color.bondgray));
        }
        et_my_telphone.setText(entity.telephone);
        et_my_eamil.setText(entity.email);
        et_my_weicat.setText(entity.wxID);
        tv_my_exprense.setText(entity.descri);
        tv_my_invecase.setText(entity.invtpersnCase);
    }
    /**
     * Reacts only to the GETTRADEUPDATE_8 action, and only when the shared entity has a non-empty
     * tradeNoTwoMap, by calling HasMapUtils.getCuslabList.
     */
    private BroadcastReceiver mgetTradeUpdateBroadcastReceiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(GETTRADEUPDATE_8)){
                if (!isEmpty(OrgModule.getInstance().entity.tradeNoTwoMap)) {
                    HasMapUtils.getCuslabList();
                }
            }
        }
    };
    /**
     * Fetches the profile with the current session. A null result, empty response or empty code
     * returns silently. Code "1" replaces the module's response, sets trueOrgName from name or, if
     * name is empty, from username, and copies tradeNoTwoMap only when it is non-empty.
     */
    private void getInvtData() {
        final GetInvestorsPersonalDataRequest request = new
                GetInvestorsPersonalDataRequest(LoginMoudle.getInstance().sessionId);
        Lg.print("ProjectUserInfo_sessionId", LoginMoudle.getInstance().sessionId);
        async(new IBasicAsyncTask() {
            public void callback(Object result) {
                hiddenProgressBar();
                if (result == null) {
                    return;
                }
                OrgUserInfoResponse response = (OrgUserInfoResponse)result;
                if (isEmpty(response)) return;
                if(isEmpty(response.code)) return;
                if("1".equals(response.code)) {
                    OrgModule.getInstance().response = response;
                    if(!isEmpty(response.entity.name)){
                        LoginMoudle.getInstance().trueOrgName = response.entity.name;
                    }else{
                        LoginMoudle.getInstance().trueOrgName = response.entity.username;
                    }
                    if(!isEmpty(response.entity.tradeNoTwoMap)) {
                        OrgModule.getInstance().entity.tradeNoTwoMap = response.entity.tradeNoTwoMap;
                    }
                }
            }
        }, request, new GetInvestorsUserInfoService());
    }
    /**
     * Validates the form in a fixed order, and the first failure shows a toast and stops. The logo
     * path must be non-empty, must differ from the server base URL and must contain "fileUpload",
     * and its file name without extension must not be "defaultLogo". For example, a path ending in
     * /fileUpload/defaultLogo.png gives "defaultLogo.png", the regex strips ".png", and the logo
     * is rejected.
     */
    private void commit(){
        String logourl_string = OrgModule.getInstance().upDataLogoUrlpath ?
                entity.logoUrlpath:entity.logoUrlpath;
        if(!isEmpty(entity.logoUrlpath)){
            if(entity.logoUrlpath.length() > 0){
                if(entity.logoUrlpath.equals(UrlMgr.Server)){
                    toast(R.string.isnulllogourl);
                    return;
                }
                if(!entity.logoUrlpath.trim().contains("fileUpload")){
                    toast(R.string.isnulllogourl);
                    return;
                }
                // The regex removes only the last extension after the final slash, so "img.v2.jpg"
                // becomes "img.v2".
                String imgUrl = entity.logoUrlpath.substring(entity.logoUrlpath.lastIndexOf("/") + 1).replaceAll("\\.[^.]*$", "");
                if(!isEmpty(imgUrl)) {
                    if ("defaultLogo".equals(imgUrl)) {
                        toast(R.string.isnulllogourl);
                        return;
                    }
                }
            }
        }else{
            toast(R.string.isnulllogourl);
            return;
        }
        String name_string = et_my_truename.getText().toString();
        if(isEmpty(name_string)){
            toast("真实姓名不能为空");
            return;
        }
        // The region is checked through the stored area ids, not through the displayed region
        // label.
        String region_string = entity.area;
        if(isEmpty(region_string)){
            toast("所在地区不能为空");
            return;
        }
        String company_string = tv_my_company.getText().toString();
        if(isEmpty(company_string)){
            toast("任职公司不能为空");
            return;
        }
        String loginname_string = et_my_loginname.getText().toString();
        String duty_string = et_my_duty.getText().toString();
        if(isEmpty(duty_string)){
            toast("请输入您的职务");
            return;
        }
        String telphone_string = et_my_telphone.getText().toString();
        String weicat_string = et_my_weicat.getText().toString();
        if(isEmpty(weicat_string)){
            toast("微信号码不能为空");
            return;
        }
        String email_string = et_my_eamil.getText().toString();
        if(isEmpty(email_string)){
            toast("邮箱不能为空");
            return;
        }
        if(!checkEmail(et_my_eamil.getText().toString())){
            toast("请输入正确的邮箱地址");
            return;
        }
        if(isEmpty(tv_my_attenttrade.getText().toString())){
            toast("投资领域不能为空");
            return;
        }
        String investmentarea_string = tv_my_investmentarea.getText().toString();
        if(isEmpty(investmentarea_string)){
            toast("投资地区不能为空");
            return;
        }
        String investmentstage_string = tv_my_investmentstage.getText().toString();
        if(isEmpty(investmentstage_string)){
            toast("投资阶段不能为空");
            return;
        }
        String investmentquota_string = tv_my_investmentquota.getText().toString();
        if(isEmpty(investmentquota_string)){
            toast("投资额度不能为空");
            return;
        }
        // Experience and investment cases are optional; an empty value is sent as "".
        String exprense_string = entity.descri;
        if(isEmpty(exprense_string)){
            exprense_string = "";
        }
        String invcase_string = entity.invtpersnCase;
        if(isEmpty(invcase_string)){
            invcase_string = "";
        }

        // The quota bounds are sent raw from the entity; only the rendered quota label was checked
        // for emptiness above.
        String startAvailFund = entity.startAvailFund;
        String endAvailFund = entity.endAvailFund;
        // The logo is passed through replace so only its URL path is sent, and the account
        // argument is always "".
        upDataUserInfo(replace(logourl_string),name_string,region_string,company_string,
                duty_string,loginname_string,"",telphone_string,investmentarea_string,
                email_string,weicat_string,exprense_string,invcase_string,investmentstage_string,startAvailFund,endAvailFund);
    }
    /**
     * Returns just the path of a parseable URL; an http URL with path /fileUpload/x.jpg yields
     * /fileUpload/x.jpg. A string that cannot be parsed, such as a bare local file path, is logged
     * and returned unchanged.
     */
    private String replace(String source) {
        URL url = null;
        try {
            url = new URL(source);
        } catch (MalformedURLException e) {
            Lg.print("Exception" , e.getMessage());
            return source;
        }
        return url.getPath();
    }
    private void upDataUserInfo(String logoUrlpath,String name,String area,String institutionsName,
                                String duty,String username,String account,String telephone,
                                String invtArea,String email,String wxID,String descri,
                                String invtpersnCase,String invtpersnStage,String startAvailFund,
                                String endAvailFund) {
        // Pending trade keys and custom label ids set by other screens move into the shared entity
        // once and are then cleared, so a later commit does not apply them again.
        if(!isEmpty(OrgModule.getInstance().SetNewTradeState_keys)){
            OrgModule.getInstance().entity.tradeNoTwo = OrgModule.getInstance().SetNewTradeState_keys;
            OrgModule.getInstance().SetNewTradeState_keys = "";
        }
        if(!isEmpty(OrgModule.getInstance().SetNewTradeState_customLableID)){
            OrgModule.getInstance().entity.customLableID = OrgModule.getInstance().SetNewTradeState_customLableID;
            OrgModule.getInstance().SetNewTradeState_customLableID = "";
        }
        // tradeNoTwo and customLableID are concatenated with "", so a null field is sent as the
        // text "null"; the client version is sent with a "v" prefix.
        OrgUserInfoUpdateRequest updataRequest = new OrgUserInfoUpdateRequest(logoUrlpath,name,
                area, institutionsName, duty, username, account, telephone, invtArea, email,
                wxID, invtpersnCase, descri, invtpersnStage,startAvailFund,endAvailFund,
                LoginMoudle.getInstance().sessionId,""+OrgModule.getInstance().entity.tradeNoTwo,
                ""+OrgModule.getInstance().entity.customLableID,
                "v" + activity.getVersion());
        displayProgressBar();
        async(new IBasicAsyncTask() {
            public void callback(Object result) {
                hiddenProgressBar();
                // A null result is treated as a network failure, and the form stays open for
                // another try.
                if (result == null) {
                    toast("修改失败,请检查网络!");
                    return;
                }
                OrgUserInfoUpdateResponse response = (OrgUserInfoUpdateResponse) result;
                // checkLogin sees every reply's code and message before the success check runs.
                checkLogin(response.code, response.message);
                if("1".equals(response.code)) {
                    toast("修改个人资料成功");
                    InformationModel.getInstance().isUpdate = true;
                    // On success the shared entity is refreshed from the server's reply, and
                    // hasCommit is cleared so leaving does not prompt again.
                    OrgModule.getInstance().entity.name = response.entity.name;
                    OrgModule.getInstance().entity.area = response.entity.area;
                    OrgModule.getInstance().entity.institutionsName = response.entity.institutionsName;
                    OrgModule.getInstance().entity.username = response.entity.username;
                    OrgModule.getInstance().entity.duty = response.entity.duty;
                    OrgModule.getInstance().entity.attenttrade = response.entity.attenttrade;
                    OrgModule.getInstance().entity.telephone = response.entity.telephone;
                    OrgModule.getInstance().entity.email = response.entity.email;
                    OrgModule.getInstance().entity.descri = response.entity.descri;
                    OrgModule.getInstance().entity.invtpersnCase = response.entity.invtpersnCase;
                    OrgModule.getInstance().entity.tradeNo = response.entity.tradeNo;
                    OrgModule.getInstance().entity.tradeNoTwo = response.entity.tradeNoTwo;
                    OrgModule.getInstance().entity.tradeNoTwoName = response.entity.tradeNoTwoName;
                    OrgModule.getInstance().entity.tradeNoTwoMap = response.entity.tradeNoTwoMap;
                    OrgModule.getInstance().entity.invtArea = response.entity.invtArea;
					OrgModule.getInstance().hasCommit = false;
					// Commit suppresses the unsaved-changes dialog until onResume resets it.
					OrgModule.getInstance().Commit = true;
					// A source of "1" is switched to "2" and also saved in the cache under the
					// trimmed login name plus "vnexsource", so the change outlasts this session.
					if("1".equals(VnexOrgModule.getInstance().source)){
						VnexOrgModule.getInstance().source = "2";
						CacheUtil.saveObject(LoginMoudle.getInstance().login_name.trim()+"vnexsource","2");
					}
                    // Trades are reloaded with argument 0; 500 ms later the two broadcasts are
                    // sent and the host activity finishes.
                    activity.getNewTrade(0);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            activity.sendBroadcast(new Intent("action_name"));
                            activity.sendBroadcast(new Intent("ELITOR_CLOCK"));
                            activity.finish();
                        }
                    }, 500);
                }else{
                    toast(response.message);
                }
            }
        }, updataRequest, new OrgUserInfoUpdateService());
    }
    /**
     * The popup is inflated once and then reused; it is full screen and focusable, and outside
     * touches dismiss it.
     */
    public void updatePic(View v) {
        if (popWindow == null) {
            View view = layoutInflater.inflate(R.layout.dialog_headportrait, null);
            popWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT, true);
            initPop(view);
        }
        popWindow.setFocusable(true);
        // 设置允许在外点击消失
        popWindow.setOutsideTouchable(true);
        // 设置背景
        popWindow.setBackgroundDrawable(new BitmapDrawable());
        popWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // 显示窗口
        popWindow.showAtLocation(v, Gravity.CENTER, 0, 0);
    }
    /**
     * Each photo option first dismisses the popup, then asks the activity for permissions; the
     * camera needs CAMERA and WRITE_EXTERNAL_STORAGE, the gallery only WRITE_EXTERNAL_STORAGE, and
     * the action runs in the granted callback.
     */
    public void initPop(View view) {
        TextView tvPhoto = (TextView) view.findViewById(R.id.tv_take_photo);
        TextView tvPick = (TextView) view.findViewById(R.id.tv_pick_photo);
        Button tvCancel = (Button) view.findViewById(R.id.tv_cancel);
        tvPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popWindow.dismiss();
                activity.checkPermission(new BasicActivity.CheckPermListener() {
                    @Override
                    public void superPermission() {
                        gotoCamera();
                    }
                }, R.string.photo_permissions_text, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        tvPick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popWindow.dismiss();
                activity.checkPermission(new BasicActivity.CheckPermListener() {
                    @Override
                    public void superPermission() {
                        gotoPhoto();
                    }
                }, R.string.download_file_permissions_text, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popWindow.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }
    /**
     * The file name is the current time in milliseconds, so each capture gets a new file.
     */
    private void gotoCamera() {
        //创建拍照存储的图片文件
        tempFile = new File(FileUtil.checkDirPath(Environment.getExternalStorageDirectory().getPath() + "/Cache/"), System.currentTimeMillis() + ".jpg");

        //跳转到调用系统相机
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (Build.VERSION.SDK_INT >= 24) {
            //如果在Android7.0以上,使用FileProvider获取Uri
            intent.setFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            contentUri = FileProvider.getUriForFile(activity, "cn.com.cninfo.ssxh.fileprovider", tempFile);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, contentUri);
        } else {
            contentUri = Uri.fromFile(tempFile);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, contentUri);
        }
        startActivityForResult(intent, REQUEST_CAPTURE);
    }


    /**
     * Opens a chooser over the gallery; the picked image's URI comes back in the result intent's
     * data.
     */
    private void gotoPhoto() {
        //创建拍照存储的图片文件
        tempFile = new File(FileUtil.checkDirPath(Environment.getExternalStorageDirectory().getPath() + "/Cache/"), System.currentTimeMillis() + ".jpg");
        //跳转到调用系统图库
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(Intent.createChooser(intent, "请选择图片"), REQUEST_PICK);
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Capture and pick both lead to gotoCrop, and the crop result is decoded from uritempFile
        // and passed to settingPic. Results other than RESULT_OK fall through and do nothing.
        switch (requestCode) {
            case REQUEST_CAPTURE: //调用相机后返回
                if (resultCode == activity.RESULT_OK) {
                    if(contentUri == null ) return;
                    //用相机返回的照片去裁剪
                    gotoCrop(contentUri);
                }
                break;
            case REQUEST_PICK:  //调用相册后返回
                if (resultCode == activity.RESULT_OK) {
                    Uri uri = data.getData();
                    gotoCrop(uri);
                }
                break;
            case REQUEST_CROP_PHOTO:  //剪切图片返回
                if (resultCode == activity.RESULT_OK) {
                    if(uritempFile == null ) return;
                    //获取裁剪后的图片，保存并上传
                    Bitmap bitmap = BitmapFactory.decodeFile(FileUtil.getRealFilePathFromUri(activity,uritempFile));
                    settingPic(bitmap);

                }
                break;
        }
    }

    /**
     * Asks the system crop activity for a 1:1, 150x150 JPEG and has it write the result to a new
     * timestamp-named file under /Cache/ instead of returning the bitmap in the intent.
     */
    private void gotoCrop(Uri uri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 150);
        intent.putExtra("outputY", 150);
        intent.putExtra("scale", true);
        intent.putExtra("return-data", false);//不直接返回bitmap，裁剪结果写入文件
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", false);
        // From API 24 the crop activity is granted read and write access to the source URI.
        if (Build.VERSION.SDK_INT >= 24) {
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        }
        uritempFile= Uri.parse("file:///" + Environment.getExternalStorageDirectory().getPath() + "/Cache/"+ System.currentTimeMillis() + ".jpg");
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uritempFile);
        startActivityForResult(intent, REQUEST_CROP_PHOTO);
    }

    public boolean checkEmail(String email) {
        boolean isValid = false;
        String expression = "^([a-zA-Z0-9_\\-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,4}|[0-9]{1,3})(\\]?)$";
        CharSequence inputStr = email;
        Pattern pattern = Pattern.compile(expression);
        Matcher matcher = pattern.matcher(inputStr);
        if (matcher.find()) {
            isValid = true;
        }
        if (!isValid) {
            toast("请输入正确的邮箱地址");
        }
        return isValid;
    }

    /**
     * Amounts are in units of 万, with 10000 equal to 1亿. (0,0) gives "不限"; a start of 12000 gives
     * "1亿以上"; (500,10000) gives "500万-1亿"; (500,20000) gives "500万-1亿以上"; (100,500) gives
     * "100-500万". If either value is empty the label is cleared, and non-numeric input is logged
     * and leaves the label unchanged.
     */
    private void setStage(String startAvailFund,String endAvailFund) {
        try {
            if(!isEmpty(startAvailFund) && !isEmpty(endAvailFund)){
                int startavailfund = Integer.parseInt(startAvailFund);
                int endavailfund = Integer.parseInt(endAvailFund);
                if(startavailfund ==  0 && endavailfund == 0){
                    tv_my_investmentquota.setText("不限");
                }else if(startavailfund >= 10000){
                    tv_my_investmentquota.setText("1亿以上");
                }else if(startavailfund < 10000 && endavailfund == 10000){
                    tv_my_investmentquota.setText(startavailfund+"万-1亿");
                }else if(startavailfund < 10000 && endavailfund > 10000){
                    tv_my_investmentquota.setText(startavailfund+"万-1亿以上");
                }else{
                    tv_my_investmentquota.setText(startavailfund+"-"+endavailfund+"万");
                }
            }else{
                tv_my_investmentquota.setText("");
            }
        } catch (NumberFormatException e) {

            Lg.print("Exception", e.getMessage());
        }
    }

    /**
     * Compares each shown value with the baseline in a fixed order; at the first difference it
     * sets hasCommit to true and returns. It never sets the flag to false, so a true flag left by
     * an earlier step, such as a successful avatar upload, remains.
     */
    private void isHasCommit(){
        String truename_string = getNull(et_my_truename.getText().toString());
        oldEntity.name = getNull(oldEntity.name);
        if(!truename_string.equals(oldEntity.name)){
            OrgModule.getInstance().hasCommit = true;
            return;
        }
        String region_string =  getNull(tv_my_region.getText().toString());
        oldEntity.areaName = getNull(oldEntity.areaName);
        if(!region_string.equals(oldEntity.areaName)){
            OrgModule.getInstance().hasCommit = true;
            return;
        }
        String company_string =  getNull(tv_my_company.getText().toString());
        oldEntity.institutionsName = getNull(oldEntity.institutionsName);
        if(!company_string.equals(oldEntity.institutionsName)){
            OrgModule.getInstance().hasCommit = true;
            return;
        }
        String duty_string = getNull(et_my_duty.getText().toString());
        oldEntity.duty = getNull(oldEntity.duty);
        if(!duty_string.equals(oldEntity.duty)){
            OrgModule.getInstance().hasCommit = true;
            return;
        }
        String email_string = getNull(et_my_eamil.getText().toString());
        oldEntity.email = getNull(oldEntity.email);
        if(!email_string.equals(oldEntity.email)){
            OrgModule.getInstance().hasCommit = true;
            return;
        }
        String weicat_string = getNull(et_my_weicat.getText().toString());
        oldEntity.wxID = getNull(oldEntity.wxID);
        if(!weicat_string.equals(oldEntity.wxID)){
            OrgModule.getInstance().hasCommit = true;
            return;
        }
        String trade_string = getNull(tv_my_attenttrade.getText().toString());
        oldEntity.tradeNoTwoName = getNull(oldEntity.tradeNoTwoName);
        // A change flag set by the trade screen takes priority and is used up here; otherwise the
        // module's trade name is compared with the baseline, and an empty module trade name counts
        // as no change.
        if(OrgModule.getInstance().isHasChange_SetNewTradeState){
            OrgModule.getInstance().isHasChange_SetNewTradeState = false;
            OrgModule.getInstance().hasCommit = true;
            return;
        }else if(!isEmpty(OrgModule.getInstance().entity.tradeNoTwoName)) {
            if (!OrgModule.getInstance().entity.tradeNoTwoName.equals(oldEntity.tradeNoTwoName)) {
                OrgModule.getInstance().hasCommit = true;
                return;
            }
        }
        String investmentarea_string = getNull(tv_my_investmentarea.getText().toString());

        oldEntity.invtArea = getNull(oldEntity.invtArea);
        if(!investmentarea_string.equals(oldEntity.invtArea)){
            OrgModule.getInstance().hasCommit = true;
            return;
        }
        String investmentstage_string =  getNull(tv_my_investmentstage.getText().toString());
        oldEntity.invtpersnStage = getNull(oldEntity.invtpersnStage);
        if(!investmentstage_string.equals(oldEntity.invtpersnStage)){
            OrgModule.getInstance().hasCommit = true;
            return;
        }
        // Both sides of this comparison are setStage output strings: the current label and the
        // label recorded in initOldEntity.
        String investmentquota_string =  getNull(tv_my_investmentquota.getText().toString());
        OrgModule.getInstance().AvailFund = getNull(OrgModule.getInstance().AvailFund);
        if(!investmentquota_string.equals(OrgModule.getInstance().AvailFund)){
            OrgModule.getInstance().hasCommit = true;
            return;
        }

        // Experience and cases are compared with the raw entity values; empty on both sides counts
        // as equal, and an empty value against a non-empty baseline counts as changed.
        if(!isEmpty(entity.descri)) {
            if (!entity.descri.equals(oldEntity.descri)) {
                OrgModule.getInstance().hasCommit = true;
                return;
            }
        }else {
            if (!isEmpty(oldEntity.descri)) {
                OrgModule.getInstance().hasCommit = true;
                return;
            }
        }
        if(!isEmpty(entity.invtpersnCase)){
            if(!entity.invtpersnCase.equals(oldEntity.invtpersnCase)){
                OrgModule.getInstance().hasCommit = true;
                return;
            }
        }else{
            if(!isEmpty(oldEntity.invtpersnCase)){
                OrgModule.getInstance().hasCommit = true;
                return;
            }
        }
    }

    /**
     * Maps anything isEmpty treats as empty to "", so the equals comparisons above never run on
     * null.
     */
    private String getNull(String str){
        return isEmpty(str) ? "":str;
    }

	/**
	 * Clears upDataLogoUrlpath before the upload. On code "1" it stores the returned URL and sets
	 * the flag again, both only for investors; it shows the image and sets hasCommit, so leaving
	 * without saving prompts.
	 */
	private void uploadImage(String fileurl){
        if(isEmpty(fileurl)){
            toast("上传失败，请重新上传");
            return;
        }
        OrgModule.getInstance().upDataLogoUrlpath = false;
        final UploadImageRequest mUploadImageRequest = new UploadImageRequest(LoginMoudle.getInstance().sessionId, fileurl, "");
        displayProgressBar();
        async(new IBasicAsyncTask() {
            public void callback(Object result) {
                hiddenProgressBar();
                if (result == null) {
                    toast("上传失败，请重新上传");
                    return;
                }
                UploadImageResponse mUploadImageResponse = (UploadImageResponse) result;
                if("1".equals(mUploadImageResponse.code)){
                    toast("头像修改成功");
                    OrgModule.getInstance().hasCommit = true;
					if("投资人".equals(LoginMoudle.getInstance().accType)) {
						OrgModule.getInstance().entity.logoUrlpath = mUploadImageResponse.entity;
						OrgModule.getInstance().upDataLogoUrlpath = true;
					}
                    ImageLoadUtil.load(mUploadImageResponse.entity,iv_my_pic);
                    InformationModel.getInstance().isUpdate = true;
                    LoginMoudle.getInstance().isDataIsComplete = true;
                }else{
                    toast(mUploadImageResponse.message);
                }
            }
        }, mUploadImageRequest, new UploadImageService());
    }

    /**
     * Saves the cropped bitmap to a path chosen by the activity and records that local path in the
     * investor or project module, depending on the account type. It then uploads the same file.
     */
    private void settingPic(Bitmap bitmap){
        String imgurl = activity.getImgFilePath("/Cache/");
        ImageTools.savePhotoToSDCard(bitmap,imgurl);
		if("投资人".equals(LoginMoudle.getInstance().accType)) {
			OrgModule.getInstance().entity.logoUrlpath = imgurl;
			OrgModule.getInstance().localLogoUrlpath = imgurl;
		}else if("企业项目".equals(LoginMoudle.getInstance().accType)){
			ProjectUserModule.getInstance().response.entity.logoUrlpath = imgurl;
			ProjectUserModule.getInstance().localLogoUrlpath = imgurl;
		}
        uploadImage(imgurl);
    }


    /**
     * Decides whether leaving needs confirmation; nothing shows unless changes were found and no
     * successful commit is in effect. "Discard" resets the trade selection and hasCommit and
     * finishes; "save" checks part of the form and then calls commit, which checks everything
     * again.
     */
    public void hasCommit(){
        isHasCommit();
        if(OrgModule.getInstance().hasCommit && !OrgModule.getInstance().Commit) {
            final CustomDialog dialog = new CustomDialog(activity, 2,false, R.drawable.icon_customdialog_err2, "你有更改后未保存的资料!",0, "是否保存？",false, false, "暂不保存", "保存");
            dialog.setListener(new CustomDialog.OnCustomDialogClickListener() {
                @Override
                public void btn1() {
                    dialog.dismiss();
                    OrgModule.getInstance().tradeListMap_select = new ArrayList<>();
                    OrgModule.getInstance().hasCommit = false;
                    activity.finish();
                }
                @Override
                public void btn2() {
                    dialog.dismiss();
                    OrgModule.getInstance().hasCommit = false;
                    // These checks run before commit, which repeats them and also checks the logo,
                    // name, WeChat and email.
                    String region_string = entity.area;
                    if(isEmpty(region_string)){
                        toast("所在地区不能为空");
                        return;
                    }
                    String company_string = tv_my_company.getText().toString();
                    if(isEmpty(company_string)){
                        toast("任职公司不能为空");
                        return;
                    }
                    String duty_string = et_my_duty.getText().toString();
                    if(isEmpty(duty_string)){
                        toast("请输入您的职务");
                        return;
                    }
                    String investmentarea_string = tv_my_attenttrade.getText().toString();
                    if(isEmpty(investmentarea_string)){
                        toast("投资领域不能为空");
                        return;
                    }
                    String investmentarea_string_ = tv_my_investmentarea.getText().toString();
                    if(isEmpty(investmentarea_string_)){
                        toast("投资地区不能为空");
                        return;
                    }
                    String investmentstage_string = tv_my_investmentstage.getText().toString();
                    if(isEmpty(investmentstage_string)){
                        toast("投资阶段不能为空");
                        return;
                    }
                    String investmentquota_string = tv_my_investmentquota.getText().toString();
                    if(isEmpty(investmentquota_string)){
                        toast("投资额度不能为空");
                        return;
                    }
                    commit();
                }
            });
            dialog.show();
        }else{
            activity.finish();
        }
    }

    /**
     * Pairs with unRegistergetTradeUpdateBoradcastReceiver, called from onCreate and onDestroy
     * respectively.
     */
    public void registergetTradeUpdateBoradcastReceiver() {
        IntentFilter localIntentFilter = new IntentFilter();
        localIntentFilter.addAction(GETTRADEUPDATE_8);
        getActivity().registerReceiver(this.mgetTradeUpdateBroadcastReceiver, localIntentFilter);
    }

    public void unRegistergetTradeUpdateBoradcastReceiver() {
        if (this.mgetTradeUpdateBroadcastReceiver != null) {
            getActivity().unregisterReceiver(this.mgetTradeUpdateBroadcastReceiver);
        }
    }

    @Override
    protected int create() {
        return R.layout.fragment_mydata;
    }
}
