/*
 * Holds the server root address and the endpoint paths, all as public static final strings with no
 * methods or state. Each path is relative with no leading slash, and baseUrl ends in one, so
 * appending a path to baseUrl gives a full address without a doubled separator. Paths are grouped
 * by their first segment, such as auth, cart, order, bankCard and wallet. The same path text
 * sometimes appears under two constant names.
 */
package com.telsavo.ningliansc.http;

public class UrlConfig {

    /**
     * Root address. Changing it redirects every request built from these paths, and it must keep
     * its trailing slash for the relative paths to join correctly.
     */
    public static final String baseUrl = "https://app.example/shop/";
    /**
     * Same path text as checkVcode below, so either constant reaches the same route.
     */
    public static final String authCheckVcode = "auth/checkVcode";
    public static final String login = "auth/login";
    public static final String register = "auth/register";
    public static final String updatePassword = "auth/updatePassword";//忘记密码
    public static final String sendVcode = "auth/sendVcode";//发送验证码
    public static final String checkVcode = "auth/checkVcode";//校验验证码
    public static final String homepageAd = "auth/homepageAd";//广告
    public static final String homepageNotice = "auth/homepageNotice";//公告
    public static final String storeAd = "auth/storeAd";//首页产品轮播图广告
    public static final String categoryList = "category/categoryList";//分类列表
    public static final String checkVersion = "app/checkVersion";//版本信息
    public static final String shopUserInfo = "shopUser/shopUserInfo";//个人信息（签到状态）
    public static final String signInStatus = "shopUser/signInStatus";//签到状态
    public static final String signIn = "shopUser/signIn";//签到
    /**
     * The constant name reads updata but the path reads update. Only the string value is sent, so
     * renaming the constant changes nothing in the request.
     */
    public static final String updataShopUserInfo = "shopUser/updateShopUserInfo";//修改个人资料
    /**
     * The constant name and path differ: getCarShopping resolves to cart/cartList.
     */
    public static final String getCarShopping = "cart/cartList";//获取购物车
    public static final String commitUpdataShopCar = "cart/addOrUpdateCart";//提交购物车变化数量到服务器
    public static final String batchUpateCartStatus = "cart/batchUpateCartStatus";//提交购物车选定的item
    public static final String cartCartAmount = "cart/cartAmount";//提交滚动选定的item
    public static final String addOrDelCollect = "collect/addOrDelCollect";//添加或删除收藏
    public static final String collectCollList = "collect/collectList";//收藏列表
    /**
     * select and selectItem hold the same path, so they reach one route.
     */
    public static final String select = "bankCard/select";//卡列表
    public static final String delete = "bankCard/delete";//删除卡
    public static final String selectItem = "bankCard/select";//選定卡
    public static final String goodsList = "goods/goodsList";//推荐列表
    public static final String indexGoodsList = "goods/indexGoodsList";//推荐列表
    public static final String getGoodsByFenLei = "goods/getGoodsByFenLei";//根据分类查询商品
    public static final String getOneGoods = "goods/getOneGoods";//商品详情
    /**
     * Order creation appears under both the newOrder and order prefixes. These are distinct routes
     * even where their trailing comments describe them alike.
     */
    public static final String confirmOrder = "newOrder/confirmOrder";//确认订单
    public static final String createMergeOrder = "newOrder/createMergeOrder";//生成订单
    public static final String getOneStoreinfo = "storeinfo/getOneStoreinfo";//根据商品ID寻找商户详情
    public static final String orderAddOrder = "order/addOrder";//生成订单
    public static final String newAddOrder = "order/newAddOrder";//立即购买生成订单
    /**
     * The constant name says WX, but the path is order/orderPay.
     */
    public static final String orderWXPay = "order/orderPay";//生成二维码
    public static final String zeroPay = "order/zeroPay";//积分换购
    /**
     * Shares its last segment with shopPointPayYunFast but sits under order, so the two are
     * different routes. The same holds for orderYunFastValidata and yunFastValidate.
     */
    public static final String orderPayYunFast = "order/orderPayYunFast";//快捷支付
    public static final String orderYunFastValidata = "order/yunFastValidate";//快捷支付验证码
    public static final String pointsList = "points/pointsList";//积分明细
    public static final String orderList = "order/orderList";//订单列表
    public static final String orderCount = "order/orderCount";//各状态订单数
    public static final String orderinfo = "order/orderinfo";//订单详情
    public static final String allOrderPay = "newOrder/allOrderPay";//合并支付
    public static final String orderDeliver = "order/delivery";//发货
    public static final String addOrUpdataAddress = "address/addOrUpdateAddress";//添加或修改地址
    public static final String addressList = "address/addressList";//地址列表
    public static final String addressUser = "address/addressUse";//使用地址

    public static final String updateOrder = "order/updateOrder";//修改订单
    public static final String walletSetUpPassword = "wallet/setUpPassword";//设置支付密碼
    public static final String checkPassword = "wallet/checkPassword";//验证支付密碼
    public static final String storeGoodsList = "storeinfo/storeGoodsList";//店铺采购列表
    public static final String categoryOneList = "category/categoryOneList";
    public static final String shopCountInfo = "shopInfo/shopCountInfo";//微店信息
    public static final String upgradeBusiness = "storeinfo/upgradeBusiness";//商家升级
    public static final String storeinfoList = "auth/storeinfoList";//市县
    public static final String goodsListByArea3 = "goods/goodsListByArea3";//省
    public static final String goodsListByArea5 = "goods/goodsListByArea5";//市
    public static final String checkAd = "auth/checkAd";//是否轮播广告
    public static final String feedbackList = "feedback/feedbackList";//反馈列表
    public static final String addFeedback = "feedback/addFeedback";//添加反馈

    /**
     * bankCardAdd and addBankCard both hold bankCard/add, so they are interchangeable.
     */
    public static final String bankCardAdd = "bankCard/add";//添加银行卡
    public static final String addBankCard = "bankCard/add";//添加银行卡
    public static final String addValidate = "bankCard/addValidate";//短信验证码
    public static final String useMoneyFlow = "walletLog/useMoneyFlow";//可用金额流水
    public static final String frozenMoneyFlow = "walletLog/frozenMoneyFlow";//冻结金额流水
    public static final String cashApplyList = "cashApply/cashApplyList";//提现申请列表
    public static final String addCashApply = "cashApply/addCashApply";//添加提现申请
    public static final String sedimentList = "wallet/sedimentList";//沉淀账户
    public static final String shopUserGroupInfo = "shopUser/groupInfo";//团队
    public static final String shopUserInvitCode = "shopUser/inviteCode";//邀请信息
    public static final String pointsExchange = "shopUser/pointsExchange";//购物积分兑换
    public static final String getPoints = "shopPoint/getPoints";//获取积分
    public static final String getRechargeList = "shopPoint/getRechargeList";//优惠券列表
    public static final String givePointsList = "shopPoint/givePointsList";//赠送明细列表
    public static final String givePoints = "shopPoint/givePoints";//赠送
    public static final String shopPointPayYunFast = "shopPoint/orderPayYunFast";//快捷支付
    public static final String yunFastValidate = "shopPoint/yunFastValidate";//快捷支付
    public static final String jbyOut = "points/jbyOut";//JBY转出
    public static final String frozenPointsList = "points/frozenPointsList";//冻结积分
    public static final String refundReason = "afterSales/refundReason";//退款理由
    public static final String refundOrderList = "afterSales/refundOrderList";//退款退货订单
    public static final String serviceOrder = "afterSales/serviceOrder";//申请售后
    public static final String exchange = "shopUser/exchange";//购物券转账
    /**
     * The walletCard paths are separate routes from the bankCard ones above, although both sets
     * describe adding and listing cards.
     */
    public static final String addOrUpdateCard = "walletCard/addOrUpdateCard";//添加修改卡
    public static final String cardList = "walletCard/cardList";//银行卡列表
    /**
     * Sits under the auth prefix, like the login and verification-code routes.
     */
    public static final String uploadPic = "auth/uploadPic";//上傳圖片
    public static final String addGoodsComment = "comment/addGoodsComment";//添加评论数据
}
