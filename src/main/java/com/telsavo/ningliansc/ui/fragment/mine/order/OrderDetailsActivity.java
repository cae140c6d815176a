/*
 * Shows one order, loaded by the id passed in the "Id" extra, and offers only the actions that the
 * order's status and type allow: pay, cancel, delete, confirm receipt, track the parcel, call the
 * store, or file a refund or return with up to three photos. initView binds the views and the
 * goods list adapter. initData then fetches the order, refills the goods list, fills the text
 * fields, toggles the action buttons and, for statuses "2" and "3", loads the refund reasons into
 * refundReasons. onClick dispatches taps by view id. refundDialog builds the after-sales form,
 * whose photo slots are filled through Selector and uploadImage; the slots share strLogo, strLogo1
 * and strLogo2 until getServiceOrder submits them. Paying and opening the refund form both read
 * the order field, which is set only after initData's request succeeds.
 */
package com.telsavo.ningliansc.ui.fragment.mine.order;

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

import com.github.promeg.pinyinhelper.Pinyin;
import com.telsavo.ningliansc.R;
import com.telsavo.ningliansc.app.AppActivity;
import com.telsavo.ningliansc.dialog.ShowDialog;
import com.telsavo.ningliansc.entity.OrderDetailsBean;
import com.telsavo.ningliansc.entity.UploadPicBean;
import com.telsavo.ningliansc.http.LModule;
import com.telsavo.ningliansc.http.MCallback;
import com.telsavo.ningliansc.ui.adapter.OrderDetailListAdapter;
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
import java.util.List;

import org.angmarch.views.NiceSpinner;
import org.angmarch.views.OnSpinnerItemSelectedListener;

public class OrderDetailsActivity extends AppActivity {
    private RecyclerView recycle_view_c;
    private OrderDetailListAdapter mAdapter;
    /**
     * Backs the adapter created in initView. initData clears and refills this same list, so the
     * adapter's reference stays valid and only needs notifyDataSetChanged.
     */
    private List<OrderDetailsBean.DataData.OrderGoodsData> mData = new ArrayList<>();
    private List<OrderDetailsBean.DataData.OrderData> oData = new ArrayList<>();
    private LModule module = new LModule();
    TextView tvPay;
    private RelativeLayout Rotate1;
    private RelativeLayout Rotate2;
    private RelativeLayout Rotate3;
    private RelativeLayout Rotate4;
    private RelativeLayout Rotate5;
    private ImageView IvRotate1;
    private ImageView IvRotate2;
    private ImageView IvRotate3;
    private ImageView IvRotate4;
    private ImageView IvRotate5;
    private LinearLayout llRotate1;
    private LinearLayout llRotate2;
    private LinearLayout llRotate3;
    private LinearLayout llRotate4;
    private LinearLayout llRotate5;
    /**
     * Each flag is true while its llRotate section is shown. The matching Rotate header click in
     * onClick flips it and swaps the arrow image.
     */
    private Boolean isRotate1 = true;
    private Boolean isRotate2 = true;
    private Boolean isRotate3 = true;
    private Boolean isRotate4 = true;
    private Boolean isRotate5 = true;
    private Dialog confirmDialog;
    TextView tvDelete;
    TextView tvCancel;
    TextView tvType;
    TextView tvConfirm;
    private TextView shipChannel;
    private TextView shipSn;
    private TextView mobile;
    private TextView address;
    private TextView consignee;
    private TextView storeName;
    private TextView orderSn;
    private TextView createTime;
    private TextView goodsPrice;
    private TextView orderPrice;
    private TextView orderPrice2;
    private TextView freightPrice2;
    private TextView freightPrice;
    private TextView expendPoints;
    private TextView givePoints;
    private TextView actualPrice;
    /**
     * Null until initData's success callback runs. The pay branch in onClick and refundDialog both
     * dereference it.
     */
    private OrderDetailsBean.DataData.OrderData order;
    /**
     * Payment in onClick passes only the id of the first item in this list.
     */
    private List<OrderDetailsBean.DataData.OrderGoodsData> orderGoods;
    private TextView tvTxEnter;
    private TextView tvTxExit;
    private LinearLayout llCoustomer;
    /**
     * Store phone from the order response, dialed by both customer-service entries in onClick.
     */
    private String phone;
    private TextView userMessage;
    private TextView tkYy;
    private TextView tkTime;
    private TextView tkContent;
    private ImageView tkImage;
    private LinearLayout llRefund;
    private TextView tvRefund;
    private LinearLayout llTh;
    private TextView tkEndYy;
    private LinearLayout llBh;
    private LinearLayout llBtnKf;//客服
    private TextView tvNote;
    private EditText etDialogContent;//申请编辑输入
    private NiceSpinner causeDialog;//申请原因
    private TextView tvDialogEnter;
    private TextView tvDialogExit;
    private ImageView iv_dialog;//打开图库
    private ImageView iv_dialog1;//打开相册
    private ImageView iv_dialog2;//打开相册
    private LinearLayout choice_dialog_cause;//点击调用 原因窗口
    private Dialog Refunddialog;//需要弹出一个窗口
    private LinearLayout llBtnSh;//售后
    private RecyclerView rvDialog;
    private ImageView iv_end;
    private ImageView iv_end1;
    private ImageView iv_end2;

    /**
     * Uploaded image reference for each of the three refund photo slots. An empty string marks an
     * empty slot, and both the join in refundDialog and the slot visibility in uploadImage test
     * for it.
     */
    private String strLogo = "";
    private String strLogo1 = "";
    private String strLogo2 = "";
    private String joinedLogos = "";
    /**
     * Reason text picked in the spinner. While it is null, submission is refused. It is not reset
     * when the form is reopened, so a reason picked earlier still counts.
     */
    private String shRefund;
    private ImageView iv_image;
    private ImageView iv_image1;
    private ImageView iv_image2;
    /**
     * Horizontal upload progress dialog, created on first use by mProgressDialog and reused for
     * later uploads.
     */
    private ProgressDialog dialog;
    /**
     * Copied from the loaded order so that the tracking branch in onClick can build its page
     * address.
     */
    private String strShipSn;
    private String strShipChannel;

    /**
     * Returns without starting anything for a null or empty id. The id travels as the "Id" extra,
     * which initData, the confirm-receipt dialog and the status updates read back with
     * getString("Id").
     */
    public static void start(Context context, String orderId) {
        if (TextUtils.isEmpty(orderId)) return;
        Intent intent = new Intent(context, OrderDetailsActivity.class);
        intent.putExtra("Id", orderId);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_details;
    }

    /**
     * Binds the page views and registers this activity as their click listener, so onClick
     * dispatches on view id. The confirm-receipt button gets its own handler instead.
     */
    @Override
    protected void initView() {

        expendPoints = findViewById(R.id.expendPoints);
        tvLogistics = findViewById(R.id.tvLogistics);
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

        Rotate1.setOnClickListener(this);
        Rotate2.setOnClickListener(this);
        Rotate3.setOnClickListener(this);
        Rotate4.setOnClickListener(this);
        Rotate5.setOnClickListener(this);
        tvDelete.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
        tvLogistics.setOnClickListener(this);
        tvPay.setOnClickListener(this);
        llCoustomer.setOnClickListener(this);
        llRefund.setOnClickListener(this);
        llBtnKf.setOnClickListener(this);
        rvImageItem.setOnClickListener(this);

        // Each tap inflates and shows a fresh confirmation dialog. Only its enter button calls
        // orderDeliver with the current order id; the exit button just dismisses it.
        SingleClickUtil.onSingleClick(tvConfirm, v -> {//确认收货
            View view = getLayoutInflater().inflate(R.layout.with_dialog_queren, null);

            tvTxEnter = view.findViewById(R.id.tv_tx_enter);
            tvTxExit = view.findViewById(R.id.tv_tx_exit);

            tvTxEnter.setOnClickListener(this);
            tvTxExit.setOnClickListener(this);

            confirmDialog = new Dialog(getContext(), R.style.custom_dialog2);
            confirmDialog.setContentView(view);
            confirmDialog.show();

            SingleClickUtil.onSingleClick(tvTxEnter, v1 -> {
                confirmDialog.dismiss();
                orderDeliver(getString("Id"));
            });
            SingleClickUtil.onSingleClick(tvTxExit, v1 -> confirmDialog.dismiss());
        });

        // The adapter receives mData itself, so it shows whatever initData later puts in that list
        // once notified.
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        recycle_view_c.setLayoutManager(manager);
        mAdapter = new OrderDetailListAdapter(getActivity(), mData);
        recycle_view_c.setAdapter(mAdapter);

    }

    /**
     * Requests the order by id. Every view update happens in the success callback, and failures
     * only show a toast.
     */
    @Override
    protected void initData() {
        module.orderinfo(getString("Id"), new MCallback() {
            @Override
            public void onSuccess(String response) {
                OrderDetailsBean orderDetailsBean = GsonUtil.GsonToBean(response, OrderDetailsBean.class);
                OrderDetailsBean.DataData data = orderDetailsBean.getData();
                order = data.getOrder();
                orderGoods = data.getOrderGoods();
                mData.clear();
                phone = data.getStorePhone();
                // This guard comes after order, orderGoods and phone are stored, so those fields
                // are set even when the method returns here without touching any view.
                if (storeName == null) return;
                mData.addAll(orderGoods);
                // Status "1" shows the cancel, pay and customer-service buttons. For statuses "2"
                // and "3", order type "3" shows the after-sales button, and any other type shows
                // customer service and hides after-sales.
                if (order.getOrderStatus().equals("1")) {
                    tvType.setText("待付款");
                    tvCancel.setVisibility(View.VISIBLE);
                    tvPay.setVisibility(View.VISIBLE);
                    llBtnKf.setVisibility(View.VISIBLE);

                }

                if (order.getOrderStatus().equals("2")) {//待发货
                    tvType.setText("待发货");
                    if (order.getOrderType().equals("3")) {
                        llBtnSh.setVisibility(View.VISIBLE);
                    } else {
                        llBtnKf.setVisibility(View.VISIBLE);
                        llBtnSh.setVisibility(View.GONE);
                    }
                }

                if (order.getOrderStatus().equals("3")) {//待收货
                    tvLogistics.setVisibility(View.VISIBLE);
                    tvType.setText("待收货");
                    tvConfirm.setVisibility(View.VISIBLE);
                    if (order.getOrderType().equals("3")) {
                        llBtnSh.setVisibility(View.VISIBLE);
                    } else {
                        llBtnKf.setVisibility(View.VISIBLE);
                        llBtnSh.setVisibility(View.GONE);
                    }
                }


                // Completed ("6") and cancelled ("5") orders both offer delete and customer
                // service. Only a completed order also shows the logistics button.
                if (order.getOrderStatus().equals("6")) {//已完成
                    tvLogistics.setVisibility(View.VISIBLE);
                    tvType.setText("已完成");
                    tvDelete.setVisibility(View.VISIBLE);
                    llBtnKf.setVisibility(View.VISIBLE);
                }
                if (order.getOrderStatus().equals("5")) {//已取消
                    tvType.setText("已取消");
                    tvDelete.setVisibility(View.VISIBLE);
                    llBtnKf.setVisibility(View.VISIBLE);
                }

                // Sets the after-sales label. Status "2" always gets the refund-request text;
                // status "3" gets the return-request text only when the order type is "3",
                // otherwise the label keeps its layout text.
                if (order.getOrderStatus().equals("2")) {
                    tvRefund.setText("申请退款");
                    if (order.getOrderType().equals("3")) {
                        llBtnSh.setVisibility(View.VISIBLE);
                    } else {
                        llBtnKf.setVisibility(View.VISIBLE);
                        llBtnSh.setVisibility(View.GONE);
                    }
                }
                if (order.getOrderStatus().equals("3")) {
                    if (order.getOrderType().equals("3")) {
                        tvRefund.setText("申请退货");
                        llBtnSh.setVisibility(View.VISIBLE);
                    } else {
                        llBtnKf.setVisibility(View.VISIBLE);
                        llBtnSh.setVisibility(View.GONE);
                    }
                }

                // Loads the reason set matching the label: option "1" for status "2" and option
                // "2" for status "3". For every other status refundReasons stays empty.
                if (order.getOrderStatus().equals("2")) {
                    getOptionData("1");
                }
                if (order.getOrderStatus().equals("3")) {
                    getOptionData("2");
                }
                // Refreshes the goods list, which was refilled from orderGoods above.
                mAdapter.notifyDataSetChanged();
                storeName.setText(order.getStoreName());
                orderSn.setText(order.getOrderSn());

                createTime.setText(TimeUtils.format(order.getCreateTime()));
                // The pay-time line is filled only when a pay time exists, and is hidden
                // otherwise, so an unpaid order shows no empty label.
                if (order.getPayTime() != null) {
                    String payTime = TimeUtils.format(order.getPayTime());
                    freightPrice.setText("支付时间:" + payTime);
                }
                if (order.getPayTime() == null) {
                    freightPrice.setVisibility(View.GONE);
                }

                // Both blocks are hidden for every status here.
                llBh.setVisibility(View.GONE);
                llTh.setVisibility(View.GONE);

                consignee.setText(order.getConsignee());
                mobile.setText(order.getMobile());
                // City, area and street are concatenated with no separator between them.
                address.setText(order.getCity() + order.getArea() + order.getAddress());
                goodsPrice.setText("商品金额：￥" + order.getGoodsPrice());
                orderPrice.setText("订单金额：￥" + order.getOrderPrice());
                givePoints.setText("获赠JBY：" + order.getGivePoints());
                actualPrice.setText("实付费用：￥" + order.getActualPrice());
                expendPoints.setText("消费JBY：" + order.getExpendPoints());
                freightPrice2.setText("订单运费：￥" + order.getFreightPrice());
                // The shipment number and carrier are kept for the tracking branch in onClick as
                // well as shown in the views below.
                strShipSn = order.getShipSn();
                strShipChannel = order.getShipChannel();
                orderPrice2.setText(order.getOrderPrice());
                shipChannel.setText(order.getShipChannel());
                shipSn.setText(order.getShipSn());

                // Only a null message shows the "no message yet" placeholder; an empty string is
                // shown as it is.
                if (order.getUserLeaveText() == null) {
                    userMessage.setText("暂无留言");
                } else {
                    userMessage.setText(order.getUserLeaveText());
                }
            }

            @Override
            public void onError(String message, String code) {
                toast(message);
            }

            @Override
            public void onFailed(ApiException e) {
                toast(e);
            }
        });

    }

    /**
     * Ids with no case below do nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Opens a parcel-tracking page in the browser only when a shipment number is present.
            // The carrier name becomes lowercase pinyin with no separator to form the carrier
            // code; for example, 顺丰 gives "SHUNFENG" from Pinyin.toPinyin and then "shunfeng".
            case R.id.tvLogistics://物流
                if (!strShipSn.isEmpty()) {
                    Uri uri = Uri.parse("https://m.kuaidi100.com/result.jsp?nu=" + strShipSn + "&com=" + Pinyin.toPinyin(strShipChannel, "").toLowerCase());
                    Intent it = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(it);
                }
                break;
            case R.id.ll_coustomer://客服
                // ACTION_DIAL opens the dialer with the store number filled in; it does not place
                // the call.
                Intent intent3 = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
                intent3.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent3);
                break;
            case R.id.ll_refund://申请售后对话框
                refundDialog();
                break;
            case R.id.tvDelete://删除
                new ShowDialog.Builder(getActivity())
                        .setTitle("确认删除该订单?")
                        .setListener(new ShowDialog.OnListener() {
                            @Override
                            public void onClick() {
                                // Status "9" is sent for delete and "5" for cancel. upDateOrder
                                // picks its toast text from this status.
                                upDateOrder(getString("Id"), "9");
                            }
                        }).show();
                break;
            case R.id.tvCancel://取消
                new ShowDialog.Builder(getActivity())
                        .setTitle("确定取消该订单?")
                        .setListener(new ShowDialog.OnListener() {
                            @Override
                            public void onClick() {
                                upDateOrder(getString("Id"), "5");
                            }
                        }).show();

                break;
            // Order type "5" passes the consumed-JBY amount with pay mode "5". Every other type
            // passes actualPrice with mode "1". Both pass the first goods item's id, the order id
            // and the JBY pay number.
            case R.id.tvPay://支付
                if (order.getOrderType().equals("5")) {
                    OrderSettlePayActivity.start(getActivity(), order.getExpendPoints() + "", orderGoods.get(0).getId(), order.getId(), "5", order.getJbyPayNum());
                    return;
                }
                OrderSettlePayActivity.start(getActivity(), order.getActualPrice() + "", orderGoods.get(0).getId(), order.getId(), "1", order.getJbyPayNum());
                break;
            case R.id.ll_btn_kf://客服
                Intent intent4 = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
                intent4.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent4);
                break;
            // Each Rotate header toggles its section. The first tap hides it and shows the up
            // arrow, the next tap shows it again with the down arrow, and the matching isRotate
            // flag tracks which state applies.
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
            case R.id.Rotate5:
                // The up arrow is set before the branch. The show branch then replaces it with the
                // down arrow, so the end state matches the other headers.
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
        }
    }

    /**
     * Inflates a new form on every call and points the form fields at its views. strLogo,
     * strLogo1, strLogo2 and shRefund are not reset, so values from an earlier opening carry into
     * the next submission.
     */
    private void refundDialog() {
        View view = getLayoutInflater().inflate(R.layout.refund_dialog, null);

        tvNote = view.findViewById(R.id.tv_note);
        choice_dialog_cause = view.findViewById(R.id.choice_dialog_cause);
        etDialogContent = view.findViewById(R.id.et_dialog_content);
        rvDialog = view.findViewById(R.id.rv_dialog);
        iv_dialog = view.findViewById(R.id.iv_dialog);
        iv_dialog1 = view.findViewById(R.id.iv_dialog1);
        iv_dialog2 = view.findViewById(R.id.iv_dialog2);
        tvDialogEnter = view.findViewById(R.id.tv_dialog_enter);
        tvDialogExit = view.findViewById(R.id.tv_dialog_exit);
        causeDialog = view.findViewById(R.id.cause_dialog);
        iv_end = view.findViewById(R.id.iv_end);//删除图片
        iv_end1 = view.findViewById(R.id.iv_end1);//删除图片
        iv_end2 = view.findViewById(R.id.iv_end2);//删除图片
        iv_image = view.findViewById(R.id.iv_image);
        iv_image1 = view.findViewById(R.id.iv_image1);
        iv_image2 = view.findViewById(R.id.iv_image2);

        // The setOnClickListener calls further down replace these listeners on the three pickers,
        // the exit button and the three delete buttons.
        choice_dialog_cause.setOnClickListener(this);
        etDialogContent.setOnClickListener(this);
        rvDialog.setOnClickListener(this);
        iv_dialog.setOnClickListener(this);
        iv_dialog1.setOnClickListener(this);
        iv_dialog2.setOnClickListener(this);
        tvDialogEnter.setOnClickListener(this);
        tvDialogExit.setOnClickListener(this);
        iv_end.setOnClickListener(this);
        iv_end1.setOnClickListener(this);
        iv_end2.setOnClickListener(this);


        Refunddialog = new Dialog(getContext(), R.style.custom_dialog2);
        Refunddialog.setContentView(view);

        // The title matches the label chosen in initData: a refund request for status "2" and a
        // return request for status "3".
        if (order.getOrderStatus().equals("2")) {
            tvNote.setText("申请退款");
        }
        if (order.getOrderStatus().equals("3")) {
            tvNote.setText("申请退货");
        }
        Refunddialog.show();

        // refundReasons is filled only by getOptionData, which runs only for status "2" or "3". For
        // other statuses the spinner has no entries.
        causeDialog.attachDataSource(refundReasons);
        causeDialog.setOnSpinnerItemSelectedListener(new OnSpinnerItemSelectedListener() {
            @Override
            public void onItemSelected(NiceSpinner parent, View view, int position, long id) {
                // position indexes straight into refundReasons, so index 0 is the prompt text added in
                // getOptionData.
                shRefund = refundReasons.get(position);
            }
        });

        // Each picker uploads into its own slot, and uploadImage maps "1", "2" and "3" to strLogo,
        // strLogo1 and strLogo2.
        iv_dialog.setOnClickListener(v -> Selector("1"));
        iv_dialog1.setOnClickListener(v -> Selector("2"));
        iv_dialog2.setOnClickListener(v -> Selector("3"));

        // A reason is required; the description may be empty.
        SingleClickUtil.onSingleClick(tvDialogEnter, v -> {
            if (shRefund == null) {
                toast("申请类型不能为空");
            } else {
                // Only the filled slots are joined: "a", "b" and an empty third slot give "a,b",
                // only "a" gives "a", and no slot filled gives "".
                joinedLogos = strLogo;
                if (!strLogo1.equals("")) joinedLogos = joinedLogos.equals("") ? strLogo1 : joinedLogos + "," + strLogo1;
                if (!strLogo2.equals("")) joinedLogos = joinedLogos.equals("") ? strLogo2 : joinedLogos + "," + strLogo2;
                // The form closes before the request starts. getServiceOrder handles the outcome,
                // and a failure only shows a toast.
                Refunddialog.dismiss();
                getServiceOrder(order.getId(), joinedLogos, getDialogContent(), shRefund);
            }
        });

        tvDialogExit.setOnClickListener(v -> Refunddialog.dismiss());

        // Clearing slot one returns the form to its first state, where only the slot-one picker
        // shows and the slot-two and slot-three pickers hide. strLogo1 and strLogo2 keep their
        // values and are still joined on submit.
        iv_end.setOnClickListener(v -> {
            strLogo = "";
            ImageUtils.RoundImages(getActivity(), iv_image, strLogo, 10);

            iv_dialog.setVisibility(View.VISIBLE);
            iv_image.setVisibility(View.GONE);
            iv_dialog1.setVisibility(View.GONE);
            iv_end.setVisibility(View.GONE);
            iv_dialog2.setVisibility(View.GONE);
        });

        // Clears slot two, shows its picker again and hides the slot-three picker. strLogo2 is
        // left as it is.
        iv_end1.setOnClickListener(v -> {
            strLogo1 = "";
            ImageUtils.RoundImages(getActivity(), iv_image1, strLogo1, 10);

            iv_dialog1.setVisibility(View.VISIBLE);
            iv_image1.setVisibility(View.GONE);
            iv_dialog2.setVisibility(View.GONE);
            iv_end1.setVisibility(View.GONE);
        });

        // Clearing slot three shows its picker again and leaves the other slots untouched.
        iv_end2.setOnClickListener(v -> {
            strLogo2 = "";
            ImageUtils.RoundImages(getActivity(), iv_image2, strLogo2, 10);
            iv_dialog2.setVisibility(View.VISIBLE);
            iv_image2.setVisibility(View.GONE);
            iv_end2.setVisibility(View.GONE);
        });

    }

    /**
     * Sends the new status code and hides the progress indicator on every outcome. On success it
     * shows the message for "5" (cancelled), "9" (deleted) or "6" (receipt confirmed) and closes
     * the page. Errors close only the indicator and show no message.
     */
    private void upDateOrder(String orderId, String status) {
        showDialog("提交中...");
        module.updateOrder(orderId, status, new MCallback() {
            @Override
            public void onSuccess(String response) {
                hideDialog();
                if (status.equals("5")) {
                    toast("取消成功");
                }
                if (status.equals("9")) {
                    toast("删除成功");
                }
                if (status.equals("6")) {
                    toast("确认收货完成");
                }
                finish();
            }

            @Override
            public void onError(String message, String code) {
                hideDialog();
            }

            @Override
            public void onFailed(ApiException e) {
                hideDialog();
            }
        });
    }

    /**
     * Submits the after-sales request for this order with the comma-joined image references, the
     * trimmed description and the picked reason. Success closes the page and shows a confirmation;
     * errors show the server message or the exception.
     */
    private void getServiceOrder(String id, String logo, String content, String reason) {
        module.servicerOrder(id, logo, content, reason, new MCallback() {
            @Override
            public void onSuccess(String response) {
                finish();
                toast("提交成功");
            }

            @Override
            public void onError(String message, String code) {
                toast(message);
            }

            @Override
            public void onFailed(ApiException e) {
                toast(e);
            }
        });
    }

    /**
     * The option value selects which reason set the server returns; the response replaces
     * refundReasons in place.
     */
    private void getOptionData(String option) {
        // The request runs from initData, so the list stays empty until the response arrives.
        module.refundReason(option, new MCallback() {
            @Override
            public void onSuccess(String response) {
                RefundReasonBean refundReasonBean = GsonUtil.GsonToBean(response, RefundReasonBean.class);
                refundReasons.clear();
                // Server reasons follow the prompt. With two reasons returned, the list becomes
                // prompt, first, second, and spinner positions 1 and 2 map to those reasons.
                refundReasons.add("请选择退货原因");
                refundReasons.addAll(refundReasonBean.getData());
                Log.e("11111", "onSuccess: " + refundReasonBean.getData());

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

    /**
     * Opens the image gallery in single-select mode with compression on. The compressed file of
     * the first result is uploaded into the slot named by type, and cancelling does nothing.
     */
    private void Selector(String type) {
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())//全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                .theme(R.style.picture_WeChat_style)//主题样式设置
                .selectionMode(PictureConfig.SINGLE)
                .isCompress(true)
                .maxSelectNum(3)// 最大图片选择数量
                .imageEngine(GlideEngine.createGlideEngine())// 载入方式
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(List<LocalMedia> result) {
                        LogUtils.e("infor ", "RESULT-->  " + result.get(0).getRealPath());
                        uploadImage(new File(result.get(0).getCompressPath()), type);
                    }

                    @Override
                    public void onCancel() {
                    }
                });
    }

    /**
     * Posts the file as the multipart field "multipartFile", with the stored token sent as a
     * Bearer header and read, write and connect timeouts of 1000 * 120 ms = 120 000 ms each.
     * mProgressDialog shows progress while the upload runs.
     */
    private void uploadImage(File file, String type) {

        EasyHttp.post("auth/uploadPic")
                .headers("Authorization", "Bearer " + SPUtils.getInstance().getString("Token"))
                .readTimeOut(1000 * 120)//读取超时时间
                .writeTimeOut(1000 * 120)//写入超时时间
                .connectTimeout(1000 * 120)//连接超时时间
                .params("multipartFile", file, mUIProgressResponseCallBack)
                .execute(new ProgressDialogCallBack<String>(mProgressDialog, true, false) {
                    @Override
                    public void onSuccess(String response) {
                        LogUtils.e("upload ", "response --->>  " + response);
                        UploadPicBean uploadPicBean = GsonUtil.GsonToBean(response, UploadPicBean.class);
                        // Filling a slot chains the visibility. Slot one hides its picker and
                        // reveals slot two's picker. Slot two reveals slot three's picker only
                        // while slot three is empty. Slot three reveals nothing further, so the
                        // form holds at most three photos.
                        if (type.equals("1")) {
                            strLogo = uploadPicBean.getData().getRes();
                            ImageUtils.RoundImages(getActivity(), iv_image, strLogo, 10);
                            iv_image.setVisibility(View.VISIBLE);
                            iv_dialog.setVisibility(View.GONE);
                            iv_dialog1.setVisibility(View.VISIBLE);
                            iv_end.setVisibility(View.VISIBLE);
                        }
                        if (type.equals("2")) {
                            strLogo1 = uploadPicBean.getData().getRes();
                            ImageUtils.RoundImages(getActivity(), iv_image1, strLogo1, 10);
                            iv_dialog1.setVisibility(View.GONE);
                            iv_image1.setVisibility(View.VISIBLE);
                            iv_end1.setVisibility(View.VISIBLE);
                            if (strLogo2.equals("")) iv_dialog2.setVisibility(View.VISIBLE);
                            if (!strLogo2.equals("")) iv_dialog2.setVisibility(View.GONE);
                        }
                        if (type.equals("3")) {
                            strLogo2 = uploadPicBean.getData().getRes();
                            ImageUtils.RoundImages(getActivity(), iv_image2, strLogo2, 10);
                            iv_dialog2.setVisibility(View.GONE);
                            iv_image2.setVisibility(View.VISIBLE);
                            iv_end2.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onError(ApiException e) {
                        super.onError(e);
                    }
                });
    }


    // 创建上传监听
    UIProgressResponseCallBack mUIProgressResponseCallBack = new UIProgressResponseCallBack() {
        // Turns bytes sent into a whole percent for the upload dialog and switches its message
        // once done is reported.
        @Override
        public void onUIResponseProgress(long bytesRead, long contentLength, boolean done) {
            // Multiplying before dividing keeps the percent exact in integer math, and the long
            // arithmetic avoids overflow for large files. For example, 512 000 of 2 048 000 bytes
            // gives 25, and 1 of 3 bytes gives 33 after truncation.
            int progress = (int) (bytesRead * 100 / contentLength);
            HttpLog.i("progress=" + progress);
            ((ProgressDialog) mProgressDialog.getDialog()).setProgress(progress);
            if (done) {
                ((ProgressDialog) mProgressDialog.getDialog()).setMessage("上传完成");
            }
        }
    };

    // 创建IProgressDialog
    private IProgressDialog mProgressDialog = new IProgressDialog() {
        // Creates the progress dialog once and returns the same one afterwards. Its maximum of 100
        // matches the percent computed above, and it cannot be cancelled while the upload runs.
        @Override
        public Dialog getDialog() {
            if (dialog == null) {
                dialog = new ProgressDialog(OrderDetailsActivity.this);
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
     * Reads the text field of the most recently built refund form, so it depends on refundDialog
     * having run. Input of only spaces gives an empty string.
     */
    private String getDialogContent() {
        return etDialogContent.getText().toString().trim();
    }

    /**
     * Confirms receipt of the order and hides the progress indicator on every outcome. Only
     * onError shows the server message, and success shows a confirmation and closes the page.
     */
    private void orderDeliver(String orderId) {
        showDialog("提交中...");
        module.orderDeliver(orderId, new MCallback() {

            @Override
            public void onSuccess(String response) {
                hideDialog();
                toast("确认收货成功");
                finish();
            }

            @Override
            public void onError(String message, String code) {
                toast(message);
                hideDialog();
            }

            @Override
            public void onFailed(ApiException e) {
                hideDialog();
            }
        });
    }


    /**
     * Filled by getOptionData and attached to the spinner in refundDialog, whose selection
     * listener maps positions back to text in this list.
     */
    private List<String> refundReasons = new ArrayList<>();//退货原因
    private RecyclerView rvImageItem;
    /**
     * Bound in initView and shown only for statuses "3" and "6"; tapping it runs the tracking
     * branch in onClick.
     */
    private TextView tvLogistics;
}
