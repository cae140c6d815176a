/*
 * Lists wallet log entries for frozen funds, showing each entry's type name, formatted time,
 * frozen balance and the amount by which that balance changed.
 */
package com.telsavo.ningliansc.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.telsavo.ningliansc.R;
import com.telsavo.ningliansc.entity.WalletListBean;
import com.telsavo.ningliansc.util.TimeUtils;

import java.util.List;

public class FrozenAdapter extends BaseQuickAdapter<WalletListBean.DataData.WalletLogsData, BaseViewHolder> {
    public FrozenAdapter(List<WalletListBean.DataData.WalletLogsData> data) {
        super(R.layout.item_frozen_list, data);
    }
    @Override
    protected void convert(BaseViewHolder helper, WalletListBean.DataData.WalletLogsData item) {
        helper.setText(R.id.tvTitle , item.getTypeName());
        helper.setText(R.id.tvTime ,  TimeUtils.format(item.getCreateTime()));
        helper.setText(R.id.frozenMoney , item.getFrozenMoney()); //余额
        // The change amount is shown exactly as returned, with no sign or currency added here.
        helper.setText(R.id.changeFrozenMoney , item.getChangeFrozenMoney());
   }
}
