/*
 * Lists withdrawal applications, binding only each entry's formatted creation time and requested
 * amount into the withdrawal row layout.
 */
package com.telsavo.ningliansc.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.telsavo.ningliansc.R;
import com.telsavo.ningliansc.entity.WithdrawalListBean;
import com.telsavo.ningliansc.util.TimeUtils;

import java.util.List;

public class WithdrawalAdapter extends BaseQuickAdapter<WithdrawalListBean.DataData.CashAppliesData, BaseViewHolder> {

    public WithdrawalAdapter(List<WithdrawalListBean.DataData.CashAppliesData> cashApplies) {
        // No child click views are registered, so this list raises no child-click events for its
        // rows.
        super(R.layout.item_withdrawal_list, cashApplies);
    }

    @Override
    protected void convert(BaseViewHolder helper, WithdrawalListBean.DataData.CashAppliesData item) {
        helper.setText(R.id.tvTime, TimeUtils.format(item.getCreateTime()));
        helper.setText(R.id.money, item.getMoney());
    }
}
