/*
 * Feeds home-page banner pages: each HomeBannerBean.DataDat becomes one item_banner_layout page
 * whose image is loaded by Glide from the entry's URL.
 */
package com.telsavo.ningliansc.ui.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.telsavo.ningliansc.R;
import com.telsavo.ningliansc.entity.HomeBannerBean;
import com.zhpan.bannerview.BaseBannerAdapter;
import com.zhpan.bannerview.BaseViewHolder;

public class BannerAdapter extends BaseBannerAdapter<HomeBannerBean.DataDat> {
    @Override
    protected void bindData(BaseViewHolder<HomeBannerBean.DataDat> holder, HomeBannerBean.DataDat data, int position, int
            pageSize) {
        ImageView imageView = holder.findViewById(R.id.banner_image);
        //加载图片
        RequestOptions options = new RequestOptions().placeholder(R.mipmap.iv_default_img);
        Glide.with(imageView).load(data.getUrl()).apply(options).into(imageView);
    }

    @Override
    public int getLayoutId(int viewType) {
        // Every view type uses the same layout, so all pages share the banner_image view.
        return R.layout.item_banner_layout;
    }
}
