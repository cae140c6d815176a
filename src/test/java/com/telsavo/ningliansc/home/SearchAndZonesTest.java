/*
 * Covers goods search (SearchAutoActivity) and the zone lists the home tiles open
 * (VipListViewDetailActivity and RetailActivity). Tests check the result rows, the no-result view,
 * keyword filtering inside a list, paging by dragging to the end, and recovery after
 * goods/goodsList is refused or fails. Where more than one page is needed, every Catalogue goods
 * is first moved into the zone's area, making eleven goods at ten a page. The list and the failing
 * path are then handed to retriesAndPagesOn.
 */
package com.telsavo.ningliansc.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.telsavo.ningliansc.R;
import com.telsavo.ningliansc.ui.activity.HomeActivity;
import com.telsavo.ningliansc.ui.fragment.home.GoodsDetailActivity;
import com.telsavo.ningliansc.ui.fragment.home.RetailActivity;
import com.telsavo.ningliansc.ui.fragment.home.SearchAutoActivity;
import com.telsavo.ningliansc.ui.fragment.home.VipListViewDetailActivity;

import org.junit.Test;

import java.util.Arrays;

import standin.shop.Catalogue;
import standin.shop.Outage;

/** Goods search (SearchAutoActivity) and the zone lists the home tiles open. */
public class SearchAndZonesTest extends HomeScreens {

    @Test
    public void searchFindsGoodsByKeywordAndSaysWhenNothingMatches() {
        HomeActivity home = loginToHome();
        tap(home, R.id.tv_search);
        SearchAutoActivity search = next(home, SearchAutoActivity.class);
        assertFalse(shows(search, "加载中..."));                 // nothing is asked for until a search
        type(search, R.id.auto_search_to, "干货");
        tap(search, R.id.tv_search_to);
        // Result rows read name, price and struck price.
        waitShown(search, "野生香菇干");
        assertEquals(Arrays.asList("野生香菇干", "￥19.90", "￥29.90", "东北黑木耳", "￥25.00", "￥35.00"),
                texts(search.findViewById(R.id.auto_search_rv)));
        // The no-result view qs_stores_search stays gone while there are results.
        assertEquals(View.GONE, search.findViewById(R.id.qs_stores_search).getVisibility());
        tapText(search, "东北黑木耳");
        assertStarted(search, GoodsDetailActivity.class, "702");
        type(search, R.id.auto_search_to, "榴莲");
        tap(search, R.id.tv_search_to);
        // A keyword matching nothing shows qs_stores_search and drops the earlier results.
        waitFor("no result", () -> search.findViewById(R.id.qs_stores_search).getVisibility() == View.VISIBLE);
        assertFalse(shows(search, "野生香菇干"));
    }

    @Test
    public void anEmptySearchListsEveryAreaTenAPage() {
        SearchAutoActivity search = launch(SearchAutoActivity.class);
        tap(search, R.id.tv_search_to);
        View list = search.findViewById(R.id.auto_search_rv);
        // An empty keyword matches every area: eleven goods arrive as ten rows, then an eleventh
        // after the drag to the end.
        waitFor("first page", () -> rows(list) == 10);
        drag(list, -100000);
        waitFor("second page", () -> rows(list) == 11);
        ((RecyclerView) list).scrollToPosition(10);
        settle();
        assertEquals(Arrays.asList("明前西湖龙井", "￥128.00", "￥168.00", "麦饭石不粘炒锅", "￥159.00", "￥239.00",
                "纯粮高粱酒整箱", "￥588.00", "￥720.00"), texts(list));   // cheapest first, as the app asks
    }

    @Test
    public void aRefusedSearchSaysWhyAndAFailedNextPageIsAskedForAgain() {
        SearchAutoActivity search = launch(SearchAutoActivity.class);
        Outage.refuse("goods/goodsList", "系统繁忙");
        tap(search, R.id.tv_search_to);
        // The refusal's message comes up as a toast.
        waitFor("the refusal", () -> "系统繁忙".equals(toast()));
        Outage.endAll();
        tap(search, R.id.tv_search_to);
        View list = search.findViewById(R.id.auto_search_rv);
        waitFor("first page", () -> rows(list) == 10);
        Outage.fail("goods/goodsList");
        // This second page fails and adds nothing; the later drag must fetch it again instead of
        // treating it as loaded.
        drag(list, -100000);
        settle();
        later(2000);
        Outage.endAll();
        drag(list, -100000);
        waitFor("second page", () -> rows(list) == 11);
    }

    @Test
    public void aZoneThatFailsToLoadOffersARetryAndPagesOn() {
        // This gives the zone more than one page for retriesAndPagesOn to reach.
        Catalogue.goods(state).forEach(g -> g.area = "7");          // all eleven goods on promotion
        HomeActivity home = loginToHome();
        Outage.refuse("goods/goodsList", "系统繁忙");
        tap(home, R.id.ll_type_2);
        VipListViewDetailActivity zone = next(home, VipListViewDetailActivity.class);
        waitFor("the refusal", () -> "系统繁忙".equals(toast()));
        retriesAndPagesOn(zone, zone.findViewById(R.id.recycle_view), "goods/goodsList");
    }

    @Test
    public void theRetailZoneThatFailsToLoadOffersARetryAndPagesOn() {
        Catalogue.goods(state).forEach(g -> g.area = "3");          // all eleven goods sold retail
        HomeActivity home = loginToHome();
        // Here the first load fails outright rather than being refused, so no toast is awaited.
        Outage.fail("goods/goodsList");
        tap(home, R.id.ll_type_4);
        RetailActivity retail = next(home, RetailActivity.class);
        retriesAndPagesOn(retail, retail.findViewById(R.id.recycle_view), "goods/goodsList");
    }

    @Test
    public void aZoneListsItsGoodsSearchesThemAndHasNoSecondPage() {
        HomeActivity home = loginToHome();
        tap(home, R.id.ll_type_2);
        VipListViewDetailActivity zone = next(home, VipListViewDetailActivity.class);
        waitShown(zone, "东北黑木耳");
        assertEquals("促销区", text(zone, R.id.tvTitle));
        View list = zone.findViewById(R.id.recycle_view);
        // As seeded the promotion zone holds two goods, each read as name, currency sign, price
        // and struck price.
        assertEquals(Arrays.asList("野生香菇干", "￥", "19.90", "￥29.90", "东北黑木耳", "￥", "25.00", "￥35.00"), texts(list));
        drag(list, -100000);
        settle();
        // Two rows after the drag to the end means no second page was added.
        assertEquals(2, rows(list));
        // The keyword filters inside the zone, leaving one row.
        type(zone, R.id.auto_search, "木耳");
        tap(zone, R.id.tv_search);
        waitFor("one row", () -> rows(list) == 1);
        tapText(list, "东北黑木耳");
        assertStarted(zone, GoodsDetailActivity.class, "702");
    }

    @Test
    public void aZoneWithoutGoodsSaysSoAndAPointsZoneShowsJby() {
        HomeActivity home = loginToHome();
        tap(home, R.id.ll_type_3);
        VipListViewDetailActivity welfare = next(home, VipListViewDetailActivity.class);
        // The welfare zone holds no goods and shows the empty view.
        waitShown(welfare, "暂无数据");
        tap(home, R.id.ll_type_5);
        VipListViewDetailActivity exchange = next(home, VipListViewDetailActivity.class);
        waitShown(exchange, "骨瓷餐具套装");
        // Exchange goods are priced in JBY, with the cash price after it.
        assertEquals(Arrays.asList("骨瓷餐具套装", "300JBY", "￥99.00", "保湿修护面霜", "150JBY", "￥129.00"),
                texts(exchange.findViewById(R.id.recycle_view)));
    }

    @Test
    public void theRetailZoneShowsThePointsGivenAndSearches() {
        HomeActivity home = loginToHome();
        tap(home, R.id.ll_type_4);
        RetailActivity retail = next(home, RetailActivity.class);
        waitShown(retail, "玻尿酸补水面膜");
        View list = retail.findViewById(R.id.recycle_view);
        // Retail rows read name, currency sign, price and the points given.
        assertEquals(Arrays.asList("天然植萃洗衣液", "￥", "39.90", "赠4JBY", "玻尿酸补水面膜", "￥", "49.00", "赠5JBY"), texts(list));
        type(retail, R.id.auto_search, "面膜");
        tap(retail, R.id.tv_search);
        waitFor("one row", () -> rows(list) == 1);
        tapText(list, "玻尿酸补水面膜");
        assertStarted(retail, GoodsDetailActivity.class, "302");
    }
}
