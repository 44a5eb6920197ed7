/*
 * Shows an about page under the navigation bar and fills its single label with a version string
 * built from string resources.
 */
package com.elnelin.setingpage;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.InjectView;

import com.ln.mall.R;
import com.yy.activity.base.YYNavActivity;
import com.yy.common.util.YYAppState;

public class SettingAboutActivity extends YYNavActivity {

    @InjectView(R.id.textview_label)
    TextView textviewLabel;

    public SettingAboutActivity() {
        super();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        navAddContentView(R.layout.setting_about_page);
        navBar.setTitle("关于");
        String versionText = getVersionText();
        textviewLabel.setText(versionText);
    }

    /**
     * Joins the app name, a "v", the version name and, only in developing builds, a dot plus the
     * beta number. With "App", "1.2" and "3", a developing build yields "Appv1.2.3" and any other
     * build yields "Appv1.2".
     */
    private String getVersionText() {
        String stringAppName = getString(com.dl7.tag.R.string.app_name);
        StringBuilder sbVersion = new StringBuilder(stringAppName);
        sbVersion.append("v");
        String stringVersionName = getString(R.string.app_version_name);
        sbVersion.append(stringVersionName);
        if (YYAppState.isDeveloping()) {//开发版
            String stringBetaVersion = getString(R.string.beta_version);
            sbVersion.append(".");
            sbVersion.append(stringBetaVersion);
        }
        return sbVersion.toString();
    }
}
