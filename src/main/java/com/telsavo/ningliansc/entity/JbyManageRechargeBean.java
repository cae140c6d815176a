/*
 * Holds the list of JBY top-up records, each an actual price and a creation time.
 */
package com.telsavo.ningliansc.entity;

import java.util.List;

/**
 * Answer of shopPoint/getRechargeList: the JBY top-ups.
 */
public class JbyManageRechargeBean {

    private List<DataData> data;

    public List<DataData> getData() {
        return data;
    }

    public static class DataData {

        /**
         * Text, so summing top-ups needs parsing first, for example with BigDecimal.
         */
        private String actualPrice;
        private String createTime;

        public String getActualPrice() {
            return actualPrice;
        }

        public String getCreateTime() {
            return createTime;
        }
    }
}
