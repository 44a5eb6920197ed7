/*
 * Part of the shop server stand-in (see ShopServer): the coupon store, held by Shop, one list of
 * coupons per member, seeded from member.json ("coupons"). Points buy coupons (MemberPart), a
 * promotion page hands them out (WebAndSearchPart: "满100减10" takes 10 yuan off an order of 100
 * or more), the confirm page lists the ones an order may use and an order uses one (MallGoodsPart).
 * A coupon is usable until its end date unless used; it takes at most the order's total off.
 */
package shopserver;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class Coupons {

    private static final Pattern LEAST_AND_AMOUNT = Pattern.compile("满(\\d+)减(\\d+)");

    /** Every member's coupons, in the order they were had. */
    final List<MemberPart.Coupon> all;
    private int seq;

    /** seed: member.json, as Shop read it. */
    Coupons(JsonObject seed) {
        all = new Gson().fromJson(seed.get("coupons"), new TypeToken<List<MemberPart.Coupon>>() { }.getType());
    }

    /** A coupon claimed from a promotion page, named "满<least>减<amount>", usable for 30 days. */
    MemberPart.Coupon claim(String userId, String name) {
        Matcher m = LEAST_AND_AMOUNT.matcher(name);
        MemberPart.Coupon c = new MemberPart.Coupon();
        c.userId = userId;
        c.code = "L" + userId + String.format("%04d", ++seq);
        m.find();
        c.least = m.group(1);
        c.amount = m.group(2);
        c.type = "1";
        c.limitTime = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() + 30L * 86400000L));
        all.add(c);
        return c;
    }

    /** The user's coupon of that code that an order of the total may use, or null. */
    MemberPart.Coupon usable(Shop.User u, String code, BigDecimal total) {
        for (MemberPart.Coupon c : all) {
            if (c.userId.equals(u.id) && c.code.equals(code) && "0".equals(MemberPart.state(c))
                    && total.compareTo(Shop.bd(c.least)) >= 0 && total.signum() > 0) return c;
        }
        return null;
    }

    /** What the coupon takes off an order of the total. */
    static BigDecimal deduction(MemberPart.Coupon c, BigDecimal total) {
        return Shop.bd(c.amount).min(total);
    }

    /** The confirm page's ticketList: the user's coupons an order of the total may use. */
    List<Object> tickets(Shop.User u, BigDecimal total) {
        List<Object> list = new ArrayList<>();
        for (MemberPart.Coupon c : all) {
            if (usable(u, c.code, total) != c) continue;
            list.add(ShopServer.map("ticketId", c.code, "amount", c.amount, "currentAmount", c.amount,
                    "useEndTime", c.limitTime, "deductionAmount", Shop.money(deduction(c, total)), "type", c.type, "useType", "0"));
        }
        return list;
    }
}
