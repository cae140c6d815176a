/*
 * Read-only tree for one order. The outer bean holds DataData, which joins the order header
 * (OrderData), the list of its goods lines (OrderGoodsData) and the store phone. Every value is
 * kept as a String, prices and counts included, so callers parse before any arithmetic. Callers
 * must also allow for null in any field that was never filled. No field has a setter, so instances
 * only receive values through reflective filling.
 */
package com.telsavo.ningliansc.entity;

import java.util.List;

/**
 * Answer of order/orderinfo: one order with its goods.
 */
public class OrderDetailsBean {

    /**
     * Null until filled; every order value is reached through getData(), so a missing data object
     * leaves nothing else readable.
     */
    private DataData data;

    public DataData getData() {
        return data;
    }

    public static class DataData {

        private OrderData order;
        /**
         * One entry per goods line of the order; it may be null or empty, so loops over it need a
         * guard.
         */
        private List<OrderGoodsData> orderGoods;
        /**
         * Store contact number, kept beside the order rather than inside OrderData.
         */
        private String storePhone;

        public OrderData getOrder() {
            return order;
        }

        public List<OrderGoodsData> getOrderGoods() {
            return orderGoods;
        }

        public String getStorePhone() {
            return storePhone;
        }

        /**
         * payTime, userLeaveText, refundTime, rejectReason and afterSalesImgs may be null;
         * afterSalesImgs is comma separated.
         */
        public static class OrderData {

            /**
             * id and orderSn are separate strings; both are exposed, and nothing here ties one to
             * the other.
             */
            private String id;
            private String orderSn;
            private String orderType;
            /**
             * Status codes arrive as strings, so compare them with equals, not ==, and parse them
             * first if they are treated as numbers.
             */
            private String orderStatus;
            private String refundStatus;
            private String storeName;
            private String createTime;
            private String payTime;
            private String consignee;
            private String mobile;
            private String city;
            private String area;
            private String address;
            /**
             * The money fields below are decimal strings. Parse them, for example with BigDecimal,
             * before summing or comparing, since string order puts "10.00" before "9.00".
             */
            private String goodsPrice;
            private String orderPrice;
            private String freightPrice;
            private String actualPrice;
            /**
             * Points spent and points given, also kept as strings.
             */
            private String expendPoints;
            private String givePoints;
            private String jbyPayNum;
            private String userLeaveText;
            private String shipSn;
            private String shipChannel;
            private String afterSalesReason;
            private String otherReason;
            /**
             * Split on "," to get the picture addresses, so "a,b" yields two entries. Check for
             * null first, since calling split on a null reference throws.
             */
            private String afterSalesImgs;
            private String refundTime;
            private String rejectReason;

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

            public String getPayTime() {
                return payTime;
            }

            public String getConsignee() {
                return consignee;
            }

            public String getMobile() {
                return mobile;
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

            public String getGoodsPrice() {
                return goodsPrice;
            }

            public String getOrderPrice() {
                return orderPrice;
            }

            public String getFreightPrice() {
                return freightPrice;
            }

            public String getActualPrice() {
                return actualPrice;
            }

            public String getExpendPoints() {
                return expendPoints;
            }

            public String getGivePoints() {
                return givePoints;
            }

            public String getJbyPayNum() {
                return jbyPayNum;
            }

            public String getUserLeaveText() {
                return userLeaveText;
            }

            public String getShipSn() {
                return shipSn;
            }

            public String getShipChannel() {
                return shipChannel;
            }

            public String getAfterSalesReason() {
                return afterSalesReason;
            }

            public String getOtherReason() {
                return otherReason;
            }

            public String getAfterSalesImgs() {
                return afterSalesImgs;
            }

            public String getRefundTime() {
                return refundTime;
            }

            public String getRejectReason() {
                return rejectReason;
            }
        }

        /**
         * One goods line of the order, read-only like the rest.
         */
        public static class OrderGoodsData {

            private String id;
            private String goodsId;
            private String goodsName;
            private String picUrl;
            private String specifications;
            /**
             * retailPrice and amount are both strings; any product or total of them must be
             * computed after parsing each.
             */
            private String retailPrice;
            private String amount;

            public String getId() {
                return id;
            }

            public String getGoodsId() {
                return goodsId;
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
