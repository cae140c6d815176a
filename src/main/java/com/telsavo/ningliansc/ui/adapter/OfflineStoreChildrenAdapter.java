/*
 * Shows one store's goods as small cards with a yuan price, a name and a picture, each opening the
 * goods detail screen when tapped. OfflineStoreAdapter creates one instance per store row and
 * gives it at most two goods. The list and context are final and held for the adapter's lifetime,
 * and getItemCount follows the list's current size.
 */
package com.telsavo.ningliansc.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.library.YLCircleImageView;
import com.telsavo.ningliansc.R;
import com.telsavo.ningliansc.entity.OfflineStoreListBean;
import com.telsavo.ningliansc.ui.fragment.home.GoodsDetailActivity;
import com.telsavo.ningliansc.util.ImageUtils;

import java.util.List;

public class OfflineStoreChildrenAdapter extends RecyclerView.Adapter<OfflineStoreChildrenAdapter.ViewHolder> {

    private final Context mContext;
    private final List<OfflineStoreListBean.DataData.StoresData.GoodsData> mData;

    public OfflineStoreChildrenAdapter(Context mContext, List<OfflineStoreListBean.DataData.StoresData.GoodsData> mData) {
        this.mData = mData;
        this.mContext = mContext;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_offline_stroe_child_list, parent, false);
        return new ViewHolder(view);
    }


    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        // The retail price is put after the ￥ symbol exactly as the bean returns it, with no
        // rounding or formatting.
        holder.tvPrice.setText("￥" + mData.get(position).getRetailPrice());
        holder.tvName.setText(mData.get(position).getName());
        ImageUtils.showImage(mContext, holder.picUrl, mData.get(position).getPicUrl());

        // Tapping the card starts GoodsDetailActivity through the held context with the goods id.
        // The item is read from the list again at click time using the position from bind time, so
        // a changed list can open a different item or go out of range.
        holder.llClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                GoodsDetailActivity.start(mContext, mData.get(position).getId());

            }
        });
    }


    @Override
    public int getItemCount() {
        return mData.size();
    }


    /**
     * Holds the card's clickable container, price and name text and circular picture, each looked
     * up once when the item view is inflated.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        LinearLayout llClick;
        TextView tvPrice, tvName;
        YLCircleImageView picUrl;


        public ViewHolder(View itemView) {
            super(itemView);
            llClick = itemView.findViewById(R.id.llClick);
            tvPrice = itemView.findViewById(R.id.tvPrice);
            tvName = itemView.findViewById(R.id.tvName);
            picUrl = itemView.findViewById(R.id.picUrl);


        }
    }


}
