/*
 * Shows the user's submitted feedback as a pull-to-refresh list and opens a detail screen for a
 * tapped entry. initView builds the adapter over mData and the VaryViewHelper, which swaps between
 * loading, data, empty and error views; initData then triggers the first load. getData parses the
 * response into mData, clearing it first on a refresh, and chooses which state view to show. The
 * page field moves forward on load-more and is stepped back when that request fails.
 */
package com.telsavo.ningliansc.ui.fragment.mine.activity;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.telsavo.ningliansc.R;
import com.telsavo.ningliansc.app.AppActivity;
import com.telsavo.ningliansc.entity.FeedBackListBean;
import com.telsavo.ningliansc.http.LModule;
import com.telsavo.ningliansc.http.MCallback;
import com.telsavo.ningliansc.ui.adapter.FeedBackListAdapter;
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

public class FeedBackListActivity extends AppActivity {

    private SmartRefreshLayout normalView;
    private RecyclerView recyclerView;

    private FeedBackListAdapter mAdapter;
    /**
     * Backing list handed to mAdapter; getData changes it in place and then notifies the adapter,
     * so the field must keep pointing at this same list.
     */
    private List<FeedBackListBean.DataDat> mData = new ArrayList<>();
    private VaryViewHelper viewHelper;
    private LModule module = new LModule();
    private int page = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_feed_back_list;
    }

    @Override
    protected void initView() {
        recyclerView = findViewById(R.id.recycle_view);
        normalView = findViewById(R.id.normal_view);
        setRefresh();

        initViewHelper();

    }

    @Override
    protected void initData() {
        getData(true,page);
    }
    private void setRefresh() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter = new FeedBackListAdapter(mData);
        recyclerView.setAdapter(mAdapter);

        //下拉刷新
        normalView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                getData(true,page);
                // Schedules the spinner to stop after 2000 ms even if no response comes; a
                // successful response with data stops it sooner through finishRefresh() in
                // getData.
                refreshLayout.finishRefresh(2000);
            }
        });
        //item 点击事件
        mAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Only taps on the llOnclick child open details; start() itself ignores entries
                // whose feed type is empty.
                if (view.getId() == R.id.llOnclick){
                    FeedbackDetailsActivity.start(getContext(),
                                                  mData.get(position).getFeedType(),
                                                  mData.get(position).getReply(),
                                                  mData.get(position).getContent(),
                                                  mData.get(position).getPicUrls());
                }
            }
        });

        //上拉加载
        normalView.setEnableLoadMore(false);
        // Load-more is disabled just above, so this listener only fires if it is switched back on;
        // it advances page before requesting.
        normalView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                page++;
                getData(false,page);
                refreshLayout.finishLoadMore(2000);
            }
        });
    }


    /**
     * The page parameter shadows the field, so the callbacks use FeedBackListActivity.this.page to
     * change the field; isRefresh decides whether results replace or extend mData.
     */
    private void getData(boolean isRefresh,int page) {
        module.feedbackList(new MCallback() {
            @Override
            public void onSuccess(String result) {
                FeedBackListBean bean = GsonUtil.GsonToBean(result, FeedBackListBean.class);
                List<FeedBackListBean.DataDat> data = bean.getData();
                // A null data list counts as an error and leaves mData untouched, while an empty
                // list is a valid result.
                if (data != null) {
                    if (isRefresh) {
                        mData.clear();
                    }
                    if (normalView != null) {
                        mData.addAll(data);

                        normalView.finishRefresh();

                        mAdapter.notifyDataSetChanged();

                        // For example, a refresh returning 0 items marks no more data and, with
                        // mData now empty, shows the empty view; a page of 10 items finishes
                        // load-more normally and shows the list.
                        if (data.size() == 0){
                            normalView.finishLoadMoreWithNoMoreData();
                        }else {
                            normalView.finishLoadMore();
                        }
                        if (mData.size() > 0) {
                            viewHelper.showDataView();
                        } else {
                            viewHelper.showEmptyView();
                        }
                    }
                }else{
                    viewHelper.showErrorView();
                }
            }

            @Override
            public void onError(String msg, String code) {
                toast(msg);
                // A failed refresh shows the error view, whose click handler retries; a failed
                // load-more keeps the current list on screen.
                if (isRefresh) {
                    viewHelper.showErrorView();
                } else {
                    // load more failed: ask for the same page next time
                    FeedBackListActivity.this.page--;
                }
            }

            @Override
            public void onFailed(ApiException e) {
                toast(e.getMessage());
                if (isRefresh) {
                    viewHelper.showErrorView();
                } else {
                    FeedBackListActivity.this.page--;
                }
            }
        });
    }

    private void initViewHelper() {
        // The click handler is the retry action: it shows the loading view and reloads page 1 as a
        // refresh, replacing mData.
        viewHelper = VaryViewHelperUtils.getViewHelper(getActivity(), recyclerView, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != viewHelper) {
                    viewHelper.showLoadingView();
                }
                getData(true,1);
            }
        });
        // The loading view stays until the first getData callback switches to data, empty or
        // error. The callbacks use viewHelper without a null check, so this must run before any
        // response can arrive.
        viewHelper.showLoadingView();
    }

}
