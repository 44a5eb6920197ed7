/*
 * Screen for confirming a loan on one order: it loads the loan terms, lets the user request an SMS
 * code, and submits the loan. onCreate reads the order id from the launching intent and prepares
 * the views. onResume then fetches the loan data each time the screen returns to the front,
 * filling the labels, the money cells and the phone number, and showing or hiding the code frame.
 * onClick handles three buttons. Get-code starts a countdown and requests an SMS. Cancel goes back
 * to the order list. Submit checks the inputs and sends the loan request, and a success opens the
 * pay-result screen.
 */
package com.elnelin.order.orderpay;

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
import butterknife.OnClick;

import com.obdator.commonwidget.CellView;
import com.obdator.commonwidget.TimeButton;
import com.common.util.AppFormatUtil;
import com.ln.mall.R;
import com.net.http.HttpParams;
import com.net.http.HttpRequest;
import com.net.subscribers.ProgressSubscriber;
import com.elnelin.order.UserOrderListMainActivity;
import com.elnelin.order.model.LoanResultBean;
import com.elnelin.order.model.LzLoanBean;
import com.yy.activity.base.YYNavActivity;

public class LoanSubmitSuccessActivity extends YYNavActivity {

    public static final String kResponse_orderHeaderId = "orderHeaderId";//订单号

    /**
     * This is used as an intent extra key, not as a value: submitDatas puts "1" under it for the
     * result screen.
     */
    public static String Type_Loan = "loan";
    @InjectView(R.id.textView_header_id)
    TextView mTextViewHeaderId;
    @InjectView(R.id.textView_total_money)
    TextView mTextViewTotalMoney;
    @InjectView(R.id.tv_order_time)// 订单时间
    TextView mTvOrderTime;
    @InjectView(R.id.tv_free_interest)// 贴息
    TextView mTvFreeInterest;
    @InjectView(R.id.tv_pay_interest_rate)// 付息
    TextView mTvPayInterestRate;
    @InjectView(R.id.tv_pay_endtime)// 付息截止期
    TextView mTvPayEndtime;
    @InjectView(R.id.tv_overdu_payment)//逾期还款
    TextView mTvOverduPayment;
    @InjectView(R.id.cell_user_phone)//手机号
    CellView mCellUserPhone;
    @InjectView(R.id.cell_code)//验证码
    CellView mCellCode;
    @InjectView(R.id.tv_get_code)//获取验证码
    TimeButton mTvGetCode;
    @InjectView(R.id.cell_real_money)//实际提交金额
    CellView mCellRealMoney;
    @InjectView(R.id.cell_remain_money)//剩余金额
    CellView mCellRemainMoney;
    @InjectView(R.id.cell_total_money)//总金额
    CellView mCellTotalMoney;
    @InjectView(R.id.tv_loan_des)//描述
    TextView mTvLoanDes;
    @InjectView(R.id.btn_cancel)// 返回订单列表不付款
    TextView mBtnCancel;
    @InjectView(R.id.btn_submit)// 确定去支付
    TextView mBtnSubmit;
    @InjectView(R.id.layout_verify_code)
    FrameLayout mVerifyCodeLayout;//验证码布局

    /**
     * Read once in onCreate and reused by every load and submit request. It is null when the
     * intent has no "orderId" extra.
     */
    private String mHeaderOrderId;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mHeaderOrderId = getIntent().getStringExtra("orderId");
        navAddContentView(R.layout.activity_loan_submit_success);
        navBar.setTitle("提交成功");
        // initView dereferences the bound views, so it must come after the content view is added.
        initView();
    }

    private void initView() {
        // The button starts disabled, and the watcher below keeps it in step with the phone text
        // afterwards.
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
                // Any non-empty text enables the button without checking that it is a valid
                // number. That check only happens in the submit branch.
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

        // Users cannot edit the phone field, so its content comes from the mobile number filled in
        // by loadDatas.
        mCellUserPhone.getInfoView().setEnabled(false);

    }


    @Override
    public void onResume() {
        super.onResume();
        // This runs on every resume, not only the first, so coming back from the result screen
        // fetches the loan data again.
        loadDatas(mHeaderOrderId);
    }

    @Override
    @OnClick({R.id.tv_get_code, R.id.btn_cancel, R.id.btn_submit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_get_code:
                // The countdown length is 5 * 60 * 1000 - 1000 = 299000.
                mTvGetCode.setTextAfter("s后重新获取").setTextBefore("重新获取").setLenght(5 * 60 * 1000 - 1000);
                // The timer starts before the SMS request is sent, so it runs whether or not the
                // request succeeds.
                mTvGetCode.startTimer();//开始计时
                //发送验证码
                getPhoneCode(mCellUserPhone.getInfoText().trim());
                break;
            case R.id.btn_cancel:
                // CLEAR_TOP removes any activities stacked above an existing order-list instance
                // in the task. finish then closes this screen in either case.
                Intent intent = new Intent(getContext(), UserOrderListMainActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
                break;
            case R.id.btn_submit:

                String phone = mCellUserPhone.getInfoText().trim();
                String code = mCellCode.getInfoText().trim();
                // The phone is checked first. With an invalid number, no code check or request
                // happens.
                if (!AppFormatUtil.isPhoneNumber(phone)) {
                    showToast("请填写正确的手机号码！");
                    return;
                }
                // An empty code blocks submit only while the code frame is VISIBLE.
                if (TextUtils.isEmpty(code) && mVerifyCodeLayout.getVisibility() == View.VISIBLE) {
                    showToast("验证码不能为空！");
                    return;
                }
                // 无需验证码时提交固定值
                if (mVerifyCodeLayout.getVisibility() == View.GONE) {
                    code = "000000";
                }
                // When the frame is INVISIBLE, neither rule above applies, so the typed code is
                // sent as is, even if it is empty.
                submitDatas(mHeaderOrderId, code);

                break;
        }
    }

    /**
     * Sends the order id and code in one loan-execution request. Only the success path is handled
     * here: it opens the result screen with request code 4.
     */
    private void submitDatas(String headerOrderId, String code) {
        HttpRequest.
                MObdatorLzfinanceExeLoan(HttpParams.paramMObdatorLzfinanceExeLoan
                        (headerOrderId, code)
                ).
                subscribe(new ProgressSubscriber<LoanResultBean>(getContext()) {
                    @Override
                    public void onNext(LoanResultBean lzLoanBean) {
                        Intent intent = new Intent(LoanSubmitSuccessActivity.this.getContext(), MallOrderSubmitPayResultActivity.class);
                        //提交成功
                        intent.putExtra(Type_Loan, "1");
                        // The whole LoanResultBean is passed as its toString text under
                        // "PayResult".
                        intent.putExtra("PayResult",
                                lzLoanBean.toString());
                        startActivityForResult(intent, 4);
                    }
                });
    }


    /**
     * Fetches the loan details for the order and fills every display view from one LzLoanBean. It
     * is called from onResume.
     */
    private void loadDatas(String orderHeaderId) {
        HttpRequest.
                MObdatorLzfinanceApplyLoan(HttpParams.paramMObdatorLzfinanceApplyLoan
                        (orderHeaderId)).
                subscribe(new ProgressSubscriber<LzLoanBean>(getContext()) {
                    @Override
                    public void onNext(LzLoanBean lzLoanBean) {
                        // The header id, dates and rates go through formatted string resources.
                        // The two rate calls pass the rate and a literal "%" as separate format
                        // arguments.
                        mTextViewHeaderId.setText(getResources().getString(R.string.order_id, lzLoanBean.getOrderHeaderId()));
                        // The total shows the raw pending amount with no currency prefix, unlike
                        // the money cells below.
                        mTextViewTotalMoney.setText(lzLoanBean.getWaitPayAmount());

                        mTvOrderTime.setText(getResources().getString(R.string.order_day, lzLoanBean.getOrderHeaderDate()));// 订单时间
                        mTvFreeInterest.setText(getResources().getString(R.string.apply_tiexi, lzLoanBean.getBillDate()));// 贴息
                        mTvPayEndtime.setText(getResources().getString(R.string.apply_fuxi, lzLoanBean.getNextBillDate()));// 付息截止期
                        mTvPayInterestRate.setText(getResources().getString(R.string.apply_fuxi_rate, lzLoanBean.getLoanRate(),"%"));// 付息
                        mTvOverduPayment.setText(getResources().getString(R.string.apply_yuqi_rate, lzLoanBean.getOdRate(),"%"));//逾期还款


                        String loanRate = lzLoanBean.getLoanRate();
                        String odRate = lzLoanBean.getOdRate();

                        // Both rates are inserted into the HTML as received, inside red font tags,
                        // and the whole text is wrapped in small. fromHtml turns the markup into
                        // styled spans.
                        Spanned text1 = Html.fromHtml("<small>" +
                                "1、确认申请完成后自动产生一笔待确认贷款，金融机构放款后合同生效（查看合同样本）." +
                                "<br/>" +
                                "2、贴息期截止日期前还款不收取利息，付息期还款需要承担日利率" + "<font color=\"red\">" + loanRate + "%</font>" + "，逾期还款日利率将上浮至" + "<font color=\"red\">" + odRate + "%</font>" + "。" +
                                "<br/>" +
                                "3、为了避免产生不良信用记录、影响未来融资，请最迟在付息期截止日前还款。</small>");
                        mTvLoanDes.setText(text1);

                        // Each money cell prefixes "¥" to the server string, with no number
                        // formatting, so for example "100.00" shows as "¥100.00".
                        mCellRealMoney.setInfoText("¥" + lzLoanBean.getWaitPayAmount());
                        mCellRemainMoney.setInfoText("¥" + lzLoanBean.getAvailableCredit());
                        mCellTotalMoney.setInfoText("¥" + lzLoanBean.getTotalCredit());
                        mCellUserPhone.setInfoText(lzLoanBean.getMobile());
                        // If getIsAdmin() returns 0, the code frame is hidden, and submit then
                        // sends the fixed code. Any other value shows the frame and requires a
                        // typed code.
                        mVerifyCodeLayout.setVisibility(lzLoanBean.getIsAdmin() == 0 ? View.GONE : View.VISIBLE);
                    }
                });
    }

    /**
     * Asks the server to send a code to the given mobile number, passing "2" along with it. The
     * empty onNext means a success changes nothing on screen.
     */
    private void getPhoneCode(String mobile) {
        HttpRequest.
                MObdatorLzfinanceGetSMScode(HttpParams.paramMObdatorLzfinanceGetSMScode
                        (mobile, "2"))
                .subscribe(new ProgressSubscriber<Object>(getContext()) {
                    @Override
                    public void onNext(Object o) {

                    }
                });
    }
}
