/*
 * Shows a web page with the navigation bar hidden and maps special in-page links to native
 * screens. onCreate reads the title, url and id extras, configures the WebView with JavaScript and
 * a progress chrome client, and closes at once when url is empty. Each onResume builds a new link
 * client with six listeners. Its override also finishes the screen when a link's last path segment
 * is memberIntegral.do, while still passing that link on. The back key's first press is consumed,
 * so the page closes this screen through its back host, its login host or that memberIntegral.do
 * rule.
 */
package com.lanlafen;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.Toast;

import butterknife.InjectView;

import com.obdator.commonwidget.ProgressWebChromeClient;
import com.common.util.AppWebViewClient;
import com.common.util.URLApi;
import com.evnovan.FlagStoreGoodsListActivity;
import com.lanretor.MallGoodsInfoAcrivity;
import com.ln.mall.R;
import com.elnelin.UserLoginViewPageActivity;
import com.yy.activity.base.YYNavActivity;
import com.yy.common.util.YYLog;
import com.yy.common.util.YYResponse;
import com.yy.common.util.YYURL;
import com.yy.libs.org.json.JSONObject;

import java.util.Map;

public class CommonWebViewNoTitleActivity extends YYNavActivity implements AppWebViewClient.WebViewOperate {
    @InjectView(R.id.webView)
    WebView webview;
    @InjectView(R.id.progressBar)
    ProgressBar mProgressBar;

    private WebSettings webSettings;
    private String url;
    /**
     * Title from the launch intent. The listGoodsShip listener reads it through its context cast
     * and forwards it as the store list title.
     */
    private String strTitle;

    /**
     * Request tag checked in responseJsonSuccess.
     */
    private static final int kHttp_promotion = 1;

    /**
     * StrId travels under the id extra, which onCreate reads only to log it.
     */
    public static void start(Activity context, String title, String url, String StrId) {
        Intent intent = new Intent(context, CommonWebViewNoTitleActivity.class);
        intent.putExtra(Extra.kIn_TOITLE, title);
        intent.putExtra(Extra.kIn_URL, url);
        intent.putExtra(Extra.kIn_Id, StrId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_OK);
        navAddContentView(R.layout.common_web_page);
        initWebView();

        Intent intent = getIntent();
        strTitle = intent.getStringExtra(Extra.kIn_TOITLE);
        String strRight = intent.getStringExtra(Extra.kIn_Id);
        url = intent.getStringExtra(Extra.kIn_URL);

        YYLog.i("WebView:" + strTitle + " " + strRight + " " + url);

        // The navigation bar is hidden, so the title extra is not displayed here.
        showNavBar(false);

        // With no url there is nothing to show, so the screen closes right away.
        if (!TextUtils.isEmpty(url)) {
            webview.loadUrl(url);
        } else {
            finish();
        }
    }

    @Override
    public void reload() {
        if (!TextUtils.isEmpty(url)) {
            webview.loadUrl(url);
        } else {
            finish();
        }
    }

    /**
     * No WebViewClient is set here; onResume installs one, so link handling exists only after the
     * first resume.
     */
    private void initWebView() {
        webview.setFocusable(true);
        webSettings = webview.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDefaultTextEncodingName("utf-8");
        webview.setWebChromeClient(new ProgressWebChromeClient(mProgressBar));
    }

    @Override
    public void onResume() {
        super.onResume();
        // The client is created again on every resume, replacing the previous client and its
        // listeners with new ones.
        AppWebViewClient client = new AppWebViewClient(mProgressBar, this) {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Uri uri = Uri.parse(url);
                String lastName = uri.getLastPathSegment();
                // finish() only requests closing. The link still goes to
                // super.shouldOverrideUrlLoading, whose return value decides whether the WebView
                // loads it.
                if ("memberIntegral.do".equals(lastName)) {
                    finish();
                }
                return super.shouldOverrideUrlLoading(view, url);
            }
        };
        client.addOnQeegooUrlClickListener(new OnReserveUrlClickListener(this));
        client.addOnQeegooUrlClickListener(new OnOrderUrlClickListener(this));
        client.addOnQeegooUrlClickListener(new OnPromotionUrlClickListener(this));//跳转商品
        client.addOnQeegooUrlClickListener(new OnGiftDetailUrlClickListener(this));//跳转分类列表
        client.addOnQeegooUrlClickListener(new OnLoginUrlClickListener(this));//去登录
        client.addOnQeegooUrlClickListener(new OnAlertClickListener(this));
        webview.setWebViewClient(client);
    }

    @Override
    public boolean isUseCloseGesture() {
        return false;
    }

    /**
     * Answers back links by finishing the activity. onResume builds it with this activity, so the
     * cast in onUrlClick holds.
     */
    private class OnReserveUrlClickListener implements AppWebViewClient.OnQeegooUrlClickListener {
        public final String[] urlKeys = {"packageId"};
        private Context context;

        public OnReserveUrlClickListener(Activity context) {
            this.context = context;
        }

        @Override
        public String getHost() {
            return "back";
        }

        @Override
        public String[] getKeys() {
            return urlKeys;
        }

        @Override
        public void onUrlClick(String path, Map<String, String> values) {
            ((CommonWebViewNoTitleActivity) context).finish();
        }
    }

    /**
     * Answers shopDetails links. It builds the store details address for flagshipStoreId through
     * URLApi and opens that page in WebViewActivity under a fixed title.
     */
    private class OnOrderUrlClickListener implements AppWebViewClient.OnQeegooUrlClickListener {

        public final String[] urlKeys = {"flagshipStoreId"};
        private Context context;

        public OnOrderUrlClickListener(Activity context) {
            this.context = context;
        }

        @Override
        public String getHost() {
            return "shopDetails";
        }

        @Override
        public String[] getKeys() {
            return urlKeys;
        }

        @Override
        public void onUrlClick(String path, Map<String, String> values) {
            String stringFlagshipStoreId = values.get("flagshipStoreId");

            YYURL url = URLApi.urlMObdatorFlagShipStoreStoreDetails(stringFlagshipStoreId);
            String strUrl = url.joinActionAndParams().toString();

            Intent intent = new Intent(context, WebViewActivity.class);
            intent.putExtra("url", strUrl);
            intent.putExtra("title", "店铺详情");

            context.startActivity(intent);
        }
    }

    /**
     * Answers goodsDetailsShip links by opening the goods info screen with the goodsId value.
     */
    private class OnPromotionUrlClickListener implements AppWebViewClient.OnQeegooUrlClickListener {

        public final String[] urlKeys = {"goodsId"};
        private Context context;

        public OnPromotionUrlClickListener(Activity context) {
            this.context = context;
        }

        @Override
        public String getHost() {
            return "goodsDetailsShip";
        }

        @Override
        public String[] getKeys() {
            return urlKeys;
        }

        @Override
        public void onUrlClick(String path, Map<String, String> values) {
            String strGoodsID = values.get("goodsId");

            Intent intent = new Intent(context, MallGoodsInfoAcrivity.class);
            intent.putExtra("goodsId", strGoodsID);
            context.startActivity(intent);
        }
    }

    /**
     * Answers listGoodsShip links by packing the category id, level and name into one JSON object,
     * which it sends as the secondCategory extra to the flagship store goods list.
     */
    private class OnGiftDetailUrlClickListener implements AppWebViewClient.OnQeegooUrlClickListener {

        public final String[] urlKeys = {"flagshipStoreId", "categoryId", "categoryLevel", "categoryName"};
        private Context context;

        public OnGiftDetailUrlClickListener(Activity context) {
            this.context = context;
        }

        @Override
        public String getHost() {
            return "listGoodsShip";
        }

        @Override
        public String[] getKeys() {
            return urlKeys;
        }

        @Override
        public void onUrlClick(String path, Map<String, String> values) {

            String strFlagshipStoreId = values.get("flagshipStoreId");
            String strCategoryId = values.get("categoryId");
            String strCategoryLevel = values.get("categoryLevel");
            String strCategoryName = values.get("categoryName");

            YYLog.i("--------------旗舰店分类列表详情" + "-----------------" + " strFlagshipStoreId ---- " + strFlagshipStoreId + " ---- strCategoryId --- " + strCategoryId + " ---- strCategoryLevel --- " + strCategoryLevel + " ---- strCategoryName --- " + strCategoryName);

            JSONObject jsonObject = new JSONObject();

            jsonObject.put("id", strCategoryId);
            // The type field is always 0 here, whatever the link carries.
            jsonObject.put("type", 0);
            jsonObject.put("categoryLevel", strCategoryLevel);
            jsonObject.put("name", strCategoryName);

            YYLog.i((((CommonWebViewNoTitleActivity) context).strTitle) + "--------------旗舰店分类列表详情 json ----------------- " + "jsonObject ---- " + jsonObject);

            // A null or empty store id means the link does nothing, after the JSON has already
            // been built and logged.
            if (strFlagshipStoreId != null && !"".equals(strFlagshipStoreId)) {
                Intent intent = new Intent();
                intent.setClass(context, FlagStoreGoodsListActivity.class);
                intent.putExtra("secondCategory", jsonObject.toString());
                intent.putExtra("title", ((CommonWebViewNoTitleActivity) context).strTitle);
                intent.putExtra("strFlagshipStoreId", strFlagshipStoreId);
                context.startActivity(intent);
            }
        }
    }

    /**
     * Answers login links by opening the login screen and closing this page. The link's values are
     * not read.
     */
    private class OnLoginUrlClickListener implements AppWebViewClient.OnQeegooUrlClickListener {
        public OnLoginUrlClickListener(Activity context) {
            this.context = context;
        }

        public final String[] urlKeys = {"example"};
        private Context context;

        @Override
        public String getHost() {
            return "login";
        }

        @Override
        public String[] getKeys() {
            return urlKeys;
        }

        @Override
        public void onUrlClick(String path, Map<String, String> values) {


            startActivity(UserLoginViewPageActivity.class);
            finish();
        }
    }

    /**
     * Answers alert links by showing only the message value as a short toast.
     */
    private class OnAlertClickListener implements AppWebViewClient.OnQeegooUrlClickListener {
        public OnAlertClickListener(Activity context) {

        }

        public final String[] urlKeys = {"message", "title", "btnTitle"};

        @Override
        public String getHost() {
            return "alert";
        }

        @Override
        public String[] getKeys() {
            return urlKeys;
        }

        @Override
        public void onUrlClick(String path, Map<String, String> values) {
            Toast.makeText(getContext(), values.get("message"), Toast.LENGTH_SHORT).show();
        }
    }

    public static class Extra {
        public static final String kIn_TOITLE = "title";
        public static final String kIn_URL = "url";
        public static final String kIn_Id = "id";
    }

    /**
     * A response that is not successful shows its statusMsg as a toast.
     */
    @Override
    public void responseJsonSuccess(YYResponse response, int tag) {
        super.responseJsonSuccess(response, tag);
        if (!response.isSuccess()) {
            showToast(response.statusMsg);
        } else {
            switch (tag) {
                case kHttp_promotion:
                    break;
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The first back press is consumed and does nothing. Only repeated key events, with a
        // count above 0, reach the default handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) { //返回键
            return true;

        }
        return super.onKeyDown(keyCode, event);
    }
}
