/*
 * Hosts the home screen's investor section: a ViewPager with a TabLayout whose pages (recommended,
 * all, favourites) are picked in initComp from the login state held in LoginMoudle. Two broadcast
 * receivers are registered in onCreate and unregistered in onDestroy. One re-runs lazyLoad on each
 * page that exists when a favourite is toggled; the other only logs an account-type change. The
 * first load waits for two flags, one set by onActivityCreated and one by setUserVisibleHint,
 * which isCanLoadData combines before calling lazyLoad. lazyLoad fetches the favourite count and
 * writes it into the favourites tab title.
 */
package cn.pelvelin.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import cn.com.draberex.net.IBasicAsyncTask;
import cn.com.draberex.tools.CacheUtil;
import cn.com.draberex.tools.Lg;
import cn.com.cninfo.ssxh.R;
import cn.syvavik.service.request.CountAttentionListRequest;
import cn.syvavik.service.request.ShenCeClickedOrgTabRequest;
import cn.syvavik.service.response.CountAttentionListResponse;
import cn.syvavik.service.service.CountAttentionListService;
import cn.syvavik.service.service.ShenCeClickedOrgTabService;
import cn.pelvelin.NFragment;
import cn.pelvelin.module.LoginMoudle;
import cn.pelvelin.module.NewsModule;
import cn.pelvelin.module.OrgModule;
import cn.pelvelin.module.SearchModule;
import cn.pelvelin.org.activity.ScreeningOrgsHistoryActivity;
import cn.pelvelin.org.adapter.NeworgAdaPter;
import cn.pelvelin.org.fragment.OrgCareFragment;
import cn.pelvelin.org.fragment.OrgRecommendFragment;
import cn.pelvelin.org.fragment.OrgTotalFragment;
import cn.pelvelin.search.activity.SearchAllActivity;
import cn.pelvelin.util.ConstantUtil;

import com.google.android.material.tabs.TabLayout;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 *
 * desc:首页-投资人
 */
public class OrgFragment extends NFragment {

	private static final String ORG_RECOMMAND = "推荐投资人";
	private static final String ORG_TOTAL = "全部投资人";
	private static final String ORG_CARE = "收藏投资人";
	/**
	 * Set only in onActivityCreated; isCanLoadData needs it together with isVisibleToUser and
	 * clears both after loading, so this path loads at most once per created view.
	 */
	protected boolean isViewInitiated;

	protected boolean isVisibleToUser;

	public static final String TAG = "OrgFragment";

	private ViewPager viewPager_neworg;

	private TabLayout tabLayout_neworg;

	private NeworgAdaPter adaPter;

	private List<NFragment> list;

	private OrgTotalFragment totalComponent;

	private OrgCareFragment careComponent;

	private OrgRecommendFragment recommendComponent;

	private ImageView filter_protopfragment_iv;

	/**
	 * Replaced in initComp with one title per page, in the same order as list, and handed to the
	 * adapter with it.
	 */
	private ArrayList titles = new ArrayList();
	public final static String CHANGE_SINGNACCTYPE = "change_singnacctype";
	/**监听登录权限账户变化*/
    private BroadcastReceiver mChange_singnacctypeBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            if (action.equals(CHANGE_SINGNACCTYPE)) {
                Lg.print(TAG,"变更企业账号类型");
            }
        }
    };
	/**监听登录权限账户变化 end*/

	public final static String COLECTION_ACTION_NAME = "colection_action_name";
	/**监听收藏按钮*/
    private BroadcastReceiver mCollectionBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(COLECTION_ACTION_NAME)) {
				Lg.print(TAG,"收到收藏按钮切换广播");
				if (careComponent!=null){
					careComponent.lazyLoad();
				}
				if (totalComponent!=null){
					totalComponent.lazyLoad();
				}
				if (recommendComponent!=null){
					recommendComponent.lazyLoad();
				}
            }
        }
    };
	private Button et_projectscreening;
	private TextView et_orgscreening;
	private RelativeLayout rl_filter_protopfragment_iv;

	@Override
	protected int create() {
		return R.layout.fragment_neworg;
	}
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Marks the view ready; if the visibility hint already arrived, this call starts the first
		// load.
		isViewInitiated = true;
		isCanLoadData();

	}
    @Override
    protected void initComp() {

		et_projectscreening= (Button) findViewById(R.id.et_projectscreening);
		et_projectscreening.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Writes the shared ConstantUtil.TABFRAGMENT and SearchModule.is_from before
				// opening the search screen; they are set first so the opened screen can read
				// them.
				ConstantUtil.TABFRAGMENT="1";
				SearchModule.getInstance().is_from="3";
				pushActivity(SearchAllActivity.class);
				SensorsDataAutoTrackHelper.trackViewOnClick(view);
			}
		});
		//筛选页面
		rl_filter_protopfragment_iv = (RelativeLayout) findViewById(R.id.rl_filter_protopfragment_iv);
		filter_protopfragment_iv= (ImageView) findViewById(R.id.filter_protopfragment_iv);
		// login_flag 3 shows the search icon here and makes the tap open the screening history;
		// any other flag shows the sort icon and calls getDataColumns instead.
		if (LoginMoudle.getInstance().login_flag==3){
			filter_protopfragment_iv.setImageResource(R.drawable.icon_topfragment_et_search);
		}else {
			filter_protopfragment_iv.setImageResource(R.drawable.icon_topfragment_sort);
		}
		rl_filter_protopfragment_iv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				ConstantUtil.TABFRAGMENT="1";
				SearchModule.getInstance().is_from="3";
				if (LoginMoudle.getInstance().login_flag==3){
					pushActivity(ScreeningOrgsHistoryActivity.class);
				}else {
					getDataColumns();
				}
				SensorsDataAutoTrackHelper.trackViewOnClick(view);
			}
		});
		tabLayout_neworg= (TabLayout) findViewById(R.id.tabLayout_neworg);
		viewPager_neworg= (ViewPager) findViewById(R.id.viewPager_neworg);
		list = new ArrayList<>();
		// Page sets by account: login_flag 1 or 3, or accType "园区", gives one "全部" page with the
		// tab bar hidden; "投资人" gives all plus favourites; "企业项目" with areRoadshow "0" gives
		// recommended plus all; every other case gives recommended, all and favourites.
		if (1==LoginMoudle.getInstance().login_flag
				|| LoginMoudle.getInstance().login_flag==3
				|| 	"园区".equals(LoginMoudle.getInstance().accType)){//如果未登录、游客、园区账户
			tabLayout_neworg.setVisibility(View.GONE);
			//只显示全部
			totalComponent = new OrgTotalFragment();
			list.add(totalComponent);
			titles = new ArrayList() {
				{
					add("全部");
				}
			};
			adaPter = new NeworgAdaPter(activity.getSupportFragmentManager(), list, titles);
		}else {
			if ("投资人".equals(LoginMoudle.getInstance().accType)){//如果是投资人
				tabLayout_neworg.setVisibility(View.VISIBLE);
				//显示 全部，收藏
				totalComponent = new OrgTotalFragment();
				careComponent = new OrgCareFragment();
				list.add(totalComponent);
				list.add(careComponent);
				titles = new ArrayList() {
					{
						add("全部");
						add("收藏");
					}
				};
				adaPter = new NeworgAdaPter(activity.getSupportFragmentManager(), list, titles);
				// With two pages a limit of 2 keeps every page alive while swiping, so none is
				// rebuilt and reloaded.
				viewPager_neworg.setOffscreenPageLimit(2);
			}else if ("企业项目".equals(LoginMoudle.getInstance().accType)){
				//如果是企业项目
				if (!isEmpty(LoginMoudle.getInstance().areRoadshow)&&LoginMoudle.getInstance().areRoadshow.equals("0")){
					tabLayout_neworg.setVisibility(View.VISIBLE);
					//显示 推荐，全部
					recommendComponent = new OrgRecommendFragment();
					totalComponent = new OrgTotalFragment();
					list.add(recommendComponent);
					list.add(totalComponent);
					titles = new ArrayList() {
						{
							add("推荐");
							add("全部");
						}
					};
					adaPter = new NeworgAdaPter(activity.getSupportFragmentManager(), list, titles);
					viewPager_neworg.setOffscreenPageLimit(2);
				}else {
					tabLayout_neworg.setVisibility(View.VISIBLE);
					//显示 推荐，全部，收藏
					recommendComponent = new OrgRecommendFragment();
					totalComponent = new OrgTotalFragment();
					careComponent = new OrgCareFragment();
					list.add(recommendComponent);
					list.add(totalComponent);
					list.add(careComponent);
					titles = new ArrayList() {
						{
							add("推荐");
							add("全部");
							add("收藏");
						}
					};
					adaPter = new NeworgAdaPter(activity.getSupportFragmentManager(), list, titles);
					// Three pages and a limit of 3, so all pages stay in memory.
					viewPager_neworg.setOffscreenPageLimit(3);
				}
			}else {
				tabLayout_neworg.setVisibility(View.VISIBLE);
				//显示 推荐，全部，收藏
				recommendComponent = new OrgRecommendFragment();
				totalComponent = new OrgTotalFragment();
				careComponent = new OrgCareFragment();
				list.add(recommendComponent);
				list.add(totalComponent);
				list.add(careComponent);
				titles = new ArrayList() {
					{
						add("推荐");
						add("全部");
						add("收藏");
					}
				};
				adaPter = new NeworgAdaPter(activity.getSupportFragmentManager(), list, titles);
				viewPager_neworg.setOffscreenPageLimit(3);
			}

		}
		// The adapter is set before setupWithViewPager because the tab bar builds its tabs from
		// the adapter's page titles.
		viewPager_neworg.setAdapter(adaPter);
		tabLayout_neworg.setupWithViewPager(viewPager_neworg);
    }

	@Override
	protected void initListener() {

		tabLayout_neworg.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
			@Override
			public void onTabSelected(final TabLayout.Tab tab) {
				if (!isEmpty("" + tab.getText())){
					// tab.getText() is read when the runnable fires ten seconds later, so it sends
					// the title at that moment, which can already carry a count such as "收藏(4)".
					new Handler().postDelayed(new Runnable(){
						public void run() {
							sendClickedOrgTabEventToServer(""+tab.getText());
						}
					}, 10000);
				}
				SensorsDataAutoTrackHelper.trackTabLayoutSelected(this, tab);
			}

			@Override
			public void onTabUnselected(TabLayout.Tab tab) {

			}

			@Override
			public void onTabReselected(TabLayout.Tab tab) {

			}
		});
		if (careComponent!=null){
			// Writes the count into the last page's title, which is the favourites page in every
			// layout that creates it: index 1 of 2 pages for investors, index 2 of 3 otherwise.
			careComponent.setIGetRecordeNum(new OrgCareFragment.IGetRecordNum() {
				@Override
				public void showRecordeNum(int size) {
					int index = adaPter.getCount();
					if (index > 1){
						adaPter.setPageTitle(index-1,"收藏(" + size + ")");
					}
				}
			});
		}

	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		this.isVisibleToUser = isVisibleToUser;
		// A hint can arrive before the view exists, so the flag is stored and isCanLoadData only
		// acts once onActivityCreated has also run.
		if (isVisibleToUser) {
			isCanLoadData();
		}
	}

	/**
	 * Both flags are reset after loading; since isViewInitiated is set only in onActivityCreated,
	 * later visibility changes do not reload until the view is created again.
	 */
	private void isCanLoadData() {
		//界面可见时再加载数据
		if (isViewInitiated && isVisibleToUser) {
			lazyLoad();
			isViewInitiated = false;
			isVisibleToUser = false;
		}
	}
	/**
	 * Does nothing at all when login_flag is 1; otherwise it may start the recommended page's
	 * load, refreshes the favourite count and jumps back to the first page.
	 */
	public void lazyLoad() {//懒加载，仅第一次可见时加载
		if (1!= LoginMoudle.getInstance().login_flag){
			if ("企业项目".equals(LoginMoudle.getInstance().accType)||LoginMoudle.getInstance().login_flag == 0){//登录用户，但不是企业项目账户，则不刷新此接口
				if (recommendComponent != null){
					recommendComponent.isCanLoadData();
				}
			}
			getCountAttentionList();
			viewPager_neworg.setCurrentItem(0);
		}

	}
	private void getDataColumns() {
		// Delegates to the hosting activity; the argument 5 is passed through unchanged.
		activity.getNewTrade(5);
	}
	/* 点击投资人模块的标签*/
	private void sendClickedOrgTabEventToServer(String orgName) {
		// The request carries "v" plus the app version, the session id, the platform name, the
		// device model and the tab title; the empty callback ignores the reply.
		ShenCeClickedOrgTabRequest request = new ShenCeClickedOrgTabRequest("v"+activity.getVersion(),LoginMoudle.getInstance().sessionId, "Android", Build.MODEL,orgName);
		async(new IBasicAsyncTask() {
			@Override
			public void callback(Object result) {

			}
		}, request,new ShenCeClickedOrgTabService());
	}

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

		// Both receivers are registered on the activity here and removed in onDestroy; these calls
		// must stay paired, because Android throws IllegalArgumentException when unregistering a
		// receiver that was never registered.
		registerCollectionBoradcastReceiver();
        registerChange_singnacctypeBoradcastReceiver();
    }

	protected void updateTotalData() {
        long updateTime = 0;
        try{
            // If no timestamp is cached, unboxing the null Long throws NullPointerException, which
            // is caught, so updateTime stays 0 and the ten-minute check below passes.
            updateTime= (Long) CacheUtil.getObject("org_total_updated_time");
        }catch (NullPointerException e){
            Lg.print("Exception",e.getMessage());
        }
		long currentTime = new Date().getTime();
		/**全部投资人缓存数据为0条时调用刷新*/
        if (OrgModule.getInstance().orgsize_tol==0){
            if (!isEmpty(totalComponent) && !isEmpty(totalComponent.listViewComponent)) {
                totalComponent.listViewComponent.doRefersh();
            }
        }else {
            // Example: a timestamp 11 minutes old gives 660000 ms, above 600000, so the list
            // refreshes; at 9 minutes (540000 ms) it does not.
            if (currentTime - updateTime>10*60*1000){//当前时间与记录update时间相差10分钟
				if (totalComponent != null && totalComponent.listViewComponent!=null){
					if (!"企业项目".equals(LoginMoudle.getInstance().accType)){//如果不是企业项目，则刷新
						Log.d("update_time","OrgFragment:"+(currentTime - updateTime));
						totalComponent.listViewComponent.doRefersh();
					}
				}
            }
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unRegisterCollectionBoradcastReceiver();
        unRegisterChange_singnacctypeBoradcastReceiver();
		NewsModule.getInstance().tag = 0;
    }
	/*及时显示当前用户账户对应的收藏投资人数量*/
	private void getCountAttentionList() {
		// Returns silently when offline, so the favourites title keeps its old count.
		if (!activity.isNetworkAvailable()) return;
		CountAttentionListRequest request = new CountAttentionListRequest(LoginMoudle.getInstance().sessionId);
		// The progress bar is shown and hidden under the same accType check; keep both checks
		// matched or the bar stays on screen.
		if ("企业项目".equals(LoginMoudle.getInstance().accType)){
			displayProgressBar();
		}
		async(new IBasicAsyncTask() {
			@Override
			public void callback(Object result) {
				if ("企业项目".equals(LoginMoudle.getInstance().accType)){
					hiddenProgressBar();
				}
				// A null reply returns only after the bar has been hidden above.
				if(null == result)
					return;
				CountAttentionListResponse response = (CountAttentionListResponse) result;
				// When checkLogin fails, the server message is shown, or a log line is written if
				// there is none, and the title is left unchanged.
				if (!checkLogin(response.code,response.message)) {
					if (!isEmpty(response.message))
						toast(response.message);
					else
						Log.e(getClass().getSimpleName(), "数据异常");
					return;
				}
				if ("1".equals(response.code)) {
					// 成功
					if (!isEmpty(response.entity)){
						int index = 0;
						try {
							// A non-numeric entity leaves the count at 0, so "abc" shows "收藏(0)"
							// while "7" shows "收藏(7)".
							index = Integer.parseInt(response.entity);
						}catch (NumberFormatException e){
							e.printStackTrace();
						}
						// The care page's own position (1 for investors, 2 in the three-page layout); none, no title.
						adaPter.setPageTitle(careComponent == null ? -1 : list.indexOf(careComponent),"收藏(" + index + ")");
					}
				}

			}
		}, request, new CountAttentionListService());
	}
    public void registerChange_singnacctypeBoradcastReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(CHANGE_SINGNACCTYPE);
        getActivity().registerReceiver(mChange_singnacctypeBroadcastReceiver, filter);
    }
    public void unRegisterChange_singnacctypeBoradcastReceiver() {
        if (mChange_singnacctypeBroadcastReceiver != null) {
            activity.unregisterReceiver(mChange_singnacctypeBroadcastReceiver);
        }
    }

	public void registerCollectionBoradcastReceiver() {
		IntentFilter filter = new IntentFilter();
		filter.addAction(COLECTION_ACTION_NAME);
		getActivity().registerReceiver(mCollectionBroadcastReceiver, filter);
	}
	public void unRegisterCollectionBoradcastReceiver() {
		if (mCollectionBroadcastReceiver != null) {
			activity.unregisterReceiver(mCollectionBroadcastReceiver);
		}
	}

    @Override
	protected void initData() {

	}

}
