/*
 * Holds the parsed list of bound cards: data is a list whose entries carry id, mobile, bank name,
 * card type and card number as strings.
 */
package com.telsavo.ningliansc.ui.fragment.shop.bean;

import java.util.List;

/**
 * Answer of bankCard/select: the bound pay cards.
 */
public class ShopSelectIcBean {

    /**
     * Null when the answer has no data array, which differs from an empty list for a user with no
     * cards.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One bound card; cardType "0" is a credit card.
     */
    public static class DataBean {

        private String id;
        private String mobile;
        private String bankName;
        /**
         * A string, so a check against "0" needs equals rather than ==.
         */
        private String cardType;
        private String cardNumber;

        public String getId() {
            return id;
        }

        public String getMobile() {
            return mobile;
        }

        public String getBankName() {
            return bankName;
        }

        public String getCardType() {
            return cardType;
        }

        public String getCardNumber() {
            return cardNumber;
        }
    }
}
