/*
 * Binds each goods entry to the item_home_type_layout_left card: name, price line, an area label
 * image, a struck-through original price, and the picture loaded with Glide. Taps on an item's
 * llClick child are reported through BaseQuickAdapter's child-click listener, which the search
 * screen uses to open the goods detail.
 */
package com.telsavo.ningliansc.ui.fragment.home;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.telsavo.ningliansc.R;
import com.telsavo.ningliansc.entity.VipListDetailBean;

import java.util.List;

//商品检索适配器
public class SearchRvAdapter extends BaseQuickAdapter<VipListDetailBean.DataData.GoodsJsonData, BaseViewHolder> {

    private Context mContext;

    public SearchRvAdapter(Context context, List<VipListDetailBean.DataData.GoodsJsonData> data) {
        super(R.layout.item_home_type_layout_left, data);
        // Registers llClick so taps on it reach the listener set with setOnItemChildClickListener.
        addChildClickViewIds(R.id.llClick);
    }


    @Override
    protected void convert(BaseViewHolder holder, VipListDetailBean.DataData.GoodsJsonData item) {
        TextView tvOriginalPrice = holder.getView(R.id.tvOriginalPrice);
        ImageView ivImage = holder.getView(R.id.ivImage);
        holder.setText(R.id.tvName, item.getName());

        ivImage.setVisibility(View.GONE);
        if ("0".equals(item.getPoints())) {
            //只有金额
            holder.setText(R.id.tvMinPrice, "￥" + item.getMinPrice());
        } else {
            holder.setText(R.id.tvMinPrice, item.getPoints() + "JBY");
        }

        //按专区显示商品标签
        ivImage.setVisibility(View.GONE);
        // Areas 1, 2, 3, 5, 6 and 7 each show their own label; any other area keeps the icon
        // hidden after the reset above, so a recycled view never keeps an old label.
        if ("1".equals(item.getArea())) {
            ivImage.setVisibility(View.VISIBLE);
            ivImage.setImageResource(R.mipmap.iv_goods_label_1);
        }
        if ("2".equals(item.getArea())) {
            ivImage.setVisibility(View.VISIBLE);
            ivImage.setImageResource(R.mipmap.iv_goods_label_2);
        }
        if ("3".equals(item.getArea())) {
            ivImage.setVisibility(View.VISIBLE);
            ivImage.setImageResource(R.mipmap.iv_goods_label_3);
        }

        // This check writes tvMinPrice last, so the shown price is minPoints plus JBY for area 5
        // and the yen sign plus minPrice for any other area; for example, area 2 with minPrice 9.9
        // shows ￥9.9.
        if ("5".equals(item.getArea())) {
            ivImage.setVisibility(View.VISIBLE);
            ivImage.setImageResource(R.mipmap.iv_goods_label_5);
            holder.setText(R.id.tvMinPrice, item.getMinPoints() + "JBY");
        } else {
            holder.setText(R.id.tvMinPrice, "￥" + item.getMinPrice());
        }
        if ("7".equals(item.getArea())) {
            ivImage.setVisibility(View.VISIBLE);
            ivImage.setImageResource(R.mipmap.iv_goods_label_7);
        }
        if ("6".equals(item.getArea())) {
            ivImage.setVisibility(View.VISIBLE);
            ivImage.setImageResource(R.mipmap.iv_goods_label_6);
        }
        tvOriginalPrice.setText("￥" + item.getOriginalPrice());
        // setFlags replaces the paint flags with the strike-through flag alone.
        tvOriginalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

        // The picture comes from picUrl and goes into iv_index_img, separate from the label icon.
        Glide.with(getContext()).load(item.getPicUrl()).into((ImageView) holder.getView(R.id.iv_index_img));
    }
}
