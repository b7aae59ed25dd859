/*
 * Shows a paged list of recommended organizations in a pull-to-refresh list, with a banner
 * carousel of advertisement pictures above it. The first list load waits until the activity is
 * created and the fragment is visible; lazyLoad then asks for page 1, while refresh and nextPage
 * call getOrgReclist, whose callback replaces or extends dataSource and switches between the list
 * and the empty-state layout. advertisementPic runs from initData and, for login_flag 0, on
 * refresh; it builds infos, which initialize hands to the cycle pager. currentPage, totalPageNum
 * and isadd are shared between the list listener callbacks and the response callback.
 */
package cn.pelvelin.org.fragment;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.draberex.comp.ListViewComponent;
import cn.com.draberex.enums.CacheType;
import cn.com.draberex.net.IBasicAsyncTask;
import cn.com.draberex.tools.Lg;
import cn.com.cninfo.ssxh.R;
import cn.syvavik.service.request.AdvertisementPicRequest;
import cn.syvavik.service.request.GetOrgRecommendRequest;
import cn.syvavik.service.response.AdvertisementPicResponse;
import cn.syvavik.service.response.GetOrgTotalResponse;
import cn.syvavik.service.service.AdvertisementPicService;
import cn.syvavik.service.service.GetOrgRecommendService;
import cn.pelvelin.NFragment;
import cn.pelvelin.home.my.MyDataActivity;
import cn.pelvelin.home.my.MyDataEditActivity;
import cn.pelvelin.module.LoginMoudle;
import cn.pelvelin.module.OrgModule;
import cn.pelvelin.module.SelfCenterModule;
import cn.pelvelin.module.VideoModule;
import cn.pelvelin.org.activity.NewOrgDetailActivity;
import cn.pelvelin.org.adapter.OrgTotalAdapter;
import cn.pelvelin.project.vo.ADInfo;
import cn.pelvelin.project.vo.OrgCycleViewPager;
import cn.pelvelin.project.vo.ViewFactory;
import cn.pelvelin.util.ConstantUtil;
import cn.pelvelin.util.SensorsUtils;
import cn.pelvelin.util.ToastUtils;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class OrgRecommendFragment extends NFragment {

	public ListViewComponent listViewComponent;

	private OrgTotalAdapter adapter;

	private ArrayList<GetOrgTotalResponse.Entity> dataSource;

	private TextView reminderText,toEditInfo;

	/**
	 * One-based page number sent with each request; nextPage raises it before asking and the
	 * callback lowers it again when a next-page request fails.
	 */
	private int currentPage = 1;// 当前页

	/**
	 * True while reminderText is attached as a footer, so the "no more content" footer is added at
	 * most once and removed on refresh or lazy load.
	 */
	private boolean isadd;// 是否已添加加载提示

	/**
	 * Last list response; onRefersh reads its entity list to decide whether to put the banner
	 * header back.
	 */
	private GetOrgTotalResponse res;

	/**
	 * Parsed from the last response; if parsing fails it keeps its previous value.
	 */
	private int totalPageNum; // 总页数

	private RelativeLayout component_orgrecommend_relativelayout;

	private LinearLayout layout;// 无数据的标识

	private AdvertisementPicResponse adevres;

	/**
	 * Each entry pairs a picture URL with its link URL, or an empty link when none was sent.
	 */
	private ArrayList<String[]> UrlsPath;

	private View header;

	private OrgCycleViewPager cycleViewPager;
	private List<ImageView> views;
	private List<ADInfo> infos;
	private OrgCycleViewPager.ImageCycleViewListener mAdCycleViewListener;
	/**
	 * Together with isViewInitiated, gates lazyLoad so it runs only after both the activity is
	 * created and the fragment is visible.
	 */
	protected boolean isVisibleToUser;
	protected boolean isViewInitiated;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Whichever of this and setUserVisibleHint(true) comes last triggers the load.
		isViewInitiated = true;
		isCanLoadData();
	}

	@Override
	protected void initComp() {
		layout = (LinearLayout) findViewById(R.id.comp_org_recommand_linearlayout);
		toEditInfo = (TextView) findViewById(R.id.comp_org_recommond_to_write_info);
		component_orgrecommend_relativelayout = (RelativeLayout) findViewById(R.id.component_orgrecommend_relativelayout);
		dataSource = new ArrayList<GetOrgTotalResponse.Entity>();
		listViewComponent = new ListViewComponent(activity,
				findViewById(R.id.component_orgrecommend_relativelayout));
		listViewComponent.listview.setDivider(new ColorDrawable(Color
				.parseColor("#f7f7f7")));
		listViewComponent.listview.setDividerHeight(activity
				.dip2px(0.0f));
		adapter = new OrgTotalAdapter(activity, dataSource);
		// The reminder footer is added before setAdapter and removed right after, so later
		// addFooterView calls work on platform versions that only accept footers added before an
		// adapter is set.
		listViewComponent.listview.addFooterView(createReminderView());
		listViewComponent.setAdapter(adapter);
		listViewComponent.listview.removeFooterView(reminderText);
		listViewComponent.removeFooterView();
		try {
			// The banner header starts attached; advertisementPic removes it when no pictures can
			// be shown.
			header = View.inflate(activity, R.layout.hean_banner_org, null);
			listViewComponent.listview.addHeaderView(header);
		} catch (Exception e) {
			Lg.print("Exception", e.getMessage());
		}
	}

	@Override
	protected void initListener() {
		listViewComponent.setListener(new ListViewComponent.IListViewComponent() {
			// 刷新
			@Override
			public void onRefersh() {
				boolean networkState = activity.isNetworkAvailable();
				if (networkState) {
				
					layout.setVisibility(View.GONE);
					component_orgrecommend_relativelayout
							.setVisibility(View.VISIBLE);
					currentPage = 1;
					if (reminderText != null) {
						if (isadd) {
							listViewComponent.listview
									.removeFooterView(reminderText);
							isadd = false;
						}
					}
					// Only login_flag 0 reloads the banner; because advertisementPic is
					// asynchronous, the re-add decision uses the entity list of the previous list
					// response.
					if (LoginMoudle.getInstance().login_flag==0) {
						listViewComponent.listview.removeHeaderView(header);
						advertisementPic();
						try {
							if (res.entity.size() > 0) {
								listViewComponent.listview.addHeaderView(header);
							}
						} catch (Exception e) {
							Lg.print("Exception", e.getMessage());
						}

					}
					getOrgReclist(true, CacheType.DEFAULT_NET);
				} else {
					activity.toast("当前无网络连接");
					// Stops the refresh indicator even though no request was sent.
					listViewComponent.onComplete();
					return;
				}
			}

			@Override
			public void nextPage() {
				boolean networkState = activity.isNetworkAvailable();
				if (networkState) {
					// With totalPageNum 3 and currentPage 3, the increment gives 4, no request is
					// sent and the reminder footer is shown once.
					currentPage++;
					SelfCenterModule.getInstance().isNewInvestors="false";
					if (currentPage <= totalPageNum) {
						listViewComponent.addFooterView();
						listViewComponent.listview
								.setSelection(listViewComponent.listview
										.getBottom());
						getOrgReclist(false, CacheType.DEFAULT_NET);
					} else {
						if (!isadd) {
							listViewComponent.listview
									.addFooterView(createReminderView());
							isadd = true;
						}
						return;
					}
				} else {
					toast("当前无网络连接");
					return;
				}
			}
		});

		listViewComponent.listview
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// Adapter positions include header views, so with the banner header
						// attached a tap at position 1 maps to pos 0; an out-of-range pos means a
						// header or footer tap and is only tracked.
						int headerViewsCount = listViewComponent.listview
								.getHeaderViewsCount();
						int pos = position - headerViewsCount;
						if (pos >= dataSource.size()||pos<0) {
							SensorsDataAutoTrackHelper.trackListView(parent, view, pos);
							return;
						}
						// login_flag 1 users get a "no permission" notice instead of the detail
						// screen.
						if (LoginMoudle.getInstance().login_flag==1) {
							activity.showReminderDismissContent("抱歉,您无查看权限!","#eb5959", true);
							SensorsDataAutoTrackHelper.trackListView(parent, view, pos);
							return;
						}else{
							// The selected row's accID is stored in the OrgModule singleton before
							// the detail screen opens.
							OrgModule.getInstance().OrgId = dataSource
									.get(pos).accID;
							OrgModule.getInstance().OrgSendId = dataSource
									.get(pos).accID;
							// The detail screen opens only when checkapprovalStatus returns false.
							boolean checkapprovalStatus = ToastUtils.checkapprovalStatus(activity);
							if (!checkapprovalStatus) {
								try {
									SensorsUtils.track(dataSource.get(pos).accID,
											ConstantUtil.SENSORS_URL+"investor-recommendList");
								} catch (JSONException e) {
									e.printStackTrace();
								}
								activity.pushActivity(NewOrgDetailActivity.class);
							}
						
						}
						SensorsDataAutoTrackHelper.trackListView(parent, view, pos);
					}
				});

		this.toEditInfo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The account type picks the profile screen; any other type opens nothing.
				if("企业项目".equals(LoginMoudle.getInstance().accType))
					activity.pushActivity(MyDataEditActivity.class);
				if("投资人".equals(LoginMoudle.getInstance().accType))
					activity.pushActivity(MyDataActivity.class);
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
	}

	@Override
	protected void initData() {
			// Only the banner loads here; the list loads through lazyLoad.
			advertisementPic();
	}

	@Override
	protected int create() {
		return R.layout.component_orgrecommend;
	}

	public void isCanLoadData() {
		if (isViewInitiated && isVisibleToUser) {
			lazyLoad();
			// Both flags are cleared, so later visibility changes alone do not reload; another
			// lazy load needs onActivityCreated again.
			isViewInitiated = false;
			isVisibleToUser = false;
		}
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		this.isVisibleToUser = isVisibleToUser;
		if (isVisibleToUser) {
			isCanLoadData();
		}

	}

	public void lazyLoad() {
		if (layout != null) {
			layout.setVisibility(View.GONE);
		}
		component_orgrecommend_relativelayout.setVisibility(View.VISIBLE);
		currentPage = 1;
		if (reminderText != null) {
			if (isadd) {
				listViewComponent.listview.removeFooterView(reminderText);
				isadd = false;
			}
		}
		// The first load uses DEFAULT_CACHE_NET, while refresh and paging use DEFAULT_NET.
		getOrgReclist(true, CacheType.DEFAULT_CACHE_NET);
	}
	
	
	// 获取机构推荐列表数据方法
	protected void getOrgReclist(final boolean isClean, CacheType cacheType) {
		// For login_flag 1 no request is sent; the refresh indicator is stopped, and the loading
		// footer is removed when paging.
		if (LoginMoudle.getInstance().login_flag==1) {
			listViewComponent.onComplete();
			if (!isClean) {
				listViewComponent.removeFooterView();
			}
			return;
		}
		GetOrgRecommendRequest request = new GetOrgRecommendRequest(
				LoginMoudle.getInstance().sessionId);
		request.setPageNum(currentPage);
		activity.async(new IBasicAsyncTask() {
			@Override
			public void callback(Object responseBody) {
				// Every result first ends the refresh state and, for a next-page load, removes the
				// loading footer.
				listViewComponent.onComplete();
				if (!isClean) {
					listViewComponent.removeFooterView();
				}
				// A null response rolls back a next-page increment, and shows the empty-state
				// layout only when nothing has been loaded yet.
				if (responseBody == null) {
					if (!isClean) {
						currentPage--;
					}
					if (dataSource.size() == 0) {
						// 设置无网络状态下视图显示
						layout.setVisibility(View.VISIBLE);
						component_orgrecommend_relativelayout
								.setVisibility(View.GONE);
					}
					return;
				}
				res = (GetOrgTotalResponse) responseBody;
				// An empty page count gives 0 pages, so every nextPage call then goes to the "no
				// more content" branch.
				if ("".equals(res.page.totalPageNum)) {
					totalPageNum = 0;
				} else {
					try {
						totalPageNum = Integer.parseInt(res.page.totalPageNum);
					} catch (NumberFormatException e) {
						Lg.print("Exception", e.getMessage());
					}
				}
				// Clearing waits until a response arrives, so a refresh that returns null keeps
				// the rows already shown.
				if (isClean) {
					dataSource.clear();
				}
				// Code "1" marks success; an empty entity list adds nothing, and the empty-state
				// layout appears only if dataSource is still empty.
				if ("1".equals(res.code)) {
					if (!activity.isEmpty(res.entity)) {
						dataSource.addAll(res.entity);
						if(SelfCenterModule.getInstance().isInvtPersn){
							SelfCenterModule.getInstance().isInvtPersn = false;
						}
					}
					adapter.setList(dataSource);

					// 当获取数据条数为0时，显示无数据提示
					if (dataSource.size() == 0) {
						layout.setVisibility(View.VISIBLE);
						component_orgrecommend_relativelayout.setVisibility(View.GONE);
					}
				} else {
					// Any other code rolls back a page increment and shows the empty-state layout
					// without hiding the list container.
					if (!isClean) {
						currentPage--;
					}
					adapter.setList(dataSource);
					layout.setVisibility(View.VISIBLE);
				}
			}
		}, request, new GetOrgRecommendService(), cacheType);
	}

	private View createReminderView() {
		// A single TextView is created once and reused, so removeFooterView(reminderText) always
		// finds the same instance that was added.
		if (reminderText == null) {
			reminderText = new TextView(activity);
			android.widget.AbsListView.LayoutParams params = new android.widget.AbsListView.LayoutParams(
					AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
			reminderText.setLayoutParams(params);
			reminderText.setText("没有更多内容");
			reminderText.setTextSize(14f);
			reminderText.setTextColor(Color.parseColor("#a0a0a0"));
			reminderText.setGravity(Gravity.CENTER_HORIZONTAL
					| Gravity.CENTER_VERTICAL);
			reminderText.setPadding(0, activity.dip2px(10.0f),
					0, activity.dip2px(10.0f));
		}
		return reminderText;
	}
	
	private void advertisementPic() {
		boolean networkState = activity.isNetworkAvailable();
		if (networkState) {
		} else {
			// Without network the banner header is dropped and no request is sent.
			listViewComponent.listview.removeHeaderView(header);
			return;
		}
		// 设置请求参数
		AdvertisementPicRequest request = new AdvertisementPicRequest(
				LoginMoudle.getInstance().sessionId);
		activity.async(new IBasicAsyncTask() {

			@Override
			public void callback(Object responseBody) {

				if (responseBody == null) {
					listViewComponent.listview.removeHeaderView(header);
					return;
				}
				adevres = (AdvertisementPicResponse) responseBody;
				if (activity.isEmpty(adevres)) {
					listViewComponent.listview.removeHeaderView(header);
					return;
				}

				// An empty code returns without touching the header, unlike the other failure
				// branches.
				if (activity.isEmpty(adevres.code)) {
					return;
				}
				if (!"1".equals(adevres.code)) {
					listViewComponent.listview.removeHeaderView(header);
					return;
				}
				if (activity.isEmpty(adevres.entity)) {
					listViewComponent.listview.removeHeaderView(header);
					return;
				}

				// 将实体类取出来
				ArrayList<AdvertisementPicResponse.Entity> entity2 = adevres.entity;
				if (activity.isEmpty(entity2)) {
					listViewComponent.listview.removeHeaderView(header);
					return;
				}
				if (entity2.size() < 1) {
					listViewComponent.listview.removeHeaderView(header);
					return;
				}
				// UrlsPath gets only entities with a picture URL, while infos gets one ADInfo for
				// every entity.
				UrlsPath = new ArrayList<String[]>();
				infos = new ArrayList<ADInfo>();
				for (int i = 0; i < entity2.size(); i++) {
					if (!activity.isEmpty(entity2.get(i).picUrlPath)) {
						if (activity.isEmpty(entity2.get(i).picLinkUrlPath)) {
							entity2.get(i).picLinkUrlPath = "";
						}
						String[] Paths = new String[] {
								entity2.get(i).picUrlPath,
								entity2.get(i).picLinkUrlPath };
						UrlsPath.add(Paths);
					}

					ADInfo info = new ADInfo();
					// 年度汇总时将 type=null 替换为 type=Android
					if(!isEmpty(entity2.get(i).annualSummary)
							&&entity2.get(i).annualSummary.equals("1")){

						if(!isEmpty(entity2.get(i).picUrlPath)
						        &&entity2.get(i).picUrlPath.contains("type=null")){
						    String replace = entity2.get(i).picUrlPath.replace("type=null", "type=Android");
						    entity2.get(i).picUrlPath = replace;
                        }
                    }
					info.setUrl(entity2.get(i).picUrlPath);
					info.setUrl_link(entity2.get(i).picLinkUrlPath);
					info.setContent("图片-->" + i);
					// annualSummary "1" labels the picture as the user review item; any other or
					// empty value labels it as the top ad slot.
					if(!isEmpty(entity2.get(i).annualSummary)){
                        if(entity2.get(i).annualSummary.equals("1")){
                            info.setType("用户盘点");
                        }else{
                            info.setType("顶部广告位");
                        }
                    }else{
                        info.setType("顶部广告位");
                    }
                    infos.add(info);
				}
				// The carousel is built only when at least one ADInfo exists.
				if (infos.size()>0) {
					initialize();
				}
			}
		}, request, new AdvertisementPicService());
	}


	private void initialize() {
		// The pager fragment is looked up in the activity's fragment manager; if it is absent, the
		// carousel is left unchanged.
		cycleViewPager = (OrgCycleViewPager) 	activity.getFragmentManager()
				.findFragmentById(R.id.fragment_cycle_viewpager_content_org);
		if (cycleViewPager==null) {
			return;
		}
		views = new ArrayList<ImageView>();

		try {
			mAdCycleViewListener = new OrgCycleViewPager.ImageCycleViewListener() {
				@Override
				public void onImageClick(ADInfo info, int position, View imageView) {

					if(1 == LoginMoudle.getInstance().login_flag){
						activity.showReminderDismissContent("抱歉,您无查看权限!","#eb5959", true);
						return;
					}
					// A link opens only while the pager is cycling and the item has a non-empty
					// link; for the user review item a video title is set first.
					if (cycleViewPager.isCycle()) {
						if (!activity.isEmpty(info.getUrl_link())) {
							if (info.getType().equals("用户盘点")){
								VideoModule.getInstance().videoTitle = "2019投资人自画像";
							}
							Uri uri = Uri.parse(info.getUrl_link());
							activity.pushto(uri);
						}
					}

				}

			};
		} catch (Exception e) {
			Lg.print("Exception", e.getMessage());
		}
		// For more than one picture the views wrap with copies at both ends: infos A, B, C give
		// views C, A, B, C, A; a single picture gets one view and no cycling.
		if (infos.size()!=1) {
			views.add(ViewFactory.getImageView(activity, infos.get(infos.size() - 1).getUrl()));
			for (int i = 0; i < infos.size(); i++) {
				views.add(ViewFactory.getImageView(activity, infos.get(i).getUrl()));
			}
			views.add(ViewFactory.getImageView(activity, infos.get(0).getUrl()));
			cycleViewPager.setCycle(true);
		}else{
			views.add(ViewFactory.getImageView(activity, infos.get(0).getUrl()));
		}

		cycleViewPager.setData(views, infos, mAdCycleViewListener);
		// 设置图片自动轮播播放
		cycleViewPager.setWheel(true);
		// Pictures advance automatically every 5000 milliseconds.
		cycleViewPager.setTime(5000);
		cycleViewPager.setIndicatorCenter();// 设置指示器位置
	}
	
	
	
	
}
