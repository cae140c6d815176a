package com.telsavo.ningliansc.ui.fragment.shop.bean;

import java.util.List;

/**
 * Body of order/newAddOrder: {"addressId":1,"storeId":1,"jbyPayType":"1","userLeaveText":"...",
 * "goodsVOs":[{"goodsId":1,"amount":1,"productId":"..."}]}; strings never set stay null, which
 * Gson leaves out.
 */
public class OrderInData {

    private int addressId;
    private int storeId;
    private String jbyPayType;
    private String userLeaveText;
    private List<GoodsVOsData> goodsVOs;

    public void setAddressId(int addressId) {
        this.addressId = addressId;
    }

    public void setStoreId(int storeId) {
        this.storeId = storeId;
    }

    public void setJbyPayType(String jbyPayType) {
        this.jbyPayType = jbyPayType;
    }

    public void setUserLeaveText(String userLeaveText) {
        this.userLeaveText = userLeaveText;
    }

    public void setGoodsVOs(List<GoodsVOsData> goodsVOs) {
        this.goodsVOs = goodsVOs;
    }

    /**
     * One goods to order; productId names the chosen spec and is left out for goods without one.
     */
    public static class GoodsVOsData {

        private int goodsId;
        private int amount;
        private String productId;

        public void setGoodsId(int goodsId) {
            this.goodsId = goodsId;
        }

        public void setAmount(int amount) {
            this.amount = amount;
        }

        public void setProductId(String productId) {
            this.productId = productId;
        }
    }
}
