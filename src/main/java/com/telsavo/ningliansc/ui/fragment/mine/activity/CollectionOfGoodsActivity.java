/*
 * Shows the user's favourite goods in a paged list with pull-to-refresh and load-more, fetched
 * from LModule.collectionList. initView creates the adapter over mData and the loading, empty and
 * error overlay, and initData loads page 1. getData either replaces mData on refresh or appends to
 * it on load more. The page field is reset, advanced or stepped back so later requests ask for the
 * right page. Tapping an item's ll_collention view opens GoodsDetailActivity with that item's id.
 */
package com.telsavo.ningliansc.ui.fragment.mine.activity;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.telsavo.ningliansc.R;
import com.telsavo.ningliansc.app.AppActivity;
import com.telsavo.ningliansc.http.LModule;
import com.telsavo.ningliansc.http.MCallback;
import com.telsavo.ningliansc.ui.adapter.CollectionOfAdapter;
import com.telsavo.ningliansc.ui.fragment.home.GoodsDetailActivity;
import com.telsavo.ningliansc.ui.fragment.mine.bean.CollectInfoBean;
import com.telsavo.ningliansc.util.GsonUtil;
import com.telsavo.ningliansc.widget.CollectionViewHelperUtils;
import com.telsavo.ningliansc.widget.VaryViewHelper;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhouyou.http.exception.ApiException;

import java.util.ArrayList;
import java.util.List;

/**
 * 收藏商品
 */
public class CollectionOfGoodsActivity extends AppActivity {


    private static final String TAG = "CollectionOfGoodsActivity";
    private CollectionOfAdapter collectionOfAdapter;
    /**
     * Shared by reference with CollectionOfAdapter, so it is changed in place and the adapter is
     * notified.
     */
    private List<CollectInfoBean.DataBean.GoodsBean> mData = new ArrayList<>();
    private RecyclerView recyclerView;
    private SmartRefreshLayout normalView;
    private final LModule module = new LModule();
    /**
     * Sent unchanged with every request, as is size, the number of items asked for per page.
     */
    private int type = 0;
    private int size = 10;
    private VaryViewHelper viewHelper;
    /**
     * Pages start at 1. Refresh and retry reset it, load more advances it, and a failed load more
     * steps it back.
     */
    private int page = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_collection_goods;
    }


    @Override
    protected void initView() {
        recyclerView = findViewById(R.id.recycle_view);
        normalView = findViewById(R.id.normal_view);
        setRefresh();
        initViewHelper();
    }

    @Override
    protected void initData() {
        // Loads the first page with freshen true, so any earlier items are replaced.
        getData(true, page);
    }

    private void setRefresh() {
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());

        recyclerView.setLayoutManager(layoutManager);
        collectionOfAdapter = new CollectionOfAdapter(R.layout.item_collection_shop, mData);
        recyclerView.setAdapter(collectionOfAdapter);
        collectionOfAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                if (view.getId() == R.id.ll_collention) {
                    // The position indexes mData directly, which matches the rows because the
                    // adapter holds the same list.
                    GoodsDetailActivity.start(getActivity(), String.valueOf(mData.get(position).getId()));
                }
            }
        });
        normalView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                getData(true, page);
                // Closes the header after 2000 ms at the latest; a response closes it earlier.
                refreshLayout.finishRefresh(2000);
            }
        });
        normalView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Advances before the request. If that request fails, onError or onFailed step the
                // field back: page 3 failing returns page to 2, so the next load more asks for 3
                // again.
                page++;
                getData(false, page);
                refreshLayout.finishLoadMore(2000);
            }
        });
    }

    /**
     * The page parameter shadows the field, so the callbacks below reach the field through
     * CollectionOfGoodsActivity.this to step it back.
     */
    private void getData(boolean freshen, int page) {
        module.collectionList(page, size, type, new MCallback() {
            @Override
            public void onSuccess(String data) {
                CollectInfoBean collectInfoBean = GsonUtil.GsonToBean(data, CollectInfoBean.class);
                List<CollectInfoBean.DataBean.GoodsBean> goods = collectInfoBean.getData().getGoods();
                // A null goods list is shown as an error in both modes and leaves page unchanged.
                // An empty list is not treated as an error.
                if (goods != null) {
                    if (freshen) {
                        mData.clear();
                    }
                    if (normalView == null) {
                        return;
                    }
                    mData.addAll(goods);
                    normalView.finishRefresh();
                    collectionOfAdapter.notifyDataSetChanged();
                    // A page with no items marks the footer as having no more data.
                    if (goods.size() == 0) {
                        normalView.finishLoadMoreWithNoMoreData();
                    } else {
                        normalView.finishLoadMore();
                    }
                    // The empty view shows only when no items are held at all, so a load more that
                    // returns nothing keeps the earlier items visible.
                    if (mData.size() > 0) {
                        viewHelper.showDataView();
                    } else {
                        viewHelper.showEmptyView();
                    }
                } else {
                    viewHelper.showErrorView();
                }
            }

            @Override
            public void onError(String msg, String code) {
                toast(msg);
                // A failed refresh switches to the error view. A failed load more keeps the shown
                // items and only steps the page back.
                if (freshen) {
                    viewHelper.showErrorView();
                } else {
                    // load more failed: ask for the same page next time
                    CollectionOfGoodsActivity.this.page--;
                }
            }

            @Override
            public void onFailed(ApiException e) {
                toast(e.getMessage());
                if (freshen) {
                    viewHelper.showErrorView();
                } else {
                    CollectionOfGoodsActivity.this.page--;
                }
            }
        });
    }

    private void initViewHelper() {
        viewHelper = CollectionViewHelperUtils.getViewHelper(getActivity(), recyclerView, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (viewHelper != null) {
                    viewHelper.showLoadingView();
                }
                // A retry from the overlay starts over at page 1 with freshen true.
                page = 1;
                getData(true, page);
            }
        });
        viewHelper.showLoadingView();
    }
}
