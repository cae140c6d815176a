// Backend stand-in: addresses, cart, orders (confirm, create, list, status), payment (billing pay URLs, JBY pay), after-sales, reviews.
package standin.shop;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import standin.shop.ShopServer.Api;
import standin.shop.ShopServer.Reply;
import standin.shop.ShopServer.Req;
import standin.shop.ShopState.CartLine;
import standin.shop.ShopState.Goods;
import standin.shop.ShopState.Order;
import standin.shop.ShopState.OrderGoods;
import standin.shop.ShopState.Product;
import standin.shop.ShopState.Row;
import standin.shop.ShopState.User;

import static standin.shop.ShopServer.no;
import static standin.shop.ShopServer.page;
import static standin.shop.ShopState.money;
import static standin.shop.ShopState.row;
import static standin.shop.ShopState.text;

final class OrderApi {

    static void register(Map<String, Api> routes) {
        routes.put("address/addressList", r -> r.user().addresses);
        routes.put("address/addOrUpdateAddress", OrderApi::saveAddress);
        routes.put("address/addressUse", r -> inUse(r.user()));
        routes.put("cart/addOrUpdateCart", OrderApi::addOrUpdateCart);
        routes.put("cart/cartList", OrderApi::cartList);
        routes.put("cart/cartAmount", OrderApi::cartAmount);
        routes.put("cart/batchUpateCartStatus", OrderApi::removeLines);
        routes.put("newOrder/confirmOrder", OrderApi::confirmOrder);
        routes.put("order/newAddOrder", OrderApi::newAddOrder);
        routes.put("order/orderList", r -> orders(r, r.s("orderStatus"), false, r.num("current", 1), r.num("size", 10)));
        routes.put("afterSales/refundOrderList", r -> orders(r, "", true, r.num("pageNum", 1), r.num("pageSize", 10)));
        routes.put("order/orderinfo", OrderApi::orderInfo);
        routes.put("order/orderCount", OrderApi::orderCount);
        routes.put("order/updateOrder", OrderApi::updateOrder);
        routes.put("order/delivery", OrderApi::delivery);
        routes.put("order/orderPay", r -> payUrl(r, List.of(r.s("id")), r.s("payType"), ""));
        routes.put("order/orderPayYunFast", r -> payUrl(r, List.of(r.s("id")), r.s("payType"), r.s("bankCardId")));
        routes.put("newOrder/allOrderPay", r -> payUrl(r, r.list("orderIds"), r.s("payType"), r.s("bankCardId")));
        routes.put("order/yunFastValidate", r -> { r.user(); throw no("请在银联支付页面完成支付"); });
        routes.put("order/zeroPay", OrderApi::zeroPay);
        routes.put("afterSales/refundReason", r -> { r.user(); return r.st.seed.refundReasons.getOrDefault(r.s("type"), new ArrayList<>()); });
        routes.put("afterSales/serviceOrder", OrderApi::serviceOrder);
        routes.put("comment/addGoodsComment", OrderApi::addComment);
    }

    // ---- addresses (isDefault "0" = default) ----

    static Row inUse(User u) {
        for (Row a : u.addresses) if ("0".equals(a.s("isDefault"))) return a;
        return u.addresses.isEmpty() ? null : u.addresses.get(0);
    }

    /** No id: add; id with deleteFlag "1": delete; else update. A default address makes the others not default. */
    static Object saveAddress(Req r) {
        User u = r.user();
        Row a = null;
        if (r.has("id")) {
            a = r.st.byId(u.addresses, r.s("id"));
            if (a == null) throw no("地址不存在");
            if ("1".equals(r.s("deleteFlag"))) {
                u.addresses.remove(a);
                return new Reply("删除成功", null);
            }
        }
        if (!r.has("name")) throw no("请输入收货人姓名");
        if (!r.s("mobile").matches(UserApi.MOBILE)) throw no("请输入有效的手机号码");
        if (!r.has("province") || !r.has("address2")) throw no("请填写完整的收货地址");
        if (a == null) {
            a = row("id", r.st.newId());
            u.addresses.add(0, a);
        }
        for (String k : new String[]{"name", "mobile", "province", "city", "area", "address1", "address2", "areaCode"}) a.put(k, r.s(k));
        a.put("address", r.s("address1") + r.s("address2"));
        boolean first = u.addresses.size() == 1;
        a.put("isDefault", first || "0".equals(r.s("isDefault")) ? "0" : "1");
        if ("0".equals(a.s("isDefault"))) for (Row o : u.addresses) if (o != a) o.put("isDefault", "1");
        return new Reply("保存成功", null);
    }

    // ---- cart ----

    static CartLine line(Req r, User u, String id) {
        for (CartLine l : r.st.cart) if (l.id.equals(id) && l.userId.equals(u.id)) return l;
        return null;
    }

    static Product product(Goods g, String productId) {
        for (Product p : g.goodsProducts) if (p.id.equals(productId)) return p;
        return null;
    }

    /** With id: set that line's amount; without: add the goods (and product) or raise the amount of its line. */
    static Object addOrUpdateCart(Req r) {
        User u = r.user();
        int n = r.num("ammount", 0);
        if (r.has("id")) {
            CartLine l = line(r, u, r.s("id"));
            if (l == null) throw no("购物车商品不存在");
            if (n < 1) throw no("数量不能小于1");
            l.amount = n;
            l.yf = text(r.st.freight(r.st.goods.get(l.goodsId), n));
            return null;
        }
        Goods g = r.st.goods.get(r.s("goodsId"));
        if (g == null) throw no("商品不存在");
        if (!"1".equals(g.isOnSale)) throw no("商品已下架");
        if (n < 1) throw no("请选择购买数量");
        Product p = product(g, r.s("productId"));
        if (p == null && !g.goodsProducts.isEmpty()) throw no("请选择规格");
        CartLine l = null;
        for (CartLine x : r.st.cart) {
            if (x.userId.equals(u.id) && x.goodsId.equals(g.id) && (p == null || p.id.equals(x.productId))) l = x;
        }
        if (l == null) {
            l = new CartLine();
            l.id = r.st.newId();
            l.userId = u.id;
            l.goodsId = g.id;
            l.goodsName = g.name;
            l.goodsSn = g.goodsSn;
            l.picUrl = g.picUrl;
            l.area = g.area;
            l.storeId = g.storeId;
            l.storeName = r.st.stores.get(g.storeId).storename;
            l.supplierId = g.sysUserId;
            l.productId = p == null ? "" : p.id;
            l.specifications = p == null ? "" : p.specifications;
            l.retailPrice = p == null ? g.retailPrice : p.retailPrice;
            l.points = p == null ? g.points : p.points;
            l.givePoints = p == null ? g.givePoints : p.givePoints;
            r.st.cart.add(l);
        }
        l.amount += n;
        l.yf = text(r.st.freight(g, l.amount));
        return new Reply("添加成功", null);
    }

    @SuppressWarnings("unchecked")
    static Object cartList(Req r) {
        User u = r.user();
        Map<String, Row> byStore = new LinkedHashMap<>();
        for (CartLine l : r.st.cart) {
            if (!l.userId.equals(u.id)) continue;
            Row s = byStore.computeIfAbsent(l.storeId, id -> row("storeId", id, "storeName", l.storeName, "ischeck", false, "carts", new ArrayList<CartLine>()));
            ((List<CartLine>) s.get("carts")).add(l);
        }
        return row("cartStoreDTOs", new ArrayList<>(byStore.values()));
    }

    static Object cartAmount(Req r) {
        User u = r.user();
        int n = 0;
        for (CartLine l : r.st.cart) if (l.userId.equals(u.id)) n += l.amount;
        return String.valueOf(n);
    }

    /** Takes lines out of the cart: {"ids":[{"id":..}]}. */
    static Object removeLines(Req r) {
        User u = r.user();
        JsonElement ids = r.body.get("ids");
        if (ids != null && ids.isJsonArray()) {
            for (JsonElement e : ids.getAsJsonArray()) {
                String id = e.isJsonObject() ? e.getAsJsonObject().get("id").getAsString() : e.getAsString();
                r.st.cart.remove(line(r, u, id));
            }
        }
        return null;
    }

    static List<CartLine> lines(Req r, User u, List<String> ids) {
        List<CartLine> out = new ArrayList<>();
        for (String id : ids) { CartLine l = line(r, u, id); if (l != null) out.add(l); }
        if (out.isEmpty()) throw no("请选择商品");
        return out;
    }

    /** The named cart lines grouped by store, each line with its freight "yf". */
    @SuppressWarnings("unchecked")
    static Object confirmOrder(Req r) {
        User u = r.user();
        Map<String, Row> byStore = new LinkedHashMap<>();
        for (CartLine l : lines(r, u, r.list("cartIds"))) {
            Row s = byStore.computeIfAbsent(l.storeId, id -> row("storeId", id, "storeName", l.storeName, "carts", new ArrayList<CartLine>()));
            ((List<CartLine>) s.get("carts")).add(l);
        }
        return new ArrayList<>(byStore.values());
    }

    // ---- orders ----

    /** One order line asked for: goods, product (may be null), amount. */
    static final class Want {
        final Goods g; final Product p; final int amount;
        Want(Goods g, Product p, int amount) { this.g = g; this.p = p; this.amount = amount; }
    }

    /** Prices the lines, copies the address, and files an unpaid order; orderType "5" when JBY is spent, else the goods' area. */
    static Order createOrder(Req r, User u, String addressId, List<Want> wants, String remark) {
        Row a = r.st.byId(u.addresses, addressId);
        if (a == null) throw no("请选择收货地址");
        if (wants.isEmpty()) throw no("请选择商品");
        Order o = new Order();
        o.id = r.st.newId();
        o.userId = u.id;
        o.storeId = wants.get(0).g.storeId;
        o.storeName = r.st.stores.get(o.storeId).storename;
        BigDecimal goodsPrice = BigDecimal.ZERO, freight = BigDecimal.ZERO;
        long expend = 0, give = 0;
        for (Want w : wants) {
            if (!w.g.storeId.equals(o.storeId)) throw no("一次只能结算同一店铺的商品");
            if (w.amount < 1) throw no("数量不能小于1");
            if (w.p == null && !w.g.goodsProducts.isEmpty()) throw no("请选择规格");
            OrderGoods og = new OrderGoods();
            og.id = r.st.newId();
            og.orderId = o.id;
            og.goodsId = w.g.id;
            og.goodsName = w.g.name;
            og.picUrl = w.g.picUrl;
            og.amount = w.amount;
            og.productId = w.p == null ? "" : w.p.id;
            og.specifications = w.p == null ? "" : w.p.specifications;
            og.retailPrice = text(money(w.p == null ? w.g.retailPrice : w.p.retailPrice));
            og.points = w.p == null ? w.g.points : w.p.points;
            og.givePoints = w.p == null ? w.g.givePoints : w.p.givePoints;
            goodsPrice = goodsPrice.add(money(og.retailPrice).multiply(BigDecimal.valueOf(w.amount)));
            freight = freight.add(r.st.freight(w.g, w.amount));
            expend += Long.parseLong(og.points) * w.amount;
            give += Long.parseLong(og.givePoints) * w.amount;
            o.goods.add(og);
        }
        o.orderSn = "NL" + r.st.now().replaceAll("\\D", "") + o.id;
        o.orderType = expend > 0 ? "5" : wants.get(0).g.area;
        o.createTime = r.st.now();
        o.consignee = a.s("name");
        o.mobile = a.s("mobile");
        o.province = a.s("province");
        o.city = a.s("city");
        o.area = a.s("area");
        o.address = a.s("address");
        o.goodsPrice = text(goodsPrice);
        o.freightPrice = text(freight);
        o.orderPrice = text(goodsPrice.add(freight));
        o.actualPrice = o.orderPrice;
        o.expendPoints = String.valueOf(expend);
        o.givePoints = String.valueOf(give);
        o.jbyPayNum = o.expendPoints;
        o.userLeaveText = remark == null || remark.trim().isEmpty() ? null : remark.trim();
        r.st.orders.add(o);
        return o;
    }

    static Row created(Order o) {
        return row("id", o.id, "orderSn", o.orderSn, "orderType", o.orderType, "orderPrice", o.orderPrice,
                "actualPrice", o.actualPrice, "expendPoints", o.expendPoints, "jbyPayNum", o.jbyPayNum);
    }

    /** Body: {addressId, storeId, goodsVOs:[{amount, goodsId, productId}], userLeaveText}. */
    static Object newAddOrder(Req r) {
        User u = r.user();
        List<Want> wants = new ArrayList<>();
        JsonElement vos = r.body.get("goodsVOs");
        for (JsonElement e : vos != null && vos.isJsonArray() ? vos.getAsJsonArray() : new JsonArray()) {
            JsonObject v = e.getAsJsonObject();
            Goods g = r.st.goods.get(v.has("goodsId") ? v.get("goodsId").getAsString() : "");
            if (g == null) throw no("商品不存在");
            String pid = v.has("productId") && !v.get("productId").isJsonNull() ? v.get("productId").getAsString() : "";
            wants.add(new Want(g, product(g, pid), v.has("amount") ? v.get("amount").getAsInt() : 0));
        }
        return new Reply("下单成功", created(createOrder(r, u, r.s("addressId"), wants, r.s("userLeaveText"))));
    }

    static Order userOrder(Req r, User u, String id) {
        Order o = r.st.order(id);
        if (o == null || !o.userId.equals(u.id) || "9".equals(o.orderStatus)) throw no("订单不存在");
        return o;
    }

    static Row dto(Order o) { return row("order", o, "orderGoods", o.goods); }

    /** The user's orders, newest first, by status ("" all but deleted) or with an after-sales request. */
    static Object orders(Req r, String status, boolean afterSales, int current, int size) {
        User u = r.user();
        List<Row> all = new ArrayList<>();
        for (int i = r.st.orders.size() - 1; i >= 0; i--) {
            Order o = r.st.orders.get(i);
            if (!o.userId.equals(u.id) || "9".equals(o.orderStatus)) continue;
            if (afterSales ? "0".equals(o.refundStatus) : !status.isEmpty() && !status.equals(o.orderStatus)) continue;
            all.add(dto(o));
        }
        return row("orderGoodsDTOs", page(all, current, size));
    }

    static Object orderInfo(Req r) {
        Order o = userOrder(r, r.user(), r.s("id"));
        return row("order", o, "orderGoods", o.goods, "storePhone", r.st.stores.get(o.storeId).phone);
    }

    static Object orderCount(Req r) {
        User u = r.user();
        int pay = 0, deliver = 0, service = 0;
        for (Order o : r.st.orders) {
            if (!o.userId.equals(u.id) || "9".equals(o.orderStatus)) continue;
            if ("1".equals(o.orderStatus)) pay++;
            if ("2".equals(o.orderStatus)) deliver++;
            if ("1".equals(o.refundStatus) || "4".equals(o.refundStatus)) service++;
        }
        return row("waitPayOrder", String.valueOf(pay), "waitDeliveryOrder", String.valueOf(deliver), "shOrder", String.valueOf(service));
    }

    static void noOpenService(Order o) {
        if ("1".equals(o.refundStatus) || "4".equals(o.refundStatus)) throw no("售后处理中，请稍后");
    }

    /** "5" cancels an unpaid order, "6" confirms receipt of a shipped one, "9" deletes a cancelled or done one. */
    static Object updateOrder(Req r) {
        Order o = userOrder(r, r.user(), r.s("id"));
        String to = r.s("orderStatus"), from = o.orderStatus;
        switch (to) {
            case "5":
                if (!"1".equals(from)) throw no("订单已支付，不能取消");
                o.orderStatus = "5";
                return new Reply("订单已取消", null);
            case "6":
                if (!"3".equals(from)) throw no("订单未发货，不能确认收货");
                noOpenService(o);
                r.st.done(o);
                return new Reply("已确认收货", null);
            case "9":
                if (!"5".equals(from) && !"6".equals(from)) throw no("订单未完成，不能删除");
                o.orderStatus = "9";
                return new Reply("订单已删除", null);
            default:
                throw no("订单状态错误");
        }
    }

    /** Confirms receipt: "3" to "6". */
    static Object delivery(Req r) {
        Order o = userOrder(r, r.user(), r.s("id"));
        if (!"3".equals(o.orderStatus)) throw no("订单未发货，不能确认收货");
        noOpenService(o);
        r.st.done(o);
        return new Reply("已确认收货", null);
    }

    static final String[] CHANNELS = {"支付宝", "微信支付", "银联快捷支付", "银联快捷支付"};

    /** Billing: files a pay request and answers its pay page URL in message; the order stays unpaid. */
    static Object payUrl(Req r, List<String> ids, String payType, String bankCardId) {
        User u = r.user();
        if (ids.isEmpty()) throw no("订单不存在");
        BigDecimal amount = BigDecimal.ZERO;
        for (String id : ids) {
            Order o = userOrder(r, u, id);
            if (!"1".equals(o.orderStatus)) throw no("订单状态已变更，请刷新");
            if ("5".equals(o.orderType)) throw no("该订单请使用JBY支付");
            amount = amount.add(money(o.actualPrice));
        }
        if (!bankCardId.isEmpty() && MoneyApi.card(u, bankCardId, true) == null) throw no("银行卡不存在");
        int ch = payType.matches("[0-3]") ? Integer.parseInt(payType) : 0;
        return new Reply(MoneyApi.bill(r, CHANNELS[ch], "订单 " + String.join(",", ids), amount), null);
    }

    /** JBY payment: checks the pay password, takes the points (and any money part) and marks the order paid. */
    static Object zeroPay(Req r) {
        User u = r.user();
        Order o = userOrder(r, u, r.s("id"));
        if (!"1".equals(o.orderStatus)) throw no("订单状态已变更，请刷新");
        if (!"5".equals(o.orderType)) throw no("该订单不支持JBY支付");
        UserApi.checkPay(u, r.s("passwordPay"));
        long pts = Long.parseLong(o.expendPoints);
        BigDecimal cash = money(o.actualPrice);
        if (u.points < pts) throw no("JBY余额不足");
        if (u.useMoney.compareTo(cash) < 0) throw no("余额不足");
        u.points -= pts;
        r.st.logPoints(u, "JBY支付订单", "-", pts);
        if (cash.signum() > 0) r.st.logMoney(u, "订单支付", cash.negate(), BigDecimal.ZERO);
        r.st.paid(o, "jby");
        return new Reply("支付成功", null);
    }

    /** Refund (order "2", refundStatus "1") or return (order "3", refundStatus "4"). */
    static Object serviceOrder(Req r) {
        Order o = userOrder(r, r.user(), r.s("orderId"));
        noOpenService(o);
        if (!"2".equals(o.orderStatus) && !"3".equals(o.orderStatus)) throw no("当前订单不能申请售后");
        if (!r.has("refundReason")) throw no("请选择退款原因");
        List<String> imgs = new ArrayList<>();
        for (String s : r.s("imgs").split(",")) if (s.startsWith("http")) imgs.add(s.trim());
        o.refundStatus = "2".equals(o.orderStatus) ? "1" : "4";
        o.afterSalesReason = r.s("refundReason");
        o.otherReason = r.s("otherReasons");
        o.afterSalesImgs = imgs.isEmpty() ? null : String.join(",", imgs);
        o.refundTime = r.st.now();
        o.rejectReason = null;
        return new Reply("申请已提交", null);
    }

    /** A review of one goods of a done order, once. */
    static Object addComment(Req r) {
        User u = r.user();
        Order o = userOrder(r, u, r.s("orderId"));
        if (!"6".equals(o.orderStatus)) throw no("确认收货后才能评价");
        boolean inOrder = false;
        for (OrderGoods og : o.goods) inOrder |= og.goodsId.equals(r.s("goodsId"));
        if (!inOrder) throw no("该商品不在订单中");
        for (Row c : r.st.comments) {
            if (c.s("orderId").equals(o.id) && c.s("goodsId").equals(r.s("goodsId"))) throw no("已评价过该商品");
        }
        if (!r.has("content")) throw no("请输入评价内容");
        int star = Math.max(1, Math.min(5, r.num("star", 5)));
        r.st.comments.add(row("id", r.st.newId(), "userId", u.id, "orderId", o.id, "goodsId", r.s("goodsId"),
                "content", r.s("content"), "picUrls", r.s("picUrls"), "star", String.valueOf(star), "createTime", r.st.now()));
        return new Reply("评价成功", null);
    }
}
