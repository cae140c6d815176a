/*
 * Shows a user's JBY balances above two tabbed lists, consumed JBY and frozen JBY, and links to
 * the transfer-out, manage and withdrawal screens. initView looks up the views, registers the
 * activity as the click listener and builds the pager. Each onResume calls GetData, whose success
 * callback fills the balance texts, sets the manage row's visibility and stores strPoints and
 * pointsExchangeNumber. onClick later hands those two values to the next screen. Until the first
 * reply arrives both are null, and JbyWithdrawalActivity.start opens nothing for a null or empty
 * value.
 */
package com.telsavo.ningliansc.ui.fragment.mine.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.telsavo.ningliansc.R;
import com.telsavo.ningliansc.app.AppActivity;
import com.telsavo.ningliansc.entity.ShopUserInfoBean;
import com.telsavo.ningliansc.http.LModule;
import com.telsavo.ningliansc.http.MCallback;
import com.telsavo.ningliansc.ui.adapter.FragmentAdapter;
import com.telsavo.ningliansc.ui.fragment.mine.jby.ExpendJBYFragment;
import com.telsavo.ningliansc.ui.fragment.mine.jby.FrozenJBYFragment;
import com.telsavo.ningliansc.ui.fragment.mine.jby.JbyManageActivity;
import com.telsavo.ningliansc.ui.fragment.mine.jby.JbyTransferOutActivity;
import com.telsavo.ningliansc.util.GsonUtil;
import com.telsavo.ningliansc.widget.xtablayout.XTabLayout;
import com.zhouyou.http.exception.ApiException;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: JBY明细
 */
public class JBYDetailedActivity extends AppActivity {
    private final LModule module = new LModule();
    private ViewPager viewPager;
    private XTabLayout tabLayout;
    /**
     * Fragments are added in initViewPager in the same order as the tab titles, so the first tab
     * title goes with ExpendJBYFragment.
     */
    private List<Fragment> mFragments = new ArrayList<>();

    private TextView welfareJby,freezeWelfareJby;
    private TextView points;
    private TextView frozenPoints;
    private TextView agentPoints;
    private TextView agentPointsFreeze;
    private TextView pointsExchange;
    private LinearLayout llJbyOut;
    private LinearLayout llJbyManage;
    private Button jbyBtnWithdrawal;
    /**
     * Set only by GetData's success callback, so it stays null until the first fetch succeeds.
     */
    private String strPoints;
    private String pointsExchangeNumber; //可提现数量

    @Override
    protected void initView() {
        welfareJby = findViewById(R.id.welfareJby);
        freezeWelfareJby = findViewById(R.id.freezeWelfareJby);
        points = findViewById(R.id.points);
        frozenPoints = findViewById(R.id.frozenPoints);
        agentPoints = findViewById(R.id.agentPoints);
        agentPointsFreeze = findViewById(R.id.agentPointsFreeze);
        pointsExchange = findViewById(R.id.pointsExchange);
        llJbyOut = findViewById(R.id.llJbyOut);
        llJbyManage = findViewById(R.id.llJbyManage);
        jbyBtnWithdrawal = findViewById(R.id.jby_btn_withdrawal);
        llJbyOut.setOnClickListener(this);
        llJbyManage.setOnClickListener(this);
        jbyBtnWithdrawal.setOnClickListener(this);

        // INVISIBLE keeps the row's space in the layout, so nothing shifts when GetData later
        // shows it for a user whose level is not "0".
        llJbyManage.setVisibility(View.INVISIBLE);//JBY管理隐藏


        // initViewPager appends to mFragments, so it must run once per activity; calling it again
        // would add a second copy of each fragment.
        initViewPager();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_jbydetailed;
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {
        // This activity is the listener registered in initView for the three views below.
        switch (v.getId()) {
            //JBY转出
            case R.id.llJbyOut:
                // Passes the points balance, not the withdrawable amount; the value is null if
                // pressed before the first fetch succeeds.
                JbyTransferOutActivity.start(getActivity(), strPoints);
                break;
            //JBY管理
            case R.id.llJbyManage:
                startActivity(JbyManageActivity.class);
                break;
            //个人提现
            case R.id.jby_btn_withdrawal:
                // Passes the withdrawable amount, which the withdrawal screen uses as its limit; a
                // null or empty value opens nothing.
                JbyWithdrawalActivity.start(getActivity(), pointsExchangeNumber);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching on every resume rather than once in initData refreshes the balances after
        // returning from the transfer, manage or withdrawal screens.
        GetData();
    }

    private void initViewPager() {
        List<String> title = new ArrayList<>();
        title.add("消费JBY");
        title.add("冻结JBY");
        mFragments.add(ExpendJBYFragment.newInstance());
        mFragments.add(FrozenJBYFragment.newInstance());

        FragmentAdapter adapter = new FragmentAdapter(getSupportFragmentManager(), mFragments, title);
        viewPager = findViewById(R.id.vp_home_pager);
        viewPager.setAdapter(adapter);
        tabLayout = findViewById(R.id.xTablayout);
        tabLayout.setupWithViewPager(viewPager);
    }

    /**
     * 数据
     */
    private void GetData() {
        //个人信息
        module.shopUserInfo(new MCallback() {
            @Override
            public void onSuccess(String data) {
                ShopUserInfoBean.DataData users = GsonUtil.GsonToBean(data, ShopUserInfoBean.class).getData();

                // Only the exact string "0" hides the manage row; any other level, e.g. "1", shows
                // it.
                if (users.getLevel().equals("0")) {
                    llJbyManage.setVisibility(View.INVISIBLE);//JBY管理隐藏
                } else {
                    llJbyManage.setVisibility(View.VISIBLE);//JBY管理可点击
                }

                // Both values are kept as the server's strings without parsing, so they are shown
                // and passed on exactly as received.
                strPoints = users.getPoints();
                pointsExchangeNumber = users.getPointsExchange();//可提现值
                points.setText(strPoints);
                pointsExchange.setText(users.getPointsExchange());//可提现(全部)
                frozenPoints.setText(users.getFrozenPoints());//冻结
                agentPoints.setText(users.getAgentPoints());//代理奖JBY
                agentPointsFreeze.setText(users.getAgentPointsFreeze());//冻结代理奖JBY

                welfareJby.setText(users.getWelfareJby());
                freezeWelfareJby.setText(users.getFreezeWelfareJby());

            }

            // On error or failure the message is shown and the views keep whatever values they
            // showed before.
            @Override
            public void onError(String errMsg, String code) {
                toast(errMsg);
            }

            @Override
            public void onFailed(ApiException e) {
                toast(e.getMessage());
            }
        });
    }
}
