package com.elnelin.register;

import android.os.Bundle;
import android.widget.TextView;

import com.ln.mall.R;
import com.yy.activity.base.YYNavActivity;

/**
 * 注册：云帆服务协议. Shows the agreement text the register form asks the user to accept.
 */
public class LicenceActivity extends YYNavActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        navAddContentView(R.layout.activity_licence);
        navBar.setTitle("云帆服务协议");
        TextView textViewLicence = (TextView) findViewById(R.id.textview_licence_content);
        textViewLicence.setText(R.string.licence_content);
    }
}
