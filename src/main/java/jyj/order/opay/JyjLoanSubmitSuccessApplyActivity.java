/*
 * Success screen shown after a loan order is submitted. onCreate parses the JSON string passed
 * under Extra.kIn_submitPayResult into jsonPayResult, then adds the layout, and initView then
 * fills the text views from the kResponse_* keys. The header shows either a coloured "共有 N 笔订单"
 * line built by addLine or a single order header code. The two buttons lead either home or to the
 * order list.
 */
package jyj.order.opay;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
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

public class JyjLoanSubmitSuccessApplyActivity extends YYNavActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The caller must put a JSON string under "PayResult". jsonPayResult has to be set here,
        // before initView, which reads it.
        String stringResult = getIntent().getStringExtra(Extra.kIn_submitPayResult);
        YYLog.i(" --- JyjLoanSubmitSuccesApplyActivity kIn_submitPayResult --- " + stringResult);
        jsonPayResult = new JSONObject(stringResult);

        // The layout is added before initView because initView writes into the view fields.
        navAddContentView(R.layout.jyj_activity_loan_submit_success_apply);
        navBar.setTitle("提交成功");
        initView();

    }

    public static final String kResponse_msg = "msg";
    public static final String kResponse_retCode = "retCode";
    public static final String kResponse_loanRate = "loanRate";
    public static final String kResponse_odRate = "odRate";
    public static final String kResponse_orderNum = "orderNum";
    public static final String kResponse_orderHeaderCodes = "orderHeaderCodes";
    public static final String kResponse_totalMoney = "totalMoney";
    public static final String kResponse_createDate = "createDate";
    public static final String kResponse_billDate = "billDate";
    public static final String kResponse_repayDate = "repayDate";

    private JSONObject jsonPayResult;

    @InjectView(R.id.textView_header_id)
    TextView mTextViewHeaderId;
    @InjectView(R.id.textView_total_money)
    TextView mTextViewTotalMoney;
    @InjectView(R.id.tv_order_time)
    TextView mTvOrderTime;
    @InjectView(R.id.tv_free_interest)
    TextView mTvFreeInterest;
    @InjectView(R.id.tv_pay_interest_rate)
    TextView mTvPayInterestRate;
    @InjectView(R.id.tv_pay_endtime)
    TextView mTvPayEndtime;
    @InjectView(R.id.tv_overdu_payment)
    TextView mTvOverduPayment;

    @InjectView(R.id.button_commit1)
    Button buttonToOrder;  // 查看订单
    @InjectView(R.id.button_commit)
    Button buttonToPay;

    private void initView() {
        String strNum = jsonPayResult.stringForKey(kResponse_orderNum);
        // Any orderNum other than the exact string "1" takes this branch, including "0" or a
        // missing value. For example, "3" builds grey "共有", red "3", grey "笔订单".
        if (!"1".equals(strNum)) {   // 生成了多个订单
            StringBuilder stringBuilder = new StringBuilder();
            // addLine always ends with "<br/>", which is exactly five characters. The replace
            // below cuts length−5 to length, so only one line may be appended before it, or the
            // wrong tail is removed.
            addLine(stringBuilder, "共有", strNum, "笔订单");
            // 去掉末尾的 "<br/>"
            stringBuilder = stringBuilder.replace(stringBuilder.length() - 5,
                    stringBuilder.length(), "");
            YYLog.e("stringBuilder" + stringBuilder.toString());
            mTextViewHeaderId.setText(Html.fromHtml(stringBuilder.toString()));
        } else {
            // A single order shows its orderHeaderCodes value through the order_id format string.
            mTextViewHeaderId.setText(getResources().getString(R.string.order_id, jsonPayResult.stringForKey(kResponse_orderHeaderCodes)));
        }

        mTextViewTotalMoney.setText(jsonPayResult.stringForKey(kResponse_totalMoney));
        mTvOrderTime.setText(getResources().getString(R.string.order_day,jsonPayResult.stringForKey(kResponse_createDate)));
        mTvFreeInterest.setText(getResources().getString(R.string.apply_tiexi,jsonPayResult.stringForKey(kResponse_billDate)));
        mTvPayEndtime.setText(getResources().getString(R.string.apply_fuxi,jsonPayResult.stringForKey(kResponse_repayDate)));
        // The rate value and a literal "%" are passed as two format arguments, so apply_fuxi_rate
        // needs two placeholders; apply_yuqi_rate below does the same.
        mTvPayInterestRate.setText(getResources().getString(R.string.apply_fuxi_rate,jsonPayResult.stringForKey(kResponse_loanRate),"%"));
        mTvOverduPayment.setText(getResources().getString(R.string.apply_yuqi_rate,jsonPayResult.stringForKey(kResponse_odRate),"%"));
        // Registers both buttons so their taps reach onClick below.
        setOnclickListener(buttonToOrder, buttonToPay);
    }

    /**
     * Appends one HTML line for Html.fromHtml: strFront and strAfter in #494949 and strMiddle in
     * #ec5330, closed by "<br/>".
     */
    private void addLine(StringBuilder stringBuilder, String strFront,
                         String strMiddle, String strAfter) {
        stringBuilder.append("<font  color=\"#494949\">");
        stringBuilder.append(strFront);
        stringBuilder.append("</font><font color=\"#ec5330\">");
        stringBuilder.append(strMiddle);
        stringBuilder.append("</font><font color=\"#494949\">");
        stringBuilder.append(strAfter);
        stringBuilder.append("</font><br/>");
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onClick(View view) {
        // buttonToPay (button_commit) returns to the main activity with clear-top. buttonToOrder
        // (button_commit1) opens the order list with FLAG_ACTIVITY_CLEAR_TOP and finishes this
        // screen.
        switch (view.getId()) {
            case R.id.button_commit:
                startActivityClearTop(JyjMainActivity.class);
                break;
            case R.id.button_commit1:
                Intent intent = new Intent(getContext(),JyjOrderListMainActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
                break;
        }
    }

    /**
     * 参数
     */
    public static class Extra {
        /**
         * Intent key whose value is parsed in onCreate.
         */
        public static final String kIn_submitPayResult = "PayResult";
    }


}
