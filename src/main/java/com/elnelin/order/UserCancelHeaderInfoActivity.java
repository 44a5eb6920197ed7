/*
 * Shows one return-order header, passed in as JSON text, as a list with one section per entry of
 * its orderList, and offers cancel, pay, loan pay and delivery actions. onCreate parses the extra
 * and closes at once if it is missing; otherwise it builds the list and fills the header bar. The
 * data source reads jsonData again on every call. Footer views tag their buttons with their
 * order's JSON so onClick can read the order id back, and the footer also sets cancelHeader, which
 * decides whether cancel targets one order or the whole header. Each network action ends the
 * screen with RESULT_OK on success.
 */
package com.elnelin.order;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.common.controller.MallController;
import com.common.util.TextNumWatcher;
import com.ln.mall.R;
import com.net.http.HttpParams;
import com.net.http.HttpRequest;
import com.net.subscribers.ProgressSubscriber;
import com.elnelin.order.model.CancelOrderResultBean;
import com.elnelin.order.model.CancelResultBean;
import com.elnelin.order.orderpay.LoanSubmitSuccessActivity;
import com.elnelin.order.orderpay.MallOrderSubmitPayOrderActivity;
import com.elnelin.order.saleafterorder.UserOrderReturnInfoActivity;
import com.yy.activity.base.YYNavActivity;
import com.yy.common.adapter.YYSectionAdapter;
import com.yy.common.adapter.YYSectionAdapterDataSource;
import com.yy.common.adapter.YYSectionAdapterDelegate;
import com.yy.common.util.YYAdditions;
import com.yy.common.util.YYImageDownloader;
import com.yy.common.util.YYLog;
import com.yy.libs.org.json.JSONArray;
import com.yy.libs.org.json.JSONObject;

// 订单详情
public class UserCancelHeaderInfoActivity extends YYNavActivity {

	/* response用KEY */
	public static final String kResponse_goodsId = "goodsId";
	public static final String kResponse_goodsName = "goodsName";

    public static final String kResponse_brandName = "brandName";
	public static final String kResponse_goodsStyle = "goodsStyle";
	

	/*----- orderList -----*/
	private static final String kResponse_orderList = "orderList";

	
	/*----- salesOrderList -----*/
	public static final String kResponse_salesOrderList = "salesOrderList";
	
	
	/*----- promotions -----*/
	private static final String kResponse_promotions = "promotions";
	
	/*----- Extra -----*/
	public static final class Extra {

		/**
		 * Intent extra key; its value must be the order header serialized as JSON text, which
		 * initOrderData parses.
		 */
		public static final String kIn_orderData = "orderData";
	}
	
	public static final int kHttp_list = 1;

	@InjectView(R.id.textview_order_header_id)
	TextView textOrderHeaderId;
	
	@InjectView(R.id.textview_order_header_status)
	TextView textOrderTime;
	
	@InjectView(R.id.textview_cancel_header)
	TextView textOrderCancel;


	@InjectView(R.id.textview_pay_header)
	TextView textOrderPay;

	@InjectView(R.id.textview_pay_loan_header)
	TextView textOrderPayLoan;
	
	@InjectView(R.id.layout_order_operate)
	View viewOredrOpterat;
	
	@InjectView(R.id.listview)
	ListView listView;
	
	
	// 取消订单原因
	private EditText etRefuseReason;
	/**
	 * Assigned by showRefuseDialog from the dialog layout; onClick reads them only in the commit
	 * branch, which is reachable only from that dialog's button.
	 */
	private RadioButton rBGoodsStock, rBGoodsError, rBGoodsRepeat, rBInformationError, rBGoodsLongTime, rBGoodNopay,
		rBGoodsCostly, rBGoodsOther;
	/**
	 * The current reason dialog; the commit, close and cancel branches of onClick dismiss it.
	 */
	private AlertDialog ad;
	
	/**
	 * Stays null when the extra is missing or empty, in which case onCreate finishes before any
	 * view reads it.
	 */
	private JSONObject jsonData;
	private String orderTime;
	private String orderHeaderId;
	
	/* response用KEY */
	private static final String kResponse_orderHeaderId = "orderHeaderId";
	private static final String kResponse_orderId = "orderId";
	private static final String kResponse_orderingQuantity = "orderingQuantity";
	private static final String kResponse_unitPrice = "unitPrice";
	public static final String kResponse_serialNumber = "serialNumber";

	private static final String kResponse_goodsImagePath = "goodsImagePath";
	private static final String kResponse_goodsInfo = "goodsInfo";
	private static final String kResponse_promotionType = "promotionType";
	private static final String kResponse_discountAmount = "discountAmount";
	private static final String kResponse_cancelFlag = "cancelFlag";
	private static final String kResponse_payFlag = "payFlag";

	
	// 可以操作取消订单标识
	private boolean cancelHeader ;
	// 可以付款操作
	private boolean hasPayOperate;
	// 可以取消操作
	private boolean hasCancelOperate;
	


	/**
	 * Order matters: initOrderData must run first because the adapter and setViewData read
	 * jsonData, and setViewData needs the header views that only exist once initView has set the
	 * layout.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initOrderData();
		// Without order data there is nothing to show, so the screen closes without building any
		// view.
		if(jsonData == null){
			finish();
		} else {
			initView();
			setViewData();
			// The three header buttons are told apart by id in onClick.
			setOnclickListener(textOrderCancel, textOrderPay, textOrderPayLoan);
		}
	}
	
	private void initOrderData() {
		String orderDataStr = getIntent().getStringExtra(Extra.kIn_orderData);
		YYLog.i("orderDataStr: " + orderDataStr);
		// TextUtils.isEmpty covers both a missing extra and an empty string, leaving jsonData
		// null.
		if(!TextUtils.isEmpty(orderDataStr)){
			jsonData = new JSONObject(orderDataStr);
			// Kept in fields because onClick, both payment intents and every section header reuse
			// them.
			orderHeaderId = jsonData.stringForKey(kResponse_orderHeaderId);
			orderTime = jsonData.stringForKey("orderHeaderDate");
		}
	}

	private void initView() {
		this.navAddContentView(R.layout.user_order_header_page);
		this.navBar.setTitle("我的退单");
		addFooterGap(listView);

		// The adapter pulls section counts, items and views from sectionAdapterDataSource and
		// hands cell taps to sectionAdapterDelegate; it is also the list's item click listener.
		YYSectionAdapter adapter = new YYSectionAdapter(this, sectionAdapterDataSource, sectionAdapterDelegate);
		this.listView.setAdapter(adapter);
		this.listView.setOnItemClickListener(adapter);
	}

	private void setViewData() {
		this.textOrderCancel.setText("  取消退单  ");
		String orderHeaderId = jsonData.stringForKey(kResponse_orderHeaderId);
		// Stored for getCellView, which shows the group-buy flag only when this equals "102".
		proOrderType = jsonData.stringForKey("proOrderType");
		// payFlag picks the payment button: "1" shows the normal pay button, "2" the loan button,
		// and any other value neither.
		hasPayOperate = "1".equals(jsonData.stringForKey(kResponse_payFlag));
		 boolean hasPayLoanOperate = "2".equals(jsonData.stringForKey(kResponse_payFlag));
		// Only a cancelFlag of exactly "1" shows the header cancel button.
		hasCancelOperate = "1".equals(jsonData.stringForKey(kResponse_cancelFlag));
		
		boolean hasOprerat = hasPayOperate || hasCancelOperate;
		this.textOrderCancel.setVisibility(hasCancelOperate ? View.VISIBLE : View.GONE);
		this.textOrderPay.setVisibility(hasPayOperate? View.VISIBLE : View.GONE);
		this.textOrderPayLoan.setVisibility(hasPayLoanOperate? View.VISIBLE : View.GONE);
		
    	this.viewOredrOpterat.setVisibility(hasOprerat ? View.VISIBLE : View.GONE);
    	this.viewOredrOpterat.setVisibility(getOrderList().length() >= 2 ? View.VISIBLE : View.GONE);
    	
		this.textOrderHeaderId.setText(orderHeaderId);
		this.textOrderTime.setText(orderTime);
	}


	/**
	 * Handles clicks from the header buttons, from each section footer's buttons (tagged with that
	 * section's order JSON) and from the reason dialog.
	 */
	@Override
	public void onClick(View v) {
		String stringOrderId;
		switch (v.getId()) {

		case R.id.textview_cancel:
			// While cancelHeader is false, the tagged order's id is kept in cancelOrderId and that
			// single order is cancelled; once it is true, the whole header is cancelled. Both send
			// an empty reason.
			if (!this.cancelHeader) {
				JSONObject jsonOrderHeader = (JSONObject) v.getTag();
			 	this.cancelOrderId = jsonOrderHeader.stringForKey("orderId");
			 	loadCancelOrder(cancelOrderId, "");
			} else {
				loadCancelOrderHeader(this.orderHeaderId, "");
			}
			break;
		case R.id.textview_pay:
			// The footer pay button pays only the order stored in its tag.
			JSONObject jsonOrderHeadr = (JSONObject) v.getTag();
			stringOrderId = jsonOrderHeadr.stringForKey(kResponse_orderId);
			payOrder(stringOrderId);
			break;
			
		case R.id.textview_pay_header:
			startPayOrderHeader();
			break;
		case R.id.textview_pay_loan_header:
			startPayOrderLoanHeader();
			break;

		case R.id.textview_cancel_header:
			loadCancelOrderHeader(this.orderHeaderId, "");
			break;
			
		// Opens the same screen as startPayOrderLoanHeader, with the header id as orderId.
		case R.id.textview_apply_loan:
			JSONObject jsonOrderHeadr1 = (JSONObject) v.getTag();
			Intent intent = new Intent(getContext(), LoanSubmitSuccessActivity.class);
			intent.putExtra("orderId", orderHeaderId);
			startActivity(intent);
			break;

		// Reason rules: a checked preset button replaces any typed text with its fixed reason;
		// only the "other" button uses the typed text, trimmed, which must be 3 to 200 characters
		// long. Each failed check shows a toast and breaks out, so nothing is sent and the dialog
		// stays open.
		case R.id.button_dialog_commit:

			//取消原因
            String strReason = etRefuseReason.getText().toString().trim();

			if(rBGoodsStock.isChecked()){
				 strReason = "商品缺货";
			} else if(rBGoodsError.isChecked()){
				 strReason = "定错型号";
			} else if(rBGoodsRepeat.isChecked()){
				 strReason = "重复下单";
			} else if(rBInformationError.isChecked()){
				 strReason = "收货人信息有误";
			} else if(rBGoodsLongTime.isChecked()){
				 strReason = "配送时间过长";
			} else if(rBGoodNopay.isChecked()){
				 strReason = "无法支付订单";
			} else if(rBGoodsCostly.isChecked()){
				 strReason = "价格较贵";
			} else if(rBGoodsOther.isChecked()){
				// Empty text fails here; "ab" passes this check but fails the length check below
				// with the same message, while "abc" passes both.
				if(TextUtils.isEmpty(strReason)){
				    showToast("取消订单理由不得少于3个字符");
                    break;
                }
                if(strReason.length() < 3){
                    showToast("取消订单理由不得少于3个字符");
                    break;
                }
                if(strReason.length() > 200){
                    showToast("取消订单理由不得多余于200个字符");
                    break;
                }
			} else {
				// No option is checked, so nothing is sent and the dialog stays open.
				showToast("请选择或输入取消订单原因");
				break;
			}
			
			// A non-empty cancelOrderId means a single order was chosen earlier. Otherwise the
			// whole header is cancelled.
			if (!TextUtils.isEmpty(this.cancelOrderId)) {
				loadCancelOrder(cancelOrderId, strReason);
			} else {
				loadCancelOrderHeader(this.orderHeaderId, strReason);
			}

			// Dismissed as soon as the request has been issued; success handling lives in the
			// request's subscriber.
			this.ad.dismiss();
			break;

		case R.id.iv_close:
			this.ad.dismiss();
			break;

		case R.id.button_dialog_cancel:

			// Clearing the id makes the next commit cancel the whole header unless a single order
			// is chosen again first.
			this.cancelOrderId = "";
			this.ad.dismiss();
			break;
			
		case R.id.textview_delivery:
			// Confirms delivery for the orderId stored on the tapped footer.
			JSONObject jsonOrderHeader = (JSONObject) v.getTag();
			String orderHeaderId1 = jsonOrderHeader.stringForKey(kResponse_orderId);
			YYLog.i(" ------------ R.id.textview_ok ------------- " + jsonOrderHeader + " --- orderHeaderId --- " + orderHeaderId1);
			loadOrderDelivery(orderHeaderId1);
			break;
			
		default:
			break;
		}
	}

	/**
	 * Opens the loan screen for the whole header rather than a single order.
	 */
	private void startPayOrderLoanHeader() {
		Intent intent = new Intent(getContext(), LoanSubmitSuccessActivity.class);
		intent.putExtra("orderId", orderHeaderId);
		startActivity(intent);
		
	}
	

	/**
	 * 拒绝退单Dialog
	 */
	public void showRefuseDialog() {
		
		// Builds a new dialog on each call and reassigns the radio buttons and text field, so
		// onClick always reads the views of the latest dialog.
		View view = View.inflate(getContext(), R.layout.order_cancel_dialog_layout, null);
		TextView btnCommit = (TextView) view.findViewById(R.id.button_dialog_commit);
		TextView btnCancel = (TextView) view.findViewById(R.id.button_dialog_cancel);
		
		ImageView ivClose = (ImageView) view.findViewById(R.id.iv_close);
		/**
		 * 取消原因radio组件
		 */
		rBGoodsStock = (RadioButton) view.findViewById(R.id.radio_mall_goods_stock);
		rBGoodsError = (RadioButton) view.findViewById(R.id.radio_mall_goods_error);
		rBGoodsRepeat = (RadioButton) view.findViewById(R.id.radio_mall_goods_repeat);
		rBInformationError = (RadioButton) view.findViewById(R.id.radio_mall_goods_information_error);
		rBGoodsLongTime = (RadioButton) view.findViewById(R.id.radio_mall_goods_longTime);
		rBGoodNopay = (RadioButton) view.findViewById(R.id.radio_mall_goods_nopay);
		rBGoodsCostly = (RadioButton) view.findViewById(R.id.radio_mall_goods_costly);
		rBGoodsOther = (RadioButton) view.findViewById(R.id.radio_mall_goods_other);
		RadioGroup rgRefuse = (RadioGroup)view.findViewById(R.id.rg_refuse);
		
		final RelativeLayout rlReason = (RelativeLayout) view.findViewById(R.id.rl_reason);
		
		//RadioGroup选中状态改变监听
		rgRefuse.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
				public void onCheckedChanged(RadioGroup group, int checkedId) {
					// Only the "other" choice shows the free-text box; any other choice hides it,
					// but text already typed stays in the EditText.
					if(checkedId == R.id.radio_mall_goods_other)//选其他时显示手动输入框
						rlReason.setVisibility(View.VISIBLE);
					else//选其他其他时隐藏手动输入框
						rlReason.setVisibility(View.GONE);
				}
		});

		
		// All three buttons route to this activity's onClick, which tells them apart by id.
		btnCommit.setOnClickListener(this);
		ivClose.setOnClickListener(this);
		btnCancel.setOnClickListener(this);

		this.etRefuseReason = (EditText) view.findViewById(R.id.cancel_goods_reason);
		this.etRefuseReason.setGravity(Gravity.TOP);
		this.etRefuseReason.setHorizontallyScrolling(false);
		this.etRefuseReason.setSingleLine(false);
		this.etRefuseReason.setMinLines(3);
		this.etRefuseReason.setMaxEms(200);
		TextView textviewNum = (TextView) view.findViewById(R.id.return_goods_reason_num);
		

		// The watcher receives the counter view and the limit 200. On top of it, text longer than
		// maxNum is cut back to its first maxNum characters; for example, with a maxNum of 200, a
		// 205-character paste keeps its first 200.
		this.etRefuseReason.addTextChangedListener(new TextNumWatcher(textviewNum, 200) {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				super.onTextChanged(s, start, before, count);
				if (s.length() > this.maxNum) {
					CharSequence sequence = s.subSequence(0, this.maxNum);
					// setText triggers onTextChanged again, but the shortened text is within the
					// limit, so the truncation does not repeat.
					etRefuseReason.setText(sequence);
				}
			}
		});

		
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setView(view);
		builder.setInverseBackgroundForced(true);
		this.ad = builder.create();
		// Touching outside does not close the dialog; it closes only through close, cancel or a
		// valid commit.
		this.ad.setCanceledOnTouchOutside(false);
		this.ad.show();
	}


	/**
	 * // 订单支付-支付订单
	 */
	private void payOrder(String orderId) {
		// Called by the footer pay button with the tagged order's id.
		Intent intent = new Intent(UserCancelHeaderInfoActivity.this.getContext(), MallOrderSubmitPayOrderActivity.class);
		intent.putExtra("orderId", orderId);
		// 2  - 订单 1 - 头
		intent.putExtra("orderType", 2);
		startActivity(intent);
	}
	
	/**
	 * Pays the whole header, using the id read from the intent data.
	 */
	private void startPayOrderHeader() {
		Intent intent = new Intent(UserCancelHeaderInfoActivity.this.getContext(), MallOrderSubmitPayOrderActivity.class);
		intent.putExtra("orderId", orderHeaderId);
		// 1  - 头  2- 订单
		intent.putExtra("orderType", 1);
		startActivity(intent);
	}

	/**
	 * Reads orderList from jsonData on every call; the data source and the delegate both index it
	 * by section.
	 */
	private JSONArray getOrderList() {
	    return this.jsonData.arrayForKey(kResponse_orderList);
    }

    /**
	 * 订单设置Listener
	 */
	private final YYSectionAdapterDelegate sectionAdapterDelegate = new YYSectionAdapterDelegate() {
		@Override
		public void onItemClickCell(int section, int row) {
			// Each section holds one order, so the section index selects the order whose JSON is
			// passed on to UserOrderReturnInfoActivity as orderData.
			JSONObject orderJSON = getOrderList().getJSONObject(section);
			Intent intent = new Intent(getContext(), UserOrderReturnInfoActivity.class);
			intent.putExtra("orderData", orderJSON.toString());
			startActivity(intent);
		}
	};

	public static final String kSources_sources = "sources";
	public static final String kSources_section = "section";
	public static final String kSources_cell = "cell";

	public static final String kSources_cell_title = "title";
	public static final String kSources_cell_tag = "tag";

	/**
	 * Set by onClick from a footer button's tag and cleared by the dialog's cancel button; the
	 * commit branch reads it.
	 */
	private String cancelOrderId = "";

	/**
	 * 订单设置DataSource
	 */
	private final YYSectionAdapterDataSource sectionAdapterDataSource = new YYSectionAdapterDataSource() {

		// One tag per view kind, passed with its layout to the cell helpers when checking and
		// creating a convertView.
		final String cellTag_goods = "goods";
		final String cellTag_bottom = "bottme";
		final String cellTag_title = "title";

		@Override
		public int getSectionCount() {
			// No sections when orderList is absent, otherwise one per order.
			return UserCancelHeaderInfoActivity.this.getOrderList() == null ? 0 : UserCancelHeaderInfoActivity.this.getOrderList().length();
		}

		@Override
		public int getCellCount(int section) {
			// A single cell per section; getCellItem returns the whole order object, so the goods
			// row reads its fields from the order itself.
			return 1;
		}

		@Override
		public Object getCellItem(int section, int row) {
			return UserCancelHeaderInfoActivity.this.getOrderList().getJSONObject(section);
		}

		@Override
		public boolean hasSectionFooterView(int section) {
			return true;
		}

		@Override
		public boolean hasSectionHeaderView(int section) {
			return true;
		}

		@Override
		public View getSectionHeaderView(int section, View convertView, ViewGroup parent) {
			// Layout and white background are set up only when a new view is created; the texts
			// below are refreshed on every call, including for reused views.
			if (YYAdditions.cell.needCreateCellSection(convertView, cellTag_title)) {
				convertView = YYAdditions.cell.sectionCellIdentifier(UserCancelHeaderInfoActivity.this, R.layout.user_order_title_item, convertView,
						cellTag_title);
				YYAdditions.cell.psectionCellStyleFormat(convertView, 0, 2, false);
				View viewBG = convertView.findViewById(R.id.yy_cell_cantainter_bg);
				viewBG.setBackgroundResource(R.color.white);
			}

			JSONObject jsonSectionHeader = (JSONObject) getCellItem(section, 0);

			View viewSelect = convertView.findViewById(R.id.imageview_select);
			View viewOK = convertView.findViewById(R.id.image_order_ok);

			TextView textOrderHeaderId = (TextView) convertView.findViewById(R.id.textview_order_header_id);
            TextView textOrderOrginHeaderId = (TextView) convertView.findViewById(R.id.textview_order_origin);
			TextView textOrderTime = (TextView) convertView.findViewById(R.id.textview_order_time);
			TextView textOrderState = (TextView) convertView.findViewById(R.id.tv_order_state);

            String orderHeaderStatus1 = jsonSectionHeader.stringForKey("orderStatusName");
			String orderHeaderStatus = jsonSectionHeader.stringForKey("orderHeaderStatus");
			String orderHeaderId = jsonSectionHeader.stringForKey(kResponse_orderId);
            String orderOrginHeaderId = jsonSectionHeader.stringForKey("originalOrderId");

            textOrderOrginHeaderId.setVisibility(View.VISIBLE);
            textOrderOrginHeaderId.setText(getResources().getString(R.string.orgin_order_id, orderOrginHeaderId));
            textOrderState.setText(orderHeaderStatus1);
			

			boolean hasOrderHeaderStatus = "300".equals(orderHeaderStatus);
			viewOK.setVisibility(hasOrderHeaderStatus ? View.VISIBLE : View.GONE);
			viewOK.setVisibility(View.GONE);
			viewSelect.setVisibility(View.GONE);

			// Each header shows its own order id but the activity-level orderTime, so every
			// section shows the same time.
			textOrderHeaderId.setText(getResources().getString(R.string.return_order_id, orderHeaderId));
			textOrderTime.setText(getResources().getString(R.string.apply_time, orderTime));
			return convertView;
		}

		@Override
		public View getSectionFooterView(int section, View convertView, ViewGroup parent) {
			if (YYAdditions.cell.needCreateCellSection(convertView, cellTag_bottom)) {
				convertView = YYAdditions.cell.sectionCellIdentifier(UserCancelHeaderInfoActivity.this.getContext(), R.layout.user_order_bottom_item, convertView,
						cellTag_bottom);
				YYAdditions.cell.psectionCellStyleFormat(convertView, 1, 2, false);

				View viewBG = convertView.findViewById(R.id.yy_cell_cantainter_bg);
				viewBG.setBackgroundResource(R.color.white);
			}

			// Listeners and tags are set again on every bind, because a reused footer may have
			// belonged to another section.
			convertView.findViewById(R.id.textview_cancel).setOnClickListener(UserCancelHeaderInfoActivity.this.getContext());
			convertView.findViewById(R.id.textview_pay).setOnClickListener(UserCancelHeaderInfoActivity.this.getContext());
			convertView.findViewById(R.id.textview_apply_loan).setOnClickListener(UserCancelHeaderInfoActivity.this.getContext());
			convertView.findViewById(R.id.textview_delivery).setOnClickListener(UserCancelHeaderInfoActivity.this.getContext());

			JSONObject jsonSectionFooter = (JSONObject) getCellItem(section, 0);

			TextView viewCancel = (TextView) convertView.findViewById(R.id.textview_cancel);
			TextView viewDelivery = (TextView) convertView.findViewById(R.id.textview_delivery);
			View viewPay = convertView.findViewById(R.id.textview_pay);
			View viewLoanPay = convertView.findViewById(R.id.textview_apply_loan);
			TextView textPrice = (TextView) convertView.findViewById(R.id.tv_bottom_price);

			convertView.findViewById(R.id.layout_pay).setVisibility(View.GONE);

			String orderSum = jsonSectionFooter.stringForKey("orderSum");
			String payFlag = jsonSectionFooter.stringForKey("payFlag");
			String cancelFalg = jsonSectionFooter.stringForKey("cancelFlag");
			String deliveryFlag = jsonSectionFooter.stringForKey("deliveryFlag");

			// With exactly one order, the header's payFlag replaces the order's own; for example,
			// an order payFlag of "0" under a header payFlag of "2" shows the loan button.
			if(UserCancelHeaderInfoActivity.this.getOrderList() != null && UserCancelHeaderInfoActivity.this.getOrderList().length() == 1 ){
		        // 如果订单只有一个，直接取整个单的可操作标识
		        payFlag = UserCancelHeaderInfoActivity.this.jsonData.stringForKey(kResponse_payFlag);
			}
			
			viewCancel.setText("取消退单");
			viewCancel.setVisibility("1".equals(cancelFalg)  ? View.VISIBLE : View.GONE);
			viewPay.setVisibility("1".equals(payFlag) ? View.VISIBLE : View.GONE);
			viewLoanPay.setVisibility("2".equals(payFlag) ? View.VISIBLE : View.GONE);
			viewDelivery.setVisibility("1".equals(deliveryFlag) ? View.VISIBLE : View.GONE);

			// For a single section whose own cancelFlag is not "1", the header-level flags decide
			// the cancel and pay buttons, and cancelHeader is set so that cancel acts on the whole
			// header.
			if(this.getSectionCount() == 1 && !"1".equals(cancelFalg)){
				viewCancel.setVisibility(UserCancelHeaderInfoActivity.this.hasCancelOperate ? View.VISIBLE : View.GONE);
				viewPay.setVisibility(UserCancelHeaderInfoActivity.this.hasPayOperate ? View.VISIBLE : View.GONE);
				
				UserCancelHeaderInfoActivity.this.cancelHeader = true;
			}
			// The tags carry the order JSON from which onClick reads the ids.
			viewLoanPay.setTag(jsonSectionFooter);
			viewCancel.setTag(jsonSectionFooter);
			viewPay.setTag(jsonSectionFooter);
			viewDelivery.setTag(jsonSectionFooter);
			textPrice.setText(UserCancelHeaderInfoActivity.this.getResources().getString(R.string.money, orderSum));
			return convertView;
		}
		
		// Styles a status label yellow with an orange-style background, switching to green text
		// and background when the status name is "已完成".
		private TextView getOrderStateStatusName(String orderHeaderStatus1, TextView textOrderState) {
	        textOrderState.setTextColor(ContextCompat.getColor(getContext(), R.color.yellow_2));
			textOrderState.setVisibility(View.VISIBLE);
			textOrderState.setBackgroundResource(R.drawable.back_order_status_org);
			if("已完成".equals(orderHeaderStatus1)){
			    textOrderState.setTextColor(ContextCompat.getColor(getContext(), R.color.green_text_light));
			    textOrderState.setBackgroundResource(R.drawable.back_order_status_gre);
			}
			textOrderState.setText(orderHeaderStatus1);
			return textOrderState;
		}

		@Override
		public View getCellView(int section, int row, View convertView, ViewGroup parent) {
			if (YYAdditions.cell.needCreateCellSection(convertView, cellTag_goods)) {
				convertView = YYAdditions.cell.sectionCellIdentifier(UserCancelHeaderInfoActivity.this.getContext(), R.layout.user_order_goods_item, convertView,
						cellTag_goods);
				// The style helper gets position row + 1 out of getCellCount(section) + 1, which
				// is 1 of 2 here since each section has one cell.
				YYAdditions.cell.psectionCellStyleFormat(convertView, row + 1, this.getCellCount(section) + 1, false);
				View viewBG = convertView.findViewById(R.id.yy_cell_cantainter_bg);
				viewBG.setBackgroundResource(R.color.white);
				convertView.findViewById(R.id.view_line_top).setVisibility(View.VISIBLE);
			}

			JSONObject jsonGoods = (JSONObject) getCellItem(section, row);

			ImageView imageLogo = (ImageView) convertView.findViewById(R.id.imageview_logo);
			TextView textDesc = (TextView) convertView.findViewById(R.id.textview_desc);
			TextView textUnitPrice = (TextView) convertView.findViewById(R.id.textview_unit_price);
			TextView textQuantity = (TextView) convertView.findViewById(R.id.textview_quantity);
			
			LinearLayout textPromotionFlag = (LinearLayout) convertView.findViewById(R.id.layout_promotion_flags);


			TextView textDiscountPrice = (TextView) convertView.findViewById(R.id.tv_good_item_discount);
			
            TextView textGroupBuyFlag = (TextView) convertView.findViewById(R.id.tv_groupbuying_flag);
			
			String goodsImage = jsonGoods.stringForKey(kResponse_goodsImagePath);
	        String orderDesc = jsonGoods.stringForKey(kResponse_goodsInfo);
			String unitPrice = jsonGoods.stringForKey(kResponse_unitPrice);
			String orderingQuantity = jsonGoods.stringForKey(kResponse_orderingQuantity);
			String orderingAmount = jsonGoods.stringForKey(kResponse_discountAmount);
			
			// The group-buy flag follows the header's proOrderType from setViewData, not any field
			// of this order.
			textGroupBuyFlag.setVisibility(!"102".equals(proOrderType) ? View.GONE : View.VISIBLE);
			
		
			textDesc.setText(orderDesc);
			textUnitPrice.setText(getResources().getString(R.string.rmb, unitPrice));
			textQuantity.setText(UserCancelHeaderInfoActivity.this.getResources().getString(R.string.sign_x, orderingQuantity));
			textDiscountPrice.setText("(优惠：¥" + orderingAmount + ")");

			String promotions = jsonGoods.stringForKey(kResponse_promotionType);
			String promotion = jsonGoods.stringForKey(kResponse_promotions);
			// Cleared first, since a reused view may still hold flags from another order.
			textPromotionFlag.removeAllViews();
			
			
			// When promotions is empty or "0", at most the first two comma-separated promotionType
			// entries are checked; otherwise the single promotions value is checked. Only type "2"
			// adds a flag, so "1,2,2" yields one flag, because only "1" and "2" are read.
			if(TextUtils.isEmpty(promotion)||"0".equals(promotion)){ 
				String[] arrayPromition = promotions.split(",");
				int length = arrayPromition.length;
				if (length > 2) {
					length = 2;
				}
				for (int i = 0; i < length; i++) {
					String promotionType = arrayPromition[i];
					if (!TextUtils.isEmpty(promotionType)) {
						if("2".equals(promotionType)){
							addFlagView(textPromotionFlag,promotionType);
						}
					}
				}
			} else {
				if("2".equals(promotion)){
					addFlagView(textPromotionFlag,promotion);
				}
			}
			YYImageDownloader.downloadImage(goodsImage, imageLogo);
			return convertView;
		}
	};
	
	private String proOrderType;
	
	/**
	 * Adds one small white-text label with a right margin of 10, whose text and background come
	 * from MallController for the given type.
	 */
	private void addFlagView(ViewGroup container,String promotion) {
		TextView textPromotion = new TextView(this);
		 LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		 lp.setMargins(0, 0, 10, 0);
		 textPromotion.setLayoutParams(lp);
		 textPromotion.setTextSize(10);
		 textPromotion.setTextColor(ContextCompat.getColor(UserCancelHeaderInfoActivity.this.getContext(),R.color.white));
		 textPromotion.setGravity(Gravity.CENTER);
		 textPromotion.setText(MallController.getPromotionTypeName(promotion));
		 textPromotion.setBackgroundResource(MallController.getPromotionTypeBack(promotion));
		 container.addView(textPromotion);
	}


	/**
	 * Cancels the whole header with the given remark; on success it returns RESULT_OK to the
	 * caller and closes. Errors go to ProgressSubscriber's own handling.
	 */
	private void loadCancelOrderHeader(String orderHeaderId, String cancelRemark) {
		HttpRequest.MObdatorOrderCancelOrderHeader(HttpParams.paramMObdatorOrderCancelOrderHeader(orderHeaderId, cancelRemark)).subscribe(new ProgressSubscriber<CancelResultBean>(getContext()) {
			@Override
			public void onNext(CancelResultBean  cancelResultBean) {
				UserCancelHeaderInfoActivity.this.setResult(RESULT_OK);
				UserCancelHeaderInfoActivity.this.finish();
			}
		});
	}
	
	
	/**
	 * Cancels one order by id, with the same success path as loadCancelOrderHeader.
	 */
	private void loadCancelOrder(String orderId, String cancelRemark) {
		HttpRequest.MAiOrderCancelOrder(HttpParams.paramMObdatorOrderCancelOrder(orderId, cancelRemark)).subscribe(new ProgressSubscriber<CancelOrderResultBean>(getContext()) {
			@Override
			public void onNext(CancelOrderResultBean cancelOrderResultBean) {
				UserCancelHeaderInfoActivity.this.setResult(RESULT_OK);
				UserCancelHeaderInfoActivity.this.finish();
			}
		});
	}
	

	/**
	 * Confirms delivery of one order; success also ends the screen with RESULT_OK.
	 */
	private void loadOrderDelivery(String orderHeaderId) {
		HttpRequest.MObdatorOrderDeliveryGoods(HttpParams.paramMObdatorOrderDeliveryGoods(orderHeaderId)).subscribe(new ProgressSubscriber(getContext()) {
			@Override
			public void onNext(Object o) {
				UserCancelHeaderInfoActivity.this.setResult(RESULT_OK);
                UserCancelHeaderInfoActivity.this.finish();
			}
		});
	}


}
