/*
 * Collects a new pay password from two input fields, checks it, and hands it on. The Builder
 * inflates dialog_xg_pay and registers itself as the click handler for both confirm and cancel.
 * onClick checks the length first, then that both fields match, and only then dismisses and calls
 * the listener set through setListener. The callback type is borrowed from ShowJbyPayCodeDialog,
 * so one listener implementation can serve both dialogs.
 */
package com.telsavo.ningliansc.dialog;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.telsavo.ningliansc.R;
import com.telsavo.ningliansc.app.base.BaseDialog;

/**
 * New pay password, typed twice; 确定 hands the plain password to the listener and closes.
 */
public final class ShowXgPayDialog {

    public static final class Builder
            extends BaseDialog.Builder<Builder> {

        /**
         * May stay null; it is read only when confirm succeeds, so it can be set at any point
         * before that.
         */
        private ShowJbyPayCodeDialog.OnListener mListener;
        private final EditText etPassword;
        private final EditText etPasswordAgain;
        private final TextView tvConfirm;

        public Builder(Context context) {
            super(context);
            setContentView(R.layout.dialog_xg_pay);
            etPassword = findViewById(R.id.et_password);
            etPasswordAgain = findViewById(R.id.et_password_again);
            tvConfirm = findViewById(R.id.tv_confirm);
            // Both views route to the same onClick, which tells them apart by identity with
            // tvConfirm.
            tvConfirm.setOnClickListener(this);
            findViewById(R.id.tv_cancel).setOnClickListener(this);
        }

        public Builder setListener(ShowJbyPayCodeDialog.OnListener listener) {
            mListener = listener;
            return this;
        }

        @Override
        public void onClick(View v) {
            // Any other click, which here can only be cancel, just closes the dialog.
            if (v != tvConfirm) {
                dismiss();
                return;
            }
            // Only the length is checked after trimming, so " 123456 " becomes "123456" and
            // passes.
            String password = etPassword.getText().toString().trim();
            if (password.length() != 6) {
                toast("请输入6位支付密码");
                return;
            }
            // The second field is trimmed the same way, so surrounding spaces alone never cause a
            // mismatch.
            if (!password.equals(etPasswordAgain.getText().toString().trim())) {
                toast("两次密码输入不一致");
                return;
            }
            // On either failed check the method returned early and the dialog stays open for
            // correction; on success it closes before the listener runs.
            dismiss();
            if (mListener != null) {
                mListener.onClick(password);
            }
        }

        private void toast(String text) {
            Toast.makeText(getContext(), text, Toast.LENGTH_SHORT).show();
        }
    }
}
