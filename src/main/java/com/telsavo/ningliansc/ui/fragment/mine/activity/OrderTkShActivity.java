/*
 * Lists the user's refund and after-sales orders ten at a time, with pull-to-refresh and load-more
 * paging. Every load goes through getData, which asks refundOrderList for one page and then either
 * replaces the list (refresh) or appends to it (load-more). The shared page field tracks the last
 * page requested. VaryViewHelper switches the list area between loading, data, empty and error
 * views, and its retry click reloads page 1. Tapping a row opens the refund details for that row's
 * order.
 */
package com.telsavo.ningliansc.ui.fragment.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telsavo.ningliansc.R;
import com.telsavo.ningliansc.app.AppActivity;
import com.telsavo.ningliansc.entity.OrderAllBean;
import com.telsavo.ningliansc.http.LModule;
import com.telsavo.ningliansc.http.MCallback;
import com.telsavo.ningliansc.ui.adapter.OrderAllTkAdapter;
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

public class OrderTkShActivity extends AppActivity implements OrderAllTkAdapter.OnItemClickListener {
    private RecyclerView recyclerView;
    private SmartRefreshLayout normalView;
    private OrderAllTkAdapter mAdapter;
    private List<OrderAllBean.DataData.OrderGoodsDTOsData> mData = new ArrayList<>();
    private VaryViewHelper viewHelper;
    /**
     * One-based number of the last page requested. Every refresh path resets it to 1, and only
     * load-more advances it.
     */
    private int page = 1;
    private LModule module = new LModule();


    public static void start(Context context) {
        Intent intent = new Intent(context, OrderTkShActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onResume() {
        // Reloads from page 1 each time the screen returns to the front, as a refresh does.
        super.onResume();
        page = 1;
        getData(true, page);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_order_all_tk;
    }

    @Override
    protected void initView() {
        recyclerView = findViewById(R.id.recycle_view);
        normalView = findViewById(R.id.normal_view);

        // viewHelper is created here, before setRefresh wires the listeners that call getData,
        // whose success path uses viewHelper without a null check.
        initViewHelper();
        setRefresh();

    }

    @Override
    protected void initData() {
        getData(true, page);

    }

    private void setRefresh() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter = new OrderAllTkAdapter(getActivity(), mData);
        recyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(this);

        normalView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                page = 1;
                getData(true, page);
                // finishRefresh(2000) closes the header after two seconds even if no response has
                // come; a response that arrives sooner closes it through getData.
                refreshlayout.finishRefresh(2000);
            }
        });

        normalView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // The page advances before the request and is stepped back if the request fails.
                page++;
                getData(false, page);
                refreshlayout.finishLoadMore(2000);
            }
        });

    }

    private void getData(boolean isRefresh, int page) {
        // The page number and the page size of 10 are sent as strings. The page parameter hides
        // the field, which is why the error paths step back OrderTkShActivity.this.page.
        module.refundOrderList(page + "","10", new MCallback() {
            @Override
            public void onSuccess(String result) {
                OrderAllBean orderAllBean = GsonUtil.GsonToBean(result, OrderAllBean.class);
                List<OrderAllBean.DataData.OrderGoodsDTOsData> orderGoodsDTOs
                        = orderAllBean.getData().getOrderGoodsDTOs();
                // A response with no list counts as an error, even on load-more. An empty list is
                // a normal result.
                if (orderGoodsDTOs != null) {
                    if (isRefresh) {
                        mData.clear();
                    }
                    if (normalView != null) {
                        mData.addAll(orderGoodsDTOs);
                        normalView.finishRefresh();
                        mAdapter.notifyDataSetChanged();

                        // An empty page ends paging: if page 3 returns 0 items, the footer shows
                        // no more data. A short but non-empty page, such as 4 items, still allows
                        // another load-more.
                        if (orderGoodsDTOs.size() == 0) {
                            normalView.finishLoadMoreWithNoMoreData();
                        } else {
                            normalView.finishLoadMore();
                        }
                        // Decided from the whole list, so an empty load-more page after earlier
                        // data keeps the data view. An empty refresh shows the empty view.
                        if (mData.size() > 0) {
                            viewHelper.showDataView();
                        } else {
                            viewHelper.showEmptyView();
                        }
                    }
                } else {
                    viewHelper.showErrorView();
                }

            }

            // A failed full reload shows the error view; a failed load-more steps the page back,
            // so the next load-more asks for the same page again.
            @Override
            public void onError(String msg, String code) {
                // Shows the message, not the error code.
                toast(msg);
                if (isRefresh) {
                    if (viewHelper != null) {
                        viewHelper.showErrorView();
                    }
                } else {
                    OrderTkShActivity.this.page--;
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
                    OrderTkShActivity.this.page--;
                }
            }
        });

    }

    private void initViewHelper() {
        // The click listener is the retry action of the helper's views. It shows loading again and
        // reloads page 1 as a refresh.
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
        viewHelper.showLoadingView();
    }

    @Override
    public void onItemClick(int position) {
        // Opens the refund details with the order id of the tapped row. position indexes mData,
        // the same list the adapter displays.
        OrderDetailsTkActivity.start(getActivity(), mData.get(position).getOrder().getId());
    }

    /**
     * The cancel, pay, confirm and delete row callbacks have empty bodies here, so those row
     * buttons have no effect on this screen.
     */
    @Override
    public void onItemCancelClick(int position) {

    }

    @Override
    public void onItemPayClick(int position) {

    }

    @Override
    public void onItemConfirmClick(int position) {

    }

    @Override
    public void onItemDeleteClick(int position) {

    }
}
