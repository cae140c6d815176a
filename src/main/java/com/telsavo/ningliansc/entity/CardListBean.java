/*
 * Holds the parsed wallet card list, each entry an id, a bank name and a card number, read through
 * getters only.
 */
package com.telsavo.ningliansc.entity;

import java.util.List;

/**
 * Answer of walletCard/cardList: the wallet's bank cards.
 */
public class CardListBean {

    /**
     * Null when the answer has no data.
     */
    private List<DataData> data;

    public List<DataData> getData() {
        return data;
    }

    public static class DataData {

        private String id;
        private String cardBank;
        /**
         * Kept as text, so long numbers and leading zeros survive.
         */
        private String cardno;

        public String getId() {
            return id;
        }

        public String getCardBank() {
            return cardBank;
        }

        public String getCardno() {
            return cardno;
        }
    }
}
