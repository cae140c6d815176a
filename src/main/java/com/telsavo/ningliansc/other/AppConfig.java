/*
 * Holds app-wide constants: key strings for passing values such as goods, order, spec, comment,
 * course and address data, a request code for picking an image, and a mobile-number pattern. It
 * also has two static accessors, one for the debug flag and one for the host address. Nothing here
 * holds state that changes at run time except the non-final strings.
 */
package com.telsavo.ningliansc.other;

/**
 *  应用配置
 */
public final class AppConfig {

    // 是否是调试模式
    public static boolean isDebug() {
        // Fixed at false, so every caller of isDebug gets the non-debug answer.
        return false;
    }


    public static final int CHOOSE_IMAGE  = 1001;
    /**
     * Same string as addressId, so both names refer to the same key.
     */
    public static final  String GOODS_ID="id";
    public static final  String PHONE="phone";
    public static final  String NAME="name";
    public static final  String Money="orderPrice";
    public static final  String orderIds="orderType";// 订单id
    public static final  String TotalPrice="totalPrice";// 总价
    public static final  String pointsExchangeNumber="pointsExchangeNumber";// 兑换账户
    public static final  String Jby="jby";// 兑换账户
    public static final  String img="img";// 图片

    public static final  String DATA_SIGN="dataSign";// 结算id

    /**
     * Accepts exactly 11 digits starting with 1: "13800138000" matches, while "1380013800" (10
     * digits) or "23800138000" fails.
     */
    public static String RegexMOBILE="^1\\d{10}$"; // 匹配手机号

    public static final  String PAPER_ID="paper_Id";

    public static final  String Param="param";

//=====================评论======================================

    public static final  String ID="Id";
    public static final  String Title="Title";
    public static final  String content="Content";
    public static final  String Reply="Reply";
    public static final  String OrderPjId="OrderPjId";

    public static String WECHAT_APPID ="YOUR_WECHAT_APP_ID";
    public static String WECHAT_SECRET ="YOUR_WECHAT_SECRET";

    //  课程id
    public static final  String COURSE_ID="Course_Id";

    public static final  String specName="specName"; //规格名称

    public static final  String specId="specId"; //规格id

    //  地址ID
    public static final  String addressId="id";

    //  问答ID
    public static final  String DETAILS_ID="Details_Id";

    public static String getHostUrl(){
        return "";
    }
}
