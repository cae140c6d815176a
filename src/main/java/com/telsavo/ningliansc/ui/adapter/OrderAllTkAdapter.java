/*
 * Shows one row per order from a refund or return list, with store name, order number, formatted
 * creation time, freight price, order price and a status label chosen from the order's refund
 * status code. Each row hosts its own vertical list of the order's goods, filled by a new
 * OrderChildrenTkAdapter on every bind. Taps on the row, the nested list and the four action
 * buttons go to the OnItemClickListener by position. That listener is optional and set through
 * setOnItemClickListener. The review button goes straight to PJActivity with the order id.
 */
package com.telsavo.ningliansc.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telsavo.ningliansc.R;
import com.telsavo.ningliansc.entity.OrderAllBean;
import com.telsavo.ningliansc.ui.fragment.mine.activity.PJActivity;
import com.telsavo.ningliansc.util.TimeUtils;

import java.util.List;

public class OrderAllTkAdapter extends RecyclerView.Adapter<OrderAllTkAdapter.ViewHolder> {
    private Context mContext;
    private List<OrderAllBean.DataData.OrderGoodsDTOsData> mData;
    /**
     * Stays null until setOnItemClickListener is called, and every handler below checks it, so
     * taps before then do nothing.
     */
    private OnItemClickListener ItemClickListener;
    /**
     * Holds only the nested adapter of the row bound most recently, because each bind replaces it.
     */
    private OrderChildrenTkAdapter mAdapter;

    /**
     * The list is held by reference, so after the caller changes it a notify call is needed before
     * rows reflect the change.
     */
    public OrderAllTkAdapter(Context mContext, List<OrderAllBean.DataData.OrderGoodsDTOsData> data) {
        this.mData = data;
        this.mContext = mContext;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Passing the parent with attachToRoot false keeps the row's XML layout params, and
        // RecyclerView attaches the view itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_order_all_list, viewGroup, false);
        return new ViewHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        // Every value shown below is read through getOrder(), so the item must carry a non-null
        // order.
        OrderAllBean.DataData.OrderGoodsDTOsData mBean = mData.get(position);
        viewHolder.orderSn.setText(mBean.getOrder().getOrderSn());
        // The creation time is passed through TimeUtils.format before display, not shown raw.
        viewHolder.createTime.setText(TimeUtils.format(mBean.getOrder().getCreateTime()));
        viewHolder.createTime.setText(TimeUtils.format(mBean.getOrder().getCreateTime()));
        viewHolder.freightPrice.setText(mBean.getOrder().getFreightPrice());
        viewHolder.orderPrice.setText(mBean.getOrder().getOrderPrice());
        viewHolder.storeName.setText(mBean.getOrder().getStoreName());
        // A fresh layout manager and adapter are set on each bind because a recycled holder may
        // still show another order's goods. Turning off nested scrolling lets the outer list
        // scroll these rows.
        LinearLayoutManager managerC = new LinearLayoutManager(mContext);
        viewHolder.recycle_view_c.setLayoutManager(managerC);
        viewHolder.recycle_view_c.setNestedScrollingEnabled(false);
        mAdapter = new OrderChildrenTkAdapter(mContext, mBean.getOrderGoods());
        viewHolder.recycle_view_c.setAdapter(mAdapter);

        // All four action buttons are hidden on every bind, so their listeners below react only if
        // a button is made visible elsewhere.
        viewHolder.tvPay.setVisibility(View.GONE);
        viewHolder.tvCancel.setVisibility(View.GONE);
        viewHolder.tvDelete.setVisibility(View.GONE);
        viewHolder.tvConfirm.setVisibility(View.GONE);
        // The refund status is compared as a string code. "0" clears the label, "1" to "3" give
        // refund in progress, refunded and refund failed, and "4" to "6" give the matching return
        // labels. Any other code leaves the text from the recycled view, and a null status throws
        // here. For example "5" matches only the sixth check and shows the returned label.
        if (mBean.getOrder().getRefundStatus().equals("0")) {
            viewHolder.tvType.setText("");
        }
        if (mBean.getOrder().getRefundStatus().equals("1")) {
            viewHolder.tvType.setText("退款中");
        }
        if (mBean.getOrder().getRefundStatus().equals("2")) {
            viewHolder.tvType.setText("已退款");
        }
        if (mBean.getOrder().getRefundStatus().equals("3")) {
            viewHolder.tvType.setText("退款失败");
        }
        if (mBean.getOrder().getRefundStatus().equals("4")) {
            viewHolder.tvType.setText("退货中");
        }
        if (mBean.getOrder().getRefundStatus().equals("5")) {
            viewHolder.tvType.setText("已退货");
        }
        if (mBean.getOrder().getRefundStatus().equals("6")) {
            viewHolder.tvType.setText("退货失败");
        }


        // Tapping the nested list area and tapping the row container both report onItemClick for
        // the same bind-time position.
        viewHolder.recycle_view_c.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ItemClickListener != null) {
                    ItemClickListener.onItemClick(position);
                }
            }
        });
        viewHolder.llClick.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("ResourceAsColor")
            @Override
            public void onClick(View view) {
                if (ItemClickListener != null) {
                    ItemClickListener.onItemClick(position);
                }
            }
        });
        // Cancel, delete, confirm and pay each have their own callback, so the host can tell the
        // actions apart using only the position.
        viewHolder.tvCancel.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("ResourceAsColor")
            @Override
            public void onClick(View view) {

                if (ItemClickListener != null) {
                    ItemClickListener.onItemCancelClick(position);
                }
            }
        });
        viewHolder.tvDelete.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("ResourceAsColor")
            @Override
            public void onClick(View view) {
                if (ItemClickListener != null) {
                    ItemClickListener.onItemDeleteClick(position);
                }
            }
        });
        viewHolder.tvConfirm.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("ResourceAsColor")
            @Override
            public void onClick(View view) {
                if (ItemClickListener != null) {
                    ItemClickListener.onItemConfirmClick(position);
                }
            }
        });
        viewHolder.tvPay.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("ResourceAsColor")
            @Override
            public void onClick(View view) {
                if (ItemClickListener != null) {
                    ItemClickListener.onItemPayClick(position);
                }
            }
        });
        // The review tap does not use the listener. It looks up the order id in mData when tapped
        // and starts PJActivity with it.
        viewHolder.tvPj.setOnClickListener(view -> PJActivity.start(mContext, mData.get(position).getOrder().getId()));
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * The views are looked up once per inflated row and reused each time the holder is rebound to
     * another order.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView storeName, orderSn, tvType;
        TextView createTime;
        TextView freightPrice, orderPrice, freightTime;
        TextView tvPay;
        TextView tvDelete;
        TextView tvCancel;
        TextView tvConfirm;
        TextView tvPj;
        TextView tvSh;
        RecyclerView recycle_view_c;
        LinearLayout llClick;
        LinearLayout llYf, llTime;

        public ViewHolder(@NonNull View itemView) {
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
            // The review and after-sale buttons use the ids tv_pj and tv_sh, not names matching
            // their fields.
            tvPj = itemView.findViewById(R.id.tv_pj);
            tvSh = itemView.findViewById(R.id.tv_sh);
            freightTime = itemView.findViewById(R.id.freightTime);
            llYf = itemView.findViewById(R.id.ll_yf);
            llTime = itemView.findViewById(R.id.ll_time);
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.ItemClickListener = listener;
    }

    /**
     * Each callback gets the adapter position of the order row, and the host maps it back to its
     * own list.
     */
    public interface OnItemClickListener {
        void onItemClick(int position);

        void onItemDeleteClick(int position);

        void onItemCancelClick(int position);

        void onItemPayClick(int position);

        void onItemConfirmClick(int position);
    }
}
