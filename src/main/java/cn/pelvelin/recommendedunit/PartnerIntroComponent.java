/*
 * Shows an organisation's introduction screen from two async requests started in initData. The
 * main-page request sends back image URLs; the first one that ends in jpg or png is loaded into
 * the header image. That response is also stored on the ParnerModule singleton and announced with
 * a MAINPAGEDATA broadcast. The detail request fills the address, website, phone, email, WeChat
 * and HTML description views, and each contact row is made visible only when its field is not
 * blank. Phone and email rows open a dialer or mail app unless the user's login_flag is 1, and a
 * toggle clamps or expands the description.
 */
package cn.pelvelin.recommendedunit;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.draberex.BaseComponent;
import cn.com.draberex.BasicActivity;
import cn.com.draberex.net.IBasicAsyncTask;
import cn.com.draberex.tools.Lg;
import cn.com.cninfo.ssxh.R;
import cn.syvavik.service.UrlMgr;
import cn.syvavik.service.request.GetPartnerDataRequest;
import cn.syvavik.service.request.GetPartnerMainPageDataRequest;
import cn.syvavik.service.response.GetIntroDetailResponse;
import cn.syvavik.service.response.GetPartnerMainPageResponse;
import cn.syvavik.service.service.GetPartnerIntroService;
import cn.syvavik.service.service.GetPartnerMainPageDataService;
import cn.pelvelin.NActivity;
import cn.pelvelin.dialog.CustomDialog;
import cn.pelvelin.module.LoginMoudle;
import cn.pelvelin.module.ParnerModule;
import cn.pelvelin.module.ProjectModule;
import cn.pelvelin.util.ConstantUtil;
import cn.pelvelin.util.ImageLoadUtil;
import cn.pelvelin.util.SensorsUtils;
import cn.pelvelin.util.StringUtils;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import org.json.JSONException;

/**
 * 机构介绍
 */
public class PartnerIntroComponent extends BaseComponent {

    /**
     * Action string used both to send the broadcast after main-page data arrives and to filter it
     * in the receiver, so changing it changes both sides.
     */
    public static final String MAINPAGEDATA = "mainpagedata";
    private TextView partner_service_introduction_text;
    private LinearLayout partner_intro_linearlayout_more;
    private ImageView partner_introduction_img_more;
    private TextView partner_introduction_text_more;
    /**
     * Set by the detail callback before initIntroDetail runs; the click handlers read res.entity
     * only at tap time, so they see whichever response was stored last.
     */
    private GetIntroDetailResponse res; // 机构详情信息 response
    private ImageView intro_imgs_vp_partner;    // 机构介绍图片
    private RelativeLayout partner_website_relativelayout;
    private LinearLayout partner_address_relativelayout;
    private View dividing_line2;
    private View dividing_line3;
    private View dividing_line4;
    private View dividing_line5;
    private TextView partner_address;   // 地址
    private TextView partner_website;   // 官网
    private TextView partner_phone; // 电话
    private TextView partner_email; // 邮箱
    private TextView partner_weixin;    // 微信
    private LinearLayout ll_partner_intro_phone;
    private LinearLayout ll_partner_intro_email;
    private LinearLayout ll_partner_intro_weixin;
    /**
     * Prefix joined directly in front of each relative image URL, read once when the component is
     * created.
     */
    private String Server = UrlMgr.Server; // 图片根地址

    /**
     * Last main-page response; it is also copied to ParnerModule so the broadcast receiver can
     * read it.
     */
    GetPartnerMainPageResponse mainpagedata;

    public PartnerIntroComponent(BasicActivity activity) {
        super(activity);
    }

    public PartnerIntroComponent(BasicActivity activity, int showHeader) {
        super(activity);
    }

    public PartnerIntroComponent(BasicActivity activity, View parentView) {
        super(activity);
    }

    @Override
    public int onCreate() {
        // Layout inflated by BaseComponent; every id looked up in initComp must exist in it.
        return R.layout.fragment_introduction;
    }

    @Override
    public void initComp() {
        // Each lookup casts to a concrete widget type, so the layout's element types must match or
        // a ClassCastException is thrown.
        intro_imgs_vp_partner = (ImageView) findViewById(R.id.intro_imgs_vp_partner);
        partner_website_relativelayout = (RelativeLayout) findViewById(R.id.partner_website_relativelayout);
        partner_address_relativelayout = (LinearLayout) findViewById(R.id.partner_address_Linearlayout);
        dividing_line2 = findViewById(R.id.dividing_line2);
        dividing_line3 = findViewById(R.id.dividing_line3);
        dividing_line4 = findViewById(R.id.dividing_line4);
        dividing_line5 = findViewById(R.id.dividing_line5);
        partner_service_introduction_text = (TextView) findViewById(R.id.partner_service_introduction);
        partner_intro_linearlayout_more = (LinearLayout) findViewById(R.id.partner_intro_linearlayout_more);
        partner_introduction_img_more = (ImageView) findViewById(R.id.partner_introduction_img_more);
        partner_introduction_text_more = (TextView) findViewById(R.id.partner_introduction_text_more);
        partner_address = (TextView) findViewById(R.id.partner_address);
        partner_website = (TextView) findViewById(R.id.partner_website);
        partner_phone = (TextView) findViewById(R.id.partner_phone);
        partner_email = (TextView) findViewById(R.id.partner_email);
        partner_weixin = (TextView) findViewById(R.id.partner_weixin);
        ll_partner_intro_phone  = (LinearLayout) findViewById(R.id.ll_partner_intro_phone);
        ll_partner_intro_email  = (LinearLayout) findViewById(R.id.ll_partner_intro_email);
        ll_partner_intro_weixin = (LinearLayout) findViewById(R.id.ll_partner_intro_weixin);
    }

    @Override
    public void initListener() {
        // The toggle reads its state from the label text itself. If the label reads the expand
        // text, the description goes multi-line and the label switches to the collapse text;
        // otherwise the description is clamped back to 5 lines. Both label strings must stay in
        // step with the equals check.
        partner_intro_linearlayout_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(partner_introduction_text_more.getText().toString().equals("查看更多")){
                    partner_service_introduction_text.setSingleLine(false);
                    partner_introduction_text_more.setText("收起内容");
                    partner_introduction_img_more.setBackgroundResource(R.drawable.cancel_more);
                }else {
                    partner_service_introduction_text.setLines(5);
                    partner_introduction_text_more.setText("查看更多");
                    partner_introduction_img_more.setBackgroundResource(R.drawable.show_more);
                }
                // Reports the click to the Sensors analytics auto-tracker after the view has been
                // updated.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    public void initData() {
        // The two requests are started back to back, and their callbacks may arrive in either
        // order; they write to separate fields and views.
        getIntroImgs();
        getIntroDetail();
    }

    //region 获取数据

    /**
     * 获取机构详情信息
     */
    private void getIntroDetail() {
        // Without a network the request is skipped silently, and the detail views keep their
        // layout state.
        if (!activity.isNetworkAvailable()) {
            return;
        }
        // If encryption throws, the exception is only logged and the request is still built with a
        // null encrypt value.
        String encrypt = null;
        try {
            encrypt = StringUtils.getEncrypt("1003", LoginMoudle.getInstance().imei, "", "");
        } catch (Exception e) {
            Lg.print("Exception", e.getMessage());
        }

        GetPartnerDataRequest request = new GetPartnerDataRequest(LoginMoudle.getInstance().sessionId, encrypt);
        // The partner id is read from the ProjectModule singleton, so it must be set before
        // initData runs.
        request.setPartnerId(ProjectModule.getInstance().sparkAccID);

        // The progress bar is shown only for this request and is hidden as the first step of its
        // callback, so every return path below leaves it hidden.
        activity.displayProgressBar();

        activity.async(new IBasicAsyncTask() {

            @Override
            public void callback(Object obj) {
                activity.hiddenProgressBar();
                if (obj == null) {
                    activity.toast(R.string.network_null);
                    return;
                }

                // Stored before any check, so the field holds this response even when a check
                // below returns early.
                res = (GetIntroDetailResponse)obj;

                // The host activity is cast to NActivity, whose checkLogin judges the code and
                // message; a false result ends processing here.
                if( ((NActivity)activity).checkLogin( ((GetIntroDetailResponse)obj).code, ((GetIntroDetailResponse)obj).message) ){
                } else {
                    return;
                }

                // Checks run in order: an empty response, then a code other than "1" (the server
                // message is shown), then an empty entity. Only when all three pass are the views
                // filled.
                if(activity.isEmpty(res)){
                    activity.toast("获取数据失败");
                    return;
                }else if(!"1".equals( res.code )){
                    activity.toast(res.message);
                    return;
                }

                if(activity.isEmpty(res.entity)){
                    activity.toast(res.message);
                    return;
                }

                if ("1".equals(res.code)) {
                    Lg.print("数据获取成功");
                    initIntroDetail();
                }
            }
        }, request, new GetPartnerIntroService());
    }

    /**
     * 获取机构介绍图片
     */
    private void getIntroImgs() {
        if (!activity.isNetworkAvailable()) {
            return;
        }
        String encrypt = null;
        try {
            encrypt = StringUtils.getEncrypt("1003", LoginMoudle.getInstance().imei, "", "");
        } catch (Exception e) {
            Lg.print("Exception", e.getMessage());
        }

        GetPartnerMainPageDataRequest request = new GetPartnerMainPageDataRequest(LoginMoudle.getInstance().sessionId, ProjectModule.getInstance().projectAccId, encrypt);
        // When sparkAccID is null or empty, "0" is sent instead; for example, sparkAccID ""
        // becomes "0".
        request.setPartnerMainPageUrl(ProjectModule.getInstance().sparkAccID != null && !ProjectModule.getInstance().sparkAccID.equals("") ? ProjectModule.getInstance().sparkAccID : "0");

        // Unlike the detail request, this one shows no progress bar.
        activity.async(new IBasicAsyncTask() {

            @Override
            public void callback(Object obj) {

                if (obj == null) {
                    activity.toast(R.string.network_null);
                    return;
                }

                mainpagedata = (GetPartnerMainPageResponse)obj;

                if( ((NActivity)activity).checkLogin( mainpagedata.code, mainpagedata.message ) ){
                } else {
                    return;
                }

                if(activity.isEmpty(mainpagedata)){
                    activity.toast("获取数据失败");
                    return;
                }else if(! mainpagedata.code.equals( "1" )){
                    activity.toast(mainpagedata.message);
                    return;
                }

                if(activity.isEmpty(mainpagedata.entity)){
                    activity.toast(mainpagedata.message);
                    return;
                }

                if ("1".equals(mainpagedata.code)) {
                    // Stored on the singleton before the broadcast, because the receiver reads the
                    // response from ParnerModule rather than from the intent.
                    ParnerModule.getInstance().res = mainpagedata;
                    setConpanyIntroImageView(mainpagedata);

                    // The broadcast carries no extras. A registered receiver here reloads the
                    // image from the singleton, so the image can be loaded a second time.
                    Intent intentMainpagedata = new Intent(MAINPAGEDATA);
                    activity.sendBroadcast(intentMainpagedata);
                }
            }
        }, request, new GetPartnerMainPageDataService());
    }

    /**
     * 填充机构介绍图片
     */
    private void setConpanyIntroImageView(GetPartnerMainPageResponse res) {
        try {
            // Only index 0 is examined because the loop bound is 1. An empty list makes get(0)
            // throw IndexOutOfBoundsException, which the catch below logs.
            if (res.entity.imageUrls != null) {
                for (int i = 0; i < 1; i++) { //  取第一条数据
                    if(activity.isEmpty(res.entity.imageUrls.get(i))){
                        continue;
                    }
                    // The extension is the text after the last dot, lowercased; for example,
                    // "/a/logo.PNG" gives "png". A URL with no dot yields the whole string,
                    // because lastIndexOf returns -1 and substring then starts at 0.
                    String imgEndName = res.entity.imageUrls.get(i).substring(res.entity.imageUrls.get(i).lastIndexOf(".") + 1, res.entity.imageUrls.get(i).length()).toLowerCase(); // 图片扩展名
                    // Only jpg and png are loaded; any other ending, such as jpeg or gif, leaves
                    // the image view unchanged.
                    if (imgEndName.equals("jpg") || imgEndName.equals("png")) {
                        ImageLoadUtil.load(Server + res.entity.imageUrls.get(i) , intro_imgs_vp_partner);// 填充图片地址
                    }
                }
            }

        } catch (Exception e) {
            // Any exception, including a null entity, is logged and the image is left as it was.
            Lg.print("Exception", e.getMessage());
        }
    }

    //endregion

    /**
     * 机构详情信息初始化
     */
    public void initIntroDetail() {
        // Each contact field is shown only when it is non-null and not blank after trim, together
        // with its divider and container. Nothing here hides views again, so a later call with
        // blank fields leaves earlier rows visible.
        if(res != null){
            // 地址
            if (res.entity.address != null
                    && !res.entity.address.trim().equals("")) {
                dividing_line3.setVisibility(View.VISIBLE);
                partner_address_relativelayout.setVisibility(View.VISIBLE);
                partner_address.setText(res.entity.address);
            }
            // 官网地址
            if (res.entity.httpaddr != null
                    && !res.entity.httpaddr.trim().equals("")) {
                dividing_line2.setVisibility(View.VISIBLE);
                partner_website_relativelayout.setVisibility(View.VISIBLE);
                partner_website.setText(res.entity.httpaddr);
            }
            // 电话
            if (res.entity.telephone != null
                    && !res.entity.telephone.trim().equals("")) {
                ll_partner_intro_phone.setVisibility(View.VISIBLE);
                dividing_line4.setVisibility(View.VISIBLE);
                partner_phone.setVisibility(View.VISIBLE);
                // The displayed text carries a label prefix; the dial handler reads the raw
                // telephone from res instead of this text.
                partner_phone.setText("电话:"+res.entity.telephone);
            }
            // The listener is attached whether or not a phone number exists.
            ll_partner_intro_phone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // A login_flag of 1 blocks the action with a no-permission reminder; the click
                    // is still tracked before returning.
                    if (LoginMoudle.getInstance().login_flag == 1) {
                        ((NActivity) activity).showReminderDismissContent("抱歉,您无查看权限!", "#eb5959", true);
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                        return;
                    }

                    // Two-button confirm dialog. btn1 only dismisses it; btn2 dismisses it and
                    // then asks for the CALL_PHONE permission before dialing.
                    final CustomDialog mdialog = new CustomDialog(activity, 2, true, R.drawable.icon_customdialog_phone,
                            "立刻拨打联系电话？",
                            0, "",false,false,"取消",
                            "确定");
                    mdialog.setListener(new CustomDialog.OnCustomDialogClickListener() {
                        @Override
                        public void btn1() {
                            mdialog.dismiss();
                        }

                        @Override
                        public void btn2() {
                            mdialog.dismiss();
                            activity.checkPermission(new BasicActivity.CheckPermListener() {
                                @Override
                                public void superPermission() {
                                    // The number is read from res at tap time and trimmed; for
                                    // example, " 010-1234 " becomes "tel:010-1234".
                                    String phone = res.entity.telephone.trim();
                                    // 神策事件跟踪：用户点击拨打电话行为
                                    try {
                                        // Tracking runs before the call intent is built, and a
                                        // JSONException is only printed, so the call still
                                        // proceeds.
                                        SensorsUtils.track(phone, ConstantUtil.SENSORS_URL + "projectDetail-recommendedUnitList-phone");
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    phone = "tel:"+phone;
                                    Intent intent = new Intent(Intent.ACTION_CALL);
                                    Uri data = Uri.parse(phone);
                                    intent.setData(data);
                                    // isIntentAvailable guards against devices with no handler for
                                    // ACTION_CALL; a toast is shown instead.
                                    if (activity.isIntentAvailable(intent)) {
                                        activity.startActivity(intent);
                                    } else {
                                        activity.toast("没有拨打电话功能");
                                    }
                                }
                            }, R.string.REQUEST_CALL_PERMISSION, "android.permission.CALL_PHONE");
                        }
                    });
                    mdialog.show();

                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
            // email
            if (res.entity.email != null
                    && !res.entity.email.trim().equals("")) {
                ll_partner_intro_email.setVisibility(View.VISIBLE);
                dividing_line5.setVisibility(View.VISIBLE);
                partner_email.setVisibility(View.VISIBLE);
                partner_email.setText("邮箱:"+res.entity.email);
            }
            ll_partner_intro_email.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if (LoginMoudle.getInstance().login_flag == 1) {
                        ((NActivity) activity).showReminderDismissContent("抱歉,您无查看权限!", "#eb5959", true);
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                        return;
                    }
                    // 神策事件跟踪：用户点击电子邮件行为
                    try {
                        // As with the phone row, tracking comes first and a JSONException does not
                        // stop the email intent.
                        SensorsUtils.track(res.entity.email.trim(), ConstantUtil.SENSORS_URL + "projectDetail-recommendedUnitList-email");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    String email = "mailto:"+res.entity.email.trim();
                    Intent intent = new Intent(Intent.ACTION_SENDTO);
                    Uri data = Uri.parse(email);
                    intent.setData(data);
                    if (activity.isIntentAvailable(intent)) {
                        activity.startActivity(intent);
                    } else {
                        activity.toast("没有发送到邮箱功能");
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
            // 微信
            if (res.entity.webchat != null
                    && !res.entity.webchat.trim().equals("")) {
                // The WeChat row gets no divider and no click handler, only its text.
                ll_partner_intro_weixin.setVisibility(View.VISIBLE);
                partner_weixin.setVisibility(View.VISIBLE);
                partner_weixin.setText("微信:"+res.entity.webchat);
            }
            // 机构简介
            if (res.entity.descri != null) {
                // Drops paragraphs that hold only a non-breaking space before HTML parsing; the
                // cleaned text is written back into res.entity.descri.
                res.entity.descri = res.entity.descri.replaceAll("<p>\u00a0</p>", ""); // 去除<p></p>空行
                Spanned spanned = Html.fromHtml(res.entity.descri);
                partner_service_introduction_text.setText(spanned);// 机构介绍
                // The line count is only known after layout, so the check runs in a one-shot
                // global layout listener. The listener removes itself first so it does not repeat
                // on every layout pass.
                partner_service_introduction_text.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        partner_service_introduction_text.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        int lineCount = partner_service_introduction_text.getLineCount();
                        Log.e("intro", "lineCount:" + lineCount);
                        // At five or more lines, the text gets an end ellipsis and the toggle is
                        // shown. Under five lines, the view is set to exactly five lines and the
                        // toggle is hidden; for example, a 3-line description still takes up 5
                        // lines.
                        if (lineCount >= 5) {
                            partner_service_introduction_text.setEllipsize(TextUtils.TruncateAt.END);
                            partner_intro_linearlayout_more.setVisibility(View.VISIBLE);
                        } else {
                            partner_service_introduction_text.setLines(5);
                            partner_intro_linearlayout_more.setVisibility(View.GONE);
                        }
                    }
                });
            }

        }
    }

    /**
     * Reloads the image from ParnerModule, not from the intent, so it depends on the singleton
     * being written before the broadcast is sent.
     */
    private BroadcastReceiver mMainpagedataBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(MAINPAGEDATA)) {
                setConpanyIntroImageView(ParnerModule.getInstance().res);
            }
        }
    };

    /**
     * 动态注册广播
     */
    public void registerMainpagedataBoradcastReceiver() {
        // Registers through activity.getActivity(), while the unregister method below goes through
        // activity directly.
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction(MAINPAGEDATA);
        //注册广播
        activity.getActivity().registerReceiver(mMainpagedataBroadcastReceiver, myIntentFilter);
    }

    public void unRegisterMainpagedataBoradcastReceiver() {
        // Android throws IllegalArgumentException when unregistering a receiver that is not
        // registered, so this call must follow a register call.
        if (mMainpagedataBroadcastReceiver != null) {
            activity.unregisterReceiver(mMainpagedataBroadcastReceiver);
        }
    }
}
