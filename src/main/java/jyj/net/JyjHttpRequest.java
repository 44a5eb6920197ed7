/*
 * Exposes static calls that turn the app's Retrofit request interface into RxJava 1 Observables.
 * Two lazily built Retrofit clients share one setup: BaseInterceptor, a 10-second connect timeout,
 * Gson and the RxJava call adapter. They differ only in base URL. getJyjInstance uses
 * HttpConsts.getJyjServer and getMallInstance uses HttpConsts.getServer. Most wrappers unwrap the
 * HttpResult envelope with HttpResultFunc, so a failed result becomes an ApiException. They then
 * subscribe on the io scheduler and deliver on the Android main thread. resetRetrofit drops both
 * clients so the next call rebuilds them and reads the server addresses again.
 */
package jyj.net;

import com.net.constants.HttpConsts;
import com.net.entity.HttpResult;
import com.net.http.ApiException;
import com.net.http.BaseInterceptor;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import jyj.cart.beans.JyjCartBean;
import jyj.cart.beans.JyjCartDelBean;
import jyj.cart.beans.JyjCartUpdateBean;
import jyj.goods.info.bean.BuyResultBean;
import jyj.goods.info.bean.JyjGoodsInfoBean;
import jyj.goods.list.bean.GoodListBean;
import jyj.goods.list.bean.JyjConditionBean;
import jyj.goods.list.bean.JyjSecondCategoryBean;
import jyj.home.inquiry.model.AddPhoteBean;
import jyj.home.inquiry.model.CarBean;
import jyj.home.inquiry.model.ProductBean;
import jyj.order.bean.JyjApplyBean;
import jyj.order.bean.JyjOrderList;
import jyj.order.bean.JyjPayDataBean;
import jyj.order.bean.JyjPayQueryResultBean;
import jyj.order.bean.JyjSubmitOrderResultBean;
import jyj.order.bean.JyjToApplyBean;
import jyj.user.inquiry.info.model.AskOrderInfoBean;
import jyj.user.inquiry.list.model.AskOrderListBean;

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
 * 网络请求管理类
 */
public class JyjHttpRequest {
    //连接超时时间（秒）
    private static final int DEFAULT_TIMEOUT = 10;

    //声明Retrofit对象
    private static Retrofit jyjRetrofit;
    /**
     * Client built on HttpConsts.getServer, used by listProduct and the ask-order calls except
     * askCheckout. jyjRetrofit serves every other wrapper.
     */
    private static Retrofit sRetrofit;

    /**
     * 构造函数私有
     */
    private JyjHttpRequest() {
    }

    /**
     * 商城接口 Retrofit 单例
     *
     * @return
     */

    private static Retrofit getJyjInstance() {
        // Built on first use and kept until resetRetrofit clears it. The base URL is read only
        // here, so a later change to HttpConsts.getJyjServer has no effect until after a reset.
        if (jyjRetrofit == null) {
            //创建OkHttp对象
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            // BaseInterceptor runs on every request sent through this client.
            builder.addInterceptor(new BaseInterceptor());
            // Only the connect timeout is set, so read and write timeouts keep OkHttp's defaults.
            builder.connectTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS);

            // Gson turns JSON bodies into the declared result types. The RxJava adapter lets the
            // interface methods return Observables instead of Calls.
            jyjRetrofit = new Retrofit.Builder()
                    .client(builder.build())
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .baseUrl(HttpConsts.getJyjServer())
                    .build();
        }
        return jyjRetrofit;
    }

    /**
     * Same setup as getJyjInstance but based on HttpConsts.getServer, and cached separately in
     * sRetrofit so each client keeps its own base URL.
     */
    private static Retrofit getMallInstance() {
        if (sRetrofit == null) {
            //创建OkHttp对象
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            builder.addInterceptor(new BaseInterceptor());
            builder.connectTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS);

            sRetrofit = new Retrofit.Builder()
                    .client(builder.build())
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .baseUrl(HttpConsts.getServer())
                    .build();
        }
        return sRetrofit;
    }

    /**
     * Clears both cached clients, so the next request through either one rebuilds it with the
     * current server address. An Observable created before the reset still uses the old client.
     */
    public static void resetRetrofit() {
        jyjRetrofit = null;
        sRetrofit = null;
    }

    /**
     * Subscribes on the io scheduler and delivers on the main thread. Used through compose, it
     * does the same as the explicit subscribeOn and observeOn pair written out in other wrappers.
     */
    public static <T> Observable.Transformer<T,T> applySchedulers(){
        return observable -> observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 商品搜索列表数据
     *
     * @param map
     * @return
     */
    public static Observable<GoodListBean> ApiMallGoodsAjaxlist(Map<String, String> map) {
        // Nothing is sent until something subscribes, and create builds a new JyjRequestApi proxy
        // on each call. If the result fails, the map step throws ApiException, which reaches the
        // subscriber's onError on the main thread.
        return getJyjInstance().create(JyjRequestApi.class)
                .ApiMallGoodsAjaxlist(map)
                .map(new HttpResultFunc<GoodListBean>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }



    /**
     * 订单列表
     *
     */
    public static Observable<JyjOrderList> ApiMallOrderLists(Map<String, String> map) {
        return getJyjInstance().create(JyjRequestApi.class)
                .ApiMallOrderLists(map)
                .map(new HttpResultFunc<JyjOrderList>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 获取询价商品列表
     *
     */
    public static Observable<ProductBean> listProduct(Map<String, String> map) {
        // Goes through the mall client, unlike the goods and order calls around it.
        return getMallInstance().create(JyjRequestApi.class)
                .listProduct(map)
                .map(new HttpResultFunc<ProductBean>())
                .compose(JyjHttpRequest.<ProductBean>applySchedulers());
    }

    /**
     * 基本信息获取
     *
     * @return
     */
    public static Observable<JyjGoodsInfoBean> ApiMallGoodsGetGoodsById(Map<String, String> map) {
        return getJyjInstance().create(JyjRequestApi.class)
                .ApiMallGoodsGetGoodsById(map)
                .map(new HttpResultFunc<JyjGoodsInfoBean>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 一键下单
     *
     * @return
     */
    public static Observable<BuyResultBean> ApiMallOrderDirectlyBuy(Map<String, String> map) {
        return getJyjInstance().create(JyjRequestApi.class)
                .ApiMallOrderDirectlyBuy(map)
                .map(new HttpResultFunc<BuyResultBean>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 支付结果查询
     */
    public static Observable<JyjPayQueryResultBean> ApiJyjOrderYeePayQuery(Map<String, String> map) {
        return getJyjInstance().create(JyjRequestApi.class)
                .ApiJyjOrderYeePayQuery(map)
                .map(new HttpResultFunc<JyjPayQueryResultBean>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 支付接口
     */
    public static Observable<JyjPayDataBean> ApiJyjOrderYeePay(Map<String, String> map) {
        return getJyjInstance().create(JyjRequestApi.class)
                .ApiJyjOrderYeePay(map)
                .map(new HttpResultFunc<JyjPayDataBean>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }


    /**
     * 创建订单
     *
     * @return
     */
    public static Observable<HttpResult<JyjSubmitOrderResultBean>> ApiMallOrderCreate(Map<String, String> map) {
        // No HttpResultFunc here, so the caller gets the whole HttpResult and must check success
        // itself. A failed result arrives in onNext, not onError.
        return getJyjInstance().create(JyjRequestApi.class)
                .ApiMallOrderCreate(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 订单的结算
     *
     * @return
     */
    public static Observable<BuyResultBean> ApiMallOrderCheckout(Map<String, String> map) {
        return getJyjInstance().create(JyjRequestApi.class)
                .ApiMallOrderCheckout(map)
                .map(new HttpResultFunc<BuyResultBean>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 判断用户是否需要入驻
     *
     * @return
     */
    public static Observable<JyjToApplyBean> ApiMallOrderToApply(Map<String, String> map) {
        return getJyjInstance().create(JyjRequestApi.class)
                .ApiMallOrderToApply(map)
                .map(new HttpResultFunc<JyjToApplyBean>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 获取短信验证码
     *
     * @return
     */
    public static Observable<HttpResult> ApiMallOrderGetSmsCode(Map<String, String> map) {
        // Returns the raw HttpResult, so a failed result is emitted in onNext rather than raised
        // as ApiException.
        return getJyjInstance().create(JyjRequestApi.class)
                .ApiMallOrderGetSmsCode(map)
                .compose(JyjHttpRequest.<HttpResult>applySchedulers());
    }

    /**
     * 验证短信验证码
     *
     * @return
     */
    public static Observable<HttpResult> ApiMallOrderCheckSmsCode(Map<String, String> map) {
        // Like the call above, it leaves the success check to the caller.
        return getJyjInstance().create(JyjRequestApi.class)
                .ApiMallOrderCheckSmsCode(map)
                .compose(JyjHttpRequest.<HttpResult>applySchedulers());
    }

    /**
     * Unwraps to JyjApplyBean. A failed result becomes an ApiException in onError.
     */
    public static Observable<JyjApplyBean> ApiMallOrderApply(Map<String, String> map) {
        return getJyjInstance().create(JyjRequestApi.class)
                .ApiMallOrderApply(map)
                .map(new HttpResultFunc<JyjApplyBean>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 获取物品搜索条件接口
     *
     * @return
     */
    public static Observable<JyjConditionBean> ApiJyjGetGoodsSearchCondition(Map<String, String> map) {
        return getJyjInstance().create(JyjRequestApi.class)
                .ApiJyjGetGoodsSearchCondition(map)
                .map(new HttpResultFunc<JyjConditionBean>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 获取二级分类接口
     *
     * @return
     */
    public static Observable<JyjSecondCategoryBean> ApiJyjGetCategoryByParentId(Map<String, String> map) {
        return getJyjInstance().create(JyjRequestApi.class)
                .ApiJyjGetCategoryByParentId(map)
                .map(new HttpResultFunc<JyjSecondCategoryBean>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 订单详情
     *
     * @return
     */
    public static Observable<JyjOrderList.OrderBean> ApiMallOrderView(Map<String, String> map) {
        // Order detail and refund detail both unwrap to JyjOrderList.OrderBean, so one screen
        // model can show either.
        return getJyjInstance().create(JyjRequestApi.class)
                .ApiMallOrderView(map)
                .map(new HttpResultFunc<JyjOrderList.OrderBean>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 退货订单详情
     *
     * @return
     */
    public static Observable<JyjOrderList.OrderBean> ApiMallRefundView(Map<String, String> map) {
        return getJyjInstance().create(JyjRequestApi.class)
                .ApiMallRefundView(map)
                .map(new HttpResultFunc<JyjOrderList.OrderBean>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }


    /**
     * 退货订单列表
     *
     * @param map
     * @return
     */
    public static Observable<JyjOrderList> ApiMallRefundRefundList(Map<String, String> map) {
        // Returns the same JyjOrderList type as ApiMallOrderLists and
        // ApiMallRefundAvailableRefund.
        return getJyjInstance().create(JyjRequestApi.class)
                .ApiMallRefundRefundList(map)
                .map(new HttpResultFunc<JyjOrderList>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 可退货订单列表
     *
     * @param map
     * @return
     */
    public static Observable<JyjOrderList> ApiMallRefundAvailableRefund(Map<String, String> map) {
        return getJyjInstance().create(JyjRequestApi.class)
                .ApiMallRefundAvailableRefund(map)
                .map(new HttpResultFunc<JyjOrderList>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 加载购物车数据
     *
     * @return
     */
    public static Observable<JyjCartBean> loadCartData(Map<String, String> map) {
        // The interface method called here is PostCartListBase, not a method named after this
        // wrapper.
        return getJyjInstance().create(JyjRequestApi.class)
                .PostCartListBase(map)
                .map(new HttpResultFunc<JyjCartBean>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 购物车结算接口
     *
     * @param map
     * @return
     */
    public static Observable<HttpResult> setCartCheckBuyData(Map<String, String> map) {
        // Emits the raw HttpResult, so a failed result arrives in onNext with no ApiException.
        return getJyjInstance().create(JyjRequestApi.class)
                .PostCartCheckBuy(map)
                .compose(JyjHttpRequest.<HttpResult>applySchedulers());
    }

    /**
     * 购物车删除接口
     *
     * @param map
     * @return
     */
    public static Observable<JyjCartDelBean> setCartDelData(Map<String, String> map) {
        // The map comes before observeOn, so the unwrapping and any ApiException it throws happen
        // on the io thread. Only the delivery moves to the main thread.
        return getJyjInstance().create(JyjRequestApi.class)
                .PostCartDel(map)
                .map(new HttpResultFunc<JyjCartDelBean>())
                .compose(JyjHttpRequest.<JyjCartDelBean>applySchedulers());
    }

    /**
     * 购物车刷新接口
     *
     * @param map
     * @return
     */
    public static Observable<JyjCartUpdateBean> setCartUpdateData(Map<String, String> map) {
        return getJyjInstance().create(JyjRequestApi.class)
                .PostCartUpdate(map)
                .map(new HttpResultFunc<JyjCartUpdateBean>())
                .compose(JyjHttpRequest.<JyjCartUpdateBean>applySchedulers());
    }


    /**
     * 询价单列表
     *
     * @return
     */
    public static Observable<AskOrderListBean> listAskOrder(Map<String, String> map) {
        return getMallInstance().create(JyjRequestApi.class)
                .listAskOrder(map)
                .map(new HttpResultFunc<AskOrderListBean>())
                .compose(JyjHttpRequest.<AskOrderListBean>applySchedulers());
    }

    /**
     * 取消询价单
     *
     * @return
     */
    public static Observable<HttpResult> cancelAskOrder(Map<String, String> map) {
        return getMallInstance().create(JyjRequestApi.class)
                .cancelAskOrder(map)
                .compose(JyjHttpRequest.<HttpResult>applySchedulers());
    }

    /**
     * 询价单详情
     *
     * @param map
     * @return
     */
    public static Observable<AskOrderInfoBean> askOrderDetail(Map<String, String> map) {
        return getMallInstance().create(JyjRequestApi.class)
                .askOrderDetail(map)
                .map(new HttpResultFunc<AskOrderInfoBean>())
                .compose(JyjHttpRequest.<AskOrderInfoBean>applySchedulers());
    }

    /**
     * 添加询价图片
     *
     * @param map
     * @return
     */
    public static Observable<AddPhoteBean> addPhoto(Map<String, RequestBody> map) {
        // Takes ready-built RequestBody values instead of strings, so callers can pass file
        // content. The map is handed to addPhoto unchanged.
        return getMallInstance().create(JyjRequestApi.class)
                .addPhoto(map)
                .map(new HttpResultFunc<AddPhoteBean>())
                .compose(JyjHttpRequest.<AddPhoteBean>applySchedulers());
    }

    /**
     * 申请退货
     *
     * @param map
     * @return
     */
    public static Observable ApiMallRefundRefund(Map<String, String> map) {
        // Raw Observable and raw HttpResultFunc mean the unwrapped data is emitted as Object.
        // Callers learn success through onNext or failure through the ApiException in onError.
        return getJyjInstance().create(JyjRequestApi.class)
                .ApiMallRefundRefund(map)
                .map(new HttpResultFunc())
                .compose(JyjHttpRequest.applySchedulers());
    }

    /**
     * 删除或者还原订单
     *
     * @param map
     * @return
     */
    public static Observable ApiMallOrderOrderRecoveryOrDel(Map<String, String> map) {
        // Uses the same raw typing as ApiMallRefundRefund, so only success or failure is
        // meaningful to the caller.
        return getJyjInstance().create(JyjRequestApi.class)
                .ApiMallOrderOrderRecoveryOrDel(map)
                .map(new HttpResultFunc())
                .compose(JyjHttpRequest.applySchedulers());
    }


    /**
     * 取消订单
     *
     * @param map
     * @return
     */
    public static Observable ApiMallOrderCancelOrderHeader(Map<String, String> map) {
        // Also raw. A cancel the server rejects reaches onError as ApiException.
        return getJyjInstance().create(JyjRequestApi.class)
                .ApiMallOrderCancelOrderHeader(map)
                .map(new HttpResultFunc())
                .compose(JyjHttpRequest.applySchedulers());
    }

    /**
     * 确认收货
     *
     * @param map
     * @return
     */
    public static Observable ApiMallOrderConfirmReceipt(Map<String, String> map) {
        // Raw like the calls above. The result carried in onNext has no declared type.
        return getJyjInstance().create(JyjRequestApi.class)
                .ApiMallOrderConfirmReceipt(map)
                .map(new HttpResultFunc())
                .compose(JyjHttpRequest.applySchedulers());
    }

    /**
     * 取消退货
     *
     * @param map
     * @return
     */
    public static Observable ApiMallRefundCancelRefund(Map<String, String> map) {
        // Raw like the calls above. A rejected cancel reaches onError as ApiException.
        return getJyjInstance().create(JyjRequestApi.class)
                .ApiMallRefundCancelRefund(map)
                .map(new HttpResultFunc())
                .compose(JyjHttpRequest.applySchedulers());
    }

    /**
     * 申请退货中的退货物流
     *
     * @param map
     * @return
     */
    public static Observable ApiMallRefundConfirmDelivery(Map<String, String> map) {
        // Raw like the calls above. A rejected request reaches onError as ApiException.
        return getJyjInstance().create(JyjRequestApi.class)
                .ApiMallRefundConfirmDelivery(map)
                .map(new HttpResultFunc())
                .compose(JyjHttpRequest.applySchedulers());
    }

    /**
     * 添加到购物车
     *
     * @param map
     * @return
     */
    public static Observable<JyjCartBean> ApiMallCartAdd(Map<String, String> map) {
        // Unwraps to JyjCartBean, the same type loadCartData returns.
        return getJyjInstance().create(JyjRequestApi.class)
                .ApiMallCartAdd(map)
                .map(new HttpResultFunc<JyjCartBean>())
                .compose(JyjHttpRequest.<JyjCartBean>applySchedulers());
    }

    /**
     * 提交询价单
     *
     * @return
     */
    public static Observable<HttpResult> submitAskOrder(Map<String, String> map) {
        // Goes through the mall client and returns the raw HttpResult, so the caller checks
        // success itself.
        return getMallInstance().create(JyjRequestApi.class)
                .submitAskOrder(map)
                .compose(JyjHttpRequest.<HttpResult>applySchedulers());
    }

    /**
     * 删除询价图片
     *
     * @return
     */
    public static Observable<HttpResult> deletePhoto(Map<String, String> map) {
        // Also mall client and raw HttpResult. A failed delete arrives in onNext.
        return getMallInstance().create(JyjRequestApi.class)
                .deletePhoto(map)
                .compose(JyjHttpRequest.<HttpResult>applySchedulers());
    }

    /**
     * 根据车架号获取车型信息
     *
     * @return
     */
    public static Observable<CarBean> queryCarModelForVin(Map<String, String> map) {
        // Unwraps to CarBean. A lookup the server rejects reaches onError as ApiException.
        return getMallInstance().create(JyjRequestApi.class)
                .queryCarModelForVin(map)
                .map(new HttpResultFunc<CarBean>())
                .compose(JyjHttpRequest.<CarBean>applySchedulers());
    }

    /**
     * 询价单开始支付
     *
     * @param map
     * @return
     */
    public static Observable<BuyResultBean> askCheckout(Map<String, String> map) {
        // Unlike the other ask-order calls, this one goes through getJyjInstance. It yields
        // BuyResultBean, as ApiMallOrderCheckout does.
        return getJyjInstance().create(JyjRequestApi.class)
                .askCheckout(map)
                .map(new HttpResultFunc<BuyResultBean>())
                .compose(JyjHttpRequest.<BuyResultBean>applySchedulers());
    }


    /**
     * Turns the server envelope into its payload. If isSuccess is false, it throws ApiException
     * with getRet and getError, and RxJava routes that to onError. Otherwise it returns getData.
     * For example, a result with isSuccess false never reaches onNext.
     */
    private static class HttpResultFunc<T> implements Func1<HttpResult<T>, T> {
        @Override
        public T call(HttpResult<T> httpResult) {
            if (!httpResult.isSuccess()) {
                throw new ApiException(httpResult.getRet(), httpResult.getError());
            }
            // If getData returns null, RxJava 1 passes that null on to onNext unchanged.
            return httpResult.getData();
        }

    }


}
