/*
 * Wraps the app's server endpoints, one method each. A method copies its arguments and any fixed
 * fields into a map, turns that map into a JSON body or request parameters, and sends it through
 * EasyHttp. For endpoints that need a signed-in user, it also adds a Bearer Authorization header
 * built from the value stored under "Token" in SPUtils. Requests run asynchronously, and every
 * response lands in an anonymous SimpleCallBack: onError forwards the ApiException to getFailed,
 * and onSuccess forwards the raw body to getSuccess. getSuccess reads the body's "code" field and
 * picks one of the three MCallback outcomes. The class keeps no per-call state, so methods can be
 * called in any order; authenticated calls send whatever token is stored at the moment they run.
 */
package com.telsavo.ningliansc.http;

import android.util.ArrayMap;
import android.util.Log;

import com.google.gson.Gson;
import com.telsavo.ningliansc.retrofitdownload.MyProjectUtils;
import com.telsavo.ningliansc.ui.fragment.shop.bean.DeleteGoodsIdBean;
import com.telsavo.ningliansc.util.GsonUtil;
import com.telsavo.ningliansc.util.LogUtils;
import com.telsavo.ningliansc.util.SPUtils;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;

import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Overrides the getSuccess and getFailed hooks of BaseModule; each public method is a thin request
 * builder for one endpoint. Several pairs of methods post to the same endpoint with different sets
 * of fields, and the comments below note those pairs so a change to one can be checked against the
 * other.
 */
public class LModule extends BaseModule {
    /**
     * Log tag used by newAddOrder when it logs the order body and by shopUserInvitCode when it
     * logs the response.
     */
    private static final String TAG = "LModule";
    /**
     * Posts a JSON object with exactly two keys, username and password, to auth/login, with no
     * Authorization header. The method returns at once; the outcome arrives later through
     * callback.
     */
    public void login(String username, String password, final MCallback callback) {
        // Android's ArrayMap orders its keys by hash rather than by insertion, so the fields in
        // the JSON text may not follow the order of the put calls below. This holds for every
        // map-built body in the class.
        Map<String, Object> paramMap = new ArrayMap<>();
        paramMap.put("username", username);
        paramMap.put("password", password);
        // new JSONObject(paramMap).toString() produces compact JSON such as
        // {"username":"a","password":"b"}, and upJson sends that text as the request body.
        EasyHttp.post("auth/login")
                .upJson(new JSONObject(paramMap).toString())
                .execute(new SimpleCallBack<String>() {
                    // Network, HTTP and library-level failures arrive here as an ApiException.
                    // getFailed hands it straight to callback.onFailed, because there is no body
                    // to inspect.
                    @Override
                    public void onError(ApiException e) {
                        getFailed(e, callback);
                    }

                    // Reaching this method means only that a body came back. getSuccess still
                    // checks its code field, so the caller may get onError rather than onSuccess.
                    @Override
                    public void onSuccess(String bean) {
                        getSuccess(bean, callback);
                    }
                });
    }


    /**
     * Posts mobile and type as string fields to auth/sendVcode without a token. type is passed
     * through unchanged and is not checked here.
     */
    public void getSendCode(String type, String mobile, final MCallback callback) {
        Map<String, Object> paramMap = new ArrayMap<>();
        paramMap.put("mobile", mobile);
        paramMap.put("type", type);
        // Concatenating with "" calls JSONObject.toString, so the log shows the same JSON text
        // that is sent. The request below builds a second JSONObject from the same map, giving an
        // identical body.
        LogUtils.e("参数 json  ", new JSONObject(paramMap)+"");

        EasyHttp.post("auth/sendVcode")

                .upJson(new JSONObject(paramMap)+"" )
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        getFailed(e, callback);
                    }

                    @Override
                    public void onSuccess(String bean) {
                        getSuccess(bean, callback);
                    }
                });
    }
    /**
     * Posts mobile, type and code to auth/checkVcode without a token. authCheckVcode posts the
     * same three keys to the same endpoint with the Authorization header added and with its
     * parameters in a different order.
     */
    public void checkVcode(String type, String mobile,String code, final MCallback callback) {
        Map<String, Object> paramMap = new ArrayMap<>();
        paramMap.put("mobile", mobile);
        paramMap.put("type", type);
        paramMap.put("code", code);

        EasyHttp.post("auth/checkVcode")

                .upJson(new JSONObject(paramMap)+"" )
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        getFailed(e, callback);
                    }

                    @Override
                    public void onSuccess(String bean) {
                        getSuccess(bean, callback);
                    }
                });
    }
    /**
     * Posts username, againPassword and newPassword to auth/updatePassword without a token. The
     * two password fields are sent as given; this method does not compare them.
     */
    public void updatePassword( String username,String againPassword,String newPassword, final MCallback callback) {

        Map<String, Object> paramMap = new ArrayMap<>();
        paramMap.put("username", username);
        paramMap.put("againPassword", againPassword);
        paramMap.put("newPassword", newPassword);

        EasyHttp.post("auth/updatePassword")

                .upJson(new JSONObject(paramMap)+"" )
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        getFailed(e, callback);
                    }

                    @Override
                    public void onSuccess(String bean) {
                        getSuccess(bean, callback);
                    }
                });
    }
    /**
     * Posts the five caller fields plus a fixed type of "0" to auth/register without a token, six
     * keys in all. The caller has no parameter that can change type.
     */
    public void getRegister(String  username,String inviteCode,String password, String againPassword,String code, final MCallback callback) {
        Map<String, Object> paramMap = new ArrayMap<>();
        paramMap.put("username", username);
        paramMap.put("inviteCode", inviteCode);
        paramMap.put("password", password);
        paramMap.put("againPassword", againPassword);
        paramMap.put("code", code);
        paramMap.put("type", "0");
        EasyHttp.post("auth/register")


                .upJson(new JSONObject(paramMap).toString())
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        getFailed(e, callback);
                    }

                    @Override
                    public void onSuccess(String bean) {
                        getSuccess(bean, callback);
                    }
                });
    }
    /**
     * Posts to auth/homepageAd with no JSON body and no Authorization header. On code "0" the
     * callback receives the full response text.
     */
    public void homepageAd(final MCallback callback) {
        EasyHttp.post("auth/homepageAd")

                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        getFailed(e, callback);
                    }

                    @Override
                    public void onSuccess(String bean) {
                        getSuccess(bean, callback);
                    }
                });
    }


    /**
     * Same shape as homepageAd, for auth/homepageNotice: no body and no token.
     */
    public void homepageNotice(final MCallback callback) {
        EasyHttp.post("auth/homepageNotice")

                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        getFailed(e, callback);
                    }

                    @Override
                    public void onSuccess(String bean) {
                        getSuccess(bean, callback);
                    }
                });
    }

    /**
     * Posts to goods/goodsList without a token. current is fixed at "1", and flag and type are
     * fixed at "U" and "3", so this overload always asks for the first page. The other goodsList
     * overload posts to the same endpoint with a caller-chosen current and keywords and a fixed
     * size of "10", and sends no flag key.
     */
    public void goodsList(String area ,  String size,final MCallback callback) {
        Map<String, Object> paramMap = new ArrayMap<>();
        paramMap.put("area", area );
        paramMap.put("current","1");
        paramMap.put("flag","U");

        paramMap.put("type","3");
        // size comes from the caller as a string. Example: goodsList("2", "6", cb) posts area "2",
        // current "1", flag "U", type "3" and size "6", five keys in map order.
        paramMap.put("size",size);
        EasyHttp.post("goods/goodsList")

                .upJson(new JSONObject(paramMap).toString())
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        getFailed(e, callback);
                    }

                    @Override
                    public void onSuccess(String bean) {
                        getSuccess(bean, callback);
                    }
                });
    }
    /**
     * Builds exactly the same five-key body as goodsList(area, size) and differs only in the
     * endpoint, goods/goodsListByArea5. No token is sent.
     */
    public void goodsListByArea5(String area ,  String size,final MCallback callback) {
        Map<String, Object> paramMap = new ArrayMap<>();
        paramMap.put("area", area );
        paramMap.put("current","1");
        paramMap.put("flag","U");
        paramMap.put("type","3");
        paramMap.put("size",size);
        EasyHttp.post("goods/goodsListByArea5")

                .upJson(new JSONObject(paramMap).toString())
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        getFailed(e, callback);
                    }

                    @Override
                    public void onSuccess(String bean) {
                        getSuccess(bean, callback);
                    }
                });
    }

    /**
     * Identical body to goodsListByArea5, posted to goods/goodsListByArea3 instead, again without
     * a token.
     */
    public void goodsListByArea3(String area ,  String size,final MCallback callback) {
        Map<String, Object> paramMap = new ArrayMap<>();
        paramMap.put("area", area );
        paramMap.put("current","1");
        paramMap.put("flag","U");
        paramMap.put("type","3");
        paramMap.put("size",size);
        EasyHttp.post("goods/goodsListByArea3")

                .upJson(new JSONObject(paramMap).toString())
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        getFailed(e, callback);
                    }

                    @Override
                    public void onSuccess(String bean) {
                        getSuccess(bean, callback);
                    }
                });
    }

    /**
     * POST to shopUser/shopUserInfo with no body; the Authorization header is the only input sent.
     */
    public void shopUserInfo(final MCallback callback) {
        // The token is read from SPUtils each time this method runs, not when the class is built,
        // so a token stored later is used by the next call. The header value is "Bearer " followed
        // by that stored string.
        EasyHttp.post("shopUser/shopUserInfo")
                .headers("Authorization","Bearer "+SPUtils.getInstance().getString("Token"))


                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        getFailed(e, callback);
                    }

                    @Override
                    public void onSuccess(String bean) {
                        getSuccess(bean, callback);
                    }
                });
    }


    /**
     * POST to address/addressList carrying only the Authorization header, with no JSON body.
     */
    public void addressList(final MCallback callback) {

        EasyHttp.post("address/addressList")
                .headers("Authorization","Bearer "+SPUtils.getInstance().getString("Token"))


                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        getFailed(e, callback);
                    }

                    @Override
                    public void onSuccess(String bean) {
                        getSuccess(bean, callback);
                    }
                });
    }
    /**
     * Posts a fixed type of "2" and the caller's version string to an absolute URL instead of the
     * relative paths used everywhere else, so this request does not depend on the base URL
     * configured for EasyHttp. No token is sent.
     */
    public void checkVersion(String version ,final MCallback callback) {
        Map<String,Object>map=new ArrayMap<>();
        map.put("type","2");
        map.put("version",version);
        EasyHttp.post("http://app.example/shop/app/checkVersion")
                .upJson(new JSONObject(map).toString())
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        getFailed(e, callback);
                    }

                    @Override
                    public void onSuccess(String bean) {
                        getSuccess(  bean, callback);
                    }
                });
    }
    /**
     * Posts the goods id with the token header, together with a userId read from SPUtils under
     * "UserId" at call time. getOneGoodsDet uses the same endpoint, but sends an id built from a
     * list and no userId.
     */
    public  void  getOneGoods(String id,final MCallback callback){
        Map<String,Object> map=new ArrayMap<>();
        map.put("userId",SPUtils.getInstance().getString("UserId"));
        map.put("id",id);
        EasyHttp.post("goods/getOneGoods")
                .headers("Authorization","Bearer "+SPUtils.getInstance().getString("Token"))
                .upJson(new JSONObject(map).toString())
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        getFailed(e, callback);
                    }

                    @Override
                    public void onSuccess(String bean) {
                        getSuccess(bean, callback);
                    }
                });
    }

    /**
     * Posts current and orderStatus from the caller, plus a size fixed at "10", to
     * order/orderList. Callers change pages through current; the page size is not a parameter.
     */
    public  void  orderList(String current,String orderStatus,final MCallback callback){
        Map<String,Object> map=new ArrayMap<>();
        map.put("current",current);
        map.put("orderStatus",orderStatus);
        map.put("size","10");
        EasyHttp.post("order/orderList")
                .headers("Authorization","Bearer "+SPUtils.getInstance().getString("Token"))
                .upJson(new JSONObject(map).toString())
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        getFailed(e, callback);
                    }

                    @Override
                    public void onSuccess(String bean) {
                        getSuccess(bean, callback);
                    }
                });
    }
    /**
     * Posts a one-key body holding the order id to order/orderinfo, with the token header.
     */
    public  void  orderinfo(String id,final MCallback callback){
        Map<String,Object> map=new ArrayMap<>();
        map.put("id",id);
        EasyHttp.post("order/orderinfo")
                .headers("Authorization","Bearer "+SPUtils.getInstance().getString("Token"))
                .upJson(new JSONObject(map).toString())
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        getFailed(e, callback);
                    }

                    @Override
                    public void onSuccess(String bean) {
                        getSuccess(bean, callback);
                    }
                });
    }

  /**
   * The empty map becomes the body {}, which is posted to cart/cartList with the token. Unlike
   * homepageAd, this request carries an explicit empty JSON object rather than no body at all.
   */
  public  void  getShoppingCar(final MCallback callback){
        Map<String,Object> map=new ArrayMap<>();

        EasyHttp.post("cart/cartList")
                .headers("Authorization","Bearer "+SPUtils.getInstance().getString("Token"))
                .upJson(new JSONObject(map).toString())
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        getFailed(e, callback);
                    }

                    @Override
                    public void onSuccess(String bean) {
                        getSuccess(bean, callback);
                    }
                });
    }
   /**
    * Same empty {} body pattern as getShoppingCar, posted to order/orderCount with the token.
    */
   public  void orderCount(final MCallback callback){
       Map<String,Object> map=new ArrayMap<>();

       EasyHttp.post("order/orderCount")
               .headers("Authorization","Bearer "+SPUtils.getInstance().getString("Token"))
               .upJson(new JSONObject(map).toString())
               .execute(new SimpleCallBack<String>() {
                   @Override
                   public void onError(ApiException e) {
                       getFailed(e, callback);
                   }

                   @Override
                   public void onSuccess(String bean) {
                       getSuccess(bean, callback);
                   }
               });
   }
    /**
     * Posts an order id and an orderStatus string to order/updateOrder with the token. The status
     * is passed through as given and is not checked against any set of values here.
     */
    public  void  updateOrder(String id,String orderStatus,final MCallback callback){
        Map<String,Object> map=new ArrayMap<>();
        map.put("id",id);
        map.put("orderStatus",orderStatus);
        EasyHttp.post("order/updateOrder")
                .headers("Authorization","Bearer "+SPUtils.getInstance().getString("Token"))
                .upJson(new JSONObject(map).toString())
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        getFailed(e, callback);
                    }

                    @Override
                    public void onSuccess(String bean) {
                        getSuccess(bean, callback);
                    }
                });
    }
  /**
   * Search and paging overload, sent without a token. The caller sets current, area and keywords;
   * type is fixed at "3" and size at "10". Unlike the two-argument overload, no flag key is sent.
   * Example: current "3", area "", keywords "tea" posts those five keys.
   */
  public  void  goodsList(String current,String area, String keywords, final MCallback callback){
      Map<String,Object> map=new ArrayMap<>();
      map.put("area", area );
      map.put("current",current);
      map.put("keywords",keywords);

      map.put("type","3");
      map.put("size","10");
        EasyHttp.post("goods/goodsList")

              .upJson(new JSONObject(map).toString())
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        getFailed(e, callback);
                    }

                    @Override
                    public void onSuccess(String bean) {
                        getSuccess(bean, callback);
                    }
                });
    }
    /**
     * Posts {} to goods/indexGoodsList without a token.
     */
    public  void   indexGoodsList(final MCallback callback){
        Map<String,Object> map=new ArrayMap<>();

        EasyHttp.post("goods/indexGoodsList")
                .upJson(new JSONObject(map).toString())
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        getFailed(e, callback);
                    }

                    @Override
                    public void onSuccess(String bean) {
                        getSuccess(bean, callback);
                    }
                });
    }

    /**
     * Posts sixteen caller strings, including lat and lon as strings, plus a fixed status of "0",
     * as one flat JSON object of seventeen keys to storeinfo/upgradeBusiness, with the token.
     */
    public  void  upgradeBusiness(String address1,String address2,String address3,String address4
            ,String backImg, String businessLicense, String contacts,String contactsTel
            ,String detail, String otherImg, String storename,String frontImg, String idNumber
            ,String lat,String lon,String logo, final MCallback callback){
        Map<String,Object> map=new ArrayMap<>();
        map.put("address1",address1);
        map.put("address2",address2);
        map.put("address3",address3);
        map.put("address4",address4);
        map.put("backImg",backImg);
        map.put("businessLicense",businessLicense);
        map.put("contacts",contacts);
        map.put("contactsTel",contactsTel);
        map.put("detail",detail);
        map.put("otherImg",otherImg);
        map.put("storename",storename);
        map.put("frontImg",frontImg);
        map.put("idNumber",idNumber);
        map.put("lat",lat);
        map.put("lon",lon);
        map.put("logo",logo);
        map.put("status","0");
        
        EasyHttp.post("storeinfo/upgradeBusiness")
                .headers("Authorization","Bearer "+SPUtils.getInstance().getString("Token"))
                .upJson(new JSONObject(map).toString())
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        getFailed(e, callback);
                    }

                    @Override
                    public void onSuccess(String bean) {
                        getSuccess(  bean, callback);
                    }
                });
    }
    /**
     * Posts {} with the token to the endpoint address/addressUse.
     */
    public  void  addressUser(final MCallback callback){
        Map<String,Object> map=new ArrayMap<>();

        EasyHttp.post("address/addressUse")
                .headers("Authorization","Bearer "+SPUtils.getInstance().getString("Token"))
                .upJson(new JSONObject(map).toString())
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        getFailed(e, callback);
                    }

                    @Override
                    public void onSuccess(String bean) {
                        getSuccess(bean, callback);
                    }
                });
    }

    /**
     * Posts the goods fields as strings to cart/addOrUpdateCart with the token. numShopCar posts
     * to the same endpoint with only id and ammount.
     */
    public void   commitUpShopCar( String  productId,  String  specifications,String goodsId,  String ammount,String  goodsName,String  goodsSn,String picUrl
            ,String  points,String storeId,String supplierId,String  storeName, String  retailPrice,final MCallback callback){
        Map<String,Object> map=new ArrayMap<>();
        // productId and specifications are added only when productId is not the empty string. A
        // null productId still passes this test, because "".equals(null) is false. Example:
        // productId "" gives a ten-key body; productId "7" gives twelve keys.
        if (!"".equals(productId)){
            map.put("specifications",specifications);
            map.put("productId",productId);
        }

        map.put("goodsId",goodsId);

        map.put("ammount",ammount );
        map.put("goodsName",goodsName);
        map.put("goodsSn",goodsSn);
        map.put("points",points );

        map.put("picUrl",picUrl);
        map.put("storeId",storeId);

        map.put("storeName",storeName);
        map.put("retailPrice",retailPrice);

        map.put("supplierId",supplierId);


        EasyHttp.post("cart/addOrUpdateCart")
                .headers("Authorization","Bearer "+SPUtils.getInstance().getString("Token"))
                .upJson(new JSONObject(map).toString())
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        getFailed(e, callback);
                    }

                    @Override
                    public void onSuccess(String bean) {
                        getSuccess(  bean, callback);
                    }
                });
    }








    /**
     * Posts the cart ids to newOrder/confirmOrder.
     */
    public  void confirmOrder(List<String> cartIds,final MCallback callback){

        // An empty map is filled with the single key cartIds.
        Map<String,Object> map=new ArrayMap<>();
        // The value stored under cartIds is whatever MyProjectUtils.putList returns for the list,
        // and JSONObject serializes that value as it is.
        map.put("cartIds",MyProjectUtils.putList(cartIds));

        EasyHttp.post("newOrder/confirmOrder")
                .headers("Authorization","Bearer "+SPUtils.getInstance().getString("Token"))
                .upJson(new JSONObject(map).toString())
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        getFailed(e, callback);
                    }

                    @Override
                    public void onSuccess(String bean) {
                        getSuccess(bean, callback);
                    }
                });
    }

    /**
     * Posts to the same goods/getOneGoods endpoint as getOneGoods, with the token. Here id is the
     * value MyProjectUtils.putList returns for the list, and no userId key is sent.
     */
    public  void getOneGoodsDet(List<String> id,final MCallback callback){

        Map<String,Object> map=new ArrayMap<>();
        map.put("id",MyProjectUtils.putList(id));
        EasyHttp.post("goods/getOneGoods")
                .headers("Authorization","Bearer "+SPUtils.getInstance().getString("Token"))
                .upJson(new JSONObject(map).toString())
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        getFailed(e, callback);
                    }

                    @Override
                    public void onSuccess(String bean) {
                        getSuccess(bean, callback);
                    }
                });
    }

    /**
     * Posts order id and payType to order/orderPay with the token. The method adds no
     * channel-specific field, so the payment channel is chosen only by payType.
     */
    public  void   orderPayWx(String id,String payType,final MCallback callback){
        Map<String,Object> map=new ArrayMap<>();
        map.put("id",id);
        map.put("payType",payType);
        EasyHttp.post("order/orderPay")
                .headers("Authorization","Bearer "+SPUtils.getInstance().getString("Token"))
                .upJson(new JSONObject(map).toString())
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        getFailed(e, callback);
                    }

                    @Override
                    public void onSuccess(String bean) {
                        getSuccess(bean, callback);
                    }
                });
    }


    /**
     * Posts order id and passwordPay to order/zeroPay with the token. passwordPay goes into the
     * JSON body as given.
     */
    public  void   zeroPay(String id,String passwordPay,final MCallback callback){
        Map<String,Object> map=new ArrayMap<>();
        map.put("id",id);
        map.put("passwordPay",passwordPay);
        EasyHttp.post("order/zeroPay")
                .headers("Authorization","Bearer "+SPUtils.getInstance().getString("Token"))
                .upJson(new JSONObject(map).toString())
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        getFailed(e, callback);
                    }

                    @Override
                    public void onSuccess(String bean) {
                        getSuccess(bean, callback);
                    }
                });
    }


    /**
     * Posts the same id and payType as orderPayWx plus bankCardId, to order/orderPayYunFast. The
     * related GET to order/yunFastValidate is sent by orderyunFastValidate.
     */
    public void orderPayYunFast(String id, String payType, String bankCardId, final MCallback callback) {
        Map<String, Object> map = new ArrayMap<>();
        map.put("id", id);
        map.put("payType", payType);
        map.put("bankCardId", bankCardId);
        EasyHttp.post("order/orderPayYunFast")
                .headers("Authorization", "Bearer " + SPUtils.getInstance().getString("Token"))
                .upJson(new JSONObject(map).toString())
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        getFailed(e, callback);
                    }

                    @Override
                    public void onSuccess(String bean) {
                        getSuccess(  bean, callback);
                    }
                });
    }

    /**
     * GET bankCard/select with only the token header. select sends exactly the same request.
     */
    public void selectPayIC( final MCallback callback) {

        EasyHttp.get("bankCard/select")
                .headers("Authorization","Bearer "+SPUtils.getInstance().getString("Token"))

                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        getFailed(e, callback);
                    }

                    @Override
                    public void onSuccess(String bean) {
                        getSuccess(  bean, callback);
                    }
                });
    }

    /**
     * Posts deleteFlag, id, type and valueId to collect/addOrDelCollect. type is an int, so it is
     * written as a JSON number while the other three are strings: type 1 appears as "type":1, not
     * "type":"1". delOrDelCollect sends the same keys except id.
     */
    public void addOrDelCollect(String  deleteFlag,String  id
            ,int type,String valueId, final MCallback callback){
        Map<String,Object> map=new ArrayMap<>();
        map.put("deleteFlag",deleteFlag);
        map.put("type",type );
        map.put("id",id);
        map.put("valueId",valueId);

        EasyHttp.post("collect/addOrDelCollect")
                .headers("Authorization","Bearer "+SPUtils.getInstance().getString("Token"))
                .upJson(new JSONObject(map).toString())
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        getFailed(e, callback);
                    }

                    @Override
                    public void onSuccess(String bean) {
                        getSuccess(  bean, callback);
                    }
                });
    }
    /**
     * Posts to the same endpoint as addOrDelCollect, without the id key. type again goes out as a
     * JSON number.
     */
    public void delOrDelCollect( String  deleteFlag
            ,int type,String valueId, final MCallback callback){
        Map<String,Object> map=new ArrayMap<>();
        map.put("deleteFlag",deleteFlag);
        map.put("type",type);
        map.put("valueId",valueId);

        EasyHttp.post("collect/addOrDelCollect")
                .headers("Authorization","Bearer "+SPUtils.getInstance().getString("Token"))
                .upJson(new JSONObject(map).toString())
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        getFailed(e, callback);
                    }

                    @Override
                    public void onSuccess(String bean) {
                        getSuccess(  bean, callback);
                    }
                });
    }

    /**
     * Unlike the map-based methods, the caller supplies the whole body as a ready JSON string,
     * which upJson sends without changes. It is logged first, after passing through
     * GsonUtil.GsonString.
     */
    public void newAddOrder(  String json,  final MCallback callback) {
            LogUtils.e(TAG, " 下单页面-- " + GsonUtil.GsonString(json));
        EasyHttp.post("order/newAddOrder")
                .headers("Authorization","Bearer "+SPUtils.getInstance().getString("Token"))
                .upJson(json)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        getFailed(e, callback);
                    }

                    @Override
                    public void onSuccess(String bean) {
                        getSuccess(  bean, callback);
                    }
                });
    }

  /**
   * Posts cartIds, passed through MyProjectUtils.putList as in confirmOrder, together with
   * addressId and remark, to newOrder/createMergeOrder with the token.
   */
  public  void createMergeOrder( List<String> cartIds, String addressId, String remark,  final MCallback callback){

      Map<String,Object> map=new ArrayMap<>();
      map.put("cartIds",MyProjectUtils.putList(cartIds));
      map.put("addressId",addressId);
      map.put("remark",remark);
      EasyHttp.post("newOrder/createMergeOrder")
              .headers("Authorization","Bearer "+SPUtils.getInstance().getString("Token"))
              .upJson(new JSONObject(map).toString())
              .execute(new SimpleCallBack<String>() {
                  @Override
                  public void onError(ApiException e) {
                      getFailed(e, callback);
                  }

                  @Override
                  public void onSuccess(String bean) {
                      getSuccess(  bean, callback);
                  }
              });
    }

    /**
     * Posts eight card fields to bankCard/add with the token: account name, bank name, number,
     * type, CVV2, validity, ID number and reserved phone. addBankCard builds the same eight keys
     * for the same endpoint.
     */
    public void addCard(String accountName, String bankName, String cardNumber, String cardType, String creditCardCvv2, String creditCardValidity, String idNumber, String reservedTelephone
            , final MCallback callback) {
        Map<String, Object> map = new ArrayMap<>();
        map.put("accountName", accountName);
        map.put("bankName", bankName);
        map.put("cardNumber", cardNumber);
        map.put("cardType", cardType);
        map.put("creditCardCvv2", creditCardCvv2);
        map.put("creditCardValidity", creditCardValidity);
        map.put("idNumber", idNumber);
        map.put("reservedTelephone", reservedTelephone);

        EasyHttp.post("bankCard/add")
                .headers("Authorization","Bearer "+SPUtils.getInstance().getString("Token"))
                .upJson(new JSONObject(map).toString())
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        getFailed(e, callback);
                    }

                    @Override
                    public void onSuccess(String bean) {
                        getSuccess(  bean, callback);
                    }
                });
    }
    /**
     * current and type are ints and go out as JSON numbers, while size goes out as the string
     * "10". A typical body therefore mixes forms, such as current 2, type 1 and size "10".
     */
    public  void   collectionList(int current
            ,int size, int type,final MCallback callback){
        Map<String,Object> map=new ArrayMap<>();
        map.put("current",current);
        map.put("size","10");
        map.put("type",type );

        EasyHttp.post("collect/collectList")
                .headers("Authorization","Bearer "+SPUtils.getInstance().getString("Token"))
                .upJson(new JSONObject(map).toString())
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        getFailed(e, callback);
                    }

                    @Override
                    public void onSuccess(String bean) {
                        getSuccess(bean, callback);
                    }
                });
    }

    /**
     * GET shopUser/inviteCode with the token header and no parameters.
     */
    public void shopUserInvitCode( final MCallback callback) {

        EasyHttp.get("shopUser/inviteCode")
                .headers("Authorization","Bearer "+SPUtils.getInstance().getString("Token"))

                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        getFailed(e, callback);
                    }

                    @Override
                    public void onSuccess(String bean) {
                        getSuccess(  bean, callback);
                        // Runs after getSuccess has already dispatched to the callback, so the raw
                        // body is logged under TAG whichever branch the caller took.
                        Log.e(TAG, "onSuccess:"+bean );
                    }
                });
    }



    /**
     * Posts {} with the token to shopUser/groupInfo.
     */
    public void shopUserGroupInfo( final MCallback callback) {
        Map<String,Object> map=new ArrayMap<>();

        EasyHttp.post("shopUser/groupInfo")
                .headers("Authorization","Bearer "+SPUtils.getInstance().getString("Token"))
                .upJson(new JSONObject(map).toString())
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        getFailed(e, callback);
                    }

                    @Override
                    public void onSuccess(String bean) {
                        getSuccess(  bean, callback);
                    }
                });
    }

    /**
     * Serializes the paging map with Gson instead of JSONObject. For string values both give a
     * flat object: current "1" yields current "1" and size "20". The page size here is 20, where
     * frozenMoneyFlow, cashApplyList, pointsList and frozenPointsList use 10.
     */
    public void useMoneyFlow(String current, final MCallback callback) {
        Map<String, Object> map = new ArrayMap<>();
        map.put("current", current);

        map.put("size", "20");
        String jsonString = new Gson().toJson(map);
        EasyHttp.post("walletLog/useMoneyFlow")
                .headers("Authorization","Bearer "+SPUtils.getInstance().getString("Token"))
                .upJson(jsonString)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        getFailed(e, callback);
                    }

                    @Override
                    public void onSuccess(String bean) {
                        getSuccess(  bean, callback);
                    }
                });
    }
    /**
     * Same Gson-built paging body as useMoneyFlow, with size "10", posted to
     * walletLog/frozenMoneyFlow.
     */
    public void frozenMoneyFlow(String current, final MCallback callback) {
        Map<String, Object> map = new ArrayMap<>();
        map.put("current", current);
        map.put("size", "10");
        String jsonString = new Gson().toJson(map);
        EasyHttp.post("walletLog/frozenMoneyFlow")
                .headers("Authorization","Bearer "+SPUtils.getInstance().getString("Token"))
                .upJson(jsonString)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        getFailed(e, callback);
                    }

                    @Override
                    public void onSuccess(String bean) {
                        getSuccess(   bean, callback);
                    }
                });
    }
    /**
     * Gson-built paging body with size "10", posted to cashApply/cashApplyList with the token.
     */
    public void cashApplyList(String current, final MCallback callback) {
        Map<String, Object> map = new ArrayMap<>();
        map.put("current", current);

        map.put("size", "10");
        String jsonString = new Gson().toJson(map);
        EasyHttp.post("cashApply/cashApplyList")
                .headers("Authorization","Bearer "+SPUtils.getInstance().getString("Token"))
                .upJson(jsonString)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        getFailed(e, callback);
                    }

                    @Override
                    public void onSuccess(String bean) {
                        getSuccess(  bean, callback);
                    }
                });
    }

    /**
     * Gson-built paging body with size "10", posted to points/pointsList with the token.
     */
    public void pointsList(String current, final MCallback callback) {
        Map<String, Object> map = new ArrayMap<>();
        map.put("current", current);

        map.put("size", "10");
        String jsonString = new Gson().toJson(map);
        EasyHttp.post("points/pointsList")
                .headers("Authorization","Bearer "+SPUtils.getInstance().getString("Token"))
                .upJson(jsonString)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        getFailed(e, callback);
                    }

                    @Override
                    public void onSuccess(String bean) {
                        getSuccess(  bean, callback);
                    }
                });
    }


    /**
     * Gson-built paging body with size "10", posted to points/frozenPointsList with the token.
     */
    public void frozenPointsList(String current, final MCallback callback) {
        Map<String, Object> map = new ArrayMap<>();
        map.put("current", current);

        map.put("size", "10");
        String jsonString = new Gson().toJson(map);
        EasyHttp.post("points/frozenPointsList")
                .headers("Authorization","Bearer "+SPUtils.getInstance().getString("Token"))
                .upJson(jsonString)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        getFailed(e, callback);
                    }

                    @Override
                    public void onSuccess(String bean) {
                        getSuccess(  bean, callback);
                    }
                });
    }
    /**
     * POST with the token and no body to walletCard/cardList. The walletCard endpoints are
     * separate paths from the bankCard ones used by select, addCard and delete.
     */
    public void cardList( final MCallback callback) {

        EasyHttp.post("walletCard/cardList")
                .headers("Authorization","Bearer "+SPUtils.getInstance().getString("Token"))

                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        getFailed(e, callback);
                    }

                    @Override
                    public void onSuccess(String bean) {
                        getSuccess(  bean, callback);
                    }
                });
    }
    /**
     * Posts cardBank, cardno and name with a fixed cardType of "1" and deleteFlag of "0", and no
     * id, to walletCard/addOrUpdateCard. The one-argument overload posts to the same endpoint with
     * a different pair of keys.
     */
    public void addOrUpdateCard(String cardBank, String name, String cardno, final MCallback callback) {

        Map<String,Object>map=new ArrayMap<>();
        map.put("cardBank",cardBank);
        map.put("cardType","1");
        map.put("cardno",cardno);
        map.put("deleteFlag","0");
        map.put("name",name);
        EasyHttp.post("walletCard/addOrUpdateCard")
                .headers("Authorization","Bearer "+SPUtils.getInstance().getString("Token"))
                .upJson(new JSONObject(map).toString())
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        getFailed(e, callback);
                    }

                    @Override
                    public void onSuccess(String bean) {
                        getSuccess(  bean, callback);
                    }
                });
    }
    /**
     * Sends only two keys, id and deleteFlag "1", to walletCard/addOrUpdateCard. This differs from
     * the five-key overload by carrying an id and the other flag value.
     */
    public void addOrUpdateCard(String id, final MCallback callback) {

        Map<String,Object>map=new ArrayMap<>();
        map.put("id",id);
        map.put("deleteFlag","1");

        EasyHttp.post("walletCard/addOrUpdateCard")
                .headers("Authorization","Bearer "+SPUtils.getInstance().getString("Token"))
                .upJson(new JSONObject(map).toString())
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        getFailed(e, callback);
                    }

                    @Override
                    public void onSuccess(String bean) {
                        getSuccess(  bean, callback);
                    }
                });
    }
    /**
     * Posts num and toMobile as strings to points/jbyOut with the token. Neither value is parsed
     * or checked before sending.
     */
    public void jbyOut(String num, String toMobile, final MCallback callback) {
        Map<String, Object> map = new ArrayMap<>();
        map.put("num", num);

        map.put("toMobile", toMobile);

        EasyHttp.post("points/jbyOut")
                .headers("Authorization","Bearer "+SPUtils.getInstance().getString("Token"))
                .upJson(new JSONObject(map).toString())
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        getFailed(e, callback);
                    }

                    @Override
                    public void onSuccess(String bean) {
                        getSuccess(  bean, callback);
                    }
                });
    }
    /**
     * GET shopPoint/getRechargeList with the token. current and a fixed size of "20" are added as
     * request parameters rather than as a JSON body.
     */
    public void getRechargeList(String current, final MCallback callback) {

        EasyHttp.get("shopPoint/getRechargeList")
                .headers("Authorization","Bearer "+SPUtils.getInstance().getString("Token"))
                .params("current", current)
                .params("size", "20")
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        getFailed(e, callback);
                    }

                    @Override
                    public void onSuccess(String bean) {
                        getSuccess(  bean, callback);
                    }
                });
    }

    /**
     * Same GET paging style as getRechargeList, but with size "10", to shopPoint/givePointsList.
     */
    public void givePointsList(String current, final MCallback callback) {

        EasyHttp.get("shopPoint/givePointsList")
                .headers("Authorization","Bearer "+SPUtils.getInstance().getString("Token"))
                .params("current", current)
                .params("size", "10")
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        getFailed(e, callback);
                    }

                    @Override
                    public void onSuccess(String bean) {
                        getSuccess(  bean, callback);
                    }
                });
    }

    /**
     * GET shopPoint/getPoints carrying only the token header.
     */
    public void getPoints(final MCallback callback) {
        EasyHttp.get("shopPoint/getPoints")
                .headers("Authorization","Bearer "+SPUtils.getInstance().getString("Token"))

                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        getFailed(e, callback);
                    }

                    @Override
                    public void onSuccess(String bean) {
                        getSuccess(  bean, callback);
                    }
                });
    }
    /**
     * Sends givePhone and points as GET parameters, not a JSON body, to shopPoint/givePoints with
     * the token.
     */
    public void givePoints(String givePhone, String points, final MCallback callback) {
        EasyHttp.get("shopPoint/givePoints")
                .headers("Authorization","Bearer "+SPUtils.getInstance().getString("Token"))
                .params("givePhone", givePhone)
                .params("points", points)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        getFailed(e, callback);
                    }

                    @Override
                    public void onSuccess(String bean) {
                        getSuccess(  bean, callback);
                    }
                });
    }

    /**
     * Identical to selectPayIC: a GET to bankCard/select with only the token header.
     */
    public void select( final MCallback callback) {

        EasyHttp.get("bankCard/select")

                .headers("Authorization","Bearer "+SPUtils.getInstance().getString("Token"))


                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        getFailed(e, callback);
                    }

                    @Override
                    public void onSuccess(String bean) {
                        getSuccess(  bean, callback);
                    }
                });
    }
    /**
     * HTTP DELETE to bankCard/delete with cardId as a request parameter and the token header.
     */
    public void delete(String cardId, final MCallback callback) {
        EasyHttp.delete("bankCard/delete")

                .params("cardId", cardId)
                .headers("Authorization","Bearer "+SPUtils.getInstance().getString("Token"))

                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        getFailed(e, callback);
                    }

                    @Override
                    public void onSuccess(String bean) {
                        getSuccess(  bean, callback);
                    }
                });
    }

    /**
     * Posts payPassword as given, in a one-key JSON body, to wallet/checkPassword. As with every
     * request, the response code decides which callback branch runs.
     */
    public void checkPassword(String payPassword, final MCallback callback) {

        Map<String, Object> map = new ArrayMap<>();
        map.put("payPassword", payPassword);

        EasyHttp.post("wallet/checkPassword")
                .headers("Authorization","Bearer "+SPUtils.getInstance().getString("Token"))
                .upJson(new JSONObject(map).toString())
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        getFailed(e, callback);
                    }

                    @Override
                    public void onSuccess(String bean) {
                        getSuccess(  bean, callback);
                    }
                });
    }

    /**
     * Posts money as a string in a one-key body to cashApply/addCashApply. The string is not
     * parsed or range-checked before sending.
     */
    public void addCashApply(String money, final MCallback callback) {

        Map<String, Object> map = new ArrayMap<>();
        map.put("money", money);

        EasyHttp.post("cashApply/addCashApply")
                .headers("Authorization","Bearer "+SPUtils.getInstance().getString("Token"))
                .upJson(new JSONObject(map).toString())
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        getFailed(e, callback);
                    }

                    @Override
                    public void onSuccess(String bean) {
                        getSuccess(  bean, callback);
                    }
                });
    }

    /**
     * Builds the same eight keys as addCard for the same bankCard/add endpoint, so the two methods
     * send identical requests.
     */
    public void addBankCard(String accountName, String bankName, String cardNumber, String cardType
            , String creditCardCvv2, String creditCardValidity, String idNumber, String reservedTelephone, final MCallback callback) {

        Map<String, Object> map = new ArrayMap<>();
        map.put("accountName", accountName);
        map.put("bankName", bankName);
        map.put("cardNumber", cardNumber);
        map.put("cardType", cardType);
        map.put("creditCardCvv2", creditCardCvv2);
        map.put("creditCardValidity", creditCardValidity);
        map.put("idNumber", idNumber);
        map.put("reservedTelephone", reservedTelephone);

        EasyHttp.post("bankCard/add")
                .headers("Authorization", "Bearer " + SPUtils.getInstance().getString("Token"))
                .upJson(new JSONObject(map).toString())
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        getFailed(e, callback);
                    }

                    @Override
                    public void onSuccess(String bean) {
                        getSuccess(  bean, callback);
                    }
                });
    }

    /**
     * GET bankCard/addValidate with cardId and vercode as parameters. addValidateCrd sends the
     * same request with adddata1 added.
     */
    public void addValidate(String cardId, String vercode, final MCallback callback) {

        EasyHttp.get("bankCard/addValidate")
                .headers("Authorization", "Bearer " + SPUtils.getInstance().getString("Token"))
                .params("cardId", cardId)
                .params("vercode", vercode)

                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        getFailed(e, callback);
                    }

                    @Override
                    public void onSuccess(String bean) {
                        getSuccess(bean, callback);
                    }
                });

    }

    /**
     * GET shopPoint/yunFastValidate with adddata1 and vercode parameters. orderyunFastValidate
     * sends the same two parameters to order/yunFastValidate.
     */
    public void yunFastValidate(String adddata1, String vercode, final MCallback callback) {

        EasyHttp.get("shopPoint/yunFastValidate")
                .headers("Authorization", "Bearer " + SPUtils.getInstance().getString("Token"))
                .params("adddata1", adddata1)
                .params("vercode", vercode)

                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        getFailed(e, callback);
                    }

                    @Override
                    public void onSuccess(String bean) {
                        getSuccess(bean, callback);
                    }
                });

    }


    /**
     * Posts cardId, num, type and payType, all as strings, to shopPoint/orderPayYunFast with the
     * token.
     */
    public void shopPointPayYunFast(String cardId, String num, String type, String payType
            , final MCallback callback) {
        Map<String, Object> map = new ArrayMap<>();
        map.put("cardId", cardId);
        map.put("num", num);
        map.put("type", type);
        map.put("payType", payType);

        EasyHttp.post("shopPoint/orderPayYunFast")
                .headers("Authorization", "Bearer " + SPUtils.getInstance().getString("Token"))
                .upJson(new JSONObject(map).toString())

                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        getFailed(e, callback);
                    }

                    @Override
                    public void onSuccess(String bean) {
                        getSuccess(bean, callback);
                    }
                });
    }

    /**
     * GET shopUser/signInStatus carrying only the token header.
     */
    public void signInStatus(final MCallback callback) {
        EasyHttp.get("shopUser/signInStatus")
                .headers("Authorization", "Bearer " + SPUtils.getInstance().getString("Token"))
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        getFailed(e, callback);
                    }

                    @Override
                    public void onSuccess(String bean) {
                        getSuccess(bean, callback);
                    }
                });
    }

    /**
     * GET shopUser/signIn carrying only the token header; no body or parameter is sent.
     */
    public void signIn(final MCallback callback) {
        EasyHttp.get("shopUser/signIn")
                .headers("Authorization", "Bearer " + SPUtils.getInstance().getString("Token"))
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        getFailed(e, callback);
                    }

                    @Override
                    public void onSuccess(String bean) {
                        getSuccess(bean, callback);
                    }
                });
    }

    /**
     * GET shopUser/exchange with type as a request parameter and the token header.
     */
    public void exchange(String type, final MCallback callback) {
        EasyHttp.get("shopUser/exchange")
                .headers("Authorization", "Bearer " + SPUtils.getInstance().getString("Token"))
                .params("type", type)

                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        getFailed(e, callback);
                    }

                    @Override
                    public void onSuccess(String bean) {
                        getSuccess(bean, callback);
                    }
                });
    }

    /**
     * GET shopInfo/shopCountInfo carrying only the token header.
     */
    public void shopCountInfo(final MCallback callback) {
        EasyHttp.get("shopInfo/shopCountInfo")
                .headers("Authorization", "Bearer " + SPUtils.getInstance().getString("Token"))
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        getFailed(e, callback);
                    }

                    @Override
                    public void onSuccess(String bean) {
                        getSuccess(bean, callback);
                    }
                });
    }

    /**
     * Posts a body holding only nickname to shopUser/updateShopUserInfo. shopUserShopInfoPw and
     * shopUserImageInfo post their own subsets to the same endpoint, and each sends only its own
     * keys.
     */
    public void shopUserShopInfo(String nickname, final MCallback callback) {
        Map<String, Object> map = new ArrayMap<>();
        map.put("nickname", nickname);
        EasyHttp.post("shopUser/updateShopUserInfo")
                .headers("Authorization", "Bearer " + SPUtils.getInstance().getString("Token"))
                .upJson(new JSONObject(map).toString())
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        getFailed(e, callback);
                    }

                    @Override
                    public void onSuccess(String bean) {
                        getSuccess(  bean, callback);
                    }
                });
    }

    /**
     * Posts oldPassword, newPassword and againPassword to the same update endpoint as
     * shopUserShopInfo, with no nickname or avatar keys.
     */
    public void shopUserShopInfoPw(String oldPassword, String newPassword, String againPassword, final MCallback callback) {
        Map<String, Object> map = new ArrayMap<>();
        map.put("oldPassword", oldPassword);
        map.put("newPassword", newPassword);
        map.put("againPassword", againPassword);
        EasyHttp.post("shopUser/updateShopUserInfo")
                .headers("Authorization", "Bearer " + SPUtils.getInstance().getString("Token"))
                .upJson(new JSONObject(map).toString())
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        getFailed(e, callback);
                    }

                    @Override
                    public void onSuccess(String bean) {
                        getSuccess(  bean, callback);
                    }
                });
    }

    /**
     * Same three keys and endpoint as checkVcode, with the token header added. The parameters come
     * in a different order, mobile, code, type, against type, mobile, code there, so arguments
     * must not be copied across unchanged.
     */
    public void authCheckVcode(String mobile, String code, String type, final MCallback callback) {
        Map<String, Object> map = new ArrayMap<>();
        map.put("mobile", mobile);
        map.put("code", code);
        map.put("type", type);
        EasyHttp.post("auth/checkVcode")
                .headers("Authorization", "Bearer " + SPUtils.getInstance().getString("Token"))
                .upJson(new JSONObject(map).toString())
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        getFailed(e, callback);
                    }

                    @Override
                    public void onSuccess(String bean) {
                        getSuccess(  bean, callback);
                    }
                });
    }

    /**
     * Posts a body holding only avatar to shopUser/updateShopUserInfo with the token.
     */
    public void shopUserImageInfo(String avatar, final MCallback callback) {
        Map<String, Object> map = new ArrayMap<>();
        map.put("avatar", avatar);
        EasyHttp.post("shopUser/updateShopUserInfo")
                .headers("Authorization", "Bearer " + SPUtils.getInstance().getString("Token"))
                .upJson(new JSONObject(map).toString())
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        getFailed(e, callback);
                    }

                    @Override
                    public void onSuccess(String bean) {
                        getSuccess(  bean, callback);
                    }
                });
    }
    /**
     * Posts newPayPassword alone to wallet/setUpPassword. The body has no old-password or
     * confirmation field.
     */
    public void walletSetUpPassword(String newPayPassword,final MCallback callback) {

        Map<String, Object> map = new ArrayMap<>();
        map.put("newPayPassword", newPayPassword);

        EasyHttp.post("wallet/setUpPassword")
                .headers("Authorization", "Bearer " + SPUtils.getInstance().getString("Token"))
                .upJson(new JSONObject(map).toString())
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        getFailed(e, callback);
                    }

                    @Override
                    public void onSuccess(String bean) {
                        getSuccess(  bean, callback);
                    }
                });
    }

    /**
     * Posts content, feedType and picUrls as strings to feedback/addFeedback. picUrls is a single
     * string field, not a JSON array.
     */
    public void addFeedback(String content, String feedType, String picUrls, final MCallback callback) {

        Map<String, Object> map = new ArrayMap<>();
        map.put("content", content);
        map.put("feedType", feedType);
        map.put("picUrls", picUrls);

        EasyHttp.post("feedback/addFeedback")
                .headers("Authorization", "Bearer " + SPUtils.getInstance().getString("Token"))
                .upJson(new JSONObject(map).toString())
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        getFailed(e, callback);
                    }

                    @Override
                    public void onSuccess(String bean) {
                        getSuccess(  bean, callback);
                    }
                });
    }

    /**
     * GET order/yunFastValidate with adddata1 and vercode as parameters and the token header.
     */
    public void orderyunFastValidate(String adddata1, String vercode, final MCallback callback) {


        EasyHttp.get("order/yunFastValidate")
                .headers("Authorization", "Bearer " + SPUtils.getInstance().getString("Token"))
                .params("adddata1", adddata1)
                .params("vercode", vercode)

                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        getFailed(e, callback);
                    }

                    @Override
                    public void onSuccess(String bean) {
                        getSuccess(bean, callback);
                    }
                });
    }

    /**
     * Posts ten address fields, with no id, to address/addOrUpdateAddress.
     * manageOrderUpdataAddress posts the same fields plus id to the same endpoint.
     */
    public void addOrderUpdataAddress(String  name ,String  province ,String  city,String area
            ,String address1,String address2 ,String mobile ,String isDefault ,String deleteFlag ,String areaCode
            ,final  MCallback callback){
        Map<String, Object> map = new ArrayMap<>();
        map.put("name", name);
        map.put("province", province);
        map.put("city", city);
        map.put("area", area);
        map.put("address1", address1);
        map.put("address2", address2);
        map.put("mobile", mobile);
        map.put("isDefault", isDefault);
        map.put("deleteFlag", deleteFlag);

        map.put("areaCode", areaCode);


        EasyHttp.post("address/addOrUpdateAddress")
                .headers("Authorization", "Bearer " + SPUtils.getInstance().getString("Token"))
                .upJson(new JSONObject(map).toString())
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        getFailed(e, callback);
                    }

                    @Override
                    public void onSuccess(String bean) {
                        getSuccess(  bean, callback);
                    }
                });

    }
    /**
     * Same as addOrderUpdataAddress with an extra id key, eleven keys in all. The parameter order
     * puts id just before areaCode, so positional arguments differ from the ten-field method.
     */
    public void manageOrderUpdataAddress(String  name ,String  province ,String  city,String area
            ,String address1,String address2 ,String mobile ,String isDefault ,String deleteFlag
            ,String id,String areaCode
            ,final  MCallback callback){

        Map<String, Object> map = new ArrayMap<>();
        map.put("name", name);
        map.put("province", province);
        map.put("city", city);
        map.put("area", area);
        map.put("address1", address1);
        map.put("address2", address2);
        map.put("mobile", mobile);
        map.put("isDefault", isDefault);
       map.put("deleteFlag", deleteFlag);
        map.put("id", id);
        map.put("areaCode", areaCode);
        EasyHttp.post("address/addOrUpdateAddress")
                .headers("Authorization", "Bearer " + SPUtils.getInstance().getString("Token"))
                .upJson(new JSONObject(map).toString())
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        getFailed(e, callback);
                    }

                    @Override
                    public void onSuccess(String bean) {
                        getSuccess(  bean, callback);
                    }
                });

    }
    /**
     * Posts {} with the token to cart/cartAmount.
     */
    public  void cartAmount(final  MCallback callback){
        Map<String, Object> map = new ArrayMap<>();
        EasyHttp.post("cart/cartAmount")
                .headers("Authorization", "Bearer " + SPUtils.getInstance().getString("Token"))
                .upJson(new JSONObject(map).toString())
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        getFailed(e, callback);
                    }

                    @Override
                    public void onSuccess(String bean) {
                        getSuccess(  bean, callback);
                    }
                });
    }
    /**
     * Posts bankCardId, payType and orderIds to newOrder/allOrderPay with the token. orderIds is
     * passed through MyProjectUtils.putList, as cartIds is in confirmOrder.
     */
    public  void allOrderPay(String bankCardId, List<String> orderIds, String payType,final  MCallback callback){
        Map<String, Object> map = new ArrayMap<>();
        map.put("bankCardId", bankCardId);
        map.put("orderIds",MyProjectUtils.putList(orderIds));
        map.put("payType", payType);
        EasyHttp.post("newOrder/allOrderPay")
                .headers("Authorization", "Bearer " + SPUtils.getInstance().getString("Token"))
                .upJson(new JSONObject(map).toString())
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        getFailed(e, callback);
                    }

                    @Override
                    public void onSuccess(String bean) {
                        getSuccess(  bean, callback);
                    }
                });
    }
    /**
     * Posts only id and ammount to cart/addOrUpdateCart, the endpoint commitUpShopCar uses with
     * the full goods fields.
     */
    public  void   numShopCar(String id,String ammount , final  MCallback callback){
        Map<String, Object> map = new ArrayMap<>();
        map.put("id", id);

        map.put("ammount", ammount);
        EasyHttp.post("cart/addOrUpdateCart")
                .headers("Authorization", "Bearer " + SPUtils.getInstance().getString("Token"))
                .upJson(new JSONObject(map).toString())
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        getFailed(e, callback);
                    }

                    @Override
                    public void onSuccess(String bean) {
                        getSuccess(  bean, callback);
                    }
                });
    }

    /**
     * Same GET to bankCard/addValidate as addValidate, with adddata1 added as a third parameter.
     */
    public void addValidateCrd(String adddata1,String cardId, String vercode, final MCallback callback) {

        EasyHttp.get("bankCard/addValidate")
                .headers("Authorization", "Bearer " + SPUtils.getInstance().getString("Token"))
                .params("adddata1",adddata1)
                .params("cardId", cardId)
                .params("vercode", vercode)

                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        getFailed(e, callback);
                    }

                    @Override
                    public void onSuccess(String bean) {
                        getSuccess(bean, callback);
                    }
                });
    }
    /**
     * The body is the caller's DeleteGoodsIdBean serialized by GsonUtil.GsonString, so its JSON
     * keys follow that bean's fields rather than a map built here.
     */
    public  void   batchUpateCartStatus(DeleteGoodsIdBean  bean,final   MCallback callback){
        EasyHttp.post("cart/batchUpateCartStatus")
                .headers("Authorization", "Bearer " + SPUtils.getInstance().getString("Token"))
                .upJson(GsonUtil.GsonString(bean))
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        getFailed(e, callback);
                    }

                    // This onSuccess parameter shadows the outer bean argument, so inside the
                    // callback bean is the response text, not the DeleteGoodsIdBean.
                    @Override
                    public void onSuccess(String bean) {
                        getSuccess(  bean, callback);
                    }
                });
    }
  /**
   * Posts a one-key body holding the order id to order/delivery with the token.
   */
  public  void   orderDeliver(String id, final MCallback callback){
      Map<String, Object> map = new ArrayMap<>();
      map.put("id", id);

      EasyHttp.post("order/delivery")
              .headers("Authorization", "Bearer " + SPUtils.getInstance().getString("Token"))
              .upJson(new JSONObject(map).toString())
              .execute(new SimpleCallBack<String>() {
                  @Override
                  public void onError(ApiException e) {
                      getFailed(e, callback);
                  }

                  @Override
                  public void onSuccess(String bean) {
                      getSuccess(  bean, callback);
                  }
              });
  }
  /**
   * Posts current, flag, storename and a size fixed at "10" to auth/storeinfoList. The location
   * fields are optional, as decided below.
   */
  public  void   storeinfoList(String current,String flag, String lat, String lon, String storename
            , final  MCallback callback){
      Map<String, Object> map = new ArrayMap<>();
      map.put("current", current);
      map.put("flag", flag);
      map.put("storename", storename);
      map.put("size", "10");
      // lat and lon are added only when lat is not the empty string; lon is never tested on its
      // own. Example: lat "" with lon "120" sends neither, while lat "30" with lon "" sends both.
      if (!"".equals(lat)){
          map.put("lat", lat);
          map.put("lon", lon);
      }

      EasyHttp.post("auth/storeinfoList")
              .headers("Authorization", "Bearer " + SPUtils.getInstance().getString("Token"))
              .upJson(new JSONObject(map).toString())
              .execute(new SimpleCallBack<String>() {
                  @Override
                  public void onError(ApiException e) {
                      getFailed(e, callback);
                  }

                  @Override
                  public void onSuccess(String bean) {
                      getSuccess(  bean, callback);
                  }
              });
  }
    /**
     * Posts id, flag, type and current, with size fixed at "10", to storeinfo/storeGoodsList with
     * the token.
     */
    public  void   storeGoodsList(String id,String flag,String type, String current
            ,  final  MCallback callback){
        Map<String, Object> map = new ArrayMap<>();

        map.put("current", current);
        map.put("flag", flag);
        map.put("type",type);
        map.put("id", id);

        map.put("size", "10");


        EasyHttp.post("storeinfo/storeGoodsList")
                .headers("Authorization", "Bearer " + SPUtils.getInstance().getString("Token"))
                .upJson(new JSONObject(map).toString())
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        getFailed(e, callback);
                    }

                    @Override
                    public void onSuccess(String bean) {
                        getSuccess(  bean, callback);
                    }
                });
    }
    /**
     * Posts id and the caller-supplied userId to storeinfo/getOneStoreinfo. Unlike getOneGoods,
     * userId is not read from SPUtils here.
     */
    public  void getOneStoreinfo(String id,String userId ,final MCallback callback) {
        Map<String, Object> map = new ArrayMap<>();

        map.put("userId", userId);
        map.put("id", id);




        EasyHttp.post("storeinfo/getOneStoreinfo")
                .headers("Authorization", "Bearer " + SPUtils.getInstance().getString("Token"))
                .upJson(new JSONObject(map).toString())
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        getFailed(e, callback);
                    }

                    @Override
                    public void onSuccess(String bean) {
                        getSuccess(  bean, callback);
                    }
                });
    }
    /**
     * GET afterSales/refundReason with type as a request parameter and the token header.
     */
    public void refundReason(String type, final MCallback callback) {

        EasyHttp.get("afterSales/refundReason")
                .headers("Authorization", "Bearer " + SPUtils.getInstance().getString("Token"))
                .params("type",type)

                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        getFailed(e, callback);
                    }

                    @Override
                    public void onSuccess(String bean) {
                        getSuccess(bean, callback);
                    }
                });
    }
    /**
     * Posts orderId, imgs, otherReasons and refundReason to afterSales/serviceOrder. imgs is a
     * single string field.
     */
    public void servicerOrder(String orderId,String imgs,String otherReasons,String refundReason, final MCallback callback) {
        Map<String, Object> map = new ArrayMap<>();

        map.put("orderId", orderId);
        map.put("imgs", imgs);
        map.put("otherReasons", otherReasons);
        map.put("refundReason", refundReason);


        EasyHttp.post("afterSales/serviceOrder")
                .headers("Authorization", "Bearer " + SPUtils.getInstance().getString("Token"))
                .upJson(new JSONObject(map).toString())
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        getFailed(e, callback);
                    }

                    @Override
                    public void onSuccess(String bean) {
                        getSuccess(  bean, callback);
                    }
                });
    }
    /**
     * GET afterSales/refundOrderList with pageNum and pageSize as parameters. Both are chosen by
     * the caller, unlike the fixed page sizes used elsewhere.
     */
    public void refundOrderList(String pageNum,String pageSize, final MCallback callback) {

        EasyHttp.get("afterSales/refundOrderList")
                .headers("Authorization", "Bearer " + SPUtils.getInstance().getString("Token"))
                .params("pageNum",pageNum)
                .params("pageSize",pageSize)


                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        getFailed(e, callback);
                    }

                    @Override
                    public void onSuccess(String bean) {
                        getSuccess(bean, callback);
                    }
                });
    }
    /**
     * POST with the token and no body to category/categoryOneList.
     */
    public void categoryOneList(final MCallback callback) {

        EasyHttp.post("category/categoryOneList")
                .headers("Authorization", "Bearer " + SPUtils.getInstance().getString("Token"))


                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        getFailed(e, callback);
                    }

                    @Override
                    public void onSuccess(String bean) {
                        getSuccess(bean, callback);
                    }
                });
    }
    /**
     * Posts id alone to category/categoryList with the token.
     */
    public void categoryList(String id, final MCallback callback) {
        Map<String, Object> map = new ArrayMap<>();

        map.put("id", id);


        EasyHttp.post("category/categoryList")
                .headers("Authorization", "Bearer " + SPUtils.getInstance().getString("Token"))
                .upJson(new JSONObject(map).toString())
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        getFailed(e, callback);
                    }

                    @Override
                    public void onSuccess(String bean) {
                        getSuccess(  bean, callback);
                    }
                });
    }

    /**
     * Posts categoryId, current and keywords, with size fixed at "10" and area always the empty
     * string, to goods/getGoodsByFenLei.
     */
    public void getGoodsByFenLei(String categoryId, String current, String keywords, final MCallback callback) {
        Map<String, Object> map = new ArrayMap<>();

        map.put("area", "");
        map.put("categoryId", categoryId);
        map.put("current", current);

        map.put("keywords", keywords);

        map.put("size", "10");
        EasyHttp.post("goods/getGoodsByFenLei")
                .headers("Authorization", "Bearer " + SPUtils.getInstance().getString("Token"))
                .upJson(new JSONObject(map).toString())
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        getFailed(e, callback);
                    }

                    @Override
                    public void onSuccess(String bean) {
                        getSuccess(  bean, callback);
                    }
                });
    }

    /**
     * Posts content, goodsId, orderId, picUrls and star, all as strings, to
     * comment/addGoodsComment. star is not converted to a number here.
     */
    public void addGoodsComment(String content, String goodsId, String orderId, String picUrls, String star
            , final MCallback callback) {
        Map<String, Object> map = new ArrayMap<>();

        map.put("content", content);
        map.put("goodsId", goodsId);
        map.put("orderId", orderId);
        map.put("picUrls", picUrls);
        map.put("star", star);

        EasyHttp.post("comment/addGoodsComment")
                .headers("Authorization", "Bearer " + SPUtils.getInstance().getString("Token"))
                .upJson(new JSONObject(map).toString())
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        getFailed(e, callback);
                    }

                    @Override
                    public void onSuccess(String bean) {
                        getSuccess(  bean, callback);
                    }
                });
    }

    /**
     * Posts num alone to shopUser/pointsExchange with the token.
     */
    public  void  pointsExchange(String num,final MCallback callback){
        Map<String, Object> map = new ArrayMap<>();

        map.put("num", num);
        EasyHttp.post("shopUser/pointsExchange")
                .headers("Authorization", "Bearer " + SPUtils.getInstance().getString("Token"))
                .upJson(new JSONObject(map).toString())
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        getFailed(e, callback);
                    }

                    @Override
                    public void onSuccess(String bean) {
                        getSuccess(  bean, callback);
                    }
                });
    }


    /**
     * The POST body uses pageNum and a fixed pageSize of "10", the same key names that
     * refundOrderList sends as GET parameters.
     */
    public void sedimentList(String  pageNum, final MCallback callback) {
        Map<String, Object> map = new ArrayMap<>();

        map.put("pageNum", pageNum);
        map.put("pageSize", "10");
        EasyHttp.post("wallet/sedimentList")
                .headers("Authorization", "Bearer " + SPUtils.getInstance().getString("Token"))
                .upJson(new JSONObject(map).toString())
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        getFailed(e, callback);
                    }

                    @Override
                    public void onSuccess(String bean) {
                        getSuccess(  bean, callback);
                    }
                });
    }
    /**
     * GET feedback/feedbackList with the token and no paging parameters.
     */
    public void feedbackList( final MCallback callback) {

        EasyHttp.get("feedback/feedbackList")
                .headers("Authorization", "Bearer " + SPUtils.getInstance().getString("Token"))



                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        getFailed(e, callback);
                    }

                    @Override
                    public void onSuccess(String bean) {
                        getSuccess(bean, callback);
                    }
                });
    }



    /**
     * POST auth/storeAd with no body and no token, like homepageAd.
     */
    public void storeAd( final MCallback callback) {
        EasyHttp.post("auth/storeAd")



                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        getFailed(e, callback);
                    }

                    @Override
                    public void onSuccess(String bean) {
                        getSuccess(bean, callback);
                    }
                });
    }
    /**
     * GET auth/checkAd with id as a request parameter. Unlike the other auth/ methods here, it
     * also carries the token header.
     */
    public void checkAd( String id,final MCallback callback) {


        EasyHttp.get("auth/checkAd")
                .headers("Authorization", "Bearer " + SPUtils.getInstance().getString("Token"))
                .params("id",id)


                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        getFailed(e, callback);
                    }

                    @Override
                    public void onSuccess(String bean) {
                        getSuccess(bean, callback);
                    }
                });
    }
    /**
     * 成功
     *
     * @param bean
     * @param callback
     */
    @Override
    protected void getSuccess(String bean, final MCallback callback) {
        // The body is parsed as a JSON object and its "code" field decides the route: "0" goes to
        // onSuccess, anything else goes to onError with the server's "message". If the body is not
        // JSON, or either field is missing, a JSONException is thrown and caught below, and the
        // caller gets onFailed.
        try {
            JSONObject jo = new JSONObject(bean);
            // getString coerces non-string values, so {"code":0} and {"code":"0"} both give "0".
            // Example: {"code":"500","message":"x"} leads to onError("x", "500").
            String code = jo.getString("code");
            if (code.equals("0")) {
                // The full body is passed on, not only a data part, so the caller parses the
                // payload again itself.
                callback.onSuccess(bean);
            } else {
                // The message is read only on this branch. A non-zero code with no "message" field
                // throws here and ends in the catch, so onFailed is called instead.
                callback.onError(jo.getString("message"), code);
            }
        } catch (JSONException e) {
            // A parse failure is printed and reaches the caller as a failed request.
            e.printStackTrace();
            callback.onFailed(new ApiException(e, ApiException.PARSE_ERROR, e.getMessage()));
        }
    }

    /**
     * 失败
     *
     * @param e
     * @param callback
     */
    @Override
    protected void getFailed(ApiException e, final MCallback callback) {
        // No response text is involved here, so the ApiException reaches onFailed as received.
        // Apart from the parse-error catch in getSuccess, this is the only path to onFailed in
        // this class.
        callback.onFailed(e);
    }

}
