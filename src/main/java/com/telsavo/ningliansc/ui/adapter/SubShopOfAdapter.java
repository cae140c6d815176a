/*
 * Binds one goods card in a store's horizontal strip: picture, single-line name, retail price and
 * original price. It registers the card's outer layout as a child click view, so
 * StoreSubsAdapter's item-child listener receives the tap and opens the goods detail.
 */
package com.telsavo.ningliansc.ui.adapter;

import android.graphics.Paint;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.telsavo.ningliansc.R;
import com.telsavo.ningliansc.ui.fragment.mine.bean.StoreSubsInfoBean;
import com.telsavo.ningliansc.util.ImageUtils;

import java.util.List;

public class SubShopOfAdapter extends BaseQuickAdapter<StoreSubsInfoBean.DataBean.StoresBean.GoodsBean, BaseViewHolder> {
    public SubShopOfAdapter(int layoutResId, @Nullable List<StoreSubsInfoBean.DataBean.StoresBean.GoodsBean> data) {
        super(layoutResId, data);
        // ll_shop_subs must match the id StoreSubsAdapter checks in its listener, or taps on the
        // card are dropped.
        addChildClickViewIds(R.id.ll_shop_subs);


    }

    @Override
    protected void convert(BaseViewHolder helper, StoreSubsInfoBean.DataBean.StoresBean.GoodsBean item) {
        LinearLayout llShopSubs = helper.getView(R.id.ll_shop_subs);
        ImageView ivShopSubs = helper.getView(R.id.iv_shop_subs);
        TextView subShopName = helper.getView(R.id.name_shop_subs);
        TextView subShopPrice = helper.getView(R.id.price_shop_subs);
        TextView subShopPriceTwo = helper.getView(R.id.tv_shop_price);
        ImageUtils.showImage(getContext(), ivShopSubs, item.getPicUrl());
        subShopName.setText(item.getName());
        // A single line with an end ellipsis keeps long names from growing the card, so a long
        // title ends in "…".
        subShopName.setSingleLine();
        subShopName.setEllipsize(TextUtils.TruncateAt.END);
        // The plain price view shows the retail price.
        subShopPrice.setText("￥"+item.getRetailPrice());
        // The struck-through view shows the original price.
        subShopPriceTwo.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        subShopPriceTwo.setText("￥"+item.getOriginalPrice());
    }
}
