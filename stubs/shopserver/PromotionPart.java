/*
 * Part of the shop server stand-in (see ShopServer): the mall's promotion paths (the model is
 * Promotions, held by Shop). The goods' sets (getThisGoodsSet), the cart's promotions per goods
 * (promotions.mpi), changing a cart row's promotion (changePromotionNew) and choosing its gift or
 * trade-up goods (selectGift, selectReGoodsNew), adding the daily specials (addGoodsToSCForSpecial),
 * and the goods sets in the cart: adding a set is addGoodsToSC with the set's id, and the cart's
 * tick, quantity and delete paths act on a set when given its id. Other goods ids of those cart
 * paths are MallGoodsPart's, which answers the cart with its sets. The buy-now promotion paths
 * answer a confirm page and are MallGoodsPart's.
 */
package shopserver;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import static shopserver.ShopServer.map;
import static shopserver.ShopServer.yy;
import static shopserver.ShopServer.yyOk;

final class PromotionPart implements ShopServer.Part {

    private static final String SC = "mObdator/shoppingcart/";
    /** Cart paths that act on a goods set when given its id. */
    private static final Set<String> SET_CALLS = new HashSet<>(Arrays.asList(SC + "addGoodsToSC.mpi", SC + "selectSCGoods.mpi",
            SC + "modifySCGoodsNum.mpi", SC + "deleteSCGoodsById.mpi", SC + "selectAllSCGoods.mpi", SC + "deleteSCGoods.mpi"));

    @Override
    public Object answer(Shop shop, String path, ShopServer.Req req, Shop.User u) {
        Map<String, String> p = req.p;
        Promotions pro = shop.promotions;
        switch (path) {
            case "mObdator/goods/getThisGoodsSet.mpi":
                if (!shop.goods.containsKey(p.get("goodsId"))) return yy("0002", "商品不存在", null);
                return yyOk(map("goodsSetList", pro.setList(p.get("goodsId"))));
            case SC + "promotions.mpi": return yyOk(map("cartProList", pro.cartProList(p.get("goodsIds"))));
            case SC + "changePromotionNew.mpi":
            case SC + "selectGift.mpi":
            case SC + "selectReGoodsNew.mpi":
            case SC + "addGoodsToSCForSpecial.mpi":
                return u == null ? ShopServer.tokenInvalid() : cartCall(shop, path, p, u);
            default: break;
        }
        return u != null && SET_CALLS.contains(path) ? setCall(shop, path, p, u) : null;
    }

    private static Object cart(Shop shop, Shop.User u) {
        return yyOk(MallGoodsPart.cartJson(shop, shop.cart(u), u));
    }

    private static Object cartCall(Shop shop, String path, Map<String, String> p, Shop.User u) {
        Promotions pro = shop.promotions;
        if (path.endsWith("addGoodsToSCForSpecial.mpi")) {
            if (pro.addSpecials(u, p.get("shoppingcartInfo")) == 0) return yy("0002", "没有可加入购物车的商品", null);
            return yyOk(map("goodsAllCount", shop.promotions.count(u)));
        }
        boolean change = path.endsWith("changePromotionNew.mpi");
        String goodsId = change ? p.get("goodsId") : pro.goodsOf(p.get("promotionId"));
        Shop.Row r = goodsId == null ? null : shop.cart(u).get(goodsId);
        if (r == null) return yy("0002", "购物车中没有该商品", null);
        Shop.Goods g = shop.goods.get(goodsId);
        String refusal = pro.choose(g, r, p.get("promotionId"), change ? null : p.get("giftId"));
        return refusal != null ? yy("0002", refusal, null) : cart(shop, u);
    }

    /** The cart paths given a goods set's id (null: not a set, MallGoodsPart's). */
    private static Object setCall(Shop shop, String path, Map<String, String> p, Shop.User u) {
        Map<String, Shop.Row> sets = shop.promotions.cartSets(u);
        String id = p.get("goodsId");
        if (path.endsWith("selectAllSCGoods.mpi") || path.endsWith("deleteSCGoods.mpi")) {
            // The sets follow, then MallGoodsPart does the goods and answers the cart.
            if (path.endsWith("deleteSCGoods.mpi")) sets.values().removeIf(r -> r.checked);
            else for (Shop.Row r : sets.values()) r.checked = "1".equals(p.get("isSelected"));
            return null;
        }
        if (path.endsWith("modifySCGoodsNum.mpi")) id = (p.get("goodsIdAndNum") == null ? "" : p.get("goodsIdAndNum")).split(":")[0];
        if (!shop.promotions.goodsSets.containsKey(id)) return null;
        Shop.Row r = sets.get(id);
        if (path.endsWith("addGoodsToSC.mpi")) {
            int num = Shop.parse(p.get("goodsNum"), 0);
            if (num <= 0) return yy("0002", "请选择商品数量", null);
            if (r == null) sets.put(id, r = new Shop.Row());
            r.num = Math.min(9999, r.num + num);
            return yyOk(map("goodsAllCount", shop.promotions.count(u)));
        }
        if (r == null) return yy("0002", "购物车中没有该套装", null);
        if (path.endsWith("selectSCGoods.mpi")) {
            r.checked = "1".equals(p.get("isSelected"));
        } else if (path.endsWith("deleteSCGoodsById.mpi")) {
            sets.remove(id);
        } else {
            String[] f = p.get("goodsIdAndNum").split(":");
            int num = f.length < 2 ? 0 : Shop.parse(f[1], 0);
            if (num <= 0 || num > 9999) return yy("0002", "商品数量应在1到9999之间", null);
            r.num = num;
        }
        return cart(shop, u);
    }
}
