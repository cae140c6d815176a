/*
 * Drives the wallet screens under Robolectric against a shared user state. Tests set balances or
 * seed log, withdrawal, reward and card rows, then open the wallet from the Mine tab and check
 * balances, the paged record tabs, the reward details list and the withdrawal flow with its
 * pay-password dialog. Outage.fail makes a request path answer with a server error until
 * Outage.endAll, which shows the error views and the retry of a failed page. wallet() is used both
 * to open the screen and to assert the expected available balance.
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
import com.telsavo.ningliansc.ui.fragment.mine.activity.RewardDetailsActivity;
import com.telsavo.ningliansc.ui.fragment.mine.activity.SetUpActivity;
import com.telsavo.ningliansc.ui.fragment.mine.activity.WalletActivity;
import com.telsavo.ningliansc.ui.fragment.mine.activity.WithdrawalActivity;
import com.telsavo.ningliansc.ui.fragment.mine.wallet.FrozenFragment;
import com.telsavo.ningliansc.ui.fragment.mine.wallet.WalletFragment;
import com.telsavo.ningliansc.ui.fragment.mine.wallet.WithdrawalFragment;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;

import standin.shop.Outage;

/** The wallet: balances, its three record tabs, reward details and withdrawing cash. */
public class WalletTest extends WalletBase {

    /**
     * Waits until the available balance equals useMoney, so a wrong amount makes the wait fail
     * instead of a later assertion.
     */
    static WalletActivity wallet(HomeActivity home, String useMoney) {
        tap(home, R.id.llWallet);
        WalletActivity wallet = next(home, WalletActivity.class);
        waitFor("the balance", () -> text(wallet, R.id.useMoney1).equals(useMoney));
        settle(); // the saved cards
        return wallet;
    }

    /**
     * Seeds one saved bank card; without it, the withdrawal button only toasts that a card must be
     * bound first.
     */
    void card() {
        seed("walletCards", "id", "9001", "name", "张三", "cardBank", "工商银行", "cardno", "6222020000000001", "cardType", "1");
    }

    @Test
    public void walletShowsBalancesAndPagedRecordTabs() {
        state.update(PHONE, u -> {
            u.useMoney = new BigDecimal("88.50");
            u.frozenMoney = new BigDecimal("12.00");
        });
        // 21 rows give a first page of 20 and a second page of 1. Row i carries a running balance
        // of i.00, so the last row reads 21.00.
        for (int i = 1; i <= 21; i++) {
            seed("walletLog", "typeName", "推荐奖励" + i, "createTime", "2024-05-01 10:00:00",
                    "changeUseMoney", "+1.00", "useMoney", i + ".00");
        }
        seed("walletLog", "typeName", "提现申请", "createTime", "2024-05-06 10:00:00", "changeFrozenMoney", "+12.00", "frozenMoney", "12.00");
        seed("cashApplies", "money", "12.00", "createTime", "2024-05-10 09:30:00");
        seed("cashApplies", "money", "5.00", "createTime", "2024-04-01 08:00:00");
        WalletActivity wallet = wallet(mine(), "88.50");
        assertEquals("88.50", text(wallet, R.id.useMoney2));
        assertEquals("12.00", text(wallet, R.id.frozenMoney));

        View flow = page(wallet, WalletFragment.class);
        // The first row is the first one seeded, so rows keep their seeded order.
        assertEquals("推荐奖励1 2024-05-01 10:00:00 +1.00 1.00", rows(flow, R.id.recycle_view).get(0));
        assertEquals("推荐奖励21 2024-05-01 10:00:00 +1.00 21.00", scrollToEnd(flow, 21));

        tab(wallet, 1);
        View frozen = page(wallet, FrozenFragment.class);
        waitFor("the frozen flow", () -> !rows(frozen, R.id.recycle_view).isEmpty());
        assertEquals("[提现申请 2024-05-06 10:00:00 +12.00 12.00]", rows(frozen, R.id.recycle_view).toString());
        // Tab 2 lists withdrawal applications, each labelled with the same fixed name, then its
        // time and amount.
        tab(wallet, 2);
        View cash = page(wallet, WithdrawalFragment.class);
        waitFor("the withdrawals", () -> rows(cash, R.id.recycle_view).size() == 2);
        assertEquals("[提现 2024-05-10 09:30:00 12.00, 提现 2024-04-01 08:00:00 5.00]", rows(cash, R.id.recycle_view).toString());
    }

    @Test
    public void rewardDetailsListPageByPage() {
        // Row i is dated day 10+i, so i=1 gives 2024-05-11 and i=11 gives 2024-05-21, with amounts
        // +1.00 to +11.00.
        for (int i = 1; i <= 11; i++) {
            seed("sediments", "type", "推荐奖励", "time", "2024-05-" + (10 + i) + " 08:00:00", "money", "+" + i + ".00");
        }
        WalletActivity wallet = wallet(mine(), "0.00");
        withText(wallet.findViewById(R.id.tb_home_title), "奖励明细").performClick();
        RewardDetailsActivity rewards = next(wallet, RewardDetailsActivity.class);
        waitFor("the rewards", () -> !rows(rewards, R.id.recycle_view).isEmpty());
        assertEquals("类型：推荐奖励 发放时间：2024-05-11 08:00:00 +1.00", rows(rewards, R.id.recycle_view).get(0));
        // The rewards list lives in the activity's own layout, so the decor view is passed as the
        // root to search.
        assertEquals("类型：推荐奖励 发放时间：2024-05-21 08:00:00 +11.00",
                scrollToEnd(rewards.getWindow().getDecorView(), 11));
    }

    @Test
    public void rewardDetailsOfferARetryAndAFailedPageComesAgain() {
        for (int i = 1; i <= 11; i++) {
            seed("sediments", "type", "推荐奖励", "time", "2024-05-" + (10 + i) + " 08:00:00", "money", "+" + i + ".00");
        }
        WalletActivity wallet = wallet(mine(), "0.00");
        // The outage starts before the details screen opens, so its very first page request fails.
        Outage.fail("wallet/sedimentList");
        withText(wallet.findViewById(R.id.tb_home_title), "奖励明细").performClick();
        RewardDetailsActivity rewards = next(wallet, RewardDetailsActivity.class);
        retriesAndPagesOn(rewards, rewards.findViewById(R.id.recycle_view), "wallet/sedimentList");
    }

    @Test
    public void withdrawCashWithThePayPasswordThenItIsListed() {
        state.update(PHONE, u -> {
            u.useMoney = new BigDecimal("100.00");
            u.payPassword = hash("123456");
        });
        card();
        HomeActivity home = mine();
        WalletActivity wallet = wallet(home, "100.00");
        tap(wallet, R.id.Withdrawal);
        WithdrawalActivity withdraw = next(wallet, WithdrawalActivity.class);
        assertEquals("100.00", text(withdraw, R.id.tvMoney));
        // 150 is more than the 100.00 available and is refused before any dialog opens.
        type(withdraw, R.id.numMoney, "150");
        tap(withdraw, R.id.btnSummit);
        assertEquals("余额不足", toast());
        type(withdraw, R.id.numMoney, "30");
        // The fee updates as the amount is typed: 30 gives 1.80, which is 6 percent.
        assertEquals("手续费￥：1.80", text(withdraw, R.id.tvTax));
        tap(withdraw, R.id.btnSummit);
        Dialog pay = dialog();
        assertEquals("￥30", textIn(pay, R.id.tv_money));
        typeIn(pay, R.id.et_password, "123456");
        // The typed password is checked against the hash stored in the state; a wrong one is shown
        // in the next test.
        tapIn(pay, R.id.tv_confirm);
        waitFor("the application", withdraw::isFinishing);
        assertEquals("提现申请已提交，请等待审核", toast());

        // 100.00 minus the 30 withdrawn leaves 70.00 available, and the 30.00 moves to frozen.
        WalletActivity again = wallet(home, "70.00");
        assertEquals("30.00", text(again, R.id.frozenMoney));
        tab(again, 2);
        View cash = page(again, WithdrawalFragment.class);
        waitFor("the application listed", () -> !rows(cash, R.id.recycle_view).isEmpty());
        assertTrue(rows(cash, R.id.recycle_view).get(0).endsWith(" 30.00"));
    }

    @Test
    public void withdrawalNeedsACardAPayPasswordAndTheRightOne() {
        HomeActivity home = mine();
        // With no card saved, tapping withdraw only shows a toast.
        tap(wallet(home, "0.00"), R.id.Withdrawal);
        assertEquals("请先绑定银行卡", toast());

        card();
        WalletActivity wallet = wallet(home, "0.00");
        tap(wallet, R.id.Withdrawal);
        // With a card but no pay password set yet, the dialog's confirm leads to the settings
        // screen.
        tapIn(dialog(), R.id.tv_confirm);
        next(wallet, SetUpActivity.class);

        state.update(PHONE, u -> {
            u.useMoney = new BigDecimal("100.00");
            u.payPassword = hash("123456");
        });
        // Launched directly, the screen takes its available amount from the Id extra.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WithdrawalActivity.class).putExtra("Id", "100.00");
        WithdrawalActivity withdraw = launch(WithdrawalActivity.class, intent);
        type(withdraw, R.id.numMoney, "");
        tap(withdraw, R.id.btnSummit);
        assertEquals("请输入金额", toast());
        type(withdraw, R.id.numMoney, "30");
        tap(withdraw, R.id.btnSummit);
        Dialog pay = dialog();
        typeIn(pay, R.id.et_password, "654321");
        tapIn(pay, R.id.tv_confirm);
        // A wrong pay password is refused after a request, so the toast is polled and the screen
        // stays open.
        waitFor("the refusal", () -> "支付密码错误".equals(toast()));
        assertFalse(withdraw.isFinishing());
    }

    @Test
    public void recordTabsShowTheErrorViewAndLoadMoreAsksTheFailedPageAgain() {
        for (int i = 1; i <= 21; i++) {
            seed("walletLog", "typeName", "推荐奖励" + i, "createTime", "2024-05-01 10:00:00",
                    "changeUseMoney", "+1.00", "useMoney", i + ".00");
        }
        seed("cashApplies", "money", "12.00", "createTime", "2024-05-10 09:30:00");
        // All three list paths fail, so each tab opens on its error view.
        Outage.fail("walletLog/useMoneyFlow");
        Outage.fail("walletLog/frozenMoneyFlow");
        Outage.fail("cashApply/cashApplyList");
        WalletActivity wallet = wallet(mine(), "0.00");
        View flow = page(wallet, WalletFragment.class);
        errorView(flow);
        assertEquals("服务器错误（500）", toast());
        tab(wallet, 1);
        View frozen = page(wallet, FrozenFragment.class);
        errorView(frozen);
        tab(wallet, 2);
        View cash = page(wallet, WithdrawalFragment.class);
        errorView(cash);

        Outage.endAll();
        errorView(cash).performClick();
        waitFor("the withdrawals", () -> rows(cash, R.id.recycle_view).size() == 1);
        tab(wallet, 0); // its page was let go two tabs away: made again, it loads again
        View again = page(wallet, WalletFragment.class);
        waitFor("the first page", () -> rows((RecyclerView) again.findViewById(R.id.recycle_view)) == 20);

        // Only the second page fails here; the toast is reset so the wait sees the new error
        // toast.
        Outage.fail("walletLog/useMoneyFlow");
        ShadowToast.reset();
        RecyclerView list = again.findViewById(R.id.recycle_view);
        list.scrollBy(0, 100000);
        waitFor("the failed load-more", () -> "服务器错误（500）".equals(toast()));
        later(2100);
        Outage.endAll();
        // Scrolling back up lets scrollToEnd's scroll move the list again. Reaching 21 rows ending
        // in row 21 shows the failed page was asked for again.
        list.scrollBy(0, -100000);
        assertEquals("推荐奖励21 2024-05-01 10:00:00 +1.00 21.00", scrollToEnd(again, 21));
    }
}
