// Stand-in for RxEasyHttp's com.zhouyou.http.EasyHttp: request builders handed on to OkHttp.
package com.zhouyou.http;

import android.app.Application;
import android.content.Context;

import com.zhouyou.http.request.DeleteRequest;
import com.zhouyou.http.request.GetRequest;
import com.zhouyou.http.request.PostRequest;

import okhttp3.OkHttpClient;

public final class EasyHttp {

    private static final EasyHttp INSTANCE = new EasyHttp();
    private static Application sContext;

    private final OkHttpClient mClient = new OkHttpClient();
    private String mBaseUrl = "";

    public static void init(Application app) {
        sContext = app;
    }

    public static EasyHttp getInstance() {
        return INSTANCE;
    }

    /**
     * Gives null before init here; RxEasyHttp's getContext throws if init was never called.
     */
    public static Context getContext() {
        return sContext;
    }

    public EasyHttp setBaseUrl(String baseUrl) {
        mBaseUrl = baseUrl;
        return this;
    }

    public String getBaseUrl() {
        return mBaseUrl;
    }

    public OkHttpClient getOkHttpClient() {
        return mClient;
    }

    public static GetRequest get(String url) {
        return new GetRequest(url);
    }

    public static PostRequest post(String url) {
        return new PostRequest(url);
    }

    public static DeleteRequest delete(String url) {
        return new DeleteRequest(url);
    }
}
