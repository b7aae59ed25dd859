/*
 * Two-tab recruitment screen: a TableTitleComponent tab strip sits over a SlidePageComponent that
 * holds the received-projects page and the meeting page. Listeners keep the strip and the view
 * pager in step in both directions, and the meeting page's record count is pushed into the strip.
 * A red dot on the first tab follows SelfCenterModule's isprojRedDotRP flag, read in initData and
 * again on the clear broadcast. RecruitmentModule's isRatingUpdated flag makes onResume reload
 * both pages once. initListener and initData use objects built in initComp, so initComp must run
 * before them.
 */
package cn.pelvelin.home.my.myrecruit;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.draberex.comp.SlidePageComponent;
import cn.com.cninfo.ssxh.R;
import cn.pelvelin.NActivity;
import cn.pelvelin.home.my.comp.TableTitleComponent;
import cn.pelvelin.home.my.comp.ViewPagerTabStrip;
import cn.pelvelin.home.my.myprojects.module.RecruitmentModule;
import cn.pelvelin.home.my.myrecruit.comp.MeetProComponent;
import cn.pelvelin.home.my.myrecruit.comp.ReceiveProComponent;
import cn.pelvelin.module.LoginMoudle;
import cn.pelvelin.module.SelfCenterModule;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

/**
 * 我要招募页面
 */
public class MyRecruitActivity extends NActivity {
    public static final String TAG = "MyRecruitActivity";
    public static final String COLECTION_ACTION_NAME = "UPDATA_ADAPTER";
    public static final String COLECTION_ACTION_NAME_CLEAR = "clearRedPoint";
    private ImageView meetPro_point;
    private ImageView receivePro_point;
    private RelativeLayout rl_mytitlebar_title;
    private TextView mytitlebar_title;
    private ImageView mytitlebar_right_shape;
    private LinearLayout mytitlebar_left_button;
    private RelativeLayout mytitlebar_right_button;
    private TextView mytitlebar_right_text;
    private TableTitleComponent titleComp;
    private SlidePageComponent spc;
    private ReceiveProComponent ReceiveProComponent;
    private MeetProComponent MeetProComponent;
    /**
     * Android's unregisterReceiver throws IllegalArgumentException for a receiver that is not
     * registered, so onDestroy relies on this flag.
     */
    private boolean mReceiverRegistered;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mypro);
        // The receiver is registered only when login_flag is not 1. onDestroy checks whether it
        // was registered here so that the unregister matches this registration.
        if (LoginMoudle.getInstance().login_flag != 1) {
            registerReceiveProComponentBoradcastReceiver();
            mReceiverRegistered = true;
        }
        initImmersionBar(true);
    }

    /**
     * Only the clear action is acted on. It copies the current red-dot flag onto the first tab's
     * dot, then sends a new "upmypro" broadcast.
     */
    private BroadcastReceiver mReceiveProComponentBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(COLECTION_ACTION_NAME_CLEAR)) {
                //cancel red point
                setSeeRedDot_clear(SelfCenterModule.getInstance().isprojRedDotRP);
                sendBroadcast(new Intent("upmypro"));
            }
        }
    };

    @Override
    protected void initComp() {
        mytitlebar_left_button = (LinearLayout) findViewById(R.id.mytitlebar_left_button);
        mytitlebar_right_button = (RelativeLayout) findViewById(R.id.mytitlebar_right_button);
        mytitlebar_right_text = (TextView) findViewById(R.id.mytitlebar_right_text);
        mytitlebar_title = (TextView) findViewById(R.id.mytitlebar_title);
        mytitlebar_title.setText("我要招募");
        mytitlebar_left_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        titleComp = new TableTitleComponent(this, findViewById(R.id.mypro_linearlayout_tabbar));
        spc = new SlidePageComponent(this, findViewById(R.id.mypro_relativelayout_body));
        //红点show
        receivePro_point = (ImageView) titleComp.findViewById(R.id.comp_table_title_1_iv);
        meetPro_point = (ImageView) titleComp.findViewById(R.id.comp_table_title_3_iv);
        // Two titles match the two pages added below, in the same order: index 0 is received
        // projects and index 1 is meetings.
        titleComp.setTitleNums(2);
        titleComp.setTitleText("收到的项目", "约谈");

        ReceiveProComponent = new ReceiveProComponent(this);
        MeetProComponent = new MeetProComponent(this);
        spc.addPage(ReceiveProComponent.getView());
        spc.addPage(MeetProComponent.getView());
        // Pages are added before the pager is attached to the strip and page 0 is selected, so
        // index 0 already exists when it is chosen.
        titleComp.setViewPager(spc.viewpager);
        spc.viewpager.setCurrentItem(0);
    }

    @Override
    protected void initListener() {
        titleComp.setPageChangedListener(new ViewPagerTabStrip.TabOnPageChangedListener() {
            @Override
            public void onPageSelected(int position) {
                // Only positions 0 and 1 exist; any other position is ignored.
                switch (position) {
                    case 0:
                        titleComp.setCurrentItem(0);
                        break;
                    case 1:
                        titleComp.setCurrentItem(1);
                        break;
                }
            }
        });
        titleComp.setListener(new TableTitleComponent.TableTitleChangeListener() {
            @Override
            public boolean onChanged(int id) {
                // The tab id is used directly as the page index, so tab ids must follow the page
                // order 0 and 1.
                spc.viewpager.setCurrentItem(id);
                return true;
            }
        });

        // MeetProComponent is only assigned in initComp; the check skips the count callback if
        // that has not happened.
        if (null != MeetProComponent) {
            MeetProComponent.setIGetRecordeNum(new MeetProComponent.IGetRecordNum() {
                @Override
                public void showRecordeNum(int nums) {
                    titleComp.setCollectionNum(nums);
                }
            });
        }
    }

    @Override
    protected void initData() {
        // Sets the dot's initial state from the same flag the clear broadcast reads later.
        setSeeRedDot_clear(SelfCenterModule.getInstance().isprojRedDotRP);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is cleared before reloading, so later resumes do not reload again until
        // something sets it once more.
        if (RecruitmentModule.getInstance().isRatingUpdated) {
            RecruitmentModule.getInstance().isRatingUpdated = false;
            ReceiveProComponent.initData();
            MeetProComponent.initData();
        }
    }

    /**
     * 是否显示红点
     */
    public void setSeeRedDot_clear(boolean see_myProject) {

        // True shows the dot. False uses INVISIBLE, which hides the dot but keeps its space, so
        // the tab layout does not shift. receivePro_point must already be set by initComp.
        if (see_myProject) {
            receivePro_point.setVisibility(View.VISIBLE);
        } else {
            receivePro_point.setVisibility(View.INVISIBLE);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mReceiverRegistered) {
            unRegisterReceiveProComponentnBoradcastReceiver();
            mReceiverRegistered = false;
        }
        // Clearing the flag here stops a pending update from triggering a reload in a later
        // instance's onResume.
        RecruitmentModule.getInstance().isRatingUpdated = false;
    }

    /**
     * 注册项目监听广播接收者
     */
    public void registerReceiveProComponentBoradcastReceiver() {
        IntentFilter mIntentFilter = new IntentFilter();
        mIntentFilter.addAction(COLECTION_ACTION_NAME);
        //更新红点
        mIntentFilter.addAction(COLECTION_ACTION_NAME_CLEAR);
        // Registers for both action names; the receiver itself only reacts to the clear action.
        registerReceiver(mReceiveProComponentBroadcastReceiver, mIntentFilter);

    }

    /**
     * 注销项目监听广播接收者
     */
    public void unRegisterReceiveProComponentnBoradcastReceiver() {
        // The receiver field is set when the object is built, so this check passes. It is
        // mReceiverRegistered in onDestroy that prevents a second unregister.
        if (null != mReceiveProComponentBroadcastReceiver) {
            unregisterReceiver(mReceiveProComponentBroadcastReceiver);

        }
    }
}
