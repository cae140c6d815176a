// Stand-in for RxEasyHttp's com.zhouyou.http.callback.CallBack: the answer of one request, on the main thread.
package com.zhouyou.http.callback;

import com.zhouyou.http.exception.ApiException;

public abstract class CallBack<T> {

    /** Called on the main thread before the request is sent. */
    public void onStart() {
    }

    /** Called on the main thread after onSuccess or onError. */
    public void onCompleted() {
    }

    public abstract void onError(ApiException e);

    public abstract void onSuccess(T t);
}
