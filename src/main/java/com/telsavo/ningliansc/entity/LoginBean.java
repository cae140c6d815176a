package com.telsavo.ningliansc.entity;

/**
 * Answer of auth/login: the token sent as "Bearer" on later calls.
 */
public class LoginBean {

    private DataData data;

    public DataData getData() {
        return data;
    }

    public static class DataData {

        private String token;

        public String getToken() {
            return token;
        }
    }
}
