/*
 * Two-button prompt. Both buttons share one click handler: each click dismisses first, and only
 * the confirm button then calls OnListener. Cancel, the back key and an outside tap close it with
 * no callback. Without a listener, confirm only closes.
 */
package com.telsavo.ningliansc.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.telsavo.ningliansc.R;
import com.telsavo.ningliansc.app.base.BaseDialog;

/**
 * Tells the user no pay password is set yet; 去设置 closes it and calls OnListener.
 */
public final class SetPayPasswordDialog {

    public static final class Builder
            extends BaseDialog.Builder<Builder> {

        private OnListener mListener;
        private final TextView tvConfirm;

        public Builder(Context context) {
            super(context);
            setContentView(R.layout.dialog_set_pay_password);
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
            dismiss();
            // Because the dialog is already dismissed, the callback runs with this dialog gone.
            if (v == tvConfirm && mListener != null) {
                mListener.onClick();
            }
        }
    }

    public interface OnListener {

        /**
         * 去设置
         */
        void onClick();
    }
}
