/*
 * XPopup attach pop-up for a list of suggestions. setCode and setListener store the list and the
 * callback. onCreate then inflates one text row per entry into ll_items, in list order. A row's
 * click closes the pop-up and reports the row's position, which indexes the same list the caller
 * passed.
 */
package com.telsavo.ningliansc.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.AttachPopupView;
import com.telsavo.ningliansc.R;
import com.telsavo.ningliansc.entity.SearchLocationBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Place suggestions under the merchant address field: one row per suggestion title; tapping a row
 * closes the pop-up and calls OnListener with its index.
 */
public class CustomAttachPopup2 extends AttachPopupView {

    /**
     * Starts empty, so no rows are built if setCode is never called. setCode stores the caller's
     * list object itself, and passing null makes onCreate throw.
     */
    private List<SearchLocationBean.DataData> mData = new ArrayList<>();
    private OnListener mListener;

    public CustomAttachPopup2(@NonNull Context context) {
        super(context);
    }

    public CustomAttachPopup2 setCode(List<SearchLocationBean.DataData> data) {
        mData = data;
        return this;
    }

    public CustomAttachPopup2 setListener(OnListener listener) {
        mListener = listener;
        return this;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_location_list;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        LinearLayout llItems = findViewById(R.id.ll_items);
        // Rows are built only here, so the list must be set before the pop-up creates its content.
        for (int i = 0; i < mData.size(); i++) {
            TextView item = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.item_dialog_text, llItems, false);
            item.setText(mData.get(i).getTitle());
            // Copied into a final local so each lambda captures its own position; the third row
            // reports 2.
            final int index = i;
            item.setOnClickListener(v -> {
                dismiss();
                if (mListener != null) {
                    mListener.onClick(index);
                }
            });
            llItems.addView(item);
        }
    }

    public interface OnListener {

        void onClick(int index);
    }
}
