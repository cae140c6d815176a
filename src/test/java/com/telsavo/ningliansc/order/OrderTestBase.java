package com.telsavo.ningliansc.order;

import android.app.Activity;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.telsavo.ningliansc.ShopTestBase;
import com.telsavo.ningliansc.http.LModule;
import com.telsavo.ningliansc.ui.activity.HomeActivity;

/**
 * Orders for the order tests: made with the requests the checkout screen sends (issue 11 tests
 * the checkout itself), then moved on with the stand-in's hooks; and the taps these screens need.
 */
abstract class OrderTestBase extends ShopTestBase {
    private String addressId;

    static JsonObject data(String answer) {
        return JsonParser.parseString(answer).getAsJsonObject().getAsJsonObject("data");
    }

    /** An unpaid order of one goods without specs, as the buy-now checkout submits it. */
    String order(String goodsId, String remark) {
        if (addressId == null) {
            ask((m, cb) -> m.addOrderUpdataAddress("李四", "浙江省", "杭州市", "西湖区", "文三路", "100号",
                    PHONE, "0", "0", "330106", cb));
            addressId = data(ask(LModule::addressUser)).get("id").getAsString();
        }
        // the seed's stores: goods 1xx, 2xx and 501 in store 1, 3xx in store 2, 6xx and 7xx in store 3
        String store = goodsId.startsWith("3") ? "2" : goodsId.startsWith("6") || goodsId.startsWith("7") ? "3" : "1";
        String json = "{\"addressId\":" + addressId + ",\"storeId\":" + store + ",\"goodsVOs\":[{\"amount\":1,\"goodsId\":"
                + goodsId + "}]" + (remark == null ? "" : ",\"userLeaveText\":\"" + remark + "\"") + "}";
        return data(ask((m, cb) -> m.newAddOrder(json, cb))).get("id").getAsString();
    }

    String paid(String goodsId) {
        String id = order(goodsId, null);
        paidByBilling(id);
        return id;
    }

    String shipped(String goodsId) {
        String id = paid(goodsId);
        state.ship(id);
        return id;
    }

    String done(String goodsId) {
        String id = shipped(goodsId);
        ask((m, cb) -> m.orderDeliver(id, cb));
        return id;
    }

    String cancelled(String goodsId) {
        String id = order(goodsId, null);
        ask((m, cb) -> m.updateOrder(id, "5", cb));
        return id;
    }

    /** Taps the mine tab of the main screen, then one of its tiles; the screen it starts. */
    static <T extends Activity> T fromMine(HomeActivity home, int tile, Class<T> type) {
        tap(mine(home), tile);
        return next(home, type);
    }
}
