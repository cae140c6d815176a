package com.telsavo.ningliansc.retrofitdownload;

import org.json.JSONArray;

import java.util.List;

/**
 * 请求参数工具
 */
public final class MyProjectUtils {

    private MyProjectUtils() {
    }

    /**
     * 字符串列表转 JSON 数组，放进 map 后由 new JSONObject(map) 输出为 ["a","b"]
     */
    public static JSONArray putList(List<String> list) {
        return new JSONArray(list);
    }
}
