/*
 * Runs the second step of an investor identity form. It collects industry, domestic region,
 * overseas region, investment stage, fund amount and foreign-currency answers, and submits them in
 * one authentication request together with other values already held by RegistarModule. Most
 * answers are kept as comma-joined strings on the RegistarModule singleton, and industry picker
 * state is kept on OrgModule. Listeners and bottom dialogs write those strings, and onResume calls
 * setUserData to rebuild the page from them, so answers survive trips to the screens this page
 * opens. The Next button checks the answers in a fixed order, then invtpersnAuth runs commit,
 * builds the request and, when the response code is "1", opens the pending screen and closes this
 * one.
 */
package cn.pelvelin.registar;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatRadioButton;

import cn.com.draberex.BasicActivity;
import cn.com.draberex.net.IBasicAsyncTask;
import cn.com.draberex.tools.Lg;
import cn.com.draberex.tools.SystemInfo;
import cn.com.cninfo.ssxh.R;
import cn.syvavik.service.request.InvtpersnAuthRequest;
import cn.syvavik.service.response.LoginResponse;
import cn.syvavik.service.service.InvtpersnAuthService;
import cn.pelvelin.NActivity;
import cn.pelvelin.bottomdialog.BottomDialog;
import cn.pelvelin.database.bean.ChinaCity;
import cn.pelvelin.database.bean.CitySelect;
import cn.pelvelin.database.bean.Stage;
import cn.pelvelin.home.my.NewInvestmentfieldActivity;
import cn.pelvelin.home.my.comp.ContainsEmojiEditText;
import cn.pelvelin.home.my.widget.MyGridView;
import cn.pelvelin.home.my.widget.TagGridView;
import cn.pelvelin.module.LoginMoudle;
import cn.pelvelin.module.OrgModule;
import cn.pelvelin.module.RegistarModule;
import cn.pelvelin.registar.adapter.AreaCheckAdapter;
import cn.pelvelin.registar.adapter.ChinaCityFirstTagAdapter;
import cn.pelvelin.registar.adapter.CityTagAdapter;
import cn.pelvelin.registar.adapter.Continents1Adapter;
import cn.pelvelin.registar.adapter.Country1Adapter;
import cn.pelvelin.registar.adapter.OaFirstTagAdapter;
import cn.pelvelin.registar.adapter.PopStageAdapter;
import cn.pelvelin.util.FileUtil;
import cn.pelvelin.util.HasMapUtils;
import cn.pelvelin.util.PopUtils;
import cn.pelvelin.util.StringUtils;

import com.google.android.material.checkbox.MaterialCheckBox;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * The activity's own fields hold views, the two amount bounds and the overseas selection; every
 * other answer is read from and written to the RegistarModule and OrgModule singletons, so changes
 * made in one place are seen by the next setUserData pass.
 */
public class OrgAttestationSecondActivity extends NActivity {
    private LinearLayout mytitlebar_left_button;
    private TextView mytitlebar_title;
    private TextView experense_orgattestation_second;
    private TextView invcase_orgattestation_second;
    private TextView tv_trade_orgattestation_second;
    private ImageView btn_trade_orgattestation_second;
    private MyGridView gv_trade_orgattestation_second;
    private ImageView btn_area_orgattestation_second;
    private TextView tv_area_orgattestation_second;
    private ImageView btn_country_orgattestation_second;
    private TextView tv_country_orgattestation_second;
    private MyGridView gv_country_orgattestation_second;
    private RelativeLayout stage_orgattestation_second_rl;
    private MyGridView gv_area_orgattestation_second;
    private TextView companylocal_orgattestation;
    private MaterialCheckBox rb_quota_orgattestation_second;
    private ContainsEmojiEditText et_quota_orgattestation_second_1;
    private ContainsEmojiEditText et_quota_orgattestation_second_2;
    private AppCompatRadioButton has_foreignCurrencyFunds;
    private AppCompatRadioButton not_foreignCurrencyFunds;
    private Button orgattestation_next;

    /**
     * Trimmed lower and upper amount bounds exactly as typed. Both are null until a text watcher,
     * the checkbox listener or setUserData assigns them, and both are "" while the unlimited box
     * is checked.
     */
    private String start, end;
    /**
     * Adapter for the industry tag grid. initGiveView replaces it with a new instance each time it
     * renders a non-empty selection.
     */
    private OaFirstTagAdapter adapter;
    /**
     * Adapter of the page's overseas grid, built over checklist in initComp. Any change to
     * checklist must be followed by adapter2.notifyDataSetChanged for the page grid to show it.
     */
    private ChinaCityFirstTagAdapter adapter2;
    /**
     * Selected overseas entries, shared by the page grid (adapter2) and the dialog grid
     * (popAdapter). In this class the field is only cleared and refilled, never replaced, so both
     * adapters always see the current selection. The dialog keeps it at five entries or fewer.
     */
    private ArrayList<ChinaCity.Entity> checklist = new ArrayList<>();
    /**
     * IDs already added during the dialog's rebuild of checklist. An ID that appears under more
     * than one continent is therefore added only once.
     */
    private LinkedHashSet<Integer> checklistid = new LinkedHashSet<>();
    private int countryPosition = 0;// 大洲列表默认选择的脚标
    /**
     * Position of the last tapped continent row, or -1 when no tap is pending. A 300 ms timer or a
     * second tap on the same row resets it together with countryTime.
     */
    private int countryNumber = -1;
    private long countryTime = 0;
    private int provincePosition = 0;
    private boolean canCheck = false;//最多只能选择5个境外投资偏好 特定标记
    /*境内*/
    private ArrayList<CitySelect> citylist;
    private PopupWindow popupWindow_stage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_orgattestation_second);
        initImmersionBar(true);
    }

    @Override
    protected void initComp() {
        mytitlebar_left_button = (LinearLayout) findViewById(R.id.mytitlebar_left_button);
        mytitlebar_title = findViewById(R.id.mytitlebar_title);
        mytitlebar_title.setText("身份认证");
        // Going back only finishes the activity. Answers already written to the singletons stay
        // there and are shown again the next time this page resumes.
        mytitlebar_left_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        experense_orgattestation_second = findViewById(R.id.experense_orgattestation_second);
        invcase_orgattestation_second = findViewById(R.id.invcase_orgattestation_second);
        tv_trade_orgattestation_second = findViewById(R.id.tv_trade_orgattestation_second);
        btn_trade_orgattestation_second = findViewById(R.id.btn_trade_orgattestation_second);
        gv_trade_orgattestation_second = findViewById(R.id.gv_trade_orgattestation_second);
        btn_area_orgattestation_second = findViewById(R.id.btn_area_orgattestation_second);
        tv_area_orgattestation_second = findViewById(R.id.tv_area_orgattestation_second);

        btn_country_orgattestation_second = findViewById(R.id.btn_country_orgattestation_second);
        tv_country_orgattestation_second = findViewById(R.id.tv_country_orgattestation_second);
        gv_country_orgattestation_second = findViewById(R.id.gv_country_orgattestation_second);
        stage_orgattestation_second_rl = findViewById(R.id.stage_orgattestation_second_rl);
        gv_area_orgattestation_second = findViewById(R.id.gv_area_orgattestation_second);

        companylocal_orgattestation = findViewById(R.id.companylocal_orgattestation);
        rb_quota_orgattestation_second = findViewById(R.id.rb_quota_orgattestation_second);
        et_quota_orgattestation_second_1 = findViewById(R.id.et_quota_orgattestation_second_1);
        et_quota_orgattestation_second_2 = findViewById(R.id.et_quota_orgattestation_second_2);
        has_foreignCurrencyFunds = findViewById(R.id.has_foreignCurrencyFunds);
        not_foreignCurrencyFunds = findViewById(R.id.not_foreignCurrencyFunds);
        orgattestation_next = findViewById(R.id.orgattestation_next);//下一步

        // adapter2 is bound once here. Every later change to checklist, from this page or the
        // dialog, reaches the page grid through this adapter.
        adapter2 = new ChinaCityFirstTagAdapter(this, checklist);
        gv_country_orgattestation_second.setAdapter(adapter2);
        gv_country_orgattestation_second.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                checklist.get(position).check = false;
                checklist.remove(position);
                // invtAreaEnId is rebuilt from the remaining checked entries in list order, e.g.
                // remaining IDs 12 and 40 give "12,40", and removing the last one leaves "".
                RegistarModule.getInstance().invtAreaEnId = "";
                for (int i = 0; i < checklist.size(); i++) {
                    if (checklist.get(i).check) {
                        if (!isEmpty(RegistarModule.getInstance().invtAreaEnId)) {
                            RegistarModule.getInstance().invtAreaEnId = RegistarModule.getInstance().invtAreaEnId + "," + checklist.get(i).ID;
                        } else {
                            RegistarModule.getInstance().invtAreaEnId = "" + checklist.get(i).ID;
                        }
                    }
                }

                adapter2.notifyDataSetChanged();
                // With no overseas selection left, the placeholder text replaces the grid;
                // otherwise the grid is shown.
                if (checklist.size() == 0) {
                    tv_country_orgattestation_second.setVisibility(View.VISIBLE);
                    gv_country_orgattestation_second.setVisibility(View.GONE);
                } else {
                    tv_country_orgattestation_second.setVisibility(View.GONE);
                    gv_country_orgattestation_second.setVisibility(View.VISIBLE);
                }
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });

    }

    @Override
    protected void initData() {
        getNewTrade2();
    }

    @Override
    protected void initListener() {

        stage_orgattestation_second_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the stage picker. Its confirm writes invtpersnStage and invtpersnStage_id
                // together.
                popstageWin(stage_orgattestation_second_rl);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        experense_orgattestation_second.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // onResume shows RegistarModule.descri on this label whenever that value is set.
                pushActivity(ExperenseOrgattestationActivity.class);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        invcase_orgattestation_second.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // onResume shows RegistarModule.invtpersnCase on this label whenever that value is
                // set.
                pushActivity(InvcaseOrgattestationActivity.class);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        btn_trade_orgattestation_second.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Custom labels are reset to an empty list before the industry picker opens. An
                // existing code map is passed through HasMapUtils.getCuslabList; otherwise an
                // empty map is put in place.
                OrgModule.getInstance().numTrade = new ArrayList<>();
                if (!isEmpty(OrgModule.getInstance().entity.tradeNoTwoMap)) {
                    HasMapUtils.getCuslabList();
                } else {
                    OrgModule.getInstance().entity.tradeNoTwoMap = new HashMap<>();
                }
                pushActivity(NewInvestmentfieldActivity.class);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        btn_area_orgattestation_second.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popareaWin(btn_area_orgattestation_second);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        btn_country_orgattestation_second.setOnClickListener(new View.OnClickListener() {// btn_country_orgattestation_second点击展开更多
            @Override
            public void onClick(View v) {
                popcountryWin(btn_country_orgattestation_second);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        rb_quota_orgattestation_second.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checking "unlimited" clears both amount fields. Each setText("") fires that
                // field's watcher synchronously, and both watchers also end on "unlimited" because
                // a bound is now empty.
                if (isChecked) {
                    RegistarModule.getInstance().amountFund = "unlimited";
                    et_quota_orgattestation_second_1.setText("");
                    et_quota_orgattestation_second_2.setText("");
                    start = "";
                    end = "";
                } else {
                    // Unchecking reads the current fields. amountFund becomes a range only when
                    // both bounds are filled; otherwise it keeps its previous value until a
                    // watcher runs.
                    start = et_quota_orgattestation_second_1.getText().toString().trim();
                    end = et_quota_orgattestation_second_2.getText().toString().trim();
                    if (!isEmpty(start) && !isEmpty(end)) {
                        RegistarModule.getInstance().amountFund = start + "-" + end;
                    }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
            }
        });
        // Touching a bound field unchecks "unlimited". Returning false leaves the event
        // unconsumed, so the EditText still gains focus and places its cursor.
        et_quota_orgattestation_second_1.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                rb_quota_orgattestation_second.setChecked(false);
                return false;
            }
        });
        et_quota_orgattestation_second_2.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                rb_quota_orgattestation_second.setChecked(false);
                return false;
            }
        });
        et_quota_orgattestation_second_1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit recomputes amountFund from both bounds: "100" and "500" give
                // "100-500", and an empty bound gives "unlimited".
                start = s.toString().trim();
                if (!isEmpty(start) && !isEmpty(end)) {
                    RegistarModule.getInstance().amountFund = start + "-" + end;
                } else {
                    RegistarModule.getInstance().amountFund = "unlimited";
                }
            }
        });
        et_quota_orgattestation_second_2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Mirrors the lower-bound watcher, with end taken from this field.
                end = s.toString().trim();
                if (!isEmpty(start) && !isEmpty(end)) {
                    RegistarModule.getInstance().amountFund = start + "-" + end;
                } else {
                    RegistarModule.getInstance().amountFund = "unlimited";
                }
            }
        });
        // The two radios write opposite codes. When the selection moves from "has" to "not", the
        // two callbacks in either order both leave "2", and moving back leaves "1", so their order
        // does not matter.
        has_foreignCurrencyFunds.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    RegistarModule.getInstance().foreignCurrencyFunds = "1";
                } else {
                    RegistarModule.getInstance().foreignCurrencyFunds = "2";
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
            }
        });
        // Checked means "2" and unchecked means "1", the reverse of has_foreignCurrencyFunds.
        not_foreignCurrencyFunds.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    RegistarModule.getInstance().foreignCurrencyFunds = "2";
                } else {
                    RegistarModule.getInstance().foreignCurrencyFunds = "1";
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
            }
        });

        orgattestation_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Required answers are checked in this order, and only the first missing one gets
                // a toast. The overseas selection, invtAreaEnId, is not required.
                if (isEmpty(RegistarModule.getInstance().tradeNoTwo)) {
                    toast("行业偏好不能为空");
                } else if (isEmpty(RegistarModule.getInstance().invtArea)) {
                    toast("地区偏好不能为空");
                } else if (isEmpty(RegistarModule.getInstance().invtpersnStage)) {
                    toast("投资阶段不能为空");
                } else {
                    // Stage names can be restored without their ids. The ids are then rebuilt from
                    // the names in the same order, so "种子期,成长期" maps each name through
                    // StringUtils.chageIdStage and joins the results with commas.
                    if (isEmpty(RegistarModule.getInstance().invtpersnStage_id)) {
                        if (!isEmpty(RegistarModule.getInstance().invtpersnStage)) {
                            // Arrays.asList gives a fixed-size list, so the single-name case
                            // builds its list in the ArrayList instead.
                            List<String> list = new ArrayList<>();
                            if (RegistarModule.getInstance().invtpersnStage.contains(",")) {
                                list = Arrays.asList(RegistarModule.getInstance().invtpersnStage.split(","));
                            } else {
                                list.add(RegistarModule.getInstance().invtpersnStage);
                            }
                            String invtpersnStage_id = "";
                            for (int i = 0; i < list.size(); i++) {
                                if (!isEmpty(invtpersnStage_id)) {
                                    invtpersnStage_id = invtpersnStage_id + "," + StringUtils.chageIdStage(list.get(i));
                                } else {
                                    invtpersnStage_id = StringUtils.chageIdStage(list.get(i));
                                }
                            }
                            RegistarModule.getInstance().invtpersnStage_id = invtpersnStage_id;
                        }
                    }
                    // A range is required unless "unlimited" is checked. Both bounds are parsed as
                    // int, and the upper bound must be strictly greater, so "100" and "100" is
                    // rejected just like "500" and "100".
                    if (!rb_quota_orgattestation_second.isChecked()) {
                        if (!isEmpty(start) && !isEmpty(end)) {
                            try {
                                if (Integer.parseInt(end) <= Integer.parseInt(start)) {
                                    toast("上限数值不能小于或等于下限数值");
                                    // The analytics call is repeated before each early return, so
                                    // every click is tracked once whichever path ends it.
                                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                    return;
                                }
                                // The parse runs first, so text that is not an int, such as
                                // 3000000000, goes to the catch, is logged and ends the click
                                // without a toast. This check therefore only sees text that
                                // parsed, such as values with leading zeros.
                                if (start.length() > 10 || end.length() > 10) {
                                    toast("数值长度超出限制");
                                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                    return;
                                }
                            } catch (NumberFormatException e) {
                                Lg.print("Exception", e.getMessage());
                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                return;
                            }
                        } else {
                            toast("不能输入空数值");
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            return;
                        }
                    }
                    // amountFund is set by the watchers or the checkbox, and foreignCurrencyFunds
                    // by the radios; only when both are present does submission start.
                    if (isEmpty(RegistarModule.getInstance().amountFund)) {
                        toast("投资金额不能为空");
                    } else if (isEmpty(RegistarModule.getInstance().foreignCurrencyFunds)) {
                        toast("是否有外币基金不能为空");
                    } else {
                        checkInfo();
                    }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    private void checkInfo() {
        // Submission always goes through invtpersnAuth, which may stop early to ask for a
        // permission.
        invtpersnAuth();
    }


    private void popstageWin(View view) {
        // Shows a bottom sheet inflated from the stage layout. The tag given here is the one
        // PopUtils.dismiss uses to close it from the cancel and confirm buttons.
        BottomDialog.create(getSupportFragmentManager()).setViewListener(new BottomDialog.ViewListener() {
            @Override
            public void bindView(View v) {
                initpopstageWin(v);
            }
        }).setLayoutRes(R.layout.pop_stage_orgattestation_second)
                .setDimAmount(0.1f)            //设置灰色度
                .setTag("popstageWinBottomDialog")     //设置tag
                .show();
    }

    /**
     * Builds the six fixed stages with ids 1 to 6 in list order, marks those whose names appear in
     * invtpersnStage, and wires cancel and confirm. Matching is by name, so a name missing from
     * the list is dropped on the next confirm.
     */
    private void initpopstageWin(View rootView) {
        TextView title_pop_confirm = (TextView) rootView.findViewById(R.id.title_pop_confirm);
        TextView title_pop_title = (TextView) rootView.findViewById(R.id.title_pop_title);
        Button title_pop_cancel = (Button) rootView.findViewById(R.id.title_pop_cancel);
        title_pop_title.setText("选择投资阶段");
        title_pop_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PopUtils.dismiss(OrgAttestationSecondActivity.this, "popstageWinBottomDialog");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        ListView lv_pop_stage_orgattestation_second = (ListView) rootView.findViewById(R.id.lv_pop_stage_orgattestation_second);
        PopStageAdapter popStageAdapter = null;
        final ArrayList<Stage> oafieldpojos = new ArrayList<>();
        oafieldpojos.add(new Stage(1, "不限", false));
        oafieldpojos.add(new Stage(2, "种子期", false));
        oafieldpojos.add(new Stage(3, "初创期", false));
        oafieldpojos.add(new Stage(4, "成长期", false));
        oafieldpojos.add(new Stage(5, "扩张期", false));
        oafieldpojos.add(new Stage(6, "成熟期", false));
        // Preselection example: "种子期,成长期" checks the rows with ids 2 and 4.
        if (!isEmpty(RegistarModule.getInstance().invtpersnStage)) {
            List<String> list = new ArrayList<>();
            if (RegistarModule.getInstance().invtpersnStage.contains(",")) {
                list = Arrays.asList(RegistarModule.getInstance().invtpersnStage.split(","));
            } else {
                list.add(RegistarModule.getInstance().invtpersnStage);
            }
            for (int z = 0; z < oafieldpojos.size(); z++) {
                String name = oafieldpojos.get(z).name;
                for (int y = 0; y < list.size(); y++) {
                    if (name.equals(list.get(y))) {
                        oafieldpojos.get(z).checked = true;
                    }
                }
            }
        }
        // The adapter is given the same Stage objects that confirm later reads, so their checked
        // flags are the only channel between the list and the confirm button.
        popStageAdapter = new PopStageAdapter(this, oafieldpojos);
        lv_pop_stage_orgattestation_second.setAdapter(popStageAdapter);
        title_pop_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ids and names are rebuilt together from the checked rows in list order. Checking
                // 种子期 and 成长期 gives ids "2,4" and names "种子期,成长期". If nothing is checked, the ids
                // and invtpersnStage both become empty.
                RegistarModule.getInstance().invtpersnStage_id = "";
                RegistarModule.getInstance().invtpersnStage = "";
                for (int i = 0; i < oafieldpojos.size(); i++) {
                    if (oafieldpojos.get(i).checked) {
                        if (!isEmpty(RegistarModule.getInstance().invtpersnStage_id)) {
                            RegistarModule.getInstance().invtpersnStage_id = RegistarModule.getInstance().invtpersnStage_id + "," + oafieldpojos.get(i).id;
                            RegistarModule.getInstance().invtpersnStage = RegistarModule.getInstance().invtpersnStage + "," + oafieldpojos.get(i).name;
                        } else {
                            RegistarModule.getInstance().invtpersnStage_id = oafieldpojos.get(i).id + "";
                            RegistarModule.getInstance().invtpersnStage = oafieldpojos.get(i).name;
                        }
                    }
                }
                // Shows the joined names. With nothing checked the label becomes empty, and Next
                // then stops at the stage check.
                companylocal_orgattestation.setText(RegistarModule.getInstance().invtpersnStage.trim());
                PopUtils.dismiss(OrgAttestationSecondActivity.this, "popstageWinBottomDialog");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }


    /**
     * Rebuilds every section of the page from the singletons, and is called on each resume. Each
     * section runs only when its stored string is non-empty, so an empty answer leaves that part
     * of the page as it is.
     */
    private void setUserData() {
        // Without both codes and names, the picker state becomes an empty map and an empty list.
        if (isEmpty(RegistarModule.getInstance().tradeNoTwo) || isEmpty(RegistarModule.getInstance().tradeNoTwoName)) {
            OrgModule.getInstance().entity.tradeNoTwoMap = new HashMap<>();
            OrgModule.getInstance().tradeListMap_select = new ArrayList();
        } else {
            if (!isEmpty(RegistarModule.getInstance().tradeNoTwo)) {
                HasMapUtils.getCuslabList();
            }
            // Codes and names are paired by index into a fresh map: "a1,b2" with "Food,Tech" gives
            // {a1=Food, b2=Tech}. If only one of the two strings contains a comma, both whole
            // strings are stored as a single pair.
            RegistarModule.getInstance().tradeNoTwoMap = new HashMap<>();
            if (RegistarModule.getInstance().tradeNoTwo.contains(",") && RegistarModule.getInstance().tradeNoTwoName.contains(",")) {
                List<String> newlist = Arrays.asList(RegistarModule.getInstance().tradeNoTwo.split(","));
                List<String> newlist2 = Arrays.asList(RegistarModule.getInstance().tradeNoTwoName.split(","));
                RegistarModule.getInstance().tradeNoTwoMap.clear();
                if (!isEmpty(newlist) && !isEmpty(newlist2)) {
                    if (newlist.size() > 0 && newlist2.size() > 0) {
                        for (int i = 0; i < newlist.size(); i++) {
                            RegistarModule.getInstance().tradeNoTwoMap.put(newlist.get(i), newlist2.get(i));
                        }
                    }
                }
            } else {
                RegistarModule.getInstance().tradeNoTwoMap.clear();
                RegistarModule.getInstance().tradeNoTwoMap.put(RegistarModule.getInstance().tradeNoTwo, RegistarModule.getInstance().tradeNoTwoName);
            }
            // The same map becomes the picker's map, and the selected list is derived from it for
            // the tag grid.
            OrgModule.getInstance().entity.tradeNoTwoMap = RegistarModule.getInstance().tradeNoTwoMap;
            OrgModule.getInstance().tradeListMap_select = HasMapUtils.getMapList(RegistarModule.getInstance().tradeNoTwoMap);
            OrgModule.getInstance().tradeListMap_select = OrgModule.getInstance().tradeListMap_select;
            // The id list is rebuilt from the key of the entry HasMapUtils.getMapiterator returns
            // for each selected map, in list order.
            if (OrgModule.getInstance().tradeListMap_select.size() > 0) {
                OrgModule.getInstance().tradeListMap_select_id.clear();
                for (int i = 0; i < OrgModule.getInstance().tradeListMap_select.size(); i++) {
                    Map.Entry<String, String> entry2 = HasMapUtils.getMapiterator(OrgModule.getInstance().tradeListMap_select.get(i));
                    String key1 = entry2.getKey();
                    OrgModule.getInstance().tradeListMap_select_id.add(key1);
                }
            }
            // Renders the industry grid from tradeListMap_select, which was just rebuilt.
            initGiveView();
        }
        // Restores domestic regions by name. Several names are matched against the full city list
        // and collected in the file's order, not the stored order; a lone "不限" gets a synthetic
        // checked entry, and any other lone name is matched the same way.
        if (!isEmpty(RegistarModule.getInstance().invtArea)) {
            List<String> list = new ArrayList<>();
            citylist = new ArrayList<>();
            if (RegistarModule.getInstance().invtArea.contains(",")) {
                list = Arrays.asList(RegistarModule.getInstance().invtArea.split(","));
                // Example: stored "上海,北京" with 北京 listed before 上海 in the file gives citylist [北京,
                // 上海], and initGiveView1 then rewrites invtArea as "北京,上海". A name not found in
                // the file is dropped.
                ArrayList<CitySelect> cityagainst = FileUtil.CitySelect(this);
                for (int z = 0; z < cityagainst.size(); z++) {
                    String name = cityagainst.get(z).name;
                    for (int y = 0; y < list.size(); y++) {
                        if (list.get(y).equals(name)) {
                            cityagainst.get(z).checked = true;
                            citylist.add(cityagainst.get(z));
                        }
                    }
                }
            } else {
                list.add(RegistarModule.getInstance().invtArea);
                if ("不限".equals(RegistarModule.getInstance().invtArea)) {
                    citylist.add(new CitySelect("1", "不限", true));
                } else {
                    ArrayList<CitySelect> cityagainst = FileUtil.CitySelect(this);
                    for (int z = 0; z < cityagainst.size(); z++) {
                        String name = cityagainst.get(z).name;
                        for (int y = 0; y < list.size(); y++) {
                            if (list.get(y).equals(name)) {
                                cityagainst.get(z).checked = true;
                                citylist.add(cityagainst.get(z));
                            }
                        }
                    }
                }

            }
            // citylist here holds only checked entries, so initGiveView1 shows each of them and
            // re-derives invtArea from them.
            initGiveView1(citylist);
        }
        // Restores the overseas selection by comparing each stored ID, as text, with every entity
        // from FileUtil.onlycontinents. checklist is cleared and refilled in file order with
        // entities marked as checked.
        if (!isEmpty(RegistarModule.getInstance().invtAreaEnId)) {
            List<String> list = new ArrayList<>();
            if (RegistarModule.getInstance().invtAreaEnId.contains(",")) {
                list = Arrays.asList(RegistarModule.getInstance().invtAreaEnId.split(","));
            } else {
                list.add(RegistarModule.getInstance().invtAreaEnId);
            }
            checklist.clear();
            ArrayList<ChinaCity.Entity> allcountry = FileUtil.onlycontinents(this);
            for (int z = 0; z < allcountry.size(); z++) {
                String id = allcountry.get(z).ID + "";
                for (int y = 0; y < list.size(); y++) {
                    if (id.equals(list.get(y))) {
                        allcountry.get(z).check = true;
                        checklist.add(allcountry.get(z));
                    }
                }
            }
            if (checklist.size() == 0) {
                tv_country_orgattestation_second.setVisibility(View.VISIBLE);
                gv_country_orgattestation_second.setVisibility(View.GONE);
            } else {
                tv_country_orgattestation_second.setVisibility(View.GONE);
                gv_country_orgattestation_second.setVisibility(View.VISIBLE);
            }
            // Only the page adapter is notified; the dialog builds its own state each time it
            // opens.
            adapter2.notifyDataSetChanged();
        }
        if (!isEmpty(RegistarModule.getInstance().invtpersnStage)) {
            companylocal_orgattestation.setText(RegistarModule.getInstance().invtpersnStage);
        }
        // "unlimited" only ticks the box, whose listener then clears both fields. Any other value
        // is split on "-", e.g. "100-500" into "100" and "500".
        if (!isEmpty(RegistarModule.getInstance().amountFund)) {
            if ("unlimited".equals(RegistarModule.getInstance().amountFund)) {
                rb_quota_orgattestation_second.setChecked(true);
            } else {
                List<String> list = Arrays.asList(RegistarModule.getInstance().amountFund.split("-"));
                // Both bounds are assigned before setText, so the first field's watcher already
                // sees the stored end and writes "100-500" instead of "unlimited".
                start = list.get(0);
                end = list.get(1);
                rb_quota_orgattestation_second.setChecked(false);
                et_quota_orgattestation_second_1.setText(start);
                et_quota_orgattestation_second_2.setText(end);
            }
        }
        // Only the codes "1" and "2" move the radios; any other stored value leaves them as they
        // are.
        if (!isEmpty(RegistarModule.getInstance().foreignCurrencyFunds)) {
            if ("1".equals(RegistarModule.getInstance().foreignCurrencyFunds)) {
                has_foreignCurrencyFunds.setChecked(true);
                not_foreignCurrencyFunds.setChecked(false);
            } else if ("2".equals(RegistarModule.getInstance().foreignCurrencyFunds)) {
                has_foreignCurrencyFunds.setChecked(false);
                not_foreignCurrencyFunds.setChecked(true);
            }
        }
    }

    /**
     * Runs on first show and whenever a pushed screen returns, which is how values edited on other
     * screens reach this page.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (!isEmpty(RegistarModule.getInstance().descri)) {
            experense_orgattestation_second.setText(RegistarModule.getInstance().descri);
        }
        if (!isEmpty(RegistarModule.getInstance().invtpersnCase)) {
            invcase_orgattestation_second.setText(RegistarModule.getInstance().invtpersnCase);
        }
        // A non-empty code string left on OrgModule's entity takes priority over the one in
        // RegistarModule before the page is rebuilt.
        if (!isEmpty(OrgModule.getInstance().entity.tradeNoTwo)) {
            RegistarModule.getInstance().tradeNoTwo = OrgModule.getInstance().entity.tradeNoTwo;
        }
        setUserData();
    }

    /*境外偏好弹出框*/
    private void popcountryWin(ImageView btn_country_orgattestation_second) {
        // Same bottom-sheet pattern as the stage picker, under its own tag.
        BottomDialog.create(getSupportFragmentManager()).setViewListener(new BottomDialog.ViewListener() {
            @Override
            public void bindView(View v) {
                initpopcountryWin(v);
            }
        }).setLayoutRes(R.layout.pop_country_orgattestation_second)
                .setDimAmount(0.1f)            //设置灰色度
                .setTag("popcountryWinBottomDialog")     //设置tag
                .show();
    }

    /**
     * Builds a two-pane overseas picker: a continent list on the left, that continent's countries
     * on the right and a grid of the current picks below. Each time the dialog is bound, it loads
     * a fresh continent tree and marks it from invtAreaEnId. Picks edit checklist immediately, and
     * confirm writes invtAreaEnId.
     */
    private void initpopcountryWin(View rootView) {
        TextView title_pop_confirm = (TextView) rootView.findViewById(R.id.title_pop_confirm);
        TextView title_pop_title = (TextView) rootView.findViewById(R.id.title_pop_title);
        Button title_pop_cancel = (Button) rootView.findViewById(R.id.title_pop_cancel);
        title_pop_title.setText("请选择境外偏好");
        title_pop_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PopUtils.dismiss(OrgAttestationSecondActivity.this, "popcountryWinBottomDialog");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        title_pop_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm joins the IDs of the checked entries in checklist order, e.g. "12,40".
                // An empty checklist clears invtAreaEnId and shows the placeholder.
                if (checklist.size() > 0) {
                    RegistarModule.getInstance().invtAreaEnId = "";
                    for (int i = 0; i < checklist.size(); i++) {
                        if (checklist.get(i).check) {
                            if (!isEmpty(RegistarModule.getInstance().invtAreaEnId)) {
                                RegistarModule.getInstance().invtAreaEnId = RegistarModule.getInstance().invtAreaEnId + "," + checklist.get(i).ID;
                            } else {
                                RegistarModule.getInstance().invtAreaEnId = "" + checklist.get(i).ID;
                            }
                        }
                    }
                    adapter2.notifyDataSetChanged();
                    // adapter2 stays the adapter the page grid was given in initComp, so
                    // re-attaching it keeps the page grid and later notify calls on adapter2
                    // working on the same adapter. Both adapters wrap the one checklist.
                    gv_country_orgattestation_second.setAdapter(adapter2);
                    tv_country_orgattestation_second.setVisibility(View.GONE);
                    gv_country_orgattestation_second.setVisibility(View.VISIBLE);
                } else {
                    RegistarModule.getInstance().invtAreaEnId = "";
                    tv_country_orgattestation_second.setVisibility(View.VISIBLE);
                    gv_country_orgattestation_second.setVisibility(View.GONE);
                }
                PopUtils.dismiss(OrgAttestationSecondActivity.this, "popcountryWinBottomDialog");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        MyGridView gv_pop_layout = (MyGridView) rootView.findViewById(R.id.gv_pop_layout);
        TextView tv_pop_layout = (TextView) rootView.findViewById(R.id.tv_pop_layout);
        // This adapter wraps the same checklist, so removals made in either grid show up in both
        // after each adapter is notified.
        final ChinaCityFirstTagAdapter popAdapter = new ChinaCityFirstTagAdapter(this, checklist);
        ArrayList<ChinaCity> continents = FileUtil.allcontinents(this);
        // Every entity whose ID is stored is marked, including each copy of an ID that appears
        // under several continents.
        if (!isEmpty(RegistarModule.getInstance().invtAreaEnId)) {
            List<String> list = new ArrayList<>();
            if (RegistarModule.getInstance().invtAreaEnId.contains(",")) {
                list = Arrays.asList(RegistarModule.getInstance().invtAreaEnId.split(","));
            } else {
                list.add(RegistarModule.getInstance().invtAreaEnId);
            }
            for (int i = 0; i < continents.size(); i++) {
                ArrayList<ChinaCity.Entity> entity = continents.get(i).entity;
                for (int j = 0; j < entity.size(); j++) {
                    String id = entity.get(j).ID + "";
                    for (int c = 0; c < list.size(); c++) {
                        if (id.equals(list.get(c))) {
                            entity.get(j).check = true;
                        }
                    }
                }
            }

        }

        ListView country_1 = (ListView) rootView.findViewById(R.id.country_1);
        // Backing list of the right pane. It is refilled in place when a continent is tapped,
        // because country2Adapter holds this exact list object. It starts with the first
        // continent's entries.
        final ArrayList<ChinaCity.Entity> continent = new ArrayList<>();
        continent.addAll(continents.get(0).entity);
        ListView country_2 = (ListView) rootView.findViewById(R.id.country_2);
        final Country1Adapter country2Adapter = new Country1Adapter(this, continent, 1);
        country_2.setAdapter(country2Adapter);

        country2Adapter.setOnItemClickListener(new Country1Adapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

                // The toggle is applied to every entity with the same ID across all continents, so
                // the rebuild below sees each ID in one consistent state.
                int Id = continent.get(position).ID;
                if (continent.get(position).check) {
                    continent.get(position).check = false;
                    for (int i = 0; i < continents.size(); i++) {
                        ArrayList<ChinaCity.Entity> entity = continents.get(i).entity;
                        for (int j = 0; j < entity.size(); j++) {
                            if (entity.get(j).ID == Id) {
                                entity.get(j).check = false;
                            }
                        }
                    }
                } else {
                    // A new pick is refused while five are selected; the toast is shown and
                    // nothing changes.
                    if (checklist.size() >= 5) {
                        toast("最多只能选择5个境外投资偏好");
                        return;
                    }
                    continent.get(position).check = true;
                    for (int i = 0; i < continents.size(); i++) {
                        ArrayList<ChinaCity.Entity> entity = continents.get(i).entity;
                        for (int j = 0; j < entity.size(); j++) {
                            if (entity.get(j).ID == Id) {
                                entity.get(j).check = true;
                            }
                        }
                    }
                }
                // checklist is rebuilt from the whole tree in continent order, not in tap order.
                // checklistid skips repeated IDs and the size test caps the list at five.
                checklist.clear();
                checklistid.clear();
                for (int i = 0; i < continents.size(); i++) {
                    ArrayList<ChinaCity.Entity> entity = continents.get(i).entity;
                    for (int j = 0; j < entity.size(); j++) {
                        int ID = entity.get(j).ID;
                        if (!checklistid.contains(ID) && entity.get(j).check) {
                            if (checklist.size() < 5) {
                                checklistid.add(entity.get(j).ID);
                                checklist.add(entity.get(j));
                            } else {
                                toast("最多只能选择5个境外投资偏好");
                            }
                        }
                    }
                }
                // The label shows the count, e.g. "(3)". When the list is empty, it shows the
                // prompt and the picks grid is hidden.
                if (checklist.size() > 0) {
                    if (checklist.size() == 5) {
                        canCheck = true;
                    }
                    tv_pop_layout.setText(Html.fromHtml("已选境外投资偏好   <font color = \"#0055cc\">(" + checklist.size() + ")</font>"));
                    gv_pop_layout.setVisibility(View.VISIBLE);
                    popAdapter.notifyDataSetChanged();
                    adapter2.notifyDataSetChanged();
                } else {
                    tv_pop_layout.setText("请选境外投资偏好");
                    gv_pop_layout.setVisibility(View.GONE);
                }
            }
        });

        // The dialog grid has its own adapter over the shared checklist, and adapter2 stays with
        // the page grid. Removals from the page grid at initComp and from this dialog grid
        // therefore edit the same list.
        gv_pop_layout.setAdapter(popAdapter);
        // The picks grid is hidden while nothing is selected, so the count label is the only thing
        // shown.
        if (checklist.size() == 0) {
            gv_pop_layout.setVisibility(View.GONE);
        } else {
            gv_pop_layout.setVisibility(View.VISIBLE);
        }
        tv_pop_layout.setText(Html.fromHtml("已选境外投资偏好   <font color = \"#0055cc\">(" + checklist.size() + ")</font>"));
        gv_pop_layout.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The ID is read before the entry is removed, because remove shifts later
                // positions. Its flag is then cleared everywhere in the tree so the right pane no
                // longer shows it as checked.
                int Id = checklist.get(i).ID;
                for (int j = 0; j < continents.size(); j++) {
                    ArrayList<ChinaCity.Entity> entity = continents.get(j).entity;
                    for (int k = 0; k < entity.size(); k++) {
                        if (entity.get(k).ID == Id) {
                            entity.get(k).check = false;
                        }
                    }
                }
                country2Adapter.notifyDataSetChanged();
                checklist.get(i).check = false;
                checklist.remove(i);
                popAdapter.notifyDataSetChanged();
                adapter2.notifyDataSetChanged();
                tv_pop_layout.setText(Html.fromHtml("已选境外投资偏好   <font color = \"#0055cc\">(" + checklist.size() + ")</font>"));
                // With the last pick removed, the prompt returns and the page grid gives way to
                // its placeholder, even while the dialog is still open.
                if (checklist.size() == 0) {
                    tv_pop_layout.setText("请选境外投资偏好");
                    tv_country_orgattestation_second.setVisibility(View.VISIBLE);
                    gv_country_orgattestation_second.setVisibility(View.GONE);
                } else {
                    tv_country_orgattestation_second.setVisibility(View.GONE);
                    gv_country_orgattestation_second.setVisibility(View.VISIBLE);
                }
                SensorsDataAutoTrackHelper.trackListView(adapterView, view, i);
            }
        });
        // The left list preselects countryPosition without a notify, before the adapter is
        // attached.
        Continents1Adapter adapter = new Continents1Adapter(this, continents, 0);
        adapter.setSelectedPositionNoNotify(countryPosition, continents);
        country_1.setAdapter(adapter);
        adapter.setOnItemClickListener(new Continents1Adapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The first tap on a row stores that row and its time; a timer on a background
                // thread clears both after 300 ms. A second tap on the same row within that window
                // only clears them. Either way the right pane is reloaded.
                if (countryNumber != position) {
                    countryNumber = position;
                    countryTime = System.currentTimeMillis();
                    Timer timer = new Timer();
                    TimerTask task = new TimerTask() {

                        @Override
                        public void run() {
                            countryNumber = -1;
                            countryTime = 0;
                        }

                    };
                    timer.schedule(task, 300);
                } else {
                    long currtime = System.currentTimeMillis();
                    long countryTime_lish = countryTime;
                    countryNumber = -1;
                    countryTime = 0;
                }
                // The right pane takes the tapped continent's entities, resets its selected
                // position to 0 and scrolls to the top.
                continent.clear();
                continent.addAll(continents.get(position).entity);
                country2Adapter.notifyDataSetChanged();
                country2Adapter.setSelectedPositionNoNotify(0, continents.get(position).entity);
                country_2.smoothScrollToPosition(0);
            }
        });
    }

    /*境内版本省份弹出框*/
    private void popareaWin(ImageView btn_city_orgattestation) {
        // Same bottom-sheet pattern, for domestic regions.
        BottomDialog.create(getSupportFragmentManager()).setViewListener(new BottomDialog.ViewListener() {
            @Override
            public void bindView(View v) {
                initpopareaWin(v);
            }
        }).setLayoutRes(R.layout.pop_area_orgattestation_second)
                .setDimAmount(0.1f)            //设置灰色度
                .setTag("popareaWinBottomDialog")     //设置tag
                .show();
    }

    /**
     * Loads the full city list each time the dialog is bound and marks names found in invtArea.
     * Because the list is local, cancel discards edits. Confirm makes it the new citylist, checked
     * and unchecked entries alike, and initGiveView1 derives invtArea from it.
     */
    private void initpopareaWin(View rootView) {
        TextView title_pop_confirm = (TextView) rootView.findViewById(R.id.title_pop_confirm);
        TextView title_pop_title = (TextView) rootView.findViewById(R.id.title_pop_title);
        Button title_pop_cancel = (Button) rootView.findViewById(R.id.title_pop_cancel);
        title_pop_title.setText("请选择境内偏好");
        title_pop_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PopUtils.dismiss(OrgAttestationSecondActivity.this, "popareaWinBottomDialog");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        final ArrayList<CitySelect> cityagainst = FileUtil.CitySelect(this);
        title_pop_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                citylist = cityagainst;
                initGiveView1(citylist);
                PopUtils.dismiss(OrgAttestationSecondActivity.this, "popareaWinBottomDialog");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        TagGridView tg_area_orgattestation_second = (TagGridView) rootView.findViewById(R.id.tg_area_orgattestation_second);
        List<String> list = new ArrayList<>();
        if (!isEmpty(RegistarModule.getInstance().invtArea)) {
            if (RegistarModule.getInstance().invtArea.contains(",")) {
                list = Arrays.asList(RegistarModule.getInstance().invtArea.split(","));
            } else {
                list.add(RegistarModule.getInstance().invtArea);
            }
        }
        // Matching is by name. A stored name with no matching city stays unmarked and disappears
        // from invtArea after the next confirm.
        if (list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                for (int j = 0; j < cityagainst.size(); j++) {
                    if (cityagainst.get(j).name.equals(list.get(i))) {
                        cityagainst.get(j).checked = true;
                    }
                }
            }
        }
        CityTagAdapter cityTagAdapter = new CityTagAdapter(this, cityagainst);
        tg_area_orgattestation_second.setAdapter(cityTagAdapter);
    }

    /**
     * 行业偏好
     */
    private void commit() {
        String numString = "", tradeString, numNames = "", tradeNames = "";
        ArrayList<HashMap<String, String>> tradeListMap_select = OrgModule.getInstance().tradeListMap_select;
        ArrayList<HashMap<String, String>> numTrade = OrgModule.getInstance().numTrade;
        if (!isEmpty(tradeListMap_select) && tradeListMap_select.size() > 0) {
            tradeString = "";
            tradeNames = "";
            for (int j = 0; j < tradeListMap_select.size(); j++) {
                HashMap<String, String> hashMap = tradeListMap_select.get(j);
                // Each selected item is a map read through the entry HasMapUtils.getMapiterator
                // returns. Key and value are appended with a trailing comma, e.g. {a=X},{b=Y}
                // gives "a,b," and "X,Y,".
                Map.Entry<String, String> entry = HasMapUtils.getMapiterator(hashMap);
                String key = entry.getKey();
                tradeString = tradeString + key + ",";
                String value = entry.getValue();
                tradeNames = tradeNames + value + ",";
            }
        } else {
            tradeString = "";
        }
        if (!isEmpty(numTrade) && numTrade.size() > 0) {
            numString = "";
            numNames = "";
            for (int j = 0; j < numTrade.size(); j++) {
                HashMap<String, String> hashMap = numTrade.get(j);
                Map.Entry<String, String> entry = HasMapUtils.getMapiterator(hashMap);
                String key = entry.getKey();
                numString = numString + key + ",";
                String value = entry.getValue();
                numNames = numNames + value + ",";
            }
        }
        if (!isEmpty(tradeString)) {
            // The final comma is cut off and every space is removed, so "a, b," becomes "a,b". A
            // name such as "New Energy" becomes "NewEnergy".
            OrgModule.getInstance().entity.tradeNoTwo = tradeString.substring(0, tradeString.length() - 1).replace(" ", "");
            if (getIntentFlag("flag", "SetNewTradeState")) {
                OrgModule.getInstance().SetNewTradeState_keys = OrgModule.getInstance().entity.tradeNoTwo;
            }
        } else {
            OrgModule.getInstance().entity.tradeNoTwo = "";
        }
        if (!isEmpty(numString)) {
            OrgModule.getInstance().entity.customLableID = numString.substring(0, numString.length() - 1).replace(" ", "");
            if (getIntentFlag("flag", "SetNewTradeState")) {
                OrgModule.getInstance().SetNewTradeState_customLableID = OrgModule.getInstance().entity.customLableID;
            }
        } else {
            OrgModule.getInstance().entity.customLableID = "";
        }
        if (!isEmpty(numNames)) {
            numNames = numNames.substring(0, numNames.length() - 1).replace(" ", "");
        }
        if (!isEmpty(tradeNames)) {
            tradeNames = tradeNames.substring(0, tradeNames.length() - 1).replace(" ", "");
        }
        // Names are rewritten only after a change was recorded: industry names first, then custom
        // names, e.g. "X,Y" and "Z" give "X,Y,Z". Without isHasChange, tradeNoTwoName keeps its
        // old value.
        if (OrgModule.getInstance().isHasChange) {
            if (getIntentFlag("flag", "SetNewTradeState")) {
                OrgModule.getInstance().isHasChange_SetNewTradeState = true;
            }
            if (!isEmpty(tradeNames) && !isEmpty(numNames)) {
                RegistarModule.getInstance().tradeNoTwoName = tradeNames + "," + numNames;
            } else if (!isEmpty(tradeNames)) {
                RegistarModule.getInstance().tradeNoTwoName = tradeNames;
            } else if (!isEmpty(numNames)) {
                RegistarModule.getInstance().tradeNoTwoName = numNames;
            }
        }
    }

    /**
     * Renders the industry tag grid with a new adapter. Tapping a tag removes that code from both
     * selected lists, clears it in the picker, recomputes the code and name strings through
     * getCheck, copies the codes into RegistarModule and re-renders. A null list leaves the grid
     * untouched.
     */
    private void initGiveView() {
        if (!isEmpty(OrgModule.getInstance().tradeListMap_select)) {//行业偏好
            if (OrgModule.getInstance().tradeListMap_select.size() > 0) {
                gv_trade_orgattestation_second.setVisibility(View.VISIBLE);
                tv_trade_orgattestation_second.setVisibility(View.GONE);
                adapter = new OaFirstTagAdapter(OrgAttestationSecondActivity.this, OrgModule.getInstance().tradeListMap_select, true);
                gv_trade_orgattestation_second.setAdapter(adapter);
                gv_trade_orgattestation_second.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        OrgModule.getInstance().isHasChange = true;
                        Map.Entry<String, String> entry2 = HasMapUtils.getMapiterator(OrgModule.getInstance().tradeListMap_select.get(position));
                        String key = entry2.getKey();
                        HasMapUtils.removeDuplicate(OrgModule.getInstance().tradeListMap_select, key);
                        HasMapUtils.removeDuplicate_s(OrgModule.getInstance().tradeListMap_select_id, key);
                        HasMapUtils.setBeTrade(key, false);
                        getCheck();
                        // The codes getCheck just wrote to OrgModule's entity are copied into
                        // RegistarModule, so Next and the request see the reduced selection.
                        RegistarModule.getInstance().tradeNoTwo = OrgModule.getInstance().entity.tradeNoTwo + "";
                        initGiveView();
                        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                    }
                });
                adapter.notifyDataSetChanged();
            } else {
                gv_trade_orgattestation_second.setVisibility(View.GONE);
                tv_trade_orgattestation_second.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Derives invtArea from the checked entries of the given list in list order, e.g. checked 北京
     * and 上海 give "北京,上海". It shows them in a grid, and tapping a tag edits the same CitySelect
     * objects that citylist holds.
     */
    private void initGiveView1(ArrayList<CitySelect> citylist) {
        int c = 0;
        // This local list shadows the overseas field of the same name. The grid adapter holds it,
        // and the click handler clears and refills it in place.
        ArrayList<CitySelect> checklist = new ArrayList<>();
        RegistarModule.getInstance().invtArea = "";
        for (int i = 0; i < citylist.size(); i++) {
            if (citylist.get(i).checked) {
                c++;
                checklist.add(citylist.get(i));
                if (!isEmpty(RegistarModule.getInstance().invtArea)) {
                    RegistarModule.getInstance().invtArea = RegistarModule.getInstance().invtArea + "," + citylist.get(i).name;
                } else {
                    RegistarModule.getInstance().invtArea = citylist.get(i).name;
                }
            }
        }
        if (c > 0) {
            gv_area_orgattestation_second.setVisibility(View.VISIBLE);
            tv_area_orgattestation_second.setVisibility(View.GONE);
            AreaCheckAdapter adapter = new AreaCheckAdapter(this, checklist);
            gv_area_orgattestation_second.setAdapter(adapter);
            gv_area_orgattestation_second.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    // Checking "不限" unchecks every other city in citylist; checking any other city
                    // unchecks the first entry of citylist. Unchecking just clears the flag.
                    if ("不限".equals(checklist.get(i).name)) {
                        if (checklist.get(i).checked) {
                            checklist.get(i).checked = false;
                        } else {
                            checklist.get(i).checked = true;
                            for (int x = 0; x < citylist.size(); x++) {
                                if (!"不限".equals(citylist.get(x).name)) {
                                    citylist.get(x).checked = false;
                                }
                            }
                        }
                    } else {
                        if (checklist.get(i).checked) {
                            checklist.get(i).checked = false;
                        } else {
                            checklist.get(i).checked = true;
                            citylist.get(0).checked = false;
                        }
                    }
                    // The grid list and invtArea are rebuilt from citylist after each tap. With
                    // [北京, 上海] shown, tapping 上海 leaves [北京] and "北京", and an unchecked tag drops
                    // out of the grid.
                    checklist.clear();
                    RegistarModule.getInstance().invtArea = "";
                    for (int j = 0; j < citylist.size(); j++) {
                        if (citylist.get(j).checked) {
                            checklist.add(citylist.get(j));
                            if (!isEmpty(RegistarModule.getInstance().invtArea)) {
                                RegistarModule.getInstance().invtArea = RegistarModule.getInstance().invtArea + "," + citylist.get(j).name;
                            } else {
                                RegistarModule.getInstance().invtArea = citylist.get(j).name;
                            }
                        }
                    }
                    if (checklist.size() > 0) {
                        // 名称以逗号连接，末尾没有多余的分隔符
                        RegistarModule.getInstance().invtArea = RegistarModule.getInstance().invtArea.trim();
                        gv_area_orgattestation_second.setVisibility(View.VISIBLE);
                        tv_area_orgattestation_second.setVisibility(View.GONE);
                    } else {
                        gv_area_orgattestation_second.setVisibility(View.GONE);
                        tv_area_orgattestation_second.setVisibility(View.VISIBLE);
                    }
                    adapter.notifyDataSetChanged();
                    SensorsDataAutoTrackHelper.trackListView(adapterView, view, i);
                }
            });
        } else {
            gv_area_orgattestation_second.setVisibility(View.GONE);
            tv_area_orgattestation_second.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Sends the authentication request. With no IMEI stored yet, it only asks for the phone
     * permission; the callback stores the IMEI, and the method returns without sending, so the
     * user has to tap Next again.
     */
    private void invtpersnAuth() {
        if (isEmpty(LoginMoudle.getInstance().imei)) {
            checkPermission(new BasicActivity.CheckPermListener() {
                @Override
                public void superPermission() {
                    LoginMoudle.getInstance().imei = SystemInfo.fetch_phoneimei(OrgAttestationSecondActivity.this);
                }
            }, R.string.REQUEST_CALL_PERMISSION, "android.permission.CALL_PHONE");
            return;
        }
        // When the registration flow has no uid, the uid from the login response is used instead.
        if (StringUtils.isEmpty(RegistarModule.getInstance().uid) && !StringUtils.isEmpty(LoginMoudle.getInstance().res.entity.uid)) {
            RegistarModule.getInstance().uid = LoginMoudle.getInstance().res.entity.uid;
        }
        // commit runs first so OrgModule's code strings and tradeNoTwoName match the picker state
        // before the request is built.
        commit();

        // Arguments are positional and read straight from the singletons. Image paths go through
        // StringUtils.getUrlpath, and the fixed "0" is passed as given.
        InvtpersnAuthRequest request = new InvtpersnAuthRequest(
                LoginMoudle.getInstance().imei,
                LoginMoudle.getInstance().sessionId,
                "0",
                StringUtils.getUrlpath(RegistarModule.getInstance().logoUrlPath),
                RegistarModule.getInstance().parseImgResponse.entity.name,
                RegistarModule.getInstance().parseImgResponse.entity.company,
                RegistarModule.getInstance().parseImgResponse.entity.email,
                RegistarModule.getInstance().parseImgResponse.entity.telephone,
                RegistarModule.getInstance().areaType,
                RegistarModule.getInstance().prov,
                RegistarModule.getInstance().city,
                RegistarModule.getInstance().companyType,
                RegistarModule.getInstance().companyTypeOther,
                RegistarModule.getInstance().position,
                RegistarModule.getInstance().duty,
                RegistarModule.getInstance().wxID,
                StringUtils.getUrlpath(RegistarModule.getInstance().uploadCardUrlPath),
                RegistarModule.getInstance().tradeNoTwo,
                RegistarModule.getInstance().invtArea,
                RegistarModule.getInstance().invtAreaEnId,
                RegistarModule.getInstance().invtpersnStage_id,
                RegistarModule.getInstance().amountFund,
                RegistarModule.getInstance().foreignCurrencyFunds,
                RegistarModule.getInstance().descri,
                RegistarModule.getInstance().invtpersnCase,
                RegistarModule.getInstance().uid

        );
        displayProgressBar();
        InvtpersnAuthService bs = new InvtpersnAuthService();
        // The service runs with the request in the background, and callback receives its result.
        // The progress bar is always hidden first, and a null result ends quietly.
        async(new IBasicAsyncTask() {
            @Override
            public void callback(Object result) {
                hiddenProgressBar();
                if (result == null) return;

                LoginResponse resp = (LoginResponse) result;
                if (!isEmpty(resp) && !isEmpty(resp.code)) {
                    // A response code of "1" is success: approvalStatus is stored, broadcasts with
                    // the actions "getData" and "finish" are sent, and this page is replaced by
                    // the pending screen. Any other code shows the server message or a fixed
                    // failure text, and an empty code shows nothing.
                    if ("1".equals(resp.code)) {
                        RegistarModule.getInstance().approvalStatus = resp.entity.approvalStatus;
                        sendBroadcast(new Intent("getData"));
                        sendBroadcast(new Intent("finish"));
                        pushActivity(OrgAttestationIngActivity.class);
                        finish();
                    } else {
                        if (!isEmpty(resp.message)) {
                            toast(resp.message);
                        } else {
                            toast("认证失败");
                        }
                    }
                }
            }
        }, request, bs);

    }

    /*获取已选的行业*/
    private void getCheck() {
        String numString = "", tradeString = "", numNames = "", tradeNames = "";
        ArrayList<HashMap<String, String>> tradeListMap_select = OrgModule.getInstance().tradeListMap_select;
        ArrayList<HashMap<String, String>> numTrade = OrgModule.getInstance().numTrade;
        if (!isEmpty(tradeListMap_select) && tradeListMap_select.size() > 0) {
            tradeString = "";
            tradeNames = "";
            for (int j = 0; j < tradeListMap_select.size(); j++) {
                HashMap<String, String> hashMap = tradeListMap_select.get(j);
                Map.Entry<String, String> entry = HasMapUtils.getMapiterator(hashMap);
                String key = entry.getKey();
                tradeString = tradeString + key + ",";
                String value = entry.getValue();
                tradeNames = tradeNames + value + ",";
            }
        }
        if (!isEmpty(numTrade) && numTrade.size() > 0) {
            numNames = "";
            numString = "";
            for (int j = 0; j < numTrade.size(); j++) {
                HashMap<String, String> hashMap = numTrade.get(j);
                Map.Entry<String, String> entry = HasMapUtils.getMapiterator(hashMap);
                String key = entry.getKey();
                numNames = numNames + key + ",";
                String value = entry.getValue();
                numString = numString + value + ",";
            }
        }
        if (!isEmpty(tradeString)) {
            OrgModule.getInstance().entity.tradeNoTwo = tradeString.substring(0, tradeString.length() - 1).replace(" ", "");
            if (getIntentFlag("flag", "SetNewTradeState")) {
                OrgModule.getInstance().SetNewTradeState_keys = OrgModule.getInstance().entity.tradeNoTwo;
            }
        } else {
            OrgModule.getInstance().entity.tradeNoTwo = "";
        }
        // The trailing comma is cut and spaces removed, so names "X,Y," become "X,Y".
        RegistarModule.getInstance().tradeNoTwoName = isEmpty(tradeNames) ? "" : tradeNames.substring(0, tradeNames.length() - 1).replace(" ", "");
    }
}
