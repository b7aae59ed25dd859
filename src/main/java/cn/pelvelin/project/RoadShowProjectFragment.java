/*
 * Hosts the project list pages in a swipeable pager with a tab strip, choosing which list
 * components and tab titles exist from login_flag and accType. Tab clicks move the pager unless
 * login_flag is 1, and page changes for login flags 2 and 3 report the visited tab through
 * getLookProjectReg. A broadcast with action ATTENTIONPRO_TOT reloads every component that was
 * created; the receiver is registered in onCreate and unregistered in onDestroy only when
 * login_flag is not 1. The care component's record count is shown as the collection number on the
 * tab strip.
 */
package cn.pelvelin.project;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import cn.com.draberex.comp.SlidePageComponent;
import cn.com.draberex.net.IBasicAsyncTask;
import cn.com.draberex.tools.Lg;
import cn.com.cninfo.ssxh.R;
import cn.syvavik.service.request.CountMyAttentionListRequest;
import cn.syvavik.service.request.LookProjectRegRequest;
import cn.syvavik.service.response.CountMyAttentionListResponse;
import cn.syvavik.service.response.LookProjectRegResponse;
import cn.syvavik.service.service.CountMyAttentionListService;
import cn.syvavik.service.service.LookProjectRegService;
import cn.pelvelin.NFragment;
import cn.pelvelin.home.my.comp.TableTitleComponent;
import cn.pelvelin.home.my.comp.ViewPagerTabStrip;
import cn.pelvelin.module.LoginMoudle;
import cn.pelvelin.module.NewsModule;
import cn.pelvelin.module.ProjectModule;

/**
 * 项目列表fragment
 */
public class RoadShowProjectFragment extends NFragment {

    public static final String TAG = "RoadShowProjectFragment";
    /**
     * Broadcast action that triggers a reload of the lists; senders must use exactly this string.
     */
    public static final String ATTENTIONPRO_TOT = "attention_tot";

    /**
     * Only the components for the current role are created in initComp; the rest stay null, which
     * is why the listeners and the receiver check each one for null.
     */
    private RoadShowProjectCareComponent careComponent;
    private RoadShowProjectRecommendComponent recommendComponent;
    private RoadShowProjectTotalComponent totalComponent;

    private TableTitleComponent titleComp;
    private SlidePageComponent spc;
    /**
     * Tracks whether onCreate registered the receiver, so onDestroy unregisters only in that case.
     */
    private boolean mReceiverRegistered;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The receiver is registered only when login_flag is not 1. onDestroy checks whether it
        // was registered here, so the unregister matches this registration.
        if(LoginMoudle.getInstance().login_flag!=1){
            registerRoadShowProjectFragmentBoradcastReceiver();
            mReceiverRegistered = true;
        }
    }

    @Override
    protected int create() {
        return R.layout.fragment_showproject;
    }

    @Override
    protected void initComp() {
        titleComp = new TableTitleComponent(activity, findViewById(R.id.fragment_showproject_linearlayout_tabbar));
        spc = new SlidePageComponent(activity, findViewById(R.id.fragment_showproject_relativelayout_body));
        // Login flag 1 or the enterprise account type gets one "all" page with the tab bar hidden.
        if (LoginMoudle.getInstance().login_flag == 1
                || "企业项目".equals(LoginMoudle.getInstance().accType)) {
            titleComp.setTitleNums(1);
            totalComponent = new RoadShowProjectTotalComponent(activity);
            spc.addPage(totalComponent.getView());

            titleComp.setTitleText("全部");
            titleComp.setVisibility(View.GONE);
        } else if (LoginMoudle.getInstance().login_flag == 3
                || "园区".equals(LoginMoudle.getInstance().accType)) {
            titleComp.setTitleNums(2);
            titleComp.setTitleText("全部", "收藏");
            totalComponent = new RoadShowProjectTotalComponent(activity);
            careComponent = new RoadShowProjectCareComponent(activity);
            spc.addPage(totalComponent.getView());
            spc.addPage(careComponent.getView());
        } else if (LoginMoudle.getInstance().login_flag == 2
                || "投资人".equals(LoginMoudle.getInstance().accType)) {
            titleComp.setTitleNums(3);
            titleComp.setTitleText("推荐", "收藏", "全部");
            recommendComponent = new RoadShowProjectRecommendComponent(activity);
            careComponent = new RoadShowProjectCareComponent(activity);
            totalComponent = new RoadShowProjectTotalComponent(activity);
            // Pages are added in the order recommend, total, care, so pager index 1 is the total
            // list and index 2 the care list; onPageSelected for login flag 2 reports by this
            // order.
            spc.addPage(recommendComponent.getView());
            spc.addPage(totalComponent.getView());
            spc.addPage(careComponent.getView());
        } else {
            titleComp.setTitleNums(3);
            titleComp.setTitleText("推荐", "收藏", "全部");
            recommendComponent = new RoadShowProjectRecommendComponent(activity);
            careComponent = new RoadShowProjectCareComponent(activity);
            totalComponent = new RoadShowProjectTotalComponent(activity);
            spc.addPage(recommendComponent.getView());
            spc.addPage(totalComponent.getView());
            spc.addPage(careComponent.getView());
        }

        // Binds the tab strip to the pager so swipes and tab selection stay in step.
        titleComp.setViewPager(spc.viewpager);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initListener() {
        titleComp.setPageChangedListener(new ViewPagerTabStrip.TabOnPageChangedListener() {
            @Override
            public void onPageSelected(int position) {
                // Only login flags 2 and 3 report page changes; the other roles just swipe without
                // a report.
                if (LoginMoudle.getInstance().login_flag == 2) {
                    switch (position) {
                        case 0:
                            // 推荐
                            titleComp.setCurrentItem(0);
                            // projectFlag is passed raw; getLookProjectReg turns "1" and "0" into
                            // tag names.
                            getLookProjectReg(ProjectModule.getInstance().projectFlag, "推荐项目");
                            break;
                        case 1:
                            // 全部
                            titleComp.setCurrentItem(1);
                            getLookProjectReg(ProjectModule.getInstance().projectFlag, "全部项目");
                            break;
                        case 2:
                            // 我的关注
                            titleComp.setCurrentItem(2);
                            getLookProjectReg(ProjectModule.getInstance().projectFlag, "收藏项目");
                            break;
                    }
                } else if (LoginMoudle.getInstance().login_flag == 3) {
                    switch (position) {
                        case 0:
                            // 全部
                            titleComp.setCurrentItem(0);
                            getLookProjectReg(ProjectModule.getInstance().projectFlag, "全部项目");
                            break;
                        case 1:
                            // 我的关注
                            titleComp.setCurrentItem(1);
                            getLookProjectReg(ProjectModule.getInstance().projectFlag, "收藏项目");
                            break;
                        case 2:
                            // Position 2 only moves the tab and sends no report.
                            titleComp.setCurrentItem(2);
                            break;
                    }
                }
            }
        });
        titleComp.setListener(new TableTitleComponent.TableTitleChangeListener() {

            @Override
            public boolean onChanged(int index) {
                boolean b = true;
                // With login_flag 1 any index other than 2 shows a no-permission message and
                // returns false without moving the pager.
                if (LoginMoudle.getInstance().login_flag == 1 && index != 2) {
                    activity.showReminderDismissContent("抱歉,您无查看权限!", "#eb5959", false);
                    b = false;
                } else {
                    spc.viewpager.setCurrentItem(index);
                    b = true;
                }

                return b;
            }
        });
        // Only roles that created a care component get the count hook, whose value becomes the
        // collection number on the tab.
        if(careComponent != null){
            careComponent.setIGetRecordeNum(new RoadShowProjectCareComponent.IGetRecordNum() {
                @Override
                public void showRecordeNum(int recordNum) {
                    titleComp.setCollectionNum(recordNum);
                }
            });
        }
    }

    private BroadcastReceiver mRoadShowProjectFragmentBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            // The filter registers only this action, and on it each created list component reloads
            // its data.
            if (action.equals(RoadShowProjectFragment.ATTENTIONPRO_TOT)) {
                Lg.print(RoadShowProjectFragment.TAG, "更新收藏列表");
                if(careComponent!=null){
                    careComponent.initData();
                }
                if(totalComponent!=null){
                    totalComponent.initData();
                }
                if(recommendComponent!=null){
                    recommendComponent.initData();
                }
            }
        }
    };

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This matches the registration made in onCreate.
        if(mReceiverRegistered){
            unRegisterRoadShowProjectFragmentBoradcastReceiver();
            mReceiverRegistered = false;
        }
        NewsModule.getInstance().tag = 0;
    }

    /**
     * @方法描述 统计关注项目列表条目数
     */
    private void getCountMyAttentionList() {

        CountMyAttentionListRequest req = new CountMyAttentionListRequest(
                LoginMoudle.getInstance().sessionId);
        async(new IBasicAsyncTask() {

            @Override
            public void callback(Object object) {
                if (object == null) {
                    return;
                }
                CountMyAttentionListResponse r = (CountMyAttentionListResponse) object;
                if (!checkLogin(r.code, r.message)) {
                    //登陆过期
                    if (isEmpty(r.message)) {
                        Log.e(getClass().getSimpleName(), "数据异常");
                    } else {
                        toast(r.message);
                    }
                    return;
                }
                if ("1".equals(r.code) && !isEmpty(r.entity)) {
                    titleComp.setCollectionNum(Integer.parseInt(r.entity));
                }
            }
        }, req, new CountMyAttentionListService());
    }

    /**
     * @方法描述 查看项目点击数注册
     */
    private void getLookProjectReg(String tagName1, String tagName2) {
        // "1" becomes the roadshow-enterprise tag and "0" the display-enterprise tag; any other
        // value, and an empty one, is sent unchanged.
        if (!isEmpty(tagName1)) {
            if (tagName1.equals("1")) {
                tagName1 = "路演企业";
            } else if (tagName1.equals("0")) {
                tagName1 = "展示企业";
            }
        }
        // A final copy is needed because tagName1 is reassigned and the anonymous callback may
        // only capture effectively final variables; tagName2 is never reassigned, so it can be
        // used directly.
        final String finalTabName = tagName1;
        LookProjectRegRequest req = new LookProjectRegRequest(LoginMoudle.getInstance().sessionId,
                tagName1, tagName2);
        // The result is only logged; success and other codes write the same message, and a null
        // result logs a null marker.
        async(new IBasicAsyncTask() {

            @Override
            public void callback(Object object) {
                if (object == null) {
                    Lg.print("神策", "项目页面签切换:tabName1:" + finalTabName + "tabName2:" + tagName2 + ":result== null");
                    return;
                }
                LookProjectRegResponse r = (LookProjectRegResponse) object;
                if (!isEmpty(r) && !isEmpty(r.code)) {
                    if ("1".equals(r.code)) {
                        if (!isEmpty(r.message)) {
                            Lg.print("神策", "项目页面签切换:tabName1:" + finalTabName + "tabName2:" + tagName2 + r.message);
                        }
                    } else {
                        if (!isEmpty(r.message)) {
                            Lg.print("神策", "项目页面签切换:tabName1:" + finalTabName + "tabName2:" + tagName2 + r.message);
                        }
                    }
                }

            }
        }, req, new LookProjectRegService());
    }

    /**
     * Listens on the host activity for ATTENTIONPRO_TOT only; onCreate calls this once and sets
     * mReceiverRegistered.
     */
    public void registerRoadShowProjectFragmentBoradcastReceiver() {
        IntentFilter intent = new IntentFilter();
        intent.addAction(RoadShowProjectFragment.ATTENTIONPRO_TOT);
        getActivity().registerReceiver(mRoadShowProjectFragmentBroadcastReceiver, intent);
    }

    public void unRegisterRoadShowProjectFragmentBoradcastReceiver() {
        if (mRoadShowProjectFragmentBroadcastReceiver == null) {
            return;
        }
        // unregisterReceiver throws if the receiver is not registered; the exception is caught and
        // logged so onDestroy goes on.
        try {
            activity.unregisterReceiver(mRoadShowProjectFragmentBroadcastReceiver);
        } catch (Exception e) {
            Lg.print("Exception", e.getMessage());
        }
    }
}
