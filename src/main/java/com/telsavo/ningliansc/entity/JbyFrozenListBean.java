/*
 * Holds frozen JBY change records in DataData.pointsDetails. Each has the same shape as
 * JbyExpendListBean's records except that the amount is named changeFrozenPoints. The two are
 * separate classes, so shared display code needs an adapter.
 */
package com.telsavo.ningliansc.entity;

import java.util.List;

/**
 * Answer of points/frozenPointsList: the frozen JBY changes.
 */
public class JbyFrozenListBean {

    private DataData data;

    public DataData getData() {
        return data;
    }

    public static class DataData {

        /**
         * Null when absent.
         */
        private List<PointsDetailsData> pointsDetails;

        public List<PointsDetailsData> getPointsDetails() {
            return pointsDetails;
        }

        public static class PointsDetailsData {

            private String typeName;
            private String typeSign;
            /**
             * Text, parsed before any arithmetic, with the sign carried separately in typeSign.
             */
            private String changeFrozenPoints;
            private String createTime;

            public String getTypeName() {
                return typeName;
            }

            public String getTypeSign() {
                return typeSign;
            }

            public String getChangeFrozenPoints() {
                return changeFrozenPoints;
            }

            public String getCreateTime() {
                return createTime;
            }
        }
    }
}
