/*
 * Robolectric tests run the app the way a user starts it: the launcher, the login form or the
 * guest button, then the home screen of the role, against a fresh local server for each test.
 * entersHome is the shared check of the tab titles, the first tab being selected and its list
 * being filled from the server. tour is a walk-through that prints each screen's text and saves
 * screenshots, which is why the class renders with native graphics. Other tests check login
 * failures and that a cached login skips the form.
 */
package cn.pelvelin.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.cninfo.ssxh.R;
import cn.pelvelin.Screens;
import cn.pelvelin.module.LoginMoudle;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The start as a user runs it: the launcher, logging in (or as a guest), the home screen of the role. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {
    /**
     * Each test starts from the default seed with no earlier login on the server.
     */
    @Before
    public void server() {
        Screens.freshServer();
    }

    /**
     * The README's start: the launcher, log in with an account of the stand-in (-Dmobile=..., default
     * the certified investor), then every tab; prints what each screen shows and saves it as
     * target/screens/*.png.
     */
    @Test
    public void tour() throws Exception {
        Activity login = Screens.start();
        // The terms dialog only appears until it has been accepted, so null means it was accepted
        // before.
        Dialog terms = Screens.dialog(); // 隐私政策, until it is accepted on this device
        if (terms != null) {
            System.out.println("== 隐私政策 (" + Screens.screenshot(login, "0-terms") + ") ==\n"
                    + Screens.text(terms.getWindow().getDecorView()) + "\n");
            Screens.agreeTerms();
        }
        show(login, "1-login", "登录");
        // The account comes from the mobile and password system properties, defaulting to the
        // certified investor.
        Screens.type(login, R.id.activity_login_phone, System.getProperty("mobile", "13900000201"));
        Screens.type(login, R.id.activity_login_pwd, System.getProperty("password", "abc12345"));
        Screens.tap(login, R.id.activity_login_button);
        HomeActivity home = Screens.follow(login, HomeActivity.class);
        List<View> tabs = tabs(home);
        // Tabs are tapped in bar order, each settled before its screen is printed and saved.
        for (int i = 0; i < tabs.size(); i++) {
            Screens.tap(tabs.get(i));
            Screens.settle();
            show(home, "2-home-tab" + (i + 1), title(tabs.get(i)));
        }
    }

    @Test
    public void investorEntersHomeWithTheFeedFromTheServer() {
        // An investor gets five tabs starting at 首页.
        entersHome(Screens.login("13900000201", "abc12345"), "首页,项目,活动,投资人,我的", "智芯AI视觉芯片");
    }

    @Test
    public void parkEntersHomeWithItsPartnersFromTheServer() {
        // A park has no 首页 or 项目 tab; its first tab is 合作方.
        entersHome(Screens.login("13700000301", "abc12345"), "合作方,活动,投资人,我的", "中关村创新园");
    }

    @Test
    public void guestEntersHomeWithTheFeedFromTheServer() {
        Activity login = Screens.start();
        Screens.agreeTerms();
        Screens.tap(login, R.id.activity_login_visitor);
        entersHome(Screens.follow(login, HomeActivity.class), "首页,项目,活动,投资人,我的", "智芯AI视觉芯片");
    }

    @Test
    public void wrongPasswordShowsTheServersMessageAndStaysOnLogin() {
        Activity login = Screens.start();
        Screens.agreeTerms();
        Screens.type(login, R.id.activity_login_phone, "13900000201");
        Screens.type(login, R.id.activity_login_pwd, "wrong-pass");
        Screens.tap(login, R.id.activity_login_button);
        // The message only shows after the server has answered, so it is polled for.
        Screens.waitFor("the answer", () -> Screens.toast() != null);
        assertEquals("密码错误", Screens.toast());
        assertFalse(login.isFinishing());
        // A failed login starts no activity.
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void emptyMobileShowsTheAppsMessageWithoutARequest() {
        Activity login = Screens.start();
        Screens.agreeTerms();
        // Requests are counted before and after; an unchanged count shows the empty mobile was
        // caught in the app.
        int requests = Screens.requests();
        Screens.type(login, R.id.activity_login_pwd, "abc12345");
        Screens.tap(login, R.id.activity_login_button);
        assertEquals(login.getString(R.string.err_login_empty_phone), Screens.toast());
        assertEquals(requests, Screens.requests());
        assertFalse(login.isFinishing());
    }

    @Test
    public void launcherShowsTheFormOnAFreshAppAndEntersHomeWithACachedLogin() {
        Activity first = Screens.start();
        // Only the login form has this phone field, so finding it shows the form.
        assertNotNull("a fresh app shows the form", first.findViewById(R.id.activity_login_phone));
        HomeActivity home = Screens.login("13700000301", "abc12345");
        String session = LoginMoudle.getInstance().sessionId;
        // Finishing home leaves the login cached for the next launch.
        home.finish();

        Activity again = Screens.start();
        // With a cached login the launcher finishes itself and passes on to home.
        assertTrue("the launcher passes on to home", again.isFinishing());
        entersHome(Screens.follow(again, HomeActivity.class), "合作方,活动,投资人,我的", "中关村创新园");
        // The same sessionId shows no new login was made.
        assertEquals(session, LoginMoudle.getInstance().sessionId);
    }

    /** The home screen shows the tabs of the role, the first one selected, its list filled from the stand-in. */
    private static void entersHome(HomeActivity home, String tabs, String listed) {
        Screens.settle();
        List<String> titles = new ArrayList<String>();
        for (View tab : tabs(home)) {
            titles.add(title(tab));
        }
        // Titles are compared in order, so an extra, missing or moved tab fails.
        assertEquals(Arrays.asList(tabs.split(",")), titles);
        assertTrue("the first tab is selected", tabs(home).get(0).isSelected());
        String shown = Screens.text(home);
        assertTrue("the first tab lists " + listed + ", it shows:\n" + shown, shown.contains(listed));
    }

    private static void show(Activity a, String name, String title) throws Exception {
        System.out.println("== " + title + " (" + Screens.screenshot(a, name) + ") ==\n" + Screens.text(a) + "\n");
    }

    private static List<View> tabs(HomeActivity home) {
        // Tabs are the direct children of the tab bar, in display order.
        ViewGroup bar = home.findViewById(R.id.ntab_bar);
        List<View> tabs = new ArrayList<View>();
        for (int i = 0; i < bar.getChildCount(); i++) {
            tabs.add(bar.getChildAt(i));
        }
        return tabs;
    }

    private static String title(View tab) {
        return ((TextView) tab.findViewById(R.id.ntab_item_title)).getText().toString();
    }
}
