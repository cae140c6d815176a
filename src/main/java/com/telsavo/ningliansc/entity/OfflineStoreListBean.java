/*
 * Holds one page of offline stores as DataData.stores. Each StoresData has an id, a name, a logo,
 * sales, a distance and its own GoodsData list. Reading a goods item goes three levels deep, so
 * check each list and object for null along the way.
 */
package com.telsavo.ningliansc.entity;

import java.util.List;

/**
 * Answer of auth/storeinfoList: one page of offline stores with a few of their goods.
 */
public class OfflineStoreListBean {

    private DataData data;

    public DataData getData() {
        return data;
    }

    public static class DataData {

        /**
         * Null when the answer has no data.
         */
        private List<StoresData> stores;

        public List<StoresData> getStores() {
            return stores;
        }

        /**
         * One store; distance is in metres, "" when unknown.
         */
        public static class StoresData {

            private String storeId;
            private String storeName;
            private String logo;
            private String saleAmount;
            /**
             * Check for "" before parsing, since Double.parseDouble("") throws. "1500" divided by
             * 1000 shows as 1.5 km.
             */
            private String distance;
            /**
             * Per-store list, which may be null or empty for a store with no goods listed.
             */
            private List<GoodsData> goods;

            public String getStoreId() {
                return storeId;
            }

            public String getStoreName() {
                return storeName;
            }

            public String getLogo() {
                return logo;
            }

            public String getSaleAmount() {
                return saleAmount;
            }

            public String getDistance() {
                return distance;
            }

            public List<GoodsData> getGoods() {
                return goods;
            }

            public static class GoodsData {

                private String id;
                private String name;
                /**
                 * Text, so it is shown as given or parsed before arithmetic.
                 */
                private String retailPrice;
                private String picUrl;

                public String getId() {
                    return id;
                }

                public String getName() {
                    return name;
                }

                public String getRetailPrice() {
                    return retailPrice;
                }

                public String getPicUrl() {
                    return picUrl;
                }
            }
        }
    }
}
