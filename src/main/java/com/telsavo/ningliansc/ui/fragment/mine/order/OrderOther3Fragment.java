/*
 * Shows a paged list of the orders the server returns for status "3", refreshed by pulling down
 * and extended by scrolling to load more. getData is the one loading path: it fills mData, which
 * the adapter draws from, and moves viewHelper between its loading, data, empty and error views.
 * Every full reload resets the page field to 1, whether it comes from visibility, resume,
 * pull-down, retry or an order change, and load-more raises it. Cancel and delete confirm in a
 * dialog and then post a new status through upDateOrder. Confirming receipt goes through
 * orderDeliver instead, and both paths reload page 1 on success.
 */
package com.telsavo.ningliansc.ui.fragment.mine.order;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telsavo.ningliansc.R;
import com.telsavo.ningliansc.app.TitleBarFragment;
import com.telsavo.ningliansc.dialog.ShowDialog;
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

/**
 * 订单列表 Fragment（订单状态 3）
 */
public final class OrderOther3Fragment extends TitleBarFragment<OrderActivity> implements OrderAllAdapter.OnItemClickListener {
    private SmartRefreshLayout normalView;
    private RecyclerView recyclerView;
    private OrderAllAdapter mAdapter;
    /**
     * Passed to the adapter in setRefresh and afterwards changed only in place with clear and
     * addAll. The item handlers read orders from it by adapter position.
     */
    private List<OrderAllBean.DataData.OrderGoodsDTOsData> mData = new ArrayList<>();
    private VaryViewHelper viewHelper;
    /**
     * Page most recently requested: set to 1 by any full reload, raised by one for each load-more,
     * and lowered by one when a load-more fails.
     */
    private int page = 1;
    private LModule module = new LModule();

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Becoming visible always refetches page 1 and replaces the orders on screen.
        if (isVisibleToUser){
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
        // The helper wraps recyclerView and shows its loading view until the first reply picks the
        // data, empty or error view.
        initViewHelper();
        setRefresh();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Back on this screen the list reloads from page 1, as a refresh does; pages loaded before
        // are fetched again by load-more.
        page = 1;
        getData(true, page);
    }

    @Override
    public boolean isStatusBarEnabled() {
        // Flips the base class setting for status bar handling.
        return !super.isStatusBarEnabled();
    }

    @Override
    protected void initData() {
        // Uses the current page, which is 1 unless a load-more has run before initData.
        getData(true, page);
    }

    private void setRefresh() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter = new OrderAllAdapter(getActivity(), mData);
        recyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(this);
        normalView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                getData(true, page);
                // The header is closed after 2000 ms whether or not a reply came; a successful
                // reply can close it earlier.
                refreshLayout.finishRefresh(2000);
            }
        });
        normalView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page is raised before the request, so at page 4 this asks for page 5, and a
                // failed reply puts page back to 4.
                page = page + 1;
                getData(false, page);
                refreshLayout.finishLoadMore(2000);
            }
        });
    }

    private void getData(final boolean isRefresh, int pageData) {
        // The page goes as a string together with the fixed status filter "3", so page 1 is sent
        // as "1".
        module.orderList(pageData + "", "3", new MCallback() {
            @Override
            public void onSuccess(String data) {
                OrderAllBean orderAllBean = GsonUtil.GsonToBean(data, OrderAllBean.class);
                List<OrderAllBean.DataData.OrderGoodsDTOsData> orderGoodsDTOs = orderAllBean.getData().getOrderGoodsDTOs();
                // A null order list is treated as a failure and shows the error view; an empty one
                // is a normal, empty page.
                if (orderGoodsDTOs != null) {
                    if (isRefresh) {
                        // Clearing only on a full reload makes load-more append, so 8 orders on
                        // screen plus 8 more give 16.
                        mData.clear();
                    }
                    // If normalView is null the new orders are not added and no view is switched.
                    if (normalView != null) {
                        mData.addAll(orderGoodsDTOs);
                        normalView.finishRefresh();
                        mAdapter.notifyDataSetChanged();
                        //本页为空时没有更多数据
                        if (orderGoodsDTOs.size() == 0) {
                            normalView.finishLoadMoreWithNoMoreData();
                        } else {
                            normalView.finishLoadMore();
                        }
                        //判断展示的view
                        if (mData.size() > 0) {
                            // The choice depends on the whole list. A first page with no orders
                            // shows the empty view, while an empty later page keeps earlier orders
                            // visible and only ends load-more.
                            viewHelper.showDataView();
                        } else {
                            viewHelper.showEmptyView();
                        }
                    }
                } else {
                    if (viewHelper != null) viewHelper.showErrorView();
                }
            }

            // A failed full reload shows the error view; a failed load-more steps the page back,
            // so the next load-more asks for the same page again.
            @Override
            public void onError(String msg, String code) {
                // Shows only the message, not the code.
                toast(msg);
                if (isRefresh) {
                    if (viewHelper != null) viewHelper.showErrorView();
                } else {
                    page--;
                }
            }

            @Override
            public void onFailed(ApiException exception) {
                toast(exception.getMessage());
                if (isRefresh) {
                    if (viewHelper != null) viewHelper.showErrorView();
                } else {
                    page--;
                }
            }
        });
    }

    private void initViewHelper() {
        // The helper's retry click puts back the loading view and fetches page 1.
        viewHelper = VaryViewHelperUtils.getViewHelper(getActivity(), recyclerView, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (viewHelper != null) viewHelper.showLoadingView();
                page = 1;
                getData(true, page);
            }
        });
        viewHelper.showLoadingView();
    }

    public static OrderOther3Fragment newInstance() {
        OrderOther3Fragment fragment = new OrderOther3Fragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return new OrderOther3Fragment();
    }

    @Override
    public void onItemClick(int position) {
        // The adapter position picks the order in mData, and that order's id opens the detail
        // screen.
        OrderDetailsActivity.start(getActivity(),
                mData.get(position).getOrder().getId());
    }

    @Override
    public void onItemPayClick(int position) {

    }

    @Override
    public void onItemCancelClick(int position) {
        // Cancel is confirmed in a dialog before status "5" is sent.
        new ShowDialog.Builder(getActivity())
                .setTitle("确定取消该订单?")
                .setListener(new ShowDialog.OnListener() {
                    @Override
                    public void onClick() {
                        upDateOrder(mData.get(position).getOrder().getId(), 5 + "");
                    }
                })
                .show();

    }

    /**
     * 修改订单状态
     */
    private void upDateOrder(String orderId, String orderStatus) {
        // The progress dialog opened here is closed in every reply; errors show nothing and leave
        // the list unchanged.
        showDialog();
        module.updateOrder(orderId, orderStatus, new MCallback() {
            @Override
            public void onSuccess(String data) {
                hideDialog();
                // Only status "5" gives a toast, so a delete ("9") reloads silently.
                if (orderStatus.equals("5")) toast("取消成功");
                page = 1;
                getData(true, page);
            }

            @Override
            public void onError(String msg, String code) {
                hideDialog();
            }

            @Override
            public void onFailed(ApiException exception) {
                hideDialog();
            }
        });
    }

    /**
     * 确认收货
     */
    private void orderDeliver(String orderId) {
        // Confirm receipt has its own request here rather than an updateOrder status. Same dialog
        // pairing and page 1 reload as upDateOrder.
        showDialog();
        module.orderDeliver(orderId, new MCallback() {
            @Override
            public void onSuccess(String data) {
                hideDialog();
                // Success always shows this toast before reloading.
                toast("确认收货成功");
                page = 1;
                getData(true, page);
            }

            @Override
            public void onError(String msg, String code) {
                hideDialog();
            }

            @Override
            public void onFailed(ApiException exception) {
                hideDialog();
            }
        });
    }

    @Override
    public void onItemDeleteClick(int position) {
        new ShowDialog.Builder(getActivity())
                .setTitle("确认删除该订单?")
                .setListener(new ShowDialog.OnListener() {
                    @Override
                    public void onClick() {
                        // Delete sends status "9" through the same update request as cancel.
                        upDateOrder(mData.get(position).getOrder().getId(), 9 + "");
                    }
                })
                .show();

    }

    @Override
    public void onItemConfirmClick(int position) {
        new ShowDialog.Builder(getActivity())
                .setTitle("确认收货后您的订单金额将进入卖家账户确认进行收货操作?")
                .setListener(new ShowDialog.OnListener() {
                    @Override
                    public void onClick() {
                        // No status code is sent from here; only the chosen row's order id goes to
                        // orderDeliver.
                        orderDeliver(mData.get(position).getOrder().getId());
                    }
                })
                .show();
    }
}
