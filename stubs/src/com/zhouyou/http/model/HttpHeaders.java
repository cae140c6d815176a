// Stand-in for RxEasyHttp's com.zhouyou.http.model.HttpHeaders: the headers of one request.
package com.zhouyou.http.model;

import java.util.LinkedHashMap;

public class HttpHeaders {

    public final LinkedHashMap<String, String> headersMap = new LinkedHashMap<>();

    public void put(String key, String value) {
        headersMap.put(key, value);
    }
}
