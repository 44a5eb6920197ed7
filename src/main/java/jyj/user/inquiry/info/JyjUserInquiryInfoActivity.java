/*
 * Shows one inquiry's detail under the title "询价详情": it reads the "type" and "askOrderId" extras
 * from the launching intent, then puts a fragment for that inquiry into fl_container.
 */
package jyj.user.inquiry.info;

import android.os.Bundle;

import com.ln.mall.R;
import com.yy.activity.base.YYNavActivity;

public class JyjUserInquiryInfoActivity extends YYNavActivity {
    private String type;
    private String askOrderId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        navAddContentView(R.layout.jyj_user_inquiry_info_activity);
        navBar.setTitle("询价详情");
        type = getIntent().getStringExtra("type");
        askOrderId = getIntent().getStringExtra("askOrderId");
        initView();
    }


    private void initView() {
        // "已报价" and "已购买" both load JyjUserInquiryInfoAfterFragment, and any other type loads
        // JyjUserInquiryInfoIngFragment. A missing "type" extra makes this switch throw
        // NullPointerException.
        switch (type) {
            case "已报价":
            case "已购买":
                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.fl_container, JyjUserInquiryInfoAfterFragment.newInstance(askOrderId))
                        .commit();
                break;
            default:
                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.fl_container, JyjUserInquiryInfoIngFragment.newInstance(askOrderId))
                        .commit();
                break;
        }
    }
}
