/*
 * Feeds a product's banner carousel, where each string is one image source that Glide loads into
 * the shared item_banner_layout page, using its own placeholder.
 */
package com.telsavo.ningliansc.ui.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.telsavo.ningliansc.R;
import com.zhpan.bannerview.BaseBannerAdapter;
import com.zhpan.bannerview.BaseViewHolder;

/**
 * 轮播中商品banner
 */
public class GoodsBannerAdapter extends BaseBannerAdapter<String> {
    @Override
    protected void bindData(BaseViewHolder<String> holder, String data, int position, int pageSize) {
        ImageView imageView = holder.findViewById(R.id.banner_image);
        //加载图片
        RequestOptions options = new RequestOptions().placeholder(R.mipmap.iv_default_img2);
        Glide.with(imageView).load(data).apply(options).into(imageView);
    }

    @Override
    public int getLayoutId(int viewType) {
        // It reuses the same page layout as the home banner, so the banner_image id must stay in
        // it.
        return R.layout.item_banner_layout;
    }
}
