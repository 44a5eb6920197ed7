/*
 * Lets the user trade points for a coupon. onCreate builds the nav bar and views, then loadData
 * fetches the point balance and the rule text into mUsableIntegral and the labels. Tapping the
 * right nav button reads the entered amount. Once the checks in navBarOnClickWithRightButton and
 * availableIntegral pass, exchangeCoupons submits it, and on success the balance is lowered
 * locally and the input cleared.
 */
package com.elnelin.coupon;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.ln.mall.R;
import com.net.entity.HttpResult;
import com.net.http.HttpParams;
import com.net.http.HttpRequest;
import com.net.subscribers.ProgressSubscriber;
import com.elnelin.coupon.model.ExchangeCouponBean;
import com.yy.activity.base.YYNavActivity;

/*
 * 积分兑换优惠券 activity
 */
public class ExchangeCouponsActivity extends YYNavActivity {
    private TextView mTvUsableIntegral;
    private TextView mTvExchangeDescription;
    private TextView mTvExchangePrompt;
    private EditText mEtExchangeValue;//需要兑换的积分输入框

    /**
     * Stays 0 until loadData's response arrives, so before then any positive entry fails the
     * balance check.
     */
    private int mUsableIntegral = 0; // 总积分

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        loadData();
    }

    private void initView() {
        navAddContentView(R.layout.activity_exchange_coupons);
        navBar.setTitle("兑换优惠券");
        navBar.showRightButton(true);
        navBar.setRightButtonText("立即兑换 ");

        mTvUsableIntegral = (TextView) findViewById(R.id.tv_exchange_credit);
        mTvExchangeDescription = (TextView) findViewById(R.id.tv_exchange_tip);
        mTvExchangePrompt = (TextView) findViewById(R.id.tv_exchange_rule);
        mEtExchangeValue = (EditText) findViewById(R.id.et_credit_exchange);
    }

    @Override
    public void navBarOnClickWithRightButton() {
        super.navBarOnClickWithRightButton();
        String strIntegral = mEtExchangeValue.getText().toString(); //需要兑换的积分
        // Empty input is mapped to "0" so the parse does not run on an empty string; the empty
        // case is still reported on its own below.
        int credit = Integer.valueOf(TextUtils.isEmpty(strIntegral) ? "0" : strIntegral);
        if (strIntegral.isEmpty()) {
            showToast("请输入要兑换积分");
        } else if (credit > 0) {
            availableIntegral(credit);
        } else {
            showToast("输入兑换的积分必须大于0");
        }

    }

    // 判断输入值类型
    private boolean availableIntegral(int integral) { //需要兑换优惠券的积分
        boolean result = false;
        // The checks run in order: above the balance, then not a multiple of 10. With a balance of
        // 150, entering 200 is rejected, 25 is rejected, and 30 is submitted.
        if (integral > mUsableIntegral) {
            Toast.makeText(this, "您的输入有误", Toast.LENGTH_SHORT).show();
        } else if (integral % 10 != 0) {
            Toast.makeText(this, "请输入10的倍数", Toast.LENGTH_SHORT).show();
        } else {
            result = true;
            exchangeCoupons(integral);
        }
        return result;
    }

    // 兑换优惠券
    private void exchangeCoupons(int integral) {
        HttpRequest.exchangeCoupon(HttpParams.paramMObdatorExchangeCoupon(String.valueOf(integral)))
                .subscribe(new ProgressSubscriber<HttpResult>(this) {
                    // The balance is lowered by the text still in the input field, so that text
                    // must be read before the field is cleared below; for example, a balance of
                    // 150 minus 30 shows 120.
                    @Override
                    public void onNext(HttpResult httpResult) {
                        // 更新总积分
                        mUsableIntegral -= Integer.valueOf(mEtExchangeValue.getText().toString());
                        mTvUsableIntegral.setText(getResources().getString(R.string.get_point, mUsableIntegral));
                        mEtExchangeValue.setText("");
                        showToast("提交成功!");
                    }
                });
    }

    private void loadData() {
        HttpRequest.exchangeCouponPop().subscribe(new ProgressSubscriber<ExchangeCouponBean>(this) {
            @Override
            public void onNext(ExchangeCouponBean response) {
                String strTotalIntegral = response.integral;//总积分
                // The server sends the balance as text; it is parsed to an int for the comparisons
                // in availableIntegral.
                mUsableIntegral = Integer.valueOf(strTotalIntegral);
                mTvUsableIntegral.setText(getResources().getString(R.string.get_point, mUsableIntegral));

                String strPrompt = response.exchangePrompt; //兑换积分提醒
                mTvExchangeDescription.setText(getResources().getString(R.string.conver_tip, strPrompt));

                String strPromptEn = response.description;
                // Each ";" in the description becomes a line break, so the rules show one per
                // line.
                String strPromptEn2 = strPromptEn.replace(";", "\n");
                mTvExchangePrompt.setText(strPromptEn2);
            }
        });

    }
}
