package com.telsavo.ningliansc.http;

import com.zhouyou.http.exception.ApiException;

/**
 * 请求结果回调。
 */
public interface MCallback {

  /**
   * 请求成功时返回的数据。
   */
   void onSuccess(String json);

  /**
   * Receives the ApiException when a request fails.
   */
  void onFailed(ApiException e);

  /**
   * 返回错误码和具体信息。
   *
   * @param msg  错误信息
   * @param code 错误码
   */
  void onError(String msg, String code);
}
