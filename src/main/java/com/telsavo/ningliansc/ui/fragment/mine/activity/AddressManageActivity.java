/*
 * Shows the user's saved addresses in a pull-to-refresh list and, when started with the boolean
 * extra "choiceId", returns the tapped address to the caller. initView builds the list and adapter
 * in setRefresh and the loading, empty and error overlay in initViewHelper. getData fetches the
 * list from LModule.addressList and refills mData, which the adapter shares. The list is reloaded
 * on every onResume, so coming back from NewAddressActivity shows the new entry; pull-to-refresh
 * and the overlay's retry click call the same getData.
 */
package com.telsavo.ningliansc.ui.fragment.mine.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telsavo.ningliansc.R;
import com.telsavo.ningliansc.app.AppActivity;
import com.telsavo.ningliansc.entity.AddressManageBean;
import com.telsavo.ningliansc.http.LModule;
import com.telsavo.ningliansc.http.MCallback;
import com.telsavo.ningliansc.ui.adapter.AddressListManageAdapter;
import com.telsavo.ningliansc.util.GsonUtil;
import com.telsavo.ningliansc.widget.VaryViewHelper;
import com.telsavo.ningliansc.widget.VaryViewHelperUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhouyou.http.exception.ApiException;

import java.util.ArrayList;
import java.util.List;

/**
 * 管理地址
 */
public class AddressManageActivity extends AppActivity {


    private Button tvAdd;
    private AddressListManageAdapter mAdapter;
    /**
     * Shared by reference with AddressListManageAdapter, so it is only cleared and refilled in
     * place, never reassigned, and the adapter is then told to redraw.
     */
    private final List<AddressManageBean.DataData> mData = new ArrayList<>();
    private RecyclerView recyclerView;
    private SmartRefreshLayout normalView;
    private VaryViewHelper viewHelper;
    private LModule module = new LModule();


    @Override
    protected void initView() {
        recyclerView = findViewById(R.id.recycle_view);
        normalView = findViewById(R.id.normal_view);
        tvAdd = findViewById(R.id.tv_add);
        // initOnclickListener, called next, sets a new click listener on the same button, which
        // replaces this one, so a tap opens NewAddressActivity instead of reaching onClick.
        tvAdd.setOnClickListener(this);
        initOnclickListener();
        initViewHelper();
        setRefresh();
    }

    private void initOnclickListener() {
        tvAdd.setOnClickListener(v -> startActivity(NewAddressActivity.class));
    }

    @Override
    protected void onResume() {
        super.onResume();
        getData();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_address_manage;
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        boolean choiceId = intent.getBooleanExtra("choiceId", false);
        // Uses mAdapter, so setRefresh must already have run during initView. Without the extra,
        // item taps get no listener from here and nothing is returned to the caller.
        if (choiceId) {// 选择地址模式：点击条目后把地址返回给调用方
            mAdapter.setOnItemClickListener(new AddressListManageAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {

                }

                @Override
                public void onItemReturnClick(int position) {
                    Intent intent = new Intent();
                    intent.putExtra("name", mData.get(position).getName());
                    intent.putExtra("mobile", mData.get(position).getMobile());
                    intent.putExtra("address1", mData.get(position).getProvince());
                    intent.putExtra("address2", mData.get(position).getCity());
                    intent.putExtra("address3", mData.get(position).getArea());
                    intent.putExtra("address4", mData.get(position).getAddress1());
                    // The full address string joins province, city, area and both address lines
                    // with no separator, so parts "P", "C", "A", "X", "Y" give "PCAXY". The first
                    // four parts are also sent separately as address1 to address4.
                    intent.putExtra("address",
                            mData.get(position).getProvince() +
                                    mData.get(position).getCity() +
                                    mData.get(position).getArea() +
                                    mData.get(position).getAddress1() +
                                    mData.get(position).getAddress2());
                    intent.putExtra("addId", mData.get(position).getId());
                    // The caller receives result code 800, not RESULT_OK, and must check for that
                    // value.
                    setResult(800, intent);
                    finish();
                }
            });
        }


    }

    private void setRefresh() {
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        mAdapter = new AddressListManageAdapter(getActivity(), mData);
        recyclerView.setAdapter(mAdapter);
        // Addresses arrive as one list with no paging, so only pull-to-refresh is turned on.
        normalView.setEnableLoadMore(false);
        normalView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getData();
                // Closes the refresh header after 2000 ms at the latest; a successful response
                // closes it earlier through finishRefresh.
                refreshLayout.finishRefresh(2000);
            }
        });
    }

    private void getData() {
        module.addressList(new MCallback() {
            @Override
            public void onSuccess(String data) {
                AddressManageBean bean = GsonUtil.GsonToBean(data, AddressManageBean.class);

                List<AddressManageBean.DataData> addresses = bean.getData();
                // A null list is shown as an error, while an empty list is shown as the empty
                // view.
                if (addresses != null) {
                    mData.clear();
                    // Stops here if the refresh layout was never found, before the new entries are
                    // added.
                    if (normalView == null) {
                        return;
                    }
                    mData.addAll(addresses);
                    normalView.finishRefresh();
                    mAdapter.notifyDataSetChanged();

                    // Load more is off for this screen, so these footer calls only settle its
                    // state.
                    if (addresses.size() == 0) {
                        normalView.finishLoadMoreWithNoMoreData();
                    } else {
                        normalView.finishLoadMore();
                    }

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
            public void onError(String msg, String code) {
                toast(msg);
                viewHelper.showErrorView();
            }

            @Override
            public void onFailed(ApiException e) {
                viewHelper.showErrorView();
            }
        });
    }

    private void initViewHelper() {
        viewHelper = VaryViewHelperUtils.getViewHelper(getActivity(), recyclerView, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (viewHelper != null) {
                    viewHelper.showLoadingView();
                }
                getData();
            }
        });
        // The loading overlay stays up until the first getData response, which onResume triggers.
        viewHelper.showLoadingView();
    }

}
