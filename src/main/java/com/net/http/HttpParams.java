/*
 * Turns raw string arguments into request parameter maps whose keys are the field names each
 * server call expects. Two builders instead produce okhttp RequestBody maps for multipart uploads.
 * A caller picks the builder for its request, passes values already formatted as strings, and
 * hands the returned map to the HTTP layer; no builder sends anything itself. Beyond storing
 * arguments, builders differ in three ways: some append a page size through autoAddPageSize or a
 * literal, some add fixed constant entries, and login first runs its values through UTF8 for URL
 * encoding. The only shared state is the PAGE_SIZE constant, so calls do not depend on each
 * other's order.
 */
package com.net.http;

import android.text.TextUtils;

import com.elnelin.authentication.AuthImage;
import com.yy.common.util.YYExceptionHandler;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Static builders for request parameter maps, one fresh HashMap per call, so callers may add or
 * remove entries without touching any other request. Values are stored as given, so a null
 * argument becomes a null value under its key. Only paramMObdatorGetAreas and paramImageUpload
 * leave a key out. Key spelling and case are part of each request: older builders use "pageno",
 * newer ones "pageNo".
 */
public class HttpParams {
    /**
     * Page size that the one-argument autoAddPageSize writes as the string "20". Builders that
     * pass a literal "10" or "10000", or a caller value, never read it, so changing it affects
     * only the builders that call autoAddPageSize(param).
     */
    public static final int PAGE_SIZE = 20;
    /**
     * Writes "pageSize" into the given map in place and replaces any value already under that key,
     * so calling it after a caller-supplied pageSize discards that value. The map must be non-null
     * and mutable; the builders here always pass their own new HashMap.
     */
    public static void autoAddPageSize(Map<String, String> param){
        param.put("pageSize", "" + PAGE_SIZE);
    }

    /**
     * Works like the one-argument form but with a caller-chosen size turned into text by string
     * concatenation: 15 becomes "15" and -1 becomes "-1". There is no range check, so zero or
     * negative sizes go out unchanged.
     */
    public static void autoAddPageSize(Map<String, String> param, int pageSize){
        param.put("pageSize", "" + pageSize);
    }

    /**
     * Gives requests that carry no parameters a new empty map, so a caller can add entries
     * afterwards without a null check.
     */
    public static Map<String, String> paramEmpty(){
        Map<String, String> param = new HashMap<>();
        return param;
    }

    /**
     * Pairs the caller's page number under lowercase "pageno" with the camel-case "pageSize" from
     * autoAddPageSize; for example "3" yields {pageno=3, pageSize=20}.
     */
    public static Map<String, String> topiclist(String pageno) {
        Map<String, String> param = new HashMap<>();
        param.put("pageno", pageno);
        autoAddPageSize(param);
        return param;
    }

    /**
     * The only builder that calls autoAddPageSize without sending a page number: it sends parentid
     * plus pageSize "20", so the request names no page.
     */
    public static Map<String, String> goodsclasslist(String parentid){
        Map<String, String> param = new HashMap<>();
        param.put("parentid", parentid);
        autoAddPageSize(param);
        return param;
    }

    /**获取专区对应的商品
     * */
    public static Map<String, String> goodslistforpromotion(String classid, String pageno){
        // Sends three entries: classid, lowercase "pageno" and the default page size of 20. For
        // example, classid "7" with pageno "1" gives {classid=7, pageno=1, pageSize=20}.
        Map<String, String> param = new HashMap<>();
        param.put("classid", classid);
        param.put("pageno", pageno);
        autoAddPageSize(param);
        return param;
    }

    /**
     * Puts the login name under "phone" and the password under "psw" as raw text. login, by
     * contrast, URL-encodes both values and uses the keys "loginName" and "pwd".
     */
    public static Map<String, String> cLogin(String loginName, String pwd) {
        Map<String, String> param = new HashMap<>();
        param.put("phone", loginName);
        param.put("psw", pwd);
        return param;
    }



    public static Map<String, String> goodsinfo(String goodsid) {
        Map<String, String> param = new HashMap<>();
        param.put("goodsid", goodsid);
        return param;
    }


    /**
     * The quantity travels as the caller's string under "num"; nothing here checks that it is
     * numeric or positive.
     */
    public static Map<String, String> addcart(String goodsid, String num) {
        Map<String, String> param = new HashMap<>();
        param.put("goodsid", goodsid);
        param.put("num", num);
        return param;
    }

    /**
     * The checked flag is passed through as text; no set of allowed values is enforced here.
     */
    public static Map<String, String> loadCartList(String checked) {

        Map<String, String> param = new HashMap<>();
        param.put("checked", checked);
        return param;
    }

    /**
     * The flag goes out under "ischecked", not "checked" as in loadCartList. goodsids is a single
     * string, so any list of ids must already be joined by the caller.
     */
    public static Map<String, String> loadupdatecheckedCartList(String goodsids, String checked) {
        Map<String, String> param = new HashMap<>();
        param.put("goodsids", goodsids);
        param.put("ischecked", checked);
        return param;
    }

    /** 根据热搜关键词搜索商品*/
    public static Map<String, String> searchListHot(String pageno) {
        // Only the page number and the default page size are sent; no keyword entry is added.
        Map<String, String> param = new HashMap<>();
        param.put("pageno", pageno);
        autoAddPageSize(param);
        return param;
    }

    /**
     * 根据商品关键词搜索商品
     */
    public static Map<String, String>  goodslistkeyword(String pageno, String keyword){
        // The keyword is stored as given, without the URL encoding that login applies, so "brake
        // pad" keeps its space.
        Map<String, String> param = new HashMap<>();
        param.put("pageno", pageno);
        param.put("keyword", keyword);
        autoAddPageSize(param);
        return param;
    }

    /** 获取热销品牌的商品列表*/
    public static Map<String, String>  goodslistfortopic(String pageno, String topicid){
        // Same shape as goodslistkeyword, with topicid in place of keyword.
        Map<String, String> param = new HashMap<>();
        param.put("pageno", pageno);
        param.put("topicid", topicid);
        autoAddPageSize(param);
        return param;
    }

    /**
     * Returns an empty map, so any order fields must be added by the caller.
     */
    public static Map<String, String> submitOrder() {
        Map<String, String> param = new HashMap<>();
        return param;
    }


    /**
     * Status and page number sit beside the default page size; for example status "2" with pageno
     * "1" gives {status=2, pageno=1, pageSize=20}.
     */
    public static Map<String, String> getorderlist(String status, String pageno) {
        Map<String, String> param = new HashMap<>();
        param.put("status", status);
        param.put("pageno", pageno);
        autoAddPageSize(param);
        return param;
    }

    /**
     * The order id is sent under the bare key "id", whereas orderAddCart and getorderdetailUrl
     * send their id under "sn".
     */
    public static Map<String, String> changeorderstatus(String id, String status) {
        Map<String, String> param = new HashMap<>();
        param.put("id", id);
        param.put("status", status);
        return param;
    }

    public static Map<String, String> orderAddCart(String id) {
        Map<String, String> param = new HashMap<>();
        param.put("sn", id);
        return param;
    }

    public static Map<String, String>goodsAddBill(String id) {
        Map<String, String> param = new HashMap<>();
        param.put("goodsid", id);
        return param;
    }

    /**
     * Takes no arguments and always sends class_id "0"; this builder gives callers no way to
     * choose another value.
     */
    public static Map<String, String>getfavoritoslist() {
        Map<String, String> param = new HashMap<>();
        param.put("class_id", "0");
        return param;
    }

    /**
     * Builds the same single "sn" entry as orderAddCart.
     */
    public static Map<String, String> getorderdetailUrl(String id) {
        Map<String, String> param = new HashMap<>();
        param.put("sn", id);
        return param;
    }

    /**
     * Both values pass through UTF8 before storage, so a null becomes "" rather than a null value.
     * Characters such as "@" become "%40", and "a b" is stored as "a+b".
     */
    public static Map<String, String> login(String loginName, String pwd) {
        Map<String, String> param = new HashMap<>();
        param.put("loginName", HttpParams.UTF8(loginName));
        param.put("pwd",HttpParams.UTF8(pwd));
        return param;
    }

    /**
     * Unlike the pageno builders, this one takes pageSize from the caller and never calls
     * autoAddPageSize, so a null pageSize is stored as null instead of defaulting to 20.
     */
    public static Map<String, String> paramMObdatorOrderListOrder(String orderStatus, String pageNo, String pageSize) {
        Map<String, String> map = new HashMap<>();
        map.put("orderStatus", orderStatus);
        map.put("pageNo", pageNo);
        map.put("pageSize", pageSize);
        return map;
    }

    /**
     * The header id and the cancel remark are passed unchanged. paramMObdatorOrderCancelOrder
     * sends the same remark key but uses "orderId" instead of "orderHeaderId".
     */
    public static Map<String, String> paramMObdatorOrderCancelOrderHeader(String orderHeaderId, String cancelRemark) {
        Map<String, String> map = new HashMap<>();
        map.put("orderHeaderId",orderHeaderId);
        map.put("cancelRemark",cancelRemark);
        return map;
    }

    /**
     * paramMObdatorOrderDeliveryGoods, paramMObdatorOrderReceivSupplierDirectSendOrder and
     * paramMObdatorOrderOrderTracks all build the same one-entry {orderId=...} map; only the
     * builder chosen differs.
     */
    public static Map<String, String> paramMObdatorOrderDeliveryGoods(String orderId) {
        Map<String, String> map = new HashMap<>();
        map.put("orderId",orderId);
        return map;
    }

    public static Map<String, String> paramMObdatorOrderReceivSupplierDirectSendOrder(String orderId) {
        Map<String, String> map = new HashMap<>();
        map.put("orderId",orderId);
        return map;
    }

    public static Map<String, String> paramMObdatorOrderOrderTracks(String orderId){
        Map<String, String> map = new HashMap<>();
        map.put("orderId",orderId);
        return map;
    }

    /**
     * The two tracking values go under "code" and "number" exactly as given.
     */
    public static Map<String, String> paramMObdatorGiftOrderTracks(String code, String number){
        Map<String,String> map = new HashMap<>();
        map.put("code", code);
        map.put("number",number);
        return map;
    }

    /**
     * Reads image URLs by position: indexes 0 to 5 fill shopPhotoUrl, businessLicenseImagePath,
     * bankAccPrmImagePath, insCodeImagePath, taxCertificateImagePath and roadTransportUrl, in that
     * order. The list must hold at least six entries or get throws IndexOutOfBoundsException, and
     * entries past the sixth are ignored. A null list or a null element throws
     * NullPointerException.
     */
    public static Map<String, String> paramCompleteUserInfo(String areaId, String address, String email, List<AuthImage> images) {
        Map<String,String> map = new HashMap<>();
        map.put("areaId",areaId);
        map.put("address",address);
        map.put("email",email);
        map.put("shopPhotoUrl",images.get(0).getImgUrl());
        map.put("businessLicenseImagePath",images.get(1).getImgUrl());
        map.put("bankAccPrmImagePath",images.get(2).getImgUrl());
        map.put("insCodeImagePath",images.get(3).getImgUrl());
        map.put("taxCertificateImagePath",images.get(4).getImgUrl());
        map.put("roadTransportUrl",images.get(5).getImgUrl());
        return map;
    }

    /**
     * appVersion is fixed at "142" in this builder, while other builders such as
     * paramMObdatorOrderListReturnOrder take it from the caller.
     */
    public static Map<String, String> changePromotionOneStepBuy(String promotionId, String goodsId, String goodsNum) {
        Map<String,String> map = new HashMap<>();
        map.put("promotionId",promotionId);
        map.put("goodsId",goodsId);
        map.put("goodsNum",goodsNum);
        map.put("appVersion","142");
        return map;
    }

    /**
     * Uses the same promotion and goods keys as changePromotionOneStepBuy, but without goodsNum or
     * appVersion.
     */
    public static Map<String, String> changePromotion(String promotionId, String goodsId) {
        Map<String,String> map = new HashMap<>();
        map.put("promotionId",promotionId);
        map.put("goodsId",goodsId);
        return map;
    }

    /**
     * Sends areaStoreId alone; seekPage builds an identical map.
     */
    public static Map<String, String> listHotSearch(String areaStoreId){
        Map<String,String> map = new HashMap<>();
        map.put("areaStoreId", areaStoreId);
        return map;
    }
    /**
     * userInfo, enterpriseNewInfo, getAllAreas and the other no-argument builders each return a
     * new empty map.
     */
    public static Map<String, String> userInfo() {
        Map<String,String> map = new HashMap<>();
        return map;
    }
    public static Map<String, String> enterpriseNewInfo() {
        Map<String,String> map = new HashMap<>();
        return map;
    }
    public static Map<String, String> getAllAreas(){
        Map<String,String> map = new HashMap<>();
        return map;
    }
    public static Map<String, String> addAuditPhoto(ByteArrayInputStream file, String type) {
        Map<String,String> map = new HashMap<>();
        map.put("type", type);
        map.put("file", type);
        return map;
    }
    /**
     * The real name is sent as "connector" and the mobile number as "phone"; keys follow the field
     * names sent in the request, not the parameter names.
     */
    public static Map<String, String> editUserInfo(String realName,String mobile,String email) {
        Map<String,String> map = new HashMap<>();
        map.put("connector", realName);
        map.put("phone", mobile);
        map.put("email", email);
        return map;
    }
    /**
     * Several arguments go under keys that differ from their names: companyName to "name",
     * areaName to "areaId", contacter to "connector", telPhone to "phone", zipCode to "postCode",
     * companyFaxNo to "fax", bossName to "contacter" and bossTelePhone to "contactsPhone".
     * "contacter" is both a parameter name and a key that receives a different argument, so check
     * the mapping carefully when editing it.
     */
    public static Map<String, String> editEnterpriseInfo(String shortName, String companyName, String areaName,
                                                         String address, String contacter, String mobile, String telPhone, String zipCode,
                                                         String companyFaxNo, String taxNumber,
                                                         String bossName, String bossTelePhone,
                                                         String shopPhotoUrl,String businessLicenseImagePath,String bankAccPrmImagePath,
                                                         String insCodeImagePath,String taxCertificateImagePath,String roadTransportUrl) {
        Map<String,String> map = new HashMap<>();
        map.put("name", companyName);
        map.put("areaId", areaName);
        map.put("shortName", shortName);
        map.put("address", address);
        map.put("connector",contacter);
        map.put("mobile",mobile);
        map.put("phone", telPhone);
        map.put("postCode",zipCode);
        map.put("fax", companyFaxNo);
        map.put("taxNumber",taxNumber);
        map.put("contacter", bossName);
        map.put("contactsPhone", bossTelePhone);
        map.put("shopPhotoUrl",shopPhotoUrl);
        map.put("businessLicenseImagePath",businessLicenseImagePath);
        map.put("bankAccPrmImagePath",bankAccPrmImagePath);
        map.put("insCodeImagePath",insCodeImagePath);
        map.put("taxCertificateImagePath",taxCertificateImagePath);
        map.put("roadTransportUrl",roadTransportUrl);
        return map;
    }

    /**
     * Four constant entries go out with every call; only cur_version comes from the caller.
     * getFeedBack reuses the same project_id, ctype and m values with a different "a".
     */
    public static Map<String, String> mobileCheckupdate(String clientSoftVersion) {
        Map<String,String> map = new HashMap<>();
        map.put("m", "MobileSystem");
        map.put("a", "checkVersion");
        map.put("project_id", "1007");
        map.put("ctype", "2");
        map.put("cur_version", clientSoftVersion);
        return map;
    }
    /**
     * Builds the same four keys as paramMObdatorIndexIndexPage, and both pass every value through
     * unchanged.
     */
    public static Map<String, String> indexPage(String type,String version,String pageVersionId,String areaStoreId) {
        Map<String,String> map = new HashMap<>();
        map.put("type", type);
        map.put("version", version);
        map.put("pageVersionId", pageVersionId);
        map.put("areaStoreId", areaStoreId);
        return map;
    }
    public static Map<String, String> listBrand() {
        Map<String,String> map = new HashMap<>();
        return map;
    }
    /**
     * The map holds all three car ids whichever ones the caller fills, in logo, series and model
     * order.
     */
    public static Map<String, String> listCarLogo(String carLogoId, String carSeriesId, String carModelId) {
        Map<String,String> map = new HashMap<>();
        map.put("carLogoId", carLogoId);
        map.put("carSeriesId", carSeriesId);
        map.put("carModelId", carModelId);
        return map;
    }
    /**
     * Sends pageNo without any pageSize key, and carModelId sits alongside the series, year,
     * capacity and flag filters.
     */
    public static Map<String, String> listCarModel(String carSeriesId, String carYear, String capacity, String flag, String pageNo,String carModelId) {
        Map<String,String> map = new HashMap<>();
        map.put("carSeriesId", carSeriesId);
        map.put("carYear", carYear);
        map.put("capacity", capacity);
        map.put("flag", flag);
        map.put("carModelId", carModelId);
        map.put("pageNo", pageNo);
        return map;
    }

    /**
     * Fixed to page "1" with a page size of "10000", so one request asks for the history as a
     * single page of up to that many rows; callers cannot page through it.
     */
    public static Map<String, String> listHistoryCarModel() {
        Map<String,String> map = new HashMap<>();
        map.put("pageNo", "1");
        map.put("pageSize","10000");
        return map;
    }
    public static Map<String, String> listHotCarModel() {
        Map<String,String> map = new HashMap<>();
        return map;
    }
    public static Map<String, String> listCategory() {
        Map<String,String> map = new HashMap<>();
        return map;
    }
    public static Map<String, String> listWearingCategory() {
        Map<String,String> map = new HashMap<>();
        return map;
    }
    /**
     * Builds the same {id=...} map as listSecondCategory; only the request it is paired with tells
     * them apart.
     */
    public static Map<String, String> listSecondWearingCategory(String id) {
        Map<String,String> map = new HashMap<>();
        map.put("id", id);
        return map;
    }
    public static Map<String, String> listSecondCategory(String id) {
        Map<String,String> map = new HashMap<>();
        map.put("id", id);
        return map;
    }
    public static Map<String, String> seekPage(String areaStoreId) {
        Map<String,String> map = new HashMap<>();
        map.put("areaStoreId", areaStoreId);
        return map;
    }
    /**
     * Sends only carModelId, whereas clearHistoryCarModel sends an empty map.
     */
    public static Map<String, String> delHistoryCarModel(String carModelId) {
        Map<String,String> map = new HashMap<>();
        map.put("carModelId", carModelId);
        return map;
    }
    public static Map<String, String> clearHistoryCarModel() {
        Map<String,String> map = new HashMap<>();
        return map;
    }
    /**
     * The phone number and send type go out as given; sendType is not checked against any list
     * here.
     */
    public static Map<String, String> paramMObdatorLzfinanceGetSMScode(String mobilePhone, String sendType) {
        Map<String,String> map = new HashMap<>();
        map.put("mobilePhone", mobilePhone);
        map.put("sendType", sendType);
        return map;
    }
    /**
     * Only the type key is sent, so that value alone selects the photo the request refers to.
     */
    public static Map<String, String> paramMObdatorDeleteAuditPhoto(String type) {
        Map<String,String> map = new HashMap<>();
        map.put("type", type);
        return map;
    }

    /**
     * Places twelve entries in parameter order. The four image path keys and roadTransportUrl
     * match those used by editEnterpriseInfo and paramCompleteUserInfo.
     */
    public static Map<String, String> paramMObdatorAddOrdinaryInvoice(String invoiceTitle, String taxAddress, String taxPhone, String taxIdentificationNumber, String bankName, String bankAccount, String businessLicenseImagePath, String bankAccPrmImagePath, String insCodeImagePath, String taxCertificateImagePath, String roadTransportUrl,String type) {
        Map<String,String> map = new HashMap<>();
        map.put("invoiceTitle", invoiceTitle);
        map.put("taxAddress", taxAddress);
        map.put("taxPhone", taxPhone);
        map.put("taxIdentificationNumber", taxIdentificationNumber);
        map.put("bankName", bankName);
        map.put("bankAccount", bankAccount);
        map.put("businessLicenseImagePath", businessLicenseImagePath);
        map.put("bankAccPrmImagePath", bankAccPrmImagePath);
        map.put("insCodeImagePath", insCodeImagePath);
        map.put("taxCertificateImagePath", taxCertificateImagePath);
        map.put("roadTransportUrl", roadTransportUrl);
        map.put("type", type);
        return map;
    }





    /**
     * Sends the header id plus a phone code under mobilePhoneCode, the same key that
     * paramMObdatorEditPhone and paramMObdatorRegister use.
     */
    public static Map<String, String> paramMObdatorLzfinanceExeLoan(String orderHeaderId, String mobilePhoneCode) {
        Map<String,String> map = new HashMap<>();
        map.put("orderHeaderId", orderHeaderId);
        map.put("mobilePhoneCode", mobilePhoneCode);
        return map;
    }

    public static Map<String, String> paramMObdatorPayGetPayResult(String paySerNo) {
        Map<String,String> map = new HashMap<>();
        map.put("paySerNo", paySerNo);
        return map;
    }

    public static Map<String, String> paramMObdatorLzfinanceApplyLoan(String orderHeaderId) {
        Map<String,String> map = new HashMap<>();
        map.put("orderHeaderId", orderHeaderId);
        return map;
    }

    public static Map<String, String> paramMObdatorReadMessage(String messageId) {
        Map<String,String> map = new HashMap<>();
        map.put("messageId", messageId);
        return map;
    }

    /**
     * Sends the page number only, with no pageSize entry.
     */
    public static Map<String, String> paramMObdatorMyMessage(String pageNo) {
        Map<String,String> map = new HashMap<>();
        map.put("pageNo", pageNo);
        return map;
    }

    /**
     * All seven keys are always present, so the single and plural forms of both order ids travel
     * together. Paying one order and paying several use the same map shape, and unused fields
     * carry whatever the caller passes.
     */
    public static Map<String, String> paramMObdatorPayGetPayUrl(String orderHeaderId, String orderHeaderIds,
                                                               String orderId, String orderIds, String payType, String gateId, String amount) {
        Map<String,String> map = new HashMap<>();
        map.put("orderHeaderId", orderHeaderId);
        map.put("orderHeaderIds", orderHeaderIds);
        map.put("orderId", orderId);
        map.put("orderIds", orderIds);
        map.put("payType", payType);
        map.put("gateId", gateId);
        map.put("amount", amount);
        return map;
    }

    /**
     * shoppingcartInfo is one string, so any structure inside it must be encoded by the caller
     * before the call.
     */
    public static Map<String, String> paramMObdatorShoppingcartShoppingcartBase(String shoppingcartInfo) {
        Map<String,String> map = new HashMap<>();
        map.put("shoppingcartInfo", shoppingcartInfo);
        return map;
    }

    /**
     * The two new-password arguments are stored separately under "pwdNew" and "pwdRepeat" without
     * being compared. None of the three values is URL-encoded.
     */
    public static Map<String, String> paramMObdatorResetPwd(String oldPassword, String newPassword1, String newPassword2) {
        Map<String,String> map = new HashMap<>();
        map.put("pwdOld", oldPassword);
        map.put("pwdNew", newPassword1);
        map.put("pwdRepeat", newPassword2);
        return map;
    }

    /**
     * paramMObdatorPayPayOrder, paramMObdatorPayPayForOrderHeader and
     * paramMObdatorPayPayForOrderHeaders each send one value under orderId, orderHeaderId or
     * orderHeaderIds respectively. The last is a single string holding however many ids the caller
     * joined.
     */
    public static Map<String, String> paramMObdatorPayPayOrder(String orderId) {
        Map<String,String> map = new HashMap<>();
        map.put("orderId", orderId);
        return map;
    }

    public static Map<String, String> paramMObdatorPayPayForOrderHeader(String orderHeaderId) {
        Map<String,String> map = new HashMap<>();
        map.put("orderHeaderId", orderHeaderId);
        return map;
    }

    public static Map<String, String> paramMObdatorPayPayForOrderHeaders(String orderHeaderIds) {
        Map<String,String> map = new HashMap<>();
        map.put("orderHeaderIds", orderHeaderIds);
        return map;
    }

    public static Map<String, String> paramMObdatorOrderListReturnOrder(String orderStatus, String orderType, String pageNo,String appVersion) {
        Map<String,String> map = new HashMap<>();
        map.put("orderStatus", orderStatus);
        map.put("orderType", orderType);
        map.put("pageNo", pageNo);
        map.put("appVersion", appVersion);
        return map;
    }

    public static Map<String, String> paramMObdatorOrderCancelOrder(String orderId, String cancelRemark) {
        Map<String,String> map = new HashMap<>();
        map.put("orderId", orderId);
        map.put("cancelRemark", cancelRemark);
        return map;
    }
    /**
     * Both values are passed as single strings with no parsing.
     */
    public static Map<String, String> paramMObdatorOrderAddReturnOrderSelect(String orderIdAndQuantityInfo, String returnReason) {
        Map<String,String> map = new HashMap<>();
        map.put("orderIdAndQuantityInfo", orderIdAndQuantityInfo);
        map.put("returnReason", returnReason);
        return map;
    }

    /**
     * orderType is fixed at "20" for this request, whereas paramMObdatorOrderListReturnOrder takes
     * it as an argument.
     */
    public static Map<String, String> paramMObdatorOrderGoAddReturnOrder(String pageNo,String appVersion) {
        Map<String,String> map = new HashMap<>();
        map.put("pageNo", pageNo);
        map.put("orderType", "20");
        map.put("appVersion", appVersion);
        return map;
    }

    public static Map<String, String> paramMObdatorCheckPhone(String phone) {
        Map<String,String> map = new HashMap<>();
        map.put("phone", phone);
        return map;
    }

    public static Map<String, String> paramMObdatorEditPhone(String phone, String mobilePhoneCode) {
        Map<String,String> map = new HashMap<>();
        map.put("phone", phone);
        map.put("mobilePhoneCode", mobilePhoneCode);
        return map;
    }

    /**
     * passWd and passWdRepeat go out as "pwd" and "pwdRepeat" without comparison. The company name is
     * "name" and the boss name is "connector".
     */
    public static Map<String, String> paramMObdatorRegister(String companyName, String bossName, String telPhone,
                                                           String loginName, String passWd, String passWdRepeat,
                                                           String codeValue) {

        Map<String,String> map = new HashMap<>();
        map.put("name", companyName);
        map.put("connector", bossName);
        map.put("phone", telPhone);
        map.put("loginName", loginName);
        map.put("pwd", passWd);
        map.put("pwdRepeat", passWdRepeat);
        map.put("mobilePhoneCode", codeValue);
        return map;
    }

    /**
     * TextUtils.isEmpty is true for both null and "", so either gives an empty map and no areaId
     * entry at all. Any other value, even a single space, is kept: null gives {} but " " gives
     * {areaId= }.
     */
    public static Map<String, String> paramMObdatorGetAreas(String areaId) {
        Map<String,String> map = new HashMap<>();
        if (!TextUtils.isEmpty(areaId)){
            map.put("areaId", areaId);
        }
        return map;
    }

    public static Map<String, String> paramMObdatorOrderReturnOrderDetails(String returnOrderId) {
        Map<String,String> map = new HashMap<>();
        map.put("returnOrderId", returnOrderId);
        return map;
    }

    /**
     * Only appVersion is sent, and unlike changePromotionOneStepBuy the version comes from the
     * caller.
     */
    public static Map<String, String> paramMObdatorShoppingcartGoConfirmSCNew(String appVersion) {
        Map<String,String> map = new HashMap<>();
        map.put("appVersion", appVersion);
        return map;
    }

    /**
     * Goods, gift and promotion values pass through as five separate strings; the gift keys are
     * placed whatever the caller passes for them.
     */
    public static Map<String, String> paramMObdatorShoppingcartGoConfirmOneStepBuyNew(String goodsId, String goodsNum, String giftId, String giftNum, String promotionId) {
        Map<String,String> map = new HashMap<>();
        map.put("goodsId", goodsId);
        map.put("goodsNum", goodsNum);
        map.put("giftId", giftId);
        map.put("giftNum", giftNum);
        map.put("promotionId", promotionId);
        return map;
    }

    /**
     * payMoney is sent as the caller's string with no parsing or rounding, so the caller's
     * formatting decides what goes out.
     */
    public static Map<String, String> paramMObdatorShoppingcartSubmitOrder(String couponId, String settleType, String receiveAddressId, String deliveryType, String payMoney,String note) {
        Map<String,String> map = new HashMap<>();
        map.put("couponId", couponId);
        map.put("settleType", settleType);
        map.put("receiveAddressId", receiveAddressId);
        map.put("deliveryType", deliveryType);
        map.put("payMoney", payMoney);
        map.put("note", note);
        return map;
    }

    /**
     * Same keys as paramMObdatorShoppingcartSubmitOrder plus the goods, gift and promotion fields
     * used for one-step buying.
     */
    public static Map<String, String> paramMObdatorShoppingcartSubmitOrderOneStepBuy(String couponId, String settleType, String receiveAddressId, String deliveryType,
                                                                                    String giftId, String giftNum, String goodsId, String goodsNum, String promotionId,
                                                                                    String payMoney,String note) {
        Map<String,String> map = new HashMap<>();
        map.put("couponId", couponId);
        map.put("settleType", settleType);
        map.put("receiveAddressId", receiveAddressId);
        map.put("deliveryType", deliveryType);
        map.put("giftId", giftId);
        map.put("giftNum", giftNum);
        map.put("goodsId", goodsId);
        map.put("goodsNum", goodsNum);
        map.put("promotionId", promotionId);
        map.put("payMoney", payMoney);
        map.put("note", note);
        return map;
    }

    /**
     * Header views send orderHeaderId, while paramMObdatorOrderOrderDetails below sends orderId.
     */
    public static Map<String, String> paramMObdatorOrderOrderHeaderView(String orderHeaderId) {
        Map<String,String> map = new HashMap<>();
        map.put("orderHeaderId", orderHeaderId);
        return map;
    }
    public static Map<String, String> paramMObdatorOrderOrderDetails(String orderId) {
        Map<String,String> map = new HashMap<>();
        map.put("orderId", orderId);
        return map;
    }

    /**
     * Uses a literal page size of "10" rather than PAGE_SIZE, so changing PAGE_SIZE does not
     * affect it. paramMObdatorFavoriteStore, paramMObdatorMyCoupons and paramMObdatorMemberMyGifts
     * do the same.
     */
    public static Map<String, String> paramMObdatorFavoriteGoods(String pageNo) {
        Map<String,String> map = new HashMap<>();
        map.put("pageNo", pageNo);
        map.put("pageSize","10");
        return map;
    }

    public static Map<String, String> paramMAutozicancelFavoriteGoods(String goodsId) {
        Map<String,String> map = new HashMap<>();
        map.put("goodsId", goodsId);
        return map;
    }

    public static Map<String, String> paramMObdatorFavoriteStore(String pageNo) {
        Map<String,String> map = new HashMap<>();
        map.put("pageNo", pageNo);
        map.put("pageSize","10");
        return map;
    }

    public static Map<String, String> paramMAutozicancelFavoriteStore(String storeId) {
        Map<String,String> map = new HashMap<>();
        map.put("storeId", storeId);
        return map;
    }

    public static Map<String, String> paramMObdatorMyCoupons(String select, String pageNo) {
        Map<String,String> map = new HashMap<>();
        map.put("select", select);
        map.put("pageNo", pageNo);
        map.put("pageSize", "10");
        return map;
    }

    /**
     * The argument named id is sent under "integral".
     */
    public static Map<String, String> paramMObdatorExchangeCoupon(String id) {
        Map<String,String> map = new HashMap<>();
        map.put("integral", id);
        return map;
    }

    /**
     * The caller supplies both paging values, so no default of 20 or 10 applies and a null
     * pageSize stays null. paramMObdatorMemberMyIntegrals and paramMObdatorMemberListRecAddress
     * work the same way.
     */
    public static Map<String, String> paramMObdatorOrderListPurchaseGoods(String pageNo, String pageSize) {
        Map<String,String> map = new HashMap<>();
        map.put("pageNo", pageNo);
        map.put("pageSize", pageSize);
        return map;
    }

    public static Map<String, String> paramMObdatorOrderDelPurchaseGoods(String goodsId) {
        Map<String, String> map = new HashMap<>();
        map.put("goodsId", goodsId);
        return map;
    }



    public static Map<String, String> paramMObdatorOrderClearPurchaseGoods(){
        Map<String, String> map = new HashMap<>();
        return map;
    }

    public static Map<String, String> paramMObdatorMemberMyIntegrals(String pageNo, String pageSize){
        Map<String, String> map = new HashMap<>();
        map.put("pageNo", pageNo);
        map.put("pageSize", pageSize);
        return map;
    }

    /**
     * Shares project_id, ctype and m with mobileCheckupdate but sets "a" to "advice". The system
     * version goes under "version", the text under "qg_content" and the user id under "user_id".
     * content is not URL-encoded here.
     */
    public static Map<String, String> getFeedBack(String clientSystemVersion,String userId,String content) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("project_id", "1007");
        map.put("ctype", "2");
        map.put("m", "MobileSystem");
        map.put("a", "advice");
        map.put("version", clientSystemVersion);
        map.put("qg_content", content);
        map.put("user_id", userId);
        return  map;
    }

    public static Map<String, String> paramMObdatorMemberUserInformation() {
        Map<String, String> map = new HashMap<>();
        return map;
    }

    //头像上传
    public static Map<String, RequestBody> paramUploadImg(String img_key,RequestBody requestBody){
        // The key is whatever img_key the caller passes, so each call chooses its part name. The
        // map holds a reference to the given body.
        Map<String, RequestBody> map = new HashMap<>();
        map.put(img_key,requestBody);
        return map;
    }

    /**
     * The lowercase parameter defaultaddress is sent under camel-case "defaultAddress", the key
     * paramMObdatorMemberEditRecAddress also uses. This add form also sends areaId, which the edit
     * form does not.
     */
    public static Map<String, String> paramMObdatorMemberAddRecAddress(String name, String phone, String address, String defaultaddress, String areaId) {
        Map<String, String> map = new HashMap<>();
        map.put("name", name);
        map.put("phone", phone);
        map.put("address", address);
        map.put("defaultAddress", defaultaddress);
        map.put("areaId", areaId);
        return map;
    }

    public static Map<String, String> paramMObdatorMemberListRecAddress(String pageNo, String pageSize) {
        Map<String, String> map = new HashMap<>();
        map.put("pageNo", pageNo);
        map.put("pageSize", pageSize);
        return map;
    }

    /**
     * Sends both an addressId and the name, phone and address text; all six keys are placed
     * whichever ones the caller fills.
     */
    public static Map<String, String> paramMObdatorIntegralExchange(String giftId, String quantity,
                                                                   String addressId, String userName,
                                                                   String userPhone, String userAddress){

        Map<String, String> map = new HashMap<>();
        map.put("giftId", giftId);
        map.put("quantity", quantity);
        map.put("addressId", addressId);
        map.put("userName", userName);
        map.put("userPhone", userPhone);
        map.put("userAddress", userAddress);
        return map;
    }

    public static Map<String, String> paramMObdatorMemberGoEditRecAddress(String id) {
        Map<String, String> map = new HashMap<>();
        map.put("id", id);
        return map;
    }

    public static Map<String, String> paramMObdatorMemberEditRecAddress(String id, String name, String phone, String address, String defaultAddress) {
        Map<String, String> map = new HashMap<>();
        map.put("id", id);
        map.put("name", name);
        map.put("phone", phone);
        map.put("address", address);
        map.put("defaultAddress", defaultAddress);
        return map;
    }

    /**
     * Uses the same connector, phone, address and email keys as editUserInfo and
     * editEnterpriseInfo, with areaId first.
     */
    public static Map<String, String> paramMObdatorLoginCompleteUserInfo(String areaId, String connector,
                                                                        String phone, String address, String email) {
        Map<String, String> map = new HashMap<>();
        map.put("areaId", areaId);
        map.put("connector", connector);
        map.put("phone", phone);
        map.put("address", address);
        map.put("email", email);
        return map;
    }

    /**
     * The coupon id goes under the generic key "id", as in paramMemberGiftReceiving and
     * paramProShareUrl.
     */
    public static Map<String, String> paramMObdatorPromotionGetCoupon(String couponId) {
        Map<String, String> map = new HashMap<>();
        map.put("id", couponId);

        return map;
    }

    /**
     * URL-encodes the string as UTF-8.
     * @param str string to encode
     * @return encoded string, or an empty string for null
     */
    public static String UTF8(String str) {
        // Starts as "", which is what a null input returns and also what comes back if encoding
        // throws.
        String result = "";
        if (null == str)
            return result;
        // URLEncoder applies form encoding: letters, digits and ".-*_" stay as they are, spaces
        // become "+", and every other character becomes %XX for each of its UTF-8 bytes. For
        // example, "a b&c" becomes "a+b%26c".
        try {
            // 进行编码
            result = URLEncoder.encode(str, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // The exception is passed to YYExceptionHandler and not rethrown, so the method
            // returns "" instead of failing. UTF-8 is a charset every Java runtime is required to
            // support.
            YYExceptionHandler.handle(e);
        }
        return result;
    }

    /**
     * The argument named areaId is sent as "areaStoreId", the key that listHotSearch and seekPage
     * use.
     */
    public static Map<String, String> paramMObdatorPromotionListActivity(String areaId, String pageNo) {
        Map<String, String> map = new HashMap<>();
        map.put("areaStoreId", areaId);
        map.put("pageNo", pageNo);

        return map;
    }

    public static Map<String, String> paramMObdatorIndexListAutoInfo(String pageNo) {
        Map<String, String> map = new HashMap<>();
        map.put("pageNo", pageNo);
        return map;
    }

    public static Map<String, String> paramMObdatorIndexIndexPage(String type, String version, String pageVersionId, String areaStoreId) {
        Map<String, String> map = new HashMap<>();
        map.put("type", type);
        map.put("version", version);
        map.put("pageVersionId", pageVersionId);
        map.put("areaStoreId", areaStoreId);
        return map;
    }

    /**
     * Sends areaStoreId and pageNo only, with no pageSize.
     */
    public static Map<String, String> paramMObdatorIndexListArticle(String areaStoreId,String pageNo) {
        Map<String, String> map = new HashMap<>();
        map.put("areaStoreId", areaStoreId);
        map.put("pageNo", pageNo);
        return map;
    }

    public static Map<String, String> paramMObdatorMemberMyGifts(String pageNo) {
        Map<String, String> map = new HashMap<>();
        map.put("pageNo", pageNo);
        map.put("pageSize", "10");
        return map;
    }

    public static Map<String, String> paramMObdatorIntegralGiftDetail(String giftId) {
        Map<String, String> map = new HashMap<>();
        map.put("giftId", giftId);

        return map;
    }

    public static Map<String, String> paramMObdatorGoodsGetThisGoodsSet(String goodsId) {
        Map<String, String> map = new HashMap<>();
        map.put("goodsId", goodsId);
        return map;
    }

    /**
     * goodsId is sent under "goodsIdandCount"; nothing is combined here, so the caller's string
     * must already fit that field.
     */
    public static Map<String, String> paramMAutozihoppingcartArrivalCycle(String goodsId) {
        Map<String, String> map = new HashMap<>();
        map.put("goodsIdandCount", goodsId);
        return map;
    }

    /**
     * Sends eighteen arguments, each under its own name. The page number goes out as
     * "currentPageNo" rather than "pageNo", and no pageSize key is added.
     */
    public static Map<String, String> paramMObdatorGoodsListGoodsForGoods(String categoryId, String categoryLevel,
                                                                         String brandIds, String carModelId, String orderBy,
                                                                         String keyWords, String vin, String oem,
                                                                         String searchGeneral, String goodsAttribute,
                                                                         String wearingCategoryId, String goodsName,
                                                                         String gbc, String gbn, String carBrandId,
                                                                         String carLogoId, String carSeriesId,
                                                                         String currentPageNo) {

        Map<String, String> map = new HashMap<>();
        map.put("categoryId", categoryId);
        map.put("categoryLevel", categoryLevel);
        map.put("brandIds", brandIds);
        map.put("carModelId", carModelId);
        map.put("orderBy", orderBy);
        map.put("keyWords", keyWords);
        map.put("vin", vin);
        map.put("oem", oem);
        map.put("searchGeneral", searchGeneral);
        map.put("goodsAttribute", goodsAttribute);
        map.put("wearingCategoryId", wearingCategoryId);
        map.put("goodsName", goodsName);
        map.put("gbc", gbc);
        map.put("gbn", gbn);
        map.put("carBrandId", carBrandId);
        map.put("carLogoId", carLogoId);
        map.put("carSeriesId", carSeriesId);
        map.put("currentPageNo", currentPageNo);
        return map;
    }

    public static Map<String, String> paramMObdatorGoodsGetRdcInfo(String goodsId,String amount){
        Map<String,String> map = new HashMap<>();
        map.put("goodsId",goodsId);
        map.put("amount",amount);
        return map;
    }

    /**
     * goodsId goes under "id", as it does in paramProShareUrl.
     */
    public static Map<String, String> paramMemberGiftReceiving(String goodsId){
        Map<String, String> map = new HashMap<>();
        map.put("id",goodsId);
        return map;
    }

    public static Map<String, String> paramProShareUrl(String goodsId, String type) {
        Map<String, String> map = new HashMap<>();
        map.put("id", goodsId);
        map.put("type", type);

        return map;
    }

    /**
     * Builds multipart parts. type always becomes a text/plain body, while the file part is added
     * only when imgFile is non-null, so a null file yields a map containing just "type".
     */
    public static Map<String, RequestBody> paramImageUpload(String type, File imgFile) {
        // okhttp's string-based create encodes the text as UTF-8 when the media type names no
        // charset.
        RequestBody type_body = RequestBody.create(MediaType.parse("text/plain"), type);
        Map<String, RequestBody> map = new HashMap<>();
        map.put("type", type_body);
        if (imgFile != null) {
            // The body refers to the file rather than holding its bytes. okhttp reads the file
            // when the request is written, so it must still exist and be readable at that point.
            RequestBody fileBody = RequestBody.create(MediaType.parse("multipart/form-data"), imgFile);
            // The key carries the filename inside quotes: for a file named photo.jpg it is file";
            // filename="photo.jpg. Placed inside name="..." of a Content-Disposition header, that
            // reads name="file"; filename="photo.jpg".
            map.put("file\"; filename=\"" + imgFile.getName(), fileBody);
        }
        return map;
    }


}
