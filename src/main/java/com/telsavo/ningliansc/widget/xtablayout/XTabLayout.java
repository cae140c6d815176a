/*
 * Subclasses the material TabLayout with only its three constructors, so it can be used from XML
 * and code without behaviour of its own.
 */
package com.telsavo.ningliansc.widget.xtablayout;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.tabs.TabLayout;

/**
 * 订单、钱包、JBY 页的标签栏（基于 material TabLayout，标签文字取自 ViewPager 的页标题）
 */
public class XTabLayout extends TabLayout {

    public XTabLayout(Context context) {
        super(context);
    }

    public XTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
