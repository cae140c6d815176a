/*
 * Lists bank cards by card number, with a radio button marking one selected row. The selected
 * index starts at -1, so no row is checked until setSelection is called, and setSelection rebinds
 * every row so the previous check clears. Row taps and delete taps go to separate callbacks on one
 * OnItemClickListener, each with the position captured at bind time; the selection changes only
 * when the caller calls setSelection.
 */
package com.telsavo.ningliansc.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telsavo.ningliansc.R;
import com.telsavo.ningliansc.entity.JbyManagePayBankListBean;

import java.util.List;

/**
 * 银行卡列表
 */
public class JbyManageBankListAdapter extends RecyclerView.Adapter<JbyManageBankListAdapter.ViewHolder> {
    private List<JbyManagePayBankListBean.DataData> mDatas;
    private Context mContext;
    private OnItemClickListener ItemClickListener;

    /**
     * Index of the checked row; -1 means no row is checked.
     */
    private int selected = -1;


    public void setSelection(int position) {
        this.selected = position;
        // A full rebind is used so that both the previously checked row and the new one update.
        notifyDataSetChanged();
    }

    public JbyManageBankListAdapter(Context context, List<JbyManagePayBankListBean.DataData> data) {
        mDatas = data;
        mContext = context;
    }

    @Override
    public JbyManageBankListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_jby_manage_bank_list, parent, false);
        return new ViewHolder(view);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvTitle;
        LinearLayout llClick;
        RadioButton RbCheck;
        RelativeLayout rlDelete;

        public ViewHolder(View view) {
            super(view);
            rlDelete = view.findViewById(R.id.rlDelete);
            tvTitle = view.findViewById(R.id.tvTitle);
            llClick = view.findViewById(R.id.llClick);
            RbCheck = view.findViewById(R.id.RbCheck);
        }
    }


    @Override
    public void onBindViewHolder(JbyManageBankListAdapter.ViewHolder holder, final int position) {
        holder.tvTitle.setText(mDatas.get(position).getCardNumber());
        // The check state is set on every bind so a recycled row does not keep an earlier check.
        holder.RbCheck.setChecked(selected == (position));

        holder.llClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ItemClickListener != null) {
                    ItemClickListener.onItemClick(position);
                }
            }
        });
        // The delete area reports the same bound position through onItemDelete; removing the card
        // and refreshing the list are left to the listener.
        holder.rlDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ItemClickListener != null) {
                    ItemClickListener.onItemDelete(position);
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


    /**
     * Implementers must provide both callbacks, and each receives the position the row was bound
     * at.
     */
    public interface OnItemClickListener {
        void onItemClick(int position);

        void onItemDelete(int position);
    }
}
