/*
 * Wraps the Retrofit interface RequestApi in static methods that turn request inputs, usually a
 * String map, into RxJava 1 Observables of response types. getInstance() builds one shared
 * Retrofit on first use: an OkHttp client with BaseInterceptor and a 30-second connect timeout, a
 * Gson converter, the RxJava call adapter, and the base URL from HttpConsts.getServer(). Each
 * request method makes a RequestApi proxy, calls one endpoint, then either emits the parsed body
 * unchanged, unwraps it with HttpResultFunc (success check, then data), or turns it into JSON text
 * with HttpResultFunc1, and finally applies applySchedulers(). The only shared state is the static
 * retrofit field, which resetRetrofit() clears so that the next request rebuilds the client
 * against the server value current at that moment. Methods without a mapping step emit the whole
 * body, so a server-reported failure reaches onNext rather than onError.
 */
package com.net.http;

import com.RecordBean;
import com.dallevel.goods.bean.GoodsForCartNumBean;
import com.dallevel.goods.bean.GoodsInfoBean;
import com.dallevel.login.bean.CLoginBean;
import com.dallevel.main.bean.CAddCartBean;
import com.dallevel.main.bean.CCartListBean;
import com.dallevel.main.bean.COrderListBean;
import com.dallevel.main.bean.CUpdateCartBean;
import com.dallevel.main.bean.FavoriteBean;
import com.dallevel.main.bean.GoodsCategoryBean;
import com.dallevel.main.bean.HomeListBean;
import com.dallevel.main.bean.MainGoodsListBean;
import com.dallevel.main.bean.MainIndexCountBean;
import com.dallevel.order.bean.CConfirmSubmitBean;
import com.dallevel.order.bean.COrderDetailBean;
import com.dallevel.search.bean.KeywordGoodListBean;
import com.dallevel.search.bean.SearchListHotBean;
import com.melnolio.model.InformationBean;
import com.melnolio.model.PromotionBean;
import com.evrivel.model.GifitListBean;
import com.evrivel.model.GiftDetailBean;
import com.lanretor.model.HasSetListbean;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.net.constants.HttpConsts;
import com.net.entity.HttpResult;
import com.ixraria.model.BannerBean;
import com.ixraria.model.UpdateBean;
import com.elnelin.authentication.model.AreaBean;
import com.elnelin.authentication.model.CertificationBean;
import com.elnelin.authentication.model.ImageUploadBean;
import com.elnelin.bills.model.EnterInvoiceBean;
import com.elnelin.collection.model.FavoriteGoodBean;
import com.elnelin.collection.model.FavoriteStoreBean;
import com.elnelin.coupon.model.CouponBean;
import com.elnelin.coupon.model.ExchangeCouponBean;
import com.elnelin.login.model.LoginBean;
import com.elnelin.message.model.MessageBean;
import com.elnelin.order.model.BankBean;
import com.elnelin.order.model.CancelOrderResultBean;
import com.elnelin.order.model.CancelResultBean;
import com.elnelin.order.model.CartNumBean;
import com.elnelin.order.model.GiftTrackBean;
import com.elnelin.order.model.LoanResultBean;
import com.elnelin.order.model.LzLoanBean;
import com.elnelin.order.model.OrderDetailBean;
import com.elnelin.order.model.OrderHeaderBean;
import com.elnelin.order.model.OrderTrackBean;
import com.elnelin.order.model.PayDataBean;
import com.elnelin.order.model.PayOrderBean;
import com.elnelin.order.model.ReturnDetailBean;
import com.elnelin.order.model.ReturnOrderBean;
import com.elnelin.order.model.SubmitOrderResultBean;
import com.elnelin.purchase.model.PurchaseRecordBean;
import com.elnelin.register.model.AreasBean;
import com.elnelin.register.model.RegisterBean;
import com.elnelin.rewarpoints.model.IntegralBean;
import com.elnelin.useraddress.MemberBean;
import com.elnelin.useraddress.MemberResult;
import com.elnelin.useraddress.model.AddressListBean;
import com.elnelin.useraddress.model.AddressResultBean;
import com.elnelin.useraddress.model.Addressbean;
import com.elnelin.useraddress.model.AvatarBean;
import com.elnelin.useraddress.model.GiftExchangeBean;
import com.elnelin.useraddress.model.RelatedBean;
import com.elnelin.useraddress.model.ShoppingRelatedBean;
import com.elnelin.useraddress.model.UserInfoBean;
import com.lanlafen.model.CouponResult;
import com.lanlafen.model.ShareBean;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.RequestBody;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Static entry point for every server call. Each method builds a RequestApi proxy and returns a
 * cold Observable, so nothing is sent until someone subscribes. Results arrive on the main thread.
 * Most calls go through the shared Retrofit from getInstance(). mobileCheckupdate and getFeedBck
 * (both against the mall server, which answers api.php) build their own clients.
 */
public class HttpRequest {
    /**
     * Shared Retrofit behind every method that calls getInstance(). It is written only by
     * getInstance() and resetRetrofit(), and it stays null until the first request that goes
     * through the shared path.
     */
    private static Retrofit retrofit;

    /**
     * Connect timeout in seconds, used by the shared client and by the two per-call clients. It
     * limits only the connect phase. Read and write timeouts stay at the OkHttp builder defaults
     * because no builder here sets them.
     */
    private static final int DEFAULT_TIMEOUT = 30;

    /**
     * The constructor is private so the class is never instantiated. Every entry point is static
     * and its state lives in the static field.
     */
    private HttpRequest() {
    }

    /**
     * Builds the shared Retrofit lazily and returns the same instance until resetRetrofit() runs.
     * The base URL is read from HttpConsts.getServer() only while building, so a later change to
     * that value has no effect on requests until the field is cleared. Callers invoke
     * create(RequestApi.class) on the result each time, so each request gets a fresh proxy over
     * the same client.
     */
    private static Retrofit getInstance() {
        // The field is null before the first request and right after resetRetrofit(). In either
        // case a whole new OkHttp client is built, with its own connection pool, and not just a
        // new Retrofit around the old client.
        if (retrofit == null) {
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            // Every request on the shared client passes through BaseInterceptor. The clients built
            // inside mobileCheckupdate and getFeedBck leave it out.
            builder.addInterceptor(new BaseInterceptor());
            builder.connectTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS);
            // Gson is the only converter, so every response body is parsed as JSON into the type
            // that RequestApi declares. A body that cannot be parsed makes the call fail, and the
            // failure reaches the subscriber's onError.
            retrofit = new Retrofit.Builder()
                    .client(builder.build())
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .baseUrl(HttpConsts.getServer())
                    .build();
        }
        return retrofit;
    }

    /**
     * Clearing the field makes the next getInstance() build a new client from the current
     * HttpConsts.getServer() value. Observables that were already returned keep the proxy made
     * from the old instance, so when they are subscribed later they still use the old client and
     * base URL.
     */
    public static void resetRetrofit() {
        retrofit = null;
    }

    /**
     * The body is parsed as HttpResult of HomeListBean. HttpResultFunc then throws ApiException
     * when isSuccess() is false, so a subscriber receives either the data part or an error, never
     * the envelope.
     */
    public static Observable<HomeListBean> topiclist(Map<String, String> parameters) {
        return HttpRequest.getInstance().create(RequestApi.class)
                .topiclist(parameters)
                .map(new HttpResultFunc<HomeListBean>())
                .compose(HttpRequest.<HomeListBean>applySchedulers());
    }

    /**
     * There is no mapping step, so the whole parsed body is emitted as GoodsCategoryBean. A
     * failure code sent by the server is left for the subscriber to inspect. Only network or parse
     * failures reach onError.
     */
    public static Observable<GoodsCategoryBean> goodsclasslist(Map<String, String> parameters) {
        return HttpRequest.getInstance().create(RequestApi.class)
                .goodsclasslist(parameters)
                .compose(HttpRequest.<GoodsCategoryBean>applySchedulers());
    }

    /**
     * This has the same shape as goodsclasslist. The body is deserialized straight into
     * MainGoodsListBean, and this class makes no success check.
     */
    public static Observable<MainGoodsListBean> goodslistforpromotion(Map<String, String> parameters){
        return HttpRequest.getInstance().create(RequestApi.class)
                .goodslistforpromotion(parameters)
                .compose(HttpRequest.<MainGoodsListBean>applySchedulers());
    }
    
    /**
     * The body is emitted as MainIndexCountBean unchanged. Because HttpResultFunc is not applied,
     * a server-side failure arrives through onNext.
     */
    public static Observable<MainIndexCountBean> getIndexContent(Map<String, String> parameters){
        return HttpRequest.getInstance().create(RequestApi.class)
                .getIndexContent(parameters)
                .compose(HttpRequest.<MainIndexCountBean>applySchedulers());
       }

    /**
     * This uses the same result type as goodslistforpromotion, so a subscriber can handle both
     * lists with one code path. Each method calls its own RequestApi method.
     */
    public static Observable<MainGoodsListBean> goodslistfornopromotion(Map<String, String> parameters){
        return HttpRequest.getInstance().create(RequestApi.class)
                .goodslistfornopromotion(parameters)
                .compose(HttpRequest.<MainGoodsListBean>applySchedulers());
    }

    /**
     * Like topiclist, this unwraps HttpResult into HomeListBean and turns a failed result into
     * ApiException. The two methods differ only in the RequestApi method they call.
     */
    public static Observable<HomeListBean> apphome(Map<String, String> parameters){
         return HttpRequest.getInstance().create(RequestApi.class)
                .apphome(parameters)
                .map(new HttpResultFunc<HomeListBean>())
                .compose(HttpRequest.<HomeListBean>applySchedulers());
    }

    /**
     * CLoginBean is emitted as parsed, with no success check. Login further down is the variant
     * that unwraps HttpResult and fails with ApiException.
     */
    public static Observable<CLoginBean> CLogin(Map<String, String> parameters) {
        return HttpRequest.getInstance().create(RequestApi.class)
                .CLogin(parameters)
                .compose(HttpRequest.<CLoginBean>applySchedulers());
    }

    /**
     * GoodsInfoBean is emitted exactly as parsed from the body, without unwrapping, so any success
     * flag has to be read from the bean.
     */
    public static Observable<GoodsInfoBean> goodsinfo(Map<String, String> parameters) {
        return HttpRequest.getInstance().create(RequestApi.class)
                .goodsinfo(parameters)
                .compose(HttpRequest.<GoodsInfoBean>applySchedulers());
    }

    /**
     * This unwraps HttpResult of CAddCartBean. A failed add reaches onError as an ApiException
     * carrying the server's ret and error, and does not reach onNext.
     */
    public static Observable<CAddCartBean> addcart(Map<String, String> parameters) {
        return HttpRequest.getInstance().create(RequestApi.class)
                .addcart(parameters)
                .map(new HttpResultFunc<CAddCartBean>())
                .compose(HttpRequest.<CAddCartBean>applySchedulers());
    }

    /**
     * The cart list comes back as the raw CCartListBean body, so checking for a server failure is
     * the subscriber's job.
     */
    public static Observable<CCartListBean> loadCartList(Map<String, String> parameters) {
        return HttpRequest.getInstance().create(RequestApi.class)
                .loadCartList(parameters)
                .compose(HttpRequest.<CCartListBean>applySchedulers());
    }

    /**
     * CUpdateCartBean is emitted directly. The map is passed unchanged to
     * loadupdatecheckedCartListUrl on RequestApi.
     */
    public static Observable<CUpdateCartBean> loadupdatecheckedCartListUrl(Map<String, String> parameters) {
        return HttpRequest.getInstance().create(RequestApi.class)
                .loadupdatecheckedCartListUrl(parameters)
                .compose(HttpRequest.<CUpdateCartBean>applySchedulers());
    }

    /**
     * KeywordGoodListBean is returned unchanged, with no success check. goodslistfortopic below
     * emits the same type.
     */
    public static Observable<KeywordGoodListBean> goodslistkeyword(Map<String, String> parameters) {
        return HttpRequest.getInstance().create(RequestApi.class)
                .goodslistkeyword(parameters)
                .compose(HttpRequest.<KeywordGoodListBean>applySchedulers());
    }

    /**
     * The result type and handling match goodslistkeyword, but the request goes through
     * goodslistfortopic on RequestApi.
     */
    public static Observable<KeywordGoodListBean> goodslistfortopic(Map<String, String> parameters) {
        return HttpRequest.getInstance().create(RequestApi.class)
                .goodslistfortopic(parameters)
                .compose(HttpRequest.<KeywordGoodListBean>applySchedulers());
    }

    /**
     * SearchListHotBean is emitted with no mapping step, so no ApiException can come from this
     * method.
     */
    public static Observable<SearchListHotBean> searchListHot(Map<String, String> parameters) {
        return HttpRequest.getInstance().create(RequestApi.class)
                .searchListHot(parameters)
                .compose(HttpRequest.<SearchListHotBean>applySchedulers());
    }

    /**
     * CConfirmSubmitBean is emitted as parsed. Whether the order was accepted must be read from
     * that bean, because no ApiException is raised here.
     */
    public static Observable<CConfirmSubmitBean> submitOrder(Map<String, String> parameters) {
        return HttpRequest.getInstance().create(RequestApi.class)
                .submitOrder(parameters)
                .compose(HttpRequest.<CConfirmSubmitBean>applySchedulers());
    }

    /**
     * COrderListBean is emitted unchanged. Only transport and parse errors end the stream with
     * onError.
     */
    public static Observable<COrderListBean> getorderlist(Map<String, String> parameters) {
        return HttpRequest.getInstance().create(RequestApi.class)
                .getorderlist(parameters)
                .compose(HttpRequest.<COrderListBean>applySchedulers());
    }

    /**
     * The bare HttpResult envelope is returned without HttpResultFunc, so a failed status change
     * still arrives through onNext. Subscribers must call isSuccess() themselves.
     */
    public static Observable<HttpResult> changeorderstatus(Map<String, String> parameters) {
        return HttpRequest.getInstance().create(RequestApi.class)
                .changeorderstatus(parameters)
                .compose(HttpRequest.<HttpResult>applySchedulers());
    }

    /**
     * The bare HttpResult is handled the same way as in changeorderstatus. Only transport and
     * parsing errors go to onError.
     */
    public static Observable<HttpResult> orderAddCart(Map<String, String> parameters) {
        return HttpRequest.getInstance().create(RequestApi.class)
                .orderAddCart(parameters)
                .compose(HttpRequest.<HttpResult>applySchedulers());
    }

    /**
     * Despite the public name, this calls addmyfavorites on RequestApi. The HttpResult envelope is
     * emitted without a success check.
     */
    public static Observable<HttpResult> goodsAddBill(Map<String, String> parameters) {
        return HttpRequest.getInstance().create(RequestApi.class)
                .addmyfavorites(parameters)
                .compose(HttpRequest.<HttpResult>applySchedulers());
    }

    /**
     * The unchecked HttpResult envelope from deletemyfavorites is emitted as is.
     */
    public static Observable<HttpResult> deletemyfavorites(Map<String, String> parameters) {
        return HttpRequest.getInstance().create(RequestApi.class)
                .deletemyfavorites(parameters)
                .compose(HttpRequest.<HttpResult>applySchedulers());
    }

    /**
     * FavoriteBean is emitted as parsed, with no success check in this class.
     */
    public static Observable<FavoriteBean> getfavoritoslist(Map<String, String> parameters) {
        return HttpRequest.getInstance().create(RequestApi.class)
                .getfavoritoslist(parameters)
                .compose(HttpRequest.<FavoriteBean>applySchedulers());
    }

    /**
     * GoodsForCartNumBean is emitted straight from the body.
     * MObdatorShoppingcartGetShoppingCartNum further down uses CartNumBean and does check success.
     */
    public static Observable<GoodsForCartNumBean> goodsCountforCartUrl(Map<String, String> parameters) {
        return HttpRequest.getInstance().create(RequestApi.class)
                .goodsCountforCartUrl(parameters)
                .compose(HttpRequest.<GoodsForCartNumBean>applySchedulers());
    }

    /**
     * COrderDetailBean is emitted as parsed. MObdatorOrderOrderDetails further down uses
     * HttpResultFunc and fails on an unsuccessful result.
     */
    public static Observable<COrderDetailBean> getorderdetailUrl(Map<String, String> parameters) {
        return HttpRequest.getInstance().create(RequestApi.class)
                .getorderdetailUrl(parameters)
                .compose(HttpRequest.<COrderDetailBean>applySchedulers());
    }

    /**
     * This unwraps HttpResult of LoginBean and throws ApiException when isSuccess() is false. A
     * rejected login therefore reaches onError with the server's ret and error.
     */
    public static Observable<LoginBean> Login(Map<String, String> parameters) {
        return HttpRequest.getInstance().create(RequestApi.class)
                .Login(parameters)
                .map(new HttpResultFunc<LoginBean>())
                .compose(HttpRequest.<LoginBean>applySchedulers());
    }

    /**
     * No parameters are sent, and the no-argument getAllAreas on RequestApi is called.
     * getAllAreasUrl below calls an overload that takes a map and emits JSON text instead of
     * AreaBean.
     */
    public static Observable<AreaBean> getAllAreas() {
        return HttpRequest.getInstance().create(RequestApi.class)
                .getAllAreas()
                .map(new HttpResultFunc<AreaBean>())
                .compose(HttpRequest.<AreaBean>applySchedulers());
    }

    /**
     * HttpResultFunc1 checks success and then writes data back out as a JSON String, which the
     * subscriber parses itself. Whole-number Doubles are written without a decimal part, so 2.0
     * becomes 2.
     */
    public static Observable<String> MObdatorOrderListOrder(Map<String, String> parameters) {
        return HttpRequest.getInstance().create(RequestApi.class)
                .MObdatorOrderListOrder(parameters)
                .map(new HttpResultFunc1())
                .compose(HttpRequest.<String>applySchedulers());
    }

    /**
     * This calls MObdatorOrderCancelOrderHeader and emits CancelResultBean. MAiOrderCancelOrder
     * further down calls a different endpoint, with a different result type.
     */
    public static Observable<CancelResultBean> MObdatorOrderCancelOrderHeader(Map<String, String> parameters) {
        // This unwraps HttpResult of CancelResultBean after the success check. A failed cancel
        // arrives as ApiException.
        return HttpRequest.getInstance().create(RequestApi.class)
                .MObdatorOrderCancelOrderHeader(parameters)
                .map(new HttpResultFunc<CancelResultBean>())
                .compose(HttpRequest.<CancelResultBean>applySchedulers());
    }

    /**
     * The return type is a raw Observable, so callers see no element type. The emitted value is
     * the Boolean taken from data after HttpResultFunc's success check, and a subscriber has to
     * cast it.
     */
    public static Observable MObdatorOrderDeliveryGoods(Map<String, String> parameters) {
        return HttpRequest.getInstance().create(RequestApi.class)
                .MObdatorOrderDeliveryGoods(parameters)
                .map(new HttpResultFunc<Boolean>())
                .compose(HttpRequest.<Boolean>applySchedulers());
    }

    /**
     * This is also a raw Observable. A successful result emits the Boolean from data, and a
     * failure becomes ApiException in onError.
     */
    public static Observable MObdatorOrderReceivSupplierDirectSendOrder(Map<String, String> parameters) {
        return HttpRequest.getInstance().create(RequestApi.class)
                .MObdatorOrderReceivSupplierDirectSendOrder(parameters)
                .map(new HttpResultFunc<Boolean>())
                .compose(HttpRequest.<Boolean>applySchedulers());
    }

    /**
     * The tracking data is unwrapped as OrderTrackBean after the success check.
     */
    public static Observable<OrderTrackBean> MObdatorOrderOrderTracks(Map<String, String> parameters) {
        return HttpRequest.getInstance().create(RequestApi.class)
                .MObdatorOrderOrderTracks(parameters)
                .map(new HttpResultFunc<OrderTrackBean>())
                .compose(HttpRequest.<OrderTrackBean>applySchedulers());
    }

    /**
     * Gift tracks use their own type, GiftTrackBean. Otherwise this is handled the same way as
     * MObdatorOrderOrderTracks.
     */
    public static Observable<GiftTrackBean> MObdatorOrderGiftTracks(Map<String, String> parameters) {
        return HttpRequest.getInstance().create(RequestApi.class)
                .MObdatorOrderGiftTracks(parameters)
                .map(new HttpResultFunc<GiftTrackBean>())
                .compose(HttpRequest.<GiftTrackBean>applySchedulers());
    }

    /**
     * This is a raw Observable of the Boolean in data, handled like the other Boolean-returning
     * methods.
     */
    public static Observable MObdatorMemberGiftReceiving(Map<String, String> parameters) {
        return HttpRequest.getInstance().create(RequestApi.class)
                .MObdatorMemberGiftReceiving(parameters)
                .map(new HttpResultFunc<Boolean>())
                .compose(HttpRequest.<Boolean>applySchedulers());
    }

    /**
     * No parameters are sent. The data is unwrapped from HttpResult as CertificationBean, and a
     * failed result raises ApiException.
     */
    public static Observable<CertificationBean> getCert(){
        return HttpRequest.getInstance().create(RequestApi.class)
                .getCert()
                .map(new HttpResultFunc<CertificationBean>())
                .compose(HttpRequest.<CertificationBean>applySchedulers());
    }

    /**
     * The bare HttpResult is emitted without a check. MObdatorLoginCompleteUserInfo further down
     * is the variant that unwraps a MemberResult and fails on an unsuccessful result.
     */
    public static Observable<HttpResult> completeUserInfo(Map<String, String> parameters){
        return HttpRequest.getInstance().create(RequestApi.class)
                .completeUserInfo(parameters)
                .compose(HttpRequest.<HttpResult>applySchedulers());
    }

    /**
     * 立即修改促销
     */
    public static Observable<String> changePromotionOneStepBuy(Map<String, String> map) {
        // This follows the HttpResultFunc1 path: a failed result becomes ApiException, and
        // otherwise data is emitted as JSON text for the caller to parse.
        return HttpRequest.getInstance().create(RequestApi.class)
                .changePromotionOneStepBuy(map)
                .map(new HttpResultFunc1())
                .compose(HttpRequest.<String>applySchedulers());
    }

    /**
     * 修改促销
     */
    public static Observable<String> changePromotion(Map<String, String> map) {
        // Handling matches changePromotionOneStepBuy, but the request goes through changePromotion
        // on RequestApi. The emitted String is JSON, not a ready-made value.
        return HttpRequest.getInstance().create(RequestApi.class)
                .changePromotion(map)
                .map(new HttpResultFunc1())
                .compose(HttpRequest.<String>applySchedulers());
    }

    /**
     * 搜索页面 两个搜索标签数据源
     */
    public static Observable<String> listHotSearch(Map<String, String> map) {
        // The data comes back as JSON text. A whole-number Double inside it, such as 12.0, is
        // written as 12 by HttpResultFunc1.
        return HttpRequest.getInstance().create(RequestApi.class)
                .listHotSearch(map)
                .map(new HttpResultFunc1())
                .compose(HttpRequest.<String>applySchedulers());
    }

    /**
     * 获取用户个人信息
     */
    public static Observable<String> userInfo(Map<String, String> map) {
        // This calls userInfoUrl on RequestApi, whose name differs from this method's. The output
        // is JSON text produced after the success check.
        return HttpRequest.getInstance().create(RequestApi.class)
                .userInfoUrl(map)
                .map(new HttpResultFunc1())
                .compose(HttpRequest.<String>applySchedulers());
    }

    /**
     * 企业信息
     */
    public static Observable<String> enterpriseNewInfo(Map<String, String> map) {
        // The emitted String is the JSON of data after the success check. An unsuccessful result
        // emits nothing and ends in onError.
        return HttpRequest.getInstance().create(RequestApi.class)
                .enterpriseNewInfo(map)
                .map(new HttpResultFunc1())
                .compose(HttpRequest.<String>applySchedulers());
    }

    /**
     * 获取地区
     */
    public static Observable<String> getAllAreasUrl(Map<String, String> map) {
        // This uses the map-taking getAllAreas overload. Unlike getAllAreas() above, it emits JSON
        // text rather than an AreaBean.
        return HttpRequest.getInstance().create(RequestApi.class)
                .getAllAreas(map)
                .map(new HttpResultFunc1())
                .compose(HttpRequest.<String>applySchedulers());
    }

    /**
     * 上传照片
     */
    public static Observable<String> addAuditPhoto (Map<String, RequestBody> map) {
        // The map values are RequestBody objects, so the caller builds each part with its own
        // content and media type. The result is the JSON text of data.
        return HttpRequest.getInstance().create(RequestApi.class)
                .addAuditPhoto(map)
                .map(new HttpResultFunc1())
                .compose(HttpRequest.<String>applySchedulers());
    }

    /**
     * 上传图片
     */
    public static Observable<ImageUploadBean> imageUpload (Map<String, RequestBody> map) {
        // This takes the same kind of RequestBody map as addAuditPhoto, but the data is unwrapped
        // into ImageUploadBean instead of JSON text.
        return HttpRequest.getInstance().create(RequestApi.class)
                .imageUpload(map)
                .map(new HttpResultFunc<ImageUploadBean>())
                .compose(HttpRequest.<ImageUploadBean>applySchedulers());
    }

    /**
     * 保存修改用户信息
     */
    public static Observable<HttpResult> editUserInfo (Map<String, String> map) {
        // The bare HttpResult is emitted. A rejected edit is visible only if the subscriber checks
        // isSuccess().
        return HttpRequest.getInstance().create(RequestApi.class)
                .editUserInfo(map)
                .compose(HttpRequest.<HttpResult>applySchedulers());
    }

    /**
     * 保存修改企业信息
     */
    public static Observable<HttpResult> editEnterpriseInfo (Map<String, String> map) {
        // The unchecked HttpResult is handled the same way as in editUserInfo.
        return HttpRequest.getInstance().create(RequestApi.class)
                .editEnterpriseInfo(map)
                .compose(HttpRequest.<HttpResult>applySchedulers());
    }

    /**
     * 首页
     */
    public static Observable<String> indexPage(Map<String, String> map) {
        // The data is emitted as JSON text. HttpResultFunc1 builds a new Gson for each response,
        // and that work runs on the io thread because map comes before applySchedulers.
        return HttpRequest.getInstance().create(RequestApi.class)
                .indexPage(map)
                .map(new HttpResultFunc1())
                .compose(HttpRequest.<String>applySchedulers());
    }

    /**
     * 首页品牌
     */
    public static Observable<String> listBrand(Map<String, String> map) {
        // The data is emitted as JSON text after the success check. An unsuccessful result raises
        // ApiException.
        return HttpRequest.getInstance().create(RequestApi.class)
                .listBrand(map)
                .map(new HttpResultFunc1())
                .compose(HttpRequest.<String>applySchedulers());
    }

    /**
     * 车辆品牌
     */
    public static Observable<String> listCarLogo(Map<String, String> map) {
        // This takes the same JSON-text path, so the subscriber chooses the type to parse the
        // String into.
        return HttpRequest.getInstance().create(RequestApi.class)
                .listCarLogo(map)
                .map(new HttpResultFunc1())
                .compose(HttpRequest.<String>applySchedulers());
    }

    /**
     * 搜索车型
     */
    public static Observable<String> listCarModel(Map<String, String> map){
        // The data is emitted as JSON text after the success check. The parameter map is passed
        // unchanged to listCarModel on RequestApi.
        return HttpRequest.getInstance().create(RequestApi.class)
                .listCarModel(map)
                .map(new HttpResultFunc1())
                .compose(HttpRequest.<String>applySchedulers());
    }

    /**
     * 历史车型
     */
    public static Observable<String> listHistoryCarModel(Map<String, String> map) {
        // The data is emitted as JSON text after the success check. An unsuccessful result ends in
        // onError, not in an empty String.
        return HttpRequest.getInstance().create(RequestApi.class)
                .listHistoryCarModel(map)
                .map(new HttpResultFunc1())
                .compose(HttpRequest.<String>applySchedulers());
    }

    /**
     * 热门车型
     */
    public static Observable<String> listHotCarModel(Map<String, String> map){
        // The data is emitted as JSON text. If data is null, the text emitted is the word null,
        // not an empty String.
        return HttpRequest.getInstance().create(RequestApi.class)
                .listHotCarModel(map)
                .map(new HttpResultFunc1())
                .compose(HttpRequest.<String>applySchedulers());
    }

    /**
     * 分类列表
     */
    public static Observable<String> listCategory(Map<String, String> map) {
        // The data is emitted as JSON text after the success check, with whole-number Doubles
        // written as longs.
        return HttpRequest.getInstance().create(RequestApi.class)
                .listCategory(map)
                .map(new HttpResultFunc1())
                .compose(HttpRequest.<String>applySchedulers());
    }

    /**
     * 易损件分类
     */
    public static Observable<String> listWearingCategory(Map<String, String> map){
        // This takes the same JSON-text path as listCategory, through listWearingCategory on
        // RequestApi.
        return HttpRequest.getInstance().create(RequestApi.class)
                .listWearingCategory(map)
                .map(new HttpResultFunc1())
                .compose(HttpRequest.<String>applySchedulers());
    }

    /**
     * 易损件二级分类
     */
    public static Observable<String> listSecondWearingCategory(Map<String, String> map){
        // This takes the same JSON-text path, through listSecondWearingCategory on RequestApi.
        return HttpRequest.getInstance().create(RequestApi.class)
                .listSecondWearingCategory(map)
                .map(new HttpResultFunc1())
                .compose(HttpRequest.<String>applySchedulers());

    }

    /**
     * 二级分类列表
     */
    public static Observable<String> listSecondCategory(Map<String, String> map){
        // This takes the same JSON-text path, through listSecondCategory on RequestApi.
        return HttpRequest.getInstance().create(RequestApi.class)
                .listSecondCategory(map)
                .map(new HttpResultFunc1())
                .compose(HttpRequest.<String>applySchedulers());
    }

    /**
     * 搜索接口
     */
    public static Observable<String> seekPage(Map<String, String> map){
        // Search results are emitted as JSON text, with whole-number Doubles written as longs. For
        // example, 100.0 becomes 100 while 99.5 is kept as 99.5.
        return HttpRequest.getInstance().create(RequestApi.class)
                .seekPage(map)
                .map(new HttpResultFunc1())
                .compose(HttpRequest.<String>applySchedulers());
    }

    /**
     * 删除搜索历史车型按钮
     */
    public static Observable<HttpResult> delHistoryCarModel(Map<String, String> map){
        // The bare HttpResult is emitted without a success check, so a failed delete arrives
        // through onNext.
        return HttpRequest.getInstance().create(RequestApi.class)
                .delHistoryCarModel(map)
                .compose(HttpRequest.<HttpResult>applySchedulers());
    }

    /**
     * 清空搜索历史车型按钮
     */
    public static Observable<HttpResult> clearHistoryCarModel(Map<String, String> map){
        // The bare HttpResult is emitted without a success check, the same as delHistoryCarModel.
        return HttpRequest.getInstance().create(RequestApi.class)
                .clearHistoryCarModel(map)
                .compose(HttpRequest.<HttpResult>applySchedulers());
    }

    /**
     * 版本更新
     */
    public static Observable<UpdateBean> mobileCheckupdate(Map<String, String> map){
        // This client has no BaseInterceptor and talks to HttpConsts.getServer(), which answers
        // api.php. It is built anew on every call and is unaffected by
        // resetRetrofit(). The response is not passed through HttpResultFunc: the whole body is
        // emitted as UpdateBean and ret is not checked here.
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS);
        // Each call builds both a new OkHttpClient and a new Retrofit, so this request shares no
        // connection pool with the other requests.
        return new Retrofit.Builder()
                .client(builder.build())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .baseUrl(HttpConsts.getServer())
                .build()
                .create(RequestApi.class)
                .mobileCheckupdate(map)
                .compose(HttpRequest.<UpdateBean>applySchedulers());
    }

    /**
     * 首页广告栏
     */
    public static Observable<BannerBean> listAdvertBanner(){
        // No arguments are sent. The banner data is unwrapped as BannerBean after the success
        // check.
        return HttpRequest.getInstance().create(RequestApi.class)
                .listAdvertBanner()
                .map(new HttpResultFunc<BannerBean>())
                .compose(HttpRequest.<BannerBean>applySchedulers());
    }

    /**
     * 删除上传照片
     */
    public static Observable<HttpResult> deleteAuditPhoto(Map<String, String> map) {
        // The bare HttpResult is emitted and not checked here.
        return HttpRequest.getInstance().create(RequestApi.class)
                .deleteAuditPhoto(map)
                .compose(HttpRequest.<HttpResult>applySchedulers());
    }

    /**
     * 获取专用发票数据
     */
    public static Observable<EnterInvoiceBean> getEnterInvoice() {
        // No parameters are sent. The data is unwrapped into EnterInvoiceBean, and a failed result
        // raises ApiException.
        return HttpRequest.getInstance().create(RequestApi.class)
                .getEnterInvoice()
                .map(new HttpResultFunc<EnterInvoiceBean>())
                .compose(HttpRequest.<EnterInvoiceBean>applySchedulers());
    }

    /**
     * 添加普通发票
     */
    public static Observable<HttpResult> addOrdinaryInvoice(Map<String, String> map){
        // The bare HttpResult is emitted and not checked here. Subscribers read isSuccess() to
        // learn the outcome.
        return HttpRequest.getInstance().create(RequestApi.class)
                .addOrdinaryInvoice(map)
                .compose(HttpRequest.<HttpResult>applySchedulers());
    }

    /**
     * 借款申请
     */
    public static Observable<LoanResultBean> MObdatorLzfinanceExeLoan(Map<String, String> map){
        // LoanResultBean is unwrapped after the success check. MObdatorPayGetPayResult further
        // down reuses this type.
        return HttpRequest.getInstance().create(RequestApi.class)
                .MObdatorLzfinanceExeLoan(map)
                .map(new HttpResultFunc<LoanResultBean>())
                .compose(HttpRequest.<LoanResultBean>applySchedulers());
    }

    /**
     * 申请借款获取预审贷额
     */
    public static Observable<LzLoanBean> MObdatorLzfinanceApplyLoan(Map<String, String> map){
        // The data is unwrapped as LzLoanBean after the success check.
        return HttpRequest.getInstance().create(RequestApi.class)
                .MObdatorLzfinanceApplyLoan(map)
                .map(new HttpResultFunc<LzLoanBean>())
                .compose(HttpRequest.<LzLoanBean>applySchedulers());
    }

    /**
     * 借款短信验证码发送
     */
    public static Observable MObdatorLzfinanceGetSMScode(Map<String, String> map) {
        // This is a raw Observable carrying the Boolean in data. A failed send arrives as
        // ApiException.
        return HttpRequest.getInstance().create(RequestApi.class)
                .MObdatorLzfinanceGetSMScode(map)
                .map(new HttpResultFunc<Boolean>())
                .compose(HttpRequest.<Boolean>applySchedulers());
    }

    /**
     * 消息删除全部
     */
    public static Observable<HttpResult> deleteAllMessages() {
        // No parameters are sent. The bare HttpResult is emitted, so for RxJava a failed delete is
        // not an error.
        return HttpRequest.getInstance().create(RequestApi.class)
                .deleteAllMessages()
                .compose(HttpRequest.<HttpResult>applySchedulers());
    }

    /**
     * 消息标记已读
     */
    public static Observable<MessageBean> readMessage(Map<String, String> map) {
        // readMessage and myMessages both unwrap into MessageBean, so one subscriber type can
        // serve both.
        return HttpRequest.getInstance().create(RequestApi.class)
                .readMessage(map)
                .map(new HttpResultFunc<MessageBean>())
                .compose(HttpRequest.<MessageBean>applySchedulers());
    }

    /**
     * 获取消息列表
     */
    public static Observable<MessageBean> myMessages(Map<String, String> map) {
        // The data is unwrapped as MessageBean after the success check.
        return HttpRequest.getInstance().create(RequestApi.class)
                .myMessages(map)
                .map(new HttpResultFunc<MessageBean>())
                .compose(HttpRequest.<MessageBean>applySchedulers());
    }

    /**
     * 提交支付
     */
    public static Observable<PayDataBean> MObdatorPayGetPayUrl(Map<String, String> map) {
        // PayDataBean is unwrapped after the success check. An unsuccessful result yields
        // ApiException with the server's ret and error.
        return HttpRequest.getInstance().create(RequestApi.class)
                .MObdatorPayGetPayUrl(map)
                .map(new HttpResultFunc<PayDataBean>())
                .compose(HttpRequest.<PayDataBean>applySchedulers());
    }

    /**
     * 重新获取购物车信息
     */
    public static Observable<String> loadCartData(Map<String, String> map) {
        // This calls MObdatorShoppingcartShoppingcartBase on RequestApi and returns its data as
        // JSON text.
        return HttpRequest.getInstance().create(RequestApi.class)
                .MObdatorShoppingcartShoppingcartBase(map)
                .map(new HttpResultFunc1())
                .compose(HttpRequest.<String>applySchedulers());
    }

    /**
     * 重置密码提交
     */
    public static Observable<HttpResult> resetPwd(Map<String, String> map) {
        // The bare HttpResult is emitted, so callers must check isSuccess() to know whether the
        // reset was accepted.
        return HttpRequest.getInstance().create(RequestApi.class)
                .resetPwd(map)
                .compose(HttpRequest.<HttpResult>applySchedulers());
    }

    /**
     * 获取银行卡列表
     */
    public static Observable<BankBean> MObdatorPayGetPayTools() {
        // This calls MObdatorPayGetPayools on RequestApi and sends no parameters.
        return HttpRequest.getInstance().create(RequestApi.class)
                .MObdatorPayGetPayools()
                .map(new HttpResultFunc<BankBean>())
                .compose(HttpRequest.<BankBean>applySchedulers());
    }

    /**
     * 获取订单支付结果
     */
    public static Observable<LoanResultBean> MObdatorPayGetPayResult(Map<String, String> map) {
        // This reuses LoanResultBean, the same type that MObdatorLzfinanceExeLoan emits.
        return HttpRequest.getInstance().create(RequestApi.class)
                .MObdatorPayGetPayResult(map)
                .map(new HttpResultFunc<LoanResultBean>())
                .compose(HttpRequest.<LoanResultBean>applySchedulers());
    }

    /**
     * 支付单个订单基本信息
     */
    public static Observable<PayOrderBean> MObdatorPayPayOrder(Map<String, String> map) {
        // The result is PayOrderBean, the same type emitted by the two PayForOrderHeader variants
        // below.
        return HttpRequest.getInstance().create(RequestApi.class)
                .MObdatorPayPayOrder(map)
                .map(new HttpResultFunc<PayOrderBean>())
                .compose(HttpRequest.<PayOrderBean>applySchedulers());
    }

    /**
     * 支付订单基本信息
     */
    public static Observable<PayOrderBean> MObdatorPayPayForOrderHeader(Map<String, String> map) {
        // This is the singular variant. MObdatorPayPayForOrderHeaders calls a different RequestApi
        // method but emits the same PayOrderBean.
        return HttpRequest.getInstance().create(RequestApi.class)
                .MObdatorPayPayForOrderHeader(map)
                .map(new HttpResultFunc<PayOrderBean>())
                .compose(HttpRequest.<PayOrderBean>applySchedulers());
    }

    /**
     * 购物车商品数量获取
     */
    public static Observable<CartNumBean> MObdatorShoppingcartGetShoppingCartNum() {
        // This calls MObdatorShoppngcartGetShoppingCartNum on RequestApi and sends no parameters.
        return HttpRequest.getInstance().create(RequestApi.class)
                .MObdatorShoppngcartGetShoppingCartNum()
                .map(new HttpResultFunc<CartNumBean>())
                .compose(HttpRequest.<CartNumBean>applySchedulers());
    }

    /**
     * 支付订单基本信息
     */
    public static Observable<PayOrderBean> MObdatorPayPayForOrderHeaders(Map<String, String> map) {
        // This is the plural variant of the call above, with the same result type and handling.
        return HttpRequest.getInstance().create(RequestApi.class)
                .MObdatorPayPayForOrderHeaders(map)
                .map(new HttpResultFunc<PayOrderBean>())
                .compose(HttpRequest.<PayOrderBean>applySchedulers());
    }

    /**
     * 获取退换货订单列表
     */
    public static Observable<ReturnOrderBean> MObdatorOrderListReturnOrder(Map<String, String> map){
        // The data is unwrapped as ReturnOrderBean after the success check.
        return HttpRequest.getInstance().create(RequestApi.class)
                .MObdatorOrderListReturnOrder(map)
                .map(new HttpResultFunc<ReturnOrderBean>())
                .compose(HttpRequest.<ReturnOrderBean>applySchedulers());
    }

    /**
     * 取消订单
     */
    public static Observable<CancelOrderResultBean> MAiOrderCancelOrder(Map<String, String> map){
        // The public name differs from the RequestApi method it calls, which is
        // MObdatorOrderCancelOrder. The result is CancelOrderResultBean.
        return HttpRequest.getInstance().create(RequestApi.class)
                .MObdatorOrderCancelOrder(map)
                .map(new HttpResultFunc<CancelOrderResultBean>())
                .compose(HttpRequest.<CancelOrderResultBean>applySchedulers());
    }

    /**
     * 申请退换货
     */
    public static Observable MObdatorOrderAddReturnOrderSelect(Map<String, String> map){
        // This is a raw Observable of the Boolean in data. A failed result becomes ApiException.
        return HttpRequest.getInstance().create(RequestApi.class)
                .MObdatorOrderAddReturnOrderSelect(map)
                .map(new HttpResultFunc<Boolean>())
                .compose(HttpRequest.<Boolean>applySchedulers());
    }

    /**
     * 申请退换货跳转
     */
    public static Observable<ReturnOrderBean> MoziOrderGoAddReturnOrder(Map<String, String> map){
        // This calls MObdatorOrderGoAddReturnOrder and reuses ReturnOrderBean, the same result type
        // as the return order list.
        return HttpRequest.getInstance().create(RequestApi.class)
                .MObdatorOrderGoAddReturnOrder(map)
                .map(new HttpResultFunc<ReturnOrderBean>())
                .compose(HttpRequest.<ReturnOrderBean>applySchedulers());
    }

    /**
     * 退换货单详情
     */
    public static Observable<ReturnDetailBean> MoziOrderReturnOrderDetails(Map<String, String> map){
        // This calls MObdatorOrderReturnOrderDetails.
        return HttpRequest.getInstance().create(RequestApi.class)
                .MObdatorOrderReturnOrderDetails(map)
                .map(new HttpResultFunc<ReturnDetailBean>())
                .compose(HttpRequest.<ReturnDetailBean>applySchedulers()); 
    }

    /**
     * 验证手机号码
     */
    public static Observable<HttpResult> checkPhone(Map<String, String> map){
        // The bare HttpResult is emitted and not checked here.
        return HttpRequest.getInstance().create(RequestApi.class)
                .checkPhone(map)
                .compose(HttpRequest.<HttpResult>applySchedulers());
    }

    /**
     * 修改手机号码
     */
    public static Observable<HttpResult> editPhone(Map<String, String> map) {
        // The bare HttpResult is emitted and not checked here, the same as checkPhone.
        return HttpRequest.getInstance().create(RequestApi.class)
                .editPhone(map)
                .compose(HttpRequest.<HttpResult>applySchedulers());
    }

    /**
     * 注册
     */
    public static Observable<RegisterBean> register(Map<String, String> map){
        // RegisterBean is unwrapped after the success check. A rejected registration reaches
        // onError as ApiException with the server's ret and error.
        return HttpRequest.getInstance().create(RequestApi.class)
                .register(map)
                .map(new HttpResultFunc<RegisterBean>())
                .compose(HttpRequest.<RegisterBean>applySchedulers());
    }

    /**
     * 所有地址
     */
    public static Observable<AreasBean> getAreas(Map<String, String> map){
        // The data is unwrapped as AreasBean. This type comes from a different package than both
        // AreaBean types used elsewhere in this class.
        return HttpRequest.getInstance().create(RequestApi.class)
                .getAreas(map)
                .map(new HttpResultFunc<AreasBean>())
                .compose(HttpRequest.<AreasBean>applySchedulers());
    }

    /**
     * 收藏的商品列表
     */
    public static Observable<FavoriteGoodBean> favoriteGoods(Map<String, String> map){
        // The data is unwrapped as FavoriteGoodBean after the success check.
        return HttpRequest.getInstance().create(RequestApi.class)
                .favoriteGoods(map)
                .map(new HttpResultFunc<FavoriteGoodBean>())
                .compose(HttpRequest.<FavoriteGoodBean>applySchedulers());
    }

    /**
     *  清空收藏的商品列表
     */
    public static Observable<HttpResult> clearFavoriteGoods(Map<String, String> map){
        // The bare HttpResult is emitted and not checked here.
        return HttpRequest.getInstance().create(RequestApi.class)
                .clearFavoriteGoods(map)
                .compose(HttpRequest.<HttpResult>applySchedulers());
    }

    /**
     * 取消收藏的商品
     */
    public static Observable<HttpResult> cancelFavoriteGoods(Map<String, String> map){
        // The bare HttpResult is emitted and not checked here.
        return HttpRequest.getInstance().create(RequestApi.class)
                .cancelFavoriteGoods(map)
                .compose(HttpRequest.<HttpResult>applySchedulers());

    }

    /**
     * 收藏的店铺获取
     */
    public static Observable<FavoriteStoreBean> favoriteStores(Map<String, String> map){
        // The data is unwrapped as FavoriteStoreBean after the success check.
        return HttpRequest.getInstance().create(RequestApi.class)
                .favoriteStores(map)
                .map(new HttpResultFunc<FavoriteStoreBean>())
                .compose(HttpRequest.<FavoriteStoreBean>applySchedulers());

    }

    /**
     *  清空收藏的店铺列表
     */
    public static Observable<HttpResult> clearFavoriteStore(Map<String, String> map) {
        // The bare HttpResult is emitted and not checked here.
        return HttpRequest.getInstance().create(RequestApi.class)
                .clearFavoriteStore(map)
                .compose(HttpRequest.<HttpResult>applySchedulers());
    }

    /**
     * 取消收藏的店铺
     */
    public static Observable<HttpResult> cancelFavoriteStore(Map<String, String> map) {
        // The bare HttpResult is emitted and not checked here.
        return HttpRequest.getInstance().create(RequestApi.class)
                .cancelFavoriteStore(map)
                .compose(HttpRequest.<HttpResult>applySchedulers());

    }

    /**
     * 我的优惠券获取
     */
    public static Observable<CouponBean> myCoupons(Map<String, String> map){
        // The data is unwrapped as CouponBean after the success check.
        return HttpRequest.getInstance().create(RequestApi.class)
                .myCoupons(map)
                .map(new HttpResultFunc<CouponBean>())
                .compose(HttpRequest.<CouponBean>applySchedulers());
    }

    /**
     * 兑换优惠券
     */
    public static Observable<HttpResult> exchangeCoupon(Map<String, String> map){
        // The bare HttpResult is emitted, so a rejected exchange arrives through onNext.
        return HttpRequest.getInstance().create(RequestApi.class)
                .exchangeCoupon(map)
                .compose(HttpRequest.<HttpResult>applySchedulers());

    }

    /**
     * No parameters are sent. The result is unwrapped as ExchangeCouponBean after the success
     * check.
     */
    public static Observable<ExchangeCouponBean> exchangeCouponPop(){
        return HttpRequest.getInstance().create(RequestApi.class)
                .exchangeCouponPop()
                .map(new HttpResultFunc<ExchangeCouponBean>())
                .compose(HttpRequest.<ExchangeCouponBean>applySchedulers());
    }

    /**
     * 购物车确认订单
     */
    public static Observable<String> MObdatorShoppingcartGoConfirmSCNew(Map<String, String> map) {
        // The data is emitted as JSON text after the success check.
        return HttpRequest.getInstance().create(RequestApi.class)
                .MObdatorShoppingcartGoConfirmSCNew(map)
                .map(new HttpResultFunc1())
                .compose(HttpRequest.<String>applySchedulers());
    }

    /**
     * 立即购买确认订单
     */
    public static Observable<String> MObdatorShoppingcartGoConfirmOneStepBuyNew(Map<String, String> map) {
        // The data is emitted as JSON text after the success check, the same as
        // MObdatorShoppingcartGoConfirmSCNew.
        return HttpRequest.getInstance().create(RequestApi.class)
                .MObdatorShoppingcartGoConfirmOneStepBuyNew(map)
                .map(new HttpResultFunc1())
                .compose(HttpRequest.<String>applySchedulers());
    }

    /**
     * 购物车提交订单
     */
    public static Observable<SubmitOrderResultBean> MObdatorShoppingcartSubmitOrder(Map<String, String> map) {
        // SubmitOrderResultBean is emitted after the success check. The one-step variant below
        // emits the same type.
        return HttpRequest.getInstance().create(RequestApi.class)
                .MObdatorShoppingcartSubmitOrder(map)
                .map(new HttpResultFunc<SubmitOrderResultBean>())
                .compose(HttpRequest.<SubmitOrderResultBean>applySchedulers());
    }

    /**
     * Handling matches MObdatorShoppingcartSubmitOrder, but the request goes through the one-step
     * RequestApi method.
     */
    public static Observable<SubmitOrderResultBean> MObdatorShoppingcartSubmitOrderOneStepBuy(Map<String, String> map) {
        return HttpRequest.getInstance().create(RequestApi.class)
                .MObdatorShoppingcartSubmitOrderOneStepBuy(map)
                .map(new HttpResultFunc<SubmitOrderResultBean>())
                .compose(HttpRequest.<SubmitOrderResultBean>applySchedulers());
    }

    /**
     * 订单详情
     */
    public static Observable<OrderHeaderBean> MObdatorOrderOrderHeaderView(Map<String, String> map){
        // The data is unwrapped as OrderHeaderBean after the success check.
        return HttpRequest.getInstance().create(RequestApi.class)
                .MObdatorOrderOrderHeaderView(map)
                .map(new HttpResultFunc<OrderHeaderBean>())
                .compose(HttpRequest.<OrderHeaderBean>applySchedulers());
    }

    /**
     * 订单明细
     */
    public static Observable<OrderDetailBean> MObdatorOrderOrderDetails(Map<String, String> map){
        // The data is unwrapped as OrderDetailBean after the success check.
        return HttpRequest.getInstance().create(RequestApi.class)
                .MObdatorOrderOrderDetails(map)
                .map(new HttpResultFunc<OrderDetailBean>())
                .compose(HttpRequest.<OrderDetailBean>applySchedulers());
    }

    /**
     * 采购记录列表
     */
    public static Observable<PurchaseRecordBean> MObdatorOrderListPurchaseGoods(Map<String, String> map){
        // The data is unwrapped as PurchaseRecordBean after the success check.
        return HttpRequest.getInstance().create(RequestApi.class)
                .MObdatorOrderListPurchaseGoods(map)
                .map(new HttpResultFunc<PurchaseRecordBean>())
                .compose(HttpRequest.<PurchaseRecordBean>applySchedulers());
    }

    /**
     *  删除一条采购记录
     */
    public static Observable MObdatorOrderDelPurchaseGoods(Map<String, String> map){
        // This is a raw Observable of the Boolean in data, and a failure becomes ApiException.
        return HttpRequest.getInstance().create(RequestApi.class)
                .MObdatorOrderDelPurchaseGoods(map)
                .map(new HttpResultFunc<Boolean>())
                .compose(HttpRequest.<Boolean>applySchedulers());
    }

    /**
     *  清空采购记录
     */
    public static Observable MObdatorOrderClearPurchaseGoods(Map<String, String> map){
        // This is a raw Observable of the Boolean in data, handled like
        // MObdatorOrderDelPurchaseGoods.
        return HttpRequest.getInstance().create(RequestApi.class)
                .MObdatorOrderClearPurchaseGoods(map)
                .map(new HttpResultFunc<Boolean>())
                .compose(HttpRequest.<Boolean>applySchedulers());
    }

    /**
     * 获取我的积分和积分明细
     */
    public static Observable<IntegralBean> MObdatorMemberMyIntegrals(Map<String, String> map){
        // The data is unwrapped as IntegralBean after the success check.
        return HttpRequest.getInstance().create(RequestApi.class)
                .MObdatorMemberMyIntegrals(map)
                .map(new HttpResultFunc<IntegralBean>())
                .compose(HttpRequest.<IntegralBean>applySchedulers());
    }

    /**
     * This returns a raw Observable whose element is the Boolean in data.
     */
    public static Observable getFeedBck(Map<String, String> map) {
        // The local variable hides the static field. A new Retrofit without BaseInterceptor is
        // therefore built on every call, pointed at the mall server (which answers api.php), and
        // the shared instance is neither read nor changed.
        Retrofit retrofit = null;
        if (retrofit == null) {
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            builder.connectTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS);
            retrofit = new Retrofit.Builder()
                    .client(builder.build())
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .baseUrl(HttpConsts.getServer())
                    .build();
        }

       // The request goes to getFeedback on RequestApi. Its Boolean data is unwrapped after the
       // success check, and a failed result becomes ApiException.
       return retrofit.create(RequestApi.class)
                .getFeedback(map)
                .map(new HttpResultFunc<Boolean>())
                .compose(HttpRequest.<Boolean>applySchedulers());
    }

    /**
     * 获取用户信息
     */
    public static Observable<UserInfoBean> MObdatorMemberUserInformation(Map<String, String> map){
        // The data is unwrapped as UserInfoBean after the success check.
        return HttpRequest.getInstance().create(RequestApi.class)
                .MObdatorMemberUserInformation()
                .map(new HttpResultFunc<UserInfoBean>())
                .compose(HttpRequest.<UserInfoBean>applySchedulers());
    }

    /**
     * 获取购物相关信息
     */
    public static Observable<ShoppingRelatedBean> MObdatorMemberShoppingRelated(){
        // No parameters are sent. The data is unwrapped as ShoppingRelatedBean.
        return HttpRequest.getInstance().create(RequestApi.class)
                .MObdatorMemberShoppingRelated()
                .map(new HttpResultFunc<ShoppingRelatedBean>())
                .compose(HttpRequest.<ShoppingRelatedBean>applySchedulers());
    }

    /**
     * 获取交易、售后联系人
     */
    public static Observable<RelatedBean> MObdatorMemberTradeRelated(){
        // No parameters are sent. The data is unwrapped as RelatedBean.
        return HttpRequest.getInstance().create(RequestApi.class)
                .MObdatorMemberTradeRelated()
                .map(new HttpResultFunc<RelatedBean>())
                .compose(HttpRequest.<RelatedBean>applySchedulers());
    }

    /**
     * The directory String and the RequestBody are passed to uploadImage in that order. The result
     * is unwrapped as AvatarBean.
     */
    public static Observable<AvatarBean> upLoadImg(String uploadDirectory, RequestBody avatar){
        return HttpRequest.getInstance().create(RequestApi.class)
                .uploadImage(uploadDirectory,avatar)
                .map(new HttpResultFunc<AvatarBean>())
                .compose(HttpRequest.<AvatarBean>applySchedulers());
    }

    /**
     * 省级数据
     */
    public static Observable<com.elnelin.useraddress.model.AreaBean> MObdatorMemberGoAddRecAddress() {
        // The type name is fully qualified because the authentication package's AreaBean is
        // imported under the short name. The type used here is the useraddress AreaBean.
        return HttpRequest.getInstance().create(RequestApi.class)
                .MObdatorMemberGoAddRecAddress()
                .map(new HttpResultFunc<com.elnelin.useraddress.model.AreaBean>())
                .compose(HttpRequest.<com.elnelin.useraddress.model.AreaBean>applySchedulers());
    }

    /**
     * 添加收货地址
     */
    public static Observable<AddressResultBean> MObdatorMemberAddRecAddress(Map<String, String> map) {
        // The data is unwrapped as AddressResultBean after the success check.
        return HttpRequest.getInstance().create(RequestApi.class)
                .MObdatorMemberAddRecAddress(map)
                .map(new HttpResultFunc<AddressResultBean>())
                .compose(HttpRequest.<AddressResultBean>applySchedulers());
    }

    /**
     * 获取所有的收货地址列表
     */
    public static Observable<AddressListBean> MObdatorMemberListRecAddress(Map<String, String> map) {
        // The data is unwrapped as AddressListBean after the success check.
        return HttpRequest.getInstance().create(RequestApi.class)
                .MObdatorMemberListRecAddress(map)
                .map(new HttpResultFunc<AddressListBean>())
                .compose(HttpRequest.<AddressListBean>applySchedulers());
    }

    /**
     * 积分确认兑换
     */
    public static Observable<GiftExchangeBean> MObdatorIntegralExchange(Map<String, String> map) {
        // The data is unwrapped as GiftExchangeBean after the success check.
        return HttpRequest.getInstance().create(RequestApi.class)
                .MObdatorIntegralExchange(map)
                .map(new HttpResultFunc<GiftExchangeBean>())
                .compose(HttpRequest.<GiftExchangeBean>applySchedulers());
    }

    /**
     * 获取修改收货地址(单个)
     */
    public static Observable<Addressbean> MObdatorMemberGoEditRecAddress(Map<String, String> map) {
        // The data is unwrapped as Addressbean after the success check.
        return HttpRequest.getInstance().create(RequestApi.class)
                .MObdatorMemberGoEditRecAddress(map)
                .map(new HttpResultFunc<Addressbean>())
                .compose(HttpRequest.<Addressbean>applySchedulers());
    }

    /**
     * 修改地址
     */
    public static Observable MObdatorMemberEditRecAddress(Map<String, String> map) {
        // This is a raw Observable of the Boolean in data, and a failure becomes ApiException.
        return HttpRequest.getInstance().create(RequestApi.class)
                .MObdatorMemberEditRecAddress(map)
                .map(new HttpResultFunc<Boolean>())
                .compose(HttpRequest.<Boolean>applySchedulers());
    }

    /**
     * 删除地址
     */
    public static Observable MObdatorMemberDelRecAddress(String recId) {
        // Only the record id is sent. It goes to MObdatorMemberDelReAddress on RequestApi.
        return HttpRequest.getInstance().create(RequestApi.class)
                .MObdatorMemberDelReAddress(recId)
                .map(new HttpResultFunc<Boolean>())
                .compose(HttpRequest.<Boolean>applySchedulers());
    }

    /**
     * 完善个人信息收货跳转，获取前缀，二级地址等数据
     */
    public static Observable<MemberBean> MObdatorMemberGoCompleteUserInfo() {
        // No parameters are sent. The data is unwrapped as MemberBean.
        return HttpRequest.getInstance().create(RequestApi.class)
                .MObdatorMemberGoCompleteUserInfo()
                .map(new HttpResultFunc<MemberBean>())
                .compose(HttpRequest.<MemberBean>applySchedulers());
    }

    /**
     * 完善个人信息
     */
    public static Observable<MemberResult> MObdatorLoginCompleteUserInfo(Map<String, String> map) {
        // The data is unwrapped as MemberResult. Unlike completeUserInfo, a failed result arrives
        // here as ApiException.
        return HttpRequest.getInstance().create(RequestApi.class)
                .MObdatorLoginCompleteUserInfo(map)
                .map(new HttpResultFunc<MemberResult>())
                .compose(HttpRequest.<MemberResult>applySchedulers());
    }

    /**
     * 分享链接获取优惠券
     */
    public static Observable<CouponResult> MObdatorPromotionGetCoupon(Map<String, String> map) {
        // The data is unwrapped as CouponResult after the success check.
        return HttpRequest.getInstance().create(RequestApi.class)
                .MObdatorPromotionGetCoupon(map)
                .map(new HttpResultFunc<CouponResult>())
                .compose(HttpRequest.<CouponResult>applySchedulers());
    }

    /**
     * The page number and page size are passed as two Strings in that order, not in a map. The
     * result is unwrapped as RecordBean.
     */
    public static Observable<RecordBean> MObdatorMemberMyDrawRecords(String pageNo,String pageSize) {
        return HttpRequest.getInstance().create(RequestApi.class)
                .MObdatorMemberMyDrawRecords(pageNo,pageSize)
                .map(new HttpResultFunc<RecordBean>())
                .compose(HttpRequest.<RecordBean>applySchedulers());
    }

    /**
     * The data is unwrapped as PromotionBean after the success check.
     */
    public static Observable<PromotionBean> MObdatorPromotionListActivity(Map<String, String> map) {
        return HttpRequest.getInstance().create(RequestApi.class)
                .MObdatorPromotionListActivity(map)
                .map(new HttpResultFunc<PromotionBean>())
                .compose(HttpRequest.<PromotionBean>applySchedulers());
    }

    /**
     * The data is unwrapped as InformationBean after the success check.
     */
    public static Observable<InformationBean> MObdatorIndexListAutoInfo(Map<String, String> map) {
        return HttpRequest.getInstance().create(RequestApi.class)
                .MObdatorIndexListAutoInfo(map)
                .map(new HttpResultFunc<InformationBean>())
                .compose(HttpRequest.<InformationBean>applySchedulers());
    }

    /**
     * The data is emitted as JSON text after the success check.
     */
    public static Observable<String> MObdatorIndexListArticle(Map<String, String> map) {
        return HttpRequest.getInstance().create(RequestApi.class)
                .MObdatorIndexListArticle(map)
                .map(new HttpResultFunc1())
                .compose(HttpRequest.<String>applySchedulers());
    }

    /**
     * The data is unwrapped as GifitListBean after the success check.
     */
    public static Observable<GifitListBean> MObdatorMemberMyGifts(Map<String, String> map) {
        return HttpRequest.getInstance().create(RequestApi.class)
                .MObdatorMemberMyGifts(map)
                .map(new HttpResultFunc<GifitListBean>())
                .compose(HttpRequest.<GifitListBean>applySchedulers());
    }

    /**
     * The data is unwrapped as GiftDetailBean after the success check.
     */
    public static Observable<GiftDetailBean> MObdatorIntegralGiftDetail(Map<String, String> map) {
        return HttpRequest.getInstance().create(RequestApi.class)
                .MObdatorIntegralGiftDetail(map)
                .map(new HttpResultFunc<GiftDetailBean>())
                .compose(HttpRequest.<GiftDetailBean>applySchedulers());
    }

    /**
     * The data is unwrapped as HasSetListbean after the success check.
     */
    public static Observable<HasSetListbean> MObdatorGoodsGetThisGoodsSet(Map<String, String> map) {
        return HttpRequest.getInstance().create(RequestApi.class)
                .MObdatorGoodsGetThisGoodsSet(map)
                .map(new HttpResultFunc<HasSetListbean>())
                .compose(HttpRequest.<HasSetListbean>applySchedulers());
    }

    /**
     * The data is emitted as JSON text after the success check.
     */
    public static Observable<String> MObdatorGoodsListGoodsForGoods(Map<String, String> map) {
        return HttpRequest.getInstance().create(RequestApi.class)
                .MObdatorGoodsListGoodsForGoods(map)
                .map(new HttpResultFunc1())
                .compose(HttpRequest.<String>applySchedulers());
    }

    /**
     * The data is emitted as JSON text after the success check.
     */
    public static Observable<String> MObdatorGoodsGetRdcInfo(Map<String, String> map) {
        return HttpRequest.getInstance().create(RequestApi.class)
                .MObdatorGoodsGetRdcInfo(map)
                .map(new HttpResultFunc1())
                .compose(HttpRequest.<String>applySchedulers());
    }

    /**
     * The data is emitted as JSON text after the success check.
     */
    public static Observable<String> MAutozihoppingcartArrivalCycle(Map<String, String> map) {
        return HttpRequest.getInstance().create(RequestApi.class)
                .MAutozihoppingcartArrivalCycle(map)
                .map(new HttpResultFunc1())
                .compose(HttpRequest.<String>applySchedulers());
    }

    /**
     * This calls MAutoziproShareUrl on RequestApi, not a method with this method's own name. The
     * data is unwrapped as ShareBean.
     */
    public static Observable<ShareBean> MObdatorProShareUrl(Map<String, String> map) {
        return HttpRequest.getInstance().create(RequestApi.class)
                .MAutoziproShareUrl(map)
                .map(new HttpResultFunc<ShareBean>())
                .compose(HttpRequest.<ShareBean>applySchedulers());
    }

    /**
     * 将成功结果的数据转成 JSON 字符串，整数值的 Double 按整数输出
     */
    private static class HttpResultFunc1 implements Func1<HttpResult, String> {

        /**
         * This runs inside map, so any exception it throws is delivered to onError. Because map
         * comes before applySchedulers, the work happens on the io thread.
         */
        @Override
        public String call(HttpResult httpResult) {
            // The success check comes first, so a failed result never reaches the serializer and
            // its data is never read.
            if (!httpResult.isSuccess()) {
                // ApiException thrown inside map is caught by RxJava, which ends the stream with
                // onError. The subscriber therefore gets the ret and error strings instead of a
                // value.
                throw new ApiException(httpResult.getRet(), httpResult.getError());
            }
            // A new Gson is built on every call. The adapter applies to values whose runtime type
            // is Double, which is how Gson holds JSON numbers it read without a concrete type,
            // such as those inside maps or lists of Object. Without the adapter, 3 would come out
            // as 3.0.
            Gson gson = new GsonBuilder().registerTypeAdapter(Double.class, new JsonSerializer<Double>() {
                @Override
                public JsonElement serialize(Double src, Type typeOfSrc, JsonSerializationContext context) {
                    // longValue() truncates toward zero, and the comparison widens the result back
                    // to double. For 3.0 it gives 3, and 3.0 == 3.0, so 3 is written. For 2.5 it
                    // gives 2, which differs, so 2.5 is kept. 1e20 clamps to Long.MAX_VALUE, which
                    // differs, so it stays a double.
                    if (src == src.longValue()) {
                        return new JsonPrimitive(src.longValue());
                    }
                    return new JsonPrimitive(src);
                }
            }).create();
            // If data is null, Gson writes the text null, so the subscriber receives the
            // four-character String null rather than a Java null.
            return gson.toJson(httpResult.getData());
        }
    }

    /**
     * This is the generic unwrapper used by most typed methods. T must match the data type that
     * RequestApi declares inside HttpResult, or the map call does not compile.
     */
    private static class HttpResultFunc<T> implements Func1<HttpResult<T>, T> {

        @Override
        public T call(HttpResult<T> httpResult) {
            // The same success check as in HttpResultFunc1: a failed result throws ApiException
            // with ret and error, and RxJava turns it into onError.
            if (!httpResult.isSuccess()) {
                throw new ApiException(httpResult.getRet(), httpResult.getError());
            }
            // If getData() returns null, that null is emitted as is, which RxJava 1 allows, so
            // subscribers of the typed methods can receive null.
            return httpResult.getData();
        }
    }

    private static class HttpResultFunc2 implements Func1<HttpResult, Map<String, String>> {

        @Override
        public Map<String, String> call(HttpResult httpResult) {
            Gson gson = new GsonBuilder().registerTypeAdapter(Double.class, new JsonSerializer<Double>() {
                @Override
                public JsonElement serialize(Double src, Type typeOfSrc, JsonSerializationContext context) {
                    if (src == src.longValue()) {
                        return new JsonPrimitive(src.longValue());
                    }
                    return new JsonPrimitive(src);
                }
            }).create();
            Map<String, String> map = new HashMap<>();
            map.put("ret", httpResult.getRet());
            map.put("error", httpResult.getError());
            if (httpResult.isSuccess()) {
                map.put("data", gson.toJson(httpResult.getData()));
            }
            return map;
        }
    }

    /**
     * http 请求线程
     * @param <T> 泛型
     * @return 结果
     */
    public static <T> Observable.Transformer<T, T> applySchedulers() {
        // subscribeOn moves the subscription onto the io pool, and with it the HTTP call, body
        // parsing and any map step before compose. observeOn then delivers onNext, onError and
        // onCompleted on the Android main thread. The methods apply this after map so that
        // HttpResultFunc and HttpResultFunc1 run off the main thread. Placing compose before map
        // would move that mapping onto the main thread.
        return observable -> observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

}
