/*
 * Builds the project filter screen from one search-criteria response. It fetches trades
 * (industries with child trades) and a country list, and caches the response under the login name.
 * It prepends a "No Restriction" entry to each list and an "All" entry to each trade's children.
 * It then renders both lists as CustomGroup tag grids. Taps write the chosen trade ID into
 * SearchModule.trade_outside and the chosen country's ID into SearchModule.countryName, and update
 * a label that shows the selection. The filter button then opens VnextProjectSearchResultActivity,
 * which gets only a false is_transmission_condition flag; the criteria travel through the
 * SearchModule singleton.
 */
package cn.pelvelin.topfragment.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.com.draberex.net.IBasicAsyncTask;
import cn.com.draberex.tools.CacheUtil;
import cn.com.cninfo.ssxh.R;
import cn.syvavik.service.request.GetVnextSearchCriteriaRequest;
import cn.syvavik.service.response.GetVnextSearchCriteriaResponse;
import cn.syvavik.service.service.GetVnextSearchCriteriaService;
import cn.pelvelin.NActivity;
import cn.pelvelin.dragexpandgrid.model.PrimaryIndustries;
import cn.pelvelin.dragexpandgrid.model.SecondaryIndustry;
import cn.pelvelin.dragexpandgrid.view.CustomAboveView;
import cn.pelvelin.dragexpandgrid.view.CustomGroup;
import cn.pelvelin.module.LoginMoudle;
import cn.pelvelin.module.SearchModule;
import cn.pelvelin.vnextproject.activity.VnextProjectSearchResultActivity;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

/**
 *   场外项目检索         项目筛选
 */
public class ScreenOutSideProjectsActivity extends NActivity {
    private LinearLayout mytitlebar_left_button;
    private TextView mytitlebar_title;
    private Button bt_projectscreening;
    /**
     * Top-level trades as shown, with the "No Restriction" placeholder at index 0 and an "All"
     * child inserted where applicable; the elements are the same Trade objects as in the response.
     */
    private ArrayList<GetVnextSearchCriteriaResponse.Trade> industryTrades;
    private String selectedIndustriesName;// 选中的一级标签的名字
    /**
     * Holds "parent-child" text from the last child tap, for example "A-x"; dispatchSingle reuses
     * it when the same top-level tag is tapped again.
     */
    private String selectedSecondaryIndustryName;// 选中的二级标签的名字
    /**
     * Last response received; assigned before its code is checked, and chage_country reads its
     * country list to map a name to an ID.
     */
    private GetVnextSearchCriteriaResponse newTradeResponse;
    private TextView tv_selected_industries_name;// 选中的标签名字
    private CustomGroup industry_customgroup;
    private CustomGroup countries_customgroup;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.screen_outsideprojects_layout);

        initImmersionBar(true);

    }

    @Override
    protected void initComp() {

        mytitlebar_left_button = (LinearLayout) findViewById(R.id.mytitlebar_left_button);
        mytitlebar_title = (TextView)findViewById(R.id.mytitlebar_title);
        mytitlebar_title.setText(getString(R.string.projectfiltering));
        mytitlebar_left_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popActivity();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        industry_customgroup = (CustomGroup) findViewById(R.id.industry_customgroup);
        countries_customgroup = (CustomGroup) findViewById(R.id.countries_customgroup);
        bt_projectscreening = (Button) findViewById(R.id.bt_projectscreening);
        tv_selected_industries_name = (TextView) findViewById(R.id.tv_selected_industries_name);

    }


    @Override
    protected void initListener() {

        bt_projectscreening.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(getActivity(), "ProjectScreening");
                SearchModule.getInstance().projName = "";

                Intent intent = new Intent(ScreenOutSideProjectsActivity.this, VnextProjectSearchResultActivity.class);
                Bundle bundle = new Bundle();
                bundle.putBoolean("is_transmission_condition", false);
                intent.putExtras(bundle);
                startActivity(intent);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

    }

    @Override
    protected void initData() {

        // Clears the four SearchModule filter fields, so each new screen starts with no trade,
        // area or country chosen, even if an earlier instance left values.
        SearchModule.getInstance().industry_outside = "";
        SearchModule.getInstance().area_outside = "";
        SearchModule.getInstance().trade_outside = "";
        SearchModule.getInstance().countryName = "";

        selectedIndustriesName = "";// 选中的一级标签的名字
        industryTrades = new ArrayList<>();
        newTradeResponse = null;

        GetVnextSearchCriteria();

    }
    /**
     * Expects a response whose entity and trade list are non-null; both are dereferenced without
     * checks. The trades are copied by reference into industryTrades, which initData left empty.
     */
    private void initGetVnextSearchCriteria(GetVnextSearchCriteriaResponse newTrade) {
        int nNum2 = newTrade.entity.trade.size();

        for(int i = 0; i < nNum2; i++) {
            industryTrades.add(i, newTrade.entity.trade.get(i));
        }

        GetVnextSearchCriteriaResponse responseOne = new GetVnextSearchCriteriaResponse();

        GetVnextSearchCriteriaResponse.Trade tradeOne = responseOne.newTrade();
        tradeOne.tradeName = "No Restriction";
        tradeOne.tradeID = "";

        // Adds the placeholder only if the first trade isn't already named "No Restriction", so a
        // response that already carries one is not given a second.
        if(industryTrades != null && industryTrades.size() > 0){
            if(!industryTrades.get(0).tradeName.equals("No Restriction")){
                industryTrades.add(0,tradeOne);
            }

        }

        // The loop walks the response indices while reading industryTrades at i + 1, which lines
        // up only because the placeholder now sits at index 0. Example: trades [A(children x, y),
        // B(children null)] become [No Restriction, A(All, x, y), B]; "All" under A takes A's
        // tradeID, and B is skipped because its children are null.
        for(int i = 0; i < nNum2; i++) {
            GetVnextSearchCriteriaResponse responseTwo = new GetVnextSearchCriteriaResponse();

            GetVnextSearchCriteriaResponse.ChildTrade tradeTwoList = responseTwo.newTradeTwoList();
            tradeTwoList.tradeName = "All";
            tradeTwoList.tradeID = newTrade.entity.trade.get(i).tradeID;

            if(industryTrades != null && industryTrades.size() > (i + 1) && industryTrades.get(i + 1).childTrade != null){
                // "All" is inserted only when the first child isn't already "All". The Trade
                // objects are shared with the response, so this also changes the response's child
                // lists; the check keeps a second pass from adding it twice.
                if(industryTrades.get(i + 1).childTrade.isEmpty() || !industryTrades.get(i + 1).childTrade.get(0).tradeName.equals("All")){
                    industryTrades.get(i + 1).childTrade.add(0, tradeTwoList);

                }

            }

        }

        // Trades go to the industry grid with their children; the raw response goes to the country
        // grid, whose list gets its own placeholder there.
        getIndustry(industry_customgroup,industryTrades);
        getCustomGroup(countries_customgroup,newTrade);

    }
    // 返回上个页面，清空之前 加载的 行业，地区
    @Override
    protected void onDestroy() {
        // Only the industry and area fields are cleared here; trade_outside and countryName keep
        // their values until the next initData.
        super.onDestroy();

        SearchModule.getInstance().industry_outside = "";
        SearchModule.getInstance().area_outside = "";

        selectedIndustriesName = "";// 选中的一级标签的名字

    }

    /**
     * Inserts "No Restriction" straight into the response's own country list. chage_country later
     * searches that same list, which works because the placeholder name returns "" before the
     * search.
     */
    private  void getCustomGroup(final CustomGroup customgroup, GetVnextSearchCriteriaResponse response){

        if(response == null){
            return;
        }

        GetVnextSearchCriteriaResponse responseFirst = new GetVnextSearchCriteriaResponse();

        GetVnextSearchCriteriaResponse.CountryList CountryListOne = responseFirst.newCountryList();
        CountryListOne.countryName = "No Restriction";
        if(response.entity.countryList != null && response.entity.countryList.size() > 0) {
            if(!response.entity.countryList.get(0).countryName.equals("No Restriction")){
                response.entity.countryList.add(0, CountryListOne);

            }

        }

        ArrayList< PrimaryIndustries> primaryIndustriesArrayList = new ArrayList<>();

        for (int i = 0; response.entity.countryList != null && i < response.entity.countryList.size(); i++) {
            // Countries become top-level tags with index, name and no trade ID or children, so
            // taps on them only ever reach onSingleClicked.
            PrimaryIndustries primaryIndustries = new PrimaryIndustries(i, response.entity.countryList.get(i).countryName, 300, null, null);
            primaryIndustriesArrayList.add(primaryIndustries);

        }
        customgroup.initData(primaryIndustriesArrayList);
        customgroup.setCustomViewClickListener(new CustomAboveView.CustomAboveViewClickListener() {

            @Override
            public void onSingleClicked(PrimaryIndustries view, int id) {
                // Despite the field name, what gets stored is the country's ID from chage_country,
                // or "" for the placeholder or an unknown name.
                SearchModule.getInstance().countryName = chage_country(view.getTradeName());
            }

            @Override
            public void onChildClicked(SecondaryIndustry childView) {
            }
        });

    }

    // 把国家的名字转换成id
    private String chage_country(String countryName){

        // Returns "" for an empty name, the placeholder, or no response yet. Otherwise it scans
        // newTradeResponse's country list and returns the ID of the first entry whose name equals
        // countryName; if nothing matches, it also returns "".
        if(isEmpty(countryName)){
            return "";
        }
        if("No Restriction".equals(countryName)){
            return "";
        }

        if(isEmpty(newTradeResponse)){
            return "";
        }
        ArrayList<GetVnextSearchCriteriaResponse.CountryList> countryList = newTradeResponse.entity.countryList;
        if(countryList.size() > 0){
            for (int i = 0; i < countryList.size(); i++) {
                if(countryName.equals(countryList.get(i).countryName)){
                    return countryList.get(i).ID ;
                }
            }
        }
        return "";
    }

    private void getIndustry(CustomGroup customgroup,final ArrayList<GetVnextSearchCriteriaResponse.Trade> data){

        // With no trades the industry grid is left uninitialised and gets no click listener.
        if(isEmpty(data)){
            return;
        }
        final ScrollView goTopScrollView = (ScrollView) findViewById(R.id.go_top_scrollview);
        ArrayList< PrimaryIndustries> primaryIndustriesArrayList = new ArrayList<>();

        for (int i = 0; i < data.size(); i++) {
            // Each tag keeps its list index as its id, plus the trade name, trade ID and the
            // children built by getCurrentSecondaryIndustry.
            PrimaryIndustries primaryIndustries = new PrimaryIndustries(i, data.get(i).tradeName, 100, data.get(i).tradeID,getCurrentSecondaryIndustry(data, i));
            primaryIndustriesArrayList.add(primaryIndustries);

        }
        customgroup.initData(primaryIndustriesArrayList);
        customgroup.setCustomViewClickListener(new CustomAboveView.CustomAboveViewClickListener() {

            @Override
            public void onSingleClicked(PrimaryIndustries view, int id) {
                dispatchSingle(view, id);
                // After a tap on a tag that has children, the page scrolls to the top.
                if (view.getChildList().size() > 0) goTopScrollView.smoothScrollTo(0, 0);
            }

            @Override
            public void onChildClicked(SecondaryIndustry childView) {
                dispatchChild(childView);
            }
        });

    }


    // 获取所有二级标签
    private ArrayList<SecondaryIndustry> getCurrentSecondaryIndustry(ArrayList<GetVnextSearchCriteriaResponse.Trade> data, int i) {
        // Returns an empty list when i is out of range or the trade has null children. Otherwise
        // it returns one SecondaryIndustry per child, with the child's position, name and trade
        // ID.
        ArrayList<SecondaryIndustry> list = new ArrayList<SecondaryIndustry>();
        int nNum;
        if(data != null && data.size() > i) {
            if (data.get(i).childTrade == null) {
                return list;
            }
            nNum = data.get(i).childTrade.size();
            for (int j = 0; j < nNum; j++) {
                SecondaryIndustry secondaryIndustry = new SecondaryIndustry(j,data.get(i).childTrade.get(j).tradeName,data.get(i).childTrade.get(j).tradeID);
                list.add(secondaryIndustry);
            }
        }else {
            return list;
        }

        return list;
    }
    // 分发点击一级标签
    public void dispatchSingle(PrimaryIndustries view, int id) {
        if (view == null) return;
        // The id passed in is compared with the tag's own id. When they differ, both stored names
        // are reset and, further down, trade_outside becomes this tag's trade ID ("" for the
        // placeholder).
        if (view.getId() != id) {
            selectedIndustriesName = "";
            selectedSecondaryIndustryName = "";
        }

        selectedIndustriesName = view.getTradeName();
        String textSelectedFirst = "(已选：" + selectedIndustriesName + "-全部)";
        SpannableString spannableStringFirst = new SpannableString(textSelectedFirst);
        int nLengthFirst = spannableStringFirst.length();
        // The span starts after the 4-character "(已选：" prefix and ends before the closing ")".
        // Example: name "X" gives "(已选：X-全部)", length 9, so characters 4 to 8 (exclusive) colour
        // "X-全部".
        spannableStringFirst.setSpan(new ForegroundColorSpan(Color.BLACK), 4, nLengthFirst - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // On the matching-id path SearchModule is left unchanged. The label shows the stored
        // "parent-child" selection if there is one; otherwise it shows "(单选)" for the placeholder
        // or the parent with "-全部".
        if (view.getId() == id) {
            if(!isEmpty(selectedSecondaryIndustryName)){
                String textSelected = "(已选：" + selectedSecondaryIndustryName + ")";
                SpannableString spannableStringTextSelected = new SpannableString(textSelected);
                int nLengthTextSelected = spannableStringTextSelected.length();
                spannableStringTextSelected.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.black)), 4, nLengthTextSelected - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tv_selected_industries_name.setText(spannableStringTextSelected);
            }else{
                if (view.getTradeName().equals("No Restriction")) {
                    tv_selected_industries_name.setText("(单选)");
                } else {
                    tv_selected_industries_name.setText(spannableStringFirst);
                }
            }
        } else {
            if (view.getTradeName().equals("No Restriction")) {
                tv_selected_industries_name.setText("(单选)");
            } else {
                tv_selected_industries_name.setText(spannableStringFirst);
            }
            SearchModule.getInstance().trade_outside = view.getTradeID();
        }
    }
    // 分发子元素点击
    protected void dispatchChild(SecondaryIndustry childView) {
        if (childView == null) return;
        // A child tap sets trade_outside to the child's ID; for the inserted "All" child that is
        // its parent trade's ID.
        SearchModule.getInstance().trade_outside = childView.getTradeIDTwo();
        // Built from selectedIndustriesName, so it relies on dispatchSingle having recorded the
        // parent first. Example: parent "A" and child "x" give "A-x" and the label "(已选：A-x)",
        // coloured from index 4 up to the closing bracket.
        selectedSecondaryIndustryName = selectedIndustriesName + "-" + childView.getName();

        String textSelected = "(已选：" + selectedSecondaryIndustryName + ")";
        SpannableString spannableStringTextSelected = new SpannableString(textSelected);
        int nLengthTextSelected = spannableStringTextSelected.length();
        spannableStringTextSelected.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.bondblack)), 4, nLengthTextSelected - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_selected_industries_name.setText(spannableStringTextSelected);
    }

    /**
     * 获取项目检索条件（行业、国家）
     */
    public void GetVnextSearchCriteria(){
        // 判断网络是否可用
        if (!this.isNetworkAvailable()) {
            // No network shows a dialog and leaves both grids empty; nothing is retried.
            isNetworkNotAvailableDialog();
            return;
        }

        final GetVnextSearchCriteriaRequest request = new GetVnextSearchCriteriaRequest(LoginMoudle.getInstance().sessionId);

        displayProgressBar();
        async(new IBasicAsyncTask() {
            @Override
            public void callback(Object result) {
                hiddenProgressBar();

                // A null result shows a network-error toast.
                if (result == null) {
                    toast(R.string.network_null);
                    return;
                }
                newTradeResponse = (GetVnextSearchCriteriaResponse) result;

                if (isEmpty(newTradeResponse)) {
                    return;
                }

                if (!isEmpty(newTradeResponse.code)) {
                    if ("1".equals(newTradeResponse.code)) {
                        if (!isEmpty(newTradeResponse.entity)) {
                            // The response is cached under the login name plus a fixed suffix
                            // before initGetVnextSearchCriteria adds placeholders to its lists,
                            // and only when the code is "1" and the entity isn't empty.
                            CacheUtil.saveObject(LoginMoudle.getInstance().login_name + "VnextSearchCriteria", newTradeResponse);
                            initGetVnextSearchCriteria(newTradeResponse);
                        }
                    } else {
                        if (!isEmpty(newTradeResponse.message)) {
                            toast(newTradeResponse.message);
                        }
                    }
                } else {
                    if (!isEmpty(newTradeResponse.message)) {
                        toast(newTradeResponse.message);
                    }
                }
            }
        }, request, new GetVnextSearchCriteriaService());
    }

}
