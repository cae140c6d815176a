/*
 * Lists the user's past feedback entries, showing a category title chosen from the feed type code,
 * the formatted creation time and the message text. Taps on llOnclick go through the child-click
 * listener.
 */
package com.telsavo.ningliansc.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.telsavo.ningliansc.R;
import com.telsavo.ningliansc.entity.FeedBackListBean;
import com.telsavo.ningliansc.util.TimeUtils;

import java.util.List;

public class FeedBackListAdapter extends BaseQuickAdapter<FeedBackListBean.DataDat, BaseViewHolder> {
    public FeedBackListAdapter(List<FeedBackListBean.DataDat> data) {
        super(R.layout.item_feekback_list, data);
        addChildClickViewIds(R.id.llOnclick);//添加子控件点击监听
   }
    @Override
    protected void convert(BaseViewHolder helper, FeedBackListBean.DataDat item) {
        // Constant-first equals keeps a null feed type from throwing. Codes "1" to "6" each pick
        // one title. Any other code sets no title, so the view keeps whatever text it already had.
        if("1".equals(item.getFeedType())){
            helper.setText(R.id.tvTitle, "商品问题");
        }
        if("2".equals(item.getFeedType())){
            helper.setText(R.id.tvTitle, "功能问题");
        }
        if("3".equals(item.getFeedType())){
            helper.setText(R.id.tvTitle, "JBY问题");
        }
        if("4".equals(item.getFeedType())){
            helper.setText(R.id.tvTitle, "钱包问题");
        }
        if("5".equals(item.getFeedType())){
            helper.setText(R.id.tvTitle, "平台建议");
        }
        if("6".equals(item.getFeedType())){
            helper.setText(R.id.tvTitle, "举报投诉");
        }

        // TimeUtils.format turns the raw creation time into the displayed date text.
        helper.setText(R.id.tvTime, TimeUtils.format(item.getCreateTime()));

        helper.setText(R.id.tvContent,  item.getContent());
    }
}
