package com.telsavo.ningliansc.ui.fragment.shop.bean;

import java.util.List;

/**
 * Answer of cart/cartList: the cart's lines grouped by store. ischeck is the check state the
 * screen toggles (false when the answer leaves it out).
 */
public class ShopCartShoppingBean {

    private DataData data;

    public DataData getData() {
        return data;
    }

    public static class DataData {

        private List<CartStoreDTOsData> cartStoreDTOs;

        public List<CartStoreDTOsData> getCartStoreDTOs() {
            return cartStoreDTOs;
        }

        /**
         * One store and its lines; storeName and isIscheck are read by the cart's list adapter.
         */
        public static class CartStoreDTOsData {

            private String storeName;
            private boolean ischeck;
            private List<CartsData> carts;

            public String getStoreName() {
                return storeName;
            }

            public boolean isIscheck() {
                return ischeck;
            }

            public void setIscheck(boolean ischeck) {
                this.ischeck = ischeck;
            }

            public List<CartsData> getCarts() {
                return carts;
            }

            /**
             * One cart line; goodsName, picUrl and specifications are read by the cart's list
             * adapter.
             */
            public static class CartsData {

                private String id;
                private String goodsName;
                private String picUrl;
                private String specifications;
                private String retailPrice;
                private int amount;
                private boolean ischeck;

                public String getId() {
                    return id;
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

                public int getAmount() {
                    return amount;
                }

                public void setAmount(int amount) {
                    this.amount = amount;
                }

                public boolean isIscheck() {
                    return ischeck;
                }

                public void setIscheck(boolean ischeck) {
                    this.ischeck = ischeck;
                }
            }
        }
    }
}
