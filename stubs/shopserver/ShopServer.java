/*
 * Stand-in for the two servers the app calls: the mall server (HttpConsts.getServer(): paths
 * appapi/*, mObdator/*.mpi, api.php) and the JYJ server (HttpConsts.getJyjServer(): api/mall/*,
 * answered by JyjPart; both hosts may be this one server). A plain JDK HTTP server on 127.0.0.1,
 * one port, state in memory (Shop, seeded from shop-data.json, whose category tree the mall and
 * the JYJ goods both belong to; each Part keeps its own). Answers are computed from that state
 * and the request:
 * - appapi/* (Retrofit, com.net.http.RequestApi): {"ret":1,"error":"","data":...}, ret 0 + error
 *   on failure; the caller is the "userid" parameter BaseInterceptor adds (or a login token).
 *   appapi/getgoodscontentforid is a page: the goods' description for the details' web view.
 * - mObdator/*.mpi (old YY loopj calls read by YYResponse, and Retrofit HttpResult calls on the
 *   same paths): {"ret":1,"error":"","status":{"code":"0000","msg":""},"data":...}; "0001" with
 *   ret 0 when a user is needed and the token/userid is not a known one.
 * - The payment gateway (mObdator/pay/*) is a billing stand-in: it serves a plain local page and
 *   never reports an order as paid. api.php (update check) reports no update unless one is
 *   offered (offerUpdate) and the caller's version is not the served package's.
 * - Images (goods, categories, topics, tab icons, banks) are plain one-colour PNGs drawn here;
 *   uploaded avatars and certification photos are kept and served back at the address the upload answers.
 * An unknown path answers HTTP 404 with a failure in both shapes.
 */
package shopserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

public class ShopServer {

    private static final int DEFAULT_PORT = 8765;
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private final HttpServer http;
    private final ExecutorService pool;
    private final Shop shop;
    private final Map<String, byte[]> uploads = new HashMap<>();      // address path -> image bytes
    private final Map<String, String> uploadTypes = new HashMap<>();
    private int uploadSeq;
    private String updateType = "0", updateMessage = "";   // the update offered: "0" none, "1" optional, "9" forced

    /** One request: its parameters (query, form or multipart text parts), an uploaded file and the server that keeps it. */
    static final class Req {
        final Map<String, String> p = new HashMap<>();
        byte[] file;
        String fileType;
        ShopServer server;
    }

    /** One answer: status, content type, body. */
    static final class Answer {
        final int code;
        final String type;
        final byte[] body;

        Answer(int code, String type, byte[] body) {
            this.code = code;
            this.type = type;
            this.body = body;
        }
    }

    private ShopServer(HttpServer http) {
        this.http = http;
        this.shop = new Shop(baseUrl());
        this.pool = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "shopserver");
            t.setDaemon(true);
            return t;
        });
        http.createContext("/", this::handle);
        http.setExecutor(pool);
    }

    /** Starts the server on 127.0.0.1; port 0 takes a free port. */
    public static ShopServer start(int port) {
        try {
            HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
            ShopServer server = new ShopServer(http);
            http.start();
            return server;
        } catch (IOException e) {
            throw new IllegalStateException("shop server cannot listen on port " + port, e);
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    /** From now on offers the package BackgroundPart serves as an update: type "1" optional, "9" forced, "0" none. */
    public void offerUpdate(String type, String message) {
        updateType = type;
        updateMessage = message;
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        ShopServer server = start(port);
        System.out.println(server.baseUrl());
    }

    // ------------------------------------------------------------------ plumbing

    private void handle(HttpExchange ex) throws IOException {
        Answer a;
        try {
            // "//a/b" is read as host "a" and path "/b": a web server takes it as the path "/a/b".
            java.net.URI uri = ex.getRequestURI();
            String path = ((uri.getAuthority() == null ? "" : "/" + uri.getAuthority()) + uri.getPath()).replaceFirst("^/+", "");
            Req req = read(ex);
            req.server = this;
            synchronized (shop) {
                a = route(path, req);
            }
        } catch (RuntimeException | Error e) {
            a = json(500, fail("服务器错误: " + e));
        }
        ex.getResponseHeaders().set("Content-Type", a.type);
        ex.sendResponseHeaders(a.code, a.body.length == 0 ? -1 : a.body.length);
        if (a.body.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(a.body);
            }
        }
        ex.close();
    }

    private static Req read(HttpExchange ex) throws IOException {
        Req req = new Req();
        parseForm(ex.getRequestURI().getRawQuery(), req.p);
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] chunk = new byte[8192];
        for (int n; (n = ex.getRequestBody().read(chunk)) > 0; ) buf.write(chunk, 0, n);
        byte[] body = buf.toByteArray();
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("multipart/")) {
            parseMultipart(body, type, req);
        } else if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            parseForm(new String(body, StandardCharsets.UTF_8), req.p);
        }
        return req;
    }

    private static void parseForm(String s, Map<String, String> into) {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            try {
                into.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    private static final Pattern BOUNDARY = Pattern.compile("boundary=\"?([^\";]+)\"?");
    private static final Pattern NAME = Pattern.compile("name=\"([^\"]*)\"");
    private static final Pattern FILENAME = Pattern.compile("filename=\"([^\"]*)\"");
    private static final Pattern PART_TYPE = Pattern.compile("(?i)content-type:\\s*(\\S+)");

    /** Text parts become parameters; a part with a file name is the uploaded file. */
    private static void parseMultipart(byte[] body, String type, Req req) {
        Matcher b = BOUNDARY.matcher(type);
        if (!b.find()) return;
        String all = new String(body, StandardCharsets.ISO_8859_1);   // one char per byte
        for (String part : all.split("--" + Pattern.quote(b.group(1)))) {
            int head = part.indexOf("\r\n\r\n");
            if (head < 0) continue;
            String headers = part.substring(0, head);
            String content = part.substring(head + 4);
            if (content.endsWith("\r\n")) content = content.substring(0, content.length() - 2);
            Matcher name = NAME.matcher(headers);
            if (!name.find()) continue;
            byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
            if (FILENAME.matcher(headers).find()) {
                req.file = bytes;
                Matcher t = PART_TYPE.matcher(headers);
                req.fileType = t.find() ? t.group(1) : "application/octet-stream";
            } else {
                req.p.put(name.group(1), new String(bytes, StandardCharsets.UTF_8));
            }
        }
    }

    private static Answer json(int code, Object body) {
        return new Answer(code, "application/json;charset=UTF-8", GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    private static Answer json(Object body) {
        return json(200, body);
    }

    /** appapi success: {"ret":1,"error":"","data":data}. */
    static Map<String, Object> ok(Object data) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("ret", 1);
        m.put("error", "");
        if (data != null) m.put("data", data);
        return m;
    }

    /** appapi failure: {"ret":0,"error":msg}. */
    static Map<String, Object> fail(String msg) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("ret", 0);
        m.put("error", msg);
        return m;
    }

    /** mObdator answer read by both YYResponse (status/data) and HttpResult (ret/error/data). */
    static Map<String, Object> yy(String code, String msg, Object data) {
        Map<String, Object> status = new LinkedHashMap<>();
        status.put("code", code);
        status.put("msg", msg);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("ret", "0000".equals(code) ? 1 : 0);
        m.put("error", msg);
        m.put("status", status);
        if (data != null) m.put("data", data);
        return m;
    }

    static Map<String, Object> yyOk(Object data) {
        return yy("0000", "", data);
    }

    static Map<String, Object> tokenInvalid() {
        return yy("0001", "登录已失效，请重新登录", null);
    }

    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    // ------------------------------------------------------------------ routes

    /** appapi calls that act for a user: they need the userid (or token) of a known one. */
    private static final Set<String> USER_CALLS = new HashSet<>(Arrays.asList(
            "addcart", "goodscountforcart", "goodslistforcart", "updategoodscheckedcart", "getfavoritoslist",
            "addmyfavorites", "deletemyfavorites", "submitorderfromcart", "getorderlist", "changeorderstatus",
            "AddCartForOrder", "getorderdetail"));

    /** A further part of the two servers, in a class of its own: its answer, or null when the path is not its. */
    interface Part {
        /** The answer is a JSON body, or an {@link Answer} of its own (a page, an image). */
        Object answer(Shop shop, String path, Req req, Shop.User u);
    }

    /** One instance each per server, so a part may keep its own state in fields. */
    private final Part[] parts = {new CarModelPart(), new WebAndSearchPart(), new JyjPart(), new MallOrderPart(), new PromotionPart(), new MallGoodsPart(), new BackgroundPart(), new MemberPart()};

    private Answer route(String path, Req req) {
        Map<String, String> p = req.p;
        Shop.User u = shop.caller(p);
        if (path.startsWith("appapi/")) {
            String name = path.substring("appapi/".length());
            switch (name) {
                case "login": return json(login(p));
                case "apphome": return json(ok(home(u)));
                case "goodsclasslist": return json(classList(p));
                case "goodslistforpromotion": return json(goodsList(p, u, true));
                case "goodslistfornopromotion": return json(goodsList(p, u, false));
                case "goodsinfoforgoodsid": return json(goodsInfo(p, u));
                case "getgoodscontentforid": return goodsContent(p.get("goodsid"));
                case "searchlistforhot": return json(ok(Shop.page(shop.hotWordList(), p.get("pageno"), p.get("pageSize"))));
                case "goodslistforkeyword": return json(keywordList(p, u));
                case "goodslistfortopic": return json(topicList(p, u));
                default: break;
            }
            if (u == null && USER_CALLS.contains(name)) {
                return json(fail("请先登录"));
            }
            switch (name) {
                case "addcart": return json(addCart(p, u));
                case "goodscountforcart": return json(ok(shop.allcart(u)));
                case "goodslistforcart": return json(cartList(p, u));
                case "updategoodscheckedcart": return json(tick(p, u));
                case "getfavoritoslist": return json(favouriteList(p, u));
                case "addmyfavorites": return json(addFavourite(p, u));
                case "deletemyfavorites": return json(deleteFavourite(p, u));
                case "submitorderfromcart": return json(submit(u));
                case "getorderlist": return json(orderList(p, u));
                case "changeorderstatus": return json(changeOrder(p, u));
                case "AddCartForOrder": return json(orderToCart(p, u));
                case "getorderdetail": return json(orderDetail(p, u));
                default: break;
            }
        }
        switch (path) {
            case "mObdator/index/flag.mpi":
                return json(yyOk(map("messageFlag", shop.seed.indexFlag.get("messageFlag").getAsInt(),
                        "iconFlag", shop.seed.indexFlag.get("iconFlag").getAsInt())));
            case "mObdator/index/listUpdateBarIcon.mpi": return json(yyOk(tabIcons()));
            case "mObdator/index/listAdvertBanner.mpi":
                return json(yyOk(map("imagePath", shop.image("ad", "splash"),
                        "jumpTo", shop.seed.splashAd.get("jumpTo").getAsString())));
            case "mObdator/pay/getPayTools.mpi": return json(yyOk(payTools()));
            case "mObdator/pay/getPayUrl.mpi": return json(payUrl(p));
            case "mObdator/pay/getPayResult.mpi": return json(payResult(p));
            case "pay/page": return payPage(p);
            case "api.php": if ("checkVersion".equals(p.get("a"))) return update(p); break;
            case "mObdator/shoppingcart/getShoppingCartNum.mpi":
                return json(u == null ? tokenInvalid() : yyOk(map("goodsAllCount", String.valueOf(shop.promotions.count(u)))));
            case "mObdator/member/editUserImg.mpi": return json(u == null ? tokenInvalid() : upload(req, u));
            default: break;
        }
        if (path.startsWith("images/")) {
            Answer img = image(path);
            if (img != null) return img;
        }
        if (uploads.containsKey(path)) {
            return new Answer(200, uploadTypes.get(path), uploads.get(path));
        }
        for (Part part : parts) {
            Object body = part.answer(shop, path, req, u);
            if (body instanceof Answer) return (Answer) body;
            if (body != null) return json(body);
        }
        Map<String, Object> unknown = yy("9999", "未知接口: " + path, null);
        return json(404, unknown);
    }

    // ---- login ----
    private Map<String, Object> login(Map<String, String> p) {
        String phone = p.get("phone"), psw = p.get("psw");
        if (phone == null || phone.isEmpty() || psw == null || psw.isEmpty()) return fail("请输入手机号和密码");
        Shop.User u = shop.userByPhone(phone);
        if (u == null) return fail("该手机号尚未注册");
        if (!u.password.equals(psw)) return fail("密码错误，请重新输入");
        return ok(map("id", u.id, "name", u.name, "type", u.type, "phone", u.phone, "USERTOKEN", shop.newToken(u)));
    }

    // ---- home, categories, goods ----
    private Map<String, Object> home(Shop.User u) {
        List<Object> classes = new ArrayList<>();
        for (Shop.Category c : stocked("0")) classes.add(shop.categoryJson(c));
        List<Object> banners = new ArrayList<>(), mids = new ArrayList<>();
        for (Shop.Topic t : shop.seed.topics) {
            Map<String, Object> m = map("id", t.id, "name", t.name, "img_url", shop.image("topic", t.id), "style", t.style);
            if ("banner".equals(t.place)) {
                banners.add(m);
            } else {
                List<Object> goods = topicGoods(t, u), goods1 = new ArrayList<>(), goods2 = new ArrayList<>();
                for (int i = 0; i < goods.size(); i++) (i < 3 ? goods1 : goods2).add(goods.get(i));
                m.put("url", "");
                m.put("goods1", goods1);
                m.put("goods2", goods2);
                m.put("goods", goods);
                mids.add(m);
            }
        }
        return map("cartCount", String.valueOf(u == null ? 0 : shop.cartCount(u)),
                "classList", classes, "topicList", banners, "topicMidList", mids);
    }

    private List<Object> topicGoods(Shop.Topic t, Shop.User u) {
        List<Object> list = new ArrayList<>();
        for (String id : t.goods) {
            Shop.Goods g = shop.goods.get(id);
            if (g != null) list.add(shop.goodsJson(g, u));
        }
        return list;
    }

    private Map<String, Object> classList(Map<String, String> p) {
        String parent = p.get("parentid");
        if (parent == null || parent.isEmpty()) parent = "0";
        if (!"0".equals(parent) && !shop.categories.containsKey(parent)) return fail("分类不存在");
        List<Object> list = new ArrayList<>();
        for (Shop.Category c : stocked(parent)) list.add(shop.categoryJson(c));
        return ok(list);
    }

    /** The classes under the parent that hold goods of this app (the car-part groups hold only the JYJ mall's). */
    private List<Shop.Category> stocked(String parent) {
        List<Shop.Category> list = shop.children(parent);
        list.removeIf(c -> shop.seed.goods.stream().noneMatch(g -> shop.inClass(g, c.id)));
        return list;
    }

    /**
     * goodslistforpromotion: the goods on promotion (of the class and its children when classid is
     * given); goodslistfornopromotion: every goods of the class and its children, on promotion or not.
     */
    private Map<String, Object> goodsList(Map<String, String> p, Shop.User u, boolean promotionOnly) {
        String classId = p.get("classid");
        if (classId != null && !classId.isEmpty() && !"0".equals(classId) && !shop.categories.containsKey(classId)) {
            return fail("分类不存在");
        }
        List<Object> list = new ArrayList<>();
        for (Shop.Goods g : shop.seed.goods) {
            if (shop.inClass(g, classId) && (!promotionOnly || g.is_promotion == 1)) list.add(shop.goodsJson(g, u));
        }
        return ok(Shop.page(list, p.get("pageno"), p.get("pageSize")));
    }

    private Map<String, Object> goodsInfo(Map<String, String> p, Shop.User u) {
        Shop.Goods g = shop.goods.get(p.get("goodsid"));
        if (g == null) return fail("商品不存在");
        Map<String, Object> m = shop.goodsJson(g, u);
        m.put("content", g.content);
        List<Object> images = new ArrayList<>();
        images.add(map("goods_id", g.id, "type", "1", "img_url", shop.image("goods", g.id)));
        images.add(map("goods_id", g.id, "type", "2", "img_url", shop.image("goods", g.id + "-2")));
        m.put("imgList", images);
        return ok(m);
    }

    private Map<String, Object> keywordList(Map<String, String> p, Shop.User u) {
        String keyword = p.get("keyword");
        if ("1".equals(p.get("pageno")) || p.get("pageno") == null) shop.countSearch(keyword);
        List<Object> list = new ArrayList<>();
        for (Shop.Goods g : shop.search(keyword)) list.add(shop.goodsJson(g, u));
        return ok(Shop.page(list, p.get("pageno"), p.get("pageSize")));
    }

    private Map<String, Object> topicList(Map<String, String> p, Shop.User u) {
        for (Shop.Topic t : shop.seed.topics) {
            if (t.id.equals(p.get("topicid"))) return ok(Shop.page(topicGoods(t, u), p.get("pageno"), p.get("pageSize")));
        }
        return fail("专题不存在");
    }

    // ---- cart ----
    private Map<String, Object> addCart(Map<String, String> p, Shop.User u) {
        Shop.Goods g = shop.goods.get(p.get("goodsid"));
        if (g == null) return fail("商品不存在");
        int delta = Shop.parse(p.get("num"), 0);
        if (delta == 0) return fail("数量有误");
        int num = shop.addToCart(u, g.id, delta);
        return ok(map("id", g.id, "goods_id", g.id, "num", num,
                "cart_amount", Shop.money(Shop.bd(g.price_promotion).multiply(BigDecimal.valueOf(num))),
                "allcart", shop.allcart(u)));
    }

    /** checked=1: only the ticked rows (the order to confirm); otherwise the whole cart. */
    private Map<String, Object> cartList(Map<String, String> p, Shop.User u) {
        boolean tickedOnly = "1".equals(p.get("checked"));
        List<Object> rows = new ArrayList<>();
        for (Map.Entry<String, Shop.Row> e : shop.cart(u).entrySet()) {
            if (tickedOnly && !e.getValue().checked) continue;
            Map<String, Object> m = shop.goodsJson(shop.goods.get(e.getKey()), u);
            m.put("num", e.getValue().num);
            m.put("ischecked", e.getValue().checked ? "1" : "0");
            m.put("create_user_id", u.id);
            rows.add(m);
        }
        if (tickedOnly && rows.isEmpty()) return fail("请先在购物车中勾选商品");
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("priceInfo", shop.cartPriceInfo(u));
        data.put("deliverydate", new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() + 86400000L)));
        data.put("userInfos", true);
        data.put("userInfo", shop.userInfo(u));
        if (!rows.isEmpty()) data.put("carList", rows);
        return ok(data);
    }

    private Map<String, Object> tick(Map<String, String> p, Shop.User u) {
        String ids = p.get("goodsids");
        String checked = p.get("ischecked");
        if (ids == null || ids.trim().isEmpty()) return fail("请选择商品");
        if (!"1".equals(checked) && !"0".equals(checked)) return fail("勾选状态有误");
        for (String id : ids.split(",")) {
            Shop.Row row = shop.cart(u).get(id.trim());
            if (row != null) row.checked = "1".equals(checked);
        }
        Map<String, Object> price = shop.cartPriceInfo(u);
        return ok(map("amount", price.get("totalAmount"), "checkedGoodsIds", shop.checkedIds(u), "allcart", shop.allcart(u)));
    }

    // ---- common list ----
    private Map<String, Object> favouriteList(Map<String, String> p, Shop.User u) {
        List<Object> list = new ArrayList<>();
        for (String id : shop.favourites(u)) {
            Shop.Goods g = shop.goods.get(id);
            if (shop.inClass(g, p.get("class_id"))) list.add(shop.goodsJson(g, u));
        }
        // An empty common list carries no data, as an empty cart carries no carList: the screen
        // shows its empty view only then.
        return ok(list.isEmpty() ? null : list);
    }

    private Map<String, Object> addFavourite(Map<String, String> p, Shop.User u) {
        Shop.Goods g = shop.goods.get(p.get("goodsid"));
        if (g == null) return fail("商品不存在");
        shop.favourites(u).add(g.id);
        return ok(null);
    }

    private Map<String, Object> deleteFavourite(Map<String, String> p, Shop.User u) {
        LinkedHashSet<String> f = shop.favourites(u);
        if (!f.remove(p.get("goodsid"))) return fail("该商品不在常用清单中");
        return ok(null);
    }

    // ---- orders ----
    private Map<String, Object> submit(Shop.User u) {
        Shop.Order o = shop.submit(u);
        if (o == null) return fail("购物车中没有勾选的商品");
        return ok(map("id", o.id, "sn", o.sn, "totalAmount", Shop.priceInfo(o.items).get("realAmount")));
    }

    private Map<String, Object> orderList(Map<String, String> p, Shop.User u) {
        List<Object> list = new ArrayList<>();
        for (Shop.Order o : shop.ordersOf(u, p.get("status"))) list.add(shop.orderJson(o, false));
        return ok(Shop.page(list, p.get("pageno"), p.get("pageSize")));
    }

    private Map<String, Object> changeOrder(Map<String, String> p, Shop.User u) {
        Shop.Order o = shop.order(u, p.get("id"));
        if (o == null) return fail("订单不存在");
        String refused = Shop.changeStatus(o, p.get("status"));
        return refused == null ? ok(map("id", o.id, "status", o.status)) : fail(refused);
    }

    private Map<String, Object> orderToCart(Map<String, String> p, Shop.User u) {
        Shop.Order o = shop.order(u, p.get("sn"));
        if (o == null) return fail("订单不存在");
        for (Shop.Item i : o.items) {
            if (shop.goods.containsKey(i.goodsId)) {
                shop.addToCart(u, i.goodsId, i.num);
                shop.cart(u).get(i.goodsId).checked = true;
            }
        }
        return ok(shop.allcart(u));
    }

    private Map<String, Object> orderDetail(Map<String, String> p, Shop.User u) {
        Shop.Order o = shop.order(u, p.get("sn"));
        if (o == null) return fail("订单不存在");
        return ok(shop.orderJson(o, true));
    }

    // ---- main shell, splash ----
    private Map<String, Object> tabIcons() {
        List<Object> list = new ArrayList<>();
        for (int i = 0; i < shop.seed.tabIcons.size(); i++) {
            list.add(map("imagePath", shop.image("tab", String.valueOf(i)), "baseImagePath", shop.image("tab", "base" + i),
                    "wordColor", shop.seed.tabIcons.get(i).get("wordColor").getAsString()));
        }
        return map("iconVersion", shop.seed.iconVersion, "list", list);
    }

    /** Sets the index flag's iconFlag (seeded 0); with 1 the app loads the tab icons from listUpdateBarIcon. */
    public void setIconFlag(int iconFlag) {
        synchronized (shop) {
            shop.seed.indexFlag.addProperty("iconFlag", iconFlag);
        }
    }

    // ---- avatar ----
    private Map<String, Object> upload(Req req, Shop.User u) {
        if (req.file == null || req.file.length == 0) return yy("9999", "请选择图片", null);
        String address = keep(req, "avatar-" + u.id);
        shop.avatars.put(u.id, address);
        return yyOk(map("userImage", address));
    }

    /** Keeps the uploaded image of the request; answers the address it is served back at. */
    String keep(Req req, String name) {
        String path = "uploads/" + name + "-" + (++uploadSeq) + (req.fileType.contains("png") ? ".png" : ".jpg");
        uploads.put(path, req.file);
        uploadTypes.put(path, req.fileType.startsWith("image/") ? req.fileType : "image/jpeg");
        return shop.base + path;
    }

    // ---- payment gateway stand-in: never reports paid ----
    private Map<String, Object> payTools() {
        Map<String, Object> data = map("personalEbank", new ArrayList<>(), "enterpriseEbank", new ArrayList<>(),
                "paymentPlatform", new ArrayList<>());
        for (JsonObject b : shop.seed.payTools) {
            @SuppressWarnings("unchecked")
            List<Object> list = (List<Object>) data.get(b.get("kind").getAsString());
            String gate = b.get("gateId").getAsString();
            list.add(map("bankName", b.get("bankName").getAsString(), "gateId", gate, "iconUrl", shop.image("bank", gate),
                    "payType", payType(b.get("kind").getAsString())));
        }
        return data;
    }

    /** The pay type of a kind of pay tool: personal bank, company bank, payment platform. */
    static String payType(String kind) {
        return String.valueOf(Arrays.asList("personalEbank", "enterpriseEbank", "paymentPlatform").indexOf(kind) + 1);
    }

    private Map<String, Object> payUrl(Map<String, String> p) {
        String orderId = first(p.get("orderHeaderId"), p.get("orderId"), p.get("orderHeaderIds"), p.get("orderIds"));
        String amount = p.get("amount");
        for (Shop.Order o : shop.orders) {
            if ((amount == null || amount.isEmpty()) && (o.id.equals(orderId) || o.sn.equals(orderId))) {
                amount = Shop.money(Shop.bd((String) Shop.priceInfo(o.items).get("realAmount")).subtract(o.coupon));
            }
        }
        Shop.Payment pay = shop.newPayment(orderId, first(amount, "0.00"));
        return yyOk(map("paySerNo", pay.serNo, "payUrl", shop.base + "pay/page?paySerNo=" + pay.serNo));
    }

    private Map<String, Object> payResult(Map<String, String> p) {
        Shop.Payment pay = shop.payments.get(p.get("paySerNo"));
        String orderId = pay == null ? "" : pay.orderId;
        return yyOk(map("resCode", "UNPAID", "resMsg", "未支付",
                "failureMsg", "演示支付网关不收款，订单仍为未支付",
                "amount", pay == null ? "0.00" : pay.amount, "orderId", orderId, "orderHeaderId", orderId, "type", "1"));
    }

    private Answer payPage(Map<String, String> p) {
        String serNo = p.get("paySerNo") == null ? "" : p.get("paySerNo").replaceAll("[^A-Za-z0-9]", "");
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>订单支付</title></head><body>"
                + "<h3>演示支付页</h3><p>流水号 " + serNo + "</p>"
                + "<p>这是支付网关的替身：不会扣款，订单不会被标记为已支付。</p></body></html>";
        return new Answer(200, "text/html;charset=UTF-8", html.getBytes(StandardCharsets.UTF_8));
    }

    /** The goods' description (its content) as the details' web view shows it. */
    private Answer goodsContent(String id) {
        Shop.Goods g = shop.goods.get(id == null ? "" : id);
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>商品详情</title></head><body><p>"
                + (g == null ? "商品不存在" : g.content) + "</p></body></html>";
        return new Answer(g == null ? 404 : 200, "text/html;charset=UTF-8", html.getBytes(StandardCharsets.UTF_8));
    }

    private static String first(String... values) {
        for (String v : values) if (v != null && !v.isEmpty()) return v;
        return "";
    }

    // ---- update check ----
    private Answer update(Map<String, String> p) {
        if ("checkVersion".equals(p.get("a"))) {
            String type = BackgroundPart.VERSION.equals(p.get("cur_version")) ? "0" : updateType;
            return json(map("status", map("code", "0000", "msg", "", "message", "0".equals(type) ? "当前已是最新版本" : updateMessage,
                    "is_update", type, "isUpdate", type, "updateUrl", "0".equals(type) ? "" : baseUrl() + "download/obdator.apk")));
        }
        return json(404, yy("9999", "未知接口: api.php?a=" + p.get("a"), null));
    }

    // ---- images: plain one-colour PNGs ----
    private Answer image(String path) {
        Matcher m = Pattern.compile("images/(\\w+)/([\\w-]+)\\.png").matcher(path);
        if (!m.matches()) return null;
        String colour = shop.imageColour(m.group(1), m.group(2));
        if (colour == null) return null;
        int rgb = Integer.parseInt(colour.substring(1), 16);
        if (m.group(2).endsWith("-2")) rgb = (rgb >> 1) & 0x7F7F7F;
        return new Answer(200, "image/png", png(rgb, 64));
    }

    static byte[] png(int rgb, int size) {
        try {
            ByteArrayOutputStream raw = new ByteArrayOutputStream();
            try (DeflaterOutputStream z = new DeflaterOutputStream(raw)) {
                for (int y = 0; y < size; y++) {
                    z.write(0);
                    for (int x = 0; x < size; x++) {
                        z.write(rgb >> 16);
                        z.write(rgb >> 8);
                        z.write(rgb);
                    }
                }
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            DataOutputStream d = new DataOutputStream(out);
            d.write(new byte[] {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'});
            ByteArrayOutputStream ihdr = new ByteArrayOutputStream();
            DataOutputStream h = new DataOutputStream(ihdr);
            h.writeInt(size);
            h.writeInt(size);
            h.write(new byte[] {8, 2, 0, 0, 0});
            chunk(d, "IHDR", ihdr.toByteArray());
            chunk(d, "IDAT", raw.toByteArray());
            chunk(d, "IEND", new byte[0]);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void chunk(DataOutputStream d, String type, byte[] data) throws IOException {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        d.writeInt(data.length);
        d.write(t);
        d.write(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        d.writeInt((int) crc.getValue());
    }
}
