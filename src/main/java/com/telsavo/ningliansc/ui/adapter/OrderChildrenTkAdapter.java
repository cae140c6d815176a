/*
 * Shows the goods of one refund or return order as rows with picture, name, price after a yuan
 * sign and quantity after a multiplication sign. OrderAllTkAdapter creates it for each nested
 * list. Tapping a row opens OrderDetailsTkActivity with the entry's order id.
 */
package com.telsavo.ningliansc.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.library.YLCircleImageView;
import com.telsavo.ningliansc.R;
import com.telsavo.ningliansc.entity.OrderAllBean;
import com.telsavo.ningliansc.ui.fragment.mine.activity.OrderDetailsTkActivity;
import com.telsavo.ningliansc.util.ImageUtils;

import java.util.List;

public class OrderChildrenTkAdapter extends RecyclerView.Adapter<OrderChildrenTkAdapter.ViewHolder> {
    private Context mContext;
    /**
     * Comes from the order's getOrderGoods(), held by reference and used by index.
     */
    private List<OrderAllBean.DataData.OrderGoodsDTOsData.OrderGoodsData> mData;
    private OnItemClickListener ItemClickListener;

    public OrderChildrenTkAdapter(Context mContext, List<OrderAllBean.DataData.OrderGoodsDTOsData.OrderGoodsData> data) {
        this.mData = data;
        this.mContext = mContext;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // The shared child layout also has a specifications view. This adapter never sets it, so
        // it keeps whatever the XML defines.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_order_child_list, viewGroup, false);
        return new ViewHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        // The image load and text setters run on every bind, so a recycled row is fully
        // overwritten except for the specifications view.
        OrderAllBean.DataData.OrderGoodsDTOsData.OrderGoodsData mBean = mData.get(position);
        ImageUtils.showImage(mContext, viewHolder.picUrl, mBean.getPicUrl());
        viewHolder.goodsName.setText(mBean.getGoodsName());
        viewHolder.retailPrice.setText("￥" + mBean.getRetailPrice());
        viewHolder.amount.setText("×" + mBean.getAmount());
        // The order id is looked up in mData when the row is tapped, using the bind-time position,
        // and then passed to OrderDetailsTkActivity.start.
        viewHolder.llClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                OrderDetailsTkActivity.start(mContext, mData.get(position).getOrderId());
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        YLCircleImageView picUrl;
        TextView goodsName;
        TextView retailPrice, amount;
        LinearLayout llClick;

        public ViewHolder(View view) {
            super(view);
            llClick = view.findViewById(R.id.llClick);
            picUrl = view.findViewById(R.id.picUrl);
            goodsName = view.findViewById(R.id.goodsName);
            retailPrice = view.findViewById(R.id.retailPrice);
            amount = view.findViewById(R.id.amount);
        }
    }

    /**
     * Only stores the listener. Row taps open the details screen directly.
     */
    public void setOnChildrenItemListener(OnItemClickListener listener) {
        this.ItemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
