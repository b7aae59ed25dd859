/*
 * Robolectric tests of the overseas project screens reached from the home page's 境外项目 button: the
 * tabbed list, keyword search with its history, the filter screen, a project's detail with its
 * favourite and letter, and the limits on guests and uncertified investors. ALL holds the six
 * projects as the list's rows in the order All Projects shows them. The guest test compares
 * against it, and the uncertified-investor test walks through its first five entries. The static
 * helpers overseas, shownList and open are also used by OverseasContactJobsTest to favour a
 * project.
 */
package cn.pelvelin.vnextproject;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import cn.com.cninfo.ssxh.R;
import cn.pelvelin.Screens;
import cn.pelvelin.home.HomeActivity;
import cn.pelvelin.topfragment.activity.ScreenOutSideProjectsActivity;
import cn.pelvelin.vnextproject.activity.*;

import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Overseas (V-Next) projects: their lists, search and filter, and a project's detail. */
@RunWith(RobolectricTestRunner.class)
public class OverseasProjectJobsTest {

    /**
     * Each entry is a row as Overseas.rows gives it: name, industry, city, amount and stage,
     * joined by spaces.
     */
    private static final List<String> ALL = Arrays.asList("慧学AI个性化学习系统 人工智能 成都市 800 USD 天使轮",
            "智芯AI视觉芯片 集成电路 深圳市 5000 USD A轮", "绿源储能电站智慧管理系统 光伏储能 北京市 2000 USD 种子轮",
            "云途智慧物流调度平台 智慧物流 上海市 3000 USD A轮", "康健无创智能血糖监测仪 医疗器械 杭州市 8000 USD B轮",
            "如意数字文创IP孵化平台 文化娱乐 杭州市 1200 USD 种子轮");

    @Before
    public void server() {
        Screens.freshServer();
    }

    /** For the tests after these in this JVM. */
    @After
    public void freshModules() {
        Overseas.freshModules();
    }

    /** The home page's 境外项目 button. */
    static VnextProActivity overseas(HomeActivity home) {
        return Overseas.open(home, home.findViewById(R.id.outsidepro_protopfragment_rl), VnextProActivity.class);
    }

    static ListView shownList(VnextProActivity pro) {
        // The list is read from the page currently showing in the body, so after a tab is tapped
        // this call returns that tab's list.
        return Overseas.list(pro.findViewById(R.id.fragment_ousideproject_body));
    }

    static VnextProjectVideoDetailActivity open(android.app.Activity from, ListView list, String project) {
        // The row is tapped and then followed, so from is not paused or stopped here.
        Overseas.tapRow(list, project);
        VnextProjectVideoDetailActivity d = Screens.follow(from, VnextProjectVideoDetailActivity.class);
        Screens.settle();
        return d;
    }

    @Test
    public void investorBrowsesTheOverseasProjectsForHimAllOfThemAndHisFavourites() {
        // 刘洋's overseas industries: 智慧物流 and 供应链金融
        VnextProActivity pro = overseas(Overseas.home("13900000203"));
        // The 0 after Favorites is the count shown on that tab; the detail test later sees it
        // change to 1.
        assertTrue(Screens.text(pro), Screens.text(pro).startsWith("返回\n项目筛选\nFor you\nAll Projects\nFavorites\n0"));
        // For you lists only the project whose industry is among this investor's industries.
        assertEquals(Arrays.asList("云途智慧物流调度平台 智慧物流 上海市 3000 USD A轮"), Overseas.rows(shownList(pro)));

        VnextProjectVideoDetailActivity d = open(pro, shownList(pro), "云途智慧物流调度平台");
        assertEquals("云途智慧物流调度平台", Overseas.text(d, R.id.tv_project_video__name));
        Overseas.back(d, pro);
        Overseas.tapText(pro, "All Projects");
        assertEquals("newest first", ALL, Overseas.rows(shownList(pro)));
        Overseas.tapText(pro, "Favorites");
        assertTrue("none yet", Overseas.rows(shownList(pro)).isEmpty());
    }

    @Test
    public void investorSearchesOverseasProjectsByKeywordAndFiltersThem() {
        VnextProActivity pro = overseas(Overseas.home("13900000203"));
        VnexScreeningProjectsHistoryActivity search = Overseas.open(pro, pro.findViewById(R.id.et_projectscreening),
                VnexScreeningProjectsHistoryActivity.class);
        // no search button while the box is empty; the keyboard's send action says what is missing
        assertFalse(search.findViewById(R.id.mytitlebar_right_button).isShown());
        ((EditText) search.findViewById(R.id.et_projectscreening)).onEditorAction(EditorInfo.IME_ACTION_SEND);
        // Before any text is typed there is no search button, and the send action only shows this
        // toast.
        assertEquals("Please enter search content", Screens.toast());
        Screens.type(search, R.id.et_projectscreening, "物流");
        // The right button appears once text is typed, and tapping it opens the results.
        VnextProjectSearchResultActivity result = Overseas.open(search, search.findViewById(R.id.mytitlebar_right_button),
                VnextProjectSearchResultActivity.class);
        assertEquals("返回\nResults\n云途智慧物流调度平台\n智慧物流\n上海市\n3000 USD\nA轮", Screens.text(result));
        Overseas.back(result, search);
        ListView history = search.findViewById(R.id.search_history_mytaglistview);
        // A history row reads as the word followed by its delete label.
        assertEquals(Arrays.asList("物流 删除"), Overseas.rows(history));
        // Tapping a history row runs that search again without the word being typed.
        Overseas.tapRow(history, "物流");
        result = Screens.follow(search, VnextProjectSearchResultActivity.class);
        Screens.settle();
        assertTrue(Screens.text(result).contains("云途智慧物流调度平台"));
        Overseas.back(result, search);
        Overseas.back(search, pro);

        ScreenOutSideProjectsActivity filter = Overseas.open(pro, pro.findViewById(R.id.mytitlebar_right_button), ScreenOutSideProjectsActivity.class);
        // The industry group is tapped before its sub-field, and China is added as the country,
        // which leaves a single match.
        Overseas.tapText(filter, "信息技术");
        Overseas.tapText(filter, "人工智能");
        Overseas.tapText(filter, "China");
        result = Overseas.open(filter, filter.findViewById(R.id.bt_projectscreening), VnextProjectSearchResultActivity.class);
        assertEquals("返回\nResults\n慧学AI个性化学习系统\n人工智能\n成都市\n800 USD\n天使轮", Screens.text(result));
        Overseas.back(result, filter);
        Overseas.tapText(filter, "Singapore");
        result = Overseas.open(filter, filter.findViewById(R.id.bt_projectscreening), VnextProjectSearchResultActivity.class);
        // Adding Singapore hides the result layout, and comp_project_search_linearlayout shows
        // instead.
        assertFalse("no project in Singapore", result.findViewById(R.id.activity_project_search_result_layout).isShown());
        assertTrue(result.findViewById(R.id.comp_project_search_linearlayout).isShown());
        Overseas.back(result, filter);
        Overseas.back(filter, pro);
        filter = Overseas.open(pro, pro.findViewById(R.id.mytitlebar_right_button), ScreenOutSideProjectsActivity.class);
        result = Overseas.open(filter, filter.findViewById(R.id.bt_projectscreening), VnextProjectSearchResultActivity.class);
        // Only a filter with no picks would let the logistics project through, since the earlier
        // picks excluded it.
        assertTrue("the filter opened again keeps none of the old picks", Screens.text(result).contains("云途智慧物流调度平台"));
    }

    @Test
    public void investorReadsAnOverseasProjectFavouritesItAndWritesToIt() {
        VnextProActivity pro = overseas(Overseas.home("13900000203"));
        Overseas.tapText(pro, "All Projects");
        VnextProjectVideoDetailActivity d = open(pro, shownList(pro), "智芯AI视觉芯片");
        String shown = Screens.text(d);
        // Each piece of the detail is checked with contains, and the failure message prints the
        // whole screen.
        for (String s : new String[] {"Project Details\n智芯AI视觉芯片\n集成电路\n深圳智芯微电子有限公司\n2019-06-18\n1200 USD\n深圳市\n5000 USD\nA轮",
                "自研低功耗AI视觉处理芯片", "中关村创新园", "Seed/Angle Round\n2020-03\n- 1500万元 USD\n启明星辰创业投资",
                "李明\nCEO\n前某国际芯片公司架构师", "http://www.zhixin-semi.example"}) {
            assertTrue(s + " is shown in:\n" + shown, shown.contains(s));
        }
        ListView related = d.findViewById(R.id.body_detail_projectList);
        // Only the name, the first space-separated field of the first related row, is compared.
        assertEquals("慧学AI个性化学习系统", Overseas.rows(related).get(0).split(" ")[0]);

        Screens.tap(d, R.id.ll_project_attention);
        Screens.settle();
        assertEquals("Added to favorites!", Screens.toast());
        Screens.settle();
        // The project list is checked while the detail is still in front, so the Favorites count
        // must update without the list being resumed.
        assertTrue("the list hears of it: " + Screens.text(pro), Screens.text(pro).startsWith("返回\n项目筛选\nFor you\nAll Projects\nFavorites\n1"));
        Screens.tap(d, R.id.ll_project_attention);
        Screens.settle();
        assertEquals("Favorite cancelled!", Screens.toast());
        assertTrue(Screens.text(pro), Screens.text(pro).startsWith("返回\n项目筛选\nFor you\nAll Projects\nFavorites\n0"));

        VnexMessageDetailActivity chat = Overseas.open(d, d.findViewById(R.id.tv_project_private_message), VnexMessageDetailActivity.class);
        // The chat opened from a project is titled with the project's name.
        assertEquals("智芯AI视觉芯片", Overseas.text(chat, R.id.mytitlebar_title));
        Screens.type(chat, R.id.bar_edit_text, "Is the NPU roadmap shared with overseas partners?");
        Screens.tap(chat, R.id.tv_keyboard_send);
        Screens.settle();
        assertTrue(Screens.text(chat), Screens.text(chat).contains("Is the NPU roadmap shared with overseas partners?"));

        // a related project opens its own detail
        Overseas.back(chat, d);
        // The related list taken before the chat is reused; tapping its row opens a second detail
        // over d.
        Overseas.tapRow(related, "慧学AI个性化学习系统");
        VnextProjectVideoDetailActivity next = Screens.follow(d, VnextProjectVideoDetailActivity.class);
        Screens.settle();
        assertEquals("慧学AI个性化学习系统", Overseas.text(next, R.id.tv_project_video__name));
    }

    @Test
    public void guestsAndUncertifiedInvestorsMeetTheOverseasGates() {
        // A guest starts from the login screen and enters through the visitor button, with no
        // account.
        android.app.Activity login = Screens.start();
        Screens.tap(login, R.id.activity_login_visitor);
        HomeActivity home = Screens.follow(login, HomeActivity.class);
        Screens.settle();
        VnextProActivity pro = overseas(home);
        assertFalse("a guest has only the list of all projects", Screens.text(pro).contains("Favorites"));
        // A guest's row stops after the city, but the guest still sees all six projects.
        assertEquals("amount and stage are hidden from guests", "慧学AI个性化学习系统 人工智能 成都市", Overseas.rows(shownList(pro)).get(0));
        assertEquals(ALL.size(), Overseas.rows(shownList(pro)).size());
        VnextProjectVideoDetailActivity d = open(pro, shownList(pro), "智芯AI视觉芯片");
        assertFalse("only the stage shows a guest", d.findViewById(R.id.ll_video_detail_state_content).isShown());
        assertTrue(d.findViewById(R.id.tv_project_video_stage).isShown());
        Screens.tap(d, R.id.ll_project_attention);
        assertTrue(Overseas.dialog().contains("抱歉,您无查看权限!"));
        // The first dialog is dismissed so that the next Overseas.dialog call reads the one the
        // letter button shows.
        Screens.dialog().dismiss();
        Screens.tap(d, R.id.tv_project_private_message);
        assertTrue(Overseas.dialog().contains("抱歉,您无查看权限!"));

        // an uncertified investor opens five projects; for the sixth the server refuses and the app asks him to complete his profile
        pro = overseas(Overseas.home("13900000204"));
        Overseas.tapText(pro, "All Projects");
        ListView all = shownList(pro);
        for (String p : ALL.subList(0, 5)) {
            // Each project is found by its name, the first field of its row in ALL, and the test
            // backs out after each one so the next tap starts from the list.
            VnextProjectVideoDetailActivity seen = open(pro, all, p.split(" ")[0]);
            Overseas.back(seen, pro);
        }
        Overseas.tapRow(all, "如意数字文创IP孵化平台");
        String limit = Overseas.dialog();
        assertTrue(limit, limit.contains("为了正常使用云帆平台的服务，请前往境内平台完善您的个人资料。"));
        // Robolectric's shadow of pro reports no further started activity, so the sixth project's
        // detail was not opened.
        assertEquals(null, org.robolectric.Shadows.shadowOf(pro).getNextStartedActivity());
    }
}
