/*
 * Converts objects to JSON and back through one shared Gson with default settings, so null fields
 * are left out of the output.
 */
package com.telsavo.ningliansc.util;

import com.google.gson.Gson;

/**
 * Gson 转换工具
 */
public final class GsonUtil {

    /**
     * A Gson instance is thread-safe, so one static instance serves all callers.
     */
    private static final Gson GSON = new Gson();

    private GsonUtil() {
    }

    /**
     * 对象转 json 字符串
     */
    public static String GsonString(Object object) {
        return GSON.toJson(object);
    }

    /**
     * json 字符串转对象
     */
    public static <T> T GsonToBean(String json, Class<T> cls) {
        return GSON.fromJson(json, cls);
    }
}
