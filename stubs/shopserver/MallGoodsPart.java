/*
 * Part of the shop server stand-in (see ShopServer): the mall's goods pages, cart, favourite goods,
 * receiving addresses and areas (mObdator/goods/*, mObdator/shoppingcart/*, mObdator/member/*RecAddress*,
 * *FavoriteGoods*, mObdator/login/getAreas|getAllAreas). The mall cart is Shop's cart (one cart per
 * user, goods id -> quantity and tick), so the old cart tab and the mall cart show the same rows;
 * favourite goods are Shop's favourites. Goods are Shop's goods: the member price is the list
 * price; a row costs what its chosen promotion makes it (Promotions: the special price, or the
 * member price plus a chosen trade-up goods), and the cart's goods sets are Promotions'. A buy-now
 * may change its promotion or choose its gift or trade-up goods; an order may use one of the
 * member's coupons (Coupons), taken off its total. A guest's cart is the local one the app sends
 * along ("id:num:selected,"). The receiving addresses are kept here, per user, the first one made
 * from the user's own address.
 */
package shopserver;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class MallGoodsPart implements ShopServer.Part {

    static final class Address { String id, name, phone, areaId, address; boolean isDefault; }

    private final Map<String, List<Address>> addresses = new HashMap<>();   // user id -> addresses
    private int addressSeq;

    @Override
    public Object answer(Shop shop, String path, ShopServer.Req req, Shop.User u) {
        Map<String, String> p = req.p;
        switch (path) {
            case "mObdator/goods/baseInfoForGoods.mpi": return baseInfo(shop, p, u);
            case "mObdator/goods/promotion.mpi": {
                Shop.Goods g = shop.goods.get(p.get("goodsId"));
                return g == null ? ShopServer.yy("0002", "商品不存在", null) : ShopServer.yyOk(shop.promotions.goodsPromotion(g));
            }
            case "mObdator/goods/store.mpi": return store(shop, p);
            case "mObdator/goods/goodsDescrip.mpi":
            case "mObdator/goods/goodsParameter.mpi":
            case "mObdator/goods/goodsShopService.mpi":
            case "mObdator/goods/goodsCarModels.mpi": return page(shop, path, p);
            case "mObdator/index/goods.mpi":
                // The goods pages have one version: a cached one of another version is stale.
                return ShopServer.yyOk(ShopServer.map("version", PAGE_VERSION,
                        "updateflag", PAGE_VERSION.equals(p.get("version")) ? "0" : "1"));
            case "mObdator/shoppingcart/shoppingcartBase.mpi":
                return u == null ? guestCart(shop, p.get("shoppingcartInfo")) : ShopServer.yyOk(cart(shop, u));
            case "mObdator/shoppingcart/shoppingcartArrivalCycle.mpi":
                return ShopServer.yyOk(ShopServer.map("arrivalCycles", arrivalCycles(shop, p.get("goodsIdandCount"))));
            case "mObdator/login/getAreas.mpi": return ShopServer.ok(ShopServer.map("areaList", areas(shop, p.get("areaId"))));
            case "mObdator/login/getAllAreas.mpi": return ShopServer.yyOk(ShopServer.map("province", areaTree(shop, "0", 0)));
            default: break;
        }
        if (!USER_CALLS.contains(path)) {
            return null;
        }
        if (u == null) {
            return ShopServer.tokenInvalid();
        }
        switch (path) {
            case "mObdator/goods/getRdcInfo.mpi": return ShopServer.yyOk(rdcInfo(shop, p.get("goodsId")));
            case "mObdator/shoppingcart/addGoodsToSC.mpi": return addToCart(shop, p, u);
            case "mObdator/shoppingcart/addShoppingcartInfo.mpi": return mergeLocalCart(shop, p, u);
            case "mObdator/shoppingcart/selectSCGoods.mpi": return select(shop, p, u);
            case "mObdator/shoppingcart/selectAllSCGoods.mpi":
                for (Shop.Row r : shop.cart(u).values()) r.checked = "1".equals(p.get("isSelected"));
                return ShopServer.yyOk(cart(shop, u));
            case "mObdator/shoppingcart/modifySCGoodsNum.mpi": return modifyNum(shop, p, u);
            case "mObdator/shoppingcart/deleteSCGoodsById.mpi":
                if (shop.cart(u).remove(p.get("goodsId")) == null) return ShopServer.yy("0002", "购物车中没有该商品", null);
                return ShopServer.yyOk(cart(shop, u));
            case "mObdator/shoppingcart/deleteSCGoods.mpi":
                for (String id : shop.checkedIds(u)) shop.cart(u).remove(id);
                return ShopServer.yyOk(cart(shop, u));
            case "mObdator/member/addFavoriteGoods.mpi": {
                Shop.Goods g = shop.goods.get(p.get("goodsId"));
                if (g == null) return ShopServer.yy("0002", "商品不存在", null);
                shop.favourites(u).add(g.id);
                return ShopServer.yyOk(ShopServer.map("goodsId", g.id));
            }
            case "mObdator/member/batchAddFavoriteGoods.mpi": {
                // Moves the ticked cart goods into the favourite goods (the cart keeps them).
                List<String> ids = shop.checkedIds(u);
                if (ids.isEmpty()) return ShopServer.yy("0002", "请选择要收藏的商品", null);
                shop.favourites(u).addAll(ids);
                return ShopServer.yyOk(ShopServer.map("count", ids.size()));
            }
            case "mObdator/member/cancelFavoriteGoods.mpi":
                if (!shop.favourites(u).remove(p.get("goodsId"))) return ShopServer.yy("0002", "该商品未收藏", null);
                return ShopServer.yyOk(ShopServer.map("goodsId", p.get("goodsId")));
            case "mObdator/member/listRecAddress.mpi": return listAddresses(shop, p, u);
            case "mObdator/member/goAddRecAddress.mpi":
                // Any area may be chosen for a new address.
                return ShopServer.yyOk(ShopServer.map("areaId", "", "areaName", ""));
            case "mObdator/member/addRecAddress.mpi": return addAddress(shop, p, u);
            case "mObdator/member/goEditRecAddress.mpi": {
                Address a = address(shop, u, p.get("id"));
                if (a == null) return ShopServer.yy("0002", "收货地址不存在", null);
                return ShopServer.yyOk(ShopServer.map("id", a.id, "name", a.name, "phone", a.phone,
                        "areaName", shop.cityStr(a.areaId).trim(), "address", a.address,
                        "defaultAddress", String.valueOf(a.isDefault)));
            }
            case "mObdator/member/editRecAddress.mpi": return editAddress(shop, p, u);
            case "mObdator/shoppingcart/goConfirmSCNew.mpi": return confirm(shop, u, shop.cart(u), false);
            case "mObdator/shoppingcart/goConfirmOneStepBuyNew.mpi": {
                LinkedHashMap<String, Shop.Row> rows = oneStepRows(shop, p);
                return rows == null ? ShopServer.yy("0002", "商品不存在或数量不对", null) : confirm(shop, u, rows, true);
            }
            case "mObdator/shoppingcart/changePromotionOneStepBuy.mpi":
            case "mObdator/shoppingcart/selectGiftOneStepBuy.mpi":
            case "mObdator/shoppingcart/selectReGoodsOneStepBuy.mpi": {
                // A buy-now under another promotion, or with its gift or trade-up goods chosen.
                LinkedHashMap<String, Shop.Row> rows = oneStepRows(shop, p);
                if (rows == null) return ShopServer.yy("0002", "商品不存在或数量不对", null);
                Shop.Goods g = shop.goods.get(p.get("goodsId"));
                String refusal = shop.promotions.choose(g, rows.get(g.id), p.get("promotionId"),
                        path.contains("changePromotion") ? null : p.get("giftId"));
                return refusal != null ? ShopServer.yy("0002", refusal, null) : confirm(shop, u, rows, true);
            }
            case "mObdator/shoppingcart/submitOrder.mpi": return submit(shop, p, u, shop.cart(u));
            case "mObdator/shoppingcart/submitOrderOneStepBuy.mpi": {
                LinkedHashMap<String, Shop.Row> rows = oneStepRows(shop, p);
                return rows == null ? ShopServer.yy("0002", "商品不存在或数量不对", null) : submit(shop, p, u, rows);
            }
            case "mObdator/member/delRecAddress.mpi": {
                Address a = address(shop, u, p.get("id"));
                if (a == null) return ShopServer.yy("0002", "收货地址不存在", null);
                List<Address> list = addresses(shop, u);
                list.remove(a);
                if (a.isDefault && !list.isEmpty()) list.get(0).isDefault = true;
                return ShopServer.yyOk(true);
            }
            default: return null;
        }
    }

    private static final String PAGE_VERSION = "1";

    /** The paths of this part that act for a user. */
    private static final java.util.Set<String> USER_CALLS = new java.util.HashSet<>(java.util.Arrays.asList(
            "mObdator/goods/getRdcInfo.mpi", "mObdator/shoppingcart/addGoodsToSC.mpi",
            "mObdator/shoppingcart/addShoppingcartInfo.mpi", "mObdator/shoppingcart/selectSCGoods.mpi",
            "mObdator/shoppingcart/selectAllSCGoods.mpi", "mObdator/shoppingcart/modifySCGoodsNum.mpi",
            "mObdator/shoppingcart/deleteSCGoodsById.mpi", "mObdator/shoppingcart/deleteSCGoods.mpi",
            "mObdator/member/addFavoriteGoods.mpi", "mObdator/member/batchAddFavoriteGoods.mpi",
            "mObdator/member/cancelFavoriteGoods.mpi", "mObdator/member/listRecAddress.mpi",
            "mObdator/member/goAddRecAddress.mpi", "mObdator/member/addRecAddress.mpi",
            "mObdator/member/goEditRecAddress.mpi", "mObdator/member/editRecAddress.mpi",
            "mObdator/member/delRecAddress.mpi", "mObdator/shoppingcart/goConfirmSCNew.mpi",
            "mObdator/shoppingcart/goConfirmOneStepBuyNew.mpi", "mObdator/shoppingcart/submitOrder.mpi",
            "mObdator/shoppingcart/submitOrderOneStepBuy.mpi", "mObdator/shoppingcart/changePromotionOneStepBuy.mpi",
            "mObdator/shoppingcart/selectGiftOneStepBuy.mpi", "mObdator/shoppingcart/selectReGoodsOneStepBuy.mpi"));

    // ---- goods ----
    private static Map<String, Object> baseInfo(Shop shop, Map<String, String> p, Shop.User u) {
        Shop.Goods g = shop.goods.get(p.get("goodsId"));
        if (g == null) return ShopServer.yy("0002", "商品不存在", null);
        List<Object> images = new ArrayList<>();
        images.add(ShopServer.map("imagePath", shop.image("goods", g.id)));
        images.add(ShopServer.map("imagePath", shop.image("goods", g.id + "-2")));
        return ShopServer.yyOk(ShopServer.map("goodsId", g.id, "goodsName", g.name, "goodsStyle", g.format,
                "serialNumber", g.id, "package", g.format, "unit", g.unit_name, "brandName", g.sell_brand,
                "commonFlag", "0", "favoriesFlag", u != null && shop.favourites(u).contains(g.id) ? "1" : "0",
                "isFor4S", "0", "referencePriceFor4S", "", "onSale", "1", "memberPrice", g.price,
                "imageList", images, "storeInfo", WebAndSearchPart.storeInfo(shop, g),
                "shareUrl", shop.base + "mObdator/goods/goodsDescrip.mpi?goodsId=" + g.id));
    }

    private static Map<String, Object> store(Shop shop, Map<String, String> p) {
        Shop.Goods g = shop.goods.get(p.get("goodsId"));
        if (g == null) return ShopServer.yy("0002", "商品不存在", null);
        return ShopServer.yyOk(rdcInfo(shop, g.id));
    }

    private static Map<String, Object> rdcInfo(Shop shop, String goodsId) {
        Shop.Goods g = shop.goods.get(goodsId);
        return ShopServer.map("rdcInfo", g == null ? "" : "产地 " + g.origin, "arrivalInfo", g == null ? "" : "现货，下单后次日送达");
    }

    /** The goods' description, parameters, service and models pages: plain HTML from its fields. */
    private static Object page(Shop shop, String path, Map<String, String> p) {
        Shop.Goods g = shop.goods.get(p.get("goodsId"));
        String body;
        if (g == null) {
            body = "<p>商品不存在</p>";
        } else if (path.endsWith("goodsDescrip.mpi")) {
            body = "<h3>" + g.name + "</h3><p>" + g.subject + "</p><p>" + g.content + "</p>";
        } else if (path.endsWith("goodsParameter.mpi")) {
            body = "<p>规格：" + g.format + "</p><p>单位：" + g.unit_name + "</p><p>产地：" + g.origin
                    + "</p><p>等级：" + g.level + "</p><p>包装：" + g.sell_brand + "</p>";
        } else if (path.endsWith("goodsShopService.mpi")) {
            body = "<p>" + g.name + " 由示例商城配送，下单后次日送达。</p>";
        } else {
            body = "<p>" + g.name + " 适用于所有餐厅。</p>";
        }
        String html = "<html><head><meta charset=\"utf-8\"></head><body>" + body + "</body></html>";
        return new ShopServer.Answer(200, "text/html;charset=UTF-8", html.getBytes(StandardCharsets.UTF_8));
    }

    // ---- cart ----
    /** The cart as MallCartActivity reads it; a user's own cart with its goods sets. */
    static Map<String, Object> cartJson(Shop shop, Map<String, Shop.Row> rows, Shop.User u) {
        return cartJson(shop, rows, u, u != null && rows == shop.cart(u) ? shop.promotions.cartSets(u) : new LinkedHashMap<>());
    }

    /**
     * The rows under a special price (or none) in the plain section, the others in their promotion's
     * section, then a section per goods set; totals of the ticked ones.
     */
    static Map<String, Object> cartJson(Shop shop, Map<String, Shop.Row> rows, Shop.User u, Map<String, Shop.Row> sets) {
        List<Object> list = new ArrayList<>();
        Map<String, Map<String, Object>> sections = new LinkedHashMap<>();
        StringBuilder idsAndCount = new StringBuilder(), ids = new StringBuilder();
        int all = 0, selected = 0;
        BigDecimal pay = BigDecimal.ZERO;
        for (Map.Entry<String, Shop.Row> e : rows.entrySet()) {
            Shop.Goods g = shop.goods.get(e.getKey());
            Shop.Row r = e.getValue();
            Promotions.Promotion pro = shop.promotions.chosen(g, r);
            String price = Promotions.price(g, pro);
            all += r.num;
            if (r.checked) {
                selected += r.num;
                pay = pay.add(Shop.bd(price).add(Shop.bd(g.deposit)).multiply(BigDecimal.valueOf(r.num))).add(Promotions.tradeUp(pro, r));
            }
            shop.promotions.place(g, r, ShopServer.map("goodsId", g.id, "goodsName", g.name, "goodsInfo", g.name + " " + g.format,
                    "goodsStyle", g.format, "serialNumber", g.id, "brandName", g.sell_brand,
                    "memberPrice", price, "goodsNum", r.num, "selected", r.checked ? "1" : "0",
                    "imagePath", shop.image("goods", g.id),
                    "favoriesFlag", u != null && shop.favourites(u).contains(g.id) ? "1" : "0"), list, sections);
            idsAndCount.append(idsAndCount.length() == 0 ? "" : ",").append(g.id).append(':').append(r.num);
            ids.append(ids.length() == 0 ? "" : ",").append(g.id);
        }
        List<Object> hasPromotion = new ArrayList<>(sections.values());
        for (Map.Entry<String, Shop.Row> e : sets.entrySet()) {
            Shop.Row r = e.getValue();
            all += r.num;
            if (r.checked) {
                selected += r.num;
                pay = pay.add(Promotions.setPrice(shop.promotions.goodsSets.get(e.getKey())).multiply(BigDecimal.valueOf(r.num)));
            }
            hasPromotion.add(shop.promotions.setSection(e.getKey(), r));
        }
        return ShopServer.map("goodsAllCount", all, "selectedCount", selected,
                "selected", all > 0 && selected == all ? "1" : "0",
                "payMoney", Shop.money(pay), "totalMoney", Shop.money(pay),
                "goodsIdandCount", idsAndCount.toString(), "goodsIds", ids.toString(),
                "noPromotion", ShopServer.map("goodsList", list), "hasPromotion", hasPromotion);
    }

    private static Map<String, Object> cart(Shop shop, Shop.User u) {
        return cartJson(shop, shop.cart(u), u);
    }

    /** A guest's local cart "id:num:selected," read into rows (unknown goods left out). */
    static LinkedHashMap<String, Shop.Row> localRows(Shop shop, String info) {
        LinkedHashMap<String, Shop.Row> rows = new LinkedHashMap<>();
        for (String part : (info == null ? "" : info).split(",")) {
            String[] f = part.split(":");
            if (f.length < 2 || !shop.goods.containsKey(f[0])) continue;
            Shop.Row r = new Shop.Row();
            r.num = Math.max(1, Shop.parse(f[1], 1));
            r.checked = f.length < 3 || "1".equals(f[2]);
            rows.put(f[0], r);
        }
        return rows;
    }

    private static Map<String, Object> guestCart(Shop shop, String info) {
        return ShopServer.yyOk(cartJson(shop, localRows(shop, info), null));
    }

    private static List<Object> arrivalCycles(Shop shop, String goodsIdandCount) {
        List<Object> list = new ArrayList<>();
        for (String part : (goodsIdandCount == null ? "" : goodsIdandCount).split(",")) {
            String id = part.split(":")[0];
            if (shop.goods.containsKey(id)) list.add(ShopServer.map(id, "次日送达"));
        }
        return list;
    }

    private static Map<String, Object> addToCart(Shop shop, Map<String, String> p, Shop.User u) {
        Shop.Goods g = shop.goods.get(p.get("goodsId"));
        if (g == null) return ShopServer.yy("0002", "商品不存在", null);
        int num = Shop.parse(p.get("goodsNum"), 0);
        if (num <= 0) return ShopServer.yy("0002", "请选择商品数量", null);
        Shop.Row row = shop.cart(u).get(g.id);
        int add = Math.min(num, 9999 - (row == null ? 0 : row.num));   // a row holds at most 9999
        if (add > 0) shop.addToCart(u, g.id, add);
        String promotionId = p.get("promotionId");
        if (promotionId != null && !promotionId.isEmpty() && shop.cart(u).containsKey(g.id)) {
            shop.cart(u).get(g.id).promotionId = promotionId;   // the promotion chosen on the goods page
            shop.cart(u).get(g.id).giftId = null;
        }
        return ShopServer.yyOk(ShopServer.map("goodsAllCount", shop.promotions.count(u)));
    }

    /** After a login, the guest's local cart joins the user's cart. */
    private static Map<String, Object> mergeLocalCart(Shop shop, Map<String, String> p, Shop.User u) {
        for (Map.Entry<String, Shop.Row> e : localRows(shop, p.get("shoppingcartInfo")).entrySet()) {
            shop.addToCart(u, e.getKey(), e.getValue().num);
        }
        return ShopServer.yyOk(ShopServer.map("goodsAllCount", shop.cartCount(u)));
    }

    private static Map<String, Object> select(Shop shop, Map<String, String> p, Shop.User u) {
        Shop.Row r = shop.cart(u).get(p.get("goodsId"));
        if (r == null) return ShopServer.yy("0002", "购物车中没有该商品", null);
        r.checked = "1".equals(p.get("isSelected"));
        return ShopServer.yyOk(cart(shop, u));
    }

    /** goodsIdAndNum "id:count" sets a row's quantity (1..9999). */
    private static Map<String, Object> modifyNum(Shop shop, Map<String, String> p, Shop.User u) {
        String[] f = (p.get("goodsIdAndNum") == null ? "" : p.get("goodsIdAndNum")).split(":");
        Shop.Row r = shop.cart(u).get(f[0]);
        int num = f.length < 2 ? 0 : Shop.parse(f[1], 0);
        if (r == null) return ShopServer.yy("0002", "购物车中没有该商品", null);
        if (num <= 0 || num > 9999) return ShopServer.yy("0002", "商品数量应在1到9999之间", null);
        r.num = num;
        return ShopServer.yyOk(cart(shop, u));
    }

    // ---- areas ----
    private static int level(Shop shop, String areaId) {
        int n = 0;
        String id = areaId;
        while (id != null && !"0".equals(id)) {
            String parent = null;
            for (Shop.Area a : shop.seed.areas) if (a.id.equals(id)) parent = a.parent_id;
            if (parent == null) break;
            n++;
            id = parent;
        }
        return n;
    }

    private static List<Object> areas(Shop shop, String parentId) {
        String parent = parentId == null || parentId.isEmpty() ? "0" : parentId;
        List<Object> list = new ArrayList<>();
        for (Shop.Area a : shop.seed.areas) {
            if (a.parent_id.equals(parent)) {
                list.add(ShopServer.map("areaId", a.id, "areaName", a.name, "areaLevel", String.valueOf(level(shop, a.id))));
            }
        }
        return list;
    }

    /** The areas under parentId as getAllAreas nests them: provinces, their cities, their districts. */
    private static List<Object> areaTree(Shop shop, String parentId, int depth) {
        List<Object> list = new ArrayList<>();
        for (Shop.Area a : shop.seed.areas) {
            if (!a.parent_id.equals(parentId)) continue;
            Map<String, Object> m = ShopServer.map("areaId", a.id, "areaName", a.name);
            if (depth < 2) m.put(depth == 0 ? "city" : "district", areaTree(shop, a.id, depth + 1));
            list.add(m);
        }
        return list;
    }

    // ---- receiving addresses ----
    List<Address> addresses(Shop shop, Shop.User u) {
        List<Address> list = addresses.get(u.id);
        if (list == null) {
            list = new ArrayList<>();
            Address a = new Address();
            a.id = String.valueOf(++addressSeq);
            a.name = u.contact_name;
            a.phone = u.phone;
            a.areaId = u.city_id;
            a.address = u.address;
            a.isDefault = true;
            list.add(a);
            addresses.put(u.id, list);
        }
        return list;
    }

    Address address(Shop shop, Shop.User u, String id) {
        for (Address a : addresses(shop, u)) if (a.id.equals(id)) return a;
        return null;
    }

    /** An address as the lists read it: the area's names before the street. */
    static Map<String, Object> addressJson(Shop shop, Address a) {
        return ShopServer.map("id", a.id, "name", a.name, "phone", a.phone, "areaId", a.areaId,
                "address", shop.cityStr(a.areaId) + a.address, "defaultAddress", a.isDefault);
    }

    private Map<String, Object> listAddresses(Shop shop, Map<String, String> p, Shop.User u) {
        List<Object> all = new ArrayList<>();
        for (Address a : addresses(shop, u)) all.add(addressJson(shop, a));
        int size = Shop.parse(p.get("pageSize"), 10);
        if (size <= 0) size = 10;
        int pageNo = Math.max(1, Shop.parse(p.get("pageNo"), 1));
        int pages = Math.max(1, (all.size() + size - 1) / size);
        return ShopServer.yyOk(ShopServer.map("curPageNo", pageNo, "totalPages", pages,
                "list", Shop.page(all, String.valueOf(pageNo), String.valueOf(size))));
    }

    private static String checkAddress(String name, String phone, String address) {
        if (name == null || name.trim().length() < 2) return "收货人姓名不能少于2字";
        if (phone == null || !phone.matches("1\\d{10}")) return "请输入正确的手机号码";
        if (address == null || address.trim().isEmpty()) return "收货地址不能为空";
        return null;
    }

    private static boolean isDistrict(Shop shop, String areaId) {
        if (areaId == null) return false;
        for (Shop.Area a : shop.seed.areas) if (a.id.equals(areaId)) return level(shop, areaId) == 3;
        return false;
    }

    private static void setDefault(List<Address> list, Address a) {
        for (Address other : list) other.isDefault = other == a;
    }

    private Map<String, Object> addAddress(Shop shop, Map<String, String> p, Shop.User u) {
        String refusal = checkAddress(p.get("name"), p.get("phone"), p.get("address"));
        if (refusal == null && !isDistrict(shop, p.get("areaId"))) refusal = "请选择所在地区";
        if (refusal != null) return ShopServer.yy("0002", refusal, null);
        List<Address> list = addresses(shop, u);
        Address a = new Address();
        a.id = String.valueOf(++addressSeq);
        a.name = p.get("name").trim();
        a.phone = p.get("phone");
        a.areaId = p.get("areaId");
        a.address = p.get("address").trim();
        list.add(a);
        if ("1".equals(p.get("defaultAddress")) || list.size() == 1) setDefault(list, a);
        return ShopServer.yyOk(ShopServer.map("id", a.id));
    }

    private Map<String, Object> editAddress(Shop shop, Map<String, String> p, Shop.User u) {
        Address a = address(shop, u, p.get("id"));
        if (a == null) return ShopServer.yy("0002", "收货地址不存在", null);
        String refusal = checkAddress(p.get("name"), p.get("phone"), p.get("address"));
        if (refusal != null) return ShopServer.yy("0002", refusal, null);
        a.name = p.get("name").trim();
        a.phone = p.get("phone");
        a.address = p.get("address").trim();
        if ("1".equals(p.get("defaultAddress"))) setDefault(addresses(shop, u), a);
        return ShopServer.yyOk(true);
    }

    // ---- confirm and submit ----
    /** Payment types: cash on delivery, online (the pay stand-in, which never reports paid), credit (not granted). */
    private static final String PAY_ON_DELIVERY = "1", PAY_ONLINE = "2", PAY_CREDIT = "8";
    private static final String DELIVERY_TO_DOOR = "1";

    /** Buy now: the one goods and quantity of the request, outside the cart (ticked), its promotion and gift. */
    private static LinkedHashMap<String, Shop.Row> oneStepRows(Shop shop, Map<String, String> p) {
        Shop.Goods g = shop.goods.get(p.get("goodsId"));
        int num = Shop.parse(p.get("goodsNum"), 0);
        if (g == null || num <= 0 || num > 9999) return null;
        LinkedHashMap<String, Shop.Row> rows = new LinkedHashMap<>();
        Shop.Row r = new Shop.Row();
        r.num = num;
        r.promotionId = p.get("promotionId");
        r.giftId = p.get("giftId");
        rows.put(g.id, r);
        return rows;
    }

    /** The ticked rows only. */
    private static LinkedHashMap<String, Shop.Row> ticked(Map<String, Shop.Row> rows) {
        LinkedHashMap<String, Shop.Row> t = new LinkedHashMap<>();
        for (Map.Entry<String, Shop.Row> e : rows.entrySet()) if (e.getValue().checked) t.put(e.getKey(), e.getValue());
        return t;
    }

    private Address defaultAddress(Shop shop, Shop.User u) {
        for (Address a : addresses(shop, u)) if (a.isDefault) return a;
        return null;
    }

    /** The confirm page: the ticked goods, the default address, payment and delivery, the money to pay. */
    private Object confirm(Shop shop, Shop.User u, Map<String, Shop.Row> rows, boolean oneStep) {
        LinkedHashMap<String, Shop.Row> t = ticked(rows);
        LinkedHashMap<String, Shop.Row> sets = oneStep ? new LinkedHashMap<>() : ticked(shop.promotions.cartSets(u));
        if (t.isEmpty() && sets.isEmpty()) return ShopServer.yy("0002", "请选择要结算的商品", null);
        Map<String, Object> cart = cartJson(shop, t, u, sets);
        cart.put("payMoneyForRate", cart.get("payMoney"));
        cart.put("discountMoney", "0.00");
        cart.put("deliveryFee", "0.00");
        cart.put("totalBrRateFee", "");
        cart.put("ticketList", shop.coupons.tickets(u, Shop.bd((String) cart.get("totalMoney"))));
        Address a = defaultAddress(shop, u);
        Map<String, Object> address = a == null ? new LinkedHashMap<>() : ShopServer.map("addressId", a.id,
                "customerName", a.name, "phone", a.phone, "address", shop.cityStr(a.areaId) + a.address);
        List<Object> payments = new ArrayList<>();
        payments.add(ShopServer.map("paymentType", PAY_ONLINE, "paymentTypeName", "在线支付"));
        payments.add(ShopServer.map("paymentType", PAY_ON_DELIVERY, "paymentTypeName", "货到付款"));
        payments.add(ShopServer.map("paymentType", PAY_CREDIT, "paymentTypeName", "赊销"));
        String first = t.isEmpty() ? null : t.keySet().iterator().next();
        return ShopServer.yyOk(ShopServer.map("goods", oneStep ? shop.promotions.oneStepGoods(shop.goods.get(first), t.get(first)) : new LinkedHashMap<>(),
                "address", address, "payment", payments.get(0), "paymentList", payments, "creditStatus", "0",
                "delivery", ShopServer.map("deliveryType", DELIVERY_TO_DOOR, "deliveryTypeName", "送货上门"),
                "ticketAmt", 0, "shoppingCart", cart));
    }

    /** Makes an order of the ticked rows (Shop's order: the cart's ticked rows leave it), sent to the chosen address. */
    private Object submit(Shop shop, Map<String, String> p, Shop.User u, LinkedHashMap<String, Shop.Row> rows) {
        String settleType = p.get("settleType");
        if (!PAY_ONLINE.equals(settleType) && !PAY_ON_DELIVERY.equals(settleType) && !PAY_CREDIT.equals(settleType)) {
            return ShopServer.yy("0002", "请选择支付方式", null);
        }
        if (PAY_CREDIT.equals(settleType)) return ShopServer.yy("0002", "您没有赊销额度", null);
        Address a = address(shop, u, p.get("receiveAddressId"));
        if (a == null) return ShopServer.yy("0002", "请选择收货地址", null);
        if (!DELIVERY_TO_DOOR.equals(p.get("deliveryType"))) return ShopServer.yy("0002", "请选择配送方式", null);
        LinkedHashMap<String, Shop.Row> t = ticked(rows);
        LinkedHashMap<String, Shop.Row> cart = shop.cart(u);
        LinkedHashMap<String, Shop.Row> sets = rows == cart ? ticked(shop.promotions.cartSets(u)) : new LinkedHashMap<>();
        if (t.isEmpty() && sets.isEmpty()) return ShopServer.yy("0002", "请选择要结算的商品", null);
        BigDecimal total = Shop.bd((String) cartJson(shop, t, u, sets).get("payMoney"));
        MemberPart.Coupon coupon = null;
        if (p.get("couponId") != null && !p.get("couponId").isEmpty()) {
            coupon = shop.coupons.usable(u, p.get("couponId"), total);
            if (coupon == null) return ShopServer.yy("0002", "该优惠券不可用", null);
        }
        BigDecimal off = coupon == null ? BigDecimal.ZERO : Coupons.deduction(coupon, total);
        String pay = Shop.money(total.subtract(off));
        if (Shop.bd(p.get("payMoney")).compareTo(Shop.bd(pay)) != 0) {
            return ShopServer.yy("0002", "订单金额已变化，请重新确认", null);
        }
        // Shop makes orders of the cart's ticked rows: the order is made from rows of its own goods
        // (the ticked rows and the sets' goods), then gets its lines (Promotions) and coupon.
        List<Shop.Item> lines = shop.promotions.orderLines(t, sets);
        LinkedHashMap<String, Shop.Row> own = new LinkedHashMap<>();
        for (Shop.Item i : lines) own.put(i.goodsId, new Shop.Row());
        shop.carts.put(u.id, own);
        Shop.Order o = shop.submit(u);
        shop.carts.put(u.id, cart);
        if (rows == cart) {
            cart.keySet().removeAll(t.keySet());
            shop.promotions.cartSets(u).keySet().removeAll(sets.keySet());
        }
        o.items.clear();
        o.items.addAll(lines);
        o.coupon = off;
        if (coupon != null) coupon.used = true;
        o.contactName = a.name;
        o.contactPhone = a.phone;
        o.cityId = a.areaId;
        o.address = a.address;
        List<Object> tools = new ArrayList<>();
        for (com.google.gson.JsonObject b : shop.seed.payTools) {
            tools.add(ShopServer.map("payType", b.get("kind").getAsString(), "bankName", b.get("bankName").getAsString(),
                    "gateId", b.get("gateId").getAsString(), "iconUrl", shop.image("bank", b.get("gateId").getAsString())));
        }
        return ShopServer.yyOk(ShopServer.map("goodsAllCount", String.valueOf(shop.promotions.count(u)), "totalMoney", pay,
                "tips", PAY_ONLINE.equals(settleType) ? "订单提交成功，请您尽快付款！" : "订单提交成功，请您准备好货款。",
                "orderHeaderId", o.id, "settleType", settleType, "pay", tools.get(0), "payToolList", tools));
    }
}
