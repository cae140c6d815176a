/*
 * Converts dp to pixels with the system display density, adding 0.5 before truncating so the
 * result rounds to nearest.
 */
package com.telsavo.ningliansc.util;

import android.content.res.Resources;

/**
 * 尺寸换算
 */
public final class UiUtils {

    private UiUtils() {
    }

    public static int dip2px(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
