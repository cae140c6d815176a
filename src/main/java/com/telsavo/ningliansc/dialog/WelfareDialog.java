/*
 * Builds a dialog that shows a JBY balance and an amount, lets the user pick one of three payment
 * options, and reports the choice through OnListener. The caller stores the amount with setMoney
 * and shows the balance with setJby. Each radio change recomputes the amount text from that stored
 * value. Tapping btnCancel passes the chosen option number (1 to 3) to onConfirm before the dialog
 * closes.
 */
package com.telsavo.ningliansc.dialog;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.telsavo.ningliansc.R;
import com.telsavo.ningliansc.action.SingleClick;
import com.telsavo.ningliansc.app.base.BaseDialog;

import java.text.DecimalFormat;

public final class WelfareDialog {

    public static final class Builder
            extends BaseDialog.Builder<Builder> {

        private OnListener mListener;
        private final TextView tvJby;
        private final TextView tvMoney;
        private final TextView btnCancel;
        private RadioGroup radioGroup;
        private RadioButton Payment1;
        private RadioButton Payment2;
        private RadioButton Payment3;
        private ImageView delete_pop;
        /**
         * Option number handed to onConfirm: 1, 2 or 3, matching Payment1 to Payment3. It starts
         * at 1 because Payment1 is checked in the constructor.
         */
        private int payWay = 1;
        /**
         * Amount from setMoney. It stays null until then, and options 2 and 3 skip the text update
         * while it is null.
         */
        private Double numMoney;
        /**
         * Shared by every builder. The pattern always prints two decimals and at least one integer
         * digit, so 0.3 becomes "0.30".
         */
        private static DecimalFormat df = new DecimalFormat("#0.00");

        public Builder(Context context) {
            super(context);

            setContentView(R.layout.dialog_bottom_welfare);
            setAnimStyle(R.style.BottomAnimStyle);
            setCancelable(true);
            tvJby = findViewById(R.id.tvJby);
            tvMoney = findViewById(R.id.tvMoney);
            btnCancel = findViewById(R.id.btnCancel);
            radioGroup = findViewById(R.id.Pay_choose);
            Payment1 = findViewById(R.id.Payment1);
            Payment2 = findViewById(R.id.Payment2);
            Payment3 = findViewById(R.id.Payment3);
            delete_pop = findViewById(R.id.delete_pop);
            btnCancel.setOnClickListener(this);
            delete_pop.setOnClickListener(this);
            // Checked before the group listener is attached, so this first selection does not run
            // onCheckedChanged.
            Payment1.setChecked(true);
            radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkId) {
                    if (Payment1.getId() == checkId) {
                        payWay = 1;
                        tvMoney.setText("支付金额：" + String.valueOf(numMoney) + " 消耗JBY:0");
                    }
                    if (Payment2.getId() == checkId) {
                        payWay = 2;
                        if (numMoney != null) {
                            // Option 2 splits the amount 70/30: with numMoney 100.0 the text shows
                            // 70.00 to pay and 30.00 JBY.
                            tvMoney.setText("支付金额：" + df.format(numMoney * 0.7) + " 消耗JBY:" + df.format(numMoney * 0.3));
                        }
                    }
                    if (Payment3.getId() == checkId) {
                        payWay = 3;
                        if (numMoney != null) {
                            // Option 3 reverses the split: 100.0 gives 30.00 to pay and 70.00 JBY.
                            tvMoney.setText("支付金额：" + df.format(numMoney * 0.3) + " 消耗JBY:" + df.format(numMoney * 0.7));
                        }
                    }

                }
            });


        }

        public Builder setListener(OnListener listener) {
            mListener = listener;
            return this;
        }

        public Builder setJby(String jby) {
            tvJby.setText("JBY余额:" + jby);
            return this;
        }

        /**
         * Stores the amount for later recalculation and shows it unformatted with zero JBY,
         * whichever option is checked. For example, 100.0 prints as "100.0"; the split text
         * appears only after the selection changes.
         */
        public Builder setMoney(Double money) {
            numMoney = money;
            tvMoney.setText("支付金额：" + money + " 消耗JBY:0");
            return this;
        }

        @SingleClick
        @Override
        public void onClick(View v) {
            // The builder is the click listener for both views. This branch passes payWay to the
            // listener and dismisses only when a listener is set; without one, the tap leaves the
            // dialog open.
            if (v == btnCancel) {
                if (mListener != null) {
                    mListener.onConfirm(payWay);
                    dismiss();

                }
            }
            // The delete_pop view closes the dialog without calling the listener.
            if (v == delete_pop) {
                dismiss();
            }
        }
    }

    /**
     * type receives payWay, so it is 1, 2 or 3.
     */
    public interface OnListener {

        void onConfirm(int type);
    }
}
