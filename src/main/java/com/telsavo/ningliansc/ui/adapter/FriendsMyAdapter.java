/*
 * Lists the user's friends from FriendsMyBean group users in item_my_friends rows, showing the
 * user name, a rank label picked from the numeric level, and the formatted join time.
 */
package com.telsavo.ningliansc.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.telsavo.ningliansc.R;
import com.telsavo.ningliansc.ui.fragment.mine.bean.FriendsMyBean;
import com.telsavo.ningliansc.util.TimeUtils;

import java.util.List;

public class FriendsMyAdapter extends BaseQuickAdapter< FriendsMyBean.DataBean.GroupUserDTOsBean, BaseViewHolder> {


    public FriendsMyAdapter(int layoutResId, List< FriendsMyBean.DataBean.GroupUserDTOsBean> data) {
        super(R.layout.item_my_friends, data);
    }




    @Override
    protected void convert(BaseViewHolder helper, FriendsMyBean.DataBean.GroupUserDTOsBean item) {

        ImageView ivData = helper.getView(R.id.item_image_friend);
        TextView tvTitle = helper.getView(R.id.item_name_friend);
        TextView tvContent = helper.getView(R.id.item_state_friend);
        TextView tvTime_Top = helper.getView(R.id.item_time_friend);


        tvTitle.setText(item.getUserName());

        // Levels 0 to 6 map in order to fan, partner, and then the residential-block, community,
        // district, city and province agent labels. Any other level, negative or above 6, falls
        // back to the fan label.
        if (item.getLevel() == 0){
            tvContent.setText("粉丝");
        }else  if (item.getLevel() == 1) {
            tvContent.setText("合伙人");
        }else  if (item.getLevel() == 2) {
            tvContent.setText("小区代理商");
        }else  if (item.getLevel() == 3) {
            tvContent.setText("社区代理商");
        }else  if (item.getLevel() == 4) {
            tvContent.setText("区县代理商");
        }else  if (item.getLevel() == 5) {
            tvContent.setText("市级代理商");
        }  else  if (item.getLevel() == 6) {
            tvContent.setText("省级代理商");
        } else {
            tvContent.setText("粉丝");
        }

        // Formats the creation time through TimeUtils before it is shown.
        tvTime_Top.setText(TimeUtils.format(item.getCreateTime()));

    }

}
