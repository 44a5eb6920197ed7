/*
 * Declares the Retrofit service interface behind the app's network calls. Each abstract method
 * binds one server endpoint, its HTTP verb and relative path, and the type its response body is
 * decoded into, and returns an RxJava 1 Observable that runs the request once subscribed. Callers
 * put request parameters in a Map: GET methods append it to the URL as a query string,
 * form-encoded POST methods send it as an application/x-www-form-urlencoded body, and multipart
 * methods send it as parts. Every mObdator endpoint answers in the HttpResult envelope, while
 * appapi, index and api.php endpoints mix enveloped and bare bean responses. The interface holds
 * no state; Retrofit generates the implementation.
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
import com.net.entity.HttpResult;
import com.ixraria.model.BannerBean;
import com.ixraria.model.UpdateBean;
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
import com.elnelin.useraddress.model.AreaBean;
import com.elnelin.useraddress.model.AvatarBean;
import com.elnelin.useraddress.model.GiftExchangeBean;
import com.elnelin.useraddress.model.RelatedBean;
import com.elnelin.useraddress.model.ShoppingRelatedBean;
import com.elnelin.useraddress.model.UserInfoBean;
import com.lanlafen.model.CouponResult;
import com.lanlafen.model.ShareBean;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

import rx.Observable;

/**
 *请求封装类，项目中所有请求都在此处添加，方便管理
 */
public interface RequestApi {

    /**
     * 登录
     */
    @FormUrlEncoded
    @POST("mObdator/login/login.mpi")
    Observable<HttpResult<LoginBean>> Login(@FieldMap Map<String, String> param);

    /**
     * 获得手机验证码
     */
    @FormUrlEncoded
    @POST("mObdator/lzfinance/getSMScode.mpi")
    Observable<HttpResult<Boolean>> MObdatorLzfinanceGetSMScode(@FieldMap Map<String, String> params);

    /**
     * 申请贷款
     */
    @FormUrlEncoded
    @POST("mObdator/lzfinance/applyLoan.mpi")
    Observable<HttpResult<LzLoanBean>> MObdatorLzfinanceApplyLoan(@FieldMap Map<String, String> params);

    /**
     * 执行贷款
     */
    @FormUrlEncoded
    @POST("mObdator/lzfinance/exeLoan.mpi")
    Observable<HttpResult<LoanResultBean>> MObdatorLzfinanceExeLoan(@FieldMap Map<String, String> params);

    /**
     * 注册
     */
    @FormUrlEncoded
    @POST("mObdator/login/register.mpi")
    Observable<HttpResult<RegisterBean>> register(@FieldMap Map<String, String> params);

    /**
     * 检验登录用户名是否被注册
     */
    @FormUrlEncoded
    @POST("mObdator/login/checkPhone.mpi")
    Observable<HttpResult> checkPhone(@FieldMap Map<String, String> params);


    /**
     * 获取所有区域
     */
    @GET("mObdator/login/getAllAreas.mpi")
    Observable<HttpResult<com.elnelin.authentication.model.AreaBean>> getAllAreas();

    /**
     * 获取所有区域
     */
    @GET("mObdator/login/getAllAreas.mpi")
    Observable<HttpResult> getAllAreas(@QueryMap Map<String, String> params);

    /**
     * 获取省市区县
     */
    @GET("mObdator/login/getAreas.mpi")
    Observable<HttpResult<AreasBean>> getAreas(@QueryMap Map<String, String>params);

    /**
     * This uses the same GET path as MObdatorLoginCompleteUserInfo, but the body is kept as an
     * untyped HttpResult instead of MemberResult.
     */
    @GET("mObdator/login/completeUserInfo.mpi")
    Observable<HttpResult> completeUserInfo(@QueryMap Map<String, String> params);

    /**
     * 我的：添加收货地址的区域选择
     */
    @GET("mObdator/member/goAddRecAddress.mpi")
    Observable<HttpResult<AreaBean>> MObdatorMemberGoAddRecAddress();

    /**
     * 用户主界面
     */
    @GET("mObdator/member/userInformation.mpi")
    Observable<HttpResult<UserInfoBean>> MObdatorMemberUserInformation();

    /**
     * 完善信息1
     */
    @GET("mObdator/member/goCompleteUserInfo.mpi")
    Observable<HttpResult<MemberBean>> MObdatorMemberGoCompleteUserInfo();

    /**
     * 完善信息2
     */
    @GET("mObdator/login/completeUserInfo.mpi")
    Observable<HttpResult<MemberResult>> MObdatorLoginCompleteUserInfo(@QueryMap Map<String, String> params);

    /**
     * 编辑企业信息
     */
    @FormUrlEncoded
    @POST("mObdator/member/editEnterpriseInfo.mpi")
    Observable<HttpResult> editEnterpriseInfo(@FieldMap Map<String, String> params);

    /**
     * 领取礼品
     */
    @GET("mObdator/member/giftReceiving.mpi")
    Observable<HttpResult<Boolean>> MObdatorMemberGiftReceiving(@QueryMap Map<String, String> params);

    /**
     * 会员中心-->礼品兑换
     */
    @FormUrlEncoded
    @POST("mObdator/integral/exchange.mpi")
    Observable<HttpResult<GiftExchangeBean>> MObdatorIntegralExchange(@FieldMap Map<String, String> params);

    /**
     * 会员中心：查看礼品物流
     */
    @GET("redirect/queryKD.mpi")
    Observable<HttpResult<GiftTrackBean>> MObdatorOrderGiftTracks(@QueryMap Map<String, String> params);

    /**
     * 退货申请页面
     */
    @GET("mObdator/order/goAddReturnOrder.mpi")
    Observable<HttpResult<ReturnOrderBean>> MObdatorOrderGoAddReturnOrder(@QueryMap Map<String, String> params);

    /**
     * Submits the return application as a form-encoded POST body built from the map, while
     * MObdatorOrderGoAddReturnOrder loads the application page through a GET. The answer is only a
     * Boolean inside HttpResult, so anything beyond success or failure has to come from the
     * envelope's other fields. Retrofit rejects a null key or value in a FieldMap with an
     * IllegalArgumentException before any request is sent.
     */
    @FormUrlEncoded
    @POST("mObdator/order/addReturnOrderSelect.mpi")
    Observable<HttpResult<Boolean>> MObdatorOrderAddReturnOrderSelect(@FieldMap Map<String, String> params);

    /**
     * 订单物流
     */
    @FormUrlEncoded
    @POST("mObdator/order/deliveryGoods.mpi")
    Observable<HttpResult<Boolean>>  MObdatorOrderDeliveryGoods(@FieldMap Map<String, String> params);

    /**
     * 确认收货
     */
    @FormUrlEncoded
    @POST("mObdator/order/receivSupplierDirectSendOrder.mpi")
    Observable<HttpResult<Boolean>> MObdatorOrderReceivSupplierDirectSendOrder(@FieldMap Map<String, String> params);

    /**
     *  订单取消
     */
    @FormUrlEncoded
    @POST("mObdator/order/cancelOrderHeader.mpi")
    Observable<HttpResult<CancelResultBean>> MObdatorOrderCancelOrderHeader(@FieldMap Map<String, String> params);

    /**
     * 礼品详情
     */
    @GET("mObdator/integral/giftDetail.mpi")
    Observable<HttpResult<GiftDetailBean>> MObdatorIntegralGiftDetail(@QueryMap Map<String, String> params);

    /**
     * 订单列表
     */
    @FormUrlEncoded
    @POST("mObdator/order/listOrder.mpi")
    Observable<HttpResult> MObdatorOrderListOrder(@FieldMap Map<String, String> params);

    /**
     * Purchase records. Entries are removed through MObdatorOrderDelPurchaseGoods and cleared
     * through MObdatorOrderClearPurchaseGoods.
     */
    @GET("mObdator/order/listPurchaseGoods.mpi")
    Observable<HttpResult<PurchaseRecordBean>> MObdatorOrderListPurchaseGoods(@QueryMap Map<String, String> params);

    /**
     * 资讯列表
     */
    @GET("mObdator/index/listAutoInfo.mpi" )
    Observable<HttpResult<InformationBean>> MObdatorIndexListAutoInfo(@QueryMap Map<String, String> params);

    /**
     * 文章列表
     */
    @GET("mObdator/index/listArticle.mpi")
    Observable<HttpResult> MObdatorIndexListArticle(@QueryMap Map<String, String> params);

    /**
     * Builds exactly the same GET request as MObdatorIndexListArticle: same path, same query map
     * and same untyped HttpResult. The two methods share no code, so a change to the path or the
     * response type has to be made in both, or callers of one will diverge from callers of the
     * other.
     */
    @GET("mObdator/index/listArticle.mpi")
    Observable<HttpResult> MObdatorIndexListArticle1(@QueryMap Map<String, String> params);

    /**
     *   订单详情
     */
    @GET("mObdator/order/orderDetails.mpi")
    Observable<HttpResult<OrderDetailBean>> MObdatorOrderOrderDetails(@QueryMap Map<String, String> params);

    /**
     * This returns PayDataBean. A separate call, MObdatorPayGetPayResult, returns the result model.
     */
    @FormUrlEncoded
    @POST("mObdator/pay/getPayUrl.mpi")
    Observable<HttpResult<PayDataBean>> MObdatorPayGetPayUrl(@FieldMap Map<String, String> params);

    /**
     * The payment result is read into LoanResultBean, the same model MObdatorLzfinanceExeLoan uses.
     * A change to that bean affects both the payment and the loan flows.
     */
    @FormUrlEncoded
    @POST("mObdator/pay/getPayResult.mpi")
    Observable<HttpResult<LoanResultBean>> MObdatorPayGetPayResult(@FieldMap Map<String, String> params);

    /**
     * 支付方式列表
     */
    @GET("mObdator/pay/getPayTools.mpi")
    Observable<HttpResult<BankBean>> MObdatorPayGetPayools();

    /**
     * Loads payment page data with a GET, so every entry in the map ends up in the URL query
     * string rather than in a body. It decodes into PayOrderBean, the same bean as
     * MObdatorPayPayForOrderHeader and MObdatorPayPayForOrderHeaders. The three endpoints differ
     * only in path, so the bean has to fit whichever of the three responses a caller receives.
     */
    @GET("mObdator/pay/payOrder.mpi")
    Observable<HttpResult<PayOrderBean>> MObdatorPayPayOrder(@QueryMap Map<String, String> params);

    /**
     * 立即购买：提交订单
     */
     @FormUrlEncoded
     @POST("mObdator/shoppingcart/submitOrderOneStepBuy.mpi")
     Observable<HttpResult<SubmitOrderResultBean>> MObdatorShoppingcartSubmitOrderOneStepBuy(@FieldMap Map<String, String> params);

    /**
     * 立即购买：确认订单
     */
    @FormUrlEncoded
    @POST("mObdator/shoppingcart/goConfirmOneStepBuyNew.mpi")
    Observable<HttpResult> MObdatorShoppingcartGoConfirmOneStepBuyNew(@FieldMap Map<String, String> params);

    /**
     * 购物车：确认订单
     */
    @FormUrlEncoded
    @POST("mObdator/shoppingcart/goConfirmSCNew.mpi")
    Observable<HttpResult> MObdatorShoppingcartGoConfirmSCNew(@FieldMap Map<String, String> params);

    /**
     * 购物车：商品数量
     */
    @GET("mObdator/shoppingcart/getShoppingCartNum.mpi")
    Observable<HttpResult<CartNumBean>> MObdatorShoppngcartGetShoppingCartNum();

    /**
     * This shares PayOrderBean with MObdatorPayPayOrder and MObdatorPayPayForOrderHeaders. A field
     * change in that bean must suit all three responses.
     */
    @GET("mObdator/pay/payForOrderHeader.mpi")
    Observable<HttpResult<PayOrderBean>> MObdatorPayPayForOrderHeader(@QueryMap Map<String, String> params);

    /**
     * The plural form of MObdatorPayPayForOrderHeader, sharing its verb, its query map parameter
     * and its PayOrderBean result, and differing only in the path segment. Nothing in the
     * signature separates a single order header from several, so which endpoint is called depends
     * only on which of the two methods the caller picks, and the map contents have to suit that
     * endpoint.
     */
    @GET("mObdator/pay/payForOrderHeaders.mpi")
    Observable<HttpResult<PayOrderBean>> MObdatorPayPayForOrderHeaders(@QueryMap Map<String, String> params);

    /**
    * 合并下单支付又称：订单提交
    */
    @FormUrlEncoded
    @POST("mObdator/shoppingcart/submitOrder.mpi")
    Observable<HttpResult<SubmitOrderResultBean>> MObdatorShoppingcartSubmitOrder(@FieldMap Map<String, String> params);

    /**
     * Fetches one order header view with a GET and decodes the payload into OrderHeaderBean.
     * MObdatorOrderOrderDetails uses a separate bean, OrderDetailBean, so the header view and the
     * detail screen can change shape independently. The query map is the only input, so whatever
     * identifies the order has to be one of its entries.
     */
    @GET("mObdator/order/orderHeaderView.mpi" )
    Observable<HttpResult<OrderHeaderBean>> MObdatorOrderOrderHeaderView(@QueryMap Map<String, String> params);

    /**
     * This decodes into ReturnOrderBean, the model also used by MObdatorOrderGoAddReturnOrder. The
     * return list and the return application page therefore share one shape.
     */
    @GET("mObdator/order/listReturnOrder.mpi")
    Observable<HttpResult<ReturnOrderBean>> MObdatorOrderListReturnOrder(@QueryMap Map<String, String> params);

    /**
     * Return details decode into ReturnDetailBean, a different model from the ReturnOrderBean
     * shared by the return list and the return application page. Changing ReturnOrderBean
     * therefore leaves this detail response untouched, and the reverse holds as well. Like the
     * other GET methods here, its map is sent as query parameters.
     */
    @GET("mObdator/order/returnOrderDetails.mpi")
    Observable<HttpResult<ReturnDetailBean>> MObdatorOrderReturnOrderDetails(@QueryMap Map<String, String> params);

    /**
     * Loads home page data with the untyped HttpResult, so the envelope's data has no declared
     * type here and the caller has to read its structure itself. Unlike most methods in this
     * interface, its parameter is named param, but Retrofit ignores parameter names, and the map's
     * keys alone become the query parameter names.
     */
    @GET("mObdator/index/indexPage.mpi")
    Observable<HttpResult>  indexPage(@QueryMap Map<String, String> param);

    /**
     * Order tracking stays under the mObdator prefix, whereas gift tracking
     * (MObdatorOrderGiftTracks) goes to redirect/queryKD.mpi.
     */
    @GET("mObdator/order/orderTracks.mpi")
    Observable<HttpResult<OrderTrackBean>> MObdatorOrderOrderTracks(@QueryMap Map<String, String> params);

    /**
     * Logs in through the appapi path with a GET, so every map entry is appended to the URL rather
     * than sent in a body, unlike Login, which posts its map as a form. The response decodes
     * straight into CLoginBean with no HttpResult envelope, so any status or message fields have
     * to be read from that bean itself.
     */
    @GET("appapi/login")
    Observable<CLoginBean> CLogin(@QueryMap Map<String, String> params);

    /**
     * 主界面：消息数量
     */
    @GET("index/getIndexContent")
    Observable<MainIndexCountBean> getIndexContent(@QueryMap Map<String, String> params);

    /**
     * 首页图片图片获取
     */
    @GET("appapi/topiclist")
    Observable<HttpResult<HomeListBean>> topiclist(@QueryMap Map<String, String> params);

    /**
     * 首页 数据列表：点击更多获取所有的数据
     */
    @GET("appapi/apphome")
    Observable<HttpResult<HomeListBean>> apphome(@QueryMap Map<String, String> params);

    /**
     * 获取主界面商品
     */
    @GET("appapi/goodslistfornopromotion")
    Observable<MainGoodsListBean> goodslistfornopromotion(@QueryMap Map<String, String> params);

    /**
     * 商品分类数据
     */
    @GET("appapi/goodsclasslist")
    Observable<GoodsCategoryBean> goodsclasslist(@QueryMap Map<String, String> params);

    /**
     *关键字商品获取
     */
    @GET("appapi/goodslistforkeyword")
    Observable<KeywordGoodListBean> goodslistkeyword(@QueryMap Map<String, String> params);

    /**
     *购物车：商品列表
     */
    @GET("appapi/goodslistforcart")
    Observable<CCartListBean> loadCartList(@QueryMap Map<String, String> params);

    /**
     *购物车：更新购物车选择方法
     */
    @GET("appapi/updategoodscheckedcart")
    Observable<CUpdateCartBean> loadupdatecheckedCartListUrl(@QueryMap Map<String, String> params);

    /**
     *购物车：加入购物车
     */
    @GET("appapi/addcart")
    Observable<HttpResult<CAddCartBean>> addcart(@QueryMap Map<String, String> params);

    /**
     * 订单：结算页面数据
     */
    @GET("appapi/submitorderfromcart")
    Observable<CConfirmSubmitBean> submitOrder(@QueryMap Map<String, String> params);

    /**
     * 订单：加入购物车使用的
     */
    @GET("appapi/AddCartForOrder")
    Observable<HttpResult> orderAddCart(@QueryMap Map<String, String> params);

    /**
     *提交订单：获取购入商品购入数量
     */
    @GET("appapi/goodscountforcart")
    Observable<GoodsForCartNumBean> goodsCountforCartUrl(@QueryMap Map<String, String> params);

    /**
     * 我的：订单
     */
    @GET("appapi/getorderlist")
    Observable<COrderListBean> getorderlist(@QueryMap Map<String, String> params);

    /**
     * 我的：消息列表
     */
    @GET("mObdator/member/myMessages.mpi")
    Observable<HttpResult<MessageBean>> myMessages(@QueryMap Map<String, String> params);

    /**
     * 我的：删除所有消息
     */
    @GET("mObdator/member/deleteAllMessages.mpi")
    Observable<HttpResult> deleteAllMessages();

    /**
     * 我的：阅读消息
     */
    @GET("mObdator/member/readMessage.mpi")
    Observable<HttpResult<MessageBean>> readMessage(@QueryMap Map<String, String> params);

    /**
     * 我的：领券中心
     */
    @GET("mObdator/promotion/listActivity.mpi")
    Observable<HttpResult<PromotionBean>> MObdatorPromotionListActivity(@QueryMap Map<String, String> params);

    /**
     * 我的：领券中心 ：每个券的领取
     */
    @FormUrlEncoded
    @POST("mObdator/promotion/getCoupon.mpi")
    Observable<HttpResult<CouponResult>> MObdatorPromotionGetCoupon(@FieldMap Map<String, String> params);

    /**
     * 我的：优惠券列表
     */
    @GET("mObdator/member/myCoupons.mpi")
    Observable<HttpResult<CouponBean>> myCoupons(@QueryMap Map<String, String> params);

    /**
     * 我的：兑换优惠券
     */
    @GET("mObdator/member/exchangeCoupon.mpi")
    Observable<HttpResult> exchangeCoupon(@QueryMap Map<String, String> params);

    /**
     * 我的：兑换优惠券弹窗
     */
    @GET("mObdator/member/exchangeCouponPop.mpi")
    Observable<HttpResult<ExchangeCouponBean>> exchangeCouponPop();

    /**
     * 我的：采购记录：删除采购计划
     */
    @FormUrlEncoded
    @POST("mObdator/order/delPurchaseGoods.mpi")
    Observable<HttpResult<Boolean>> MObdatorOrderDelPurchaseGoods(@FieldMap Map<String, String> params);

    /**
     * 我的：采购记录：清空采购计划
     */
    @FormUrlEncoded
    @POST("mObdator/order/clearPurchaseGoods.mpi")
    Observable<HttpResult<Boolean>> MObdatorOrderClearPurchaseGoods(@FieldMap Map<String, String> params);

    /**
     * 无货提醒
     */
    @FormUrlEncoded
    @POST("mObdator/shoppingcart/shoppingcartArrivalCycle.mpi")
    Observable<HttpResult> MAutozihoppingcartArrivalCycle(@FieldMap Map<String, String> params);

    /**
     * 会员中心界面
     */
    @GET("mObdator/member/myIntegrals.mpi")
    Observable<HttpResult<IntegralBean>> MObdatorMemberMyIntegrals(@QueryMap Map<String, String> params);

    /**
     *会员中心界面：兑换记录
     */
    @GET("mObdator/member/myGifts.mpi")
    Observable<HttpResult<GifitListBean>> MObdatorMemberMyGifts(@QueryMap Map<String, String> params);

    /**
     * 我的：我的收藏
     */
    @GET("appapi/getfavoritoslist")
    Observable<FavoriteBean> getfavoritoslist(@QueryMap Map<String, String> params);

    /**
     * 会员中心：申请开票发票信息
     */
    @GET("mObdator/member/enterInvoice.mpi")
    Observable<HttpResult<EnterInvoiceBean>> getEnterInvoice();

    /**
     * 添加普通发票申请
     */
    @FormUrlEncoded
    @POST("mObdator/member/addOrdinaryInvoice.mpi")
    Observable<HttpResult> addOrdinaryInvoice(@FieldMap Map<String, String> params);

    /**
     * 我的：我的收藏：商品
     */
    @GET("mObdator/member/favoriteGoods.mpi")
    Observable<HttpResult<FavoriteGoodBean>> favoriteGoods(@QueryMap Map<String, String> params);

    /**
     * 我的：我的收藏：商品：取消收藏
     */
    @FormUrlEncoded
    @POST("mObdator/member/cancelFavoriteGoods.mpi")
    Observable<HttpResult> cancelFavoriteGoods(@FieldMap Map<String, String> params);

    /**
     * 我的：我的收藏：商品：清空
     */
    @FormUrlEncoded
    @POST("mObdator/member/clearFavoriteGoods.mpi")
    Observable<HttpResult> clearFavoriteGoods(@FieldMap Map<String, String> params);

    /**
     * 我的：我的收藏：店铺
     */
    @GET("mObdator/member/favoriteStores.mpi")
    Observable<HttpResult<FavoriteStoreBean>> favoriteStores(@QueryMap Map<String, String> params);

    /**
     * 我的：我的收藏：店铺：取消收藏
     */
    @FormUrlEncoded
    @POST("mObdator/member/cancelFavoriteStore.mpi")
    Observable<HttpResult> cancelFavoriteStore(@FieldMap Map<String, String> params);

    /**
     * 我的：我的收藏：店铺：清除收藏
     */
    @FormUrlEncoded
    @POST("mObdator/member/clearFavoriteStore.mpi")
    Observable<HttpResult> clearFavoriteStore(@FieldMap Map<String, String> params);

    /**
     * 我的：订单详情
     */
    @GET("appapi/getorderdetail")
    Observable<COrderDetailBean> getorderdetailUrl(@QueryMap Map<String, String> params);

    /**
     * 我的：获取收货地址列表
     */
    @GET("mObdator/member/listRecAddress.mpi")
    Observable<HttpResult<AddressListBean>> MObdatorMemberListRecAddress(@QueryMap Map<String, String> params);

    /**
     * 我的：为编辑发送收获地址的省市县
     */
    @GET("mObdator/member/goEditRecAddress.mpi")
    Observable<HttpResult<Addressbean>> MObdatorMemberGoEditRecAddress(@QueryMap Map<String, String> params);


    /**
     * 我的：为修改收货地址
     */
    @FormUrlEncoded
    @POST("mObdator/member/editRecAddress.mpi")
    Observable<HttpResult<Boolean>> MObdatorMemberEditRecAddress(@FieldMap Map<String, String> params);

    /**
     * 我的：删除收货地址的：
     */
    @FormUrlEncoded
    @POST("mObdator/member/delRecAddress.mpi")
    Observable<HttpResult<Boolean>> MObdatorMemberDelReAddress(@Field("id") String id);

    /**
     * 我的：添加收货地址接口
     */
    @FormUrlEncoded
    @POST("mObdator/member/addRecAddress.mpi")
    Observable<HttpResult<AddressResultBean>> MObdatorMemberAddRecAddress(@FieldMap Map<String, String> params);

    /**
     * 我的：修改用户的个人信息
     */
    @FormUrlEncoded
    @POST("mObdator/member/editUserInfo.mpi")
    Observable<HttpResult> editUserInfo(@FieldMap Map<String, String> params);

    /**
     * 我的：上传用户头像接口
     */
    @Multipart
    @POST("mObdator/member/editUserImg.mpi")
    Observable<HttpResult<AvatarBean>> uploadImage(@Part("fileName") String fileName,
                                               @Part("userImage\"; filename=\"userImage.jpg") RequestBody file);

    /**
     * 我的：交易相关
     */
    @GET("mObdator/member/tradeRelated.mpi")
    Observable<HttpResult<RelatedBean>> MObdatorMemberTradeRelated();
    /**
     * 我的：购物相关
     */
    @GET("mObdator/member/shoppingRelated.mpi")
    Observable<HttpResult<ShoppingRelatedBean>> MObdatorMemberShoppingRelated();

    /**
     * 我的：修改订单状态
     */
    @GET("appapi/changeorderstatus")
    Observable<HttpResult> changeorderstatus(@QueryMap Map<String, String> params);

    /**
     *我的：修改用户密码
     */
    @FormUrlEncoded
    @POST("mObdator/member/editPassword.mpi")
    Observable<HttpResult> resetPwd(@FieldMap Map<String, String> params);

    /**
     *我的：修改手机号码
     */
    @FormUrlEncoded
    @POST("mObdator/member/editPhone.mpi")
    Observable<HttpResult> editPhone(@FieldMap Map<String, String> params);

    /**
     * 更多的：用户信息获取
     */
    @GET("mObdator/member/userInfo.mpi")
    Observable<HttpResult> userInfoUrl(@QueryMap Map<String, String> params);

    /**
     * 更多的：获取热门搜索
     */
    @GET("appapi/searchlistforhot")
    Observable<SearchListHotBean> searchListHot(@QueryMap Map<String, String> params);

    /**
     * 搜索界面
     */
    @GET("mObdator/index/seekPage.mpi")
    Observable<HttpResult> seekPage(@QueryMap Map<String, String> params);

    /**
     * 搜索界面：获取品牌
     */
    @GET("mObdator/index/listBrand.mpi")
    Observable<HttpResult> listBrand(@QueryMap Map<String, String> params);

    /**
     * 企业信息
     */
    @GET("mObdator/member/enterpriseNewInfo.mpi")
    Observable<HttpResult> enterpriseNewInfo(@QueryMap Map<String, String> params);

    /**
     * 搜索界面：获取车品牌
     */
    @GET("mObdator/index/listCarLogo.mpi")
    Observable<HttpResult> listCarLogo(@QueryMap Map<String, String> params);

    /**
     * 搜索界面：获取车品牌对应车型
     */
    @GET("mObdator/index/listCarModel.mpi")
    Observable<HttpResult> listCarModel(@QueryMap Map<String, String> params);

    /**
     * 搜索界面：历史车型
     */
    @GET("mObdator/index/listHistoryCarModel.mpi")
    Observable<HttpResult> listHistoryCarModel(@QueryMap Map<String, String> params);

    /**
     * 搜索界面：热门车型
     */
    @GET("mObdator/index/listHotCarModel.mpi")
    Observable<HttpResult> listHotCarModel(@QueryMap Map<String, String> params);

    /**
     * 搜索界面：热门搜索
     */
    @GET("mObdator/index/listHotSearch.mpi")
    Observable<HttpResult> listHotSearch(@QueryMap Map<String, String> params);

    /**
     * Removes history car models with a form-encoded POST, while the matching list call,
     * listHistoryCarModel, and the bulk call, clearHistoryCarModel, are both GETs. Removing one
     * entry therefore sends its map in the request body, and clearing sends its map in the URL.
     * The untyped HttpResult leaves the caller to read the outcome from the envelope.
     */
    @FormUrlEncoded
    @POST("mObdator/index/delHistoryCarModel.mpi")
    Observable<HttpResult> delHistoryCarModel(@FieldMap Map<String, String> params);

    /**
     * Clears the car model history with a GET carrying its map as query parameters, although it
     * changes server state. The single-entry removal, delHistoryCarModel, posts a form instead, so
     * the two calls that shrink the same history list encode their parameters differently and need
     * different handling if a shared parameter is added.
     */
    @GET("mObdator/index/clearHistoryCarModel.mpi")
    Observable<HttpResult> clearHistoryCarModel(@QueryMap Map<String, String> params);

    /**
     * Lists top-level categories and returns the untyped HttpResult. listSecondCategory is its
     * second-level counterpart, and listWearingCategory with listSecondWearingCategory form a
     * parallel pair on separate paths. All four share this shape, so the caller has to supply
     * whatever the map needs to pick a parent when it moves down a level.
     */
    @GET("mObdator/index/listCategory.mpi")
    Observable<HttpResult> listCategory(@QueryMap Map<String, String> params);

    /**
     * Second-level counterpart of listCategory, with the same GET verb, query map and untyped
     * HttpResult. Nothing in the signature ties it to a first-level choice, so whatever selects
     * the parent category has to arrive as an entry in the map. The caller reads the payload
     * structure from the envelope itself.
     */
    @GET("mObdator/index/listSecondCategory.mpi")
    Observable<HttpResult> listSecondCategory(@QueryMap Map<String, String> params);

    /**
     * Lists the wearing categories on their own path. The signature matches listCategory exactly,
     * so the two trees are told apart only by the endpoint, not by any parameter or response type.
     * The result is the untyped HttpResult, so the caller parses the data without a bean declared
     * here.
     */
    @GET("mObdator/index/listWearingCategory.mpi")
    Observable<HttpResult> listWearingCategory(@QueryMap Map<String, String> params);

    /**
     * Second-level step of the wearing category tree, mirroring how listSecondCategory follows
     * listCategory. It is a GET with a query map, so the parent selection travels in the URL. The
     * untyped HttpResult means any change in the server's response shape shows up in the calling
     * code, not in this signature.
     */
    @GET("mObdator/index/listSecondWearingCategory.mpi")
    Observable<HttpResult> listSecondWearingCategory(@QueryMap Map<String, String> params);

    /**
     * 商品详情
     */
    @GET("appapi/goodsinfoforgoodsid")
    Observable<GoodsInfoBean> goodsinfo(@QueryMap Map<String, String> params);

    /**
     * Fetches information for a goods item from the goods path as an untyped HttpResult. The map
     * is the only input and goes into the query string, so the identifying keys are set by the
     * caller. No bean is declared for this response, so its fields are read from the raw envelope.
     */
    @GET("mObdator/goods/getRdcInfo.mpi")
    Observable<HttpResult> MObdatorGoodsGetRdcInfo(@QueryMap Map<String, String> params);

    /**
     * Asks for the set data of a goods item and decodes the payload into HasSetListbean. Unlike
     * the neighbouring goods calls, this one has a typed result, so a change to that bean's fields
     * changes what callers receive from this endpoint. Its parameters go into the URL as a query
     * map.
     */
    @GET("mObdator/goods/getThisGoodsSet.mpi")
    Observable<HttpResult<HasSetListbean>> MObdatorGoodsGetThisGoodsSet(@QueryMap Map<String, String> params);

    /**
     * Lists related goods through a form-encoded POST, while the other goods calls nearby use GET
     * with query parameters. The map's entries are URL-encoded into the request body, and the
     * response comes back as the untyped HttpResult for the caller to interpret. A null key or
     * value in the map makes Retrofit throw before sending.
     */
    @FormUrlEncoded
    @POST("mObdator/goods/listGoodsForGoods.mpi")
    Observable<HttpResult> MObdatorGoodsListGoodsForGoods(@FieldMap Map<String, String> params);

    /**
     * app检查更新
     */
    @GET("api.php")
    Observable<UpdateBean> mobileCheckupdate(@QueryMap Map<String, String> params);

    /**
     * 我的：我的收藏：添加收藏
     */
    @GET("appapi/addmyfavorites")
    Observable<HttpResult> addmyfavorites(@QueryMap Map<String, String> params);

    /**
     * 我的：我的收藏：删除收藏
     */
    @GET("appapi/deletemyfavorites")
    Observable<HttpResult> deletemyfavorites(@QueryMap Map<String, String> params);

    /**
     * 我的：取消订单
     */
    @GET("mObdator/order/cancelOrder.mpi")
    Observable<HttpResult<CancelOrderResultBean>> MObdatorOrderCancelOrder(@QueryMap Map<String, String> params);

    /**
     * Cart base data comes back as an untyped HttpResult. The typed cart count comes from
     * MObdatorShoppngcartGetShoppingCartNum instead.
     */
    @GET("mObdator/shoppingcart/shoppingcartBase.mpi")
    Observable<HttpResult> MObdatorShoppingcartShoppingcartBase(@QueryMap Map<String, String> params);

    /**
     * 购物车：更换促销
     */
    @GET("mObdator/shoppingcart/changePromotionNew.mpi")
    Observable<HttpResult> changePromotion(@QueryMap Map<String, String> params);

    /**
     * 立即购买：更换促销
     */
    @GET("mObdator/shoppingcart/changePromotionOneStepBuy.mpi")
    Observable<HttpResult> changePromotionOneStepBuy(@QueryMap Map<String, String> params);

    /**
     * 获取分享的信息
     */
    @FormUrlEncoded
    @POST("mObdator/promotion/proShareUrl.mpi")
    Observable<HttpResult<ShareBean>> MAutoziproShareUrl(@FieldMap Map<String, String> params);

    /**
     * 我的：抽奖记录
     */
    @GET("mObdator/member/myDrawRecords.mpi")
    Observable<HttpResult<RecordBean>> MObdatorMemberMyDrawRecords(@Query("pageNo") String currentPage, @Query("pageSize") String pageSize);

    /**
     * 意见反馈
     */
    @FormUrlEncoded
    @POST("api.php")
    Observable<HttpResult<Boolean>> getFeedback(@FieldMap Map<String, String> params);


    /**
     * 实名认证首页
     */
    @GET("mObdator/member/goCertification.mpi")
    Observable<HttpResult<CertificationBean>> getCert();

    /**
     * 添加审核照片
     */
    @Multipart
    @POST("mObdator/member/addAuditPhoto.mpi")
    Observable<HttpResult<ImageUploadBean>> imageUpload(@PartMap Map<String, RequestBody> params);

    /**
     * Posts to the same addAuditPhoto path as imageUpload with the same multipart map, but leaves
     * the result as the untyped HttpResult instead of ImageUploadBean. Each map key becomes a part
     * name and each RequestBody is sent as that part's content, so the caller builds the parts and
     * their media types before calling either method.
     */
    @Multipart
    @POST("mObdator/member/addAuditPhoto.mpi")
    Observable<HttpResult> addAuditPhoto(@PartMap Map<String, RequestBody> params);

    /**
     * 设置首页背景广告图
     */
    @GET("mObdator/index/listAdvertBanner.mpi")
    Observable<HttpResult<BannerBean>> listAdvertBanner();

    /**
     * 获取秒杀接口：
     */
    @GET("appapi/goodslistforpromotion")
    Observable<MainGoodsListBean> goodslistforpromotion(@QueryMap Map<String, String> params);

    /**
     *删除审核照片
     */
    @GET("mObdator/member/deleteAuditPhoto.mpi")
    Observable<HttpResult> deleteAuditPhoto(@QueryMap Map<String, String> params);

    /**
     * 专题商品
     */
    @GET("appapi/goodslistfortopic")
    Observable<KeywordGoodListBean> goodslistfortopic(@QueryMap Map<String, String> params);
}
