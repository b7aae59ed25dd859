/*
 * Shows the list from GetInvetCardListService in a paged pull-to-refresh list and sends a tapped
 * row to a partner or organisation detail screen. pageNum, totalPageNum and isadd decide between
 * loading the next page and showing one "no more" footer. Each callback refills listData, which
 * the adapter shares. query sends nothing while login_flag is -1 or 1. When getWxhost is true and
 * login_flag is -1, initComp calls login_home. That method restores login state from CacheUtil so
 * later queries can run, or opens LoginActivity when nothing is cached.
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
import cn.syvavik.service.request.GetInvetCardListRequest;
import cn.syvavik.service.response.GetInvetCardListResponse;
import cn.syvavik.service.response.LoginResponse;
import cn.syvavik.service.service.GetInvetCardListService;
import cn.pelvelin.NActivity;
import cn.pelvelin.home.LoginActivity;
import cn.pelvelin.home.my.adapter.CardInvestorAdapter;
import cn.pelvelin.module.CardInvestorModule;
import cn.pelvelin.module.LoginMoudle;
import cn.pelvelin.module.OrgModule;
import cn.pelvelin.module.ProjectModule;
import cn.pelvelin.org.activity.NewOrgDetailActivity;
import cn.pelvelin.recommendedunit.activity.ProjectPartnerActivity;
import cn.pelvelin.util.ConstantUtil;
import cn.pelvelin.util.SensorsUtils;
import cn.pelvelin.util.ToastUtils;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;

import org.json.JSONException;

public class CardInvestorComponent extends BaseComponent {
	private ListViewComponent listComp;
	private ArrayList<GetInvetCardListResponse.Entity> listData;
	private CardInvestorAdapter adapter;
	private int pageNum = 1;
	private LinearLayout layout;
	private RelativeLayout comp_investor_relativelayout;
	private GetInvetCardListResponse res;
	private boolean isadd;
	private int totalPageNum;
	private TextView reminderText;
	/**
	 * When true, the next tap selects a row in the adapter instead of opening it, and that tap
	 * clears the flag again.
	 */
	private boolean isLongclick = false;
	

	public CardInvestorComponent(BasicActivity activity) {
		super(activity);
	}

	public CardInvestorComponent(BasicActivity activity, int resId) {
		super(activity, resId);
	}

	public CardInvestorComponent(BasicActivity activity, View view) {
		super(activity, view);
	}

	@Override
	public void initComp() {
		layout = (LinearLayout) findViewById(R.id.comp_cardinvest_linearlayout);
		comp_investor_relativelayout = (RelativeLayout) findViewById(R.id.comp_investor_relativelayout);
		listComp = new ListViewComponent(activity, findViewById(R.id.comp_investor_relativelayout));
		listData = new ArrayList<GetInvetCardListResponse.Entity>();
		adapter = new CardInvestorAdapter(activity, listData);
		// The footer is added before setAdapter and removed after it, so nextPage can attach it
		// again later on Android versions that accept footers only before the adapter is set.
		listComp.listview.addFooterView(createReminderView());
		listComp.setAdapter(adapter);
		listComp.listview.setDivider(new ColorDrawable(Color.parseColor("#f7f7f7")));
		listComp.listview.setDividerHeight(activity.dip2px(10));
		listComp.listview.removeFooterView(reminderText);
		listComp.removeFooterView();
		
			// login_home may set login_flag from a cached login. If no cached login exists, or its
			// accType matches none of the handled values, login_flag stays -1 and query keeps
			// returning early.
			if (((NActivity)activity).getWxhost()&&LoginMoudle.getInstance().login_flag==-1) {
	         	//如果没登录，跳到登陆页面
				 login_home();
		     }
		
	}
	private View createReminderView(){
		if(reminderText == null){
			reminderText = new TextView(activity);
			AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
			reminderText.setLayoutParams(params);
			reminderText.setText("没有更多内容");
			reminderText.setTextSize(14);
			reminderText.setTextColor(Color.parseColor("#a0a0a0"));
			reminderText.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
			reminderText.setPadding(0, activity.dip2px(10), 0, activity.dip2px(10));
		}
		
		return reminderText;
	}

	@Override
	public void initListener() {
		listComp.setListener(new ListViewComponent.IListViewComponent() {

			@Override
			public void onRefersh() {
				layout.setVisibility(View.GONE);
				comp_investor_relativelayout.setVisibility(View.VISIBLE);
				pageNum = 1;
				if (reminderText != null) {
					if (isadd == true) {
						listComp.listview.removeFooterView(reminderText);
						isadd = false;
					}
				}
				query(pageNum, true);
			}

			@Override
			public void nextPage() {
				pageNum++;
				// Once past totalPageNum, the reminder footer is attached once (guarded by isadd)
				// and no request is sent. Example: totalPageNum 2 with pageNum 2 becomes 3 and
				// stops here.
				if (pageNum > totalPageNum) {
					if (isadd == false) {
						listComp.listview.addFooterView(createReminderView());
						isadd = true;
					}
					return;
				}
				listComp.addFooterView();
				listComp.listview.setSelection(listComp.listview.getBottom());
				// Passes the field value. Inside query, the parameter of the same name shadows the
				// field.
				query(pageNum, false);
			}
		});

		listComp.listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
				/*******************神策访问接口*******************/
				if (listData != null && position >= 0 && position < listData.size()) {
					try {
						SensorsUtils.track(listData.get(position).userId,ConstantUtil.SENSORS_URL+"me-cardHolder-investorList");
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				if(isLongclick){
					// In long-click mode the tap only marks the row as selected and leaves
					// selection mode. The flag in CardInvestorModule is kept in step with the
					// local one.
					adapter.setSelection(position);
					isLongclick = false;
					CardInvestorModule.getInstance().islongclick = isLongclick;
					adapter.notifyDataSetChanged();
				}else {
					// A row with isNew "1" is set to "0" locally, and OrgModule records its userId
					// plus a pending red-point clear. Whichever branch follows performs that clear
					// through clearOrgCardRedPoint and resets the flag.
					if (listData!=null&&position<listData.size()) {
						if (!((NActivity)activity).isEmpty(listData.get(position).isNew)&&"1".equals(listData.get(position).isNew)) {
							OrgModule.getInstance().isOrgCardHasNew = true;
							OrgModule.getInstance().userId = listData.get(position).userId;
							listData.get(position).isNew = "0";
							adapter.notifyDataSetChanged();
						}
						if (!((NActivity)activity).isEmpty(listData.get(position).accBizType)) {
							// accBizType "1" opens ProjectPartnerActivity with the row's userId as
							// sparkAccID. Any other value, and an empty one in the else branch
							// below, fills OrgModule for NewOrgDetailActivity instead.
							if ("1".equals(listData.get(position).accBizType)) {//园区
								  ProjectModule.getInstance().sparkAccID=listData.get(position).userId;

								if (OrgModule.getInstance().isOrgCardHasNew) {
									((NActivity) activity).clearOrgCardRedPoint("0");
									OrgModule.getInstance().isOrgCardHasNew = false;
								}


								activity.pushActivity(ProjectPartnerActivity.class);
							}else{
								OrgModule.getInstance().OrgId = listData.get(position).enpOrInvtId;
								OrgModule.getInstance().OrgReplyId = listData.get(position).userId;
								OrgModule.getInstance().OrgSendId = listData.get(position).userId;
								OrgModule.getInstance().OrgCardSend = listData.get(position).passCardStatus;

								if (OrgModule.getInstance().isOrgCardHasNew) {
									((NActivity) activity).clearOrgCardRedPoint("0");
									OrgModule.getInstance().isOrgCardHasNew = false;
								}
								// The detail screen opens only when checkapprovalStatus returns
								// false.
								if (!ToastUtils.checkapprovalStatus(activity)){
									activity.pushActivity(NewOrgDetailActivity.class);
								}
							}
						}else{
							OrgModule.getInstance().OrgId = listData.get(position).enpOrInvtId;
							OrgModule.getInstance().OrgReplyId = listData.get(position).userId;
							OrgModule.getInstance().OrgSendId = listData.get(position).userId;
							OrgModule.getInstance().OrgCardSend = listData.get(position).passCardStatus;

							if (OrgModule.getInstance().isOrgCardHasNew) {
								((NActivity) activity).clearOrgCardRedPoint("0");
								OrgModule.getInstance().isOrgCardHasNew = false;
							}
							if (!ToastUtils.checkapprovalStatus(activity)){
								activity.pushActivity(NewOrgDetailActivity.class);
							}
						}


					}
				}
				SensorsDataAutoTrackHelper.trackListView(arg0, arg1, position);
			}

		});

	}

	protected void query(final int pageNum, final boolean isClear) {
		if (LoginMoudle.getInstance().login_flag == -1) {
			return;
		}
		if (LoginMoudle.getInstance().login_flag == 1) {
			return;
		}
		GetInvetCardListRequest request = new GetInvetCardListRequest(
				LoginMoudle.getInstance().sessionId);
		request.setPageNum(pageNum);
		activity.async(new IBasicAsyncTask() {

			@Override
			public void callback(Object data) {
				// Loading state ends in every outcome, and the paging footer added by nextPage is
				// removed for non-refresh loads.
				listComp.onComplete();
				if (isClear == false) {
					listComp.removeFooterView();
				}
				// A null response switches to the empty layout only when no rows are loaded.
				if (data == null) {
					if (listData.size() == 0) {
						layout.setVisibility(View.VISIBLE);
						comp_investor_relativelayout.setVisibility(View.GONE);
					}
					return;
				} else {
					res = (GetInvetCardListResponse) data;
					if ("".equals(res.page.totalPageNum)) {
						totalPageNum = 0;
					} else {
						try {
							totalPageNum = Integer.parseInt(res.page.totalPageNum);
						} catch (NumberFormatException e) {
							// A non-numeric totalPageNum is logged, and the previous totalPageNum
							// stays in place.
							Lg.print("Exception",e.getMessage());
						}
					}
					if(isClear==true){
						// A refresh replaces the rows, while next-page loads append.
						listData.clear();
					}
					if (!"".equals(res.entity) && res.entity != null) {
						listData.addAll(res.entity);
						adapter.setList(listData);
					}
					if (listData.size() == 0) {
						layout.setVisibility(View.VISIBLE);
						comp_investor_relativelayout.setVisibility(View.GONE);
					}
				}
			}
		}, request, new GetInvetCardListService());
	}

	@Override
	public void initData() {
		// Performs the same reset as onRefersh, but runs the query directly instead of going
		// through the list component.
		layout.setVisibility(View.GONE);
		comp_investor_relativelayout.setVisibility(View.VISIBLE);
		pageNum = 1;
		if (reminderText != null) {
			if (isadd == true) {
				listComp.listview.removeFooterView(reminderText);
				isadd = false;
			}
		}
		query(pageNum, true);
	}  
	protected void login_home(){
		//有无登录过
		LoginMoudle.getInstance().login_token = (String) CacheUtil.getObject(LoginResponse.class.getName()+"login_token");	
			//第一次登陆成功后，将相应的数据存入LoginMoudle里
			LoginResponse object = (LoginResponse) CacheUtil.getObject(LoginResponse.class.getName());		
			if (object != null) {
				// A cached LoginResponse restores identity, session and preference into
				// LoginMoudle and loads its pro-press data by entity ID. login_flag is derived
				// from accType only after that.
				LoginMoudle.getInstance().res = object;
				LoginMoudle.getInstance().idQI=object.entity.ID;
				LoginMoudle.getInstance().login_name = object.entity.mobile;
				//判断用户登录类型
				if (!((NActivity)activity).isEmpty(object.entity.accType)) {
					LoginMoudle.getInstance().accType = object.entity.accType;
				}
				((NActivity)activity).getProPressData(object.entity.ID);
				LoginMoudle.getInstance().sessionId = object.sessionId;
				LoginMoudle.getInstance().ispreference = object.entity.preference;
				Lg.print("fwd_test", LoginMoudle.getInstance().login_name+"----"+LoginMoudle.getInstance().accType);
				// accType sets login_flag: "投资人" gives 2, "企业项目" gives 0 and "园区" gives 3. Any
				// other value leaves login_flag as it was.
				if("投资人".equals(LoginMoudle.getInstance().accType)){
			           LoginMoudle.getInstance().login_flag =2; 
			        }
			        if("企业项目".equals(LoginMoudle.getInstance().accType)){
			           LoginMoudle.getInstance().login_flag =0; 
						// areRoadshow falls back to "-1" when the cached value is empty.
						if (!((NActivity)activity).isEmpty(object.entity.areRoadshow)) {
							LoginMoudle.getInstance().areRoadshow = object.entity.areRoadshow; 
						}else {
							LoginMoudle.getInstance().areRoadshow = "-1"; 
						}
			        }
			        if("园区".equals(LoginMoudle.getInstance().accType)){
			        	LoginMoudle.getInstance().login_flag =3; 
			        }
			      
			} else{
				// With no cached login, "1" is stored under the login_flag cache key before
				// LoginActivity is pushed.
				CacheUtil.saveObject(LoginResponse.class.getName()+"login_flag", "1");
				((NActivity)activity).pushActivity(LoginActivity.class,true);
			}
		
	}
	@Override
	public int onCreate() {
		return R.layout.component_investor;
	}

}
