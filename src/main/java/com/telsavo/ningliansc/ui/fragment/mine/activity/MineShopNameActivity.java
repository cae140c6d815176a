/*
 * Shows the merchant management page from two independent requests made when data loads.
 * shopUserInfo fills the balances and phone number, and shopCountInfo fills order figures, store
 * name, logo and review status. Each callback writes only its own views, so the responses may
 * arrive in either order. The review status decides which of two sections is visible; a rejected
 * store can reopen the application form, and the withdraw button opens the wallet.
 */
package com.telsavo.ningliansc.ui.fragment.mine.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.library.YLCircleImageView;
import com.telsavo.ningliansc.R;
import com.telsavo.ningliansc.app.AppActivity;
import com.telsavo.ningliansc.entity.CardListBean;
import com.telsavo.ningliansc.entity.MineShopNameBean;
import com.telsavo.ningliansc.entity.ShopUserInfoBean;
import com.telsavo.ningliansc.http.LModule;
import com.telsavo.ningliansc.http.MCallback;
import com.telsavo.ningliansc.util.GsonUtil;
import com.telsavo.ningliansc.util.ImageUtils;
import com.zhouyou.http.exception.ApiException;

import java.util.ArrayList;
import java.util.List;

/**
* @describe: 商户管理中心
*/
public class MineShopNameActivity extends AppActivity {

    private TextView tvMoney;
    private LinearLayout llstoreStatus;
    private TextView orderPrice;
    private TextView orderTotal;
    private TextView shopTotal;
    private YLCircleImageView ivHead;
    private TextView storeName;
    private TextView shState;
    private TextView frozenMoney;
    private TextView orderTiXian;
    private TextView tvPhone;
    private TextView tvUseMoney;
    private TextView tvAgain;
    private LinearLayout llBoHui;
    private TextView rejectCause;

    private LModule module = new LModule();

    private List<CardListBean.DataData> cardList = new ArrayList<>();


    @Override
    protected int getLayoutId() {
        return R.layout.activity_mine_shop_name;
    }

    @Override
    protected void initView() {
        getTitleBar().setLineVisible(false);
        tvPhone = findViewById(R.id.tvPhone);
        storeName = findViewById(R.id.storeName);
        tvAgain = findViewById(R.id.tvAgain);
        llBoHui = findViewById(R.id.llBoHui);
        llstoreStatus = findViewById(R.id.llstoreStatus);
        rejectCause = findViewById(R.id.rejectCause);
        tvMoney = findViewById(R.id.tvMoney);
        frozenMoney = findViewById(R.id.frozenMoney);
        tvUseMoney = findViewById(R.id.tvUseMoney);
        // orderPrice is bound to the view with id storeStatus, so the order price text is written
        // into that view.
        orderPrice = findViewById(R.id.storeStatus);
        orderTotal = findViewById(R.id.orderTotal);
        shopTotal = findViewById(R.id.shopTotal);
        ivHead = findViewById(R.id.iv_head);
        shState = findViewById(R.id.sh_state);
        orderTiXian = findViewById(R.id.order_tixian);

        // The lambda two lines below replaces this listener, so a tap on orderTiXian opens
        // WalletActivity.
        orderTiXian.setOnClickListener(this);
        // This button sits in the rejected section and opens the settle-in form again so the
        // merchant can resubmit.
        tvAgain.setOnClickListener(view -> { startActivity(MerchantSettleInActivity.class); });
        orderTiXian.setOnClickListener(view -> {startActivity(WalletActivity.class);});

    }

    @Override
    protected void initData() {
        //商家用户信息相关
        GetData();
        // Started right after GetData, without waiting for its answer.
        module.shopCountInfo(new MCallback() {
            @Override
            public void onSuccess(String data) {
                MineShopNameBean mineShopNameBean = GsonUtil.GsonToBean(data, MineShopNameBean.class);
                MineShopNameBean.DataData dataData = mineShopNameBean.getData();
                orderPrice.setText("￥"+dataData.getOrderPrice());
                orderTotal.setText(dataData.getOrderTotal());
                shopTotal.setText(dataData.getShopTotal());
                storeName.setText(dataData.getStorename());
                ImageUtils.showImage(getContext(), ivHead, dataData.getLogo());
                //   店铺状态 0/审核中, 1/已认证, 2/审核驳回
                if (dataData.getStoreStatus().equals("0")) {
                    shState.setText("审核中");
                    llstoreStatus.setVisibility(View.VISIBLE);
                    llBoHui.setVisibility(View.GONE);
                }
                if (dataData.getStoreStatus().equals("1")) {
                    shState.setText("已认证");
                    llstoreStatus.setVisibility(View.VISIBLE);
                    llBoHui.setVisibility(View.GONE);
                }
                if (dataData.getStoreStatus().equals("2")) {
                    shState.setText("审核驳回");
                    llBoHui.setVisibility(View.VISIBLE);
                    llstoreStatus.setVisibility(View.GONE);
                    rejectCause.setText(dataData.getRejectCause());
                }

            }
            @Override
            public void onError(String msg, String code) {
                // Unlike GetData, a failure here shows the message as a toast.
                toast(msg);
            }

            @Override
            public void onFailed(ApiException e) {

            }
        });
    }

    private void GetData() {
        // 获取用户信息
        module.shopUserInfo(new MCallback() {
            @Override
            public void onSuccess(String data) {
                ShopUserInfoBean shopUserInfoBean = GsonUtil.GsonToBean(data, ShopUserInfoBean.class);
                ShopUserInfoBean.DataData dataData = shopUserInfoBean.getData();
                // tvUseMoney and tvMoney both show the same useMoney value, each with a ￥ prefix.
                tvUseMoney.setText("￥" + dataData.getUseMoney());
                tvMoney.setText("￥" + dataData.getUseMoney());
                frozenMoney.setText("￥" + dataData.getFrozenMoney());
                tvPhone.setText(dataData.getMobile());
            }

            // Errors are ignored, so the balance and phone labels keep their layout text.
            @Override
            public void onError(String msg, String code) {

            }

            @Override
            public void onFailed(ApiException e) {

            }
        });
    }


}
