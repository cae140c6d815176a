/*
 * Holds the list of bound pay cards, each an id and a card number.
 */
package com.telsavo.ningliansc.entity;

import java.util.List;

/**
 * Answer of bankCard/select: the bound pay cards.
 */
public class JbyManagePayBankListBean {

    private List<DataData> data;

    public List<DataData> getData() {
        return data;
    }

    public static class DataData {

        private String id;
        /**
         * Text, so the full digits are kept, and any masking for display is left to the caller.
         */
        private String cardNumber;

        public String getId() {
            return id;
        }

        public String getCardNumber() {
            return cardNumber;
        }
    }
}
