/*
 * Tests registration and the password reset reached from the login screen, reading codes out of
 * the backend state. Registration is checked through its password match and the invite code, which
 * records the inviter as recommender. The reset runs ForgetPasswordActivity, which checks the
 * code, then SubPWActivity, which sets the new password. Both flows end by logging in through
 * LoginTest.logIn. The last test covers the code button's local checks and its sixty-second
 * countdown.
 */
package com.telsavo.ningliansc.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.telsavo.ningliansc.R;
import com.telsavo.ningliansc.ShopTestBase;
import com.telsavo.ningliansc.ui.activity.ForgetPasswordActivity;
import com.telsavo.ningliansc.ui.activity.LoginActivity;
import com.telsavo.ningliansc.ui.activity.RegisterActivity;
import com.telsavo.ningliansc.ui.activity.SubPWActivity;

import org.junit.Test;

/** A4 registration and A5-A6 the forgotten password, both from the login screen. */
public class RegisterAndResetTest extends ShopTestBase {
    /**
     * Not PHONE: registration creates this account, and before that the reset screen refuses it as
     * unregistered.
     */
    private static final String NEW_PHONE = "13900000002";

    @Test
    public void registerWithInviteCodeThenLogIn() {
        LoginActivity login = launch(LoginActivity.class);
        tap(login, R.id.tv_register);
        RegisterActivity register = next(login, RegisterActivity.class);
        type(register, R.id.et_phone, NEW_PHONE);
        tap(register, R.id.tv_code);
        // Waiting for the 60s label means the code request has gone out before smsCode reads the
        // code.
        waitFor("the countdown", () -> text(register, R.id.tv_code).equals("60s"));
        type(register, R.id.et_code, state.smsCode(NEW_PHONE, "0"));
        type(register, R.id.et_password, "new456");
        // The repeat differs by one character, so the local match check refuses before any request
        // is made.
        type(register, R.id.et_password_again, "new457");
        // The existing account's invite code; on success the new user records that account as
        // recommender.
        type(register, R.id.et_invite_code, state.user(PHONE).inviteCode);
        tap(register, R.id.btn_register);
        assertEquals("两次密码输入不一致", toast());

        type(register, R.id.et_password_again, "new456");
        tap(register, R.id.btn_register);
        waitFor("the answer", register::isFinishing);
        assertEquals("注册成功", toast());
        assertEquals(PHONE, state.user(NEW_PHONE).recommender);

        // The login screen opened at the start, still underneath, logs in with the new account.
        LoginTest.logIn(login, NEW_PHONE, "new456", false);
    }

    @Test
    public void forgottenPasswordIsReplacedThroughTheCode() {
        LoginActivity login = launch(LoginActivity.class);
        tap(login, R.id.tvForget);
        ForgetPasswordActivity forget = next(login, ForgetPasswordActivity.class);
        type(forget, R.id.et_phone, PHONE);
        tap(forget, R.id.tv_code);
        waitFor("the countdown", () -> text(forget, R.id.tv_code).equals("60s"));
        assertFalse(forget.findViewById(R.id.tv_code).isEnabled());
        // One second on the clock takes the label from 60s to 59s.
        later(1000);
        assertEquals("59s", text(forget, R.id.tv_code));

        // Read before the wrong attempt as the correct code for kind "2".
        String code = state.smsCode(PHONE, "2");
        // A wrong code brings a refusal toast from the backend and starts nothing.
        type(forget, R.id.et_code, "000000");
        tap(forget, R.id.btnSubmit);
        waitFor("the answer", () -> "验证码错误".equals(toast()));
        assertNull(shadowOf(forget).getNextStartedActivity());

        type(forget, R.id.et_code, code);
        tap(forget, R.id.btnSubmit);
        waitFor("the next step", () -> shadowOf(forget).peekNextStartedActivity() != null);
        assertTrue(forget.isFinishing());
        SubPWActivity subPw = next(forget, SubPWActivity.class);
        // The reset screen passes the phone on, so SubPWActivity knows which account to change.
        assertEquals(PHONE, subPw.getIntent().getStringExtra("phone"));
        type(subPw, R.id.et_password, "reset789");
        type(subPw, R.id.et_password_again, "reset789");
        tap(subPw, R.id.btnSubmit);
        waitFor("the answer", subPw::isFinishing);
        assertEquals("密码修改成功", toast());

        LoginTest.logIn(login, PHONE, "reset789", false);
    }

    @Test
    public void codeRequestChecksThePhoneAndCountsDownOnRefusal() {
        ForgetPasswordActivity forget = launch(ForgetPasswordActivity.class);
        tap(forget, R.id.tv_code);
        // An empty phone is refused locally and the label keeps its starting text, so no countdown
        // began.
        assertEquals("请输入有效的手机号码", toast());
        assertEquals("获取验证码", text(forget, R.id.tv_code));
        tap(forget, R.id.btnSubmit);
        assertEquals("请输入有效的手机号码", toast());

        type(forget, R.id.et_phone, NEW_PHONE);
        tap(forget, R.id.btnSubmit);
        // With a valid phone, submit next demands a code.
        assertEquals("请输入有效的验证码", toast());

        // an unknown number is refused, and the countdown starts all the same
        tap(forget, R.id.tv_code);
        waitFor("the refusal", () -> "该手机号未注册".equals(toast()));
        assertEquals("60s", text(forget, R.id.tv_code));
        // Sixty seconds on, the label returns to its starting text and the button is enabled
        // again.
        later(60000);
        assertEquals("获取验证码", text(forget, R.id.tv_code));
        assertTrue(forget.findViewById(R.id.tv_code).isEnabled());
    }
}
