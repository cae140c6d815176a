/*
 * Shows the user's orders, one row per order with order number, time, freight, total, store name
 * and a nested vertical list of that order's goods. Each bind hides all four action buttons, then
 * shows only those that fit the order's status code and sets the status label. Pay, cancel,
 * delete, confirm and row taps go by position to the OnItemClickListener set through
 * setOnItemClickListener, and only when one is set. The review button instead opens PJActivity
 * directly with the order id.
 */
package com.telsavo.ningliansc.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cc.taylorzhang.singleclick.SingleClickUtil;

import com.telsavo.ningliansc.R;
import com.telsavo.ningliansc.entity.OrderAllBean;
import com.telsavo.ningliansc.ui.fragment.mine.activity.PJActivity;
import com.telsavo.ningliansc.util.TimeUtils;

import java.util.List;

public class OrderAllAdapter extends RecyclerView.Adapter<OrderAllAdapter.ViewHolder> {

    private Context mContext;
    private List<OrderAllBean.DataData.OrderGoodsDTOsData> mData;

    private OnItemClickListener ItemClickListener;
    /**
     * Replaced on every bind, so it refers only to the child adapter of the row bound last.
     */
    private OrderChildrenAdapter mAdapter;

    /**
     * Every callback receives the adapter position from bind time; the host resolves the order
     * from its own copy of the list.
     */
    public interface OnItemClickListener {

        // 点击事件
        void onItemClick(int pos);

        void onItemCancelClick(int pos);

        void onItemDeleteClick(int pos);

        void onItemConfirmClick(int pos);

        void onItemPayClick(int pos);

    }

    public void setOnItemClickListener(OnItemClickListener listener) {

        this.ItemClickListener = listener;

    }


    public OrderAllAdapter(final Context context, List<OrderAllBean.DataData.OrderGoodsDTOsData> data) {

        this.mData = data;
        this.mContext = context;

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(mContext).inflate(R.layout.item_order_all_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        // All row fields come from the nested order object, so a row whose getOrder() is null
        // cannot be bound.
        OrderAllBean.DataData.OrderGoodsDTOsData dataBean = mData.get(position);
        holder.orderSn.setText(dataBean.getOrder().getOrderSn());
        holder.createTime.setText(TimeUtils.format(dataBean.getOrder().getCreateTime()));
        holder.createTime.setText(TimeUtils.format(dataBean.getOrder().getCreateTime()));
        holder.freightPrice.setText(dataBean.getOrder().getFreightPrice());
        holder.orderPrice.setText(dataBean.getOrder().getOrderPrice());
        holder.storeName.setText(dataBean.getOrder().getStoreName());

        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        // Nested scrolling is turned off so the inner goods list does not scroll by itself and
        // scrolling goes to the outer list.
        holder.recycle_view_c.setLayoutManager(layoutManager);
        holder.recycle_view_c.setNestedScrollingEnabled(false);

        mAdapter = new OrderChildrenAdapter(mContext, dataBean.getOrderGoods());
        holder.recycle_view_c.setAdapter(mAdapter);
        // 待付款:1
        // 待发货:2
        // 待收货:3
        // 已取消 : 5,
        // 已完成 : 6

        holder.tvPay.setVisibility(View.GONE);
        // Together with the tvPay line above, these resets are needed because recycled holders
        // keep the visibility set for an earlier order; without them a paid order could still show
        // its pay button.
        holder.tvCancel.setVisibility(View.GONE);
        holder.tvDelete.setVisibility(View.GONE);
        holder.tvConfirm.setVisibility(View.GONE);


        // The status is compared as a string, and each check is separate, so at most one matches.
        // Code "1" shows pay and cancel. Codes other than 1, 2, 3, 5 and 6 leave tvType with
        // whatever text the holder had before.
        if (dataBean.getOrder().getOrderStatus().equals("1")) {
            holder.tvType.setText("待付款");
            holder.tvPay.setVisibility(View.VISIBLE);
            holder.tvCancel.setVisibility(View.VISIBLE);
        }
        // Code "2" only sets the label; no action button is shown.
        if (dataBean.getOrder().getOrderStatus().equals("2")) {
            holder.tvType.setText("待发货");

        }
        // Code "3" shows only the confirm button.
        if (dataBean.getOrder().getOrderStatus().equals("3")) {
            holder.tvType.setText("待收货");

            holder.tvConfirm.setVisibility(View.VISIBLE);

        }
        // Codes "6" and "5" both show only the delete button and differ just in the label.
        if (dataBean.getOrder().getOrderStatus().equals("6")) {
            holder.tvType.setText("已完成");
            holder.tvDelete.setVisibility(View.VISIBLE);

        }
        if (dataBean.getOrder().getOrderStatus().equals("5")) {
            holder.tvType.setText("已取消");
            holder.tvDelete.setVisibility(View.VISIBLE);

        }


        SingleClickUtil.onSingleClick(holder.recycle_view_c, v -> {

        });
        // Each tap is routed through SingleClickUtil rather than a plain click listener, and each
        // handler does nothing when no listener is set.
        SingleClickUtil.onSingleClick(holder.llClick, v -> {

            // 如果设置了回调，则设置点击事件
            if (ItemClickListener != null) {
                ItemClickListener.onItemClick(position);
            }
        });

        SingleClickUtil.onSingleClick(holder.tvCancel, v -> {

            // 如果设置了回调，则设置取消事件
            if (ItemClickListener != null) {
                ItemClickListener.onItemCancelClick(position);
            }
        });
        SingleClickUtil.onSingleClick(holder.tvDelete, v -> {

            // 如果设置了回调，则设置删除事件
            if (ItemClickListener != null) {
                ItemClickListener.onItemDeleteClick(position);
            }
        });
        SingleClickUtil.onSingleClick(holder.tvConfirm, v -> {

            // 如果设置了回调，则设置确认事件
            if (ItemClickListener != null) {
                ItemClickListener.onItemConfirmClick(position);
            }
        });

        SingleClickUtil.onSingleClick(holder.tvPay, v -> {

            // 如果设置了回调，则设置支付事件
            if (ItemClickListener != null) {
                ItemClickListener.onItemPayClick(position);
            }
        });


        // The review button does not go through the listener and its visibility is not set here,
        // so it follows the layout and opens PJActivity for the order at the bind-time position.
        SingleClickUtil.onSingleClick(holder.tvPj, v -> {
            //去评价
            PJActivity.start(mContext, mData.get(position).getOrder().getId());
        });


    }


    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * Looks up every row view once; tvSh, freightTime, llYf and llTime are found here but not
     * written by onBindViewHolder.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        RecyclerView recycle_view_c;
        LinearLayout llClick;
        TextView storeName, tvType;

        TextView orderSn;
        TextView createTime;
        TextView freightPrice;
        TextView orderPrice;

        TextView tvPay, tvDelete, tvCancel, tvConfirm, tvPj, tvSh;
        TextView freightTime;
        LinearLayout llYf, llTime;

        public ViewHolder(View itemView) {
            super(itemView);
            recycle_view_c = itemView.findViewById(R.id.recycle_view_c);
            llClick = itemView.findViewById(R.id.llClick);
            storeName = itemView.findViewById(R.id.storeName);
            tvType = itemView.findViewById(R.id.tvType);
            orderSn = itemView.findViewById(R.id.orderSn);
            createTime = itemView.findViewById(R.id.createTime);
            freightPrice = itemView.findViewById(R.id.freightPrice);
            orderPrice = itemView.findViewById(R.id.orderPrice);
            tvPay = itemView.findViewById(R.id.tvPay);
            tvDelete = itemView.findViewById(R.id.tvDelete);
            tvCancel = itemView.findViewById(R.id.tvCancel);
            tvConfirm = itemView.findViewById(R.id.tvConfirm);
            tvPj = itemView.findViewById(R.id.tv_pj);
            tvSh = itemView.findViewById(R.id.tv_sh);
            freightTime = itemView.findViewById(R.id.freightTime);
            llYf =itemView.findViewById(R.id.ll_yf);
            llTime =itemView.findViewById(R.id.ll_time);

        }
    }


}
