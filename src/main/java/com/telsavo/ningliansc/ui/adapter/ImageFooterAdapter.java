/*
 * Lists images as rounded thumbnails, with a delete icon on each item that reports taps through
 * BaseQuickAdapter's child-click mechanism.
 */
package com.telsavo.ningliansc.ui.adapter;


import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.telsavo.ningliansc.R;
import com.telsavo.ningliansc.util.ImageUtils;

import java.util.List;

public class ImageFooterAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public ImageFooterAdapter(@Nullable List<String> data) {
        super(R.layout.item_image_list, data);
        // Registering iv_del routes taps on it to the adapter's child click listener, not its item
        // click listener.
        addChildClickViewIds(R.id.iv_del);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        ImageUtils.RoundImage(getContext(), helper.getView(R.id.iv_image), item, 10);
    }
}
