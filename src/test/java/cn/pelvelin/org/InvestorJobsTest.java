/*
 * Robolectric tests that drive the home screen's investor tab as a company, as investors at
 * different certification levels and as a guest. They read lists through the adapter's
 * GetOrgTotalResponse.Entity items, and they reach views by recursive search of the visible view
 * tree. The helpers chain together: investorTab picks the tab, list finds the first visible
 * ListView, names reads its investors, open taps the matching row offset by the header count, and
 * profile follows the activity that tap starts. Each tap is followed by Screens.settle so loaded
 * data is in place before the assertions. post changes server state outside the app, so that a
 * pull-down refresh has something new to fetch.
 */
package cn.pelvelin.org;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.cninfo.ssxh.R;
import cn.pelvelin.Screens;
import cn.pelvelin.home.HomeActivity;
import cn.pelvelin.home.my.MessageDetailActivity;
import cn.pelvelin.module.LoginMoudle;
import cn.pelvelin.module.VideoModule;
import cn.pelvelin.org.activity.NewOrgDetailActivity;
import cn.pelvelin.project.vo.OrgCycleViewPager;
import cn.pelvelin.registar.OrgAttestationActivity;
import cn.pelvelin.video.activity.NewVideoDetailActivity;
import cn.syvavik.service.response.GetOrgTotalResponse;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The investor jobs from the start: the investor tab (recommended, all and favourite investors, the
 * advertisement pictures, paging and refresh), an investor's profile behind the guest and
 * certification gates, follow / unfollow, private message and business cards.
 */
@RunWith(RobolectricTestRunner.class)
public class InvestorJobsTest {

    @Before
    public void server() {
        // Runs before every test, so each test starts from what Screens.freshServer sets up rather
        // than from the follows and cards a previous test left.
        Screens.freshServer();
    }

    @Test
    public void companyBrowsesRecommendedAllAndFavouriteInvestorsUnderTheAdvertisements() {
        HomeActivity home = investorTab(Screens.login("13800000101", "abc12345"));
        // The count in the third title is the number of investors this account follows; it is
        // checked against the favourite list below.
        assertEquals(Arrays.asList("推荐", "全部", "收藏(1)"), tabs(home));
        // recommended: the flagged investors; the pictures of the stand-in's two advertisements above them
        assertEquals(Arrays.asList("陈晓燕", "王建国"), names(list(home)));
        // The banner is a fragment found by its container id in the home screen's fragment
        // manager.
        OrgCycleViewPager banner = (OrgCycleViewPager) home.getFragmentManager().findFragmentById(R.id.fragment_cycle_viewpager_content_org);
        assertTrue(banner.getView().isShown() && banner.isCycle());
        // The banner root's second child is expected to hold one view per advertisement, so the
        // count of 2 matches the two pictures.
        assertEquals(2, ((ViewGroup) ((ViewGroup) banner.getView()).getChildAt(1)).getChildCount());

        tab(home, "全部");
        // Only the first three rows are compared, because the all list holds a full first page
        // (ten rows, as the paging test shows).
        assertEquals(Arrays.asList("刘洋", "陈晓燕", "王建国"), names(list(home)).subList(0, 3));
        // A row shows its industries joined by commas and its stages on the next line.
        assertTrue(Screens.text(home).contains("智慧物流,供应链金融,新零售\nB轮、C轮、Pre-IPO"));
        tab(home, "收藏(1)");
        assertEquals(Arrays.asList("王建国"), names(list(home)));

        // the advertisement showing opens what it links to (the first: activity 401)
        tab(home, "推荐");
        // A cycling pager can keep pictures that are off screen, so only the children with a
        // visible rect on screen are tapped.
        ViewGroup pictures = (ViewGroup) ((ViewGroup) banner.getView()).getChildAt(0);
        for (int i = 0; i < pictures.getChildCount(); i++) {
            if (pictures.getChildAt(i).getGlobalVisibleRect(new Rect())) {
                Screens.tap(pictures.getChildAt(i));
            }
        }
        // The tap starts the video detail screen and leaves the linked id in the VideoModule
        // singleton, which is why both are checked.
        assertEquals(NewVideoDetailActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertEquals("401", VideoModule.getInstance().videoId);
    }

    @Test
    public void allInvestorsComeInPagesAndTheFavouritesArePulledAgain() throws Exception {
        HomeActivity home = investorTab(Screens.login("13800000101", "abc12345"));
        tab(home, "全部");
        ListView all = list(home);
        // Ten rows make the first page; the scroll that reaches its last row loads page 2, which
        // adds one more row (11 in all).
        assertEquals(10, names(all).size());
        Screens.scrollToEnd(all); // the end of page 1: page 2 comes
        Screens.settle();
        assertEquals(11, names(all).size());
        assertEquals("黄志强", names(all).get(10));
        // After page 2 has loaded, the end-of-list text is not yet shown; it appears only after a
        // further scroll reaches the end.
        assertFalse(Screens.text(home).contains("没有更多内容"));
        Screens.scrollToEnd(all); // past the last page: the end shows below it
        Screens.scrollToEnd(all);
        Screens.settle();
        assertTrue(Screens.text(home).contains("没有更多内容"));

        tab(home, "收藏(1)");
        ListView favourites = list(home);
        assertEquals(Arrays.asList("王建国"), names(favourites));
        // the same account follows 陈晓燕 elsewhere; pulling the list down fetches her
        post("/yuanqu-api/api/follow/attention/202", "sessionId=" + LoginMoudle.getInstance().sessionId);
        // A drag from y 50 down to y 1000 on the list is the pull-down gesture that makes the list
        // fetch again.
        Screens.drag(favourites, 50, 1000);
        Screens.settle();
        assertEquals(Arrays.asList("陈晓燕", "王建国"), names(favourites));
        // The refresh also updates the count in the tab title, from 1 to 2.
        assertEquals("收藏(2)", tabs(home).get(2));
    }

    @Test
    public void profileOpensOnlyPastTheGuestAndCertificationGates() {
        // a guest sees the list but is refused the profile
        Activity login = Screens.start();
        Screens.tap(login, R.id.activity_login_visitor);
        HomeActivity home = investorTab(Screens.follow(login, HomeActivity.class));
        // A guest's tab strip is not shown, so tabs finds no strip and returns an empty list.
        assertTrue(tabs(home).isEmpty());
        open(home, "陈晓燕");
        assertTrue(dialogText().contains("抱歉,您无查看权限!"));
        // The refusal appears only as a dialog; no activity is started.
        assertNull(shadowOf(home).getNextStartedActivity());
        // Each part of this test logs in again, so the previous home screen is finished first.
        home.finish();

        // an investor not yet certified is offered the certification instead
        home = investorTab(Screens.login("13900000204", "abc12345"));
        open(home, "陈晓燕");
        assertTrue(dialogText().contains("该模块面向认证用户开放。"));
        // The certification button is found by its text inside the dialog's decor view.
        Screens.tap(find(Screens.dialog().getWindow().getDecorView(), "立即认证"));
        assertEquals(OrgAttestationActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        home.finish();

        // a certified investor opens the profile
        home = investorTab(Screens.login("13900000202", "abc12345"));
        NewOrgDetailActivity profile = profile(home, "刘洋");
        String shown = Screens.text(profile);
        // Each expected text is checked on its own, and a failure message carries the whole screen
        // text.
        for (String s : new String[] {"投资人详情", "刘洋", "高远产业基金", "副总裁", "满帮集团（C轮）、货拉拉（D轮）", "上海市", "B轮,C轮,Pre-IPO",
                "上海,南京,苏州", "智慧物流", "供应链金融", "新零售", "递名片", "收藏"}) {
            assertTrue(s + " in\n" + shown, shown.contains(s));
        }
        // Another investor's phone stays masked until business cards have been exchanged.
        assertEquals("互换名片后可见", text(profile, R.id.tv_neworganization_phone));
    }

    @Test
    public void followAndUnfollowFromTheProfileChangeTheFavourites() {
        HomeActivity home = investorTab(Screens.login("13800000101", "abc12345"));
        tab(home, "全部");
        NewOrgDetailActivity profile = profile(home, "刘洋");
        assertEquals("收藏", text(profile, R.id.neworg_add_attention));
        // One tap follows the investor; a second tap on the same row, further down, unfollows.
        Screens.tap(profile, R.id.neworg_add_attention_ll);
        Screens.settle();
        assertEquals("收藏成功", Screens.toast());
        assertEquals("已收藏", text(profile, R.id.neworg_add_attention));
        // The home screen behind the profile updates its favourite count while the profile is
        // still open.
        assertEquals("收藏(2)", tabs(home).get(2));
        tab(home, "收藏(2)");
        assertEquals(Arrays.asList("刘洋", "王建国"), names(list(home)));

        Screens.tap(profile, R.id.neworg_add_attention_ll);
        Screens.settle();
        // The unfollow is confirmed in a dialog, not in a toast.
        assertTrue(dialogText().contains("已取消收藏"));
        assertEquals("收藏", text(profile, R.id.neworg_add_attention));
        assertEquals(Arrays.asList("王建国"), names(list(home)));
        assertEquals("收藏(1)", tabs(home).get(2));
    }

    @Test
    public void privateMessageGoesFromTheProfileWhileOneselfIsRefused() {
        HomeActivity home = investorTab(Screens.login("13900000201", "abc12345"));
        // An investor account has no recommended page, so only two titles show.
        assertEquals(Arrays.asList("全部", "收藏(0)"), tabs(home)); // an investor's pages
        NewOrgDetailActivity own = profile(home, "王建国");
        // On one's own profile the phone is shown in full, unlike the masked text on others'
        // profiles.
        assertEquals("13900000201", text(own, R.id.tv_neworganization_phone)); // one's own contact shows
        Screens.tap(own, R.id.neworg_private_message);
        assertTrue(dialogText().contains("不能给本人发私信"));
        Screens.tap(own, R.id.neworg_add_attention_ll);
        Screens.settle();
        assertTrue(dialogText().contains("不能收藏自己"));
        // A refused follow leaves the label unchanged.
        assertEquals("收藏", text(own, R.id.neworg_add_attention));
        own.finish();

        NewOrgDetailActivity profile = profile(home, "刘洋");
        Screens.tap(profile, R.id.neworg_private_message);
        MessageDetailActivity letter = Screens.follow(profile, MessageDetailActivity.class);
        Screens.settle();
        assertEquals("刘洋", text(letter, R.id.mytitlebar_title));
        Screens.type(letter, R.id.bar_edit_text, "刘总您好，想和您交流一下智慧物流方向的项目。");
        Screens.tap(letter, R.id.tv_keyboard_send);
        Screens.settle();
        assertTrue(Screens.text(letter).contains("刘总您好，想和您交流一下智慧物流方向的项目。"));
    }

    @Test
    public void businessCardsAreSentAndReturnedFromTheProfile() {
        HomeActivity home = investorTab(Screens.login("13800000101", "abc12345"));
        tab(home, "全部");
        // 陈晓燕 sent hers: returning it exchanges the cards and shows her contact
        NewOrgDetailActivity profile = profile(home, "陈晓燕");
        // This label means she sent her card first, so the action offered is to return it.
        assertEquals("回赠名片", text(profile, R.id.neworg_pass_credite));
        Screens.tap(profile, R.id.ll_neworg_pass_credite);
        Screens.settle();
        assertTrue(dialogText().contains("回赠名片成功"));
        assertEquals("已互换名片", text(profile, R.id.neworg_pass_credite));
        // Once the cards are exchanged, her e-mail shows in place of the masked text.
        assertEquals("chenxy@shenchuang-cap.com", text(profile, R.id.tv_neworganization_email));
        profile.finish();

        // to 黄志强 (page 2 of the list) a card goes out, his contact stays hidden until he returns it
        Screens.scrollToEnd(list(home));
        Screens.settle();
        profile = profile(home, "黄志强");
        assertEquals("递名片", text(profile, R.id.neworg_pass_credite));
        Screens.tap(profile, R.id.ll_neworg_pass_credite);
        Screens.settle();
        String sent = dialogText();
        // The confirmation dialog also offers to follow him.
        assertTrue(sent, sent.contains("名片发送成功") && sent.contains("去关注"));
        assertEquals("已递名片", text(profile, R.id.neworg_pass_credite));
        assertEquals("互换名片后可见", text(profile, R.id.tv_neworganization_phone));
        profile.finish();
        // A newly opened profile shows the sent state again, so the state is read back when the
        // profile loads rather than kept only on the closed screen.
        assertEquals("已递名片", text(profile(home, "黄志强"), R.id.neworg_pass_credite));
    }

    // ---- the ways through the screens ----

    /** The home screen with the investor tab chosen and loaded. */
    static HomeActivity investorTab(HomeActivity home) {
        // The screen is settled first so that the tab bar is built before its items are read.
        Screens.settle();
        ViewGroup bar = home.findViewById(R.id.ntab_bar);
        // Every bar item whose title matches is tapped, with no early exit.
        for (int i = 0; i < bar.getChildCount(); i++) {
            TextView title = bar.getChildAt(i).findViewById(R.id.ntab_item_title);
            // contentEquals compares against any CharSequence, so styled text in the title still
            // matches.
            if ("投资人".contentEquals(title.getText())) {
                Screens.tap(bar.getChildAt(i));
            }
        }
        Screens.settle();
        return home;
    }

    /** The titles of the investor tab's pages (none when its tab bar is hidden). */
    static List<String> tabs(Activity a) {
        List<String> titles = new ArrayList<String>();
        // shown returns null when the strip is hidden or off screen, which leaves the list empty.
        View strip = shown(a.getWindow().getDecorView(), R.id.tabLayout_neworg);
        if (strip != null) {
            // The strip's first child is expected to hold one TextView per page title, in order.
            ViewGroup g = (ViewGroup) ((ViewGroup) strip).getChildAt(0);
            for (int i = 0; i < g.getChildCount(); i++) {
                titles.add(((TextView) g.getChildAt(i)).getText().toString());
            }
        }
        return titles;
    }

    static void tab(Activity a, String title) {
        // The title must match the tab's text exactly, including the count, for example "收藏(1)".
        Screens.tap(find(shown(a.getWindow().getDecorView(), R.id.tabLayout_neworg), title));
        Screens.settle();
    }

    /** The investor list showing on the screen. */
    static ListView list(Activity a) {
        // -1 asks shown for the first visible ListView in depth-first order, whatever its id.
        return (ListView) shown(a.getWindow().getDecorView(), -1);
    }

    /** The investors the list holds, in order. */
    static List<String> names(ListView list) {
        List<String> names = new ArrayList<String>();
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Items that are not investor entities are skipped, so those rows add no names.
            if (adapter.getItem(i) instanceof GetOrgTotalResponse.Entity) {
                names.add(((GetOrgTotalResponse.Entity) adapter.getItem(i)).name);
            }
        }
        return names;
    }

    /** Taps the investor's row in the list showing. */
    static void open(Activity a, String name) {
        ListView list = list(a);
        // Adapter positions count the header views, so the row is offset by them. For example,
        // with 2 headers and the name at index 1 the row is 3. A missing name gives indexOf -1, a
        // row below the header count, and the next assertion fails.
        int row = list.getHeaderViewsCount() + names(list).indexOf(name);
        assertTrue(name + " listed", row >= list.getHeaderViewsCount());
        Screens.tapRow(list, row);
        Screens.settle();
    }

    /** Opens the investor's profile from the list showing, and lets it load. */
    static NewOrgDetailActivity profile(Activity from, String name) {
        open(from, name);
        NewOrgDetailActivity profile = Screens.follow(from, NewOrgDetailActivity.class);
        Screens.settle();
        return profile;
    }

    /** The texts of the dialog showing. */
    static String dialogText() {
        Dialog d = Screens.dialog();
        assertNotNull("a dialog shows", d);
        return Screens.text(d.getWindow().getDecorView());
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The view shown on screen with this id (-1: the first list view shown). */
    static View shown(View v, int id) {
        // A hidden or off-screen view prunes its whole subtree, so views on pages that are not
        // showing are never returned.
        if (v.getVisibility() != View.VISIBLE || !v.getGlobalVisibleRect(new Rect())) {
            return null;
        }
        // With -1 any ListView matches; otherwise the view's id must be equal.
        if (id == -1 ? v instanceof ListView : v.getId() == id) {
            return v;
        }
        // The search is depth-first in child order and stops at the first match.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = shown(((ViewGroup) v).getChildAt(i), id);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    static TextView find(View v, String text) {
        // Unlike shown, this search ignores visibility and needs an exact text match.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return (TextView) v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            TextView found = find(((ViewGroup) v).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** A form post to the stand-in, as another client of the same account would send it. */
    public static void post(String path, String form) throws Exception {
        // The path is appended to Screens.SERVER, so the post reaches the same server the app
        // uses.
        HttpURLConnection c = (HttpURLConnection) new URL(Screens.SERVER + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        // Any status other than 200 fails the test.
        assertEquals(200, c.getResponseCode());
        // The response body is opened and closed so that the exchange completes before the test
        // goes on.
        c.getInputStream().close();
    }
}
