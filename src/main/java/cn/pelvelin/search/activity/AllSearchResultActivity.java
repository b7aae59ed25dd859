/*
 * Shows one search across four result lists (projects, partners, investors, activities) as tabs
 * over a pager, with a filter drawer on the right. All state is shared through the SearchModule
 * singleton. Its is_from value picks which list comes first, and each tab switch writes a page
 * code into search_pager (1 partner, 2 project, 3 investor, 4 activity) and then re-runs that
 * fragment's onResume. Typing keeps all_search_key in step with the edit box, and submitting from
 * the button or the keyboard saves the key and refreshes all four lists. initListener uses views
 * found in initComp, so initComp must run first. onDestroy empties the shared keyword and filters.
 */
package cn.pelvelin.search.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;

import cn.com.cninfo.ssxh.R;
import cn.pelvelin.NActivity;
import cn.pelvelin.NFragment;
import cn.pelvelin.home.my.comp.ContainsEmojiEditText;
import cn.pelvelin.module.SearchModule;
import cn.pelvelin.search.adapter.AllSearchResultAdapter;
import cn.pelvelin.search.fragment.MainMenuRightFragment;
import cn.pelvelin.search.fragment.OrgSearchResultFragment;
import cn.pelvelin.search.fragment.ProjectSearchResultFragment;
import cn.pelvelin.search.fragment.RoadShowSearchResultFragment;
import cn.pelvelin.search.fragment.ScinsparkResultFragment;
import cn.pelvelin.search.view.NoScrollViewPager;
import cn.pelvelin.topfragment.widget.TopFragmentPagerSlidingTabStrip;
import cn.pelvelin.util.ConstantUtil;
import cn.pelvelin.util.SensorsUtils;

import com.gyf.immersionbar.ImmersionBar;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class AllSearchResultActivity extends NActivity {
    private LinearLayout mytitlebar_left_button;
    private ContainsEmojiEditText et_allsearch_history;
    private RelativeLayout right_buttonall_search_result;

    private Toolbar toolbar;

    private RelativeLayout rl_edittext_all_search_result;
    private DrawerLayout drawer;

    private TopFragmentPagerSlidingTabStrip tabs;
    private NoScrollViewPager pager;
    private AllSearchResultAdapter adapter;
    /**
     * The three title arrays must line up, position by position, with the fragment order built in
     * initComp for the same is_from value; for example, titles_roa pairs with roa, pro, scinspark,
     * org.
     */
    private final String[] titles = {"项目", "合作方", "投资人", "活动"};
    private final String[] titles_org = {"投资人", "项目", "合作方", "活动"};
    private final String[] titles_roa = {"活动", "项目", "合作方", "投资人"};

    private ImageView iv_allsearch_result_delect;

    private ProjectSearchResultFragment pro;
    private ScinsparkResultFragment scinspark;
    private OrgSearchResultFragment org;
    private RoadShowSearchResultFragment roa;
    private List<NFragment> NFragmentlist;
    private MainMenuRightFragment rightMenuFragment;

    /**
     * These two action strings form the receiver's whole filter: a broadcast carrying either one
     * opens or closes the right drawer.
     */
    public static final String OPENRIGHTMENU = "OpenRightMenu";
    public static final String CLOSERIGHTMENU = "closeRightMenu";

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        setContentView(R.layout.activity_all_search_result);
        // Uses a full-screen layout with a light gray status bar and dark status icons; titleBar
        // keeps the ll_all_search_result view clear of the status bar.
        ImmersionBar.with(this)
                .fullScreen(true)
                .statusBarColor(R.color.light_item_gray)
                .titleBar(R.id.ll_all_search_result)
                .statusBarDarkFont(true)
                .init();

        // The receiver is registered here and unregistered in onDestroy, and the two calls must
        // stay paired.
        registerAllSearchResultBoradcastReceiver();
    }

    @Override
    protected void initComp() {
        mytitlebar_left_button = (LinearLayout) findViewById(R.id.mytitlebar_left_button);
        mytitlebar_left_button.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // finish() does not return early, so the click is still tracked after the screen
                // is asked to close.
                AllSearchResultActivity.this.finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(arg0);
            }
        });

        rl_edittext_all_search_result = (RelativeLayout) findViewById(R.id.rl_edittext_all_search_result);

        et_allsearch_history = (ContainsEmojiEditText) findViewById(R.id.et_allsearch_history);
        right_buttonall_search_result = (RelativeLayout) findViewById(R.id.right_buttonall_search_result);


        toolbar = (Toolbar) findViewById(R.id.toolbar_all_search_result);
        // 设置actionbar替代toolbar作用
        setSupportActionBar(toolbar);


        drawer = (DrawerLayout) findViewById(R.id.drawer_fragment_project_search_result);
        //右面的抽屉不能由手势直接打开，用代码打开
        drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, Gravity.RIGHT);
        rightMenuFragment = (MainMenuRightFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_rightmenu);

        iv_allsearch_result_delect = (ImageView) findViewById(R.id.iv_allsearch_result_delect);
        // Restores a keyword left in the singleton and shows the clear icon only when there is
        // one. The TextWatcher is only attached in initListener, so this setText does not feed
        // back into all_search_key.
        if (!isEmpty(SearchModule.getInstance().all_search_key)) {
            et_allsearch_history.setText(SearchModule.getInstance().all_search_key);
            iv_allsearch_result_delect.setVisibility(View.VISIBLE);
        } else {
            iv_allsearch_result_delect.setVisibility(View.GONE);
        }

        tabs = (TopFragmentPagerSlidingTabStrip) findViewById(R.id.tabs_all_search_result);
        tabs.setIndicatorColor(Color.parseColor("#0055cc"));
        tabs.setIndicatorHeight(14);
        tabs.setTabPaddingLeftRight(15);
        tabs.setUnderlineColor(Color.parseColor("#ffffff"));
        tabs.setDividerColor(Color.parseColor("#ffffff"));
        tabs.setTextColor(Color.parseColor("#f2f2f2"));
        tabs.setTextSize(18);

        pager = (NoScrollViewPager) findViewById(R.id.pager_all_search_result);

        // Maps the selected tab position to a fragment through the same order used at 467-487, so
        // changing one order without the other mismatches tabs and pages. For example, with
        // is_from "3", position 2 is scinspark, which tracks "search-partner" and sets
        // search_pager to 1.
        tabs.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int arg0) {
                // Lets the custom strip restyle the newly selected tab before the page is
                // reloaded.
                AllSearchResultActivity.this.tabs.PageChangenotifyDataSetChanged(arg0);
                // is_from must be non-null here, because equals is called on it.
                if (SearchModule.getInstance().is_from.equals("4")) {

                    if (arg0 == 0) {
                        //埋点
                        try {
                            // A JSONException from tracking is only printed, so a tracking failure
                            // never stops the page switch that follows.
                            SensorsUtils.track(4, ConstantUtil.SENSORS_URL + "search-activity");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // search_pager is written before onResume is called directly, so the
                        // fragment's reload already sees the new page code.
                        SearchModule.getInstance().search_pager = 4;
                        AllSearchResultActivity.this.roa.onResume();
                    } else if (arg0 == 1) {
                        //埋点
                        try {
                            SensorsUtils.track(4, ConstantUtil.SENSORS_URL + "search-project");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        SearchModule.getInstance().search_pager = 2;
                        AllSearchResultActivity.this.pro.onResume();
                    } else if (arg0 == 2) {
                        //埋点
                        try {
                            SensorsUtils.track(4, ConstantUtil.SENSORS_URL + "search-partner");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        SearchModule.getInstance().search_pager = 1;
                        AllSearchResultActivity.this.scinspark.onResume();
                    } else if (arg0 == 3) {
                        //埋点
                        try {
                            SensorsUtils.track(4, ConstantUtil.SENSORS_URL + "search-investor");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        SearchModule.getInstance().search_pager = 3;
                        AllSearchResultActivity.this.org.onResume();

                    }
                } else if (SearchModule.getInstance().is_from.equals("3")) {

                    if (arg0 == 0) {
                        //埋点
                        try {
                            SensorsUtils.track(4, ConstantUtil.SENSORS_URL + "search-investor");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        SearchModule.getInstance().search_pager = 3;
                        AllSearchResultActivity.this.org.onResume();
                    } else if (arg0 == 1) {
                        //埋点
                        try {
                            SensorsUtils.track(4, ConstantUtil.SENSORS_URL + "search-project");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        SearchModule.getInstance().search_pager = 2;
                        AllSearchResultActivity.this.pro.onResume();
                    } else if (arg0 == 2) {
                        //埋点
                        try {
                            SensorsUtils.track(4, ConstantUtil.SENSORS_URL + "search-partner");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        SearchModule.getInstance().search_pager = 1;
                        AllSearchResultActivity.this.scinspark.onResume();
                    } else if (arg0 == 3) {
                        //埋点
                        try {
                            SensorsUtils.track(4, ConstantUtil.SENSORS_URL + "search-activity");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        SearchModule.getInstance().search_pager = 4;
                        AllSearchResultActivity.this.roa.onResume();

                    }
                } else {
                    if (arg0 == 0) {
                        //埋点
                        try {
                            SensorsUtils.track(4, ConstantUtil.SENSORS_URL + "search-project");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        SearchModule.getInstance().search_pager = 2;
                        AllSearchResultActivity.this.pro.onResume();
                    } else if (arg0 == 1) {
                        //埋点
                        try {
                            SensorsUtils.track(4, ConstantUtil.SENSORS_URL + "search-partner");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        SearchModule.getInstance().search_pager = 1;
                        AllSearchResultActivity.this.scinspark.onResume();
                    } else if (arg0 == 2) {
                        //埋点
                        try {
                            SensorsUtils.track(4, ConstantUtil.SENSORS_URL + "search-investor");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        SearchModule.getInstance().search_pager = 3;
                        AllSearchResultActivity.this.org.onResume();
                    } else if (arg0 == 3) {
                        //埋点
                        try {
                            SensorsUtils.track(4, ConstantUtil.SENSORS_URL + "search-activity");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        SearchModule.getInstance().search_pager = 4;
                        AllSearchResultActivity.this.roa.onResume();

                    }
                }
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });


        // The fragments are created here, before tabs.setViewPager runs, so the page listener
        // above never reaches a null fragment field.
        pro = new ProjectSearchResultFragment();
        scinspark = new ScinsparkResultFragment();
        org = new OrgSearchResultFragment();
        roa = new RoadShowSearchResultFragment();
        NFragmentlist = new ArrayList<NFragment>();
        // search_pager is preset to the code of the first tab, since the pager opens on position
        // 0.
        if (SearchModule.getInstance().is_from.equals("4")) {//活动的
            SearchModule.getInstance().search_pager = 4;
            NFragmentlist.add(roa);
            NFragmentlist.add(pro);
            NFragmentlist.add(scinspark);
            NFragmentlist.add(org);
            this.adapter = new AllSearchResultAdapter(getSupportFragmentManager(), NFragmentlist, titles_roa);
        } else if (SearchModule.getInstance().is_from.equals("3")) {//投资人
            SearchModule.getInstance().search_pager = 3;
            NFragmentlist.add(org);
            NFragmentlist.add(pro);
            NFragmentlist.add(scinspark);
            NFragmentlist.add(roa);
            this.adapter = new AllSearchResultAdapter(getSupportFragmentManager(), NFragmentlist, titles_org);
        } else {
            SearchModule.getInstance().search_pager = 2;
            NFragmentlist.add(pro);
            NFragmentlist.add(scinspark);
            NFragmentlist.add(org);
            NFragmentlist.add(roa);
            this.adapter = new AllSearchResultAdapter(getSupportFragmentManager(), NFragmentlist, titles);
        }
        pager.setAdapter(adapter);

        // Converts 4 dp to pixels for the current screen; at a density of 2.0 that is 8 px, and
        // the cast drops any fraction.
        final int pageMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());
        pager.setPageMargin(pageMargin);
        // A limit of 4 reaches past all three other pages, so none of the four fragments is torn
        // down while the user switches tabs.
        pager.setOffscreenPageLimit(4);
        tabs.setViewPager(pager);
        // Opens on the first tab, whose code was already written to search_pager above.
        pager.setCurrentItem(0);

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {
        right_buttonall_search_result.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // The button reads the keyword from the singleton, which the TextWatcher updates
                // on every edit, rather than from the edit box.
                if (!isEmpty(SearchModule.getInstance().all_search_key)) {
                    // The key is saved first; then all four lists refresh, not just the visible
                    // one, so every tab shows results for the same keyword.
                    saveSearchkey(SearchModule.getInstance().all_search_key);
                    AllSearchResultActivity.this.pro.listcomp.doRefersh();
                    AllSearchResultActivity.this.scinspark.listcomp.doRefersh();
                    AllSearchResultActivity.this.org.listcomp.doRefersh();
                    AllSearchResultActivity.this.roa.listcomp.doRefersh();
                } else {
                    toast("请输入搜索关键字");
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        et_allsearch_history.setOnEditorActionListener((v, actionId, event) -> {
            // Reacts to the soft keyboard's search action or to an Enter key event; every other
            // action returns false so default handling still applies.
            if (actionId == EditorInfo.IME_ACTION_SEARCH || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                // 软键盘的搜索键可能不带按键事件
                if (event == null || event.getAction() == KeyEvent.ACTION_UP) {
                    // Reads the box directly, so the search uses exactly what is shown, even if
                    // the watcher has not yet run.
                    SearchModule.getInstance().all_search_key = AllSearchResultActivity.this.et_allsearch_history.getText().toString();
                    if (!isEmpty(SearchModule.getInstance().all_search_key)) {
                        saveSearchkey(SearchModule.getInstance().all_search_key);
                        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
                        AllSearchResultActivity.this.pro.listcomp.doRefersh();
                        AllSearchResultActivity.this.scinspark.listcomp.doRefersh();
                        AllSearchResultActivity.this.org.listcomp.doRefersh();
                        AllSearchResultActivity.this.roa.listcomp.doRefersh();
                        // Both outcomes return true, so the editor never handles the key a second
                        // time itself.
                        return true;
                    } else {
                        toast("请输入搜索关键字");
                        return true;
                    }
                }
                return true;
            }
            return false;
        });
        // The three callbacks together leave the clear icon visible exactly when the text is
        // non-empty. Typing "a" into an empty box hides it in beforeTextChanged (count 0) and then
        // shows it in afterTextChanged (length 1). Deleting the last character hides it in
        // onTextChanged (count 0), and the length of 0 keeps it hidden.
        TextWatcher textWatcher = new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                if (count <= 0) {
                    iv_allsearch_result_delect.setVisibility(View.GONE);
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                if (count <= 0) {
                    iv_allsearch_result_delect.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0) {
                    iv_allsearch_result_delect.setVisibility(View.VISIBLE);
                }
                // Every edit, clearing included, is written to the shared keyword, so the button
                // path and the other screens see the box's current text.
                SearchModule.getInstance().all_search_key = s.toString();
            }
        };
        et_allsearch_history.addTextChangedListener(textWatcher);
        iv_allsearch_result_delect.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Clearing through setText fires the watcher, which sets all_search_key to "" and
                // hides this icon.
                et_allsearch_history.setText("");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // 为抽屉设置视图监听事件（若不处理可不用设置）
        drawer.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerStateChanged(int arg0) {
            }

            @Override
            public void onDrawerSlide(View drawerView, float arg0) {
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                // Opening and closing the drawer are only reported for tracking; no search state
                // changes here.
                SensorsDataAutoTrackHelper.trackDrawerOpened(drawerView);
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                SensorsDataAutoTrackHelper.trackDrawerClosed(drawerView);
            }
        });
    }

    @Override
    protected void onDestroy() {
        // The keyword and filter values are reset so the next search screen starts empty. Only the
        // fields listed are cleared, so seaarch_trades and seaarch_prolab keep their contents.
        super.onDestroy();
        unRegisterAllSearchResultBoradcastReceiver();

        SearchModule.getInstance().all_search_key = "";
        SearchModule.getInstance().seaarch_areRoadshow = "";
        SearchModule.getInstance().seaarch_projectFincNum = "";
        SearchModule.getInstance().seaarch_projectStage = "";
        SearchModule.getInstance().seaarch_areas = "";
        SearchModule.getInstance().seaarch_companyTrade = "";
        SearchModule.getInstance().seaarch_companyTradeTwo = "";
        SearchModule.getInstance().seaarch_projectLabelAll = "";
        SearchModule.getInstance().seaarch_projectLabel = "";
        SearchModule.getInstance().seaarch_tradeids.clear();
        SearchModule.getInstance().seaarch__projectLabels.clear();
    }

    private BroadcastReceiver mAllSearchResultReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context c, Intent i) {
            // The filter admits only the two drawer actions, so action is always one of them and
            // never null here.
            String action = i.getAction();

            if (action.equals(OPENRIGHTMENU)) {
                // The status bar turns transparent while the drawer is driven open, in place of
                // the light gray set in onCreate.
                ImmersionBar.with(AllSearchResultActivity.this)
                        .fullScreen(true)
                        .statusBarColor(R.color.transparent)
                        .titleBar(R.id.ll_all_search_result)
                        .statusBarDarkFont(true)
                        .init();
                OpenRightMenu();
            }

            if (action.equals(CLOSERIGHTMENU)) {
                //通知刷新
                sendBroadcast(new Intent("updata"));
                ImmersionBar.with(AllSearchResultActivity.this)
                        .fullScreen(true)
                        .statusBarColor(R.color.transparent)
                        .titleBar(R.id.ll_all_search_result)
                        .statusBarDarkFont(true)
                        .init();
                closeRightMenu();
            }
        }
    };

    public void OpenRightMenu() {
        // getNewTrade runs before both opening and closing, so its effect comes before the drawer
        // moves either way.
        getNewTrade();
        // Opens from the end edge, which in a left-to-right layout is the same right-hand drawer
        // locked closed in initComp.
        drawer.openDrawer(Gravity.END);
    }

    public void closeRightMenu() {
        getNewTrade();
        drawer.closeDrawer(Gravity.END);
    }

    public void registerAllSearchResultBoradcastReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(OPENRIGHTMENU);
        filter.addAction(CLOSERIGHTMENU);
        // Registration happens once in onCreate, and this registration is what lets the two drawer
        // actions reach mAllSearchResultReceiver.
        getActivity().registerReceiver(mAllSearchResultReceiver, filter);
    }

    public void unRegisterAllSearchResultBoradcastReceiver() {
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered, so this must run only once for each registration.
        if (mAllSearchResultReceiver != null) {
            unregisterReceiver(mAllSearchResultReceiver);
        }
    }
}
