/*
 * Part of the shop server stand-in (see ShopServer): the mall member account (mObdator/login/login,
 * register, checkPhone, completeUserInfo; mObdator/member/*: member centre, personal and company
 * info, password, phone, invoice details, coupons, messages, favourite goods and stores, points,
 * gifts and prize records; mObdator/integral/giftDetail|exchange|lookGiftDetail; the purchase
 * history mObdator/order/*PurchaseGoods; api.php?a=advice feedback). Users are Shop's users (the
 * demo account logs in with its phone or its login name); this part keeps what only the member
 * account has, seeded from member.json. The purchase history is the goods of the user's orders
 * (Shop.orders, not cancelled) less those taken off it.
 * Sessions: a login hands out a token (Shop.tokens); a new login of the same user ends the tokens
 * of the earlier ones, so the old session's calls answer "0001" (login no longer valid).
 * The SMS service is a plain stand-in: checkPhone makes a six-digit code for the phone, keeps it
 * and answers it (no SMS is sent); asking again before it is used answers the same code; register
 * and editPhone take only that code, once.
 * Points buy coupons at 10 points a yuan into the member's coupons (Coupons, held by Shop).
 * Certification photos (types 1-6: shop, business licence, bank, organisation code, tax, road
 * transport) are kept per member, served back at the address the upload answers (ShopServer.keep).
 * A gift's trace (redirect/queryKD, the courier look-up) is made from the gift's courier code,
 * number and state. The find-password page (login/goFindPwd) resets a password with a code the SMS
 * stand-in keeps for the account's phone; as no SMS is sent, the page shows it.
 */
package shopserver;

import com.google.gson.Gson;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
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
import java.util.Random;

final class MemberPart implements ShopServer.Part {

    // ---- seed, read from member.json ----
    static final class Member {
        String userId, loginName, partyStatus, partyId, areaStoreId, inviteCode, email;
        int integral;
        Map<String, String> enterprise = new LinkedHashMap<>();
    }
    static final class Coupon { String userId, code, amount, type, limitTime, least; boolean used; }
    static final class Message { String userId, messageId, title, subject, createTime; int type, status; }
    static final class Integral { String userId, remark, integral, createTime; }
    static final class Gift {
        String userId, id, giftName, marketPrice, unitIntegral, exchangeIntegral, amount, createTime, status, code, name, number, color;
        String sentTime, receivedTime;
    }
    static final class CatalogueGift { String id, giftName, marketPrice, exchangeIntegral, color, description; int quantity; }
    static final class DrawRecord { String userId, id, createTime, drawPrizeName, giftName, status; }
    static final class Store { String id, name, color; }
    static final class StoreMark { String userId, storeId; }
    static final class Seed {
        String customerCarePhone, exchangePrompt, exchangeRule;
        List<Member> members; List<Coupon> coupons; List<Message> messages; List<Integral> integrals;
        List<CatalogueGift> catalogue; List<Gift> gifts; List<DrawRecord> drawRecords; List<Store> stores;
    }

    /** The paths of this part that act for a user. */
    private static final java.util.Set<String> USER_CALLS = new java.util.HashSet<>(java.util.Arrays.asList(
            "mObdator/member/userInformation.mpi", "mObdator/member/shoppingRelated.mpi",
            "mObdator/member/tradeRelated.mpi", "mObdator/member/goCompleteUserInfo.mpi",
            "mObdator/login/completeUserInfo.mpi", "mObdator/member/userInfo.mpi", "mObdator/member/editUserInfo.mpi",
            "mObdator/member/enterpriseNewInfo.mpi", "mObdator/member/editPassword.mpi", "mObdator/member/editPhone.mpi",
            "mObdator/member/exchangeCouponPop.mpi", "mObdator/member/exchangeCoupon.mpi", "mObdator/member/myCoupons.mpi",
            "mObdator/member/myMessages.mpi", "mObdator/member/readMessage.mpi", "mObdator/member/deleteAllMessages.mpi",
            "mObdator/member/myIntegrals.mpi", "mObdator/member/favoriteGoods.mpi", "mObdator/member/clearFavoriteGoods.mpi",
            "mObdator/member/favoriteStores.mpi", "mObdator/member/cancelFavoriteStore.mpi",
            "mObdator/member/clearFavoriteStore.mpi", "mObdator/member/enterInvoice.mpi",
            "mObdator/member/addOrdinaryInvoice.mpi", "mObdator/order/listPurchaseGoods.mpi",
            "mObdator/order/delPurchaseGoods.mpi", "mObdator/order/clearPurchaseGoods.mpi", "mObdator/member/myGifts.mpi",
            "mObdator/member/giftReceiving.mpi", "mObdator/member/myDrawRecords.mpi", "mObdator/integral/exchange.mpi",
            "mObdator/member/goCertification.mpi", "mObdator/member/addAuditPhoto.mpi", "mObdator/member/deleteAuditPhoto.mpi",
            "redirect/queryKD.mpi"));

    private final Seed seed;
    private final Map<String, Member> members = new HashMap<>();                   // user id -> member
    private final Map<String, Map<String, String>> invoices = new HashMap<>();   // user id -> invoice details
    private final Map<String, LinkedHashSet<String>> hiddenPurchases = new HashMap<>();   // user id -> goods ids taken off the history
    private final Map<String, String> smsCodes = new HashMap<>();                  // phone -> code
    private final Map<String, Map<String, String>> photos = new HashMap<>();       // user id -> photo type -> address
    private final Random random = new Random();
    private int userSeq = 2000, couponSeq, messageSeq;

    MemberPart() {
        InputStream in = MemberPart.class.getResourceAsStream("/shopserver/member.json");
        if (in == null) throw new IllegalStateException("member.json is not on the classpath");
        seed = new Gson().fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), Seed.class);
        for (Member m : seed.members) members.put(m.userId, m);
        for (Message m : seed.messages) m.messageId = String.valueOf(++messageSeq);
    }

    @Override
    public Object answer(Shop shop, String path, ShopServer.Req req, Shop.User u) {
        Map<String, String> p = req.p;
        switch (path) {
            case "mObdator/login/login.mpi": return login(shop, p);
            case "mObdator/login/checkPhone.mpi": return checkPhone(shop, p.get("phone"));
            case "mObdator/login/register.mpi": return register(shop, p);
            case "api.php": return "advice".equals(p.get("a")) ? feedback(p) : null;
            case "mObdator/login/goFindPwd.mpi": return findPasswordPage(shop, p);
            case "mObdator/integral/giftDetail.mpi": {
                CatalogueGift g = catalogueGift(p.get("giftId"));
                if (g == null) return ShopServer.yy("0002", "礼品不存在", null);
                List<Object> images = new ArrayList<>();
                images.add(ShopServer.map("bigImagePath", shop.base + "memberimages/gift/" + g.id + ".png"));
                return ShopServer.yyOk(ShopServer.map("giftName", g.giftName, "exchangeIntegral", g.exchangeIntegral,
                        "marketPrice", g.marketPrice, "quantity", g.quantity, "giftImgeList", images));
            }
            case "mObdator/integral/lookGiftDetail.mpi": {
                CatalogueGift g = catalogueGift(p.get("giftId"));
                if (g == null) return null;
                String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"></head><body><h3>" + g.giftName + "</h3><p>"
                        + g.description + "</p></body></html>";
                return new ShopServer.Answer(200, "text/html;charset=UTF-8", html.getBytes(StandardCharsets.UTF_8));
            }
            default: break;
        }
        if (path.startsWith("memberimages/")) return image(path);
        if (!USER_CALLS.contains(path)) return null;
        if (u == null) return ShopServer.tokenInvalid();
        Member m = member(shop, u);
        switch (path) {
            case "mObdator/member/userInformation.mpi":
                return ShopServer.yyOk(ShopServer.map("partyStatus", m.partyStatus, "inviteCode", m.inviteCode,
                        "userImage", shop.avatars.containsKey(u.id) ? shop.avatars.get(u.id) : "",
                        "loginName", m.loginName, "partyName", u.name, "customerCarePhone", seed.customerCarePhone));
            case "mObdator/member/shoppingRelated.mpi": return shoppingRelated(shop, u, m);
            case "mObdator/member/tradeRelated.mpi":
                return ShopServer.yyOk(ShopServer.map("waitPayOrderNum", String.valueOf(shop.ordersOf(u, Shop.ST_TO_PAY).size()),
                        "waitRecOrderNum", String.valueOf(shop.ordersOf(u, Shop.ST_TO_RECEIVE).size())));
            case "mObdator/member/goCompleteUserInfo.mpi": return ShopServer.yyOk(memberInfo(shop, u, m));
            case "mObdator/login/completeUserInfo.mpi": return completeUserInfo(shop, p, u, m);
            case "mObdator/member/userInfo.mpi":
                return ShopServer.yyOk(ShopServer.map("connector", u.contact_name, "phone", u.phone, "email", m.email));
            case "mObdator/member/editUserInfo.mpi": return editUserInfo(shop, p, u, m);
            case "mObdator/member/enterpriseNewInfo.mpi": return ShopServer.yyOk(m.enterprise);
            case "mObdator/member/editPassword.mpi": return editPassword(p, u);
            case "mObdator/member/editPhone.mpi": return editPhone(shop, p, u, m);
            case "mObdator/member/exchangeCouponPop.mpi":
                return ShopServer.yyOk(ShopServer.map("integral", String.valueOf(m.integral),
                        "exchangePrompt", seed.exchangePrompt, "description", seed.exchangeRule));
            case "mObdator/member/exchangeCoupon.mpi": return exchangeCoupon(shop, p, u, m);
            case "mObdator/member/myCoupons.mpi": return myCoupons(shop, p, u);
            case "mObdator/member/myMessages.mpi": return myMessages(p, u);
            case "mObdator/member/readMessage.mpi": return readMessage(p, u);
            case "mObdator/member/deleteAllMessages.mpi":
                seed.messages.removeIf(x -> x.userId.equals(u.id));
                return ShopServer.yyOk(true);
            case "mObdator/member/myIntegrals.mpi": {
                List<Object> list = new ArrayList<>();
                for (int i = seed.integrals.size() - 1; i >= 0; i--) {
                    Integral x = seed.integrals.get(i);
                    if (x.userId.equals(u.id)) list.add(ShopServer.map("remark", x.remark, "createTime", x.createTime, "integral", x.integral));
                }
                return ShopServer.yyOk(paged(list, p));
            }
            case "mObdator/member/favoriteGoods.mpi": return favouriteGoods(shop, p, u);
            case "mObdator/member/clearFavoriteGoods.mpi":
                shop.favourites(u).clear();
                return ShopServer.yyOk(true);
            case "mObdator/member/favoriteStores.mpi": return favouriteStores(shop, p, u);
            case "mObdator/member/cancelFavoriteStore.mpi":
                if (!shop.storeMarks(u.id).remove(p.get("storeId"))) return ShopServer.yy("0002", "该店铺未收藏", null);
                return ShopServer.yyOk(true);
            case "mObdator/member/clearFavoriteStore.mpi":
                shop.storeMarks(u.id).clear();
                return ShopServer.yyOk(true);
            case "mObdator/order/listPurchaseGoods.mpi": {
                List<Object> list = new ArrayList<>();
                for (String id : purchased(shop, u)) {
                    Shop.Goods g = shop.goods.get(id);
                    list.add(ShopServer.map("goodsId", g.id, "goodsImagePath", shop.image("goods", g.id), "goodsInfo", g.subject,
                            "memberPrice", g.price, "promotions", "", "promotionId", ""));
                }
                return ShopServer.yyOk(paged(list, p));
            }
            case "mObdator/order/delPurchaseGoods.mpi":
                if (!purchased(shop, u).contains(p.get("goodsId"))) return ShopServer.yy("0002", "购买记录不存在", null);
                hiddenPurchases.computeIfAbsent(u.id, k -> new LinkedHashSet<>()).add(p.get("goodsId"));
                return ShopServer.yyOk(true);
            case "mObdator/order/clearPurchaseGoods.mpi":
                hiddenPurchases.computeIfAbsent(u.id, k -> new LinkedHashSet<>()).addAll(purchased(shop, u));
                return ShopServer.yyOk(true);
            case "mObdator/integral/exchange.mpi": return exchangeGift(p, u, m);
            case "mObdator/member/myGifts.mpi": {
                List<Object> list = new ArrayList<>();
                for (int i = seed.gifts.size() - 1; i >= 0; i--) {
                    Gift g = seed.gifts.get(i);
                    if (g.userId.equals(u.id)) list.add(ShopServer.map("id", g.id, "giftName", g.giftName,
                            "giftImagePath", shop.base + "memberimages/gift/" + g.id + ".png", "marketPrice", g.marketPrice,
                            "unitIntegral", g.unitIntegral, "exchangeIntegral", g.exchangeIntegral, "amount", g.amount,
                            "createTime", g.createTime, "status", g.status, "code", g.code, "name", g.name, "number", g.number));
                }
                return ShopServer.yyOk(paged(list, p));
            }
            case "mObdator/member/giftReceiving.mpi":
                // Only a gift sent out (4, to receive) can be received (5).
                for (Gift g : seed.gifts) {
                    if (g.userId.equals(u.id) && g.id.equals(p.get("id"))) {
                        if (!"4".equals(g.status)) return ShopServer.yy("0002", "该礼品不是待收货状态", null);
                        g.status = "5";
                        g.receivedTime = now();
                        return ShopServer.yyOk(true);
                    }
                }
                return ShopServer.yy("0002", "礼品记录不存在", null);
            case "mObdator/member/myDrawRecords.mpi": {
                List<Object> list = new ArrayList<>();
                for (DrawRecord d : seed.drawRecords) {
                    if (d.userId.equals(u.id)) list.add(ShopServer.map("id", d.id, "createTime", d.createTime,
                            "drawPrizeName", d.drawPrizeName, "giftName", d.giftName, "status", d.status));
                }
                return ShopServer.yyOk(paged(list, p));
            }
            case "mObdator/member/enterInvoice.mpi": return ShopServer.yyOk(invoice(u, m));
            case "mObdator/member/addOrdinaryInvoice.mpi": return saveInvoice(shop, p, u, m);
            case "mObdator/member/goCertification.mpi": return ShopServer.yyOk(photoAnswer(u, 0, ShopServer.map("loginName", m.loginName,
                    "connector", u.contact_name, "phone", u.phone, "email", m.email, "name", u.name,
                    "areaId", m.enterprise.getOrDefault("areaId", ""), "areaName", m.enterprise.getOrDefault("areaName", ""),
                    "address", m.enterprise.getOrDefault("address", ""))));
            case "mObdator/member/addAuditPhoto.mpi": {
                int type = Shop.parse(p.get("type"), 0);
                if (type < 1 || type > PHOTO_KEYS.length) return ShopServer.yy("0002", "照片类型有误", null);
                if (req.file == null || req.file.length == 0) return ShopServer.yy("0002", "请选择图片", null);
                photosOf(u.id).put(String.valueOf(type), req.server.keep(req, "audit-" + u.id + "-" + type));
                return ShopServer.yyOk(photoAnswer(u, 1, ShopServer.map("result", "success")));
            }
            case "mObdator/member/deleteAuditPhoto.mpi":
                if (photosOf(u.id).remove(p.get("type")) == null) return ShopServer.yy("0002", "该照片未上传", null);
                return ShopServer.yyOk(true);
            case "redirect/queryKD.mpi": return giftTrace(p, u);
            default: return null;
        }
    }

    // ---- certification photos ----
    /** Photo types 1-6 under their names in the certification page (column 0) and the upload answer (column 1). */
    private static final String[][] PHOTO_KEYS = {{"shopPhotoUrl", "shopPhotoUrl"}, {"businessLicenseUrl", "businessLicenseImagePath"},
            {"bankAccountUrl", "bankAccPrmImagePath"}, {"organizationCodeUrl", "insCodeImagePath"},
            {"taxRegistrationUrl", "taxCertificateImagePath"}, {"roadTransportUrl", "roadTransportUrl"}};

    private Map<String, String> photosOf(String userId) {
        return photos.computeIfAbsent(userId, k -> new HashMap<>());
    }

    /** The answer with the member's photo addresses added under the names of the given column. */
    private Map<String, Object> photoAnswer(Shop.User u, int column, Map<String, Object> answer) {
        for (int i = 0; i < PHOTO_KEYS.length; i++) answer.put(PHOTO_KEYS[i][column], photosOf(u.id).getOrDefault(String.valueOf(i + 1), ""));
        return answer;
    }

    // ---- gift trace (the courier look-up): made from the gift's courier and state ----
    private Object giftTrace(Map<String, String> p, Shop.User u) {
        for (Gift g : seed.gifts) {
            if (!g.userId.equals(u.id) || g.number.isEmpty() || !g.number.equals(p.get("number")) || !g.code.equals(p.get("code"))) continue;
            List<Object> traces = new ArrayList<>();
            traces.add(ShopServer.map("AcceptTime", g.createTime, "AcceptStation", "礼品兑换已提交"));
            if (g.sentTime != null) traces.add(ShopServer.map("AcceptTime", g.sentTime, "AcceptStation", g.name + "已揽收，运单号" + g.number));
            if ("5".equals(g.status)) traces.add(ShopServer.map("AcceptTime", g.receivedTime, "AcceptStation", "已签收"));
            Collections.reverse(traces);   // newest first, as the order traces
            return ShopServer.yyOk(ShopServer.map("ShipperCode", g.code, "LogisticCode", g.number, "Traces", traces));
        }
        return ShopServer.yy("0002", "没有该运单号的礼品", null);
    }

    // ---- invoice details: the title (general invoice) and, for a special invoice, the tax details ----
    private static final String[] INVOICE_KEYS = {"invoiceTitle", "taxAddress", "taxPhone", "taxIdentificationNumber",
            "bankName", "bankAccount", "businessLicenseImagePath", "bankAccPrmImagePath", "insCodeImagePath",
            "taxCertificateImagePath", "roadTransportUrl"};

    private Map<String, String> invoice(Shop.User u, Member m) {
        return invoices.computeIfAbsent(u.id, k -> {
            Map<String, String> inv = new LinkedHashMap<>();
            for (String key : INVOICE_KEYS) inv.put(key, "");
            inv.put("invoiceTitle", m.enterprise.getOrDefault("name", u.name));
            inv.put("taxIdentificationNumber", m.enterprise.getOrDefault("taxNumber", ""));
            return inv;
        });
    }

    /**
     * type 1 (general) changes the title only; type 2 (special) needs every tax detail. The app
     * sends its photos by their path on this server: they are kept as the address the upload answered.
     */
    private Object saveInvoice(Shop shop, Map<String, String> p, Shop.User u, Member m) {
        String title = p.get("invoiceTitle");
        if (title == null || title.trim().isEmpty()) return ShopServer.yy("0002", "请输入发票抬头", null);
        if (title.trim().length() > 32) return ShopServer.yy("0002", "发票抬头不能超过32个字", null);
        Map<String, String> inv = invoice(u, m);
        if ("2".equals(p.get("type"))) {
            for (String key : new String[] {"taxAddress", "taxPhone", "taxIdentificationNumber", "bankName", "bankAccount"}) {
                if (p.get(key) == null || p.get(key).trim().isEmpty()) return ShopServer.yy("0002", "请填写完整的增值税发票信息", null);
            }
            for (String key : INVOICE_KEYS) {
                String v = p.get(key) == null ? null : p.get(key).trim();
                if (v != null) inv.put(key, v.startsWith("uploads/") ? shop.base + v : v);
            }
        } else {
            inv.put("invoiceTitle", title.trim());
        }
        return ShopServer.yyOk(true);
    }

    // ---- login, register, SMS code ----
    private Object login(Shop shop, Map<String, String> p) {
        // The app percent-encodes the name and password itself before the form encoding.
        String name = decode(p.get("loginName")), pwd = decode(p.get("pwd"));
        if (name.isEmpty() || pwd.isEmpty()) return ShopServer.yy("0002", "请输入用户名和密码", null);
        Shop.User u = byLoginName(shop, name);
        if (u == null) return ShopServer.yy("0002", "用户名不存在", null);
        if (!u.password.equals(pwd)) return ShopServer.yy("0002", "密码错误，请重新输入", null);
        shop.tokens.values().removeIf(id -> id.equals(u.id));   // a new login ends the earlier sessions
        Member m = member(shop, u);
        return ShopServer.yyOk(ShopServer.map("token", shop.newToken(u), "id", u.id, "partyId", m.partyId,
                "partyStatus", m.partyStatus, "areaStoreId", m.areaStoreId));
    }

    private Shop.User byLoginName(Shop shop, String name) {
        for (Member m : members.values()) if (name.equals(m.loginName)) return shop.userById(m.userId);
        return shop.userByPhone(name);
    }

    private Object checkPhone(Shop shop, String phone) {
        if (phone == null || !phone.matches("1\\d{10}")) return ShopServer.yy("0002", "请填写正确的手机号码", null);
        if (shop.userByPhone(phone) != null) return ShopServer.yy("0002", "该手机号已注册", null);
        return ShopServer.yyOk(ShopServer.map("phone", phone, "mobilePhoneCode", smsCode(phone)));
    }

    /** The code kept for the phone: a new six-digit one, or the one not used yet. */
    private String smsCode(String phone) {
        return smsCodes.computeIfAbsent(phone, k -> String.format("%06d", random.nextInt(1000000)));
    }

    /** 找回密码: the phone asks for a code (shown, as no SMS is sent); the code and a new password set it. */
    private Object findPasswordPage(Shop shop, Map<String, String> p) {
        String phone = p.getOrDefault("phone", "").replaceAll("\\D", ""), code = p.get("code"), pwd = p.get("pwd");
        Shop.User u = phone.isEmpty() ? null : shop.userByPhone(phone);
        String note = "";
        if (!phone.isEmpty() && u == null) {
            note = "该手机号尚未注册";
        } else if (u != null && code == null) {
            note = "验证码已发送（演示短信，不实际发送）：" + smsCode(phone);
        } else if (u != null) {
            if (pwd == null || pwd.length() < 6) note = "新密码至少6位";
            else if (!takeCode(phone, code)) note = "短信验证码错误";
            else {
                u.password = pwd;
                note = "密码已重置，请返回登录";
            }
        }
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>找回密码</title></head><body><p>" + note + "</p>"
                + "<form action=\"goFindPwd.mpi\">手机号 <input name=\"phone\" value=\"" + phone + "\"> <button>获取验证码</button></form>"
                + "<form action=\"goFindPwd.mpi\"><input type=\"hidden\" name=\"phone\" value=\"" + phone + "\">"
                + "验证码 <input name=\"code\"> 新密码 <input type=\"password\" name=\"pwd\"> <button>重置密码</button></form></body></html>";
        return new ShopServer.Answer(200, "text/html;charset=UTF-8", html.getBytes(StandardCharsets.UTF_8));
    }

    /** True when the code is the one kept for the phone; the code is then used up. */
    private boolean takeCode(String phone, String code) {
        if (phone == null || code == null || !code.equals(smsCodes.get(phone))) return false;
        smsCodes.remove(phone);
        return true;
    }

    private Object register(Shop shop, Map<String, String> p) {
        String phone = p.get("phone"), loginName = p.get("loginName"), pwd = p.get("pwd");
        if (loginName == null || loginName.isEmpty() || pwd == null || pwd.isEmpty()) return ShopServer.yy("0002", "请填写用户名和密码", null);
        if (!pwd.equals(p.get("pwdRepeat"))) return ShopServer.yy("0002", "两次密码不一致", null);
        if (shop.userByPhone(phone) != null) return ShopServer.yy("0002", "该手机号已注册", null);
        if (byLoginName(shop, loginName) != null) return ShopServer.yy("0002", "该用户名已被注册", null);
        if (!takeCode(phone, p.get("mobilePhoneCode"))) return ShopServer.yy("0002", "短信验证码错误", null);
        Shop.User u = new Shop.User();
        u.id = String.valueOf(++userSeq);
        u.phone = phone;
        u.password = pwd;
        u.name = p.get("name");
        u.contact_name = p.get("connector");
        u.type = "1";
        u.city_id = "";
        u.address = "";
        shop.seed.users.add(u);
        Member m = new Member();
        m.userId = u.id;
        m.loginName = loginName;
        m.partyStatus = "-3";          // registered, not certified yet
        m.partyId = "P" + u.id;
        m.areaStoreId = "";
        m.inviteCode = "";
        m.email = "";
        m.enterprise.put("name", u.name);
        m.enterprise.put("connector", u.contact_name);
        m.enterprise.put("mobile", phone);
        members.put(u.id, m);
        return ShopServer.yyOk(ShopServer.map("token", shop.newToken(u), "loginName", loginName, "phone", phone,
                "name", u.name, "connector", u.contact_name, "areaStoreId", m.areaStoreId));
    }

    private Member member(Shop shop, Shop.User u) {
        Member m = members.get(u.id);
        if (m == null) {
            m = new Member();
            m.userId = u.id;
            m.loginName = u.phone;
            m.partyStatus = "-3";
            m.partyId = "P" + u.id;
            m.areaStoreId = "";
            m.inviteCode = "";
            m.email = "";
            members.put(u.id, m);
        }
        return m;
    }

    // ---- member centre, upgrade ----
    private Object shoppingRelated(Shop shop, Shop.User u, Member m) {
        int coupons = 0, unread = 0;
        for (Coupon c : shop.coupons.all) if (c.userId.equals(u.id) && "0".equals(state(c))) coupons++;
        for (Message x : seed.messages) if (x.userId.equals(u.id) && x.status == 0) unread++;
        LinkedHashSet<String> bought = purchased(shop, u);
        return ShopServer.yyOk(ShopServer.map("integral", String.valueOf(m.integral),
                "favoritesNum", String.valueOf(shop.favourites(u).size()), "couponNum", String.valueOf(coupons),
                "purchaseGoodsNum", String.valueOf(bought.size()), "newMessageNum", String.valueOf(unread)));
    }

    /** The shop's details for the upgrade; its area may change only while it has no orders (areaFlag 1). */
    /** The goods the user has bought (orders not cancelled, newest first), less those taken off the history. */
    private LinkedHashSet<String> purchased(Shop shop, Shop.User u) {
        LinkedHashSet<String> bought = new LinkedHashSet<>();
        for (Shop.Order o : shop.ordersOf(u, null)) {
            if (Shop.ST_CANCELLED.equals(o.status)) continue;
            for (Shop.Item i : o.items) if (shop.goods.containsKey(i.goodsId)) bought.add(i.goodsId);
        }
        LinkedHashSet<String> hidden = hiddenPurchases.get(u.id);
        if (hidden != null) bought.removeAll(hidden);
        return bought;
    }

    private Map<String, Object> memberInfo(Shop shop, Shop.User u, Member m) {
        String areaId = m.enterprise.getOrDefault("areaId", "");
        return ShopServer.map("address", m.enterprise.getOrDefault("address", ""), "areaFlag", shop.ordersOf(u, null).isEmpty() ? "1" : "0",
                "areaId", areaId, "areaName", shop.cityStr(areaId).trim(), "connector", u.contact_name, "email", m.email,
                "mobile", u.phone, "partyName", u.name, "partyStatus", m.partyStatus,
                "postCode", m.enterprise.getOrDefault("postCode", ""));
    }

    /**
     * Upgrade to member or certification: the shop's area, contact and address (the certification
     * sends no contact or phone: the account's own stay); the account then awaits certification.
     */
    private Object completeUserInfo(Shop shop, Map<String, String> p, Shop.User u, Member m) {
        String areaId = p.get("areaId"), connector = p.getOrDefault("connector", u.contact_name), phone = p.getOrDefault("phone", u.phone);
        String address = p.get("address");
        if (areaId == null || areaId.isEmpty()) return ShopServer.yy("0002", "请选择所在地区", null);
        if (connector == null || connector.isEmpty() || phone == null || phone.isEmpty()) return ShopServer.yy("0002", "请填写联系人和电话", null);
        if (address == null || address.isEmpty()) return ShopServer.yy("0002", "请填写详细地址", null);
        u.contact_name = connector;
        u.city_id = areaId;
        u.address = address;
        if (p.get("email") != null) m.email = p.get("email");
        m.enterprise.put("areaId", areaId);
        m.enterprise.put("areaName", shop.cityStr(areaId).trim());
        m.enterprise.put("address", address);
        m.enterprise.put("connector", connector);
        m.enterprise.put("mobile", phone);
        m.partyStatus = "-1";          // waiting for certification
        return ShopServer.yyOk(ShopServer.map("loginName", m.loginName, "partyStatus", m.partyStatus));
    }

    // ---- personal info, password, phone ----
    private Object editUserInfo(Shop shop, Map<String, String> p, Shop.User u, Member m) {
        String connector = p.get("connector"), phone = p.get("phone"), email = p.get("email");
        if (connector == null || connector.trim().isEmpty()) return ShopServer.yy("0002", "请输入联系人", null);
        if (phone == null || !phone.matches("1\\d{10}")) return ShopServer.yy("0002", "请输入正确的手机号码", null);
        Shop.User other = shop.userByPhone(phone);
        if (other != null && other != u) return ShopServer.yy("0002", "该手机号已被其他账号使用", null);
        u.contact_name = connector.trim();
        u.phone = phone;
        m.email = email == null ? "" : email;
        return ShopServer.yyOk(true);
    }

    private Object editPassword(Map<String, String> p, Shop.User u) {
        String old = p.get("pwdOld"), pwd = p.get("pwdNew");
        if (old == null || !old.equals(u.password)) return ShopServer.yy("0002", "原密码错误", null);
        if (pwd == null || pwd.isEmpty() || !pwd.equals(p.get("pwdRepeat"))) return ShopServer.yy("0002", "两次密码不一致", null);
        u.password = pwd;
        return ShopServer.yyOk(true);
    }

    private Object editPhone(Shop shop, Map<String, String> p, Shop.User u, Member m) {
        String phone = p.get("phone");
        if (shop.userByPhone(phone) != null) return ShopServer.yy("0002", "该手机号已注册", null);
        if (!takeCode(phone, p.get("mobilePhoneCode"))) return ShopServer.yy("0002", "短信验证码错误", null);
        u.phone = phone;
        m.enterprise.put("mobile", phone);
        return ShopServer.yyOk(true);
    }

    // ---- points gifts ----
    private CatalogueGift catalogueGift(String id) {
        for (CatalogueGift g : seed.catalogue) if (g.id.equals(id)) return g;
        return null;
    }

    /** Points buy a gift sent to the chosen address: enough stock and points are needed; the record starts as submitted (1). */
    private Object exchangeGift(Map<String, String> p, Shop.User u, Member m) {
        CatalogueGift c = catalogueGift(p.get("giftId"));
        if (c == null) return ShopServer.yy("0002", "礼品不存在", null);
        int quantity = Shop.parse(p.get("quantity"), 0);
        if (quantity <= 0) return ShopServer.yy("0002", "兑换数量有误", null);
        if (p.get("addressId") == null || p.get("addressId").isEmpty()) return ShopServer.yy("0002", "请选择收货地址", null);
        if (quantity > c.quantity) return ShopServer.yy("0002", "兑换礼品数量不足", null);
        int points = Shop.parse(c.exchangeIntegral, 0) * quantity;
        if (points > m.integral) return ShopServer.yy("0002", "积分不足", null);
        m.integral -= points;
        c.quantity -= quantity;
        Gift g = new Gift();
        g.userId = u.id;
        g.id = "GR" + u.id + String.format("%04d", ++couponSeq);
        g.giftName = c.giftName;
        g.marketPrice = c.marketPrice;
        g.unitIntegral = c.exchangeIntegral;
        g.exchangeIntegral = String.valueOf(points);
        g.amount = String.valueOf(quantity);
        g.createTime = now();
        g.status = "1";
        g.code = "";
        g.name = "";
        g.number = "";
        g.color = c.color;
        seed.gifts.add(g);
        Integral x = new Integral();
        x.userId = u.id;
        x.remark = "兑换礼品" + c.giftName + "×" + quantity;
        x.integral = "-" + points;
        x.createTime = g.createTime;
        seed.integrals.add(x);
        return ShopServer.yyOk(ShopServer.map("id", g.id, "integral", String.valueOf(m.integral)));
    }

    // ---- coupons ----
    /** "0" usable, "1" used, "2" past its end date. */
    static String state(Coupon c) {
        if (c.used) return "1";
        return c.limitTime.compareTo(today()) < 0 ? "2" : "0";
    }

    private Object exchangeCoupon(Shop shop, Map<String, String> p, Shop.User u, Member m) {
        int points = Shop.parse(p.get("integral"), 0);
        if (points <= 0 || points % 10 != 0) return ShopServer.yy("0002", "兑换的积分须为10的倍数", null);
        if (points > m.integral) return ShopServer.yy("0002", "积分不足", null);
        m.integral -= points;
        Coupon c = new Coupon();
        c.userId = u.id;
        c.code = "E" + u.id + String.format("%04d", ++couponSeq);
        c.amount = String.valueOf(points / 10);
        c.type = "1";
        c.limitTime = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() + 30L * 86400000L));
        shop.coupons.all.add(c);
        Integral x = new Integral();
        x.userId = u.id;
        x.remark = "兑换优惠券" + c.code;
        x.integral = "-" + points;
        x.createTime = now();
        seed.integrals.add(x);
        Message msg = new Message();
        msg.userId = u.id;
        msg.messageId = String.valueOf(++messageSeq);
        msg.type = 7;
        msg.title = "优惠券领取成功";
        msg.subject = "您已用" + points + "积分兑换" + c.amount + "元优惠券，券号" + c.code + "。";
        msg.createTime = x.createTime;
        seed.messages.add(msg);
        return ShopServer.yyOk(ShopServer.map("code", c.code, "amount", c.amount, "integral", String.valueOf(m.integral)));
    }

    private Object myCoupons(Shop shop, Map<String, String> p, Shop.User u) {
        String select = p.get("select") == null ? "0" : p.get("select");
        List<Object> list = new ArrayList<>();
        for (int i = shop.coupons.all.size() - 1; i >= 0; i--) {
            Coupon c = shop.coupons.all.get(i);
            if (!c.userId.equals(u.id) || !select.equals(state(c))) continue;
            list.add(ShopServer.map("amount", c.amount, "limitTime", c.limitTime, "overTime", "2".equals(state(c)) ? "1" : "0",
                    "type", c.type, "code", c.code));
        }
        return ShopServer.yyOk(paged(list, p));
    }

    // ---- messages ----
    private Object myMessages(Map<String, String> p, Shop.User u) {
        List<Object> list = new ArrayList<>();
        for (int i = seed.messages.size() - 1; i >= 0; i--) {
            Message x = seed.messages.get(i);
            if (x.userId.equals(u.id)) list.add(messageJson(x));
        }
        Map<String, Object> page = paged(list, p);
        page.put("messageList", page.remove("list"));
        return ShopServer.yyOk(page);
    }

    private Object readMessage(Map<String, String> p, Shop.User u) {
        for (Message x : seed.messages) {
            if (x.userId.equals(u.id) && x.messageId.equals(p.get("messageId"))) {
                x.status = 1;
                List<Object> one = new ArrayList<>();
                one.add(messageJson(x));
                return ShopServer.yyOk(ShopServer.map("curPageNo", 1, "totalPages", 1, "messageList", one));
            }
        }
        return ShopServer.yy("0002", "消息不存在", null);
    }

    private static Map<String, Object> messageJson(Message x) {
        return ShopServer.map("subject", x.subject, "messageId", x.messageId, "createTime", x.createTime,
                "type", x.type, "title", x.title, "status", x.status);
    }

    // ---- favourites ----
    private Object favouriteGoods(Shop shop, Map<String, String> p, Shop.User u) {
        List<Object> list = new ArrayList<>();
        for (String id : shop.favourites(u)) {
            Shop.Goods g = shop.goods.get(id);
            if (g == null) continue;
            list.add(ShopServer.map("id", g.id, "goodsId", g.id, "serialNumber", g.id, "goodsName", g.name,
                    "goodsImagePath", shop.image("goods", g.id), "goodsStyle", g.format, "unitPrice", g.price,
                    "goodsInfo", g.subject, "promotionId", "", "promotions", "", "brandName", g.sell_brand,
                    "addShoppingCartFlag", "1"));
        }
        return ShopServer.yyOk(paged(list, p));
    }

    private Object favouriteStores(Shop shop, Map<String, String> p, Shop.User u) {
        List<Object> list = new ArrayList<>();
        for (String id : shop.storeMarks(u.id)) {
            Store s = store(id);
            if (s == null) continue;
            list.add(ShopServer.map("id", s.id, "storeId", s.id, "storeName", s.name,
                    "logoImage", shop.base + "memberimages/store/" + s.id + ".png", "favorCount", String.valueOf(shop.storeFavourites(id))));
        }
        return ShopServer.yyOk(paged(list, p));
    }

    private Store store(String id) {
        for (Store s : seed.stores) if (s.id.equals(id)) return s;
        return null;
    }

    /** Store logos and gift pictures: plain one-colour PNGs. */
    private Object image(String path) {
        String colour = null;
        String id = path.replaceFirst("^memberimages/\\w+/", "").replace(".png", "");
        if (path.startsWith("memberimages/store/") && store(id) != null) colour = store(id).color;
        if (path.startsWith("memberimages/gift/")) for (Gift g : seed.gifts) if (g.id.equals(id)) colour = g.color;
        if (colour == null) return null;
        return new ShopServer.Answer(200, "image/png", ShopServer.png(Integer.parseInt(colour.substring(1), 16), 64));
    }

    // ---- feedback (api.php?a=advice) ----
    private final List<Map<String, String>> feedback = new ArrayList<>();

    private Object feedback(Map<String, String> p) {
        String content = p.get("qg_content");
        if (content == null || content.trim().isEmpty()) return ShopServer.yy("0002", "反馈内容不能为空", null);
        Map<String, String> one = new LinkedHashMap<>();
        one.put("user_id", p.get("user_id"));
        one.put("version", p.get("version"));
        one.put("content", content.trim());
        feedback.add(one);
        return ShopServer.yyOk(true);
    }

    // ---- helpers ----
    /** One page of a list as the page beans read it: curPageNo, totalPages, list. */
    private static Map<String, Object> paged(List<Object> list, Map<String, String> p) {
        int size = Shop.parse(p.get("pageSize"), 10);
        if (size <= 0) size = 10;
        int no = Math.max(1, Shop.parse(p.get("pageNo"), 1));
        int pages = Math.max(1, (list.size() + size - 1) / size);
        return ShopServer.map("curPageNo", no, "totalPages", pages, "list", Shop.page(list, String.valueOf(no), String.valueOf(size)));
    }

    private static String decode(String s) {
        if (s == null) return "";
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return s;
        }
    }

    private static String today() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
