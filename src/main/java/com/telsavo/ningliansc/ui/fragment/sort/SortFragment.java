/*
 * Two-level category screen: one list holds top-level categories and the other shows the
 * second-level categories of the selected one. initData attaches an adapter to each RecyclerView,
 * each backed by one of the fragment's own lists. It then calls getData, which fetches the
 * top-level list, selects the first entry and passes its id to getListData. Tapping a top-level
 * row also marks it selected and calls getListData, which shows a progress dialog and replaces the
 * second-level list. initData relies on the views looked up in initView.
 */
package com.telsavo.ningliansc.ui.fragment.sort;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telsavo.ningliansc.R;
import com.telsavo.ningliansc.app.TitleBarFragment;
import com.telsavo.ningliansc.entity.SortChildrenBean;
import com.telsavo.ningliansc.entity.SortFatherBean;
import com.telsavo.ningliansc.http.LModule;
import com.telsavo.ningliansc.http.MCallback;
import com.telsavo.ningliansc.ui.activity.HomeActivity;
import com.telsavo.ningliansc.ui.adapter.SortFatherListAdapter;
import com.telsavo.ningliansc.ui.adapter.SortTitleAdapter;
import com.telsavo.ningliansc.util.GsonUtil;
import com.zhouyou.http.exception.ApiException;

import java.util.ArrayList;
import java.util.List;

public class SortFragment extends TitleBarFragment<HomeActivity> {

    private RecyclerView rvNavigation;
    private SortFatherListAdapter mGridAdapter;
    /**
     * Backing list for the top-level adapter; it is cleared and refilled in place, never
     * reassigned, before the adapter is notified.
     */
    private List<SortFatherBean.DataData> mNavigationData = new ArrayList<>();

    private SortTitleAdapter sortTitleAdapter;
    private RecyclerView rvChildren;
    /**
     * Backing list for the second-level adapter, refilled in place by getListData each time a
     * category is chosen.
     */
    private List<SortChildrenBean.DataData.CategoryTwosData> mSortTitleData = new ArrayList<>();

    private LModule module = new LModule();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_sort;
    }


    @Override
    protected void initView() {
        rvNavigation = findViewById(R.id.rvNavigation);
        rvChildren = findViewById(R.id.rvChildren);
    }

    @Override
    protected void initData() {
        rvNavigation.setLayoutManager(new LinearLayoutManager(getActivity()));
        mGridAdapter = new SortFatherListAdapter(getActivity(), mNavigationData);
        rvNavigation.setAdapter(mGridAdapter);
        mGridAdapter.setOnItemClickListener(new SortFatherListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Selection changes before the request, so the highlight moves even if the fetch
                // then fails.
                mGridAdapter.setSelection(position);
                getListData(mNavigationData.get(position).getId());
            }
        });
        rvChildren.setLayoutManager(new LinearLayoutManager(getActivity()));
        sortTitleAdapter = new SortTitleAdapter(getActivity(), mSortTitleData);
        rvChildren.setAdapter(sortTitleAdapter);
        getData();
    }


    private void getData() {
        module.categoryOneList(new MCallback() {
            @Override
            public void onSuccess(final String result) {
                // Clearing first makes a repeated fetch replace the list rather than append to it.
                mNavigationData.clear();
                SortFatherBean bean = GsonUtil.GsonToBean(result, SortFatherBean.class);
                List<SortFatherBean.DataData> data = bean.getData();
                mNavigationData.addAll(data);
                // With an empty answer nothing is selected and no second-level fetch starts, so
                // that list keeps its earlier contents.
                if (data.size()>0) {
                    mGridAdapter.setSelection(0);
                    getListData(mNavigationData.get(0).getId());
                }
                mGridAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailed(ApiException e) {

            }

            @Override
            public void onError(String msg, String code) {
                toast(msg);
            }
        });
    }

    private void getListData(String id) {
        showDialog();
        module.categoryList(id, new MCallback() {
            @Override
            public void onSuccess(String result) {
                hideDialog();
                List<SortChildrenBean.DataData.CategoryTwosData> dataArray = GsonUtil.GsonToBean(result, SortChildrenBean.class).getData().getCategoryTwos();
                mSortTitleData.clear();
                // The list is cleared whatever the answer holds, so a category with no children
                // leaves the second list empty.
                if (dataArray.size()>0) {
                    mSortTitleData.addAll(dataArray);
                }
                sortTitleAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailed(ApiException e) {
                // Every outcome hides the dialog opened by showDialog; this path does so silently,
                // without a toast.
                hideDialog();
            }

            @Override
            public void onError(String msg, String code) {
                toast(msg);
                hideDialog();
            }
        });
    }


    @Override
    public boolean isStatusBarEnabled() {
        // Returns the opposite of the base class's status-bar setting for this screen.
        return !super.isStatusBarEnabled();
    }

    /**
     * Plain factory with no arguments; the fragment needs no extras.
     */
    public static SortFragment newInstance() {
        return new SortFragment();
    }


}
