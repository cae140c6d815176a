/*
 * Abstract base whose subclasses pass a request's success string or its ApiException on to the
 * supplied MCallback.
 */
package com.telsavo.ningliansc.http;

import com.zhouyou.http.exception.ApiException;

public abstract class BaseModule {


    /**
     * 请求成功消息发送个，发送个回调的函数处理。
     */
    protected abstract void getSuccess(String json, MCallback mCallBack);


    /**
     * 请求失败消息发送。
     */
    protected abstract void getFailed(ApiException e, MCallback mCallBack);


}
