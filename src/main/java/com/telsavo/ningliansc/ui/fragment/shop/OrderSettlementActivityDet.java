/*
 * Runs the checkout screen for buying goods straight away: the launching intent supplies goods ids
 * and the chosen spec, and initData starts two independent requests, one for the goods and one for
 * the user's default delivery address. Each reply fills part of a shared OrderInData request and
 * the on-screen fields: the goods reply sets the store, one goods entry and the shown total of
 * item price plus freight, while the address reply, or an address picked on the address screen,
 * sets the address id. The buy button serializes whatever OrderInData holds at that moment,
 * submits it, then opens the pay screen and closes this one.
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
import com.telsavo.ningliansc.entity.GoodsDetailBean;
import com.telsavo.ningliansc.http.LModule;
import com.telsavo.ningliansc.http.MCallback;
import com.telsavo.ningliansc.ui.fragment.home.GoodsDetailActivity;
import com.telsavo.ningliansc.ui.fragment.home.OrderSettleMentDetAdapter;
import com.telsavo.ningliansc.ui.fragment.mine.activity.AddressManageActivity;
import com.telsavo.ningliansc.ui.fragment.shop.bean.GoodsSetMentBean;
import com.telsavo.ningliansc.ui.fragment.shop.bean.OrderInData;
import com.telsavo.ningliansc.ui.fragment.shop.bean.OrderSettlementBean;
import com.telsavo.ningliansc.ui.fragment.shop.bean.ShopCartShoppingBean;
import com.telsavo.ningliansc.util.GsonUtil;
import com.telsavo.ningliansc.util.LogUtils;
import com.zhouyou.http.exception.ApiException;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 订单结算详情页面 【立即购买 商品】 进入【结算】
 */

public class OrderSettlementActivityDet extends AppActivity {
    private static final String TAG = "OrderSettlementActivityDet";
    //自定义保留两位小数
    private static DecimalFormat df = new DecimalFormat("#0.00");
    private LModule module = new LModule();
    private List<ShopCartShoppingBean.DataData> gdOd = new ArrayList<>();
    private TextView OrderModeifyAddress, OrderName, OrderPhone, OrderAddress, TvOrderPrice, TvOrderBuy;
    private EditText remark;
    private RecyclerView OrderRv;
    /**
     * Starts empty and stays so until an address arrives; it is later passed to the pay screen as
     * a string.
     */
    private String addressId = "";
    private String address;
    private String addId;
    private OrderSettlementBean.DataBean ordersetBean;
    private OrderSettleMentDetAdapter orderSettleMentDetAdapter;
    private ArrayList<String> goodsIdList;
    private String name, mobile, address1, address2, address3, address4;
    private String area = "";
    private double orderMoney;
    /**
     * Purchase quantity, fixed at 1 here; it multiplies the unit price and is sent as the goods
     * entry amount.
     */
    private int Amount = 1;
    /**
     * Freight summed over the goods' logistics templates and added to orderMoney only for the
     * displayed total.
     */
    private double yf = 0d;
    Intent intent;
    /**
     * Request body built up by the replies and the remark field, then turned into JSON when the
     * buy button is tapped.
     */
    private OrderInData orderInData = new OrderInData();
    /**
     * Goods entries for the request; each successful goods reply appends one.
     */
    private List<OrderInData.GoodsVOsData> vOsDataList = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.layout_order_settle;
    }

    @Override
    protected void initView() {
        intent = getIntent();
        // Key "id" matches the extra written by start(), as do "specId" and "specName".
        goodsIdList = intent.getStringArrayListExtra("id");
        OrderModeifyAddress = findViewById(R.id.order_modify_address);
        remark = findViewById(R.id.remark);
        //地址信息
        OrderName = findViewById(R.id.order_name);
        OrderPhone = findViewById(R.id.order_phone);
        OrderAddress = findViewById(R.id.order_address);

        OrderRv = findViewById(R.id.order_rv);
        //价格 购买
        TvOrderPrice = findViewById(R.id.tv_order_price);
        TvOrderBuy = findViewById(R.id.tv_order_buy);
        // The lambda set in initOnClickListener replaces this listener, since a view keeps a
        // single click listener.
        OrderModeifyAddress.setOnClickListener(this);
        OrderRv.setOnClickListener(this);
        initOnClickListener();
    }


    @Override
    protected void initData() {
        // The two requests run without waiting for each other, so either reply may arrive first.
        getOneGoodsData(goodsIdList);
        getAddressUser();
    }

    private void initOnClickListener() {
        SingleClickUtil.onSingleClick(TvOrderBuy, view -> {
            // Only an empty id list blocks submission; the address id is not checked here.
            if (goodsIdList.size() < 1) {
                toast("请选择商品");
                return;
            }
            // The remark is set only when non-blank after trimming, so an empty field leaves the
            // request's leave-text untouched.
            if (!remarks().isEmpty()) orderInData.setUserLeaveText(remarks());
            // Serializes the request as it stands at tap time, including any address picked since
            // the screen opened.
            getAddOrder(GsonUtil.GsonString(orderInData));
        });
        OrderModeifyAddress.setOnClickListener(view -> {
            Intent intent = new Intent(OrderSettlementActivityDet.this, AddressManageActivity.class);
            // Flag for the address screen; the result is matched by request code 10086 and result
            // code 800 in onActivityResult.
            intent.putExtra("choiceId", true);
            startActivityForResult(intent, 10086);
        });

    }

    //获取收货人信息
    private void getAddressUser() {
        module.addressUser(new MCallback() {
            @Override
            public void onSuccess(String jsonData) {
                OrderSettlementBean orderSettlementBean = GsonUtil.GsonToBean(jsonData, OrderSettlementBean.class);
                ordersetBean = orderSettlementBean.getData();


                // Null data means no saved address: the user is prompted and addressId stays
                // empty.
                if (orderSettlementBean.getData() == null) {
                    toast("点击添加收货地址");
                } else {
                    OrderName.setText(ordersetBean.getName());
                    OrderPhone.setText(ordersetBean.getMobile());
                    OrderAddress.setText(ordersetBean.getProvince() +
                            ordersetBean.getCity() +
                            ordersetBean.getArea() + ordersetBean.getAddress());
                    addressId = ordersetBean.getId();
                    address4 = ordersetBean.getAddress1();
                    // Integer.parseInt throws if the id is not a plain decimal integer.
                    orderInData.setAddressId(Integer.parseInt(addressId));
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

    //选择收货地址后返回
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both codes must match; any other result, such as backing out of the picker, keeps the
        // current address.
        if (resultCode == 800 && requestCode == 10086) {
            name = data.getStringExtra("name");
            mobile = data.getStringExtra("mobile");
            address = data.getStringExtra("address");
            addId = data.getStringExtra("addId");
            address1 = data.getStringExtra("address1");
            address2 = data.getStringExtra("address2");
            address3 = data.getStringExtra("address3");
            address4 = data.getStringExtra("address4");
            LogUtils.e("OrderSettlementActivityDet ", "   name -- " + name + "   mobile -- " + mobile + "   address -- " + address + "   addId -- " + addId);
            LogUtils.e("OrderSettlementActivityDet ", "   address1 -- " + address1 + "   address2 -- " + address2 + "   address3 -- " + address3 + "   address4 -- " + address4);
            OrderName.setText(name);
            OrderPhone.setText(mobile);
            OrderAddress.setText(address);
            addressId = addId;
            // Overwrites the default address id so the picked address is the one submitted.
            orderInData.setAddressId(Integer.parseInt(addressId));
        }
    }

    /**
     * 立即购买 商品 点击结算 获取商品数据，根据商品id集合
     *
     * @param goodsIdList id集合
     */
    private void getOneGoodsData(ArrayList<String> goodsIdList) {
        module.getOneGoodsDet(goodsIdList, new MCallback() {
            @Override
            public void onSuccess(String jsonData) {
                // The reply is parsed as a single goods record, so one list row and one goods
                // entry are built from it.
                GoodsDetailBean.DataData data = GsonUtil.GsonToBean(jsonData, GoodsDetailBean.class).getData();
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
                linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                OrderRv.setLayoutManager(linearLayoutManager);
                // The adapter gets the spec name from the intent so the row can show the chosen
                // spec.
                orderSettleMentDetAdapter = new OrderSettleMentDetAdapter(R.layout.item_order_settle, data, getString("specName"));
                OrderRv.setAdapter(orderSettleMentDetAdapter);
                orderSettleMentDetAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
                    @Override
                    public void onItemChildClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                        int id = view.getId();
                        if (id == R.id.ll_shop_de) {
                            // Tapping the goods area of the row opens that goods' detail page.
                            GoodsDetailActivity.start(getContext(), String.valueOf(data.getId()));
                        }
                    }
                });


                // Going through String.valueOf lets parseInt read the store id whatever its field
                // type, e.g. 12 becomes "12" then 12.
                orderInData.setStoreId(Integer.parseInt(String.valueOf(data.getStoreId())));
                OrderInData.GoodsVOsData goodsVOsData = new OrderInData.GoodsVOsData();
                goodsVOsData.setAmount(Amount);
                goodsVOsData.setGoodsId(Integer.parseInt(String.valueOf(data.getId())));
                // productId is set only when a spec id was passed in; otherwise the entry carries
                // goods id and amount only.
                if (!getString("specId").isEmpty()) {
                    goodsVOsData.setProductId(getString("specId"));
                }

                //运费计算
                List<GoodsDetailBean.DataData.LogisticsTemplatesData> logisticsTemplates = data.getLogisticsTemplates();
                // Both totals are reset before summing so a repeated reply does not add to old
                // values.
                orderMoney = 0d;
                yf = 0d;
                // Freight is the goods' templates, with or without specs.
                for (int i = 0; i < logisticsTemplates.size(); i++) {
                    // Templates with a null price are skipped, e.g. prices "5.00", null and "3"
                    // give yf = 8.0.
                    if (logisticsTemplates.get(i).getPrice() != null) {
                        yf = yf + Double.parseDouble(logisticsTemplates.get(i).getPrice());
                    }
                }

                //获取价格
                int size = data.getGoodsProducts().size();
                //如果有多条规格 则根据规格名称 获取操作的规格的价格
                if (size > 0) {
                    LogUtils.e("价格", "价格---");
                    for (int i = 0; i < data.getGoodsProducts().size(); i++) {
                        // The intent's spec name is compared with each product's trimmed
                        // specifications; if none match, orderMoney stays 0 and the total shows
                        // freight only. With retailPrice 19.9, Amount 1 and yf 8, the label reads
                        // "￥27.90".
                        if (getString("specName").equals(data.getGoodsProducts().get(i).getSpecifications().trim())) {
                            orderMoney = Double.parseDouble(String.valueOf(data.getGoodsProducts().get(i).getRetailPrice())) * Amount;
                        }
                    }
                } else {
                    //只有是一种规格
                    orderMoney = Double.parseDouble(String.valueOf(data.getRetailPrice())) * Amount;
                }


                area = data.getArea();
                // Appending means a second reply would add a second goods entry to the request.
                vOsDataList.add(goodsVOsData);
                orderInData.setGoodsVOs(vOsDataList);
                // Displayed total is item price plus freight, formatted to two decimals.
                TvOrderPrice.setText("￥" + df.format(orderMoney + yf));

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
     * 生成订单
     */
    private void getAddOrder(String orderIn) {
        module.newAddOrder(orderIn, new MCallback() {
            @Override
            public void onSuccess(String jsonData) {
                GoodsSetMentBean.DataData goodsMentData = GsonUtil.GsonToBean(jsonData, GoodsSetMentBean.class).getData();
                // Order type "5" sends the points to spend as the pay amount with type "5"; every
                // other type sends the actual price with type "1".
                if (goodsMentData.getOrderType().equals("5")) {
                    OrderSettlePayActivity.start(getActivity(), goodsMentData.getExpendPoints() + "", addressId, goodsMentData.getId(), "5", goodsMentData.getJbyPayNum());
                } else {
                    OrderSettlePayActivity.start(getActivity(), goodsMentData.getActualPrice() + "", addressId, goodsMentData.getId(), "1", goodsMentData.getJbyPayNum());
                }
                // Finishing here means going back from the pay screen does not return to this
                // checkout.
                finish();
            }

            @Override
            public void onError(String message, String code) {
                toast(message);
            }

            @Override
            public void onFailed(ApiException e) {
                toast(e.getMessage());
            }
        });
    }

    private String remarks() {
        // Trimmed so that whitespace-only input counts as empty in the buy handler.
        return remark.getText().toString().trim();
    }


    /**
     * Entry point for this screen; the list, spec id and spec name become the extras read in
     * initView and initData.
     */
    public static void start(Context context, ArrayList<String> id, String specId, String specName) {
        Intent intent = new Intent(context, OrderSettlementActivityDet.class);
        intent.putStringArrayListExtra("id", id);
        intent.putExtra("specId", specId);
        intent.putExtra("specName", specName);
        context.startActivity(intent);
    }
}
