/*
 * Shows payment option labels as tappable boxes and highlights the one at the selected index with
 * its own background and text colour. The selection starts at -1, so nothing is highlighted, and
 * changes only through setSelection, which rebinds every row. A tap only reports its bound
 * position to the listener.
 */
package com.telsavo.ningliansc.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telsavo.ningliansc.R;

import java.util.List;

public class JbyManagePayListAdapter extends RecyclerView.Adapter<JbyManagePayListAdapter.ViewHolder> {
    private List<String> mDatas;
    private Context mContext;
    private OnItemClickListener ItemClickListener;

    /**
     * Index of the highlighted option; -1 highlights none.
     */
    private int selected = -1;


    public void setSelection(int position) {
        this.selected = position;
        notifyDataSetChanged();
    }


    public JbyManagePayListAdapter(Context context, List<String> data) {
        mDatas = data;
        mContext = context;
    }

    @Override
    public JbyManagePayListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_jby_manage_pay_lsit, parent, false);
        return new ViewHolder(view);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvText;

        public ViewHolder(View view) {
            super(view);
            tvText = view.findViewById(R.id.tvText);
        }
    }


    @Override
    public void onBindViewHolder(JbyManagePayListAdapter.ViewHolder holder, final int position) {
        holder.tvText.setText(mDatas.get(position));
        // Both branches set the background and the colour, so a recycled row never keeps an old
        // highlight.
        if (selected == position) {
            holder.tvText.setBackgroundResource(R.drawable.frame_round_6dp_pay_s);
            // Context.getColor(int) requires API level 23 or later.
            holder.tvText.setTextColor(mContext.getColor(R.color.color_FFFF8F49));
        } else {
            holder.tvText.setBackgroundResource(R.drawable.frame_round_6dp_pay_n);
            holder.tvText.setTextColor(mContext.getColor(R.color.color_FF747474));
        }

        // A tap does not select the option by itself; the listener must call setSelection.
        holder.tvText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ItemClickListener != null) {
                    ItemClickListener.onItemClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }


    public void setOnItemClickListener(OnItemClickListener listener) {
        ItemClickListener = listener;
    }


    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
