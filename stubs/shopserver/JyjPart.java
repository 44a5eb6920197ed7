/*
 * Stand-in for the JYJ parts mall server (HttpConsts.getJyjServer(), paths api/mall/*, read through
 * jyj.net.JyjRequestApi as HttpResult {"ret":1,"error":"","data":...}) and for the ask-order calls
 * the JYJ screens send to the mall server (mObdator/askorder/*.mpi). Goods, areas, the car models
 * known by VIN, the part names of ask orders and one finished, paid order of the demo user (so that
 * a return can be asked for) are seeded from jyj.json beside this file; the goods belong to the
 * mall server's category tree (Shop, shop-data.json), which both servers list; carts,
 * settlements (what checkout/directlyBuy put up for order/create), orders, returns and ask orders
 * are kept here per user. Nothing ships or quotes by itself: new orders wait for payment, returns
 * for review, ask orders for a quote. The pay (yeePay) and loan (lzidpay) gateways are billing
 * stand-ins: a pay request gets a local page and its query never reports paid; a loan application
 * is always refused. The loan's SMS code is kept per phone and answered, not sent.
 */
package shopserver;

import com.google.gson.Gson;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static shopserver.ShopServer.fail;
import static shopserver.ShopServer.map;
import static shopserver.ShopServer.ok;
import static shopserver.ShopServer.yy;
import static shopserver.ShopServer.yyOk;

final class JyjPart implements ShopServer.Part {

    static final class Area { String id, name, areaCode; }
    static final class Goods {
        String id, name, unitPrice, productType, categoryId, areaCode, sellerName, oemCode, serialNumber,
                packageStyle, goodsUnit, goodsStyle, color;
        int quantity;
        List<String> carModels;
    }
    static final class Product { String id, name; }
    static final class CarModel { String carModelId, carModelName; }
    static final class Seed {
        List<Area> areas;
        Map<String, CarModel> carModels;
        List<Product> products;
        List<Goods> goods;
        List<PastOrder> orders;
    }
    /** A seeded order of the past (received or finished, paid). */
    static final class PastOrder { String code, userId, orderStatus, payStatus, settleType, createTime; List<Line> lines; }
    /** A return (售后) of part of a sub-order; status 110 waiting for review, 120 approved (send back), 302 cancelled. */
    static final class Refund {
        String id, code, userId, subId, reason, status = "110", createTime;
        int count;
    }

    /** One row of a cart or a settlement. */
    static final class Line { String goodsId; int num; boolean checked = true; }
    /** One order header and its sub-orders (one per goods). */
    static final class Order {
        String id, code, userId, orderStatus, payStatus = "0", settleType, createTime, addressId, consignee, tel,
                address, note, cancelRemark, delflag = "1";
        long lastPayDate;
        BigDecimal total;
        final List<Sub> subs = new ArrayList<>();
    }
    /** An ask order (询价单): the parts asked for a car known by its VIN; status 2 asking, 3 quoted, 4 cancelled, 5 refused, 6 bought. */
    static final class AskOrder {
        String id, userId, vin, carModelId, carModelName, status = "2", createTime;
        final List<Map<String, Object>> parts = new ArrayList<>();
    }
    private static final String[] ASK_STATUS = {"", "全部", "询价中", "已报价", "已取消", "已驳回", "已购买"};

    static final class Sub {
        String id, code, goodsId, orderStatus;
        int num;
        String unitPrice;
    }

    private static final String[] TYPE_TEXT = {"", "正厂件", "品牌件", "配套件", "拆车件"};
    /** Settle types {code, name, default}: 2 online (yeePay), 8 loan. */
    private static final String[][] SETTLE = {{"2", "在线支付", "1"}, {"8", "贷款支付", "0"}};

    private final Seed seed;
    private final Map<String, Goods> goods = new LinkedHashMap<>();
    private final Map<String, LinkedHashMap<String, Line>> carts = new HashMap<>();     // user -> goods -> line
    private final Map<String, List<Line>> settlements = new HashMap<>();             // user -> lines to order
    private final List<Order> orders = new ArrayList<>();
    private final Map<String, String> payCodes = new HashMap<>();                     // payCode -> order code
    private final List<AskOrder> askOrders = new ArrayList<>();
    private final List<Refund> refunds = new ArrayList<>();
    private final Map<String, String> smsCodes = new HashMap<>();                     // phone -> code sent
    private final Map<String, ShopServer.Answer> askPhotos = new HashMap<>();          // address path -> photo
    private int seq;

    JyjPart() {
        InputStream in = JyjPart.class.getResourceAsStream("/shopserver/jyj.json");
        if (in == null) throw new IllegalStateException("jyj.json is not on the classpath");
        seed = new Gson().fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), Seed.class);
        for (Goods g : seed.goods) goods.put(g.id, g);
        for (PastOrder past : seed.orders) {
            Order o = new Order();
            o.id = String.valueOf(++seq + 7000);
            o.code = past.code;
            o.userId = past.userId;
            o.orderStatus = past.orderStatus;
            o.payStatus = past.payStatus;
            o.settleType = past.settleType;
            o.createTime = past.createTime;
            o.consignee = "";
            o.tel = "";
            o.address = "";
            addSubs(o, past.lines);
            orders.add(o);
        }
    }

    @Override
    public Object answer(Shop shop, String path, ShopServer.Req req, Shop.User u) {
        Map<String, String> p = req.p;
        if (askPhotos.containsKey(path)) return askPhotos.get(path);
        if (path.startsWith("jyjimages/")) return image(shop, path);
        if (path.startsWith("api/mall/goods/")) {
            switch (path.substring("api/mall/goods/".length())) {
                case "gotoIndex": return page("积压件商城", indexPage(shop));
                case "gotoGoodsDetail": return page("商品参数", detailPage(p.get("goodsId")));
                case "gotoGoodsCarModel": return page("通用车型", carModelPage(p.get("goodsId")));
                case "getGoodsById": return goodsInfo(shop, p.get("goodsId"));
                case "Ajaxlist": return goodsList(shop, p);
                case "getGoodsSearchCondition": return ok(map("categoryList", conditionCategories(shop, p)));
                case "getCategoryByParentId": return ok(map("categoryList", secondCategories(shop, p)));
                case "getSearchFacetData": return yyOk(facets(shop, p.get("keyWords")));
                default: return null;
            }
        }
        if (!path.startsWith("api/mall/") && !path.startsWith("mObdator/askorder/")) return null;
        if (u == null) return path.startsWith("mObdator/") ? ShopServer.tokenInvalid() : fail("请先登录");
        switch (path) {
            case "api/mall/cart/list": return ok(cartJson(shop, u));
            case "api/mall/cart/add": return cartAdd(shop, p, u);
            case "api/mall/cart/update": return cartUpdate(p, u);
            case "api/mall/cart/del": return cartDel(p, u);
            case "api/mall/cart/checkBuy": return cartCheck(p, u);
            case "api/mall/order/checkout": return checkout(shop, u, checkedLines(u));
            case "api/mall/order/directlyBuy": return directlyBuy(shop, p, u);
            case "api/mall/order/create": return create(shop, p, u);
            case "api/mall/order/lists": return orderList(shop, p, u);
            case "api/mall/order/view": {
                Order o = order(p.get("id"), u);
                return o == null ? fail("订单不存在") : ok(orderJson(shop, o));
            }
            case "api/mall/order/cancelOrderHeader": return cancel(p, u);
            case "api/mall/order/orderRecoveryOrDel": return deleteOrRestore(p, u);
            case "api/mall/order/confirmReceipt": return confirmReceipt(p, u);
            case "api/mall/pay/yeePay": return yeePay(shop, p, u);
            case "api/mall/pay/yeePayQuery": return yeePayQuery(p, u);
            case "api/mall/lzidpay/toApply": return toApply(p, u);
            case "api/mall/lzidpay/getSmsCode": return smsCode(p.get("mobile"));
            case "api/mall/lzidpay/checkSmsCode":
                return !empty(p.get("mobile")) && p.get("smsCode") != null && p.get("smsCode").equals(smsCodes.get(p.get("mobile")))
                        ? ok(null) : fail("验证码错误");
            case "api/mall/lzidpay/apply": {
                Order o = order(p.get("orderId"), u);
                return o == null ? fail("订单不存在") : fail("贷款申请未通过：金融机构未放款");
            }
            case "api/mall/refund/availableRefund": return availableRefund(shop, p, u);
            case "api/mall/refund/refund": return refund(p, u);
            case "api/mall/refund/refundList": return refundList(shop, p, u);
            case "api/mall/refund/view": {
                Refund r = refund(p.get("id"), u);
                return r == null ? fail("退货单不存在") : ok(refundJson(shop, r));
            }
            case "api/mall/refund/cancelRefund": return refundStep(p, u, "110", "302", "该退货单不能取消");
            case "api/mall/refund/confirmDelivery": return refundStep(p, u, "120", "130", "退货单尚未审核通过");
            case "mObdator/askorder/queryCarModelForVin.mpi": return carForVin(shop, p.get("vin"));
            case "mObdator/askorder/listProduct.mpi": return products(shop, p.get("productName"));
            case "mObdator/askorder/addPhoto.mpi": return addPhoto(shop, req);
            case "mObdator/askorder/deletePhoto.mpi": return deletePhoto(shop, p.get("imageUrl"));
            case "mObdator/askorder/submitAskOrder.mpi": return submitAskOrder(p, u);
            case "mObdator/askorder/listAskOrder.mpi": return listAskOrder(shop, p, u);
            case "mObdator/askorder/askOrderDetail.mpi": {
                AskOrder a = askOrder(p.get("askOrderId"), u);
                return a == null ? fail("询价单不存在") : ok(askOrderJson(shop, a));
            }
            case "mObdator/askorder/cancelAskOrder.mpi": return cancelAskOrder(p, u);
            default: return null;
        }
    }

    // ------------------------------------------------------------------ goods

    /** An HTML page of the mall's web screens. */
    private static ShopServer.Answer page(String title, String body) {
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body>"
                + body + "</body></html>";
        return new ShopServer.Answer(200, "text/html;charset=UTF-8", html.getBytes(StandardCharsets.UTF_8));
    }

    private String indexPage(Shop shop) {
        StringBuilder b = new StringBuilder();
        b.append("<p><a href=\"jyjautozi://zhaopeijian\">找配件</a> <a href=\"jyjautozi://baojia\">我的报价</a> ")
                .append("<a href=\"jyjautozi://dingdan\">我的订单</a></p><h3>分类</h3><ul>");
        for (Shop.Category c : shop.children("0")) {
            if (filter(shop, Collections.singletonMap("categoryId", c.id)).isEmpty()) continue;
            b.append("<li><a href=\"jyjautozi://category?directType=1&categoryId=").append(c.id).append("&name=")
                    .append(c.name).append("\">").append(c.name).append("</a></li>");
        }
        b.append("</ul><h3>热卖配件</h3><ul>");
        for (Goods g : seed.goods) {
            b.append("<li><a href=\"jyjautozi://goodsDetail?id=").append(g.id).append("\">").append(g.name)
                    .append("</a> ￥").append(g.unitPrice).append(" <a href=\"jyjautozi://addCart?id=").append(g.id)
                    .append("\">加入购物车</a></li>");
        }
        return b.append("</ul>").toString();
    }

    private String detailPage(String id) {
        Goods g = goods.get(id);
        if (g == null) return "<p>商品不存在</p>";
        return "<table><tr><td>商品名称</td><td>" + g.name + "</td></tr><tr><td>OE号</td><td>" + g.oemCode
                + "</td></tr><tr><td>规格型号</td><td>" + g.goodsStyle + "</td></tr><tr><td>包装规格</td><td>"
                + g.packageStyle + "</td></tr></table>";
    }

    private String carModelPage(String id) {
        Goods g = goods.get(id);
        if (g == null) return "<p>商品不存在</p>";
        StringBuilder b = new StringBuilder("<ul>");
        for (String m : g.carModels) b.append("<li>").append(m).append("</li>");
        return b.append("</ul>").toString();
    }

    private Object image(Shop shop, String path) {
        String id = path.replaceAll("^jyjimages/\\w+/|\\.png$", "");
        String colour = null;
        Goods g = goods.get(id);
        if (g != null) colour = g.color;
        Shop.Category category = shop.categories.get(id);
        if (category != null && path.startsWith("jyjimages/category/")) colour = category.color;
        if (colour == null && (path.startsWith("jyjimages/car/") || path.startsWith("jyjimages/product/"))) colour = "#607D8B";
        if (colour == null) return null;
        return new ShopServer.Answer(200, "image/png", ShopServer.png(Integer.parseInt(colour.substring(1), 16), 64));
    }

    private static String imagePath(Shop shop, String kind, String id) {
        return shop.base + "jyjimages/" + kind + "/" + id + ".png";
    }

    private String areaName(String code) {
        for (Area a : seed.areas) if (a.areaCode.equals(code)) return a.name;
        return "";
    }

    private Map<String, Object> goodsInfo(Shop shop, String id) {
        Goods g = goods.get(id);
        if (g == null) return fail("商品不存在");
        Map<String, Object> m = map("id", g.id, "name", g.name, "unitPrice", g.unitPrice, "oemCode", g.oemCode,
                "serialNumber", g.serialNumber, "packageStyle", g.packageStyle, "goodsUnit", g.goodsUnit,
                "goodsStyle", g.goodsStyle, "general", String.join("、", g.carModels), "areaname", areaName(g.areaCode),
                "productTypeText", TYPE_TEXT[Integer.parseInt(g.productType)], "goodsDetails", detailPage(g.id),
                "quantity", g.quantity);
        return ok(map("goods", m, "listImg", Arrays.asList(map("originalImagePath", imagePath(shop, "goods", g.id))),
                "goodsDetailUrl", shop.base + "api/mall/goods/gotoGoodsDetail?goodsId=" + g.id,
                "cardModelUrl", shop.base + "api/mall/goods/gotoGoodsCarModel?goodsId=" + g.id));
    }

    /** The goods that pass the filters of a list request (an empty or missing filter passes all). */
    private List<Goods> filter(Shop shop, Map<String, String> p) {
        String categoryId = p.get("categoryId"), type = p.get("productType"), area = p.get("areaId");
        String words = p.get("keyWords"), oem = p.get("oem");
        List<Goods> list = new ArrayList<>();
        for (Goods g : seed.goods) {
            Shop.Category c = shop.categories.get(g.categoryId);
            if (!empty(categoryId) && !categoryId.equals(g.categoryId) && !(c != null && categoryId.equals(c.parent_id))) continue;
            if (!empty(type) && !type.equals(g.productType)) continue;
            if (!empty(area) && !area.equals(g.areaCode)) continue;
            if (!empty(words) && !g.name.contains(words.trim()) && !g.oemCode.equalsIgnoreCase(words.trim())) continue;
            if (!empty(oem) && !g.oemCode.equalsIgnoreCase(oem.trim())) continue;
            if (!empty(p.get("vin")) && !fits(g, seed.carModels.get(p.get("vin").trim().toUpperCase()))) continue;
            list.add(g);
        }
        return list;
    }

    /** A goods fits a car (known by its VIN) when one of its car models starts the car's model name. */
    private static boolean fits(Goods g, CarModel car) {
        if (car == null) return false;
        for (String m : g.carModels) if (car.carModelName.startsWith(m)) return true;
        return false;
    }

    private static boolean empty(String s) {
        return s == null || s.trim().isEmpty();
    }

    private Map<String, Object> goodsList(Shop shop, Map<String, String> p) {
        List<Goods> list = filter(shop, p);
        if ("1".equals(p.get("orderBy"))) list.sort(Comparator.comparing(g -> Shop.bd(g.unitPrice)));
        if ("2".equals(p.get("orderBy"))) list.sort(Comparator.comparing((Goods g) -> Shop.bd(g.unitPrice)).reversed());
        int size = Shop.parse(p.get("pageSize"), 20);
        if (size <= 0) size = 20;
        int no = Math.max(1, Shop.parse(p.get("pageNo"), 1));
        List<Object> rows = new ArrayList<>();
        for (Goods g : Shop.page(list, String.valueOf(no), String.valueOf(size))) {
            rows.add(map("id", g.id, "name", g.name, "quantity", String.valueOf(g.quantity), "unitPrice", g.unitPrice,
                    "productTypeText", TYPE_TEXT[Integer.parseInt(g.productType)], "goodsImagePath", imagePath(shop, "goods", g.id)));
        }
        List<Object> areas = new ArrayList<>();
        for (Area a : seed.areas) areas.add(map("id", a.id, "name", a.name, "areaCode", a.areaCode));
        return ok(map("areaList", areas, "goodsList", map("totalPages", (list.size() + size - 1) / size, "curPageNo", no,
                "pageSize", size, "totalCount", list.size(), "list", rows)));
    }

    /** First-level categories that hold goods passing the filters. */
    private List<Object> conditionCategories(Shop shop, Map<String, String> p) {
        Map<String, String> f = new HashMap<>(p);
        f.remove("categoryId");
        List<Goods> list = filter(shop, f);
        List<Object> out = new ArrayList<>();
        for (Shop.Category c : shop.children("0")) {
            for (Goods g : list) {
                Shop.Category gc = shop.categories.get(g.categoryId);
                if (gc != null && c.id.equals(gc.parent_id)) {
                    out.add(map("id", c.id, "name", c.name, "imgPath", imagePath(shop, "category", c.id)));
                    break;
                }
            }
        }
        return out;
    }

    /** Second-level categories of parentId that hold goods passing the filters. */
    private List<Object> secondCategories(Shop shop, Map<String, String> p) {
        Map<String, String> f = new HashMap<>(p);
        f.remove("categoryId");
        List<Goods> list = filter(shop, f);
        List<Object> out = new ArrayList<>();
        for (Shop.Category c : shop.children(p.get("parentId"))) {
            for (Goods g : list) {
                if (g.categoryId.equals(c.id)) {
                    out.add(map("id", c.id, "name", c.name));
                    break;
                }
            }
        }
        return out;
    }

    /** Suggestions for the typed words: the names of the goods that match them (facet type 0, goods name). */
    private Map<String, Object> facets(Shop shop, String words) {
        Map<String, String> f = new HashMap<>();
        f.put("keyWords", words);
        Map<String, Integer> names = new LinkedHashMap<>();
        for (Goods g : filter(shop, f)) names.merge(g.name, 1, Integer::sum);
        List<Object> list = new ArrayList<>();
        for (Map.Entry<String, Integer> e : names.entrySet()) {
            list.add(map("type", 0, "value", e.getKey(), "title", e.getKey(), "param", "goodsName=" + e.getKey(),
                    "count", String.valueOf(e.getValue())));
        }
        return map("keyWordsList", list);
    }

    // ------------------------------------------------------------------ cart

    private LinkedHashMap<String, Line> cart(Shop.User u) {
        return carts.computeIfAbsent(u.id, k -> new LinkedHashMap<>());
    }

    private List<Line> checkedLines(Shop.User u) {
        List<Line> list = new ArrayList<>();
        for (Line l : cart(u).values()) if (l.checked) list.add(l);
        return list;
    }

    private BigDecimal sum(List<Line> lines) {
        BigDecimal total = BigDecimal.ZERO;
        for (Line l : lines) total = total.add(Shop.bd(goods.get(l.goodsId).unitPrice).multiply(BigDecimal.valueOf(l.num)));
        return total;
    }

    private static int count(List<Line> lines) {
        int n = 0;
        for (Line l : lines) n += l.num;
        return n;
    }

    /** The cart grouped by seller; shoppingCarts is left out when the cart is empty. */
    private Map<String, Object> cartJson(Shop shop, Shop.User u) {
        LinkedHashMap<String, Line> cart = cart(u);
        List<Line> checked = checkedLines(u);
        List<Line> all = new ArrayList<>(cart.values());
        Map<String, Object> m = map("allCheck", !cart.isEmpty() && checked.size() == cart.size() ? "1" : "0",
                "allCount", count(all), "totalQuantity", count(all), "selectedCount", String.valueOf(count(checked)),
                "payMoney", Shop.money(sum(checked)));
        if (!cart.isEmpty()) m.put("shoppingCarts", bySeller(shop, all));
        return m;
    }

    private List<Object> bySeller(Shop shop, List<Line> lines) {
        Map<String, List<Object>> sellers = new LinkedHashMap<>();
        for (Line l : lines) {
            Goods g = goods.get(l.goodsId);
            BigDecimal money = Shop.bd(g.unitPrice).multiply(BigDecimal.valueOf(l.num));
            sellers.computeIfAbsent(g.sellerName, k -> new ArrayList<>()).add(map("goodsId", g.id, "goodsName", g.name,
                    "goodsImgPath", imagePath(shop, "goods", g.id), "unitPrice", g.unitPrice,
                    "productTypeText", TYPE_TEXT[Integer.parseInt(g.productType)], "orderingQuantity", String.valueOf(l.num),
                    "quantity", String.valueOf(g.quantity), "checked", l.checked ? "1" : "0", "sellerName", g.sellerName,
                    "areaName", areaName(g.areaCode), "totalMoney", Shop.money(money)));
        }
        List<Object> out = new ArrayList<>();
        for (Map.Entry<String, List<Object>> e : sellers.entrySet()) {
            boolean all = true;
            for (Object row : e.getValue()) all &= "1".equals(((Map<?, ?>) row).get("checked"));
            out.add(map("sellerName", e.getKey(), "selected", all, "list", e.getValue()));
        }
        return out;
    }

    private Map<String, Object> cartAdd(Shop shop, Map<String, String> p, Shop.User u) {
        Goods g = goods.get(p.get("goodsId"));
        if (g == null) return fail("商品不存在");
        int num = Shop.parse(p.get("goodsNum"), 0);
        if (num <= 0) return fail("请输入购买数量");
        Line l = cart(u).get(g.id);
        int total = (l == null ? 0 : l.num) + num;
        if (total > g.quantity) return fail("商品库存不足，库存" + g.quantity + g.goodsUnit);
        if (l == null) {
            l = new Line();
            l.goodsId = g.id;
            cart(u).put(g.id, l);
        }
        l.num = total;
        return ok(cartJson(shop, u));
    }

    private Map<String, Object> cartUpdate(Map<String, String> p, Shop.User u) {
        Line l = cart(u).get(p.get("goodsId"));
        if (l == null) return fail("购物车中没有该商品");
        int num = Shop.parse(p.get("goodsNum"), 0);
        if (num <= 0) return fail("请输入购买数量");
        if (num > goods.get(l.goodsId).quantity) return fail("商品库存不足");
        l.num = num;
        List<Line> checked = checkedLines(u);
        return ok(map("payMoney", Shop.money(sum(checked)), "selectedCount", String.valueOf(count(checked))));
    }

    private Map<String, Object> cartDel(Map<String, String> p, Shop.User u) {
        for (String id : ids(p.get("goodsIds"))) cart(u).remove(id);
        List<Line> checked = checkedLines(u);
        return ok(map("totalPrice", cart(u).isEmpty() ? "0" : Shop.money(sum(checked)),
                "totalQuantity", String.valueOf(count(checked))));
    }

    private Map<String, Object> cartCheck(Map<String, String> p, Shop.User u) {
        boolean on = "1".equals(p.get("checked"));
        for (String id : ids(p.get("goodsIds"))) {
            Line l = cart(u).get(id);
            if (l != null) l.checked = on;
        }
        return ok(null);
    }

    private static List<String> ids(String s) {
        List<String> list = new ArrayList<>();
        if (s != null) for (String id : s.split(",")) if (!id.trim().isEmpty()) list.add(id.trim());
        return list;
    }

    // ------------------------------------------------------------------ settle and order

    /** The settlement page data of the lines, kept as the user's pending settlement for create. */
    private Map<String, Object> checkout(Shop shop, Shop.User u, List<Line> lines) {
        if (lines.isEmpty()) return fail("请选择要结算的商品");
        for (Line l : lines) {
            Goods g = goods.get(l.goodsId);
            if (l.num > g.quantity) return fail(g.name + " 库存不足，库存" + g.quantity + g.goodsUnit);
        }
        settlements.put(u.id, lines);
        List<Object> settle = new ArrayList<>();
        for (String[] s : SETTLE) settle.add(map("code", s[0], "name", s[1], "default", s[2]));
        return ok(map("totalQuantity", String.valueOf(count(lines)), "totalPrice", Shop.money(sum(lines)),
                "defaultAddress", address(u), "settleList", settle, "shoppingCarts", bySeller(shop, lines)));
    }

    /** The user's registered address is the default receiving address; its id is the user id. */
    private static Map<String, Object> address(Shop.User u) {
        return map("id", u.id, "consignee", u.contact_name, "address", u.address, "postCode", "", "tel", u.phone);
    }

    private Map<String, Object> directlyBuy(Shop shop, Map<String, String> p, Shop.User u) {
        Goods g = goods.get(p.get("goodsId"));
        if (g == null) return fail("商品不存在");
        Line l = new Line();
        l.goodsId = g.id;
        l.num = Shop.parse(p.get("goodsNum"), 0);
        if (l.num <= 0) return fail("请输入购买数量");
        return checkout(shop, u, new ArrayList<>(Arrays.asList(l)));
    }

    private Map<String, Object> create(Shop shop, Map<String, String> p, Shop.User u) {
        List<Line> lines = settlements.get(u.id);
        if (lines == null) return fail("请先结算");
        String settleType = p.get("settleType");
        boolean known = false;
        for (String[] s : SETTLE) known |= s[0].equals(settleType);
        if (!known) return fail("请选择支付方式");
        if (!u.id.equals(p.get("addressId"))) return fail("请选择收货地址");
        for (Line l : lines) {
            Goods g = goods.get(l.goodsId);
            if (l.num > g.quantity) return fail(g.name + " 库存不足");
        }
        Order o = new Order();
        o.id = String.valueOf(++seq + 7000);
        o.code = "JYJ" + new SimpleDateFormat("yyyyMMdd").format(new Date()) + o.id;
        o.userId = u.id;
        o.orderStatus = "116";
        o.settleType = settleType;
        o.createTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        o.lastPayDate = System.currentTimeMillis() + 24L * 3600 * 1000;
        o.addressId = u.id;
        o.consignee = u.contact_name;
        o.tel = u.phone;
        o.address = u.address;
        o.note = p.get("note");
        for (Line l : lines) {
            goods.get(l.goodsId).quantity -= l.num;
            cart(u).remove(l.goodsId);     // an ordered goods leaves the cart (if it was there)
        }
        addSubs(o, lines);
        orders.add(o);
        settlements.remove(u.id);
        return ok(map("ordernum", o.code, "settleType", settleType, "lastPayDate", String.valueOf(o.lastPayDate),
                "finalPrice", Shop.money(o.total), "orderHeaderCode", o.code));
    }

    /** One sub-order per line, priced at today's price; the order's total is their sum. */
    private void addSubs(Order o, List<Line> lines) {
        o.total = sum(lines);
        int n = 0;
        for (Line l : lines) {
            Sub s = new Sub();
            s.id = o.id + "-" + (++n);
            s.code = o.code + "-" + n;
            s.goodsId = l.goodsId;
            s.num = l.num;
            s.unitPrice = goods.get(l.goodsId).unitPrice;
            s.orderStatus = o.orderStatus;
            o.subs.add(s);
        }
    }

    private Order order(String idOrCode, Shop.User u) {
        for (Order o : orders) if (o.userId.equals(u.id) && (o.id.equals(idOrCode) || o.code.equals(idOrCode))) return o;
        return null;
    }

    private static final Map<String, String> STATUS_TEXT = new HashMap<>();
    static {
        STATUS_TEXT.put("116", "待付款");
        STATUS_TEXT.put("110", "待审核");
        STATUS_TEXT.put("120", "已发货");
        STATUS_TEXT.put("150", "待收货");
        STATUS_TEXT.put("160", "已收货");
        STATUS_TEXT.put("300", "已完成");
        STATUS_TEXT.put("302", "已取消");
        STATUS_TEXT.put("303", "已取消");
    }

    private Map<String, Object> orderJson(Shop shop, Order o) {
        List<Object> subs = new ArrayList<>();
        for (Sub s : o.subs) {
            Goods g = goods.get(s.goodsId);
            subs.add(map("id", s.id, "code", s.code, "orderCode", o.code, "orderStatus", s.orderStatus,
                    "orderStatusText", STATUS_TEXT.get(s.orderStatus), "productTypeText", TYPE_TEXT[Integer.parseInt(g.productType)],
                    "goodsId", g.id, "unitPrice", s.unitPrice, "goodsImg", imagePath(shop, "goods", g.id), "goodsName", g.name,
                    "orderingQuantity", String.valueOf(s.num)));
        }
        String settleText = "";
        for (String[] s : SETTLE) if (s[0].equals(o.settleType)) settleText = s[1];
        return map("id", o.id, "code", o.code, "settleType", o.settleType, "settleTypeText", settleText,
                "orderStatus", o.orderStatus, "orderStatusText", STATUS_TEXT.get(o.orderStatus),
                "payStatus", o.payStatus, "payStatusText", "0".equals(o.payStatus) ? "未支付" : "已支付",
                "totalMoney", o.total.doubleValue(), "deliveryFee", 0.0, "createTime", o.createTime, "lastPayDate", o.lastPayDate,
                "customer", o.consignee, "customerTel", o.tel, "customerPostCode", "", "orderAddress", o.address,
                "delflag", o.delflag, "shippingType", "1", "shippingTypeText", "快递配送", "orders", subs);
    }

    /** type "0" all, "1" to pay, "2" to receive, "3" completed (received, finished or cancelled). */
    private Map<String, Object> orderList(Shop shop, Map<String, String> p, Shop.User u) {
        String type = p.get("type");
        List<Order> list = new ArrayList<>();
        for (int i = orders.size() - 1; i >= 0; i--) {
            Order o = orders.get(i);
            if (!o.userId.equals(u.id) || !"1".equals(o.delflag)) continue;
            String st = o.orderStatus;
            boolean in;
            switch (type == null ? "0" : type) {
                case "1": in = "0".equals(o.payStatus) && (st.equals("116") || st.equals("110")); break;
                case "2": in = st.equals("120") || st.equals("150"); break;
                case "3": in = st.equals("160") || st.equals("300") || st.equals("302") || st.equals("303"); break;
                default: in = true; break;
            }
            if (in) list.add(o);
        }
        int size = Shop.parse(p.get("pageSize"), 20);
        if (size <= 0) size = 20;
        int no = Math.max(1, Shop.parse(p.get("pageNo"), 1));
        List<Object> rows = new ArrayList<>();
        for (Order o : Shop.page(list, String.valueOf(no), String.valueOf(size))) rows.add(orderJson(shop, o));
        return ok(map("curPageNo", no, "pageSize", size, "totalCount", list.size(),
                "totalPages", (list.size() + size - 1) / size, "list", rows));
    }

    /** An unpaid order waiting for payment or review is cancelled with the reason; its goods go back to stock. */
    private Map<String, Object> cancel(Map<String, String> p, Shop.User u) {
        Order o = order(p.get("id"), u);
        if (o == null) return fail("订单不存在");
        if (!"0".equals(o.payStatus) || !(o.orderStatus.equals("116") || o.orderStatus.equals("110"))) return fail("该订单不能取消");
        if (empty(p.get("cancelRemark"))) return fail("请选择取消原因");
        o.orderStatus = "302";
        o.cancelRemark = p.get("cancelRemark");
        for (Sub sub : o.subs) {
            sub.orderStatus = o.orderStatus;
            goods.get(sub.goodsId).quantity += sub.num;
        }
        return ok(null);
    }

    /** A cancelled or finished order is deleted from the lists (delflag 0), or restored (delflag 1). */
    private Map<String, Object> deleteOrRestore(Map<String, String> p, Shop.User u) {
        Order o = order(p.get("id"), u);
        if (o == null) return fail("订单不存在");
        if (!o.orderStatus.startsWith("30")) return fail("该订单不能删除");
        o.delflag = "1".equals(o.delflag) ? "0" : "1";
        return ok(null);
    }

    /** A shipped order (120/150) is received (160). */
    private Map<String, Object> confirmReceipt(Map<String, String> p, Shop.User u) {
        Order o = order(p.get("id"), u);
        if (o == null) return fail("订单不存在");
        if (!o.orderStatus.equals("120") && !o.orderStatus.equals("150")) return fail("订单尚未发货");
        o.orderStatus = "160";
        for (Sub sub : o.subs) sub.orderStatus = o.orderStatus;
        return ok(null);
    }

    // ------------------------------------------------------------------ pay (billing stand-in: never paid)

    private Map<String, Object> yeePay(Shop shop, Map<String, String> p, Shop.User u) {
        Order o = order(p.get("orderHeaderCode"), u);
        if (o == null) return fail("订单不存在");
        if (!"0".equals(o.payStatus) || o.orderStatus.startsWith("30")) return fail("订单状态不可支付");
        String payCode = "YP" + o.code + "-" + (++seq);
        payCodes.put(payCode, o.code);
        return ok(map("payurl", shop.base + "pay/page?paySerNo=" + payCode, "payCode", payCode));
    }

    private Map<String, Object> yeePayQuery(Map<String, String> p, Shop.User u) {
        String code = payCodes.get(p.get("payCode"));
        Order o = code == null ? null : order(code, u);
        if (o == null) return fail("支付记录不存在");
        return ok(map("retCode", "2", "orderNum", "1", "msg", "未支付", "orderHeaderCodes", o.code,
                "totalMoney", Shop.money(o.total)));
    }

    // ------------------------------------------------------------------ loan (billing stand-in: never granted)

    /** The loan page of an unpaid loan order: what is to pay and the rates; no credit is available. */
    private Map<String, Object> toApply(Map<String, String> p, Shop.User u) {
        Order o = order(p.get("orderId"), u);
        if (o == null) return fail("订单不存在");
        if (!"8".equals(o.settleType) || !"0".equals(o.payStatus)) return fail("该订单不能申请贷款");
        String money = Shop.money(o.total);
        return ok(map("ordernum", "1", "odRate", "0.10", "party_phone", u.phone, "payMoney", money, "usableMoney", "0.00",
                "totalMoneys", "0.00", "loanRate", "0.05", "finalPrice", money));
    }

    /** The SMS service stand-in: a new six-digit code is kept for the phone and answered (no SMS is sent). */
    private Map<String, Object> smsCode(String phone) {
        if (empty(phone)) return fail("请填写手机号码");
        String code = String.format("%06d", new java.util.Random().nextInt(1000000));
        smsCodes.put(phone, code);
        return ok(map("smsCode", code));
    }

    // ------------------------------------------------------------------ ask orders (询价)

    private Map<String, Object> carForVin(Shop shop, String vin) {
        CarModel car = vin == null ? null : seed.carModels.get(vin.trim().toUpperCase());
        if (car == null) return ok(map("carModelId", "", "carModelName", "", "carLogoUlr", ""));
        return ok(map("carModelId", car.carModelId, "carModelName", car.carModelName, "carLogoUlr", imagePath(shop, "car", car.carModelId)));
    }

    private Map<String, Object> products(Shop shop, String name) {
        List<Object> list = new ArrayList<>();
        for (Product pr : seed.products) {
            if (empty(name) || pr.name.contains(name.trim())) {
                list.add(map("productId", pr.id, "productName", pr.name, "imageUlr", imagePath(shop, "product", pr.id)));
            }
        }
        return ok(map("productList", list));
    }

    private Map<String, Object> addPhoto(Shop shop, ShopServer.Req req) {
        if (req.file == null || req.file.length == 0) return fail("请选择图片");
        String path = "jyjimages/ask/" + (++seq) + ".jpg";
        askPhotos.put(path, new ShopServer.Answer(200, req.fileType, req.file));
        return ok(map("imageUrl", shop.base + path));
    }

    private Map<String, Object> deletePhoto(Shop shop, String url) {
        String path = url == null ? "" : url.replace(shop.base, "");
        if (askPhotos.remove(path) == null) return fail("图片不存在");
        return ok(null);
    }

    /** The comma-joined lists hold one entry per part; images three per part ("null" for none). */
    private Map<String, Object> submitAskOrder(Map<String, String> p, Shop.User u) {
        CarModel car = null;
        for (CarModel c : seed.carModels.values()) if (c.carModelId.equals(p.get("carModelId"))) car = c;
        if (car == null) return fail("请选择车型");
        String[] names = split(p.get("productNames")), amounts = split(p.get("amounts")), oems = split(p.get("oems")),
                images = split(p.get("images"));
        if (names.length == 0 || names[0].isEmpty()) return fail("请添加配件");
        if (amounts.length != names.length) return fail("配件数量有误");
        AskOrder a = new AskOrder();
        a.id = "XJ" + (++seq + 9000);
        a.userId = u.id;
        a.vin = p.get("vin");
        a.carModelId = car.carModelId;
        a.carModelName = car.carModelName;
        a.createTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        for (int i = 0; i < names.length; i++) {
            if (names[i].trim().isEmpty()) return fail("请输入配件名称");
            if (Shop.parse(amounts[i], 0) <= 0) return fail("请输入" + names[i] + "的数量");
            Map<String, Object> part = map("productName", names[i], "amount", amounts[i],
                    "oem", i < oems.length && !"null".equals(oems[i]) ? oems[i] : "");
            for (int k = 1; k <= 3; k++) {
                int at = i * 3 + k - 1;
                part.put("askImage" + k, at < images.length && !"null".equals(images[at]) ? images[at] : "");
            }
            part.put("quoteGoodsList", new ArrayList<>());
            a.parts.add(part);
        }
        askOrders.add(a);
        return ok(map("askOrderId", a.id));
    }

    private static String[] split(String s) {
        return s == null ? new String[0] : s.split(",", -1);
    }

    private AskOrder askOrder(String id, Shop.User u) {
        for (AskOrder a : askOrders) if (a.userId.equals(u.id) && a.id.equals(id)) return a;
        return null;
    }

    private Map<String, Object> askOrderJson(Shop shop, AskOrder a) {
        return map("askOrderId", a.id, "createTime", a.createTime, "status", a.status,
                "statusName", ASK_STATUS[Integer.parseInt(a.status)], "carModelName", a.carModelName, "vin", a.vin,
                "cancelFlag", "2".equals(a.status) ? "1" : "0", "carLogoUlr", imagePath(shop, "car", a.carModelId),
                "infoMoreList", a.parts);
    }

    /** status "1" all, otherwise the ask orders of that status; newest first. */
    private Map<String, Object> listAskOrder(Shop shop, Map<String, String> p, Shop.User u) {
        String status = p.get("status");
        List<AskOrder> list = new ArrayList<>();
        for (int i = askOrders.size() - 1; i >= 0; i--) {
            AskOrder a = askOrders.get(i);
            if (a.userId.equals(u.id) && ("1".equals(status) || a.status.equals(status))) list.add(a);
        }
        int size = Shop.parse(p.get("pageSize"), 20);
        if (size <= 0) size = 20;
        int no = Math.max(1, Shop.parse(p.get("pageNo"), 1));
        List<Object> rows = new ArrayList<>();
        for (AskOrder a : Shop.page(list, String.valueOf(no), String.valueOf(size))) rows.add(askOrderJson(shop, a));
        return ok(map("askOrderList", rows, "totalPages", (list.size() + size - 1) / size, "curPageNo", no));
    }

    private Map<String, Object> cancelAskOrder(Map<String, String> p, Shop.User u) {
        AskOrder a = askOrder(p.get("askOrderId"), u);
        if (a == null) return fail("询价单不存在");
        if (!"2".equals(a.status)) return fail("该询价单不能取消");
        a.status = "4";
        return ok(null);
    }

    // ------------------------------------------------------------------ returns (售后)

    private static final Map<String, String> REFUND_TEXT = new HashMap<>();
    static {
        REFUND_TEXT.put("110", "待审核");
        REFUND_TEXT.put("120", "待发货");
        REFUND_TEXT.put("130", "已发货");
        REFUND_TEXT.put("302", "已取消");
    }

    /** What of the sub-order may still be returned: its quantity less the returns not cancelled. */
    private int returnable(Sub s) {
        int n = s.num;
        for (Refund r : refunds) if (r.subId.equals(s.id) && !"302".equals(r.status)) n -= r.count;
        return n;
    }

    /** Paid orders that were received or finished, with the sub-orders that can still be returned. */
    private Map<String, Object> availableRefund(Shop shop, Map<String, String> p, Shop.User u) {
        List<Object> list = new ArrayList<>();
        for (int i = orders.size() - 1; i >= 0; i--) {
            Order o = orders.get(i);
            if (!o.userId.equals(u.id) || "0".equals(o.payStatus) || !(o.orderStatus.equals("160") || o.orderStatus.equals("300"))) continue;
            Map<String, Object> m = orderJson(shop, o);
            List<Object> subs = new ArrayList<>();
            for (Object sub : (List<?>) m.get("orders")) {
                Map<String, Object> row = cast(sub);
                int left = returnable(sub(o, (String) row.get("id")));
                if (left > 0) {
                    row.put("orderingQuantity", String.valueOf(left));
                    subs.add(row);
                }
            }
            m.put("orders", subs);
            if (!subs.isEmpty()) list.add(m);
        }
        return ok(pageOf(list, p));
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> cast(Object o) {
        return (Map<String, Object>) o;
    }

    private static Sub sub(Order o, String id) {
        for (Sub s : o.subs) if (s.id.equals(id)) return s;
        return null;
    }

    private static Map<String, Object> pageOf(List<Object> list, Map<String, String> p) {
        int size = Shop.parse(p.get("pageSize"), 20);
        if (size <= 0) size = 20;
        int no = Math.max(1, Shop.parse(p.get("pageNo"), 1));
        return map("curPageNo", no, "pageSize", size, "totalCount", list.size(),
                "totalPages", (list.size() + size - 1) / size, "list", Shop.page(list, String.valueOf(no), String.valueOf(size)));
    }

    /** Asks to return count of a sub-order (id) for the reason. */
    private Map<String, Object> refund(Map<String, String> p, Shop.User u) {
        Order o = null;
        Sub s = null;
        for (Order each : orders) {
            if (!each.userId.equals(u.id)) continue;
            Sub found = sub(each, p.get("id"));
            if (found != null) {
                o = each;
                s = found;
            }
        }
        if (s == null) return fail("订单不存在");
        if ("0".equals(o.payStatus) || !(o.orderStatus.equals("160") || o.orderStatus.equals("300"))) return fail("该订单不能退货");
        if (empty(p.get("reason"))) return fail("请选择或输入退货原因");
        int count = Shop.parse(p.get("count"), 0);
        if (count <= 0 || count > returnable(s)) return fail("退货数量有误，最多可退" + returnable(s) + "件");
        Refund r = new Refund();
        r.id = String.valueOf(++seq + 8000);
        r.code = "TH" + r.id;
        r.userId = u.id;
        r.subId = s.id;
        r.reason = p.get("reason").trim();
        r.count = count;
        r.createTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        refunds.add(r);
        return ok(null);
    }

    private Refund refund(String idOrCode, Shop.User u) {
        for (Refund r : refunds) if (r.userId.equals(u.id) && (r.id.equals(idOrCode) || r.code.equals(idOrCode))) return r;
        return null;
    }

    /** A return shown as an order: its code and status, and the returned goods as its one sub-order. */
    private Map<String, Object> refundJson(Shop shop, Refund r) {
        Sub s = null;
        for (Order o : orders) if (s == null) s = sub(o, r.subId);
        Goods g = goods.get(s.goodsId);
        BigDecimal money = Shop.bd(s.unitPrice).multiply(BigDecimal.valueOf(r.count));
        Map<String, Object> row = map("id", s.id, "code", s.code, "orderCode", s.code, "orderStatus", r.status,
                "orderStatusText", REFUND_TEXT.get(r.status), "productTypeText", TYPE_TEXT[Integer.parseInt(g.productType)],
                "goodsId", g.id, "unitPrice", s.unitPrice, "goodsImg", imagePath(shop, "goods", g.id), "goodsName", g.name,
                "orderingQuantity", String.valueOf(r.count));
        return map("id", r.id, "code", r.code, "orderStatus", r.status, "orderStatusText", REFUND_TEXT.get(r.status),
                "createTime", r.createTime, "totalMoney", money.doubleValue(), "deliveryFee", 0.0, "lastPayDate", 0,
                "payStatus", "3", "delflag", "1", "cancelRemark", r.reason, "orders", Arrays.asList(row));
    }

    private Map<String, Object> refundList(Shop shop, Map<String, String> p, Shop.User u) {
        List<Object> list = new ArrayList<>();
        for (int i = refunds.size() - 1; i >= 0; i--) if (refunds.get(i).userId.equals(u.id)) list.add(refundJson(shop, refunds.get(i)));
        return ok(pageOf(list, p));
    }

    private Map<String, Object> refundStep(Map<String, String> p, Shop.User u, String from, String to, String refusal) {
        Refund r = refund(p.get("id"), u);
        if (r == null) return fail("退货单不存在");
        if (!from.equals(r.status)) return fail(refusal);
        r.status = to;
        return ok(null);
    }
}
