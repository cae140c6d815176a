/*
 * Robolectric tests of the order list screen. Each test logs in, builds orders in a chosen state
 * through the OrderTestBase helpers, then opens OrderActivity from a tile on the mine tab and
 * checks what its tabs show. Orders are made before the screen opens, so its first load already
 * holds them. Rows come newest first, so row indexes count back from the last order made. Server
 * trouble is set with Outage before the load it should hit and lifted with endAll. ReviewTest also
 * uses the static helpers tab, status, tapIn, error and more.
 */
package com.telsavo.ningliansc.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.telsavo.ningliansc.R;
import com.telsavo.ningliansc.ui.activity.HomeActivity;
import com.telsavo.ningliansc.ui.fragment.mine.activity.OrderActivity;
import com.telsavo.ningliansc.ui.fragment.mine.order.OrderDetailsActivity;
import com.telsavo.ningliansc.ui.fragment.shop.OrderSettlePayActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;
import java.util.List;

import standin.shop.Outage;

/** My orders (jobs 15-20 on the list): the six status tabs, paging, and the row buttons. */
public class OrderListTest extends OrderTestBase {

    /** Taps tab i of the order screen; the list of its page. */
    static RecyclerView tab(OrderActivity screen, int i) {
        TabLayout tabs = screen.findViewById(R.id.xTablayout);
        // The click selects the tab's page, so the pager builds that page's fragment before the
        // lookup below.
        tabs.getTabAt(i).view.performClick();
        // FragmentPagerAdapter tags its pages "android:switcher:" plus the pager id and the index,
        // so page 2 of pager P is found as "android:switcher:P:2".
        Fragment page = screen.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.vp_home_pager + ":" + i);
        // Each page has its own RecyclerView; callers usually pass it to rows() to wait for a row
        // count.
        return page.getView().findViewById(R.id.recycle_view);
    }

    /**
     * Reads the tvType label of row i, for example "待付款" for an unpaid order.
     */
    static String status(RecyclerView list, int i) {
        return ((android.widget.TextView) row(list, i).findViewById(R.id.tvType)).getText().toString();
    }

    /**
     * settle() lets the click's request, dialog or started activity run first, so confirm() or
     * next() can follow directly.
     */
    static void tapIn(RecyclerView list, int i, int id) {
        row(list, i).findViewById(id).performClick();
        settle();
    }

    /** The error view over a list ("加载失败，点击重试", a tap retries), or null while not shown. */
    static View error(RecyclerView list) {
        // The retry text is searched for under the list's parent. Its parent is returned because
        // the tests click that whole container, not the text, to load again.
        View text = withText((View) list.getParent(), "加载失败，点击重试");
        return text == null ? null : (View) text.getParent();
    }

    /** Scrolls the list back up and down to its end, as a user asks for more once again. */
    static void more(RecyclerView list) {
        // Scrolling to the top first makes the second scroll reach the end anew. A list already at
        // its end would not move, so it would not ask for the next page again.
        list.scrollBy(0, -100000);
        list.scrollBy(0, 100000);
    }

    @Test
    public void tabsListOrdersByStatusWithTheirButtons() {
        HomeActivity home = loginToHome();
        // Made in this order, the five orders list newest first: cancelled 701, done 102, shipped
        // 702, paid 301, unpaid 102, matching the labels below.
        order("102", null);
        paid("301");
        shipped("702");
        done("102");
        cancelled("701");
        OrderActivity screen = fromMine(home, R.id.rlAllOrder, OrderActivity.class);
        RecyclerView all = rows(tab(screen, 0), 5);
        String[] labels = {"已取消", "已完成", "待收货", "待发货", "待付款"};
        // These are the expected buttons per row, in label order; the paid (待发货) row has none.
        List<List<String>> buttons = Arrays.asList(Arrays.asList("删除订单"), Arrays.asList("删除订单"),
                Arrays.asList("确认收货"), Arrays.asList(), Arrays.asList("取消订单", "去支付"));
        for (int i = 0; i < 5; i++) {
            assertEquals(labels[i], status(all, i));
            List<String> texts = texts(row(all, i));
            // The buttons are the texts after "评价". If a row had no "评价", indexOf gives -1, and
            // the whole text list would be compared.
            assertEquals(buttons.get(i), texts.subList(texts.indexOf("评价") + 1, texts.size()));
        }
        // Row 4 is the unpaid goods 102 from store 1. Shop name, status, goods name, price and
        // count come first.
        assertEquals(Arrays.asList("优选旗舰店", "待付款", "手工黄油曲奇", "￥29.90", "×1"), texts(row(all, 4)).subList(0, 5));
        // 37.90 is the 29.90 goods price plus 8.00; both are only checked to be somewhere in the
        // row.
        assertTrue(texts(row(all, 4)).containsAll(Arrays.asList("8.00", "37.90")));
        String[] tabs = {"待付款", "待发货", "待收货", "已完成", "已取消"};
        // Tabs 1 to 5 filter by status, so each shows just its one matching order.
        for (int i = 1; i <= 5; i++) {
            assertEquals(tabs[i - 1], status(rows(tab(screen, i), 1), 0));
        }
    }

    @Test
    public void pagesLoadMoreAtTheEndAndPullRefreshesPageOne() {
        HomeActivity home = loginToHome();
        // Twelve unpaid orders alternate between stores 1 and 3, which is more than the ten rows
        // of one page.
        for (int i = 0; i < 12; i++) {
            order(i % 2 == 0 ? "102" : "701", null);
        }
        OrderActivity screen = fromMine(home, R.id.llOrder_1, OrderActivity.class);
        RecyclerView list = rows(tab(screen, 1), 10);
        // Reaching the end asks for page two, which adds the last two orders.
        list.scrollBy(0, 100000);
        rows(list, 12);
        // A thirteenth order, from store 2, is made after the load, so only a refresh can show it.
        order("301", null);
        drag(list, 100000);                        // back up to the top and on: pulled down
        // The refresh drops back to page one (ten rows), topped by the new store 2 order with that
        // store's shop name.
        rows(list, 10);
        assertEquals("鲜果小铺", texts(row(list, 0)).get(0));
    }

    @Test
    public void cardAndGoodsRowOpenTheOrderDetail() {
        HomeActivity home = loginToHome();
        // Rows list newest first, so row 1 is the older order and row 0 the newer.
        String older = order("102", null);
        String newer = order("301", null);
        OrderActivity screen = fromMine(home, R.id.rlAllOrder, OrderActivity.class);
        RecyclerView all = rows(tab(screen, 0), 2);
        row(all, 1).performClick();
        // Tapping the card opens the details with the order id in the "Id" extra.
        assertEquals(older, next(screen, OrderDetailsActivity.class).getIntent().getStringExtra("Id"));
        // A tap on a goods row inside the nested goods list opens the details as well.
        RecyclerView goods = row(all, 0).findViewById(R.id.recycle_view_c);
        goods.getChildAt(0).performClick();
        assertEquals(newer, next(screen, OrderDetailsActivity.class).getIntent().getStringExtra("Id"));
    }

    @Test
    public void payLaterOpensThePayScreenForThatOrder() {
        HomeActivity home = loginToHome();
        String money = order("102", null);
        // The 501 order is newer, so it is row 0 on the unpaid tab and the 102 order is row 1.
        String jby = order("501", null);
        OrderActivity screen = fromMine(home, R.id.llOrder_1, OrderActivity.class);
        RecyclerView list = rows(tab(screen, 1), 2);
        tapIn(list, 1, R.id.tvPay);
        OrderSettlePayActivity pay = next(screen, OrderSettlePayActivity.class);
        // The order id travels in the "orderType" extra, and the pay screen shows the 37.90 total.
        assertEquals(money, pay.getIntent().getStringExtra("orderType"));
        assertEquals("37.90", text(pay, R.id.pay_order_totle));
        tapIn(list, 0, R.id.tvPay);
        Intent jbyPay = next(screen, OrderSettlePayActivity.class).getIntent();
        assertEquals(Arrays.asList(jby, "300", "5"), Arrays.asList(jbyPay.getStringExtra("orderType"),
                jbyPay.getStringExtra("orderPrice"), jbyPay.getStringExtra("type")));
    }

    @Test
    public void cancelMarksTheUnpaidOrderCancelledAndAPaidOneIsRefused() {
        HomeActivity home = loginToHome();
        String first = order("102", null);
        order("701", null);
        OrderActivity screen = fromMine(home, R.id.rlAllOrder, OrderActivity.class);
        RecyclerView all = rows(tab(screen, 0), 2);
        // Row 0 is the newer 701 order. The cancel is sent only after the confirm dialog.
        tapIn(all, 0, R.id.tvCancel);
        confirm();
        waitFor("the cancel", () -> "取消成功".equals(toast()));
        // rows(all, 2) waits for the reload after the cancel; both rows stay, but row 0 now reads
        // cancelled.
        waitFor("the reload", () -> "已取消".equals(status(rows(all, 2), 0)));
        paidByBilling(first);                      // paid meanwhile; the row still offers cancel
        // Row 1 is the first order. It is now paid on the server while the list still shows it
        // unpaid, so the server refuses and its message is toasted.
        tapIn(all, 1, R.id.tvCancel);
        confirm();
        waitFor("the refusal", () -> "订单已支付，不能取消".equals(toast()));
    }

    @Test
    public void confirmReceiptOnTheShippedAndAllTabsCompletesTheOrder() {
        HomeActivity home = loginToHome();
        // a is older, so on the shipped tab (tab 3) it is row 1 and b is row 0.
        String a = shipped("702");
        String b = shipped("102");
        OrderActivity screen = fromMine(home, R.id.llOrder_3, OrderActivity.class);
        RecyclerView shippedTab = rows(tab(screen, 3), 2);
        tapIn(shippedTab, 1, R.id.tvConfirm);
        confirm();
        waitFor("the receipt", () -> "确认收货成功".equals(toast()));
        // After the receipt the shipped tab keeps only b.
        rows(shippedTab, 1);
        RecyclerView all = rows(tab(screen, 0), 2);
        // On the all tab row 0 is b; once it is confirmed, both orders read 已完成.
        tapIn(all, 0, R.id.tvConfirm);
        confirm();
        waitFor("the reload", () -> "已完成".equals(status(all, 0)) && "已完成".equals(status(all, 1)));
        // The server's own records agree: both orders hold status "6".
        assertEquals(Arrays.asList("6", "6"), Arrays.asList(state.order(a).orderStatus, state.order(b).orderStatus));
    }

    @Test
    public void deleteTakesDoneAndCancelledOrdersOffTheList() {
        HomeActivity home = loginToHome();
        // The cancelled 701 order is newer, so the first delete removes it and leaves the done
        // one.
        done("102");
        cancelled("701");
        OrderActivity screen = fromMine(home, R.id.rlAllOrder, OrderActivity.class);
        RecyclerView all = rows(tab(screen, 0), 2);
        tapIn(all, 0, R.id.tvDelete);
        confirm();
        rows(all, 1);
        assertEquals("已完成", status(all, 0));
        tapIn(all, 0, R.id.tvDelete);
        confirm();
        rows(all, 0);
        // With no rows left, the list's parent shows the 暂无数据 text.
        assertNotNull(withText((View) all.getParent(), "暂无数据"));
    }

    @Test
    public void aListThatFailsToLoadShowsTheErrorViewWhoseTapLoadsAgain() {
        HomeActivity home = loginToHome();
        order("102", null);
        done("701");
        Outage.fail("order/orderList");                      // no answer (onFailed)
        OrderActivity screen = fromMine(home, R.id.rlAllOrder, OrderActivity.class);
        // There is no rows() wait here: the first load fails, so the test polls for the error view
        // instead.
        RecyclerView all = tab(screen, 0);
        waitFor("the error view", () -> error(all) != null);
        // A failed request toasts a general server error with the code 500.
        assertEquals("服务器错误（500）", toast());
        Outage.endAll();
        // Once the outage ends, tapping the error view reloads both orders and removes the view.
        error(all).performClick();
        rows(all, 2);
        assertNull(error(all));

        Outage.refuse("order/orderList", "登录已过期");        // the server's refusal (onError)
        // Tab 4 (done) is first opened after the refusal is set, so its own first load is the one
        // refused, and the toast carries the server's message.
        RecyclerView doneTab = tab(screen, 4);
        waitFor("the error view", () -> error(doneTab) != null);
        assertEquals("登录已过期", toast());
        Outage.endAll();
        error(doneTab).performClick();
        assertEquals("已完成", status(rows(doneTab, 1), 0));
    }

    @Test
    public void aFailedLoadMoreAsksForTheSamePageNextTime() {
        HomeActivity home = loginToHome();
        for (int i = 0; i < 12; i++) {
            order(i % 2 == 0 ? "102" : "701", null);
        }
        OrderActivity screen = fromMine(home, R.id.llOrder_1, OrderActivity.class);
        RecyclerView list = rows(tab(screen, 1), 10);
        Outage.fail("order/orderList");
        // Reaching the end asks for page two, which fails.
        list.scrollBy(0, 100000);
        waitFor("the failure", () -> "服务器错误（500）".equals(toast()));
        settle();
        // A failed page two leaves the ten loaded rows in place, without the error view over them.
        assertEquals(10, rows(list));
        assertNull(error(list));
        later(2000);                                        // the load-more indicator closes
        Outage.endAll();
        // Twelve rows after the retry show it asked for page two again; a later page would hold
        // none of the twelve orders.
        more(list);
        rows(list, 12);
    }

    @Test
    public void backOnThePaidTabAfterPagingItShowsThePagesFromTheFirst() {
        HomeActivity home = loginToHome();
        for (int i = 0; i < 12; i++) {
            paid(i % 2 == 0 ? "102" : "701");
        }
        tap(mine(home), R.id.llOrder_2);
        // The screen is built through an ActivityController from the intent the home screen
        // started, so the test can pause and resume it, which fromMine does not allow.
        ActivityController<OrderActivity> screen = Robolectric.buildActivity(OrderActivity.class,
                shadowOf(home).getNextStartedActivity()).setup();
        // Tab 2 lists the paid orders (待发货); its first row is kept to compare after the return.
        RecyclerView list = rows(tab(screen.get(), 2), 10);
        List<String> newest = texts(row(list, 0));
        Outage.fail("order/orderList");                      // a failed load-more on this tab too
        list.scrollBy(0, 100000);
        waitFor("the failure", () -> "服务器错误（500）".equals(toast()));
        later(2000);
        Outage.endAll();
        more(list);
        rows(list, 12);
        screen.pause().resume();                            // back from an order's detail
        settle();
        // Resuming reloads the tab from page one: ten rows, with the same newest row first.
        rows(list, 10);
        assertEquals(newest, texts(row(list, 0)));
        // Paging after the return reaches twelve again, so the page count restarted from the first
        // page.
        more(list);
        rows(list, 12);
    }
}
