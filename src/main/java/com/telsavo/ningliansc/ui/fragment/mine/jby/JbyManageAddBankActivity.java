/*
 * Collects the details of a debit or credit card, checks them on the device, and binds the card in
 * two requests. bankType records which toggle is active: 1 for tvBankCx, and 2 for tvBankXy, which
 * also shows the extra row for expiry and CCV2. Submit sends the fields. On success it opens a
 * PayCodeDialog, and addData sends the typed code together with the card id returned by the first
 * request. Errors from either request are shown as toasts.
 */
package com.telsavo.ningliansc.ui.fragment.mine.jby;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telsavo.ningliansc.R;
import com.telsavo.ningliansc.app.AppActivity;
import com.telsavo.ningliansc.app.base.BaseDialog;
import com.telsavo.ningliansc.dialog.PayCodeDialog;
import com.telsavo.ningliansc.entity.JbyAddBankCardManageBean;
import com.telsavo.ningliansc.http.LModule;
import com.telsavo.ningliansc.http.MCallback;
import com.telsavo.ningliansc.util.GsonUtil;
import com.zhouyou.http.exception.ApiException;

public class JbyManageAddBankActivity extends AppActivity {

    private LModule module = new LModule();

    private EditText etName, etPhone, etBankId, etCardId, etTime, etCCV2;
    private TextView tvBankCx, tvBankXy;
    private TextView btnSubmit;
    private LinearLayout llBankXy;
    /**
     * Starts at 1 to match the first toggle. initView also hides the row of credit-card-only
     * fields to match.
     */
    private int bankType = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_jby_manage_add_bank;
    }

    @Override
    protected void initView() {
        etName = findViewById(R.id.etName);
        etPhone = findViewById(R.id.etPhone);
        etBankId = findViewById(R.id.etBankId);
        etCardId = findViewById(R.id.etCardId);
        etTime = findViewById(R.id.etTerm);
        etCCV2 = findViewById(R.id.etCCV2);
        tvBankCx = findViewById(R.id.tvBankCx);
        tvBankXy = findViewById(R.id.tvBankXy);
        btnSubmit = findViewById(R.id.btnSubmit);
        llBankXy = findViewById(R.id.llBankXy);
        tvBankXy.setOnClickListener(this);
        tvBankCx.setOnClickListener(this);
        btnSubmit.setOnClickListener(this);
        // Hidden at start, which agrees with the initial bankType of 1.
        llBankXy.setVisibility(View.GONE);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Each toggle sets bankType, swaps text colours and backgrounds between the two
            // buttons, and shows or hides the credit-card row, so the look always follows
            // bankType.
            case R.id.tvBankXy:
                bankType = 2;
                tvBankCx.setTextColor(getColor(R.color.color_FF747474));
                tvBankXy.setTextColor(getColor(R.color.white));
                tvBankXy.setBackgroundResource(R.drawable.background_gradient_btn4_6dp);
                tvBankCx.setBackgroundResource(R.drawable.bg_round_6dp_theme_f9f9);
                llBankXy.setVisibility(View.VISIBLE);
                break;
            case R.id.tvBankCx:
                bankType = 1;
                tvBankCx.setTextColor(getColor(R.color.white));
                tvBankXy.setTextColor(getColor(R.color.color_FF747474));
                tvBankCx.setBackgroundResource(R.drawable.background_gradient_btn4_6dp);
                tvBankXy.setBackgroundResource(R.drawable.bg_round_6dp_theme_f9f9);
                llBankXy.setVisibility(View.GONE);
                break;
            case R.id.btnSubmit:
                // The checks run in a fixed order and return at the first empty field, so at most
                // one prompt appears per tap. Getters trim their text, which means input made only
                // of spaces counts as empty.
                if (name().isEmpty()) {
                    toast("请输入持卡人姓名");
                    return;
                }
                if (phone().isEmpty()) {
                    toast("请输入手机号");
                    return;
                }
                // The prompt wording depends on bankType, but the same field is checked for both
                // card types.
                if (bankId().isEmpty()) {
                    if (bankType == 1)
                        toast("请输入银行卡号");
                    else
                        toast("请输入信用卡号");
                    return;
                }
                if (cardId().isEmpty()) {
                    toast("请输入身份证号");
                    return;
                }
                // Expiry and CCV2 are required only for type 2. For type 1 they may be empty, and
                // they are still sent as empty strings.
                if (bankType == 2) {
                    if (time().isEmpty()) {
                        toast("请输入信用卡上的有效期");
                        return;
                    }
                    if (ccv2().isEmpty()) {
                        toast("请输入信用卡上的CCV2码");
                        return;
                    }
                }

                Submit();
                break;
        }
    }

    private void Submit() {
        // Positional arguments in this order: name, an empty string, card number, type as text,
        // CCV2, expiry, ID number, phone. Their positions must match the order addBankCard
        // expects.
        module.addBankCard(name(), "", bankId(), "" + bankType, "" + ccv2(), time(), cardId(), phone(), new MCallback() {
            @Override
            public void onSuccess(String result) {
                JbyAddBankCardManageBean bean = GsonUtil.GsonToBean(result, JbyAddBankCardManageBean.class);
                // Held by the dialog listener below, so the id from this response is the one used
                // when the code is entered later.
                JbyAddBankCardManageBean.DataData bankCard = bean.getData();
                new PayCodeDialog.Builder(JbyManageAddBankActivity.this)
                        .setListener(new PayCodeDialog.OnListener() {
                            @Override
                            public void onCompleted(BaseDialog dialog, String code) {
                                // Validation receives the card id from the first response and
                                // the code the user typed.
                                addData(bankCard.getCardId(), code);
                            }

                            @Override
                            public void onCancel(BaseDialog dialog) {

                            }
                        })
                        .show();
            }

            @Override
            public void onError(String msg, String code) {
                toast(msg);
            }

            @Override
            public void onFailed(ApiException error) {
                toast(error.getMessage());
            }
        });
    }

    /**
     * The second step of binding. On success it only shows a toast, and the screen stays open.
     */
    private void addData(String cardId, String extraData) {
        module.addValidate(cardId, extraData, new MCallback() {
            @Override
            public void onSuccess(String result) {
                toast("绑定成功");
            }

            @Override
            public void onError(String msg, String code) {
                toast(msg);
            }

            @Override
            public void onFailed(ApiException error) {
                toast(error.getMessage());
            }
        });
    }

    /**
     * This getter and the ones after it read their field fresh on each call, so validation and
     * Submit always see the current text.
     */
    private String name() {
        return etName.getText().toString().trim();
    }

    private String phone() {
        return etPhone.getText().toString().trim();
    }

    private String bankId() {
        return etBankId.getText().toString().trim();
    }

    private String cardId() {
        return etCardId.getText().toString().trim();
    }

    private String time() {
        return etTime.getText().toString().trim();
    }

    private String ccv2() {
        return etCCV2.getText().toString().trim();
    }
}
