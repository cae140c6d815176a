/*
 * Covers collected goods and followed stores in the mine section. collect() saves favourites
 * through the API, type 0 for goods and 1 for stores, before the screens open. The tests then read
 * list rows, drag the list to load or refresh pages, and click rows to check which detail screen
 * starts and with what "Id". struck() tells the selling price from the original one by the
 * strike-through paint flag.
 */
package com.telsavo.ningliansc.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Paint;
import android.view.View;
import android.widget.TextView;


import com.telsavo.ningliansc.R;
import com.telsavo.ningliansc.ui.activity.HomeActivity;
import com.telsavo.ningliansc.ui.fragment.home.GoodsDetailActivity;
import com.telsavo.ningliansc.ui.fragment.home.ShopDetailsActivity;
import com.telsavo.ningliansc.ui.fragment.mine.activity.CollectionOfGoodsActivity;
import com.telsavo.ningliansc.ui.fragment.mine.activity.StoreSubscriptionActivity;

import org.junit.Test;

import standin.shop.Outage;

/** Collected goods with paging, and followed stores (D J6, J7). */
public class FavouritesTest extends MineBase {
    /**
     * All eleven goods ids, in the order they are collected.
     */
    private static final String[] GOODS = {"101", "102", "201", "202", "301", "302", "501", "502", "601", "701", "702"};

    private static void collect(int type, String... ids) {
        for (String id : ids) {
            // Each id is its own request, so later ids are the newer favourites.
            ask((m, cb) -> m.addOrDelCollect("0", "", type, id, cb));
        }
    }

    private static void assertStarted(android.app.Activity from, Class<?> type, String id) {
        // Reads the next started intent and checks its target class and its "Id" extra.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        assertEquals(id, intent.getStringExtra("Id"));
    }

    private static boolean struck(View root, String price) {
        // True only if the TextView with this text draws with STRIKE_THRU_TEXT_FLAG set.
        return (((TextView) withText(root, price)).getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0;
    }

    @Test
    public void collectedGoodsComeTenAPage() {
        HomeActivity home = mine(loginToHome());
        collect(0, GOODS);                                            // the newest first: 702 .. 101
        tap(home, R.id.llNavigation1);
        CollectionOfGoodsActivity list = next(home, CollectionOfGoodsActivity.class);
        View root = list.getWindow().getDecorView();
        // The first page holds ten rows, with the newest favourite on top.
        assertEquals("东北黑木耳 赠2JBY ￥25.00 ￥35.00 已售出:95", rows(root, R.id.recycle_view, 10).get(0));
        View goods = root.findViewById(R.id.recycle_view);
        drag(goods, -100000);                                         // up to the end and on: more
        // The eleventh row arrives on the second page.
        waitFor("page 2", () -> rows(goods) == 11);
        // The last row is the first goods collected.
        assertEquals("每日坚果礼盒 赠6JBY ￥59.90 ￥79.00 已售出:120", String.join(" ", texts(row(root, R.id.recycle_view, 10))));
        // Lets two seconds pass on the clock before the next drag.
        later(2000);
        drag(goods, -100000);                                         // page 3 is empty: no more pages
        settle();
        // A page that brings nothing leaves the eleven rows as they are.
        assertEquals(11, rows(goods));
        drag(goods, 100000);                                          // pulled down: page 1 again
        waitFor("page 1", () -> rows(goods) == 10);

        row(root, R.id.recycle_view, 1).performClick();
        // The second row is the second newest favourite, 701.
        assertStarted(list, GoodsDetailActivity.class, "701");
    }

    @Test
    public void aFailedLoadOffersARetryAndAFailedPageComesAgain() {
        HomeActivity home = mine(loginToHome());
        collect(0, GOODS);
        // The list endpoint fails before the screen opens, and retriesAndPagesOn drives the retry
        // and the later pages.
        Outage.fail("collect/collectList");
        tap(home, R.id.llNavigation1);
        CollectionOfGoodsActivity list = next(home, CollectionOfGoodsActivity.class);
        retriesAndPagesOn(list, list.findViewById(R.id.recycle_view), "collect/collectList");
    }

    @Test
    public void followedStoresShowTheirGoods() {
        HomeActivity home = mine(loginToHome());
        tap(home, R.id.llNavigation2);
        StoreSubscriptionActivity none = next(home, StoreSubscriptionActivity.class);
        // With no followed store, the empty picture qs_stores is shown.
        waitFor("the empty picture", () -> none.findViewById(R.id.qs_stores).getVisibility() == View.VISIBLE);

        collect(1, "1", "3");
        tap(home, R.id.llNavigation2);
        StoreSubscriptionActivity stores = next(home, StoreSubscriptionActivity.class);
        View root = stores.getWindow().getDecorView();
        // Stores come newest follow first, each row starting with its name, the enter label and
        // its goods.
        assertTrue(rows(root, R.id.iv_subs, 2).get(0).startsWith("山里土货 进店逛逛 纯粮高粱酒整箱"));
        assertTrue(String.join(" ", texts(row(root, R.id.iv_subs, 1))).startsWith("优选旗舰店 进店逛逛 每日坚果礼盒"));
        // A goods cell nested inside the first store row.
        View goods = row(row(root, R.id.iv_subs, 0), R.id.sub_shop_rv, 0);
        assertFalse(struck(goods, "￥588.00"));                      // the selling price plain
        assertTrue(struck(goods, "￥720.00"));                        // the original struck through
        row(root, R.id.iv_subs, 0).findViewById(R.id.sub_store_con).performClick();
        // The store card opens the store by its id.
        assertStarted(stores, ShopDetailsActivity.class, "3");
        row(row(root, R.id.iv_subs, 0), R.id.sub_shop_rv, 1).performClick();
        // A goods cell inside a store row opens that goods.
        assertStarted(stores, GoodsDetailActivity.class, "701");
    }
}
