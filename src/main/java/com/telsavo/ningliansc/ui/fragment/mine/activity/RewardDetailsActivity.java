/*
 * Shows a paged list of sediment-user reward entries with pull-to-refresh, load-more and a
 * switchable loading/data/empty/error view. initView binds the list and refresh layout, builds the
 * VaryViewHelper (which starts on its loading view), and wires the adapter and refresh listeners;
 * initData then requests page 1. getData parses each page and either clears and refills mData on
 * refresh or appends to it on load-more, then picks which view to show. The page field is shared
 * by refresh, load-more, the retry click and initData, and a failed load-more rolls it back so the
 * next attempt asks for the same page.
 */
package com.telsavo.ningliansc.ui.fragment.mine.activity;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telsavo.ningliansc.R;
import com.telsavo.ningliansc.app.AppActivity;
import com.telsavo.ningliansc.entity.RewardDetailsBean;
import com.telsavo.ningliansc.http.LModule;
import com.telsavo.ningliansc.http.MCallback;
import com.telsavo.ningliansc.ui.adapter.RewardDetailsAdapter;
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

public class RewardDetailsActivity extends AppActivity {
    private RecyclerView recyclerView;
    private VaryViewHelper viewHelper;
    private SmartRefreshLayout normalView;
    private RewardDetailsAdapter mAdapter;
    /**
     * The adapter holds this same list, so it is only changed in place with clear and addAll
     * followed by notifyDataSetChanged; assigning a new list would leave the adapter showing the
     * old one.
     */
    private List<RewardDetailsBean.DataDTO.SedimentUsersDTO> mData = new ArrayList<>();
    //初始页
    private int page = 1;
    private LModule module = new LModule();
    @Override
    protected void initView() {
        recyclerView = findViewById(R.id.recycle_view);
        normalView = findViewById(R.id.normal_view);
        // The view helper is created before the listeners, so the loading view is already up when
        // the first request starts.
        initViewHelper();
        setRefresh();
    }

    /**
     * 下拉刷新
     */
    private void setRefresh() {
        LinearLayoutManager layout = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layout);
        mAdapter = new RewardDetailsAdapter(mData);
        recyclerView.setAdapter(mAdapter);
        normalView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh resets to page 1 and passes true so the list is cleared on success.
                // finishRefresh(2000) closes the header after two seconds whatever the response;
                // success also calls finishRefresh.
                page = 1;
                getData(true, page);
                refreshLayout.finishRefresh(2000);
            }
        });
        normalView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page is incremented before the request, so from page 3 this asks for page 4;
                // a failed response rolls the field back to 3.
                page = page + 1;
                getData(false, page);
                refreshLayout.finishLoadMore(2000);
            }
        });

    }

    /**
     * 获取沉淀用户收益列表
     */
    private void getData(boolean isRefrea, int page) {
        // The parameter page shadows the field, which is why the error handlers change the field
        // through RewardDetailsActivity.this.
        module.sedimentList(page + "", new MCallback() {
            @Override
            public void onSuccess(String response) {
                RewardDetailsBean rewardDetailsBean = GsonUtil.GsonToBean(response, RewardDetailsBean.class);
                List<RewardDetailsBean.DataDTO.SedimentUsersDTO> sedimentUsers = rewardDetailsBean.getData().getSedimentUsers();
                // A null list is treated as an error and leaves mData untouched.
                if (sedimentUsers == null) {
                    viewHelper.showErrorView();
                } else {
                    if (isRefrea) {
                        mData.clear();
                    }
                    if (normalView != null) {
                        mData.addAll(sedimentUsers);
                        normalView.finishRefresh();
                        mAdapter.notifyDataSetChanged();
                        // An empty page stops further load-more, and any non-empty page lets it
                        // continue. A refresh returning nothing shows the empty view, while an
                        // empty load-more with earlier entries keeps the data view.
                        if (sedimentUsers.size() == 0) {
                            normalView.finishLoadMoreWithNoMoreData();
                        } else {
                            normalView.finishLoadMore();
                        }
                        if (mData.size() > 0) {
                            viewHelper.showDataView();
                        } else {
                            viewHelper.showEmptyView();
                        }
                    }
                }

            }

            @Override
            public void onError(String msg, String code) {
                toast(msg);
                // A refresh failure shows the error view; a load-more failure keeps the list as it
                // is.
                if (isRefrea) {
                    viewHelper.showErrorView();
                } else {
                    // load more failed: ask for the same page next time
                    RewardDetailsActivity.this.page--;
                }
            }

            @Override
            public void onFailed(ApiException e) {
                toast(e.getMessage());
                if (isRefrea) {
                    viewHelper.showErrorView();
                } else {
                    RewardDetailsActivity.this.page--;
                }
            }
        });

    }


    /**
     * 监听加载视图
     */
    private void initViewHelper() {
        // The retry click shows loading and restarts from page 1 as a refresh, clearing any
        // earlier entries on success.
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
    protected void initData() {
        getData(true, page);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_reward_details;
    }
}
