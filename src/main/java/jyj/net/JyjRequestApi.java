/*
 * Declares the mall app's HTTP calls as a Retrofit service interface. It covers goods detail and
 * lists, search conditions and facets, the cart and checkout, order creation, payment and
 * payment-status queries, the settlement application with SMS codes, order and after-sale actions,
 * and ask-price orders with vehicle lookup and photos. Every method is a POST whose response is
 * wrapped in HttpResult and delivered through an rx Observable. The raw HttpResult is used where
 * no typed data is read back. All methods but addPhoto send a String map as form-encoded fields,
 * so the caller builds each request entirely as key/value pairs.
 */
package jyj.net;

import com.net.entity.HttpResult;

import java.util.Map;

import jyj.cart.beans.JyjCartBean;
import jyj.cart.beans.JyjCartDelBean;
import jyj.cart.beans.JyjCartUpdateBean;
import jyj.cart.beans.JyjCheckBuyBean;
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

import okhttp3.RequestBody;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;

import rx.Observable;

/**
 * Retrofit builds the implementation at runtime and makes one request per call, resolved against
 * the base URL of the Retrofit instance. A path that starts with a slash resolves from the host
 * root and replaces any path part of that base URL. A path without one, such as the mObdator ones,
 * is appended to the base URL's last directory. For FieldMap parameters Retrofit throws when the
 * request is built if the map, a key or a value is null, so callers must drop or fill empty
 * entries first.
 */
public interface JyjRequestApi {

	/**
	 * @功能描述 : 商品详情
	 * @param params
	 * @return
	 */
	@FormUrlEncoded
	@POST("api/mall/goods/getGoodsById")
	Observable<HttpResult<JyjGoodsInfoBean>> ApiMallGoodsGetGoodsById(
			@FieldMap Map<String, String> params
	);

	/**
	 * @功能描述 : 立即购买
	 * @param params
	 * @return
	 */
	@FormUrlEncoded
	@POST("/api/mall/order/directlyBuy")
	Observable<HttpResult<BuyResultBean>> ApiMallOrderDirectlyBuy(@FieldMap Map<String, String> params);

	/**
	 * @功能描述 : 配件品牌分类
	 * @param params
	 * @return
	 */
	@FormUrlEncoded
	@POST("/api/mall/goods/getCategoryByParentId")
	Observable<HttpResult<JyjSecondCategoryBean>> ApiJyjGetCategoryByParentId(@FieldMap Map<String, String> params);

	/**
	 * @功能描述 : 配件列表页
	 * @param params
	 * @return
	 */
	@FormUrlEncoded
	@POST("api/mall/goods/Ajaxlist")
	Observable<HttpResult<GoodListBean>> ApiMallGoodsAjaxlist(@FieldMap Map<String, String> params);

	/**
	 * @功能描述 : 获取搜索条件列表
	 * @param params
	 * @return
	 */
	@FormUrlEncoded
	@POST("/api/mall/goods/getGoodsSearchCondition")
	Observable<HttpResult<JyjConditionBean>> ApiJyjGetGoodsSearchCondition(@FieldMap Map<String, String> params);


	/**
	 * @功能描述 : 获取购物车列表
	 */
	@FormUrlEncoded
	@POST("/api/mall/cart/list")
	Observable<HttpResult<JyjCartBean>> PostCartListBase(@FieldMap Map<String, String> params);

	/**
	 * @功能描述 : 加入购物车
	 */
	@FormUrlEncoded
	@POST("api/mall/cart/add")
	Observable<HttpResult<JyjCartBean>> ApiMallCartAdd(@FieldMap Map<String, String> params);

	/**
	 * @功能描述 : 更新购物车商品数量
	 */
	@FormUrlEncoded
	@POST("/api/mall/cart/update")
	Observable<HttpResult<JyjCartUpdateBean>> PostCartUpdate(@FieldMap Map<String, String> params);

	/**
	 * @功能描述 : 批量删除购物车中的商品
	 */
	@FormUrlEncoded
	@POST(" /api/mall/cart/del")
	Observable<HttpResult<JyjCartDelBean>> PostCartDel(@FieldMap Map<String, String> params);

	/**
	 * @功能描述 : 验证购物车是否要提交结算
	 */
	@FormUrlEncoded
	@POST("/api/mall/cart/checkBuy")
	Observable<HttpResult<JyjCheckBuyBean>> PostCartCheckBuy(@FieldMap Map<String, String> params);

	/**
	 * @功能描述 : 购物车结算中心
	 */
	@FormUrlEncoded
	@POST("/api/mall/order/checkout")
	Observable<HttpResult<BuyResultBean>> ApiMallOrderCheckout(@FieldMap Map<String, String> params);

	/**
	 * @功能描述 : 询价单购物车提交到结算中心
	 */
	@FormUrlEncoded
	@POST("api/mall/order/askPriceOrder/checkout")
	Observable<HttpResult<BuyResultBean>> askCheckout(@FieldMap Map<String, String> params);

	/**
	 * @功能描述 : 提交订单
	 */
	@FormUrlEncoded
	@POST("/api/mall/order/create")
	Observable<HttpResult<JyjSubmitOrderResultBean>> ApiMallOrderCreate(@FieldMap Map<String, String> params);

	/**
	 * 二次支付
	 *
	 */
	@FormUrlEncoded
	@POST("/api/mall/pay/yeePay")
	Observable<HttpResult<JyjPayDataBean>> ApiJyjOrderYeePay(@FieldMap Map<String, String> params);

	//查询支付状态
	@FormUrlEncoded
	@POST("/api/mall/pay/yeePayQuery")
	Observable<HttpResult<JyjPayQueryResultBean>> ApiJyjOrderYeePayQuery(@FieldMap Map<String, String> params);

	//	入驻  获取申请状态
	@FormUrlEncoded
	@POST("/api/mall/lzidpay/toApply")
	Observable<HttpResult<JyjToApplyBean>> ApiMallOrderToApply(@FieldMap Map<String, String> params);

	//获取短信验证码
	@FormUrlEncoded
	@POST("/api/mall/lzidpay/getSmsCode")
	Observable<HttpResult> ApiMallOrderGetSmsCode(@FieldMap Map<String, String> params);

	//提交入驻申请
	@FormUrlEncoded
	@POST("/api/mall/lzidpay/apply")
	Observable<HttpResult<JyjApplyBean>> ApiMallOrderApply(@FieldMap Map<String, String> params);

	//	入驻  校验短信
	@FormUrlEncoded
	@POST("/api/mall/lzidpay/checkSmsCode")
	Observable<HttpResult<JyjApplyBean>> ApiMallOrderCheckSmsCode(@FieldMap Map<String, String> params);

	/**
	 * 分面检索数据
	 *
	 * @return
	 */
	@FormUrlEncoded
	@POST("api/mall/goods/getSearchFacetData")
	Observable<HttpResult> getSearchFacetData(@FieldMap Map<String, String> params);


	/**
	 * 订单列表
	 *
	 * @param params
	 * @return
	 */
	@FormUrlEncoded
	@POST("api/mall/order/lists")
	Observable<HttpResult<JyjOrderList>> ApiMallOrderLists(
			@FieldMap Map<String, String> params
	);

	/**
	 * 订单详情
	 *
	 * @param params
	 * @return
	 */
	@FormUrlEncoded
	@POST("api/mall/order/view")
	Observable<HttpResult<JyjOrderList.OrderBean>> ApiMallOrderView(
			@FieldMap Map<String, String> params
	);


	/**
	 * 删除, 恢复
	 *
	 * @param params
	 * @return
	 */
	@FormUrlEncoded
	@POST("api/mall/order/orderRecoveryOrDel")
	Observable<HttpResult> ApiMallOrderOrderRecoveryOrDel(
			@FieldMap Map<String, String> params
	);

	/**
	 * 取消订单
	 *
	 * @param params
	 * @return
	 */
	@FormUrlEncoded
	@POST("api/mall/order/cancelOrderHeader")
	Observable<HttpResult> ApiMallOrderCancelOrderHeader(
			@FieldMap Map<String, String> params
	);


	/**
	 * 确认收货
	 *
	 * @param params
	 * @return
	 */
	@FormUrlEncoded
	@POST("api/mall/order/confirmReceipt")
	Observable<HttpResult> ApiMallOrderConfirmReceipt(
			@FieldMap Map<String, String> params
	);

// 	订单-退货

	/**
	 * 可退货列表
	 *
	 * @param params
	 * @return
	 */
	@FormUrlEncoded
	@POST("api/mall/refund/availableRefund")
	Observable<HttpResult<JyjOrderList>> ApiMallRefundAvailableRefund(
			@FieldMap Map<String, String> params
	);

	/**
	 * 说明:售后列表
	 *
	 * @param params
	 * @return
	 */
	@FormUrlEncoded
	@POST("api/mall/refund/refundList")
	Observable<HttpResult<JyjOrderList>> ApiMallRefundRefundList(
			@FieldMap Map<String, String> params
	);

	/**
	 * 说明:售后详情
	 *
	 * @param params
	 * @return
	 */
	@FormUrlEncoded
	@POST("api/mall/refund/view")
	Observable<HttpResult<JyjOrderList.OrderBean>> ApiMallRefundView(
			@FieldMap Map<String, String> params
	);


	/**
	 * 确认发货
	 *
	 * @param params
	 * @return
	 */
	@FormUrlEncoded
	@POST("api/mall/refund/confirmDelivery")
	Observable<HttpResult> ApiMallRefundConfirmDelivery(
			@FieldMap Map<String, String> params
	);

	/**
	 * 取消售后
	 *
	 * @param params
	 * @return
	 */
	@FormUrlEncoded
	@POST("api/mall/refund/cancelRefund")
	Observable<HttpResult> ApiMallRefundCancelRefund(
			@FieldMap Map<String, String> params
	);

	/**
	 * 退货,换货
	 *
	 * @param params
	 * @return
	 */
	@FormUrlEncoded
	@POST("api/mall/refund/refund")
	Observable<HttpResult> ApiMallRefundRefund(
			@FieldMap Map<String, String> params
	);

	/**
	 * 提交询价单
	 *
	 * @return
	 */
	@FormUrlEncoded
	@POST("mObdator/askorder/submitAskOrder.mpi")
	Observable<HttpResult> submitAskOrder(@FieldMap Map<String, String> params);

	/**
	 * 询价单列表
	 */
	@FormUrlEncoded
	@POST("mObdator/askorder/listAskOrder.mpi")
	Observable<HttpResult<AskOrderListBean>> listAskOrder(@FieldMap Map<String, String> params);

	/**
	 * 询价单详情
	 */
	@FormUrlEncoded
	@POST("mObdator/askorder/askOrderDetail.mpi")
	Observable<HttpResult<AskOrderInfoBean>> askOrderDetail(@FieldMap Map<String, String> params);

	/**
	 * 取消询价单
	 * @return
	 */
	@FormUrlEncoded
	@POST("mObdator/askorder/cancelAskOrder.mpi")
	Observable<HttpResult> cancelAskOrder(@FieldMap Map<String, String> params);

	/**
	 * 根据车架号查询车辆信息
	 *
	 * @return
	 */
	@FormUrlEncoded
	@POST("mObdator/askorder/queryCarModelForVin.mpi")
	Observable<HttpResult<CarBean>> queryCarModelForVin(@FieldMap Map<String, String> pmp);

	/**
	 * 询价品类页
	 * @return
	 */
	@FormUrlEncoded
	@POST("mObdator/askorder/listProduct.mpi")
	Observable<HttpResult<ProductBean>> listProduct(@FieldMap Map<String, String> pmp);


	/**
	 * 删除图片
	 * @return
	 */
	@FormUrlEncoded
	@POST("mObdator/askorder/deletePhoto.mpi")
	Observable<HttpResult> deletePhoto(@FieldMap Map<String, String> pmp);

	/**
	 * Unlike every other method here, this sends a multipart body. Each map key becomes a part
	 * name and its RequestBody becomes the part content, so the caller must wrap both the text
	 * fields and the image data as RequestBody. Retrofit does not allow Multipart and
	 * FormUrlEncoded on the same method, so this method takes a PartMap rather than a FieldMap.
	 * The order of the annotations does not matter.
	 */
	@POST("mObdator/askorder/addPhoto.mpi")
	@Multipart
	Observable<HttpResult<AddPhoteBean>> addPhoto(@PartMap Map<String, RequestBody> pmp);

}
