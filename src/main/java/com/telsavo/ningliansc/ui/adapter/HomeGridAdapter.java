/*
 * Shows a grid of goods cards from a list of goods entries: a name, a price line, a struck-through
 * original price and an image loaded through ImageUtils. The price line shows a currency amount
 * when the points value is "0" and a points amount otherwise. Tapping a card reports the position
 * it was bound at to an optional OnItemClickListener set with setOnItemClickListener.
 */
package com.telsavo.ningliansc.ui.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telsavo.ningliansc.R;
import com.telsavo.ningliansc.entity.HomeGoodsVipBean;
import com.telsavo.ningliansc.util.ImageUtils;

import java.util.List;

public class HomeGridAdapter extends RecyclerView.Adapter<HomeGridAdapter.ViewHolder> {
    private List<HomeGoodsVipBean.DataData.GoodsJsonData> mDatas;
    private Context mContext;
    private OnItemClickListener ItemClickListener;


    public HomeGridAdapter(Context context, List<HomeGoodsVipBean.DataData.GoodsJsonData> data) {
        mDatas = data;
        mContext = context;
    }

    @Override
    public HomeGridAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_home_grid_layout, parent, false);
        return new ViewHolder(view);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvName;
        TextView tvMinPrice;
        TextView tvOriginalPrice;
        ImageView iv_index_img;
        LinearLayout llOnclick;

        public ViewHolder(View view) {
            super(view);
            tvName = view.findViewById(R.id.tvName);
            tvMinPrice = view.findViewById(R.id.tvMinPrice);
            iv_index_img = view.findViewById(R.id.iv_index_img);
            tvOriginalPrice = view.findViewById(R.id.tvOriginalPrice);
            // The field named llOnclick is bound to the view whose id is rlOnclick.
            llOnclick = view.findViewById(R.id.rlOnclick);
        }
    }


    @Override
    public void onBindViewHolder(HomeGridAdapter.ViewHolder holder, final int position) {
        holder.tvName.setText(mDatas.get(position).getName());
        // Points are compared as text: exactly "0" shows the money price prefixed with "￥"; any
        // other value, e.g. "200", shows "200JBY".
        if ("0".equals(mDatas.get(position).getPoints())) {
            holder.tvMinPrice.setText("￥" + mDatas.get(position).getMinPrice());
        } else {
            holder.tvMinPrice.setText(mDatas.get(position).getPoints() + "JBY");
        }

        holder.tvOriginalPrice.setText("￥" + mDatas.get(position).getOriginalPrice());
        // Strike-through is added to the paint's flags, anti-aliasing kept.
        holder.tvOriginalPrice.setPaintFlags(holder.tvOriginalPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        ImageUtils.showImage(mContext, holder.iv_index_img, mDatas.get(position).getPicUrl());
        // The click handler captures the position at bind time and is replaced on each bind, so it
        // reports the right item only if list changes are followed by notify calls.
        holder.llOnclick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When no listener is set, a tap does nothing.
                if (ItemClickListener != null) {
                    ItemClickListener.onItemClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // The list must not be null; its size is the card count.
        return mDatas.size();
    }


    public void setOnItemClickListener(OnItemClickListener listener) {
        ItemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
