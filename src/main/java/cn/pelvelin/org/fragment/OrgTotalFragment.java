/*
 * Shows a paged investor list in a pull-to-refresh ListView. Accounts whose login_flag is neither
 * 0 nor 1 also get a banner carousel header. The first load is lazy: onActivityCreated and
 * setUserVisibleHint each set a flag, and isCanLoadData calls lazyLoad once both are true. query
 * sends a page request through activity.async, and its callback replaces or appends rows in
 * dataSource, updates totalPageNum and may change the follower-count header text. advertisementPic
 * fetches banner entries, builds ADInfo objects from them and passes them to initialize, which
 * loads the carousel fragment.
 */
package cn.pelvelin.org.fragment;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.draberex.BasicApplication;
import cn.com.draberex.comp.ListViewComponent;
import cn.com.draberex.enums.CacheType;
import cn.com.draberex.net.IBasicAsyncTask;
import cn.com.draberex.tools.CacheUtil;
import cn.com.draberex.tools.Lg;
import cn.com.cninfo.ssxh.R;
import cn.syvavik.service.request.AdvertisementPicRequest;
import cn.syvavik.service.request.GetOrgTotalRequest;
import cn.syvavik.service.response.AdvertisementPicResponse;
import cn.syvavik.service.response.GetOrgTotalResponse;
import cn.syvavik.service.service.AdvertisementPicService;
import cn.syvavik.service.service.GetOrgTotalService;
import cn.pelvelin.NFragment;
import cn.pelvelin.home.LoginActivity;
import cn.pelvelin.module.LoginMoudle;
import cn.pelvelin.module.OrgModule;
import cn.pelvelin.module.VideoModule;
import cn.pelvelin.org.activity.NewOrgDetailActivity;
import cn.pelvelin.org.adapter.OrgTotalAdapter;
import cn.pelvelin.project.vo.ADInfo;
import cn.pelvelin.project.vo.OrgCycleViewPager;
import cn.pelvelin.project.vo.ViewFactory;
import cn.pelvelin.util.ConstantUtil;
import cn.pelvelin.util.SensorsUtils;
import cn.pelvelin.util.StringUtils;
import cn.pelvelin.util.ToastUtils;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;

/**
 * 投资人总览
 */
public class OrgTotalFragment extends NFragment{

	//分页的页码
	private int currentPage = 1;
	//分页总的页数
	private int totalPageNum;
	//存放数据
	private ArrayList<GetOrgTotalResponse.Entity> dataSource;
	public ListViewComponent listViewComponent;
	private OrgTotalAdapter adapter;
	//页脚
	private TextView reminderText;
	//判断页脚视图是否存在的临时量
	private boolean isadd=false;
	//判断页面是否可见
	protected boolean isVisibleToUser;
	//判断页面是否启动
	protected boolean isViewInitiated;

    private GetOrgTotalResponse myTotalResponse;

	//轮播图的相关字段
	private ArrayList<String[]> UrlsPath;
	private List<ImageView> views;
	private List<ADInfo> infos;
	/**
	 * Holds the most recent banner response; onRefersh reads its entity list to decide whether to
	 * add the header back.
	 */
	private AdvertisementPicResponse res;
    private Context context;
	//轮播图的view
	private OrgCycleViewPager cycleViewPager;
	//轮播图
	private OrgCycleViewPager.ImageCycleViewListener mAdCycleViewListener;
	//头布局
	private View header;
	//筛选关注度多少的文本框视图
	private TextView tv_orgtotal_relativelayout;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Whichever of this flag and the visibility hint arrives last triggers lazyLoad through
		// isCanLoadData.
		isViewInitiated = true;
		isCanLoadData();
	}

	/**
	 * 初始化组件
	 */
	@Override
	protected void initComp() {
		dataSource = new ArrayList<GetOrgTotalResponse.Entity>();
		// The list component wraps the container view from this fragment's layout and exposes its
		// ListView as listview.
		listViewComponent = new ListViewComponent(activity,findViewById(R.id.component_orgtotal_relativelayout));

		listViewComponent.listview.setDivider(new ColorDrawable(Color.parseColor("#f7f7f7")));
		listViewComponent.listview.setDividerHeight(activity.dip2px(0));

		adapter = new OrgTotalAdapter(activity, dataSource);
		//初始化底部视图
		listViewComponent.listview.addFooterView(createReminderView());
		listViewComponent.setAdapter(adapter);
		listViewComponent.listview.removeFooterView(reminderText);
		// Clears the component's own loading footer, which nextPage shows while a page request is
		// running.
		listViewComponent.removeFooterView();
		try {
			// The header is inflated only when login_flag is neither 0 nor 1; for other values,
			// header stays null.
			if(LoginMoudle.getInstance().login_flag!=0){
				if (1!=LoginMoudle.getInstance().login_flag) {
					header = View.inflate(activity, R.layout.hean_banner_org, null);
					listViewComponent.listview.addHeaderView(header);
					tv_orgtotal_relativelayout = (TextView) header.findViewById(R.id.tv_orgtotal_relativelayout);
					// The follower-count text uses the same condition (login_flag 3 or the "园区"
					// account type) that makes query send accattention "1".
					if (LoginMoudle.getInstance().login_flag == 3 || "园区".equals(LoginMoudle.getInstance().accType)) {
						tv_orgtotal_relativelayout.setVisibility(View.VISIBLE);
					} else {
						tv_orgtotal_relativelayout.setVisibility(View.GONE);
					}
				}
			}
		} catch (Exception e) {
			Lg.print("Exception",e.getMessage());
		}
	}

	/**
	 * 重写监听方法
	 */
	@Override
	protected void initListener() {
		listViewComponent.setListener(new ListViewComponent.IListViewComponent() {
			@Override
			public void onRefersh() {
				// Calling onComplete before returning stops the refresh indicator, which would
				// otherwise stay visible with no request running.
				if(!activity.isNetworkAvailable()) {
					listViewComponent.onComplete();
					toast("当前无网络连接");
					return;
				}
				// login_flag 1 together with cont above 4 blocks refreshing and shows the tourist
				// reminder instead.
				if (1==LoginMoudle.getInstance().login_flag&&LoginMoudle.getInstance().cont>4) {
					activity.showTouristReminderContent();
					listViewComponent.onComplete();
					return;
				}
				// A refresh restarts at page 1 and drops the end-of-list footer so that paging can
				// continue after it.
				currentPage = 1;
				if (null!=reminderText&&isadd) {
					listViewComponent.listview.removeFooterView(reminderText);
					isadd=false;
				}
				if(LoginMoudle.getInstance().login_flag!=0){
					if (1!=LoginMoudle.getInstance().login_flag) {
						// advertisementPic is asynchronous, so the res checked just below holds
						// whatever the last completed banner callback stored. If res is still
						// null, the exception is logged and the header is not added back here.
						listViewComponent.listview.removeHeaderView(header);
						advertisementPic();
						try {
							if (res.entity.size()>0) {
								listViewComponent.listview.addHeaderView(header);
							}
						} catch (Exception e) {
							Lg.print("Exception",e.getMessage());
						}
					}
				}
				// isClean is true, so the callback clears the old rows before adding page 1.
				query(currentPage, true,CacheType.DEFAULT_NET);
			}
			@Override
			public void nextPage() {
				if(!activity.isNetworkAvailable()) {
					toast("当前无网络连接");
					return;
				}
				if (1==LoginMoudle.getInstance().login_flag&&LoginMoudle.getInstance().cont>4) {
					activity.showTouristReminderContent();
					return;
				}
				// Example: with totalPageNum 3 and currentPage 3, the counter becomes 4, which
				// exceeds 3. The "没有更多内容" footer is then added once, guarded by isadd, and no
				// request is sent.
				currentPage++;
				if(currentPage > totalPageNum) {
					if (!isadd) {
						listViewComponent.listview.addFooterView(createReminderView());
						isadd=true;
					}
					return;
				}
				// Shows the component's loading footer; the query callback removes it when isClean
				// is false.
				listViewComponent.addFooterView();
				listViewComponent.listview.setSelection(listViewComponent.listview.getBottom());
				query(currentPage, false,CacheType.DEFAULT_NET);
			}
		});

		//点击listview条目进入投资人详情页面
		listViewComponent.listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Header rows count as list positions, so they are subtracted. With the banner
				// header present, tapped position 1 becomes data index 0. A tap on a footer gives
				// an index of dataSource.size() or more, which the range check below filters out.
				position = position - listViewComponent.listview.getHeaderViewsCount();
				if (position < dataSource.size()&&position>=0) {
					// login_flag 1 never opens the detail screen; it shows the no-permission
					// reminder instead.
					if(LoginMoudle.getInstance().login_flag == 1){
						activity.showReminderDismissContent("抱歉,您无查看权限!",
								"#eb5959", true);
						SensorsDataAutoTrackHelper.trackListView(parent,view,position);
						return;
					}

					// OrgId and OrgSendId both receive the same accID before the detail activity
					// is pushed.
					OrgModule.getInstance().OrgId=dataSource.get(position).accID;
					OrgModule.getInstance().OrgSendId=dataSource.get(position).accID;
					// The detail screen opens only when checkapprovalStatus returns false.
					if (!ToastUtils.checkapprovalStatus(activity)) {
						try {
							SensorsUtils.track(dataSource.get(position).accID, ConstantUtil.SENSORS_URL + "investor-allList");
						} catch (JSONException e) {
							e.printStackTrace();
						}
						activity.pushActivity(NewOrgDetailActivity.class);
					}
				}
				// The analytics call gets the header-adjusted position, including for taps outside
				// the data range.
				SensorsDataAutoTrackHelper.trackListView(parent,view,position);
			}
		});
	}

	@Override
	protected void initData() {
		// Only the banner is requested here; the list itself is first loaded by lazyLoad.
		if (1!=LoginMoudle.getInstance().login_flag) {
			advertisementPic();
		}
	}

	public void isCanLoadData() {
		// Both flags are cleared after loading. isViewInitiated stays false from then on, so later
		// visibility changes do not reload the list.
		if(isViewInitiated&& isVisibleToUser){
			lazyLoad();
			isViewInitiated = false;
			isVisibleToUser = false;
		}
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		this.isVisibleToUser = isVisibleToUser;
		if(isVisibleToUser){
			isCanLoadData();
		}
	}

	public void lazyLoad() {
		currentPage = 1;
		if (null!=reminderText&&isadd) {
			listViewComponent.listview.removeFooterView(reminderText);
			isadd=false;
		}
		// The first load uses DEFAULT_CACHE_NET, while pull-to-refresh and paging pass
		// DEFAULT_NET.
		query(currentPage, true, CacheType.DEFAULT_CACHE_NET);
	}

	/**
	 * 获取数据的方法
	 */
	protected void query(int p,final boolean isClean, CacheType cacheType) {
		// If encryption throws, entry stays null and the request is still built with it.
		String entry = null;
		try {
			entry = StringUtils.getEncrypt("1003",LoginMoudle.getInstance().imei, "", "");
		} catch (Exception e) {
			Lg.print("Exception",e.getMessage());
		}
		// accattention is "1" for login_flag 3 or the "園区"-style account type "园区", and "0" for
		// every other account.
		String accattention="0";
		if (LoginMoudle.getInstance().login_flag==3||"园区".equals(LoginMoudle.getInstance().accType)) {
			accattention="1";//用户级别高就传入1
		}
		GetOrgTotalRequest request = new GetOrgTotalRequest(LoginMoudle.getInstance().sessionId,entry,accattention);
		// The page number comes from the currentPage field, which lazyLoad, onRefersh and nextPage
		// set before calling.
		request.setPageNum(currentPage);
		activity.async(new IBasicAsyncTask() {

			@Override
			public void callback(Object obj) {
				// The refresh indicator and progress bar are cleared first, so every outcome
				// below, including a null result, ends them.
				listViewComponent.onComplete();
				activity.hiddenProgressBar();
				if ("投资人".equals(LoginMoudle.getInstance().accType)||"园区".equals(LoginMoudle.getInstance().accType)) {
					// The current time is cached under "org_total_updated_time" only for the "投资人"
					// and "园区" account types.
					CacheUtil.saveObject("org_total_updated_time", new Date().getTime());
				}
				if(!isClean) {
					listViewComponent.removeFooterView();
				}
				if(obj == null) {
					if(!isClean) {
						// A failed page load rolls the counter back, so the next scroll asks for
						// the same page again. Example: page 3 fails, currentPage returns to 2,
						// and the next nextPage requests 3.
						currentPage--;
					}
					activity.toast(R.string.network_null);
					return;
				}
				GetOrgTotalResponse response = (GetOrgTotalResponse)obj;
				//檢查是否登陸
				if(!activity.checkLogin(response.code, response.message)){
					if(!isClean) {
						currentPage--;
					}
					if (LoginMoudle.getInstance().cont>4) {
						activity.showTouristReminderContent();
					}
					return;
				}

				// An empty totalPageNum becomes 0, so the next nextPage call adds the end footer.
				// An unparsable value leaves the previous total in place.
				if("".equals(response.page.totalPageNum)) {
					totalPageNum = 0;
				} else {
					try {
						totalPageNum = Integer.parseInt(response.page.totalPageNum);
					}catch (NumberFormatException e) {
						Lg.print("Exception",e.getMessage());
					}
				}
				if (LoginMoudle.getInstance().login_flag==3|| "园区".equals(LoginMoudle.getInstance().accType)) {
					try {
						// An empty or "0" totalNum hides the header text and shows the
						// no-followers message in the footer instead. isadd is set so that the
						// next refresh removes that footer.
						if (activity.isEmpty(response.page.totalNum)) {
							tv_orgtotal_relativelayout.setText("暂时没有投资人关注您的项目");
							tv_orgtotal_relativelayout.setVisibility(View.GONE);
							reminderText.setText("暂时没有投资人关注您的项目");
							listViewComponent.listview.addFooterView(createReminderView());
							isadd=true;
						} else if("0".equals(response.page.totalNum)){
							tv_orgtotal_relativelayout.setText("暂时没有投资人关注您的项目");
							tv_orgtotal_relativelayout.setVisibility(View.GONE);
							reminderText.setText("暂时没有投资人关注您的项目");
							listViewComponent.listview.addFooterView(createReminderView());
							isadd=true;
						} else {
							tv_orgtotal_relativelayout.setText("关注您的项目的投资人有"+response.page.totalNum+"人");
							tv_orgtotal_relativelayout.setVisibility(View.VISIBLE);
						}
					} catch (Exception e) {
						Lg.print("Exception",e.getMessage());
					}
				}
				// Clearing happens only after the login check, and only for page-1 loads.
				if(isClean) {
					dataSource.clear();
				}
				// Only code "1" appends rows. Any other code keeps the existing rows, rolls back a
				// paging request and shows the server message.
				if("1".equals(response.code)) {
					dataSource.addAll(response.entity);
					adapter.setList(dataSource);
					// orgsize_tol receives the total number of rows loaded so far across all
					// pages, not the size of this page.
					OrgModule.getInstance().orgsize_tol = dataSource.size();
				} else {
					if(!isClean) {
						currentPage--;
					}
					adapter.setList(dataSource);
					activity.toast(response.message);
				}

			}
		},request,new GetOrgTotalService(),cacheType);
	}

	/**
	 * 创建一个页脚
	 */
	private View createReminderView() {
		// A single TextView instance is created and reused, so removeFooterView(reminderText)
		// matches every earlier addFooterView(createReminderView()).
		if(reminderText == null) {

			reminderText = new TextView(activity);
			AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
			reminderText.setLayoutParams(layoutParams);
			reminderText.setText("没有更多内容");
			reminderText.setTextSize(14);
			reminderText.setTextColor(Color.parseColor("#a0a0a0"));
			reminderText.setGravity(Gravity.CENTER);
			reminderText.setPadding(0, activity.dip2px(10), 0, activity.dip2px(10));
		}
		return reminderText;
	}

	private void advertisementPic() {//初始化首页头部轮播广告==========
		// The callback checks the result step by step: null, empty response, code not "1", empty
		// entity list. Most of these failures remove the header, but an empty code returns without
		// removing it.
		AdvertisementPicRequest advertisementPicRequest=new AdvertisementPicRequest(LoginMoudle.getInstance().sessionId);
		activity.async(new IBasicAsyncTask() {
			@Override
			public void callback(Object obj) {
				if(obj==null) {
					listViewComponent.listview.removeHeaderView(header);
					return;
				}
				res=(AdvertisementPicResponse)obj;
				if(!activity.isEmpty(res)){
					if(!activity.isEmpty(res.code)){
						if("1".equals(res.code)){
							if(!activity.isEmpty(res.entity)){
								ArrayList<AdvertisementPicResponse.Entity> adslist=res.entity;
								if(!activity.isEmpty(adslist)){
									// An entry with a picture URL adds a (picture, link) pair to
									// UrlsPath, and an empty link is stored as "". An ADInfo is
									// built for each entry, including entries without a picture
									// URL.
									if(adslist.size()>=1){//轮播图的张数
										UrlsPath=new ArrayList<String[]>();
										infos=new ArrayList<ADInfo>();
										for (int i = 0; i <adslist.size() ; i++) {
											//获得图片的urls跳转链接
											if(!activity.isEmpty(adslist.get(i).picUrlPath)){
												if(activity.isEmpty(adslist.get(i).picLinkUrlPath)){
													adslist.get(i).picLinkUrlPath="";
												}
												String[] strs={adslist.get(i).picUrlPath,adslist.get(i).picLinkUrlPath};
												//获得图片的url
												UrlsPath.add(strs);
											}
											ADInfo infotmp=new ADInfo();
											//用户盘点的轮播图标识为1
											if (!isEmpty(adslist.get(i).annualSummary)
													&& adslist.get(i).annualSummary.equals("1")
													&& !isEmpty(adslist.get(i).picUrlPath)
													&& adslist.get(i).picUrlPath.contains("type=null")) {
												adslist.get(i).picUrlPath
														= adslist.get(i).picUrlPath
														.replace("type=null", "type=Android");
											}
											infotmp.setUrl(adslist.get(i).picUrlPath);
											//获得图片的url跳转链接
											infotmp.setUrl_link(adslist.get(i).picLinkUrlPath);
											infotmp.setContent("图片-->"+i);
											//用户盘点的轮播图标识为1
											if (!isEmpty(adslist.get(i).annualSummary)) {
												if (adslist.get(i).annualSummary.equals("1")) {
													infotmp.setType("用户盘点");
												} else {
													infotmp.setType("顶部广告位");
												}
											} else {
												infotmp.setType("顶部广告位");
											}
											infos.add(infotmp);
										}
										// This check is true whenever adslist has at least one
										// entry, since an ADInfo is added for every entry.
										if (infos.size()>0) {
											initialize();
										}
									} else {
										listViewComponent.listview.removeHeaderView(header);
									}
								} else {
									listViewComponent.listview.removeHeaderView(header);
								}
							} else {
								listViewComponent.listview.removeHeaderView(header);
							}
						} else {
							listViewComponent.listview.removeHeaderView(header);
						}
					}
				} else {
					listViewComponent.listview.removeHeaderView(header);
				}
			}
		}, advertisementPicRequest,new AdvertisementPicService());
	}

	private void initialize() {
		// get FragmentManager
		cycleViewPager = (OrgCycleViewPager) activity.getFragmentManager()
				.findFragmentById(R.id.fragment_cycle_viewpager_content_org);
		if (null!=cycleViewPager) {
			views = new ArrayList<ImageView>();
			// 点击事件
			try {
				mAdCycleViewListener = new OrgCycleViewPager.ImageCycleViewListener() {
					@Override
					public void onImageClick(ADInfo info,
											 int position, View imageView) {
						// For login_flag 1, a non-"用户盘点" image shows the no-permission reminder. A
						// "用户盘点" image with a link, in cycle mode, finishes all activities and
						// opens LoginActivity.
						if (LoginMoudle.getInstance().login_flag == 1) {
							if (!info.getType().equals("用户盘点")) {
								activity.showReminderDismissContent("抱歉,您无查看权限!",
										"#eb5959", true);
							} else {
								if (cycleViewPager.isCycle() && !activity.isEmpty(info.getUrl_link())) {
									if (info.getType().equals("用户盘点")) {
										BasicApplication.finishAllActivity();
										activity.pushActivity(LoginActivity.class,true);
									}
								}
							}
							return;
						}
						// Other users open the link only when isCycle() is true; initialize sets
						// cycle mode only when there is more than one image.
						if (cycleViewPager.isCycle()) {
							if (!activity.isEmpty(info.getUrl_link())) {
								if (info.getType().equals("用户盘点"))
									VideoModule.getInstance().videoTitle = "2019投资人自画像";
								Uri uri = Uri.parse(info.getUrl_link());
								activity.pushto(uri);
							}
						}
					}
				};
			}catch (Exception e) {
				Lg.print("Exception",e.getMessage());
			}

			// Padding the list lets the carousel wrap around: the last image is placed first and
			// the first image last. Example: infos A, B, C give views C, A, B, C, A, which is five
			// views for three entries.
			if (infos.size()!=1) {
				// 将最后一个ImageView添加进来
				views.add(ViewFactory.getImageView(activity, infos.get(infos.size() - 1).getUrl()));
				for (int i = 0; i < infos.size(); i++) {
					views.add(ViewFactory.getImageView(activity, infos.get(i).getUrl()));
				}
				// 将第一个ImageView添加进来
				views.add(ViewFactory.getImageView(activity, infos.get(0).getUrl()));

				// 设置循环，在调用setData方法前调用
				cycleViewPager.setCycle(true);
			} else {
				// With a single entry, only one view is added and cycle mode is not enabled.
				views.add(ViewFactory.getImageView(activity, infos.get(0).getUrl()));
			}
			// 设置轮播
			cycleViewPager.setData(views, infos, mAdCycleViewListener);
			//设置轮播
			cycleViewPager.setWheel(true);

			// 设置轮播时间
			cycleViewPager.setTime(5000);
			//设置圆点指示图标组居中显示
			cycleViewPager.setIndicatorCenter();
		}
	}

	@Override
	protected int create() {
		// The layout returned here must contain component_orgtotal_relativelayout, which initComp
		// looks up.
		return R.layout.component_orgtotal;
	}

}
