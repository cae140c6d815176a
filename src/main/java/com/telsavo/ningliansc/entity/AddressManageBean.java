/*
 * Holds the parsed address list: a list of DataData, each with contact name and phone, the region
 * split into parts, and the street fields. Only getters exist and nothing in the class assigns the
 * fields, so they stay null unless filled from outside, for example by a JSON mapper.
 */
package com.telsavo.ningliansc.entity;

import java.util.List;

/**
 * Answer of address/addressList: the user's saved addresses.
 */
public class AddressManageBean {

    /**
     * Null when the answer carries no data, so callers check before iterating.
     */
    private List<DataData> data;

    public List<DataData> getData() {
        return data;
    }

    /**
     * One saved address; isDefault is "1" for the default one.
     */
    public static class DataData {

        private String id;
        private String name;
        private String mobile;
        /**
         * Province, city and area are kept separate, so a one-line address is joined by the
         * caller.
         */
        private String province;
        private String city;
        private String area;
        private String address;
        private String address1;
        private String address2;
        /**
         * A string, not a boolean, so test it with "1".equals(getIsDefault()), which also copes
         * with null.
         */
        private String isDefault;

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

        public String getAddress2() {
            return address2;
        }

        public String getIsDefault() {
            return isDefault;
        }
    }
}
