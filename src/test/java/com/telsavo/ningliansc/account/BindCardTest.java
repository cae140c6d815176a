/*
 * Tests card binding through BindingIcActivity against ShopServer. Each test logs in, opens the
 * binding screen from the main screen, fills the debit or credit form and taps bind. It then
 * answers the code dialog and checks the toast, whether the screen closed, and which cards
 * bankCard/select returns. The static helpers carry the shared steps. codeDialogShown and
 * enterCode work on the latest dialog, so a dialog must already have been shown, and boundCards
 * blocks until its request succeeds.
 */
package com.telsavo.ningliansc.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.telsavo.ningliansc.R;
import com.telsavo.ningliansc.ShopTestBase;
import com.telsavo.ningliansc.http.LModule;
import com.telsavo.ningliansc.http.MCallback;
import com.telsavo.ningliansc.ui.activity.BindingIcActivity;
import com.telsavo.ningliansc.ui.activity.HomeActivity;
import com.telsavo.ningliansc.ui.fragment.shop.bean.ShopSelectIcBean;
import com.telsavo.ningliansc.util.GsonUtil;
import com.zhouyou.http.exception.ApiException;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import standin.shop.Outage;

/** A11-A12: binding a debit and a credit card in BindingIcActivity; bankCard/select lists them. */
public class BindCardTest extends ShopTestBase {
    /**
     * The phone typed into every form; state.smsCode looks up the code for this number under the
     * bankCard kind.
     */
    private static final String RESERVED = "13700000003";

    /** Its only way in (OrderSettlePayActivity's card sheet) is unreachable: started from the main screen. */
    private static BindingIcActivity open(HomeActivity home) {
        BindingIcActivity.start(home);
        BindingIcActivity bind = next(home, BindingIcActivity.class);
        settle();
        return bind;
    }

    /** Opens the bank picker, turns it to the index and confirms. */
    private static void pickBank(BindingIcActivity bind, int bankField, int index) {
        tap(bind, bankField);
        View dialog = dialogView();
        // The value is a position in the picker's list: in these tests 7 shows 建设银行, 1 shows 中信银行
        // and 9 shows 邮政银行.
        find(dialog, NumberPicker.class).setValue(index);
        withText(dialog, "确定").performClick();
    }

    private static boolean codeDialogShown() {
        // The latest dialog can be the bank picker rather than the code dialog, so the prompt text
        // is checked as well; some dialog must have been shown before this is called.
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog.isShowing() && withText(dialog.getWindow().getDecorView(), "请输入验证码") != null;
    }

    /** Types the code into the code dialog and confirms. */
    private static void enterCode(String code) {
        View dialog = dialogView();
        assertTrue(texts(dialog).contains("请输入验证码"));
        ((TextView) dialog.findViewById(R.id.et_code)).setText(code);
        dialog.findViewById(R.id.tv_confirm).performClick();
    }

    /** The bound cards as OrderSettlePayActivity reads them: "bankName cardType cardNumber". */
    private static List<String> boundCards() {
        List<String> out = new ArrayList<>();
        // A one-element array, because the anonymous callback can only capture effectively final
        // locals yet must flip the flag.
        boolean[] done = {false};
        // onError and onFailed leave done false, so a refused request never satisfies the wait
        // below instead of yielding an empty list.
        new LModule().selectPayIC(new MCallback() {
            @Override
            public void onSuccess(String json) {
                for (ShopSelectIcBean.DataBean c : GsonUtil.GsonToBean(json, ShopSelectIcBean.class).getData()) {
                    // cardType is printed as the number the response holds: 1 for the debit card
                    // and 2 for the credit card in the expectations below.
                    out.add(c.getBankName() + " " + c.getCardType() + " " + c.getCardNumber());
                }
                done[0] = true;
            }

            @Override
            public void onError(String msg, String code) {
            }

            @Override
            public void onFailed(ApiException e) {
            }
        });
        waitFor("bankCard/select", () -> done[0]);
        return out;
    }

    @Test
    public void bindDebitThenCreditCard() {
        HomeActivity home = loginToHome();
        BindingIcActivity bind = open(home);
        TabLayout tabs = bind.findViewById(R.id.tl);
        // Tab 0 is read through its custom view and tab 1 through its plain text; once tab 1 is
        // selected further down, its text is read through the custom view too.
        assertEquals("储蓄卡", ((TextView) tabs.getTabAt(0).getCustomView()).getText().toString());
        assertEquals("信用卡", tabs.getTabAt(1).getText().toString());

        // On the empty form, bind stops at the phone check before any other field is looked at.
        tap(bind, R.id.bindIcCard);
        assertEquals("请输入有效手机号码", toast());
        pickBank(bind, R.id.bind_card, 7);
        assertEquals("建设银行", text(bind, R.id.bind_card));
        type(bind, R.id.bind_phone, RESERVED);
        type(bind, R.id.bind_name, "张三");
        type(bind, R.id.bind_ic, "110101199001011234");
        type(bind, R.id.back_number, "6217000010001234567");
        tap(bind, R.id.bindIcCard);
        waitFor("the code dialog", BindCardTest::codeDialogShown);
        // The correct code closes the screen once the binding is accepted, which the next wait
        // relies on.
        enterCode(state.smsCode(RESERVED, "bankCard"));
        waitFor("the binding", bind::isFinishing);
        assertEquals("绑定成功", toast());

        // The first screen has finished, so the credit card is bound on a freshly opened one.
        BindingIcActivity again = open(home);
        tabs = again.findViewById(R.id.tl);
        tabs.getTabAt(1).view.performClick();
        settle();
        assertEquals("信用卡", ((TextView) tabs.getTabAt(1).getCustomView()).getText().toString());
        pickBank(again, R.id.bind_card_credit, 1);
        type(again, R.id.bind_phone_credit, RESERVED);
        type(again, R.id.bind_name_credit, "张三");
        type(again, R.id.bind_ic_credit, "110101199001011234");
        type(again, R.id.back_number_credit, "6258000020002345678");
        type(again, R.id.bind_time_credit, "0828");
        type(again, R.id.bind_cvv_credit, "123");
        tap(again, R.id.bindIcCard_credit);
        waitFor("the code dialog", BindCardTest::codeDialogShown);
        enterCode(state.smsCode(RESERVED, "bankCard"));
        waitFor("the binding", again::isFinishing);
        assertEquals("绑定成功", toast());

        // The list keeps the binding order: debit first with type 1, then credit with type 2.
        List<String> expected = new ArrayList<>();
        expected.add("建设银行 1 6217000010001234567");
        expected.add("中信银行 2 6258000020002345678");
        assertEquals(expected, boundCards());
    }

    @Test
    public void checksRunInOrderAndAWrongCodeBindsNothing() {
        BindingIcActivity bind = open(loginToHome());
        bind.<TabLayout>findViewById(R.id.tl).getTabAt(1).view.performClick();
        settle();
        // Each row names the field filled next and the toast expected when bind is tapped after
        // it. Fields accumulate, so row n shows that check n runs only once the earlier ones pass.
        // The first row's ten-digit number still fails the phone check.
        String[][] steps = {
                {"1370000000", "请输入有效手机号码"},
                {"phone", "所在银行不能为空"},
                {"bank", "持卡人姓名不能为空"},
                {"name", "身份证号码不能为空"},
                {"id", "银行卡号不能为空"},
                {"number", "有效期不能为空"},
                {"expiry", "Cvv不能为空"},
        };
        for (String[] step : steps) {
            switch (step[0]) {
                case "phone": type(bind, R.id.bind_phone_credit, RESERVED); break;
                case "bank": pickBank(bind, R.id.bind_card_credit, 9); break;
                case "name": type(bind, R.id.bind_name_credit, "李四"); break;
                case "id": type(bind, R.id.bind_ic_credit, "110101199202022345"); break;
                case "number": type(bind, R.id.back_number_credit, "6258000030003456789"); break;
                case "expiry": type(bind, R.id.bind_time_credit, "1227"); break;
                // Only the first row lands here; its key is the short phone number itself.
                default: type(bind, R.id.bind_phone_credit, step[0]);
            }
            tap(bind, R.id.bindIcCard_credit);
            // The row's key is the assertion message, naming the step whose toast was wrong.
            assertEquals(step[0], step[1], toast());
        }
        // Index 9, picked in the bank step, shows this bank.
        assertEquals("邮政银行", text(bind, R.id.bind_card_credit));

        type(bind, R.id.bind_cvv_credit, "456");
        tap(bind, R.id.bindIcCard_credit);
        waitFor("the code dialog", BindCardTest::codeDialogShown);
        // A code the backend does not hold: the answer is a refusal toast, the screen stays open
        // and nothing gets bound.
        enterCode("000000");
        waitFor("the refusal", () -> "验证码错误".equals(toast()));
        assertFalse(bind.isFinishing());
        assertTrue(boundCards().isEmpty());
    }

    @Test
    public void debitBindingFailuresAreShown() {
        BindingIcActivity bind = open(loginToHome());
        pickBank(bind, R.id.bind_card, 7);
        type(bind, R.id.bind_phone, RESERVED);
        type(bind, R.id.bind_name, "张三");
        type(bind, R.id.bind_ic, "110101199001011234");
        type(bind, R.id.back_number, "6217000010001234567");
        // With bankCard/add failing, the error toast comes before any code is sent, so the latest
        // dialog is still the bank picker, not the code dialog.
        Outage.fail("bankCard/add");
        tap(bind, R.id.bindIcCard);
        waitFor("the failure", () -> "服务器错误（500）".equals(toast()));
        assertFalse(codeDialogShown());

        // Lifting the outage lets the same tap reach the code dialog; after that only the
        // validation request is made to fail.
        Outage.endAll();
        tap(bind, R.id.bindIcCard);
        waitFor("the code dialog", BindCardTest::codeDialogShown);
        Outage.fail("bankCard/addValidate");
        // The earlier failure left the same toast text, which would otherwise satisfy the next
        // wait at once.
        ShadowToast.reset();
        enterCode(state.smsCode(RESERVED, "bankCard"));
        waitFor("the failure", () -> "服务器错误（500）".equals(toast()));
        assertFalse(bind.isFinishing());
        assertTrue(boundCards().isEmpty());
    }
}
