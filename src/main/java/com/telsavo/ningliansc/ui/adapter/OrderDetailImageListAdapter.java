/*
 * Shows a list of image URLs, one ImageView per string, each loaded through ImageUtils.showImage.
 * There is no click handling, so this list is for display only.
 */
package com.telsavo.ningliansc.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.telsavo.ningliansc.R;
import com.telsavo.ningliansc.util.ImageUtils;

import java.util.List;

public class OrderDetailImageListAdapter extends RecyclerView.Adapter<OrderDetailImageListAdapter.ViewHolder> {
    private Context mContext;
    private List<String> mData;

    /**
     * The list is held by reference, so the item count follows its current size. An empty list
     * shows no rows.
     */
    public OrderDetailImageListAdapter(Context mContext, List<String> data) {
        this.mData = data;
        this.mContext = mContext;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Each item inflates item_order_image_view. Its image_item_view is the only view the
        // holder keeps.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_order_image_view, viewGroup, false);
        return new ViewHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        // The position indexes straight into the URL list, and the string is passed on to
        // ImageUtils unchanged.
        ImageUtils.showImage(mContext, viewHolder.imageItemView,mData.get(position));
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imageItemView;

        public ViewHolder(View view) {
            super(view);
            imageItemView = view.findViewById(R.id.image_item_view);
        }
    }

}
