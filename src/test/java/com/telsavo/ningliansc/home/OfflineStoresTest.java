/*
 * Opens OfflineStoresActivity from the home tile ll_type_7, checks that it asks for fine and
 * coarse location, and denies both, so every test sees the stores listed without the user's
 * position. opened() stops after the denial, and storesWithoutLocation() also waits for the first
 * store. The tests check retry after a failed load, the row layout, sorting by sales and distance,
 * the end of the list, search, and the banner pages.
 */
package com.telsavo.ningliansc.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.view.View;

import com.telsavo.ningliansc.R;
import com.telsavo.ningliansc.ui.activity.HomeActivity;
import com.telsavo.ningliansc.ui.fragment.home.GoodsDetailActivity;
import com.telsavo.ningliansc.ui.fragment.home.OfflineStoresActivity;
import com.telsavo.ningliansc.ui.fragment.home.ShopDetailsActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;

import standin.shop.Outage;

/** Offline stores near the user (OfflineStoresActivity), from the home tile 线下门店. */
public class OfflineStoresTest extends HomeScreens {

    /** Opens the stores from the home tab and refuses the location permission the screen asks for. */
    private OfflineStoresActivity storesWithoutLocation() {
        OfflineStoresActivity stores = opened();
        waitShown(stores, "优选旗舰店");
        return stores;
    }

    /**
     * The request's own code and permissions are handed back in the denial, so the screen's result
     * handler matches its request.
     */
    private OfflineStoresActivity opened() {
        HomeActivity home = loginToHome();
        tap(home, R.id.ll_type_7);
        OfflineStoresActivity stores = next(home, OfflineStoresActivity.class);
        ShadowActivity.PermissionsRequest asked = shadowOf(stores).getLastRequestedPermission();
        assertEquals(Arrays.asList(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION),
                Arrays.asList(asked.requestedPermissions));
        shadowOf(stores).getNextStartedActivity(); // the system's permission prompt
        // The prompt's intent is popped just before this, so later started-screen checks see only
        // screens the test opened.
        stores.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        return stores;
    }

    @Test
    public void storesThatFailToLoadOfferARetry() {
        // While auth/storeinfoList fails the list shows the retry view; after Outage.endAll a tap
        // on it loads the stores.
        Outage.fail("auth/storeinfoList");
        OfflineStoresActivity stores = opened();
        waitShown(stores, LOAD_FAILED);
        Outage.endAll();
        tapText(stores, LOAD_FAILED);
        waitShown(stores, "优选旗舰店");
    }

    @Test
    public void withoutLocationTheStoresListFromTheDefaultPlaceAndSortSearchAndPage() {
        OfflineStoresActivity stores = storesWithoutLocation();
        View list = stores.findViewById(R.id.recycle_view);
        // A store row reads name, the sales label, its count and its distance, then the name and
        // price of each goods it lists; 优选旗舰店 lists two goods, so the second store begins at the
        // ninth text.
        assertEquals(Arrays.asList("优选旗舰店", "销量 ", "302", "555.65km", "每日坚果礼盒", "￥59.90", "手工黄油曲奇", "￥29.90",
                "鲜果小铺", "销量 ", "387", "682.41km"), texts(list).subList(0, 12));
        assertEquals(3, rows(list));
        // Sorting by sales puts 山里土货 first, and sorting by distance puts 优选旗舰店 back first.
        tap(stores, R.id.sortNum);
        waitFor("best sellers first", () -> "山里土货".equals(texts(list).get(0)));
        tap(stores, R.id.sortDistance);
        waitFor("nearest first", () -> "优选旗舰店".equals(texts(list).get(0)));
        // Dragging to the end leaves three rows, so there is no second page.
        drag(list, -100000);
        settle();
        assertEquals(3, rows(list));
        type(stores, R.id.etSearch, "土货");
        tap(stores, R.id.tvSearch);
        waitFor("one store", () -> rows(list) == 1);
        assertEquals("山里土货", texts(list).get(0));
        // Within a row a goods name opens that goods, while the store name opens the store.
        tapText(list, "野生香菇干");
        assertStarted(stores, GoodsDetailActivity.class, "701");
        tapText(list, "山里土货");
        assertStarted(stores, ShopDetailsActivity.class, "3");
    }

    @Test
    public void aSearchWithoutMatchShowsNoData() {
        OfflineStoresActivity stores = storesWithoutLocation();
        type(stores, R.id.etSearch, "菜市场");
        tap(stores, R.id.tvSearch);
        // A keyword with no match shows the empty view.
        waitShown(stores, "暂无数据");
    }

    @Test
    public void bannerAdsOpenAStoreOrGoods() {
        OfflineStoresActivity stores = storesWithoutLocation();
        // Banner page 0 opens store 2 and page 1 opens goods 301, each awaited before its intent
        // is read.
        tapPage(stores, R.id.banner_view, 0);
        waitFor("store", () -> shadowOf(stores).peekNextStartedActivity() != null);
        assertStarted(stores, ShopDetailsActivity.class, "2");
        tapPage(stores, R.id.banner_view, 1);
        waitFor("goods", () -> shadowOf(stores).peekNextStartedActivity() != null);
        assertStarted(stores, GoodsDetailActivity.class, "301");
    }
}
