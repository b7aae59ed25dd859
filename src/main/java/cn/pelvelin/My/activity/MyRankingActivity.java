/*
 * Shows the user's ranking on two swipeable pages under a two-tab title bar, keeping the selected
 * tab and the visible page in step both ways. initData sends one ranking request with a progress
 * bar shown. A response with code "1" is stored in ProjectModule, and both page components are
 * then told to build their charts.
 */
package cn.pelvelin.My.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.draberex.comp.SlidePageComponent;
import cn.com.draberex.net.IBasicAsyncTask;
import cn.com.draberex.tools.Lg;
import cn.com.cninfo.ssxh.R;
import cn.syvavik.service.request.MyRankingRequest;
import cn.syvavik.service.response.MyRankingResponse;
import cn.syvavik.service.service.MyRankingService;
import cn.pelvelin.My.Component.MyRanking1Component;
import cn.pelvelin.My.Component.MyRankingComponent;
import cn.pelvelin.NActivity;
import cn.pelvelin.home.my.comp.TableTitleComponent;
import cn.pelvelin.home.my.comp.ViewPagerTabStrip;
import cn.pelvelin.module.LoginMoudle;
import cn.pelvelin.module.ProjectModule;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.text.ParseException;

/**
 * 我的排行
 */
public class MyRankingActivity extends NActivity {
	
	private LinearLayout mytitlebar_left_button;
	private RelativeLayout mytitlebar_right_button;
	private TextView mytitlebar_title,mytitlebar_right_text;
	private RelativeLayout rl_mytitlebar_title;
	private TableTitleComponent titleComp;
	private SlidePageComponent spc;
	private MyRankingComponent component;
	private MyRanking1Component component1;
	
	@Override
	protected void onCreate (Bundle savedInstanceState) {
		super.onCreate (savedInstanceState);
		setContentView (R.layout.activity_myranking);
		initImmersionBar(true);
	}
	
	@Override
	protected void initComp() {
		mytitlebar_left_button = (LinearLayout) findViewById(R.id.mytitlebar_left_button);
		mytitlebar_right_button = (RelativeLayout) findViewById(R.id.mytitlebar_right_button);
		mytitlebar_right_text = (TextView) findViewById(R.id.mytitlebar_right_text);
		mytitlebar_title = (TextView) findViewById(R.id.mytitlebar_title);
		mytitlebar_title.setText("我的排行");
		mytitlebar_left_button.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		titleComp = new TableTitleComponent(this, findViewById(R.id.fragment_myranking_linearlayout_tabbar));
		spc = new SlidePageComponent(this, findViewById(R.id.fragment_myranking_relativelayout_body));
		// Two titles for the two pages added below: index 0 is the project count page and index 1
		// is the viewed-count page.
		titleComp.setTitleNums(2);
		
		titleComp.setTitleText("项目数","项目被查看数");
		component = new MyRankingComponent(this);
		component1 = new MyRanking1Component(this);
		spc.addPage(component.getView());
		spc.addPage(component1.getView());
		titleComp.setViewPager(spc.viewpager);
		// Opens on the first page so it matches the first tab.
		spc.viewpager.setCurrentItem(0);
		
	}
	@Override
	protected void initListener() {
		// A swipe updates the highlighted tab. Only indexes 0 and 1 exist.
		titleComp.setPageChangedListener(new ViewPagerTabStrip.TabOnPageChangedListener() {
			
			@Override
			public void onPageSelected(int Cur) {
				switch (Cur) {
				case 0:
					titleComp.setCurrentItem(0);
					
					break;
				case 1:
					titleComp.setCurrentItem(1);
					break;
				default:
					break;
				}
				
			}
		});
		
		// A tab tap moves the pager to the matching page, and returning true accepts the change.
		titleComp.setListener(new TableTitleComponent.TableTitleChangeListener() {
			
			@Override
			public boolean onChanged(int newIndex) {
				spc.viewpager.setCurrentItem(newIndex);
				return true;
			}
		});
		
	}
	@Override
	protected void initData() {
		getmyRanking();
	}
	/**
	 * 获取我的排行
	 */
	private void getmyRanking(){
		MyRankingRequest request = new MyRankingRequest(LoginMoudle.getInstance().sessionId);
		// The progress bar is shown before the request and hidden first in the callback, so a null
		// result also clears it.
		displayProgressBar();
		this.async(new IBasicAsyncTask() {
				@Override
				public void callback (Object result) {
					hiddenProgressBar();
					if (result == null) {
						return;
					}
					
					MyRankingResponse mMyRankingResponse = (MyRankingResponse) result;
					
					// Only code "1" is handled, and any other code leaves the charts as they were.
					if("1".equals(mMyRankingResponse.code)){
						// The response is stored before either initChartData call runs.
						ProjectModule.getInstance().MyRankingResponse = mMyRankingResponse;
						try {
							// Takes the first entry of myProjectDataTotal. A missing or empty list
							// throws, the exception is logged, and the charts are still built.
							ProjectModule.getInstance().projectTotalnum = mMyRankingResponse.entity.myProjectDataTotal.get(0).projectQuery;
						} catch (Exception e) {
							Lg.print("Exception", e.getMessage());
							
						}
						 component.initChartData();
						 // This component's initChartData declares ParseException, so a failure
						 // there is logged without stopping the callback.
						 try {
								component1.initChartData();
							} catch (ParseException e) {
								Lg.print("Exception", e.getMessage());
								
							}
					}
						
					}
			}, request, new MyRankingService());
		
	}
	
}
