/*
 * Shows a pull-to-refresh list of recharge records, fetched one page at a time from
 * LModule.getRechargeList. initView finds the views, builds the loading/empty/error helper and
 * attaches the refresh listeners. initData, onResume, a pull-down and a tap on the helper's retry
 * view all reload from page 1 through getData. getData parses the reply into mData, which the
 * adapter holds, then notifies the adapter and chooses which helper view to show.
 */
package com.telsavo.ningliansc.ui.fragment.mine.jby;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telsavo.ningliansc.R;
import com.telsavo.ningliansc.app.TitleBarFragment;
import com.telsavo.ningliansc.entity.JbyManageRechargeBean;
import com.telsavo.ningliansc.http.LModule;
import com.telsavo.ningliansc.http.MCallback;
import com.telsavo.ningliansc.ui.adapter.JbyManageRechargeAdapter;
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
 * Lists recharge records, page by page, inside JbyManageActivity.
 */
public final class JbyManageRechargeFragment extends TitleBarFragment<JbyManageActivity> {

    private RecyclerView recyclerView;
    private SmartRefreshLayout normalView;
    /**
     * The adapter is built over this same list, so getData changes it in place and then notifies;
     * assigning a new list here would leave the adapter showing the old one.
     */
    private List<JbyManageRechargeBean.DataData> mData = new ArrayList<>();
    private JbyManageRechargeAdapter mAdapter;
    /**
     * The last page requested, counted from 1: every refresh path resets it to 1, load-more raises
     * it, and a failed load-more lowers it again.
     */
    private int page = 1;

    private LModule module = new LModule();
    private VaryViewHelper viewHelper;

    @Override
    public void onResume() {
        super.onResume();
        // Coming back to the screen always reloads from the first page, replacing any pages
        // already shown.
        page = 1;
        getData(true, page);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_jby_manage_recharge;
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
        // Returns the opposite of the base class setting for this fragment.
        return !super.isStatusBarEnabled();
    }

    @Override
    protected void initData() {
        getData(true, page);
    }

    private void setRefresh() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter = new JbyManageRechargeAdapter(mData);
        recyclerView.setAdapter(mAdapter);
        normalView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                getData(true, page);
                // Closes the pull-down indicator after at most 2000 ms; a successful reply closes
                // it sooner through finishRefresh in getData.
                refreshLayout.finishRefresh(2000);
            }
        });
        // Load-more is switched off, so the listener below only runs if this flag is turned on.
        normalView.setEnableLoadMore(false);//是否启用上拉加载功能
        normalView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page goes up before the request, and onFailed undoes it: page 2 becomes 3,
                // the request fails, and page goes back to 2.
                page++;
                getData(false, page);
                refreshLayout.finishLoadMore(2000);
            }
        });
    }

    //获取数据
    private void getData(boolean isRefresh, int page) {
        // The page parameter hides the field and only builds the string sent to the server;
        // isRefresh decides whether the reply replaces mData or is added after it.
        module.getRechargeList(page + "", new MCallback() {
            @Override
            public void onSuccess(String value) {
                JbyManageRechargeBean rechargeBean = GsonUtil.GsonToBean(value, JbyManageRechargeBean.class);
                List<JbyManageRechargeBean.DataData> data = rechargeBean.getData();
                // A reply with no data list shows the error view and leaves mData unchanged.
                if (data != null) {
                    if (isRefresh) {
                        mData.clear();
                    }

                    // The parsed rows are only added while normalView is set; otherwise this page
                    // is dropped.
                    if (normalView != null) {
                        mData.addAll(data);
                        normalView.finishRefresh();
                        mAdapter.notifyDataSetChanged();
                        // An empty page marks the end of the list so no more pages are offered,
                        // while a non-empty page only closes the load-more indicator.
                        if (data.size() == 0){
                            normalView.finishLoadMoreWithNoMoreData();
                        }else {
                            normalView.finishLoadMore();
                        }
                        // The helper view depends on the whole list, not on this page, so an empty
                        // later page after earlier rows still shows the data view.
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

            @Override
            public void onFailed(ApiException e) {
                toast(e.getMessage());
                // A failed first-page load shows the error view with its retry action; a failed
                // later page keeps the rows and only undoes the page increase.
                if (isRefresh) {
                    viewHelper.showErrorView();
                } else {
                    // The qualified name is needed because the page parameter hides the field.
                    JbyManageRechargeFragment.this.page--;
                }
            }

            @Override
            public void onError(String msg, String code) {
                // onError only shows a toast; the helper view and the page counter stay as they
                // were.
                toast(msg);
            }
        });
    }

    /**
     * ViewHelper初始化
     */
    private void initViewHelper() {
        // This listener is the helper's retry action: it shows the loading view and requests page
        // 1, and the assignment inside the call also resets the page field.
        viewHelper = VaryViewHelperUtils.getViewHelper(getActivity(), recyclerView, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (viewHelper != null) {
                    viewHelper.showLoadingView();
                }
                getData(true, page = 1);
            }
        });
        // The screen starts in the loading view until the first reply switches it to data, empty
        // or error.
        viewHelper.showLoadingView();
    }

    /**
     * Gives the fragment an empty arguments bundle; nothing in this class reads arguments.
     */
    public static JbyManageRechargeFragment newInstance() {
        JbyManageRechargeFragment fragment = new JbyManageRechargeFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }
}
