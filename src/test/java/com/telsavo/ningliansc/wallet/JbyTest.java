/*
 * Drives the JBY screens under Robolectric against a shared user state. Each test sets the
 * logged-in user's balances or seeds record rows. It then opens screens by tapping through from
 * the Mine tab or by launching them directly with intent extras. Finally it reads texts, toasts
 * and list rows, and checks the state afterwards. Outage.fail makes a named request path answer
 * with a server error until Outage.endAll, which the failure tests use to show that screens stay
 * open and can retry. The exchange() and transfer() helpers are meant to run in that order.
 */
package com.telsavo.ningliansc.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.telsavo.ningliansc.R;
import com.telsavo.ningliansc.ui.activity.HomeActivity;
import com.telsavo.ningliansc.ui.fragment.mine.activity.JBYDetailedActivity;
import com.telsavo.ningliansc.ui.fragment.mine.activity.JbyWithdrawalActivity;
import com.telsavo.ningliansc.ui.fragment.mine.jby.ExpendJBYFragment;
import com.telsavo.ningliansc.ui.fragment.mine.jby.FrozenJBYFragment;
import com.telsavo.ningliansc.ui.fragment.mine.jby.JbyTransferOutActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.shop.Outage;

/** My JBY: balances and records, exchanging JBY for money, transferring JBY out. */
public class JbyTest extends WalletBase {

    /**
     * Opens a fresh details screen from the home activity each time it is called, so a second call
     * shows balances reloaded after a change; it waits until the points text is non-empty because
     * the balances arrive after the screen opens.
     */
    static JBYDetailedActivity jby(HomeActivity home) {
        tap(home, R.id.llJBY);
        JBYDetailedActivity jby = next(home, JBYDetailedActivity.class);
        waitFor("the balances", () -> !text(jby, R.id.points).isEmpty());
        return jby;
    }

    @Test
    public void balancesAndBothRecordTabs() {
        // Each of the seven balance fields gets a distinct value, so the loop below catches any
        // field bound to the wrong view.
        state.update(PHONE, u -> {
            u.points = 120;
            u.pointsExchange = 40;
            u.frozenPoints = 15;
            u.agentPoints = 5;
            u.agentPointsFreeze = 2;
            u.welfareJby = 3;
            u.freezeWelfareJby = 1;
        });
        // Rows are seeded newest first, and the tabs are expected to list them in that same order,
        // each shown as name, time, sign and amount.
        seed("pointsLog", "typeName", "购物消费", "createTime", "2024-05-02 10:00:00", "typeSign", "-", "points", "20");
        seed("pointsLog", "typeName", "金币兑换", "createTime", "2024-05-01 09:00:00", "typeSign", "+", "points", "5");
        seed("frozenPointsLog", "typeName", "购物赠送(待收货后解冻)", "createTime", "2024-05-03 11:00:00", "typeSign", "+", "changeFrozenPoints", "15");
        seed("frozenPointsLog", "typeName", "退款扣除", "createTime", "2024-05-02 12:00:00", "typeSign", "-", "changeFrozenPoints", "4");
        JBYDetailedActivity jby = jby(mine());
        // ids and shown are parallel arrays: ids[i] must display shown[i], for example
        // R.id.welfareJby must show "3".
        int[] ids = {R.id.points, R.id.pointsExchange, R.id.frozenPoints, R.id.agentPoints, R.id.agentPointsFreeze,
                R.id.welfareJby, R.id.freezeWelfareJby};
        String[] shown = {"120", "40", "15", "5", "2", "3", "1"};
        for (int i = 0; i < ids.length; i++) {
            assertEquals(shown[i], text(jby, ids[i]));
        }
        // With these balances, the manage row stays hidden.
        assertEquals(View.INVISIBLE, jby.findViewById(R.id.llJbyManage).getVisibility());

        View spent = page(jby, ExpendJBYFragment.class);
        waitFor("the records", () -> rows(spent, R.id.recycle_view).size() == 2);
        assertEquals("[购物消费 2024-05-02 10:00:00 -20, 金币兑换 2024-05-01 09:00:00 +5]", rows(spent, R.id.recycle_view).toString());
        // Tab 1 is the frozen-records tab; its page is looked up only after switching, by fragment
        // type.
        tab(jby, 1);
        View frozen = page(jby, FrozenJBYFragment.class);
        waitFor("the frozen records", () -> rows(frozen, R.id.recycle_view).size() == 2);
        assertEquals("[购物赠送(待收货后解冻) 2024-05-03 11:00:00 +15, 退款扣除 2024-05-02 12:00:00 -4]",
                rows(frozen, R.id.recycle_view).toString());
    }

    @Test
    public void exchangeJbyForMoneyAfterConfirming() {
        // Only pointsExchange is set: it is the amount the exchange screen offers, here 100.
        state.update(PHONE, u -> u.pointsExchange = 100);
        HomeActivity home = mine();
        JBYDetailedActivity jby = jby(home);
        tap(jby, R.id.jby_btn_withdrawal);
        JbyWithdrawalActivity exchange = next(jby, JbyWithdrawalActivity.class);
        assertEquals("100", text(exchange, R.id.tv_with_price));
        // 200 is more than the 100 available, so it is refused with a toast and no dialog opens.
        type(exchange, R.id.tv_with_number, "200");
        tap(exchange, R.id.btn_with_dra);
        assertEquals("提现值不可大于可提现值", toast());
        // The all button fills in the whole available amount, 100.
        tap(exchange, R.id.tv_with_all);
        assertEquals("100", text(exchange, R.id.tv_with_number));
        type(exchange, R.id.tv_with_number, "50");
        tap(exchange, R.id.btn_with_dra);
        // A valid amount opens a confirmation dialog; nothing is sent until tv_tx_enter is tapped.
        Dialog confirm = dialog();
        assertEquals("50", textIn(confirm, R.id.tv_tx_price));
        assertEquals("10.50", textIn(confirm, R.id.tv_tx_yuan));
        tapIn(confirm, R.id.tv_tx_enter);
        waitFor("the exchange", exchange::isFinishing);
        assertEquals("JBY提现成功", toast());

        // 100 exchangeable minus the 50 exchanged leaves 50.
        assertEquals("50", text(jby(home), R.id.pointsExchange));
        WalletTest.wallet(home, "10.50"); // 50 × 0.21 yuan in the wallet
    }

    @Test
    public void transferJbyOutToAPhoneNumber() {
        // The recipient must exist in the state, or the transfer is refused (see the next test).
        state.register(OTHER, hash("xyz789"), "");
        state.update(PHONE, u -> u.points = 100);
        HomeActivity home = mine();
        JBYDetailedActivity jby = jby(home);
        tap(jby, R.id.llJbyOut);
        JbyTransferOutActivity out = next(jby, JbyTransferOutActivity.class);
        assertEquals("100", text(out, R.id.Num));
        // A seven-digit number is refused before any transfer, and the screen stays open.
        type(out, R.id.etPhone, "1380000");
        tap(out, R.id.btnSubmit);
        assertEquals("请输入有效的手机号码", toast());
        type(out, R.id.etPhone, OTHER);
        type(out, R.id.etNumber, "30");
        tap(out, R.id.btnSubmit);
        waitFor("the transfer", out::isFinishing);
        assertEquals("转出成功", toast());
        // The recipient is checked in the state directly, since the test never logs in as that
        // user.
        assertEquals(30, state.user(OTHER).points);

        // 100 minus 30 leaves 70, and the transfer is the first row of the spending tab, named
        // after the recipient's phone; split(" ")[0] keeps only that name.
        JBYDetailedActivity again = jby(home);
        assertEquals("70", text(again, R.id.points));
        View spent = page(again, ExpendJBYFragment.class);
        waitFor("the record", () -> !rows(spent, R.id.recycle_view).isEmpty());
        assertEquals("转出至" + OTHER, rows(spent, R.id.recycle_view).get(0).split(" ")[0]);
    }

    @Test
    public void jbyFormsCheckTheirFieldsAndShowRefusals() {
        state.register(OTHER, hash("xyz789"), "");
        state.update(PHONE, u -> u.points = 10);
        loginToHome();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), JbyWithdrawalActivity.class);
        // Launched directly, the screen takes its available amount from the pointsExchangeNumber
        // extra instead of the user's state.
        JbyWithdrawalActivity exchange = launch(JbyWithdrawalActivity.class, intent.putExtra("pointsExchangeNumber", "100"));
        tap(exchange, R.id.btn_with_dra);
        assertEquals("提现JBY值不能为空", toast());
        type(exchange, R.id.tv_with_number, "0");
        tap(exchange, R.id.btn_with_dra);
        assertEquals("提现JBY值不能为0", toast());
        type(exchange, R.id.tv_with_number, "100");
        tap(exchange, R.id.btn_with_dra);
        // Cancelling through tv_tx_exit must close the dialog without sending the exchange.
        tapIn(dialog(), R.id.tv_tx_exit);
        assertFalse(dialog().isShowing());

        intent = new Intent(RuntimeEnvironment.getApplication(), JbyTransferOutActivity.class);
        // The Id extra is the balance the transfer screen shows, here matching the user's 10
        // points.
        JbyTransferOutActivity out = launch(JbyTransferOutActivity.class, intent.putExtra("Id", "10"));
        tap(out, R.id.btnSubmit);
        assertEquals("请输入手机号", toast());
        type(out, R.id.etPhone, OTHER);
        tap(out, R.id.btnSubmit);
        assertEquals("请输入转出数量", toast());
        type(out, R.id.etNumber, "30");
        tap(out, R.id.btnSubmit);
        // The toast is polled, since the refusal may come only after a request completes; 30
        // exceeds the 10 points.
        waitFor("the refusal", () -> "JBY余额不足".equals(toast()));
        // A well-formed number with no account behind it is refused with its own toast.
        type(out, R.id.etPhone, "13900000009");
        type(out, R.id.etNumber, "5");
        tap(out, R.id.btnSubmit);
        waitFor("the refusal", () -> "对方账号不存在".equals(toast()));
        // Neither refusal closes the screen or moves any points.
        assertFalse(out.isFinishing());
        assertEquals(10, state.user(PHONE).points);
    }

    @Test
    public void recordTabsShowTheErrorViewAndLoadMoreAsksTheFailedPageAgain() {
        // Twelve rows make a first page of 10 and a second page of 2.
        for (int i = 1; i <= 12; i++) {
            seed("pointsLog", "typeName", "购物消费" + i, "createTime", "2024-05-01 10:00:00", "typeSign", "-", "points", "1");
        }
        seed("frozenPointsLog", "typeName", "退款扣除", "createTime", "2024-05-02 12:00:00", "typeSign", "-", "changeFrozenPoints", "4");
        // Both list paths fail from the start, so both tabs open on their error view.
        Outage.fail("points/pointsList");
        Outage.fail("points/frozenPointsList");
        JBYDetailedActivity jby = jby(mine());
        View spent = page(jby, ExpendJBYFragment.class);
        errorView(spent);
        assertEquals("服务器错误（500）", toast());
        tab(jby, 1);
        View frozen = page(jby, FrozenJBYFragment.class);
        errorView(frozen);

        Outage.endAll();
        // Tapping the error view after the outage ends asks for the page again.
        errorView(frozen).performClick();
        waitFor("the frozen records", () -> rows(frozen, R.id.recycle_view).size() == 1);
        tab(jby, 0);
        errorView(spent).performClick();
        waitFor("the first page", () -> rows((RecyclerView) spent.findViewById(R.id.recycle_view)) == 10);

        // Only the load-more request fails now. The toast is reset, so the wait below sees the new
        // error toast and not the earlier one.
        Outage.fail("points/pointsList");
        ShadowToast.reset();
        RecyclerView list = spent.findViewById(R.id.recycle_view);
        list.scrollBy(0, 100000);
        waitFor("the failed load-more", () -> "服务器错误（500）".equals(toast()));
        // Lets the clock run on after the failed load-more before the outage ends.
        later(2100);
        Outage.endAll();
        // Scrolling back up first lets scrollToEnd's downward scroll move the list again. Ending
        // on row 12 with 12 rows shows the failed second page came again with no row lost or
        // doubled.
        list.scrollBy(0, -100000);
        assertEquals("购物消费12 2024-05-01 10:00:00 -1", scrollToEnd(spent, 12));
    }

    /** Logged in with 100 JBY to exchange and another user to transfer to: the exchange screen. */
    private JbyWithdrawalActivity exchange() {
        // Also gives the user 100 points and registers OTHER, which transfer() relies on, so
        // transfer() must run after this.
        state.register(OTHER, hash("xyz789"), "");
        state.update(PHONE, u -> {
            u.points = 100;
            u.pointsExchange = 100;
        });
        loginToHome();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), JbyWithdrawalActivity.class);
        return launch(JbyWithdrawalActivity.class, intent.putExtra("pointsExchangeNumber", "100"));
    }

    /** The transfer screen with 100 JBY to transfer, filled in for 30 to the other user. */
    private JbyTransferOutActivity transfer() {
        // The Id extra sets the shown balance to 100; the recipient and the 30 points are typed in
        // just as a user would.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), JbyTransferOutActivity.class);
        JbyTransferOutActivity out = launch(JbyTransferOutActivity.class, intent.putExtra("Id", "100"));
        type(out, R.id.etPhone, OTHER);
        type(out, R.id.etNumber, "30");
        return out;
    }

    @Test
    public void exchangeAndTransferFailuresAreShownAndALonePointIsRefused() {
        JbyWithdrawalActivity exchange = exchange();
        // A lone point counts as no amount and gets the empty-value toast.
        type(exchange, R.id.tv_with_number, ".");
        tap(exchange, R.id.btn_with_dra);
        assertEquals("提现JBY值不能为空", toast());
        type(exchange, R.id.tv_with_number, "10");
        tap(exchange, R.id.btn_with_dra);
        Dialog confirm = dialog();
        // The outage starts only after the dialog opens, so just the confirming request fails.
        Outage.fail("shopUser/pointsExchange");
        tapIn(confirm, R.id.tv_tx_enter);
        waitFor("the failure", () -> "服务器错误（500）".equals(toast()));
        // After the failure, the dialog stays open and the screen stays unfinished, so tapping
        // confirm again retries.
        assertTrue(confirm.isShowing());
        assertFalse(exchange.isFinishing());
        Outage.endAll();
        tapIn(confirm, R.id.tv_tx_enter);
        waitFor("the exchange", exchange::isFinishing);
        // 100 minus 10 is 90, so the failed attempt took nothing.
        assertEquals(90, state.user(PHONE).pointsExchange);

        JbyTransferOutActivity out = transfer();
        Outage.fail("points/jbyOut");
        // Clears the earlier identical error toast, so the wait below cannot be met by the stale
        // one.
        ShadowToast.reset();
        tap(out, R.id.btnSubmit);
        waitFor("the failure", () -> "服务器错误（500）".equals(toast()));
        assertFalse(out.isFinishing());
        Outage.endAll();
        tap(out, R.id.btnSubmit);
        waitFor("the transfer", out::isFinishing);
        assertEquals(30, state.user(OTHER).points);
    }

    @Test
    public void twoQuickTapsSendOneExchangeAndOneTransfer() {
        JbyWithdrawalActivity exchange = exchange();
        type(exchange, R.id.tv_with_number, "10");
        tap(exchange, R.id.btn_with_dra);
        View enter = dialog().findViewById(R.id.tv_tx_enter);
        // The second click comes before the first request finishes.
        enter.performClick();
        enter.performClick();
        waitFor("the exchange", exchange::isFinishing);
        // Lets any second request finish before checking: two exchanges would leave 80, not 90.
        settle();
        assertEquals(90, state.user(PHONE).pointsExchange);

        JbyTransferOutActivity out = transfer();
        View submit = out.findViewById(R.id.btnSubmit);
        // Two transfers would leave 40 and 60, not 70 and 30.
        submit.performClick();
        submit.performClick();
        waitFor("the transfer", out::isFinishing);
        settle();
        assertEquals(30, state.user(OTHER).points);
        assertEquals(70, state.user(PHONE).points);
    }
}
