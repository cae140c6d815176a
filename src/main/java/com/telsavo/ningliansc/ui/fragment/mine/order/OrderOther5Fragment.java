/*
 * Shows a paged list of orders fetched by orderList with type "5" in a refreshable RecyclerView,
 * and sends a status change for cancel, delete or confirm clicks. initView builds the
 * loading/data/empty/error view helper first, then setRefresh attaches the adapter over the shared
 * mData list and the refresh and load-more handlers. Reloads set the page field to 1 and clear
 * mData when the result arrives, load-more increments page and appends, and a failed load-more
 * steps page back. Each status change shows a progress dialog until its request returns, then
 * reloads page 1 on success.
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

public final class OrderOther5Fragment extends TitleBarFragment<OrderActivity> implements OrderAllAdapter.OnItemClickListener {

    private SmartRefreshLayout normalView;
    private RecyclerView recyclerView;
    /**
     * The list given to the adapter at construction; getData clears and fills this same instance,
     * then calls notifyDataSetChanged.
     */
    private List<OrderAllBean.DataData.OrderGoodsDTOsData> mData = new ArrayList<>();
    private OrderAllAdapter mAdapter;
    /**
     * 1-based page for the next request: reset to 1 on every reload, raised by load-more and
     * lowered again when that load-more fails.
     */
    private int page = 1;
    private LModule module = new LModule();

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Becoming visible always reloads from page 1, discarding pages added by load-more.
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


    /**
     * The 2000 ms delayed finish calls close the refresh and load-more animations when getData's
     * error callbacks do not.
     */
    private void setRefresh() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter = new OrderAllAdapter(getActivity(), mData);
        recyclerView.setAdapter(mAdapter);
        // The adapter reports row clicks and button clicks back to this fragment with the row
        // position.
        mAdapter.setOnItemClickListener(this);
        normalView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                getData(true, page);
                refreshLayout.finishRefresh(2000);
            }

        });
        normalView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Page is raised before the request, e.g. from 2 to 3; a failure in getData brings
                // it back to 2 so the next load-more asks for page 3 again.
                page++;
                getData(false, page);
                refreshLayout.finishLoadMore(2000);
            }
        });
    }

    /**
     * The parameter page shadows the field, so the callbacks decrement the field through
     * OrderOther5Fragment.this. "5" is the list type sent to orderList.
     */
    private void getData(boolean isRefresh, int page) {
        module.orderList(page + "", "5", new MCallback() {
            @Override
            public void onSuccess(String result) {
                // The list comes from the parsed OrderAllBean's order goods; when it is null, the
                // error view is shown instead.
                List<OrderAllBean.DataData.OrderGoodsDTOsData> data = GsonUtil.GsonToBean(result, OrderAllBean.class).getData().getOrderGoodsDTOs();
                if (data != null) {
                    if (isRefresh) {
                        mData.clear();
                    }
                    // Without normalView, a refresh still clears mData but leaves the fetched page
                    // unused.
                    if (normalView != null) {
                        mData.addAll(data);
                        normalView.finishRefresh();
                        mAdapter.notifyDataSetChanged();
                        // Zero entries on a page, for example page 4, stops further load-more;
                        // otherwise only the load-more animation ends.
                        if (data.size() == 0) {
                            normalView.finishLoadMoreWithNoMoreData();
                        } else {
                            normalView.finishLoadMore();
                        }
                        // Decided on the whole mData, so a refresh that returns nothing shows the
                        // empty view, while an empty later page keeps the data view.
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
                    OrderOther5Fragment.this.page--;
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
                    OrderOther5Fragment.this.page--;
                }
            }

        });

    }

    /**
     * Set by initViewHelper during initView; getData's success path calls it without a null check.
     */
    private VaryViewHelper viewHelper;

    private void initViewHelper() {
        // The listener passed in shows the loading view and reloads from page 1.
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
        // Loading stays on screen until the first result chooses the data, empty or error view.
        viewHelper.showLoadingView();
    }

    public static OrderOther5Fragment newInstance() {
        new OrderOther5Fragment().setArguments(new Bundle());
        return new OrderOther5Fragment();
    }

    @Override
    public void onItemClick(int pos) {
        // pos indexes mData, so it must match the adapter's current rows.
        OrderDetailsActivity.start(getActivity(),  mData.get(pos).getOrder().getId());
    }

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
                        // The order id is looked up only when the dialog is confirmed, from the
                        // list as it stands then.
                        upDateOrder(mData.get(pos).getOrder().getId(), "5");
                    }
                }).show();
    }

    /**
     * The progress dialog shown here is hidden in each of the three callbacks. Only status "5"
     * gives a success toast; any success reloads page 1, and errors or failures leave the list as
     * it is.
     */
    private void upDateOrder(String orderId, String orderStatus) {
        showDialog();
        module.updateOrder(orderId, orderStatus, new MCallback() {
            @Override
            public void onSuccess(String result) {
                hideDialog();
                if (orderStatus.equals("5")) {
                    toast("取消成功");
                }
                page = 1;
                getData(true, page);
            }

            @Override
            public void onError(String msg, String code) {
                hideDialog();
            }

            @Override
            public void onFailed(ApiException e) {
                hideDialog();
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
                        // Status "9" gets no success toast but reloads page 1 once the request
                        // succeeds.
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
                        // Receipt confirmation here sends status "6" through upDateOrder, so it
                        // gets the progress dialog and a reload, but no toast.
                        upDateOrder( mData.get(pos).getOrder().getId(), "6");
                    }
                }).show();
    }
}
