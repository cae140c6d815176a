/*
 * Holds the parsed answer of order creation: data carries the new order's id, orderType,
 * actualPrice, expendPoints and jbyPayNum, all strings, read through getters only.
 */
package com.telsavo.ningliansc.ui.fragment.shop.bean;

/**
 * Answer of order/newAddOrder: the new order to pay.
 */
public class GoodsSetMentBean {

    private DataData data;

    public DataData getData() {
        return data;
    }

    public static class DataData {

        private String id;
        private String orderType;
        /**
         * Amounts stay as the received strings; nothing here rounds or parses them.
         */
        private String actualPrice;
        private String expendPoints;
        private String jbyPayNum;

        public String getId() {
            return id;
        }

        public String getOrderType() {
            return orderType;
        }

        public String getActualPrice() {
            return actualPrice;
        }

        public String getExpendPoints() {
            return expendPoints;
        }

        public String getJbyPayNum() {
            return jbyPayNum;
        }
    }
}
