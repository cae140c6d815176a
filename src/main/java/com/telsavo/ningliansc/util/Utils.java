/*
 * Holds two small helpers: reading the app's versionCode from the package manager and comparing
 * two string lists.
 */
package com.telsavo.ningliansc.util;

import android.content.Context;
import android.content.pm.PackageManager;

import java.util.List;

/**
 * 杂项工具
 */
public final class Utils {

    private Utils() {
    }

    /**
     * 当前应用的版本号（manifest 的 versionCode）
     */
    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // A failed package lookup yields 0.
            return 0;
        }
    }

    /**
     * 两个列表元素和顺序都相同
     */
    public static boolean isListEqual(List<String> list1, List<String> list2) {
        // A null first list gives false even when the second is null too; otherwise List.equals
        // compares size and elements in order.
        return list1 != null && list1.equals(list2);
    }
}
