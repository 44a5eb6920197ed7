package jyj.order.opay;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.InjectView;

import com.ln.mall.R;
import com.yy.activity.base.YYNavActivity;
import com.yy.common.util.YYLog;
import com.yy.libs.org.json.JSONObject;

import jyj.home.JyjMainActivity;
import jyj.order.JyjOrderListMainActivity;

/**
 * 多笔订单支付，支付结果
 *
 */
public class JyjOrderSubmitPayOrdersResultActivity extends YYNavActivity {
    /**
     * 传入值
     */
    public static class Extra {
        //支付的结果信息
        public final static String kIn_submitPayResult = "PayResult";
    }

    /**
     * 请求接口
     */
    public final static int kHttp_list = 1;

    //请求接口OrderId
    public final static String kResponse_orderId = "orderId";
    public final static String kResponse_totalMoney = "totalMoney";
    /**
     * Keys read from the pay-result JSON passed in the Extra. This page takes the amount from
     * "amount", not from "totalMoney".
     */
    private final static String kResponse_amount = "amount";
    private final static String kResponse_resCode = "resCode";
    private final static String kResponse_resMsg = "resMsg";

    /**
     * 传入的数据参数Code=1表示支付成功
     */
    private final static String strSuccess = "1";

    //支付结果返回码
    private String strResCode;

    @InjectView(R.id.textView_result_success)
    TextView textViewSuccess;//支付成功
    @InjectView(R.id.textView_result_fail)
    TextView textViewfail;//支付失败
    @InjectView(R.id.textView_total_money)
    TextView textViewMoney;//支付金额
    @InjectView(R.id.button_commit)
    Button button_Commit;//去购物或去支付
    @InjectView(R.id.button_commit1)
    Button button_Commit1;//查看订单

    /**
     * 功能：【生命周期】- 创建新View
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        navAddContentView(R.layout.mall_order_submit_pay_orders_result_page);
        //得到传入值
        Intent tIntent = getIntent();
        String tReturnValue = tIntent.getStringExtra(Extra.kIn_submitPayResult);
        YYLog.i(" --- kIn_submitPayResult --- " + tReturnValue);
        JSONObject tJson = new JSONObject(tReturnValue);
        //结果返回码
        strResCode = tJson.stringForKey(kResponse_resCode);
        //结果返回信息
        String strMsg = tJson.stringForKey(kResponse_resMsg);
        // Only the exact string "1" counts as success. Calling equals on the constant sends a null
        // code to the failure branch.
        if (strSuccess.equals(strResCode)) {
            navBar.setTitle("支付成功");
            textViewSuccess.setVisibility(View.VISIBLE);
            textViewSuccess.setText(strMsg);
            button_Commit.setText("去购物");
            textViewfail.setVisibility(View.GONE);
        } else {
            navBar.setTitle("支付失败");
            textViewSuccess.setVisibility(View.GONE);
            textViewfail.setVisibility(View.VISIBLE);
            textViewfail.setText(strMsg);
            button_Commit.setText("去支付");
        }
        //支付的金额
        String strAmount = tJson.stringForKey(kResponse_amount);
        // The amount text goes as-is into R.string.rmb as its format argument. No number parsing
        // happens here.
        textViewMoney.setText(getResources().getString(R.string.rmb, strAmount));

        //点击事件
        baseSetOnclickListener(button_Commit, button_Commit1);
    }


    /**
     * 功能：【其他】- 点击事件
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.button_commit://去购物或去支付
                // strResCode was set in onCreate, so the same button leads home after a success
                // and only closes this page after a failure.
                if (strSuccess.equals(strResCode)) {
                    //成功-跳到首页
                    startActivityClearTop(JyjMainActivity.class);
                } else {
                    //失败-关闭当前页面
                    finish();
                }
                break;
            case R.id.button_commit1://查看订单
                //跳到我的订单列表
                Intent i = new Intent(getContext(), JyjOrderListMainActivity.class);
                // CLEAR_TOP reuses an order list already in the back stack and drops the screens
                // above it. finish() then removes this page as well.
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(i);
                finish();
                break;
        }
    }

    /**
     * 功能：【其他】- 导航栏 - 导航栏 - 带左按钮的返回
     */
    @Override
    public void navBarOnClickWithLeftButton() {
        // The nav bar back button always goes to the home page, whatever the result.
        startActivityClearTop(JyjMainActivity.class);
    }
}
