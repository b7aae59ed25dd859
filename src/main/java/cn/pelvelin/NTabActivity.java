/*
 * Tab host screen. initComp empties the bar and the tab list so a subclass can rebuild them after
 * super.initComp(). Each addTab call appends one ntab_item view to both the list and the bar.
 * initData selects the first tab if none is selected yet. A tab's index in tabs is also its page
 * index in the svp_content pager, so tabs must be added in page order.
 */
package cn.pelvelin;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import cn.com.cninfo.ssxh.R;
import cn.com.draberex.BasicFragment;

import java.util.ArrayList;

/**
 * 底部导航栏页面（首页 HomeActivity）：页面内容在 svp_content 中，底部为导航按钮。
 * addTabItem_* adds a tab (icon, title, red dot) for a fragment, in page order; tapping it calls
 * select, which marks the tab and calls the hook selectFragment.
 */
public abstract class NTabActivity extends NActivity {

    /** One tab of the strip. */
    private static class TabItem {
        /**
         * Matched by identity (==), so select must be given the same fragment instance that was
         * passed to addTab.
         */
        BasicFragment fragment;
        View view;
        ImageView icon;
        TextView title;
        int pressedIcon;
        int normalIcon;
        /**
         * ARGB ints already parsed by Color.parseColor, so repainting a tab does not parse the
         * strings again.
         */
        int colorPressed;
        int colorNormal;
    }

    private final ArrayList<TabItem> tabs = new ArrayList<TabItem>();
    private LinearLayout tabBar;
    /**
     * Fragment from the last select call. initComp resets it to null so that initData knows to
     * pick the first tab.
     */
    private BasicFragment selected;

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        // A subclass may return another layout from tabLayout, but it must still contain ntab_bar
        // for initComp and svp_content for selectFragment.
        setContentView(tabLayout());
    }

    /** 页面布局：内容区 svp_content 与底部导航栏 ntab_bar */
    protected int tabLayout() {
        return R.layout.ntab_activity;
    }

    /**
     * 找到底部导航栏；子类在 super.initComp() 之后添加各个 tab。
     */
    @Override
    protected void initComp() {
        tabBar = (LinearLayout) findViewById(R.id.ntab_bar);
        // Clearing the views and the list together keeps them in step, so running initComp again
        // does not duplicate tabs.
        tabBar.removeAllViews();
        tabs.clear();
        selected = null;
    }

    /** Each tab gets its click listener when it is added. */
    @Override
    protected void initListener() {
    }

    /** 没有选中任何 tab 时选中第一个 */
    @Override
    protected void initData() {
        // With no tabs added, nothing is selected and selected stays null.
        if (selected == null && tabs.size() > 0) {
            select(tabs.get(0).fragment);
        }
    }

    /** 首页、项目（或合作方）等 tab，没有红点 */
    public void addTabItem_video(BasicFragment f, String title, int pressedIcon, int normalIcon,
                                 String colorPressed, String colorNormal, int iconWidth, int iconHeight) {
        addTab(f, title, pressedIcon, normalIcon, colorPressed, colorNormal, iconWidth, iconHeight, 0);
    }

    /** 活动 tab，红点 iv_tab_project */
    public void addTabItem_pro(BasicFragment f, String title, int pressedIcon, int normalIcon,
                               String colorPressed, String colorNormal, int iconWidth, int iconHeight) {
        addTab(f, title, pressedIcon, normalIcon, colorPressed, colorNormal, iconWidth, iconHeight, R.id.iv_tab_project);
    }

    /** 投资人 tab，红点 iv_tab_org */
    public void addTabItem_org(BasicFragment f, String title, int pressedIcon, int normalIcon,
                               String colorPressed, String colorNormal, int iconWidth, int iconHeight) {
        addTab(f, title, pressedIcon, normalIcon, colorPressed, colorNormal, iconWidth, iconHeight, R.id.iv_tab_org);
    }

    /** 我的 tab，红点 iv_tab_talk */
    public void addTabItem_talk(BasicFragment f, String title, int pressedIcon, int normalIcon,
                                String colorPressed, String colorNormal, int iconWidth, int iconHeight) {
        addTab(f, title, pressedIcon, normalIcon, colorPressed, colorNormal, iconWidth, iconHeight, R.id.iv_tab_talk);
    }

    /**
     * Adds a tab at the end of the strip. iconWidth and iconHeight are in dp; -1 keeps the icon's
     * own size. dotId, when not 0, becomes the id of the tab's red dot so the page can find it.
     */
    protected void addTab(final BasicFragment f, String title, int pressedIcon, int normalIcon,
                          String colorPressed, String colorNormal, int iconWidth, int iconHeight, int dotId) {
        final TabItem item = new TabItem();
        item.fragment = f;
        item.pressedIcon = pressedIcon;
        item.normalIcon = normalIcon;
        // parseColor accepts "#RRGGBB", "#AARRGGBB" or a colour name, and throws
        // IllegalArgumentException for any other string.
        item.colorPressed = Color.parseColor(colorPressed);
        item.colorNormal = Color.parseColor(colorNormal);
        // Inflated against the bar so the bar's layout params apply, but not attached yet; the
        // view is added at the end of this method.
        item.view = getLayoutInflater().inflate(R.layout.ntab_item, tabBar, false);
        item.icon = (ImageView) item.view.findViewById(R.id.ntab_item_icon);
        item.title = (TextView) item.view.findViewById(R.id.ntab_item_title);
        item.title.setText(title);
        // Only positive sizes change the params. For example, (24, -1) sets the width to
        // dip2px(24) and keeps the inflated height.
        if (iconWidth > 0 || iconHeight > 0) {
            ViewGroup.LayoutParams lp = item.icon.getLayoutParams();
            if (iconWidth > 0) {
                lp.width = dip2px(iconWidth);
            }
            if (iconHeight > 0) {
                lp.height = dip2px(iconHeight);
            }
            item.icon.setLayoutParams(lp);
        }
        if (dotId != 0) {
            // After the id changes, the dot can no longer be found by ntab_item_dot, only by
            // dotId. The ids should differ between tabs, because findViewById returns the first
            // match.
            item.view.findViewById(R.id.ntab_item_dot).setId(dotId);
        }
        item.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes through select rather than marking this one item, so every other tab is
                // repainted as normal.
                select(f);
            }
        });
        tabs.add(item);
        tabBar.addView(item.view);
        // The pager shows its first page until a tab is chosen, so the first tab starts marked.
        showTab(item, tabs.size() == 1);
    }

    private void showTab(TabItem item, boolean pressed) {
        item.icon.setImageResource(pressed ? item.pressedIcon : item.normalIcon);
        item.title.setTextColor(pressed ? item.colorPressed : item.colorNormal);
        item.view.setSelected(pressed);
    }

    /**
     * 选中 fragment 对应的 tab（图标、文字颜色），然后调用 selectFragment 显示它。
     */
    public void select(BasicFragment f) {
        for (TabItem item : tabs) {
            // Only the tab whose fragment is f is drawn pressed. An f that matches no tab leaves
            // every tab normal, yet it still becomes selected.
            showTab(item, item.fragment == f);
        }
        selected = f;
        selectFragment(f);
    }

    /**
     * 显示 fragment：默认把 svp_content 翻到它的 tab 所在的页（tab 顺序即页面顺序）。子类可覆盖。
     */
    public void selectFragment(BasicFragment f) {
        // If this id is not a ViewPager, nothing changes; subclasses that show fragments another
        // way override this method.
        View pager = findViewById(R.id.svp_content);
        if (!(pager instanceof ViewPager)) {
            return;
        }
        // The first matching tab wins; for example, the third tab added turns to page 2, and
        // passing true animates the move.
        for (int i = 0; i < tabs.size(); i++) {
            if (tabs.get(i).fragment == f) {
                ((ViewPager) pager).setCurrentItem(i, true);
                return;
            }
        }
    }

    /**
     * 当前栏目的标题。The tab pages draw their own headers, so it only names the window (the
     * navigation bar stays hidden).
     */
    public void setTitle(String title) {
        getWindow().setTitle(title);
    }
}
