/*
 * Drives a park account through its screens under Robolectric, against a test server made fresh
 * before each test. Results are read back only from what the views render: list rows, toasts,
 * dialogs and the pixels of drawn charts. Each test starts from Screens.login, moves to the next
 * activity with Screens.follow, and calls Screens.settle before asserting so that background
 * loading has finished. The static helpers at the bottom search the view tree, flatten list rows
 * into text, and measure chart bars in pixels. Module singletons are reset after every test so one
 * test's choices do not reach the next.
 */
package cn.pelvelin.My;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.com.cninfo.ssxh.R;
import cn.pelvelin.My.activity.MyActListActivity;
import cn.pelvelin.My.activity.MyDynamicActivity;
import cn.pelvelin.My.activity.MyDynamicDetailActivity;
import cn.pelvelin.My.activity.MyPartentAddressActivity;
import cn.pelvelin.My.activity.MyProjectSearchResultActivity;
import cn.pelvelin.My.activity.MyRankingActivity;
import cn.pelvelin.My.activity.MyScreeningProjectsHistoryActivity;
import cn.pelvelin.My.activity.MyprojectActivity;
import cn.pelvelin.My.activity.PartentDetailActivity;
import cn.pelvelin.My.activity.ProjectBPActivity;
import cn.pelvelin.My.activity.ProjectCardActivity;
import cn.pelvelin.My.activity.ProjectCollectionActivity;
import cn.pelvelin.My.activity.ProjectPhoneActivity;
import cn.pelvelin.My.activity.ProjectPrivletterActivity;
import cn.pelvelin.My.activity.ProjectQueryActivity;
import cn.pelvelin.My.activity.UpdateFinancingInfotActivity;
import cn.pelvelin.Screens;
import cn.pelvelin.home.HomeActivity;
import cn.pelvelin.module.NewsModule;
import cn.pelvelin.module.ProjectModule;
import cn.pelvelin.org.activity.NewOrgDetailActivity;
import cn.pelvelin.project.activity.ProjectVideoDetailActivity;
import cn.pelvelin.recommendedunit.activity.ProjectPartnerActivity;
import cn.pelvelin.video.activity.NewVideoDetailActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** The jobs of a park (园区) account: the 合作方 tab and the park entries of the 我的 tab. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ParkJobsTest {
    /**
     * Mobile number of the park account; every login in these tests, park or investor, uses the
     * same password.
     */
    static final String PARK = "13700000301";

    @Before
    public void server() {
        // A fresh server per test keeps counts written by one test, such as a recorded view or a
        // saved financing status, out of the others; the dashboard test relies on seeing 0 views.
        Screens.freshServer();
    }

    /**
     * The app's process ends: what these jobs left in its singletons (the sorts chosen, the tab that
     * saving the profile asks home to open) goes with it, as it would on a device.
     */
    @After
    public void processEnds() {
        // Reset field by field because these singletons survive between tests in the same JVM; a
        // sort left at another value would reorder the next test's lists.
        NewsModule.getInstance().tabTag = -1;
        ProjectModule.getInstance().sort = "0";
        ProjectModule.getInstance().scinsparksort = "0";
    }

    @Test
    public void partnerTabListsThePartnersByTheChosenCountAndOpensOne() {
        HomeActivity home = Screens.login(PARK, "abc12345");
        Screens.settle();
        ListView partners = list(home.getWindow().getDecorView());
        String shown = Screens.text(home);
        assertTrue(shown, shown.contains("按项目数排序"));
        // Each row is the partner's visible texts joined by spaces; under the default
        // project-count sort, the partner with 3 projects comes before the one with 2.
        assertEquals(Arrays.asList("中关村创新园 推荐项目3个 活动2场 3 项目数", "张江科学城孵化器 推荐项目2个 活动2场 2 项目数"), rows(partners));

        Screens.tap(home, R.id.mytitlebar_right_button); // 排序
        // The sort menu is a PopupWindow outside the activity's view tree, so it is reached
        // through the shadow application's latest popup.
        PopupWindow sort = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        Screens.tap(sort.getContentView().findViewById(R.id.ll_pop_myprosort_see));
        Screens.settle();
        assertTrue(Screens.text(home).contains("按所有项目收递名片总数排序"));
        // The same ListView is read again after the choice: its rows are refreshed in place, and
        // the number column now shows card totals (3 and 0) instead of project counts.
        assertEquals("cards from investors to the partners' projects", Arrays.asList(
                "中关村创新园 推荐项目3个 活动2场 3 名片数", "张江科学城孵化器 推荐项目2个 活动2场 0 名片数"), rows(partners));

        tapRow(partners, "张江科学城孵化器");
        ProjectPartnerActivity page = Screens.follow(home, ProjectPartnerActivity.class);
        Screens.settle();
        assertTrue(Screens.text(page).contains("张江科学城孵化器有限公司"));

        Screens.tap(home, R.id.iv_scinspark_top); // the banner over the list links an activity
        NewVideoDetailActivity act = Screens.follow(home, NewVideoDetailActivity.class);
        Screens.settle();
        assertTrue(Screens.text(act).contains("2030人工智能产业投融资路演"));
    }

    @Test
    public void myProjectsDashboardCountsSortsOpensAndMailsTheData() {
        MyprojectActivity mine = myProjects();
        // The title count, 3, must agree with the three rows listed below.
        assertEquals("我的项目(3)", ((TextView) mine.findViewById(R.id.mytitlebar_title)).getText().toString());
        ListView l = list(mine.getWindow().getDecorView());
        // name, trade, views, calls, letters, bookmarks, BP downloads, cards, financing, owner's mobile
        assertEquals(Arrays.asList(
                "智芯AI视觉芯片 集成电路 0 0 1 1 0 2 融资进行中 13800000101 企业登录时间： 暂未登录",
                "绿源储能电站智慧管理系统 光伏储能 0 0 0 0 0 0 融资进行中 13800000102 企业登录时间： 暂未登录",
                "慧学AI个性化学习系统 人工智能 0 0 0 0 0 1 融资进行中 13800000105 企业登录时间： 暂未登录"), rows(l));

        Screens.tap(mine, R.id.mytitlebar_right_button); // 排序 → 名片数
        Screens.tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.ll_pop_myprosort_card));
        Screens.settle();
        assertEquals("名片数", ((TextView) mine.findViewById(R.id.mytitlebar_right_text)).getText().toString());
        // Sorting by cards orders the rows by the eighth column above: 智芯 (2), then 慧学 (1), then
        // 绿源 (0).
        assertEquals(Arrays.asList("智芯AI视觉芯片", "慧学AI个性化学习系统", "绿源储能电站智慧管理系统"), names(l));

        Screens.tap(mine, R.id.rl_my_pro_send_mail); // 一键发送, then confirm
        assertEquals("发送", ((TextView) Screens.dialog().findViewById(R.id.tv_custom_dialog_btn2)).getText().toString());
        Screens.tap(Screens.dialog().findViewById(R.id.tv_custom_dialog_btn2));
        // The mail is sent in the background, so the test polls for a toast instead of asserting
        // right after the tap.
        Screens.waitFor("the answer", () -> Screens.toast() != null);
        assertEquals("数据已发送至service@zgc-park.cn", Screens.toast());
        // The outbox holds comma-separated lines in their own column order; the screen shows the
        // same row as 0 0 1 1 0 2.
        assertTrue(Screens.outbox("service@zgc-park.cn").contains("智芯AI视觉芯片,0,1,0,1,2,0"));

        // The tap targets the row's name area, which is what opens the project detail, and view
        // returns it from the row the list actually shows.
        Screens.tap(view(l, "绿源储能电站智慧管理系统", R.id.ll_adapter_tradeNoTwoName));
        ProjectVideoDetailActivity detail = Screens.follow(mine, ProjectVideoDetailActivity.class);
        Screens.settle();
        assertTrue(Screens.text(detail).contains("绿源储能电站智慧管理系统"));
    }

    @Test
    public void searchMyProjectsByKeyword() {
        MyprojectActivity mine = myProjects();
        Screens.tap(mine, R.id.rl_my_pro_search);
        MyScreeningProjectsHistoryActivity search = Screens.follow(mine, MyScreeningProjectsHistoryActivity.class);
        EditText key = search.findViewById(R.id.et_projectscreening);
        // Calling onEditorAction with IME_ACTION_SEND acts as the keyboard's send key; with an
        // empty field the screen only warns and opens nothing.
        key.onEditorAction(EditorInfo.IME_ACTION_SEND);
        assertEquals("请输入搜索关键字", Screens.toast());

        Screens.type(search, R.id.et_projectscreening, "储能");
        key.onEditorAction(EditorInfo.IME_ACTION_SEND);
        MyProjectSearchResultActivity result = Screens.follow(search, MyProjectSearchResultActivity.class);
        Screens.settle();
        ListView found = list(result.getWindow().getDecorView());
        assertEquals(Arrays.asList("绿源储能电站智慧管理系统"), names(found));
        // Bringing the list to rest at its end asks for the next page; with a single match there
        // is none, and the footer reads 没有更多内容.
        scrollToEnd(found);
        tapRow(found, "没有更多内容"); // the end-of-list footer opens nothing
        assertEquals(null, shadowOf(result).getNextStartedActivity());
    }

    @Test
    public void whoEngagedWithMyProject() {
        investorViews("13900000202", "智芯AI视觉芯片"); // the park then sees her among its viewers
        MyprojectActivity mine = myProjects();
        ListView l = list(mine.getWindow().getDecorView());
        // One investor view raises 智芯's view column from 0 to 1 and leaves the rest of the row as
        // in the dashboard test.
        assertTrue(rows(l).get(0).startsWith("智芯AI视觉芯片 集成电路 1 0 1 1 0 2"));

        // drill always taps a cell of the first data row, so every drill-down here is about 智芯.
        Activity viewers = drill(mine, l, R.id.ll_myprolist_projectQuery, ProjectQueryActivity.class);
        assertTrue(Screens.text(viewers).contains("陈晓燕\n投资总监  深创资本\n深圳市\n最新查看时间"));
        tapRow(list(viewers.getWindow().getDecorView()), "陈晓燕");
        NewOrgDetailActivity org = Screens.follow(viewers, NewOrgDetailActivity.class);
        Screens.settle();
        assertTrue(Screens.text(org).contains("陈晓燕"));

        assertTrue(Screens.text(drill(mine, l, R.id.ll_myprolist_projectCollection, ProjectCollectionActivity.class))
                .contains("王建国\n合伙人  启明星辰创业投资\n北京市\n收藏项目时间"));
        Activity cards = drill(mine, l, R.id.ll_myprolist_projectCard, ProjectCardActivity.class);
        // The card screen has two pager pages each holding a list; visibleList returns the one on
        // screen, so after the tab tap below it yields the other page's rows.
        assertEquals(Arrays.asList("刘洋 副总裁  高远产业基金 上海市 递名片时间 2024/05/07 11:00 投资人未回赠"),
                rows(visibleList(cards)));
        Screens.tap(cards, R.id.comp_table_title_2_rl); // 投资人主动递名片
        assertEquals(Arrays.asList("陈晓燕 投资总监  深创资本 深圳市 递名片时间 2024/05/07 10:00 企业未回赠",
                        "王建国 合伙人  启明星辰创业投资 北京市 递名片时间 2024/05/05 15:00 企业已回赠"),
                rows(visibleList(cards)));
        Activity letters = drill(mine, l, R.id.ll_myprolist_projectPrivletter, ProjectPrivletterActivity.class);
        Screens.tap(letters, R.id.comp_table_title_2_rl); // 投资人主动私信
        assertTrue(rows(visibleList(letters)).get(0).startsWith("王建国 合伙人  启明星辰创业投资 北京市 最新私信 2024/05/06"));
        assertTrue(rows(visibleList(letters)).get(0).endsWith("企业已查看"));
        // Both counts were 0 on the dashboard, so both drill-down lists are empty.
        assertEquals("no calls yet", 0, rows(visibleList(drill(mine, l, R.id.ll_myprolist_projectPhone, ProjectPhoneActivity.class))).size());
        assertEquals("no BP downloads yet", 0, rows(visibleList(drill(mine, l, R.id.ll_myprolist_projectBP, ProjectBPActivity.class))).size());
    }

    @Test
    public void updateAProjectsFinancingStatus() {
        MyprojectActivity mine = myProjects();
        ListView l = list(mine.getWindow().getDecorView());
        // The first row's financing cell opens the editor, with the b option (融资进行中) preselected
        // from the saved status.
        UpdateFinancingInfotActivity edit = drill(mine, l, R.id.ll_adapter_fincStatus, UpdateFinancingInfotActivity.class);
        assertTrue(edit.findViewById(R.id.rl_activity_updatefinancinginfo_fincstatus_b).isSelected());
        assertEquals(Arrays.asList("天使轮 2020-03 启明星辰创业投资 1500万元"), rows(list(edit.getWindow().getDecorView())));

        Screens.tap(edit, R.id.rl_activity_updatefinancinginfo_fincstatus_c); // 融资已结束
        Screens.type(edit, R.id.et_activity_updatefinancinginfo_financingreason, "本轮已完成交割");
        Screens.tap(edit, R.id.tv_activity_updatefinancinginfo_financinglist_add);
        ListView rounds = list(edit.getWindow().getDecorView());
        // The add button appended a second round, at child 1 after the existing 天使轮 row.
        View round = rounds.getChildAt(1);
        Screens.tap(round.findViewById(R.id.et_contian_financinground));
        NumberPicker wheel = (NumberPicker) first(Screens.dialog().getWindow().getDecorView(), NumberPicker.class);
        // setValue does not notify the listener, so the change is delivered by hand with the old
        // value 1 and new value 3.
        wheel.setValue(3); // the wheel turned to A轮
        shadowOf(wheel).getOnValueChangeListener().onValueChange(wheel, 1, 3);
        Screens.tap(find(Screens.dialog().getWindow().getDecorView(), "确定"));
        for (int[] f : new int[][] {{R.id.et_contian_financinginvt}, {R.id.et_contian_financingMoney}}) {
            EditText e = round.findViewById(f[0]);
            e.requestFocus();
            e.setText(f[0] == R.id.et_contian_financinginvt ? "深创资本" : "6000万元");
        }
        Screens.tap(edit, R.id.mytitlebar_right_button); // 保存
        Screens.waitFor("the answer", () -> Screens.toast() != null);
        assertEquals("保存成功", Screens.toast());
        Screens.settle();
        // l still belongs to the dashboard beneath the editor, and its first row picks up the
        // saved status.
        assertTrue(rows(l).get(0).contains(" 融资已结束 "));

        UpdateFinancingInfotActivity again = drill(mine, l, R.id.ll_adapter_fincStatus, UpdateFinancingInfotActivity.class);
        assertTrue(again.findViewById(R.id.rl_activity_updatefinancinginfo_fincstatus_c).isSelected());
        assertEquals("本轮已完成交割", ((TextView) again.findViewById(R.id.et_activity_updatefinancinginfo_financingreason)).getText().toString());
        // The added round has no date, so its row shows one text fewer than the 天使轮 row.
        assertEquals(Arrays.asList("天使轮 2020-03 启明星辰创业投资 1500万元", "A轮 深创资本 6000万元"), rows(list(again.getWindow().getDecorView())));

        Screens.tap(again, R.id.rl_activity_updatefinancinginfo_fincstatus_c); // tapped again: 融资进行中 is selected
        assertTrue(again.findViewById(R.id.rl_activity_updatefinancinginfo_fincstatus_b).isSelected());
        Screens.tap(again, R.id.mytitlebar_right_button);
        // Polling the dashboard row rather than a toast confirms that the second save wrote 融资进行中.
        Screens.waitFor("the status saved as shown", () -> rows(l).get(0).contains(" 融资进行中 "));
    }

    @Test
    public void myActivitiesListThePartnersActivities() {
        HomeActivity home = myTab();
        Screens.tap(home, R.id.fragment_my_act);
        MyActListActivity acts = Screens.follow(home, MyActListActivity.class);
        Screens.settle();
        ListView l = list(acts.getWindow().getDecorView());
        assertEquals(Arrays.asList("预告中 北京市海淀区中关村大街1号 创新园报告厅 11/15 周五 14:00– 17:30",
                "看回放 北京市朝阳区建国门外大街1号 11/08 周五 09:30– 12:00"), rows(l));
        // Matched by the venue text, which only the first activity row shows.
        tapRow(l, "创新园报告厅");
        NewVideoDetailActivity act = Screens.follow(acts, NewVideoDetailActivity.class);
        Screens.settle();
        assertTrue(Screens.text(act).contains("2030人工智能产业投融资路演"));
    }

    @Test
    public void myRankingChartsThePartnersCounts() throws Exception {
        // A view is recorded first so that the 项目被查看数 tab has one partner to chart.
        investorViews("13900000202", "智芯AI视觉芯片");
        HomeActivity home = myTab();
        Screens.tap(home, R.id.fragment_my_chart); // 排行榜
        MyRankingActivity ranking = Screens.follow(home, MyRankingActivity.class);
        Screens.settle();
        assertTrue(Screens.text(ranking).contains("我有3个项目"));
        // bars gives column heights in pixels and ratio scales them by twice the smallest: heights
        // of 150 and 100 pixels become 3 and 2, matching the project counts.
        assertEquals("columns of 3 and 2 projects", Arrays.asList(3, 2), ratio(bars(ranking.findViewById(R.id.myranking_chart), true)));

        Screens.tap(ranking, R.id.comp_table_title_2_rl); // 项目被查看数
        // The header names the current month, so the expected text is built from today's date.
        String month = new SimpleDateFormat("MM月").format(new Date());
        String shown = Screens.text(ranking);
        assertTrue(shown, shown.contains(month + "我的项目累计被查看1次\n以下为" + month + "项目被查看数最多的10家合作方"));
        // This chart's bars are horizontal, so their lengths are measured; a single bar means one
        // partner's project was viewed.
        assertEquals("one bar: the partner whose project was viewed", 1, bars(ranking.findViewById(R.id.myranking_chart_1), false).size());
    }

    @Test
    public void projectActivityFeedByDayWithItsDetail() {
        HomeActivity home = myTab();
        assertEquals("new events are flagged", View.VISIBLE, home.findViewById(R.id.iv_fragment_my_mydynamic_point).getVisibility());
        Screens.tap(home, R.id.rl_fragment_my_mydynamic); // 我的动态
        MyDynamicActivity feed = Screens.follow(home, MyDynamicActivity.class);
        Screens.settle();
        ListView days = list(feed.getWindow().getDecorView());
        // The newest row carries the run's own date, formatted as the screen shows it; the older
        // rows are fixed dates of the seeded events.
        String today = new SimpleDateFormat("yyyy年MM月dd日").format(new Date());
        assertEquals("one row a day with what happened (a bookmark today, then seeded cards and a letter)", Arrays.asList(
                today + " 被收藏 1", "2024年05月08日 递名片 1", "2024年05月07日 递名片 1", "2024年05月06日 私信 1",
                "2024年05月05日 递名片 1"), rows(days));

        // The card cell of the 05月07日 row opens only that day's cards, so the detail title counts
        // 1 and lists one row.
        Screens.tap(view(days, "2024年05月07日", R.id.rl_mydynamic_item_projectcard));
        MyDynamicDetailActivity detail = Screens.follow(feed, MyDynamicDetailActivity.class);
        Screens.settle();
        assertEquals("递名片(1)", ((TextView) detail.findViewById(R.id.mytitlebar_title)).getText().toString());
        assertEquals(Arrays.asList("2024年05月07日 递名片 陈晓燕 10:00 智芯AI视觉芯片"), rows(list(detail.getWindow().getDecorView())));
    }

    @Test
    public void editMyParkProfileWithItsChecks() {
        HomeActivity home = myTab();
        Screens.tap(home, R.id.fragment_my_information_tv); // 我的资料
        PartentDetailActivity profile = Screens.follow(home, PartentDetailActivity.class);
        Screens.settle();
        assertTrue(Screens.text(profile).contains("中关村创新园\n北京市\n13700000301"));
        Screens.tap(profile, R.id.rl_partentdetail_region);
        assertEquals("如需修改所在地区请联系客服小秘书", Screens.toast());

        // The request count is taken before the two failing saves so the test can show that
        // neither reached the server.
        int requests = Screens.requests();
        Screens.type(profile, R.id.et_partentdetail_phone, "");
        Screens.tap(profile, R.id.mytitlebar_right_button);
        assertEquals("联系电话不能为空", Screens.toast());
        Screens.type(profile, R.id.et_partentdetail_phone, "010-62580001");
        Screens.type(profile, R.id.et_partentdetail_eamil, "zgc-park.cn");
        Screens.tap(profile, R.id.mytitlebar_right_button);
        assertEquals("请输入正确的邮箱地址", Screens.toast());
        assertEquals("nothing is sent while a check fails", requests, Screens.requests());

        Screens.type(profile, R.id.et_partentdetail_eamil, "invest@zgc-park.cn");
        Screens.tap(profile, R.id.rl_partentdetail_address);
        MyPartentAddressActivity address = Screens.follow(profile, MyPartentAddressActivity.class);
        // new String(new char[51]) makes 51 NUL characters, each replaced by 路, giving one
        // character over the 50 limit.
        Screens.type(address, R.id.et_input_address, new String(new char[51]).replace('\0', '路'));
        assertTrue(Screens.text(Screens.dialog().getWindow().getDecorView()).contains("详细地址字数超过限制,字数不能超过50!"));
        // Besides the warning dialog, the field keeps only the first 50 characters.
        assertEquals(50, ((TextView) address.findViewById(R.id.et_input_address)).getText().length());
        Screens.dialog().dismiss();
        Screens.type(address, R.id.et_input_address, "北京市海淀区中关村大街2号");
        Screens.tap(address, R.id.mytitlebar_right_button);
        assertTrue(address.isFinishing());
        Screens.tap(profile, R.id.mytitlebar_right_button);
        // The earlier email warning may still be the current toast, so any toast mentioning 邮箱 is
        // ignored while waiting.
        Screens.waitFor("the answer", () -> Screens.toast() != null && !Screens.toast().contains("邮箱"));
        assertEquals("修改个人资料成功", Screens.toast());

        // The save leads to HomeActivity on the tab whose list holds the partners, which is where
        // the park's own row is found.
        HomeActivity back = Screens.follow(profile, HomeActivity.class);
        Screens.settle();
        tapRow(list(back.getWindow().getDecorView()), "中关村创新园"); // my own page, as others see it
        ProjectPartnerActivity page = Screens.follow(back, ProjectPartnerActivity.class);
        Screens.settle();
        String shown = Screens.text(page);
        assertTrue(shown, shown.contains("北京市海淀区中关村大街2号") && shown.contains("电话:010-62580001") && shown.contains("邮箱:invest@zgc-park.cn"));
    }

    /**
     * Shared start of the project tests: it logs the park in, opens 我的 and then the project
     * dashboard, and returns it after its first load.
     */
    private MyprojectActivity myProjects() {
        HomeActivity home = myTab();
        Screens.tap(home, R.id.fragment_my_project); // 我的活动项目
        MyprojectActivity mine = Screens.follow(home, MyprojectActivity.class);
        Screens.settle();
        return mine;
    }

    // ---- helpers ----

    /** An investor logs in and opens a project from the 全部 list of the 项目 tab. */
    static void investorViews(String mobile, String project) {
        // Callers run this before the park logs in, so the view is already on the server when the
        // park's screens load.
        HomeActivity investor = Screens.login(mobile, "abc12345");
        Screens.settle();
        Screens.tap(find(investor.findViewById(R.id.ntab_bar), "项目"));
        Screens.settle();
        Screens.tap(find(investor.getWindow().getDecorView(), "全部"));
        Screens.settle();
        // Searching only inside component_projecttotal_relativelayout keeps other lists on the tab
        // from being picked.
        tapRow(list(investor.findViewById(R.id.component_projecttotal_relativelayout)), project);
        Screens.follow(investor, ProjectVideoDetailActivity.class);
        Screens.settle();
    }

    /**
     * The bars a chart draws in its bar colour, in order: for columns (vertical) their heights,
     * else their lengths, in pixels.
     */
    static List<Integer> bars(View chart, boolean vertical) {
        // The chart is drawn into an off-screen bitmap at its laid-out size; a chart with zero
        // width or height would make createBitmap throw.
        Bitmap b = Bitmap.createBitmap(chart.getWidth(), chart.getHeight(), Bitmap.Config.ARGB_8888);
        chart.draw(new Canvas(b));
        List<Integer> out = new ArrayList<Integer>();
        // across steps over the lines that cut through the bars (x for columns, y for horizontal
        // bars), and along covers each line's length.
        int across = vertical ? b.getWidth() : b.getHeight(), along = vertical ? b.getHeight() : b.getWidth();
        int run = 0;
        // The loop goes one past the last line, where the inner loop is skipped and n stays 0, so
        // a bar touching the far edge is still closed and added.
        for (int i = 0; i <= across; i++) {
            int n = 0;
            for (int j = 0; i < across && j < along; j++) {
                // Only pixels of exactly this colour count, so edge pixels blended to another
                // shade are left out.
                n += (vertical ? b.getPixel(i, j) : b.getPixel(j, i)) == Color.parseColor("#0055cc") ? 1 : 0;
            }
            if (n > 0) {
                // A bar's size is its longest line: a column 40 pixels wide whose lines each hold
                // 120 matching pixels yields 120.
                run = Math.max(run, n);
            } else if (run > 0) {
                out.add(run);
                run = 0;
            }
        }
        return out;
    }

    /** Sizes relative to the smallest, rounded. */
    static List<Integer> ratio(List<Integer> sizes) {
        List<Integer> out = new ArrayList<Integer>();
        // An empty list gives min 1 and an empty result. Doubling before the division keeps a 1.5
        // ratio apart after rounding: 150 and 100 give 3 and 2, where plain division would give 2
        // and 1.
        int min = sizes.isEmpty() ? 1 : java.util.Collections.min(sizes);
        for (int n : sizes) {
            out.add(Math.round(n * 2f / min));
        }
        return out;
    }

    /** Logs the park in and opens its 我的 tab. */
    static HomeActivity myTab() {
        HomeActivity home = Screens.login(PARK, "abc12345");
        Screens.settle();
        // The tab is located by its exact label inside the tab bar.
        Screens.tap(find(home.findViewById(R.id.ntab_bar), "我的"));
        Screens.settle();
        return home;
    }

    /** Scrolls to the last row and lets the list come to rest there (which asks for the next page). */
    static void scrollToEnd(ListView l) {
        // setSelection jumps to the last row without a scroll gesture, so no scroll-state change
        // reaches the list's listener on its own.
        l.setSelection(l.getAdapter().getCount() - 1);
        Screens.idle();
        try {
            // The list's scroll listener lives in a private AbsListView field, so reflection reads
            // it and reports SCROLL_STATE_IDLE by hand. A missing field surfaces as
            // IllegalStateException.
            java.lang.reflect.Field f = AbsListView.class.getDeclaredField("mOnScrollListener");
            f.setAccessible(true);
            ((AbsListView.OnScrollListener) f.get(l)).onScrollStateChanged(l, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        Screens.settle();
    }

    /** Taps a view of the first project row and runs the screen it opens. */
    static <T extends Activity> T drill(Activity from, ListView l, int id, Class<T> screen) {
        // Starting at getHeaderViewsCount skips header rows, so the tap lands on the first data
        // row whatever headers the list has.
        Screens.tap(Screens.row(l, l.getHeaderViewsCount()).findViewById(id));
        T next = Screens.follow(from, screen);
        Screens.settle();
        return next;
    }

    /**
     * Depth-first search returning the first ListView, or null. Containers that are not VISIBLE
     * are not entered, though a ListView that is itself hidden is still returned.
     */
    public static ListView list(View v) {
        if (v instanceof ListView) {
            return (ListView) v;
        }
        if (v instanceof ViewGroup && v.getVisibility() == View.VISIBLE) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                ListView l = list(((ViewGroup) v).getChildAt(i));
                if (l != null) {
                    return l;
                }
            }
        }
        return null;
    }

    /** The list on the page the pager shows. */
    public static ListView visibleList(Activity a) {
        // Pager pages beside the current one are laid out off-screen, so the first shown list
        // whose left edge lies within the window's width is the current page.
        List<ListView> all = new ArrayList<ListView>();
        all(a.getWindow().getDecorView(), ListView.class, all);
        for (ListView l : all) {
            int[] at = new int[2];
            l.getLocationInWindow(at);
            if (l.isShown() && at[0] >= 0 && at[0] < a.getWindow().getDecorView().getWidth()) {
                return l;
            }
        }
        throw new AssertionError("no list shown");
    }

    /** The visible texts of each data row, joined by spaces. */
    public static List<String> rows(ListView l) {
        List<String> out = new ArrayList<String>();
        for (int i = 0; i < l.getAdapter().getCount(); i++) {
            // Header and footer positions are skipped, so footers such as 没有更多内容 never appear
            // among the rows.
            if (l.getAdapter().getItemViewType(i) != AbsListView.ITEM_VIEW_TYPE_HEADER_OR_FOOTER) {
                // Each row is built fresh from the adapter with no recycled view, so rows scrolled
                // out of sight are included too.
                out.add(Screens.text(l.getAdapter().getView(i, null, l)).replace('\n', ' '));
            }
        }
        return out;
    }

    public static List<String> names(ListView l) {
        List<String> out = new ArrayList<String>();
        for (String r : rows(l)) {
            // The name is everything before the first space of the joined row text.
            out.add(r.split(" ")[0]);
        }
        return out;
    }

    public static void tapRow(ListView l, String text) {
        for (int i = 0; i < l.getAdapter().getCount(); i++) {
            // Unlike rows, this search includes headers and footers, which is how the end-of-list
            // footer can be tapped; the first matching position wins.
            View row = l.getAdapter().getView(i, null, l);
            if (Screens.text(row).contains(text)) {
                Screens.tapRow(l, i);
                return;
            }
        }
        throw new AssertionError("no row " + text + " in " + rows(l));
    }

    /** A view of the row that shows the text, in the row the list shows. */
    static View view(ListView l, String text, int id) {
        for (int i = 0; i < l.getAdapter().getCount(); i++) {
            if (Screens.text(l.getAdapter().getView(i, null, l)).contains(text)) {
                // The match is made on a fresh adapter view, but the view returned comes from the
                // row the list itself shows, so a tap reaches its real listeners.
                return Screens.row(l, i).findViewById(id);
            }
        }
        throw new AssertionError("no row " + text + " in " + rows(l));
    }

    static TextView find(View v, String text) {
        // The text must equal the label exactly, not just contain it; the first hit in depth-first
        // order is returned, or null.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return (TextView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView t = find(((ViewGroup) v).getChildAt(i), text);
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }

    static View first(View v, Class<? extends View> type) {
        List<View> all = new ArrayList<View>();
        all(v, type, all);
        // An empty search fails the test here with an assertion instead of an
        // IndexOutOfBoundsException from get(0).
        assertNotNull(all.isEmpty() ? null : all.get(0));
        return all.get(0);
    }

    @SuppressWarnings("unchecked")
    static <T extends View> void all(View v, Class<T> type, List<? super T> out) {
        // A view is added before its children, so results come in depth-first, parent-first order.
        if (type.isInstance(v)) {
            out.add((T) v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                all(((ViewGroup) v).getChildAt(i), type, out);
            }
        }
    }
}
