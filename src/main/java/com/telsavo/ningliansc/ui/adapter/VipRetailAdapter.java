/*
 * Binds each member-list goods entry into the retail item layout: name, a cash or points price, a
 * gifted-points line and a Glide-loaded picture. The constructor registers llClick for child
 * clicks, so the host's child-click listener receives taps on that view.
 */
package com.telsavo.ningliansc.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.telsavo.ningliansc.R;
import com.telsavo.ningliansc.entity.VipListDetailBean;

import java.util.List;

/**
 * @discription 首页会员列表
 */
public class VipRetailAdapter extends BaseQuickAdapter<VipListDetailBean.DataData.GoodsJsonData, BaseViewHolder> {

    private Context mContext;

    public VipRetailAdapter(Context context, List<VipListDetailBean.DataData.GoodsJsonData> goodsJsonData) {
        super(R.layout.item_home_type_retail_layout, goodsJsonData);
        addChildClickViewIds(R.id.llClick);
    }

    @Override
    protected void convert(BaseViewHolder helper, VipListDetailBean.DataData.GoodsJsonData item) {
        TextView tvOriginalPrice = helper.getView(R.id.tvOriginalPrice);
        TextView tv_pri = helper.getView(R.id.tv_pri);
        helper.setText(R.id.tvName, item.getName());
        // Only a points value of exactly "0" counts as a cash-priced item, which shows tv_pri and
        // the minimum price. Any other value, null included, hides tv_pri and shows the points
        // with the fixed suffix, so "120" becomes "120JBY".
        if ("0".equals(item.getPoints())) {
            tv_pri.setVisibility(View.VISIBLE);
            helper.setText(R.id.tvMinPrice, item.getMinPrice());
        } else {
            tv_pri.setVisibility(View.GONE);
            helper.setText(R.id.tvMinPrice, item.getPoints() + "JBY");
        }
        // The gifted points always fill this view, whichever price branch ran above.
        tvOriginalPrice.setText("赠" + item.getGivePoints() + "JBY");
        Glide.with(getContext())
                .load(item.getPicUrl())
                .into(((ImageView) helper.getView(R.id.iv_index_img)));
    }
}
