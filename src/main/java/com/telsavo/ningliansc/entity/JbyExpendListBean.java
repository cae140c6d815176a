/*
 * Holds JBY change records in DataData.pointsDetails, each with a type name, a type sign, an
 * amount and a time, all as strings.
 */
package com.telsavo.ningliansc.entity;

import java.util.List;

/**
 * Answer of points/pointsList: the JBY changes, newest first.
 */
public class JbyExpendListBean {

    private DataData data;

    public DataData getData() {
        return data;
    }

    public static class DataData {

        /**
         * Null when absent, so check before binding to a list.
         */
        private List<PointsDetailsData> pointsDetails;

        public List<PointsDetailsData> getPointsDetails() {
            return pointsDetails;
        }

        public static class PointsDetailsData {

            private String typeName;
            /**
             * Stored apart from points, so a signed display such as "-" with "20" is built by the
             * caller.
             */
            private String typeSign;
            /**
             * Text, so it is parsed before any total is computed.
             */
            private String points;
            private String createTime;

            public String getTypeName() {
                return typeName;
            }

            public String getTypeSign() {
                return typeSign;
            }

            public String getPoints() {
                return points;
            }

            public String getCreateTime() {
                return createTime;
            }
        }
    }
}
