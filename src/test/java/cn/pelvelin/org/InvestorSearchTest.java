/*
 * Robolectric tests find investors from the investor tab, built on the InvestorJobsTest helpers.
 * The same filter icon opens a criteria screen for the company account and a keyword screen with
 * history for the park account. The criteria test taps cells by their labels through pick, submits
 * with search and reads the result names. The keyword test covers the refused empty keyword,
 * replaying a keyword from the history, and clearing the history after confirmation.
 */
package cn.pelvelin.org;

import static cn.pelvelin.org.InvestorJobsTest.dialogText;
import static cn.pelvelin.org.InvestorJobsTest.find;
import static cn.pelvelin.org.InvestorJobsTest.investorTab;
import static cn.pelvelin.org.InvestorJobsTest.list;
import static cn.pelvelin.org.InvestorJobsTest.names;
import static cn.pelvelin.org.InvestorJobsTest.profile;
import static cn.pelvelin.org.InvestorJobsTest.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.cninfo.ssxh.R;
import cn.pelvelin.Screens;
import cn.pelvelin.home.HomeActivity;
import cn.pelvelin.org.activity.NewOrgDetailActivity;
import cn.pelvelin.org.activity.OrgSearchResultActivity;
import cn.pelvelin.org.activity.ScreeningOrgActivity;
import cn.pelvelin.org.activity.ScreeningOrgsHistoryActivity;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Finding investors from the investor tab: by criteria (筛选投资人), and by keyword with the search history. */
@RunWith(RobolectricTestRunner.class)
public class InvestorSearchTest {

    @Before
    public void server() {
        Screens.freshServer();
    }

    @Test
    public void companyFiltersInvestorsByTradeStageAndAmount() {
        HomeActivity home = investorTab(Screens.login("13800000101", "abc12345"));
        // For the company account the visible filter icon opens the criteria screen.
        Screens.tap(shown(home.getWindow().getDecorView(), R.id.rl_filter_protopfragment_iv));
        ScreeningOrgActivity filter = Screens.follow(home, ScreeningOrgActivity.class);
        assertTrue(Screens.text(filter).startsWith("返回\n筛选投资人"));
        // Cells are tapped in order: level-one trade, level-two trade, stage, amount. The header
        // then names the chosen trade as level one, a dash, then level two.
        pick(filter, "现代物流", "智慧物流", "成长期", "1000-3000万");
        assertTrue(Screens.text(filter).contains("(已选：现代物流-智慧物流)"));
        OrgSearchResultActivity found = search(filter);
        assertEquals(Arrays.asList("刘洋"), names(list(found)));
        NewOrgDetailActivity profile = profile(found, "刘洋");
        assertTrue(Screens.text(profile).contains("高远产业基金"));
        found.finish();

        // a whole level-one trade and an early phase, any amount
        pick(filter, "消费升级", "种子期");
        // The no-limit label is searched only inside the amounts group, because find returns the
        // first match in the whole window, which could be that label in another group.
        Screens.tap(find(filter.findViewById(R.id.stage_of_investment_customgroup), "不限")); // the amounts' row
        // Choosing a level-one trade without a level-two trade shows it as the whole trade.
        assertTrue(Screens.text(filter).contains("(已选：消费升级-全部)"));
        found = search(filter);
        // The broad query returns these eight investors in this order.
        assertEquals(Arrays.asList("谢涛", "郭敏", "罗斌", "何静", "高晨", "马俊", "林婉清", "黄志强"), names(list(found)));
    }

    @Test
    public void parkFindsInvestorsByKeywordAndKeepsTheHistory() {
        HomeActivity home = investorTab(Screens.login("13700000301", "abc12345"));
        // the park's list: the investors who follow its projects
        assertTrue(Screens.text(home).contains("关注您的项目的投资人有1人"));
        assertEquals(Arrays.asList("王建国"), names(list(home)));
        NewOrgDetailActivity profile = profile(home, "王建国");
        assertEquals("互换名片后可见", ((TextView) profile.findViewById(R.id.tv_neworganization_phone)).getText().toString());
        profile.finish();

        ScreeningOrgsHistoryActivity keyword = openKeywordSearch(home);
        // no search button while the box is empty; the keyboard's send action says what is missing
        assertFalse(keyword.findViewById(R.id.mytitlebar_right_button).isShown());
        ((EditText) keyword.findViewById(R.id.et_projectscreening)).onEditorAction(EditorInfo.IME_ACTION_SEND);
        assertEquals("请输入搜索关键字", Screens.toast());
        assertNull(shadowOf(keyword).getNextStartedActivity());

        Screens.type(keyword, R.id.et_projectscreening, "物流");
        ((EditText) keyword.findViewById(R.id.et_projectscreening)).onEditorAction(EditorInfo.IME_ACTION_SEND);
        OrgSearchResultActivity found = Screens.follow(keyword, OrgSearchResultActivity.class);
        Screens.settle();
        assertEquals(Arrays.asList("刘洋"), names(list(found)));
        found.finish();
        keyword.finish();

        // the next time the keyword is offered from the history
        keyword = openKeywordSearch(home);
        // The history list holds the one keyword saved by the previous search; tapping its row
        // runs the same search again.
        ListView history = keyword.findViewById(R.id.search_history_mytaglistview);
        assertEquals(1, history.getCount());
        assertEquals("物流", history.getAdapter().getItem(0));
        Screens.tapRow(history, 0);
        found = Screens.follow(keyword, OrgSearchResultActivity.class);
        Screens.settle();
        assertEquals(Arrays.asList("刘洋"), names(list(found)));
        found.finish();

        // Clearing asks for confirmation. After the confirmation the same ListView is empty, the
        // empty-history view shows and the clear button is gone.
        Screens.tap(keyword, R.id.tv_clear_searchhistory);
        assertTrue(dialogText().contains("您确定清空历史记录？"));
        Screens.tap(find(Screens.dialog().getWindow().getDecorView(), "确定"));
        assertEquals(0, history.getCount());
        assertEquals(View.VISIBLE, keyword.findViewById(R.id.ll_seach_history_null).getVisibility());
        assertEquals(View.GONE, keyword.findViewById(R.id.tv_clear_searchhistory).getVisibility());
    }

    private static ScreeningOrgsHistoryActivity openKeywordSearch(HomeActivity home) {
        // For the park account the visible filter icon opens the keyword screen; shown picks the
        // icon actually on screen.
        Screens.tap(shown(home.getWindow().getDecorView(), R.id.rl_filter_protopfragment_iv));
        return Screens.follow(home, ScreeningOrgsHistoryActivity.class);
    }

    private static void pick(Activity filter, String... cells) {
        for (String cell : cells) {
            // Labels are looked up in the whole window, so each one must be unique there or the
            // first match is tapped.
            Screens.tap(find(filter.getWindow().getDecorView(), cell));
        }
    }

    private static OrgSearchResultActivity search(ScreeningOrgActivity filter) {
        // Submits the criteria, follows to the results and lets them load. The results title must
        // be present before the list is read.
        Screens.tap(filter, R.id.bt_orgscreening);
        OrgSearchResultActivity found = Screens.follow(filter, OrgSearchResultActivity.class);
        Screens.settle();
        assertTrue(Screens.text(found).contains("投资人结果"));
        return found;
    }
}
