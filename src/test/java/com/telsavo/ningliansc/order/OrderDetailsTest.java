/*
 * Tests the order detail screen for each order status and its actions: cancel, pay, confirm
 * receipt, delete, parcel tracking, calls, folding sections and the after-sales request sheet.
 * Orders are made in the shop state by order, paid, shipped and done, and detail launches the
 * screen with the order id and waits for it to load. Each action is checked by its toast, by
 * whether the screen finishes, and by the order's status or after-sales fields in the shop state.
 * apply opens the after-sales sheet and can pick a reason; the refund, return and photo tests all
 * use it.
 */
package com.telsavo.ningliansc.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.telsavo.ningliansc.R;
import com.telsavo.ningliansc.ui.fragment.mine.order.OrderDetailsActivity;
import com.telsavo.ningliansc.ui.fragment.shop.OrderSettlePayActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;

import standin.shop.Sent;
import standin.shop.ShopState;

/**
 * An order's detail (jobs 17-25 there), opened with the extra the list gives it (the list's taps
 * are tested in OrderListTest).
 */
public class OrderDetailsTest extends OrderTestBase {

    /**
     * Opens a detail screen for one order and returns once it is filled. An order number in
     * orderSn marks the order's answer, and settle lets the after-sales reasons that follow land
     * before any tap. Both detail screens take the id in the "Id" extra, so AfterSalesTest uses
     * this too.
     */
    static <T extends Activity> T detail(Class<T> type, String id) {
        T screen = launch(type, new Intent(RuntimeEnvironment.getApplication(), type).putExtra("Id", id));
        waitFor("the order", () -> text(screen, R.id.orderSn).length() > 0);
        settle();                                   // the after-sales reasons load after the order
        return screen;
    }

    /** What the bottom bar shows: total and the buttons. */
    static List<String> bar(Activity screen) {
        // The bar is the grandparent of tvPay; its texts give the total and the buttons in layout
        // order.
        return texts((View) screen.findViewById(R.id.tvPay).getParent().getParent());
    }

    @Test
    public void detailShowsTheOrderByItsStatus() {
        loginToHome();
        // Three orders in three states: unpaid with a buyer note, paid and waiting to ship, and
        // shipped.
        String unpaid = order("102", "请尽快发货");
        String toShip = paid("102");
        String shipped = shipped("301");
        OrderDetailsActivity a = detail(OrderDetailsActivity.class, unpaid);
        assertEquals("待付款", text(a, R.id.tvType));
        // An unpaid order offers cancel and pay besides contacting customer service.
        assertEquals(Arrays.asList("合计￥", "37.90", "联系客服", "取消订单", "去支付"), bar(a));
        assertEquals(Arrays.asList("李四", PHONE, "杭州市西湖区文三路100号", "手工黄油曲奇", "请尽快发货"),
                Arrays.asList(text(a, R.id.consignee), text(a, R.id.mobile), text(a, R.id.address),
                        text(a, R.id.goodsName), text(a, R.id.user_message)));
        // The order total is goods plus freight, 29.90 + 8.00 = 37.90. No JBY is spent and 3 are
        // given, so the amount paid equals the total.
        assertEquals(Arrays.asList("商品金额：￥29.90", "订单运费：￥8.00", "订单金额：￥37.90", "消费JBY：0", "获赠JBY：3", "实付费用：￥37.90"),
                texts(a.findViewById(R.id.llRotate4)));
        // freightPrice carries the pay time, so it stays hidden until the order is paid.
        assertEquals(View.GONE, a.findViewById(R.id.freightPrice).getVisibility());
        OrderDetailsActivity b = detail(OrderDetailsActivity.class, toShip);
        assertEquals("待发货", text(b, R.id.tvType));
        assertEquals(Arrays.asList("合计￥", "37.90", "联系客服"), bar(b));
        // The pay time shows a full date whose year starts with 20.
        assertTrue(text(b, R.id.freightPrice).startsWith("支付时间:20"));
        OrderDetailsActivity c = detail(OrderDetailsActivity.class, shipped);
        assertEquals("待收货", text(c, R.id.tvType));
        // A shipped order offers return, parcel tracking and confirm receipt. With no buyer note,
        // the message reads 暂无留言.
        assertEquals(Arrays.asList("合计￥", "39.90", "申请退货", "查看物流", "确认收货"), bar(c));
        assertEquals(Arrays.asList("顺丰速运", state.order(shipped).shipSn, "暂无留言"),
                Arrays.asList(text(c, R.id.shipChannel), text(c, R.id.shipSn), text(c, R.id.user_message)));
    }

    @Test
    public void cancelFromTheDetailCancelsTheOrder() {
        loginToHome();
        String id = order("102", null);
        OrderDetailsActivity a = detail(OrderDetailsActivity.class, id);
        tap(a, R.id.tvCancel);
        // confirm accepts the confirmation dialog; the cancel then closes the detail and sets the
        // order's status to "5".
        confirm();
        waitFor("the cancel", () -> "取消成功".equals(toast()));
        assertTrue(a.isFinishing());
        assertEquals("5", state.order(id).orderStatus);
    }

    @Test
    public void payFromTheDetailOpensThePayScreenForTheOrder() {
        loginToHome();
        String id = order("501", null);
        OrderDetailsActivity a = detail(OrderDetailsActivity.class, id);
        tap(a, R.id.tvPay);
        OrderSettlePayActivity pay = next(a, OrderSettlePayActivity.class);
        // The pay screen receives the order id in the extra named orderType.
        assertEquals(id, pay.getIntent().getStringExtra("orderType"));
        // Goods 501 is paid in JBY, so the pay screen shows 300 JBY to spend instead of a money
        // total.
        assertEquals(Arrays.asList("消耗JBY:", "300"), Arrays.asList(text(pay, R.id.tvPayType), text(pay, R.id.pay_order_totle)));
    }

    @Test
    public void confirmReceiptCompletesTheOrderUnlessAReturnIsOpen() {
        loginToHome();
        String id = shipped("702");
        String returning = shipped("301");
        // This shipped order has an open return request, so confirming its receipt must be
        // refused.
        ask((m, cb) -> m.servicerOrder(returning, ",", "", "商品质量问题", cb));
        OrderDetailsActivity a = detail(OrderDetailsActivity.class, returning);
        tap(a, R.id.tvConfirm);
        // Confirm receipt uses its own dialog, so tv_tx_enter is clicked directly.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_tx_enter).performClick();
        waitFor("the refusal", () -> "售后处理中，请稍后".equals(toast()));
        assertFalse(a.isFinishing());
        OrderDetailsActivity b = detail(OrderDetailsActivity.class, id);
        tap(b, R.id.tvConfirm);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_tx_enter).performClick();
        waitFor("the receipt", () -> "确认收货成功".equals(toast()));
        assertTrue(b.isFinishing());
        // A confirmed receipt sets status "6" and closes the detail.
        assertEquals("6", state.order(id).orderStatus);
    }

    @Test
    public void deleteFromTheDetailRemovesADoneOrder() {
        loginToHome();
        String id = done("102");
        OrderDetailsActivity a = detail(OrderDetailsActivity.class, id);
        assertEquals("已完成", text(a, R.id.tvType));
        tap(a, R.id.tvDelete);
        confirm();
        waitFor("the delete", () -> "删除成功".equals(toast()));
        assertTrue(a.isFinishing());
        // Deleting keeps the order in the shop state and marks it with status "9".
        assertEquals("9", state.order(id).orderStatus);
    }

    @Test
    public void trackParcelOpensKuaidi100WithTheCouriersPinyin() {
        loginToHome();
        String id = shipped("702");
        OrderDetailsActivity a = detail(OrderDetailsActivity.class, id);
        tap(a, R.id.tvLogistics);
        Intent web = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        // The tracking link carries the parcel number and the courier's name in pinyin.
        assertEquals("https://m.kuaidi100.com/result.jsp?nu=" + state.order(id).shipSn + "&com=shunfengsuyun", web.getDataString());
    }

    @Test
    public void callStoreDialsTheStorePhone() {
        loginToHome();
        OrderDetailsActivity a = detail(OrderDetailsActivity.class, order("702", null));
        // The store row and the customer-service button both dial the same store number.
        for (int button : new int[]{R.id.ll_coustomer, R.id.ll_btn_kf}) {
            tap(a, button);
            Intent dial = shadowOf(a).getNextStartedActivity();
            assertEquals(Arrays.asList(Intent.ACTION_DIAL, "tel:028-85556666"), Arrays.asList(dial.getAction(), dial.getDataString()));
        }
    }

    /** Opens the after-sales dialog and picks reason i. */
    static Dialog apply(Activity screen, int reason) {
        tap(screen, R.id.ll_refund);
        Dialog sheet = ShadowDialog.getLatestDialog();
        // Reason 0 leaves the reason unset so a test can check the refusal. Any other value opens
        // the reason list and clicks the item at that index.
        if (reason > 0) {
            sheet.findViewById(R.id.cause_dialog).performClick();
            shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(reason);
        }
        return sheet;
    }

    @Test
    public void refundAsksAReasonAndSendsItWithTextAndPhotos() throws Exception {
        loginToHome();
        String id = paid("301");
        OrderDetailsActivity a = detail(OrderDetailsActivity.class, id);
        Dialog sheet = apply(a, 0);
        // A paid order that has not shipped asks for a refund; a shipped one asks for a return.
        assertEquals("申请退款", ((TextView) sheet.findViewById(R.id.tv_note)).getText().toString());
        sheet.findViewById(R.id.tv_dialog_enter).performClick();
        assertEquals("申请类型不能为空", toast());
        sheet.findViewById(R.id.cause_dialog).performClick();
        // Item 1 of the refund reasons is 不想要了, as the stored reason shows.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        pickPhoto(sheet.findViewById(R.id.iv_dialog));
        // Each photo uploads before its preview appears, so the test waits for each one.
        waitFor("the first photo", () -> sheet.findViewById(R.id.iv_image).getVisibility() == View.VISIBLE);
        pickPhoto(sheet.findViewById(R.id.iv_dialog1));
        waitFor("the second photo", () -> sheet.findViewById(R.id.iv_image1).getVisibility() == View.VISIBLE);
        ((TextView) sheet.findViewById(R.id.et_dialog_content)).setText(" 拍多了 ");
        later(1000);                                // taps on 提交 within 500 ms count once
        sheet.findViewById(R.id.tv_dialog_enter).performClick();
        waitFor("the request", () -> "提交成功".equals(toast()));
        assertTrue(a.isFinishing());
        ShopState.Order o = state.order(id);
        // A refund request sets refundStatus "1"; a return of a shipped order sets "4".
        assertEquals(Arrays.asList("1", "不想要了", "拍多了"), Arrays.asList(o.refundStatus, o.afterSalesReason, o.otherReason));
        // The two photos are sent as uploaded links joined with a comma.
        assertTrue(o.afterSalesImgs.matches("https://app.example/shop/upload/\\d+\\.png,https://app.example/shop/upload/\\d+\\.png"));
    }

    @Test
    public void returnOfAShippedOrderUsesTheReturnReasons() {
        loginToHome();
        String id = shipped("301");
        OrderDetailsActivity a = detail(OrderDetailsActivity.class, id);
        // Item 3 of the return reasons is 收到商品破损.
        Dialog sheet = apply(a, 3);
        assertEquals("申请退货", ((TextView) sheet.findViewById(R.id.tv_note)).getText().toString());
        sheet.findViewById(R.id.tv_dialog_enter).performClick();
        waitFor("the request", () -> "提交成功".equals(toast()));
        ShopState.Order o = state.order(id);
        // With no photos, no image links are stored.
        assertEquals(Arrays.asList("4", "收到商品破损", null), Arrays.asList(o.refundStatus, o.afterSalesReason, o.afterSalesImgs));
    }

    @Test
    public void sectionsFoldAndUnfold() {
        loginToHome();
        OrderDetailsActivity a = detail(OrderDetailsActivity.class, order("102", null));
        int[] heads = {R.id.Rotate1, R.id.Rotate2, R.id.Rotate3, R.id.Rotate4, R.id.Rotate5};
        int[] bodies = {R.id.llRotate1, R.id.llRotate2, R.id.llRotate3, R.id.llRotate4, R.id.llRotate5};
        int[] arrows = {R.id.IvRotate1, R.id.IvRotate2, R.id.IvRotate3, R.id.IvRotate4, R.id.IvRotate5};
        // Each of the five sections is folded and then unfolded in turn, and its arrow image
        // follows the state.
        for (int i = 0; i < 5; i++) {
            ImageView arrow = a.findViewById(arrows[i]);
            tap(a, heads[i]);
            assertEquals(View.GONE, a.findViewById(bodies[i]).getVisibility());
            assertEquals(R.mipmap.iv_order_up_grey, shadowOf(arrow.getDrawable()).getCreatedFromResId());
            tap(a, heads[i]);
            assertEquals(View.VISIBLE, a.findViewById(bodies[i]).getVisibility());
            assertEquals(R.mipmap.iv_order_down_grey, shadowOf(arrow.getDrawable()).getCreatedFromResId());
        }
    }

    @Test
    public void aRemovedSecondPhotoCanBeTakenAgainAndOnlyTakenPhotosAreSent() throws Exception {
        loginToHome();
        String id = paid("301");
        OrderDetailsActivity a = detail(OrderDetailsActivity.class, id);
        Dialog sheet = apply(a, 1);
        pickPhoto(sheet.findViewById(R.id.iv_dialog));
        waitFor("the first photo", () -> sheet.findViewById(R.id.iv_image).getVisibility() == View.VISIBLE);
        pickPhoto(sheet.findViewById(R.id.iv_dialog1));
        waitFor("the second photo", () -> sheet.findViewById(R.id.iv_image1).getVisibility() == View.VISIBLE);
        // iv_end1 removes the second photo: its preview hides and its picker shows again.
        sheet.findViewById(R.id.iv_end1).performClick();
        assertEquals(View.GONE, sheet.findViewById(R.id.iv_image1).getVisibility());
        assertEquals(View.VISIBLE, sheet.findViewById(R.id.iv_dialog1).getVisibility());
        // Sent.field collects the imgs field of after-sales requests; the list is read after the
        // submit.
        List<String> sent = Sent.field("afterSales/serviceOrder", "imgs");
        later(1000);                                // taps on 提交 within 500 ms count once
        sheet.findViewById(R.id.tv_dialog_enter).performClick();
        waitFor("the request", () -> "提交成功".equals(toast()));
        // One request is sent, holding only the first photo's link with no trailing comma, and the
        // stored images equal what was sent.
        assertEquals(1, sent.size());
        assertTrue(sent.get(0), sent.get(0).matches("https://app.example/shop/upload/\\d+\\.png"));
        assertEquals(sent.get(0), state.order(id).afterSalesImgs);
    }
}
