/*
 * Shows the loan application screen for one order. The order id comes from the launching intent,
 * and the loan terms are fetched each time the screen resumes to fill amounts, the rate notice and
 * the phone number. The user requests an SMS code and then submits. Submitting first asks the
 * server to verify the code, and only on success sends the loan application, whose return code
 * chooses the next screen.
 */
package jyj.order.opay;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.obdator.commonwidget.CellView;
import com.obdator.commonwidget.TimeButton;
import com.common.util.AppFormatUtil;
import com.ln.mall.R;
import com.net.entity.HttpResult;
import com.net.subscribers.ProgressSubscriber;
import com.yy.activity.base.YYNavActivity;

import jyj.net.JyjHttpParams;
import jyj.net.JyjHttpRequest;
import jyj.order.JyjOrderListMainActivity;
import jyj.order.bean.JyjApplyBean;
import jyj.order.bean.JyjToApplyBean;

/**
 * 提交贷款成功界面
 */
public class JyjLoanSubmitSuccessActivity extends YYNavActivity {

    /**
     * Intent extra key; "1" is stored under it when the pay result screen is opened after a
     * successful application.
     */
    public static String Type_Loan = "loan";//提交贷款成功
    public static final String kResponse_orderHeaderId = "orderHeaderId";
    /**
     * Request code passed to startActivityForResult when opening the pay result screen.
     */
    public static final int kOut_PayResult = 0x04;//支付结果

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
    @InjectView(R.id.cell_user_phone)
    CellView mCellUserPhone;
    @InjectView(R.id.cell_code)
    CellView mCellCode;
    /**
     * Countdown button used to request the SMS code.
     */
    @InjectView(R.id.tv_get_code)
    TimeButton mTvGetCode;
    @InjectView(R.id.cell_real_money)
    CellView mCellRealMoney;
    @InjectView(R.id.cell_remain_money)
    CellView mCellRemainMoney;
    @InjectView(R.id.cell_total_money)
    CellView mCellTotalMoney;
    @InjectView(R.id.tv_loan_des)
    TextView mTvLoanDes;
    @InjectView(R.id.btn_cancel)
    TextView mBtnCancel;
    @InjectView(R.id.btn_submit)
    TextView mBtnSubmit;
    /**
     * Container of the code input; its visibility decides whether an empty code blocks submission.
     */
    @InjectView(R.id.layout_verify_code)
    FrameLayout mVerifyCodeLayout;
    /**
     * Order id from the "orderId" extra, used both to load the terms and to submit the
     * application.
     */
    private String mHeaderOrderId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read before the layout is set so it is ready for loadDatas in onResume; if the extra is
        // absent, null is passed on to both requests.
        mHeaderOrderId = getIntent().getStringExtra("orderId");
        navAddContentView(R.layout.jyj_activity_loan_submit_success);
        navBar.setTitle("提交成功");
        initView();
    }

    private void initView() {
        // The get-code button stays disabled until the phone field holds text.
        mTvGetCode.setEnabled(false);
        EditText inputNum = (EditText) mCellUserPhone.getInfoView();
        inputNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any non-empty text enables the button, even spaces; the number is trimmed only
                // when sent.
                if (s.toString().length() > 0) {
                    mTvGetCode.setEnabled(true);
                } else {
                    mTvGetCode.setEnabled(false);
                }
            }
        });
        mCellRealMoney.showRightIcon(false);
        mCellRemainMoney.showRightIcon(false);
        mCellTotalMoney.showRightIcon(false);
        // The phone field cannot be edited; its value comes from the server in loadDatas.
        mCellUserPhone.getInfoView().setEnabled(false);
        // Sends clicks of these three views to onClick.
        setOnclickListener(mBtnCancel, mBtnSubmit, mTvGetCode);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including the first after onCreate and each return from a later
        // screen. The terms and the visible code layout are therefore refreshed each time.
        loadDatas(mHeaderOrderId);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_get_code:
                // 299000 ms gives a 299-second countdown. Labels and length are set before the
                // timer starts.
                mTvGetCode.setTextAfter("s后重新获取").setTextBefore("重新获取").setLenght(299000L);
                // The timer starts before the request is sent, so it runs even if sending fails.
                mTvGetCode.startTimer();
                getPhoneCode(mCellUserPhone.getInfoText().trim());
                break;
            case R.id.btn_cancel:
                Intent intent = new Intent(getContext(), JyjOrderListMainActivity.class);
                // CLEAR_TOP drops activities above an existing order list instance, and finish
                // removes this screen as well.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
                break;
            case R.id.btn_submit:
                String phone = mCellUserPhone.getInfoText().trim();
                String code = mCellCode.getInfoText().trim();
                // The phone format is checked first, even though the number came from the server.
                if (!AppFormatUtil.isPhoneNumber(phone)) {
                    showToast("请填写正确的手机号码！");
                    return;
                }
                // An empty code is rejected only while the code layout is visible.
                if (TextUtils.isEmpty(code) && (mVerifyCodeLayout.getVisibility() == View.VISIBLE)) {
                    showToast("验证码不能为空！");
                    return;
                }
                // When the layout is gone, the fixed string "000000" is sent in place of user
                // input.
                code = mVerifyCodeLayout.getVisibility() == View.GONE ? "000000" : code;
                submitDatas(phone, mHeaderOrderId, code);
                break;
        }
    }

    /**
     * 校验短信验证码
     *
     */
    private void submitDatas(String phone, final String headerOrderId, final String code) {
        // The server checks phone and code together. Only a successful result goes on to
        // submitApply with the same code; otherwise the server error is shown and the flow stops.
        JyjHttpRequest.ApiMallOrderCheckSmsCode(JyjHttpParams.paramApiJyjOrderCheckSmsCode(phone, code))
                .subscribe(new ProgressSubscriber<HttpResult>(getContext()) {
                    @Override
                    public void onNext(HttpResult s) {
                        if (s.isSuccess()) {
                            submitApply(headerOrderId, code);
                        } else {
                            showToast(s.getError());
                        }
                    }
                });
    }

    /**
     * 提交贷款申请
     *
     * @param headerOrderId 订单号
     * @param code 验证码
     */
    private void submitApply(String headerOrderId, String code) {
        JyjHttpRequest.ApiMallOrderApply(JyjHttpParams.paramApiJyjOrderApply(headerOrderId, code))
                .subscribe(new ProgressSubscriber<JyjApplyBean>(getContext()) {
                    @Override
                    public void onNext(JyjApplyBean buyResultBean) {
                        // "0".equals also handles a null retCode, which falls through to the
                        // failure toast.
                        if ("0".equals(buyResultBean.retCode)) {//申请成功，跳转到支付结果界面
                            Intent intent = new Intent(JyjLoanSubmitSuccessActivity.this.getContext(), JyjOrderSubmitPayResultActivity.class);
                            intent.putExtra(Type_Loan, "1");
                            // The whole reply is passed on as its JSON string from toString.
                            intent.putExtra("PayResult", buyResultBean.toString());
                            startActivityForResult(intent, kOut_PayResult);
                        } else if ("1".equals(buyResultBean.retCode)) {
                            Intent intent = new Intent(JyjLoanSubmitSuccessActivity.this.getContext(), JyjLoanSubmitSuccessApplyActivity.class);
                            intent.putExtra("PayResult", buyResultBean.toString());
                            startActivity(intent);
                        } else {
                            showToast("申请失败！");
                        }
                    }
                });
    }

    /**
     * 加载申请贷款的页面数据
     *
     * @param orderId 订单号
     */
    private void loadDatas(final String orderId) {
        JyjHttpRequest.ApiMallOrderToApply(JyjHttpParams.paramApiJyjOrderToApply(orderId))
                .subscribe(new ProgressSubscriber<JyjToApplyBean>(getContext()) {
                    @Override
                    public void onNext(JyjToApplyBean buyResultBean) {
                        // The header shows the requested order id, not a value from the reply.
                        mTextViewHeaderId.setText(getResources().getString(R.string.order_id, orderId));
                        mTextViewTotalMoney.setText(buyResultBean.payMoney);
                        String loanRate = buyResultBean.loanRate;
                        String odRate = buyResultBean.odRate;
                        // Each rate is put inside a red font tag followed by "%", so a loanRate of
                        // "0.05" reads as 0.05% in red.
                        Spanned fromHtml = Html.fromHtml("<small>1、确认申请完成后自动产生一笔待确认贷款，金融机构放款后合同生效（查看合同样本）.<br/>" +
                                "2、贴息期截止日期前还款不收取利息，付息期还款需要承担日利率<font color=\"red\">" + loanRate + "%</font>，逾期还款日利率将上浮至<font color=\"red\">" + odRate + "%</font>。<br/>" +
                                "3、为了避免产生不良信用记录、影响未来融资，请最迟在付息期截止日前还款。</small>");
                        mTvLoanDes.setText(fromHtml);
                        // Amounts are shown by prefixing ¥ to the server strings unchanged.
                        mCellRealMoney.setInfoText("¥" + buyResultBean.finalPrice);
                        mCellRemainMoney.setInfoText("¥" + buyResultBean.usableMoney);
                        mCellTotalMoney.setInfoText("¥" + buyResultBean.totalMoneys);
                        mCellUserPhone.setInfoText(buyResultBean.party_phone);
                        // Made visible after every load, so once terms arrive a code is always
                        // required on submit.
                        mVerifyCodeLayout.setVisibility(View.VISIBLE);
                    }
                });
    }

    /**
     * 获取手机验证码
     *
     */
    private void getPhoneCode(String mobile) {
        // Requests an SMS code with type "2". Success is silent, and only a failure shows the
        // server's error.
        JyjHttpRequest.ApiMallOrderGetSmsCode(JyjHttpParams.paramApiJyjOrderGetSmsCode(mobile, "2"))
                .subscribe(new ProgressSubscriber<HttpResult>(getContext()) {
                    @Override
                    public void onNext(HttpResult s) {
                        if (!s.isSuccess()) {
                            showToast(s.getError());
                        }
                    }
                });
    }
}
