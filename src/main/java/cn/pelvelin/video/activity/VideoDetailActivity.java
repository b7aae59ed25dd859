/*
 * Shows the detail of one road-show video. On creation it sets up the standard title bar with a
 * share icon. initData then requests the detail for the id held in VideoModule, and when the reply
 * code is "1" it fills the player component and the first project's fields. The reply is kept in
 * res and the first project in proj, and the play and "more" listeners check these for null, so
 * they do nothing until a reply has arrived. Taps hand values on through the module singletons
 * before pushing the next activity, and a rightward swipe closes the page.
 */
package cn.pelvelin.video.activity;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import cn.com.draberex.net.IBasicAsyncTask;
import cn.com.draberex.tools.Lg;
import cn.com.cninfo.ssxh.R;
import cn.syvavik.service.request.GetVideoDetailRequest;
import cn.syvavik.service.response.GetVideoDetailResponse;
import cn.syvavik.service.service.GetVideoDetailService;
import cn.pelvelin.NActivity;
import cn.pelvelin.module.LoginMoudle;
import cn.pelvelin.module.NewsModule;
import cn.pelvelin.module.ProjectModule;
import cn.pelvelin.module.VideoModule;
import cn.pelvelin.module.VideoProjectModule;
import cn.pelvelin.project.activity.ProjectDetailActivity;
import cn.pelvelin.video.VideoPlayComponent;

import com.umeng.socialize.controller.UMSocialService;

import java.text.NumberFormat;

/**
 * 视频详情页面
 */
public class VideoDetailActivity extends NActivity implements View.OnClickListener {
    /**
     * Filled by initProjectInfo from proj; a click on mMore leads to the project detail.
     */
    private TextView mName, mWork, mPlace, mMoney, mIntroduction,
            mCompanyName, mMore;
    private VideoPlayComponent playcomp;
    /**
     * First entry of the reply's project list; stays null until a reply with at least one project
     * arrives.
     */
    GetVideoDetailResponse.Projectenps proj;
    /**
     * Holds only a reply whose code was "1", so a non-null res means a successful load.
     */
    private GetVideoDetailResponse res;
    /**
     * Touch-down coordinates, saved so the swipe distance can be measured on release.
     */
    private float downX;
    private float downY;
    public UMSocialService mController;
    /**
     * Built once, when the activity is constructed, from the videoId at that moment; later changes
     * to videoId do not alter it.
     */
    public String url_video_dan = "http://www.roadshow.example"
            + "/htz/appShare/projRoadShowShare.do?roadShowId="
            + VideoModule.getInstance().videoId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            setTranslucentStatus();
        }
        setContentView(R.layout.activity_video_detail);

        // The title comes from VideoModule, so the caller must set videoTitle before launching.
        setTitle(VideoModule.getInstance().videoTitle);
        navigationBar.setRightIcon(0, 0, R.drawable.share_btn, 0);

        // One line, at most ten ems, ellipsized at the end, so long titles stay on the bar beside
        // the share icon.
        navigationBar.titleText.setEllipsize(TextUtils.TruncateAt.END);
        navigationBar.titleText.setMaxEms(10);
        navigationBar.titleText.setMaxLines(1);

        navigationBar.displayRightButton();

        // Increments the login module's counter on each creation while login_flag is 1.
        if (LoginMoudle.getInstance().login_flag == 1) {
            LoginMoudle.getInstance().cont++;
        }
    }

    @Override
    protected void initComp() {
        mName = (TextView) findViewById(R.id.tv_video_project_name);
        mWork = (TextView) findViewById(R.id.tv_video_detail_work);
        mPlace = (TextView) findViewById(R.id.tv_video_detail_place);
        mMoney = (TextView) findViewById(R.id.tv_video_detail_money);
        mIntroduction = (TextView) findViewById(R.id.tv_video_detail__introduction);
        mCompanyName = (TextView) findViewById(R.id.tv_videodetail_company_name);
        mMore = (TextView) findViewById(R.id.activity_video_project_more);

        // initListener sets a listener on playcomp, so this must run before it.
        playcomp = new VideoPlayComponent(this,
                findViewById(R.id.activity_video_detail_layout));
    }

    @Override
    protected void initListener() {
        playcomp.setListener(new VideoPlayComponent.OnPlayClickListener() {

            @Override
            public void onClick(View v) {
                // res is null before a successful reply, and then the tap is ignored; otherwise
                // the link is handed to the play activity through VideoProjectModule.
                if (res != null) {
                    VideoProjectModule.getInstance().play_URL = res.entity.linkUrl;
                    pushActivity(VideoDetailPlayActivity.class);
                }
            }
        });

        mMore.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                if (proj != null) {
                    // Stored first because the next line parses the id back out of the module.
                    ProjectModule.getInstance().projectAccId = proj.accID;

                    int projAccId = Integer.parseInt(ProjectModule.getInstance().projectAccId);
                    int ownId = Integer.parseInt(LoginMoudle.getInstance().idQI);
                    // An account whose type matches this text may open only a project whose
                    // account id equals its own; any other project shows a reminder instead.
                    if (LoginMoudle.getInstance().accType.equals("企业项目")
                            && projAccId != ownId) {
                        showReminderContent("抱歉,该项目只对投资人公开!", "#eb5959", false);
                    } else {
                        // Both the item id and the account id receive accID, and the title carries
                        // the project name.
                        ProjectModule.getInstance().projectItemId = proj.accID;
                        ProjectModule.getInstance().projectAccId = proj.accID;
                        ProjectModule.getInstance().projectDetailTitle = proj.projName;
                        pushActivity(ProjectDetailActivity.class);
                    }
                }
            }
        });

        navigationBar.rightBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sets videoTag to 1 before sharing; VideoProjectActivity sets 2 on the same path.
                VideoModule.getInstance().videoTag = 1;
                displayShareViewImage(VideoModule.getInstance().videoDescri,
                        url_video_dan);
            }
        });

    }

    @Override
    protected void initData() {
        getVideoDetail();
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * 滑动返回页面
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                break;

            case MotionEvent.ACTION_UP:
                Lg.print("x-y", (ev.getX() - downX) + "  "
                        + (ev.getY() - downY));

                // Release counts as a back swipe only if it moved more than 250 px right and less
                // than 80 px vertically; for example, down at (100,300) and up at (400,340) gives
                // 300 and 40 and closes the page, and the event is consumed.
                if ((ev.getX() - downX) > 250
                        && Math.abs((ev.getY() - downY)) < 80) {
                    popActivity();

                    return true;
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 获取视频详情
     */
    private void getVideoDetail() {
        // A null or empty videoId sends no request, so the page stays blank.
        if (VideoModule.getInstance().videoId != null
                && !"".equals(VideoModule.getInstance().videoId)) {
            // login_flag 1 together with NewsModule tag 10002 shows a reminder instead of loading.
            if (LoginMoudle.getInstance().login_flag == 1
                    && NewsModule.getInstance().tag == 10002) {
                showReminderContent("抱歉,您无查看权限!", "#eb5959", true);
            } else {
                GetVideoDetailRequest req = new GetVideoDetailRequest(
                        LoginMoudle.getInstance().sessionId);
                int roadShowId = Integer.parseInt(VideoModule.getInstance().videoId);
                // The road-show id is sent through setPageNum.
                req.setPageNum(roadShowId);

                displayProgressBar();
                async(new IBasicAsyncTask() {
                    @Override
                    public void callback(Object result) {
                        // Hidden first so the progress bar goes away whatever the result.
                        hiddenProgressBar();

                        if (result != null) {
                            GetVideoDetailResponse response = (GetVideoDetailResponse) result;
                            // checkLogin sees every reply's code and message before the success
                            // check.
                            checkLogin(response.code, response.message);
                            if (response.code.equals("1")) {
                                res = response;
                                initVideoPlayComp();

                                // A missing or empty list only shows a toast and leaves proj null;
                                // otherwise the first project is taken.
                                if (isEmpty(res.entity.projectenps)
                                        || res.entity.projectenps.size() == 0) {
                                    toast("当前路演没有项目");
                                } else {
                                    if (res.entity.projectenps.size() > 0) {
                                        proj = res.entity.projectenps.get(0);
                                    }

                                    initProjectInfo();

                                }
                            }
                        }
                    }
                }, req, new GetVideoDetailService());
            }
        }
    }

    // 初始化视频相关组件
    private void initVideoPlayComp() {
        // Fills the cover image, start and end times and status from the reply.
        if (res != null) {
            playcomp.setImage(res.entity.picUrl);

            playcomp.setTime(res.entity.startTime, res.entity.endTime);
            playcomp.setState(res.entity.status);
        }
    }

    // 初始化项目基本信息
    private void initProjectInfo() {
        mName.setText(proj.projName);
        mWork.setText(proj.tradeName);
        mPlace.setText(proj.areaName);
        // Both bounds are parsed as doubles and formatted with the default-locale NumberFormat;
        // for example, "500" and "1500" give "500-1,500万" where commas group digits. If either
        // bound is null, the text is blank.
        if (proj.startAvailFund != null && proj.endAvailFund != null) {
            String start = NumberFormat.getInstance().format(
                    Double.parseDouble(proj.startAvailFund));
            String end = NumberFormat.getInstance().format(
                    Double.parseDouble(proj.endAvailFund));
            mMoney.setText(start + "-" + end + "万");
        } else {
            mMoney.setText("");
        }
        mIntroduction.setText(proj.intrds);
        mCompanyName.setText(proj.companyName);
    }
}
