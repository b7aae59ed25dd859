/*
 * Shows one project's detail screen and handles the actions a viewer can take on it. The project
 * comes from one of two places: a response already parked in ProjectModule when its isloading flag
 * is set, or a network request in fromWEB. Both paths store it in the response and entity fields
 * and call setProData, which fans out to the init methods that fill each section. Those sections
 * and most click handlers read response.entity and branch on LoginMoudle.login_flag and accType to
 * hide or refuse content by account role. Other screens are opened by writing ids and URLs into
 * shared singletons such as ProjectModule, VideoProjectModule and OrgModule before pushActivity,
 * and onDestroy resets the ProjectModule fields so a later visit starts fresh.
 */
package cn.pelvelin.project.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.telephony.ServiceState;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.appcompat.widget.Toolbar;
import androidx.palette.graphics.Palette;

import cn.com.draberex.BasicActivity;
import cn.com.draberex.net.IBasicAsyncTask;
import cn.com.draberex.permission.EasyPermissions;
import cn.com.draberex.tools.CacheUtil;
import cn.com.draberex.tools.Lg;
import cn.com.cninfo.ssxh.R;
import cn.syvavik.service.request.AttentionRequest;
import cn.syvavik.service.request.CanSendRequest;
import cn.syvavik.service.request.GetCultureInfoRequest;
import cn.syvavik.service.request.GetEvidenceDetailRequest;
import cn.syvavik.service.request.GetProjectVideoDetailRequest;
import cn.syvavik.service.request.GethotAndLabelClickRequest;
import cn.syvavik.service.request.InterviewRequest;
import cn.syvavik.service.request.MessageSendRequest;
import cn.syvavik.service.request.ReplyCardRequest;
import cn.syvavik.service.request.SavePhoneCallRequest;
import cn.syvavik.service.request.SendCardRequest;
import cn.syvavik.service.request.ShenCeWatchVideoRequest;
import cn.syvavik.service.request.UnAttentionRequest;
import cn.syvavik.service.request.contentBPRequest;
import cn.syvavik.service.response.AttentionResponse;
import cn.syvavik.service.response.CanSendResponse;
import cn.syvavik.service.response.GetCultureInfoResponse;
import cn.syvavik.service.response.GetEvidenceDetailResponse;
import cn.syvavik.service.response.GetProjectDetailResponse;
import cn.syvavik.service.response.InterviewResponse;
import cn.syvavik.service.response.LoginResponse;
import cn.syvavik.service.response.MessageSendResponse;
import cn.syvavik.service.response.ReplyCardResponse;
import cn.syvavik.service.response.SavePhoneCallResponse;
import cn.syvavik.service.response.SendCardResponse;
import cn.syvavik.service.response.UnAttentionResponse;
import cn.syvavik.service.response.contentBPResponse;
import cn.syvavik.service.service.AttentionService;
import cn.syvavik.service.service.CanSendService;
import cn.syvavik.service.service.GetCultureInfoService;
import cn.syvavik.service.service.GetEvidenceDetailService;
import cn.syvavik.service.service.GetProjectDetailService;
import cn.syvavik.service.service.HotAndLabelClickService;
import cn.syvavik.service.service.InterviewService;
import cn.syvavik.service.service.MessageSendService;
import cn.syvavik.service.service.ReplyCardService;
import cn.syvavik.service.service.SavePhoneCallService;
import cn.syvavik.service.service.SendCardService;
import cn.syvavik.service.service.ShenCeWatchVideoService;
import cn.syvavik.service.service.UnAttentionService;
import cn.syvavik.service.service.contentBPService;
import cn.pelvelin.NActivity;
import cn.pelvelin.Web.FileDisplayActivity;
import cn.pelvelin.Web.WebViewVideoFullViewActivity;
import cn.pelvelin.bottomdialog.BottomDialog;
import cn.pelvelin.dialog.CustomDialog;
import cn.pelvelin.dialog.RhinodataDialog;
import cn.pelvelin.dialog.view.showShareDialog;
import cn.pelvelin.home.HomeActivity;
import cn.pelvelin.home.LoginActivity;
import cn.pelvelin.home.my.MessageDetailActivity;
import cn.pelvelin.home.my.adapter.VideosAdapter;
import cn.pelvelin.home.my.comp.MessageWriteBackDialog;
import cn.pelvelin.home.my.widget.MyGridView;
import cn.pelvelin.module.LoginMoudle;
import cn.pelvelin.module.NewsModule;
import cn.pelvelin.module.OrgModule;
import cn.pelvelin.module.PrivateMessageModule;
import cn.pelvelin.module.ProjectModule;
import cn.pelvelin.module.SearchModule;
import cn.pelvelin.module.VideoModule;
import cn.pelvelin.module.VideoProjectModule;
import cn.pelvelin.module.VnexOrgModule;
import cn.pelvelin.org.activity.NewOrgDetailActivity;
import cn.pelvelin.project.adapter.CoreCompetenceListAdapter;
import cn.pelvelin.project.adapter.EntpCoreEmperDTOListAdapter;
import cn.pelvelin.project.adapter.FinancingExperienceInfoListAdapter;
import cn.pelvelin.project.adapter.ProEvaluateAdapter;
import cn.pelvelin.project.adapter.ProjectListAdapter;
import cn.pelvelin.project.adapter.SparksListAdapter;
import cn.pelvelin.project.adapter.XiniuFundingListAdapter;
import cn.pelvelin.project.adapter.XiniuNewsListAdapter;
import cn.pelvelin.project.vo.FlowLayout;
import cn.pelvelin.recommendedunit.activity.ProjectPartnerActivity;
import cn.pelvelin.topfragment.activity.MoreHotProjectActivity;
import cn.pelvelin.util.ConstantUtil;
import cn.pelvelin.util.DateUtil;
import cn.pelvelin.util.DownLoadManager;
import cn.pelvelin.util.ImageLoadUtil;
import cn.pelvelin.util.PopUtils;
import cn.pelvelin.util.SensorsUtils;
import cn.pelvelin.util.StringUtils;
import cn.pelvelin.util.ToastUtils;
import cn.pelvelin.video.view.ListViewForScrollView;
import cn.pelvelin.vnextproject.activity.MyVnexdataActivity;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.hedgehog.ratingbar.RatingBar;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
import com.umeng.analytics.MobclickAgent;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import org.json.JSONException;

/**
 * 项目详情页
 */
public class ProjectVideoDetailActivity extends NActivity implements OnClickListener, EasyPermissions.PermissionCallbacks {
    // 数据
    protected Typeface tfLight;//字体
    /**
     * Light vibrant colour taken from the cover image by initBackColor, stored as an RGB int at
     * the same time the header background is painted with it.
     */
    private int PaletteColor;
    /**
     * Project detail currently on screen, set by getProjectVideoDetail1 from the cached copy or by
     * the fromWEB callback. The init methods and many click handlers dereference response.entity
     * without their own null check, so they must only run once this has been assigned.
     */
    private GetProjectDetailResponse response;
    /**
     * The same object as response.entity, assigned in the same two places; initProjectInfo reads
     * the area name, attention flag and card status through it.
     */
    private GetProjectDetailResponse.Entity entity;
    private MessageWriteBackDialog wdialog;
    private PopupWindow popWindow;
    /**
     * Set to true when the project id had to be read from the launch URI's accID parameter because
     * ProjectModule held none.
     */
    private boolean isOutOpen = false;
    /**
     * Account id of the shown project. It is taken from ProjectModule.projectAccId, or from the
     * accID query parameter when that is blank. It travels as the page number of the detail
     * request and as the target of the collect, uncollect, phone-call, watch-video and
     * intellectual-property requests.
     */
    private String mAccId;
    /**
     * Holds the logo URL string (after replacehttps), not an image; popShowShareDialog hands it to
     * popSharewin as the share picture.
     */
    private String bitmap;
    /**
     * Share text prepared by initShare from the project description; it keeps its earlier value
     * when the description is empty.
     */
    private String shareContent;
    /**
     * Share title, the project name copied by initShare.
     */
    private String title;
    /**
     * Launch intent kept from onCreate; finishCurrentActivity reads its LoaddingActivity extra to
     * choose between finishing and returning home.
     */
    private Intent intent;
    private DownLoadManager DownLoadManager;
    private LayoutInflater layoutInflater;
    /**
     * Touch-down coordinates recorded by dispatchTouchEvent so the matching ACTION_UP can measure
     * the swipe distance.
     */
    private float downX;
    private float downY;
    private String id;
    /**
     * Call-state listener created in initComp with firstState true, registered in
     * initCallStateChanged and unregistered in onDestroy; it opens the call feedback popup after a
     * call ends.
     */
    private PhoneStateListener listener;
    /**
     * Copy of LoginMoudle.login_name taken once in initComp; it is not refreshed while the screen
     * stays open.
     */
    private String loginName;
    //title
    private LinearLayout mytitlebar_left_button;//返回键
    /**
     * Two sets of title-bar controls are looked up, the plain ones and the _white ones, and each
     * set gets its own back, share and home listeners in initComp.
     */
    private RelativeLayout mytitlebar_right_button;//分享键
    private TextView mytitlebar_right_text;
    private TextView mytitlebar_title;
    private ImageView mytitlebar_right_shape;
    private LinearLayout mytitlebar_left_button_white;//返回键
    private RelativeLayout mytitlebar_right_button_white;//分享键
    private RelativeLayout mytitlebar_right_button_home_white;//首页键
    private TextView mytitlebar_right_text_white;
    private TextView mytitlebar_title_white;
    private ImageView mytitlebar_right_shape_white;
    private RelativeLayout rl_projectcare_app_image_contene;
    /**
     * Container behind the cover image; initBackColor paints it with the image's light vibrant
     * colour once Palette has finished.
     */
    private RelativeLayout bg_projectcare_app_image_contene;
    private ImageView projectcare_app_image_show; // 项目封面图
    /**
     * Phone-contact button. It is made visible, with this activity's onClick as listener, only
     * when phoneCallBoolean is "true".
     */
    private RelativeLayout ll_project_call_deatail;
    private TextView tv_project_call_deatail;
    /**
     * Consult button and its label; interview() sets the label text to the request outcome and, on
     * success, swaps in a listener that only tracks the tap.
     */
    private RelativeLayout tv_project_yuetan;
    private TextView tv_match_yuetan;
    private RelativeLayout ll_activity_video_detail_layout;
    private RelativeLayout tv_activity_video_detail_layout;
    /**
     * Business plan entry; its click goes through the ll_video_project_click case of onClick,
     * which checks network, role and approval first.
     */
    private RelativeLayout ll_video_project_click;
    /**
     * Icon and label of the roadshow-video entry; inVideoAndDTO switches them between an active
     * look and a greyed "暂无视频" look.
     */
    private ImageView iv_prodetail_play_in;
    private TextView tv_prodetail_play_in;
    /**
     * On-chain file entry, shown only to investors (login_flag 2) when the project has blockchain
     * file lists; its click hands the whole response to ProjectChainListActivity.
     */
    private RelativeLayout ll_video_project_file;
    private TextView tv_video_project_click;

    /**
     * Four fixed slots for the first four entries of lookProjList; initLookProjList fills them and
     * marks unused ones INVISIBLE so the row keeps its spacing.
     */
    private RelativeLayout bminvtpersn_item1;
    private RelativeLayout bminvtpersn_item2;
    private RelativeLayout bminvtpersn_item3;
    private RelativeLayout bminvtpersn_item4;

    /**
     * "More" link of the intellectual property section, shown by getCultureInfo only when the
     * total count is above zero.
     */
    private TextView tv_project_detai_detail_intellectualproperty;

    private LinearLayout ll_project_detai_detail_intellectualproperty;
    /**
     * Line chart of yearly intellectual property counts, configured in initChat and given its six
     * data sets in setData.
     */
    private LineChart intellectualpropertyChart;

    /**
     * Related-news section; its "more" link appears only when the news list has more than three
     * items.
     */
    private LinearLayout content_project_video_xiniunewslist;
    private TextView tv_project_detai_detail_xiniunewslistmore;

    private ListViewForScrollView lv_project_video_xiniunewslist; // 项目
    /**
     * Row that opens an external app; it is made visible whenever the news, funding or
     * intellectual property section turns out to have data.
     */
    private RelativeLayout rl_viewmoreurl;
    // 项目详情展示
    private TextView tv_add_evaluate;
    /**
     * Evaluate button parts. initProEvaluate sets the label to "评价" or "已评价", and both evaluate
     * click handlers re-read that text to decide whether to open the evaluation screen.
     */
    private ImageView iv_project_evaluate;
    /**
     * Hot-industry rank row, shown only when both hotIndex and hotTradeName are present.
     */
    private RelativeLayout rl_project_video_rank;
    private TextView tv_project_video_rank;
    // 项目名称
    private TextView tv_project_name;
    /**
     * Flow of industry names built by setFlowList from a comma-separated string.
     */
    private FlowLayout tv_project_video_tradeName;
    private TextView project_detail_proj_companyname;
    private TextView project_detail_proj_establishTime;
    /**
     * "Recently viewed" block: the ll_ view is the whole block and the tv_ view is the link to the
     * full list.
     */
    private RelativeLayout rl_project_detai_detail_haslook;
    private LinearLayout ll_project_detai_detail_haslook;
    private TextView tv_project_detai_detail_haslook;
    // 行业标签
    private ImageView iv_chain_tag;
    /**
     * Chain marker beside the tag flow, made visible when projectDetailChain is "1".
     */
    private FlowLayout tv_project_video_tag;
    // 项目出资金额
    private LinearLayout ll_video_detail_money;
    /**
     * Amount text; its row is hidden in initComp for login_flag 1, so only other roles ever see
     * it.
     */
    private TextView tv_money;
    // 项目出资阶段
    private View line_video_detail_state;
    /**
     * Stage row, shown or hidden by initProjectInfo according to whether the account may see
     * funding details.
     */
    private RelativeLayout ll_video_detail_state;
    private TextView tv_state;
    // 项目地点
    private LinearLayout ll_video_project_address;
    private TextView tv_project_address;
    // 简介
    private TextView tv_instruction;
    /**
     * Expand/collapse toggle for the description; it is shown only when the description runs past
     * seven lines.
     */
    private LinearLayout projDescMore;
    private TextView projMoreText;
    private ImageView projMoreIv;
    // 收藏、名片、私信
    private RelativeLayout ll_project_card;
    /**
     * Card button label. It mirrors passCardStatus and is the value the card click handler
     * switches on.
     */
    private TextView tv_card;
    private RelativeLayout ll_project_private_message;
    private TextView tv_priavte_message;
    /**
     * Collect button; its current label text ("收藏" or "已收藏") decides whether a tap collects or
     * uncollects.
     */
    private RelativeLayout ll_project_attention;

    private RelativeLayout ll_project_evaluate;

    private ImageView iv_project_attention_be;
    private TextView tv_attention;
    /**
     * Bottom action bar, visible only for login_flag 2 as set in initComp.
     */
    private RelativeLayout bottomlayout;
    // 行业最强企业
    private ListViewForScrollView body_detail_projectList; // 项目
    private RelativeLayout content_detail_projectlist;
    // 项目撮合推荐
    private LinearLayout ll_match_company_recommand;
    /**
     * Recommended partner list filled by initSparksList; its parent block hides when there are no
     * entries.
     */
    private ListViewForScrollView lv_project_video_sparkslist; // 项目
    private LinearLayout ll_project_bottom;

    private View line_project_bottom;
    // 竞争力（企业核心团队）
    private LinearLayout content_project_video_entpcoreemperdtolist;
    private ListViewForScrollView lv_project_video_entpcoreemperdtolist; // 项目
    /**
     * Expand toggles for the team, competence and business model lists; each appears only when its
     * list has more than two items.
     */
    private ToggleButton tb_project_video_entpcoreemperdtolist;
    /**
     * Chain icons for base info, core team and financing history. Each is shown only when its
     * chain flag is "1", and a tap opens the evidence popup.
     */
    private ImageView iv_coreTeamChain;
    // 竞争力（核心产品服务）
    private LinearLayout content_project_video_corecompetencelist;
    private ImageView iv_projBaseChain;
    private ListViewForScrollView lv_project_video_corecompetencelist; // 项目
    private ToggleButton tb_project_video_corecompetencelist;
    // 商业模式
    private LinearLayout content_project_video_businessmodelslist;
    private ListViewForScrollView lv_project_video_businessmodelslist; // 项目
    private ToggleButton tb_project_video_businessmodelslist; // 商业模式（添加）
    // 融资经历
    private LinearLayout content_project_video_financingexperienceinfo;
    private ListViewForScrollView lv_project_video_financingexperienceinfo; // 项目
    private ImageView iv_financingExperienceChain;


    // 项目评价
    private LinearLayout ll_project_video_evaluate;
    /**
     * Average star rating, count in brackets and label grid of the evaluation block, all filled by
     * initProEvaluate.
     */
    private RatingBar ratingbar_project_video_evaluate;
    private TextView ratingbar_project_video_num;
    private MyGridView tag_project_video_evaluate;
    private RelativeLayout rl_project_video_evaluate;
    /**
     * Collapsing header whose content scrim turns white only when the app bar is fully collapsed.
     */
    private CollapsingToolbarLayout collapsingToolbarLayout;
    // 标题栏
    private Toolbar pro_detail_title;
    /**
     * Two title bar variants: onOffsetChanged shows _1 while the header is at most 90 % scrolled
     * and _2 beyond that.
     */
    private View pro_detail_title_1;
    private View pro_detail_title_2;
    private ImageView rc_project_call_deatail_floating;
    private RelativeLayout mytitlebar_right_button_home;
    /**
     * App bar whose offset changes drive the status bar font, the scrim and the title variant.
     */
    private AppBarLayout pro_detail_abl_bar;

    /**
     * 页面刷新时之前的通讯广播
     */
    public final static String UPDATE_DATA_AGAIN = "updata_data_again";
    /**
     * Action asking this screen to report a document view through contentBP, using the bpType
     * stored in ProjectModule.
     */
    public final static String CONTENTBP = "contentBP";
    /**
     * Action asking this screen to redraw the evaluation block from the response it already holds.
     */
    public final static String SAVEAPPRAISE = "saveAppraise";
    // 竞争力（企业控制团队）
    private LinearLayout content_project_video_entpctrlempeedtolist;
    private ListViewForScrollView lv_project_video_entpctrlempeedtolist; // 项目

    /**
     * Handles the three actions registered in registerUpdataDataBoradcastReceiver. Each action is
     * compared separately, so an intent runs only the step that matches its action.
     */
    private BroadcastReceiver mUpdateDataBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(UPDATE_DATA_AGAIN)) {
                // Reloads through the same cache-or-network choice used at start-up.
                getProjectVideoDetail1();
            }
            if (action.equals(CONTENTBP)) {
                // bpType is "0" after a business plan was opened and "1" after a credit report was
                // opened from onClick, so the report picks the matching document list.
                contentBP(ProjectModule.getInstance().bpType);
            }
            if (action.equals(SAVEAPPRAISE)) {
                // Redraws from the response already held; nothing is fetched again.
                initProEvaluate();
            }
        }
    };

    /**
     * Sets the layout, status bar and broadcast receiver. For an entry from outside while
     * login_flag is still -1, it restores the login from cache through login_home and closes the
     * screen; finish() only schedules the close, so onCreate still returns normally.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_project_video_detail);


        ImmersionBar.with(this).titleBar(pro_detail_title).init();
        // Registered here and unregistered in onDestroy; unregisterReceiver throws for a receiver
        // that was never registered, so the two calls must stay paired.
        registerUpdataDataBoradcastReceiver();


        // Kept for finishCurrentActivity, which reads the LoaddingActivity extra from it.
        this.intent = getIntent();
        // ISWINNER is incremented each time this screen is created.
        LoginMoudle.getInstance().ISWINNER++;
        // 外部跳入且未登录时先恢复登录信息
        if ((getWxhost() || LoginMoudle.getInstance().isOut) && LoginMoudle.getInstance().login_flag == -1) {
            login_home();
            finish();
        }

    }

    /**
     * 该方法用来初始化组件
     */
    @Override
    protected void initComp() {
        // 标题栏
        mytitlebar_left_button = (LinearLayout) findViewById(R.id.mytitlebar_left_button); // 返回按钮
        mytitlebar_right_button = (RelativeLayout) findViewById(R.id.mytitlebar_right_button); // 右边按钮
        mytitlebar_right_text = (TextView) findViewById(R.id.mytitlebar_right_text); // 右边文本
        mytitlebar_title = (TextView) findViewById(R.id.mytitlebar_title); // 页面标题
        mytitlebar_right_shape = (ImageView) findViewById(R.id.mytitlebar_right_shape);
        mytitlebar_title.setText("项目详情"); // 赋值
        mytitlebar_right_text.setVisibility(View.GONE);

        // Back goes through finishCurrentActivity rather than a plain finish(), so the return-home
        // cases and deleteBp apply.
        mytitlebar_left_button.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                finishCurrentActivity();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // videoTag is set to 3 before the share dialog opens; the white share button below does
        // the same after tracking its own event.
        mytitlebar_right_button.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                VideoModule.getInstance().videoTag = 3;
                popShowShareDialog();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // Second copy of the title bar controls, with the same back and share behaviour as the
        // plain set above.
        mytitlebar_left_button_white = (LinearLayout) findViewById(R.id.mytitlebar_left_button_white); // 返回按钮
        mytitlebar_right_button_white = (RelativeLayout) findViewById(R.id.mytitlebar_right_button_white); // 右边按钮
        mytitlebar_right_text_white = (TextView) findViewById(R.id.mytitlebar_right_text_white); // 右边文本
        mytitlebar_title_white = (TextView) findViewById(R.id.mytitlebar_title_white); // 页面标题
        mytitlebar_right_shape_white = (ImageView) findViewById(R.id.mytitlebar_right_shape_white);
        mytitlebar_right_button_home_white = (RelativeLayout) findViewById(R.id.mytitlebar_right_button_home_white);
        mytitlebar_title_white.setText("项目详情"); // 赋值
        mytitlebar_right_text_white.setVisibility(View.GONE);
        mytitlebar_left_button_white.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                finishCurrentActivity();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        mytitlebar_right_button_white.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                try {
                    SensorsUtils.track("分享", ConstantUtil.SENSORS_URL + "common-navigation-sharewx");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                VideoModule.getInstance().videoTag = 3;
                popShowShareDialog();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // Home shortcut hidden for login_flag 3 accounts; the plain home button further down
        // follows the same rule.
        if (LoginMoudle.getInstance().login_flag == 3) {
            mytitlebar_right_button_home_white.setVisibility(View.GONE);

        } else {
            mytitlebar_right_button_home_white.setVisibility(View.VISIBLE);

        }

        mytitlebar_right_button_home_white.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                try {
                    SensorsUtils.track("首页", ConstantUtil.SENSORS_URL + "common-navigation-index");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // "blacktohome" is broadcast before HomeActivity is pushed, so other screens
                // listening for it get the signal before home opens.
                sendBroadcast(new Intent("blacktohome"));
                pushActivity(HomeActivity.class, true);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });


        // 项目名称
        tv_project_name = (TextView) findViewById(R.id.tv_project_video__name); // 名称
        tv_project_video_tradeName = findViewById(R.id.tv_project_video_tradeName);
        tv_project_address = (TextView) findViewById(R.id.tv_video_project_address); // 地点
        ll_video_project_address = (LinearLayout) findViewById(R.id.ll_video_project_address); // 地点
        ll_video_detail_state = findViewById(R.id.ll_video_detail_state_content);
        ll_video_detail_money = (LinearLayout) findViewById(R.id.ll_video_detail_money);
        // Login_flag 1 accounts never see the amount row.
        if (LoginMoudle.getInstance().login_flag == 1) {
            ll_video_detail_money.setVisibility(View.GONE);
        } else {
            ll_video_detail_money.setVisibility(View.VISIBLE);
        }
        tv_money = (TextView) findViewById(R.id.tv_video_detail_money); // 金额
        line_video_detail_state = findViewById(R.id.line_video_detail_state);
        tv_state = (TextView) findViewById(R.id.tv_video_detail_state); // 阶段
        tv_instruction = (TextView) findViewById(R.id.tv_video_detail_introduction); // 简介
        // 公司名称 成立时间
        project_detail_proj_companyname = (TextView) findViewById(R.id.project_detail_proj_companyname);
        project_detail_proj_establishTime = (TextView) findViewById(R.id.project_detail_proj_establishTime);
        // 关注
        ll_project_attention = (RelativeLayout) findViewById(R.id.ll_project_attention);
        iv_project_attention_be = (ImageView) findViewById(R.id.iv_project_attention_be);
        tv_attention = (TextView) findViewById(R.id.tv_add_attention);
        tv_priavte_message = (TextView) findViewById(R.id.tv_project_private_message);
        // ll_project_card
        ll_project_card = (RelativeLayout) findViewById(R.id.ll_project_card);
        tv_card = findViewById(R.id.tv_project_card);
        ll_project_private_message = (RelativeLayout) findViewById(R.id.ll_project_private_message);
        // Sparks
        lv_project_video_sparkslist = (ListViewForScrollView) findViewById(R.id.lv_project_video_sparkslist);
        ll_match_company_recommand = (LinearLayout) findViewById(R.id.ll_match_company_recommand);
        ll_activity_video_detail_layout = findViewById(R.id.ll_activity_video_detail_layout);
        tv_activity_video_detail_layout = findViewById(R.id.tv_activity_video_detail_layout);
        iv_prodetail_play_in = findViewById(R.id.iv_prodetail_play_in);
        tv_prodetail_play_in = findViewById(R.id.tv_prodetail_play_in);
        // Both the video entry and the business plan entry use this activity as listener, so their
        // logic sits in the onClick switch.
        tv_activity_video_detail_layout.setOnClickListener(this);
        ll_video_project_click = findViewById(R.id.ll_video_project_click);
        tv_video_project_click = findViewById(R.id.tv_video_project_click);
        ll_video_project_click.setOnClickListener(this);

        projDescMore = findViewById(R.id.activity_project_detail_proj_intro_layout);
        projMoreText = findViewById(R.id.activity_project_detail_proj_introduction_more);
        projMoreIv = findViewById(R.id.activity_project_detail_proj_intro_iv);

        rl_projectcare_app_image_contene = (RelativeLayout) findViewById(R.id.rl_projectcare_app_image_contene);
        bg_projectcare_app_image_contene = (RelativeLayout) findViewById(R.id.bg_projectcare_app_image_contene);
        projectcare_app_image_show = (ImageView) findViewById(R.id.projectcare_app_image_show); // 项目封面图
        line_project_bottom = findViewById(R.id.line_project_bottom);
        ll_project_bottom = (LinearLayout) findViewById(R.id.ll_project_bottom);

        // 联系电话
        tv_project_call_deatail = (TextView) findViewById(R.id.tv_project_call_deatail);
        tv_project_yuetan = (RelativeLayout) findViewById(R.id.tv_project_yuetan);
        tv_match_yuetan = (TextView) findViewById(R.id.tv_match_yuetan);

        bottomlayout = findViewById(R.id.activity_project_bottom);

        // The bottom action bar is shown only for login_flag 2 accounts.
        if (LoginMoudle.getInstance().login_flag != 2) {
            bottomlayout.setVisibility(View.GONE);
        } else {
            bottomlayout.setVisibility(View.VISIBLE);
        }

        // Snapshot of the login name at the time the views are set up.
        loginName = LoginMoudle.getInstance().login_name.toString();
        // 行业最强企业
        content_detail_projectlist = (RelativeLayout) this.findViewById(R.id.content_detail_projectlist);
        body_detail_projectList = (ListViewForScrollView) this.findViewById(R.id.body_detail_projectList); // 项目
        ll_project_call_deatail = (RelativeLayout) findViewById(R.id.ll_project_call_deatail);

        // 行业标签
        tv_project_video_tag = (FlowLayout) findViewById(R.id.tv_project_video_tag);
        // 融资经历
        content_project_video_financingexperienceinfo = (LinearLayout) this.findViewById(R.id.content_project_video_financingexperienceinfo);
        lv_project_video_financingexperienceinfo = (ListViewForScrollView) this.findViewById(R.id.lv_project_video_financingexperienceinfo);
        // 竞争力(企业控制团队)
        content_project_video_entpctrlempeedtolist = (LinearLayout) this.findViewById(R.id.content_project_video_entpctrlempeedtolist); // 团队
        lv_project_video_entpctrlempeedtolist = (ListViewForScrollView) this.findViewById(R.id.lv_project_video_entpctrlempeedtolist); // 团队
        // 竞争力(企业核心团队)
        content_project_video_entpcoreemperdtolist = (LinearLayout) this.findViewById(R.id.content_project_video_entpcoreemperdtolist); // 团队
        lv_project_video_entpcoreemperdtolist = (ListViewForScrollView) this.findViewById(R.id.lv_project_video_entpcoreemperdtolist); // 团队
        tb_project_video_entpcoreemperdtolist = (ToggleButton) this.findViewById(R.id.tb_project_video_entpcoreemperdtolist); // 团队
        // 竞争力(核心产品服务)
        content_project_video_corecompetencelist = (LinearLayout) this.findViewById(R.id.content_project_video_corecompetencelist); // 竞争力
        lv_project_video_corecompetencelist = (ListViewForScrollView) this.findViewById(R.id.lv_project_video_corecompetencelist); // 竞争力
        tb_project_video_corecompetencelist = (ToggleButton) this.findViewById(R.id.tb_project_video_corecompetencelist); // 竞争力
        // 商业模式
        content_project_video_businessmodelslist = (LinearLayout) this.findViewById(R.id.content_project_video_businessmodelslist); // 模式
        lv_project_video_businessmodelslist = (ListViewForScrollView) this.findViewById(R.id.lv_project_video_businessmodelslist); // 模式
        tb_project_video_businessmodelslist = (ToggleButton) this.findViewById(R.id.tb_project_video_businessmodelslist); // 模式

        ll_project_detai_detail_haslook = (LinearLayout) findViewById(R.id.ll_project_detai_detail_haslook);
        rl_project_detai_detail_haslook = (RelativeLayout) findViewById(R.id.rl_project_detai_detail_haslook);
        tv_project_detai_detail_haslook = (TextView) findViewById(R.id.tv_project_detai_detail_haslook);
        bminvtpersn_item1 = (RelativeLayout) findViewById(R.id.bminvtpersn_item1);
        bminvtpersn_item2 = (RelativeLayout) findViewById(R.id.bminvtpersn_item2);
        bminvtpersn_item3 = (RelativeLayout) findViewById(R.id.bminvtpersn_item3);
        bminvtpersn_item4 = (RelativeLayout) findViewById(R.id.bminvtpersn_item4);
        // firstState true makes the listener skip the first callback after registration, so the
        // feedback popup only follows real call-state changes. The listener must exist before
        // initListener registers it through initCallStateChanged, which is why it is created here.
        listener = new PhoneStateListener(ProjectVideoDetailActivity.this, true);

        ll_project_video_evaluate = (LinearLayout) findViewById(R.id.ll_project_video_evaluate);
        ratingbar_project_video_evaluate = (RatingBar) findViewById(R.id.ratingbar_project_video_evaluate);
        ratingbar_project_video_num = (TextView) findViewById(R.id.ratingbar_project_video_num);
        tag_project_video_evaluate = (MyGridView) findViewById(R.id.tag_project_video_evaluate);
        rl_project_video_evaluate = (RelativeLayout) findViewById(R.id.rl_project_video_evaluate);
        ll_project_evaluate = findViewById(R.id.ll_project_evaluate);
        iv_project_evaluate = findViewById(R.id.iv_project_evaluate);
        tv_add_evaluate = findViewById(R.id.tv_add_evaluate);


        rl_project_video_rank = findViewById(R.id.rl_project_video_rank);
        tv_project_video_rank = findViewById(R.id.tv_project_video_rank);


        pro_detail_title = findViewById(R.id.pro_detail_title);
        pro_detail_title_1 = findViewById(R.id.pro_detail_title_1);
        pro_detail_title_2 = findViewById(R.id.pro_detail_title_2);
        rc_project_call_deatail_floating = findViewById(R.id.rc_project_call_deatail_floating);
        mytitlebar_right_button_home = findViewById(R.id.mytitlebar_right_button_home);
        // Same home-button rule as the white title bar: hidden for login_flag 3.
        if (LoginMoudle.getInstance().login_flag == 3) {
            mytitlebar_right_button_home.setVisibility(View.GONE);
        } else {
            mytitlebar_right_button_home.setVisibility(View.VISIBLE);
        }
        pro_detail_abl_bar = findViewById(R.id.pro_detail_abl_bar);
        collapsingToolbarLayout = findViewById(R.id.pro_detail_toolbar);
        iv_projBaseChain = findViewById(R.id.iv_projBaseChain);
        iv_coreTeamChain = findViewById(R.id.iv_coreTeamChain);
        iv_financingExperienceChain = findViewById(R.id.iv_financingExperienceChain);
        // The offset listener is attached inside runOnUiThread; every scroll of the app bar then
        // recomputes the header look.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                pro_detail_abl_bar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
                    @Override
                    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                        // The 90 % cutoff splits the header states. Example: with totalScrollRange
                        // 400 the cutoff is 360, so an offset of -200 gives isDarkFont true and an
                        // offset of -380 gives false.
                        int absVerticalOffset = Math.abs(verticalOffset);
                        int totalScrollRange = appBarLayout.getTotalScrollRange();
                        int toolbarheight = pro_detail_title.getHeight();
                        boolean isDarkFont = absVerticalOffset <= (int) (totalScrollRange * 0.9);

                        Lg.print("addOnOffsetChangedListener", "absVerticalOffset:" + absVerticalOffset + ",totalScrollRange:" + totalScrollRange + ",toolbarheight:" + toolbarheight);
                        // The flag is passed inverted, so the status bar switches to dark font
                        // only once the header has scrolled past the cutoff.
                        ImmersionBar.with(ProjectVideoDetailActivity.this).statusBarDarkFont(!isDarkFont, (float) 0.2).init();
                        // Scrim is null at offset 0 and in between, and white only when the
                        // absolute offset reaches the total scroll range.
                        if (verticalOffset == 0) {
                            collapsingToolbarLayout.setContentScrim(null);
                        } else if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
                            collapsingToolbarLayout.setContentScrimResource(com.just.agentweb.R.color.white);
                        } else {
                            collapsingToolbarLayout.setContentScrim(null);
                        }
                        // isDarkFont true keeps the first title variant visible; past the cutoff
                        // the second one replaces it.
                        if (isDarkFont) {
                            pro_detail_title_1.setVisibility(View.VISIBLE);
                            pro_detail_title_2.setVisibility(View.GONE);
                        } else {
                            pro_detail_title_1.setVisibility(View.GONE);
                            pro_detail_title_2.setVisibility(View.VISIBLE);
                        }
                    }
                });
            }
        });

        ll_project_detai_detail_intellectualproperty = findViewById(R.id.ll_project_detai_detail_intellectualproperty);
        tv_project_detai_detail_intellectualproperty = findViewById(R.id.tv_project_detai_detail_intellectualproperty);
        intellectualpropertyChart = findViewById(R.id.intellectualpropertyChart);

        content_project_video_xiniunewslist = findViewById(R.id.content_project_video_xiniunewslist);
        tv_project_detai_detail_xiniunewslistmore = findViewById(R.id.tv_project_detai_detail_xiniunewslistmore);
        lv_project_video_xiniunewslist = (ListViewForScrollView) this.findViewById(R.id.lv_project_video_xiniunewslist); // 犀牛新闻

        rl_viewmoreurl = (RelativeLayout) findViewById(R.id.rl_viewmoreurl);
        ll_video_project_file = findViewById(R.id.ll_video_project_file);
        // File entry goes through onClick, where only investors get a reaction.
        ll_video_project_file.setOnClickListener(this);

        iv_chain_tag = findViewById(R.id.iv_chain_tag);

    }

    /**
     * Opens the two-button share dialog. The first button calls popSharewin with type 3 and the
     * project accID, the second with type 8 and the project ID, both using the title, text and
     * logo URL prepared by initShare. Both read response.entity, so a project must have loaded
     * first.
     */
    private void popShowShareDialog() {
        final showShareDialog dialog = new showShareDialog(ProjectVideoDetailActivity.this, R.style.common_dialog);
        dialog.setListener(new showShareDialog.showShareDialogClickListener() {
            @Override
            public void btn1() {
                popSharewin(3, title, shareContent, bitmap, response.entity.accID);
                dialog.dismiss();
            }

            @Override
            public void btn2() {
                popSharewin(8, title, shareContent, bitmap, response.entity.ID);
                dialog.dismiss();
            }
        });
        dialog.show();
    }


    /**
     * 该方法用来监听组件事件
     */
    @Override
    protected void initListener() {

        // Wires the click handlers of the detail sections. This one is the "recently viewed" more
        // link: restricted accounts (login_flag 1) get nothing, accounts stopped by
        // checkapprovalStatus go no further, and others pass entpfincprojID through ProjectModule
        // to MoreNewsOrgActivity.
        tv_project_detai_detail_haslook.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every exit path of these handlers calls trackViewOnClick, so the analytics
                // helper records the click whether or not it was refused.
                if (LoginMoudle.getInstance().login_flag == 1) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                } else {
                    if (ToastUtils.checkapprovalStatus(ProjectVideoDetailActivity.this)) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }
                    ProjectModule.getInstance().entpfincprojID_lookProjs = response.entity.entpfincprojID;
                    pushActivity(MoreNewsOrgActivity.class);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // The label text doubles as the expand state. "查看更多" means collapsed, so a tap lifts the
        // line limit and flips the label; any other label clamps back to seven lines, the same
        // threshold initProjectInfo uses when it first lays out the description.
        projDescMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if ("查看更多".equals(projMoreText.getText().toString())) {

                    tv_instruction.setSingleLine(false);
                    projMoreText.setText("收起内容");
                    projMoreIv.setBackgroundResource(R.drawable.cancel_more);

                } else {
                    tv_instruction.setLines(7);
                    projMoreText.setText("查看更多");
                    projMoreIv.setBackgroundResource(R.drawable.show_more);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        // The card label picks the action. "递名片" sends a card and "回赠名片" returns one. The other
        // labels ("已递名片", "已互换名片", "未回赠") only get tracked.
        ll_project_card.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                Mobclick("card");
                if (LoginMoudle.getInstance().login_flag == 1) {
                    showReminderDismissContent("抱歉,您无查看权限!", "#eb5959", true);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                if (ToastUtils.checkapprovalStatus(ProjectVideoDetailActivity.this)) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                if (tv_card.getText().toString().equals("递名片")) {
                    String id = null;
                    // id stays null when projectItemId is blank, so the self-check below cannot
                    // match and postCard runs.
                    if (!isEmpty(ProjectModule.getInstance().projectItemId.trim())) {
                        id = ProjectModule.getInstance().projectItemId;
                    }
                    // The viewer's own idQI, turned into a string, is compared with the project
                    // owner id to stop a card being sent to oneself.
                    if (("" + LoginMoudle.getInstance().idQI).equals(id)) {
                        showReminderContent("您不能给自己递名片", "#eb5959", false);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    } else {
                        try {
                            SensorsUtils.ClickTrack("projectDetail-passCard", ConstantUtil.SENSORS_URL + "projectDetail-passCard");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        postCard();
                    }
                } else if (tv_card.getText().toString().equals("回赠名片")) {
                    replyCard();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }

        });

        // Same gates as the card button; "收藏" triggers attentionPro and "已收藏" triggers
        // cancelAttention, and the request callbacks update the label.
        ll_project_attention.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                Mobclick("attention");
                if (LoginMoudle.getInstance().login_flag == 1) {
                    showReminderDismissContent("抱歉,您无查看权限!", "#eb5959", true);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                if (ToastUtils.checkapprovalStatus(ProjectVideoDetailActivity.this)) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                if (tv_attention.getText().toString().equals("收藏")) {
                    try {
                        SensorsUtils.ClickTrack("projectDetail-collection", ConstantUtil.SENSORS_URL + "projectDetail-collection");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    attentionPro();
                } else if (tv_attention.getText().toString().equals("已收藏")) {
                    cancelAttention();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // Private message is refused for restricted or unapproved accounts and for the project
        // owner; otherwise canSendPrivateMessage asks the server before the message screen opens.
        tv_priavte_message.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                Mobclick("message");
                if (LoginMoudle.getInstance().login_flag == 1) {
                    showReminderDismissContent("抱歉,您无查看权限!", "#eb5959", true);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                if (ToastUtils.checkapprovalStatus(ProjectVideoDetailActivity.this)) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // id defaults to "" rather than null here so equals can be called on it directly.
                String id = "";
                if (!isEmpty(ProjectModule.getInstance().projectItemId.trim())) {
                    id = ProjectModule.getInstance().projectItemId;
                }
                if (id.equals(LoginMoudle.getInstance().idQI)) {
                    toast("不能给本人发私信");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                } else {
                    canSendPrivateMessage();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });


        // 电话状态监听
        initCallStateChanged();


        // 回到首页
        mytitlebar_right_button_home.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    SensorsUtils.track("首页", ConstantUtil.SENSORS_URL + "common-navigation-index");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                sendBroadcast(new Intent("blacktohome"));
                pushActivity(HomeActivity.class, true);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // Only the "评价" label opens the evaluation screen; with "已评价" the tap is just tracked.
        // entpfincprojID carries the project accID to ProjectEvaluateActivity.
        ll_project_evaluate.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tv_add_evaluate.getText().toString().equals("评价")) {
                    if (LoginMoudle.getInstance().login_flag == 1) {
                        showReminderDismissContent("抱歉,您无查看权限!", "#eb5959", true);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }
                    if (ToastUtils.checkapprovalStatus(ProjectVideoDetailActivity.this)) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }
                    try {
                        SensorsUtils.ClickTrack("projectDetail-evaluate", ConstantUtil.SENSORS_URL + "projectDetail-evaluate");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    ProjectModule.getInstance().entpfincprojID = response.entity.accID;
                    pushActivity(ProjectEvaluateActivity.class);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // Each chain icon opens a centred BottomDialog with the pop_proj_chain layout. bindView
        // starts getEvidenceDetail, which fills the view when the reply arrives; with no evidence
        // id no request is made and the layout stays as inflated. The base-info and core-team
        // icons both use onchainEvidenceId.
        iv_projBaseChain.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // All three chain popups share the tag "popProjBaseChainBottomDialog", which the
                // close button in initChainPopWin uses to dismiss whichever one is open.
                BottomDialog.create(getSupportFragmentManager())
                        .setViewListener(new BottomDialog.ViewListener() {
                            @Override
                            public void bindView(View v) {
                                if (!isEmpty(response.entity.onchainEvidenceId)) {
                                    getEvidenceDetail(response.entity.onchainEvidenceId, v);
                                }
                            }
                        })
                        .setLayoutRes(R.layout.pop_proj_chain)
                        .setDimAmount((float) 0.7)
                        .setGravity(Gravity.CENTER_VERTICAL)
                        .setTag("popProjBaseChainBottomDialog")
                        .show();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        iv_coreTeamChain.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                BottomDialog.create(getSupportFragmentManager())
                        .setViewListener(new BottomDialog.ViewListener() {
                            @Override
                            public void bindView(View v) {
                                if (!isEmpty(response.entity.onchainEvidenceId)) {
                                    getEvidenceDetail(response.entity.onchainEvidenceId, v);
                                }
                            }
                        })
                        .setLayoutRes(R.layout.pop_proj_chain)
                        .setDimAmount((float) 0.7)
                        .setGravity(Gravity.CENTER_VERTICAL)
                        .setTag("popProjBaseChainBottomDialog")
                        .show();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // The financing icon looks up finExperienceEvidenceId instead of onchainEvidenceId.
        iv_financingExperienceChain.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                BottomDialog.create(getSupportFragmentManager())
                        .setViewListener(new BottomDialog.ViewListener() {
                            @Override
                            public void bindView(View v) {
                                if (!isEmpty(response.entity.finExperienceEvidenceId)) {
                                    getEvidenceDetail(response.entity.finExperienceEvidenceId, v);
                                }
                            }
                        })
                        .setLayoutRes(R.layout.pop_proj_chain)
                        .setDimAmount((float) 0.7)
                        .setGravity(Gravity.CENTER_VERTICAL)
                        .setTag("popProjBaseChainBottomDialog")
                        .show();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }


    /**
     * Fills the evidence popup from a successful reply with evidence id, block hash, transaction
     * hash and creation time. Nothing is written when entity or data is missing. The close button
     * dismisses by the shared tag, so it works for whichever chain icon opened the popup.
     */
    private void initChainPopWin(View v, String evidenceId, GetEvidenceDetailResponse res) {
        TextView id_pop_proj_chain = v.findViewById(R.id.id_pop_proj_chain);
        ImageView pop_proj_chain_delect = v.findViewById(R.id.pop_proj_chain_delect);
        TextView hash_pop_proj_chain = v.findViewById(R.id.hash_pop_proj_chain);
        TextView hash_pop_proj_chain_pay = v.findViewById(R.id.hash_pop_proj_chain_pay);
        TextView data_pop_proj_chain = v.findViewById(R.id.data_pop_proj_chain);
        if (!isEmpty(res.entity) && !isEmpty(res.entity.data)) {
            id_pop_proj_chain.setText(res.entity.data.evidenceid);
            hash_pop_proj_chain.setText(res.entity.data.blockhash);
            hash_pop_proj_chain_pay.setText(res.entity.data.txhash);
            // createtime is formatted by DateUtil.getYYHHmm_Long; a ParseException is printed and
            // the date field stays empty.
            if (!isEmpty(res.entity.data.createtime)) {
                try {
                    data_pop_proj_chain.setText(DateUtil.getYYHHmm_Long(res.entity.data.createtime));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        }
        pop_proj_chain_delect.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                PopUtils.dismiss(ProjectVideoDetailActivity.this, "popProjBaseChainBottomDialog");
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    /**
     * 该方法用来处理组件事件
     */
    @Override
    public void onClick(View v) {
        // Handles clicks of the views that registered this activity as listener. A case that
        // refuses the click tracks it and returns; a case that breaks falls through to the single
        // tracking call at the end, so each click is tracked once.
        switch (v.getId()) {
            // 联系人电话（电话面对面）
            case R.id.ll_project_call_deatail:
                // The call button is the only gate-light case: just the approval check, with no
                // role or network check.
                if (ToastUtils.checkapprovalStatus(this)) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // A confirmation dialog comes before dialing; only its second button continues to
                // the call.
                final CustomDialog mdialog = new CustomDialog(this, 2, true, R.drawable.icon_customdialog_phone, "电话对接项目负责人了解更多信息", 0, "", false, true, "下次再说", "确认拨打");
                try {
                    mdialog.setPhone("小明", "CEO", "dkjhsajkdasd");
                } catch (Exception e) {
                    Lg.print("Exception", e.getMessage());
                }
                mdialog.setListener(new CustomDialog.OnCustomDialogClickListener() {
                    @Override
                    public void btn1() {
                        mdialog.dismiss();
                    }

                    @Override
                    public void btn2() {
                        mdialog.dismiss();
                        // Dialing needs CALL_PHONE, so the call is made inside the checkPermission
                        // callback, with REQUEST_CALL_PERMISSION as the rationale text.
                        checkPermission(new BasicActivity.CheckPermListener() {
                            @Override
                            public void superPermission() {
                                try {
                                    SensorsUtils.ClickTrack("projectDetail-callPhone", ConstantUtil.SENSORS_URL + "projectDetail-callPhone");
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                // Example: contactMobile "12345" gives the URI tel:12345, and
                                // ACTION_CALL dials it without going through the dialer.
                                String Url = "tel:" + response.entity.contactMobile;
                                Intent intent = new Intent(Intent.ACTION_CALL);
                                intent.setData(Uri.parse(Url));
                                // The call starts only if some activity can handle it; after it
                                // starts, savePhoneCall("0") records the call on the server.
                                if (isIntentAvailable(intent)) {
                                    startActivity(intent);
                                    savePhoneCall("0");
                                } else {
                                    toast("没有拨打电话功能");
                                }
                            }
                        }, R.string.REQUEST_CALL_PERMISSION, Manifest.permission.CALL_PHONE);
                    }
                });
                mdialog.show();
                break;
            // 查看商业计划书
            case R.id.ll_video_project_click:
                // Business plan gates run in this order: network, restricted role, approval
                // status. Company accounts (login_flag 0) may then open only their own project's
                // plan.
                if (!isNetworkAvailable()) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                if (LoginMoudle.getInstance().login_flag == 1) {
                    showReminderDismissContent("抱歉,您无查看权限!", "#eb5959", true);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                if (ToastUtils.checkapprovalStatus(this)) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                if (LoginMoudle.getInstance().login_flag == 0 && !LoginMoudle.getInstance().idQI.equals(ProjectModule.getInstance().projectItemId)) {
                    showReminderDismissContent("抱歉，仅投资人用户可查看!", "#eb5959", true);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                try {
                    SensorsUtils.ClickTrack("projectDetail-businessPlan", ConstantUtil.SENSORS_URL + "projectDetail-businessPlan");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Only the first uploaded file is used. Example: urlPath "files/" and name
                // "plan.pdf" give photoUrl "files/plan.pdf", and showName becomes photoName.
                if (ProjectModule.getInstance().fileContInfoDTOList.size() > 0) {
                    GetProjectDetailResponse.FileContInfoDTOList firstFile = ProjectModule.getInstance().fileContInfoDTOList.get(0);
                    if (firstFile != null && !TextUtils.isEmpty(firstFile.urlPath) && !TextUtils.isEmpty(firstFile.showName) && !TextUtils.isEmpty(firstFile.name)) {
                        ProjectModule.getInstance().photoName = firstFile.showName;
                        ProjectModule.getInstance().photoUrl = firstFile.urlPath + firstFile.name; // 服务器上文件地址
                    }

                    // photoUrl is overwritten only when the first file has all three fields, so
                    // this test sees whatever value ProjectModule holds at this point.
                    if (!isEmpty(ProjectModule.getInstance().photoUrl)) {
                        checkPermission(new BasicActivity.CheckPermListener() {
                            @Override
                            public void superPermission() {
                                // Totals, name and bpType "0" are stored in ProjectModule before
                                // FileDisplayActivity opens. The CONTENTBP broadcast later reads
                                // bpType back to report the view. The file URL goes through
                                // replacehttps before it is placed in play_URL.
                                ProjectModule.getInstance().sendBpTotal = response.entity.sendBpTotal;
                                ProjectModule.getInstance().bpTotal = response.entity.bpTotal;
                                ProjectModule.getInstance().projName = response.entity.projName;
                                ProjectModule.getInstance().bpType = "0";
                                VideoProjectModule.getInstance().play_URL = replacehttps(ProjectModule.getInstance().photoUrl);
                                pushActivity(FileDisplayActivity.class);

                            }
                        }, R.string.download_file_permissions_text, Manifest.permission.WRITE_EXTERNAL_STORAGE);

                    } else {
                        toast(getString(R.string.pro_nou_bp));
                    }
                } else {
                    toast(getString(R.string.pro_nou_bp));
                }
                break;
            case R.id.ll_video_project_file:
                // Investors only; the whole response is passed to ProjectChainListActivity through
                // ProjectModule.response.
                if (LoginMoudle.getInstance().login_flag == 2) {

                    ProjectModule.getInstance().response = response;
                    pushActivity(ProjectChainListActivity.class);
                }
                break;
            // Credit report uses the same role and approval gates as the business plan, without
            // the network check and the company-owner rule.
            case R.id.ll_video_zhengxin_click:
                if (LoginMoudle.getInstance().login_flag == 1) {
                    showReminderDismissContent("抱歉,您无查看权限!", "#eb5959", true);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                if (ToastUtils.checkapprovalStatus(this)) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // When ishasstate_zx is set, the file at state_path_zx is opened through openFile
                // and reported at once with contentBP("1"). An exception from startActivity skips
                // the report, and an empty path does nothing.
                if (ProjectModule.getInstance().ishasstate_zx) {
                    if (!isEmpty(ProjectModule.getInstance().state_path_zx)) {
                        Intent intent = openFile(ProjectModule.getInstance().state_path_zx);
                        try {
                            startActivity(intent);
                            contentBP("1");
                        } catch (Exception e) {
                            Lg.print("Exception", e.getMessage());
                        }
                    } else {
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }
                } else {
                    // Without a stored file, the route matches the business plan but uses
                    // projectCreaditDTOList and bpType "1".
                    if (ProjectModule.getInstance().projectCreaditDTOList.size() > 0) {
                        GetProjectDetailResponse.FileContInfoDTO firstFile = ProjectModule.getInstance().projectCreaditDTOList.get(0);
                        if (firstFile != null && !TextUtils.isEmpty(firstFile.urlPath) && !TextUtils.isEmpty(firstFile.showName) && !TextUtils.isEmpty(firstFile.name)) {
                            ProjectModule.getInstance().photoName = firstFile.showName;
                            ProjectModule.getInstance().photoUrl = firstFile.urlPath + firstFile.name; // 服务器上文件地址
                        }

                        if (!isEmpty(ProjectModule.getInstance().photoUrl)) {
                            checkPermission(new BasicActivity.CheckPermListener() {
                                @Override
                                public void superPermission() {
                                    ProjectModule.getInstance().sendBpTotal = response.entity.sendBpTotal;
                                    ProjectModule.getInstance().bpTotal = response.entity.bpTotal;
                                    ProjectModule.getInstance().projName = response.entity.projName;
                                    ProjectModule.getInstance().bpType = "1";
                                    VideoProjectModule.getInstance().play_URL = replacehttps(ProjectModule.getInstance().photoUrl);
                                    pushActivity(FileDisplayActivity.class);
                                }
                            }, R.string.download_file_permissions_text, Manifest.permission.WRITE_EXTERNAL_STORAGE);

                        } else {
                            toast("没有征信报告！");
                        }
                    } else {
                        toast("没有征信报告！");
                    }
                }
                break;
            // 项目路演视频播放
            case R.id.tv_activity_video_detail_layout:

                // Video gates: network, restricted role, then company accounts (login_flag 0) may
                // play only their own project's videos, then approval status.
                if (!isNetworkAvailable()) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                if (LoginMoudle.getInstance().login_flag == 1) {
                    showReminderDismissContent("抱歉,您无查看权限!", "#eb5959", true);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                } else if (LoginMoudle.getInstance().login_flag == 0 && !LoginMoudle.getInstance().idQI.equals(ProjectModule.getInstance().projectItemId)) {
                    showReminderDismissContent("抱歉，仅投资人用户可查看!", "#eb5959", true);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                if (ToastUtils.checkapprovalStatus(this)) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // With no response loaded the switch breaks and the click is tracked at the end.
                if (response != null) {
                    if (isEmpty(response.entity) || isEmpty(response.entity.activityDTOList)) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }
                    // One video plays immediately and more than one opens a chooser; with a count
                    // of 0 neither branch runs.
                    int count = response.entity.activityDTOList.size();
                    if (count == 1) {
                        try {
                            SensorsUtils.ClickTrack("projectDetail-video", ConstantUtil.SENSORS_URL + "projectDetail-video");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // URL and title are placed in the shared video modules before
                        // WebViewVideoFullViewActivity is pushed, and sendWatchVideoEventToServer
                        // reports the view.
                        VideoProjectModule.getInstance().play_URL = response.entity.activityDTOList.get(0).projLinkUrl;
                        VideoModule.getInstance().videoTitle = response.entity.activityDTOList.get(0).title;
                        Mobclick("videoPlay");
                        sendWatchVideoEventToServer();
                        pushActivity(WebViewVideoFullViewActivity.class);
                    } else if (count > 1) {
                        // show() comes before setContentView on the window, so the custom layout
                        // replaces the content of a dialog window that already exists.
                        final AlertDialog videoDialog = new AlertDialog.Builder(ProjectVideoDetailActivity.this).create();
                        videoDialog.show();
                        videoDialog.getWindow().setContentView(R.layout.layout_select_video_dialog);
                        //点击除弹框外部区域是否消失
                        videoDialog.setCanceledOnTouchOutside(true);

                        final ListView listView = (ListView) videoDialog.getWindow().findViewById(R.id.videos_listview);
                        listView.setAdapter(new VideosAdapter(ProjectVideoDetailActivity.this, response.entity.activityDTOList));

                        //监听取消按钮点击事件
                        videoDialog.getWindow().findViewById(R.id.videos_dialog_cancel_tv).setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                videoDialog.dismiss();
                                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                            }
                        });

                        //监听确定按钮点击事件
                        videoDialog.getWindow().findViewById(R.id.videos_dialog_sure_tv).setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                videoDialog.dismiss();
                                // The confirm button plays whatever play_URL holds. A row tap sets
                                // it; without a tap it is the value already in VideoProjectModule.
                                // Nothing plays when it is empty.
                                String signed = VideoProjectModule.getInstance().play_URL;
                                if (!isEmpty(signed)) {
                                    try {
                                        SensorsUtils.ClickTrack("projectDetail-video", ConstantUtil.SENSORS_URL + "projectDetail-video");
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    sendWatchVideoEventToServer();
                                    pushActivity(WebViewVideoFullViewActivity.class);
                                }
                                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                            }
                        });

                        listView.setOnItemClickListener(new OnItemClickListener() {

                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                // A row tap picks that video and marks its icon selected,
                                // resetting the icons of the other visible rows.
                                VideoProjectModule.getInstance().play_URL = response.entity.activityDTOList.get(position).projLinkUrl;
                                VideoModule.getInstance().videoTitle = response.entity.activityDTOList.get(position).title;
                                for (int i = 0; i < listView.getChildCount(); i++) {
                                    ImageView img = (ImageView) listView.getChildAt(i).findViewById(R.id.select_video_img);
                                    if (i == position) {
                                        img.setBackgroundResource(R.drawable.select_video);
                                    } else {
                                        img.setBackgroundResource(R.drawable.unselect_video);
                                    }
                                }
                                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                            }
                        });
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                break;


            default:
                break;

        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Sends a custom analytics event through MobclickAgent, with the project accID attached under
     * the key projectAccId.
     */
    private void Mobclick(String eventId) {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("projectAccId", ProjectModule.getInstance().projectAccId);
        MobclickAgent.onEvent(this, eventId, map);
    }

    /**
     * getInitData runs first because fromWEB sends mAccId as the page number, so the id must be
     * resolved before the load starts.
     */
    @Override
    protected void initData() {
        getInitData();
        getProjectVideoDetail1();

        // For news tags 10001 and 10005, getIntentFlag("pro") runs and the tag is reset to 0, so a
        // later load does not repeat it.
        if (NewsModule.getInstance().tag == 10001 || NewsModule.getInstance().tag == 10005) {
            getIntentFlag("pro");
            NewsModule.getInstance().tag = 0;
        }
    }

    /**
     * Only resolves mAccId from the new intent's URI when ProjectModule has no id; the page is not
     * reloaded. A null URI throws inside the try and is only logged.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Uri uri = intent.getData();
        mAccId = ProjectModule.getInstance().projectAccId;
        if (mAccId == null || "".equals(mAccId.trim())) {
            try {
                mAccId = uri.getQueryParameter("accID");
                isOutOpen = true;
            } catch (Exception e) {
                Lg.print("Exception", e.getMessage());
            }
        }
    }

    /**
     * Resolves mAccId like onNewIntent, but from the launch intent, and restores the login through
     * login_home when login_flag is -1. Example: a blank projectAccId and a URI whose accID
     * parameter is 57 give mAccId "57" and isOutOpen true.
     */
    private void getInitData() {
        Uri uri = getIntent().getData();
        mAccId = ProjectModule.getInstance().projectAccId;
        if (mAccId == null || "".equals(mAccId.trim())) {
            try {
                mAccId = uri.getQueryParameter("accID");
                isOutOpen = true;
                if (LoginMoudle.getInstance().login_flag == -1) {
                    login_home();
                }
            } catch (Exception e) {
                Lg.print("Exception", e.getMessage());
            }
        }
    }

    // 右滑关闭页面
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // A right swipe closes the screen. finish() is called directly, so the return-home and
        // deleteBp steps of finishCurrentActivity are skipped, and returning true consumes the
        // ACTION_UP.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                break;

            case MotionEvent.ACTION_UP:
                float upX = ev.getX();
                float upY = ev.getY();
                Lg.print("x-y", (upX - downX) + "  " + (upY - downY));
                // Example: down at (100, 500) and up at (400, 540) give dx 300 > 250 and dy 40 <
                // 80, so the page closes; up at (300, 500) gives dx 200 and the event passes on.
                if ((upX - downX) > 250 && Math.abs(upY - downY) < 80) {
                    finish();
                    return true;
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 获取项目详情
     */
    public void getProjectVideoDetail1() {
        // isloading means a loaded response was left in ProjectModule for this screen; otherwise
        // fromWEB requests it. When isloading is set but no response is stored, nothing is loaded.
        if (ProjectModule.getInstance().isloading) {
            if (!isEmpty(ProjectModule.getInstance().response)) {
                response = ProjectModule.getInstance().response;
                // checkLogin gets the response code and message before anything is displayed.
                checkLogin(response.code, response.message);
                // Both file lists are copied into ProjectModule because onClick and contentBP read
                // them from there.
                ProjectModule.getInstance().fileContInfoDTOList = response.entity.fileContInfoDTOList;
                ProjectModule.getInstance().projectCreaditDTOList = response.entity.projectCreaditDTOList;
                ProjectModule.getInstance().proDecri = response.entity.descri;
                ProjectModule.getInstance().projectPic = response.entity.logoUrlpath;
                ProjectModule.getInstance().projectDetailTitle = response.entity.projName;

                // 判断项目详情，如果超过100字就缩短为100字
                if (!isEmpty(response.entity.descri)) {
                    // The shared description is cut to 100 characters: 250 characters keep the
                    // first 100, while 80 characters stay whole.
                    if (response.entity.descri.length() > 100) {
                        ProjectModule.getInstance().proDecri = response.entity.descri.substring(0, 100);
                    } else {
                        ProjectModule.getInstance().proDecri = response.entity.descri;
                    }
                }
                // entity is assigned before setProData because initProjectInfo reads through the
                // entity field.
                if (!isEmpty(response.entity)) {
                    entity = response.entity;
                    setProData(); // 项目详情信息填充
                }
            }
        } else {
            fromWEB();

        }
    }


    /**
     * Shows each chain icon only when its flag is exactly "1"; null, empty or any other value
     * hides it.
     */
    private void initChain() {

        if (!StringUtils.isEmpty(response.entity.projBaseChain)) {
            if ("1".equals(response.entity.projBaseChain)) {
                iv_projBaseChain.setVisibility(View.VISIBLE);
            } else {
                iv_projBaseChain.setVisibility(View.GONE);
            }
        } else {
            iv_projBaseChain.setVisibility(View.GONE);
        }


        if (!StringUtils.isEmpty(response.entity.coreTeamChain)) {
            if ("1".equals(response.entity.coreTeamChain)) {
                iv_coreTeamChain.setVisibility(View.VISIBLE);
            } else {
                iv_coreTeamChain.setVisibility(View.GONE);
            }
        } else {
            iv_coreTeamChain.setVisibility(View.GONE);
        }


        if (!StringUtils.isEmpty(response.entity.financingExperienceChain)) {
            if ("1".equals(response.entity.financingExperienceChain)) {
                iv_financingExperienceChain.setVisibility(View.VISIBLE);
            } else {
                iv_financingExperienceChain.setVisibility(View.GONE);
            }
        } else {
            iv_financingExperienceChain.setVisibility(View.GONE);
        }


        // Investors only. The file entry starts hidden and appears when either blockChainFiles or
        // thridBlockChainFiles has items; in those cases the video entry is shown only if
        // activityDTOList has items. Other roles never see the file entry.
        if (LoginMoudle.getInstance().login_flag == 2) {
            if (!StringUtils.isEmpty(response.entity.map)) {
                ll_video_project_file.setVisibility(View.GONE);
                boolean hasVideo = false;
                if (!isEmpty(response.entity.activityDTOList) && response.entity.activityDTOList.size() > 0) {
                    hasVideo = true;
                }

                if (!StringUtils.isEmpty(response.entity.map.blockChainFiles) && response.entity.map.blockChainFiles.size() > 0) {
                    if (hasVideo) {
                        tv_activity_video_detail_layout.setVisibility(View.VISIBLE);
                    } else {
                        tv_activity_video_detail_layout.setVisibility(View.GONE);
                    }
                    ll_video_project_file.setVisibility(View.VISIBLE);
                }


                if (!StringUtils.isEmpty(response.entity.map.thridBlockChainFiles) && response.entity.map.thridBlockChainFiles.size() > 0) {
                    if (hasVideo) {
                        tv_activity_video_detail_layout.setVisibility(View.VISIBLE);
                    } else {
                        tv_activity_video_detail_layout.setVisibility(View.GONE);
                    }
                    ll_video_project_file.setVisibility(View.VISIBLE);
                }
            }
        } else {
            ll_video_project_file.setVisibility(View.GONE);
        }
    }

    /**
     * Loads the detail over the network and calls setProData on success. It returns silently when
     * offline or not logged in (-1); restricted accounts arriving from news tag 10001 get a
     * no-permission message instead.
     */
    private void fromWEB() {
        if (!isNetworkAvailable()) {
            return;
        }
        if (LoginMoudle.getInstance().login_flag == -1) {
            return;
        }


        if (LoginMoudle.getInstance().login_flag == 1 && NewsModule.getInstance().tag == 10001) {
            showReminderDismissContent("抱歉,您无查看权限!", "#eb5959", true);
            return;
        }


        // algorithm stays null if getEncrypt throws, and the request is still sent with that null.
        String algorithm = null;
        try {
            algorithm = StringUtils.getEncrypt("1003", LoginMoudle.getInstance().imei, "", "");
        } catch (Exception e) {
            Lg.print("Exception", e.getMessage());
        }

        // projectTypeCs, activityNameCs and type come from ProjectModule, where callers and
        // initProjectList set them and onDestroy resets them.
        GetProjectVideoDetailRequest request = new GetProjectVideoDetailRequest(LoginMoudle.getInstance().sessionId, "v" + getVersion(), ProjectModule.getInstance().projectTypeCs, ProjectModule.getInstance().activityNameCs, algorithm, ProjectModule.getInstance().type);
        try {
            // mAccId travels in the page number field; a null or non-numeric id is logged and the
            // request goes out without it.
            request.setPageNum(Integer.parseInt(mAccId));
        } catch (Exception e) {
            Lg.print("Exception", e.getMessage());
        }
        displayProgressBar();
        async(new IBasicAsyncTask() {
            public void callback(Object result) {
                hiddenProgressBar();
                // A null result is treated as a network failure.
                if (result == null) {
                    toast(R.string.network_null);
                    return;
                }
                response = (GetProjectDetailResponse) result;
                // Code "1" fills the page. Code "0" with the complete-profile message offers to
                // open MyVnexdataActivity, and any other "0" message is toasted. Every other code
                // except "1000" is toasted too, and "1000" is left without a message here.
                if ("1".equals(response.code)) {
                    /**
                     * 如果请求Response返回正确的数据
                     */
                    entity = response.entity;
                    ProjectModule.getInstance().fileContInfoDTOList = response.entity.fileContInfoDTOList;
                    ProjectModule.getInstance().projectCreaditDTOList = response.entity.projectCreaditDTOList;
                    setProData();
                } else if ("0".equals(response.code)) {
                    if ("请完善资料".equals(response.message)) {
                        // 请完善资料
                        final CustomDialog dialog = new CustomDialog(ProjectVideoDetailActivity.this, 2, false, R.drawable.icon_customdialog_err2, "!", 0, "为了正常使用云帆平台的服务，请前往完善您的个人资料。", false, false, "确认", "");
                        dialog.setListener(new CustomDialog.OnCustomDialogClickListener() {
                            @Override
                            public void btn1() {
                                dialog.dismiss();
                                // pagenum is reset to 0 before the profile screen opens.
                                VnexOrgModule.getInstance().pagenum = 0;
                                pushActivity(MyVnexdataActivity.class);
                            }

                            @Override
                            public void btn2() {
                                dialog.dismiss();
                            }
                        });
                        dialog.show();
                    } else {
                        toast(response.message);
                    }
                } else if (!"1000".equals(response.code)) {
                    toast(response.message);
                }

            }
        }, request, new GetProjectDetailService());
    }

    /**
     * Fills every section from response in one pass. initShare comes first so the share buttons
     * have text. The team, competence and funding lists need canSee(2), and intellectual property,
     * news and the external-app row are skipped for restricted accounts. The recently viewed list
     * needs canSee(1), and the similar project list is posted to the UI thread.
     */
    private void setProData() {
        // 分享信息
        initShare();
        initChain();
        initProjectInfo();
        initSparksList();
        initProEvaluate(); //评价
        // 初始化Video和DTO
        inVideoAndDTO();
        // 初始化商业模式
        initBusinessModelsList();
        // 初始化核心团队、核心产品服务、融资经历
        if (canSee(2)) {
            initEntpCoreEmperDTOList();
            initCoreCompetenceList();
            initFinancingExperienceInfoList();
        }


        if (LoginMoudle.getInstance().login_flag != 1) {
            // 知识产权显示
            initIntellectualproperty();
            // 犀牛新闻
            initxiniuNewsList();
            initviewmoreurl();
        }

        //近期看过
        if (canSee(1)) {
            initLookProjList();
        }


        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                initProjectList(); // 同类项目
            }
        });

    }

    /**
     * Section 1 is the recently viewed list and section 2 the team, competence and funding lists.
     * Restricted accounts see only section 1. Company accounts see both only on their own project
     * (idQI equal to projectItemId) and neither otherwise. All other accounts see both. Example: a
     * company viewing another company's project gets false for 1 and for 2.
     */
    private boolean canSee(int i) {
        if (LoginMoudle.getInstance().login_flag == 1) {
            if (1 == i) {
                return true;
            } else {
                return false;
            }
        } else if ("企业项目".equals(LoginMoudle.getInstance().accType)) {
            if (LoginMoudle.getInstance().idQI.equals(ProjectModule.getInstance().projectItemId)) {
                return true;
            } else {
                return false;
            }

        } else {
            return true;
        }
    }


    /**
     * Prepares share title, text and picture; each field keeps its previous value when the
     * matching response value is empty.
     */
    private void initShare() {
        // 顶部分享所需信息
        if (!isEmpty(response.entity.projName)) {
            title = response.entity.projName;
        }

        if (!isEmpty(response.entity.descri)) {
            // Only descriptions longer than 140 characters are cut, and then to 100: 150
            // characters keep the first 100, and 120 keep all 120.
            if (response.entity.descri.length() > 140) {
                shareContent = response.entity.descri.substring(0, 100);
            } else {
                shareContent = response.entity.descri;
            }
        }
        if (!isEmpty(response.entity.logoUrlpath)) {
            bitmap = replacehttps(response.entity.logoUrlpath);
        }
    }


    /**
     * 初始化Video和DTO
     */
    private void inVideoAndDTO() {
        // 1路演视频
        if (!isEmpty(response.entity.activityDTOList)) {
            // At least one roadshow video gives the active icon and dark label; an empty or
            // missing list gives the greyed "暂无视频" look.
            if (response.entity.activityDTOList.size() > 0) {
                iv_prodetail_play_in.setImageResource(R.drawable.icon_prodetail_play_in);
                tv_prodetail_play_in.setTextColor(Color.parseColor("#383838"));
                tv_prodetail_play_in.setText("路演视频");
            } else {
                iv_prodetail_play_in.setImageResource(R.drawable.icon_prodetail_play_not);
                tv_prodetail_play_in.setText("暂无视频");
                tv_prodetail_play_in.setTextColor(Color.parseColor("#a0a0a0"));
            }
        } else {
            iv_prodetail_play_in.setImageResource(R.drawable.icon_prodetail_play_not);
            tv_prodetail_play_in.setText("暂无视频");
            tv_prodetail_play_in.setTextColor(Color.parseColor("#a0a0a0"));
        }
    }

    /**
     * 近期看过他
     */
    private void initLookProjList() {
        // Fills up to four slots from lookProjList. The link to the full list appears only for
        // non-restricted accounts with at least four entries, and an empty or missing list hides
        // the block.
        if (!isEmpty(response.entity.lookProjList)) {
            if (response.entity.lookProjList.size() > 0) {
                ll_project_detai_detail_haslook.setVisibility(View.VISIBLE);
                if (LoginMoudle.getInstance().login_flag == 1) {
                    tv_project_detai_detail_haslook.setVisibility(View.GONE);
                } else {
                    if (response.entity.lookProjList.size() >= 4) {
                        tv_project_detai_detail_haslook.setVisibility(View.VISIBLE);
                    } else {
                        tv_project_detai_detail_haslook.setVisibility(View.GONE);
                    }
                }
                // The first slot gets its click listener only when its logo URL is present; slots
                // 2 to 4 get one whenever they are shown. Each click tracks the accID, sets
                // type_lookProjList to "1", stores the accID in OrgModule and opens
                // NewOrgDetailActivity unless checkapprovalStatus stops it.
                ImageView item1 = (ImageView) bminvtpersn_item1.findViewById(R.id.newdetail_signup_headimg);
                if (!isEmpty(response.entity.lookProjList.get(0).logoUrlpath)) {
                    ImageLoadUtil.load(response.entity.lookProjList.get(0).logoUrlpath, R.drawable.icon_bminvtpersn_item1, item1);
                    bminvtpersn_item1.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (LoginMoudle.getInstance().login_flag == 1) {
                                showReminderDismissContent("抱歉,您无查看权限!", "#eb5959", true);
                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                return;
                            }
                            try {
                                SensorsUtils.track(response.entity.lookProjList.get(0).accID, ConstantUtil.SENSORS_URL + "projectDetail-recentlyViewList");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            ProjectModule.getInstance().type_lookProjList = "1";
                            OrgModule.getInstance().OrgId = response.entity.lookProjList.get(0).accID;//机构accid 传递请求详情
                            OrgModule.getInstance().OrgSendId = response.entity.lookProjList.get(0).accID;//发送机构accid
                            if (!ToastUtils.checkapprovalStatus(ProjectVideoDetailActivity.this)) {
                                pushActivity(NewOrgDetailActivity.class);
                            }
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });


                }
                TextView name1 = (TextView) bminvtpersn_item1.findViewById(R.id.newdetail_signup_name);
                name1.setText(response.entity.lookProjList.get(0).name);

                // Slots past the list end become INVISIBLE rather than GONE. Example: two entries
                // fill slots 1 and 2, and slots 3 and 4 stay invisible but keep their space.
                if (response.entity.lookProjList.size() > 1) {
                    bminvtpersn_item2.setVisibility(View.VISIBLE);
                    ImageView item2 = (ImageView) bminvtpersn_item2.findViewById(R.id.newdetail_signup_headimg);
                    if (!isEmpty(response.entity.lookProjList.get(1).logoUrlpath)) {
                        ImageLoadUtil.load(response.entity.lookProjList.get(1).logoUrlpath, R.drawable.icon_bminvtpersn_item1, item2);
                    }
                    TextView name2 = (TextView) bminvtpersn_item2.findViewById(R.id.newdetail_signup_name);
                    name2.setText(response.entity.lookProjList.get(1).name);

                    bminvtpersn_item2.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (LoginMoudle.getInstance().login_flag == 1) {
                                showReminderDismissContent("抱歉,您无查看权限!", "#eb5959", true);
                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                return;
                            }
                            try {
                                SensorsUtils.track(response.entity.lookProjList.get(1).accID, ConstantUtil.SENSORS_URL + "projectDetail-recentlyViewList");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            ProjectModule.getInstance().type_lookProjList = "1";
                            OrgModule.getInstance().OrgId = response.entity.lookProjList.get(1).accID;//机构accid 传递请求详情
                            OrgModule.getInstance().OrgSendId = response.entity.lookProjList.get(1).accID;//发送机构accid
                            if (!ToastUtils.checkapprovalStatus(ProjectVideoDetailActivity.this)) {
                                pushActivity(NewOrgDetailActivity.class);
                            }
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });


                } else {
                    bminvtpersn_item2.setVisibility(View.INVISIBLE);
                }

                if (response.entity.lookProjList.size() > 2) {
                    bminvtpersn_item3.setVisibility(View.VISIBLE);
                    ImageView item3 = (ImageView) bminvtpersn_item3.findViewById(R.id.newdetail_signup_headimg);
                    if (!isEmpty(response.entity.lookProjList.get(2).logoUrlpath)) {
                        ImageLoadUtil.load(response.entity.lookProjList.get(2).logoUrlpath, R.drawable.icon_bminvtpersn_item1, item3);
                    }
                    TextView name3 = (TextView) bminvtpersn_item3.findViewById(R.id.newdetail_signup_name);
                    name3.setText(response.entity.lookProjList.get(2).name);
                    bminvtpersn_item3.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (LoginMoudle.getInstance().login_flag == 1) {
                                showReminderDismissContent("抱歉,您无查看权限!", "#eb5959", true);
                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                return;
                            }
                            try {
                                SensorsUtils.track(response.entity.lookProjList.get(2).accID, ConstantUtil.SENSORS_URL + "projectDetail-recentlyViewList");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            ProjectModule.getInstance().type_lookProjList = "1";
                            OrgModule.getInstance().OrgId = response.entity.lookProjList.get(2).accID;//机构accid 传递请求详情
                            OrgModule.getInstance().OrgSendId = response.entity.lookProjList.get(2).accID;//发送机构accid
                            if (!ToastUtils.checkapprovalStatus(ProjectVideoDetailActivity.this)) {
                                pushActivity(NewOrgDetailActivity.class);
                            }
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                } else {
                    bminvtpersn_item3.setVisibility(View.INVISIBLE);
                }

                if (response.entity.lookProjList.size() > 3) {

                    bminvtpersn_item4.setVisibility(View.VISIBLE);
                    ImageView item4 = (ImageView) bminvtpersn_item4.findViewById(R.id.newdetail_signup_headimg);
                    if (!isEmpty(response.entity.lookProjList.get(3).logoUrlpath)) {
                        ImageLoadUtil.load(response.entity.lookProjList.get(3).logoUrlpath, R.drawable.icon_bminvtpersn_item1, item4);
                    }
                    TextView name4 = (TextView) bminvtpersn_item4.findViewById(R.id.newdetail_signup_name);
                    name4.setText(response.entity.lookProjList.get(3).name);

                    bminvtpersn_item4.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (LoginMoudle.getInstance().login_flag == 1) {
                                showReminderDismissContent("抱歉,您无查看权限!", "#eb5959", true);
                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                return;
                            }
                            try {
                                SensorsUtils.track(response.entity.lookProjList.get(3).accID, ConstantUtil.SENSORS_URL + "projectDetail-recentlyViewList");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            ProjectModule.getInstance().type_lookProjList = "1";
                            OrgModule.getInstance().OrgId = response.entity.lookProjList.get(3).accID;//机构accid 传递请求详情
                            OrgModule.getInstance().OrgSendId = response.entity.lookProjList.get(3).accID;//发送机构accid
                            if (!ToastUtils.checkapprovalStatus(ProjectVideoDetailActivity.this)) {
                                pushActivity(NewOrgDetailActivity.class);
                            }
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                } else {
                    bminvtpersn_item4.setVisibility(View.INVISIBLE);
                }
            } else {
                ll_project_detai_detail_haslook.setVisibility(View.GONE);
            }
        } else {
            ll_project_detai_detail_haslook.setVisibility(View.GONE);
        }
    }

    /**
     * 查看更多：打开犀牛数据应用，未安装时提示下载
     */
    private void initviewmoreurl() {
        // For non-restricted accounts the row opens another app by package name, with a "type"
        // extra of "110", in a new task. When that app is not installed, getLaunchIntentForPackage
        // returns null and a dialog offers to download it through an ACTION_VIEW intent.
        if (LoginMoudle.getInstance().login_flag != 1) {
            rl_viewmoreurl.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        SensorsUtils.ClickTrack("projectDetail-xnsj-more", ConstantUtil.SENSORS_URL + "projectDetail-xnsj-more");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    PackageManager packageManager = getPackageManager();
                    Intent intent = packageManager.getLaunchIntentForPackage("com.rhinodata");
                    if (intent != null) {
                        intent.putExtra("type", "110");
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    } else {
                        final RhinodataDialog mdialog = new RhinodataDialog(ProjectVideoDetailActivity.this);
                        mdialog.setListener(new RhinodataDialog.OnCommitDialogClickListener() {
                            @Override
                            public void confirm() {
                                // confirm starts the download view without dismissing the dialog;
                                // only cancel dismisses it.
                                Intent intent = new Intent();
                                intent.setAction("android.intent.action.VIEW");
                                Uri content_url = Uri.parse("https://xiniudata-public.oss-cn-beijing.aliyuncs.com/rhinodata.latest.apk");
                                intent.setData(content_url);
                                startActivity(intent);
                            }

                            @Override
                            public void cancel() {
                                mdialog.dismiss();
                            }
                        });
                        mdialog.show();
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
    }

    /**
     * 犀牛新闻列表初始化
     */
    private void initxiniuNewsList() {
        // Shown only when newsShow is "1" and xiniuNewsList has items, which also reveals the
        // external-app row. With newsShow "1" and a present but empty list, the section's
        // visibility is left as it was.
        if (LoginMoudle.getInstance().login_flag != 1) {
            String hasxiniunews = "";
            if (!isEmpty(response.entity.newsShow)) {
                hasxiniunews = response.entity.newsShow;
            }
            if ("1".equals(hasxiniunews)) {
                if (!isEmpty(response.entity.xiniuNewsList)) {
                    if (response.entity.xiniuNewsList.size() > 0) {
                        rl_viewmoreurl.setVisibility(View.VISIBLE);
                        // More than three items reveal the "more" link to
                        // MoreRelativeNewsActivity: 4 items show it and 3 do not.
                        if (response.entity.xiniuNewsList.size() > 3) {
                            tv_project_detai_detail_xiniunewslistmore.setVisibility(View.VISIBLE);
                            tv_project_detai_detail_xiniunewslistmore.setOnClickListener(new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    try {
                                        SensorsUtils.ClickTrack("projectDetail-relatedNews-more", ConstantUtil.SENSORS_URL + "projectDetail-relatedNews-more");
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    pushActivity(MoreRelativeNewsActivity.class);
                                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                }
                            });
                        } else {
                            tv_project_detai_detail_xiniunewslistmore.setVisibility(View.GONE);
                        }
                        content_project_video_xiniunewslist.setVisibility(View.VISIBLE);
                        final XiniuNewsListAdapter adapter = new XiniuNewsListAdapter(ProjectVideoDetailActivity.this, response.entity.xiniuNewsList);
                        lv_project_video_xiniunewslist.setAdapter(adapter);
                        lv_project_video_xiniunewslist.setOnItemClickListener(new OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                // Rows without a link are only tracked; a row with a link opens in
                                // WebViewVideoFullViewActivity through play_URL and videoTitle.
                                if (!isEmpty(response.entity.xiniuNewsList.get(position).link)) {

                                    try {
                                        SensorsUtils.track(response.entity.xiniuNewsList.get(position).title, ConstantUtil.SENSORS_URL + "projectDetail-newsList");
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }

                                    String xiniuNews_link = response.entity.xiniuNewsList.get(position).link;
                                    VideoProjectModule.getInstance().play_URL = xiniuNews_link;
                                    VideoModule.getInstance().videoTitle = response.entity.xiniuNewsList.get(position).title;
                                    pushActivity(WebViewVideoFullViewActivity.class);
                                }
                                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                            }
                        });
                    }
                } else {
                    content_project_video_xiniunewslist.setVisibility(View.GONE);
                }
            } else {
                content_project_video_xiniunewslist.setVisibility(View.GONE);
            }
        } else {
            content_project_video_xiniunewslist.setVisibility(View.GONE);
        }
    }

    /**
     * 知识产权
     */
    private void initIntellectualproperty() {
        // When intellectualShow is "1", getCultureInfo fetches the data and initChat later makes
        // the section visible; otherwise the section stays hidden.
        if (LoginMoudle.getInstance().login_flag != 1) {
            String hasxn = "";
            if (!isEmpty(response.entity.intellectualShow)) {
                hasxn = response.entity.intellectualShow;
            }
            if ("1".equals(hasxn)) {
                getCultureInfo();
            } else {
                ll_project_detai_detail_intellectualproperty.setVisibility(View.GONE);
            }
        } else {
            ll_project_detai_detail_intellectualproperty.setVisibility(View.GONE);
        }
    }

    /**
     * 初始化知识产权折线图
     */

    private void initChat(ArrayList<Integer> yearList, int maxY) {
        // Makes the section visible and configures chart, legend and axes; setData calls it before
        // the data sets are attached.
        ll_project_detai_detail_intellectualproperty.setVisibility(View.VISIBLE);
        // no description text
        intellectualpropertyChart.getDescription().setEnabled(false);

        // enable touch gestures
        intellectualpropertyChart.setTouchEnabled(true);

        intellectualpropertyChart.setDragDecelerationFrictionCoef(0.9f);
        intellectualpropertyChart.setNoDataText("数据加载中");

        // Dragging and scaling are disabled, and the highlight does not follow a drag.
        intellectualpropertyChart.setDragEnabled(false);
        intellectualpropertyChart.setScaleEnabled(false);
        intellectualpropertyChart.setDrawGridBackground(false);
        intellectualpropertyChart.setHighlightPerDragEnabled(false);
        intellectualpropertyChart.setDrawBorders(false);
        intellectualpropertyChart.setPinchZoom(true);
        // set an alternative background color
        intellectualpropertyChart.setBackgroundColor(Color.WHITE);
        intellectualpropertyChart.setGridBackgroundColor(Color.WHITE);


        Legend l = intellectualpropertyChart.getLegend();
        l.setForm(Legend.LegendForm.CIRCLE);
        l.setTypeface(tfLight);
        l.setTextSize(12f);
        l.setTextColor(R.color.bondblack);
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.LEFT);
        l.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        l.setDrawInside(false);
        l.setYOffset(20f);


        XAxis xAxis = intellectualpropertyChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setTextSize(11f);
        xAxis.setTextColor(Color.GRAY);
        int yearSize = yearList.size();
        // Points sit at x = 1..n, so the axis is forced to exactly n labels with maximum n.
        // Example: three years give three labels up to x = 3.
        xAxis.setLabelCount(yearSize, true);
        xAxis.setAxisMaximum(yearSize);
        // More than five years tilt the labels by 40 degrees so they fit.
        if (yearSize > 5) {
            xAxis.setLabelRotationAngle(40f);
        }
        xAxis.setDrawGridLines(false);

        xAxis.setAvoidFirstLastClipping(true);
        xAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                // Maps an x value back to its year. For a three-item yearList, x = 1 shows the
                // first year and x = 3 the third, while x = 0 or x = 4 shows an empty label.
                int index = Math.round(value);
                if (index == 0) {
                    return "";
                } else {
                    if (index > 0 && index <= yearList.size()) {
                        return yearList.get(index - 1) + "";
                    }
                    return "";
                }
            }
        });
        YAxis leftAxis = intellectualpropertyChart.getAxisLeft();
        leftAxis.setTypeface(tfLight);
        leftAxis.setTextColor(ColorTemplate.getHoloBlue());
        // The Y range runs from 0 to maxY from getY, which adds headroom above the largest count.
        leftAxis.setAxisMaximum(maxY);
        leftAxis.setAxisMinimum(0f);
        leftAxis.setDrawGridLines(true);
        leftAxis.setGranularityEnabled(true);

        YAxis rightAxis = intellectualpropertyChart.getAxisRight();
        // Only the left axis is drawn; every data set depends on it.
        rightAxis.setEnabled(false);
    }


    /**
     * 获取知识产权信息
     */

    public void getCultureInfo() {
        // Fetches yearly intellectual property counts for mAccId and draws them. A missing result,
        // entity or code, or a code other than "1", leaves the section as it is.
        if (!isNetworkAvailable()) {
            return;
        }

        GetCultureInfoRequest request = new GetCultureInfoRequest(LoginMoudle.getInstance().sessionId, mAccId);
        async(new IBasicAsyncTask() {
            @Override
            public void callback(Object result) {
                if (result == null) {
                    return;
                }
                // This local response shadows the field inside the callback.
                GetCultureInfoResponse response = (GetCultureInfoResponse) result;
                if (isEmpty(response) || isEmpty(response.entity) || isEmpty(response.code)) {
                    return;
                }
                if ("1".equals(response.code)) {
                    // A missing total counts as 0.
                    int total = !isEmpty(response.entity.total) ? response.entity.total : 0;
                    // A total above zero reveals the external-app row and the "more" link to
                    // IntellectListActivity, then builds the six series.
                    if (total > 0) {
                        rl_viewmoreurl.setVisibility(View.VISIBLE);
                        tv_project_detai_detail_intellectualproperty.setVisibility(View.VISIBLE);
                        tv_project_detai_detail_intellectualproperty.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try {
                                    SensorsUtils.ClickTrack("projectDetail-intellectualProperty-more", ConstantUtil.SENSORS_URL + "projectDetail-intellectualProperty-more");
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                pushActivity(IntellectListActivity.class);
                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            }
                        });
                        // Each series defaults to an empty list when absent or empty, so setData
                        // and getY never receive null.
                        ArrayList<Integer> y1Arr = new ArrayList<>();
                        if (!isEmpty(response.entity.trademarkList) && response.entity.trademarkList.size() > 0) {
                            y1Arr = response.entity.trademarkList;
                        }
                        ArrayList<Integer> y2Arr = new ArrayList<>();
                        if (!isEmpty(response.entity.softwareList) && response.entity.softwareList.size() > 0) {
                            y2Arr = response.entity.softwareList;
                        }
                        ArrayList<Integer> y3Arr = new ArrayList<>();
                        if (!isEmpty(response.entity.domainNameList) && response.entity.domainNameList.size() > 0) {
                            y3Arr = response.entity.domainNameList;
                        }
                        ArrayList<Integer> yearArr = new ArrayList<>();
                        if (!isEmpty(response.entity.yearList) && response.entity.yearList.size() > 0) {
                            yearArr = response.entity.yearList;
                        }
                        ArrayList<Integer> yArr4 = new ArrayList<>();
                        if (!isEmpty(response.entity.patentList) && response.entity.patentList.size() > 0) {
                            yArr4 = response.entity.patentList;
                        }
                        ArrayList<Integer> yArr5 = new ArrayList<>();
                        if (!isEmpty(response.entity.certificationList) && response.entity.certificationList.size() > 0) {
                            yArr5 = response.entity.certificationList;
                        }
                        ArrayList<Integer> y6Arr = new ArrayList<>();
                        if (!isEmpty(response.entity.worksList) && response.entity.worksList.size() > 0) {
                            y6Arr = response.entity.worksList;
                        }
                        setData(yArr4, y1Arr, y2Arr, y3Arr, yArr5, y6Arr, yearArr);
                    } else {
                        // A zero total hides only the "more" link; the section's visibility is not
                        // touched.
                        tv_project_detai_detail_intellectualproperty.setVisibility(View.GONE);
                    }
                }
            }
        }, request, new GetCultureInfoService());
    }


    /**
     * Builds six line series from the count lists and attaches them to the chart. Point i goes at
     * x = i + 1 with the count as y and yearArr.get(i) as its data, so no series may be longer
     * than yearArr.
     */
    private void setData(ArrayList<Integer> yArr4, ArrayList<Integer> y1Arr, ArrayList<Integer> y2Arr, ArrayList<Integer> y3Arr, ArrayList<Integer> yArr5, ArrayList<Integer> y6Arr, ArrayList<Integer> yearArr) {

        // initChat runs before the series are built, making the section visible and fixing the
        // axis ranges.
        int maxY = getY(yArr4, y1Arr, y2Arr, y3Arr, yArr5, y6Arr);
        initChat(yearArr, maxY);
        ArrayList<Entry> values4 = new ArrayList<>();
        for (int i = 0; i < yArr4.size(); i++) {
            float val = yArr4.get(i);
            // Example: yArr4 [2, 5] with a two-item yearArr gives the points (1, 2) and (2, 5),
            // each tagged with its year.
            values4.add(new Entry(i + 1, (int) val, yearArr.get(i)));
        }

        ArrayList<Entry> values1 = new ArrayList<>();
        for (int i = 0; i < y1Arr.size(); i++) {
            float val = y1Arr.get(i);
            values1.add(new Entry(i + 1, (int) val, yearArr.get(i)));
        }

        ArrayList<Entry> values2 = new ArrayList<>();
        for (int i = 0; i < y2Arr.size(); i++) {
            float val = y2Arr.get(i);
            values2.add(new Entry(i + 1, (int) val, yearArr.get(i)));
        }

        ArrayList<Entry> values3 = new ArrayList<>();
        for (int i = 0; i < y3Arr.size(); i++) {
            float val = y3Arr.get(i);
            values3.add(new Entry(i + 1, (int) val, yearArr.get(i)));
        }

        ArrayList<Entry> values5 = new ArrayList<>();
        for (int i = 0; i < yArr5.size(); i++) {
            float val = yArr5.get(i);
            values5.add(new Entry(i + 1, (int) val, yearArr.get(i)));
        }

        ArrayList<Entry> values6 = new ArrayList<>();
        for (int i = 0; i < y6Arr.size(); i++) {
            float val = y6Arr.get(i);
            values6.add(new Entry(i + 1, (int) val, yearArr.get(i)));
        }


        LineDataSet dataSets1 = initLineDataSet(values4, "专利", "#048F76");
        LineDataSet dataSets2 = initLineDataSet(values1, "商标", "#6E36D3");
        LineDataSet dataSets3 = initLineDataSet(values2, "软著", "#DA3448");
        LineDataSet dataSets4 = initLineDataSet(values3, "域名", "#F3CB43");
        LineDataSet dataSets5 = initLineDataSet(values5, "资质认证", "#1D7EF6");
        LineDataSet dataSets6 = initLineDataSet(values6, "作品著作权", "#F58D40");


        // create a data object with the data sets
        LineData data = new LineData(dataSets1, dataSets2, dataSets3, dataSets4, dataSets5, dataSets6);
        data.setValueTextColor(Color.GRAY);
        data.setValueTextSize(11f);

        // set data
        intellectualpropertyChart.setData(data);
    }

    private int getY(ArrayList<Integer> yArr4, ArrayList<Integer> y1Arr, ArrayList<Integer> y2Arr, ArrayList<Integer> y3Arr, ArrayList<Integer> yArr5, ArrayList<Integer> y6Arr) {
        // An empty list counts as 0, because Collections.max needs at least one element. The
        // largest of the six maxima sets the top of the Y axis.
        int maxY = 0;
        ArrayList<Integer> maxArr = new ArrayList<>();
        maxArr.add(yArr4.isEmpty() ? 0 : Collections.max(yArr4));
        maxArr.add(y1Arr.isEmpty() ? 0 : Collections.max(y1Arr));
        maxArr.add(y2Arr.isEmpty() ? 0 : Collections.max(y2Arr));
        maxArr.add(y3Arr.isEmpty() ? 0 : Collections.max(y3Arr));
        maxArr.add(yArr5.isEmpty() ? 0 : Collections.max(yArr5));
        maxArr.add(y6Arr.isEmpty() ? 0 : Collections.max(y6Arr));
        if (!isEmpty(Collections.max(maxArr))) {
            int max = Collections.max(maxArr); //获取数组里最大值

            // Example: a largest count of 25 gives 25 + 25 / 6 = 25 + 4 = 29 with integer
            // division, while a largest count of 5 gives 5 + 0 = 5, so small maxima get no
            // headroom.
            maxY = Math.round(max + (max / 6));
        }
        return maxY;
    }

    /**
     * Styles one series with a single colour for line, circles and fill, line width 2, solid
     * circles of radius 3 and a smoothed cubic curve, all on the left axis.
     */
    private LineDataSet initLineDataSet(ArrayList<Entry> values1, String label, String color) {
        LineDataSet set1 = new LineDataSet(values1, label);
        set1.setAxisDependency(YAxis.AxisDependency.LEFT);
        set1.setColor(Color.parseColor(color));
        set1.setCircleColor(Color.parseColor(color));
        set1.setLineWidth(2f);
        set1.setCircleRadius(3f);
        set1.setFillAlpha(65);
        set1.setFillColor(Color.parseColor(color));
        set1.setHighLightColor(Color.rgb(244, 117, 117));
        set1.setDrawCircleHole(false);
        set1.setMode(LineDataSet.Mode.CUBIC_BEZIER);
        set1.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                // Point labels show whole numbers: 3.0 shows as "3" and 2.6 as "3".
                int removeZero = Math.round(value);
                return removeZero + "";
            }
        });
        return set1;
    }

    /**
     * 初始化融资经历
     */
    private void initFinancingExperienceInfoList() {
        // Two sources are possible. If financingShow is "1", xiniuFundingList is shown with
        // XiniuFundingListAdapter and the external-app row appears. Otherwise, if
        // financingExperience is "1", financingExperienceInfoList is shown with its own adapter.
        // Any other combination hides the section.
        String s = "";
        if (!isEmpty(response.entity.financingShow)) {
            s = response.entity.financingShow;
        }
        if ("1".equals(s)) {
            if (!isEmpty(response.entity.xiniuFundingList)) {
                if (response.entity.xiniuFundingList.size() > 0) {
                    rl_viewmoreurl.setVisibility(View.VISIBLE);
                    content_project_video_financingexperienceinfo.setVisibility(View.VISIBLE);
                    final XiniuFundingListAdapter adapter = new XiniuFundingListAdapter(ProjectVideoDetailActivity.this, response.entity.xiniuFundingList);
                    lv_project_video_financingexperienceinfo.setAdapter(adapter);
                } else {
                    content_project_video_financingexperienceinfo.setVisibility(View.GONE);
                }
            } else {
                content_project_video_financingexperienceinfo.setVisibility(View.GONE);
            }
        } else if (!isEmpty(response.entity.financingExperience)) {
            if (response.entity.financingExperience.equals("1")) {
                if (!isEmpty(response.entity.financingExperienceInfoList)) {
                    // A present but empty financingExperienceInfoList leaves the section's
                    // visibility unchanged.
                    if (response.entity.financingExperienceInfoList.size() > 0) {
                        content_project_video_financingexperienceinfo.setVisibility(View.VISIBLE);
                        final FinancingExperienceInfoListAdapter adapter = new FinancingExperienceInfoListAdapter(ProjectVideoDetailActivity.this, response.entity.financingExperienceInfoList);
                        lv_project_video_financingexperienceinfo.setAdapter(adapter);
                    }
                } else {
                    content_project_video_financingexperienceinfo.setVisibility(View.GONE);
                }
            } else {
                content_project_video_financingexperienceinfo.setVisibility(View.GONE);
            }
        } else {
            content_project_video_financingexperienceinfo.setVisibility(View.GONE);
        }
    }

    /**
     * 初始化企业核心团队信息
     */
    private void initEntpCoreEmperDTOList() {
        // Shows the core team list. The toggle appears only above two members and passes its
        // checked state to adapter.setCheck followed by a redraw: 2 members hide it and 3 show it.
        if (!isEmpty(response.entity.entpCoreEmperDTOList)) {
            if (response.entity.entpCoreEmperDTOList.size() > 0) {
                content_project_video_entpcoreemperdtolist.setVisibility(View.VISIBLE);
                final EntpCoreEmperDTOListAdapter adapter = new EntpCoreEmperDTOListAdapter(ProjectVideoDetailActivity.this, response.entity.entpCoreEmperDTOList);
                lv_project_video_entpcoreemperdtolist.setAdapter(adapter);
                if (response.entity.entpCoreEmperDTOList.size() > 2) {
                    tb_project_video_entpcoreemperdtolist.setVisibility(View.VISIBLE);
                    tb_project_video_entpcoreemperdtolist.setOnCheckedChangeListener(new OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            adapter.setCheck(isChecked);
                            adapter.notifyDataSetChanged();
                            SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
                        }
                    });
                } else {
                    tb_project_video_entpcoreemperdtolist.setVisibility(View.GONE);
                }
            } else {
                content_project_video_entpcoreemperdtolist.setVisibility(View.GONE);
            }
        } else {
            content_project_video_entpcoreemperdtolist.setVisibility(View.GONE);
        }
    }

    /**
     * 初始化竞争力（核心产品）
     */
    private void initCoreCompetenceList() {
        // Same pattern as the core team list; a missing list leaves the section's visibility as it
        // was.
        if (!isEmpty(response.entity.coreCompetenceList)) {
            if (response.entity.coreCompetenceList.size() > 0) {
                content_project_video_corecompetencelist.setVisibility(View.VISIBLE);
                final CoreCompetenceListAdapter adapter = new CoreCompetenceListAdapter(ProjectVideoDetailActivity.this, response.entity.coreCompetenceList);
                lv_project_video_corecompetencelist.setAdapter(adapter);
                if (response.entity.coreCompetenceList.size() > 2) {
                    tb_project_video_corecompetencelist.setVisibility(View.VISIBLE);
                    tb_project_video_corecompetencelist.setOnCheckedChangeListener(new OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            adapter.setCheck(isChecked);
                            adapter.notifyDataSetChanged();
                            SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
                        }
                    });
                } else {
                    tb_project_video_corecompetencelist.setVisibility(View.GONE);
                }
            } else {
                content_project_video_corecompetencelist.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 初始化商业模式
     */
    private void initBusinessModelsList() {
        // Business models reuse CoreCompetenceListAdapter, with the same more-than-two toggle
        // rule.
        if (!isEmpty(response.entity.businessModelsList)) {
            if (response.entity.businessModelsList.size() > 0) {
                content_project_video_businessmodelslist.setVisibility(View.VISIBLE);
                final CoreCompetenceListAdapter adapter = new CoreCompetenceListAdapter(ProjectVideoDetailActivity.this, response.entity.businessModelsList);
                lv_project_video_businessmodelslist.setAdapter(adapter);
                if (response.entity.businessModelsList.size() > 2) {
                    tb_project_video_businessmodelslist.setVisibility(View.VISIBLE);
                    tb_project_video_businessmodelslist.setOnCheckedChangeListener(new OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            adapter.setCheck(isChecked);
                            adapter.notifyDataSetChanged();
                            SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
                        }
                    });
                } else {
                    tb_project_video_businessmodelslist.setVisibility(View.GONE);
                }
            } else {
                content_project_video_businessmodelslist.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 初始化其他项目列表
     */
    private void initProjectList() {
        // Shows similar projects. A tap retargets this screen: the tapped project's ids, logo,
        // name and entry type overwrite the ProjectModule fields, and getProjectVideoDetail loads
        // it.
        if (!isEmpty(response.entity.projectList)) {
            final List<GetProjectDetailResponse.ProjectDTO> projectList = response.entity.projectList; // 同类项目
            if (projectList.size() == 0) {
                content_detail_projectlist.setVisibility(RelativeLayout.GONE);
            } else if (projectList.size() > 0) {
                content_detail_projectlist.setVisibility(RelativeLayout.VISIBLE);

                final ProjectListAdapter adapter = new ProjectListAdapter(ProjectVideoDetailActivity.this, projectList);
                body_detail_projectList.setAdapter(adapter);
                body_detail_projectList.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int possition, long long_id) {
                        // Positions at or past the end of the list are ignored.
                        if (possition < projectList.size()) {
                            ProjectModule.getInstance().projectAccId = projectList.get(possition).accID;
                            ProjectModule.getInstance().projectId = projectList.get(possition).ID;
                            ProjectModule.getInstance().projectPic = projectList.get(possition).logoUrlpath;
                            ProjectModule.getInstance().projectDetailTitle = projectList.get(possition).projName;
                            ProjectModule.getInstance().projectItemId = projectList.get(possition).accID;
                            ProjectModule.getInstance().projectAccId = projectList.get(possition).accID;
                            ProjectModule.getInstance().entryType = projectList.get(possition).entryType;
                            // For non-restricted accounts the tapped accID is added to
                            // LoginMoudle.proId. When the user's ID is known, saveProPressData
                            // stores the pair and the adapter redraws.
                            if (LoginMoudle.getInstance().login_flag != 1) {
                                try {
                                    SensorsUtils.track(projectList.get(possition).accID, ConstantUtil.SENSORS_URL + "projectDetail-lookSeeList");
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                Set<String> proId = LoginMoudle.getInstance().proId;
                                proId.add(ProjectModule.getInstance().projectAccId);
                                LoginMoudle.getInstance().proId = proId;
                                if (!isEmpty(LoginMoudle.getInstance().res) && !isEmpty(LoginMoudle.getInstance().res.entity.ID)) {
                                    saveProPressData(LoginMoudle.getInstance().res.entity.ID, ProjectModule.getInstance().projectAccId);
                                    adapter.notifyDataSetChanged();
                                }
                            }


                            // projectTypeCs "2" goes out with the next detail request; onDestroy
                            // sets it back to "0".
                            ProjectModule.getInstance().projectTypeCs = "2";
                            getProjectVideoDetail();
                        }
                        SensorsDataAutoTrackHelper.trackListView(parent, view, possition);
                    }
                });
            }
        }
    }

    /**
     * 初始化项目匹配推荐（单位）
     */
    private void initSparksList() {
        // Shows recommended partners; a tap passes sparkAccID and sparkId through ProjectModule to
        // ProjectPartnerActivity.
        if (!isEmpty(response.entity.sparks)) {
            if (response.entity.sparks.size() > 0) {
                ll_match_company_recommand.setVisibility(View.VISIBLE);
                final SparksListAdapter adapter = new SparksListAdapter(ProjectVideoDetailActivity.this, response.entity.sparks);
                lv_project_video_sparkslist.setAdapter(adapter);
                lv_project_video_sparkslist.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        try {
                            SensorsUtils.track(response.entity.sparks.get(position).sparkAccID, ConstantUtil.SENSORS_URL + "projectDetail-recommendedUnitList");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        ProjectModule.getInstance().sparkAccID = response.entity.sparks.get(position).sparkAccID;
                        ProjectModule.getInstance().sparkId = response.entity.sparks.get(position).sparkId;
                        pushActivity(ProjectPartnerActivity.class);
                        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                    }
                });
            } else {
                ll_match_company_recommand.setVisibility(View.GONE);
            }

        } else {
            ll_match_company_recommand.setVisibility(View.GONE);
        }
    }

    /**
     * 初始化项目评价
     */
    private void initProEvaluate() {
        // Fills three blocks from response: the hot rank row, the tag flow with its chain marker,
        // and the evaluation summary. The SAVEAPPRAISE broadcast reruns this on the same response.
        if (!isEmpty(response.entity.hotIndex) && !isEmpty(response.entity.hotTradeName)) {
            rl_project_video_rank.setVisibility(View.VISIBLE);
            // The prohotTrade format string receives the trade name first and hotIndex second.
            tv_project_video_rank.setText(String.format(getString(R.string.prohotTrade), response.entity.hotTradeName, response.entity.hotIndex));
            rl_project_video_rank.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The extra tracking happens only when FROMMAIN is set; onDestroy clears that
                    // flag.
                    if (ConstantUtil.FROMMAIN) {
                        try {
                            SensorsUtils.ClickTrack("recommendedUnitDetail-hotindustry", ConstantUtil.SENSORS_URL + "recommendedUnitDetail-hotindustry");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    // A rank click reports type "2" through hotAndLabelClick, then
                    // ProjectModule.hotIndex receives the trade name before MoreHotProjectActivity
                    // opens.
                    hotAndLabelClick("2", response.entity.hotTradeName);

                    ProjectModule.getInstance().hotIndex = response.entity.hotTradeName;
                    pushActivity(MoreHotProjectActivity.class);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        } else {
            rl_project_video_rank.setVisibility(View.GONE);
        }


        if (!isEmpty(response.entity.projectLabelLists)) {
            if (response.entity.projectLabelList.size() > 0) {
                tv_project_video_tag.setVisibility(View.VISIBLE);
                // 1: 显示上链标识
                int showChain = 0;
                // showChain becomes 1 for setProViews when projectDetailChain is "1", and the
                // separate chain marker is made visible.
                if ("1".equals(response.entity.projectDetailChain)) {
                    iv_chain_tag.setVisibility(View.VISIBLE);
                    showChain = 1;
                }
                tv_project_video_tag.setProViews(response.entity.projectLabelLists, showChain, new FlowLayout.OnItemClickListener() {
                    @Override
                    public void onItemClick(String value) {
                        // An item value of "-1" is ignored.
                        if (value.equals("-1")) {
                            return;
                        }
                        try {
                            SensorsUtils.track(value, ConstantUtil.SENSORS_URL + "projectDetail-label");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // A tag click reports type "1", sets the search industry tag and opens
                        // ProjectSearchResultActivity.
                        hotAndLabelClick("1", value);
                        SearchModule.getInstance().industry_tag = value;
                        pushActivity(ProjectSearchResultActivity.class);
                    }

                });
            } else {
                // Without tags, a projectDetailChain of "1" keeps the flow visible for
                // addChainFlag alone; otherwise the flow is hidden.
                if ("1".equals(response.entity.projectDetailChain)) {
                    tv_project_video_tag.addChainFlag();
                } else {
                    tv_project_video_tag.setVisibility(View.GONE);
                }
            }
        } else {
            if ("1".equals(response.entity.projectDetailChain)) {
                tv_project_video_tag.addChainFlag();
            } else {
                tv_project_video_tag.setVisibility(View.GONE);
            }
        }


        if (!isEmpty(response.entity.appraiseLabel)) {
            if (response.entity.appraiseLabel.size() > 0) {
                ll_project_video_evaluate.setVisibility(View.VISIBLE);
                for (int i = 0; i < response.entity.appraiseLabel.size(); i++) {
                    ProEvaluateAdapter adapter = new ProEvaluateAdapter(ProjectVideoDetailActivity.this, response.entity.appraiseLabel);
                    tag_project_video_evaluate.setAdapter(adapter);
                }
            } else {
                ll_project_video_evaluate.setVisibility(View.GONE);
            }
        } else {
            ll_project_video_evaluate.setVisibility(View.GONE);
        }
        // The count is shown in brackets: an appraiseTotal of 12 shows "(12)".
        if (!isEmpty(response.entity.appraiseTotal)) {
            ratingbar_project_video_num.setText("(" + response.entity.appraiseTotal + ")");
        }
        // aver is parsed as a float, so "4.5" gives 4.5 stars and a missing value gives 0; a
        // non-numeric value throws NumberFormatException.
        if (!isEmpty(response.entity.aver)) {
            ratingbar_project_video_evaluate.setStar(Float.parseFloat(response.entity.aver));
        } else {
            ratingbar_project_video_evaluate.setStar(0);
        }
        // appraiseFlag "true" means the viewer may still evaluate: investors get the "评价" label
        // and the evaluate row, while other roles lose both buttons. Any other value shows "已评价"
        // and hides the row, and a missing flag hides both.
        if (!isEmpty(response.entity.appraiseFlag)) {
            if (response.entity.appraiseFlag.equals("true")) {
                if (LoginMoudle.getInstance().login_flag == 2) {
                    tv_add_evaluate.setText("评价");
                    tv_add_evaluate.setTextColor(Color.parseColor("#383838"));
                    iv_project_evaluate.setImageResource(R.drawable.icon_project_video_evaluate);
                    rl_project_video_evaluate.setVisibility(View.VISIBLE);
                    rl_project_video_evaluate.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (tv_add_evaluate.getText().toString().equals("评价")) {
                                if (ToastUtils.checkapprovalStatus(ProjectVideoDetailActivity.this)) {
                                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                    return;
                                }
                                try {
                                    SensorsUtils.ClickTrack("projectDetail-evaluate", ConstantUtil.SENSORS_URL + "projectDetail-evaluate");
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                ProjectModule.getInstance().entpfincprojID = response.entity.accID;
                                pushActivity(ProjectEvaluateActivity.class);
                            }
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                } else {
                    ll_project_evaluate.setVisibility(View.GONE);
                    rl_project_video_evaluate.setVisibility(View.GONE);
                }
            } else {
                tv_add_evaluate.setText("已评价");
                tv_add_evaluate.setTextColor(Color.parseColor("#ff860d"));
                iv_project_evaluate.setImageResource(R.drawable.icon_project_video_hasevaluate);
                rl_project_video_evaluate.setVisibility(View.GONE);
            }
        } else {
            ll_project_evaluate.setVisibility(View.GONE);
            rl_project_video_evaluate.setVisibility(View.GONE);
        }
    }

    /**
     * Palette works asynchronously. The header background is painted only when the image has a
     * light vibrant swatch; otherwise it keeps its colour.
     */
    private void initBackColor(Bitmap bitmap) {
        Palette.from(bitmap).generate(new Palette.PaletteAsyncListener() {
            @Override
            public void onGenerated(Palette palette) {
                Palette.Swatch lightVibrantSwatch = palette.getLightVibrantSwatch();
                if (lightVibrantSwatch != null) {
                    PaletteColor = lightVibrantSwatch.getRgb();
                    bg_projectcare_app_image_contene.setBackgroundColor(lightVibrantSwatch.getRgb());
                }
            }
        });
    }


    /**
     * 初始化项目信息
     */
    private void initProjectInfo() {
        // 项目名称
        if (!isEmpty(response.entity.projName)) {
            tv_project_name.setText(response.entity.projName);
        }

        // phoneCallBoolean "true" replaces the message button with the call button, which is
        // handled by onClick; "false" does the reverse. A missing value shows the message button,
        // and any other value changes neither.
        if (!isEmpty(response.entity.phoneCallBoolean)) {
            if (response.entity.phoneCallBoolean.equals("true")) {
                ll_project_call_deatail.setVisibility(View.VISIBLE);
                ll_project_private_message.setVisibility(View.GONE);
                ll_project_call_deatail.setOnClickListener(this);
            }
            if (response.entity.phoneCallBoolean.equals("false")) {
                ll_project_call_deatail.setVisibility(View.GONE);
                ll_project_private_message.setVisibility(View.VISIBLE);
            }

        } else {
            ll_project_private_message.setVisibility(View.VISIBLE);
        }
        // entryProj "0" or missing: industries come from tradeNoTwoName and the consult button is
        // hidden. Any other value: industries come from entryTradeName and the consult button
        // keeps its current visibility. INVISIBLE keeps the row's space when no names exist.
        if (!isEmpty(response.entity.entryProj)) {
            if (response.entity.entryProj.equals("0")) {
                if (!isEmpty(response.entity.tradeNoTwoName)) {
                    tv_project_video_tradeName.setVisibility(View.VISIBLE);
                    setFlowList(response.entity.tradeNoTwoName);
                } else {
                    tv_project_video_tradeName.setVisibility(View.INVISIBLE);
                }
                tv_project_yuetan.setVisibility(View.GONE);
                line_project_bottom.setVisibility(View.VISIBLE);
                ll_project_bottom.setVisibility(View.VISIBLE);
            } else {
                line_project_bottom.setVisibility(View.VISIBLE);
                ll_project_bottom.setVisibility(View.VISIBLE);
                if (!isEmpty(response.entity.entryTradeName)) {
                    tv_project_video_tradeName.setVisibility(View.VISIBLE);
                    setFlowList(response.entity.entryTradeName);
                } else {
                    tv_project_video_tradeName.setVisibility(View.INVISIBLE);
                }
            }
        } else {
            if (!isEmpty(response.entity.tradeNoTwoName)) {
                tv_project_video_tradeName.setVisibility(View.VISIBLE);
                setFlowList(response.entity.tradeNoTwoName);
            } else {
                tv_project_video_tradeName.setVisibility(View.INVISIBLE);
            }
            tv_project_yuetan.setVisibility(View.GONE);
            line_project_bottom.setVisibility(View.VISIBLE);
            ll_project_bottom.setVisibility(View.VISIBLE);
        }

        // 展示项目封面图
        if (!isEmpty(response.entity.logoUrlpath)) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // While loading and on failure the default project image is shown; on success
                    // the bitmap is displayed and its colours are passed to initBackColor.
                    Target mTarget = new Target() {
                        @Override
                        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                            initBackColor(bitmap);
                            projectcare_app_image_show.setImageBitmap(bitmap);
                        }

                        @Override
                        public void onBitmapFailed(Exception e, Drawable errorDrawable) {
                            projectcare_app_image_show.setImageResource(R.drawable.project_default);
                        }

                        @Override
                        public void onPrepareLoad(Drawable placeHolderDrawable) {
                            projectcare_app_image_show.setImageResource(R.drawable.project_default);
                        }
                    };
                    Picasso.get()
                            .load(replacehttps(response.entity.logoUrlpath))
                            .into(mTarget);
                    // 保持对Target的引用，避免被回收
                    projectcare_app_image_show.setTag(mTarget);

                }
            });
        }

        // Company accounts see amount and stage only on their own project. Other accounts always
        // get the amount text and see the stage unless restricted.
        if ("企业项目".equals(LoginMoudle.getInstance().accType)) {
            if (LoginMoudle.getInstance().idQI.equals(ProjectModule.getInstance().projectItemId)) {
                // 出资金额
                ll_video_detail_state.setVisibility(View.VISIBLE);
                if (!isEmpty(response.entity.fincNum)) {
                    tv_money.setText(response.entity.fincNum);
                } else {
                    tv_money.setText("");
                }
                // 出资阶段
                if (!isEmpty(response.entity.proStage)) {
                    // StringUtils.chageStage converts the proStage code before display.
                    tv_state.setText(StringUtils.chageStage(response.entity.proStage));
                }
            } else {
                ll_video_detail_state.setVisibility(View.GONE);
            }
        } else {


            // 出资金额
            if (!isEmpty(response.entity.fincNum)) {
                tv_money.setText(response.entity.fincNum);
            } else {
                tv_money.setText("");
            }
            if (LoginMoudle.getInstance().login_flag != 1) {
                ll_video_detail_state.setVisibility(View.VISIBLE);
                // 出资阶段
                if (!isEmpty(response.entity.proStage)) {
                    tv_state.setText(StringUtils.chageStage(response.entity.proStage));
                }
            } else {
                ll_video_detail_state.setVisibility(View.GONE);
            }
        }

        // 简介
        if (!isEmpty(response.entity.descri)) {
            tv_instruction.setText(response.entity.descri);
        }
        // 公司名称
        if (!isEmpty(response.entity.companyName)) {
            project_detail_proj_companyname.setText(response.entity.companyName);
        }
        if (!isEmpty(response.entity.establishTime)) {
            project_detail_proj_establishTime.setText(DateUtil.getYMDTST(response.entity.establishTime));
        }
        // The line count is known only after layout, so the check is posted. Over seven lines:
        // ellipsis and the expand toggle. Otherwise the view is sized to its actual count, with a
        // minimum of 1. Example: 3 lines give setLines(3), and empty text with 0 lines gives
        // setLines(1).
        tv_instruction.post(new Runnable() {
            @Override
            public void run() {
                if (tv_instruction.getLineCount() > 7) {
                    tv_instruction.setEllipsize(TextUtils.TruncateAt.END);
                    projDescMore.setVisibility(View.VISIBLE);
                } else {
                    int lines = tv_instruction.getLineCount();
                    if (lines > 0) {
                        tv_instruction.setLines(lines);
                    } else {
                        tv_instruction.setLines(1);
                    }
                    projDescMore.setVisibility(View.GONE);
                }
            }
        });


        // 项目地点
        if (LoginMoudle.getInstance().login_flag != 1) {
            // The address row is shown to non-restricted accounts and filled from entity.areaName.
            ll_video_project_address.setVisibility(View.VISIBLE);
            tv_project_address.setText(entity.areaName);
        } else {
            ll_video_project_address.setVisibility(View.GONE);
        }
        // 关注名片私信
        if (LoginMoudle.getInstance().login_flag == 1) {
            // Restricted accounts see the uncollected look when isAttention is "true" or "false";
            // other accounts see "已收藏" only when it is "true".
            if ("true".equals(response.entity.isAttention) || "false".equals(response.entity.isAttention)) {
                tv_attention.setText("收藏");
                tv_attention.setTextColor(Color.parseColor("#383838"));
                iv_project_attention_be.setImageResource(R.drawable.icon_project_attention_be);
            }
        } else {
            // 已经被关注
            if ("true".equals(entity.isAttention)) {
                tv_attention.setText("已收藏");
                tv_attention.setTextColor(Color.parseColor("#ff860d"));
                iv_project_attention_be.setImageResource(R.drawable.icon_project_attention_has);
            } else {
                tv_attention.setText("收藏");
                tv_attention.setTextColor(Color.parseColor("#383838"));
                iv_project_attention_be.setImageResource(R.drawable.icon_project_attention_be);
            }
        }

        // 名片状态
        if (LoginMoudle.getInstance().login_flag == 1) {
            // Restricted accounts see "递名片" for any of the five known statuses. Other accounts see
            // the status itself. An unknown or empty status keeps the current label, and the card
            // click handler acts on this text.
            if ("已递名片".equals(entity.passCardStatus) || "已互换名片".equals(entity.passCardStatus) || "递名片".equals(entity.passCardStatus) || "回赠名片".equals(entity.passCardStatus) || "未回赠".equals(entity.passCardStatus)) {
                tv_card.setText("递名片");
            }
        } else {
            if (!isEmpty(entity.passCardStatus) && "已递名片".equals(entity.passCardStatus)) {
                tv_card.setText("已递名片");
            }
            if (!isEmpty(entity.passCardStatus) && "已互换名片".equals(entity.passCardStatus)) {
                tv_card.setText("已互换名片");
            }
            if (!isEmpty(entity.passCardStatus) && "回赠名片".equals(entity.passCardStatus)) {
                tv_card.setText("回赠名片");
            }
            if (!isEmpty(entity.passCardStatus) && "递名片".equals(entity.passCardStatus)) {
                tv_card.setText("递名片");
            }
            if (!isEmpty(entity.passCardStatus) && "未回赠".equals(entity.passCardStatus)) {
                tv_card.setText("未回赠");
            }
        }

    }

    /**
     * Splits on commas into tags: "a,b" gives two tags. String.split drops trailing empty parts
     * but keeps inner ones, so "a,,b" gives an empty middle tag.
     */
    private void setFlowList(String string) {
        List<String> list = Arrays.asList(string.split(","));
        tv_project_video_tradeName.addViews(list);

    }

    /**
     * 我要约谈请求
     */
    private void interview() {
        // Sends the consult request for projectId. On success the label becomes "已约谈" and the
        // button gets a listener that only tracks, so later taps send nothing. On failure the
        // label is reset and the message toasted. The callback's local response shadows the field.
        if (response == null) {
            return;
        }
        InterviewRequest request = new InterviewRequest(LoginMoudle.getInstance().sessionId, "v" + getVersion(), ProjectModule.getInstance().projectId);
        async(new IBasicAsyncTask() {
            public void callback(Object result) {
                if (result == null) {
                    toast(R.string.network_null);
                    return;
                }
                InterviewResponse response = (InterviewResponse) result;
                if ("1".equals(response.code)) {
                    tv_match_yuetan.setText("已约谈");
                    tv_project_yuetan.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                } else {
                    tv_match_yuetan.setText("我要约谈");
                    toast(response.message);
                }
            }
        }, request, new InterviewService());

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Clears shared ProjectModule state so the next open does not reuse this project: isloading
     * false and response null make getProjectVideoDetail1 fetch again. It also unregisters the
     * receiver, stops call-state listening with LISTEN_NONE and calls deleteBp.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // FROMMAIN is cleared so the hot rank click stops sending its extra tracking on later
        // screens.
        ConstantUtil.FROMMAIN = false;
        // 如果退出这个页面isLoading 置空为false
        ProjectModule.getInstance().isloading = false;
        ProjectModule.getInstance().response = null;
        ProjectModule.getInstance().type = "0";
        ProjectModule.getInstance().projectAccId = "";
        // Pairs with the registration in onCreate.
        unRegisterUpdataDataBoradcastReceiver();
        ProjectModule.getInstance().projectTypeCs = "0";
        ProjectModule.getInstance().activityNameCs = "";
        ((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE)).listen(listener, PhoneStateListener.LISTEN_NONE);
        listener = null;
        ProjectModule.getInstance().fileChainSignUp = "";
        deleteBp();
    }

    /**
     * Subscribes mUpdateDataBroadcastReceiver to the three action constants declared above; the
     * receiver compares each action itself.
     */
    public void registerUpdataDataBoradcastReceiver() {
        IntentFilter updataIntent = new IntentFilter();
        updataIntent.addAction(UPDATE_DATA_AGAIN);
        updataIntent.addAction(CONTENTBP);
        updataIntent.addAction(SAVEAPPRAISE);
        getActivity().registerReceiver(mUpdateDataBroadcastReceiver, updataIntent);
    }

    /**
     * Must only run after registration, which onCreate performs before anything else can call
     * this.
     */
    public void unRegisterUpdataDataBoradcastReceiver() {
        if (mUpdateDataBroadcastReceiver != null) {
            unregisterReceiver(mUpdateDataBroadcastReceiver);
        }
    }


    /**
     * Back runs finishCurrentActivity. The first back event is consumed, while repeated events
     * from a held key call finishCurrentActivity again and then reach super.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishCurrentActivity();
        }
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * 观看视频事件反馈到服务器
     */
    private void sendWatchVideoEventToServer() {
        // Fire-and-forget report with version, session, platform "Android", device model and
        // mAccId; the callback ignores the result.
        ShenCeWatchVideoRequest request = new ShenCeWatchVideoRequest("v" + getVersion(), LoginMoudle.getInstance().sessionId, "Android", Build.MODEL, mAccId);
        async(new IBasicAsyncTask() {
            @Override
            public void callback(Object result) {

            }
        }, request, new ShenCeWatchVideoService());

    }

    /**
     * 热门行业或行业标签点击
     *
     * @param position  点击类型
     * @param tradeName 行业名称
     */
    private void hotAndLabelClick(String position, String tradeName) {
        // Fire-and-forget report carrying the project accID; position is "1" for tag clicks and
        // "2" for hot rank clicks, as called from initProEvaluate.
        GethotAndLabelClickRequest request = new GethotAndLabelClickRequest(LoginMoudle.getInstance().sessionId, response.entity.accID, position, tradeName);
        async(new IBasicAsyncTask() {
            public void callback(Object result) {

            }
        }, request, new HotAndLabelClickService());
    }


    /**
     * Records a call with the given type, "0" from the dial path. On code "1" the returned id is
     * stored as UserEvaluate_id, and the message is logged either way.
     */
    private void savePhoneCall(String callType) {
        SavePhoneCallRequest request = new SavePhoneCallRequest(LoginMoudle.getInstance().sessionId, mAccId, callType);
        async(new IBasicAsyncTask() {
            @Override
            public void callback(Object result) {
                if (result == null) {
                    return;
                }

                // This local response shadows the field inside the callback.
                SavePhoneCallResponse response = (SavePhoneCallResponse) result;
                if ("1".equals(response.code)) {
                    if (!isEmpty(response.entity.id)) {
                        ProjectModule.getInstance().UserEvaluate_id = response.entity.id;
                    }
                    Lg.print("SavePhoneCall", response.message);
                } else {
                    Lg.print("SavePhoneCall", response.message);
                }
            }
        }, request, new SavePhoneCallService());


    }

    /**
     * Reports a document view. "0" refers to the first business plan file and "1" to the first
     * credit report; photoName and photoUrl come from ProjectModule as set when the file was
     * opened. Any other bpType leaves request null.
     */
    public void contentBP(String bpType) {
        // An empty list at get(0) or a missing login response throws inside the try; the exception
        // is logged and nothing is sent.
        try {

            contentBPRequest request = null;
            if ("0".equals(bpType)) {
                request = new contentBPRequest(bpType, LoginMoudle.getInstance().sessionId, "1", ProjectModule.getInstance().fileContInfoDTOList.get(0).ID, ProjectModule.getInstance().photoName, ProjectModule.getInstance().photoUrl, LoginMoudle.getInstance().res.entity.ID + "", LoginMoudle.getInstance().login_name, response.entity.projName, mAccId);
            } else if ("1".equals(bpType)) {
                request = new contentBPRequest(bpType, LoginMoudle.getInstance().sessionId, "1", ProjectModule.getInstance().projectCreaditDTOList.get(0).ID, ProjectModule.getInstance().photoName, ProjectModule.getInstance().photoUrl, LoginMoudle.getInstance().res.entity.ID + "", LoginMoudle.getInstance().login_name, response.entity.projName, mAccId);
            }
            displayProgressBar();
            async(new IBasicAsyncTask() {
                public void callback(Object result) {
                    hiddenProgressBar();
                    if (result == null) {
                        return;
                    }
                    contentBPResponse response = (contentBPResponse) result;
                    // The result is only logged; the screen does not change.
                    if ("1".equals(response.code)) {
                        Lg.print("contentBP", response.message);
                    } else {
                        Lg.print("contentBP", response.message);
                    }
                }
            }, request, new contentBPService());
        } catch (Exception e) {
            Lg.print("Exception", e.getMessage());
        }
    }

    /**
     * 判断是否可以发消息
     */
    protected void canSendPrivateMessage() {
        // Asks the server whether a message may be sent to the project account, opens the message
        // screen on code "1" and toasts any other code.
        if (LoginMoudle.getInstance().login_flag == 1) {
            showReminderDismissContent("抱歉,您无查看权限!", "#eb5959", true);
            return;
        }
        if (response == null) {
            return;
        }


        CanSendRequest request = new CanSendRequest(LoginMoudle.getInstance().sessionId);
        if (response.entity != null) {
            // accID is parsed with Integer.parseInt outside any try, so it must be numeric.
            request.setSendId(Integer.parseInt(response.entity.accID));
            async(new IBasicAsyncTask() {
                public void callback(Object result) {
                    if (result == null) {
                        toast(R.string.network_null);
                        return;
                    }
                    CanSendResponse response = (CanSendResponse) result;
                    if ("1".equals(response.code)) {
                        sendMessage();
                    } else {
                        toast(response.message);
                    }
                }
            }, request, new CanSendService());
        }
    }

    /**
     * 发送私信信息
     */
    private void sendMessage() {
        // Passes the target accID and project name through PrivateMessageModule to
        // MessageDetailActivity.
        if (LoginMoudle.getInstance().login_flag == 1) {
            showReminderDismissContent("抱歉,您无查看权限!", "#eb5959", true);
            return;
        }
        PrivateMessageModule.getInstance().msgItemId = response.entity.accID;
        if (!isEmpty(response)) {
            PrivateMessageModule.getInstance().msgName = response.entity.projName;
        }
        pushActivity(MessageDetailActivity.class);
    }

    /**
     * 私信信息请求
     *
     * @param data 私信内容
     */
    protected void requestPrivateMessage(String data) {
        // Sends a message text directly, with the privletterType from PrivateMessageModule, to the
        // project account.
        if (LoginMoudle.getInstance().login_flag == 1) {
            showReminderDismissContent("抱歉,您无查看权限!", "#eb5959", true);
            return;
        }
        if (response == null) {
            return;
        }

        // The message id set below is the project accID parsed as an int.
        MessageSendRequest request = new MessageSendRequest(data, LoginMoudle.getInstance().sessionId, PrivateMessageModule.getInstance().privletterType + "");
        if (response.entity != null) {
            request.setMessageId(Integer.parseInt(response.entity.accID));
            displayProgressBar();
            async(new IBasicAsyncTask() {
                public void callback(Object result) {
                    hiddenProgressBar();
                    if (result == null) {
                        toast(R.string.network_null);
                        return;
                    }
                    MessageSendResponse response = (MessageSendResponse) result;
                    checkLogin(response.code, response.message);
                    if ("1".equals(response.code)) {
                        // 私信发送成功，判断是否第一次
                        if (!CacheUtil.getBoolean("is_show_attention_dialog")) {
                            // The first success (cache flag not set) shows the follow dialog;
                            // later ones only toast.
                            showAttentionToWechat(getResources().getString(R.string.send_msg_success_title), getResources().getString(R.string.attention_to_wechat_tip1));
                        } else {
                            toast("发送成功!\r\n\r\n您可以在“私信”栏目查看私信记录。");
                        }
                    } else {
                        toast(response.message);
                    }
                }
            }, request, new MessageSendService());
        }
    }

    /**
     * 取消收藏
     */
    protected void cancelAttention() {
        // Does nothing without mAccId. On code "1" it resets the label to "收藏" and broadcasts
        // "attention_tot" and "attention_project_action" so other screens can refresh.
        if (mAccId == null || "".equals(mAccId)) {
            return;
        }
        UnAttentionRequest request = new UnAttentionRequest(LoginMoudle.getInstance().sessionId);
        request.setAttentionID(mAccId);
        displayProgressBar();
        async(new IBasicAsyncTask() {
            public void callback(Object result) {
                hiddenProgressBar();
                if (result == null) {
                    toast(R.string.network_null);
                    return;
                }
                UnAttentionResponse response = (UnAttentionResponse) result;
                checkLogin(response.code, response.message);
                if (!isEmpty(response)) {
                    if ("1".equals(response.code)) {
                        toast(response.message);
                        tv_attention.setText("收藏");
                        tv_attention.setTextColor(Color.parseColor("#383838"));
                        iv_project_attention_be.setImageResource(R.drawable.icon_project_attention_be);
                        // Both broadcasts also go out after a successful collect in attentionPro.
                        sendBroadcast(new Intent("attention_tot"));
                        //更新关注界面的项目（取消关注）
                        sendBroadcast(new Intent("attention_project_action"));
                    } else {
                        toast(response.message);
                    }
                } else {
                    toast(response.message);
                }
            }
        }, request, new UnAttentionService());

    }

    /**
     * 收藏项目
     */
    protected void attentionPro() {
        // Collects the project by mAccId. On code "1" the label becomes "已收藏", a confirmation is
        // toasted and the same two broadcasts as in cancelAttention are sent.
        AttentionRequest request = new AttentionRequest(LoginMoudle.getInstance().sessionId);
        request.setAttentionId(mAccId);
        displayProgressBar();
        async(new IBasicAsyncTask() {
            public void callback(Object result) {
                hiddenProgressBar();
                if (result == null) {
                    toast(R.string.network_null);
                    return;
                }
                AttentionResponse response = (AttentionResponse) result;
                checkLogin(response.code, response.message);
                if ("1".equals(response.code)) {
                    tv_attention.setText("已收藏");
                    tv_attention.setTextColor(Color.parseColor("#ff860d"));
                    toast(getString(R.string.note_project_attention));
                    iv_project_attention_be.setImageResource(R.drawable.icon_project_attention_has);
                    sendBroadcast(new Intent("attention_tot"));
                    //更新关注界面的项目
                    sendBroadcast(new Intent("attention_project_action"));
                } else {
                    toast(response.message);
                }
            }
        }, request, new AttentionService());

    }


    /**
     * 回赠名片
     */
    protected void replyCard() {
        // Restricted accounts only get "请登录". Otherwise the card is returned to the project
        // account, whose accID must be numeric for parseInt.
        if (LoginMoudle.getInstance().login_flag == 1) {
            toast("请登录");
            return;
        }
        if (response == null) {
            return;
        }

        ReplyCardRequest request = new ReplyCardRequest(LoginMoudle.getInstance().sessionId);
        if (response.entity != null) {
            request.setReplayCardID(Integer.parseInt(response.entity.accID));
            displayProgressBar();
            async(new IBasicAsyncTask() {
                public void callback(Object result) {
                    hiddenProgressBar();
                    if (result == null) {
                        toast(R.string.network_null);
                        return;
                    }
                    ReplyCardResponse response = (ReplyCardResponse) result;
                    checkLogin(response.code, response.message);
                    if ("1".equals(response.code)) {
                        toast(response.message);
                        tv_card.setText("已互换名片");
                        // login_flag 3 accounts broadcast "project_delete_b"; all other roles
                        // broadcast "project_delete".
                        if (LoginMoudle.getInstance().login_flag == 3) {
                            sendBroadcast(new Intent("project_delete_b"));
                        } else {
                            sendBroadcast(new Intent("project_delete"));
                        }
                    } else {
                        toast(response.message);
                    }
                }
            }, request, new ReplyCardService());
        }
    }

    /**
     * 递名片
     */
    protected void postCard() {
        // Sends a card to the project account, whose accID must be numeric for parseInt.
        if (response == null) {
            return;
        }
        SendCardRequest request = null;
        // createProjectLimit "1" selects the two-argument request constructor with "1"; any other
        // value uses the session-only constructor.
        if ("1".equals(LoginMoudle.getInstance().res.entity.createProjectLimit)) {
            request = new SendCardRequest(LoginMoudle.getInstance().sessionId, "1");
        } else {
            request = new SendCardRequest(LoginMoudle.getInstance().sessionId);
        }
        if (response.entity != null) {
            request.setSendID(Integer.parseInt(response.entity.accID));
            displayProgressBar();
            async(new IBasicAsyncTask() {
                public void callback(Object result) {
                    hiddenProgressBar();
                    if (result == null) {
                        toast(R.string.network_null);
                        return;
                    }
                    SendCardResponse response = (SendCardResponse) result;
                    checkLogin(response.code, response.message);
                    if ("1".equals(response.code)) {
                        tv_card.setText("已递名片");
                        // After a sent card: a missing appraiseFlag leads to attentionToWechat.
                        // "true" with the label still "评价" offers to go and evaluate. "true" when
                        // already evaluated adds nothing, and any other value leads to
                        // attentionToWechat.
                        if (isEmpty(ProjectVideoDetailActivity.this.response.entity.appraiseFlag)) {
                            attentionToWechat();
                        } else {
                            if (ProjectVideoDetailActivity.this.response.entity.appraiseFlag.equals("true")) {
                                if (tv_add_evaluate.getText().toString().equals("评价")) {
                                    final CustomDialog dialog = new CustomDialog(ProjectVideoDetailActivity.this, 2, true, R.drawable.icon_sendcard, getString(R.string.send_card_success_title), 0, getResources().getString(R.string.project_sendcar_evaluate), true, false, "确定", "前往评价");
                                    dialog.setListener(new CustomDialog.OnCustomDialogClickListener() {
                                        @Override
                                        public void btn1() {
                                            dialog.dismiss();
                                        }

                                        @Override
                                        public void btn2() {
                                            dialog.dismiss();
                                            // 前往评价
                                            ProjectModule.getInstance().entpfincprojID = ProjectVideoDetailActivity.this.response.entity.accID;
                                            pushActivity(ProjectEvaluateActivity.class);
                                        }
                                    });
                                    dialog.show();

                                }
                            } else {
                                attentionToWechat();
                            }
                        }

                        // "project_delete" is broadcast after every successful send, whichever
                        // dialog was shown.
                        sendBroadcast(new Intent("project_delete"));
                    } else {
                        toast(response.message);
                    }
                }
            }, request, new SendCardService());
        }
    }

    /**
     * The cache flag is_show_attention_dialog picks the dialog. While it is unset, the dialog's
     * second button passes a fixed string to copy and launches the app named by the explicit
     * ComponentName in a new task; once set, a plain "我知道了" dialog only points to the card folder.
     */
    private void attentionToWechat() {
        if (!CacheUtil.getBoolean("is_show_attention_dialog")) {
            final CustomDialog dialog = new CustomDialog(ProjectVideoDetailActivity.this, 2, true, R.drawable.icon_sendcard, getString(R.string.send_card_success_title), 0, getResources().getString(R.string.attention_to_wechat_tip1), true, false, "确定", "去关注");
            dialog.setListener(new CustomDialog.OnCustomDialogClickListener() {
                @Override
                public void btn1() {
                    dialog.dismiss();
                }

                @Override
                public void btn2() {
                    dialog.dismiss();
                    // 复制公众号名称并打开微信
                    Intent intent = new Intent();
                    // The target is given as an explicit package and launcher activity, so
                    // startActivityForResult throws if that app is absent.
                    ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
                    intent.setAction(Intent.ACTION_MAIN);
                    intent.addCategory(Intent.CATEGORY_LAUNCHER);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setComponent(cmp);
                    copy(getBaseContext().getApplicationContext(), "云帆");
                    startActivityForResult(intent, 0);
                }
            });
            dialog.show();
        } else {
            // Both buttons of this dialog only dismiss it.
            final CustomDialog dialog = new CustomDialog(ProjectVideoDetailActivity.this, 2, true, R.drawable.icon_sendcard, getString(R.string.send_card_success_title), 0, "您可以在“名片夹“栏目查看名片", true, false, "", "我知道了");
            dialog.setListener(new CustomDialog.OnCustomDialogClickListener() {
                @Override
                public void btn1() {
                    dialog.dismiss();
                }

                @Override
                public void btn2() {
                    dialog.dismiss();
                }
            });
            dialog.show();
        }
    }

    /**
     * Fetches one evidence record and, on code "1", fills the given popup view through
     * initChainPopWin. Other codes toast their message, and an empty code or null result does
     * nothing.
     */
    protected void getEvidenceDetail(final String id, final View v) {
        GetEvidenceDetailRequest request = new GetEvidenceDetailRequest(LoginMoudle.getInstance().sessionId, id);
        displayProgressBar();
        async(new IBasicAsyncTask() {
            public void callback(Object result) {
                hiddenProgressBar();
                if (result == null) {
                    return;
                }
                GetEvidenceDetailResponse res = (GetEvidenceDetailResponse) result;
                if (!isEmpty(res.code)) {
                    if ("1".equals(res.code)) {
                        // 成功
                        initChainPopWin(v, id, res);
                    } else {
                        toast(res.message);
                    }
                }
            }
        }, request, new GetEvidenceDetailService());
    }

    /**
     * type is reset to "0" first. isOut returns to home. isSeeAndSee finishes and clears that
     * flag. A LoaddingActivity extra of "20006" returns to home, and anything else finishes.
     * deleteBp runs in every case.
     */
    private void finishCurrentActivity() {
        ProjectModule.getInstance().type = "0";
        if (LoginMoudle.getInstance().isOut) {
            pushActivity(HomeActivity.class, true);
        } else if (ProjectModule.getInstance().isSeeAndSee) {
            this.finish();
            ProjectModule.getInstance().isSeeAndSee = false;
        } else {
            if (!isEmpty(intent.getStringExtra("LoaddingActivity"))) {
                if ("20006".equals(intent.getStringExtra("LoaddingActivity"))) {
                    pushActivity(HomeActivity.class, true);
                } else {
                    this.finish();
                }
            } else {
                this.finish();
            }
        }
        deleteBp();

    }

    /**
     * Restores the login from cache into LoginMoudle. accType maps to login_flag: "投资人" gives 2,
     * "企业项目" gives 0 and "园区" gives 3; any other type leaves the flag unchanged.
     */
    protected void login_home() {
        // The token is read from its own cache key, separate from the cached LoginResponse.
        LoginMoudle.getInstance().login_token = (String) CacheUtil.getObject(LoginResponse.class.getName() + "login_token");
        LoginResponse res1 = (LoginResponse) CacheUtil.getObject(LoginResponse.class
                .getName());
        if (res1 != null) {
            LoginMoudle.getInstance().res = res1;
            LoginMoudle.getInstance().idQI = res1.entity.ID;
            LoginMoudle.getInstance().login_name = res1.entity.mobile;
            if (!isEmpty(res1.entity.accType)) {
                LoginMoudle.getInstance().accType = res1.entity.accType;
            }
            getProPressData(res1.entity.ID);
            LoginMoudle.getInstance().sessionId = res1.sessionId;
            // 从缓存中取出用户资料完善标识
            LoginMoudle.getInstance().ispreference = res1.entity.preference;
            // Company accounts also get areRoadshow, defaulting to "-1" when the cache has none.
            if ("投资人".equals(LoginMoudle.getInstance().accType)) {
                LoginMoudle.getInstance().login_flag = 2;
            }
            if ("企业项目".equals(LoginMoudle.getInstance().accType)) {
                LoginMoudle.getInstance().login_flag = 0;
                if (!isEmpty(res1.entity.areRoadshow)) {
                    LoginMoudle.getInstance().areRoadshow = res1.entity.areRoadshow;
                } else {
                    LoginMoudle.getInstance().areRoadshow = "-1";
                }


            }

            if ("园区".equals(LoginMoudle.getInstance().accType)) {
                LoginMoudle.getInstance().login_flag = 3;
            }

        } else {
            // With no cached login, "1" is saved under the login_flag cache key and the login
            // screen is pushed.
            CacheUtil.saveObject(LoginResponse.class.getName() + "login_flag", "1");
            pushActivity(LoginActivity.class, true);
        }
    }

    /**
     * Watches call state so that a call started from this screen can be followed by the feedback
     * popup.
     */
    class PhoneStateListener extends android.telephony.PhoneStateListener {
        private Context mContext;
        private boolean firstState;

        public PhoneStateListener(Context mContext) {
            this.mContext = mContext;
        }

        public PhoneStateListener(Context mContext, boolean firstState) {
            this.mContext = mContext;
            this.firstState = firstState;
        }

        /**
         * 网络信号变化后会调用
         */
        @Override
        public void onServiceStateChanged(ServiceState serviceState) {
            super.onServiceStateChanged(serviceState);
        }

        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            super.onCallStateChanged(state, incomingNumber);
            // 第一次注册时会回调一次，忽略
            if (firstState) {
                // The telephony service reports the current state right after registration;
                // firstState drops that one report.
                firstState = false;
                return;
            }
            // Only a return to idle does something: each such transition after the first report
            // opens the feedback popup, whatever call caused it. Off-hook and ringing are only
            // logged.
            switch (state) {
                case TelephonyManager.CALL_STATE_IDLE:
                    // 空闲，没有任何活动
                    Lg.print("PhoneStateListener", "电话挂断了");
                    showPopCallState();
                    break;
                case TelephonyManager.CALL_STATE_OFFHOOK:
                    Lg.print("PhoneStateListener", "来电接通 或者 去电，去电接通");
                    break;
                case TelephonyManager.CALL_STATE_RINGING:
                    Lg.print("PhoneStateListener", "电话响铃");
                    break;
            }
        }
    }

    /**
     * Registers the listener created in initComp, so initComp must have run first.
     */
    private void initCallStateChanged() {
        TelephonyManager tm = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
        tm.listen(listener, PhoneStateListener.LISTEN_CALL_STATE);
    }

    /**
     * Bottom-anchored, full-width feedback dialog without padding. "Next time" only dismisses. "Go
     * to" stores response.entity.id as UserEvaluate_id and opens UserEvaluateDetailActivity, so a
     * project must be loaded.
     */
    private void showPopCallState() {
        final Dialog dialog = new Dialog(this, R.style.MyDialog);
        LayoutInflater inflater = LayoutInflater.from(this);
        View customView = inflater.inflate(R.layout.dialog_callstate, null);


        TextView callstate_next_time = customView.findViewById(R.id.callstate_next_time);
        callstate_next_time.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        TextView callstate_go_to = customView.findViewById(R.id.callstate_go_to);
        callstate_go_to.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // The detail id replaces any UserEvaluate_id stored earlier by savePhoneCall, but
                // only when it is present.
                if (!isEmpty(response.entity.id)) {
                    ProjectModule.getInstance().UserEvaluate_id = response.entity.id;
                }
                pushActivity(UserEvaluateDetailActivity.class);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        dialog.setCancelable(true);// 用户可以点击后退关闭dialog

        // The window is bottom-aligned with zero padding and matched to the screen width so the
        // layout spans edge to edge.
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0); //消除边距

        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;   //宽度
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);

        dialog.setContentView(customView);
        dialog.show();

    }

}
