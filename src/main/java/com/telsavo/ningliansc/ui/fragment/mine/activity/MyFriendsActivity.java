/*
 * Shows a group summary for the current user. A single LModule.shopUserGroupInfo request returns
 * the user's name, an amount, a level, per-role counts and a list of group members. initData
 * starts that request. The success callback fills the header text views and maps the numeric level
 * to a label. It then either shows the empty-state image or builds the list adapter over
 * friendsRvData. Errors reported by the server appear as a toast.
 */
package com.telsavo.ningliansc.ui.fragment.mine.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telsavo.ningliansc.R;
import com.telsavo.ningliansc.app.AppActivity;
import com.telsavo.ningliansc.http.LModule;
import com.telsavo.ningliansc.http.MCallback;
import com.telsavo.ningliansc.ui.adapter.FriendsMyAdapter;
import com.telsavo.ningliansc.ui.fragment.mine.bean.FriendsMyBean;
import com.telsavo.ningliansc.util.GsonUtil;
import com.zhouyou.http.exception.ApiException;

import java.util.ArrayList;
import java.util.List;

public class MyFriendsActivity extends AppActivity {

    private static final String TAG = "MyFriendsActivity";
    private final LModule module = new LModule();
    private TextView friendsName;
    private TextView friendsState;
    private TextView friendsPrice;
    private TextView friendsFansNumber;//粉丝
    private TextView friendsPartnerNumber;//合伙人
    private TextView friendsAgentNumber;//代理商
    private TextView friendsMerchantsNumber;//商家
    private TextView friendsSuppliersNumber;//供应商
    private RecyclerView friendsRv;
    private ImageView qsFriendsCart;

    /**
     * Filled by getFriends; the adapter is built over this same list.
     */
    private List<FriendsMyBean.DataBean.GroupUserDTOsBean> friendsRvData = new ArrayList<>();
    private FriendsMyAdapter friendsMyAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_friends;

    }

    @Override
    protected void initView() {
        friendsName = findViewById(R.id.friends_name);
        friendsState = findViewById(R.id.friends_state);
        friendsPrice = findViewById(R.id.friends_price);
        friendsFansNumber = findViewById(R.id.friends_fans_number);
        friendsPartnerNumber = findViewById(R.id.friends_partner_number);
        friendsAgentNumber = findViewById(R.id.friends_agent_number);
        friendsMerchantsNumber = findViewById(R.id.friends_merchants_number);
        friendsSuppliersNumber = findViewById(R.id.friends_suppliers_number);
        friendsRv = findViewById(R.id.friends_rv);
        qsFriendsCart = findViewById(R.id.qs_friends_cart);


        // This listener is set on the RecyclerView itself, not on its rows.
        friendsRv.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // Starts the request that fills every view on this screen.
        getFriends();

    }

    /**
     * 获取朋友接口
     */
    private void getFriends() {
        module.shopUserGroupInfo(new MCallback() {
            @Override
            public void onSuccess(String data) {
                FriendsMyBean friendsMyBean = GsonUtil.GsonToBean(data, FriendsMyBean.class);
                FriendsMyBean.DataBean dataBean = friendsMyBean.getData();
                List<FriendsMyBean.DataBean.GroupUserDTOsBean> groupUserDTOsBeans = dataBean.getGroupUserDTOs();
                // The list is refilled before any view is touched. A null member list makes addAll
                // throw a NullPointerException, which ends the callback before the header is
                // filled.
                friendsRvData.clear();
                friendsRvData.addAll(groupUserDTOsBeans);
                // The empty-state image is hidden first, and shown again below only when the
                // member list is empty.
                qsFriendsCart.setVisibility(View.GONE);

                //用户名称
                friendsName.setText(dataBean.getUserName() + "");
                // For example, a useMoney of 12.5 is shown as ￥12.5; no rounding or fixed decimals
                // are applied.
                friendsPrice.setText("￥" + dataBean.getUseMoney());
                //粉丝
                friendsFansNumber.setText(dataBean.getFsCount() + "");
                //合伙人
                friendsPartnerNumber.setText(dataBean.getXfsCount() + "");
                //代理商
                friendsAgentNumber.setText(dataBean.getDlsCount() + "");
                //商家
                friendsMerchantsNumber.setText(dataBean.getSjCount() + "");
                //供应商
                friendsSuppliersNumber.setText(dataBean.getGysCount() + "");


                //0:粉丝，1:合伙人，2:小区代理商，3:社区代理商 4：区县代理商，5：市级代理商，6：省级代理商
                if (dataBean.getLevel() == 0) {
                    friendsState.setText("粉丝");
                } else if (dataBean.getLevel() == 1) {
                    friendsState.setText("合伙人");
                } else if (dataBean.getLevel() == 2) {
                    friendsState.setText("小区代理商");
                } else if (dataBean.getLevel() == 3) {
                    friendsState.setText("社区代理商");
                } else if (dataBean.getLevel() == 4) {
                    friendsState.setText("区县代理商");
                } else if (dataBean.getLevel() == 5) {
                    friendsState.setText("市级代理商");
                } else if (dataBean.getLevel() == 6) {
                    friendsState.setText("省级代理商");
                } else {
                    friendsState.setText("粉丝");
                }

                // An empty list shows the placeholder and gives the RecyclerView no new adapter. A
                // non-empty list builds a fresh adapter each time this callback runs.
                if (groupUserDTOsBeans.size() <= 0) {
                    qsFriendsCart.setVisibility(View.VISIBLE);
                } else {
                    initAdapter();
                }
            }

            @Override
            public void onFailed(ApiException e) {

            }

            @Override
            public void onError(String msg, String code) {
                toast(msg);
            }
        });
    }

    private void initAdapter() {
        // Vertical layout. The adapter inflates item_my_friends for each row over friendsRvData,
        // which is filled before this method is called.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        friendsRv.setLayoutManager(linearLayoutManager);

        friendsMyAdapter = new FriendsMyAdapter(R.layout.item_my_friends, friendsRvData);
        friendsRv.setAdapter(friendsMyAdapter);

    }

}
