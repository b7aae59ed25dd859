/*
 * Tests cover finding projects: a keyword search with its history, a detail's tag opening the
 * projects that share it, the criteria filter, and the older ProjectDetailActivity. Each test
 * first logs in through projectTab or detail so a session exists, then starts screens directly
 * with Screens.launch where needed. The older detail reads the project to show from ProjectModule
 * fields that are set before launch. Results are checked by row text through the helpers imported
 * from ProjectJobsTest.
 */
package cn.pelvelin.project;

import static cn.pelvelin.project.ProjectJobsTest.detail;
import static cn.pelvelin.project.ProjectJobsTest.dialogText;
import static cn.pelvelin.project.ProjectJobsTest.go;
import static cn.pelvelin.project.ProjectJobsTest.label;
import static cn.pelvelin.project.ProjectJobsTest.list;
import static cn.pelvelin.project.ProjectJobsTest.names;
import static cn.pelvelin.project.ProjectJobsTest.open;
import static cn.pelvelin.project.ProjectJobsTest.projectTab;
import static cn.pelvelin.project.ProjectJobsTest.rows;
import static cn.pelvelin.project.ProjectJobsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.cninfo.ssxh.R;
import cn.pelvelin.Screens;
import cn.pelvelin.module.ProjectModule;
import cn.pelvelin.project.activity.ProjectDetailActivity;
import cn.pelvelin.project.activity.ProjectSearchResultActivity;
import cn.pelvelin.project.activity.ProjectVideoDetailActivity;
import cn.pelvelin.project.screen.ScreenProjectsActivity;
import cn.pelvelin.project.screen.ScreeningProjectsHistoryActivity;
import cn.pelvelin.search.activity.AllSearchResultActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Finding projects: the keyword search with its history, the results a detail's label opens, the
 * criteria filter, and the older detail screen. The history and filter screens and the older detail
 * have no route in the tree, so they are opened as an opener would.
 */
@RunWith(RobolectricTestRunner.class)
public class ProjectSearchJobsTest {

    @Before
    public void server() {
        Screens.freshServer();
        ProjectJobsTest.freshModules();
    }

    @Test
    public void keywordSearchShowsResultsKeepsAHistoryAndClearsIt() {
        // Only the login matters here; the tab that opens is not used.
        projectTab("13900000201");
        Activity search = Screens.launch(ScreeningProjectsHistoryActivity.class);
        // no search button while the box is empty; the keyboard's send action says what is missing
        assertFalse(search.findViewById(R.id.mytitlebar_right_button).isShown());
        ((EditText) search.findViewById(R.id.et_projectscreening)).onEditorAction(EditorInfo.IME_ACTION_SEND);
        assertEquals("请输入搜索关键字", Screens.toast());
        Screens.type(search, R.id.et_projectscreening, "芯片");
        Screens.tap(search, R.id.mytitlebar_right_button);
        ProjectSearchResultActivity results = Screens.follow(search, ProjectSearchResultActivity.class);
        Screens.settle();
        ListView found = list(results, R.id.activity_project_search_result_layout);
        assertEquals(names("智芯AI视觉芯片"), rows(found));
        ProjectVideoDetailActivity d = open(results, found, "智芯AI视觉芯片");
        assertTrue(Screens.text(d).contains("深圳智芯微电子有限公司"));

        // A new history screen shows the stored keyword; getPositionForView turns the found label
        // into the adapter position that tapRow needs.
        search = Screens.launch(ScreeningProjectsHistoryActivity.class);
        AdapterView<?> history = search.findViewById(R.id.search_history_mytaglistview);
        View recent = text(history, "芯片");
        Screens.tapRow(history, history.getPositionForView(recent));
        results = Screens.follow(search, ProjectSearchResultActivity.class);
        Screens.settle();
        assertEquals(names("智芯AI视觉芯片"), rows(list(results, R.id.activity_project_search_result_layout)));

        // The clear button is on the second history screen, which is still open behind the
        // results; the dialog's second button confirms.
        Screens.tap(search, R.id.tv_clear_searchhistory);
        assertTrue(dialogText().contains("您确定清空历史记录？"));
        Screens.tap(Screens.dialog().findViewById(R.id.tv_custom_dialog_btn2));
        // find returns null once the tag list no longer shows the keyword.
        assertTrue("no history left", ProjectJobsTest.find(history, "芯片") == null);
        assertTrue(search.findViewById(R.id.ll_seach_history_null).isShown());
    }

    @Test
    public void aDetailsLabelListsTheProjectsWithThatLabel() {
        ProjectVideoDetailActivity d = detail("13900000201", "智芯AI视觉芯片");
        // The tag is looked for only inside the detail's tag container, so the same text elsewhere
        // cannot match.
        Screens.tap(text(d.findViewById(R.id.tv_project_video_tag), "人工智能"));
        ProjectSearchResultActivity results = Screens.follow(d, ProjectSearchResultActivity.class);
        Screens.settle();
        // Both projects carry this tag, and they are listed in this order.
        assertEquals(names("慧学AI个性化学习系统", "智芯AI视觉芯片"), rows(list(results, R.id.activity_project_search_result_layout)));
    }

    @Test
    public void criteriaFilterAsksForAChoiceThenListsTheMatchingProjects() {
        projectTab("13900000201");
        Activity filter = Screens.launch(ScreenProjectsActivity.class);
        Screens.tap(filter, R.id.bt_projectscreening);
        // Submitting with nothing chosen gives a toast, and no results screen opens.
        assertEquals("请输入筛选条件", Screens.toast());
        Screens.tap(text(filter.findViewById(R.id.projects_type_gridview), "路演项目"));
        Screens.tap(text(filter.findViewById(R.id.enterprise_stage_customgroup), "初创期"));
        Screens.tap(filter, R.id.bt_projectscreening);
        Activity results = Screens.follow(filter, AllSearchResultActivity.class);
        Screens.settle();
        String shown = Screens.text(results);
        // Only the project matching both the type and the stage is listed; the other two must be
        // absent.
        assertTrue(shown, shown.contains("智芯AI视觉芯片") && !shown.contains("康健无创智能血糖监测仪") && !shown.contains("云途智慧物流调度平台"));
    }

    @Test
    public void olderDetailShowsTheProjectAndTakesFollowCardAndLetter() {
        projectTab("13900000201");
        // as the roadshow screen (VideoDetailActivity) opens it
        ProjectModule.getInstance().projectAccId = "103";
        ProjectModule.getInstance().projectItemId = "103";
        ProjectDetailActivity d = Screens.launch(ProjectDetailActivity.class);
        Screens.settle();
        String shown = Screens.text(d);
        assertTrue(shown, shown.contains("康健无创智能血糖监测仪") && shown.contains("孙浩") && shown.contains("2000万元"));

        // Each action is done with go and then answered by a dialog, and the button's label
        // changes to the done state.
        go(d, R.id.add_attention_pro);
        assertTrue(dialogText().contains("收藏成功!"));
        assertEquals("已收藏", label(d, R.id.add_attention_pro));

        go(d, R.id.pass_credite);
        assertTrue(dialogText().contains("递名片成功!"));
        assertEquals("已递名片", label(d, R.id.pass_credite));

        go(d, R.id.private_message);
        View write = Screens.dialog().getWindow().getDecorView();
        ((TextView) write.findViewById(R.id.message_write_back_et)).setText("孙总好，想了解贵司的临床进展。");
        go(write.findViewById(R.id.message_write_back_button));
        assertTrue(dialogText().contains("发送成功!"));
    }
}
