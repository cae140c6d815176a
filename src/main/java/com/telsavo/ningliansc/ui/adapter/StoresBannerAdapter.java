/*
 * Feeds store advertisements into a banner view, one page per item, each page loading its image
 * URL into its ImageView.
 */
package com.telsavo.ningliansc.ui.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.telsavo.ningliansc.R;
import com.telsavo.ningliansc.entity.StoreAdBean;
import com.zhpan.bannerview.BaseBannerAdapter;
import com.zhpan.bannerview.BaseViewHolder;

public class StoresBannerAdapter extends BaseBannerAdapter<StoreAdBean.DataDat> {

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_banner_layout;
    }

    @Override
    protected void bindData(BaseViewHolder<StoreAdBean.DataDat> holder, StoreAdBean.DataDat data, int position, int pageSize) {
        ImageView imageView = holder.findViewById(R.id.banner_image);
        // The placeholder fills the page while the image loads, so the page is not blank.
        RequestOptions requestOptions = new RequestOptions()
                .placeholder(R.mipmap.iv_default_img);
        // Glide.with(imageView) ties the request to the lifecycle of the screen holding the view.
        Glide.with(imageView).load(data.getUrl()).apply(requestOptions).into(imageView);
    }
}
