/*
 * Builds a project-screening form and records the user's choices as search filters in the shared
 * SearchModule singleton. Single-choice groups cover investment type, credit line, stage and
 * old-style tags. Two-level groups cover industries and new-style project labels, and a location
 * grid is filled from an asynchronous request. initComp must run before initData, because initData
 * clears lists that only initComp creates; initData can run again to rebuild the form after a
 * reset. The confirm button joins the selected sets into comma-separated strings and opens the
 * result screen, while reset and onDestroy blank the same SearchModule fields.
 */
package cn.pelvelin.project.screen;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.com.draberex.net.IBasicAsyncTask;
import cn.com.draberex.tools.CacheUtil;
import cn.com.cninfo.ssxh.R;
import cn.syvavik.service.request.GetProjectLocationRequest;
import cn.syvavik.service.response.GetNewTradeResponse;
import cn.syvavik.service.response.GetProjectLocationResponse;
import cn.syvavik.service.service.GetProjectLocationService;
import cn.pelvelin.NActivity;
import cn.pelvelin.dragexpandgrid.model.PrimaryIndustries;
import cn.pelvelin.dragexpandgrid.model.SecondaryIndustry;
import cn.pelvelin.module.LoginMoudle;
import cn.pelvelin.module.OrgModule;
import cn.pelvelin.module.SearchModule;
import cn.pelvelin.search.SearchUtil;
import cn.pelvelin.search.activity.AllSearchResultActivity;
import cn.pelvelin.search.activity.SearchAllActivity;
import cn.pelvelin.search.view.CheckIndustryEntity;
import cn.pelvelin.search.view.CustomAboveView;
import cn.pelvelin.search.view.CustomGroup;
import cn.pelvelin.util.ConstantUtil;
import cn.pelvelin.util.SensorsUtils;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;

/**
 * Apart from the location request, every selection is pushed into SearchModule as soon as it is
 * tapped, so the confirm button only has to join the set-valued filters.
 */
public class ScreenProjectsActivity extends NActivity {

	/**
	 * The first two and the last hold the investment-type, tag and industry choices; credit line
	 * and stage are single-choice. industry_customgroup always shows two levels, and
	 * projects_tag_gridview does so only when projLable_Type is 1.
	 */
	private CustomGroup projects_type_gridview , projects_tag_gridview,credit_line_customgroup,enterprise_stage_customgroup,industry_customgroup;
	
	private Button et_projectscreening,bt_projectscreening,bt_projectscreening_re;
	
	private ExpandableGridView location_gridview;
	
	private String selectedIndustriesName;

	/**
	 * Location count shown while collapsed: any list longer than this gets a show-more toggle and
	 * is cut to the first 12 entries.
	 */
	private final int SHOW_PROVINCE_NUM = 12;
	
	/**
	 * The same Trade objects as OrgModule.NewTradeList, with a "不限" header at index 0, so index i
	 * here is source index i-1 once the header is inserted.
	 */
	private ArrayList<GetNewTradeResponse.Trade> industryTrades;

	/**
	 * Mirrors industryTrades for the new label source: same label objects, with a "不限" header at
	 * index 0.
	 */
	private ArrayList<GetNewTradeResponse.ProjLableLists> mProjLableLists; //项目标签

	private LinearLayout ll_multiple_choice;
	
	private TextView tv_selected_industries_name;
	
	private ImageView image_showorhidemore,iv_tag_gridview;
	
	private GetProjectLocationResponse locationResponse;

	/**	行业点击获得的多选行业  */
	private String hasSelectIndustry;
	/**
	 * Name and ID of the last tapped first-level industry; dispatchChild uses the name to find
	 * which IndustryList entry a child tap belongs to.
	 */
	private String hasSelectIndustry_id;
	
	private String hasSelectProjLable;
	/**
	 * Label counterparts of hasSelectIndustry, used the same way by the label child-click handler.
	 */
	private String hasSelectProjLable_id;

	/**	多选行业维护的集合--list  */
	private ArrayList<CheckIndustryEntity> IndustryList;

	/**
	 * Per-label selection state, one entry per top-level label, handled exactly as IndustryList.
	 */
	private ArrayList<CheckIndustryEntity> ProjLableList;

	/**	多选行业维护的集合--展示数据字符串*/
	private String selelctedSecondary = "";
	/**
	 * Gathers tapped first-level names by prepending; the contains test is a substring check, so a
	 * name already inside the string is not added again.
	 */
	private String SelectIndustry;
	
	/**
	 * Display text for the selected labels, rebuilt on each child tap in the same "name(count)"
	 * form as selelctedSecondary.
	 */
	private String SelectProjLableSecondary = "";
	private String SelectProjLable;

	private LinearLayout mytitlebar_right_button;
	private RelativeLayout right_buttonall_search_result;
	private RelativeLayout layout_root_view ,rl_dispatch_bg;

	private TextView tv_selected_projLableList_name;

	private RelativeLayout rl_edittext_all_search_pop;
	/**	投资类型*/
	private String[] InvestmentType = new String[] { "不限", "路演项目", "展示项目" };
	/** 项目标签 **/
	private String[] InvestmentTag = null;
	/** 项目标签 (key -> 名称) **/
	public HashMap<String, String> projLable = null;
	/**
	 * Set by initprojLable or initprojLableLists; initData reads it to pick the widget for the tag
	 * group. It keeps its last value when neither label source has entries.
	 */
	private int projLable_Type = 0; //0 原来的    1 新接口获取

	public HashMap<String ,String> projLableLists = null;
	private boolean isOpen = false;
	/**	授信额度*/
	private String[] CreditLines = new String[] {"不限", "100万以下", "100-500万", "500-1000万", "1000-3000万", "3000-5000万", "5000万-1亿", "1亿以上"};
	/**	项目阶段 */
	private String[] InvestmentStage = new String[] { "不限", "种子期", "初创期", "成长期", "成熟期", "扩张期" };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The findViewById calls in initComp read views from this layout, so it has to be set
		// before they run.
		setContentView(R.layout.activity_screen_projects_layout);
		initImmersionBar(R.color.light_item_gray);
	}

	@Override
	protected void initComp() {
		layout_root_view = (RelativeLayout)findViewById(R.id.layout_main);
		et_projectscreening = (Button)findViewById(R.id.et_projectscreening);
		projects_type_gridview = (CustomGroup)findViewById(R.id.projects_type_gridview);
		projects_tag_gridview = (CustomGroup)findViewById(R.id.projects_tag_gridview);
		credit_line_customgroup = (CustomGroup)findViewById(R.id.credit_line_customgroup);
		enterprise_stage_customgroup = (CustomGroup)findViewById(R.id.enterprise_stage_customgroup);
		location_gridview = (ExpandableGridView)findViewById(R.id.location_gridview);
		bt_projectscreening = (Button)findViewById(R.id.bt_projectscreening);
		industry_customgroup = (CustomGroup)findViewById(R.id.industry_customgroup);
		ll_multiple_choice = (LinearLayout)findViewById(R.id.ll_multiple_choice);
		tv_selected_industries_name = (TextView) findViewById(R.id.tv_selected_industries_name);
		image_showorhidemore = (ImageView)findViewById(R.id.image_showorhidemore);
		mytitlebar_right_button = (LinearLayout)findViewById(R.id.mytitlebar_right_button);
		rl_dispatch_bg = (RelativeLayout)findViewById(R.id.rl_dispatch_bg);
		iv_tag_gridview = (ImageView)findViewById(R.id.iv_tag_gridview);
		tv_selected_projLableList_name = (TextView) findViewById(R.id.tv_selected_projLableList_name);
		bt_projectscreening_re = (Button)findViewById(R.id.bt_projectscreening_re);
		right_buttonall_search_result = (RelativeLayout)findViewById(R.id.right_buttonall_search_result);
		rl_edittext_all_search_pop = (RelativeLayout)findViewById(R.id.rl_edittext_all_search_pop);


		// Created only here; initData and the "不限" handlers clear and refill these lists but never
		// replace them.
		IndustryList = new ArrayList<>();
		ProjLableList = new ArrayList<>();
	}

	@Override
	protected void initData() {
		// Runs again from the reset button, so every structure built here is rebuilt from the
		// OrgModule data rather than added to.
		selectedIndustriesName = "";
		industryTrades = new ArrayList<GetNewTradeResponse.Trade>();
		IndustryList.clear();
		// When NewTradeList is null, industryTrades stays empty and getIndustry returns early, so
		// the industry group is not populated.
		if (OrgModule.getInstance().NewTradeList != null) {
			int length = OrgModule.getInstance().NewTradeList.size();
			for (int i = 0; i < length; i++) {
				// Adds the Trade objects themselves, so the child lists edited below belong to
				// OrgModule's data too.
				industryTrades.add(i, OrgModule.getInstance().NewTradeList.get(i));
				// Each top-level trade starts with a fresh, unselected entry, which wipes any
				// earlier child selections.
				IndustryList.add(new CheckIndustryEntity(OrgModule.getInstance().NewTradeList.get(i).tradeName, OrgModule.getInstance().NewTradeList.get(i).tradeID, 0, "", ""));
			}

			//全部
			GetNewTradeResponse.Trade newTrade = new GetNewTradeResponse().newTrade();
			newTrade.tradeName = "不限";
			newTrade.tradeID = "";

			// Puts the "不限" header first unless the source list already starts with it.
			if (industryTrades != null && industryTrades.size() > 0) {
				if (!industryTrades.get(0).tradeName.equals("不限")) {
					industryTrades.add(0,newTrade);
				}
			}

			// Offset by one for the header. With 3 source trades the list has 4 entries and i =
			// 0..2 touches indexes 1..3. If the source already began with "不限", i = 2 fails the
			// size check, so the last entry gets no "全部" child.
			for (int i = 0; i < length; i++) {
				GetNewTradeResponse.TradeTwoList tradeTwoList = new GetNewTradeResponse().newTradeTwoList();
				tradeTwoList.tradeNameTwo = "全部";
				if (industryTrades != null && industryTrades.size() > (i + 1)) {
					tradeTwoList.tradeIDTwo = industryTrades.get(i + 1).tradeID;
					// The child lists are shared with OrgModule, so this first-child test keeps
					// repeated initData calls from stacking several "全部" children.
					if (industryTrades.get(i + 1).tradeTwoList.isEmpty() || !industryTrades.get(i + 1).tradeTwoList.get(0).tradeNameTwo.equals("全部")) {
						industryTrades.get(i + 1).tradeTwoList.add(0, tradeTwoList);
					}
				}
			}
		}

		// The new label list is preferred and the old key-to-name map is the fallback. Each branch
		// falls back to the other source when its own is present but empty.
		if (!isEmpty(OrgModule.getInstance().projLableLists)) { //先判断新接口
			if (OrgModule.getInstance().projLableLists.size() > 0) {
				initprojLableLists();
			} else if (!isEmpty(OrgModule.getInstance().projLable) && OrgModule.getInstance().projLable.size() > 0){
				initprojLable();
			}
		} else if (!isEmpty(OrgModule.getInstance().projLable)) { //再判断老接口
			if (OrgModule.getInstance().projLable.size() > 0) {
				initprojLable();
			} else if (!isEmpty(OrgModule.getInstance().projLableLists) && OrgModule.getInstance().projLableLists.size() > 0){
				initprojLableLists();
			}
		}

		getCustomGroup(projects_type_gridview, InvestmentType,1);
		// A type of 1 means labels with children, built from mProjLableLists. Otherwise the flat
		// InvestmentTag array is used, and getCustomGroup skips it if it is still null.
		if (projLable_Type == 1) {
			getProjLableLists(projects_tag_gridview, mProjLableLists);
		} else {
			getCustomGroup(projects_tag_gridview, InvestmentTag,4);
		}
		getIndustry(industry_customgroup, industryTrades);
		getCustomGroup(credit_line_customgroup, CreditLines,2);
		getCustomGroup(enterprise_stage_customgroup, InvestmentStage,3);
		// A new location request goes out each time, including after a reset.
		getProjectsLocation(location_gridview);
	}

	@Override
	protected void initListener() {
		bt_projectscreening.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A true result blocks navigation and shows a prompt; everything below runs only
				// when it is false.
				if (SearchUtil.hasSelectSearch()) {
					toast("请输入筛选条件");
				} else {
					try {
						SensorsUtils.ClickTrack("index-confirm", ConstantUtil.SENSORS_URL + "search-confirm");
					} catch (JSONException e) {
						e.printStackTrace();
					}
					// One accumulator serves all four joins and is set back to null before each
					// one. For example, the set {"A","B"} becomes "A,B", in the set's own
					// iteration order.
					String tradeNames;
					//组合多个行业 -文字集合
					Set<String> strSet = SearchModule.getInstance().seaarch_trades;
					List<String> strList = new ArrayList<String>();
					// When a set is empty, its target field is not written and keeps any earlier
					// value.
					if (!isEmpty(strSet)) {
						strList.addAll(strSet);
						tradeNames = null;
						if (strList.size() > 0) {
							for (int i = 0; i < strList.size(); i++) {
								if (tradeNames == null) {
									tradeNames = strList.get(i);
								} else {
									tradeNames = tradeNames + "," + strList.get(i);
								}
							}
						}
						SearchModule.getInstance().seaarch_companyTrade = tradeNames;
					}

					//组合多个行业 -id集合 seaarch_tradeids
					Set<String> strSet2 = SearchModule.getInstance().seaarch_tradeids;
					List<String> strList2 = new ArrayList<String>();
					if (!isEmpty(strSet2)) {
						strList2.addAll(strSet2);
						tradeNames = null;
						if (strList2.size() > 0) {
							for (int i = 0; i < strList2.size(); i++) {
								if (tradeNames == null) {
									tradeNames = strList2.get(i);
								} else {
									tradeNames = tradeNames + "," + strList2.get(i);
								}
							}
						}
						SearchModule.getInstance().seaarch_companyTradeTwo = tradeNames;
					}

					//项目标签 （名字集合）
					Set<String> prolabs = SearchModule.getInstance().seaarch_prolab;
					List<String> prolabList = new ArrayList<String>();
					if (!isEmpty(prolabs)) {
						prolabList.addAll(prolabs);
						tradeNames = null;
						if (prolabList.size() > 0) {
							for (int i = 0; i < prolabList.size(); i++) {
								if (tradeNames == null) {
									tradeNames = prolabList.get(i);
								} else {
									tradeNames = tradeNames + "," + prolabList.get(i);
								}
							}
						}
						SearchModule.getInstance().seaarch_projectLabelAll = tradeNames;
					}

					//项目标签 （ID集合）
					Set<String> prolabsID = SearchModule.getInstance().seaarch__projectLabels;
					List<String> prolabIDList = new ArrayList<String>();
					if (!isEmpty(prolabsID)) {
						prolabIDList.addAll(prolabsID);
						tradeNames = null;
						if (prolabIDList.size() > 0) {
							for (int i = 0; i < prolabIDList.size(); i++) {
								if (tradeNames == null) {
									tradeNames = prolabIDList.get(i);
								} else {
									tradeNames = tradeNames + "," + prolabIDList.get(i);
								}
							}
						}
						SearchModule.getInstance().seaarch_projectLabel = tradeNames;
					}
					// The result screen is opened before this one finishes, so onDestroy's
					// clearing of SearchModule runs only after the push.
					pushActivity(AllSearchResultActivity.class);
					finish();
				}
				// Reached on both the blocked and the confirmed paths, so each tap is tracked.
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});

		rl_dispatch_bg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Tapping the overlay only hides it; nothing else is touched.
				if (rl_dispatch_bg.getVisibility() == View.VISIBLE) {
					rl_dispatch_bg.setVisibility(View.GONE);
				}
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});

		bt_projectscreening_re.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Blanks every filter this screen writes, then initData rebuilds all groups and
				// starts a new location request.
				SearchModule.getInstance().seaarch_areRoadshow = ""; //投资类型
				SearchModule.getInstance().seaarch_projectFincNum = ""; //授信额度
				SearchModule.getInstance().seaarch_projectStage = "";
				SearchModule.getInstance().seaarch_projectStage = "";   //项目阶段
				SearchModule.getInstance().seaarch_areas = "";   //地区
				SearchModule.getInstance().seaarch_companyTrade = "";   //行业
				SearchModule.getInstance().seaarch_companyTradeTwo = "";   //行业
				SearchModule.getInstance().seaarch_projectLabelAll = ""; //项目标签-名字
				SearchModule.getInstance().seaarch_projectLabel = ""; //项目标签-ID
				SearchModule.getInstance().seaarch_trades.clear();
				SearchModule.getInstance().seaarch_tradeids.clear();
				SearchModule.getInstance().seaarch_prolab.clear();
				SearchModule.getInstance().seaarch__projectLabels.clear();
				SearchModule.getInstance().industry_tag = "";
				initData();
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});

		right_buttonall_search_result.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Closes the screen; onDestroy then clears the filters.
				finish();
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});

		et_projectscreening.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The screen is not finished here, so onResume refreshes the confirm button when
				// the user comes back.
				pushActivity(SearchAllActivity.class);
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});

	}

	@Override
	public void onResume() {
		super.onResume();
		// Filters may have changed on another screen, so the button state is recomputed each time
		// the screen returns to the foreground.
		updataButton();
	}

	private void updataButton() {
		// A proNum of zero shows "(0)" on the button; any other value drops the count.
		if (SearchModule.getInstance().proNum == 0) {
			bt_projectscreening.setText("确定(0)");
		} else {
			bt_projectscreening.setText("确定");
		}
		// The highlight color is set only when hasSelectSearch is false, and nothing here sets it
		// back.
		if (!SearchUtil.hasSelectSearch()) {
			bt_projectscreening.setBackgroundColor(Color.parseColor("#3756A9"));
		}
	}


	/**
	 * Builds the flat tag titles from the old map. With 3 entries the array has 4 slots: "全部" at
	 * 0, then the values in HashMap iteration order.
	 */
	private void initprojLable() {
		projLable_Type = 0;
		projLable = OrgModule.getInstance().projLable;
		// The extra slot is for the leading "全部"; the map values fill indexes 1 to size.
		InvestmentTag = new String[projLable.size()+1];
		Iterator<Map.Entry<String, String>> iterator = projLable.entrySet().iterator();
		Map.Entry<String, String> entry2;
		entry2 = null;
		InvestmentTag[0] = "全部";
		int i = 1;
		while (iterator.hasNext()) {
			entry2 = iterator.next();
			InvestmentTag[i] = entry2.getValue();
			i++;
		}
	}


	/**
	 * Fills mProjLableLists and a fresh unselected ProjLableList from OrgModule.projLableLists,
	 * then adds the "不限" header and the "全部" children.
	 */
	private void initprojLableLists() {
		projLable_Type = 1;
		mProjLableLists = new ArrayList<GetNewTradeResponse.ProjLableLists>();
		ProjLableList.clear();
		int length = OrgModule.getInstance().projLableLists.size();
		for (int i = 0; i < length; i++) {
			mProjLableLists.add(i, OrgModule.getInstance().projLableLists.get(i));
			ProjLableList.add(new CheckIndustryEntity(OrgModule.getInstance().projLableLists.get(i).name, OrgModule.getInstance().projLableLists.get(i).ID, 0, "", ""));
		}
		//全部
		GetNewTradeResponse.ProjLableLists newTrade = new GetNewTradeResponse().newProjLableLists();
		newTrade.name = "不限";
		newTrade.ID = "";

		if (mProjLableLists != null && mProjLableLists.size() > 0) {
			if (!mProjLableLists.get(0).name.equals("不限")) {
				// Inserted only when the source does not already start with "不限", which is what
				// makes the i + 1 indexing below line up with the source.
				mProjLableLists.add(0,newTrade);
			}
		}

		for (int i = 0; i < length; i++) {
			GetNewTradeResponse.TradeProjectSecondList tradeTwoList = new GetNewTradeResponse().newTradeProjectSecondList();
			tradeTwoList.name = "全部";
			// The "全部" child carries its parent label's ID, taken from source index i. With the
			// header in place, that parent is mProjLableLists index i+1.
			tradeTwoList.ID = OrgModule.getInstance().projLableLists.get(i).ID;
			if (mProjLableLists != null && mProjLableLists.size() >= (i + 1)) {
				// The label objects are shared with OrgModule, so the first-child test keeps a
				// reset from adding a second "全部".
				if (mProjLableLists.get(i + 1).tradeProjectSecondList.isEmpty() || !mProjLableLists.get(i + 1).tradeProjectSecondList.get(0).name.equals("全部")) {
					mProjLableLists.get(i + 1).tradeProjectSecondList.add(0, tradeTwoList);
				}
			}
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The selection lives in the SearchModule singleton, which outlives this screen; it is
		// cleared here so the next screen starts without filters.
		selectedIndustriesName = "";
		// 搜索相关条件清空
		SearchModule.getInstance().seaarch_areRoadshow = ""; //投资类型
		SearchModule.getInstance().seaarch_projectFincNum = ""; //授信额度
		SearchModule.getInstance().seaarch_projectStage = "";   //项目阶段
		SearchModule.getInstance().seaarch_areas = "";   //地区
		SearchModule.getInstance().seaarch_companyTrade = "";   //行业
		SearchModule.getInstance().seaarch_companyTradeTwo = "";   //行业二级
		SearchModule.getInstance().seaarch_projectLabelAll = ""; //项目标签
		SearchModule.getInstance().seaarch_projectLabel = "";
		SearchModule.getInstance().seaarch_trades.clear();
		SearchModule.getInstance().seaarch_tradeids.clear();
		SearchModule.getInstance().seaarch_prolab.clear();
		SearchModule.getInstance().seaarch__projectLabels.clear();
	}

	/**
	 * 投资类型、项目标签、授信额度、项目阶段 作为单选的CustomGroup
	 * 
	 * @param customGroup
	 *            --- 不同的条目
	 * @param titles
	 *            --- 标题的内容
	 * @param type
	 *            --- 1 投资类型, 2 授信额度, 3 项目阶段, 4 项目标签
	 */
	@SuppressWarnings("unused")
	private void getCustomGroup(CustomGroup customGroup ,String[] titles,final int type) {
		if (titles == null) {
			return;
		}
		ArrayList<PrimaryIndustries> list = new ArrayList<PrimaryIndustries>();
		PrimaryIndustries industries;
		for (int i = 0; i < titles.length; i++) {
			industries = new PrimaryIndustries(i, titles[i].toString(), 300, null, null);
			list.add(industries);
		}
		customGroup.initData(list);
		customGroup.setCustomViewClickListener(new CustomAboveView.CustomAboveViewClickListener() {
			@Override
			public void onSingleClicked(PrimaryIndustries firstIndustry , int position) {
				switch (type) {
				case 1:
					// Investment type is sent by position, not by text. For example, "路演项目" (ID 1)
					// becomes "1".
					SearchModule.getInstance().seaarch_areRoadshow = chageId(firstIndustry.getId());
					updataButton();
					break;
				case 2:
					SearchModule.getInstance().seaarch_projectFincNum = chaageStage(firstIndustry.getTradeName());
					updataButton();
					break;
					case 3:
						SearchModule.getInstance().seaarch_projectStage = chaageStage(firstIndustry.getTradeName());
						updataButton();
						break;
				case 4:
					// Tags are sent by map key; chaagetag looks the key up from the tapped name.
					SearchModule.getInstance().industry_tag = chaagetag(firstIndustry.getTradeName());
					updataButton();
					break;
				default:
					break;
				}
				
			}

			// Left empty because these groups have no second level.
			@Override
			public void onChildClicked(SecondaryIndustry secondIndustry) {
			}
		});
	}

	/**
	 * "不限" becomes the empty string, meaning no filter; any other text is returned as is.
	 */
	private String chaageStage(String tradeName) {
		if ("不限".equals(tradeName)) {
			return "";
		}
		return tradeName;
	}

	// map循环取值
	private String chaagetag(String tradeName) {
		// A linear scan returns the first key whose value equals the name. "全部" or any unmatched
		// name gives "". projLable is set before this is reached, because the type-4 group only
		// exists once initprojLable has filled InvestmentTag.
		HashMap<String, String> guidList = projLable;
		Iterator<Map.Entry<String, String>> iterator = guidList.entrySet()
				.iterator();
		Map.Entry<String, String> entry;
		while (iterator.hasNext()) {
			entry = iterator.next();
			if (tradeName.equals(entry.getValue())) {
				return entry.getKey();
			}
		}
		return "";
	}

	/**
	 * 项目标签二级Customgroup
	 * @param customGroup
	 * @param industryTrades
	 */
	private void getProjLableLists(CustomGroup customGroup, ArrayList<GetNewTradeResponse.ProjLableLists> industryTrades) {
		if (isEmpty(industryTrades)) {
			return;
		}
		ArrayList<PrimaryIndustries> list = new ArrayList<PrimaryIndustries>();
		PrimaryIndustries industries;
		for (int i = 0; i < industryTrades.size(); i++) {
			industries = new PrimaryIndustries(i, industryTrades.get(i).name, 100,industryTrades.get(i).ID,getTradeProjectSecondList(industryTrades, i));
			list.add(industries);
		}
		customGroup.initData(list);

		customGroup.setCustomViewClickListener(new CustomAboveView.CustomAboveViewClickListener() {
			@Override
			public void onSingleClicked(PrimaryIndustries firstIndustry, int position) {
				// Runs first so a "不限" tap resets ProjLableList before the label is recorded
				// below.
				checkProLabsOne(firstIndustry);

				//点击1级菜单：
				String tradeName = firstIndustry.tradeName;
				String tradeID = firstIndustry.tradeID;
				if (!isEmpty(tradeName)) {
					hasSelectProjLable = tradeName;
					if (!isEmpty(SelectProjLable)) {
						if (!SelectProjLable.contains(hasSelectProjLable)) {
							SelectProjLable = hasSelectProjLable + SelectProjLable;
						}
					} else {
						SelectProjLable = tradeName;
					}
				}

				if (!isEmpty(tradeID)) {
					hasSelectProjLable_id = tradeID;
				}
			}

			@SuppressWarnings("unused")
			@Override
			public void onChildClicked(SecondaryIndustry secondIndustry) {

				// A checked child refreshes the button the usual way; an unchecked one forces the
				// highlight color directly.
				if (secondIndustry.checked) {
					updataButton();
				} else {
					bt_projectscreening.setBackgroundColor(Color.parseColor("#3756A9"));
				}

				//点击二级菜单：
				if (!isEmpty(hasSelectProjLable)) {
					if (ProjLableList.size() > 0) {
						for (int i = 0; i < ProjLableList.size(); i++) {
							String tradeNameStr = ProjLableList.get(i).tradeName_1;
							// Child IDs are stored bracketed, so "[1]" never matches inside "[12]"
							// when the ID string is searched or edited.
							String tradeName_2_str = "[" + secondIndustry.getId() +"]";
							if (hasSelectProjLable.equals(tradeNameStr)) {
								// ID 0 is the "全部" child. It marks the whole label with the count
								// 99 and drops the individual child IDs.
								if ("[0]".equals(tradeName_2_str)) { //点击了全部：
									ProjLableList.get(i).tradeName_2 = 99;
									ProjLableList.get(i).tradeName_2_id = "";
								} else {

									String tradeName_2_id = ProjLableList.get(i).tradeName_2_id;
									// 已选过则取消该二级条目，否则追加
									if (!isEmpty(tradeName_2_id) && !isEmpty(tradeName_2_str)) {
										// Toggle. Starting from count 1 with "[2]", tapping child
										// 3 gives count 2 and "[2][3]"; tapping 2 again gives
										// count 1 and "[3]". An empty ID string, including one
										// left by "全部", restarts at count 1.
										int tradeName_2 = ProjLableList.get(i).tradeName_2;
										if (tradeName_2_id.contains(tradeName_2_str)) {
											ProjLableList.get(i).tradeName_2 = tradeName_2 - 1;
											ProjLableList.get(i).tradeName_2_id = tradeName_2_id.replace(tradeName_2_str, "");
										} else {
											ProjLableList.get(i).tradeName_2 = tradeName_2 + 1;
											ProjLableList.get(i).tradeName_2_id = tradeName_2_id + tradeName_2_str;
										}
									} else {
										ProjLableList.get(i).tradeName_2 = 1;
										ProjLableList.get(i).tradeName_2_id = tradeName_2_str;
									}
								}
							}
						}
					} else {
						// Reached only when ProjLableList has no entries; the new entry starts
						// with a count of 1 for the tapped child.
						ProjLableList.add(new CheckIndustryEntity(hasSelectProjLable, hasSelectProjLable_id, 1, secondIndustry.getName(),secondIndustry.getTradeIDTwo()));

					}
				}

				//根据一级菜单和二级菜单来显示所有选择的项目标签
				if (ProjLableList.size() > 0) {
					SelectProjLableSecondary = "";
					for (int i = 0; i < ProjLableList.size(); i++) {
						// Entries with count 0 are left out. Count 99 shows the bare name and
						// other counts show "name(count)". For example, one label at 99 and
						// another with 2 children give "A,B(2)".
						if (ProjLableList.get(i).tradeName_2 > 0) {
							if (ProjLableList.get(i).tradeName_2 == 99) {
								if (isEmpty(SelectProjLableSecondary)) {
									SelectProjLableSecondary = ProjLableList.get(i).tradeName_1;
								} else {
									SelectProjLableSecondary = SelectProjLableSecondary + "," + ProjLableList.get(i).tradeName_1;
								}
							} else {
								if (isEmpty(SelectProjLableSecondary)) {
									SelectProjLableSecondary = ProjLableList.get(i).tradeName_1 + "(" + ProjLableList.get(i).tradeName_2 + ")";
								} else {
									SelectProjLableSecondary = SelectProjLableSecondary + "," + ProjLableList.get(i).tradeName_1 + "(" + ProjLableList.get(i).tradeName_2 + ")";
								}
							}
						}
					}
				} else {
					SelectProjLableSecondary = "";
				}

				tv_selected_projLableList_name.setText(SelectProjLableSecondary);

			}
		});
	}


	private void checkProLabsOne(PrimaryIndustries firstIndustry) {
		// The value 1 marks the last first-level tap as a label tap; the industry handler sets 0.
		SearchModule.getInstance().seaarch_type = 1;
		// "不限" clears the label filters and rebuilds ProjLableList with every label unselected. It
		// reads OrgModule's list, so the "不限" header gets no entry.
		if (firstIndustry.tradeName.endsWith("不限")) {
			tv_selected_projLableList_name.setText("");
			SearchModule.getInstance().seaarch_projectLabelAll = ""; //项目标签
			SearchModule.getInstance().seaarch_projectLabel = "";
			SearchModule.getInstance().seaarch_prolab.clear();
			SearchModule.getInstance().seaarch__projectLabels.clear();
			ProjLableList.clear();
			for (int i = 0; i < OrgModule.getInstance().projLableLists.size(); i++) {
				ProjLableList.add(new CheckIndustryEntity(OrgModule.getInstance().projLableLists.get(i).name, OrgModule.getInstance().projLableLists.get(i).ID, 0, "", ""));
			}
		}
		updataButton();
	}


	//获取项目标签二级标题
	private ArrayList<SecondaryIndustry> getTradeProjectSecondList(ArrayList<GetNewTradeResponse.ProjLableLists> industryTrades, int groupId) {
		ArrayList<SecondaryIndustry> childList = new ArrayList<SecondaryIndustry>();
		if (industryTrades == null) {
			return childList;
		}
		if (industryTrades.size() <= groupId) {
			return childList;
		}

		if(industryTrades.get(groupId).tradeProjectSecondList == null){
			return childList;
		}

		int chiledLength = industryTrades.get(groupId).tradeProjectSecondList.size();
		if (chiledLength > 0) {
			childList.add(new SecondaryIndustry(0, "全部", industryTrades.get(groupId).tradeProjectSecondList.get(0).ID));
			// Starts at 1 because position 0 was already added as "全部"; each child's ID is its
			// position, which the click handlers compare against 0.
			for (int i = 1; i < chiledLength; i++) {
				childList.add(new SecondaryIndustry(i,  industryTrades.get(groupId).tradeProjectSecondList.get(i).name,industryTrades.get(groupId).tradeProjectSecondList.get(i).ID));
			}
		}
		return childList;
	}


	/**
	 * 行业信息获取
	 * 
	 * @param customGroup
	 *            --- 行业的条目
	 * @param industryTrades
	 *            --- 标题的内容
	 */
	private void getIndustry(CustomGroup customGroup, ArrayList<GetNewTradeResponse.Trade> industryTrades) {
		if (isEmpty(industryTrades)) {
			return;
		}

		ScrollView scrollView = (ScrollView) findViewById(R.id.go_top_scrollview);
		ArrayList<PrimaryIndustries> list = new ArrayList<PrimaryIndustries>();
		PrimaryIndustries industries;
		for (int i = 0; i < industryTrades.size(); i++) {
			industries = new PrimaryIndustries(i, industryTrades.get(i).tradeName, 100,industryTrades.get(i).tradeID,getCurrentSecondaryIndustry(industryTrades, i));
			list.add(industries);
		}
		customGroup.initData(list);

		customGroup.setCustomViewClickListener(new CustomAboveView.CustomAboveViewClickListener() {
			@Override
			public void onSingleClicked(PrimaryIndustries firstIndustry, int position) {
				// The value 0 marks the last first-level tap as an industry tap, as opposed to 1
				// for labels.
				SearchModule.getInstance().seaarch_type = 0;
				//选择了最一级的条目--判断全部情况下执行清空重置操作
				dispatchSingle(firstIndustry,position);
				//点击1级菜单确定后刷新查询按钮，按钮文字
				updataButton();

				//点击1级菜单：
				String tradeName = firstIndustry.tradeName;
				String tradeID = firstIndustry.tradeID;
				if (!isEmpty(tradeName)) {
					hasSelectIndustry = tradeName;
					if (!isEmpty(SelectIndustry)) {
						if (!SelectIndustry.contains(hasSelectIndustry)) {
							SelectIndustry = hasSelectIndustry + SelectIndustry;
						}
					} else {
						SelectIndustry = tradeName;
					}
				}

				if (!isEmpty(tradeID)) {
					hasSelectIndustry_id = tradeID;
				}
			}

			@Override
			public void onChildClicked(SecondaryIndustry secondIndustry) {
				dispatchChild(secondIndustry);
				//点击二级菜单确定后刷新查询按钮，按钮文字
				if (secondIndustry.checked) {
					updataButton();
				} else {
					bt_projectscreening.setBackgroundColor(Color.parseColor("#3756A9"));
				}
			}
		});
	}

	/**
	 * 行业二级条目点击事件，更新已选行业的展示
	 * 
	 * @param secondIndustry 点击的二级条目
	 */
	protected void dispatchChild(SecondaryIndustry secondIndustry) {
		// Applies the count/ID toggle to the IndustryList entry named hasSelectIndustry. If no
		// first-level item has been tapped yet, nothing changes, but the display text is still
		// rebuilt.
		if (secondIndustry == null) {
			return;
		}
		if (!isEmpty(hasSelectIndustry)) {
			if (IndustryList.size() > 0) {
				for (int i = 0; i < IndustryList.size(); i++) {
					String tradeNameStr = IndustryList.get(i).tradeName_1;
					String tradeName_2_str = "[" + secondIndustry.getId() +"]";
					if (hasSelectIndustry.equals(tradeNameStr)) {
						// "全部" (ID 0) sets the 99 marker and clears the stored child IDs.
						if ("[0]".equals(tradeName_2_str)) { //点击了全部：
							IndustryList.get(i).tradeName_2 = 99;
							IndustryList.get(i).tradeName_2_id = "";
						} else {

							String tradeName_2_id = IndustryList.get(i).tradeName_2_id;
							// 已选过则取消该二级条目，否则追加
							if (!isEmpty(tradeName_2_id) && !isEmpty(tradeName_2_str)) {
								int tradeName_2 = IndustryList.get(i).tradeName_2;
								if (tradeName_2_id.contains(tradeName_2_str)) {
									IndustryList.get(i).tradeName_2 = tradeName_2 - 1;
									IndustryList.get(i).tradeName_2_id = tradeName_2_id.replace(tradeName_2_str, "");
								} else {
									IndustryList.get(i).tradeName_2 = tradeName_2 + 1;
									IndustryList.get(i).tradeName_2_id = tradeName_2_id + tradeName_2_str;
								}
							} else {
								IndustryList.get(i).tradeName_2 = 1;
								IndustryList.get(i).tradeName_2_id = tradeName_2_str;
							}
						}
					}
				}
			} else {
				IndustryList.add(new CheckIndustryEntity(hasSelectIndustry, hasSelectIndustry_id, 1, secondIndustry.getName(),secondIndustry.getTradeIDTwo()));

			}
		}

		//根据一级菜单和二级菜单来显示所有选择的行业
		if (IndustryList.size() > 0) {
			selelctedSecondary = "";
			for (int i = 0; i < IndustryList.size(); i++) {
				// Builds text such as "A,B(3)": bare names for the 99 marker, a count in brackets
				// otherwise, and count 0 skipped.
				if (IndustryList.get(i).tradeName_2 > 0) {
					if (IndustryList.get(i).tradeName_2 == 99) {
						if (isEmpty(selelctedSecondary)) {
							selelctedSecondary = IndustryList.get(i).tradeName_1;
						} else {
							selelctedSecondary = selelctedSecondary + "," + IndustryList.get(i).tradeName_1;
						}
					} else {
						if (isEmpty(selelctedSecondary)) {
							selelctedSecondary = IndustryList.get(i).tradeName_1 + "(" + IndustryList.get(i).tradeName_2 + ")";
						} else {
							selelctedSecondary = selelctedSecondary + "," + IndustryList.get(i).tradeName_1 + "(" + IndustryList.get(i).tradeName_2 + ")";
						}
					}
				}
			}
		} else {
			selelctedSecondary = "";
		}

		tv_selected_industries_name.setText(selelctedSecondary);
	}

	/**
	 * 判断最一级条目是否为不限，是则重置已选的行业
	 * @param poision   Adapter中条目的ID
	 */
	public void dispatchSingle(PrimaryIndustries firstIndustry , int poision) {
		if (firstIndustry == null) {
			return;
		}

		//之前的选择行业列表清空，并且加入全部信息
		if (firstIndustry.tradeName.endsWith("不限")) {
			tv_selected_industries_name.setText("");
			SearchModule.getInstance().seaarch_companyTrade = "";
			SearchModule.getInstance().seaarch_companyTradeTwo = "";
			SearchModule.getInstance().seaarch_tradeids.clear();
			SearchModule.getInstance().seaarch_trades.clear();
			IndustryList.clear();
			for (int i = 0; i < OrgModule.getInstance().NewTradeList.size(); i++) {
				IndustryList.add(new CheckIndustryEntity(OrgModule.getInstance().NewTradeList.get(i).tradeName, OrgModule.getInstance().NewTradeList.get(i).tradeID, 0, "", ""));
			}
		}
	}

	/**
	 * 获取当前行业的二级标题
	 * @param industryTrades
	 * @param groupId
	 * @return
	 */
	private ArrayList<SecondaryIndustry> getCurrentSecondaryIndustry(ArrayList<GetNewTradeResponse.Trade> industryTrades, int groupId) {
		ArrayList<SecondaryIndustry> childList = new ArrayList<SecondaryIndustry>();
		if (industryTrades == null) {
			return childList;
		}
		if (industryTrades.size() <= groupId) {
			return childList;
		}

		if(industryTrades.get(groupId).tradeTwoList == null){
			return childList;
		}

		int chiledLength = industryTrades.get(groupId).tradeTwoList.size();
		for (int i = 0; i < chiledLength; i++) {
			childList.add(new SecondaryIndustry(i,  industryTrades.get(groupId).tradeTwoList.get(i).tradeNameTwo, industryTrades.get(groupId).tradeTwoList.get(i).tradeIDTwo));
		}

		return childList;
	}

	/**
	 * 获取城市分布信息
	 * @param customGroup
	 */
	private void getProjectsLocation(final ExpandableGridView customGroup) {
		
		// The version is sent with a "v" prefix next to the session ID.
		GetProjectLocationRequest request = new GetProjectLocationRequest(LoginMoudle.getInstance().sessionId,"v" + getVersion());
		async(new IBasicAsyncTask() {
			
			@Override
			public void callback(Object result) {
				// A null result leaves the grid unchanged.
				if (result == null) {
					return;
				}
				locationResponse = (GetProjectLocationResponse)result;
				if (locationResponse.entity != null && locationResponse.proLocationEntity != null) {
					// The province entry becomes the "不限" header at index 0, and "其他地区" with ID
					// "others" goes last. So 20 server entries become 22.
					locationResponse.proLocationEntity.districtName = "不限";
					//其他地区排在最后
					GetProjectLocationResponse newResponse = new GetProjectLocationResponse();
					// Entity is an inner class, so an enclosing GetProjectLocationResponse
					// instance is needed to create one.
					GetProjectLocationResponse.Entity other = newResponse.new Entity();
					other.districtName = "其他地区";
					other.ID = "others";
					locationResponse.entity.add(0, locationResponse.proLocationEntity);
					locationResponse.entity.add(other);
				}
				if (locationResponse.entity != null && locationResponse.entity.size() > 0) {
					// The finished list, with the "不限" header and the "其他地区" entry, is cached
					// under a key that starts with the login name.
					CacheUtil.saveObject(LoginMoudle.getInstance().login_name+"locationResponse",locationResponse);
					final ArrayList<GetProjectLocationResponse.Entity> entities;
					// With 22 entries, 12 are shown while collapsed and all 22 when expanded;
					// lists of 12 or fewer get no toggle.
					if (locationResponse.entity.size() > SHOW_PROVINCE_NUM) { //超过12个显示收齐按钮
						image_showorhidemore.setVisibility(View.VISIBLE);
						image_showorhidemore.setTag("查看更多");
						image_showorhidemore.setImageResource(R.drawable.show_more);
						entities = new ArrayList<GetProjectLocationResponse.Entity>();
						for (int i = 0; i < SHOW_PROVINCE_NUM; i++) {
							entities.add(locationResponse.entity.get(i));
						}
						final ArrayList<GetProjectLocationResponse.Entity> tempArrayList = new ArrayList<GetProjectLocationResponse.Entity>();
						// The adapter keeps this list; the toggle swaps its contents in place and
						// then notifies the adapter.
						tempArrayList.addAll(entities);
						final ProLocationAdapter<String> proLocationAdapter = new ProLocationAdapter<String>(ScreenProjectsActivity.this, R.layout.industries_item_layout, R.id.tv_industries, tempArrayList);
						setLocationAdapter(customGroup, tempArrayList ,proLocationAdapter);
						
						image_showorhidemore.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								// The tag string records the current state: "查看更多" means
								// collapsed, so the tap expands to the full list.
								if (image_showorhidemore.getTag().toString().equals("查看更多")) {
									if (tempArrayList == null) {
										SensorsDataAutoTrackHelper.trackViewOnClick(v);
										return;
									}
									if (tempArrayList.size() == 0) {
										tempArrayList.addAll(locationResponse.entity);
									} else {	
										tempArrayList.clear();
										tempArrayList.addAll(locationResponse.entity);
									}
									proLocationAdapter.notifyDataSetChanged();
									image_showorhidemore.setTag("收起内容");
									image_showorhidemore.setImageResource(R.drawable.cancel_more);
								} else {
									if (tempArrayList == null) {
										SensorsDataAutoTrackHelper.trackViewOnClick(v);
										return;
									}
									if (tempArrayList.size() == 0) {
										// Collapsing restores the first 12 entries kept in
										// entities.
										tempArrayList.addAll(entities);
									} else {	
										tempArrayList.clear();
										tempArrayList.addAll(entities);
									}
									proLocationAdapter.notifyDataSetChanged();
									image_showorhidemore.setTag("查看更多");
									image_showorhidemore.setImageResource(R.drawable.show_more);
								}
								SensorsDataAutoTrackHelper.trackViewOnClick(v);
							}
						});
					} else {
						final ProLocationAdapter<String> adapter = new ProLocationAdapter<String>(ScreenProjectsActivity.this, R.layout.industries_item_layout, R.id.tv_industries, locationResponse.entity);
						setLocationAdapter(customGroup, locationResponse.entity, adapter);
					}
				} else {
					image_showorhidemore.setVisibility(View.GONE);
				}
				
			}
		}, request, new GetProjectLocationService());
	}
	
	/**
	 * The item click reads the same list the adapter shows, so positions still line up after the
	 * toggle, because tempArrayList is changed in place.
	 */
	private void setLocationAdapter(ExpandableGridView customGroup, final ArrayList<GetProjectLocationResponse.Entity> citys,final ProLocationAdapter<String> adapter) {
		customGroup.setAdapter(adapter);
		customGroup.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				adapter.setSelectPosition(position);
				adapter.notifyDataSetChanged();


				// The tapped entry's name becomes the area filter through chaageArea.
				SearchModule.getInstance().seaarch_areas = chaageArea(citys.get(position).districtName);
				updataButton();

				SensorsDataAutoTrackHelper.trackListView(parent, view, position);
			}
		});
	}

	/**
	 * "不限" gives "" (no filter), and "其他地区" gives "others", the ID given to that entry. Other
	 * names are sent as they are.
	 */
	private String chaageArea(String str) {
		if ("不限".equals(str)) {
			return "";
		}
		if ("其他地区".equals(str)) {
			return "others";
		}
		return str;
	}

	/**
	 * Maps InvestmentType positions to filter codes. Position 1 gives "1" and position 2 gives
	 * "0"; position 0 or any other value gives "".
	 */
	private String chageId(int position) {
		if (0 == position) {
			return "";
		} else if (1 == position) {
			return "1";
		} else if (2 == position) {
			return "0";
		}
		return "";
	}

}
