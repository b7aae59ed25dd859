/*
 * Drives the app's home screen in a simulated Android runtime against a freshly started local
 * server and checks what the user sees: the page behind each tab per role, the unread dot on the
 * 我的 tab and its timed refresh, and the start-up pop-ups in order. It also checks how pushes and
 * links route to screens or tabs, and that certification and guest gates still apply there. Each
 * test starts from a reset server and cleared push state. Tests that need other server data
 * rewrite the seed file through ownSeed, which restarts the server, before logging in. Dialogs are
 * found through Robolectric's list of shown dialogs, newest last.
 */
package cn.pelvelin.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.os.Process;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import cn.com.cninfo.ssxh.R;
import cn.com.draberex.BasicApplication;
import cn.pelvelin.Screens;
import cn.pelvelin.dialog.PopSecretaryDialog;
import cn.pelvelin.dialog.TouristReminderDialog;
import cn.pelvelin.dialog.TypeDialog;
import cn.pelvelin.dialog.UpdataDialog;
import cn.pelvelin.dialog.popMatchDialog;
import cn.pelvelin.home.my.CardHolderActivity;
import cn.pelvelin.home.my.PrivateMessageActivity;
import cn.pelvelin.home.my.comp.DownLoadDialog;
import cn.pelvelin.module.LoginMoudle;
import cn.pelvelin.module.NewsModule;
import cn.pelvelin.module.UpdataModule;
import cn.pelvelin.org.activity.NewOrgDetailActivity;
import cn.pelvelin.registar.OrgAttestationActivity;
import cn.pelvelin.topfragment.activity.TradeAlbumDetailActivity;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.List;
import java.util.function.Consumer;
import java.util.zip.ZipInputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;

/**
 * The home shell: the tabs of each role, the 我的 red dot from the server, the start-up pop-ups in
 * their order, push and link routing, and the gates that stay in force there.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeShellTest {

    /**
     * Runs before each test: clears push markers held in singletons and restarts the server, so no
     * test sees state left by another in the same process.
     */
    @Before
    public void server() {
        // What a push or an earlier run of the app left in memory goes with the process.
        NewsModule.getInstance().tag = -1;
        // -1 is the "no pending push" value; pushesOpenTheScreenOrTabTheyName sets these fields
        // before login and expects mytag to return to -1 once used.
        NewsModule.getInstance().tabTag = -1;
        NewsModule.getInstance().mytag = -1;
        UpdataModule.getInstance().isSetting = false;
        // Restarting the server here also applies whatever seed path the system property holds,
        // which is why the property is cleared after each test.
        Screens.freshServer();
    }

    /**
     * Without this, a seed written by ownSeed in one test would stay in force for every later test
     * in the run.
     */
    @After
    public void ownSeedOff() {
        System.clearProperty("ssxh.seed");
    }

    /**
     * The tab order in the bar does not match the pager's page order, so each row gives a tab
     * title, the page index expected behind it, and a text that page must show.
     */
    @Test
    public void eachTabOfAParkShowsItsPage() {
        HomeActivity home = Screens.login("13700000301", "abc12345");
        Screens.settle();
        ViewPager pages = home.findViewById(R.id.svp_content);
        // Example: tapping 合作方 must select page 0 even though that tab is listed last, while 活动
        // leads to page 1.
        String[][] tabs = {{"活动", "1", "预告中"}, {"投资人", "2", "王建国"}, {"我的", "3", "中关村创新园"}, {"合作方", "0", "中关村创新园"}};
        for (String[] t : tabs) {
            Screens.tap(tab(home, t[0]));
            Screens.settle();
            assertTrue(t[0] + " is marked", tab(home, t[0]).isSelected());
            assertEquals(t[0] + "'s page", Integer.parseInt(t[1]), pages.getCurrentItem());
            // Screens.text flattens the pager's shown texts, so the check passes if the expected
            // word appears anywhere on the current page.
            String shown = Screens.text(pages);
            assertTrue(t[0] + " shows " + t[2] + ":\n" + shown, shown.contains(t[2]));
        }
    }

    @Test
    public void myTabDotFollowsTheServerAndRefreshesEveryTwoMinutes() throws Exception {
        HomeActivity home = Screens.login("13900000202", "abc12345");
        Screens.settle();
        View dot = home.findViewById(R.id.iv_tab_talk);
        assertEquals("unread notices show the dot", View.VISIBLE, dot.getVisibility());

        // The notices are read (on another device of the account); the server has nothing unread.
        String session = LoginMoudle.getInstance().sessionId;
        // Fetches the first page of push records with the current session; each entry's ID is then
        // posted to the read endpoint with isRead=1.
        JsonObject page = JsonParser.parseString(post("recordPushInfo/getPage/1", "sessionId=" + session)).getAsJsonObject();
        for (JsonElement n : page.getAsJsonArray("entity")) {
            post("recordPushInfo/read/" + n.getAsJsonObject().get("ID").getAsString(), "sessionId=" + session + "&isRead=1");
        }
        // The refresh is found as a repeating alarm rather than by waiting, so the test does not
        // depend on real time passing.
        ShadowAlarmManager alarms = shadowOf((AlarmManager) home.getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm refresh = alarms.getNextScheduledAlarm();
        assertNotNull("the red dots are refreshed by an alarm", refresh);
        // 120 * 1000 ms is 120000 ms, the two minutes in the test name.
        assertEquals(120 * 1000, refresh.interval);
        // Firing the alarm's PendingIntent by hand runs the same refresh the platform would run
        // when the interval ends.
        refresh.operation.send();
        Screens.settle();
        // The dot is hidden with INVISIBLE, not GONE, so the tab keeps its layout.
        assertEquals(View.INVISIBLE, dot.getVisibility());
    }

    @Test
    public void uncertifiedInvestorIsAskedToCertifyAndTheCertifiedIsNot() {
        HomeActivity home = Screens.login("13900000204", "abc12345");
        Screens.settle();
        Dialog prompt = await(TypeDialog.class);
        assertEquals("查看完整项目信息，享更多平台特权。", text(prompt, R.id.content_type));
        assertEquals("立即认证", text(prompt, R.id.ok_type));
        Screens.tap(prompt.findViewById(R.id.ok_type));
        assertFalse(prompt.isShowing());
        Screens.follow(home, OrgAttestationActivity.class);

        Screens.login("13900000201", "abc12345");
        Screens.settle();
        assertFalse("a certified investor gets no prompt", Screens.dialog() instanceof TypeDialog);
    }

    @Test
    public void startUpPopUpsComeOneAfterAnotherAndTheSecretaryMailIsSent() throws Exception {
        ownSeed(seed -> {
            update(seed, "3.5.0", "1");
            seed.getAsJsonObject("update").addProperty("elasticFrameFlag", "0");
            seed.getAsJsonObject("update").addProperty("elasticFramePic", "/fileUpload/seed/banner_2.png");
            user(seed, "13900000204").addProperty("isListedCompany", "2");
        });
        HomeActivity home = Screens.login("13900000204", "abc12345");
        Screens.settle();
        // Each pop-up appears only after the one before is closed; next waits for a different
        // dialog and checks the closed one is gone.
        Dialog shown = await(TypeDialog.class); // 1. certification prompt
        HomeFeedTest.tapText(shown.getWindow().getDecorView(), "关闭");
        shown = next(shown);
        assertTrue("2. update", shown instanceof UpdataDialog);
        assertEquals("an optional update may be put off", View.VISIBLE, shown.findViewById(R.id.up_sure_tv).getVisibility());
        HomeFeedTest.tapText(shown.getWindow().getDecorView(), "以后再说");
        shown = next(shown);
        assertTrue("3. advertisement", shown instanceof popMatchDialog);
        HomeFeedTest.tapText(shown.getWindow().getDecorView(), "关闭");
        shown = next(shown);
        assertTrue("4. secretary", shown instanceof PopSecretaryDialog);
        assertEquals("尊敬的赵氏家族办公室赵磊", text(shown, R.id.name_secretary));
        assertEquals("确认发送邮件", text(shown, R.id.up_cancel_tv));
        Screens.tap(shown.findViewById(R.id.up_cancel_tv));
        // The toast comes after the mail request is answered, so the test polls for it rather than
        // reading it at once.
        Screens.waitFor("the mail", () -> "邮件已发送！请您登录邮箱查收！".equals(Screens.toast()));
        assertTrue(Screens.outbox("zhaolei@zhao-family.cn").contains("上市公司董秘服务"));
        Screens.settle();
        // The secretary dialog may still be the current one; any other dialog at this point would
        // be a fifth pop-up.
        assertFalse("nothing more pops up", Screens.dialog() != null && Screens.dialog() != shown);
        // Sending the mail resets the logged-in user's isListedCompany to "0", so the secretary
        // pop-up is not shown again.
        assertEquals("0", LoginMoudle.getInstance().res.entity.isListedCompany);
    }

    @Test
    public void forcedUpdateDownloadsThePackageAndHandsItToTheInstaller() throws Exception {
        ownSeed(seed -> update(seed, "3.5.0", "2"));
        HomeActivity home = Screens.login("13900000201", "abc12345");
        Screens.settle();
        Dialog update = await(UpdataDialog.class);
        assertEquals("a forced update cannot be put off", View.GONE, update.findViewById(R.id.up_sure_tv).getVisibility());
        update.onBackPressed();
        assertTrue("nor left with back", update.isShowing());

        HomeFeedTest.tapText(update.getWindow().getDecorView(), "立即更新");
        // Tapping update first asks for storage permission; the grant is recorded and the result
        // delivered by hand, as the platform would after the user allows it.
        ShadowActivity.PermissionsRequest ask = shadowOf(home).getLastRequestedPermission();
        assertNotNull("storage is asked for", ask);
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, ask.requestedPermissions[0]);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(ask.requestedPermissions);
        home.onRequestPermissionsResult(ask.requestCode, ask.requestedPermissions, new int[] {PackageManager.PERMISSION_GRANTED});
        Screens.idle();
        Dialog progress = last(DownLoadDialog.class);
        assertNotNull("the download shows its progress", progress);
        assertEquals("燧石星火3.5.0版本更新中", text(progress, R.id.tv_download_title));

        // A one-element array lets the polling lambda keep the install intent across calls.
        final Intent[] install = new Intent[1];
        Screens.waitFor("the installer", () -> {
            Intent i = shadowOf(home).getNextStartedActivity();
            // Started intents that are not ACTION_VIEW are skipped while the last found view
            // intent is kept, so a later unrelated start cannot clear it.
            install[0] = i != null && Intent.ACTION_VIEW.equals(i.getAction()) ? i : install[0];
            return install[0] != null;
        });
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        // The downloaded package is expected as a zip whose first entry, version.txt, holds the
        // offered version, which proves the file came from the server's update.
        File apk = new File(home.getExternalFilesDir(null), "Cache/ssxh.apk");
        try (ZipInputStream zip = new ZipInputStream(new FileInputStream(apk))) {
            assertEquals("version.txt", zip.getNextEntry().getName());
            assertEquals("the package the server offers", "3.5.0", new String(zip.readAllBytes(), StandardCharsets.UTF_8));
        }
        assertFalse(progress.isShowing());
        // After handing the package to the installer the app ends its own process, which
        // Robolectric records instead of ending the test JVM.
        assertTrue("the app ends for the installer", ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void advertisementShowsOncePerPictureAndOpensItsLink() throws Exception {
        ownSeed(seed -> {
            seed.getAsJsonObject("update").addProperty("elasticFrameFlag", "0");
            seed.getAsJsonObject("update").addProperty("elasticFramePic", "/fileUpload/seed/banner_1.png");
            seed.getAsJsonObject("update").addProperty("elasticFrameUrl", "ssxh://albumID?albumID=2");
        });
        HomeActivity home = Screens.login("13900000201", "abc12345");
        Screens.settle();
        Dialog ad = await(popMatchDialog.class);
        Screens.tap(ad.findViewById(R.id.iv_popmatch_picture));
        assertFalse(ad.isShowing());
        TradeAlbumDetailActivity album = Screens.follow(home, TradeAlbumDetailActivity.class);
        Screens.settle();
        assertTrue(Screens.text(album).contains("双碳新能源"));

        // A second login with the same picture must not show the advertisement again.
        home.finish();
        home = Screens.login("13900000201", "abc12345");
        Screens.settle();
        assertFalse("the same picture is not shown again", Screens.dialog() instanceof popMatchDialog);
    }

    @Test
    public void listedCompanyIntentOpensThePlatformIntroductionWhichMailsAndLeadsToCertification() throws Exception {
        ownSeed(seed -> user(seed, "13900000201").addProperty("isListedCompany", "1"));
        HomeActivity home = Screens.login("13900000201", "abc12345");
        Screens.settle();
        Dialog secretary = await(PopSecretaryDialog.class);
        assertEquals("查看平台功能简介", text(secretary, R.id.up_cancel_tv));
        Screens.tap(secretary.findViewById(R.id.up_cancel_tv));
        PlatformFunctionIntroductionActivity intro = Screens.follow(home, PlatformFunctionIntroductionActivity.class);
        assertEquals("平台功能介绍", text(intro, R.id.mytitlebar_title));

        Screens.tap(intro, R.id.iv_platformfunctionintroduction_bottom);
        // The introduction finishes only after the mail request is answered, so the toast and
        // outbox are checked after that.
        Screens.waitFor("the answer", () -> intro.isFinishing());
        assertEquals("邮件已发送！请您登录邮箱查收！", Screens.toast());
        assertTrue(Screens.outbox("wangjg@qiming-vc.cn").contains("上市公司董秘服务"));
        Screens.follow(intro, OrgAttestationActivity.class);
        // As in the start-up test, sending the mail resets isListedCompany to "0".
        assertEquals("0", LoginMoudle.getInstance().res.entity.isListedCompany);
    }

    @Test
    public void pushesOpenTheScreenOrTabTheyName() {
        NewsModule.getInstance().tag = 10009; // a new card
        HomeActivity home = Screens.login("13900000201", "abc12345");
        Screens.follow(home, CardHolderActivity.class);

        NewsModule.getInstance().tag = 10007; // a private letter
        home = Screens.login("13800000101", "abc12345");
        Screens.follow(home, PrivateMessageActivity.class);

        NewsModule.getInstance().tag = 1324; // an activity
        home = Screens.login("13900000201", "abc12345");
        Screens.settle();
        assertTrue(tab(home, "活动").isSelected());

        // tag must go back to -1 here, or the activity push code would be handled before mytag.
        NewsModule.getInstance().tag = -1;
        NewsModule.getInstance().mytag = 1003; // the investors
        home = Screens.login("13700000301", "abc12345");
        Screens.settle();
        assertTrue(tab(home, "投资人").isSelected());
        // The home consumes mytag and sets it back to -1 so the same push is not handled twice.
        assertEquals(-1, NewsModule.getInstance().mytag);
    }

    @Test
    public void appLinkOpenedFromOutsideReturnsToTheTabItBelongsTo() {
        Screens.login("13900000201", "abc12345");
        BasicApplication.finishAllActivity(); // the app is closed; its login stays saved
        Screens.newProcess();
        PrivateMessageActivity letters = Screens.launch(PrivateMessageActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("ssxh://privatestr")));
        Screens.settle();
        assertTrue(LoginMoudle.getInstance().isOut);
        Screens.tap(letters, R.id.mytitlebar_left_button);
        HomeActivity home = Screens.follow(letters, HomeActivity.class);
        Screens.settle();
        assertTrue("the letters belong to 我的", tab(home, "我的").isSelected());
        assertFalse(LoginMoudle.getInstance().isOut);
    }

    @Test
    public void linksOpenTheScreensTheyNameAndKeepTheirGates() {
        HomeActivity home = Screens.login("13800000101", "abc12345");
        Screens.settle();
        home.pushto(Uri.parse("ssxh://albumID?albumID=1"));
        TradeAlbumDetailActivity album = Screens.follow(home, TradeAlbumDetailActivity.class);
        Screens.settle();
        assertTrue(Screens.text(album).contains("硬科技精选"));
        album.finish();
        home.pushto(Uri.parse(Screens.SERVER + "/appShare/invtPersn.do?userId=202"));
        NewOrgDetailActivity investor = Screens.follow(home, NewOrgDetailActivity.class);
        Screens.settle();
        assertTrue(Screens.text(investor).contains("陈晓燕"));

        home = Screens.login("13900000204", "abc12345");
        Screens.settle();
        Screens.tap(await(TypeDialog.class).findViewById(R.id.close_type)); // the certification prompt at start
        home.pushto(Uri.parse(Screens.SERVER + "/appShare/invtPersn.do?userId=202"));
        Screens.settle();
        assertNotNull("an uncertified investor is asked to certify first", Screens.dialog());
        // nextStarted drains the started-intent queue, so no NewOrgDetailActivity start may be
        // waiting anywhere in it.
        assertNull("and sees no investor", nextStarted(home, NewOrgDetailActivity.class));
    }

    @Test
    public void guestIsAskedToRegisterAndMayNotOpenTheBanners() {
        Activity login = Screens.start();
        Screens.agreeTerms();
        Screens.tap(login, R.id.activity_login_visitor);
        HomeActivity home = Screens.follow(login, HomeActivity.class);
        Screens.settle();
        Dialog register = last(TouristReminderDialog.class);
        assertTrue("the guest prompt", register != null && register.isShowing());
        assertEquals(View.VISIBLE, register.findViewById(R.id.tv_touristdialog_btn1).getVisibility());
        // The touch event uses the current uptime as both down and event time so the dialog treats
        // it as a fresh touch.
        long t = SystemClock.uptimeMillis();
        register.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        // Idling the main looper two simulated seconds runs the delayed close without real
        // waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse("left alone after a touch, the prompt closes", register.isShowing());
        assertEquals("a guest has no red dots", View.INVISIBLE, home.findViewById(R.id.iv_tab_talk).getVisibility());

        Screens.tap(HomeFeedTest.topBanner(home));
        Screens.settle();
        Dialog refused = Screens.dialog();
        assertNotNull(refused);
        assertEquals("抱歉,您无查看权限!", text(refused, R.id.dialog_title_text));
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    // ---- helpers ----

    static View tab(HomeActivity home, String title) {
        // Only direct children of the tab bar are checked, each by the text of its
        // ntab_item_title; an AssertionError names the missing title.
        ViewGroup bar = home.findViewById(R.id.ntab_bar);
        for (int i = 0; i < bar.getChildCount(); i++) {
            View t = bar.getChildAt(i);
            if (title.equals(((TextView) t.findViewById(R.id.ntab_item_title)).getText().toString())) {
                return t;
            }
        }
        throw new AssertionError("no tab " + title);
    }

    static String text(Dialog d, int id) {
        // Throws ClassCastException if the id is not a TextView and NullPointerException if the
        // dialog has no such view.
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Waits for a dialog of this kind to show (a pop-up with a picture shows once the picture is loaded). */
    static Dialog await(Class<? extends Dialog> kind) {
        // last is evaluated again on each poll, since a newer dialog of the same kind may be shown
        // meanwhile.
        Screens.waitFor(kind.getSimpleName(), () -> last(kind) != null && last(kind).isShowing());
        return last(kind);
    }

    /** The dialog of this kind shown last (showing or not). */
    static Dialog last(Class<? extends Dialog> kind) {
        // Robolectric keeps every dialog shown so far, oldest first, so scanning from the end
        // finds the newest of the kind.
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (kind.isInstance(shown.get(i))) {
                return shown.get(i);
            }
        }
        return null;
    }

    /** The dialog shown after the given one closed. */
    private static Dialog next(Dialog closed) {
        // Screens.dialog may still return the closed dialog for a while, so the wait goes on until
        // it returns a different one.
        final Dialog[] d = new Dialog[1];
        Screens.waitFor("the next pop-up", () -> (d[0] = Screens.dialog()) != null && d[0] != closed);
        assertFalse(closed.isShowing());
        return d[0];
    }

    private static Intent nextStarted(Activity from, Class<?> screen) {
        // Intents that do not match are consumed and lost, so a later call cannot see them.
        Intent i;
        while ((i = shadowOf(from).getNextStartedActivity()) != null) {
            if (screen.getName().equals(i.getComponent().getClassName())) {
                return i;
            }
        }
        return null;
    }

    /** The stand-in offers this update. */
    private static void update(JsonObject seed, String version, String flag) {
        // versionFlag "1" gives an optional update and "2" a forced one, as the start-up and
        // forced-update tests show.
        seed.getAsJsonObject("update").addProperty("versionCode", version);
        seed.getAsJsonObject("update").addProperty("versionFlag", flag);
    }

    private static JsonObject user(JsonObject seed, String mobile) {
        // Users are matched by their mobile field; an AssertionError names a mobile the seed
        // lacks.
        for (JsonElement u : seed.getAsJsonArray("users")) {
            if (mobile.equals(u.getAsJsonObject().get("mobile").getAsString())) {
                return u.getAsJsonObject();
            }
        }
        throw new AssertionError("no user " + mobile);
    }

    /** Starts the stand-in afresh with the seed data changed as given (the file the stand-in reads, ssxh.seed). */
    static void ownSeed(Consumer<JsonObject> change) throws Exception {
        // The seed is always read from the unchanged file in stubs, so changes from earlier calls
        // do not pile up.
        JsonObject seed = JsonParser.parseString(new String(Files.readAllBytes(Paths.get("stubs/standin/server/seed.json")),
                StandardCharsets.UTF_8)).getAsJsonObject();
        change.accept(seed);
        // mkdirs makes the target directory if a clean build removed it; its result is not checked
        // because the directory may already exist.
        File own = new File("target/home-seed.json");
        own.getParentFile().mkdirs();
        Files.write(own.toPath(), seed.toString().getBytes(StandardCharsets.UTF_8));
        // The path must be absolute, since the server may resolve relative paths from another
        // directory; the @After method clears it again.
        System.setProperty("ssxh.seed", own.getAbsolutePath());
        Screens.freshServer();
    }

    /** A request to the stand-in as the app sends it (a form), its answer. */
    static String post(String path, String form) throws Exception {
        // Paths are relative to /yuanqu-api/api/ on the server, e.g. "recordPushInfo/read/7" gives
        // SERVER + "/yuanqu-api/api/recordPushInfo/read/7".
        HttpURLConnection c = (HttpURLConnection) new URL(Screens.SERVER + "/yuanqu-api/api/" + path).openConnection();
        // setDoOutput makes HttpURLConnection send a POST with the form as its body.
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        // For an HTTP error status getInputStream throws an IOException, which fails the calling
        // test.
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
