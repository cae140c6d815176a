/*
 * Binds recharge records to list rows, showing the creation time and the actual price exactly as
 * received.
 */
package com.telsavo.ningliansc.ui.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.telsavo.ningliansc.R;
import com.telsavo.ningliansc.entity.JbyManageRechargeBean;

import java.util.List;

public class JbyManageRechargeAdapter extends BaseQuickAdapter<JbyManageRechargeBean.DataData, BaseViewHolder> {
    public JbyManageRechargeAdapter(@Nullable List<JbyManageRechargeBean.DataData> data) {

        super(R.layout.item_jby_manage_recharge_list, data);
    }


    @Override
    protected void convert(BaseViewHolder holder, JbyManageRechargeBean.DataData data) {
        // Unlike the points adapters, the time is shown without formatting, so both fields appear
        // exactly as the record holds them.
        holder.setText(R.id.tvTime, data.getCreateTime());
        holder.setText(R.id.actualPrice, data.getActualPrice());
    }
}
