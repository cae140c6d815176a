/*
 * Drives the cart tab of the main screen as a user would, with goods put in either through goods
 * detail or through the app's own cart request (inCart). Each test logs in with home(), which
 * keeps the main screen's controller so that backHome() can pause and resume it and make the cart
 * reload. Rows are found by their text after shown() lays out the whole list. Assertions read the
 * list texts, the tab badge, the 结算 button and the total price.
 */
package com.telsavo.ningliansc.cart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ExpandableListView;

import com.telsavo.ningliansc.R;
import com.telsavo.ningliansc.ui.activity.HomeActivity;
import com.telsavo.ningliansc.ui.fragment.home.GoodsDetailActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** Cart tab: what is in it, checking, amounts, removing, going to checkout. */
public class CartTest extends CartTestBase {

    /** Goods detail "加入购物车", as a user adds goods; a goods with specs asks for one first. */
    private void addFromDetail(HomeActivity home, String goodsId, String spec) {
        // The detail is launched with the intent that GoodsDetailActivity.start itself builds, so
        // its extras match what the app sends.
        GoodsDetailActivity detail = launch(GoodsDetailActivity.class, startedBy(home, app -> GoodsDetailActivity.start(app, goodsId)));
        waitFor("the goods", () -> !text(detail, R.id.tvName).isEmpty());
        tap(detail, R.id.commit_shopcar);
        // Goods 102 is added at once; a goods with specs opens a sheet where the spec text must be
        // tapped before the sheet's confirm button adds it.
        if (spec != null) {
            View sheet = ShadowDialog.getLatestDialog().getWindow().getDecorView();
            settle();
            withText(sheet, spec).performClick();
            sheet.findViewById(R.id.btn_buy_input_message).performClick();
        }
        waitFor("added", detail::isFinishing);
        assertEquals("添加购物车成功", toast());
        // After adding, detail finishes and starts the main screen again; that intent goes to the
        // kept controller as a new intent, and backHome() then resumes it so the cart reloads.
        Intent again = shadowOf(detail).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), again.getComponent().getClassName());
        homeController.newIntent(again);
        backHome();
    }

    @Test
    public void goodsAddedFromDetailShowByStore() {
        HomeActivity home = home();
        // Adding 102 twice gives one line of amount 2, not two lines, so the badge is 2 + 1 = 3,
        // the sum of amounts across lines.
        addFromDetail(home, "102", null);
        addFromDetail(home, "302", "20片");
        addFromDetail(home, "102", null);
        ExpandableListView list = home.findViewById(R.id.cart_expandablelistview);
        assertTrue(list.isShown());
        assertEquals(List.of("优选旗舰店", "手工黄油曲奇", "¥29.90", "－", "2", "＋", "删除",
                "鲜果小铺", "玻尿酸补水面膜", "20片", "¥89.00", "－", "1", "＋", "删除"), shown(list));
        assertEquals("3", badge(home));
        assertEquals("结算", text(home, R.id.tv_buy));
    }

    private static boolean checked(View row, int id) {
        return ((CheckBox) row.findViewById(id)).isChecked();
    }

    @Test
    public void checkingKeepsToOneStoreAndTotals() {
        HomeActivity home = home();
        inCart("702", "", "", 2);
        inCart("601", "", "", 1);
        inCart("302", "3021", "10片", 1);
        ExpandableListView list = cartTab(home);

        // Checking a store checks all its lines; 结算 counts amounts, 2 + 1 = 3, and ¥638.0 is 2 ×
        // ¥25.00 for 东北黑木耳 plus the price of one 纯粮高粱酒整箱.
        click(row(list, "山里土货"), R.id.cb_cart_store);
        assertTrue(checked(row(list, "东北黑木耳"), R.id.cb_cart_goods) && checked(row(list, "纯粮高粱酒整箱"), R.id.cb_cart_goods));
        assertEquals("结算(3)", text(home, R.id.tv_buy));
        assertEquals("¥638.0", text(home, R.id.tv_total_price));

        // a line of another store: the first store is cleared, and its only line checks its store
        click(row(list, "玻尿酸补水面膜"), R.id.cb_cart_goods);
        assertTrue(checked(row(list, "鲜果小铺"), R.id.cb_cart_store));
        assertTrue(!checked(row(list, "山里土货"), R.id.cb_cart_store) && !checked(row(list, "东北黑木耳"), R.id.cb_cart_goods));
        assertEquals("结算(1)", text(home, R.id.tv_buy));
        assertEquals("¥49.0", text(home, R.id.tv_total_price));

        // unchecking a line unchecks its store
        click(row(list, "玻尿酸补水面膜"), R.id.cb_cart_goods);
        assertTrue(!checked(row(list, "鲜果小铺"), R.id.cb_cart_store));
        assertEquals("结算", text(home, R.id.tv_buy));
        assertEquals("¥0.0", text(home, R.id.tv_total_price));
    }

    @Test
    public void minusAndPlusChangeTheAmountAndBadge() {
        HomeActivity home = home();
        inCart("702", "", "", 1);
        inCart("302", "3021", "10片", 1);
        ExpandableListView list = cartTab(home);
        click(row(list, "东北黑木耳"), R.id.cb_cart_goods);

        // Minus at amount 1 keeps the line at 1 rather than removing it; plus then makes it 2, so
        // the badge is 2 + 1 = 3 and the checked total is 2 × ¥25.00 = ¥50.0.
        click(row(list, "东北黑木耳"), R.id.tv_cart_goods_minus);
        assertEquals(List.of("东北黑木耳", "¥25.00", "－", "1", "＋", "删除"), texts(row(list, "东北黑木耳")));
        click(row(list, "东北黑木耳"), R.id.tv_cart_goods_plus);
        assertEquals("2", texts(row(list, "东北黑木耳")).get(3));
        assertEquals("3", badge(home));
        assertEquals("结算(2)", text(home, R.id.tv_buy));
        assertEquals("¥50.0", text(home, R.id.tv_total_price));

        // Resuming reloads the cart, so the amount 2 still shown afterwards is the stored one, not
        // just what the row displayed.
        backHome();
        assertEquals("2", texts(row(list, "东北黑木耳")).get(3));
        click(row(list, "东北黑木耳"), R.id.tv_cart_goods_minus);
        backHome();
        assertEquals("1", texts(row(list, "东北黑木耳")).get(3));
        assertEquals("2", badge(home));
    }

    @Test
    public void removedLineLeavesTheCart() {
        HomeActivity home = home();
        inCart("702", "", "", 1);
        inCart("302", "3021", "10片", 2);
        ExpandableListView list = cartTab(home);
        // Delete empties the line and the list reloads, so the test waits until the row is gone;
        // the badge falls to the remaining line's amount, 2.
        click(row(list, "东北黑木耳"), R.id.tv_cart_goods_delete);
        waitFor("the cart again", () -> !shown(list).contains("东北黑木耳"));
        assertEquals(List.of("鲜果小铺", "玻尿酸补水面膜", "10片", "¥49.00", "－", "2", "＋", "删除"), shown(list));
        assertEquals("2", badge(home));
    }

    @Test
    public void checkoutNeedsACheckedLine() {
        HomeActivity home = home();
        inCart("702", "", "", 1);
        cartTab(home);
        // Nothing is checked, so 结算 only shows a toast and starts no screen.
        tap(home, R.id.tv_buy);
        assertEquals("请选择需要结算的商品!", toast());
        assertEquals(null, shadowOf(home).getNextStartedActivity());
    }
}
