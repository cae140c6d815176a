/*
 * Shows the third-level categories of one second-level category as grid cells, each with a name
 * and a picture, and opens the goods list for a cell when its clickable layout is tapped.
 * SortTitleAdapter creates one instance per heading row and hands it that heading's category list.
 * This adapter reads that list but never changes it.
 */
package com.telsavo.ningliansc.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telsavo.ningliansc.R;
import com.telsavo.ningliansc.entity.SortChildrenBean;
import com.telsavo.ningliansc.ui.fragment.sort.SortGoodsListActivity;
import com.telsavo.ningliansc.util.ImageUtils;
import com.telsavo.ningliansc.util.LogUtils;

import java.util.List;

public class SortChildrenGridAdapter extends RecyclerView.Adapter<SortChildrenGridAdapter.ViewHolder> {
    private Context  mContext;
    /**
     * The list is held by reference, so getItemCount and every bind read it directly, and it must
     * be non-null.
     */
    private List<SortChildrenBean.DataData.CategoryTwosData.CategoriesData> mData;

    public SortChildrenGridAdapter(Context context,List<SortChildrenBean.DataData.CategoryTwosData.CategoriesData> data) {
        this.mData=data;
        this.mContext=context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(mContext).inflate(R.layout.item_sort_childen_grid_list, parent, false);
        return new ViewHolder(view);
    }


    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.tvTitle.setText(mData.get(position).getName());
        ImageUtils.showImage(mContext,holder.ivImage,mData.get(position).getPicUrl());

        LogUtils.e("adapter","adapter -- id "+mData.get(position).getId());
        holder.llOnclick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tapped cell's category id and name are passed on, so the goods list opens
                // for exactly that category. The position used is the one captured when this row
                // was bound.
                SortGoodsListActivity.start(mContext,mData.get(position).getId(),mData.get(position).getName());
            }
        });


    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvTitle;
        ImageView ivImage;
        LinearLayout llOnclick;
        public ViewHolder(View view) {
            super(view);
            tvTitle=view.findViewById(R.id.tvTitle);
            ivImage=view.findViewById(R.id.ivImage);
            llOnclick=view.findViewById(R.id.rlOnclick);
        }
    }
}
