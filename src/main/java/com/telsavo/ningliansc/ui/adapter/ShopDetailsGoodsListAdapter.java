/*
 * A BaseQuickAdapter for a shop's goods list. Each row shows the name, gift points, sold count,
 * retail price, the original price struck through and a picture loaded with Glide. Clicks on
 * llClick go to the host through BaseQuickAdapter's child-click mechanism.
 */
package com.telsavo.ningliansc.ui.adapter;

import android.graphics.Paint;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.telsavo.ningliansc.R;
import com.telsavo.ningliansc.entity.ShopDetailsListBean;

import java.util.List;

public class ShopDetailsGoodsListAdapter extends BaseQuickAdapter<ShopDetailsListBean.DataData.GoodsData, BaseViewHolder> {
    public ShopDetailsGoodsListAdapter(List<ShopDetailsListBean.DataData.GoodsData> data) {
        super(R.layout.item_shop_goods_details_list, data);
        // Registering llClick lets a listener set with setOnItemChildClickListener receive taps on
        // that view with the item position.
        addChildClickViewIds(R.id.llClick); //将子控件设置点击事件
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, ShopDetailsListBean.DataData.GoodsData data) {
        // The original-price view is fetched directly because the strike-through flag needs its
        // Paint, which setText on the holder does not expose.
        TextView tv = baseViewHolder.getView(R.id.tvOriginalPrice);
        baseViewHolder.setText(R.id.tv_content, data.getName());
        // The points value sits between a fixed prefix and a "JBY" suffix, so 5 points show as
        // "赠5JBY".
        baseViewHolder.setText(R.id.givePoints, "赠" + data.getGivePoints() + "JBY");
        baseViewHolder.setText(R.id.saleAmount, "已出售:" + data.getSaleAmount());
        baseViewHolder.setText(R.id.retailPrice, data.getRetailPrice());
        tv.setText(data.getOriginalPrice());
        // setFlags replaces the paint's whole flag set with strike-through alone. It runs on every
        // bind, so recycled rows stay struck.
        tv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);    //中间加一条线
        // getContext() comes from BaseQuickAdapter, and Glide loads the picture URL into iv_img
        // asynchronously.
        Glide.with(getContext()).load(data.getPicUrl()).into((ImageView) baseViewHolder.getView(R.id.iv_img));
    }

}
