/*
 * Robolectric tests drive the competition screens reached from the home feed. Each test gets a
 * MatchActivity from openCompetition, which logs in, taps the feed's banner and follows the
 * started activity, and then asserts on the text the screens render. The first test checks the
 * project rows, the introduction picture against the bitmap served at its URL, and opening a
 * project. The second walks the event status tabs. The third covers keyword search with its
 * history and the criteria filter.
 */
package cn.pelvelin.match;

import static cn.pelvelin.search.SearchJobsTest.clickRow;
import static cn.pelvelin.search.SearchJobsTest.tab;
import static cn.pelvelin.search.SearchJobsTest.tapText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.cninfo.ssxh.R;
import cn.pelvelin.Screens;
import cn.pelvelin.home.HomeActivity;
import cn.pelvelin.match.activity.InnovationAndStartupIntroActivity;
import cn.pelvelin.match.activity.MatchActivity;
import cn.pelvelin.match.activity.MatchProjectsResultActivity;
import cn.pelvelin.match.activity.MatchProjectsScreenActivity;
import cn.pelvelin.match.activity.MatchProjectsScreenHistoryActivity;
import cn.pelvelin.project.activity.ProjectVideoDetailActivity;
import cn.pelvelin.search.SearchJobsTest;

import java.net.URL;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The innovation and start-up competition, opened from the home feed's competition banner. */
@RunWith(RobolectricTestRunner.class)
public class MatchJobsTest {
    /**
     * Runs before every test, so each test starts from a freshly reset server and freshly reset
     * module state.
     */
    @Before
    public void server() {
        Screens.freshServer();
        SearchJobsTest.freshModules();
    }

    /**
     * NATIVE graphics gives decoded bitmaps real pixels, so the sameAs comparison below compares
     * actual image content.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theCompetitionListsItsProjectsAndOpensTheIntroductionAndAProject() throws Exception {
        MatchActivity match = openCompetition();
        String shown = Screens.text(match);
        // A row's fields render as consecutive lines (name, trade, city, amount, tags), so this
        // whole block must appear unbroken and in this order.
        assertTrue(shown, shown.contains("智芯AI视觉芯片\n集成电路\n深圳市\n3000-6000万\n芯片   人工智能   国产替代"));
        assertTrue(shown, shown.contains("慧学AI个性化学习系统\n人工智能\n成都市"));

        Screens.tap(match, R.id.btn_switchto_introduction);
        InnovationAndStartupIntroActivity intro = Screens.follow(match, InnovationAndStartupIntroActivity.class);
        assertEquals("创赛", ((TextView) intro.findViewById(R.id.mytitlebar_title)).getText().toString());
        // The expected picture is fetched and decoded straight from the server's URL, so the check
        // compares against the same bytes the screen downloads.
        Bitmap served = BitmapFactory.decodeStream(new URL(Screens.SERVER + "/fileUpload/seed/cxcy_intro.png").openStream());
        ImageView picture = intro.findViewById(R.id.imageview_match_intro_or_awards);
        // The picture loads asynchronously, so this polls until the view holds a BitmapDrawable
        // whose pixels equal the served bitmap; a single check right after follow could find
        // nothing loaded yet.
        Screens.waitFor("the competition's introduction picture", () -> picture.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) picture.getDrawable()).getBitmap().sameAs(served));
        // Finishing the introduction leaves the competition screen in front, so clickRow acts on
        // its project list.
        intro.finish();

        clickRow(match, "智芯AI视觉芯片");
        Screens.follow(match, ProjectVideoDetailActivity.class);
    }

    @Test
    public void theCompetitionsEventsAreListedByStatus() {
        MatchActivity match = openCompetition();
        ViewGroup bar = match.findViewById(R.id.ntab_bar);
        // The bar's second item switches to the events page; settle lets that page load before its
        // text is read.
        Screens.tap(bar.getChildAt(1));
        Screens.settle();
        String all = Screens.text(match);
        assertTrue(all, all.contains("全部\n进行中\n预告中\n看回放"));
        assertTrue(all, all.contains("预告中\n上海市浦东新区张江路88号") && all.contains("看回放\n成都市高新区天府大道1700号"));
        // An event at a third location must appear under no status at all, not even under the
        // first, unfiltered tab.
        assertFalse(all, all.contains("北京市海淀区中关村大街1号"));

        // tab picks the tab at the given index and returns the screen's text. Index 2 and index 3
        // must each show only their own event, and index 1, checked last, must show neither.
        String coming = tab(match, R.id.tabs_match, 2);
        assertTrue(coming, coming.contains("上海市浦东新区张江路88号") && !coming.contains("成都市高新区天府大道1700号"));
        String replay = tab(match, R.id.tabs_match, 3);
        assertTrue(replay, replay.contains("成都市高新区天府大道1700号") && !replay.contains("上海市浦东新区张江路88号"));
        String running = tab(match, R.id.tabs_match, 1);
        assertFalse(running, running.contains("上海市浦东新区张江路88号") || running.contains("成都市高新区天府大道1700号"));
    }

    @Test
    public void theCompetitionsProjectsAreSearchedAndFiltered() {
        MatchActivity match = openCompetition();
        Screens.tap(match, R.id.et_projectscreening);
        MatchProjectsScreenHistoryActivity search = Screens.follow(match, MatchProjectsScreenHistoryActivity.class);
        // The request count is taken before an empty search is submitted. The unchanged count
        // afterwards shows that the empty keyword is refused with a toast and never reaches the
        // server.
        int requests = Screens.requests();
        Screens.tap(search, R.id.allsearch_right_button);
        assertEquals("请输入搜索关键字", Screens.toast());
        assertEquals(requests, Screens.requests());

        Screens.type(search, R.id.et_allsearch_history, "血糖");
        Screens.tap(search, R.id.allsearch_right_button);
        MatchProjectsResultActivity found = Screens.follow(search, MatchProjectsResultActivity.class);
        Screens.settle();
        String shown = Screens.text(found);
        assertTrue(shown, shown.contains("康健无创智能血糖监测仪\n医疗器械\n杭州市"));
        assertFalse(shown, shown.contains("智芯AI视觉芯片"));
        found.finish();
        // Bringing the history screen back after the results close makes it show the keyword just
        // searched as its history.
        SearchJobsTest.resume(search);
        assertEquals("血糖", Screens.text(search.findViewById(R.id.search_history_allsearch_history)));
        search.finish();

        Screens.tap(match, R.id.rl_filter_protopfragment_iv);
        MatchProjectsScreenActivity filter = Screens.follow(match, MatchProjectsScreenActivity.class);
        Screens.settle();
        // Choosing one cell in each of the three groups narrows the results to a single project;
        // both projects seen earlier must be absent.
        tapText(filter.findViewById(R.id.industry_customgroup), "新一代信息技术");
        tapText(filter.findViewById(R.id.enterprise_stage_customgroup), "初创期");
        tapText(filter.findViewById(R.id.credit_line_customgroup), "1000-3000万");
        Screens.tap(filter, R.id.bt_projectscreening);
        MatchProjectsResultActivity filtered = Screens.follow(filter, MatchProjectsResultActivity.class);
        Screens.settle();
        shown = Screens.text(filtered);
        assertTrue(shown, shown.contains("云途智慧物流调度平台\n智慧物流\n上海市"));
        assertFalse(shown, shown.contains("智芯AI视觉芯片") || shown.contains("康健无创智能血糖监测仪"));
    }

    /** The competition banner of the home feed opens the competition on its projects. */
    static MatchActivity openCompetition() {
        // The home feed needs to settle after login so that the banner view exists before it is
        // tapped, and the competition screen settles before callers read its lists.
        HomeActivity home = Screens.login("13900000201", "abc12345");
        Screens.settle();
        View banner = home.findViewById(R.id.rc_matchad);
        Screens.tap(banner);
        MatchActivity match = Screens.follow(home, MatchActivity.class);
        Screens.settle();
        return match;
    }
}
