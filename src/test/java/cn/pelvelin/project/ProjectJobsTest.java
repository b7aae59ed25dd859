/*
 * Robolectric tests of the project tab: the 推荐, 全部 and 收藏 lists, the show-project sub-list with
 * paging and refresh, a project's detail, and following, cards, evaluation, messages, phone calls,
 * the viewing quota for uncertified users and the refusals for guests and companies. Before each
 * test the server and the module singletons are reset, and projectTab resets the singletons again
 * before each login, because some tests log in more than once. Rows are read by rendering each
 * adapter position and taking the first line of its text, and views are found by exact, trimmed
 * text among visible views. Paging is driven by calling the list's own scroll listener through
 * reflection, and go pairs each tap with a settle.
 */
package cn.pelvelin.project;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.cninfo.ssxh.R;
import cn.pelvelin.Screens;
import cn.pelvelin.home.HomeActivity;
import cn.pelvelin.home.my.MessageDetailActivity;
import cn.pelvelin.project.activity.ProjectEvaluateActivity;
import cn.pelvelin.project.activity.ProjectVideoDetailActivity;
import cn.pelvelin.project.activity.UserEvaluateDetailActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Domestic projects: the lists of the 项目 tab, a project's detail and what a user does there. */
@RunWith(RobolectricTestRunner.class)
public class ProjectJobsTest {

    @Before
    public void server() {
        Screens.freshServer();
        // The module singletons keep their state across tests in one JVM, so they are reset along
        // with the server.
        freshModules();
    }

    @Test
    public void investorBrowsesRoadshowAndShowProjectsWithPagingRefreshAndFavourites() throws Exception {
        HomeActivity home = projectTab("13900000201");
        // tabTitles joins the strip's texts with commas, so the count of one favourite shows in
        // the third title.
        assertEquals("推荐,全部,收藏(1)", tabTitles(home));
        ListView recommended = list(home, R.id.project_listview_layout_recommand);
        assertEquals("roadshow projects matching the investor", names("智芯AI视觉芯片"), rows(recommended));

        go(text(home, "全部"));
        ListView all = list(home, R.id.component_projecttotal_relativelayout);
        assertEquals(names("智芯AI视觉芯片", "康健无创智能血糖监测仪"), rows(all));

        // 展示项目 switches the same ListView to show projects, so the reference to the 全部 list stays
        // valid.
        go(text(home, "展示项目"));
        assertEquals("first page of the show projects, newest first", names("慧学AI个性化学习系统", "绿源储能电站智慧管理系统"), rows(all));
        // Show projects come two per page: two rows before this scroll and four after it.
        scrollToEnd(all);
        assertEquals(names("慧学AI个性化学习系统", "绿源储能电站智慧管理系统", "云途智慧物流调度平台", "如意数字文创IP孵化平台"), rows(all));
        scrollToEnd(all);
        // The last adapter position is rendered to read the footer, which shows the end text once
        // no page is left.
        assertEquals("the end of the list is shown", "没有更多内容", Screens.text(all.getAdapter().getView(all.getAdapter().getCount() - 1, null, all)));

        pullToRefresh(all);
        // The footer views are subtracted, so the count of 2 means only the first page remains
        // after the refresh.
        assertEquals("a refresh starts again from the first page", 2, all.getAdapter().getCount() - all.getFooterViewsCount());

        go(text(home, "收藏(1)"));
        assertEquals(names("智芯AI视觉芯片"), rows(list(home, R.id.project_listview_layout_care)));
    }

    @Test
    public void investorOpensAProjectFromTheListAndItsSimilarProject() {
        ProjectVideoDetailActivity d = detail("13900000201", "智芯AI视觉芯片");
        String shown = Screens.text(d);
        for (String s : new String[] {"智芯AI视觉芯片", "深圳智芯微电子有限公司", "5000", "初创期", "深圳市", "路演视频", "芯片",
                "集成电路热度排名第1", "李明", "智芯微完成B轮融资，加码车规级视觉芯片", "王建国", "已收藏", "已互换名片", "评价"}) {
            assertTrue(s + " is shown in:\n" + shown, shown.contains(s));
        }
        // For this investor the amount and address are visible; the guest test checks that they
        // are hidden.
        assertTrue(d.findViewById(R.id.tv_video_detail_money).isShown() && d.findViewById(R.id.tv_video_project_address).isShown());
        ListView similar = d.findViewById(R.id.body_detail_projectList);
        assertEquals("projects of the same industry first", "慧学AI个性化学习系统", rows(similar).get(0));
        ProjectVideoDetailActivity next = open(d, similar, "慧学AI个性化学习系统");
        assertEquals("慧学AI个性化学习系统", label(next, R.id.tv_project_video__name));
        assertTrue(Screens.text(next).contains("成都慧学教育科技有限公司"));
    }

    @Test
    public void investorFollowsAProjectItShowsInFavouritesAndUnfollows() {
        HomeActivity home = projectTab("13900000201");
        go(text(home, "全部"));
        ProjectVideoDetailActivity d = open(home, list(home, R.id.component_projecttotal_relativelayout), "康健无创智能血糖监测仪");
        // The label is kept as one reference and read again after each tap, which shows that the
        // same view is updated in place.
        TextView label = d.findViewById(R.id.tv_add_attention);
        assertEquals("收藏", label.getText().toString());
        go(d, R.id.ll_project_attention);
        assertEquals("收藏成功", Screens.toast());
        assertEquals("已收藏", label.getText().toString());

        // The home screen behind the detail has already raised its count to 2, so the new title
        // has to be used to switch pages.
        go(text(home, "收藏(2)"));
        assertEquals(names("智芯AI视觉芯片", "康健无创智能血糖监测仪"), rows(list(home, R.id.project_listview_layout_care)));

        go(d, R.id.ll_project_attention);
        assertEquals("已取消收藏", Screens.toast());
        assertEquals("收藏", label.getText().toString());
        // The favourite list on the home screen drops the project without a page switch.
        assertEquals(names("智芯AI视觉芯片"), rows(list(home, R.id.project_listview_layout_care)));
        assertEquals("推荐,全部,收藏(1)", tabTitles(home));
    }

    @Test
    public void investorSendsACardThenEvaluatesAndAnotherReturnsTheProjectsCard() {
        ProjectVideoDetailActivity d = detail("13900000201", "康健无创智能血糖监测仪");
        TextView card = d.findViewById(R.id.tv_project_card);
        assertEquals("递名片", card.getText().toString());
        go(d, R.id.ll_project_card);
        assertEquals("已递名片", card.getText().toString());
        String offer = dialogText();
        // The card dialog offers evaluation next, and its second button opens the evaluation form.
        assertTrue(offer, offer.contains("名片已递送，现在可以为该项目评价了"));
        Screens.tap(Screens.dialog().findViewById(R.id.tv_custom_dialog_btn2));
        ProjectEvaluateActivity form = Screens.follow(d, ProjectEvaluateActivity.class);
        Screens.settle();
        Screens.tap(text(form, "技术领先"));
        Screens.tap(form, R.id.btn_proevaluate);
        // Submitting with a tag but no rating is refused with a toast.
        assertEquals("a tag but no stars yet", "您还未给该项目打分", Screens.toast());
        View stars = form.findViewById(R.id.ratingbar_proevaluate);
        long t = SystemClock.uptimeMillis();
        // A press and a release 50 ms apart, at 70% of the bar's width and y 5, set a nonzero
        // rating on the stars.
        stars.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, stars.getWidth() * 0.7f, 5, 0));
        stars.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, stars.getWidth() * 0.7f, 5, 0));
        go(form, R.id.btn_proevaluate);
        assertEquals("the tag chosen before is still sent", "评价成功", Screens.toast());
        // After the evaluation, the detail shows the chosen tag with its count of 1.
        assertTrue(Screens.text(d).contains("技术领先（1）"));

        // 13900000203 holds a card the project 智芯AI视觉芯片 sent; the detail offers to return it.
        d = detail("13900000203", "智芯AI视觉芯片");
        card = d.findViewById(R.id.tv_project_card);
        assertEquals("回赠名片", card.getText().toString());
        go(d, R.id.ll_project_card);
        assertEquals("已互换名片", card.getText().toString());
    }

    @Test
    public void investorWritesToAProjectFromItsDetail() {
        ProjectVideoDetailActivity d = detail("13900000201", "智芯AI视觉芯片");
        go(d, R.id.tv_project_private_message);
        Activity chat = Screens.follow(d, MessageDetailActivity.class);
        Screens.settle();
        // The conversation opens with an earlier message from the project side already shown.
        assertTrue(Screens.text(chat).contains("王总好，本周四下午方便吗？欢迎来深圳公司参观。"));
        Screens.type(chat, R.id.bar_edit_text, "周四下午三点见，谢谢李总。");
        go(chat, R.id.tv_keyboard_send);
        assertTrue(Screens.text(chat), Screens.text(chat).contains("周四下午三点见，谢谢李总。"));
    }

    @Test
    public void investorPhonesTheProjectAndRatesTheCall() {
        Application app = RuntimeEnvironment.getApplication();
        // The permission is granted so that the app's CALL_PHONE check passes in the test
        // environment.
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE);
        ResolveInfo dialer = new ResolveInfo();
        dialer.activityInfo = new ActivityInfo();
        dialer.activityInfo.packageName = "com.android.phone";
        dialer.activityInfo.name = "com.android.phone.OutgoingCallBroadcaster";
        // A resolvable activity is registered for this exact ACTION_CALL intent so that the call
        // intent has a target.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_CALL, Uri.parse("tel:13800000104")), dialer);
        ProjectVideoDetailActivity d = detail("13900000201", "云途智慧物流调度平台");
        // For this project the call row is shown instead of the message row.
        assertFalse("the call row replaces the letters", d.findViewById(R.id.ll_project_private_message).isShown());
        Screens.tap(d, R.id.ll_project_call_deatail);
        assertTrue(dialogText().contains("电话对接项目负责人了解更多信息"));
        go(Screens.dialog().findViewById(R.id.tv_custom_dialog_btn2));
        Intent call = shadowOf(d).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:13800000104", call.getDataString());

        // the call ends: the screen offers to rate it
        TelephonyManager tm = d.getSystemService(TelephonyManager.class);
        // Moving from off-hook to idle makes the telephony state read as a call that has ended;
        // the screen is expected to answer with a dialog.
        shadowOf(tm).setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
        shadowOf(tm).setCallState(TelephonyManager.CALL_STATE_IDLE);
        // Screens.idle runs the work posted in response to the state change before the dialog is
        // looked up.
        Screens.idle();
        Screens.tap(Screens.dialog().findViewById(R.id.callstate_go_to));
        Activity rate = Screens.follow(d, UserEvaluateDetailActivity.class);
        Screens.settle();
        Screens.tap(rate, R.id.btn_userevaluatedetail);
        // Submitting with no tag chosen is refused with this toast.
        assertEquals("请选择评价标签", Screens.toast());
        ListView options = rate.findViewById(R.id.lv_userevaluatedetail);
        tapRow(options, "其他");
        // Choosing 其他 makes the free-text field visible, and the text is typed there.
        assertTrue("其他 asks for the text", rate.findViewById(R.id.et_userevaluatedetail).isShown());
        Screens.type(rate, R.id.et_userevaluatedetail, "电话沟通顺畅，已约线下见面");
        go(rate, R.id.btn_userevaluatedetail);
        assertEquals("评价成功", Screens.toast());
        // A successful submit finishes the rating screen.
        assertTrue(rate.isFinishing());
    }

    @Test
    public void uncertifiedInvestorOpensFiveProjectsThenTheQuotaAsksForCertification() {
        HomeActivity home = projectTab("13900000204");
        // the start-up prompt to certify, closed
        assertTrue(dialogText().contains("查看完整项目信息，享更多平台特权。"));
        go(Screens.dialog().findViewById(R.id.close_type));
        go(text(home, "全部"));
        ListView all = list(home, R.id.component_projecttotal_relativelayout);
        // Two projects from 全部 and three show projects make five openings; the sixth is refused.
        for (String name : names("智芯AI视觉芯片", "康健无创智能血糖监测仪")) {
            seeAndClose(open(home, all, name), name);
        }
        go(text(home, "展示项目"));
        // The show list is paged once so that all four show projects are in the adapter.
        scrollToEnd(all);
        for (String name : names("慧学AI个性化学习系统", "绿源储能电站智慧管理系统", "云途智慧物流调度平台")) {
            seeAndClose(open(home, all, name), name);
        }
        tapRow(all, "如意数字文创IP孵化平台");
        String limit = dialogText();
        assertTrue(limit, limit.contains("您的浏览次数已达上限，请认证后继续浏览。") && limit.contains("立即认证"));
        // The quota refusal shows only a dialog; no detail screen is started.
        assertEquals(null, shadowOf(home).getNextStartedActivity());
        Screens.dialog().dismiss();

        // A project opened before still opens after the quota has been reached.
        ProjectVideoDetailActivity again = open(home, all, "慧学AI个性化学习系统");
        Screens.tap(again, R.id.ll_project_attention);
        assertTrue("actions wait for the certification",
                dialogText().contains("该模块面向认证用户开放。"));
        // The refused follow leaves the label at 收藏.
        assertEquals("收藏", label(again, R.id.tv_add_attention));
    }

    @Test
    public void guestSeesOnlyTheAllListAndIsRefusedAProjectsActionsAndCompanyItsOwn() {
        Activity login = Screens.start();
        Screens.tap(login, R.id.activity_login_visitor);
        HomeActivity home = Screens.follow(login, HomeActivity.class);
        Screens.settle();
        ViewGroup bar = home.findViewById(R.id.ntab_bar);
        // The bar item holding the visible text 项目 is tapped; a guest does not go through
        // projectTab, so this is done by hand.
        for (int i = 0; i < bar.getChildCount(); i++) {
            if (find(bar.getChildAt(i), "项目") != null) {
                Screens.tap(bar.getChildAt(i));
            }
        }
        Screens.settle();
        // For a guest the tab strip is hidden, so only the 全部 list is reachable.
        assertFalse("a guest has no 推荐 or 收藏", home.findViewById(R.id.tabLayout_newproject).isShown());
        ListView all = list(home, R.id.component_projecttotal_relativelayout);
        ProjectVideoDetailActivity d = open(home, all, "智芯AI视觉芯片");
        assertFalse("amount and stage are hidden from guests", d.findViewById(R.id.tv_video_detail_money).isShown());
        assertFalse("so is the place", d.findViewById(R.id.tv_video_project_address).isShown());
        // Each of the three action rows answers a guest with the same refusal dialog, which is
        // dismissed so the next read finds a new dialog.
        for (int id : new int[] {R.id.ll_project_attention, R.id.ll_project_card, R.id.ll_video_project_click}) {
            Screens.tap(d, id);
            assertTrue(dialogText().contains("抱歉,您无查看权限!"));
            Screens.dialog().dismiss();
        }

        // a company sees another company's plan refused, and cannot write to or card its own project
        d = detail("13800000101", "绿源储能电站智慧管理系统");
        Screens.tap(d, R.id.ll_video_project_click);
        assertTrue(dialogText().contains("抱歉，仅投资人用户可查看!"));
        d = detail("13800000101", "智芯AI视觉芯片");
        Screens.tap(d, R.id.tv_project_private_message);
        // Writing to one's own project is refused with a toast, while carding it is refused with a
        // dialog.
        assertEquals("不能给本人发私信", Screens.toast());
        Screens.tap(d, R.id.ll_project_card);
        assertTrue(dialogText().contains("您不能给自己递名片"));
    }

    private static void seeAndClose(ProjectVideoDetailActivity d, String name) {
        assertEquals(name, label(d, R.id.tv_project_video__name));
        // The detail is finished and the looper is run idle so the home screen is in front again
        // before the next row is tapped.
        d.finish();
        Screens.idle();
    }

    // ---- helpers shared by the project tests ----

    /**
     * The screens' shared state (the module singletons) as a new process has it: the tests of one
     * class run in one JVM, where the singletons of the test before would stay.
     */
    static void freshModules() {
        Screens.freshModules(cn.pelvelin.module.ProjectModule.getInstance(), cn.pelvelin.module.SearchModule.getInstance(),
                cn.pelvelin.module.VideoProjectModule.getInstance(), cn.pelvelin.module.PrivateMessageModule.getInstance());
        // This static field also outlives a test, so it is reset along with the singletons.
        cn.pelvelin.util.ConstantUtil.CHAIN_FILE_ID = "";
    }

    /** Logs in (in a new process, Screens.login) and opens the 项目 tab of the home screen. */
    static HomeActivity projectTab(String mobile) {
        // Resetting here as well lets one test log in as several users in turn, each as a new
        // process would.
        freshModules();
        HomeActivity home = Screens.login(mobile, "abc12345");
        Screens.settle();
        ViewGroup bar = home.findViewById(R.id.ntab_bar);
        for (int i = 0; i < bar.getChildCount(); i++) {
            if (find(bar.getChildAt(i), "项目") != null) {
                Screens.tap(bar.getChildAt(i));
            }
        }
        Screens.settle();
        return home;
    }

    /** Opens a project of the 全部 list from the 项目 tab (a show project after switching to 展示项目). */
    static ProjectVideoDetailActivity detail(String mobile, String project) {
        HomeActivity home = projectTab(mobile);
        // The tab strip is visible only for non-guests, and only then is 全部 tapped.
        View tabs = home.findViewById(R.id.tabLayout_newproject);
        if (tabs.getVisibility() == View.VISIBLE) {
            go(text(tabs, "全部"));
        }
        ListView all = list(home, R.id.component_projecttotal_relativelayout);
        // A project that is not in the 全部 list is looked for among the show projects. The loop
        // scrolls until the project is listed or the end text appears, so it stops even when the
        // name is absent; open then fails in tapRow.
        if (!rows(all).contains(project)) {
            go(text(home, "展示项目"));
            while (!rows(all).contains(project) && find(all, "没有更多内容") == null) {
                scrollToEnd(all);
            }
        }
        return open(home, all, project);
    }

    /** Taps the row of a project in a list and returns the detail it opens. */
    static ProjectVideoDetailActivity open(Activity from, ListView list, String project) {
        // tapRow throws when no row shows the text, so a missing project fails here.
        tapRow(list, project);
        ProjectVideoDetailActivity d = Screens.follow(from, ProjectVideoDetailActivity.class);
        Screens.settle();
        return d;
    }

    static void tapRow(ListView list, String text) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Each position is rendered with no view to reuse, so rows that are off screen are
            // checked too. The index includes headers, which matches what Screens.tapRow is given.
            View row = list.getAdapter().getView(i, null, list);
            if (find(row, text) != null) {
                Screens.tapRow(list, i);
                Screens.settle();
                return;
            }
        }
        throw new AssertionError("no row " + text + " in " + rows(list));
    }

    /** The first list inside the view with the id. */
    static ListView list(Activity a, int id) {
        // The id may name a container, so the first ListView inside it is searched for
        // depth-first.
        return list(a.findViewById(id));
    }

    static ListView list(View v) {
        if (v instanceof ListView) {
            return (ListView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                ListView l = list(((ViewGroup) v).getChildAt(i));
                if (l != null) {
                    return l;
                }
            }
        }
        return null;
    }

    /** The first text of each data row (a project row's name). */
    static List<String> rows(ListView list) {
        List<String> out = new ArrayList<String>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Header and footer positions are skipped by their view type, so only data rows are
            // read.
            if (list.getAdapter().getItemViewType(i) == AbsListView.ITEM_VIEW_TYPE_HEADER_OR_FOOTER) {
                continue;
            }
            // Only the first line is kept. For example, "智芯AI视觉芯片\n深圳智芯微电子有限公司…" gives the project
            // name.
            out.add(Screens.text(list.getAdapter().getView(i, null, list)).split("\n")[0]);
        }
        return out;
    }

    static List<String> names(String... names) {
        return java.util.Arrays.asList(names);
    }

    /** The view showing exactly this text inside the screen. */
    static View text(Activity a, String text) {
        return text(a.getWindow().getDecorView(), text);
    }

    static View text(View root, String text) {
        View v = find(root, text);
        assertNotNull("nothing shows " + text + " in:\n" + Screens.text(root), v);
        return v;
    }

    static View find(View v, String text) {
        // Views that are not VISIBLE prune their subtree; being off screen is not checked, unlike
        // the investor tests' shown.
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        // The text is trimmed and then compared exactly, so a text that only contains the wanted
        // one does not match.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString().trim())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static String tabTitles(HomeActivity home) {
        // Newlines become commas, so "推荐\n全部\n收藏(1)" reads "推荐,全部,收藏(1)".
        return Screens.text(home.findViewById(R.id.tabLayout_newproject)).replace('\n', ',');
    }

    /** Taps and lets the app work until it is quiet. */
    static void go(View v) {
        Screens.tap(v);
        Screens.settle();
    }

    static void go(Activity a, int id) {
        go(a.findViewById(id));
    }

    static String label(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static String dialogText() {
        return Screens.text(Screens.dialog().getWindow().getDecorView());
    }

    /** Scrolls the list to its last row and lets it come to rest there (the list then loads its next page). */
    static void scrollToEnd(ListView list) {
        // The selection jumps to the last adapter position, which includes the footer.
        list.setSelection(list.getAdapter().getCount() - 1);
        Screens.idle();
        try {
            // The app's listener is read from AbsListView's private field and told that the scroll
            // has come to rest, the state its paging reacts to.
            java.lang.reflect.Field f = AbsListView.class.getDeclaredField("mOnScrollListener");
            f.setAccessible(true);
            ((AbsListView.OnScrollListener) f.get(list)).onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        } catch (ReflectiveOperationException e) {
            // A missing or inaccessible field becomes an unchecked error that fails the test.
            throw new IllegalStateException(e);
        }
        Screens.settle();
    }

    /** Scrolls back to the top, pulls the list down and lets go. */
    static void pullToRefresh(ListView list) {
        // The list is brought back to its first row, where a downward drag can pull the list.
        list.setSelection(0);
        Screens.idle();
        long t = SystemClock.uptimeMillis();
        float x = list.getWidth() / 2f;
        // The press starts at y 10, then 12 moves go from y 60 to 610 in steps of 50, and the
        // release at 610 comes 700 ms after the press.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 10, 0));
        for (int y = 60; y <= 610; y += 50) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 700, MotionEvent.ACTION_UP, x, 610, 0));
        Screens.settle();
    }
}
