package com.telsavo.ningliansc.dialog;

import android.content.Context;

import com.telsavo.ningliansc.R;

/**
 * Pay password entry for paying with JBY; 确定 hands the plain password to OnListener and closes.
 */
public final class ShowJbyPayPWDialog {

    public static final class Builder
            extends ShowJbyPayCodeDialog.Builder {

        public Builder(Context context) {
            super(context, R.layout.dialog_jby_pay_pw, R.id.et_password, "请输入支付密码");
        }
    }

    public interface OnListener extends ShowJbyPayCodeDialog.OnListener {

        /**
         * content is the typed pay password, not hashed
         */
        @Override
        void onClick(String content);
    }
}
