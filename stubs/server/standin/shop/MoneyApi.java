// Backend stand-in: wallet and its flows, cash applications, JBY points (lists, transfer, gifts, recharge, exchange), bank and wallet cards.
package standin.shop;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import standin.shop.ShopServer.Api;
import standin.shop.ShopServer.Reply;
import standin.shop.ShopServer.Req;
import standin.shop.ShopState.Row;
import standin.shop.ShopState.User;

import static standin.shop.ShopServer.no;
import static standin.shop.ShopServer.page;
import static standin.shop.ShopState.row;
import static standin.shop.ShopState.text;

final class MoneyApi {
    /** JBY recharge packages by type index: price in yuan, JBY given. */
    static final int[][] PACKAGES = {{10, 33}, {100, 333}, {200, 666}, {500, 1666}, {1000, 3333}, {5000, 16666}, {10000, 33333}};
    static final String[] RECHARGE_CHANNELS = {"支付宝", "微信支付", "银联快捷支付"};

    static void register(Map<String, Api> routes) {
        routes.put("walletLog/useMoneyFlow", r -> row("walletLogs", page(flow(r.user(), "changeUseMoney"), r.num("current", 1), r.num("size", 20))));
        routes.put("walletLog/frozenMoneyFlow", r -> row("walletLogs", page(flow(r.user(), "changeFrozenMoney"), r.num("current", 1), r.num("size", 10))));
        routes.put("cashApply/addCashApply", MoneyApi::addCashApply);
        routes.put("cashApply/cashApplyList", r -> row("cashApplies", page(r.user().cashApplies, r.num("current", 1), r.num("size", 10))));
        routes.put("wallet/sedimentList", r -> row("sedimentUsers", page(r.user().sediments, r.num("pageNum", 1), r.num("pageSize", 10))));
        routes.put("points/pointsList", r -> row("pointsDetails", page(r.user().pointsLog, r.num("current", 1), r.num("size", 10))));
        routes.put("points/frozenPointsList", r -> row("pointsDetails", page(r.user().frozenPointsLog, r.num("current", 1), r.num("size", 10))));
        routes.put("points/jbyOut", r -> transfer(r, r.s("toMobile"), r.s("num"), false));
        routes.put("shopPoint/givePoints", r -> transfer(r, r.s("givePhone"), r.s("points"), true));
        routes.put("shopPoint/givePointsList", r -> page(r.user().gives, r.num("current", 1), r.num("size", 10)));
        routes.put("shopPoint/getPoints", r -> String.valueOf(r.user().points));
        routes.put("shopPoint/getRechargeList", r -> page(r.user().recharges, r.num("current", 1), r.num("size", 20)));
        routes.put("shopPoint/orderPayYunFast", MoneyApi::recharge);
        routes.put("shopUser/pointsExchange", MoneyApi::pointsExchange);
        routes.put("bankCard/add", MoneyApi::addBankCard);
        routes.put("bankCard/addValidate", MoneyApi::validateBankCard);
        routes.put("bankCard/select", MoneyApi::bankCards);
        routes.put("bankCard/delete", MoneyApi::deleteBankCard);
        routes.put("walletCard/cardList", r -> r.user().walletCards);
        routes.put("walletCard/addOrUpdateCard", MoneyApi::saveWalletCard);
    }

    static List<Row> flow(User u, String key) {
        List<Row> out = new ArrayList<>();
        for (Row x : u.walletLog) if (x.containsKey(key)) out.add(x);
        return out;
    }

    /** Billing: files a pay request and answers the URL of its pay page. */
    static String bill(Req r, String channel, String subject, BigDecimal amount) {
        String no = "P" + r.st.newId();
        r.st.pays.put(no, row("channel", channel, "subject", subject, "amount", text(amount)));
        return ShopState.BASE + "pay/" + no;
    }

    /** A whole positive number of JBY, or a refusal. */
    static long count(String s) {
        try {
            long n = Long.parseLong(s.trim());
            if (n > 0) return n;
        } catch (NumberFormatException ignored) {
            // refused below
        }
        throw no("请输入正确的数量");
    }

    /** Withdrawal: the amount leaves the usable money and stays frozen until paid out. */
    static Object addCashApply(Req r) {
        User u = r.user();
        BigDecimal m;
        try { m = new BigDecimal(r.s("money").trim()).setScale(2, RoundingMode.DOWN); } catch (NumberFormatException e) { throw no("请输入金额"); }
        if (m.signum() <= 0) throw no("请输入金额");
        if (m.compareTo(u.useMoney) > 0) throw no("余额不足");
        r.st.logMoney(u, "提现申请", m.negate(), m);
        u.cashApplies.add(0, row("id", r.st.newId(), "money", text(m), "status", "0", "createTime", r.st.now()));
        return new Reply("提现申请已提交，请等待审核", null);
    }

    /** JBY to another user by mobile: jbyOut (transfer) or givePoints (gift, also listed in the gift list). */
    static Object transfer(Req r, String mobile, String num, boolean gift) {
        User u = r.user();
        long n = count(num);
        User to = r.st.users.get(mobile.trim());
        if (to == null) throw no("对方账号不存在");
        if (to == u) throw no("不能转给自己");
        if (u.points < n) throw no("JBY余额不足");
        u.points -= n;
        to.points += n;
        r.st.logPoints(u, (gift ? "赠送给" : "转出至") + to.mobile, "-", n);
        r.st.logPoints(to, (gift ? "获赠自" : "转入自") + u.mobile, "+", n);
        if (gift) u.gives.add(0, row("id", r.st.newId(), "givePhone", to.mobile, "points", String.valueOf(n), "createTime", r.st.now()));
        return new Reply(gift ? "赠送成功" : "转出成功", null);
    }

    /** JBY recharge by package and count: billing, so it files the request and answers a pay URL; no JBY is added. */
    static Object recharge(Req r) {
        User u = r.user();
        int type = r.num("type", -1), num = r.num("num", 0), pay = r.num("payType", -1);
        if (type < 0 || type >= PACKAGES.length) throw no("请选择充值套餐");
        if (num < 1) throw no("请输入购买数量");
        if (pay < 0 || pay > 2) throw no("请选择支付方式");
        BigDecimal price = BigDecimal.valueOf((long) PACKAGES[type][0] * num);
        String url = bill(r, RECHARGE_CHANNELS[pay], "充值" + (long) PACKAGES[type][1] * num + "JBY", price);
        u.recharges.add(0, row("id", r.st.newId(), "createTime", r.st.now(), "actualPrice", text(price),
                "points", String.valueOf((long) PACKAGES[type][1] * num), "status", "待支付", "payUrl", url));
        return new Reply(url, null);
    }

    /** Withdrawable JBY to money at 0.21 yuan each. */
    static Object pointsExchange(Req r) {
        User u = r.user();
        long n = count(r.s("num"));
        if (n > u.pointsExchange) throw no("提现值不可大于可提现值");
        u.pointsExchange -= n;
        r.st.logMoney(u, "JBY提现", new BigDecimal("0.21").multiply(BigDecimal.valueOf(n)).setScale(2, RoundingMode.DOWN), BigDecimal.ZERO);
        return new Reply("JBY提现成功", null);
    }

    static Row card(User u, String id, boolean active) {
        for (Row c : u.bankCards) if (c.s("id").equals(id) && (!active || Boolean.TRUE.equals(c.get("active")))) return c;
        return null;
    }

    /** A pending card; a code goes by SMS to the reserved phone (state: smsCode(phone, "bankCard")). */
    static Object addBankCard(Req r) {
        User u = r.user();
        if (!r.has("accountName") || !r.has("idNumber")) throw no("请填写持卡人姓名和身份证号");
        if (!r.s("cardNumber").matches("\\d{15,19}")) throw no("请输入正确的银行卡号");
        if (!r.s("reservedTelephone").matches(UserApi.MOBILE)) throw no("请输入有效的手机号码");
        if ("2".equals(r.s("cardType")) && (!r.has("creditCardCvv2") || !r.has("creditCardValidity"))) throw no("请填写有效期和CVV");
        Row c = row("id", r.st.newId(), "accountName", r.s("accountName"), "bankName", r.s("bankName"),
                "cardNumber", r.s("cardNumber"), "cardType", r.s("cardType"), "mobile", r.s("reservedTelephone"),
                "adddata1", "V" + r.st.newId(), "active", false);
        c.put("code", r.st.code(r.s("reservedTelephone"), "bankCard"));
        u.bankCards.add(c);
        return new Reply("验证码已发送", row("cardId", c.s("id"), "adddata1", c.s("adddata1")));
    }

    /** Activates a pending card when vercode is the code sent for it. */
    static Object validateBankCard(Req r) {
        User u = r.user();
        Row c = card(u, r.s("cardId"), false);
        if (c == null || (r.has("adddata1") && !r.s("adddata1").equals(c.s("adddata1")))) throw no("银行卡不存在");
        if (!c.s("code").equals(r.s("vercode").trim())) throw no("验证码错误");
        c.put("active", true);
        return new Reply("绑定成功", null);
    }

    static Object bankCards(Req r) {
        List<Row> out = new ArrayList<>();
        for (Row c : r.user().bankCards) {
            if (Boolean.TRUE.equals(c.get("active"))) {
                out.add(row("id", c.s("id"), "bankName", c.s("bankName"), "cardNumber", c.s("cardNumber"),
                        "cardType", c.s("cardType"), "mobile", c.s("mobile"), "accountName", c.s("accountName")));
            }
        }
        return out;
    }

    static Object deleteBankCard(Req r) {
        User u = r.user();
        Row c = card(u, r.s("cardId"), false);
        if (c == null) throw no("银行卡不存在");
        u.bankCards.remove(c);
        return new Reply("删除成功", null);
    }

    /** Withdrawal cards: deleteFlag "1" deletes by id; else adds (or updates the id given). */
    static Object saveWalletCard(Req r) {
        User u = r.user();
        Row c = r.has("id") ? r.st.byId(u.walletCards, r.s("id")) : null;
        if (c == null && (r.has("id") || "1".equals(r.s("deleteFlag")))) throw no("银行卡不存在");
        if ("1".equals(r.s("deleteFlag"))) {
            u.walletCards.remove(c);
            return new Reply("删除成功", null);
        }
        if (!r.has("name") || !r.has("cardBank")) throw no("请填写完整的银行卡信息");
        if (!r.s("cardno").matches("\\d{12,19}")) throw no("请输入正确的银行卡号");
        if (c == null) {
            c = row("id", r.st.newId());
            u.walletCards.add(c);
        }
        for (String k : new String[]{"name", "cardBank", "cardno", "cardType"}) c.put(k, r.s(k));
        return new Reply("添加成功", null);
    }
}
