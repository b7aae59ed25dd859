/*
 * Robolectric tests of the overseas contact features under 我的: private letters and a chat, an
 * overseas investor's profile with its favourite button, and the favourites pages. Each test
 * starts from a fresh server and logs in by mobile number. It moves with Overseas.open and
 * Overseas.back and keeps each activity it reaches, so it can return to that screen in reverse
 * order. The expected strings follow the data the server holds at the start of each test. For the
 * favourites test, project screens are reached through OverseasProjectJobsTest's static helpers.
 */
package cn.pelvelin.vnextproject;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;

import cn.com.cninfo.ssxh.R;
import cn.pelvelin.Screens;
import cn.pelvelin.home.HomeActivity;
import cn.pelvelin.vnextproject.activity.*;

import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The overseas side of 我的: letters (domestic and overseas) and a chat thread, an overseas investor's
 * profile, and the favourites of accounts on both platforms (source "2") or on V-Next only ("1").
 */
@RunWith(RobolectricTestRunner.class)
public class OverseasContactJobsTest {

    @Before
    public void server() {
        // A fresh server for each test keeps letters and favourites from one test out of the next.
        Screens.freshServer();
    }

    /** For the tests after these in this JVM. */
    @After
    public void freshModules() {
        Overseas.freshModules();
    }

    /** 云途's account (吴佳) answers letters on both platforms: 我的私信 shows both. */
    private static VnexMessageActivity letters(HomeActivity home) {
        // The 我的 tab is chosen first so that fragment_my_message is in the hierarchy and shown
        // when it is tapped.
        Overseas.tab(home, "我的");
        return Overseas.open(home, home.findViewById(R.id.fragment_my_message), VnexMessageActivity.class);
    }

    private static ListView shownList(VnexMessageActivity letters) {
        // The pager holds the domestic and overseas letter pages. The list is read from whichever
        // page is showing, so after 境外私信 is tapped, this same call returns the overseas list.
        return Overseas.list(letters.findViewById(R.id.pager_vnexprivatemessage));
    }

    @Test
    public void companyReadsItsDomesticAndOverseasLettersAndAnswersAnOverseasOne() {
        HomeActivity home = Overseas.home("13800000104");
        VnexMessageActivity letters = letters(home);
        // Each row reads as name, date and text joined by spaces. The overseas row below ends with
        // the unread count, 1.
        assertEquals(Arrays.asList("刘洋 5-10 刘总您好，欢迎来上海参观云途的调度中心。"), Overseas.rows(shownList(letters)));
        Overseas.tapText(letters, "境外私信");
        assertEquals("one unread", Arrays.asList("刘洋 5-09 Hello, we would like to learn more about your logistics platform. 1"),
                Overseas.rows(shownList(letters)));

        Overseas.tapRow(shownList(letters), "Hello");
        // tapRow has already tapped the row, so the chat is followed directly and the letters
        // screen is not paused or stopped here.
        VnexMessageDetailActivity chat = Screens.follow(letters, VnexMessageDetailActivity.class);
        Screens.settle();
        assertEquals("返回\n刘洋\nHello, we would like to learn more about your logistics platform.\n2024-05-09 16:05\n发送", Screens.text(chat));
        // Whitespace alone is typed, and the request count is compared before and after the send,
        // to show that nothing went to the server.
        Screens.type(chat, R.id.bar_edit_text, "   ");
        int sent = Screens.requests();
        Screens.tap(chat, R.id.tv_keyboard_send);
        assertEquals("a blank letter is not sent", sent, Screens.requests());
        // new char[501] is filled with '\0', which becomes 501 'a's; the box keeps 500 of them and
        // shows a toast.
        Screens.type(chat, R.id.bar_edit_text, new String(new char[501]).replace('\0', 'a'));
        assertEquals("请控制在500字以内", Screens.toast());
        assertEquals(500, Overseas.text(chat, R.id.bar_edit_text).length());
        Screens.type(chat, R.id.bar_edit_text, "Welcome, our deck is attached.");
        Screens.tap(chat, R.id.tv_keyboard_send);
        Screens.settle();
        String thread = Screens.text(chat);
        // startsWith leaves out whatever is shown after the new letter, and checks that the thread
        // keeps the old letter first.
        assertTrue(thread, thread.startsWith("返回\n刘洋\nHello, we would like to learn more about your logistics platform.\n2024-05-09 16:05\n"
                + "Welcome, our deck is attached."));
        assertEquals("the box is emptied", "", Overseas.text(chat, R.id.bar_edit_text));
    }

    /** The company's 境外私信: 刘洋's avatar in his letter's row opens his overseas profile. */
    private static VnextOrgDetailActivity investorFromLetters(VnexMessageActivity letters) {
        Overseas.tapText(letters, "境外私信");
        // getChildAt(0) is the first laid-out child of the list, so this relies on the list having
        // been laid out.
        View row = shownList(letters).getChildAt(0);
        return Overseas.open(letters, row.findViewById(R.id.item_message_image), VnextOrgDetailActivity.class);
    }

    @Test
    public void companyWithoutARoadshowGetsNoFavouriteOrLetterBar() {
        HomeActivity home = Overseas.home("13800000104");
        VnextOrgDetailActivity investor = investorFromLetters(letters(home));
        assertTrue(Screens.text(investor).contains("刘洋\n高远产业基金"));
        // 云途's project is no roadshow one (areRoadshow "0"): its account gets no 收藏 / 私信 bar
        assertFalse(investor.findViewById(R.id.activity_neworgdetail_bottom_layout).isShown());
    }

    @Test
    public void companyViewsAnOverseasInvestorFavouritesHimAndWritesToHim() {
        // 康健's project is a roadshow one (areRoadshow "1"); 刘洋 wrote to it on V-Next
        HomeActivity home = Overseas.home("13800000103");
        VnexMessageActivity letters = letters(home);
        VnextOrgDetailActivity investor = investorFromLetters(letters);
        // The page ends with 收藏 and 私信 because this account's project is a roadshow one, unlike
        // the account in the previous test.
        assertEquals("返回\n投资人详情\n刘洋\n高远产业基金\n副总裁\n"
                + "Growth-stage logistics and supply-chain investor across China and Southeast Asia.\nFull Truck Alliance (Series C)\n"
                + "ShangHai\nGrowth Stage,Mature Stage\nChina,Singapore\n500-3000 USD\n智慧物流,供应链金融\n没有更多内容\n收藏\n私信", Screens.text(investor));
        View favourite = investor.findViewById(R.id.neworg_add_attention);
        // The favourite state is read from the view's tag. It changes from 收藏 to 已收藏 when the
        // enclosing layout is tapped.
        assertEquals("收藏", favourite.getTag());
        Screens.tap(investor, R.id.neworg_add_attention_ll);
        Screens.settle();
        assertEquals("已收藏", favourite.getTag());

        VnexMessageDetailActivity chat = Overseas.open(investor, investor.findViewById(R.id.neworg_private_message), VnexMessageDetailActivity.class);
        assertEquals("刘洋", Overseas.text(chat, R.id.mytitlebar_title));
        Screens.type(chat, R.id.bar_edit_text, "Could we meet in Hangzhou next week?");
        Screens.tap(chat, R.id.tv_keyboard_send);
        Screens.settle();
        assertTrue(Screens.text(chat), Screens.text(chat).contains("Could we meet in Hangzhou next week?"));
        // Screens are left in the reverse of the order they were opened, so each restart goes to
        // the screen that open had stopped.
        Overseas.back(chat, investor);
        Overseas.back(investor, letters);
        Overseas.back(letters, home);

        // his favourites: the same investor on the domestic and on the overseas page
        VnexAttentionActivity favourites = Overseas.open(home, home.findViewById(R.id.fragment_my_talking), VnexAttentionActivity.class);
        // The domestic page of favourites is the first page shown, and it already lists the
        // investor.
        assertTrue(Screens.text(favourites), Screens.text(favourites).startsWith("返回\n境内收藏\n境外收藏\n刘洋\n副总裁\n上海市\n高远产业基金"));
        Overseas.tapText(favourites, "境外收藏");
        ListView overseas = Overseas.list(Overseas.page(favourites.findViewById(R.id.pager_vnexprivatemessage)));
        assertEquals(Arrays.asList("刘洋 高远产业基金 副总裁 ShangHai 智慧物流,供应链金融 Growth Stage、Mature Stage"), Overseas.rows(overseas));
        // The row is tapped and then followed, so favourites stays in its current state and is
        // never resumed in this test.
        Overseas.tapRow(overseas, "刘洋");
        investor = Screens.follow(favourites, VnextOrgDetailActivity.class);
        Screens.settle();
        assertEquals("已收藏", investor.findViewById(R.id.neworg_add_attention).getTag());
        Screens.tap(investor, R.id.neworg_add_attention_ll);
        Screens.settle();
        assertEquals("收藏", investor.findViewById(R.id.neworg_add_attention).getTag());
        // Favourites is checked without being resumed again, so its row must drop out as soon as
        // the favourite is cancelled.
        assertFalse("the list hears of it", Screens.text(favourites).contains("ShangHai"));
    }

    /** Logs in, favours an overseas project from its detail and returns to 我的. */
    private static HomeActivity favour(String mobile, String project) {
        // The project is picked from All Projects, so it is listed whatever the account's
        // preferences are. The method then backs out to home and selects 我的, so the 我的 entries can
        // be opened by id.
        HomeActivity home = Overseas.home(mobile);
        VnextProActivity pro = OverseasProjectJobsTest.overseas(home);
        Overseas.tapText(pro, "All Projects");
        VnextProjectVideoDetailActivity d = OverseasProjectJobsTest.open(pro, OverseasProjectJobsTest.shownList(pro), project);
        Screens.tap(d, R.id.ll_project_attention);
        Screens.settle();
        Overseas.back(d, pro);
        Overseas.back(pro, home);
        Overseas.tab(home, "我的");
        return home;
    }

    @Test
    public void investorOnBothPlatformsAndOneOnlyOverseasKeepTheirFavourites() {
        // 刘洋 (on both platforms) favours an overseas project: his overseas page of favourites lists it
        HomeActivity home = favour("13900000203", "云途智慧物流调度平台");
        // The same fragment_my_talking entry opens VnexAttentionActivity here and
        // VnextAttentionActivity for the V-Next-only account below.
        VnexAttentionActivity both = Overseas.open(home, home.findViewById(R.id.fragment_my_talking), VnexAttentionActivity.class);
        Overseas.tapText(both, "境外收藏");
        Overseas.tapText(both, "Projects");
        String shown = Screens.text(Overseas.page(both.findViewById(R.id.pager_vnexprivatemessage)));
        assertTrue(shown, shown.contains("云途智慧物流调度平台"));

        // 谢涛 is on V-Next only: 我的 opens the cross-border favourites and the overseas letters
        home = favour("13900000212", "如意数字文创IP孵化平台");
        VnextAttentionActivity crossBorder = Overseas.open(home, home.findViewById(R.id.fragment_my_talking), VnextAttentionActivity.class);
        assertTrue(Screens.text(crossBorder).contains("跨境收藏"));
        Overseas.tapText(crossBorder, "Projects");
        // The first list in the whole window is used, taken from the page of the first pager.
        ListView projects = Overseas.list(crossBorder.getWindow().getDecorView());
        assertEquals(Arrays.asList("如意数字文创IP孵化平台 文化娱乐 杭州市 1200 USD 种子轮"), Overseas.rows(projects));
        Overseas.tapRow(projects, "如意数字文创IP孵化平台");
        Screens.follow(crossBorder, VnextProjectVideoDetailActivity.class);
        Overseas.back(crossBorder, home);
        // The returned activity is not examined further; this is the test's last step.
        Overseas.open(home, home.findViewById(R.id.fragment_my_message), VnexPrivateMessageActivity.class);
    }
}
