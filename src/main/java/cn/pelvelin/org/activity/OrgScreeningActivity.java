/*
 * Lets the user choose investor filters (one industry with an optional sub-industry, one amount
 * range and one stage) and writes each choice straight into the shared SearchModule singleton.
 * initData builds industryTrades from OrgModule's trade list, adding a "不限" entry and a "全部" child
 * for each industry, and resets the search fields. onCreate feeds that list and the two fixed
 * string arrays into three CustomGroup views, so initData must already have filled the list. The
 * click listeners on those views update SearchModule and the selected-industry label. onDestroy
 * clears the same fields, and touch dispatch hides the soft keyboard when a tap lands outside a
 * focused EditText.
 */
package cn.pelvelin.org.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.com.cninfo.ssxh.R;
import cn.syvavik.service.response.GetNewTradeResponse;
import cn.pelvelin.NActivity;
import cn.pelvelin.dragexpandgrid.model.PrimaryIndustries;
import cn.pelvelin.dragexpandgrid.model.SecondaryIndustry;
import cn.pelvelin.dragexpandgrid.view.CustomAboveView;
import cn.pelvelin.dragexpandgrid.view.CustomGroup;
import cn.pelvelin.module.OrgModule;
import cn.pelvelin.module.SearchModule;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;

public class OrgScreeningActivity extends NActivity{
	
	private InputMethodManager manager = null;
	private LinearLayout mytitlebar_left_button;
	private TextView mytitlebar_title;
	private Button bt_orgscreening;
	private static final int DRAWABLE_RIGHT = 2;
	private TextView tv_selected_industries_name;//已选行业产品
	private CustomGroup field_of_investment_customgroup;
	private CustomGroup stage_of_investment_customgroup;
	private CustomGroup amount_of_investment_customgroup;
	private String selectedIndustriesName;//一级行业
	/**
	 * Holds the "parent-child" label text built by dispatchChild. dispatchSingle shows it again
	 * when the clicked item's ID equals the index passed in and the text is not empty.
	 */
	private String selectedSecondaryIndustryName;//二级行业
	

	private String[] InvestmentfieldName = {
			"不限",
			"电子商务",
			"移动互联网",
			"网游手游",
			"互联网",
			"移动社交",
			"餐饮服务",
			"在线教育",
			"医药医疗",
			"环保节能",
			"健康管理",
			"移动安全", 
			"语音识别",
			"移动搜索",
			"网络社区",
			"智能硬件",
			"大消费",
			"云计算",
			"大数据",
			"lbs位置服务",
			"移动支付",
			"金融服务",
			"互联网金融",
			"电信及增值服务",
			"IT硬件",
			"汽车后市场",
			"旅游服务",
			"影视娱乐",
			"现代物流",
			"IT软件/软件外包",
			"高端装备/制造业",
			"半导体芯片",
			"新材料",
			"新能源",
			"文化传媒体育",
			"现代农业",
			"现代服务业",
			"其他" 
	};

	private String[] lines = {
			"不限",
			"100万以下",
			"100-500万",
			"500-1000万",
			"1000-3000万",
			"3000-5000万",
			"5000万-1亿",
			"1亿以上", 
	};
	
	/**
	 * 定义一个投资阶段表
	 */
	private String[] Investmentstage = {
			"不限",
			"种子期", 
			"初创期",
			"成长期",
			"成熟期",
			"扩张期"
	};
	/**
	 * 行业分类
	 */
	ArrayList<GetNewTradeResponse.Trade> industryTrades ;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_orgscreening);

		initImmersionBar( true);

		// The three calls below use the CustomGroup views found in initComp. The stage_ group gets
		// the amount ranges with type 1, and the amount_ group gets the stages with type 2.
		manager = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
		
		//初始化投资领域数据
		getIndustry(field_of_investment_customgroup, industryTrades);
		//初始化投资额度数据
		getCustomGroup(stage_of_investment_customgroup,lines,1);
		//初始化投资期数数据
		getCustomGroup(amount_of_investment_customgroup,Investmentstage,2);
	}
	/**
	 * 初始化投资额度/期数
	 * @param customGroup
	 * @param data
	 * @param type 1:额度 2:期数
	 */
	private void getCustomGroup(CustomGroup customGroup, String[] data, final int type){
		// With null data the group gets no items and no click listener.
		if(data==null){
			return;
		}
		final ArrayList<PrimaryIndustries> tryiList = new ArrayList<PrimaryIndustries>();
		for(int i=0;i<data.length;i++){
			// Each label's array index becomes its ID, and no child list is given, so these groups
			// have one level only.
			tryiList.add(new PrimaryIndustries(i,data[i].toString(), 300,null, null));
		}
		
		customGroup.initData(tryiList);
		customGroup.setCustomViewClickListener(new CustomAboveView.CustomAboveViewClickListener() {

			@Override
			public void onSingleClicked(PrimaryIndustries industry, int index) {
				// Type 1 writes the clicked label into SearchModule.lines and type 2 writes it
				// into stage. The stored value is the display text itself, such as "100-500万" or
				// "种子期", and picking the first item stores "不限".
				switch (type) {
				case 1:
					SearchModule.getInstance().lines=industry.getTradeName();
					break;
				case 2:
					SearchModule.getInstance().stage=industry.getTradeName();
					break;

				default:
					break;
				}
			}

			@Override
			public void onChildClicked(SecondaryIndustry child) {
				
			}
		});
	}
	/**
	 * 初始化标题栏
	 */
	@Override
	protected void initComp() {
		mytitlebar_title =(TextView)findViewById(R.id.mytitlebar_title);
		mytitlebar_title.setText("筛选投资人");
		mytitlebar_left_button = (LinearLayout)findViewById(R.id.mytitlebar_left_button);
		mytitlebar_left_button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				OrgScreeningActivity.this.finish();
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		
		bt_orgscreening =(Button)findViewById(R.id.bt_orgscreening);
		field_of_investment_customgroup = (CustomGroup)findViewById(R.id.field_of_investment_customgroup);//领域
		// Whatever its ID says, onCreate fills this group with the amount ranges in lines.
		stage_of_investment_customgroup = (CustomGroup)findViewById(R.id.stage_of_investment_customgroup);//额度
		// onCreate fills this one with the stages in Investmentstage.
		amount_of_investment_customgroup = (CustomGroup)findViewById(R.id.amount_of_investment_customgroup);//阶段
		tv_selected_industries_name = (TextView)findViewById(R.id.tv_selected_industries_name);

	}

	@Override
	protected void initData() {
		setIndustriesList();
		// These defaults match the first label of each list: "不限" for stage and lines, and "" for
		// trade_one, which is the same ID the added "不限" industry carries.
		SearchModule.getInstance().org_search_key ="";
		SearchModule.getInstance().trade_one = "";
		SearchModule.getInstance().stage="不限";
		SearchModule.getInstance().lines="不限";
	}
	private void setIndustriesList(){
		selectedIndustriesName = "";
		industryTrades = new ArrayList<GetNewTradeResponse.Trade>();
			// If OrgModule has no trade list, industryTrades stays empty and getIndustry shows
			// nothing.
			if(OrgModule.getInstance().NewTradeList!=null){
				int size = OrgModule.getInstance().NewTradeList.size();
				for (int i = 0; i < size; i++) {
					// Adds the same Trade objects that OrgModule holds, so the "全部" entries added
					// below also appear in OrgModule.NewTradeList.
					industryTrades.add(i,OrgModule.getInstance().NewTradeList.get(i));
				}
				GetNewTradeResponse.Trade trade = new GetNewTradeResponse().newTrade();
				trade.tradeName="不限";
				// Because the tradeID is empty, picking "不限" sets trade_one to "".
				trade.tradeID="";
				// "不限" is prepended only if the list does not already start with it, or if the
				// list is empty.
				if (industryTrades.isEmpty() || !("不限".equals(industryTrades.get(0).tradeName))) {
					industryTrades.add(0, trade);
				}
				for (int i = 0; i < size; i++) {
					 GetNewTradeResponse.TradeTwoList tradeTwo = new GetNewTradeResponse().newTradeTwoList();
					 tradeTwo.tradeNameTwo="全部";
					 // The "全部" child carries its parent's tradeID, so choosing it stores the same
					 // ID in trade_one as picking the parent alone.
					 tradeTwo.tradeIDTwo=OrgModule.getInstance().NewTradeList.get(i).tradeID;
					 // j pairs NewTradeList[i] with its slot, shifted by one when "不限" was put at
					 // index 0. The break stops at the end of the list.
					 int j=i+industryTrades.size()-size;
					 // Example: with 3 source trades and "不限" prepended, industryTrades has 4
					 // entries and j runs 1, 2, 3. If the source already started with "不限", j
					 // equals i.
					 if(industryTrades.size()<=j){
						 break;
					 }
					 
					 // This check is needed because the shared Trade objects keep earlier inserts;
					 // without it every visit would add another "全部". A null or empty tradeTwoList
					 // is skipped.
					 if (industryTrades.get(j).tradeTwoList != null && !industryTrades.get(j).tradeTwoList.isEmpty()
							 && !("全部".equals(industryTrades.get(j).tradeTwoList.get(0).tradeNameTwo))) {
						 industryTrades.get(j).tradeTwoList.add(0,tradeTwo);
					 }
				}
		}
			
		
	}

	/**
	 * 初始化投资领域
	 * @param customGroup
	 * @param incomingIndustries
	 */
	private void getIndustry(CustomGroup customGroup, ArrayList<GetNewTradeResponse.Trade> incomingIndustries) {
		// Returns before any data or listener is set when isEmpty reports the list empty, for
		// example when OrgModule had no trades.
		if (isEmpty(incomingIndustries)) {
			return;
		}
		final ScrollView goTopScrollView = (ScrollView)findViewById(R.id.go_top_scrollview);
		final ArrayList<PrimaryIndustries> primaryIndustrieList = new ArrayList<PrimaryIndustries>();
		for (int i = 0; i < incomingIndustries.size(); i++) {
			// The ID is the position, so the "不限" entry added first has ID 0. The children come
			// from that trade's tradeTwoList.
			primaryIndustrieList.add(new PrimaryIndustries(i, 
					incomingIndustries.get(i).tradeName, 100, incomingIndustries.get(i).tradeID, getCurrentSecondaryIndustry(incomingIndustries, i)));
		}
		customGroup.initData(primaryIndustrieList);//将数据传入进去
		customGroup.setCustomViewClickListener(new CustomAboveView.CustomAboveViewClickListener() {
			
			@Override
			public void onSingleClicked(PrimaryIndustries industry, int index) {// 二级列表 若有值 则传二级列表
				dispatchSingle(industry, index);
				// Scrolls the page to the top only when the chosen industry has second-level
				// entries.
				if(industry.getChildList().size()>0){
					goTopScrollView.smoothScrollTo(0, 0);
				}
			}
			
			@Override
			public void onChildClicked(SecondaryIndustry child) {
				dispatchChild(child);
			}
		});
	}
	
	protected void dispatchChild(SecondaryIndustry child) {
		if (child==null) {
			return;
		}
		// The child's second-level ID replaces any first-level ID set by dispatchSingle. For a
		// "全部" child it is the parent's tradeID.
		SearchModule.getInstance().trade_one = child.getTradeIDTwo();
		selectedSecondaryIndustryName = selectedIndustriesName+"-"+child.getName();
		SpannableString ss = new SpannableString("(已选："+selectedSecondaryIndustryName+")");
		int ssl = ss.length();
		// Offset 4 skips the four-character prefix "(已选：" and ssl-1 leaves out the closing
		// parenthesis, so only the names are colored. For example, "(已选：云计算-全部)" has length 11 and
		// the span covers 4 to 10, which is the text "云计算-全部".
		ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.bondblack)), 4, ssl-1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		tv_selected_industries_name.setText(ss);
	}
	/**
	 * 一级列表 需要特殊处理 取得 该处的全部。
	 * @param industry
	 * @param i :前头防重复点击
	 */
	public void dispatchSingle(PrimaryIndustries industry,int i) {
		if (industry == null) {
			return ;
		}
		// When the item's ID differs from the index passed in, both stored names are cleared, so
		// an earlier sub-industry label is not shown again.
		if (industry.getId()!=i) {
			selectedIndustriesName = "";
			selectedSecondaryIndustryName = "";
		}
		selectedIndustriesName = industry.getTradeName();
		SpannableString ss = new SpannableString("(已选："+selectedIndustriesName+"-"+"全部"+")");
		int ssl = ss.length();
		ss.setSpan(new ForegroundColorSpan(Color.BLACK), 4, ssl-1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		// Only this branch can restore an earlier "parent-child" label. It leaves trade_one
		// unchanged, so any sub-industry ID stays in place.
		if (industry.getId()==i) {//选过二级了
			if (!isEmpty(selectedSecondaryIndustryName)) {
				SpannableString ss1 = new SpannableString("(已选："+selectedSecondaryIndustryName+")");
				int ssl1 = ss1.length();
				ss1.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.black)), 4, ssl1-1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				tv_selected_industries_name.setText(ss1);
			}else{//没选二级
				if ("不限".equals(industry.getTradeName())) {
					tv_selected_industries_name.setText("(单选)");
				}else{
					tv_selected_industries_name.setText(ss);
				}
			}
		}else{//没选过二级  与上面互不干涉。
			if ("不限".equals(industry.getTradeName())) {
				tv_selected_industries_name.setText("(单选)");
			}else{
				tv_selected_industries_name.setText(ss);
			}
			// Only this branch sets trade_one to the first-level ID, and "不限" stores "".
			SearchModule.getInstance().trade_one = industry.getTradeID();
		}
	}

	private ArrayList<SecondaryIndustry> getCurrentSecondaryIndustry(ArrayList<GetNewTradeResponse.Trade> incomingIndustries,int position) {
		ArrayList<SecondaryIndustry> nowSecondaryIndustries = new ArrayList<SecondaryIndustry>();
		if(incomingIndustries!=null){
		// Returns an empty list for a null source, an out-of-range position, or a trade with no
		// tradeTwoList.
		if(incomingIndustries.size()<=position){
			return nowSecondaryIndustries;
		}
		if (incomingIndustries.get(position).tradeTwoList==null) {//如果是照顾更新的数据 二级无数据
			return nowSecondaryIndustries;
		}
		}else{
			return nowSecondaryIndustries;
		}
		int length = incomingIndustries.get(position).tradeTwoList.size();
		for (int i = 0; i < length; i++) {
			// Child IDs are positions too, so an added "全部" entry becomes child 0.
			nowSecondaryIndustries.add(new SecondaryIndustry(i,
					incomingIndustries.get(position).tradeTwoList.get(i).tradeNameTwo,
					incomingIndustries.get(position).tradeTwoList.get(i).tradeIDTwo));
		}
		return nowSecondaryIndustries;
	}

	@Override
	protected void initListener() {

	}

	
	@Override
	protected void onDestroy() {
		// Clears the fields to "" rather than to the "不限" defaults that initData sets, so after
		// this screen closes stage and lines hold empty text.
		super.onDestroy();
		//清空筛选条件
		selectedIndustriesName = "";
		SearchModule.getInstance().org_search_key ="";
		SearchModule.getInstance().trade_one = "";
		SearchModule.getInstance().stage="";
		SearchModule.getInstance().lines="";
	}

/**
 * 当触摸屏幕时激发的事件处理函数
 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Only the down event runs the keyboard check, and it then goes through normal dispatch.
		if(ev.getAction() == MotionEvent.ACTION_DOWN) {
			View v = getCurrentFocus();
			if (isShouldHideInput(v, ev)) {
				// The service lookup can return null, so the keyboard is hidden only when a
				// manager is returned.
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				if (imm != null) {
					imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
				}
			}
			return super.dispatchTouchEvent(ev);
		}
		// 必不可少，否则所有的组件都不会有TouchEvent了
		if (this.getWindow().superDispatchTouchEvent(ev)) {
			return true;
		}
		// Other events go to the window first and fall back to onTouchEvent when the window does
		// not handle them.
		return this.onTouchEvent(ev);
	}
	/**
	 * 当点击EditText之外的位置时 使软键盘收起
	 * @param v
	 * @param event
	 * @return
	 */
	private boolean isShouldHideInput(View v, MotionEvent event) {
		if (v != null && (v instanceof EditText)) {
			int[] leftTop = {0, 0};
			//获取输入框当前的location位置
			v.getLocationInWindow(leftTop);
			int left = leftTop[0];
			int top = leftTop[1];
			// The bounds come from the view's position in the window plus its size. For example,
			// an EditText at (20,100) sized 200×50 spans x 20–220 and y 100–150.
			int bottom = top + v.getHeight();
			int right = left + v.getWidth();
			// Strict comparisons mean a tap exactly on an edge counts as outside, so the keyboard
			// is hidden. With the example bounds, a tap at (120,130) keeps the keyboard and one at
			// (120,160) hides it.
			if (event.getX() > left && event.getX() < right
					&& event.getY() > top && event.getY() < bottom) {
				// 点击位置如果是EditText的区域，忽略它，不收起键盘。
				return false;
			} else {
				return true;
			}
		}
		// 如果焦点不是EditText则忽略
		return false;
	}
		
}
