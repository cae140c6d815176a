package com.telsavo.ningliansc.entity;

/**
 * Answer whose data is plain text (a collect id, a points balance); the message is shown,
 * or opened as a pay link.
 */
public class BaseBean {

    private String message;
    private String data;

    public String getMessage() {
        return message;
    }

    public String getData() {
        return data;
    }
}
