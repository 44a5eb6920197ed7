/*
 * Shows the outcome of a payment submission, read from a JSON string in the "PayResult" intent
 * extra. onCreate parses that string, keeps resCode in a field, and shows either the success or
 * the fail text with the matching title and first-button label, then the amount. onClick reads the
 * stored code again, so on success the first button opens the main screen on its first tab, and on
 * failure it closes this page. The second button opens the order list in both cases.
 */
package com.elnelin.order.orderpay;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.InjectView;

import com.MainActivity;
import com.ln.mall.R;
import com.elnelin.order.UserOrderListMainActivity;
import com.yy.activity.base.YYNavActivity;
import com.yy.common.util.YYLog;
import com.yy.libs.org.json.JSONObject;

public class MallOrderSubmitPayOrdersResultActivity extends YYNavActivity
{	
	public static class Extra
	{
		public static final String kIn_submitPayResult = "PayResult";
	}
	

	private static final String strSuccess = "OK";
	
	@InjectView(R.id.textView_result_success)
	TextView textViewSuccess;
	@InjectView(R.id.textView_result_fail)
	TextView textViewfail;
	@InjectView(R.id.textView_total_money)
	TextView textViewMoney;
	@InjectView(R.id.button_commit)
	Button button_Commit;
	@InjectView(R.id.button_commit1)
	Button button_Commit1;
	
	/**
	 * Set once in onCreate and read again in onClick. A missing code counts as failure, because
	 * the constant is the receiver of equals and equals(null) is false.
	 */
	private String strResCode;
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		navAddContentView(R.layout.mall_order_submit_pay_orders_result_page);
		
		String strOrder = getIntent().getStringExtra(Extra.kIn_submitPayResult);
		
		YYLog.i(" --- kIn_submitPayResult --- "+strOrder);
		JSONObject jsonObject = new JSONObject(strOrder);
		strResCode = jsonObject.stringForKey(kResponse_resCode);
		String strResMsg = jsonObject.stringForKey(kResponse_resMsg);
		
		// Only the exact string "OK" is success. For example, "ok", "FAIL" or an empty code all
		// take the failure branch and label the button for paying again.
		if (strSuccess.equals(strResCode))
		{
			navBar.setTitle("支付成功");
			
			textViewSuccess.setVisibility(View.VISIBLE);
			textViewSuccess.setText(strResMsg);
			
			button_Commit.setText("去购物");
			
			textViewfail.setVisibility(View.GONE);
		}else
		{
			navBar.setTitle("支付失败");
			
			textViewSuccess.setVisibility(View.GONE);
			
			textViewfail.setVisibility(View.VISIBLE);
			textViewfail.setText(strResMsg);
			
			button_Commit.setText("去支付");
		}
		
		// The raw "amount" value is passed as the argument of the rmb string resource. It is not
		// parsed as a number, so whatever text the response holds is shown.
		textViewMoney.setText(getResources().getString(R.string.rmb, jsonObject.stringForKey(kResponse_amount))); //金额
		
		baseSetOnclickListener(button_Commit, button_Commit1);
	}
	
	private static final String kResponse_resCode = "resCode";
	private static final String kResponse_resMsg = "resMsg";
	private static final String kResponse_amount = "amount";
	
	public static final String kResponse_totalMoney = "totalMoney";
	public static final String kResponse_orderId = "orderId";
	
	
	
	//---------------------------------------------------------------------------------------------------------- Click
	
	@Override
	public void onClick(View v)
	{
		super.onClick(v);
		switch (v.getId())
		{
		//去购物或者去支付
		case R.id.button_commit:
			if (strSuccess.equals(strResCode))
			{
				// The tab index is set before MainActivity starts, so it can open on tab 0.
				MainActivity.setTabIndex(0);
				startActivity(MainActivity.class);
			}else
			{
				finish();
			}
			break;
			
		//查看订单列表
		case R.id.button_commit1:
			
			Intent intentOrderDetail = new Intent(getContext(),UserOrderListMainActivity.class);
			// With CLEAR_TOP, an order list already in the task is brought forward and the
			// activities above it are cleared, instead of a second copy being stacked. This page
			// is then finished as well.
			intentOrderDetail.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intentOrderDetail);
			
			finish();
			break;

		default:
			break;
		}
	}
	
	@Override
	public void navBarOnClickWithLeftButton()
	{
		// The left nav button always goes to the main screen's first tab, whether payment
		// succeeded or failed.
		MainActivity.setTabIndex(0);
		startActivity(MainActivity.class);
	}
	
	
	//---------------------------------------------------------------------------------------------------------- Net
	
	public static final int kHttp_list = 1;
}
