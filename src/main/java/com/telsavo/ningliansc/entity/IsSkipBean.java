package com.telsavo.ningliansc.entity;

/**
 * Answer of auth/checkAd: whether the ad may be opened, else the reason.
 */
public class IsSkipBean {

    private boolean data;
    private String message;

    public boolean isData() {
        return data;
    }

    public String getMessage() {
        return message;
    }
}
