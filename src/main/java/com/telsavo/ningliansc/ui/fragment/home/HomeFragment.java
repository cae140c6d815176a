/*
 * Drives the store's home screen: initView binds every view and builds the banner, VIP list and
 * two-column grid adapters, and initData then fires independent requests for banner ads, notices,
 * the VIP list, the first grid tab, the version check and the hot and new goods. All requests go
 * through the one shared LModule, and each callback parses its JSON with GsonUtil and writes into
 * fields that the click handlers read later. These fields are bannerData, mVipData, mGridData, the
 * rq and sf goods ids and the user info in data. The adapters must exist before any list callback
 * runs, because those callbacks call notifyDataSetChanged on them. Each onResume restyles the tabs
 * and re-fetches the user info, which gates the wholesale and shop entries and can force a return
 * to login.
 */
package com.telsavo.ningliansc.ui.fragment.home;

import android.app.Dialog;
import android.content.Intent;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.android.library.YLCircleImageView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.gongwen.marqueen.SimpleMF;
import com.gongwen.marqueen.SimpleMarqueeView;
import com.gongwen.marqueen.util.OnItemClickListener;
import com.telsavo.ningliansc.R;
import com.telsavo.ningliansc.app.TitleBarFragment;
import com.telsavo.ningliansc.dialog.PerformanceDialog;
import com.telsavo.ningliansc.entity.CheckVersionBean;
import com.telsavo.ningliansc.entity.HomeBannerBean;
import com.telsavo.ningliansc.entity.HomeGoodsVipBean;
import com.telsavo.ningliansc.entity.HomePageNoticeBean;
import com.telsavo.ningliansc.entity.IndexGoodsListBean;
import com.telsavo.ningliansc.entity.IsSkipBean;
import com.telsavo.ningliansc.entity.ShopUserInfoBean;
import com.telsavo.ningliansc.http.LModule;
import com.telsavo.ningliansc.http.MCallback;
import com.telsavo.ningliansc.manager.ActivityManager;
import com.telsavo.ningliansc.ui.activity.HomeActivity;
import com.telsavo.ningliansc.ui.activity.LoginActivity;
import com.telsavo.ningliansc.ui.activity.WebViewActivity;
import com.telsavo.ningliansc.ui.adapter.BannerAdapter;
import com.telsavo.ningliansc.ui.adapter.HomeGridAdapter;
import com.telsavo.ningliansc.ui.adapter.homeVipListAdapter;
import com.telsavo.ningliansc.ui.fragment.mine.activity.MerchantSettleInActivity;
import com.telsavo.ningliansc.ui.fragment.mine.activity.MineShopNameActivity;
import com.telsavo.ningliansc.util.GsonUtil;
import com.telsavo.ningliansc.util.ImageUtils;
import com.telsavo.ningliansc.util.LogUtils;
import com.telsavo.ningliansc.util.SPUtils;
import com.telsavo.ningliansc.util.UiUtils;
import com.telsavo.ningliansc.util.Utils;
import com.telsavo.ningliansc.widget.ItemGridDecoration;
import com.king.app.dialog.AppDialog;
import com.king.app.dialog.AppDialogConfig;
import com.king.app.updater.AppUpdater;
import com.king.app.updater.callback.AppUpdateCallback;
import com.zhouyou.http.exception.ApiException;
import com.zhpan.bannerview.BannerViewPager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * 首页
 */
public class HomeFragment extends TitleBarFragment<HomeActivity> implements View.OnClickListener {

    private static final String TAG = " HomeFragment";
    /**
     * Banner pager configured once in initHorizontalBanner and refilled by GetBanner; its items
     * are the same objects held in bannerData.
     */
    private BannerViewPager<HomeBannerBean.DataDat> banner_view;
    /**
     * Null until homepageAd succeeds; the page click handler checks it for null or empty before
     * isCheck indexes into it by position.
     */
    private List<HomeBannerBean.DataDat> bannerData;
    private SimpleMarqueeView<String> marqueeView;

    /**
     * Tabs above the grid, exactly one styled as selected: tab 1 loads goodsListByArea5("5","30"),
     * tabs 2, 3 and 4 load initGridData with spec "1", "7" and "2", each with page "10".
     */
    private TextView tv_type_1,tv_type_2,tv_type_3,tv_type_4;
    /**
     * Entry tiles dispatched in onClick; each one opens an area screen with a fixed area code and
     * title, or shows a toast.
     */
    private LinearLayout ll_type_1,ll_type_2,ll_type_3,ll_type_4,ll_type_5,ll_type_6,ll_type_7,ll_type_8,ll_type_9,ll_type_10;
    /**
     * Passed unchanged to setIndicatorSlideMode when the banner is configured.
     */
    private final int mSlideMode = 2;

    /**
     * Backing list owned by this fragment and handed to homeVipListAdapter by reference, so
     * mutating it and calling notifyDataSetChanged is how the VIP list updates; initVipData
     * appends to it without clearing.
     */
    private List<HomeGoodsVipBean.DataData.GoodsJsonData> mVipData = new ArrayList<>();
    /**
     * Shared by reference with HomeGridAdapter and replaced wholesale by both initGridData and
     * goodsListByArea5, so whichever tab response arrives last decides what the grid shows.
     */
    private List<HomeGoodsVipBean.DataData.GoodsJsonData> mGridData = new ArrayList<>();
    private RecyclerView recycle_grid,recycle_vip;
    private homeVipListAdapter mVipAdapter;
    private HomeGridAdapter mGridAdapter;
    private TextView autoSearch,tvSearch;
    private LinearLayout homeOpenShop;
    /**
     * The tv_rq and iv_rq views show the hot goods list and the tv_sf and iv_sf views show the new
     * goods list, filled by index 0 to 2 in indexGoodsList.
     */
    private TextView shopHome,tv_rq_1,tv_rq_2,tv_rq_3,tv_sf_1,tv_sf_2,tv_sf_3;
    private YLCircleImageView iv_rq_1,iv_rq_2,iv_rq_3,iv_sf_1,iv_sf_2,iv_sf_3;
    /**
     * The r containers wrap the hot goods slots and the l containers wrap the new goods slots;
     * each is hidden unless its slot got an item.
     */
    private RelativeLayout rlConvert_r_1,rlConvert_l_1,rlConvert_r_2,rlConvert_l_2,rlConvert_r_3,rlConvert_l_3;
    /**
     * User info from GetData; it stays null until the first success, which is why ll_type_6 and
     * ll_type_9 check it before reading the level.
     */
    private ShopUserInfoBean.DataData data;
    /**
     * Rebuilt each time the update button is tapped, with the download url captured by that
     * dialog.
     */
    private AppUpdater mAppUpdater;

    /**
     * Single request module reused by every call in this fragment.
     */
    private LModule module = new LModule();
    private Dialog updatadialog;
    /**
     * Written by getCheckVersion before down runs, because down reads these two fields rather than
     * its arguments for the dialog text.
     */
    private String updateVersion;


    private String updateContent;

    /**
     * Plain factory; the fragment takes no arguments.
     */
    public static HomeFragment newInstance() {
        return new HomeFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.home_fragment;
    }

    /**
     * Listeners are attached only after every findViewById, because onClick and the setup helpers
     * below touch these fields. initVipView and initGridView create the adapters that the initData
     * callbacks later notify.
     */
    @Override
    protected void initView() {
        marqueeView = findViewById(R.id.simpleMarqueeView);
        recycle_grid= findViewById(R.id.recycle_grid);
        recycle_vip= findViewById(R.id.recycle_vip);
        banner_view = findViewById(R.id.banner_view);
        tv_type_1 = findViewById(R.id.tv_type_1);
        tv_type_2 = findViewById(R.id.tv_type_2);
        tv_type_3 = findViewById(R.id.tv_type_3);
        tv_type_4 = findViewById(R.id.tv_type_4);
        ll_type_1 = findViewById(R.id.ll_type_1);
        ll_type_2 = findViewById(R.id.ll_type_2);
        ll_type_3 = findViewById(R.id.ll_type_3);
        ll_type_4 = findViewById(R.id.ll_type_4);
        ll_type_5 = findViewById(R.id.ll_type_5);
        ll_type_6 = findViewById(R.id.ll_type_6);
        ll_type_7 = findViewById(R.id.ll_type_7);
        ll_type_8 = findViewById(R.id.ll_type_8);
        ll_type_9 = findViewById(R.id.ll_type_9);
        ll_type_10 = findViewById(R.id.ll_type_10);
        iv_sf_1 = findViewById(R.id.iv_sf_1);
        iv_sf_2 = findViewById(R.id.iv_sf_2);
        iv_sf_3 = findViewById(R.id.iv_sf_3);
        iv_rq_1 = findViewById(R.id.iv_rq_1);
        iv_rq_2 = findViewById(R.id.iv_rq_2);
        iv_rq_3 = findViewById(R.id.iv_rq_3);
        tv_sf_1 = findViewById(R.id.tv_sf_1);
        tv_sf_2 = findViewById(R.id.tv_sf_2);
        tv_sf_3 = findViewById(R.id.tv_sf_3);
        tv_rq_1 = findViewById(R.id.tv_rq_1);
        tv_rq_2 = findViewById(R.id.tv_rq_2);
        tv_rq_3 = findViewById(R.id.tv_rq_3);
        rlConvert_l_1 = findViewById(R.id.rlConvert_l_1);
        rlConvert_l_2 = findViewById(R.id.rlConvert_l_2);
        rlConvert_l_3 = findViewById(R.id.rlConvert_l_3);
        rlConvert_r_1 = findViewById(R.id.rlConvert_r_1);
        rlConvert_r_2 = findViewById(R.id.rlConvert_r_2);
        rlConvert_r_3 = findViewById(R.id.rlConvert_r_3);
        homeOpenShop = findViewById(R.id.home_open_shop);
        autoSearch = findViewById(R.id.auto_search);
        tvSearch = findViewById(R.id.tv_search);
        shopHome = findViewById(R.id.shop_home);

        rlConvert_r_1.setOnClickListener(this);
        rlConvert_r_2.setOnClickListener(this);
        rlConvert_r_3.setOnClickListener(this);
        rlConvert_l_1.setOnClickListener(this);
        rlConvert_l_2.setOnClickListener(this);
        rlConvert_l_3.setOnClickListener(this);
        tv_type_1.setOnClickListener(this);
        tv_type_2.setOnClickListener(this);
        tv_type_3.setOnClickListener(this);
        tv_type_4.setOnClickListener(this);
        ll_type_1.setOnClickListener(this);
        ll_type_2.setOnClickListener(this);
        ll_type_3.setOnClickListener(this);
        ll_type_4.setOnClickListener(this);
        ll_type_5.setOnClickListener(this);
        ll_type_6.setOnClickListener(this);
        ll_type_7.setOnClickListener(this);
        ll_type_8.setOnClickListener(this);
        ll_type_9.setOnClickListener(this);
        ll_type_10.setOnClickListener(this);
        homeOpenShop.setOnClickListener(this);
        autoSearch.setOnClickListener(this);
        tvSearch.setOnClickListener(this);
        // The search box is only a tap target that opens the search screen, so its cursor is
        // hidden.
        autoSearch.setCursorVisible(false);
        // requireNonNull throws a NullPointerException here if the layout supplied no title bar,
        // instead of failing later on the call.
        Objects.requireNonNull(getTitleBar()).setLineVisible(false);
        initHorizontalBanner();
        // This helper only resets the tab styling so that tab 1 starts highlighted; it does not
        // touch the marquee or load data.
        marqueeView();
        initVipView();
        initGridView();
    }

    /**
     * Runs on every return to the fragment. It resets the tab highlight to tab 1 and re-fetches
     * user info so the level and store flags that onClick reads are current.
     */
    @Override
    public void onResume() {
        super.onResume();
        marqueeView();
        GetData();
    }

    /**
     * Under show/hide navigation onPause and onResume do not fire, so marquee flipping is paused
     * and resumed here instead; the null checks cover a call made before initView.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden && marqueeView!=null) {
            //相当于Fragment的onPause
            marqueeView.stopFlipping();
        } else if (marqueeView!=null){
            //相当于Fragment的onResume
            marqueeView.startFlipping();
        }
    }

    /**
     * The six requests are independent and may complete in any order. Each callback touches only
     * its own views and fields, so no ordering between them is needed.
     */
    @Override
    protected void initData() {
        GetBanner();
        homepageNotice();
        initVipData();
        goodsListByArea5("5","30");
        //获取版本信息
        getCheckVersion();

        indexGoodsList();
    }

    /**
     * An empty string marks a slot that has not received a goods id; onClick ignores taps on such
     * a slot.
     */
    private String sfId1="",sfId2="",sfId3="";
    private String rqId1="",rqId2="",rqId3="";

    //获取热门商品和新品
    private void indexGoodsList() {
        module.indexGoodsList(new MCallback() {
            @Override
            public void onSuccess(String response) {

                //解析结果
                IndexGoodsListBean indexGoodsListBean = GsonUtil.GsonToBean(response, IndexGoodsListBean.class);
                List<IndexGoodsListBean.DataData.HotGoodsListData> hotGoodsList = indexGoodsListBean.getData().getHotGoodsList();
                List<IndexGoodsListBean.DataData.NewGoodsListData> newGoodsList = indexGoodsListBean.getData().getNewGoodsList();

                // All six containers are hidden first so that only the slots filled by this
                // response become visible.
                rlConvert_r_1.setVisibility(View.GONE);
                rlConvert_r_2.setVisibility(View.GONE);
                rlConvert_r_3.setVisibility(View.GONE);
                rlConvert_l_1.setVisibility(View.GONE);
                rlConvert_l_2.setVisibility(View.GONE);
                rlConvert_l_3.setVisibility(View.GONE);
                // Exactly one of the three size branches can match. For example, 2 hot goods show
                // r_1 and r_2 and set rqId1 and rqId2, while r_3 stays hidden. An empty list
                // leaves all three hidden.
                if (hotGoodsList.size()==1){
                    rlConvert_r_1.setVisibility(View.VISIBLE);
                    ImageUtils.showImage(getActivity(), iv_rq_1, hotGoodsList.get(0).getPicUrl());
                    tv_rq_1.setText(hotGoodsList.get(0).getName());
                    rqId1 = hotGoodsList.get(0).getId();
                }
                if (hotGoodsList.size()==2){
                    rlConvert_r_1.setVisibility(View.VISIBLE);
                    rlConvert_r_2.setVisibility(View.VISIBLE);
                    ImageUtils.showImage(getActivity(), iv_rq_1, hotGoodsList.get(0).getPicUrl());
                    ImageUtils.showImage(getActivity(), iv_rq_2, hotGoodsList.get(1).getPicUrl());
                    tv_rq_1.setText(hotGoodsList.get(0).getName());
                    tv_rq_2.setText(hotGoodsList.get(1).getName());
                    rqId1 = hotGoodsList.get(0).getId();
                    rqId2 = hotGoodsList.get(1).getId();
                }
                if (hotGoodsList.size()==3){
                    rlConvert_r_1.setVisibility(View.VISIBLE);
                    rlConvert_r_2.setVisibility(View.VISIBLE);
                    rlConvert_r_3.setVisibility(View.VISIBLE);
                    ImageUtils.showImage(getActivity(), iv_rq_1, hotGoodsList.get(0).getPicUrl());
                    ImageUtils.showImage(getActivity(), iv_rq_2, hotGoodsList.get(1).getPicUrl());
                    ImageUtils.showImage(getActivity(), iv_rq_3, hotGoodsList.get(2).getPicUrl());
                    tv_rq_1.setText(hotGoodsList.get(0).getName());
                    tv_rq_2.setText(hotGoodsList.get(1).getName());
                    tv_rq_3.setText(hotGoodsList.get(2).getName());
                    rqId1 = hotGoodsList.get(0).getId();
                    rqId2 = hotGoodsList.get(1).getId();
                    rqId3 = hotGoodsList.get(2).getId();
                }
                // Same slot filling for the new goods list, into the l containers, iv_sf and tv_sf
                // views, and the sfId fields.
                if (newGoodsList.size()==1){
                    rlConvert_l_1.setVisibility(View.VISIBLE);
                    ImageUtils.showImage(getActivity(), iv_sf_1, newGoodsList.get(0).getPicUrl());
                    tv_sf_1.setText(newGoodsList.get(0).getName());
                    sfId1 = newGoodsList.get(0).getId();
                }
                if (newGoodsList.size()==2){
                    rlConvert_l_1.setVisibility(View.VISIBLE);
                    rlConvert_l_2.setVisibility(View.VISIBLE);
                    ImageUtils.showImage(getActivity(), iv_sf_1, newGoodsList.get(0).getPicUrl());
                    ImageUtils.showImage(getActivity(), iv_sf_2, newGoodsList.get(1).getPicUrl());
                    tv_sf_1.setText(newGoodsList.get(0).getName());
                    tv_sf_2.setText(newGoodsList.get(1).getName());
                    sfId1 = newGoodsList.get(0).getId();
                    sfId2 = newGoodsList.get(1).getId();
                }
                if (newGoodsList.size()==3){
                    rlConvert_l_1.setVisibility(View.VISIBLE);
                    rlConvert_l_2.setVisibility(View.VISIBLE);
                    rlConvert_l_3.setVisibility(View.VISIBLE);
                    ImageUtils.showImage(getActivity(), iv_sf_1, newGoodsList.get(0).getPicUrl());
                    ImageUtils.showImage(getActivity(), iv_sf_2, newGoodsList.get(1).getPicUrl());
                    ImageUtils.showImage(getActivity(), iv_sf_3, newGoodsList.get(2).getPicUrl());
                    tv_sf_1.setText(newGoodsList.get(0).getName());
                    tv_sf_2.setText(newGoodsList.get(1).getName());
                    tv_sf_3.setText(newGoodsList.get(2).getName());
                    sfId1 = newGoodsList.get(0).getId();
                    sfId2 = newGoodsList.get(1).getId();
                    sfId3 = newGoodsList.get(2).getId();
                }
            }

            // Failures are ignored, so the slots keep whatever the previous response left.
            @Override
            public void onError(String msg, String code) {

            }

            @Override
            public void onFailed(ApiException e) {

            }
        });
    }

    /**
     * Sends the current version code as a string. No version comparison is made here: any
     * successful response opens the update dialog with the returned url, version number and
     * description.
     */
    private void getCheckVersion() {
        module.checkVersion( Utils.getVersionCode(getApplication())+"", new MCallback() {
            @Override
            public void onSuccess(String response) {
                CheckVersionBean checkVersionBean = GsonUtil.GsonToBean(response, CheckVersionBean.class);
                CheckVersionBean.DataData data = checkVersionBean.getData();
                String downloadUrl = data.getDownloadUrl();
                // Stored in fields before down is called, because down reads updateVersion and
                // updateContent to fill the dialog.
                updateVersion = data.getVersionNum();
                updateContent = data.getDescription();
                down(downloadUrl,data.getDescription());
            }

            @Override
            public void onError(String msg, String code) {

            }

            @Override
            public void onFailed(ApiException e) {

            }
        });
    }

    /**
     * Builds the update prompt from an inflated layout, shows the version as "V" plus
     * updateVersion and the description, then wires the update button.
     */
    private void down(String url,String content) {

        View updat_dialog_app = getLayoutInflater().inflate(R.layout.updata_dialog_app, null);
        TextView updata_number = updat_dialog_app.findViewById(R.id.updata_number);
        TextView updata_content = updat_dialog_app.findViewById(R.id.updata_content);
        updata_number.setText("V"+updateVersion);
        updata_content.setText(updateContent);
        Button updata_btn = updat_dialog_app.findViewById(R.id.updata_btn);
        updatadialog = new Dialog(getContext(), R.style.custom_dialog2);
        updatadialog.setContentView(updat_dialog_app);
        // The dialog cannot be dismissed with back or an outside tap, so the update button is the
        // only way to close it.
        updatadialog.setCancelable(false);
        updatadialog.show();
        updata_btn.setOnClickListener(this);

        // A View keeps a single click listener, so this lambda replaces the one set just above.
        // The tap builds an AppUpdater for the captured url and starts it.
        updata_btn.setOnClickListener(v -> {
            mAppUpdater = new AppUpdater.Builder()
                    .setUrl(url)
                    .build(getApplication());
            mAppUpdater.setUpdateCallback(new AppUpdateCallback() {
                @Override
                public void onStart(String url) {
                    super.onStart(url);
                    // Shows a heads-up dialog pinned to the top at 95% of the width when the
                    // download starts.
                    AppDialogConfig config = new AppDialogConfig(requireActivity(), R.layout.dialog_heads_up);
                    config.setStyleId(R.style.app_dialog_heads_up).setWidthRatio(.95F).setGravity(Gravity.TOP);
                    AppDialog.INSTANCE.showDialog(getActivity(), config);
                    // Closes that heads-up dialog after 2000 ms; the 500 ms ticks do nothing.
                    new CountDownTimer(2000, 500) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                        }

                        @Override
                        public void onFinish() {
                            AppDialog.INSTANCE.dismissDialog();
                        }
                    }.start();
                }

                @Override
                public void onFinish(File file) {
                    // Only a toast is shown on completion; the downloaded file is not handled
                    // here.
                    toast("下载完成");
                }

                @Override
                public void onProgress(long progress, long total, boolean isChange) {

                }

            }).start();
            // The prompt is closed right after start is called, while the download itself
            // continues through AppUpdater.
            updatadialog.dismiss();

        });
    }

    /**
     * 查询最新数据
     */
    private void initGridData(String spec,String page) {
        // Loads one spec and page into the grid. For example, tab 3 calls ("7","10") and the grid
        // is then refilled from that response.
        module.goodsList(spec,page,new MCallback() {
            @Override
            public void onSuccess(String response) {

                List<HomeGoodsVipBean.DataData.GoodsJsonData> goodsJsonDataList= GsonUtil.GsonToBean(response,HomeGoodsVipBean.class).getData().getGoodsJson();
                // Clear then addAll keeps the same list instance that the adapter holds, so
                // notifyDataSetChanged sees the new contents.
                mGridData.clear();
                mGridData.addAll(goodsJsonDataList);
                mGridAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(String msg, String code) {

            }

            @Override
            public void onFailed(ApiException e) {

            }
        });
    }

    /**
     * 查询最新数据 换购专属
     */
    private void goodsListByArea5(String spec,String page) {
        // Same replace-and-notify flow as initGridData but through goodsListByArea5; initData and
        // tab 1 use it with ("5","30").
        module.goodsListByArea5(spec,page,new MCallback() {
            @Override
            public void onSuccess(String response) {

                List<HomeGoodsVipBean.DataData.GoodsJsonData> goodsJsonDataList= GsonUtil.GsonToBean(response,HomeGoodsVipBean.class).getData().getGoodsJson();
                mGridData.clear();
                mGridData.addAll(goodsJsonDataList);
                mGridAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(String msg, String code) {

            }

            @Override
            public void onFailed(ApiException e) {

            }
        });
    }

    private void initVipData() {
        // Fixed arguments "3" and "10". Results are appended, so a second successful call would
        // add the items again after the first set.
        module.goodsListByArea3("3","10",new MCallback() {
            @Override
            public void onSuccess(String response) {

                List<HomeGoodsVipBean.DataData.GoodsJsonData> goodsJsonDataList= GsonUtil.GsonToBean(response,HomeGoodsVipBean.class).getData().getGoodsJson();
                mVipData.addAll(goodsJsonDataList);
                mVipAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(String msg, String code) {

            }

            @Override
            public void onFailed(ApiException e) {

            }
        });
    }

    private void homepageNotice() {
        module.homepageNotice(new MCallback() {
            @Override
            public void onSuccess(String response) {
                // Titles are copied in the same order as data, so a marquee position maps straight
                // back to its notice in data.
                List<HomePageNoticeBean.DataData> data = GsonUtil.GsonToBean(response, HomePageNoticeBean.class).getData();
                List<String > list = new ArrayList<>();
                for (int x=0;x<data.size();x++){
                    list.add(data.get(x).getTitle());
                }
                // A new factory is built from each response and attached before flipping starts.
                SimpleMF<String> marqueeFactory = new SimpleMF<>(getActivity());
                marqueeFactory.setData(list);
                marqueeView.setMarqueeFactory(marqueeFactory);
                marqueeView.startFlipping();
                // The click opens a dialog titled with the tapped text and showing the content of
                // the notice at the same index.
                marqueeView.setOnItemClickListener(new OnItemClickListener<TextView, String>() {
                    @Override
                    public void onItemClickListener(TextView mView, String mData, int mPosition) {
                        new PerformanceDialog.Builder(getActivity())
                                .setContent(data.get(mPosition).getContect())
                                .setTitle(mData)
                                .show();
                    }
                });
            }

            @Override
            public void onError(String msg, String code) {

            }

            @Override
            public void onFailed(ApiException e) {

            }
        });
    }


    private void GetBanner() {
        module.homepageAd(new MCallback() {
            @Override
            public void onSuccess(String response) {
                // The raw response is logged before parsing.
                LogUtils.e("HomeFragment ","HomeFragment - homepageAd  - "+response);
                HomeBannerBean homeBannerBean = GsonUtil.GsonToBean(response, HomeBannerBean.class);
                bannerData = homeBannerBean.getData();
                // refreshData replaces the pager's items with this list, which page clicks then
                // read through bannerData.
                banner_view.refreshData(bannerData);
            }

            @Override
            public void onError(String msg, String code) {

            }

            @Override
            public void onFailed(ApiException e) {

            }
        });
    }

    /**
     * Two columns in a vertical staggered grid with a 4dp decoration in color_F4F4F4. Tapping an
     * item opens goods detail with the id taken from mGridData at the tapped position.
     */
    private void initGridView() {
        // 创建 StaggeredGridLayoutManager 对象
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recycle_grid.setLayoutManager(layoutManager);
        mGridAdapter = new HomeGridAdapter(getActivity(), mGridData);
        recycle_grid.addItemDecoration(new ItemGridDecoration(getActivity(), UiUtils.dip2px(4), R.color.color_F4F4F4));
        recycle_grid.setAdapter(mGridAdapter);
        mGridAdapter.setOnItemClickListener(new HomeGridAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                GoodsDetailActivity.start(getActivity(),mGridData.get(position).getId());
            }
        });
    }

    /**
     * Linear VIP list. Both the buy button and the llClick row open the same goods detail for the
     * item's id; other child views do nothing.
     */
    private void initVipView() {
        mVipAdapter = new homeVipListAdapter(mVipData);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recycle_vip.setLayoutManager(layoutManager);
        recycle_vip.setAdapter(mVipAdapter);
        mVipAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                switch (view.getId()){
                    case R.id.btn_buy://购买
                        GoodsDetailActivity.start(getActivity(),mVipData.get(position).getId());
                        break;
                    case R.id.llClick://详情
                        GoodsDetailActivity.start(getActivity(),mVipData.get(position).getId());
                        break;
                }
            }
        });
    }


    /**
     * Resets the tab strip so tab 1 has the selected background and white text and tabs 2 to 4 are
     * cleared to color_333333. Unlike the tab 1 click, it does not reload the grid.
     */
    private void marqueeView(){
        tv_type_1.setBackground(getDrawable(R.drawable.bg_round_50dp_theme_972b));
        tv_type_1.setTextColor(getColor(R.color.color_FFFFFF));
        tv_type_2.setBackground(null);
        tv_type_3.setBackground(null);
        tv_type_4.setBackground(null);
        tv_type_2.setTextColor(getColor(R.color.color_333333));
        tv_type_3.setTextColor(getColor(R.color.color_333333));
        tv_type_4.setTextColor(getColor(R.color.color_333333));

    }

    /**
     * Every indicator and adapter setting is applied before create(), which builds the pager from
     * them. Unselected indicator sliders use the dp_20 dimen and the selected one uses dp_10, with
     * dp_3 height and gap.
     */
    private void initHorizontalBanner() {
        int normalWidth = getNormalWidth();
        int checkedWidth = getResources().getDimensionPixelOffset(R.dimen.dp_10);
        // Hands the fragment's lifecycle to the pager so it can follow the fragment's lifecycle
        // events.
        banner_view.setLifecycleRegistry(getLifecycle());
        banner_view.setIndicatorStyle(4);
        banner_view.setIndicatorHeight(getResources().getDimensionPixelOffset(R.dimen.dp_3));
        banner_view.setIndicatorSlideMode(mSlideMode);
        banner_view.setIndicatorSliderGap(getResources().getDimensionPixelOffset(R.dimen.dp_3));
        banner_view.setIndicatorSliderWidth(normalWidth, checkedWidth);
        banner_view.setIndicatorSliderColor(getActivity().getResources().getColor(R.color.color_999999), getActivity().getResources().getColor(R.color.color_EAE9FF));
        banner_view.setAdapter(new BannerAdapter());
        // Taps are ignored until banner data has loaded.
        banner_view.setOnPageClickListener((view, position) -> {
            // 点击事件，position 即当前点击的下标
            if (bannerData!=null && bannerData.size()>0) {
               isCheck(position);
            }
        });
        banner_view.create();
    }

    /**
     * Asks the server whether the tapped ad may open. When data is true, the ad type picks the
     * target: "1" opens goods detail, "2" opens shop details and "3" opens a web view, each given
     * the ad's link. Any other type does nothing. A false result shows the server message.
     */
    private void isCheck(int position) {
        module.checkAd(bannerData.get(position).getId(), new MCallback() {
            @Override
            public void onSuccess(String response) {
                IsSkipBean isSkipBean = GsonUtil.GsonToBean(response, IsSkipBean.class);
                // bannerData is read again inside the callback, so if a refresh replaced it
                // meanwhile, position indexes the new list.
                if (isSkipBean.isData()) {
                    if ("1".equals(bannerData.get(position).getType())) {//商品详情
                        GoodsDetailActivity.start(getActivity(), bannerData.get(position).getLink());
                    }
                    if ("2".equals(bannerData.get(position).getType())) {//店铺详情
                        ShopDetailsActivity.start(getActivity(), bannerData.get(position).getLink());
                    }
                    if ("3".equals(bannerData.get(position).getType())) {
                        WebViewActivity.start(getContext(), bannerData.get(position).getLink());
                    }
                }else {
                    toast(isSkipBean.getMessage());
                }
            }

            @Override
            public void onError(String msg, String code) {
                // Error messages are toasted here, while network failures are silent.
                toast(msg);
            }

            @Override
            public void onFailed(ApiException e) {

            }
        });
    }

    /**
     * Width of an unselected indicator slider.
     */
    private int getNormalWidth() {
        return getResources().getDimensionPixelOffset(R.dimen.dp_20);
    }

    /**
     * Routes every view registered with this fragment in initView.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.rlConvert_r_1:
                // An empty id means indexGoodsList has not filled this slot, so the tap does
                // nothing.
                if (rqId1.isEmpty()){
                    return;
                }
                GoodsDetailActivity.start(getActivity(),rqId1);
                break;
            case R.id.rlConvert_r_2:
                if (rqId2.isEmpty()){
                    return;
                }
                GoodsDetailActivity.start(getActivity(),rqId2);
                break;
            case R.id.rlConvert_r_3:
                if (rqId3.isEmpty()){
                    return;
                }
                GoodsDetailActivity.start(getActivity(),rqId3);
                break;
            case R.id.rlConvert_l_1:
                if (sfId1.isEmpty()){
                    return;
                }
                GoodsDetailActivity.start(getActivity(),sfId1);
                break;
            case R.id.rlConvert_l_2:
                if (sfId2.isEmpty()){
                    return;
                }
                GoodsDetailActivity.start(getActivity(),sfId2);
                break;
            case R.id.rlConvert_l_3:
                if (sfId3.isEmpty()){
                    return;
                }
                GoodsDetailActivity.start(getActivity(),sfId3);
                break;
            // Area tiles pass a fixed area code and screen title; ll_type_4 and home_open_shop
            // both open the retail screen with code "3".
            case R.id.ll_type_1:
                VipListViewDetailActivity.start(getActivity(),"2","VIP区");
                break;
            case R.id.ll_type_2:
                VipListViewDetailActivity.start(getActivity(),"7","促销区");
                break;
            case R.id.ll_type_3:
                VipListViewDetailActivity.start(getActivity(),"10","福利区");
                break;
            case R.id.ll_type_4:
                RetailActivity.start(getActivity(),"3","零售区");
                break;
            case R.id.ll_type_5:
                VipListViewDetailActivity.start(getActivity(),"5","换购区");
                break;
            case R.id.ll_type_6:
                // Returns silently until user info with a level has loaded. parseInt throws
                // NumberFormatException on a non-numeric level. For example, level "0" shows the
                // partners-only toast and "1" opens the wholesale area "6".
                if (data==null || data.getLevel()==null || data.getLevel().isEmpty()){
                    return;
                }
                if (Integer.parseInt(data.getLevel())>0){
                    VipListViewDetailActivity.start(getActivity(),"6","批发区");
                }else {
                    toast("该区域仅对合伙人及以上用户开放");
                }
                break;
            case R.id.ll_type_7:
                startActivity(OfflineStoresActivity.class);
                break;
            case R.id.ll_type_8:
                VipListViewDetailActivity.start(getActivity(),"88","土特产区");
                break;
            case R.id.ll_type_9:
                // Same level gate as ll_type_6. Past it, isOpenStore "0" opens
                // MineShopNameActivity, "1" opens MerchantSettleInActivity, and any other value
                // does nothing.
                if (data==null || data.getLevel()==null || data.getLevel().isEmpty()){
                    return;
                }
                if (Integer.parseInt(data.getLevel())>0){
                    if (data.getIsOpenStore().equals("0")){
                        startActivity(MineShopNameActivity.class);
                    }
                    if (data.getIsOpenStore().equals("1")){
                        startActivity(MerchantSettleInActivity.class);
                    }
                }else {
                    toast("该区域仅对合伙人及以上用户开放");
                }
                break;
            case R.id.ll_type_10:
                toast("暂未开放");
                break;
            // Each tab case highlights its own tab, clears the other three and then reloads the
            // grid from that tab's source.
            case R.id.tv_type_1:
                tv_type_1.setBackground(getDrawable(R.drawable.bg_round_50dp_theme_972b));
                tv_type_1.setTextColor(getColor(R.color.color_FFFFFF));
                tv_type_2.setBackground(null);
                tv_type_3.setBackground(null);
                tv_type_4.setBackground(null);
                tv_type_2.setTextColor(getColor(R.color.color_333333));
                tv_type_3.setTextColor(getColor(R.color.color_333333));
                tv_type_4.setTextColor(getColor(R.color.color_333333));
                goodsListByArea5("5","30");
                break;
            case R.id.tv_type_2:
                tv_type_2.setBackground(getDrawable(R.drawable.bg_round_50dp_theme_972b));
                tv_type_2.setTextColor(getColor(R.color.color_FFFFFF));
                tv_type_1.setBackground(null);
                tv_type_3.setBackground(null);
                tv_type_4.setBackground(null);
                tv_type_1.setTextColor(getColor(R.color.color_333333));
                tv_type_3.setTextColor(getColor(R.color.color_333333));
                tv_type_4.setTextColor(getColor(R.color.color_333333));
                initGridData("1","10");
                break;
            case R.id.tv_type_3:
                tv_type_3.setBackground(getDrawable(R.drawable.bg_round_50dp_theme_972b));
                tv_type_3.setTextColor(getColor(R.color.color_FFFFFF));
                tv_type_2.setBackground(null);
                tv_type_1.setBackground(null);
                tv_type_4.setBackground(null);
                tv_type_1.setTextColor(getColor(R.color.color_333333));
                tv_type_2.setTextColor(getColor(R.color.color_333333));
                tv_type_4.setTextColor(getColor(R.color.color_333333));
                initGridData("7","10");
                break;
            case R.id.tv_type_4:
                tv_type_4.setBackground(getDrawable(R.drawable.bg_round_50dp_theme_972b));
                tv_type_4.setTextColor(getColor(R.color.color_FFFFFF));
                tv_type_2.setBackground(null);
                tv_type_3.setBackground(null);
                tv_type_1.setBackground(null);
                tv_type_1.setTextColor(getColor(R.color.color_333333));
                tv_type_2.setTextColor(getColor(R.color.color_333333));
                tv_type_3.setTextColor(getColor(R.color.color_333333));
                initGridData("2","10");
                break;
            // The search button and the search box open the same search screen.
            case R.id.tv_search: //搜索
                startActivity(new Intent(getActivity(), SearchAutoActivity.class));
                break;
            case R.id.auto_search: //跳转到搜索界面
                startActivity(new Intent(getActivity(), SearchAutoActivity.class));
                break;
            case R.id.home_open_shop:
                RetailActivity.start(getActivity(),"3","零售区");
                break;
        }
    }


    /**
     * Returns the opposite of the parent's setting, which turns the immersive status bar on for
     * this screen.
     */
    @Override
    public boolean isStatusBarEnabled() {
        // 使用沉浸式状态栏
        return !super.isStatusBarEnabled();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Trimmed text of the search box.
     */
    private String GetSearch(){
        return autoSearch.getText().toString().trim();
    }

    /**
     * Loads the current user's shop info into data, saves its id under "UserId" in SPUtils and
     * sets the merchant entry label: isOpenStore "0" shows 商家入口 and any other value shows 商家入驻.
     */
    private void GetData() {
        module.shopUserInfo(new MCallback() {
            @Override
            public void onSuccess(String response) {
                ShopUserInfoBean shopUserInfoBean = GsonUtil.GsonToBean(response, ShopUserInfoBean.class);
                data = shopUserInfoBean.getData();
                SPUtils.getInstance().put("UserId", data.getId());
                if (data.getIsOpenStore().equals("0")){
                    shopHome.setText("商家入口");
                }else shopHome.setText("商家入驻");
            }

            @Override
            public void onError(String msg, String code) {
                toast(msg);
                // Code "-1" ends the session: the stored Login flag is cleared, all activities are
                // finished and the login screen is opened.
                if (code.equals("-1")){
                    SPUtils.getInstance().put("Login", false);
                    ActivityManager.getInstance().finishAllActivities();
                    finish();
                    startActivity(LoginActivity.class);
                }
            }

            @Override
            public void onFailed(ApiException e) {

            }
        });
    }




}
