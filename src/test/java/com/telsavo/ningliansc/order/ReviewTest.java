/*
 * Robolectric tests of the review screen PJActivity, which review() opens from the 评价 button of
 * row 0 on an order list tab. They cover the screen's input checks in order (text, then rating), a
 * review with a photo, and removing one of two photos. They also cover the server's refusal for an
 * order not yet received, and a submit after the order failed to load. Sent.field lists the values
 * the server received for one field of one endpoint; each test reads it only after the submit has
 * been answered.
 */
package com.telsavo.ningliansc.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.RatingBar;

import androidx.recyclerview.widget.RecyclerView;

import com.telsavo.ningliansc.R;
import com.telsavo.ningliansc.ui.activity.HomeActivity;
import com.telsavo.ningliansc.ui.fragment.mine.activity.OrderActivity;
import com.telsavo.ningliansc.ui.fragment.mine.activity.PJActivity;

import org.junit.Test;

import java.util.List;

import standin.shop.Outage;
import standin.shop.Sent;

/** Review an order's goods (job 28), from the 评价 button of an order row. */
public class ReviewTest extends OrderTestBase {

    /**
     * tile and tab must pick a list whose row 0 is the order to review. The goods row in rv_pj is
     * awaited so the screen has loaded the order before callers act.
     */
    PJActivity review(HomeActivity home, int tile, int tab) {
        OrderActivity orders = fromMine(home, tile, OrderActivity.class);
        RecyclerView list = rows(OrderListTest.tab(orders, tab), 1);
        OrderListTest.tapIn(list, 0, R.id.tv_pj);
        PJActivity pj = next(orders, PJActivity.class);
        rows(pj.findViewById(R.id.rv_pj), 1);
        return pj;
    }

    @Test
    public void reviewSendsTextStarsAndPhotos() throws Exception {
        HomeActivity home = loginToHome();
        done("702");
        PJActivity pj = review(home, R.id.llOrder_4, 4);
        assertEquals("东北黑木耳", text(pj, R.id.goodsName));
        // With nothing typed the text check fires first; with text but no stars the rating check
        // fires next.
        tap(pj, R.id.bt_pj);
        assertEquals("请输入评价内容", toast());
        type(pj, R.id.et_pj, "很新鲜");
        tap(pj, R.id.bt_pj);
        assertEquals("请选择评分", toast());
        ((RatingBar) pj.findViewById(R.id.rating_pj)).setRating(4);
        pickPhoto(pj.findViewById(R.id.image_pj));
        // The submit waits until the picked photo shows in iv_pj.
        waitFor("the photo", () -> pj.findViewById(R.id.iv_pj).getVisibility() == View.VISIBLE);
        tap(pj, R.id.bt_pj);
        waitFor("the review", () -> "评价成功".equals(toast()));
        assertTrue(pj.isFinishing());
    }

    @Test
    public void reviewOfAnUnfinishedOrderShowsTheShopsRefusal() {
        HomeActivity home = loginToHome();
        order("702", null);
        // The order is still unpaid, so it is reviewed from the all tab, and the server's refusal
        // leaves the screen open.
        PJActivity pj = review(home, R.id.rlAllOrder, 0);
        type(pj, R.id.et_pj, "还没收到");
        ((RatingBar) pj.findViewById(R.id.rating_pj)).setRating(5);
        tap(pj, R.id.bt_pj);
        waitFor("the refusal", () -> "确认收货后才能评价".equals(toast()));
        assertFalse(pj.isFinishing());
    }

    @Test
    public void aReviewWithOnePhotoLeftSendsJustThatPhoto() throws Exception {
        HomeActivity home = loginToHome();
        done("702");
        PJActivity pj = review(home, R.id.llOrder_4, 4);
        type(pj, R.id.et_pj, "很新鲜");
        ((RatingBar) pj.findViewById(R.id.rating_pj)).setRating(5);
        pickPhoto(pj.findViewById(R.id.image_pj));
        waitFor("the photo", () -> pj.findViewById(R.id.iv_pj).getVisibility() == View.VISIBLE);
        pickPhoto(pj.findViewById(R.id.image_pj1));
        waitFor("the second photo", () -> pj.findViewById(R.id.iv_pj1).getVisibility() == View.VISIBLE);
        // Removing the second photo brings its pick tile back, so the submit then sends only the
        // first photo's URL.
        pj.findViewById(R.id.iv_pj_end1).performClick();
        assertEquals(View.VISIBLE, pj.findViewById(R.id.image_pj1).getVisibility());
        List<String> sent = Sent.field("comment/addGoodsComment", "picUrls");
        tap(pj, R.id.bt_pj);
        waitFor("the review", () -> "评价成功".equals(toast()));
        assertEquals(1, sent.size());
        // The one URL sent is an upload address ending in a number and .png.
        assertTrue(sent.get(0), sent.get(0).matches("https://app.example/shop/upload/\\d+\\.png"));
    }

    @Test
    public void submitWhileTheOrderFailedToLoadSendsNothing() {
        HomeActivity home = loginToHome();
        done("702");
        OrderActivity orders = fromMine(home, R.id.llOrder_4, OrderActivity.class);
        RecyclerView list = rows(OrderListTest.tab(orders, 4), 1);
        // The order details request fails before the button is tapped, so PJActivity opens without
        // its order. The submit then sends no content, the screen stays open, and a server error
        // toast shows.
        Outage.fail("order/orderinfo");
        OrderListTest.tapIn(list, 0, R.id.tv_pj);
        PJActivity pj = next(orders, PJActivity.class);
        settle();
        type(pj, R.id.et_pj, "很新鲜");
        ((RatingBar) pj.findViewById(R.id.rating_pj)).setRating(5);
        List<String> sent = Sent.field("comment/addGoodsComment", "content");
        tap(pj, R.id.bt_pj);
        settle();
        assertTrue(sent.isEmpty());
        assertFalse(pj.isFinishing());
        assertEquals("服务器错误（500）", toast());
    }
}
