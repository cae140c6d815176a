/*
 * Drives the home tab of HomeActivity after a login and checks which screen each banner page,
 * goods cell, zone tile and entry starts, by reading the started intent's component and its Id or
 * Title extras through the HomeScreens helpers. Every test logs in first. Tests that need another
 * user level or server answer change state or Outage before the login. One test keeps the
 * ActivityController so it can pause and resume the same home to reload the profile. Lists and
 * banners fill only after their loads finish, so checks wait through waitFor, while tapText and
 * tapPage idle the main looper after each click.
 */
package com.telsavo.ningliansc.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.telsavo.ningliansc.R;
import com.telsavo.ningliansc.ui.activity.HomeActivity;
import com.telsavo.ningliansc.ui.activity.WebViewActivity;
import com.telsavo.ningliansc.ui.fragment.home.GoodsDetailActivity;
import com.telsavo.ningliansc.ui.fragment.home.OfflineStoresActivity;
import com.telsavo.ningliansc.ui.fragment.home.RetailActivity;
import com.telsavo.ningliansc.ui.fragment.home.ShopDetailsActivity;
import com.telsavo.ningliansc.ui.fragment.home.VipListViewDetailActivity;
import com.telsavo.ningliansc.ui.fragment.mine.activity.MerchantSettleInActivity;
import com.telsavo.ningliansc.ui.fragment.mine.activity.MineShopNameActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import standin.shop.Outage;


/** The home tab (HomeFragment), reached by logging in through the launcher. */
public class HomeTabTest extends HomeScreens {

    /**
     * Banner pages 0 to 2 open goods 101, store 3 and a web page. Each is awaited with
     * peekNextStartedActivity, which leaves the intent queued, so assertStarted or started can
     * take it and the next check does not see an old intent.
     */
    @Test
    public void bannerAdOpensGoodsStoreOrPageAndAnEndedAdSaysSo() {
        HomeActivity home = loginToHome();
        tapPage(home, R.id.banner_view, 0);
        waitFor("goods", () -> shadowOf(home).peekNextStartedActivity() != null);
        assertStarted(home, GoodsDetailActivity.class, "101");
        tapPage(home, R.id.banner_view, 1);
        waitFor("store", () -> shadowOf(home).peekNextStartedActivity() != null);
        assertStarted(home, ShopDetailsActivity.class, "3");
        tapPage(home, R.id.banner_view, 2);
        waitFor("page", () -> shadowOf(home).peekNextStartedActivity() != null);
        // A web page ad carries its address in the url extra instead of Id.
        Intent page = started(home);
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("https://app.example/shop/page/about", page.getStringExtra("url"));
        // the fourth ad links goods that no longer exist: the server refuses the jump
        tapPage(home, R.id.banner_view, 3);
        waitFor("toast", () -> "活动已结束".equals(toast()));
        // The refused jump only toasts; nothing is left in the started queue.
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void noticesTurnAndATapShowsTheWholeNotice() {
        HomeActivity home = loginToHome();
        ViewFlipper marquee = home.findViewById(R.id.simpleMarqueeView);
        waitShown(home, "新用户注册即可参与每日签到");
        // showNext turns the flipper to the second notice so that its text is on screen to tap;
        // the dialog's first two texts are then the notice title and its full body.
        marquee.showNext();
        tapText(home, "换购区上新");
        assertEquals(Arrays.asList("换购区上新", "骨瓷餐具套装、保湿修护面霜可用JBY换购。"),
                texts(dialogView()).subList(0, 2));
    }

    @Test
    public void goodsTabsLoadTheirAreaAndACellOpensTheGoods() {
        HomeActivity home = loginToHome();
        View grid = home.findViewById(R.id.recycle_grid);
        // tab 1: the exchange area, priced in JBY with the cash price struck through
        waitFor("area 5", () -> texts(grid).containsAll(Arrays.asList("骨瓷餐具套装", "300JBY", "￥99.00", "保湿修护面霜", "150JBY")));
        // The grid first shows tab 1 (area 5); tapping tv_type_2 reloads it with area 1.
        tap(home, R.id.tv_type_2);
        waitFor("area 1", () -> texts(grid).contains("每日坚果礼盒"));
        // Each cell reads name, price, then struck price, so two goods give six texts.
        assertEquals(Arrays.asList("手工黄油曲奇", "￥29.90", "￥39.90", "每日坚果礼盒", "￥59.90", "￥79.00"), texts(grid));
        TextView picked = home.findViewById(R.id.tv_type_2);
        // The picked tab gets white text and tv_type_1 loses its background, which is how the
        // selected tab is told apart.
        assertEquals(home.getColor(R.color.color_FFFFFF), picked.getCurrentTextColor());
        assertNull(((TextView) home.findViewById(R.id.tv_type_1)).getBackground());
        tap(home, R.id.tv_type_3);
        waitFor("area 7", () -> texts(grid).contains("东北黑木耳"));
        // A new tab replaces the grid instead of appending to it, so area 1's goods are gone.
        assertFalse(texts(grid).contains("每日坚果礼盒"));
        tap(home, R.id.tv_type_4);
        waitFor("area 2", () -> texts(grid).contains("麦饭石不粘炒锅"));
        tapText(grid, "麦饭石不粘炒锅");
        assertStarted(home, GoodsDetailActivity.class, "202");
    }

    @Test
    public void memberRowsAndHotAndNewTilesOpenTheirGoods() {
        HomeActivity home = loginToHome();
        // Each member row reads name, tags, currency sign, price, points given and the buy button,
        // in that order.
        waitFor("member goods", () -> rows(home.findViewById(R.id.recycle_vip)) == 2);
        waitShown(home, "东北黑木耳");
        assertEquals(Arrays.asList("天然植萃洗衣液", "洗衣液 清洁", "￥", "39.90", "赠4JBY", "购买",
                "玻尿酸补水面膜", "面膜 补水", "￥", "49.00", "赠5JBY", "购买"), texts(home.findViewById(R.id.recycle_vip)));
        tapText(home.findViewById(R.id.recycle_vip), "玻尿酸补水面膜");
        assertStarted(home, GoodsDetailActivity.class, "302");
        // The buy text is found in the first row, whose goods is 301, while the title of the
        // second row opened 302.
        tapText(home.findViewById(R.id.recycle_vip), "购买");
        assertStarted(home, GoodsDetailActivity.class, "301");
        // hot: best sellers; new: the newest goods
        assertEquals(Arrays.asList("野生香菇干", "天然植萃洗衣液", "玻尿酸补水面膜"), Arrays.asList(
                text(home, R.id.tv_rq_1), text(home, R.id.tv_rq_2), text(home, R.id.tv_rq_3)));
        // rlConvert_r_3 opens 302, the goods whose name tv_rq_3 shows.
        tap(home, R.id.rlConvert_r_3);
        assertStarted(home, GoodsDetailActivity.class, "302");
        assertEquals("东北黑木耳", text(home, R.id.tv_sf_1));
        // rlConvert_l_1 opens 702, the new goods named in tv_sf_1.
        tap(home, R.id.rlConvert_l_1);
        assertStarted(home, GoodsDetailActivity.class, "702");
    }

    /**
     * Taps a tile, takes the started intent off the queue and checks its screen, Id and Title; Id
     * and Title are joined so that one assertEquals reports both when either differs.
     */
    private static void assertZone(HomeActivity home, int tile, Class<?> screen, String id, String title) {
        tap(home, tile);
        Intent intent = started(home);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        assertEquals(id + " " + title, intent.getStringExtra("Id") + " " + intent.getStringExtra("Title"));
    }

    @Test
    public void zoneTilesOpenTheirListsAndTheWholesaleZoneWantsAPartner() {
        HomeActivity home = loginToHome();
        assertZone(home, R.id.ll_type_1, VipListViewDetailActivity.class, "2", "VIP区");
        assertZone(home, R.id.ll_type_2, VipListViewDetailActivity.class, "7", "促销区");
        assertZone(home, R.id.ll_type_3, VipListViewDetailActivity.class, "10", "福利区");
        assertZone(home, R.id.ll_type_5, VipListViewDetailActivity.class, "5", "换购区");
        assertZone(home, R.id.ll_type_8, VipListViewDetailActivity.class, "88", "土特产区");
        // ll_type_4 and home_open_shop both open the retail list with Id 3.
        assertZone(home, R.id.ll_type_4, RetailActivity.class, "3", "零售区");
        assertZone(home, R.id.home_open_shop, RetailActivity.class, "3", "零售区");
        tap(home, R.id.ll_type_7);
        assertEquals(OfflineStoresActivity.class.getName(), started(home).getComponent().getClassName());
        // ll_type_10 answers with a toast.
        tap(home, R.id.ll_type_10);
        assertEquals("暂未开放", toast());
        // level 0 (a plain member) may not enter the wholesale zone
        tap(home, R.id.ll_type_6);
        assertEquals("该区域仅对合伙人及以上用户开放", toast());
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void aPartnerEntersTheWholesaleZoneAndTheMerchantEntryFollowsTheStore() {
        // The user is raised to level 1 before the login so that the profile load sees a partner;
        // loginKeepingHome returns the controller so that the same HomeActivity can later be
        // paused and resumed.
        state.update(PHONE, u -> u.level = 1);
        ActivityController<HomeActivity> controller = loginKeepingHome();
        HomeActivity home = controller.get();
        assertZone(home, R.id.ll_type_6, VipListViewDetailActivity.class, "6", "批发区");
        // Without a store, shop_home reads 商家入驻 and ll_type_9 opens merchant sign-up.
        assertEquals("商家入驻", text(home, R.id.shop_home));
        tap(home, R.id.ll_type_9);
        assertEquals(MerchantSettleInActivity.class.getName(), started(home).getComponent().getClassName());
        // once the user has a store, the profile load (on every return) turns it into the store entry
        state.update(PHONE, u -> u.isOpenStore = "0");
        // The label change is awaited, not asserted at once, because the profile load finishes
        // after resume.
        controller.pause().resume();
        waitFor("store entry", () -> "商家入口".equals(text(home, R.id.shop_home)));
        // The same tile now opens the user's store screen instead of sign-up.
        tap(home, R.id.ll_type_9);
        assertEquals(MineShopNameActivity.class.getName(), started(home).getComponent().getClassName());
    }

    @Test
    public void aMemberMerchantEntrySaysPartnersOnly() {
        HomeActivity home = loginToHome();
        // At level 0 this tile gives the same partners-only toast as the wholesale tile.
        tap(home, R.id.ll_type_9);
        assertEquals("该区域仅对合伙人及以上用户开放", toast());
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void wholesaleAndMerchantEntriesWaitForTheProfile() {
        // While shopUser/shopUserInfo fails, taps on both level-checked tiles start nothing and
        // leave the home open; no toast is checked.
        Outage.fail("shopUser/shopUserInfo");
        HomeActivity home = loginToHome();
        tap(home, R.id.ll_type_6);
        tap(home, R.id.ll_type_9);
        assertNull(shadowOf(home).getNextStartedActivity());
        assertFalse(home.isFinishing());
    }

    @Test
    public void updateDialogShowsOnlyWhenTheServerHasANewerVersion() {
        // Server version 1 must show no update dialog, while version 2 shows one as V2 with its
        // notes; it cannot be cancelled, and its button starts the updater's DownloadService and
        // closes the dialog.
        state.newVersion(1, "当前版本");
        loginToHome();
        // Every shown dialog is scanned, not only the latest, so a dialog of another kind shown
        // last cannot hide an update dialog.
        assertFalse(ShadowDialog.getShownDialogs().stream().anyMatch(d -> d.findViewById(R.id.updata_number) != null));
        state.newVersion(2, "修复已知问题");
        // The second login builds a new home, which asks for the version again and finds 2.
        loginToHome();
        waitFor("update", () -> ShadowDialog.getLatestDialog().findViewById(R.id.updata_number) != null);
        TextView number = ShadowDialog.getLatestDialog().findViewById(R.id.updata_number);
        assertEquals("V2", number.getText().toString());
        assertTrue(texts(dialogView()).contains("修复已知问题"));
        assertFalse(shadowOf(ShadowDialog.getLatestDialog()).isCancelable());
        ShadowDialog.getLatestDialog().findViewById(R.id.updata_btn).performClick();
        // the download runs in the updater library's service
        assertEquals("com.king.app.updater.service.DownloadService",
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getComponent().getClassName());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
