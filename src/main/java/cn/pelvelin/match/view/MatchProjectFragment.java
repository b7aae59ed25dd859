/*
 * Shows six category pages in a ViewPager under a tab strip, plus a title bar and a pop-up for
 * choosing a sort order. initComp finds the views, styles the tabs, and builds the six child
 * fragments in a fixed order. The tab listener stores the selected index in ProjectModule and asks
 * pages 1 to 5 to load their data the first time each is selected. showPopSearch and initListener
 * rely on fields that initComp sets, so initComp has to run first. The pop-up's two choices
 * broadcast sort actions by name.
 */
package cn.pelvelin.match.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import cn.com.cninfo.ssxh.R;
import cn.pelvelin.NFragment;
import cn.pelvelin.match.adapter.MyPagerAdapter;
import cn.pelvelin.module.NewsModule;
import cn.pelvelin.module.ProjectModule;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

public class MatchProjectFragment extends NFragment {
    private PagerSlidingTabStrip tabs ;
    private ViewPager pager ;
    private List<NFragment> list;
    private MyPagerAdapter adapter;
    /**
     * Each of these fields has the same name as its class, so inside this class the bare name in
     * an expression means the field, while after new it still means the class.
     */
    private AdvancedFragment AdvancedFragment;
    private InternetFragment InternetFragment;
    private ElectronicinformationFragment ElectronicinformationFragment;
    private NewMaterialFragment NewMaterialFragment;
    private NewEnergyFragment NewEnergyFragment;
    private BiologicalMedicineFragment BiologicalMedicineFragment;
    /**
     * There is one flag for each of pages 1 to 5. A flag is set to true before loadData runs, so
     * choosing the same tab again does not load again. Nothing in this class resets them, and page
     * 0 has no flag.
     */
    private boolean load_1 = false;
    private boolean load_2 = false;
    private boolean load_3 = false;
    private boolean load_4 = false;
    private boolean load_5 = false;
    private LinearLayout mytitlebar_left_button;
    private RelativeLayout mytitlebar_right_button;
    private TextView mytitlebar_right_text;
    private ImageView mytitlebar_right_shape;
    private TextView mytitlebar_title;
    private LayoutInflater layoutInflater;
    private PopupWindow popWindow;
    private ImageView iv_match;
    private RelativeLayout rl_mytitlebar_title;
    private RelativeLayout rl_match;

    @Override
    protected int create() {
        return R.layout.fragment_match_project;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initComp() {
        mytitlebar_left_button = (LinearLayout) findViewById(R.id.mytitlebar_left_button);
        mytitlebar_right_button = (RelativeLayout) findViewById(R.id.mytitlebar_right_button);
        mytitlebar_right_text = (TextView) findViewById(R.id.mytitlebar_right_text);

        mytitlebar_title = (TextView) findViewById(R.id.mytitlebar_title);
        mytitlebar_right_shape = (ImageView) findViewById(R.id.mytitlebar_right_shape);
        mytitlebar_title.setText(getString(R.string.innovation_and_stactup_title));
        mytitlebar_left_button.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                popActivity();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // showPopSearch inflates the pop-up through this inflater, so calling it before initComp
        // would fail on a null field.
        layoutInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        iv_match = (ImageView) findViewById(R.id.iv_match);

        tabs = (PagerSlidingTabStrip) findViewById(R.id.tabs_match);

        tabs.setBackgroundColor(Color.parseColor("#ffffff"));
        tabs.setIndicatorColor(Color.parseColor("#0055cc"));
        tabs.setIndicatorHeight(7);
        tabs.setDividerColor(Color.parseColor("#ffffff"));
        tabs.setTextColor(Color.parseColor("#f2f2f2"));
        tabs.setTextSize(40);
        // This listener goes on the tab strip rather than on the pager.
        tabs.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                tabs.PageChangenotifyDataSetChanged(position);
                // The selected index is written to a shared singleton, so other code can read
                // which category is showing.
                ProjectModule.getInstance().Page = position ;
                /**
                 * 加载一次数据
                 */
                switch (position){
                    case 1:
                        if (!load_1){
                            load_1 = true ;
                            InternetFragment.loadData();
                        }
                        break;
                    case 2:
                        if (!load_2){
                            load_2 = true ;
                            ElectronicinformationFragment.loadData();
                        }
                        break;
                    case 3:
                        if (!load_3){
                            load_3 = true ;
                            NewMaterialFragment.loadData();
                        }
                        break;
                    case 4:
                        if (!load_4){
                            load_4 = true ;
                            NewEnergyFragment.loadData();
                        }
                        break;
                    case 5:
                        if (!load_5){
                            load_5 = true ;
                            BiologicalMedicineFragment.loadData();
                        }
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {

            }
        });

        pager = (ViewPager) findViewById(R.id.pager_match);
        AdvancedFragment = new AdvancedFragment();
        InternetFragment = new InternetFragment();
        ElectronicinformationFragment = new ElectronicinformationFragment();
        NewMaterialFragment = new NewMaterialFragment();
        NewEnergyFragment = new NewEnergyFragment();
        BiologicalMedicineFragment = new BiologicalMedicineFragment();
        // The order in which pages are added fixes each tab's index. The case numbers above and
        // setCurrentItem(5) below depend on it: index 1 is InternetFragment and index 5 is
        // BiologicalMedicineFragment.
        list = new ArrayList<NFragment>();
        list.add(AdvancedFragment);
        list.add(InternetFragment);
        list.add(ElectronicinformationFragment);
        list.add(NewMaterialFragment);
        list.add(NewEnergyFragment);
        list.add(BiologicalMedicineFragment);
        adapter = new MyPagerAdapter(getChildFragmentManager(), list);
        pager.setAdapter(adapter);
        // Converts 4 dp to pixels for the screen's density and truncates the result with the int
        // cast, e.g. density 2.0 gives 8 px and density 1.5 gives 6 px.
        int pageMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4,
                getResources().getDisplayMetrics());
        pager.setPageMargin(pageMargin);
        // With six pages, a limit of 6 is at least the five neighbours any page can have, so every
        // child fragment stays alive once it is created and is not destroyed when the user swipes
        // away.
        pager.setOffscreenPageLimit(6);
        // The strip is bound only after the adapter is set, so it can read the page count and
        // titles from the pager.
        tabs.setViewPager(pager);

        rl_match = (RelativeLayout) findViewById(R.id.rl_match);
    }
    @Override
    protected void initListener() {
        // rl_match is found in initComp, so this listener needs initComp to have run already.
        rl_match.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Index 5 is the sixth and last page, BiologicalMedicineFragment, given the order
                // the list was built in.
                pager.setCurrentItem(5);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    public void showPopSearch(View v) {
        // The pop-up is built only on the first call and then reused. Because the views and
        // listeners are kept, the highlighted sort choice carries over between openings.
        if (popWindow == null) {
            View contentView = layoutInflater.inflate(
                    R.layout.pop_match_votesort, null);
            popWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, true);
            final LinearLayout numLayout = (LinearLayout) contentView.findViewById(R.id.ll_pop_match_votesort_num);
            final LinearLayout timeLayout = (LinearLayout) contentView.findViewById(R.id.ll_pop_match_votesort_time);
            final TextView num_t = (TextView) contentView.findViewById(R.id.tv_pop_match_votesort_num);
            final TextView time_t = (TextView) contentView.findViewById(R.id.tv_pop_match_votesort_time);
            final ImageView num_i = (ImageView) contentView.findViewById(R.id.iv_pop_match_votesort_num);
            final ImageView time_i = (ImageView) contentView.findViewById(R.id.iv_pop_match_votesort_time);

            // When the pop-up is first built, the time option is shown as selected and the number
            // option is not, though no broadcast is sent yet.
            num_i.setImageResource(R.drawable.icon_match_votesort_num);
            time_i.setImageResource(R.drawable.icon_match_votesort_time_sl);
            time_t.setTextColor(Color.parseColor("#0055cc"));
            num_t.setTextColor(Color.parseColor("#383838"));

            timeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    num_i.setImageResource(R.drawable.icon_match_votesort_num);
                    time_i.setImageResource(R.drawable.icon_match_votesort_time_sl);
                    time_t.setTextColor(Color.parseColor("#0055cc"));
                    num_t.setTextColor(Color.parseColor("#383838"));
                    // "0" means sort by time, and sendSortBroadcast turns it into the sorttime_
                    // actions.
                    sendSortBroadcast("0");
                    popWindow.dismiss();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            numLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    num_i.setImageResource(R.drawable.icon_match_votesort_num_sl);
                    time_i.setImageResource(R.drawable.icon_match_votesort_time);
                    time_t.setTextColor(Color.parseColor("#383838"));
                    num_t.setTextColor(Color.parseColor("#0055cc"));
                    // "1" means sort by number, and sendSortBroadcast turns it into the sortnum_
                    // actions.
                    sendSortBroadcast("1");
                    popWindow.dismiss();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            // The pop-up is also dismissed when its content view loses focus, not only when an
            // option is tapped.
            popWindow.getContentView().setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (!hasFocus) {
                        popWindow.dismiss();
                    }
                }
            });
        }
        // These settings are applied again each time the pop-up is shown. A non-null background
        // such as this transparent ColorDrawable is what lets setOutsideTouchable dismiss the
        // pop-up on older Android releases.
        popWindow.setFocusable(true);
        popWindow.setOutsideTouchable(true);
        ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
        popWindow.setBackgroundDrawable(dw);
        popWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // The pop-up drops down directly below the passed view, with no x or y offset.
        popWindow.showAsDropDown(v, 0, 0);

    }

    /**
     * Sends six implicit broadcasts, suffixed 1 to 6, for the chosen order, and any receiver
     * registered for those action names will get them. Any value other than "0" or "1", including
     * null, sends nothing.
     */
    private void sendSortBroadcast(String sort){
        if ("0".equals(sort)){
            activity.sendBroadcast(new Intent("sorttime_1"));
            activity.sendBroadcast(new Intent("sorttime_2"));
            activity.sendBroadcast(new Intent("sorttime_3"));
            activity.sendBroadcast(new Intent("sorttime_4"));
            activity.sendBroadcast(new Intent("sorttime_5"));
            activity.sendBroadcast(new Intent("sorttime_6"));
        }else if ("1".equals(sort)){
            activity.sendBroadcast(new Intent("sortnum_1"));
            activity.sendBroadcast(new Intent("sortnum_2"));
            activity.sendBroadcast(new Intent("sortnum_3"));
            activity.sendBroadcast(new Intent("sortnum_4"));
            activity.sendBroadcast(new Intent("sortnum_5"));
            activity.sendBroadcast(new Intent("sortnum_6"));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The startmatch flag on the NewsModule singleton is set to true each time this fragment
        // resumes, and nothing in this class sets it back to false.
        NewsModule.getInstance().startmatch = true ;
    }
}
