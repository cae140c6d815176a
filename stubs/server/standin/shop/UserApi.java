// Backend stand-in: accounts (codes, register, login, passwords, profile, team, sign-in), feedback, uploads, merchant application, app version.
package standin.shop;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import standin.shop.ShopServer.Api;
import standin.shop.ShopServer.Reply;
import standin.shop.ShopServer.Req;
import standin.shop.ShopState.Order;
import standin.shop.ShopState.Row;
import standin.shop.ShopState.User;

import static standin.shop.ShopServer.no;
import static standin.shop.ShopState.row;
import static standin.shop.ShopState.text;

final class UserApi {
    static final String MOBILE = "^1\\d{10}$";

    static void register(Map<String, Api> routes) {
        routes.put("auth/sendVcode", UserApi::sendVcode);
        routes.put("auth/checkVcode", UserApi::checkVcode);
        routes.put("auth/register", UserApi::registerUser);
        routes.put("auth/login", UserApi::login);
        routes.put("auth/updatePassword", UserApi::updatePassword);
        routes.put("auth/uploadPic", UserApi::uploadPic);
        routes.put("shopUser/shopUserInfo", UserApi::userInfo);
        routes.put("shopUser/updateShopUserInfo", UserApi::updateUserInfo);
        routes.put("shopUser/inviteCode", r -> { User u = r.user(); return row("inviteCode", u.inviteCode, "codeUrl", codeUrl(u)); });
        routes.put("shopUser/groupInfo", UserApi::groupInfo);
        routes.put("shopUser/signInStatus", UserApi::signInStatus);
        routes.put("shopUser/signIn", UserApi::signIn);
        routes.put("shopUser/exchange", UserApi::exchange);
        routes.put("wallet/setUpPassword", UserApi::setPayPassword);
        routes.put("wallet/checkPassword", UserApi::checkPayPassword);
        routes.put("feedback/addFeedback", UserApi::addFeedback);
        routes.put("feedback/feedbackList", r -> r.user().feedbacks);
        routes.put("storeinfo/upgradeBusiness", UserApi::upgradeBusiness);
        routes.put("shopInfo/shopCountInfo", UserApi::shopCountInfo);
        routes.put("app/checkVersion", UserApi::checkVersion);
    }

    /** type "0" register (number must be new), "2" password / pay password (number must exist). */
    static Object sendVcode(Req r) {
        String mobile = r.s("mobile"), type = r.s("type");
        if (!mobile.matches(MOBILE)) throw no("请输入有效的手机号码");
        boolean known = r.st.users.containsKey(mobile);
        if ("0".equals(type) && known) throw no("该手机号已注册");
        if (!"0".equals(type) && !known) throw no("该手机号未注册");
        r.st.code(mobile, type);
        r.st.verified.remove(mobile + "|" + type);
        return new Reply("验证码已发送", null);
    }

    static void checkCode(Req r, String mobile, String type, String code) {
        String sent = r.st.codes.get(mobile + "|" + type);
        if (sent == null) throw no("请先获取验证码");
        if (!sent.equals(code.trim())) throw no("验证码错误");
    }

    static Object checkVcode(Req r) {
        String mobile = r.s("mobile"), type = r.s("type");
        checkCode(r, mobile, type, r.s("code"));
        r.st.verified.put(mobile + "|" + type, true);
        return null;
    }

    static Object registerUser(Req r) {
        String mobile = r.s("username").trim();
        if (!mobile.matches(MOBILE)) throw no("请输入有效的手机号码");
        if (r.st.users.containsKey(mobile)) throw no("该手机号已注册");
        checkCode(r, mobile, "0", r.s("code"));
        if (!r.has("password")) throw no("请输入密码");
        if (!r.s("password").equals(r.s("againPassword"))) throw no("两次输入的密码不一致");
        String invite = r.s("inviteCode").trim();
        if (!invite.isEmpty() && r.st.byInvite(invite) == null) throw no("邀请码不存在");
        r.st.codes.remove(mobile + "|0");
        User u = r.st.register(mobile, r.s("password"), invite);
        return new Reply("注册成功", row("token", token(r, u)));
    }

    static Object login(Req r) {
        User u = r.st.users.get(r.s("username").trim());
        if (u == null) throw no("该手机号未注册");
        if (!u.password.equals(r.s("password"))) throw no("账号或密码错误");
        return new Reply("登录成功", row("token", token(r, u)));
    }

    static String token(Req r, User u) {
        String t = java.util.UUID.randomUUID().toString().replace("-", "");
        r.st.tokens.put(t, u.mobile);
        return t;
    }

    /** Forgotten password: needs the type "2" code checked for this number first. */
    static Object updatePassword(Req r) {
        String mobile = r.s("username").trim();
        User u = r.st.users.get(mobile);
        if (u == null) throw no("该手机号未注册");
        if (r.st.verified.remove(mobile + "|2") == null) throw no("请先验证手机号");
        if (!r.has("newPassword")) throw no("请输入新密码");
        if (!r.s("newPassword").equals(r.s("againPassword"))) throw no("两次输入的密码不一致");
        u.password = r.s("newPassword");
        r.st.codes.remove(mobile + "|2");
        return new Reply("密码修改成功", null);
    }

    static Object uploadPic(Req r) {
        r.user();
        byte[] file = r.files.get("multipartFile");
        if (file == null || file.length == 0) throw no("请选择图片");
        String name = r.fileNames.get("multipartFile");
        int dot = name.lastIndexOf('.');
        String stored = r.st.newId() + (dot >= 0 ? name.substring(dot).toLowerCase() : ".jpg");
        r.st.files.put(stored, file);
        return new Reply("上传成功", row("res", ShopState.BASE + "upload/" + stored));
    }

    static String codeUrl(User u) { return ShopState.BASE + "img/invite-" + u.inviteCode + ".png"; }

    /** Days signed in a row, counting only a run that reaches today or yesterday. */
    static int streak(User u) {
        LocalDate today = LocalDate.now();
        return u.lastSign != null && !u.lastSign.isBefore(today.minusDays(1)) ? u.continuityNum : 0;
    }

    static Object userInfo(Req r) {
        User u = r.user();
        int waitPay = 0, waitDelivery = 0;
        for (Order o : r.st.orders) {
            if (!o.userId.equals(u.id)) continue;
            if ("1".equals(o.orderStatus)) waitPay++;
            if ("2".equals(o.orderStatus)) waitDelivery++;
        }
        Row d = row("id", u.id, "userName", u.mobile, "mobile", u.mobile, "nickname", u.nickname, "avatar", u.avatar,
                "recommender", u.recommender, "level", String.valueOf(u.level), "isOpenStore", u.isOpenStore,
                "points", String.valueOf(u.points), "pointsExchange", String.valueOf(u.pointsExchange),
                "frozenPoints", String.valueOf(u.frozenPoints), "agentPoints", String.valueOf(u.agentPoints),
                "agentPointsFreeze", String.valueOf(u.agentPointsFreeze), "welfareJby", String.valueOf(u.welfareJby),
                "freezeWelfareJby", String.valueOf(u.freezeWelfareJby), "useMoney", text(u.useMoney),
                "frozenMoney", text(u.frozenMoney), "waitPaymentAmount", String.valueOf(waitPay),
                "waitDeliveryAmount", String.valueOf(waitDelivery), "isPassword", u.password.isEmpty() ? "0" : "1",
                "isPaymentPassword", u.payPassword == null ? "0" : "1", "isSupplier", u.isSupplier,
                "shareLevel", u.shareLevel, "shareProvince", "", "shareCity", "", "shareArea", "", "shareXq", "",
                "province", u.province, "city", u.city, "area", u.area, "sellServerLevel", u.sellServerLevel,
                "sellShareLevel", u.sellShareLevel, "inviteCode", u.inviteCode,
                "codeUrl", codeUrl(u), "gold", String.valueOf(u.gold), "continuityNum", String.valueOf(streak(u)),
                "isShop", u.storeApply != null && "1".equals(u.storeApply.s("storeStatus")),
                "isQd", LocalDate.now().equals(u.lastSign));
        return d;
    }

    /** One path, three forms: nickname, avatar, or old/new/again password. */
    static Object updateUserInfo(Req r) {
        User u = r.user();
        if (r.body.has("oldPassword")) {
            if (!u.password.equals(r.s("oldPassword"))) throw no("原密码错误");
            if (!r.has("newPassword")) throw no("请输入新密码");
            if (!r.s("newPassword").equals(r.s("againPassword"))) throw no("两次输入的密码不一致");
            u.password = r.s("newPassword");
            return new Reply("密码修改成功", null);
        }
        if (r.body.has("nickname")) u.nickname = r.s("nickname");
        if (r.body.has("avatar")) u.avatar = r.s("avatar");
        return new Reply("修改成功", null);
    }

    /** The user's team: the people registered with their invite code. */
    static Object groupInfo(Req r) {
        User u = r.user();
        List<Row> team = new ArrayList<>();
        int fs = 0, hhr = 0, dls = 0, sj = 0, gys = 0;
        for (User m : r.st.users.values()) {
            if (!u.mobile.equals(m.recommender)) continue;
            team.add(0, row("id", Integer.parseInt(m.id), "userName", m.nickname.isEmpty() ? m.mobile : m.nickname,
                    "level", m.level, "createTime", m.createTime));
            if (m.level == 0) fs++; else if (m.level == 1) hhr++; else dls++;
            if ("0".equals(m.isOpenStore)) sj++;
            if ("1".equals(m.isSupplier)) gys++;
        }
        return row("userName", u.nickname.isEmpty() ? u.mobile : u.nickname, "level", u.level,
                "useMoney", text(u.useMoney), "fsCount", fs, "xfsCount", hhr, "dlsCount", dls, "sjCount", sj,
                "gysCount", gys, "groupUserDTOs", team);
    }

    /** The 7 days of the current run: day i signed shows gold i+1, else 0. */
    static Object signInStatus(Req r) {
        int run = streak(r.user());
        int signed = run == 0 ? 0 : (run - 1) % 7 + 1;
        List<Row> days = new ArrayList<>();
        for (int i = 0; i < 7; i++) days.add(row("gold", i < signed ? i + 1 : 0));
        return days;
    }

    /** Once a day; day n of the 7-day run earns n gold. */
    static Object signIn(Req r) {
        User u = r.user();
        LocalDate today = LocalDate.now();
        if (today.equals(u.lastSign)) throw no("今日已签到");
        u.continuityNum = streak(u) + 1;
        u.lastSign = today;
        int day = (u.continuityNum - 1) % 7 + 1;
        u.gold += day;
        return new Reply("签到成功，获得" + day + "金币", null);
    }

    /** Sign-in gold to JBY by option type 1..3: 10 gold for 1, 50 for 5, 100 for 10 (gold/10 JBY). */
    static final int[] EXCHANGE_GOLD = {10, 50, 100};

    static Object exchange(Req r) {
        User u = r.user();
        int n = r.num("type", 0);
        if (n < 1 || n > EXCHANGE_GOLD.length) throw no("兑换项不存在");
        int gold = EXCHANGE_GOLD[n - 1];
        if (u.gold < gold) throw no("金币不足");
        u.gold -= gold;
        u.points += gold / 10;
        r.st.logPoints(u, "金币兑换", "+", gold / 10);
        return new Reply("兑换成功", null);
    }

    /** Needs the type "2" code checked (auth/checkVcode) for the user's number first. */
    static Object setPayPassword(Req r) {
        User u = r.user();
        if (!r.has("newPayPassword")) throw no("请输入支付密码");
        if (r.st.verified.remove(u.mobile + "|2") == null) throw no("请先验证手机号");
        u.payPassword = r.s("newPayPassword");
        r.st.codes.remove(u.mobile + "|2");
        return new Reply("支付密码设置成功", null);
    }

    static void checkPay(User u, String sent) {
        if (u.payPassword == null) throw no("请先设置支付密码");
        if (!u.payPassword.equals(sent)) throw no("支付密码错误");
    }

    static Object checkPayPassword(Req r) {
        checkPay(r.user(), r.s("payPassword"));
        return null;
    }

    static Object addFeedback(Req r) {
        User u = r.user();
        if (!r.has("content")) throw no("请输入反馈内容");
        if (!r.has("feedType")) throw no("请选择反馈类型");
        u.feedbacks.add(0, row("id", r.st.newId(), "feedType", r.s("feedType"), "content", r.s("content"),
                "picUrls", r.s("picUrls"), "createTime", r.st.now()));
        return new Reply("提交成功", null);
    }

    static final String[] APPLY = {"storename", "contacts", "contactsTel", "idNumber", "address1", "address2",
            "address3", "address4", "detail", "logo", "businessLicense", "frontImg", "backImg", "otherImg", "lat", "lon"};

    /**
     * The merchant application: kept for review (storeStatus "0"; storeId names the store once it opens);
     * the user's isOpenStore becomes "0".
     */
    static Object upgradeBusiness(Req r) {
        User u = r.user();
        if (!r.has("storename")) throw no("请输入店铺名称");
        if (!r.has("contacts") || !r.has("contactsTel")) throw no("请输入联系人和联系电话");
        Row a = row("storeStatus", "0", "rejectCause", "", "storeId", "", "createTime", r.st.now());
        for (String k : APPLY) a.put(k, r.s(k));
        u.storeApply = a;
        u.isOpenStore = "0";
        return new Reply("提交成功，请等待审核", null);
    }

    /** The store's paid orders (refunded ones left out), their total and its goods on sale; none before it opens. */
    static Object shopCountInfo(Req r) {
        Row a = r.user().storeApply;
        if (a == null) throw no("您还未申请入驻");
        int orders = 0;
        BigDecimal price = BigDecimal.ZERO;
        for (Order o : r.st.orders) {
            if (!a.s("storeId").equals(o.storeId) || o.payTime == null || "5".equals(o.orderStatus)) continue;
            orders++;
            price = price.add(new BigDecimal(o.actualPrice));
        }
        return row("orderPrice", text(price), "orderTotal", String.valueOf(orders),
                "shopTotal", String.valueOf(GoodsApi.goodsOf(r.st, a.s("storeId")).size()), "storename", a.s("storename"),
                "logo", a.s("logo"), "storeStatus", a.s("storeStatus"), "rejectCause", a.s("rejectCause"));
    }

    /** An update only when a newer version code is configured. */
    static Object checkVersion(Req r) {
        Row v = r.st.appVersion;
        if (v == null || Integer.parseInt(v.s("versionNum")) <= r.num("version", 0)) throw no("已是最新版本");
        return v;
    }
}
