/*
 * Shows the order number and amount of a just-submitted order and lets the user choose a payment
 * gateway and pay. The id and amount arrive as intent extras under the Extra keys. Tapping the
 * settle-type row fetches the personal e-bank list into arrayPayBank and opens a bottom popup
 * listing it. Picking a row stores that bank's JSON in jsonBank and shows its name and icon. The
 * pay button sends jsonBank's payType and gateId with the order to get a pay URL and opens it in a
 * web view. When the web view returns OK, the payment result is queried by the saved serial number
 * and the result screen is opened. The second button leads to the order list.
 */
package com.dallevel.order.pay;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.InjectView;

import com.obdator.commonwidget.BottomPushPopupWindow;
import com.common.controller.MallController;
import com.ln.mall.R;
import com.net.http.HttpParams;
import com.net.http.HttpRequest;
import com.net.subscribers.ProgressSubscriber;
import com.elnelin.order.UserOrderListMainActivity;
import com.elnelin.order.model.BankBean;
import com.elnelin.order.model.CartNumBean;
import com.elnelin.order.model.LoanResultBean;
import com.elnelin.order.model.PayDataBean;
import com.elnelin.order.orderpay.MallOrderSubmitPayResultActivity;
import com.elnelin.order.orderpay.PayWebViewActivity;
import com.utils.Utils;
import com.yy.activity.base.YYNavActivity;
import com.yy.common.util.YYImageDownloader;
import com.yy.common.util.YYLog;
import com.yy.libs.org.json.JSONArray;
import com.yy.libs.org.json.JSONObject;

public class COrderSubmitSuccessActivity extends YYNavActivity implements AdapterView.OnItemClickListener {

	private MallController mall;

	@InjectView(R.id.textView_order_header)
	TextView textViewHeader;
	@InjectView(R.id.textView_order_sub)
	TextView textViewSub;
	@InjectView(R.id.layout_settle_type)
	LinearLayout layoutType;
	@InjectView(R.id.textView_header_id)
	TextView textViewHeaderId;//总订单编号
	@InjectView(R.id.textView_total_money)
	TextView textViewMoney;//金额

	@InjectView(R.id.textView_bank_name)
	TextView textViewBankName;
	@InjectView(R.id.imageView_pay_icon)
	ImageView imageViewPayIcon;

	@InjectView(R.id.button_commit)
	Button button_Commit;
	@InjectView(R.id.button_commit1)
	Button button_Commit1;


	private Button btnPopNavLeft, btnPopNavRight;
	private TextView tvPopNavTitle;
	/**
	 * A new popup is built on each showBankPopupWindow call, and building it assigns the
	 * popup-owned view fields below.
	 */
	private MallpayBankPopupWindow pwMallpayBank;

	/**
	 * Set from the pay-URL reply and read when the payment web view returns, to query that
	 * payment's result.
	 */
	private String strPaySerNo;// 交易流水号 查支付结果

	/**
	 * These are only non-null after a popup has built its content view; loadList and showEmpty
	 * depend on that.
	 */
	private ListView listviewPop;
	private TextView viewEmpty;

	/**
	 * Rows of the bank popup. Each loadPayBank reply replaces this array, and PayBankAdapter reads
	 * it by index.
	 */
	private JSONArray arrayPayBank = new JSONArray();
	/**
	 * The chosen gateway. It stays empty until a bank is picked in the popup or returned through
	 * onActivityResult, and loadGetPayUrl builds its request from whatever it holds.
	 */
	private JSONObject jsonBank = new JSONObject();
	private PayBankAdapter payBankAdapter;

	private double intTotalMoney = 0;


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		navAddContentView(R.layout.c_order_submit_success_page);
		navBar.setTitle("提交成功");

		Intent intent = getIntent();
		intent.getStringExtra(Extra.kIn_submitOrder);
		String strOrderId = intent.getStringExtra(Extra.kIn_submitOrderId);
		String strOrderAmount = intent.getStringExtra(Extra.kIn_submitOrderAmount);
		// The order_id and rmb string resources act as templates, and getString fills the extra
		// value into them.
		textViewHeaderId.setText(getResources().getString(R.string.order_id , strOrderId));
		textViewMoney.setText(getResources().getString(R.string.rmb , strOrderAmount));

		// The base class's setOnclickListener routes taps on these views to onClick below.
		setOnclickListener(
				button_Commit,
				layoutType,
				button_Commit1);
		mall = MallController.getInstances(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
			// The popup's left header button is wired to this activity in generateCustomView, so
			// it can only be tapped after pwMallpayBank has been assigned.
			case R.id.pop_navigation_bar_left_button:// 关闭
				pwMallpayBank.dismiss();
				break;

			case R.id.layout_settle_type:
				loadPayBank();
				break;

			case R.id.button_commit:
				loadGetPayUrl();
				break;

			case R.id.button_commit1:
				Intent intentPayResult = new Intent(getContext(), UserOrderListMainActivity.class);
				// With CLEAR_TOP, an order list already on the task is brought forward and
				// everything above it is removed. finish also closes this screen.
				intentPayResult.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intentPayResult);
				finish();
				break;

			default:
				break;
		}
	}

	private void loadGetPayUrl() {
		String orderHeaderId = getIntent().getStringExtra(Extra.kIn_submitOrderId);
		// Only the header id and the amount come from the intent; the other id parameters are sent
		// as empty strings.
		String orderHeaderIds = "";
		String orderId = "";
		String orderIds = "";
		String payType = jsonBank.optString(kResponse_payType);
		String gateId = jsonBank.optString(kResponse_gateId);
		String amount = getIntent().getStringExtra(Extra.kIn_submitOrderAmount);
		HttpRequest.MObdatorPayGetPayUrl(HttpParams.paramMObdatorPayGetPayUrl(orderHeaderId, orderHeaderIds, orderId, orderIds, payType, gateId, amount)).subscribe(new ProgressSubscriber<PayDataBean>(getContext()) {
			@Override
			public void onNext(PayDataBean payDataBean) {
				String strUrl = payDataBean.payUrl;
				// Kept so the result query in onActivityResult can name this payment.
				strPaySerNo = payDataBean.paySerNo;
				Intent intent = new Intent(COrderSubmitSuccessActivity.this.getContext(), PayWebViewActivity.class);
				intent.putExtra("url", strUrl);
				intent.putExtra("title", "订单支付");
				// This request code routes the web view's return to the pay-result branch of
				// onActivityResult.
				startActivityForResult(intent, kOut_CommmonWebView);
			}
		});
	}

	private void loadCartNum() {
		HttpRequest.MObdatorShoppingcartGetShoppingCartNum().subscribe(new ProgressSubscriber<CartNumBean>(getContext()) {
			@Override
			public void onNext(CartNumBean cartNumBean) {

				String strAllCount = cartNumBean.goodsAllCount;
				// Only a non-empty digits-only count is stored. For example, "12" sets the count
				// to 12, while "" or "1.5" leaves it unchanged. The local cart is cleared in every
				// case.
				if (!TextUtils.isEmpty(strAllCount)) {
						if (TextUtils.isDigitsOnly(strAllCount)) {//整数
						MallController mall = MallController.getInstances(COrderSubmitSuccessActivity.this);
						mall.setGoodsAllCount(Integer.parseInt(strAllCount));
					}
				}
				mall.clearLocalCart();
			}
		});
	}

	/**
	 * 显示加载网关页面
	 */
	private void loadPayBank() {
		HttpRequest.MObdatorPayGetPayTools().subscribe(new ProgressSubscriber<BankBean>(getContext()) {
			@Override
			public void onNext(BankBean bankBean) {
				// The popup opens only after the list has arrived, so its adapter counts the new
				// array.
				arrayPayBank = Utils.convertToJSONArray(bankBean.getPersonalEbank());
				showBankPopupWindow();
			}
		});
	}

	private void showBankPopupWindow() {
		pwMallpayBank = new MallpayBankPopupWindow(this);
		DisplayMetrics metric = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metric);
		pwMallpayBank.setHeight(metric.widthPixels);
		pwMallpayBank.show(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any result other than RESULT_OK is ignored, so a cancelled web view triggers no
		// pay-result query.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {

				case kOut_PayBank:
					YYLog.i("---data--- == " + data.toString());
					// The returned intent must carry the bank JSON as a string under "BankList".
					// That bank is then shown exactly as a popup pick would show it.
					jsonBank = new JSONObject(data.getStringExtra(kOut_BankList));
					textViewBankName.setText(jsonBank.stringForKey(kResponse_bankName));
					YYImageDownloader.downloadImage(jsonBank.stringForKey(kResponse_iconUrl), imageViewPayIcon, R.drawable.image_default);
					break;

				case kOut_CommmonWebView:
					// This query relies on strPaySerNo having been saved by loadGetPayUrl before
					// the web view opened.
					HttpRequest.MObdatorPayGetPayResult(HttpParams.paramMObdatorPayGetPayResult(strPaySerNo)).subscribe(new ProgressSubscriber<LoanResultBean>(getContext()) {
						@Override
						public void onNext(LoanResultBean loanResultBean) {
							Intent intentPayResult = new Intent(COrderSubmitSuccessActivity.this.getContext(), MallOrderSubmitPayResultActivity.class);
							intentPayResult.putExtra("PayResult", loanResultBean.toString());
							// kOut_PayResult has no case in this switch, so that screen's return
							// falls to default.
							startActivityForResult(intentPayResult, kOut_PayResult);

							YYLog.i(" --- kIn_submitPayResult jsonObject.toString() --- " + loanResultBean.toString());

						}
					});
					break;
				default:
					break;
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The identity check limits handling to the current popup's list. The row tag is the bank
		// JSON stored by getView.
		if (parent.getAdapter() == payBankAdapter) {
			jsonBank = (JSONObject) view.getTag();
			textViewBankName.setText(jsonBank.stringForKey(kResponse_bankName));
			YYImageDownloader.downloadImage(jsonBank.stringForKey(kResponse_iconUrl), imageViewPayIcon, R.drawable.image_default);
			pwMallpayBank.dismiss();
		}
	}


	private void loadList() {

		// With no banks, the list is hidden and a placeholder text is shown. It runs once per
		// popup build, from generateCustomView.
		if (arrayPayBank == null || arrayPayBank.length() == 0) {
			viewEmpty.setEnabled(true);
			viewEmpty.setText("还没有数据!");
			showEmpty(true);
		} else {
			showEmpty(false);
			payBankAdapter.notifyDataSetChanged();
		}
	}

	private void showEmpty(boolean boo) {
		if (boo) {
			// INVISIBLE rather than GONE keeps both views' layout space, so the popup size does
			// not change.
			listviewPop.setVisibility(View.INVISIBLE);
			viewEmpty.setVisibility(View.VISIBLE);
		} else {
			listviewPop.setVisibility(View.VISIBLE);
			viewEmpty.setVisibility(View.INVISIBLE);
		}
	}


	private class PayBankAdapter extends BaseAdapter {
		public PayBankAdapter() {
		}

		@Override
		public int getCount() {
			// The count is read live from arrayPayBank, so replacing the array and notifying the
			// adapter updates the rows.
			return arrayPayBank.length();
		}

		@Override
		public Object getItem(int position) {
			return arrayPayBank.getJSONObject(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			// A recycled row is reused as is, and only a missing one is inflated; fields are
			// rebound below either way.
			if (convertView == null) {
				convertView = View.inflate(getContext(), R.layout.mall_pay_bank_item, null);
			}
			ImageView imageViewPromotion = (ImageView) convertView.findViewById(R.id.imageView_icon_bank);
			TextView textViewTitle = (TextView) convertView.findViewById(R.id.textview_list_bank);
			JSONObject json = (JSONObject) getItem(position);

			YYLog.i("json---------------------------" + json);
			// onItemClick reads this tag back as the selected bank.
			convertView.setTag(json);

			String stringActivityName = json.stringForKey(kResponse_bankName);
			String stringHeaderImage = json.stringForKey(kResponse_iconUrl);

			YYImageDownloader.downloadImage(stringHeaderImage, imageViewPromotion);
			textViewTitle.setText(stringActivityName);
			return convertView;
		}
	}

	/**
	 * 自定义popuwindow
	 */
	public class MallpayBankPopupWindow extends BottomPushPopupWindow<Void> {
		public MallpayBankPopupWindow(Context context) {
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

			tvPopNavTitle.setText("选择支付方式");
			btnPopNavRight.setText("不使用　");
			btnPopNavRight.setVisibility(View.INVISIBLE);
			btnPopNavLeft.setOnClickListener(COrderSubmitSuccessActivity.this);
			btnPopNavRight.setOnClickListener(COrderSubmitSuccessActivity.this);

			// A fresh adapter is made per popup, so payBankAdapter always refers to the latest
			// list that onItemClick compares against.
			payBankAdapter = new PayBankAdapter();
			listviewPop.setAdapter(payBankAdapter);
			// The cast only works while getContext returns this activity, which implements the
			// item-click interface.
			listviewPop.setOnItemClickListener((AdapterView.OnItemClickListener) COrderSubmitSuccessActivity.this.getContext());

			loadList();
			return viewContent;
		}
	}



	/**
	 * Keys callers must put into the starting intent; onCreate and loadGetPayUrl read the id and
	 * amount from them.
	 */
	public static class Extra {
		public static final String kIn_submitOrder = "submitOrder";
		public static final String kIn_submitOrderId = "submitOrderId";
		public static final String kIn_submitOrderAmount = "submitOrderAmount";
	}


	public static final int kHttp_list = 1;

	/**
	 * Request codes for startActivityForResult, which onActivityResult uses to tell the returns
	 * apart, plus the extra key that carries the returned bank JSON.
	 */
	private static final int kOut_CommmonWebView = 3;
	private static final String kOut_BankList = "BankList";
	private static final int kOut_PayBank = 6;
	public static final int kOut_PayResult = 4;

	/**
	 * Keys read from each bank JSON object, both for the list rows and for the chosen gateway.
	 */
	private static final String kResponse_bankName = "bankName";
	private static final String kResponse_gateId = "gateId";
	private static final String kResponse_iconUrl = "iconUrl";

	private static final String kResponse_pay = "pay";
	private static final String kResponse_totalMoney = "totalMoney";
	private static final String kResponse_payType = "payType";
	private static final String kResponse_settleType = "settleType";
	private static final String kResponse_orderHeaderId = "orderHeaderId";
	private static final String kResponse_tips = "tips";
}
