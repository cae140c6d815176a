/*
 * Lists bank cards with BaseQuickAdapter, putting each card's bank and number into
 * item_bank_card_list, and reports delete-icon taps through the adapter's child-click listener.
 */
package com.telsavo.ningliansc.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.telsavo.ningliansc.R;
import com.telsavo.ningliansc.entity.CardListBean;

import java.util.List;

public class BankCardListAdapter extends BaseQuickAdapter<CardListBean.DataData, BaseViewHolder> {
    public BankCardListAdapter(List<CardListBean.DataData> data) {
        super(R.layout.item_bank_card_list, data);
        addChildClickViewIds(R.id.ivDelete);//添加子控件点击监听
   }
    @Override
    protected void convert(BaseViewHolder helper, CardListBean.DataData item) {
        helper.setText(R.id.cardBank,item.getCardBank());
        // The card number is shown exactly as getCardno returns it, without masking.
        helper.setText(R.id.cardNum,item.getCardno());
    }
}
