/*
 * Part of the shop server stand-in: the mall's web pages (the old web home page, promotion
 * activities, notices, car news, flagship stores) served as plain local HTML, claiming a coupon
 * from a promotion page, the lists of promotions, notices and news with the page-version check,
 * the search screens' categories, brands, hot words and car models, and the mall goods list with
 * its filters (mObdator/goods/listGoodsForGoods, listConditions, listPromotions). The mall goods
 * are the shop's goods; a goods' brand is its sell_brand, numbered in the order the goods first
 * name it, and each brand has a flagship store "S<number>" selling that brand's goods.
 */
package shopserver;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static shopserver.ShopServer.map;
import static shopserver.ShopServer.tokenInvalid;
import static shopserver.ShopServer.yy;
import static shopserver.ShopServer.yyOk;

final class WebAndSearchPart implements ShopServer.Part {

    /** A promotion activity and the coupons its page hands out. */
    private static final class Activity {
        final String id, name, begin, end;
        final List<Coupon> coupons = new ArrayList<>();

        Activity(String id, String name, String begin, String end) {
            this.id = id;
            this.name = name;
            this.begin = begin;
            this.end = end;
        }
    }

    private static final class Coupon {
        final String id, name;
        int left;

        Coupon(String id, String name, int left) {
            this.id = id;
            this.name = name;
            this.left = left;
        }
    }

    private final List<Activity> activities = new ArrayList<>();
    private final Map<String, Coupon> coupons = new HashMap<>();
    /** user id -> ids of the coupons the user has claimed */
    private final Map<String, Set<String>> claimed = new HashMap<>();
    /** notices: id, title, date, body */
    private final String[][] notices = {
            {"N1", "春节期间配送安排", "2026-01-20", "除夕至初三暂停配送，初四起恢复。"},
            {"N2", "新用户注册送券", "2026-02-01", "注册即送满100减10优惠券。"}};
    /** car news: id, title, date, body */
    private final String[][] news = {{"A1", "冬季用车保养要点", "2026-01-10", "检查防冻液与电瓶。"}};
    /** car models: series id, model id, name, year, capacity */
    static final String[][] carModels = {
            {"CS1", "M1", "朗逸 2015款 1.6L 手动", "2015", "1.6L"},
            {"CS1", "M2", "朗逸 2018款 1.6L 自动", "2018", "1.6L"},
            {"CS1", "M3", "朗逸 2018款 1.4T 双离合", "2018", "1.4T"},
            {"CS2", "M4", "速腾 2019款 1.4T 自动", "2019", "1.4T"},
            {"CS3", "M5", "凯美瑞 2018款 2.0L 自动", "2018", "2.0L"}};
    /** Bumped when the lists of a page type change; the apps compare it with what they cached. */
    private final String pageVersion = "1";

    WebAndSearchPart() {
        Activity a = new Activity("P1", "新春特惠", "2026-01-01", "2026-03-31");
        a.coupons.add(new Coupon("C1", "满100减10", 100));
        a.coupons.add(new Coupon("C2", "满300减50", 1));
        activities.add(a);
        activities.add(new Activity("P2", "周末秒杀", "2026-02-01", "2026-02-28"));
        for (Activity act : activities) for (Coupon c : act.coupons) coupons.put(c.id, c);
    }

    @Override
    public Object answer(Shop shop, String path, ShopServer.Req req, Shop.User u) {
        Map<String, String> p = req.p;
        switch (path) {
            case "mObdator/promotion/activityPage.mpi": return activityPage(shop, p.get("activityId"), u);
            case "mObdator/promotion/proShareUrl.mpi": return share(shop, p.get("id"));
            case "mObdator/promotion/getCoupon.mpi": return u == null ? tokenInvalid() : claim(shop, p.get("id"), u);
            case "mObdator/promotion/listActivity.mpi": return activityList(shop, p);
            case "mObdator/index/indexPage.mpi": return yyOk(map("version", pageVersion, "pageVersionId", p.get("type"),
                    "areaStoreId", p.get("areaStoreId") == null ? "" : p.get("areaStoreId"),
                    "updateflag", pageVersion.equals(p.get("version")) ? 0 : 1));
            case "mObdator/index/listArticle.mpi": return textList(notices, p, "articleiId", "articleTitle", "createTime");
            case "mObdator/index/listAutoInfo.mpi": return textList(news, p, "autoInfoId", "autoInfoName", "depoyTime");
            case "mObdator/index/nexIndex.mpi": return homePage(shop);
            case "mObdator/index/article.mpi": return textPage(notices, p.get("articleId"));
            case "mObdator/index/autoInfo.mpi": return textPage(news, p.get("autoInfoId"));
            case "mObdator/goods/listGoodsForGoods.mpi": return goodsList(shop, p, u);
            case "mObdator/goods/listConditions.mpi": return conditions(shop, p);
            case "mObdator/index/listCarModel.mpi": return carModels(p);
            case "mObdator/index/listHotSearch.mpi": return hotSearch(shop);
            case "mObdator/index/listBrand.mpi": return allBrands(shop);
            case "mObdator/index/listCategory.mpi": return categories(shop, "0", "list");
            case "mObdator/index/listWearingCategory.mpi": return categories(shop, "0", "wearingCategoryList");
            case "mObdator/index/listSecondCategory.mpi":
            case "mObdator/index/listSecondWearingCategory.mpi":
                return shop.categories.containsKey(p.get("id")) ? categories(shop, p.get("id"), "list") : yy("9999", "分类不存在", null);
            case "mObdator/goods/listPromotions.mpi": return goodsPromotions(shop, p.get("goodsIds"));
            case "mObdator/flagShipStore/storeIndex.mpi": return storePage(shop, p.get("storeId"), true);
            case "mObdator/flagShipStore/storeDetails.mpi": return storePage(shop, p.get("storeId"), false);
            default: return null;
        }
    }

    // ---- promotions and coupons ----

    /** A page of a daily-specials activity lists the goods on promotion, each with a link to add it to the cart. */
    private Object activityPage(Shop shop, String id, Shop.User u) {
        for (Activity a : activities) {
            if (!a.id.equals(id)) continue;
            Set<String> mine = u == null ? new HashSet<>() : claimed.getOrDefault(u.id, new HashSet<>());
            StringBuilder html = new StringBuilder("<h3>").append(a.name).append("</h3><p>")
                    .append(a.begin).append(" 至 ").append(a.end).append("</p>");
            for (Coupon c : a.coupons) {
                html.append("<p>").append(c.name).append(mine.contains(c.id) ? " 已领取"
                        : c.left == 0 ? " 已领完" : " <a href=\"qeegoo://promotion?id=" + c.id + "\">领取</a>").append("</p>");
            }
            if (!a.coupons.isEmpty()) {
                html.append("<p><a href=\"qeegoo://myCoupons?\">我的优惠券</a></p>");
            } else {
                StringBuilder all = new StringBuilder();   // "id:num:promotionId,..." of the batch add
                for (Shop.Goods g : shop.seed.goods) {
                    if (g.is_promotion != 1) continue;
                    html.append("<p>").append(g.name).append(" ￥").append(g.price_promotion)
                            .append(" <a href=\"qeegoo://dailySpecialsAdd?goodsId=").append(g.id)
                            .append("&goodsNum=1&promotionId=S").append(g.id).append("\">加入购物车</a></p>");
                    all.append(all.length() == 0 ? "" : ",").append(g.id).append(":1:S").append(g.id);
                }
                html.append("<p><a href=\"qeegoo://dailySpecialsBatchAdd?shoppingCartInfo=").append(all).append("\">全部加入购物车</a></p>");
            }
            return page(a.name, html.toString());
        }
        return page("活动", "<p>活动不存在</p>");
    }

    /** What sharing an activity shows: its name, picture and page. */
    private Object share(Shop shop, String id) {
        for (Activity a : activities) {
            if (a.id.equals(id)) {
                return yyOk(map("title", a.name, "imgUrl", shop.image("promotion", a.id),
                        "shareUrl", shop.base + "mObdator/promotion/activityPage.mpi?activityId=" + a.id));
            }
        }
        return yy("9999", "活动不存在", null);
    }

    private Object claim(Shop shop, String id, Shop.User u) {
        Coupon c = coupons.get(id);
        if (c == null) return yy("9999", "优惠券不存在", null);
        Set<String> mine = claimed.computeIfAbsent(u.id, k -> new HashSet<>());
        if (mine.contains(c.id)) return yy("9999", "您已领取过该优惠券", null);
        if (c.left == 0) return yy("9999", "优惠券已领完", null);
        c.left--;
        mine.add(c.id);
        shop.coupons.claim(u.id, c.name);   // into the member's coupons
        return yyOk(map("msg", "领取成功：" + c.name));
    }

    private Object activityList(Shop shop, Map<String, String> p) {
        List<Object> list = new ArrayList<>();
        for (Activity a : activities) {
            list.add(map("activityId", a.id, "activityName", a.name, "beginTime", a.begin, "endTime", a.end,
                    "headerImage", shop.image("promotion", a.id)));
        }
        return paged(list, p.get("pageNo"), 10);
    }

    // ---- notices and news ----

    private Object textList(String[][] rows, Map<String, String> p, String idKey, String titleKey, String timeKey) {
        List<Object> list = new ArrayList<>();
        for (String[] r : rows) {
            Map<String, Object> m = map(idKey, r[0], titleKey, r[1], timeKey, r[2]);
            if ("articleiId".equals(idKey)) {
                m.put("hasUrl", "0");
                m.put("articleUrl", "");
            }
            list.add(m);
        }
        return paged(list, p.get("pageNo"), 10);
    }

    /** The old web home page: the notices and the top categories, each a link of the app. */
    private Object homePage(Shop shop) {
        StringBuilder html = new StringBuilder("<h3>示例商城</h3>");
        for (String[] n : notices) {
            html.append("<p><a href=\"qeegoo://article?id=").append(n[0]).append("&needLogin=0\">").append(n[1]).append("</a></p>");
        }
        for (Shop.Category c : shop.children("0")) {
            html.append("<p><a href=\"qeegoo://listGoods?categoryId=").append(c.id).append("&categoryName=").append(c.name)
                    .append("&categoryLevel=1\">").append(c.name).append("</a></p>");
        }
        return page("示例商城", html.toString());
    }

    private Object textPage(String[][] rows, String id) {
        for (String[] r : rows) {
            if (r[0].equals(id)) return page(r[1], "<h3>" + r[1] + "</h3><p>" + r[2] + "</p><p>" + r[3] + "</p>");
        }
        return page("公告", "<p>内容不存在</p>");
    }

    /** The most searched keywords, each as a keyword search (type 0) the search screen opens. */
    private static Object hotSearch(Shop shop) {
        List<Object> list = new ArrayList<>();
        for (Map<String, Object> w : shop.hotWordList()) {
            if (list.size() == 8) break;
            list.add(map("name", w.get("keyword"), "type", 0, "searchConditions", map("type", -1, "keyWords", w.get("keyword"))));
        }
        return yyOk(map("list", list));
    }

    // ---- car models ----

    /**
     * The models of a car series of the year and capacity asked for, with the years and capacities
     * its year and capacity choosers offer (each headed by its "all" entry); flag says which
     * chooser was used last ("1" year, "2" capacity) and comes back as sent.
     */
    private Object carModels(Map<String, String> p) {
        String series = p.get("carSeriesId"), year = p.get("carYear"), capacity = p.get("capacity");
        List<Object> models = new ArrayList<>();
        Set<String> years = new java.util.TreeSet<>(), capacities = new java.util.TreeSet<>();
        for (String[] m : carModels) {
            if (!m[0].equals(series)) continue;
            years.add(m[3]);
            capacities.add(m[4]);
            if ((year == null || year.isEmpty() || year.equals(m[3])) && (capacity == null || capacity.isEmpty() || capacity.equals(m[4]))) {
                models.add(map("id", m[1], "name", m[2], "carYear", m[3], "capacity", m[4]));
            }
        }
        if (years.isEmpty()) return yy("9999", "车系不存在", null);
        List<Object> yearList = new ArrayList<>(), capacityList = new ArrayList<>();
        yearList.add(map("carYear", "全部年款"));
        for (String y : years) yearList.add(map("carYear", y));
        capacityList.add(map("capacity", "全部排量"));
        for (String c : capacities) capacityList.add(map("capacity", c));
        @SuppressWarnings("unchecked")
        Map<String, Object> answer = (Map<String, Object>) paged(models, p.get("pageNo"), 10);
        @SuppressWarnings("unchecked")
        Map<String, Object> data = (Map<String, Object>) answer.get("data");
        data.put("modelList", data.remove("list"));
        data.put("carYearList", yearList);
        data.put("capacityList", capacityList);
        data.put("flag", p.get("flag") == null ? "" : p.get("flag"));
        return answer;
    }

    // ---- the mall goods list ----

    static List<String> brands(Shop shop) {
        List<String> brands = new ArrayList<>();
        for (Shop.Goods g : shop.seed.goods) if (!brands.contains(g.sell_brand)) brands.add(g.sell_brand);
        return brands;
    }

    /**
     * The goods of the category (and its children), of any of the brands (brandIds, comma-joined),
     * whose name or spelling has the keyword, of the flagship store storeId, that fit the car asked
     * for (CarModelPart.fitting); orderBy "2" sorts by
     * price up, "3" by price down.
     */
    private Object goodsList(Shop shop, Map<String, String> p, Shop.User u) {
        List<Shop.Goods> found = new ArrayList<>();
        String refused = select(shop, p, true, found);
        if (refused != null) return yy("9999", refused, null);
        if (Shop.parse(p.get("currentPageNo"), 1) == 1) shop.countSearch(p.get("keyWords"));
        if ("2".equals(p.get("orderBy"))) found.sort(Comparator.comparing(g -> Shop.bd(g.price_promotion)));
        if ("3".equals(p.get("orderBy"))) found.sort(Comparator.comparing((Shop.Goods g) -> Shop.bd(g.price_promotion)).reversed());
        List<String> brandNames = brands(shop);
        List<Object> list = new ArrayList<>();
        for (Shop.Goods g : found) {
            list.add(map("id", g.id, "goodsInfo", g.name + " " + g.format, "memberPrice", g.price_promotion,
                    "imagePath", shop.image("goods", g.id), "goodsNum", 1,
                    "promotions", g.is_promotion == 1 ? "0" : "", "promotionId", g.is_promotion == 1 ? "S" + g.id : "",
                    "brandId", String.valueOf(brandNames.indexOf(g.sell_brand) + 1), "brandName", g.sell_brand));
        }
        @SuppressWarnings("unchecked")
        Map<String, Object> answer = (Map<String, Object>) paged(list, p.get("currentPageNo"), 10);
        @SuppressWarnings("unchecked")
        Map<String, Object> data = (Map<String, Object>) answer.get("data");
        data.put("wearingCategoryLevel", "");
        data.put("attributes", new ArrayList<>());
        return answer;
    }

    /**
     * The categories under a parent as the search pages read them: the top ones (with an empty
     * secondList, filled when a group opens) or the second level of one.
     */
    private Object categories(Shop shop, String parent, String key) {
        List<Object> list = new ArrayList<>();
        for (Shop.Category c : shop.children(parent)) {
            Map<String, Object> m = map("id", c.id, "name", c.name, "imagePath", shop.image("class", c.id),
                    "categoryLevel", "0".equals(parent) ? "1" : "2");
            if ("0".equals(parent)) m.put("secondList", new ArrayList<>());
            list.add(m);
        }
        return yyOk(map(key, list));
    }

    /**
     * What a filter drawer offers for the goods the other filters select: type "2" their categories
     * (categoryList), "5" the same as wearing categories (wearingCategoryList), each at the level
     * under categoryId; any other type their brands grouped by initial (brandLetters).
     */
    private Object conditions(Shop shop, Map<String, String> p) {
        List<Shop.Goods> found = new ArrayList<>();
        String type = p.get("type");
        String refused = select(shop, p, "2".equals(type) || "5".equals(type), found);
        if (refused != null) return yy("9999", refused, null);
        if ("2".equals(type) || "5".equals(type)) {
            String prefix = "2".equals(type) ? "category" : "wearingCategory", parent = p.get("categoryId");
            List<Object> list = new ArrayList<>();
            for (Shop.Category c : shop.children(parent == null || parent.isEmpty() ? "0" : parent)) {
                if (found.stream().noneMatch(g -> shop.inClass(g, c.id))) continue;
                list.add(map(prefix + "Id", c.id, prefix + "Name", c.name, "imagePath", shop.image("class", c.id),
                        "categoryLevel", "0".equals(c.parent_id) ? "1" : "2", "secondList", new ArrayList<>()));
            }
            return yyOk(map(prefix + "List", list));
        }
        List<String> brandNames = brands(shop);
        Map<String, List<Object>> byLetter = new java.util.TreeMap<>();
        Set<String> seen = new HashSet<>();
        for (Shop.Goods g : found) {
            if (!seen.add(g.sell_brand)) continue;
            byLetter.computeIfAbsent(initial(g.sell_brand), k -> new ArrayList<>()).add(map("brandId",
                    String.valueOf(brandNames.indexOf(g.sell_brand) + 1), "brandName", g.sell_brand, "imagePath", ""));
        }
        List<Object> letters = new ArrayList<>();
        for (Map.Entry<String, List<Object>> e : byLetter.entrySet()) letters.add(map("letter", e.getKey(), "brandList", e.getValue()));
        return yyOk(map("brandLetters", letters));
    }

    /** Every brand, grouped by initial, as the search screen's brand page reads them. */
    private Object allBrands(Shop shop) {
        Map<String, List<Object>> byLetter = new java.util.TreeMap<>();
        List<String> brandNames = brands(shop);
        for (int i = 0; i < brandNames.size(); i++) {
            byLetter.computeIfAbsent(initial(brandNames.get(i)), k -> new ArrayList<>())
                    .add(map("id", String.valueOf(i + 1), "name", brandNames.get(i), "imagePath", ""));
        }
        List<Object> letters = new ArrayList<>();
        for (Map.Entry<String, List<Object>> e : byLetter.entrySet()) letters.add(map("letter", e.getKey(), "BrandList", e.getValue()));
        return yyOk(map("letterList", letters));
    }

    /** The upper-case initial of a name's pinyin (or of the name itself when it is not Chinese). */
    private static String initial(String name) {
        try {
            String[] py = net.sourceforge.pinyin4j.PinyinHelper.toHanyuPinyinStringArray(name.charAt(0));
            return (py != null && py.length > 0 ? py[0] : name).substring(0, 1).toUpperCase();
        } catch (RuntimeException e) {
            return name.substring(0, 1).toUpperCase();
        }
    }

    /** The goods the filters select into found (with the brand filter when withBrands), or why none can be. */
    private String select(Shop shop, Map<String, String> p, boolean withBrands, List<Shop.Goods> found) {
        String categoryId = p.get("categoryId") == null || p.get("categoryId").isEmpty() ? p.get("wearingCategoryId") : p.get("categoryId");
        if (categoryId != null && !categoryId.isEmpty() && !shop.categories.containsKey(categoryId)) {
            return "分类不存在";
        }
        List<String> brandNames = brands(shop);
        Set<String> wanted = new HashSet<>();
        String brandIds = withBrands ? p.get("brandIds") : null;
        if (brandIds != null && !brandIds.isEmpty()) {
            for (String id : brandIds.split(",")) {
                int i = Shop.parse(id.trim(), 0);
                if (i >= 1 && i <= brandNames.size()) wanted.add(brandNames.get(i - 1));
            }
            if (wanted.isEmpty()) return "品牌不存在";
        }
        String storeId = p.get("storeId"), storeBrand = null;
        if (storeId != null && !storeId.isEmpty()) {
            int i = storeId.startsWith("S") ? Shop.parse(storeId.substring(1), 0) : 0;
            if (i < 1 || i > brandNames.size()) return "店铺不存在";
            storeBrand = brandNames.get(i - 1);
        }
        Set<String> fit = CarModelPart.fitting(p);
        String keyWords = p.get("keyWords"), store = storeBrand;
        found.addAll(keyWords == null || keyWords.isEmpty() ? shop.seed.goods : shop.search(keyWords));
        found.removeIf(g -> !shop.inClass(g, categoryId) || (!wanted.isEmpty() && !wanted.contains(g.sell_brand))
                || (store != null && !store.equals(g.sell_brand)) || (fit != null && !fit.contains(g.id)));
        return null;
    }

    /** The flagship store of a goods' brand, as the goods details show it. */
    static Map<String, Object> storeInfo(Shop shop, Shop.Goods g) {
        String id = "S" + (brands(shop).indexOf(g.sell_brand) + 1);
        return map("storeId", id, "storeName", g.sell_brand + "旗舰店", "storeLogo", shop.base + "memberimages/store/" + id + ".png",
                "favorCount", String.valueOf(shop.storeFavourites(id)));
    }

    /** A flagship store's home page (links to its goods by category) or its details page. */
    private Object storePage(Shop shop, String storeId, boolean home) {
        List<String> brandNames = brands(shop);
        int n = storeId != null && storeId.startsWith("S") ? Shop.parse(storeId.substring(1), 0) : 0;
        if (n < 1 || n > brandNames.size()) return page("店铺", "<p>店铺不存在</p>");
        String brand = brandNames.get(n - 1);
        StringBuilder html = new StringBuilder("<h3>").append(brand).append("旗舰店</h3>");
        if (!home) {
            int count = 0;
            for (Shop.Goods g : shop.seed.goods) if (brand.equals(g.sell_brand)) count++;
            return page(brand + "旗舰店", html.append("<p>在售商品 ").append(count).append(" 种</p>").toString());
        }
        html.append("<p><a href=\"qeegoo://shopDetails?flagshipStoreId=").append(storeId).append("\">店铺详情</a></p>");
        Set<String> shown = new HashSet<>();
        for (Shop.Goods g : shop.seed.goods) {
            Shop.Category c = shop.categories.get(g.classid);
            if (brand.equals(g.sell_brand) && c != null && shown.add(c.id)) {
                html.append("<p><a href=\"qeegoo://listGoodsShip?flagshipStoreId=").append(storeId).append("&categoryId=")
                        .append(c.id).append("&categoryLevel=2&categoryName=").append(c.name).append("\">").append(c.name).append("</a></p>");
            }
        }
        return page(brand + "旗舰店", html.toString());
    }

    /** The promotions of the goods on promotion among the given ids: a special price ("0"). */
    private Object goodsPromotions(Shop shop, String goodsIds) {
        List<Object> list = new ArrayList<>();
        if (goodsIds != null && !goodsIds.isEmpty()) {
            for (String id : goodsIds.split(",")) {
                Shop.Goods g = shop.goods.get(id.trim());
                if (g != null && g.is_promotion == 1) list.add(map("id", g.id, "promotionId", "S" + g.id, "promotions", "0"));
            }
        }
        return yyOk(map("proList", list));
    }

    // ---- helpers ----

    /** One page of the list in the YYResponse paging shape (list, curPageNo, totalPages). */
    private static Object paged(List<Object> list, String pageNo, int size) {
        int no = Math.max(1, Shop.parse(pageNo, 1));
        int pages = (list.size() + size - 1) / size;
        List<Object> part = list.subList(Math.min(list.size(), (no - 1) * size), Math.min(list.size(), no * size));
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("list", new ArrayList<>(part));
        data.put("curPageNo", no);
        data.put("totalPages", pages);
        return yyOk(data);
    }

    static ShopServer.Answer page(String title, String body) {
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body>"
                + body + "</body></html>";
        return new ShopServer.Answer(200, "text/html;charset=UTF-8", html.getBytes(StandardCharsets.UTF_8));
    }
}
