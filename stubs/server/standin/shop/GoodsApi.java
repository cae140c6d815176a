// Backend stand-in: catalogue (ads, notices, goods lists, one goods, categories, stores) and favourites.
package standin.shop;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import standin.shop.ShopServer.Api;
import standin.shop.ShopServer.Reply;
import standin.shop.ShopServer.Req;
import standin.shop.ShopState.Ad;
import standin.shop.ShopState.Category;
import standin.shop.ShopState.Goods;
import standin.shop.ShopState.Product;
import standin.shop.ShopState.Row;
import standin.shop.ShopState.Store;
import standin.shop.ShopState.User;

import static standin.shop.ShopServer.no;
import static standin.shop.ShopServer.page;
import static standin.shop.ShopState.money;
import static standin.shop.ShopState.row;
import static standin.shop.ShopState.text;

final class GoodsApi {

    static void register(Map<String, Api> routes) {
        routes.put("auth/homepageAd", r -> ads(r.st.seed.homeAds));
        routes.put("auth/storeAd", r -> ads(r.st.seed.storeAds));
        routes.put("auth/homepageNotice", r -> r.st.seed.notices);
        routes.put("auth/checkAd", GoodsApi::checkAd);
        routes.put("goods/goodsList", GoodsApi::goodsList);
        routes.put("goods/goodsListByArea5", GoodsApi::goodsList);
        routes.put("goods/goodsListByArea3", GoodsApi::goodsList);
        routes.put("goods/indexGoodsList", GoodsApi::indexGoodsList);
        routes.put("goods/getOneGoods", GoodsApi::oneGoods);
        routes.put("goods/getGoodsByFenLei", GoodsApi::byCategory);
        routes.put("category/categoryOneList", GoodsApi::categoryOneList);
        routes.put("category/categoryList", GoodsApi::categoryList);
        routes.put("auth/storeinfoList", GoodsApi::storeList);
        routes.put("storeinfo/getOneStoreinfo", GoodsApi::oneStore);
        routes.put("storeinfo/storeGoodsList", GoodsApi::storeGoods);
        routes.put("collect/addOrDelCollect", GoodsApi::collect);
        routes.put("collect/collectList", GoodsApi::collectList);
    }

    static List<Row> ads(List<Ad> ads) {
        List<Row> out = new ArrayList<>();
        for (Ad a : ads) out.add(row("id", a.id, "type", a.type, "link", a.link, "url", a.url));
        return out;
    }

    /** Whether an ad may be opened: its goods or store must exist (type 3 is a web page). */
    static Object checkAd(Req r) {
        r.user();
        String id = r.s("id");
        for (List<Ad> list : List.of(r.st.seed.homeAds, r.st.seed.storeAds)) {
            for (Ad a : list) {
                if (!a.id.equals(id)) continue;
                boolean open = "3".equals(a.type) || ("1".equals(a.type) ? r.st.goods.containsKey(a.link) : r.st.stores.containsKey(a.link));
                return new Reply(open ? "可以跳转" : "活动已结束", open);
            }
        }
        return new Reply("活动已结束", false);
    }

    static String minPrice(Goods g) {
        BigDecimal min = null;
        for (Product p : g.goodsProducts) if (min == null || money(p.retailPrice).compareTo(min) < 0) min = money(p.retailPrice);
        return text(min == null ? money(g.retailPrice) : min);
    }

    static String minPoints(Goods g) {
        long min = -1;
        for (Product p : g.goodsProducts) if (min < 0 || Long.parseLong(p.points) < min) min = Long.parseLong(p.points);
        return min < 0 ? g.points : String.valueOf(min);
    }

    /** One goods in a list (goodsJson). */
    static Row item(Goods g) {
        return row("id", g.id, "name", g.name, "area", g.area, "points", g.points, "minPoints", minPoints(g),
                "minPrice", minPrice(g), "retailPrice", g.retailPrice, "originalPrice", g.originalPrice,
                "picUrl", g.picUrl, "keywords", g.keywords, "givePoints", g.givePoints, "saleAmount", String.valueOf(g.saleAmount));
    }

    static boolean matches(Goods g, String keywords) {
        String k = keywords.trim();
        return k.isEmpty() || g.name.contains(k) || g.keywords.contains(k);
    }

    /** Goods on sale, by area ("" or missing: all) and keywords, sorted by type/flag, paged by current/size. */
    static Object goodsList(Req r) {
        String area = r.s("area");
        List<Goods> found = new ArrayList<>();
        for (Goods g : r.st.goods.values()) {
            if ("1".equals(g.isOnSale) && (area.isEmpty() || area.equals(g.area)) && matches(g, r.s("keywords"))) found.add(g);
        }
        sort(found, r);
        List<Row> all = new ArrayList<>();
        for (Goods g : found) all.add(item(g));
        return row("goodsJson", page(all, r.num("current", 1), r.num("size", 10)));
    }

    /** Three best sellers and the three newest goods. */
    static Object indexGoodsList(Req r) {
        List<Goods> all = new ArrayList<>(r.st.goods.values());
        List<Row> hot = new ArrayList<>(), fresh = new ArrayList<>();
        all.sort(Comparator.comparingInt((Goods g) -> g.saleAmount).reversed());
        for (Goods g : all.subList(0, Math.min(3, all.size()))) hot.add(row("id", g.id, "name", g.name, "picUrl", g.picUrl));
        all.sort(Comparator.comparingInt((Goods g) -> Integer.parseInt(g.id)).reversed());
        for (Goods g : all.subList(0, Math.min(3, all.size()))) fresh.add(row("id", g.id, "name", g.name, "picUrl", g.picUrl));
        return row("hotGoodsList", hot, "newGoodsList", fresh);
    }

    static Row collectOf(User u, int type, String valueId) {
        for (Row c : u.collects) if (c.get("type").equals(type) && c.s("valueId").equals(valueId)) return c;
        return null;
    }

    /** One goods with specs, products, freight templates and the user's favourite state; id may come as a list. */
    static Object oneGoods(Req r) {
        User u = r.user();
        List<String> ids = r.list("id");
        Goods g = ids.isEmpty() ? null : r.st.goods.get(ids.get(0));
        if (g == null) throw no("商品不存在");
        Store s = r.st.stores.get(g.storeId);
        Row c = collectOf(u, 0, g.id);
        return row("id", g.id, "name", g.name, "area", g.area, "picUrl", g.picUrl, "gallery", g.gallery, "detail", g.detail,
                "retailPrice", g.retailPrice, "originalPrice", g.originalPrice, "points", g.points, "givePoints", g.givePoints,
                "saleAmount", String.valueOf(g.saleAmount), "supplierName", g.supplierName, "storeId", g.storeId,
                "storeName", s.storename, "storePhone", s.phone, "goodsSn", g.goodsSn, "isOnSale", g.isOnSale,
                "sysUserId", g.sysUserId, "unit", g.unit, "categoryId", g.categoryId,
                "collectStatus", c == null ? "0" : "1", "collectId", c == null ? "" : c.s("id"),
                "logisticsTemplates", g.logisticsTemplates, "goodsProducts", g.goodsProducts,
                "goodsSpecifications", g.goodsSpecifications);
    }

    /** Goods under a category (any level), by keywords, paged. */
    static Object byCategory(Req r) {
        r.user();
        String cat = r.s("categoryId"), area = r.s("area");
        List<Row> all = new ArrayList<>();
        for (Goods g : r.st.goods.values()) {
            if ("1".equals(g.isOnSale) && (cat.isEmpty() || r.st.categoryPath(g).contains(cat))
                    && (area.isEmpty() || area.equals(g.area)) && matches(g, r.s("keywords"))) all.add(item(g));
        }
        return row("goodsJson", page(all, r.num("current", 1), r.num("size", 10)));
    }

    static Row cat(Category c) { return row("id", c.id, "name", c.name, "picUrl", c.picUrl); }

    static Object categoryOneList(Req r) {
        r.user();
        List<Row> out = new ArrayList<>();
        for (Category c : r.st.seed.categories) out.add(cat(c));
        return out;
    }

    /** The second level under a first-level id, each with its third level. */
    static Object categoryList(Req r) {
        r.user();
        Category one = r.st.category(r.s("id"));
        if (one == null || !r.st.seed.categories.contains(one)) throw no("分类不存在");
        List<Row> twos = new ArrayList<>();
        for (Category two : one.children) {
            List<Row> threes = new ArrayList<>();
            for (Category three : two.children) threes.add(cat(three));
            twos.add(row("category", cat(two), "categories", threes));
        }
        return row("categoryTwos", twos);
    }

    static List<Goods> goodsOf(ShopState st, String storeId) {
        List<Goods> out = new ArrayList<>();
        for (Goods g : st.goods.values()) if (g.storeId.equals(storeId) && "1".equals(g.isOnSale)) out.add(g);
        return out;
    }

    static int sales(ShopState st, String storeId) {
        int n = 0;
        for (Goods g : goodsOf(st, storeId)) n += g.saleAmount;
        return n;
    }

    /** Metres between two points, or -1 when a position is missing. */
    static long distance(String lat1, String lon1, String lat2, String lon2) {
        try {
            double a1 = Math.toRadians(Double.parseDouble(lat1)), a2 = Math.toRadians(Double.parseDouble(lat2));
            double dLat = a2 - a1, dLon = Math.toRadians(Double.parseDouble(lon2) - Double.parseDouble(lon1));
            double h = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(a1) * Math.cos(a2) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
            return Math.round(2 * 6371000 * Math.asin(Math.sqrt(h)));
        } catch (RuntimeException e) {
            return -1;
        }
    }

    /** Stores by name, sorted by flag ("1" default, "2" sales, "3" distance from lat/lon), paged. */
    static Object storeList(Req r) {
        r.user();
        String name = r.s("storename").trim(), flag = r.s("flag");
        List<Row> all = new ArrayList<>();
        for (Store s : r.st.stores.values()) {
            if (!name.isEmpty() && !s.storename.contains(name)) continue;
            long d = distance(r.s("lat"), r.s("lon"), s.lat, s.lon);
            List<Row> goods = new ArrayList<>();
            for (Goods g : goodsOf(r.st, s.id)) {
                if (goods.size() < 3) goods.add(row("id", g.id, "name", g.name, "retailPrice", g.retailPrice, "picUrl", g.picUrl));
            }
            all.add(row("storeId", s.id, "storeName", s.storename, "logo", s.logo, "saleAmount", String.valueOf(sales(r.st, s.id)),
                    "distance", d < 0 ? "" : String.valueOf(d), "goods", goods, "lat", s.lat, "lon", s.lon));
        }
        if ("2".equals(flag)) all.sort(Comparator.comparingInt((Row x) -> Integer.parseInt(x.s("saleAmount"))).reversed());
        if ("3".equals(flag)) all.sort(Comparator.comparingLong(x -> x.s("distance").isEmpty() ? Long.MAX_VALUE : Long.parseLong(x.s("distance"))));
        return row("stores", page(all, r.num("current", 1), r.num("size", 10)));
    }

    static Object oneStore(Req r) {
        User u = r.user();
        Store s = r.st.stores.get(r.s("id"));
        if (s == null) throw no("店铺不存在");
        Row c = collectOf(u, 1, s.id);
        return row("id", s.id, "storename", s.storename, "logo", s.logo, "phone", s.phone, "detail", s.detail,
                "address1", s.address1, "address2", s.address2, "address3", s.address3, "address4", s.address4,
                "lat", s.lat, "lon", s.lon, "saleAmount", String.valueOf(sales(r.st, s.id)),
                "collectStatus", c == null ? "0" : "1", "collectId", c == null ? "" : c.s("id"));
    }

    /** Sorts goods by type (0 default, 1 sales, 2 newest, 3 price), "U" ascending / "D" descending. */
    static void sort(List<Goods> list, Req r) {
        Comparator<Goods> by;
        switch (r.s("type")) {
            case "1": by = Comparator.comparingInt(g -> g.saleAmount); break;
            case "2": by = Comparator.comparingInt(g -> Integer.parseInt(g.id)); break;
            case "3": by = Comparator.comparing(g -> money(minPrice(g))); break;
            default: by = null;
        }
        if (by != null) list.sort("D".equals(r.s("flag")) ? by.reversed() : by);
    }

    /** A store's goods sorted by type and flag. */
    static Object storeGoods(Req r) {
        r.user();
        if (!r.st.stores.containsKey(r.s("id"))) throw no("店铺不存在");
        List<Goods> list = goodsOf(r.st, r.s("id"));
        sort(list, r);
        List<Row> all = new ArrayList<>();
        for (Goods g : list) {
            all.add(row("id", g.id, "name", g.name, "givePoints", g.givePoints, "saleAmount", String.valueOf(g.saleAmount),
                    "retailPrice", g.retailPrice, "originalPrice", g.originalPrice, "points", g.points, "picUrl", g.picUrl));
        }
        return row("goods", page(all, r.num("current", 1), r.num("size", 10)));
    }

    /** deleteFlag "0" adds (type 0 goods, 1 store; answers the new id), "1" removes by id or by (type, valueId). */
    static Object collect(Req r) {
        User u = r.user();
        int type = r.num("type", 0);
        String valueId = r.s("valueId");
        if ("1".equals(r.s("deleteFlag"))) {
            Row c = r.st.byId(u.collects, r.s("id"));
            if (c == null) c = collectOf(u, type, valueId);
            if (c == null) throw no("未收藏");
            u.collects.remove(c);
            return new Reply("已取消收藏", null);
        }
        if (type == 0 ? !r.st.goods.containsKey(valueId) : !r.st.stores.containsKey(valueId)) throw no(type == 0 ? "商品不存在" : "店铺不存在");
        Row c = collectOf(u, type, valueId);
        if (c == null) {
            c = row("id", r.st.newId(), "type", type, "valueId", valueId);
            u.collects.add(0, c);
        }
        return new Reply("收藏成功", c.s("id"));
    }

    /** Favourites of a type, newest first: data.goods (type 0) or data.stores (type 1). */
    static Object collectList(Req r) {
        User u = r.user();
        int type = r.num("type", 0);
        List<Row> all = new ArrayList<>();
        for (Row c : u.collects) {
            if (!c.get("type").equals(type)) continue;
            if (type == 0) {
                Goods g = r.st.goods.get(c.s("valueId"));
                all.add(row("id", g.id, "collectId", c.s("id"), "name", g.name, "picUrl", g.picUrl, "givePoints", g.givePoints,
                        "originalPrice", g.originalPrice, "retailPrice", g.retailPrice, "points", g.points,
                        "saleAmount", String.valueOf(g.saleAmount)));
            } else {
                Store s = r.st.stores.get(c.s("valueId"));
                List<Row> goods = new ArrayList<>();
                for (Goods g : goodsOf(r.st, s.id)) {
                    goods.add(row("id", g.id, "name", g.name, "picUrl", g.picUrl, "originalPrice", g.originalPrice, "retailPrice", g.retailPrice));
                }
                all.add(row("storeId", s.id, "collectId", c.s("id"), "storeName", s.storename, "logo", s.logo, "goods", goods));
            }
        }
        return row(type == 0 ? "goods" : "stores", page(all, r.num("current", 1), r.num("size", 10)));
    }
}
