/*
 * Shows a pull-to-refresh, page-by-page list of JbyFrozenListBean entries fetched through
 * LModule.frozenPointsList, and switches a VaryViewHelper between loading, data, empty and error
 * views. initView must run first: it finds the views, builds the helper, then wires the adapter
 * and the refresh and load-more listeners. Every load goes through getData, which replaces or
 * extends mData and notifies the adapter. The page field holds the last requested page; it goes
 * back to 1 on resume, refresh or retry and is rolled back when a load-more fails.
 */
package com.telsavo.ningliansc.ui.fragment.mine.jby;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telsavo.ningliansc.R;
import com.telsavo.ningliansc.app.TitleBarFragment;
import com.telsavo.ningliansc.entity.JbyFrozenListBean;
import com.telsavo.ningliansc.http.LModule;
import com.telsavo.ningliansc.http.MCallback;
import com.telsavo.ningliansc.ui.adapter.JbyFrozenAdapter;
import com.telsavo.ningliansc.ui.fragment.mine.activity.JBYDetailedActivity;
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

public final class FrozenJBYFragment extends TitleBarFragment<JBYDetailedActivity> {

    private RecyclerView recyclerView;

    private SmartRefreshLayout normalView;
    /**
     * Given to the adapter in setRefresh; getData changes it in place and notifies the adapter
     * rather than assigning a new list.
     */
    private List<JbyFrozenListBean.DataData.PointsDetailsData> mData = new ArrayList<>();
    private JbyFrozenAdapter mAdapter;
    /**
     * Last requested page, starting at 1; load-more raises it before the request and a failed
     * load-more lowers it again.
     */
    private int page = 1;
    private LModule module = new LModule();
    private VaryViewHelper viewHelper;
    @Override
    public void onResume() {
        super.onResume();
        // Coming back to this fragment throws away earlier pages and reloads page 1 as a refresh.
        page = 1;
        getData(true,1);
    }

    @Override
    protected void initView() {
        recyclerView = findViewById(R.id.recycle_view);
        normalView = findViewById(R.id.normal_view);
        // The helper wraps recyclerView, so that view must be looked up first, and the helper has
        // to exist before any getData callback touches it.
        initViewHelper();
        setRefresh();
    }

    @Override
    public boolean isStatusBarEnabled() {
        // Returns the opposite of the base class value.
        return !super.isStatusBarEnabled();
    }

    @Override
    protected void initData() {
        getData(true,page);
    }

    private void setRefresh(){
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter = new JbyFrozenAdapter(mData);
        recyclerView.setAdapter(mAdapter);
        //刷新
        normalView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                getData(true,page);
                // Closes the header after 2000 ms even if the request fails; a successful getData
                // closes it earlier.
                refreshLayout.finishRefresh(2000);
            }
        });
        //加载更多
        normalView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Raised before the request: from page 4 this asks for page 5, and on failure
                // onFailed puts it back to 4 so the next pull requests 5 again.
                page++;
                getData(false,page);
                refreshLayout.finishLoadMore(2000);
            }
        });
    }

    /**
     * The page parameter hides the field, which is why onFailed writes FrozenJBYFragment.this.page
     * to undo the increase.
     */
    private void getData(final boolean isRefresh, int page){
        module.frozenPointsList(page+"", new MCallback() {
            @Override
            public void onSuccess(String result) {
                JbyFrozenListBean bean = GsonUtil.GsonToBean(result,JbyFrozenListBean.class);
                final List<JbyFrozenListBean.DataData.PointsDetailsData> frozenData = bean.getData().getPointsDetails();
                // A null list is shown as an error despite the successful call; an empty but
                // non-null list is a normal last page.
                if (frozenData != null){
                    if (isRefresh){
                        mData.clear();
                    }
                    if (normalView != null){
                        mData.addAll(frozenData);
                        normalView.finishRefresh();
                        mAdapter.notifyDataSetChanged();
                        // An empty page switches the footer to its no-more-data state rather than
                        // a plain finished load.
                        if (frozenData.size() == 0){
                            normalView.finishLoadMoreWithNoMoreData();
                        }else {
                            normalView.finishLoadMore();
                        }
                        // Decides from all loaded rows, not just this page: an empty page after
                        // earlier rows keeps the data view, and an empty first page shows the
                        // empty view.
                        if (mData.size() > 0){
                            viewHelper.showDataView();
                        }else {
                            viewHelper.showEmptyView();
                        }
                    }
                }else {
                    viewHelper.showErrorView();
                }
            }

            @Override
            public void onFailed(ApiException e) {
                toast(e.getMessage());
                // After a failed refresh the error view offers a retry click; after a failed
                // load-more the rows stay and only the page increase is reverted.
                if (isRefresh) {
                    viewHelper.showErrorView();
                } else {
                    FrozenJBYFragment.this.page--;
                }
            }

            @Override
            public void onError(String msg, String code) {
                toast(msg);
            }
        });
    }
    private void initViewHelper() {
        // Retrying clicks reload from page 1; the null check protects the helper field read inside
        // its own listener.
        viewHelper = VaryViewHelperUtils.getViewHelper(getActivity(), recyclerView, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (viewHelper != null) {
                    viewHelper.showLoadingView();
                }
                page = 1;
                getData(true, 1);
            }
        });
        // The loading view shows until the first getData callback replaces it.
        viewHelper.showLoadingView();
    }

    /**
     * Arguments are an empty Bundle; this fragment never reads them.
     */
    public static FrozenJBYFragment newInstance() {
        FrozenJBYFragment jbyFragment = new FrozenJBYFragment();
        Bundle bundle = new Bundle();
        jbyFragment.setArguments(bundle);
        return jbyFragment;
    }

    @Override
    protected int getLayoutId() {
        // Uses fragment_jby_expend, the same layout as ExpendJBYFragment, so that layout must
        // provide recycle_view and normal_view for initView.
        return R.layout.fragment_jby_expend;
    }

}
