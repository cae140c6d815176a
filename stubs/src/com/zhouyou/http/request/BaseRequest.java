// Stand-in for RxEasyHttp's com.zhouyou.http.request.BaseRequest: builds one OkHttp call and delivers its answer on the main thread.
package com.zhouyou.http.request;

import android.os.Handler;
import android.os.Looper;

import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.CallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.model.HttpHeaders;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

@SuppressWarnings("unchecked")
public abstract class BaseRequest<R extends BaseRequest<R>> {

    protected final String url;
    protected final HttpHeaders headers = new HttpHeaders();
    protected final LinkedHashMap<String, String> params = new LinkedHashMap<>();
    private long readTimeOut, writeTimeOut, connectTimeout;

    protected BaseRequest(String url) {
        this.url = url;
    }

    public R headers(String key, String value) {
        headers.put(key, value);
        return (R) this;
    }

    public R params(String key, String value) {
        params.put(key, value);
        return (R) this;
    }

    public R readTimeOut(long millis) {
        readTimeOut = millis;
        return (R) this;
    }

    public R writeTimeOut(long millis) {
        writeTimeOut = millis;
        return (R) this;
    }

    public R connectTimeout(long millis) {
        connectTimeout = millis;
        return (R) this;
    }

    /** Adds the method and body for this kind of request. */
    protected abstract void build(Request.Builder builder, HttpUrl url);

    /** A relative path joins the base URL; an absolute URL is used as given. */
    protected HttpUrl resolveUrl() {
        if (url.startsWith("http://") || url.startsWith("https://")) {
            return HttpUrl.parse(url);
        }
        String base = EasyHttp.getInstance().getBaseUrl();
        if (base.endsWith("/") && url.startsWith("/")) {
            return HttpUrl.parse(base + url.substring(1));
        }
        return HttpUrl.parse(base.endsWith("/") || url.startsWith("/") ? base + url : base + "/" + url);
    }

    /** Sends the request; the raw body of a 2xx answer goes to onSuccess, anything else to onError. */
    public <T> void execute(final CallBack<T> callBack) {
        // Returns nothing here; RxEasyHttp's execute returns a Disposable that can cancel the
        // call.
        callBack.onStart();
        HttpUrl httpUrl = resolveUrl();
        if (httpUrl == null) {
            deliverError(callBack, new ApiException(null, ApiException.NETWORK_ERROR, "无效的地址：" + url));
            return;
        }
        Request.Builder builder = new Request.Builder();
        for (Map.Entry<String, String> e : headers.headersMap.entrySet()) {
            builder.header(e.getKey(), e.getValue() == null ? "" : e.getValue());
        }
        build(builder, httpUrl);
        client().newCall(builder.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliverError(callBack, new ApiException(e, ApiException.NETWORK_ERROR, "网络连接失败，请稍后重试"));
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    String body = response.body() == null ? "" : response.body().string();
                    if (response.isSuccessful()) {
                        new Handler(Looper.getMainLooper()).post(() -> {
                            // The body is handed over as the raw String whatever T is, where
                            // RxEasyHttp parses the answer into T.
                            callBack.onSuccess((T) body);
                            callBack.onCompleted();
                        });
                    } else {
                        deliverError(callBack, new ApiException(null, response.code(),
                                "服务器错误（" + response.code() + "）"));
                    }
                } catch (IOException e) {
                    onFailure(call, e);
                } finally {
                    response.close();
                }
            }
        });
    }

    private static void deliverError(CallBack<?> callBack, ApiException e) {
        new Handler(Looper.getMainLooper()).post(() -> {
            callBack.onError(e);
            callBack.onCompleted();
        });
    }

    private OkHttpClient client() {
        OkHttpClient client = EasyHttp.getInstance().getOkHttpClient();
        if (readTimeOut == 0 && writeTimeOut == 0 && connectTimeout == 0) {
            return client;
        }
        OkHttpClient.Builder b = client.newBuilder();
        if (readTimeOut > 0) b.readTimeout(readTimeOut, TimeUnit.MILLISECONDS);
        if (writeTimeOut > 0) b.writeTimeout(writeTimeOut, TimeUnit.MILLISECONDS);
        if (connectTimeout > 0) b.connectTimeout(connectTimeout, TimeUnit.MILLISECONDS);
        return b.build();
    }
}
