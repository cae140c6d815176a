/*
 * Tests the goods detail screen: what it shows, its gallery preview, sharing to WeChat and the
 * clipboard, favourites, the spec sheet behind add-to-cart and buy-now, and the store and phone
 * buttons. Most tests open it with goods(), which logs in, launches detail with the "Id" extra and
 * waits for the name to show. The first test reaches detail instead by tapping a home-screen row.
 * Outcomes are read from toasts, the intents the screen starts, dialog views and the resource
 * behind the favourite icon.
 */
package com.telsavo.ningliansc.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager2.widget.ViewPager2;
import android.widget.ImageView;

import com.telsavo.ningliansc.R;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.telsavo.ningliansc.ui.activity.HomeActivity;
import com.telsavo.ningliansc.ui.fragment.home.GoodsDetailActivity;
import com.telsavo.ningliansc.ui.fragment.home.GoodsDetailWebActivity;
import com.telsavo.ningliansc.ui.fragment.home.ShopDetailsActivity;
import com.telsavo.ningliansc.ui.fragment.shop.OrderSettlementActivityDet;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Collections;

import standin.shop.Catalogue;
import standin.shop.Outage;

/** Goods detail (GoodsDetailActivity): reached from a goods row, then opened by its "Id" as the rows do. */
public class GoodsDetailTest extends HomeScreens {

    /** Logged in (the detail reads the user's favourites), the goods opened as a row opens it. */
    private GoodsDetailActivity goods(String id, String name) {
        HomeActivity home = loginToHome();
        GoodsDetailActivity goods = launch(GoodsDetailActivity.class,
                new Intent(home, GoodsDetailActivity.class).putExtra("Id", id));
        waitShown(goods, name);
        return goods;
    }

    /**
     * The favourite icon is told apart by the drawable resource it was created from.
     */
    private static int icon(GoodsDetailActivity goods) {
        return shadowOf(((ImageView) goods.findViewById(R.id.ivCollection)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void aGoodsRowOpensItsPicturesPricesFreightAndStore() {
        HomeActivity home = loginToHome();
        tap(home, R.id.tv_type_2);
        waitShown(home, "每日坚果礼盒");
        tapText(home.findViewById(R.id.recycle_grid), "每日坚果礼盒");
        GoodsDetailActivity goods = next(home, GoodsDetailActivity.class);
        waitShown(goods, "每日坚果礼盒");
        // The first two texts are skipped; the next ten cover the prices, the JBY gift, 收藏, the
        // name, the sales count and delivery.
        assertEquals(Arrays.asList("￥59.90", "￥79.00", "赠6JBY", "收藏", "每日坚果礼盒", "已售：120件", "优选供应链",
                "配送", "发至 全国", "包邮"), texts(screen(goods)).subList(2, 12));
        // the gallery's two pictures; a tap previews them from the tapped one
        tapPage(goods, R.id.banner_view, 1);
        // The preview is a dialog whose content holds a ViewPager2 over both pictures, opened on
        // page 1, the one tapped.
        ViewPager2 preview = (ViewPager2) ((ViewGroup) dialog().findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(2, preview.getAdapter().getItemCount());
        assertEquals(1, preview.getCurrentItem());
    }

    /** WeChat on the device, signed as the SDK checks: what it is handed is started as its entry screen. */
    private static void installWeChat() throws Exception {
        // The SDK's own signature constant is read by reflection, and a package named
        // com.tencent.mm is installed with it, so the SDK's signature check matches.
        Field signature = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm").getDeclaredField("WX_APP_SIGNATURE");
        signature.setAccessible(true);
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        wechat.signatures = new Signature[]{new Signature((String) signature.get(null))};
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wechat);
    }

    /** The scene, title and web page of the message WeChat was handed last. */
    private static String shared(Activity from) {
        // A Req is rebuilt from the extras of the intent that was started, which reads back what
        // the SDK sent.
        SendMessageToWX.Req req = new SendMessageToWX.Req(started(from).getExtras());
        return req.scene + " " + req.message.title + " " + ((WXWebpageObject) req.message.mediaObject).webpageUrl;
    }

    @Test
    public void shareSheetHandsWeChatTheGoodsPageAndCopiesTheLink() throws Exception {
        installWeChat();
        GoodsDetailActivity goods = goods("102", "手工黄油曲奇");
        tap(goods, R.id.ivShare);
        assertEquals("分享到", texts(dialogView()).get(0));
        tapText(dialogView(), "微信好友");
        // 微信好友 and 微信朋友圈 send the same title and page and differ only in the scene, session for
        // one and timeline for the other.
        assertEquals(SendMessageToWX.Req.WXSceneSession + " 手工黄油曲奇 https://app.shop.example/nlshop/#/storeinfoList?id=102",
                shared(goods));
        tap(goods, R.id.ivShare);
        tapText(dialogView(), "微信朋友圈");
        assertEquals(SendMessageToWX.Req.WXSceneTimeline + " 手工黄油曲奇 https://app.shop.example/nlshop/#/storeinfoList?id=102",
                shared(goods));
        tap(goods, R.id.ivShare);
        tapText(dialogView(), "复制链接");
        // 复制链接 puts the same goods page URL on the clipboard.
        assertEquals("复制成功", toast());
        ClipboardManager clipboard = (ClipboardManager) goods.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("https://app.shop.example/nlshop/#/storeinfoList?id=102",
                clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void favouriteThenUnfavourite() {
        GoodsDetailActivity goods = goods("201", "明前西湖龙井");
        // The icon is iv_collection when the goods is not a favourite and iv_avat when it is.
        assertEquals(R.mipmap.iv_collection, icon(goods));
        tap(goods, R.id.ivCollection);
        waitFor("added", () -> "收藏成功".equals(toast()));
        assertEquals(R.mipmap.iv_avat, icon(goods));
        // the server keeps it: the goods opened again shows it as a favourite
        GoodsDetailActivity again = launch(GoodsDetailActivity.class, goods.getIntent());
        waitFor("favourite", () -> icon(again) == R.mipmap.iv_avat);
        tap(again, R.id.ivCollection);
        waitFor("removed", () -> "取消收藏".equals(toast()));
        assertEquals(R.mipmap.iv_collection, icon(again));
    }

    private static void pick(String... values) {
        for (String value : values) {
            tapText(dialogView(), value);
        }
    }

    @Test
    public void addToCartWantsASpecThenGoesToTheCart() {
        GoodsDetailActivity goods = goods("202", "麦饭石不粘炒锅");
        tap(goods, R.id.commit_shopcar);
        assertTrue(texts(dialogView()).containsAll(Arrays.asList("尺寸", "28cm", "32cm", "颜色", "红色", "黑色")));
        // Picking one group only and confirming toasts 请选择规格; once 黑色 completes 32cm;黑色, its price
        // ￥189.00 and gift show.
        pick("32cm");
        tapText(dialogView(), "确定");
        assertEquals("请选择规格", toast());
        pick("黑色");
        assertTrue(texts(dialogView()).contains("￥189.00 赠18JBY"));
        tapText(dialogView(), "确定");
        waitFor("added", () -> "添加购物车成功".equals(toast()));
        Intent cart = started(goods);
        assertEquals(HomeActivity.class.getName(), cart.getComponent().getClassName());
        // After adding, the main screen is started with Id 2, the same index cartTab clicks for
        // the cart tab, and a reopened detail shows a cart count of 1.
        assertEquals(2, cart.getIntExtra("Id", -1));
        assertTrue(goods.isFinishing());
        GoodsDetailActivity again = launch(GoodsDetailActivity.class, goods.getIntent());
        waitFor("cart count", () -> "1".equals(text(again, R.id.cartNum)));
    }

    @Test
    public void aCombinationNoLongerMadeIsNotTakenForTheOnePickedBefore() {
        // With 32cm;黑色 removed from the catalogue, picking 32cm after 28cm;黑色 matches no product,
        // so the earlier price must clear and confirming must ask for a spec again.
        Catalogue.goods(state, "202").goodsProducts.removeIf(p -> p.specifications.equals("32cm;黑色"));
        GoodsDetailActivity goods = goods("202", "麦饭石不粘炒锅");
        tap(goods, R.id.commit_shopcar);
        pick("28cm", "黑色");
        assertTrue(texts(dialogView()).contains("￥159.00 赠15JBY"));
        pick("32cm");
        assertFalse(texts(dialogView()).contains("￥159.00 赠15JBY"));
        tapText(dialogView(), "确定");
        waitFor("the answer", () -> "请选择规格".equals(toast()));
        assertFalse(goods.isFinishing());
    }

    @Test
    public void buyAndCartWaitForTheGoods() {
        // With the goods request failing nothing loads, so both the cart tap and the buy tap are
        // ignored: no screen starts and detail stays open.
        Outage.fail("goods/getOneGoods");
        HomeActivity home = loginToHome();
        GoodsDetailActivity goods = launch(GoodsDetailActivity.class,
                new Intent(home, GoodsDetailActivity.class).putExtra("Id", "202"));
        settle();
        tap(goods, R.id.commit_shopcar);
        tap(goods, R.id.shop_commite);
        assertNull(shadowOf(goods).getNextStartedActivity());
        assertFalse(goods.isFinishing());
    }

    @Test
    public void buyNowTakesTheChosenSpecToCheckout() {
        GoodsDetailActivity goods = goods("101", "每日坚果礼盒");
        tap(goods, R.id.shop_commite);
        pick("1000g");
        assertTrue(texts(dialogView()).contains("￥109.00 赠11JBY"));
        tapText(dialogView(), "确定");
        // Buy now passes the goods id as a one-element list, plus spec id 1012 and its name, and
        // finishes detail; a checkout opened with that intent shows the spec, the price and amount
        // 1.
        Intent checkout = started(goods);
        assertEquals(OrderSettlementActivityDet.class.getName(), checkout.getComponent().getClassName());
        assertEquals(Collections.singletonList("101"), checkout.getStringArrayListExtra("id"));
        assertEquals("1012 1000g", checkout.getStringExtra("specId") + " " + checkout.getStringExtra("specName"));
        assertTrue(goods.isFinishing());
        OrderSettlementActivityDet order = launch(OrderSettlementActivityDet.class, checkout);
        waitShown(order, "每日坚果礼盒");
        assertTrue(texts(screen(order)).containsAll(Arrays.asList("1000g", "￥109.00", "X 1")));
    }

    @Test
    public void goodsWithoutSpecsGoStraightToCheckoutAndShowTheirFreight() {
        GoodsDetailActivity goods = goods("102", "手工黄油曲奇");
        // Goods without specs skip the sheet and pass an empty specId; their freight ￥8 shows on
        // detail.
        assertTrue(texts(screen(goods)).containsAll(Arrays.asList("发至 全国", "￥8")));
        tap(goods, R.id.shop_commite);
        Intent checkout = started(goods);
        assertEquals(Collections.singletonList("102"), checkout.getStringArrayListExtra("id"));
        assertEquals("", checkout.getStringExtra("specId"));
    }

    @Test
    public void pointsGoodsShowTheirJbyPriceAndNoGift() {
        GoodsDetailActivity goods = goods("501", "骨瓷餐具套装");
        // Points goods show their price as 300JBY and hide the gift field.
        assertEquals("300JBY", text(goods, R.id.retailPrice));
        assertEquals(View.GONE, goods.findViewById(R.id.originaljby).getVisibility());
    }

    @Test
    public void goodsNoLongerSoldSaySo() {
        GoodsDetailActivity goods = goods("103", "桂花糕礼盒");         // the seed's goods taken off sale
        tap(goods, R.id.commit_shopcar);
        waitFor("the answer", () -> "商品已下架".equals(toast()));
        assertFalse(goods.isFinishing());
    }

    @Test
    public void storeAndCallButtons() {
        GoodsDetailActivity goods = goods("301", "天然植萃洗衣液");
        tap(goods, R.id.llShop);
        // The store button opens store 2, and the call button starts a dial intent with the
        // store's number.
        assertStarted(goods, ShopDetailsActivity.class, "2");
        tap(goods, R.id.llHome);
        Intent dial = started(goods);
        assertEquals(Intent.ACTION_DIAL + " tel:021-66668888", dial.getAction() + " " + dial.getData());
    }

    @Test
    public void goodsWebPageLoadsItsPage() {
        // A plain Robolectric activity is enough to start the web screen, which loads the goods
        // page URL built from goods id 101.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        GoodsDetailWebActivity.start(from, "1", "101");
        GoodsDetailWebActivity web = next(from, GoodsDetailWebActivity.class);
        assertEquals("https://app.shop.example/nlshop/#/storeinfoList?id=101",
                shadowOf((android.webkit.WebView) web.findViewById(R.id.WebView)).getLastLoadedUrl());
    }
}
