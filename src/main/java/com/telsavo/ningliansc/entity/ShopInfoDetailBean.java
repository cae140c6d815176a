/*
 * Read-only holder of one store. data wraps DataData with the name, logo, phone, description, four
 * address parts, coordinates and follow state, every value a string.
 */
package com.telsavo.ningliansc.entity;

/**
 * Answer of storeinfo/getOneStoreinfo: one store.
 */
public class ShopInfoDetailBean {

    private DataData data;

    public DataData getData() {
        return data;
    }

    /**
     * collectStatus is "1" when the user follows the store, collectId then names the follow.
     */
    public static class DataData {

        private String storename;
        private String logo;
        private String phone;
        private String detail;
        /**
         * Four separate address parts; a caller that builds one line joins them itself and must
         * handle any part that is null.
         */
        private String address1;
        private String address2;
        private String address3;
        private String address4;
        /**
         * lat and lon are text; parse them with Double.parseDouble before map use, which throws on
         * null.
         */
        private String lat;
        private String lon;
        /**
         * Test it as "1".equals(collectStatus), so a null status counts as not followed instead of
         * throwing.
         */
        private String collectStatus;
        private String collectId;

        public String getStorename() {
            return storename;
        }

        public String getLogo() {
            return logo;
        }

        public String getPhone() {
            return phone;
        }

        public String getDetail() {
            return detail;
        }

        public String getAddress1() {
            return address1;
        }

        public String getAddress2() {
            return address2;
        }

        public String getAddress3() {
            return address3;
        }

        public String getAddress4() {
            return address4;
        }

        public String getLat() {
            return lat;
        }

        public String getLon() {
            return lon;
        }

        public String getCollectStatus() {
            return collectStatus;
        }

        public String getCollectId() {
            return collectId;
        }
    }
}
