/*
 * Shows a two-column grid of goods fetched page by page from LModule.goodsList, filtered by the Id
 * value and the trimmed search box text. initView binds the views and wires the pull-to-refresh,
 * load-more and retry listeners, then initData sets the title and requests page 1. Every request
 * goes through GetData, whose callbacks replace or append rows, close the refresh layout and
 * switch the VaryViewHelper between data, empty and error views. The page field is shared by all
 * triggers: refresh, search and retry reset it to 1, load-more advances it, and a failed load-more
 * steps it back.
 */
package com.telsavo.ningliansc.ui.fragment.home;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.telsavo.ningliansc.R;
import com.telsavo.ningliansc.app.AppActivity;
import com.telsavo.ningliansc.entity.VipListDetailBean;
import com.telsavo.ningliansc.http.LModule;
import com.telsavo.ningliansc.http.MCallback;
import com.telsavo.ningliansc.ui.adapter.VipRetailAdapter;
import com.telsavo.ningliansc.util.GsonUtil;
import com.telsavo.ningliansc.util.LogUtils;
import com.telsavo.ningliansc.util.UiUtils;
import com.telsavo.ningliansc.widget.ItemGridDecoration;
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
 * description:会员零售
 */
public class RetailActivity extends AppActivity {
    private TextView tvTitle;
    private TextView tv_search;
    private AutoCompleteTextView autoSearch;
    private RecyclerView recycle_grid;
    private VipRetailAdapter mGridAdapter;
    /**
     * Backs the grid adapter; item clicks look up the tapped goods id in it by position.
     */
    private List<VipListDetailBean.DataData.GoodsJsonData> mData = new ArrayList<>();
    private SmartRefreshLayout normalView;
    private LModule module = new LModule();
    private VaryViewHelper viewHelper;
    /**
     * One-based number of the last page requested.
     */
    private int page = 1;



    /**
     * Opens the screen with an Id, sent with every goods request, and a Title, shown as the
     * heading, under the same keys that initData and GetData read back.
     */
    public static void start(Context context,String id,String title) {
        Intent intent = new Intent(context, RetailActivity.class);
        intent.putExtra("Id",id);
        intent.putExtra("Title",title);
        context.startActivity(intent);
    }
    @Override
    protected int getLayoutId() {
        return R.layout.activity_retail;
    }

    @Override
    protected void initView() {
        // Must run first: setRefresh and initViewHelper use normalView and recycle_grid, which are
        // looked up here.
        initViews();
        setRefresh();
        initViewHelper();
    }

    @Override
    protected void initData() {
        tvTitle.setText(getString("Title"));
        page = 1;
        // A refresh of page 1, so the grid is replaced rather than appended to.
        GetData(true,1);
    }

    private void initViews() {
        tvTitle = findViewById(R.id.tvTitle);
        tv_search = findViewById(R.id.tv_search);
        autoSearch = findViewById(R.id.auto_search);
        recycle_grid = findViewById(R.id.recycle_view);
        normalView = findViewById(R.id.normal_view);
        tv_search.setOnClickListener(this);

        StaggeredGridLayoutManager manager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recycle_grid.setLayoutManager(manager);
        // The adapter gets mData itself, the same list the click handler below indexes.
        mGridAdapter = new VipRetailAdapter(getActivity(), mData);
        //自定义分割线
        recycle_grid.addItemDecoration(new ItemGridDecoration(getActivity(), UiUtils.dip2px(4), R.color.color_F4F4F4));
        recycle_grid.setAdapter(mGridAdapter);

        mGridAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Only the llClick child of an item opens the detail page, with that item's id.
                if (view.getId() == R.id.llClick) {
                    GoodsDetailActivity.start(getActivity(),mData.get(position).getId());
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_search:
                // A search restarts from page 1, so later load-more pulls continue from page 2 of
                // the new query.
                page = 1;
                GetData(true,1);
                break;
        }
    }

    /**
     * The page parameter hides the field, so the callbacks pick setList or addData from the page
     * that was asked for, while failures step back the field itself. For example, a load-more for
     * page 3 that fails sets the field back to 2, so the next pull asks for 3 again.
     */
    private void GetData(boolean refresh,int page ) {
        // The search text is read when the request is sent, so load-more pages use whatever the
        // box holds at that moment.
        module.goodsList("" + page,getString("Id"),  GetSearch(), new MCallback() {
            @Override
            public void onSuccess(String data) {
                LogUtils.e("RetailActivity","RetailActivity --  "+data);
                VipListDetailBean vipListDetailBean = GsonUtil.GsonToBean(data, VipListDetailBean.class);
                List<VipListDetailBean.DataData.GoodsJsonData> rows = vipListDetailBean.getData().getGoodsJson();
                // A null goods list counts as an error; an empty one is a normal result that ends
                // paging.
                if (rows != null) {
                    if (refresh) {
                        mData.clear();
                    }
                    if (normalView != null) {
                        // Page 1 replaces the grid contents; later pages are appended.
                        if (page == 1) {
                            mGridAdapter.setList(rows);
                        } else {
                            mGridAdapter.addData(rows);
                        }
                        normalView.finishRefresh();

                        // An empty page marks the layout as having no more data instead of closing
                        // load-more normally.
                        if (rows.size() == 0) {
                            normalView.finishLoadMoreWithNoMoreData();
                        } else {
                            normalView.finishLoadMore();
                        }
                        // Whether anything is shown is judged from mData after the update.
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
            public void onError(String msg, String code) {
                toast(msg);
                // On a refresh the error view replaces the grid; on load-more the rows already
                // shown stay and the page counter goes back by one.
                if (refresh) {
                    viewHelper.showErrorView();
                } else {
                    RetailActivity.this.page--;
                }
            }

            @Override
            public void onFailed(ApiException e) {
                // Same recovery as onError, but without a toast.
                if (refresh) {
                    viewHelper.showErrorView();
                } else {
                    RetailActivity.this.page--;
                }
            }
        });
    }
    private void initViewHelper() {
        // Wraps the grid; a retry click shows loading again and refetches page 1 as a refresh.
        viewHelper = VaryViewHelperUtils.getViewHelper(getActivity(), recycle_grid, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //重新加载数据
                if (viewHelper != null) {
                    viewHelper.showLoadingView();
                }
                page = 1;
                GetData(true, page);
            }
        });
        // Starts in the loading state until the first response switches it.
        viewHelper.showLoadingView();
    }

    private void setRefresh() {
        normalView.setOnRefreshListener(new OnRefreshListener() {
            @Override    //refreshLayout  刷新句柄
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page = 1;
                GetData(true, page);
                // Closes the header after two seconds whether or not the request has returned; a
                // successful response can close it sooner.
                refreshLayout.finishRefresh(2000);//两秒后结束
            }
        });
        normalView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page advances before the request, so the request asks for the next page;
                // e.g. after pages 1 and 2 it sends "3". A failed request steps it back.
                ++page;
                GetData(false, page);
                // Closes load-more after two seconds even if the page has not arrived yet.
                refreshLayout.finishLoadMore(2000);
            }
        });
    }

    private String GetSearch() {
        // Trimmed, so a box holding only spaces sends an empty search.
        return autoSearch.getText().toString().trim();
    }
}
