/*
 * Shows the user's saved addresses in a RecyclerView, one row per AddressManageBean.DataData entry
 * in the list passed to the constructor. onCreateViewHolder inflates item_address_list, and
 * ViewHolder caches the row's views. onBindViewHolder fills in the name, phone and joined address,
 * then wires two taps. A tap on the row body goes to the listener set through
 * setOnItemClickListener. The edit icon opens AddressManageModifyActivity itself, passing the
 * entry's fields as intent extras. The list is kept by reference, so the owner must call a notify
 * method after changing it.
 */
package com.telsavo.ningliansc.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telsavo.ningliansc.R;
import com.telsavo.ningliansc.entity.AddressManageBean;
import com.telsavo.ningliansc.ui.fragment.mine.activity.AddressManageModifyActivity;

import java.util.List;

public class AddressListManageAdapter extends RecyclerView.Adapter<AddressListManageAdapter.ViewHolder> {
    /**
     * This is the caller's own list object, not a copy; getItemCount and every bind read it
     * directly.
     */
    private List<AddressManageBean.DataData> mData;
    private OnItemClickListener ItemClickListener;
    private Context mContext;

    public AddressListManageAdapter(Context context,List<AddressManageBean.DataData> data) {
        this.mData = data;
        this.mContext = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_address_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(AddressListManageAdapter.ViewHolder holder, int position) {
        // The parts are joined with no separator, so province "A", city "B", area "C" and address
        // "D" show as "ABCD".
        holder.tv_address.setText(mData.get(position).getProvince() + mData.get(position).getCity() + mData.get(position).getArea() + mData.get(position).getAddress());
        holder.tv_name.setText(mData.get(position).getName());
        holder.tv_phone.setText(mData.get(position).getMobile());
        holder.llOnclick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only onItemReturnClick is called from this adapter, and only once a listener has
                // been set; the position is the one captured when this row was bound.
                if (ItemClickListener != null) {
                    ItemClickListener.onItemReturnClick(position);
                }
            }
        });
        holder.iv_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // The editor gets province, city and area, plus getAddress1 and getAddress2 as
                // separate extras, while the row text above uses getAddress.
                Intent intent = new Intent();
                intent.putExtra("name",mData.get(position).getName());
                intent.putExtra("phone",mData.get(position).getMobile());
                intent.putExtra("address1",mData.get(position).getProvince());
                intent.putExtra("address2",mData.get(position).getCity());
                intent.putExtra("address3",mData.get(position).getArea());
                intent.putExtra("address4",mData.get(position).getAddress1());
                intent.putExtra("detailedAddress",mData.get(position).getAddress2());
                intent.putExtra("switchButton",mData.get(position).getIsDefault());
                intent.putExtra("id",mData.get(position).getId());
                intent.setClass(mContext, AddressManageModifyActivity.class);
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * 暴露接口
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.ItemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
        void onItemReturnClick(int position);
    }

    /**
     * Looks up the five views once per inflated row; each id must exist in item_address_list, or
     * the lookup returns null.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_name;
        RelativeLayout llOnclick;
        TextView tv_phone;
        TextView tv_address;
        ImageView iv_edit;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_name = itemView.findViewById(R.id.tv_name);
            llOnclick = itemView.findViewById(R.id.llOnclick);
            tv_phone = itemView.findViewById(R.id.tv_phone);
            tv_address = itemView.findViewById(R.id.tv_address);
            iv_edit = itemView.findViewById(R.id.iv_edit);
        }

    }
}
