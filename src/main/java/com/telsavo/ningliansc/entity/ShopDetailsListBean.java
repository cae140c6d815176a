/*
 * Read-only tree for one page of a store's goods. data holds DataData, whose goods list has one
 * GoodsData per product with id, name, picture address, prices, points and sales count, all
 * strings. No paging fields are carried, so a caller can judge the end of the pages only from the
 * list it receives.
 */
package com.telsavo.ningliansc.entity;

import java.util.List;

/**
 * Answer of storeinfo/storeGoodsList: one page of a store's goods.
 */
public class ShopDetailsListBean {

    private DataData data;

    public DataData getData() {
        return data;
    }

    public static class DataData {

        private List<GoodsData> goods;

        public List<GoodsData> getGoods() {
            return goods;
        }

        public static class GoodsData {

            private String id;
            private String name;
            private String picUrl;
            /**
             * Prices are decimal text; parse them before comparing retailPrice with originalPrice.
             */
            private String retailPrice;
            private String originalPrice;
            private String givePoints;
            private String saleAmount;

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

            public String getGivePoints() {
                return givePoints;
            }

            public String getSaleAmount() {
                return saleAmount;
            }
        }
    }
}
