/*
 * Shows a paged, read-only list of orders fetched by refundOrderList with type "10" in a
 * refreshable RecyclerView. initView builds the loading/data/empty/error view helper and then
 * setRefresh attaches the adapter over the shared mData list along with the refresh and load-more
 * handlers. Becoming visible, pull-to-refresh and the helper's listener all reset the page field
 * to 1 and reload, while load-more raises page and appends. No item click listener is registered,
 * so this fragment sends no order actions.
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

public final class OrderOther6Fragment extends TitleBarFragment<OrderActivity>  {

    private SmartRefreshLayout normalView;
    private RecyclerView recyclerView;
    /**
     * Shared with the adapter from construction; getData clears and appends to this same list,
     * then notifies.
     */
    private List<OrderAllBean.DataData.OrderGoodsDTOsData> mData = new ArrayList<>();
    private OrderAllAdapter mAdapter;
    /**
     * The 1-based page to request next: set to 1 by every reload, raised by load-more and lowered
     * again when a load-more fails.
     */
    private int page = 1;
    private LModule module = new LModule();

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            page = 1;
            getData(true, 1);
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
        return !super.isStatusBarEnabled();
    }

    @Override
    protected void initData() {
        getData(true, page);
    }

    private void setRefresh() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter = new OrderAllAdapter(getActivity(), mData);
        // No item click listener is set on the adapter, so this fragment handles no row or button
        // actions.
        recyclerView.setAdapter(mAdapter);
        normalView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                getData(true, page);
                // The 2000 ms delayed finish ends the refresh animation in the failure cases,
                // where getData never calls finishRefresh.
                refreshLayout.finishRefresh(2000);
            }

        });
        normalView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Page rises before the request, e.g. from 1 to 2; on failure getData's callbacks
                // set it back to 1.
                page++;
                getData(false, page);
                refreshLayout.finishLoadMore(2000);
            }
        });
    }

    /**
     * The page parameter shadows the field. A refresh clears mData first, and a load-more appends.
     * An empty page ends load-more, and the empty or data view follows the whole list. A null list
     * shows the error view, as does a failed full reload.
     */
    private void getData(boolean isRefresh, int page) {
        module.refundOrderList(page + "", "10", new MCallback() {
            @Override
            public void onSuccess(String result) {
                // The list is taken from the parsed OrderAllBean, the same response type the order
                // lists use.
                List<OrderAllBean.DataData.OrderGoodsDTOsData> data = GsonUtil.GsonToBean(result, OrderAllBean.class).getData().getOrderGoodsDTOs();
                if (data != null) {
                    if (isRefresh) {
                        mData.clear();
                    }
                    // With normalView still null, a refresh still clears mData but leaves the new
                    // page out.
                    if (normalView != null) {
                        mData.addAll(data);
                        normalView.finishRefresh();
                        mAdapter.notifyDataSetChanged();
                        if (data.size() == 0) {
                            normalView.finishLoadMoreWithNoMoreData();
                        } else {
                            normalView.finishLoadMore();
                        }
                        // The view choice follows the total list, so an empty page after earlier
                        // data keeps the data view.
                        if (mData.size() > 0) {
                            viewHelper.showDataView();
                        } else {
                            viewHelper.showEmptyView();
                        }
                    }
                } else {
                    if (viewHelper != null) {
                        viewHelper.showErrorView();
                    }
                }
            }

            // A failed full reload shows the error view; a failed load-more steps the page back,
            // so the next load-more asks for the same page again.
            @Override
            public void onError(String msg, String code) {
                toast(msg);
                if (isRefresh) {
                    if (viewHelper != null) {
                        viewHelper.showErrorView();
                    }
                } else {
                    OrderOther6Fragment.this.page--;
                }
            }

            @Override
            public void onFailed(ApiException e) {
                toast(e.getMessage());
                if (isRefresh) {
                    if (viewHelper != null) {
                        viewHelper.showErrorView();
                    }
                } else {
                    OrderOther6Fragment.this.page--;
                }
            }

        });

    }

    /**
     * Assigned in initViewHelper during initView; the success path of getData uses it without a
     * null check.
     */
    private VaryViewHelper viewHelper;

    private void initViewHelper() {
        // The listener passed in shows loading and reloads the refund list from page 1.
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
        // The loading view stays until getData's first result picks the data, empty or error view.
        viewHelper.showLoadingView();
    }

    public static OrderOther6Fragment newInstance() {
        new OrderOther6Fragment().setArguments(new Bundle());
        return new OrderOther6Fragment();
    }


}
