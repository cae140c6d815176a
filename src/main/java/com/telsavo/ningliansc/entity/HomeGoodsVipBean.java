/*
 * Holds a goods list answer as DataData wrapping goodsJson, a list of GoodsJsonData entries, each
 * a goods card with id, name, keywords, picture, points, minimum and original price, and given
 * points. The values sit two levels deep, so callers go through getData().getGoodsJson() and check
 * for null at each step.
 */
package com.telsavo.ningliansc.entity;

import java.util.List;

/**
 * Answer of goods/goodsList and goods/goodsListByArea5 on the home page.
 */
public class HomeGoodsVipBean {

    private DataData data;

    public DataData getData() {
        return data;
    }

    public static class DataData {

        /**
         * May be null even when data is present.
         */
        private List<GoodsJsonData> goodsJson;

        public List<GoodsJsonData> getGoodsJson() {
            return goodsJson;
        }

        public static class GoodsJsonData {

            private String id;
            private String name;
            private String keywords;
            private String picUrl;
            /**
             * Numeric values are strings here, for example Double.parseDouble("9.90"), so they are
             * parsed before any arithmetic or sorting.
             */
            private String points;
            private String minPrice;
            private String originalPrice;
            private String givePoints;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getKeywords() {
                return keywords;
            }

            public String getPicUrl() {
                return picUrl;
            }

            public String getPoints() {
                return points;
            }

            public String getMinPrice() {
                return minPrice;
            }

            public String getOriginalPrice() {
                return originalPrice;
            }

            public String getGivePoints() {
                return givePoints;
            }
        }
    }
}
