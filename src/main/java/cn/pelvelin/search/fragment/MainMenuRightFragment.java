/*
 * Filter panel for project search: it builds option groups for roadshow type, project labels,
 * industry, financing amount, stage and region, and stores each choice in the shared SearchModule
 * singleton. initComp registers a receiver for OPENRIGHTMENU and binds the views. initData copies
 * the industry and label lists from OrgModule, adds "不限" and "全部" entries and fills every group,
 * then requests the regions asynchronously. Single-choice rows write their filter as soon as they
 * are clicked, while the selection sets are joined into comma strings only when the done button is
 * pressed, which then broadcasts "closeRightMenu". Reset, onDestroy and the receiver each clear
 * SearchModule fields, and updataButton recomputes the done button's label and colour after every
 * change.
 */
package cn.pelvelin.search.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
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
import cn.pelvelin.NFragment;
import cn.pelvelin.dragexpandgrid.model.PrimaryIndustries;
import cn.pelvelin.dragexpandgrid.model.SecondaryIndustry;
import cn.pelvelin.module.LoginMoudle;
import cn.pelvelin.module.OrgModule;
import cn.pelvelin.module.SearchModule;
import cn.pelvelin.project.screen.ExpandableGridView;
import cn.pelvelin.project.screen.ProLocationAdapter;
import cn.pelvelin.search.SearchUtil;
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
 * @Description: 项目筛选页
 */
public class MainMenuRightFragment extends NFragment {

    /**
     * Each CustomGroup shows one row of options; getCustomGroup, getIndustry and getProjLableLists
     * fill them and attach the click listeners that write the choice into SearchModule.
     */
    private CustomGroup projects_type_gridview;
    private CustomGroup projects_tag_gridview;
    private CustomGroup credit_line_customgroup;
    private CustomGroup enterprise_stage_customgroup;
    /**
     * Filled only later, inside the callback of the asynchronous region request in
     * getProjectsLocation.
     */
    private ExpandableGridView location_gridview;
    private Button bt_projectscreening;
    private Button bt_projectscreening_re;
    private LinearLayout mytitlebar_right_button;
    private RelativeLayout layout_root_view;
    /**
     * Last region response. Its entity list already carries the inserted "不限" and "其他地区" entries,
     * and the expand toggle refills the adapter's list from it.
     */
    private GetProjectLocationResponse locationResponse;
    private ImageView iv_tag_gridview;
    private ImageView image_showorhidemore;
    /**
     * The position of each option matters: getCustomGroup uses the array index as the option id,
     * and chageId turns indexes 0, 1 and 2 into "", "1" and "0".
     */
    private String[] InvestmentType = new String[]{"不限", "路演项目", "展示项目"};
    /**
     * Flat label names built by initprojLable, with "全部" at index 0. The array stays null until
     * then, and getCustomGroup skips the label row while it is null.
     */
    private String[] InvestmentTag = null;
    public HashMap<String, String> projLable = null;
    /**
     * initData picks which label row to build from this value. It keeps its last value when
     * neither label source in OrgModule has data.
     */
    private int projLable_Type = 0;  //0表示projLable, 1表示projLableLists
    public HashMap<String, String> projLableLists = null;
    /**
     * The chosen text is sent as the filter value unchanged, except "不限", which chaageStage turns
     * into an empty string.
     */
    private String[] CreditLines = new String[]{"不限", "100万以下", "100-500万", "500-1000万", "1000-3000万", "3000-5000万", "5000万-1亿", "1亿以上"};
    private String[] InvestmentStage = new String[]{"不限", "种子期", "初创期", "成长期", "成熟期", "扩张期"};
    private TextView et_projectscreening;
    private CustomGroup industry_customgroup;
    private LinearLayout ll_multiple_choice;
    private TextView tv_selected_industries_name;
    private String selectedIndustriesName;
    private String selectedSecondaryIndustryName;
    private boolean isOpen = false;
    private RelativeLayout rl_dispatch_bg;
    /**
     * Rebuilt on every initData call from OrgModule.NewTradeList, with "不限" at index 0. The list
     * is new each time, but its Trade elements are the same objects NewTradeList holds.
     */
    private ArrayList<GetNewTradeResponse.Trade> industryTrades;
    /**
     * Rebuilt by initprojLableLists from OrgModule.projLableLists, in the same way as
     * industryTrades, with "不限" first.
     */
    private ArrayList<GetNewTradeResponse.ProjLableLists> mProjLableLists;
    /**
     * How many region entries stay visible while the region grid is collapsed.
     */
    private final int SHOW_PROVINCE_NUM = 12;

    /**
     * Broadcast action this fragment listens for; receiving it clears the single-value filters and
     * refreshes the done button.
     */
    public static final String OPENRIGHTMENU = "OpenRightMenu";


    @Override
    protected int create() {
        return R.layout.fragment_creen_projects_layout;
    }

    @Override
    protected void initComp() {
        // Paired with unRegisterMainMenuRightBoradcastReceiver in onDestroy.
        registerMainMenuRightBoradcastReceiver();

        layout_root_view = findViewById(R.id.layout_main);
        et_projectscreening = findViewById(R.id.et_projectscreening);
        projects_type_gridview = findViewById(R.id.projects_type_gridview);
        projects_tag_gridview = findViewById(R.id.projects_tag_gridview);
        credit_line_customgroup = findViewById(R.id.credit_line_customgroup);
        enterprise_stage_customgroup = findViewById(R.id.enterprise_stage_customgroup);
        location_gridview = findViewById(R.id.location_gridview);

        bt_projectscreening = findViewById(R.id.bt_projectscreening);
        industry_customgroup = findViewById(R.id.industry_customgroup);
        ll_multiple_choice = findViewById(R.id.ll_multiple_choice);
        tv_selected_industries_name = findViewById(R.id.tv_selected_industries_name);
        image_showorhidemore = findViewById(R.id.image_showorhidemore);
        mytitlebar_right_button = findViewById(R.id.mytitlebar_right_button);
        rl_dispatch_bg = findViewById(R.id.rl_dispatch_bg);
        iv_tag_gridview = findViewById(R.id.iv_tag_gridview);
        bt_projectscreening_re = findViewById(R.id.bt_projectscreening_re);

    }

    @Override
    protected void initListener() {
        bt_projectscreening.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When SearchUtil.hasSelectSearch() returns true, only the toast is shown. No
                // filter string is written and the menu is not closed.
                if (SearchUtil.hasSelectSearch()) {
                    toast("请输入搜索关键字");
                } else {
                    //行业
                    Set<String> trades = SearchModule.getInstance().seaarch_trades;
                    // Joins the chosen trade names into one comma-separated string in the set's
                    // iteration order; for example {"A","B"} gives "A,B". When the set fails the
                    // isEmpty check, seaarch_companyTrade keeps whatever value it already held.
                    List<String> list3 = new ArrayList<>();
                    if (!isEmpty(trades)) {
                        list3.addAll(trades);
                        String chageTrades = null;
                        if (list3.size() > 0) {
                            for (int i = 0; i < list3.size(); i++) {
                                if (chageTrades == null) {
                                    chageTrades = list3.get(i);
                                } else {
                                    chageTrades = chageTrades + "," + list3.get(i);
                                }
                            }
                        }
                        SearchModule.getInstance().seaarch_companyTrade = chageTrades;
                    }
                    //行业id
                    Set<String> tradeids = SearchModule.getInstance().seaarch_tradeids;
                    // Same join for the trade ids, stored in seaarch_companyTradeTwo. That field
                    // is left unchanged when the set fails the isEmpty check.
                    List<String> list1 = new ArrayList<>();
                    if (!isEmpty(tradeids)) {
                        list1.addAll(tradeids);
                        String getNewTradeId = null;
                        if (list1.size() > 0) {
                            for (int i = 0; i < list1.size(); i++) {
                                if (getNewTradeId == null) {
                                    getNewTradeId = list1.get(i);
                                } else {
                                    getNewTradeId = getNewTradeId + "," + list1.get(i);
                                }
                            }
                        }
                        SearchModule.getInstance().seaarch_companyTradeTwo = getNewTradeId;
                    }
                    //项目标签Lists
                    Set<String> projectLabel3 = SearchModule.getInstance().seaarch_prolab;
                    // Same join for seaarch_prolab, the selections from the nested label row,
                    // stored in seaarch_projectLabelAll.
                    List<String> list4 = new ArrayList<>();
                    if (!isEmpty(projectLabel3)) {
                        list4.addAll(projectLabel3);
                        String chageprojectLabel = null;
                        if (list4.size() > 0) {
                            for (int i = 0; i < list4.size(); i++) {
                                if (chageprojectLabel == null) {
                                    chageprojectLabel = list4.get(i);
                                } else {
                                    chageprojectLabel = chageprojectLabel + "," + list4.get(i);
                                }
                            }
                        }
                        SearchModule.getInstance().seaarch_projectLabelAll = chageprojectLabel;
                    }

                    //项目标签
                    Set<String> projectLabel2 = SearchModule.getInstance().seaarch__projectLabels;
                    // Same join for seaarch__projectLabels, stored in seaarch_projectLabel.
                    List<String> list2 = new ArrayList<>();
                    if (!isEmpty(projectLabel2)) {
                        list2.addAll(projectLabel2);
                        String getprojectLabel = null;
                        if (list2.size() > 0) {
                            for (int i = 0; i < list2.size(); i++) {
                                if (getprojectLabel == null) {
                                    getprojectLabel = list2.get(i);
                                } else {
                                    getprojectLabel = getprojectLabel + "," + list2.get(i);
                                }
                            }
                        }
                        SearchModule.getInstance().seaarch_projectLabel = getprojectLabel;
                    }
                    // Sent only after all four joined strings have been stored in SearchModule.
                    activity.sendBroadcast(new Intent("closeRightMenu"));// 关闭右侧菜单
                }
                // Reports the click to the Sensors analytics SDK. It runs on both branches,
                // including the toast branch.
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        //底部半透明处理
        rl_dispatch_bg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the translucent overlay only hides it; no filter state changes.
                if (rl_dispatch_bg.getVisibility() == View.VISIBLE) {
                    rl_dispatch_bg.setVisibility(View.GONE);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        //重置按钮
        bt_projectscreening_re.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the string filters and the four selection sets. initData then rebuilds
                // every group and requests the locations again.
                SearchModule.getInstance().seaarch_areRoadshow = "";//路演情况
                SearchModule.getInstance().seaarch_projectFincNum = "";//融资金额
                SearchModule.getInstance().seaarch_projectStage = "";//项目阶段
                SearchModule.getInstance().seaarch_projectStage = "";//项目阶段
                SearchModule.getInstance().seaarch_areas = "";//项目地域
                SearchModule.getInstance().seaarch_companyTrade = "";//公司行业
                SearchModule.getInstance().seaarch_companyTradeTwo = "";//公司行业Two
                SearchModule.getInstance().seaarch_projectLabelAll = "";//项目标签Lists
                SearchModule.getInstance().seaarch_projectLabel = "";//项目标签
                // The sets must be cleared along with the strings, because the done button
                // rebuilds the strings from these sets.
                SearchModule.getInstance().seaarch_trades.clear();
                SearchModule.getInstance().seaarch_tradeids.clear();
                SearchModule.getInstance().seaarch__projectLabels.clear();
                SearchModule.getInstance().seaarch_prolab.clear();
                // industry_tag holds the projLable key chosen in the flat label row, written
                // through chaagetag.
                SearchModule.getInstance().industry_tag = "";
                initData();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }


    @Override
    protected void initData() {
        // dispatchChild puts this value in front of the chosen child name when it builds the "已选"
        // text.
        selectedIndustriesName = "";
        industryTrades = new ArrayList<>();
        if (OrgModule.getInstance().NewTradeList != null) {
            int size = OrgModule.getInstance().NewTradeList.size();
            for (int i = 0; i < size; i++) {
                industryTrades.add(i, OrgModule.getInstance().NewTradeList.get(i));
            }

            // The "不限" entry has an empty tradeID. It is inserted only when the first trade is not
            // already named "不限", so a list that already starts with it gets no second one.
            GetNewTradeResponse.Trade getNewTrade = new GetNewTradeResponse().newTrade();
            getNewTrade.tradeName = "不限";
            getNewTrade.tradeID = "";
            if (industryTrades != null && industryTrades.size() > 0 && !industryTrades.get(0).tradeName.equals("不限")) {
                industryTrades.add(0, getNewTrade);
            }

            for (int i = 0; i < size; i++) {
                // Each first-level trade gets a "全部" child whose id is the parent's own tradeID.
                GetNewTradeResponse.TradeTwoList tastTwoList = new GetNewTradeResponse().newTradeTwoList();
                tastTwoList.tradeNameTwo = "全部";
                tastTwoList.tradeIDTwo = OrgModule.getInstance().NewTradeList.get(i).tradeID;
                // The index j is i + 1 when "不限" was put at position 0 and shifted every copied
                // trade by one, and i when the list already started with it. The Trade objects are
                // shared with NewTradeList and keep their second-level lists between calls, so the
                // "全部" check stops a reset from inserting a second "全部". A null or empty
                // second-level list is skipped.
                int j = i + industryTrades.size() - size;
                if (industryTrades != null && industryTrades.size() > j && industryTrades.get(j).tradeTwoList != null
                        && !industryTrades.get(j).tradeTwoList.isEmpty() && !industryTrades.get(j).tradeTwoList.get(0).tradeNameTwo.equals("全部")) {
                    industryTrades.get(j).tradeTwoList.add(0, tastTwoList);
                }
            }
        }
        // The nested label lists are preferred when OrgModule has any; the flat projLable map is
        // used only when the lists are empty or fail isEmpty. When neither has data, no init
        // method runs, and projLable_Type, InvestmentTag and mProjLableLists keep their previous
        // values.
        if (!isEmpty(OrgModule.getInstance().projLableLists)) {
            if (OrgModule.getInstance().projLableLists.size() > 0) {
                initprojLableLists();
            } else if (!isEmpty(OrgModule.getInstance().projLable) && OrgModule.getInstance().projLable.size() > 0) {
                initprojLable();
            }
        } else if (!isEmpty(OrgModule.getInstance().projLable)) {
            if (OrgModule.getInstance().projLable.size() > 0) {
                initprojLable();
            } else if (!isEmpty(OrgModule.getInstance().projLableLists) && OrgModule.getInstance().projLableLists.size() > 0) {
                initprojLableLists();
            }
        }
        //路演情况
        getCustomGroup(projects_type_gridview, InvestmentType, 1);
        //项目标签
        if (projLable_Type == 1) {
            // The nested label row has expandable children. The flat row is a single-choice list
            // of names, and it stays empty while InvestmentTag is null.
            getProjLableLists(projects_tag_gridview, mProjLableLists);
        } else {
            getCustomGroup(projects_tag_gridview, InvestmentTag, 4);
        }
        //公司行业
        getIndustry(industry_customgroup, industryTrades);
        //融资总量
        getCustomGroup(credit_line_customgroup, CreditLines, 2);
        //项目阶段
        getCustomGroup(enterprise_stage_customgroup, InvestmentStage, 3);
        //项目地域
        getProjectsLocation(location_gridview);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Recomputes the done button from the current SearchModule state each time the fragment
        // comes back to the foreground.
        updataButton();
    }

    private void updataButton() {
        //动态页面底部button
        if (SearchModule.getInstance().proNum == 0) {
            bt_projectscreening.setText("完成(0)");
        } else {
            bt_projectscreening.setText("完成");
        }
        // Grey #F2F2F2 when hasSelectSearch() is true, which is also the case where the done
        // button only shows a toast; blue #3756A9 otherwise.
        if (SearchUtil.hasSelectSearch()) {
            bt_projectscreening.setBackgroundColor(Color.parseColor("#F2F2F2"));
        } else {
            bt_projectscreening.setBackgroundColor(Color.parseColor("#3756A9"));
        }
    }

    private void initprojLable() {
        projLable_Type = 0;
        projLable = OrgModule.getInstance().projLable;
        // The array has one slot more than the map, for the leading "全部"; for example, a map of 3
        // labels gives a 4-element array. After index 0 the order follows the map's iteration
        // order.
        InvestmentTag = new String[projLable.size() + 1];
        Set<Map.Entry<String, String>> entrys = projLable.entrySet();
        Iterator<Map.Entry<String, String>> iterator = entrys.iterator();
        InvestmentTag[0] = "全部";
        int k = 1;
        while (iterator.hasNext()) {
            Map.Entry<String, String> entry = iterator.next();
            // Only the values are kept. chaagetag later finds the key again by matching the value.
            InvestmentTag[k] = entry.getValue();
            k++;
        }
    }

    private void initprojLableLists() {
        projLable_Type = 1;
        mProjLableLists = new ArrayList<>();
        int size = OrgModule.getInstance().projLableLists.size();
        for (int i = 0; i < size; i++) {
            mProjLableLists.add(i, OrgModule.getInstance().projLableLists.get(i));
        }

        // "不限", with an empty ID, goes to index 0 unless the first label is already named "不限".
        GetNewTradeResponse.ProjLableLists getProjLableLists = new GetNewTradeResponse().newProjLableLists();
        getProjLableLists.name = "不限";
        getProjLableLists.ID = "";
        if (mProjLableLists != null && mProjLableLists.size() > 0 && !mProjLableLists.get(0).name.equals("不限")) {
            mProjLableLists.add(0, getProjLableLists);
        }

        for (int i = 0; i < size; i++) {
            // Each label gets a "全部" child whose ID is the parent label's own ID.
            GetNewTradeResponse.TradeProjectSecondList tradeProjectSecondList = new GetNewTradeResponse().newTradeProjectSecondList();
            tradeProjectSecondList.name = "全部";
            tradeProjectSecondList.ID = OrgModule.getInstance().projLableLists.get(i).ID;
            // The index j is i + 1 when "不限" was put at position 0, and i when the list already
            // started with it. The label objects are shared with OrgModule and keep their child
            // lists across calls, so the "全部" check keeps repeated initData calls from stacking
            // more entries.
            int j = i + mProjLableLists.size() - size;
            if (mProjLableLists != null && mProjLableLists.size() > j && (mProjLableLists.get(j).tradeProjectSecondList.isEmpty() || !mProjLableLists.get(j).tradeProjectSecondList.get(0).name.equals("全部"))) {
                mProjLableLists.get(j).tradeProjectSecondList.add(0, tradeProjectSecondList);
            }
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the filter strings and the selection sets listed below, so the next instance of
        // the panel does not start with this one's filters.
        selectedIndustriesName = "";
        unRegisterMainMenuRightBoradcastReceiver();
        SearchModule.getInstance().seaarch_areRoadshow = "";//路演情况
        SearchModule.getInstance().seaarch_projectFincNum = "";//融资金额
        SearchModule.getInstance().seaarch_projectStage = "";//项目阶段
        SearchModule.getInstance().seaarch_projectStage = "";//项目阶段
        SearchModule.getInstance().seaarch_areas = "";//项目地域
        SearchModule.getInstance().seaarch_companyTrade = "";//公司行业
        SearchModule.getInstance().seaarch_companyTradeTwo = "";//公司行业Two
        SearchModule.getInstance().seaarch_projectLabelAll = "";//项目标签Lists
        SearchModule.getInstance().seaarch_projectLabel = "";//项目标签
        SearchModule.getInstance().seaarch_trades.clear();
        SearchModule.getInstance().seaarch_tradeids.clear();
        SearchModule.getInstance().seaarch__projectLabels.clear();
        SearchModule.getInstance().industry_tag = "";
    }

    //自定义控件点击事件
    private void getCustomGroup(CustomGroup customGroup, String[] set, final int type) {
        // A null array, such as InvestmentTag before any flat labels were loaded, leaves the group
        // untouched and attaches no listener.
        if (set == null)
            return;
        final ArrayList<PrimaryIndustries> Objects = new ArrayList<>();
        for (int i = 0; i < set.length; i++) {
            // The option id is its array index, and chageId relies on that index for the roadshow
            // row.
            Objects.add(new PrimaryIndustries(i, set[i].toString(), 300, null, null));
        }
        customGroup.initData(Objects);
        customGroup.setCustomViewClickListener(new CustomAboveView.CustomAboveViewClickListener() {
            @Override
            public void onSingleClicked(final PrimaryIndustries singleObject, int positon) {
                // type was fixed when the listener was built. Each case writes one SearchModule
                // field and then refreshes the button.
                switch (type) {
                    case 1: // 路演情况
                        SearchModule.getInstance().seaarch_areRoadshow = chageId(singleObject.getId());
                        updataButton();
                        break;
                    case 2: // 融资总量
                        SearchModule.getInstance().seaarch_projectFincNum = chaageStage(singleObject.getTradeName());
                        updataButton();
                        break;
                    case 3: // 项目阶段
                        SearchModule.getInstance().seaarch_projectStage = chaageStage(singleObject.getTradeName());
                        updataButton();
                        break;
                    case 4: // 项目标签
                        // Stores the projLable key, not the shown text. For the "全部" entry that
                        // initprojLable adds itself, a key is found only if some label value is
                        // also "全部"; otherwise the result is an empty string.
                        SearchModule.getInstance().industry_tag = chaagetag(singleObject.getTradeName());
                        updataButton();
                        break;
                }
            }

            @Override
            public void onChildClicked(SecondaryIndustry childTrade) {

            }

        });
    }


    /**
     * Maps "不限" to an empty filter and returns any other text unchanged; for example "成长期" stays
     * "成长期".
     */
    private String chaageStage(String k) {
        if ("不限".equals(k)) {
            return "";
        }
        return k;
    }

    /**
     * Reverse lookup of projLable by value: it returns the first key whose value matches k, in
     * iteration order, or "" when none matches. It is only reached through the flat label row,
     * whose InvestmentTag comes from initprojLable, the same method that sets projLable.
     */
    private String chaagetag(String k) {
        String falg = "";
        Set<Map.Entry<String, String>> entrys = projLable.entrySet();
        Iterator<Map.Entry<String, String>> iterator = entrys.iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, String> entry = iterator.next();
            if (k.equals(entry.getValue())) {
                falg = entry.getKey();
                return falg;
            }
        }
        return falg;
    }

    private void getProjLableLists(CustomGroup customGroup, final ArrayList<GetNewTradeResponse.ProjLableLists> projLableLists) {
        // A null or empty label list leaves the group as it was and attaches no listener.
        if (isEmpty(projLableLists))
            return;
        final ScrollView scrollview = ((ScrollView) findViewById(R.id.go_top_scrollview));
        final ArrayList<PrimaryIndustries> Objects = new ArrayList<>();
        for (int i = 0; i < projLableLists.size(); i++) {
            ArrayList<SecondaryIndustry> currentIndustry = getTradeProjectSecondList(projLableLists, i);
            // Each option carries the label's ID, and its children come from
            // getTradeProjectSecondList.
            Objects.add(new PrimaryIndustries(i, projLableLists.get(i).name, 100, projLableLists.get(i).ID, currentIndustry));
        }
        customGroup.initData(Objects);

        customGroup.setCustomViewClickListener(new CustomAboveView.CustomAboveViewClickListener() {
            @Override
            public void onSingleClicked(final PrimaryIndustries singleObject, int positon) {
                checkProLabsOne(singleObject);
            }

            @Override
            public void onChildClicked(SecondaryIndustry childTrade) {
                // When a child is checked, the button gets the normal refresh. When it is
                // unchecked, the button is set to blue directly, without consulting
                // hasSelectSearch.
                if (childTrade.checked) {
                    updataButton();
                } else {
                    bt_projectscreening.setBackgroundColor(Color.parseColor("#3756A9"));
                }
            }

        });
    }

    private void checkProLabsOne(PrimaryIndustries singleObject) {
        // Set to 1 here, and to 0 by the industry row's first-level click handler.
        SearchModule.getInstance().seaarch_type = 1;
        // Only a "不限" click changes filter state: it clears both label strings and both label
        // sets. Any other first-level click just refreshes the button.
        if (singleObject.tradeName.endsWith("不限")) {
            SearchModule.getInstance().seaarch_projectLabelAll = "";
            SearchModule.getInstance().seaarch_projectLabel = "";
            SearchModule.getInstance().seaarch_prolab.clear();
            SearchModule.getInstance().seaarch__projectLabels.clear();
        }
        updataButton();
    }

    private ArrayList<SecondaryIndustry> getTradeProjectSecondList(ArrayList<GetNewTradeResponse.ProjLableLists> projLableLists, int i) {
        ArrayList<SecondaryIndustry> list = new ArrayList<SecondaryIndustry>();
        if (projLableLists != null && projLableLists.size() > i) {
            if (projLableLists.get(i).tradeProjectSecondList != null) {
                int size = projLableLists.get(i).tradeProjectSecondList.size();
                if (size > 0) {
                    // Entry 0 is always rebuilt with the name "全部" and the ID of the first stored
                    // child; after initprojLableLists that first child is always named "全部".
                    // Entries from 1 on are copied with their own names and IDs. A null or empty
                    // child list, as on the inserted "不限" label, gives an empty result.
                    list.add(new SecondaryIndustry(0, "全部", projLableLists.get(i).tradeProjectSecondList.get(0).ID));
                    for (int j = 1; j < size; j++) {
                        list.add(new SecondaryIndustry(j,
                                projLableLists.get(i).tradeProjectSecondList.get(j).name,
                                projLableLists.get(i).tradeProjectSecondList.get(j).ID
                        ));

                    }
                }
            }
        }
        return list;
    }

    private void getIndustry(CustomGroup customGroup, final ArrayList<GetNewTradeResponse.Trade> newTradeList) {
        // Nothing is built when the trade list is empty, for example when OrgModule.NewTradeList
        // was null.
        if (isEmpty(newTradeList))
            return;
        final ScrollView scrollview = ((ScrollView) findViewById(R.id.go_top_scrollview));

        final ArrayList<PrimaryIndustries> Objects = new ArrayList<>();
        for (int i = 0; i < newTradeList.size(); i++) {
            ArrayList<SecondaryIndustry> currentIndustry = getCurrentSecondaryIndustry(newTradeList, i);
            // Each option carries the trade's tradeID, and its children come from
            // getCurrentSecondaryIndustry.
            Objects.add(new PrimaryIndustries(i, newTradeList.get(i).tradeName, 100, newTradeList.get(i).tradeID, currentIndustry));
        }
        customGroup.initData(Objects);
        customGroup.setCustomViewClickListener(new CustomAboveView.CustomAboveViewClickListener() {
            @Override
            public void onSingleClicked(final PrimaryIndustries singleObject, int positon) {
                // First-level industry clicks mark seaarch_type as 0, while the label row's
                // handler sets it to 1.
                SearchModule.getInstance().seaarch_type = 0;
                dispatchSingle(singleObject, positon);
                updataButton();
            }

            @Override
            public void onChildClicked(SecondaryIndustry childTrade) {
                dispatchChild(childTrade);
                // Same button handling as the label row: checked refreshes normally, unchecked
                // forces the blue background.
                if (childTrade.checked) {
                    updataButton();
                } else {
                    bt_projectscreening.setBackgroundColor(Color.parseColor("#3756A9"));

                }
            }

        });
    }

    protected void dispatchChild(SecondaryIndustry childTrade) {
        if (childTrade == null)
            return;
        // The label becomes "(已选：" followed by the prefix, a dash, the child name and ")".
        selectedSecondaryIndustryName = selectedIndustriesName + "-" + childTrade.getName();
        String subString = "(已选：" + selectedSecondaryIndustryName + ")";
        SpannableString ss = new SpannableString(subString);
        int end = ss.length();
        // Index 4 skips the four characters of "(已选：", and end - 1 leaves the closing parenthesis
        // uncoloured. For example, with an empty selectedIndustriesName and the child "软件", the
        // text "(已选：-软件)" has length 8 and the span covers "-软件".
        ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.bondblack)), 4, end - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_selected_industries_name.setText(ss);
    }


    /**
     * 一级行业点击处理
     */
    public void dispatchSingle(PrimaryIndustries parentObject, final int position) {
        if (parentObject == null)
            return;

        //不限的时候筛选条件全部不取并且清空子级的标签
        if (parentObject.tradeName.endsWith("不限")) {
            // Clears both the joined industry strings and the sets they are built from, so
            // pressing done afterwards cannot rebuild them. Other first-level names change nothing
            // here.
            SearchModule.getInstance().seaarch_companyTrade = "";//公司行业
            SearchModule.getInstance().seaarch_companyTradeTwo = "";//公司行业Two
            SearchModule.getInstance().seaarch_tradeids.clear();
            SearchModule.getInstance().seaarch_trades.clear();
        }
    }


    private ArrayList<SecondaryIndustry> getCurrentSecondaryIndustry(ArrayList<GetNewTradeResponse.Trade> newTradeList, int i) {
        ArrayList<SecondaryIndustry> list = new ArrayList<SecondaryIndustry>();
        if (newTradeList != null && newTradeList.size() > i) {
            if (newTradeList.get(i).tradeTwoList != null) {
                int size = newTradeList.get(i).tradeTwoList.size();
                // Copies every second-level entry in order, including the "全部" entry that initData
                // put first with the parent's tradeID. A null child list gives an empty result.
                for (int j = 0; j < size; j++) {
                    list.add(new SecondaryIndustry(j,
                            newTradeList.get(i).tradeTwoList.get(j).tradeNameTwo,
                            newTradeList.get(i).tradeTwoList.get(j).tradeIDTwo
                    ));

                }
            }
        }
        return list;
    }

    //项目地域信息
    private void getProjectsLocation(ExpandableGridView location_gridview) {
        // Sends the session id from LoginMoudle, along with "v" followed by activity.getVersion().
        final GetProjectLocationRequest request = new GetProjectLocationRequest(LoginMoudle.getInstance().sessionId, "v" + activity.getVersion());
        async(new IBasicAsyncTask() {
            @Override
            public void callback(Object response) {
                Object object = response;
                // A null response leaves the region grid and the expand icon exactly as they were.
                if (object == null) {
                    return;
                }
                locationResponse = (GetProjectLocationResponse) object;

                // Changes the response in place: proLocationEntity is renamed "不限" and put first,
                // and a "其他地区" entry with ID "others" is appended. For example, 10 regions from
                // the server become 12 entries. Both extras are added only when entity and
                // proLocationEntity are both non-null.
                if (locationResponse.entity != null && locationResponse.proLocationEntity != null) {
                    locationResponse.proLocationEntity.districtName = "不限";
                    GetProjectLocationResponse getProjectLocation = new GetProjectLocationResponse();
                    GetProjectLocationResponse.Entity otherLocation = getProjectLocation.new Entity();
                    otherLocation.districtName = "其他地区";
                    otherLocation.ID = "others";
                    locationResponse.entity.add(0, locationResponse.proLocationEntity);
                    locationResponse.entity.add(otherLocation);
                }
                if (locationResponse.entity != null && locationResponse.entity.size() > 0) {
                    // The processed response, including both extra entries, is passed to
                    // CacheUtil.saveObject under the login name followed by "locationResponse".
                    CacheUtil.saveObject(LoginMoudle.getInstance().login_name + "locationResponse", locationResponse);
                    // More than SHOW_PROVINCE_NUM entries switches to collapsible mode; for
                    // example, 20 entries show the first 12 until the icon is tapped.
                    if (locationResponse.entity.size() > SHOW_PROVINCE_NUM) {
                        image_showorhidemore.setVisibility(View.VISIBLE);
                        image_showorhidemore.setTag("查看更多");
                        image_showorhidemore.setImageResource(R.drawable.show_more);
                        // 默认只展示前SHOW_PROVINCE_NUM个地区
                        final ArrayList<GetProjectLocationResponse.Entity> subentity = new ArrayList<>();

                        // subentity is a fixed snapshot of the first 12 entries, used to restore
                        // the collapsed view.
                        for (int i = 0; i < SHOW_PROVINCE_NUM; i++) {
                            subentity.add(locationResponse.entity.get(i));
                        }
                        final ArrayList<GetProjectLocationResponse.Entity> tempArrayList = new ArrayList<>();
                        tempArrayList.addAll(subentity);
                        // The adapter is bound to tempArrayList. The toggle below only replaces
                        // that list's contents, so notifyDataSetChanged redraws the grid without a
                        // new adapter.
                        final ProLocationAdapter<String> proLocationAdapter = new ProLocationAdapter<>(activity, R.layout.industries_item_layout,
                                R.id.tv_industries, tempArrayList);
                        setLocationAdapter(location_gridview, tempArrayList, proLocationAdapter);
                        image_showorhidemore.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // The icon's tag string holds the toggle state: "查看更多" means
                                // collapsed, and any other tag means expanded.
                                if (image_showorhidemore.getTag().toString().equals("查看更多")) {
                                    if (tempArrayList == null) {
                                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                                        return;
                                    }
                                    // Both branches leave tempArrayList holding the full entity
                                    // list; for example, 20 entries instead of 12.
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
                                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                                        return;
                                    }
                                    // Both branches leave tempArrayList holding the 12 entries
                                    // from subentity again.
                                    if (tempArrayList.size() == 0) {
                                        tempArrayList.addAll(subentity);
                                    } else {
                                        tempArrayList.clear();
                                        tempArrayList.addAll(subentity);
                                    }
                                    proLocationAdapter.notifyDataSetChanged();
                                    image_showorhidemore.setTag("查看更多");
                                    image_showorhidemore.setImageResource(R.drawable.show_more);
                                }
                                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                            }
                        });
                    } else {
                        // With at most SHOW_PROVINCE_NUM entries, the adapter uses the response
                        // list directly and the expand icon gets no listener here.
                        ProLocationAdapter<String> proLocationAdapter = new ProLocationAdapter<>(activity, R.layout.industries_item_layout, R.id.tv_industries, locationResponse.entity);
                        setLocationAdapter(location_gridview, locationResponse.entity, proLocationAdapter);
                    }
                } else {
                    // With no regions the icon is hidden, and the grid keeps any adapter it
                    // already had.
                    image_showorhidemore.setVisibility(View.GONE);
                }
            }
        }, request, new GetProjectLocationService());
    }

    private void setLocationAdapter(ExpandableGridView location_gridview, final ArrayList<GetProjectLocationResponse.Entity> locationResponse, final ProLocationAdapter<String> proLocationAdapter) {
        location_gridview.setAdapter(proLocationAdapter);
        location_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter records the tapped position as the selected cell, and the redraw
                // shows the new selection.
                proLocationAdapter.setSelectPosition(position);
                proLocationAdapter.notifyDataSetChanged();
                // position indexes the same list the adapter shows, tempArrayList in collapsible
                // mode, so the chosen name matches the tapped cell whether the grid is collapsed
                // or expanded.
                SearchModule.getInstance().seaarch_areas = chaageArea(locationResponse.get(position).districtName);
                updataButton();
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });
    }


    /**
     * Maps "不限" to an empty filter and "其他地区" to "others", the same ID given to the appended
     * entry. Any other district name is returned as it is.
     */
    private String chaageArea(String get) {
        if ("不限".equals(get)) {
            return "";
        }else if ("其他地区".equals(get)){
            return "others";
        }
        return get;
    }

    /**
     * 注册打开右侧菜单的广播
     */
    public void registerMainMenuRightBoradcastReceiver() {
        // 注册广播
        IntentFilter dynamicFilter = new IntentFilter();
        // Only the OPENRIGHTMENU action is subscribed, so onReceive handles no other action.
        dynamicFilter.addAction(OPENRIGHTMENU);
        getActivity().registerReceiver(mMainMenuRightReceiver, dynamicFilter);
    }

    public void unRegisterMainMenuRightBoradcastReceiver() {
        // Unregisters the receiver that registerMainMenuRightBoradcastReceiver added in initComp.
        if (mMainMenuRightReceiver != null) {
            activity.unregisterReceiver(mMainMenuRightReceiver);
        }
    }

    private BroadcastReceiver mMainMenuRightReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Clears the single-choice strings and the joined strings, but leaves the selection
            // sets and industry_tag untouched. The button refresh happens only when the action is
            // OPENRIGHTMENU.
            String action = intent.getAction();
            SearchModule.getInstance().seaarch_areRoadshow = "";//路演情况
            SearchModule.getInstance().seaarch_projectFincNum = "";//融资金额
            SearchModule.getInstance().seaarch_projectStage = "";//项目阶段
            SearchModule.getInstance().seaarch_areas = "";//项目地域
            SearchModule.getInstance().seaarch_companyTrade = "";//公司行业
            SearchModule.getInstance().seaarch_companyTradeTwo = "";//公司行业Two
            SearchModule.getInstance().seaarch_projectLabelAll = "";//项目标签Lists
            SearchModule.getInstance().seaarch_projectLabel = "";//项目标签
            if (action.equals(OPENRIGHTMENU)) {
                updataButton();
            }
        }

    };

    /**
     * Maps the roadshow row's option index to the filter value: 0 ("不限") and any index other than
     * 1 or 2 give "", 1 ("路演项目") gives "1", and 2 ("展示项目") gives "0".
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
