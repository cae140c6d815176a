/*
 * Binds frozen-points records to list rows, showing the type name, a formatted creation time and
 * the signed change in frozen points.
 */
package com.telsavo.ningliansc.ui.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.telsavo.ningliansc.R;
import com.telsavo.ningliansc.entity.JbyFrozenListBean;
import com.telsavo.ningliansc.util.TimeUtils;

import java.util.List;

public class JbyFrozenAdapter extends BaseQuickAdapter<JbyFrozenListBean.DataData.PointsDetailsData, BaseViewHolder> {
    public JbyFrozenAdapter(@Nullable List<JbyFrozenListBean.DataData.PointsDetailsData> data) {
        super(R.layout.item_jby_frozen_list, data);
    }
    @Override
    protected void convert(BaseViewHolder holder, JbyFrozenListBean.DataData.PointsDetailsData data) {
        holder.setText(R.id.tvTitle,data.getTypeName());
        holder.setText(R.id.tvTime,TimeUtils.format(data.getCreateTime()));
        // Shows the change in frozen points rather than the points field, joined to the sign as
        // text, e.g. "+" and "5" give "+5".
        holder.setText(R.id.useMoney,data.getTypeSign()+data.getChangeFrozenPoints());
    }
}
