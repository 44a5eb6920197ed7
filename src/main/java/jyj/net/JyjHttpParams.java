package jyj.net;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Static builders for the parameter maps of the JYJ mall and ask-order requests, one fresh HashMap
 * per call, so callers may add or remove entries without touching any other request. The user id is not put
 * here: BaseInterceptor adds it to every request of both Retrofit clients.
 */
public class JyjHttpParams {
    /**
     * Page size the list screens return to after a reload. It equals HttpParams.PAGE_SIZE, which
     * YYPageInfo starts with, so the first page and the later ones have the same size.
     */
    public static final int PAGE_SIZE = 20;

    /**
     * Returns a new empty mutable map rather than a shared constant, so callers may fill it.
     */
    public static Map<String, String> paramEmpty() {
        Map<String, String> param = new HashMap<>();
        return param;
    }

    /**
     * Page number and size of the plain paged lists (refund list, refundable orders).
     */
    public static Map<String, String> paramCommonList(String pageNo, String pageSize) {
        Map<String, String> param = new HashMap<>();
        param.put("pageNo", pageNo);
        param.put("pageSize", pageSize);
        return param;
    }

    /**
     * Retrofit refuses a null value in a field map, so a filter that is not set goes out empty.
     */
    private static void put(Map<String, String> param, String key, String value) {
        param.put(key, value == null ? "" : value);
    }

    //-----------------------------------------------商品

    /**
     * 商品详情
     */
    public static Map<String, String> paramApiMallGoodsGetGoodsById(String goodsId) {
        Map<String, String> param = new HashMap<>();
        param.put("goodsId", goodsId);
        return param;
    }

    /**
     * 配件列表页. All twelve keys are always present; a filter not set (null) is sent empty.
     */
    public static Map<String, String> paramApiMallGoodsAjaxlist(String pageNo, String pageSize, String categoryId,
                                                               String productType, String carLogoId, String carSeriesId,
                                                               String areaId, String keyWords, String orderBy,
                                                               String carModelId, String vin, String oem) {
        Map<String, String> param = new HashMap<>();
        put(param, "pageNo", pageNo);
        put(param, "pageSize", pageSize);
        put(param, "categoryId", categoryId);
        put(param, "productType", productType);
        put(param, "carLogoId", carLogoId);
        put(param, "carSeriesId", carSeriesId);
        put(param, "areaId", areaId);
        put(param, "keyWords", keyWords);
        put(param, "orderBy", orderBy);
        put(param, "carModelId", carModelId);
        put(param, "vin", vin);
        put(param, "oem", oem);
        return param;
    }

    /**
     * 获取搜索条件列表 (first-level categories). The same filters as the goods list, so the
     * categories offered match the goods the list would show.
     */
    public static Map<String, String> ApiJyjGetGoodsSearchCondition(String categoryId, String productType,
                                                                   String carLogoId, String carSeriesId,
                                                                   String carModelId, String areaId,
                                                                   String keyWords, String orderBy,
                                                                   String vin, String oem) {
        return categoryFilters("categoryId", categoryId, productType, carLogoId, carSeriesId, carModelId, areaId, keyWords,
                orderBy, vin, oem);
    }

    /**
     * 获取二级分类. The first argument is the id of the first-level category, sent as "parentId";
     * the other filters are the same as for the search conditions.
     */
    public static Map<String, String> ApiJyjGetCategoryByParentId(String parentId, String productType,
                                                                 String carLogoId, String carSeriesId,
                                                                 String carModelId, String areaId,
                                                                 String keyWords, String orderBy,
                                                                 String vin, String oem) {
        return categoryFilters("parentId", parentId, productType, carLogoId, carSeriesId, carModelId, areaId, keyWords,
                orderBy, vin, oem);
    }

    /** The filters of the two category calls: the category under its key, then the goods-list filters. */
    private static Map<String, String> categoryFilters(String categoryKey, String category, String productType,
                                                       String carLogoId, String carSeriesId,
                                                       String carModelId, String areaId,
                                                       String keyWords, String orderBy,
                                                       String vin, String oem) {
        Map<String, String> param = new HashMap<>();
        put(param, categoryKey, category);
        put(param, "productType", productType);
        put(param, "carLogoId", carLogoId);
        put(param, "carSeriesId", carSeriesId);
        put(param, "carModelId", carModelId);
        put(param, "areaId", areaId);
        put(param, "keyWords", keyWords);
        put(param, "orderBy", orderBy);
        put(param, "vin", vin);
        put(param, "oem", oem);
        return param;
    }

    //-----------------------------------------------购物车

    /**
     * 加入购物车. The quantity comes first, the goods id second.
     */
    public static Map<String, String> paramApiMallCartAdd(String goodsNum, String goodsId) {
        Map<String, String> param = new HashMap<>();
        param.put("goodsNum", goodsNum);
        param.put("goodsId", goodsId);
        return param;
    }

    /**
     * 更新购物车商品数量. The quantity comes first, the goods id second.
     */
    public static Map<String, String> paramCartUpdate(String goodsNum, String goodsId) {
        Map<String, String> param = new HashMap<>();
        param.put("goodsNum", goodsNum);
        param.put("goodsId", goodsId);
        return param;
    }

    /**
     * 批量删除购物车中的商品. goodsIds is a comma-separated list, e.g. "11,12".
     */
    public static Map<String, String> paramCartDel(String goodsIds) {
        Map<String, String> param = new HashMap<>();
        param.put("goodsIds", goodsIds);
        return param;
    }

    /**
     * 勾选/取消勾选购物车商品. goodsIds is a comma-separated list; checked is "1" or "0".
     */
    public static Map<String, String> paramCartCheckBuy(String goodsIds, String checked) {
        Map<String, String> param = new HashMap<>();
        param.put("goodsIds", goodsIds);
        param.put("checked", checked);
        return param;
    }

    //-----------------------------------------------结算、下单

    /**
     * 购物车结算中心: the ticked cart goods are taken from the server's cart, so nothing is sent.
     */
    public static Map<String, String> paramApiMallOrderCheckout() {
        Map<String, String> param = new HashMap<>();
        return param;
    }

    /**
     * 立即购买
     */
    public static Map<String, String> paramApiMallOrderDirectlyBuy(String goodsId, String goodsNum) {
        Map<String, String> param = new HashMap<>();
        param.put("goodsId", goodsId);
        param.put("goodsNum", goodsNum);
        return param;
    }

    /**
     * 询价单商品提交到结算中心. The argument is the comma-separated list of quoted goods ids, sent
     * under the same "tmp_id" key as in paramApiMallOrderCreate.
     */
    public static Map<String, String> askCheckout(String tmpId) {
        Map<String, String> param = new HashMap<>();
        param.put("tmp_id", tmpId);
        return param;
    }

    /**
     * 提交订单. tmp_id and orgTag carry the quoted goods of an inquiry order ("" otherwise).
     */
    public static Map<String, String> paramApiMallOrderCreate(String addressId, String settleType, String tmpId,
                                                             String orgTag, String note) {
        Map<String, String> param = new HashMap<>();
        param.put("addressId", addressId);
        param.put("settleType", settleType);
        param.put("tmp_id", tmpId);
        param.put("orgTag", orgTag);
        param.put("note", note);
        return param;
    }

    //-----------------------------------------------支付、贷款

    /**
     * 支付接口. The argument is the order header code of the submitted order.
     */
    public static Map<String, String> paramApiJyjOrderYeePay(String orderHeaderCode) {
        Map<String, String> param = new HashMap<>();
        param.put("orderHeaderCode", orderHeaderCode);
        return param;
    }

    /**
     * 支付结果查询, by the payCode the pay request returned.
     */
    public static Map<String, String> paramApiJyjOrderYeePayQuery(String payCode) {
        Map<String, String> param = new HashMap<>();
        param.put("payCode", payCode);
        return param;
    }

    /**
     * 入驻：获取申请状态和贷款页面数据
     */
    public static Map<String, String> paramApiJyjOrderToApply(String orderId) {
        Map<String, String> param = new HashMap<>();
        param.put("orderId", orderId);
        return param;
    }

    /**
     * 获取短信验证码. type tells the server what the code is for (the loan screen sends "2").
     */
    public static Map<String, String> paramApiJyjOrderGetSmsCode(String mobile, String type) {
        Map<String, String> param = new HashMap<>();
        param.put("mobile", mobile);
        param.put("type", type);
        return param;
    }

    /**
     * 入驻：校验短信验证码
     */
    public static Map<String, String> paramApiJyjOrderCheckSmsCode(String mobile, String smsCode) {
        Map<String, String> param = new HashMap<>();
        param.put("mobile", mobile);
        param.put("smsCode", smsCode);
        return param;
    }

    /**
     * 提交入驻（贷款）申请
     */
    public static Map<String, String> paramApiJyjOrderApply(String orderId, String smsCode) {
        Map<String, String> param = new HashMap<>();
        param.put("orderId", orderId);
        param.put("smsCode", smsCode);
        return param;
    }

    //-----------------------------------------------订单

    /**
     * 订单列表. type selects the tab: "0" all, "1" to pay, "2" to receive, "3" completed.
     */
    public static Map<String, String> paramApiMallOrderLists(String pageNo, String pageSize, String type) {
        Map<String, String> param = new HashMap<>();
        param.put("pageNo", pageNo);
        param.put("pageSize", pageSize);
        param.put("type", type);
        return param;
    }

    /**
     * 订单详情 (also used for the refund detail)
     */
    public static Map<String, String> paramApiMallOrderView(String id) {
        Map<String, String> param = new HashMap<>();
        param.put("id", id);
        return param;
    }

    /**
     * The order id alone. Used for deleting/restoring an order and for confirming its receipt.
     */
    public static Map<String, String> paramApiMallOrderOrderRecoveryOrDel(String id) {
        Map<String, String> param = new HashMap<>();
        param.put("id", id);
        return param;
    }

    /**
     * 取消订单, with the reason the user chose or typed.
     */
    public static Map<String, String> paramApiMallOrderCancelOrderHeader(String id, String cancelRemark) {
        Map<String, String> param = new HashMap<>();
        param.put("id", id);
        param.put("cancelRemark", cancelRemark);
        return param;
    }

    //-----------------------------------------------退货

    /**
     * 退货：子订单id、退货原因和退货数量
     */
    public static Map<String, String> paramApiMallRefundRefund(String id, String reason, String count) {
        Map<String, String> param = new HashMap<>();
        param.put("id", id);
        param.put("reason", reason);
        param.put("count", count);
        return param;
    }

    /**
     * The refund id alone. Used for cancelling a refund and for confirming its delivery.
     */
    public static Map<String, String> paramApiMallRefundCancelRefund(String id) {
        Map<String, String> param = new HashMap<>();
        param.put("id", id);
        return param;
    }

    //-----------------------------------------------询价

    /**
     * 询价单列表. status is the filter of the tab ("1" all ... "6" bought); the page size is fixed
     * at PAGE_SIZE.
     */
    public static Map<String, String> paramListAskOrder(String status, String pageNo) {
        Map<String, String> param = new HashMap<>();
        param.put("status", status);
        param.put("pageNo", pageNo);
        param.put("pageSize", "" + PAGE_SIZE);
        return param;
    }

    /**
     * 询价单详情
     */
    public static Map<String, String> paramAskOrderDetail(String askOrderId) {
        Map<String, String> param = new HashMap<>();
        param.put("askOrderId", askOrderId);
        return param;
    }

    /**
     * 取消询价单
     */
    public static Map<String, String> paramCancelAskOrder(String askOrderId) {
        Map<String, String> param = new HashMap<>();
        param.put("askOrderId", askOrderId);
        return param;
    }

    /**
     * 根据车架号查询车型
     */
    public static Map<String, String> queryCarModelForVin(String vin) {
        Map<String, String> param = new HashMap<>();
        param.put("vin", vin);
        return param;
    }

    /**
     * 询价品类：按名称搜索配件品名. An empty name asks for the whole list.
     */
    public static Map<String, String> paramListProduct(String productName) {
        Map<String, String> param = new HashMap<>();
        param.put("productName", productName);
        return param;
    }

    /**
     * 删除询价图片, by the url the upload returned.
     */
    public static Map<String, String> deletePhoto(String imageUrl) {
        Map<String, String> param = new HashMap<>();
        param.put("imageUrl", imageUrl);
        return param;
    }

    /**
     * 提交询价单. The part lists are comma-joined, one entry per part in the same order; images
     * hold three slots per part, "null" for an empty slot.
     */
    public static Map<String, String> submitAskOrder(String vin, String carModelId, String productIds,
                                                    String productNames, String oems, String amounts,
                                                    String images, String note) {
        Map<String, String> param = new HashMap<>();
        param.put("vin", vin);
        param.put("carModelId", carModelId);
        param.put("productIds", productIds);
        param.put("productNames", productNames);
        param.put("oems", oems);
        param.put("amounts", amounts);
        param.put("images", images);
        param.put("note", note);
        return param;
    }

    /**
     * 上传询价图片: one multipart file part. The part name carries the file name, as in
     * HttpParams.paramImageUpload.
     */
    public static Map<String, RequestBody> paramAddPhote(File file) {
        // MediaType.parse of a fixed, well-formed type string returns a non-null type.
        RequestBody fileBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        Map<String, RequestBody> map = new HashMap<>();
        map.put("file\"; filename=\"" + file.getName(), fileBody);
        return map;
    }
}
