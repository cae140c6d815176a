package com.telsavo.ningliansc.entity;

/**
 * Answer of bankCard/add: the pending card, confirmed later with bankCard/addValidate.
 */
public class BindAddIcBean {

    private DataData data;

    public DataData getData() {
        return data;
    }

    public static class DataData {

        private String adddata1;
        private String cardId;

        public String getAdddata1() {
            return adddata1;
        }

        public String getCardId() {
            return cardId;
        }
    }
}
