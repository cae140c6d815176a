/*
 * Shows each JbyManageSendBean.DataData record as one row of item_jby_manage_send_list, where
 * BaseQuickAdapter calls convert for every bound row and the row gets the formatted creation time
 * and the points as a deduction.
 */
package com.telsavo.ningliansc.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.telsavo.ningliansc.R;
import com.telsavo.ningliansc.entity.JbyManageSendBean;
import com.telsavo.ningliansc.util.TimeUtils;

import java.util.List;

public class JbyManageSendAdapter extends BaseQuickAdapter<JbyManageSendBean.DataData, BaseViewHolder> {

    public JbyManageSendAdapter(List<JbyManageSendBean.DataData> list) {
        super(R.layout.item_jby_manage_send_list, list);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, JbyManageSendBean.DataData dataData) {
        baseViewHolder.setText(R.id.tvTime, TimeUtils.format(dataData.getCreateTime()));
        // The minus sign is added as text in front of the value, so 30 points shows as "-30".
        baseViewHolder.setText(R.id.points, "-" + dataData.getPoints());

    }

}
