/*
 * Intercepts link loads in the mall web view and reports page lifecycle events to the owning
 * fragment. Links with the jyjautozi scheme are handled in the app. Three fixed hosts open
 * login-gated screens, and any other host is looked up among listeners registered by host, which
 * receive the query values for their keys. Links with any other scheme fall through to the default
 * handling. Page start, main-frame error and finish are passed to the fragment as load, error and
 * ok through onChangeState, which the fragment must implement because it is cast without a check.
 */
package jyj.mall;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.common.fragment.YYBaseFragment;
import com.elnelin.UserLoginViewPageActivity;
import com.yy.common.util.YYExceptionHandler;
import com.yy.common.util.YYLog;
import com.yy.common.util.YYUser;

import java.util.HashMap;
import java.util.Map;

import jyj.home.inquiry.JyjInquiryActivity;
import jyj.order.JyjOrderListMainActivity;
import jyj.user.inquiry.list.JyjUserInquiryActivity;

public class MallViewClient extends WebViewClient {

    /**
     * The scheme is compared case-insensitively, while hosts below are compared exactly.
     */
    private static final String JYJAUTOZI_SCHEME = "jyjautozi";
    /**
     * State codes passed to onChangeState.changeState.
     */
    public static final int error =1;
    public static final int load = 2;
    public static final int ok = 3;
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        Uri uri;
        String scheme;
        try {
            YYLog.e("================shouldOverrideUrlLoading=======================" + url);
            uri = Uri.parse(url);
            scheme = uri.getScheme();
        } catch (Exception e) {
            YYExceptionHandler.handle(e);
            // A link that cannot be parsed is consumed, so the web view does not try to load it.
            return true;
        }
        if (JYJAUTOZI_SCHEME.equalsIgnoreCase(scheme)) {
            String host = uri.getHost();
            if (host.equals("zhaopeijian")) {
                // For each of the three fixed hosts, a logged-out user gets the login screen with
                // openType 0 instead of the target screen.
                if (!YYUser.getInstance().isLogined()) {
                    Intent intent = new Intent(fragment.getActivity(), UserLoginViewPageActivity.class);
                    intent.putExtra("openType", 0);
                    fragment.startActivity(intent);
                } else {
                    fragment.startActivity(new Intent(fragment.getActivity(), JyjInquiryActivity.class));
                }
            } else if (host.equals("baojia")) {
                if (!YYUser.getInstance().isLogined()) {
                    Intent intent = new Intent(fragment.getActivity(), UserLoginViewPageActivity.class);
                    intent.putExtra("openType", 0);
                    fragment.startActivity(intent);
                } else {
                    Intent intent = new Intent(fragment.getActivity(), JyjUserInquiryActivity.class);
                    intent.putExtra("index", 1);
                    fragment.startActivity(intent);
                }
            } else if (host.equals("dingdan")) {
                if (!YYUser.getInstance().isLogined()) {
                    Intent intent = new Intent(fragment.getActivity(), UserLoginViewPageActivity.class);
                    intent.putExtra("openType", 0);
                    fragment.startActivity(intent);
                } else {
                    JyjOrderListMainActivity.start(fragment.getActivity(), JyjOrderListMainActivity.Extra.vState_all);
                }
            }
            else {
                // An unknown host is consumed silently, with no navigation and no callback.
                OnJyjObdatorUrlClickListener onJyjObdatorUrlClickListener = paramsMap.get(host);
                if (onJyjObdatorUrlClickListener == null)
                    return true;

                String[] keys = onJyjObdatorUrlClickListener.getKeys();
                if (keys != null && keys.length > 0) {
                    Map<String, String> values = new HashMap<>();
                    for (String key : keys) {
                        String value = uri.getQueryParameter(key);
                        values.put(key, value);
                    }
                    onJyjObdatorUrlClickListener.onUrlClick(host, values);
                }
            }
        } else {
            return super.shouldOverrideUrlLoading(view, url);
        }
        // Every jyjautozi link returns true, so the web view never navigates to it itself.
        return true;
    }

    /**
     * Holds one listener per host; registering a second listener for the same host replaces the
     * first.
     */
    private final HashMap<String, OnJyjObdatorUrlClickListener> paramsMap = new HashMap<>();

    void addOnJyjObdatorUrlClickListener(OnJyjObdatorUrlClickListener listener) {
        paramsMap.put(listener.getHost(), listener);
    }
    private YYBaseFragment fragment;
    interface OnJyjObdatorUrlClickListener {
        String getHost();

        String[] getKeys();

        void onUrlClick(String url, Map<String, String> params);
    }

    public MallViewClient(YYBaseFragment fragmentActivity) {
        super();
        this.fragment = fragmentActivity;
    }

    public interface onChangeState{
        void changeState(int state);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        // The web view is hidden at each page start. JyjMallFragment's changeState then makes it
        // visible again right away.
        view.setVisibility(View.GONE);
        if(fragment!=null){
            ((onChangeState)fragment).changeState(MallViewClient.load);
        }
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(view, request, error);
        // Failures of sub-resources such as images are ignored, and only a main-frame failure is
        // reported as error.
        if (!request.isForMainFrame()) {
            return;
        }
        view.setVisibility(View.GONE);
        if(fragment!=null){
            ((onChangeState)fragment).changeState(MallViewClient.error);
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // Re-enables JavaScript after every finished page, in addition to the setting made when
        // the fragment sets up the web view.
        view.getSettings().setJavaScriptEnabled(true);
        view.setVisibility(View.VISIBLE);
        if(fragment!=null){
            ((onChangeState)fragment).changeState(MallViewClient.ok);
        }
    }
}
