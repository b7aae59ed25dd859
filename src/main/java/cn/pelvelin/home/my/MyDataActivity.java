/*
 * Backs the investor profile editing screen. initComp takes the shared response, entity and
 * oldEntity objects from the OrgModule singleton and copies the loaded profile into both entity
 * and oldEntity. onResume then redraws the form from entity through setUserInfo. Bottom-dialog
 * pickers for region, position, company type, investment stage, and domestic and overseas
 * preferences write their choices straight into entity. commit validates that state, sends an
 * OrgUserInfoUpdateRequest and, on success, copies the server's values back and finishes. Leaving
 * through the title bar or the back key runs isHasCommit against oldEntity to decide whether to
 * warn about unsaved changes, while a new avatar is uploaded as soon as it is picked.
 */
package cn.pelvelin.home.my;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatRadioButton;

import cn.com.draberex.BasicActivity;
import cn.com.draberex.listener.IMediaImageUrlListener;
import cn.com.draberex.listener.IMediaPicturesUrlListener;
import cn.com.draberex.net.IBasicAsyncTask;
import cn.com.draberex.tools.CacheUtil;
import cn.com.cninfo.ssxh.R;
import cn.syvavik.service.UrlMgr;
import cn.syvavik.service.request.GetHotCityRequest;
import cn.syvavik.service.request.OrgUserInfoUpdateRequest;
import cn.syvavik.service.request.UploadImageRequest;
import cn.syvavik.service.response.GetHotCityResponse;
import cn.syvavik.service.response.OrgUserInfoResponse;
import cn.syvavik.service.response.OrgUserInfoUpdateResponse;
import cn.syvavik.service.response.UploadImageResponse;
import cn.syvavik.service.service.GetHotCityService;
import cn.syvavik.service.service.OrgUserInfoUpdateService;
import cn.syvavik.service.service.UploadImageService;
import cn.pelvelin.NActivity;
import cn.pelvelin.bottomdialog.BottomDialog;
import cn.pelvelin.database.bean.ChinaCity;
import cn.pelvelin.database.bean.CitySelect;
import cn.pelvelin.database.bean.Stage;
import cn.pelvelin.dialog.CustomDialog;
import cn.pelvelin.home.HomeActivity;
import cn.pelvelin.home.my.comp.ContainsEmojiEditText;
import cn.pelvelin.home.my.widget.ImageTools;
import cn.pelvelin.home.my.widget.MyGridView;
import cn.pelvelin.home.my.widget.TagGridView;
import cn.pelvelin.module.InformationModel;
import cn.pelvelin.module.LoginMoudle;
import cn.pelvelin.module.NewsModule;
import cn.pelvelin.module.OrgModule;
import cn.pelvelin.module.ProjectUserModule;
import cn.pelvelin.module.RegistarModule;
import cn.pelvelin.module.SearchModule;
import cn.pelvelin.project.vo.FlowLayout;
import cn.pelvelin.registar.DutyTypeActivity;
import cn.pelvelin.registar.DutyTypeOtherActivity;
import cn.pelvelin.registar.adapter.ChinaCityFirstTagAdapter;
import cn.pelvelin.registar.adapter.CityTag1Adapter;
import cn.pelvelin.registar.adapter.Continents1Adapter;
import cn.pelvelin.registar.adapter.ContinentsAdapter;
import cn.pelvelin.registar.adapter.Country1Adapter;
import cn.pelvelin.registar.adapter.CountryAdapter;
import cn.pelvelin.registar.adapter.DutytypeAdapter;
import cn.pelvelin.registar.adapter.PopStageAdapter;
import cn.pelvelin.util.CheckTools;
import cn.pelvelin.util.FileUtil;
import cn.pelvelin.util.HasMapUtils;
import cn.pelvelin.util.ImageLoadUtil;
import cn.pelvelin.util.PopUtils;
import cn.pelvelin.util.StringUtils;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Acts as its own click and focus listener for the form rows. It also receives camera and gallery
 * results through the two media listener interfaces, which hand a Uri to mediaImageUrl or
 * mediaPictureUri.
 */
public class MyDataActivity extends NActivity implements View.OnClickListener,IMediaImageUrlListener,IMediaPicturesUrlListener,View.OnFocusChangeListener{

    private static final String TAG = MyDataActivity.class.getSimpleName();

    private static final int REQUEST_CAPTURE = 100;
    private static final int REQUEST_PICK = 101;
    private static final int REQUEST_CROP_PHOTO = 102;
    private static final int READ_EXTERNAL_STORAGE_REQUEST_CODE = 103;
    private static final int WRITE_EXTERNAL_STORAGE_REQUEST_CODE = 104;

    private LinearLayout mytitlebar_left_button;
    private RelativeLayout mytitlebar_right_button;
    private TextView mytitlebar_right_text;
    private TextView mytitlebar_title;
    private RelativeLayout rl_mytitlebar_title;
    private ListView lv_continent;
    private ListView lv_country;
    private RelativeLayout rl_my_truename,rl_my_duty,rl_my_loginname,rl_my_telphone,rl_my_weicat,rl_my_eamil,rl_my_address,rl_my_pic,rl_my_company,rl_my_region,rl_my_companyType,rl_my_attenttrade;
    private RelativeLayout rl_my_investmentstage,rl_my_investmentquota,rl_my_investmentarea,rl_my_investmentarea_en;// 投资者
    private ImageView iv_my_pic;
    private TextView tv_my_companyType,tv_my_company,tv_my_region,tv_my_attenttrade;
    private TextView tv_my_investmentstage,tv_my_investmentquota,tv_my_investmentarea,tv_my_investmentarea_en;//投资者
    /**
     * These five fields are editable, but only the name and email fields are checked when they
     * lose focus. The telephone field answers taps with a read-only toast, although its text is
     * still sent by commit.
     */
    private ContainsEmojiEditText et_my_truename,et_my_telphone,et_my_eamil,et_my_weicat,et_my_address;
    /**
     * Duty and login name are plain TextViews. Duty is filled from the position picker or from
     * entity.duty, and login name only shows entity.username.
     */
    private TextView et_my_duty ,et_my_loginname;
    private RelativeLayout btn_commit,rl_my_experense,rl_my_invcase;
    private TextView tv_my_exprense,tv_my_invecase;
    /**
     * Looked up in initComp and used by onTouchEvent. It stays null until initComp runs, which is
     * why onTouchEvent checks it.
     */
    private InputMethodManager manager = null;

    /**
     * Checking this button stores "1" in entity.foreignCurrencyFunds, and checking its partner
     * below stores "2". setUserInfo and commit use the same two codes.
     */
    private AppCompatRadioButton has_foreignCurrencyFunds;//是否有外币基金，有
    private AppCompatRadioButton not_foreignCurrencyFunds;//是否有外币基金，没有

    /**
     * response holds the profile as loaded; entity is the working copy that pickers and fields
     * edit; oldEntity is the snapshot that isHasCommit compares against. All three come from the
     * OrgModule singleton, so their contents outlive this activity instance.
     */
    private OrgUserInfoResponse response;
    private OrgUserInfoResponse.Entity entity;
    private OrgUserInfoResponse.Entity oldEntity;

    private PopupWindow popWindow;

    private File tempFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The receiver registered at the end of this method is removed again in onDestroy, so the
        // two calls stay paired.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mydata);


        initImmersionBar(true);
        registergetTradeUpdateBoradcastReceiver();
    }


    @Override
    protected void initComp() {


        // Used by onTouchEvent to hide the soft keyboard.
        manager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);

        mytitlebar_left_button = (LinearLayout) this.findViewById(R.id.mytitlebar_left_button);
        mytitlebar_right_button = (RelativeLayout) this.findViewById(R.id.mytitlebar_right_button);
        mytitlebar_right_text = (TextView) this.findViewById(R.id.mytitlebar_right_text);
        mytitlebar_title = (TextView) this.findViewById(R.id.mytitlebar_title);
        // The right title-bar text is blanked, so the right button works as an unlabeled save
        // button that calls commit directly.
        mytitlebar_title.setText("我的资料");
        mytitlebar_right_text.setText("");

        mytitlebar_left_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The left title-bar button goes through hasCommit, the same path as the hardware
                // back key in onKeyDown, so unsaved edits trigger the save prompt.
                hasCommit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        mytitlebar_right_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });


        rl_my_experense = (RelativeLayout) this.findViewById(R.id.rl_my_experense);//参与项目与融资案例
        rl_my_invcase = (RelativeLayout) this.findViewById(R.id.rl_my_invcase);//案例情况

        rl_my_companyType = (RelativeLayout) this.findViewById(R.id.rl_my_companyType);//公司类型

        rl_my_pic = (RelativeLayout) this.findViewById(R.id.rl_my_pic);
        rl_my_company = (RelativeLayout) this.findViewById(R.id.rl_my_company);
        rl_my_region = (RelativeLayout) this.findViewById(R.id.rl_my_region);
        rl_my_attenttrade = (RelativeLayout) this.findViewById(R.id.rl_my_attenttrade);//关注领域


        rl_my_truename = (RelativeLayout) this.findViewById(R.id.rl_my_truename);
        rl_my_duty = (RelativeLayout) this.findViewById(R.id.rl_my_duty);
        rl_my_loginname = (RelativeLayout) this.findViewById(R.id.rl_my_loginname);
        rl_my_telphone = (RelativeLayout) this.findViewById(R.id.rl_my_telphone);
        rl_my_weicat = (RelativeLayout) this.findViewById(R.id.rl_my_weicat);
        rl_my_eamil = (RelativeLayout) this.findViewById(R.id.rl_my_eamil);
        rl_my_address = (RelativeLayout) this.findViewById(R.id.rl_my_address);

        //投资者
        rl_my_investmentstage = (RelativeLayout) this.findViewById(R.id.rl_my_investmentstage);
        rl_my_investmentquota = (RelativeLayout) this.findViewById(R.id.rl_my_investmentquota);
        rl_my_investmentarea = (RelativeLayout) this.findViewById(R.id.rl_my_investmentarea);
        rl_my_investmentarea_en = (RelativeLayout) this.findViewById(R.id.rl_my_investmentarea_en);//境外投资偏好

        iv_my_pic = (ImageView) this.findViewById(R.id.iv_my_pic);//头像
        tv_my_company = (TextView) this.findViewById(R.id.tv_my_company);//所在公司
        tv_my_companyType = (TextView) this.findViewById(R.id.tv_my_companyType);//所在公司类型
        tv_my_region = (TextView) this.findViewById(R.id.tv_my_region);

        tv_my_attenttrade = (TextView) this.findViewById(R.id.tv_my_attenttrade);

        tv_my_exprense = (TextView) this.findViewById(R.id.tv_my_experense);
        tv_my_invecase = (TextView) this.findViewById(R.id.tv_my_invcase);//案例情况


        //投资者
        tv_my_investmentstage = (TextView) this.findViewById(R.id.tv_my_investmentstage);
        tv_my_investmentquota = (TextView) this.findViewById(R.id.tv_my_investmentquota);
        tv_my_investmentarea = (TextView) this.findViewById(R.id.tv_my_investmentarea);
        tv_my_investmentarea_en = (TextView) this.findViewById(R.id.tv_my_investmentarea_en);//境外投资偏好

        et_my_loginname = (TextView) this.findViewById(R.id.et_my_loginname);
        et_my_truename = (ContainsEmojiEditText) this.findViewById(R.id.et_my_truename);
        et_my_duty = (TextView) this.findViewById(R.id.et_my_duty);

        et_my_telphone = (ContainsEmojiEditText) this.findViewById(R.id.et_my_telphone);
        et_my_eamil = (ContainsEmojiEditText) this.findViewById(R.id.et_my_eamil);
        et_my_weicat = (ContainsEmojiEditText) this.findViewById(R.id.et_my_weicat);
        et_my_address = (ContainsEmojiEditText) this.findViewById(R.id.et_my_address);
        btn_commit = (RelativeLayout) this.findViewById(R.id.btn_commit_my);//提交

        has_foreignCurrencyFunds = (AppCompatRadioButton) findViewById(R.id.has_foreignCurrencyFunds);
        not_foreignCurrencyFunds = (AppCompatRadioButton) findViewById(R.id.not_foreignCurrencyFunds);


        // entity and oldEntity are the singleton's objects, not copies. Filling them below
        // overwrites whatever a previous visit to this screen left in them.
        response = OrgModule.getInstance().response;
        entity = OrgModule.getInstance().entity;
        oldEntity = OrgModule.getInstance().oldEntity;

        // Runs before initOldEntity. Both read only response.entity, but initOldEntity also calls
        // setStage, which writes tv_my_investmentquota, so the view lookups above must already be
        // done.
        initEntity();

        initOldEntity();

    }





    @Override
    protected void initListener() {

        // Every row routes to the shared onClick switch. Rows that have no case there, such as
        // name, email, WeChat and address, are only tracked for analytics.
        rl_my_experense.setOnClickListener(this);
        rl_my_invcase.setOnClickListener(this);

        rl_my_company.setOnClickListener(this);

        rl_my_companyType.setOnClickListener(this);//所在公司

        rl_my_region.setOnClickListener(this);
        iv_my_pic.setOnClickListener(this);
        rl_my_attenttrade.setOnClickListener(this);//关注领域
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
        rl_my_investmentarea_en.setOnClickListener(this);

        // Registers this activity for image results; startCamera and startPictures in initPop
        // later deliver their Uri to mediaImageUrl and mediaPictureUri.
        addMediaImageUrlListener(this);
        addMediaPicturesUrlListener(this);
        et_my_truename.setOnClickListener(this);
        et_my_telphone.setOnClickListener(this);
        et_my_eamil.setOnClickListener(this);
        et_my_weicat.setOnClickListener(this);
        et_my_address.setOnClickListener(this);

        // Only these two fields get focus validation. onFocusChange shows toasts but blocks
        // nothing; commit repeats the real checks.
        et_my_truename.setOnFocusChangeListener(this);
        et_my_eamil.setOnFocusChangeListener(this);
        btn_commit.setOnClickListener(this);

        // Both radio listeners keep entity.foreignCurrencyFunds consistent whichever fires:
        // checking "has" gives "1", and unchecking it gives "2", mirroring the partner button.
        // setUserInfo's setChecked calls fire these too, writing back the value it just displayed.
        has_foreignCurrencyFunds.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    entity.foreignCurrencyFunds = "1";
                } else {
                    entity.foreignCurrencyFunds = "2";
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
            }
        });
        not_foreignCurrencyFunds.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    entity.foreignCurrencyFunds = "2";
                } else {
                    entity.foreignCurrencyFunds = "1";
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
            }
        });


        // Mirrors the typed real name into OrgModule's entity as the user types.
        et_my_truename.addTextChangedListener(new TextWatcher() {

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
                // Text that is empty by isEmpty does not overwrite the stored name, so clearing
                // the field keeps the previous value in entity.name; onPause later copies the raw
                // text regardless. Stored names are trimmed, e.g. " Li " becomes "Li".
                if (!isEmpty(s)) {
                    OrgModule.getInstance().entity.name = s.toString().trim();
                }
            }
        });
    }

    @Override
    protected void initData() {
        // Trade data is prepared only for the investor account type and only once per session,
        // while OrgModule.numTrade is still empty. The list is created first, so a later visit
        // skips this block.
        if("投资人".equals(LoginMoudle.getInstance().accType)){
            if(isEmpty(OrgModule.getInstance().numTrade)){
                OrgModule.getInstance().numTrade = new ArrayList<>();
                // The cache key is the login name followed by "NewTradeData". With nothing cached,
                // trade data is requested with getNewTrade(8). Otherwise the custom label list is
                // rebuilt from tradeNoTwoMap, when that map is not empty.
                Object cusData = CacheUtil.getObject(LoginMoudle.getInstance().login_name + "NewTradeData");
                if(isEmpty(cusData)){
                    getNewTrade(8);
                }else {
                    if(!isEmpty(OrgModule.getInstance().entity.tradeNoTwoMap)){

                        HasMapUtils.getCuslabList();

                    }
                }

            }
        }


        // Loads hot cities in the background into hotlist. The region popup reads hotlist only
        // when it is built, so opening it before this reply arrives shows no hot-city chips.
        getHotCity();
    }


    /*====================================隐藏输入法=============================*/

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // Reached only when no child view consumed the event (see the fallback at the end of
        // dispatchTouchEvent). Any press on blank space hides the keyboard of the focused view.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (this.getCurrentFocus() != null) {
                if (this.getCurrentFocus().getWindowToken() != null) {
                    if (manager != null)
                        manager.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }

            }
        }
        return super.onTouchEvent(event);
    }

    /**
     * On every ACTION_DOWN, hides the keyboard when the focused view is an EditText and the press
     * lands outside it, then dispatches normally. Other actions go to the window first and fall
     * back to onTouchEvent only if no view handled them.
     */
    public boolean dispatchTouchEvent(MotionEvent ev) {

        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {

                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }

            }
            return super.dispatchTouchEvent(ev);
        }

        // 必不可少，否则所有的组件都不会有TouchEvent了
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }

    /**
     * The press position is compared with the EditText's bounds in window coordinates, using
     * strict inequalities. Example: a field at (40,200) sized 300x60 keeps the keyboard for a tap
     * at (100,230) and hides it for a tap at (100,300) or exactly on the border y=200. A null or
     * non-EditText view never hides it.
     */
    private boolean isShouldHideInput(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = { 0, 0 };
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                return false;
            } else {
                return true;
            }
        }
        return false;
    }


    @Override
    public void onClick(View v) {
        // Three row containers drop focus before each click is handled.
        rl_my_telphone.clearFocus();
        rl_my_eamil.clearFocus();
        rl_my_truename.clearFocus();
        // Unlisted IDs, including the name, email, WeChat and address fields and their rows, fall
        // through to the analytics call only.
        switch (v.getId()) {
            case R.id.btn_commit_my:
                commit();

                break;
            // The telephone is shown but never editable here; both its field and its row answer
            // with the same toast.
            case R.id.et_my_telphone:
            case R.id.rl_my_telphone:
                toast("手机号码不可编辑");
                break;
            case R.id.rl_my_region:
                popcompanylocalWin(rl_my_region);//所在地区
                break;
            case R.id.rl_my_company:
                // Screens pushed from here return through onResume, which re-reads OrgModule's
                // entity and redraws the whole form with setUserInfo.
                pushActivity(AsthecompanyActivity.class);
                break;
            case R.id.rl_my_duty:
                popdutyWin(rl_my_duty);//职位
                break;
            case R.id.iv_my_pic:
                updatePic(iv_my_pic);//头像
                break;
            case R.id.rl_my_investmentstage:

                popstageWin(rl_my_investmentstage);
                break;
            case R.id.rl_my_investmentquota:

                pushActivity(InvestmentquotaActivity.class);
                break;
            case R.id.rl_my_investmentarea:

                popareaWin(rl_my_investmentarea);
                break;
            case R.id.rl_my_investmentarea_en:

                popcountryWin(tv_my_investmentarea_en);//境外投资偏好
                break;
            case R.id.rl_my_attenttrade:

                pushActivity(NewInvestmentfieldActivity.class);
                break;
            case R.id.rl_my_companyType:
                popdutytypeWin(rl_my_companyType);
                break;

            case R.id.rl_my_experense:
                pushActivity(PersonalExperienceActivity.class);
                break;
            case R.id.rl_my_invcase:
                pushActivity(PortfolioActivity.class);
                break;

        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        switch (v.getId()) {
            case R.id.et_my_truename:
                if (!hasFocus && isEmpty(et_my_truename.getText().toString())) {
                    toast("真实姓名不能为空");
                }
                break;
            case R.id.et_my_eamil:
                if(!hasFocus){
                    if (isEmpty(et_my_eamil.getText().toString())) {
                        toast("邮箱不能为空");
                        return;
                    } else if (!CheckTools.checkEmail(et_my_eamil.getText().toString())) {
                        toast("请输入正确的邮箱地址");
                        return;
                    }
                }
                break;
            case R.id.et_my_duty:
                if (!hasFocus && isEmpty(et_my_duty.getText().toString())) {
                    toast("请输入职务");
                }

                break;
        }
    }

    /**
     * Copies response.entity into the working entity field by field. Fields not named here, such
     * as area, invtpersnStageid, customLableID and accType, keep whatever the shared entity
     * already held.
     */
    private void initEntity() {
        entity.areaName = response.entity.areaName;
        entity.areaType = response.entity.areaType;
        entity.attenttrade = response.entity.attenttrade;
        entity.institutionsName = response.entity.institutionsName;
        entity.descri = response.entity.descri;
        entity.position = response.entity.position;
        entity.companyTypeOther = response.entity.companyTypeOther;
        entity.duty = response.entity.duty;
        entity.email = response.entity.email;
        entity.wxID = response.entity.wxID;
        entity.ID = response.entity.ID;
        entity.invtArea = response.entity.invtArea;
        entity.invtAreaEn = response.entity.invtAreaEn;
        entity.invtAreaEnId = response.entity.invtAreaEnId;
        entity.companyType = response.entity.companyType;
        entity.foreignCurrencyFunds = response.entity.foreignCurrencyFunds;
        entity.invtpersnCase = response.entity.invtpersnCase;
        entity.logoUrlpath = response.entity.logoUrlpath;
        entity.name = response.entity.name;
        entity.telephone = response.entity.telephone;
        entity.tradeName = response.entity.tradeName;
        entity.username = response.entity.username;
        entity.invtpersnStage = response.entity.invtpersnStage;
        entity.amountFund = response.entity.amountFund;
        entity.startAvailFund = response.entity.startAvailFund;
        entity.endAvailFund = response.entity.endAvailFund;

        entity.invtArea = response.entity.invtArea;
        entity.tradeNo = response.entity.tradeNo;
        entity.tradeNoTwo = response.entity.tradeNoTwo;
        entity.tradeNoTwoName = response.entity.tradeNoTwoName;
        entity.tradeNoTwoMap = response.entity.tradeNoTwoMap;

    }

    /**
     * Fills the baseline that isHasCommit compares against. It copies the same set of fields as
     * initEntity, apart from companyTypeOther.
     */
    private void initOldEntity() {
        oldEntity.areaName = response.entity.areaName;
        oldEntity.areaType = response.entity.areaType;
        oldEntity.attenttrade = response.entity.attenttrade;
        oldEntity.institutionsName = response.entity.institutionsName;
        oldEntity.descri = response.entity.descri;
        oldEntity.position = response.entity.position;
        oldEntity.duty = response.entity.duty;
        oldEntity.email = response.entity.email;
        oldEntity.wxID = response.entity.wxID;
        oldEntity.ID = response.entity.ID;
        oldEntity.companyType = response.entity.companyType;
        oldEntity.foreignCurrencyFunds = response.entity.foreignCurrencyFunds;
        oldEntity.invtArea = response.entity.invtArea;
        oldEntity.invtAreaEn = response.entity.invtAreaEn;
        oldEntity.invtAreaEnId = response.entity.invtAreaEnId;
        oldEntity.invtpersnCase = response.entity.invtpersnCase;
        oldEntity.logoUrlpath = response.entity.logoUrlpath;
        oldEntity.name = response.entity.name;
        oldEntity.telephone = response.entity.telephone;
        oldEntity.tradeName = response.entity.tradeName;
        oldEntity.username = response.entity.username;
        oldEntity.invtpersnStage = response.entity.invtpersnStage;
        oldEntity.amountFund = response.entity.amountFund;
        oldEntity.startAvailFund = response.entity.startAvailFund;
        oldEntity.endAvailFund = response.entity.endAvailFund;

        // Formats the saved amount into tv_my_investmentquota and then stores that display text in
        // OrgModule.AvailFund. Example: "100-500" is stored as "100-500万", and "unlimited" as
        // "不限".
        setStage(oldEntity.amountFund);
        OrgModule.getInstance().AvailFund = tv_my_investmentquota.getText().toString();

        oldEntity.invtArea = response.entity.invtArea;
        oldEntity.tradeNo = response.entity.tradeNo;
        oldEntity.tradeNoTwo = response.entity.tradeNoTwo;
        oldEntity.tradeNoTwoName = response.entity.tradeNoTwoName;
        oldEntity.tradeNoTwoMap = response.entity.tradeNoTwoMap;
    }

    @Override
    protected void onResume() {
        // A Commit flag left from a successful save is cleared on every resume, so hasCommit will
        // prompt again for later edits.
        super.onResume();
        if(OrgModule.getInstance().Commit){
            OrgModule.getInstance().Commit = false;
        }
        // Re-reading the singleton picks up edits written into OrgModule's entity while this
        // screen was hidden.
        entity = OrgModule.getInstance().entity;

        // RegistarModule values are copied whenever they are non-empty and are not cleared here,
        // so they are re-applied on every resume. companyTypeOther is applied twice, with the same
        // result.
        if(!isEmpty(RegistarModule.getInstance().companyTypeOther)){
            entity.companyTypeOther = RegistarModule.getInstance().companyTypeOther;
        }
        if(!isEmpty(RegistarModule.getInstance().duty)){
            entity.duty = RegistarModule.getInstance().duty;
        }
        if(!isEmpty(RegistarModule.getInstance().companyTypeOther)){
            entity.companyTypeOther = RegistarModule.getInstance().companyTypeOther;
        }

        // Must come after the RegistarModule copies, so that a custom duty or company type is what
        // gets displayed.
        setUserInfo();

    }
    @Override
    protected void onDestroy() {
        // Unregisters the receiver from onCreate, then resets the SearchModule region selection
        // that areaConfirm reads for overseas areas, and broadcasts "getData".
        super.onDestroy();
        unRegistergetTradeUpdateBoradcastReceiver();
        SearchModule.getInstance().mydata_area_one_id = "";
        SearchModule.getInstance().mydata_area_two_id = "";
        SearchModule.getInstance().mydata_area_one = "";
        SearchModule.getInstance().mydata_area_two = "";
        SearchModule.getInstance().isSearch = false;
        sendBroadcast(new Intent("getData"));
    }

    @Override
    protected void onPause() {
        // Writes the current text of the name, company, email and WeChat views into OrgModule's
        // entity, so that pushed screens and the next onResume see what was typed even though it
        // is not yet saved.
        super.onPause();
        OrgModule.getInstance().entity.name = et_my_truename.getText().toString();
        OrgModule.getInstance().entity.institutionsName = tv_my_company.getText().toString();
        OrgModule.getInstance().entity.email = et_my_eamil.getText().toString();
        OrgModule.getInstance().entity.wxID = et_my_weicat.getText().toString();
        OrgModule.getInstance().entity.logoUrlpath = entity.logoUrlpath;

        OrgModule.getInstance().entity.descri = entity.descri;
        OrgModule.getInstance().entity.invtpersnCase = entity.invtpersnCase;

    }


    /**
     * The tag given here is the key that PopUtils.dismiss uses to close this dialog. The view
     * argument is not used.
     */
    private void popcountryWin(View v) {

        BottomDialog.create(getSupportFragmentManager())
                .setViewListener(new BottomDialog.ViewListener() {
                    @Override
                    public void bindView(View v) {
                        initpopcountryWin(v);
                    }
                })
                .setLayoutRes(R.layout.pop_country_orgattestation_second)
                .setDimAmount(0.1f)
                .setTag("popcountryWinBottomDialog")
                .show();


    }

    /**
     * Builds the overseas-preference picker: a continent list on the left, that continent's
     * countries on the right, and a grid of chips for the chosen countries, limited to five.
     * Confirm turns the chips into the comma-joined invtAreaEnId and invtAreaEn.
     */
    private void initpopcountryWin(View contentView) {
        TextView title_pop_confirm = (TextView) contentView.findViewById(R.id.title_pop_confirm);
        TextView title_pop_title = (TextView) contentView.findViewById(R.id.title_pop_title);
        title_pop_title.setText("请选择境外偏好");

        Button title_pop_cancel = (Button) contentView.findViewById(R.id.title_pop_cancel);

        MyGridView gv_pop_;
        gv_pop_ = (MyGridView) contentView.findViewById(R.id.gv_pop_layout);

        // checklist backs the chip grid through tagAdapter. checklistid is used only while
        // rebuilding the chips, so that each ID is added at most once even if it occurs under
        // several continents.
        final ArrayList<ChinaCity.Entity> checklist = new ArrayList<>();
        final LinkedHashSet<Integer> checklistid = new LinkedHashSet<>();
        final ChinaCityFirstTagAdapter tagAdapter = new ChinaCityFirstTagAdapter(this,checklist);
        gv_pop_.setAdapter(tagAdapter);

        final TextView tv_pop_ = (TextView) contentView.findViewById(R.id.tv_pop_layout);
        // A saved value such as "12,37" is split into ["12","37"]; a value without a comma becomes
        // a one-item list. Entries from FileUtil.onlycontinents whose ID text matches are marked
        // checked and become the initial chips.
        if(!isEmpty(entity.invtAreaEnId)){
            List<String> stringList = new ArrayList<>();

            if(entity.invtAreaEnId.contains(",")){
                stringList = Arrays.asList(entity.invtAreaEnId.split(","));
            }else {
                stringList.add(entity.invtAreaEnId);
            }


            ArrayList<ChinaCity.Entity> onlycontinentslist = FileUtil.onlycontinents(this);
            for (int i =0;i< onlycontinentslist.size();i++){
                String invtid = onlycontinentslist.get(i).ID + "";
                for (int j=0;j<stringList.size();j++){
                    if(invtid.equals(stringList.get(j))){
                        onlycontinentslist.get(i).check = true;
                        checklist.add(onlycontinentslist.get(i));
                    }
                }
            }

            // The grid is hidden when no saved ID matched, and it is refreshed so that the
            // preselected chips appear.
            if(checklist.size()==0){
                gv_pop_.setVisibility(View.GONE);
            }else {
                gv_pop_.setVisibility(View.VISIBLE);
            }
            tagAdapter.notifyDataSetChanged();
        }
        // The limit flag follows the saved chips, not what an earlier opening left.
        canCheck1 = checklist.size() >= 5;
        // Cancel only closes the dialog; entity.invtAreaEnId and entity.invtAreaEn stay as they
        // were.
        title_pop_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PopUtils.dismiss(MyDataActivity.this,"popcountryWinBottomDialog");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        title_pop_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
				/*
				 * 保存选择的境外偏好
				 */
                String invtAreasEn = "";
                // The ID string is rebuilt from the chips that are still checked. Example: chips
                // 12 "A" and 37 "B" give invtAreaEnId "12,37" and invtAreaEn "A,B"; no chips give
                // "" for both. The reset on this line is what makes the first checked chip take
                // the else branch.
                entity.invtAreaEnId = "";
                if(checklist.size()>0){
                    for(int i =0;i<checklist.size();i++){
                        if(checklist.get(i).check){

                            if(!isEmpty(entity.invtAreaEnId)){
                                entity.invtAreaEnId = entity.invtAreaEnId + "," + checklist.get(i).ID;
                                invtAreasEn = invtAreasEn + "," + checklist.get(i).name;

                            }else {
                                invtAreasEn = checklist.get(i).name;
                                entity.invtAreaEnId = checklist.get(i).ID+"";
                            }
                        }
                    }
                }

                entity.invtAreaEn = invtAreasEn;
                tv_my_investmentarea_en.setText(entity.invtAreaEn);

                PopUtils.dismiss(MyDataActivity.this,"popcountryWinBottomDialog");

                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });


        // Marks every country entry, in every continent, whose ID is among the saved IDs.
        // Switching continents then shows the existing selections already ticked.
        final ArrayList<ChinaCity> continents = FileUtil.allcontinents(this);
        if(!isEmpty(entity.invtAreaEnId)){
            List<String> stringList = new ArrayList<>();

            if(entity.invtAreaEnId.contains(",")){
                stringList = Arrays.asList(entity.invtAreaEnId.split(","));
            }else {
                stringList.add(entity.invtAreaEnId);
            }


            for (int i =0;i<continents.size();i++){
                ArrayList<ChinaCity.Entity> citylist1 = continents.get(i).entity;
                for (int j=0;j<citylist1.size();j++){
                    String invtid = citylist1.get(j).ID + "";
                    for (int n=0;n<stringList.size();n++){
                        if(invtid.equals(stringList.get(n))){
                            citylist1.get(j).check = true;
                        }
                    }
                }


            }
        }

        ListView lv_country_1 = (ListView) contentView.findViewById(R.id.country_1);

        final ArrayList<ChinaCity.Entity> list2 = new ArrayList<>();
        // This local list2 shadows the field of the same name used by the region picker. It starts
        // with the first continent's countries, and the left list replaces its contents on each
        // tap.
        list2.addAll(continents.get(0).entity);

        ListView country_2 = (ListView) contentView.findViewById(R.id.country_2);
        final Country1Adapter adapter = new Country1Adapter(MyDataActivity.this, list2, 1);
        country_2.setAdapter(adapter);
        adapter.setOnItemClickListener(new Country1Adapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Toggles a country by its ID across all continents. Unchecking always lifts the
                // five-item limit flag. Checking is refused with a toast while canCheck1 is true,
                // so a sixth choice cannot be made.
                int id = list2.get(position).ID;
                if(list2.get(position).check){
                    list2.get(position).check = false;
                    if(canCheck1){
                        canCheck1 = false;
                    }
                    for(int i =0;i<continents.size();i++){
                        ArrayList<ChinaCity.Entity> citylist1 = continents.get(i).entity;
                        for (int j=0;j<citylist1.size();j++){
                            if(citylist1.get(j).ID == id){
                                citylist1.get(j).check = false;
                            }
                        }
                    }
                }else {
                    if(canCheck1){
                        toast("最多只能选择5个境外投资偏好");
                        return;
                    }else {
                        list2.get(position).check = true;
                        for(int i =0;i<continents.size();i++){
                            ArrayList<ChinaCity.Entity> citylist1 = continents.get(i).entity;
                            for (int j=0;j<citylist1.size();j++){
                                if(citylist1.get(j).ID == id){
                                    citylist1.get(j).check = true;
                                }
                            }
                        }
                    }
                }

                // Rebuilds the chips from scratch by scanning the continents in order, adding each
                // checked ID once and at most five in total.
                checklist.clear();
                checklistid.clear();
                for(int i =0;i<continents.size();i++){
                    ArrayList<ChinaCity.Entity> citylist1 = continents.get(i).entity;
                    for (int j=0;j<citylist1.size();j++){
                        int Id = citylist1.get(j).ID;
                        if(!checklistid.contains(Id)){
                            if(citylist1.get(j).check){
                                if(checklist.size()<5){
                                    checklistid.add(citylist1.get(j).ID);
                                    checklist.add(citylist1.get(j));
                                }else {
                                    toast("最多只能选择5个境外投资偏好");
                                }
                            }
                        }
                    }
                }

                // The limit flag turns on when exactly five chips exist. Example: the fifth check
                // sets canCheck1; unchecking any one then clears it in the branch above, and the
                // rebuild leaves four chips.
                if(checklist.size()>0){
                    if(checklist.size()==5){
                        canCheck1 = true;
                    }
                    tv_pop_.setText(Html.fromHtml("已选境外投资偏好   <font color = \"#0055cc\">("+checklist.size()+")</font>"));
                    gv_pop_.setVisibility(View.VISIBLE);
                    tagAdapter.notifyDataSetChanged();
                }else {
                    gv_pop_.setVisibility(View.GONE);
                }
            }
        });
        // Sets the initial grid visibility and counter text after the saved selection is loaded.
        if(checklist.size()==0){
            gv_pop_.setVisibility(View.GONE);
        }else {
            gv_pop_.setVisibility(View.VISIBLE);
        }
        tv_pop_.setText(Html.fromHtml("已选境外投资偏好   <font color = \"#0055cc\">("+checklist.size()+")</font>"));

        // Tapping a chip removes that choice: its ID is unchecked in every continent, the country
        // list redraws, the chip is removed and the limit flag is cleared. The counter falls back
        // to the prompt text when no chip is left.
        gv_pop_.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                //删除该选中的
                int id = checklist.get(i).ID;
                for(int j =0;j<continents.size();j++){
                    ArrayList<ChinaCity.Entity> citylist1 = continents.get(j).entity;
                    for (int k=0;k<citylist1.size();k++){
                        if(citylist1.get(k).ID == id){
                            citylist1.get(k).check = false;
                        }
                    }
                }
                adapter.notifyDataSetChanged();

                checklist.get(i).check = false;
                checklist.remove(i);
                canCheck1 = false;
                tagAdapter.notifyDataSetChanged();
                tv_pop_.setText(Html.fromHtml("已选境外投资偏好   <font color = \"#0055cc\">("+checklist.size()+")</font>"));
                if(checklist.size()==0){
                    tv_pop_.setText("请选境外投资偏好");
                }

                SensorsDataAutoTrackHelper.trackListView(adapterView, view, i);
            }
        });

        // countryPosition1 is never changed in this class, so the first continent is highlighted
        // every time the dialog opens.
        final Continents1Adapter adapter_con1 = new Continents1Adapter(MyDataActivity.this, continents, 0);
        adapter_con1.setSelectedPositionNoNotify(countryPosition1, continents);
        lv_country_1.setAdapter(adapter_con1);
        adapter_con1.setOnItemClickListener(new Continents1Adapter.OnItemClickListener() {

            @Override
            public void onItemClick(View view, int position) {
                // A tap on a new continent records its position and time, and a Timer thread
                // resets both after 300 ms. A second tap on the same position inside that window
                // resets them at once. The country list is refreshed in either case.
                if (countryNumber1 != position) {
                    countryNumber1 = position;
                    countryTime1 = System.currentTimeMillis();
                    Timer timer = new Timer();
                    timer.schedule(new TimerTask() {

                        @Override
                        public void run() {
                            countryNumber1 = -1;
                            countryTime1 = 0;
                        }
                    }, 300);
                } else {
                    countryNumber1 = -1;
                    countryTime1 = 0;
                }

                // Swaps the right list to the tapped continent's countries, puts the selection
                // back on the first row and scrolls to the top.
                list2.clear();
                list2.addAll(continents.get(position).entity);
                adapter.notifyDataSetChanged();
                adapter.setSelectedPositionNoNotify(0, continents.get(position).entity);
                country_2.smoothScrollToPosition(0);

            }
        });

    }

    /**
     * State for the overseas picker. canCheck1 is true while five preferences are chosen.
     * countryNumber1 and countryTime1 are reset by the 300 ms timer above.
     */
    private int countryPosition1 = 0;
    private int countryNumber1 = -1;
    private long countryTime1 = 0;
    private boolean canCheck1 = false;

    /**
     * Opens the investment-stage dialog; its tag is the key used to dismiss it.
     */
    private void popstageWin(View v) {

        BottomDialog.create(getSupportFragmentManager())
                .setViewListener(new BottomDialog.ViewListener() {
                    @Override
                    public void bindView(View v) {
                        initpopstageWin(v);
                    }
                })
                .setLayoutRes(R.layout.pop_stage_orgattestation_second)
                .setDimAmount(0.1f)
                .setTag("popstageWinBottomDialog")
                .show();

    }

    /**
     * Offers six fixed stages with IDs 1 to 6. Rows are preselected by matching names against the
     * comma-separated entity.invtpersnStage; for example, "种子期,成长期" checks the rows with IDs 2 and
     * 4.
     */
    private void initpopstageWin(View contentView) {
        TextView title_pop_confirm = (TextView) contentView.findViewById(R.id.title_pop_confirm);
        TextView title_pop_title = (TextView) contentView.findViewById(R.id.title_pop_title);
        title_pop_title.setText("选择投资阶段");

        Button title_pop_cancel = (Button) contentView.findViewById(R.id.title_pop_cancel);
        title_pop_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PopUtils.dismiss(MyDataActivity.this,"popstageWinBottomDialog");

                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        ListView dutytypelist = (ListView) contentView.findViewById(R.id.lv_pop_stage_orgattestation_second);
        final ArrayList<Stage> list = new ArrayList<>();
        list.add(new Stage(1,"不限",false));
        list.add(new Stage(2,"种子期",false));
        list.add(new Stage(3,"初创期",false));
        list.add(new Stage(4,"成长期",false));
        list.add(new Stage(5,"扩张期",false));
        list.add(new Stage(6,"成熟期",false));

        String stage = OrgModule.getInstance().entity.invtpersnStage;
        if(!isEmpty(stage)){
            List<String> stringList = new ArrayList<>();

            if(OrgModule.getInstance().entity.invtpersnStage.contains(",")){
                stringList = Arrays.asList(OrgModule.getInstance().entity.invtpersnStage.split(","));
            }else {
                stringList.add(OrgModule.getInstance().entity.invtpersnStage);
            }

            for (int i =0;i<list.size();i++){
                String invtid = list.get(i).name + "";
                for (int j=0;j<stringList.size();j++){
                    if(invtid.equals(stringList.get(j))){
                        list.get(i).checked = true;
                    }
                }
            }
        }
        PopStageAdapter lv_pop_dutytypeAdapter = new PopStageAdapter(this,list);
        dutytypelist.setAdapter(lv_pop_dutytypeAdapter);
        title_pop_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // invtpersnStageid and invtpersnStage are rebuilt from the checked rows, so rows 2
                // and 4 give ids "2,4" and names "种子期,成长期", and no checked row leaves both empty.
                OrgModule.getInstance().entity.invtpersnStageid = "";
                // Resetting both strings first means the confirm result depends only on the rows
                // checked now, not on earlier values.
                OrgModule.getInstance().entity.invtpersnStage = "";
                for(int i =0;i<list.size();i++){
                    if(list.get(i).checked){
                        if(!isEmpty(OrgModule.getInstance().entity.invtpersnStageid)){
                            OrgModule.getInstance().entity.invtpersnStageid = OrgModule.getInstance().entity.invtpersnStageid + "," + list.get(i).id;
                            OrgModule.getInstance().entity.invtpersnStage = OrgModule.getInstance().entity.invtpersnStage + "," + list.get(i).name;
                        }else {
                            OrgModule.getInstance().entity.invtpersnStageid = list.get(i).id+"";
                            OrgModule.getInstance().entity.invtpersnStage = list.get(i).name;
                        }
                    }
                }



                // Shows the joined names. invtpersnStageid, built just above, is what commit
                // sends.
                tv_my_investmentstage.setText(OrgModule.getInstance().entity.invtpersnStage.trim());

                PopUtils.dismiss(MyDataActivity.this,"popstageWinBottomDialog");

                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Opens the domestic-preference dialog; its tag is the key used to dismiss it.
     */
    private void popareaWin(View v) {

        BottomDialog.create(getSupportFragmentManager())
                .setViewListener(new BottomDialog.ViewListener() {
                    @Override
                    public void bindView(View v) {
                        initpopareaWin(v);
                    }
                })
                .setLayoutRes(R.layout.pop_area_orgattestation_second)
                .setDimAmount(0.1f)
                .setTag("popareaWinBottomDialog")
                .show();

    }

    /**
     * The domestic picker works by name, not by ID: entries from FileUtil.CitySelect are checked
     * when their name appears in the comma-separated entity.invtArea, and confirm stores the
     * checked names joined by commas.
     */
    private void initpopareaWin(View contentView) {
        TextView title_pop_confirm = (TextView) contentView.findViewById(R.id.title_pop_confirm);
        TextView title_pop_title = (TextView) contentView.findViewById(R.id.title_pop_title);
        title_pop_title.setText("请选择境内偏好");

        Button title_pop_cancel = (Button) contentView.findViewById(R.id.title_pop_cancel);

        TagGridView tg_area_orgattestation_second = (TagGridView) contentView.findViewById(R.id.tg_area_orgattestation_second);

        List<String> stringList = new ArrayList<>();
        if(!isEmpty(OrgModule.getInstance().entity.invtArea)){

            if(OrgModule.getInstance().entity.invtArea.contains(",")){
                stringList = Arrays.asList(OrgModule.getInstance().entity.invtArea.split(","));
            }else {
                stringList.add(OrgModule.getInstance().entity.invtArea);
            }
        }

        final ArrayList<CitySelect> list = FileUtil.CitySelect(this);//多选框中全部的数据
        if (stringList.size()>0){
            for(int j =0;j<stringList.size();j++){
                for (int i =0;i<list.size();i++){

                    // Every entry whose name equals any saved name is checked; saved names with no
                    // matching entry are dropped from the selection.
                    if(list.get(i).name.equals(stringList.get(j))){
                        list.get(i).checked = true;
                    }
                }
            }
        }
        CityTag1Adapter tagAdapter = new CityTag1Adapter(this,list);
        tg_area_orgattestation_second.setAdapter(tagAdapter);


        title_pop_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                PopUtils.dismiss(MyDataActivity.this,"popareaWinBottomDialog");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        title_pop_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With nothing checked, invtArea becomes "" and the row is blanked, which commit
                // later rejects with "投资境内地区不能为空".
                String invtArea = "";
                if(list.size()>0){
                    for(int i =0;i<list.size();i++){
                        if(list.get(i).checked){
                            if(!isEmpty(invtArea)){
                                invtArea = invtArea + "," + list.get(i).name;
                            }else {
                                invtArea = list.get(i).name;
                            }
                        }
                    }
                }
                entity.invtArea = invtArea;
                tv_my_investmentarea.setText(entity.invtArea);

                PopUtils.dismiss(MyDataActivity.this,"popareaWinBottomDialog");

                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Opens the company-type dialog; its tag is the key used to dismiss it.
     */
    private void popdutytypeWin(View view) {
        BottomDialog.create(getSupportFragmentManager())
                .setViewListener(new BottomDialog.ViewListener() {
                    @Override
                    public void bindView(View v) {
                        initpopdutytypeWin(v);
                    }
                })
                .setLayoutRes(R.layout.pop_dutytype_orgattestation_second)
                .setDimAmount(0.1f)
                .setTag("popdutytypeWinBottomDialog")
                .show();

    }

    /**
     * Offers seven fixed company types, and a tap stores the row's ID in entity.companyType. ID 7,
     * "其他", opens DutyTypeOtherActivity instead of setting the label. That ID is the "7" that
     * setUserInfo and commit treat as a custom type held in companyTypeOther.
     */
    private void initpopdutytypeWin(View contentView) {

        Button title_pop_cancel = (Button) contentView.findViewById(R.id.title_pop_cancel);
        TextView title_pop_title = (TextView) contentView.findViewById(R.id.title_pop_title);
        title_pop_title.setText("请选择公司类型");
        title_pop_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                PopUtils.dismiss(MyDataActivity.this,"popdutytypeWinBottomDialog");

                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        ListView lv_pop_dutytype = (ListView) contentView.findViewById(R.id.lv_pop_dutytype_orgattestation_second);
        final ArrayList<Stage> list = new ArrayList<>();
        list.add(new Stage(1,"天使投资",false));
        list.add(new Stage(2,"VC",false));
        list.add(new Stage(3,"PE",false));
        list.add(new Stage(4,"FOFs",false));
        list.add(new Stage(5,"券商直投",false));
        list.add(new Stage(6,"上市公司",false));
        list.add(new Stage(7,"其他",false));
        DutytypeAdapter lv_pop_dutytypeAdapter = new DutytypeAdapter(this,list);
        lv_pop_dutytype.setAdapter(lv_pop_dutytypeAdapter);
        lv_pop_dutytype.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {


                String name = list.get(position).name;
                entity.companyType = list.get(position).id+"";
                if("其他".equals(name)){
                    pushActivity(DutyTypeOtherActivity.class);
                }else {
                    tv_my_companyType.setText(name);
                }
                PopUtils.dismiss(MyDataActivity.this,"popdutytypeWinBottomDialog");

                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });
    }

    /**
     * Redraws every row from entity, so whatever entity holds after onResume is what the user sees
     * and what isHasCommit later compares with.
     */
    private void setUserInfo() {

        // An empty logo path leaves the current image untouched rather than showing the default
        // icon.
        if (!isEmpty(entity.logoUrlpath)) {
            ImageLoadUtil.load(entity.logoUrlpath,R.drawable.ico_org,iv_my_pic);
        }
        et_my_truename.setText(entity.name);

        setStage(entity.amountFund);
        tv_my_investmentstage.setText(entity.invtpersnStage);
        tv_my_investmentarea.setText(entity.invtArea);

        tv_my_region.setText(entity.areaName);
        tv_my_company.setText(entity.institutionsName);

        // Position "5" is the "其他" row of the position picker. It shows the free-text entity.duty,
        // while any other code is turned into a label by StringUtils.chageposition. The company
        // type check below follows the same pattern, with "7" as its "其他" code.
        if (!isEmpty(entity.position)) {
            if("5".equals(entity.position)){//其他
                if(!isEmpty(entity.duty)){
                    et_my_duty.setText(entity.duty);
                }
            }else {
                et_my_duty.setText(StringUtils.chageposition(entity.position));
            }
        }
        if(!isEmpty(entity.companyType)){
            if("7".equals(entity.companyType)){//其他
                if(!isEmpty(entity.companyTypeOther)){
                    tv_my_companyType.setText(entity.companyTypeOther);
                }
            }else {
                tv_my_companyType.setText(StringUtils.chagecompanyType(entity.companyType));
            }
        }

        et_my_loginname.setText(entity.username);
        // Values other than "1" and "2" leave both radio buttons as they were.
        if (!isEmpty(entity.foreignCurrencyFunds)) {
            if("1".equals(entity.foreignCurrencyFunds)){
                has_foreignCurrencyFunds.setChecked(true);
                not_foreignCurrencyFunds.setChecked(false);
            }else if("2".equals(entity.foreignCurrencyFunds)){
                has_foreignCurrencyFunds.setChecked(false);
                not_foreignCurrencyFunds.setChecked(true);
            }
        }
        if (!isEmpty(entity.invtAreaEn)) {
            tv_my_investmentarea_en.setText(entity.invtAreaEn);
        }
        // SetNewTradeState is one-shot: it is shown once and then cleared, so the next redraw
        // falls back to entity.tradeNoTwoName.
        if (!isEmpty(OrgModule.getInstance().SetNewTradeState)) {
            tv_my_attenttrade.setText(OrgModule.getInstance().SetNewTradeState);
            OrgModule.getInstance().SetNewTradeState = "";
        }else {
            tv_my_attenttrade.setText(OrgModule.getInstance().entity.tradeNoTwoName);
        }

        // The placeholder "必填" is shown in the highlight color; any real trade text is shown in
        // gray.
        if("必填".equals(tv_my_attenttrade.getText())){
            tv_my_attenttrade.setTextColor(getResources().getColor(R.color.bondblue));
        }else {
            tv_my_attenttrade.setTextColor(getResources().getColor(R.color.bondgray));
        }


        et_my_telphone.setText(entity.telephone);
        et_my_eamil.setText(entity.email);
        et_my_weicat.setText(entity.wxID);


        tv_my_exprense.setText(entity.descri);
        tv_my_invecase.setText(entity.invtpersnCase);

    }

    /**
     * Validates in a fixed order and stops at the first failure with a toast; only after all
     * checks pass does it assemble the values for upDataUserInfo.
     */
    private void commit() {
        String logoUrlpath = OrgModule.getInstance().upDataLogoUrlpath?entity.logoUrlpath:entity.logoUrlpath;
        // The logo must be a server upload: not empty, not just UrlMgr.Server, containing
        // "fileUpload", and not named defaultLogo. Example: ".../fileUpload/defaultLogo.png" loses
        // its last extension through the regex, leaves "defaultLogo" and is rejected, while
        // ".../fileUpload/a1.jpg" passes.
        if(isEmpty(entity.logoUrlpath)){
            toast(R.string.isnulllogourl);
            return;
        }else {
            if(entity.logoUrlpath.length()>0){
                if(entity.logoUrlpath.equals(UrlMgr.Server)){
                    toast(R.string.isnulllogourl);
                    return;
                }
                if(!entity.logoUrlpath.trim().contains("fileUpload")){
                    toast(R.string.isnulllogourl);
                    return;
                }

                if(entity.logoUrlpath.contains("/")&&entity.logoUrlpath.contains(".")){
                    CharSequence logname = entity.logoUrlpath.substring(entity.logoUrlpath.lastIndexOf("/") + 1).replaceAll("\\.[^.]*$", "");
                    if(!isEmpty(logname)){
                        if("defaultLogo".equals(logname)){
                            toast(R.string.isnulllogourl);
                            return;
                        }
                    }
                }else {
                    toast(R.string.isnulllogourl);
                }

            }
        }


        String name = et_my_truename.getText().toString();
        if(isEmpty(name)){
            toast("真实姓名不能为空");
            return;
        }

        // Overseas regions (areaType "2") send the ID stored in entity.area by areaConfirm. Any
        // other or empty type sends the "province,city" text in entity.areaName.
        String areaType = entity.areaType;
        String area = "";
        if(!isEmpty(areaType)){
            if("2".equals(areaType)){
                area = entity.area;
            }else {
                area = entity.areaName;
            }
        }else {
            area = entity.areaName;
        }
        if(isEmpty(area)){
            toast("所在地区不能为空");
            return;
        }


        String institutionsName = tv_my_company.getText().toString();
        if(isEmpty(institutionsName)){
            toast("任职公司不能为空");
            return;
        }

        // A preset type sends an empty companyTypeOther, type "7" keeps the custom text, and no
        // type with custom text present is sent as type "7".
        String companyType = entity.companyType;
        String companyTypeOther = entity.companyTypeOther;
        if(!isEmpty(companyType)){
            if("7".equals(companyType)){
                if(!isEmpty(entity.companyTypeOther)){
                    companyTypeOther = entity.companyTypeOther;
                }else {
                    toast("任职公司类型不能为空");
                }
            }else {
                companyTypeOther = "";
            }
        }else {
            if(isEmpty(companyTypeOther)){
                toast("任职公司类型不能为空");
                return;
            }else {
                companyType = "7";
            }
        }

        String username = et_my_loginname.getText().toString();

        // Position works like company type, with "5" as the custom code: preset positions send an
        // empty duty, and a duty without a position is sent as position "5".
        String position = entity.position;
        String duty = entity.duty;
        if(!isEmpty(position)){
            if("5".equals(position)){
                if(!isEmpty(entity.duty)){
                    duty = entity.duty;
                }else {
                    toast("请输入您的职务");
                }
            }else {
                duty = "";
            }
        }else {
            if(!isEmpty(duty)){
                position = "5";
            }else {
                toast("请输入您的职务");
            }
        }

        String telephone = et_my_telphone.getText().toString();
        String wxID = et_my_weicat.getText().toString();
        String email = et_my_eamil.getText().toString();
        // The email is validated from the field text, the same checks that run when the field
        // loses focus.
        if (isEmpty(email)) {
            toast("邮箱不能为空");
            return;
        } else if (!CheckTools.checkEmail(et_my_eamil.getText().toString())) {
            toast("请输入正确的邮箱地址");
            return;
        }

        String foreignCurrencyFunds = entity.foreignCurrencyFunds;

        if (isEmpty(foreignCurrencyFunds)) {
            toast("是否有外币基金不能为空");
            return;
        }

        if (isEmpty(tv_my_attenttrade.getText().toString())) {
            toast("投资领域不能为空");
            return;
        }

        boolean isBoth = false;

        String accType = entity.accType;

        // The domestic preference is read from the displayed text, which the domestic picker keeps
        // equal to entity.invtArea.
        String invtArea = tv_my_investmentarea.getText().toString();
        if(isEmpty(invtArea)){
            toast("投资境内地区不能为空");
            return;
        }

        String invtAreaEnId = entity.invtAreaEnId;
        String invtpersnStage = "";

        // Stage IDs exist only after the stage picker is confirmed. For names loaded from the
        // server, IDs are derived one by one with StringUtils.chageIdStage and saved back into
        // entity, so later commits reuse them.
        if(isEmpty(entity.invtpersnStageid)){
            if(!isEmpty(entity.invtpersnStage)){
                List<String> stringList = new ArrayList<>();

                if(OrgModule.getInstance().entity.invtpersnStage.contains(",")){
                    stringList = Arrays.asList(OrgModule.getInstance().entity.invtpersnStage.split(","));
                }else {
                    stringList.add(OrgModule.getInstance().entity.invtpersnStage);
                }

                for (int i =0;i<stringList.size();i++){
                    if(!isEmpty(entity.invtpersnStageid)){
                        entity.invtpersnStageid = entity.invtpersnStageid + "," + StringUtils.chageIdStage(stringList.get(i));
                    }else {
                        entity.invtpersnStageid = StringUtils.chageIdStage(stringList.get(i));
                    }
                }
            }
        }

        invtpersnStage = entity.invtpersnStageid;

        if(isEmpty(invtpersnStage)){
            toast("投资阶段不能为空");
            return;
        }

        // The displayed quota text is only checked for presence. The value actually sent is
        // replaced below by the raw entity.amountFund.
        String amountFund = tv_my_investmentquota.getText().toString();
        if(isEmpty(amountFund)){
            toast("投资额度不能为空");
            return;
        }

        String descri = entity.descri;
        if(isEmpty(descri)){

            descri = "";
        }
        String invtpersnCase = entity.invtpersnCase;
        if(isEmpty(invtpersnCase)){
            invtpersnCase = "";
        }

        String startAvailFund = entity.startAvailFund;
        String endAvailFund = entity.endAvailFund;

        amountFund = entity.amountFund;


        // Both current values must be non-null here, since equals is called on them. The value
        // passed in the tradeNoTwoName slot is "1" when the real name or the company differs from
        // the loaded snapshot, and "" otherwise.
        String name1 = entity.name;
        String name2 = oldEntity.name;
        String institutionsName1 = entity.institutionsName;
        String institutionsName2 = oldEntity.institutionsName;


        String tradeNoTwoName = "";
        if(name1.equals(name2)&&institutionsName1.equals(institutionsName2)){
            isBoth = false;
        }else {
            isBoth = true;
        }
        if(isBoth){
            tradeNoTwoName = "1";
        }
        // The tradeNo argument is always sent as an empty string from this call.
        upDataUserInfo(logoUrlpath, name, areaType, area, institutionsName, companyType, companyTypeOther, position, duty, username,
                foreignCurrencyFunds, "", telephone, invtArea, invtAreaEnId,
                email, wxID, descri, invtpersnCase, invtpersnStage, amountFund, startAvailFund, endAvailFund,
                tradeNoTwoName);

    }

    /**
     * Sends the profile update and, on success, takes the server's values as the new shared state
     * before closing the screen.
     */
    private void upDataUserInfo(final String logoUrlpath, final String name, final String areaType, final String area, final String institutionsName, final String companyType,
                                final String companyTypeOther, final String position, final String duty, final String username,
                                final String foreignCurrencyFunds, final String tradeNo, final String telephone, final String invtArea, final String invtAreaEnId,
                                final String email, final String wxID, final String descri, final String invtpersnCase, final String invtpersnStage, final String amountFund,
                                final String startAvailFund, final String endAvailFund,
                                final String tradeNoTwoName) {

        // Pending trade keys and a pending custom label ID are moved into entity and cleared, so
        // each is sent only with the next update.
        if(!isEmpty(OrgModule.getInstance().SetNewTradeState_keys)){
            OrgModule.getInstance().entity.tradeNoTwo = OrgModule.getInstance().SetNewTradeState_keys;
            OrgModule.getInstance().SetNewTradeState_keys = "";
        }

        if(!isEmpty(OrgModule.getInstance().SetNewTradeState_customLableID)) {
            OrgModule.getInstance().entity.customLableID = OrgModule.getInstance().SetNewTradeState_customLableID;
            OrgModule.getInstance().SetNewTradeState_customLableID = "";
        }

        // The trade and label values are turned into text with + "", so a null field is sent as
        // the text "null". The client version is sent with a "v" prefix.
        OrgUserInfoUpdateRequest request = new OrgUserInfoUpdateRequest(
                logoUrlpath, name, areaType, area, institutionsName, companyType, companyTypeOther,
                position, duty, username, foreignCurrencyFunds, tradeNo,
                telephone, invtArea, invtAreaEnId, email, wxID, invtpersnCase, descri,
                invtpersnStage, amountFund, startAvailFund, endAvailFund, tradeNoTwoName,
                LoginMoudle.getInstance().sessionId, OrgModule.getInstance().entity.tradeNoTwo + "",
                OrgModule.getInstance().entity.customLableID + "",
                "v" + getVersion());

        displayProgressBar();
        async(new IBasicAsyncTask() {
            @Override
            public void callback(Object result) {
                hiddenProgressBar();

                // A null result from the background task is treated as a network failure, and the
                // screen stays open.
                if (result == null) {
                    toast("修改失败,请检查网络!");
                    return;
                }
                OrgUserInfoUpdateResponse response = (OrgUserInfoUpdateResponse) result;
                // checkLogin is given the code and message of every non-null response before the
                // success test.
                checkLogin(response.code, response.message);
                // Only code "1" counts as success. The listed fields are copied from the server
                // reply into OrgModule's entity; fields not listed keep their local values.
                if ("1".equals(response.code)) {
                    toast("修改个人资料成功");
                    InformationModel.getInstance().isUpdate = true;
                    OrgModule.getInstance().entity.name = response.entity.name;
                    OrgModule.getInstance().entity.areaName = response.entity.areaName;
                    OrgModule.getInstance().entity.institutionsName = response.entity.institutionsName;
                    OrgModule.getInstance().entity.username = response.entity.username;
                    OrgModule.getInstance().entity.companyType = response.entity.companyType;
                    OrgModule.getInstance().entity.companyTypeOther = response.entity.companyTypeOther;
                    OrgModule.getInstance().entity.position = response.entity.position;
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
                    OrgModule.getInstance().entity.invtAreaEn = response.entity.invtAreaEn;
                    OrgModule.getInstance().entity.amountFund = response.entity.amountFund;

                    OrgModule.getInstance().entity.foreignCurrencyFunds = response.entity.foreignCurrencyFunds;



                    // Clears the dirty flag so that the closing screen does not ask to save again.
                    OrgModule.getInstance().hasCommit = false;
                    // While Commit is true, hasCommit() skips the unsaved-changes prompt. onResume
                    // clears it again.
                    OrgModule.getInstance().Commit = true;
                    // After the success flags are set, broadcasts "action_name", refreshes trade
                    // data with getNewTrade(0) and closes this screen.
                    sendBroadcast(new Intent("action_name"));
                    getNewTrade(0);
                    finish();
                } else {
                    // Any other code shows the server's message and keeps the form as it is, so
                    // the user can retry.
                    toast(response.message);
                }
            }
        }, request, new OrgUserInfoUpdateService());
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    /**
     * 投资额度
     */
    private void setStage(String stage) {
        // Empty input leaves the quota text unchanged. Example: "50-200" is split at "-" into "50"
        // and "200" and shown as "50-200万". A value without "-" keeps start and end empty and
        // shows "-万".
        if (!isEmpty(stage)) {
            String start = "";
            String end = "";
            if ("unlimited".equals(stage)) {
                tv_my_investmentquota.setText("不限");
            } else {
                if (stage.contains("-")) {
                    List<String> list = Arrays.asList(stage.split("-"));
                    start = list.get(0);
                    end = list.get(1);
                }
                tv_my_investmentquota.setText(start + "-" + end + "万");


            }
        }
    }

    /**
     * Compares the current values with oldEntity in a fixed order and stops at the first
     * difference, setting OrgModule.hasCommit to true. It never resets the flag, so a true set
     * earlier, for example by a successful avatar upload, remains.
     */
    private void isHasCommit() {

        // getNull folds null and empty into "", so a missing old name and an empty field count as
        // equal. The snapshot is normalized in place as it is compared.
        String truename = getNull(et_my_truename.getText().toString());
        oldEntity.name = getNull(oldEntity.name);
        if (!truename.equals(oldEntity.name)) {
            OrgModule.getInstance().hasCommit = true;
            return;
        }

        String region = getNull(tv_my_region.getText().toString());
        oldEntity.areaName = getNull(oldEntity.areaName);
        if (!region.equals(oldEntity.areaName)) {
            OrgModule.getInstance().hasCommit = true;
            return;
        }

        String company = getNull(tv_my_company.getText().toString());
        oldEntity.institutionsName = getNull(oldEntity.institutionsName);
        if (!company.equals(oldEntity.institutionsName)) {
            OrgModule.getInstance().hasCommit = true;
            return;
        }

        String position = getNull(entity.position);
        oldEntity.position = getNull(oldEntity.position);
        if (!position.equals(oldEntity.position)) {
            OrgModule.getInstance().hasCommit = true;
            return;
        }

        String duty = getNull(entity.duty);
        oldEntity.duty = getNull(oldEntity.duty);
        if (!duty.equals(oldEntity.duty)) {
            OrgModule.getInstance().hasCommit = true;
            return;
        }

        String companyType = getNull(entity.companyType);
        oldEntity.companyType = getNull(oldEntity.companyType);
        if (!companyType.equals(oldEntity.companyType)) {
            OrgModule.getInstance().hasCommit = true;
            return;
        }

        String companyTypeOther = getNull(entity.companyTypeOther);
        if (!companyTypeOther.equals(getNull(oldEntity.companyTypeOther))) {
            OrgModule.getInstance().hasCommit = true;
            return;
        }

        String email = getNull(et_my_eamil.getText().toString());
        oldEntity.email = getNull(oldEntity.email);
        if (!email.equals(oldEntity.email)) {
            OrgModule.getInstance().hasCommit = true;
            return;
        }

        String weicat = getNull(et_my_weicat.getText().toString());
        oldEntity.wxID = getNull(oldEntity.wxID);
        if (!weicat.equals(oldEntity.wxID)) {
            OrgModule.getInstance().hasCommit = true;
            return;
        }

        getNull(entity.tradeNoTwoName);
        oldEntity.tradeNoTwoName = getNull(oldEntity.tradeNoTwoName);
        // A trade change made elsewhere marks the profile dirty once; the flag is consumed here so
        // it cannot trigger twice.
        if(OrgModule.getInstance().isHasChange_SetNewTradeState){
            OrgModule.getInstance().isHasChange_SetNewTradeState = false;
            OrgModule.getInstance().hasCommit = true;
            return;
        }
        // The trade name counts as changed only when the current one is non-empty and differs from
        // the snapshot; an emptied trade name is not treated as a change.
        if(!isEmpty(OrgModule.getInstance().entity.tradeNoTwoName)){
            if(!OrgModule.getInstance().entity.tradeNoTwoName.equals(oldEntity.tradeNoTwoName)){
                OrgModule.getInstance().hasCommit = true;
                return;
            }
        }


        // Despite the variable name, this compares the displayed domestic preference with
        // oldEntity.invtArea.
        String foreignCurrencyFunds = getNull(tv_my_investmentarea.getText().toString());
        oldEntity.invtArea = getNull(oldEntity.invtArea);
        if (!foreignCurrencyFunds.equals(oldEntity.invtArea)) {
            OrgModule.getInstance().hasCommit = true;
            return;
        }


        String invtpersnStage = getNull(entity.invtpersnStage);
        oldEntity.invtpersnStage = getNull(oldEntity.invtpersnStage);
        if (!invtpersnStage.equals(oldEntity.invtpersnStage)) {
            OrgModule.getInstance().hasCommit = true;
            return;
        }

        String invtpersnAmount = getNull(entity.amountFund);
        oldEntity.amountFund = getNull(oldEntity.amountFund);
        if (!invtpersnAmount.equals(oldEntity.amountFund)) {
            OrgModule.getInstance().hasCommit = true;
            return;
        }

        String currencyFunds = getNull(entity.foreignCurrencyFunds);
        oldEntity.foreignCurrencyFunds = getNull(oldEntity.foreignCurrencyFunds);
        if (!currencyFunds.equals(oldEntity.foreignCurrencyFunds)) {
            OrgModule.getInstance().hasCommit = true;
            return;
        }

        String invtAreaEn = getNull(entity.invtAreaEn);
        oldEntity.invtAreaEn = getNull(oldEntity.invtAreaEn);
        if (!invtAreaEn.equals(oldEntity.invtAreaEn)) {
            OrgModule.getInstance().hasCommit = true;
            return;
        }



        // An empty current description counts as a change only if the snapshot had one. Example:
        // old "abc" and new "" is a change, while old "" and new "" is not.
        if (!isEmpty(entity.descri)) {
            if (!entity.descri.equals(oldEntity.descri)) {
                OrgModule.getInstance().hasCommit = true;
                return;
            }
        } else if (!isEmpty(oldEntity.descri)) {
            OrgModule.getInstance().hasCommit = true;
            return;
        }

        if (!isEmpty(entity.invtpersnCase)) {
            if (!entity.invtpersnCase.equals(oldEntity.invtpersnCase)) {
                OrgModule.getInstance().hasCommit = true;
                return;
            }
        } else if (!isEmpty(oldEntity.invtpersnCase)) {
            OrgModule.getInstance().hasCommit = true;
        }
    }

    /**
     * Maps null and empty, as judged by isEmpty, to "", so that equals comparisons never see null;
     * for example, getNull(null) returns "".
     */
    private String getNull(String str) {
        return isEmpty(str) ? "" : str;
    }

    /**
     * Reuses the company-type layout for the position dialog under its own tag.
     */
    private void popdutyWin(View v) {

        BottomDialog.create(getSupportFragmentManager())
                .setViewListener(new BottomDialog.ViewListener() {
                    @Override
                    public void bindView(View v) {
                        initpopdutyWin(v);
                    }
                })
                .setLayoutRes(R.layout.pop_dutytype_orgattestation_second)
                .setDimAmount(0.1f)
                .setTag("popdutyWinBottomDialog")
                .show();

    }

    /**
     * Offers five fixed positions, and a tap stores the row's ID in entity.position. ID 5, "其他",
     * opens DutyTypeActivity; on return, onResume copies a non-empty RegistarModule.duty into
     * entity.
     */
    private void initpopdutyWin(View contentView) {
        Button title_pop_cancel = (Button) contentView.findViewById(R.id.title_pop_cancel);
        TextView title_pop_title = (TextView) contentView.findViewById(R.id.title_pop_title);
        title_pop_title.setText("请选择职位");
        title_pop_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                PopUtils.dismiss(MyDataActivity.this,"popdutyWinBottomDialog");

                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        ListView dutytypelist = (ListView) contentView.findViewById(R.id.lv_pop_dutytype_orgattestation_second);
        final ArrayList<Stage> list = new ArrayList<>();
        list.add(new Stage(1,"实际控制层",false));
        list.add(new Stage(2,"高级管理层",false));
        list.add(new Stage(3,"中级管理层",false));
        list.add(new Stage(4,"普通经理人",false));
        list.add(new Stage(5,"其他",false));
        DutytypeAdapter lv_pop_dutytypeAdapter = new DutytypeAdapter(this,list);
        dutytypelist.setAdapter(lv_pop_dutytypeAdapter);
        dutytypelist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String name = list.get(position).name;
                entity.position = list.get(position).id+"";
                if("其他".equals(name)){
                    pushActivity(DutyTypeActivity.class);
                }else {
                    et_my_duty.setText(name);
                }
                PopUtils.dismiss(MyDataActivity.this,"popdutyWinBottomDialog");

                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });
    }

    /**
     * Opens the region dialog; its tag is the key that areaConfirm and the hot-city chips use to
     * dismiss it.
     */
    private void popcompanylocalWin(View v) {

        BottomDialog.create(getSupportFragmentManager())
                .setViewListener(new BottomDialog.ViewListener() {
                    @Override
                    public void bindView(View v) {
                        initpopcompanylocalWin(v);
                    }
                })
                .setLayoutRes(R.layout.pop_companylocal_orgattestation_second)
                .setDimAmount(0.1f)
                .setTag("popcompanylocalWinWinBottomDialog")
                .show();

    }

    /**
     * Builds the region picker: hot-city chips, a two-entry left list for China or overseas, a
     * middle list of provinces or continents, and a right list of cities or countries. Confirm, or
     * a tap in the right list, goes through areaConfirm.
     */
    private void initpopcompanylocalWin(View contentView) {
        TextView title_pop_confirm = (TextView) contentView.findViewById(R.id.title_pop_confirm);
        TextView title_pop_title = (TextView) contentView.findViewById(R.id.title_pop_title);
        title_pop_title.setText("请选择地区");

        Button title_pop_cancel = (Button) contentView.findViewById(R.id.title_pop_cancel);
        // The type at opening time is captured so that cancel can put it back after the reset to
        // "1" further down.
        final String areaType = entity.areaType;
        title_pop_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                entity.areaType = areaType;
                PopUtils.dismiss(MyDataActivity.this,"popcompanylocalWinWinBottomDialog");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        FlowLayout are_mydata_hot_fl = (FlowLayout) contentView.findViewById(R.id.are_mydata_hot_fl);
        // Chips exist only if getHotCity has already filled hotlist. A chip sets areaName to
        // "province,city" and closes at once; since areaType was reset to "1", commit then sends
        // that text.
        if(hotlist.size()>0){
            are_mydata_hot_fl.addViews(hotlist, new FlowLayout.OnItemEntityClickListener() {
                @Override
                public void onItemClick(GetHotCityResponse.Entity entity1, String name) {
                    entity.areaName = entity1.prov + "," + entity1.city;
                    tv_my_region.setText(name);
                    PopUtils.dismiss(MyDataActivity.this,"popcompanylocalWinWinBottomDialog");
                }
            });
        }

        title_pop_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                areaConfirm();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // Overseas continent data, used when the left list switches to its second entry.
        ArrayList<ChinaCity> continents = FileUtil.continents(this);

        lv_continent = (ListView) contentView.findViewById(R.id.lv_continent);


        ArrayList<ChinaCity> continentList = new ArrayList<>();
        continentList.add(new ChinaCity("中国", false, 1, "", " "));
        continentList.add(new ChinaCity("境外", false, 2, "", " "));
        // The left list is held in the adapter field, and continentPosition stays 0 in this class,
        // so China is highlighted on every opening.
        adapter = new ContinentsAdapter(MyDataActivity.this, continentList, 0);
        adapter.setSelectedPositionNoNotify(continentPosition, continentList);
        lv_continent.setAdapter(adapter);
        // Opening the popup resets areaType to "1" (中国) whatever was saved, matching the Chinese
        // city list that is shown first; cancel puts the saved type back.
        entity.areaType = "1";
        // Switching between China and overseas reloads list1, refills the right list from the
        // first middle entry and replaces the middle list's tap handler, so later taps look in the
        // matching data source.
        adapter.setOnItemClickListener(new ContinentsAdapter.OnItemClickListener() {

            public void onItemClick(View view, int position) {
                // China: the middle list is reloaded from FileUtil.citylist, and cities are looked
                // up in FileUtil.twocitylist by the tapped province's ID.
                if (position == 0) {
                    entity.areaType = "1";
                    list1.clear();
                    list1.addAll(FileUtil.citylist(MyDataActivity.this));
                    getAreaTwoList(list1.get(0).ID);

                    adapter1.setSelectedPositionNoNotify(countryPosition, list1);
                    adapter1.notifyDataSetChanged();
                    adapter1.setOnItemClickListener(new ContinentsAdapter.OnItemClickListener() {

                        public void onItemClick(View view, int position) {


                            // Same 300 ms tap bookkeeping as in init1; the right list is then
                            // refilled for the tapped entry.
                            if (countryNumber != position) {
                                countryNumber = position;
                                countryTime = System.currentTimeMillis();
                                Timer timer = new Timer();
                                timer.schedule(new TimerTask() {

                                    public void run() {
                                        countryNumber = -1;
                                        countryTime = 0;
                                    }
                                }, 300);
                            } else {
                                countryNumber = -1;
                                countryTime = 0;
                            }


                            list2.clear();

                            getAreaTwoList(list1.get(position).ID);

                        }
                    });

                } else if (position == 1) {
                    // Overseas: the middle list shows continents, and countries are looked up in
                    // the same continents list through the two-argument getAreaTwoList.
                    entity.areaType = "2";
                    list1.clear();
                    list1.addAll(continents);

                    getAreaTwoList(continents.get(0).ID, continents);

                    adapter1.setSelectedPositionNoNotify(countryPosition, list1);
                    adapter1.notifyDataSetChanged();
                    adapter1.setOnItemClickListener(new ContinentsAdapter.OnItemClickListener() {

                        public void onItemClick(View view, int position) {


                            if (countryNumber != position) {
                                countryNumber = position;
                                countryTime = System.currentTimeMillis();
                                Timer timer = new Timer();
                                timer.schedule(new TimerTask() {

                                    public void run() {
                                        countryNumber = -1;
                                        countryTime = 0;
                                    }
                                }, 300);
                            } else {
                                countryNumber = -1;
                                countryTime = 0;
                            }

                            list2.clear();

                            getAreaTwoList(list1.get(position).ID, continents);

                        }
                    });

                }
            }
        });


        // init1 creates adapter2, adapter1 and lv_province, which every getAreaTwoList call and
        // the left-list handler above rely on. It runs before the dialog can be tapped.
        init1(contentView);


    }

    //区域确定按钮
    private void areaConfirm() {
        // Overseas areas store the second-level area ID from SearchModule and show only the city
        // text. Otherwise entity.areaName becomes "province,city" from RegistarModule; for
        // example, provs "广东" and citys "深圳" give "广东,深圳".
        String areaType = entity.areaType;
        if(!isEmpty(areaType)){
            if("2".equals(areaType)){
                entity.area = SearchModule.getInstance().mydata_area_two_id;
                tv_my_region.setText(RegistarModule.getInstance().citys);
            }else {
                entity.areaName = RegistarModule.getInstance().provs + "," + RegistarModule.getInstance().citys;
                tv_my_region.setText(RegistarModule.getInstance().provs + "," + RegistarModule.getInstance().citys);
            }
        }else {
            entity.areaName = RegistarModule.getInstance().provs + "," + RegistarModule.getInstance().citys;
            tv_my_region.setText(RegistarModule.getInstance().provs + "," + RegistarModule.getInstance().citys);
        }
        PopUtils.dismiss(MyDataActivity.this,"popcompanylocalWinWinBottomDialog");
    }

    //省市区选择控件
    private ListView lv_province;
    /**
     * Shared widgets and lists for the region picker. list1 feeds the middle list and list2 the
     * right list; both are refilled in place, so the adapters keep their references.
     */
    private CountryAdapter adapter2;
    private ContinentsAdapter adapter;
    private ContinentsAdapter adapter1;
    private ArrayList<GetHotCityResponse.Entity> hotlist = new ArrayList<>();

    private String area_one_id = "1";
    private int continentPosition = 0;
    private int countryPosition = 0;
    private int provincePosition = 0;
    private int countryNumber = -1;
    private long countryTime = 0;
    private ArrayList<ChinaCity> list1 = new ArrayList<>();
    private ArrayList<ChinaCity.Entity> list2 = new ArrayList<>();

    /**
     * Starts the picker on China: list1 gets the provinces, the right list is filled for the first
     * one, and then the middle list is wired. adapter2 must be created before the first
     * getAreaTwoList call, which uses it.
     */
    private void init1(View view) {
        list1.clear();
        list1.addAll(FileUtil.citylist(this));
        lv_province = (ListView) view.findViewById(R.id.lv_province);
        adapter2 = new CountryAdapter(MyDataActivity.this, list2, 1);
        lv_province.setAdapter(adapter2);

        getAreaTwoList(list1.get(0).ID);

        lv_country = (ListView) view.findViewById(R.id.lv_country);
        adapter1 = new ContinentsAdapter(MyDataActivity.this, list1, 1);
        adapter1.setSelectedPositionNoNotify(countryPosition, list1);
        lv_country.setAdapter(adapter1);
        adapter1.setOnItemClickListener(new ContinentsAdapter.OnItemClickListener() {

            public void onItemClick(View view, int position) {


                // A tap on a new province records it, and a Timer thread clears the record after
                // 300 ms; a repeat tap on the same position clears it at once. The city list is
                // refreshed either way.
                if (countryNumber != position) {
                    countryNumber = position;
                    countryTime = System.currentTimeMillis();
                    Timer timer = new Timer();
                    timer.schedule(new TimerTask() {

                        public void run() {
                            countryNumber = -1;
                            countryTime = 0;
                        }
                    }, 300);
                } else {
                    countryNumber = -1;
                    countryTime = 0;
                }


                list2.clear();

                getAreaTwoList(list1.get(position).ID);

            }
        });


    }

    /**
     * Finds the entry with the given ID in the supplied list; the last match wins and no match
     * gives an empty right list. Each call also replaces the right list's tap handler, so that any
     * tapped city or country confirms the region.
     */
    private void getAreaTwoList(int id, ArrayList<ChinaCity> province) {

        ArrayList<ChinaCity.Entity> cityList = new ArrayList<>();
        for (int j = 0; j < province.size(); j++) {
            if (id == province.get(j).ID) {
                cityList = province.get(j).entity;
            }
        }
        list2.clear();
        list2.addAll(cityList);
        adapter2.notifyDataSetChanged();
        adapter2.setSelectedPositionNoNotify(0, list2);
        adapter2.setOnItemClickListener(new CountryAdapter.OnItemClickListener() {

            public void onItemClick(View view, int position) {
                areaConfirm();
            }
        });

        lv_province.smoothScrollToPosition(0);

    }

    /**
     * Same as the overload above, but it reads the domestic city data from FileUtil.twocitylist on
     * every call.
     */
    private void getAreaTwoList(int id) {
        ArrayList<ChinaCity> citylist1 = FileUtil.twocitylist(this);
        ArrayList<ChinaCity.Entity> cityList = new ArrayList<>();
        for (int j = 0; j < citylist1.size(); j++) {
            if (id == citylist1.get(j).ID) {
                cityList = citylist1.get(j).entity;
            }
        }
        list2.clear();
        list2.addAll(cityList);
        adapter2.notifyDataSetChanged();
        adapter2.setSelectedPositionNoNotify(0, list2);
        adapter2.setOnItemClickListener(new CountryAdapter.OnItemClickListener() {

            public void onItemClick(View view, int position) {
                areaConfirm();
            }
        });

        lv_province.smoothScrollToPosition(0);

    }


    /* ----------------------头像----------------------- */
    public void updatePic(View v) {

        // Opens the avatar source dialog: camera, gallery or cancel.
        BottomDialog.create(getSupportFragmentManager())
                .setViewListener(new BottomDialog.ViewListener() {
                    @Override
                    public void bindView(View v) {
                        initPop(v);
                    }
                })
                .setLayoutRes(R.layout.dialog_headportrait)
                .setDimAmount(0.1f)
                .setTag("PicBottomDialog")
                .show();

    }

    /**
     * Each choice closes the dialog before asking for permissions. Camera needs CAMERA and
     * WRITE_EXTERNAL_STORAGE, and the gallery needs WRITE_EXTERNAL_STORAGE. Only after permission
     * is granted does startCamera or startPictures run.
     */
    public void initPop(View contentView) {
        TextView tv_take_photo = (TextView) contentView.findViewById(R.id.tv_take_photo);//拍照
        TextView tv_pick_photo = (TextView) contentView.findViewById(R.id.tv_pick_photo);//相册
        Button tv_cancel = (Button) contentView.findViewById(R.id.tv_cancel);//取消

        tv_take_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PopUtils.dismiss(MyDataActivity.this, "PicBottomDialog");
                checkPermission(new BasicActivity.CheckPermListener() {
                    @Override
                    public void superPermission() {
                        startCamera(0);
                    }
                }, R.string.photo_permissions_text, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);

                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        tv_pick_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PopUtils.dismiss(MyDataActivity.this, "PicBottomDialog");
                checkPermission(new BasicActivity.CheckPermListener() {
                    @Override
                    public void superPermission() {
                        startPictures(0);
                    }
                }, R.string.download_file_permissions_text, Manifest.permission.WRITE_EXTERNAL_STORAGE);

                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PopUtils.dismiss(MyDataActivity.this, "PicBottomDialog");

                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * A null Uri is ignored. Otherwise the Uri is resolved to a file path and decoded in full, and
     * the bitmap is saved and uploaded through settingPic.
     */
    @Override
    public void mediaPictureUri(Uri picUri) {

        if (picUri == null)
            return;
        String realPath = cn.pelvelin.project.vo.FileUtil.getRealFilePathFromUri(MyDataActivity.this, picUri);
        Bitmap bitmap = BitmapFactory.decodeFile(realPath);
        settingPic(bitmap);
    }

    /**
     * Camera result; handled the same way as a gallery pick.
     */
    @Override
    public void mediaImageUrl(Uri imageUri) {

        if (imageUri == null)
            return;
        String realPath = cn.pelvelin.project.vo.FileUtil.getRealFilePathFromUri(MyDataActivity.this, imageUri);
        Bitmap bitmap = BitmapFactory.decodeFile(realPath);


        settingPic(bitmap);
    }

    /**
     * An empty path fails at once with the retry toast. upDataLogoUrlpath is false for the whole
     * upload and becomes true only after a successful upload on an investor account.
     */
    private void uploadImage(String imagePath) {


        if (isEmpty(imagePath)) {
            toast("上传失败，请重新上传");
            return;
        }


        OrgModule.getInstance().upDataLogoUrlpath = false;

        UploadImageRequest request = new UploadImageRequest(LoginMoudle.getInstance().sessionId, imagePath, "");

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

                // On success the profile is marked dirty, so leaving offers to save. The returned
                // relative path becomes the logo URL, and it is prefixed with UrlMgr.Server only
                // for display.
                if ("1".equals(response.code)) {
                    toast("头像修改成功");
                    OrgModule.getInstance().hasCommit = true;
                    if ("投资人".equals(LoginMoudle.getInstance().accType)) {
                        OrgModule.getInstance().upDataLogoUrlpath = true;
                    }


                    if (!isEmpty(response.entity)) {

                        ImageLoadUtil.load(UrlMgr.Server + response.entity,iv_my_pic);
                        OrgModule.getInstance().entity.logoUrlpath = response.entity;
                    }
                    InformationModel.getInstance().isUpdate = true;
                    LoginMoudle.getInstance().isDataIsComplete = true;
                } else {
                    toast(response.message);
                }
            }
        }, request, new UploadImageService());
    }

    /**
     * Writes the bitmap as a JPEG into the cache folder and records that local path as the logo
     * for the current account type: OrgModule for investors, ProjectUserModule for "企业项目". The
     * upload then replaces it with the server path on success.
     */
    private void settingPic(Bitmap photo) {
        String imagePath = getImgFilePath("/Cache/");

        //图片压缩
        ImageTools.savePhotoToSDCardByJPEG(photo, imagePath);

        if ("投资人".equals(LoginMoudle.getInstance().accType)) {
            OrgModule.getInstance().entity.logoUrlpath = imagePath;
            OrgModule.getInstance().localLogoUrlpath = imagePath;
        } else if ("企业项目".equals(LoginMoudle.getInstance().accType)) {
            ProjectUserModule.getInstance().response.entity.logoUrlpath = imagePath;
            ProjectUserModule.getInstance().localLogoUrlpath = imagePath;
        }


        uploadImage(imagePath);
    }

    /**
     * Back handling for both the title bar button and the hardware back key. The prompt appears
     * only when isHasCommit found a change and Commit is not set, meaning no save succeeded
     * since the last onResume.
     */
    private void hasCommit() {
        // isHasCommit must run first, since it is what sets OrgModule.hasCommit from the current
        // form.
        isHasCommit();
        if (OrgModule.getInstance().hasCommit && !OrgModule.getInstance().Commit) {
            CustomDialog dialog = new CustomDialog(MyDataActivity.this, 2, false, R.drawable.icon_customdialog_err2
                    , "你有更改后未保存的资料!", 0, "是否保存？", false, false, "暂不保存", "保存");
            dialog.setListener(new CustomDialog.OnCustomDialogClickListener() {

                @Override
                public void btn1() {
                    // 取消
                    dialog.dismiss();
                    // Discarding clears the pending trade selection and the dirty flag, then opens
                    // the home screen on tab 50000 instead of simply closing.
                    OrgModule.getInstance().tradeListMap_select = new ArrayList<>();
                    OrgModule.getInstance().hasCommit = false;

                    NewsModule.getInstance().tabTag = 50000;
                    pushActivity(HomeActivity.class);
                    sendBroadcast(new Intent("action_name"));
                }

                @Override
                public void btn2() {
                    // 保存
                    dialog.dismiss();
                    // Before saving, the prompt checks a shorter list of fields using their
                    // displayed text, then hands over to commit, which runs its own complete
                    // validation.
                    OrgModule.getInstance().hasCommit = false;

                    String areaName = entity.areaName;
                    if (isEmpty(areaName)) {
                        toast("所在地区不能为空");
                        return;
                    }



                    String tv_my_company1 = tv_my_company.getText().toString();
                    if (isEmpty(tv_my_company1)) {
                        toast("任职公司不能为空");
                        return;
                    }


                    String et_my_duty2 = et_my_duty.getText().toString();
                    if (isEmpty(et_my_duty2)) {
                        toast("请输入您的职务");
                        return;
                    }
                    String tv_my_attenttrade1 = tv_my_attenttrade.getText().toString();
                    if (isEmpty(tv_my_attenttrade1)) {
                        toast("投资领域不能为空");
                        return;
                    }

                    String tv_my_investmentarea1 = tv_my_investmentarea.getText().toString();
                    if (isEmpty(tv_my_investmentarea1)) {
                        toast("投资地区不能为空");
                        return;
                    }

                    String tv_my_investmentstage1 = tv_my_investmentstage.getText().toString();
                    if (isEmpty(tv_my_investmentstage1)) {
                        toast("投资阶段不能为空");
                        return;
                    }


                    String tv_my_investmentquota1 = tv_my_investmentquota.getText().toString();
                    if (isEmpty(tv_my_investmentquota1)) {
                        toast("投资额度不能为空");
                        return;
                    }

                    commit();
                }
            });

            dialog.show();

        } else {
            // With nothing to save, a first-time or recommendation login goes to the home screen
            // on tab 50000; otherwise the screen is simply closed.
            if (LoginMoudle.getInstance().login_preference == 1 || LoginMoudle.getInstance().login_recommand == 1) {//推荐和首次 显示HomeActivity
                sendBroadcast(new Intent("action_name"));
                NewsModule.getInstance().tabTag = 50000;
                pushActivity(HomeActivity.class);
            } else {
                popActivity();
            }
        }

    }


    /**
     * Fills hotlist for the region picker. Failures are silent: a null result, a code other than
     * "1" or an empty list leaves the previous hotlist in place.
     */
    private void getHotCity() {

        GetHotCityRequest request = new GetHotCityRequest();

        async(new IBasicAsyncTask() {
            @Override
            public void callback(Object result) {


                if (result == null)
                    return;

                GetHotCityResponse response = (GetHotCityResponse) result;

                if (!isEmpty(response.code)) {
                    if ("1".equals(response.code)) {
                        if (!isEmpty(response.entity)) {
                            if (response.entity.size() > 0) {
                                hotlist = response.entity;
                            }
                        }

                    }
                }

            }
        }, request, new GetHotCityService());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            hasCommit();
        }
        return super.onKeyUp(keyCode, event);
    }

    /**
     * The action this activity listens for to rebuild its custom trade labels.
     */
    public static final String GETTRADEUPDATE_8 = "getTradeUpdate_8";
    public void registergetTradeUpdateBoradcastReceiver(){
        IntentFilter filter = new IntentFilter();
        filter.addAction(GETTRADEUPDATE_8);
        // Registered in onCreate and unregistered in onDestroy. Without that pairing, the receiver
        // would outlive the activity.
        getActivity().registerReceiver(mgetTradeUpdateBroadcastReceiver, filter);
    }
    public void unRegistergetTradeUpdateBoradcastReceiver(){
        if(mgetTradeUpdateBroadcastReceiver!=null) {
            getActivity().unregisterReceiver(mgetTradeUpdateBroadcastReceiver);
        }
    }

    /*
     * 监听关注领域
     */
    private BroadcastReceiver mgetTradeUpdateBroadcastReceiver = new BroadcastReceiver() {
        // On the trade-update action, rebuilds the custom label list through HasMapUtils, but only
        // when the shared entity has a non-empty tradeNoTwoMap; other actions are ignored.
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(GETTRADEUPDATE_8)) {
                //全部的行业list更新

                if(!isEmpty(OrgModule.getInstance().entity.tradeNoTwoMap)){

                    HasMapUtils.getCuslabList();

                }

            }
        }
    };

}
