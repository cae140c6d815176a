/*
 * Shows followed stores, one row per store. Each row has the store's name, a link that opens the
 * store's detail page and a horizontal strip of its goods whose taps open the goods detail page.
 * Each bind copies the store's goods into a new list and builds a fresh SubShopOfAdapter over it
 * in initShopAdapter. initShopAdapter works through the shared subShopRv field, which convert sets
 * just before the call.
 */
package com.telsavo.ningliansc.ui.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.telsavo.ningliansc.R;
import com.telsavo.ningliansc.ui.fragment.home.GoodsDetailActivity;
import com.telsavo.ningliansc.ui.fragment.home.ShopDetailsActivity;
import com.telsavo.ningliansc.ui.fragment.mine.bean.StoreSubsInfoBean;

import java.util.ArrayList;
import java.util.List;

public  class StoreSubsAdapter extends BaseQuickAdapter<StoreSubsInfoBean.DataBean.StoresBean,BaseViewHolder> {
    public StoreSubsAdapter(int layoutResId, @Nullable List<StoreSubsInfoBean.DataBean.StoresBean> data) {
        super(layoutResId, data);
    }

    /**
     * Set by convert on each bind and read by initShopAdapter, so it always points at the inner
     * list of the row being bound. Both fields are overwritten row by row.
     */
    private RecyclerView subShopRv;
    private SubShopOfAdapter subShopOfAdapter;

    @Override
    protected void convert(BaseViewHolder helper, final StoreSubsInfoBean.DataBean.StoresBean item) {
        TextView subStoreName = helper.getView(R.id.sub_store_name);
        TextView subStoreCon = helper.getView(R.id.sub_store_con);
        subShopRv = helper.getView(R.id.sub_shop_rv);

        subStoreName.setText(item.getStoreName());
        List<StoreSubsInfoBean.DataBean.StoresBean.GoodsBean> subList = item.getGoods();
        // getGoods must be non-null, since the ArrayList copy constructor throws on null. The copy
        // is the list that both the inner adapter and the click handler index.
        List<StoreSubsInfoBean.DataBean.StoresBean.GoodsBean> shopData = new ArrayList<>(subList);
        initShopAdapter(shopData);

        //全部
        subStoreCon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShopDetailsActivity.start(getContext(), String.valueOf(item.getStoreId()));
            }
        });
    }

    private void initShopAdapter(final List<StoreSubsInfoBean.DataBean.StoresBean.GoodsBean> shopData) {
        //商品列表
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext()){
            // horizontal scrolling is disabled
            @Override
            public boolean canScrollHorizontally() {
                return false;
            }
        };
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        subShopRv.setLayoutManager(layoutManager);


        subShopOfAdapter = new SubShopOfAdapter(R.layout.item_shop_subs, shopData);
        subShopRv.setAdapter(subShopOfAdapter);
        subShopOfAdapter.notifyDataSetChanged();
        // The position reported here indexes the same shopData list handed to SubShopOfAdapter.
        // Only ll_shop_subs, which that adapter registers as a child click view, opens the goods
        // detail, passing the item's id as a string.
        subShopOfAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                switch (view.getId()) {
                    case R.id.ll_shop_subs:
                        GoodsDetailActivity.start(getContext(), String.valueOf(shopData.get(position).getId()));
                        break;
                }
            }
        });
    }
}
