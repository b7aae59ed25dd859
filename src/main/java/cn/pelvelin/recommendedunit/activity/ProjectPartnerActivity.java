/*
 * Shows a recommending unit's page: a three-tab title strip over a swipeable pager holding intro,
 * recommendation-list and activity-list pages, with the two kept in step in both directions. The
 * starting page comes from an intent extra, and slectComponent depends on spc and titleComp, which
 * initComp creates. getMaiPageData fetches the unit's header data and fills the name and
 * project-count views. The setHeight methods resize the body container from the measured height of
 * a list row. Broadcast receivers reload the recommendation list, refresh the header from the
 * shared ParnerModule cache, or store a height hint there.
 */
package cn.pelvelin.recommendedunit.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.draberex.comp.SlidePageComponent;
import cn.com.draberex.net.IBasicAsyncTask;
import cn.com.draberex.tools.Lg;
import cn.com.cninfo.ssxh.R;
import cn.syvavik.service.request.GetPartnerMainPageDataRequest;
import cn.syvavik.service.response.GetPartnerMainPageResponse;
import cn.syvavik.service.service.GetPartnerMainPageDataService;
import cn.pelvelin.NActivity;
import cn.pelvelin.home.HomeActivity;
import cn.pelvelin.home.my.comp.TableTitleComponent;
import cn.pelvelin.home.my.comp.ViewPagerTabStrip;
import cn.pelvelin.module.LoginMoudle;
import cn.pelvelin.module.ParnerModule;
import cn.pelvelin.module.ProjectModule;
import cn.pelvelin.recommendedunit.PartnerActComponent;
import cn.pelvelin.recommendedunit.PartnerIntroComponent;
import cn.pelvelin.recommendedunit.PartnerRecomComponent;
import cn.pelvelin.util.StringUtils;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class ProjectPartnerActivity extends NActivity {

    public final static String TAG = "ProjectPartnerActivity";
    /**
     * Intent extra key naming the page to open. Its value is matched against PARTNER_INTRO,
     * PARTNER_RECOM and PARTNER_ACT in slectComponent.
     */
    public final static String PARTNER_COMP_CHANGE = "partnerCompChange";
    /**
     * Broadcast action handled by mRecommandBroadcastReceiver, which reloads the recommendation
     * list.
     */
    public final static String RECOMMEND_DATA="partner_action_name";
    /**
     * Broadcast action handled by mSethightBroadcastReceiver, which only receives it once
     * registerSethightBoradcastReceiver has run.
     */
    public final static String SETHIGHT_MORE="sethight";
    /**
     * Broadcast action that makes mCollectionBroadcastReceiver refresh the header from
     * ParnerModule's cached response.
     */
    public final static String MAINPAGEDATA="mainpagedata";
    public final static String COLECTION_ACTION_NAME="partner_colection_action_name";


    /**
     * Page keys. Intro maps to pager index 0, recom to 1 and act to 2; any other value falls back
     * to 0.
     */
    public final static String PARTNER_INTRO = "partnerIntroComp";
    public final static String PARTNER_RECOM ="partnerRecomComp";
    public final static String PARTNER_ACT = "partnerActComp";
    /**
     * Holds the last response from getMaiPageData. It is assigned before any checks, so it can
     * hold a response whose code is not "1".
     */
    private GetPartnerMainPageResponse mainpagedata;

    /**
     * Starts as the intro page and is replaced by the trimmed, non-blank PARTNER_COMP_CHANGE
     * extra.
     */
    private String componentCurrent = PARTNER_INTRO;

    private LinearLayout mytitlebar_left_button;

    private RelativeLayout mytitlebar_right_button;

    private TextView mytitlebar_title;

    private TableTitleComponent titleComp;

    /**
     * Owns the pager; its viewpager field is shared with titleComp, and both are driven together.
     */
    private SlidePageComponent spc;

    private PartnerIntroComponent partnerIntroComponent;
    private PartnerRecomComponent partnerRecomComponent;
    private PartnerActComponent partnerActComponent;
    private TextView partner_recommand_companynames_tv;//标题

    private TextView partner_recommand_projects_tv;//项目数量

    /**
     * Body container whose LayoutParams the setHeight methods overwrite.
     */
    private RelativeLayout fragment_partner_relativelayout_body;


    private WindowManager mWindowManager;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.fragment_partner);

        initImmersionBar(true);
        // Only the collection and recommend receivers are registered here, and onDestroy
        // unregisters exactly these two. The set-height receiver is not part of this pairing.
        registerCollectionBoradcastReceiver();
        registerRecommandBoradcastReceiver();
    }

    @Override
    public void onDestroy() {
        unRegisterCollectionBoradcastReceiver();
        unRegisterRecommandBoradcastReceiver();
        super.onDestroy();
    }

    @Override
    protected void initComp() {
        // A null or blank extra keeps the default page. For example, "  partnerActComp " trims to
        // partnerActComp, which later selects index 2.
        String eventname = getIntent().getStringExtra(PARTNER_COMP_CHANGE);
        if (eventname != null) {
            eventname = eventname.trim();
            if (!"".equals(eventname))
                componentCurrent = eventname;
        }

        mytitlebar_left_button = (LinearLayout) findViewById(R.id.mytitlebar_left_button);
        mytitlebar_right_button = (RelativeLayout) findViewById(R.id.mytitlebar_right_button);
        mytitlebar_title = (TextView) findViewById(R.id.mytitlebar_title);

        mytitlebar_title.setText("推荐单位");

        mytitlebar_right_button.setVisibility(View.INVISIBLE);


        mytitlebar_left_button.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // When LoginMoudle's isOut flag is set, back opens HomeActivity instead of popping
                // this screen.
                if (LoginMoudle.getInstance().isOut) {
                    pushActivity(HomeActivity.class);
                } else {
                    popActivity();
                }
                // Reports the click to the Sensors Data SDK after the navigation call.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }

        });


        titleComp = new TableTitleComponent(this,
                findViewById(R.id.fragment_partner_linearlayout_tabbar));

        //获取向该部分要显示出来的数据
        partner_recommand_companynames_tv = (TextView) findViewById(R.id.partner_recommand_companynames_tv);
        partner_recommand_projects_tv = (TextView) findViewById(R.id.partner_recommand_projects_tv);
        fragment_partner_relativelayout_body = (RelativeLayout) findViewById(R.id.fragment_partner_relativelayout_body);


        spc = new SlidePageComponent(this, findViewById(R.id.fragment_partner_relativelayout_body));

        // Three tab titles for the three pages added below; tab index i corresponds to the page
        // added i-th.
        titleComp.setTitleNums(3);
        titleComp.setTitleText("介绍", "活动", "推荐项目");


        partnerIntroComponent = new PartnerIntroComponent(this);
        partnerRecomComponent = new PartnerRecomComponent(this);
        partnerActComponent = new PartnerActComponent(this);


        // The order of addPage fixes the indexes that slectComponent and both listeners use: intro
        // 0, recom 1, act 2.
        spc.addPage(partnerIntroComponent.getView());
        spc.addPage(partnerRecomComponent.getView());
        spc.addPage(partnerActComponent.getView());

        // Binds the tab strip to the same pager that spc fills.
        titleComp.setViewPager(spc.viewpager);

        mWindowManager = (WindowManager)getSystemService(Context.WINDOW_SERVICE);

    }

    /**
     * 主页面中 选择需要显示的Component
     */
    public void slectComponent() {
        // Sets both the pager and the tab strip so the highlighted tab matches the visible page.
        if (componentCurrent.equals(PARTNER_INTRO)) {
            spc.viewpager.setCurrentItem(0);
            titleComp.setCurrentItem(0);
        } else if (componentCurrent.equals(PARTNER_RECOM)) {
            spc.viewpager.setCurrentItem(1);
            titleComp.setCurrentItem(1);
        } else if (componentCurrent.equals(PARTNER_ACT)) {
            spc.viewpager.setCurrentItem(2);
            titleComp.setCurrentItem(2);
        } else {
            spc.viewpager.setCurrentItem(0);
            titleComp.setCurrentItem(0);
        }
    }

    @Override
    protected void initListener() {

        // On a swipe, moves the tab highlight to the new page. Positions outside 0 to 2 are
        // ignored.
        titleComp.setPageChangedListener(new ViewPagerTabStrip.TabOnPageChangedListener() {
            @Override
            public void onPageSelected(int position) {

                switch (position) {
                    case 0:

                        titleComp.setCurrentItem(0);

                        break;

                    case 1:

                        titleComp.setCurrentItem(1);

                        break;

                    case 2:
                        titleComp.setCurrentItem(2);

                        break;
                }
            }
        });

        // On a tab click, moves the pager to that index, and returns true in every case.
        titleComp.setListener(new TableTitleComponent.TableTitleChangeListener() {

            @Override
            public boolean onChanged(int position) {

                spc.viewpager.setCurrentItem(position);

                return true;
            }
        });

    }

    /**
     * Sets the body height to the taller of the two lists plus 900, with a floor of 2000. Each
     * list's height is its first row's height times its count. Example: rows of 150 and 200 with
     * counts 4 and 2 give 600 and 400; 600 + 900 = 1500, raised to 2000. A count of 10 at 150
     * gives 1500 + 900 = 2400.
     */
    public void setHeight(GetPartnerMainPageResponse entity) {

        // Both count strings must be non-empty. Unlike setHeight1 and setHeight2, entity itself is
        // not checked here.
        if (!isEmpty(entity.entity.projectCount)
                &&
                !isEmpty(entity.entity.activityCount)) {

            int reCount = 0;//推荐项目的数量
            int actCount = 0;//活动的数量

            // A parse failure keeps the count at 0. If only activityCount fails, reCount keeps its
            // parsed value and actCount stays 0.
            try {
                reCount = Integer.parseInt(entity.entity.projectCount);
                actCount = Integer.parseInt(entity.entity.activityCount);
            } catch (NumberFormatException e) {
                Lg.print("Exception", e.getMessage());
            }

            //拿到数据控制对象
            ListAdapter adapter_re = partnerRecomComponent.listViewComponent.listview.getAdapter();
            // Without an adapter the method returns and leaves the layout unchanged. The activity
            // adapter is checked only after the recommendation row has been measured.
            if (adapter_re == null) {
                return;
            }
            int totalHeight_re = 0;
            // Only row 0 is built and measured, so the adapter must have at least one row, and
            // every row is taken to be that tall. measure(0, 0) uses UNSPECIFIED in both
            // dimensions, giving the row's natural size.
            View listItem_re = adapter_re.getView(0, null, partnerRecomComponent.listViewComponent.listview);
            listItem_re.measure(0, 0);  //计算子项view 的宽高
            totalHeight_re = listItem_re.getMeasuredHeight();  //单个子项的高度
            totalHeight_re *= reCount;

            //拿到数据控制对象
            ListAdapter adapter_act = partnerActComponent.listViewComponent.listview.getAdapter();
            if (adapter_act == null) {
                return;
            }
            int totalHeight_act = 0;
            View listItem_act = adapter_act.getView(0, null, partnerActComponent.listViewComponent.listview);
            listItem_act.measure(0, 0);  //计算子项view 的宽高
            totalHeight_act = listItem_act.getMeasuredHeight();  //单个子项的高度
            totalHeight_act *= actCount;

            // The taller of the two lists decides the height.
            int tempHeight = totalHeight_re > totalHeight_act ? totalHeight_re : totalHeight_act;
            ViewGroup.LayoutParams params = fragment_partner_relativelayout_body.getLayoutParams();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            //计算偏移量
            tempHeight += 900;
            params.height = tempHeight;
            // Both branches apply params; only the below-2000 branch changes the value first.
            if (params.height < 2000) {
                params.height = 2000;
                fragment_partner_relativelayout_body.setLayoutParams(params);
            } else {
                fragment_partner_relativelayout_body.setLayoutParams(params);
            }
        }

    }


    /**
     * Sizes the body for the recommendation list only. A product under 2000 is raised to 2000.
     * Otherwise 50 per row plus 50 is added: a 300 row times 8 = 2400, giving 2400 + 400 + 50 =
     * 2850.
     */
    public void setHeight1(GetPartnerMainPageResponse entity) {

        if (!isEmpty(entity)
                &&
                !isEmpty(entity.entity.projectCount)
                ) {

            int reCount = 0;//推荐项目的数量

            try {
                reCount = Integer.parseInt(entity.entity.projectCount);
            } catch (NumberFormatException e) {
                Lg.print("Exception", e.getMessage());
            }

            //拿到数据控制对象
            ListAdapter adapter_re = partnerRecomComponent.listViewComponent.listview.getAdapter();
            if (adapter_re == null) {
                return;
            }
            int totalHeight_re = 0;
            View listItem_re = adapter_re.getView(0, null, partnerRecomComponent.listViewComponent.listview);
            listItem_re.measure(0, 0);  //计算子项view 的宽高
            totalHeight_re = listItem_re.getMeasuredHeight();  //单个子项的高度
            totalHeight_re *= reCount;

            ViewGroup.LayoutParams params = fragment_partner_relativelayout_body.getLayoutParams();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            //计算偏移量
            params.height = totalHeight_re;
            // The floor test uses the raw product, before the per-row extra is added.
            if (params.height < 2000) {
                params.height = 2000;
                fragment_partner_relativelayout_body.setLayoutParams(params);
            } else {
                params.height = totalHeight_re + reCount * 50 +50;
                fragment_partner_relativelayout_body.setLayoutParams(params);
            }
        }

    }

    /**
     * Same as setHeight1 but for the activity list, with 50 per row and no trailing 50. Example:
     * 250 × 10 = 2500 becomes 2500 + 500 = 3000.
     */
    public void setHeight2(GetPartnerMainPageResponse entity) {

        if (!isEmpty(entity)
                &&
                !isEmpty(entity.entity.activityCount)
                ) {

            int actCount = 0;//活动的数量

            try {
                actCount = Integer.parseInt(entity.entity.activityCount);
            } catch (NumberFormatException e) {
                Lg.print("Exception", e.getMessage());
            }

            //拿到数据控制对象
            ListAdapter adapter_act = partnerActComponent.listViewComponent.listview.getAdapter();
            if (adapter_act == null) {
                return;
            }
            int totalHeight_act = 0;
            View listItem_act = adapter_act.getView(0, null, partnerActComponent.listViewComponent.listview);
            listItem_act.measure(0, 0);  //计算子项view 的宽高
            totalHeight_act = listItem_act.getMeasuredHeight();  //单个子项的高度
            totalHeight_act *= actCount;
            ViewGroup.LayoutParams params = fragment_partner_relativelayout_body.getLayoutParams();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            //计算偏移量
            params.height = totalHeight_act;
            if (params.height < 2000) {
                params.height = 2000;
                fragment_partner_relativelayout_body.setLayoutParams(params);
            } else {
                params.height = totalHeight_act + actCount * 50;
                fragment_partner_relativelayout_body.setLayoutParams(params);
            }
        }

    }

    @Override
    protected void initData() {

        // Only selects the starting page, based on componentCurrent.
        slectComponent();

    }

    /**
     * Builds a request from the session id, projectAccId and a digest, sets the spark account id
     * (or "0"), and runs it asynchronously with a progress bar.
     */
    private void getMaiPageData() {
        GetPartnerMainPageDataService service = new GetPartnerMainPageDataService();
        String digest = null;
        try {
            // If getEncrypt throws, digest stays null and the request is still sent with it.
            digest = StringUtils.getEncrypt("1003", LoginMoudle.getInstance().imei, "", "");
        } catch (Exception e) {
            Lg.print("Exception", e.getMessage());
        }

        GetPartnerMainPageDataRequest request = new GetPartnerMainPageDataRequest(LoginMoudle.getInstance().sessionId,
                ProjectModule.getInstance().projectAccId, digest);
        //项目经理的探针客户ID
        String projectManagerAccID = "0";//默认值为0
        // A null or empty sparkAccID falls back to "0".
        if (ProjectModule.getInstance().sparkAccID != null && !ProjectModule.getInstance().sparkAccID.equals("")) {
            projectManagerAccID = ProjectModule.getInstance().sparkAccID;
        }
        request.setPartnerMainPageUrl(projectManagerAccID);
        // The bar is hidden first in the callback, so every return path below clears it.
        displayProgressBar();
        async(new IBasicAsyncTask() {
            @Override
            public void callback(Object result) {
                hiddenProgressBar();
                // A null result is reported as a network failure.
                if (result == null) {
                    toast(R.string.network_null);
                    return;
                }

                mainpagedata = (GetPartnerMainPageResponse) result;
                // Checks run in this order: login validity, emptiness, code equal to "1", then a
                // non-empty entity. Each failure toasts or returns before the view is filled.
                if (!checkLogin(mainpagedata.code, mainpagedata.message)) {
                    return;
                }

                if (isEmpty(mainpagedata)) {
                    toast("获取数据失败");
                    return;
                }

                if (!mainpagedata.code.equals("1")) {
                    toast(mainpagedata.message);
                    return;
                }

                if (isEmpty(mainpagedata.entity)) {
                    toast(mainpagedata.message);
                    return;
                }

                if ("1".equals(mainpagedata.code)) {

                    initPartnerMainPageView(mainpagedata);

                }
            }

        }, request, service);
    }


    /**
     * Does nothing when the response or its entity is null. projectCount is shown as raw text.
     */
    public void initPartnerMainPageView(GetPartnerMainPageResponse entity) {
        if (entity != null && entity.entity != null) {
            partner_recommand_companynames_tv.setText(entity.entity.fullName);
            partner_recommand_projects_tv.setText(entity.entity.projectCount);
        }
    }

    @Override
    protected void onResume() {

        super.onResume();

    }


    /**
     * 注册收藏的广播接收者
     */
    public void registerCollectionBoradcastReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(COLECTION_ACTION_NAME);
        intentFilter.addAction(MAINPAGEDATA);
        getActivity().registerReceiver(mCollectionBroadcastReceiver, intentFilter);
    }

    /**
     * 取消注册的广播接收者
     */
    public void unRegisterCollectionBoradcastReceiver() {
        // The field is initialized inline, so the null check passes and unregistering always runs.
        if (mCollectionBroadcastReceiver != null)
            unregisterReceiver(mCollectionBroadcastReceiver);
    }

    /**
     * 收藏广播：用于动态的改变
     */
    private BroadcastReceiver mCollectionBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            String action = intent.getAction();

            // The collection action reloads the recommendation list only if its component has been
            // created.
            if (action.equals(COLECTION_ACTION_NAME)) {

                Lg.print(TAG, "收到收藏按钮切换广播");

                if (partnerRecomComponent != null)
                    partnerRecomComponent.initData();

            }

            // A separate if, not an else, so each action is tested on its own. The header uses
            // ParnerModule's shared cached response, not mainpagedata.
            if (action.equals(MAINPAGEDATA)) {
                initPartnerMainPageView(ParnerModule.getInstance().res);
            }
        }
    };

/** 注册推荐的广播接收者**/
    public void registerRecommandBoradcastReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(RECOMMEND_DATA);
        getActivity().registerReceiver(mRecommandBroadcastReceiver, intentFilter);
    }

    /**
     * 取消注册的广播接收者
     */
    public void unRegisterRecommandBoradcastReceiver() {
        if (mRecommandBroadcastReceiver != null)
            unregisterReceiver(mRecommandBroadcastReceiver);
    }

    /**
     * 推荐广播：用于动态的改变
     */
    private BroadcastReceiver mRecommandBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            String action = intent.getAction();

            // Reloads the recommendation list the same way the collection action does.
            if (action.equals(RECOMMEND_DATA)) {

                Lg.print(TAG, "收到收藏按钮切换广播");

                if (partnerRecomComponent != null)
                    partnerRecomComponent.initData();

            }
        }
    };

    /** 注册设置高度的广播接收者**/
    public void registerSethightBoradcastReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(SETHIGHT_MORE);
        getActivity().registerReceiver(mSethightBroadcastReceiver, intentFilter);
    }

    /**
     * 取消注册的广播接收者
     */
    public void unRegisterSethightBoradcastReceiver() {
        if (mSethightBroadcastReceiver != null)
            unregisterReceiver(mSethightBroadcastReceiver);
    }

    private BroadcastReceiver mSethightBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if(action.equals(SETHIGHT_MORE)){
                    // Defaults to 4000 when the intent has no "ismore" extra. The value is stored
                    // in ParnerModule's shared intExtra for other code to read.
                    int isMore=intent.getIntExtra("ismore",4000);
                ParnerModule.getInstance().intExtra = isMore;
                isEmpty(ParnerModule.getInstance().intExtra);
            }
        }
    };

}
