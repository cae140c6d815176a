package com.telsavo.ningliansc.entity;

/**
 * EventBus event with a WeChat result: type 2 share, 3 pay; errCode is BaseResp.ErrCode.
 */
public class WeiXin {

    private int type;
    private int errCode;

    public int getType() {
        return type;
    }

    public int getErrCode() {
        return errCode;
    }
}
