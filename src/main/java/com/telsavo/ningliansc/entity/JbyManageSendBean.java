/*
 * Holds the list of JBY give-away records, each an amount and a creation time.
 */
package com.telsavo.ningliansc.entity;

import java.util.List;

/**
 * Answer of shopPoint/givePointsList: the JBY given away.
 */
public class JbyManageSendBean {

    private List<DataData> data;

    public List<DataData> getData() {
        return data;
    }

    public static class DataData {

        /**
         * Text, so it is parsed before summing or comparing.
         */
        private String points;
        private String createTime;

        public String getPoints() {
            return points;
        }

        public String getCreateTime() {
            return createTime;
        }
    }
}
