package com.telsavo.ningliansc.dialog;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.telsavo.ningliansc.R;
import com.telsavo.ningliansc.app.base.BaseDialog;

/**
 * Shows the amount and asks for the pay password: 确定 gives onCompleted the plain password,
 * 取消 gives onCancel.
 */
public final class PayPasswordDialog {

    public static final class Builder
            extends BaseDialog.Builder<Builder> {

        private OnListener mListener;
        private final TextView tvMoney;
        private final EditText etPassword;
        private final TextView tvConfirm;

        public Builder(Context context) {
            super(context);
            setContentView(R.layout.dialog_pay_password);
            // closed only by its buttons, so every close reaches the listener
            setCancelable(false);
            tvMoney = findViewById(R.id.tv_money);
            etPassword = findViewById(R.id.et_password);
            tvConfirm = findViewById(R.id.tv_confirm);
            tvConfirm.setOnClickListener(this);
            findViewById(R.id.tv_cancel).setOnClickListener(this);
        }

        public Builder setMoney(String money) {
            tvMoney.setText(money);
            return this;
        }

        public Builder setListener(OnListener listener) {
            mListener = listener;
            return this;
        }

        @Override
        public void onClick(View v) {
            if (v == tvConfirm) {
                String password = etPassword.getText().toString().trim();
                if (password.isEmpty()) {
                    Toast.makeText(getContext(), "请输入支付密码", Toast.LENGTH_SHORT).show();
                    return;
                }
                dismiss();
                if (mListener != null) {
                    mListener.onCompleted(getDialog(), password);
                }
            } else {
                dismiss();
                if (mListener != null) {
                    mListener.onCancel(getDialog());
                }
            }
        }
    }

    public interface OnListener {

        void onCompleted(BaseDialog dialog, String password);

        void onCancel(BaseDialog dialog);
    }
}
