/*
 * Read-only tree for the reward list. data holds DataDTO, whose sedimentUsers list has one
 * SedimentUsersDTO per payout, carrying its type, time and money as strings.
 */
package com.telsavo.ningliansc.entity;

import java.util.List;

/**
 * Answer of wallet/sedimentList: the rewards paid out.
 */
public class RewardDetailsBean {

    private DataDTO data;

    public DataDTO getData() {
        return data;
    }

    public static class DataDTO {

        private List<SedimentUsersDTO> sedimentUsers;

        public List<SedimentUsersDTO> getSedimentUsers() {
            return sedimentUsers;
        }

        public static class SedimentUsersDTO {

            private String type;
            private String time;
            /**
             * Amount as text; parse it before summing, and expect null when it was never filled.
             */
            private String money;

            public String getType() {
                return type;
            }

            public String getTime() {
                return time;
            }

            public String getMoney() {
                return money;
            }
        }
    }
}
