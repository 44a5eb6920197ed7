/*
 * Shows an order's payment details, lets the user pick a bank, and sends them to a web page to
 * pay. onCreate reads the order id and type from the intent and fetches the pay info for a header
 * order (type 1) or a child order. doPayOrderResult stores that response as jsonData and fills in
 * the order number, the amount and the default pay tool. The bank choice is held in jsonBank; it
 * is set from the popup list or from a kOut_PayBank result, and loadGetPayUrl prefers it over the
 * response's default "pay" entry. When the web page returns OK, the saved paySerNo is used to
 * query the payment result, which then opens the result screen.
 */
package com.elnelin.order.orderpay;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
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
import com.ln.mall.R;
import com.net.http.HttpParams;
import com.net.http.HttpRequest;
import com.net.subscribers.ProgressSubscriber;
import com.elnelin.order.UserOrderListMainActivity;
import com.elnelin.order.model.BankBean;
import com.elnelin.order.model.LoanResultBean;
import com.elnelin.order.model.PayDataBean;
import com.elnelin.order.model.PayOrderBean;
import com.utils.Utils;
import com.yy.activity.base.YYNavActivity;
import com.yy.common.util.YYImageDownloader;
import com.yy.common.util.YYLog;
import com.yy.libs.org.json.JSONArray;
import com.yy.libs.org.json.JSONObject;

import java.util.List;

/** 订单支付
 */
public class MallOrderSubmitPayOrderActivity extends YYNavActivity implements AdapterView.OnItemClickListener {
	
	/**
	 * Intent keys and order types. Only the value 1 is treated as a header order; any other value
	 * takes the child-order branches. 1 is also the default when the extra is absent.
	 */
	public static class Extra {
		public static final String kIn_orderId = "orderId";
		public static final String kIn_orderType = "orderType";
		
		// 支付类型
		public static final int kType_orderHeader = 1; // 订单头支付
		public static final int kType_orderSingle = 2; // 订单单个支付
	}
	
	/**
	 * Request code 3 marks the payment web page; its OK result triggers the query for the payment
	 * result.
	 */
	public static final int kForResult_CommmonWebView = 3; 
	public static final int kForResult_PayResult = 4; 
	public static final int kHttp_getPayUrl=1;
	public static final int kHttp_getPayResult=2;
	public static final int kHttp_getOrderPayInfo = 5;
	/**
	 * Request code whose result carries a chosen bank as a JSON string under "BankList".
	 */
	public static final int kOut_PayBank = 6;
	public static final int kHttp_payBankList = 8; // 支付银行列表
	
	public static final String kResponse_orderHeaderId = "orderHeaderId"; // 订单头号
	public static final String kResponse_pay = "pay"; // 支付方式
	public static final String kResponse_bankName = "bankName"; // 银行名称
	public static final String kResponse_paySerNo = "paySerNo"; // 支付流水号
	public static final String kResponse_amount = "amount"; // 支付金额
	public static final String kResponse_payUrl = "payUrl"; // 跳转到支付界面地址
	public static final String kResponse_payToolList = "payToolList"; // 支付工具
	public static final String kResponse_totalMoney = "totalMoney"; // 金额
	public static final String kResponse_orderId = "orderId"; // 订单号
	public static final String kResponse_iconUrl = "iconUrl"; // icon 
	public static final String kResponse_gateId="gateId";  //银行对应的ID
	public static final String kResponse_payType="payType";

	private int orderType; // 订单支付类型
	private String stringOrderId; // 订单号
	public static final String kResponse_enterpriseEbank = "enterpriseEbank"; // 对公银行
	public static final String kResponse_personalEbank = "personalEbank"; // 个人银行
	public static final String kResponse_paymentPlatform = "paymentPlatform"; // 第三方支付平台
	@InjectView(R.id.layout_settle_type) LinearLayout layoutSettleType;
	@InjectView(R.id.layout_submit_success) LinearLayout layoutSubmitSuccess;
	@InjectView(R.id.textView_header_id) TextView textViewHeaderId;
	@InjectView(R.id.textView_total_money) TextView textViewMoney; 
	@InjectView(R.id.textView_bank_name) TextView textViewBankName; 
	@InjectView(R.id.imageView_pay_icon) ImageView imageViewPayIcon;
	@InjectView(R.id.imageview_select_pay_tool) ImageView imageVSelectPayTool; 
	@InjectView(R.id.button_commit) Button button_Commit;
	@InjectView(R.id.button_commit1) Button button_Commit1;
	/**
	 * The bank the user picked. While it is empty, loadGetPayUrl falls back to the "pay" entry of
	 * jsonData.
	 */
	protected JSONObject jsonBank=new JSONObject();
	/**
	 * Bank list for the popup. It is fetched on the first tap of the settle-type row and reused
	 * after that while it stays non-empty.
	 */
	public JSONArray arrayPayBank=new JSONArray();
	/**
	 * jsonData is the pay-info response converted to JSON. It stays null until doPayOrderResult
	 * runs, and the commit button checks it.
	 */
	private JSONObject jsonData,jsonPayUrl;
	/**
	 * Serial number of the pending payment. It is set when the pay URL arrives and read when the
	 * web page returns to query the result.
	 */
	private String strPaySerNo;
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// The injected fields used below refer to views in this layout, so the layout has to be
		// added first.
		navAddContentView(R.layout.mall_order_submit_success_page);
		
		navBar.setTitle("订单支付");
		//隐藏布局
		layoutSubmitSuccess.setVisibility(View.GONE);
		layoutSettleType.setVisibility(View.GONE);
		layoutSettleType.setOnClickListener(this);
		Intent intent = getIntent();
		this.orderType = intent.getIntExtra(Extra.kIn_orderType, Extra.kType_orderHeader);
		stringOrderId = intent.getStringExtra(Extra.kIn_orderId);
		// Starts an asynchronous fetch. The screen fields and jsonData are filled only in its
		// callback.
		loadOrderPayInfo(stringOrderId);
		setOnclickListener(button_Commit,button_Commit1);
	}
	
	/**
	 * Requests the payment URL. Only one of the header id or the order id is filled, depending on
	 * orderType, and both list parameters are sent empty. The pay type and gateway id come from
	 * jsonBank when a bank was picked, otherwise from the "pay" entry; if neither exists, they
	 * stay empty strings.
	 */
	private void loadGetPayUrl(){
		String stringOrderHeaderId=""; //  订单头号
		String stringOrderHeaderIdLists=""; // 订单头号集合
		String stringOrderId=""; //  订单号
		String stringOrderIdLists=""; // 订单号集合
		String stringPayType="";// 支付方式
		String stringGateId=""; // 网关id
		// The raw amount string from the response is sent, not the formatted value shown on
		// screen.
		String stringAmount=jsonData.stringForKey("amount");
		if(1==orderType){
			stringOrderHeaderId=this.stringOrderId;
		}else{
			stringOrderId=this.stringOrderId;
		}
		if(jsonBank.length()==0){
			JSONObject jsonPay=jsonData.jsonForKey(kResponse_pay);
			if(jsonPay!=null){
				stringPayType=jsonPay.stringForKey(kResponse_payType);
				stringGateId=jsonPay.stringForKey(kResponse_gateId);
			}
		}else{
			stringPayType = jsonBank.stringForKey(kResponse_payType);
			stringGateId = jsonBank.stringForKey(kResponse_gateId);
		}
		// On success, the serial number is kept and the URL opens in PayWebViewActivity with
		// request code 3.
		HttpRequest.MObdatorPayGetPayUrl(HttpParams.paramMObdatorPayGetPayUrl(stringOrderHeaderId, stringOrderHeaderIdLists,
				stringOrderId, stringOrderIdLists, stringPayType, stringGateId, stringAmount))
				.subscribe(new ProgressSubscriber<PayDataBean>(getContext()) {
					@Override
					public void onNext(PayDataBean payDataBean) {
						String strUrl = payDataBean.payUrl;
						strPaySerNo =payDataBean.paySerNo;
					    Intent intent = new Intent(getContext(),PayWebViewActivity.class);
					    intent.putExtra("url",strUrl);
					    intent.putExtra("title","订单支付");
					    startActivityForResult(intent,kForResult_CommmonWebView);
					}
				});
	}
	/**
	 * 查询支付类型
	 * @param stringId
	 */
	public void loadOrderPayInfo(String stringId ){
		// Both branches end in doPayOrderResult.
		if(orderType == 1){
			loadPayOrderHeader(stringId);
		}else{
			loadPayOrderChild(stringId);
		}
	}
	
	/**
	 * 主单的查询付款信息
	 */
	public void loadPayOrderHeader(String stringId ){
		HttpRequest.MObdatorPayPayForOrderHeader(HttpParams.paramMObdatorPayPayForOrderHeader(stringId))
				.subscribe(new ProgressSubscriber<PayOrderBean>(getContext()) {
					@Override
					public void onNext(PayOrderBean payOrderBean) {
						doPayOrderResult(payOrderBean);
					}
				});
	}

	/**
	 * 子单的查询付款信息
	 */
	public void loadPayOrderChild(String stringId ){
		HttpRequest.MObdatorPayPayOrder(HttpParams.paramMObdatorPayPayOrder(stringId))
				.subscribe(new ProgressSubscriber<PayOrderBean>(getContext()) {
					@Override
					public void onNext(PayOrderBean payOrderBean) {
						doPayOrderResult(payOrderBean);
					}
				});
	}
	
	/**
	 * Fills the screen from the pay-info response. For example, amount "1,234.5" has its comma
	 * removed, parses to 1234.5 and is shown as "￥1234.50". A null or unparseable amount throws
	 * inside the try, leaving dd at 0, so "￥0.00" is shown.
	 */
	private void doPayOrderResult(PayOrderBean payOrderBean){
			jsonData = Utils.convertToJSONObject(payOrderBean);
			if(1 == orderType){
				textViewHeaderId.setText("订单号："+payOrderBean.orderHeaderId);
			}else{
				textViewHeaderId.setText("订单号："+payOrderBean.orderId);
			}
			String amount = payOrderBean.amount;
			double dd = 0;
			try {
				dd = Double.parseDouble(amount.replace(",", ""));
			} catch (Exception e) {
			}
			textViewMoney.setText("￥"+String.format("%.2f",dd));
			PayOrderBean.PayBean jsonPay = payOrderBean.pay;
			List<PayOrderBean.PayToolList> arrayPayTool = payOrderBean.payToolList;
			boolean  havePayTool = false;
			boolean isShowPayLayout = true;
			// With pay tools, the row is shown and enabled and the arrow is visible. With only a
			// default pay entry, the row is shown but disabled and the arrow is invisible. With
			// neither, the row is gone.
			if(arrayPayTool != null && arrayPayTool.size() > 0){
				havePayTool = true;
			}
			if(jsonPay == null && !havePayTool ){
				isShowPayLayout = false;
			}
			imageVSelectPayTool.setVisibility( havePayTool ? View.VISIBLE:View.INVISIBLE);
			layoutSettleType.setEnabled(havePayTool);
			layoutSettleType.setVisibility(isShowPayLayout ? View.VISIBLE:View.GONE);
			// The default entry supplies the first bank name and icon; a later pick overwrites
			// them.
			if(jsonPay!=null){
				textViewBankName.setText(jsonPay.bankName);
				YYImageDownloader.downloadImage(jsonPay.iconUrl,imageViewPayIcon,R.drawable.image_default);
			}
	}
	
	/**
	 * Fetches the pay tools, keeps only the personal e-bank list as JSON, then opens the popup.
	 */
	private void loadPayBank() {
		HttpRequest.MObdatorPayGetPayTools().subscribe(new ProgressSubscriber<BankBean>(getContext()) {
            @Override
            public void onNext(BankBean bankBean) {
                arrayPayBank = Utils.convertToJSONArray(bankBean.getPersonalEbank());
                showBankPopupWindow();
            }
        });
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
			case R.id.layout_settle_type://跳到选择银行界面
				//空代表第一次去查请求，自己判断
				if(arrayPayBank == null || arrayPayBank.length()==0){
					loadPayBank();
				}else{
					showBankPopupWindow();
				}
				break;
			case R.id.button_commit:
				// loadGetPayUrl reads from jsonData, which is null until the pay-info request
				// succeeds.
				if (jsonData == null) {
					showToast("获取订单信息失败");
					return;
				}
				loadGetPayUrl();
				break;
			// Left button of the popup bar, wired to this activity in generateCustomView.
			case R.id.pop_navigation_bar_left_button://关闭选择支付方式弹窗
				pwMallpayBank.dismiss();
				break;
			case R.id.button_commit1://退出这个界面到订单列表界面
				// CLEAR_TOP brings back an existing order list activity and drops the activities
				// above it; finish also removes this one.
				Intent intent1 = new Intent(getContext(),UserOrderListMainActivity.class);
				intent1.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent1);
				finish();
				break;
			default:
				break;
		}
	}

	MallpayBankPopupWindow pwMallpayBank;
	/**
	 * Each call builds a new popup, so its views and adapter are created and rebound every time it
	 * opens.
	 */
	private void showBankPopupWindow(){
		pwMallpayBank = new MallpayBankPopupWindow(MallOrderSubmitPayOrderActivity.this);
		DisplayMetrics metric = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metric);
		int height = metric.widthPixels;
		pwMallpayBank.setHeight(height);
		pwMallpayBank.show(MallOrderSubmitPayOrderActivity.this);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only OK results are handled, so a cancelled page triggers no query.
		if (resultCode == RESULT_OK) {//-1为这个界面执行成功
			switch (requestCode) {
				case kForResult_CommmonWebView://第一次网页返回的值
					// Uses the serial number saved by loadGetPayUrl. The result screen receives
					// the bean in its string form.
					HttpRequest.MObdatorPayGetPayResult(HttpParams.paramMObdatorPayGetPayResult(strPaySerNo))
							.subscribe(new ProgressSubscriber<LoanResultBean>(getContext()) {
								@Override
								public void onNext(LoanResultBean loanResultBean) {
									YYLog.i(" --- kIn_submitPayResult jsonObject.toString() --- " + loanResultBean.toString());
									Intent intent = new Intent(getContext(), MallOrderSubmitPayResultActivity.class);
									intent.putExtra("PayResult", loanResultBean.toString());
									startActivityForResult(intent, kForResult_PayResult);
								}
							});
					break;
				case kOut_PayBank://支付方式
					YYLog.i("---data--- == " + data.toString());
					// Replaces jsonBank just as a pick from the list does, so the next pay request
					// uses this bank.
					jsonBank=new JSONObject(data.getStringExtra("BankList"));
					textViewBankName.setText(jsonBank.stringForKey("bankName"));
					YYImageDownloader.downloadImage(jsonBank.stringForKey("iconUrl"),imageViewPayIcon,R.drawable.image_default);
					break;
			}
		}
	}
	
	// ------------------中间----------------- popupwindow --------------
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
							long id) {
		// Only clicks on the bank list count. The row's tag, set in getView, holds that row's JSON
		// entry, which becomes the selection.
		if(parent.getAdapter() == payBankAdapter) {
			jsonBank=(JSONObject)view.getTag();
			textViewBankName.setText(jsonBank.stringForKey("bankName"));
			YYImageDownloader.downloadImage(jsonBank.stringForKey("iconUrl"),imageViewPayIcon,R.drawable.image_default);
			pwMallpayBank.dismiss();
		}
	}
 
	
	
	/**
	 * Views of the current popup, reassigned each time generateCustomView runs.
	 */
	TextView viewEmpty;
	TextView tvPopNavTitle;
	Button btnPopNavLeft;
	Button btnPopNavRight;
	ListView listviewPop;
	
	/**
	 * Bottom popup showing a title bar and the bank list. It takes no data of its own and reads
	 * arrayPayBank from the activity.
	 */
	public class MallpayBankPopupWindow extends BottomPushPopupWindow<Void> {
		public MallpayBankPopupWindow(Context context) {
			super(context, null);
		}

		@Override
		protected View generateCustomView(Void v) {
			View viewContent = View.inflate(context,R.layout.common_popupwindow_page, null);
			tvPopNavTitle = (TextView) viewContent.findViewById(R.id.pop_navigation_bar_title);
			viewEmpty = (TextView) viewContent.findViewById(R.id.view_empty);
			btnPopNavLeft = (Button) viewContent.findViewById(R.id.pop_navigation_bar_left_button);
			btnPopNavRight = (Button) viewContent.findViewById(R.id.pop_navigation_bar_right_button);
			listviewPop = (ListView) viewContent.findViewById(R.id.listview_pop);
			tvPopNavTitle.setText("选择支付方式");
			btnPopNavRight.setText("不使用　");
			btnPopNavRight.setVisibility(View.INVISIBLE);
			// The context is cast to the activity's listener interfaces, so the popup must be
			// built with this activity as its context.
			btnPopNavLeft.setOnClickListener((View.OnClickListener) getContext());
			btnPopNavRight.setOnClickListener((View.OnClickListener) getContext());
			payBankAdapter = new PayBankAdapter();
			listviewPop.setAdapter(payBankAdapter);
			listviewPop.setOnItemClickListener((AdapterView.OnItemClickListener) getContext());
			// Runs after the adapter is set, because loadList notifies it.
			loadList();
			return viewContent;
		}
	}
	
	PayBankAdapter payBankAdapter;
	/**
	 * Reads straight from arrayPayBank, so replacing that array and notifying the adapter shows
	 * the new list.
	 */
	private class PayBankAdapter extends BaseAdapter {
		
		@Override
		public int getCount() {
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
			// Reuses a recycled row when one is given. The icon, text and tag are set again on
			// every call, so no stale content remains.
			if (convertView == null) {
				convertView = View.inflate(getContext(),R.layout.mall_pay_bank_item, null);
			}
			ImageView imageViewPromotion = (ImageView)convertView.findViewById(R.id.imageView_icon_bank); // 银行图标
			TextView textViewTitle = (TextView)convertView.findViewById(R.id.textview_list_bank); // 银行名称
			JSONObject json = (JSONObject)getItem(position);
			YYLog.i("json---------------------------" + json);
			// The tag lets onItemClick get the chosen entry back from the clicked view.
			convertView.setTag(json);
			String stringActivityName = json.stringForKey("bankName");
			String stringHeaderImage = json.stringForKey("iconUrl");
			YYImageDownloader.downloadImage(stringHeaderImage,imageViewPromotion);
			textViewTitle.setText(stringActivityName);
			return convertView;
		}
	}
	
    private void loadList() {
    	// A null or empty list shows the empty text in place of the list and skips the notify.
    	if (arrayPayBank == null || arrayPayBank.length() == 0 ) {
			viewEmpty.setEnabled(true);
			viewEmpty.setText("还没有数据!");
			showEmpty(true);
			return;
		}
		showEmpty(false);
		payBankAdapter.notifyDataSetChanged();
	}

	
    private void showEmpty(boolean empty){
    	if(empty){
    		listviewPop.setVisibility(View.INVISIBLE);
    		viewEmpty.setVisibility(View.VISIBLE);
    	}else{
    		listviewPop.setVisibility(View.VISIBLE);
    		viewEmpty.setVisibility(View.INVISIBLE);
    	}
    }
}
