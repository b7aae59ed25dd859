/*
 * Builds a scrolling home screen as one RecyclerView whose whole content is a fixed stack of
 * eleven inflated header views, then fills those headers from one main-page response. initComp
 * inflates every header and stores its widgets in fields, and the per-section setters that show()
 * calls later use those fields without null checks, so initComp must have run before any result
 * arrives. initData and pull-to-refresh both go through getMainPage, which runs the request
 * asynchronously and passes the result to show(). show() sets each section's visibility from its
 * list size and hands the list to a setter. Taps mostly write the chosen item into shared module
 * singletons such as ProjectModule, VideoModule and LoginMoudle before opening another activity,
 * and separate requests report tile, banner and section clicks whose responses are only logged.
 */
package cn.pelvelin.home;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.util.TypedValue;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.viewpager.widget.ViewPager;

import cn.com.draberex.BasicApplication;
import cn.com.draberex.enums.CacheType;
import cn.com.draberex.net.IBasicAsyncTask;
import cn.com.draberex.tools.CacheUtil;
import cn.com.draberex.tools.Lg;
import cn.com.cninfo.ssxh.R;
import cn.com.view.shimmer.ShimmerRecyclerView;
import cn.syvavik.service.UrlMgr;
import cn.syvavik.service.request.GetAddressCSRequest;
import cn.syvavik.service.request.GetBannerPicViewRegRequest;
import cn.syvavik.service.request.GetMainPageRequest;
import cn.syvavik.service.request.GetUserMiddleTabRequest;
import cn.syvavik.service.request.MainPageBuryingPointRequest;
import cn.syvavik.service.response.GetAddressCSResponse;
import cn.syvavik.service.response.GetMainPageResponse;
import cn.syvavik.service.response.UserBottomTabResponse;
import cn.syvavik.service.service.GetAddressCSService;
import cn.syvavik.service.service.GetBannerPicViewRegService;
import cn.syvavik.service.service.GetMainPageService;
import cn.syvavik.service.service.GetUserMiddleTabService;
import cn.syvavik.service.service.MainPageBuryingPointService;
import cn.pelvelin.NFragment;
import cn.pelvelin.match.activity.MatchActivity;
import cn.pelvelin.module.LoginMoudle;
import cn.pelvelin.module.ProjectModule;
import cn.pelvelin.module.SearchModule;
import cn.pelvelin.module.VideoModule;
import cn.pelvelin.module.VnexOrgModule;
import cn.pelvelin.project.vo.ADInfo;
import cn.pelvelin.project.vo.CycleViewPager;
import cn.pelvelin.project.vo.ViewFactory;
import cn.pelvelin.shzz.activity.SHZZListActActivity;
import cn.pelvelin.topfragment.activity.ActivityListActivity;
import cn.pelvelin.topfragment.activity.CntNewsActivity;
import cn.pelvelin.topfragment.activity.HotScinsparkActivity;
import cn.pelvelin.topfragment.activity.MoreHotProjectActivity;
import cn.pelvelin.topfragment.activity.NewProalbumActivity;
import cn.pelvelin.topfragment.activity.TradeAlbumDetailActivity;
import cn.pelvelin.topfragment.adapter.HotproAdapter;
import cn.pelvelin.topfragment.adapter.MainPageFragmentAdapter;
import cn.pelvelin.topfragment.adapter.MatchingProjectenpAdapter;
import cn.pelvelin.topfragment.adapter.NewproAdapter;
import cn.pelvelin.topfragment.adapter.OutMatchingProjectenpAdapter;
import cn.pelvelin.topfragment.fragment.InSideProjectFragment;
import cn.pelvelin.topfragment.widget.BannerView.BannerView;
import cn.pelvelin.topfragment.widget.HorizontalListView;
import cn.pelvelin.topfragment.widget.PullToRefreshScrollView.PullToRefreshBase;
import cn.pelvelin.topfragment.widget.PullToRefreshScrollView.PullToRefreshScrollView;
import cn.pelvelin.topfragment.widget.RCRelativeLayout;
import cn.pelvelin.topfragment.widget.TopFragmentPagerSlidingTabStrip;
import cn.pelvelin.topfragment.widget.ViewPagerForScrollView;
import cn.pelvelin.util.ConstantUtil;
import cn.pelvelin.util.ImageLoadUtil;
import cn.pelvelin.util.SensorsUtils;
import cn.pelvelin.video.activity.NewVideoDetailActivity;
import cn.pelvelin.video.view.ListViewForScrollView;
import cn.pelvelin.vnextproject.activity.VnextProActivity;
import cn.pelvelin.vnextproject.adapter.OutSideproPagerAdapter;
import cn.pelvelin.vnextproject.fragment.OutSideProjectFragment;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.json.JSONException;

/**
 * Overrides the NFragment hooks initComp, initListener, initData and create; the activity field
 * and the async, toast, isEmpty, checkLogin and pushActivity calls used throughout are not
 * declared here and come from that base class.
 */
public class MainPageFragment extends NFragment {
	/**
	 * A fresh adapter and click listener are set on each strip whenever show() gets a non-empty
	 * list, so a tap always indexes the list from the latest response.
	 */
	private HorizontalListView hotpro_listview,newpro_listview;//热门项目列表
	/**
	 * Domestic matching-project list used by the single-list layout; it is hidden whenever
	 * setMatchingProjectenp picks the two-tab pager layout.
	 */
	private ListViewForScrollView matchpro;
	/**
	 * The top carousel is looked up in the activity's fragment manager rather than inflated here,
	 * so it can be null; initialize() then skips all carousel setup.
	 */
	@SuppressWarnings("deprecation")
	private CycleViewPager cycleViewPager;//滚动广告
	/**
	 * Section containers, item slots and 'more' rows. All are assigned in the getXxxHeaderView
	 * methods, and show() and the setters assume they are already set.
	 */
	private RelativeLayout proalbum,morehotpro,outpro,scinsparkalbum_more,cntnews,rl_outSidepro_matchpro_protopfragment,
	filter,hotscinspark,shzz_protopfragment_rl,rl_matchpro_protopfragment_rl,rl_matchpro_protopfragment_rl2,rl_fragment_totproject_cycle_viewpager_content,
	activitylist_item1,activitylist_item2,rl_activitylist_content,hotpro_include_content,newpro_include_content_rl,industry_include_content,
	industry_include_item1,industry_include_item2,industry_include_item3,industry_include_item4;
 	/**
 	 * Four item slots per album section. The two-slot setters write only items 1 and 2, and the
 	 * second row holding items 3 and 4 is hidden for those cases.
 	 */
 	private LinearLayout album_mechanism_item1,album_mechanism_item2,album_mechanism_item3,album_mechanism_item4,newpro_content,
 	ll_activitylist_content,ll_album_mechanism_content,ll_album_include_content2,ll_industry_include_content,ll_industry_include_content2;
 	/**
 	 * Outer containers for the hot-project and matching sections; setting them to GONE hides the
 	 * whole section, heading included.
 	 */
 	private LinearLayout hotpro_include_content_ll,matchpro_protopfragment_ll;
 	/**
 	 * Host list for every header; its shimmer placeholder stays up until the first show() call,
 	 * whatever that result holds.
 	 */
 	private ShimmerRecyclerView rv_mainpage;
 	/**
 	 * Match advert tile; its visibility follows the response's matchShow field and is left
 	 * unchanged when that field is empty.
 	 */
 	private RCRelativeLayout rc_matchad;
 	private List<GetMainPageResponse.Entity> data;
 	/**
 	 * Image views for the carousel, replaced by a new list on each initialize() call.
 	 */
 	private List<ImageView> views;
 	/**
 	 * Pull-to-refresh wrapper. Its refresh animation is ended from show(), or at once when there
 	 * is no network.
 	 */
 	private PullToRefreshScrollView refreshScrollView;
 	
 	/**
 	 * ishasAd is true only after setBannerList finds album advert entries, and it gates
 	 * auto-scroll in onPause and onResume. onRefresh marks a pull-to-refresh in flight so that
 	 * show() can end the animation exactly once.
 	 */
 	private boolean ishasAd=false,onRefresh=false,noCache=false;
	/**
	 * Both lists are replaced on each setBannerList call. infos gets one ADInfo per platform "50"
	 * entry and drives the carousel, and UrlsPath gets an image-path and link pair for each such
	 * entry that has an image.
	 */
	private List<ADInfo> infos;
	private ArrayList<String[]> UrlsPath;
	/**
	 * Tab strip and pager for the two-tab matching layout. The strip is styled once in
	 * getMatchProHeaderView, and the pager gets a new adapter on every setOutsideProjectenpList
	 * call.
	 */
	private TopFragmentPagerSlidingTabStrip tabs;
	private ViewPagerForScrollView outSideproPager;
	/**
	 * Child fragments of the matching pager, rebuilt together with the adapter each time the
	 * two-tab layout is filled.
	 */
	private List<NFragment> NFragmentlist;
	private InSideProjectFragment insidepro;
	private OutSideProjectFragment outsidepro;
	private OutSideproPagerAdapter outSideproPagerAdapter;
	private Button search;
	
	/**
	 * Adapter whose header views make up the whole page; headers are added only once, in initComp,
	 * in the order they appear on screen.
	 */
	private MainPageFragmentAdapter adapters;
	
	private BannerView banner_ad_album_industry;//项目专辑广告位
	/**
	 * Sets up the list with a vertical layout manager and this adapter, then adds the eleven
	 * headers. Each getXxxHeaderView call inflates its layout against the list without attaching
	 * it, and it caches the widgets that later setters fill, so this must run before any response
	 * is shown.
	 */
	@Override
	protected void initComp() {
		refreshScrollView = (PullToRefreshScrollView) findViewById(R.id.refreshScrollView);
		search =  findViewById(R.id.et_projectscreening);
		filter =  findViewById(R.id.rl_filter_protopfragment_iv);

		rv_mainpage = findViewById(R.id.rv_mainpage);
		rv_mainpage.setLayoutManager(new LinearLayoutManager(activity));
		adapters = new MainPageFragmentAdapter(activity);
		rv_mainpage.setAdapter(adapters);

		rv_mainpage.setFocusableInTouchMode(false);
		rv_mainpage.requestFocus();

		adapters.addHeaderView(getBannerHeaderView());
		adapters.addHeaderView(getButtopmHeaderView());
		adapters.addHeaderView(getHotProHeaderView());
		adapters.addHeaderView(getMatchHeaderView());
		adapters.addHeaderView(getActListHeaderView());
		adapters.addHeaderView(getNewProHeaderView());
		adapters.addHeaderView(getADBannerHeaderView());
		adapters.addHeaderView(getTradeProjectAlbumListHeaderView());
		adapters.addHeaderView(getScinsparkProjectAlbumListHeaderView());
		adapters.addHeaderView(getMatchProHeaderView());
		adapters.addHeaderView(getSeeMoreHeaderView());

	}

	/**
	 * Registers pull-to-refresh and the two search entry points; the header click listeners are
	 * registered inside the header builders instead.
	 */
	@Override
	protected void initListener() {
		/**
		 * 刷新
		 */
        refreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<NestedScrollView>() {
			@Override
			public void onRefresh(PullToRefreshBase<NestedScrollView> refreshView) {
					// A refresh hits the network (DEFAULT_NET) only when a connection exists.
					// Otherwise the pull animation is ended here and onRefresh is cleared, because
					// no show() call will come to end it.
					if(activity.isNetworkAvailable()){
						onRefresh=true;
						getMainPage(CacheType.DEFAULT_NET);
					}else{
						activity.toast("当前没有网络连接");
						refreshScrollView.onRefreshComplete();
						onRefresh=false;
					}
			}
		});
		// Both the search bar and the filter icon lead to getDataColumns. Only the search bar
		// first sends a click-track event, and a JSONException from that is only printed, so
		// navigation still happens.
		search.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				try {
					SensorsUtils.ClickTrack("index-search",ConstantUtil.SENSORS_URL+"index-search");
				} catch (JSONException e1) {
					e1.printStackTrace();
				}
				getDataColumns();
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});

		filter.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				getDataColumns();
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		
	}

	/**
	 * The first load uses DEFAULT_CACHE_NET, unlike the refresh path's DEFAULT_NET. That cache
	 * type is passed to async and on to show().
	 */
	@Override
	protected void initData() {
		data=new ArrayList<GetMainPageResponse.Entity>();
		activity.getNewTrade();
		getMainPage(CacheType.DEFAULT_CACHE_NET);


	}
	
	/**
	 * Stops the album advert banner only if setBannerList populated it. Before the first response
	 * ishasAd is false, so pause and resume do nothing.
	 */
	@Override
	public void onPause() {
		super.onPause();
		if(ishasAd){
			banner_ad_album_industry.stopAutoScroll();
		}
	}
	
	/**
	 * Restarts auto-scroll to match the stop in onPause, under the same ishasAd condition.
	 */
	@Override
	public void onResume() {
		super.onResume();
		if(ishasAd){
			banner_ad_album_industry.startAutoScroll();
		}
	}

	/**
	 * The inflated header holds only the carousel's container. The carousel fragment is found by
	 * id in the activity's fragment manager and is null if no such fragment is there.
	 */
	private View getBannerHeaderView() {
		View view = getLayoutInflater().inflate(R.layout.lay_topfragment_topbanner, rv_mainpage, false);
		rl_fragment_totproject_cycle_viewpager_content = view.findViewById(R.id.rl_fragment_totproject_cycle_viewpager_content);
		cycleViewPager = (CycleViewPager) activity.getFragmentManager().findFragmentById(R.id.fragment_totproject_cycle_viewpager_content);
		return view;
	}

	/**
	 * Builds the six navigation tiles. Most tiles send a click-track event, open their screen and
	 * report their tab name through getUserMiddleTab; the outside-project and shzz tiles only open
	 * their activity.
	 */
	private View getButtopmHeaderView() {
		View view = getLayoutInflater().inflate(R.layout.lay_topfragment_topbottom, rv_mainpage, false);
		morehotpro = view.findViewById(R.id.morehotpro_protopfragment_rl);
		outpro =  view.findViewById(R.id.outsidepro_protopfragment_rl);
		proalbum =  view.findViewById(R.id.proalbum_protopfragment_rl);
		cntnews =  view.findViewById(R.id.cntnews_protopfragment_rl);
		shzz_protopfragment_rl =  view.findViewById(R.id.shzz_protopfragment_rl);
		hotscinspark =  view.findViewById(R.id.hotscinspark_protopfragment_rl);

		morehotpro.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					SensorsUtils.ClickTrack("index-hotProject",ConstantUtil.SENSORS_URL+"index-hotProject");
				} catch (JSONException e1) {
					e1.printStackTrace();
				}
				// FROMMAIN is set to false by these tiles and to true by the section 'more' links
				// before they open the same screens. It is a static flag, so it must be written
				// before pushActivity.
				ConstantUtil.FROMMAIN=false;
				pushActivity(MoreHotProjectActivity.class);
				getUserMiddleTab("热门项目");
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});

		proalbum.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					SensorsUtils.ClickTrack("index-projectAlbum",ConstantUtil.SENSORS_URL+"index-projectAlbum");
				} catch (JSONException e1) {
					e1.printStackTrace();
				}
				ConstantUtil.FROMMAIN=false;
				pushActivity(NewProalbumActivity.class);
				getUserMiddleTab("项目专辑");
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});

		// Opens VnextProActivity directly, like the 'see more' row's default listener.
		outpro.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				pushActivity(VnextProActivity.class);
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});

		shzz_protopfragment_rl.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				pushActivity(SHZZListActActivity.class);
				SensorsDataAutoTrackHelper.trackViewOnClick(arg0);
			}
		});


		// News and recommended-unit tiles send their track event and tab report but leave FROMMAIN
		// unchanged.
		cntnews.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					SensorsUtils.ClickTrack("news",ConstantUtil.SENSORS_URL+"news");
				} catch (JSONException e1) {
					e1.printStackTrace();
				}
				pushActivity(CntNewsActivity.class);
				getUserMiddleTab("市场资讯");
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});

		hotscinspark.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					SensorsUtils.ClickTrack("recommendedUnit",ConstantUtil.SENSORS_URL+"recommendedUnit");
				} catch (JSONException e1) {
					e1.printStackTrace();
				}
				pushActivity(HotScinsparkActivity.class);
				getUserMiddleTab("推荐单位");
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		return view;
}

	/**
	 * Builds the hot-project strip. Its 'more' row reports section code 1, sets FROMMAIN to true
	 * and opens the same screen as the hot-project tile.
	 */
	private View getHotProHeaderView() {
		View view = getLayoutInflater().inflate(R.layout.lay_topfragment_hotpro, rv_mainpage, false);
		hotpro_include_content_ll = view.findViewById(R.id.hotpro_include_content_ll);
		hotpro_include_content =  view.findViewById(R.id.hotpro_include_content);
		hotpro_listview = (HorizontalListView) view.findViewById(R.id.hotpro_listview);
		hotpro_include_content.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					SensorsUtils.ClickTrack("index-hotProject-more",ConstantUtil.SENSORS_URL+"index-hotProject-more");
				} catch (JSONException e1) {
					e1.printStackTrace();
				}
				// Section codes sent to mainPageBuryingPoint in this class: 1 hot-project more, 2
				// new-project more, 3 trade-album more, 4 scinspark-album more, 5 matching-project
				// more.
				mainPageBuryingPoint(1);
				ConstantUtil.FROMMAIN=true;
				pushActivity(MoreHotProjectActivity.class);
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		return view;
	}

	/**
	 * Activity section with two fixed slots filled by setActivityList; its 'more' row opens
	 * ActivityListActivity with no burying-point call.
	 */
	private View getActListHeaderView() {
		View view = getLayoutInflater().inflate(R.layout.lay_topfragment_activitylist, rv_mainpage, false);

		ll_activitylist_content = view.findViewById(R.id.ll_activitylist_content);
		rl_activitylist_content =  view.findViewById(R.id.rl_activitylist_content);
		activitylist_item1 =  view.findViewById(R.id.activitylist_item1);
		activitylist_item2 =  view.findViewById(R.id.activitylist_item2);
		rl_activitylist_content.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					SensorsUtils.ClickTrack("index-trainingAlbum-more",ConstantUtil.SENSORS_URL+"index-trainingAlbum-more");
				} catch (JSONException e1) {
					e1.printStackTrace();
				}
				pushActivity(ActivityListActivity.class);
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});

		return view;
	}

	/**
	 * A tap on the match advert starts getAddressCS first. That request may update
	 * VideoModule.getAddressCS only after MatchActivity has already been pushed, and the tab
	 * report is sent last.
	 */
	private View getMatchHeaderView() {
		View view = getLayoutInflater().inflate(R.layout.lay_topfragment_matchad, rv_mainpage, false);
		rc_matchad =  view.findViewById(R.id.rc_matchad);
		rc_matchad.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				getAddressCS();
				pushActivity(MatchActivity.class);
				getUserMiddleTab("2018创赛");
				SensorsDataAutoTrackHelper.trackViewOnClick(arg0);
			}
		});

		return view;
	}

	/**
	 * The new-project 'more' row opens no activity itself. It broadcasts the
	 * matchingProjectenpList action, the same action the matching section's 'see more' row sends
	 * for flag 0.
	 */
	private View getNewProHeaderView() {
		View view = getLayoutInflater().inflate(R.layout.lay_topfragment_newpro, rv_mainpage, false);
		newpro_listview =  view.findViewById(R.id.newpro_listview);
		newpro_content = view.findViewById(R.id.newpro_include_content);
		newpro_include_content_rl = view.findViewById(R.id.newpro_include_content_rl);
		newpro_include_content_rl.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					SensorsUtils.ClickTrack("index-newProject-more",ConstantUtil.SENSORS_URL+"index-newProject-more");
				} catch (JSONException e1) {
					e1.printStackTrace();
				}
				ConstantUtil.FROMMAIN=true;
				mainPageBuryingPoint(2);
				activity.sendBroadcast(new Intent("matchingProjectenpList"));
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		return view;
	}

	/**
	 * Album advert banner; it is filled and started by setAd, and it is hidden when the response
	 * has no platform "110" entries.
	 */
	private View getADBannerHeaderView() {
		View view =getLayoutInflater().inflate(R.layout.lay_topfragment_adbanner, rv_mainpage, false);
		banner_ad_album_industry = view.findViewById(R.id.banner_ad_album_industry);
		return view;
	}

	/**
	 * Trade-album section with up to two rows of two slots. Its 'more' row opens
	 * NewProalbumActivity with PAGENUM 0, and the scinspark section's row uses PAGENUM 1, which
	 * tells the two entry points apart.
	 */
	private View getTradeProjectAlbumListHeaderView() {
		View view = getLayoutInflater().inflate(R.layout.lay_topfragment_industryinclude, rv_mainpage, false);
		ll_industry_include_content = view.findViewById(R.id.ll_industry_include_content);
		ll_industry_include_content2 = view.findViewById(R.id.ll_industry_include_content2);//第二行专辑
		industry_include_content = view.findViewById(R.id.rl_industry_include_content);
		industry_include_item1 =  view.findViewById(R.id.industry_include_item1);
		industry_include_item2 =  view.findViewById(R.id.industry_include_item2);
		industry_include_item3 =  view.findViewById(R.id.industry_include_item3);
		industry_include_item4 =  view.findViewById(R.id.industry_include_item4);
		industry_include_content.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					SensorsUtils.ClickTrack("index-industryAlbum-more",ConstantUtil.SENSORS_URL+"index-industryAlbum-more");
				} catch (JSONException e1) {
					e1.printStackTrace();
				}
				ConstantUtil.FROMMAIN=true;
				mainPageBuryingPoint(3);
				pushActivity(NewProalbumActivity.class);
				ConstantUtil.PAGENUM=0;
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		return view;
	}

	/**
	 * Scinspark-album section, built like the trade-album section; its 'more' row sends section
	 * code 4 and sets PAGENUM to 1.
	 */
	private View getScinsparkProjectAlbumListHeaderView() {
		View view = getLayoutInflater().inflate(R.layout.lay_topfragment_albummechanism, rv_mainpage, false);
		ll_album_mechanism_content = view.findViewById(R.id.ll_album_mechanism_content);
		ll_album_include_content2 = view.findViewById(R.id.ll_album_include_content2);//第二行专辑
		scinsparkalbum_more =  view.findViewById(R.id.rl_scinsparkalbum_more);
		album_mechanism_item1 =  view.findViewById(R.id.album_mechanism_item1);
		album_mechanism_item2 =  view.findViewById(R.id.album_mechanism_item2);
		album_mechanism_item3 =  view.findViewById(R.id.album_mechanism_item3);
		album_mechanism_item4 =  view.findViewById(R.id.album_mechanism_item4);
		scinsparkalbum_more.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					SensorsUtils.ClickTrack("index-institutionsAlbum-more",ConstantUtil.SENSORS_URL+"index-institutionsAlbum-more");
				} catch (JSONException e1) {
					e1.printStackTrace();
				}
				ConstantUtil.FROMMAIN=true;
				mainPageBuryingPoint(4);
				pushActivity(NewProalbumActivity.class);
				ConstantUtil.PAGENUM=1;
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		return view;

	}

	/**
	 * Styles the tab strip once and finds the pager, which gets its adapter only later in
	 * setOutsideProjectenpList.
	 */
	private View getMatchProHeaderView() {
		View view = getLayoutInflater().inflate(R.layout.lay_topfragment_matchpro, rv_mainpage, false);
		rl_matchpro_protopfragment_rl =  view.findViewById(R.id.rl_matchpro_protopfragment_rl);
		matchpro_protopfragment_ll = view.findViewById(R.id.matchpro_protopfragment_ll);
		matchpro = (ListViewForScrollView) view.findViewById(R.id.matchpro_protopfragment_lv);
		rl_outSidepro_matchpro_protopfragment =  view.findViewById(R.id.rl_outSidepro_matchpro_protopfragment);

		tabs = (TopFragmentPagerSlidingTabStrip) view.findViewById(R.id.tabs_matchpro_protopfragment);
		tabs.setIndicatorColor(Color.parseColor("#0055cc"));
		tabs.setIndicatorHeight(5);
		tabs.setTabPaddingLeftRight(15);
		tabs.setUnderlineColor(Color.parseColor("#ffffff"));
		tabs.setDividerColor(Color.parseColor("#ffffff"));
		tabs.setTextColor(Color.parseColor("#f2f2f2"));
		tabs.setTextSize(18);
		outSideproPager = (ViewPagerForScrollView) view.findViewById(R.id.pager_matchpro_protopfragment);
		// Only page selection is handled; the selected index is passed to the strip's
		// PageChangenotifyDataSetChanged.
		tabs.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageScrollStateChanged(int arg0) {
				
			}
			
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
				
			}
			
			@Override
			public void onPageSelected(int arg0) {
				tabs.PageChangenotifyDataSetChanged(arg0);
			}
		});
		return view;
	}

	/**
	 * The 'see more' row opens VnextProActivity by default. setMatchingProjectenpList replaces
	 * this listener whenever it binds the domestic list.
	 */
	private View getSeeMoreHeaderView() {
		View view = getLayoutInflater().inflate(R.layout.lay_topfragment_seemore, rv_mainpage, false);
		rl_matchpro_protopfragment_rl2 =  view.findViewById(R.id.rl_matchpro_protopfragment_rl2);
		rl_matchpro_protopfragment_rl2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				pushActivity(VnextProActivity.class);
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		return view;
	}

	/**
	 * Clears SearchModule.is_from and sets TABFRAGMENT to "0" before activity.getNewTrade(3), so
	 * this shared state is in place when that call runs.
	 */
	private void getDataColumns() {//去筛选
		SearchModule.getInstance().is_from="";
		ConstantUtil.TABFRAGMENT="0";
		activity.getNewTrade(3);
	}
	
	/**
	 * Makes sure hideShimmerAdapter is called only on the first show(), whether that result is
	 * from cache, from the network or null.
	 */
	private boolean shimmerHidden=false;
	
	/**
	 * Handles every main-page result. The shimmer and refresh cleanup run first, so they also
	 * happen for a null result.
	 */
	private void show(Object result, CacheType cacheType) {
		if(!shimmerHidden){
			rv_mainpage.hideShimmerAdapter();
			shimmerHidden=true;
		}
		if(onRefresh){
			refreshScrollView.onRefreshComplete();
			onRefresh=false;
		}
		// A null result returns right after the cleanup: sections keep their previous content and
		// no toast is shown.
		if(result==null){
			return;
		}
		GetMainPageResponse res= (GetMainPageResponse) result;
		// checkLogin is given the code and message before any code check, so it sees failing
		// responses too.
		checkLogin(res.code, res.message);
		if(!isEmpty(res.code)){
			if("1".equals(res.code)){
				if(!isEmpty(res.entity)){
					// Banners are applied only when the list is non-empty. With no banners, the
					// carousel and the advert banner keep whatever a previous response set.
					if(!isEmpty(res.entity)&&!isEmpty(res.entity.bannerList)&&res.entity.bannerList.size()>0){
						setBannerList(res.entity.bannerList);
					}
					// Inside the non-empty branch, the size decides visibility. When isEmpty
					// reports the hot list empty, the section's visibility is left unchanged,
					// whereas the activity and album sections below are hidden in that case.
					if(!isEmpty(res.entity.hotProjectList)){
						if(res.entity.hotProjectList.size()>0){
							hotpro_include_content_ll.setVisibility(View.VISIBLE);
							sethHotProjectList(res.entity.hotProjectList);
						}else{
							hotpro_include_content_ll.setVisibility(View.GONE);
						}
					}
					if(!isEmpty(res.entity.activityList)){
						// At least two activities are required, because setActivityList reads
						// indices 0 and 1 into two fixed slots; a single entry hides the section.
						if(res.entity.activityList.size()>=2){
							ll_activitylist_content.setVisibility(View.VISIBLE);
							setActivityList(res.entity.activityList);
						}else{
							ll_activitylist_content.setVisibility(View.GONE);
						}
					}else{
						ll_activitylist_content.setVisibility(View.GONE);
					}
					// matchShow "0" shows the match advert, and any other non-empty value hides
					// it.
					if(!isEmpty(res.entity.matchShow)){
						if("0".equals(res.entity.matchShow)){//0显示
							rc_matchad.setVisibility(View.VISIBLE);
						}else{
							rc_matchad.setVisibility(View.GONE);
						}
					}
					if(!isEmpty(res.entity.newsProjectList)){
						if(res.entity.newsProjectList.size()>0){
							newpro_content.setVisibility(View.VISIBLE);
							setNewsProjectList(res.entity.newsProjectList);
						}else{
							newpro_content.setVisibility(View.GONE);
						}
					}
					// Trade albums: four or more fill both rows from the first four entries; two
					// or three fill only the first row, so with three entries only entries 0 and 1
					// appear; fewer than two hide the section.
					if(!isEmpty(res.entity.tradeProjectAlbumList)){
						if(res.entity.tradeProjectAlbumList.size()>=4){
							ll_industry_include_content.setVisibility(View.VISIBLE);
							ll_industry_include_content2.setVisibility(View.VISIBLE);
							setTradeProjectAlbumList(res.entity.tradeProjectAlbumList);
						}else if(res.entity.tradeProjectAlbumList.size()==3){
							ll_industry_include_content.setVisibility(View.VISIBLE);
							ll_industry_include_content2.setVisibility(View.GONE);
							setTradeProjectAlbumList2(res.entity.tradeProjectAlbumList);
						}else if(res.entity.tradeProjectAlbumList.size()==2){
							ll_industry_include_content.setVisibility(View.VISIBLE);
							ll_industry_include_content2.setVisibility(View.GONE);
							setTradeProjectAlbumList2(res.entity.tradeProjectAlbumList);
						}else{
							ll_industry_include_content.setVisibility(View.GONE);
						}
					}else{
						ll_industry_include_content.setVisibility(View.GONE);
					}
					// Scinspark albums follow the same size rules as trade albums, but the
					// two-slot setter here uses a different placeholder image from the four-slot
					// one.
					if(!isEmpty(res.entity.scinsparkProjectAlbumList) ){
						if(res.entity.scinsparkProjectAlbumList.size()>=4){
							ll_album_mechanism_content.setVisibility(View.VISIBLE);
							ll_album_include_content2.setVisibility(View.VISIBLE);
							setScinsparkProjectAlbumList2(res.entity.scinsparkProjectAlbumList);
						}else if(res.entity.scinsparkProjectAlbumList.size()==2||res.entity.scinsparkProjectAlbumList.size()==3){
							ll_album_mechanism_content.setVisibility(View.VISIBLE);
							ll_album_include_content2.setVisibility(View.GONE);
							setScinsparkProjectAlbumList(res.entity.scinsparkProjectAlbumList);
						}else{
							ll_album_mechanism_content.setVisibility(View.GONE);
						}
					}else{
						ll_album_mechanism_content.setVisibility(View.GONE);
					}
						// Runs for every successful entity whatever happened to the sections
						// above, and chooses the layout of the matching-project section.
						setMatchingProjectenp(res.entity);
					// Saves isNoCache as true after the first successful entity. getMainPage shows
					// the blocking progress bar only while this flag is still false.
					if(!CacheUtil.getBoolean("isNoCache")){
						CacheUtil.saveBoolean("isNoCache", true);
					}
				}else{
					toast(res.message);
				}
				
			}else{
				toast(res.message);
			}
		}else{
			toast(res.message);
		}
	}

	/**
	 * Passed unchanged as the second request argument on every main-page request; nothing in this
	 * class changes it.
	 */
	private String reload="1";
	private int reloadnum=0;
	/**
	 * 获取首页主界面的数据
	 */
	private void getMainPage(final CacheType cacheType) {
		// Builds the request from the current session id and reload. The progress bar is shown
		// only until a successful load has saved isNoCache.
		GetMainPageRequest request = new GetMainPageRequest(LoginMoudle.getInstance().sessionId, reload);
		if(!CacheUtil.getBoolean("isNoCache")){
			activity.displayProgressBar();
		}
		// The callback always goes to show(), which also handles a null result, so the shimmer and
		// refresh state are cleared on every outcome.
		async(new IBasicAsyncTask() {
			@Override
			public void callback(Object result) {
				show(result, cacheType);
			}
		}, request, new GetMainPageService(), cacheType);
	}

	/**
	 * Chooses layout one (the matchpro list plus the 'see more' row) or layout two (the two-tab
	 * pager) and stores the vnext count in VnexOrgModule.hasVnexpros. Example: domestic 0 and
	 * vnext 4 gives hasVnexpros 4, the tabs shown and the second page selected.
	 */
	private void setMatchingProjectenp(GetMainPageResponse.Entity entity) {
		// In the branches below, hasVnexpros is written only when both lists are present. This
		// reset keeps it at 0 for login_flag 1 otherwise, while for other login states it keeps
		// its previous value.
		if(1==LoginMoudle.getInstance().login_flag){
			VnexOrgModule.getInstance().hasVnexpros=0;
		}
		// Both lists present: both non-empty gives the tabs on their default page (pos 3); only
		// domestic gives layout one; only vnext gives the tabs opened on the second page (pos 2);
		// both empty hide the whole section.
		if(!isEmpty(entity.matchingProjectenpList)&&!isEmpty(entity.venxtProjectenpList)){
			if(entity.venxtProjectenpList.size()>0){
				VnexOrgModule.getInstance().hasVnexpros=entity.venxtProjectenpList.size();
			}else{
				VnexOrgModule.getInstance().hasVnexpros=0;
			}
			if(entity.matchingProjectenpList.size()>0||entity.venxtProjectenpList.size()>0){
				matchpro_protopfragment_ll.setVisibility(View.VISIBLE);
				matchpro.setVisibility(View.VISIBLE);
				// The two setVisibility calls just above are overridden here for the both-lists
				// case, where the list and 'see more' row are hidden in favour of the pager.
				if(entity.matchingProjectenpList.size()>0&&entity.venxtProjectenpList.size()>0){//国内国外项目都有，渲染布局二
					rl_matchpro_protopfragment_rl2.setVisibility(View.GONE);
					matchpro.setVisibility(View.GONE);
					rl_outSidepro_matchpro_protopfragment.setVisibility(View.VISIBLE);
					setOutsideProjectenpList(entity.matchingProjectenpList, entity.venxtProjectenpList,3);
				}else{//国内国外项目只有一个有数据
					// Exactly one list has data here. Layout one is the default, and the
					// vnext-only branch below switches back to the pager.
					rl_matchpro_protopfragment_rl2.setVisibility(View.VISIBLE);
					matchpro.setVisibility(View.VISIBLE);
					rl_outSidepro_matchpro_protopfragment.setVisibility(View.GONE);
					if(entity.matchingProjectenpList.size()>0){
						setMatchingProjectenpList(entity, 0);
					}else if(entity.venxtProjectenpList.size()>0){
						rl_matchpro_protopfragment_rl2.setVisibility(View.GONE);
						matchpro.setVisibility(View.GONE);
						rl_outSidepro_matchpro_protopfragment.setVisibility(View.VISIBLE);
						setOutsideProjectenpList(entity.matchingProjectenpList, entity.venxtProjectenpList,2);
					}
				}
			}else{//都没有，隐藏整个区域
				// Both lists are empty, so the outer container and the 'see more' row are hidden;
				// the container is shown again by the next response that has data.
				rl_matchpro_protopfragment_rl2.setVisibility(View.GONE);
				matchpro_protopfragment_ll.setVisibility(View.GONE);
			}
		}else{
			// Only one of the two lists (or neither) is present, and the same size rules are
			// applied to whichever one exists.
			if(!isEmpty(entity.matchingProjectenpList)){
				if(entity.matchingProjectenpList.size()>0){
					//有国内项目布局一
					matchpro.setVisibility(View.VISIBLE);
					rl_outSidepro_matchpro_protopfragment.setVisibility(View.GONE);
					setMatchingProjectenpList(entity, 0);
				}else{
					rl_matchpro_protopfragment_rl2.setVisibility(View.GONE);
					matchpro_protopfragment_ll.setVisibility(View.GONE);
				}
			}else{
				// Only the vnext list is present: a non-empty list opens the pager on its second
				// page, and an empty or missing one hides the section.
				if(!isEmpty(entity.venxtProjectenpList)){
					if(entity.venxtProjectenpList.size()>0){
						//有国外项目布局二
						rl_matchpro_protopfragment_rl2.setVisibility(View.GONE);
						matchpro.setVisibility(View.GONE);
						rl_outSidepro_matchpro_protopfragment.setVisibility(View.VISIBLE);
						setOutsideProjectenpList(entity.matchingProjectenpList, entity.venxtProjectenpList,2);
					}else{
						rl_matchpro_protopfragment_rl2.setVisibility(View.GONE);
						matchpro_protopfragment_ll.setVisibility(View.GONE);
					}
				}else{
					rl_matchpro_protopfragment_rl2.setVisibility(View.GONE);
					matchpro_protopfragment_ll.setVisibility(View.GONE);
				}
			}
		}
	}

	/**
	 * 布局2
	 * @param list 国内项目列表
	 */
	private void setOutsideProjectenpList(ArrayList<GetMainPageResponse.MatchingProjectenpList> list,ArrayList<GetMainPageResponse.VenxtProjectenpList> venxtProjectenpList,int pos) {
		// Creates new inside and outside fragments and a new adapter on each call, using the
		// activity's support fragment manager. The inside fragment receives the domestic list even
		// when only the vnext list has data.
		insidepro= new InSideProjectFragment(list);
		outsidepro = new OutSideProjectFragment(venxtProjectenpList);
		NFragmentlist = new ArrayList<NFragment>();
		NFragmentlist.add(insidepro);
		NFragmentlist.add(outsidepro);
		outSideproPagerAdapter = new OutSideproPagerAdapter(activity.getSupportFragmentManager(), NFragmentlist);
		outSideproPager.setAdapter(outSideproPagerAdapter);
		// Converts a 4 dp margin to pixels with the display density and casts it to int; at
		// density 3.0 this gives 12.
		final int pageMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());
		outSideproPager.setPageMargin(pageMargin);
		// A limit of 2 keeps both pages alive while the other is shown.
		outSideproPager.setOffscreenPageLimit(2);
		tabs.setViewPager(outSideproPager);
		// pos 2 selects the second (vnext) page. Any other value, such as the 3 used when both
		// lists have data, leaves the pager on its default page.
		if(pos==2){
			outSideproPager.setCurrentItem(1);
		}
	}

	/**布局一
	 * @param res 国内or国外项目信息
	 * @param flag 0：国内项目  1：国外项目
	 */
	private void setMatchingProjectenpList(final GetMainPageResponse.Entity res,int flag) {
		// flag 0 binds the domestic list to matchpro, and its 'see more' row reports code 5 and
		// broadcasts; flag 1 binds the vnext list, and its row opens VnextProActivity. This class
		// only passes 0, and either case replaces earlier listeners.
		switch (flag) {
			case 0:
				final MatchingProjectenpAdapter adapter=new MatchingProjectenpAdapter(activity, res.matchingProjectenpList);
				matchpro.setAdapter(adapter);
				matchpro.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						// Copies the tapped project into ProjectModule: projectAccId and
						// projectItemId both get accID and projectId gets ID.
						// getProjectVideoDetail is called only after these writes and the proId
						// bookkeeping.
						ProjectModule.getInstance().projectAccId=res.matchingProjectenpList.get(position).accID;
						ProjectModule.getInstance().projectId=res.matchingProjectenpList.get(position).ID;
						ProjectModule.getInstance().projectPic=res.matchingProjectenpList.get(position).logoUrlpath;
						ProjectModule.getInstance().projectDetailTitle=res.matchingProjectenpList.get(position).projName;//projectName
						ProjectModule.getInstance().projectItemId=res.matchingProjectenpList.get(position).accID;//项目ID
						ProjectModule.getInstance().projectAccId=res.matchingProjectenpList.get(position).accID;
						ProjectModule.getInstance().entryType=res.matchingProjectenpList.get(position).entryType;
						// When login_flag is not 1, the project id is added to LoginMoudle.proId,
						// a Set, so repeat taps add nothing. saveProPressData and the adapter
						// refresh run only when LoginMoudle.res and its entity ID are non-empty.
						if(1!=LoginMoudle.getInstance().login_flag){
							Set<String> proId= LoginMoudle.getInstance().proId;
							proId.add(ProjectModule.getInstance().projectAccId);
							LoginMoudle.getInstance().proId=proId;
							if(!activity.isEmpty(LoginMoudle.getInstance().res)&&!activity.isEmpty(LoginMoudle.getInstance().res.entity.ID)){
								activity.saveProPressData(LoginMoudle.getInstance().res.entity.ID, ProjectModule.getInstance().projectAccId);
								adapter.notifyDataSetChanged();
							}
						}
						activity.getProjectVideoDetail();
						SensorsDataAutoTrackHelper.trackListView(parent, view, position);
					}
				});
				// Replaces the default 'see more' action: instead of opening VnextProActivity, it
				// reports section code 5 and broadcasts the matchingProjectenpList action.
				rl_matchpro_protopfragment_rl2.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						mainPageBuryingPoint(5);
						activity.sendBroadcast(new Intent("matchingProjectenpList"));
						SensorsDataAutoTrackHelper.trackViewOnClick(arg0);
					}
				});
				break;
			case 1:
				// The vnext variant stores ID as both projectAccId and projectRecAccId and
				// requests the vnext detail instead.
				final OutMatchingProjectenpAdapter adapter1=new OutMatchingProjectenpAdapter(activity, res.venxtProjectenpList);
				matchpro.setAdapter(adapter1);
				matchpro.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						// Positions outside the list skip the selection and the detail request,
						// but they still reach the tracking call.
						if(position<res.venxtProjectenpList.size()&&position>=0){
							ProjectModule.getInstance().projectAccId=res.venxtProjectenpList.get(position).ID;
							ProjectModule.getInstance().projectRecAccId=res.venxtProjectenpList.get(position).ID;
							if(1!=LoginMoudle.getInstance().login_flag){
								Set<String> proId= LoginMoudle.getInstance().proId;
								proId.add(res.venxtProjectenpList.get(position).ID);
								LoginMoudle.getInstance().proId=proId;
								if(!activity.isEmpty(LoginMoudle.getInstance().res)&&!activity.isEmpty(LoginMoudle.getInstance().res.entity.ID)){
									activity.saveProPressData(LoginMoudle.getInstance().res.entity.ID, res.venxtProjectenpList.get(position).ID);
									adapter1.notifyDataSetChanged();
								}
							}
							activity.getVnextProjectVideoDetail();
						}
						SensorsDataAutoTrackHelper.trackListView(parent, view, position);
					}
				});
				rl_matchpro_protopfragment_rl2.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						pushActivity(VnextProActivity.class);
						SensorsDataAutoTrackHelper.trackViewOnClick(v);
					}
				});
				break;
		}
	}

	/**
	 * 只有两项的项目专辑
	 *
	 */
	private void setScinsparkProjectAlbumList(final ArrayList<GetMainPageResponse.ScinsparkProjectAlbumList> scinsparkProjectAlbumList) {
		// Needs at least two entries (show() calls it for sizes 2 and 3). It fills slots 1 and 2
		// with a cover under UrlMgr.Server, using project_default as the placeholder, the name,
		// and the count formatted by setViewNum.
		ImageView ad2_album_industry_iv1 = (ImageView) album_mechanism_item1.findViewById(R.id.ad2_album_industry_iv);
		ImageLoadUtil.load(UrlMgr.Server + scinsparkProjectAlbumList.get(0).cover, R.drawable.project_default, ad2_album_industry_iv1);
		ImageView ad2_album_industry_iv2 = (ImageView) album_mechanism_item2.findViewById(R.id.ad2_album_industry_iv);
		ImageLoadUtil.load(UrlMgr.Server + scinsparkProjectAlbumList.get(1).cover, R.drawable.project_default, ad2_album_industry_iv2);

		((TextView) album_mechanism_item1.findViewById(R.id.title2_album_industry_tv)).setText(scinsparkProjectAlbumList.get(0).name);
		((TextView) album_mechanism_item2.findViewById(R.id.title2_album_industry_tv)).setText(scinsparkProjectAlbumList.get(1).name);
		((TextView) album_mechanism_item1.findViewById(R.id.num_album_scinspark_industry)).setText(setViewNum(scinsparkProjectAlbumList.get(0).display_view));
		((TextView) album_mechanism_item2.findViewById(R.id.num_album_scinspark_industry)).setText(setViewNum(scinsparkProjectAlbumList.get(1).display_view));
		// A click listener is attached only when the entry has an ID, so a slot whose entry lacks
		// one keeps any listener set from an earlier response.
		if(!isEmpty(scinsparkProjectAlbumList.get(0).ID)){
			album_mechanism_item1.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Each listener captures the list passed in, so a tap opens the album from the
					// response that bound it, by writing albumID before pushActivity.
					ProjectModule.getInstance().albumID=scinsparkProjectAlbumList.get(0).ID;
					pushActivity(TradeAlbumDetailActivity.class);
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
				}
			});
		}
		if(!isEmpty(scinsparkProjectAlbumList.get(1).ID)){
			album_mechanism_item2.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					ProjectModule.getInstance().albumID=scinsparkProjectAlbumList.get(1).ID;
					pushActivity(TradeAlbumDetailActivity.class);
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
				}
			});
		}
		
	}
	/**
	 * 有四项的项目专辑
	 *
	 */
	private void setScinsparkProjectAlbumList2(final ArrayList<GetMainPageResponse.ScinsparkProjectAlbumList> scinsparkProjectAlbumList) {
		// Four-slot version for lists of four or more, using bg_album_industry as the placeholder;
		// entries past index 3 are ignored.
		ImageView ad2_album_industry_iv1 = (ImageView) album_mechanism_item1.findViewById(R.id.ad2_album_industry_iv);
		ImageLoadUtil.load(UrlMgr.Server + scinsparkProjectAlbumList.get(0).cover, R.drawable.bg_album_industry, ad2_album_industry_iv1);
		ImageView ad2_album_industry_iv2 = (ImageView) album_mechanism_item2.findViewById(R.id.ad2_album_industry_iv);
		ImageLoadUtil.load(UrlMgr.Server + scinsparkProjectAlbumList.get(1).cover, R.drawable.bg_album_industry, ad2_album_industry_iv2);
		ImageView ad2_album_industry_iv3 = (ImageView) album_mechanism_item3.findViewById(R.id.ad2_album_industry_iv);
		ImageLoadUtil.load(UrlMgr.Server + scinsparkProjectAlbumList.get(2).cover, R.drawable.bg_album_industry, ad2_album_industry_iv3);
		ImageView ad2_album_industry_iv4 = (ImageView) album_mechanism_item4.findViewById(R.id.ad2_album_industry_iv);
		ImageLoadUtil.load(UrlMgr.Server + scinsparkProjectAlbumList.get(3).cover, R.drawable.bg_album_industry, ad2_album_industry_iv4);

		((TextView) album_mechanism_item1.findViewById(R.id.title2_album_industry_tv)).setText(scinsparkProjectAlbumList.get(0).name);
		((TextView) album_mechanism_item2.findViewById(R.id.title2_album_industry_tv)).setText(scinsparkProjectAlbumList.get(1).name);
		((TextView) album_mechanism_item3.findViewById(R.id.title2_album_industry_tv)).setText(scinsparkProjectAlbumList.get(2).name);
		((TextView) album_mechanism_item4.findViewById(R.id.title2_album_industry_tv)).setText(scinsparkProjectAlbumList.get(3).name);
		((TextView) album_mechanism_item1.findViewById(R.id.num_album_scinspark_industry)).setText(setViewNum(scinsparkProjectAlbumList.get(0).display_view));
		((TextView) album_mechanism_item2.findViewById(R.id.num_album_scinspark_industry)).setText(setViewNum(scinsparkProjectAlbumList.get(1).display_view));
		((TextView) album_mechanism_item3.findViewById(R.id.num_album_scinspark_industry)).setText(setViewNum(scinsparkProjectAlbumList.get(2).display_view));
		((TextView) album_mechanism_item4.findViewById(R.id.num_album_scinspark_industry)).setText(setViewNum(scinsparkProjectAlbumList.get(3).display_view));
		if(!isEmpty(scinsparkProjectAlbumList.get(0).ID)){
			album_mechanism_item1.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					ProjectModule.getInstance().albumID=scinsparkProjectAlbumList.get(0).ID;
					pushActivity(TradeAlbumDetailActivity.class);
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
				}
			});
		}
		if(!isEmpty(scinsparkProjectAlbumList.get(1).ID)){
			album_mechanism_item2.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					ProjectModule.getInstance().albumID=scinsparkProjectAlbumList.get(1).ID;
					pushActivity(TradeAlbumDetailActivity.class);
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
				}
			});
		}
		if(!isEmpty(scinsparkProjectAlbumList.get(2).ID)){
			album_mechanism_item3.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					ProjectModule.getInstance().albumID=scinsparkProjectAlbumList.get(2).ID;
					pushActivity(TradeAlbumDetailActivity.class);
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
				}
			});
		}
		if(!isEmpty(scinsparkProjectAlbumList.get(3).ID)){
			album_mechanism_item4.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					ProjectModule.getInstance().albumID=scinsparkProjectAlbumList.get(3).ID;
					pushActivity(TradeAlbumDetailActivity.class);
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
				}
			});
		}
	}
	
	
	/**
	 * Two-slot trade-album fill, used by show() for sizes 2 and 3; it reads only indices 0 and 1,
	 * and like the other setters it attaches a listener only for entries with an ID.
	 */
	private void setTradeProjectAlbumList2(final ArrayList<GetMainPageResponse.TradeProjectAlbumList> tradeProjectAlbumList) {
		ImageView iv_album_industry1 = (ImageView) industry_include_item1.findViewById(R.id.iv_album_industry);
		ImageLoadUtil.load(UrlMgr.Server + tradeProjectAlbumList.get(0).cover, R.drawable.bg_album_industry, iv_album_industry1);
		ImageView iv_album_industry2 = (ImageView) industry_include_item2.findViewById(R.id.iv_album_industry);
		ImageLoadUtil.load(UrlMgr.Server + tradeProjectAlbumList.get(1).cover, R.drawable.bg_album_industry, iv_album_industry2);

		((TextView) industry_include_item1.findViewById(R.id.title_album_industry)).setText(tradeProjectAlbumList.get(0).name);
		((TextView) industry_include_item2.findViewById(R.id.title_album_industry)).setText(tradeProjectAlbumList.get(1).name);
		((TextView) industry_include_item1.findViewById(R.id.num_album_industry)).setText(setViewNum(tradeProjectAlbumList.get(0).display_view));
		((TextView) industry_include_item2.findViewById(R.id.num_album_industry)).setText(setViewNum(tradeProjectAlbumList.get(1).display_view));
		if(!isEmpty(tradeProjectAlbumList.get(0).ID)){
			industry_include_item1.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					ProjectModule.getInstance().albumID=tradeProjectAlbumList.get(0).ID;
					pushActivity(TradeAlbumDetailActivity.class);
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
				}
			});
		}
		if(!isEmpty(tradeProjectAlbumList.get(1).ID)){
			industry_include_item2.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					ProjectModule.getInstance().albumID=tradeProjectAlbumList.get(1).ID;
					pushActivity(TradeAlbumDetailActivity.class);
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
				}
			});
		}
		
	}
	
	
	/**
	 * Four-slot trade-album fill for lists of four or more. Covers are prefixed with UrlMgr.Server
	 * and taps store albumID and open TradeAlbumDetailActivity.
	 */
	private void setTradeProjectAlbumList(final ArrayList<GetMainPageResponse.TradeProjectAlbumList> tradeProjectAlbumList) {
		ImageView iv_album_industry1 = (ImageView) industry_include_item1.findViewById(R.id.iv_album_industry);
		ImageLoadUtil.load(UrlMgr.Server + tradeProjectAlbumList.get(0).cover, R.drawable.bg_album_industry, iv_album_industry1);
		ImageView iv_album_industry2 = (ImageView) industry_include_item2.findViewById(R.id.iv_album_industry);
		ImageLoadUtil.load(UrlMgr.Server + tradeProjectAlbumList.get(1).cover, R.drawable.bg_album_industry, iv_album_industry2);
		ImageView iv_album_industry3 = (ImageView) industry_include_item3.findViewById(R.id.iv_album_industry);
		ImageLoadUtil.load(UrlMgr.Server + tradeProjectAlbumList.get(2).cover, R.drawable.bg_album_industry, iv_album_industry3);
		ImageView iv_album_industry4 = (ImageView) industry_include_item4.findViewById(R.id.iv_album_industry);
		ImageLoadUtil.load(UrlMgr.Server + tradeProjectAlbumList.get(3).cover, R.drawable.bg_album_industry, iv_album_industry4);

		((TextView) industry_include_item1.findViewById(R.id.title_album_industry)).setText(tradeProjectAlbumList.get(0).name);
		((TextView) industry_include_item2.findViewById(R.id.title_album_industry)).setText(tradeProjectAlbumList.get(1).name);
		((TextView) industry_include_item3.findViewById(R.id.title_album_industry)).setText(tradeProjectAlbumList.get(2).name);
		((TextView) industry_include_item4.findViewById(R.id.title_album_industry)).setText(tradeProjectAlbumList.get(3).name);
		((TextView) industry_include_item1.findViewById(R.id.num_album_industry)).setText(setViewNum(tradeProjectAlbumList.get(0).display_view));
		((TextView) industry_include_item2.findViewById(R.id.num_album_industry)).setText(setViewNum(tradeProjectAlbumList.get(1).display_view));
		((TextView) industry_include_item3.findViewById(R.id.num_album_industry)).setText(setViewNum(tradeProjectAlbumList.get(2).display_view));
		((TextView) industry_include_item4.findViewById(R.id.num_album_industry)).setText(setViewNum(tradeProjectAlbumList.get(3).display_view));
		if(!isEmpty(tradeProjectAlbumList.get(0).ID)){
			industry_include_item1.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					ProjectModule.getInstance().albumID=tradeProjectAlbumList.get(0).ID;
					pushActivity(TradeAlbumDetailActivity.class);
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
				}
			});
		}
		if(!isEmpty(tradeProjectAlbumList.get(1).ID)){
			industry_include_item2.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					ProjectModule.getInstance().albumID=tradeProjectAlbumList.get(1).ID;
					pushActivity(TradeAlbumDetailActivity.class);
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
				}
			});
		}
		if(!isEmpty(tradeProjectAlbumList.get(2).ID)){
			industry_include_item3.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					ProjectModule.getInstance().albumID=tradeProjectAlbumList.get(2).ID;
					pushActivity(TradeAlbumDetailActivity.class);
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
				}
			});
		}
		if(!isEmpty(tradeProjectAlbumList.get(3).ID)){
			industry_include_item4.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					ProjectModule.getInstance().albumID=tradeProjectAlbumList.get(3).ID;
					pushActivity(TradeAlbumDetailActivity.class);
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
				}
			});
		}
		
	}
	
	/**
	 * Formats a view count for display. Strings shorter than five characters are returned as they
	 * are, longer ones are shown in units of ten thousand, and empty input gives an empty string.
	 */
	private String  setViewNum(String display_view) {
		if(!isEmpty(display_view)){
			// Five or more characters are parsed, divided by 10000 and formatted with the pattern
			// "0.00万". For example "123456" becomes 12.3456 and is shown as "12.35万", and "12345"
			// becomes "1.23万".
			if(display_view.length()>=5){
				try {
					DecimalFormat df = new DecimalFormat();
					String style = "0.00万";
					df.applyPattern(style);
					// DecimalFormat's default rounding is half-even and the literal suffix is
					// copied unchanged; a negative or fractional string of five characters also
					// takes this path.
					return df.format(Double.parseDouble(display_view)/10000);
				}  catch (NumberFormatException e) {
					// A value that fails to parse is passed to Lg.print and falls through to the
					// empty-string return, so the label is cleared rather than left stale.
					Lg.print("Exception",e.getMessage());
				}
			}else{
				return display_view;
			}
		}
		return "";
	}

	/**
	 * Binds the new-project strip. On tap, both ProjectModule ids are set to accID and
	 * getProjectVideoDetail is called before the proId bookkeeping, which here has no adapter
	 * refresh.
	 */
	private void setNewsProjectList(final ArrayList<GetMainPageResponse.NewsProjectList> newsProjectList) {
		final NewproAdapter adapter=new NewproAdapter(activity, newsProjectList);
		newpro_listview.setAdapter(adapter);
		newpro_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				ProjectModule.getInstance().projectItemId=newsProjectList.get(position).accID;
				ProjectModule.getInstance().projectAccId=newsProjectList.get(position).accID;
				activity.getProjectVideoDetail();
				if(1!=LoginMoudle.getInstance().login_flag){
					Set<String> proId= LoginMoudle.getInstance().proId;
					proId.add(ProjectModule.getInstance().projectAccId);
					LoginMoudle.getInstance().proId=proId;
					if(!activity.isEmpty(LoginMoudle.getInstance().res)&&!activity.isEmpty(LoginMoudle.getInstance().res.entity.ID)){
						activity.saveProPressData(LoginMoudle.getInstance().res.entity.ID, ProjectModule.getInstance().projectAccId);
					}
				}
				SensorsDataAutoTrackHelper.trackListView(parent, view, position);
			}
		});
		

	}

	/**
	 * Fills two fixed activity slots from indices 0 and 1, so it requires at least two entries, as
	 * show() checks. The image URLs are used as given, without the UrlMgr.Server prefix that album
	 * covers get.
	 */
	private void setActivityList(final ArrayList<GetMainPageResponse.ActivityList> activityList) {
		ImageView iv_album_industry1 = (ImageView) activitylist_item1.findViewById(R.id.iv_album_industry);
		ImageLoadUtil.load(activityList.get(0).appPicUrl, R.drawable.bg_album_industry, iv_album_industry1);
		ImageView iv_album_industry2 = (ImageView) activitylist_item2.findViewById(R.id.iv_album_industry);
		ImageLoadUtil.load(activityList.get(1).appPicUrl, R.drawable.bg_album_industry, iv_album_industry2);
		((TextView) activitylist_item1.findViewById(R.id.title_album_industry)).setText(activityList.get(0).title);
		((TextView) activitylist_item2.findViewById(R.id.title_album_industry)).setText(activityList.get(1).title);

		// A tap stores the item's ID and status in VideoModule before opening
		// NewVideoDetailActivity; entries without an ID get no listener.
		if(!isEmpty(activityList.get(0).ID)){
			activitylist_item1.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					VideoModule.getInstance().videoId=activityList.get(0).ID;
					VideoModule.getInstance().status=activityList.get(0).status;
					pushActivity(NewVideoDetailActivity.class);
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
				}
			});
		}
		if(!isEmpty(activityList.get(1).ID)){
			activitylist_item2.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					VideoModule.getInstance().videoId=activityList.get(1).ID;
					VideoModule.getInstance().status=activityList.get(1).status;
					pushActivity(NewVideoDetailActivity.class);
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
				}
			});
		}
		
	}

	/**
	 * Binds the hot-project strip. Taps store accID in both ProjectModule ids, request the detail
	 * and update proId like the new-project strip.
	 */
	private void sethHotProjectList(final ArrayList<GetMainPageResponse.HotProjectList> hotProjectList) {
		final HotproAdapter adapter = new HotproAdapter(activity, hotProjectList);
		hotpro_listview.setAdapter(adapter);
		hotpro_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				ProjectModule.getInstance().projectItemId = hotProjectList.get(position).accID;
				ProjectModule.getInstance().projectAccId = hotProjectList.get(position).accID;
				activity.getProjectVideoDetail();
				if (1 != LoginMoudle.getInstance().login_flag) {
					Set<String> proId = LoginMoudle.getInstance().proId;
					proId.add(ProjectModule.getInstance().projectAccId);
					LoginMoudle.getInstance().proId = proId;
					if (!activity.isEmpty(LoginMoudle.getInstance().res) && !activity.isEmpty(LoginMoudle.getInstance().res.entity.ID)) {
						activity.saveProPressData(LoginMoudle.getInstance().res.entity.ID, ProjectModule.getInstance().projectAccId);
					}
				}
				SensorsDataAutoTrackHelper.trackListView(parent, view, position);
			}
		});

	}

	/**
	 * 设置banner数据
	 * @param bannerList
	 */
	@SuppressWarnings("deprecation")
	private void setBannerList(ArrayList<GetMainPageResponse.BannerList> bannerList) {
		//设置顶部滚动广告位
		if(!activity.isEmpty(bannerList)){
			// Sorts the banners by platform code in one pass. "50" entries become carousel items,
			// "110" entries feed the album advert banner, and "70", "80", "90", "100" and "130"
			// each store their image path in a ProjectModule field, where a later entry with the
			// same code overwrites an earlier one.
			if(bannerList.size()>=1){
				UrlsPath = new ArrayList<String[]>();
				infos = new ArrayList<ADInfo>();
				ArrayList<GetMainPageResponse.BannerList> bannerlists=new ArrayList<GetMainPageResponse.BannerList>();
				for (int i = 0; i < bannerList.size(); i++) {
					if("50".equals(bannerList.get(i).platform)){
						// An entry without an image path is left out of UrlsPath but still becomes
						// an ADInfo. A missing link is replaced by an empty string in the entry
						// itself.
						if(!activity.isEmpty(bannerList.get(i).picUrlPath)){
							if(activity.isEmpty(bannerList.get(i).picLinkUrlPath))
								bannerList.get(i).picLinkUrlPath="";
							String[] strings = new String[] {bannerList.get(i).picUrlPath,bannerList.get(i).picLinkUrlPath};//广告图片路径，广告跳转链接
							UrlsPath.add(strings);
						}
						ADInfo ad = new ADInfo();
	                    // For annualSummary "1" entries, the text "type=null" in the image path is
	                    // replaced with "type=Android". The entry is changed in place before its
	                    // path is copied into the ADInfo.
	                    if(!isEmpty(bannerList.get(i).annualSummary)&&bannerList.get(i).annualSummary.equals("1")){//用户盘点
	                    	if(!isEmpty(bannerList.get(i).picUrlPath)&&bannerList.get(i).picUrlPath.contains("type=null")){//更新用户盘点的type
	                    		bannerList.get(i).picUrlPath=bannerList.get(i).picUrlPath.replace("type=null","type=Android");
	                    	}
	                    }
	                    ad.setUrl(bannerList.get(i).picUrlPath);
	                    ad.setUrl_link(bannerList.get(i).picLinkUrlPath);
	                    ad.setContent("图片-->" + i);
	                    ad.setTitle(bannerList.get(i).title);
	                    // The type label set here is what onImageClick later compares, so these
	                    // strings must stay the same as the ones checked in initialize().
	                    if(!isEmpty(bannerList.get(i).annualSummary)){
	                    	if(bannerList.get(i).annualSummary.equals("1")){
	                    		ad.setType("用户盘点");
							}else{
								ad.setType("顶部广告位");
							}
	                    }else{
	                    	ad.setType("顶部广告位");
	                    }
	                    infos.add(ad);
					}
					// The album advert entries are collected first, because the banner receives
					// the whole list at once in setAd.
					if("110".equals(bannerList.get(i).platform)){//项目专辑广告位
						bannerlists.add(bannerList.get(i));
					}
					if("70".equals(bannerList.get(i).platform)){
						ProjectModule.getInstance().bg_morepro_top=bannerList.get(i).picUrlPath;
					}
					if("80".equals(bannerList.get(i).platform)){
						ProjectModule.getInstance().bg_moreindustry_top=bannerList.get(i).picUrlPath;
					}
					if("90".equals(bannerList.get(i).platform)){
						ProjectModule.getInstance().bg_morescinsparkalbum_top=bannerList.get(i).picUrlPath;
					}
					if("100".equals(bannerList.get(i).platform)){
						ProjectModule.getInstance().bg_hotscinspark_top=bannerList.get(i).picUrlPath;
					}
					if("130".equals(bannerList.get(i).platform)){
						ProjectModule.getInstance().bg_cntnews_top=bannerList.get(i).picUrlPath;
					}
				}
				// ishasAd is decided here. It gates pause and resume, and initialize() also reads
				// it to hide the banner.
				if(bannerlists.size()>0){//广告位
					ishasAd=true;
					banner_ad_album_industry.setVisibility(View.VISIBLE);
					setAd(bannerlists);
				}else{
					ishasAd=false;
					banner_ad_album_industry.setVisibility(View.GONE);
				}
				// initialize() runs only when at least one carousel item exists, so its reads of
				// infos.get(0) and of the last index always have an element.
				if(infos.size()>0){
					rl_fragment_totproject_cycle_viewpager_content.setVisibility(View.VISIBLE);
					initialize();
				}else{
					rl_fragment_totproject_cycle_viewpager_content.setVisibility(View.GONE);
				}
			}
		}

	}
	

	/**
	 * Passes the album advert entries to the banner and starts auto-scroll at once; onPause and
	 * onResume later stop and restart it.
	 */
	private void setAd(ArrayList<GetMainPageResponse.BannerList> bannerlists) {
		banner_ad_album_industry.setEntities(bannerlists);
		banner_ad_album_industry.startAutoScroll();
	}

	/**
	 * Rebuilt on each initialize() call. It reads cycleViewPager and the login state when a banner
	 * is tapped, not when the listener is created.
	 */
	@SuppressWarnings("deprecation")
	private CycleViewPager.ImageCycleViewListener mAdCycleViewListener;
	/**
	 * 初始化图片循环
	 */
	private void initialize() {
		// Builds the carousel pages. With more than one item the list gets the last item in front
		// and the first at the end: A, B, C gives C, A, B, C, A, which is five views for three
		// items. A single item gets one view, and cycle mode is not switched on here.
		if(!ishasAd)
			banner_ad_album_industry.setVisibility(View.GONE);
		// When the carousel fragment was not found, no listener or views are built; only the
		// banner visibility above is applied.
		if(cycleViewPager!=null){
			views = new ArrayList<>();
			try {
				mAdCycleViewListener = new CycleViewPager.ImageCycleViewListener() {
					@Override
					public void onImageClick(ADInfo info, int position, View imageView) {
						// For login_flag 1, only entries of the annualSummary type get through.
						// Others show a reminder and stop, and one with a link while in cycle mode
						// finishes all activities and pushes LoginActivity.
						if(1==LoginMoudle.getInstance().login_flag){
							if(!info.getType().equals("用户盘点")){
								activity.showReminderDismissContent("抱歉,您无查看权限!","#eb5959",true);
								return;
							}else if(cycleViewPager.isCycle()&&!activity.isEmpty(info.getUrl_link())&&info.getType().equals("用户盘点")){
								// 返回登陆界面
								BasicApplication.finishAllActivity();
								pushActivity(LoginActivity.class, true);
							}
						}else if(cycleViewPager.isCycle()){
							try {
								SensorsUtils.track(4,ConstantUtil.SENSORS_URL+"index-banner");//4广告位点击
							} catch (JSONException e) {
								e.printStackTrace();
							}
							// An entry without a link is tracked but sends no report and opens
							// nothing. For annualSummary entries, VideoModule.videoTitle is set
							// before the link is opened.
							if(!activity.isEmpty(info.getUrl_link())){//无链接地址接口不调。
								if(info.getType().equals("用户盘点")){
									VideoModule.getInstance().videoTitle="2019投资人自画像";//用户盘点差异
								}
								getBannerPicViewReg(info.getType(),info.getTitle());
								Uri uri= Uri.parse(info.getUrl_link());
								activity.pushto(uri);
							}
						}
					}
				};
			} catch (Exception e) {
				Lg.print("Exception",e.getMessage());
			}
			// After the views are built, setData, setWheel(true), setTime(5000) and
			// setIndicatorCenter configure the carousel. For a single item setCycle(true) is not
			// called.
			if(infos.size()==1){
				views.add(ViewFactory.getImageView(activity, infos.get(0).getUrl()));
			}else{
				// Pads the front with the last item and the end with the first, so the view list
				// is two longer than infos.
				views.add(ViewFactory.getImageView(activity, infos.get(infos.size() - 1).getUrl()));
				for (int i = 0; i < infos.size(); i++) {
					views.add(ViewFactory.getImageView(activity, infos.get(i).getUrl()));
				}
				views.add(ViewFactory.getImageView(activity, infos.get(0).getUrl()));
				/** 设置是否循环 **/
				cycleViewPager.setCycle(true);
			}
			/** 设置图片资源:url或本地资源，循环显示 **/
			cycleViewPager.setData(views, infos, mAdCycleViewListener);
			/** 设置轮播 **/
			cycleViewPager.setWheel(true);
			/** 设置轮播时间 **/
			cycleViewPager.setTime(5000);
			/** 设置圆点指示图标组居中显示 **/
			cycleViewPager.setIndicatorCenter();
		}
	}
	

	/**
	 * Reports a carousel click with its type, title and "v" plus the app version. The reply is
	 * cast to UserBottomTabResponse and only its message is logged, whatever the code.
	 */
	private void getBannerPicViewReg(final String type, final String title) {//顶部广告位点击统计
		final GetBannerPicViewRegRequest request = new GetBannerPicViewRegRequest(LoginMoudle.getInstance().sessionId, type, title, "v"+activity.getVersion());
		isDisplayProgressByHttpRequest(false);
		async(new IBasicAsyncTask() {
			@Override
			public void callback(Object result) {
				// A null result is logged with the type and title and then ignored; nothing on
				// screen depends on this request.
				if(result==null){
					Lg.print("神策", "广告位点击事件:"+type+title+":result== null");
					return;
				}
				UserBottomTabResponse res=(UserBottomTabResponse) result;
				if(!isEmpty(res)){
		            if(!isEmpty(res.code)){
		            	if("1".equals(res.code)){
		            		if(!isEmpty(res.message))
		            			Lg.print("神策", "广告位点击事件:"+type+title+res.message);
		            	}else{
		            		if(!isEmpty(res.message))
		            			Lg.print("神策", "广告位点击事件:"+type+title+res.message);
		            	}
		            }
				}
			}
		}, request, new GetBannerPicViewRegService());
	}

	/**
	 * 首页埋点接口
	 *
	 */
	public void mainPageBuryingPoint(final int type) {
		MainPageBuryingPointRequest request = new MainPageBuryingPointRequest(LoginMoudle.getInstance().sessionId, type+"");
		activity.async(new IBasicAsyncTask() {
			@Override
			public void callback(Object result) {
				if (result == null) {
					return;
				}
				UserBottomTabResponse res = (UserBottomTabResponse) result;
				if (!isEmpty(res)) {
					if (!isEmpty(res.code)) {
						if ("1".equals(res.code)) {
							Lg.print("神策", "首页埋点:"+type+res.message);
						} else {
							Lg.print("红点", "首页埋点:"+type+"收藏我清除红点失败");
						}
					}
				}
			}
		}, request, new MainPageBuryingPointService());
	}

	/**
	 * 首页中间Tab导航点击
	 */
	private void getUserMiddleTab(final String getTabName) {
		// Reports a navigation-tile tap by its tab name and the app version. Both code branches
		// log the same text, so success and failure differ only in the server's message.
		GetUserMiddleTabRequest request = new GetUserMiddleTabRequest(LoginMoudle.getInstance().sessionId, getTabName, "v"+activity.getVersion());
		async(new IBasicAsyncTask() {
			@Override
			public void callback(Object result) {
				if (result == null) {
					Lg.print("神策", "首页中间Tab导航点击事件:"+getTabName+":result== null");
					return;
				}
				UserBottomTabResponse res = (UserBottomTabResponse) result;
				if (!isEmpty(res)) {
					if (!isEmpty(res.code)) {
						if ("1".equals(res.code)) {
							if (!isEmpty(res.message))
								Lg.print("神策", "首页中间Tab导航点击事件:"+getTabName+res.message);
						} else {
							if (!isEmpty(res.message))
								Lg.print("神策", "首页中间Tab导航点击事件:"+getTabName+res.message);
						}
					}
				}
			}
		}, request, new GetUserMiddleTabService());
	}

	/**
	 * Skipped for login_flag 1 or when there is no network, so in those cases the progress bar is
	 * never shown.
	 */
	private void getAddressCS() {//获取客服地址
		if(1==LoginMoudle.getInstance().login_flag)
			return;
		if(!isNetworkAvailable())
			return;
		displayProgressBar();
		GetAddressCSRequest request = new GetAddressCSRequest(LoginMoudle.getInstance().sessionId);
		async(new IBasicAsyncTask() {
			@Override
			public void callback(Object result) {
				// The progress bar is hidden before the null check, so it is cleared on every
				// outcome of this request.
				hiddenProgressBar();
				if(result==null){
					return;
				}
				GetAddressCSResponse res=(GetAddressCSResponse) result;
				// Only code "1" with a non-empty list replaces VideoModule.getAddressCS; any
				// failure keeps the previous value.
				if(!isEmpty(res)&&!isEmpty(res.code)){
					if("1".equals(res.code)){
						if(!isEmpty(res.entity)&&res.entity.size()>0){
							VideoModule.getInstance().getAddressCS=res.entity;
						}
					}
				}
			}
		}, request, new GetAddressCSService());
	}

	/**
	 * Supplies the fragment's root layout id to the base class; that layout holds the
	 * pull-to-refresh wrapper and the list that initComp looks up.
	 */
	@Override
	protected int create() {

		return R.layout.fragment_mainpage;
	}
	
}
