/*
 * Shows a paged list of order goods in a RecyclerView and lets the user pull to refresh or scroll
 * to load more. A full reload (first load, becoming visible, pull-to-refresh, retry click) resets
 * page to 1 and replaces mData, while load-more increments page and appends to it. mData is the
 * same list the adapter was built with, so every response edits it in place and then notifies the
 * adapter. VaryViewHelper switches the area between loading, data, empty and error views. initView
 * must run first, because it creates viewHelper and then mAdapter, which the response callbacks
 * use.
 */
package com.telsavo.ningliansc.ui.fragment.mine.order;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telsavo.ningliansc.R;
import com.telsavo.ningliansc.app.TitleBarFragment;
import com.telsavo.ningliansc.entity.OrderAllBean;
import com.telsavo.ningliansc.http.LModule;
import com.telsavo.ningliansc.http.MCallback;
import com.telsavo.ningliansc.ui.adapter.OrderAllAdapter;
import com.telsavo.ningliansc.ui.fragment.mine.activity.OrderActivity;
import com.telsavo.ningliansc.util.GsonUtil;
import com.telsavo.ningliansc.widget.VaryViewHelper;
import com.telsavo.ningliansc.widget.VaryViewHelperUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhouyou.http.exception.ApiException;

import java.util.ArrayList;
import java.util.List;

public final class OrderOther7Fragment extends TitleBarFragment<OrderActivity> {
    private VaryViewHelper viewHelper;
    private OrderAllAdapter mAdapter;
    private RecyclerView recyclerView;
    private SmartRefreshLayout normalView;
    /**
     * The adapter holds this same list reference, so the list is only cleared and refilled in
     * place and never reassigned.
     */
    private List<OrderAllBean.DataData.OrderGoodsDTOsData> mData = new ArrayList<>();
    private LModule module = new LModule();
    /**
     * 1-based number of the last page requested; every full reload sets it back to 1.
     */
    private int page = 1;

    public static OrderOther7Fragment newInstance() {
        OrderOther7Fragment fragment = new OrderOther7Fragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            page = 1;
            getData(true, page);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_order_all;
    }

    @Override
    protected void initView() {
        recyclerView = findViewById(R.id.recycle_view);
        normalView = findViewById(R.id.normal_view);

        initViewHelper();
        setRefresh();
    }

    @Override
    public boolean isStatusBarEnabled() {
        // Inverts the base class setting instead of returning a fixed value.
        return !super.isStatusBarEnabled();
    }

    @Override
    protected void initData() {
        // First load; page is still 1 here because nothing has changed it yet.
        getData(true, page);
    }

    private void setRefresh() {
        // Creates the adapter over mData before the listeners are set, so a response never finds
        // mAdapter unset once the view exists.
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter = new OrderAllAdapter(getActivity(), mData);
        recyclerView.setAdapter(mAdapter);
        normalView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                getData(true, page);
                // Closes the header after a 2000 ms delay whatever the outcome; a successful
                // response closes it earlier through finishRefresh in onSuccess.
                refreshLayout.finishRefresh(2000);
            }
        });
        normalView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page is advanced before the request, so with page 1 the request asks for
                // "2".
                page++;
                getData(false, page);
                refreshLayout.finishLoadMore(2000);
            }
        });
    }

    private void getData(boolean isClear, int curPage) {
        // The page number goes out as a string with a fixed page size of "10".
        module.orderList("" + curPage, "10", new MCallback() {
            @Override
            public void onSuccess(String data) {
                OrderAllBean orderAllBean = GsonUtil.GsonToBean(data, OrderAllBean.class);
                List<OrderAllBean.DataData.OrderGoodsDTOsData> list = orderAllBean.getData().getOrderGoodsDTOs();
                if (list != null) {
                    // Only a full reload empties the list; load-more keeps the earlier rows and
                    // appends.
                    if (isClear) {
                        mData.clear();
                    }
                    // normalView is null until initView has run, and then the rows are not added
                    // and no view state changes.
                    if (normalView != null) {
                        mData.addAll(list);
                        normalView.finishRefresh();
                        mAdapter.notifyDataSetChanged();
                        // An empty page is taken as the end of the data, so a load-more after the
                        // last page disables further loading.
                        if (list.size() == 0) {
                            normalView.finishLoadMoreWithNoMoreData();
                        } else {
                            normalView.finishLoadMore();
                        }
                        // The shown view depends on the whole list, not this page: 10 rows
                        // followed by an empty page still shows data, while an empty first page
                        // shows the empty view.
                        if (mData.size() > 0) {
                            viewHelper.showDataView();
                        } else {
                            viewHelper.showEmptyView();
                        }
                    }
                } else {
                    // A missing list counts as a failed load, even though the request itself
                    // succeeded.
                    if (viewHelper != null) {
                        viewHelper.showErrorView();
                    }
                }
            }

            // A failed full reload shows the error view; a failed load-more steps the page back,
            // so the next load-more asks for the same page again.
            @Override
            public void onError(String errStr, String code) {
                toast(errStr);
                if (isClear) {
                    if (viewHelper != null) {
                        viewHelper.showErrorView();
                    }
                } else {
                    page = curPage - 1;
                }
            }

            @Override
            public void onFailed(ApiException e) {
                // Same handling as onError: if loading page 3 fails, page becomes 2, so the next
                // load-more asks for 3 again.
                toast(e.getMessage());
                if (isClear) {
                    if (viewHelper != null) {
                        viewHelper.showErrorView();
                    }
                } else {
                    page = curPage - 1;
                }
            }

        });
    }

    private void initViewHelper() {
        // The click listener is the retry action of the helper's views; it shows loading and
        // reloads from page 1.
        viewHelper = VaryViewHelperUtils.getViewHelper(getActivity(), recyclerView, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (viewHelper != null) {
                    viewHelper.showLoadingView();
                }
                page = 1;
                getData(true, page);
            }
        });
        // Starts in the loading state until the first response switches it.
        viewHelper.showLoadingView();
    }
}
