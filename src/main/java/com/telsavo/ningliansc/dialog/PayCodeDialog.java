package com.telsavo.ningliansc.dialog;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.telsavo.ningliansc.R;
import com.telsavo.ningliansc.app.base.BaseDialog;

/**
 * SMS code entry for binding a bank card: 确定 gives onCompleted the code, 取消 gives onCancel.
 * PayPasswordDialog is the same entry for the pay password.
 */
public final class PayCodeDialog {

    public static class Builder
            extends BaseDialog.Builder<Builder> {

        private OnListener mListener;
        private final EditText etInput;
        private final TextView tvConfirm;
        private final String mEmptyText;

        public Builder(Context context) {
            this(context, R.layout.dialog_pay_code, R.id.et_code, "请输入有效的验证码");
        }

        /**
         * emptyText is the toast when 确定 is tapped with nothing typed
         */
        Builder(Context context, int layoutId, int inputId, String emptyText) {
            super(context);
            setContentView(layoutId);
            // closed only by its buttons, so every close reaches the listener
            setCancelable(false);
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
                    mListener.onCompleted(getDialog(), content);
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

        void onCompleted(BaseDialog dialog, String code);

        void onCancel(BaseDialog dialog);
    }
}
