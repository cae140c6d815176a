/*
 * Shows one goods item's detail page and lets the user collect it, share it, call the store, add
 * it to the cart or buy it. start() passes the goods id as the "Id" extra, initView wires the
 * views, WebView, banner, EventBus and WeChat API, and initData requests the goods and the cart
 * count. The getData success callback fills the shared fields (goodsData, goodsProducts,
 * goodsSpecifications, storeId, phone, collect state) that the click handlers read later. If the
 * goods have specifications, both purchase buttons open a dialog first: SkuAdapter rows take one
 * value per specification, attributeView turns the picks into specString and looks up the matching
 * product's specId, specName and price, and setGoInput checks that every pick is made. The type
 * field remembers which button opened that dialog.
 */
package com.telsavo.ningliansc.ui.fragment.home;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cc.shinichi.library.ImagePreview;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.telsavo.ningliansc.R;
import com.telsavo.ningliansc.app.AppActivity;
import com.telsavo.ningliansc.dialog.GoodsDialog;
import com.telsavo.ningliansc.dialog.ShowShareDialog;
import com.telsavo.ningliansc.entity.BaseBean;
import com.telsavo.ningliansc.entity.BusHomePosEvent;
import com.telsavo.ningliansc.entity.GoodsDetailBean;
import com.telsavo.ningliansc.entity.WeiXin;
import com.telsavo.ningliansc.http.LModule;
import com.telsavo.ningliansc.http.MCallback;
import com.telsavo.ningliansc.other.AppConfig;
import com.telsavo.ningliansc.ui.activity.HomeActivity;
import com.telsavo.ningliansc.ui.adapter.GoodsBannerAdapter;
import com.telsavo.ningliansc.ui.adapter.GoodsDetailAddressAdapter;
import com.telsavo.ningliansc.ui.fragment.shop.OrderSettlementActivityDet;
import com.telsavo.ningliansc.util.GsonUtil;
import com.telsavo.ningliansc.util.LogUtils;
import com.telsavo.ningliansc.util.StringUtils;
import com.telsavo.ningliansc.util.Utils;
import com.telsavo.ningliansc.widget.AttrLayout;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zhouyou.http.exception.ApiException;
import com.zhpan.bannerview.BannerViewPager;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class GoodsDetailActivity extends AppActivity {

    /**
     * Byte limit for the share thumbnail: 32 * 1024 = 32768 bytes, which getThumbData compresses
     * towards.
     */
    public static final int IMAGE_SIZE = 32 * 1024;
        private TextView cartNum;
        private TextView retailPrice;
        private TextView originalPrice;
        private TextView tvName;
        private Button CommitShopCar;
        private Button ShopCommite;
        private BannerViewPager<String> banner_view;
        private WebView forum_context;
        private ImageView iv_close;
        private TextView tv_shop_price;//规格总价
        private TextView tvDetail;
        private LinearLayout llHome;
        private LinearLayout llCart;
        private LinearLayout llShop;
        private LModule module = new LModule();
        private GoodsDetailAddressAdapter addressAdapter;
        private RecyclerView recyclerView;
        private ImageView ivShare;
        private ImageView ivCollection;
        /**
         * Banner image URLs made by splitting the gallery string on ";". It stays null until
         * loaded, and the banner click listener checks for that.
         */
        private List<String> list;
        private GoodsDetailBean.DataData goodsData;
        private final int mSlideMode = 2;
        private IWXAPI wxAPI;
        /**
         * Both lists are set only by getData's success callback. The size of goodsSpecifications
         * decides whether a purchase needs the spec dialog.
         */
        private List<GoodsDetailBean.DataData.GoodsProductsData> goodsProducts;
        private List<GoodsDetailBean.DataData.GoodsSpecificationsData> goodsSpecifications;
        /**
         * Holds a single goods id only while order settlement is being started. It is cleared
         * straight after, so repeated presses don't pile up ids.
         */
        private ArrayList<String> goodsList = new ArrayList<>();
        /**
         * One slot per specification in dialog order, with "" meaning not yet chosen. It is
         * recreated each time showPopupWindow opens the dialog.
         */
        private ArrayList<String> strings;//商品规格参数
        private TextView goInput;
        private int position = 0;
        private String collectId;
        private TextView supplierName;
        /**
         * "" until loaded, so a collect tap before then matches neither "0" nor "1" and does
         * nothing.
         */
        private String collectStatus = "";
        private String storeId = "";
        /**
         * 0 means add to cart and 1 means buy now. onClick sets it and setGoInput reads it after
         * the dialog.
         */
        private int type = 0;
        /**
         * specString is the ";"-joined chosen values. specId and specName come from the product
         * whose specifications equal it. All three are sent with the cart or settlement request.
         */
        private String specString = "";
        private String specId = "";
        private String specName = "";
        /**
         * Store phone used by the dial action. It is null until getData succeeds.
         */
        private String phone;
        private TextView saleAmount;
        private TextView originalJBY;



    /**
     * 跳转商品详情界面
     */
    public static void start(Context context, String goodsId) {
        // A null or empty id returns without opening anything.
        if (TextUtils.isEmpty(goodsId)) {
            return;
        }
        Intent intent = new Intent(context, GoodsDetailActivity.class);
        // The "Id" key is read back through getString("Id") by getData and by the share link.
        intent.putExtra("Id", goodsId);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_goods_detail;
    }

    @Override
    protected void initView() {
        recyclerView = findViewById(R.id.recyclerView);
        banner_view = findViewById(R.id.banner_view);
        forum_context = findViewById(R.id.forum_context);
        tvDetail = findViewById(R.id.tvDetail);
        llHome = findViewById(R.id.llHome);
        llCart = findViewById(R.id.llCart);
        llShop = findViewById(R.id.llShop);
        retailPrice = findViewById(R.id.retailPrice);
        originalPrice = findViewById(R.id.originalPrice);
        tvName = findViewById(R.id.tvName);
        ivShare = findViewById(R.id.ivShare);
        saleAmount = findViewById(R.id.saleAmount);
        ivCollection = findViewById(R.id.ivCollection);
        cartNum = findViewById(R.id.cartNum);
        CommitShopCar = findViewById(R.id.commit_shopcar);
        ShopCommite = findViewById(R.id.shop_commite);
        supplierName = findViewById(R.id.supplierName);
        originalJBY = findViewById(R.id.originaljby);
        // Every clickable view routes to this activity's onClick, which switches on the view id.
        ivCollection.setOnClickListener(this);
        llShop.setOnClickListener(this);
        llCart.setOnClickListener(this);
        llHome.setOnClickListener(this);
        ivShare.setOnClickListener(this);
        CommitShopCar.setOnClickListener(this);
        ShopCommite.setOnClickListener(this);
        initWebView();
        initHorizontalBanner();
        //注册eventbus
        EventBus.getDefault().register(this);
        // 通过WXAPIFactory工厂，获取IWXAPI的实例
        wxAPI = WXAPIFactory.createWXAPI(this, AppConfig.WECHAT_APPID, true);
        // 将该app注册到微信
        wxAPI.registerApp(AppConfig.WECHAT_APPID);
    }

    @Override
    protected void initData() {
        // The two requests run independently, and only getData shows the loading dialog.
        getData();
        cartAmount();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivCollection://收藏
                // "0" means not collected, so the tap adds. "1" means collected, so the tap
                // removes. Any other value does nothing.
                if (collectStatus.equals("0")) {
                    addOrDelCollect();
                }
                if (collectStatus.equals("1")) {
                    deleteOrDelCollect();
                }
                break;
            case R.id.llShop://进入店铺
                ShopDetailsActivity.start(getActivity(), storeId);
                break;
            case R.id.llCart://进入购物车
                HomeActivity.start(getActivity(), 2);
                EventBus.getDefault().post(new BusHomePosEvent(0));
                finish();
                break;
            case R.id.llHome://电话
                // ACTION_DIAL opens the dialer with the store number filled in and does not place
                // the call itself.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                break;
            case R.id.ivShare://分享
                // Link built from the goods id. The same link is used for both the WeChat share
                // and the copy option.
                String url = "https://app.shop.example/nlshop/#/storeinfoList?id=" + getString("Id");
                new ShowShareDialog.Builder(getActivity())
                        .setTitle("分享到")
                        .setListener(new ShowShareDialog.OnListener() {
                            @Override
                            public void onWxClick(boolean moments) {
                                share(moments, url);
                            }

                            @Override
                            public void onUrlClick() {
                                copyStr(url);
                            }
                        })
                        .show();
                break;
            case R.id.shop_commite: //立即购买
                type = 1;
                // goodsSpecifications and goodsData are set only in getData's success callback and
                // are null until then, so nothing happens before the goods have loaded.
                if (goodsData == null) {
                    break;
                }
                // With specifications the dialog must collect a choice first. Without them, the id
                // goes straight to settlement with specId and specName as they stand, "" unless an
                // earlier dialog set them.
                if (goodsSpecifications.size() > 0) {
                    showPopupWindow();
                } else {
                    goodsList.add(goodsData.getId());
                    OrderSettlementActivityDet.start(getActivity(), goodsList, specId, specName);
                    goodsList.clear();
                    finish();
                }
                break;

            case R.id.commit_shopcar: //加入购物车
                // Tells setGoInput to add to the cart once the dialog's choices are confirmed.
                type = 0;
                if (goodsData == null) {
                    break;
                }
                if (goodsSpecifications.size() > 0) {
                    showPopupWindow();
                } else {
                    // Without specifications, specId and specString are sent as they stand, ""
                    // unless an earlier dialog set them.
                    UpdataShopCar();
                }
                break;
        }

    }

    /**
     * 复制到剪切板
     *
     * @param str 复制所需的字符串
     */
    private boolean copyStr(String str) {
        // Any exception returns false with no toast. Callers here ignore the returned value.
        try {
            ClipboardManager manager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            manager.setPrimaryClip(ClipData.newPlainText("Label", str));
            toast("复制成功");
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * scene
     * 目前支持两种 WXSceneSession 和 WXSceneTimeline
     * 选择true / WXSceneTimeline  - 分享到朋友圈
     * 选择false / WXSceneSession  - 分享给朋友
     */
    public void share(boolean scene, String url) {
        // Wraps the link in a web page message titled with the goods name currently shown in
        // tvName. The scene flag chooses timeline when true and chat when false.
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = tvName.getText().toString();
        msg.thumbData = getThumbData();

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // Current milliseconds tag each request with a distinct transaction string.
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        req.scene = scene ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        // onEventMainThread logs share results that arrive as WeiXin events of type 2.
        wxAPI.sendReq(req);
    }

    /**
     * 处理 Wx 分享缩略图
     * 图片大小必须小于32K
     */
    private byte[] getThumbData() {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Sample size 2 decodes the logo at half width and half height, a quarter of the pixels,
        // before any JPEG compression.
        options.inSampleSize = 2;

        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_nl_logo, options);
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, output);
        // While the output is over IMAGE_SIZE, the loop recompresses at qualitys and then lowers
        // it by 10. It tries 100 again, then 90 down to 20, and stops once qualitys reaches 10
        // whatever the size.
        int qualitys = 100;

        while (true) {
            // 判断如果图片大于32K,进行压缩避免在微信上分享显示图片失败
            if (output.toByteArray().length > IMAGE_SIZE) {
                if (qualitys == 10) {
                    break;
                }
                output.reset();
                bitmap.compress(Bitmap.CompressFormat.JPEG, qualitys, output);
                qualitys -= 10;// 每次都减少10
            } else {
                break;
            }
        }
        // The bitmap is not used after the last compress. The bytes already in output remain.
        bitmap.recycle();

        byte[] data = output.toByteArray();
        try {
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return data;
    }

    private void initWebView() {
        // JavaScript must be on for imgReset's javascript: URL to run in the loaded detail page.
        forum_context.getSettings().setJavaScriptEnabled(true);//允许js
        forum_context.getSettings().setUseWideViewPort(false);
        forum_context.getSettings().setLoadWithOverviewMode(false);
        forum_context.setWebViewClient(new WebViewClient() {

            //自定义加载链接布局
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Links tapped inside the detail load in this same WebView rather than being
                // handed to another app.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                //界面加载错误时执行
                super.onReceivedError(view, request, error);
            }

            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                //界面加载错误时执行
                super.onReceivedHttpError(view, request, errorResponse);
            }

            //界面加载完成后执行
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // After each page finishes, images are resized to fit the view's width.
                imgReset();
            }
        });
    }


    /**
     * 重置图片宽度
     */
    private void imgReset() {
        // Runs script in the current page that gives every img a max width of 100% and auto
        // height, so wide images shrink and keep their aspect ratio.
        forum_context.loadUrl("javascript:(function(){" +
                "var objs = document.getElementsByTagName('img'); " +
                "for(var i=0;i <objs.length;i++){" +
                "var img = objs[i];  img.style.maxWidth = '100%'; img.style.height = 'auto'; }" +
                "})()");
    }


    /**
     * 轮播
     */
    private void initHorizontalBanner() {
        // Indicator sizes come from dimension resources: dp_20 and dp_10 for the slider widths,
        // and dp_3 for height and gap.
        final int dp_10 = getResources().getDimensionPixelOffset(R.dimen.dp_10);

        int normalWidth = getNormalWidth();

        // Ties the banner to this activity's lifecycle.
        banner_view.setLifecycleRegistry(getLifecycle());
        banner_view.setIndicatorStyle(4);
        banner_view.setIndicatorHeight(getResources().getDimensionPixelOffset(R.dimen.dp_3));
        banner_view.setIndicatorSlideMode(mSlideMode);
        banner_view.setIndicatorSliderGap(getResources().getDimensionPixelOffset(R.dimen.dp_3));
        banner_view.setIndicatorSliderWidth(normalWidth, dp_10);
        banner_view.setIndicatorSliderColor(getActivity().getResources().getColor(R.color.color_999999), getActivity().getResources().getColor(R.color.color_FF8E32));
        banner_view.setAdapter(new GoodsBannerAdapter());
        // Tapping a page opens a full-screen preview of the whole gallery starting at that page's
        // index, without a download button.
        banner_view.setOnPageClickListener((clickedView, position) -> {
            if (list != null) {
                ImagePreview.getInstance()
                        .setContext(getActivity())
                        .setImageList(list)
                        .setIndex(position)
                        .setShowDownButton(false)
                        .start();
            }
        });
        // create() is called after every setting and the adapter are in place.
        banner_view.create();
    }

    private int getNormalWidth() {
        return getResources().getDimensionPixelOffset(R.dimen.dp_20);
    }

    private void getData() {
        // The loading dialog is hidden again in each of the three callbacks.
        showDialog();
        module.getOneGoods(getString("Id"), new MCallback() {
            @Override
            public void onSuccess(String result) {
                hideDialog();
                // The parsed data is stored in fields so the click handlers, the dialog and
                // attributeView can read it later.
                GoodsDetailBean goodsDetailBean = GsonUtil.GsonToBean(result, GoodsDetailBean.class);
                goodsData = goodsDetailBean.getData();
                List<GoodsDetailBean.DataData.LogisticsTemplatesData> templatesData = goodsData.getLogisticsTemplates();
                goodsProducts = goodsData.getGoodsProducts();
                goodsSpecifications = goodsData.getGoodsSpecifications();
                phone = goodsData.getStorePhone();
                // The gallery is one ";"-separated string, so "a.jpg;b.jpg" gives two banner
                // pages. An empty gallery leaves the banner and list untouched.
                if (!goodsData.getGallery().isEmpty()) {
                    list = Arrays.asList(goodsData.getGallery().split(";"));
                    banner_view.refreshData(list);
                }
                // The detail is an HTML string rendered in the WebView. onPageFinished then
                // resizes its images.
                forum_context.loadDataWithBaseURL(null, goodsData.getDetail(), "text/html", "utf-8", null);
                // Points "0" shows the cash price with ￥. Any other value shows a points price
                // such as "500JBY".
                if ("0".equals(goodsData.getPoints())) {
                    retailPrice.setText("￥" + goodsData.getRetailPrice());
                } else {
                    retailPrice.setText(goodsData.getPoints() + "JBY");
                }
                recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
                addressAdapter = new GoodsDetailAddressAdapter(getActivity(), templatesData, goodsData);
                recyclerView.setAdapter(addressAdapter);
                storeId = goodsData.getStoreId();
                originalPrice.setText("￥" + goodsData.getOriginalPrice());
                originalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                tvName.setText(goodsData.getName());
                supplierName.setText(goodsData.getSupplierName());
                saleAmount.setText("已售：" + goodsData.getSaleAmount() + "件");
                // "0" hides the gift label. The null check below also hides it for null, and for
                // other values both checks set the same "赠…JBY" text.
                if ("0".equals(goodsData.getGivePoints())) {
                    originalJBY.setVisibility(View.GONE);
                } else {
                    originalJBY.setText("赠" + goodsData.getGivePoints() + "JBY");
                }
                if (goodsData.getGivePoints() == null) {
                    originalJBY.setVisibility(View.GONE);
                } else {
                    originalJBY.setText("赠" + goodsData.getGivePoints() + "JBY");
                }
                collectId = goodsData.getCollectId();
                // Status "1" shows the iv_avat icon and "0" shows the iv_collection icon. The
                // onClick toggle relies on these two values.
                collectStatus = goodsData.getCollectStatus();
                LogUtils.e("collectId", "collectId---- " + collectId);
                if (goodsData.getCollectStatus().equals("1")) {
                    ivCollection.setImageResource(R.mipmap.iv_avat);
                }
                if (goodsData.getCollectStatus().equals("0")) {
                    ivCollection.setImageResource(R.mipmap.iv_collection);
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
                toast(e.getMessage());
            }
        });
    }

    /**
     * 加入购物车
     */
    private void UpdataShopCar() {
        // Sends the chosen spec fields along with the goods fields. On success it opens
        // HomeActivity with argument 2 and posts BusHomePosEvent(0), as the cart button does, then
        // closes this page.
        module.commitUpShopCar(specId, specString, goodsData.getId(), goodsData.getIsOnSale(), goodsData.getName(), goodsData.getGoodsSn(), goodsData.getPicUrl(), goodsData.getPoints(), goodsData.getStoreId(), goodsData.getSysUserId(), goodsData.getStoreName(), goodsData.getRetailPrice(), new MCallback() {
            @Override
            public void onSuccess(String result) {
                toast("添加购物车成功");
                HomeActivity.start(getActivity(), 2);
                EventBus.getDefault().post(new BusHomePosEvent(0));
                finish();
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

    /**
     * 添加收藏
     */
    private void addOrDelCollect() {
        showDialog();
        // The add request passes the current status "0". The id returned in the response data is
        // kept in collectId for a later removal.
        module.delOrDelCollect(collectStatus, 0, goodsData.getId(), new MCallback() {
            @Override
            public void onSuccess(String result) {
                BaseBean baseBean = GsonUtil.GsonToBean(result, BaseBean.class);
                collectId = baseBean.getData();
                toast("收藏成功");
                hideDialog();
                collectStatus = "1";
                ivCollection.setImageResource(R.mipmap.iv_avat);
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

    /**
     * 取消收藏
     */
    private void deleteOrDelCollect() {
        showDialog();
        // The removal passes the collectId saved by getData or by the last successful add.
        module.addOrDelCollect(collectStatus, collectId, 0, goodsData.getId(), new MCallback() {
            @Override
            public void onSuccess(String result) {
                BaseBean baseBean = GsonUtil.GsonToBean(result, BaseBean.class);
                collectId = baseBean.getData();
                hideDialog();
                toast("取消收藏");
                collectStatus = "0";
                ivCollection.setImageResource(R.mipmap.iv_collection);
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

    /**
     * 购物车数量
     */
    private void cartAmount() {
        module.cartAmount(new MCallback() {
            @Override
            public void onSuccess(String result) {
                // The response data is the cart count, shown as text through string concatenation.
                CartAmountBean bean = GsonUtil.GsonToBean(result, CartAmountBean.class);
                cartNum.setText("" + bean.getData());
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

    /**
     * 加载规格dialog
     */
    private void showPopupWindow() {
        // Each open clears specId and builds strings with one "" per specification, so earlier
        // picks don't carry over. specString and specName keep their old values until
        // attributeView runs.
        specId = "";
        strings = new ArrayList<>();
        for (int i = 0; i < goodsSpecifications.size(); i++) {
            strings.add(i, "");
        }
        LogUtils.i("------初始化的名称----" + strings.toString());
        GoodsDialog goodsDialog = new GoodsDialog(this, R.style.GoodDialog);
        goodsDialog.outDuration(100);
        goodsDialog.inDuration(100);
        goodsDialog.heightParam(ViewGroup.LayoutParams.WRAP_CONTENT);
        View dialogLayoutView = LayoutInflater.from(this).inflate(R.layout.product_pop_goods_items, null);
        goodsDialog.setContentView(dialogLayoutView);
        goInput = dialogLayoutView.findViewById(R.id.btn_buy_input_message);
        iv_close = dialogLayoutView.findViewById(R.id.iv_close);
        tv_shop_price = dialogLayoutView.findViewById(R.id.tv_shop_price);
        RecyclerView rvList = dialogLayoutView.findViewById(R.id.rv_list);
        AttrLayout layoutManager = new AttrLayout(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        rvList.setLayoutManager(layoutManager);
        SkuAdapter skuAdapter = new SkuAdapter(R.layout.product_goods_items, goodsSpecifications);
        rvList.setAdapter(skuAdapter);
        // The confirm button calls setGoInput, which keeps the dialog open until every
        // specification has a value.
        goInput.setOnClickListener(v -> {
            setGoInput(goodsDialog);
        });
        iv_close.setOnClickListener(v -> goodsDialog.dismiss());
        goodsDialog.show();
    }

    /**
     * Renders one row per specification: its name, then a tag group of its comma-separated values.
     */
    public class SkuAdapter extends BaseQuickAdapter<GoodsDetailBean.DataData.GoodsSpecificationsData, BaseViewHolder> {

        public SkuAdapter(int layoutResId, List<GoodsDetailBean.DataData.GoodsSpecificationsData> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, GoodsDetailBean.DataData.GoodsSpecificationsData item) {
            TagFlowLayout rlShopColor = helper.getView(R.id.rl_shop_section);
            TextView tv_xueduan = helper.getView(R.id.tv_xueduan);
            // A max selection of 1 makes each row a single choice, so each specification holds at
            // most one value.
            rlShopColor.setMaxSelectCount(1);
            tv_xueduan.setText(item.getSpecification());
            ArrayList<String> list = new ArrayList<>();
            // For example, "Red,Blue" gives two tags in this row.
            String[] strings = item.getSpecificationValue().split(",");
            for (int i = 0; i < strings.length; i++) {
                list.add(strings[i]);
            }
            rlShopColor.setAdapter(new TagAdapter<String>(list) {
                @Override
                public View getView(FlowLayout parent, int position, String s) {
                    TextView tvSpec = (TextView) LayoutInflater.from(getActivity()).inflate(R.layout.tag_goods_item, rlShopColor, false);
                    tvSpec.setText(s);
                    return tvSpec;
                }
            });
            // Clearing a row resets its slot to "" and the price to "￥0.00", so setGoInput will
            // refuse. A selection passes the tag index and this row's value list to attributeView.
            rlShopColor.setOnSelectListener(selectPosSet -> {
                if (rlShopColor.getSelectedList().size() == 0) {
                    LogUtils.e("rlShopColor  --去空  " + helper.getPosition());
                    // The qualified name reaches the activity's strings field, because the local
                    // array of the same name hides it.
                    GoodsDetailActivity.this.strings.set(helper.getLayoutPosition(), "");
                    tv_shop_price.setText("￥0.00");
                }
                if (rlShopColor.getSelectedList().size() > 0) {
                    for (Integer integer : selectPosSet) {
                        attributeView(integer, list);
                    }
                }
            });
        }
    }


    /**
     * Finds the specification whose value list equals this row's list, per Utils.isListEqual, and
     * stores the chosen value in its slot. For example, with Color "Red,Blue" and Size "S,M",
     * picking index 1 in Size gives ["", "M"], then Red gives ["Red","M"].
     */
    private void attributeView(int integer, ArrayList<String> strs) {
        for (int i = 0; i < goodsSpecifications.size(); i++) {
            List<String> values = Arrays.asList(goodsSpecifications.get(i).getSpecificationValue().split(","));
            if (Utils.isListEqual(strs,values)){
                strings.set(i, values.get(integer));
            }
        }
        // A trailing ";", if present, is removed, because specString is compared by equals with
        // each product's specifications string below. For example, "Red;M" must equal the product
        // string exactly.
        specString = StringUtils.listToString1(strings, ';');
        if (specString.substring(specString.length() - 1).equals(";")) {
            specString = specString.substring(0, specString.length() - 1);
        }
        LogUtils.e("str  " + specString);
        // Every product is scanned. If several match, the last match sets specId, specName and the
        // price. specId and specName stay "" and the price "￥0.00" when none matches.
        specId = "";
        specName = "";
        tv_shop_price.setText("￥0.00");
        for (int i = 0; i < goodsProducts.size(); i++) {
            if (goodsProducts.get(i).getSpecifications().equals(specString)) {
                specId = goodsProducts.get(i).getId();
                specName = goodsProducts.get(i).getSpecifications();
                // A zero retail price shows the points price, e.g. "￥0 300JBY". Otherwise it shows
                // the cash price plus gift points, e.g. "￥59 赠5JBY".
                if (Double.parseDouble(goodsProducts.get(i).getRetailPrice()) == 0) {
                    tv_shop_price.setText("￥" + goodsProducts.get(i).getRetailPrice() + " " + goodsProducts.get(i).getPoints() + "JBY");
                } else {
                    tv_shop_price.setText("￥" + goodsProducts.get(i).getRetailPrice() + " 赠" + goodsProducts.get(i).getGivePoints() + "JBY");
                }
            }
        }
    }

    /**
     * Only logs results. Type 2 is treated as share and type 3 as payment, and error codes not
     * listed are ignored.
     */
    @Subscribe
    public void onEventMainThread(WeiXin weiXin) {
        Log.i("ansen", "收到eventbus请求 type:" + weiXin.getType());
        // type 2：分享，type 3：支付
        if (weiXin.getType() == 2) {
            switch (weiXin.getErrCode()) {
                case BaseResp.ErrCode.ERR_OK:
                    Log.i("ansen", "微信分享成功.....");
                    break;
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    Log.i("ansen", "微信分享取消.....");
                    break;
                case BaseResp.ErrCode.ERR_AUTH_DENIED:
                    Log.i("ansen", "微信分享被拒绝.....");
                    break;
            }
        } else if (weiXin.getType() == 3) {
            switch (weiXin.getErrCode()) {
                case BaseResp.ErrCode.ERR_OK:
                    Log.i("ansen", "微信支付成功.....");
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initView, so this activity stops receiving events once
        // destroyed.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Any "" slot means a specification is still unchosen, so it shows a toast and the dialog
     * stays open.
     */
    private void setGoInput(Dialog goodsDialog) {
        for (int i = 0; i < strings.size(); i++) {
            if (strings.get(i).isEmpty()) {
                toast("请选择规格");
                return;
            }
        }
        goodsDialog.dismiss();
        // Type 0 adds to the cart and type 1 starts settlement, the same actions as onClick's
        // branches for goods without specifications.
        if (type == 0) {
            UpdataShopCar();
        }
        if (type == 1) {
            goodsList.add(goodsData.getId());
            OrderSettlementActivityDet.start(getActivity(), goodsList, specId, specName);
            goodsList.clear();
            finish();
        }
    }

}
