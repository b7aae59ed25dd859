/*
 * Collects or edits an investor's registration profile (name, company, position, email, messaging
 * ID, area, avatar and business-card images) and submits it to the server. onCreate takes shared
 * state from the OrgModule singleton and, when started with the read-from-server flag, fetches the
 * existing profile and fills the form. Picking an image goes from a popup to the camera or
 * gallery; the result comes back through the media listener callbacks, which decode, show and
 * upload it, and store the returned URL on the shared entity. The commit button copies the form
 * into investorData, validates it in a fixed order, then sends either a new-registration or an
 * update request. picTypeFlag decides which image slot a picture and its upload response belong
 * to, so it is set before the popup opens and read again when the upload answers.
 */
package cn.pelvelin.registar;

import android.Manifest;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.draberex.BasicActivity;
import cn.com.draberex.listener.IMediaImageUrlListener;
import cn.com.draberex.listener.IMediaPicturesUrlListener;
import cn.com.draberex.net.IBasicAsyncTask;
import cn.com.draberex.net.http.OkHttpFactory;
import cn.com.draberex.tools.Lg;
import cn.com.draberex.tools.MD5;
import cn.com.draberex.tools.SystemInfo;
import cn.com.cninfo.ssxh.R;
import cn.syvavik.service.UrlMgr;
import cn.syvavik.service.request.GetBackUpLoadImgRequest;
import cn.syvavik.service.request.GetRegisterInfoRequest;
import cn.syvavik.service.request.NewRegisterRequest;
import cn.syvavik.service.request.UpdateRegisterInfoRequest;
import cn.syvavik.service.response.InstitutionSearchResponse;
import cn.syvavik.service.response.InvestorRegisterResponse;
import cn.syvavik.service.response.OrgUserInfoResponse;
import cn.syvavik.service.response.RegisterInfoResponse;
import cn.syvavik.service.response.UploadImageResponse;
import cn.syvavik.service.service.GetRegisterInfoService;
import cn.syvavik.service.service.InvestorRegisterService;
import cn.syvavik.service.service.UpdateRegisterInfoService;
import cn.syvavik.service.service.UploadImageService;
import cn.pelvelin.NActivity;
import cn.pelvelin.dialog.CustomDialog;
import cn.pelvelin.home.LoginActivity;
import cn.pelvelin.home.my.MyAreaActivity;
import cn.pelvelin.home.my.comp.ContainsEmojiEditText;
import cn.pelvelin.home.my.widget.ImageTools;
import cn.pelvelin.home.my.widget.RoundedImageView;
import cn.pelvelin.module.InvestorRegisterModule;
import cn.pelvelin.module.LoginMoudle;
import cn.pelvelin.module.OrgModule;
import cn.pelvelin.module.RegistarModule;
import cn.pelvelin.module.SearchModule;
import cn.pelvelin.project.vo.FileUtil;
import cn.pelvelin.util.CheckTools;
import cn.pelvelin.util.ImageLoadUtil;
import cn.pelvelin.util.StringUtils;
import cn.pelvelin.util.ThreeDESUtil;

import com.google.gson.reflect.TypeToken;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 注册数据验证与完善页面
 */
public class RegisterVerifyDataActivity extends NActivity implements View.OnClickListener,IMediaImageUrlListener,IMediaPicturesUrlListener {
    /**
     * Bundle keys for the pending avatar and business-card URIs, so they survive recreation of the
     * activity.
     */
    private static final String EXTRA_RESTORE_PHOTO = "extra_restore_photo";
    private static final String EXTRA_RESTORE_BCARD_PHOTO = "extra_restore_bcard_photo";
    private LinearLayout mytitlebar_left_button;
    private TextView mytitlebar_title;
    private LinearLayout head_portrait_all_ll;  //点击上传头像 布局
    private TextView add_head_portrait_add_btn;
    /**
     * Assigned in this class only from the restored bundle in onRestoreInstanceState.
     */
    private Uri headPrortraitImageUri;
    private RoundedImageView head_portrait_imageview;
    private RelativeLayout address_select_rl;
    private TextView address_tip_tv;
    private TextView address_tv;
    private ImageView adress_arrow_right_iv;
    private ContainsEmojiEditText username; //姓名
    private AutoCompleteTextView autocompletetextview_my_company;  //公司
    private ContainsEmojiEditText duty; // 职务
    private ContainsEmojiEditText email_et; // email
    private ContainsEmojiEditText wechat_et; // 微信
    /**
     * Rebuilt from companySuggestList each time a suggestion response arrives.
     */
    private ArrayAdapter<String> companySuggestAdapter;
    /**
     * Created lazily on first use and reused for both image slots.
     */
    private PopupWindow popupWindow;
    private LayoutInflater layoutInflater;
    /**
     * Kept so both bitmaps can be recycled once the user confirms a successful submission.
     */
    private Bitmap headPrortraitBitmap;
    private Bitmap bussinessCardBitmap;
    private ImageView bussinesscard_imageview; //上传名片
    private Button commit_bt;
    private InputMethodManager manager;
    private Boolean isRegisterSuccess = false;

    private InvestorRegisterModule investorData;  //接收用户界面输入的数据,之后传给服务器
    /**
     * Both are references taken from the OrgModule singleton, so writes to entity here are seen by
     * any other code reading OrgModule.getInstance().entity.
     */
    private OrgUserInfoResponse response;
    /**
     * Holds areaName and the uploaded logo and card URLs that RegisterInfoCommit validates before
     * submitting.
     */
    private OrgUserInfoResponse.Entity entity;

    /**
     * Written only on the UI thread, inside the runOnUiThread block in getCompany.
     */
    private List<String> companySuggestList = new ArrayList<>();
    /**
     * When true, commit goes to UpdateRegisterInfo, and setInvestorData does not copy mobile,
     * captcha, session and passwords from the singletons.
     */
    private Boolean isReadFromServer = false;  //判断用户是不是第一次注册
    private Uri bussinessCardImageUri; // 名片bitmap图像uri
    /**
     * Holds UPLOAD_LOGO_IMG or UPLOAD_BUSINESSCARD_IMG; set by changeHeadPortrait and read by the
     * picture callbacks and the upload callback.
     */
    private int picTypeFlag = 0; // 获取图片的类型标识符
    public static final int UPLOAD_LOGO_IMG = 0; // logo 图片上传
    public static final int UPLOAD_BUSINESSCARD_IMG = 1; // 名片图片上传

    private final int CHOOSE_PHOTO = 10;
    private final int CORP_CAMERA = 11;
    private final int CHOOSE_BIG_PICTURE = 12;
    private final int CHOOSE_SMALL_PICTURE = 13;
    private final int CORP_BIG_PICTURE = 14;
    private final int CORP_SMALL_PICTURE = 15;

    private Uri imageUri;
    private Uri imageUriResult;


    /**
     * Bundle keys for onSaveInstanceState; IS_READ_FROM_SERVER is also the intent extra key read
     * in onCreate.
     */
    final String NAME = "name";
    final String MOBILE = "mobile";
    final String CAPTCAHA = "captcha";
    final String SESSIONID = "sessionId";
    final String REG_PASSWORD = "reg_password";
    final String REG_REPASSWORD = "reg_rePassword";
    final String REGISTER_TYPE = "registar_type";
    final String HEAD_PORTRAIT_PATH = "head_protrait";
    final String BUSSINESS_CARD_PATH = "bussiness_card";
    final String IS_READ_FROM_SERVER = "isReadFromServer";
    final String PIC_TYPE_FLAG = "picTypeFlag";


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Views are bound later by initComp; this method only prepares data and may start the
        // profile fetch.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registerverifydata);
        initImmersionBar(true);

        response = OrgModule.getInstance().response;
        entity = OrgModule.getInstance().entity;

        // Carries the area name already in the shared response over to the entity this screen
        // edits and displays.
        if ((!isEmpty(response)) && (!isEmpty(response.entity))) {
            entity.areaName = response.entity.areaName;
        }

        // Needed later by selectHeadPortrait to inflate the image-source popup.
        layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);

        Intent intent = getIntent();
        // Missing extra gives false, which means a new registration.
        isReadFromServer = intent.getBooleanExtra(IS_READ_FROM_SERVER, false);
        String mobile = intent.getStringExtra("phone");
        // Created before GetInvestorInfo so its async callback has an object to fill.
        investorData = new InvestorRegisterModule();
        if (isReadFromServer) {  //从服务器获取初始化信息
            try {
                // Without a phone extra nothing is fetched and the form stays empty even in
                // read-from-server mode.
                if (!isEmpty(mobile)) {
                    GetInvestorInfo(mobile);
                }
            } catch (Exception e) {
                Lg.print("Exception", e.getMessage());
            }
        }


    }

    //回显用户所在地
    @Override
    protected void onResume() {
        super.onResume();
        // Picks up the area chosen on the area screen via SearchModule; with both levels, e.g. "A"
        // and "B", areaName becomes "A,B"; with only the first, just "A".
        if ((!isEmpty(SearchModule.getInstance().mydata_area_one)) && (!isEmpty(SearchModule.getInstance().mydata_area_two)) && (!isEmpty(entity))) {
            entity.areaName = SearchModule.getInstance().mydata_area_one + "," + SearchModule.getInstance().mydata_area_two;
        }

        if ((!isEmpty(SearchModule.getInstance().mydata_area_one)) && isEmpty(SearchModule.getInstance().mydata_area_two) && (!isEmpty(entity))) {
            entity.areaName = SearchModule.getInstance().mydata_area_one;
        }

        // A known area replaces the hint and arrow with the area text; otherwise the hint and
        // arrow are shown.
        if ((!isEmpty(entity)) && (!isEmpty(entity.areaName))) {
            address_tip_tv.setVisibility(View.GONE);
            adress_arrow_right_iv.setVisibility(View.GONE);
            address_tv.setText(entity.areaName);
        } else {
            address_tip_tv.setVisibility(View.VISIBLE);
            adress_arrow_right_iv.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Activity销毁
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the shared area selection, image URLs and company name so the next opening of
        // this screen does not inherit them; onSaveInstanceState has already stored the URLs for a
        // recreation.
        SearchModule.getInstance().mydata_area_one = "";
        SearchModule.getInstance().mydata_area_two = "";
        OrgModule.getInstance().entity.logoUrlpath = "";
        OrgModule.getInstance().entity.businessCarUrlpath = "";
        OrgModule.getInstance().entity.institutionsName = "";
        Log.d("image", "regisgerverify onDestroy()");
    }

    @Override
    protected void onSaveInstanceState(Bundle savedState) {
        // Stores the image URLs, mode flag, picTypeFlag and the credentials held in singletons, so
        // a recreated activity can put them back.
        super.onSaveInstanceState(savedState);
        savedState.putString(REGISTER_TYPE, RegistarModule.getInstance().registar_type);
        savedState.putString(HEAD_PORTRAIT_PATH, entity.logoUrlpath);
        savedState.putString(BUSSINESS_CARD_PATH, entity.businessCarUrlpath);
        savedState.putBoolean(IS_READ_FROM_SERVER, isReadFromServer);
        savedState.putString(MOBILE, OrgModule.getInstance().mobile);
        savedState.putString(CAPTCAHA, OrgModule.getInstance().captcha);
        savedState.putString(SESSIONID, LoginMoudle.getInstance().sessionId);
        savedState.putString(REG_PASSWORD, LoginMoudle.getInstance().reg_password);
        savedState.putString(REG_REPASSWORD, LoginMoudle.getInstance().reg_rePassword);
        savedState.putInt(PIC_TYPE_FLAG, picTypeFlag);
        Log.d(TAG, "onSaveInstanceState:" + IS_READ_FROM_SERVER + ":" + isReadFromServer);
        // URIs are put only when present; getParcelable on restore then returns null for a missing
        // key.
        if (headPrortraitImageUri != null) {
            savedState.putParcelable(EXTRA_RESTORE_PHOTO, headPrortraitImageUri);
        }
        if (bussinessCardImageUri != null) {
            savedState.putParcelable(EXTRA_RESTORE_BCARD_PHOTO, bussinessCardImageUri);
        }

    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Restores into the same singletons and shared entity that onSaveInstanceState read from.
        RegistarModule.getInstance().registar_type = savedInstanceState.getString(REGISTER_TYPE);
        isReadFromServer = savedInstanceState.getBoolean(IS_READ_FROM_SERVER);
        entity.logoUrlpath = savedInstanceState.getString(HEAD_PORTRAIT_PATH);
        entity.businessCarUrlpath = savedInstanceState.getString(BUSSINESS_CARD_PATH);
        if (!isReadFromServer) { // 第一次进入从上一个页面取值,因为当屏幕旋转时，EditText输入内容会保存，所以取值不用加判断。
            // credentials and picTypeFlag are restored only in new-registration mode; in update
            // mode picTypeFlag keeps its initial 0.
            OrgModule.getInstance().mobile = savedInstanceState.getString(MOBILE);
            OrgModule.getInstance().captcha = savedInstanceState.getString(CAPTCAHA);
            LoginMoudle.getInstance().sessionId = savedInstanceState.getString(SESSIONID);
            LoginMoudle.getInstance().reg_password = savedInstanceState.getString(REG_PASSWORD);
            LoginMoudle.getInstance().reg_rePassword = savedInstanceState.getString(REG_REPASSWORD);

            picTypeFlag = savedInstanceState.getInt(PIC_TYPE_FLAG);
        }

        Log.d(TAG, "onRestoreInstanceState:" + IS_READ_FROM_SERVER + ":" + isReadFromServer);
        // Each stored URI is decoded and shown again under the picTypeFlag test written here;
        // decoding errors are logged and leave the view unchanged.
        headPrortraitImageUri = savedInstanceState.getParcelable(EXTRA_RESTORE_PHOTO);
        if (headPrortraitImageUri != null && picTypeFlag == UPLOAD_BUSINESSCARD_IMG) {
            try {
                setHeadImageView(headPrortraitImageUri);
            } catch (Exception e) {
                Lg.print("Exception", e.getMessage());
            }
        }
        bussinessCardImageUri = savedInstanceState.getParcelable(EXTRA_RESTORE_BCARD_PHOTO);
        if (bussinessCardImageUri != null && picTypeFlag == UPLOAD_LOGO_IMG) {
            try {
                setBCardImageView(bussinessCardImageUri);
            } catch (Exception e) {
                Lg.print("Exception", e.getMessage());
            }
        }

        Log.d(TAG, "onRestoreInstanceState , mRestorePhotoFile: ");
    }

    /**
     * Does nothing if the view is not yet bound or decoding yields null; on success it hides the
     * add label and shows the bitmap.
     */
    private void setHeadImageView(Uri headImageUri) {
        Bitmap mHeadBitmap = null;
        if (headImageUri != null) {
            mHeadBitmap = decodeUriAsBitmap(headImageUri);
        }
        if (head_portrait_imageview != null && mHeadBitmap != null) {
            add_head_portrait_add_btn.setVisibility(View.GONE);
            head_portrait_imageview.setImageBitmap(mHeadBitmap);
        }
    }

    /**
     * Same pattern as setHeadImageView for the business-card view, without any label to hide.
     */
    private void setBCardImageView(Uri bCardImageUri) {
        Bitmap mBCardBitmap = null;
        if (bCardImageUri != null) {
            mBCardBitmap = decodeUriAsBitmap(bCardImageUri);
        }
        if (bussinesscard_imageview != null && mBCardBitmap != null) {
            bussinesscard_imageview.setImageBitmap(mBCardBitmap);
        }
    }

    /**
     * 初始化组件
     */
    @Override
    protected void initComp() {
        // Binds all views used by the listeners and callbacks; these fields must be set before
        // initListener or onResume touch them.
        mytitlebar_left_button = (LinearLayout) findViewById(R.id.mytitlebar_left_button);
        mytitlebar_title = (TextView) findViewById(R.id.mytitlebar_title);
        mytitlebar_title.setText("投资人注册");
        manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        mytitlebar_left_button = (LinearLayout) findViewById(R.id.mytitlebar_left_button);
        //上传头像整体框
        head_portrait_all_ll = (LinearLayout) findViewById(R.id.head_portrait_all_ll);
        add_head_portrait_add_btn = (TextView) findViewById(R.id.add_head_portrait_add_btn);
        head_portrait_imageview = (RoundedImageView) findViewById(R.id.head_portrait_imageview_picture);  //头像选择
        address_select_rl = (RelativeLayout) findViewById(R.id.address_select_rl);  //地区选择
        username = (ContainsEmojiEditText) findViewById(R.id.activity_registerverify_username);  //姓名
        address_tv = (TextView) findViewById(R.id.activity_registerverify_address_tv);
        autocompletetextview_my_company = (AutoCompleteTextView) findViewById(R.id.autocompletetextview_my_company); //公司
        duty = (ContainsEmojiEditText) findViewById(R.id.activity_registarverify_job);
        email_et = (ContainsEmojiEditText) findViewById(R.id.activity_registerverify_email_et);
        wechat_et = (ContainsEmojiEditText) findViewById(R.id.activity_registerverify_wechat_et);
        bussinesscard_imageview = (ImageView) findViewById(R.id.bussinesscard_upload);  //上传名片
        commit_bt = (Button) findViewById(R.id.activity_registerverify_commit_bt);

        address_tip_tv = (TextView) findViewById(R.id.address_tip_tv);
        adress_arrow_right_iv = (ImageView) findViewById(R.id.adress_arrow_right_iv);
        sure_upload = (ImageView) findViewById(R.id.sure_upload);

        autocompletetextview_my_company.setThreshold(1);
        //设置输入一个字符提示，默认为2

    }

    /**
     * Check mark shown only after a successful business-card upload.
     */
    private ImageView sure_upload;

    @Override
    protected void initData() {

    }


    @Override
    protected void initListener() {

        // Avatar and card image clicks plus the area row are handled in onClick; the text fields
        // are registered too but only fall to the default case there.
        head_portrait_imageview.setOnClickListener(this);
        bussinesscard_imageview.setOnClickListener(this);
        username.setOnClickListener(this);
        address_tv.setOnClickListener(this);
        address_select_rl.setOnClickListener(this);
        duty.setOnClickListener(this);
        email_et.setOnClickListener(this);
        wechat_et.setOnClickListener(this);

        //添加图片显示回调监听，以更新图片显示
        addMediaImageUrlListener(this);
        // Picture results from camera or gallery arrive through mediaPictureUri and mediaImageUrl
        // on this instance.
        addMediaPicturesUrlListener(this);

        mytitlebar_left_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Click is reported to the analytics helper after the navigation call.
                popActivity();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        //添加事件监听，点击进行注册信息提交
        commit_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // setInvestorData must run first because RegisterInfoCommit validates the values
                // stored in investorData, not the views.
                if (investorData != null) {
                    setInvestorData();
                }
                RegisterInfoCommit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        //输入变化时请求公司提示列表
        autocompletetextview_my_company.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs for every edit, including setText in reRegisterView, and each run starts a
                // new suggestion request.
                String kw = s.toString();
                new requestSuggestCompanys().execute(kw);
            }
        });
    }

    /**
     * doInBackground only enqueues an OkHttp call and returns null; the suggestions arrive later
     * through that call's callback, so onPostExecute has nothing to apply.
     */
    class requestSuggestCompanys extends AsyncTask<String, String, String> {

        @Override
        protected String doInBackground(String... params) {
            //请求服务器公司名称，列表显示
            getCompany(params[0]);
            return null;
        }

        @Override
        protected void onPostExecute(String arrayList) {
            super.onPostExecute(arrayList);
        }
    }

    //向server端请求公司联提示列表
    private void getCompany(String searchKey) {
        // Posts the typed text as searchKey with size 20, e.g. typing "ab" sends searchKey=ab and
        // size=20.
        String url = UrlMgr.URL_InstitutionSearch;
        OkHttpClient client = OkHttpFactory.getInstance().client();
        RequestBody body = new FormBody.Builder()
                .add("searchKey", searchKey)
                .add("size", 20 + "")
                .build();
        Request request = new Request.Builder().url(url).post(body).build();
        // enqueue runs the request on OkHttp's own thread, so the callbacks below are off the UI
        // thread.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Network failures are only logged; the current suggestion list stays as it was.
                Lg.print("network", e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                ResponseBody body = response.body();
                // string() reads the whole body at once.
                String json = body.string();
                Type type = new TypeToken<InstitutionSearchResponse>() {
                }.getType();
                // Parsed through g into InstitutionSearchResponse using the TypeToken type above.
                final InstitutionSearchResponse suggestResponse = g.fromJson(json, type);

                // Suggestions are used only when the code is "1" and the entity list is non-empty;
                // any other answer leaves the old list in place.
                if (!isEmpty(suggestResponse) && (!isEmpty(suggestResponse.entity)) && (("1").equals(suggestResponse.code))) {
                    if (!isEmpty(suggestResponse.entity) && suggestResponse.entity.size() > 0){
                        // The list and its adapter change on the UI thread, once the answer is here.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Clearing first makes the list hold only the names from this
                                // answer, e.g. a reply with 3 entries leaves exactly 3 names.
                                companySuggestList.clear();
                                for (int i = 0; i < suggestResponse.entity.size(); i++) {
                                    companySuggestList.add(suggestResponse.entity.get(i).name);
                                }
                                try {
                                    // A new adapter over the same list is attached each time,
                                    // replacing the previous one.
                                    companySuggestAdapter = new ArrayAdapter<String>(getApplicationContext(), R.layout.sugguest_companys_item, companySuggestList);
                                    autocompletetextview_my_company.setAdapter(companySuggestAdapter);
                                    companySuggestAdapter.notifyDataSetChanged();
                                } catch (Exception e) {
                                    Lg.print("Exception", e.getMessage());
                                }
                            }
                        });
                    }
                }
            }
        });
    }


    //获取界面上的用户输入内容，并传给服务器
    private void setInvestorData() {
        // 第一次进入从上一个页面取值
        if (!isReadFromServer) {
            // New registration takes mobile, captcha, session and both passwords from the
            // singletons filled by earlier screens; in update mode these stay as GetInvestorInfo
            // set them.
            investorData.setMobile(OrgModule.getInstance().mobile.trim());
            investorData.setCaptcha(OrgModule.getInstance().captcha);
            investorData.setSessionId(LoginMoudle.getInstance().sessionId);
            investorData.setPwd(LoginMoudle.getInstance().reg_password);
            investorData.setRePwd(LoginMoudle.getInstance().reg_rePassword);
        }
        // Company and name are taken untrimmed, while duty, email and messaging ID are trimmed.
        investorData.setInstitutionsName(autocompletetextview_my_company.getText().toString());
        investorData.setRealName(username.getText().toString());
        investorData.setDuty(duty.getText().toString().trim());
        investorData.setEmail(email_et.getText().toString().trim());
        investorData.setWxID(wechat_et.getText().toString().trim());
        // Area is read from the displayed text, so after reRegisterView it is the areaName shown
        // there.
        investorData.setArea(address_tv.getText().toString());
        // ANDROID_ID is stored both as the shared imei and on investorData; later steps check the
        // shared imei before sending.
        String imei = Settings.Secure.getString(this.getContentResolver(), Settings.Secure.ANDROID_ID);
        LoginMoudle.getInstance().imei = imei;
        investorData.setImei(imei);
        // entity is the same object fetched from OrgModule in onCreate, so the URLs copied are
        // those written by the upload callback.
        if (!isEmpty(OrgModule.getInstance().entity)) {
            investorData.setUploadCardUrlPath(entity.businessCarUrlpath);
            investorData.setLogoUrlpath(entity.logoUrlpath);
        }

    }

    /**
     * 设置注册信息，点击注册按钮，信息提交
     */
    public void RegisterInfoCommit() {
        // Checks run in a fixed order and the first failure shows a toast and returns, so nothing
        // is sent until every check passes.
        Log.d("image", "logo:" + entity.logoUrlpath);
        // An empty logo URL means no avatar has been uploaded yet.
        if (isEmpty(entity.logoUrlpath)) {
            toast(R.string.isnulllogourl);
            return;
        }

        if (entity.logoUrlpath.length() > 0){
            // A URL equal to the bare server address has no file part and counts as missing.
            if (entity.logoUrlpath.equals(UrlMgr.Server)){
                toast(R.string.isnulllogourl);
                return;
            }
            // A path containing "storage" is treated as a local file rather than an uploaded URL.
            if (entity.logoUrlpath.trim().contains("storage")){
                toast(R.string.isnulllogourl);
                return;
            }
            String logoString = "";
            // Takes the last path segment and strips its extension: ".../img/defaultLogo.png"
            // gives "defaultLogo" and is rejected, while ".../img/photo.jpg" gives "photo" and
            // passes.
            logoString = entity.logoUrlpath.substring(entity.logoUrlpath.lastIndexOf("/") + 1).replaceAll("\\.[^.]*$", "");
            if (!isEmpty(logoString)) {
                if ("defaultLogo".equals(logoString)) {
                    toast(R.string.isnulllogourl);
                    return;
                }
            }
        }
        if (isEmpty(investorData.getRealName())) {
            toast("真实姓名不能为空");
            return;
        }
        if (isEmpty(investorData.getArea())) {
            toast("所在地区不能为空");
            return;
        }
        if (isEmpty(investorData.getInstitutionsName())) {
            toast("任职公司名称不能为空");
            return;
        }
        if (isEmpty(investorData.getDuty())) {
            toast("职位不能为空");
            return;
        }
        if (isEmpty(investorData.getEmail())) {
            toast("邮箱不能为空");
            return;
        }
        // Format check runs only after the empty check, so an empty email gets the empty-field
        // message.
        if (!CheckTools.checkEmail(investorData.getEmail())) {
            toast("请输入正确的邮箱地址");
            return;
        }
        if (isEmpty(investorData.getWxID())) {
            toast("微信号不能为空");
            return;
        }
        // Without a device id this asks for the phone permission and fetches the id, then stops;
        // the user must tap submit again to continue.
        if (isEmpty(LoginMoudle.getInstance().imei)) {
            checkPermission(new BasicActivity.CheckPermListener() {
                @Override
                public void superPermission() {
                    LoginMoudle.getInstance().imei = SystemInfo.fetch_phoneimei(RegisterVerifyDataActivity.this);
                }
            }, R.string.REQUEST_CALL_PERMISSION, Manifest.permission.CALL_PHONE);
            return;
        }

        Log.d("image", "bcard:" + entity.businessCarUrlpath);

        // Business-card URL goes through the same three rejections as the logo, with
        // "defaultBusinessCard" as the placeholder name.
        if (isEmpty(entity.businessCarUrlpath)) {
            toast(R.string.isnullbusinesscardurl);
            return;
        }
        if (entity.businessCarUrlpath.length() > 0){
            if (entity.businessCarUrlpath.equals(UrlMgr.Server)){
                toast(R.string.isnullbusinesscardurl);
                return;
            }
            if (entity.businessCarUrlpath.trim().contains("storage")){
                toast(R.string.isnullbusinesscardurl);
                return;
            }
            String businesscardString = "";

            businesscardString = entity.businessCarUrlpath.substring(entity.businessCarUrlpath.lastIndexOf("/") + 1).replaceAll("\\.[^.]*$", "");
            if (!isEmpty(businesscardString) && (businesscardString.equals("defaultBusinessCard"))) {
                toast(R.string.isnullbusinesscardurl);
                return;
            }
        }


        // An empty registration type leaves the method without sending anything.
        if (!isEmpty(RegistarModule.getInstance().registar_type)) {
            if (RegistarModule.getInstance().registar_type.equals("企业项目")) {  // 企业项目注册，待定
                orgRegister();

            } else {
                // Read-from-server mode updates the existing profile; otherwise a new account is
                // registered.
                if (isReadFromServer) {
                    try {
                        UpdateRegisterInfo();
                    } catch (Exception e) {
                        Lg.print("Exception", e.getMessage());
                    }
                } else {
                    InvestorRegister();
                }
            }
        }
    }

    //初始化要显示的用户数据
    public void reRegisterView() {
        // Fills the form from the server profile loaded in GetInvestorInfo; setting the company
        // text also fires a suggestion request.
        username.setText(investorData.getRealName());
        autocompletetextview_my_company.setText(investorData.getInstitutionsName());
        duty.setText(investorData.getDuty());
        email_et.setText(investorData.getEmail().trim());
        wechat_et.setText(investorData.getWxID().trim());
        if (!isEmpty(investorData.getLogoUrlpath())) {
            // Loads the remote image with a placeholder drawable.
            ImageLoadUtil.load(investorData.getLogoUrlpath(),R.drawable.headportrait1_white,head_portrait_imageview);
        }
        add_head_portrait_add_btn.setText("重新上传");
        if (!isEmpty(investorData.getUploadCardUrlPath())) {
            ImageLoadUtil.load(investorData.getUploadCardUrlPath(),R.drawable.businesscard_upload,bussinesscard_imageview);
        }
        // Shows areaName; setInvestorData later reads area from this text, so the submitted area
        // is this displayed name.
        address_tv.setText(investorData.getAreaName());

        address_tip_tv.setVisibility(View.GONE);
        adress_arrow_right_iv.setVisibility(View.GONE);
    }

    //添加Click监听事件
    @Override
    public void onClick(View view) {

        // Avatar and card both open the same popup; only picTypeFlag differs.
        switch (view.getId()) {
                case R.id.head_portrait_imageview_picture: //点击选择头像
                    changeHeadPortrait(UPLOAD_LOGO_IMG);
                    break;
                case R.id.bussinesscard_upload:  // 上传名片
                    changeHeadPortrait(UPLOAD_BUSINESSCARD_IMG);
                    break;
                case R.id.address_select_rl: // 所在地区
                    // 跳转到搜索
                    SearchModule.getInstance().search_type = "mydata";
                    pushActivity(MyAreaActivity.class);
                default:
                    break;
            }

        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * 设置弹出window，点击头像部分
     * @param picType 当前操作是对 头像还是名片进行照片 0：头 1:名片
     */
    public void changeHeadPortrait(int picType){
        // Must be set before the popup, since the camera or gallery result and the upload callback
        // read it later.
        picTypeFlag = picType;
        selectHeadPortrait(head_portrait_imageview);
    }

    public void selectHeadPortrait(View target) {
        // Inflated and wired once; later calls reuse the same popup.
        if (popupWindow == null) {
            View view = layoutInflater.inflate(R.layout.dialog_headportrait, null);
            popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
            initPopupWindow(view);
        }
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        // PopupWindow needs a background drawable for outside touches to dismiss it on older
        // platform versions.
        BitmapDrawable bitmapDrawable = new BitmapDrawable();
        popupWindow.setBackgroundDrawable(bitmapDrawable);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // Always centered over the avatar view, even when the card slot is being changed.
        popupWindow.showAtLocation(target, Gravity.CENTER, 0, 0);
    }

    public void initPopupWindow(View view) {
        TextView takePhoto = (TextView) view.findViewById(R.id.tv_take_photo);
        TextView pickPhoto = (TextView) view.findViewById(R.id.tv_pick_photo);
        Button btnCancel = (Button) view.findViewById(R.id.tv_cancel);
        // The popup closes first; the camera then needs both camera and storage-write permission
        // before startCamera runs.
        takePhoto.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                popupWindow.dismiss();
                checkPermission(new BasicActivity.CheckPermListener() {
                    @Override
                    public void superPermission() {
                        startCamera(picTypeFlag); // 参数标记当前是头像还是名片
                    }
                }, R.string.photo_permissions_text, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // Gallery picking needs only storage-write permission.
        pickPhoto.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                popupWindow.dismiss();
                checkPermission(new BasicActivity.CheckPermListener() {
                    @Override
                    public void superPermission() {
                        // 参数标记当前是头像还是名片
                        startPictures(picTypeFlag);
                    }
                }, R.string.download_file_permissions_text, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                popupWindow.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * 接收照相获取的相片uri路径
     * @param mPicturesUrl
     */
    @Override
    public void mediaPictureUri(Uri mPicturesUrl) {
        // A null result, e.g. a cancelled pick, is ignored and nothing is uploaded.
        if (mPicturesUrl == null) {
            return;
        }
        String fileRealPath = "";
        // Resolves the URI to a file path; decodeFile returns null if the file cannot be read or
        // decoded.
        fileRealPath = FileUtil.getRealFilePathFromUri(RegisterVerifyDataActivity.this, mPicturesUrl);
        Bitmap localBitmap = BitmapFactory.decodeFile(fileRealPath);
        // picTypeFlag chooses the slot; any other value shows nothing, but the bitmap is still
        // uploaded.
        switch (picTypeFlag) {
            case UPLOAD_LOGO_IMG:
                headPrortraitBitmap = localBitmap;
                head_portrait_imageview.setImageBitmap(localBitmap);
                break;
            case UPLOAD_BUSINESSCARD_IMG:
                bussinessCardBitmap = localBitmap;
                bussinesscard_imageview.setImageBitmap(localBitmap);
                break;
        }

        uploadImage(localBitmap);
    }

    /**
     * 接收照片照相获取的相片uri路径
     * @param imgUri
     */
    @Override
    public void mediaImageUrl(Uri imgUri) {
        // Handles results exactly like mediaPictureUri: decode, show in the slot chosen by
        // picTypeFlag, then upload.
        if (imgUri == null) {
            return;
        }
        String fileRealPath = "";
        fileRealPath = FileUtil.getRealFilePathFromUri(RegisterVerifyDataActivity.this, imgUri);
        Bitmap localBitmap = BitmapFactory.decodeFile(fileRealPath);
        switch (picTypeFlag) {
            case UPLOAD_LOGO_IMG:
                headPrortraitBitmap = localBitmap;
                head_portrait_imageview.setImageBitmap(localBitmap);
                break;
            case UPLOAD_BUSINESSCARD_IMG:
                bussinessCardBitmap = localBitmap;
                bussinesscard_imageview.setImageBitmap(localBitmap);
                break;
        }
        uploadImage(localBitmap);
    }


    /**
     * @param uri
     * @return 获取工程中图片真是的存储路径
     */
    public static String getRealFilePath(final Context context, final Uri uri) {
        // Returns the path for file URIs or URIs without a scheme, and for content URIs queries
        // the media DATA column; no row, no column or an error gives null.
        if (null == uri) return null;
        final String scheme = uri.getScheme();
        String data = null;
        try{
            if (scheme == null)
                data = uri.getPath();
            else if (ContentResolver.SCHEME_FILE.equals(scheme)) {
                data = uri.getPath();
            } else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
                Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.ImageColumns.DATA}, null, null, null);
                if (null != cursor) {
                    if (cursor.moveToFirst()) {
                        int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                        if (index > -1) {
                            data = cursor.getString(index);
                        }
                    }
                    // The cursor is closed whether or not a row was found.
                    cursor.close();
                }
            }
        } catch (Exception e) {
            Lg.print("Exception", e.getMessage());
        }
        return data;
    }

    /**
     * 根据图片的uri路径获取相应的图片并转为bumpmap
     *
     * @param uri 头像图片地址
     * @return
     */
    private Bitmap decodeUriAsBitmap(Uri uri) {
        // Returns null when external storage is not mounted or the URI cannot be opened.
        Bitmap bitmap = null;
        try {
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                bitmap = BitmapFactory.decodeStream(getContentResolver().openInputStream(uri));
            }
        } catch (FileNotFoundException e) {
            Lg.print("Exception", e.getMessage());
            return null;
        }
        return bitmap;
    }

    private void uploadImage(Bitmap headBitmap) {
        // The bitmap is written to a cache file first, and the request sends that file path.
        String filePath = getImgFilePath("/Cache/");
        ImageTools.savePhotoToSDCard(headBitmap, filePath);

        // Cleared at every upload start.
        OrgModule.getInstance().upDataLogoUrlpath = false;

        // Without a device id it asks for the phone permission and, once granted, fetches the id
        // and calls itself again with the same bitmap.
        if (isEmpty(LoginMoudle.getInstance().imei)) {
            checkPermission(new BasicActivity.CheckPermListener() {
                @Override
                public void superPermission() {
                    LoginMoudle.getInstance().imei = SystemInfo.fetch_phoneimei(RegisterVerifyDataActivity.this);
                    uploadImage(headBitmap);
                }
            }, R.string.REQUEST_CALL_PERMISSION, Manifest.permission.CALL_PHONE);
            return;
        }

        String mcer = null;
        try {
            // If building mcer throws, it stays null and the request is still sent.
            mcer = StringUtils.getEncrypt("1001",LoginMoudle.getInstance().imei,LoginMoudle.getInstance().mPhoneNum_reg,LoginMoudle.getInstance().lastTime_reg);
        } catch (Exception e) {
            e.printStackTrace();
        }

        GetBackUpLoadImgRequest req = new GetBackUpLoadImgRequest(mcer,filePath);
        displayProgressBar();
        async(new IBasicAsyncTask() {
            @Override
            public void callback(Object obj) {
                hiddenProgressBar();
                // Null means the request produced no response; the user is asked to upload again.
                if (obj == null) {
                    toast("上传失败，请重新上传");
                } else {
                    UploadImageResponse response = (UploadImageResponse) obj;
                    if ("1".equals(response.code)) {
                        // picTypeFlag is read now, not at upload start, so the slot is whatever
                        // the flag holds when the answer arrives.
                        if (picTypeFlag == UPLOAD_LOGO_IMG) {
                            toast("头像上传成功");
                        } else if (picTypeFlag == UPLOAD_BUSINESSCARD_IMG) {
                            toast("名片上传成功");
                            sure_upload.setVisibility(View.VISIBLE);
                            sure_upload.bringToFront();
                        }
                        OrgModule.getInstance().hasCommit = true;
                        // The returned URL is stored only for the investor registration type;
                        // otherwise the entity keeps its old URL and RegisterInfoCommit's checks
                        // see that one.
                        if (RegistarModule.getInstance().registar_type.equals("投资人")) {
                            if (picTypeFlag == UPLOAD_LOGO_IMG){
                                OrgModule.getInstance().entity.logoUrlpath = response.entity;
                            } else if ( picTypeFlag == UPLOAD_BUSINESSCARD_IMG) {
                                OrgModule.getInstance().entity.businessCarUrlpath = response.entity;
                            }
                            Log.d("image","filepath after:"+response.entity);
                        }
                    } else {
                        // On a non-"1" code the server message is shown and the slot's background
                        // is reset to its upload placeholder.
                        toast(response.message);
                        if (picTypeFlag == UPLOAD_LOGO_IMG){
                            add_head_portrait_add_btn.setText("重新上传");
                            head_portrait_imageview.setBackgroundResource(R.drawable.headportrait1_white);
                        } else if (picTypeFlag == UPLOAD_BUSINESSCARD_IMG) {
                            bussinesscard_imageview.setBackgroundResource(R.drawable.businesscard_upload);
                        }
                        Log.d("image","filepath failure");
                    }
                }
            }
        }, req,new UploadImageService());
    }

    //隐藏键盘
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A touch on the activity's own surface hides the soft keyboard if a focused view has a
        // window token; the event is still passed to the superclass.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (getCurrentFocus() != null) {
                if (getCurrentFocus().getWindowToken() != null) {
                    if (manager != null) {
                        manager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                                InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                }
            }
        }
        return super.onTouchEvent(event);
    }

    /**
     * 投资人注册信息提交
     */
    private void InvestorRegister() {
        // Passwords are sent as MD5 hashes, plus a third value from ThreeDESUtil.shaEncrypt of the
        // plain password; the mobile number fills two parameters.
        if (!isEmpty(investorData)) {
            NewRegisterRequest req = new NewRegisterRequest(
                    investorData.getRealName(), RegistarModule.getInstance().registar_type, investorData.getMobile(),
                    MD5.getMD5(investorData.getPwd()), MD5.getMD5(investorData.getRePwd()), investorData.getEmail(),
                    investorData.getMobile(), investorData.getSessionId(), LoginMoudle.getInstance().imei,
                    investorData.getCaptcha(), investorData.getLogoUrlpath(), investorData.getDuty(),
                    investorData.getArea(), investorData.getInstitutionsName(), investorData.getUploadCardUrlPath(),
                    investorData.getWxID(), ThreeDESUtil.shaEncrypt(investorData.getPwd()),"1");
            displayProgressBar();
            if (!isEmpty(req)) {
                async(new IBasicAsyncTask() {
                    @Override
                    public void callback(Object obj) {
                        hiddenProgressBar();
                        if (obj == null) {
                            toast("提交失败，请稍后重新填写资料提交，谢谢!");
                        } else {
                            InvestorRegisterResponse response = (InvestorRegisterResponse) obj;
                            // checkLogin sees every response code and message before the success
                            // branch is chosen.
                            checkLogin(response.code, response.message);
                            if ("1".equals(response.code)) {
                                // The message length picks the dialog: a 5-character message gets
                                // the simple confirm dialog, a 12-character one the dialog with a
                                // follow option.
                                if (response.message.length() < 9) {
                                    final CustomDialog dialog = new CustomDialog(RegisterVerifyDataActivity.this, 2, false, R.drawable.icon_customdialog_ok, "注册资料提交成功!", 1, getString(R.string.registerinfo_commit_success), false, false, "", "我知道了");
                                    dialog.setListener(new CustomDialog.OnCustomDialogClickListener() {
                                        @Override
                                        public void btn1() {

                                        }

                                        @Override
                                        public void btn2() {
                                            try {
                                                // Bitmaps are recycled only after the user confirms,
                                                // just before this screen is left.
                                                if (null != bussinessCardBitmap) {
                                                    bussinessCardBitmap.recycle();
                                                }
                                                if (null != headPrortraitBitmap) {
                                                    headPrortraitBitmap.recycle();
                                                }
                                            } catch (Exception e) {
                                                Lg.print("Exception", e.getMessage());
                                            }
                                            isRegisterSuccess = true;
                                            dialog.dismiss();
                                            // Closes this screen and opens the login screen.
                                            popActivity();
                                            pushActivity(LoginActivity.class);

                                        }
                                    });
                                    dialog.show();
                                } else if (response.message.length() >= 9) {
                                    final CustomDialog dialog = new CustomDialog(RegisterVerifyDataActivity.this, 2, false, R.drawable.icon_customdialog_ok, getString(R.string.registerinfo_commit), 0, getString(R.string.registerinfo_commit_success) + "。关注服务号可第一时间获取优质项目推送。点击“去关注”，在微信搜索框内粘贴进行关注。", false, false, "确定", "去关注");
                                    dialog.setListener(new CustomDialog.OnCustomDialogClickListener() {


                                        @Override
                                        public void btn1() {
                                            isRegisterSuccess = true;
                                            dialog.dismiss();
                                            popActivity();
                                            pushActivity(LoginActivity.class);
                                        }

                                        @Override
                                        public void btn2() {
                                            dialog.dismiss();
                                            isRegisterSuccess = true;
                                            Intent intent = new Intent();
                                            // Builds an explicit launcher intent for another app's
                                            // main screen; the account name is copied to the
                                            // clipboard first so the user can paste it there.
                                            ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
                                            intent.setAction(Intent.ACTION_MAIN);
                                            intent.addCategory(Intent.CATEGORY_LAUNCHER);
                                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                            intent.setComponent(cmp);
                                            copy(getBaseContext().getApplicationContext(), "示例服务号");
                                            startActivityForResult(intent, 0);
                                            // Flag on the shared login state recording that the
                                            // user left via the follow button; the screen then
                                            // finishes without opening login.
                                            LoginMoudle.getInstance().pushToWeiCat = true;
                                            finish();
                                        }
                                    });
                                    dialog.show();
                                }
                            } else {
                                toast(response.message);
                                isRegisterSuccess = false;
                            }
                        }
                    }
                }, req, new InvestorRegisterService());
            }
        }
    }

    /**
     * 从服务器端，获取投资人信息
     */
    private void GetInvestorInfo(String mobile)throws Exception {
        // Same permission-then-retry pattern as uploadImage: the fetch is repeated only after the
        // permission is granted.
        if (isEmpty(LoginMoudle.getInstance().imei)) {
            checkPermission(new BasicActivity.CheckPermListener() {
                @Override
                public void superPermission() {
                    LoginMoudle.getInstance().imei = SystemInfo.fetch_phoneimei(RegisterVerifyDataActivity.this);
                    try {
                        GetInvestorInfo(mobile);
                    } catch (Exception e) {
                        Lg.print("Exception", e.getMessage());
                    }
                }
            }, R.string.REQUEST_CALL_PERMISSION, Manifest.permission.CALL_PHONE);
            return;
        }
        // The mobile number is passed through StringUtils.myEncrypt before being sent.
        GetRegisterInfoRequest req = new GetRegisterInfoRequest(StringUtils.myEncrypt(mobile));
        async(new IBasicAsyncTask() {
            @Override
            public void callback(Object obj) {
                if (obj == null) {
                    toast("数据请求失败");
                } else {
                    RegisterInfoResponse response = (RegisterInfoResponse) obj;
                    // Fills investorData only when both the response and its entity exist.
                    if (!isEmpty(response) && (!isEmpty(response.entity)) && (!isEmpty(investorData))) {
                        if (!isEmpty(response.entity.accType)) {
                            investorData.setAccType(response.entity.accType);
                        }
                        investorData.setName(response.entity.name);
                        investorData.setArea(response.entity.area);
                        investorData.setAreaName(response.entity.areaName);
                        investorData.setDuty(response.entity.duty);
                        investorData.setEmail(response.entity.email);
                        investorData.setImei(LoginMoudle.getInstance().imei);
                        investorData.setInstitutionsName(response.entity.institutionsName);
                        investorData.setLogoUrlpath(response.entity.logoUrlpath);
                        // Copying both URLs into the shared entity lets RegisterInfoCommit pass
                        // its image checks without a new upload.
                        entity.logoUrlpath = response.entity.logoUrlpath;
                        investorData.setUploadCardUrlPath(response.entity.uploadCardUrlPath);
                        entity.businessCarUrlpath = response.entity.uploadCardUrlPath;
                        investorData.setWxID(response.entity.wxID);
                        investorData.setRealName(response.entity.name);
                        investorData.setAccId(response.entity.accId);
                        // Password is blanked; the update request does not send one.
                        investorData.setPwd("");
                        investorData.setMobile(response.entity.mobile);
                        OrgModule.getInstance().mobile = response.entity.mobile;
                        // Setting the investor type routes commit to the update branch and lets
                        // upload callbacks store new URLs.
                        RegistarModule.getInstance().registar_type = "投资人";
                        if (investorData != null) {
                            //用来显示原始数据
                            reRegisterView();
                        }
                    }
                }
            }
        }, req, new GetRegisterInfoService());
    }

    /**
     * 从服务器端读取数据后，再次注册
     */
    private void UpdateRegisterInfo()throws Exception {
        // Without a device id it only requests the permission and returns; the user must submit
        // again.
        if (isEmpty(LoginMoudle.getInstance().imei)) {
            checkPermission(new BasicActivity.CheckPermListener() {
                @Override
                public void superPermission() {
                    LoginMoudle.getInstance().imei = SystemInfo.fetch_phoneimei(RegisterVerifyDataActivity.this);
                }
            }, R.string.REQUEST_CALL_PERMISSION, Manifest.permission.CALL_PHONE);
            return;
        }

        // The mobile is encrypted as in GetInvestorInfo; the first and third parameters are sent
        // empty.
        UpdateRegisterInfoRequest req = new UpdateRegisterInfoRequest("",
                investorData.getName(),
                "",
                StringUtils.myEncrypt(investorData.getMobile()),
                investorData.getRealName(),
                investorData.getArea(),
                investorData.getInstitutionsName(),
                investorData.getDuty(),
                investorData.getEmail(),
                investorData.getWxID(),
                investorData.getLogoUrlpath(),
                investorData.uploadCardUrlPath,
                LoginMoudle.getInstance().imei,
                investorData.getAccId());
        async(new IBasicAsyncTask() {
            @Override
            public void callback(Object obj) {
                if (obj == null) {
                    toast("数据请求失败");
                } else {
                    final InvestorRegisterResponse response = (InvestorRegisterResponse) obj;
                    // Code "1" shows the success dialog, whose button recycles the bitmaps and
                    // moves to the login screen.
                    if ("1".equals(response.code)) {
                        String text = getString(R.string.registerinfo_commit_success);
                        final CustomDialog dialog = new CustomDialog(RegisterVerifyDataActivity.this, 2, false, R.drawable.icon_customdialog_ok, "注册资料提交成功!", 0, text, false, false, "", "我知道了");
                        dialog.setListener(new CustomDialog.OnCustomDialogClickListener() {
                            @Override
                            public void btn1() {

                            }

                            @Override
                            public void btn2() {
                                try {
                                    if (null != bussinessCardBitmap) {
                                        bussinessCardBitmap.recycle();
                                    }
                                    if (null != headPrortraitBitmap) {
                                        headPrortraitBitmap.recycle();
                                    }
                                } catch (Exception e) {
                                    Lg.print("Exception", e.getMessage());
                                }
                                isRegisterSuccess = true;
                                dialog.dismiss();
                                popActivity();
                                pushActivity(LoginActivity.class);
                            }
                        });
                        dialog.show();
                    } else if (response.code.equals("0")) {
                        String text = response.message;
                        final CustomDialog dialog = new CustomDialog(RegisterVerifyDataActivity.this, 2, false, R.drawable.icon_customdialog_err1, "提交失败!", 0, text, false, false, "", "我知道了");
                        dialog.setListener(new CustomDialog.OnCustomDialogClickListener() {
                            @Override
                            public void btn1() {

                            }

                            @Override
                            public void btn2() {
                                dialog.dismiss();
                            }


                        });
                        dialog.show();
                    } else {
                        // Any other code just shows the message as a toast.
                        toast(response.message);
                        isRegisterSuccess = false;
                    }
                }
            }
        }, req, new UpdateRegisterInfoService());
    }

    /**
     * 企业项目注册，暂未实现
     */
    private void orgRegister() {
    }
}
