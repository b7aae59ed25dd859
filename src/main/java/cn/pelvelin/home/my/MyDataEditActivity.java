/*
 * Shows the user's profile, lets the user edit it, and keeps it in sync with the shared
 * ProjectUserModule.getInstance().response object, which other screens read and write too. On each
 * resume, setUserInfo copies that shared entity into the views. It also folds in any region left
 * in SearchModule by the area picker. Row clicks either focus an inline field or copy the current
 * values into the shared entity before opening a sub-screen, so those values survive the round
 * trip. For the avatar, a popup leads to the camera or the gallery. The chosen file comes back
 * through the media listener callbacks, which preview it and open ClipActivity. commit checks the
 * fields, sends the update request, writes the server's answer back into the shared entity and
 * caches it through CacheUtil.
 */
package cn.pelvelin.home.my;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.draberex.BasicActivity;
import cn.com.draberex.listener.IMediaImageListener;
import cn.com.draberex.listener.IMediaPicturesListener;
import cn.com.draberex.net.IBasicAsyncTask;
import cn.com.draberex.tools.CacheUtil;
import cn.com.draberex.tools.Lg;
import cn.com.cninfo.ssxh.R;
import cn.syvavik.service.request.ProjectUserInfoUpdateRequest;
import cn.syvavik.service.request.UploadImageRequest;
import cn.syvavik.service.response.ProjectUserInfoResponse;
import cn.syvavik.service.response.ProjectUserInfoUpdateResponse;
import cn.syvavik.service.response.UploadImageResponse;
import cn.syvavik.service.service.ProjectUserInfoUpdateService;
import cn.syvavik.service.service.UploadImageService;
import cn.pelvelin.NActivity;
import cn.pelvelin.home.HomeActivity;
import cn.pelvelin.home.my.widget.ClipActivity;
import cn.pelvelin.home.my.widget.RoundedImageView;
import cn.pelvelin.module.InformationModel;
import cn.pelvelin.module.LoginMoudle;
import cn.pelvelin.module.ProjectModule;
import cn.pelvelin.module.ProjectUserModule;
import cn.pelvelin.module.SearchModule;
import cn.pelvelin.project.activity.ProjectVideoDetailActivity;
import cn.pelvelin.search.activity.AreaActivity;
import cn.pelvelin.util.CheckTools;
import cn.pelvelin.util.ImageLoadUtil;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.io.File;

/**
 * 修改我的资料
 */
public class MyDataEditActivity extends NActivity implements View.OnClickListener, IMediaImageListener, IMediaPicturesListener {

    private LinearLayout mytitlebar_left_button;

    private RelativeLayout mytitlebar_right_button;
    private TextView mytitlebar_right_text;
    private TextView mytitlebar_title;
    private LayoutInflater layoutInflater;
    private RelativeLayout rl_my_pic_enp;
    private RelativeLayout rl_my_companyfullname;
    private RelativeLayout rl_my_shortname;
    private RelativeLayout rl_my_region_enp;
    private RelativeLayout rl_my_attenttrade_enp;
    private RelativeLayout rl_my_loginname_enp;
    private RelativeLayout rl_my_contact_enp;
    private RelativeLayout rl_my_contactDuty_enp;
    private RelativeLayout rl_my_contactmobile_enp;
    private RelativeLayout rl_my_address_EDIT_enp;
    private RoundedImageView iv_my_pic_enp;
    private RelativeLayout rl_mytitlebar_title;
    private TextView et_my_contact_enp;
    private TextView et_my_companyfullname;
    private TextView et_my_shortname;
    private TextView et_my_contactDuty_enp;
    private TextView et_my_contactmobile_enp;
    private TextView et_my_contactemail_enp;
    private TextView tv_my_address_EDIT_enp;
    private TextView tv_my_companyfullname;
    private TextView tv_my_region_enp;
    private TextView tv_my_attenttrade_enp;
    private TextView tv_my_loginname_enp;
    private TextView tv_fullname;
    private TextView tv_shortname;
    /* 头像名称 */
    private String photoSaveName;
    /* 头像文件 */
    private String photoSavePath;
    /* 请求识别码 */
    public static final int PHOTOZOOM = 0;
    public static final int PHOTOTAKE = 1;
    public static final int IMAGE_COMPLETE = 2;

    public static final int CROPREQCODE = 3;


    public static final int code_photo = 100;
    private String path;
    /**
     * Points at the same object as ProjectUserModule.getInstance().response, not a copy. Writes
     * through it, as in setUserInfo and uploadImage, change the shared profile. It is re-read in
     * initComp and at every setUserInfo call.
     */
    private ProjectUserInfoResponse response;
    public static final int code_came = 101;
    public static final int code_zoom = 102;
    /**
     * Created on the first updatePic call and then reused for every later avatar change.
     */
    private PopupWindow popWindow;
    private TextView tv_my_project_EDIT_enp;
    private RelativeLayout rl_my_project__enp;
    private InputMethodManager manager = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mydetail_edit);
        initImmersionBar(true);
    }

    @Override
    protected void initData() {


    }

    @Override
    protected void initComp() {
        /*自定义标题条*/
        mytitlebar_left_button = (LinearLayout) findViewById(R.id.mytitlebar_left_button);
        mytitlebar_right_button = (RelativeLayout) findViewById(R.id.mytitlebar_right_button);
        mytitlebar_right_text = (TextView) findViewById(R.id.mytitlebar_right_text);
        mytitlebar_title = (TextView) findViewById(R.id.mytitlebar_title);
        mytitlebar_title.setText("我的资料");
        mytitlebar_left_button.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // When login_preference equals 1, back opens HomeActivity instead of popping this
                // screen.
                if (LoginMoudle.getInstance().login_preference == 1) {
                    pushActivity(HomeActivity.class);
                } else {
                    popActivity();
                }

                // Reports the click to the Sensors analytics SDK after the navigation has been
                // started.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        layoutInflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        rl_my_pic_enp = (RelativeLayout) findViewById(R.id.rl_my_pic_enp);
        rl_my_companyfullname = (RelativeLayout) findViewById(R.id.rl_my_companyfullname);
        rl_my_shortname = (RelativeLayout) findViewById(R.id.rl_my_shortname);
        rl_my_region_enp = (RelativeLayout) findViewById(R.id.rl_my_region_enp);
        rl_my_attenttrade_enp = (RelativeLayout) findViewById(R.id.rl_my_attenttrade_enp);
        rl_my_loginname_enp = (RelativeLayout) findViewById(R.id.rl_my_loginname_enp);
        rl_my_contact_enp = (RelativeLayout) findViewById(R.id.rl_my_contact_enp);
        rl_my_contactDuty_enp = (RelativeLayout) findViewById(R.id.rl_my_contactDuty_enp);
        rl_my_contactmobile_enp = (RelativeLayout) findViewById(R.id.rl_my_contactmobile_enp);
        rl_my_address_EDIT_enp = (RelativeLayout) findViewById(R.id.rl_my_address_EDIT_enp);
        iv_my_pic_enp = (RoundedImageView) findViewById(R.id.iv_my_pic_enp);

        et_my_contact_enp = (TextView) findViewById(R.id.et_my_contact_enp);
        et_my_companyfullname = (TextView) findViewById(R.id.et_my_companyfullname);
        tv_fullname = (TextView) findViewById(R.id.tv_fullname);
        et_my_shortname = (TextView) findViewById(R.id.et_my_shortname);
        tv_shortname = (TextView) findViewById(R.id.tv_shortname);
        et_my_contactDuty_enp = (TextView) findViewById(R.id.et_my_contactDuty_enp);
        et_my_contactmobile_enp = (TextView) findViewById(R.id.et_my_contactmobile_enp);
        et_my_contactemail_enp = (TextView) findViewById(R.id.et_my_contactemail_enp);
        tv_my_address_EDIT_enp = (TextView) findViewById(R.id.tv_my_address_EDIT_enp);
        tv_my_companyfullname = (TextView) findViewById(R.id.tv_my_companyfullname);
        tv_my_region_enp = (TextView) findViewById(R.id.tv_my_region_enp);
        tv_my_attenttrade_enp = (TextView) findViewById(R.id.tv_my_attenttrade_enp);
        tv_my_loginname_enp = (TextView) findViewById(R.id.tv_my_loginname_enp);
        rl_my_project__enp = (RelativeLayout) findViewById(R.id.rl_my_project__enp);
        tv_my_project_EDIT_enp = (TextView) findViewById(R.id.tv_my_project_EDIT_enp);
        // Binds the shared profile early, but setUserInfo binds it again on every resume, so this
        // is not the only assignment.
        response = ProjectUserModule.getInstance().response;
    }

    @Override
    protected void initListener() {
        rl_my_companyfullname.setOnClickListener(this);
        rl_my_shortname.setOnClickListener(this);
        rl_my_region_enp.setOnClickListener(this);
        rl_my_attenttrade_enp.setOnClickListener(this);
        rl_my_loginname_enp.setOnClickListener(this);
        rl_my_contact_enp.setOnClickListener(this);
        rl_my_contactDuty_enp.setOnClickListener(this);
        rl_my_contactmobile_enp.setOnClickListener(this);
        rl_my_address_EDIT_enp.setOnClickListener(this);
        rl_my_project__enp.setOnClickListener(this);
        addMediaImageListener(this);
        addMediaPictureListener(this);
        // A single watcher instance is kept so that the blur branch removes exactly the listener
        // the focus branch added. Otherwise repeated focus changes would stack duplicate watchers.
        final fullnameTextWatcher mTextWithListener = new fullnameTextWatcher();
        et_my_companyfullname.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                //获得焦点时监听文本变化并显示输入框
                if (hasFocus) {
                    // While the full-name field has focus, its text is mirrored into
                    // tv_my_companyfullname. The label is hidden and the editable field is shown.
                    et_my_companyfullname.addTextChangedListener(mTextWithListener);
                    tv_my_companyfullname.setVisibility(View.GONE);
                    et_my_companyfullname.setVisibility(View.VISIBLE);
                }
                //失去焦点时取消文本变化监听并显示文本
                if (!hasFocus) {
                    // On blur, the watcher is detached and the label is shown again. Because the
                    // label has been mirroring each keystroke, it shows the latest text.
                    et_my_companyfullname.removeTextChangedListener(mTextWithListener);
                    et_my_companyfullname.setVisibility(View.GONE);
                    tv_my_companyfullname.setVisibility(View.VISIBLE);
                }
            }
        });


    }

    /**
     * Copies the full-name field's text into the display label on every change; the before and
     * after hooks are left empty.
     */
    class fullnameTextWatcher implements TextWatcher {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            tv_my_companyfullname.setText(s.toString());
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }


    /**
     * Dispatches on the view id. For inline fields it only moves focus and the caret. For
     * sub-screens it prepares shared state before pushing the next activity. The analytics call
     * after the switch runs for every click that reaches this method, including ids that match no
     * case.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_my_pic_enp:
                updatePic(iv_my_pic_enp);
                break;
            case R.id.et_my_companyfullname:
                // Focus comes first and the caret is moved to the end afterwards. For text "abc"
                // the selection is set to position 3, so typing appends.
                et_my_companyfullname.requestFocus();

                // Skips the caret move when the field is empty. The instanceof check is needed
                // because getText is typed as CharSequence and the cast to Spannable is only valid
                // when the buffer really is one.
                if (!isEmpty(et_my_companyfullname.getText())) {
                    if (et_my_companyfullname.getText() instanceof Spannable) {
                        Spannable spanText = (Spannable) et_my_companyfullname.getText();
                        Selection.setSelection(spanText, et_my_companyfullname.getText().length());
                    }
                }

                break;
            case R.id.et_my_shortname:
                // Same focus-then-caret-at-end handling as the full-name field, applied to the
                // short name.
                et_my_shortname.requestFocus();

                if (!isEmpty(et_my_shortname.getText())) {
                    if (et_my_shortname.getText() instanceof Spannable) {
                        Spannable spanText = (Spannable) et_my_shortname.getText();
                        Selection.setSelection(spanText, et_my_shortname.getText().length());
                    }
                }

                break;
            case R.id.rl_my_region_enp:
                // The region picker writes its choice to SearchModule's mydata fields.
                SearchModule.getInstance().search_type = "mydata";
                pushActivity(AreaActivity.class);

                break;
            case R.id.rl_my_attenttrade_enp:
                pushActivity(MyTradeActivity.class);

                break;
            case R.id.et_my_contact_enp:
                // Same caret-at-end handling for the contact field.
                et_my_contact_enp.requestFocus();

                if (!isEmpty(et_my_contact_enp.getText())) {
                    if (et_my_contact_enp.getText() instanceof Spannable) {
                        Spannable spanText = (Spannable) et_my_contact_enp.getText();
                        Selection.setSelection(spanText, et_my_contact_enp.getText().length());
                    }
                }

                break;
            case R.id.et_my_contactDuty_enp:
                // Same caret-at-end handling for the duty field.
                et_my_contactDuty_enp.requestFocus();

                if (!isEmpty(et_my_contactDuty_enp.getText())) {
                    if (et_my_contactDuty_enp.getText() instanceof Spannable) {
                        Spannable spanText = (Spannable) et_my_contactDuty_enp.getText();
                        Selection.setSelection(spanText, et_my_contactDuty_enp.getText().length());
                    }
                }

                break;
            case R.id.et_my_contactmobile_enp:
                // Same caret-at-end handling for the mobile field.
                et_my_contactmobile_enp.requestFocus();

                if (!isEmpty(et_my_contactmobile_enp.getText())) {
                    if (et_my_contactmobile_enp.getText() instanceof Spannable) {
                        Spannable spanText = (Spannable) et_my_contactmobile_enp.getText();
                        Selection.setSelection(spanText, et_my_contactmobile_enp.getText().length());
                    }
                }

                break;
            case R.id.et_my_contactemail_enp:
                // Same caret-at-end handling for the email field.
                et_my_contactemail_enp.requestFocus();

                if (!isEmpty(et_my_contactemail_enp.getText())) {
                    if (et_my_contactemail_enp.getText() instanceof Spannable) {
                        Spannable spanText = (Spannable) et_my_contactemail_enp.getText();
                        Selection.setSelection(spanText, et_my_contactemail_enp.getText().length());
                    }
                }

                break;
            case R.id.tv_my_address_EDIT_enp:
                // Every visible field value is written into the shared entity before
                // MyAddressActivity opens. When this screen resumes, setUserInfo rebuilds the
                // views from that entity, and unsaved edits would be lost without this copy.
                ProjectUserModule.getInstance().response.entity.name = et_my_companyfullname.getText().toString();
                ProjectUserModule.getInstance().response.entity.shortName = et_my_shortname.getText().toString();
                ProjectUserModule.getInstance().response.entity.area = tv_my_region_enp.getText().toString();
                ProjectUserModule.getInstance().response.entity.contact = et_my_contact_enp.getText().toString();
                ProjectUserModule.getInstance().response.entity.contactDuty = et_my_contactDuty_enp.getText().toString();
                ProjectUserModule.getInstance().response.entity.trade = tv_my_attenttrade_enp.getText().toString();
                ProjectUserModule.getInstance().response.entity.contactMobile = et_my_contactmobile_enp.getText().toString();
                ProjectUserModule.getInstance().response.entity.contactEmail = et_my_contactemail_enp.getText().toString();
                ProjectUserModule.getInstance().response.entity.address = tv_my_address_EDIT_enp.getText().toString();
                pushActivity(MyAddressActivity.class);

                break;
            case R.id.tv_my_companyfullname:
                // Swaps the read-only label for the editable field, the reverse of what the blur
                // handler does.
                tv_my_companyfullname.setVisibility(View.GONE);
                et_my_companyfullname.setVisibility(View.VISIBLE);
                break;
            case R.id.rl_my_project__enp:
                // Passes the entity's ID and accId to ProjectModule so the detail screen knows
                // which project to show.
                ProjectModule.getInstance().projectId = response.entity.ID;
                ProjectModule.getInstance().projectAccId = response.entity.accId;
                ProjectModule.getInstance().projectItemId = response.entity.accId;
                // The detail screen opens only when the profile has a project name. Otherwise a
                // toast tells the user to fill in more information on the web portal.
                if(!isEmpty(response.entity.projName)){
                    pushActivity(ProjectVideoDetailActivity.class);
                }else{
                    toast("请登录www.finance-portal.example完善更多信息");
                }
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Views are refilled on every resume, not just on creation. This way, values written into
        // the shared entity or SearchModule by screens opened from here, such as the picked
        // region, appear when the user comes back.
        setUserInfo();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the region handed back by the area picker. Otherwise a later visit would find a
        // stale mydata_area_one in setUserInfo and overwrite the entity's area with it.
        SearchModule.getInstance().mydata_area_one = "";
        SearchModule.getInstance().mydata_area_two = "";
    }

    /**
     * 设置控件值
     */
    private void setUserInfo() {
        // Re-reads the shared profile, since sub-screens may have replaced or changed it.
        response = ProjectUserModule.getInstance().response;
        // A locally picked avatar, flagged by upDataLogoUrlpath, takes priority and is decoded
        // from disk. Otherwise the remote logo URL is loaded, but only when it is longer than one
        // character. A null, empty or one-character value leaves the current image unchanged.
        if (ProjectUserModule.getInstance().upDataLogoUrlpath) {
            displayImage(ProjectUserModule.getInstance().localLogoUrlpath);
        } else if (response.entity.logoUrlpath != null && response.entity.logoUrlpath.length() > 1) {
            ImageLoadUtil.load(response.entity.logoUrlpath, iv_my_pic_enp);
        }

        // Falls back to LoginMoudle's trueProjectName when the entity has no username.
        if (isEmpty(response.entity.username)) {
            tv_my_loginname_enp.setText(LoginMoudle.getInstance().trueProjectName);
        } else {
            tv_my_loginname_enp.setText(response.entity.username);
        }
        // When entryType is "2", the two name labels switch to team wording; any other value keeps
        // the layout's own labels.
        if ("2".equals(response.entity.entryType)) {
            tv_fullname.setText("团队全称");
            tv_shortname.setText("团队简称");
        }
        // Both the editable field and its read-only label get the name, so whichever is visible
        // shows the same text.
        et_my_companyfullname.setText(response.entity.name);
        tv_my_companyfullname.setText(response.entity.name);
        et_my_shortname.setText(response.entity.shortName);
        // A region picked in AreaActivity / AreaTwoActivity comes back through SearchModule.
        if (!isEmpty(SearchModule.getInstance().mydata_area_one)) {
            // The picked region overwrites the shared entity's area. For example, one "A" and two
            // "B" give "A,B", while one "A" with an empty two gives just "A". Nothing changes when
            // one is empty.
            response.entity.area = SearchModule.getInstance().mydata_area_one
                    + (isEmpty(SearchModule.getInstance().mydata_area_two) ? "" : "," + SearchModule.getInstance().mydata_area_two);
        }
        tv_my_region_enp.setText(response.entity.area);
        et_my_contact_enp.setText(response.entity.contact);
        tv_my_attenttrade_enp.setText(response.entity.trade);
        et_my_contactDuty_enp.setText(response.entity.contactDuty);
        et_my_contactmobile_enp.setText(response.entity.contactMobile);
        et_my_contactemail_enp.setText(response.entity.contactEmail);
        tv_my_address_EDIT_enp.setText(response.entity.address);
        tv_my_project_EDIT_enp.setText(response.entity.projName);

    }

    /**
     * 提交用户资料
     */
    private void commit() {

        // Checks the fields in a fixed order: name, short name, contact, duty, mobile, email,
        // address. The first failure shows a toast and returns before any request is made. Area
        // and trade are sent without checks.
        String logoUrlpath = ProjectUserModule.getInstance().upDataLogoUrlpath ? response.entity.logoUrlpath : response.entity.logoUrlpath;
        String name = et_my_companyfullname.getText().toString();
        if (isEmpty(name)) {
            toast("公司全称不能为空");
            return;
        }
        String shortName = et_my_shortname.getText().toString();
        if (isEmpty(shortName)) {
            toast("公司简称不能为空能");
            return;
        }
        String area = tv_my_region_enp.getText().toString();
        String contact = et_my_contact_enp.getText().toString();
        if (isEmpty(contact)) {
            toast("企业联系人不能为空能");
            return;
        }
        String contactDuty = et_my_contactDuty_enp.getText().toString();
        if (isEmpty(contactDuty)) {
            toast("职务不能为空能");
            return;
        }
        String trade = tv_my_attenttrade_enp.getText().toString();
        String contactMobile = et_my_contactmobile_enp.getText().toString();
        if (isEmpty(contactMobile)) {
            toast("手机号码不能为空");
            return;
        }
        // After the empty check, the mobile number must also pass CheckTools.checktel.
        if (!CheckTools.checktel(contactMobile)) {
            toast("请输入正确的手机号码");
            return;
        }

        String contactEmail = et_my_contactemail_enp.getText().toString();
        if (isEmpty(contactEmail)) {
            toast("邮箱不能为空");
            return;
        }
        // After the empty check, the email must also pass CheckTools.checkEmail.
        if (!CheckTools.checkEmail(contactEmail)) {
            toast("请输入正确的邮箱地址");
            return;
        }

        String address = tv_my_address_EDIT_enp.getText().toString();
        if (isEmpty(address)) {
            toast("详细地址不能为空");
            return;
        }

        /*请求*/
        ProjectUserInfoUpdateRequest request = new ProjectUserInfoUpdateRequest(logoUrlpath, address, name, shortName, area, trade, contact, contactDuty, contactMobile, contactEmail, LoginMoudle.getInstance().sessionId);

        /*显示进度条*/
        displayProgressBar();

        /*执行异步请求*/
        async(new IBasicAsyncTask() {

            // Runs when the update request finishes. A null result is treated as a network failure
            // and leaves the shared profile untouched.
            @Override
            public void callback(Object result) {

                /*隐藏进度条*/
                hiddenProgressBar();

                /*异步回调*/
                if (result == null) {
                    toast("修改失败,请检查网络!");
                    return;
                }

                /*异常信息提示*/
                ProjectUserInfoUpdateResponse response = (ProjectUserInfoUpdateResponse) result;
                // Only code "1" counts as success. The fields returned by the server, not the
                // typed ones, are copied into the shared entity, and accId is refreshed along with
                // them. The logo path is not copied here. The local response variable shadows the
                // activity's field.
                if ("1".equals(response.code)) {
                    toast(response.message);
                    // Sets InformationModel's isUpdate flag after a successful save.
                    InformationModel.getInstance().isUpdate = true;

                    /*设置用户资料*/
                    ProjectUserModule.getInstance().response.entity.name = response.entity.name;
                    ProjectUserModule.getInstance().response.entity.shortName = response.entity.shortName;
                    ProjectUserModule.getInstance().response.entity.area = response.entity.area;
                    ProjectUserModule.getInstance().response.entity.contact = response.entity.contact;
                    ProjectUserModule.getInstance().response.entity.contactDuty = response.entity.contactDuty;
                    ProjectUserModule.getInstance().response.entity.trade = response.entity.trade;
                    ProjectUserModule.getInstance().response.entity.contactMobile = response.entity.contactMobile;
                    ProjectUserModule.getInstance().response.entity.contactEmail = response.entity.contactEmail;
                    ProjectUserModule.getInstance().response.entity.address = response.entity.address;
                    ProjectUserModule.getInstance().response.entity.accId = response.entity.accId;
                    // The updated shared profile is written to the cache only on success.
                    saveOrgUserData();
                } else {
                    toast(response.message);
                }
            }
        }, request, new ProjectUserInfoUpdateService());
    }

    /**
     * 更新图片
     */
    public void updatePic(View view) {
        // The popup fills the screen, since -1 is MATCH_PARENT for both width and height, and it
        // is inflated once. The focusable and background settings are applied again on each show.
        if (popWindow == null) {
            View contentView = layoutInflater.inflate(R.layout.dialog_headportrait, null);
            popWindow = new PopupWindow(contentView, -1, -1, true);
            initPop(contentView);
        }
        popWindow.setFocusable(true);
        popWindow.setOutsideTouchable(true);
        // A background drawable is set because older Android versions dismiss a PopupWindow on
        // outside touches only when it has one.
        popWindow.setBackgroundDrawable(new BitmapDrawable());
        popWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // The view argument only supplies the window token; the popup is centred on screen
        // whatever view is passed.
        popWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
    }

    /**
     * 上传pop初始化
     */
    public void initPop(View dialogView) {
        // Each choice dismisses the popup before asking for permissions. The camera path needs
        // CAMERA and WRITE_EXTERNAL_STORAGE, while the gallery path needs only
        // WRITE_EXTERNAL_STORAGE. The chosen file comes back through mediaImagePath or
        // mediaPicturePath, which initListener registered.
        TextView tv_take_photo = (TextView) dialogView.findViewById(R.id.tv_take_photo);
        TextView tv_pick_photo = (TextView) dialogView.findViewById(R.id.tv_pick_photo);
        Button tv_cancel = (Button) dialogView.findViewById(R.id.tv_cancel);
        tv_take_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                /*关闭弹出框*/
                popWindow.dismiss();
                checkPermission(new BasicActivity.CheckPermListener() {
                    @Override
                    public void superPermission() {
                        // Both the camera and gallery paths pass PHOTOZOOM as the request code.
                        startCamera(PHOTOZOOM);
                    }
                }, R.string.photo_permissions_text, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        tv_pick_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                /*关闭弹出框*/
                popWindow.dismiss();
                checkPermission(new BasicActivity.CheckPermListener() {
                    @Override
                    public void superPermission() {
                        startPictures(PHOTOZOOM);
                    }
                }, R.string.download_file_permissions_text, Manifest.permission.WRITE_EXTERNAL_STORAGE);

                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                /*关闭弹出框*/
                popWindow.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }


    /**
     * 上传图片
     */
    private void uploadImage(String imgPath) {

        /*请求*/
        UploadImageRequest request = new UploadImageRequest(LoginMoudle.getInstance().sessionId, imgPath, "");
        request.file = "file://" + imgPath;

        /*显示进度条*/
        displayProgressBar();

        /*执行异步请求*/
        async(new IBasicAsyncTask() {

            // Unlike commit, a null result returns silently without a toast.
            @Override
            public void callback(Object result) {

                /*隐藏进度条*/
                hiddenProgressBar();

                /*异步回调*/
                if (result == null) {
                    return;
                }

                /*异常信息提示*/
                UploadImageResponse response = (UploadImageResponse) result;
                if ("1".equals(response.code)) {
                    // On code "1", response.entity holds the uploaded image's URL string. It is
                    // stored through the activity's field, which is the shared profile object, so
                    // a later commit sends it. The qualified this is needed because the local
                    // response shadows the field.
                    MyDataEditActivity.this.response.entity.logoUrlpath = response.entity;
                    InformationModel.getInstance().isUpdate = true;
                } else {
                    toast(response.message);
                }
            }
        }, request, new UploadImageService());
    }

    @Override
    public void mediaPicturePath(String path) {
        // Shows a quick preview of the picked file before opening the crop screen, which receives
        // the path as the "path" extra.
        displayImage(path);
        Intent intent = new Intent(MyDataEditActivity.this, ClipActivity.class);
        intent.putExtra("path", path);
        pushActivity(intent);
    }

    @Override
    public void mediaImagePath(String path) {
        // Camera results go through the same preview-then-crop path as gallery picks.
        displayImage(path);
        Intent intent = new Intent(MyDataEditActivity.this, ClipActivity.class);
        intent.putExtra("path", path);
        pushActivity(intent);
    }

    /**
     * 设置显示图片
     */
    private void displayImage(String path) {
        // If the file is missing or fails to decode, the bitmap is null and the image view is
        // cleared.
        Bitmap bitMap = getDiskBitmap(path);
        iv_my_pic_enp.setImageBitmap(bitMap);
    }

    /**
     * Returns null when the file does not exist or decoding throws. A null path makes the File
     * constructor throw, which is caught, logged through Lg, and also yields null.
     */
    private Bitmap getDiskBitmap(String pathString) {
        Bitmap bitmap = null;
        try {
            File file = new File(pathString);
            if (file.exists()) {
                BitmapFactory.Options options = new BitmapFactory.Options();
                /*设置大小*/
                options.inSampleSize = 4;
                bitmap = BitmapFactory.decodeFile(pathString, options);
            }
        } catch (Exception e) {
            Lg.print("Exception", e.getMessage());
        }
        return bitmap;
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    /**
     * 保存用户资料
     */
    private void saveOrgUserData() {
        // Caches the whole shared profile, keyed by the fully qualified name of
        // ProjectUserInfoResponse.
        CacheUtil.saveObject(ProjectUserInfoResponse.class.getName(), ProjectUserModule.getInstance().response);
    }

}
