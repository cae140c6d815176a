/*
 * Tests the settings screen reached from the Mine tab and the forms it opens for nickname, login
 * password and pay password. settings() opens the screen through follow so its controller is kept.
 * After a form finishes, back(screen) pauses and resumes the screen, and the test waits for the
 * change to show there. Outage makes the profile request fail in one test, to check the screen
 * without an answer.
 */
package com.telsavo.ningliansc.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.telsavo.ningliansc.R;
import com.telsavo.ningliansc.ui.activity.HomeActivity;
import com.telsavo.ningliansc.ui.activity.LoginActivity;
import com.telsavo.ningliansc.ui.fragment.mine.activity.ModifyNameActivity;
import com.telsavo.ningliansc.ui.fragment.mine.activity.ModifyPassWordActivity;
import com.telsavo.ningliansc.ui.fragment.mine.activity.ModifyRlPayActivity;
import com.telsavo.ningliansc.ui.fragment.mine.activity.SetUpActivity;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;
import java.util.List;

import standin.shop.Outage;

/** Settings: overview, avatar, nickname, login and pay passwords, the app download (D J16-J21). */
public class SettingsTest extends MineBase {

    private ActivityController<SetUpActivity> settings() {
        HomeActivity home = mine(loginToHome());
        tap(home, R.id.ivSetUp);
        ActivityController<SetUpActivity> screen = follow(home, SetUpActivity.class);
        // The login-password row is filled from the profile answer, so non-empty text means the
        // first answer has landed.
        waitFor("the profile", () -> !text(screen.get(), R.id.tv_password).isEmpty());
        settle();                                                    // its second profile request
        return screen;
    }

    /**
     * The row texts in screen order: nickname, avatar, login password, pay password.
     */
    private static List<String> overview(SetUpActivity s) {
        return Arrays.asList(text(s, R.id.tv_name), text(s, R.id.tv_image), text(s, R.id.tv_password),
                text(s, R.id.tv_pay_password));
    }

    @Test
    public void overviewShowsWhatIsSet() {
        SetUpActivity fresh = settings().get();
        // The fresh user has no nickname, avatar or pay password. It did log in with a password,
        // so that row offers 修改.
        assertEquals(Arrays.asList("未设置", "未设置", "修改", "未设置"), overview(fresh));
        assertEquals(View.GONE, fresh.findViewById(R.id.iv_image).getVisibility());

        state.update(PHONE, u -> {
            u.nickname = "宁宁";
            // Once a pay-password hash is stored, that row reads 修改 like the login-password row.
            u.payPassword = hash("123456");
        });
        // A new screen is launched so it reads the updated user.
        SetUpActivity set = launch(SetUpActivity.class);
        waitFor("the profile", () -> text(set, R.id.tv_name).equals("宁宁"));
        assertEquals("修改", text(set, R.id.tv_pay_password));
    }

    @Test
    public void newAvatarShowsAfterUpload() throws Exception {
        SetUpActivity screen = settings().get();
        // upload waits for the upload dialog to close before the avatar view is checked.
        upload(screen.findViewById(R.id.rlHead));
        waitFor("the new avatar", () -> screen.findViewById(R.id.iv_image).getVisibility() == View.VISIBLE);
        assertEquals("上传成功", toast());
        // Once an avatar exists, the 未设置 text is hidden and the image is shown instead.
        assertEquals(View.GONE, screen.findViewById(R.id.tv_image).getVisibility());
    }

    @Test
    public void changesTheNickname() {
        state.update(PHONE, u -> u.nickname = "小宁");
        ActivityController<SetUpActivity> screen = settings();
        tap(screen.get(), R.id.rlName);
        ModifyNameActivity name = next(screen.get(), ModifyNameActivity.class);
        // The form opens with the current nickname filled in.
        assertEquals("小宁", text(name, R.id.dialog_mideify_name));
        type(name, R.id.dialog_mideify_name, "宁宁");
        tap(name, R.id.updata_modeify);
        // The form finishes itself on success, so isFinishing marks the answer.
        waitFor("the answer", name::isFinishing);
        assertEquals("设置成功", toast());
        // Resuming the settings screen brings the new name into its row.
        back(screen);
        waitFor("the new name", () -> text(screen.get(), R.id.tv_name).equals("宁宁"));
    }

    @Test
    public void changesTheLoginPasswordThenLogsInAgain() {
        ActivityController<SetUpActivity> screen = settings();
        tap(screen.get(), R.id.rlPW);
        ModifyPassWordActivity form = next(screen.get(), ModifyPassWordActivity.class);
        // The checks run in order. An empty original password is refused before anything is sent,
        // then mismatched new passwords are refused. Only after both pass does the server check
        // the original.
        tap(form, R.id.updata_modeify_pw);
        assertEquals("原始密码不能为空", toast());
        type(form, R.id.dialog_mideify_pw, "wrong1");
        type(form, R.id.dialog_mideify_dlpw, "new456");
        type(form, R.id.dialog_mideify_cfpw, "new457");
        tap(form, R.id.updata_modeify_pw);
        assertEquals("两次密码输入不一致", toast());
        type(form, R.id.dialog_mideify_cfpw, "new456");
        tap(form, R.id.updata_modeify_pw);
        // Only this refusal comes from a request, so the test waits for it instead of reading it
        // at once.
        waitFor("the refusal", () -> "原密码错误".equals(toast()));
        type(form, R.id.dialog_mideify_pw, PASSWORD);
        tap(form, R.id.updata_modeify_pw);
        waitFor("the answer", form::isFinishing);
        assertEquals("密码修改成功", toast());
        // After success the settings screen finishes too, and the form starts the login screen, so
        // the user must log in again with the new password.
        assertTrue(screen.get().isFinishing());

        LoginActivity login = next(form, LoginActivity.class);
        type(login, R.id.et_phone, PHONE);
        type(login, R.id.et_password, "new456");
        // The agreement box is ticked before the login button is tapped.
        tap(login, R.id.rb_agree1);
        tap(login, R.id.btn_login);
        // peekNextStartedActivity leaves the intent queued, so next can still check and open it.
        waitFor("the main screen", () -> shadowOf(login).peekNextStartedActivity() != null);
        next(login, HomeActivity.class);
    }

    @Test
    public void setsThePayPasswordWithAnSmsCode() {
        ActivityController<SetUpActivity> screen = settings();
        tap(screen.get(), R.id.rlPay);
        ModifyRlPayActivity form = next(screen.get(), ModifyRlPayActivity.class);
        // Without a code, the form refuses before sending anything.
        tap(form, R.id.updata_modeify_pay);
        assertEquals("验证码为空，请输入验证码", toast());
        tap(form, R.id.tv_modeify_pay);
        // Asking for a code starts a countdown that rewrites the button text to end in "s" and
        // disables the button.
        waitFor("the countdown", () -> text(form, R.id.tv_modeify_pay).endsWith("s"));
        assertTrue(!form.findViewById(R.id.tv_modeify_pay).isEnabled());
        type(form, R.id.dialog_mideify_pay, "000000");
        tap(form, R.id.updata_modeify_pay);
        waitFor("the refusal", () -> "验证码错误".equals(toast()));
        // state.smsCode gives the code the shop state issued to this phone; the "000000" above is
        // refused by the server.
        type(form, R.id.dialog_mideify_pay, state.smsCode(PHONE, "2"));
        tap(form, R.id.updata_modeify_pay);
        // A correct code opens a dialog that takes the new pay password twice; the form finishes
        // only after that dialog is confirmed.
        waitFor("the new password dialog", () -> dialog().findViewById(R.id.et_password) != null);
        Dialog pay = dialog();
        ((TextView) pay.findViewById(R.id.et_password)).setText("123456");
        ((TextView) pay.findViewById(R.id.et_password_again)).setText("123456");
        pay.findViewById(R.id.tv_confirm).performClick();
        waitFor("the answer", form::isFinishing);
        assertEquals("支付密码设置成功", toast());
        back(screen);
        waitFor("the pay password", () -> text(screen.get(), R.id.tv_pay_password).equals("修改"));
    }

    @Test
    public void theNameRowOpensWithoutTheProfile() {
        HomeActivity home = mine(loginToHome());
        // Outage.fail makes the profile request fail, so the settings screen never gets a
        // nickname.
        Outage.fail("shopUser/shopUserInfo");
        tap(home, R.id.ivSetUp);
        SetUpActivity screen = next(home, SetUpActivity.class);
        settle();                                                    // its profile requests fail
        tap(screen, R.id.rlName);
        // Without a profile, the name form opens with an empty field.
        assertEquals("", text(next(screen, ModifyNameActivity.class), R.id.dialog_mideify_name));
    }

    @Test
    public void downloadOpensTheBrowser() {
        SetUpActivity screen = settings().get();
        tap(screen, R.id.rlUpDate);
        // The download row first asks in a dialog; only its confirm starts the browser intent.
        assertTrue(texts(dialogView()).contains("下载最新版APP?"));
        dialog().findViewById(R.id.tv_confirm).performClick();
        Intent browser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://www.app-download.example/app.apk", browser.getDataString());
    }
}
