/*
 * Screen with two tabs, debit card and credit card, each backed by a fragment in a ViewPager.
 * initView builds matching fragment and title lists, gives them to the tab adapter, links the
 * TabLayout to the pager and selects the first tab. A tab listener gives the selected tab a bold
 * 18sp TextView as its custom view and removes it again when the tab is deselected, so only the
 * current tab looks emphasised.
 */
package com.telsavo.ningliansc.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.telsavo.ningliansc.R;
import com.telsavo.ningliansc.app.AppActivity;
import com.telsavo.ningliansc.ui.adapter.TabLayoutAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 说明：绑定银行卡
 */

public class BindingIcActivity extends AppActivity {


    private ViewPager bindIcVp;
    private TabLayout tl;

    /**
     * Starts this screen with no extras, so both tabs always open with empty forms.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, BindingIcActivity.class);
        context.startActivity(intent);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_bind_ic;
    }

    @Override
    protected void initView() {
        tl = findViewById(R.id.tl);
        bindIcVp = findViewById(R.id.bind_ic_vp);

        tl.setOnClickListener(this);
        List<Fragment> fragments = new ArrayList<>();
        // Order matters: index 0 is the debit fragment and index 1 the credit fragment, matching
        // the titles added below.
        fragments.add(DebitCardFragment.getInstance());
        fragments.add(CreditCardFragment.getInstance());

        // 设置每个tab的文字
        List<String> titleList = new ArrayList<>();
        // Titles are paired with fragments by position, so "储蓄卡" labels DebitCardFragment and
        // "信用卡" labels CreditCardFragment.
        titleList.add("储蓄卡");
        titleList.add("信用卡");

        TabLayoutAdapter tabLayoutAdapter=new TabLayoutAdapter(getSupportFragmentManager());
        tabLayoutAdapter.addFrag(fragments, titleList);
        // The listener is added before the pager is linked and the first tab is selected, so it is
        // in place for the initial selection.
        tl.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                //tab被选中的时候执行
                //文本设置上去，并且直接传入自定义布局空间
                TextView textView = new TextView(getActivity());
                ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                textView.setLayoutParams(layoutParams);
                //设置textView为选中的状态
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                textView.setText(tab.getText());
                textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                textView.setGravity(Gravity.CENTER);
                // The custom view replaces the default tab title until onTabUnselected clears it.
                tab.setCustomView(textView);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                //tab未被选中的时候执行
                tab.setCustomView(null);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                //tab重新选中的时候执行

            }
        });

        // The adapter must be set before setupWithViewPager, which builds the tabs from the
        // adapter's page titles.
        bindIcVp.setAdapter(tabLayoutAdapter);
        tl.setupWithViewPager(bindIcVp);
//防止重复创建Fragment
        bindIcVp.setOffscreenPageLimit(tabLayoutAdapter.getCount());
//        設置默認選中
        tl.getTabAt(0).select();
    }

    @Override
    protected void initData() {

    }
    private void getVerificationCode() {

    }


}
