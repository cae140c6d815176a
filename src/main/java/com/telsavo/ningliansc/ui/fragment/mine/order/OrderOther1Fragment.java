/*
 * Shows a paged list of orders that LModule.orderList returns for the status argument "1", drawn
 * by OrderAllAdapter over the mData list. Visibility, pull-to-refresh, the overlay click and
 * initData reload page 1 through getData with isRefresh true, while load-more raises page and
 * appends. getData's callback chooses the loading, data, empty or error view of VaryViewHelper.
 * Row actions open detail or payment screens, or confirm through a dialog and send a status change
 * through upDateOrder, which reloads page 1 once the server accepts it.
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
import com.telsavo.ningliansc.ui.fragment.shop.OrderSettlePayActivity;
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
 * Orders filtered by status "1"
 */
public final class OrderOther1Fragment extends TitleBarFragment<OrderActivity>implements OrderAllAdapter.OnItemClickListener {

    private RecyclerView recyclerView;
    private SmartRefreshLayout normalView;
    private OrderAllAdapter mAdapter;
    /**
     * Rows given to mAdapter when it is built; getData clears and fills this same list in place,
     * and adapter positions index into it.
     */
    private List<OrderAllBean.DataData.OrderGoodsDTOsData> mData =new ArrayList<>();
    /**
     * Page of the last request; 1 after any reload, raised by load-more and lowered again if that
     * load-more fails.
     */
    private int page = 1;
    private LModule module=new LModule();
    /**
     * Assigned only in initViewHelper during initView, so several callbacks test it for null
     * before use.
     */
    private VaryViewHelper viewHelper;

    /**
     * Becoming visible to the user always triggers a reload of page 1.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            page = 1;
            getData(true,page);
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
        // Gives the opposite of the base class's value.
        return !super.isStatusBarEnabled();
    }

    @Override
    protected void initData() {
        getData(true,page);
    }

    /**
     * Needs recyclerView and normalView from initView, so it is called after they are found.
     */
    private void setRefresh() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter = new OrderAllAdapter(getActivity(),mData);
        recyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(this);

        normalView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh( RefreshLayout refreshLayout) {
                page=1;
                getData(true,page);
                // The header is set to close after 2000 ms regardless of outcome; a successful
                // response closes it earlier in getData.
                refreshLayout.finishRefresh(2000);
            }
        });
        normalView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore( RefreshLayout refreshLayout) {
                // Raised before asking; a failed load-more lowers it again, so page 2 failing
                // leaves page at 1 and the next pull retries page 2.
                page++;
                getData(false,page);
                refreshLayout.finishLoadMore(2000);
            }
        });
    }

    /**
     * The page parameter hides the field, which is why the error callbacks write
     * OrderOther1Fragment.this.page; the status argument "1" is what limits this list.
     */
    private void getData(boolean isRefresh, int page){
        module.orderList(page+"","1",new MCallback(){
            @Override
            public void onSuccess(String responseString) {
                OrderAllBean bean = GsonUtil.GsonToBean(responseString, OrderAllBean.class);
                List<OrderAllBean.DataData.OrderGoodsDTOsData> list = bean.getData().getOrderGoodsDTOs();
                // A null list shows the error view; an empty list is accepted as the final page.
                if(list!=null){
                    // Clearing waits for a usable list, so a refresh that fails keeps the old rows
                    // visible.
                    if(isRefresh)mData.clear();
                    if (normalView == null) return;
                    mData.addAll(list);
                    normalView.finishRefresh();
                    mAdapter.notifyDataSetChanged();
                    // Zero rows put the footer into its no-more-data state, otherwise only the
                    // current load ends; after 20 rows, a page of 0 marks the end.
                    if(list.size()==0){
                        normalView.finishLoadMoreWithNoMoreData();
                    }else {
                        normalView.finishLoadMore();
                    }
                    // Empty versus data is judged on all of mData, so an empty later page does not
                    // hide earlier rows.
                    if(mData.size()>0){
                        viewHelper.showDataView();
                    }else {
                        viewHelper.showEmptyView();
                    }

                }else{
                    if(viewHelper != null)viewHelper.showErrorView();
                }
            }

            // A failed first load or refresh shows the error view; a failed load-more steps the
            // page back, so the next load-more asks for the same page again.
            @Override
            public void onError(String message, String code) {
                toast(message);
                if(isRefresh){
                    if(viewHelper != null)viewHelper.showErrorView();
                }else {
                    OrderOther1Fragment.this.page--;
                }
            }

            @Override
            public void onFailed(ApiException e) {
                toast(e.getMessage());
                if(isRefresh){
                    if(viewHelper != null)viewHelper.showErrorView();
                }else {
                    OrderOther1Fragment.this.page--;
                }
            }
        });

    }
    private void initViewHelper() {
        // Its click listener returns to the loading view and reloads from page 1.
        viewHelper = VaryViewHelperUtils.getViewHelper(getActivity(),recyclerView, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(viewHelper != null)viewHelper.showLoadingView();
                page=1;
                getData(true,page);
            }
        });
        viewHelper.showLoadingView();
    }

    public static OrderOther1Fragment newInstance() {
        Bundle args = new Bundle();
        new OrderOther1Fragment().setArguments(args);
        return new OrderOther1Fragment();
    }
    @Override
    public void onItemClick(int position) {
        // Uses the clicked position as an index into mData to get the order id.
        OrderDetailsActivity.start(getActivity(),mData.get(position).getOrder().getId());
    }

    @Override
    public void onItemPayClick(int position) {

        // Type "5" orders pay with expendPoints and pass "5"; others pay with actualPrice and pass
        // "1", and both amounts are turned into strings by concatenation with an empty string.
        if(mData.get(position).getOrder().getOrderType().equals("5")){
            OrderSettlePayActivity.start(getActivity(),mData.get(position).getOrder().getExpendPoints()+"","",mData.get(position).getOrder().getId(),"5",mData.get(position).getOrder().getJbyPayNum());
        }else{
            OrderSettlePayActivity.start(getActivity(),mData.get(position).getOrder().getActualPrice()+"","",mData.get(position).getOrder().getId(),"1",mData.get(position).getOrder().getJbyPayNum());
        }
    }

    @Override
    public void onItemCancelClick(int position) {
        // Cancelling sends status "5" only after confirmation, reading the row from mData at that
        // moment.
        new ShowDialog.Builder(getActivity())
                .setTitle("确定取消该订单?")
                .setListener(new ShowDialog.OnListener() {
                    @Override
                    public void onClick() {
                        upDateOrder(mData.get(position).getOrder().getId(),"5");
                    }
                }).show();

    }

    /**
     * Sends the new status for one order and, on success, reloads from page 1; only status "5"
     * shows a toast, and no progress dialog is shown while the request runs.
     */
    private void upDateOrder(String orderId,String orderStatus ){
        module.updateOrder(orderId,orderStatus,new MCallback(){
            @Override
            public void onSuccess(String responseString) {
                if(orderStatus.equals("5"))toast("取消成功");
                page=1;
                getData(true,page);
            }
            @Override
            public void onError(String message, String code) {
            }

            @Override
            public void onFailed(ApiException e) {
            }
        });
    }

    @Override
    public void onItemDeleteClick(int position) {
        // Confirmed deletion sends status "9" through the same update path.
        new ShowDialog.Builder(getActivity())
                .setTitle("确认删除该订单?")
                .setListener(new ShowDialog.OnListener() {
                    @Override
                    public void onClick() {
                        upDateOrder(mData.get(position).getOrder().getId(),"9");
                    }
                }).show();
    }

    @Override
    public void onItemConfirmClick(int position) {
        // Confirmed receipt sends status "6" through the same update path.
        new ShowDialog.Builder(getActivity())
                .setTitle("确认收货后您的订单金额将进入卖家账户确认进行收货操作?")
                .setListener(new ShowDialog.OnListener() {
                    @Override
                    public void onClick() {
                        upDateOrder(mData.get(position).getOrder().getId(),"6");
                    }
                }).show();
    }
}
