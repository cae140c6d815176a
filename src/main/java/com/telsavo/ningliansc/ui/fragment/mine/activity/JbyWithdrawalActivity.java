/*
 * Lets the user withdraw JBY up to a limit that start passes in as an intent extra. initView shows
 * that limit, and a tap on "all" copies it into the amount field. The confirm button validates the
 * typed amount and then calls WithdrawalDialog, which shows the amount and a value derived from
 * it. The dialog's confirm calls getpointsExchange, which sends the request through LModule and
 * finishes the activity on success. The exchanging flag blocks repeat requests until an error or
 * failure clears it.
 */
package com.telsavo.ningliansc.ui.fragment.mine.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.telsavo.ningliansc.R;
import com.telsavo.ningliansc.app.AppActivity;
import com.telsavo.ningliansc.http.LModule;
import com.telsavo.ningliansc.http.MCallback;
import com.telsavo.ningliansc.util.BigDecimalUtils;
import com.zhouyou.http.exception.ApiException;

import java.math.BigDecimal;

/**
 * @Description: JBY提现
 */
public class JbyWithdrawalActivity extends AppActivity {
    private final LModule module = new LModule();
    private Button btnWithDra;
    private TextView tvWithPrice;
    private EditText tvWithNumber;
    private TextView tvWithAll;
    private TextView tvTxPrice;
    private TextView tvTxEnter;
    private TextView tvTxExit;
    private Dialog dialog;
    private TextView tvTxBl;
    private TextView tvTxYuan;
    private static String pointsLimit;
    /**
     * Becomes true when a request is sent and false again only on error or failure. On success the
     * activity finishes, so the flag is never reset there.
     */
    private boolean exchanging;

    /**
     * The extra key must match the "pointsExchangeNumber" key that initView reads back. An empty
     * or null limit (balances not loaded) opens nothing.
     */
    public static void start(Context context, String strPoints) {
        if (TextUtils.isEmpty(strPoints)) {
            return;
        }
        Intent intent = new Intent(context, JbyWithdrawalActivity.class);
        intent.putExtra("pointsExchangeNumber", strPoints);
        pointsLimit = strPoints;
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_jby_withdrawal;
    }

    @Override
    protected void initData() {

    }


    @Override
    protected void initView() {

        tvWithPrice = findViewById(R.id.tv_with_price);
        tvWithAll = findViewById(R.id.tv_with_all);
        tvWithNumber = findViewById(R.id.tv_with_number);
        btnWithDra = findViewById(R.id.btn_with_dra);

        // A view holds one click listener, so the lambdas set further down replace these two
        // registrations.
        btnWithDra.setOnClickListener(this);
        tvWithAll.setOnClickListener(this);

        // Shows the limit from the extra stored under this key by start.
        tvWithPrice.setText(getString("pointsExchangeNumber"));//可提现JBY值
        //全部
        tvWithAll.setOnClickListener((view) -> {
            // Copies the full limit, so the amount equals the limit and passes the greater-than
            // check below.
            tvWithNumber.setText(getString("pointsExchangeNumber"));

        });
        //确定提现
        btnWithDra.setOnClickListener((view) -> {
            // The checks run in order: empty, the literal "0", not a number, then greater than
            // the limit.
            if (getwithNumber().equals("")) {
                toast("提现JBY值不能为空");
                return;
            }
            if (getwithNumber().equals("0")) {
                toast("提现JBY值不能为0");
                return;
            }
            BigDecimal amount;
            try {
                amount = new BigDecimal(getwithNumber());
            } catch (NumberFormatException e) {
                // Text that BigDecimal cannot parse, such as "1.2.3", gets the same message as an
                // empty field.
                toast("提现JBY值不能为空");
                return;
            }
            BigDecimal limit = new BigDecimal(getString("pointsExchangeNumber"));

            // compareTo returns 1 only when the amount is larger. An amount equal to the limit,
            // such as 50 against 50, goes on to the dialog. Scale is ignored, so 50.0 counts as
            // equal to 50.
            if (amount.compareTo(limit) == 1) {
                toast("提现值不可大于可提现值");
                return;
            }
            WithdrawalDialog();
        });
    }

    private void WithdrawalDialog() {
        View vies = getLayoutInflater().inflate(R.layout.with_dialog, null);
        tvTxPrice = vies.findViewById(R.id.tv_tx_price);
        tvTxBl = vies.findViewById(R.id.tv_tx_bl);
        tvTxYuan = vies.findViewById(R.id.tv_tx_yuan);
        tvTxEnter = vies.findViewById(R.id.tv_tx_enter);
        tvTxExit = vies.findViewById(R.id.tv_tx_exit);
        tvTxEnter.setOnClickListener(this);
        tvTxExit.setOnClickListener(this);

        // Each confirm tap builds a new Dialog, and the dialog field keeps only the latest one.
        dialog = new Dialog(getContext(), R.style.custom_dialog2);
        dialog.setContentView(vies);
        dialog.show();
        tvTxPrice.setText(getwithNumber());
        // The entered amount is multiplied by 0.21 through BigDecimalUtils.mul with a scale
        // argument of 2, and the result is shown in tvTxYuan.
        String multiply = BigDecimalUtils.mul(String.valueOf(0.21), getwithNumber(), 2);
        tvTxYuan.setText(multiply);


        //立即提现
        tvTxEnter.setOnClickListener((v) -> {
            // Sends the field's current text, the same value written to tvTxPrice when the dialog
            // opened.
            getpointsExchange(getwithNumber());
        });

        //关闭
        tvTxExit.setOnClickListener((v) -> {
            dialog.dismiss();
        });
    }

    /**
     * 提现JBY
     */
    private void getpointsExchange(String withValue) {
        // Taps while a request is on its way are ignored, so one confirm sends one withdrawal.
        if (exchanging) {
            return;
        }
        exchanging = true;
        module.pointsExchange(withValue, new MCallback() {
            @Override
            public void onSuccess(String data) {
                toast("JBY提现成功");
                // Closing here returns to JBYDetailedActivity, whose onResume fetches the updated
                // balances.
                finish();
            }

            @Override
            public void onError(String errMsg, String code) {
                // Clearing the flag lets the user retry from the still-open dialog.
                exchanging = false;
                toast(errMsg);
            }

            @Override
            public void onFailed(ApiException e) {
                exchanging = false;
                toast(e.getMessage());
            }
        });
    }

    private String getwithNumber() {
        // Trimming means surrounding spaces do not affect the empty, "0" and numeric checks.
        return tvWithNumber.getText().toString().trim();
    }


}
