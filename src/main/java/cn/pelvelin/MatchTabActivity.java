/*
 * Supplies the tab host with this screen's layout resource and adds a shortcut for adding a tab
 * whose last addTab argument is always 0, taking everything else from the caller.
 */
package cn.pelvelin;

import cn.com.cninfo.ssxh.R;
import cn.com.draberex.BasicFragment;

/**
 * 撮合页面（MatchActivity）的底部导航栏：项目、活动两个 tab，页面在 svp_content 中。
 */
public abstract class MatchTabActivity extends NTabActivity {

    @Override
    protected int tabLayout() {
        return R.layout.match_tab_activity;
    }

    /** 撮合页的 tab（没有红点） */
    public void addTabItem_match(BasicFragment f, String title, int pressedIcon, int normalIcon,
                                 String colorPressed, String colorNormal, int iconWidth, int iconHeight) {
        addTab(f, title, pressedIcon, normalIcon, colorPressed, colorNormal, iconWidth, iconHeight, 0);
    }
}
