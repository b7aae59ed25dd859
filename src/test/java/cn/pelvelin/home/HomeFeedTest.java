/*
 * Robolectric tests that log in through Screens as an investor or as a company account, check what
 * the home feed shows, and follow each of its entry points to the screen it opens, comparing the
 * shown text with the server's seed data. Each test starts from a reset server through the @Before
 * method, which also puts NewsModule's tag back before any screen runs. The helpers at the bottom
 * search the view tree by text or by type, tap a match or its nearest clickable ancestor, and find
 * adapter rows by the text their built views contain; tapText, tapItem and topBanner are
 * package-visible.
 */
package cn.pelvelin.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cn.com.cninfo.ssxh.R;
import cn.pelvelin.NFragment;
import cn.pelvelin.Screens;
import cn.pelvelin.module.NewsModule;
import cn.pelvelin.org.activity.NewOrgDetailActivity;
import cn.pelvelin.project.activity.ProjectVideoDetailActivity;
import cn.pelvelin.search.activity.SearchAllActivity;
import cn.pelvelin.topfragment.activity.ActivityListActivity;
import cn.pelvelin.topfragment.activity.CntNewsActivity;
import cn.pelvelin.topfragment.activity.CntNewsDetailActivity;
import cn.pelvelin.topfragment.activity.HotScinsparkActivity;
import cn.pelvelin.topfragment.activity.MoreHotProjectActivity;
import cn.pelvelin.topfragment.activity.MoreNewsProjectActivity;
import cn.pelvelin.topfragment.activity.NewProalbumActivity;
import cn.pelvelin.topfragment.activity.TradeAlbumDetailActivity;
import cn.pelvelin.video.activity.NewVideoDetailActivity;
import cn.pelvelin.vnextproject.activity.VnextProjectVideoDetailActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The home feed (首页) and the screens it opens, as an investor and a company browse them. */
@RunWith(RobolectricTestRunner.class)
public class HomeFeedTest {

    @Before
    public void server() {
        // The module singleton lives on across tests in the same JVM, so its tag is set back to -1
        // before each app starts.
        NewsModule.getInstance().tag = -1;
        Screens.freshServer();
    }

    @Test
    public void topBannerOpensTheActivityItAdvertises() {
        HomeActivity home = investor();
        View banner = topBanner(home);
        ViewPager pages = (ViewPager) banner.getParent();
        // Two banners cycle as [2, 1, 2, 1]: pages 1 and 3 show the first, 2 the second.
        String[] titles = {"2030人工智能产业投融资路演", "医疗健康创新创业大赛·华东赛区"};
        // The expected title follows from the pager's current item: item 1 gives (1 + 1) % 2 = 0,
        // the first title, and item 2 gives 1, the second.
        String expected = titles[(pages.getCurrentItem() + 1) % 2];
        Screens.tap(banner);
        NewVideoDetailActivity detail = Screens.follow(home, NewVideoDetailActivity.class);
        Screens.settle();
        // settle() lets the detail screen's requests answer before its text is read.
        assertTrue(Screens.text(detail).contains(expected));
    }

    @Test
    public void albumBannerAndTilesOpenTheirAlbums() {
        HomeActivity home = investor();
        View banner = home.findViewById(R.id.banner_ad_album_industry);
        assertTrue(Screens.text(banner).contains("芯片与人工智能赛道的优质项目合集"));
        Screens.tap(banner.findViewById(R.id.ad_album_industry_root));
        TradeAlbumDetailActivity album = Screens.follow(home, TradeAlbumDetailActivity.class);
        Screens.settle();
        String shown = Screens.text(album);
        // Each expected string is checked on its own so a failure names the missing one, followed
        // by the whole screen text.
        for (String s : new String[] {"硬科技精选", "收录公司: 2家", "发布时间: 2024年04月01日", "智芯AI视觉芯片", "深圳市", "慧学AI个性化学习系统"}) {
            assertTrue(s + " in\n" + shown, shown.contains(s));
        }
        album.finish();

        // follow() already consumed the earlier start, so this one waits for a new
        // TradeAlbumDetailActivity intent.
        Screens.tap(home.findViewById(R.id.album_mechanism_item2));
        album = Screens.follow(home, TradeAlbumDetailActivity.class);
        Screens.settle();
        assertTrue(Screens.text(album).contains("张江孵化器明星项目"));
        album.finish();

        // tapText compares the whole text exactly, so the two spaces between the label and its
        // link are part of the match.
        tapText(feed(home), "机构专辑  更多");
        NewProalbumActivity all = Screens.follow(home, NewProalbumActivity.class);
        Screens.settle();
        shown = Screens.text(all);
        assertTrue(shown, shown.contains("中关村创新园入驻项目") && shown.contains("张江孵化器明星项目"));
    }

    @Test
    public void hotProjectsAreListedByIndustry() {
        HomeActivity home = investor();
        assertTrue(Screens.text(home).contains("热度86"));
        tapText(feed(home), "热门项目");
        MoreHotProjectActivity hot = Screens.follow(home, MoreHotProjectActivity.class);
        Screens.settle();
        ViewPager pages = hot.findViewById(R.id.pager_morepro);
        // The pager's text skips pages laid out beside the window, so this reads only the page now
        // in view.
        String all = Screens.text(pages);
        assertTrue(all, all.contains("第1名") && all.contains("智芯AI视觉芯片") && all.contains("深圳市"));
        assertTrue(all, all.contains("第2名") && all.contains("康健无创智能血糖监测仪"));

        tapText(hot.findViewById(R.id.tabs_morepro_pgt), "医疗健康");
        Screens.settle();
        // Tapping a tab moves the pager to that tab's index, which is what the asserted numbers
        // are.
        assertEquals(2, pages.getCurrentItem());
        String health = Screens.text(pages);
        assertTrue(health, health.contains("康健无创智能血糖监测仪"));
        assertFalse(health, health.contains("智芯AI视觉芯片"));

        tapText(hot.findViewById(R.id.tabs_morepro_pgt), "现代农业");
        Screens.settle();
        assertEquals(8, pages.getCurrentItem());
        assertFalse("no farming projects", Screens.text(pages).contains("第1名"));
        // The fragment at adapter index 8, the index the pager moved to, is taken to check that
        // its empty-state view shows.
        NFragment farming = (NFragment) ((FragmentPagerAdapter) pages.getAdapter()).getItem(8);
        assertEquals("the empty page", View.VISIBLE, farming.findViewById(R.id.fragment_morepro_top_null_1).getVisibility());
    }

    @Test
    public void matchingBlocksListTheInvestorsIndustriesAtHomeAndOverseas() {
        HomeActivity home = investor();
        View block = home.findViewById(R.id.rl_outSidepro_matchpro_protopfragment);
        assertEquals("domestic and overseas matches: two tabs", View.VISIBLE, block.getVisibility());
        ViewPager tabs = home.findViewById(R.id.pager_matchpro_protopfragment);
        assertEquals(0, tabs.getCurrentItem());
        String inside = Screens.text(tabs);
        // 王建国 invests in 人工智能, 集成电路 and 光伏储能.
        assertTrue(inside, inside.contains("智芯AI视觉芯片") && inside.contains("绿源储能电站智慧管理系统"));
        assertFalse(inside, inside.contains("康健无创智能血糖监测仪"));
        // tapItem searches the list's adapter rows, not only the rows laid out, then scrolls the
        // found row into view before tapping it.
        tapItem(tabs.findViewById(R.id.insidepro_protopfragment_lv), "智芯AI视觉芯片");
        Screens.follow(home, ProjectVideoDetailActivity.class);

        tapText(home.findViewById(R.id.tabs_matchpro_protopfragment), "境外");
        Screens.settle();
        assertEquals(1, tabs.getCurrentItem());
        assertTrue(Screens.text(tabs).contains("绿源储能电站智慧管理系统"));
        tapItem(tabs.findViewById(R.id.outsidepro_protopfragment_lv), "绿源储能电站智慧管理系统");
        Screens.follow(home, VnextProjectVideoDetailActivity.class);

        tapText(home.findViewById(R.id.tabs_matchpro_protopfragment), "境内");
        Screens.settle();
        // The footer text of the domestic list is tapped like any other text, through its
        // clickable ancestor.
        tapText(tabs.findViewById(R.id.insidepro_protopfragment_lv), "查看更多");
        Screens.settle();
        assertTrue("see more: the projects tab", HomeShellTest.tab(home, "项目").isSelected());

        // A second login starts a new in-memory session as the company account; the matching block
        // must then be GONE.
        home = Screens.login("13800000101", "abc12345");
        Screens.settle();
        assertEquals("a company has no matches", View.GONE, home.findViewById(R.id.matchpro_protopfragment_ll).getVisibility());
    }

    @Test
    public void marketNewsListsTheNewsAndOpensOne() {
        HomeActivity home = investor();
        tapText(feed(home), "市场资讯");
        CntNewsActivity news = Screens.follow(home, CntNewsActivity.class);
        Screens.settle();
        String shown = Screens.text(news);
        // The screen text follows layout order, so comparing the two indexOf results checks that
        // the first title is laid out above the second.
        assertTrue(shown, shown.indexOf("储能电站智慧运维市场规模持续扩大") < shown.indexOf("国产AI视觉芯片加速落地安防与工业检测"));
        tapItem(news.getWindow().getDecorView(), "国产AI视觉芯片加速落地安防与工业检测");
        CntNewsDetailActivity detail = Screens.follow(news, CntNewsDetailActivity.class);
        Screens.settle();
        assertEquals("国产AI视觉芯片加速落地安防与工业检测", HomeShellTest.text(detail, R.id.title_cntnewsdetail_tv));
        assertTrue(HomeShellTest.text(detail, R.id.soureaddr_cntnewsdetail_tv).contains("http://news.example/501"));
    }

    @Test
    public void recommendedUnitsTrainingAlbumAndSearchOpenFromTheFeed() {
        HomeActivity home = investor();
        tapText(feed(home), "推荐单位");
        HotScinsparkActivity units = Screens.follow(home, HotScinsparkActivity.class);
        Screens.settle();
        String shown = Screens.text(units);
        assertTrue(shown, shown.contains("中关村创新园") && shown.contains("推荐项目3个") && shown.contains("张江科学城孵化器"));

        tapText(feed(home), "培训专辑  更多");
        ActivityListActivity training = Screens.follow(home, ActivityListActivity.class);
        Screens.settle();
        assertEquals("培训专辑", HomeShellTest.text(training, R.id.mytitlebar_title));
        assertTrue(Screens.text(training).contains("线上课堂"));

        Screens.tap(home.findViewById(R.id.activitylist_item1));
        NewVideoDetailActivity act = Screens.follow(home, NewVideoDetailActivity.class);
        Screens.settle();
        // The expected title is read from the tile the home feed shows, so the check holds
        // whichever item fills that tile.
        assertTrue(Screens.text(act).contains(((TextView) home.findViewById(R.id.activitylist_item1)
                .findViewById(R.id.title_album_industry)).getText().toString()));

        tapText(feed(home), "搜索");
        Screens.follow(home, SearchAllActivity.class);
    }

    @Test
    public void projectsAnInvestorViewedAreListedOnTheInvestorsPage() {
        HomeActivity home = investor();
        // the investor's page links to 更多 only above 3 viewed projects
        for (String p : new String[] {"康健无创智能血糖监测仪", "绿源储能电站智慧管理系统", "云途智慧物流调度平台", "如意数字文创IP孵化平台"}) {
            // Only the start of each detail screen is awaited; the requests those screens send
            // keep running and are waited out by the settle() after the next login.
            tapItem(home.findViewById(R.id.hotpro_listview), p);
            Screens.follow(home, ProjectVideoDetailActivity.class);
        }

        home = Screens.login("13800000101", "abc12345");
        Screens.settle();
        // pushto is given an appShare link for userId 201 built on the server base URL, and the
        // home screen is expected to start NewOrgDetailActivity from it.
        home.pushto(Uri.parse(Screens.SERVER + "/appShare/invtPersn.do?userId=201"));
        NewOrgDetailActivity investor = Screens.follow(home, NewOrgDetailActivity.class);
        Screens.settle();
        Screens.tap(investor.findViewById(R.id.adapter_lookProj_more));
        MoreNewsProjectActivity viewed = Screens.follow(investor, MoreNewsProjectActivity.class);
        Screens.settle();
        assertEquals("近期查看项目", HomeShellTest.text(viewed, R.id.mytitlebar_title));
        String shown = Screens.text(viewed);
        // The joined text checks that name, industry and city appear as adjacent text views in
        // that order.
        assertTrue(shown, shown.contains("康健无创智能血糖监测仪\n医疗器械\n杭州市"));
        assertFalse(shown, shown.contains("智芯AI视觉芯片"));
    }

    // ---- helpers ----

    private static HomeActivity investor() {
        // The feed's requests are waited out so that every test starts from a fully loaded home
        // feed.
        HomeActivity home = Screens.login("13900000201", "abc12345");
        Screens.settle();
        return home;
    }

    /** The home page (首页) as it shows. */
    private static View feed(HomeActivity home) {
        // Page 0 of the home pager's adapter is the feed fragment; the parent of its
        // et_projectscreening view is taken as the feed's root, so searches stay inside that page.
        NFragment page = (NFragment) ((FragmentPagerAdapter) ((ViewPager) home.findViewById(R.id.svp_content)).getAdapter()).getItem(0);
        return (View) page.findViewById(R.id.et_projectscreening).getParent();
    }

    /** A page of the top banner (a tap on any page opens the banner showing). */
    static View topBanner(HomeActivity home) {
        // The banner sits in an android.app Fragment, so it is found through getFragmentManager,
        // not the androidx fragment manager.
        android.app.Fragment f = home.getFragmentManager().findFragmentById(R.id.fragment_totproject_cycle_viewpager_content);
        assertNotNull("the top banner", f);
        ViewPager pages = find(f.getView(), ViewPager.class);
        assertNotNull("banner pages", pages);
        assertTrue("banner pictures", pages.getChildCount() > 0);
        // Child 0 is whichever page the pager laid out first; which banner a tap opens is worked
        // out from getCurrentItem in the test.
        return pages.getChildAt(0);
    }

    private static <T extends View> T find(View v, Class<T> type) {
        // Depth-first, pre-order: the root itself is checked first, then children in index order;
        // the first match wins and null means none.
        if (type.isInstance(v)) {
            return type.cast(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T t = find(((ViewGroup) v).getChildAt(i), type);
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }

    /** Taps the view showing exactly this text (or the nearest clickable one around it). */
    static void tapText(View root, String text) {
        View v = withText(root, text);
        assertNotNull("nothing shows " + text, v);
        // Walks up to the first clickable ancestor, stopping at a view whose parent is not a View;
        // if none is clickable, that topmost view is tapped.
        while (!v.isClickable() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        Screens.tap(v);
    }

    private static View withText(View v, String text) {
        // The whole text must be equal, with no trimming; the first hit in depth-first order is
        // returned.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View t = withText(((ViewGroup) v).getChildAt(i), text);
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }

    /** Taps the row of a list (under root) that shows the text, as a finger on it does. */
    static void tapItem(View root, String text) {
        AdapterView<?> list = root instanceof AdapterView ? (AdapterView<?>) root : null;
        // If root is itself a list it is tried first; if not, or if it has no matching row, every
        // VISIBLE list under root (root again included) is tried in tree order and the first hit
        // ends the search.
        if (list == null || !tapItem(list, text)) {
            for (AdapterView<?> l : lists(root, new ArrayList<AdapterView<?>>())) {
                if (tapItem(l, text)) {
                    return;
                }
            }
            throw new AssertionError("no row shows " + text);
        }
    }

    private static boolean tapItem(AdapterView<?> list, String text) {
        Adapter a = list.getAdapter();
        for (int i = 0; a != null && i < a.getCount(); i++) {
            // getView is called with no view to recycle, so each row is built fresh and detached,
            // and text() then reads all of it regardless of window position.
            View row = a.getView(i, null, list);
            if (row != null && Screens.text(row).contains(text)) {
                Screens.tapRow(list, i);
                return true;
            }
        }
        return false;
    }

    private static List<AdapterView<?>> lists(View v, List<AdapterView<?>> out) {
        // Only a list whose own visibility is VISIBLE is collected, but the descent goes on under
        // hidden views, so a visible list inside a hidden parent is still collected.
        if (v instanceof AdapterView && v.getVisibility() == View.VISIBLE) {
            out.add((AdapterView<?>) v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                lists(((ViewGroup) v).getChildAt(i), out);
            }
        }
        return out;
    }
}
