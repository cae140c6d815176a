/*
 * Robolectric tests of the JBY management screen and its pay, give and add-card screens. manage()
 * raises the user to level 1 with 500 points and opens the JBY detail page from the mine tab. It
 * then goes through that page's manage tile and waits for the balance; other tests log in and
 * launch a screen directly. Records and saved cards are seeded on the server, Outage makes chosen
 * endpoints fail or refuse, and state.smsCode reads the code the server issued so a binding can be
 * confirmed. Results are checked through toasts, the lists, the users' points on the server and
 * the pay page fetched from its URL.
 */
package com.telsavo.ningliansc.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.telsavo.ningliansc.R;
import com.telsavo.ningliansc.ui.fragment.mine.activity.JBYDetailedActivity;
import com.telsavo.ningliansc.ui.fragment.mine.jby.JbyManageActivity;
import com.telsavo.ningliansc.ui.fragment.mine.jby.JbyManageAddBankActivity;
import com.telsavo.ningliansc.ui.fragment.mine.jby.JbyManageGiveActivity;
import com.telsavo.ningliansc.ui.fragment.mine.jby.JbyManagePayActivity;
import com.telsavo.ningliansc.ui.fragment.mine.jby.JbyManageRechargeFragment;
import com.telsavo.ningliansc.ui.fragment.mine.jby.JbyManageSendFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;

import standin.shop.Outage;
import standin.shop.Sent;

/** JBY management (level 1 and up): balance, records, giving, recharging with a saved card, binding and removing cards. */
public class JbyManageTest extends WalletBase {

    JbyManageActivity manage() {
        // The level and points are set before the JBY page opens, so its first load shows the
        // manage tile and a balance of 500.
        state.update(PHONE, u -> {
            u.level = 1;
            u.points = 500;
        });
        JBYDetailedActivity jby = JbyTest.jby(mine());
        assertEquals(View.VISIBLE, jby.findViewById(R.id.llJbyManage).getVisibility());
        tap(jby, R.id.llJbyManage);
        JbyManageActivity manage = next(jby, JbyManageActivity.class);
        waitFor("the balance", () -> text(manage, R.id.Points).equals("500"));
        return manage;
    }

    void savedCard(String id, String number) {
        // Each saved card is seeded with the same cardType and active values, which is how the pay
        // screen lists them.
        seed("bankCards", "id", id, "cardNumber", number, "cardType", "1", "active", true);
    }

    @Test
    public void balanceWithRechargeAndGiftRecords() {
        seed("recharges", "createTime", "2024-05-02 10:00:00", "actualPrice", "100.00");
        seed("recharges", "createTime", "2024-05-01 09:00:00", "actualPrice", "10.00");
        seed("gives", "createTime", "2024-05-03 11:00:00", "points", "30");
        seed("gives", "createTime", "2024-05-02 08:00:00", "points", "5");
        JbyManageActivity manage = manage();
        // The recharge page is the first tab; both records show in the seeded order, labelled
        // JBY充值 with the paid amount.
        View recharges = page(manage, JbyManageRechargeFragment.class);
        waitFor("the recharges", () -> rows(recharges, R.id.recycle_view).size() == 2);
        assertEquals("[JBY充值 2024-05-02 10:00:00 100.00, JBY充值 2024-05-01 09:00:00 10.00]", rows(recharges, R.id.recycle_view).toString());
        tab(manage, 1);
        View gifts = page(manage, JbyManageSendFragment.class);
        waitFor("the gifts", () -> rows(gifts, R.id.recycle_view).size() == 2);
        // Gifts show the points with a minus sign, so 30 becomes -30.
        assertEquals("[JBY转赠 2024-05-03 11:00:00 -30, JBY转赠 2024-05-02 08:00:00 -5]", rows(gifts, R.id.recycle_view).toString());
    }

    @Test
    public void giveJbyToAnotherUser() {
        state.register(OTHER, hash("xyz789"), "");
        JbyManageActivity manage = manage();
        tap(manage, R.id.llJbyGive);
        JbyManageGiveActivity give = next(manage, JbyManageGiveActivity.class);
        type(give, R.id.etPhone, OTHER);
        tap(give, R.id.btnSubmit);
        // A phone number without an amount is refused on the screen with 请输入数量.
        assertEquals("请输入数量", toast());
        type(give, R.id.etNumber, "30");
        tap(give, R.id.btnSubmit);
        waitFor("the gift", give::isFinishing);
        assertEquals("赠送成功", toast());
        // The gift moves 30 points: the other user holds 30 and the sender 500 - 30 = 470.
        assertEquals(30, state.user(OTHER).points);
        assertEquals(470, state.user(PHONE).points);
    }

    @Test
    public void rechargeWithASavedCardOpensThePayPage() throws Exception {
        savedCard("7001", "6222020000000001");
        JbyManageActivity manage = manage();
        tap(manage, R.id.llJbyPay);
        JbyManagePayActivity pay = next(manage, JbyManagePayActivity.class);
        waitFor("the saved card", () -> rows(pay, R.id.recycle_view).size() == 1);
        RecyclerView cards = pay.findViewById(R.id.recycle_view);
        // Tapping llClick picks the saved card; later(20) lets the list redraw before its row is
        // read.
        cards.getChildAt(0).findViewById(R.id.llClick).performClick();
        later(20);
        assertTrue(rows(pay, R.id.recycle_view).get(0).startsWith("6222020000000001"));
        withText(pay.findViewById(R.id.recycle_grid), "100元=333JBY").performClick();
        tap(pay, R.id.tv_des);
        // After tv_des the count reads 1. One tap on tv_add makes it 2, so the dialog asks to
        // recharge 2 × 333 = 666 JBY and the pay page charges 2 × 100 = ￥200.00.
        assertEquals("1", text(pay, R.id.tvNum));
        tap(pay, R.id.tv_add);
        tap(pay, R.id.yinlian);
        tap(pay, R.id.btnSubmit);
        Dialog confirm = dialog();
        assertEquals("充值666JBY", textIn(confirm, R.id.tv_title));
        tapIn(confirm, R.id.tv_confirm);
        waitFor("the pay page", pay::isFinishing);
        Intent open = shadowOf(pay).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        // The page is fetched from the URL in the ACTION_VIEW intent. It must name the 银联 quick
        // pay picked with yinlian, the 666 JBY and ￥200.00.
        try (InputStream in = new URL(open.getDataString()).openStream()) {
            String page = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            assertTrue(page, page.contains("收银台（银联快捷支付）</h3><p>充值666JBY</p><p>应付：￥200.00"));
        }
    }

    @Test
    public void rechargeWithoutATappedCardSendsNoCard() {
        JbyManageActivity manage = manage();
        tap(manage, R.id.llJbyPay);
        JbyManagePayActivity pay = next(manage, JbyManagePayActivity.class);
        // No saved card was tapped, so the one request sent carries an empty cardId.
        List<String> cards = Sent.field("shopPoint/orderPayYunFast", "cardId");
        tap(pay, R.id.btnSubmit);
        tapIn(dialog(), R.id.tv_confirm);
        waitFor("the pay page", pay::isFinishing);
        assertEquals(List.of(""), cards);
    }

    @Test
    public void bindACardWithTheSmsCode() {
        JbyManageActivity manage = manage();
        tap(manage, R.id.llJbyPay);
        JbyManagePayActivity pay = next(manage, JbyManagePayActivity.class);
        tap(pay, R.id.llAddBank);
        JbyManageAddBankActivity add = next(pay, JbyManageAddBankActivity.class);
        // On an empty form the holder name is checked first.
        tap(add, R.id.btnSubmit);
        assertEquals("请输入持卡人姓名", toast());
        type(add, R.id.etName, "张三");
        type(add, R.id.etPhone, "13900000003");
        type(add, R.id.etBankId, "6222020000000001");
        type(add, R.id.etCardId, "110101199001011234");
        tap(add, R.id.btnSubmit);
        waitFor("the code dialog", () -> dialog() != null && dialog().findViewById(R.id.et_code) != null);
        // The code is read from the server's record for that phone and the bankCard purpose, as a
        // user would type it from the SMS.
        typeIn(dialog(), R.id.et_code, state.smsCode("13900000003", "bankCard"));
        tapIn(dialog(), R.id.tv_confirm);
        waitFor("the binding", () -> "绑定成功".equals(toast()));

        // A fresh pay screen lists the card the binding added.
        JbyManagePayActivity again = launch(JbyManagePayActivity.class);
        waitFor("the bound card", () -> rows(again, R.id.recycle_view).size() == 1);
        assertTrue(rows(again, R.id.recycle_view).get(0).startsWith("6222020000000001"));
    }

    @Test
    public void removeASavedCardWithItsDeleteArea() {
        savedCard("7001", "6222020000000001");
        savedCard("7002", "6217000000000002");
        loginToHome();
        JbyManagePayActivity pay = launch(JbyManagePayActivity.class);
        waitFor("the saved cards", () -> rows(pay, R.id.recycle_view).size() == 2);
        RecyclerView cards = pay.findViewById(R.id.recycle_view);
        // No confirm dialog is tapped: a tap on rlDelete alone removes the first card and reloads
        // the list.
        cards.getChildAt(0).findViewById(R.id.rlDelete).performClick();
        waitFor("the list reloaded", () -> rows(pay, R.id.recycle_view).size() == 1);
        assertTrue(rows(pay, R.id.recycle_view).get(0).startsWith("6217000000000002"));
    }

    @Test
    public void cardFormRulesAndRefusals() {
        state.register(OTHER, hash("xyz789"), "");
        // The user has only 10 points, so the 50-point gift below is refused by the server.
        state.update(PHONE, u -> u.points = 10);
        loginToHome();
        JbyManageAddBankActivity add = launch(JbyManageAddBankActivity.class);
        // tvBankXy shows the credit card fields in llBankXy, which add card number, expiry and
        // CCV2 checks in that order.
        tap(add, R.id.tvBankXy);
        assertEquals(View.VISIBLE, add.findViewById(R.id.llBankXy).getVisibility());
        type(add, R.id.etName, "张三");
        type(add, R.id.etPhone, "13900000003");
        tap(add, R.id.btnSubmit);
        assertEquals("请输入信用卡号", toast());
        type(add, R.id.etBankId, "6222020000000001");
        type(add, R.id.etCardId, "110101199001011234");
        tap(add, R.id.btnSubmit);
        assertEquals("请输入信用卡上的有效期", toast());
        type(add, R.id.etTerm, "12/28");
        tap(add, R.id.btnSubmit);
        assertEquals("请输入信用卡上的CCV2码", toast());
        type(add, R.id.etCCV2, "123");
        tap(add, R.id.btnSubmit);
        waitFor("the code dialog", () -> dialog() != null && dialog().findViewById(R.id.et_code) != null);
        // A wrong code is refused with 验证码错误.
        typeIn(dialog(), R.id.et_code, "000000");
        tapIn(dialog(), R.id.tv_confirm);
        waitFor("the refusal", () -> "验证码错误".equals(toast()));

        JbyManageGiveActivity give = launch(JbyManageGiveActivity.class);
        // This number fails the screen's phone check; the toast is read at once, without waiting
        // for a request.
        type(give, R.id.etPhone, "23800000002");
        tap(give, R.id.btnSubmit);
        assertEquals("请输入有效的手机号码", toast());
        type(give, R.id.etPhone, OTHER);
        type(give, R.id.etNumber, "50");
        tap(give, R.id.btnSubmit);
        waitFor("the refusal", () -> "JBY余额不足".equals(toast()));
    }

    @Test
    public void recordListsShowTheErrorViewWhenTheyFail() {
        seed("recharges", "createTime", "2024-05-02 10:00:00", "actualPrice", "100.00");
        seed("gives", "createTime", "2024-05-03 11:00:00", "points", "30");
        // Both record endpoints fail before the screen opens, so each page's first load ends in
        // the error view.
        Outage.fail("shopPoint/getRechargeList");
        Outage.fail("shopPoint/givePointsList");
        JbyManageActivity manage = manage();
        View recharges = page(manage, JbyManageRechargeFragment.class);
        errorView(recharges);
        assertEquals("服务器错误（500）", toast());
        tab(manage, 1);
        View gifts = page(manage, JbyManageSendFragment.class);
        errorView(gifts);

        Outage.endAll();
        // Once the outage ends, a tap on each page's error view reloads that page to its one
        // seeded record.
        errorView(gifts).performClick();
        waitFor("the gifts", () -> rows(gifts, R.id.recycle_view).size() == 1);
        tab(manage, 0);
        errorView(recharges).performClick();
        waitFor("the recharges", () -> rows(recharges, R.id.recycle_view).size() == 1);
    }

    @Test
    public void cardBindingFailuresAreShown() {
        loginToHome();
        JbyManageAddBankActivity add = launch(JbyManageAddBankActivity.class);
        type(add, R.id.etName, "张三");
        type(add, R.id.etPhone, "13900000003");
        type(add, R.id.etBankId, "6222020000000001");
        type(add, R.id.etCardId, "110101199001011234");
        // A refusal toasts the server's own message, while a failure toasts the 500 error.
        Outage.refuse("bankCard/add", "银行卡号有误");
        tap(add, R.id.btnSubmit);
        waitFor("the refusal", () -> "银行卡号有误".equals(toast()));
        Outage.endAll();
        Outage.fail("bankCard/add");
        tap(add, R.id.btnSubmit);
        waitFor("the failure", () -> "服务器错误（500）".equals(toast()));

        Outage.endAll();
        // With the outage over, the same filled form gets as far as the code dialog.
        tap(add, R.id.btnSubmit);
        waitFor("the code dialog", () -> dialog() != null && dialog().findViewById(R.id.et_code) != null);
        Outage.fail("bankCard/addValidate");
        // Clearing the toasts keeps the earlier 500 toast from satisfying the wait below, so only
        // a failure of the code check can pass it.
        ShadowToast.reset();
        typeIn(dialog(), R.id.et_code, state.smsCode("13900000003", "bankCard"));
        tapIn(dialog(), R.id.tv_confirm);
        waitFor("the failure", () -> "服务器错误（500）".equals(toast()));
    }
}
