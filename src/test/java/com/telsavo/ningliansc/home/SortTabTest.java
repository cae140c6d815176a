/*
 * Walks the category tab: rvNavigation lists the top categories, rvChildren the subcategories of
 * the picked one, and a subcategory tile opens SortGoodsListActivity with its Id and Title.
 * marked() tells which category is picked from a marker view in its row. The list tests launch
 * that screen straight with Id 411 after a login, covering a refused first load, keyword search,
 * the end of the list and the empty view.
 */
package com.telsavo.ningliansc.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.telsavo.ningliansc.R;
import com.telsavo.ningliansc.ui.activity.HomeActivity;
import com.telsavo.ningliansc.ui.fragment.home.GoodsDetailActivity;
import com.telsavo.ningliansc.ui.fragment.sort.SortGoodsListActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;

import standin.shop.Catalogue;
import standin.shop.Outage;

/** The category tab (SortFragment) and a category's goods (SortGoodsListActivity). */
public class SortTabTest extends HomeScreens {

    /**
     * The label's parent is the row, and the row's R.id.TextView marker is checked; a label that
     * is not shown makes getParent throw a NullPointerException.
     */
    private static boolean marked(HomeActivity home, String category) {
        View row = (View) withText(home.findViewById(R.id.rvNavigation), category).getParent();
        return row.findViewById(R.id.TextView).getVisibility() == View.VISIBLE;
    }

    @Test
    public void aCategoryShowsItsSubcategoriesAndATileOpensItsGoods() {
        HomeActivity home = loginToHome();
        tapText(home, "分类");
        waitShown(home, "坚果炒货");
        assertEquals(Arrays.asList("食品生鲜", "家居日用", "个护美妆", "土特产", "新品预告"),
                texts(home.findViewById(R.id.rvNavigation)));
        assertEquals(Arrays.asList("休闲零食", "坚果炒货", "饼干糕点", "茶酒冲饮", "茶叶", "白酒"),
                texts(home.findViewById(R.id.rvChildren)));
        // At first 食品生鲜 is picked; picking 家居日用 swaps the right list and moves the marker off
        // 食品生鲜.
        tapText(home.findViewById(R.id.rvNavigation), "家居日用");
        waitShown(home, "锅具");
        assertTrue(marked(home, "家居日用") && !marked(home, "食品生鲜"));
        assertEquals(Arrays.asList("厨房用品", "锅具", "餐具", "清洁用品", "洗衣液"), texts(home.findViewById(R.id.rvChildren)));
        tapText(home.findViewById(R.id.rvChildren), "餐具");
        SortGoodsListActivity goods = next(home, SortGoodsListActivity.class);
        waitShown(goods, "骨瓷餐具套装");
        assertEquals("餐具", text(goods, R.id.tvTitle));
        // an exchange goods is priced in JBY
        assertEquals(Arrays.asList("骨瓷餐具套装", "300JBY", "￥99.00"), texts(goods.findViewById(R.id.recycle_view)));
        tapText(goods, "骨瓷餐具套装");
        assertStarted(goods, GoodsDetailActivity.class, "501");
    }

    @Test
    public void aCategoryWithoutSubcategoriesEmptiesTheRightList() {
        HomeActivity home = loginToHome();
        tapText(home, "分类");
        waitShown(home, "坚果炒货");
        tapText(home.findViewById(R.id.rvNavigation), "新品预告");
        // settle is used instead of waitFor because no text appears to wait for.
        settle();
        assertEquals(Collections.emptyList(), texts(home.findViewById(R.id.rvChildren)));
    }

    @Test
    public void aCategoryListThatFailsToLoadOffersARetryAndPagesOn() {
        Catalogue.goods(state).forEach(g -> g.categoryId = "411");  // all eleven goods in one category
        loginToHome();
        Outage.refuse("goods/getGoodsByFenLei", "系统繁忙");
        // The explicit intent supplies the same Id and Title extras a subcategory tile sends.
        SortGoodsListActivity goods = launch(SortGoodsListActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                SortGoodsListActivity.class).putExtra("Id", "411").putExtra("Title", "山货干货"));
        waitShown(goods, LOAD_FAILED);
        // A refused load shows the retry view and also toasts the server's message.
        assertEquals("系统繁忙", toast());
        retriesAndPagesOn(goods, goods.findViewById(R.id.recycle_view), "goods/getGoodsByFenLei");
    }

    @Test
    public void aCategoryListSearchesAndHasNoSecondPage() {
        loginToHome();
        SortGoodsListActivity goods = launch(SortGoodsListActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                SortGoodsListActivity.class).putExtra("Id", "411").putExtra("Title", "山货干货"));
        View list = goods.findViewById(R.id.recycle_view);
        // As seeded, category 411 holds two goods, so dragging to the end adds nothing.
        waitFor("two goods", () -> rows(list) == 2);
        drag(list, -100000);
        settle();
        assertEquals(2, rows(list));
        type(goods, R.id.auto_search, "木耳");
        tap(goods, R.id.tv_search);
        waitFor("one goods", () -> rows(list) == 1);
        assertEquals(Arrays.asList("东北黑木耳", "￥25.00", "￥35.00"), texts(list));
        // A keyword with no match replaces the one-row result with the empty view.
        type(goods, R.id.auto_search, "榴莲");
        tap(goods, R.id.tv_search);
        waitShown(goods, "暂无数据");
    }
}
