/*
 * Shows the detail page of one event: a video header, a sign-up button, up to five sign-up
 * avatars, a description, project and partner lists, and the organising units. initData first
 * resolves videoId from VideoModule or from the "ID" query of the intent URI. It then sends the
 * sign-up status request and the detail request. The detail callback stores the reply in res,
 * which initShare, initVideoPlayComp, setBmInvtpersnList, setDescri, initProjectsList and
 * initPartner all read. State is shared with other screens through the LoginMoudle, VideoModule,
 * ProjectModule and OrgModule singletons. A receiver registered in onCreate and removed in
 * onDestroy re-runs ActRegisterStatus whenever a VIDEODETAIL_ACTREG broadcast arrives.
 */
package cn.pelvelin.video.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.draberex.net.IBasicAsyncTask;
import cn.com.draberex.tools.CacheUtil;
import cn.com.draberex.tools.Lg;
import cn.com.cninfo.ssxh.R;
import cn.syvavik.service.UrlMgr;
import cn.syvavik.service.request.ActRegisterStatusRequest;
import cn.syvavik.service.request.GetActivityByMobileRequest;
import cn.syvavik.service.request.GetInvestorsPersonalDataRequest;
import cn.syvavik.service.request.GetVideoDetailRequest;
import cn.syvavik.service.request.ShenCeSignInActRequest;
import cn.syvavik.service.response.ActRegisterStatusResponse;
import cn.syvavik.service.response.GetSecretaryResponse;
import cn.syvavik.service.response.GetVideoDetailResponse;
import cn.syvavik.service.response.LoginResponse;
import cn.syvavik.service.response.OrgUserInfoResponse;
import cn.syvavik.service.service.ActRegisterStatusService;
import cn.syvavik.service.service.GetActivityByMobileService;
import cn.syvavik.service.service.GetInvestorsUserInfoService;
import cn.syvavik.service.service.GetVideoDetailService;
import cn.syvavik.service.service.ShenCeSignInActService;
import cn.pelvelin.NActivity;
import cn.pelvelin.Web.WebViewVideoFullViewActivity;
import cn.pelvelin.dialog.CustomDialog;
import cn.pelvelin.dialog.VisitorVideoDialog;
import cn.pelvelin.dialog.view.showShareDialog;
import cn.pelvelin.home.HomeActivity;
import cn.pelvelin.home.LoginActivity;
import cn.pelvelin.module.LoginMoudle;
import cn.pelvelin.module.NewsModule;
import cn.pelvelin.module.OrgModule;
import cn.pelvelin.module.ProjectModule;
import cn.pelvelin.module.VideoModule;
import cn.pelvelin.module.VideoProjectModule;
import cn.pelvelin.util.ConstantUtil;
import cn.pelvelin.util.ImageLoadUtil;
import cn.pelvelin.util.SensorsUtils;
import cn.pelvelin.util.StringUtils;
import cn.pelvelin.video.NewActVideoPlayComponent;
import cn.pelvelin.video.adapter.VideoProjectAdapter;
import cn.pelvelin.video.adapter.VideounitAdapter;
import cn.pelvelin.video.view.ListViewForScrollView;
import cn.pelvelin.vnextproject.adapter.VnexVideoProjectAdapter;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.umeng.analytics.MobclickAgent;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;

/**
 * 视频详情Activity
 */
public class NewVideoDetailActivity extends NActivity {
    private LinearLayout mytitlebar_left_button;//标题栏左按钮
    private RelativeLayout mytitlebar_right_button;//标题栏右按钮
    private TextView mytitlebar_right_text;//标题栏右text
    private ImageView mytitlebar_right_shape;//标题栏右ImageView
    private TextView mytitlebar_title;//标题栏标题
    /**
     * Set to true by getInitData only when videoId was empty in VideoModule and had to be read
     * from the intent URI.
     */
    private boolean isOutOpen = false;
    private NewActVideoPlayComponent playcomp;//视频头部组件，标题，图片，是否播放等功能
    /**
     * The broadcast action that mNewVideoDetailBroadcastReceiver listens for; sending an intent
     * with it makes this screen request the sign-up status again and relabel btn_signup.
     */
    public static final String VIDEODETAIL_ACTREG = "ActRegisterStatus";//报名状态广播消息

    /**
     * Static, so it is copied from UrlMgr.Server once when the class is initialised and is shared
     * by every instance.
     */
    public static String Server = UrlMgr.Server;
    /**
     * Holds the share picture address taken from res.entity.picUrl after replacehttps, not an
     * image object; it stays null until initShare finds a non-empty picUrl.
     */
    private String bitmap;
    /**
     * id, title and shareContent are filled by initShare and passed to popSharewin; each keeps its
     * previous value when the matching response field is empty.
     */
    private String id;
    private String title;//标题
    private String shareContent;//内容

    private LinearLayout ll_activity_newvideo_singnupinfo;

    /**
     * Built once when the instance is created, from whatever VideoModule.videoId holds at that
     * moment; later changes to videoId do not rebuild it.
     */
    public String url_video_duo = Server + "/appShare/projRoadShowShare.do?roadShowId=" + VideoModule.getInstance().videoId;
    /**
     * The last detail response, null until a getVideoDetail reply arrives; GotoVideo, initShare,
     * initProjectsList and the other render steps read it rather than a parameter.
     */
    private GetVideoDetailResponse res;
    private LinearLayout title_newvideo_project_list;//项目列表title
    private ListViewForScrollView list_newvideo_project_list;//项目列表
    /**
     * Created in initComp and then only cleared and refilled, so the VideoProjectAdapter and the
     * item click listener keep reading the same list object after each new response.
     */
    private ArrayList<GetVideoDetailResponse.Projectenps> listData;
    private ListViewForScrollView list_newvideo_unit_list;//合作伙伴列表
    private RelativeLayout btn_signup;//报名按钮
    private ImageView iv_signup_press;
    private TextView tv_signup_press;
    private LinearLayout ll_relate_project_list_title;
    private LinearLayout ll_activity_project_relate;
    private ImageView image_activity_project_relate_info;
    private TextView tv_activity_project_relate_info;

    private View view_divide_line;
    private TextView tv_activity_project_relate_descri;
    private LinearLayout ll_activity_project_relate_descri;
    private LinearLayout ll_unitcontent;
    /**
     * Five fixed avatar slots; setBmInvtpersnList fills them from entries 0 to 4 of
     * bmInvtpersnList, and any entries beyond the fifth are not shown.
     */
    private RelativeLayout bminvtpersn_item1;
    private RelativeLayout bminvtpersn_item2;
    private RelativeLayout bminvtpersn_item3;
    private RelativeLayout bminvtpersn_item4;
    private RelativeLayout bminvtpersn_item5;
    private LinearLayout ll_bminvtpersn;
    private View ll_extra_p_partner;

    /**
     * Each row wraps one unit text below; initPartner hides a row when its response field is empty
     * and nothing here makes a hidden row visible again.
     */
    private RelativeLayout rl_guidingunit;
    private RelativeLayout rl_hostunit;
    private RelativeLayout rl_organizer;
    private RelativeLayout rl_coorganizer;
    private RelativeLayout rl_supportUnit;
    private RelativeLayout rl_otheUnit;

    private TextView tv_guidingunit;// 指导单位
    private TextView tv_hostunit;// 主办方
    private TextView tv_organizer;// 承办单位
    private TextView tv_coorganizer;// 协助单位
    private TextView tv_supportUnit;
    private TextView tv_otheUnit;//特别鸣谢

    /**
     * Resolved by getInitData and sent with the sign-up status request, the mobile check and, as
     * the page number, the detail request; initShare also copies it into id.
     */
    private String videoId;

    /**
     * Touch-down coordinates saved by dispatchTouchEvent and compared with the touch-up position
     * to detect a right swipe.
     */
    private float downX;
    private float downY;

    /**
     * Holds the trimmed "partnerCompChange" extra, or stays empty when the extra is missing or
     * blank.
     */
    private String prePartnerCompTag = "";
    /**
     * Starts empty rather than null so the equals("1") test in the detail callback works even when
     * VideoModule has no value.
     */
    private String projActivity = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The receiver is registered before the layout is set and stays registered until onDestroy
        // unregisters it.
        super.onCreate(savedInstanceState);
        registerNewVideoDetailBoradcastReceiver();
        setContentView(R.layout.activity_newdetail);
        initImmersionBar(true);

        //获取传递的字符串
        String str = getIntent().getStringExtra("partnerCompChange");
        // trim() both rejects blank extras and strips padding, so "  abc " is stored as "abc"
        // while "   " leaves the tag empty.
        if (str != null && !"".equals(str.trim())) {
            prePartnerCompTag = str.trim();
        }

        // ISWINNER is incremented once for every creation of this screen.
        LoginMoudle.getInstance().ISWINNER++;
        // login_home runs when isOut is set, or when getWxhost() is true and login_flag is still
        // -1; with getWxhost() true, login_flag 2 and isOut false, it is skipped.
        if (getWxhost() || LoginMoudle.getInstance().isOut) {
            if (LoginMoudle.getInstance().login_flag == -1 || LoginMoudle.getInstance().isOut) {
                login_home();
            }
        }
    }

    @Override
    protected void initComp() {
        // Only a non-empty value overwrites the field, so it keeps its empty default otherwise.
        if (!isEmpty(VideoModule.getInstance().projActivity)) {
            projActivity = VideoModule.getInstance().projActivity;
        }
        mytitlebar_left_button = (LinearLayout) findViewById(R.id.mytitlebar_left_button);
        mytitlebar_right_button = (RelativeLayout) findViewById(R.id.mytitlebar_right_button);
        mytitlebar_right_text = (TextView) findViewById(R.id.mytitlebar_right_text);
        mytitlebar_title = (TextView) findViewById(R.id.mytitlebar_title);
        mytitlebar_right_shape = (ImageView) findViewById(R.id.mytitlebar_right_shape_videodetail);
        mytitlebar_title.setText("活动详情");
        // The title bar back button takes the same path as the hardware back key in onKeyDown.
        mytitlebar_left_button.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finishCurrentActivity();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        mytitlebar_right_button.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // videoTag is set to 2 before the share choice dialog opens, so code reading
                // VideoModule during sharing sees this screen's tag.
                VideoModule.getInstance().videoTag = 2;
                popShowShareDialog();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        iv_signup_press = (ImageView) findViewById(R.id.iv_signup_press);
        tv_signup_press = (TextView) findViewById(R.id.tv_signup_press);
        btn_signup = (RelativeLayout) findViewById(R.id.btn_signup);
        // The header component wraps the included header layout; its click listener is attached
        // later in initListener.
        playcomp = new NewActVideoPlayComponent(this, findViewById(R.id.activity_video_project_layout_act));
        // Must exist before the detail callback, which calls clear() and addAll() on it.
        listData = new ArrayList<GetVideoDetailResponse.Projectenps>();
        title_newvideo_project_list = (LinearLayout) findViewById(R.id.title_newvideo_project_list);
        list_newvideo_project_list = (ListViewForScrollView) findViewById(R.id.list_newvideo_project_list);
        list_newvideo_unit_list = (ListViewForScrollView) findViewById(R.id.list_newvideo_unit_list);
        tv_activity_project_relate_descri = (TextView) findViewById(R.id.tv_activity_project_relate_descri);
        ll_activity_project_relate_descri = (LinearLayout) findViewById(R.id.ll_activity_project_relate_descri);
        ll_unitcontent = (LinearLayout) findViewById(R.id.ll_unitcontent);
        ll_bminvtpersn = (LinearLayout) findViewById(R.id.ll_bminvtpersn);
        bminvtpersn_item1 = (RelativeLayout) findViewById(R.id.bminvtpersn_item1);
        bminvtpersn_item2 = (RelativeLayout) findViewById(R.id.bminvtpersn_item2);
        bminvtpersn_item3 = (RelativeLayout) findViewById(R.id.bminvtpersn_item3);
        bminvtpersn_item4 = (RelativeLayout) findViewById(R.id.bminvtpersn_item4);
        bminvtpersn_item5 = (RelativeLayout) findViewById(R.id.bminvtpersn_item5);
        rl_guidingunit = (RelativeLayout) findViewById(R.id.rl_guidingunit);
        rl_hostunit = (RelativeLayout) findViewById(R.id.rl_hostunit);
        rl_organizer = (RelativeLayout) findViewById(R.id.rl_organizer);
        rl_coorganizer = (RelativeLayout) findViewById(R.id.rl_coorganizer);
        rl_otheUnit = (RelativeLayout) findViewById(R.id.rl_otheUnit);
        rl_supportUnit = (RelativeLayout) findViewById(R.id.rl_supportUnit);
        tv_guidingunit = (TextView) findViewById(R.id.tv_guidingunit);
        tv_hostunit = (TextView) findViewById(R.id.tv_hostunit);
        tv_organizer = (TextView) findViewById(R.id.tv_organizer);
        tv_coorganizer = (TextView) findViewById(R.id.tv_coorganizer);
        tv_otheUnit = (TextView) findViewById(R.id.tv_otheUnit);
        tv_supportUnit = (TextView) findViewById(R.id.tv_supportUnit);
        ll_extra_p_partner = findViewById(R.id.ll_extra_p_partner);

        ll_activity_newvideo_singnupinfo = (LinearLayout) findViewById(R.id.ll_activity_newvideo_singnupinfo);
        ll_relate_project_list_title = (LinearLayout) findViewById(R.id.ll_relate_project_list_title);
        ll_activity_project_relate = (LinearLayout) findViewById(R.id.ll_activity_project_relate);
        image_activity_project_relate_info = (ImageView) findViewById(R.id.image_activity_project_relate_info);
        tv_activity_project_relate_info = (TextView) findViewById(R.id.tv_activity_project_relate_info);
        view_divide_line = findViewById(R.id.view_divide_line);
    }

    //点击分享弹出分享对话框
    private void popShowShareDialog() {
        // The two dialog buttons pass 2 or 9 as the first argument to popSharewin along with the
        // fields set by initShare; before a successful detail reply those fields are still null.
        final showShareDialog dialog = new showShareDialog(this, R.style.common_dialog);
        dialog.setListener(new showShareDialog.showShareDialogClickListener() {
            @Override
            public void btn1() {
                popSharewin(2, title, shareContent, bitmap, id);
                dialog.dismiss();
            }

            @Override
            public void btn2() {
                popSharewin(9, title, shareContent, bitmap, id);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * 接收新的intent
     *
     * @param intent
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        //更新intent
        setIntent(intent);
    }

    @Override
    protected void initData() {
        // Runs first because both requests below send videoId, which getInitData resolves.
        getInitData();

        //更新报名数据
        ActRegisterStatus();

        //更新网络数据
        getVideoDetail();
    }

    @Override
    protected void initListener() {
        // btn_signup and playcomp must already be assigned by initComp, or these
        // setOnClickListener calls throw NullPointerException.
        btn_signup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Accounts with login_flag 1 get the no-permission message and cannot start a
                // sign-up.
                if (1 == LoginMoudle.getInstance().login_flag) {
                    showReminderDismissContent("抱歉,您无查看权限!",
                            "#eb5959", true);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }

                // The label set by ActRegisterStatus doubles as the state: only "我要报名" starts a
                // sign-up, and a button showing "已报名" or "报名结束" does nothing apart from the click
                // tracking.
                if (((String) tv_signup_press.getText()).equals("我要报名")) {
                    try {
                        SensorsUtils.ClickTrack("activityDetail-signUp", ConstantUtil.SENSORS_URL
                                + "activityDetail-signUp");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // The sign-in event is sent and not waited for, and the sign-up page opens
                    // straight away.
                    sendSignInActEventToServer();
                    pushActivity(VideoSignUpActivity.class);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        playcomp.setListener(new NewActVideoPlayComponent.OnNewVideoPlayClickListener() {
            @Override
            public void onClick(View view) {
                if (1 == LoginMoudle.getInstance().login_flag) {
                    // Reads res defensively because the header can be tapped before any detail
                    // reply has arrived; with no reply the value is "" and nothing opens.
                    String watchLiveReview = (res == null || res.entity == null || isEmpty(res.entity.watchLiveReview)) ? "" : res.entity.watchLiveReview;
                    if ("1".equals(watchLiveReview)) {
                        // isHasPopDialog lives on LoginMoudle, so only one visitor dialog is open
                        // at a time; it is set after show() and cleared on close or on a
                        // successful mobile check, and while it is set a tap shows the
                        // no-permission message instead.
                        if (!LoginMoudle.getInstance().isHasPopDialog) {
                            final VisitorVideoDialog mdialog = new VisitorVideoDialog(NewVideoDetailActivity.this, R.style.VisitorVideoDialogStyle);
                            mdialog.setOnVisitorVideoDialogClickListener(new VisitorVideoDialog.OnVisitorVideoDialogClickListener() {
                                @Override
                                public void ok() {
                                    // The number is read from VideoModule.mobile; when it is empty
                                    // a toast asks for it and the dialog stays open.
                                    String mobile = VideoModule.getInstance().mobile;
                                    TextView err = (TextView) mdialog.findViewById(R.id.visitorvideo_err);
                                    if (!isEmpty(mobile)) {
                                        checkSingUpState(mobile, err, mdialog);
                                    } else {
                                        toast("请输入手机号码");
                                    }
                                }

                                @Override
                                public void close() {
                                    mdialog.dismiss();
                                    LoginMoudle.getInstance().isHasPopDialog = false;
                                }
                            });
                            mdialog.show();
                            LoginMoudle.getInstance().isHasPopDialog = true;
                        } else {
                            showReminderDismissContent("抱歉,您无查看权限!",
                                    "#eb5959", true);
                        }
                    }

                } else {
                    // Every login_flag other than 1 reaches the player directly, after the click
                    // is recorded.
                    try {
                        SensorsUtils.ClickTrack("activityDetail-video", ConstantUtil.SENSORS_URL + "activityDetail-video");
                    } catch (JSONException jsonExc) {
                        jsonExc.printStackTrace();
                    }
                    GotoVideo();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    /**
     * Does nothing unless a detail reply with a non-empty linkUrl is present. Before the event
     * starts (isstartVideo false) it shows a notice dialog. Links containing "join" with
     * activitySwitch "1" open VodPlayerExActivity with a live id; every other link opens
     * WebViewVideoFullViewActivity with play_URL set.
     */
    private void GotoVideo() {
        if (!isEmpty(res) && res.entity != null && !isEmpty(res.entity.linkUrl)) {
            if (VideoModule.getInstance().isstartVideo) {
                // A missing activitySwitch counts as "0", which sends the link to the web player.
                String activitySwitch = isEmpty(res.entity.activitySwitch) ? "0" : res.entity.activitySwitch;
                if ("1".equals(activitySwitch)) {
                    String liveId = "";
                    if (res.entity.linkUrl.contains("join")) {
                        // A non-empty weixinUrl is used as the live id, and the link is not
                        // parsed.
                        if (!isEmpty(res.entity.weixinUrl)) {
                            liveId = res.entity.weixinUrl;
                        } else {
                            // The id is the text after the last "-", lower-cased and cut at "?":
                            // ".../join-AbC123?x=1" gives "abc123?x=1" and then "abc123". A link
                            // with no "-" makes lastIndexOf return -1, so the whole link is kept.
                            liveId = res.entity.linkUrl.substring(res.entity.linkUrl.lastIndexOf("-") + 1).toLowerCase();
                            if (liveId.contains("?")) {
                                liveId = liveId.substring(0, liveId.indexOf("?")).toLowerCase();
                            }
                        }
                        // A link ending in "-" leaves an empty id, and a toast reports the bad
                        // format instead of opening the player.
                        if (!isEmpty(liveId)) {
                            VideoProjectModule.getInstance().liveId = liveId;
                            VideoProjectModule.getInstance().nickName = LoginMoudle.getInstance().login_name;

                            Lg.print("network", "打开VodPlayerExActivity.class");
                            pushActivity(VodPlayerExActivity.class);
                        } else {
                            toast("直播链接格式不正确");
                        }

                    } else {
                        // Links without "join" use the same web player path as the
                        // activitySwitch-off branch below, and record the "playcomp" event with
                        // the current videoId.
                        VideoProjectModule.getInstance().play_URL = res.entity.linkUrl;
                        customClickEvents_2("playcomp", VideoModule.getInstance().videoId, "playcomp");

                        pushActivity(WebViewVideoFullViewActivity.class);
                    }

                } else {
                    VideoProjectModule.getInstance().play_URL = res.entity.linkUrl;
                    customClickEvents_2("playcomp", VideoModule.getInstance().videoId, "playcomp");
                    pushActivity(WebViewVideoFullViewActivity.class);
                }


            } else {
                // Both dialog buttons only dismiss it, so the user stays on this page.
                final CustomDialog dialog = new CustomDialog(NewVideoDetailActivity.this, 2, true, R.drawable.icon_video_bestart,
                        "活动尚未开始，敬请期待！", 0, "", false, false, "", "我知道了");
                dialog.setListener(new CustomDialog.OnCustomDialogClickListener() {
                    @Override
                    public void btn2() {
                        dialog.dismiss();
                    }

                    @Override
                    public void btn1() {
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        }
    }

    //验证手机号是否报名
    private void checkSingUpState(final String mobile, final TextView err, final VisitorVideoDialog mdialog) {
        // Without a network the method returns silently and the visitor dialog stays open.
        if (!isNetworkAvailable()) {
            return;
        }
        // The server checks whether this mobile number has signed up for the event in videoId.
        GetActivityByMobileRequest request = new GetActivityByMobileRequest(mobile, videoId);
        async(new IBasicAsyncTask() {

            @Override
            public void callback(Object result) {

                if (result == null) {
                    return;
                }
                // This local res shadows the field; the stored detail response is not changed by
                // the check.
                GetSecretaryResponse res = (GetSecretaryResponse) result;

                if (!isEmpty(res) && !isEmpty(res.code)) {
                    // Code "1" closes the dialog, clears isHasPopDialog and opens the player from
                    // the stored detail response. Any other code shows the server message in the
                    // dialog's error text, and an empty message leaves the old text in place.
                    if ("1".equals(res.code)) {
                        mdialog.dismiss();
                        LoginMoudle.getInstance().isHasPopDialog = false;
                        GotoVideo();

                    } else {
                        if (!isEmpty(res.message)) {
                            err.setText(res.message);
                        }
                    }
                }
            }
        }, request, new GetActivityByMobileService());
    }


    /***
     * 页面传的数据：活动ID
     */
    private void getInitData() {
        // The URI is only used when VideoModule has no id. A null URI makes getQueryParameter
        // throw, which the catch absorbs, leaving videoId unchanged.
        Uri uri = getIntent().getData();
        videoId = VideoModule.getInstance().videoId;
        if ((videoId == null || "".equals(videoId.trim()))) {
            try {
                videoId = uri.getQueryParameter("ID");
                isOutOpen = true;
                // A deep-linked open with no session first restores the cached login through
                // login_home.
                if (LoginMoudle.getInstance().login_flag == -1) {
                    login_home();
                }
            } catch (Exception e) {
                Lg.print("Exception", e.getMessage());
            }
        }
    }

    /**
     * 返回处理
     */
    private void finishCurrentActivity() {
        // Chooses where back leads: HomeActivity when isOut is set, LoginActivity when not logged
        // in (-1), otherwise this screen finishes. When match_search_num is set, the flag is
        // cleared and a "FINISH" broadcast is sent after finishing.
        if (LoginMoudle.getInstance().isOut) {
            pushActivity(HomeActivity.class, true);
        } else {
            // 返回登陆页面
            if (LoginMoudle.getInstance().login_flag == -1) {
                pushActivity(LoginActivity.class, true);
            } else if (VideoModule.getInstance().match_search_num) {
                VideoModule.getInstance().match_search_num = false;
                finish();
                sendBroadcast(new Intent("FINISH"));
            } else {
                finish();
            }
        }

    }

    /**
     * 获取报名状态
     * code 1:已报名
     */
    public void ActRegisterStatus() {
        // The label depends on VideoModule.status at the time the reply is handled: "已结束" or "看回放"
        // always gives a grey "报名结束". "预告中", any other value or no status give a grey "已报名" for
        // code "1" and a blue "我要报名" otherwise, and an empty code also gives the blue label.
        if (!isNetworkAvailable()) {
            return;
        }
        ActRegisterStatusRequest request = new ActRegisterStatusRequest(LoginMoudle.getInstance().sessionId, videoId);
        async(new IBasicAsyncTask() {

            @Override
            public void callback(Object result) {
                // With no reply, only a "预告中" event gets the blue "我要报名" label; in any other state
                // the button keeps its layout defaults.
                if (result == null) {
                    //预告状态显示我要报名
                    if (!isEmpty(VideoModule.getInstance().status)) {
                        if (VideoModule.getInstance().status.equals("预告中")) {
                            btn_signup.setBackgroundResource(R.drawable.btn_signup_corren_pic_blue);
                            tv_signup_press.setText("我要报名");
                        }
                    }
                    return;
                }
                ActRegisterStatusResponse res = (ActRegisterStatusResponse) result;

                if (!isEmpty(res) && !isEmpty(res.entity)) {
                    if (!isEmpty(res.entity.code)) {

                        if (!isEmpty(VideoModule.getInstance().status)) {
                            //预告状态显示我要报名，已结束状态显示报名已结束，视频状态显示报名已结束
                            if (VideoModule.getInstance().status.equals("预告中")) {
                                if (res.entity.code.equals("1")) {
                                    btn_signup.setBackgroundResource(R.drawable.btn_signup_corren_pic_gray);
                                    tv_signup_press.setText("已报名");
                                } else {
                                    btn_signup.setBackgroundResource(R.drawable.btn_signup_corren_pic_blue);
                                    tv_signup_press.setText("我要报名");
                                }
                            } else if (VideoModule.getInstance().status.equals("已结束")) {
                                btn_signup.setBackgroundResource(R.drawable.btn_signup_corren_pic_gray);
                                tv_signup_press.setText("报名结束");
                            } else if (VideoModule.getInstance().status.equals("看回放")) {
                                btn_signup.setBackgroundResource(R.drawable.btn_signup_corren_pic_gray);
                                tv_signup_press.setText("报名结束");
                            } else {
                                if (res.entity.code.equals("1")) {
                                    btn_signup.setBackgroundResource(R.drawable.btn_signup_corren_pic_gray);
                                    tv_signup_press.setText("已报名");
                                } else {
                                    btn_signup.setBackgroundResource(R.drawable.btn_signup_corren_pic_blue);
                                    tv_signup_press.setText("我要报名");
                                }
                            }
                        } else {
                            if (res.entity.code.equals("1")) {
                                btn_signup.setBackgroundResource(R.drawable.btn_signup_corren_pic_gray);
                                tv_signup_press.setText("已报名");
                            } else {
                                btn_signup.setBackgroundResource(R.drawable.btn_signup_corren_pic_blue);
                                tv_signup_press.setText("我要报名");
                            }
                        }

                    } else {
                        btn_signup.setBackgroundResource(R.drawable.btn_signup_corren_pic_blue);
                        tv_signup_press.setText("我要报名");
                    }

                }
            }
        }, request, new ActRegisterStatusService());
    }

    /**
     * 初始化项目列表
     */
    private void initProjectsList() {
        // Renders the sign-up description block and the project list from res and listData.
        // Nothing is rendered unless VideoModule.status is non-empty, and it must run after
        // initVideoPlayComp has copied the status from the same reply. res.entity is dereferenced,
        // so a detail reply must be present.
        if (isEmpty(listData)) {
            //如果为空，则下面的项目列表隐藏
            title_newvideo_project_list.setVisibility(View.GONE);
            list_newvideo_project_list.setVisibility(View.GONE);
        } else {


            //报名状态
            if (!isEmpty(VideoModule.getInstance().status)) {
                String status = VideoModule.getInstance().status;

                //获取图片路径
                List<String> imgUrls = getImageUrl(res.entity.wxBMDescription == null ? "" : res.entity.wxBMDescription);
                List<String> imgSrc = getImageSrc(imgUrls);
                //获取描述
                String info = null;
                if (imgSrc != null && imgSrc.size() > 0) {
                    // When an image source was found, the first whole img tag is removed from the
                    // text. For "<p>Hi</p><img src=\"/fileUpload/a.jpg\">", imgSrc is
                    // ["fileUpload/a.jpg"] and info is "<p>Hi</p>".
                    info = res.entity.wxBMDescription.replace(imgUrls.get(0), "");
                } else {
                    info = res.entity.wxBMDescription;
                }

                //预告中显示wxBMDescription，其他状态按showBMMessage决定
                if (status.equals("预告中")) {
                    if (!isEmpty(res.entity.wxBMDescription)) {
                        ll_activity_newvideo_singnupinfo.setVisibility(View.VISIBLE);
                        // With no tag, no source and no text there is nothing to show, so only the
                        // related-project title is hidden.
                        if ((imgUrls == null || imgUrls.size() <= 0) && (imgSrc == null || imgSrc.size() <= 0) && (isEmpty(info))) {
                            ll_relate_project_list_title.setVisibility(View.GONE);
                        } else {
                            showRelateProject(imgSrc, info);
                        }
                    }
                } else {
                    if (!isEmpty(res.entity.showBMMessage)) {
                        if (res.entity.showBMMessage.equals("1")) {
                            ll_activity_newvideo_singnupinfo.setVisibility(View.VISIBLE);

                            ll_relate_project_list_title.setVisibility(View.GONE);
                            view_divide_line.setVisibility(View.VISIBLE);
                            if ((imgUrls == null || imgUrls.size() <= 0) && (imgSrc == null || imgSrc.size() <= 0) && (isEmpty(info))) {
                            } else {
                                // Reads the project title's visibility from the previous pass or
                                // the layout, because the project list's own visibility is only
                                // set further below.
                                if (title_newvideo_project_list.getVisibility() == View.GONE) {
                                    ll_relate_project_list_title.setVisibility(View.VISIBLE);
                                }
                                showRelateProject(imgSrc, info);
                            }
                        } else {
                            ll_activity_newvideo_singnupinfo.setVisibility(View.GONE);
                            ll_relate_project_list_title.setVisibility(View.GONE);
                        }
                    } else {
                        ll_activity_newvideo_singnupinfo.setVisibility(View.GONE);
                        ll_relate_project_list_title.setVisibility(View.GONE);
                    }

                }

                if (listData.size() == 0) {
                    title_newvideo_project_list.setVisibility(View.GONE);
                    list_newvideo_project_list.setVisibility(View.GONE);
                } else {
                    title_newvideo_project_list.setVisibility(View.VISIBLE);
                    list_newvideo_project_list.setVisibility(View.VISIBLE);
                    // 项目列表适配器
                    final VideoProjectAdapter adapter = new VideoProjectAdapter(NewVideoDetailActivity.this, listData);
                    list_newvideo_project_list.setAdapter(adapter);

                    // list 某项的点击事件
                    list_newvideo_project_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        public void onItemClick(AdapterView<?> parent, View itemView,
                                                final int position, long rowId) {
                            // Copies the tapped project into ProjectModule for the next screen;
                            // projectItemId and projectAccId both come from accID.
                            ProjectModule.getInstance().projectId = listData.get(position).ID;
                            ProjectModule.getInstance().projectDetailTitle = listData.get(position).projName;
                            ProjectModule.getInstance().projectItemId = listData.get(position).accID;
                            ProjectModule.getInstance().projectPic = listData.get(position).logoUrlpath;
                            //项目报名使用
                            ProjectModule.getInstance().projectAccId = listData.get(position).accID;
                            // 验证园区点击项目时的权限
                            if (LoginMoudle.getInstance().login_flag == 3) {
                                //点击的项目不是自己的时候，验证是否为双创项目
                                if (!("" + LoginMoudle.getInstance().idQI).equals(listData.get(position).accID)) {
                                    if (listData.get(position).isScinsparkProject.equals("false")) {
                                        showReminderContent("您暂时没有权限查看此项目",
                                                "#eb5959", false);
                                        SensorsDataAutoTrackHelper.trackListView(parent, itemView, position);
                                        return;
                                    }
                                }
                            }
                            //记录当前账号已查看过的项目
                            if (1 != LoginMoudle.getInstance().login_flag) {
                                Set<String> ids = LoginMoudle.getInstance().proId;
                                ids.add(ProjectModule.getInstance().projectAccId);
                                LoginMoudle.getInstance().proId = ids;
                                if (!isEmpty(LoginMoudle.getInstance().res) && !isEmpty(LoginMoudle.getInstance().res.entity.ID)) {
                                    saveProPressData(LoginMoudle.getInstance().res.entity.ID, ProjectModule.getInstance().projectAccId);
                                    adapter.notifyDataSetChanged();
                                }
                            }

                            //标记项目是旧的项目
                            ProjectModule.getInstance().projectTypeCs = "0";
                            getProjectVideoDetail();
                            SensorsDataAutoTrackHelper.trackListView(parent, itemView, position);
                        }
                    });
                }
            }
        }
    }

    /***
     * Vnext 项目列表
     */
    private void initVnexProjectsList(final ArrayList<GetVideoDetailResponse.Projectenps> projectenp_Vnext) {
        // Same job as initProjectsList for the list passed in, using VnexVideoProjectAdapter. With
        // an empty list it shows the description block. When the status is "预告中" and the event
        // type is not "8", the block depends on the description being non-empty; otherwise the
        // block and divider are shown.
        if (isEmpty(projectenp_Vnext)) {
            //如果为空，则下面的项目列表隐藏
            title_newvideo_project_list.setVisibility(View.GONE);
            list_newvideo_project_list.setVisibility(View.GONE);
        } else {
            if (projectenp_Vnext.size() == 0) {
                //如果为空，则下面的项目列表隐藏
                title_newvideo_project_list.setVisibility(View.GONE);
                list_newvideo_project_list.setVisibility(View.GONE);

                //报名状态
                String status = VideoModule.getInstance().status;

                //获取图片路径
                List<String> imgUrls = getImageUrl(res.entity.wxBMDescription);
                List<String> imgSrc = getImageSrc(imgUrls);
                //获取描述
                String info = null;
                if (imgSrc != null && imgSrc.size() > 0) {
                    info = res.entity.wxBMDescription.replace(imgUrls.get(0), "");
                } else {
                    info = res.entity.wxBMDescription;
                }

                if (status.equals("预告中") && !res.entity.type.equals("8")) {
                    title_newvideo_project_list.setVisibility(View.GONE);
                    list_newvideo_project_list.setVisibility(View.GONE);

                    ll_activity_newvideo_singnupinfo.setVisibility(View.VISIBLE);
                    if (!isEmpty(res.entity.wxBMDescription)) {
                        ll_activity_newvideo_singnupinfo.setVisibility(View.VISIBLE);
                        title_newvideo_project_list.setVisibility(View.GONE);
                        list_newvideo_project_list.setVisibility(View.GONE);
                        if ((imgUrls == null || imgUrls.size() <= 0) && (imgSrc == null || imgSrc.size() <= 0) && (isEmpty(info))) {
                            ll_relate_project_list_title.setVisibility(View.GONE);
                        } else {
                            showRelateProject(imgSrc, info);
                        }
                    } else {
                        ll_activity_newvideo_singnupinfo.setVisibility(View.GONE);
                        title_newvideo_project_list.setVisibility(View.GONE);
                        list_newvideo_project_list.setVisibility(View.GONE);
                        ll_relate_project_list_title.setVisibility(View.GONE);
                    }
                } else {
                    ll_activity_newvideo_singnupinfo.setVisibility(View.VISIBLE);

                    ll_relate_project_list_title.setVisibility(View.GONE);
                    view_divide_line.setVisibility(View.VISIBLE);
                    if ((imgUrls == null || imgUrls.size() <= 0) && (imgSrc == null || imgSrc.size() <= 0) && (isEmpty(info))) {
                    } else {
                        if (title_newvideo_project_list.getVisibility() == View.GONE) {
                            ll_relate_project_list_title.setVisibility(View.VISIBLE);
                        }
                        showRelateProject(imgSrc, info);
                    }
                }

            } else {
                title_newvideo_project_list.setVisibility(View.VISIBLE);
                list_newvideo_project_list.setVisibility(View.VISIBLE);

                // 项目列表适配器
                final VnexVideoProjectAdapter adapter = new VnexVideoProjectAdapter(NewVideoDetailActivity.this,
                        projectenp_Vnext);
                list_newvideo_project_list.setAdapter(adapter);

                // list 某项的点击事件
                list_newvideo_project_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    public void onItemClick(AdapterView<?> parent, View itemView,
                                            final int position, long rowId) {
                        // 项目报名使用
                        ProjectModule.getInstance().projectAccId = projectenp_Vnext.get(position).ID;
                        ProjectModule.getInstance().projectRecAccId = projectenp_Vnext.get(position).ID;

                        //记录当前账号已查看过的项目
                        if (1 != LoginMoudle.getInstance().login_flag) {
                            Set<String> ids = LoginMoudle.getInstance().proId;
                            ids.add(projectenp_Vnext.get(position).ID);
                            LoginMoudle.getInstance().proId = ids;
                            if (!isEmpty(LoginMoudle.getInstance().res) && !isEmpty(LoginMoudle.getInstance().res.entity.ID)) {
                                saveProPressData(LoginMoudle.getInstance().res.entity.ID,
                                        projectenp_Vnext.get(position).ID);
                                adapter.notifyDataSetChanged();
                            }
                        }
                        //项目详情
                        getVnextProjectVideoDetail();
                        SensorsDataAutoTrackHelper.trackListView(parent, itemView, position);
                    }
                });
            }


        }
    }

    /**
     * 描述相关内容
     */
    private void showRelateProject(List<String> Imglist, String str) {

        // Only the first image is used. Its path gets a leading "/" and the server prefix, so
        // "fileUpload/a.jpg" becomes Server + "/fileUpload/a.jpg", and an empty list gives Server
        // + "/".
        String imageUrl = "";

        if (Imglist != null && Imglist.size() > 0) {
            imageUrl = Imglist.get(0).toString();
        }

        if (!imageUrl.startsWith("/")) {
            imageUrl = "/" + imageUrl;
        }

        imageUrl = UrlMgr.Server + imageUrl;
        ll_activity_project_relate.setVisibility(View.VISIBLE);
        if (imageUrl != null) {
            image_activity_project_relate_info.setVisibility(View.VISIBLE);
            ImageLoadUtil.load(imageUrl, image_activity_project_relate_info);
        } else {
            image_activity_project_relate_info.setVisibility(View.GONE);
        }

        // str must be non-null because it is trimmed; a blank text hides the text view, and this
        // method does not show it again later.
        if (!isEmpty(str.trim())) {
            tv_activity_project_relate_info.setText(Html.fromHtml(str));
        } else {
            tv_activity_project_relate_info.setVisibility(View.GONE);
        }
    }

    /**
     * 从字符串中获取所有的img标签
     *
     * @param wxBMDescription 待获取内容
     * @return List<String>
     */
    private List<String> getImageUrl(String wxBMDescription) {
        // Returns each whole matched img tag, not just its address, in the order found; text
        // without a match gives an empty list. The argument must be non-null.
        Pattern p_image;
        Matcher m_image;
        List<String> pics = new ArrayList<String>();
        String regEx_img = "<img.*src=(.*?)[^>]*?>"; //图片标签
        p_image = Pattern.compile(regEx_img);
        m_image = p_image.matcher(wxBMDescription);
        while (m_image.find()) {
            pics.add(m_image.group());
        }

        return pics;
    }

    /**
     * 从img标签中获取所有的图片地址
     *
     * @param pics 待获取内容
     * @return List<String>
     */
    private List<String> getImageSrc(List<String> pics) {
        // Every match in every tag is kept, starting at "fileUpload" and ending just before the
        // closing quote, ">" or whitespace. The last character is dropped, so the match
        // "fileUpload/a.jpg\"" yields "fileUpload/a.jpg".
        Pattern p_image;
        Matcher m_image;
        List<String> src = new ArrayList<String>();
        String regEx_img = "fileUpload\"?(.*?)(\"|>|\\s+)"; //图片链接地址
        p_image = Pattern.compile(regEx_img);
        for (String html : pics) {
            m_image = p_image.matcher(html);
            while (m_image.find()) {
                src.add(m_image.group().substring(0, m_image.group().length() - 1));
            }
        }

        return src;
    }

    //添加自定义参数的统计事件
    public void customClickEvents_2(String key, String paramNm, String eventKey) {
        // Sends one MobclickAgent event named eventKey with a single parameter; GotoVideo calls it
        // with "playcomp", the video id and "playcomp".
        HashMap<String, String> map = new HashMap<String, String>();
        //自定义统计参数
        map.put(key, paramNm);
        MobclickAgent.onEvent(getActivity(), eventKey, map);
    }

    /**
     * 发送参加活动事件到服务器
     *
     */
    private void sendSignInActEventToServer() {
        // Sends the app version with a "v" prefix, the session, platform "Android", the device
        // model and the event's address, type, title and id from VideoModule.
        ShenCeSignInActRequest request = new ShenCeSignInActRequest(
                ("v" + getVersion()),
                LoginMoudle.getInstance().sessionId,
                "Android",
                Build.MODEL,
                VideoModule.getInstance().address,
                VideoModule.getInstance().type,
                VideoModule.getInstance().videoTitle,
                VideoModule.getInstance().videoId);
        // The callback is empty, so the reply and any failure are ignored.
        async(new IBasicAsyncTask() {
            @Override
            public void callback(Object result) {

            }
        }, request, new ShenCeSignInActService());
    }


    /***
     * 向右滑动返回
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // A right swipe goes back. Down at (100, 500) and up at (400, 550) gives dx 300 > 250 and
        // |dy| 50 < 80, so the activity is popped and the up event is consumed. An up at x 300
        // gives dx 200 and is passed on as usual. Distances are in pixels.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                break;
            case MotionEvent.ACTION_UP:

                float upX = event.getX();
                float upY = event.getY();

                float distanceX = upX - downX;
                float distanceY = upY - downY;
                Lg.print("x-y", distanceX + "  " + distanceY);
                if (distanceX > 250 && (Math.abs(distanceY) < 80)) {
                    popActivity();

                    return true;
                }

                break;
        }
        return super.dispatchTouchEvent(event);
    }

    /**
     * 获取活动详情
     */
    private void getVideoDetail() {

        //未登录用户方面
        if (LoginMoudle.getInstance().login_flag == -1) {
            // Sessions with login_flag -1 send no request, so res stays null and the page keeps
            // its layout defaults.
            return;
        }

        //游客是否能看到详情
        if (1 == LoginMoudle.getInstance().login_flag
                && NewsModule.getInstance().tag == 10002) {
            // Accounts with login_flag 1 coming from NewsModule tag 10002 are refused before any
            // request is built.
            showReminderContent("抱歉,您无查看权限!",
                    "#eb5959", true);
            return;
        }
        String encryptStr = null;

        try {
            // If encryption throws, encryptStr stays null and the request is still sent.
            encryptStr = StringUtils.getEncrypt("1003", LoginMoudle.getInstance().imei, "", "");
        } catch (Exception e) {
            Lg.print("Exception", e.getMessage());
        }
        GetVideoDetailRequest request = new GetVideoDetailRequest(
                LoginMoudle.getInstance().sessionId, VideoModule.getInstance().activityTypeCs, encryptStr);
        try {
            // The event id goes in as the page number: "123" sets 123, and a non-numeric or null
            // id leaves the page number unset.
            request.setPageNum(Integer.parseInt(videoId));
        } catch (NumberFormatException e) {
            Lg.print("Exception", e.getMessage());
        }
        displayProgressBar();
        async(new IBasicAsyncTask() {
            @Override
            public void callback(Object result) {

                // The progress bar is hidden before the null check, so it also disappears when no
                // reply arrives.
                hiddenProgressBar();
                if (result == null) {
                    return;
                }
                res = (GetVideoDetailResponse) result;
                if (!isEmpty(res)) {
                    // When checkLogin returns false, rendering stops; the tourist reminder appears
                    // only once LoginMoudle.cont exceeds 4.
                    if (!checkLogin(res.code, res.message)) {
                        if (LoginMoudle.getInstance().cont > 4) {
                            showTouristReminderContent();
                        }
                        return;
                    }

                    //记录用户最后时间
                    if (!isEmpty(res.lastTime)) {
                        LoginMoudle.getInstance().lastTime = res.lastTime;
                        LoginMoudle.getInstance().lastTime_dif = getTime_forserver_1(LoginMoudle.getInstance().lastTime);
                    }

                    if (!isEmpty(res.code)) {
                        if ("1".equals(res.code)) {
                            if (!isEmpty(res.entity)) {
                                try {
                                    if (!isEmpty(res.entity.isApply)) {
                                        // isApply "0" or "3" shows the sign-up button; any other
                                        // or empty value hides it.
                                        if (res.entity.isApply.equals("0") || res.entity.isApply.equals("3")) {
                                            btn_signup.setVisibility(View.VISIBLE);
                                        } else {
                                            btn_signup.setVisibility(View.GONE);
                                        }

                                    } else {
                                        btn_signup.setVisibility(View.GONE);
                                    }

                                    //记录回放观看权限
                                    if (!isEmpty(res.entity.watchLiveReview)) {
                                        VideoModule.getInstance().watchLiveReview = res.entity.watchLiveReview;
                                    }

                                    // These steps share one try block. A ParseException from
                                    // initVideoPlayComp skips the avatar row and the description,
                                    // but the project and partner steps after the catch still run.
                                    initShare();
                                    initVideoPlayComp();
                                    if (isEmpty(res.entity.bmInvtpersnList)) {
                                        ll_bminvtpersn.setVisibility(View.GONE);
                                    } else {
                                        // The avatar row appears only with at least five entries:
                                        // four entries hide it, and seven show the first five.
                                        if (res.entity.bmInvtpersnList.size() >= 5) {
                                            ll_bminvtpersn.setVisibility(View.VISIBLE);
                                            setBmInvtpersnList();
                                        } else {
                                            ll_bminvtpersn.setVisibility(View.GONE);
                                        }
                                    }
                                    setDescri();
                                } catch (ParseException e) {
                                    Lg.print("Exception", e.getMessage());
                                }
                                // The list is cleared and refilled rather than replaced, so the
                                // adapter and the click listener keep the same object.
                                listData.clear();
                                listData.addAll(res.entity.projectenps);

                                //判断是否显示合作伙伴列表
                                initSparksList(res.entity.scinsparkList, res.entity.vnextActiv);

                                //判断是否显示项目列表
                                initProjectsList();

                                //projActivity为1时隐藏合作伙伴的展示
                                if (projActivity.equals("1")) {
                                    ll_unitcontent.setVisibility(View.GONE);
                                    list_newvideo_unit_list.setVisibility(View.GONE);
                                } else {
                                    ll_unitcontent.setVisibility(View.VISIBLE);
                                    list_newvideo_unit_list.setVisibility(View.VISIBLE);
                                }
                                initPartner(res.entity.scinsparkList);

                            }
                        } else {
                            // A reply whose code is not "1" only shows the server message, and the
                            // page is not redrawn.
                            toast(res.message);
                        }
                    }

                }
            }
        }, request, new GetVideoDetailService());
    }

    private void initShare() {
        // Each share field keeps its old value when the response field is empty.
        if (!isEmpty(videoId)) {

            id = videoId;
        }
        if (!isEmpty(res.entity.title)) {
            title = res.entity.title;
        }
        if (!isEmpty(res.entity.descri)) {
            // Descriptions longer than 140 characters are cut to their first 100: 150 characters
            // give 100, while exactly 140 are kept whole.
            if (res.entity.descri.length() > 140) {
                shareContent = res.entity.descri.substring(0, 100);
            } else {
                shareContent = res.entity.descri;
            }
        }
        if (!isEmpty(res.entity.picUrl)) {
            bitmap = replacehttps(res.entity.picUrl);
        }
    }

    /**
     * The caller only runs this with at least five entries, because indexes 0 to 4 are read
     * without checks. A slot whose weixinLogurl is empty keeps the image it already had.
     */
    private void setBmInvtpersnList() {
        //报名头像
        ImageView imageview1 = (ImageView) bminvtpersn_item1.findViewById(R.id.newdetail_signup_headimg);
        if (!isEmpty(res.entity.bmInvtpersnList.get(0).weixinLogurl)) {
            ImageLoadUtil.load(res.entity.bmInvtpersnList.get(0).weixinLogurl, R.drawable.icon_bminvtpersn_item1, imageview1);
        }
        ImageView imageview2 = (ImageView) bminvtpersn_item2.findViewById(R.id.newdetail_signup_headimg);
        if (!isEmpty(res.entity.bmInvtpersnList.get(1).weixinLogurl)) {
            ImageLoadUtil.load(res.entity.bmInvtpersnList.get(1).weixinLogurl, R.drawable.icon_bminvtpersn_item1, imageview2);
        }
        ImageView imageview3 = (ImageView) bminvtpersn_item3.findViewById(R.id.newdetail_signup_headimg);
        if (!isEmpty(res.entity.bmInvtpersnList.get(2).weixinLogurl)) {
            ImageLoadUtil.load(res.entity.bmInvtpersnList.get(2).weixinLogurl, R.drawable.icon_bminvtpersn_item1, imageview3);
        }
        ImageView imageview4 = (ImageView) bminvtpersn_item4.findViewById(R.id.newdetail_signup_headimg);
        if (!isEmpty(res.entity.bmInvtpersnList.get(3).weixinLogurl)) {
            ImageLoadUtil.load(res.entity.bmInvtpersnList.get(3).weixinLogurl, R.drawable.icon_bminvtpersn_item1, imageview4);
        }
        ImageView imageview5 = (ImageView) bminvtpersn_item5.findViewById(R.id.newdetail_signup_headimg);
        if (!isEmpty(res.entity.bmInvtpersnList.get(4).weixinLogurl)) {
            ImageLoadUtil.load(res.entity.bmInvtpersnList.get(4).weixinLogurl, R.drawable.icon_bminvtpersn_item1, imageview5);
        }
        //名称
        TextView nametext1 = (TextView) bminvtpersn_item1.findViewById(R.id.newdetail_signup_name);
        nametext1.setText(res.entity.bmInvtpersnList.get(0).bmName);
        TextView nametext2 = (TextView) bminvtpersn_item2.findViewById(R.id.newdetail_signup_name);
        nametext2.setText(res.entity.bmInvtpersnList.get(1).bmName);
        TextView nametext3 = (TextView) bminvtpersn_item3.findViewById(R.id.newdetail_signup_name);
        nametext3.setText(res.entity.bmInvtpersnList.get(2).bmName);
        TextView nametext4 = (TextView) bminvtpersn_item4.findViewById(R.id.newdetail_signup_name);
        nametext4.setText(res.entity.bmInvtpersnList.get(3).bmName);
        TextView nametext5 = (TextView) bminvtpersn_item5.findViewById(R.id.newdetail_signup_name);
        nametext5.setText(res.entity.bmInvtpersnList.get(4).bmName);
    }

    // 设置描述
    private void setDescri() {
        // The description box is shown with the raw text, or hidden when the text is empty.
        if (!isEmpty(res.entity.descri)) {
            ll_activity_project_relate_descri.setVisibility(View.VISIBLE);
            tv_activity_project_relate_descri.setText(res.entity.descri);
        } else {
            ll_activity_project_relate_descri.setVisibility(View.GONE);
        }
    }

    /**
     * Only strings containing "fileUpload" get the server prefix: "/fileUpload/x.png" becomes
     * Server + "/fileUpload/x.png", and any other string comes back unchanged.
     */
    private String addhttp(String str) {
        if (str.contains("fileUpload")) {
            str = UrlMgr.Server + str;
        }
        return str;
    }

    /**
     * 设置合作伙伴
     */
    private void initSparksList(ArrayList<GetVideoDetailResponse.scinsparkList> sparkList, String vnextActiv) {
        // A null or empty list hides the partner list and shows ll_extra_p_partner instead;
        // otherwise the reverse, with vnextActiv handed to the adapter.
        if (sparkList != null) {
            if (sparkList.size() == 0) {
                // 如果为空，则下面的合作伙伴隐藏
                list_newvideo_unit_list.setVisibility(View.GONE);
                ll_extra_p_partner.setVisibility(View.VISIBLE);
            } else {
                // 如果不为空，则下面的合作伙伴界面显示
                ll_extra_p_partner.setVisibility(View.GONE);
                list_newvideo_unit_list.setVisibility(View.VISIBLE);
                // 合作伙伴列表适配器
                VideounitAdapter unit = new VideounitAdapter(NewVideoDetailActivity.this, sparkList, vnextActiv);
                list_newvideo_unit_list.setAdapter(unit);
            }
        } else {
            // 如果为空，则下面的合作伙伴隐藏
            ll_extra_p_partner.setVisibility(View.VISIBLE);
            list_newvideo_unit_list.setVisibility(View.GONE);
        }
    }

    /**
     * 视频头部设置
     */
    private void initVideoPlayComp() throws ParseException {
        // Copies the reply into VideoModule for other screens and for ActRegisterStatus and
        // initProjectsList, which read status from there. Status is stored before the header calls
        // that can throw ParseException, so it is kept even when they fail.
        VideoModule.getInstance().res = res;
        VideoModule.getInstance().status = res.entity.status;
        VideoModule.getInstance().videoTitle = res.entity.title;
        VideoModule.getInstance().videoDescri = res.entity.descri;
        VideoModule.getInstance().roadID = res.entity.ID;
        playcomp.setTitle(res.entity.title);
        playcomp.setImage(res.entity.appPicUrl);
        playcomp.setAddress(res.entity.wxBMAddress, res.entity.address);

        playcomp.setState_new(res.entity.status, res.entity.linkUrl, res.entity.startTime);
        //时间轴
        playcomp.setTime(res.entity.startTime, res.entity.endTime);
    }

    private void initPartner(ArrayList<GetVideoDetailResponse.scinsparkList> scinsparkList) {
        if (!isEmpty(res)) {
            // The section is hidden only when all six unit fields are empty.
            if (isEmpty(res.entity.guideUnit) && isEmpty(res.entity.hostUnit)
                    && isEmpty(res.entity.undertakingUnit) && isEmpty(res.entity.coOrganizer)
                    && isEmpty(res.entity.supportUnit) && isEmpty(res.entity.otheUnit)) {
                ll_unitcontent.setVisibility(View.GONE);
                if (!isEmpty(scinsparkList)) {
                    if (scinsparkList.size() == 0) {
                        ll_unitcontent.setVisibility(View.GONE);
                    }
                }
            } else {
                ll_unitcontent.setVisibility(View.VISIBLE);

                if (!isEmpty(res.entity.guideUnit)) {
                    // Semicolons become line breaks, so "A;B" is shown as "A" and "B" on two
                    // lines.
                    tv_guidingunit.setText(res.entity.guideUnit.replace(";", "\n"));
                } else {
                    rl_guidingunit.setVisibility(View.GONE);
                }

                if (!isEmpty(res.entity.hostUnit)) {
                    tv_hostunit.setText(res.entity.hostUnit.replace(";", "\n"));
                } else {
                    rl_hostunit.setVisibility(View.GONE);
                }

                if (!isEmpty(res.entity.undertakingUnit)) {
                    tv_organizer.setText(res.entity.undertakingUnit.replace(";", "\n"));
                } else {
                    rl_organizer.setVisibility(View.GONE);
                }

                if (!isEmpty(res.entity.coOrganizer)) {
                    tv_coorganizer.setText(res.entity.coOrganizer.replace(";", "\n"));
                } else {
                    rl_coorganizer.setVisibility(View.GONE);
                }

                if (!isEmpty(res.entity.supportUnit)) {
                    tv_supportUnit.setText(res.entity.supportUnit.replace(";", "\n"));
                } else {
                    rl_supportUnit.setVisibility(View.GONE);
                }

                if (!isEmpty(res.entity.otheUnit)) {
                    // ";" becomes a line break before "&#59" is removed. An encoded "&#59;"
                    // therefore turns into "&#59\n" and then into "\n".
                    tv_otheUnit.setText(res.entity.otheUnit.replace(";", "\n").replace("&#59", ""));
                } else {
                    rl_otheUnit.setVisibility(View.GONE);
                }

            }
        } else {
            // With no stored reply, both the unit block and the partner list are hidden whatever
            // the list holds.
            if (!isEmpty(scinsparkList)) {
                scinsparkList.size();
            }
            ll_unitcontent.setVisibility(View.GONE);
            list_newvideo_unit_list.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        // The receiver is removed here, matching its registration in onCreate.
        super.onDestroy();
        unRegistergetNewVideoDetailBoradcastReceiver();//取消注册“更新视频详情”广播
        //用于变更详情页后，不会一进来就用到了缓存的地址
        VideoModule.getInstance().videoId = "";
        VideoModule.getInstance().activityTypeCs = "0";
        ProjectModule.getInstance().activityNameCs = "";
    }

    //拦截按钮处理函数
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Every back key event, including repeats, runs finishCurrentActivity; only the first
        // press (repeat count 0) is consumed, and repeats go on to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishCurrentActivity();
        }

        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            return true;            //不给 再执行
        }
        return super.onKeyDown(keyCode, event);
    }

    //广播接受者
    private BroadcastReceiver mNewVideoDetailBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Only VIDEODETAIL_ACTREG is acted on; any other action is ignored.
            if (action.equals(VIDEODETAIL_ACTREG)) {
                //更新我要报名按钮
                ActRegisterStatus();
            }
        }
    };

    /**
     * Rebuilds the session from CacheUtil: token, cached LoginResponse, user id, name, session id
     * and preference. accType sets login_flag: "投资人" to 2 (then getInvtData), "企业项目" to 0
     * (areRoadshow defaults to "-1") and "园区" to 3; any other type leaves login_flag as it was.
     * With no cached response it stores "1" under the login_flag key and opens LoginActivity.
     */
    protected void login_home() {
        LoginMoudle.getInstance().login_token = (String) CacheUtil
                .getObject(LoginResponse.class.getName()
                        + "login_token");
        LoginResponse res = (LoginResponse) CacheUtil
                .getObject(LoginResponse.class
                        .getName());
        if (res != null) {
            LoginMoudle.getInstance().res = res;
            LoginMoudle.getInstance().idQI = res.entity.ID;
            LoginMoudle.getInstance().login_name = res.entity.mobile;
            if (!isEmpty(res.entity.accType)) {
                LoginMoudle.getInstance().accType = res.entity.accType;
            }
            // Loads the viewed-project record for the cached user before the session id is set.
            getProPressData(res.entity.ID);
            LoginMoudle.getInstance().sessionId = res.sessionId;
            LoginMoudle.getInstance().ispreference = res.entity.preference;
            if ("投资人".equals(LoginMoudle.getInstance().accType)) {
                LoginMoudle.getInstance().login_flag = 2;
                getInvtData();
            }
            if ("企业项目".equals(LoginMoudle.getInstance().accType)) {
                LoginMoudle.getInstance().login_flag = 0;
                if (!isEmpty(res.entity.areRoadshow)) {
                    LoginMoudle.getInstance().areRoadshow = res.entity.areRoadshow;
                } else {
                    LoginMoudle.getInstance().areRoadshow = "-1";
                }
            }
            if ("园区".equals(LoginMoudle.getInstance().accType)) {
                LoginMoudle.getInstance().login_flag = 3;
            }
        } else {
            CacheUtil.saveObject(
                    LoginResponse.class.getName() + "login_flag", "1");
            pushActivity(LoginActivity.class, true);
        }
    }

    /**
     * 获取投资人个人资料
     */
    private void getInvtData() {
        // Only reads the reply when there is one: code "1" stores it in OrgModule, and any other
        // code shows the server message.
        GetInvestorsPersonalDataRequest request = new GetInvestorsPersonalDataRequest(LoginMoudle.getInstance().sessionId);
        async(new IBasicAsyncTask() {

            @Override
            public void callback(Object result) {

                if (result == null) {
                    return;
                }
                OrgUserInfoResponse res = (OrgUserInfoResponse) result;
                if ("1".equals(res.code)) {
                    // The progress bar is hidden only on success.
                    hiddenProgressBar();
                    OrgModule.getInstance().response = res;
                    OrgModule.getInstance().entity = res.entity;
                    // entity and oldEntity are both set to the same object reference from the
                    // reply.
                    OrgModule.getInstance().oldEntity = res.entity;
                } else {
                    toast(res.message);
                }
            }
        }, request, new GetInvestorsUserInfoService());
    }

    //	-------------------------------注册更新视频详情广播------------------------------
    public void registerNewVideoDetailBoradcastReceiver() {
        // The filter holds only the sign-up status action, so the receiver hears no other
        // broadcasts.
        IntentFilter filter = new IntentFilter();
        filter.addAction(VIDEODETAIL_ACTREG);
        getActivity().registerReceiver(
                mNewVideoDetailBroadcastReceiver, filter);
    }

    //--------------------------取消注册广播------------------------------------------------
    public void unRegistergetNewVideoDetailBoradcastReceiver() {
        // Called from onDestroy to undo the registration made in onCreate.
        if (mNewVideoDetailBroadcastReceiver != null) {
            getActivity().unregisterReceiver(mNewVideoDetailBroadcastReceiver);
        }
    }
}
