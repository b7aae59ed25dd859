/*
 * Robolectric tests that open global search from the home screen's tab bar and check what each
 * screen lists. Most checks compare Screens.text of a view with runs of expected rows joined by
 * newlines. Before each test, the server is reset and freshModules resets the four module
 * singletons that the search, project, video and org screens share, so picks left by one test do
 * not carry into the next. The public static helpers at the end open search, run a query, read and
 * tap tab strips, and find views and list rows by their shown text, and other tests can reuse
 * them. Robolectric does not bring a screen back to the front when the one above it finishes, so
 * resume calls onResume itself.
 */
package cn.pelvelin.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.cninfo.ssxh.R;
import cn.com.draberex.tools.CacheUtil;
import cn.pelvelin.Screens;
import cn.pelvelin.home.HomeActivity;
import cn.pelvelin.home.my.MyDataEditActivity;
import cn.pelvelin.module.SearchModule;
import cn.pelvelin.org.activity.NewOrgDetailActivity;
import cn.pelvelin.search.activity.AllSearchResultActivity;
import cn.pelvelin.search.activity.SearchAllActivity;
import cn.pelvelin.search.activity.SearchProjectPartnerActivity;
import cn.pelvelin.video.activity.VideoSearchActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Global search as a user runs it from the project tab's search box: hot terms, suggestions while
 * typing, the history, the four result tabs, the filter drawer and a partner's page.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchJobsTest {
    /**
     * INVESTOR passes the certification gate and UNCERTIFIED meets it, as the gating test shows.
     * Both accounts log in with PASSWORD.
     */
    static final String INVESTOR = "13900000201", UNCERTIFIED = "13900000204", PASSWORD = "abc12345";

    @Before
    public void server() {
        Screens.freshServer();
        freshModules();
    }

    /** A new process: the screens' shared state (the modules) starts as the app's start leaves it. */
    public static void freshModules() {
        // Only these four modules are reset here, so a test that changes another module, such as
        // RegistarModule in the account tests, resets that module itself.
        Screens.freshModules(cn.pelvelin.module.SearchModule.getInstance(), cn.pelvelin.module.ProjectModule.getInstance(),
                cn.pelvelin.module.VideoModule.getInstance(), cn.pelvelin.module.OrgModule.getInstance());
    }

    @Test
    public void searchShowsHotTermsSuggestsWhileTypingAndKeepsTheHistory() {
        HomeActivity home = Screens.login(INVESTOR, PASSWORD);
        SearchAllActivity search = openSearch(home);
        String hot = Screens.text(search.findViewById(R.id.search_history_allsearch_hot_history));
        // The hot terms are compared in order, five of them, one per line.
        assertEquals("人工智能\n储能\n医疗器械\n芯片\n智慧物流", hot);

        Screens.type(search, R.id.et_allsearch_history, "智芯");
        Screens.settle();
        // After two characters the suggestions list a project and a company, each under its type's
        // header, and the test reads them off the whole screen.
        String suggested = Screens.text(search);
        assertTrue(suggested, suggested.contains("项目\n智芯AI视觉芯片\n深圳智芯微电子有限公司\n公司"));

        // The suggested project is tapped inside the suggestion list, so the same text elsewhere
        // on the screen cannot be hit by mistake.
        Screens.tap(findText(search.findViewById(R.id.rl_allsearch_history_to_search_list1), "智芯AI视觉芯片"));
        AllSearchResultActivity result = Screens.follow(search, AllSearchResultActivity.class);
        Screens.settle();
        // The result screen opens with the tapped term in its own box.
        assertEquals("智芯AI视觉芯片", ((TextView) result.findViewById(R.id.et_allsearch_history)).getText().toString());
        String shown = Screens.text(result);
        assertTrue(shown, shown.contains("智芯AI视觉芯片\n深圳市\n初创期\n5000万\n集成电路\n芯片 人工智能 国产替代"));
        // A project that does not match the term must be absent from the results.
        assertFalse(shown, shown.contains("绿源储能电站智慧管理系统"));

        result.finish();
        // Closing the results does not resume the search screen here, so resume does it, and after
        // that the history row must hold the term.
        resume(search);
        assertEquals("智芯AI视觉芯片", Screens.text(search.findViewById(R.id.search_history_allsearch_history)));
        // the server counts the searches: the term searched now heads the hot terms
        search.finish();
        // Opening search again fetches the hot terms anew, so the term just searched now shows
        // first.
        SearchAllActivity again = openSearch(home);
        assertTrue(Screens.text(again.findViewById(R.id.search_history_allsearch_hot_history)).startsWith("智芯AI视觉芯片\n"));
    }

    @Test
    public void theFourResultTabsListProjectsPartnersInvestorsAndActivities() {
        AllSearchResultActivity result = search(Screens.login(INVESTOR, PASSWORD), "智");
        // A search from the project tab keeps the default tab order.
        assertEquals(Arrays.asList("项目", "合作方", "投资人", "活动"), titles(result));
        String projects = Screens.text(result);
        assertTrue(projects, projects.contains("慧学AI个性化学习系统\n成都市") && projects.contains("智芯AI视觉芯片\n深圳市"));
        // The default sort puts the learning project first. After the hottest sort is tapped, the
        // chip project leads instead.
        assertEquals("慧学AI个性化学习系统", firstProject(result));
        Screens.tap(findText(result.getWindow().getDecorView(), "最热"));
        Screens.settle();
        assertEquals("智芯AI视觉芯片", firstProject(result));

        String partners = tab(result, 1);
        // Each partner row states how many of its projects match, with a space before the key
        // inside the quotes: 3 for one park and 2 for the other.
        assertTrue(partners, partners.contains("中关村创新园\n包含3个与“ 智”相关的项目\n张江科学城孵化器\n包含2个与“ 智”相关的项目"));
        String investors = tab(result, 2);
        assertTrue(investors, investors.contains("王建国\n合伙人\n北京市\n启明星辰创业投资\n人工智能,集成电路,光伏储能"));
        // Only investors who match are listed: one name is in and one is out.
        assertTrue(investors, investors.contains("刘洋") && !investors.contains("陈晓燕"));
        String activities = tab(result, 3);
        assertTrue(activities, activities.contains("预告中\n北京市海淀区中关村大街1号 创新园报告厅\n11/15 周五 14:00– 17:30"));
        assertTrue(activities, activities.contains("成都市高新区天府大道1700号") && !activities.contains("新能源专场"));
    }

    @Test
    public void searchFromTheInvestorAndActivityTabsOpensOnTheirOwnResults() {
        HomeActivity home = Screens.login(INVESTOR, PASSWORD);
        Screens.settle();
        ViewGroup bar = home.findViewById(R.id.ntab_bar);
        // Child 3 of the tab bar is the investor tab, and the search opened from it carries that
        // tab's filter label.
        Screens.tap(bar.getChildAt(3));
        Screens.settle();
        Screens.tap(shown(home, R.id.et_projectscreening));
        SearchAllActivity search = Screens.follow(home, SearchAllActivity.class);
        Screens.settle();
        assertEquals("投资人筛选", ((TextView) search.findViewById(R.id.allsearch_filter)).getText().toString());
        Screens.type(search, R.id.et_allsearch_history, "王");
        Screens.settle();
        assertTrue(Screens.text(search).contains("投资人\n王建国"));
        Screens.tap(search, R.id.allsearch_right_button);
        AllSearchResultActivity result = Screens.follow(search, AllSearchResultActivity.class);
        Screens.settle();
        // The tab the search came from leads the strip and the others keep their default order.
        // From investors the order is 投资人, 项目, 合作方, 活动, and from activities it is 活动, 项目, 合作方,
        // 投资人.
        assertEquals(Arrays.asList("投资人", "项目", "合作方", "活动"), titles(result));
        assertTrue(Screens.text(result).contains("王建国\n合伙人\n北京市"));
        result.finish();
        search.finish();

        Screens.tap(bar.getChildAt(2));
        Screens.settle();
        Screens.tap(shown(home, R.id.et_projectscreening));
        search = Screens.follow(home, SearchAllActivity.class);
        Screens.settle();
        Screens.type(search, R.id.et_allsearch_history, "大赛");
        Screens.settle();
        assertTrue(Screens.text(search).contains("路演\n医疗健康创新创业大赛·华东赛区"));
        Screens.type(search, R.id.et_allsearch_history, "区块链");
        Screens.settle();
        // A term with no roadshow match removes that group, showing that the suggestions follow
        // the latest text.
        assertFalse(Screens.text(search).contains("路演"));
        // The box is set back to 大赛 before submitting, so the results are for that term.
        Screens.type(search, R.id.et_allsearch_history, "大赛");
        Screens.tap(search, R.id.allsearch_right_button);
        result = Screens.follow(search, AllSearchResultActivity.class);
        Screens.settle();
        assertEquals(Arrays.asList("活动", "项目", "合作方", "投资人"), titles(result));
        String shown = Screens.text(result);
        assertTrue(shown, shown.contains("上海市浦东新区张江路88号") && shown.contains("成都市高新区天府大道1700号"));
    }

    @Test
    public void theFilterDrawerNarrowsTheProjects() {
        AllSearchResultActivity result = search(Screens.login(INVESTOR, PASSWORD), "智");
        Screens.tap(result, R.id.screen_fragment_project_search_result);
        Screens.settle();
        String drawer = Screens.text(result.findViewById(R.id.fragment_rightmenu));
        assertTrue(drawer, drawer.contains("不限\n种子期\n初创期\n成长期\n成熟期\n扩张期") && drawer.contains("北京市\n上海市\n广东省"));
        // One stage in the custom group and one province in the location grid are picked before
        // the confirm button applies them.
        tapText(result.findViewById(R.id.enterprise_stage_customgroup), "初创期");
        clickRow(result.findViewById(R.id.location_gridview), "广东省");
        Screens.tap(result, R.id.bt_projectscreening);
        Screens.settle();
        // The pager holds one list for each tab, so the list showing the expected project is the
        // one read.
        ListView list = findList(result.findViewById(R.id.pager_all_search_result), "智芯AI视觉芯片");
        String shown = Screens.text(list);
        assertTrue(shown, shown.contains("智芯AI视觉芯片\n深圳市\n初创期"));
        // Both excluded projects matched 智 before the filter, so only the stage and the province
        // can have removed them.
        assertFalse(shown, shown.contains("云途智慧物流调度平台") || shown.contains("慧学AI个性化学习系统"));
    }

    @Test
    public void aPartnerFoundBySearchShowsItsProjectsActivitiesAndIntroduction() {
        AllSearchResultActivity result = search(Screens.login(INVESTOR, PASSWORD), "芯片");
        String partners = tab(result, 1);
        // With 芯片, one park has a single matching project and the other park has none, so it is
        // dropped.
        assertTrue(partners, partners.contains("中关村创新园\n包含1个与“ 芯片”相关的项目") && !partners.contains("张江科学城孵化器"));
        clickRow(result, "中关村创新园");
        SearchProjectPartnerActivity partner = Screens.follow(result, SearchProjectPartnerActivity.class);
        Screens.settle();
        assertEquals(Arrays.asList("关联项目", "活动", "简介"), titles(partner, R.id.tabs_partner_result));
        String shown = Screens.text(partner); // it opens on the introduction
        // The header shows the partner's full name and then two counts, and the introduction is
        // already shown below the tab titles.
        assertTrue(shown, shown.startsWith("返回\n中关村创新园运营有限公司\n3个\n2个\n关联项目\n活动\n简介\n聚焦硬科技与新能源企业孵化"));
        shown = tab(partner, R.id.tabs_partner_result, 0);
        // Tab 0 lists only the partner's projects that match the search, so the storage project is
        // left out.
        assertTrue(shown, shown.contains("芯片\n智芯AI视觉芯片\n深圳市\n初创期\n5000万") && !shown.contains("绿源储能电站智慧管理系统"));
        // the partner's projects that match the search, or all of them
        Screens.tap(findText(partner.getWindow().getDecorView(), "全部项目"));
        Screens.settle();
        shown = Screens.text(partner);
        // After the toggle, the storage project appears alongside the chip one, while the glucose
        // project stays absent.
        assertTrue(shown, shown.contains("绿源储能电站智慧管理系统\n北京市") && !shown.contains("康健无创智能血糖监测仪"));
        String acts = tab(partner, R.id.tabs_partner_result, 1);
        // The partner's activities include its own hall but not the Zhangjiang address.
        assertTrue(acts, acts.contains("北京市海淀区中关村大街1号 创新园报告厅") && !acts.contains("张江路88号"));
        String intro = tab(partner, R.id.tabs_partner_result, 2);
        // The introduction tab ends with the contact lines, each as a label and a colon.
        assertTrue(intro, intro.contains("聚焦硬科技与新能源企业孵化") && intro.contains("电话:010-62580000\n邮箱:service@zgc-park.cn"));
    }

    @Test
    public void aRegionPickedForTheCompanyProfileComesBackToIt() {
        // This account's 我的 tab leads to the company profile editor.
        HomeActivity home = Screens.login("13800000101", PASSWORD);
        Screens.settle();
        ViewGroup bar = home.findViewById(R.id.ntab_bar);
        // The last child of the tab bar is 我的.
        Screens.tap(bar.getChildAt(bar.getChildCount() - 1));
        Screens.settle();
        Screens.tap(home, R.id.fragment_my_information_tv);
        MyDataEditActivity profile = Screens.follow(home, MyDataEditActivity.class);
        Screens.settle();
        Screens.tap(profile, R.id.rl_my_region_enp);
        // The fully qualified name is needed because this test's package has its own AreaActivity,
        // which the filter test uses unqualified.
        cn.pelvelin.search.activity.AreaActivity one = Screens.follow(profile, cn.pelvelin.search.activity.AreaActivity.class);
        Screens.settle();
        String areas = Screens.text(one);
        assertTrue(areas, areas.contains("地区\n北京市\n上海市\n广东省"));
        clickRow(one, "广东省");
        cn.pelvelin.search.activity.AreaTwoActivity two = Screens.follow(one, cn.pelvelin.search.activity.AreaTwoActivity.class);
        Screens.settle();
        // Picking a province finishes the first picker as soon as the city picker starts.
        assertTrue(one.isFinishing());
        String cities = Screens.text(two);
        assertTrue(cities, cities.contains("广东省\n广州市\n深圳市\n东莞市"));
        clickRow(two, "深圳市");
        assertTrue(two.isFinishing());
        // Both pickers have finished, so the profile is resumed by hand and then shows the
        // province and the city joined by a comma.
        resume(profile);
        assertEquals("广东省,深圳市", ((TextView) profile.findViewById(R.id.tv_my_region_enp)).getText().toString());
    }

    /** The filter screens' pickers (the filter screens themselves have no way in from the start). */
    @Test
    public void theIndustryAndRegionPickersHandTheirChoiceBackToTheFilterScreen() {
        Screens.login(INVESTOR, PASSWORD);
        // The filter screen is launched directly, and login is still needed before it.
        VideoSearchActivity filter = Screens.launch(VideoSearchActivity.class);
        Screens.tap(filter, R.id.ll_video_work_select);
        TradeActivity trade = Screens.follow(filter, TradeActivity.class);
        Screens.settle();
        String trades = Screens.text(trade);
        assertTrue(trades, trades.contains("全部\n天使投资\n早期投资"));
        // Picking a row finishes the trade picker at once.
        clickRow(trade, "早期投资");
        assertTrue(trade.isFinishing());
        resume(filter);
        // The picked trade comes back to the filter screen's trade label.
        assertEquals("早期投资", ((TextView) filter.findViewById(R.id.tv_video_work_select)).getText().toString());

        Screens.tap(filter, R.id.ll_video_place_select);
        AreaActivity area = Screens.follow(filter, AreaActivity.class);
        Screens.settle();
        clickRow(area, "浙江省");
        AreaTwoActivity city = Screens.follow(area, AreaTwoActivity.class);
        Screens.settle();
        assertTrue(Screens.text(city).contains("全部\n杭州市\n宁波市"));
        clickRow(city, "宁波市");
        resume(filter);
        // As in the profile, the region is shown as province, comma, city.
        assertEquals("浙江省,宁波市", ((TextView) filter.findViewById(R.id.tv_video_place_select)).getText().toString());
        // 全部 of the second level leaves the province alone
        Screens.tap(filter, R.id.ll_video_place_select);
        area = Screens.follow(filter, AreaActivity.class);
        Screens.settle();
        clickRow(area, "江苏省");
        city = Screens.follow(area, AreaTwoActivity.class);
        Screens.settle();
        clickRow(city, "全部");
        resume(filter);
        // After 全部, only the province shows, replacing the earlier province and city.
        assertEquals("江苏省", ((TextView) filter.findViewById(R.id.tv_video_place_select)).getText().toString());
    }

    /** The second-level industry pickers (no screen opens them today) keep the id of the row picked. */
    @Test
    public void theSecondLevelIndustryPickersKeepThePickedIndustrysId() {
        Screens.login(INVESTOR, PASSWORD);
        // Two classes with the same simple name, one in this package and one in activity, both go
        // through the same check.
        for (Class<? extends Activity> screen : Arrays.asList(TradeTwoActivity.class, cn.pelvelin.search.activity.TradeTwoActivity.class)) {
            // The first level is set inside the loop, so the second class starts from 1 and not
            // from the first class's pick.
            SearchModule.getInstance().trade_one = "信息技术";
            SearchModule.getInstance().trade_one_id = "1";
            Activity two = Screens.launch(screen);
            Screens.settle();
            // Row 2 is picked on the second level, and it must set trade_one_id to 103.
            Screens.tapRow((ListView) two.findViewById(R.id.activity_trade_two_list), 2); // 企业服务
            assertEquals(screen.getName(), "103", SearchModule.getInstance().trade_one_id);
        }
    }

    @Test
    public void aFullHistoryPutsTheNewKeywordFirst() {
        HomeActivity home = Screens.login(INVESTOR, PASSWORD);
        ArrayList<String> full = new ArrayList<>();
        // Ten entries, 词1 to 词10, make the history the test treats as full.
        for (int i = 1; i <= 10; i++) {
            full.add("词" + i);
        }
        // The history is written under the project tab's cache key before search opens, so the
        // screen reads it when it starts.
        CacheUtil.saveObject("search_projects_history_key_pro", full); // the 项目 tab's history
        SearchAllActivity search = openSearch(home);
        Screens.type(search, R.id.et_allsearch_history, "储能");
        Screens.tap(search, R.id.allsearch_right_button);
        Screens.follow(search, AllSearchResultActivity.class).finish();
        resume(search);
        String history = Screens.text(search.findViewById(R.id.search_history_allsearch_history));
        // The new keyword goes to the head of the history and the old first entry comes right
        // after it.
        assertTrue(history, history.startsWith("储能\n词1\n"));
    }

    @Test
    public void anEmptyKeywordIsRefusedAndTheHistoryCanBeCleared() {
        SearchAllActivity search = openSearch(Screens.login(INVESTOR, PASSWORD));
        // The count is taken before the empty submit, so an unchanged count proves nothing was
        // sent.
        int requests = Screens.requests();
        Screens.tap(search, R.id.allsearch_right_button);
        assertEquals("请输入搜索关键字", Screens.toast());
        assertEquals(requests, Screens.requests());

        // tapTag taps the hot tag that shows 储能, and the search runs with it.
        tapTag(search.findViewById(R.id.search_history_allsearch_hot_history), "储能");
        AllSearchResultActivity result = Screens.follow(search, AllSearchResultActivity.class);
        Screens.settle();
        assertTrue(Screens.text(result).contains("绿源储能电站智慧管理系统\n北京市"));
        // On the result screen the box is emptied, and its own search button must refuse in the
        // same way.
        Screens.type(result, R.id.et_allsearch_history, "");
        requests = Screens.requests();
        Screens.tap(result, R.id.right_buttonall_search_result);
        assertEquals("请输入搜索关键字", Screens.toast());
        assertEquals(requests, Screens.requests());

        result.finish();
        resume(search);
        // The history row is visible because the earlier search added to it.
        assertEquals(View.VISIBLE, search.findViewById(R.id.rl_allsearch_history_history).getVisibility());
        Screens.tap(search, R.id.rl_clear_allsearch_history);
        Dialog ask = Screens.dialog();
        assertNotNull(ask);
        assertTrue(Screens.text(ask.getWindow().getDecorView()).contains("确定删除全部历史记录？"));
        Screens.tap(findText(ask.getWindow().getDecorView(), "确定"));
        // Confirming the dialog hides the whole history row.
        assertEquals(View.GONE, search.findViewById(R.id.rl_allsearch_history_history).getVisibility());
    }

    @Test
    public void investorResultsAreGatedForGuestsAndUncertifiedInvestors() {
        Activity login = Screens.start();
        Screens.tap(login, R.id.activity_login_visitor);
        AllSearchResultActivity guest = search(Screens.follow(login, HomeActivity.class), "王");
        // Tab 2 is the investor list, and the investor row is tapped on it.
        tab(guest, 2);
        clickRow(guest, "王建国");
        // A guest who taps an investor is refused with a permission dialog.
        assertTrue(Screens.text(Screens.dialog().getWindow().getDecorView()).contains("抱歉,您无查看权限!"));
        guest.finish();

        AllSearchResultActivity uncertified = search(Screens.login(UNCERTIFIED, PASSWORD), "王");
        tab(uncertified, 2);
        clickRow(uncertified, "王建国");
        assertTrue(Screens.text(Screens.dialog().getWindow().getDecorView()).contains("该模块面向认证用户开放。"));
        // For the uncertified investor the gate dialog shows and no screen is started.
        assertEquals(null, org.robolectric.Shadows.shadowOf(uncertified).getNextStartedActivity());
        uncertified.finish();

        AllSearchResultActivity certified = search(Screens.login(INVESTOR, PASSWORD), "王");
        tab(certified, 2);
        clickRow(certified, "王建国");
        // Only the certified investor reaches the investor's detail screen.
        assertNotNull(Screens.follow(certified, NewOrgDetailActivity.class));
    }

    // ---- the way there ----

    /** The project tab's search box opens the search screen. */
    public static SearchAllActivity openSearch(HomeActivity home) {
        // The home screen is settled first, so its tab bar is laid out before a child is tapped.
        Screens.settle();
        ViewGroup bar = home.findViewById(R.id.ntab_bar);
        // Child 1 of the tab bar is the project tab.
        Screens.tap(bar.getChildAt(1));
        Screens.settle();
        // Several tabs hold a search box with this id, so shown picks the one that is on screen.
        Screens.tap(shown(home, R.id.et_projectscreening));
        SearchAllActivity search = Screens.follow(home, SearchAllActivity.class);
        Screens.settle();
        return search;
    }

    public static AllSearchResultActivity search(HomeActivity home, String key) {
        // A search as a user runs it: open the search screen, type the key and tap the right
        // button. The result screen is returned once it has settled.
        SearchAllActivity search = openSearch(home);
        Screens.type(search, R.id.et_allsearch_history, key);
        Screens.tap(search, R.id.allsearch_right_button);
        AllSearchResultActivity result = Screens.follow(search, AllSearchResultActivity.class);
        Screens.settle();
        return result;
    }

    public static List<String> titles(AllSearchResultActivity result) {
        // The strip of the result screen's four tabs.
        return titles(result, R.id.tabs_all_search_result);
    }

    public static List<String> titles(Activity a, int strip) {
        // The strip's first child holds one child for each tab, and each title is the text that
        // tab shows.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) a.findViewById(strip)).getChildAt(0);
        List<String> l = new ArrayList<String>();
        for (int i = 0; i < tabs.getChildCount(); i++) {
            l.add(Screens.text(tabs.getChildAt(i)));
        }
        return l;
    }

    public static String tab(AllSearchResultActivity result, int i) {
        // Tab i of the result screen's strip: 0 for projects, 1 for partners, 2 for investors, 3
        // for activities in the default order.
        return tab(result, R.id.tabs_all_search_result, i);
    }

    /** Taps tab i of the strip and returns what the screen shows then. */
    public static String tab(Activity a, int strip, int i) {
        // The tab is tapped and then settled before the screen's text is read, so the text is that
        // of the tab just opened.
        Screens.tap(((ViewGroup) ((ViewGroup) a.findViewById(strip)).getChildAt(0)).getChildAt(i));
        Screens.settle();
        return Screens.text(a);
    }

    /** The screen under one that closed comes back to the front (its onResume runs). */
    public static void resume(Activity a) {
        try {
            // onResume is protected on Activity, so it is found by reflection and made accessible
            // before it is invoked.
            java.lang.reflect.Method m = Activity.class.getDeclaredMethod("onResume");
            m.setAccessible(true);
            m.invoke(a);
        } catch (ReflectiveOperationException e) {
            // A reflection failure is rethrown unchecked, so callers need no throws clause.
            throw new IllegalStateException(e);
        }
        // Settling afterwards lets whatever onResume started finish before the caller reads the
        // screen.
        Screens.settle();
    }

    /** The first project the project tab lists. */
    static String firstProject(AllSearchResultActivity result) {
        // The project list is found by 万, which its rows show with their amounts, as in 5000万.
        ListView lv = findList(result.findViewById(R.id.pager_all_search_result), "万");
        // When a ListView has headers, adapter positions count them, so the item at
        // getHeaderViewsCount is the first real project.
        Object row = lv.getAdapter().getItem(lv.getHeaderViewsCount());
        // The row is cast to the search response's item type, and its project name is returned.
        return ((cn.syvavik.service.response.ProjectSearchV3Response.Result) row).eprojName;
    }

    /** The view with this id that shows on the screen (several tabs may hold one). */
    public static View shown(Activity a, int id) {
        List<View> found = new ArrayList<View>();
        collectById(a.getWindow().getDecorView(), id, found);
        for (View v : found) {
            // isShown requires that the view and all its ancestors are visible, and
            // getGlobalVisibleRect is false when no part is on screen, as for a page the pager has
            // scrolled away. The first view that passes both is returned, otherwise null.
            if (v.isShown() && v.getGlobalVisibleRect(new android.graphics.Rect())) {
                return v;
            }
        }
        return null;
    }

    private static void collectById(View v, int id, List<View> out) {
        // A pre-order walk, so views are added parent before child and in child order.
        if (v.getId() == id) {
            out.add(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collectById(((ViewGroup) v).getChildAt(i), id, out);
            }
        }
    }

    /** Taps the tag of a tag row (each tag is a child of the row) that shows the text. */
    public static void tapTag(View row, String text) {
        ViewGroup g = (ViewGroup) row;
        for (int i = 0; i < g.getChildCount(); i++) {
            // A tag matches when any text inside it equals the string, and the whole tag is then
            // tapped rather than the inner text.
            if (findText(g.getChildAt(i), text) != null) {
                Screens.tap(g.getChildAt(i));
                return;
            }
        }
        throw new AssertionError("no tag shows " + text);
    }

    public static void tapText(View root, String text) {
        View v = findText(root, text);
        // Failing here names the missing text, instead of tapping null.
        assertNotNull("nothing shows " + text, v);
        Screens.tap(v);
    }

    public static View findText(View v, String text) {
        // The first TextView in depth-first order whose whole text equals the string is returned.
        // A Button matches too, since it is a TextView, and partial text does not match.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = findText(((ViewGroup) v).getChildAt(i), text);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }

    /** Taps the row of a showing list that shows the text, as a finger does. */
    public static void clickRow(Activity a, String text) {
        // The list is chosen by the same text as the row, so the row is looked for only in the
        // first visible list that shows it.
        clickRow(findList(a.getWindow().getDecorView(), text), text);
    }

    public static void clickRow(View list, String text) {
        assertNotNull("no list row shows " + text, list);
        android.widget.AdapterView<?> lv = (android.widget.AdapterView<?>) list;
        // Only the children the list has laid out are searched, so the row must be on screen. A
        // row scrolled out of view raises the AssertionError.
        for (int i = 0; i < lv.getChildCount(); i++) {
            View child = lv.getChildAt(i);
            if (findText(child, text) != null) {
                // getPositionForView gives the adapter position, headers included, so tapRow gets
                // the position a finger's tap would report.
                int pos = lv.getPositionForView(child);
                Screens.tapRow(lv, pos);
                return;
            }
        }
        throw new AssertionError("no row shows " + text);
    }

    public static ListView findList(View v, String text) {
        // A view that is not VISIBLE cuts off its whole subtree, so lists on hidden tabs or pages
        // are never returned.
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        // A ListView is returned as soon as its shown text contains the string, without looking at
        // lists nested inside it.
        if (v instanceof ListView && Screens.text(v).contains(text)) {
            return (ListView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                ListView l = findList(((ViewGroup) v).getChildAt(i), text);
                if (l != null) {
                    return l;
                }
            }
        }
        return null;
    }
}
