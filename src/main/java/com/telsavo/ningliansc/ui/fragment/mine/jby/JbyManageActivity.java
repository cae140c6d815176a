/*
 * Shows the user's JBY balance above two tabbed record lists, and opens the pay and give screens.
 * initView connects the two click targets and builds the pager. The balance is fetched in onResume
 * rather than initData, so it is loaded again whenever this screen comes back to the foreground,
 * for example after the user returns from the give or pay screen. Tab titles and fragments are
 * added in the same order, so title i labels fragment i.
 */
package com.telsavo.ningliansc.ui.fragment.mine.jby;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.telsavo.ningliansc.R;
import com.telsavo.ningliansc.app.AppActivity;
import com.telsavo.ningliansc.entity.BaseBean;
import com.telsavo.ningliansc.http.LModule;
import com.telsavo.ningliansc.http.MCallback;
import com.telsavo.ningliansc.ui.adapter.FragmentAdapter;
import com.telsavo.ningliansc.util.GsonUtil;
import com.telsavo.ningliansc.widget.xtablayout.XTabLayout;
import com.zhouyou.http.exception.ApiException;

import java.util.ArrayList;
import java.util.List;

public class JbyManageActivity extends AppActivity {

    /**
     * Used for the single balance request. Each call of GetData goes through this instance.
     */
    private final LModule module = new LModule();
    private XTabLayout tabLayout;
    private ViewPager viewPager;
    /**
     * Filled only in initViewPager. Its order must match the titles list built there, because both
     * lists are passed to the same adapter.
     */
    private List<Fragment> mFragments = new ArrayList<>();
    private LinearLayout llJbyPay, llJbyGive;


    /**
     * Receives the balance text exactly as it comes from the response's data field.
     */
    private TextView Points;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_jby_manage;
    }

    @Override
    protected void initView() {
        Points = findViewById(R.id.Points);
        llJbyPay = findViewById(R.id.llJbyPay);
        llJbyGive = findViewById(R.id.llJbyGive);
        llJbyPay.setOnClickListener(this);
        llJbyGive.setOnClickListener(this);
        initViewPager();

    }

    @Override
    protected void initData() {
    }

    private void initViewPager() {
        List<String> titles = new ArrayList<>();
        titles.add("充值记录");
        titles.add("转赠记录");
        // The recharge records come first to match the first title, and the transfer records come
        // second to match the second.
        mFragments.add(JbyManageRechargeFragment.newInstance());
        mFragments.add(JbyManageSendFragment.newInstance());
        FragmentAdapter adapter = new FragmentAdapter(getSupportFragmentManager(), mFragments, titles);
        viewPager = findViewById(R.id.vp_home_pager);
        viewPager.setAdapter(adapter);
        tabLayout = findViewById(R.id.xTablayout);
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The request is sent again on every resume, so a balance changed on another screen shows
        // once the user returns here.
        GetData();
    }

    @Override
    public void onClick(View view) {
        // Only the two row containers registered in initView arrive here. Any other id falls
        // through and does nothing.
        switch (view.getId()) {
            case R.id.llJbyGive:
                startActivity(JbyManageGiveActivity.class);
                break;
            case R.id.llJbyPay:
                startActivity(JbyManagePayActivity.class);
                break;
        }
    }

    private void GetData() {
        module.getPoints(new MCallback() {
            @Override
            public void onSuccess(String result) {
                BaseBean bean = GsonUtil.GsonToBean(result, BaseBean.class);
                // The data string is shown without parsing. The error and failure callbacks are
                // empty, so the previous text stays on screen.
                Points.setText(bean.getData());
            }

            @Override
            public void onError(String msg, String code) {

            }

            @Override
            public void onFailed(ApiException error) {

            }
        });
    }
}
