// Stand-in for RxEasyHttp's com.zhouyou.http.request.PostRequest: a JSON, form or multipart POST.
package com.zhouyou.http.request;

import com.zhouyou.http.body.ProgressRequestBody;
import com.zhouyou.http.body.UIProgressResponseCallBack;

import java.io.File;
import java.net.URLConnection;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

public class PostRequest extends BaseRequest<PostRequest> {

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    private String json;
    private final LinkedHashMap<String, File> files = new LinkedHashMap<>();
    private UIProgressResponseCallBack progress;

    public PostRequest(String url) {
        super(url);
    }

    /** The body is this JSON text. */
    public PostRequest upJson(String json) {
        this.json = json;
        return this;
    }

    /** Adds a file part (the body becomes multipart) whose upload progress goes to the callback. */
    public PostRequest params(String key, File file, UIProgressResponseCallBack callBack) {
        files.put(key, file);
        // One callback, the last one given, covers the whole multipart body here; RxEasyHttp keeps
        // a callback per file.
        progress = callBack;
        return this;
    }

    @Override
    protected void build(Request.Builder builder, HttpUrl url) {
        builder.url(url).post(body());
    }

    private RequestBody body() {
        if (json != null) {
            return RequestBody.create(JSON, json);
        }
        if (files.isEmpty()) {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, String> e : params.entrySet()) {
                form.add(e.getKey(), e.getValue() == null ? "" : e.getValue());
            }
            return form.build();
        }
        MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Map.Entry<String, String> e : params.entrySet()) {
            multipart.addFormDataPart(e.getKey(), e.getValue() == null ? "" : e.getValue());
        }
        for (Map.Entry<String, File> e : files.entrySet()) {
            File file = e.getValue();
            String type = URLConnection.guessContentTypeFromName(file.getName());
            MediaType mediaType = MediaType.parse(type == null ? "application/octet-stream" : type);
            multipart.addFormDataPart(e.getKey(), file.getName(), RequestBody.create(mediaType, file));
        }
        RequestBody body = multipart.build();
        return progress == null ? body : new ProgressRequestBody(body, progress);
    }
}
