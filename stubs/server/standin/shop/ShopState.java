// Backend stand-in: the shop's in-memory state (seed catalogue, users, carts, orders, money, points) and the hooks tests use.
package standin.shop;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.Reader;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.function.Consumer;

public class ShopState {
    static final String SEED = "stubs/server/seed.json";
    static final String BASE = "https://app.example/shop/";
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    // ---- the catalogue, read from the seed ----
    public static class Category { public String id, name, picUrl; public List<Category> children = new ArrayList<>(); }
    public static class Store { public String id, storename, logo, phone, detail, address1, address2, address3, address4, lat, lon; }
    public static class Spec { public String specification, specificationValue; }
    public static class Product { public String id, specifications, retailPrice = "0", points = "0", givePoints = "0"; }
    public static class Template { public String version = "2", price = "0", province = "", city = "", area = ""; }
    public static class Goods {
        public String id, name, area, categoryId, storeId, picUrl, gallery = "", detail = "", retailPrice = "0",
                originalPrice = "0", points = "0", givePoints = "0", unit = "件", goodsSn, keywords = "",
                supplierName = "", sysUserId = "", isOnSale = "1";
        public int saleAmount;
        public List<Spec> goodsSpecifications = new ArrayList<>();
        public List<Product> goodsProducts = new ArrayList<>();
        public List<Template> logisticsTemplates = new ArrayList<>();
    }
    public static class Ad { public String id, type, link, url; }
    public static class Notice { public String title, contect; }
    public static class Place { public String title, address; public double lat, lng; }
    static class Seed {
        List<Category> categories; List<Store> stores; List<Goods> goods; List<Ad> homeAds, storeAds;
        List<Notice> notices; Map<String, List<String>> refundReasons; List<Place> places;
    }

    // ---- what the requests change ----
    public static class User {
        public String id, mobile, password, payPassword, nickname = "", avatar = "", inviteCode, recommender = "",
                isOpenStore = "1", createTime, isSupplier = "0", shareLevel = "0", province = "", city = "", area = "",
                sellServerLevel = "", sellShareLevel = "";
        public int level, gold, continuityNum;
        public LocalDate lastSign;
        public long points, pointsExchange, frozenPoints, agentPoints, agentPointsFreeze, welfareJby, freezeWelfareJby;
        public BigDecimal useMoney = BigDecimal.ZERO, frozenMoney = BigDecimal.ZERO;
        public Row storeApply;
        final List<Row> addresses = new ArrayList<>(), bankCards = new ArrayList<>(), walletCards = new ArrayList<>(),
                collects = new ArrayList<>(), feedbacks = new ArrayList<>(), pointsLog = new ArrayList<>(),
                frozenPointsLog = new ArrayList<>(), walletLog = new ArrayList<>(), cashApplies = new ArrayList<>(),
                recharges = new ArrayList<>(), gives = new ArrayList<>(), sediments = new ArrayList<>();
    }
    public static class CartLine {
        public String id, goodsId, productId, specifications, goodsName, goodsSn, picUrl, points, givePoints,
                retailPrice, storeId, storeName, supplierId, area, yf;
        public int amount;
        public boolean ischeck;
        transient String userId;
    }
    public static class OrderGoods {
        public String id, orderId, goodsId, productId, goodsName, picUrl, specifications, retailPrice, points, givePoints;
        public int amount;
    }
    public static class Order {
        public String id, orderSn, storeId, storeName, orderStatus = "1", orderType, createTime, payTime, consignee, mobile,
                province, city, area, address, goodsPrice, freightPrice, orderPrice, actualPrice, expendPoints, givePoints,
                userLeaveText, shipSn, shipChannel, jbyPayNum, refundStatus = "0", afterSalesReason, refundTime,
                otherReason, rejectReason, afterSalesImgs;
        transient String userId, paidBy;
        transient List<OrderGoods> goods = new ArrayList<>();
    }
    /** A JSON object row (answers, logs, addresses, cards). */
    public static class Row extends LinkedHashMap<String, Object> {
        String s(String k) { Object v = get(k); return v == null ? "" : String.valueOf(v); }
    }

    final Seed seed;
    final Map<String, Goods> goods = new LinkedHashMap<>();
    final Map<String, Store> stores = new LinkedHashMap<>();
    final Map<String, User> users = new LinkedHashMap<>();       // by mobile
    final Map<String, String> tokens = new HashMap<>();          // token -> mobile
    final Map<String, String> codes = new HashMap<>();           // mobile|type -> SMS code
    final Map<String, Boolean> verified = new HashMap<>();       // mobile|type -> code checked
    final List<CartLine> cart = new ArrayList<>();
    final List<Order> orders = new ArrayList<>();
    final List<Row> comments = new ArrayList<>();
    final Map<String, Row> pays = new HashMap<>();               // pay number -> billing request
    final Map<String, byte[]> files = new HashMap<>();           // uploaded pictures by file name
    final Random random = new Random();
    Row appVersion;                                              // newer version, when configured
    private int nextId = 1000;

    ShopState() {
        try (Reader r = Files.newBufferedReader(Paths.get(SEED), StandardCharsets.UTF_8)) {
            seed = new Gson().fromJson(r, Seed.class);
        } catch (IOException e) {
            throw new IllegalStateException("seed " + SEED + ": " + e);
        }
        for (Store s : seed.stores) stores.put(s.id, s);
        for (Goods g : seed.goods) {
            if (g.goodsSn == null) g.goodsSn = "SN" + g.id;
            goods.put(g.id, g);
        }
    }

    // ---- hooks for tests ----

    /** The SMS code last issued for (mobile, type); type "bankCard" for card binding codes. */
    public synchronized String smsCode(String mobile, String type) { return codes.get(mobile + "|" + type); }

    /** Registers a user directly; password in the app's hashed form; inviteCode of an inviter or "". */
    public synchronized User register(String mobile, String hashedPassword, String inviteCode) {
        User u = new User();
        u.id = newId();
        u.mobile = mobile;
        u.password = hashedPassword;
        u.createTime = now();
        do { u.inviteCode = String.valueOf(100000 + random.nextInt(900000)); } while (byInvite(u.inviteCode) != null);
        User inviter = inviteCode == null || inviteCode.isEmpty() ? null : byInvite(inviteCode);
        if (inviter != null) u.recommender = inviter.mobile;
        users.put(mobile, u);
        return u;
    }

    /** The user with this mobile, or null. */
    public synchronized User user(String mobile) { return users.get(mobile); }

    /** Changes a user under the state's lock, e.g. {@code u -> { u.points = 500; u.level = 1; }}. */
    public synchronized void update(String mobile, Consumer<User> change) { change.accept(users.get(mobile)); }

    /** Makes checkVersion offer this version code (app versionCode) as an update. */
    public synchronized void newVersion(int versionNum, String description) {
        appVersion = row("versionNum", String.valueOf(versionNum), "description", description,
                "downloadUrl", BASE + "app/download/" + versionNum + ".apk");
    }

    /** The order with this id, or null. */
    public synchronized Order order(String id) {
        for (Order o : orders) if (o.id.equals(id)) return o;
        return null;
    }

    /** The store ships a paid order (status 2 to 3). */
    public synchronized void ship(String orderId) {
        Order o = order(orderId);
        if (!"2".equals(o.orderStatus)) throw new IllegalStateException("order " + orderId + " is " + o.orderStatus);
        o.orderStatus = "3";
        // The carrier name is fixed and the tracking number is random, so no real shipment stands
        // behind either value.
        o.shipChannel = "顺丰速运";
        o.shipSn = "SF" + (1000000000L + random.nextInt(900000000));
    }

    /** The store decides an after-sales request: refunded (the order closes, status 5) or refused with a reason. */
    public synchronized void settleRefund(String orderId, boolean approve, String rejectReason) {
        Order o = order(orderId);
        boolean isReturn = "4".equals(o.refundStatus);
        if (!approve) {
            o.refundStatus = isReturn ? "6" : "3";
            o.rejectReason = rejectReason;
            return;
        }
        o.refundStatus = isReturn ? "5" : "2";
        o.orderStatus = "5";
        User u = byId(o.userId);
        if ("jby".equals(o.paidBy)) {
            long pts = Long.parseLong(o.expendPoints);
            if (pts > 0) { u.points += pts; logPoints(u, "退款返还", "+", pts); }
            BigDecimal money = new BigDecimal(o.actualPrice);
            if (money.signum() > 0) logMoney(u, "退款返还", money, BigDecimal.ZERO);
        }
        long give = Long.parseLong(o.givePoints);
        if (give > 0) { u.frozenPoints -= give; logFrozen(u, "退款扣除", "-", give); }
    }

    // ---- shared by the handlers ----

    String newId() { return String.valueOf(++nextId); }

    String now() { return LocalDateTime.now().format(TIME); }

    /**
     * Each code is a random six-digit number that is only stored under "mobile|type" and printed
     * to standard output; no text message is sent, and tests read it back through smsCode.
     */
    String code(String mobile, String type) {
        String c = String.valueOf(100000 + random.nextInt(900000));
        codes.put(mobile + "|" + type, c);
        System.out.println("[standin] SMS to " + mobile + " (type " + type + "): " + c);
        return c;
    }

    User byInvite(String code) {
        for (User u : users.values()) if (code.equals(u.inviteCode)) return u;
        return null;
    }

    User byId(String id) {
        for (User u : users.values()) if (u.id.equals(id)) return u;
        return null;
    }

    Row byId(List<Row> rows, String id) {
        for (Row r : rows) if (r.s("id").equals(id)) return r;
        return null;
    }

    Category category(String id) {
        for (Category c1 : seed.categories) {
            if (c1.id.equals(id)) return c1;
            for (Category c2 : c1.children) {
                if (c2.id.equals(id)) return c2;
                for (Category c3 : c2.children) if (c3.id.equals(id)) return c3;
            }
        }
        return null;
    }

    /** The goods' category and its ancestors' ids. */
    List<String> categoryPath(Goods g) {
        List<String> ids = new ArrayList<>();
        for (Category c1 : seed.categories) for (Category c2 : c1.children) for (Category c3 : c2.children)
            if (c3.id.equals(g.categoryId)) { ids.add(c1.id); ids.add(c2.id); ids.add(c3.id); }
        return ids;
    }

    /** Freight for a goods line: per piece (version "1") or per line. */
    BigDecimal freight(Goods g, int amount) {
        BigDecimal f = BigDecimal.ZERO;
        for (Template t : g.logisticsTemplates) {
            BigDecimal p = money(t.price);
            f = f.add("1".equals(t.version) ? p.multiply(BigDecimal.valueOf(amount)) : p);
        }
        return f;
    }

    void paid(Order o, String by) {
        o.orderStatus = "2";
        o.payTime = now();
        o.paidBy = by;
        for (OrderGoods og : o.goods) { Goods g = goods.get(og.goodsId); if (g != null) g.saleAmount += og.amount; }
        long give = Long.parseLong(o.givePoints);
        if (give > 0) { User u = byId(o.userId); u.frozenPoints += give; logFrozen(u, "购物赠送(待收货后解冻)", "+", give); }
    }

    /** Order done: given points thaw, the buyer's inviter gets 5% of the goods price. */
    void done(Order o) {
        o.orderStatus = "6";
        User u = byId(o.userId);
        long give = Long.parseLong(o.givePoints);
        if (give > 0) {
            u.frozenPoints -= give;
            logFrozen(u, "购物赠送解冻", "-", give);
            u.points += give;
            logPoints(u, "购物赠送", "+", give);
        }
        User inviter = users.get(u.recommender);
        BigDecimal reward = money(o.goodsPrice).multiply(new BigDecimal("0.05")).setScale(2, RoundingMode.DOWN);
        if (inviter != null && reward.signum() > 0) {
            logMoney(inviter, "推荐奖励", reward, BigDecimal.ZERO);
            inviter.sediments.add(0, row("type", "推荐奖励", "time", now(), "money", "+" + reward.toPlainString()));
        }
    }

    void logPoints(User u, String typeName, String sign, long n) {
        u.pointsLog.add(0, row("typeName", typeName, "createTime", now(), "typeSign", sign, "points", String.valueOf(n)));
    }

    void logFrozen(User u, String typeName, String sign, long n) {
        u.frozenPointsLog.add(0, row("typeName", typeName, "createTime", now(), "typeSign", sign,
                "changeFrozenPoints", String.valueOf(n)));
    }

    /** Changes the user's money and frozen money and logs the change. */
    void logMoney(User u, String typeName, BigDecimal changeUse, BigDecimal changeFrozen) {
        u.useMoney = u.useMoney.add(changeUse);
        u.frozenMoney = u.frozenMoney.add(changeFrozen);
        Row r = row("typeName", typeName, "createTime", now());
        if (changeUse.signum() != 0) { r.put("changeUseMoney", signed(changeUse)); r.put("useMoney", text(u.useMoney)); }
        if (changeFrozen.signum() != 0) { r.put("changeFrozenMoney", signed(changeFrozen)); r.put("frozenMoney", text(u.frozenMoney)); }
        u.walletLog.add(0, r);
    }

    static String signed(BigDecimal m) { return (m.signum() > 0 ? "+" : "") + text(m); }

    static String text(BigDecimal m) { return m.setScale(2, RoundingMode.HALF_UP).toPlainString(); }

    static BigDecimal money(String s) {
        try { return new BigDecimal(s == null || s.isEmpty() ? "0" : s); } catch (NumberFormatException e) { return BigDecimal.ZERO; }
    }

    static Row row(Object... kv) {
        Row r = new Row();
        for (int i = 0; i < kv.length; i += 2) r.put((String) kv[i], kv[i + 1]);
        return r;
    }
}
