package com.telsavo.ningliansc.dialog;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.telsavo.ningliansc.R;
import com.telsavo.ningliansc.app.base.BaseDialog;

/**
 * SMS code entry; 确定 hands the typed code to OnListener and closes.
 */
public final class ShowJbyPayCodeDialog {

    public static final class Builder
            extends BaseDialog.Builder<Builder> {

        private OnListener mListener;
        private final EditText etCode;
        private final TextView tvConfirm;

        public Builder(Context context) {
            super(context);
            setContentView(R.layout.dialog_jby_pay_code);
            etCode = findViewById(R.id.et_code);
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
                String code = etCode.getText().toString().trim();
                if (code.isEmpty()) {
                    Toast.makeText(getContext(), "请输入有效的验证码", Toast.LENGTH_SHORT).show();
                    return;
                }
                dismiss();
                if (mListener != null) {
                    mListener.onClick(code);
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
