/*
 * Part of the shop server stand-in (see ShopServer): the mall's promotions and goods sets, held by
 * Shop and seeded from shop-data.json ("promotions", "goodsSets"). A goods on promotion has its
 * special price first (type "0", id "S<goods id>": its price_promotion), then the promotions seeded
 * for it: a gift ("2": from "least" pieces on its "gifts" come free; with oneGift 1 only one of
 * them, the first unless another is chosen) or a trade-up ("5": from "least" pieces on one of its
 * "gifts" may be bought at that gift's price). A cart row keeps the promotion chosen for it
 * (Shop.Row.promotionId; the goods' first while none or another goods' is chosen) and the chosen
 * gift or trade-up goods (Shop.Row.giftId). A row costs the special price under its special price
 * and the member price under any other promotion, plus the price of a chosen trade-up goods. Rows
 * under a special price (or none) are the plain section of the cart, the others a section each per
 * promotion. A goods set ("T<n>") is a fixed bundle whose goods each cost a set price; the sets a
 * user put in the mall cart are kept here, beside Shop's cart, which holds goods only.
 */
package shopserver;

import com.google.gson.Gson;

import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static shopserver.ShopServer.map;

final class Promotions {

    /** A gift or trade-up goods of a promotion, or a goods of a set: its goods, quantity and price. */
    static final class Gift { String goodsId, price; int num = 1; }
    static final class Promotion { String id, goodsId, type, name; int least = 1, oneGift; List<Gift> gifts = new ArrayList<>(); }
    static final class GoodsSet { String id, name; List<Gift> goods = new ArrayList<>(); }
    private static final class Seed { List<Promotion> promotions = new ArrayList<>(); List<GoodsSet> goodsSets = new ArrayList<>(); }

    static final String SPECIAL = "0", GIFT = "2", TRADE_UP = "5";

    private final Shop shop;
    private final List<Promotion> seeded;
    final Map<String, GoodsSet> goodsSets = new LinkedHashMap<>();
    private final Map<String, LinkedHashMap<String, Shop.Row>> setCarts = new HashMap<>();   // user id -> set id -> row

    Promotions(Shop shop) {
        this.shop = shop;
        Seed seed = new Gson().fromJson(new InputStreamReader(
                Promotions.class.getResourceAsStream("/shopserver/shop-data.json"), StandardCharsets.UTF_8), Seed.class);
        seeded = seed.promotions;
        for (GoodsSet s : seed.goodsSets) goodsSets.put(s.id, s);
    }

    // ---- promotions ----
    /** The goods' promotions, its special price first. */
    List<Promotion> of(Shop.Goods g) {
        List<Promotion> list = new ArrayList<>();
        if (g.is_promotion == 1) {
            Promotion s = new Promotion();
            s.id = "S" + g.id;
            s.goodsId = g.id;
            s.type = SPECIAL;
            s.name = "特价 ￥" + g.price_promotion;
            list.add(s);
        }
        for (Promotion p : seeded) if (p.goodsId.equals(g.id)) list.add(p);
        return list;
    }

    /** The promotion a row is under (null: the goods has none). */
    Promotion chosen(Shop.Goods g, Shop.Row r) {
        List<Promotion> list = of(g);
        for (Promotion p : list) if (p.id.equals(r.promotionId)) return p;
        return list.isEmpty() ? null : list.get(0);
    }

    static String price(Shop.Goods g, Promotion p) {
        return p == null || SPECIAL.equals(p.type) ? g.price_promotion : g.price;
    }

    static String typeName(String type) {
        return SPECIAL.equals(type) ? "特价" : GIFT.equals(type) ? "赠品" : "换购";
    }

    Map<String, Object> json(Shop.Goods g, Promotion p) {
        return map("promotionId", p.id, "promotionType", p.type, "promotionTypeName", typeName(p.type),
                "promotionName", p.name, "goodsPrice", price(g, p));
    }

    List<Object> jsonList(Shop.Goods g) {
        List<Object> list = new ArrayList<>();
        for (Promotion p : of(g)) list.add(json(g, p));
        return list;
    }

    /** The goods page's promotions and the number of sets the goods is in. */
    Map<String, Object> goodsPromotion(Shop.Goods g) {
        return map("goodsSetNum", String.valueOf(setsOf(g.id).size()), "promotionsList", jsonList(g));
    }

    /** The cart's promotions.mpi: the promotions of those of the goods that have more than one. */
    List<Object> cartProList(String goodsIds) {
        List<Object> list = new ArrayList<>();
        for (String id : (goodsIds == null ? "" : goodsIds).split(",")) {
            Shop.Goods g = shop.goods.get(id);
            if (g != null && of(g).size() > 1) list.add(map("goodsId", g.id, "promotionsList", jsonList(g)));
        }
        return list;
    }

    // ---- gifts and trade-up goods ----
    /** The gift or trade-up goods chosen for a row while it reaches the promotion (a one-of gift: the first unless another). */
    static Gift chosenGift(Promotion p, Shop.Row r) {
        if (p == null || SPECIAL.equals(p.type) || r.num < p.least || p.gifts.isEmpty()) return null;
        for (Gift x : p.gifts) if (x.goodsId.equals(r.giftId)) return x;
        return GIFT.equals(p.type) && p.oneGift == 1 ? p.gifts.get(0) : null;
    }

    /** What a chosen trade-up goods adds to a row. */
    static BigDecimal tradeUp(Promotion p, Shop.Row r) {
        Gift x = chosenGift(p, r);
        return x == null || !TRADE_UP.equals(p.type) ? BigDecimal.ZERO : Shop.bd(x.price).multiply(BigDecimal.valueOf(x.num));
    }

    private Map<String, Object> giftJson(Promotion p, Gift x) {
        Shop.Goods g = shop.goods.get(x.goodsId);
        return map("giftId", g.id, "goodsId", g.id, "giftName", g.name, "goodsStyle", g.format,
                "giftPrice", TRADE_UP.equals(p.type) ? x.price : "0.00", "goodsNum", String.valueOf(x.num),
                "imagePath", shop.image("goods", g.id));
    }

    /** The gifts or trade-up goods a row may have: none before it reaches the promotion's least quantity. */
    private List<Object> giftList(Promotion p, Shop.Row r) {
        List<Object> list = new ArrayList<>();
        if (r.num >= p.least) for (Gift x : p.gifts) list.add(giftJson(p, x));
        return list;
    }

    /**
     * Marks a cart or confirm row with its promotion and puts it in its section: the plain list under
     * a special price or none, else the section of its promotion (with giftList, oneGift, chooseGift).
     */
    @SuppressWarnings("unchecked")
    void place(Shop.Goods g, Shop.Row r, Map<String, Object> row, List<Object> plain, Map<String, Map<String, Object>> sections) {
        Promotion p = chosen(g, r);
        boolean several = of(g).size() > 1;
        row.put("promotionId", p == null ? "" : p.id);
        row.put("chooseProFlag", several ? 1 : 0);
        if (several) row.put("promotionsList", jsonList(g));
        if (p == null || SPECIAL.equals(p.type)) {
            plain.add(row);
            return;
        }
        Map<String, Object> s = sections.get(p.id);
        if (s == null) {
            s = json(g, p);
            s.put("goodsMatchType", "2");
            s.put("goodsId", g.id);
            s.put("oneGift", p.oneGift);
            s.put("giftList", giftList(p, r));
            Gift x = chosenGift(p, r);
            if (x != null) s.put("chooseGift", giftJson(p, x));
            s.put("goodsList", new ArrayList<>());
            sections.put(p.id, s);
        }
        ((List<Object>) s.get("goodsList")).add(row);
    }

    /** The confirm answer's goods of a buy-now: the goods, its promotion and the chosen gift or trade-up goods. */
    Map<String, Object> oneStepGoods(Shop.Goods g, Shop.Row r) {
        Promotion p = chosen(g, r);
        Map<String, Object> m = map("goodsId", g.id, "promotionId", p == null ? "" : p.id);
        Gift x = chosenGift(p, r);
        if (x != null) {
            m.put("giftId", x.goodsId);
            m.put("giftNum", String.valueOf(x.num));
        }
        return m;
    }

    /**
     * Sets a row's promotion, or its gift or trade-up goods (giftId given): the refusal, or null when
     * done. The gift must be one of the promotion's, and the row must reach the promotion.
     */
    String choose(Shop.Goods g, Shop.Row r, String promotionId, String giftId) {
        Promotion p = null;
        for (Promotion x : of(g)) if (x.id.equals(promotionId)) p = x;
        if (p == null) return "该商品没有此促销";
        if (giftId == null) {
            r.promotionId = p.id;
            r.giftId = null;
            return null;
        }
        if (r.num < p.least || p.gifts.isEmpty()) return TRADE_UP.equals(p.type) ? "未达到换购条件" : "未达到选择赠品条件";
        for (Gift x : p.gifts) {
            if (x.goodsId.equals(giftId)) {
                r.promotionId = p.id;
                r.giftId = giftId;
                return null;
            }
        }
        return "赠品不存在";
    }

    /** The goods a seeded promotion is of, or null. */
    String goodsOf(String promotionId) {
        for (Promotion p : seeded) if (p.id.equals(promotionId)) return p.goodsId;
        return null;
    }

    /** Adds "id:num:promotionId,..." to the cart, each under its promotion; the number of goods added. */
    int addSpecials(Shop.User u, String info) {
        int n = 0;
        for (String part : (info == null ? "" : info).split(",")) {
            String[] f = part.split(":");
            int num = f.length < 2 ? 0 : Shop.parse(f[1], 0);
            if (!shop.goods.containsKey(f[0]) || num <= 0) continue;
            shop.addToCart(u, f[0], num);
            if (f.length > 2) shop.cart(u).get(f[0]).promotionId = f[2];
            n++;
        }
        return n;
    }

    /** The lines of an order of the rows and sets: goods at their promotion's price, gifts free, trade-up goods at their price. */
    List<Shop.Item> orderLines(Map<String, Shop.Row> rows, Map<String, Shop.Row> sets) {
        List<Shop.Item> lines = new ArrayList<>();
        for (Map.Entry<String, Shop.Row> e : rows.entrySet()) {
            Shop.Goods g = shop.goods.get(e.getKey());
            Promotion p = chosen(g, e.getValue());
            Shop.Item i = shop.item(g, e.getValue().num);
            i.price = price(g, p);
            lines.add(i);
            Gift x = chosenGift(p, e.getValue());
            if (x != null) lines.add(line(x, TRADE_UP.equals(p.type) ? x.price : "0.00", 1));
            else if (p != null && GIFT.equals(p.type) && e.getValue().num >= p.least) for (Gift y : p.gifts) lines.add(line(y, "0.00", 1));
        }
        for (Map.Entry<String, Shop.Row> e : sets.entrySet()) {
            for (Gift x : goodsSets.get(e.getKey()).goods) lines.add(line(x, x.price, e.getValue().num));
        }
        return lines;
    }

    private Shop.Item line(Gift x, String price, int times) {
        Shop.Item i = shop.item(shop.goods.get(x.goodsId), x.num * times);
        i.price = price;
        return i;
    }

    // ---- goods sets ----
    List<GoodsSet> setsOf(String goodsId) {
        List<GoodsSet> list = new ArrayList<>();
        for (GoodsSet s : goodsSets.values()) for (Gift x : s.goods) if (x.goodsId.equals(goodsId) && !list.contains(s)) list.add(s);
        return list;
    }

    static BigDecimal setPrice(GoodsSet s) {
        BigDecimal sum = BigDecimal.ZERO;
        for (Gift x : s.goods) sum = sum.add(Shop.bd(x.price).multiply(BigDecimal.valueOf(x.num)));
        return sum;
    }

    /** getThisGoodsSet.mpi: the sets the goods is in, each with its price, the goods' own prices and what it saves. */
    List<Object> setList(String goodsId) {
        List<Object> list = new ArrayList<>();
        for (GoodsSet s : setsOf(goodsId)) {
            BigDecimal original = BigDecimal.ZERO;
            List<Object> goods = new ArrayList<>();
            for (Gift x : s.goods) {
                Shop.Goods g = shop.goods.get(x.goodsId);
                original = original.add(Shop.bd(g.price).multiply(BigDecimal.valueOf(x.num)));
                goods.add(map("goodsId", g.id, "goodsInfo", g.name + " " + g.format + " X" + x.num, "imagePath", shop.image("goods", g.id)));
            }
            list.add(map("goodsSetId", s.id, "promotionId", s.id, "goodsSetName", s.name, "goodsSetPrice", Shop.money(setPrice(s)),
                    "originalPrice", Shop.money(original), "discount", Shop.money(original.subtract(setPrice(s))), "onSale", "1",
                    "goodslist", goods));
        }
        return list;
    }

    /** The pieces in the user's mall cart: its goods and its sets. */
    int count(Shop.User u) {
        int n = shop.cartCount(u);
        for (Shop.Row r : cartSets(u).values()) n += r.num;
        return n;
    }

    /** The sets in the user's mall cart (set id -> row). */
    LinkedHashMap<String, Shop.Row> cartSets(Shop.User u) {
        return setCarts.computeIfAbsent(u.id, k -> new LinkedHashMap<>());
    }

    /** A set's section of the cart and confirm answers: its goods, price, quantity and tick. */
    Map<String, Object> setSection(String setId, Shop.Row r) {
        GoodsSet s = goodsSets.get(setId);
        List<Object> goods = new ArrayList<>();
        for (Gift x : s.goods) {
            Shop.Goods g = shop.goods.get(x.goodsId);
            goods.add(map("goodsId", g.id, "goodsName", g.name, "goodsInfo", g.name + " " + g.format, "goodsStyle", g.format,
                    "memberPrice", x.price, "goodsNum", x.num * r.num, "selected", r.checked ? "1" : "0",
                    "imagePath", shop.image("goods", g.id)));
        }
        return map("promotionId", s.id, "promotionType", "", "promotionTypeName", "套装", "promotionName", s.name,
                "goodsMatchType", "3", "goodsSet", map("goodsSetId", s.id, "setPrice", Shop.money(setPrice(s)),
                        "setNum", r.num, "selected", r.checked ? "1" : "0", "gsGoodsList", goods));
    }
}
