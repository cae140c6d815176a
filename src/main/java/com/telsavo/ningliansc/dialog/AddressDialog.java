/*
 * Builder that inflates the address layout, places it at the bottom with the slide animation, and
 * wires the picker and 取消. The picker's callback first dismisses the dialog, then passes province,
 * city and area to the listener. It drops the full address and street values the picker also
 * reports. 取消 only closes.
 */
package com.telsavo.ningliansc.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import com.telsavo.ningliansc.R;
import com.telsavo.ningliansc.app.base.BaseDialog;
import com.telsavo.ningliansc.util.AddressPickerView;

/**
 * Bottom dialog with the region picker; once a region is picked it closes and hands province,
 * city and area to OnListener.
 */
public final class AddressDialog {

    public static final class Builder
            extends BaseDialog.Builder<Builder> {

        private OnListener mListener;

        public Builder(Context context) {
            super(context);
            setContentView(R.layout.dialog_address);
            setGravity(Gravity.BOTTOM);
            setAnimStyle(R.style.BottomAnimStyle);
            findViewById(R.id.tv_cancel).setOnClickListener(this);
            AddressPickerView addressView = findViewById(R.id.addressView);
            // mListener is read when a pick happens, so setListener may come after construction.
            // The listener receives a dialog that is already dismissed.
            addressView.setOnAddressListener((address, province, city, area, street) -> {
                dismiss();
                if (mListener != null) {
                    mListener.onSelected(getDialog(), province, city, area);
                }
            });
        }

        public Builder setListener(OnListener listener) {
            mListener = listener;
            return this;
        }

        /**
         * Only tv_cancel is registered with this handler, so a click here just closes the dialog.
         */
        @Override
        public void onClick(View v) {
            dismiss();
        }
    }

    public interface OnListener {

        void onSelected(BaseDialog dialog, String province, String city, String area);
    }
}
