package com.telsavo.ningliansc.dialog;

import android.content.Context;
import android.widget.TextView;

import com.telsavo.ningliansc.R;
import com.telsavo.ningliansc.app.base.BaseDialog;

/**
 * Shows the amount and asks for the pay password: 确定 gives onCompleted the plain password,
 * 取消 gives onCancel.
 */
public final class PayPasswordDialog {

    public static final class Builder
            extends PayCodeDialog.Builder {

        private final TextView tvMoney;

        public Builder(Context context) {
            super(context, R.layout.dialog_pay_password, R.id.et_password, "请输入支付密码");
            tvMoney = findViewById(R.id.tv_money);
        }

        public Builder setMoney(String money) {
            tvMoney.setText(money);
            return this;
        }
    }

    public interface OnListener extends PayCodeDialog.OnListener {

        @Override
        void onCompleted(BaseDialog dialog, String password);
    }
}
