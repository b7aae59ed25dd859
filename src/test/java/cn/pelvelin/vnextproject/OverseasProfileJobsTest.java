/*
 * Robolectric tests of the investor profile screen, MyVnexdataActivity, and the editor activities
 * for its fields, on both the domestic page and the overseas page of its pager. Each test logs the
 * same account in against a fresh server and opens the profile from the home page's prompt. For
 * each field, the test opens an editor with Overseas.open, makes a choice, and closes it with done
 * or Overseas.back, so the profile resumes and shows the change. Saving is checked by opening the
 * profile again. The validation test checks the toasts for bad input and checks that the server's
 * request count stays unchanged.
 */
package cn.pelvelin.vnextproject;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import cn.com.cninfo.ssxh.R;
import cn.pelvelin.Screens;
import cn.pelvelin.home.HomeActivity;
import cn.pelvelin.home.my.*;
import cn.pelvelin.vnextproject.activity.*;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Editing my investor profile (我的资料): its domestic page and its overseas (V-Next) page with their
 * editors, saved to the server and shown when the profile is opened again.
 */
@RunWith(RobolectricTestRunner.class)
public class OverseasProfileJobsTest {

    @Before
    public void server() {
        // The fresh server restores the account with no preferences, which profile() depends on.
        Screens.freshServer();
    }

    /** For the tests after these in this JVM. */
    @After
    public void freshModules() {
        Overseas.freshModules();
    }

    /** 赵磊 has chosen no preferences: the home page offers to complete them. */
    private static MyVnexdataActivity profile(HomeActivity home) {
        // The assertion runs each time profile is called, including when the profile is opened
        // again after a save, so the prompt must still be shown then.
        View complete = home.findViewById(R.id.comp_project_recommond_to_write_info_1);
        assertTrue("an investor without preferences is offered to complete them", complete.isShown());
        return Overseas.open(home, complete, MyVnexdataActivity.class);
    }

    private static View overseasPage(MyVnexdataActivity data) {
        // After the tab is tapped, page() returns whichever page now sits at x 0, which is the
        // overseas one.
        Overseas.tapText(data, "境外平台");
        return Overseas.page(data.findViewById(R.id.pager_myvnexdata));
    }

    private static <T extends android.app.Activity> T edit(MyVnexdataActivity data, View page, int row, Class<T> editor) {
        // row is the id of a view on the page. The profile is paused and stopped here, and must be
        // restarted by Overseas.back(editor, data).
        return Overseas.open(data, page.findViewById(row), editor);
    }

    /** The editor's button that keeps what was chosen, and back on the profile. */
    private static void done(android.app.Activity editor, int button, MyVnexdataActivity data) {
        // If tapping the button makes the editor finish itself, back skips finishing it and only
        // plays out the lifecycle.
        Screens.tap(editor, button);
        Overseas.back(editor, data);
    }

    @Test
    public void investorCompletesHisOverseasProfileWithItsEditorsAndSeesItOnReturn() {
        HomeActivity home = Overseas.home("13900000204");
        MyVnexdataActivity data = profile(home);
        View page = overseasPage(data);
        // Before any editing, the name on the overseas page is already filled in from the domestic
        // profile.
        assertEquals("the domestic profile fills what both share", "赵磊", Overseas.text(page, R.id.et_my_truename));

        VnexAsthecompanyActivity company = edit(data, page, R.id.rl_my_company, VnexAsthecompanyActivity.class);
        Screens.type(company, R.id.et_my_company, "星辰");
        // The settle between typing and tapping lets lv_company fill with matches for the typed
        // text.
        Screens.settle();
        Overseas.tapRow((ListView) company.findViewById(R.id.lv_company), "星辰半导体股份有限公司");
        done(company, R.id.mytitlebar_right_button, data);

        VnexAreaActivity region = edit(data, page, R.id.rl_my_region, VnexAreaActivity.class);
        // The region editor has no button to keep the choice: a row is tapped and then the screen
        // is left with back.
        Overseas.tapRow((ListView) region.findViewById(R.id.activity_area_list), "JiangSu");
        Overseas.back(region, data);

        VnexInvestmentfieldActivity fields = edit(data, page, R.id.rl_my_attenttrade, VnexInvestmentfieldActivity.class);
        Overseas.tapText(fields, "智慧物流");
        Overseas.tapText(fields, "供应链金融");
        // Editors differ in which title-bar button keeps the choice. It is the left one for
        // fields, countries, stage and quota, and the right one for company, experience and cases.
        done(fields, R.id.mytitlebar_left_button, data);

        VnexInvestmentAreaActivity countries = edit(data, page, R.id.rl_my_investmentarea, VnexInvestmentAreaActivity.class);
        Overseas.tapText(countries, "Singapore");
        done(countries, R.id.mytitlebar_left_button, data);

        VnexInvestmentstageActivity stage = edit(data, page, R.id.rl_my_investmentstage, VnexInvestmentstageActivity.class);
        Overseas.tapText(stage, "Growth Stage");
        done(stage, R.id.mytitlebar_left_button, data);

        VnexInvestmentquotaActivity quota = edit(data, page, R.id.rl_my_investmentquota, VnexInvestmentquotaActivity.class);
        Screens.type(quota, R.id.et_investmentquota_start, "200");
        Screens.type(quota, R.id.et_investmentquota_end, "1500");
        done(quota, R.id.mytitlebar_left_button, data);

        VnexPersonalExperienceActivity experience = edit(data, page, R.id.rl_my_experense, VnexPersonalExperienceActivity.class);
        Screens.type(experience, R.id.et_input_descri, "Family office investing in logistics across Asia.");
        done(experience, R.id.mytitlebar_right_button, data);

        VnexPortfolioActivity cases = edit(data, page, R.id.rl_my_invcase, VnexPortfolioActivity.class);
        Screens.type(cases, R.id.et_input_portfolio, "Lalamove (Series A), Ninja Van (Seed)");
        done(cases, R.id.mytitlebar_right_button, data);

        ((EditText) page.findViewById(R.id.et_my_weicat)).setText("zhaolei_fo");
        // The page lists company, region, fields joined by a comma, experience, cases, stage, the
        // quota as its two boxes joined as 200-1500 USD, and country, followed by the fields the
        // profile already held.
        String filled = "星辰半导体股份有限公司\nJiangSu\n智慧物流,供应链金融\nFamily office investing in logistics across Asia.\n"
                + "Lalamove (Series A), Ninja Van (Seed)\nGrowth Stage\n200-1500 USD\nSingapore\n赵磊\n赵磊\n投资经理\nzhaolei@zhao-family.cn\nzhaolei_fo";
        assertTrue(Screens.text(page), Screens.text(page).startsWith(filled));

        // The terms link opens the terms screen over the profile, and back returns to the profile.
        VnexServiceTermsActivity terms = edit(data, page, R.id.tv_platformserverice_vnexdata, VnexServiceTermsActivity.class);
        assertTrue(Screens.text(terms).contains("Service Terms of V-Next Platform"));
        Overseas.back(terms, data);
        Screens.tap(page.findViewById(R.id.btn_commit_vnex));
        // Without the terms box ticked, submitting only shows a toast and the profile stays open.
        assertEquals("the terms are to be agreed first", "请先阅读并同意平台服务条款", Screens.toast());
        Screens.tap(page.findViewById(R.id.cb_platformserverice_vnexdata));
        Screens.tap(page.findViewById(R.id.btn_commit_vnex));
        // The profile finishes itself once the submit is answered, so the later back does not call
        // finish on it again.
        Screens.waitFor("the profile to close", data::isFinishing);
        assertEquals("提交成功", Screens.toast());
        Overseas.back(data, home);

        // Opening the profile again shows what was saved rather than what was left on screen, and
        // the terms block is hidden once the terms have been agreed.
        MyVnexdataActivity again = profile(home);
        View shown = overseasPage(again);
        assertTrue(Screens.text(shown), Screens.text(shown).startsWith(filled));
        assertFalse("the terms once agreed are not asked again", shown.findViewById(R.id.platformserverice_vnexdata).isShown());
    }

    @Test
    public void investorEditsHisDomesticProfileOnItsFirstPage() {
        HomeActivity home = Overseas.home("13900000204");
        MyVnexdataActivity data = profile(home);
        // The domestic page is the first page and shows without any tab being tapped.
        View page = Overseas.page(data.findViewById(R.id.pager_myvnexdata));
        assertTrue(Screens.text(page).startsWith("赵氏家族办公室\n南京市\n赵磊"));

        NewInvestmentfieldActivity trades = edit(data, page, R.id.rl_my_attenttrade, NewInvestmentfieldActivity.class);
        // Tapping rl_if_tmt inside the 信息技术 row expands it, so its 人工智能 tag becomes visible to
        // find.
        Screens.tap(Overseas.row(trades, "信息技术").findViewById(R.id.rl_if_tmt));
        Screens.settle();
        Overseas.tapText(trades, "人工智能");
        // The custom label editor is opened from the same row's tv_if_customLable.
        CustomTagActivity label = Overseas.open(trades, Overseas.row(trades, "信息技术").findViewById(R.id.tv_if_customLable), CustomTagActivity.class);
        Screens.type(label, R.id.et_custag, "机器视觉");
        Screens.tap(label, R.id.mytitlebar_right_button);
        // The label editor finishes itself once the label is saved. back then restarts the field
        // editor underneath.
        Screens.waitFor("the label saved", label::isFinishing);
        Overseas.back(label, trades);
        String chosen = Screens.text(trades);
        // The count reads 2 because the 人工智能 tag and the custom label are both chosen.
        assertTrue("his own label, chosen: " + chosen, chosen.startsWith("返回\n投资领域\n已选领域\n2\n/\n15\n编辑\n人工智能\n自定义：机器视觉"));
        // The domestic fields editor keeps its choice with bt_investmentfield_new rather than a
        // title-bar button.
        done(trades, R.id.bt_investmentfield_new, data);
        InvestmentstageActivity stage = edit(data, page, R.id.rl_my_investmentstage, InvestmentstageActivity.class);
        Overseas.tapText(stage, "成长期");
        done(stage, R.id.mytitlebar_left_button, data);
        InvestmentAreaActivity area = edit(data, page, R.id.rl_my_investmentarea, InvestmentAreaActivity.class);
        Overseas.tapText(area, "上海");
        done(area, R.id.mytitlebar_left_button, data);
        InvestmentquotaActivity quota = edit(data, page, R.id.rl_my_investmentquota, InvestmentquotaActivity.class);
        Screens.tap(quota, R.id.bt_investmentquota); // 不限, as it starts for him
        Overseas.back(quota, data);

        // The first submit fails on the empty WeChat box and the profile stays open, so the second
        // submit is made on the same page.
        Screens.tap(page.findViewById(R.id.btn_commit_my));
        assertEquals("微信号码不能为空", Screens.toast());
        ((EditText) page.findViewById(R.id.et_my_weicat)).setText("zhaolei_fo");
        Screens.tap(page.findViewById(R.id.btn_commit_my));
        Screens.waitFor("the profile to close", data::isFinishing);
        assertEquals("修改个人资料成功", Screens.toast());
        Overseas.back(data, home);

        View shown = Overseas.page(profile(home).findViewById(R.id.pager_myvnexdata));
        // Opening the profile again shows the new field, stage, quota and area in the page's
        // order, and the WeChat id that was typed in.
        assertTrue(Screens.text(shown), Screens.text(shown).startsWith("赵氏家族办公室\n南京市\n人工智能\n成长期\n不限\n上海\n赵磊"));
        assertEquals("zhaolei_fo", Overseas.text(shown, R.id.et_my_weicat));
    }

    @Test
    public void overseasProfileChecksWhatIsEnteredBeforeItIsSaved() {
        HomeActivity home = Overseas.home("13900000204");
        MyVnexdataActivity data = profile(home);
        View page = overseasPage(data);
        // The phone row cannot be edited: tapping it only shows a toast.
        Screens.tap(page.findViewById(R.id.rl_my_telphone));
        assertEquals("手机号不能修改", Screens.toast());

        VnexInvestmentquotaActivity quota = edit(data, page, R.id.rl_my_investmentquota, VnexInvestmentquotaActivity.class);
        // Each case gives start, end and the expected toast: an 11-digit start is too long, equal
        // bounds are rejected, and an empty end is rejected. Both boxes are retyped each round,
        // and the editor must stay open every time.
        for (String[] c : new String[][] {{"12345678901", "5", "数值长度超出限制"}, {"800", "800", "上限数值不能小于或等于下限数值"},
                {"800", "", "不能输入空数值"}}) {
            Screens.type(quota, R.id.et_investmentquota_start, c[0]);
            Screens.type(quota, R.id.et_investmentquota_end, c[1]);
            Screens.tap(quota, R.id.mytitlebar_left_button);
            assertEquals(c[2], Screens.toast());
            assertFalse(quota.isFinishing());
        }
        // Leaving with back finishes the editor without keeping the bad values.
        Overseas.back(quota, data);

        VnexPersonalExperienceActivity experience = edit(data, page, R.id.rl_my_experense, VnexPersonalExperienceActivity.class);
        Screens.type(experience, R.id.et_input_descri, "Logistics.");
        Screens.tap(experience, R.id.mytitlebar_right_button);
        // "Logistics." is 10 characters, short of the 15 the toast asks for.
        assertEquals("内容不能少于15个字", Screens.toast());
        assertFalse(experience.isFinishing());
        Overseas.back(experience, data);

        VnexInvestmentstageActivity stage = edit(data, page, R.id.rl_my_investmentstage, VnexInvestmentstageActivity.class);
        // With no stage chosen, the left button refuses to close the editor.
        Screens.tap(stage, R.id.mytitlebar_left_button);
        assertEquals("投资阶段不能为空", Screens.toast());
        assertFalse(stage.isFinishing());
        // the back key keeps a chosen stage as the title-bar button does
        Overseas.tapText(stage, "Growth Stage");
        // Only the key-down event is sent. Overseas.back still plays the lifecycle back to the
        // profile, and it skips finish if the key has already finished the editor.
        stage.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Overseas.back(stage, data);
        // In the reopened editor the left button closes at once, which only happens when a stage
        // is already chosen.
        stage = edit(data, page, R.id.rl_my_investmentstage, VnexInvestmentstageActivity.class);
        Screens.tap(stage, R.id.mytitlebar_left_button);
        assertTrue("the stage kept is chosen when the editor opens again", stage.isFinishing());
        Overseas.back(stage, data);

        // The count is taken before any submit attempt, so every failed attempt below must leave
        // it unchanged.
        int sent = Screens.requests();
        // The terms are agreed first, so the later checks are reached in turn: region, then
        // WeChat, then email.
        Screens.tap(page.findViewById(R.id.cb_platformserverice_vnexdata));
        Screens.tap(page.findViewById(R.id.btn_commit_vnex));
        assertEquals("所在地区不能为空", Screens.toast());
        VnexAreaActivity region = edit(data, page, R.id.rl_my_region, VnexAreaActivity.class);
        Overseas.tapRow((ListView) region.findViewById(R.id.activity_area_list), "ShangHai");
        Overseas.back(region, data);
        Screens.tap(page.findViewById(R.id.btn_commit_vnex));
        assertEquals("微信号不能为空", Screens.toast());
        ((EditText) page.findViewById(R.id.et_my_weicat)).setText("zhaolei_fo");
        ((EditText) page.findViewById(R.id.et_my_eamil)).setText("zhaolei@");
        Screens.tap(page.findViewById(R.id.btn_commit_vnex));
        assertEquals("请输入正确的邮箱", Screens.toast());
        assertEquals("nothing is sent", sent, Screens.requests());

        // leaving with changes asks whether to save them
        Screens.tap(data, R.id.mytitlebar_left_button);
        String ask = Overseas.dialog();
        assertTrue(ask, ask.contains("你有更改后未保存的资料!") && ask.contains("是否保存？"));
        // The button is found inside the dialog's own window. Choosing not to save finishes the
        // profile.
        Overseas.tapText(Screens.dialog().getWindow().getDecorView(), "暂不保存");
        assertTrue(data.isFinishing());
    }
}
