/*
 * Shows a paged list of orders fetched through LModule.orderList and drawn by OrderAllAdapter over
 * the mData list. Becoming visible, pull-to-refresh, the overlay click and initData all reset to
 * page 1 and call getData with isRefresh true, while load-more raises page and appends. getData's
 * callback picks which VaryViewHelper state covers the list. Row actions from the adapter either
 * open the detail or payment screen, or ask for confirmation and send a status change through
 * upDateOrder, which reloads page 1 on success.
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
 * 全部
 */
public final class OrderAllFragment extends TitleBarFragment<OrderActivity>implements OrderAllAdapter.OnItemClickListener {

    private RecyclerView recyclerView;
    private SmartRefreshLayout normalView;
    private OrderAllAdapter mAdapter;
    /**
     * Rows handed to mAdapter at construction; getData clears and appends to this same list rather
     * than replacing it, and row positions from the adapter index into it.
     */
    private List<OrderAllBean.DataData.OrderGoodsDTOsData> mData =new ArrayList<>();
    /**
     * Page number of the last request, starting at 1; reset to 1 on every reload, raised by
     * load-more and stepped back when a load-more fails.
     */
    private int page = 1;
    private LModule module=new LModule();
    /**
     * Switches the list area between loading, data, empty and error views; it is only assigned in
     * initViewHelper during initView, which is why several callbacks check it for null.
     */
    private VaryViewHelper viewHelper;

    /**
     * Each time the fragment becomes visible to the user it reloads from page 1, so coming back to
     * it shows current orders.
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

    /**
     * Returns the opposite of the base class's value for this fragment.
     */
    @Override
    public boolean isStatusBarEnabled() {
        return !super.isStatusBarEnabled();
    }

    @Override
    protected void initData() {
        getData(true,page);
    }

    /**
     * Must run after initView has found recyclerView and normalView, since it attaches the adapter
     * and both pull listeners to them.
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
                // Schedules the header to close after 2000 ms whatever the outcome; a successful
                // response closes it sooner inside getData.
                refreshLayout.finishRefresh(2000);
            }
        });
        normalView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore( RefreshLayout refreshLayout) {
                // The page is raised before the request; if the request fails, getData's error
                // handlers lower it again, so page 3 failing leaves page at 2 and the next pull
                // asks for 3 again.
                page++;
                getData(false,page);
                refreshLayout.finishLoadMore(2000);
            }
        });
    }

    /**
     * The page parameter hides the field, so the callbacks reach the field as
     * OrderAllFragment.this.page; isRefresh decides whether the result replaces mData or is added
     * after it.
     */
    private void getData(boolean isRefresh, int page){
        module.orderList(page+"","",new MCallback(){
            @Override
            public void onSuccess(String responseString) {
                OrderAllBean bean = GsonUtil.GsonToBean(responseString, OrderAllBean.class);
                List<OrderAllBean.DataData.OrderGoodsDTOsData> list = bean.getData().getOrderGoodsDTOs();
                // A null list is handled like a failure and shows the error view, while an empty
                // list is a valid last page.
                if(list!=null){
                    // mData is only cleared once a usable list has arrived, so a failed refresh
                    // leaves the previous rows on screen.
                    if(isRefresh)mData.clear();
                    if (normalView == null) return;
                    mData.addAll(list);
                    normalView.finishRefresh();
                    mAdapter.notifyDataSetChanged();
                    // An empty page puts the footer into its no-more-data state; a non-empty page
                    // just ends the current load, so 10 rows followed by 0 rows marks the end on
                    // the second request.
                    if(list.size()==0){
                        normalView.finishLoadMoreWithNoMoreData();
                    }else {
                        normalView.finishLoadMore();
                    }
                    // The view state follows the total in mData, not this page, so an empty second
                    // page after earlier rows still shows the data view.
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
                    OrderAllFragment.this.page--;
                }
            }

            @Override
            public void onFailed(ApiException e) {
                toast(e.getMessage());
                if(isRefresh){
                    if(viewHelper != null)viewHelper.showErrorView();
                }else {
                    OrderAllFragment.this.page--;
                }
            }
        });

    }
  private void initViewHelper() {
        // The click listener given here shows the loading view again and reloads page 1.
        viewHelper = VaryViewHelperUtils.getViewHelper(getActivity(),recyclerView, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(viewHelper != null)
                    viewHelper.showLoadingView();
                page=1;
                getData(true,page);

            }
        });
        // The loading view stays up until the first response switches the state.
        viewHelper.showLoadingView();
    }

    public static OrderAllFragment newInstance() {
        Bundle args = new Bundle();
        new OrderAllFragment().setArguments(args);
        return new OrderAllFragment();
    }
    @Override
    public void onItemClick(int position) {
        // The clicked position indexes mData to find the order id for the detail screen.
        OrderDetailsActivity.start(getActivity(),mData.get(position).getOrder().getId());
    }

    @Override
    public void onItemPayClick(int position) {

        // Orders of type "5" go to payment with their expendPoints value and the string "5"; every
        // other type uses actualPrice and "1", and both pass the order id and jbyPayNum.
        if(mData.get(position).getOrder().getOrderType().equals("5")){
            OrderSettlePayActivity.start(getActivity(),mData.get(position).getOrder().getExpendPoints(),"",mData.get(position).getOrder().getId(),"5",mData.get(position).getOrder().getJbyPayNum());
        }else{
            OrderSettlePayActivity.start(getActivity(),mData.get(position).getOrder().getActualPrice(),"",mData.get(position).getOrder().getId(),"1",mData.get(position).getOrder().getJbyPayNum());
        }


    }

    @Override
    public void onItemCancelClick(int position) {
        // Status "5" is only sent after the dialog is confirmed; the row is looked up in mData
        // when the button is pressed, not when the dialog opens.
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
     * Shows a progress dialog, sends the new status for one order and on success reloads from page
     * 1 so the list reflects the change; each of the three callbacks hides the dialog, and only
     * status "5" gets a success toast.
     */
    private void upDateOrder(String orderId,String orderStatus ){
        showDialog();
        module.updateOrder(orderId,orderStatus,new MCallback(){
            @Override
            public void onSuccess(String responseString) {
                hideDialog();
                if(orderStatus.equals("5"))toast("取消成功");
                page=1;
                getData(true,page);
            }
            @Override
            public void onError(String message, String code) {
                hideDialog();
                toast(message);
            }

            @Override
            public void onFailed(ApiException e) {
                hideDialog();
            }
        });
    }

    @Override
    public void onItemDeleteClick(int position) {
        // Same confirm-then-update flow as cancelling, but it sends status "9".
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
        // Same confirm-then-update flow, sending status "6".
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
