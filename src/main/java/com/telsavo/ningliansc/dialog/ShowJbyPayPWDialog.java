package com.telsavo.ningliansc.dialog;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.telsavo.ningliansc.R;
import com.telsavo.ningliansc.app.base.BaseDialog;

/**
 * Pay password entry for paying with JBY; 确定 hands the plain password to OnListener and closes.
 */
public final class ShowJbyPayPWDialog {

    public static final class Builder
            extends BaseDialog.Builder<Builder> {

        private OnListener mListener;
        private final EditText etPassword;
        private final TextView tvConfirm;

        public Builder(Context context) {
            super(context);
            setContentView(R.layout.dialog_jby_pay_pw);
            etPassword = findViewById(R.id.et_password);
            tvConfirm = findViewById(R.id.tv_confirm);
            tvConfirm.setOnClickListener(this);
            findViewById(R.id.tv_cancel).setOnClickListener(this);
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
                    mListener.onClick(password);
                }
            } else {
                dismiss();
            }
        }
    }

    public interface OnListener {

        /**
         * content is the typed pay password, not hashed
         */
        void onClick(String content);
    }
}
