/*
 * Builds a VaryViewHelper for a data view with a fixed empty-page text, passing the retry listener
 * through.
 */
package com.telsavo.ningliansc.widget;

import android.content.Context;
import android.view.View;

/**
 * 收藏列表的状态切换，空页文字为“暂无收藏商品”
 */
public final class CollectionViewHelperUtils {

    private CollectionViewHelperUtils() {
    }

    public static VaryViewHelper getViewHelper(Context context, View dataView, View.OnClickListener retry) {
        return new VaryViewHelper(context, dataView, "暂无收藏商品", retry);
    }
}
