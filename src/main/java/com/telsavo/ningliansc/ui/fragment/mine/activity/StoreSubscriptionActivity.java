/*
 * Loads a list of store entries through LModule.collectionList and shows it in a vertical
 * RecyclerView. If the response has no entries, it reveals the qs_stores view instead. initData
 * makes a single request. Its success callback copies the result into subsGetData, which is the
 * same List instance the adapter is built on.
 */
package com.telsavo.ningliansc.ui.fragment.mine.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telsavo.ningliansc.R;
import com.telsavo.ningliansc.app.AppActivity;
import com.telsavo.ningliansc.http.LModule;
import com.telsavo.ningliansc.http.MCallback;
import com.telsavo.ningliansc.ui.adapter.StoreSubsAdapter;
import com.telsavo.ningliansc.ui.fragment.mine.bean.StoreSubsInfoBean;
import com.telsavo.ningliansc.util.GsonUtil;
import com.zhouyou.http.exception.ApiException;

import java.util.ArrayList;
import java.util.List;

public class StoreSubscriptionActivity extends AppActivity {

    private static final String TAG = "StoreSubscriptionActivity";

    private RecyclerView ivSubs;
    private ImageView qsStore;

    private final LModule module = new LModule();
    private StoreSubsAdapter storeSubsAdapter;

    /**
     * Paging and filter values are passed unchanged to collectionList. Nothing in this class
     * changes them, so only the first page of 10 entries is ever requested.
     */
    private int current = 1;
    private int size = 10;
    private int type = 1;
    /**
     * Backing list handed to StoreSubsAdapter. It is cleared and refilled in place rather than
     * replaced, so the adapter always points at the current data.
     */
    private List<StoreSubsInfoBean.DataBean.StoresBean> subsGetData = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_subs_store;
    }

    @Override
    protected void initView() {
        ivSubs = findViewById(R.id.iv_subs);
        qsStore = findViewById(R.id.qs_stores);
    }

    @Override
    protected void initData() {
        GetData();
    }

    private void GetData() {
        module.collectionList(current, size, type, new MCallback() {
            @Override
            public void onSuccess(String Json) {
                StoreSubsInfoBean subsInfoBean = GsonUtil.GsonToBean(Json, StoreSubsInfoBean.class);
                List<StoreSubsInfoBean.DataBean.StoresBean> datas = subsInfoBean.getData().getStores();
                // The list is cleared before adding, so a repeated call replaces the previous
                // results instead of appending to them.
                subsGetData.clear();
                subsGetData.addAll(datas);
                // An empty result shows the placeholder and installs no adapter. Any entries hide
                // the placeholder and set up the list.
                if (datas.size() <= 0) {
                    qsStore.setVisibility(View.VISIBLE);
                } else {
                    qsStore.setVisibility(View.GONE);
                    initAdapter();
                }

            }

            @Override
            public void onError(String msg, String code) {

            }

            @Override
            public void onFailed(ApiException e) {

            }
        });
    }

    private void initAdapter() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        ivSubs.setLayoutManager(linearLayoutManager);
        // The adapter wraps subsGetData directly, so it renders whatever onSuccess has just copied
        // into that list.
        storeSubsAdapter = new StoreSubsAdapter(R.layout.item_store_subs, subsGetData);
        ivSubs.setAdapter(storeSubsAdapter);
        storeSubsAdapter.notifyDataSetChanged();
    }
}
