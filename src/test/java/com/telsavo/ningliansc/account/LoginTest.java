/*
 * Tests LoginActivity against ShopServer: the form's checks in their order, a login handing over
 * to HomeActivity, the remembered password on the next start, and the agreement and privacy pages.
 * logIn is shared with other tests. It returns the started intent rather than launching it, so
 * each caller chooses when and whether the main screen starts.
 */
package com.telsavo.ningliansc.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.RadioButton;

import com.telsavo.ningliansc.R;
import com.telsavo.ningliansc.ShopTestBase;
import com.telsavo.ningliansc.ui.activity.HomeActivity;
import com.telsavo.ningliansc.ui.activity.LoginActivity;
import com.telsavo.ningliansc.ui.fragment.mine.activity.UserXieYiActivity;
import com.telsavo.ningliansc.ui.fragment.mine.activity.UserYinSiActivity;

import org.junit.Test;

/** A1-A3: the launcher's login screen. */
public class LoginTest extends ShopTestBase {

    /** Fills the form, ticks the agreement (and "remember" when asked), logs in: the main screen's intent. */
    static Intent logIn(LoginActivity login, String phone, String password, boolean remember) {
        type(login, R.id.et_phone, phone);
        type(login, R.id.et_password, password);
        // rb_agree is the remember box and is tapped only when its state differs from the wanted
        // one, so the helper works whichever way the last login left it.
        if (remember != ((RadioButton) login.findViewById(R.id.rb_agree)).isChecked()) {
            tap(login, R.id.rb_agree);
        }
        // The agreement box is tapped every time; each launch shown here starts it unchecked, so
        // one tap ticks it.
        tap(login, R.id.rb_agree1);
        tap(login, R.id.btn_login);
        // peek leaves the intent queued, and getNextStartedActivity below takes it.
        waitFor("the main screen", () -> shadowOf(login).peekNextStartedActivity() != null);
        assertEquals("登录成功", toast());
        assertTrue(login.isFinishing());
        Intent home = shadowOf(login).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        return home;
    }

    @Test
    public void logInOpensTheMainScreen() {
        LoginActivity login = launch(LoginActivity.class);
        // Launching HomeActivity with the intent logIn returned shows the seeded home grid.
        HomeActivity home = launch(HomeActivity.class, logIn(login, PHONE, PASSWORD, false));
        waitFor("the home grid", () -> withText(home.findViewById(R.id.fl_content), "骨瓷餐具套装") != null);
    }

    @Test
    public void logInChecksPhoneAgreementAndPassword() {
        LoginActivity login = launch(LoginActivity.class);
        type(login, R.id.et_password, PASSWORD);
        // With no phone, the phone check fires before the agreement and password are looked at.
        tap(login, R.id.btn_login);
        assertEquals("请输入有效的手机号码", toast());

        type(login, R.id.et_phone, PHONE);
        tap(login, R.id.btn_login);
        assertEquals("请同意用户协议隐私政策", toast());

        // The local checks now pass, so the wrong password goes to the backend and the refusal
        // arrives later, hence the wait.
        tap(login, R.id.rb_agree1);
        type(login, R.id.et_password, "wrong1");
        tap(login, R.id.btn_login);
        waitFor("the answer", () -> "账号或密码错误".equals(toast()));
        // A refused login starts nothing and keeps the screen open.
        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse(login.isFinishing());
    }

    @Test
    public void rememberedPasswordFillsTheNextStart() {
        logIn(launch(LoginActivity.class), PHONE, PASSWORD, true);

        LoginActivity again = launch(LoginActivity.class);
        assertEquals(PHONE, text(again, R.id.et_phone));
        assertEquals(PASSWORD, text(again, R.id.et_password));
        // Remember stays ticked across starts, while the agreement must be ticked again each time.
        assertTrue(((RadioButton) again.findViewById(R.id.rb_agree)).isChecked());
        assertFalse(((RadioButton) again.findViewById(R.id.rb_agree1)).isChecked());

        // logging in with "remember" off forgets the password for the start after
        logIn(again, PHONE, PASSWORD, false);
        LoginActivity third = launch(LoginActivity.class);
        assertEquals("", text(third, R.id.et_phone));
        assertEquals("", text(third, R.id.et_password));
        assertFalse(((RadioButton) third.findViewById(R.id.rb_agree)).isChecked());
    }

    @Test
    public void agreementAndPrivacyOpenFromLogin() {
        LoginActivity login = launch(LoginActivity.class);
        tap(login, R.id.tvAgreement);
        Activity agreement = next(login, UserXieYiActivity.class);
        // Both pages open from the same login screen, which stays underneath between the two taps.
        assertTrue(texts(agreement.getWindow().getDecorView()).contains("用户服务协议"));
        assertTrue(text(agreement, R.id.ys_tv).startsWith("欢迎使用本商城"));

        tap(login, R.id.tvPrivacy);
        Activity privacy = next(login, UserYinSiActivity.class);
        assertTrue(texts(privacy.getWindow().getDecorView()).contains("隐私政策"));
    }
}
