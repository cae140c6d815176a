// Stand-in for RxEasyHttp's com.zhouyou.http.request.DeleteRequest: a DELETE whose params go into the query.
package com.zhouyou.http.request;

import okhttp3.HttpUrl;
import okhttp3.Request;

public class DeleteRequest extends BaseRequest<DeleteRequest> {

    public DeleteRequest(String url) {
        super(url);
    }

    @Override
    protected void build(Request.Builder builder, HttpUrl url) {
        builder.url(GetRequest.withQuery(url, params)).delete();
    }
}
