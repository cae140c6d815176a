/*
 * Drives the Mine tab of the home screen against the shop state. Tests seed the user through
 * state.update or through requests sent with ask, open the tab with mine(loginToHome()), then read
 * its views or the activity a tap starts. After a change to the user, the tests launch a new
 * HomeActivity instead of reusing the open one. Started activities are read from the home shadow
 * with getNextStartedActivity or next, which take them from the queue one at a time, so each tap
 * is checked before the next.
 */
package com.telsavo.ningliansc.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.telsavo.ningliansc.R;
import com.telsavo.ningliansc.ui.activity.HomeActivity;
import com.telsavo.ningliansc.ui.fragment.mine.activity.AddressManageActivity;
import com.telsavo.ningliansc.ui.fragment.mine.activity.CollectionOfGoodsActivity;
import com.telsavo.ningliansc.ui.fragment.mine.activity.FeedbackProblemsActivity;
import com.telsavo.ningliansc.ui.fragment.mine.activity.JBYDetailedActivity;
import com.telsavo.ningliansc.ui.fragment.mine.activity.MerchantSettleInActivity;
import com.telsavo.ningliansc.ui.fragment.mine.activity.MineShopNameActivity;
import com.telsavo.ningliansc.ui.fragment.mine.activity.MyFriendsActivity;
import com.telsavo.ningliansc.ui.fragment.mine.activity.OrderActivity;
import com.telsavo.ningliansc.ui.fragment.mine.activity.OrderTkShActivity;
import com.telsavo.ningliansc.ui.fragment.mine.activity.PersonalCenterActivity;
import com.telsavo.ningliansc.ui.fragment.mine.activity.SetUpActivity;
import com.telsavo.ningliansc.ui.fragment.mine.activity.SignInActivity;
import com.telsavo.ningliansc.ui.fragment.mine.activity.StoreSubscriptionActivity;
import com.telsavo.ningliansc.ui.fragment.mine.activity.UserXieYiActivity;
import com.telsavo.ningliansc.ui.fragment.mine.activity.UserYinSiActivity;
import com.telsavo.ningliansc.ui.fragment.mine.activity.WalletActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.math.BigDecimal;
import java.util.Arrays;

/** The Mine tab: the account summary, order badges and tiles, and its entries (E A1-A7, D J30). */
public class MineTabTest extends MineBase {

    @Test
    public void showsTheAccountSummary() {
        // The shown points are the sum of three fields, 120 + 30 + 5 = 155. The balance 88.5 is
        // shown with two decimals as 88.50.
        state.update(PHONE, u -> {
            u.nickname = "宁宁";
            u.level = 2;
            u.points = 120;
            u.pointsExchange = 30;
            u.agentPoints = 5;
            u.useMoney = new BigDecimal("88.5");
        });
        HomeActivity home = mine(loginToHome());
        assertEquals("宁宁", text(home, R.id.tv_stuName));
        // Level 2 is shown as "V2" followed by its rank name, and a user with no store gets the
        // 商家入驻 label.
        assertEquals("V2 小区代理商", text(home, R.id.tv_stulevel));
        assertEquals("155", text(home, R.id.tvPoints));
        assertEquals("88.50", text(home, R.id.tvUseMoney));
        assertEquals("商家入驻", text(home, R.id.my_shop));
    }

    @Test
    public void orderBadgesSitOnTheirTiles() {
        HomeActivity home = loginToHome();
        // The order body names the user's saved address and one unit of goods 102; the same body
        // is sent three times to make three orders.
        String address = "{\"addressId\":" + addressId() + ",\"goodsVOs\":[{\"amount\":1,\"goodsId\":102}]}";
        // The answer is unused: this order stays unpaid and gives the 1 on the first tile.
        ask((m, cb) -> m.newAddOrder(address, cb));                      // unpaid
        paidByBilling(id(ask((m, cb) -> m.newAddOrder(address, cb))));
        // The third order is paid and then gets an after-sales request, so it counts on the
        // to-ship tile (2 with the second order) and also on the after-sales tile (1).
        String served = id(ask((m, cb) -> m.newAddOrder(address, cb)));
        paidByBilling(served);
        ask((m, cb) -> m.servicerOrder(served, "", "", "不想要了", cb)); // paid, after-sales asked
        mine(home);
        // Badges arrive after the tab opens, so the test waits for the first badge before reading
        // any tile.
        waitFor("the badges", () -> home.findViewById(R.id.tvDot1).getVisibility() == View.VISIBLE);
        assertEquals(Arrays.asList("1", "待付款"), texts(home.findViewById(R.id.llOrder_1)));
        assertEquals(Arrays.asList("2", "待发货"), texts(home.findViewById(R.id.llOrder_2)));
        // A tile with a count of zero shows only its label, with no badge text.
        assertEquals(Arrays.asList("待收货"), texts(home.findViewById(R.id.llOrder_3)));
        assertEquals(Arrays.asList("已完成"), texts(home.findViewById(R.id.llOrder_4)));
        assertEquals(Arrays.asList("1", "退款/售后"), texts(home.findViewById(R.id.llOrder_5)));
    }

    private String addressId() {
        // Saves an address for the user, then takes the id from the addressUser answer; the empty
        // field and the three "0" values are passed as they are.
        ask((m, cb) -> m.addOrderUpdataAddress("李四", "浙江省", "杭州市", "西湖区", "", "文三路100号",
                PHONE, "0", "0", "0", cb));
        return id(ask((m, cb) -> m.addressUser(cb)));
    }

    @Test
    public void orderTilesOpenTheirTabs() {
        HomeActivity home = mine(loginToHome());
        // The order of tiles matters: each tile's index in this array is the tab number the order
        // screen receives in its "Id" extra, from 0 for all orders to 4 for completed.
        int[] tiles = {R.id.rlAllOrder, R.id.llOrder_1, R.id.llOrder_2, R.id.llOrder_3, R.id.llOrder_4};
        for (int tab = 0; tab < tiles.length; tab++) {
            tap(home, tiles[tab]);
            Intent intent = shadowOf(home).getNextStartedActivity();
            assertEquals(OrderActivity.class.getName(), intent.getComponent().getClassName());
            // The default of -1 makes a missing extra fail here instead of passing as some tab.
            assertEquals(tab, intent.getIntExtra("Id", -1));
        }
        // The after-sales tile opens its own screen, not a sixth tab.
        tap(home, R.id.llOrder_5);
        next(home, OrderTkShActivity.class);
    }

    @Test
    public void merchantAreaFollowsLevelAndApplication() {
        HomeActivity home = mine(loginToHome());
        // With the user as loginToHome leaves it, the merchant area is refused with a toast.
        tap(home, R.id.llNavigation4);
        assertEquals("该区域仅对合伙人及以上用户开放", toast());

        // Level 1 is enough to open the settle-in application; a new HomeActivity is launched so
        // it loads the changed user.
        state.update(PHONE, u -> u.level = 1);
        home = mine(launch(HomeActivity.class));
        tap(home, R.id.llNavigation4);
        next(home, MerchantSettleInActivity.class);

        // With isOpenStore "0" the label becomes 商家入口 and the same tile opens the shop-name
        // screen. The label changes only once the user has loaded, so the test waits for it.
        state.update(PHONE, u -> u.isOpenStore = "0");
        HomeActivity applied = mine(launch(HomeActivity.class));
        waitFor("the merchant entry", () -> text(applied, R.id.my_shop).equals("商家入口"));
        tap(applied, R.id.llNavigation4);
        next(applied, MineShopNameActivity.class);
    }

    @Test
    public void inviteFriendsShowsAndCopiesTheCode() {
        HomeActivity home = mine(loginToHome());
        tap(home, R.id.llNavigation5);
        // The invite code is read from the shop state, so both the dialog and the clipboard are
        // checked against the user's own code.
        String code = state.user(PHONE).inviteCode;
        assertTrue(texts(dialogView()).contains("邀请码：" + code));
        dialog().findViewById(R.id.tv_copy).performClick();
        assertEquals("复制成功", toast());
        // The copy is checked on the system clipboard, not only through its toast.
        ClipboardManager clip = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(code, clip.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void entriesOpenTheirScreens() {
        HomeActivity home = mine(loginToHome());
        // This entry shows a toast and starts no screen.
        tap(home, R.id.llNavigation7);
        assertEquals("暂未开放!", toast());
        // Pairs of view id and the activity class its tap must start. The avatar and the header
        // row both lead to the personal centre.
        Object[] entries = {R.id.LlSignIn, SignInActivity.class, R.id.ivSetUp, SetUpActivity.class,
                R.id.iv_head, PersonalCenterActivity.class, R.id.rl_mine_head, PersonalCenterActivity.class,
                R.id.llJBY, JBYDetailedActivity.class, R.id.llWallet, WalletActivity.class,
                R.id.llNavigation1, CollectionOfGoodsActivity.class, R.id.llNavigation2, StoreSubscriptionActivity.class,
                R.id.llNavigation3, AddressManageActivity.class, R.id.llNavigation6, MyFriendsActivity.class,
                R.id.llNavigation8, FeedbackProblemsActivity.class};
        // Steps by two, so entries[i] is the id and entries[i + 1] is its class.
        for (int i = 0; i < entries.length; i += 2) {
            tap(home, (Integer) entries[i]);
            assertEquals(((Class<?>) entries[i + 1]).getName(),
                    shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void agreementAndPrivacyOpenFromMine() {
        HomeActivity home = mine(loginToHome());
        // Each document screen is checked by its title and by the start of its body text in ys_tv.
        tap(home, R.id.web_agreement);
        View agreement = next(home, UserXieYiActivity.class).getWindow().getDecorView();
        assertTrue(texts(agreement).contains("用户服务协议"));
        assertTrue(text(agreement, R.id.ys_tv).startsWith("欢迎使用本商城"));
        tap(home, R.id.web_privacy);
        View privacy = next(home, UserYinSiActivity.class).getWindow().getDecorView();
        assertTrue(texts(privacy).contains("隐私政策"));
        assertTrue(text(privacy, R.id.ys_tv).startsWith("我们重视您的个人信息保护"));
    }
}
