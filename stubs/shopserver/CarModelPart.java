/*
 * Part of the shop server stand-in (see ShopServer): the cars the mall's goods fit and the search
 * screen's pages about them. Car logos (makes) hold car brands, brands hold series, and series hold
 * the models of WebAndSearchPart.carModels; each model has a VIN and the goods that fit it, and a
 * few goods have an OE number. It answers the car logos grouped by initial
 * (mObdator/index/listCarLogo), the hot ones (listHotCarModel: those fitting the most goods), a
 * member's car models viewed (listHistoryCarModel, delHistoryCarModel, clearHistoryCarModel: a
 * model is viewed when a goods list is asked for it), the search screen's recommend page
 * (seekPage) and the draw page (mObdator/draw/index). fitting() is the car filter of the goods list.
 */
package shopserver;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import static shopserver.ShopServer.map;
import static shopserver.ShopServer.tokenInvalid;
import static shopserver.ShopServer.yy;
import static shopserver.ShopServer.yyOk;

final class CarModelPart implements ShopServer.Part {

    /** car logos: id, name */
    private static final String[][] LOGOS = {{"L1", "大众"}, {"L2", "丰田"}};
    /** car brands: logo id, id, name */
    private static final String[][] BRANDS = {{"L1", "B1", "上汽大众"}, {"L1", "B2", "一汽-大众"}, {"L2", "B3", "广汽丰田"}};
    /** car series: brand id, id, name */
    private static final String[][] SERIES = {{"B1", "CS1", "朗逸"}, {"B2", "CS2", "速腾"}, {"B3", "CS3", "凯美瑞"}};
    /** model id, VIN, ids of the goods that fit it */
    private static final String[][] FITS = {
            {"M1", "LSVAA4182E2123456", "303"},
            {"M2", "LSVAB4187J2654321", "303,304"},
            {"M3", "LSVAC418XJ2000003", "304"},
            {"M4", "LFV2A21K5K3000004", "301,302"},
            {"M5", "LVGBE40K8JG000005", "301"}};
    /** OE number, goods id */
    private static final String[][] OEMS = {{"06A115561B", "303"}, {"04152-YZZA1", "304"}, {"06A115561B", "304"}};

    /** user id -> ids of the car models viewed, the latest first */
    private final Map<String, LinkedHashSet<String>> history = new HashMap<>();

    @Override
    public Object answer(Shop shop, String path, ShopServer.Req req, Shop.User u) {
        Map<String, String> p = req.p;
        switch (path) {
            case "mObdator/index/listCarLogo.mpi": return yyOk(map("letterList", logosByLetter(shop)));
            case "mObdator/index/listHotCarModel.mpi": return yyOk(map("carLogoList", hotLogos(shop)));
            case "mObdator/index/listHistoryCarModel.mpi": return u == null ? tokenInvalid() : yyOk(map("list", viewed(u)));
            case "mObdator/index/delHistoryCarModel.mpi":
                if (u == null) return tokenInvalid();
                return viewedOf(u).remove(p.get("carModelId")) ? yyOk(map("msg", "已删除")) : yy("9999", "记录不存在", null);
            case "mObdator/index/clearHistoryCarModel.mpi":
                if (u == null) return tokenInvalid();
                viewedOf(u).clear();
                return yyOk(map("msg", "已清空"));
            case "mObdator/index/seekPage.mpi": return seekPage(shop);
            case "mObdator/draw/index.mpi": return drawPage(shop, u);
            case "mObdator/goods/listGoodsForGoods.mpi": {
                // Not answered here: the goods list of a known model marks it viewed, then WebAndSearchPart answers.
                String model = p.get("carModelId");
                if (u != null && row(FITS, 0, model) != null) {
                    viewedOf(u).remove(model);
                    LinkedHashSet<String> now = new LinkedHashSet<>(Arrays.asList(model));
                    now.addAll(viewedOf(u));
                    history.put(u.id, now);
                }
                return null;
            }
            default: return null;
        }
    }

    /**
     * The ids of the goods that fit the car the request names (carModelId, carSeriesId, carBrandId,
     * carLogoId, vin: all that are given) and have its OE number (oem), or null when it names none.
     */
    static Set<String> fitting(Map<String, String> p) {
        String model = p.get("carModelId"), series = p.get("carSeriesId"), brand = p.get("carBrandId"),
                logo = p.get("carLogoId"), vin = p.get("vin") == null ? "" : p.get("vin").trim().toUpperCase(), oem = p.get("oem");
        Set<String> fit = null;
        if (!empty(model) || !empty(series) || !empty(brand) || !empty(logo) || !vin.isEmpty()) {
            fit = new HashSet<>();
            for (String[] m : WebAndSearchPart.carModels) {
                String[] s = row(SERIES, 1, m[0]), b = row(BRANDS, 1, s[0]), f = row(FITS, 0, m[1]);
                if ((empty(model) || model.equals(m[1])) && (empty(series) || series.equals(m[0]))
                        && (empty(brand) || brand.equals(b[1])) && (empty(logo) || logo.equals(b[0]))
                        && (vin.isEmpty() || vin.equals(f[1]))) {
                    fit.addAll(Arrays.asList(f[2].split(",")));
                }
            }
        }
        if (!empty(oem)) {
            Set<String> byOem = new HashSet<>();
            for (String[] o : OEMS) if (o[0].equalsIgnoreCase(oem.trim())) byOem.add(o[1]);
            if (fit != null) byOem.retainAll(fit);
            fit = byOem;
        }
        return fit;
    }

    /** A logo with its brands and their series, as the car pages read it. */
    private static Map<String, Object> logo(Shop shop, String[] l) {
        List<Object> brands = new ArrayList<>();
        for (String[] b : BRANDS) {
            if (!b[0].equals(l[0])) continue;
            List<Object> series = new ArrayList<>();
            for (String[] s : SERIES) if (s[0].equals(b[1])) series.add(map("id", s[1], "name", s[2]));
            brands.add(map("id", b[1], "name", b[2], "carSeriesList", series));
        }
        return map("id", l[0], "name", l[1], "imagePath", "", "type", 0, "carBrandList", brands);
    }

    private static List<Object> logosByLetter(Shop shop) {
        Map<String, List<Object>> byLetter = new TreeMap<>();
        for (String[] l : LOGOS) {
            String letter = net.sourceforge.pinyin4j.PinyinHelper.toHanyuPinyinStringArray(l[1].charAt(0))[0].substring(0, 1).toUpperCase();
            byLetter.computeIfAbsent(letter, k -> new ArrayList<>()).add(logo(shop, l));
        }
        List<Object> letters = new ArrayList<>();
        for (Map.Entry<String, List<Object>> e : byLetter.entrySet()) letters.add(map("letter", e.getKey(), "carLogoList", e.getValue()));
        return letters;
    }

    /** The logos whose models fit the most goods first. */
    private static List<Object> hotLogos(Shop shop) {
        List<String[]> logos = new ArrayList<>(Arrays.asList(LOGOS));
        logos.sort((a, b) -> fitting(map2("carLogoId", b[0])).size() - fitting(map2("carLogoId", a[0])).size());
        List<Object> list = new ArrayList<>();
        for (String[] l : logos) list.add(logo(shop, l));
        return list;
    }

    private LinkedHashSet<String> viewedOf(Shop.User u) {
        return history.computeIfAbsent(u.id, k -> new LinkedHashSet<>());
    }

    private List<Object> viewed(Shop.User u) {
        List<Object> list = new ArrayList<>();
        for (String id : viewedOf(u)) {
            for (String[] m : WebAndSearchPart.carModels) if (m[1].equals(id)) list.add(map("id", m[1], "name", m[2]));
        }
        return list;
    }

    /** The search screen's first page: the categories, brands and car logos with the most goods. */
    private static Object seekPage(Shop shop) {
        List<Object> categories = new ArrayList<>();
        List<Shop.Category> top = shop.children("0");
        top.sort((a, b) -> count(shop, b) - count(shop, a));
        for (Shop.Category c : top) {
            categories.add(map("id", c.id, "name", c.name, "imagePath", shop.image("class", c.id), "categoryLevel", "1", "type", 0));
        }
        List<Object> brands = new ArrayList<>();
        List<String> names = WebAndSearchPart.brands(shop);
        for (int i = 0; i < names.size(); i++) {
            brands.add(map("id", String.valueOf(i + 1), "name", names.get(i), "imagePath", "", "type", 0));
        }
        return yyOk(map("categoryList", categories, "brandList", brands, "carList", hotLogos(shop)));
    }

    private static int count(Shop shop, Shop.Category c) {
        int n = 0;
        for (Shop.Goods g : shop.seed.goods) if (shop.inClass(g, c.id)) n++;
        return n;
    }

    /** The draw page: a member has one draw for each order received; a guest is asked to log in. */
    private static Object drawPage(Shop shop, Shop.User u) {
        if (u == null) return WebAndSearchPart.page("抽奖", "<h3>抽奖</h3><p>登录后参与抽奖</p><p><a href=\"qeegoo://login?\">登录</a></p>");
        int draws = shop.ordersOf(u, Shop.ST_DONE).size();
        return WebAndSearchPart.page("抽奖", "<h3>抽奖</h3><p>" + u.name + "，每收货一笔订单可抽奖一次，您有 " + draws + " 次抽奖机会</p>");
    }

    private static Map<String, String> map2(String k, String v) {
        Map<String, String> m = new HashMap<>();
        m.put(k, v);
        return m;
    }

    private static String[] row(String[][] rows, int column, String value) {
        for (String[] r : rows) if (r[column].equals(value)) return r;
        return null;
    }

    private static boolean empty(String s) {
        return s == null || s.isEmpty();
    }
}
