/*
 * Holds the user-info response as a plain mutable bean: a code and a message string plus a nested
 * DataData with profile, balance, flag and region fields. Nothing is computed or validated, and
 * each getter returns its field as last set. DataData starts almost every String field as an empty
 * string, so its getters return non-null text until a setter stores null.
 */
package com.telsavo.ningliansc.entity;

/**
 * Outer envelope. data stays null until setData is called, so callers reaching through getData()
 * need a null check when nothing was set.
 */
public class ShopUserInfoBean {

    /**
     * code is a String, not an int, so comparing it to a status value needs equals rather than ==.
     */
    private String code;
    private String message;
    private DataData data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public DataData getData() {
        return data;
    }

    public void setData(DataData data) {
        this.data = data;
    }

    /**
     * Static nested, so it can be created without an outer ShopUserInfoBean instance; it is the
     * type of the data field.
     */
    public static class DataData {

        /**
         * With empty-string defaults, getters never return null unless a setter was given null. An
         * empty value also cannot be told apart from a field that was never set.
         */
        private String userName = "";
        private String continuityNum = "";
        private String mobile = "";
        private String nickname = "";
        private String avatar = "";
        private String recommender = "";
        private String level = "";
        private String isOpenStore = "";
        /**
         * Amounts and counts are stored as text. Converting them, for example with
         * Double.parseDouble, throws NumberFormatException on the empty default, so callers must
         * handle that case.
         */
        private String points = "";
        private String pointsExchange = "";
        private String useMoney = "";
        private String frozenMoney = "";
        private String waitPaymentAmount = "";
        private String waitDeliveryAmount = "";
        /**
         * These yes/no markers are strings, not booleans, so their meaning depends on the text a
         * caller compares them against.
         */
        private String isPassword = "";
        private String isPaymentPassword = "";
        private String id = "";
        private String isSupplier = "";
        private String shareLevel = "";
        private String shareProvince = "";
        private String shareCity = "";
        private String shareArea = "";
        private String shareXq = "";
        private String inviteCode = "";
        private String province = "";
        private String city = "";
        private String sellServerLevel = "";
        private String sellShareLevel = "";
        /**
         * welfareJby and freezeWelfareJby are separate strings; the bean keeps no link between
         * them.
         */
        private String welfareJby = "";
        private String freezeWelfareJby = "";
        private String codeUrl = "";
        private String area = "";
        private String gold = "";
        private String frozenPoints = "";
        /**
         * isShop and isQd are the only booleans here. They start false and have no empty-string
         * default.
         */
        private boolean isShop;
        private boolean isQd;
        /**
         * agentPoints alone starts as "0" rather than empty, so parsing it succeeds even when it
         * was never set, unlike agentPointsFreeze.
         */
        private String agentPoints = "0";
        private String agentPointsFreeze = "";

        /**
         * isQd and getIsQd read the same field, as do setQd and setIsQd. Either pair may be used,
         * and a change made through one shows through the other.
         */
        public boolean isQd() {
            return isQd;
        }

        public void setQd(boolean qd) {
            isQd = qd;
        }

        public String getWelfareJby() {
            return welfareJby;
        }

        public void setWelfareJby(String welfareJby) {
            this.welfareJby = welfareJby;
        }

        public String getFreezeWelfareJby() {
            return freezeWelfareJby;
        }

        public void setFreezeWelfareJby(String freezeWelfareJby) {
            this.freezeWelfareJby = freezeWelfareJby;
        }

        public String getSellServerLevel() {
            return sellServerLevel;
        }

        public void setSellServerLevel(String sellServerLevel) {
            this.sellServerLevel = sellServerLevel;
        }

        public String getSellShareLevel() {
            return sellShareLevel;
        }

        public void setSellShareLevel(String sellShareLevel) {
            this.sellShareLevel = sellShareLevel;
        }

        public String getAgentPoints() {
            return agentPoints;
        }

        public void setAgentPoints(String agentPoints) {
            this.agentPoints = agentPoints;
        }

        public String getAgentPointsFreeze() {
            return agentPointsFreeze;
        }

        public void setAgentPointsFreeze(String agentPointsFreeze) {
            this.agentPointsFreeze = agentPointsFreeze;
        }

        public String getCodeUrl() {
            return codeUrl;
        }

        public void setCodeUrl(String codeUrl) {
            this.codeUrl = codeUrl;
        }

        public boolean isShop() {
            return isShop;
        }

        public void setShop(boolean shop) {
            isShop = shop;
        }

        public String getContinuityNum() {
            return continuityNum;
        }

        public void setContinuityNum(String continuityNum) {
            this.continuityNum = continuityNum;
        }

        /**
         * Second getter for isQd; it returns the same value as isQd().
         */
        public boolean getIsQd() {
            return isQd;
        }

        public void setIsQd(boolean qd) {
            isQd = qd;
        }

        public String getUserName() {
            return userName;
        }

        /**
         * Setters store the argument as given, including null, which replaces the empty default.
         */
        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getRecommender() {
            return recommender;
        }

        public void setRecommender(String recommender) {
            this.recommender = recommender;
        }

        public String getLevel() {
            return level;
        }

        public void setLevel(String level) {
            this.level = level;
        }

        public String getIsOpenStore() {
            return isOpenStore;
        }

        public void setIsOpenStore(String isOpenStore) {
            this.isOpenStore = isOpenStore;
        }

        public String getPoints() {
            return points;
        }

        public void setPoints(String points) {
            this.points = points;
        }

        public String getPointsExchange() {
            return pointsExchange;
        }

        public void setPointsExchange(String pointsExchange) {
            this.pointsExchange = pointsExchange;
        }

        public String getUseMoney() {
            return useMoney;
        }

        public void setUseMoney(String useMoney) {
            this.useMoney = useMoney;
        }

        public String getFrozenMoney() {
            return frozenMoney;
        }

        public void setFrozenMoney(String frozenMoney) {
            this.frozenMoney = frozenMoney;
        }

        public String getWaitPaymentAmount() {
            return waitPaymentAmount;
        }

        public void setWaitPaymentAmount(String waitPaymentAmount) {
            this.waitPaymentAmount = waitPaymentAmount;
        }

        public String getWaitDeliveryAmount() {
            return waitDeliveryAmount;
        }

        public void setWaitDeliveryAmount(String waitDeliveryAmount) {
            this.waitDeliveryAmount = waitDeliveryAmount;
        }

        public String getIsPassword() {
            return isPassword;
        }

        public void setIsPassword(String isPassword) {
            this.isPassword = isPassword;
        }

        public String getIsPaymentPassword() {
            return isPaymentPassword;
        }

        public void setIsPaymentPassword(String isPaymentPassword) {
            this.isPaymentPassword = isPaymentPassword;
        }

        /**
         * The user id is kept as text, so matching it against another id needs equals.
         */
        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getIsSupplier() {
            return isSupplier;
        }

        public void setIsSupplier(String isSupplier) {
            this.isSupplier = isSupplier;
        }

        public String getShareLevel() {
            return shareLevel;
        }

        public void setShareLevel(String shareLevel) {
            this.shareLevel = shareLevel;
        }

        public String getShareProvince() {
            return shareProvince;
        }

        public void setShareProvince(String shareProvince) {
            this.shareProvince = shareProvince;
        }

        public String getShareCity() {
            return shareCity;
        }

        public void setShareCity(String shareCity) {
            this.shareCity = shareCity;
        }

        public String getShareArea() {
            return shareArea;
        }

        public void setShareArea(String shareArea) {
            this.shareArea = shareArea;
        }

        public String getShareXq() {
            return shareXq;
        }

        public void setShareXq(String shareXq) {
            this.shareXq = shareXq;
        }

        public String getInviteCode() {
            return inviteCode;
        }

        public void setInviteCode(String inviteCode) {
            this.inviteCode = inviteCode;
        }

        public String getProvince() {
            return province;
        }

        public void setProvince(String province) {
            this.province = province;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public String getArea() {
            return area;
        }

        public void setArea(String area) {
            this.area = area;
        }

        /**
         * gold is stored as text like the other balances and shares their empty default.
         */
        public String getGold() {
            return gold;
        }

        public void setGold(String gold) {
            this.gold = gold;
        }

        /**
         * frozenPoints is held apart from points; the bean neither sums them nor checks one
         * against the other.
         */
        public String getFrozenPoints() {
            return frozenPoints;
        }

        public void setFrozenPoints(String frozenPoints) {
            this.frozenPoints = frozenPoints;
        }
    }
}
