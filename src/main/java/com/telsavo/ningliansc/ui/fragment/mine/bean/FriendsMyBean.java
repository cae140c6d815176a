/*
 * Plain mutable data holder in three levels: an outer record with an int code, a message and one
 * DataBean; a DataBean with user-level totals and a list of GroupUserDTOsBean entries; and each
 * entry describing one user. No method does more than read or write its own field, so the caller
 * must do every check on values, such as nulls or the runtime type of the Object fields. A fresh
 * instance has null in every reference field and 0 in every int field until a setter or a
 * deserializer fills it.
 */
package com.telsavo.ningliansc.ui.fragment.mine.bean;

import java.util.List;

public class FriendsMyBean {


    /**
     * Stays 0 until set; the class itself gives no meaning to any value.
     */
    private int code;
    private String message;
    /**
     * Null until set; nothing here creates a default DataBean, so callers that chain through
     * getData() must check it first.
     */
    private DataBean data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Being static, this nested record can be created without an outer FriendsMyBean instance.
     */
    public static class DataBean {

        private String userName;
        private int level;
        /**
         * Kept as a String rather than a number, so any arithmetic needs parsing by the caller.
         */
        private String useMoney;
        /**
         * Declared as Object, so this and the other Object fields below can hold a value of any
         * type; readers must check the runtime type before casting, and null means it was never
         * set.
         */
        private Object groupSum;
        private Object bigGroupmemberSum;
        private Object groupMemberSum;
        /**
         * Primitive counters such as this one read as 0 when never set, so a 0 cannot be told
         * apart from a missing value.
         */
        private int fsCount;
        private int xfsCount;
        private Object jmsCount;
        private Object sqdCount;
        private Object qxdCount;
        private Object sjdCount;
        private int dlsCount;
        private int sjCount;
        private int gysCount;
        /**
         * Null until set, so iterating over getGroupUserDTOs() without a null check can throw.
         */
        private List<GroupUserDTOsBean> groupUserDTOs;

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public int getLevel() {
            return level;
        }

        public void setLevel(int level) {
            this.level = level;
        }

        public String getUseMoney() {
            return useMoney;
        }

        public void setUseMoney(String useMoney) {
            this.useMoney = useMoney;
        }

        public Object getGroupSum() {
            return groupSum;
        }

        public void setGroupSum(Object groupSum) {
            this.groupSum = groupSum;
        }

        public Object getBigGroupmemberSum() {
            return bigGroupmemberSum;
        }

        public void setBigGroupmemberSum(Object bigGroupmemberSum) {
            this.bigGroupmemberSum = bigGroupmemberSum;
        }

        public Object getGroupMemberSum() {
            return groupMemberSum;
        }

        public void setGroupMemberSum(Object groupMemberSum) {
            this.groupMemberSum = groupMemberSum;
        }

        public int getFsCount() {
            return fsCount;
        }

        public void setFsCount(int fsCount) {
            this.fsCount = fsCount;
        }

        public int getXfsCount() {
            return xfsCount;
        }

        public void setXfsCount(int xfsCount) {
            this.xfsCount = xfsCount;
        }

        public Object getJmsCount() {
            return jmsCount;
        }

        public void setJmsCount(Object jmsCount) {
            this.jmsCount = jmsCount;
        }

        public Object getSqdCount() {
            return sqdCount;
        }

        public void setSqdCount(Object sqdCount) {
            this.sqdCount = sqdCount;
        }

        public Object getQxdCount() {
            return qxdCount;
        }

        public void setQxdCount(Object qxdCount) {
            this.qxdCount = qxdCount;
        }

        public Object getSjdCount() {
            return sjdCount;
        }

        public void setSjdCount(Object sjdCount) {
            this.sjdCount = sjdCount;
        }

        public int getDlsCount() {
            return dlsCount;
        }

        public void setDlsCount(int dlsCount) {
            this.dlsCount = dlsCount;
        }

        public int getSjCount() {
            return sjCount;
        }

        public void setSjCount(int sjCount) {
            this.sjCount = sjCount;
        }

        public int getGysCount() {
            return gysCount;
        }

        public void setGysCount(int gysCount) {
            this.gysCount = gysCount;
        }

        /**
         * Returns the stored reference itself, so changes the caller makes to the list show up in
         * this record.
         */
        public List<GroupUserDTOsBean> getGroupUserDTOs() {
            return groupUserDTOs;
        }

        public void setGroupUserDTOs(List<GroupUserDTOsBean> groupUserDTOs) {
            this.groupUserDTOs = groupUserDTOs;
        }

        /**
         * One entry of the list above; it repeats the userName and level fields of DataBean and
         * adds an int id and a creation time.
         */
        public static class GroupUserDTOsBean {

            private int id;
            private String userName;
            /**
             * Held as text in whatever format it was set with; no parsing or validation happens
             * here.
             */
            private String createTime;
            /**
             * Object-typed like several counts in DataBean, with the same need to check the
             * runtime type before use.
             */
            private Object peopleCount;
            private Object memberCount;
            private Object newMember;
            private int level;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getUserName() {
                return userName;
            }

            public void setUserName(String userName) {
                this.userName = userName;
            }

            public String getCreateTime() {
                return createTime;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public Object getPeopleCount() {
                return peopleCount;
            }

            public void setPeopleCount(Object peopleCount) {
                this.peopleCount = peopleCount;
            }

            public Object getMemberCount() {
                return memberCount;
            }

            public void setMemberCount(Object memberCount) {
                this.memberCount = memberCount;
            }

            public Object getNewMember() {
                return newMember;
            }

            public void setNewMember(Object newMember) {
                this.newMember = newMember;
            }

            public int getLevel() {
                return level;
            }

            public void setLevel(int level) {
                this.level = level;
            }
        }
    }
}
