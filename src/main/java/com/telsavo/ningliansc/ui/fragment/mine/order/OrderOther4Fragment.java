/*
 * Shows a paged list of orders fetched by orderList with type "6" in a RecyclerView inside a
 * pull-to-refresh layout, and turns item buttons into detail, status-update or deliver requests.
 * initView first builds a view helper that switches between loading, data, empty and error views,
 * then setRefresh builds the adapter over the shared mData list and wires refresh and load-more.
 * Every reload path sets the page field to 1 and calls getData with isRefresh true, so mData is
 * cleared when the result arrives; load-more increments page and appends. Successful status
 * updates and deliveries reload from page 1.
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

public final class OrderOther4Fragment extends TitleBarFragment<OrderActivity> implements OrderAllAdapter.OnItemClickListener {

    private SmartRefreshLayout normalView;
    private RecyclerView recyclerView;
    /**
     * The one list behind the adapter: the adapter is constructed over this instance, and getData
     * only clears it and appends to it in place before notifying.
     */
    private List<OrderAllBean.DataData.OrderGoodsDTOsData> mData = new ArrayList<>();
    private OrderAllAdapter mAdapter;
    /**
     * The 1-based page to request next. Refresh paths reset it to 1, load-more increments it
     * before fetching, and a failed load-more decrements it again.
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
        // Requests the current page, which is 1 unless a visibility callback or load-more has
        // already changed it.
        getData(true, page);
    }

    private void setRefresh() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter = new OrderAllAdapter(getActivity(), mData);
        recyclerView.setAdapter(mAdapter);
        // The adapter reports item, pay, cancel, delete and confirm clicks back to this fragment
        // with the row position.
        mAdapter.setOnItemClickListener(this);
        normalView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                getData(true, page);
                // The 2000 ms delayed finish ends the refresh animation even when the request
                // fails, since the error callbacks in getData never call finishRefresh.
                refreshLayout.finishRefresh(2000);
            }

        });
        normalView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // For example, after page 1 this asks for page 2; if that request fails, the error
                // callbacks set page back to 1.
                page++;
                getData(false, page);
                refreshLayout.finishLoadMore(2000);
            }
        });
    }

    /**
     * The page parameter shadows the field, so the callbacks change the field through
     * OrderOther4Fragment.this. The second orderList argument, "6", selects this list's orders.
     */
    private void getData(boolean isRefresh, int page) {
        module.orderList(page + "", "6",new MCallback() {
            @Override
            public void onSuccess(String result) {
                // The whole response is parsed as OrderAllBean and only its order goods list is
                // kept; a null list takes the error branch below.
                List<OrderAllBean.DataData.OrderGoodsDTOsData> data = GsonUtil.GsonToBean(result, OrderAllBean.class).getData().getOrderGoodsDTOs();
                if (data != null) {
                    if (isRefresh) {
                        mData.clear();
                    }
                    // When normalView is still null, a refresh has already cleared mData but the
                    // new page is not added and the views are not switched.
                    if (normalView != null) {
                        mData.addAll(data);
                        normalView.finishRefresh();
                        mAdapter.notifyDataSetChanged();
                        // An empty page, such as page 3 returning zero entries, marks load-more as
                        // exhausted; a non-empty page only ends the load-more animation.
                        if (data.size() == 0) {
                            normalView.finishLoadMoreWithNoMoreData();
                        } else {
                            normalView.finishLoadMore();
                        }
                        // The choice follows the whole list, not the last page: an empty page 3
                        // after two full pages still shows the data view.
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
                    OrderOther4Fragment.this.page--;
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
                    OrderOther4Fragment.this.page--;
                }
            }

        });

    }

    /**
     * Assigned in initViewHelper, which initView runs before setRefresh; the success branch of
     * getData calls it without a null check.
     */
    private VaryViewHelper viewHelper;

    private void initViewHelper() {
        // The listener given to the helper shows loading again and reloads from page 1.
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
        // The loading view stays until the first getData result picks the data, empty or error
        // view.
        viewHelper.showLoadingView();
    }

    public static OrderOther4Fragment newInstance() {
        new OrderOther4Fragment().setArguments(new Bundle());
        return new OrderOther4Fragment();
    }

    @Override
    public void onItemClick(int pos) {
        // pos indexes mData directly, so the adapter's positions must match this list's order.
        OrderDetailsActivity.start(getActivity(),  mData.get(pos).getOrder().getId());
    }

    /**
     * Pay clicks do nothing in this list.
     */
    @Override
    public void onItemPayClick(int pos) {
    }

    @Override
    public void onItemCancelClick(int pos) {
        new ShowDialog.Builder(getActivity())
                .setTitle("确定取消该订单?")
                .setListener(new ShowDialog.OnListener() {
                    @Override
                    public void onClick() {
                        // mData.get(pos) runs only when the dialog is confirmed, so it reads the
                        // list as it stands at that moment.
                        upDateOrder(  mData.get(pos).getOrder().getId(), "5");
                    }
                }).show();
    }

    /**
     * Only orderStatus "5" shows a success toast. Any success reloads from page 1, and errors or
     * failures leave the list as it is.
     */
    private void upDateOrder(String orderId, String orderStatus) {
        module.updateOrder(orderId, orderStatus, new MCallback() {
            @Override
            public void onSuccess(String result) {
                if (orderStatus.equals("5")) {
                    toast("取消成功");
                }
                page = 1;
                getData(true, page);
            }

            @Override
            public void onError(String msg, String code) {

            }

            @Override
            public void onFailed(ApiException e) {
            }

        });

    }

    /**
     * Sends the deliver request for one order and reloads page 1 on success; errors and failures
     * show nothing and leave the list unchanged.
     */
    private void orderDeliver(String orderId) {
        module.orderDeliver(orderId, new MCallback() {
            @Override
            public void onSuccess(String result) {
                page = 1;
                getData(true, page);
            }

            @Override
            public void onError(String msg, String code) {

            }

            @Override
            public void onFailed(ApiException e) {
            }

        });
    }

    @Override
    public void onItemDeleteClick(int pos) {
        new ShowDialog.Builder(getActivity())
                .setTitle("确认删除该订单?")
                .setListener(new ShowDialog.OnListener() {
                    @Override
                    public void onClick() {
                        // Status "9" goes through the same path as a cancel but gets no success
                        // toast; a success still reloads page 1.
                        upDateOrder( mData.get(pos).getOrder().getId(), "9");
                    }
                }).show();
    }

    @Override
    public void onItemConfirmClick(int pos) {
        new ShowDialog.Builder(getActivity())
                .setTitle("确认收货后您的订单金额将进入卖家账户确认进行收货操作?")
                .setListener(new ShowDialog.OnListener() {
                    @Override
                    public void onClick() {
                        // Receipt confirmation calls orderDeliver rather than upDateOrder, so no
                        // status code is sent.
                        orderDeliver( mData.get(pos).getOrder().getId());
                    }
                }).show();
    }
}
