/*
 * Builds the category screen as a list of second-level headings, each row holding its own nested
 * three-column grid of child categories. Binding a row sets the heading text, then gives the row's
 * inner RecyclerView a fresh layout manager and a fresh SortChildrenGridAdapter over that
 * heading's categories.
 */
package com.telsavo.ningliansc.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.telsavo.ningliansc.R;
import com.telsavo.ningliansc.entity.SortChildrenBean;

import java.util.List;

public class SortTitleAdapter extends RecyclerView.Adapter<SortTitleAdapter.ViewHolder>{
    private Context  mContext;
    private List<SortChildrenBean.DataData.CategoryTwosData> mData;
    /**
     * Holds only the grid adapter created by the most recent bind, since each bind overwrites it.
     */
    private SortChildrenGridAdapter mAdapter;

    public SortTitleAdapter(Context context,List<SortChildrenBean.DataData.CategoryTwosData> data) {
        this.mData=data;
        this.mContext=context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view=LayoutInflater.from(mContext).inflate(R.layout.item_sort_title_list, parent, false);
        return new ViewHolder(view);
    }


    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.storeName.setText(mData.get(position).getCategory().getName());

        // A new layout manager and adapter are made on every bind because the holder may be
        // recycled from another heading, and its inner list must show this heading's categories,
        // three across in vertical columns.
        StaggeredGridLayoutManager layoutManager =new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);
        holder.recyclerView.setLayoutManager(layoutManager);
        mAdapter= new SortChildrenGridAdapter(mContext,mData.get(position).getCategories());
        holder.recyclerView.setAdapter(mAdapter);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        RecyclerView recyclerView;
        TextView storeName;
        LinearLayout llClick;
        public ViewHolder(View view) {
            super(view);
            recyclerView=view.findViewById(R.id.recycle_view);
            llClick=view.findViewById(R.id.llClick);
            storeName=view.findViewById(R.id.storeName);
        }
    }
}
