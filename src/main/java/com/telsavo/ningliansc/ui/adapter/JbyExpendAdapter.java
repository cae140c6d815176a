/*
 * Binds spending-record entries to list rows, showing the type name, a formatted creation time and
 * the signed points amount.
 */
package com.telsavo.ningliansc.ui.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.telsavo.ningliansc.R;
import com.telsavo.ningliansc.entity.JbyExpendListBean;
import com.telsavo.ningliansc.util.TimeUtils;

import java.util.List;

public class JbyExpendAdapter extends BaseQuickAdapter<JbyExpendListBean.DataData.PointsDetailsData, BaseViewHolder> {
    public JbyExpendAdapter(@Nullable List<JbyExpendListBean.DataData.PointsDetailsData> data) {
        super(R.layout.item_jby_expend_list, data);
    }
    @Override
    protected void convert(BaseViewHolder holder, JbyExpendListBean.DataData.PointsDetailsData data) {
        holder.setText(R.id.tvTitle,data.getTypeName());
        holder.setText(R.id.tvTime,TimeUtils.format(data.getCreateTime()));
        // The sign and the points are joined as text, e.g. sign "-" and points "20" show "-20".
        holder.setText(R.id.useMoney,data.getTypeSign()+data.getPoints());
    }
}
