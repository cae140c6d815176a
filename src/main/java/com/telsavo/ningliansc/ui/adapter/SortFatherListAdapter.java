/*
 * Lists the top-level categories as a vertical navigation column with one highlighted entry. A tap
 * does not move the highlight by itself: it only reports the position to the registered
 * OnItemClickListener. The highlight changes only when setSelection is called, which stores the
 * index and rebinds every row so the old highlight is cleared and the new one drawn.
 */
package com.telsavo.ningliansc.ui.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telsavo.ningliansc.R;
import com.telsavo.ningliansc.entity.SortFatherBean;

import java.util.List;

public class SortFatherListAdapter extends RecyclerView.Adapter<SortFatherListAdapter.ViewHolder>{
    private Context mContext;
    private List<SortFatherBean.DataData> mData;
    /**
     * Index of the highlighted row. -1 matches no position, so nothing is highlighted until
     * setSelection is first called.
     */
    private int selected=-1;

    public SortFatherListAdapter(Context context,List<SortFatherBean.DataData> data) {
        this.mData=data;
        this.mContext=context;
    }

    public void setSelection(int position) {
        this.selected = position;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(mContext).inflate(R.layout.item_navigtion_layout, parent, false);
        return new ViewHolder(view);
    }


    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        // All spaces are stripped from the name before display, so "A B" shows as "AB".
        holder.tvTitle.setText(mData.get(position).getName().replace(" ",""));
        holder.TextView.setVisibility(View.INVISIBLE);
        // Both branches set the text size and the indicator visibility because a recycled holder
        // keeps whatever the previous row left. The selected row gets 14sp text and a visible
        // indicator, and every other row gets 13sp and a hidden one.
        if (selected==position){
            holder.tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);
            holder.TextView.setVisibility(View.VISIBLE);
        }else {
            holder.tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP,13);
            holder.TextView.setVisibility(View.INVISIBLE);
        }
        holder.llClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is optional, and with none set, taps are ignored.
                if (ItemClickListener!=null){
                    ItemClickListener.onItemClick(position);
                }

            }
        });


    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout llClick;
        TextView TextView,tvTitle;
        public ViewHolder(View view) {
            super(view);
            llClick=view.findViewById(R.id.llClick);
            TextView=view.findViewById(R.id.TextView);
            tvTitle=view.findViewById(R.id.tvTitle);
        }
    }


    public interface OnItemClickListener {
        void onItemClick(int position);  //点击事件

    }
    private OnItemClickListener ItemClickListener;
    public void setOnItemClickListener(OnItemClickListener itemClickListener){
        this.ItemClickListener = itemClickListener;
    }
}
