/*
 * Robolectric tests that drive the 我的 screens against a fresh server for each test, logging in as
 * the listed company or one of two investors and checking each screen's visible text after taps.
 * The file-service tests cross accounts: what the company decides on its authorisation screen is
 * then checked from the investor's side, so each test rests on earlier steps in the same test and
 * not on other tests. The recruitment tests reach their screens through received and pushScreen,
 * which both go through restarted. The list, click, open and follow helpers come from
 * MyCentreJobsTest.
 */
package cn.pelvelin.home.my;

import static cn.pelvelin.home.my.MyCentreJobsTest.click;
import static cn.pelvelin.home.my.MyCentreJobsTest.follow;
import static cn.pelvelin.home.my.MyCentreJobsTest.list;
import static cn.pelvelin.home.my.MyCentreJobsTest.my;
import static cn.pelvelin.home.my.MyCentreJobsTest.open;
import static cn.pelvelin.home.my.MyCentreJobsTest.returnResult;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.SystemClock;
import android.view.ViewGroup;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import cn.com.cninfo.ssxh.R;
import cn.com.cninfo.ssxh.codescan.MipcaActivityCapture;
import cn.com.draberex.net.http.ServiceManager;
import cn.pelvelin.Screens;
import cn.pelvelin.dialog.TypeDialog;
import cn.pelvelin.home.my.myrecruit.MyRecruitActivity;
import cn.pelvelin.home.my.myrecruit.activity.AatterDetailActivity;
import cn.pelvelin.home.my.myrecruit.activity.InterviewSuccessActivity;
import cn.pelvelin.home.HomeActivity;
import cn.pelvelin.home.my.myprojects.ConfidentialityAgreementActivity;
import cn.pelvelin.home.my.myprojects.InvestorProjectsActivity;
import cn.pelvelin.home.my.myprojects.PushRecruitmentProsActivity;
import cn.pelvelin.home.my.myprojects.RecruitmentDetailActivity;
import cn.pelvelin.org.activity.NewOrgDetailActivity;
import cn.pelvelin.project.ProjectFilesJobsTest;
import cn.pelvelin.project.activity.ProjectChainConfidentialityWebViewActivity;
import cn.pelvelin.project.activity.ProjectVideoDetailActivity;
import cn.pelvelin.util.ConstantUtil;
import cn.syvavik.service.request.UpdateRegisterInfoRequest;
import cn.syvavik.service.service.UpdateRegisterInfoService;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** 我的: deep files and their authorisation, the legal statement, 我要投递, 我要招募, who looked at me. */
@RunWith(RobolectricTestRunner.class)
public class RecruitJobsTest {
    /**
     * Runs before every test, so each test starts from the server's initial data and sees no
     * authorisation, push or score made by another test.
     */
    @Before
    public void server() {
        Screens.freshServer();
        // The signed-letter state is held in a static field; clearing it makes every test start
        // unsigned, so a first tap on a file leads to the letter.
        ConstantUtil.fileChainSignUp = ""; // a new process: no letter signed in it yet
    }

    /**
     * The first tap on the file list opens the confidentiality letter, and only once a signature
     * has been kept does a tap open a file as a PDF.
     */
    @Test
    public void investorSignsTheConfidentialityLetterThenReadsTheFile() throws Exception {
        MyChainActivirt chain = open(my("13900000201"), R.id.fragment_my_chain, MyChainActivirt.class);
        assertEquals("返回\n深度文件服务\n智芯AI视觉芯片\n已授权\n智芯微2024商业计划书\n2023年度审计报告", Screens.text(chain));
        ListView files = (ListView) chain.findViewById(R.id.lv_adapter_mychain_item);
        click(files, 0);
        ProjectChainConfidentialityWebViewActivity letter = follow(chain, ProjectChainConfidentialityWebViewActivity.class);
        // The letter loads before its sign area is shown, so the test waits for it instead of
        // settling once.
        Screens.waitFor("the letter", () -> letter.findViewById(R.id.rl_project_chain_confidentiality).isShown());
        Screens.tap(letter, R.id.rl_project_chain_confidentiality);
        android.app.Dialog sheet = Screens.dialog();
        Screens.tap(sheet.findViewById(R.id.tv_project_chain_signature_commit));
        // Committing with an empty pad is refused with a toast and leaves the sheet open, which is
        // why the same sheet takes the real signature.
        assertEquals("请输入签名", Screens.toast());
        sign(sheet.findViewById(R.id.project_chain_signature));
        Screens.tap(sheet.findViewById(R.id.tv_project_chain_signature_commit));
        Screens.waitFor("the signed letter to be kept", () -> letter.isFinishing());
        assertEquals("签署成功", Screens.toast());
        // Hands the finished letter's result back to the list screen, as the system would, so the
        // list knows of the signature before the next tap.
        returnResult(chain, letter);
        click(files, 1); // signed: the file opens
        PdfViewActivity pdf = follow(chain, PdfViewActivity.class);
        assertTrue(Screens.text(pdf).contains("2023年度审计报告"));
        // Checks that the file was fetched through the pdf.do request into the download folder
        // under the cache directory.
        ProjectFilesJobsTest.downloaded(new File(pdf.getCacheDir(), "download"), "pdf.do");
    }

    /**
     * The company approves a pending request; the investor who made it then sees 已授权, yet is sent
     * to the letter first because she has signed none.
     */
    @Test
    public void companyAuthorisesAnInvestorsRequestForItsFiles() {
        MyChainDocAuthorizationActivirty requests = open(my("13800000101"), R.id.fragment_my_chain_pro, MyChainDocAuthorizationActivirty.class);
        assertEquals("返回\n文件授权\n陈晓燕\n深创资本\n申请查看智芯微...等 2 个文件\n投资总监\n授权\n暂不授权"
                + "\n王建国\n启明星辰创业投资\n申请查看智芯微...等 2 个文件\n合伙人\n已授权", Screens.text(requests));
        // Only row 0 is still pending and carries the 授权 and 暂不授权 buttons; the second row already
        // shows 已授权.
        Screens.tap(MyCentreJobsTest.rowView(list(requests), 0).findViewById(R.id.btn_chain_doc_authorization));
        Screens.settle();
        // The row changes in place after the reply, without the screen being opened again.
        assertEquals("陈晓燕 深创资本 申请查看智芯微...等 2 个文件 投资总监 已授权", MyCentreJobsTest.row(list(requests), 0));

        MyChainActivirt hers = open(my("13900000202"), R.id.fragment_my_chain, MyChainActivirt.class);
        assertEquals("返回\n深度文件服务\n智芯AI视觉芯片\n已授权\n智芯微2024商业计划书\n2023年度审计报告", Screens.text(hers));
        click((ListView) hers.findViewById(R.id.lv_adapter_mychain_item), 0);
        follow(hers, ProjectChainConfidentialityWebViewActivity.class); // first the letter to sign
    }

    /**
     * A refused investor sees 拒绝授权, and tapping the file row neither calls the server nor starts a
     * screen.
     */
    @Test
    public void aRefusedInvestorCannotOpenTheFiles() {
        MyChainDocAuthorizationActivirty requests = open(my("13800000101"), R.id.fragment_my_chain_pro, MyChainDocAuthorizationActivirty.class);
        Screens.tap(MyCentreJobsTest.rowView(list(requests), 0).findViewById(R.id.btn_chain_doc_not_authorization));
        Screens.settle();
        assertEquals("陈晓燕 深创资本 申请查看智芯微...等 2 个文件 投资总监 拒绝授权", MyCentreJobsTest.row(list(requests), 0));

        MyChainActivirt hers = open(my("13900000202"), R.id.fragment_my_chain, MyChainActivirt.class);
        assertTrue(Screens.text(hers).startsWith("返回\n深度文件服务\n智芯AI视觉芯片\n拒绝授权"));
        // Counting server requests around the tap shows that the tap makes no call.
        int requestsBefore = Screens.requests();
        click((ListView) hers.findViewById(R.id.lv_adapter_mychain_item), 0);
        assertEquals(requestsBefore, Screens.requests());
        // A null next activity means the tap started nothing.
        assertEquals(null, org.robolectric.Shadows.shadowOf(hers).getNextStartedActivity());
    }

    @Test
    public void companySeesWhoLookedAtItsProjectAndWhoFavouritedIt() {
        // The investor first opens the company's project, so the company has a visit dated today
        // to see.
        AttentionActivity favourites = open(my("13900000201"), R.id.fragment_my_talking, AttentionActivity.class);
        Screens.tap(favourites, R.id.comp_table_title_2_rl);
        click(list(favourites), 0); // 王建国 opens 智芯AI视觉芯片
        follow(favourites, ProjectVideoDetailActivity.class);

        ProAttentionMyActivity me = open(my("13800000101"), R.id.rl_attention_pro, ProAttentionMyActivity.class);
        // Visits are recorded when the test runs, so the expected row is built from today's date
        // in the yyyy-MM-dd form the rows show.
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        // The first argument puts the whole screen text into the failure message.
        assertTrue(Screens.text(me), Screens.text(me).startsWith("返回\n关注我的\n看过我\n收藏我\n拨打电话\n"));
        assertTrue(Screens.text(me).contains(today + "\n王建国\n合伙人"));
        Screens.tap(me, R.id.comp_table_title_2_rl); // 拨打电话: nobody called
        assertFalse(Screens.text(me).contains("王建国"));
        Screens.tap(me, R.id.comp_table_title_3_rl); // 收藏我
        assertTrue(Screens.text(me).contains(today + "\n王建国\n合伙人"));
        // Opening a row of the 收藏我 list leads to the investor's organisation page.
        click((ListView) MyCentreJobsTest.last(me, R.id.adapter_lookProj_orglist), 0);
        assertTrue(Screens.text(follow(me, NewOrgDetailActivity.class)).contains("启明星辰创业投资"));
    }

    /**
     * Only projects that passed review are offered; pushing one shows a success dialog, marks the
     * row 已推送, and the recruiter then finds it in 我收到的 with today's push time.
     */
    @Test
    public void recommenderAcceptsTheStatementAndPushesHisProjectToARecruitment() {
        PushRecruitmentProsActivity push = pushScreen();
        assertEquals("返回\n我的项目\n扫一扫\n苏州某医疗影像设备企业\n医疗健康\n推送项目", Screens.text(push)); // passed review only
        // The row is chosen through its select area, not by a list click.
        Screens.tap(MyCentreJobsTest.rowView(list(push), 0).findViewById(R.id.select_projects_ll));
        Screens.tap(push, R.id.btn_pushprojects);
        Screens.settle();
        // The message sits in a dialog window, so its decor view is read instead of the
        // activity's.
        assertTrue(Screens.text(Screens.dialog().getWindow().getDecorView()).contains("项目推送成功！"));
        assertEquals("返回\n我的项目\n扫一扫\n苏州某医疗影像设备企业\n医疗健康\n已推送\n推送项目", Screens.text(push));

        assertTrue(Screens.text(received()).contains("苏州某医疗影像设备企业\n推送时间：" + new SimpleDateFormat("yyyy-MM-dd").format(new Date())));
    }

    /**
     * Interviewing a received project asks for confirmation, then shows the recommender's contact;
     * a zero rating is refused, a set rating is saved, and the 约谈 tab then counts one project.
     */
    @Test
    public void recruiterInterviewsAReceivedProjectAndRatesIt() {
        MyRecruitActivity received = received();
        assertTrue(Screens.text(received).contains("上海某手术机器人企业\n推送时间：2024-05-03 10:00:00\n已查看"));
        click((ListView) MyCentreJobsTest.views(received, R.id.lv_repro_pro).get(0), 0);
        AatterDetailActivity project = follow(received, AatterDetailActivity.class);
        assertTrue(Screens.text(project).contains("上海某手术机器人企业\n约谈\n项目评分：   待评分"));
        Screens.tap(project, R.id.rl_reprot_yuetan);
        assertTrue(Screens.text(Screens.dialog().getWindow().getDecorView()).contains("确定约谈?"));
        // btn2 is the confirming button of the custom dialog.
        Screens.tap(Screens.dialog().findViewById(R.id.tv_custom_dialog_btn2)); // 约谈
        InterviewSuccessActivity met = follow(project, InterviewSuccessActivity.class);
        assertTrue(Screens.text(met).contains("刘洋\n副总裁\n高远产业基金\n13900000203\nliuyang@gaoyuan-fund.com")); // the recommender
        // Submitting before any star is set shows the zero-rating tip and keeps the screen open.
        Screens.tap(met, R.id.commit_rating_btn);
        assertTrue(Screens.text(Screens.dialog().getWindow().getDecorView()).contains(met.getString(R.string.rating_zero_tip)));
        Screens.dialog().dismiss();
        View stars = met.findViewById(R.id.rating_bar_score);
        // A down and an up at 70% of the bar's width set a non-zero rating with no drag; y of 5
        // keeps the touch inside the bar.
        long t = SystemClock.uptimeMillis();
        stars.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, stars.getWidth() * 0.7f, 5, 0));
        stars.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, stars.getWidth() * 0.7f, 5, 0));
        Screens.tap(met, R.id.commit_rating_btn);
        // The screen closes itself once the score is saved, which is what the wait watches.
        Screens.waitFor("the score", () -> met.isFinishing());
        assertEquals("评分成功", Screens.toast());
        // Goes back through the project screen to the received list.
        MyCentreJobsTest.back(project, received);
        Screens.tap(received, R.id.comp_table_title_2_rl); // 约谈
        Screens.settle();
        assertTrue(Screens.text(received).contains("约谈\n1\n寻找医疗器械领域并购标的"));
        assertTrue(Screens.text(received).contains("上海某手术机器人企业\n项目推荐人：刘洋   高远产业基金"));
    }

    /**
     * Sending the registration data again puts both investors back under review; the entries stay
     * shown, but tapping them opens a TypeDialog notice and starts nothing.
     */
    @Test
    public void investorsUnderReviewAreStoppedAtPublishedAndReceived() {
        for (String mobile : new String[] {"13900000201", "13900000202"}) { // their data sent again: under review
            // Only the mobile is given and every other field is null; the call goes through the
            // service layer, not the UI.
            ServiceManager.getServiceResponse(new UpdateRegisterInfoRequest(null, null, null, mobile, null, null, null, null, null, null, null, null, null, null), new UpdateRegisterInfoService());
        }
        // Logging in again makes the app read the new review state.
        HomeActivity home = restarted("13900000201");
        Screens.tap(home, R.id.ll_mypro); // 我发布的
        assertTrue("the review notice", Screens.dialog() instanceof TypeDialog);
        assertEquals(null, org.robolectric.Shadows.shadowOf(home).getNextStartedActivity());
        home = restarted("13900000202");
        Screens.tap(home, R.id.ll_myrecruit); // 我收到的
        assertTrue("the review notice", Screens.dialog() instanceof TypeDialog);
        assertEquals(null, org.robolectric.Shadows.shadowOf(home).getNextStartedActivity());
    }

    /** The listed company's investor: 我的 → 我收到的 → the legal statement → 我要招募. */
    private static MyRecruitActivity received() {
        HomeActivity home = restarted("13900000202");
        // Checking that the entry is shown first keeps a hidden entry from being tapped unnoticed.
        assertTrue("我收到的", MyCentreJobsTest.shown(home, R.id.ll_myrecruit));
        ConfidentialityAgreementActivity statement = open(home, R.id.ll_myrecruit, ConfidentialityAgreementActivity.class);
        // Accepting the statement leads straight to the received list.
        return open(statement, R.id.btn_confidenticality_agreement, MyRecruitActivity.class);
    }

    /**
     * Logs in, then starts the app again with the kept login: the 我的 tab shows the recruitment
     * entries from the flags the first run learnt.
     */
    private static HomeActivity restarted(String mobile) {
        // Every test account here uses the same password.
        Screens.login(mobile, "abc12345");
        Screens.settle();
        // The app is launched again and followed to the home screen, which it reaches only with
        // the kept login.
        HomeActivity home = Screens.follow(Screens.start(), HomeActivity.class);
        Screens.settle();
        ViewGroup bar = home.findViewById(R.id.ntab_bar);
        // The 我的 tab is the last child of the tab bar, so it is chosen by index.
        Screens.tap(bar.getChildAt(bar.getChildCount() - 1));
        Screens.settle();
        return home;
    }

    /**
     * The scanner gets a PNG of a generated QR code through the picture picker, and its result
     * goes back to the push screen, which reports 扫码成功.
     */
    @Test
    public void recommenderCreatesAProjectByScanningTheCodeOfTheWebPage() throws Exception {
        PushRecruitmentProsActivity push = pushScreen();
        MipcaActivityCapture scanner = open(push, R.id.mytitlebar_right_button, MipcaActivityCapture.class);
        Screens.tap(scanner, R.id.mytitlebar_right_button); // a picture of the code instead of the camera
        // Captures the picker the tap started, so its result can be delivered to the scanner by
        // hand.
        ShadowActivity.IntentForResult pick = org.robolectric.Shadows.shadowOf(scanner).getNextStartedActivityForResult();
        File code = new File(scanner.getCacheDir(), "code.png");
        // A 300 by 300 matrix is drawn pixel by pixel into an ARGB bitmap, black for set modules
        // and white otherwise, then saved as a PNG at quality 100 in the cache.
        BitMatrix m = new QRCodeWriter().encode("http://www.finhub.example/appShare/applinks.do?tokenId=web2024qr", BarcodeFormat.QR_CODE, 300, 300);
        Bitmap b = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 300; x++) {
            for (int y = 0; y < 300; y++) {
                b.setPixel(x, y, m.get(x, y) ? Color.BLACK : Color.WHITE);
            }
        }
        // Closing the stream makes the file complete before the scanner reads it.
        try (FileOutputStream out = new FileOutputStream(code)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The scanner receives the file's URI as if the picker had returned it.
        org.robolectric.Shadows.shadowOf(scanner).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(code)));
        Screens.waitFor("the code read", () -> scanner.isFinishing());
        // The scanner's result is passed back to the push screen, which then shows the success
        // dialog.
        returnResult(push, scanner);
        assertTrue(Screens.text(Screens.dialog().getWindow().getDecorView()).contains("扫码成功"));
    }

    /** 我的 → 我发布的 → the legal statement → 我要投递 → the open recruitment → 推送项目. */
    private static PushRecruitmentProsActivity pushScreen() {
        HomeActivity home = restarted("13900000201");
        assertTrue("我发布的", MyCentreJobsTest.shown(home, R.id.ll_mypro));
        ConfidentialityAgreementActivity statement = open(home, R.id.ll_mypro, ConfidentialityAgreementActivity.class);
        assertTrue(Screens.text(statement).contains("保密协议：推荐方与招募方对在平台上获知的项目信息负有保密义务"));
        InvestorProjectsActivity projects = open(statement, R.id.btn_confidenticality_agreement, InvestorProjectsActivity.class);
        // The ongoing recruitment is listed before the ended one, so row 0 is the ongoing one.
        assertTrue(Screens.text(projects), Screens.text(projects).contains("进行中\n发布日期：2024-05-02\n已结束\n发布日期：2023-11-01"));
        click(list(projects), 0);
        RecruitmentDetailActivity recruitment = follow(projects, RecruitmentDetailActivity.class);
        assertTrue(Screens.text(recruitment).contains("寻找医疗器械领域并购标的"));
        Screens.tap(recruitment, R.id.btn_pushprojects);
        // The rules dialog, limiting a recruitment to three recommended projects, must be
        // confirmed before the push screen opens.
        assertTrue(Screens.text(Screens.dialog().getWindow().getDecorView()).contains("1、一个招募标的，您最多只能推荐3个项目"));
        Screens.tap(Screens.dialog().findViewById(R.id.tv_custom_dialog_btn2)); // 推送项目
        return follow(recruitment, PushRecruitmentProsActivity.class);
    }

    /** The user writes a stroke on the pad. */
    private static void sign(View pad) {
        // One stroke: down at t, a move at t plus 50 ms and up at t plus 100 ms, so the pad holds
        // a non-empty path.
        long t = SystemClock.uptimeMillis();
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 60, 40, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 120, 30, 0));
        // Lets queued work run so the stroke is in place before the commit tap.
        Screens.idle();
    }
}
