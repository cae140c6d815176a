/*
 * Read-only tree for the withdrawal list. data holds DataData, whose cashApplies list has one
 * CashAppliesData per request with money and createTime as strings.
 */
package com.telsavo.ningliansc.entity;

import java.util.List;

/**
 * Answer of cashApply/cashApplyList: the withdrawals.
 */
public class WithdrawalListBean {

    private DataData data;

    public DataData getData() {
        return data;
    }

    public static class DataData {

        private List<CashAppliesData> cashApplies;

        public List<CashAppliesData> getCashApplies() {
            return cashApplies;
        }

        public static class CashAppliesData {

            /**
             * Amount as text; parse it before totalling, and check for null.
             */
            private String money;
            private String createTime;

            public String getMoney() {
                return money;
            }

            public String getCreateTime() {
                return createTime;
            }
        }
    }
}
