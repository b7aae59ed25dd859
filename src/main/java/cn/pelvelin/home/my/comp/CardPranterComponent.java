/*
 * Shows a paged list of card entries fetched from a remote service, with a "没有更多内容" footer once
 * the last page is passed and a separate empty-state layout when nothing is loaded. initComp
 * builds the list, adapter and footer and may restore a cached login. initData and the refresh
 * callback reset to page 1 and call query with clearing, while nextPage increments pageNum and
 * appends. query's callback updates totalPageNum, listData and which layout is visible. Item taps
 * write the chosen entry's ids into shared module singletons before opening a detail screen.
 */
package cn.pelvelin.home.my.comp;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.draberex.BaseComponent;
import cn.com.draberex.BasicActivity;
import cn.com.draberex.comp.ListViewComponent;
import cn.com.draberex.net.IBasicAsyncTask;
import cn.com.draberex.tools.CacheUtil;
import cn.com.draberex.tools.Lg;
import cn.com.cninfo.ssxh.R;
import cn.syvavik.service.request.GetScinsparkCardListRequest;
import cn.syvavik.service.response.GetInvetCardListResponse;
import cn.syvavik.service.response.LoginResponse;
import cn.syvavik.service.service.GetScinsparkCardService;
import cn.pelvelin.NActivity;
import cn.pelvelin.home.LoginActivity;
import cn.pelvelin.home.my.adapter.CardPranterAdapter;
import cn.pelvelin.module.CardInvestorModule;
import cn.pelvelin.module.LoginMoudle;
import cn.pelvelin.module.OrgModule;
import cn.pelvelin.module.ProjectModule;
import cn.pelvelin.org.activity.NewOrgDetailActivity;
import cn.pelvelin.recommendedunit.activity.ProjectPartnerActivity;
import cn.pelvelin.util.ToastUtils;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;

/**
 * 厂商名片
 */
public class CardPranterComponent extends BaseComponent {

	private CardPranterAdapter adapter;
	private TextView reminderText;
	/**
	 * True while reminderText is attached as a list footer, so it is added and removed at most
	 * once each.
	 */
	private boolean isadd;
	private ListViewComponent listcomp;
	private RelativeLayout comp_project_relativelayout; //ListView控件
	private LinearLayout layout;
	private int pageNum = 1;
	/** 总页数 */
	private int totalPageNum;
	/**
	 * The same list instance is handed to the adapter; query clears and appends to it in place.
	 */
	private ArrayList<GetInvetCardListResponse.Entity> listData;
	private boolean isLongClick=false;

	public CardPranterComponent(BasicActivity activity) {
		super(activity);
	}

	public CardPranterComponent(final BasicActivity activity, int layoutId) {
		super(activity, layoutId);
	}

	public CardPranterComponent(final BasicActivity activity, View view) {
		super(activity, view);
	}

	@Override
	public void initComp() {
		layout = (LinearLayout)findViewById(R.id.comp_card_pranter_linearlayout);
		comp_project_relativelayout = (RelativeLayout)findViewById(R.id.comp_pranter_relativelayout);
		listcomp = new ListViewComponent(activity, findViewById(R.id.comp_pranter_relativelayout));
		listData = new ArrayList<>();
		adapter = new CardPranterAdapter(activity, listData);
		// The footer is added before setAdapter and removed right after, so ListView wraps the
		// adapter in a way that lets nextPage add the footer again later.
		listcomp.listview.addFooterView(createReminderView());
		listcomp.setAdapter(adapter);
		listcomp.listview.setDivider(new ColorDrawable(Color.parseColor("#f7f7f7")));
		listcomp.listview.setDividerHeight(activity.dip2px(10));
		listcomp.listview.removeFooterView(reminderText);
		// Drops the component's own footer, which nextPage adds before a page request and the
		// query callback removes.
		listcomp.removeFooterView();
		// When getWxhost is true and no login state exists yet, the cached login is restored
		// before any query runs.
		if (((NActivity)activity).getWxhost()) {
			if(LoginMoudle.getInstance().login_flag == -1){
				login_home();
			}
		}
	}

	/**
	 * Built once and reused, so removeFooterView(reminderText) always targets the same instance
	 * that was added.
	 */
	private View createReminderView() {
		if (reminderText == null) {
			reminderText = new TextView(activity);
			AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
			reminderText.setLayoutParams(params);
			reminderText.setText("没有更多内容");
			reminderText.setTextSize(14f);
			reminderText.setTextColor(Color.parseColor("#a0a0a0"));
			reminderText.setGravity(Gravity.CENTER);
			reminderText.setPadding(0, activity.dip2px(10), 0, activity.dip2px(10));
		}
		return reminderText;
	}

	@Override
	public void initListener() {
		listcomp.setListener(new ListViewComponent.IListViewComponent() {
			@Override
			public void onRefersh() {
				layout.setVisibility(View.GONE);
				comp_project_relativelayout.setVisibility(View.VISIBLE);
				pageNum = 1;
				// A refresh starts over, so the end-of-list footer must go before page 1 is
				// reloaded.
				if (reminderText != null && isadd) {
					listcomp.listview.removeFooterView(reminderText);
					isadd = false;
				}
				query(pageNum, true);
			}

			@Override
			public void nextPage() {
				// Example: with totalPageNum 3 on page 3, pageNum becomes 4 > 3, so the footer is
				// added and no request is sent; further scrolls keep incrementing but isadd stops
				// a second footer.
				pageNum++;
				if (pageNum > totalPageNum) {
					if (!isadd) {
						listcomp.listview.addFooterView(createReminderView());
						isadd = true;
					}
				} else {
					listcomp.addFooterView();
					listcomp.listview.setSelection(listcomp.listview.getBottom());
					query(pageNum, false);
				}
			}
		});
		listcomp.listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(android.widget.AdapterView<?> parent, View view, int position, long id) {
				// In selection mode a tap only marks the row, clears the flag and mirrors it into
				// CardInvestorModule; no screen opens.
				if (isLongClick){
					adapter.setSelec(position);
					isLongClick=false;
					CardInvestorModule.getInstance().islongclick_b=isLongClick;
					adapter.notifyDataSetChanged();
				}else{
					// Footer rows have positions at or past listData.size(), so taps on them do
					// nothing here.
					if(listData != null && position < listData.size()){
						// An isNew of "1" is recorded in OrgModule and flipped to "0" so the row
						// redraws as read.
						if(!((NActivity)activity).isEmpty(listData.get(position).isNew) && "1".equals(listData.get(position).isNew)){
							OrgModule.getInstance().isOrgCardHasNew = true;
							OrgModule.getInstance().userId = listData.get(position).userId;
							listData.get(position).isNew = "0";
							adapter.notifyDataSetChanged();
						}
						
						// accBizType "1" opens the partner screen, "2" loads project video detail
						// using userId for both project ids, and any other or empty value opens
						// the organization detail.
						if(!((NActivity)activity).isEmpty(listData.get(position).accBizType)){
							if("1".equals(listData.get(position).accBizType)){
								ProjectModule.getInstance().sparkAccID = listData.get(position).userId;
								//清除小红点
								if(OrgModule.getInstance().isOrgCardHasNew){
									((NActivity) activity).clearOrgCardRedPoint("0");
									// The red point is cleared only while isOrgCardHasNew is set,
									// which the unread check above may have just done.
									OrgModule.getInstance().isOrgCardHasNew = false;
								}
								activity.pushActivity(ProjectPartnerActivity.class);
							}else if("2".equals(listData.get(position).accBizType)){
								ProjectModule.getInstance().projectItemId = listData.get(position).userId;
								ProjectModule.getInstance().projectAccId = listData.get(position).userId;
								//清除小红点
								if(OrgModule.getInstance().isOrgCardHasNew){
									((NActivity) activity).clearOrgCardRedPoint("0");
									OrgModule.getInstance().isOrgCardHasNew = false;
								}
								activity.getProjectVideoDetail();
							}else{
								OrgModule.getInstance().OrgId = listData.get(position).enpOrInvtId;
								OrgModule.getInstance().OrgReplyId = listData.get(position).userId;
								OrgModule.getInstance().OrgSendId = listData.get(position).userId;
								OrgModule.getInstance().OrgCardSend = listData.get(position).passCardStatus;
								//清除小红点
								if(OrgModule.getInstance().isOrgCardHasNew){
									((NActivity) activity).clearOrgCardRedPoint("0");
									OrgModule.getInstance().isOrgCardHasNew = false;
								}
								// The detail screen opens only when checkapprovalStatus returns
								// false.
								if (!ToastUtils.checkapprovalStatus(activity)) {
									activity.pushActivity(NewOrgDetailActivity.class);
								}
							}
						}else{
							//投资机构详情
							OrgModule.getInstance().OrgId = listData.get(position).enpOrInvtId;
							OrgModule.getInstance().OrgReplyId = listData.get(position).userId;
							OrgModule.getInstance().OrgSendId = listData.get(position).userId;
							OrgModule.getInstance().OrgCardSend = listData.get(position).passCardStatus;
							//清除小红点
							if(OrgModule.getInstance().isOrgCardHasNew){
								((NActivity) activity).clearOrgCardRedPoint("0");
								OrgModule.getInstance().isOrgCardHasNew = false;
							}
							if (!ToastUtils.checkapprovalStatus(activity)) {
								activity.pushActivity(NewOrgDetailActivity.class);
							}
						}
					}
				}
				// Tracking runs for every tap, including selection mode and footer rows.
				SensorsDataAutoTrackHelper.trackListView(parent, view, position);
			}
		});
	}

	/**
	 * 厂商名片
	 */
	protected void query(int num, final boolean isClean) {
		// login_flag -1 or 1 returns without a request, so the callback never runs and the current
		// rows stay.
		if(LoginMoudle.getInstance().login_flag == -1){
			return;
		}
		if(LoginMoudle.getInstance().login_flag == 1){
			return;
		}
		// sessionId comes from LoginMoudle, which login_home fills from the cached response.
		GetScinsparkCardListRequest request = new GetScinsparkCardListRequest(LoginMoudle.getInstance().sessionId);
		request.setPageNum(num);
		activity.async(new IBasicAsyncTask(){

			@Override
			public void callback(Object result) {
				listcomp.onComplete();
				// A refresh never added the loading footer, so it is removed only after a page
				// load.
				if (!isClean) {
					listcomp.removeFooterView();
				}
				// A failed request shows the empty layout only if nothing was loaded before;
				// existing rows are kept.
				if (result == null) {
					if (listData.size() == 0) {
						layout.setVisibility(View.VISIBLE);
						comp_project_relativelayout.setVisibility(View.GONE);
					}
					return;
				}
				final GetInvetCardListResponse response = (GetInvetCardListResponse)result;
				// An empty string gives 0 pages, so the first nextPage (pageNum 2 > 0) shows the
				// reminder; an unparsable value only logs and keeps the previous count.
				if ("".equals(response.page.totalPageNum)) {
					totalPageNum = 0;
				} else {
					try {
						totalPageNum = Integer.parseInt(response.page.totalPageNum);
					} catch (NumberFormatException e) {
						Lg.print("Exception", e.getMessage());
					}
				}

				// Clearing waits until a result arrives, so a failed refresh leaves the old rows
				// on screen.
				if (isClean) {
					listData.clear();
				}
				if(!"".equals(response.entity) && response.entity != null){
					listData.addAll(response.entity);
					adapter.setList(listData);
				}
				// Checked after merging, so an empty first page shows the empty layout.
				if (listData.size() == 0) {
					layout.setVisibility(View.VISIBLE);
					comp_project_relativelayout.setVisibility(View.GONE);
				}
			}
		}, request, new GetScinsparkCardService());
	}

	@Override
	public void initData() {
		// Same reset as a pull-to-refresh: show the list, return to page 1, drop the end footer,
		// reload with clearing.
		layout.setVisibility(View.GONE);
		comp_project_relativelayout.setVisibility(View.VISIBLE);
		pageNum = 1;
		if (reminderText != null && isadd) {
			listcomp.listview.removeFooterView(reminderText);
			isadd = false;
		}
		query(pageNum, true);
	}

	@Override
	public int onCreate() {
		return R.layout.component_pranter;
	}

	/**
	 * 登录
	 */
	protected void login_home(){
		// 自动登录服务
		LoginMoudle.getInstance().login_token = (String)CacheUtil.getObject(LoginResponse.class.getName() + "login_token");
		// The cached LoginResponse restores session and account fields into LoginMoudle without a
		// network login.
		LoginResponse object = (LoginResponse) CacheUtil.getObject(LoginResponse.class.getName());
		if (object != null) {
			LoginMoudle.getInstance().res = object;
			LoginMoudle.getInstance().idQI = object.entity.ID;
			LoginMoudle.getInstance().login_name = object.entity.mobile;
			if (!((NActivity)activity).isEmpty(object.entity.accType)) {
				LoginMoudle.getInstance().accType = object.entity.accType;
			}
			((NActivity)activity).getProPressData(object.entity.ID);
			LoginMoudle.getInstance().sessionId = object.sessionId;
			LoginMoudle.getInstance().ispreference = object.entity.preference;
			Lg.print("fwd_test", LoginMoudle.getInstance().login_name + "----" + LoginMoudle.getInstance().accType);
			// accType sets login_flag: "投资人" gives 2, "企业项目" gives 0, "园区" gives 3; any other type
			// leaves login_flag unchanged, so query may still skip its request.
			if("投资人".equals(LoginMoudle.getInstance().accType)){
				LoginMoudle.getInstance().login_flag = 2;
			}
			if("企业项目".equals(LoginMoudle.getInstance().accType)){
				LoginMoudle.getInstance().login_flag = 0;
				// An empty areRoadshow is stored as "-1".
				if (!((NActivity)activity).isEmpty(object.entity.areRoadshow)) {
					LoginMoudle.getInstance().areRoadshow = object.entity.areRoadshow;
				} else {
					LoginMoudle.getInstance().areRoadshow = "-1";
				}
			}
			if("园区".equals(LoginMoudle.getInstance().accType)){
				LoginMoudle.getInstance().login_flag = 3;
			}
		} else {
			// With no cached login, "1" is saved under the login_flag key and the login screen is
			// opened.
			CacheUtil.saveObject(LoginResponse.class.getName() + "login_flag", "1");
			((NActivity)activity).pushActivity(LoginActivity.class, true);
		}
	}

}
