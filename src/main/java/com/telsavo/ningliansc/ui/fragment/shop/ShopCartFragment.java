/*
 * Shows the shopping cart as an expandable list with stores as groups and their cart items as
 * children. The user can tick items, change quantities and delete items, and a running total and
 * checkout count are kept up to date. Each onResume fetches the cart, refills storeDTOsBeans in
 * place and rebuilds the adapter and its listeners in showExpandData. Every tick or quantity
 * change edits that shared list, refreshes the adapter and calls showCommodityCalculation, which
 * rebuilds price, num and goodsList from the checked items. The buy button uses num and goodsList
 * from the latest recalculation, and quantity changes and deletions are also sent to the server.
 */
package com.telsavo.ningliansc.ui.fragment.shop;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telsavo.ningliansc.R;
import com.telsavo.ningliansc.app.TitleBarFragment;
import com.telsavo.ningliansc.entity.BusHomeEvent;
import com.telsavo.ningliansc.http.LModule;
import com.telsavo.ningliansc.http.MCallback;
import com.telsavo.ningliansc.ui.activity.HomeActivity;
import com.telsavo.ningliansc.ui.fragment.home.CartAmountBean;
import com.telsavo.ningliansc.ui.fragment.shop.adapter.CartExpandAdapter;
import com.telsavo.ningliansc.ui.fragment.shop.adapter.OnClickAddCloseListenter;
import com.telsavo.ningliansc.ui.fragment.shop.adapter.OnClickDeleteListenter;
import com.telsavo.ningliansc.ui.fragment.shop.adapter.OnClickListenterModel;
import com.telsavo.ningliansc.ui.fragment.shop.adapter.OnViewItemClickListener;
import com.telsavo.ningliansc.ui.fragment.shop.bean.DeleteGoodsIdBean;
import com.telsavo.ningliansc.ui.fragment.shop.bean.ShopCartShoppingBean;
import com.telsavo.ningliansc.util.GsonUtil;
import com.telsavo.ningliansc.util.LogUtils;
import com.zhouyou.http.exception.ApiException;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ShopCartFragment extends TitleBarFragment<HomeActivity> implements View.OnClickListener {

    private static final String TAG = "ShopCartFragment";
    private ExpandableListView cartExpandableListView;
    private CartExpandAdapter cartExpandAdapter;
    private LinearLayout LlBottom;
    private ImageView CbAll;
    private TextView TvTotalPrice;
    private TextView TvBuy;
    /**
     * Total cost of the checked items. showCommodityCalculation resets it to zero and rebuilds it
     * on each call.
     */
    private double price;
    /**
     * Ids of the checked cart items, handed to OrderSettlementActivity. It is cleared and refilled
     * on every recalculation, so it always matches the current ticks.
     */
    private ArrayList<String> goodsList=new ArrayList<>();
    /**
     * One entry per store, each holding its cart items. It is passed to the adapter constructor,
     * and getShopCart refills this same instance instead of assigning a new list.
     */
    private List<ShopCartShoppingBean.DataData.CartStoreDTOsData> storeDTOsBeans=new ArrayList<>();
    private LModule module=new LModule();
    /**
     * Total quantity of the checked items, not the number of lines. A value of 0 means nothing is
     * selected, and the buy button then refuses to go on.
     */
    private int num=0;

    public static ShopCartFragment newInstance() {
        return new ShopCartFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_shop_cart;
    }

    @Override
    protected void initView() {
        cartExpandableListView=findViewById(R.id.cart_expandablelistview);
        // Passing null removes the default expand/collapse arrow from group rows.
        cartExpandableListView.setGroupIndicator(null);
        LlBottom=findViewById(R.id.ll_bottom);
        CbAll=findViewById(R.id.cb_all);
        TvTotalPrice=findViewById(R.id.tv_total_price);
        TvBuy=findViewById(R.id.tv_buy);
        LlBottom.setOnClickListener(this);
        CbAll.setOnClickListener(this);
        TvTotalPrice.setOnClickListener(this);
        TvBuy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                /**
                 * 下单
                 */
                if (num==0){
                    toast("请选择需要结算的商品!");
                }else {
                    OrderSettlementActivity.start(getActivity(),goodsList);
                }
            }
        });
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onResume() {
        // The cart is fetched on every resume, not once in initData, so returning from settlement
        // or another screen shows the server's current cart.
        super.onResume();
        //购物车
        getShopCart();


    }

    private void showExpandData() {
        //展示视图
        cartExpandAdapter=new CartExpandAdapter(getActivity(),cartExpandableListView,storeDTOsBeans);
        cartExpandableListView.setAdapter(cartExpandAdapter);
        cartExpandAdapter.notifyDataSetChanged();
        //默认展开所有分组
        int groupCount=cartExpandableListView.getCount();
        for (int i=0;i<groupCount;i++){
            cartExpandableListView.expandGroup(i);
        }

        /*
         * 父组的点击事件
         */
        cartExpandAdapter.setOnItemClickListener(new OnViewItemClickListener() {
            @Override
            public void onItemClick(boolean isChecked, View view, int groupPisition) {
                // Only one store can be selected at a time. Tapping group i gives it and all its
                // items the new state and unticks every other store. For example, with store 0
                // ticked, tapping store 1 clears store 0.
                for (int i = 0; i < storeDTOsBeans.size(); i++) {
                    if (i == groupPisition){//当前父组及其所有子组都设为点击后的选中状态
                        storeDTOsBeans.get(groupPisition).setIscheck(isChecked);
                        int size = storeDTOsBeans.get(groupPisition).getCarts().size();
                        for (int j = 0; j < size; j++) {
                            storeDTOsBeans.get(groupPisition).getCarts().get(j).setIscheck(isChecked);
                        }
                    }else {//不是当前的父组中的数据，所有相关子组都更改为false，没有被选中。
                        storeDTOsBeans.get(i).setIscheck(false);
                        int size = storeDTOsBeans.get(i).getCarts().size();
                        for (int j = 0; j < size; j++) {
                            storeDTOsBeans.get(i).getCarts().get(j).setIscheck(false);
                        }
                    }
                }
                cartExpandAdapter.notifyDataSetChanged();
                showCommodityCalculation();
            }
        });

        /*
         * 子组的点击事件
         */
        cartExpandAdapter.setOnClickListenterModel(new OnClickListenterModel() {
            @Override
            public void onItemClick(boolean isChecked, View view, int groupPisition, int childPisition) {
                /**
                 * 首先和其他的父组中的选中状态更换为false；
                 * 未被选中。。。。
                 */
                for (int i = 0; i < storeDTOsBeans.size(); i++) {
                    if (i != groupPisition){
                        storeDTOsBeans.get(i).setIscheck(false);
                        for (int j = 0; j < storeDTOsBeans.get(i).getCarts().size(); j++) {
                            storeDTOsBeans.get(i).getCarts().get(j).setIscheck(false);
                        }
                    }
                }
                /**
                 * 处理当前选中的子组的状态
                 */
                storeDTOsBeans.get(groupPisition).getCarts().get(childPisition).setIscheck(isChecked);
                /**
                 * 处理当前选中的父组状态
                 */
                int size = storeDTOsBeans.get(groupPisition).getCarts().size();
                // The loop stops at the first unticked item and clears the group tick only if this
                // click unticked something. If it reaches the last item with all items ticked, the
                // group takes the new state. With 3 items where the first two are ticked, ticking
                // the third sets the group true. Unticking the second item instead hits j=1 and
                // sets the group false.
                for (int j = 0; j < size; j++) {
                    if (!storeDTOsBeans.get(groupPisition).getCarts().get(j).isIscheck()){
                        if (!isChecked){
                            storeDTOsBeans.get(groupPisition).setIscheck(isChecked);
                        }
                        break;
                    }else if (j == size-1){
                        storeDTOsBeans.get(groupPisition).setIscheck(isChecked);

                    }
                }
                cartExpandAdapter.notifyDataSetChanged();
                showCommodityCalculation();
            }
        });

        /*
         * 删除
         */
        cartExpandAdapter.setOnClickDeleteListenter(new OnClickDeleteListenter() {
            @Override
            public void onItemClick(View view, int groupPisition, int childPisition) {
                // The list is not changed locally; the refresh comes from the server in
                // deleteGoods.
                deleteGoods(storeDTOsBeans.get(groupPisition).getCarts().get(childPisition).getId());
            }
        });

        /*
         * 加减
         */
        cartExpandAdapter.setOnClickAddCloseListenter(new OnClickAddCloseListenter() {
            @Override
            public void onItemClick(View view, int state, int groupPisition, int childPisition, int count) {
                // state 1 means decrease, and any other value means increase. A decrease only
                // happens when count > 1, so a quantity of 1 is left unchanged and no request is
                // sent.
                if (state==1){
                    //减
                    if (count>1){
                        // The local amount is updated first, and that new value is then sent to
                        // the server.
                        storeDTOsBeans.get(groupPisition).getCarts().get(childPisition).setAmount(count -1);
                        numShopCard(storeDTOsBeans.get(groupPisition).getCarts().get(childPisition).getId(), storeDTOsBeans.get(groupPisition).getCarts().get(childPisition).getAmount());
                        // The badge count adds up amounts over every item in every store, ticked
                        // or not. Amounts of 2 and 3 post BusHomeEvent(5).
                        int amount = 0 ;
                        for (int i = 0; i < storeDTOsBeans.size(); i++) {
                            for (int j = 0; j < storeDTOsBeans.get(i).getCarts().size(); j++) {
                                amount = amount + storeDTOsBeans.get(i).getCarts().get(j).getAmount();
                            }
                        }
                        EventBus.getDefault().post(new BusHomeEvent(amount));
                        cartExpandAdapter.notifyDataSetChanged();
                    }
                }else {
                    //加
                    storeDTOsBeans.get(groupPisition).getCarts().get(childPisition).setAmount(count +1);
                    numShopCard(storeDTOsBeans.get(groupPisition).getCarts().get(childPisition).getId(), storeDTOsBeans.get(groupPisition).getCarts().get(childPisition).getAmount());
                    int amount = 0 ;
                    for (int i = 0; i < storeDTOsBeans.size(); i++) {
                        for (int j = 0; j < storeDTOsBeans.get(i).getCarts().size(); j++) {
                            amount = amount + storeDTOsBeans.get(i).getCarts().get(j).getAmount();
                        }
                    }
                    EventBus.getDefault().post(new BusHomeEvent(amount));
                    cartExpandAdapter.notifyDataSetChanged();
                }
                showCommodityCalculation();
            }
        });

        // Run once after the rebuild so the button and total reflect the tick flags that arrived
        // with the loaded data.
        showCommodityCalculation();
    }

    /**
     * Sums amount × retailPrice over the ticked items. For example, 2 at "10.50" plus 1 at "3"
     * gives price 24.0 and num 3, so the button reads "结算(3)". retailPrice must parse as a double,
     * and that parsing happens outside the try block.
     */
    private void showCommodityCalculation() {
        price=0;
        num=0;
        goodsList.clear();
        for (int i = 0; i <storeDTOsBeans.size(); i++) {
            for (int j = 0; j < storeDTOsBeans.get(i).getCarts().size(); j++) {
                if (storeDTOsBeans.get(i).getCarts().get(j).isIscheck()) {
                    price +=storeDTOsBeans.get(i).getCarts().get(j).getAmount()*Double.parseDouble(storeDTOsBeans.get(i).getCarts().get(j).getRetailPrice());
                    num=num+storeDTOsBeans.get(i).getCarts().get(j).getAmount();
                    goodsList.add(storeDTOsBeans.get(i).getCarts().get(j).getId());
                }
            }
        }
        TvBuy.setText(num==0?"结算":("结算("+num+")"));
        try {
            // Rounded to the cent first, so 3 × 19.90 (59.699999…) shows "¥59.7"; 12.34 shows "¥
            // 12.34", 12.5 shows "¥12.5" and 0 shows "¥0.0".
            String priceString = String.valueOf(Math.round(price * 100) / 100d);
            // The taken substring includes the dot, so ".34" has length 3 and goes to the
            // two-decimal branch, while ".5" has length 2 and keeps one decimal. The two branches
            // differ in the space after ¥.
            String subBackString = priceString.substring(priceString.indexOf("."), priceString.length());
            if (subBackString.length()>2){
                TvTotalPrice.setText("¥ "+priceString.substring(0, priceString.indexOf(".")+3));
            }else {
                TvTotalPrice.setText("¥"+priceString.substring(0, priceString.indexOf(".")+2));
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void getShopCart(){
        //购物车
        module.getShoppingCar(new MCallback() {
            @Override
            public void onSuccess(String str) {
                //成功
                List<ShopCartShoppingBean.DataData.CartStoreDTOsData> cartStoreDTOs = GsonUtil.GsonToBean(str, ShopCartShoppingBean.class).getData().getCartStoreDTOs();
                // Clearing and refilling in place keeps the list that showExpandData passes to the
                // new adapter.
                storeDTOsBeans.clear();
                storeDTOsBeans.addAll(cartStoreDTOs);
                showExpandData();
            }

            @Override
            public void onError(String message, String code) {
                //失败
                toast(message);
            }

            @Override
            public void onFailed(ApiException e) {

            }
        });
    }


    /**
     * Sends the new quantity for one cart item as a string. All three callbacks are empty, so the
     * response is not used.
     */
    private void numShopCard(String id,int num){
        module.numShopCar(id,num+"", new MCallback() {
            @Override
            public void onSuccess(String json) {

            }

            @Override
            public void onError(String message, String code) {

            }

            @Override
            public void onFailed(ApiException e) {

            }
        });
    }

    /**
     * Asks the server for the cart item count and posts it on EventBus as a BusHomeEvent.
     */
    private void cartAmount(){
        module.cartAmount(new MCallback() {
            @Override
            public void onSuccess(String str) {
                //成功
                LogUtils.e("Shop ","Shop "+str);
                CartAmountBean cartAmountBean = GsonUtil.GsonToBean(str, CartAmountBean.class);
                // The data field is a string; "0" posts 0 directly, and any other value goes
                // through Integer.parseInt.
                if (cartAmountBean.getData().equals("0")){
                    EventBus.getDefault().post(new BusHomeEvent(0));
                }else {
                    EventBus.getDefault().post(new BusHomeEvent(Integer.parseInt(cartAmountBean.getData())));
                }
            }

            @Override
            public void onError(String message, String code) {
                //失败
                toast(message);
            }

            @Override
            public void onFailed(ApiException e) {

            }
        });
    }


    @Override
    public boolean isStatusBarEnabled() {
        // Returns the opposite of the superclass default for this fragment.
        return !super.isStatusBarEnabled();
    }

    private void deleteGoods(String goodsId){
        // The request wraps the single id in a list of IdsData, because the endpoint takes a batch
        // of ids.
        DeleteGoodsIdBean deleteGoodsIdBean=new DeleteGoodsIdBean();
        List<DeleteGoodsIdBean.IdsData> datas=new ArrayList<>();
        DeleteGoodsIdBean.IdsData idsData=new DeleteGoodsIdBean.IdsData();
        idsData.setId(goodsId);
        datas.add(idsData);
        deleteGoodsIdBean.setIds(datas);
        module.batchUpateCartStatus(deleteGoodsIdBean, new MCallback() {
            @Override
            public void onSuccess(String json) {
                // After a successful delete the cart is reloaded from the server and the count is
                // fetched from the server, not summed locally. Errors are silent.
                getShopCart();
                cartAmount();
            }

            @Override
            public void onError(String message, String code) {

            }

            @Override
            public void onFailed(ApiException e) {

            }
        });

    }



}
