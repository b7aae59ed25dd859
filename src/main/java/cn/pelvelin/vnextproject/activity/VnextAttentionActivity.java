/*
 * Shows saved investors and saved projects as two swipeable pages in a SlidePageComponent under a
 * two-tab TableTitleComponent, with tab taps and page swipes kept in sync. A broadcast receiver,
 * registered in onCreate and unregistered in onDestroy, reloads one page when an intent with that
 * page's action arrives.
 */
package cn.pelvelin.vnextproject.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.draberex.comp.SlidePageComponent;
import cn.com.draberex.tools.Lg;
import cn.com.cninfo.ssxh.R;
import cn.pelvelin.NActivity;
import cn.pelvelin.home.my.comp.TableTitleComponent;
import cn.pelvelin.home.my.comp.ViewPagerTabStrip;
import cn.pelvelin.vnextproject.component.VnextAttentionInvestorComponent;
import cn.pelvelin.vnextproject.component.VnextAttentionProjectComponent;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class VnextAttentionActivity extends NActivity {
	/**
	 * Broadcast actions: ATTENTIONORG_VNEX reloads the investors page and ATTENTIONPRO_VNEX
	 * reloads the projects page through their initData.
	 */
	public static final String ATTENTIONORG_VNEX =  "attentionorg_vnex";
	public static final String ATTENTIONPRO_VNEX = "attentionpro_vnex";
	
	private LinearLayout  mytitlebar_left_button;
	private RelativeLayout mytitlebar_right_button;
	private TextView mytitlebar_right_text;
	private TextView mytitlebar_title;
	
	private RelativeLayout mBody;
	private TableTitleComponent titleComp;

	private VnextAttentionInvestorComponent investorComp;
	private VnextAttentionProjectComponent projectComp;
	private SlidePageComponent spc;

	/**
	 * Each action is checked separately. The components are null until initComp assigns them, and
	 * the receiver is registered in onCreate, so both are null-checked.
	 */
	private BroadcastReceiver mOutSideAttentionBroadcastReceiver = new BroadcastReceiver(){
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if(action.equals(ATTENTIONORG_VNEX)){
            	if(investorComp!=null){
            		investorComp.initData();
            	}
            }
            if(action.equals(ATTENTIONPRO_VNEX)){
            	if (projectComp!=null) {
            		projectComp.initData();
				}
            }
        }
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registration happens before the layout is set, so a broadcast can arrive while the
		// components are still unassigned.
		registerOutSideAttentionBoradcastReceiver();
		setContentView(R.layout.activity_attention);
		initImmersionBar(true);
	}

	@Override
	protected void initComp() {
		mytitlebar_left_button = (LinearLayout) findViewById(R.id.mytitlebar_left_button);
		mytitlebar_right_button = (RelativeLayout) findViewById(R.id.mytitlebar_right_button);
		mytitlebar_right_text = (TextView) findViewById(R.id.mytitlebar_right_text);
		//设置标题
		mytitlebar_title = (TextView) findViewById(R.id.mytitlebar_title);
		mytitlebar_title.setText("跨境收藏");
		mytitlebar_left_button.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				popActivity();
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		
		titleComp = new TableTitleComponent(this, findViewById(R.id.activity_attention_title_layout));
		mBody = (RelativeLayout) findViewById(R.id.activity_attention_relativelayout_body);
		spc = new SlidePageComponent(this, mBody);
		
		// Page order must match the tab titles: index 0 is investors and index 1 is projects, as
		// added below.
		titleComp.setTitleNums(2);
		titleComp.setTitleText("Investors", "Projects");
		investorComp = new VnextAttentionInvestorComponent(this);
		projectComp = new VnextAttentionProjectComponent(this);
		spc.addPage(investorComp.getView());
		spc.addPage(projectComp.getView());
		// Binds the tabs to the pager that both listeners below drive.
		titleComp.setViewPager(spc.viewpager);
	}
	@Override
	protected void initData() {

	}

	@Override
	protected void initListener() {

		titleComp.setPageChangedListener(new ViewPagerTabStrip.TabOnPageChangedListener() {
			@Override
			public void onPageSelected(int index) {
				// A swipe moves the tab highlight to the selected page index.
				titleComp.setCurrentItem(index);
			}
		});
		titleComp.setListener(new TableTitleComponent.TableTitleChangeListener() {
			@Override
			public boolean onChanged(int index) {
				// A tab tap moves the pager to that index; returning true lets the tab change go
				// ahead.
				spc.viewpager.setCurrentItem(index);
				return true;
			}
		});
	}

	

	@Override
	public void onDestroy(){
		super.onDestroy();
		unRegisterOutSideAttentionBoradcastReceiver();
	}

	public void registerOutSideAttentionBoradcastReceiver() {
	    IntentFilter filter = new IntentFilter();
	    filter.addAction(ATTENTIONORG_VNEX);
	    filter.addAction(ATTENTIONPRO_VNEX);
	    // Registers for both actions on the activity context; the matching unregister runs in
	    // onDestroy.
	    getActivity().registerReceiver(mOutSideAttentionBroadcastReceiver, filter);
	}
	
	  public void unRegisterOutSideAttentionBoradcastReceiver() {
	        if (mOutSideAttentionBroadcastReceiver != null) {
	            // unregisterReceiver throws if this receiver is not registered, so the error is
	            // logged through Lg instead of ending onDestroy.
	            try {
	                unregisterReceiver(mOutSideAttentionBroadcastReceiver);
	            } catch (Exception e) {
					Lg.print("Exception",e.getMessage());
	            }
	        }
	    }
	
	
}
