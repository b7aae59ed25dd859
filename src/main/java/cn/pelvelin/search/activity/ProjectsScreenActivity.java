/*
 * Builds a project-filter screen from fixed option arrays, industry and label lists held in
 * OrgModule, and a region list fetched asynchronously. Each row is a CustomGroup or grid whose
 * click handler writes one filter value into the shared SearchModule singleton and then calls
 * updataButton to refresh the confirm button. Second-level industry and label picks are counted in
 * IndustryList and ProjLableList, which feed the two summary text views. On confirm, the chosen
 * trade, trade-id and label sets in SearchModule are joined into comma strings before
 * AllSearchResultActivity is pushed. Reset blanks those SearchModule fields and reruns initData.
 */
package cn.pelvelin.search.activity;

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
import cn.pelvelin.project.screen.ExpandableGridView;
import cn.pelvelin.project.screen.ProLocationAdapter;
import cn.pelvelin.search.SearchUtil;
import cn.pelvelin.search.view.CheckIndustryEntity;
import cn.pelvelin.search.view.CustomAboveView;
import cn.pelvelin.search.view.CustomGroup;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Filter values chosen here go into the SearchModule singleton, not into fields; the fields hold
 * only chip data, tally lists and summary strings.
 */
public class ProjectsScreenActivity extends NActivity {

	private RelativeLayout layout_root_view;

	/**
	 * The type code passed to getCustomGroup (1 type, 2 loan amount, 3 stage, 4 tag) decides which
	 * SearchModule field a click in each of these rows writes.
	 */
	private CustomGroup projects_type_gridview, projects_tag_gridview, industry_customgroup, enterprise_stage_customgroup,
			credit_line_customgroup;

	/**
	 * Copy of OrgModule.NewTradeList with a "不限" entry placed at index 0 when missing. Chip
	 * positions in the industry row are therefore one higher than the matching index in
	 * NewTradeList.
	 */
	private ArrayList<GetNewTradeResponse.Trade> industryTrades;
	private ArrayList<GetNewTradeResponse.ProjLableLists> mProjLableLists;
	private LinearLayout mytitlebar_left_button;
	private TextView mytitlebar_title;
	private ImageView image_showorhidemore;
	private ExpandableGridView location_gridview;
	/**
	 * Kept so the show-more handler can switch the grid to the full entity list after the callback
	 * has returned.
	 */
	private GetProjectLocationResponse locationResponse;

	/**
	 * With more than 12 region entries only the first 12 are shown at first, and the more/less
	 * toggle becomes visible.
	 */
	private final int SHOW_PROVINCE_NUM = 12;
	private Button bt_projectscreening;

	/**
	 * The array index becomes the chip id, which chageId turns into the stored value: 0 gives "",
	 * 1 gives "1", 2 gives "0".
	 */
	private String[] InvestmentType = {"不限", "路演项目", "展示项目"};
	/**
	 * Filled by initprojLable with "全部" at index 0 followed by the projLable values. It stays null
	 * when initprojLable does not run, and getCustomGroup then leaves the tag row unbuilt.
	 */
	private String[] InvestmentTag = null;
	public HashMap<String, String> projLable = null;
	/**
	 * 1 when the labels come from the two-level projLableLists, 0 when they come from the flat
	 * projLable map. initData reads it to choose the builder for projects_tag_gridview.
	 */
	private int projLable_Type = 0;
	public HashMap<String, String> projLableLists = null;
	private boolean isOpen = false;
	private TextView et_projectscreening;
	/**
	 * The chosen chip's text goes through chaageStage, so "不限" is stored as "" and every other
	 * entry is stored as it reads.
	 */
	private String[] CreditLines = {"不限", "100万以下", "100-500万", "500-1000万", "1000-3000万", "3000-5000万", "5000万-1亿", "1亿以上"};
	private String[] InvestmentStage = {"不限", "种子期", "初创期", "成长期", "成熟期", "扩张期"};

	//行业
	private ArrayList<CheckIndustryEntity> IndustryList;
	private TextView tv_selected_industries_name;
	/**
	 * Name of the last first-level industry tapped. dispatchChild credits a child tap to the
	 * IndustryList entry with this name and records nothing while it is empty.
	 */
	private String hasSelectIndustry;
	private String hasSelectIndustry_id;
	private RelativeLayout rl_dispatch_bg;
	//projLableList
	private ArrayList<CheckIndustryEntity> ProjLableList;
	/**
	 * Name of the last first-level label tapped; the label child handler credits child taps to the
	 * ProjLableList entry with this name.
	 */
	private String hasSelectProjLable;
	private String hasSelectProjLable_id;

	private ImageView iv_tag_gridview;

	private LinearLayout ll_multiple_choice;              //多选
	private String selectedIndustriesName;                //选中的多选项名字
	private String selectedSecondaryIndustryName;         //选中的二级菜单名字
	private TextView tv_selected_projLableList_name;      //选中的项目标签
	private Button bt_projectscreening_re;
	/**
	 * Industry summary shown in tv_selected_industries_name, rebuilt by dispatchChild after every
	 * child tap, e.g. "A,B(2)".
	 */
	private String selelctedSecondary = "";
	/**
	 * Built by prepending each tapped first-level name that it does not already contain as a
	 * substring. Tapping "B" then "A" gives "AB".
	 */
	private String SelectIndustry;
	private String SelectProjLable;
	private String SelectProjLableSecondary = "";


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Only the layout and immersion bar are set here; views are looked up in initComp.
		setContentView(R.layout.activity_screen_projects_layout_nottitle);
		initImmersionBar(true);
	}

	@Override
	protected void initComp() {
		// Looks up every view and creates the two empty tally lists. initData clears and refills
		// IndustryList and ProjLableList, so both must exist before it runs.
		mytitlebar_title = findViewById(R.id.mytitlebar_title);
		mytitlebar_title.setText("筛选项目");

		mytitlebar_left_button = findViewById(R.id.mytitlebar_left_button);
		mytitlebar_left_button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The screen closes without touching SearchModule, so filters already chosen stay
				// in the singleton.
				ProjectsScreenActivity.this.finish();
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});

		layout_root_view = (RelativeLayout) findViewById(R.id.layout_main);

		et_projectscreening = (TextView) findViewById(R.id.et_projectscreening);
		projects_type_gridview = (CustomGroup) findViewById(R.id.projects_type_gridview);
		projects_tag_gridview = (CustomGroup) findViewById(R.id.projects_tag_gridview);
		credit_line_customgroup = (CustomGroup) findViewById(R.id.credit_line_customgroup);
		enterprise_stage_customgroup = (CustomGroup) findViewById(R.id.enterprise_stage_customgroup);
		location_gridview = (ExpandableGridView) findViewById(R.id.location_gridview);
		bt_projectscreening = (Button) findViewById(R.id.bt_projectscreening);
		industry_customgroup = (CustomGroup) findViewById(R.id.industry_customgroup);
		ll_multiple_choice = (LinearLayout) findViewById(R.id.ll_multiple_choice);
		tv_selected_industries_name = (TextView) findViewById(R.id.tv_selected_industries_name);    //选中的行业
		image_showorhidemore = (ImageView) findViewById(R.id.image_showorhidemore);
		rl_dispatch_bg = (RelativeLayout) findViewById(R.id.rl_dispatch_bg);
		iv_tag_gridview = (ImageView) findViewById(R.id.iv_tag_gridview);
		tv_selected_projLableList_name = (TextView) findViewById(R.id.tv_selected_projLableList_name);    //选中的项目标签
		bt_projectscreening_re = (Button) findViewById(R.id.bt_projectscreening_re);
		IndustryList = new ArrayList<>();
		ProjLableList = new ArrayList<>();
	}

	@Override
	protected void initData() {
		// Rebuilds every filter row from OrgModule data. The reset button runs this again, which
		// is why tally lists are cleared first and each header is inserted only when it is
		// missing.
		selectedIndustriesName = "";

		industryTrades = new ArrayList<>();
		// When NewTradeList is null, industryTrades stays empty and getIndustry returns without
		// building the industry row.
		if (OrgModule.getInstance().NewTradeList != null) {
			int numberValue = OrgModule.getInstance().NewTradeList.size();
			IndustryList.clear();
			for (int i = 0; i < numberValue; i++) {
				// The same Trade objects as in OrgModule are added, not copies made here. The "全部"
				// child inserted into their tradeTwoList below therefore stays in OrgModule's data
				// across reruns.
				industryTrades.add(i, OrgModule.getInstance().NewTradeList.get(i));
				IndustryList.add(new CheckIndustryEntity(OrgModule.getInstance().NewTradeList.get(i).tradeName, OrgModule.getInstance().NewTradeList.get(i).tradeID
						, 0, "", ""));
			}

			GetNewTradeResponse.Trade trade = new GetNewTradeResponse().newTrade();
			trade.tradeName = "不限";
			trade.tradeID = "";

			// Example: three trades whose first name is not "不限" give an industryTrades of four
			// entries, with "不限" at index 0.
			if (industryTrades != null && industryTrades.size() > 0 && !industryTrades.get(0).tradeName.equals("不限")) {
				industryTrades.add(0, trade);
			}

			for (int i = 0; i < numberValue; i++) {
				//全部
				GetNewTradeResponse.TradeTwoList mTradeTwoList = new GetNewTradeResponse().newTradeTwoList();
				mTradeTwoList.tradeNameTwo = "全部";
				mTradeTwoList.tradeIDTwo = OrgModule.getInstance().NewTradeList.get(i).tradeID;

				// Trade i of NewTradeList sits at j here: i + 1 when "不限" was put at index 0, i when
				// the list already started with it. The "全部" child takes position 0 of each
				// second-level list, which dispatchChild reads as the "[0]" whole-category choice.
				int j = i + industryTrades.size() - numberValue;
				// Only a non-null, non-empty second-level list receives "全部". A trade with no
				// children keeps none, and the name check stops a rerun from inserting a second
				// "全部".
				if (industryTrades != null && industryTrades.size() > j && industryTrades.get(j).tradeTwoList != null
						&& !industryTrades.get(j).tradeTwoList.isEmpty() && !industryTrades.get(j).tradeTwoList.get(0).tradeNameTwo.equals("全部")) {
					industryTrades.get(j).tradeTwoList.add(0, mTradeTwoList);

				}
			}
		}

		// A non-empty projLableLists is preferred and sets projLable_Type to 1. The flat projLable
		// map is used only when projLableLists has no entries. If neither has entries, no label
		// builder runs and projLable_Type keeps its previous value.
		if (!isEmpty(OrgModule.getInstance().projLableLists)) {
			if (OrgModule.getInstance().projLableLists.size() > 0) {
				initprojLableLists();
			} else {
				if (!isEmpty(OrgModule.getInstance().projLable) && OrgModule.getInstance().projLable.size() > 0) {
					initprojLable();
				}
			}
		} else if (!isEmpty(OrgModule.getInstance().projLable)) {
			if (OrgModule.getInstance().projLable.size() > 0) {
				initprojLable();
			} else {
				if (!isEmpty(OrgModule.getInstance().projLableLists) && OrgModule.getInstance().projLableLists.size() > 0) {
					initprojLableLists();
				}
			}
		}

		// Fixed-array rows use type codes 1 to 4. Only the tag row depends on which label source
		// was loaded above.
		getCustomGroup(projects_type_gridview, InvestmentType, 1);
		if (projLable_Type == 1) {
			getProjLableLists(projects_tag_gridview, mProjLableLists);
		} else {
			getCustomGroup(projects_tag_gridview, InvestmentTag, 4);
		}
		// Built from industryTrades, so chip 0 is "不限"; it is skipped when industryTrades is
		// empty.
		getIndustry(industry_customgroup, industryTrades);
		getCustomGroup(credit_line_customgroup, CreditLines, 2);
		getCustomGroup(enterprise_stage_customgroup, InvestmentStage, 3);

		// Only starts the request. The region grid is filled later in the callback, after the
		// other rows.
		getProjectsLocation(location_gridview);
	}

	@Override
	protected void initListener() {
		bt_projectscreening.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A true result from SearchUtil.hasSelectSearch stops here with the toast and
				// leaves the screen open. Only a false result goes on to join the sets and open
				// the results screen.
				boolean isHasSearch = SearchUtil.hasSelectSearch();
				if (isHasSearch) {
					toast("请输入筛选条件");
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
					return;
				}

				// Each of the four blocks joins one SearchModule set into a comma string in the
				// set's iteration order, e.g. {"A","B"} gives "A,B", and stores it in the matching
				// field. An empty set leaves that field unchanged.
				Set<String> tempSet = SearchModule.getInstance().seaarch_trades;
				List<String> mIndustryName = new ArrayList<>();
				if (!isEmpty(tempSet)) {
					mIndustryName.addAll(tempSet);
					String tradeName = null;
					if (mIndustryName.size() > 0) {
						for (int i = 0; i < mIndustryName.size(); i++) {
							if (tradeName == null) {
								tradeName = mIndustryName.get(i);
							} else {
								tradeName = tradeName + "," + mIndustryName.get(i);
							}
						}
					}
					SearchModule.getInstance().seaarch_companyTrade = tradeName;
				}

				// Same joining as above, for the trade ids into seaarch_companyTradeTwo.
				Set<String> tempSetTwo = SearchModule.getInstance().seaarch_tradeids;
				List<String> mIndustryNameTwo = new ArrayList<>();
				if (!isEmpty(tempSetTwo)) {
					mIndustryNameTwo.addAll(tempSetTwo);
					String tradeNameTwo = null;
					if (mIndustryNameTwo.size() > 0) {
						for (int i = 0; i < mIndustryNameTwo.size(); i++) {
							if (tradeNameTwo == null) {
								tradeNameTwo = mIndustryNameTwo.get(i);
							} else {
								tradeNameTwo = tradeNameTwo + "," + mIndustryNameTwo.get(i);
							}
						}
					}
					SearchModule.getInstance().seaarch_companyTradeTwo = tradeNameTwo;
				}

				// Same joining for seaarch_prolab into seaarch_projectLabelAll.
				Set<String> tempSetThree = SearchModule.getInstance().seaarch_prolab;
				List<String> mIndustryNameThree = new ArrayList<>();
				if (!isEmpty(tempSetThree)) {
					mIndustryNameThree.addAll(tempSetThree);
					String tradeNameThree = null;
					if (mIndustryNameThree.size() > 0) {
						for (int i = 0; i < mIndustryNameThree.size(); i++) {
							if (tradeNameThree == null) {
								tradeNameThree = mIndustryNameThree.get(i);
							} else {
								tradeNameThree = tradeNameThree + "," + mIndustryNameThree.get(i);
							}
						}
					}
					SearchModule.getInstance().seaarch_projectLabelAll = tradeNameThree;
				}

				// Same joining for seaarch__projectLabels into seaarch_projectLabel.
				Set<String> tempSetFour = SearchModule.getInstance().seaarch__projectLabels;
				List<String> mIndustryNameFour = new ArrayList<>();
				if (!isEmpty(tempSetFour)) {
					mIndustryNameFour.addAll(tempSetFour);
					String tradeNameFour = null;
					if (mIndustryNameFour.size() > 0) {
						for (int i = 0; i < mIndustryNameFour.size(); i++) {
							if (tradeNameFour == null) {
								tradeNameFour = mIndustryNameFour.get(i);
							} else {
								tradeNameFour = tradeNameFour + "," + mIndustryNameFour.get(i);
							}
						}
					}
					SearchModule.getInstance().seaarch_projectLabel = tradeNameFour;
				}

				//  获取筛选结果并进行查询
				pushActivity(AllSearchResultActivity.class);
				// finish() removes this screen from the back stack, so leaving the results screen
				// does not return here.
				finish();
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});

		rl_dispatch_bg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Tapping the background hides it; once gone it stays gone until other code shows
				// it again.
				if (rl_dispatch_bg.getVisibility() == View.VISIBLE) {
					rl_dispatch_bg.setVisibility(View.GONE);
				}
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});

		bt_projectscreening_re.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// Clears the scalar filter fields and the four selection sets in SearchModule,
				// then rebuilds the rows from OrgModule data.
				SearchModule.getInstance().seaarch_areRoadshow = "";
				SearchModule.getInstance().seaarch_projectFincNum = "";
				SearchModule.getInstance().seaarch_projectStage = "";
				SearchModule.getInstance().seaarch_projectStage = "";
				SearchModule.getInstance().seaarch_areas = "";
				SearchModule.getInstance().seaarch_companyTrade = "";
				SearchModule.getInstance().seaarch_companyTradeTwo = "";
				SearchModule.getInstance().seaarch_projectLabelAll = "";
				SearchModule.getInstance().seaarch_projectLabel = "";
				SearchModule.getInstance().seaarch_trades.clear();
				SearchModule.getInstance().seaarch_tradeids.clear();
				SearchModule.getInstance().seaarch__projectLabels.clear();
				SearchModule.getInstance().seaarch_prolab.clear();
				SearchModule.getInstance().industry_tag = "";
				// Because the shared Trade and label objects already start with their headers, the
				// rerun adds no duplicate "不限" or "全部". It also sends a new region request.
				initData();
				SensorsDataAutoTrackHelper.trackViewOnClick(v);

			}
		});
	}

	@Override
	public void onResume() {
		super.onResume();
		// Filter values may have changed while another screen was in front, so the button is
		// refreshed on every return.
		updataButton();
	}

	/**
	 * Shows "确定(0)" when SearchModule.proNum is 0 and plain "确定" otherwise. The blue background is
	 * set only when hasSelectSearch is false, and this method never sets any other colour.
	 */
	private void updataButton() {
		boolean isHasSearch = SearchUtil.hasSelectSearch();
		int num = SearchModule.getInstance().proNum;
		if (num == 0) {       //没有筛选数据
			bt_projectscreening.setText("确定(0)");
		} else {
			bt_projectscreening.setText("确定");
		}
		if (!isHasSearch) {
			bt_projectscreening.setBackgroundColor(Color.parseColor("#3756A9"));
		}
	}

	/**
	 * Example: a map with two entries gives InvestmentTag of length 3, "全部" followed by the two
	 * values in map iteration order. chaagetag later maps a tapped value back to its key.
	 */
	private void initprojLable() {
		projLable_Type = 0;
		projLable = OrgModule.getInstance().projLable;
		InvestmentTag = new String[projLable.size() + 1];
		Iterator iter = projLable.entrySet().iterator();
		InvestmentTag[0] = "全部";
		int Num = 1;
		while (iter.hasNext()) {
			Map.Entry entry = (Map.Entry) iter.next();
			String val = (String) entry.getValue();
			InvestmentTag[Num] = val;
			Num++;
		}
	}

	/**
	 * Same header rules as the industry list in initData. "不限" goes at index 0 and "全部" at
	 * position 0 of each second-level list, each only when missing. The offset j counts that
	 * header only when it was added here.
	 */
	private void initprojLableLists() {
		projLable_Type = 1;
		// The same ProjLableLists objects as in OrgModule are added, so the "全部" child inserted
		// below stays in OrgModule's data.
		mProjLableLists = new ArrayList<>();
		int numberValue = OrgModule.getInstance().projLableLists.size();
		ProjLableList.clear();
		for (int i = 0; i < numberValue; i++) {
			mProjLableLists.add(i, OrgModule.getInstance().projLableLists.get(i));
			ProjLableList.add(new CheckIndustryEntity(OrgModule.getInstance().projLableLists.get(i).name, OrgModule.getInstance().projLableLists.get(i).ID
					, 0, "", ""));
		}

		GetNewTradeResponse.ProjLableLists projLableLists = new GetNewTradeResponse().newProjLableLists();
		projLableLists.name = "不限";
		projLableLists.ID = "";

		if (mProjLableLists != null && mProjLableLists.size() > 0 && !mProjLableLists.get(0).name.equals("不限")) {
			mProjLableLists.add(0, projLableLists);
		}

		for (int i = 0; i < numberValue; i++) {
			//全部
			GetNewTradeResponse.TradeProjectSecondList mTradeProjectSecondList = new GetNewTradeResponse().newTradeProjectSecondList();
			mTradeProjectSecondList.name = "全部";
			mTradeProjectSecondList.ID = OrgModule.getInstance().projLableLists.get(i).ID;

			int j = i + mProjLableLists.size() - numberValue;
			// Unlike the industry loop, an empty second-level list also receives "全部", so each
			// label reached here ends up with at least that child.
			if (mProjLableLists != null && mProjLableLists.size() > j && (mProjLableLists.get(j).tradeProjectSecondList.isEmpty() || !mProjLableLists.get(j).tradeProjectSecondList.get(0).name.equals("全部"))) {
				mProjLableLists.get(j).tradeProjectSecondList.add(0, mTradeProjectSecondList);

			}
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Clears the multi-select name so it starts blank on the next visit.
		selectedIndustriesName = "";
	}


	/**
	 * 初始化CustomGroup
	 */
	private void getCustomGroup(CustomGroup customGroup, String[] str, int type) {
		// A null array, such as InvestmentTag when only projLableLists was loaded, leaves the row
		// untouched. Each chip gets its array index as id and the entry as text. These rows have
		// no second level, so onChildClicked does nothing.
		if (str == null) {
			return;
		}
		ArrayList<PrimaryIndustries> primaryIndustries = new ArrayList<>();
		for (int i = 0; i < str.length; i++) {
			primaryIndustries.add(new PrimaryIndustries(i, str[i].toString(), 300, null, null));
		}

		customGroup.initData(primaryIndustries);

		customGroup.setCustomViewClickListener(new CustomAboveView.CustomAboveViewClickListener() {
			@Override
			public void onSingleClicked(final PrimaryIndustries entity, int position) {
				// Example: tapping "100万以下" in the loan row stores that text in
				// seaarch_projectFincNum, while tapping "不限" there stores "".
				switch (type) {
					case 1:       //类型
						SearchModule.getInstance().seaarch_areRoadshow = chageId(entity.getId());
						updataButton();
						break;
					case 2:       //贷款额度
						SearchModule.getInstance().seaarch_projectFincNum = chaageStage(entity.getTradeName());
						updataButton();
						break;
					case 3:       //企业阶段
						SearchModule.getInstance().seaarch_projectStage = chaageStage(entity.getTradeName());
						updataButton();
						break;
					case 4:      //标签
						// This row exists only when InvestmentTag was filled, which happens only
						// in initprojLable after it has set projLable.
						SearchModule.getInstance().industry_tag = chaagetag(entity.getTradeName());
						updataButton();
						break;
				}
			}

			@Override
			public void onChildClicked(SecondaryIndustry industry) {

			}


		});
	}

	/**
	 * 根据项目阶段变换
	 */
	private String chaageStage(String name) {
		// Shared by the loan-amount and stage rows; only the exact text "不限" is mapped to "".
		if ("不限".equals(name)) {
			return "";
		}
		return name;
	}

	private String chaagetag(String name) {
		// Linear search of projLable for the tapped value, returning its key. A value with no
		// entry, such as the "全部" header unless the map holds it, gives "". With duplicate values,
		// the first key in iteration order wins.
		Iterator iter = projLable.entrySet().iterator();
		while (iter.hasNext()) {
			Map.Entry entry = (Map.Entry) iter.next();
			String key = (String) entry.getKey();
			String val = (String) entry.getValue();
			if (name.equals(val)) {
				return key;
			}
		}
		return "";
	}

	/**
	 * 智能标签
	 */
	private void getProjLableLists(final CustomGroup customGroup, ArrayList<GetNewTradeResponse.ProjLableLists> mProjLableLists) {//智能标签初始化

		// Each first-level chip takes its list position as id. Its children come from
		// getTradeProjectSecondList, where child 0 is the whole-label choice.
		if (isEmpty(mProjLableLists)) {
			return;
		}

		ArrayList<PrimaryIndustries> industries = new ArrayList<>(); //大分类
		for (int i = 0; i < mProjLableLists.size(); i++) {
			industries.add(new PrimaryIndustries(i, mProjLableLists.get(i).name, 100, mProjLableLists.get(i).ID,
					getTradeProjectSecondList(mProjLableLists, i)));
		}
		customGroup.initData(industries);

		customGroup.setCustomViewClickListener(new CustomAboveView.CustomAboveViewClickListener() {

			@Override
			public void onSingleClicked(final PrimaryIndustries entity, int position) {

				// Runs the "不限" reset before the name is recorded, so tapping "不限" clears the
				// label tallies and then makes "不限" the current label.
				checkProLabsOne(entity);    //取消选中其余智能标签

				String itemName = entity.tradeName;
				String itemID = entity.tradeID;

				// Uses the same substring-based prepending as SelectIndustry in the industry row.
				if (!isEmpty(itemName)) {
					hasSelectProjLable = itemName;
					if (!isEmpty(SelectProjLable)) {
						if (!SelectProjLable.contains(hasSelectProjLable)) {
							SelectProjLable = hasSelectProjLable + SelectProjLable;
						}
					} else {
						SelectProjLable = itemName;
					}
				}

				// The id only changes for a non-empty ID, so tapping the "不限" header, whose ID is
				// "", keeps the previous label id.
				if (!isEmpty(itemID)) {
					hasSelectProjLable_id = itemID;
				}
			}

			@Override
			public void onChildClicked(SecondaryIndustry industry) {
				// Refreshes the button when the child becomes checked; otherwise it forces the
				// blue background directly.
				boolean checked = industry.checked;
				if (checked) {
					updataButton();
				} else {
					bt_projectscreening.setBackgroundColor(Color.parseColor("#3756A9"));
				}

				// The same counting rules as dispatchChild, applied to the ProjLableList entry
				// whose name equals the last tapped label.
				if (!isEmpty(hasSelectProjLable)) {
					if (ProjLableList.size() > 0) {
						for (int i = 0; i < ProjLableList.size(); i++) {
							String propSecondName = ProjLableList.get(i).tradeName_1;
							String secondToProp = "[" + industry.getId() + "]";
							if (hasSelectProjLable.equals(propSecondName)) {
								if ("[0]".equals(secondToProp)) {       //全部
									ProjLableList.get(i).tradeName_2 = 99;
									ProjLableList.get(i).tradeName_2_id = "";

								} else {
									String tradeName_2_id = ProjLableList.get(i).tradeName_2_id;
									if (isEmpty(tradeName_2_id) || isEmpty(secondToProp)) {
										ProjLableList.get(i).tradeName_2 = 1;
										ProjLableList.get(i).tradeName_2_id = secondToProp;

									} else {
										int tradeName_2 = ProjLableList.get(i).tradeName_2;
										if (tradeName_2_id.contains(secondToProp)) {
											ProjLableList.get(i).tradeName_2 = tradeName_2 - 1;
											ProjLableList.get(i).tradeName_2_id = tradeName_2_id.replace(secondToProp, "");
										} else {
											ProjLableList.get(i).tradeName_2 = tradeName_2 + 1;
											ProjLableList.get(i).tradeName_2_id = tradeName_2_id + secondToProp;
										}
									}
								}
							}
						}
					} else {
						ProjLableList.add(new CheckIndustryEntity(hasSelectProjLable, hasSelectProjLable_id
								, 1, industry.getName(), industry.getTradeIDTwo()));
					}
				}

				// Builds the label summary in ProjLableList order. A count of 99 shows the bare
				// name, other positive counts show "name(n)", and zero counts are left out.
				if (ProjLableList.size() > 0) {
					SelectProjLableSecondary = "";
					for (int i = 0; i < ProjLableList.size(); i++) {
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

	/**
	 * Sets seaarch_type to 1 for a label tap, where an industry tap sets 0. Only a name ending in
	 * "不限" clears the label filters and rebuilds ProjLableList from OrgModule with zero counts.
	 */
	private void checkProLabsOne(PrimaryIndustries entity) {
		SearchModule.getInstance().seaarch_type = 1;
		String itemName = entity.tradeName;
		if (itemName.endsWith("不限")) {
			tv_selected_projLableList_name.setText("");        //选中的项目标签
			SearchModule.getInstance().seaarch_projectLabelAll = "";
			SearchModule.getInstance().seaarch_projectLabel = "";
			SearchModule.getInstance().seaarch_prolab.clear();
			SearchModule.getInstance().seaarch__projectLabels.clear();
			ProjLableList.clear();
			for (int i = 0; i < OrgModule.getInstance().projLableLists.size(); i++) {
				ProjLableList.add(new CheckIndustryEntity(OrgModule.getInstance().projLableLists.get(i).name, OrgModule.getInstance().projLableLists.get(i).ID
						, 0, "", ""));
			}
		}
		updataButton();
	}


	/**
	 * Child ids are list positions, and position 0 is always labelled "全部" whatever its name,
	 * keeping its ID. Example: entries [全部, a, b] give children 0 "全部", 1 "a", 2 "b". The label
	 * child handler turns id 0 into "[0]", the whole-label choice.
	 */
	private ArrayList<SecondaryIndustry> getTradeProjectSecondList(ArrayList<GetNewTradeResponse.ProjLableLists> mProjLableList, int index) {
		ArrayList<SecondaryIndustry> second = new ArrayList<>();
		if (mProjLableList == null || mProjLableList.size() <= index) {
			return second;
		}
		if (mProjLableList.get(index).tradeProjectSecondList == null) {
			return second;
		}
		int tradeTwoListSize = mProjLableList.get(index).tradeProjectSecondList.size();
		if (tradeTwoListSize > 0) {
			second.add(new SecondaryIndustry(0, "全部", mProjLableList.get(index).tradeProjectSecondList.get(0).ID));
			for (int m = 1; m < tradeTwoListSize; m++) {
				second.add(new SecondaryIndustry(m, mProjLableList.get(index).tradeProjectSecondList.get(m).name, mProjLableList.get(index).tradeProjectSecondList.get(m).ID));
			}
		}
		return second;
	}


	/**
	 * Builds one chip per industryTrades entry with its second-level children. The "不限" header
	 * sits at position 0.
	 */
	private void getIndustry(final CustomGroup customGroup, ArrayList<GetNewTradeResponse.Trade> NewTradeList) {//行业初始化
		if (isEmpty(NewTradeList)) {
			return;
		}

		final ScrollView mScrollView = (ScrollView) findViewById(R.id.go_top_scrollview);

		ArrayList<PrimaryIndustries> industries = new ArrayList<>(); //大分类
		for (int i = 0; i < NewTradeList.size(); i++) {
			industries.add(new PrimaryIndustries(i, NewTradeList.get(i).tradeName, 100, NewTradeList.get(i).tradeID,
					getCurrentSecondaryIndustry(NewTradeList, i)));
		}
		customGroup.initData(industries);

		customGroup.setCustomViewClickListener(new CustomAboveView.CustomAboveViewClickListener() {

			@Override
			public void onSingleClicked(final PrimaryIndustries entity, int position) {
				// Marks the search as industry-based; a label tap sets 1 instead.
				SearchModule.getInstance().seaarch_type = 0;
				dispatchSingle(entity, position);     //取消选中其余行业
				updataButton();

				String itemName = entity.tradeName;
				String itemID = entity.tradeID;

				if (!isEmpty(itemName)) {
					hasSelectIndustry = itemName;
					if (!isEmpty(SelectIndustry)) {
						if (!SelectIndustry.contains(hasSelectIndustry)) {
							SelectIndustry = hasSelectIndustry + SelectIndustry;
						}
					} else {
						SelectIndustry = itemName;
					}
				}

				if (!isEmpty(itemID)) {
					hasSelectIndustry_id = itemID;
				}
			}

			@Override
			public void onChildClicked(SecondaryIndustry industry) {
				// The tally and summary are updated before the checked state picks the button
				// refresh.
				dispatchChild(industry);
				boolean checked = industry.checked;
				if (checked) {
					updataButton();
				} else {
					bt_projectscreening.setBackgroundColor(Color.parseColor("#3756A9"));
				}
			}
		});
	}

	/**
	 * Credits a child tap to the IndustryList entry named hasSelectIndustry, keyed as "[id]".
	 * "[0]" sets the count to 99, meaning the whole category, and clears the ids. Any other key
	 * toggles: if present it is removed and the count drops by one, otherwise it is appended and
	 * the count rises by one. An empty id string restarts the count at 1. The brackets keep "[1]"
	 * from matching inside "[12]".
	 */
	protected void dispatchChild(SecondaryIndustry industry) {
		if (industry == null) {
			return;
		}

		if (!isEmpty(hasSelectIndustry)) {
			if (IndustryList.size() > 0) {
				// Example: tapping children 2, 3, 2 gives ids "[2]" with count 1, then "[2][3]"
				// with 2, then "[3]" with 1.
				for (int i = 0; i < IndustryList.size(); i++) {
					String propSecondName = IndustryList.get(i).tradeName_1;
					String secondToProp = "[" + industry.getId() + "]";
					if (hasSelectIndustry.equals(propSecondName)) {
						if ("[0]".equals(secondToProp)) {       //全部
							IndustryList.get(i).tradeName_2 = 99;
							IndustryList.get(i).tradeName_2_id = "";

						} else {
							String tradeName_2_id = IndustryList.get(i).tradeName_2_id;
							if (isEmpty(tradeName_2_id) || isEmpty(secondToProp)) {
								IndustryList.get(i).tradeName_2 = 1;
								IndustryList.get(i).tradeName_2_id = secondToProp;

							} else {
								int tradeName_2 = IndustryList.get(i).tradeName_2;
								if (tradeName_2_id.contains(secondToProp)) {
									IndustryList.get(i).tradeName_2 = tradeName_2 - 1;
									IndustryList.get(i).tradeName_2_id = tradeName_2_id.replace(secondToProp, "");
								} else {
									IndustryList.get(i).tradeName_2 = tradeName_2 + 1;
									IndustryList.get(i).tradeName_2_id = tradeName_2_id + secondToProp;
								}
							}
						}
					}
				}
			} else {
				// Reached only when IndustryList is empty, i.e. NewTradeList was null or empty.
				// The tapped category is then added with a count of 1.
				IndustryList.add(new CheckIndustryEntity(hasSelectIndustry, hasSelectIndustry_id
						, 1, industry.getName(), industry.getTradeIDTwo()));
			}
		}

		// Example: A chosen whole and B with two children give "A,B(2)". Entries with count 0 are
		// left out, and the order follows IndustryList.
		if (IndustryList.size() > 0) {
			selelctedSecondary = "";
			for (int i = 0; i < IndustryList.size(); i++) {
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
	 * Acts only when the name ends with "不限". It clears the industry filters and summary, then
	 * rebuilds IndustryList from NewTradeList with zero counts. Any other first-level tap changes
	 * nothing here.
	 */
	public void dispatchSingle(PrimaryIndustries entity, int position) {            //行业一级
		if (entity == null) {
			return;
		}

		String itemName = entity.tradeName;
		if (itemName.endsWith("不限")) {
			tv_selected_industries_name.setText("");        //选中的行业名字
			SearchModule.getInstance().seaarch_companyTrade = "";
			SearchModule.getInstance().seaarch_companyTradeTwo = "";
			SearchModule.getInstance().seaarch_tradeids.clear();
			SearchModule.getInstance().seaarch_trades.clear();
			IndustryList.clear();
			for (int i = 0; i < OrgModule.getInstance().NewTradeList.size(); i++) {
				IndustryList.add(new CheckIndustryEntity(OrgModule.getInstance().NewTradeList.get(i).tradeName, OrgModule.getInstance().NewTradeList.get(i).tradeID
						, 0, "", ""));
			}
		}
	}


	/**
	 * 根据选中的position获取当前的二级菜单
	 */
	private ArrayList<SecondaryIndustry> getCurrentSecondaryIndustry(ArrayList<GetNewTradeResponse.Trade> NewTradeList, int index) {
		// Child ids are list positions. initData put "全部" at position 0, so id 0 is the
		// whole-category choice that dispatchChild reads as "[0]". A null list gives no children.
		ArrayList<SecondaryIndustry> second = new ArrayList<>();
		if (NewTradeList == null || NewTradeList.size() <= index) {
			return second;
		}
		if (NewTradeList.get(index).tradeTwoList == null) {
			return second;
		}
		int tradeTwoListSize = NewTradeList.get(index).tradeTwoList.size();
		for (int m = 0; m < tradeTwoListSize; m++) {
			second.add(new SecondaryIndustry(m, NewTradeList.get(index).tradeTwoList.get(m).tradeNameTwo, NewTradeList.get(index).tradeTwoList.get(m).tradeIDTwo));
		}
		return second;
	}


	/**
	 * 地区
	 */
	private void getProjectsLocation(final ExpandableGridView location_gridview) {
		// The request carries the session id and "v" followed by getVersion(); the grid is filled
		// in the callback.
		GetProjectLocationRequest getProjectLocationRequest = new GetProjectLocationRequest(LoginMoudle.getInstance().sessionId, "v" + getVersion());
		async(new IBasicAsyncTask() {
			@Override
			public void callback(Object object) {
				if (object == null) {
					return;
				}
				locationResponse = (GetProjectLocationResponse) object;
				// The proLocationEntity is renamed "不限" and placed first, and an "其他地区" entry with
				// ID "others" is appended, so the list grows by two. chaageArea maps those names
				// back to "" and "others".
				if (locationResponse.entity != null && locationResponse.proLocationEntity != null) {
					locationResponse.proLocationEntity.districtName = "不限";
					GetProjectLocationResponse.Entity other = new GetProjectLocationResponse().new Entity();
					other.districtName = "其他地区";
					other.ID = "others";
					locationResponse.entity.add(0, locationResponse.proLocationEntity);
					locationResponse.entity.add(other);
				}

				if (locationResponse.entity.size() > 0) {
					// The response is cached under the login name followed by "locationResponse".
					// An empty list hides the toggle, and the grid gets no adapter.
					CacheUtil.saveObject(LoginMoudle.getInstance().login_name + "locationResponse", locationResponse);
				} else {
					image_showorhidemore.setVisibility(View.GONE);
					return;
				}

				// Example: 34 entries show the first 12 with the toggle, and the full 34 after
				// expanding.
				if (locationResponse.entity.size() > SHOW_PROVINCE_NUM) {
					image_showorhidemore.setVisibility(View.VISIBLE);
					image_showorhidemore.setTag("查看更多");
					image_showorhidemore.setImageResource(R.drawable.show_more);
					ArrayList<GetProjectLocationResponse.Entity> mProvinceNumberArray = new ArrayList<>();
					for (int i = 0; i < SHOW_PROVINCE_NUM; i++) {
						mProvinceNumberArray.add(locationResponse.entity.get(i));
					}
					// The grid's item-click handler reads positions from this same list object, so
					// after each toggle a tap maps to the entry currently shown.
					final ArrayList<GetProjectLocationResponse.Entity> mContinueClickShowMoreListAll = new ArrayList<>();
					mContinueClickShowMoreListAll.addAll(mProvinceNumberArray);
					final ProLocationAdapter<String> proLocationAdapter = new ProLocationAdapter<>(ProjectsScreenActivity.this,
							R.layout.industries_item_layout, R.id.tv_industries, mContinueClickShowMoreListAll);
					setLocationAdapter(location_gridview, mContinueClickShowMoreListAll, proLocationAdapter);
					image_showorhidemore.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// The tag text holds the state: "查看更多" means collapsed, "收起内容" means
							// expanded. Each tap refills the shared list in place and swaps the
							// icon.
							if (image_showorhidemore.getTag().toString().equals("查看更多")) {

								if (mContinueClickShowMoreListAll == null) {
									SensorsDataAutoTrackHelper.trackViewOnClick(v);
									return;
								}

								if (mContinueClickShowMoreListAll.size() == 0) {
									mContinueClickShowMoreListAll.addAll(locationResponse.entity);
								} else {
									mContinueClickShowMoreListAll.clear();
									mContinueClickShowMoreListAll.addAll(locationResponse.entity);
								}
								proLocationAdapter.notifyDataSetChanged();
								image_showorhidemore.setTag("收起内容");
								image_showorhidemore.setImageResource(R.drawable.cancel_more);
							} else {

								if (mContinueClickShowMoreListAll == null) {
									SensorsDataAutoTrackHelper.trackViewOnClick(v);
									return;
								}

								if (mContinueClickShowMoreListAll.size() == 0) {
									mContinueClickShowMoreListAll.addAll(mProvinceNumberArray);
								} else {
									mContinueClickShowMoreListAll.clear();
									mContinueClickShowMoreListAll.addAll(mProvinceNumberArray);
								}
								proLocationAdapter.notifyDataSetChanged();
								image_showorhidemore.setTag("查看更多");
								image_showorhidemore.setImageResource(R.drawable.show_more);
							}
							SensorsDataAutoTrackHelper.trackViewOnClick(v);
						}
					});
				} else {
					// With 12 or fewer entries the whole list is shown and no toggle listener is
					// set.
					ProLocationAdapter<String> proLocationAdapter = new ProLocationAdapter<>(ProjectsScreenActivity.this,
							R.layout.industries_item_layout, R.id.tv_industries, locationResponse.entity);
					setLocationAdapter(location_gridview, locationResponse.entity, proLocationAdapter);
				}
			}
		}, getProjectLocationRequest, new GetProjectLocationService());
	}

	/**
	 * 地区适配器设置
	 */
	private void setLocationAdapter(ExpandableGridView location_GV, final ArrayList<GetProjectLocationResponse.Entity> mContinueClickShowMoreListAll, final ProLocationAdapter<String> proLocationAdapter) {
		location_GV.setAdapter(proLocationAdapter);
		location_GV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Marks the tapped cell and redraws so the adapter can show it as selected.
				proLocationAdapter.setSelectPosition(position);               //地点被选中
				proLocationAdapter.notifyDataSetChanged();
				// Example: "其他地区" is stored as "others", "不限" as "", and any other district name
				// as it reads.
				SearchModule.getInstance().seaarch_areas = chaageArea(mContinueClickShowMoreListAll.get(position).districtName);
				updataButton();
				SensorsDataAutoTrackHelper.trackListView(parent, view, position);
			}
		});
	}

	/**
	 * 地区
	 */
	private String chaageArea(String name) {
		if ("不限".equals(name)) {
			return "";
		} else if ("其他地区".equals(name)) {
			return "others";
		}
		return name;
	}

	/**
	 * Maps InvestmentType positions to stored values: 0 "不限" gives "", 1 "路演项目" gives "1", 2
	 * "展示项目" gives "0". Any other id gives "".
	 */
	private String chageId(int id) {
		if (id == 0) {
			return "";
		} else if (1 == id) {
			return "1";
		} else if (2 == id) {
			return "0";
		}
		return "";
	}
}
