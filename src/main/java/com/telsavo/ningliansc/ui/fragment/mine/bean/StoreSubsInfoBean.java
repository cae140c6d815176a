/*
 * Holds the parsed answer of the followed-stores list. Its data wraps a list of stores, and each
 * store has its id, its name and a nested list of goods with id, name, picture and two prices. It
 * only has getters, so reflective JSON parsing fills it. Its GoodsBean is a separate class from
 * the one in CollectInfoBean and has no points or sales fields.
 */
package com.telsavo.ningliansc.ui.fragment.mine.bean;

import java.util.List;

/**
 * Answer of collect/collectList for stores: the followed stores with some of their goods.
 */
public class StoreSubsInfoBean {

    /**
     * Null when the answer has no data object.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<StoresBean> stores;

        public List<StoresBean> getStores() {
            return stores;
        }

        public static class StoresBean {

            private String storeId;
            private String storeName;
            /**
             * Null for a store whose answer has no goods array; no empty-list default is set.
             */
            private List<GoodsBean> goods;

            public String getStoreId() {
                return storeId;
            }

            public String getStoreName() {
                return storeName;
            }

            public List<GoodsBean> getGoods() {
                return goods;
            }

            public static class GoodsBean {

                /**
                 * Prices are plain strings as received.
                 */
                private String id;
                private String name;
                private String picUrl;
                private String retailPrice;
                private String originalPrice;

                public String getId() {
                    return id;
                }

                public String getName() {
                    return name;
                }

                public String getPicUrl() {
                    return picUrl;
                }

                public String getRetailPrice() {
                    return retailPrice;
                }

                public String getOriginalPrice() {
                    return originalPrice;
                }
            }
        }
    }
}
