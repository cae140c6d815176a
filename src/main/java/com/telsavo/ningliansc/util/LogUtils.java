/*
 * Writes error and info logs under a fixed app tag or a given one. String.valueOf turns a null tag
 * or message into "null", because Log does not accept a null message.
 */
package com.telsavo.ningliansc.util;

import android.util.Log;

/**
 * 日志输出
 */
public final class LogUtils {

    private static final String TAG = "ningliansc";

    private LogUtils() {
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(String.valueOf(tag), String.valueOf(msg));
    }

    public static void i(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(String.valueOf(tag), String.valueOf(msg));
    }
}
