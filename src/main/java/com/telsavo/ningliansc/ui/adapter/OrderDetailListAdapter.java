/*
 * Shows the goods of one order on the order details screen: picture, name, specifications, price
 * after a yuan sign and quantity after a multiplication sign. The data comes from
 * OrderDetailsBean, not OrderAllBean. Unlike the order-list child adapters, binding attaches no
 * click handlers.
 */
package com.telsavo.ningliansc.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.library.YLCircleImageView;
import com.telsavo.ningliansc.R;
import com.telsavo.ningliansc.entity.OrderDetailsBean;
import com.telsavo.ningliansc.util.ImageUtils;

import java.util.List;

public class OrderDetailListAdapter extends RecyclerView.Adapter<OrderDetailListAdapter.ViewHolder> {
    private Context mContext;
    /**
     * The list is held by reference, and its size gives the row count.
     */
    private List<OrderDetailsBean.DataData.OrderGoodsData> mData;
    /**
     * Set through setOnItemClickListener, but onBindViewHolder attaches no click handler that
     * would call it.
     */
    private OnItemClickListener ItemClickListener;

    public OrderDetailListAdapter(Context mContext, List<OrderDetailsBean.DataData.OrderGoodsData> data) {
        this.mData = data;
        this.mContext = mContext;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Uses item_order_detail_list, a different layout from the one the order-list child rows
        // use.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_order_detail_list, viewGroup, false);
        return new ViewHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        // Every text is set on each bind, so a recycled row keeps nothing from its previous item.
        OrderDetailsBean.DataData.OrderGoodsData mBean = mData.get(position);
        ImageUtils.showImage(mContext, viewHolder.picUrl, mBean.getPicUrl());
        viewHolder.goodsName.setText(mBean.getGoodsName());
        viewHolder.tv_guige.setText(mBean.getSpecifications());
        // For example a retail price of 8 and an amount of 2 show as "￥8" and "×2".
        viewHolder.retailPrice.setText("￥" + mBean.getRetailPrice());
        viewHolder.amount.setText("×" + mBean.getAmount());
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        YLCircleImageView picUrl;
        TextView goodsName, tv_guige;
        TextView retailPrice, amount;

        /**
         * The views are looked up once per inflated row and kept for every later bind of that
         * holder.
         */
        public ViewHolder(View view) {
            super(view);
            picUrl = view.findViewById(R.id.picUrl);
            tv_guige = view.findViewById(R.id.tv_guige);
            goodsName = view.findViewById(R.id.goodsName);
            retailPrice = view.findViewById(R.id.retailPrice);
            amount = view.findViewById(R.id.amount);
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.ItemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
