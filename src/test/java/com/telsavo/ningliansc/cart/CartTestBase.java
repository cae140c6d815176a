package com.telsavo.ningliansc.cart;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import com.telsavo.ningliansc.R;
import com.telsavo.ningliansc.ShopTestBase;
import com.telsavo.ningliansc.http.LModule;
import com.telsavo.ningliansc.http.MCallback;
import com.telsavo.ningliansc.ui.activity.HomeActivity;
import com.telsavo.ningliansc.ui.fragment.shop.OrderSettlePayActivity;
import com.telsavo.ningliansc.ui.fragment.shop.OrderSettlementActivityDet;


import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import standin.shop.ShopState;

/** Cart, checkout and payment: the main screen kept with its controller, and setup through the app's own requests. */
abstract class CartTestBase extends ShopTestBase {
    protected final LModule module = new LModule();
    protected ActivityController<HomeActivity> homeController;

    /** Logs in through the launcher like loginToHome, keeping the main screen's controller to leave and return to it. */
    protected HomeActivity home() {
        homeController = loginKeepingHome();
        return homeController.get();
    }

    /** The main screen on the cart tab (index 2), its list loaded. */
    protected ExpandableListView cartTab(HomeActivity home) {
        ViewGroup bar = home.findViewById(R.id.bbl);
        bar.getChildAt(2).performClick();
        settle();
        return home.findViewById(R.id.cart_expandablelistview);
    }

    /** Back on the main screen from a screen above it: it resumes and reloads. */
    protected void backHome() {
        homeController.pause().resume();
        settle();
    }

    /** The badge on the cart tab, or "" when hidden. */
    protected String badge(HomeActivity home) {
        ViewGroup bar = home.findViewById(R.id.bbl);
        return texts(bar.getChildAt(2)).size() == 2 ? texts(bar.getChildAt(2)).get(0) : "";
    }

    /** The texts of all rows, as if scrolled through them. */
    protected static List<String> shown(ExpandableListView list) {
        int width = list.getWidth();
        list.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(10000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, width, 10000);
        return texts(list);
    }

    /** The list row (store or line) showing this text. */
    protected static View row(ExpandableListView list, String text) {
        shown(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (withText(list.getChildAt(i), text) != null) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + text + " in " + texts(list));
    }

    protected static void click(View row, int id) {
        row.findViewById(id).performClick();
        settle();
    }

    /** Runs one of the app's requests and waits for its answer; fails on an error answer. */
    protected static String call(Consumer<MCallback> request) {
        String answer = ask((module, callback) -> request.accept(callback));
        assertFalse(answer, answer.startsWith("error ") || answer.startsWith("failed "));
        return answer;
    }

    /** Saves an address as the new-address screen does; the first one is the default. */
    protected void address(String name, String mobile) {
        call(cb -> module.addOrderUpdataAddress(name, "浙江省", "杭州市", "西湖区", "文三路", "100号", mobile, "1", "0", "330106", cb));
    }

    /** Puts goods in the cart as goods detail does. */
    protected void inCart(String goodsId, String productId, String spec, int amount) {
        call(cb -> module.commitUpShopCar(productId, spec, goodsId, amount + "", "", "", "", "0", "", "", "", "", cb));
    }

    /** Goods detail's 立即购买 start, for a checkout reached in another test. */
    protected static Intent buyNow(Activity from, String goodsId, String specId, String specName) {
        return startedBy(from, app -> OrderSettlementActivityDet.start(app, new ArrayList<>(List.of(goodsId)), specId, specName));
    }

    /** The checkout's goods rows, once goods and address are shown. */
    protected static View settleRows(Activity checkout) {
        View rows = checkout.findViewById(R.id.order_rv);
        waitFor("the goods rows", () -> !texts(rows).isEmpty() && !text(checkout, R.id.order_name).isEmpty());
        return rows;
    }

    /** 提交订单, followed to the pay screen. */
    protected static OrderSettlePayActivity submit(Activity checkout) {
        tap(checkout, R.id.tv_order_buy);
        waitFor("the pay screen", () -> shadowOf(checkout).peekNextStartedActivity() != null);
        assertTrue(checkout.isFinishing());
        OrderSettlePayActivity pay = next(checkout, OrderSettlePayActivity.class);
        settle();
        return pay;
    }

    /** The order a pay screen is for. */
    protected ShopState.Order order(OrderSettlePayActivity pay) {
        return state.order(pay.getIntent().getStringExtra("orderType"));
    }

    /** The intent a screen's own start() makes, for a screen already reached in another test. */
    protected static Intent startedBy(Activity from, Consumer<Context> start) {
        start.accept(from);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull(intent);
        return intent;
    }
}
