/*
 * First step of an investor registration flow. It collects name, company, email and phone, and can
 * prefill them by uploading a business card photo for server-side parsing. Typing in the company
 * box posts a Handler message that runs an institution search and fills a suggestion list below
 * it. The "next" button writes the form into the shared RegistarModule entity, validates it and
 * only then opens the second step. A broadcast with action FINISH closes the screen; its receiver
 * is registered in onCreate and unregistered in onDestroy.
 */
package cn.pelvelin.registar;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.draberex.BasicActivity;
import cn.com.draberex.listener.IMediaImageUrlListener;
import cn.com.draberex.listener.IMediaPicturesUrlListener;
import cn.com.draberex.net.IBasicAsyncTask;
import cn.com.cninfo.ssxh.R;
import cn.syvavik.service.request.InstitutionSearchRequest;
import cn.syvavik.service.request.UploadImageRequest;
import cn.syvavik.service.response.InstitutionSearchResponse;
import cn.syvavik.service.response.ParseImgResponse;
import cn.syvavik.service.service.InstitutionSearchService;
import cn.syvavik.service.service.ParseImgService;
import cn.pelvelin.NActivity;
import cn.pelvelin.home.LoginActivity;
import cn.pelvelin.home.my.adapter.AsthecompanyAdapter;
import cn.pelvelin.home.my.comp.ContainsEmojiEditText;
import cn.pelvelin.module.LoginMoudle;
import cn.pelvelin.module.RegistarModule;
import cn.pelvelin.project.vo.FileUtil;
import cn.pelvelin.util.CheckTools;
import cn.pelvelin.util.PopUtils;

import com.gyf.immersionbar.ImmersionBar;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;

/**
 * Implements both media listener interfaces so camera captures and gallery picks both come back
 * here; the two callbacks do identical work.
 */
public class OrgRegistarActivity extends NActivity implements IMediaImageUrlListener, IMediaPicturesUrlListener {
    /**
     * Intent action the receiver listens for; broadcasting it from elsewhere closes this screen.
     */
    public static final String FINISH               = "finish";
    private LinearLayout  mytitlebar_left_button;
    private TextView mytitlebar_title;
    private TextView orgregistar_next_login;
    private Button orgregistar_next;
    private ContainsEmojiEditText name_orgregistar,orgregistar_company,orgregistar_mail,orgregistar_phone;


    private RelativeLayout rl_orgregistar_card;
    private ImageView iv_orgregistar_card;
    private TextView tv_orgregistar_card,tv_orgregistar_card_bottom;
    private PopupWindow popupWindow;
    /**
     * Passed unchanged to startCamera and startPictures; this class never reassigns it.
     */
    private int picTypeFlag = 0x01;
    private ListView lv_company;
    /**
     * The same list object is handed to the adapter, so it is cleared and refilled in place and
     * then pushed with adapter.setList.
     */
    private ArrayList<InstitutionSearchResponse.Entity> companyNameList;
    /**
     * companyKey holds the latest company text and is reset to "" in each search callback;
     * oldcompanyKey holds the last picked suggestion and is used to skip searches that only repeat
     * or shorten it.
     */
    private String companyKey,oldcompanyKey;
    private AsthecompanyAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_orgregistar);
        // Makes the status bar transparent with dark icons, using the given view as the status bar
        // spacer.
        ImmersionBar.with(this).statusBarDarkFont(true).transparentBar().statusBarView(R.id.toolbarorgregistar_card).init();
        // Registered here and removed in onDestroy, so the receiver lives as long as the activity.
        registerOrgRegistarBoradcastReceiver();

    }

    @Override
    protected void initComp() {
        // Every field looked up here is used by initListener and the callbacks, so this lookup has
        // to happen before any of them run.
        mytitlebar_left_button = (LinearLayout) this.findViewById(R.id.mytitlebar_left_button);
        mytitlebar_title = (TextView) this.findViewById(R.id.mytitlebar_title);
        mytitlebar_title.setText("投资人注册");
        mytitlebar_left_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        //登录跳转
        orgregistar_next_login = (TextView) this.findViewById(R.id.orgregistar_next_login);
        // Renders the second half in blue so it reads as a link; the whole TextView is the click
        // target.
        orgregistar_next_login.setText(Html.fromHtml("已有账号？<font color = \"#0055cc\">立即登录</font>"));

        //下一步
        orgregistar_next = (Button) this.findViewById(R.id.orgregistar_next);
        //上传名片
         rl_orgregistar_card = (RelativeLayout) this.findViewById(R.id.rl_orgregistar_card);
        //姓名
         name_orgregistar = (ContainsEmojiEditText) this.findViewById(R.id.name_orgregistar);
         //公司
         orgregistar_company = (ContainsEmojiEditText) this.findViewById(R.id.orgregistar_company);
         //邮箱
         orgregistar_mail = (ContainsEmojiEditText) this.findViewById(R.id.orgregistar_mail);
         //电话
        orgregistar_phone = (ContainsEmojiEditText) this.findViewById(R.id.orgregistar_phone);
         //上传名片
        iv_orgregistar_card = (ImageView) this.findViewById(R.id.iv_orgregistar_card);
         //拍照背景
        tv_orgregistar_card = (TextView) this.findViewById(R.id.tv_orgregistar_card);
         //拍照上传
        tv_orgregistar_card_bottom = (TextView) this.findViewById(R.id.tv_orgregistar_card_bottom);

        lv_company = (ListView) this.findViewById(R.id.lv_company);

        companyNameList = new ArrayList<>();

        // The adapter gets companyNameList itself, not a copy built here, so later in-place edits
        // are what it displays.
        adapter = new AsthecompanyAdapter(this, companyNameList);
        lv_company.setAdapter(adapter);
    }

    @Override
    protected void initListener() {
        // Registers this activity for both image result callbacks, from camera and from gallery.
        addMediaImageUrlListener(this);
        addMediaPicturesUrlListener(this);
        lv_company.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The size check keeps get(position) from running on an empty list.
                if (companyNameList!= null && companyNameList.size() > 0) {
                    InstitutionSearchResponse.Entity entity = companyNameList.get(position);
                    String name = entity.name;
                    // Must be set before setText: setText fires afterTextChanged, which then finds
                    // the text equal to oldcompanyKey and sends no search message. Picking "ABC
                    // Capital" stores "ABC Capital", so the resulting text change starts no new
                    // search.
                    oldcompanyKey = name;
                    orgregistar_company.setText(name);
                }

                if (companyNameList!= null && adapter!= null) {
                    // Empties the suggestions after a pick; the list's visibility is not changed
                    // here.
                    companyNameList.clear();
                    adapter.setList(companyNameList);
                }
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });

        orgregistar_company.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Searches when there is no previous pick, or when the text is neither the pick
                // nor a substring of it. With oldcompanyKey "ABC Capital", deleting down to "ABC
                // Cap" sends nothing, while typing "ABC CapX" sends a search.
                companyKey = s.toString();
                int len = companyKey.length();
                if (len >=1) {
                    if (isEmpty(oldcompanyKey)) {
                        // The search is deferred through the Handler, so it runs on the main
                        // thread after this callback returns and reads companyKey as it is then.
                        handler.sendMessage(handler.obtainMessage(10987));
                    } else {
                        if (!companyKey.equals(oldcompanyKey)) {
                            if (!oldcompanyKey.contains(companyKey)) {
                                handler.sendMessage(handler.obtainMessage(10987));
                            }
                        }
                    }

                } else {
                    // An empty box hides the suggestions; the adapter is not notified because the
                    // list is hidden.
                    if (companyNameList!= null && adapter!= null) {
                        companyNameList.clear();
                        lv_company.setVisibility(View.GONE);
                    }

                }
            }
        });

        //上传名片按钮
        rl_orgregistar_card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The card area is passed as the anchor for the photo source popup.
                selectHeadPortrait(rl_orgregistar_card);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        //立即登录
        orgregistar_next_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the login screen without finishing this one.
                pushActivity(LoginActivity.class);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        //下一步按钮
        orgregistar_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkInfo();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Copies the trimmed fields into the shared entity before any check, so the shared record
     * reflects the form even when validation fails. Checks run in order (name, company, email
     * presence, email format, phone presence, phone format) and stop at the first failure with a
     * toast.
     */
    private void checkInfo(){
        // Relies on RegistarModule already holding a non-null parseImgResponse with a non-null
        // entity.
        RegistarModule.getInstance().parseImgResponse.entity.name = name_orgregistar.getText().toString().trim();
        RegistarModule.getInstance().parseImgResponse.entity.company = orgregistar_company.getText().toString().trim();
        RegistarModule.getInstance().parseImgResponse.entity.email = orgregistar_mail.getText().toString().trim();
        RegistarModule.getInstance().parseImgResponse.entity.telephone = orgregistar_phone.getText().toString().trim();
        if (isEmpty( name_orgregistar.getText().toString())){
            toast("姓名不能为空");
            return;
        }
        if (isEmpty( orgregistar_company.getText().toString())){
            toast("公司名称不能为空");
            return;
        }
        if (isEmpty( orgregistar_mail.getText().toString())){
            toast("邮箱不能为空");
            return;
        }
        if (!CheckTools.checkEmail( orgregistar_mail.getText().toString())){
            toast("请输入正确的邮箱地址");
            return;
        }
        if(isEmpty( orgregistar_phone.getText().toString())){
            toast(getString(R.string.err_login_empty_phone));
            return;
        }
        if (!CheckTools.checktel( orgregistar_phone.getText().toString())){
            toast(getString(R.string.err_login_correctphone));
            return;
        }
        // Reached only when every check above has passed.
        pushActivity(OrgRegistarSecondActivity.class);

    }
    @Override
    protected void initData() {
        // Clears any card URL left from an earlier visit, so a URL is present later only if a card
        // is parsed on this visit.
        RegistarModule.getInstance().uploadCardUrlPath = "";
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate.
        unRegisterOrgRegistarBoradcastReceiver();
    }

    @Override
    public void mediaImageUrl(Uri imageUrl) {
        // A null Uri is ignored. Otherwise the Uri is turned into a file path, decoded into a
        // bitmap that becomes the card area background, and the placeholder views are hidden
        // before the upload.
        if (imageUrl == null) {
            return;
        }
        String imagePath = FileUtil.getRealFilePathFromUri(this, imageUrl);
        //通过BitmapFactory的decodeFile方法将图片转换成bitmap,设为名片区域的背景
        Bitmap bm = BitmapFactory.decodeFile(imagePath);
        rl_orgregistar_card.setBackground(new BitmapDrawable(getResources(), bm));
        iv_orgregistar_card.setVisibility(View.GONE);
        tv_orgregistar_card.setVisibility(View.GONE);
        tv_orgregistar_card_bottom.setVisibility(View.GONE);

        parseImg(imagePath);
    }

    @Override
    public void mediaPictureUri(Uri imageUrl) {
        // Gallery counterpart of mediaImageUrl with the same steps: path, background bitmap,
        // hidden placeholders, upload.
        if (imageUrl == null) {
            return;
        }
        String imagePath = FileUtil.getRealFilePathFromUri(this, imageUrl);
        //通过BitmapFactory的decodeFile方法将图片转换成bitmap,设为名片区域的背景
        Bitmap bm = BitmapFactory.decodeFile(imagePath);
        rl_orgregistar_card.setBackground(new BitmapDrawable(getResources(), bm));
        iv_orgregistar_card.setVisibility(View.GONE);
        tv_orgregistar_card.setVisibility(View.GONE);
        tv_orgregistar_card_bottom.setVisibility(View.GONE);
        parseImg(imagePath);
    }

    /**
     * 弹出拍照/相册选择框
     */
    public void selectHeadPortrait(View v) {
        // The popup is built once and reused; its button listeners are attached only at creation.
        if (popupWindow == null) {
            View view = LayoutInflater.from(this).inflate(R.layout.dialog_headportrait, null);
            popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
            popupWindow.setBackgroundDrawable(new ColorDrawable());
            initPopupWindow(view);
        }
        PopUtils.showpop(popupWindow, v);
    }

    public void initPopupWindow(View v) {
        TextView tv_take_photo = (TextView) v.findViewById(R.id.tv_take_photo);
        TextView tv_pick_photo = (TextView) v.findViewById(R.id.tv_pick_photo);
        Button button = (Button) v.findViewById(R.id.tv_cancel);
        tv_take_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                // The camera needs camera and storage permissions, while the gallery path below
                // asks only for storage; each start call runs inside the permission callback.
                checkPermission(new BasicActivity.CheckPermListener() {
                                    @Override
                                    public void superPermission() {
                                        startCamera(picTypeFlag);
                                    }
                                }, R.string.photo_permissions_text,
                        Manifest.permission.CAMERA,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        tv_pick_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                checkPermission(new BasicActivity.CheckPermListener() {
                                    @Override
                                    public void superPermission() {
                                        startPictures(picTypeFlag);
                                    }
                                }, R.string.download_file_permissions_text,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

/*************************解析名片信息*********************************/

    private void  parseImg(String imagePath ){
        LoginMoudle.getInstance().sessionId = "";
        UploadImageRequest uploadImageRequest = new UploadImageRequest(LoginMoudle.getInstance().sessionId,imagePath,"");
        uploadImageRequest.file = "file://"+imagePath;
        // Shown before the async call and hidden first thing in the callback, so it also
        // disappears on a null result.
        displayProgressBar();
        async(new IBasicAsyncTask() {
            @Override
            public void callback(final Object obj) {
                hiddenProgressBar();
                if (obj == null) {
                    return;
                }
                ParseImgResponse result = (ParseImgResponse) obj;
                // Success means code "1" and a non-empty entity. The whole response then replaces
                // the shared parseImgResponse, so checkInfo later writes into the parsed entity.
                // Setting the company text fires afterTextChanged and can start a company search.
                if (!isEmpty(result.code) && "1".equals(result.code)) {
                    if (!isEmpty(result.entity)) {
                        RegistarModule.getInstance().parseImgResponse = result;
                        name_orgregistar.setText(result.entity.name);
                        orgregistar_company.setText(result.entity.company);
                        orgregistar_mail.setText(result.entity.email);
                        orgregistar_phone.setText(result.entity.telephone);
                        // Updated only when the server returns a logo path; otherwise the "" set
                        // in initData stays.
                        if (!isEmpty(result.entity.logoUrlpath)){
                            RegistarModule.getInstance().uploadCardUrlPath = result.entity.logoUrlpath;
                        }
                    }
                }
            }
        }, uploadImageRequest, new ParseImgService());

    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On ACTION_DOWN, hides the keyboard when the touch falls outside the focused EditText and
        // then dispatches normally. Other actions go to the window first and fall back to
        // onTouchEvent.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            //获取当前获得焦点的view
            View v = getCurrentFocus();
            //点击非EditText的地方，收起键盘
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
     * Compares the touch point with the focused field's window rectangle. For a field at left 40,
     * top 300, size 600x120, a touch at (100,350) keeps the keyboard and one at (100,500) hides
     * it. Strict comparisons make the exact edges count as outside. A null or non-EditText focus
     * keeps the keyboard.
     */
    private boolean isShouldHideInput(View v, MotionEvent event) {
        if ((v != null) && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            if (event.getX() > left && event.getX() < right && event.getY() > top && event.getY() < bottom) {
                // 点击的是输入框区域，保留点击EditText的事件
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

    // 消息10987：按当前输入的公司名称发起搜索
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 10987) {
                if (isEmpty(companyKey)) {
                    toast("请输入公司名称");
                } else {
                    InstitutionSearch();
                }
            }
        }
    };

    //名称搜索
    private void InstitutionSearch() {
        // The request is built from companyKey as it stands when the handler runs.
        InstitutionSearchRequest request = new InstitutionSearchRequest(companyKey,"10");
        async1(new IBasicAsyncTask() {
            @Override
            public void callback(final Object obj) {
              // Cleared at the start of every callback, even a failed one, so it never reflects
              // the text of the search that just ran.
              companyKey ="";

                if (obj == null) {
                    return;
                }
                InstitutionSearchResponse result = (InstitutionSearchResponse) obj;
                // A null result or entity shows a failure toast, a code other than "1" is silently
                // ignored, and an empty entity hides the list.
                if (isEmpty(result) || isEmpty(result.entity)) {
                    toast("获取数据失败");
                    return;
                }
                if ("1".equals(result.code)) {
                    if (result.entity.size() > 0) {
                        lv_company.setVisibility(View.VISIBLE);
                        companyNameList.clear();
                        companyNameList.addAll(result.entity);
                        adapter.setList(companyNameList);
                    } else {
                        lv_company.setVisibility(View.GONE);
                    }
                }
            }
        }, request, new InstitutionSearchService());
    }

       /*
        * 注册广播，收到finish时关闭页面
        * */
    public void registerOrgRegistarBoradcastReceiver(){
        // The filter matches only the FINISH action.
        IntentFilter filter = new IntentFilter();
        filter.addAction(FINISH);
        registerReceiver(mOrgRegistarBroadcastReceiver, filter);

    }
    private  BroadcastReceiver mOrgRegistarBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Any other action that reaches this receiver is ignored.
            if (action.equals(FINISH)){
                finish();

            }
        }
    };
    /**
     * 反注册
     */
    public void unRegisterOrgRegistarBoradcastReceiver() {
        if (mOrgRegistarBroadcastReceiver != null){
            unregisterReceiver(mOrgRegistarBroadcastReceiver);
        }
    }
}
