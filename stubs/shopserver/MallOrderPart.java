/*
 * Part of the shop server stand-in (see ShopServer): the mall orders (mObdator/order/*), their
 * payment look-ups (mObdator/pay/payOrder, payForOrderHeader(s)), the loan gateway
 * (mObdator/lzfinance/*) and returns. The mall orders are the shop's own orders (Shop.orders, made
 * by appapi/submitorderfromcart): each order is an order header, each of its goods lines a
 * sub-order (id = header id + two digits). Header states are the shop's (to pay, to receive, done,
 * cancelled, changed by the same rules as appapi/changeorderstatus); this part keeps what only the
 * mall orders have: a sub-order's own state (cancelled or received alone), the trace of what
 * happened (with the cancel and return reasons), and the return orders.
 * The loan gateway is a billing service: it shows the terms but never grants or pays a loan. The
 * orders of a shop with a credit line (User.loanCredit) are offered the loan instead of paying
 * (payFlag "2"; "1" is pay).
 */
package shopserver;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Answers the mall order, payment, loan and return requests of a logged-in user, giving null for
 * paths it does not serve and a token error when there is no user. A header's state comes from its
 * Shop order, and a sub-order's own state in subStatus overrides it unless the header is
 * cancelled. Once every line is cancelled, or none is left to receive, Shop.changeStatus moves the
 * header on, and each change adds a timestamped trace under the header id. Every return line is
 * checked against its returnable quantity before any is stored. Payment and loan calls only quote
 * amounts, and exeLoan answers REFUSED.
 */
final class MallOrderPart implements ShopServer.Part {

    /** Mall state codes: a header's and a sub-order's. */
    static final String M_TO_PAY = "106", M_TO_RECEIVE = "150", M_DONE = "300", M_CANCELLED = "500";
    /** Return order states. */
    static final String R_TO_SEND = "10", R_SENT = "20", R_CANCELLED = "0";

    static final class Return {
        String id, userId, headerId, subOrderId, reason, status, createdAt;
        int num;
    }

    private final Map<String, String> subStatus = new HashMap<>();          // sub-order id -> own state
    private final Map<String, List<String[]>> traces = new HashMap<>();     // header id -> [time, text]
    private final List<Return> returns = new ArrayList<>();
    private int returnSeq;

    private static final java.util.Set<String> PATHS = new java.util.HashSet<>(java.util.Arrays.asList(
            "mObdator/order/listOrder.mpi", "mObdator/order/orderHeaderView.mpi", "mObdator/order/orderDetails.mpi",
            "mObdator/order/cancelOrderHeader.mpi", "mObdator/order/cancelOrder.mpi",
            "mObdator/order/receivSupplierDirectSendOrder.mpi", "mObdator/order/receivePackage.mpi",
            "mObdator/order/listOrderPackage.mpi", "mObdator/order/supplierDirectSendOrder.mpi",
            "mObdator/order/orderTracks.mpi", "mObdator/order/goAddReturnOrder.mpi",
            "mObdator/order/addReturnOrderSelect.mpi", "mObdator/order/listReturnOrder.mpi",
            "mObdator/order/returnOrderDetails.mpi", "mObdator/order/deliveryGoods.mpi",
            "mObdator/pay/payForOrderHeader.mpi", "mObdator/pay/payOrder.mpi", "mObdator/pay/payForOrderHeaders.mpi",
            "mObdator/lzfinance/applyLoan.mpi", "mObdator/lzfinance/getSMScode.mpi", "mObdator/lzfinance/exeLoan.mpi"));

    @Override
    public Object answer(Shop shop, String path, ShopServer.Req req, Shop.User u) {
        if (!PATHS.contains(path)) return null;
        if (u == null) return ShopServer.tokenInvalid();
        Map<String, String> p = req.p;
        switch (path) {
            case "mObdator/order/listOrder.mpi": return listOrder(shop, u, p);
            case "mObdator/order/orderHeaderView.mpi": return headerView(shop, u, p.get("orderHeaderId"));
            case "mObdator/order/orderDetails.mpi": return orderDetails(shop, u, p.get("orderId"));
            case "mObdator/order/cancelOrderHeader.mpi": return cancelHeader(shop, u, p.get("orderHeaderId"), p.get("cancelRemark"));
            case "mObdator/order/cancelOrder.mpi": return cancelOrder(shop, u, p.get("orderId"), p.get("cancelRemark"));
            case "mObdator/order/receivSupplierDirectSendOrder.mpi": return receive(shop, u, p.get("orderId"));
            case "mObdator/order/receivePackage.mpi": return receive(shop, u, p.get("orderHeaderId"));
            case "mObdator/order/listOrderPackage.mpi": return packages(shop, u, p);
            case "mObdator/order/supplierDirectSendOrder.mpi": return directSend(shop, u, p);
            case "mObdator/order/orderTracks.mpi": return tracks(shop, u, p.get("orderId"));
            case "mObdator/order/goAddReturnOrder.mpi": return returnable(shop, u, p);
            case "mObdator/order/addReturnOrderSelect.mpi": return addReturn(shop, u, p.get("orderIdAndQuantityInfo"), p.get("returnReason"));
            case "mObdator/order/listReturnOrder.mpi": return listReturns(shop, u, p);
            case "mObdator/order/returnOrderDetails.mpi": return returnDetails(shop, u, p.get("returnOrderId"));
            case "mObdator/order/deliveryGoods.mpi": return sendBack(shop, u, p.get("orderId"));
            case "mObdator/pay/payForOrderHeader.mpi": return payInfo(shop, u, p.get("orderHeaderId"), null);
            case "mObdator/pay/payOrder.mpi": return payInfo(shop, u, null, p.get("orderId"));
            case "mObdator/pay/payForOrderHeaders.mpi": return payInfoMany(shop, u, p.get("orderHeaderIds"));
            case "mObdator/lzfinance/applyLoan.mpi": return applyLoan(shop, u, p.get("orderHeaderId"));
            case "mObdator/lzfinance/getSMScode.mpi": return smsCode(u, p.get("mobilePhone"));
            case "mObdator/lzfinance/exeLoan.mpi": return exeLoan(shop, u, p.get("orderHeaderId"), p.get("mobilePhoneCode"));
            default: return null;
        }
    }

    // ------------------------------------------------------------------ states

    static String headerStatus(Shop.Order o) {
        switch (o.status) {
            case Shop.ST_TO_PAY: return M_TO_PAY;
            case Shop.ST_TO_RECEIVE: return M_TO_RECEIVE;
            case Shop.ST_DONE: return M_DONE;
            default: return M_CANCELLED;
        }
    }

    static String statusName(String m) {
        switch (m) {
            case M_TO_PAY: return "待付款";
            case M_TO_RECEIVE: return "待收货";
            case M_DONE: return "已完成";
            default: return "已取消";
        }
    }

    static String subId(Shop.Order o, int i) {
        return o.id + String.format("%02d", i + 1);
    }

    /** A sub-order's state: its own when it was cancelled or received alone, else its header's. */
    String subState(Shop.Order o, int i) {
        String own = subStatus.get(subId(o, i));
        String header = headerStatus(o);
        if (own == null || M_CANCELLED.equals(header)) return header;
        return own;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private void trace(Shop.Order o, String text) {
        List<String[]> list = traces.get(o.id);
        if (list == null) {
            list = new ArrayList<>();
            traces.put(o.id, list);
        }
        list.add(new String[] {now(), text});
    }

    private static BigDecimal lineTotal(Shop.Item i) {
        return Shop.bd(i.price).add(Shop.bd(i.deposit)).multiply(BigDecimal.valueOf(i.num));
    }

    /** What is still owed on an order: its lines not cancelled, less its coupon, while it is to pay. */
    BigDecimal toPay(Shop.Order o) {
        BigDecimal sum = BigDecimal.ZERO;
        for (int i = 0; i < o.items.size(); i++) {
            if (!M_CANCELLED.equals(subState(o, i))) sum = sum.add(lineTotal(o.items.get(i)));
        }
        return sum.subtract(o.coupon).max(BigDecimal.ZERO);
    }

    /** The order and index of a sub-order id, or null. */
    private static Object[] findSub(Shop shop, Shop.User u, String subId) {
        if (subId == null) return null;
        for (Shop.Order o : shop.orders) {
            if (!o.userId.equals(u.id)) continue;
            for (int i = 0; i < o.items.size(); i++) if (subId(o, i).equals(subId)) return new Object[] {o, i};
        }
        return null;
    }

    private static Shop.Order header(Shop shop, Shop.User u, String id) {
        if (id == null) return null;
        for (Shop.Order o : shop.orders) if (o.userId.equals(u.id) && o.id.equals(id)) return o;
        return null;
    }

    // ------------------------------------------------------------------ answers of the order list

    Map<String, Object> subJson(Shop shop, Shop.Order o, int i) {
        Shop.Item it = o.items.get(i);
        String st = subState(o, i);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("orderId", subId(o, i));
        m.put("orderHeaderId", o.id);
        m.put("goodsId", it.goodsId);
        m.put("goodsName", it.name);
        m.put("goodsInfo", it.name + " " + it.format);
        m.put("goodsStyle", it.format);
        m.put("goodsImagePath", shop.image("goods", it.goodsId));
        m.put("unitPrice", it.price);
        m.put("orderingQuantity", String.valueOf(it.num));
        m.put("discountAmount", "0.00");
        m.put("totalMoney", Shop.money(lineTotal(it)));
        m.put("promotions", "0");
        m.put("promotionType", "");
        m.put("orderStatus", st);
        m.put("orderHeaderStatus", headerStatus(o));
        m.put("orderStatusName", statusName(st));
        m.put("orderTime", o.createdAt);
        m.put("payFlag", payFlag(shop, o, st));
        m.put("cancelFlag", M_TO_PAY.equals(st) ? "1" : "0");
        m.put("receiveFlag", M_TO_RECEIVE.equals(st) ? "1" : "0");
        m.put("shippingType", "物流配送");
        return m;
    }

    /** "1" pay, "2" loan (a shop with a credit line), "0" neither: only while to pay. */
    private static String payFlag(Shop shop, Shop.Order o, String st) {
        if (!M_TO_PAY.equals(st)) return "0";
        Shop.User u = shop.userById(o.userId);
        return u != null && u.loanCredit != null ? "2" : "1";
    }

    Map<String, Object> headerJson(Shop shop, Shop.Order o) {
        String st = headerStatus(o);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("orderHeaderId", o.id);
        m.put("orderId", o.id);
        m.put("orderTime", o.createdAt);
        m.put("orderHeaderDate", o.createdAt);
        m.put("orderHeaderStatus", st);
        m.put("orderHeaderStatusName", statusName(st));
        m.put("totalMoney", Shop.money(toPay(o)));
        if (M_TO_PAY.equals(st)) m.put("Pay", Shop.money(toPay(o)));
        m.put("payFlag", payFlag(shop, o, st));
        m.put("cancelFlag", M_TO_PAY.equals(st) ? "1" : "0");
        m.put("receiveFlag", M_TO_RECEIVE.equals(st) ? "1" : "0");
        m.put("couponFlag", "0");
        m.put("proOrderType", "101");
        List<Object> subs = new ArrayList<>();
        for (int i = 0; i < o.items.size(); i++) subs.add(subJson(shop, o, i));
        m.put("orderList", subs);
        return m;
    }

    private static Map<String, Object> paged(List<Object> all, String pageNo, String pageSize) {
        int size = Shop.parse(pageSize, 10);
        if (size <= 0) size = 10;
        int total = Math.max(1, (all.size() + size - 1) / size);
        int no = Math.max(1, Shop.parse(pageNo, 1));
        return ShopServer.map("curPageNo", no, "totalPages", total, "list", Shop.page(all, String.valueOf(no), String.valueOf(size)));
    }

    /** orderStatus "" = all, else the headers in that mall state. */
    private Object listOrder(Shop shop, Shop.User u, Map<String, String> p) {
        String want = p.get("orderStatus");
        List<Object> all = new ArrayList<>();
        for (Shop.Order o : shop.ordersOf(u, null)) {
            if (want == null || want.isEmpty() || want.equals(headerStatus(o))) all.add(headerJson(shop, o));
        }
        return ShopServer.yyOk(paged(all, p.get("pageNo"), p.get("pageSize")));
    }

    private Object headerView(Shop shop, Shop.User u, String id) {
        Shop.Order o = header(shop, u, id);
        return o == null ? ShopServer.yy("9999", "订单不存在", null) : ShopServer.yyOk(headerJson(shop, o));
    }

    private Object orderDetails(Shop shop, Shop.User u, String id) {
        Object[] s = findSub(shop, u, id);
        if (s == null) return ShopServer.yy("9999", "订单不存在", null);
        Shop.Order o = (Shop.Order) s[0];
        int i = (Integer) s[1];
        Map<String, Object> m = subJson(shop, o, i);
        m.put("orderingTime", o.createdAt);
        m.put("payMoney", m.get("totalMoney"));
        m.put("ticketAmt", "0.00");
        m.put("deliveryFee", "0.00");
        m.put("customerName", o.contactName);
        m.put("customerPhone", o.contactPhone);
        m.put("receiveAddress", shop.cityStr(o.cityId) + o.address);
        m.put("settleType", "在线支付");
        m.put("giftList", new ArrayList<>());
        return ShopServer.yyOk(m);
    }

    /** Packages on their way: one per order to receive, with its lines not yet received. */
    private Object packages(Shop shop, Shop.User u, Map<String, String> p) {
        List<Object> all = new ArrayList<>();
        for (Shop.Order o : shop.ordersOf(u, null)) {
            List<Object> lines = new ArrayList<>();
            int num = 0;
            BigDecimal sum = BigDecimal.ZERO;
            for (int i = 0; i < o.items.size(); i++) {
                if (!M_TO_RECEIVE.equals(subState(o, i))) continue;
                lines.add(subJson(shop, o, i));
                num += o.items.get(i).num;
                sum = sum.add(lineTotal(o.items.get(i)));
            }
            if (lines.isEmpty()) continue;
            all.add(ShopServer.map("orderPackageId", o.id, "orderHeaderId", o.id, "shippingCode", "PK" + o.sn,
                    "shippingType", "物流配送", "goodsNum", String.valueOf(num), "orderStatusName", statusName(M_TO_RECEIVE),
                    "totalAmount", Shop.money(sum), "receiveFlag", "1", "payFlag", "0", "cancelFlag", "0", "orderList", lines));
        }
        return ShopServer.yyOk(paged(all, p.get("pageNo"), p.get("pageSize")));
    }

    /** Supplier direct-send orders on their way: each sub-order to receive on its own. */
    private Object directSend(Shop shop, Shop.User u, Map<String, String> p) {
        List<Object> all = new ArrayList<>();
        for (Shop.Order o : shop.ordersOf(u, null)) {
            for (int i = 0; i < o.items.size(); i++) if (M_TO_RECEIVE.equals(subState(o, i))) all.add(subJson(shop, o, i));
        }
        return ShopServer.yyOk(paged(all, p.get("pageNo"), p.get("pageSize")));
    }

    // ------------------------------------------------------------------ cancel, receive

    /** cancelOrderHeader.mpi: an order to pay is cancelled with a reason; a return order not yet sent back is withdrawn. */
    private Object cancelHeader(Shop shop, Shop.User u, String id, String reason) {
        Return r = findReturn(u, id);
        if (r != null) {
            Object refused = withdraw(shop, u, r);
            if (refused != null) return refused;
            List<Object> lines = new ArrayList<>();
            lines.add(ShopServer.map("OrderId", Long.parseLong(r.id), "OrderStatus", 0, "cancelFlag", 0, "OrderStatusName", returnName(r.status)));
            return ShopServer.yyOk(ShopServer.map("orderHeader", Integer.parseInt(r.id), "cancelFlag", 0, "payFalg", 0,
                    "orderHeaderStatus", 0, "orderHeaderStatusName", returnName(r.status), "salesOrderList", lines));
        }
        Shop.Order o = header(shop, u, id);
        if (o == null) return ShopServer.yy("9999", "订单不存在", null);
        if (reason == null || reason.trim().isEmpty()) return ShopServer.yy("9999", "请填写取消原因", null);
        String refused = Shop.changeStatus(o, Shop.ST_CANCELLED);
        if (refused != null) return ShopServer.yy("9999", refused, null);
        trace(o, "订单已取消，原因：" + reason.trim());
        return ShopServer.yyOk(cancelResult(o));
    }

    /** A return order not yet sent back is withdrawn; answers the refusal, or null once withdrawn. */
    private Object withdraw(Shop shop, Shop.User u, Return r) {
        if (!R_TO_SEND.equals(r.status)) return ShopServer.yy("9999", "退货单" + returnName(r.status) + "，不能取消", null);
        r.status = R_CANCELLED;
        trace(header(shop, u, r.headerId), "退货单" + r.id + "已取消");
        return null;
    }

    private Map<String, Object> cancelResult(Shop.Order o) {
        List<Object> subs = new ArrayList<>();
        for (int i = 0; i < o.items.size(); i++) {
            String st = subState(o, i);
            subs.add(ShopServer.map("OrderId", Long.parseLong(subId(o, i)), "OrderStatus", Integer.parseInt(st),
                    "cancelFlag", M_TO_PAY.equals(st) ? 1 : 0, "OrderStatusName", statusName(st)));
        }
        String st = headerStatus(o);
        return ShopServer.map("orderHeader", Integer.parseInt(o.id), "cancelFlag", M_TO_PAY.equals(st) ? 1 : 0,
                "payFalg", M_TO_PAY.equals(st) ? 1 : 0, "orderHeaderStatus", Integer.parseInt(st),
                "orderHeaderStatusName", statusName(st), "salesOrderList", subs);
    }

    /**
     * cancelOrder.mpi: a sub-order to pay is cancelled alone (the last one cancels its order);
     * a return order not yet sent back is withdrawn.
     */
    private Object cancelOrder(Shop shop, Shop.User u, String id, String reason) {
        Return r = findReturn(u, id);
        if (r != null) {
            Object refused = withdraw(shop, u, r);
            if (refused != null) return refused;
            return ShopServer.yyOk(ShopServer.map("orderId", r.id, "orderStatus", r.status, "orderStatusName", returnName(r.status)));
        }
        Object[] s = findSub(shop, u, id);
        if (s == null) return ShopServer.yy("9999", "订单不存在", null);
        Shop.Order o = (Shop.Order) s[0];
        int i = (Integer) s[1];
        if (!M_TO_PAY.equals(subState(o, i))) return ShopServer.yy("9999", "订单" + statusName(subState(o, i)) + "，不能取消", null);
        subStatus.put(id, M_CANCELLED);
        String why = reason == null ? "" : reason.trim();
        trace(o, "子订单" + id + "已取消" + (why.isEmpty() ? "" : "，原因：" + why));
        boolean allCancelled = true;
        for (int k = 0; k < o.items.size(); k++) allCancelled &= M_CANCELLED.equals(subState(o, k));
        if (allCancelled) Shop.changeStatus(o, Shop.ST_CANCELLED);
        String st = subState(o, i);
        return ShopServer.yyOk(ShopServer.map("orderId", id, "orderStatus", st, "orderStatusName", statusName(st)));
    }

    /** Receipt of a whole order (its id) or of one sub-order; the last line received completes the order. */
    private Object receive(Shop shop, Shop.User u, String id) {
        Shop.Order o = header(shop, u, id);
        List<Integer> lines = new ArrayList<>();
        if (o != null) {
            for (int i = 0; i < o.items.size(); i++) if (M_TO_RECEIVE.equals(subState(o, i))) lines.add(i);
        } else {
            Object[] s = findSub(shop, u, id);
            if (s == null) return ShopServer.yy("9999", "订单不存在", null);
            o = (Shop.Order) s[0];
            if (M_TO_RECEIVE.equals(subState(o, (Integer) s[1]))) lines.add((Integer) s[1]);
        }
        if (lines.isEmpty()) return ShopServer.yy("9999", "订单" + statusName(headerStatus(o)) + "，不能确认收货", null);
        for (int i : lines) subStatus.put(subId(o, i), M_DONE);
        boolean allDone = true;
        for (int k = 0; k < o.items.size(); k++) allDone &= !M_TO_RECEIVE.equals(subState(o, k));
        if (allDone) Shop.changeStatus(o, Shop.ST_DONE);
        trace(o, lines.size() == o.items.size() ? "订单已确认收货" : "子订单" + subId(o, lines.get(0)) + "已确认收货");
        return ShopServer.yyOk(true);
    }

    private Object tracks(Shop shop, Shop.User u, String id) {
        Shop.Order o = header(shop, u, id);
        String name;
        if (o == null) {
            Return r = findReturn(u, id);
            Object[] s = r != null ? findSub(shop, u, r.subOrderId) : findSub(shop, u, id);
            if (s == null) return ShopServer.yy("9999", "订单不存在", null);
            o = (Shop.Order) s[0];
            name = r != null ? returnName(r.status) : statusName(subState(o, (Integer) s[1]));
        } else {
            name = statusName(headerStatus(o));
        }
        List<Object> list = new ArrayList<>();
        List<String[]> done = traces.get(o.id);
        if (done != null) {
            for (int k = done.size() - 1; k >= 0; k--) list.add(ShopServer.map("optTime", done.get(k)[0], "optDesc", done.get(k)[1]));
        }
        list.add(ShopServer.map("optTime", o.createdAt, "optDesc", "订单已提交"));
        return ShopServer.yyOk(ShopServer.map("orderStatusName", name, "list", list));
    }

    // ------------------------------------------------------------------ payment look-ups (never paid)

    private Object payInfo(Shop shop, Shop.User u, String headerId, String subId) {
        Shop.Order o;
        BigDecimal amount;
        if (headerId != null) {
            o = header(shop, u, headerId);
            if (o == null) return ShopServer.yy("9999", "订单不存在", null);
            if (!M_TO_PAY.equals(headerStatus(o))) return ShopServer.yy("9999", "订单" + statusName(headerStatus(o)) + "，无需支付", null);
            amount = toPay(o);
        } else {
            Object[] s = findSub(shop, u, subId);
            if (s == null) return ShopServer.yy("9999", "订单不存在", null);
            o = (Shop.Order) s[0];
            String st = subState(o, (Integer) s[1]);
            if (!M_TO_PAY.equals(st)) return ShopServer.yy("9999", "订单" + statusName(st) + "，无需支付", null);
            amount = lineTotal(o.items.get((Integer) s[1]));
        }
        return ShopServer.yyOk(payBean(shop, headerId == null ? "" : o.id, subId == null ? "" : subId, amount));
    }

    private Object payInfoMany(Shop shop, Shop.User u, String ids) {
        BigDecimal amount = BigDecimal.ZERO;
        int n = 0;
        for (String id : (ids == null ? "" : ids).split(",")) {
            if (id.trim().isEmpty()) continue;
            Shop.Order o = header(shop, u, id.trim());
            if (o == null) return ShopServer.yy("9999", "订单" + id + "不存在", null);
            if (!M_TO_PAY.equals(headerStatus(o))) return ShopServer.yy("9999", "订单" + id + statusName(headerStatus(o)) + "，无需支付", null);
            amount = amount.add(toPay(o));
            n++;
        }
        if (n == 0) return ShopServer.yy("9999", "请选择要支付的订单", null);
        return ShopServer.yyOk(payBean(shop, ids, "", amount));
    }

    private static Map<String, Object> payBean(Shop shop, String headerIds, String subId, BigDecimal amount) {
        List<Object> tools = new ArrayList<>();
        for (com.google.gson.JsonObject b : shop.seed.payTools) {
            String gate = b.get("gateId").getAsString();
            tools.add(ShopServer.map("payType", ShopServer.payType(b.get("kind").getAsString()), "bankName", b.get("bankName").getAsString(), "gateId", gate,
                    "iconUrl", shop.image("bank", gate), "iconClass", b.get("kind").getAsString()));
        }
        Map<String, Object> m = ShopServer.map("amount", Shop.money(amount), "orderHeaderId", headerIds, "orderId", subId,
                "payToolList", tools);
        if (!tools.isEmpty()) m.put("pay", tools.get(0));
        return m;
    }

    // ------------------------------------------------------------------ loan gateway (never grants)

    private final Map<String, String> smsAsked = new HashMap<>();   // user id -> phone a code was asked for

    private Object applyLoan(Shop shop, Shop.User u, String id) {
        Shop.Order o = header(shop, u, id);
        if (o == null) return ShopServer.yy("9999", "订单不存在", null);
        if (!M_TO_PAY.equals(headerStatus(o))) return ShopServer.yy("9999", "订单" + statusName(headerStatus(o)) + "，不能申请借款", null);
        String day = o.createdAt.substring(0, 10);
        return ShopServer.yyOk(ShopServer.map("orderHeaderId", o.id, "orderHeaderDate", day,
                "waitPayAmount", Shop.money(toPay(o)), "billDate", day, "nextBillDate", day,
                "loanRate", "0.05", "odRate", "0.10", "availableCredit", u.loanCredit == null ? "0.00" : u.loanCredit,
                "totalCredit", u.loanCredit == null ? "0.00" : u.loanCredit,
                "mobile", u.phone, "isAdmin", 1));
    }

    /** The SMS is a device service: nothing is sent; the request is noted for the account's phone. */
    private Object smsCode(Shop.User u, String phone) {
        if (phone == null || !phone.equals(u.phone)) return ShopServer.yy("9999", "手机号与账户不符", null);
        smsAsked.put(u.id, phone);
        return ShopServer.yyOk(true);
    }

    private Object exeLoan(Shop shop, Shop.User u, String id, String code) {
        Shop.Order o = header(shop, u, id);
        if (o == null) return ShopServer.yy("9999", "订单不存在", null);
        if (!smsAsked.containsKey(u.id)) return ShopServer.yy("9999", "请先获取验证码", null);
        if (code == null || code.trim().isEmpty()) return ShopServer.yy("9999", "验证码不能为空", null);
        trace(o, "借款申请未获批准");
        return ShopServer.yyOk(ShopServer.map("resCode", "REFUSED", "resMsg", "借款未获批准",
                "failureMsg", "演示借款通道不放款，订单仍为待付款", "amount", Shop.money(toPay(o)),
                "orderId", o.id, "orderHeaderId", o.id, "type", "2"));
    }

    // ------------------------------------------------------------------ returns

    private Return findReturn(Shop.User u, String id) {
        for (Return r : returns) if (r.id.equals(id) && r.userId.equals(u.id)) return r;
        return null;
    }

    static String returnName(String s) {
        switch (s) {
            case R_TO_SEND: return "待寄回";
            case R_SENT: return "已寄回，待退款";
            default: return "已取消";
        }
    }

    /** What of a received line may still go back: its quantity less the returns not withdrawn. */
    int returnable(Shop.Order o, int i) {
        if (!M_DONE.equals(subState(o, i))) return 0;
        int n = o.items.get(i).num;
        for (Return r : returns) if (r.subOrderId.equals(subId(o, i)) && !R_CANCELLED.equals(r.status)) n -= r.num;
        return n;
    }

    private Object returnable(Shop shop, Shop.User u, Map<String, String> p) {
        List<Object> all = new ArrayList<>();
        for (Shop.Order o : shop.ordersOf(u, null)) {
            List<Object> lines = new ArrayList<>();
            for (int i = 0; i < o.items.size(); i++) {
                int n = returnable(o, i);
                if (n <= 0) continue;
                Map<String, Object> m = subJson(shop, o, i);
                m.put("availableReturnQuantity", String.valueOf(n));
                lines.add(m);
            }
            if (lines.isEmpty()) continue;
            Map<String, Object> h = headerJson(shop, o);
            h.put("orderList", lines);
            all.add(h);
        }
        return ShopServer.yyOk(returnPage(all, p.get("pageNo")));
    }

    private static Map<String, Object> returnPage(List<Object> all, String pageNo) {
        Map<String, Object> page = paged(all, pageNo, "10");
        return ShopServer.map("curPageNo", page.get("curPageNo"), "totalPages", page.get("totalPages"), "orderHeaderList", page.get("list"));
    }

    /** orderIdAndQuantityInfo: "subOrderId:num,subOrderId:num". One return order per line. */
    private Object addReturn(Shop shop, Shop.User u, String info, String reason) {
        if (info == null || info.trim().isEmpty()) return ShopServer.yy("9999", "请选择退货商品", null);
        if (reason == null || reason.trim().isEmpty()) return ShopServer.yy("9999", "请填写退货原因", null);
        List<Return> made = new ArrayList<>();
        for (String pair : info.split(",")) {
            String[] kv = pair.split(":");
            Object[] s = findSub(shop, u, kv[0].trim());
            if (s == null) return ShopServer.yy("9999", "订单" + kv[0] + "不存在", null);
            Shop.Order o = (Shop.Order) s[0];
            int num = kv.length > 1 ? Shop.parse(kv[1], 0) : 0;
            int can = returnable(o, (Integer) s[1]);
            if (num <= 0 || num > can) return ShopServer.yy("9999", "订单" + kv[0] + "可退数量为" + can, null);
            Return r = new Return();
            r.subOrderId = kv[0].trim();
            r.num = num;
            r.reason = reason.trim();
            r.status = R_TO_SEND;
            r.createdAt = now();
            r.headerId = o.id;
            r.userId = u.id;
            made.add(r);
        }
        for (Return r : made) {
            r.id = String.valueOf(70000 + (++returnSeq));
            returns.add(r);
            trace(header(shop, u, r.headerId), "申请退货" + r.num + "件，退货单" + r.id + "，原因：" + r.reason);
        }
        return ShopServer.yyOk(true);
    }

    private Map<String, Object> returnJson(Shop shop, Shop.User u, Return r) {
        Object[] s = findSub(shop, u, r.subOrderId);
        Shop.Order o = (Shop.Order) s[0];
        Shop.Item it = o.items.get((Integer) s[1]);
        Map<String, Object> m = subJson(shop, o, (Integer) s[1]);
        String money = Shop.money(Shop.bd(it.price).add(Shop.bd(it.deposit)).multiply(BigDecimal.valueOf(r.num)));
        m.put("orderId", r.id);
        m.put("returnOrderId", r.id);
        m.put("originalOrderId", r.subOrderId);
        m.put("orderingQuantity", String.valueOf(r.num));
        m.put("sellerStockChangeQuantity", String.valueOf(r.num));
        m.put("orderSum", money);
        m.put("totalMoney", money);
        m.put("orderStatus", r.status);
        m.put("orderStatusName", returnName(r.status));
        m.put("orderTime", r.createdAt);
        m.put("cancelFlag", R_TO_SEND.equals(r.status) ? "1" : "0");
        m.put("deliveryFlag", R_TO_SEND.equals(r.status) ? "1" : "0");
        m.put("payFlag", "0");
        m.put("receiveFlag", "0");
        m.put("note", r.reason);
        m.put("carriage", "0.00");
        m.put("ticketAmt", "0.00");
        m.put("brandName", "");
        m.put("serialNumber", r.id);
        m.put("giftList", new ArrayList<>());
        return m;
    }

    private Object listReturns(Shop shop, Shop.User u, Map<String, String> p) {
        List<Object> all = new ArrayList<>();
        for (int k = returns.size() - 1; k >= 0; k--) {
            Return r = returns.get(k);
            if (!r.userId.equals(u.id)) continue;
            Map<String, Object> line = returnJson(shop, u, r);
            all.add(ShopServer.map("orderHeaderId", r.id, "orderId", r.id, "originalOrderId", r.subOrderId, "orderHeaderDate", r.createdAt,
                    "orderHeaderStatus", r.status, "orderHeaderStatusName", returnName(r.status),
                    "cancelFlag", line.get("cancelFlag"), "deliveryFlag", line.get("deliveryFlag"), "receiveFlag", "0",
                    "proOrderType", "101", "totalMoney", line.get("totalMoney"), "orderList", java.util.Collections.singletonList(line)));
        }
        return ShopServer.yyOk(returnPage(all, p.get("pageNo")));
    }

    private Object returnDetails(Shop shop, Shop.User u, String id) {
        Return r = findReturn(u, id);
        return r == null ? ShopServer.yy("9999", "退货单不存在", null) : ShopServer.yyOk(returnJson(shop, u, r));
    }

    /** deliveryGoods.mpi: the goods of a return go back to the seller; the refund is the seller's (none here). */
    private Object sendBack(Shop shop, Shop.User u, String id) {
        Return r = findReturn(u, id);
        if (r == null) return ShopServer.yy("9999", "退货单不存在", null);
        if (!R_TO_SEND.equals(r.status)) return ShopServer.yy("9999", "退货单" + returnName(r.status) + "，不能寄回", null);
        r.status = R_SENT;
        trace(header(shop, u, r.headerId), "退货单" + r.id + "的商品已寄回，待商家退款");
        return ShopServer.yyOk(true);
    }
}
