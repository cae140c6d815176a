/*
 * Checkout screen for one or more cart entries whose ids arrive in the launching intent. On
 * initData it asks the server for the confirmed order lines and the user's default address. The
 * goods response fills the list, totals the price and builds the shared OrderInData request body.
 * The address response, or an address picked in the address manager, sets that body's address id.
 * Tapping buy adds the optional remark, posts the body, opens the payment screen with the returned
 * order, sends a status update for the submitted cart ids and closes this screen.
 */
package com.telsavo.ningliansc.ui.fragment.shop;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cc.taylorzhang.singleclick.SingleClickUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.telsavo.ningliansc.R;
import com.telsavo.ningliansc.app.AppActivity;
import com.telsavo.ningliansc.dialog.WelfareDialog;
import com.telsavo.ningliansc.entity.ShopUserInfoBean;
import com.telsavo.ningliansc.http.LModule;
import com.telsavo.ningliansc.http.MCallback;
import com.telsavo.ningliansc.ui.fragment.home.GoodsDetailActivity;
import com.telsavo.ningliansc.ui.fragment.mine.activity.AddressManageActivity;
import com.telsavo.ningliansc.ui.fragment.shop.adapter.OrderSettleMentAdapter;
import com.telsavo.ningliansc.ui.fragment.shop.bean.DeleteGoodsIdBean;
import com.telsavo.ningliansc.ui.fragment.shop.bean.GoodsDetailOneBean;
import com.telsavo.ningliansc.ui.fragment.shop.bean.GoodsSetMentBean;
import com.telsavo.ningliansc.ui.fragment.shop.bean.GoodsVOsBean;
import com.telsavo.ningliansc.ui.fragment.shop.bean.OrderInData;
import com.telsavo.ningliansc.ui.fragment.shop.bean.OrderSettlementBean;
import com.telsavo.ningliansc.util.GsonUtil;
import com.telsavo.ningliansc.util.LogUtils;
import com.zhouyou.http.exception.ApiException;

import java.util.ArrayList;
import java.util.List;

/**
 * Most state here is written from asynchronous callbacks, and orderInData is the one object that
 * gathers everything the order request sends.
 */
public class OrderSettlementActivity extends AppActivity {

    /**
     * 结算
     */
    private LModule module = new LModule();
    private TextView OrderModeifyAddress;
    private TextView OrderName;
    private TextView OrderPhone;
    private TextView OrderAddress;
    private TextView TvOrderPrice;
    private TextView TvOrderBuy;
    private RecyclerView OrderRv;
    private List<GoodsVOsBean> shopList = new ArrayList<>();
    private OrderSettleMentAdapter orderSettleMentAdapter;

    private String name;
    private String mobile;
    private String address;
    private String addId;
    private String address1;
    private String address2;
    private String address3;
    private String address4;
    /**
     * Starts empty and is replaced by the default address id or the chosen one; the string is
     * passed unchanged to the payment screen.
     */
    private String addressId = "";
    private OrderSettlementBean.DataBean ordersetBean;
    private String area = "";

    private String points;
    /**
     * Sum, over each line with a non-null retail price, of retailPrice × amount plus yf; shown in
     * the price label and handed to the welfare dialog.
     */
    private double orderMoney;
    private EditText remark;
    private static final String TAG = "OrderSettlementActivity";

    private OrderInData.GoodsVOsData goodsVOsData;

    /**
     * Filled piece by piece: store id and goods lines from getOneGoodsData, address id from
     * getAddressUser or onActivityResult, remark at buy time, and jbyPayType from the welfare
     * dialog.
     */
    private OrderInData orderInData = new OrderInData();
    /**
     * Handed to orderInData by reference through setGoodsVOs, so lines added here are the lines
     * sent.
     */
    private List<OrderInData.GoodsVOsData> vOsDataList = new ArrayList<>();
    Intent intent;
    // 批量下单
    private ArrayList<String> goodsIdList;

    /**
     * Returns without starting anything for an empty list, so callers must pass a non-null list;
     * the "id" extra is read back in initView.
     */
    public static void start(Context context,ArrayList<String> list) {
        if (list.size() <= 0) {
            return;
        }
        Intent intent = new Intent(context, OrderSettlementActivity.class);
        intent.putStringArrayListExtra("id", list);
        context.startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Fetches the shop user profile and keeps only its points string; errors are shown as a toast
     * and failures are ignored.
     */
    private void GetData() {
        module.shopUserInfo(new MCallback() {
            @Override
            public void onSuccess(String data) {
                ShopUserInfoBean shopUserInfoBean = GsonUtil.GsonToBean(data, ShopUserInfoBean.class);
                ShopUserInfoBean.DataData shopUsInData = shopUserInfoBean.getData();
                points = shopUsInData.getPoints();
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

    @Override
    protected void initView() {
        intent = getIntent();

        //  通过 ids  批量请求数据
        goodsIdList = intent.getStringArrayListExtra("id");

        //收货人信息
        OrderModeifyAddress = findViewById(R.id.order_modify_address);
        remark = findViewById(R.id.remark);

        OrderName = findViewById(R.id.order_name);
        OrderPhone = findViewById(R.id.order_phone);
        OrderAddress = findViewById(R.id.order_address);

        //商品信息
        OrderRv = findViewById(R.id.order_rv);
        TvOrderPrice = findViewById(R.id.tv_order_price);
        TvOrderBuy = findViewById(R.id.tv_order_buy);

        // The address listener set here is replaced by the lambda in initOnClickListener, which
        // runs right after this line.
        OrderModeifyAddress.setOnClickListener(this);
        OrderRv.setOnClickListener(this);

        initOnClickListener();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_order_settle;
    }

    @Override
    protected void initData() {
        // Both requests start together and may answer in either order; each writes different
        // fields of orderInData.
        getOneGoodsData(goodsIdList);
        getAddressUser();
    }

    private void initOnClickListener() {
        // SingleClickUtil filters quick repeated taps, which keeps one tap from posting the order
        // twice.
        SingleClickUtil.onSingleClick(TvOrderBuy, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (goodsIdList.size() < 1 ){
                    toast("请选择商品");
                    return;
                }
                // A blank or whitespace-only remark is skipped, so userLeaveText keeps whatever
                // value it already held.
                if (!remarks().isEmpty()) {
                    orderInData.setUserLeaveText(remarks());
                }

                getAddOrder(GsonUtil.GsonString(orderInData));
            }
        });
        // Opens the address manager in choice mode under request code 10086; the pick comes back
        // through onActivityResult.
        OrderModeifyAddress.setOnClickListener(v ->{
            Intent intent = new Intent(this, AddressManageActivity.class);
            intent.putExtra("choiceId",true);
            startActivityForResult(intent, 10086);
        });
    }

    /**
     * Shows the welfare dialog with the current total; on confirm the chosen type is stored as a
     * string in jbyPayType and the order is submitted the same way the buy button does it.
     */
    private void showWelfare() {
        new WelfareDialog.Builder(getActivity())
                .setMoney(orderMoney)
                .setListener(new WelfareDialog.OnListener() {
                    @Override
                    public void onConfirm(int type) {
                        orderInData.setJbyPayType(type+"");
                        // 创建订单 需要参数
                        getAddOrder(GsonUtil.GsonString(orderInData));
                    }
                })
                .show();
    }

    // 用户地址
    private void getAddressUser() {
        // Loads the user's default shipping address and fills the receiver fields and the order's
        // address id.
        module.addressUser(new MCallback() {
            @Override
            public void onSuccess(String data) {
                OrderSettlementBean orderSettlementBean = GsonUtil.GsonToBean(data, OrderSettlementBean.class);
                ordersetBean = orderSettlementBean.getData();

                // A null data object means no saved address, so addressId stays "" and orderInData
                // gets no address id until one is chosen.
                if (orderSettlementBean.getData() == null ){
                    toast("点击添加收货地址");
                }
                else {
                    OrderName.setText(ordersetBean.getName());
                    OrderPhone.setText(ordersetBean.getMobile());
                    // Parts are joined without separators, e.g. province "A", city "B", area "C",
                    // street "D" shows "ABCD".
                    OrderAddress.setText(ordersetBean.getProvince() + ordersetBean.getCity() + ordersetBean.getArea() + ordersetBean.getAddress());
                    addressId = ordersetBean.getId();
                    address4 = ordersetBean.getAddress1();
                    orderInData.setAddressId(Integer.parseInt(addressId));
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


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both codes must match: 10086 is the request code used for the address picker and 800 is
        // the result code it returns with a choice; any other result keeps the current address.
        if (resultCode == 800 && requestCode == 10086) {
            name = data.getStringExtra("name");
            mobile = data.getStringExtra("mobile");
            address = data.getStringExtra("address");
            addId = data.getStringExtra("addId");

            address1 = data.getStringExtra("address1");
            address2 = data.getStringExtra("address2");
            address3 = data.getStringExtra("address3");
            address4 = data.getStringExtra("address4");

            LogUtils.e("OrderSettlementActivity " , "   name -- "+ name + "   mobile -- " + mobile +"   address -- " + address + "   addId -- " + addId );
            LogUtils.e("OrderSettlementActivityDet " , "   address1 -- "+ address1 + "   address2 -- " + address2 +"   address3 -- " + address3 + "   address4 -- " + address4 );
            OrderName.setText(name);
            OrderPhone.setText(mobile);
            OrderAddress.setText(address);

            // The chosen address replaces the default both in the id later passed to the payment
            // screen and in the request body.
            addressId = addId;
            orderInData.setAddressId(Integer.parseInt(addressId));
        }
    }

    // 拉取 购物车列表数据
    private void getOneGoodsData(List<String> goodsIds) {
        // Only the first element of the returned data is used; its carts list feeds both the
        // adapter and the request body.
        module.confirmOrder(goodsIds,new MCallback() {
            @Override
            public void onSuccess(String data) {
                GoodsDetailOneBean goodsDetailOneBean = GsonUtil.GsonToBean(data, GoodsDetailOneBean.class);
                List<GoodsDetailOneBean.DataData> oneData = goodsDetailOneBean.getData();
                if (oneData.size() > 0) {
                    List<GoodsDetailOneBean.DataData.CartsData> carts = oneData.get(0).getCarts();

                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
                    linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                    OrderRv.setLayoutManager(linearLayoutManager);
                    orderSettleMentAdapter = new OrderSettleMentAdapter(R.layout.item_order_settle, carts);
                    OrderRv.setAdapter(orderSettleMentAdapter);
                    // Tapping a row's ll_shop_de area opens the goods detail page for that row's
                    // goods id.
                    orderSettleMentAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
                        @Override
                        public void onItemChildClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                            switch (view.getId()) {
                                case R.id.ll_shop_de:{
                                    // 跳转 商品详情
                                    GoodsDetailActivity.start(getContext(),carts.get(position).getGoodsId()+"");
                                    break;
                                }
                            }
                        }
                    });

                    if (oneData.size() > 0) {
                        // Reset before summing. For example, lines (retail "10.5", amount "2", yf
                        // "3") and (retail "4", amount "1", yf "0") give 10.5×2+3 = 24, then
                        // +4×1+0 = 28.0, shown as "￥28.0".
                        orderMoney = 0;
                        for (int i = 0; i < carts.size(); i++) {

                            // Freight is added only together with the item price, so a line with a
                            // null retail price adds nothing to the total.
                            if (carts.get(i).getRetailPrice() != null) {
                                orderMoney += Double.parseDouble(carts.get(i).getRetailPrice()) * Integer.parseInt(carts.get(i).getAmount());
                                orderMoney += Double.parseDouble(carts.get(i).getYf());
                            }
                            // 获取店铺ID
                            orderInData.setStoreId(Integer.parseInt(carts.get(i).getStoreId()));

                            OrderInData.GoodsVOsData goodsVOsData = new OrderInData.GoodsVOsData();
                            goodsVOsData.setAmount(Integer.parseInt(carts.get(i).getAmount()));
                            goodsVOsData.setGoodsId(Integer.parseInt(carts.get(i).getGoodsId()));
                            // Amount and goods id are parsed from strings to ints, while the
                            // product id is copied as it is.
                            goodsVOsData.setProductId(carts.get(i).getProductId());

                            // Always taken from the first cart line, whatever line the loop is on.
                            area = carts.get(0).getArea();

                            vOsDataList.add(goodsVOsData);
                        }

                        // 商品列表数据
                        orderInData.setGoodsVOs(vOsDataList);

                        TvOrderPrice.setText("￥" + orderMoney);
                    }

                }
            }

            @Override
            public void onError(String msg, String code) {
                LogUtils.e(" onError --  " + msg);
                toast(msg);
            }

            @Override
            public void onFailed(ApiException e) {

            }
        });
    }

    // 提交订单
    private void getAddOrder(String data) {
        // Posts the serialized OrderInData; the callback's data parameter is the server response,
        // not the request string.
        module.newAddOrder(data,new MCallback() {
            @Override
            public void onSuccess(String data) {
                GoodsSetMentBean goodsSetMentBean = GsonUtil.GsonToBean(data, GoodsSetMentBean.class);
                GoodsSetMentBean.DataData goodsMentData = goodsSetMentBean.getData();
                // Order type "5" goes to payment with the expended points as the amount and type
                // "5"; any other type uses the actual price and type "1".
                if (goodsMentData.getOrderType().equals("5")) {
                    OrderSettlePayActivity.start(getActivity(),goodsMentData.getExpendPoints()+"",addressId,goodsMentData.getId(),"5",goodsMentData.getJbyPayNum());
                }else {
                    OrderSettlePayActivity.start(getActivity(),goodsMentData.getActualPrice()+"",addressId,goodsMentData.getId(),"1",goodsMentData.getJbyPayNum());
                }

                DeleteGoodsIdBean deleteGoodsIdBean = new DeleteGoodsIdBean();
                List<DeleteGoodsIdBean.IdsData> carsGoodsIds = new ArrayList<>();
                // The update body is built from the cart id strings that opened this screen, not
                // from the goods ids in the order.
                for(int i = 0; i < goodsIdList.size(); i++) {
                    DeleteGoodsIdBean.IdsData idsData = new DeleteGoodsIdBean.IdsData();
                    idsData.setId(goodsIdList.get(i));
                    carsGoodsIds.add(idsData);
                }
                // 下单后删除购物车商品
                deleteGoodsIdBean.setIds(carsGoodsIds);
                // The cart update is fired and finish() runs at once without waiting for its
                // answer.
                deleteGoods(deleteGoodsIdBean);
                finish();
            }

            @Override
            public void onError(String msg, String code) {
                toast(msg);
            }

            @Override
            public void onFailed(ApiException e) {
                toast(e.getMessage());
            }
        });
    }

    /**
     * Sends the batch cart status update; success is ignored and only server errors show a toast.
     */
    private void deleteGoods(DeleteGoodsIdBean deleteGoodsIdBean) {
        module.batchUpateCartStatus(deleteGoodsIdBean,new MCallback() {
            @Override
            public void onSuccess(String data) {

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
     * Returns the remark text with leading and trailing whitespace removed; the buy handler calls
     * it twice, once to test and once to store.
     */
    private String remarks() {
        return remark.getText().toString().trim();
    }

}
