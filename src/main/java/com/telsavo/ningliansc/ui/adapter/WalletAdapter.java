/*
 * Shows wallet log entries as rows with a type name, a formatted creation time, the amount changed
 * and the resulting balance. Child-click taps on the registered views reach the host through the
 * adapter's listener.
 */
package com.telsavo.ningliansc.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.telsavo.ningliansc.R;
import com.telsavo.ningliansc.entity.WalletListBean;
import com.telsavo.ningliansc.util.TimeUtils;

import java.util.List;

public class WalletAdapter extends BaseQuickAdapter<WalletListBean.DataData.WalletLogsData, BaseViewHolder> {

    public WalletAdapter(List<WalletListBean.DataData.WalletLogsData> walletLogs) {
        super(R.layout.item_wallet_list, walletLogs);
        // Registers these views for child clicks. The host tells them apart by view id in its
        // child-click listener.
        addChildClickViewIds(R.id.btn_buy, R.id.llClick, R.id.btn_buy);
    }

    @Override
    protected void convert(BaseViewHolder helper, WalletListBean.DataData.WalletLogsData item) {
        helper.setText(R.id.tvTitle, item.getTypeName());
        // The raw creation time is turned into display text by TimeUtils.format before binding.
        helper.setText(R.id.tvTime, TimeUtils.format(item.getCreateTime()));
        helper.setText(R.id.changeUseMoney, item.getChangeUseMoney());
        helper.setText(R.id.useMoney, item.getUseMoney());
    }
}
