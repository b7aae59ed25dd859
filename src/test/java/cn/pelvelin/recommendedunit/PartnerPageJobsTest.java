/*
 * Drives the app through Robolectric from the home feed to the recommended-unit list, opens one
 * unit's page, and checks its intro, its activities and recommended-projects tabs, and the detail
 * screen each tapped row opens. A second test checks that the unit list loads a further page when
 * scrolled to its end. Each move follows one pattern: tap a view, use follow to get the activity
 * it started, then settle so that loading finishes before the screen is read. List and row lookups
 * come from the helpers in ParkJobsTest.
 */
package cn.pelvelin.recommendedunit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import cn.com.cninfo.ssxh.R;
import cn.pelvelin.My.ParkJobsTest;
import cn.pelvelin.Screens;
import cn.pelvelin.home.HomeActivity;
import cn.pelvelin.org.InvestorJobsTest;
import cn.pelvelin.project.activity.ProjectVideoDetailActivity;
import cn.pelvelin.recommendedunit.activity.ProjectPartnerActivity;
import cn.pelvelin.topfragment.activity.HotScinsparkActivity;
import cn.pelvelin.video.activity.NewVideoDetailActivity;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A recommended unit's (partner's) page, reached from the home feed. */
@RunWith(RobolectricTestRunner.class)
public class PartnerPageJobsTest {
    /**
     * Runs before each test method, so the server set-up comes ahead of every login and request
     * the test makes.
     */
    @Before
    public void server() {
        Screens.freshServer();
    }

    @Test
    public void recommendedUnitFromTheHomeFeedWithIntroActivitiesAndProjects() {
        HomeActivity home = Screens.login("13900000201", "abc12345");
        // The feed loads asynchronously, so the tile tapped next may not be ready until settle
        // returns.
        Screens.settle();
        Screens.tap(home, R.id.hotscinspark_protopfragment_rl); // 推荐单位
        HotScinsparkActivity units = Screens.follow(home, HotScinsparkActivity.class);
        Screens.settle();
        // The list is found from the decor view, not by an id, so the same helper serves both list
        // screens.
        ListView l = ParkJobsTest.list(units.getWindow().getDecorView());
        assertEquals(Arrays.asList("中关村创新园", "张江科学城孵化器"), ParkJobsTest.names(l));
        ParkJobsTest.tapRow(l, "中关村创新园");
        ProjectPartnerActivity page = Screens.follow(units, ProjectPartnerActivity.class);
        Screens.settle();

        String intro = Screens.text(page);
        // Screen text comes back flattened in view order, so the tab labels come before the unit's
        // name, the figure and its description; reordering the layout would break this prefix.
        assertTrue(intro, intro.startsWith("返回\n推荐单位\n介绍\n推荐项目\n活动\n中关村创新园运营有限公司\n3\n聚焦硬科技与新能源企业孵化"));
        assertTrue(intro, intro.contains("电话:010-62580000\n邮箱:service@zgc-park.cn"));

        Screens.tap(page, R.id.comp_table_title_2_rl); // 活动
        // Each activity row reads as its status, then its address, then its date and time span, in
        // the order the rows are shown.
        assertEquals(Arrays.asList("预告中 北京市海淀区中关村大街1号 创新园报告厅 11/15 周五 14:00– 17:30",
                "看回放 北京市朝阳区建国门外大街1号 11/08 周五 09:30– 12:00"), ParkJobsTest.rows(ParkJobsTest.visibleList(page)));
        ParkJobsTest.tapRow(ParkJobsTest.visibleList(page), "创新园报告厅");
        // The detail is followed from the unit page, because the tapped list belongs to that page.
        NewVideoDetailActivity detailOfAct = Screens.follow(page, NewVideoDetailActivity.class);
        Screens.settle();
        String act = Screens.text(detailOfAct);
        assertTrue(act, act.contains("2030人工智能产业投融资路演"));

        // The unit page is still the activity that receives this tap after the activity detail has
        // opened, so tabs can still be switched on it.
        Screens.tap(page, R.id.comp_table_title_3_rl); // 推荐项目
        ListView projects = ParkJobsTest.visibleList(page);
        assertEquals(Arrays.asList("智芯AI视觉芯片", "绿源储能电站智慧管理系统", "慧学AI个性化学习系统"), ParkJobsTest.names(projects));
        ParkJobsTest.tapRow(projects, "慧学AI个性化学习系统");
        ProjectVideoDetailActivity detail = Screens.follow(page, ProjectVideoDetailActivity.class);
        Screens.settle();
        assertTrue(Screens.text(detail).contains("慧学AI个性化学习系统"));
    }

    @Test
    public void recommendedUnitsComeInPages() throws Exception {
        // The suffix i runs from 0 to 8, so the numbers 13700000000 to 13700000008 and the names
        // Park0 to Park8 are all distinct and none collides with an earlier registration in the
        // loop.
        for (int i = 0; i < 9; i++) { // nine more parks register: eleven, two pages
            InvestorJobsTest.post("/yuanqu-api/api/register", "accType=2&pwd=abc12345&name=Park" + i + "&mobile=1370000000" + i);
        }
        HomeActivity home = Screens.login("13900000201", "abc12345");
        Screens.settle();
        Screens.tap(home, R.id.hotscinspark_protopfragment_rl);
        ListView l = ParkJobsTest.list(Screens.follow(home, HotScinsparkActivity.class).getWindow().getDecorView());
        Screens.settle();
        // Reaching the last row is what asks for the next page; without the settle that follows,
        // the count would still show only the first page.
        Screens.scrollToEnd(l); // the end of page 1
        Screens.settle();
        // Eleven names in the same ListView means page 2 was added to page 1, not put in its
        // place.
        assertEquals("page 2 comes", 11, ParkJobsTest.names(l).size());
    }
}
