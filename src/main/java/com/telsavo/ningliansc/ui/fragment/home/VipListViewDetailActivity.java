/*
 * Shows a two-column grid of goods for the Id passed to start, filtered by the trimmed search box
 * text and loaded one page at a time. initView binds the views, attaches the pull-to-refresh and
 * load-more listeners, and puts the state helper in its loading view; initData then sets the title
 * and requests page 1. Every request goes through GetData, whose callback either replaces or
 * appends the adapter items and then switches the helper between the data, empty and error views.
 * The page field is shared by the search button, the listeners and the callbacks.
 */
package com.telsavo.ningliansc.ui.fragment.home;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.telsavo.ningliansc.R;
import com.telsavo.ningliansc.app.AppActivity;
import com.telsavo.ningliansc.entity.VipListDetailBean;
import com.telsavo.ningliansc.http.LModule;
import com.telsavo.ningliansc.http.MCallback;
import com.telsavo.ningliansc.ui.adapter.VipRvAdapter;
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

public class VipListViewDetailActivity extends AppActivity {

    private VipRvAdapter mGridAdapter;
    private List<VipListDetailBean.DataData.GoodsJsonData> mData = new ArrayList<>();
    private LModule module = new LModule();

    private SmartRefreshLayout normalView;

    /**
     * Id and Title travel as intent extras and are read back through getString: Title once for the
     * header, and Id on every goodsList request.
     */
    public static void start(Context context, String Id, String Title) {
        Intent intent = new Intent(context, VipListViewDetailActivity.class);
        intent.putExtra("Id", Id);
        intent.putExtra("Title", Title);
        context.startActivity(intent);
    }

    /**
     * Current page number, starting at 1; refresh, search and retry reset it to 1, and load-more
     * increments it before requesting and steps it back when that request fails.
     */
    private int page = 1;

    private VaryViewHelper viewHelper;

    /**
     * Used only by setKeyboardState to look up the input method service.
     */
    private Context context = VipListViewDetailActivity.this;
    /**
     * These codes are only compared inside setKeyboardState.
     */
    private final int HIDE_KEYBOARD = 1;
    private final int SHOW_KEYBOARD = 2;

    private TextView tvTitle;
    private TextView tv_search;
    private AutoCompleteTextView autoSearch;
    private RecyclerView recycle_grid;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_vip_list;
    }

    @Override
    protected void initView() {
        // initViews must run first because setRefresh and initViewHelper use normalView and
        // recycle_grid, which it assigns.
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

        tv_search.setOnClickListener(this);

        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recycle_grid.setLayoutManager(layoutManager);

        // The adapter gets the same mData list that the callbacks clear and that item clicks index
        // into.
        mGridAdapter = new VipRvAdapter(getActivity(), mData);
        recycle_grid.addItemDecoration(new ItemGridDecoration(getActivity(), UiUtils.dip2px(4), R.color.color_F4F4F4));
        recycle_grid.setAdapter(mGridAdapter);

        mGridAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.llClick:
                        // position indexes mData directly, so mData has to stay in step with what
                        // the adapter shows.
                        GoodsDetailActivity.start(getActivity(), mData.get(position).getId());
                        break;
                }
            }
        });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            // 搜索商品
            case R.id.tv_search:
                // The keyboard is hidden through the search button's window token before the new
                // request starts.
                setKeyboardState(HIDE_KEYBOARD, tv_search);

                // 刷新
                page = 1;
                // isRefresh is true, so earlier results are dropped and the current search text is
                // sent for page 1.
                GetData(true, page);
                break;

        }
    }

    @Override
    protected void initData() {
        tvTitle.setText(getString("Title"));
        page = 1;
        GetData(true, page);
    }

    private void GetData(boolean isRefresh, int page) {
        // The page number goes out as a string, with the intent Id and the trimmed search text.
        module.goodsList(page + "", getString("Id"), GetSearch(), new MCallback() {
            @Override
            public void onSuccess(String result) {
                LogUtils.e("VipListViewDetailActivity", "VipListViewDetailActivity --  " + result);
                VipListDetailBean bean = GsonUtil.GsonToBean(result, VipListDetailBean.class);

                List<VipListDetailBean.DataData.GoodsJsonData> goodsJsonData = bean.getData().getGoodsJson();

                // A null goods list counts as an error and shows the error view, while an empty
                // list is handled as a normal page.
                if (goodsJsonData != null) {
                    if (isRefresh) {
                        mData.clear();
                    }
                    if (normalView != null) {
                        // page here is the method parameter, not the field, so the request's own
                        // number decides the update. Page 1 replaces the list through setList, and
                        // any later page is appended through addData; a load-more for page 3, for
                        // example, appends.
                        if (page == 1) {
                            mGridAdapter.setList(goodsJsonData);
                        } else {
                            mGridAdapter.addData(goodsJsonData);
                        }
                        normalView.finishRefresh();
                        // An empty page marks the end so load-more stops firing. A non-empty page
                        // only closes the current load-more.
                        if (goodsJsonData.size() == 0) {
                            normalView.finishLoadMoreWithNoMoreData();
                        } else {
                            normalView.finishLoadMore();
                        }
                        // The grid is shown while mData holds items; otherwise the empty view is
                        // shown.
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
            public void onFailed(ApiException ex) {
                // A failed refresh shows the error view, whose click handler retries page 1. A
                // failed load-more keeps the items already shown and steps the field back, so a
                // field at 3 returns to 2 and the next load-more asks for page 3 again.
                if (isRefresh) {
                    viewHelper.showErrorView();
                } else {
                    VipListViewDetailActivity.this.page--;
                }
            }

            @Override
            public void onError(String msg, String code) {
                // The server message is toasted before the same handling as onFailed.
                toast(msg);
                if (isRefresh) {
                    viewHelper.showErrorView();
                } else {
                    VipListViewDetailActivity.this.page--;
                }
            }
        });
    }

    private void initViewHelper() {
        // The helper wraps recycle_grid. Its click listener is the retry action: it shows loading
        // and reloads page 1.
        viewHelper = VaryViewHelperUtils.getViewHelper(getActivity(), recycle_grid, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (viewHelper != null) {
                    viewHelper.showLoadingView();
                }
                GetData(true, page = 1);
            }
        });
        // The loading view stays up until the first response to the request made in initData.
        viewHelper.showLoadingView();
    }

    private void setRefresh() {
        normalView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                GetData(true, page = 1);
                // The refresh indicator is closed after 2000 ms whether or not the response has
                // arrived; the success callback may close it sooner.
                refreshLayout.finishRefresh(2000);
            }
        });
        normalView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The pre-increment bumps the field before the call, so the request carries the
                // next page number.
                GetData(false, ++page);
                refreshLayout.finishLoadMore(2000);
            }
        });
    }

    /**
     * 获取搜索内容
     */
    private String GetSearch() {
        return autoSearch.getText().toString().trim();
    }

    /**
     * 设置键盘状态
     */
    private void setKeyboardState(int state, View view) {
        // 获取软键盘管理类对象
        InputMethodManager manager = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // getSystemService may return null, and both branches are skipped in that case.
        if (manager != null) {
            // 隐藏软键盘
            if (state == HIDE_KEYBOARD) {
                manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
            if (state == SHOW_KEYBOARD) {
                // The view takes focus first, so the keyboard opens for that view.
                view.requestFocus();
                manager.showSoftInput(view, 0);
            }
        }

    }


}
