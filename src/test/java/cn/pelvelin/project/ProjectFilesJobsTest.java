/*
 * Robolectric tests drive a project's detail screen through its files and sections. The plan and
 * credit report open in a file viewer and must be saved as real PDFs, and a roadshow video plays
 * directly or after a chooser dialog. The evaluation form checks for stars before tags, and deep
 * files need an access request and then a signed agreement; the viewers, IP and news lists also
 * open from the detail. Every detail comes from ProjectJobsTest.detail, which logs in again on
 * each call, so a test switches account by calling detail again. assertPdf and downloaded check
 * the saved file's first bytes, not only the viewer's title.
 */
package cn.pelvelin.project;

import static cn.pelvelin.project.ProjectJobsTest.detail;
import static cn.pelvelin.project.ProjectJobsTest.go;
import static cn.pelvelin.project.ProjectJobsTest.label;
import static cn.pelvelin.project.ProjectJobsTest.rows;
import static cn.pelvelin.project.ProjectJobsTest.tapRow;
import static cn.pelvelin.project.ProjectJobsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import cn.com.cninfo.ssxh.R;
import cn.pelvelin.Screens;
import cn.pelvelin.Web.FileDisplayActivity;
import cn.pelvelin.Web.WebViewVideoFullViewActivity;
import cn.pelvelin.home.my.PdfViewActivity;
import cn.pelvelin.module.VideoProjectModule;
import cn.pelvelin.project.activity.IntellectListActivity;
import cn.pelvelin.project.activity.MoreNewsOrgActivity;
import cn.pelvelin.project.activity.MoreRelativeNewsActivity;
import cn.pelvelin.project.activity.ProjectChainConfidentialityWebViewActivity;
import cn.pelvelin.project.activity.ProjectChainListActivity;
import cn.pelvelin.project.activity.ProjectEvaluateActivity;
import cn.pelvelin.project.activity.ProjectVideoDetailActivity;

import java.io.File;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/** A project's files and sections: plan and credit report, roadshow video, evaluation, deep files, IP, news, viewers. */
@RunWith(RobolectricTestRunner.class)
public class ProjectFilesJobsTest {

    /**
     * Runs before every test, so fixture changes made by one test, such as evaluations or granted
     * access, start over in the next.
     */
    @Before
    public void server() {
        Screens.freshServer();
        ProjectJobsTest.freshModules();
    }

    @Test
    public void investorReadsTheBusinessPlanAndTheCreditReportAsPdf() throws Exception {
        // assertPdf looks for the saved file under external storage, so the write permission is
        // granted before the first tap.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ProjectVideoDetailActivity d = detail("13900000201", "智芯AI视觉芯片");
        Screens.tap(d, R.id.ll_video_project_click);
        assertPdf(Screens.follow(d, FileDisplayActivity.class), "bp_1101.pdf");
        Screens.tap(d, R.id.ll_video_zhengxin_click);
        assertPdf(Screens.follow(d, FileDisplayActivity.class), "credit_1101.pdf");

        // This project has neither a plan nor a credit report, so the same two taps produce only
        // toasts and no viewer opens.
        d = detail("13900000201", "康健无创智能血糖监测仪");
        Screens.tap(d, R.id.ll_video_project_click);
        assertEquals("该项目暂无商业计划书", Screens.toast());
        Screens.tap(d, R.id.ll_video_zhengxin_click);
        assertEquals("没有征信报告！", Screens.toast());
    }

    @Test
    public void investorWatchesARoadshowVideoOrChoosesOneOfTwo() {
        // This project has a single roadshow video, so the tap goes straight to the player, and
        // the VideoProjectModule singleton's play_URL holds the full server path of the file.
        ProjectVideoDetailActivity d = detail("13900000201", "康健无创智能血糖监测仪");
        Screens.tap(d, R.id.tv_activity_video_detail_layout);
        Activity video = Screens.follow(d, WebViewVideoFullViewActivity.class);
        assertTrue(Screens.text(video).contains("医疗健康创新创业大赛·华东赛区"));
        assertEquals(Screens.SERVER + "/fileUpload/seed/roadshow_1103.mp4", VideoProjectModule.getInstance().play_URL);

        // This project has two videos, so a chooser dialog appears instead; a row must be selected
        // with tapRow before the confirm button, and the player then shows the chosen title.
        d = detail("13900000201", "智芯AI视觉芯片");
        Screens.tap(d, R.id.tv_activity_video_detail_layout);
        View chooser = Screens.dialog().getWindow().getDecorView();
        String offered = Screens.text(chooser);
        assertTrue(offered, offered.contains("2030人工智能产业投融资路演") && offered.contains("火星计划·早期项目闭门分享会"));
        tapRow((ListView) chooser.findViewById(R.id.videos_listview), "火星计划·早期项目闭门分享会");
        Screens.tap(chooser.findViewById(R.id.videos_dialog_sure_tv));
        video = Screens.follow(d, WebViewVideoFullViewActivity.class);
        assertTrue(Screens.text(video).contains("火星计划·早期项目闭门分享会"));
    }

    @Test
    public void investorEvaluatesAProjectWithStarsAndTags() {
        ProjectVideoDetailActivity d = detail("13900000201", "康健无创智能血糖监测仪");
        Screens.tap(d, R.id.rl_project_video_evaluate);
        ProjectEvaluateActivity form = Screens.follow(d, ProjectEvaluateActivity.class);
        // Lets the form finish loading its tag list before the first submit.
        Screens.settle();
        // An empty submit complains about the score first; the tag message only comes once stars
        // are set, so these two checks must stay in this order.
        Screens.tap(form, R.id.btn_proevaluate);
        assertEquals("您还未给该项目打分", Screens.toast());
        View stars = form.findViewById(R.id.ratingbar_proevaluate);
        long t = SystemClock.uptimeMillis();
        // A down/up pair at 70% of the bar's width, with y = 5 inside its top edge, sets a rating;
        // for a bar 200 px wide, x is 140.
        float x = stars.getWidth() * 0.7f;
        stars.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 5, 0));
        stars.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, 5, 0));
        Screens.tap(form, R.id.btn_proevaluate);
        assertEquals("您还未选择项目标签", Screens.toast());
        Screens.tap(text(form, "技术领先"));
        // go rather than tap, because the submit goes to the server and must finish before the
        // toast and isFinishing checks.
        go(form, R.id.btn_proevaluate);
        assertEquals("评价成功", Screens.toast());
        assertTrue(form.isFinishing());
        String shown = Screens.text(d);
        // The detail d is still alive under the form, and its text now shows the evaluated state
        // and a count of 1 on the chosen tag.
        assertTrue(shown, shown.contains("已评价") && shown.contains("技术领先（1）"));
    }

    @Test
    public void investorAppliesForDeepFilesAnotherSignsTheAgreementAndReadsAFile() throws Exception {
        // This account has no access yet, so its list offers the request button; go waits for the
        // request to finish so the row's new label can be read.
        ProjectVideoDetailActivity d = detail("13900000203", "智芯AI视觉芯片");
        Screens.tap(d, R.id.ll_video_project_file);
        Activity files = Screens.follow(d, ProjectChainListActivity.class);
        assertTrue(Screens.text(files).contains("共 2 个深度文件"));
        go(text(files, "申请授权"));
        assertTrue(Screens.text(files), Screens.text(files).contains("申请授权中"));

        // 13900000201 was granted access; the first file asks for the signed agreement
        d = detail("13900000201", "智芯AI视觉芯片");
        Screens.tap(d, R.id.ll_video_project_file);
        files = Screens.follow(d, ProjectChainListActivity.class);
        assertTrue(Screens.text(files).contains("已通过授权"));
        // The row containing the file name is tapped through the label's parent view, not through
        // the label itself.
        go((View) text(files, "智芯微2024商业计划书").getParent());
        ProjectChainConfidentialityWebViewActivity letter = Screens.follow(files, ProjectChainConfidentialityWebViewActivity.class);
        View sign = letter.findViewById(R.id.rl_project_chain_confidentiality);
        // Polls until the signing area is shown; the string is only the description used if it
        // never appears.
        Screens.waitFor("the agreement's picture", sign::isShown);
        Screens.tap(sign);
        View pad = Screens.dialog().getWindow().getDecorView();
        // Committing an empty pad must give the signature toast before any stroke is drawn.
        Screens.tap(pad.findViewById(R.id.tv_project_chain_signature_commit));
        assertEquals("请输入签名", Screens.toast());
        View signature = pad.findViewById(R.id.project_chain_signature);
        long t = SystemClock.uptimeMillis();
        // A down, move, up sequence at t, t + 20 and t + 40 ms draws one stroke from (20,20)
        // through (120,60) to (200,30), so the pad has content to commit.
        signature.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20, 20, 0));
        signature.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 120, 60, 0));
        signature.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, 200, 30, 0));
        go(pad.findViewById(R.id.tv_project_chain_signature_commit));
        // The letter screen finishing is the sign that the signed agreement was accepted.
        assertTrue("the signed agreement is accepted", letter.isFinishing());

        // The second file opens in PdfViewActivity without the agreement step, and its download is
        // looked for in the app's cache directory under a name starting with pdf.do.
        go((View) text(files, "2023年度审计报告").getParent());
        PdfViewActivity pdf = Screens.follow(files, PdfViewActivity.class);
        assertTrue(Screens.text(pdf).contains("2023年度审计报告"));
        downloaded(new File(pdf.getCacheDir(), "download"), "pdf.do");
    }

    @Test
    public void investorSeesIntellectualPropertyRelatedNewsAndWhoViewedTheProject() {
        // Three other accounts open this detail first, so they are listed as recent viewers; each
        // detail is finished so that only the last one stays open.
        for (String investor : new String[] {"13900000202", "13900000203", "13900000205"}) {
            detail(investor, "智芯AI视觉芯片").finish();
        }
        ProjectVideoDetailActivity d = detail("13900000201", "智芯AI视觉芯片");

        // Each of the three sections is followed from d, so d stays underneath and can be tapped
        // again after each one.
        Screens.tap(d, R.id.tv_project_detai_detail_haslook);
        Activity viewers = Screens.follow(d, MoreNewsOrgActivity.class);
        Screens.settle();
        String shown = Screens.text(viewers);
        assertTrue(shown, shown.contains("近期被查看") && shown.contains("王建国") && shown.contains("陈晓燕"));

        Screens.tap(d, R.id.tv_project_detai_detail_intellectualproperty);
        Activity ip = Screens.follow(d, IntellectListActivity.class);
        Screens.settle();
        assertTrue(Screens.text(ip).contains("一种低功耗神经网络处理器"));
        go(text(ip, "商标"));
        assertTrue(Screens.text(ip), Screens.text(ip).contains("第9类"));

        Screens.tap(d, R.id.tv_project_detai_detail_xiniunewslistmore);
        Activity news = Screens.follow(d, MoreRelativeNewsActivity.class);
        Screens.settle();
        // The body view is not itself the list; list descends to the first ListView inside it.
        ListView list = ProjectJobsTest.list(news, R.id.fragment_morerelativenews_body);
        assertEquals("国产AI视觉芯片加速落地安防与工业检测", rows(list).get(0));
        assertEquals(5, rows(list).size());
        tapRow(list, "智芯微入选深圳专精特新企业名单");
        Screens.follow(news, WebViewVideoFullViewActivity.class);
        // A news row opens the same web player, and the article's link is what lands in play_URL.
        assertEquals("http://news.example/x4", VideoProjectModule.getInstance().play_URL);
    }

    /**
     * Checks that the title bar names the file, waits for a real PDF with that name, then finishes
     * the viewer so the detail is on top for the next tap.
     */
    private static void assertPdf(FileDisplayActivity screen, String name) throws Exception {
        assertEquals(name, label(screen, R.id.mytitlebar_title));
        downloaded(new File(Environment.getExternalStorageDirectory(), "download"), name);
        screen.finish();
    }

    /** Waits for the app to save a PDF whose name starts with name in dir. */
    public static void downloaded(File dir, String name) {
        // Polls a check that lists the entries in dir whose names start with name. It passes only
        // when exactly one matches and its bytes begin with %PDF; two matches, such as a finished
        // file and a partial one, keep it waiting. A missing dir makes listFiles return null, and
        // a failed read returns false; both mean the file is not ready yet.
        Screens.waitFor(name, () -> {
            File[] saved = dir.listFiles((d, n) -> n.startsWith(name));
            try {
                // ISO-8859-1 maps every byte to one char, so any binary content decodes and the
                // first four chars are exactly the first four bytes.
                return saved != null && saved.length == 1
                        && new String(Files.readAllBytes(saved[0].toPath()), "ISO-8859-1").startsWith("%PDF");
            } catch (java.io.IOException e) {
                return false;
            }
        });
    }
}
