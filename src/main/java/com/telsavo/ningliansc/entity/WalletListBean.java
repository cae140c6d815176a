/*
 * Read-only tree for one page of wallet logs. data holds DataData, whose walletLogs list has one
 * WalletLogsData per entry with typeName, createTime, changeUseMoney, useMoney, changeFrozenMoney
 * and frozenMoney, all strings.
 */
package com.telsavo.ningliansc.entity;

import java.util.List;

/**
 * Answer of walletLog/useMoneyFlow and walletLog/frozenMoneyFlow.
 */
public class WalletListBean {

    private DataData data;

    public DataData getData() {
        return data;
    }

    public static class DataData {

        private List<WalletLogsData> walletLogs;

        public List<WalletLogsData> getWalletLogs() {
            return walletLogs;
        }

        public static class WalletLogsData {

            private String typeName;
            private String createTime;
            /**
             * Each change and total arrive as separate strings and neither is computed from the
             * other here, so parse both if they must be checked against each other.
             */
            private String changeUseMoney;
            private String useMoney;
            private String changeFrozenMoney;
            private String frozenMoney;

            public String getTypeName() {
                return typeName;
            }

            public String getCreateTime() {
                return createTime;
            }

            public String getChangeUseMoney() {
                return changeUseMoney;
            }

            public String getUseMoney() {
                return useMoney;
            }

            public String getChangeFrozenMoney() {
                return changeFrozenMoney;
            }

            public String getFrozenMoney() {
                return frozenMoney;
            }
        }
    }
}
