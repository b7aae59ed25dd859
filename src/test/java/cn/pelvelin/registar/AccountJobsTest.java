/*
 * Runs the account jobs end to end in Robolectric with native graphics: registering by card scan
 * and by the older two-step form, investor certification, resetting and changing a password,
 * binding a phone, investment preferences, the consent and terms, and logging out. Each test
 * drives real activities through Screens and the AccountSteps helpers. follow asserts which
 * activity a tap started, waitFor polls conditions that asynchronous replies satisfy, and smsCode
 * reads the code sent to a number. Most results are proved by logging in again with the new
 * credentials or number, or by reopening a screen.
 */
package cn.pelvelin.registar;

import static cn.pelvelin.registar.AccountSteps.back;
import static cn.pelvelin.registar.AccountSteps.card;
import static cn.pelvelin.registar.AccountSteps.dialogShowing;
import static cn.pelvelin.registar.AccountSteps.hole;
import static cn.pelvelin.registar.AccountSteps.myTab;
import static cn.pelvelin.registar.AccountSteps.pickAfter;
import static cn.pelvelin.registar.AccountSteps.pick;
import static cn.pelvelin.registar.AccountSteps.row;
import static cn.pelvelin.registar.AccountSteps.secondStep;
import static cn.pelvelin.registar.AccountSteps.settings;
import static cn.pelvelin.registar.AccountSteps.slide;
import static cn.pelvelin.registar.AccountSteps.smsCode;
import static cn.pelvelin.registar.AccountSteps.tapText;
import static cn.pelvelin.registar.AccountSteps.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import cn.com.cninfo.ssxh.R;
import cn.com.draberex.tools.CacheUtil;
import cn.pelvelin.My.activity.ToTermsActivity;
import cn.pelvelin.Screens;
import cn.pelvelin.home.HomeActivity;
import cn.pelvelin.home.LoginActivity;
import cn.pelvelin.home.my.ChangePasswordActivity;
import cn.pelvelin.home.my.InvestmentstageActivity;
import cn.pelvelin.home.my.MyAreaActivity;
import cn.pelvelin.home.my.MySettingActivity;
import cn.pelvelin.home.my.NewInvestmentfieldActivity;
import cn.pelvelin.module.RegistarModule;
import cn.pelvelin.search.activity.AreaTwoActivity;
import cn.syvavik.service.response.LoginResponse;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

/** The account jobs as a user runs them, from the launcher (or the screen the app opens) against the stand-in. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AccountJobsTest {
    @Before
    public void server() {
        Screens.freshServer();
        // Called after the server is made fresh, so the phone set-up acts on that fresh server.
        AccountSteps.phone();
    }

    @Test
    public void registerAnInvestorWithABusinessCardThenLogIn() throws Exception {
        Activity login = Screens.start();
        Screens.tap(login, R.id.activity_login_register);
        RegistarActivity choose = Screens.follow(login, RegistarActivity.class);
        Screens.tap(choose, R.id.activity_registar_investor);
        OrgRegistarActivity first = Screens.follow(choose, OrgRegistarActivity.class);
        // pickAfter taps the card row and hands back the image card builds from this MECARD text
        // as the pick. The form fills in after reading it, which is why the next line waits for
        // the name before the other fields are checked.
        pickAfter(first, R.id.rl_orgregistar_card, card("MECARD:N:赵明远;ORG:远航资本;EMAIL:zhao@yuanhang.example.cn;TEL:13912345678;;"));
        Screens.waitFor("the card read", () -> "赵明远".equals(text(first, R.id.name_orgregistar)));
        assertEquals("远航资本", text(first, R.id.orgregistar_company));
        assertEquals("zhao@yuanhang.example.cn", text(first, R.id.orgregistar_mail));
        assertEquals("13912345678", text(first, R.id.orgregistar_phone));

        Screens.tap(first, R.id.orgregistar_next);
        OrgRegistarSecondActivity second = Screens.follow(first, OrgRegistarSecondActivity.class);
        Screens.tap(second, R.id.captcha_orgregistar_second_tv);
        Dialog slider = Screens.dialog();
        // Dragging the slider to its hole solves the check, and only then is the SMS code sent to
        // this number.
        slide(slider, hole(slider));
        Screens.type(second, R.id.captcha_orgregistar_second, smsCode("13912345678"));
        // The slider is checked only after the code is typed, so it must already have closed when
        // it was solved.
        assertFalse("the slider closes once solved", slider.isShowing());
        Screens.type(second, R.id.pass_orgregistar_second, "yh123456");
        Screens.tap(second, R.id.support_orgregistar_second_cb);
        Screens.tap(second, R.id.next_orgregistar_second);
        // Finishing registration lands on the certification form, with the registered number
        // filled in.
        assertEquals("13912345678", text(Screens.follow(second, OrgAttestationActivity.class), R.id.phone_orgattestation));

        // Logging in with the new password proves the account exists, and the My tab shows it as
        // not yet certified.
        String my = Screens.text(myTab(Screens.login("13912345678", "yh123456")));
        assertTrue(my, my.contains("赵明远") && my.contains("远航资本") && my.contains("未认证"));
    }

    /** The older two-step registration: no screen routes to it, so it is opened directly. */
    @Test
    public void registerTheOlderTwoStepWay() throws Exception {
        RegistarDetailActivity first = Screens.launch(RegistarDetailActivity.class);
        Screens.type(first, R.id.activity_registardetail_name, "钱思远");
        Screens.type(first, R.id.activity_registardetail_phone, "13987654321");
        Screens.tap(first, R.id.activity_registardetail_button);
        String code = smsCode("13987654321");
        // The wrong code swaps the first digit between 1 and 2. For example, 1234 becomes 2234 and
        // 5678 becomes 1678, so it differs from the real code whatever digit comes first.
        Screens.type(first, R.id.activity_registardetail_invalidate, (code.startsWith("1") ? "2" : "1") + code.substring(1));
        Screens.type(first, R.id.activity_registardetail_pwdone, "qsy12345");
        Screens.type(first, R.id.activity_registardetail_pwdtwo, "qsy12345");
        Screens.tap(first, R.id.activity_registardetail_support);
        Screens.tap(first, R.id.registardetail_nextbt);
        Screens.waitFor("the server to refuse the wrong code", () -> "验证码错误或已失效".equals(Screens.toast()));
        // After the refusal no activity may start, so the second step is reached only with the
        // correct code.
        assertNull("a wrong code does not pass", shadowOf(first).getNextStartedActivity());
        Screens.type(first, R.id.activity_registardetail_invalidate, code);
        Screens.tap(first, R.id.registardetail_nextbt);
        RegisterVerifyDataActivity second = Screens.follow(first, RegisterVerifyDataActivity.class);
        // The first step counts as recorded only when this message appears under the analytics log
        // tag, after the second screen is already open.
        Screens.waitFor("the first step recorded", () -> ShadowLog.getLogsForTag("神策").stream()
                .anyMatch(l -> "投资人注册第一步:注册第一步已记录".equals(l.msg)));

        pickAfter(second, R.id.head_portrait_imageview_picture, card("钱思远"));
        Screens.waitFor("the photo uploaded", () -> "头像上传成功".equals(Screens.toast()));
        pickAfter(second, R.id.bussinesscard_upload, card("MECARD:N:钱思远;ORG:思远投资;;"));
        Screens.waitFor("the card uploaded", () -> "名片上传成功".equals(Screens.toast()));
        Screens.tap(second, R.id.address_select_rl);
        MyAreaActivity areas = Screens.follow(second, MyAreaActivity.class);
        Screens.settle();
        // Row 0 in the province list and row 0 in its district list give the address asserted
        // below. Changing either index changes that expected text.
        Screens.tapRow(areas.findViewById(R.id.activity_video_area_list), 0);
        AreaTwoActivity districts = Screens.follow(areas, AreaTwoActivity.class);
        Screens.settle();
        Screens.tapRow(districts.findViewById(R.id.activity_area_two_list), 0);
        back(second);
        assertEquals("北京市,北京市", text(second, R.id.activity_registerverify_address_tv));
        Screens.type(second, R.id.activity_registerverify_username, "钱思远");
        // The adapter is read in the wait below, and the field is typed into twice: "星辰" only
        // triggers the suggestions, then the real company replaces it.
        AutoCompleteTextView company = second.findViewById(R.id.autocompletetextview_my_company);
        Screens.type(second, R.id.autocompletetextview_my_company, "星辰");
        Screens.waitFor("the company suggestions", () -> company.getAdapter() != null
                && "星辰半导体股份有限公司".equals(company.getAdapter().getItem(0)));
        Screens.type(second, R.id.autocompletetextview_my_company, "思远投资");
        Screens.type(second, R.id.activity_registarverify_job, "合伙人");
        Screens.type(second, R.id.activity_registerverify_email_et, "qian@siyuan.example.cn");
        Screens.type(second, R.id.activity_registerverify_wechat_et, "qsy_vc");
        Screens.tap(second, R.id.activity_registerverify_commit_bt);
        // The second button of the success dialog is the one that leads to the login screen.
        Screens.tap(dialogShowing("注册资料提交成功!").findViewById(R.id.tv_custom_dialog_btn2));
        Screens.follow(second, LoginActivity.class);
        assertNotNull(Screens.login("13987654321", "qsy12345"));
    }

    /** 身份认证 from the prompt the home screen shows an uncertified investor: both steps, uploads, then 认证中. */
    @Test
    public void certifyAnInvestorInBothSteps() throws Exception {
        // This seeded account is an uncertified investor, so the home screen opens the
        // certification prompt as soon as it has loaded.
        HomeActivity home = Screens.login("13900000204", "abc12345");
        Screens.settle();
        Dialog prompt = Screens.dialog();
        assertTrue(text(prompt), text(prompt).contains("立即认证"));
        Screens.tap(prompt.findViewById(R.id.ok_type));
        OrgAttestationActivity first = Screens.follow(home, OrgAttestationActivity.class);
        Screens.settle();
        assertEquals("赵磊", text(first, R.id.name_orgattestation));
        assertEquals("13900000204", text(first, R.id.phone_orgattestation));
        Screens.tap(first, R.id.rl_orgattestation);
        Screens.tap(Screens.dialog().findViewById(R.id.tv_pick_photo));
        pick(first, card("MECARD:N:赵磊;ORG:赵氏家族办公室;;"));
        Screens.waitFor("the card uploaded", () -> "名片上传成功".equals(Screens.toast()));
        Screens.tap(first, R.id.rl_companylocal_orgattestation);
        Screens.settle();
        // The first child of the flow layout in the city dialog is the location chosen.
        Screens.tap(((ViewGroup) Screens.dialog().findViewById(R.id.are_mydata_hot_fl)).getChildAt(0));
        Screens.tap(first, R.id.rl_dutytype_orgattestation);
        // Row 1 of the duty-type list is the one that shows as VC.
        Screens.tapRow(Screens.dialog().findViewById(R.id.lv_pop_dutytype_orgattestation_second), 1);
        Screens.settle();
        assertEquals("VC", text(first, R.id.dutytype_orgattestation));
        Screens.tap(first, R.id.orgattestation_next);

        OrgAttestationSecondActivity second = Screens.follow(first, OrgAttestationSecondActivity.class);
        Screens.settle();
        Screens.tap(second, R.id.btn_trade_orgattestation_second);
        NewInvestmentfieldActivity trades = Screens.follow(second, NewInvestmentfieldActivity.class);
        Screens.settle();
        Screens.tap(row(trades, "信息技术").findViewById(R.id.rl_if_tmt)); // the trade's header opens its tags
        Screens.settle();
        tapText(trades, "人工智能");
        Screens.tap(trades, R.id.bt_investmentfield_new);
        // back returns to the second certification step after the trade choice is confirmed, so
        // its fields can be set next.
        back(second);
        Screens.tap(second, R.id.btn_area_orgattestation_second);
        Screens.settle();
        // The region, and the stage below it, are each ticked by their label in a dialog and then
        // confirmed by its title-bar button.
        tapText(Screens.dialog().getWindow().getDecorView(), "北京");
        Screens.tap(Screens.dialog().findViewById(R.id.title_pop_confirm));
        Screens.tap(second, R.id.stage_orgattestation_second_rl);
        Screens.settle();
        tapText(Screens.dialog().getWindow().getDecorView(), "成长期");
        Screens.tap(Screens.dialog().findViewById(R.id.title_pop_confirm));
        Screens.tap(second, R.id.rb_quota_orgattestation_second);
        Screens.tap(second, R.id.not_foreignCurrencyFunds);
        Screens.settle();
        String chosen = Screens.text(second);
        assertTrue(chosen, chosen.contains("人工智能") && chosen.contains("北京") && chosen.contains("成长期"));
        Screens.tap(second, R.id.orgattestation_next);
        OrgAttestationIngActivity pending = Screens.follow(second, OrgAttestationIngActivity.class);
        // The pending screen's button only closes it; the new certification state is checked by
        // logging in again.
        Screens.tap(pending, R.id.orgattestation_next);
        assertTrue(pending.isFinishing());

        HomeActivity again = Screens.login("13900000204", "abc12345");
        Screens.settle();
        // While the certification is under review the prompt is not shown again, and the My tab
        // reads 认证中.
        assertNull("no certification prompt while it is reviewed", Screens.dialog());
        assertEquals("认证中", text(myTab(again), R.id.tv_fragment_my_attention));
    }

    @Test
    public void resetAForgottenPasswordBySms() {
        Activity login = Screens.start();
        // The number typed on the login screen carries over to the reset screen, as asserted
        // there.
        Screens.type(login, R.id.activity_login_phone, "13900000202");
        Screens.tap(login, R.id.activity_login_forget);
        ResetPwdActivity reset = Screens.follow(login, ResetPwdActivity.class);
        assertEquals("找回密码", text(reset, R.id.mytitlebar_title));
        assertEquals("13900000202", text(reset, R.id.activity_resetpwd_phone));
        Screens.tap(reset, R.id.activity_resetpwd_button);
        Screens.type(reset, R.id.activity_resetpwd_invalidate, smsCode("13900000202"));
        Screens.type(reset, R.id.activity_resetpwd_pwdone, "newpass88");
        Screens.type(reset, R.id.activity_resetpwd_pwdtwo, "newpass88");
        Screens.tap(reset, R.id.btn_commit_pwd);
        // dialogShowing checks that the success dialog with this text is up before the screen
        // moves on to login.
        dialogShowing("密码重置成功");
        Screens.follow(reset, LoginActivity.class);
        assertNotNull(Screens.login("13900000202", "newpass88"));
    }

    @Test
    public void changeThePasswordThenLogInAgain() {
        MySettingActivity settings = settings(Screens.login("13900000203", "abc12345"));
        Screens.tap(settings, R.id.rl_changepressword);
        ChangePasswordActivity change = Screens.follow(settings, ChangePasswordActivity.class);
        Screens.type(change, R.id.et_oldpassword, "abc12345");
        Screens.type(change, R.id.et_newpasswork, "changed99");
        Screens.type(change, R.id.et_confirmpressword, "changed99");
        Screens.tap(change, R.id.btn_setting_commit);
        // It waits for any toast, then checks the text, so a failure reply shows up as a wrong
        // message rather than a timeout.
        Screens.waitFor("the answer", () -> Screens.toast() != null);
        assertEquals("密码修改成功", Screens.toast());
        Screens.follow(change, LoginActivity.class);
        assertNotNull(Screens.login("13900000203", "changed99"));
    }

    /** 绑定手机号: no screen routes to it, so it is opened directly (logged in); the account then logs in by the new number. */
    @Test
    public void bindAnotherPhoneNumber() {
        Screens.login("13900000201", "abc12345");
        PhoneChageActivity bind = Screens.launch(PhoneChageActivity.class);
        assertEquals("绑定手机号", text(bind, R.id.mytitlebar_title));
        Screens.type(bind, R.id.phone_orgregistar_second, "13911112222");
        Screens.tap(bind, R.id.captcha_orgregistar_second_tv);
        Screens.type(bind, R.id.captcha_orgregistar_second, smsCode("13911112222"));
        Screens.tap(bind, R.id.next_orgregistar_second);
        Screens.waitFor("the number bound", bind::isFinishing);
        // The new number is checked in the module's kept response, then by logging in with it.
        assertEquals("13911112222", RegistarModule.getInstance().parseImgResponse.entity.telephone);
        assertNotNull(Screens.login("13911112222", "abc12345"));
    }

    /** 投资偏好: no screen routes to it, so it is opened directly (logged in as an investor). */
    @Test
    public void setInvestmentPreferences() {
        Screens.login("13900000201", "abc12345");
        InvestmentpreferenceActivity prefs = Screens.launch(InvestmentpreferenceActivity.class);
        // The screen fills in asynchronously, so the area text is awaited before it is asserted.
        Screens.waitFor("the preferences", () -> text(prefs, R.id.tv_ip_investmentarea).length() > 0);
        assertEquals("北京,上海,深圳", text(prefs, R.id.tv_ip_investmentarea));
        Screens.tap(prefs, R.id.rl_ip_investmentstage);
        InvestmentstageActivity stages = Screens.follow(prefs, InvestmentstageActivity.class);
        tapText(stages, "种子期");
        tapText(stages, "成长期");
        // The title bar's left button leaves the stage screen, and back brings the preferences
        // screen forward with the chosen stages.
        Screens.tap(stages, R.id.mytitlebar_left_button);
        back(prefs);
        assertEquals("种子期,成长期", text(prefs, R.id.tv_ip_investmentstage));
        Screens.tap(prefs, R.id.ip_experense_nextbt);
        Screens.waitFor("the answer", () -> Screens.toast() != null);
        assertEquals("修改投资偏好成功", Screens.toast());
        Screens.follow(prefs, HomeActivity.class);

        // Opening the screen again reads the saved values back, so this proves the change was
        // stored and not only shown.
        InvestmentpreferenceActivity again = Screens.launch(InvestmentpreferenceActivity.class);
        Screens.waitFor("the preferences", () -> text(again, R.id.tv_ip_investmentarea).length() > 0);
        assertEquals("种子期,成长期", text(again, R.id.tv_ip_investmentstage));
    }

    /** The privacy consent of the first start and its link, the terms in settings and in registration. */
    @Test
    public void readTheServiceTermsAndThePrivacyConsent() {
        Activity login = Screens.start();
        Dialog consent = Screens.dialog();
        TextView content = consent.findViewById(R.id.tv_toterms_content);
        Spanned text = (Spanned) content.getText();
        // The first clickable span in the consent text is the link that opens the terms page.
        text.getSpans(0, text.length(), ClickableSpan.class)[0].onClick(content);
        ToTermsActivity terms = Screens.follow(login, ToTermsActivity.class);
        Screens.settle();
        assertEquals("用户协议及隐私政策", text(terms, R.id.mytitlebar_title));
        String shown = text(terms, R.id.activity_service_term_content);
        assertTrue(shown, shown.startsWith("用户在使用本平台服务前"));
        // Accepting closes the consent, and a later start must not ask again.
        Screens.tap(consent.findViewById(R.id.tv_toterms_btn2));
        assertFalse(consent.isShowing());
        Screens.start();
        assertNull("accepted once, not asked again", Screens.dialog());

        // secondStep reaches the registration's second step for this number, where the terms link
        // sits.
        OrgRegistarSecondActivity second = secondStep("13955556666");
        Screens.tap(second, R.id.support_orgregistar_second);
        ServiceTermsActivity service = Screens.follow(second, ServiceTermsActivity.class);
        Screens.settle();
        assertEquals("服务条款", text(service, R.id.mytitlebar_title));
        // The registration's terms page shows the same text as the one opened from the consent.
        assertEquals(shown, text(service, R.id.activity_service_term_content));
    }

    @Test
    public void logOutFromSettings() {
        MySettingActivity settings = settings(Screens.login("13900000201", "abc12345"));
        Screens.tap(settings, R.id.logout);
        Dialog confirm = Screens.dialog();
        assertTrue(text(confirm), text(confirm).contains("确定退出登录?"));
        Screens.tap(confirm.findViewById(R.id.tv_custom_dialog_btn2));
        Screens.follow(settings, LoginActivity.class);
        // After logging out no login is left in the cache under the LoginResponse class name.
        assertNull("the cached login is cleared", CacheUtil.getObject(LoginResponse.class.getName()));
        Activity again = Screens.start();
        // The launcher stays open with the phone field shown instead of forwarding to home,
        // because no cached login is left.
        assertFalse("the launcher no longer passes on to home", again.isFinishing());
        assertNotNull(again.findViewById(R.id.activity_login_phone));
    }
}
