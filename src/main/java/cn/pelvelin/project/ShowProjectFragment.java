/*
 * Builds the project-list screen, choosing its tabs and pages from the logged-in account's
 * login_flag and accType. initComp creates one, two or three list components, adds their views to
 * a SlidePageComponent and binds them to a TableTitleComponent tab strip. initData and
 * initListener read the component fields that initComp set, so any component it skipped stays null
 * there. A broadcast receiver, registered in onCreate when login_flag is not 1, reloads whichever
 * lists exist. Tab switches for login_flag 2 or 3 send a request that only logs its result, and
 * the favourite count reaches the tab badge from a count request or from the care component.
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

public class ShowProjectFragment extends NFragment{
	public static final String TAG = "ShowProjectFragment";	
	
	/**
	 * Intent action the receiver listens for; broadcasting it makes every list component that was
	 * created reload its data.
	 */
	public static final String ATTENTIONPRO_TOT = "attention_tot";
	private TableTitleComponent titleComp;
		
	private ShowProjectRecommendComponent recommendComponent;
	private ShowProjectTotalComponent totalComponent;
	private ShowProjectCareComponent careComponent;
		
	private SlidePageComponent spc;
	/**
	 * Set only after a successful register in onCreate and cleared in onDestroy, so unregistering
	 * happens at most once per registration.
	 */
	private boolean mReceiverRegistered;
		
	//关注项目信息
	private BroadcastReceiver mShowProjectFragmentBroadcastReceiver = new BroadcastReceiver() {
		
		@Override
		public void onReceive(Context context, Intent intent) {
			// Each component is null-checked because initComp creates different ones per account;
			// for example, a login_flag 3 account has no recommendComponent.
			if(intent.getAction().equals(ATTENTIONPRO_TOT)){
				Lg.print(TAG,"更新收藏列表");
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
		
		
	public void onCreate(Bundle savedInstanceState) {		
		super.onCreate(savedInstanceState);
		// The receiver is only registered when login_flag is not 1; onDestroy checks whether it
		// was registered here, so the unregister matches this registration.
		if(LoginMoudle.getInstance().login_flag != 1){//游客
			registerShowProjectFragmentBoradcastReceiver();
			mReceiverRegistered = true;
		}
	}
		
	@Override
	protected int create() {
		return R.layout.fragment_showproject;
	}

	@Override
	protected void initComp() {
		// Both components wrap views from the layout returned by create().
		titleComp = new TableTitleComponent(activity, findViewById(R.id.fragment_showproject_linearlayout_tabbar));
		spc = new SlidePageComponent(activity,findViewById(R.id.fragment_showproject_relativelayout_body));
		// Branches are tested in order, so login_flag 1 or accType "企业项目" wins even when a later
		// condition would also match.
		if(LoginMoudle.getInstance().login_flag == 1|| "企业项目".equals((LoginMoudle.getInstance().accType))){//游客
			// Only one list exists here, so the tab strip is hidden.
			titleComp.setTitleNums(1);
			totalComponent = new ShowProjectTotalComponent(activity);//0
			spc.addPage(totalComponent.getView());
			
			titleComp.setTitleText("全部");		
			titleComp.setVisibility(View.GONE);
			
		}else if(LoginMoudle.getInstance().login_flag == 3||
				"园区".equals((LoginMoudle.getInstance().accType))){
			// Page 0 is the total list and page 1 the care list, in the same order as the two
			// titles.
			titleComp.setTitleNums(2);
			titleComp.setTitleText("全部","收藏");
			totalComponent = new ShowProjectTotalComponent(activity);//全部项目
			careComponent = new ShowProjectCareComponent(activity);//收藏列表
			spc.addPage(totalComponent.getView());		
			spc.addPage(careComponent.getView());			
			
		}else if(LoginMoudle.getInstance().login_flag == 2
				|| "投资人".equals((LoginMoudle.getInstance().accType))){	
			titleComp.setTitleNums(3);
			titleComp.setTitleText("推荐","收藏","全部");
			recommendComponent = new ShowProjectRecommendComponent(activity);//推荐项目		
			careComponent = new ShowProjectCareComponent(activity);//收藏列表
			totalComponent = new ShowProjectTotalComponent(activity);//全部项目
			// Pages are recommend at 0, total at 1 and care at 2; the login_flag 2 tab listener
			// reports position 1 as "全部项目" and 2 as "收藏项目", following this order.
			spc.addPage(recommendComponent.getView());
			spc.addPage(totalComponent.getView());
			spc.addPage(careComponent.getView());			
		}else{
			// Any other account gets the same three pages as the investor branch.
			titleComp.setTitleNums(3);
			titleComp.setTitleText("推荐","收藏","全部");
			recommendComponent = new ShowProjectRecommendComponent(activity);			
			careComponent = new ShowProjectCareComponent(activity);
			totalComponent = new ShowProjectTotalComponent(activity);
			spc.addPage(recommendComponent.getView());
			spc.addPage(totalComponent.getView());
			spc.addPage(careComponent.getView());
		}
		titleComp.setViewPager(spc.viewpager);
	}

	@Override
	protected void initData() {
		try{
			// The recommend list is loaded only when initComp built recommendComponent for this
			// account.
			if(("投资人".equals(LoginMoudle.getInstance().accType) || LoginMoudle.getInstance().login_flag == 2) && recommendComponent != null){
				// The count request runs asynchronously, and its callback updates the tab badge
				// separately from the recommend load.
				getCountMyAttentionList();
				recommendComponent.initData();
			}else{
				// Every initComp branch creates totalComponent, so this call has a target; any
				// exception is logged and swallowed.
				totalComponent.initData();
			}
		}catch(Exception ex){
			Lg.print("Exception",ex.getMessage());
		}
		
	}

	@Override
	protected void initListener() {
		titleComp.setPageChangedListener(new ViewPagerTabStrip.TabOnPageChangedListener() {
			// Only login_flag 2 and 3 send a tab-switch record; other accounts do nothing when a
			// page is selected.
			public void onPageSelected(int position) {
				// 投资人
				if (LoginMoudle.getInstance().login_flag == 2) {
					switch (position) {
					case 0:
						// 推荐项目
						titleComp.setCurrentItem(0);
						getLookProjectReg(ProjectModule.getInstance().projectFlag, "推荐项目");
						break;
					case 1:
						// 全部项目
						titleComp.setCurrentItem(1);
						getLookProjectReg(ProjectModule.getInstance().projectFlag, "全部项目");
						break;
					case 2:
						// 收藏项目
						titleComp.setCurrentItem(2);
						getLookProjectReg(ProjectModule.getInstance().projectFlag, "收藏项目");
						break;
					}

				}
				// 园区
				else if (LoginMoudle.getInstance().login_flag == 3) {
					switch (position) {
					case 0:
						// 全部项目
						titleComp.setCurrentItem(0);
						getLookProjectReg(ProjectModule.getInstance().projectFlag, "全部项目");
						break;
					case 1:
						// 收藏项目
						titleComp.setCurrentItem(1);
						getLookProjectReg(ProjectModule.getInstance().projectFlag, "收藏项目");
						break;
					case 2:
						// A login_flag 3 account has two pages, so position 2 only re-selects the
						// tab and sends nothing.
						titleComp.setCurrentItem(2);
						break;
					}

				}
			}
		});
		// login_flag为1时只允许切换到第三个标签
		titleComp.setListener(new TableTitleComponent.TableTitleChangeListener() {
			// Returning false keeps the current tab; otherwise the pager moves to the tapped
			// index, so tapping index 1 shows page 1.
			public boolean onChanged(int index) {
				if (LoginMoudle.getInstance().login_flag == 1 && index != 2) {
					activity.showReminderDismissContent("抱歉,您无查看权限!", "#eb5959", false);
					return false;
				}
				spc.viewpager.setCurrentItem(index);
				return true;
			}
		});
		// The care list reports its record count through this callback to the same badge that
		// getCountMyAttentionList updates.
		if (careComponent != null) {
			careComponent.setIGetRecordeNum(new ShowProjectCareComponent.IGetRecordNum() {
				@Override
				public void showRecordeNum(int recordeNum) {
					titleComp.setCollectionNum(recordeNum);
				}
			});
		}
	}
	
		
	@Override
	public void onResume() {
		super.onResume();

	}

	@Override
	public void onDestroy(){
		super.onDestroy();
		if(mReceiverRegistered){
			unRegisterShowProjectFragmentBoradcastReceiver();
			mReceiverRegistered = false;
		}
		
		//销毁时将首页新闻tag值设为0
		NewsModule.getInstance().tag = 0;	
	}
	
	
		//查询关注项目数量
		private void getCountMyAttentionList(){
			CountMyAttentionListRequest req = new CountMyAttentionListRequest(LoginMoudle.getInstance().sessionId);
			async(new IBasicAsyncTask(){
				public void callback(Object obj) {
					// A null result returns silently; when checkLogin fails, the server message is
					// shown or a log line is written instead.
					if(obj==null){return ;}
					CountMyAttentionListResponse res = (CountMyAttentionListResponse)obj;
					if(!checkLogin(res.code,res.message)){
						if(!isEmpty(res.message)){
							toast(res.message);
						}else{
							Log.e(getClass().getSimpleName(),"数据异常");
						}
						return ;
					}
					if("1".equals(res.code) && !isEmpty(res.entity) ){
						// Only code "1" with a non-empty entity updates the badge; for example,
						// entity "3" shows 3, and parseInt throws on non-numeric text.
						titleComp.setCollectionNum(Integer.parseInt(res.entity));
					}
				}
			},req,new CountMyAttentionListService());
		}
		
		private void getLookProjectReg(String tabName1,String tabName2) {
		// Flag "1" becomes "路演企业" and "0" becomes "展示企业"; any other or empty value is sent
		// unchanged, so flag "1" on investor tab 0 sends ("路演企业","推荐项目").
		if (!isEmpty(tabName1)) {
			if (tabName1.equals("1")) {
				// 路演项目
				tabName1 = "路演企业";
			} else if (tabName1.equals("0")) {
				// 展示项目
				tabName1 = "展示企业";
			}
		}
		// tabName1 is reassigned above, so it is copied to a local the anonymous callback can
		// capture as effectively final.
		String finalTabName = tabName1;
		LookProjectRegRequest req = new LookProjectRegRequest(LoginMoudle.getInstance().sessionId, finalTabName,
				tabName2);
		async(new IBasicAsyncTask() {
			public void callback(Object obj) {
				if (obj == null) {
					Lg.print("神策", "项目页面签切换:tabName1:" + finalTabName + "tabName2:" + tabName2 + ":result== null");
					return;
				}
				LookProjectRegResponse res = (LookProjectRegResponse) obj;
				if (isEmpty(res) || isEmpty(res.code)) {
					return;
				}
				// Success and failure codes both only log the message; neither changes the UI.
				if ("1".equals(res.code)) {
					if (!isEmpty(res.message)) {
						Lg.print("神策", "项目页面签切换:tabName1:" + finalTabName + "tabName2:" + tabName2 + res.message);
					}
				} else {
					if (!isEmpty(res.message)) {
						Lg.print("神策", "项目页面签切换:tabName1:" + finalTabName + "tabName2:" + tabName2 + res.message);
					}
				}
			}
		}, req, new LookProjectRegService());
	}
		
		//broadcast event	
		public  void registerShowProjectFragmentBoradcastReceiver() {  
			IntentFilter myIntentFilter = new IntentFilter();  
			// The filter matches only ATTENTIONPRO_TOT, so the receiver sees no other actions.
			myIntentFilter.addAction(ATTENTIONPRO_TOT);
			//注册广播        
			this.getActivity().registerReceiver(mShowProjectFragmentBroadcastReceiver, myIntentFilter);  
	    } 
		
		public void unRegisterShowProjectFragmentBoradcastReceiver(){
			if(mShowProjectFragmentBroadcastReceiver != null){
				// The catch covers the IllegalArgumentException that unregisterReceiver throws for
				// a receiver that is not registered.
				try{
					activity.unregisterReceiver(mShowProjectFragmentBroadcastReceiver);  
				}catch(Exception ex){
					Lg.print("Exception",ex.getMessage());
				}				
			}
		}

}
