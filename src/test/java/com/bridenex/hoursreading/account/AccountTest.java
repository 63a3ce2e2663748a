package com.bridenex.hoursreading.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.bridenex.hoursreading.R;
import com.bridenex.hoursreading.ServerRule;
import com.bridenex.hoursreading.common.AgreementActivity;
import com.bridenex.hoursreading.common.LoginActivity;
import com.bridenex.hoursreading.common.MainActivity;
import com.bridenex.hoursreading.common.PrivacyActivity;
import com.bridenex.hoursreading.common.person.ChangePhoneActivity;
import com.bridenex.hoursreading.common.person.CompleteInfoActivity;
import com.bridenex.hoursreading.common.person.ForgetActivity;
import com.bridenex.hoursreading.common.person.RegisterActivity;
import com.bridenex.hoursreading.utils.GreenDaoUtil;
import com.bridenex.hoursreading.utils.SpUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Register, log in, reset or change the password, change the phone, log out, expired session. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    @Rule
    public ServerRule server = new ServerRule();

    /**
     * The session token the app saved at login; an empty string means no session, which the logout
     * and expired-session tests assert.
     */
    private String token() {
        return SpUtil.getString("user_token", "");
    }

    /** Asks for a code on a screen with et_number / tv_code and types the one the stand-in sent. */
    private void enterCode(android.app.Activity screen, String phone, String type) throws Exception {
        Ui.type(screen, R.id.et_number, phone);
        Ui.tap(screen, R.id.tv_code);
        // Waiting for the "已发送" label means the code request has been answered before the code is
        // read back from the store below.
        Ui.await(screen, () -> Ui.text(screen, R.id.tv_code).startsWith("已发送"));
        Ui.type(screen, R.id.et_code, server.store().smsCode(phone, type));
    }

    @Test
    public void registerWithTheSmsCodeLogsInAndOpensTheProfileForm() throws Exception {
        RegisterActivity register = Ui.open(RegisterActivity.class);
        // Each Ui.started pops the intent it checks, so the agreement screens must be consumed
        // here for the later check to see CompleteInfoActivity as the next start.
        Ui.tap(register, R.id.tv_user_agreement);
        Ui.started(register, AgreementActivity.class);
        Ui.tap(register, R.id.tv_privacy_agreement);
        Ui.started(register, PrivacyActivity.class);

        enterCode(register, "13912345678", "2");
        Ui.type(register, R.id.et_password, "secret1");
        Ui.tap(register, R.id.btn_submit);
        // The register screen finishing is the sign the reply was handled; checking the store
        // earlier would race the HTTP call.
        Ui.await(register, register::isFinishing);

        Ui.started(register, CompleteInfoActivity.class);
        assertEquals("13912345678", SpUtil.getString("user_phone", ""));
        // Checks the server side and the local side of the same registration: stored password, a
        // live token, and the greenDAO copy of the user.
        assertEquals("secret1", server.store().userByPhone("13912345678").password);
        assertTrue(server.store().tokens.containsKey(token()));
        assertEquals("13912345678", GreenDaoUtil.getInstance().getUserInfoBean("13912345678").getUser_phone());
    }

    @Test
    public void loginStoresTheUserAndOpensTheMainScreen() throws Exception {
        LoginActivity login = Ui.open(LoginActivity.class);
        // The register link's intent is popped here so that the check after login finds
        // MainActivity next.
        Ui.tap(login, R.id.tv_register);
        Ui.started(login, RegisterActivity.class);
        Ui.type(login, R.id.et_number, "13800000001");
        Ui.type(login, R.id.et_password, "123456");
        Ui.tap(login, R.id.btn_submit);
        Ui.await(login, login::isFinishing);

        Ui.started(login, MainActivity.class);
        assertTrue(server.store().tokens.containsKey(token()));
        assertEquals("林小晓", GreenDaoUtil.getInstance().getUserInfoBean("13800000001").getUser_name());
    }

    @Test
    public void wrongPasswordOrCodeShowsTheStandInsMessage() throws Exception {
        LoginActivity login = Ui.open(LoginActivity.class);
        Ui.type(login, R.id.et_number, "13800000001");
        Ui.type(login, R.id.et_password, "wrong");
        Ui.tap(login, R.id.btn_submit);
        Ui.awaitToast(login, "手机号或密码错误");
        assertFalse(login.isFinishing());

        RegisterActivity register = Ui.open(RegisterActivity.class);
        enterCode(register, "13912345678", "2");
        // Overwrites the genuine code with "x": the code request was sent, but the submitted code
        // is wrong, so no user may be created.
        Ui.type(register, R.id.et_code, "x");
        Ui.type(register, R.id.et_password, "secret1");
        Ui.tap(register, R.id.btn_submit);
        Ui.awaitToast(register, "验证码错误");
        assertNull(server.store().userByPhone("13912345678"));
    }

    @Test
    public void emptyFieldsAndMissingFacesAreRefusedBeforeAnyCall() throws Exception {
        LoginActivity login = Ui.open(LoginActivity.class);
        Ui.type(login, R.id.et_number, "13800000001");
        Ui.tap(login, R.id.btn_submit);
        // Read at once without waiting, because these refusals come from checks on the screen
        // itself before any request.
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        // No face has been registered on this device.
        Ui.tap(login, R.id.tv_face_login);
        assertEquals("本机还没有录入人脸，请使用密码登录", ShadowToast.getTextOfLatestToast());

        RegisterActivity register = Ui.open(RegisterActivity.class);
        Ui.tap(register, R.id.tv_code);
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        Ui.type(register, R.id.et_number, "13912345678");
        Ui.tap(register, R.id.btn_submit);
        // Only a phone is filled in, with no code or password, which the form refuses as
        // incomplete.
        assertEquals("请补全信息", ShadowToast.getTextOfLatestToast());

        assertTrue(server.store().tokens.isEmpty());
        assertTrue(server.store().smsCodes.isEmpty());
    }

    @Test
    public void resetThePasswordWithACodeThenLogInWithIt() throws Exception {
        LoginActivity login = Ui.open(LoginActivity.class);
        Ui.tap(login, R.id.tv_forget);
        // Opening ForgetActivity with the intent LoginActivity fired keeps that intent's extras,
        // so the screen is built as the forget flow set it up.
        ForgetActivity forget = Ui.open(ForgetActivity.class, Ui.started(login, ForgetActivity.class));
        enterCode(forget, "13800000001", "1");
        Ui.type(forget, R.id.et_password, "fresh99");
        Ui.tap(forget, R.id.btn_submit);
        Ui.await(forget, forget::isFinishing);

        Ui.login("13800000001", "fresh99");
        assertEquals("13800000001", SpUtil.getString("user_phone", ""));
    }

    @Test
    public void changeThePasswordFromTheProfile() throws Exception {
        Ui.login("13800000001", "123456");
        MainActivity main = Ui.personTab();
        Ui.tap(main, R.id.personal_line_change_password);
        ForgetActivity change = Ui.open(ForgetActivity.class, Ui.started(main, ForgetActivity.class));
        // The same ForgetActivity serves as the change-password screen when started from the
        // profile, as its title shows.
        assertEquals("修改密码", Ui.text(change, R.id.tv_title));

        // Here et_number takes the current password (123456) and et_code and et_password take the
        // new one twice; the differing pair below triggers the mismatch toast.
        Ui.type(change, R.id.et_number, "123456");
        Ui.type(change, R.id.et_code, "changed1");
        Ui.type(change, R.id.et_password, "changed2");
        Ui.tap(change, R.id.btn_submit);
        assertEquals("2次密码输入不一致", ShadowToast.getTextOfLatestToast());

        Ui.type(change, R.id.et_password, "changed1");
        Ui.tap(change, R.id.btn_submit);
        Ui.await(change, change::isFinishing);
        assertEquals("changed1", server.store().userByPhone("13800000001").password);
    }

    @Test
    public void changeThePhoneThenLogInWithTheNewOne() throws Exception {
        Ui.login("13800000001", "123456");
        ChangePhoneActivity change = Ui.open(ChangePhoneActivity.class);
        assertEquals("13800000001", Ui.text(change, R.id.tv_number));
        // Only a code of type "3" for the new number is needed; the password stays 123456, as the
        // later login shows.
        enterCode(change, "13911112222", "3");
        Ui.tap(change, R.id.btn_submit);
        Ui.await(change, change::isFinishing);

        // After the change the app opens login and clears the stored phone; the name 林小晓 is then
        // found under the new number.
        Ui.started(change, LoginActivity.class);
        assertEquals("", SpUtil.getString("user_phone", ""));
        Ui.login("13911112222", "123456");
        assertEquals("林小晓", GreenDaoUtil.getInstance().getUserInfoBean("13911112222").getUser_name());
    }

    @Test
    public void logoutEndsTheTokenAndClearsTheLocalUser() throws Exception {
        Ui.login("13800000001", "123456");
        // Captured before logout, because token() reads the preference again and returns ""
        // afterwards.
        String token = token();
        MainActivity main = Ui.personTab();
        Ui.tap(main, R.id.personal_line_logout);
        // The logout confirmation is a MaterialDialog; only its positive button sends the logout.
        MaterialDialog confirm = (MaterialDialog) ShadowDialog.getLatestDialog();
        confirm.getActionButton(DialogAction.POSITIVE).performClick();
        Ui.await(main, main::isFinishing);

        Ui.started(main, LoginActivity.class);
        assertFalse(server.store().tokens.containsKey(token));
        assertEquals("", token());
        assertNull(GreenDaoUtil.getInstance().getUserInfoBean("13800000001"));
    }

    @Test
    public void aTokenTheStandInNoLongerKnowsSendsToLogin() throws Exception {
        Ui.login("13800000001", "123456");
        server.store().tokens.clear();
        CompleteInfoActivity form = Ui.open(CompleteInfoActivity.class,
                new Intent().putExtra("isUpdate", true).putExtra("title", "个人信息"));
        Ui.await(form, form::isFinishing);

        Ui.started(form, LoginActivity.class);
        assertEquals("", token());
        assertEquals("", SpUtil.getString("user_phone", ""));
    }
}
