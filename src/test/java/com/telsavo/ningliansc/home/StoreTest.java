/*
 * Drives the store screen under Robolectric: each test logs in, opens ShopDetailsActivity with an
 * "Id" extra through store(), then taps views and polls until the screen shows the expected text.
 * names() turns the goods grid into its list of names by dropping price, gift, sold-count and
 * numeric cells. sortBy() taps a sort column and waits for that list to reach a given order, so
 * the sort test can chain taps. The shared shop data behind store ids 1, 2, 3 and 9 fixes every
 * expected string.
 */
package com.telsavo.ningliansc.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.TextView;

import com.telsavo.ningliansc.R;
import com.telsavo.ningliansc.ui.fragment.home.GoodsDetailActivity;
import com.telsavo.ningliansc.ui.fragment.home.ShopDetailsActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import standin.shop.Catalogue;
import standin.shop.Outage;

/** A store (ShopDetailsActivity), opened by its "Id" as the goods detail and the ads open it. */
public class StoreTest extends HomeScreens {

    /**
     * Logs in first so the store screen opens with a session, then launches it directly with the
     * store id under "Id".
     */
    private ShopDetailsActivity store(String id) {
        loginToHome();
        return launch(ShopDetailsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ShopDetailsActivity.class).putExtra("Id", id));
    }

    /** The goods names shown in the grid (its first four cells), in order. */
    private static List<String> names(ShopDetailsActivity store) {
        // Keeps a cell only if it starts with none of the gift, sold or price prefixes and not
        // with a digit; "￥59.90" is dropped by the price prefix, while "每日坚果礼盒" stays.
        return texts(store.findViewById(R.id.recycle_view)).stream()
                .filter(t -> !t.startsWith("赠") && !t.startsWith("已出售") && !t.startsWith("￥") && !Character.isDigit(t.charAt(0)))
                .collect(Collectors.toList());
    }

    /**
     * The expected names must match the grid exactly, in count and order, since the check is
     * List.equals.
     */
    private static void sortBy(ShopDetailsActivity store, int column, String... names) {
        tap(store, column);
        // The joined names serve only as the label of the wait; the condition calls names() again
        // on each poll.
        waitFor(String.join(",", names), () -> names(store).equals(Arrays.asList(names)));
    }

    @Test
    public void aStoreShowsItselfAndItsGoodsSortedFourWays() {
        ShopDetailsActivity store = store("1");
        waitShown(store, "每日坚果礼盒");
        waitShown(store, "优选旗舰店");
        assertTrue(texts(screen(store)).containsAll(Arrays.asList("优选旗舰店", "正品直供，七天无理由退换",
                "浙江省杭州市西湖区文三路100号", "0571-88886666", "收藏")));
        assertEquals(Arrays.asList("每日坚果礼盒", "手工黄油曲奇", "明前西湖龙井", "麦饭石不粘炒锅"), names(store));
        // Each column flips between two orders on its own taps: llXl gives this order on its first
        // tap and the default order on its second, while llXp goes the other way round.
        sortBy(store, R.id.llXl, "骨瓷餐具套装", "麦饭石不粘炒锅", "明前西湖龙井", "手工黄油曲奇");
        sortBy(store, R.id.llXp, "每日坚果礼盒", "手工黄油曲奇", "明前西湖龙井", "麦饭石不粘炒锅");
        sortBy(store, R.id.llXp, "骨瓷餐具套装", "麦饭石不粘炒锅", "明前西湖龙井", "手工黄油曲奇");
        sortBy(store, R.id.llXl, "每日坚果礼盒", "手工黄油曲奇", "明前西湖龙井", "麦饭石不粘炒锅");
        sortBy(store, R.id.llJg, "骨瓷餐具套装", "手工黄油曲奇", "每日坚果礼盒", "明前西湖龙井");
        // Once the llJg column is chosen, its label tvJg takes color_FFFF8632.
        assertEquals(store.getColor(R.color.color_FFFF8632), ((TextView) store.findViewById(R.id.tvJg)).getCurrentTextColor());
        sortBy(store, R.id.llZh, "每日坚果礼盒", "手工黄油曲奇", "明前西湖龙井", "麦饭石不粘炒锅");
        tapText(store.findViewById(R.id.recycle_view), "明前西湖龙井");
        // Tapping a goods name opens its detail with that goods' id, here 201.
        assertStarted(store, GoodsDetailActivity.class, "201");
    }

    @Test
    public void goodsThatFailToLoadOfferARetryAndPageOn() {
        Catalogue.goods(state).forEach(g -> g.storeId = "1");      // all eleven goods in one store
        // Failing the goods list before launch makes the very first load fail, and
        // retriesAndPagesOn then drives the retry and the paging.
        Outage.fail("storeinfo/storeGoodsList");
        ShopDetailsActivity store = store("1");
        retriesAndPagesOn(store, store.findViewById(R.id.recycle_view), "storeinfo/storeGoodsList");
    }

    @Test
    public void followThenUnfollow() {
        ShopDetailsActivity store = store("2");
        waitShown(store, "鲜果小铺");
        // Following answers with a toast, and the label and the imgAdd icon change on the same
        // screen.
        tap(store, R.id.nrCollection);
        waitFor("followed", () -> "收藏成功".equals(toast()));
        assertEquals("已收藏", text(store, R.id.tvColl));
        assertEquals(View.GONE, store.findViewById(R.id.imgAdd).getVisibility());
        // A fresh launch with the same intent must read the followed state back, not keep it in
        // the old screen.
        ShopDetailsActivity again = launch(ShopDetailsActivity.class, store.getIntent());
        waitFor("kept", () -> "已收藏".equals(text(again, R.id.tvColl)));
        tap(again, R.id.nrCollection);
        waitFor("unfollowed", () -> "取消收藏".equals(toast()));
        assertEquals("收藏", text(again, R.id.tvColl));
    }

    @Test
    public void callTheStoreAndNavigateThereInAMapApp() {
        ShopDetailsActivity store = store("3");
        waitShown(store, "山里土货");
        tap(store, R.id.phone);
        Intent dial = started(store);
        // Action and URI are joined into one string, so a mismatch shows both.
        assertEquals(Intent.ACTION_DIAL + " tel://028-85556666", dial.getAction() + " " + dial.getData());
        tap(store, R.id.tvAddress);
        tapText(dialogView(), "高德地图");
        // With no map app installed, choosing one only toasts 应用未安装.
        assertEquals("应用未安装", toast());
        PackageInfo amap = new PackageInfo();
        amap.packageName = "com.autonavi.minimap";
        PackageInfo baidu = new PackageInfo();
        baidu.packageName = "com.baidu.BaiduMap";
        // Installing both packages in the shadow PackageManager is what lets the later picks start
        // the map apps.
        shadowOf(store.getPackageManager()).installPackage(amap);
        shadowOf(store.getPackageManager()).installPackage(baidu);
        // The address is tapped again before each pick so that a new chooser dialog is shown.
        tap(store, R.id.tvAddress);
        tapText(dialogView(), "高德地图");
        Intent map = started(store);
        // The intent is pinned to the map app's package, and its URI carries the store name and
        // its coordinates.
        assertEquals("com.autonavi.minimap androidamap://viewMap?sourceApplication=appname&poiname=山里土货&lat=30.5728&lon=104.0668&dev=1&style=0",
                map.getPackage() + " " + map.getData());
        tap(store, R.id.tvAddress);
        tapText(dialogView(), "百度地图");
        map = started(store);
        // The other map app gets a geocoder URI built from the store's full address followed by
        // its name.
        assertEquals("com.baidu.BaiduMap baidumap://map/geocoder?src=com.jianqi.wuye&address=四川省成都市锦江区春熙路8号山里土货",
                map.getPackage() + " " + map.getData());
    }

    @Test
    public void aClosedStoreSaysSo() {
        ShopDetailsActivity store = store("9");
        // An unknown store id is answered with a toast, and the store name field stays empty.
        waitFor("message", () -> "店铺不存在".equals(toast()));
        assertEquals("", text(store, R.id.storename));
    }
}
