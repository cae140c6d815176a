/*
 * Shows one row per logistics template of a goods item, pairing a destination or pricing-mode
 * label with a shipping charge. Which layout a row gets depends on the template's version: version
 * "1" rows show per-piece pricing, using the unit from the separate goods data passed in, while
 * other rows show the destination region and a flat charge. The adapter only reads the list it is
 * given, so whoever changes that list must also notify the adapter.
 */
package com.telsavo.ningliansc.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telsavo.ningliansc.R;
import com.telsavo.ningliansc.entity.GoodsDetailBean;
import com.telsavo.ningliansc.util.LogUtils;

import java.util.List;

public class GoodsDetailAddressAdapter extends RecyclerView.Adapter<GoodsDetailAddressAdapter.ViewHolder> {
    /**
     * Backing list, read by position; getItemCount returns its size, so it must not be null.
     */
    private List<GoodsDetailBean.DataData.LogisticsTemplatesData> mData;
    /**
     * Used only for its unit, which is appended to per-piece prices.
     */
    private GoodsDetailBean.DataData mGoodsData;
    private Context mContext;
    private OnItemClickListener ItemClickListener;

    public GoodsDetailAddressAdapter(Context context, List<GoodsDetailBean.DataData.LogisticsTemplatesData> data, GoodsDetailBean.DataData goodsData) {
        mData = data;
        mContext = context;
        mGoodsData = goodsData;
    }

    @Override
    public GoodsDetailAddressAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_home_goods_address_layout, parent, false);
        return new ViewHolder(view);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvAddress;
        /**
         * 物流模板
         */
        TextView logisticsName;

        public ViewHolder(View view) {
            super(view);
            tvAddress = view.findViewById(R.id.tvAddress);
            logisticsName = view.findViewById(R.id.logisticsName);
        }
    }


    @Override
    public void onBindViewHolder(GoodsDetailAddressAdapter.ViewHolder holder, final int position) {
        LogUtils.e("adapter", "adapter  -- version " + mData.get(position).getVersion());
        // The version is compared as text, so only exactly "1" selects per-piece pricing; every
        // other value falls through to the region branch.
        if (mData.get(position).getVersion().equals("1")) {
            holder.tvAddress.setText("按件计价");
            // Unlike the region branch below, the price here is matched as the exact text "0"; any
            // other text shows as a charge per unit, e.g. price "5" with unit value U shows
            // "￥5/U".
            if ("0".equals(mData.get(position).getPrice())) {
                holder.logisticsName.setText("包邮");
            } else {
                holder.logisticsName.setText("￥" + mData.get(position).getPrice() + "/" + mGoodsData.getUnit());
            }
        } else {
            // An empty province means the template covers the whole country; otherwise province,
            // city and area are joined with no separator.
            if ("".equals(mData.get(position).getProvince())) {
                holder.tvAddress.setText("发至 " + "全国");
            } else {
                holder.tvAddress.setText("发至 " + mData.get(position).getProvince() +
                        mData.get(position).getCity() + mData.get(position).getArea());
            }
            // Here the price is parsed as a number, so "0" and "0.00" both show free shipping;
            // text that is not a number throws NumberFormatException, and a null price shows no
            // charge (a recycled row keeps no earlier one).
            if (mData.get(position).getPrice() != null) {
                if (Double.parseDouble(mData.get(position).getPrice()) == 0) {
                    holder.logisticsName.setText("包邮");
                } else {
                    holder.logisticsName.setText("￥" + mData.get(position).getPrice());
                }
            } else {
                holder.logisticsName.setText("");
            }
        }
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }


    public void setOnItemClickListener(OnItemClickListener listener) {
        ItemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
