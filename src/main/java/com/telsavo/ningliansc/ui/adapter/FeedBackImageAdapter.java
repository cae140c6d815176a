/*
 * Displays the feedback screen's attached images as rounded thumbnails, one
 * item_feedback_image_list cell per string, with iv_image taps sent through the child-click
 * listener.
 */
package com.telsavo.ningliansc.ui.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.telsavo.ningliansc.R;
import com.telsavo.ningliansc.util.ImageUtils;

import java.util.List;

public class FeedBackImageAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public FeedBackImageAdapter(List<String> data) {
        super(R.layout.item_feedback_image_list, data);
        addChildClickViewIds(R.id.iv_image);
   }
    @Override
    protected void convert(BaseViewHolder helper, String item) {
        ImageView iv_image = helper.getView(R.id.iv_image);

        // The item string and 5 are handed to ImageUtils.RoundImage, which does the loading and
        // rounding.
        ImageUtils.RoundImage(getContext(), iv_image, item,5);
    }

}
