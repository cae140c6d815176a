/*
 * Checks the two checkout screens: OrderSettlementActivity, opened with cart line ids, and
 * OrderSettlementActivityDet, opened with a goods id and spec the way buy-now opens it. Setup goes
 * through the app's own requests (address, inCart, call), and screens are reached through the
 * intents that their start() methods or taps produce. submit() follows 提交订单 to the pay screen, and
 * that screen's order is then read back from the shop state to check what was stored.
 */
package com.telsavo.ningliansc.cart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import com.telsavo.ningliansc.R;
import com.telsavo.ningliansc.ui.activity.HomeActivity;
import com.telsavo.ningliansc.ui.fragment.home.GoodsDetailActivity;
import com.telsavo.ningliansc.ui.fragment.mine.activity.AddressManageActivity;
import com.telsavo.ningliansc.ui.fragment.shop.OrderSettlePayActivity;
import com.telsavo.ningliansc.ui.fragment.shop.OrderSettlementActivity;
import com.telsavo.ningliansc.ui.fragment.shop.OrderSettlementActivityDet;
import com.telsavo.ningliansc.ui.fragment.shop.bean.ShopCartShoppingBean;
import com.telsavo.ningliansc.util.GsonUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import standin.shop.ShopState;

/** Checkout from the cart and buy-now, the address, and the goods rows. */
public class CheckoutTest extends CartTestBase {

    @Test
    public void cartLinesCheckedOutBecomeAnOrder() {
        HomeActivity home = home();
        address("张三", "13900000000");
        inCart("202", "2021", "28cm;红色", 2);
        inCart("201", "2011", "100g", 1);
        inCart("302", "3021", "10片", 1);
        ExpandableListView list = cartTab(home);
        // Checking 优选旗舰店 checks only its lines, 202 and 201, so the 302 line of the other store
        // stays in the cart for the final check.
        click(row(list, "优选旗舰店"), R.id.cb_cart_store);
        tap(home, R.id.tv_buy);
        OrderSettlementActivity checkout = next(home, OrderSettlementActivity.class);

        View rows = settleRows(checkout);
        // Each row shows its own freight; the total ￥456.0 is 2 × 159.00 + 128.00 plus the first
        // line's 10.00 freight.
        assertEquals(List.of("麦饭石不粘炒锅", "28cm;红色", "运费￥ 10.00", "￥ 159.00", " + 0JBY", "X 2",
                "明前西湖龙井", "100g", "运费￥ 0.00", "￥ 128.00", " + 0JBY", "X 1"), texts(rows));
        assertEquals("张三", text(checkout, R.id.order_name));
        assertEquals("13900000000", text(checkout, R.id.order_phone));
        assertEquals("浙江省杭州市西湖区文三路100号", text(checkout, R.id.order_address));
        assertEquals("￥456.0", text(checkout, R.id.tv_order_price));
        // The remark is typed with spaces around it, and the stored order has it trimmed.
        type(checkout, R.id.remark, " 请尽快发货 ");

        OrderSettlePayActivity pay = submit(checkout);
        assertEquals("456.00", text(pay, R.id.pay_order_totle));
        ShopState.Order order = order(pay);
        assertEquals("1", order.orderStatus);
        assertEquals("请尽快发货", order.userLeaveText);
        assertEquals("456.00", order.orderPrice);
        // Back on the main screen the cart reloads and only the unchecked store's line is left, so
        // the ordered lines have left the cart.
        backHome();
        assertEquals(List.of("鲜果小铺", "玻尿酸补水面膜", "10片", "¥49.00", "－", "1", "＋", "删除"), shown(list));
    }

    @Test
    public void buyNowOrdersTheChosenSpec() {
        HomeActivity home = home();
        address("张三", "13900000000");
        GoodsDetailActivity detail = launch(GoodsDetailActivity.class, startedBy(home, app -> GoodsDetailActivity.start(app, "101")));
        waitFor("the goods", () -> !text(detail, R.id.tvName).isEmpty());
        tap(detail, R.id.shop_commite);
        View sheet = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        settle();
        // Confirming with no spec picked only toasts 请选择规格; 1000g is then picked, and confirming
        // opens the buy-now checkout.
        sheet.findViewById(R.id.btn_buy_input_message).performClick();
        assertEquals("请选择规格", toast());
        withText(sheet, "1000g").performClick();
        sheet.findViewById(R.id.btn_buy_input_message).performClick();
        OrderSettlementActivityDet checkout = next(detail, OrderSettlementActivityDet.class);

        assertEquals(List.of("每日坚果礼盒", "1000g", "运费：￥ 0.00", "￥109.00", "X 1"), texts(settleRows(checkout)));
        assertEquals("￥109.00", text(checkout, R.id.tv_order_price));
        OrderSettlePayActivity pay = submit(checkout);
        assertEquals("109.00", text(pay, R.id.pay_order_totle));
        assertEquals("109.00", order(pay).goodsPrice);
    }

    @Test
    public void anotherAddressIsChosenFromTheBook() {
        HomeActivity home = home();
        address("张三", "13900000000");
        address("李四", "13900000002");
        // The first address saved becomes the default, so checkout starts with 张三.
        Intent intent = buyNow(home, "702", "", "");
        OrderSettlementActivityDet checkout = launch(OrderSettlementActivityDet.class, intent);
        settleRows(checkout);
        assertEquals("张三", text(checkout, R.id.order_name));

        tap(checkout, R.id.order_modify_address);
        // The address book is opened for a result, and the request code 10086 is checked as it is.
        ShadowActivity.IntentForResult asked = shadowOf(checkout).getNextStartedActivityForResult();
        assertEquals(10086, asked.requestCode);
        AddressManageActivity book = next(checkout, AddressManageActivity.class);
        View list = book.findViewById(R.id.recycle_view);
        waitFor("the addresses", () -> withText(list, "李四") != null);
        View row = withText(list, "李四");
        // The name text sits inside the row's layout, so its parents are walked up to the
        // clickable llOnclick view; clicking that view picks the address and finishes the book.
        while (row.getId() != R.id.llOnclick) {
            row = (View) row.getParent();
        }
        row.performClick();
        assertTrue(book.isFinishing());
        // The book's result code and intent are handed to the checkout by hand, as the activity
        // receiving its result.
        shadowOf(checkout).receiveResult(asked.intent, shadowOf(book).getResultCode(), shadowOf(book).getResultIntent());
        assertEquals("李四", text(checkout, R.id.order_name));
        assertEquals("13900000002", text(checkout, R.id.order_phone));
        assertEquals("浙江省杭州市西湖区文三路100号", text(checkout, R.id.order_address));

        assertEquals("￥30.00", text(checkout, R.id.tv_order_price));
        ShopState.Order order = order(submit(checkout));
        assertEquals("李四", order.consignee);
        assertEquals("30.00", order.orderPrice);
    }

    @Test
    public void checkoutRowOpensItsGoods() {
        HomeActivity home = home();
        inCart("702", "", "", 1);
        // The cart is read back through the app's own request and parsed to get the id of the
        // first store's first line, because checkout from the cart is started with line ids, not
        // goods ids.
        ShopCartShoppingBean cart = GsonUtil.GsonToBean(call(module::getShoppingCar), ShopCartShoppingBean.class);
        String line = cart.getData().getCartStoreDTOs().get(0).getCarts().get(0).getId();
        OrderSettlementActivity checkout = launch(OrderSettlementActivity.class,
                startedBy(home, app -> OrderSettlementActivity.start(app, new ArrayList<>(List.of(line)))));
        ViewGroup rows = checkout.findViewById(R.id.order_rv);
        waitFor("the goods rows", () -> rows.getChildCount() > 0);
        rows.getChildAt(0).performClick();
        GoodsDetailActivity detail = next(checkout, GoodsDetailActivity.class);
        // The tapped row opens goods detail with the goods id 702, not with the cart line id the
        // checkout was started with.
        assertEquals("702", detail.getIntent().getStringExtra("Id"));
    }

    @Test
    public void withoutAddressTheOrderIsRefused() {
        OrderSettlementActivityDet checkout = launch(OrderSettlementActivityDet.class, buyNow(home(), "702", "", ""));
        waitFor("the goods rows", () -> !texts(checkout.findViewById(R.id.order_rv)).isEmpty());
        settle();
        // With no saved address, the checkout toasts 点击添加收货地址 once it has loaded.
        assertEquals("点击添加收货地址", toast());
        tap(checkout, R.id.tv_order_buy);
        // Submitting is refused with 请选择收货地址, so no pay screen starts and the checkout stays open.
        waitFor("the answer", () -> "请选择收货地址".equals(toast()));
        assertNull(shadowOf(checkout).getNextStartedActivity());
        assertTrue(!checkout.isFinishing());
    }

    @Test
    public void buyNowOfASpecAddsTheGoodsFreightToTheTotal() {
        HomeActivity home = home();
        address("张三", "13900000000");
        OrderSettlementActivityDet checkout = launch(OrderSettlementActivityDet.class, buyNow(home, "302", "3021", "10片"));
        settleRows(checkout);
        // Spec 10片 of 302 costs ¥49.00, as it does in the cart, and the total ￥55.00 adds its
        // freight of 6.00, which the order also stores.
        assertEquals("￥55.00", text(checkout, R.id.tv_order_price));
        OrderSettlePayActivity pay = submit(checkout);
        assertEquals("55.00", text(pay, R.id.pay_order_totle));
        assertEquals("6.00", order(pay).freightPrice);
    }
}
