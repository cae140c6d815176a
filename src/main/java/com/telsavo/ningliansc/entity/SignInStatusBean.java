package com.telsavo.ningliansc.entity;

import java.util.List;

/**
 * Answer of shopUser/signInStatus: the seven days of the sign-in week.
 */
public class SignInStatusBean {

    private List<DataData> data;

    public List<DataData> getData() {
        return data;
    }

    /**
     * One day of the week: 0 not signed, else the day's number (1 to 7).
     */
    public static class DataData {

        private int gold;

        public int getGold() {
            return gold;
        }
    }
}
