/*
 * Shows the user's orders as six swipeable pages under a tab strip. The pages come in a fixed
 * order: all, awaiting payment, awaiting shipment, awaiting receipt, completed and cancelled.
 * start stores the chosen tab index in the intent under "Id". initViewPager reads it back with the
 * same key after the tabs are bound to the pager and selects that tab, so callers pass 0 to 5.
 */
package com.telsavo.ningliansc.ui.fragment.mine.activity;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.telsavo.ningliansc.R;
import com.telsavo.ningliansc.app.AppActivity;
import com.telsavo.ningliansc.ui.adapter.FragmentAdapter;
import com.telsavo.ningliansc.ui.fragment.mine.order.OrderAllFragment;
import com.telsavo.ningliansc.ui.fragment.mine.order.OrderOther1Fragment;
import com.telsavo.ningliansc.ui.fragment.mine.order.OrderOther2Fragment;
import com.telsavo.ningliansc.ui.fragment.mine.order.OrderOther3Fragment;
import com.telsavo.ningliansc.ui.fragment.mine.order.OrderOther4Fragment;
import com.telsavo.ningliansc.ui.fragment.mine.order.OrderOther5Fragment;
import com.telsavo.ningliansc.util.LogUtils;
import com.telsavo.ningliansc.widget.xtablayout.XTabLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class OrderActivity extends AppActivity {
    /**
     * Holds the pages in tab order and is filled once in initViewPager.
     */
    private List<Fragment> mFragments = new ArrayList<>();
    private ViewPager viewPager;
    private XTabLayout tabLayout;


    // 启动订单页面
    public static void start(Context context, int tab) {
        Intent intent = new Intent(context, OrderActivity.class);
        intent.putExtra("Id", tab);
        context.startActivity(intent);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_order;

    }

    @Override
    protected void initView() {
        initViewPager();
    }

    @Override
    protected void initData() {

    }


    private void initViewPager() {
        // Titles and fragments are matched by index. A new tab needs a title and a fragment added
        // at the same position in both lists.
        List<String> titles = new ArrayList<>();

        titles.add("全部");
        titles.add("待付款");
        titles.add("待发货");
        titles.add("待收货");
        titles.add("已完成");
        titles.add("已取消");

        mFragments.add(OrderAllFragment.newInstance());
        mFragments.add(OrderOther1Fragment.newInstance());
        mFragments.add(OrderOther2Fragment.newInstance());
        mFragments.add(OrderOther3Fragment.newInstance());
        mFragments.add(OrderOther4Fragment.newInstance());
        mFragments.add(OrderOther5Fragment.newInstance());

        FragmentAdapter fragmentAdapter = new FragmentAdapter(getSupportFragmentManager(), mFragments, titles);
        viewPager = findViewById(R.id.vp_home_pager);
        viewPager.setAdapter(fragmentAdapter);
        tabLayout = findViewById(R.id.xTablayout);
        tabLayout.setupWithViewPager(viewPager);//将TabLayout和ViewPager关联起来

        LogUtils.e("Order", "order  -- " + getInt("Id"));
        // Selection must come after setupWithViewPager, which creates the tabs. If getTabAt
        // returns null for the stored index, requireNonNull throws a NullPointerException here.
        Objects.requireNonNull(tabLayout.getTabAt(getInt("Id"))).select();


    }


}
