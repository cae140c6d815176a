package com.telsavo.ningliansc.entity;

/**
 * Answer of bankCard/add on the JBY screens: the pending card.
 */
public class JbyAddBankCardManageBean {

    private DataData data;

    public DataData getData() {
        return data;
    }

    public static class DataData {

        private String cardId;
        private String adddata1;

        public String getCardId() {
            return cardId;
        }

        public String getAdddata1() {
            return adddata1;
        }
    }
}
