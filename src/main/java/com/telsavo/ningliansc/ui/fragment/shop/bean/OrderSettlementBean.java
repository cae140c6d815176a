/*
 * Holds the parsed default-address answer. data carries the address id, contact name and mobile,
 * province, city, area, and two separate address text fields, all strings read through getters
 * only.
 */
package com.telsavo.ningliansc.ui.fragment.shop.bean;

/**
 * Answer of address/addressUse: the default address, data null when there is none.
 */
public class OrderSettlementBean {

    /**
     * Null when there is no default address, so check getData() before reading any field.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String id;
        private String name;
        private String mobile;
        private String province;
        private String city;
        private String area;
        private String address;
        /**
         * address and address1 are kept apart; nothing here joins them with province, city or
         * area.
         */
        private String address1;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getMobile() {
            return mobile;
        }

        public String getProvince() {
            return province;
        }

        public String getCity() {
            return city;
        }

        public String getArea() {
            return area;
        }

        public String getAddress() {
            return address;
        }

        public String getAddress1() {
            return address1;
        }
    }
}
