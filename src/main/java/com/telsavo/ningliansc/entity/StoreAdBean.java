package com.telsavo.ningliansc.entity;

import java.util.List;

/**
 * Answer of auth/storeAd: the offline stores banner.
 */
public class StoreAdBean {

    private List<DataDat> data;

    public List<DataDat> getData() {
        return data;
    }

    /**
     * One ad: type "1" goods, "2" store, "3" web page; link is the id or address.
     */
    public static class DataDat {

        private String id;
        private String type;
        private String link;
        private String url;

        public String getId() {
            return id;
        }

        public String getType() {
            return type;
        }

        public String getLink() {
            return link;
        }

        public String getUrl() {
            return url;
        }
    }
}
