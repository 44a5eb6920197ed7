/*
 * Shows a web page under a navigation bar whose right button is chosen by an Intent extra: with
 * kIn_RIGHT2URL equal to 1 it opens an exchange-help page, with 2 it toggles a popup offering
 * search and main-tab shortcuts, and with any other value it only shows text. onCreate adds the
 * layout, configures the WebView, reads the extras into url and urlTag, then loads url. Listeners
 * registered with AppWebViewClient each report a host name and a set of query keys, and onUrlClick
 * reads the values for those keys from a map. Each dismiss of mPopupWindow is followed by setting
 * it to null, so null means no popup is open.
 */
package com.lanlafen;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.InjectView;

import com.MainActivity;
import com.obdator.commonwidget.ProgressWebChromeClient;
import com.common.util.AppWebViewClient;
import com.common.util.ScreenUtils;
import com.common.util.URLApi;
import com.evrivel.MallGiftInfoAcrivity;
import com.ln.mall.R;
import com.net.http.HttpParams;
import com.net.http.HttpRequest;
import com.net.subscribers.ProgressSubscriber;
import com.talnorex.MallGoodsSearchActivity;
import com.lanlafen.model.CouponResult;
import com.yy.activity.base.YYNavActivity;
import com.yy.common.util.YYLog;
import com.yy.common.util.YYURL;

import java.util.Map;

/**
 * 带右侧按钮的通用网页页面
 */
public class CommonWebViewRightButtonActivity extends YYNavActivity implements AppWebViewClient.WebViewOperate,View.OnTouchListener {

    /**
     * Address from the Intent; reload uses it again and finishes the activity when it is empty.
     */
    private String url;
    @InjectView(R.id.webView)
    WebView webview;
    @InjectView(R.id.progressBar)
    ProgressBar mProgressBar;
    private WebSettings webSettings;
    private PopupWindow mPopupWindow;
    /**
     * Is 0 when the extra is absent; values 1 and 2 select the right-button actions, and 2 also
     * replaces the button text with an icon.
     */
    private int urlTag = 0;


    /**
     * webview 可以使用的for in 命令
     */
    public static class Extra {
        public final static String kIn_TOITLE = "title";//String ，标题
        public final static String kIn_RIGHT = "right"; //String ,最右侧  标题
        public final static String kIn_URL = "url";//String 链接
        public final static String kIn_RIGHT2URL = "right2url";//int 链接 urlTag = 1 第一个按钮 urlTag=2 第二个按钮
    }

    /**
     * start never sets kIn_RIGHT2URL, so a screen opened through it gets urlTag 0 and a text right
     * button whose tap does nothing here.
     */
    public static void start(Activity context, String title, String url, String StrRight) {
        Intent intent = new Intent(context, CommonWebViewRightButtonActivity.class);
        intent.putExtra(Extra.kIn_TOITLE, title);
        intent.putExtra(Extra.kIn_URL, url);
        intent.putExtra(Extra.kIn_RIGHT, StrRight);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initWebView dereferences webview and mProgressBar, so it is called only after the layout
        // has been added.
        navAddContentView(R.layout.common_web_page);
        initWebView();
        Intent intent = getIntent();
        String stringTitle = intent.getStringExtra(Extra.kIn_TOITLE);
        String strRight = intent.getStringExtra(Extra.kIn_RIGHT);
        url = intent.getStringExtra(Extra.kIn_URL);
        urlTag = intent.getIntExtra(Extra.kIn_RIGHT2URL, 0);
        YYLog.i("WebView:" + stringTitle + " " + strRight + " " + url);
        navBar.setTitle(stringTitle);
        if (urlTag == 2) {
            navBar.setRightButtonBackgroundResource(R.drawable.icon_title_right_more);
        } else {
            // A full-width space is appended after the label text.
            navBar.setRightButtonText(strRight + "　");
        }
        navBar.showRightButton(true);
        // With an empty or missing address the page stays blank, and a later reload finishes the
        // activity instead of loading.
        if (!TextUtils.isEmpty(url)) {
            webview.loadUrl(url);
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
     * Listens for the reserve host with key packageId; its click handler takes no action.
     */
    private class OnReserveUrlClickListener implements AppWebViewClient.OnQeegooUrlClickListener {
        public final String[] urlKeys = {"packageId"};

        public OnReserveUrlClickListener(Activity context) {
        }

        @Override
        public String getHost() {
            return "reserve";
        }

        @Override
        public String[] getKeys() {
            return urlKeys;
        }

        @Override
        public void onUrlClick(String path, Map<String, String> values) {
        }
    }

    /**
     * Listens for the partyInfo host with key partyId; its click handler takes no action.
     */
    private class OnOrderUrlClickListener implements AppWebViewClient.OnQeegooUrlClickListener {
        public final String[] urlKeys = {"partyId"};

        public OnOrderUrlClickListener(Activity context) {
        }

        @Override
        public String getHost() {
            return "partyInfo";
        }

        @Override
        public String[] getKeys() {
            return urlKeys;
        }

        @Override
        public void onUrlClick(String path, Map<String, String> values) {
        }
    }

    /**
     * 处理活动要领券
     */
    private class OnPromotionUrlClickListener implements AppWebViewClient.OnQeegooUrlClickListener {
        public final String[] urlKeys = {"id"};

        private Context context;

        public OnPromotionUrlClickListener(Activity context) {
            this.context = context;
        }

        @Override
        public String getHost() {
            return "promotion";
        }

        @Override
        public String[] getKeys() {
            return urlKeys;
        }

        @Override
        public void onUrlClick(String path, Map<String, String> values) {
            // If the link has no id parameter, the map lookup yields null and that null is passed
            // to the request parameters.
            String stringPromotionID = values.get("id");
            // 调用领取优惠券接口
            HttpRequest.MObdatorPromotionGetCoupon(HttpParams.paramMObdatorPromotionGetCoupon(stringPromotionID))
                    .subscribe(new ProgressSubscriber<CouponResult>(getContext()) {
                        // The CouponResult is received but not used, so a successful claim shows
                        // nothing on this screen.
                        @Override
                        public void onNext(CouponResult couponResult) {
                        }
                    });
        }
    }

    private class OnGiftDetailUrlClickListener implements AppWebViewClient.OnQeegooUrlClickListener {
        public final String[] urlKeys = {"giftId"};

        private Context context;

        public OnGiftDetailUrlClickListener(Activity context) {
            this.context = context;
        }

        @Override
        public String getHost() {
            return "giftDetail";
        }

        @Override
        public String[] getKeys() {
            return urlKeys;
        }

        @Override
        public void onUrlClick(String path, Map<String, String> values) {
            // The giftId value is passed on unchanged as the giftId extra of the gift detail
            // screen.
            String stringPromotionID = values.get("giftId");
            Intent intent = new Intent(context, MallGiftInfoAcrivity.class);
            intent.putExtra("giftId", stringPromotionID);
            context.startActivity(intent);
        }
    }


    @Override
    public boolean isUseCloseGesture() {

        return false;
    }

    private void initWebView() {
        webview.setFocusable(true);
        // The same progress bar goes to both the chrome client and AppWebViewClient.
        webview.setWebChromeClient(new ProgressWebChromeClient(mProgressBar));
        webSettings = webview.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDefaultTextEncodingName("utf-8");

        // Passing this as the WebViewOperate lets the client call reload on this activity.
        AppWebViewClient client = new AppWebViewClient(mProgressBar, this);
        client.addOnQeegooUrlClickListener(new OnReserveUrlClickListener(this));
        client.addOnQeegooUrlClickListener(new OnOrderUrlClickListener(this));
        client.addOnQeegooUrlClickListener(new OnPromotionUrlClickListener(this));
        client.addOnQeegooUrlClickListener(new OnGiftDetailUrlClickListener(this));
        // All listeners are added and the client attached before onCreate calls loadUrl, so links
        // on the first page are already handled.
        webview.setWebViewClient(client);
    }

    /**
     * 右侧按钮
     */
    @Override
    public void navBarOnClickWithRightButton() {
        // Any other urlTag, including the default 0, leaves the tap without effect.
        switch (urlTag) {
            case 1:
                // The help address comes from URLApi and opens in WebViewActivity under a fixed
                // title, through its url and title extras.
                YYURL url = URLApi.urlMObdatorIntegralIntegralHelp();
                String strUrl = url.joinActionAndParams().toString();
                Intent intent = new Intent(getContext(), WebViewActivity.class);
                intent.putExtra("url", strUrl);
                intent.putExtra("title", "兑换说明");
                startActivity(intent);
                break;
            case 2:
                // Works as a toggle: a tap while the popup is open closes it, otherwise a new
                // popup is created and shown.
                getPopupWindowInstance();
                break;
        }

    }


    /**
     * 点击事件
     */
    @Override
    public void onClick(View v) {
        // The base class gets the click first, then the popup items are handled by id.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.view_search:
                if (mPopupWindow != null && mPopupWindow.isShowing()) {
                    mPopupWindow.dismiss();//去除多次重复弹窗
                    mPopupWindow = null;
                }
                Intent intent = new Intent(getContext(), MallGoodsSearchActivity.class);
                startActivity(intent);
                break;
            case R.id.view_main:
                MainActivity.setTabIndex(0);
                startActivity(MainActivity.class);
                break;
        }
    }

    private void getPopupWindowInstance() {
        if (null != mPopupWindow) {
            mPopupWindow.dismiss();
            mPopupWindow = null;
        } else {
            initPopuptWindow();
        }
    }

    private void initPopuptWindow() {
        // Inflated with a null parent, so the root's layout size attributes are not applied; the
        // PopupWindow constructor supplies width and height instead.
        View popupWindow = LayoutInflater.from(this).inflate(R.layout.search_popup_window_item, null);
        TextView viewSearch = (TextView) popupWindow.findViewById(R.id.view_search);
        TextView viewMain = (TextView) popupWindow.findViewById(R.id.view_main);
        // Both items report to this activity's onClick, which switches on their ids.
        viewSearch.setOnClickListener(this);
        viewMain.setOnClickListener(this);
        int mScreenHeight = getWindowManager().getDefaultDisplay().getHeight();

        // 0 dp converts to 0 px, so the popup height equals the full display height and
        // showAsDropDown adds no vertical offset.
        int intViewBar = ScreenUtils.Dp2Px(getContext(), 0);
        // 获取状态栏高度
        Rect frame = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        YYLog.i(frame.top + " ---intViewBar -- " + intViewBar);
        // For example, with a 1920 px display the popup is 1920 − 0 = 1920 px tall, placed
        // directly under the navigation bar.
        int mPopupWindowHeight = mScreenHeight - intViewBar;
        mPopupWindow = new PopupWindow(popupWindow,
                ViewGroup.LayoutParams.MATCH_PARENT, mPopupWindowHeight);
        mPopupWindow.showAsDropDown(navBar.getView(), 0, intViewBar);
        // Touches that the two clickable items do not take reach onTouch on the root and close the
        // popup.
        popupWindow.setOnTouchListener(this);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (null != mPopupWindow && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
            mPopupWindow = null;
        }
        // Returning false leaves the touch event unconsumed.
        return false;
    }

    @Override
    protected void onDestroy() {
        // Dismissing before super.onDestroy keeps the popup window from outliving its activity.
        if (null != mPopupWindow && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
        mPopupWindow = null;
        super.onDestroy();
    }
}
