/*
 * Investor screening screen: it fills three CustomGroup pickers (industry with sub-industries,
 * amount, stage) and writes each pick into the SearchModule singleton. initData copies OrgModule's
 * trade list, puts a "不限" entry first and gives each trade a leading "全部" sub-entry. onCreate then
 * turns those lists into picker items, so initComp and initData must already have set the groups
 * and industryTrades. Industry clicks go through dispatchSingle and dispatchChild, which also
 * rebuild the "(已选：…)" label. Touches outside a focused EditText hide the keyboard, and onDestroy
 * blanks the shared search fields.
 */
package cn.pelvelin.org.activity;

import android.content.Context;
import android.content.Intent;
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
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class ScreeningOrgActivity extends NActivity {


    private TextView mytitlebar_title;
    private LinearLayout mytitlebar_left_button;

    private InputMethodManager manager = null;


    /**
     * Name of the last picked primary industry; dispatchChild puts it in front of the sub-industry
     * name in the label.
     */
    private String selectedIndustriesName;
    /**
     * Full "primary-sub" label text from the last sub-industry click; dispatchSingle shows it
     * again when the click's id matches the tag's id.
     */
    private String selectedSecondaryIndustryName;
    private TextView tv_selected_industries_name;
    private CustomGroup field_of_investment_customgroup;
    private CustomGroup stage_of_investment_customgroup;
    private CustomGroup amount_of_investment_customgroup;
    private Button bt_orgscreening;
    /**
     * Primary trades for the industry picker, built by setIndustriesList; it holds the same Trade
     * objects as OrgModule.NewTradeList.
     */
    ArrayList<GetNewTradeResponse.Trade> industryTrades;

    private static final int DRAWABLE_RIGHT = 2;


    private String[] InvestmentfieldName = {
            "不限","电子商务","移动互联网", "网游手游", "互联网","移动社交", "餐饮服务", "在线教育", "医药医疗", "环保节能",
            "健康管理", "移动安全","语音识别","移动搜索","网络社区","智能硬件","大消费","云计算","大数据","lbs位置服务",
            "移动支付","金融服务","互联网金融","电信及增值服务","IT硬件","汽车后市场","旅游服务","影视娱乐","现代物流","IT软件/软件外包",
            "高端装备/制造业","半导体芯片","新材料","新能源","文化传媒体育","现代农业","现代服务业","其他"
    };


    private String[] lines = {
            "不限","100万以下","100-500万","500-1000万",
            "1000-3000万","3000-5000万","5000万-1亿","1亿以上"
    };

    private String[] Investmentstage = {
            "不限","种子期","初创期","成长期","成熟期","扩张期"
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_screeningorg);
        initImmersionBar(true);

        manager = ((InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE));
        // field_of_investment_customgroup and industryTrades are assigned only in initComp and
        // setIndustriesList, so both must have run before this line or the group is null.
        getIndustry(field_of_investment_customgroup,industryTrades);
        // The stage group gets the amount list with type 1, so its clicks go to
        // SearchModule.lines; the amount group below gets the stage list with type 2 and writes
        // SearchModule.stage.
        getCustomGroup(stage_of_investment_customgroup, lines, 1);
        getCustomGroup(amount_of_investment_customgroup, Investmentstage,2);
    }


    private void getCustomGroup(CustomGroup customGroup, String[] list, final int type) {
        if (list == null) return;

        ArrayList<PrimaryIndustries> mList = new ArrayList<PrimaryIndustries>();
        for (int i = 0; i < list.length; i++) {
            // Each entry's id is its index in the array, so position 0 is "不限"; no trade ID or
            // sub-list is attached, so these pickers have one level only.
            mList.add(new PrimaryIndustries(i, list[i].toString(), 300, null, null));
        }

        customGroup.initData(mList);
        customGroup.setCustomViewClickListener(new CustomAboveView.CustomAboveViewClickListener() {
            @Override
            public void onSingleClicked(PrimaryIndustries item, int id) {
                // Only types 1 and 2 store anything; any other type leaves SearchModule unchanged.
                // The stored value is the display text, such as "100-500万", not an index.
                switch (type) {
                    case 1:
                        SearchModule.getInstance().lines =item.getTradeName();
                        break;
                    case 2:
                        SearchModule.getInstance().stage =item.getTradeName();
                        break;
                }
            }

            // These single-level pickers have no children, so child clicks are ignored.
            @Override
            public void onChildClicked(SecondaryIndustry child) {
            }
        });
    }

    @Override
    protected void initComp() {
        mytitlebar_title = (TextView) findViewById(R.id.mytitlebar_title);
        mytitlebar_title.setText("筛选投资人");

        mytitlebar_left_button = (LinearLayout) findViewById(R.id.mytitlebar_left_button);
        mytitlebar_left_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        bt_orgscreening=(Button)findViewById(R.id.bt_orgscreening);
        field_of_investment_customgroup=(CustomGroup) findViewById(R.id.field_of_investment_customgroup);
        stage_of_investment_customgroup=(CustomGroup)findViewById(R.id.stage_of_investment_customgroup);
        amount_of_investment_customgroup=(CustomGroup)findViewById(R.id.amount_of_investment_customgroup);
        tv_selected_industries_name=(TextView)findViewById(R.id.tv_selected_industries_name);

    }

    @Override
    protected void initListener() {

        bt_orgscreening.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(getActivity(), "orgscreening");
                // Only the is_transmission_condition flag, set to false, goes in the Intent; the
                // picked filters stay in SearchModule.
                Intent intent=new Intent(ScreeningOrgActivity.this,OrgSearchResultActivity.class);
                Bundle bundle=new Bundle();
                bundle.putBoolean("is_transmission_condition",false);
                intent.putExtras(bundle);
                startActivity(intent);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

    }

    @Override
    protected void initData() {
        setIndustriesList();
        // Resets the shared filters each time the screen is set up: stage and lines start at "不限",
        // the first item of their pickers, while an empty trade_one matches the tradeID of the
        // "不限" industry entry.
        SearchModule.getInstance().org_search_key =""; //机构名称
        SearchModule.getInstance().trade_one ="";//一级行业类别ID
        SearchModule.getInstance().stage = "不限";//投资阶段
        SearchModule.getInstance().lines = "不限";//投资额度

    }

    /**
     * 获取一二级行业参数
     */
    private void setIndustriesList() {
        selectedIndustriesName = "";
        industryTrades = new ArrayList<>();
        // When OrgModule has no trade list, industryTrades stays empty and getIndustry later
        // returns without filling the industry picker.
        if (OrgModule.getInstance().NewTradeList != null) {
            int size = OrgModule.getInstance().NewTradeList.size();
            for (int i = 0; i < size; i++) {
                industryTrades.add(i, OrgModule.getInstance().NewTradeList.get(i));
            }
            GetNewTradeResponse.Trade circleTrade = new GetNewTradeResponse().newTrade();
            circleTrade.tradeName = "不限";
            circleTrade.tradeID = "";
            // "不限" is added if the list is empty or does not already start with it, so it is
            // added only once.
            if (industryTrades.isEmpty() || !"不限".equals(industryTrades.get(0).tradeName)) {
                industryTrades.add(0, circleTrade);
            }

            // shift is 1 when "不限" was put first and 0 when the list already began with it.
            int shift = industryTrades.size() - size;
            int i = 0;
            while (i < size) {
                GetNewTradeResponse.TradeTwoList circleTwo = new GetNewTradeResponse().newTradeTwoList();
                circleTwo.tradeNameTwo = "全部";
                // The "全部" sub-entry carries the parent's trade ID, so picking it sets trade_one
                // to the same value as picking the primary itself.
                circleTwo.tradeIDTwo = OrgModule.getInstance().NewTradeList.get(i).tradeID;
                // j is NewTradeList[i]'s slot in industryTrades: one further on when "不限" was put
                // at index 0. For example, [A,B] becomes [不限,A,B], so A's "全部" lands on index 1.
                int j = i++ + shift;
                if (industryTrades.size() <= j) continue;
                // industryTrades holds the same Trade objects as OrgModule, so this edits the
                // shared sub-lists. The "全部" check stops a second visit from inserting it twice.
                // A null or empty tradeTwoList is skipped.
                if (industryTrades.get(j).tradeTwoList != null && !industryTrades.get(j).tradeTwoList.isEmpty()
                        && !"全部".equals(industryTrades.get(j).tradeTwoList.get(0).tradeNameTwo)) {
                    industryTrades.get(j).tradeTwoList.add(0, circleTwo);
                }
            }
        }
    }


    /**
     * Blanks the shared filters on exit; stage and lines become "" here, not the "不限" that
     * initData sets.
     */
    protected void onDestroy() {
        super.onDestroy();
        selectedIndustriesName = "";
        SearchModule.getInstance().org_search_key ="";
        SearchModule.getInstance(). trade_one ="";
        SearchModule.getInstance().stage = "";//投资阶段
        SearchModule.getInstance().lines = "";//投资额度
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        // Only ACTION_DOWN is checked: a tap outside the focused EditText hides the soft keyboard,
        // and the event is still passed on so the tapped view gets it.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {

                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }

            return super.dispatchTouchEvent(ev);
        }
        // 必不可少，否则所有的组件都不会有TouchEvent了
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        // Reached only when no view in the window consumed the event.
        return onTouchEvent(ev);
    }

    /**
     * Returns true only when v is an EditText and the touch lies outside its rectangle in the
     * window; edges count as outside because the comparisons are strict. Example: a 200x50 field
     * at (20,100) spans x 20 to 220 and y 100 to 150, so a touch at (50,120) keeps the keyboard
     * and one at (50,200) hides it. A null or non-EditText focus gives false.
     */
    private boolean isShouldHideInput(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                // 保留点击EditText的事件
                return false;
            } else {
                return true;
            }
        }
        return false;
    }


    private void getIndustry(CustomGroup customGroup, ArrayList<GetNewTradeResponse.Trade> industryTrades) {
        if (isEmpty(industryTrades)) return;

        final ScrollView goTopScrollView = (ScrollView) findViewById(R.id.go_top_scrollview);

        ArrayList<PrimaryIndustries> mList = new ArrayList<>();
        for (int i = 0; i < industryTrades.size(); i++) {
            // Each primary keeps its list index as id, its trade ID and its sub-industries, with
            // "全部" first when setIndustriesList inserted it.
            mList.add(new PrimaryIndustries(i, industryTrades.get(i).tradeName, 100, industryTrades.get(i).tradeID, getCurrentSecondaryIndustry(industryTrades, i)));
        }
        customGroup.initData(mList);

        customGroup.setCustomViewClickListener(new CustomAboveView.CustomAboveViewClickListener() {
            @Override
            public void onSingleClicked(PrimaryIndustries item, int id) {
                dispatchSingle(item, id);

                // Scrolls the page back to the top when the clicked primary has sub-industries.
                if (item.getChildList().size() > 0) {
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
        if (child == null) return;
        // trade_one holds one filter value: a sub-industry's ID replaces any primary ID stored
        // before.
        SearchModule.getInstance().trade_one = child.getTradeIDTwo();
        selectedSecondaryIndustryName = selectedIndustriesName + "-" + child.getName();
        SpannableString spannableString = new SpannableString("(已选：" + selectedSecondaryIndustryName + ")");
        int length = spannableString.length();
        // Colours from index 4, just past the four characters "(已选：", up to before the closing
        // ")". For "(已选：医药医疗-全部)" the length is 12, so the span [4, 11) covers "医药医疗-全部".
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.bondblack)), 4, length - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_selected_industries_name.setText(spannableString);
    }

    public void dispatchSingle(PrimaryIndustries tag, int id) {
        if (tag == null) return;
        // id comes from CustomGroup. When it differs from the tag's own id, both stored names are
        // dropped and, further down, trade_one is set to this primary's ID. When they match, the
        // earlier sub-industry label is shown again and trade_one is left as it was.
        if (tag.getId() != id) {
            selectedIndustriesName = "";
            selectedSecondaryIndustryName = "";
        }
        selectedIndustriesName = tag.getTradeName();


        SpannableString spannableString = new SpannableString("(已选：" + selectedIndustriesName + "-全部)");
        int length = spannableString.length();
        spannableString.setSpan(new ForegroundColorSpan(Color.BLACK), 4, length - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        if (tag.getId() == id) {
            if (!isEmpty(selectedSecondaryIndustryName)) {
                SpannableString spannableString2 = new SpannableString("(已选：" + selectedSecondaryIndustryName + ")");
                int length2 = spannableString2.length();
                spannableString2.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.black)), 4, length2 - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tv_selected_industries_name.setText(spannableString2);
            } else {
                // The "不限" entry shows "(单选)" instead of a selection label.
                if ("不限".equals(tag.getTradeName())) {
                    tv_selected_industries_name.setText("(单选)");
                } else {
                    tv_selected_industries_name.setText(spannableString);
                }
            }
        } else {
            if ("不限".equals(tag.getTradeName())) {
                tv_selected_industries_name.setText("(单选)");
            } else {
                tv_selected_industries_name.setText(spannableString);
            }
            // For "不限" this stores its empty trade ID, which clears the industry filter.
            SearchModule.getInstance().trade_one = tag.getTradeID();
        }
    }


    /**
     * Never returns null: a null list, an out-of-range index or a null tradeTwoList gives an empty
     * list. Each SecondaryIndustry takes its position in tradeTwoList as id.
     */
    private ArrayList<SecondaryIndustry> getCurrentSecondaryIndustry(ArrayList<GetNewTradeResponse.Trade> list, int id) {
        ArrayList<SecondaryIndustry> mList = new ArrayList<SecondaryIndustry>();
        if (null != list && list.size() > id && list.get(id).tradeTwoList != null) {
            int size = list.get(id).tradeTwoList.size();
            for (int i = 0; i < size; i++) {
                mList.add(new SecondaryIndustry(i, list.get(id).tradeTwoList.get(i).tradeNameTwo, list.get(id).tradeTwoList.get(i).tradeIDTwo));
            }
        }
        return mList;
    }

}
