/*
 * Lists offline stores as rows that each show a name, a sales amount, a distance in kilometres, a
 * logo and a nested two-row horizontal grid of at most two goods from that store. Each bind builds
 * a fresh OfflineStoreChildrenAdapter for the row's inner RecyclerView. Row taps go to the
 * OnItemClickListener registered through setOnItemClickListener, and only when one has been set.
 */
package com.telsavo.ningliansc.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.android.library.YLCircleImageView;
import com.telsavo.ningliansc.R;
import com.telsavo.ningliansc.entity.OfflineStoreListBean;
import com.telsavo.ningliansc.util.ImageUtils;

import java.text.DecimalFormat;
import java.util.List;

public class OfflineStoreAdapter extends RecyclerView.Adapter<OfflineStoreAdapter.ViewHolder> {

    private Context mContext;
    private List<OfflineStoreListBean.DataData.StoresData> mData;
    private static DecimalFormat df = new DecimalFormat("#0.00");
    private OnItemClickListener ItemClickListener;
    /**
     * Overwritten on every onBindViewHolder call, so it holds only the child adapter of the most
     * recently bound row, not one adapter per row.
     */
    private OfflineStoreChildrenAdapter mAdapter;


    /**
     * The list is kept by reference, so callers that change it must call the RecyclerView notify
     * methods for the rows to follow.
     */
    public OfflineStoreAdapter(final Context context, List<OfflineStoreListBean.DataData.StoresData> data) {

        this.mData = data;
        this.mContext = context;

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(mContext).inflate(R.layout.item_offline_store_list, parent, false);
        return new OfflineStoreAdapter.ViewHolder(view);
    }


    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {


        holder.storeName.setText(mData.get(position).getStoreName());
        holder.storeNumber.setText(mData.get(position).getSaleAmount() + "");
        double distance = 0;
        // The distance arrives as a string in metres; an empty string leaves 0, otherwise it is
        // divided by 1000, e.g. "1534" becomes 1.534 and shows as "1.53km".
        if (!"".equals(mData.get(position).getDistance())) {
            distance = Double.parseDouble(mData.get(position).getDistance()) / 1000;
        }

        // String.format with no locale uses the device default, so some locales show a comma as
        // the decimal separator.
        holder.storeDistance.setText(String.format("%.2f", distance) + "km");
        ImageUtils.showImage2(mContext, holder.picUrl, mData.get(position).getLogo());

        // A new layout manager is set on every bind because the row's holder may be recycled from
        // another store.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.HORIZONTAL);
        holder.recycle_view.setLayoutManager(layoutManager);
        // Only the first two goods are passed on; subList returns a view backed by the store's
        // list, so a list of 5 shows items 0 and 1, and a list of 2 or fewer is used whole.
        mAdapter = new OfflineStoreChildrenAdapter(mContext, mData.get(position).getGoods().size() > 2 ? mData.get(position).getGoods().subList(0, 2) : mData.get(position).getGoods());
        holder.recycle_view.setAdapter(mAdapter);
        // The click handler keeps the position from bind time, so it reports that index even if
        // items are inserted or removed later without a rebind.
        holder.llClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ItemClickListener != null) {
                    ItemClickListener.onItemClick(position);
                }
            }
        });


    }


    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * Caches the row's child views once per inflated item so binding avoids repeated findViewById
     * lookups; tvStore is looked up but not set by onBindViewHolder.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        LinearLayout llClick;
        RecyclerView recycle_view;
        ImageView tvStore;
        TextView storeName, storeDistance;

        TextView storeNumber;
        YLCircleImageView picUrl;


        public ViewHolder(View itemView) {
            super(itemView);
            llClick =  itemView.findViewById(R.id.llClick);
            recycle_view = itemView.findViewById(R.id.recycle_view);
            tvStore = itemView.findViewById(R.id.tvStore);
            storeName = itemView.findViewById(R.id.storeName);
            picUrl = itemView.findViewById(R.id.picUrl);
            storeNumber = itemView.findViewById(R.id.storeNumber);
            storeDistance = itemView.findViewById(R.id.storeDistance);
        }
    }


    public interface OnItemClickListener {

        // 点击事件
        void onItemClick(int pos);

    }

    /**
     * Passing null turns row taps into no-ops, because the click handler checks for null before
     * calling.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {

        this.ItemClickListener = listener;

    }
}
