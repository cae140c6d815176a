/*
 * Shows a list of offline stores under a banner of store ads, both loaded through LModule. On
 * start, initData requests location permission and asks AMap for a single fix; the fix callback,
 * or a permission denial, triggers the first list load, so the list waits on the location step.
 * The fields page, flag, lat and lon are shared by every request. Search, sort changes,
 * pull-to-refresh and location results reset page to 1, while load-more raises it and rolls it
 * back if the request fails. A banner tap first asks the backend whether the ad may be followed,
 * then opens a goods, shop or web page depending on the ad type.
 */
package com.telsavo.ningliansc.ui.fragment.home;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cc.taylorzhang.singleclick.SingleClickUtil;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.telsavo.ningliansc.R;
import com.telsavo.ningliansc.app.AppActivity;
import com.telsavo.ningliansc.entity.IsSkipBean;
import com.telsavo.ningliansc.entity.OfflineStoreListBean;
import com.telsavo.ningliansc.entity.StoreAdBean;
import com.telsavo.ningliansc.http.LModule;
import com.telsavo.ningliansc.http.MCallback;
import com.telsavo.ningliansc.ui.activity.WebViewActivity;
import com.telsavo.ningliansc.ui.adapter.OfflineStoreAdapter;
import com.telsavo.ningliansc.ui.adapter.StoresBannerAdapter;
import com.telsavo.ningliansc.util.GsonUtil;
import com.telsavo.ningliansc.util.LogUtils;
import com.telsavo.ningliansc.util.UiUtils;
import com.telsavo.ningliansc.widget.VaryViewHelper;
import com.telsavo.ningliansc.widget.VaryViewHelperUtils;
import com.kyle.radiogrouplib.NestedRadioGroup;
import com.kyle.radiogrouplib.NestedRadioLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhouyou.http.exception.ApiException;
import com.zhpan.bannerview.BannerViewPager;

import java.util.ArrayList;
import java.util.List;

/***
 * 线下店铺
 *
 */

public class OfflineStoresActivity extends AppActivity implements AMapLocationListener {
    private NestedRadioGroup nestedGroup;
    private TextView tvSearch;
    private NestedRadioLayout sortTotal, sortDistance, sortNum;
    /**
     * Banner pages are the ad records themselves, rendered by StoresBannerAdapter.
     */
    private BannerViewPager<StoreAdBean.DataDat> banner_view;
    private SmartRefreshLayout normalView;
    private RecyclerView recyclerView;
    private List<String> bannerList = new ArrayList<>();
    /**
     * Stays null until GetBanner succeeds; the banner click handler checks it, so taps before then
     * do nothing.
     */
    private List<StoreAdBean.DataDat> storeAdData;
    private OfflineStoreAdapter mAdapter;
    /**
     * The same list instance is handed to OfflineStoreAdapter, so GetData mutates it in place and
     * then calls notifyDataSetChanged instead of passing a new list.
     */
    private List<OfflineStoreListBean.DataData.StoresData> mData = new ArrayList<>();
    private final LModule module = new LModule();
    private VaryViewHelper viewHelper;
    /**
     * 1-based page number sent with each list request.
     */
    private int page = 1;
    /**
     * Sort key sent with each list request: "1" for sortTotal (checked at start), "2" for sortNum
     * and "3" for sortDistance.
     */
    private String flag = "1";

    /**
     * Default coordinates are used until a successful fix overwrites them; a failed fix leaves the
     * previous values in place.
     */
    private String lon = "114.368355";
    private String lat = "30.530106";

    /**
     * Snapshot of lat/lon taken at the moment each list request is sent.
     */
    private String requestLon = "";
    private String requestLat = "";

    //声明AMapLocationClient类对象
    private AMapLocationClient locationClient = null;
    //声明mLocationOption对象
    private AMapLocationClientOption locationOption = null;

    /**
     * Used by setKeyboardState to look up the input method service.
     */
    private Context context = this;
    /**
     * Codes that select the branch in setKeyboardState; any other value does nothing.
     */
    private final int HIDE_KEYBOARD = 0x0001;
    private final int SHOW_KEYBOARD = 0x0002;
    private EditText etSearch;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_offline_stores;
    }

    @Override
    protected void initView() {
        getTitleBar().setLineVisible(false);
        tvSearch = findViewById(R.id.tvSearch);
        etSearch = findViewById(R.id.etSearch);
        nestedGroup = findViewById(R.id.nestedGroup);
        banner_view = findViewById(R.id.banner_view);
        recyclerView = findViewById(R.id.recycle_view);
        normalView = findViewById(R.id.normal_view);
        sortTotal = findViewById(R.id.sortTotal);
        sortDistance = findViewById(R.id.sortDistance);
        sortNum = findViewById(R.id.sortNum);
        // Configures and creates the banner so that GetBanner only needs to call refreshData with
        // the ads.
        initHorizontalBanner();

        // Hides the keyboard, then reloads page 1 with the current sort; search() reads the query
        // text from etSearch when the request is built.
        SingleClickUtil.onSingleClick(tvSearch, view -> {
            setKeyboardState(HIDE_KEYBOARD, tvSearch);
            showDialog("加载中...");
            page = 1;
            GetData(true, page, flag);
        });

        // The check is set before the listener is registered, so this initial selection does not
        // fire a request.
        sortTotal.setChecked(true);
        nestedGroup.setOnCheckedChangeListener(new NestedRadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(NestedRadioGroup group, int checkedId) {
                showDialog("加载中...");
                // Each case assigns page and flag inline, so later load-more, retry and location
                // reloads keep using the chosen sort.
                switch (checkedId) {
                    case R.id.sortTotal:
                        GetData(true, page = 1, flag = "1");
                        break;
                    case R.id.sortNum:
                        GetData(true, page = 1, flag = "2");
                        break;
                    case R.id.sortDistance:
                        GetData(true, page = 1, flag = "3");
                        break;
                }

            }
        });

        setRefresh();
        initViewHelper();
    }

    @Override
    protected void initData() {
        // getLocation does not load the list itself; the list loads later from onLocationChanged
        // or onRequestPermissionsResult.
        getLocation();
        GetBanner();
    }

    /**
     * Parses the ad list, keeps it for the click handler and pushes it into the banner; errors are
     * ignored, leaving storeAdData null.
     */
    private void GetBanner() {
        module.storeAd(new MCallback() {
            @Override
            public void onSuccess(String s) {
                LogUtils.e("OfflineStoresActivity ", "OfflineStoresActivity：----" + " " + s);
                StoreAdBean storeAdBean = GsonUtil.GsonToBean(s, StoreAdBean.class);
                storeAdData = storeAdBean.getData();
                banner_view.refreshData(storeAdData);
            }

            @Override
            public void onError(String message, String code) {

            }

            @Override
            public void onFailed(ApiException e) {

            }
        });

    }

    private void initHorizontalBanner() {
        //设置轮播图
        banner_view.setLifecycleRegistry(getLifecycle());
        banner_view.setIndicatorStyle(0);
        banner_view.setIndicatorSliderColor(getResources().getColor(R.color.color_80FFFFFF),
                getResources().getColor(R.color.color_FFFFFF));
        banner_view.setIndicatorSliderRadius(UiUtils.dip2px(2));
        banner_view.setAdapter(new StoresBannerAdapter());
        // The position is used as an index into storeAdData, so clicks are handled only once ads
        // exist.
        banner_view.setOnPageClickListener((clickedView, position) -> {
            //点击
            if (storeAdData != null && storeAdData.size() > 0) {
                isCheck(position);
            }

        });
        banner_view.create();
    }

    //是否能跳转
    private void isCheck(int position) {
        // Asks the backend, by ad id, whether this ad may be followed. If allowed, type "1" opens
        // goods detail, "2" opens shop details and "3" opens a web view, each with the ad link;
        // other types do nothing. If not allowed, the server message is shown.
        module.checkAd(storeAdData.get(position).getId(), new MCallback() {
            @Override
            public void onSuccess(String s) {
                IsSkipBean isSkipBean = GsonUtil.GsonToBean(s, IsSkipBean.class);
                if (isSkipBean.isData()) {
                    if ("1".equals(storeAdData.get(position).getType())) {
                        GoodsDetailActivity.start(getActivity(), storeAdData.get(position).getLink());
                    }
                    if ("2".equals(storeAdData.get(position).getType())) {
                        ShopDetailsActivity.start(getActivity(), storeAdData.get(position).getLink());
                    }
                    if ("3".equals(storeAdData.get(position).getType())) {
                        WebViewActivity.start(getContext(), storeAdData.get(position).getLink());
                    }
                } else {
                    toast(isSkipBean.getMessage());
                }
            }

            @Override
            public void onError(String message, String code) {
                toast(message);
            }

            @Override
            public void onFailed(ApiException e) {

            }
        });
    }

    //判断是否有可用网络
    public boolean checkNetworkAvailable(Context context) {
        // Returns true as soon as any network reports CONNECTED, and false when the service is
        // missing or no network is connected; it only decides the location mode.
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        } else {
            NetworkInfo[] networkInfos = cm.getAllNetworkInfo();
            if (networkInfos != null && networkInfos.length > 0) {
                for (int i = 0; i < networkInfos.length; i++) {
                    System.out.println(i + "状态" + networkInfos[i].getState());
                    System.out.println(i + "类型" + networkInfos[i].getTypeName());
                    // 判断当前网络状态是否为连接状态
                    if (networkInfos[i].getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    //获取定位信息
    private void getLocation() {
        // Permission is requested only when neither fine nor coarse location is granted; request
        // code 1 is matched in onRequestPermissionsResult.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, 1);
        } else {
            try {
                // The privacy consent flags are set before the client is constructed; any
                // exception from building or starting the client is caught below.
                AMapLocationClient.updatePrivacyAgree(getContext(), true);
                AMapLocationClient.updatePrivacyShow(getContext(), true, true);

                //初始化定位
                // A refresh asks for a new fix, so the client of the previous one is released first.
                if (null != locationClient) {
                    locationClient.onDestroy();
                }
                locationClient = new AMapLocationClient(getApplicationContext());
                //初始化AMapLocationClientOption对象
                locationOption = new AMapLocationClientOption();
                //设置定位模式：有网络时为高精度模式，否则仅使用设备定位
                // 先判断当前网络状态
                if (checkNetworkAvailable(getContext())) {
                    locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
                } else {
                    locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Device_Sensors);
                }

                //获取地址描述数据
                locationOption.setNeedAddress(true);

                //获取一次定位结果
                locationOption.setOnceLocation(true);

                //启用定位缓存
                locationOption.setLocationCacheEnable(true);
                //给定位客户端对象设置定位参数
                locationClient.setLocationListener(this);
                locationClient.setLocationOption(locationOption);
                //启动定位
                locationClient.startLocation();
            } catch (Exception e) {
                // On this path the exception is only printed and no list request is made.
                e.printStackTrace();
            }
        }
    }

    //门店列表
    private void GetData(boolean isRefresh, int page, String flag) {
        // Copies the current coordinates so the request uses the values present when it was sent.
        requestLat = lat;
        requestLon = lon;

        // page is sent as a string together with the sort flag and the trimmed search text.
        module.storeinfoList(page + "", flag, requestLat, requestLon, search(), new MCallback() {
            @Override
            public void onSuccess(String s) {
                // If stores is null, the error view is shown. Otherwise a refresh clears the old
                // items first, and new items are appended. For example, if page 3 returns zero
                // stores, the footer switches to no more data, the earlier items stay and the data
                // view remains.
                OfflineStoreListBean offlineStoreListBean = GsonUtil.GsonToBean(s, OfflineStoreListBean.class);
                List<OfflineStoreListBean.DataData.StoresData> stores = offlineStoreListBean.getData().getStores();
                if (stores != null) {
                    if (isRefresh) mData.clear();
                    if (normalView != null) {
                        mData.addAll(stores);
                        normalView.finishRefresh();
                        mAdapter.notifyDataSetChanged();

                        if (stores.size() == 0) {
                            normalView.finishLoadMoreWithNoMoreData();
                        } else {
                            normalView.finishLoadMore();
                        }

                        // The choice between data view and empty view depends on the whole
                        // accumulated list, not on this page alone.
                        if (mData.size() > 0) {
                            viewHelper.showDataView();
                        } else {
                            viewHelper.showEmptyView();
                        }
                    }

                } else {
                    viewHelper.showErrorView();
                }
                // The loading dialog is closed on every success path, including the null-stores
                // case.
                hideDialog();
            }

            // A failed refresh shows the error view. A failed load-more steps the field page back
            // (the parameter shadows it), so for example a failure on page 2 returns page to 1 and
            // the next pull-up asks for page 2 again.
            @Override
            public void onError(String message, String code) {
                toast(message);
                hideDialog();
                if (isRefresh) {
                    viewHelper.showErrorView();
                } else {
                    OfflineStoresActivity.this.page--;
                }
            }

            @Override
            public void onFailed(ApiException e) {
                toast(e.getMessage());
                hideDialog();
                if (isRefresh) {
                    viewHelper.showErrorView();
                } else {
                    OfflineStoresActivity.this.page--;
                }
            }
        });
    }

    /**
     * Wraps the list with loading, empty and error states. The retry click reloads page 1 with the
     * current sort, and the loading view shows until the first response.
     */
    private void initViewHelper() {
        viewHelper = VaryViewHelperUtils.getViewHelper(getActivity(),
                recyclerView, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (viewHelper != null) {
                            viewHelper.showLoadingView();
                        }
                        GetData(true, page = 1, flag);
                    }
                });
        viewHelper.showLoadingView();
    }

    /**
     * 设置刷新数据
     */
    private void setRefresh() {
        // The adapter works on mData, so an item click indexes the same list that GetData fills
        // and uses the store id of the tapped row.
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter = new OfflineStoreAdapter(getActivity(), mData);
        recyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new OfflineStoreAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                ShopDetailsActivity.start(getActivity(), mData.get(position).getStoreId());
            }
        });
        normalView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // A pull-to-refresh gets a new fix rather than calling GetData directly, and the
                // location callback then reloads page 1. The indicator is closed after 2000 ms,
                // independently of the request.
                getLocation();
                refreshlayout.finishRefresh(2000);
            }
        });

        normalView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // The page goes up before the request and is rolled back if it fails.
                page++;
                GetData(false, page, flag);
                // Closes the footer after 2000 ms, independently of the request; GetData also
                // finishes it when the response arrives.
                refreshlayout.finishLoadMore(2000);
            }
        });
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // Coordinates are updated only when the error code is 0; a null or failed result keeps the
        // old values.
        if (aMapLocation != null) {
            if (aMapLocation.getErrorCode() == 0) {
                lat = aMapLocation.getLatitude() + "";
                lon = aMapLocation.getLongitude() + "";
            } else {
                //定位失败
                LogUtils.e("定位失败：" + aMapLocation.getErrorCode(), aMapLocation.getErrorInfo());
            }
        }
        // Reloads page 1 whether or not the fix succeeded, so the list still appears with the last
        // known or default coordinates.
        page = 1;
        GetData(true, page, flag);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result (fine location) decides the outcome. If it is granted, a fix is
        // requested; if denied, the list loads with the default coordinates. An empty result array
        // leads to no load.
        if (requestCode == 1 && grantResults.length > 0) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                getLocation();
            } else if (grantResults[0] == PackageManager.PERMISSION_DENIED) {
                page = 1;
                GetData(true, page, flag);
            }
        }
    }

    private String search() {
        // The trimmed query text is sent with each list request; an empty box sends an empty
        // string.
        return etSearch.getText().toString().trim();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the location client when the activity ends; getLocation also destroys any
        // previous client before it creates a new one.
        if (null != locationClient) {
            locationClient.onDestroy();
            locationClient = null;
            locationOption = null;
        }
    }

    /**
     * Hiding uses the window token of the given view. Showing first requests focus on the view,
     * then asks the input method to show.
     */
    private void setKeyboardState(int type, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(INPUT_METHOD_SERVICE);
        if (imm == null) {
            return;
        }
        if (type == HIDE_KEYBOARD) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        } else if (type == SHOW_KEYBOARD) {
            view.requestFocus();
            imm.showSoftInput(view, 0);
        }
    }
}
