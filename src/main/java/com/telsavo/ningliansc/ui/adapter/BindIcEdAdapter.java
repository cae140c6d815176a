/*
 * Backs an ExpandableListView of bank cards in which each card is a group and no group has
 * children, so the group rows make up the whole list. getGroupView inflates item_select on each
 * call, shows a card-type label and a masked number, and colours the row by whether its position
 * is in mSelectSet. setSelect fills mSelectSet and then calls notifyDataSetChanged. Tapping the
 * select area reports the position to the OnClickIdDeleteListenter. Tapping the delete button
 * reports it to the OnIcClickDeleteListenter, then resets the front layer and shows a toast.
 */
package com.telsavo.ningliansc.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.hjq.toast.ToastUtils;
import com.telsavo.ningliansc.R;
import com.telsavo.ningliansc.entity.OnIcClickDeleteListenter;
import com.telsavo.ningliansc.ui.fragment.shop.bean.ShopSelectIcBean;
import com.telsavo.ningliansc.widget.FrontViewToMove;
import com.zhouyou.http.EasyHttp;

import java.util.HashMap;
import java.util.List;

public class BindIcEdAdapter extends BaseExpandableListAdapter {
    private Context context;
    private ListView listView;
    private List<ShopSelectIcBean.DataBean> selectData;

    private int mMinSelect = 1; //最少选择的数量
    private int mMaxSelect = Integer.MAX_VALUE; //最多选择的数量
    /**
     * The keys are the selected group positions; each value is getGroupId, which is 0 for every
     * group, so only the keys matter.
     */
    private final HashMap<Integer, Object> mSelectSet = new HashMap<>();

    private OnIcClickDeleteListenter onClickDeleteListenter = null;//解绑监听

    private OnClickIdDeleteListenter onClickIdDeleteListenter = null;//选中监听
    public BindIcEdAdapter(Context context, ListView listView, List<ShopSelectIcBean.DataBean> selectData) {
        this.context = context;
        this.listView = listView;
        this.selectData = selectData;
    }
    @Override
    public long getGroupId(int groupPosition) {
        return 0;
    }
    @Override
    public int getChildrenCount(int groupPosition) {
        return 0;
    }
    @Override
    public int getGroupCount() {
        // A null or empty list gives zero groups, so the view asks for no rows.
        if(selectData != null && selectData.size() > 0) {
            return selectData.size();
        }
        return 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return selectData.get(groupPosition);
    }
    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return 0;
    }
    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return 0;
    }
    @Override
    public boolean hasStableIds() {
        return false;
    }
    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // A new row is inflated on every call instead of reusing convertView, so listeners and
        // colours are set fresh each time.
        convertView = LayoutInflater.from(context).inflate(R.layout.item_select, null);
        final BindIcEdAdapter.ViewHolder1 viewHolder1 = new BindIcEdAdapter.ViewHolder1(convertView, groupPosition, groupPosition);
        new FrontViewToMove(viewHolder1.frontView, listView, 260);
        // Card type "0" gets the credit-card label, and any other value gets the debit-card label;
        // getCardType must not be null here.
        if(selectData.get(groupPosition).getCardType().equals("0")){
            viewHolder1.icName.setText("信用卡");
        } else {
            viewHolder1.icName.setText("储蓄卡");
        }
        // Characters 4 to 14 (eleven of them) become eleven asterisks, so a 19-digit number keeps
        // its first 4 and last 4 digits. The number needs at least 15 characters, or substring
        // throws. replace acts on every occurrence of that run.
        String unEncryptedPart = selectData.get(groupPosition).getCardNumber().substring(4,15);
        String cardNumber = selectData.get(groupPosition).getCardNumber();
        String replacedString = cardNumber.replace(unEncryptedPart, "***********");
        viewHolder1.icNumber.setText(replacedString);
        // Highlighting depends only on the mSelectSet keys, so a row turns white-on-card once
        // setSelect has put its position there.
        if (mSelectSet.containsKey(groupPosition)) {
            viewHolder1.llSelete.setBackgroundResource(R.mipmap.ic_card);
            // The colours are read through the context held by EasyHttp, not through the adapter's
            // own context.
            viewHolder1.icName.setTextColor(EasyHttp.getContext().getResources().getColor(R.color.white));
            viewHolder1.icNumber.setTextColor(EasyHttp.getContext().getResources().getColor(R.color.white));
            viewHolder1.icNameCode.setTextColor(EasyHttp.getContext().getResources().getColor(R.color.white));
        } else {
            viewHolder1.llSelete.setBackgroundColor(Color.WHITE);
            viewHolder1.icName.setTextColor(EasyHttp.getContext().getResources().getColor(R.color.color_666666));
            viewHolder1.icNumber.setTextColor(EasyHttp.getContext().getResources().getColor(R.color.color_666666));
            viewHolder1.icNameCode.setTextColor(EasyHttp.getContext().getResources().getColor(R.color.color_666666));
        }
        // 删除
        viewHolder1.deleteBt.setOnClickListener(new View.OnClickListener() {
            // This handler calls the delete listener without a null check, so
            // setOnIcClickDeleteListenter must be called before any delete can be tapped.
            @Override
            public void onClick(View view) {
                //删除,刷新界面
                onClickDeleteListenter.onItemClick(view, groupPosition);
                //删除完成后，视图复原
                FrontViewToMove frontViewToMove = new FrontViewToMove(viewHolder1.frontView, listView, 200);
                frontViewToMove.generateRevealAnimate(viewHolder1.frontView, 0);
                // The success toast shows once the listener returns, whatever the listener did
                // with the position.
                ToastUtils.show("解绑成功");
            }
        });
        // 设置索引监听
        viewHolder1.llSelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Unlike the delete path, a missing selection listener just means the tap is
                // ignored.
                if (onClickIdDeleteListenter != null) {
                    onClickIdDeleteListenter.onItemClick(view, groupPosition);
                }
            }
        });
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        convertView = LayoutInflater.from(context).inflate(R.layout.item_select, null);
        final BindIcEdAdapter.ViewHolder1 viewHolder1 = new BindIcEdAdapter.ViewHolder1(convertView, groupPosition, childPosition);
        new FrontViewToMove(viewHolder1.frontView, listView, 260);
        if(selectData.get(childPosition).getCardType().equals("0")){
            viewHolder1.icName.setText("信用卡");
        } else {
            viewHolder1.icName.setText("储蓄卡");
        }
        String unEncryptedPart = selectData.get(childPosition).getCardNumber().substring(4,15);
        String cardNumber = selectData.get(childPosition).getCardNumber();
        String replacedString = cardNumber.replace(unEncryptedPart, "***********");
        viewHolder1.icNumber.setText(replacedString);
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }

    class ViewHolder1 implements View.OnClickListener{
        private LinearLayout llSelete; //索引
        private TextView icName, icNumber, icNameCode;//银行卡名称,银行卡号


        private View frontView;
        private TextView deleteBt;

        public ViewHolder1(View itemView, int groupPosition, int childPosition) {

            llSelete = itemView.findViewById(R.id.ll_selete);
            icNumber = itemView.findViewById(R.id.ic_number);
            icName = itemView.findViewById(R.id.ic_name);
            icNameCode = itemView.findViewById(R.id.ic_namecode);
            deleteBt = itemView.findViewById(R.id.tv_delete);
        }

        @Override
        public void onClick(View view) {
        }
    }
    public void setOnIcClickDeleteListenter(OnIcClickDeleteListenter onClickDeleteListenter){
        this.onClickDeleteListenter = onClickDeleteListenter;
    }
    public void setOnIdClickDeleteListenter(OnClickIdDeleteListenter onClickIdDeleteListenter){
        this.onClickIdDeleteListenter = onClickIdDeleteListenter;
    }
    private void setMaxSelect(int maxSelect) {
        mMaxSelect = maxSelect;
    }
    private void setMinSelect(int minSelect) {
        mMinSelect = minSelect;
    }
    public void setSelect(int... groupPositions) {
        // When the maximum is 1, the earlier selection is cleared first, giving single choice.
        // Otherwise, including at the default of Integer.MAX_VALUE, new positions add to those
        // already selected.
        if (mMaxSelect == 1 && mSelectSet != null) {
            mSelectSet.clear();
        }
        for (int groupPosition : groupPositions) {
            if (mSelectSet != null) {
                // Selecting a position again only overwrites its entry, so repeated positions in
                // the arguments leave one key each.
                mSelectSet.put(groupPosition, getGroupId(groupPosition));
            }
        }
        // Redraws the visible rows so their highlight follows the updated set.
        notifyDataSetChanged();
    }
}
