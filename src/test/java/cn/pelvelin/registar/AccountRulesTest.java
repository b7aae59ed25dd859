/*
 * Robolectric tests that drive the account screens: registration in both forms, the slider and SMS
 * code, password reset and change, phone binding, certification, the permission path for a phone
 * with no device id, and consent and guest logout. Before each test, @Before calls
 * Screens.freshServer and AccountSteps.phone, so no test relies on accounts, codes or history left
 * by another. Each test types into views by id and taps buttons, then reads the toast, the showing
 * dialog or the activity the tap started. Where the answer comes back later, the test polls for it
 * with Screens.waitFor. Tests that empty LoginMoudle's imei grant the permission the screen asks
 * for through allowDeviceId.
 */
package cn.pelvelin.registar;

import static cn.pelvelin.registar.AccountSteps.card;
import static cn.pelvelin.registar.AccountSteps.dialogShowing;
import static cn.pelvelin.registar.AccountSteps.hole;
import static cn.pelvelin.registar.AccountSteps.myTab;
import static cn.pelvelin.registar.AccountSteps.pickAfter;
import static cn.pelvelin.registar.AccountSteps.secondStep;
import static cn.pelvelin.registar.AccountSteps.settings;
import static cn.pelvelin.registar.AccountSteps.slide;
import static cn.pelvelin.registar.AccountSteps.smsCode;
import static cn.pelvelin.registar.AccountSteps.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.ListView;

import cn.com.cninfo.ssxh.R;
import cn.com.draberex.tools.CacheUtil;
import cn.pelvelin.Screens;
import cn.pelvelin.home.HomeActivity;
import cn.pelvelin.home.LoginActivity;
import cn.pelvelin.home.my.ChangePasswordActivity;
import cn.pelvelin.home.my.MySettingActivity;
import cn.pelvelin.module.LoginMoudle;
import cn.pelvelin.module.RegistarModule;
import cn.syvavik.service.response.LoginResponse;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

/** The rules the account jobs rest on: the checks of each form, and what the stand-in refuses. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AccountRulesTest {
    @Before
    public void server() {
        Screens.freshServer();
        AccountSteps.phone();
    }

    /** The registration form's checks, in their order, send nothing; the terms must be accepted. */
    @Test
    public void registrationFormShowsEachCheckWithoutARequest() {
        OrgRegistarActivity first = Screens.launch(OrgRegistarActivity.class);
        // The request count is read before the first tap, so the check after the company error
        // proves that none of the checks up to that point sent anything.
        int requests = Screens.requests();
        // With every field empty, the name error comes first, so the name is the first rule
        // checked.
        Screens.tap(first, R.id.orgregistar_next);
        assertEquals("姓名不能为空", Screens.toast());
        Screens.type(first, R.id.name_orgregistar, "孙立");
        // A malformed mail is typed before the company is filled, yet the company error still
        // comes next, which fixes the order as name, then company, then mail.
        Screens.type(first, R.id.orgregistar_mail, "sunli@");
        Screens.tap(first, R.id.orgregistar_next);
        assertEquals("公司名称不能为空", Screens.toast());
        assertEquals(requests, Screens.requests());
        Screens.type(first, R.id.orgregistar_company, "立信创投");
        Screens.tap(first, R.id.orgregistar_next);
        assertEquals("请输入正确的邮箱地址", Screens.toast());
        Screens.type(first, R.id.orgregistar_mail, "sunli@lixin.example.cn");
        // Seven digits fail the phone check. Its message is compared with the string resource, not
        // with a literal.
        Screens.type(first, R.id.orgregistar_phone, "1395555");
        Screens.tap(first, R.id.orgregistar_next);
        assertEquals(first.getString(R.string.err_login_correctphone), Screens.toast());
        // secondStep from AccountSteps gets to the second step with a valid number, and a fresh
        // screen is used from here on.
        OrgRegistarSecondActivity second = secondStep("13955556666");
        Screens.type(second, R.id.captcha_orgregistar_second, "123456");
        Screens.type(second, R.id.pass_orgregistar_second, "sl123456");
        // The code and password are filled but the terms box is left unticked, so the terms rule
        // is the only one left to refuse.
        Screens.tap(second, R.id.next_orgregistar_second);
        assertEquals("请先同意服务条款", Screens.toast());
    }

    /**
     * The slider takes only the right slide (a wrong one brings a new picture and no SMS); the SMS
     * code must be the one sent; a registered number is sent to log in.
     */
    @Test
    public void sliderAndSmsCodeGuardRegistration() throws Exception {
        OrgRegistarSecondActivity second = secondStep("13955556666");
        Screens.tap(second, R.id.captcha_orgregistar_second_tv);
        Dialog slider = Screens.dialog();
        // The wrong slide lands 60 away from the gap: to the left when the gap is past 140, to the
        // right otherwise. A gap at 200 gives 140 and a gap at 100 gives 160, both off target.
        int x = hole(slider);
        // The drawable is kept so that a new picture can be detected by identity rather than by
        // content.
        Drawable first = ((ImageView) slider.findViewById(R.id.slide_generateimage)).getDrawable();
        slide(slider, x > 140 ? x - 60 : x + 60);
        Screens.waitFor("a new picture", () -> ((ImageView) slider.findViewById(R.id.slide_generateimage)).getDrawable() != first);
        assertTrue(slider.isShowing());
        // An empty outbox for the number shows that the failed slide sent no SMS.
        assertEquals("{}", Screens.outbox("13955556666"));
        // The slide is now on the gap, which should put a code in the outbox for smsCode to read.
        slide(slider, hole(slider));
        String code = smsCode("13955556666");
        // The code typed always differs from the one sent: 000000, or 111111 when 000000 happens
        // to be the real code.
        Screens.type(second, R.id.captcha_orgregistar_second, code.equals("000000") ? "111111" : "000000");
        Screens.type(second, R.id.pass_orgregistar_second, "sl123456");
        // The terms box is ticked here, so the refusal that follows can come only from the code.
        Screens.tap(second, R.id.support_orgregistar_second_cb);
        Screens.tap(second, R.id.next_orgregistar_second);
        Screens.waitFor("the answer", () -> "验证码错误或已失效".equals(Screens.toast()));

        // With this number the correct slide raises the exists dialog instead of sending a code.
        OrgRegistarSecondActivity known = secondStep("13900000201");
        Screens.tap(known, R.id.captcha_orgregistar_second_tv);
        Dialog again = Screens.dialog();
        slide(again, hole(again));
        Dialog exists = dialogShowing("手机号码已存在!");
        // The dialog's second button is expected to start the login screen, which follow checks.
        Screens.tap(exists.findViewById(R.id.tv_custom_dialog_btn2));
        Screens.follow(known, LoginActivity.class);
    }

    /** The older registration: a registered number is offered the password reset, with the number. */
    @Test
    public void olderRegistrationSendsARegisteredNumberToTheReset() {
        RegistarDetailActivity first = Screens.launch(RegistarDetailActivity.class);
        Screens.type(first, R.id.activity_registardetail_phone, "13900000202");
        Screens.tap(first, R.id.activity_registardetail_button);
        // Confirming the exists dialog hands the typed number on, and the reset screen's phone
        // field must already hold it.
        Screens.tap(dialogShowing("手机号码已存在!").findViewById(R.id.tv_custom_dialog_btn2));
        ResetPwdActivity reset = Screens.follow(first, ResetPwdActivity.class);
        assertEquals("13900000202", text(reset, R.id.activity_resetpwd_phone));
    }

    /** Reset: an unknown number gets no code; the password checks; a wrong code changes nothing. */
    @Test
    public void resetRefusesUnknownNumbersBadPasswordsAndWrongCodes() {
        ResetPwdActivity unknown = Screens.launch(ResetPwdActivity.class);
        Screens.type(unknown, R.id.activity_resetpwd_phone, "13911119999");
        Screens.tap(unknown, R.id.activity_resetpwd_button);
        // For a number with no account the flow stops at the not-registered dialog.
        dialogShowing("该手机号尚未注册");

        ResetPwdActivity reset = Screens.launch(ResetPwdActivity.class);
        Screens.type(reset, R.id.activity_resetpwd_phone, "13900000202");
        Screens.tap(reset, R.id.activity_resetpwd_button);
        // The real code is read only so that a different one can be typed below.
        String code = smsCode("13900000202");
        Screens.type(reset, R.id.activity_resetpwd_invalidate, code.equals("000000") ? "111111" : "000000");
        // A short password is caught by the length check before the second field or the code
        // matter.
        Screens.type(reset, R.id.activity_resetpwd_pwdone, "short");
        Screens.tap(reset, R.id.btn_commit_pwd);
        assertEquals(reset.getString(R.string.err_login_min_pass), Screens.toast());
        Screens.type(reset, R.id.activity_resetpwd_pwdone, "newpass88");
        // The two new passwords differ only in their last digit, which is enough to trip the match
        // check.
        Screens.type(reset, R.id.activity_resetpwd_pwdtwo, "newpass89");
        Screens.tap(reset, R.id.btn_commit_pwd);
        assertEquals(reset.getString(R.string.err_login_inconformity_pass), Screens.toast());
        Screens.type(reset, R.id.activity_resetpwd_pwdtwo, "newpass88");
        Screens.tap(reset, R.id.btn_commit_pwd);
        // Only once both local checks pass is the wrong code sent, and its refusal comes back in a
        // dialog.
        dialogShowing("验证码错误或已失效");
        // Logging in with the original password shows that the refused reset left it unchanged.
        assertNotNull("the old password still works", Screens.login("13900000202", "abc12345"));
    }

    /** Change: the new passwords must match; the old one must be right (the stand-in says so). */
    @Test
    public void changeRefusesMismatchedOrWrongPasswords() {
        // settings from AccountSteps takes the logged-in home screen to the settings screen.
        MySettingActivity settings = settings(Screens.login("13900000203", "abc12345"));
        Screens.tap(settings, R.id.rl_changepressword);
        ChangePasswordActivity change = Screens.follow(settings, ChangePasswordActivity.class);
        Screens.type(change, R.id.et_oldpassword, "abc12345");
        Screens.type(change, R.id.et_newpasswork, "changed99");
        Screens.type(change, R.id.et_confirmpressword, "changed98");
        // The new and confirmed passwords differ, and this is refused before the old password is
        // looked at.
        Screens.tap(change, R.id.btn_setting_commit);
        assertEquals("新密码不一致！", Screens.toast());
        // The new passwords now match, so this submit goes out with a wrong old password, and the
        // toast that answers it is awaited.
        Screens.type(change, R.id.et_oldpassword, "wrong-old");
        Screens.type(change, R.id.et_confirmpressword, "changed99");
        Screens.tap(change, R.id.btn_setting_commit);
        Screens.waitFor("the answer", () -> "原密码错误".equals(Screens.toast()));
        // The refused change keeps the screen open.
        assertTrue(!change.isFinishing());
        Screens.type(change, R.id.et_oldpassword, "abc12345");
        Screens.type(change, R.id.et_newpasswork, "changed97"); // changed after the confirmation matched
        Screens.tap(change, R.id.btn_setting_commit);
        // The match is checked afresh on every submit, so a pair that matched earlier gives no
        // pass.
        assertEquals("新密码不一致！", Screens.toast());
    }

    /** Binding: a number in use is offered the reset; the code is required. */
    @Test
    public void phoneBindingRefusesANumberInUseAndAMissingCode() {
        PhoneChageActivity bind = Screens.launch(PhoneChageActivity.class);
        Screens.type(bind, R.id.phone_orgregistar_second, "13911112222");
        Screens.tap(bind, R.id.next_orgregistar_second);
        // Asking for the next step without a code is refused with the empty-code message, even for
        // a number not in use.
        assertEquals(bind.getString(R.string.err_login_empty_validate), Screens.toast());
        Screens.type(bind, R.id.phone_orgregistar_second, "13900000203");
        // This number is already in use, and asking for its code raises the exists dialog instead
        // of sending one.
        Screens.tap(bind, R.id.captcha_orgregistar_second_tv);
        Screens.tap(dialogShowing("手机号码已存在!").findViewById(R.id.tv_custom_dialog_btn2));
        assertEquals("13900000203", text(Screens.follow(bind, ResetPwdActivity.class), R.id.activity_resetpwd_phone));
    }

    /**
     * Certification: the gate of 我的 sends an uncertified investor to it; each step checks its
     * fields before it goes on.
     */
    @Test
    public void certificationIsGatedAndChecksEachStep() {
        HomeActivity home = Screens.login("13900000204", "abc12345");
        // Once login has settled, the dialog that shows first is closed with its close_type button
        // so the tabs can be reached.
        Screens.settle();
        Screens.tap(Screens.dialog().findViewById(R.id.close_type));
        // myTab returns the 我的 tab of the home screen, whose attention line shows the
        // certification state.
        assertEquals("未认证", text(myTab(home), R.id.tv_fragment_my_attention));
        // The card holder entry is the gated module, and for this investor it raises the gate
        // dialog.
        Screens.tap(home, R.id.fragment_my_card_holder);
        Dialog gate = dialogShowing("该模块面向认证用户开放。");
        // The gate's ok button leads to the first certification step.
        Screens.tap(gate.findViewById(R.id.ok_type));
        OrgAttestationActivity first = Screens.follow(home, OrgAttestationActivity.class);
        Screens.settle();
        // On the first step with nothing chosen, the area check fires first.
        Screens.tap(first, R.id.orgattestation_next);
        assertEquals("公司所在地区不能为空", Screens.toast());

        // The second step is launched on its own, so its own check is tested without passing the
        // first step.
        OrgAttestationSecondActivity second = Screens.launch(OrgAttestationSecondActivity.class);
        Screens.settle();
        Screens.tap(second, R.id.orgattestation_next);
        assertEquals("行业偏好不能为空", Screens.toast());
    }

    /** A phone with no id yet: once 身份认证 may read it, the screen gets its session (uploads are signed with it). */
    @Test
    public void certificationWithoutADeviceIdGetsItsSessionOnceAllowed() {
        Screens.newProcess();
        // With the imei emptied, the screen asks for a permission on launch, which allowDeviceId
        // answers.
        LoginMoudle.getInstance().imei = "";
        allowDeviceId(Screens.launch(OrgAttestationActivity.class));
        // Both sessionId and lastTime_reg must be filled once the permission is granted.
        Screens.waitFor("the session", () -> !LoginMoudle.getInstance().sessionId.isEmpty());
        assertFalse(LoginMoudle.getInstance().lastTime_reg.isEmpty());
    }

    /** The user allows the device id the screen asked for. */
    private static void allowDeviceId(Activity a) {
        // The last request the shadow recorded is the one the screen made on launch, and its first
        // permission must be CALL_PHONE.
        ShadowActivity.PermissionsRequest ask = shadowOf(a).getLastRequestedPermission();
        assertEquals(Manifest.permission.CALL_PHONE, ask.requestedPermissions[0]);
        // The grant is recorded on the application's shadow before the callback, so a permission
        // check made inside the callback sees it as granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(ask.requestedPermissions);
        // The result callback is invoked by hand because Robolectric does not answer a permission
        // request by itself. It is passed the request's own code and one GRANTED result.
        a.onRequestPermissionsResult(ask.requestCode, ask.requestedPermissions, new int[] {PackageManager.PERMISSION_GRANTED});
    }

    /** Editing the registration on a phone with no id yet: once allowed, the account's data fill the form. */
    @Test
    public void registrationEditWithoutADeviceIdLoadsOnceAllowed() {
        LoginMoudle.getInstance().imei = "";
        // The extras ask the edit screen to read the account of this phone from the server, and
        // the name appears only after the permission.
        RegisterVerifyDataActivity edit = Screens.launch(RegisterVerifyDataActivity.class,
                new Intent().putExtra("isReadFromServer", true).putExtra("phone", "13900000204"));
        allowDeviceId(edit);
        Screens.waitFor("the account's data", () -> "赵磊".equals(text(edit, R.id.activity_registerverify_username)));
    }

    /** A photo picked on a phone with no id yet is uploaded once the id is allowed. */
    @Test
    public void registrationPhotoWithoutADeviceIdIsUploadedOnceAllowed() throws Exception {
        LoginMoudle.getInstance().imei = "";
        RegisterVerifyDataActivity second = Screens.launch(RegisterVerifyDataActivity.class);
        // The portrait photo is picked before the permission is granted, so the upload has to wait
        // for allowDeviceId.
        pickAfter(second, R.id.head_portrait_imageview_picture, card("钱思远"));
        allowDeviceId(second);
        Screens.waitFor("the photo uploaded", () -> "头像上传成功".equals(Screens.toast()));
    }

    /** An overseas company area stays overseas when the area pop-up is opened again and cancelled. */
    @Test
    public void certificationAreaPopupCancelledKeepsAnOverseasArea() {
        OrgAttestationActivity first = Screens.launch(OrgAttestationActivity.class);
        Screens.tap(first, R.id.rl_companylocal_orgattestation);
        Screens.settle();
        Dialog pop = Screens.dialog();
        // Row 1 of the continents and then row 0 of its provinces set areaType to 2.
        Screens.tap(Screens.row((ListView) pop.findViewById(R.id.lv_continent), 1));
        Screens.tap(Screens.row((ListView) pop.findViewById(R.id.lv_province), 0));
        assertEquals("2", RegistarModule.getInstance().areaType);
        Screens.tap(first, R.id.rl_companylocal_orgattestation);
        Screens.settle();
        // Cancelling the reopened pop-up must leave areaType at 2 rather than reset it.
        Screens.tap(Screens.dialog().findViewById(R.id.title_pop_cancel));
        assertEquals("2", RegistarModule.getInstance().areaType);
        Screens.freshModules(RegistarModule.getInstance()); // the area is not the next test's
    }

    /** 投资偏好 without a login: the refusal is shown and the loading indicator goes. */
    @Test
    public void investmentPreferencesRefusedLeaveNoLoadingIndicator() {
        Screens.launch(InvestmentpreferenceActivity.class);
        // Any toast counts as the refusal. After it, no dialog may still be showing, and the
        // loading indicator is looked for as a dialog.
        Screens.waitFor("the answer", () -> Screens.toast() != null);
        assertNull(Screens.dialog());
    }

    /** Declining the privacy consent closes the app; a guest leaves settings straight to login. */
    @Test
    public void consentDeclinedClosesTheAppAndAGuestLeavesWithoutConfirming() {
        Activity login = Screens.start();
        // On the consent dialog, tv_toterms_btn1 is the button that declines, and declining
        // finishes the login screen.
        Screens.tap(Screens.dialog().findViewById(R.id.tv_toterms_btn1));
        assertTrue(login.isFinishing());

        Activity again = Screens.start();
        // The visitor button reaches home without an account, and settings is opened from there.
        Screens.tap(again, R.id.activity_login_visitor);
        MySettingActivity settings = settings(Screens.follow(again, HomeActivity.class));
        Screens.tap(settings, R.id.logout);
        // Logging out as a guest goes straight to login with no confirmation dialog in between.
        Screens.follow(settings, LoginActivity.class);
        // No LoginResponse may be left in CacheUtil after the guest logs out.
        assertNull(CacheUtil.getObject(LoginResponse.class.getName()));
    }
}
