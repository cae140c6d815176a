/*
 * Starts empty and grows through addFrag, which appends fragments and titles together and tells
 * the pager to refresh.
 */
package com.telsavo.ningliansc.ui.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * TabLayout + ViewPager 的 Fragment 适配器，页面和标题由 addFrag 加入
 */
public class TabLayoutAdapter extends FragmentPagerAdapter {

    private final List<Fragment> mFragments = new ArrayList<>();
    private final List<String> mTitles = new ArrayList<>();

    @SuppressWarnings("deprecation")
    public TabLayoutAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * Appends and never replaces; both lists must have the same length, or getPageTitle fails for
     * positions past the last title.
     */
    public void addFrag(List<Fragment> fragments, List<String> titles) {
        mFragments.addAll(fragments);
        mTitles.addAll(titles);
        // Without this call the pager would keep the old page count.
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTitles.get(position);
    }
}
