/*
 * Exercises the activities tab and the screens it leads to under Robolectric, with a fresh server
 * and freshly reset video modules for each test. Tests navigate through shared helpers: tab
 * selects the 活动 tab, while list and shown search only the visible view tree, so pager pages off
 * screen are ignored. rows and titles read entity items from a list's adapter, and open and pick
 * tap a row or grid cell and follow the activity it starts. scan starts the scanner the way the
 * events fragment does, feeds it a picture written by qr or picture, and hands its result back to
 * home. A few helpers reach private fields by reflection to play the part of user gestures.
 */
package cn.pelvelin.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.cninfo.ssxh.R;
import cn.com.cninfo.ssxh.codescan.MipcaActivityCapture;
import cn.pelvelin.Screens;
import cn.pelvelin.Web.WebViewVideoFullViewActivity;
import cn.pelvelin.act.EventSignInActivity;
import cn.pelvelin.home.EventsFragment;
import cn.pelvelin.home.HomeActivity;
import cn.pelvelin.module.VideoModule;
import cn.pelvelin.module.VideoProjectModule;
import cn.pelvelin.project.activity.ProjectVideoDetailActivity;
import cn.pelvelin.recommendedunit.activity.ProjectPartnerActivity;
import cn.pelvelin.search.AreaActivity;
import cn.pelvelin.search.SearchJobsTest;
import cn.pelvelin.search.activity.SearchAllActivity;
import cn.pelvelin.video.activity.NewVideoDetailActivity;
import cn.pelvelin.video.activity.ScreeningVideoNmaeActivity;
import cn.pelvelin.video.activity.SearchActivityListActivity;
import cn.pelvelin.video.activity.VideoAreaSearchActivity;
import cn.pelvelin.video.activity.VideoProjectsResultActivity;
import cn.pelvelin.video.activity.VideoSearchActivity;
import cn.pelvelin.video.activity.VideoSearchResultActivity;
import cn.pelvelin.video.activity.VideoSignUpActivity;
import cn.pelvelin.video.activity.VodPlayerActivity;
import cn.pelvelin.video.activity.VodPlayerExActivity;
import cn.syvavik.service.response.GetAllVideoResponse;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

/** Activities and roadshows: the tab and its filters, the detail, play, sign-up, check-in, the webcast and older screens. */
@RunWith(RobolectricTestRunner.class)
public class ActivityJobsTest {
    /**
     * The assertions below show that AI is upcoming and ENERGY has ended with a replay; several
     * tests open one or both.
     */
    private static final String AI = "2030人工智能产业投融资路演", ENERGY = "新能源专场项目对接会";

    @Before
    public void server() {
        Screens.freshServer();
        // These module singletons hold values such as liveId and play_URL that would otherwise
        // carry over from one test to the next.
        Screens.freshModules(VideoModule.getInstance(), VideoProjectModule.getInstance());
    }

    @Test
    public void activityTabListsTheActivitiesPageByPage() {
        HomeActivity home = tab(Screens.login("13900000201", "abc12345"));
        ListView list = list(home);
        // Counting goes through rows, so only entity items count, not any footer or loading rows
        // the adapter also holds.
        assertEquals("the first page holds 10 of the 11 activities", 10, rows(list).size());
        assertEquals(AI, rows(list).get(0).title);
        assertTrue(Screens.text(home).contains("北京市海淀区中关村大街1号 创新园报告厅\n11/15 周五 14:00– 17:30"));

        scrollToEnd(list);
        // The next page arrives asynchronously, so the test polls until the eleventh row is there
        // rather than settling once.
        Screens.waitFor("page 2", () -> rows(list).size() == 11);
        assertEquals("融资公开课：股权融资实务", rows(list).get(10).title);
        // A second scroll to the end finds nothing more to load and shows the 没有更多内容 footer.
        scrollToEnd(list);
        assertTrue(Screens.text(home).contains("线上课堂\n03/20 周三 14:00– 16:00\n没有更多内容"));
    }

    @Test
    public void filterScreenNarrowsTheListByTypeOrRegion() {
        HomeActivity home = tab(Screens.login("13900000201", "abc12345"));
        // shown looks only at the visible view tree, so it picks the screening box on the page on
        // screen and not one on a neighbouring pager page.
        Screens.tap(shown(home, R.id.et_projectscreening));
        SearchAllActivity search = Screens.follow(home, SearchAllActivity.class);
        Screens.settle();
        Screens.tap(search, R.id.allsearch_filter_rl);
        VideoAreaSearchActivity filter = Screens.follow(search, VideoAreaSearchActivity.class);
        Screens.settle();
        assertTrue(Screens.text(filter).contains("全部\n投后\n创赛\n跨境\n投资公开课\n其他\n全国\n北京\n深圳\n上海\n杭州\n成都"));

        // Each pick taps a cell and follows the new result screen it opens; titles are read from
        // that screen's list in the server's order.
        assertEquals("[投后赋能：被投企业数字化转型沙龙]", titles(pick(filter, R.id.gd_videoareasearch_type, "投后")).toString());
        assertEquals("[创新创业大赛总决赛直播]", titles(pick(filter, R.id.gd_videoareasearch_type, "创赛")).toString());
        assertEquals("[深港跨境投融资对接会, 云帆路演直播间·先进制造专场, 火星计划·早期项目闭门分享会]",
                titles(pick(filter, R.id.gd_videoareasearch_hotarea, "深圳")).toString());
        // 全国 applies no region filter, so its result is the first page of all 11 activities, which
        // is 10 rows.
        assertEquals("the first page of all", 10, titles(pick(filter, R.id.gd_videoareasearch_hotarea, "全国")).size());
        SearchActivityListActivity hangzhou = pick(filter, R.id.gd_videoareasearch_otherarea, "杭州");
        assertTrue(Screens.text(hangzhou).contains("活动搜索结果\n预告中\n杭州市西湖区文三路90号\n09/12 周四 14:00– 17:00"));
        assertTrue(Screens.text(open(hangzhou, "投后赋能：被投企业数字化转型沙龙")).contains("活动详情\n我要报名"));
    }

    @Test
    public void detailShowsTheActivityItsProjectsAndPartnersAndShares() {
        HomeActivity home = tab(Screens.login("13900000201", "abc12345"));
        NewVideoDetailActivity detail = open(home, AI);
        String shown = Screens.text(detail);
        // Each fragment is checked on its own. The failure message carries the whole screen text,
        // to show what was there instead.
        for (String s : new String[] {"活动详情", "我要报名", "2030/11/15 周五 14:00– 17:30\n" + AI + "\n预告中\n中关村创新园报告厅",
                "智芯AI视觉芯片", "慧学AI个性化学习系统", "邀请10家人工智能与芯片领域优质项目现场路演", "海淀区科学技术委员会"}) {
            assertTrue(s + " in:\n" + shown, shown.contains(s));
        }

        // The title bar's right button opens the share dialog.
        Screens.tap(detail, R.id.mytitlebar_right_button);
        assertEquals("微信好友\n朋友圈\n取消", Screens.text(Screens.dialog().getWindow().getDecorView()));
        // After 微信好友 the dialog is fetched again, since 复制链接 is offered only once 微信好友 has been
        // tapped.
        tapText(Screens.dialog().getWindow().getDecorView(), "微信好友");
        tapText(Screens.dialog().getWindow().getDecorView(), "复制链接");
        assertEquals("链接已复制", Screens.toast());
        ClipboardManager clip = (ClipboardManager) detail.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied link carries roadShowId 401, AI's id, which is the same id the check-in codes
        // below use.
        assertEquals(Screens.SERVER + "/appShare/projRoadShowShare.do?roadShowId=401",
                clip.getPrimaryClip().getItemAt(0).getText().toString());

        ListView projects = detail.findViewById(R.id.list_newvideo_project_list);
        Screens.tapRow(projects, 0);
        assertTrue(Screens.text(Screens.follow(detail, ProjectVideoDetailActivity.class)).contains("智芯AI视觉芯片"));
        ListView partners = detail.findViewById(R.id.list_newvideo_unit_list);
        // Partner rows take taps on their rl_partner_recommand view rather than as list rows, so
        // that view is tapped directly.
        Screens.tap(partners.getChildAt(0).findViewById(R.id.rl_partner_recommand));
        assertNotNull(Screens.follow(detail, ProjectPartnerActivity.class));
    }

    @Test
    public void playOpensTheLiveOrTheReplayOnceTheActivityHasStarted() {
        HomeActivity home = tab(Screens.login("13900000201", "abc12345"));
        // An activity in progress (进行中) plays in the live player, while an ended one plays its
        // replay in a web view.
        NewVideoDetailActivity live = open(home, "云帆路演直播间·先进制造专场");
        assertTrue(Screens.text(live).contains("进行中"));
        Screens.tap(live, R.id.comp_video_play);
        VodPlayerExActivity player = Screens.follow(live, VodPlayerExActivity.class);
        Screens.settle();
        // The detail puts liveId on the module singleton before starting the player, so the test
        // reads it from there.
        assertEquals("6c1f2a", VideoProjectModule.getInstance().liveId);
        assertTrue(Screens.text(player).contains("云帆路演直播间·先进制造专场"));
        assertEquals("the live stand-in can't connect", "连接服务器失败", Screens.toast());
        live.finish();

        NewVideoDetailActivity replay = open(home, ENERGY);
        assertTrue(Screens.text(replay).contains("报名结束\n2024/11/08 周五 09:30– 12:00\n" + ENERGY + "\n看回放"));
        Screens.tap(replay, R.id.comp_video_play);
        assertNotNull(Screens.follow(replay, WebViewVideoFullViewActivity.class));
        // The replay address is left in the module's play_URL, where the web view screen picks it
        // up.
        assertEquals("/fileUpload/seed/replay_402.mp4", VideoProjectModule.getInstance().play_URL);
        replay.finish();

        NewVideoDetailActivity coming = open(home, "深港跨境投融资对接会");
        Screens.tap(coming, R.id.comp_video_play);
        // An activity that has not started only shows a dialog; the null next-started check proves
        // no screen was launched.
        assertTrue(Screens.text(Screens.dialog().getWindow().getDecorView()).contains("活动尚未开始，敬请期待！"));
        assertNull(shadowOf(coming).getNextStartedActivity());
    }

    @Test
    public void guestPlaysAReplayOnlyWithASignedUpMobileAndCannotSignUp() {
        // A guest enters through the login screen's visitor button instead of logging in.
        Activity login = Screens.start();
        Screens.tap(login, R.id.activity_login_visitor);
        NewVideoDetailActivity replay = open(tab(Screens.follow(login, HomeActivity.class)), ENERGY);
        Screens.tap(replay, R.id.comp_video_play);
        Dialog ask = Screens.dialog();
        // OK with an empty box fails at once with a toast, before any check goes out.
        Screens.tap(ask.findViewById(R.id.visitorvideo_ok));
        assertEquals("请输入手机号码", Screens.toast());
        ((EditText) ask.findViewById(R.id.phone_visitorvideo_et)).setText("13900000299");
        Screens.tap(ask.findViewById(R.id.visitorvideo_ok));
        // The mobile is checked by the server asynchronously, so the test waits until the error
        // line has text.
        Screens.waitFor("the check", () -> ((TextView) ask.findViewById(R.id.visitorvideo_err)).length() > 0);
        assertEquals("该手机号未报名此活动", ((TextView) ask.findViewById(R.id.visitorvideo_err)).getText().toString());

        ((EditText) ask.findViewById(R.id.phone_visitorvideo_et)).setText("13600000501");
        // A mobile that did sign up for the activity opens the replay and closes the dialog.
        Screens.tap(ask.findViewById(R.id.visitorvideo_ok));
        assertNotNull(Screens.follow(replay, WebViewVideoFullViewActivity.class));
        assertFalse(ask.isShowing());

        // A guest is refused sign-up with a no-permission dialog, and no screen is started.
        Screens.tap(replay, R.id.btn_signup);
        assertTrue(Screens.text(Screens.dialog().getWindow().getDecorView()).contains("抱歉,您无查看权限!"));
        assertNull(shadowOf(replay).getNextStartedActivity());
    }

    @Test
    public void signUpFromTheDetailThenTheDetailShowsIt() {
        NewVideoDetailActivity detail = open(tab(Screens.login("13900000201", "abc12345")), AI);
        Screens.tap(detail, R.id.btn_signup);
        VideoSignUpActivity form = Screens.follow(detail, VideoSignUpActivity.class);
        Screens.settle();
        // Every field is prefilled from the logged-in profile, so committing straight away passes
        // the field checks.
        assertTrue(Screens.text(form).contains("活动报名\n" + AI + "\n2030/11/15 周五 14:00– 17:30\n中关村创新园报告厅\n预告中\n"
                + "王建国\n13900000201\nwjg_vc\n启明星辰创业投资\n合伙人\n提交"));
        Screens.tap(form, R.id.btn_signup_commit);
        Screens.settle();
        assertTrue(Screens.text(Screens.dialog().getWindow().getDecorView()).contains("报名信息提交成功"));
        assertEquals("已报名", ((TextView) form.findViewById(R.id.btn_signup_commit)).getText().toString());
        // outbox holds the messages the server sent to a mobile; a successful sign-up sends a
        // confirmation there.
        assertTrue(Screens.outbox("13900000201").contains("您已成功报名“" + AI + "”"));
        form.finish();
        Screens.settle();
        // Once the form is finished and the app settles, the detail is in front again and shows
        // 已报名 in place of 我要报名.
        assertTrue(Screens.text(detail).contains("活动详情\n已报名"));
    }

    @Test
    public void signUpFormChecksItsFieldsBeforeSending() {
        HomeActivity home = tab(Screens.login("13800000101", "abc12345"));
        // A company account's tab opens on the 专属 filter with a single activity, so the test
        // switches to 全部 before looking for AI.
        assertEquals("a company's tab opens on 专属", "[火星计划·早期项目闭门分享会]", titles(home).toString());
        tapText(shown(home, R.id.fragment_video_linearlayout_tabbar), "全部");
        Screens.settle();
        NewVideoDetailActivity detail = open(home, AI);
        Screens.tap(detail, R.id.btn_signup);
        VideoSignUpActivity form = Screens.follow(detail, VideoSignUpActivity.class);
        Screens.settle();
        int sent = Screens.requests();
        // The 7-digit phone value reaches the format check rather than the empty check.
        String[][] cases = {{"et_signup_name", "", "请填写姓名"}, {"et_signup_phone", "1390000", "请输入正确的手机号码"},
            {"et_signup_mail", "", "请填写邮箱"}, {"et_signup_weicat", "", "请填写微信"}, {"et_signup_compay", "", "请填写公司"},
            {"et_signup_dutry", "", "请填写职位"}, {"et_signup_trade", "", "请填写行业"}};
        for (String[] c : cases) {
            int id = form.getResources().getIdentifier(c[0], "id", form.getPackageName());
            String was = ((EditText) form.findViewById(id)).getText().toString();
            Screens.type(form, id, c[1]);
            Screens.tap(form, R.id.btn_signup_commit);
            assertEquals(c[0], c[2], Screens.toast());
            // Fields that started empty are filled with "x" instead of being restored. This keeps
            // later cases from stopping on this field being blank.
            Screens.type(form, id, was.isEmpty() ? "x" : was);
        }
        EditText mail = form.findViewById(R.id.et_signup_mail);
        mail.setText("liming@");
        // The mail format is checked when the box loses focus, not on commit, so the focus
        // listener is called directly.
        mail.getOnFocusChangeListener().onFocusChange(mail, false);
        assertEquals("请输入正确的邮箱地址", Screens.toast());
        assertEquals("nothing sent while a field is wrong", sent, Screens.requests());
    }

    /**
     * NATIVE graphics mode gives bitmaps real pixel data, which writing and decoding the QR
     * picture both need.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void checkInByScanningTheEventsQrCode() throws Exception {
        HomeActivity home = tab(Screens.login("13900000203", "abc12345"));
        // The code carries id 401, which is AI. This user is signed up for it, so check-in
        // succeeds and shows the sign-up's details.
        scan(home, qr("https://checkin.example/activitySignUpApp.do?id=401"));
        EventSignInActivity done = Screens.follow(home, EventSignInActivity.class);
        assertTrue(Screens.text(done).contains("现场签到\n签到成功\n" + AI + "\n刘洋\n2030-11-15 14:00:00 至 2030-11-15 17:30:00\n"
                + "中关村创新园报告厅\n手机:13900000203\n微信:liuyang_vc"));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void checkInTellsEndedUnsignedAndUnreadableCodes() throws Exception {
        HomeActivity home = tab(Screens.login("13900000202", "abc12345"));
        // Id 402 is ENERGY, which has ended, so check-in is refused with 活动已结束.
        scan(home, qr("https://checkin.example/activitySignUpApp.do?id=402"));
        assertTrue(Screens.text(Screens.follow(home, EventSignInActivity.class)).contains("活动已结束\n" + ENERGY));

        // This user has no sign-up for 401, so the screen offers 立即报名, leading to the sign-up form
        // for that activity.
        scan(home, qr("https://checkin.example/activitySignUpApp.do?id=401"));
        EventSignInActivity unsigned = Screens.follow(home, EventSignInActivity.class);
        assertTrue(Screens.text(unsigned).contains("无报名信息\n" + AI + "\n立即报名"));
        Screens.tap(unsigned, R.id.btn_skip_to_sigin_activity);
        VideoSignUpActivity form = Screens.follow(unsigned, VideoSignUpActivity.class);
        assertTrue(Screens.text(form).contains("活动报名\n" + AI + "\n2030/11/15 周五 14:00– 17:30"));

        // An unknown id and text that is not a check-in link both end in the same 不能识别二维码 dialog,
        // dismissed before the next scan.
        for (String code : new String[] {"https://checkin.example/activitySignUpApp.do?id=499", "no event here"}) {
            scan(home, qr(code));
            Screens.settle();
            assertEquals(code, "不能识别二维码",
                    ((TextView) Screens.dialog().findViewById(R.id.login_fail_name_tv)).getText().toString());
            Screens.dialog().dismiss();
        }
        // A blank picture holds no code. The scanner toasts and stays open, so scan does not pass
        // anything back to home.
        MipcaActivityCapture blank = scan(home, picture(Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888)));
        assertEquals("未识别到二维码", Screens.toast());
        assertFalse(blank.isFinishing());
    }

    @Test
    public void webcastScreenJoinsTheLiveAndSaysWhenItCannot() {
        Screens.login("13900000201", "abc12345");
        // With an empty liveId, the player refuses to start and toasts the values it needs.
        VideoProjectModule.getInstance().liveId = "";
        Screens.launch(VodPlayerActivity.class);
        assertEquals("域名/编号/昵称 都不能为空", Screens.toast());
        VideoProjectModule.getInstance().liveId = "6c1f2a";
        // With a liveId set, the player opens and shows its 视频直播 title even though the connection
        // fails.
        VodPlayerActivity player = Screens.launch(VodPlayerActivity.class);
        Screens.settle();
        assertEquals("连接服务器失败", Screens.toast());
        assertTrue(Screens.text(player).contains("视频直播"));
    }

    @Test
    public void olderSearchScreensFindActivitiesByKeyword() {
        Screens.login("13900000201", "abc12345");
        // The older search screen is launched directly rather than reached from home.
        VideoSearchActivity search = Screens.launch(VideoSearchActivity.class);
        Screens.type(search, R.id.et_video_search_box, "储能");
        Screens.tap(search, R.id.et_video_search_btn);
        VideoSearchResultActivity found = Screens.follow(search, VideoSearchResultActivity.class);
        Screens.settle();
        assertEquals("[" + ENERGY + "]", titles(found).toString());
        assertTrue(Screens.text(open(found, ENERGY)).contains(ENERGY + "\n看回放"));
        // 全部 as the region searches all regions
        Screens.tap(search, R.id.ll_video_place_select);
        AreaActivity area = Screens.follow(search, AreaActivity.class);
        Screens.settle();
        SearchJobsTest.clickRow(area, "全部");
        SearchJobsTest.resume(search);
        Screens.type(search, R.id.et_video_search_box, "储能");
        Screens.tap(search, R.id.et_video_search_btn);
        found = Screens.follow(search, VideoSearchResultActivity.class);
        Screens.settle();
        assertEquals("[" + ENERGY + "]", titles(found).toString());

        ScreeningVideoNmaeActivity byName = Screens.launch(ScreeningVideoNmaeActivity.class);
        // no search button while the box is empty; the keyboard's search action says what is missing
        assertFalse(byName.findViewById(R.id.mytitlebar_right_button).isShown());
        ((EditText) byName.findViewById(R.id.et_projectscreening)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The box is still empty here, so the search action is refused before any request.
        assertEquals("请输入搜索关键字", Screens.toast());
        Screens.type(byName, R.id.et_projectscreening, "大赛");
        Screens.tap(byName, R.id.mytitlebar_right_button);
        VideoProjectsResultActivity named = Screens.follow(byName, VideoProjectsResultActivity.class);
        Screens.settle();
        // Name search matches every activity whose title contains 大赛, in the server's order.
        assertEquals("[医疗健康创新创业大赛·华东赛区, 创新创业大赛总决赛直播, 智慧物流创新创业大赛·西南赛区]", titles(named).toString());
    }

    // ---------------------------------------------------------------- helpers

    /** The activity tab of home, its list loaded. */
    static HomeActivity tab(HomeActivity home) {
        // Settling first lets home build its tab bar. The tab is then matched by its 活动 title
        // rather than by position.
        Screens.settle();
        ViewGroup bar = home.findViewById(R.id.ntab_bar);
        for (int i = 0; i < bar.getChildCount(); i++) {
            View t = bar.getChildAt(i);
            if ("活动".equals(((TextView) t.findViewById(R.id.ntab_item_title)).getText().toString())) {
                Screens.tap(t);
                Screens.settle();
                return home;
            }
        }
        throw new AssertionError("no activity tab");
    }

    /** Taps the activity of that title in the list showing, and returns its detail. */
    static NewVideoDetailActivity open(Activity from, String title) {
        // The title is looked up among the visible list's entity items. The row is then tapped,
        // and the detail that home or the result screen started is followed.
        ListView list = list(from);
        List<GetAllVideoResponse.Entity> rows = rows(list);
        for (int i = 0; i < rows.size(); i++) {
            if (title.equals(rows.get(i).title)) {
                Screens.tapRow(list, i);
                NewVideoDetailActivity detail = Screens.follow(from, NewVideoDetailActivity.class);
                Screens.settle();
                return detail;
            }
        }
        // The failure names the titles that were showing, to tell a wrong screen from a missing
        // row.
        throw new AssertionError("no row " + title + " in " + titles(from));
    }

    /** Taps the grid cell of that label on the filter screen, and returns the result list. */
    static SearchActivityListActivity pick(Activity filter, int grid, String label) {
        // The grid's items are the label strings themselves, matched with equals.
        AdapterView<?> g = filter.findViewById(grid);
        for (int i = 0; i < g.getCount(); i++) {
            if (label.equals(g.getItemAtPosition(i))) {
                Screens.tapRow(g, i);
                SearchActivityListActivity result = Screens.follow(filter, SearchActivityListActivity.class);
                Screens.settle();
                return result;
            }
        }
        throw new AssertionError("no cell " + label);
    }

    /**
     * Titles of the visible list's entities in adapter order; fails through list when no list is
     * showing.
     */
    static List<String> titles(Activity a) {
        List<String> t = new ArrayList<String>();
        for (GetAllVideoResponse.Entity e : rows(list(a))) {
            t.add(e.title);
        }
        return t;
    }

    static List<GetAllVideoResponse.Entity> rows(ListView list) {
        List<GetAllVideoResponse.Entity> l = new ArrayList<GetAllVideoResponse.Entity>();
        // getCount includes every adapter item, so non-entity items such as footers are filtered
        // out by type.
        for (int i = 0; i < list.getCount(); i++) {
            if (list.getItemAtPosition(i) instanceof GetAllVideoResponse.Entity) {
                l.add((GetAllVideoResponse.Entity) list.getItemAtPosition(i));
            }
        }
        return l;
    }

    /** The list on the screen (not one on a page beside the pager's current one). */
    static ListView list(Activity a) {
        // The search is depth-first and returns the first visible ListView it meets.
        ListView l = find(a.getWindow().getDecorView(), ListView.class, null);
        assertNotNull("no list showing", l);
        return l;
    }

    static View shown(Activity a, int id) {
        return find(a.getWindow().getDecorView(), View.class, id);
    }

    private static <V extends View> V find(View v, Class<V> kind, Integer id) {
        // A view counts only while it and its ancestors are shown and some part of it is on
        // screen. Pager pages beside the current one fail this test, and their whole subtree is
        // skipped.
        if (!v.isShown() || !v.getGlobalVisibleRect(new Rect())) {
            return null;
        }
        // A null id matches any view of the kind. A view of the kind with another id is not
        // returned, but its children are still searched.
        if (kind.isInstance(v) && (id == null || v.getId() == id)) {
            return kind.cast(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                V f = find(((ViewGroup) v).getChildAt(i), kind, id);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }

    /** Taps what shows the text (the text, or the row around it that takes the taps). */
    static void tapText(View root, String text) {
        // byText returns the first TextView, depth-first, whose whole text equals the string.
        View v = byText(root, text);
        assertNotNull("no " + text, v);
        // Climbs to the nearest ancestor with a click listener. If none has one, the root is
        // tapped.
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        Screens.tap(v);
    }

    private static View byText(View v, String text) {
        // contentEquals compares against any CharSequence, so styled or spannable text matches
        // too.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = byText(((ViewGroup) v).getChildAt(i), text);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }

    /** The user scrolls to the end of the list and lets go (the list then reports that it stopped). */
    static void scrollToEnd(ListView list) {
        // Selecting the last position moves the list to its end without a fling.
        list.setSelection(list.getCount() - 1);
        Screens.idle();
        try {
            // Selection alone does not report the idle scroll state that the list's listener waits
            // for to load more. The private listener is therefore fetched and called with
            // SCROLL_STATE_IDLE.
            Field f = AbsListView.class.getDeclaredField("mOnScrollListener");
            f.setAccessible(true);
            ((AbsListView.OnScrollListener) f.get(list)).onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        Screens.settle();
    }

    /**
     * Scans a picture at the event sign-in: the scanner opened for the activity tab reads the one the
     * user picks in its gallery (相册), and its answer goes back to the tab. Returns the scanner.
     */
    static MipcaActivityCapture scan(HomeActivity home, File picture) {
        // After the loop, events holds the last EventsFragment among the pager's items. It stays
        // null if there is none, and the call below would then fail.
        EventsFragment events = null;
        androidx.fragment.app.FragmentPagerAdapter tabs = (androidx.fragment.app.FragmentPagerAdapter)
                ((androidx.viewpager.widget.ViewPager) home.findViewById(R.id.svp_content)).getAdapter();
        for (int i = 0; i < tabs.getCount(); i++) {
            events = tabs.getItem(i) instanceof EventsFragment ? (EventsFragment) tabs.getItem(i) : events;
        }
        shadowOf(home.getApplication()).grantPermissions(Manifest.permission.CAMERA); // allowed once before
        // Starting from the fragment makes home record the request, which is then read back with
        // its intent.
        events.startActivityForResult(new Intent(home, MipcaActivityCapture.class), 1);
        ShadowActivity.IntentForResult asked = shadowOf(home).getNextStartedActivityForResult();
        // Robolectric does not launch started activities, so the scanner is built from the
        // recorded intent and brought to resumed.
        MipcaActivityCapture scanner = Robolectric.buildActivity(MipcaActivityCapture.class, asked.intent).setup().get();
        Screens.tap(scanner, R.id.mytitlebar_right_button);
        Intent gallery = shadowOf(scanner).getNextStartedActivity(); // 相册: the user picks the picture there
        // The gallery was also recorded as a for-result start; that record is drained so it does
        // not linger for a later getNextStartedActivity on the scanner.
        shadowOf(scanner).getNextStartedActivityForResult();
        // The picture's file URI comes back as the gallery's answer, which the scanner then
        // decodes.
        shadowOf(scanner).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        Screens.idle();
        // Only a successful read finishes the scanner. Then its result code and data go to home as
        // if the scanner had returned; a failed read leaves it open and home gets nothing.
        if (scanner.isFinishing()) {
            shadowOf(home).receiveResult(asked.intent, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
            Screens.settle();
        }
        return scanner;
    }

    static File qr(String text) throws Exception {
        // The matrix is 300 by 300, one entry per pixel, with true for a dark module.
        BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300);
        Bitmap b = Bitmap.createBitmap(m.getWidth(), m.getHeight(), Bitmap.Config.ARGB_8888);
        for (int x = 0; x < m.getWidth(); x++) {
            for (int y = 0; y < m.getHeight(); y++) {
                // Set modules become black pixels and the rest white, giving a plain
                // black-on-white code.
                b.setPixel(x, y, m.get(x, y) ? Color.BLACK : Color.WHITE);
            }
        }
        return picture(b);
    }

    static File picture(Bitmap b) throws java.io.IOException {
        // Each picture is a new temp file in the app's cache directory, so repeated scans never
        // overwrite one another. PNG is lossless, so the quality argument has no effect.
        File f = File.createTempFile("scan", ".png", RuntimeEnvironment.getApplication().getCacheDir());
        try (FileOutputStream out = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return f;
    }
}
