/*
 * Holds one page of orders as DataData.orderGoodsDTOs. Each entry pairs an OrderData header with
 * its OrderGoodsData lines. Two answers share this shape, so normal and refund order screens can
 * read the same getters. Every status, type and amount is a string, so codes are compared by
 * string equality and money is parsed before arithmetic.
 */
package com.telsavo.ningliansc.entity;

import java.util.List;

/**
 * Answer of order/orderList and afterSales/refundOrderList: one page of orders.
 */
public class OrderAllBean {

    private DataData data;

    public DataData getData() {
        return data;
    }

    public static class DataData {

        /**
         * Null when absent, so check it before paging logic reads its size.
         */
        private List<OrderGoodsDTOsData> orderGoodsDTOs;

        public List<OrderGoodsDTOsData> getOrderGoodsDTOs() {
            return orderGoodsDTOs;
        }

        /**
         * One order and its goods.
         */
        public static class OrderGoodsDTOsData {

            /**
             * Header and lines travel together, and orderGoods may be null or empty for an order.
             */
            private OrderData order;
            private List<OrderGoodsData> orderGoods;

            public OrderData getOrder() {
                return order;
            }

            public List<OrderGoodsData> getOrderGoods() {
                return orderGoods;
            }

            /**
             * orderStatus: "1" unpaid, "2" to ship, "3" shipped, "5" cancelled, "6" done;
             * orderType "5" is paid in JBY.
             */
            public static class OrderData {

                private String id;
                private String orderSn;
                private String orderType;
                /**
                 * Compare by text, for example "3".equals(getOrderStatus()), which stays false on
                 * null.
                 */
                private String orderStatus;
                /**
                 * Separate from orderStatus; its codes are not listed here, so nothing should
                 * assume its values.
                 */
                private String refundStatus;
                private String storeName;
                private String createTime;
                /**
                 * The money fields are text. Parse them with BigDecimal so that "10.00" plus
                 * "2.50" gives exactly 12.50.
                 */
                private String freightPrice;
                private String orderPrice;
                private String actualPrice;
                /**
                 * Points amounts, kept apart from the money fields, so an order's display picks
                 * between them based on orderType.
                 */
                private String expendPoints;
                private String jbyPayNum;

                public String getId() {
                    return id;
                }

                public String getOrderSn() {
                    return orderSn;
                }

                public String getOrderType() {
                    return orderType;
                }

                public String getOrderStatus() {
                    return orderStatus;
                }

                public String getRefundStatus() {
                    return refundStatus;
                }

                public String getStoreName() {
                    return storeName;
                }

                public String getCreateTime() {
                    return createTime;
                }

                public String getFreightPrice() {
                    return freightPrice;
                }

                public String getOrderPrice() {
                    return orderPrice;
                }

                public String getActualPrice() {
                    return actualPrice;
                }

                public String getExpendPoints() {
                    return expendPoints;
                }

                public String getJbyPayNum() {
                    return jbyPayNum;
                }
            }

            public static class OrderGoodsData {

                /**
                 * Matches the id of the OrderData it belongs to, which lets lines be regrouped if
                 * they are ever flattened.
                 */
                private String orderId;
                private String goodsName;
                private String picUrl;
                private String specifications;
                private String retailPrice;
                /**
                 * Text like the prices, so it is parsed before any arithmetic.
                 */
                private String amount;

                public String getOrderId() {
                    return orderId;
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

                public String getAmount() {
                    return amount;
                }
            }
        }
    }
}
