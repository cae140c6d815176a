/*
 * Shows one store's profile and a two-column grid of its goods, with paging, sorting, a collect
 * toggle, a dial action and a hand-off to a map app. initView binds the views, builds the list and
 * the state helper, and then initData asks for page 1 of the goods and for the store profile. The
 * fields flag, type and mCurPageNo carry the current sort and page into every GetData call, and
 * onClick changes them before asking for page 1 again. GetShop first sets isCheck and mCollectId,
 * and deleteOrDelCollect then updates them; together they decide whether the collect button adds
 * or removes. The lat and lon values from the profile feed the map intents picked in the bottom
 * sheet.
 */
package com.telsavo.ningliansc.ui.fragment.home;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.library.YLCircleImageView;
import com.telsavo.ningliansc.R;
import com.telsavo.ningliansc.app.AppActivity;
import com.telsavo.ningliansc.entity.BaseBean;
import com.telsavo.ningliansc.entity.ShopDetailsListBean;
import com.telsavo.ningliansc.entity.ShopInfoDetailBean;
import com.telsavo.ningliansc.http.LModule;
import com.telsavo.ningliansc.http.MCallback;
import com.telsavo.ningliansc.ui.adapter.ShopDetailsGoodsListAdapter;
import com.telsavo.ningliansc.util.GsonUtil;
import com.telsavo.ningliansc.util.ImageUtils;
import com.telsavo.ningliansc.util.LogUtils;
import com.telsavo.ningliansc.util.SPUtils;
import com.telsavo.ningliansc.util.UiUtils;
import com.telsavo.ningliansc.widget.ItemGridDecoration;
import com.telsavo.ningliansc.widget.VaryViewHelper;
import com.telsavo.ningliansc.widget.VaryViewHelperUtils;
import com.kyle.radiogrouplib.NestedRadioLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zhouyou.http.exception.ApiException;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import nl.invissvenska.modalbottomsheetdialog.Item;
import nl.invissvenska.modalbottomsheetdialog.ModalBottomSheetDialog;

/**
 * The activity itself handles view clicks, because initView passes this as each listener. It also
 * receives the bottom sheet's item callback through ModalBottomSheetDialog.Listener.
 */
public class ShopDetailsActivity extends AppActivity implements ModalBottomSheetDialog.Listener {
    private LinearLayout llZh, llXl, llXp, llJg;
    private NestedRadioLayout nrCollection;
    private RecyclerView mRvGoodsList;
    private SmartRefreshLayout normalView;
    /**
     * Each per-column toggle is 1 or 2, and each column keeps its own. A value of 1 means the next
     * tap sends "U", and 2 means it sends "D". Choosing the combined sort does not reset them.
     */
    private int xlToggle = 1, xpToggle = 1, jgToggle = 1;

    private YLCircleImageView storePic;
    private TextView storename, tvAddress, phone, detail,tvXl,tvXp,tvJg;
    private TextView tvColl,tvZh;
    private ImageView ivImage1, ivImage2, ivImage3,imgAdd;
    private final LModule module = new LModule();
    private List<ShopDetailsListBean.DataData.GoodsData> mData = new ArrayList<>();
    private ShopDetailsGoodsListAdapter mAdapter;
    private VaryViewHelper mVaryViewHelper;
    /**
     * This is the page to request next, starting at 1. Load-more raises it before the request, and
     * a failed load-more lowers it again.
     */
    private int mCurPageNo = 1;
    /**
     * When true, the store is shown as collected, so a tap on nrCollection sends "1" to remove it.
     * When false, the tap sends "0" to add it.
     */
    private boolean isCheck=true;
    /**
     * flag is the sort direction ("U" or "D") and type is the sort column ("0" to "3"). mCollectId
     * is the id sent with collect requests; it starts empty until GetShop or a collect response
     * fills it.
     */
    private String flag = "U",mCollectId = "",type="0";
    /**
     * An empty or null Id returns without starting anything. Otherwise the Id is stored under the
     * key "Id", the same key passed to getString by every request in this class.
     */
    public static void start(Context context, String Id) {
        if (TextUtils.isEmpty(Id)) return;
        Intent intent = new Intent(context, ShopDetailsActivity.class);
        intent.putExtra("Id", Id);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_shop_details;
    }

    @Override
    protected void initView() {
        Objects.requireNonNull(getTitleBar()).setLineVisible(false);
        nrCollection = findViewById(R.id.nrCollection);
        mRvGoodsList = findViewById(R.id.recycle_view);
        normalView = findViewById(R.id.normal_view);
        storePic = findViewById(R.id.storePic);
        storename = findViewById(R.id.storename);
        tvAddress = findViewById(R.id.tvAddress);
        imgAdd = findViewById(R.id.imgAdd);
        tvColl = findViewById(R.id.tvColl);
        detail = findViewById(R.id.detail);
        phone = findViewById(R.id.phone);
        llZh = findViewById(R.id.llZh);
        llXl = findViewById(R.id.llXl);
        llXp = findViewById(R.id.llXp);
        llJg = findViewById(R.id.llJg);
        tvZh = findViewById(R.id.tvZh);
        tvXl = findViewById(R.id.tvXl);
        tvXp = findViewById(R.id.tvXp);
        tvJg = findViewById(R.id.tvJg);
        ivImage1 = findViewById(R.id.ivImage1);
        ivImage2 = findViewById(R.id.ivImage2);
        ivImage3 = findViewById(R.id.ivImage3);
        nrCollection.setOnClickListener(this);
        llZh.setOnClickListener(this);
        llXl.setOnClickListener(this);
        llXp.setOnClickListener(this);
        llJg.setOnClickListener(this);
        // The button is checked and then unchecked, with its state logged each time. The final
        // unchecked state stands until GetShop sets it from the server's collect status.
        nrCollection.setChecked(true);
        tvAddress.setOnClickListener(this);
        phone.setOnClickListener(this);
        tvZh.getPaint().setFakeBoldText(true);
        LogUtils.e("收藏","收藏 -1- "+nrCollection.isChecked());
        nrCollection.setChecked(false);
        LogUtils.e("收藏","收藏 -2- "+nrCollection.isChecked());
        // setRefresh must run before initViewHelper and initData. It creates mAdapter, which
        // GetData's success callback notifies.
        setRefresh();
        initViewHelper();
    }

    @Override
    protected void initData() {
        mCurPageNo = 1;
        GetData(true, 1, flag, type);
        GetShop();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // The combined sort resets the direction to "U", sets type "0", restyles the header
            // and reloads from page 1.
            case R.id.llZh://综合排序
                flag = "U";
                type = "0";
                selectZh();
                mCurPageNo = 1;
                GetData(true, 1, flag, type);
                break;
            case R.id.llXl://销量
                // type is set before selectXl is called, because selectXl reads the type field to
                // choose which label is bold. For example, two taps on this column first send "U"
                // with the sales arrow highlighted and set xlToggle to 2. The second tap sends "D"
                // with all arrows plain and sets it back to 1.
                type = "1";
                if (xlToggle == 1) {
                    flag = "U";
                    selectXl(R.color.color_999999, R.color.color_FFFF8632, R.color.color_999999, R.color.color_999999,R.mipmap.iv_shop_sort_arrow_5,R.mipmap.iv_shop_sort_arrow_6,R.mipmap.iv_shop_sort_arrow_6);
                    xlToggle = 2;
                } else {
                    flag = "D";
                    selectXl(R.color.color_999999, R.color.color_FFFF8632, R.color.color_999999, R.color.color_999999,R.mipmap.iv_shop_sort_arrow_6,R.mipmap.iv_shop_sort_arrow_6,R.mipmap.iv_shop_sort_arrow_6);
                    xlToggle = 1;
                }
                mCurPageNo = 1;
                GetData(true, 1, flag, type);
                break;
            // This column works like the sales column, but with type "2" and the middle arrow,
            // ivImage2, highlighted on the "U" tap.
            case R.id.llXp:
                type = "2";
                if (xpToggle == 1) {
                    flag = "U";
                    xpToggle = 2;
                    selectXl(R.color.color_999999,R.color.color_999999, R.color.color_FFFF8632, R.color.color_999999,R.mipmap.iv_shop_sort_arrow_6,R.mipmap.iv_shop_sort_arrow_5,R.mipmap.iv_shop_sort_arrow_6);
                } else {
                    flag = "D";
                    xpToggle = 1;
                    selectXl(R.color.color_999999,R.color.color_999999, R.color.color_FFFF8632,R.color.color_999999, R.mipmap.iv_shop_sort_arrow_6,R.mipmap.iv_shop_sort_arrow_6,R.mipmap.iv_shop_sort_arrow_6);
                }
                mCurPageNo = 1;
                GetData(true, 1, flag, type);
                break;
            // This column works the same way with type "3", highlighting the third arrow,
            // ivImage3, on the "U" tap.
            case R.id.llJg:
                type = "3";
                if (jgToggle == 1) {
                    flag = "U";
                    jgToggle = 2;
                    selectXl(R.color.color_999999,R.color.color_999999,R.color.color_999999, R.color.color_FFFF8632,R.mipmap.iv_shop_sort_arrow_6,R.mipmap.iv_shop_sort_arrow_6,R.mipmap.iv_shop_sort_arrow_5);
                } else {
                    flag = "D";
                    jgToggle = 1;
                    selectXl(R.color.color_999999,R.color.color_999999,R.color.color_999999, R.color.color_FFFF8632,R.mipmap.iv_shop_sort_arrow_6,R.mipmap.iv_shop_sort_arrow_6,R.mipmap.iv_shop_sort_arrow_6);
                }
                mCurPageNo = 1;
                GetData(true, 1, flag, type);
                break;
            case R.id.tvAddress:
                // The sheet is built from a menu resource, and its selection comes back through
                // onItemSelected, which dismisses it. It is kept in a field so that onItemSelected
                // can close it.
                modalBottomSheetDialog = new ModalBottomSheetDialog.Builder()
                        .setRoundedModal(true)
                        .setItemLayout(R.layout.bottom_sheet_item)
                        .add(R.menu.map_selector_options)
                        .build();
                modalBottomSheetDialog.show(getSupportFragmentManager(), "map_selector");
                break;
            case R.id.phone:
                // The dial URI uses the phone number text that GetShop put on screen. If GetShop
                // has not returned yet, it uses whatever the layout shows.
                startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel://" + phone.getText().toString().trim())));
                break;
            case R.id.nrCollection:
                // The request sent is the opposite of the current state. The screen only changes
                // once the success callback in deleteOrDelCollect runs.
                if(isCheck){
                    deleteOrDelCollect("1");
                }else {
                    deleteOrDelCollect("0");
                }
                break;
        }
    }

    /**
     * The first four arguments are colour resources for the four labels, and the last three are
     * arrow images for ivImage1 to ivImage3. Bold is not passed in; it comes from the current type
     * field, so a type outside "0" to "3" changes no bold state.
     */
    private void selectXl(int zh,int xl, int xp, int jg, int drawable1, int drawable2, int drawable3) {
        switch (type) {
            case "0":
                tvZh.getPaint().setFakeBoldText(true);
                tvXl.getPaint().setFakeBoldText(false);
                tvXp.getPaint().setFakeBoldText(false);
                tvJg.getPaint().setFakeBoldText(false);
                break;
            case "1":
                tvZh.getPaint().setFakeBoldText(false);
                tvXl.getPaint().setFakeBoldText(true);
                tvXp.getPaint().setFakeBoldText(false);
                tvJg.getPaint().setFakeBoldText(false);
                break;
            case "2":
                tvZh.getPaint().setFakeBoldText(false);
                tvXl.getPaint().setFakeBoldText(false);
                tvXp.getPaint().setFakeBoldText(true);
                tvJg.getPaint().setFakeBoldText(false);
                break;
            case "3":
                tvZh.getPaint().setFakeBoldText(false);
                tvXl.getPaint().setFakeBoldText(false);
                tvXp.getPaint().setFakeBoldText(false);
                tvJg.getPaint().setFakeBoldText(true);
                break;
        }
        tvZh.setTextColor(getColor(zh));
        tvXl.setTextColor(getColor(xl));
        tvXp.setTextColor(getColor(xp));
        tvJg.setTextColor(getColor(jg));
        ivImage1.setImageResource(drawable1);
        ivImage2.setImageResource(drawable2);
        ivImage3.setImageResource(drawable3);
    }

    //重置销量 价格排序
    private void selectZh() {
        // This differs from the column calls because the unselected labels get color_333333
        // instead of color_999999, and all three arrows are plain.
        selectXl(R.color.color_FFFF8632, R.color.color_333333,R.color.color_333333, R.color.color_333333,R.mipmap.iv_shop_sort_arrow_6,R.mipmap.iv_shop_sort_arrow_6,R.mipmap.iv_shop_sort_arrow_6);
    }
    /**
     * status "0" adds a collection and "1" removes one. On success, the returned data becomes the
     * new mCollectId, and the button, icon and label change to match. On error the message is
     * shown, and on failure only the dialog closes. In both cases isCheck stays as it was, so the
     * next tap repeats the same request.
     */
    private void deleteOrDelCollect(String status) {
        showDialog();
        module.addOrDelCollect(status, mCollectId, 1, getString("Id"), new MCallback() {
            @Override
            public void onSuccess(String json) {
                BaseBean baseBean = GsonUtil.GsonToBean(json, BaseBean.class);
                mCollectId = baseBean.getData();
                hideDialog();
                if("0".equals(status)){
                    toast("收藏成功");
                    imgAdd.setVisibility(View.GONE);
                    // When collected, nrCollection is left unchecked and the plus icon is hidden.
                    // This matches the collected branch in GetShop, so the two views of the state
                    // agree.
                    nrCollection.setChecked(false);
                    tvColl.setTextColor(getResources().getColor(R.color.white));
                    tvColl.setText("已收藏");
                    isCheck= true;
                }
                if(("1").equals(status)){
                    nrCollection.setChecked(true);
                    imgAdd.setVisibility(View.VISIBLE);
                    tvColl.setTextColor(getResources().getColor(R.color.white));
                    tvColl.setText("收藏");
                    isCheck = false;
                    toast("取消收藏");
                }
            }

            @Override
            public void onError(String msg, String code) {
                hideDialog();
                toast(msg);
            }

            @Override
            public void onFailed(ApiException e) {
                hideDialog();
            }
        });
    }
    //获取商铺
    private void GetShop() {
        // The store id and the saved UserId are sent together, so the response can include this
        // user's collect status and collect id. A failure here leaves the profile empty and
        // changes nothing else.
        module.getOneStoreinfo(getString("Id"), SPUtils.getInstance().getString("UserId"), new MCallback() {
            @Override
            public void onSuccess(String json) {
                ShopInfoDetailBean shopInfoBean = GsonUtil.GsonToBean(json, ShopInfoDetailBean.class);
                ShopInfoDetailBean.DataData data = shopInfoBean.getData();
                // The coordinates are kept only for the map intents. Until this response arrives,
                // they stay as empty strings.
                lat=data.getLat();
                lon=data.getLon();
                ImageUtils.showImage2(getContext(), storePic, data.getLogo());
                storename.setText(data.getStorename());
                phone.setText(data.getPhone());
                detail.setText(data.getDetail());
                // The four address parts are joined with no separator.
                tvAddress.setText(data.getAddress1()+data.getAddress2()+data.getAddress3()+data.getAddress4());
                // Only a status of "1" counts as collected, and only then is mCollectId taken from
                // the response. Any other value shows the uncollected state and leaves mCollectId
                // as it was.
                if ("1".equals(data.getCollectStatus())) {
                    mCollectId = data.getCollectId();
                    nrCollection.setChecked(false);
                    imgAdd.setVisibility(View.GONE);
                    tvColl.setText("已收藏");
                    tvColl.setTextColor(getResources().getColor(R.color.white));
                    isCheck = true;
                } else {
                    imgAdd.setVisibility(View.VISIBLE);
                    tvColl.setTextColor(getResources().getColor(R.color.white));
                    nrCollection.setChecked(true);
                    tvColl.setText("收藏");
                    isCheck = false;
                }
            }

            @Override
            public void onError(String msg, String code) {
                toast(msg);
            }

            @Override
            public void onFailed(ApiException e) {

            }
        });
    }
    //获取商品列表
    private void GetData(boolean isRefresh, int page, String status, String type) {
        module.storeGoodsList(getString("Id"), status, type, page + "", new MCallback() {
            @Override
            public void onSuccess(String json) {
                LogUtils.e("Shop ", "Shop List ----  " + json);
                List<ShopDetailsListBean.DataData.GoodsData> goodsBeans = GsonUtil.GsonToBean(json, ShopDetailsListBean.class).getData().getGoods();
                // A missing goods list counts as an error and shows the error view. An empty list
                // is a valid answer.
                if (goodsBeans != null) {
                    // The list is cleared inside the callback rather than before the request, so
                    // the old items stay visible while the refresh is loading.
                    if (isRefresh) mData.clear();
                    if (normalView != null) {
                        mData.addAll(goodsBeans);
                        normalView.finishRefresh();
                        mAdapter.notifyDataSetChanged();
                        // Paging ends when a page comes back empty, not when a page is short. For
                        // example, if page 3 returns 0 items, load-more is shut off, while a page
                        // of 1 item still allows another page.
                        if (goodsBeans.size() == 0)
                            normalView.finishLoadMoreWithNoMoreData();
                        else
                            normalView.finishLoadMore();
                        // The empty view depends on the whole accumulated list. An empty later
                        // page therefore keeps the items already shown.
                        if (mData.size() > 0) {
                            mVaryViewHelper.showDataView();
                        } else {
                            mVaryViewHelper.showEmptyView();
                        }
                    }
                } else {
                    mVaryViewHelper.showErrorView();
                }
            }

            @Override
            public void onError(String msg, String code) {
                toast(msg);
                if (isRefresh) {
                    mVaryViewHelper.showErrorView();
                } else {
                    // The page number was raised before this load-more request, so it is lowered
                    // again. The next load-more then retries the same page instead of skipping it.
                    ShopDetailsActivity.this.mCurPageNo--;
                }
            }

            @Override
            public void onFailed(ApiException e) {
                toast(e.getMessage());
                if (isRefresh) {
                    mVaryViewHelper.showErrorView();
                } else {
                    ShopDetailsActivity.this.mCurPageNo--;
                }
            }
        });
    }

    private void initViewHelper() {
        // The click listener given here is the retry action on the helper's error or empty state.
        // It shows loading and reloads page 1 with the current sort.
        mVaryViewHelper = VaryViewHelperUtils.getViewHelper(getActivity(), mRvGoodsList, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mVaryViewHelper != null)
                    mVaryViewHelper.showLoadingView();
                // The assignment inside the call resets mCurPageNo to 1 and also passes 1 as the
                // page.
                GetData(true, mCurPageNo = 1, flag, type);
            }
        });
        mVaryViewHelper.showLoadingView();
    }

    private void setRefresh() {
        // Items appear in two columns. The decoration draws 5 dp gaps in color_F4F4F4 between
        // them.
        mRvGoodsList.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        mAdapter = new ShopDetailsGoodsListAdapter(mData);
        mRvGoodsList.addItemDecoration(new ItemGridDecoration(getActivity(), UiUtils.dip2px(5f), R.color.color_F4F4F4));
        mRvGoodsList.setAdapter(mAdapter);
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (view.getId() == R.id.llClick) {
                // The position indexes mData directly, which is also the list handed to the
                // adapter. Because mData is the adapter's backing list, it must only change
                // together with notifyDataSetChanged, as GetData does.
                GoodsDetailActivity.start(getActivity(),  mData.get(position).getId());
            }
        });

        normalView.setOnRefreshListener(refreshLayout -> {
            GetData(true, mCurPageNo = 1, flag, type);
            // The indicator is also closed after a fixed 2000 ms delay, so it does not spin
            // forever if the request never calls back. GetData's success path closes it earlier.
            refreshLayout.finishRefresh(2000);
        });

        normalView.setOnLoadMoreListener(refreshLayout -> {
            // The page is advanced before the request, and an error or failure rolls it back.
            mCurPageNo++;
            GetData(false, mCurPageNo, flag, type);
            // The load-more indicator likewise closes after 2000 ms even if no response arrives.
            refreshLayout.finishLoadMore(2000);
        });
    }

    private ModalBottomSheetDialog modalBottomSheetDialog;
    /**
     * These two package names are the only map apps offered. Each is matched to a menu title in
     * onItemSelected and passed to the opener for that title.
     */
    private final String gdPackageName = "com.autonavi.minimap";//包名-高德地图
    private final String bdPackageName = "com.baidu.BaiduMap";//包名-百度地图
    private String lat = "",lon="";

    /**
     * getPackageInfo throws when the package is not installed. The exception is caught and logged,
     * so this method returns false rather than throwing.
     */
    private static boolean isInstallPackage(Context context, String packageName) {
        boolean installed = false;
        try {
            PackageInfo packageInfo =  context.getPackageManager().getPackageInfo(packageName,0);
            if(packageInfo !=null){
                installed = true;
            }
        }catch (Exception e){
            Log.e("isInstallPackage:"+packageName,e.toString());
        }
        return installed;
    }

    @Override
    public void onItemSelected(String modalAndItemId, Item item) {
        // The choice is made by matching the item's title text, not its id. A title that matches
        // neither string opens nothing, but the sheet is still dismissed.
        CharSequence name = item.getTitle();
        if ("高德地图".equals(name)) {
            openGDMap(gdPackageName);
        } else if ("百度地图".equals(name)) {
            openBDMap(bdPackageName);
        }
        modalBottomSheetDialog.dismiss();

    }

    /**
     * 唤起高德地图
     */
    private void openGDMap(String packageName){
        if(isInstallPackage(getContext(), packageName)){
            // The URI carries the store name from the screen plus the stored lat and lon. If
            // GetShop has not succeeded yet, both coordinates are empty strings. None of the
            // values are URL-encoded before being joined.
            String uri = "androidamap://viewMap?sourceApplication=appname&poiname=" + storename.getText().toString().trim() + "&lat=" + lat + "&lon=" + lon + "&dev=1&style=0";
            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(uri));
            // setPackage limits the intent to the checked app. Without it, any other app that
            // handles the scheme could receive it.
            intent.setPackage(packageName);
            intent.addCategory("android.intent.category.DEFAULT");
            startActivity(intent);
        }else {
            toast("应用未安装");
        }
    }
    /**
     * 唤起百度地图
     */
    private void openBDMap(String packageName){
        if(isInstallPackage(getContext(), packageName)){
            // This map request locates the store by address text rather than coordinates. It joins
            // the shown address and the store name with no separator and no encoding.
            String launch = "baidumap://map/geocoder?src=" + "com.jianqi.wuye" + "&address=" + tvAddress.getText().toString().trim() + "" + storename.getText().toString().trim();
            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(launch));
            intent.setPackage(packageName);
            intent.addCategory("android.intent.category.DEFAULT");
            startActivity(intent);
        }else {
            // The same not-installed message is shown as for the other map app. No fallback, such
            // as a browser map, is tried.
            toast("应用未安装");
        }
    }
}
