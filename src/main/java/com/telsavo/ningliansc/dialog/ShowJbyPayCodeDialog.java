package com.telsavo.ningliansc.dialog;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.telsavo.ningliansc.R;
import com.telsavo.ningliansc.app.base.BaseDialog;

/**
 * SMS code entry; 确定 hands the typed code to OnListener and closes. ShowJbyPayPWDialog is the same
 * entry for the pay password.
 */
public final class ShowJbyPayCodeDialog {

    public static class Builder
            extends BaseDialog.Builder<Builder> {

        private OnListener mListener;
        private final EditText etInput;
        private final TextView tvConfirm;
        private final String mEmptyText;

        public Builder(Context context) {
            this(context, R.layout.dialog_jby_pay_code, R.id.et_code, "请输入有效的验证码");
        }

        /**
         * emptyText is the toast when 确定 is tapped with nothing typed
         */
        Builder(Context context, int layoutId, int inputId, String emptyText) {
            super(context);
            setContentView(layoutId);
            etInput = findViewById(inputId);
            mEmptyText = emptyText;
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
                String content = etInput.getText().toString().trim();
                if (content.isEmpty()) {
                    Toast.makeText(getContext(), mEmptyText, Toast.LENGTH_SHORT).show();
                    return;
                }
                dismiss();
                if (mListener != null) {
                    mListener.onClick(content);
                }
            } else {
                dismiss();
            }
        }
    }

    public interface OnListener {

        /**
         * content is the typed text (also used by ShowXgPayDialog for the new pay password)
         */
        void onClick(String content);
    }
}
