/*
 * Covers the shipping address screens of the mine section. saved() logs in, opens the mine tab and
 * stores addresses straight through the API, six strings per address. It also sets the home field
 * that addresses() and the built intents use, so each test calls it first, with no strings when it
 * needs only the login. addresses() opens the list from home and returns its controller, so a test
 * can go back to it after a child screen and read the reloaded rows. edit() clicks a row's edit
 * icon, which starts the modify screen. Rows read as name, phone, region with detail, then the
 * edit label, newest first.
 */
package com.telsavo.ningliansc.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.telsavo.ningliansc.R;
import com.telsavo.ningliansc.ui.activity.HomeActivity;
import com.telsavo.ningliansc.ui.fragment.mine.activity.AddressManageActivity;
import com.telsavo.ningliansc.ui.fragment.mine.activity.AddressManageModifyActivity;
import com.telsavo.ningliansc.ui.fragment.mine.activity.NewAddressActivity;
import com.telsavo.ningliansc.ui.fragment.shop.OrderSettlementActivityDet;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.shop.Outage;

/** Shipping addresses: list, add, edit, delete, and picking one for an order (D J1-J5). */
public class AddressTest extends MineBase {
    /**
     * The row text the first saved address shows when it is alone in the list.
     */
    private static final List<String> ZHANG = Arrays.asList("张三 13900000001 浙江省杭州市西湖区文三路100号 编辑");

    /**
     * Set by saved(), and null until then.
     */
    private HomeActivity home;

    /** Logs in and saves addresses as the address form sends them (name, region, detail each). */
    private void saved(String... fields) {
        home = mine(loginToHome());
        // Walks the strings six at a time as name, phone, province, city, district and detail;
        // twelve strings make two calls, at i = 0 and i = 6.
        for (int i = 0; i < fields.length; i += 6) {
            String[] f = Arrays.copyOfRange(fields, i, i + 6);
            // The phone goes in after the detail and the fourth region part is left empty, in the
            // order the API method takes them.
            ask((m, cb) -> m.addOrderUpdataAddress(f[0], f[2], f[3], f[4], "", f[5], f[1], "1", "0", "0", cb));
        }
    }

    private void zhangAndLi() {
        saved("张三", "13900000001", "浙江省", "杭州市", "西湖区", "文三路100号",
                "李四", "13900000002", "北京市", "北京市", "海淀区", "中关村大街1号");
    }

    /**
     * Tapping llNavigation3 starts the list, and follow hands back the controller of that started
     * screen.
     */
    private ActivityController<AddressManageActivity> addresses() {
        tap(home, R.id.llNavigation3);
        return follow(home, AddressManageActivity.class);
    }

    private static void edit(Activity list, int row) {
        // The row must already be laid out, which is why callers first wait for the rows.
        row(list.getWindow().getDecorView(), R.id.recycle_view, row).findViewById(R.id.iv_edit).performClick();
    }

    @Test
    public void listsMyAddresses() {
        zhangAndLi();
        AddressManageActivity list = addresses().get();
        // The second saved address comes first, and its region parts are joined without spaces
        // ahead of the detail.
        assertEquals(Arrays.asList("李四 13900000002 北京市北京市海淀区中关村大街1号 编辑", ZHANG.get(0)),
                rows(list.getWindow().getDecorView(), R.id.recycle_view, 2));
    }

    @Test
    public void aFailedListOffersARetry() {
        zhangAndLi();
        // The first load fails, so the list opens on its error view.
        Outage.fail("address/addressList");
        AddressManageActivity list = addresses().get();
        View root = list.getWindow().getDecorView();
        View error = errorView(root);
        Outage.endAll();
        // A refused retry must toast the server's message and leave the error view in place.
        Outage.refuse("address/addressList", "服务繁忙");
        error.performClick();
        waitFor("the refusal", () -> "服务繁忙".equals(toast()));
        // Checks that the error view is still shown after the refusal.
        errorView(root);
        Outage.endAll();
        // With the outage ended, the same error view retries and brings both rows.
        error.performClick();
        assertEquals(2, rows(root, R.id.recycle_view, 2).size());
    }

    @Test
    public void addsAnAddressWithRegionAndDefault() {
        saved("张三", "13900000001", "浙江省", "杭州市", "西湖区", "文三路100号");  // the first is the default
        ActivityController<AddressManageActivity> list = addresses();
        tap(list.get(), R.id.tv_add);
        NewAddressActivity add = next(list.get(), NewAddressActivity.class);
        tap(add, R.id.btn_address);
        // Submitting an empty form is stopped at the name first.
        assertEquals("姓名不能为空", toast());
        type(add, R.id.name_address, "李四");
        type(add, R.id.phone_address, "13900000002");
        tap(add, R.id.newadd_address);
        // The region is picked in a popup one level after another, and the field shows the levels
        // joined.
        pickRegion(popup(), "北京市", "北京市", "海淀区");
        assertEquals("北京市北京市海淀区", text(add, R.id.newadd_address));
        type(add, R.id.detailed_address, "中关村大街1号");
        tap(add, R.id.switchButton);
        tap(add, R.id.btn_address);
        // The screen finishes only once the save is answered, so the wait stands for the server
        // reply.
        waitFor("the saved address", add::isFinishing);
        assertEquals("添加成功", toast());

        // Going back resumes the list, which reloads and shows the new address on top.
        back(list);
        View root = list.get().getWindow().getDecorView();
        assertEquals("李四 13900000002 北京市北京市海淀区中关村大街1号 编辑", rows(root, R.id.recycle_view, 2).get(0));
        edit(list.get(), 0);
        // Each edit tap starts one intent, and they are read in turn: the new row's carries
        // switchButton "0" and the first address's carries "1".
        assertEquals("0", shadowOf(list.get()).getNextStartedActivity().getStringExtra("switchButton"));
        edit(list.get(), 1);
        assertEquals("1", shadowOf(list.get()).getNextStartedActivity().getStringExtra("switchButton"));
    }

    @Test
    public void editsAnAddress() {
        saved("张三", "13900000001", "浙江省", "杭州市", "西湖区", "文三路100号");
        ActivityController<AddressManageActivity> list = addresses();
        // Waits for the single row before clicking its edit icon.
        rows(list.get().getWindow().getDecorView(), R.id.recycle_view, 1);
        edit(list.get(), 0);
        AddressManageModifyActivity modify = next(list.get(), AddressManageModifyActivity.class);
        // The modify screen comes prefilled from the row.
        assertEquals("张三", text(modify, R.id.name_address_manage));
        assertEquals("浙江省杭州市西湖区", text(modify, R.id.newadd_address_manage));
        assertEquals("文三路100号", text(modify, R.id.detailed_address_manage));
        tap(modify, R.id.newadd_address_manage);
        pickRegion(popup(), "江苏省", "南京市", "玄武区");
        type(modify, R.id.detailed_address_manage, "中山路5号");
        tap(modify, R.id.btn_address_manage);
        waitFor("the saved address", modify::isFinishing);
        assertEquals("修改成功", toast());

        back(list);
        View root = list.get().getWindow().getDecorView();
        // Polls because the list reloads only after going back.
        waitFor("the edited row", () -> rows(root, R.id.recycle_view, 1).get(0).equals("张三 13900000001 江苏省南京市玄武区中山路5号 编辑"));
    }

    @Test
    public void editChecksItsFieldsInOrder() {
        // Saves no address; this only logs in and sets home.
        saved();
        Intent intent = new Intent(home, AddressManageModifyActivity.class)   // a row without a region
                .putExtra("name", "张三").putExtra("phone", "13900000001").putExtra("address1", "")
                .putExtra("address2", "").putExtra("address3", "").putExtra("address4", "")
                .putExtra("detailedAddress", "文三路100号").putExtra("switchButton", "1").putExtra("id", "1");
        AddressManageModifyActivity modify = launch(AddressManageModifyActivity.class, intent);
        String[] said = new String[4];
        int[] fields = {R.id.name_address_manage, R.id.phone_address_manage, R.id.detailed_address_manage};
        // Blanks one field at a time with a space, submits, keeps the toast and restores the
        // field, so each toast names only that field and a lone space counts as empty.
        for (int i = 0; i < 3; i++) {
            String was = text(modify, fields[i]);
            type(modify, fields[i], " ");
            tap(modify, R.id.btn_address_manage);
            said[i] = toast();
            type(modify, fields[i], was);
        }
        // With the three fields restored, only the empty region is left, so the last toast is
        // about the address.
        tap(modify, R.id.btn_address_manage);
        said[3] = toast();
        // The toasts show the order of the checks: name, phone, detail, then region.
        assertEquals(Arrays.asList("姓名不能为空", "手机号不能为空", "详细地址不能为空", "地址不能为空"), Arrays.asList(said));
    }

    @Test
    public void deletesAnAddress() {
        zhangAndLi();
        ActivityController<AddressManageActivity> list = addresses();
        rows(list.get().getWindow().getDecorView(), R.id.recycle_view, 2);
        edit(list.get(), 0);
        AddressManageModifyActivity modify = next(list.get(), AddressManageModifyActivity.class);
        // The toast count taken before the delete lets the wait below spot the answer, whatever
        // its text.
        int toasts = ShadowToast.shownToastCount();
        tap(modify, R.id.btn_manage_delete);
        // The screen closes at once on the tap, before the server answers.
        assertTrue(modify.isFinishing());
        waitFor("the answer", () -> ShadowToast.shownToastCount() > toasts);

        back(list);
        // Only the first address remains.
        assertEquals(ZHANG, rows(list.get().getWindow().getDecorView(), R.id.recycle_view, 1));
    }

    @Test
    public void picksAnAddressForAnOrder() {
        zhangAndLi();
        Intent buyNow = new Intent(home, OrderSettlementActivityDet.class)   // as goods detail's 立即购买 starts it
                .putStringArrayListExtra("id", new ArrayList<>(Arrays.asList("102"))).putExtra("specId", "")
                .putExtra("specName", "");
        OrderSettlementActivityDet checkout = launch(OrderSettlementActivityDet.class, buyNow);
        // The checkout opens on the first saved address.
        waitFor("the default address", () -> text(checkout, R.id.order_name).equals("张三"));
        tap(checkout, R.id.order_modify_address);
        // The address tap starts the list for a result; launching the list with that same intent
        // opens it as a picker, where a row click finishes it.
        ShadowActivity.IntentForResult asked = shadowOf(checkout).getNextStartedActivityForResult();
        AddressManageActivity picker = launch(AddressManageActivity.class, asked.intent);
        rows(picker.getWindow().getDecorView(), R.id.recycle_view, 2);
        row(picker.getWindow().getDecorView(), R.id.recycle_view, 0).performClick();
        assertTrue(picker.isFinishing());
        // The picker's result code and intent are handed back to the checkout by hand, since the
        // two screens were launched apart.
        shadowOf(checkout).receiveResult(asked.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        // The picked row replaces the name, phone and address on the checkout.
        assertEquals("李四", text(checkout, R.id.order_name));
        assertEquals("13900000002", text(checkout, R.id.order_phone));
        assertEquals("北京市北京市海淀区中关村大街1号", text(checkout, R.id.order_address));
    }
}
