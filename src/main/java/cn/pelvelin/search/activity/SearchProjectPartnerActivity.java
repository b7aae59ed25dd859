/*
 * Shows a partner's main page: a header with a cover image, name, project count and activity
 * count, above a three-tab pager holding the recommendation, activity and intro fragments.
 * initComp builds the views, the fragment list and the pager, and reads which tab to open from the
 * launching Intent. initData must run after it because it sends the header request and then moves
 * the pager. The header request's response is cached in mainpagedata and drawn by
 * initPartnerMainPageView. A broadcast receiver, registered in onCreate and unregistered in
 * onDestroy, reloads the recommendation fragment when either of two actions arrives.
 */
package cn.pelvelin.search.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import cn.com.draberex.net.IBasicAsyncTask;
import cn.com.draberex.tools.Lg;
import cn.com.cninfo.ssxh.R;
import cn.syvavik.service.UrlMgr;
import cn.syvavik.service.request.GetPartnerMainPageDataRequest;
import cn.syvavik.service.response.GetPartnerMainPageResponse;
import cn.syvavik.service.service.GetPartnerMainPageDataService;
import cn.pelvelin.NActivity;
import cn.pelvelin.NFragment;
import cn.pelvelin.home.HomeActivity;
import cn.pelvelin.module.LoginMoudle;
import cn.pelvelin.module.ProjectModule;
import cn.pelvelin.search.adapter.AllSearchResultAdapter;
import cn.pelvelin.search.fragment.SearchPartnerActComponent;
import cn.pelvelin.search.fragment.SearchPartnerIntroComponent;
import cn.pelvelin.search.fragment.SearchPartnerRecomComponent;
import cn.pelvelin.topfragment.widget.TopFragmentPagerSlidingTabStrip;
import cn.pelvelin.util.ImageLoadUtil;
import cn.pelvelin.util.StringUtils;

import com.gyf.immersionbar.ImmersionBar;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 合作伙伴主页面
 */
public class SearchProjectPartnerActivity extends NActivity {

    public static final String TAG = "ProjectPartnerActivity";

    /*合作组件*/
    private SearchPartnerRecomComponent partnerRecomComponent;//推荐
    private SearchPartnerActComponent partnerActComponent;//活动
    private SearchPartnerIntroComponent partnerIntroComponent;//简介

    /*viewpager等控件*/
    private ViewPager pager;
    private TopFragmentPagerSlidingTabStrip tabs;
    /**
     * Titles line up by index with the fragments added to NFragmentlist (0 recommendations, 1
     * activities, 2 intro), and slectComponent uses the same indices, so all three must be
     * reordered together.
     */
    private final String[] titles = {"关联项目", "活动", "简介"};
    private List<NFragment> NFragmentlist;
    private AllSearchResultAdapter adapter;

    //请求返回的数据缓存
    private GetPartnerMainPageResponse mainpagedata;

    /*头部标题栏控件*/
    private LinearLayout mytitlebar_left_button;
    private TextView mytitlebar_title;

    private ImageView top_partner_img;//合作伙伴封面图片
    private RelativeLayout bg_partner_img;
    private TextView partner_recommand_companynames_tv;//合作伙伴名字
    private TextView partner_recommand_projects_tv;//合作伙伴项目数量
    private TextView partner_activitys_number_tv;//合作伙伴活动数量


    private RelativeLayout fragment_partner_relativelayout_body;

    /**转到该Activity的目标组件*/
    private String componentCurrent = PARTNER_INTRO;

    /**
     * The three values accepted in the PARTNER_COMP_CHANGE extra; slectComponent sends any other
     * value to page 0.
     */
    public static final String PARTNER_INTRO = "partnerIntroComp";
    public static final String PARTNER_RECOM = "partnerRecomComp";
    public static final String PARTNER_ACT = "partnerActComp";

    public static final String PARTNER_COMP_CHANGE = "partnerCompChange";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_partner_search);
        // [沉浸态]
        ImmersionBar.with(this).fullScreen(true).titleBar(R.id.pro_detail_title).init();
        //注册收藏广播接收器
        registerCollectionBoradcastReceiver();
    }

    @Override
    protected void initComp() {
        //对传入组件参数进行声明
        String ComponentCurrent = getIntent().getStringExtra(PARTNER_COMP_CHANGE);//获得传递过来的当前页面
        // A missing or whitespace-only extra keeps the default; for example " partnerActComp "
        // trims to PARTNER_ACT and later opens page 1.
        if (ComponentCurrent != null) {
            ComponentCurrent = ComponentCurrent.trim();
            if (!"".equals(ComponentCurrent)) {
                componentCurrent = ComponentCurrent;
            }
        }


        /*头部标题栏初始化*/
        mytitlebar_left_button = (LinearLayout) findViewById(R.id.mytitlebar_left_button);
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
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        /*合作伙伴推荐布局控件初始化*/
        top_partner_img = (ImageView) findViewById(R.id.top_partner_img); //合作伙伴图片
        bg_partner_img = (RelativeLayout) findViewById(R.id.bg_partner_img);
        partner_recommand_companynames_tv = (TextView) findViewById(R.id.partner_recommand_companynames_tv);
        partner_recommand_projects_tv = (TextView) findViewById(R.id.partner_recommand_projects_tv);
        partner_activitys_number_tv = (TextView) findViewById(R.id.partner_activitys_number_tv);

        /*内容区域控件初始化*/
        tabs = findViewById(R.id.tabs_partner_result);
        // 设置指示器颜色
        tabs.setIndicatorColor(Color.parseColor("#0055cc"));
        // 设置指示器高度
        tabs.setIndicatorHeight(14);
        // 设置标签的左右填充
        tabs.setTabPaddingLeftRight(15);
        // 设置下划线颜色
        tabs.setUnderlineColor(Color.parseColor("#ffffff"));
        // 设置分隔线颜色
        tabs.setDividerColor(Color.parseColor("#ffffff"));

        // 设置标签字体颜色
        tabs.setTextColor(Color.parseColor("#f2f2f2"));
        // 设置标签字体大小
        tabs.setTextSize(18);

        pager = findViewById(R.id.pager_partner_result);
        tabs.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Passes the newly selected position to the tab strip on each page change.
                tabs.PageChangenotifyDataSetChanged(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });


        partnerRecomComponent = new SearchPartnerRecomComponent();
        partnerActComponent = new SearchPartnerActComponent();
        partnerIntroComponent = new SearchPartnerIntroComponent();


        // Add order fixes each fragment's pager index and must match titles and slectComponent.
        NFragmentlist = new ArrayList<>();
        NFragmentlist.add(partnerRecomComponent);
        NFragmentlist.add(partnerActComponent);

        NFragmentlist.add(partnerIntroComponent);


        adapter = new AllSearchResultAdapter(getSupportFragmentManager(), NFragmentlist, titles);

        pager.setAdapter(adapter);

        // Converts 4dp to pixels for the current screen; at density 2.0 this gives 8.0, and the
        // cast truncates any fraction.
        final int pageMargin = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 4, getResources()
                        .getDisplayMetrics());
        pager.setPageMargin(pageMargin);

        // With three pages, a limit of 3 keeps every fragment attached, so the receiver can reload
        // the recommendation fragment while another tab is shown.
        pager.setOffscreenPageLimit(3);
        // 将容器切换下边tabs内容
        tabs.setViewPager(pager);
        // Only a starting position; slectComponent in initData moves to the requested tab.
        pager.setCurrentItem(0);
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
        // The request is asynchronous, so the tab switch below runs before the header data
        // arrives.
        getIntroImgs();
        slectComponent();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //注销收藏广播接收器
        unRegisterCollectionBoradcastReceiver();
    }

    //简介获取图片
    private void getIntroImgs() {
        // Offline, no request is made and no message is shown; the header keeps its layout
        // defaults.
        if (!isNetworkAvailable()) {
            return;
        }

        // If getEncrypt throws, tokenid stays null and the request is still sent with a null
        // token.
        String tokenid = null;
        try {
            tokenid = StringUtils.getEncrypt(
                    "1003",
                    LoginMoudle.getInstance().imei,
                    "", ""
            );
        } catch (Exception e) {
            Lg.print("Exception", e.getMessage());
        }

        GetPartnerMainPageDataRequest request = new GetPartnerMainPageDataRequest(
                LoginMoudle.getInstance().sessionId,
                ProjectModule.getInstance().projectAccId,
                tokenid
        );

        //设置搜索传入的三方AccID
        String sparkAccID = ProjectModule.getInstance().sparkAccID;
        // A null or empty sparkAccID is sent as "0".
        if (sparkAccID == null || sparkAccID.equals("")) {
            request.setPartnerMainPageUrl("0");
        } else {
            request.setPartnerMainPageUrl(sparkAccID);
        }

        async(new IBasicAsyncTask() {
                  @Override
                  public void callback(Object object) {
                      // A null result is treated as a network failure and reported with the
                      // network_null string.
                      if (object == null) {
                          toast(R.string.network_null);
                          return;
                      }
                      mainpagedata = (GetPartnerMainPageResponse) object;

                      // When checkLogin returns false the callback stops here without rendering.
                      if (!checkLogin(mainpagedata.code, mainpagedata.message)) {
                          return;
                      }

                      if (isEmpty(mainpagedata)) {
                          toast("获取数据失败");
                          return;
                      }
                      // Only code "1" counts as success; otherwise the server's message is shown.
                      if (!mainpagedata.code.equals("1")) {
                          toast(mainpagedata.message);
                          return;
                      }
                      if (isEmpty(mainpagedata.entity)) {
                          toast(mainpagedata.message);
                          return;
                      }

                      if ("1".equals(mainpagedata.code)) {//成功
                          initPartnerMainPageView(mainpagedata);//渲染数据
                      }
                  }
              }
                , request
                , new GetPartnerMainPageDataService());
    }

    /**
     * 选择需要跳转的组件
     */
    public void slectComponent() {
        if (componentCurrent.equals(PARTNER_INTRO)) {//请求简介组件
            pager.setCurrentItem(2);
        } else if (componentCurrent.equals(PARTNER_RECOM)) {//请求推荐组件
            pager.setCurrentItem(0);
        } else if (componentCurrent.equals(PARTNER_ACT)) {//请求活动组件
            pager.setCurrentItem(1);
        } else {
            pager.setCurrentItem(0);//默认切换到第一页
        }
    }

    /**
     * 合作伙伴的主页面，返回以后渲染数据
     *
     * @param mainPageData 主页面接口返回的数据
     */
    public void initPartnerMainPageView(GetPartnerMainPageResponse mainPageData) {
        // Each header field is set only when its value is non-empty, so missing fields keep
        // whatever the views showed before. The cover is the first image URL joined to
        // UrlMgr.Server, and the background color is applied only when that image exists.
        if (!isEmpty(mainPageData) && !isEmpty(mainPageData.entity)) {
            //合作伙伴封面图片
            if ((!isEmpty(mainPageData.entity.imageUrls)) &&
                    (mainPageData.entity.imageUrls.size() > 0) &&
                    (!isEmpty(mainPageData.entity.imageUrls.get(0)))) {
                ImageLoadUtil.load(UrlMgr.Server + mainPageData
                        .entity.imageUrls.get(0), top_partner_img);
                bg_partner_img.setBackgroundResource(R.color.bg_partner_img);
            }

            //合作伙伴名称
            if (!isEmpty(mainPageData.entity.fullName)) {
                partner_recommand_companynames_tv.setText(mainPageData.entity.fullName);
            }

            //合作伙伴合作项目数量
            if (!isEmpty(mainPageData.entity.projectCount)) {
                // The count is followed by "个"; for example 5 becomes "5个".
                partner_recommand_projects_tv.setText(mainPageData.entity.projectCount + "个");
            }

            //合作伙伴活动数量
            if (!isEmpty(mainPageData.entity.activityCount)) {
                partner_activitys_number_tv.setText(mainPageData.entity.activityCount + "个");
            }
        }
    }

    /**
     * Both actions trigger the same reload of the recommendation fragment. The null check covers a
     * broadcast arriving before initComp has created that fragment.
     */
    private BroadcastReceiver mCollectionBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(COLECTION_ACTION_NAME)) {
                Lg.print(TAG, "收到收藏按钮切换广播");
                if (partnerRecomComponent != null) {
                    partnerRecomComponent.initData();
                }
            }
            if (action.equals(RECOMMEND_DATA)) {
                Lg.print(TAG, "收到收藏按钮切换广播");
                if (partnerRecomComponent != null) {
                    partnerRecomComponent.initData();
                }
            }
        }
    };

    public static final String COLECTION_ACTION_NAME = "partner_colection_action_name";
    public static final String RECOMMEND_DATA = "partner_action_name";

    /**
     * 注册收藏广播接收器
     */
    public void registerCollectionBoradcastReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(COLECTION_ACTION_NAME);
        filter.addAction(RECOMMEND_DATA);
        // Registered through getActivity(); unRegisterCollectionBoradcastReceiver removes it with
        // this activity's unregisterReceiver.
        getActivity().registerReceiver(mCollectionBroadcastReceiver, filter);
    }

    /**
     * 注销广播接收器
     */
    public void unRegisterCollectionBoradcastReceiver() {
        if (mCollectionBroadcastReceiver != null) {
            unregisterReceiver(mCollectionBroadcastReceiver);
        }
    }
}
