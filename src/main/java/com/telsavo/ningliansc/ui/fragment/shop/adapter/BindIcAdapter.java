/*
 * Binds a list of bank cards to rows that show the bank name, a credit or debit label and a masked
 * card number, and tracks which row positions are selected. Callers mark positions with setSelect,
 * which redraws the list so convert paints selected rows with the card background and white text.
 * Calling setSingleSelect first makes each setSelect replace the earlier choice. A tap on a row's
 * delete area is passed to the registered listener with that row's adapter position.
 */
package com.telsavo.ningliansc.ui.fragment.shop.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.telsavo.ningliansc.R;
import com.telsavo.ningliansc.ui.fragment.shop.bean.ShopSelectIcBean;

import java.util.HashMap;
import java.util.List;

/**
 * 可单选可多选的 适配器
 */
public class BindIcAdapter extends BaseQuickAdapter<ShopSelectIcBean.DataBean, BaseViewHolder> {

    /**
     * Selection bounds; of these, only mMaxSelect equal to 1 changes setSelect, by making it clear
     * earlier choices.
     */
    private int mMinSelect = 1;
    private int mMaxSelect = Integer.MAX_VALUE;
    /**
     * Keys are selected positions. The stored item is kept, but convert looks only at key
     * presence, while getSelect also needs a non-null value.
     */
    private final HashMap<Integer, Object> mSelectSet = new HashMap<>();


    /**
     * Rows are inflated from R.layout.item_select.
     */
    public BindIcAdapter(int layoutResId, List<ShopSelectIcBean.DataBean> data) {
        super(R.layout.item_select, data);

    }

    /**
     * With single selection, setSelect(3) after setSelect(1) leaves only 3 selected; otherwise
     * positions add up and a repeated position just overwrites its entry. Each position must be
     * valid for getItem.
     */
    public void setSelect(int... positions) {
        if (mMaxSelect == 1 && mSelectSet != null) {
            mSelectSet.clear();
        }
        for (int i : positions) {
            if (mSelectSet != null) {
                mSelectSet.put(i, getItem(i));
            }
        }
        // A full refresh is used because both the newly selected rows and any cleared rows must be
        // redrawn.
        notifyDataSetChanged();
    }

    public boolean getSelect(int position) {
        if (mSelectSet == null) {
            return false;
        } else {
            return mSelectSet.get(position) != null;
        }
    }

    private void setMaxSelect(int maxSelect) {
        this.mMaxSelect = maxSelect;

    }

    private void setMinSelect(int minSelect) {
        this.mMinSelect = minSelect;

    }

    private int getMinSelect() {
        return mMinSelect;

    }

    /**
     * Call this before setSelect so that setSelect clears earlier choices.
     */
    public void setSingleSelect() {
        setMaxSelect(1);
        setMinSelect(1);

    }

    private boolean isSingleSelect() {
        return mMaxSelect == 1 && mMinSelect == 1;
    }

    private HashMap<Integer, Object> getSelectSet() {
        return mSelectSet;
    }

    @Override
    protected void convert(BaseViewHolder helper, ShopSelectIcBean.DataBean item) {
        LinearLayout ll_selete = helper.getView(R.id.ll_selete);
        TextView ic_number = helper.getView(R.id.ic_number);
        TextView ic_name = helper.getView(R.id.ic_name);
        TextView ic_namecode = helper.getView(R.id.ic_namecode);
        RelativeLayout rlDelete = helper.getView(R.id.rlDelete);

        // Selection is matched by the holder's layout position, so keys must be positions in the
        // current list.
        if (mSelectSet.containsKey(helper.getPosition())) {
            ll_selete.setBackgroundResource(R.mipmap.ic_card);
            ic_name.setTextColor(this.getContext().getResources().getColor(R.color.white));
            ic_number.setTextColor(this.getContext().getResources().getColor(R.color.white));
            ic_namecode.setTextColor(this.getContext().getResources().getColor(R.color.white));
        } else {
            ll_selete.setBackgroundColor(Color.WHITE);
            ic_name.setTextColor(this.getContext().getResources().getColor(R.color.color_666666));
            ic_number.setTextColor(this.getContext().getResources().getColor(R.color.color_666666));
            ic_namecode.setTextColor(this.getContext().getResources().getColor(R.color.color_666666));
        }
        ic_namecode.setText(item.getBankName());

        // Any cardType other than "0", including an empty one, gets the debit label; a null
        // cardType throws.
        if (item.getCardType().equals("0")) {
            ic_name.setText("信用卡");
        } else {
            ic_name.setText("储蓄卡");
        }
        // Characters 4 to 14 are masked: 1234567890123456 becomes 1234***********6. The number
        // needs at least 15 characters, or substring throws.
        String substring = item.getCardNumber().substring(4, 15);
        String replace = item.getCardNumber().replace(substring, "***********");
        ic_number.setText(replace);

        rlDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is read at tap time, so it reflects where the row sits after any
                // later insertions or removals.
                if (ItemClickDeleListener != null) {
                    ItemClickDeleListener.onItemDelete(helper.getAdapterPosition());
                }
            }
        });
    }

    //条目点击与删除的回调接口
    public interface OnItemClickDeleListener {
        void onItemClick(int position);
        void onItemDelete(int position);
    }

    //需要对外暴露的公共方法
    public void setOnItemClickDeleListener(OnItemClickDeleListener mItemClickDeleListener) {
        this.ItemClickDeleListener = mItemClickDeleListener;
    }
    private OnItemClickDeleListener ItemClickDeleListener;
}
