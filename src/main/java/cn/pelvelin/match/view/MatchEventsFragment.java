/*
 * Builds the innovation-and-startup events screen. It has a title bar with a back button and a tab
 * strip bound to a pager that hosts four MatchEventsBaseFragment pages, created with type codes 0,
 * 2, 1 and 3 in tab order. initComp wires the views and registers a broadcast receiver that closes
 * the address popup, and onDestroy unregisters it, so the two calls must stay paired. Other
 * methods load a page of events into the list adapter, fetch province and city data into the
 * shared VideoModule, and fetch a cover-image response. setActHeaderView then fills a list header
 * describing the first event, using that cover response if it has already arrived and a default
 * drawable otherwise.
 */
package cn.pelvelin.match.view;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import cn.com.draberex.comp.ListViewComponent;
import cn.com.draberex.net.IBasicAsyncTask;
import cn.com.draberex.tools.CacheUtil;
import cn.com.draberex.tools.Lg;
import cn.com.cninfo.ssxh.R;
import cn.syvavik.service.request.GetAddressCSRequest;
import cn.syvavik.service.request.GetCxcyProjImgRequest;
import cn.syvavik.service.request.GetInnovationAndStartupRequest;
import cn.syvavik.service.response.GetAddressCSResponse;
import cn.syvavik.service.response.GetAllVideoResponse;
import cn.syvavik.service.response.GetCxcyProjImgResponse;
import cn.syvavik.service.service.GetAddressCSService;
import cn.syvavik.service.service.GetCxcyProjImgService;
import cn.syvavik.service.service.GetInnovationAndStartupEventService;
import cn.pelvelin.NFragment;
import cn.pelvelin.match.activity.InnovationAndStartupIntroActivity;
import cn.pelvelin.match.adapter.GetAddressCSAdapter;
import cn.pelvelin.match.adapter.MyEventsPagerAdapter;
import cn.pelvelin.module.LoginMoudle;
import cn.pelvelin.module.ProjectModule;
import cn.pelvelin.module.VideoModule;
import cn.pelvelin.search.view.NoScrollViewPager;
import cn.pelvelin.util.DateUtil;
import cn.pelvelin.util.ImageLoadUtil;
import cn.pelvelin.video.activity.NewVideoDetailActivity;
import cn.pelvelin.video.adapter.AllActListAdapter;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MatchEventsFragment extends NFragment  {

	private TextView mytitlebar_title;
	private LinearLayout mytitlebar_left_button;
	public ListViewComponent listViewComponent;

	private PopupWindow popWindow;
	private boolean isadd;
	private LayoutInflater layoutInflater;


	/**
	 * Cache key holding the time of the last counted event load, as a Long in milliseconds;
	 * updateMatchEventsData compares the current time against it to throttle refreshes.
	 */
	private static final String MATCH_EVENTS_UPDATED_TIME = "match_events_updated_time";
	private PagerSlidingTabStrip tabs;
	private NoScrollViewPager pager;
	private MyEventsPagerAdapter myVpadapter;
	/**
	 * Pager pages in tab order, so a page's index here is its tab position.
	 */
	private List<NFragment> list;


	/** 头部 */
	HolderView headerHolder = null;

	/**
	 * Every event entity received so far, including the first one, which is left out of the
	 * adapter list after a clean load.
	 */
	private ArrayList<GetAllVideoResponse.Entity> dataSource;

	private AllActListAdapter adapter;


	/**
	 * Parsed from response.page.totalPageNum; set to 0 when that value is empty and left unchanged
	 * when it cannot be parsed.
	 */
	private int totalPageNum;
	private int currentPage = 1;


	private MatchEventsBaseFragment allFragment = null;
	private MatchEventsBaseFragment processFragment = null;
	private MatchEventsBaseFragment trailerFragment = null;
	private MatchEventsBaseFragment replyFragment = null;

	/**
	 * Entities actually handed to the list adapter; after a clean load it holds every received
	 * entity except the first.
	 */
	private ArrayList<GetAllVideoResponse.Entity> NoFirstEventArrayList;
	private View headerEventsIntroduction;
	private static final int HEADER_IMAGE_INDEX = 0;
	/**
	 * Last cover-image response, written asynchronously by getCxcyProjImg and read by
	 * setActHeaderView; null until the first successful callback.
	 */
	private GetCxcyProjImgResponse getCxcyProjImgResponse;

	/**
	 * Created lazily by createReminderView and reused afterwards, so the same view instance is
	 * returned each time.
	 */
	private TextView reminderText;

	@Override
	protected int create() {

		return R.layout.fragment_match_act;
	}	@Override
	public void onResume() {
		super.onResume();
	}

	/**
	 * 在时间间隔超过10分钟后，下拉刷新
	 */
	public void updateMatchEventsData() {
		long time;
		// With no cached entry, unboxing the null cast result throws NullPointerException and time
		// falls back to 0, so the first check always sees a gap far above the limit.
		try {
			time = (Long)CacheUtil.getObject(MATCH_EVENTS_UPDATED_TIME);
		} catch (NullPointerException e) {
			Lg.print("Exception",e.getMessage());
			time = 0;
		}
		long newtime=new Date().getTime();
		long temp = newtime-time;

		// 600000 ms is ten minutes. For example, a last load at 1,000,000 and a current time of
		// 1,700,000 gives 700,000, so the list refreshes; it is skipped when the component is null
		// or the account type is "企业项目".
		if (temp > 600000L && listViewComponent != null && !"企业项目".equals(LoginMoudle.getInstance().accType)) {
			Log.d("update_time","EventsFragment:"+temp);
			listViewComponent.doRefersh();
		}

	}

	@Override
	protected void initData() {

	}

	@Override
	protected void initComp() {
		// Title bar views; initListener turns the left button into a back button.
		mytitlebar_left_button = (LinearLayout) findViewById(R.id.mytitlebar_left_button);
		mytitlebar_title = (TextView) findViewById(R.id.mytitlebar_title);
		mytitlebar_title.setText(getString(R.string.innovation_and_stactup_title));

		/** ViewPager工具条 */
		tabs = (PagerSlidingTabStrip) findViewById(R.id.tabs_match);
		pager = (NoScrollViewPager) findViewById(R.id.pager_match);
		/** viewpager条目特征 */
		tabs.setBackgroundColor(Color.parseColor("#ffffff"));//背景
		tabs.setIndicatorColor(Color.parseColor("#0055cc"));// 滑块颜色
		tabs.setIndicatorHeight(7);// 滑块高度
		tabs.setDividerColor(Color.parseColor("#ffffff"));//分隔线颜色
		tabs.setTextColor(Color.parseColor("#f2f2f2"));// 未选中文字颜色
		tabs.setTextSize(40);// 文字大小


		// Type codes are passed in the order 0, 2, 1, 3, so tab 1 holds code 2 and tab 2 holds
		// code 1; MatchEventsBaseFragment decides what each code shows.
		allFragment = MatchEventsBaseFragment.newInstance(0);
		processFragment = MatchEventsBaseFragment.newInstance(2);
		trailerFragment = MatchEventsBaseFragment.newInstance(1);
		replyFragment = MatchEventsBaseFragment.newInstance(3);

		/** 装载Fragment的list */
		list = new ArrayList<NFragment>();
		list.add(allFragment);
		list.add(processFragment);
		list.add(trailerFragment);
		list.add(replyFragment);

		myVpadapter = new MyEventsPagerAdapter(
				getChildFragmentManager(), list);

		// Converts 4 dp to pixels for the current screen density, truncated by the int cast; for
		// example, density 2.0 gives 8 px.
		int pageMargin = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 4, getResources()
						.getDisplayMetrics());
		pager.setPageMargin(pageMargin);
		// With four pages and a limit of 4, every page stays alive once created, so switching tabs
		// never rebuilds a page.
		pager.setOffscreenPageLimit(4);
		pager.setAdapter(myVpadapter);
		// The strip is bound only after the adapter is set, so it sees all four pages.
		tabs.setViewPager(pager);

		// Kept for showPop, which inflates the popup layout with it.
		layoutInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		isadd = false;

		// Paired with unRegisterDISMISSBoradcastReceiver in onDestroy; both use the same activity
		// field and receiver instance.
		registerDISMISSBoradcastReceiver();

	}

	/**
	 * Builds the "没有更多内容" footer once and returns the same view on later calls.
	 * AbsListView.LayoutParams are used because a ListView requires that type for its children.
	 * The vertical padding is 10 dp each side, converted with activity.dip2px.
	 */
	private View createReminderView() {
		if (this.reminderText == null) {
			this.reminderText = new TextView(
					this.activity);
			AbsListView.LayoutParams reminderTextLayoutParams = new AbsListView.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			this.reminderText.setLayoutParams(reminderTextLayoutParams);
			this.reminderText.setText("没有更多内容");
			this.reminderText.setTextSize(14);
			this.reminderText.setTextColor(Color.parseColor("#a0a0a0"));
			this.reminderText.setGravity(Gravity.CENTER);
			this.reminderText.setPadding(0, this.activity.dip2px(10), 0,
					this.activity.dip2px(10));
		}
		return this.reminderText;
	}
	@Override
	protected void initListener() {
		// Back button: pops this screen, then reports the click to the analytics helper.
		mytitlebar_left_button.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				MatchEventsFragment.this.popActivity();
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		tabs.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				// Updates the strip's tab appearance first, then moves the pager to the same
				// position with smooth scrolling; positions outside 0–3 only update the strip.
				tabs.PageChangenotifyDataSetChanged(position);
				switch (position) {

					case 0:
						pager.setCurrentItem(0, true);
						break;
					case 1:
						pager.setCurrentItem(1, true);
						break;
					case 2:
						pager.setCurrentItem(2, true);
						break;
					case 3:
						pager.setCurrentItem(3, true);
						break;
					default:
						break;
				}
			}

			@Override
			public void onPageScrolled(int position, float arg1, int arg2) {

			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Unregisters after the super call, using the same activity the receiver was registered
		// on.
		unRegisterDISMISSBoradcastReceiver();

	}

	/** 从接口中调数据 */
	protected void GetInnovationAndStartupData(int page, final boolean isClean) {
		// Loads one page of events. isClean true replaces the existing data, as on a refresh, and
		// false appends, as on load-more. With no network it returns without sending a request.
		if (activity.isNetworkAvailable() == false) {
			return;
		} else {
			GetInnovationAndStartupRequest request = new GetInnovationAndStartupRequest(
					LoginMoudle.getInstance().sessionId);
			request.setPageNum(page);
			/** 调接口 */
			activity.async(
					new IBasicAsyncTask() {

						@Override
						public void callback(Object result) {

							// Ends the list's loading state before the result is inspected, so it
							// runs on failure and on null results too.
							listViewComponent.onComplete();
							// The load time is saved only for the "投资人" and "园区" account types, so
							// only their loads reset the ten-minute refresh window.
							if("投资人".equals(LoginMoudle.getInstance().accType)||"园区".equals(LoginMoudle.getInstance().accType)){
								CacheUtil.saveObject(MATCH_EVENTS_UPDATED_TIME,new Date().getTime());
							}
							// An append load removes the list footer before the data is handled.
							if (!isClean) {
								listViewComponent.removeFooterView();
							}

							if (result == null) {
								activity
										.toast(R.string.network_null);
								return;
							} else {
								GetAllVideoResponse response = (GetAllVideoResponse) result;
								// Code "1" is success; any other code shows the server message as
								// a toast. A success with an empty message or entity list is only
								// logged.
								if ("1".equals(response.code)) {
									if (activity
											.isEmpty(response.message)
											|| activity
											.isEmpty(response.entity)) {
										Log.e(getClass().getSimpleName(),
												"数据异常");
									} else {
										activity
												.checkLogin(response.code,
														response.message);
										/** 总页数 */
										if (activity
												.isEmpty(response.page.totalPageNum)) {
											totalPageNum = 0;
										} else {
											try {
												totalPageNum = Integer
														.parseInt(response.page.totalPageNum);
											} catch (NumberFormatException e) {
												Lg.print("Exception",e.getMessage());
											}
										}
										/** 判断是否清空原有数据 */
										if (isClean) {
											dataSource.clear();
											NoFirstEventArrayList.clear();
										}
										dataSource.addAll(response.entity);
										// Example: a clean load of 5 entities puts all 5 into
										// dataSource and entities 1–4 into the adapter list. A
										// single entity gives subList(1,1), which adds nothing. An
										// append of 3 adds all 3 to both lists.
										if (isClean && response.entity.size() >= 1)
											NoFirstEventArrayList.addAll(response.entity.subList(1,response.entity.size()));
										else
											NoFirstEventArrayList.addAll(response.entity);
										// The adapter receives the list without the first entity
										// of the last clean load.
										adapter.setList(NoFirstEventArrayList);
									}
								} else {

									MatchEventsFragment.this.activity.toast(response.message);
								}
							}

						}

					}, request, new GetInnovationAndStartupEventService());
		}

	}

	public void showPop(View parent, ArrayList list) {
		// The popup and its adapter are built on the first call only; later calls reuse them, and
		// the list argument is not read again.
		if (popWindow == null) {
			View view = layoutInflater.inflate(R.layout.pop_match_events_search, null);
			// The final true makes the popup focusable, so it takes focus from the fragment while
			// shown.
			popWindow = new PopupWindow(view,LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT,true);
			RelativeLayout mg_matchevents_pop_close = (RelativeLayout) view.findViewById(R.id.mg_matchevents_pop_close);
			mg_matchevents_pop_close.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					popWindow.dismiss();
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
				}
			});
			MyMaxHeightListView lv_matchevents = (MyMaxHeightListView) view.findViewById(R.id.lv_matchevents);
			lv_matchevents.setDividerHeight(0);
			lv_matchevents.setAdapter(new GetAddressCSAdapter(getActivity(),list));
			DisplayMetrics metric = new DisplayMetrics();
			// The list is capped at 60% of screen height; for example, a 1920 px screen gives a
			// 1152 px maximum.
			double showheight = getResources().getDisplayMetrics().heightPixels *0.6;
			lv_matchevents.setListViewHeight((int)showheight);
			// Losing focus dismisses the popup, alongside the close button and outside touches.
			popWindow.getContentView().setOnFocusChangeListener(new View.OnFocusChangeListener() {
				@Override
				public void onFocusChange(View v, boolean hasFocus) {
					if (!hasFocus) {
						popWindow.dismiss();
					}
				}
			});
		}
		// These settings are reapplied on every show. A non-null background together with
		// outside-touchable lets a tap outside the popup dismiss it.
		popWindow.setFocusable(true);
		popWindow.setOutsideTouchable(true);
		// 设置PopupWindow透明背景
		ColorDrawable colorDrawable = new ColorDrawable(Color.TRANSPARENT);
		popWindow.setBackgroundDrawable(colorDrawable);
		popWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		popWindow.setAnimationStyle(R.style.popwin_anim_style);
		// Anchored directly under parent with no offset; the dismiss listener set next does
		// nothing on dismiss.
		popWindow.showAsDropDown(parent, 0, 0);
		popWindow.setOnDismissListener(new poponDismissListener());
	}
	class poponDismissListener implements PopupWindow.OnDismissListener{
		@Override
		public void onDismiss() {

		}
	}
	/**
	 * Sets the window alpha and adds FLAG_DIM_BEHIND on the given activity; alpha runs from 0
	 * (transparent) to 1 (opaque).
	 */
	public void backgroundAlpha(Activity activity, float alpha) {
		WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
		lp.alpha = alpha;
		activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		activity.getWindow().setAttributes(lp);
	}
	/**
	 * Changes only the alpha of this fragment's own activity window, without adding the dim flag.
	 */
	public void backgroundAlpha(float alpha) {
		WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
		lp.alpha = alpha;
		activity.getWindow().setAttributes(lp);

	}

	/** 获取创新创业省市 */
	private void getAddressCS() {
		// Offline calls return before the progress bar is shown, so display and hide stay
		// balanced.
		if (isNetworkAvailable() == false) {
			return;
		}
		displayProgressBar();
		GetAddressCSRequest request = new GetAddressCSRequest(LoginMoudle.getInstance().sessionId);
		async(new IBasicAsyncTask() {
			@Override
			public void callback(Object result) {
				// Hides the progress bar for any outcome, including a null result.
				hiddenProgressBar();
				if (result == null) {
					return;
				}
				GetAddressCSResponse response = (GetAddressCSResponse) result;
				if (isEmpty(response) == false) {
					if (isEmpty(response.code) == false) {
						if ("1".equals(response.code)) {
							if (isEmpty(response.entity) == false) {
								if (response.entity.size() > 0) {
									// The shared list is replaced only for code "1" with a
									// non-empty list; any other outcome keeps the previous value.
									VideoModule.getInstance().getAddressCS = response.entity;
								}
							}
						}
					}
				}
			}
		}, request, new GetAddressCSService());
	}


	/** 获取创新创业活动封面 */
	private void getCxcyProjImg() {
		// Returns when login_flag equals 1, before the network check, so no progress bar is shown.
		if (1 == LoginMoudle.getInstance().login_flag) {
			return;
		}
		if (isNetworkAvailable() == false) {
			return;
		}
		displayProgressBar();
		GetCxcyProjImgRequest request = new GetCxcyProjImgRequest(
				LoginMoudle.getInstance().sessionId);
		async(new IBasicAsyncTask() {
			@Override
			public void callback(Object result) {
				hiddenProgressBar();
				if (result == null) {
					return;
				}
				// Stored whatever its code; setActHeaderView checks the code before using it.
				getCxcyProjImgResponse = (GetCxcyProjImgResponse) result;

			}
		}, request, new GetCxcyProjImgService());
	}

	/** 设置活动头部 */
	private void setActHeaderView(final GetAllVideoResponse.Entity firstEventEntity) {

		// The header is inflated and added to the list once, as a non-selectable header. Later
		// calls fetch the holder from the view's tag and reuse the existing children.
		if (headerHolder == null || headerEventsIntroduction == null) {
			headerEventsIntroduction = View.inflate(activity, R.layout.view_match_act_header, null);
			headerHolder = new HolderView();
			/** 获取控件 */
			headerHolder.rl_match_act_itemview = (RelativeLayout) headerEventsIntroduction.findViewById(R.id.rl_match_act_itemview);
			headerHolder.header_intro_img = (ImageView) headerEventsIntroduction.findViewById(R.id.header_intro_img);
			headerHolder.btn_switchto_introduction = (RelativeLayout) headerEventsIntroduction
					.findViewById(R.id.btn_switchto_introduction);
			headerHolder.tv_intro_or_rewards_title = (TextView) headerEventsIntroduction.findViewById(R.id.tv_intro_or_rewards_title);
			headerHolder.tv_state = (TextView) headerEventsIntroduction.findViewById(R.id.comp_act_state);
			headerHolder.im_pic = (ImageView) headerEventsIntroduction.findViewById(R.id.comp_act_pic);
			headerHolder.address = (TextView) headerEventsIntroduction.findViewById(R.id.comp_act_adress);
			headerHolder.stime = (TextView) headerEventsIntroduction.findViewById(R.id.comp_video_play_time);
			headerHolder.etime = (TextView) headerEventsIntroduction.findViewById(R.id.comp_video_play_time2);
			headerEventsIntroduction.setTag(headerHolder);
			listViewComponent.listview.addHeaderView(headerEventsIntroduction, null, false);
		} else {
			headerHolder = (HolderView) headerEventsIntroduction.getTag();
		}

		/** 点击事件 */
		headerHolder.btn_switchto_introduction
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						/** 活动新手指南 */
						MatchEventsFragment.this
								.pushActivity(InnovationAndStartupIntroActivity.class);
						SensorsDataAutoTrackHelper.trackViewOnClick(v);
					}
				});
		/** 活动头部 */
		/** 无活动 */
		if (firstEventEntity == null) {
			headerHolder.rl_match_act_itemview.setVisibility(View.GONE);
			return;
		}
		/** 获取创新创业活动封面 */
		if (isEmpty(getCxcyProjImgResponse) == false) {
			if (isEmpty(getCxcyProjImgResponse.code) == false) {
				if ("1".equals(getCxcyProjImgResponse.code)) {
					if (isEmpty(getCxcyProjImgResponse.entity) == false) {
						int size = getCxcyProjImgResponse.entity.size();
						if (size > 0) {
							for (int i = 0; i < size; i++) {
								if (i == 0) {
									if (isEmpty(getCxcyProjImgResponse.entity.get(i).picUrlPath) == false) {
										ImageLoadUtil
												.load(getCxcyProjImgResponse.entity.get(i).picUrlPath,
														R.drawable.bg_header_innovationandstartup,
														headerHolder.header_intro_img);
									}
									// The title is set from the first cover entity even when its
									// picture path is empty.
									headerHolder.tv_intro_or_rewards_title.setText(getCxcyProjImgResponse.entity.get(i).title);
								}
							}
						} else {
							headerHolder.header_intro_img
									.setImageResource(R.drawable.bg_header_innovationandstartup);
						}
					}
				} else {
					headerHolder.header_intro_img
							.setImageResource(R.drawable.bg_header_innovationandstartup);
				}
			}
		} else {
			headerHolder.header_intro_img
					.setImageResource(R.drawable.bg_header_innovationandstartup);
		}


		if (isEmpty(firstEventEntity.appPicUrl) == false) {

			headerHolder.im_pic.setTag(firstEventEntity.appPicUrl);
			if (headerHolder.im_pic.getTag() != null
					&& headerHolder.im_pic.getTag().equals(firstEventEntity.appPicUrl)) {

				ImageLoadUtil.load(firstEventEntity.appPicUrl, R.drawable.ico_project_img, headerHolder.im_pic);
			}
		}

		// Status colours: "进行中" orange, "预告中" blue, "已结束" grey. Any other non-empty status keeps
		// the previous background, and an empty status hides the label.
		if (isEmpty(firstEventEntity.status) == false) {
			headerHolder.tv_state.setText(firstEventEntity.status);
			if ("进行中".equals(firstEventEntity.status)) {
				headerHolder.tv_state
						.setBackgroundResource(R.drawable.corren_pic_orange);
			} else if ("预告中".equals(firstEventEntity.status)) {
				headerHolder.tv_state
						.setBackgroundResource(R.drawable.corren_pic_blue);
			} else if ("已结束".equals(firstEventEntity.status)) {
				headerHolder.tv_state
						.setBackgroundResource(R.drawable.corren_pic_gray);
			}
		} else {
			headerHolder.tv_state.setVisibility(View.GONE);
		}
		// The address row is shown again whenever a later call has an address.
		if (isEmpty(firstEventEntity.address) == false) {
			headerHolder.address.setVisibility(View.VISIBLE);
			headerHolder.address
					.setText(firstEventEntity.address);
		} else {
			headerHolder.address.setVisibility(View.GONE);
		}
		/** 视频开始结束时间 */
		if (isEmpty(firstEventEntity.startTimeLong) == false && isEmpty(firstEventEntity.endTimeLong) == false) {
			try {
				/** 获取视频开始时间 */
				String stime = DateUtil
						.getYMDTFt(firstEventEntity.startTimeLong);
				String etime = DateUtil
						.getYMDTFt(firstEventEntity.endTimeLong);
				if (stime.equals(etime)) {
					headerHolder.etime.setVisibility(View.GONE);
					String stime2 = DateUtil
							.getYMDTFo(firstEventEntity.startTimeLong);
					String week = DateUtil
							.getYMDTFEEE(firstEventEntity.startTimeLong);
					String sltime = stime2
							+ " "
							+ week
							+ " "
							+ DateUtil
							.getHHmm2(firstEventEntity.startTimeLong)
							+ "– "
							+ DateUtil
							.getHHmm2(firstEventEntity.endTimeLong);
					headerHolder.stime.setText(sltime);
				} else {
					headerHolder.etime.setVisibility(View.VISIBLE);
					String sltime = DateUtil
							.getYMDTF(firstEventEntity.startTimeLong);
					headerHolder.stime.setText(sltime);
					String sltime2 = DateUtil
							.getYMDTF(firstEventEntity.endTimeLong);
					headerHolder.etime.setText(" 至 " + sltime2);
				}
			} catch (ParseException e) {
				Lg.print("Exception",e.getMessage());
			}
		} else {
			headerHolder.stime.setVisibility(View.GONE);
			headerHolder.etime.setVisibility(View.GONE);
		}

		// The click copies the first event's fields into the VideoModule and ProjectModule
		// singletons before pushing NewVideoDetailActivity, so every value is in place before that
		// screen starts.
		headerHolder.rl_match_act_itemview.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				VideoModule.getInstance().videoPic = firstEventEntity.appPicUrl;
				VideoModule.getInstance().videoId = firstEventEntity.ID;
				VideoModule.getInstance().videoTitle = firstEventEntity.title;
				VideoModule.getInstance().isContainSelf = firstEventEntity.isContainSelf;
				VideoModule.getInstance().type = firstEventEntity.type;
				VideoModule.getInstance().status = firstEventEntity.status;
				VideoModule.getInstance().latitude=firstEventEntity.latitude;
				VideoModule.getInstance().wxBMAddress=firstEventEntity.wxBMAddress;
				VideoModule.getInstance().wxBMTrafficGuide=firstEventEntity.wxBMTrafficGuide;
				VideoModule.getInstance().projActivity = firstEventEntity.projActivity;
				VideoModule.getInstance().activityTypeCs = "1";
				ProjectModule.getInstance().projectTypeCs = "2";
				ProjectModule.getInstance().activityNameCs = VideoModule.getInstance().videoTitle;
				activity.pushActivity(NewVideoDetailActivity.class);
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});

	}

	/** 广播接收 */

	public static final String DISMISS = "dismiss";

	/**
	 * Registers on the host activity for the "dismiss" action; any broadcast with that action
	 * reaching the activity closes the popup if it exists.
	 */
	public void registerDISMISSBoradcastReceiver() {
		IntentFilter filter = new IntentFilter();
		filter.addAction(DISMISS);
		activity.registerReceiver(mDISMISSBroadcastReceiver, filter);
	}

	private BroadcastReceiver mDISMISSBroadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// The action is compared explicitly, and an unbuilt popup is skipped.
			if (intent.getAction().equals(DISMISS)) {
				if (!isEmpty(popWindow)) {
					popWindow.dismiss();
				}
			}
		}
	};

	public void unRegisterDISMISSBoradcastReceiver() {
		// Unregisters the same receiver instance that registerDISMISSBoradcastReceiver registered.
		if (mDISMISSBroadcastReceiver != null) {
			activity.unregisterReceiver(mDISMISSBroadcastReceiver);
		}
	}

	/**
	 * Caches the header's child views. It is stored as the header view's tag, so later calls to
	 * setActHeaderView skip findViewById.
	 */
	public class HolderView {
		private TextView tv_state;
		private ImageView im_pic;
		private TextView address;
		private TextView stime;
		private TextView etime;
		private RelativeLayout rl_match_act_itemview;
		private RelativeLayout btn_switchto_introduction;
		private ImageView header_intro_img;
		private TextView tv_intro_or_rewards_title;
	}
}
