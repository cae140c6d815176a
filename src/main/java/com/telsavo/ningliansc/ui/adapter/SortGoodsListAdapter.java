/*
 * Binds one entry of a category's goods list: name, cover image, a price line, a struck-through
 * original price and an optional label picked by the item's area code. The area string decides the
 * label image and whether the price is shown in JBY points or in yuan. Area "3" also passes the
 * name to TitleTipUtils along with a prefix built from the give-points value. Taps on the row's
 * clickable layout reach whatever item-child listener the owner attaches.
 */
package com.telsavo.ningliansc.ui.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.telsavo.ningliansc.R;
import com.telsavo.ningliansc.entity.SortGoodsListBean;
import com.telsavo.ningliansc.widget.TitleTipUtils;

import java.util.List;

public class SortGoodsListAdapter extends BaseQuickAdapter<SortGoodsListBean.DataData.GoodsJsonData, BaseViewHolder> {
    private Context mContext;
    public SortGoodsListAdapter(Context context,List<SortGoodsListBean.DataData.GoodsJsonData> data) {
        super(R.layout.item_sort_goods_list_layout, data);
        mContext=context;
        // Registering llClick routes its taps to an OnItemChildClickListener set on this adapter.
        addChildClickViewIds(R.id.llClick);
    }

    @Override
    protected void convert(BaseViewHolder helper, SortGoodsListBean.DataData.GoodsJsonData item) {
        TextView tvOriginalPrice = helper.getView(R.id.tvOriginalPrice);
        TextView tvName = helper.getView(R.id.tvName);
        ImageView imageView = helper.getView(R.id.ivImage);
        helper.setText(R.id.tvName, item.getName());
        // The label starts hidden on every bind so a recycled row does not keep the label of an
        // earlier item. Area codes other than 1, 2, 3, 5, 6 and 7 leave it hidden.
        imageView.setVisibility(View.GONE);
        if ("1".equals(item.getArea())) {
            imageView.setVisibility(View.VISIBLE);
            imageView.setImageResource(R.mipmap.iv_goods_label_1);
        }
        if ("2".equals(item.getArea())) {
            imageView.setVisibility(View.VISIBLE);
            imageView.setImageResource(R.mipmap.iv_goods_label_2);
        }
        if ("3".equals(item.getArea())) {
            imageView.setVisibility(View.VISIBLE);
            imageView.setImageResource(R.mipmap.iv_goods_label_3);
            TitleTipUtils.titleTipUtils(mContext,tvName,"赠"+item.getGivePoints()+"JBY",item.getName(),12.0f,13,5);

        }
        // Only area "5" prices in points, so minPoints 300 shows "300JBY". Every other code,
        // including a null area, shows "￥" plus minPrice.
        if ("5".equals(item.getArea())) {
            imageView.setVisibility(View.VISIBLE);
            imageView.setImageResource(R.mipmap.iv_goods_label_5);
            helper.setText(R.id.tvMinPrice, item.getMinPoints() + "JBY");
        } else {
            helper.setText(R.id.tvMinPrice, "￥" + item.getMinPrice());
        }
        if ("7".equals(item.getArea())) {
            imageView.setVisibility(View.VISIBLE);
            imageView.setImageResource(R.mipmap.iv_goods_label_7);
        }
        if ("6".equals(item.getArea())) {
            imageView.setVisibility(View.VISIBLE);
            imageView.setImageResource(R.mipmap.iv_goods_label_6);
        }

        tvOriginalPrice.setText("￥" + item.getOriginalPrice());
        // OR-ing keeps the view's existing paint flags and adds the strike-through.
        tvOriginalPrice.setPaintFlags(tvOriginalPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        Glide.with(getContext()).load(item.getPicUrl()).into((ImageView) helper.getView(R.id
                .iv_index_img));
    }
}
