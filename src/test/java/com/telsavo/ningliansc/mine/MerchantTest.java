/*
 * Covers the merchant application form and the merchant centre. Each test first sets the user's
 * level to 1 in the shared state, then opens the form or the centre from the mine tab. The
 * application test submits after every filled field and collects the toasts, so its expected list
 * is the form's check order. The suggestion test times the typing and counts the shown suggestion
 * texts with shown(). The centre test rewrites the stored application status and relaunches the
 * centre to see the pending, rejected and approved views.
 */
package com.telsavo.ningliansc.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telsavo.ningliansc.R;
import com.telsavo.ningliansc.http.LModule;
import com.telsavo.ningliansc.ui.activity.HomeActivity;
import com.telsavo.ningliansc.ui.fragment.mine.activity.MerchantSettleInActivity;
import com.telsavo.ningliansc.ui.fragment.mine.activity.MineShopNameActivity;
import com.telsavo.ningliansc.ui.fragment.mine.activity.UserXieYiActivity;

import org.junit.Test;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The merchant application and the merchant centre (D J12, J13). */
public class MerchantTest extends MineBase {

    @Test
    public void appliesToBecomeAMerchant() throws Exception {
        state.update(PHONE, u -> u.level = 1);
        HomeActivity home = mine(loginToHome());
        tap(home, R.id.llNavigation4);
        MerchantSettleInActivity form = next(home, MerchantSettleInActivity.class);
        View root = form.getWindow().getDecorView();
        List<String> said = new ArrayList<>();
        // Taps submit and keeps the toast it raises, one per call.
        Runnable submit = () -> {
            tap(form, R.id.tvSubmit);
            said.add(toast());
        };
        // Each submit below comes after one more field is filled, so each toast names the next
        // missing field.
        submit.run();
        type(form, R.id.etShopName, "宁联小店");
        submit.run();
        upload(form.findViewById(R.id.ivLogo));
        submit.run();
        tap(form, R.id.tvAddress);
        // The region dialog fills tvAddress with the three parts joined.
        pickRegion(dialogView(), "浙江省", "杭州市", "西湖区");
        assertEquals("浙江省杭州市西湖区", text(form, R.id.tvAddress));
        submit.run();
        type(form, R.id.etAddressDetail, "杭州");
        later(300);                                                   // typing pauses: the search goes out
        waitFor("the place suggestions", () -> withText(root, "杭州东站") != null);
        assertNotNull(withText(root, "西湖文化广场"));
        // Picking a suggestion puts its text into the field.
        click(root, "杭州东站");
        assertEquals("杭州东站", text(form, R.id.etAddressDetail));
        submit.run();
        upload(form.findViewById(R.id.ivLicense));
        submit.run();
        type(form, R.id.etName, "王五");
        submit.run();
        type(form, R.id.etPhone, "13900000003");
        submit.run();
        type(form, R.id.etCard, "330106199001011234");
        submit.run();
        upload(form.findViewById(R.id.ivIDCard1));
        submit.run();
        upload(form.findViewById(R.id.ivIDCard2));
        submit.run();
        // Eleven toasts, the last one about the agreement once every field is filled.
        assertEquals(Arrays.asList("请填写店铺名称", "请上传店铺LOGO", "请选择省市区", "请填写公司的实际经营地址", "请上传营业执照",
                "请填写联系人姓名", "请填写手机号", "请填写身份证号", "请上传身份证正面", "请上传身份证反面", "请同意用户协议隐私政策"), said);
        // Ticking the agreement lets the submit go through.
        tap(form, R.id.rb_agree1);
        tap(form, R.id.tvSubmit);
        waitFor("the answer", form::isFinishing);
        assertEquals("提交成功", toast());

        HomeActivity again = mine(launch(HomeActivity.class));
        // After the application, the relaunched mine tab shows the merchant entry.
        waitFor("the merchant entry", () -> text(again, R.id.my_shop).equals("商家入口"));
    }

    /** How many shown views under root read this text. */
    private static int shown(View root, String text) {
        // A hidden view hides its whole subtree, so counting stops there and hidden suggestions
        // count as zero.
        if (root.getVisibility() != View.VISIBLE) {
            return 0;
        }
        // contentEquals compares the text character by character, whatever CharSequence type it
        // is.
        int n = root instanceof TextView && text.contentEquals(((TextView) root).getText()) ? 1 : 0;
        // The loop runs only for a ViewGroup; a plain view counts only itself.
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            n += shown(((ViewGroup) root).getChildAt(i), text);
        }
        return n;
    }

    @Test
    public void placeSuggestionsFollowTheField() {
        state.update(PHONE, u -> u.level = 1);
        MerchantSettleInActivity form = fromMine(R.id.llNavigation4, MerchantSettleInActivity.class);
        View root = form.getWindow().getDecorView();
        long start = System.nanoTime();
        // Three quick edits, with no pause that would let a search go out.
        for (String typed : new String[]{"成", "成都", "成都市"}) {
            type(form, R.id.etAddressDetail, typed);
        }
        // The three edits must take under 0.3 s (300,000,000 ns), so typing does not wait on the
        // search.
        assertTrue("typing held the screen", System.nanoTime() - start < 300_000_000L);
        type(form, R.id.etAddressDetail, "杭州");
        later(300);                                                   // its search goes out
        // Clearing the field before the answer arrives must keep that late answer off the screen.
        type(form, R.id.etAddressDetail, "");                         // cleared before the answer
        settle();
        later(500);
        // The cleared field shows no suggestion from the earlier search.
        assertEquals(0, shown(root, "杭州东站"));
        type(form, R.id.etAddressDetail, "成都");
        later(300);
        type(form, R.id.etAddressDetail, "四川");
        later(300);                                                   // two searches out at once
        waitFor("the suggestions", () -> shown(root, "天府广场") > 0);
        settle();
        later(500);
        // With two searches answered, the suggestion appears once, not once per answer.
        assertEquals(1, shown(root, "天府广场"));
    }

    @Test
    public void theFormOpensTheAgreement() {
        state.update(PHONE, u -> u.level = 1);
        MerchantSettleInActivity form = fromMine(R.id.llNavigation4, MerchantSettleInActivity.class);
        tap(form, R.id.tvAgreement);
        // The agreement screen shows the agreement title.
        assertTrue(texts(next(form, UserXieYiActivity.class).getWindow().getDecorView()).contains("用户服务协议"));
    }

    @Test
    public void merchantCentreFollowsTheReview() {
        state.update(PHONE, u -> {
            u.level = 1;
            // The balance the centre shows as ￥100.00.
            u.useMoney = new BigDecimal("100");
        });
        HomeActivity home = mine(loginToHome());
        // The application goes in straight through the API, so the centre finds it under review.
        ask((m, cb) -> m.upgradeBusiness("浙江省", "杭州市", "西湖区", "杭州东站", "", "", "王五", "13900000003", "",
                "", "宁联小店", "", "330106199001011234", "30.29", "120.21", "", cb));
        home = mine(launch(HomeActivity.class));
        tap(home, R.id.llNavigation4);
        MineShopNameActivity centre = next(home, MineShopNameActivity.class);
        // Waits until the status and the phone are both filled before reading the rest.
        waitFor("the centre", () -> text(centre, R.id.sh_state).equals("审核中") && text(centre, R.id.tvPhone).equals(PHONE));
        assertEquals(Arrays.asList("宁联小店", PHONE, "￥100.00"),
                Arrays.asList(text(centre, R.id.storeName), text(centre, R.id.tvPhone), text(centre, R.id.tvMoney)));
        // llBoHui stays hidden while the status reads 审核中.
        assertEquals(View.GONE, centre.findViewById(R.id.llBoHui).getVisibility());

        state.update(PHONE, u -> {
            // storeStatus "2" with a cause turns the status to 审核驳回 and shows the cause.
            u.storeApply.put("storeStatus", "2");
            u.storeApply.put("rejectCause", "营业执照不清晰");
        });
        MineShopNameActivity refused = launch(MineShopNameActivity.class);
        waitFor("the refusal", () -> text(refused, R.id.sh_state).equals("审核驳回"));
        assertEquals("营业执照不清晰", text(refused, R.id.rejectCause));
        // While rejected, llstoreStatus is hidden.
        assertEquals(View.GONE, refused.findViewById(R.id.llstoreStatus).getVisibility());
        tap(refused, R.id.tvAgain);
        // tvAgain reopens the application form.
        next(refused, MerchantSettleInActivity.class);

        ask((m, cb) -> m.addOrderUpdataAddress("李四", "浙江省", "杭州市", "西湖区", "", "文三路100号", PHONE, "0", "0", "0", cb));
        // The order JSON takes the id of the user's address, as addressUser returns it, and one
        // unit of goods 102.
        String order = "{\"addressId\":" + id(ask(LModule::addressUser)) + ",\"goodsVOs\":[{\"amount\":1,\"goodsId\":102}]}";
        // Only this order is paid.
        paidByBilling(id(ask((m, cb) -> m.newAddOrder(order, cb))));
        ask((m, cb) -> m.newAddOrder(order, cb));                          // unpaid: not counted
        state.update(PHONE, u -> {
            // storeStatus "1" with storeId "1" shows the centre as 已认证, with store 1's figures.
            u.storeApply.put("storeStatus", "1");
            u.storeApply.put("storeId", "1");
        });
        MineShopNameActivity approved = launch(MineShopNameActivity.class);
        waitFor("the approval", () -> text(approved, R.id.sh_state).equals("已认证"));
        // orderTotal counts only the one paid order.
        assertEquals(Arrays.asList("￥37.90", "1", "5"), Arrays.asList(text(approved, R.id.storeStatus),
                text(approved, R.id.orderTotal), text(approved, R.id.shopTotal)));   // store 1: goods 101-202 and 501
    }
}
