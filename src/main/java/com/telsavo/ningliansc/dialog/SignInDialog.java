/*
 * Builds a dialog with one tappable row per string in the sign_in_exchange array and reports the
 * index of the tapped row to a listener. The rows are inflated once, in the constructor, and each
 * row's click handler closes the dialog and then notifies the listener. Cancel goes through
 * onClick, which only dismisses.
 */
package com.telsavo.ningliansc.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telsavo.ningliansc.R;
import com.telsavo.ningliansc.app.base.BaseDialog;

/**
 * Lists the ways to exchange sign-in gold (@array/sign_in_exchange); tapping one closes the dialog
 * and calls onItemClick with its position.
 */
public final class SignInDialog {

    public static final class Builder
            extends BaseDialog.Builder<Builder> {

        /**
         * Read at tap time rather than when the rows are built, so a listener set after
         * construction still receives clicks.
         */
        private OnListener mListener;

        public Builder(Context context) {
            super(context);
            setContentView(R.layout.dialog_sign_in);
            LinearLayout llItems = findViewById(R.id.ll_items);
            String[] items = context.getResources().getStringArray(R.array.sign_in_exchange);
            for (int i = 0; i < items.length; i++) {
                // With attachToRoot false, inflate returns the row itself, which is cast to
                // TextView and added below, so the row layout's root must be a TextView.
                TextView item = (TextView) LayoutInflater.from(context).inflate(R.layout.item_dialog_text, llItems, false);
                item.setText(items[i]);
                // The lambda needs an effectively final copy of i; tapping the first row reports
                // 0.
                final int position = i;
                item.setOnClickListener(v -> {
                    dismiss();
                    if (mListener != null) {
                        mListener.onItemClick(position);
                    }
                });
                llItems.addView(item);
            }
            findViewById(R.id.tv_cancel).setOnClickListener(this);
        }

        public Builder setListener(OnListener listener) {
            mListener = listener;
            return this;
        }

        /**
         * Only the cancel view is registered with this handler, so every call here simply closes.
         */
        @Override
        public void onClick(View v) {
            dismiss();
        }
    }

    public interface OnListener {

        void onItemClick(int position);
    }
}
