package jyj.order.opay;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.ln.mall.R;
import com.yy.activity.base.YYNavActivity;
import com.yy.common.util.YYLog;
import com.yy.libs.org.json.JSONObject;

import jyj.home.JyjMainActivity;
import jyj.order.JyjOrderListMainActivity;

/**
 * 订单支付结果展示
 *
 */
public class JyjOrderSubmitPayResultActivity extends YYNavActivity {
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
    //返回参数
    public final static String kResponse_totalMoney = "totalMoney";
    /**
     * Keys for the result JSON. Unlike the multi-order page, the message comes from "msg" and the
     * amount from "totalMoney".
     */
    private final static String kResponse_orderHeaderCodes = "orderHeaderCodes";
    private final static String kResponse_orderNum = "orderNum";
    private final static String kResponse_resCode = "resCode";
    private final static String kResponse_msg = "msg";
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
    @InjectView(R.id.textView_header_id)
    TextView textViewHeaderId;//订单号
    @InjectView(R.id.textView_header_id_title)
    TextView textViewHeaderIdTitle;//订单号标题
    @InjectView(R.id.textView_total_money)
    TextView textViewMoney;//支付金额
    @InjectView(R.id.tv_fial_reason)
    TextView tvFailReason;//失败原因
    @InjectView(R.id.button_commit)
    Button button_Commit;//继续购物或去支付
    @InjectView(R.id.button_commit1)
    Button button_Commit1;//查看订单
    @InjectView(R.id.layout_order)
    LinearLayout mLinearLayoutOrder;//订单号+失败原因布局

    /**
     * 功能：【生命周期】- 创建新View
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        navAddContentView(R.layout.mall_order_submit_pay_result_page);
        //得到传入值
        Intent tIntent = getIntent();
        // A Type_Loan of "1" marks a loan application and later overrides titles and buttons. Any
        // other value, or none, is handled as an order payment.
        String strType = tIntent.getStringExtra(JyjLoanSubmitSuccessActivity.Type_Loan);
        String tReturnValue = tIntent.getStringExtra(Extra.kIn_submitPayResult);
        YYLog.i(" --- MallOrderSubmitPayResultActivity kIn_submitPayResult --- " + tReturnValue);
        JSONObject tJson = new JSONObject(tReturnValue);

        //结果返回码
        strResCode = tJson.stringForKey(kResponse_resCode);
        //结果返回信息
        String strMsg = tJson.stringForKey(kResponse_msg);
        //失败理由
        String failReason = tJson.stringForKey(kResponse_msg);

        // Sets the default payment texts. The strType block below may overwrite them, so this must
        // run first.
        if (strSuccess.equals(strResCode)) {
            navBar.setTitle("支付成功");
            textViewSuccess.setVisibility(View.VISIBLE);
            textViewSuccess.setText("恭喜您,订单支付成功!");
            textViewfail.setVisibility(View.GONE);
        } else {
            navBar.setTitle("支付失败");
            textViewSuccess.setVisibility(View.GONE);
            textViewfail.setVisibility(View.VISIBLE);
            textViewfail.setText("很抱歉,订单支付失败");
        }

        //订单号
        textViewHeaderIdTitle.setVisibility(View.GONE);
        String orderNum = tJson.stringForKey(kResponse_orderNum);
        // One order, or no count, shows the single code from orderHeaderCodes. Any other count
        // shows only the "共有 N 笔订单" line.
        if ("1".equals(orderNum) || TextUtils.isEmpty(orderNum)) {
            textViewHeaderId.setText(getResources().getString(R.string.order_id, tJson.stringForKey(kResponse_orderHeaderCodes)));
        } else {
            StringBuilder stringBuilder = new StringBuilder();
            // For orderNum "3" this appends grey "共有", red "3", grey "笔订单", then "<br/>".
            addLine(stringBuilder, "共有", orderNum, "笔订单");
            //去掉结尾的<br/>
            stringBuilder = stringBuilder.replace(stringBuilder.length() - 5, stringBuilder.length(), "");
            YYLog.e("stringBuilder" + stringBuilder.toString());
            textViewHeaderId.setText(Html.fromHtml(stringBuilder.toString()));
        }

        // Loan results reuse this page. On success the server message is shown; on failure the
        // order layout and the view-order button are hidden.
        if ("1".equals(strType)) {
            if (strSuccess.equals(strResCode)) {
                navBar.setTitle("申请成功");
                textViewSuccess.setText(strMsg);
                button_Commit.setText("继续购物");
            } else {
                navBar.setTitle("申请失败");
                textViewfail.setText(strMsg);
                tvFailReason.setText(failReason);
                mLinearLayoutOrder.setVisibility(View.GONE);
                button_Commit1.setVisibility(View.GONE);
                button_Commit.setText("申请贷款");
            }
        } else {
            // A failed payment keeps the fixed failure text and hides the view-order button,
            // leaving only the retry button.
            if (strSuccess.equals(strResCode)) {
                textViewSuccess.setText(strMsg);
                button_Commit.setText("继续购物");
            } else {
                button_Commit1.setVisibility(View.GONE);
                button_Commit.setText("去支付");
            }
        }

        //支付的金额
        String strAmount = tJson.stringForKey(kResponse_totalMoney);
        // The total text goes as-is into R.string.rmb as its format argument.
        textViewMoney.setText(getResources().getString(R.string.rmb, strAmount));

        //点击事件
        baseSetOnclickListener(button_Commit, button_Commit1);
    }

    /**
     * 添加文字
     */
    private void addLine(StringBuilder stringBuilder, String promotionTypeName, String promotionTypeDesc, String order_string) {
        // Each part becomes a font run that Html.fromHtml colours. The arguments are appended
        // unescaped, so any markup in them is rendered. Every call ends with "<br/>", which the
        // caller trims off the last line.
        stringBuilder.append("<font  color=\"#494949\">");
        stringBuilder.append(promotionTypeName);
        stringBuilder.append("</font>");

        stringBuilder.append("<font color=\"#ec5330\">");
        stringBuilder.append(promotionTypeDesc);
        stringBuilder.append("</font>");

        stringBuilder.append("<font color=\"#494949\">");
        stringBuilder.append(order_string);
        stringBuilder.append("</font>");
        stringBuilder.append("<br/>");
    }

    /**
     * 功能：【其他】- 点击事件
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.button_commit://继续购物或继续支付
                // The same button goes home after a success and only closes this page otherwise.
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
                // CLEAR_TOP reuses an order list already in the back stack. finish() also removes
                // this page.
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
        // The nav bar back button always goes to the home page.
        startActivityClearTop(JyjMainActivity.class);
    }
}
