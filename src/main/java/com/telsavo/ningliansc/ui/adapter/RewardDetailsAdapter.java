/*
 * A BaseQuickAdapter that shows reward entries. Each row shows the type and the issue time after
 * fixed label prefixes, and the money value as given.
 */
package com.telsavo.ningliansc.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.telsavo.ningliansc.R;
import com.telsavo.ningliansc.entity.RewardDetailsBean;

import java.util.List;

public class RewardDetailsAdapter extends BaseQuickAdapter<RewardDetailsBean.DataDTO.SedimentUsersDTO, BaseViewHolder> {
    public RewardDetailsAdapter(List<RewardDetailsBean.DataDTO.SedimentUsersDTO> data) {
        // BaseQuickAdapter inflates this layout for every row and calls convert once per item.
        super(R.layout.item_reward_details_list, data);

    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, RewardDetailsBean.DataDTO.SedimentUsersDTO data) {
        // The labels are joined with the raw values, so a null type or time shows as the text
        // "null".
        baseViewHolder.setText(R.id.tvTitle, "类型：" + data.getType());
        baseViewHolder.setText(R.id.tvTime, "发放时间：" + data.getTime());
        baseViewHolder.setText(R.id.changeUseMoney, data.getMoney());
    }

}
