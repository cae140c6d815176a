/*
 * Shows the user's collected goods, binding each CollectInfoBean goods entry into the layout given
 * by the caller. The row shows an image, name, bonus points, both prices and the sales count. Taps
 * on ll_collention reach the owner through the adapter's child-click listener.
 */
package com.telsavo.ningliansc.ui.adapter;

import android.graphics.Paint;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.telsavo.ningliansc.R;
import com.telsavo.ningliansc.ui.fragment.mine.bean.CollectInfoBean;
import com.telsavo.ningliansc.util.ImageUtils;

import java.util.List;

public class CollectionOfAdapter extends BaseQuickAdapter<CollectInfoBean.DataBean.GoodsBean, BaseViewHolder> {
    /**
     * The layout passed in must contain every view id that convert looks up, or getView fails for
     * the missing one.
     */
    public CollectionOfAdapter(int layoutResId, List<CollectInfoBean.DataBean.GoodsBean> data) {
        super(layoutResId, data);
        addChildClickViewIds(R.id.ll_collention);
    }
    @Override
    protected void convert(BaseViewHolder helper, CollectInfoBean.DataBean.GoodsBean item) {
        ImageView ivData = helper.getView(R.id.collection_iv);
        TextView tvTitle = helper.getView(R.id.collection_set_name);
        TextView tvContent = helper.getView(R.id.collection_state);
        TextView tvOriginalPrice = helper.getView(R.id.tv_collection_price);
        TextView tvRetailPrice = helper.getView(R.id.collection_price);
        TextView tvNumber = helper.getView(R.id.collection_number);

        ImageUtils.showImage( getContext(), ivData, item.getPicUrl());

        tvTitle.setText(item.getName());

        // Points are wrapped between a prefix and the "JBY" suffix, so 20 points gives "赠20JBY".
        tvContent.setText("赠"+item.getGivePoints()+"JBY");

        tvOriginalPrice.setText("￥"+item.getOriginalPrice());
        // The original price is drawn struck through next to the plain retail price, and is set
        // again on every bind, so recycled rows keep it.
        tvOriginalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

        // The value is prefixed with the yuan sign as returned, so 99.0 shows as "￥99.0".
        tvRetailPrice.setText("￥"+item.getRetailPrice());

        tvNumber.setText("已售出:"+item.getSaleAmount());
   }
}
