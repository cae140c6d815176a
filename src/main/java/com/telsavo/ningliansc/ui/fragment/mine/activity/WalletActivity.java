/*
 * Wallet screen that shows available and frozen balances, hosts three record tabs in a ViewPager,
 * and controls access to the withdrawal form. Every onResume refetches user info (GetData) and
 * bound cards (GetCard). Those callbacks fill useMoney, isPaymentPassword and cardList, which
 * onClick reads when Withdrawal is tapped. Depending on them it shows the set-password dialog,
 * opens WithdrawalActivity with the balance, or asks the user to bind a card. The title bar's left
 * button closes the screen, and its right button opens RewardDetailsActivity.
 */
package com.telsavo.ningliansc.ui.fragment.mine.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;
import com.telsavo.ningliansc.R;
import com.telsavo.ningliansc.app.AppActivity;
import com.telsavo.ningliansc.dialog.SetPayPasswordDialog;
import com.telsavo.ningliansc.entity.CardListBean;
import com.telsavo.ningliansc.entity.ShopUserInfoBean;
import com.telsavo.ningliansc.http.LModule;
import com.telsavo.ningliansc.http.MCallback;
import com.telsavo.ningliansc.ui.adapter.FragmentAdapter;
import com.telsavo.ningliansc.ui.fragment.mine.wallet.FrozenFragment;
import com.telsavo.ningliansc.ui.fragment.mine.wallet.WalletFragment;
import com.telsavo.ningliansc.ui.fragment.mine.wallet.WithdrawalFragment;
import com.telsavo.ningliansc.util.GsonUtil;
import com.telsavo.ningliansc.util.LogUtils;
import com.telsavo.ningliansc.widget.xtablayout.XTabLayout;
import com.zhouyou.http.exception.ApiException;

import java.util.ArrayList;
import java.util.List;

/**
 * @use 钱包
 */

public class WalletActivity extends AppActivity {
    private TitleBar tb_home_title;
    private List<Fragment> mFragments = new ArrayList<>();
    private XTabLayout tabLayout;
    private ViewPager viewPager;
    private LModule module = new LModule();
    private TextView useMoney1, useMoney2;
    private TextView frozenMoney;
    /**
     * Starts empty and is replaced wholesale by GetCard. Until that response arrives, Withdrawal
     * behaves as if no card is bound and shows the bind-card toast.
     */
    private List<CardListBean.DataData> cardList = new ArrayList<>();
    /**
     * Payment-password flag from the user info response. onClick acts only on "0" and "1", so
     * while it is still the initial empty string, tapping Withdrawal with a card bound does
     * nothing.
     */
    private String isPaymentPassword = "";
    private LinearLayout BankCard;
    /**
     * Balance string forwarded to WithdrawalActivity.start, which opens nothing when it is empty.
     */
    private String useMoney = "";
    private TextView Withdrawal;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_wallet;
    }

    @Override
    protected void initView() {
        useMoney1 = findViewById(R.id.useMoney1);
        tb_home_title = findViewById(R.id.tb_home_title);
        useMoney2 = findViewById(R.id.useMoney2);
        frozenMoney = findViewById(R.id.frozenMoney);
        Withdrawal = findViewById(R.id.Withdrawal);
        BankCard = findViewById(R.id.BankCard);
        // The activity itself is the click listener, so both views are handled by the switch in
        // onClick.
        BankCard.setOnClickListener(this);
        Withdrawal.setOnClickListener(this);
        initViewPager();
        tb_home_title.setOnTitleBarListener(new OnTitleBarListener() {
            @Override
            public void onLeftClick(View v) {
                finish();
            }

            @Override
            public void onTitleClick(View v) {

            }

            @Override
            public void onRightClick(View v) {
                WalletActivity.this.startActivity(RewardDetailsActivity.class);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetched on every resume rather than in initData. Balances, the card list and the
        // password flag are therefore reloaded whenever the user returns from screens opened here,
        // such as bank card or password setup.
        GetData();
        GetCard();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.BankCard:
                startActivity(MyBankCardActivity.class);
                break;
            case R.id.Withdrawal:
                // Guards against a null list having been assigned by GetCard. In that case the tap
                // is ignored silently.
                if (cardList == null) return;
                if (cardList.size() > 0) {
                    // "0" leads to a dialog whose action opens SetUpActivity. The two checks are
                    // separate ifs, but one value can match at most one of them.
                    if (isPaymentPassword.equals("0")) {
                        new SetPayPasswordDialog.Builder(getActivity()).setListener(new SetPayPasswordDialog.OnListener() {
                            @Override
                            public void onClick() {
                                startActivity(SetUpActivity.class);
                            }
                        }).show();
                    }
                    // "1" opens the withdrawal form with the balance from the last GetData
                    // response.
                    if (isPaymentPassword.equals("1")) {
                        WithdrawalActivity.start(getActivity(), useMoney);
                    }
                } else {
                    toast("请先绑定银行卡");
                }
                break;
        }
    }

    private void GetCard() {
        module.cardList(new MCallback() {
            @Override
            public void onSuccess(String Json) {
                LogUtils.e("Wallet", "cardList --- " + Json);
                CardListBean cardListBean = GsonUtil.GsonToBean(Json, CardListBean.class);
                // Replaces the list reference rather than copying into the existing list.
                cardList = cardListBean.getData();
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

    private void GetData() {
        module.shopUserInfo(new MCallback() {
            @Override
            public void onSuccess(String Json) {
                ShopUserInfoBean bean = GsonUtil.GsonToBean(Json, ShopUserInfoBean.class);
                ShopUserInfoBean.DataData data = bean.getData();
                useMoney = data.getUseMoney();
                // The same available balance fills two views and is also kept in useMoney for the
                // withdrawal screen.
                useMoney1.setText(data.getUseMoney());
                useMoney2.setText(data.getUseMoney());
                frozenMoney.setText(data.getFrozenMoney());
                isPaymentPassword = data.getIsPaymentPassword();
            }

            @Override
            public void onError(String msg, String code) {

            }

            @Override
            public void onFailed(ApiException e) {

            }
        });
    }

    @Override
    protected void initData() {

    }

    /**
     * Tab titles and fragments are added in the same order and handed to FragmentAdapter as
     * parallel lists. Title 0 goes with WalletFragment, 1 with FrozenFragment, and 2 with
     * WithdrawalFragment.
     */
    private void initViewPager() {
        //初始化各fragment
        List<String> names = new ArrayList<>();
        names.add("钱包流水");
        names.add("冻结金额");
        names.add("提现记录");

        mFragments.add(WalletFragment.newInstance());
        mFragments.add(FrozenFragment.newInstance());
        mFragments.add(WithdrawalFragment.newInstance());
        //设置适配器
        FragmentAdapter adapter = new FragmentAdapter(getSupportFragmentManager(), mFragments, names);
        viewPager = findViewById(R.id.vp_home_pager);
        viewPager.setAdapter(adapter);
        tabLayout = findViewById(R.id.xTablayout);
        // Called after the pager has its adapter, so the tab layout can build its tabs from the
        // pager's pages.
        tabLayout.setupWithViewPager(viewPager);
    }
}
