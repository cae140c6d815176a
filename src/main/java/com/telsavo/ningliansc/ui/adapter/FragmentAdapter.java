/*
 * Pages through a fixed fragment list given at construction, with a parallel title list, so
 * position n returns fragment n and title n.
 */
package com.telsavo.ningliansc.ui.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * ViewPager 的 Fragment 适配器，页标题即标签文字。
 * 用旧的 setUserVisibleHint 行为：切到某页时该页收到 setUserVisibleHint(true)
 */
public class FragmentAdapter extends FragmentPagerAdapter {

    private final List<Fragment> mFragments;
    /**
     * Must be as long as mFragments, since getCount uses only the fragment list and a shorter
     * title list makes getPageTitle throw.
     */
    private final List<String> mTitles;

    @SuppressWarnings("deprecation")
    public FragmentAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
        super(fm);
        mFragments = fragments;
        mTitles = titles;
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
