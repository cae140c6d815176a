/*
 * Shows one order fetched by its id, including its refund or return state, and lets the user
 * cancel, delete, pay, confirm receipt, call the store, or file an after-sales request with up to
 * three uploaded images. initData requests the order once, keeps it in order, orderGoods and
 * phone, and fills the views. For order status "2" or "3" it also loads refund reasons into
 * reasonList. onClick routes most taps. The dialog built by refundDialog shares the image-slot
 * fields strLogo, strLogo1 and strLogo2 with uploadImage, and its submit button joins them and
 * calls getServiceOrder. The pay and refund taps return early while order is still null.
 */
package com.telsavo.ningliansc.ui.fragment.mine.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cc.taylorzhang.singleclick.SingleClickUtil;

import com.telsavo.ningliansc.R;
import com.telsavo.ningliansc.app.AppActivity;
import com.telsavo.ningliansc.dialog.ShowDialog;
import com.telsavo.ningliansc.entity.OrderDetailsBean;
import com.telsavo.ningliansc.entity.UploadPicBean;
import com.telsavo.ningliansc.http.LModule;
import com.telsavo.ningliansc.http.MCallback;
import com.telsavo.ningliansc.ui.adapter.OrderDetailImageListAdapter;
import com.telsavo.ningliansc.ui.adapter.OrderDetailListAdapter;
import com.telsavo.ningliansc.ui.fragment.mine.order.RefundReasonBean;
import com.telsavo.ningliansc.ui.fragment.shop.OrderSettlePayActivity;
import com.telsavo.ningliansc.util.GsonUtil;
import com.telsavo.ningliansc.util.ImageUtils;
import com.telsavo.ningliansc.util.LogUtils;
import com.telsavo.ningliansc.util.SPUtils;
import com.telsavo.ningliansc.util.TimeUtils;
import com.telsavo.ningliansc.widget.GlideEngine;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.body.UIProgressResponseCallBack;
import com.zhouyou.http.callback.ProgressDialogCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.subsciber.IProgressDialog;
import com.zhouyou.http.utils.HttpLog;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.angmarch.views.NiceSpinner;
import org.angmarch.views.OnSpinnerItemSelectedListener;

/**
 * The order id arrives as the intent extra "Id" set by start, and every request that needs the id
 * passes getString("Id") rather than a stored field.
 */
public class OrderDetailsTkActivity extends AppActivity {


    /**
     * The goods adapter is built on this exact list object, so initData clears and refills it in
     * place and then notifies the adapter instead of assigning a new list.
     */
    private List<OrderDetailsBean.DataData.OrderGoodsData> mData = new ArrayList<>();
    private OrderDetailListAdapter mAdapter;
    private List<OrderDetailsBean.DataData.OrderData> oData = new ArrayList<>();
    /**
     * All order requests go through this one LModule, and each reply comes back through an
     * MCallback as onSuccess, onError or onFailed.
     */
    private LModule module = new LModule();

    private TextView tvRefund;
    private TextView orderSn;
    private TextView createTime;
    private TextView consignee;
    private TextView mobile;
    private TextView address;
    private TextView storeName;
    private TextView goodsPrice;
    private TextView orderPrice;
    private TextView freightPrice;
    private RecyclerView recycle_view_c;
    private TextView freightPrice2;
    private TextView orderPrice2;
    private TextView shipSn;
    /**
     * Stays null until the detail request succeeds; the pay and refund branches of onClick and
     * refundDialog read it, so they depend on that reply.
     */
    private OrderDetailsBean.DataData.OrderData order;
    /**
     * Goods list from the same reply; the pay action passes the id of its first item.
     */
    private List<OrderDetailsBean.DataData.OrderGoodsData> orderGoods;
    private LinearLayout llRefund;
    private TextView shipChannel;
    private ImageView IvRotate1;
    private ImageView IvRotate2;
    private ImageView IvRotate3;
    private ImageView IvRotate4;
    private ImageView IvRotate5;
    private RelativeLayout Rotate1;
    private RelativeLayout Rotate2;
    private RelativeLayout Rotate3;
    private RelativeLayout Rotate4;
    private RelativeLayout Rotate5;
    private LinearLayout llRotate1;
    private LinearLayout llRotate2;
    private LinearLayout llRotate3;
    private LinearLayout llRotate4;
    private LinearLayout llRotate5;
    TextView tvConfirm, tvDelete, tvCancel, tvType, tvPay;
    /**
     * Each flag is true while its matching llRotate section is visible; a tap on the header flips
     * the flag and the section's visibility together, so the two stay in step.
     */
    private Boolean isRotate1 = true;
    private Boolean isRotate2 = true;
    private Boolean isRotate3 = true;
    private Boolean isRotate4 = true;
    private Boolean isRotate5 = true;

    private LinearLayout llCoustomer;
    private TextView userMessage;

    /**
     * Store phone from the detail reply; both dial actions build a tel: URI from it.
     */
    private String phone;
    private TextView actualPrice;
    private TextView expendPoints;
    private TextView givePoints;
    private TextView tkYy;
    private TextView tkTime;
    private TextView tkContent;
    private ImageView tkImage;
    private TextView tkEndYy;
    /**
     * These dialog views, down to ivImage2, are rebound to a freshly inflated view each time
     * refundDialog runs.
     */
    private ImageView ivDialog, ivDialog1, ivDialog2;
    private NiceSpinner causeDialog;
    private TextView tvDialogEnter;
    private TextView tvDialogExit;
    private EditText etDialogContent;
    private RecyclerView rvDialog;
    private TextView tvNote;
    private LinearLayout llBh, llTh;
    private ImageView ivEnd, ivEnd1, ivEnd2;
    private ImageView ivImage, ivImage1, ivImage2;
    private LinearLayout choiceDialogCause;
    /**
     * Holds a prompt entry at index 0 followed by the server's reasons; the dialog spinner is
     * attached to this same list object.
     */
    private List<String> reasonList = new ArrayList<>();
    /**
     * Text of the reason last picked in the spinner; it stays null until the user picks one, and
     * submission is refused while it is null.
     */
    private String shRefund;
    private LinearLayout llBtnKf, llBtnSh;
    private RecyclerView rvImageItem;
    private OrderDetailImageListAdapter iAdapter;
    private Dialog Refunddialog;
    /**
     * strLogo, strLogo1 and strLogo2 hold the uploaded URL for image slots 1 to 3, with "" meaning
     * the slot is empty; strLogo3 receives the comma-joined value that is sent.
     */
    private String strLogo = "";
    private String strLogo1 = "";
    private String strLogo2 = "";
    private String strLogo3 = "";


    /**
     * Returns without launching on a null or empty orderId, so the screen is only started with an
     * id.
     */
    public static void start(Context context, String orderId) {
        if (TextUtils.isEmpty(orderId)) {
            return;
        }
        Intent intent = new Intent(context, OrderDetailsTkActivity.class);
        intent.putExtra("Id", orderId);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_details;
    }

    /**
     * Binds the views, routes most clicks to onClick, sets up the goods list on mData, and gives
     * the confirm-receipt button its own handler.
     */
    @Override
    protected void initView() {
        expendPoints = findViewById(R.id.expendPoints);
        actualPrice = findViewById(R.id.actualPrice);
        recycle_view_c = findViewById(R.id.recycle_view_c);
        givePoints = findViewById(R.id.givePoints);
        freightPrice2 = findViewById(R.id.freightPrice2);
        freightPrice = findViewById(R.id.freightPrice);
        shipChannel = findViewById(R.id.shipChannel);
        orderPrice2 = findViewById(R.id.orderPrice2);
        orderPrice = findViewById(R.id.orderPrice);
        goodsPrice = findViewById(R.id.goodsPrice);
        address = findViewById(R.id.address);
        shipSn = findViewById(R.id.shipSn);
        mobile = findViewById(R.id.mobile);
        orderSn = findViewById(R.id.orderSn);
        consignee = findViewById(R.id.consignee);
        createTime = findViewById(R.id.createTime);
        storeName = findViewById(R.id.storeName);
        Rotate1 = findViewById(R.id.Rotate1);
        Rotate2 = findViewById(R.id.Rotate2);
        Rotate3 = findViewById(R.id.Rotate3);
        Rotate4 = findViewById(R.id.Rotate4);
        Rotate5 = findViewById(R.id.Rotate5);
        IvRotate1 = findViewById(R.id.IvRotate1);
        IvRotate2 = findViewById(R.id.IvRotate2);
        IvRotate3 = findViewById(R.id.IvRotate3);
        IvRotate4 = findViewById(R.id.IvRotate4);
        IvRotate5 = findViewById(R.id.IvRotate5);
        llRotate1 = findViewById(R.id.llRotate1);
        llRotate2 = findViewById(R.id.llRotate2);
        llRotate3 = findViewById(R.id.llRotate3);
        llRotate4 = findViewById(R.id.llRotate4);
        llRotate5 = findViewById(R.id.llRotate5);

        tvConfirm = findViewById(R.id.tvConfirm);
        tvDelete = findViewById(R.id.tvDelete);
        tvCancel = findViewById(R.id.tvCancel);
        tvType = findViewById(R.id.tvType);
        tvPay = findViewById(R.id.tvPay);

        llCoustomer = findViewById(R.id.ll_coustomer);
        userMessage = findViewById(R.id.user_message);

        llRefund = findViewById(R.id.ll_refund);
        tvRefund = findViewById(R.id.tv_refund);

        llTh = findViewById(R.id.ll_th);
        tkYy = findViewById(R.id.tk_yy);
        tkTime = findViewById(R.id.tk_time);
        tkContent = findViewById(R.id.tk_content);
        tkImage = findViewById(R.id.tk_image);
        tkEndYy = findViewById(R.id.tk_endyy);
        llBh = findViewById(R.id.ll_bh);

        llBtnSh = findViewById(R.id.ll_btn_sh);
        llBtnKf = findViewById(R.id.ll_btn_kf);
        rvImageItem = findViewById(R.id.rv_image_item);
        // All five section headers share onClick, which toggles the section that matches the
        // clicked id.
        Rotate1.setOnClickListener(this);
        Rotate2.setOnClickListener(this);
        Rotate3.setOnClickListener(this);
        Rotate4.setOnClickListener(this);
        Rotate5.setOnClickListener(this);

        tvDelete.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
        tvPay.setOnClickListener(this);
        llCoustomer.setOnClickListener(this);
        llRefund.setOnClickListener(this);
        llBtnKf.setOnClickListener(this);
        rvImageItem.setOnClickListener(this);


        // The goods list scrolls vertically with the default LinearLayoutManager orientation.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recycle_view_c.setLayoutManager(layoutManager);
        mAdapter = new OrderDetailListAdapter(getActivity(), mData);
        recycle_view_c.setAdapter(mAdapter);


        // tvConfirm does not go through onClick; it opens a confirmation dialog, and only the
        // dialog's positive action calls orderDeliver with the order id.
        SingleClickUtil.onSingleClick(tvConfirm, view -> new ShowDialog.Builder(getActivity())
                .setTitle("确认收货后您的订单金额将进入卖家账户确认进行收货操作?")
                .setListener(new ShowDialog.OnListener() {
                    @Override
                    public void onClick() {
                        orderDeliver(getString("Id"));
                    }
                }).show());

    }


    /**
     * Requests the order by id once per call and fills the screen and its refund sections from the
     * reply.
     */
    @Override
    protected void initData() {

        // On failure the screen keeps its layout defaults, says why, and order stays null.
        module.orderinfo(getString("Id"), new MCallback() {
            @Override
            public void onSuccess(String data) {
                // The reply string is parsed into OrderDetailsBean; data holds the order, its
                // goods and the store phone.
                OrderDetailsBean orderDetailsBean = GsonUtil.GsonToBean(data, OrderDetailsBean.class);
                OrderDetailsBean.DataData datas = orderDetailsBean.getData();
                // order and orderGoods are kept in fields so later taps such as pay and refund can
                // use them.
                order = datas.getOrder();
                orderGoods = datas.getOrderGoods();
                // Clearing first means a repeated load replaces the goods rather than appending a
                // second copy.
                mData.clear();
                phone = datas.getStorePhone();
                // When storeName is null none of the text fields are filled, but the image list
                // further below is still set up.
                if (storeName != null) {
                    mData.addAll(orderGoods);

                    // Refund status codes "1" to "6" each show both refund sections and set a
                    // label; for example "4" shows them and labels the order 退货中, a return in
                    // progress.
                    if (order.getRefundStatus().equals("1")) {
                        llBh.setVisibility(View.VISIBLE);
                        llTh.setVisibility(View.VISIBLE);
                        tvType.setText("退款中");
                    }
                    if (order.getRefundStatus().equals("2")) {
                        llBh.setVisibility(View.VISIBLE);
                        llTh.setVisibility(View.VISIBLE);
                        tvType.setText("退款成功");
                    }
                    if (order.getRefundStatus().equals("3")) {
                        llBh.setVisibility(View.VISIBLE);
                        llTh.setVisibility(View.VISIBLE);
                        tvType.setText("退款失败");
                    }
                    if (order.getRefundStatus().equals("4")) {
                        llBh.setVisibility(View.VISIBLE);
                        llTh.setVisibility(View.VISIBLE);
                        tvType.setText("退货中");
                    }
                    if (order.getRefundStatus().equals("5")) {
                        llBh.setVisibility(View.VISIBLE);
                        llTh.setVisibility(View.VISIBLE);
                        tvType.setText("退货成功");
                    }
                    if (order.getRefundStatus().equals("6")) {
                        llBh.setVisibility(View.VISIBLE);
                        llTh.setVisibility(View.VISIBLE);
                        tvType.setText("退货失败");
                    }
                    // Any status other than "0", including codes outside 1 to 6, shows both refund
                    // sections; "0" leaves them as the layout defines.
                    if (!order.getRefundStatus().equals("0")) {
                        llBh.setVisibility(View.VISIBLE);
                        llTh.setVisibility(View.VISIBLE);
                    }
                    // Order status "2" loads refund reasons with code "1" and status "3" with code
                    // "2". Any other status leaves reasonList empty, so the spinner in refundDialog
                    // has nothing to show.
                    if (order.getOrderStatus().equals("2")) {
                        getOptionData("1");
                    }
                    if (order.getOrderStatus().equals("3")) {
                        getOptionData("2");
                    }
                    mAdapter.notifyDataSetChanged();
                    storeName.setText(order.getStoreName());
                    orderSn.setText(order.getOrderSn());
                    createTime.setText(TimeUtils.format(order.getCreateTime()));
                    // The pay time line is filled only when a pay time exists; otherwise the view
                    // is hidden by the next check.
                    if (order.getPayTime() != null) {
                        String time = TimeUtils.format(order.getPayTime());
                        freightPrice.setText("支付时间:" + time);
                    }
                    if (order.getPayTime() == null) {
                        freightPrice.setVisibility(View.GONE);

                    }
                    consignee.setText(order.getConsignee());
                    mobile.setText(order.getMobile());
                    // The three parts are joined with no separator, so city "A", area "B" and
                    // address "C" display as "ABC".
                    address.setText(order.getCity() + order.getArea() + order.getAddress());
                    goodsPrice.setText("商品金额：￥" + order.getGoodsPrice());

                    orderPrice.setText("订单金额：￥" + order.getOrderPrice());

                    givePoints.setText("获赠JBY：" + order.getGivePoints());

                    actualPrice.setText("实付费用：￥" + order.getActualPrice());

                    expendPoints.setText("消费JBY：" + order.getExpendPoints());

                    freightPrice2.setText("订单运费：￥" + order.getFreightPrice());

                    // Unlike orderPrice above, this view shows the raw order price with no label
                    // or currency prefix.
                    orderPrice2.setText(order.getOrderPrice());
                    shipChannel.setText(order.getShipChannel());
                    tkYy.setText(order.getAfterSalesReason());
                    // Without a refund time the view keeps whatever text the layout gives it.
                    if (order.getRefundTime() != null) {
                        tkTime.setText(TimeUtils.format(order.getRefundTime()));
                    }

                    tkContent.setText(order.getOtherReason());
                    if (order.getRejectReason() != null) {
                        tkEndYy.setText(order.getRejectReason());
                    }
                    // This runs after the status checks, so an order with no reject reason ends
                    // with llBh hidden even when its refund status showed it.
                    if (order.getRejectReason() == null) {
                        llBh.setVisibility(View.GONE);
                    }

                    shipSn.setText(order.getShipSn());

                    // A null message shows the fixed text 暂无留言, meaning no message yet.
                    if (order.getUserLeaveText() == null) {
                        userMessage.setText("暂无留言");
                    } else {
                        userMessage.setText(order.getUserLeaveText());
                    }
                }
                // The after-sales images come as one comma-separated string; for example "a,b"
                // gives two items shown in a horizontal row.
                if (order.getAfterSalesImgs() != null) {
                    List<String> listPic = Arrays.asList(order.getAfterSalesImgs().split(","));
                    LinearLayoutManager listPics = new LinearLayoutManager(getActivity());
                    listPics.setOrientation(LinearLayoutManager.HORIZONTAL);
                    rvImageItem.setLayoutManager(listPics);
                    // A new adapter is created on every successful load rather than updating an
                    // existing one.
                    iAdapter = new OrderDetailImageListAdapter(getContext(), listPic);
                    rvImageItem.setAdapter(iAdapter);
                }


            }

            @Override
            public void onError(String msg, String code) {
                // onError shows the server message; onFailed below passes the exception to toast.
                toast(msg);
            }

            @Override
            public void onFailed(ApiException e) {
                toast(e);
            }
        });


    }


    //更新订单状态（取消/删除）
    private void upDateOrder(String orderId, String type) {
        // Nothing is shown and the screen stays open when the request errors or fails, since both
        // callbacks are empty.
        module.updateOrder(orderId, type, new MCallback() {
            @Override
            public void onSuccess(String data) {
                // Type "5" cancels and type "9" deletes. The screen closes after any successful
                // update.
                if (type.equals("5")) {
                    toast("取消成功");
                }
                if (type.equals("9")) {
                    toast("删除成功");
                }
                finish();
            }

            @Override
            public void onError(String msg, String code) {

            }

            @Override
            public void onFailed(ApiException e) {

            }
        });
    }

    //售后订单
    private void getServiceOrder(String orderId, String imgs, String otherReasons, String refundReason) {
        // imgs is the joined image URLs, otherReasons the typed detail and refundReason the chosen
        // reason.
        module.servicerOrder(orderId, imgs, otherReasons, refundReason, new MCallback() {
            // On success the screen closes and a confirmation message is shown.
            @Override
            public void onSuccess(String data) {
                finish();
                toast("提交成功");

            }

            @Override
            public void onError(String msg, String code) {
                toast(msg);
            }

            @Override
            public void onFailed(ApiException e) {
                toast(e);
            }
        });
    }

    //拿到下拉列表数据
    private void getOptionData(String code) {
        // code "1" or "2" is chosen in initData from the order status; each successful reply
        // replaces the list contents, which the spinner also shows because it holds the same list.
        module.refundReason(code, new MCallback() {
            @Override
            public void onSuccess(String data) {
                RefundReasonBean bean = GsonUtil.GsonToBean(data, RefundReasonBean.class);
                reasonList.clear();
                // The prompt goes at index 0 so that spinner positions line up with indexes in
                // reasonList.
                reasonList.add("请选择退货原因");
                reasonList.addAll(bean.getData());
                Log.e("11111", "onSuccess: " + bean.getData());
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
     * Opens the gallery for images only, in single-pick mode with compression on, and sends the
     * first picked file to uploadImage tagged with the slot number in sign.
     */
    private void Selector(String sign) {
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .theme(R.style.picture_WeChat_style)
                .selectionMode(PictureConfig.SINGLE)
                .isCompress(true)
                .maxSelectNum(3)
                .imageEngine(GlideEngine.createGlideEngine())
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(List<LocalMedia> result) {
                        LogUtils.e("infor ", "RESULT-->  " + result.get(0).getRealPath());
                        // The compressed file path is used because isCompress is on; getRealPath
                        // is only logged.
                        uploadImage(new File(result.get(0).getCompressPath()), sign);
                    }

                    @Override
                    public void onCancel() {
                    }
                });
    }


    /**
     * Posts the file as the multipart field "multipartFile" to auth/uploadPic with a bearer token
     * read from SPUtils under "Token"; read, write and connect timeouts are each 120000 ms, two
     * minutes. Progress is reported through mUIProgressResponseCallBack and shown in
     * mProgressDialog.
     */
    private void uploadImage(File image, String sign) {

        EasyHttp.post("auth/uploadPic")
                .headers("Authorization", "Bearer " + SPUtils.getInstance().getString("Token"))
                .readTimeOut(120000L)
                .writeTimeOut(120000L)
                .connectTimeout(120000L)
                .params("multipartFile", image, mUIProgressResponseCallBack)
                .execute(new ProgressDialogCallBack<String>(mProgressDialog, true, false) {
                    @Override
                    public void onSuccess(String response) {
                        LogUtils.e("upload ", "response --->>  " + response);
                        // The stored file's URL comes back in data.res and is saved into the slot
                        // field chosen by sign.
                        UploadPicBean bean = GsonUtil.GsonToBean(response, UploadPicBean.class);
                        // Slot 1 shows its image and remove button, hides its add button and
                        // reveals the add button for slot 2.
                        if (sign.equals("1")) {
                            strLogo = bean.getData().getRes();
                            ImageUtils.RoundImages(getActivity(), ivImage, strLogo, 10);
                            ivImage.setVisibility(View.VISIBLE);
                            ivDialog.setVisibility(View.GONE);
                            ivDialog1.setVisibility(View.VISIBLE);
                            ivEnd.setVisibility(View.VISIBLE);

                        }
                        // Slot 2 reveals the add button for slot 3 only while slot 3 is still
                        // empty; otherwise it keeps that button hidden.
                        if (sign.equals("2")) {
                            strLogo1 = bean.getData().getRes();
                            ImageUtils.RoundImages(getActivity(), ivImage1, strLogo1, 10);
                            ivDialog1.setVisibility(View.GONE);
                            ivImage1.setVisibility(View.VISIBLE);
                            ivEnd1.setVisibility(View.VISIBLE);
                            if (strLogo2.equals("")) {
                                ivDialog2.setVisibility(View.VISIBLE);
                            }
                            if (!strLogo2.equals("")) {
                                ivDialog2.setVisibility(View.GONE);
                            }
                        }
                        // Slot 3 is the last one, so no further add button is revealed.
                        if (sign.equals("3")) {
                            strLogo2 = bean.getData().getRes();
                            ImageUtils.RoundImages(getActivity(), ivImage2, strLogo2, 10);
                            ivDialog2.setVisibility(View.GONE);
                            ivImage2.setVisibility(View.VISIBLE);
                            ivEnd2.setVisibility(View.VISIBLE);
                        }

                    }

                    @Override
                    public void onError(ApiException e) {
                        // Errors fall back to the default handling of ProgressDialogCallBack.
                        super.onError(e);
                    }
                });
    }

    /**
     * Progress is a whole percentage, for example 512 of 2048 bytes gives (512 * 100) / 2048 = 25,
     * and it is written straight to the shared progress dialog.
     */
    UIProgressResponseCallBack mUIProgressResponseCallBack = new UIProgressResponseCallBack() {

        @Override
        public void onUIResponseProgress(long bytesRead, long contentLength, boolean done) {
            //这里是回调onUIResponseProgress方法内部已经切换到主线程，可以更新UI
            int progress = (int) ((bytesRead * 100) / contentLength);
            HttpLog.i("progress=" + progress);
            ((ProgressDialog) mProgressDialog.getDialog()).setProgress(progress);
            if (done) {
                ((ProgressDialog) mProgressDialog.getDialog()).setMessage("上传完成");
            }
        }
    };

    /**
     * Creates one horizontal ProgressDialog with a range of 0 to 100 on first use, which cannot be
     * cancelled, and hands back the same instance for every later upload.
     */
    private IProgressDialog mProgressDialog = new IProgressDialog() {

        @Override
        public Dialog getDialog() {
            if (dialog == null) {
                dialog = new ProgressDialog(OrderDetailsTkActivity.this);
                dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                dialog.setMessage("上传中...");
                dialog.setTitle("图片上传");
                dialog.setMax(100);
                dialog.setCancelable(false);
            }

            return dialog;
        }
    };

    /**
     * Lazily filled by mProgressDialog.getDialog and reused for later uploads.
     */
    private ProgressDialog dialog;

    /**
     * Single handler for every view registered with this activity as its listener; ids with no
     * case, such as rv_image_item, do nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            // Collapsing a section sets the up arrow and expanding it sets the down arrow; Rotate2
            // to Rotate4 follow the same pattern.
            case R.id.Rotate1:
                if (isRotate1) {
                    isRotate1 = false;
                    llRotate1.setVisibility(View.GONE);
                    IvRotate1.setImageResource(R.mipmap.iv_order_up_grey);
                } else {
                    isRotate1 = true;
                    llRotate1.setVisibility(View.VISIBLE);
                    IvRotate1.setImageResource(R.mipmap.iv_order_down_grey);
                }
                break;
            case R.id.Rotate2:
                if (isRotate2) {
                    IvRotate2.setImageResource(R.mipmap.iv_order_up_grey);
                    isRotate2 = false;
                    llRotate2.setVisibility(View.GONE);
                } else {
                    isRotate2 = true;
                    llRotate2.setVisibility(View.VISIBLE);
                    IvRotate2.setImageResource(R.mipmap.iv_order_down_grey);
                }
                break;
            case R.id.Rotate3:
                if (isRotate3) {
                    isRotate3 = false;
                    IvRotate3.setImageResource(R.mipmap.iv_order_up_grey);
                    llRotate3.setVisibility(View.GONE);
                } else {
                    isRotate3 = true;
                    llRotate3.setVisibility(View.VISIBLE);
                    IvRotate3.setImageResource(R.mipmap.iv_order_down_grey);
                }
                break;
            case R.id.Rotate4:
                if (isRotate4) {
                    isRotate4 = false;
                    IvRotate4.setImageResource(R.mipmap.iv_order_up_grey);
                    llRotate4.setVisibility(View.GONE);
                } else {
                    isRotate4 = true;
                    llRotate4.setVisibility(View.VISIBLE);
                    IvRotate4.setImageResource(R.mipmap.iv_order_down_grey);
                }
                break;
            // The up arrow is set before the branch, and the expand branch then replaces it with
            // the down arrow, so each state still ends with the right icon.
            case R.id.Rotate5:
                IvRotate5.setImageResource(R.mipmap.iv_order_up_grey);
                if (isRotate5) {
                    isRotate5 = false;
                    llRotate5.setVisibility(View.GONE);

                } else {
                    isRotate5 = true;
                    llRotate5.setVisibility(View.VISIBLE);
                    IvRotate5.setImageResource(R.mipmap.iv_order_down_grey);
                }
                break;

            // ACTION_DIAL opens the dialer with the number filled in and places no call, so no
            // call permission is needed.
            case R.id.ll_coustomer:
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                break;
            // Delete is sent as update type "9" only after the user confirms the dialog.
            case R.id.tvDelete:
                new ShowDialog.Builder(getActivity())
                        .setTitle("确认删除该订单?")
                        .setListener(new ShowDialog.OnListener() {
                            @Override
                            public void onClick() {
                                upDateOrder(getString("Id"), "9");
                            }
                        }).show();
                break;
            // Cancel is sent as update type "5" only after the user confirms the dialog.
            case R.id.tvCancel:
                new ShowDialog.Builder(getActivity())
                        .setTitle("确定取消该订单?")
                        .setListener(new ShowDialog.OnListener() {
                            @Override
                            public void onClick() {
                                upDateOrder(getString("Id"), "5");

                            }
                        }).show();
                break;
            case R.id.tvPay:
                if (order == null) break;
                // Orders of type "5" are paid with points: the amount is expendPoints and the pay
                // type is "5". Every other order passes actualPrice with pay type "1". Both pass
                // the first goods item's id, the order id and jbyPayNum.
                if (order.getOrderType().equals("5")) {
                    OrderSettlePayActivity.start(getActivity(), "" + order.getExpendPoints(), orderGoods.get(0).getId(), order.getId(), "5", order.getJbyPayNum());
                } else {
                    OrderSettlePayActivity.start(getActivity(), "" + order.getActualPrice(), orderGoods.get(0).getId(), order.getId(), "1", order.getJbyPayNum());
                }
                break;
            case R.id.ll_refund:
                // The dialog reads the order's status, so it opens only once the order has loaded.
                if (order == null) break;
                refundDialog();

                break;
            // The second service button dials the same store phone as ll_coustomer.
            case R.id.ll_btn_kf:
                Intent intent1 = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
                intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent1);
                break;


        }
    }

    /**
     * Each call inflates a fresh view and rebinds the dialog fields to it, so uploadImage and the
     * remove buttons always act on the most recent dialog. strLogo, strLogo1 and strLogo2 are not
     * reset here.
     */
    private void refundDialog() {
        // Inflated with no parent because the view becomes the dialog's content below.
        View view = getLayoutInflater().inflate(R.layout.refund_dialog, null);
        tvNote = view.findViewById(R.id.tv_note);
        choiceDialogCause = view.findViewById(R.id.choice_dialog_cause);
        etDialogContent = view.findViewById(R.id.et_dialog_content);
        rvDialog = view.findViewById(R.id.rv_dialog);
        ivDialog = view.findViewById(R.id.iv_dialog);
        ivDialog1 = view.findViewById(R.id.iv_dialog1);
        ivDialog2 = view.findViewById(R.id.iv_dialog2);
        tvDialogEnter = view.findViewById(R.id.tv_dialog_enter);
        tvDialogExit = view.findViewById(R.id.tv_dialog_exit);
        causeDialog = view.findViewById(R.id.cause_dialog);

        ivEnd = view.findViewById(R.id.iv_end);
        ivEnd1 = view.findViewById(R.id.iv_end1);
        ivEnd2 = view.findViewById(R.id.iv_end2);

        ivImage = view.findViewById(R.id.iv_image);
        ivImage1 = view.findViewById(R.id.iv_image1);
        ivImage2 = view.findViewById(R.id.iv_image2);

        // Views that get no lambda later, such as choiceDialogCause, keep this activity as their
        // listener, and onClick has no case for their ids.
        choiceDialogCause.setOnClickListener(this);
        etDialogContent.setOnClickListener(this);
        rvDialog.setOnClickListener(this);
        ivDialog.setOnClickListener(this);
        ivDialog1.setOnClickListener(this);
        ivDialog2.setOnClickListener(this);
        tvDialogEnter.setOnClickListener(this);
        tvDialogExit.setOnClickListener(this);
        ivEnd.setOnClickListener(this);
        ivEnd1.setOnClickListener(this);
        ivEnd2.setOnClickListener(this);
        // A new Dialog is created on each call and replaces the one held in Refunddialog.
        Refunddialog = new Dialog(getContext(), R.style.custom_dialog2);
        Refunddialog.setContentView(view);

        // The title follows the order status: "2" gives 申请退款, a refund request, and "3" gives
        // 申请退货, a return request. Any other status keeps the layout's text.
        if (order.getOrderStatus().equals("2")) {
            tvNote.setText("申请退款");
        }
        if (order.getOrderStatus().equals("3")) {
            tvNote.setText("申请退货");
        }

        // The dialog is shown first, and the spinner and button handlers are then set on the
        // dialog while it is showing.
        Refunddialog.show();


        // reasonList is filled asynchronously by getOptionData. If that request has not returned
        // yet, the spinner gets an empty list.
        causeDialog.attachDataSource(reasonList);
        // The selected position indexes reasonList directly, which works because the spinner was
        // attached to that same list.
        causeDialog.setOnSpinnerItemSelectedListener(new OnSpinnerItemSelectedListener() {
            @Override
            public void onItemSelected(NiceSpinner parent, View view, int position, long id) {
                shRefund = reasonList.get(position);
            }
        });
        // These lambdas replace the activity listener set above; each add button opens the picker
        // tagged with its slot, and uploadImage fills that slot.
        ivDialog.setOnClickListener(v1 -> Selector("1"));
        ivDialog1.setOnClickListener(v1 -> Selector("2"));
        ivDialog2.setOnClickListener(v1 -> Selector("3"));

        tvDialogEnter.setOnClickListener(v1 -> {
            if (shRefund == null) {
                toast("申请类型不能为空");
                return;
            }
            // Only the filled slots are joined, e.g. "a" or "a,c"; no slot filled sends "".
            strLogo3 = strLogo;
            if (!strLogo1.equals("")) {
                strLogo3 = strLogo3.equals("") ? strLogo1 : strLogo3 + "," + strLogo1;
            }
            if (!strLogo2.equals("")) {
                strLogo3 = strLogo3.equals("") ? strLogo2 : strLogo3 + "," + strLogo2;
            }
            // The dialog closes before the request is sent; the slot fields keep their URLs, so a
            // later dialog starts with them still set.
            Refunddialog.dismiss();
            getServiceOrder(order.getId(), strLogo3, getDialogContent(), shRefund);
        });
        tvDialogExit.setOnClickListener(v1 -> Refunddialog.dismiss());
        // Removing slot 1 empties it, shows its add button again and hides the add buttons for
        // slots 2 and 3.
        ivEnd.setOnClickListener(v1 -> {
            strLogo = "";
            ImageUtils.RoundImages(getActivity(), ivImage, strLogo, 10);
            ivDialog.setVisibility(View.VISIBLE);
            ivImage.setVisibility(View.GONE);
            ivDialog1.setVisibility(View.GONE);
            ivEnd.setVisibility(View.GONE);
            ivDialog2.setVisibility(View.GONE);
        });
        // Clearing the second slot shows its add button again and hides the third one.
        ivEnd1.setOnClickListener(v1 -> {
            strLogo1 = "";
            ImageUtils.RoundImages(getActivity(), ivImage1, strLogo1, 10);
            ivDialog1.setVisibility(View.VISIBLE);
            ivImage1.setVisibility(View.GONE);
            ivDialog2.setVisibility(View.GONE);
            ivEnd1.setVisibility(View.GONE);
        });
        // Removing slot 3 empties it and shows its add button again, without changing the other
        // slots.
        ivEnd2.setOnClickListener(v1 -> {
            strLogo2 = "";
            ImageUtils.RoundImages(getActivity(), ivImage2, strLogo2, 10);
            ivDialog2.setVisibility(View.VISIBLE);
            ivImage2.setVisibility(View.GONE);
            ivEnd2.setVisibility(View.GONE);
        });

    }

    //输入详情
    private String getDialogContent() {
        // Trims spaces at both ends, so "  late  " is sent as "late".
        return etDialogContent.getText().toString().trim();
    }

    //确认收货
    final void orderDeliver(String orderId) {
        // The loading dialog is hidden in every callback, so it closes whatever the outcome; only
        // success closes the screen.
        showDialog("提交中...");
        module.orderDeliver(orderId, new MCallback() {
            @Override
            public void onSuccess(String data) {
                hideDialog();
                toast("确认收货成功");
                finish();
            }

            @Override
            public void onError(String msg, String code) {
                hideDialog();
                toast(msg);
            }

            @Override
            public void onFailed(ApiException e) {
                // A failure hides the loading dialog without showing any message.
                hideDialog();

            }
        });
    }
}
