/*
 * Exercises the pay screen that submit() opens after a buy-now checkout. For money payments, 确认支付
 * is tapped, the ACTION_VIEW intent the screen starts is taken, and its URL is fetched with OkHttp
 * to read the billing page. JBY orders go through a pay-password dialog instead. The user's points
 * and stored password are set first through state.update, and the result is checked on the orders
 * screen that follows and in the user's remaining points.
 */
package com.telsavo.ningliansc.cart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.telsavo.ningliansc.R;
import com.telsavo.ningliansc.ui.activity.HomeActivity;
import com.telsavo.ningliansc.ui.fragment.mine.activity.OrderActivity;
import com.telsavo.ningliansc.ui.fragment.mine.activity.SetUpActivity;
import com.telsavo.ningliansc.ui.fragment.shop.OrderSettlePayActivity;
import com.telsavo.ningliansc.ui.fragment.shop.OrderSettlementActivityDet;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import standin.shop.Outage;

/** The pay screen: billing pages for WeChat, Alipay and UnionPay; JBY with the pay password. */
public class PayTest extends CartTestBase {

    /** The pay screen for goods bought now, as checkout opens it. */
    private OrderSettlePayActivity payFor(String goodsId, String specId, String specName) {
        // A buy-now checkout needs an address, so one is saved before checkout is launched and
        // submitted.
        HomeActivity home = home();
        address("张三", "13900000000");
        OrderSettlementActivityDet checkout = launch(OrderSettlementActivityDet.class, buyNow(home, goodsId, specId, specName));
        settleRows(checkout);
        return submit(checkout);
    }

    /** 确认支付; the pay page the app opened, as a browser shows it. */
    private static String paidOn(OrderSettlePayActivity pay) throws IOException {
        tap(pay, R.id.sure);
        waitFor("the pay page", () -> shadowOf(pay).peekNextStartedActivity() != null);
        Intent page = shadowOf(pay).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertTrue(pay.isFinishing());
        // The page is fetched as a browser would load it, so the test checks the billing page's
        // content and not only its URL.
        return new OkHttpClient().newCall(new Request.Builder().url(page.getDataString()).build()).execute().body().string();
    }

    @Test
    public void wechatAndAlipayOpenTheBillingPage() throws IOException {
        OrderSettlePayActivity pay = payFor("702", "", "");
        Intent intent = pay.getIntent();
        assertEquals("30.00", text(pay, R.id.pay_order_totle));
        assertTrue(((RadioButton) pay.findViewById(R.id.weChat)).isChecked());
        assertTrue(paidOn(pay).contains("收银台（微信支付）"));

        // The first pay screen finished after paying, so the same intent relaunches it to try
        // Alipay on the same order.
        pay = launch(OrderSettlePayActivity.class, intent);
        tap(pay, R.id.alipay);
        String page = paidOn(pay);
        assertTrue(page.contains("收银台（支付宝）") && page.contains("应付：￥30.00"));
    }

    @Test
    public void unionPayOpensTheBillingPage() throws IOException {
        OrderSettlePayActivity pay = payFor("201", "2012", "250g");
        tap(pay, R.id.yinlian);
        String page = paidOn(pay);
        // Of goods 201, 250g costs 298.00; the latest dialog must no longer be showing once the
        // page opens.
        assertTrue(page.contains("收银台（银联快捷支付）") && page.contains("应付：￥298.00"));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void anOrderNoLongerUnpaidIsRefused() {
        OrderSettlePayActivity pay = payFor("702", "", "");
        // The order's status is set to 5 through the app's own request before paying, so the pay
        // request is refused and the screen stays open.
        call(cb -> module.updateOrder(order(pay).id, "5", cb));
        tap(pay, R.id.sure);
        waitFor("the answer", () -> "订单状态已变更，请刷新".equals(toast()));
        assertNull(shadowOf(pay).getNextStartedActivity());
        assertFalse(pay.isFinishing());
    }

    private static void payPassword(String password) {
        // The dialog's root is reached from its password field, then the password is typed and
        // confirmed.
        View dialog = ShadowDialog.getLatestDialog().findViewById(R.id.et_password).getRootView();
        ((TextView) dialog.findViewById(R.id.et_password)).setText(password);
        dialog.findViewById(R.id.tv_confirm).performClick();
    }

    @Test
    public void jbyOrderIsPaidWithThePayPassword() {
        // The user has 500 points and the hashed pay password 123456; goods 501 costs 300 JBY, so
        // paying leaves 500 − 300 = 200.
        state.update(PHONE, u -> {
            u.points = 500;
            u.payPassword = hash("123456");
        });
        OrderSettlePayActivity pay = payFor("501", "", "");
        assertEquals("消耗JBY:", text(pay, R.id.tvPayType));
        assertEquals("300", text(pay, R.id.pay_order_totle));
        assertEquals(List.of("JBY支付"), texts(pay.findViewById(R.id.payWay_choose)));

        tap(pay, R.id.sure);
        // A wrong password toasts 支付密码错误 and leaves the order unpaid, so 确认支付 is tapped again.
        payPassword("111111");
        waitFor("the answer", () -> "支付密码错误".equals(toast()));
        tap(pay, R.id.sure);
        payPassword("123456");
        waitFor("the answer", () -> "支付成功".equals(toast()));
        // The clock is moved on 3000 ms before checking that the screen finished and opened the
        // orders screen on its 待发货 tab.
        later(3000);
        assertTrue(pay.isFinishing());
        OrderActivity orders = next(pay, OrderActivity.class);
        TabLayout tabs = orders.findViewById(R.id.xTablayout);
        assertEquals("待发货", tabs.getTabAt(tabs.getSelectedTabPosition()).getText());
        waitFor("the paid order", () -> withText(orders.getWindow().getDecorView(), "骨瓷餐具套装") != null);
        assertEquals(200, state.user(PHONE).points);
    }

    @Test
    public void withoutPayPasswordTheDialogLeadsToSettings() {
        // No pay password is stored, so 确认支付 opens a dialog asking to set one, and confirming it
        // opens SetUpActivity.
        state.update(PHONE, u -> u.points = 500);
        OrderSettlePayActivity pay = payFor("502", "5022", "50ml");
        assertEquals("220", text(pay, R.id.pay_order_totle));
        tap(pay, R.id.sure);
        View dialog = ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).getRootView();
        assertTrue(texts(dialog).contains("您还未设置支付密码，是否前往设置？"));
        dialog.findViewById(R.id.tv_confirm).performClick();
        next(pay, SetUpActivity.class);
    }

    @Test
    public void jbyPayWhileTheUserInfoFailedAsksThePayPassword() {
        state.update(PHONE, u -> {
            u.points = 500;
            u.payPassword = hash("123456");
        });
        HomeActivity home = home();
        address("张三", "13900000000");
        OrderSettlementActivityDet checkout = launch(OrderSettlementActivityDet.class, buyNow(home, "501", "", ""));
        settleRows(checkout);
        // The user-info request is set to fail only after checkout has loaded, so the pay screen
        // opens without it; paying still asks for the password and succeeds.
        Outage.fail("shopUser/shopUserInfo");
        OrderSettlePayActivity pay = submit(checkout);
        tap(pay, R.id.sure);
        payPassword("123456");
        waitFor("the answer", () -> "支付成功".equals(toast()));
        assertEquals(200, state.user(PHONE).points);
    }
}
