/*
 * Drives the capital-projects screens under Robolectric, going from the home page entry to the
 * project list, then a project's detail and its sign-up form. Every test starts from a fresh
 * server, and the detail helper carries the shared path: it taps the home entry, checks the list
 * rows and opens one project. Screens.settle follows each step whose effect the next assertion
 * reads. One test checks the form's validation toasts and that nothing is sent while a field is
 * wrong. Two others check the list with no network and after a reload that cannot reach the
 * server.
 */
package cn.pelvelin.shzz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.widget.EditText;

import cn.com.cninfo.ssxh.R;
import cn.pelvelin.Screens;
import cn.pelvelin.home.HomeActivity;
import cn.pelvelin.shzz.activity.SHZZDetailWebViewFullViewActivity;
import cn.pelvelin.shzz.activity.SHZZListActActivity;
import cn.pelvelin.shzz.activity.SHZZSignUpActivity;
import cn.syvavik.service.UrlMgr;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Capital (SHZZ) showcase projects: the list from the home page, a project's detail, signing up for it. */
@RunWith(RobolectricTestRunner.class)
public class CapitalJobsTest {
    @Before
    public void server() {
        // Runs before every test, so each one starts from the state Screens.freshServer sets up
        // rather than the one an earlier test left.
        Screens.freshServer();
    }

    @Test
    public void listDetailAndSignUpThenTheDetailShowsIt() {
        SHZZDetailWebViewFullViewActivity detail = detail(Screens.login("13900000201", "abc12345"));
        // The detail text is matched as one newline-joined block, so the order of the fields
        // matters as well as their presence.
        assertTrue(Screens.text(detail).contains("SHZZ2024001\n某新材料科技股份有限公司股权转让\n3000万元\n新材料\n上海市 浦东新区\n"
                + "2024年04月15日\n2026年06月15日"));

        Screens.tap(detail, R.id.btn_shzz_sign_up);
        SHZZSignUpActivity form = Screens.follow(detail, SHZZSignUpActivity.class);
        Screens.settle();
        // The form comes prefilled with this account's name, phone and institution, so only the
        // cooperation note is typed.
        assertTrue(Screens.text(form).contains("填写报名信息\n王建国\n13900000201\n机构名称\n启明星辰创业投资\n合伙人"));
        Screens.type(form, R.id.edt_cooperation_value, "希望参与本轮增资");
        Screens.tap(form, R.id.btn_shzz_enter);
        Screens.settle();
        assertEquals("报名成功", Screens.toast());
        // The form closes itself after a successful sign-up.
        assertTrue(form.isFinishing());

        // Hands the finished form's result code and intent back to the detail, as happens on
        // return from a started activity, so the detail can update its sign-up state.
        shadowOf(detail).receiveResult(form.getIntent(), shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());
        Screens.settle();
        assertEquals("已报名", ((android.widget.TextView) detail.findViewById(R.id.tv_shzz_sign_up)).getText().toString());
        assertFalse(detail.findViewById(R.id.btn_shzz_sign_up).isEnabled());
    }

    @Test
    public void signUpFormChecksItsFieldsBeforeSending() {
        // This account's form asks for 企业名称 where the first account's form showed 机构名称.
        SHZZDetailWebViewFullViewActivity detail = detail(Screens.login("13800000101", "abc12345"));
        Screens.tap(detail, R.id.btn_shzz_sign_up);
        SHZZSignUpActivity form = Screens.follow(detail, SHZZSignUpActivity.class);
        Screens.settle();
        assertTrue(Screens.text(form).contains("企业名称"));
        // Request count before the failing taps; the check after the loop compares against it to
        // show that validation blocks sending.
        int sent = Screens.requests();
        // Each case gives a field's id name, the value to type and the expected toast. 021-5000 is
        // not empty, so it reaches the mobile-format check rather than the empty check.
        String[][] cases = {{"edt_name_value", "", "请填写姓名"}, {"edt_phone_value", "", "请填写手机"},
            {"edt_phone_value", "021-5000", "请输入正确的手机号码"}, {"edt_enterprise_value", "", "请填写企业名称"},
            {"edt_job_value", "", "请填写职务"}};
        // Every field starts valid, so each case makes exactly one field wrong.
        Screens.type(form, R.id.edt_name_value, "李明");
        Screens.type(form, R.id.edt_phone_value, "13800000101");
        Screens.type(form, R.id.edt_enterprise_value, "深圳智芯微电子有限公司");
        Screens.type(form, R.id.edt_job_value, "创始人兼CEO");
        for (String[] c : cases) {
            // The cases hold id names as strings, so the numeric id is looked up at run time.
            int id = form.getResources().getIdentifier(c[0], "id", form.getPackageName());
            String was = ((EditText) form.findViewById(id)).getText().toString();
            Screens.type(form, id, c[1]);
            // Without this, taps after the first would fall inside the 2 s window and be ignored,
            // so no toast would appear.
            waitTwoSeconds();
            Screens.tap(form, R.id.btn_shzz_enter);
            // The field's name is used as the assertion message, so a failure shows which case
            // broke.
            assertEquals(c[0], c[2], Screens.toast());
            // Restores the valid value before the next case.
            Screens.type(form, id, was);
        }
        assertEquals("nothing sent while a field is wrong", sent, Screens.requests());

        // 13 repeats of an 8-character phrase make 104 characters, 4 over the limit.
        StringBuilder long_ = new StringBuilder();
        for (int i = 0; i < 13; i++) {
            long_.append("计划合作事宜说明");
        }
        Screens.type(form, R.id.edt_cooperation_value, long_.toString());
        assertEquals("输入内容不能超过100字哦!", Screens.toast());
        // The field keeps exactly 100 characters, so the excess is cut off rather than the whole
        // input being refused.
        assertEquals(100, ((EditText) form.findViewById(R.id.edt_cooperation_value)).length());
    }

    @Test
    public void theListOpenedWithNoNetworkIsNotLeftRefreshing() {
        HomeActivity home = Screens.login("13900000201", "abc12345");
        Screens.settle();
        // Removes every network from the shadowed connectivity service before the list opens.
        shadowOf((ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE)).clearAllNetworks();
        Screens.tap(home, R.id.shzz_protopfragment_rl);
        SHZZListActActivity list = Screens.follow(home, SHZZListActActivity.class);
        Screens.settle();
        assertEquals("the refresh's pull gap closes", 0, list.listViewComponent.listview.getPaddingTop());
    }

    @Test
    public void aFailedReloadKeepsTheRowsShown() {
        HomeActivity home = Screens.login("13900000201", "abc12345");
        Screens.settle();
        Screens.tap(home, R.id.shzz_protopfragment_rl);
        SHZZListActActivity list = Screens.follow(home, SHZZListActActivity.class);
        Screens.settle();
        // The URL is a static field, so it is saved and restored in finally; otherwise the
        // unreachable address would carry into later tests.
        String url = UrlMgr.URL_getSHZZList;
        UrlMgr.URL_getSHZZList = "http://127.0.0.1:1/capital/getPage.do"; // the server cannot be reached
        try {
            // Pulls the list down to start a reload, which now goes to the unreachable address.
            Screens.drag(list.listViewComponent.listview, 50, 1000);
            Screens.settle();
        } finally {
            UrlMgr.URL_getSHZZList = url;
        }
        // The rows from the first successful load are still shown after the reload fails.
        assertTrue(Screens.text(list).contains("某智能装备有限公司增资扩股\n5000万元\n智能制造\n上海市 闵行区\n2024年04月25日\n"
                + "某新材料\n某新材料科技股份有限公司股权转让"));
    }

    /** The user waits before the next tap (the button ignores taps less than 2 s apart, by the wall clock). */
    private static void waitTwoSeconds() {
        try {
            // CheckUtil keeps the time of the last accepted tap in a static field. Moving it 2001
            // ms into the past makes the next tap look more than 2 s later, with no real sleep.
            java.lang.reflect.Field last = cn.pelvelin.util.CheckUtil.class.getDeclaredField("lastClickTime");
            last.setAccessible(true);
            last.setLong(null, last.getLong(null) - 2001);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** From home's capital entry to the list, then the detail of the older of its two projects. */
    private static SHZZDetailWebViewFullViewActivity detail(HomeActivity home) {
        Screens.settle();
        Screens.tap(home, R.id.shzz_protopfragment_rl);
        SHZZListActActivity list = Screens.follow(home, SHZZListActActivity.class);
        Screens.settle();
        assertTrue(Screens.text(list).contains("某智能装备有限公司增资扩股\n5000万元\n智能制造\n上海市 闵行区\n2024年04月25日\n"
                + "某新材料\n某新材料科技股份有限公司股权转让\n3000万元"));
        // Row 2 opens the project whose detail shows SHZZ2024001, the second project in the list
        // text checked above.
        Screens.tapRow(list.listViewComponent.listview, 2);
        SHZZDetailWebViewFullViewActivity detail = Screens.follow(list, SHZZDetailWebViewFullViewActivity.class);
        Screens.settle();
        return detail;
    }
}
