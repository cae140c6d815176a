// Stand-in for RxEasyHttp's com.zhouyou.http.callback.SimpleCallBack: gets the raw response body.
package com.zhouyou.http.callback;

public abstract class SimpleCallBack<T> extends CallBack<T> {
}
