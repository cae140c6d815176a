// Stand-in for RxEasyHttp's com.zhouyou.http.utils.HttpLog: logging under one tag.
package com.zhouyou.http.utils;

import android.util.Log;

public final class HttpLog {

    private static final String TAG = "EasyHttp";

    private HttpLog() {
    }

    public static void i(String msg) {
        Log.i(TAG, msg);
    }
}
