/*
 * An order confirmation screen: it loads an order preview from the server, either for one goods
 * bought directly (activityType "0") or for the whole shopping cart, and shows it. setViewData is
 * the one place where a preview response lands. It stores the cart, address, payment list and
 * promotion lists in fields that the section data source, the coupon popup, the payment dialog and
 * the submit methods read later. Choosing an address, payment type or coupon changes fields
 * (addressId, settleType, ticketId, strPayMoney) locally and recomputes the amount to pay.
 * Changing the quantity or a gift reloads the preview. Submitting sends those fields, opens a
 * success screen chosen by settle type, then finishes.
 */
package com.elnelin.order;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.text.Editable;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.InjectView;

import com.obdator.commonwidget.AdapterLayout;
import com.obdator.commonwidget.BottomPushPopupWindow;
import com.obdator.commonwidget.CellView;
import com.obdator.commonwidget.HorizontalPicker;
import com.common.controller.MallController;
import com.common.util.ViewHolder;
import com.evrivel.MallGoodsSelectGiftFragment;
import com.lanretor.MallGoodsInfoAcrivity;
import com.google.gson.JsonSyntaxException;
import com.ln.mall.R;
import com.net.http.ApiException;
import com.net.http.HttpParams;
import com.net.http.HttpRequest;
import com.net.subscribers.ProgressSubscriber;
import com.evtalia.MallGoodsSelectProFragment;
import com.elnelin.order.model.SubmitOrderResultBean;
import com.elnelin.order.orderpay.LoanSubmitSuccessActivity;
import com.elnelin.order.orderpay.MallOrderSubmitSuccessActivity;
import com.elnelin.useraddress.UserReceiptAddressActivity;
import com.utils.BaseLog;
import com.utils.Utils;
import com.yy.activity.base.YYBaseActivity;
import com.yy.activity.base.YYNavActivity;
import com.yy.common.adapter.YYSectionAdapter;
import com.yy.common.adapter.YYSectionAdapterDataSource;
import com.yy.common.adapter.YYSectionAdapterDelegate;
import com.yy.common.util.YYExceptionHandler;
import com.yy.common.util.YYImageDownloader;
import com.yy.common.util.YYLog;
import com.yy.common.util.YYResponse;
import com.yy.libs.org.json.JSONArray;
import com.yy.libs.org.json.JSONObject;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

/**
 * 订单确认界面
 */
public class MallOrderConfirmActivity extends YYNavActivity
		implements AdapterView.OnItemClickListener, HorizontalPicker.OnValueChangedListener, TextWatcher {

	/**
	 * Intent extra keys read in onCreate. A non-empty goodsId sets isOneStep, while activityType
	 * "0" decides which preview and submit requests are used.
	 */
	public static class Extra {
		public static final String kIn_goodsId = "goodsId"; // 商品id，用于一步购买
		public static final String kIn_goodsNum = "goodsNum"; // 商品数量，用于一步购买
		public static final String kIn_ActivityName = "activityName"; // 活动类型，“0”活动 用于一步购买
		public static final String kIn_promotionId = "promotionId"; // 促销组id
	}

	/**
	 * Promotion type codes compared with a section's promotionType. kPromotionType_tejia ("0") is
	 * also compared with activityType to enable the choose-gift and choose-promotion buttons and
	 * to pick the one-step submit path.
	 */
	private static final String kPromotionType_manzeng = "2";
	private static final String kPromotionType_tejia = "0";
	private static final String kPromotionType_huangou = "5";

	/**
	 * goodsMatchType values. Brand sections read their gift list and ticket from their goods;
	 * goods-set sections take their rows from goodsSet.gsGoodsList instead of goodsList.
	 */
	private static final String kMatchType_brand = "1"; // 品牌满足
	private static final String kMatchType_goodsSet = "3"; // 商品组满足

	/**
	 * Keys read from each goods JSON that a cell shows, and from the preview's "goods" object
	 * whose gift is resent on reloads.
	 */
	private static final String kResponse_goodsId = "goodsId"; // 商品id
	private static final String kResponse_giftId = "giftId"; // 礼品id
	private static final String kResponse_giftNum = "giftNum"; // 礼品数量

	public static final String kResponse_promotionId = "promotionId"; // 促销ID
	public static final String kResponse_serialNumber = "serialNumber";
	public static final String kResponse_goodsName = "goodsName"; // 商品名
	public static final String kResponse_goodsStyle = "goodsStyle"; // 款式
	private static final String kResponse_goodsInfo = "goodsInfo"; // 商品信息
	private static final String kResponse_memberPrice = "memberPrice"; // 价格
	public static final String kResponse_discountMoney = "discountMoney"; // 优惠金额
	private static final String kResponse_goodsNum = "goodsNum"; // 数量
	private static final String kResponse_imagePath = "imagePath"; // 图片
	private static final String kResponse_selected = "selected"; // 是否被选中
	private static final String kResponse_oneGift = "oneGift"; // 是否可以选择多个赠品
	private static final String kResponse_chooseProFlag = "chooseProFlag"; // 是否可以选择促销

	/**
	 * Keys of one promotion section object inside the shoppingCart.hasPromotion array.
	 */
	private static final String kResponse_goodsMatchType = "goodsMatchType"; // 促销组的匹配类型
	private static final String kResponse_promotionType = "promotionType"; // 促销组的促销类型
	private static final String kResponse_promotionTypeName = "promotionTypeName"; // 促销组的促销类型名称
	private static final String kResponse_promotionName = "promotionName"; // 促销名称
	private static final String kResponse_goodsList = "goodsList"; // 无/符合
																	// 促销列表
	private static final String kResponse_goodsSet = "goodsSet"; // 商品组json对象

	private static final String kResponse_setNum = "setNum"; // 商品组购买数
	private static final String kResponse_setPrice = "setPrice"; // 商品组价格
	private static final String kResponse_id = "id";
	private static final String kResponse_gsGoodsList = "gsGoodsList"; // 商品组中商品list

	// 换购
	private static final String kResponse_giftName = "giftName"; // 礼品名称
	private static final String kResponse_giftPrice = "giftPrice"; // 礼品价格
	/**
	 * The delivery object supplies deliveryType, which is stored for submit, and deliveryTypeName,
	 * which is shown in cellDeliveryType.
	 */
	private static final String kResponse_delivery = "delivery"; // 配送方式
	private static final String kResponse_delivery_deliveryType = "deliveryType"; // 配送方式
	private static final String kResponse_delivery_deliveryTypeName = "deliveryTypeName"; // 配送方式

	private static final String kResponse_goods = "goods"; // 活动商品对象
	private static final String kResponse_chooseGift = "chooseGift"; // 单个选择商品对象
	private static final String kResponse_giftList = "giftList"; // 选择赠品列表
	private static final String kResponse_goodsIdandCount = "goodsIdandCount"; // 商品ID与数量
	/**
	 * shoppingCart holds the money figures, the promotion lists, the ticket list and
	 * goodsIdandCount, which is sent to the arrival-cycle request.
	 */
	private static final String kResponse_shoppingCart = "shoppingCart"; // 购物车

	/**
	 * totalMoney, deliveryFee and discountMoney are combined locally whenever the coupon changes;
	 * payMoneyForRate is the amount shown right after a preview loads.
	 */
	private static final String kResponse_totalMoney = "totalMoney"; // 总金额
	private static final String kResponse_deliveryFee = "deliveryFee"; // 配送费用
	private static final String kResponse_payMoney = "payMoney"; // 应付金额
	private static final String kResponse_payMoneyForRate = "payMoneyForRate"; // 含服务费的应付金额
	private static final String kResponse_totalBrRateFee = "totalBrRateFee"; // 刷卡手续费总额

	/**
	 * hasPromotion is an array of promotion sections; noPromotion is an object whose goodsList
	 * fills the extra first section.
	 */
	private static final String kResponse_hasPromotion = "hasPromotion"; // 符合促销
	private static final String kResponse_noPromotion = "noPromotion"; // 无促销

	/** 优惠券返回字段 **/

	private static final String kResponse_ticket = "ticket"; // 优惠券
	/**
	 * Keys of a ticket entry in the coupon list and of the per-section ticket shown in a section
	 * footer.
	 */
	private static final String kResponse_ticketAmt = "ticketAmt"; // 抵扣金额
	private static final String kResponse_shoppingCart_ticketList = "ticketList"; //
	private static final String kResponse_ticketList_ticketId = "ticketId"; // 券id
	private static final String kResponse_ticketList_amount = "amount"; // 优惠券面值
	private static final String kResponse_ticketList_currentAmount = "currentAmount"; // 优惠券余额
	private static final String kResponse_ticketList_useEndTime = "useEndTime"; // 使用期限
	private static final String kResponse_ticketList_deductionAmount = "deductionAmount"; // 可抵扣金额
	private static final String kResponse_ticketNum = "ticketNum"; // 券张数

	private static final String kResponse_brRateFee = "brRateFee"; // 服务费
	private static final String kResponse_arrivalCycle = "arrivalCycle";// 预计送达时间

	private static final String kResponse_type = "type";
	private static final String kResponse_useType = "useType";
	public static final String kResponse_brandName = "brandName";
	/** 优惠券返回字段 **/

	/** 地址返回字段 **/

	private static final String kResponse_address = "address";
	private static final String kResponse_phone = "phone";
	private static final String kResponse_name = "name";
	/**
	 * Server preview address keys. The address picker result uses "id" and "name" instead, so
	 * onActivityResult reads different keys.
	 */
	private static final String kResponse_address_customerName = "customerName"; // 收货客户名称
	private static final String kResponse_address_address = "address"; // 地址
	private static final String kResponse_address_addressId = "addressId"; // 地址
																			// id

	/** 地址返回字段 **/

	/** 付款方式返回字段 **/

	private static final String kResponse_payment = "payment"; // 付款方式
	/**
	 * When creditStatus is "0", CategoryAdapter greys out payment type "8" and reports that row as
	 * disabled.
	 */
	private static final String kResponse_creditStatus = "creditStatus"; // 是否可选择赊销
																			// 0不可以
	private static final String kResponse_payment_paymentType = "paymentType"; // Id
	private static final String kResponse_payment_paymentTypeName = "paymentTypeName"; // 付款方式名称
	private static final String kResponse_payment_paymentList = "paymentList"; // 付款方式列表

	/** 付款方式返回字段 **/

	private static final int kHttp_confirm = 0;
	/**
	 * Request tags that responseJsonSuccess switches on; only a failure with kHttp_commit triggers
	 * the automatic preview reload.
	 */
	private static final int kHttp_one_step = 1;
	private static final int kHttp_commit = 2;
	/**
	 * Result request codes handled in onActivityResult; onClick starts the address picker with
	 * kRequest_address.
	 */
	private static final int kRequest_select_gift = 0;
	private static final int kRequest_ticket = 3;
	private static final int kRequest_address = 4;

	/**
	 * Section adapter over sectionAdapterDataSource; setViewData and loadArrivalCycle call
	 * notifyDataSetChanged on it after they replace its data.
	 */
	private YYSectionAdapter adapter;

	@InjectView(R.id.drawer_layout_cart)
	DrawerLayout drawerLayout;
	@InjectView(R.id.edittext_note)
	EditText mEditTextNote;

	@InjectView(R.id.textview_order_submit)
	View viewOrderSubmit;

	@InjectView(R.id.layout_user_select)
	LinearLayout layoutUserAddress;

	@InjectView(R.id.cell_shipping_type)
	CellView cellDeliveryType;
	@InjectView(R.id.cell_pay_type)
	CellView viewPayType;
	@InjectView(R.id.cell_dispatch)
	CellView viewDispatch;
	@InjectView(R.id.cell_discount)
	CellView viewDiscount;
	@InjectView(R.id.cell_all_price)
	CellView cellTotalMoney;

	@InjectView(R.id.cell_service_price)
	CellView cellServicePrice;

	@InjectView(R.id.cell_Coupons)
	CellView cellTicketAmt;
	@InjectView(R.id.cell_Coupons_price)
	CellView cellDiscountMoney;

	@InjectView(R.id.textview_empty)
	TextView textEmpty;
	@InjectView(R.id.textview_name)
	TextView textName;
	@InjectView(R.id.textview_order_address)
	TextView textAddress;

	/**
	 * Info view of the coupon cell, taken in onCreate before the first load because setViewData
	 * puts the no-coupon icon on it.
	 */
	private TextView tvRate;

	@InjectView(R.id.layout_adapter)
	AdapterLayout layoutGoods;

	@InjectView(R.id.textView_total_money)
	TextView textPayMoney;

	/**
	 * Popup views assigned each time MallOrderTicketPopupWindow builds its content; loadList and
	 * showEmpty use them, so those two must not run before a popup has been built.
	 */
	private TextView tvPopNavTitle;
	private Button btnPopNavLeft;
	private TextView viewEmpty;
	private Button btnPopNavRight;
	private ListView listviewPop;
	private ListAdapter categoryAdapter;

	/**
	 * JSON state from the latest setViewData call. arrayTicketList is also written to and read
	 * back from the saved instance state.
	 */
	private JSONArray arrayTicketList;
	private JSONObject jsonTicketList;
	private JSONObject jsonShoppingCart;
	private JSONObject jsonAddress;
	private JSONArray jsonPaymentList;

	private String goodsId; // 商品id，一步购买
	private int goodsNum; // 商品数量，一步购买
	private String activityType; // 活动类型，“0”活动
	private String promotionId; // 促销组id
	private final boolean isEditState = false;
	/**
	 * Delivery type from the last preview. Both submit methods stop with a toast while it is
	 * empty.
	 */
	private String deliveryType;

	/**
	 * Controls whether cells show the quantity picker and whether headers show the choose-gift
	 * button. The load and submit paths are chosen from activityType instead.
	 */
	private boolean isOneStep; // 用于判断是否是一步购买，true：是一步购买，false：是购物车

	/**
	 * These start as empty arrays so the section data source reports zero sections before the
	 * first response arrives. setViewData replaces both.
	 */
	private JSONArray noPromotionList = new JSONArray();
	private JSONArray hasPromotionList = new JSONArray();

	/**
	 * The preview's "goods" object. Its giftId and giftNum, when isNull reports neither as null,
	 * are resent on reload, quantity change and one-step submit.
	 */
	private JSONObject hasPromotionGoods = new JSONObject();

	/**
	 * Rebuilt on every tap of the coupon cell. The popup buttons and onItemClick dismiss it.
	 */
	private MallOrderTicketPopupWindow pwMallOrderTicket;
	private TicketListAdapter ticketListAdapter;
	/** 优惠券信息 **/
	private String ticketId;
	/**
	 * addressId comes from the preview or the address picker. settleType is the server default
	 * unless the user chose another type.
	 */
	private String addressId;
	private String settleType;
	/**
	 * Two-decimal pay amount sent on submit, for example "185.00". It is recomputed whenever the
	 * coupon changes.
	 */
	private String strPayMoney;
	/**
	 * The user's last payment choice. setViewData prefers these over the server defaults, so a
	 * chosen type survives preview reloads.
	 */
	private String mLocalSettleType;
	private String mLocalPayName;
	private String creditStatus;

	/**
	 * Maps a goodsId to its arrival text from loadArrivalCycle. getCellView copies entries into
	 * the goods JSON of goods outside goods sets.
	 */
	private final HashMap arrivalMap = new HashMap<>();

	/**
	 * 初始化
	 */

	@Override
	public void onCreate(Bundle savedInstanceState) {

		// goodsNum defaults to 0 when the extra is absent, which is the cart case.
		super.onCreate(savedInstanceState);

		Intent intent = getIntent();
		goodsId = intent.getStringExtra(Extra.kIn_goodsId);
		goodsNum = intent.getIntExtra(Extra.kIn_goodsNum, 0);
		activityType = intent.getStringExtra(Extra.kIn_ActivityName);
		promotionId = intent.getStringExtra(Extra.kIn_promotionId);
		isOneStep = !TextUtils.isEmpty(goodsId);

		navAddContentView(R.layout.mall_order_confirm_page);
		navBar.setTitle("订单确认");

		// Clicks on these four views reach onClick through the activity as listener.
		setOnclickListener(viewOrderSubmit, layoutUserAddress, viewPayType, viewDiscount);
		tvRate = (TextView) viewDiscount.getInfoView();

		layoutGoods.setUseRecycler(false);
		// The data source supplies sections, headers, footers and cells; the delegate receives
		// taps on cells.
		adapter = new YYSectionAdapter(MallOrderConfirmActivity.this, sectionAdapterDataSource, sectionAdapterDelegate);
		layoutGoods.setAdapter(adapter);
		layoutGoods.setOnItemClickListener(adapter);

		// Starts the first preview request. The screen stays empty until setViewData runs.
		loadHttpList();
	}

	/**
	 * Chooses the preview request. activityType "0" asks for a one-step preview of goodsId and
	 * goodsNum with the current promotionId and the remembered gift, else the cart preview is
	 * loaded.
	 */
	private void loadHttpList() {
		if ("0".equals(activityType)) {
			String giftId = "";
			String giftNum = "";
			if (!hasPromotionGoods.isNull(kResponse_giftId) && !hasPromotionGoods.isNull(kResponse_giftNum)) {
				giftId = hasPromotionGoods.stringForKey(kResponse_giftId);
				giftNum = hasPromotionGoods.stringForKey(kResponse_giftNum);
			}
			loadOneSetpConfirm(goodsId, goodsNum, promotionId, giftId, giftNum);
		} else {
			loadGoConfirmSC();
		}
	}

	/**
	 * Nothing is refreshed on resume; data changes only through responses and results.
	 */
	@Override
	public void onResume() {
		super.onResume();

	}

	/**
	 * 购物车，加载确认订单信息
	 */
	private void loadGoConfirmSC() {
		// Cart preview request with the fixed argument "142". A successful body is parsed and
		// passed to setViewData. This onError replaces the subscriber's handling: timeouts and
		// connect failures toast a retry message, a JSON syntax error toasts and logs, an
		// ApiException shows a one-button dialog whose button closes the screen, and anything else
		// logs and toasts. The progress dialog is dismissed after each branch.
		HttpRequest.MObdatorShoppingcartGoConfirmSCNew(HttpParams.paramMObdatorShoppingcartGoConfirmSCNew("142"))
				.subscribe(new ProgressSubscriber<String>(getContext()) {
					@Override
					public void onNext(String goConfirmSCBean) {
						JSONObject jsonObject = new JSONObject(goConfirmSCBean);
						setViewData(jsonObject);
					}

					@Override
					public void onError(Throwable e) {
						if (e instanceof SocketTimeoutException) {
							Utils.showToast("请求超时,请重试");
						} else if (e instanceof ConnectException) {
							Utils.showToast("请求超时,请重试");
						} else if (e instanceof JsonSyntaxException) {
							Utils.showToast("数据解析错误");
							BaseLog.e("数据解析错误:::" + e.getMessage());
						} else {
							if (e instanceof ApiException) {
								showAppAlertDialogWithOneButton(e.getMessage(),
										new YYBaseActivity.OnAppDialogOneButtonClickListener() {
											@Override
											public void onAppDialogOneButtonClick() {
												finish();
											}
										});
							} else {
								BaseLog.e("onError" + e.getMessage());
								Utils.showToast("网络请求失败");
							}
						}
						dismissProgressDialog();
					}
				});
	}

	/**
	 * 一步购买，加载确认订单信息
	 */
	private void loadOneSetpConfirm(String goodsId, int goodsNum, String promotionId, String giftId, String giftNum) {
		// One-step preview request. goodsNum travels as a string, so 3 becomes "3". Errors go to
		// ProgressSubscriber's own onError, as there is no override here.
		HttpRequest
				.MObdatorShoppingcartGoConfirmOneStepBuyNew(HttpParams.paramMObdatorShoppingcartGoConfirmOneStepBuyNew(
						goodsId, goodsNum + "", giftId, giftNum, promotionId))
				.subscribe(new ProgressSubscriber<String>(getContext()) {
					@Override
					public void onNext(String goConfirmSCBean) {
						JSONObject jsonObject = new JSONObject(goConfirmSCBean);
						setViewData(jsonObject);
					}
				});
	}

	/**
	 * 加载 arrivalCycle 信息
	 */
	private void loadArrivalCycle(String goodsIds) {
		// Each arrivalCycles element is read as an object whose first key is a goodsId and whose
		// value is the arrival text. Only that first key of each element is used.
		HttpRequest.MAutozihoppingcartArrivalCycle(HttpParams.paramMAutozihoppingcartArrivalCycle(goodsIds))
				.subscribe(new ProgressSubscriber<String>(getContext()) {
					@Override
					public void onNext(String s) {
						JSONObject jsonObject = new JSONObject(s);
						JSONArray arrivalCycles = jsonObject.arrayForKey("arrivalCycles");
						// The map is cleared before refilling so entries from an earlier preview
						// do not remain. When arrivalCycles is absent the map stays empty and the
						// adapter is not refreshed.
						arrivalMap.clear();
						if (arrivalCycles != null) {
							for (int i = 0; i < arrivalCycles.length(); i++) {
								JSONObject obj = arrivalCycles.getJSONObject(i);
								Iterator<String> iterator = obj.keys();
								String key = iterator.next();
								String value = obj.getString(key);
								arrivalMap.put(key, value);
							}
							// The refresh makes getCellView run again and copy the arrival texts
							// into the goods rows.
							adapter.notifyDataSetChanged();
						}
					}
				});
	}

	/**
	 * 购物车提交下单
	 */
	private void loadSubmitOrder() {

		// The checks run in order (payment type, address, delivery); the first missing one shows a
		// toast and no request is sent.
		if (TextUtils.isEmpty(settleType)) {
			showToast("请选择支付方式");
			return;
		}
		if (TextUtils.isEmpty(addressId)) {
			showToast("请选择收货地址");
			return;
		}
		if (TextUtils.isEmpty(deliveryType)) {
			showToast("配送方式");
			return;
		}
		// The note is sent as typed and may be empty.
		String orderNote = mEditTextNote.getText().toString();
		HttpRequest
				.MObdatorShoppingcartSubmitOrder(HttpParams.paramMObdatorShoppingcartSubmitOrder(ticketId, settleType,
						addressId, deliveryType, strPayMoney, orderNote))
				.subscribe(new ProgressSubscriber<SubmitOrderResultBean>(getContext()) {
					@Override
					public void onNext(SubmitOrderResultBean submitOrderResultBean) {
						doOrderSubmitResult(submitOrderResultBean);
					}
				});
	}

	/**
	 * Settle type "8" opens LoanSubmitSuccessActivity with orderHeaderId under "orderId"; any
	 * other type opens MallOrderSubmitSuccessActivity with the bean's toString(). Either way this
	 * screen finishes, so Back does not return to a submitted order.
	 */
	private void doOrderSubmitResult(SubmitOrderResultBean submitOrderResultBean) {
		if ("8".equals(settleType)) {
			String orderHeaderId = submitOrderResultBean.orderHeaderId;
			Intent intent = new Intent(getContext(), LoanSubmitSuccessActivity.class);
			intent.putExtra("orderId", orderHeaderId);
			startActivity(intent);
		} else {
			Intent intent = new Intent(getContext(), MallOrderSubmitSuccessActivity.class);
			intent.putExtra("submitOrder", submitOrderResultBean.toString());
			startActivity(intent);
		}
		finish();
	}

	/**
	 * 一步购买，立即下单提交
	 */
	private void loadOneSetpSubmit() {
		if (TextUtils.isEmpty(settleType)) {
			showToast("请选择支付方式");
			return;
		}
		if (TextUtils.isEmpty(addressId)) {
			showToast("请选择收货地址");
			return;
		}
		if (TextUtils.isEmpty(deliveryType)) {
			showToast("配送方式");
			return;
		}
		// When the preview had goods outside promotions, promotionId is blanked in the field
		// itself, so this submit and later reloads both send "".
		if (noPromotionList.length() > 0) {
			promotionId = "";
		}
		String orderNote = mEditTextNote.getText().toString();

		String giftId = "";
		String giftNum = "";
		if (!hasPromotionGoods.isNull(kResponse_giftId) && !hasPromotionGoods.isNull(kResponse_giftNum)) {
			giftId = hasPromotionGoods.stringForKey(kResponse_giftId);
			giftNum = hasPromotionGoods.stringForKey(kResponse_giftNum);
		}
		HttpRequest
				.MObdatorShoppingcartSubmitOrderOneStepBuy(HttpParams.paramMObdatorShoppingcartSubmitOrderOneStepBuy(
						ticketId, settleType, addressId, deliveryType, giftId, giftNum, goodsId, goodsNum + "",
						promotionId, strPayMoney, orderNote))
				.subscribe(new ProgressSubscriber<SubmitOrderResultBean>(getContext()) {
					@Override
					public void onNext(SubmitOrderResultBean submitOrderResultBean) {
						doOrderSubmitResult(submitOrderResultBean);
					}

					@Override
					public void onError(Throwable e) {
						// Known API errors toast their message and dismiss the progress dialog.
						// Codes "4003" and "4004" close the screen. Codes "4000" and "4001" reload
						// the preview: the cart when goodsId is empty, otherwise a one-step
						// preview with empty promotion and gift. Other errors use the subscriber's
						// default handling.
						if (e instanceof ApiException) {
							ApiException ex = (ApiException) e;
							Utils.showToast(e.getMessage());
							dismissProgressDialog();
							if ("4003".equals(ex.mCode) || "4004".equals(ex.mCode)) {
								finish();
							}
							if ("4001".equals(ex.mCode) || "4000".equals(ex.mCode)) {
								if (TextUtils.isEmpty(goodsId)) {
									loadGoConfirmSC();
								} else {
									loadOneSetpConfirm(goodsId, goodsNum, "", "", "");
								}
							}
						} else {
							super.onError(e);
						}
					}
				});
	}

	@Override
	public void responseJsonFail(String msg, int tag) {
		showAppAlertDialogWithOneButton(msg, new YYBaseActivity.OnAppDialogOneButtonClickListener() {
			@Override
			public void onAppDialogOneButtonClick() {
				finish();
			}
		});
	}

	@Override
	public void responseJsonSuccess(YYResponse response, int tag) {
		super.responseJsonSuccess(response, tag);
		if (response.isSuccess()) {
			JSONObject jsonData = response.data;
			switch (tag) {
			case kHttp_confirm:
			case kHttp_one_step:
				setViewData(jsonData);
				break;
			case kHttp_commit:
				break;
			default:
				break;
			}
		} else {
			showToast(response.statusMsg);
			if ("4003".equals(response.statusCode) || "4004".equals(response.statusCode)) {
				finish();
			}
			if (tag == kHttp_commit) {
				if ("4001".equals(response.statusCode) || "4000".equals(response.statusCode)) {
					if (TextUtils.isEmpty(goodsId)) {
						loadGoConfirmSC();
					} else {
						loadOneSetpConfirm(goodsId, goodsNum, "", "", "");
					}
				}
			}
		}
	}

	/**
	 * Renders one preview response and resets the local selections that depend on it. The goods,
	 * address, payment, delivery and shoppingCart objects and shoppingCart.noPromotion are used
	 * below without null checks, so every preview must contain them.
	 */
	private void setViewData(JSONObject jsonData) {
		JSONObject jsonGoods = null;
		JSONObject jsonDelivery = null;
		JSONObject jsonPayment = null;

		jsonGoods = jsonData.jsonForKey(kResponse_goods);
		jsonAddress = jsonData.jsonForKey(kResponse_address);
		jsonPayment = jsonData.jsonForKey(kResponse_payment);
		jsonDelivery = jsonData.jsonForKey(kResponse_delivery);
		jsonShoppingCart = jsonData.jsonForKey(kResponse_shoppingCart);
		creditStatus = jsonData.stringForKey(kResponse_creditStatus);
		jsonPaymentList = jsonData.arrayForKey(kResponse_payment_paymentList);

		// Each preview starts a second request for arrival cycles, keyed by the cart's
		// goodsIdandCount string.
		String goodsIdandCount = jsonShoppingCart.stringForKey(kResponse_goodsIdandCount);
		loadArrivalCycle(goodsIdandCount);
		hasPromotionGoods = jsonGoods;
		// Replacing both lists changes the section layout. The refresh below makes the adapter
		// rebuild from them.
		noPromotionList = jsonShoppingCart.jsonForKey(kResponse_noPromotion).arrayForKey(kResponse_goodsList);
		hasPromotionList = jsonShoppingCart.arrayForKey(kResponse_hasPromotion);
		/**** 优惠券列表 ****/
		arrayTicketList = jsonShoppingCart.arrayForKey(kResponse_shoppingCart_ticketList);

		// setCompoundDrawables uses the drawable's own bounds, so they are set first. The
		// no-coupon icon shows only when the ticket list is empty.
		if (arrayTicketList.length() <= 0) {
			Drawable drawable = getResources().getDrawable(R.drawable.icon_nouse);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			tvRate.setCompoundDrawables(drawable, null, null, null);
		} else {
			tvRate.setCompoundDrawables(null, null, null, null);
		}
		// Every new preview drops the chosen coupon: ticketId is blanked here and the coupon cell
		// text is cleared below.
		ticketId = "";

		adapter.notifyDataSetChanged();

		/***** 地址列表 *******/
		addressId = jsonAddress.stringForKey(kResponse_address_addressId);

		String customerName = jsonAddress.stringForKey(kResponse_address_customerName);
		String customerPhone = jsonAddress.stringForKey(kResponse_phone);
		textName.setText(customerName + " " + customerPhone);
		textAddress.setText(jsonAddress.stringForKey(kResponse_address));
		viewDiscount.setInfoText("");
		// Without an addressId the placeholder text replaces the name and address lines.
		if (TextUtils.isEmpty(addressId)) {
			textEmpty.setVisibility(View.VISIBLE);
			textName.setVisibility(View.GONE);
			textAddress.setVisibility(View.GONE);
		} else {
			textEmpty.setVisibility(View.GONE);
			textName.setVisibility(View.VISIBLE);
			textAddress.setVisibility(View.VISIBLE);
		}
		// The service fee row is hidden when totalBrRateFee is empty. When shown, a missing number
		// falls back to 0.00 through optDouble.
		cellServicePrice.setVisibility(
				TextUtils.isEmpty(jsonShoppingCart.stringForKey(kResponse_totalBrRateFee)) ? View.GONE : View.VISIBLE);
		cellServicePrice.setInfoText("+￥" + String.format(Locale.CHINA, "%.2f",
				jsonShoppingCart.optDouble(kResponse_totalBrRateFee, 0.00)));
		// Amounts are formatted with Locale.CHINA to two decimals, for example 12.5 becomes
		// "￥12.50". ticketAmt is read from the top-level response, not from shoppingCart.
		cellTotalMoney.setInfoText(
				"￥" + String.format(Locale.CHINA, "%.2f", jsonShoppingCart.getDouble(kResponse_payMoneyForRate)));
		cellDiscountMoney.setInfoText(
				"-￥" + String.format(Locale.CHINA, "%.2f", jsonShoppingCart.getDouble(kResponse_discountMoney)));
		cellTicketAmt
				.setInfoText("-￥" + String.format(Locale.CHINA, "%.2f", jsonData.getDouble(kResponse_ticketAmt)));
		viewDispatch.setInfoText(
				"+￥" + String.format(Locale.CHINA, "%.2f", jsonShoppingCart.getDouble(kResponse_deliveryFee)));

		// The submitted amount starts as payMoneyForRate, the same figure shown in cellTotalMoney.
		strPayMoney = String.format(Locale.CHINA, "%.2f", jsonShoppingCart.getDouble(kResponse_payMoneyForRate));
		textPayMoney.setText(getResources().getString(R.string.real_money, strPayMoney));
		// Only the first five characters are colored black, which is the label when the text reads
		// like "实付款 : ￥12.50", the form used elsewhere in this class.
		SpannableStringBuilder style = new SpannableStringBuilder(textPayMoney.getText().toString());
		style.setSpan(new ForegroundColorSpan(Color.BLACK), 0, 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		textPayMoney.setText(style);

		// The server default is replaced by a non-empty local choice that differs from it.
		// Example: server "1" and local "8" give "8"; with no local choice the server's "1" stays.
		settleType = jsonPayment.stringForKey(kResponse_payment_paymentType);
		if (!settleType.equals(mLocalSettleType) && !TextUtils.isEmpty(mLocalSettleType)) {
			settleType = mLocalSettleType;
		}
		String mPayName = jsonPayment.stringForKey(kResponse_payment_paymentTypeName);
		if (!mPayName.equals(mLocalPayName) && !TextUtils.isEmpty(mLocalPayName)) {
			mPayName = mLocalPayName;
		}
		viewPayType.setInfoText(mPayName);
		((TextView) (viewPayType.getInfoView())).setTextColor(getResources().getColor(R.color.orange_text));

		// The delivery type has no local override and is taken from each preview.
		deliveryType = jsonDelivery.stringForKey(kResponse_delivery_deliveryType);
		String deliveryTypeName = jsonDelivery.stringForKey(kResponse_delivery_deliveryTypeName);
		cellDeliveryType.setInfoText(deliveryTypeName);
		((TextView) (cellDeliveryType.getInfoView())).setTextColor(getResources().getColor(R.color.orange_text));
	}

	/**
	 * Appends one HTML line with the name in red, the description in grey and a trailing "<br/>".
	 * Callers remove the last five characters, which is exactly that "<br/>".
	 */
	private void addLine(StringBuilder stringBuilder, String promotionTypeName, String promotionTypeDesc) {
		stringBuilder.append("<font  color=\"#ec5330\">");
		stringBuilder.append(promotionTypeName);
		stringBuilder.append("</font><font color=\"#494949\">");
		stringBuilder.append(promotionTypeDesc);
		stringBuilder.append("</font><br/>");
	}

	/**
	 * Opens the gift picker in the right drawer for a promotion section. It stops with a toast
	 * when giftList is missing or empty. The fragment gets the whole section JSON as a string plus
	 * goodsNum, goodsId and fixed ids; only titleId 8 and the toast differ from
	 * startChooseProGift. commitAllowingStateLoss lets the commit run even after the activity
	 * state has been saved.
	 */
	private void startChooseGift(JSONObject jsonPromotion) {
		// 选择换购商品
		JSONArray arraySelectGift = jsonPromotion.arrayForKey(kResponse_giftList);
		if (arraySelectGift == null || arraySelectGift.length() == 0) {
			showToast("未达到换购条件");
			return;
		}
		Intent intenPromotion = new Intent();
		intenPromotion.putExtra("giftArray", jsonPromotion.toString());
		intenPromotion.putExtra("goodsNum", goodsNum);
		intenPromotion.putExtra("goodsId", goodsId);

		intenPromotion.putExtra("activityId", 3);
		intenPromotion.putExtra("titleId", 8);
		drawerLayout.openDrawer(Gravity.RIGHT);
		MallGoodsSelectGiftFragment mallGoodsSelectProFragment = MallGoodsSelectGiftFragment
				.newInstance(intenPromotion);
		FragmentTransaction tx = getSupportFragmentManager().beginTransaction();
		tx.replace(R.id.menu_content_cart_right, mallGoodsSelectProFragment);
		tx.commitAllowingStateLoss();
	}

	/**
	 * Maps the JSON lists onto adapter sections. When noPromotionList is non-empty it becomes
	 * section 0 and promotion sections shift by one. Example: 2 plain goods and 3 promotion groups
	 * give 4 sections, and section 2 reads hasPromotionList[1].
	 */
	private final YYSectionAdapterDataSource sectionAdapterDataSource = new YYSectionAdapterDataSource() {

		private boolean hasNoPromotionSection() {
			return (noPromotionList.length() > 0);
		}

		public int getSectionCount() {
			int count = hasPromotionList.length();
			if (hasNoPromotionSection()) {
				count++; // 如果有无促销分组，总共的分组数+1
			}
			return count;
		}

		// Undoes the shift for sections after 0. Section 0 is not shifted, so with a no-promotion
		// section it still returns hasPromotionList[0], or null through optJSONObject when that
		// list is empty.
		private JSONObject getSectionItem(int section) {
			if (hasNoPromotionSection() && section > 0) {
				section--;
			}
			return hasPromotionList.optJSONObject(section);
		}

		public Object getSectionHeaderItem(int section) {
			return getSectionItem(section);
		}

		// Every section except the no-promotion section 0 has a header.
		public boolean hasSectionHeaderView(int section) {
			return !(hasNoPromotionSection() && section == 0);
		}

		// Sections without a header, which is only the no-promotion section, never get a footer.
		public boolean hasSectionFooterView(int section) {
			boolean result = false;

			if (hasSectionHeaderView(section)) {
				final JSONObject jsonSection = getSectionItem(section);
				final boolean hasGoodsSet = hasGoodsSet(section);
				boolean isHuangou = kPromotionType_huangou.equals(jsonSection.stringForKey(kResponse_promotionType));
				// Like the footer, a brand section reads the ticket of its first goods.
				JSONObject jsonTicket = isGoodsOneGift(section)
						? jsonSection.getJSONArray(kResponse_goodsList).getJSONObject(0).getJSONObject(kResponse_ticket, null)
						: jsonSection.getJSONObject(kResponse_ticket, null);
				boolean hasTicket;
				if (jsonTicket == null) {
					hasTicket = false;
				} else {
					hasTicket = true;
				}
				JSONObject jsonChooseGift = jsonSection.getJSONObject(kResponse_chooseGift, null);
				boolean hasChooseGift;
				if (jsonChooseGift == null) {
					hasChooseGift = false;
				} else {
					hasChooseGift = true;
				}

				JSONArray arrayGift = null; // 赠品列表
				if (kPromotionType_manzeng.equals(jsonSection.stringForKey(kResponse_promotionType))
						|| kPromotionType_tejia.equals(jsonSection.stringForKey(kResponse_promotionType))) {
					arrayGift = jsonSection.getJSONArray(kResponse_giftList, null);
				}
				boolean giftEmpty;
				if (arrayGift == null || arrayGift.length() == 0) {
					giftEmpty = true;
				} else {
					giftEmpty = false;
				}

				// hasTicket and hasChooseGift are true when their key is present. giftEmpty is true
				// for every promotion type other than kPromotionType_manzeng and
				// kPromotionType_tejia. So the footer is left out only for a section that is not a
				// goods set and not kPromotionType_huangou, and that has no ticket, no chooseGift
				// and an empty gift list.
				result = hasGoodsSet || isHuangou || hasTicket || hasChooseGift || !giftEmpty;
			}

			return result;
		}

		// Goods-set sections list their rows from goodsSet.gsGoodsList; other promotion sections
		// use goodsList, and section 0 uses noPromotionList when present.
		private JSONArray getCellArray(int section) {
			JSONArray array;

			if (hasNoPromotionSection() && (section == 0)) {
				array = noPromotionList;
			} else {
				JSONObject jsonSection = getSectionItem(section);
				if (hasGoodsSet(section)) {
					array = jsonSection.getJSONObject(kResponse_goodsSet).arrayForKey(kResponse_gsGoodsList);
				} else {
					array = jsonSection.arrayForKey(kResponse_goodsList);
				}
			}

			return array;
		}

		public int getCellCount(int section) {
			return getCellArray(section).length();
		}

		// A row index past the array end is not guarded here; counts come from getCellCount over
		// the same array.
		public Object getCellItem(int section, int row) {
			return getCellArray(section).getJSONObject(row);
		}

		// Click listeners are attached only when a header view is first inflated. activityType
		// does not change during the activity, so recycled headers keep the right listeners.
		public View getSectionHeaderView(int section, View view, ViewGroup viewGroup) {
			if (view == null) {
				view = View.inflate(getContext(), R.layout.mall_cart_promption_item, null);
				view.findViewById(R.id.imageview_promotion_select).setOnClickListener(getContext());
				if (kPromotionType_tejia.equals(activityType)) {
					view.findViewById(R.id.textview_choose_gift).setOnClickListener(getContext());//选择赠品
					view.findViewById(R.id.textview_choose_chooseProFlag).setOnClickListener(getContext());//选择促销品
					view.findViewById(R.id.textview_choose_gift1).setOnClickListener(getContext());//选择赠品
					view.findViewById(R.id.textview_choose_chooseProFlag1).setOnClickListener(getContext());//选择促销品

				} else {
					view.findViewById(R.id.textview_choose_gift).setOnClickListener(null);//选择赠品
					view.findViewById(R.id.textview_choose_chooseProFlag).setOnClickListener(null);//选择促销品
				}
			}
			TextView textPromotionType = (TextView) view.findViewById(R.id.textview_promotion_type);
			TextView textPromotionName = (TextView) view.findViewById(R.id.textview_promotion_name);
			TextView textChooseGift = (TextView) view.findViewById(R.id.textview_choose_gift);
			TextView textSetType = (TextView) ViewHolder.get(view, R.id.tv_set);
			TextView textChooseProFlag = (TextView) view.findViewById(R.id.textview_choose_chooseProFlag);
			TextView textChooseGift1 = (TextView) view.findViewById(R.id.textview_choose_gift1);
			TextView textChooseProFlag1 = (TextView) view.findViewById(R.id.textview_choose_chooseProFlag1);
			// 促销组json
			JSONObject jsonPromotion = getSectionItem(section);
			/** 获取促销类型信息 **/
			String stringPromotinType = jsonPromotion.stringForKey(MallOrderConfirmActivity.kResponse_promotionType);
			String stringPromotinTypeName = jsonPromotion
					.stringForKey(MallOrderConfirmActivity.kResponse_promotionTypeName);
			String stringPromotinName = jsonPromotion.stringForKey(MallOrderConfirmActivity.kResponse_promotionName);
			int oneGift = jsonPromotion.getInt(MallOrderConfirmActivity.kResponse_oneGift, 0);
			// 根据促销类型获取背景
			int backId = MallController.getPromotionTypeBack(stringPromotinType);

			boolean hasGoodsSet = hasGoodsSet(section);
			textPromotionType.setBackgroundResource(backId);
			textPromotionType.setText(stringPromotinTypeName);
			textPromotionName.setText(stringPromotinName);

			textSetType.setBackgroundResource(backId);
			textSetType.setText(stringPromotinTypeName);

			// The choose-promotion buttons appear only when activityType equals
			// kPromotionType_tejia and oneGift is 1. The plain button serves ordinary sections and
			// the "1" button serves goods-set sections.
			if (kPromotionType_tejia.equals(activityType)) {
				textChooseProFlag.setVisibility((oneGift == 1 && !hasGoodsSet) ? View.VISIBLE : View.GONE);
				textChooseProFlag1.setVisibility((oneGift == 1 && hasGoodsSet) ? View.VISIBLE : View.GONE);
			} else {
				textChooseProFlag.setVisibility(View.GONE);
				textChooseProFlag1.setVisibility(View.GONE);
			}
			// The section JSON rides on each button's tag so onClick can hand its giftList to the
			// picker.
			textChooseProFlag.setTag(jsonPromotion);
			textChooseProFlag1.setTag(jsonPromotion);

			// In one-step mode the choose-gift button shows only for kPromotionType_huangou
			// sections; in cart mode both gift buttons are hidden.
			if (isOneStep) { // 1步购买
				textChooseGift.setVisibility(kPromotionType_huangou.equals(stringPromotinType) ? View.VISIBLE
						: View.GONE);
			} else {
				textChooseGift.setVisibility(View.GONE);
				textChooseGift1.setVisibility(View.GONE);
			}
			textChooseGift.setTag(jsonPromotion);
			// ----------------------------------商品组开始------------------------------------------//
			view.findViewById(R.id.layout_goods_set).setVisibility(hasGoodsSet ? View.VISIBLE : View.GONE);
			ViewHolder.get(view, R.id.view_line_goods_set).setVisibility(!hasGoodsSet ? View.VISIBLE : View.GONE);
			ViewHolder.get(view, R.id.layout_promotion_type_title).setVisibility(!hasGoodsSet ? View.VISIBLE : View.GONE);
			// Goods-set header: name, price and count are filled, while the picker, the count text
			// and the select icon stay hidden. The picker's listener is cleared before setValue,
			// so binding cannot start a quantity reload.
			if (hasGoodsSet) {
				JSONObject jsonGoodsSet = jsonPromotion.jsonForKey("goodsSet");
				String setPrice = jsonGoodsSet.stringForKey(kResponse_setPrice);
				// setNum defaults to 1 when missing, which shows as a "×1" count.
				int setNum = jsonGoodsSet.getInt(kResponse_setNum, 1);
				boolean isSelect = "1".equals(jsonGoodsSet.stringForKey(kResponse_selected));
				View viewSelect = view.findViewById(R.id.imageview_promotion_select);
				HorizontalPicker hpicker = (HorizontalPicker) view.findViewById(R.id.hpicker_promotion);
				TextView textGoodsSetName = (TextView) view.findViewById(R.id.textview_goodset_name);
				TextView textGoodsSetPrice = (TextView) view.findViewById(R.id.textview_goodset_price);
				TextView textGoodsSetNum = (TextView) view.findViewById(R.id.textview_goodset_num);
				textGoodsSetName.setText(stringPromotinName);
				textGoodsSetPrice.setText(getResources().getString(R.string.rmb, setPrice));
				textGoodsSetNum.setText(getResources().getString(R.string.sign_X, setNum + ""));
				textGoodsSetNum.setVisibility(View.INVISIBLE);
				hpicker.setOnValueChangedListener(null);
				hpicker.setValue(setNum);
				hpicker.setTag(jsonPromotion);
				hpicker.setVisibility(View.GONE);
				textGoodsSetName.setVisibility(View.VISIBLE);

				viewSelect.setTag(jsonPromotion);
				viewSelect.setSelected(isSelect);
				viewSelect.setVisibility(View.GONE);
			}

			// ----------------------------------商品组结束-----------------------------------------//

			return view;
		}

		// A section is a goods set when its goodsMatchType is kMatchType_goodsSet; the
		// no-promotion section never is.
		private boolean hasGoodsSet(int section) {
			boolean result;
			if (hasNoPromotionSection() && section == 0) {
				result = false;
			} else {
				String stringGoodsMatchType = getSectionItem(section).stringForKey(kResponse_goodsMatchType);
				result = kMatchType_goodsSet.equals(stringGoodsMatchType);
			}
			return result;
		}

		// A section is a brand section when goodsMatchType is kMatchType_brand. Brand sections
		// read their ticket and gifts from their goods rather than from the section.
		private boolean isGoodsOneGift(int section) {

			boolean result;
			if (hasNoPromotionSection() && section == 0) {
				result = false;
			} else {
				JSONObject jsonPromotion = (JSONObject) sectionAdapterDataSource.getSectionHeaderItem(section);
				String stringGoodsMatchType = jsonPromotion.stringForKey(kResponse_goodsMatchType);
				result = kMatchType_brand.equals(stringGoodsMatchType);
			}
			return result;
		}

		// Footer: a single coupon row when a ticket exists, then a gift list for
		// kPromotionType_manzeng or kPromotionType_tejia sections. For brand sections the ticket
		// comes from the first goods, so such a section must have at least one goods.
		public View getSectionFooterView(int section, View view, ViewGroup viewGroup) {
			if (view == null) {
				view = View.inflate(getContext(), R.layout.mall_cart_promption_bottom_item, null);
			}
			JSONObject jsonPromotion = getSectionItem(section);

			View layoutGoodsGift = ViewHolder.get(view, R.id.layout_promotion_gift);// 多个赠品
			View layoutGoodsGiftSingle = ViewHolder.get(view, R.id.layout_promotion_gift_single);
			TextView textGoodsGift = (TextView) ViewHolder.get(view, R.id.textview_promotion_gift);
			TextView textGoodsGiftPrice = (TextView) ViewHolder.get(view, R.id.textview_promotion_gift_price);
			TextView textGoodsGiftNum = (TextView) ViewHolder.get(view, R.id.textview_promotion_gift_num);
			//不用
			View layoutGoodsHuanGou = ViewHolder.get(view, R.id.layout_huangou_goods);//单品选择赠品
			TextView textHuanGouSet = (TextView) ViewHolder.get(view, R.id.tv_huangou_set);
			TextView textHuanGouGoodsDesc = (TextView) ViewHolder.get(view, R.id.textview_huangou_goods_desc);
			TextView textHuanGouPrice = (TextView) ViewHolder.get(view, R.id.textview_huangou_price);
			TextView textHuanGouNum = (TextView) ViewHolder.get(view, R.id.textview_huangou_num);
			ImageView imageViewPhoto = (ImageView) ViewHolder.get(view, R.id.imageview_huangou_goods_photo);
			layoutGoodsHuanGou.setVisibility(View.GONE);
			AdapterLayout aLayoutGoodsGift = (AdapterLayout) ViewHolder.get(view, R.id.adapterLayout_promotion_gift);
			JSONObject jsonTicket;
			if (isGoodsOneGift(section)) {// 如果是品牌满足那么对应促销中至于一个商品，
											// 取第一个商品的优惠券信息
				jsonTicket = jsonPromotion.getJSONArray(kResponse_goodsList).getJSONObject(0)
						.getJSONObject(kResponse_ticket, null);
			} else {
				jsonTicket = jsonPromotion.getJSONObject(kResponse_ticket, null); // 优惠券
			}
			JSONObject jsonChooseGift = jsonPromotion.getJSONObject(kResponse_chooseGift, null); // 商品组可选商品
			int oneGift = jsonPromotion.getInt(kResponse_oneGift, 0);
			aLayoutGoodsGift.setTag(jsonPromotion);
			JSONArray arrayGift = null; // 赠品列表
			if (kPromotionType_manzeng.equals(jsonPromotion.stringForKey(kResponse_promotionType))
					|| kPromotionType_tejia.equals(jsonPromotion.stringForKey(kResponse_promotionType))) {
				arrayGift = jsonPromotion.getJSONArray(kResponse_giftList, null);
			}
			int promotionType = jsonPromotion.getInt(kResponse_promotionType, 7);

			// 无优惠券，单品选择赠品，赠品列表为null
			if (jsonTicket == null && jsonChooseGift == null && (arrayGift == null || arrayGift.length() <= 0)) {
				textGoodsGift.setText("");
				layoutGoodsGiftSingle.setVisibility(View.GONE);
				aLayoutGoodsGift.setVisibility(View.GONE);
				layoutGoodsGift.setVisibility(View.GONE);
			} else {
				StringBuilder stringBuilder = new StringBuilder();
				if (jsonTicket != null) {

					String strTicketAmt = jsonTicket.stringForKey(kResponse_ticketAmt);
					String strTicketNum = jsonTicket.stringForKey(kResponse_ticketNum);
					addLine(stringBuilder, "[优惠券]", strTicketAmt + " X" + strTicketNum);
					// The stripped HTML is only logged; the row shows the plain "【优惠券】" label, the
					// amount and the "×count" text.
					stringBuilder = stringBuilder.replace(stringBuilder.length() - 5, stringBuilder.length(), "");
					YYLog.e("stringBuilder" + stringBuilder.toString());
					textGoodsGift.setText("【优惠券】");

					textGoodsGiftPrice.setText(strTicketAmt);
					textGoodsGiftNum.setText(getResources().getString(R.string.sign_X, strTicketNum));
					layoutGoodsGiftSingle.setOnClickListener(null);
					textGoodsGift.setVisibility(View.VISIBLE);
					layoutGoodsGiftSingle.setVisibility(View.VISIBLE);
				} else {
					layoutGoodsGiftSingle.setVisibility(View.GONE);
				}

				// arrayGift is non-null only for the two gift-bearing promotion types. With
				// oneGift 1 the list is replaced by just the chosen gift, or by an empty array
				// when none is chosen, which leaves a visible but empty list.
				if (arrayGift != null) {
					try {
						if (oneGift == 1) {
							arrayGift = new JSONArray();
							if (jsonChooseGift != null) {
								arrayGift.put(0, jsonChooseGift);
							}
						}
						aLayoutGoodsGift.setVisibility(View.VISIBLE);
						ChooseGiftBaseAdapter adapterChooseGift = new ChooseGiftBaseAdapter(arrayGift);
						aLayoutGoodsGift.setAdapter(adapterChooseGift);
					} catch (Exception e) {
						YYExceptionHandler.handle(e);
					}
				} else {
					aLayoutGoodsGift.setVisibility(View.GONE);
				}
				layoutGoodsGift.setVisibility(View.VISIBLE);

			}

			return view;
		}

		// Binds one goods row. Header and footer state is read through getSectionItem, which may
		// return null, so the exchange-goods block checks for null first.
		public View getCellView(int section, int row, View view, ViewGroup viewGroup) {
			JSONObject jsonGoods = (JSONObject) getCellItem(section, row);
			JSONObject jsonPromotion = getSectionItem(section);
			YYLog.i("getCellView: " + section + "-" + row + " json: " + jsonGoods);
			if (view == null) {
				view = View.inflate(getContext(), R.layout.mall_order_confirm_goods_item, null);
				view.findViewById(R.id.imageview_goods_select).setVisibility(View.GONE);
				((HorizontalPicker) view.findViewById(R.id.hpicker_goods)).setOnTextClickListener(getContext());
				ViewHolder.get(view, R.id.textView_oneGift).setOnClickListener(getContext());
				ViewHolder.get(view, R.id.textview_goods_chooseProFlag).setOnClickListener(getContext());
			}
			String goodsID = jsonGoods.stringForKey(kResponse_goodsId);
			boolean hasGoodsSet = hasGoodsSet(section);
			// 商品组外的商品使用单独加载的预计送达时间
			if (!hasGoodsSet && arrivalMap.containsKey(goodsID)) {
				jsonGoods.put(kResponse_arrivalCycle, arrivalMap.get(goodsID));
			}
			String stringGoodsDesc = jsonGoods.stringForKey(kResponse_goodsInfo);
			String stringMemberPrice = jsonGoods.stringForKey(kResponse_memberPrice);
			String stringBrRateFee = jsonGoods.stringForKey(kResponse_brRateFee);
			int itemGoodsNum;
			// In one-step mode the count comes from the goodsNum field, which onValueChanged
			// updates, not from the row JSON.
			if (isOneStep) {
				itemGoodsNum = goodsNum;
			} else {
				itemGoodsNum = jsonGoods.getInt(kResponse_goodsNum);
			}
			jsonGoods.stringForKey(kResponse_discountMoney);
			String stringArrivalCycle = jsonGoods.stringForKey(kResponse_arrivalCycle);
			String strImagePath = jsonGoods.stringForKey(kResponse_imagePath);
			boolean isSelect = "1".equals(jsonGoods.stringForKey(kResponse_selected));
			TextView textGoodsDesc = (TextView) view.findViewById(R.id.textview_goods_desc);
			TextView textMemberPrice = (TextView) view.findViewById(R.id.textview_member_price);
			TextView textGoodsNum = (TextView) view.findViewById(R.id.textview_goods_num);
			TextView textDiscount = (TextView) view.findViewById(R.id.textview_discount);
			TextView textServicePrice = (TextView) view.findViewById(R.id.textview_service_price);
			View viewSelect = view.findViewById(R.id.imageview_goods_select);
			ImageView imageViewLogo = (ImageView) view.findViewById(R.id.imageview_goods_photo);
			LinearLayout layoutHpicker = (LinearLayout) view.findViewById(R.id.layout_hpicker_goods);
			HorizontalPicker hpicker = (HorizontalPicker) view.findViewById(R.id.hpicker_goods);
			hpicker.setOnValueChangedListener(null);
			TextView textOneGift = (TextView) ViewHolder.get(view, R.id.textView_oneGift);
			TextView textChooseProFlag = (TextView) ViewHolder.get(view, R.id.textview_goods_chooseProFlag);
			View layoutGoodsHuanGou = ViewHolder.get(view, R.id.layout_huangou_goods);
			View lineBottom = ViewHolder.get(view, R.id.line_bottom);
			View lineBottom1 = ViewHolder.get(view, R.id.line_bottom1);
			TextView textHuanGouSet = (TextView) ViewHolder.get(view, R.id.tv_huangou_set);
			TextView textHuanGouGoodsDesc = (TextView) ViewHolder.get(view, R.id.textview_huangou_goods_desc);
			TextView textHuanGouPrice = (TextView) ViewHolder.get(view, R.id.textview_huangou_price);
			TextView textHuanGouNum = (TextView) ViewHolder.get(view, R.id.textview_huangou_num);
			ImageView imageViewPhoto = (ImageView) ViewHolder.get(view, R.id.imageview_huangou_goods_photo);
			layoutGoodsHuanGou.setVisibility(View.GONE);
			// 换购商品
			if (jsonPromotion != null) {
				int intPromotinType = jsonPromotion.getInt(kResponse_promotionType, 7);
				JSONObject jsonChooseGift1 = jsonPromotion.getJSONObject(kResponse_chooseGift, null);
				// The exchange row appears when the section has a chosen gift and promotionType is
				// 5, the numeric form of kPromotionType_huangou. Tapping it opens the gift's goods
				// page through onClick.
				if (jsonChooseGift1 != null && intPromotinType == 5) {
					layoutGoodsHuanGou.setVisibility(View.VISIBLE);
					String giftName = jsonChooseGift1.stringForKey(kResponse_giftName);
					String giftNum = jsonChooseGift1.stringForKey(kResponse_goodsNum);
					String giftPrice = jsonChooseGift1.stringForKey(kResponse_giftPrice);
					String imagePath = jsonChooseGift1.stringForKey(kResponse_imagePath);
					textHuanGouSet.setText("换购");
					textHuanGouGoodsDesc.setText(giftName);
					textHuanGouPrice.setText(getResources().getString(R.string.rmb, giftPrice));
					textHuanGouNum.setText(getResources().getString(R.string.sign_X, giftNum));
					YYImageDownloader.downloadImage(imagePath, imageViewPhoto);
					layoutGoodsHuanGou.setOnClickListener(getContext());
					layoutGoodsHuanGou.setTag(jsonChooseGift1);
					lineBottom.setVisibility(View.GONE);
					lineBottom1.setVisibility(View.VISIBLE);
				}
			}
			JSONObject jsonChooseGift = jsonGoods.getJSONObject(kResponse_chooseGift, null);
			// The quantity picker appears only in one-step mode. The count text is then INVISIBLE
			// rather than GONE, so it keeps its space.
			layoutHpicker.setVisibility(isOneStep ? View.VISIBLE : View.GONE);
			hpicker.setVisibility(isOneStep ? View.VISIBLE : View.GONE);
			textGoodsNum.setVisibility(isOneStep ? View.INVISIBLE : View.VISIBLE);
			textDiscount.setVisibility(View.VISIBLE);
			viewSelect.setVisibility(View.GONE);
			int oneGift = jsonGoods.getInt(kResponse_oneGift, 0);
			int chooseProFlag = jsonGoods.getInt(kResponse_chooseProFlag, 0);
			// Per-goods gift and promotion buttons need activityType to equal kPromotionType_tejia
			// and a non-zero flag on the goods.
			if (kPromotionType_tejia.equals(activityType)) {
				textOneGift.setVisibility(oneGift == 0 ? View.GONE : View.VISIBLE);
				textChooseProFlag.setVisibility(chooseProFlag == 0 ? View.GONE : View.VISIBLE);
			} else {
				textOneGift.setVisibility(View.GONE);
				textChooseProFlag.setVisibility(View.GONE);
			}
			textOneGift.setTag(jsonGoods);
			textOneGift.setSelected(isSelect);
			textChooseProFlag.setTag(jsonGoods);
			textChooseProFlag.setSelected(isSelect);
			hpicker.setTag(jsonGoods);
			viewSelect.setTag(jsonGoods);
			viewSelect.setSelected(isSelect);
			textServicePrice.setText(TextUtils.isEmpty(stringBrRateFee) ? ""
					: getResources().getString(R.string.service_price, stringBrRateFee));
			textGoodsDesc.setText(stringGoodsDesc);
			textMemberPrice.setText(getResources().getString(R.string.rmb, stringMemberPrice));
			textGoodsNum.setText(getResources().getString(R.string.sign_X, itemGoodsNum + ""));
			// The listener was cleared at the top and is attached only after setValue, so binding
			// a row does not itself start a reload.
			hpicker.setValue(itemGoodsNum);
			hpicker.setOnValueChangedListener(MallOrderConfirmActivity.this);
			YYImageDownloader.downloadImage(strImagePath, imageViewLogo);
			textDiscount.setText(stringArrivalCycle);
			AdapterLayout aLayoutGoodsGift = (AdapterLayout) ViewHolder.get(view,
					R.id.adapterLayout_promotion_cell_gift);
			aLayoutGoodsGift.setTag(jsonGoods);
			JSONArray arrayGift = null;
			// Only brand sections show a per-goods gift list taken from the goods JSON; in other
			// sections arrayGift stays null and the list is hidden.
			if (isGoodsOneGift(section)) {
				oneGift = jsonGoods.getInt(kResponse_oneGift, 0);
				arrayGift = jsonGoods.getJSONArray(kResponse_giftList, null);
				jsonChooseGift = jsonGoods.getJSONObject(kResponse_chooseGift, null);
			}
			if (arrayGift != null && arrayGift.length() > 0) {
				try {
					if (oneGift == 1) {
						arrayGift = new JSONArray();
						if (jsonChooseGift != null) {
							arrayGift.put(0, jsonChooseGift);
						}
					}
					aLayoutGoodsGift.setVisibility(View.VISIBLE);
					ChooseGiftBaseAdapter adapterChooseGift = new ChooseGiftBaseAdapter(arrayGift);
					aLayoutGoodsGift.setAdapter(adapterChooseGift);
				} catch (Exception e) {
					YYExceptionHandler.handle(e);
				}
			} else {
				aLayoutGoodsGift.setVisibility(View.GONE);
			}
			return view;
		}
	};

	/**
	 * Tapping a goods row opens its detail page with that row's goodsId.
	 */
	private final YYSectionAdapterDelegate sectionAdapterDelegate = new YYSectionAdapterDelegate() {
		@Override
		public void onItemClickCell(int section, int row) {
			JSONObject json = (JSONObject) sectionAdapterDataSource.getCellItem(section, row);
			YYLog.i("---json--- == " + json);
			Intent intent = new Intent(getContext(), MallGoodsInfoAcrivity.class);
			intent.putExtra("goodsId", json.stringForKey(kResponse_goodsId));
			startActivity(intent);
		}
	};

	/**
	 * Exposes the drawer that hosts the gift and promotion picker fragments.
	 */
	public DrawerLayout getDrawerLayout() {
		return drawerLayout;
	}

	/**
	 * Activity-wide click handler for the cells, the header, footer and row buttons, and the
	 * coupon popup buttons. Row-bound views carry their JSON in the view tag, which the branches
	 * below read.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// "select" = 2 is passed to the address screen, and the result returns through
		// onActivityResult with kRequest_address.
		case R.id.layout_user_select:
			Intent intent = new Intent(getContext(), UserReceiptAddressActivity.class);
			intent.putExtra("select", 2);
			startActivityForResult(intent, kRequest_address);
			break;
		case R.id.cell_pay_type: {
			showCategorySelectDialog();
		}
			break;
		case R.id.cell_discount:
			// The popup is recreated on every tap and its height is set to the screen width in
			// pixels.
			pwMallOrderTicket = new MallOrderTicketPopupWindow(this);
			DisplayMetrics metric = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(metric);
			pwMallOrderTicket.setHeight(metric.widthPixels);
			pwMallOrderTicket.show(this);
			break;
		case R.id.textview_order_submit:
			// Submit follows the same split as loading: activityType "0" uses the one-step submit,
			// anything else the cart submit.
			if (kPromotionType_tejia.equals(activityType)) {
				loadOneSetpSubmit();
			} else {

				loadSubmitOrder();
			}
			break;

		case R.id.pop_navigation_bar_left_button:
			pwMallOrderTicket.dismiss();
			pwMallOrderTicket.dismiss();
			break;
		// "不使用" drops the coupon and recomputes the pay amount as totalMoney + deliveryFee −
		// discountMoney + totalBrRateFee, after removing thousands commas. Example: "1,200.00" +
		// 10 − 50 + 3.5 = 1163.50. The pay text here is a fixed string without the black label
		// span.
		case R.id.pop_navigation_bar_right_button: {
			pwMallOrderTicket.dismiss();
			ticketId = "";
			String stringTotalMoney = jsonShoppingCart.stringForKey(kResponse_totalMoney);
			cellTicketAmt.setInfoText("-￥0.00");
			double doubleTotalBrRateFee = jsonShoppingCart.optDouble(kResponse_totalBrRateFee, 0.00);
			double doubleShoppingCart = Double.parseDouble(stringTotalMoney.replace(",", ""));
			double doubleDispatch = Double
					.parseDouble(jsonShoppingCart.stringForKey(kResponse_deliveryFee).replace(",", ""));
			double doubleCouponsPrice = Double
					.parseDouble(jsonShoppingCart.stringForKey(kResponse_discountMoney).replace(",", ""));
			double doubleTotalMoney = doubleShoppingCart + doubleDispatch - doubleCouponsPrice + doubleTotalBrRateFee;

			strPayMoney = String.format(Locale.CHINA, "%.2f", doubleTotalMoney);
			viewDiscount.setInfoText("");
			cellTotalMoney.setInfoText("￥" + String.format(Locale.CHINA, "%.2f", doubleTotalMoney));
			textPayMoney.setText("实付款 : ￥" + String.format(Locale.CHINA, "%.2f", doubleTotalMoney));
		}
			break;

		// Reached through the picker's text-click listener. The tag is the goods row JSON, and its
		// goodsNum (default 1) fills the input dialog.
		case R.id.hpicker_goods: {
			JSONObject jsonPromotion = (JSONObject) v.getTag();
			int goodsSetNum = jsonPromotion.getInt("goodsNum", 1);
			showNumInputDialog(jsonPromotion, goodsSetNum, v);
		}
			break;

		// Opens the promotion picker in the right drawer with the goods JSON, goodsId and
		// goodsNum. This fragment takes its data through setData after newInstance.
		case R.id.textview_goods_chooseProFlag: {
			JSONObject jsonSelectedPromotion = (JSONObject) v.getTag();
			YYLog.i(" - 促销 - " + jsonSelectedPromotion);
			// 选择促销
			Intent intenPromotion = new Intent();
			intenPromotion.putExtra("giftArray", jsonSelectedPromotion.toString());
			intenPromotion.putExtra("id", 3);
			intenPromotion.putExtra("goodsId", goodsId);
			intenPromotion.putExtra("goodsNum", goodsNum);
			drawerLayout.openDrawer(Gravity.RIGHT);
			MallGoodsSelectProFragment mallGoodsSelectProFragment = MallGoodsSelectProFragment.newInstance();
			mallGoodsSelectProFragment.setData(intenPromotion);
			FragmentTransaction tx = getSupportFragmentManager().beginTransaction();
			tx.replace(R.id.menu_content_cart_right, mallGoodsSelectProFragment);
			tx.commitAllowingStateLoss();
		}
			break;
		// Per-goods gift button: the goods JSON must hold the giftList that startChooseProGift
		// checks.
		case R.id.textView_oneGift: {
			JSONObject jsonSelectedPromotion = (JSONObject) v.getTag();
			startChooseProGift(jsonSelectedPromotion);
		}
			break;
		// 单品换购跳转
		case R.id.layout_huangou_goods: {
			JSONObject jsonSelectedPromotion = (JSONObject) v.getTag();
			YYLog.i("---换购--- == " + jsonSelectedPromotion);
			Intent intent2 = new Intent(getContext(), MallGoodsInfoAcrivity.class);
			intent2.putExtra("goodsId", jsonSelectedPromotion.stringForKey(kResponse_giftId));
			startActivity(intent2);
		}
			break;
		case R.id.layout_promotion_gift_single: {
			JSONObject jsonSelectedPromotion = (JSONObject) v.getTag();
			YYLog.i("---换购--- == " + jsonSelectedPromotion);
			Intent intent2 = new Intent(getContext(), MallGoodsInfoAcrivity.class);
			intent2.putExtra("goodsId", jsonSelectedPromotion.stringForKey(kResponse_giftId));
			startActivity(intent2);
		}
			break;
		// Gift rows built by ChooseGiftBaseAdapter carry their gift JSON as the tag.
		case R.id.layout_promotion_gift_bt: {
			JSONObject jsonSelectedPromotion = (JSONObject) v.getTag();
			YYLog.i("---赠品--- == " + jsonSelectedPromotion);
			Intent intent2 = new Intent(getContext(), MallGoodsInfoAcrivity.class);
			intent2.putExtra("goodsId", jsonSelectedPromotion.stringForKey(kResponse_giftId));
			startActivity(intent2);
		}
			break;
		case R.id.textview_choose_chooseProFlag: {
			JSONObject jsonSelectedPromotion = (JSONObject) v.getTag();
			startChooseProGift(jsonSelectedPromotion);
		}
			break;

		case R.id.textview_choose_gift: {
			JSONObject jsonSelectedPromotion = (JSONObject) v.getTag();
			startChooseGift(jsonSelectedPromotion);
		}
			break;
		case R.id.textview_choose_chooseProFlag1: {
			JSONObject jsonSelectedPromotion = (JSONObject) v.getTag();
			startChooseProGift(jsonSelectedPromotion);
		}
			break;
		case R.id.textview_choose_gift1: {
			JSONObject jsonSelectedPromotion = (JSONObject) v.getTag();
			startChooseGift(jsonSelectedPromotion);
		}
			break;

		default:
			break;
		}
	}

	/**
	 * builder is rebuilt by showCategorySelectDialog on each open. editNum is a field so the
	 * activity's TextWatcher can clear the current count input.
	 */
	private AlertDialog.Builder builder;
	private EditText editNum;

	/**
	 * 单品数量输入框
	 * 
	 * @param jsonObject
	 * @param defaultValue
	 * @param view
	 */
	private void showNumInputDialog(final JSONObject jsonObject, int defaultValue, View view) {
		// Writes the typed count into the row JSON and the picker. Empty or non-digit input is
		// ignored, and 0 becomes 1. A digit string beyond int range, such as "99999999999", is
		// ignored too.
		final HorizontalPicker horizontalPicker = (HorizontalPicker) view;
		AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
		View contentView = View.inflate(getContext(), R.layout.hpicker_dialog, null);
		builder.setView(contentView);
		editNum = (EditText) contentView.findViewById(R.id.edittext_number);
		// The activity is the watcher, so onTextChanged clears any non-digit text as it is typed.
		editNum.addTextChangedListener(this);

		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				String numStr = editNum.getText().toString();

				if (!TextUtils.isEmpty(numStr) && TextUtils.isDigitsOnly(numStr)) {
					int num;
					try {
						num = Integer.parseInt(numStr);
					} catch (NumberFormatException e) {
						return;
					}
					if (num <= 0) { // 购买数量至少为1
						num = 1;
					}
					jsonObject.put("goodsNum", num);
					horizontalPicker.setValue(num);

				}
			}
		});

		builder.setNegativeButton("取消", null);
		// The default is set after the watcher is attached; a digit string passes the watcher
		// unchanged.
		editNum.setText(String.valueOf(defaultValue));
		editNum.setTag(jsonObject);
		builder.show();
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Any non-digit content empties the field and toasts. The setText("") call re-enters this
		// method with empty text, which passes the check, so it does not loop.
		if (!TextUtils.isEmpty(s) && !TextUtils.isDigitsOnly(s) && editNum != null) {
			editNum.setText("");
			showToast("请输入有效的数字");
		}
	}

	@Override
	public void afterTextChanged(Editable s) {

	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	private void showCategorySelectDialog() {
		// Nothing opens while no preview has supplied a payment list.
		if (jsonPaymentList != null) {
			YYLog.i("jsonArrayInsurer.length()===" + jsonPaymentList.length() + "----" + jsonPaymentList);
			List<JSONObject> list = new ArrayList<>();
			for (int i = 0; i < jsonPaymentList.length(); i++) {
				list.add(jsonPaymentList.getJSONObject(i));
			}
			// The builder and adapter are rebuilt on every open, so they show the current list.
			{
				builder = new AlertDialog.Builder(this);
				categoryAdapter = new CategoryAdapter<>(this, R.layout.dialog_category1, R.id.tv_item, list);
				builder.setAdapter(categoryAdapter, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Taps on disabled rows (type "8" while creditStatus is "0") are ignored.
						// An accepted tap stores both local fields, so later previews keep this
						// choice.
						if (categoryAdapter.isEnabled(which)) {
							JSONObject json = jsonPaymentList.getJSONObject(which);
							mLocalPayName = json.stringForKey(kResponse_payment_paymentTypeName);
							viewPayType.setInfoText(mLocalPayName);
							mLocalSettleType = json.stringForKey(kResponse_payment_paymentType);
							settleType = mLocalSettleType;
						}
					}

				});
			}
			AlertDialog myDialog = builder.create();
			Window window = myDialog.getWindow();
			// Centers the dialog and applies the mystyle window animation.
			window.setGravity(Gravity.CENTER);
			window.setWindowAnimations(R.style.mystyle);
			myDialog.show();

		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results other than RESULT_OK are ignored for every request code.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case kRequest_select_gift:
				setSelectGift(data);
				break;
			case kRequest_ticket:
				// A non-empty ticket extra applies that coupon. Pay = totalMoney − deductionAmount
				// + deliveryFee − discountMoney + totalBrRateFee. Example: 200 − 20 + 10 − 5 + 0 =
				// 185.00. An empty extra takes the no-coupon path below with the same formula
				// minus the deduction.
				String strTicketList = data.getStringExtra("ticket");
				if (!TextUtils.isEmpty(strTicketList)) {
					jsonTicketList = new JSONObject(data.getStringExtra("ticket"));
					ticketId = jsonTicketList.stringForKey(kResponse_ticketList_ticketId);
					
					String stringAmount = jsonTicketList.stringForKey(kResponse_ticketList_amount);
					String stringCurrentAmount = jsonTicketList.stringForKey(kResponse_ticketList_currentAmount);
					String stringDeductionAmount = jsonTicketList.stringForKey(kResponse_ticketList_deductionAmount);
					
					String stringTotalMoney = jsonShoppingCart.stringForKey(kResponse_totalMoney);
					double doubleTotalBrRateFee = jsonShoppingCart.optDouble(kResponse_totalBrRateFee, 0.00);
					
					double doubleShoppingCart = Double.parseDouble(stringTotalMoney.replace(",", ""));
					/**选择优惠券的减去**/
					double doubleDiscount = Double.parseDouble(stringDeductionAmount.replace(",", ""));
					/**快递费用+**/
					double doubleDispatch = Double
							.parseDouble(jsonShoppingCart.stringForKey(kResponse_deliveryFee).replace(",", ""));
					/**之前的优惠的减去**/
					double doubleCouponsPrice = Double
							.parseDouble(jsonShoppingCart.stringForKey(kResponse_discountMoney).replace(",", ""));
					/**服务费+**/
					double doubleTotalMoney = doubleShoppingCart - doubleDiscount + doubleDispatch - doubleCouponsPrice
							+ doubleTotalBrRateFee;
					
					viewDiscount.setInfoText(
							stringAmount + "(余额" + stringCurrentAmount + ",可抵扣"+ String.format(Locale.CHINA, "%.2f", doubleDiscount) +")");
					cellTicketAmt
							.setInfoText("-￥" + String.format(Locale.CHINA, "%.2f", doubleDiscount));
					
					strPayMoney = String.format(Locale.CHINA, "%.2f", doubleTotalMoney);
					cellTotalMoney.setInfoText("￥" + String.format(Locale.CHINA, "%.2f", doubleTotalMoney));
					textPayMoney.setText(getResources().getString(R.string.real_money, strPayMoney));
				} else {
					ticketId = "";
					
					String stringTotalMoney = jsonShoppingCart.stringForKey(kResponse_totalMoney);
					cellTicketAmt.setInfoText("-￥0.00");
					double doubleTotalBrRateFee = jsonShoppingCart.optDouble(kResponse_totalBrRateFee, 0.00);
					
					double doubleShoppingCart = Double.parseDouble(stringTotalMoney.replace(",", ""));
					double doubleDispatch = Double
							.parseDouble(jsonShoppingCart.stringForKey(kResponse_deliveryFee).replace(",", ""));
					double doubleCouponsPrice = Double
							.parseDouble(jsonShoppingCart.stringForKey(kResponse_discountMoney).replace(",", ""));
					double doubleTotalMoney = doubleShoppingCart + doubleDispatch - doubleCouponsPrice
							+ doubleTotalBrRateFee;
					
					strPayMoney = String.format(Locale.CHINA, "%.2f", doubleTotalMoney);
					
					viewDiscount.setInfoText("");
					cellTotalMoney.setInfoText("￥" + String.format(Locale.CHINA, "%.2f", doubleTotalMoney));
					textPayMoney.setText(getResources().getString(R.string.real_money, strPayMoney));
				}
				break;
			case kRequest_address:
				// The picker result uses "id" and "name" rather than the preview's addressId and
				// customerName. An empty id brings back the placeholder.
				String strlist = data.getStringExtra("SelectList");
				jsonAddress = new JSONObject(strlist);
				addressId = jsonAddress.stringForKey(kResponse_id);
				

				if (TextUtils.isEmpty(addressId)) {
					textEmpty.setVisibility(View.VISIBLE);
					textName.setVisibility(View.GONE);
					textAddress.setVisibility(View.GONE);
				} else {
					textEmpty.setVisibility(View.GONE);
					textName.setVisibility(View.VISIBLE);
					textAddress.setVisibility(View.VISIBLE);
				}

				final String customerName = jsonAddress.stringForKey(kResponse_name);
				final String customerPhone = jsonAddress.stringForKey(kResponse_phone);
				textName.setText(customerName + " " + customerPhone);
				textAddress.setText(jsonAddress.stringForKey(kResponse_address));
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Applies a gift picker result. A non-empty promotionId replaces the field, and the returned
	 * preview goes through setViewData, which also resets the coupon and refetches arrival cycles.
	 */
	public void setSelectGift(Intent data) {
		String stringData = data.getStringExtra("data");
		String strProId = data.getStringExtra("promotionId");// 促销id对象
		if (!TextUtils.isEmpty(strProId)) {
			promotionId = strProId;
		}
		JSONObject jsonData = new JSONObject(stringData);
		setViewData(jsonData);
	}

	/**
	 * Same flow as startChooseGift but with titleId 7 and its own toast when giftList is missing
	 * or empty.
	 */
	private void startChooseProGift(JSONObject jsonPromotion) {
		// 选择赠品
		JSONArray arraySelectGift = jsonPromotion.arrayForKey(kResponse_giftList);
		if (arraySelectGift == null || arraySelectGift.length() == 0) {
			showToast("未达到选择赠品条件");
			return;
		}
		Intent intenPromotion = new Intent();
		intenPromotion.putExtra("giftArray", jsonPromotion.toString());
		intenPromotion.putExtra("goodsNum", goodsNum);
		intenPromotion.putExtra("goodsId", goodsId);

		intenPromotion.putExtra("activityId", 3);
		intenPromotion.putExtra("titleId", 7);
		drawerLayout.openDrawer(Gravity.RIGHT);
		MallGoodsSelectGiftFragment mallGoodsSelectProFragment = MallGoodsSelectGiftFragment
				.newInstance(intenPromotion);
		FragmentTransaction tx = getSupportFragmentManager().beginTransaction();
		tx.replace(R.id.menu_content_cart_right, mallGoodsSelectProFragment);
		tx.commitAllowingStateLoss();
	}

	/**
	 * Counts above 9999 are capped, for example 12000 becomes 9999 with a notice. For the goods
	 * picker a one-step preview is requested for the new count with the current promotion and
	 * gift, and goodsNum is then updated so later cells and submits use it.
	 */
	@Override
	public void onValueChanged(View v, int oldValue, int newValue) {
		if (newValue > 9999) {
			newValue = 9999;
			baseShowDialog("商品数量上限为9999。");
		}
		switch (v.getId()) {
		case R.id.hpicker_goods:
			JSONObject tag = (JSONObject) v.getTag();
			String giftId = "";
			String giftNum = "";
			if (!hasPromotionGoods.isNull(kResponse_giftId) && !hasPromotionGoods.isNull(kResponse_giftNum)) {
				giftId = hasPromotionGoods.stringForKey(kResponse_giftId);
				giftNum = hasPromotionGoods.stringForKey(kResponse_giftNum);
			}
			loadOneSetpConfirm(goodsId, newValue, promotionId, giftId, giftNum);
			goodsNum = newValue;
			break;
		default:
			break;
		}
	}

	/**
	 * Only clicks in the coupon list are handled. The row tag set by TicketListAdapter is the
	 * chosen ticket, and the pay amount uses the same formula as the ticket result in
	 * onActivityResult.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		if (parent.getAdapter() == ticketListAdapter) {
			// 选择优惠券
			jsonTicketList = (JSONObject) view.getTag();

			ticketId = jsonTicketList.stringForKey(kResponse_ticketList_ticketId);

			String stringAmount = jsonTicketList.stringForKey(kResponse_ticketList_amount);
			String stringCurrentAmount = jsonTicketList.stringForKey(kResponse_ticketList_currentAmount);
			String stringDeductionAmount = jsonTicketList.stringForKey(kResponse_ticketList_deductionAmount);
			String stringTotalMoney = jsonShoppingCart.stringForKey(kResponse_totalMoney);
			double doubleTotalBrRateFee = jsonShoppingCart.optDouble(kResponse_totalBrRateFee, 0.00);
			double doubleShoppingCart = Double.parseDouble(stringTotalMoney.replace(",", ""));
			double doubleDiscount = Double.parseDouble(stringDeductionAmount.replace(",", ""));
			double doubleDispatch = Double
					.parseDouble(jsonShoppingCart.stringForKey(kResponse_deliveryFee).replace(",", ""));
			double doubleCouponsPrice = Double
					.parseDouble(jsonShoppingCart.stringForKey(kResponse_discountMoney).replace(",", ""));
			double doubleTotalMoney = doubleShoppingCart - doubleDiscount + doubleDispatch - doubleCouponsPrice
					+ doubleTotalBrRateFee;

			viewDiscount.setInfoText(
					stringAmount + "(余额" + stringCurrentAmount + ",可抵扣" + String.format(Locale.CHINA, "%.2f", doubleDiscount) + ")");
			cellTicketAmt.setInfoText("-￥" + String.format(Locale.CHINA, "%.2f", doubleDiscount));

			strPayMoney = String.format(Locale.CHINA, "%.2f", doubleTotalMoney);
			textPayMoney.setText(getResources().getString(R.string.real_money, strPayMoney));

			cellTotalMoney.setInfoText("￥" + String.format(Locale.CHINA, "%.2f", doubleTotalMoney));

			pwMallOrderTicket.dismiss();
		}
	}

	/**
	 * Called from the popup's generateCustomView after its views are assigned. No tickets shows
	 * the "no coupons" placeholder with its top icon; otherwise the list is refreshed.
	 */
	private void loadList() {
		if (arrayTicketList == null || arrayTicketList.length() == 0) {
			viewEmpty.setEnabled(true);
			Drawable topDrawable = getResources().getDrawable(R.drawable.ic_discount_none);
			topDrawable.setBounds(0, 0, topDrawable.getMinimumWidth(), topDrawable.getMinimumHeight());
			viewEmpty.setCompoundDrawables(null, topDrawable, null, null);
			viewEmpty.setText("您还没有优惠券！");
			showEmpty(true);
		} else {
			showEmpty(false);
			ticketListAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * INVISIBLE keeps the hidden view's space, so the popup size does not change between the two
	 * states.
	 */
	private void showEmpty(boolean empty) {
		if (empty) {
			listviewPop.setVisibility(View.INVISIBLE);
			viewEmpty.setVisibility(View.VISIBLE);
		} else {
			listviewPop.setVisibility(View.VISIBLE);
			viewEmpty.setVisibility(View.INVISIBLE);
		}

	}

	/**
	 * Reads arrayTicketList each time, so it follows the latest preview without being rebuilt.
	 */
	private class TicketListAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return arrayTicketList.length();
		}

		@Override
		public Object getItem(int position) {
			return arrayTicketList.getJSONObject(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = View.inflate(getContext(), R.layout.mall_order_ticket_item, null);
			}
			TextView textViewTitle = (TextView) convertView.findViewById(R.id.textview_money);
			TextView textViewTime = (TextView) convertView.findViewById(R.id.textview_end_time);
			TextView textViewTicket = (TextView) convertView.findViewById(R.id.textview_ticket);
			ImageView imageViewSelected = (ImageView) convertView.findViewById(R.id.imageview_ticket_selected);
			JSONObject json = (JSONObject) getItem(position);
			YYLog.i("json---------------------------" + json);
			String stringAmount = json.stringForKey(kResponse_ticketList_amount);
			String stringCurrentAmount = json.stringForKey(kResponse_ticketList_currentAmount);
			String stringEndTime = json.stringForKey(kResponse_ticketList_useEndTime);
			String ticketId = json.stringForKey(kResponse_ticketList_ticketId);
			String stringDeductionAmount = json.stringForKey(kResponse_ticketList_deductionAmount);
			String type = json.stringForKey(kResponse_type);
			String useType = json.stringForKey(kResponse_useType);
			convertView.setTag(json);
			// Ticket type "1" gets one label and every other value the other one. useType "1" and
			// "2" map to their texts, and anything else means single use.
			if (type.equals("1")) {
				textViewTicket.setText("驰券");
			} else {
				textViewTicket.setText("中券");
			}
			String strUseType = "一次性使用";
			if ("1".equals(useType)) {
				strUseType = "多次使用";
			} else if ("2".equals(useType)) {
				strUseType = "按百分比使用";
			}

			StringBuilder stringBuilder = new StringBuilder();
			// The HTML shows the amount in yellow, then grey text. Example: amount "50", useType
			// "1", deduction "20" give "50" followed by "元 多次使用 （可抵扣20）".
			addLineYellow(stringBuilder, stringAmount, "元 " + strUseType + " （可抵扣" + stringDeductionAmount + "）");

			textViewTitle.setText(stringAmount + "(余额" + stringCurrentAmount + ",可抵扣" + stringDeductionAmount + ")");
			textViewTitle.setText(Html.fromHtml(stringBuilder.toString()));

			textViewTime.setText(getResources().getString(R.string.validate_time, stringEndTime));

			return convertView;
		}
	}

	/**
	 * Bottom popup for picking a coupon. Building the content assigns the activity's popup fields
	 * and routes the two buttons to onClick and list taps to onItemClick. The cast requires
	 * getContext() to return this activity.
	 */
	public class MallOrderTicketPopupWindow extends BottomPushPopupWindow<Void> {

		public MallOrderTicketPopupWindow(Context context) {
			super(context, null);
		}

		@Override
		protected View generateCustomView(Void aVoid) {
			View viewContent = View.inflate(context, R.layout.common_popupwindow_page, null);
			tvPopNavTitle = (TextView) viewContent.findViewById(R.id.pop_navigation_bar_title);
			viewEmpty = (TextView) viewContent.findViewById(R.id.view_empty);
			btnPopNavLeft = (Button) viewContent.findViewById(R.id.pop_navigation_bar_left_button);
			btnPopNavRight = (Button) viewContent.findViewById(R.id.pop_navigation_bar_right_button);
			listviewPop = (ListView) viewContent.findViewById(R.id.listview_pop);

			tvPopNavTitle.setText("选择优惠券");
			btnPopNavRight.setText("不使用　");

			btnPopNavLeft.setOnClickListener(MallOrderConfirmActivity.this.getContext());
			btnPopNavRight.setOnClickListener(MallOrderConfirmActivity.this.getContext());

			ticketListAdapter = new TicketListAdapter();
			listviewPop.setAdapter(ticketListAdapter);
			listviewPop.setOnItemClickListener((AdapterView.OnItemClickListener) MallOrderConfirmActivity.this.getContext());
			loadList();
			return viewContent;
		}
	}

	/**
	 * Lists gifts in a footer or cell. Each row shows the gift name and "×count", and tapping it
	 * opens the gift's detail page through onClick.
	 */
	class ChooseGiftBaseAdapter extends BaseAdapter {

		private JSONArray arrayChooseGift = new JSONArray();

		ChooseGiftBaseAdapter(JSONArray jsonArray) {
			this.arrayChooseGift = jsonArray;
		}

		@Override
		public int getCount() {
			return arrayChooseGift == null ? 0 : arrayChooseGift.length();
		}

		@Override
		public Object getItem(int position) {
			return arrayChooseGift.get(position);
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = View.inflate(getContext(), R.layout.mall_cart_promption_bottom_layout_item, null);
				ViewHolder.get(convertView, R.id.layout_promotion_gift_bt).setOnClickListener(getContext());//赠品详情
			}
			View viewGoodsGift = convertView.findViewById(R.id.layout_promotion_gift_bt);//赠品
			TextView textGoodsGift = (TextView) convertView.findViewById(R.id.textview_promotion_gift);
			TextView textGoodsGiftPrice = (TextView) convertView.findViewById(R.id.textview_promotion_gift_price);
			TextView textGoodsGiftNum = (TextView) convertView.findViewById(R.id.textview_promotion_gift_num);
			StringBuilder stringBuilder = new StringBuilder();

			JSONObject jsonProject = (JSONObject) getItem(position);
			viewGoodsGift.setTag(jsonProject);
			String giftName = jsonProject.stringForKey(kResponse_giftName);
			String giftNum = jsonProject.stringForKey(kResponse_goodsNum);
			// The built HTML is only logged; the row shows plain labels.
			addLine(stringBuilder, "[赠品]", giftName + " X" + giftNum);
			stringBuilder = stringBuilder.replace(stringBuilder.length() - 5, stringBuilder.length(), "");
			YYLog.e("stringBuilder" + stringBuilder.toString() + "--- html --- "
					+ Html.fromHtml(stringBuilder.toString()));
			textGoodsGift.setText("【赠品】");

			textGoodsGiftPrice.setText(giftName);
			textGoodsGiftNum.setText(getResources().getString(R.string.sign_X, giftNum));
			return convertView;
		}
	}

	/**
	 * Only the ticket list is kept across recreation; onRestoreInstanceState puts it back only
	 * while no preview has set it yet.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if (arrayTicketList != null) {
			outState.putString("arrayTicketList", arrayTicketList.toString());
		}

	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		if (savedInstanceState != null) {
			String str = savedInstanceState.getString("arrayTicketList");
			if (arrayTicketList == null && str != null) {
				arrayTicketList = new JSONArray(str);
			}
		}

	}

	/**
	 * Same line shape as addLine, in yellow and dark grey, and its "<br/>" is left in place.
	 */
	private void addLineYellow(StringBuilder stringBuilder, String promotionTypeName, String promotionTypeDesc) {
		stringBuilder.append("<font color=\"#ffbb34\">");
		stringBuilder.append(promotionTypeName);
		stringBuilder.append("</font><font color=\"#585858\">");
		stringBuilder.append(promotionTypeDesc);
		stringBuilder.append("</font><br/>");
	}

	/**
	 * Payment type dialog rows. Row text is set here from paymentTypeName, and a row is greyed and
	 * disabled when its type is "8" and creditStatus is "0".
	 */
	private class CategoryAdapter<T> extends ArrayAdapter<T> {
		public CategoryAdapter(Context context, int resource, int textViewResourceId, List<T> objects) {
			super(context, resource, 0, objects);
		}

		@NonNull
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = super.getView(position, convertView, parent);
			JSONObject data = (JSONObject) getItem(position);
			TextView tvItem = (TextView) ViewHolder.get(view, R.id.tv_item);
			String payName = data.stringForKey(kResponse_payment_paymentTypeName);
			String payType = data.stringForKey(kResponse_payment_paymentType);
			if ("8".equals(payType) && "0".equals(creditStatus)) {
				tvItem.setBackgroundColor(getResources().getColor(R.color.gray_back_light_hover));
				tvItem.setText(payName);
			} else {
				tvItem.setBackgroundColor(getResources().getColor(R.color.white));
				tvItem.setText(payName);
			}
			return view;
		}

		@Override
		public boolean isEnabled(int position) {
			JSONObject data = (JSONObject) getItem(position);
			String payType = data.stringForKey(kResponse_payment_paymentType);
			return !("8".equals(payType) && "0".equals(creditStatus));
		}
	}

}
