// Stand-in for RxEasyHttp's com.zhouyou.http.request.GetRequest: params go into the query.
package com.zhouyou.http.request;

import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.Request;

public class GetRequest extends BaseRequest<GetRequest> {

    public GetRequest(String url) {
        super(url);
    }

    @Override
    protected void build(Request.Builder builder, HttpUrl url) {
        builder.url(withQuery(url, params)).get();
    }

    static HttpUrl withQuery(HttpUrl url, Map<String, String> params) {
        HttpUrl.Builder b = url.newBuilder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            b.addQueryParameter(e.getKey(), e.getValue());
        }
        return b.build();
    }
}
