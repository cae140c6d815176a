/*
 * Holds the parsed answer that lists cart lines to settle. data is a list of entries, and each
 * entry holds its own list of lines. Each line carries the goods, product and store ids, name,
 * picture, spec, price, points, amount, freight and area, all as strings. Only getters exist, so
 * reflective JSON parsing fills it.
 */
package com.telsavo.ningliansc.ui.fragment.shop.bean;

import java.util.List;

/**
 * Answer of newOrder/confirmOrder: the cart lines to settle.
 */
public class GoodsDetailOneBean {

    /**
     * A list rather than a single object; each entry groups its own lines.
     */
    private List<DataData> data;

    public List<DataData> getData() {
        return data;
    }

    public static class DataData {

        /**
         * Null when an entry's answer has no carts array.
         */
        private List<CartsData> carts;

        public List<CartsData> getCarts() {
            return carts;
        }

        /**
         * One cart line to settle; yf is its freight.
         */
        public static class CartsData {

            private String goodsId;
            private String productId;
            private String storeId;
            private String goodsName;
            private String picUrl;
            private String specifications;
            /**
             * Price, points, amount and freight are text, so totals need conversion; e.g.
             * BigDecimalUtils.mul("12.50", "2", 2) gives "25.00".
             */
            private String retailPrice;
            private String points;
            private String amount;
            private String yf;
            private String area;

            public String getGoodsId() {
                return goodsId;
            }

            public String getProductId() {
                return productId;
            }

            public String getStoreId() {
                return storeId;
            }

            public String getGoodsName() {
                return goodsName;
            }

            public String getPicUrl() {
                return picUrl;
            }

            public String getSpecifications() {
                return specifications;
            }

            public String getRetailPrice() {
                return retailPrice;
            }

            public String getPoints() {
                return points;
            }

            public String getAmount() {
                return amount;
            }

            public String getYf() {
                return yf;
            }

            public String getArea() {
                return area;
            }
        }
    }
}
