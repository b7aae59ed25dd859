/*
 * Hosts two swipeable pages, followed investors and followed projects, under a two-tab title
 * strip, and keeps the tab and the page in step in both directions. Tapping a tab is refused with
 * a reminder when login_flag is 1 and the tab id is not 2; otherwise the pager moves to that tab.
 * A broadcast receiver, registered in onCreate and unregistered in onDestroy, reloads the investor
 * page whenever an intent with COLECTION_ACTION_NAME arrives.
 */
package cn.pelvelin.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import cn.com.draberex.comp.SlidePageComponent;
import cn.com.draberex.tools.Lg;
import cn.com.cninfo.ssxh.R;
import cn.pelvelin.NFragment;
import cn.pelvelin.home.my.comp.AttentionInvestorComponent;
import cn.pelvelin.home.my.comp.AttentionProjectComponent;
import cn.pelvelin.home.my.comp.TableTitleComponent;
import cn.pelvelin.home.my.comp.ViewPagerTabStrip;
import cn.pelvelin.module.LoginMoudle;
import cn.pelvelin.org.OrgCareComponent;

/**
 * 功 能 描 述 : 【关注】
 */
public class AttentionFragment extends NFragment {

	public static final String TAG = "OrgFragment";

	public static final String COLECTION_ACTION_NAME = "colection_action_name";
	
	private TableTitleComponent titleComp;
	private SlidePageComponent spc;
	private AttentionInvestorComponent attentionInvestorComponent;
	private AttentionProjectComponent attentionProjectComponent;
	private OrgCareComponent attentionOrgComponent;

	@Override
	protected int create() {
		return R.layout.fragment_attention;
	}

	@Override
	protected void initComp() {
		titleComp = new TableTitleComponent(activity, findViewById(R.id.fragment_attention_relativelayout_body));
		spc =new SlidePageComponent (activity,findViewById (R.id.fragment_org_relativelayout_body));  
		titleComp.setTitleNums(2);
		titleComp.setTitleText("投资人", "企业项目");
		attentionInvestorComponent = new AttentionInvestorComponent(activity);
		attentionProjectComponent = new AttentionProjectComponent(activity);
		spc.addPage(attentionInvestorComponent.getView());
		spc.addPage(attentionProjectComponent.getView());
		// Binding the pager to the strip lets swipes update the selected tab.
		titleComp.setViewPager(spc.viewpager);
	}

	@Override
	protected void initListener() {
		titleComp.setPageChangedListener(new ViewPagerTabStrip.TabOnPageChangedListener() {
			@Override
			public void onPageSelected(int position) {
				titleComp.setCurrentItem(position);
			}
		});
		titleComp.setListener(new TableTitleComponent.TableTitleChangeListener()  //切换标签title
		{
			@Override
			public boolean onChanged(int cid) {
				boolean flage = true;
				// The returned flag reports whether the pager was moved to the tapped tab.
				if(LoginMoudle.getInstance().login_flag == 1 && cid != 2){
					activity.showReminderContent("抱歉,您无查看权限!", "#eb5959", false);
					flage = false;
				}else{
					spc.viewpager.setCurrentItem(cid);
				}
				return flage;
			}
		});
	}

	@Override
	protected void initData() {
	}
	
	
	//注册收藏广播
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Registration uses getActivity(), so it runs in onCreate while the fragment is already
		// attached.
		registerCollectionBoradcastReceiver();
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onDestroy() {
		unRegisterCollectionBoradcastReceiver();
		super.onDestroy();
	}
	
	private BroadcastReceiver mCollectionBroadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (action.equals(COLECTION_ACTION_NAME)) {// 收藏切换广播
				Lg.print(TAG, "收到收藏按钮切换广播");
				// The receiver is live from onCreate, so a broadcast may arrive while this
				// component is still null.
				if (attentionInvestorComponent != null) {
					attentionInvestorComponent.initData();
				}
			} 
		}
	};

	/**
	 * Listens only for COLECTION_ACTION_NAME and is paired with the unregister call in onDestroy.
	 */
	public void registerCollectionBoradcastReceiver() {
		IntentFilter myIntentFilter = new IntentFilter();
		myIntentFilter.addAction(COLECTION_ACTION_NAME);
		// 注册广播
		getActivity().registerReceiver(mCollectionBroadcastReceiver,
				myIntentFilter);
	}
	
	// 关闭收藏按钮广播
	public void unRegisterCollectionBoradcastReceiver() {
		if (mCollectionBroadcastReceiver != null) {
			activity.unregisterReceiver(mCollectionBroadcastReceiver);
		}
	}
}
