/*
 * Shows one investor's detail page and lets the user favorite that investor or start a private
 * message. On creation it may first restore a cached login into the LoginMoudle singleton.
 * initComp binds the views and sets the bottom bar's visibility from the account type, and
 * initListener wires the click and touch handlers. initData then fetches the detail for
 * OrgModule's OrgId, and initOrgDetail fills the views from it. State is shared through several
 * singletons and through detailRes, the last detail response, which the touch handlers and
 * messaging code also read. Favoriting and messaging each send an async request whose callback
 * updates the views.
 */
package cn.pelvelin.vnextproject.activity;

import android.app.Fragment;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.com.draberex.net.IBasicAsyncTask;
import cn.com.draberex.tools.CacheUtil;
import cn.com.draberex.tools.Lg;
import cn.com.cninfo.ssxh.R;
import cn.syvavik.service.request.CanSendRequest;
import cn.syvavik.service.request.GetVnextInvtDetailRequest;
import cn.syvavik.service.request.OrgAttentionCancelRequest;
import cn.syvavik.service.request.OrgAttentionRequest;
import cn.syvavik.service.request.VnextInvtFavoritesProjectRequest;
import cn.syvavik.service.response.AttentionResponse;
import cn.syvavik.service.response.CanSendResponse;
import cn.syvavik.service.response.GetOrgDetailResponse;
import cn.syvavik.service.response.LoginResponse;
import cn.syvavik.service.response.OrgAttentionCancelResponse;
import cn.syvavik.service.response.OrgAttentionResponse;
import cn.syvavik.service.service.CanSendService;
import cn.syvavik.service.service.GetVnextInvtDetailService;
import cn.syvavik.service.service.OrgAttentionCancelService;
import cn.syvavik.service.service.OrgAttentionService;
import cn.syvavik.service.service.VnextInvtFavoritesProjectService;
import cn.pelvelin.NActivity;
import cn.pelvelin.home.HomeActivity;
import cn.pelvelin.home.LoginActivity;
import cn.pelvelin.home.my.widget.RoundedImageView;
import cn.pelvelin.module.LoginMoudle;
import cn.pelvelin.module.OrgModule;
import cn.pelvelin.module.PrivateMessageModule;
import cn.pelvelin.module.VnexOrgModule;
import cn.pelvelin.org.view.Tag;
import cn.pelvelin.util.ImageLoadUtil;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 投资人详情
 */
public class VnextOrgDetailActivity extends NActivity implements
        View.OnClickListener {
    private ScrollView scrollview;
    private RelativeLayout relativeLayout2;
    private LinearLayout ll_org_detail;
    private RelativeLayout neworg_add_attention_ll;
    private TextView org_add_attention;//收藏
    private TextView mytitlebar_title;//标题
    private ImageView org_add_image_attention;//收藏图标
    private RelativeLayout org_private_message;//私信
    private ArrayList<String> dataSource;
    private LinearLayout persionDescMore;
    private RoundedImageView iv_org_pic;
    private TextView tv_name;
    private TextView tv_company;
    private TextView tv_position;
    private TextView tv_neworganization_area;
    private TextView tv_neworganization_state;
    private TextView tv_neworganization_invtArea;
    private TextView org_tag;
    private TextView tv_neworganization_availfund;
    private RelativeLayout mytitlebar_right_button;
    private TextView mytitlebar_right_text;
    private LinearLayout mytitlebar_left_button;
    /**
     * Mirrors the favorite state shown on screen. onClick reads it to choose cancel (1) or add (2)
     * in attentionPro. initOrgDetail and the request callbacks set it.
     */
    private boolean isAttention;
    private LinearLayout bottomLayout;//底部布局
    private final List<Tag> mTags = new ArrayList<Tag>();
    private LinearLayout tradeLayout;
    private LinearLayout experienceLayout;
    private LinearLayout caseLayout;
    private LinearLayout caseDescMore;
    private Intent intent;
    /**
     * Null until getOrgDetail's callback runs. It is assigned before the response is validated, so
     * it can hold an error response that the touch handler and sendPrivateMsg later read.
     */
    private GetOrgDetailResponse detailRes;
    /**
     * Alternative bottom bar. The scroll handler shows it in place of bottomLayout when login_flag
     * is 3 and isScinsparkInvt is "false".
     */
    private RelativeLayout activity_neworgdetail_bottom_layout_partenter;
    private TextView tv_oraganization_Personal_experience;
    private TextView tv_organization_project;
    //左右滑动
    private float downX;
    /**
     * Together with downX, the finger-down point used by dispatchTouchEvent to detect a back swipe
     * across the whole window.
     */
    private float downY;
    private Fragment detailsAssertFragment;

    /**
     * The cached-login restore runs only when getWxhost() or isOut is true and login_flag is still
     * -1. login_home then either fills the login singleton from cache or opens the login screen.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vnextorganization_detail);
        initImmersionBar(true);
        intent = getIntent();
        // 未登录时用缓存的登录信息自动登录
        if ((getWxhost() || LoginMoudle.getInstance().isOut)
                && LoginMoudle.getInstance().login_flag == -1) {
            login_home();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Makes later getIntent() calls return the newest intent. The intent field captured in
        // onCreate still holds the first one.
        setIntent(intent);
    }

    /**
     * Binds every view reference used by the rest of the class. Later handlers dereference these
     * fields, so this must run before initListener and initOrgDetail.
     */
    @Override
    protected void initComp() {
        mytitlebar_left_button = (LinearLayout) findViewById(R.id.mytitlebar_left_button);
        mytitlebar_right_button = (RelativeLayout) findViewById(R.id.mytitlebar_right_button);
        mytitlebar_right_text = (TextView) findViewById(R.id.mytitlebar_right_text);
        mytitlebar_title = (TextView) findViewById(R.id.mytitlebar_title);
        mytitlebar_title.setText("投资人详情");
        mytitlebar_left_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When isOut is set, the title-bar back button opens HomeActivity instead of
                // popping this page. onKeyDown applies the same rule to the hardware back key.
                if (LoginMoudle.getInstance().isOut) {
                    pushActivity(HomeActivity.class);
                } else {
                    popActivity();
                }

                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // 监听滚动
        scrollview = (ScrollView) findViewById(R.id.activity_neworg_detail_scroll);
        bottomLayout = (LinearLayout) findViewById(R.id.activity_neworgdetail_bottom_layout);
        activity_neworgdetail_bottom_layout_partenter = (RelativeLayout) findViewById(R.id.activity_neworgdetail_bottom_layout_partenter);
        org_add_attention = (TextView) findViewById(R.id.neworg_add_attention);
        org_private_message = (RelativeLayout) findViewById(R.id.neworg_private_message);
        org_add_image_attention = (ImageView) findViewById(R.id.neworg_add_image_attention);
        iv_org_pic = (RoundedImageView) findViewById(R.id.iv_neworg_pic);// 机构头像
        tv_name = (TextView) findViewById(R.id.activity_neworgdetail_name_tv);// 姓名
        tv_company = (TextView) findViewById(R.id.tv_neworganization_companyname);// 公司
        tv_position = (TextView) findViewById(R.id.tv_neworganization_zhiwei);// 职位
        tv_oraganization_Personal_experience = (TextView) findViewById(R.id.tv_neworaganization_Personal_experience);
        tv_organization_project = (TextView) findViewById(R.id.tv_neworganization_project);
        tv_neworganization_area = (TextView) findViewById(R.id.tv_neworganization_area);
        tv_neworganization_state = (TextView) findViewById(R.id.tv_neworganization_state);
        tv_neworganization_invtArea = (TextView) findViewById(R.id.tv_neworganization_invtArea);
        tv_neworganization_availfund = (TextView) findViewById(R.id.tv_neworganization_availfund);
        dataSource = new ArrayList<String>();
        //标签
        org_tag = (TextView) findViewById(R.id.neworgdetail_tag);
        // 个人介绍
        persionDescMore = (LinearLayout) findViewById(R.id.activity_neworg_detail_persion_intro_layout);
        relativeLayout2 = (RelativeLayout) findViewById(R.id.relativeLayout2);
        neworg_add_attention_ll = (RelativeLayout) findViewById(R.id.neworg_add_attention_ll);
        ll_org_detail = (LinearLayout) findViewById(R.id.ll_org_detail);
        tradeLayout = (LinearLayout) findViewById(R.id.neworg_detail_trade_layout);
        experienceLayout = (LinearLayout) findViewById(R.id.neworg_detail_personal_layout);
        caseLayout = (LinearLayout) findViewById(R.id.neworg_detail_case_layout);

        // The "投资人" account type or login_flag 1 shows the bottom bar. Other types keep the
        // layout's own visibility unless the "企业项目" rule below changes it.
        if ("投资人".equals(LoginMoudle.getInstance().accType)
                || LoginMoudle.getInstance().login_flag == 1) {
            bottomLayout.setVisibility(View.VISIBLE);
        }

        // For "企业项目", only an areRoadshow of exactly "0" hides the bar. An empty value or any
        // other value, such as the "-1" that login_home stores when the cache has none, shows it.
        if ("企业项目".equals(LoginMoudle.getInstance().accType)) {
            // 路演标识为0时不显示底部栏
            if (!isEmpty(LoginMoudle.getInstance().areRoadshow)
                    && LoginMoudle.getInstance().areRoadshow.equals("0")) {
                bottomLayout.setVisibility(View.GONE);
            } else {
                bottomLayout.setVisibility(View.VISIBLE);
            }
        }
        // Increments a counter on the shared login singleton each time views are bound.
        LoginMoudle.getInstance().ISWINNER++;

    }

    /**
     * Registers click handling for the favorite area and the message button. It also adds touch
     * listeners that show or hide the bottom bars and the title while the user scrolls.
     */
    protected void initListener() {
        neworg_add_attention_ll.setOnClickListener(this);
        org_private_message.setOnClickListener(this);
        scrollview.setOnTouchListener(new View.OnTouchListener() {
            float mY = 0;
            float mX = 0;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getAction();
                Animation inAnimation = AnimationUtils.loadAnimation(
                        VnextOrgDetailActivity.this, R.anim.push_bottom_in);
                Animation outAnimation = AnimationUtils.loadAnimation(
                        VnextOrgDetailActivity.this, R.anim.push_bottom_out);
                inAnimation.setStartOffset(500);
                inAnimation.setDuration(1000);
                outAnimation.setStartOffset(500);
                outAnimation.setDuration(1000);


                // Records where the finger went down. The ACTION_UP branch compares against this
                // point to tell swipe direction.
                if (action == MotionEvent.ACTION_DOWN) {
                    Log.d("scroll", "ACTION_DOWN, scrollY:" + scrollview.getScrollY());
                    // 手指按下的坐标
                    mY = event.getY();
                    mX = event.getX();
                } else if (action == MotionEvent.ACTION_UP) {
                    Log.d("scroll", "ACTION_UP, scrollY:" + scrollview.getScrollY());
                    // For these accounts the sign of the vertical delta decides the bar. Moving
                    // the finger down, for example from y 300 to 420 (+120), shows it, and moving
                    // up hides it. A zero delta leaves it unchanged.
                    if ("投资人".equals(LoginMoudle.getInstance().accType) || LoginMoudle.getInstance().login_flag == 1) {
                        if ((event.getY() - mY) > 0) {
                            bottomLayout.setVisibility(View.VISIBLE);
                        }
                        if ((event.getY() - mY) < 0) {
                            bottomLayout.setVisibility(View.GONE);
                        }
                    }

                    // Near the top (scrollY below the title's height) the title text is cleared.
                    // ACTION_MOVE puts the investor's name back once the user scrolls past that
                    // height.
                    if (scrollview.getScrollY() < mytitlebar_title.getHeight()) {
                        mytitlebar_title.setText("");
                    }

                    if (event.getX() - mX < 100) {
                    } else if (Math.abs(event.getX() - mX) > Math.abs(event.getY()
                            - mY)) {
                    }

                    if ("企业项目".equals(LoginMoudle.getInstance().accType)) {
                        // 路演标识为0时不显示底部栏
                        if (!isEmpty(LoginMoudle.getInstance().areRoadshow)
                                && LoginMoudle.getInstance().areRoadshow.equals("0")) {
                            bottomLayout.setVisibility(View.GONE);
                        } else {
                            if ((event.getY() - mY) > 0) {
                                // With login_flag 3 both swipe directions apply the same rule. An
                                // isScinsparkInvt of "false" shows the partner bar and hides
                                // bottomLayout. Any other non-empty value shows bottomLayout and
                                // hides the partner bar. An empty value hides bottomLayout.
                                if (3 == LoginMoudle.getInstance().login_flag) {

                                    if (!isEmpty(detailRes.entity.isScinsparkInvt)) {

                                        if ("false".equals(detailRes.entity.isScinsparkInvt)) {
                                            bottomLayout.setVisibility(View.GONE);
                                            activity_neworgdetail_bottom_layout_partenter.setVisibility(View.VISIBLE);
                                        } else {
                                            bottomLayout.setVisibility(View.VISIBLE);
                                            activity_neworgdetail_bottom_layout_partenter.setVisibility(View.GONE);
                                        }
                                    } else {
                                        bottomLayout.setVisibility(View.GONE);
                                    }

                                } else {
                                    bottomLayout.setVisibility(View.VISIBLE);
                                }
                            }

                            // An upward swipe hides bottomLayout for every login_flag except 3.
                            // Flag 3 follows isScinsparkInvt exactly as in the downward case.
                            if ((event.getY() - mY) < 0) {
                                if (3 == LoginMoudle.getInstance().login_flag) {

                                    if (!isEmpty(detailRes.entity.isScinsparkInvt)) {
                                        if ("false".equals(detailRes.entity.isScinsparkInvt)) {
                                            bottomLayout.setVisibility(View.GONE);
                                            activity_neworgdetail_bottom_layout_partenter.setVisibility(View.VISIBLE);
                                        } else {
                                            bottomLayout.setVisibility(View.VISIBLE);
                                            activity_neworgdetail_bottom_layout_partenter.setVisibility(View.GONE);
                                        }
                                    } else {
                                        bottomLayout.setVisibility(View.GONE);
                                    }
                                } else {
                                    bottomLayout.setVisibility(View.GONE);
                                }
                            }

                        }


                    }


                } else if (action == MotionEvent.ACTION_MOVE) {
                    // The name is shown only once the response and its entity exist, so moving the
                    // finger before the detail loads keeps the title empty.
                    Log.d("scroll", "ACTION_MOVE, scrollY:" + scrollview.getScrollY());
                    if (scrollview.getScrollY() < mytitlebar_title.getHeight()) {
                        mytitlebar_title.setText("");
                    } else if (!isEmpty(detailRes) && detailRes.entity != null) {
                        mytitlebar_title.setText(detailRes.entity.name);
                    }
                }


                // After every event, reaching the very top (scrollY 0 or less) forces the bar
                // back. "企业项目" follows the roadshow flag, login_flag 3 follows isScinsparkInvt,
                // and every other case shows it.
                if (scrollview.getScrollY() <= 0) {
                    if ("企业项目".equals(LoginMoudle.getInstance().accType)) {
                        // 路演标识为0时不显示底部栏
                        if (!isEmpty(LoginMoudle.getInstance().areRoadshow)
                                && LoginMoudle.getInstance().areRoadshow.equals("0")) {
                            bottomLayout.setVisibility(View.GONE);
                        } else {
                            bottomLayout.setVisibility(View.VISIBLE);
                        }
                    } else if (LoginMoudle.getInstance().login_flag == 3) {

                        // The try block logs any exception from reading detailRes.entity, for
                        // example when the detail has not arrived yet, rather than letting it
                        // escape the touch handler.
                        try {
                            if ("false".equals(detailRes.entity.isScinsparkInvt)) {
                                bottomLayout.setVisibility(View.GONE);
                            } else {
                                bottomLayout.setVisibility(View.VISIBLE);
                            }
                        } catch (Exception e) {
                            Lg.print("Exception", e.getMessage());
                        }

                    } else {
                        bottomLayout.setVisibility(View.VISIBLE);
                    }
                }

                // Returning false leaves the event unconsumed, so the ScrollView still handles it
                // and scrolls normally.
                return false;
            }
        });

        // 监听滑动
        relativeLayout2.setOnTouchListener(new OnTouchEvent());
    }

    /**
     * Resizes the personal-intro block persionDescMore so the page content relates to the screen
     * height. The work is posted to a Handler so it runs in a later main-thread message, not
     * inside the current call.
     */
    public void scrollToBottom(final View scroll, final View inner) {

        Handler mHandler = new Handler();
        mHandler.post(new Runnable() {
            public void run() {
                if (scroll == null || inner == null) {
                    return;
                }
                // Worked example: screen 1920, inner 1800, title bar 120, attention bar 150,
                // status bar 60. innerHeight is 2130 and deltaHeight is -150. With offset 400 the
                // block height becomes 400 - 150 + 60 = 310.
                DisplayMetrics metrics = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(metrics);
                int screenHeight = metrics.heightPixels;
                Rect rect = new Rect();
                getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
                int statusBarHeight = rect.top;
                final int offset = relativeLayout2.getMeasuredHeight();
                int mytitlebar = mytitlebar_left_button
                        .getMeasuredHeight();
                int attentionLhight = neworg_add_attention_ll
                        .getMeasuredHeight();
                int deltaHeight = screenHeight
                        - (inner.getMeasuredHeight())
                        - mytitlebar
                        - attentionLhight;

                ViewGroup.LayoutParams fll_left = persionDescMore
                        .getLayoutParams();
                fll_left.width = ViewGroup.LayoutParams.MATCH_PARENT;
                int innerHeight = inner.getMeasuredHeight() + mytitlebar
                        + attentionLhight + statusBarHeight;
                // The block is left unchanged when the content is within 5 px of the screen
                // height, or when it is shorter than the screen.
                if (Math.abs(screenHeight - innerHeight) < 5) {
                    return;
                }
                if (innerHeight < screenHeight) {
                    return;
                }
                if (deltaHeight < 0) {// 内容大于屏幕
                    fll_left.height = offset + deltaHeight + statusBarHeight;
                } else {
                    fll_left.height = offset - deltaHeight + statusBarHeight;
                }
                // When deltaHeight is at least relativeLayout2's height, the computed size is not
                // applied and the block's visibility is not changed.
                if (deltaHeight >= offset) {
                    return;
                }
                persionDescMore.setLayoutParams(fll_left);
                persionDescMore.setVisibility(View.VISIBLE);

            }
        });
    }

    /**
     * Runs for the whole window before child views see the event. A right swipe with more than 250
     * px horizontal and under 80 px vertical movement closes the page and consumes the UP. For
     * example, down at (100,500) and up at (400,540) gives dx 300 and dy 40, so it pops.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                //获取当前手指位置的x,y
                downX = event.getX();
                downY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                Lg.print("x-y", (event.getX() - downX) + "  " + (event.getY() - downY));
                if (event.getX() - downX > 250 && Math.abs(event.getY() - downY) < 80) {
                    popActivity();
                    return true;
                }
                break;
        }
        return super.dispatchTouchEvent(event);
    }

    /**
     * The only data load for the page. Without a network it does nothing.
     */
    @Override
    protected void initData() {
        getOrgDetail();
    }

    protected void onResume() {
        super.onResume();

    }

    /**
     * Requests the detail with the session id and OrgModule's OrgId and shows a progress dialog
     * until the callback. A null result gives a network toast. A response that passes checkLogin
     * must have code "1" and a non-empty entity before initOrgDetail runs, otherwise its message
     * is toasted.
     */
    private void getOrgDetail() {
        if (!isNetworkAvailable()) {
            return;
        }
        GetVnextInvtDetailRequest orgDetailRequest = new GetVnextInvtDetailRequest(LoginMoudle.getInstance().sessionId, OrgModule.getInstance().OrgId);
        // 显示dialog
        displayProgressBar();
        async(new IBasicAsyncTask() {
            @Override
            public void callback(Object result) {
                // 取消dialog
                hiddenProgressBar();
                if (result == null) {
                    toast(R.string.network_null);
                    return;
                }
                detailRes = (GetOrgDetailResponse) result;
                if (checkLogin(detailRes.code, detailRes.message)) {
                    if (isEmpty(detailRes)) {
                        toast("获取数据失败");
                        return;
                    }
                    if (!"1".equals(detailRes.code)) {
                        toast(detailRes.message);
                        return;
                    }
                    if (isEmpty(detailRes.entity)) {
                        toast(detailRes.message);
                        return;
                    }
                    if (!isEmpty(detailRes)) {
                        initOrgDetail();
                    }
                } else {
                    // If checkLogin fails, the tourist reminder appears only once LoginMoudle's
                    // cont exceeds 4. Otherwise the callback ends with nothing shown.
                    if (LoginMoudle.getInstance().cont > 4) {
                        showTouristReminderContent();
                    } else {
                        return;
                    }
                }
            }
        }, orgDetailRequest, new GetVnextInvtDetailService());
    }

    /**
     * Copies the response entity into the views and then sizes the intro block.
     */
    private void initOrgDetail() {
        if (detailRes != null) {
            tv_name.setText(detailRes.entity.name);
            // 公司名称
            if (!isEmpty(detailRes.entity.institutionsName))
                tv_company.setText(detailRes.entity.institutionsName.replace("&#40;", "(").replace("&#41;", ")"));
            // 职位信息
            tv_position.setText(detailRes.entity.duty);
            tv_neworganization_area.setText(detailRes.entity.area);
            tv_neworganization_state.setText(detailRes.entity.invtpersnStage);
            // An empty investment area shows as "No Restriction".
            tv_neworganization_invtArea.setText(chageAre(detailRes.entity.invtAreaName));

            if (!isEmpty(detailRes.entity.availFund)) {
                String availFundText = detailRes.entity.availFund;
                // The fund value "不限" is shown as "No Restriction", other values as-is, and an
                // empty value clears the text.
                if ("不限".equals(availFundText)) {
                    availFundText = "No Restriction";
                }
                tv_neworganization_availfund.setText(availFundText);
            } else {
                tv_neworganization_availfund.setText("");
            }
            // 设置头像
            if (!isEmpty(detailRes.entity.logoUrlPath)) {
                ImageLoadUtil.load(detailRes.entity.logoUrlPath,
                        R.drawable.ico_org_tourists, iv_org_pic);
            }
            if (!isEmpty(detailRes.entity.descri)) {
                experienceLayout.setVisibility(View.VISIBLE);
                tv_oraganization_Personal_experience.setText(detailRes.entity.descri);
            } else {
                experienceLayout.setVisibility(View.GONE);
            }
            // 投资案例
            if (detailRes.entity.invtpersnCase == null || "".equals(detailRes.entity.invtpersnCase)) {
                caseLayout.setVisibility(View.GONE);
            } else {
                tv_organization_project.setText(detailRes.entity.invtpersnCase);
            }
            if (!isEmpty(detailRes.entity.logoUrlPath)) {
                ImageLoadUtil.load(detailRes.entity.logoUrlPath,
                        R.drawable.ico_org_tourists, iv_org_pic);
            }
            // 收藏图标
            if (LoginMoudle.getInstance().login_flag == 1) {
                // 游客显示未收藏状态
                if ("true".equals(detailRes.entity.isAttention) || "false".equals(detailRes.entity.isAttention)) {
                    // The label goes into the view's tag, not its text, so on screen only the text
                    // color and the icon change.
                    org_add_attention.setTag("收藏");
                    org_add_attention.setTextColor(Color.parseColor("#383838"));
                    org_add_image_attention.setImageResource(R.drawable.icon_project_attention_be);
                }
            } else {
                if (VnexOrgModule.getInstance().isAttention_org) {
                    org_add_attention.setTag("已收藏");
                    org_add_attention.setTextColor(Color.parseColor("#ff860d"));
                    org_add_image_attention.setImageResource(R.drawable.icon_project_attention_has);
                    isAttention = true;
                } else {
                    org_add_attention.setTag("收藏");
                    org_add_attention.setTextColor(Color.parseColor("#383838"));
                    org_add_image_attention.setImageResource(R.drawable.icon_project_attention_be);
                    isAttention = false;
                }
            }
        }

        // 标签
        if (isEmpty(detailRes.entity.tradeName)) {
            tradeLayout.setVisibility(View.GONE);
        } else {
            tradeLayout.setVisibility(View.VISIBLE);
            org_tag.setText(detailRes.entity.tradeName);
        }

        // Sizing runs after all texts are set, so measured heights reflect the filled content.
        scrollToBottom(scrollview, ll_org_detail);

    }

    /**
     * Null or empty input becomes "No Restriction". Any other text is returned unchanged.
     */
    private String chageAre(String text) {
        if (isEmpty(text)) {
            text = "No Restriction";
        }
        return text;
    }

    /**
     * The favorite area toggles the state: isAttention true sends cancel (1), false logs an
     * analytics event and sends add (2). The message button refuses login_flag 1 and refuses
     * messaging oneself (OrgSendId equal to idQI). Otherwise it asks the server for permission
     * first.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.neworg_add_attention_ll:
                if (isAttention) {
                    attentionPro(1);
                } else {
                    Mobclick("attention_org");
                    attentionPro(2);
                }
                break;
            case R.id.neworg_private_message:// 点击私信
                if (LoginMoudle.getInstance().login_flag == 1) {
                    showReminderDismissContent("抱歉,您无查看权限!", "#eb5959", true);
                } else {
                    if (OrgModule.getInstance().OrgSendId.equals(LoginMoudle.getInstance().idQI)) {
                        showReminderContent("不能给本人发私信", "#383838", false);
                    } else {
                        canSendPrivateMessage();
                    }
                }
                break;
        }
        // Reports every click on this listener to the SensorsData tracker, whichever view was
        // tapped.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the shared favorite flag so the next detail page starts unfavorited unless
        // something sets it again.
        VnexOrgModule.getInstance().isAttention_org = false;

    }

    /**
     * Sends an analytics event named by idString, with the investor's OrgSendId attached as an
     * attribute.
     */
    private void Mobclick(String idString) {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("OrgSendId", OrgModule.getInstance().OrgSendId);
        MobclickAgent.onEvent(this, idString, map);
    }

    // 能否发送私信
    private void canSendPrivateMessage() {
        // OrgSendId must be numeric text, because Integer.parseInt throws NumberFormatException
        // otherwise. A response code of "1" goes on to sendPrivateMsg, and any other code shows
        // the server's message.
        CanSendRequest canSendRequest = new CanSendRequest(
                LoginMoudle.getInstance().sessionId);
        int toUserID = Integer.parseInt(OrgModule.getInstance().OrgSendId);
        canSendRequest.setSendId(toUserID);
        async(new IBasicAsyncTask() {
            @Override
            public void callback(Object result) {
                if (result == null) {
                    toast(R.string.network_null);
                    return;
                }
                CanSendResponse response = (CanSendResponse) result;
                if ("1".equals(response.code)) {

                    sendPrivateMsg();
                } else {
                    showReminderContent(response.message, "#383838", false);
                }
            }
        }, canSendRequest, new CanSendService());
    }

    // 发送私信
    private void sendPrivateMsg() {
        // Checks login_flag 1 again, then fills PrivateMessageModule before opening the message
        // screen. Both the item id and the receiver are the investor's OrgSendId, and the project
        // id is "0". The display name is copied only when detailRes is non-empty.
        if (LoginMoudle.getInstance().login_flag == 1) {
            showReminderDismissContent("抱歉,您无查看权限!", "#eb5959", true);
        } else {
            PrivateMessageModule.getInstance().msgItemId_vnex = OrgModule.getInstance().OrgSendId;
            PrivateMessageModule.getInstance().projectID_vnex = "0";
            PrivateMessageModule.getInstance().receiverID_vnex = OrgModule.getInstance().OrgSendId;
            if (!isEmpty(detailRes)) {
                PrivateMessageModule.getInstance().msgName = detailRes.entity.name;
            }
            pushActivity(VnexMessageDetailActivity.class);
        }
    }

    /**
     * 收藏和取消收藏（1:取消收藏,2:收藏）
     */
    protected void attentionPro(final int attention) {
        // An empty OrgId sends nothing. The action is passed as text, "1" to cancel or "2" to add,
        // beside the id and a fixed "2".
        if (isEmpty(OrgModule.getInstance().OrgId)) {
            return;
        }

        VnextInvtFavoritesProjectRequest request = new VnextInvtFavoritesProjectRequest(LoginMoudle.getInstance().sessionId,
                OrgModule.getInstance().OrgId + "", attention + "", "2");
        displayProgressBar();
        async(new IBasicAsyncTask() {
            @Override
            public void callback(Object result) {
                hiddenProgressBar();
                if (result == null) {
                    toast(R.string.network_null);
                    return;
                }
                AttentionResponse response = (AttentionResponse) result;
                // The checkLogin result is not used. Only a code of "1" changes state, otherwise
                // the server message is toasted.
                checkLogin(response.code, response.message);
                if ("1".equals(response.code)) {
                    if (attention == 2) {
                        isAttention = true;
                        org_add_attention.setTag("已收藏");
                        org_add_attention.setTextColor(Color.parseColor("#ff860d"));
                        org_add_image_attention.setImageResource(R.drawable.icon_project_attention_has);
                    } else {
                        org_add_attention.setTag("收藏");
                        org_add_attention.setTextColor(Color.parseColor("#383838"));
                        org_add_image_attention.setImageResource(R.drawable.icon_project_attention_be);
                        isAttention = false;
                    }
                    // After a successful change it broadcasts the "attentionorg_vnex_1" action, so
                    // receivers registered for it can react.
                    Intent intent = new Intent("attentionorg_vnex_1");
                    sendBroadcast(intent);
                } else {//服务器报错
                    toast(response.message);
                }
            }
        }, request, new VnextInvtFavoritesProjectService());
    }

    /**
     * 收藏投资人
     */
    private void orgAttention() {
        // Refuses login_flag 1 and needs a loaded detailRes. A non-numeric OrgSendId is logged and
        // the request goes out without an attention id.
        if (LoginMoudle.getInstance().login_flag == 1) {
            showReminderDismissContent("抱歉,您无查看权限!", "#eb5959", true);
        } else {
            if (detailRes != null) {
                OrgAttentionRequest request = new OrgAttentionRequest(LoginMoudle.getInstance().sessionId);

                if (!isEmpty(OrgModule.getInstance().OrgSendId)) {
                    try {
                        request.setAttentionId(Integer.parseInt(OrgModule.getInstance().OrgSendId));
                    } catch (NumberFormatException e) {
                        Lg.print("Exception", e.getMessage());
                    }
                }
                async(new IBasicAsyncTask() {
                    @Override
                    public void callback(Object result) {
                        if (result == null) {
                            toast(R.string.network_null);
                            return;
                        }
                        OrgAttentionResponse response = (OrgAttentionResponse) result;
                        checkLogin(response.code, response.message);
                        if ("1".equals(response.code)) {
                            toast(getString(R.string.note_project_attention));
                            isAttention = true;
                            org_add_attention.setTag("已收藏");
                            org_add_attention.setTextColor(Color.parseColor("#ff860d"));
                            org_add_image_attention.setImageResource(R.drawable.icon_project_attention_has);
                        } else {
                            showReminderContent(response.message, "#383838", false);
                        }
                    }
                }, request, new OrgAttentionService());
            }

        }
    }

    /**
     * 取消收藏投资人
     */
    private void cancelAttention() {
        // Refuses login_flag 1. Unlike orgAttention, it parses OrgSendId without a guard, so
        // non-numeric text throws. On success it shows the server message and resets the icon,
        // color and tag to unfavorited.
        if (LoginMoudle.getInstance().login_flag == 1) {
            showReminderDismissContent("抱歉,您无查看权限!", "#eb5959", true);
        } else {
            OrgAttentionCancelRequest request = new OrgAttentionCancelRequest(LoginMoudle.getInstance().sessionId);
            request.setAttentionId(Integer.parseInt(OrgModule.getInstance().OrgSendId));
            async(new IBasicAsyncTask() {
                @Override
                public void callback(Object result) {
                    if (result == null) {
                        toast(R.string.network_null);
                        return;
                    }
                    OrgAttentionCancelResponse response = (OrgAttentionCancelResponse) result;
                    checkLogin(response.code, response.message);
                    if ("1".equals(response.code)) {
                        showReminderContent(response.message, "#383838", false);
                        org_add_attention.setTag("收藏");
                        org_add_attention.setTextColor(Color.parseColor("#383838"));
                        org_add_image_attention.setImageResource(R.drawable.icon_project_attention_be);
                        isAttention = false;

                    } else {
                        showReminderContent(response.message, "#383838", false);
                    }
                }
            }, request, new OrgAttentionCancelService());
        }
    }

    /**
     * Back goes to HomeActivity when isOut is set and pops otherwise. The first back press (repeat
     * count 0) is then consumed, while repeats and other keys go to super.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (LoginMoudle.getInstance().isOut) {
                pushActivity(HomeActivity.class);
            } else {
                popActivity();
            }
        }

        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {

            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }

    }

    // 判断是否跳过登录页面
    protected void login_home() {
        // Restores a login from CacheUtil: the token and the LoginResponse, each keyed by the
        // class name. The account type sets login_flag: "投资人" gives 2, "企业项目" gives 0 plus
        // areRoadshow ("-1" when empty), and "园区" gives 3. Other types leave login_flag unchanged.
        LoginMoudle.getInstance().login_token = (String) CacheUtil
                .getObject(LoginResponse.class
                        .getName() + "login_token");
        LoginResponse cacheLoginData = (LoginResponse) CacheUtil
                .getObject(LoginResponse.class
                        .getName());
        if (cacheLoginData != null) {
            LoginMoudle.getInstance().res = cacheLoginData;
            LoginMoudle.getInstance().idQI = cacheLoginData.entity.ID;
            LoginMoudle.getInstance().login_name = cacheLoginData.entity.mobile;
            if (!isEmpty(cacheLoginData.entity.accType)) {
                LoginMoudle.getInstance().accType = cacheLoginData.entity.accType;
            }
            getProPressData(cacheLoginData.entity.ID);
            LoginMoudle.getInstance().sessionId = cacheLoginData.sessionId;
            LoginMoudle.getInstance().ispreference = cacheLoginData.entity.preference;
            Lg.print("fwd_test", LoginMoudle.getInstance().sessionId + "-----" + LoginMoudle.getInstance().login_name + "----" + LoginMoudle.getInstance().accType);

            if ("投资人".equals(LoginMoudle.getInstance().accType)) {
                LoginMoudle.getInstance().login_flag = 2;
            }
            if ("企业项目".equals(LoginMoudle.getInstance().accType)) {
                LoginMoudle.getInstance().login_flag = 0;
                if (!isEmpty(cacheLoginData.entity.areRoadshow)) {
                    LoginMoudle.getInstance().areRoadshow = cacheLoginData.entity.areRoadshow;
                } else {
                    LoginMoudle.getInstance().areRoadshow = "-1";
                }
            }
            if ("园区".equals(LoginMoudle.getInstance().accType)) {
                LoginMoudle.getInstance().login_flag = 3;
            }
        } else {
            // With no cached login it stores "1" under the login_flag key and opens LoginActivity.
            CacheUtil.saveObject(LoginResponse.class.getName() + "login_flag", "1");
            pushActivity(LoginActivity.class, true);

        }
    }

    /**
     * Touch listener for relativeLayout2. It returns true for every action, so any gesture
     * starting on that view is consumed there. It records the down x, but both swipe directions
     * end the same way.
     */
    private class OnTouchEvent implements View.OnTouchListener {
        float mX = 0;

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            int action = event.getAction();

            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    //获取当前手指位置的x
                    mX = event.getX();
                    break;
                case MotionEvent.ACTION_MOVE:
                    break;
                case MotionEvent.ACTION_UP:
                    float mLastX = event.getX();
                    if (mX - mLastX < 0) {
                        return true;
                    } else if (mX - mLastX > 0) {
                        return true;
                    }

                    break;
            }
            return true;
        }
    }
}
