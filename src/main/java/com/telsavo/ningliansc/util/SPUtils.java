/*
 * Keeps one SharedPreferences-backed instance for string and boolean values. init must run before
 * getInstance, which returns null until then.
 */
package com.telsavo.ningliansc.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 本地缓存（SharedPreferences），键见 SpBean；Application 里先调用 init
 */
public final class SPUtils {

    private static final String NAME = "ningliansc_sp";
    private static SPUtils sInstance;

    private final SharedPreferences mSp;

    private SPUtils(Context context) {
        mSp = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static void init(Context context) {
        // The application context keeps the static instance from holding an activity.
        sInstance = new SPUtils(context.getApplicationContext());
    }

    public static SPUtils getInstance() {
        return sInstance;
    }

    /**
     * 没有保存过时返回 ""
     */
    public String getString(String key) {
        return mSp.getString(key, "");
    }

    /**
     * 没有保存过时返回 false
     */
    public boolean getBoolean(String key) {
        return mSp.getBoolean(key, false);
    }

    public void put(String key, String value) {
        // apply writes to disk in the background, but later reads see the new value at once.
        mSp.edit().putString(key, value).apply();
    }

    public void put(String key, boolean value) {
        mSp.edit().putBoolean(key, value).apply();
    }
}
