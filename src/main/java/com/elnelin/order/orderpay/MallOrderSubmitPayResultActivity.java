/*
 * Shows the outcome of a payment or loan application. The result comes from a JSON string in the
 * "PayResult" extra, and a second extra names the loan type. onCreate first sets the generic pay
 * success or fail title and text and fills the order id. It then overrides the title, texts,
 * labels and visibility according to the loan type, and finally shows the amount. The parsed
 * resCode is kept for onClick: on success the first button leads to the main screen's first tab,
 * and on failure it finishes the page. The second button opens the order list.
 */
package com.elnelin.order.orderpay;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.MainActivity;
import com.ln.mall.R;
import com.elnelin.order.UserOrderListMainActivity;
import com.yy.activity.base.YYNavActivity;
import com.yy.common.util.YYLog;
import com.yy.libs.org.json.JSONObject;

public class MallOrderSubmitPayResultActivity extends YYNavActivity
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
	@InjectView(R.id.textView_header_id)
	TextView textViewHeaderId;
	@InjectView(R.id.button_commit)
	Button button_Commit;
	@InjectView(R.id.button_commit1)
	Button button_Commit1;
	@InjectView(R.id.layout_order)
	LinearLayout mLinearLayoutOrder;
	@InjectView(R.id.tv_fial_reason)
	TextView tvFailReason;
	
	private String strResCode;
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		navAddContentView(R.layout.mall_order_submit_pay_result_page);
		
		Intent intent = getIntent();
		// Only the value "1" selects the loan wording below. A missing extra gives null and falls
		// into the plain payment branch.
		String loanType = intent.getStringExtra(LoanSubmitSuccessActivity.Type_Loan);
		String strOrder = intent.getStringExtra(Extra.kIn_submitPayResult);
		
		YYLog.i(" --- MallOrderSubmitPayResultActivity kIn_submitPayResult --- "+strOrder);
		JSONObject jsonObject = new JSONObject(strOrder);
		strResCode = jsonObject.stringForKey(kResponse_resCode);
		String strResMsg = jsonObject.stringForKey(kResponse_resMsg); //成功或失败原因
		String strFailMsg = jsonObject.stringForKey(kResponse_failureMsg);//失败具体的信息
		String strType = jsonObject.stringForKey(kResponse_type);
		
		if (strSuccess.equals(strResCode))
		{
			navBar.setTitle("支付成功");
			textViewSuccess.setVisibility(View.VISIBLE);
			textViewSuccess.setText("恭喜您,订单支付成功!");
			textViewfail.setVisibility(View.GONE);
		}else
		{
			navBar.setTitle("支付失败");
			
			textViewSuccess.setVisibility(View.GONE);
			
			textViewfail.setVisibility(View.VISIBLE);
			textViewfail.setText("很抱歉,订单支付失败");
			
		}
		
		// For example, type "0" shows orderHeaderId, while "1", any other value or a missing type
		// shows orderId.
		if("0".equals(strType))  //type为0时用orderHeaderId
		{
			textViewHeaderId.setText(jsonObject.stringForKey(kResponse_orderHeaderId));
		}else  //否则用orderId
		{
			textViewHeaderId.setText(jsonObject.stringForKey(kResponse_orderId));
		}
		
		
		// Runs after the generic setup above, so its titles and texts replace those set there. For
		// example, loan type "1" with a non-OK code ends titled 申请失败 and shows resMsg and
		// failureMsg. It also hides the order layout and the second button and relabels the first
		// button for applying again.
		if("1".equals(loanType))
		{
			if (strSuccess.equals(strResCode))
			{
				navBar.setTitle("申请成功");
				textViewSuccess.setText(strResMsg);
				button_Commit.setText("继续购物");
				
			}else
			{
				navBar.setTitle("申请失败");
				textViewfail.setText(strResMsg);
				tvFailReason.setText(strFailMsg);
				mLinearLayoutOrder.setVisibility(View.GONE);
				button_Commit1.setVisibility(View.GONE);
				
				button_Commit.setText("申请贷款");
			}
		}else 
		{
			if (strSuccess.equals(strResCode))
			{
				textViewSuccess.setText(strResMsg);
				button_Commit.setText("继续购物");
			}else
			{
				// In a failed plain payment, the fail text keeps the fixed message set above, and
				// only the first button stays visible, which finishes this page.
				button_Commit1.setVisibility(View.GONE);
				button_Commit.setText("去支付");
			}
		}
		
		
		textViewMoney.setText(getResources().getString(R.string.rmb, jsonObject.stringForKey(kResponse_amount))); // 商品金额
		
		baseSetOnclickListener(button_Commit, button_Commit1);
	}
	
	private static final String kResponse_resCode = "resCode";
	private static final String kResponse_resMsg = "resMsg";
	private static final String kResponse_amount = "amount";
	private static final String kResponse_orderId = "orderId";
	private static final String kResponse_orderHeaderId = "orderHeaderId";
	private static final String kResponse_failureMsg = "failureMsg";
	private static final String kResponse_type = "type";
	
	
	public static final String kResponse_totalMoney = "totalMoney";

	
	
	
	//---------------------------------------------------------------------------------------------------------- Click
	
	@Override
	public void onClick(View v)
	{
		super.onClick(v);
		switch (v.getId())
		{
		//去支付或者继续购物
		case R.id.button_commit:
			// The same button acts on the stored code. The label chosen in onCreate (继续购物 on
			// success, 去支付 or 申请贷款 on failure) matches which branch runs here.
			if (strSuccess.equals(strResCode))
			{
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
		// Always returns to the main screen's first tab, whatever the outcome.
		MainActivity.setTabIndex(0);
		startActivity(MainActivity.class);
	}
	
	
	//---------------------------------------------------------------------------------------------------------- Net
	
	public static final int kHttp_list = 1;
}
