/*
 * Runs the login screen: it checks the typed account and password, sends a login request, stores
 * the returned session in YYUser, then uploads any locally saved cart and opens follow-up screens
 * before finishing the host activity. The Rx subscriber in loadLogin and the kHttp_login branch of
 * responseJsonSuccess run the same post-login steps. The cart upload answers through
 * responseJsonSuccess or responseJsonFail with tag kHttp_synCart. Extras read in onCreate decide
 * which screen opens after login, and the login button is enabled only while both fields hold
 * text.
 */
package com.elnelin.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.MainActivity;
import com.SelectHostActivity;
import com.common.controller.MallController;
import com.common.fragment.YYBaseFragment;
import com.common.util.URLApi;
import com.lanretor.MallGoodsInfoAcrivity;
import com.ln.mall.R;
import com.net.constants.HttpConsts;
import com.net.http.HttpParams;
import com.net.http.HttpRequest;
import com.net.subscribers.ProgressSubscriber;
import com.elnelin.login.model.LoginBean;
import com.elnelin.message.MessageCenterActivity;
import com.lanlafen.CommonWebViewActivity;
import com.lanlafen.WebViewActivity;
import com.yy.activity.base.YYNavActivity;
import com.yy.common.util.YYAppState;
import com.yy.common.util.YYLog;
import com.yy.common.util.YYResponse;
import com.yy.common.util.YYURL;
import com.yy.common.util.YYUser;

public class LoginFragment extends YYBaseFragment implements TextWatcher {
    /**
     * Request tags passed with HTTP calls so the shared response callbacks can tell the login
     * reply from the cart-sync reply.
     */
    private static final int kHttp_login = 0;
    private static final int kHttp_synCart = 2;
    /**
     * Kept as a field because the asynchronous login callbacks read it after loadLogin has
     * returned.
     */
    private String stringAccount;
    /**
     * The varargs are ignored; the empty but non-null argument bundle matters because onCreate
     * reads its extras only when getArguments() is non-null.
     */
    public static LoginFragment newInstance(String... param) {
        LoginFragment fragment = new LoginFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    public LoginFragment() {
    }

    /**
     * These fields are package-private so LoginFragment$$ViewInjector can assign them directly.
     */
    @InjectView(R.id.button_commit_login)
    Button buttonLogin;
    @InjectView(R.id.edittext_account)
    TextView edittextAccount;
    @InjectView(R.id.edittext_password)
    TextView edittextPassword;
    @InjectView(R.id.textview_select_service)
    TextView textViewSelectService;
    @InjectView(R.id.textview_reset_pwd)
    TextView textViewResetPwd;
    private MallController mall;
    private String stringFlag;
    private int userClickFlag;
    private String strUrl;
    private Bundle bundle;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Values come from the hosting activity's intent, not from the fragment arguments.
            stringFlag=getActivity().getIntent().getStringExtra("promotion");
            // Defaults to -1 when absent; only the value 0 triggers a follow-up screen after
            // login.
            userClickFlag = getActivity().getIntent().getIntExtra("user_click_tag", -1);
            strUrl=getActivity().getIntent().getStringExtra("url");
            // Keeps every extra so the push type and content id can be read after login.
            bundle = getActivity().getIntent().getExtras();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_login, container, false);
        ButterKnife.inject(this, view);
        initView();
        return view;
    }

    private void initView() {
        // The cast requires the host activity to be a YYNavActivity; any other host throws
        // ClassCastException here.
        mall = MallController.getInstances((YYNavActivity) getActivity());
        // Both fields share this watcher, so afterTextChanged re-checks both whichever one
        // changed.
        edittextAccount.addTextChangedListener(this);
        edittextPassword.addTextChangedListener(this);

        // 显示修改域名地址按钮
        if (YYAppState.isDeveloping()) {
            textViewSelectService.setVisibility(View.VISIBLE);
            // Clicks arrive in onClick below, which opens the server picker.
            textViewSelectService.setOnClickListener(this);
            textViewSelectService.setText("选择服务器: \n" + URLApi.getHost() + "\n" + URLApi.getMallHost());
        }else {
            textViewSelectService.setVisibility(View.GONE);

        }
        setOnclickListener(buttonLogin, textViewResetPwd);
        YYUser user = YYUser.getInstance();
        String loginName = user.getLastUserLoginName();
        // Prefills the account with the last used login name, so only the password needs typing.
        if (!TextUtils.isEmpty(loginName)) {
            edittextAccount.setText(loginName);
        }

    }

    private void loadLogin() {
        stringAccount = edittextAccount.getText().toString();
        String stringPassword = edittextPassword.getText().toString();
        // The button is normally disabled while either field is empty, but these checks still stop
        // a request with blank input.
        if (TextUtils.isEmpty(stringAccount)) {
            showDialog("您输入的用户名不能为空！");
        } else if (TextUtils.isEmpty(stringPassword)) {
            showDialog("您输入的密码不能为空！");
        } else {
            HttpRequest.Login(HttpParams.login(stringAccount, stringPassword))
                    .subscribe(new ProgressSubscriber<LoginBean>(getActivity()) {
                        @Override
                        public void onNext(LoginBean loginBean) {
                            // The session is stored first so the cart upload and any screen opened
                            // next already run as the logged-in user.
                            YYUser.getInstance().onLogin(loginBean.token, loginBean.id, loginBean.partyId, stringAccount, loginBean.partyStatus, loginBean.areaStoreId);
                            getActivity().setResult(Activity.RESULT_OK);
                            // Starts the cart upload asynchronously; its reply may finish the
                            // activity again later.
                            loadAddShopingCartInfo();
                            // Example: with extra promotion="promotion" and url set, the user
                            // lands on the coupon web page built from that url after logging in.
                            if ("promotion".equals(stringFlag)) { //特殊处理做促销活动链接跳转
                                YYURL url = URLApi.urlB2cMobilePromotionTicketUrl(strUrl);
                                Intent intent = new Intent(getActivity(), CommonWebViewActivity.class);
                                intent.putExtra("url", url.joinActionAndParams());
                                intent.putExtra("title", "领取赠券");
                                intent.putExtra("strurl",strUrl);
                                startActivity(intent);
                            }
                            if (bundle != null) {
                                String pushType = bundle.getString("pushType");
                                String contentId = bundle.getString("contentId");
                                // finish() does not leave this method, so the push checks and the
                                // switch below still run.
                                if(TextUtils.isEmpty(pushType))
                                    getActivity().finish();
                                // Example: pushType equal to PUSH_GOOD_TYPE with contentId "123"
                                // opens the goods page with goodsId "123".
                                if (MainActivity.PUSH_Content_Dis.equals(pushType)) {
                                    startActivity(MessageCenterActivity.class);
                                } else if (MainActivity.PUSH_GOOD_TYPE.equals(pushType)) {
                                    Intent intent = new Intent(getActivity(), MallGoodsInfoAcrivity.class);
                                    intent.putExtra("goodsId", contentId);
                                    startActivity(intent);
                                }
                            }
                            // The default -1 matches no case, so nothing extra opens.
                            switch (userClickFlag) {
                                case 0:
                                    startActivity(MessageCenterActivity.class);
                                    break;
                            }
                            getActivity().finish();
                        }
                    });
        }
    }

    private void loadAddShopingCartInfo() {
        // An empty local cart means nothing to sync, so no request is sent and no kHttp_synCart
        // reply follows.
        String localCart = mall.getLocalCart();
        YYLog.i("localCart: " + localCart);
        if (!TextUtils.isEmpty(localCart)) {
            YYURL url = URLApi.urlB2cMobileShoppingcartAddShoppingcartInfo(localCart);
            // The tag routes the reply to the kHttp_synCart branches of responseJsonSuccess and
            // responseJsonFail.
            baseHttpJson.sendGET(url, kHttp_synCart);
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_commit_login:
                loadLogin();
                break; // 登录
            case R.id.textview_select_service: // 服务器地址
                // The picker's result comes back in onActivityResult, where the server label is
                // refreshed.
                startActivityForResult(SelectHostActivity.class, kRequest_host);
                break;
            case R.id.textview_reset_pwd:
                YYURL url = URLApi.urlB2cMobileLoginGoFindPwd();
                // This local strUrl shadows the field of the same name, which keeps the promotion
                // url.
                String strUrl = url.joinActionAndParams();
                Intent intent = new Intent(getActivity(), WebViewActivity.class);
                intent.putExtra("url", strUrl);
                intent.putExtra("title", "找回密码");
                startActivity(intent);
                break;
        }
    }

    @Override
    public void responseJsonFail(String msg, int tag) {
        //购物车同步失败时仍以成功结果关闭页面
        if (tag == kHttp_synCart) {
            // The reply can arrive after the fragment is detached, when getActivity() returns
            // null.
            if (getActivity() != null) {
                getActivity().setResult(Activity.RESULT_OK);
                getActivity().finish();
            }
        } else {
            // Failures of any other tag, such as the login request, go to the base class handling.
            super.responseJsonFail(msg, tag);
        }
    }

    @Override
    public void responseJsonSuccess(YYResponse json, int tag) {
        switch (tag) {
            // Same post-login sequence as onNext in loadLogin, for a login reply delivered through
            // this tagged callback.
            case kHttp_login:
                // A server-side failure shows its status message and skips storing the session.
                if (!json.isSuccess()) {
                    showDialog(json.statusMsg);
                    return;
                }
                // Keys are the constants declared below, for example kResponse_areaShoppingStoreId
                // reads "areaStoreId".
                String userToken = json.data.stringForKey(kResponse_token);
                String userId = json.data.stringForKey(kResponse_id);
                String partyId = json.data.stringForKey(kResponse_partyId);
                String partyStatus = json.data.stringForKey(kResponse_partyStatus);
                String areaShoppingStoreId = json.data.stringForKey(kResponse_areaShoppingStoreId);
                YYUser.getInstance().onLogin(userToken, userId, partyId, stringAccount, partyStatus, areaShoppingStoreId);

                loadAddShopingCartInfo();

                if ("promotion".equals(stringFlag)) { //特殊处理做促销活动链接跳转
                    YYURL url = URLApi.urlB2cMobilePromotionTicketUrl(strUrl);
                    Intent intent = new Intent(getActivity(), CommonWebViewActivity.class);
                    intent.putExtra("url", url.joinActionAndParams());
                    intent.putExtra("title", "领取赠券");
                    intent.putExtra("strurl",strUrl);
                    startActivity(intent);
                }
                if (bundle != null) {
                    String pushType = bundle.getString("pushType");
                    String contentId = bundle.getString("contentId");
                    if(TextUtils.isEmpty(pushType))
                        getActivity().finish();
                    if (MainActivity.PUSH_Content_Dis.equals(pushType)) {
                        startActivity(MessageCenterActivity.class);
                    } else if (MainActivity.PUSH_GOOD_TYPE.equals(pushType)) {
                        Intent intent = new Intent(getActivity(), MallGoodsInfoAcrivity.class);
                        intent.putExtra("goodsId", contentId);
                        startActivity(intent);
                    }
                }
                switch (userClickFlag) {
                    case 0:
                        startActivity(MessageCenterActivity.class);
                        break;
                }
                getActivity().finish();
                break;
            case kHttp_synCart:
                if (!json.isSuccess()) {
                    // A server-reported sync failure is passed to responseJsonFail with the same
                    // tag, so the page still closes with RESULT_OK.
                    responseJsonFail(json.statusMsg, tag);
                    break;
                }
                String strAllCount = json.data.stringForKey(kResponse_goodsAllCount);
                // Example: "12" sets the cart count to 12; "" or "12a" leaves the stored count
                // unchanged.
                if (!TextUtils.isEmpty(strAllCount) && TextUtils.isDigitsOnly(strAllCount)) { //更新购物车商品总数
                    MallController instances = MallController.getInstances((YYNavActivity) getActivity());
                    instances.setGoodsAllCount(Integer.parseInt(strAllCount));
                }
                // The local cart is cleared only after a successful upload, so a failed sync keeps
                // it.
                mall.clearLocalCart();
                if (getActivity() != null) {
                    getActivity().setResult(Activity.RESULT_OK);
                    getActivity().finish();
                }

                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // RESULT_OK is a static constant reached through the activity instance; it equals
        // Activity.RESULT_OK.
        if (resultCode == getActivity().RESULT_OK) {
            // Redisplays the servers from HttpConsts after the picker confirms a choice.
            textViewSelectService.setText("选择服务器: \n" + HttpConsts.getJyjServer() + "\n" + HttpConsts.getServer());
        }
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * Example: account "abc" with an empty password disables the button; typing one password
     * character enables it.
     */
    @Override
    public void afterTextChanged(Editable s) {
        boolean isEnabled = true;
        if (TextUtils.isEmpty(edittextAccount.getText()) || TextUtils.isEmpty(edittextPassword.getText())) {
            isEnabled = false;
        } else {
            isEnabled = true;
        }
        buttonLogin.setEnabled(isEnabled);
    }


    /**
     * Request code for the server picker; it is a separate number space from the HTTP tags above,
     * so sharing 0 with kHttp_login does not clash.
     */
    private static final int kRequest_host = 0;

    //用户--登录
    private static final String kResponse_token = "token";
    private static final String kResponse_id = "id";
    private static final String kResponse_partyId = "partyId";
    private static final String kResponse_partyStatus = "partyStatus";
    private static final String kResponse_areaShoppingStoreId = "areaStoreId";
    private static final String kResponse_goodsAllCount = "goodsAllCount";

    public static final String kSources_sources = "sources";
    public static final String kSources_cell = "cell";
    public static final String kSources_cell_tag = "tag";
    public static final String kSources_cell_title = "title";
    public static final String kSources_section = "section";

    @Override
    public void onResume() {
        super.onResume();
        sendBroadCast(1);
    }

    @Override
    public void onStop() {
        super.onStop();
        sendBroadCast(0);
    }


    /**
     * Relies on getActivity() being non-null, which holds between onResume and onStop.
     */
    private void sendBroadCast(int type) {
        Intent intent = new Intent();
        intent.putExtra("type",type);
        // Receivers register for this exact action string; the int extra "type" carries the 1 or 0
        // state.
        intent.setAction("com.obdator.floatbutton");
        getActivity().sendBroadcast(intent);
    }
}
