/*
 * Stand-in for the shop's server-side state (part of the shop server stand-in, see ShopServer):
 * users, goods, categories, topics, hot words seeded from shop-data.json, and per user a cart,
 * a common list (favourites), favourite stores (seeded from member.json), orders and an avatar, all
 * kept in memory. Every answer is computed here from that state; money is summed from the goods'
 * prices.
 */
package shopserver;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.UUID;

final class Shop {

    // ---- seed, read from shop-data.json by Gson (field names = JSON keys) ----
    static final class User { String id, phone, password, name, type, contact_name, city_id, address, loanCredit; }   // loanCredit: a credit line, or null
    static final class Area { String id, name, parent_id; }
    static final class Category { String id, name, parent_id, color; }
    static final class Goods {
        String id, classid, name, aliasname, subject, spelling, short_spelling, format, unit_name, unit_price,
                price, price_promotion, deposit, origin, sell_brand, level, color, content;
        int is_promotion;
    }
    static final class Topic { String id, name, place, style, color; List<String> goods; }
    static final class HotWord { String keyword; int searchCount; }
    static final class Seed {
        List<User> users; List<Area> areas; List<Category> categories; List<Goods> goods; List<Topic> topics;
        List<HotWord> hotWords; JsonObject indexFlag; List<JsonObject> tabIcons; int iconVersion; JsonObject splashAd;
        List<JsonObject> payTools;
    }

    // ---- live state ----
    static final class Row { int num; boolean checked = true; String promotionId, giftId; }
    static final class Item { String goodsId, name, format, price, deposit; int num; }
    static final class Order {
        String id, sn, userId, status, createdAt, contactName, contactPhone, cityId, address;
        List<Item> items = new ArrayList<>();
        BigDecimal coupon = BigDecimal.ZERO;   // taken off the order by a coupon
    }
    static final class Payment { String serNo, orderId, amount; }

    static final String ST_CANCELLED = "0", ST_TO_PAY = "1", ST_TO_RECEIVE = "2", ST_DONE = "5";

    final Seed seed;
    final String base;
    final Map<String, Goods> goods = new LinkedHashMap<>();
    final Map<String, Category> categories = new LinkedHashMap<>();
    final Map<String, Integer> hotWords = new LinkedHashMap<>();
    final Map<String, String> tokens = new HashMap<>();                        // token -> user id
    final Map<String, LinkedHashMap<String, Row>> carts = new HashMap<>();     // user id -> goods id -> row
    final Map<String, LinkedHashSet<String>> favourites = new HashMap<>();     // user id -> goods ids
    final Map<String, LinkedHashSet<String>> storeMarks = new HashMap<>();     // user id -> favourite store ids
    final List<Order> orders = new ArrayList<>();
    final Map<String, String> avatars = new HashMap<>();                       // user id -> image address
    final Map<String, Payment> payments = new HashMap<>();
    final Promotions promotions = new Promotions(this);                       // promotions, goods sets
    final Coupons coupons;                                                     // each member's coupons
    private int orderSeq, paySeq;

    Shop(String base) {
        this.base = base;
        InputStream in = ShopServer.class.getResourceAsStream("/shopserver/shop-data.json");
        if (in == null) {
            throw new IllegalStateException("shop-data.json is not on the classpath");
        }
        seed = new Gson().fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), Seed.class);
        for (Goods g : seed.goods) goods.put(g.id, g);
        for (Category c : seed.categories) categories.put(c.id, c);
        for (HotWord w : seed.hotWords) hotWords.put(w.keyword, w.searchCount);
        JsonObject members = new Gson().fromJson(new InputStreamReader(
                Shop.class.getResourceAsStream("/shopserver/member.json"), StandardCharsets.UTF_8), JsonObject.class);
        coupons = new Coupons(members);
        List<MemberPart.StoreMark> marks = new Gson().fromJson(members.get("favouriteStores"),
                new TypeToken<List<MemberPart.StoreMark>>() { }.getType());
        for (MemberPart.StoreMark s : marks) storeMarks(s.userId).add(s.storeId);
    }

    // ---- users ----
    User userById(String id) {
        if (id == null || id.isEmpty()) return null;
        for (User u : seed.users) if (u.id.equals(id)) return u;
        return null;
    }

    User userByPhone(String phone) {
        for (User u : seed.users) if (u.phone.equals(phone)) return u;
        return null;
    }

    /** The user a request speaks for: its token (from the login), else its userid. */
    User caller(Map<String, String> p) {
        String token = p.get("token");
        if (token != null && tokens.containsKey(token)) return userById(tokens.get(token));
        return userById(p.get("userid"));
    }

    String newToken(User u) {
        String t = UUID.randomUUID().toString().replace("-", "");
        tokens.put(t, u.id);
        return t;
    }

    // ---- categories and goods ----
    List<Category> children(String parentId) {
        List<Category> list = new ArrayList<>();
        for (Category c : seed.categories) if (c.parent_id.equals(parentId)) list.add(c);
        return list;
    }

    /** A goods is in a class when its class or that class's parent is the given one. */
    boolean inClass(Goods g, String classId) {
        if (classId == null || classId.isEmpty() || "0".equals(classId)) return true;
        if (g.classid.equals(classId)) return true;
        Category c = categories.get(g.classid);
        return c != null && c.parent_id.equals(classId);
    }

    List<Goods> search(String keyword) {
        String k = keyword == null ? "" : keyword.trim().toLowerCase();
        List<Goods> list = new ArrayList<>();
        for (Goods g : seed.goods) {
            String text = (g.name + " " + g.aliasname + " " + g.subject + " " + g.spelling + " " + g.short_spelling).toLowerCase();
            if (text.contains(k)) list.add(g);
        }
        return list;
    }

    void countSearch(String keyword) {
        String k = keyword == null ? "" : keyword.trim();
        if (k.isEmpty()) return;
        Integer n = hotWords.get(k);
        hotWords.put(k, n == null ? 1 : n + 1);
    }

    List<Map<String, Object>> hotWordList() {
        List<Map.Entry<String, Integer>> entries = new ArrayList<>(hotWords.entrySet());
        Collections.sort(entries, (a, b) -> b.getValue() - a.getValue());
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map.Entry<String, Integer> e : entries) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("keyword", e.getKey());
            m.put("searchCount", String.valueOf(e.getValue()));
            list.add(m);
        }
        return list;
    }

    String image(String kind, String id) {
        return base + "images/" + kind + "/" + id + ".png";
    }

    /** Colour of an image address's subject, or null when there is none. */
    String imageColour(String kind, String id) {
        if ("goods".equals(kind)) {
            Goods g = goods.get(id.endsWith("-2") ? id.substring(0, id.length() - 2) : id);
            return g == null ? null : g.color;
        }
        if ("class".equals(kind)) {
            Category c = categories.get(id);
            return c == null ? null : c.color;
        }
        if ("topic".equals(kind)) {
            for (Topic t : seed.topics) if (t.id.equals(id)) return t.color;
            return null;
        }
        if ("tab".equals(kind)) {
            int i = id.startsWith("base") ? parse(id.substring(4), -1) : parse(id, -1);
            if (i < 0 || i >= seed.tabIcons.size()) return null;
            return seed.tabIcons.get(i).get(id.startsWith("base") ? "baseColor" : "color").getAsString();
        }
        if ("ad".equals(kind) && "splash".equals(id)) return seed.splashAd.get("color").getAsString();
        if ("bank".equals(kind)) {
            for (JsonObject b : seed.payTools) if (b.get("gateId").getAsString().equals(id)) return b.get("color").getAsString();
        }
        return null;
    }

    Map<String, Object> categoryJson(Category c) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", c.id);
        m.put("name", c.name);
        m.put("parent_id", c.parent_id);
        m.put("create_user_id", "0");
        m.put("seq", c.id);
        m.put("status", "1");
        m.put("img_url", image("class", c.id));
        return m;
    }

    /** A goods as the list beans read it, with the caller's cart quantity and common-list mark. */
    Map<String, Object> goodsJson(Goods g, User u) {
        Row row = u == null ? null : cart(u).get(g.id);
        int num = row == null ? 0 : row.num;
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", g.id);
        m.put("classid", g.classid);
        m.put("name", g.name);
        m.put("aliasname", g.aliasname);
        m.put("subject", g.subject);
        m.put("spelling", g.spelling);
        m.put("short_spelling", g.short_spelling);
        m.put("format", g.format);
        m.put("unit_name", g.unit_name);
        m.put("unit", g.unit_name);
        m.put("unit_price", g.unit_price);
        m.put("price", g.price);
        m.put("price_whole", g.price);
        m.put("price_promotion", g.price_promotion);
        m.put("is_promotion", g.is_promotion);
        m.put("deposit", g.deposit);
        m.put("origin", g.origin);
        m.put("sell_brand", g.sell_brand);
        m.put("level", g.level);
        m.put("status", "1");
        m.put("seq", g.id);
        m.put("img_url", image("goods", g.id));
        m.put("cart_count", num);
        m.put("cart_amount", money(bd(g.price_promotion).multiply(BigDecimal.valueOf(num))));
        m.put("favorited", u != null && favourites(u).contains(g.id) ? 1 : 0);
        return m;
    }

    // ---- cart ----
    LinkedHashMap<String, Row> cart(User u) {
        LinkedHashMap<String, Row> c = carts.get(u.id);
        if (c == null) {
            c = new LinkedHashMap<>();
            carts.put(u.id, c);
        }
        return c;
    }

    /** Changes a goods' quantity by delta; a row that drops to 0 leaves the cart. New rows are ticked. */
    int addToCart(User u, String goodsId, int delta) {
        LinkedHashMap<String, Row> c = cart(u);
        Row row = c.get(goodsId);
        int num = Math.max(0, (row == null ? 0 : row.num) + delta);
        if (num == 0) {
            c.remove(goodsId);
        } else {
            if (row == null) {
                row = new Row();
                c.put(goodsId, row);
            }
            row.num = num;
        }
        return num;
    }

    int cartCount(User u) {
        int n = 0;
        for (Row r : cart(u).values()) n += r.num;
        return n;
    }

    List<String> checkedIds(User u) {
        List<String> ids = new ArrayList<>();
        for (Map.Entry<String, Row> e : cart(u).entrySet()) if (e.getValue().checked) ids.add(e.getKey());
        return ids;
    }

    /** Totals of the ticked rows: goods at their current price, deposit, no reductions, no freight. */
    Map<String, Object> cartPriceInfo(User u) {
        List<Item> items = new ArrayList<>();
        for (Map.Entry<String, Row> e : cart(u).entrySet()) {
            if (e.getValue().checked) items.add(item(goods.get(e.getKey()), e.getValue().num));
        }
        return priceInfo(items);
    }

    Map<String, Object> allcart(User u) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("goodscount", cartCount(u));
        m.put("priceInfo", cartPriceInfo(u));
        return m;
    }

    Item item(Goods g, int num) {
        Item i = new Item();
        i.goodsId = g.id;
        i.name = g.name;
        i.format = g.format;
        i.price = g.price_promotion;
        i.deposit = g.deposit;
        i.num = num;
        return i;
    }

    static Map<String, Object> priceInfo(List<Item> items) {
        BigDecimal total = BigDecimal.ZERO, deposit = BigDecimal.ZERO;
        for (Item i : items) {
            total = total.add(bd(i.price).multiply(BigDecimal.valueOf(i.num)));
            deposit = deposit.add(bd(i.deposit).multiply(BigDecimal.valueOf(i.num)));
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("totalAmount", money(total));
        m.put("depositAmount", money(deposit));
        m.put("favorableAmount", "0.00");
        m.put("freightAmount", "0.00");
        m.put("freightFavorableAmount", "0.00");
        m.put("realAmount", money(total.add(deposit)));
        return m;
    }

    Map<String, Object> userInfo(User u) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", u.id);
        m.put("type", u.type);
        m.put("contact_name", u.contact_name);
        m.put("phone", u.phone);
        m.put("name", u.contact_name);
        m.put("address", cityStr(u.city_id) + u.address);
        m.put("city_id", u.city_id);
        m.put("status", "1");
        m.put("is_verified", "1");
        return m;
    }

    // ---- common list ----
    LinkedHashSet<String> favourites(User u) {
        LinkedHashSet<String> f = favourites.get(u.id);
        if (f == null) {
            f = new LinkedHashSet<>();
            favourites.put(u.id, f);
        }
        return f;
    }

    // ---- favourite stores (MemberPart lists and drops them, the goods details count them) ----
    LinkedHashSet<String> storeMarks(String userId) {
        return storeMarks.computeIfAbsent(userId, k -> new LinkedHashSet<>());
    }

    /** How many members keep the store among their favourite stores. */
    int storeFavourites(String storeId) {
        int count = 0;
        for (LinkedHashSet<String> marks : storeMarks.values()) if (marks.contains(storeId)) count++;
        return count;
    }

    // ---- orders ----
    /** Makes an order of the ticked rows, which leave the cart. Returns null when none is ticked. */
    Order submit(User u) {
        LinkedHashMap<String, Row> c = cart(u);
        Order o = new Order();
        for (String id : checkedIds(u)) {
            o.items.add(item(goods.get(id), c.get(id).num));
            c.remove(id);
        }
        if (o.items.isEmpty()) return null;
        orderSeq++;
        Date now = new Date();
        o.id = String.valueOf(9000 + orderSeq);
        o.sn = new SimpleDateFormat("yyyyMMddHHmmss").format(now) + String.format("%04d", orderSeq);
        o.userId = u.id;
        o.status = ST_TO_PAY;
        o.createdAt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(now);
        o.contactName = u.contact_name;
        o.contactPhone = u.phone;
        o.cityId = u.city_id;
        o.address = u.address;
        orders.add(o);
        return o;
    }

    List<Order> ordersOf(User u, String status) {
        List<Order> list = new ArrayList<>();
        for (int i = orders.size() - 1; i >= 0; i--) {
            Order o = orders.get(i);
            boolean all = status == null || status.isEmpty() || "0".equals(status);
            if (o.userId.equals(u.id) && (all || o.status.equals(status))) list.add(o);
        }
        return list;
    }

    Order order(User u, String idOrSn) {
        for (Order o : orders) {
            if (o.userId.equals(u.id) && (o.id.equals(idOrSn) || o.sn.equals(idOrSn))) return o;
        }
        return null;
    }

    /**
     * The order rules: a new order (to pay) may be cancelled or moved on to delivery; an order on
     * its way may be confirmed as received. Nothing else. Returns the refusal, or null when done.
     * Moving on to delivery records no money: paid_amount stays 0.00.
     */
    static String changeStatus(Order o, String to) {
        boolean ok = (ST_TO_PAY.equals(o.status) && (ST_CANCELLED.equals(to) || ST_TO_RECEIVE.equals(to)))
                || (ST_TO_RECEIVE.equals(o.status) && ST_DONE.equals(to));
        if (!ok) return "订单" + statusName(o.status) + "，不能" + action(to);
        o.status = to;
        return null;
    }

    static String statusName(String s) {
        switch (s) {
            case ST_CANCELLED: return "已取消";
            case ST_TO_PAY: return "待付款";
            case ST_TO_RECEIVE: return "待收货";
            case ST_DONE: return "已完成";
            default: return "未知状态";
        }
    }

    private static String action(String to) {
        switch (to == null ? "" : to) {
            case ST_CANCELLED: return "取消";
            case ST_TO_RECEIVE: return "付款";
            case ST_DONE: return "确认收货";
            default: return "改为状态" + to;
        }
    }

    Map<String, Object> orderJson(Order o, boolean detail) {
        Map<String, Object> price = priceInfo(o.items);
        BigDecimal goodsTotal = bd((String) price.get("totalAmount"));
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", o.id);
        m.put("sn", o.sn);
        m.put("c_t", o.createdAt);
        m.put("status", o.status);
        m.put("status_name", statusName(o.status));
        m.put("goods_total", money(goodsTotal));
        String real = money(bd((String) price.get("realAmount")).subtract(o.coupon));
        m.put("total_amount", real);
        m.put("real_amount", real);
        m.put("discount_amount", money(o.coupon));
        m.put("paid_amount", "0.00");
        m.put("priceInfo", price);
        if (detail) {
            m.put("city_id", o.cityId);
            m.put("city_str", cityStr(o.cityId));
            m.put("city_str1", cityStr(o.cityId));
            m.put("contact_name", o.contactName);
            m.put("contact_phone", o.contactPhone);
            m.put("contact_address", cityStr(o.cityId) + o.address);
        } else {
            m.put("show_code", parse(o.status, 0));
            m.put("can_pay", ST_TO_PAY.equals(o.status) ? 1 : 0);
            m.put("can_cancel", ST_TO_PAY.equals(o.status) ? 1 : 0);
            m.put("can_confirm_receipt", ST_TO_RECEIVE.equals(o.status) ? 1 : 0);
        }
        List<Map<String, Object>> details = new ArrayList<>();
        for (Item i : o.items) {
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("order_id", o.id);
            d.put("goods_id", i.goodsId);
            d.put("name", i.name);
            d.put("img_url", image("goods", i.goodsId));
            d.put("format", i.format);
            d.put("price", i.price);
            d.put("num", String.valueOf(i.num));
            details.add(d);
        }
        m.put("details", details);
        return m;
    }

    /** "北京市 朝阳区 " for a district id: the area and its parents (a repeated name once). */
    String cityStr(String areaId) {
        List<String> names = new ArrayList<>();
        String id = areaId;
        while (id != null && !"0".equals(id)) {
            Area found = null;
            for (Area a : seed.areas) if (a.id.equals(id)) found = a;
            if (found == null) break;
            if (names.isEmpty() || !names.get(0).equals(found.name)) names.add(0, found.name);
            id = found.parent_id;
        }
        StringBuilder sb = new StringBuilder();
        for (String n : names) sb.append(n).append(' ');
        return sb.toString();
    }

    // ---- payment stand-in: records the request, never takes money ----
    Payment newPayment(String orderId, String amount) {
        Payment p = new Payment();
        p.serNo = "PAY" + System.currentTimeMillis() + (++paySeq);
        p.orderId = orderId;
        p.amount = amount;
        payments.put(p.serNo, p);
        return p;
    }

    // ---- helpers ----
    static BigDecimal bd(String s) {
        return s == null || s.isEmpty() ? BigDecimal.ZERO : new BigDecimal(s);
    }

    static String money(BigDecimal v) {
        return v.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    static int parse(String s, int dflt) {
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return dflt;
        }
    }

    /** One page (from 1) of a list; a page past the end is empty. */
    static <T> List<T> page(List<T> list, String pageNo, String pageSize) {
        int no = Math.max(1, parse(pageNo, 1));
        int size = parse(pageSize, 20);
        if (size <= 0) size = 20;
        int from = (no - 1) * size;
        if (from >= list.size()) return new ArrayList<>();
        return new ArrayList<>(list.subList(from, Math.min(list.size(), from + size)));
    }
}
