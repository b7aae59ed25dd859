/*
 * Lets the user view and edit an organisation profile: name, region and mobile are display-only,
 * phone, email and website are edited in place, and address and introduction are edited on
 * separate screens. The profile lives in entity, taken from the ParnerModule singleton, while
 * oldEntity is the baseline used to detect unsaved edits. Flags on OrgModule (hasCommit, Commit,
 * upDataLogoUrlpath) link the logo upload, the save and the back path. A logo change runs popup,
 * then permission check, then a camera or gallery Uri callback, then decode, a cache copy and an
 * upload. Back asks to save or discard when fields differ from oldEntity.
 */
package cn.pelvelin.My.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.draberex.BasicActivity;
import cn.com.draberex.listener.IMediaImageUrlListener;
import cn.com.draberex.listener.IMediaPicturesUrlListener;
import cn.com.draberex.net.IBasicAsyncTask;
import cn.com.cninfo.ssxh.R;
import cn.syvavik.service.UrlMgr;
import cn.syvavik.service.request.PartentUserInfoUpdateRequest;
import cn.syvavik.service.request.UploadImageRequest;
import cn.syvavik.service.response.GetScinsparkInfoResponse;
import cn.syvavik.service.response.SaveScinsparkInfoResponse;
import cn.syvavik.service.response.UploadImageResponse;
import cn.syvavik.service.service.SaveScinsparkInfoService;
import cn.syvavik.service.service.UploadImageService;
import cn.pelvelin.NActivity;
import cn.pelvelin.dialog.CustomDialog;
import cn.pelvelin.home.HomeActivity;
import cn.pelvelin.home.my.comp.ContainsEmojiEditText;
import cn.pelvelin.home.my.widget.ImageTools;
import cn.pelvelin.home.my.widget.RoundedImageView;
import cn.pelvelin.module.InformationModel;
import cn.pelvelin.module.LoginMoudle;
import cn.pelvelin.module.NewsModule;
import cn.pelvelin.module.OrgModule;
import cn.pelvelin.module.ParnerModule;
import cn.pelvelin.project.vo.FileUtil;
import cn.pelvelin.util.CheckTools;
import cn.pelvelin.util.ImageLoadUtil;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

/**
 * Receives clicks, field focus changes and the two image Uri callbacks itself, so one instance
 * serves as listener for all of them.
 */
public class PartentDetailActivity extends NActivity implements View.OnClickListener, View.OnFocusChangeListener, IMediaImageUrlListener, IMediaPicturesUrlListener {

    private LinearLayout mytitlebar_left_button;
    private RelativeLayout mytitlebar_right_button;
    private TextView mytitlebar_title;
    private TextView mytitlebar_right_text;
    private RelativeLayout rl_partentdetail_pic, rl_partentdetail_name, rl_partentdetail_region, rl_partentdetail_moble,
            rl_partentdetail_phone, rl_partentdetail_eamil, rl_partentdetail_intent, rl_partentdetail_address, rl_partentdetail_introduce;
    private ContainsEmojiEditText et_partentdetail_phone, et_partentdetail_eamil, et_partentdetail_intent;
    private TextView tv_partentdetail_address;
    private TextView tv_partentdetail_introduce;

    private ImageView iv_partent_detail_top;
    private RoundedImageView iv_partentdetail_pic;
    private TextView in_partentdetail_name;
    private TextView in_partentdetail_region;
    private TextView in_partentdetail_moble;
    private RelativeLayout rl_mytitlebar_title;

    /**
     * The profile being edited; the same object ParnerModule holds, so field writes here are seen
     * by every other reader of ParnerModule.Entity.
     */
    private GetScinsparkInfoResponse.Entity entity;
    /**
     * Baseline copy compared against in isHasCommit; it is never updated from the save response.
     */
    private GetScinsparkInfoResponse.Entity oldEntity;
    /**
     * Set after the first setUserInfo so later resumes do not overwrite what the user typed in the
     * three edit fields.
     */
    private boolean editFieldsFilled;
    private LayoutInflater layoutInflater;
    /**
     * Created on first use in updatePic and reused for each later logo change.
     */
    private PopupWindow popWindow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_partentdetail);
        initImmersionBar(true);
    }

    @Override
    protected void initComp() {
        layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mytitlebar_left_button = (LinearLayout) findViewById(R.id.mytitlebar_left_button);
        mytitlebar_right_button = (RelativeLayout) findViewById(R.id.mytitlebar_right_button);
        mytitlebar_right_text = (TextView) findViewById(R.id.mytitlebar_right_text);
        mytitlebar_title = (TextView) findViewById(R.id.mytitlebar_title);
        mytitlebar_title.setText("我的资料");
        mytitlebar_right_text.setText("保存");

        // The title bar's back button goes through the same unsaved-change check as the hardware
        // back key.
        mytitlebar_left_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hasCommit();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        // Save runs commit directly, with no dialog.
        mytitlebar_right_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                commit();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        rl_partentdetail_pic = (RelativeLayout) findViewById(R.id.rl_partentdetail_pic);
        rl_partentdetail_name = (RelativeLayout) findViewById(R.id.rl_partentdetail_name);
        rl_partentdetail_region = (RelativeLayout) findViewById(R.id.rl_partentdetail_region);
        rl_partentdetail_moble = (RelativeLayout) findViewById(R.id.rl_partentdetail_moble);
        rl_partentdetail_phone = (RelativeLayout) findViewById(R.id.rl_partentdetail_phone);
        rl_partentdetail_eamil = (RelativeLayout) findViewById(R.id.rl_partentdetail_eamil);
        rl_partentdetail_intent = (RelativeLayout) findViewById(R.id.rl_partentdetail_intent);
        rl_partentdetail_address = (RelativeLayout) findViewById(R.id.rl_partentdetail_address);
        rl_partentdetail_introduce = (RelativeLayout) findViewById(R.id.rl_partentdetail_introduce);
        et_partentdetail_phone = (ContainsEmojiEditText) findViewById(R.id.et_partentdetail_phone);
        et_partentdetail_eamil = (ContainsEmojiEditText) findViewById(R.id.et_partentdetail_eamil);
        et_partentdetail_intent = (ContainsEmojiEditText) findViewById(R.id.et_partentdetail_intent);
        tv_partentdetail_address = (TextView) findViewById(R.id.tv_partentdetail_address);
        tv_partentdetail_introduce = (TextView) findViewById(R.id.tv_partentdetail_introduce);
        iv_partent_detail_top = (ImageView) findViewById(R.id.iv_partent_detail_top);
        iv_partentdetail_pic = (RoundedImageView) findViewById(R.id.iv_partentdetail_pic);
        in_partentdetail_name = (TextView) findViewById(R.id.in_partentdetail_name);
        in_partentdetail_region = (TextView) findViewById(R.id.in_partentdetail_region);
        in_partentdetail_moble = (TextView) findViewById(R.id.in_partentdetail_moble);

        et_partentdetail_phone = (ContainsEmojiEditText) findViewById(R.id.et_partentdetail_phone);
        et_partentdetail_eamil = (ContainsEmojiEditText) findViewById(R.id.et_partentdetail_eamil);
        et_partentdetail_intent = (ContainsEmojiEditText) findViewById(R.id.et_partentdetail_intent);
        tv_partentdetail_address = (TextView) findViewById(R.id.tv_partentdetail_address);
        tv_partentdetail_introduce = (TextView) findViewById(R.id.tv_partentdetail_introduce);

    }

    /**
     * Phone, email and website rows are not given the click listener; their edit fields get it
     * instead, and onClick ignores them through its default branch.
     */
    @Override
    protected void initListener() {
        rl_partentdetail_pic.setOnClickListener(this);
        rl_partentdetail_name.setOnClickListener(this);
        rl_partentdetail_region.setOnClickListener(this);
        rl_partentdetail_moble.setOnClickListener(this);
        rl_partentdetail_address.setOnClickListener(this);
        rl_partentdetail_introduce.setOnClickListener(this);

        et_partentdetail_phone.setOnClickListener(this);
        et_partentdetail_phone.setOnFocusChangeListener(this);
        et_partentdetail_eamil.setOnClickListener(this);
        et_partentdetail_eamil.setOnFocusChangeListener(this);
        et_partentdetail_intent.setOnClickListener(this);
        et_partentdetail_intent.setOnFocusChangeListener(this);
        // Registers this activity to receive the image Uri delivered after startCamera or
        // startPictures.
        addMediaImageUrlListener(this);
        addMediaPicturesUrlListener(this);
    }

    /**
     * setUserInfo dereferences entity and the views, so this and initComp must have run before the
     * first onResume.
     */
    @Override
    protected void initData() {
        entity = ParnerModule.getInstance().Entity;
        oldEntity = ParnerModule.getInstance().OldEntity;
        // Lets the first setUserInfo load the server logo; uploadImage clears this while an upload
        // is pending.
        OrgModule.getInstance().upDataLogoUrlpath = true;
    }

    //按下时若点击位置在当前输入框之外，则隐藏软键盘
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On a touch-down outside the focused EditText the keyboard is hidden, but the event is
        // still dispatched normally so the touched view gets it.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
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
        // Reached for non-down events only when no view in the window consumed them.
        return onTouchEvent(ev);
    }

    //返回true,表示用户点击到了当前输入框以外的地方,需要隐藏软键盘
    private boolean isShouldHideInput(View v, MotionEvent event) {
        // Only an EditText with focus can trigger hiding; any other or null focus returns false.
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            // Strict bounds, so the edge counts as outside: a field at left 100, top 200, 300 wide
            // and 50 high gives right 400 and bottom 250; a touch at (250, 230) returns false and
            // one at (250, 260) returns true.
            return !(event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom);
        }
        return false;
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Clearing Commit here means a save made earlier no longer suppresses the unsaved-changes
        // dialog once the screen is shown again.
        OrgModule.getInstance().Commit = false;
        // Runs on every resume, including the return from the address and introduction screens.
        // The phone, email and website fields are filled from entity only on the first resume.
        setUserInfo();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_partentdetail_pic:
                updatePic(rl_partentdetail_pic);
                break;
            // Name, region and mobile cannot be edited here; these rows only show a hint toast.
            case R.id.rl_partentdetail_name:
                toast("如需修改全称请联系客服小秘书");
                break;
            case R.id.rl_partentdetail_region:
                toast("如需修改所在地区请联系客服小秘书");
                break;
            case R.id.rl_partentdetail_moble:
                toast("如需修改手机号码请联系客服小秘书");
                break;
            // Address and introduction are edited on their own screens; setUserInfo rereads
            // entity.address and entity.descri on return.
            case R.id.rl_partentdetail_address:
                pushActivity(MyPartentAddressActivity.class);
                break;
            case R.id.rl_partentdetail_introduce:
                pushActivity(MyPartentIntrduceActivity.class);
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Validates a field when it loses focus but only warns; nothing is blocked and no state
     * changes, since commit checks the same rules again.
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        switch (v.getId()) {
            case R.id.et_partentdetail_phone:
                if (!hasFocus) {
                    if (isEmpty(et_partentdetail_phone.getText().toString())) {
                        toast("联系电话不能为空");
                        return;
                    }
                }
                break;
            case R.id.et_partentdetail_eamil:
                if (!hasFocus) {
                    if (isEmpty(et_partentdetail_eamil.getText().toString())) {
                        toast("邮箱不能为空");
                        return;
                    } else {
                        // Email is checked for format only when non-empty.
                        if (!CheckTools.checkEmail(et_partentdetail_eamil.getText().toString()))
                            toast("请输入正确的邮箱地址");

                    }
                }
                break;
            case R.id.et_partentdetail_intent:
                if (!hasFocus) {
                    if (isEmpty(et_partentdetail_intent.getText().toString())) {
                        toast("网址不能为空");
                        return;
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Sends the "getData" broadcast whenever this screen is destroyed, whether or not anything
        // was saved.
        sendBroadcast(new Intent("getData"));
    }

    public void updatePic(View parent) {
        // The layout is inflated and wired only once; later calls just reshow the same popup.
        if (popWindow == null) {
            View view = layoutInflater.inflate(R.layout.dialog_headportrait,
                    null);
            popWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
            initPop(view);
        }
        popWindow.setFocusable(true);
        popWindow.setOutsideTouchable(true);
        // A background drawable is set together with outside-touchable so a touch outside the
        // popup can dismiss it.
        popWindow.setBackgroundDrawable(new BitmapDrawable());
        popWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);//PopupWindow加软键盘自动适应
        popWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);
    }

    /**
     * Wires the three buttons of the logo popup; each dismisses the popup first so it is gone
     * before any permission prompt or picker appears.
     */
    public void initPop(View view) {
        TextView tvTakePhoto = (TextView) view.findViewById(R.id.tv_take_photo);
        TextView tvPickPhoto = (TextView) view.findViewById(R.id.tv_pick_photo);
        Button tvCancel = (Button) view.findViewById(R.id.tv_cancel);

        tvTakePhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popWindow.dismiss();
                // The camera needs both camera and storage permission; startCamera runs only once
                // the base class reports them granted.
                checkPermission(new BasicActivity.CheckPermListener() {
                    @Override
                    public void superPermission() {
                        startCamera(0);
                    }
                }, R.string.photo_permissions_text, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);

            }
        });

        tvPickPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popWindow.dismiss();
                // Picking from the gallery asks only for storage permission.
                checkPermission(new BasicActivity.CheckPermListener() {
                    @Override
                    public void superPermission() {
                        startPictures(0);
                    }
                }, R.string.download_file_permissions_text, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);

            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                popWindow.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(arg0);
            }
        });
    }

    /**
     * A null Uri, for example from a cancelled pick, is ignored with no message.
     */
    @Override
    public void mediaPictureUri(Uri uri) {
        if (uri == null) {
            return;
        }
        String imagePath = FileUtil.getRealFilePathFromUri(this, uri);
        // Decodes the file at full size before it is saved and uploaded through settingPic.
        Bitmap pic = BitmapFactory.decodeFile(imagePath);
        settingPic(pic);
    }

    @Override
    public void mediaImageUrl(Uri mImageUri) {
        if (mImageUri == null) {
            return;
        }
        String imagePath = FileUtil.getRealFilePathFromUri(this, mImageUri);
        Bitmap pic = BitmapFactory.decodeFile(imagePath);
        settingPic(pic);
    }

    /**
     * Writes the bitmap to a cache file, records that path in ParnerModule.localLogoUrlpath, then
     * uploads the cache file rather than the original image.
     */
    private void settingPic(Bitmap pic) {
        String cameraPath = getImgFilePath("/Cache/");
        ImageTools.savePhotoToSDCard(pic, cameraPath);
        ParnerModule.getInstance().localLogoUrlpath = cameraPath;
        uploadImage(cameraPath);
    }

    /**
     * Uploads the logo file and, on code "1", stores the returned server-relative path in
     * entity.logoUrlPath; the profile itself is not saved until commit.
     */
    private void uploadImage(String imagePath) {

        if (isEmpty(imagePath)) {
            toast("上传失败，请重新上传");
            return;
        }

        // While false, setUserInfo will not reload the logo from entity, so a resume during the
        // upload cannot replace the new image with the old one; on a failed upload it stays false.
        OrgModule.getInstance().upDataLogoUrlpath = false;
        UploadImageRequest request = new UploadImageRequest(LoginMoudle.getInstance().sessionId, imagePath, "");
        displayProgressBar();
        async(new IBasicAsyncTask() {
            @Override
            public void callback(Object responseObj) {
                hiddenProgressBar();
                if (responseObj == null) {
                    toast("上传失败，请重新上传");
                    return;
                }
                UploadImageResponse response = (UploadImageResponse) responseObj;
                // Only code "1" counts as success; any other code shows the server's message and
                // leaves entity unchanged.
                if ("1".equals(response.code)) {
                    toast("头像修改成功");
                    // A new logo counts as an unsaved change, so leaving afterwards prompts to
                    // save.
                    OrgModule.getInstance().hasCommit = true;
                    // The stored path has no server prefix, so commit sends it unchanged and
                    // setUserInfo's prefix check will not reload it later; the image is loaded
                    // directly below instead.
                    entity.logoUrlPath = response.entity;
                    OrgModule.getInstance().upDataLogoUrlpath = true;
                    InformationModel.getInstance().isUpdate = true;
                    LoginMoudle.getInstance().isDataIsComplete = true;
                    ImageLoadUtil.load(UrlMgr.Server + response.entity, iv_partentdetail_pic);
                } else {
                    toast(response.message);
                }
            }
        }, request, new UploadImageService());
    }


    /**
     * Copies entity into the views; empty values leave the view's current text in place instead of
     * clearing it.
     */
    private void setUserInfo() {
        if (!isEmpty(entity.picUrlPath))
            ImageLoadUtil.load(entity.picUrlPath, R.drawable.ico_project_img, iv_partent_detail_top);
        // The logo is loaded only when no upload is pending and the path is a full server URL
        // containing UrlMgr.Server.
        if (OrgModule.getInstance().upDataLogoUrlpath && !isEmpty(entity.logoUrlPath) && entity.logoUrlPath.contains(UrlMgr.Server)) {
            ImageLoadUtil.load(entity.logoUrlPath, R.drawable.ico_org, iv_partentdetail_pic);
        }
        if (!isEmpty(entity.name)) in_partentdetail_name.setText(entity.name);
        if (!isEmpty(entity.area)) in_partentdetail_region.setText(entity.area);
        if (!isEmpty(entity.mobile)) in_partentdetail_moble.setText(entity.mobile);
        // The editable fields are filled from entity once; after that they keep the user's typing
        // across resumes.
        if (!editFieldsFilled) {
            if (!isEmpty(entity.telephone)) et_partentdetail_phone.setText(entity.telephone);
            if (!isEmpty(entity.email)) et_partentdetail_eamil.setText(entity.email);
            if (!isEmpty(entity.httpaddr)) et_partentdetail_intent.setText(entity.httpaddr);
            editFieldsFilled = true;
        }
        // Address and introduction are refreshed on every resume so changes made to entity on
        // their screens show here.
        if (!isEmpty(entity.address)) tv_partentdetail_address.setText(entity.address);
        if (!isEmpty(entity.descri)) tv_partentdetail_introduce.setText(entity.descri);


    }

    /**
     * Validates the logo path and every field in order, stopping at the first failure with a
     * toast, then sends the update and on success copies the server's values into entity and goes
     * to HomeActivity.
     */
    private void commit() {
        String logo = "";
        //去掉服务器前缀，得到提交用的logo路径
        if (!isEmpty(entity.logoUrlPath)) {

            // A full URL loses its server prefix: UrlMgr.Server + "fileUpload/a/b.png" becomes
            // "fileUpload/a/b.png"; a relative path is sent as it is.
            if (entity.logoUrlPath.contains(UrlMgr.Server)) {
                logo = entity.logoUrlPath.replace(UrlMgr.Server, "");
            } else {
                logo = entity.logoUrlPath;
            }
        } else logo = entity.logoUrlPath;

        if (!isEmpty(entity.logoUrlPath)) {
            if (entity.logoUrlPath.length() > 0) {
                // A path equal to the bare server prefix, or one without "fileUpload", counts as
                // no logo set.
                if (entity.logoUrlPath.equals(UrlMgr.Server)) {
                    toast(R.string.isnulllogourl);
                    return;
                }
                if (entity.logoUrlPath.trim().contains("fileUpload") == false) {
                    toast(R.string.isnulllogourl);
                    return;
                }

                //取出logo文件名(不含扩展名)
                String logoStringVal = entity.logoUrlPath.substring(entity.logoUrlPath.lastIndexOf("/") + 1).replaceAll("\\.[^.]*$", "") + "";
                // The file name is taken after the last "/" with its last extension removed, so
                // ".../defaultLogo.png" gives "defaultLogo" and is rejected as the placeholder
                // logo.
                if (!isEmpty(logoStringVal)) {
                    if ("defaultLogo".equals(logoStringVal)) {
                        toast(R.string.isnulllogourl);
                        return;
                    }

                }

            }

            // Phone, email and website are read from the edit fields, while address and
            // introduction come from entity because they are edited on other screens.
            String phone = et_partentdetail_phone.getText().toString();
            if (isEmpty(phone)) {
                toast("联系电话不能为空");
                return;
            }

            String email = et_partentdetail_eamil.getText().toString();
            if (isEmpty(email)) {
                toast("电子邮箱不能为空");
                return;
            } else {
                if (!CheckTools.checkEmail(email)) {
                    toast("请输入正确的邮箱地址");
                    return;
                }
            }

            String site = et_partentdetail_intent.getText().toString();
            if (isEmpty(site)) {
                toast("网址不能为空");
                return;
            }

            String address = entity.address;
            if (isEmpty(address)) {
                toast("详细地址不能为空");
                return;
            }

            String intr = entity.descri;
            if (isEmpty(intr)) {
                toast("单位/机构介绍不能为空");
                return;
            }


            // The logo sent is the prefix-stripped value computed above, not entity.logoUrlPath.
            PartentUserInfoUpdateRequest request = new PartentUserInfoUpdateRequest(LoginMoudle
                    .getInstance().sessionId, logo, phone, email, site, address, intr);
            displayProgressBar();
            async(new IBasicAsyncTask() {
                @Override
                public void callback(Object responseObj) {
                    hiddenProgressBar();
                    if (responseObj == null) {
                        toast("修改失败,请检查网络!");
                        return;
                    }
                    SaveScinsparkInfoResponse response = (SaveScinsparkInfoResponse) responseObj;
                    // checkLogin sees the code and message before the success check, for every
                    // response that is not null.
                    checkLogin(response.code, response.message);
                    if ("1".equals(response.code)) {
                        toast("修改个人资料成功");
                        InformationModel.getInstance().isUpdate = true;
                        OrgModule.getInstance().hasCommit = false;
                        // While Commit is true, the back path skips the unsaved-changes dialog.
                        OrgModule.getInstance().Commit = true;
                        // Writes the server's saved values back into the shared entity; oldEntity
                        // keeps its earlier values.
                        entity.logoUrlPath = response.entity.logoUrlpath;
                        entity.telephone = response.entity.telephone;
                        entity.email = response.entity.email;
                        entity.httpaddr = response.entity.httpaddr;
                        entity.address = response.entity.address;
                        entity.descri = response.entity.descri;
                        // The move to HomeActivity waits 500 ms, leaving time for the success
                        // toast to show first.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                NewsModule.getInstance().tabTag = 50000;
                                pushActivity(HomeActivity.class);
                            }
                        }, 500);

                    } else {
                        toast(response.message);
                    }

                }
            }, request, new SaveScinsparkInfoService());
        } else {
            toast(R.string.isnulllogourl);
        }

    }

    /**
     * Runs on every back action: if any field differs from oldEntity and no save has succeeded
     * since the last resume, asks whether to save; otherwise leaves the screen.
     */
    private void hasCommit() {
        isHasCommit();
        // Commit set by a successful save suppresses the dialog even though oldEntity still holds
        // the pre-save values.
        if (OrgModule.getInstance().hasCommit && !OrgModule.getInstance().Commit) {
            final CustomDialog dialog = new CustomDialog(this, 2, false, R.drawable.icon_customdialog_err2, "你有更改后未保存的资料!", 0, "是否保存？", false, false, "暂不保存", "保存");
            dialog.setListener(new CustomDialog.OnCustomDialogClickListener() {
                @Override
                public void btn1() {
                    dialog.dismiss();
                    OrgModule.getInstance().hasCommit = false;
                    NewsModule.getInstance().tabTag = 50000;
                    pushActivity(HomeActivity.class);
                }

                @Override
                public void btn2() {
                    dialog.dismiss();
                    // The flag is cleared before validating, but isHasCommit recomputes it on the
                    // next back action, so a failed check here does not lose the prompt.
                    OrgModule.getInstance().hasCommit = false;
                    String phone = et_partentdetail_phone.getText().toString();
                    if (isEmpty(phone)) {
                        toast("联系电话不能为空");
                        return;
                    }

                    String email = et_partentdetail_eamil.getText().toString();
                    if (isEmpty(email)) {
                        toast("电子邮箱不能为空");
                        return;
                    } else {
                        if (!CheckTools.checkEmail(email)) {
                            toast("请输入正确的邮箱地址");
                            return;
                        }
                    }

                    String site = et_partentdetail_intent.getText().toString();
                    if (isEmpty(site)) {
                        toast("网址不能为空");
                        return;
                    }

                    String address = entity.address;
                    if (isEmpty(address)) {
                        toast("详细地址不能为空");
                        return;
                    }

                    String intr = entity.descri;
                    if (isEmpty(intr)) {
                        toast("单位/机构介绍不能为空");
                        return;
                    }
                    // commit repeats these checks and also checks the logo, so a missing or
                    // default logo can still stop the save here.
                    commit();
                }

            });
            dialog.show();
        } else {
            // With either login flag at 1 the user is sent to HomeActivity after an "action_name"
            // broadcast instead of simply returning to the previous screen.
            if (LoginMoudle.getInstance().login_preference == 1 || LoginMoudle.getInstance().login_recommand == 1) {
                sendBroadcast(new Intent("action_name"));

                NewsModule.getInstance().tabTag = 50000;
                pushActivity(HomeActivity.class);

            } else {
                popActivity();
            }

        }
    }

    /**
     * Sets hasCommit to true at the first field that differs from oldEntity and returns; it never
     * clears the flag, which happens only in the dialog buttons and after a successful save.
     */
    private void isHasCommit() {

        String phone = getNull(et_partentdetail_phone.getText().toString());
        // Also writes the normalised value back into oldEntity, so afterwards its empty fields
        // hold "" instead of their earlier value.
        oldEntity.telephone = getNull(oldEntity.telephone);
        if (!phone.equals(oldEntity.telephone)) {
            OrgModule.getInstance().hasCommit = true;
            return;
        }
        String email = getNull(et_partentdetail_eamil.getText().toString());
        oldEntity.email = getNull(oldEntity.email);
        if (!email.equals(oldEntity.email)) {
            OrgModule.getInstance().hasCommit = true;
            return;
        }

        String site = getNull(et_partentdetail_intent.getText().toString());
        oldEntity.httpaddr = getNull(oldEntity.httpaddr);
        if (!site.equals(oldEntity.httpaddr)) {
            OrgModule.getInstance().hasCommit = true;
            return;
        }

        String adress = getNull(entity.address);
        oldEntity.address = getNull(oldEntity.address);
        if (!adress.equals(oldEntity.address)) {
            OrgModule.getInstance().hasCommit = true;
            return;
        }

        String intro = getNull(entity.descri);
        oldEntity.descri = getNull(oldEntity.descri);
        // The introduction only counts as changed when the baseline had one, so adding a first
        // introduction does not trigger the prompt.
        if (!isEmpty(oldEntity.descri) && !intro.equals(oldEntity.descri)) {
            OrgModule.getInstance().hasCommit = true;
            return;
        }
    }

    /**
     * Maps any value isEmpty reports as empty to "", so an unset field and an empty edit field
     * compare as equal in isHasCommit.
     */
    private String getNull(String str) {
        return isEmpty(str) ? "" : str;
    }

    /**
     * The back key runs the unsaved-change check; other keys are passed on to the base class.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            hasCommit();
        }
        return super.onKeyUp(keyCode, event);
    }
}
