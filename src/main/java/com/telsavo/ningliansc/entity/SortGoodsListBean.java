/*
 * Read-only tree for one page of a category's goods. data holds DataData, whose goodsJson list has
 * one GoodsJsonData per product with id, name, area, picture address, minPrice, minPoints,
 * originalPrice and givePoints, all strings.
 */
package com.telsavo.ningliansc.entity;

import java.util.List;

/**
 * Answer of goods/getGoodsByFenLei: one page of a category's goods.
 */
public class SortGoodsListBean {

    private DataData data;

    public DataData getData() {
        return data;
    }

    public static class DataData {

        /**
         * May be null if never filled; check it before looping.
         */
        private List<GoodsJsonData> goodsJson;

        public List<GoodsJsonData> getGoodsJson() {
            return goodsJson;
        }

        public static class GoodsJsonData {

            private String id;
            private String name;
            private String area;
            private String picUrl;
            /**
             * minPrice and minPoints are text; parse them before arithmetic or sorting, as string
             * order puts "10" before "9".
             */
            private String minPrice;
            private String minPoints;
            private String originalPrice;
            private String givePoints;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getArea() {
                return area;
            }

            public String getPicUrl() {
                return picUrl;
            }

            public String getMinPrice() {
                return minPrice;
            }

            public String getMinPoints() {
                return minPoints;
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
