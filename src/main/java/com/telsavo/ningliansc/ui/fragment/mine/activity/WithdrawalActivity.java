/*
 * Withdrawal form that shows the balance passed to start and updates a fee line as an amount is
 * typed. Submitting checks the amount against that balance, then opens PayPasswordDialog. The
 * entered password is hashed and checked by the server through checkPassword. Only if that check
 * succeeds is addCashApply called, whose success shows the server message and closes the screen.
 * Failures from either request are shown as toasts and leave the form open.
 */
package com.telsavo.ningliansc.ui.fragment.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.telsavo.ningliansc.R;
import com.telsavo.ningliansc.app.AppActivity;
import com.telsavo.ningliansc.app.base.BaseDialog;
import com.telsavo.ningliansc.dialog.PayPasswordDialog;
import com.telsavo.ningliansc.entity.BaseBean;
import com.telsavo.ningliansc.http.LModule;
import com.telsavo.ningliansc.http.MCallback;
import com.telsavo.ningliansc.util.GsonUtil;
import com.telsavo.ningliansc.util.MD5Utils;
import com.telsavo.ningliansc.util.MoneyEditUtils;
import com.zhouyou.http.exception.ApiException;

import java.text.DecimalFormat;

/**
 * @use 提现
 */

public class WithdrawalActivity extends AppActivity {
    private TextView tvTax;
    private EditText numMoney;
    private TextView tvMoney;
    private TextView btnSummit;
    private LModule module = new LModule();
    /**
     * Formats with at least one integer digit and exactly two decimals; for example, 0.75 stays
     * "0.75" and 6.0 becomes "6.00".
     */
    private static DecimalFormat df = new DecimalFormat("#0.00");

    public static void start(Context context, String balance) {
        // An empty or null balance opens nothing, because onClick later parses this value as a
        // number.
        if (TextUtils.isEmpty(balance)) {
            return;
        }
        Intent intent = new Intent(context, WithdrawalActivity.class);
        // The balance is carried under the key "Id". initView and onClick read it back with
        // getString("Id").
        intent.putExtra("Id", balance);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_withdrawal;
    }

    @Override
    protected void initView() {
        tvTax = findViewById(R.id.tvTax);
        numMoney = findViewById(R.id.numMoney);
        tvMoney = findViewById(R.id.tvMoney);
        btnSummit = findViewById(R.id.btnSummit);
        btnSummit.setOnClickListener(this);
        tvMoney.setText(getString("Id"));
        MoneyEditUtils.afterDotTwo(numMoney);
        numMoney.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.length() > 0) {
                    // The fee shown is the typed amount times 0.06. For example, 100 gives 6.0,
                    // displayed as "6.00", and 12.5 gives "0.75".
                    tvTax.setText("手续费￥："+df.format(Double.parseDouble(String.valueOf(editable)) * 0.06));
                }else {
                    // Clearing the field empties the fee line instead of trying to parse empty
                    // text.
                    tvTax.setText("");
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnSummit:
                // Checks run in order: empty amount first, then amount above balance. The password
                // dialog appears only if both pass.
                if (GetMoney().isEmpty()) {
                    toast("请输入金额");
                    return;
                }
                // Both sides are compared as doubles. With a balance of "100.00", entering 150
                // stops here with the insufficient-balance toast, while entering 100 passes.
                if (Double.parseDouble(GetMoney()) > Double.parseDouble(getString("Id"))) {
                    toast("余额不足");
                    return;
                }
                new PayPasswordDialog.Builder(this)
                        .setMoney("￥" + GetMoney()).setListener(new PayPasswordDialog.OnListener() {
                    @Override
                    public void onCompleted(BaseDialog dialog, String password) {
                        // The password is MD5-hashed and that hash string reversed before initSub,
                        // which hashes it once more. checkPassword therefore receives
                        // MD5(reverse(MD5(password))).
                        StringBuffer sb = new StringBuffer(MD5Utils.encrypt(password));
                        initSub(sb.reverse().toString());
                    }

                    @Override
                    public void onCancel(BaseDialog dialog) {

                    }
                }).show();
                break;
        }
    }

    /**
     * @param password
     * @use 校验密码
     */
    private void initSub(String password) {
        module.checkPassword(MD5Utils.encrypt(password), new MCallback() {
            @Override
            public void onSuccess(String Json) {
                // The amount is read from the field again here, after the server has accepted the
                // password.
                addCashApply(GetMoney());
            }

            @Override
            public void onError(String msg, String code) {
                toast(msg);
            }

            @Override
            public void onFailed(ApiException e) {
                toast(e.getMessage());
            }
        });
    }

    /**
     * @param money
     * @use 提交申请
     */
    private void addCashApply(String money) {
        module.addCashApply(money, new MCallback() {
            @Override
            public void onSuccess(String Json) {
                BaseBean bean = GsonUtil.GsonToBean(Json, BaseBean.class);
                // The server's message is shown, then the screen closes. WalletActivity reloads
                // the balance when it resumes.
                toast(bean.getMessage());
                finish();
            }

            @Override
            public void onError(String msg, String code) {
                toast(msg);
            }

            @Override
            public void onFailed(ApiException e) {
                toast(e.getMessage());
            }
        });
    }

    private String GetMoney() {
        // Trimmed so an input of only spaces counts as empty in the submit check.
        return numMoney.getText().toString().trim();
    }

    @Override
    protected void initData() {
    }
}
