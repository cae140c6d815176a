/*
 * Searches goods by the text in autoSearchTo and shows the matches in a two-column grid, paged
 * through LModule.goodsList with the Id value. Nothing is requested on open: initData only
 * attaches the refresh and load-more listeners, and the first request comes from tapping
 * tvSearchTo, which hides the keyboard and asks for page 1. GetData's success callback replaces or
 * appends rows and shows the qsStoreSearch view when mData is empty. Its error callbacks toast
 * and, for load-more, step the shared page field back. The refresh layout is closed only by the
 * two-second delays set in its listeners.
 */
package com.telsavo.ningliansc.ui.fragment.home;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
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
import com.telsavo.ningliansc.util.GsonUtil;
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

public class SearchAutoActivity extends AppActivity {
    private ImageView ivBack;
    private AutoCompleteTextView autoSearchTo;
    private TextView tvSearchTo;
    private RecyclerView autoSearchRv;
    private SearchRvAdapter mGridAdapter;
    private SmartRefreshLayout normalViewTo;
    private VaryViewHelper viewHelper;
    /**
     * One-based page last requested; reset to 1 by a search or refresh, advanced by load-more, and
     * stepped back when a load-more fails.
     */
    private int page = 1;
    private ImageView qsStoreSearch;
    private LModule module = new LModule();
    /**
     * Backs the grid adapter and decides whether the qsStoreSearch view is shown.
     */
    private List<VipListDetailBean.DataData.GoodsJsonData> mData = new ArrayList<>();
    /**
     * Held for the input method lookup in setKeyboardState.
     */
    private Context mContext = this;

    public static SearchAutoActivity newInstance() {
        return new SearchAutoActivity();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_auto;
    }

    @Override
    protected void initView() {
        initViews();
    }

    private void initViews() {
        ivBack = findViewById(R.id.iv_back);
        autoSearchTo = findViewById(R.id.auto_search_to);
        tvSearchTo = findViewById(R.id.tv_search_to);
        autoSearchRv = findViewById(R.id.auto_search_rv);
        normalViewTo = findViewById(R.id.normal_view_to);
        qsStoreSearch = findViewById(R.id.qs_stores_search);
        tvSearchTo.setOnClickListener(this);
        autoSearchRv.setOnClickListener(this);
        normalViewTo.setOnClickListener(this);

        // A tap hides the keyboard and starts a new search from page 1 with the current text.
        tvSearchTo.setOnClickListener(view -> {
            setKeyboardState(HIDE_KEYBOARD, tvSearchTo);
            page = 1;
            GetData(true,1);
        });
        ivBack.setOnClickListener(view -> {
            finish();
        });

        StaggeredGridLayoutManager manager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        autoSearchRv.setLayoutManager(manager);
        // The adapter gets mData itself, the list the click handler below indexes by position.
        mGridAdapter = new SearchRvAdapter(getActivity(), mData);
        //自定义分割线
        autoSearchRv.addItemDecoration(new ItemGridDecoration(getActivity(), UiUtils.dip2px(4), R.color.color_F4F4F4));
        autoSearchRv.setAdapter(mGridAdapter);

        mGridAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Only the llClick child of an item opens the goods detail, with that item's id.
                if (view.getId() == R.id.llClick) {
                    GoodsDetailActivity.start(getActivity(),mData.get(position).getId());
                }
            }
        });
    }

    private void initViewHelper() {
        viewHelper = VaryViewHelperUtils.getViewHelper(getActivity(), autoSearchRv, new View.OnClickListener() {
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
        viewHelper.showLoadingView();
    }

    @Override
    protected void initData() {
        // Only wires the listeners; no request is sent until a search or a pull.
        setRefresh();
    }

    private void setRefresh() {
        normalViewTo.setOnRefreshListener(new OnRefreshListener() {
            @Override    //refreshLayout  刷新句柄
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page = 1;
                GetData(true, page);
                // Nothing in GetData closes the header, so this two-second delay is what ends the
                // refresh animation.
                refreshLayout.finishRefresh(2000);//两秒后结束
            }
        });
        normalViewTo.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page advances before the request, e.g. after page 2 the next pull-up sends
                // "3"; a failed request steps it back.
                ++page;
                GetData(false, page);
                // Likewise, load-more ends only through this delay, whether or not the page has
                // arrived.
                refreshLayout.finishLoadMore(2000);
            }
        });
    }

    /**
     * The page parameter hides the field, so page 1 replaces the grid and later pages append,
     * while a failed load-more steps back the field. For example, if page 3 fails, the field
     * returns to 2 and the next pull asks for 3 again.
     */
    private void GetData(boolean refresh, int page) {
        // The search text is read when the request is sent, so load-more pages follow whatever the
        // box holds at that moment.
        module.goodsList("" + page, getString("Id"), GetSearch(), new MCallback() {
            @Override
            public void onSuccess(String data) {
                VipListDetailBean vipListDetailBean = GsonUtil.GsonToBean(data, VipListDetailBean.class);
                List<VipListDetailBean.DataData.GoodsJsonData> rows = vipListDetailBean.getData().getGoodsJson();
                // A null goods list leaves the grid untouched.
                if (rows != null) {
                    if (refresh) {
                        mData.clear();
                    }
                    if (normalViewTo != null) {
                        if (page == 1) {
                            mGridAdapter.setList(rows);
                        } else {
                            mGridAdapter.addData(rows);
                        }
                    }
                }
                // Runs even when rows is null, so the empty-state view follows mData as it stands
                // after the update.
                if (mData.size() > 0) {
                    qsStoreSearch.setVisibility(View.GONE);
                } else {
                    qsStoreSearch.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onError(String msg, String code) {
                toast(msg);
                // A failed refresh keeps the current rows; a failed load-more undoes the page
                // advance.
                if (!refresh) {
                    SearchAutoActivity.this.page--;
                }
            }

            @Override
            public void onFailed(ApiException e) {
                // The exception's message is toasted; paging recovers as in onError.
                toast(e.getMessage());
                if (!refresh) {
                    SearchAutoActivity.this.page--;
                }
            }
        });
    }

    private String GetSearch() {
        // Trimmed, so a box holding only spaces searches with an empty string.
        return autoSearchTo.getText().toString().trim();
    }

    /**
     * Selectors for setKeyboardState; any other value does nothing there.
     */
    private final int HIDE_KEYBOARD = 1;
    private final int SHOW_KEYBOARD = 2;

    /**
     * 设置软键盘状态
     */
    private void setKeyboardState(int state, View view) {
        // Nothing happens if the input method service is unavailable.
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Hiding needs only the view's window token.
            if (state == HIDE_KEYBOARD) {
                //隐藏软键盘
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            } else if (state == SHOW_KEYBOARD) {
                //显示软键盘
                view.requestFocus();
                // The view is focused first because showSoftInput acts on the view holding focus.
                imm.showSoftInput(view, 0);
            }
        }
    }
}
