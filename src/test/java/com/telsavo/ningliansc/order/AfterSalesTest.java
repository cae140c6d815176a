/*
 * Tests the after-sales list and detail screens on orders built in the shop state. paid, shipped
 * and service create orders and file after-sales requests, and state.settleRefund decides them.
 * The list is then opened from the Mine tab's after-sales tile, or the detail is launched with the
 * order id in its "Id" extra. Outage makes the list or detail requests fail or be refused, to
 * check the toasts, the error view and paging.
 */
package com.telsavo.ningliansc.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.telsavo.ningliansc.R;
import com.telsavo.ningliansc.ui.activity.HomeActivity;
import com.telsavo.ningliansc.ui.fragment.mine.activity.OrderDetailsTkActivity;
import com.telsavo.ningliansc.ui.fragment.mine.activity.OrderTkShActivity;
import com.telsavo.ningliansc.ui.fragment.mine.order.OrderDetailsActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;

import standin.shop.Outage;

/** After-sales (jobs 26-27): the list of refund and return orders and an order's after-sales detail. */
public class AfterSalesTest extends OrderTestBase {

    /**
     * Files an after-sales request the way the screen does: order id, comma-joined image links,
     * free text and reason.
     */
    void service(String id, String imgs, String text, String reason) {
        ask((m, cb) -> m.servicerOrder(id, imgs, text, reason, cb));
    }

    @Test
    public void listShowsEachOrdersRefundState() {
        HomeActivity home = loginToHome();
        String refunded = paid("102");
        service(refunded, ",", "", "不想要了");
        // settleRefund accepts the first request and refuses the second with a reason; the third
        // request stays open.
        state.settleRefund(refunded, true, null);
        String refused = shipped("301");
        service(refused, ",", "", "商品质量问题");
        state.settleRefund(refused, false, "超过退货期限");
        service(paid("702"), ",", "", "拍错/多拍");
        paid("701");                                    // no after-sales: not listed
        // Rows come newest first: the open request on goods 702, then the refused return, then the
        // refunded order. The order with no after-sales request does not appear.
        OrderTkShActivity screen = fromMine(home, R.id.llOrder_5, OrderTkShActivity.class);
        RecyclerView list = rows(screen.findViewById(R.id.recycle_view), 3);
        // The first three texts of a row are store, state and goods name.
        assertEquals(Arrays.asList("山里土货", "退款中", "东北黑木耳"), texts(row(list, 0)).subList(0, 3));
        assertEquals(Arrays.asList("鲜果小铺", "退货失败"), texts(row(list, 1)).subList(0, 2));
        assertEquals(Arrays.asList("优选旗舰店", "已退款"), texts(row(list, 2)).subList(0, 2));
    }

    @Test
    public void orderCardAndGoodsRowOpenTheAfterSalesDetail() {
        HomeActivity home = loginToHome();
        String older = paid("102");
        service(older, ",", "", "不想要了");
        String newer = paid("301");
        service(newer, ",", "", "不想要了");
        OrderTkShActivity screen = fromMine(home, R.id.llOrder_5, OrderTkShActivity.class);
        RecyclerView list = rows(screen.findViewById(R.id.recycle_view), 2);
        // Row 1 is the older order, because the newer one comes first. Tapping the card and
        // tapping a goods row inside it both send that order's id.
        row(list, 1).performClick();
        assertEquals(older, next(screen, OrderDetailsTkActivity.class).getIntent().getStringExtra("Id"));
        ((RecyclerView) row(list, 0).findViewById(R.id.recycle_view_c)).getChildAt(0).performClick();
        assertEquals(newer, next(screen, OrderDetailsTkActivity.class).getIntent().getStringExtra("Id"));
    }

    @Test
    public void detailShowsReasonTimeTextPhotosAndTheRefusal() {
        loginToHome();
        String refused = shipped("301");
        // Two image links give two photos on the detail.
        service(refused, "https://app.example/shop/img/p1.png,https://app.example/shop/img/p2.png", "边角有裂纹", "商品质量问题");
        state.settleRefund(refused, false, "超过退货期限");
        String open = paid("102");
        service(open, ",", "", "不想要了");
        OrderDetailsTkActivity a = OrderDetailsTest.detail(OrderDetailsTkActivity.class, refused);
        assertEquals(Arrays.asList("退货失败", "商品质量问题", state.order(refused).refundTime, "边角有裂纹", "超过退货期限"),
                Arrays.asList(text(a, R.id.tvType), text(a, R.id.tk_yy), text(a, R.id.tk_time), text(a, R.id.tk_content),
                        text(a, R.id.tk_endyy)));
        // The refusal box ll_bh shows for the refused request; the open one shows ll_th and hides
        // ll_bh.
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_bh).getVisibility());
        assertEquals(2, ((RecyclerView) a.findViewById(R.id.rv_image_item)).getAdapter().getItemCount());
        OrderDetailsTkActivity b = OrderDetailsTest.detail(OrderDetailsTkActivity.class, open);
        assertEquals(Arrays.asList("退款中", "不想要了"), Arrays.asList(text(b, R.id.tvType), text(b, R.id.tk_yy)));
        assertEquals(Arrays.asList(View.VISIBLE, View.GONE),
                Arrays.asList(b.findViewById(R.id.ll_th).getVisibility(), b.findViewById(R.id.ll_bh).getVisibility()));
    }

    @Test
    public void listFailingShowsTheErrorViewAndBackFromPagingShowsThePagesFromTheFirst() {
        HomeActivity home = loginToHome();
        // Twelve requests fill a first page of ten and leave two for the next page.
        for (int i = 0; i < 12; i++) {
            service(paid(i % 2 == 0 ? "102" : "701"), ",", "", "不想要了");
        }
        // The first load fails, so the empty list shows the error view and the server-error toast.
        Outage.fail("afterSales/refundOrderList");
        tap(mine(home), R.id.llOrder_5);
        ActivityController<OrderTkShActivity> screen = Robolectric.buildActivity(OrderTkShActivity.class,
                shadowOf(home).getNextStartedActivity()).setup();
        RecyclerView list = screen.get().findViewById(R.id.recycle_view);
        waitFor("the error view", () -> OrderListTest.error(list) != null);
        assertEquals("服务器错误（500）", toast());
        Outage.endAll();
        // Tapping the error view loads again from the first page.
        OrderListTest.error(list).performClick();
        rows(list, 10);
        // A refused load-more keeps the rows already shown and only shows the toast, with no error
        // view.
        Outage.refuse("afterSales/refundOrderList", "请稍后再试");
        list.scrollBy(0, 100000);
        waitFor("the refusal", () -> "请稍后再试".equals(toast()));
        settle();
        assertNull(OrderListTest.error(list));
        later(2000);                                        // the load-more indicator closes
        Outage.endAll();
        OrderListTest.more(list);
        rows(list, 12);
        // Resuming reloads from page one, so the list drops to ten rows until more is loaded
        // again.
        screen.pause().resume();                            // back from an after-sales detail
        settle();
        rows(list, 10);
        OrderListTest.more(list);
        rows(list, 12);
    }

    @Test
    public void detailsThatFailToLoadSaySo() {
        loginToHome();
        String id = paid("102");
        service(id, ",", "", "不想要了");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderDetailsTkActivity.class).putExtra("Id", id);
        // A failed request and a refused one both end in a toast with their message.
        Outage.fail("order/orderinfo");
        launch(OrderDetailsTkActivity.class, intent);
        waitFor("the failure", () -> "服务器错误（500）".equals(toast()));
        Outage.refuse("order/orderinfo", "订单不存在");
        launch(OrderDetailsTkActivity.class, intent);
        waitFor("the refusal", () -> "订单不存在".equals(toast()));
        Outage.refuse("order/orderinfo", "请稍后再试");          // the order's own detail alike
        // A copy of the same intent, pointed at the order detail screen, checks that screen's
        // refusal too.
        launch(OrderDetailsActivity.class, new Intent(intent).setClass(RuntimeEnvironment.getApplication(), OrderDetailsActivity.class));
        waitFor("the refusal", () -> "请稍后再试".equals(toast()));
    }
}
