/*
 * Paged, searchable goods list for one category, shown in a two-column staggered grid. start puts
 * the category id and title into the Intent, and they are read back by key through getString.
 * Every load goes through GetData with a one-based page number and the trimmed search text. The
 * first load, search, pull-to-refresh and retry pass page 1 with clear set; load-more increments
 * page and passes clear unset. Results either replace the adapter's list or are appended, and
 * viewHelper switches recycle_grid between loading, data, empty and error states.
 */
package com.telsavo.ningliansc.ui.fragment.sort;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.telsavo.ningliansc.R;
import com.telsavo.ningliansc.app.AppActivity;
import com.telsavo.ningliansc.entity.SortGoodsListBean;
import com.telsavo.ningliansc.http.LModule;
import com.telsavo.ningliansc.http.MCallback;
import com.telsavo.ningliansc.ui.adapter.SortGoodsListAdapter;
import com.telsavo.ningliansc.ui.fragment.home.GoodsDetailActivity;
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

public class SortGoodsListActivity extends AppActivity {

    private AutoCompleteTextView autoSearch;

    private TextView tvTitle, tv_search;
    private RecyclerView recycle_grid;
    private SortGoodsListAdapter mGridAdapter;
    /**
     * List handed to the adapter; onSuccess picks data or empty view from its size, and item taps
     * index into it by position.
     */
    private List<SortGoodsListBean.DataData.GoodsJsonData> mData = new ArrayList<>();
    private SmartRefreshLayout normalView;
    private VaryViewHelper viewHelper;
    private LModule module = new LModule();

    /**
     * One-based page index: search, refresh and retry reset it to 1, and load-more increments it
     * (and a failed load-more steps it back).
     */
    private int page = 1;

    /**
     * The "Id" and "Title" keys here must match the getString calls in initData and GetData.
     */
    public static void start(Context context, String id, String title) {
        Intent intent = new Intent(context, SortGoodsListActivity.class);
        intent.putExtra("Id", id);
        intent.putExtra("Title", title);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_vip_list;
    }

    @Override
    protected void initView() {
        initViews();
        setRefresh();
        initViewHelper();

    }

    private void initViews() {
        tvTitle = findViewById(R.id.tvTitle);
        tv_search = findViewById(R.id.tv_search);
        autoSearch = findViewById(R.id.auto_search);
        recycle_grid = findViewById(R.id.recycle_view);
        normalView = findViewById(R.id.normal_view);
        // The activity itself handles the search button through onClick below.
        tv_search.setOnClickListener(this);

        // Two columns scrolling vertically; cells may differ in height.
        StaggeredGridLayoutManager gridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);

        recycle_grid.setLayoutManager(gridLayoutManager);
        mGridAdapter = new SortGoodsListAdapter(getActivity(), mData);
        // The 4 dp gap is converted to pixels before building the decoration.
        recycle_grid.addItemDecoration(new ItemGridDecoration(getActivity(), UiUtils.dip2px(4.0F), R.color.color_F4F4F4));
        recycle_grid.setAdapter(mGridAdapter);

        mGridAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Only taps on the llClick child open the detail screen, using the id of the row
                // at that position in mData.
                if (view.getId() == R.id.llClick) {
                    GoodsDetailActivity.start(getActivity(), mData.get(position).getId());
                }
            }
        });
    }


    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tv_search) {
            // A new search restarts at page 1 with clear set, so earlier results are dropped.
            page = 1;
            GetData(true, page);
        }
    }

    @Override
    protected void initData() {
        tvTitle.setText(getString("Title"));
        page = 1;
        GetData(true, page);

    }


    private void GetData(boolean clear, int page) {
        // The page goes out as a string, and the search text is read when the request starts, so
        // each load uses whatever is typed at that moment.
        module.getGoodsByFenLei(getString("Id"), page + "", GetSearch(), new MCallback() {
            @Override
            public void onSuccess(String result) {
                LogUtils.e("SortGoodsListActivity","SortGoodsListActivity --  "+result);
                SortGoodsListBean bean = GsonUtil.GsonToBean(result, SortGoodsListBean.class);
                List<SortGoodsListBean.DataData.GoodsJsonData> data = bean.getData().getGoodsJson();

                // A null goods list is treated as an error, not as an empty result.
                if (data != null) {
                    if (clear) {
                        mData.clear();
                    }

                    // Skips all view updates when normalView is null.
                    if (normalView == null) return;
                    // This is the page parameter captured by the callback, not the field: page 1
                    // replaces the list and later pages append to it.
                    if (page == 1) {
                        mGridAdapter.setList(data);
                    } else {
                        mGridAdapter.addData(data);
                    }
                    normalView.finishRefresh();
                    // An empty page marks the layout as having no more data, which stops further
                    // load-more; for example, page 3 coming back with 0 items ends paging until
                    // the next refresh.
                    if (data.size() == 0) {
                        normalView.finishLoadMoreWithNoMoreData();
                    } else {
                        normalView.finishLoadMore();
                    }
                    // The choice of view depends on mData's size after the update.
                    if (mData.size() > 0) {
                        viewHelper.showDataView();
                    } else {
                        viewHelper.showEmptyView();
                    }
                } else {
                    viewHelper.showErrorView();
                }

            }

            @Override
            public void onFailed(ApiException e) {
                // A failed first or refreshed load shows the error view. A failed load-more steps
                // the field back, so the next attempt asks for the same page. Example: load-more
                // raises page to 3 and fails, page returns to 2, and the next load-more requests 3
                // again.
                if (clear) {
                    viewHelper.showErrorView();
                } else {
                    SortGoodsListActivity.this.page--;
                }
            }

            @Override
            public void onError(String msg, String code) {
                // Same recovery as onFailed, with the message also shown as a toast.
                toast(msg);
                if (clear) {
                    viewHelper.showErrorView();
                } else {
                    SortGoodsListActivity.this.page--;
                }
            }
        });

    }

    private void initViewHelper() {
        viewHelper = VaryViewHelperUtils.getViewHelper(getActivity(), recycle_grid, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Retry from the error view shows loading again and reloads from page 1.
                if (viewHelper != null) {
                    viewHelper.showLoadingView();
                }
                page = 1;
                GetData(true, page);
            }
        });
        // The loading state stays until the first answer or failure switches to data, empty or error.
        viewHelper.showLoadingView();
    }


    private void setRefresh() {
        normalView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refresh) {
                page = 1;
                GetData(true, page);
                // Ends the refresh animation after a 2000 ms delay even if no answer has arrived;
                // onSuccess may end it sooner.
                refresh.finishRefresh(2000);
            }
        });

        normalView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refresh) {
                // Incremented before the call so GetData gets the next page; the failure callbacks
                // undo this.
                ++page;
                GetData(false, page);
                refresh.finishLoadMore(2000);
            }
        });
    }

    private String GetSearch() {
        // Leading and trailing spaces are dropped before the text is sent.
        return this.autoSearch.getText().toString().trim();
    }
}
