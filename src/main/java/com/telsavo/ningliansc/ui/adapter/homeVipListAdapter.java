/*
 * Binds home-page member goods into rows showing name, keywords, minimum price, gifted points and
 * a picture loaded by Glide. Taps on the registered child views reach the host through the
 * child-click listener.
 */
package com.telsavo.ningliansc.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.telsavo.ningliansc.R;
import com.telsavo.ningliansc.entity.HomeGoodsVipBean;

import java.util.List;

public class homeVipListAdapter extends BaseQuickAdapter<HomeGoodsVipBean.DataData.GoodsJsonData, BaseViewHolder> {

    public homeVipListAdapter(List<HomeGoodsVipBean.DataData.GoodsJsonData> homeGoodsVip) {
        super(R.layout.item_home_vip_layout, homeGoodsVip);
        // Both the buy button and the llClick row raise child clicks, which the host tells apart
        // by view id.
        addChildClickViewIds(R.id.btn_buy, R.id.llClick, R.id.btn_buy);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeGoodsVipBean.DataData.GoodsJsonData item) {

        TextView tvOriginalPrice = helper.getView(R.id.tvOriginalPrice);
        helper.setText(R.id.tv_content, item.getName());
        helper.setText(R.id.tv_keywords, item.getKeywords());
        // Unlike the member lists, there is no points branch here, so the minimum price is always
        // shown as given.
        helper.setText(R.id.tvMinPrice, item.getMinPrice());
        // The gifted points are framed by the same fixed label and suffix used in the retail list.
        tvOriginalPrice.setText("赠" + item.getGivePoints() + "JBY");
        Glide.with(getContext())
                .load(item.getPicUrl())
                .into(((ImageView) helper.getView(R.id.iv_img)));
    }
}
