package com.common.util;

import com.net.constants.HttpConsts;
import com.net.constants.HttpPath;
import com.utils.Utils;
import com.yy.common.http.RequestInfo;
import com.yy.common.util.YYURL;
import com.yy.common.util.YYUser;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The old (YY) API of the mall server: its hosts and one builder per endpoint.
 * The mall host is HttpConsts.getServer() (the "fatting"/B2B host of SelectHostActivity) and the
 * app host is HttpConsts.getJyjServer(), so both live in the same saved settings as the Retrofit
 * clients use. Endpoints are "mObdator/<module>/<action>.mpi" on the mall host, named after the
 * builder (urlB2cMobileGoodsGoodsDescrip -> mObdator/goods/goodsDescrip.mpi), or the HttpPath path
 * when the Retrofit API has the same endpoint. Every YYURL carries the user's "token"; a
 * RequestInfo gets it from addCheckInfo just before it is sent.
 */
public class URLApi {

    private static final String kParam_token = "token";
    private static final String kParam_time = "time";
    private static final String kParam_timeCheckValue = "timeCheckValue";
    private static final String kParam_tokenCheckValue = "tokenCheckValue";
    private static final String TIME_CHECK_KEY = "YOUR_TIME_CHECK_KEY";
    private static final String TOKEN_CHECK_KEY = "YOUR_TOKEN_CHECK_KEY";

    // ============ hosts =============

    /**
     * The app (JYJ) host.
     */
    public static String getHost() {
        return HttpConsts.getJyjServer();
    }

    /**
     * The mall host, ending in "/".
     */
    public static String getMallHost() {
        return HttpConsts.getServer();
    }

    public static String getTestHost() {
        return getHost();
    }

    public static void setTestHost(String host) {
        HttpConsts.setJyjServer(host);
    }

    public static void setFattingTestHost(String host) {
        HttpConsts.setServer(host);
    }

    /**
     * Adds the user's token and the time, each with its check value.
     */
    public static void addCheckInfo(RequestInfo info) {
        String time = String.valueOf(System.currentTimeMillis());
        String token = YYUser.getInstance().getUserToken();
        info.put(kParam_time, time);
        info.put(kParam_timeCheckValue, Utils.md5(time + TIME_CHECK_KEY));
        info.put(kParam_token, token);
        info.put(kParam_tokenCheckValue, Utils.md5(token + TOKEN_CHECK_KEY));
    }

    private static Map<String, String> params(String... keysAndValues) {
        Map<String, String> params = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            params.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        return params;
    }

    private static YYURL mallUrl(String path, String... keysAndValues) {
        YYURL url = new YYURL(getMallHost() + path, params(keysAndValues));
        url.autoAddToken();
        return url;
    }

    private static RequestInfo request(String url, String... keysAndValues) {
        RequestInfo info = new RequestInfo(url);
        for (int i = 0; i < keysAndValues.length; i += 2) {
            info.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        return info;
    }

    private static RequestInfo mallRequest(String path, String... keysAndValues) {
        return request(getMallHost() + path, keysAndValues);
    }

    // ============ requests for the loopj client (RequestInfo) =============

    public static RequestInfo getB2cMobileGoodsBaseInfoForGoods(String goodsId) {
        return mallRequest("mObdator/goods/baseInfoForGoods.mpi", "goodsId", goodsId);
    }

    public static RequestInfo getB2cMobileGoodsPromotion(String goodsId) {
        return mallRequest("mObdator/goods/promotion.mpi", "goodsId", goodsId);
    }

    public static RequestInfo getB2cMobileGoodsStore(String goodsId) {
        return mallRequest("mObdator/goods/store.mpi", "goodsId", goodsId);
    }

    /**
     * Whether there is news for the home page (e.g. unread messages).
     */
    public static RequestInfo getMObdatorIndexFlag() {
        return mallRequest("mObdator/index/flag.mpi");
    }

    /**
     * The splash advert: data.imagePath and data.jumpTo.
     */
    public static RequestInfo getMObdatorIndexListAdvertBanner() {
        return mallRequest(HttpPath.listAdvertBannerUrl);
    }

    /**
     * The icons of the bottom tab bar.
     */
    public static RequestInfo getMObdatorIndexListUpdateBarIcon() {
        return mallRequest("mObdator/index/listUpdateBarIcon.mpi");
    }

    /**
     * Search suggestions of the JYJ server for what has been typed.
     */
    public static RequestInfo jyjGetSearchFacetData(String keyWords) {
        return request(getHost() + "api/mall/goods/getSearchFacetData", "keyWords", keyWords);
    }

    /**
     * @param goodsIds comma-separated goods ids
     */
    public static RequestInfo urlB2cMobileGoodsListPromotions(String goodsIds) {
        return mallRequest("mObdator/goods/listPromotions.mpi", "goodsIds", goodsIds);
    }

    public static RequestInfo urlB2cMobileShoppingcartArrivalCycle(String goodsIdandCount) {
        return mallRequest(HttpPath.shoppingcartArrivalCycleUrl, "goodsIdandCount", goodsIdandCount);
    }

    /**
     * @param goodsIds comma-separated goods ids
     */
    public static RequestInfo urlB2cMobileShoppingcartPromotions(String goodsIds) {
        return mallRequest("mObdator/shoppingcart/promotions.mpi", "goodsIds", goodsIds);
    }

    /**
     * Whether the cached goods page of the given version is still current.
     */
    public static RequestInfo urlMObdatorIndexGoods(String version, String goodsId) {
        return mallRequest("mObdator/index/goods.mpi", "version", version, "goodsId", goodsId);
    }

    // ============ goods =============

    public static YYURL urlB2cMobileGoodsGetThisGoodsSet(String goodsId) {
        return mallUrl(HttpPath.getThisGoodsSetUrl, "goodsId", goodsId);
    }

    /**
     * Web page: the goods description.
     */
    public static YYURL urlB2cMobileGoodsGoodsDescrip(String goodsId) {
        return mallUrl("mObdator/goods/goodsDescrip.mpi", "goodsId", goodsId);
    }

    /**
     * Web page: the goods parameters.
     */
    public static YYURL urlB2cMobileGoodsGoodsParameter(String goodsId) {
        return mallUrl("mObdator/goods/goodsParameter.mpi", "goodsId", goodsId);
    }

    /**
     * Web page: the supplier's service.
     */
    public static YYURL urlB2cMobileGoodsGoodsShopService(String goodsId) {
        return mallUrl("mObdator/goods/goodsShopService.mpi", "goodsId", goodsId);
    }

    /**
     * Web page: the car models the goods fit.
     */
    public static YYURL urlMObdatorGoodsGoodsCarModels(String goodsId) {
        return mallUrl("mObdator/goods/goodsCarModels.mpi", "goodsId", goodsId);
    }

    /**
     * Stock of the goods in the user's distribution centre for the amount wanted.
     */
    public static YYURL urlMObdatorGoodsGetRdcInfo(String goodsId, String amount) {
        return mallUrl(HttpPath.getStorageInfoUrl, "goodsId", goodsId, "amount", amount);
    }

    /**
     * The filter conditions (categories, brands, attributes...) for the goods a filter selects.
     */
    public static YYURL urlB2cMobileGoodsListConditions(String categoryId, String categoryLevel, String brandIds,
            String carModelId, String keyWords, String vin, String oem, String searchGeneral, String goodsAttribute,
            String secondWearingCategoryId, String type, String goodsName, String gbc, String gbn, String carLogoId,
            String carBrandId, String carSeriesId, String wearingCategoryId) {
        return mallUrl("mObdator/goods/listConditions.mpi",
                "categoryId", categoryId,
                "categoryLevel", categoryLevel,
                "brandIds", brandIds,
                "carModelId", carModelId,
                "keyWords", keyWords,
                "vin", vin,
                "oem", oem,
                "searchGeneral", searchGeneral,
                "goodsAttribute", goodsAttribute,
                "secondWearingCategoryId", secondWearingCategoryId,
                "type", type,
                "goodsName", goodsName,
                "gbc", gbc,
                "gbn", gbn,
                "carLogoId", carLogoId,
                "carBrandId", carBrandId,
                "carSeriesId", carSeriesId,
                "wearingCategoryId", wearingCategoryId);
    }

    /**
     * One page of the goods a filter selects (same parameters as HttpParams.paramMObdatorGoodsListGoodsForGoods).
     */
    public static YYURL urlB2cMobileGoodsListGoods(String categoryId, String wearingCategoryId, String categoryLevel,
            String brandIds, String carModelId, String orderBy, String keyWords, String vin, String oem,
            String searchGeneral, String goodsAttribute, int pageNo, String goodsName, String gbc, String gbn,
            String carLogoId, String carBrandId, String carSeriesId) {
        return mallUrl(HttpPath.getGoodsListUrl,
                "categoryId", categoryId,
                "categoryLevel", categoryLevel,
                "brandIds", brandIds,
                "carModelId", carModelId,
                "orderBy", orderBy,
                "keyWords", keyWords,
                "vin", vin,
                "oem", oem,
                "searchGeneral", searchGeneral,
                "goodsAttribute", goodsAttribute,
                "wearingCategoryId", wearingCategoryId,
                "goodsName", goodsName,
                "gbc", gbc,
                "gbn", gbn,
                "carBrandId", carBrandId,
                "carLogoId", carLogoId,
                "carSeriesId", carSeriesId,
                "currentPageNo", String.valueOf(pageNo));
    }

    // ============ index (home, categories, car models, articles) =============

    /**
     * Web page: one article.
     */
    public static YYURL urlB2cMobileIndexArticle(String articleId) {
        return mallUrl("mObdator/index/article.mpi", "articleId", articleId);
    }

    public static YYURL urlB2cMobileIndexListArticle(String pageNo, String areaStoreId) {
        return mallUrl(HttpPath.findNoticeListUrl, "pageNo", pageNo, "areaStoreId", areaStoreId);
    }

    public static YYURL urlB2cMobileIndexDelHistoryCarModel(String carModelId) {
        return mallUrl(HttpPath.delHistoryCarModelUrl, "carModelId", carModelId);
    }

    public static YYURL urlB2cMobileIndexListHistoryCarModel(String pageNo) {
        return mallUrl(HttpPath.listHistoryCarModelUrl, "pageNo", pageNo);
    }

    public static YYURL urlIndexClearHistoryCarModel() {
        return mallUrl(HttpPath.clearHistoryCarModelUrl);
    }

    public static YYURL urlB2cMobileIndexListCarLogo(String carLogoId, String carSeriesId, String carModelId) {
        return mallUrl(HttpPath.listCarLogoUrl, "carLogoId", carLogoId, "carSeriesId", carSeriesId, "carModelId", carModelId);
    }

    public static YYURL urlB2cMobileIndexListSecondCategory(String id) {
        return mallUrl(HttpPath.listSecondCategoryUrl, "id", id);
    }

    public static YYURL urlB2cMobileIndexListSecondWearingCategory(String id) {
        return mallUrl(HttpPath.listSecondWearingCategoryUrl, "id", id);
    }

    /**
     * Web page: one piece of car news.
     */
    public static YYURL urlMObdatorIndexAutoInfo(String autoInfoId) {
        return mallUrl("mObdator/index/autoInfo.mpi", "autoInfoId", autoInfoId);
    }

    public static YYURL urlMObdatorIndexListAutoInfo(String pageNo) {
        return mallUrl(HttpPath.findInformationListUrl, "pageNo", pageNo);
    }

    /**
     * Web page: the mall home page of the user's area store.
     */
    public static YYURL urlMObdatorIndexNexIndex(String areaStoreId) {
        return mallUrl("mObdator/index/nexIndex.mpi", "areaStoreId", areaStoreId);
    }

    /**
     * Version check of a cached page (type: "1" home, "7" promotions, "8" news, "9" notices).
     */
    public static YYURL urlMObdatorIndexPage(String type, String version, String pageVersionId, String areaStoreId) {
        return mallUrl(HttpPath.indexPageUrl, "type", type, "version", version, "pageVersionId", pageVersionId,
                "areaStoreId", areaStoreId);
    }

    // ============ login, member =============

    /**
     * Web page: password recovery.
     */
    public static YYURL urlB2cMobileLoginGoFindPwd() {
        return mallUrl("mObdator/login/goFindPwd.mpi");
    }

    public static YYURL urlB2cMobileMemberCancelMyFavorites(String goodsId) {
        return mallUrl(HttpPath.cancelFavoriteGoodsUrl, "goodsId", goodsId);
    }

    public static YYURL urlMObdatorMemberAddFavoriteGoods(String goodsId) {
        return mallUrl("mObdator/member/addFavoriteGoods.mpi", "goodsId", goodsId);
    }

    /**
     * Adds the goods selected in the user's cart to the favourites.
     */
    public static YYURL urlMObdatorMemberBatchAddFavoriteGoods() {
        return mallUrl("mObdator/member/batchAddFavoriteGoods.mpi");
    }

    /**
     * The areas to choose from for a new receiving address.
     */
    public static YYURL urlB2cMobileMemberGoAddRecAddress() {
        return mallUrl(HttpPath.goAddRecAddressUrl);
    }

    public static YYURL urlB2cMobileMemberMyCoupons(String select, String pageNo) {
        return mallUrl(HttpPath.myCouponsUrl, "select", select, "pageNo", pageNo);
    }

    /**
     * Web page: how coupons work.
     */
    public static YYURL urlMObdatorMemberCouponDesc() {
        return mallUrl("mObdator/member/couponDesc.mpi");
    }

    // ============ orders =============

    public static YYURL urlB2cMobileOrderCancelOrder(String orderId, String cancelRemark) {
        return mallUrl(HttpPath.cancelOrderUrl, "orderId", orderId, "cancelRemark", cancelRemark);
    }

    public static YYURL urlB2cMobileOrderListOrder(String orderStatus, String pageNo) {
        return mallUrl(HttpPath.listOrderUrl, "orderStatus", orderStatus, "pageNo", pageNo);
    }

    public static YYURL urlB2cMobileOrderOrderHeaderView(String orderHeaderId) {
        return mallUrl(HttpPath.orderHeaderViewUrl, "orderHeaderId", orderHeaderId);
    }

    public static YYURL urlMObdatorOrderListOrderPackage(String pageNo) {
        return mallUrl("mObdator/order/listOrderPackage.mpi", "pageNo", pageNo);
    }

    public static YYURL urlMObdatorOrderReceivePackage(String orderHeaderId) {
        return mallUrl("mObdator/order/receivePackage.mpi", "orderHeaderId", orderHeaderId);
    }

    public static YYURL urlMObdatorOrderSupplierDirectSendOrder(String pageNo) {
        return mallUrl("mObdator/order/supplierDirectSendOrder.mpi", "pageNo", pageNo);
    }

    public static YYURL urlMObdatorOrderReceivSupplierDirectSendOrder(String orderId) {
        return mallUrl(HttpPath.receivSupplierDirectSendOrderUrl, "orderId", orderId);
    }

    // ============ promotions, integral, flagship stores =============

    public static YYURL urlB2cMobilePromotionListActivity(String pageNo, String areaStoreId) {
        return mallUrl(HttpPath.findPromotionListUrl, "pageNo", pageNo, "areaStoreId", areaStoreId);
    }

    /**
     * The coupon page at url (from a promotion link), opened with the user's token.
     */
    public static YYURL urlB2cMobilePromotionTicketUrl(String url) {
        YYURL yyurl = new YYURL(url, null);
        yyurl.autoAddToken();
        return yyurl;
    }

    /**
     * Web page: one promotion activity.
     */
    public static YYURL urlMObdatorPromotionActivityPage(String activityId) {
        return mallUrl("mObdator/promotion/activityPage.mpi", "activityId", activityId);
    }

    /**
     * Web page: how reward points work.
     */
    public static YYURL urlMObdatorIntegralIntegralHelp() {
        return mallUrl("mObdator/integral/integralHelp.mpi");
    }

    /**
     * Web page: one gift of the points shop.
     */
    public static YYURL urlMObdatorIntegralLookGiftDetail(String giftId) {
        return mallUrl("mObdator/integral/lookGiftDetail.mpi", "giftId", giftId);
    }

    /**
     * Web page: the details of a flagship store.
     */
    public static YYURL urlMObdatorFlagShipStoreStoreDetails(String storeId) {
        return mallUrl("mObdator/flagShipStore/storeDetails.mpi", "storeId", storeId);
    }

    /**
     * Web page: the home page of a flagship store.
     */
    public static YYURL urlMObdatorFlagShipStoreStoreIndex(String storeId) {
        return mallUrl("mObdator/flagShipStore/storeIndex.mpi", "storeId", storeId);
    }

    // ============ shopping cart =============

    /**
     * The user's cart; a guest's cart is sent along as shoppingcartInfo.
     */
    public static YYURL urlB2cMobileShoppingcartShoppingcart(String shoppingcartInfo) {
        return mallUrl(HttpPath.cartUrl, "shoppingcartInfo", shoppingcartInfo);
    }

    public static YYURL urlB2cMobileShoppingcartAddGoodsToSC(String goodsId, String goodsNum, String promotionId) {
        return mallUrl("mObdator/shoppingcart/addGoodsToSC.mpi", "goodsId", goodsId, "goodsNum", goodsNum,
                "promotionId", promotionId);
    }

    public static YYURL urlB2cMobileShoppingcartAddGoodsToSCForSpecial(String shoppingcartInfo) {
        return mallUrl("mObdator/shoppingcart/addGoodsToSCForSpecial.mpi", "shoppingcartInfo", shoppingcartInfo);
    }

    /**
     * Moves a guest's local cart into the user's cart after login.
     */
    public static YYURL urlB2cMobileShoppingcartAddShoppingcartInfo(String shoppingcartInfo) {
        return mallUrl("mObdator/shoppingcart/addShoppingcartInfo.mpi", "shoppingcartInfo", shoppingcartInfo);
    }

    /**
     * Deletes the selected rows of the cart.
     */
    public static YYURL urlB2cMobileShoppingcartDeleteSCGoods() {
        return mallUrl("mObdator/shoppingcart/deleteSCGoods.mpi");
    }

    public static YYURL urlB2cMobileShoppingcartDeleteSCGoodsById(String goodsId) {
        return mallUrl("mObdator/shoppingcart/deleteSCGoodsById.mpi", "goodsId", goodsId);
    }

    /**
     * @param goodsIdAndNum "goodsId:count"
     */
    public static YYURL urlB2cMobileShoppingcartModifySCGoodsNum(String goodsIdAndNum) {
        return mallUrl("mObdator/shoppingcart/modifySCGoodsNum.mpi", "goodsIdAndNum", goodsIdAndNum);
    }

    /**
     * @param isSelected "1" selects the row, "" unselects it
     */
    public static YYURL urlB2cMobileShoppingcartSelectSCGoods(String goodsId, String isSelected) {
        return mallUrl("mObdator/shoppingcart/selectSCGoods.mpi", "goodsId", goodsId, "isSelected", isSelected);
    }

    /**
     * @param isSelected "1" selects every row, "" unselects them
     */
    public static YYURL urlB2cMobileShoppingcartSelectAllSCGoods(String isSelected) {
        return mallUrl("mObdator/shoppingcart/selectAllSCGoods.mpi", "isSelected", isSelected);
    }

    public static YYURL urlB2cMobileShoppingcartSelectGift(String promotionId, String giftId, String giftNum,
            String rowIndex) {
        return mallUrl("mObdator/shoppingcart/selectGift.mpi", "promotionId", promotionId, "giftId", giftId,
                "giftNum", giftNum, "rowIndex", rowIndex);
    }

    public static YYURL urlB2cMobileShoppingcartSelectGiftOneStepBuy(String promotionId, String giftId,
            String giftNum, String goodsId, String goodsNum) {
        return mallUrl("mObdator/shoppingcart/selectGiftOneStepBuy.mpi", "promotionId", promotionId,
                "giftId", giftId, "giftNum", giftNum, "goodsId", goodsId, "goodsNum", goodsNum);
    }

    public static YYURL urlB2cMobileShoppingcartSelectReGoodsNew(String promotionId, String giftId, String giftNum,
            String rowIndex) {
        return mallUrl("mObdator/shoppingcart/selectReGoodsNew.mpi", "promotionId", promotionId, "giftId", giftId,
                "giftNum", giftNum, "rowIndex", rowIndex);
    }

    public static YYURL urlB2cMobileShoppingcartSelectReGoodsOneStepBuy(String promotionId, String giftId,
            String giftNum, String goodsId, String goodsNum) {
        return mallUrl(HttpPath.getSelectGiftUrl, "promotionId", promotionId, "giftId", giftId,
                "giftNum", giftNum, "goodsId", goodsId, "goodsNum", goodsNum);
    }
}
