/*
 * Builds a VaryViewHelper for a data view with the general empty-page text and the given retry
 * listener.
 */
package com.telsavo.ningliansc.widget;

import android.content.Context;
import android.view.View;

/**
 * 列表状态切换的创建入口，空页文字为“暂无数据”
 */
public final class VaryViewHelperUtils {

    private VaryViewHelperUtils() {
    }

    public static VaryViewHelper getViewHelper(Context context, View dataView, View.OnClickListener retry) {
        return new VaryViewHelper(context, dataView, "暂无数据", retry);
    }
}
