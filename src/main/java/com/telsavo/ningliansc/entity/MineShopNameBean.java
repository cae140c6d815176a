/*
 * Holds one store summary in DataData: store name, logo, review status, rejection cause, and three
 * totals, all as strings.
 */
package com.telsavo.ningliansc.entity;

/**
 * Answer of shopInfo/shopCountInfo: the user's store and its totals.
 */
public class MineShopNameBean {

    private DataData data;

    public DataData getData() {
        return data;
    }

    /**
     * storeStatus: "0" in review, "1" approved, "2" rejected (with rejectCause).
     */
    public static class DataData {

        private String storename;
        private String logo;
        /**
         * Compare with "1".equals(getStoreStatus()), which also stays false on null.
         */
        private String storeStatus;
        private String rejectCause;
        /**
         * The order price and both counts are text, so they are parsed before arithmetic or
         * formatting.
         */
        private String orderPrice;
        private String orderTotal;
        private String shopTotal;

        public String getStorename() {
            return storename;
        }

        public String getLogo() {
            return logo;
        }

        public String getStoreStatus() {
            return storeStatus;
        }

        public String getRejectCause() {
            return rejectCause;
        }

        public String getOrderPrice() {
            return orderPrice;
        }

        public String getOrderTotal() {
            return orderTotal;
        }

        public String getShopTotal() {
            return shopTotal;
        }
    }
}
