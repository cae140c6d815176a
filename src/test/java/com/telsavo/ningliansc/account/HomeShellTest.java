/*
 * Tests the main screen's shell after login: which fragment is visible in fl_content as the bottom
 * bar is tapped, the goods page's cart shortcut and the double back press. It also covers a
 * session the backend no longer knows and logging out from settings. shown names the visible
 * content fragments through the fragment manager, and tab picks a bottom-bar child by position.
 * openGoods waits for a home-grid item and taps it to reach GoodsDetailActivity.
 */
package com.telsavo.ningliansc.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.telsavo.ningliansc.R;
import com.telsavo.ningliansc.ShopTestBase;
import com.telsavo.ningliansc.ui.activity.HomeActivity;
import com.telsavo.ningliansc.ui.activity.LoginActivity;
import com.telsavo.ningliansc.ui.fragment.home.GoodsDetailActivity;
import com.telsavo.ningliansc.ui.fragment.mine.activity.SetUpActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** A7-A10 the main screen's tabs, jump to the cart and leaving; the session's end (the cart badge: CartTest). */
public class HomeShellTest extends ShopTestBase {
    private static final String GOODS = "骨瓷餐具套装";   // seed goods 501 on the home grid, no specs

    /** The simple names of the fragments the main screen shows. */
    private static List<String> shown(HomeActivity home) {
        List<String> out = new ArrayList<>();
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            // Only fragments in the content frame that are not hidden count, so added but hidden
            // ones are left out and each list below holds one name.
            if (f.getId() == R.id.fl_content && !f.isHidden()) {
                out.add(f.getClass().getSimpleName());
            }
        }
        return out;
    }

    private static ViewGroup tab(Activity home, int position) {
        // Positions follow the bar's child order, matching the four labels asserted in
        // tabsSwitchTheirFragments; 1 opens SortFragment and 3 opens MineFragment.
        return (ViewGroup) ((ViewGroup) home.findViewById(R.id.bbl)).getChildAt(position);
    }

    /** Taps the row that holds the text. */
    private static void tapRow(View root, String text) {
        View view = withText(root, text);
        // The text view may not be clickable itself, so the walk climbs to the nearest ancestor
        // with a listener; one must exist, because above the root the parent is not a View and the
        // cast fails.
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    private static GoodsDetailActivity openGoods(HomeActivity home) {
        View content = home.findViewById(R.id.fl_content);
        // The grid is filled from the backend, so the goods name has to appear before the tap.
        waitFor("the home grid", () -> withText(content, GOODS) != null);
        tapRow(content, GOODS);
        GoodsDetailActivity detail = next(home, GoodsDetailActivity.class);
        // The detail page fills its name later; waiting on tvName makes the following taps act on
        // the loaded goods.
        waitFor("the goods", () -> text(detail, R.id.tvName).equals(GOODS));
        return detail;
    }

    @Test
    public void tabsSwitchTheirFragments() {
        HomeActivity home = loginToHome();
        assertEquals(4, ((ViewGroup) home.findViewById(R.id.bbl)).getChildCount());
        assertEquals(Arrays.asList("首页", "分类", "购物车", "我的"), texts(home.findViewById(R.id.bbl)));
        assertEquals(Arrays.asList("HomeFragment"), shown(home));
        tab(home, 1).performClick();
        settle();
        assertEquals(Arrays.asList("SortFragment"), shown(home));
        tab(home, 3).performClick();
        settle();
        assertEquals(Arrays.asList("MineFragment"), shown(home));
        tab(home, 0).performClick();
        settle();
        assertEquals(Arrays.asList("HomeFragment"), shown(home));
    }

    @Test
    public void goToCartShowsTheRunningMainScreensCartTab() {
        HomeActivity home = loginToHome();
        GoodsDetailActivity detail = openGoods(home);
        tap(detail, R.id.llCart);
        // The cart button finishes the detail page and starts HomeActivity with Id 2, the cart's
        // position in the bar; the running home already shows the cart fragment without the test
        // delivering that intent.
        assertTrue(detail.isFinishing());
        Intent started = shadowOf(detail).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(2, started.getIntExtra("Id", 0));
        assertEquals(Arrays.asList("ShopCartFragment"), shown(home));
    }

    @Test
    public void backTwiceWithinTwoSecondsLeaves() throws InterruptedException {
        HomeActivity home = loginToHome();
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // The first press is consumed and only warns.
        assertTrue(home.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertEquals("再按一次退出程序", toast());
        assertFalse(home.isFinishing());
        Thread.sleep(2100); // the app reads the wall clock
        // After more than two seconds the next press counts as a first press again: one more toast
        // and no finish.
        int toasts = ShadowToast.shownToastCount();
        home.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
        assertFalse(home.isFinishing());
        // This press comes within two seconds of the previous one, so the activity finishes.
        assertTrue(home.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertTrue(home.isFinishing());
    }

    @Test
    public void expiredSessionSendsBackToLogin() {
        Intent main = LoginTest.logIn(launch(LoginActivity.class), PHONE, PASSWORD, false);
        // the backend restarts and forgets the session
        server.reset();
        // reset gives a new state object, so the field is read again; registering the user anew
        // keeps the account while the old session stays unknown.
        state = server.state();
        state.register(PHONE, hash(PASSWORD), "");
        HomeActivity home = launch(HomeActivity.class, main);
        // Home asks for the profile on start, and the answer for the unknown session makes it
        // finish and open login.
        waitFor("the profile answer", home::isFinishing);
        assertEquals("登录已失效，请重新登录", toast());
        LoginActivity login = next(home, LoginActivity.class);
        assertEquals("", text(login, R.id.et_password));
    }

    @Test
    public void logOutFromSettingsShowsLogin() {
        HomeActivity home = loginToHome();
        tab(home, 3).performClick();
        settle();
        tap(home, R.id.ivSetUp);
        SetUpActivity setUp = next(home, SetUpActivity.class);
        settle();
        tap(setUp, R.id.exit_app);
        // The confirm dialog is the latest one shown; confirming finishes both settings and the
        // main screen and starts login with an empty phone field.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(texts(dialog.getWindow().getDecorView()).contains("确认退出登录?"));
        dialog.findViewById(R.id.tv_confirm).performClick();
        assertTrue(setUp.isFinishing());
        assertTrue(home.isFinishing());
        LoginActivity login = next(setUp, LoginActivity.class);
        assertEquals("", text(login, R.id.et_phone));
    }
}
