/*
 * Confirm dialog builder. setTitle fills the question, and both buttons share one handler that
 * always dismisses. Only 确定 then calls OnListener. Cancelability keeps the base default, so the
 * back key or an outside tap closes it like 取消, with no callback.
 */
package com.telsavo.ningliansc.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.telsavo.ningliansc.R;
import com.telsavo.ningliansc.app.base.BaseDialog;

/**
 * Confirm dialog: shows a question, 取消 closes it, 确定 closes it and calls OnListener.
 */
public final class ShowDialog {

    public static final class Builder
            extends BaseDialog.Builder<Builder> {

        private OnListener mListener;
        private final TextView tvTitle;
        private final TextView tvCancel;
        private final TextView tvConfirm;

        public Builder(Context context) {
            super(context);
            setContentView(R.layout.dialog_show);
            tvTitle = findViewById(R.id.tv_title);
            tvCancel = findViewById(R.id.tv_cancel);
            tvConfirm = findViewById(R.id.tv_confirm);
            tvCancel.setOnClickListener(this);
            tvConfirm.setOnClickListener(this);
        }

        /**
         * The title view holds the question the user confirms.
         */
        public Builder setTitle(String title) {
            tvTitle.setText(title);
            return this;
        }

        public Builder setListener(OnListener listener) {
            mListener = listener;
            return this;
        }

        @Override
        public void onClick(View v) {
            // Dismissing comes before the check of which button was tapped, so both buttons close
            // the dialog even when no listener is set.
            dismiss();
            if (v == tvConfirm && mListener != null) {
                mListener.onClick();
            }
        }
    }

    public interface OnListener {

        /**
         * 确定
         */
        void onClick();
    }
}
