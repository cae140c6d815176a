/*
 * Read-only holder of the three order counts. data wraps one DataData whose fields are strings, so
 * a caller parses any number itself and gets null for a count that was never filled.
 */
package com.telsavo.ningliansc.entity;

/**
 * Answer of order/orderCount: the counts shown on the mine tab.
 */
public class OrderCountBean {

    private DataData data;

    public DataData getData() {
        return data;
    }

    public static class DataData {

        private String waitPayOrder;
        private String waitDeliveryOrder;
        private String shOrder;

        public String getWaitPayOrder() {
            return waitPayOrder;
        }

        public String getWaitDeliveryOrder() {
            return waitDeliveryOrder;
        }

        public String getShOrder() {
            return shOrder;
        }
    }
}
