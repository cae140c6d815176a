/*
 * A plain LinearLayoutManager in its default vertical orientation, adding nothing beyond the
 * constructor.
 */
package com.telsavo.ningliansc.widget;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * 商品规格列表的布局管理器（线性）
 */
public class AttrLayout extends LinearLayoutManager {

    public AttrLayout(Context context) {
        super(context);
    }
}
