/*
 * Holds one goods detail answer as a single DataData with scalar fields and three lists: freight
 * templates, specifications and products. Specifications give each option and its possible values.
 * Products are the purchasable combinations, each carrying its own id, price and points. Every
 * value is a string, reached only through getters, and any object or list may be null when the
 * answer omits it.
 */
package com.telsavo.ningliansc.entity;

import java.util.List;

/**
 * Answer of goods/getOneGoods: one goods with its products, specs and freight templates.
 */
public class GoodsDetailBean {

    /**
     * Null when the answer has no data, so check it before reading any field.
     */
    private DataData data;

    public DataData getData() {
        return data;
    }

    /**
     * The goods; gallery is ";" separated, detail is HTML.
     */
    public static class DataData {

        private String id;
        private String name;
        private String picUrl;
        /**
         * String.split(";") drops trailing empty pieces, so "a.jpg;b.jpg;" yields two images.
         */
        private String gallery;
        /**
         * Markup, so it needs an HTML-capable view or parser rather than being shown as plain
         * text.
         */
        private String detail;
        /**
         * Prices are text. Parse them before arithmetic, for example new BigDecimal("12.50"),
         * which keeps cents exact.
         */
        private String retailPrice;
        private String originalPrice;
        /**
         * Goods-level points. Each GoodsProductsData carries its own points and givePoints, which
         * a selected product can override.
         */
        private String points;
        private String givePoints;
        private String saleAmount;
        private String supplierName;
        private String storeId;
        private String storeName;
        private String storePhone;
        private String goodsSn;
        private String isOnSale;
        private String sysUserId;
        private String unit;
        /**
         * Stored as text like the other flags, so compare by string equality.
         */
        private String collectStatus;
        private String collectId;
        private String area;
        /**
         * Each of these three lists may be null if the answer leaves it out.
         */
        private List<LogisticsTemplatesData> logisticsTemplates;
        private List<GoodsProductsData> goodsProducts;
        private List<GoodsSpecificationsData> goodsSpecifications;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getPicUrl() {
            return picUrl;
        }

        public String getGallery() {
            return gallery;
        }

        public String getDetail() {
            return detail;
        }

        public String getRetailPrice() {
            return retailPrice;
        }

        public String getOriginalPrice() {
            return originalPrice;
        }

        public String getPoints() {
            return points;
        }

        public String getGivePoints() {
            return givePoints;
        }

        public String getSaleAmount() {
            return saleAmount;
        }

        public String getSupplierName() {
            return supplierName;
        }

        public String getStoreId() {
            return storeId;
        }

        public String getStoreName() {
            return storeName;
        }

        public String getStorePhone() {
            return storePhone;
        }

        public String getGoodsSn() {
            return goodsSn;
        }

        public String getIsOnSale() {
            return isOnSale;
        }

        public String getSysUserId() {
            return sysUserId;
        }

        public String getUnit() {
            return unit;
        }

        public String getCollectStatus() {
            return collectStatus;
        }

        public String getCollectId() {
            return collectId;
        }

        public String getArea() {
            return area;
        }

        public List<LogisticsTemplatesData> getLogisticsTemplates() {
            return logisticsTemplates;
        }

        public List<GoodsProductsData> getGoodsProducts() {
            return goodsProducts;
        }

        public List<GoodsSpecificationsData> getGoodsSpecifications() {
            return goodsSpecifications;
        }

        /**
         * A freight price together with the province, city and area it is tied to.
         */
        public static class LogisticsTemplatesData {

            private String version;
            /**
             * Text, so it is parsed before being added to the goods price.
             */
            private String price;
            private String province;
            private String city;
            private String area;

            public String getVersion() {
                return version;
            }

            public String getPrice() {
                return price;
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
        }

        /**
         * One product (spec combination); specifications joins the chosen values.
         */
        public static class GoodsProductsData {

            /**
             * Product id, distinct from the goods id on DataData.
             */
            private String id;
            /**
             * Matching it to the buyer's choice requires joining the chosen values exactly as this
             * string does.
             */
            private String specifications;
            private String retailPrice;
            private String points;
            private String givePoints;

            public String getId() {
                return id;
            }

            public String getSpecifications() {
                return specifications;
            }

            /**
             * Per-product price, which may differ from the goods-level retailPrice.
             */
            public String getRetailPrice() {
                return retailPrice;
            }

            public String getPoints() {
                return points;
            }

            public String getGivePoints() {
                return givePoints;
            }
        }

        /**
         * One spec and its comma separated values.
         */
        public static class GoodsSpecificationsData {

            private String specification;
            /**
             * Splitting "red,blue" on commas gives the two options ["red","blue"].
             */
            private String specificationValue;

            public String getSpecification() {
                return specification;
            }

            public String getSpecificationValue() {
                return specificationValue;
            }
        }
    }
}
