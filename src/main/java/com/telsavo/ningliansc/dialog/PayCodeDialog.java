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
 */
public final class PayCodeDialog {

    public static final class Builder
            extends BaseDialog.Builder<Builder> {

        private OnListener mListener;
        private final EditText etCode;
        private final TextView tvConfirm;

        public Builder(Context context) {
            super(context);
            setContentView(R.layout.dialog_pay_code);
            // closed only by its buttons, so every close reaches the listener
            setCancelable(false);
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
                    mListener.onCompleted(getDialog(), code);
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
