/*
 * Feeds an ExpandableListView with a cart grouped by store. Each group row binds a store's check
 * state and name. Each child row binds one cart line's check state, image, name, spec, price and
 * amount. Taps on the check boxes and on the minus, plus and delete controls go to four optional
 * listeners, along with the group and child positions. The adapter itself never changes the beans
 * or the list. The caller updates the beans, for example with setIscheck or setAmount, and then
 * calls notifyDataSetChanged so the rows are rebound from the new state.
 */
package com.telsavo.ningliansc.ui.fragment.shop.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.telsavo.ningliansc.R;
import com.telsavo.ningliansc.ui.fragment.shop.bean.ShopCartShoppingBean;
import com.telsavo.ningliansc.util.ImageUtils;

import java.util.List;

/**
 * 购物车列表：店铺为组（勾选框、店名），购物车商品为子项（勾选框、图片、名称、规格、价格、数量加减、删除）。
 * 勾选、加减、删除都交给监听处理，适配器自身不改数据
 */
public class CartExpandAdapter extends BaseExpandableListAdapter {

    private final Context mContext;
    /**
     * Held by reference, not copied, so changes the caller makes to this list or its beans show up
     * on the next rebind.
     */
    private final List<ShopCartShoppingBean.DataData.CartStoreDTOsData> mData;
    /**
     * Each listener is optional; while one is null its control still toggles or takes the tap, but
     * nothing is reported.
     */
    private OnViewItemClickListener mStoreCheckListener;
    private OnClickListenterModel mGoodsCheckListener;
    private OnClickDeleteListenter mDeleteListener;
    private OnClickAddCloseListenter mAddCloseListener;

    public CartExpandAdapter(Context context, ExpandableListView listView,
                             List<ShopCartShoppingBean.DataData.CartStoreDTOsData> data) {
        mContext = context;
        mData = data;
    }

    /**
     * 店铺勾选：onItemClick(勾选后的状态, view, 组位置)
     */
    public void setOnItemClickListener(OnViewItemClickListener listener) {
        mStoreCheckListener = listener;
    }

    /**
     * 商品勾选：onItemClick(勾选后的状态, view, 组位置, 子位置)
     */
    public void setOnClickListenterModel(OnClickListenterModel listener) {
        mGoodsCheckListener = listener;
    }

    /**
     * 删除：onItemClick(view, 组位置, 子位置)
     */
    public void setOnClickDeleteListenter(OnClickDeleteListenter listener) {
        mDeleteListener = listener;
    }

    /**
     * 加减：onItemClick(view, 1 减 / 2 加, 组位置, 子位置, 当前数量)
     */
    public void setOnClickAddCloseListenter(OnClickAddCloseListenter listener) {
        mAddCloseListener = listener;
    }

    @Override
    public int getGroupCount() {
        return mData.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A store whose carts list is null counts as having no children, so it shows only as a
        // group row.
        return mData.get(groupPosition).getCarts() == null ? 0 : mData.get(groupPosition).getCarts().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return mData.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Unlike getChildrenCount, this has no null check on carts; the list asks only for
        // positions below the child count, and that count is zero for a null carts list.
        return mData.get(groupPosition).getCarts().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    /**
     * Ids are plain positions and are declared unstable, so the list view does not try to match
     * rows by id across data changes.
     */
    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // A recycled row is reused when one is given, so every view state and listener below is
        // set again each time; otherwise values from the row's previous store would stay.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_cart_group, parent, false);
        }
        ShopCartShoppingBean.DataData.CartStoreDTOsData store = mData.get(groupPosition);
        CheckBox checkBox = convertView.findViewById(R.id.cb_cart_store);
        TextView name = convertView.findViewById(R.id.tv_cart_store_name);
        checkBox.setChecked(store.isIscheck());
        name.setText(store.getStoreName());
        // A click listener rather than a checked-change listener, so setChecked above does not
        // fire it; the CheckBox has already toggled when onClick runs, so isChecked() is the new
        // state passed on.
        checkBox.setOnClickListener(v -> {
            if (mStoreCheckListener != null) {
                mStoreCheckListener.onItemClick(((CheckBox) v).isChecked(), v, groupPosition);
            }
        });
        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_cart_child, parent, false);
        }
        // Not null-checked; rows are only requested for positions counted by getChildrenCount.
        final ShopCartShoppingBean.DataData.CartStoreDTOsData.CartsData goods = mData.get(groupPosition).getCarts().get(childPosition);
        CheckBox checkBox = convertView.findViewById(R.id.cb_cart_goods);
        ImageView image = convertView.findViewById(R.id.iv_cart_goods);
        TextView name = convertView.findViewById(R.id.tv_cart_goods_name);
        TextView spec = convertView.findViewById(R.id.tv_cart_goods_spec);
        TextView price = convertView.findViewById(R.id.tv_cart_goods_price);
        TextView amount = convertView.findViewById(R.id.tv_cart_goods_amount);
        TextView minus = convertView.findViewById(R.id.tv_cart_goods_minus);
        TextView plus = convertView.findViewById(R.id.tv_cart_goods_plus);
        TextView delete = convertView.findViewById(R.id.tv_cart_goods_delete);

        checkBox.setChecked(goods.isIscheck());
        ImageUtils.showImage(mContext, image, goods.getPicUrl());
        name.setText(goods.getGoodsName());
        spec.setText(goods.getSpecifications() == null ? "" : goods.getSpecifications());
        // The price string is shown as received after the ¥ sign, e.g. "12.50" shows as "¥12.50".
        price.setText("¥" + goods.getRetailPrice());
        amount.setText(String.valueOf(goods.getAmount()));

        checkBox.setOnClickListener(v -> {
            if (mGoodsCheckListener != null) {
                mGoodsCheckListener.onItemClick(((CheckBox) v).isChecked(), v, groupPosition, childPosition);
            }
        });
        // Minus sends code 1 and plus sends code 2, with the amount read from the bound bean at
        // click time; the adapter sets no lower or upper bound, so the listener decides them and
        // updates the bean.
        minus.setOnClickListener(v -> {
            if (mAddCloseListener != null) {
                mAddCloseListener.onItemClick(v, 1, groupPosition, childPosition, goods.getAmount());
            }
        });
        plus.setOnClickListener(v -> {
            if (mAddCloseListener != null) {
                mAddCloseListener.onItemClick(v, 2, groupPosition, childPosition, goods.getAmount());
            }
        });
        // Delete passes only positions as they were when the row was last bound; after a removal
        // the list must be rebound so later taps match the new positions.
        delete.setOnClickListener(v -> {
            if (mDeleteListener != null) {
                mDeleteListener.onItemClick(v, groupPosition, childPosition);
            }
        });
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Child rows are not selectable as a whole; input comes only from their inner controls.
        return false;
    }
}
