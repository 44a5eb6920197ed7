/*
 * Shows the user's account page: a header that switches between logged-out and logged-in layouts,
 * count cells for coupons, favorites, history, points and orders, and entry points to related
 * pages. onCreateView inflates and binds the layout. onResume redraws by login state and, when
 * logged in, starts three requests whose replies are stored in the UserController member cache and
 * then drawn from that cache by setBaseInfo, setUserShop and setUserCerti. The partyStatus field,
 * read from preferences and overwritten by the user-info reply, decides whether the upgrade label,
 * the auth link or the bill cell shows. Clicks mostly require a login, and the avatar flow picks a
 * photo, previews it and uploads it two seconds later before reloading.
 */
package com.elnelin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.SelectPhotoActivity;
import com.UserRewardActivity;
import com.obdator.commonwidget.CellView;
import com.obdator.commonwidget.highlight.HighLight;
import com.common.controller.MallController;
import com.common.controller.UserController;
import com.common.fragment.YYBaseFragment;
import com.evrivel.UserGiftActivity;
import com.ln.mall.R;
import com.net.http.HttpParams;
import com.net.http.HttpRequest;
import com.net.subscribers.ProgressSubscriber;
import com.elnelin.account.UserAccountActivity;
import com.elnelin.account_security.AccountSecurityActivity;
import com.elnelin.authentication.AuthenticationActivity;
import com.elnelin.bills.UserBillInfoActivity;
import com.elnelin.collection.UserFavoriteMainActivity;
import com.elnelin.coupon.UserDiscountMainActivity;
import com.elnelin.message.MessageCenterActivity;
import com.elnelin.order.UserOrderListMainActivity;
import com.elnelin.purchase.UserHistoryActivity;
import com.elnelin.register.UserRegisterSuccessActivity;
import com.elnelin.rewarpoints.UserIntegralListActivity;
import com.elnelin.setingpage.SettingHomeActivity;
import com.elnelin.useraddress.UserHomeAddressActivity;
import com.elnelin.useraddress.model.AvatarBean;
import com.elnelin.useraddress.model.RelatedBean;
import com.elnelin.useraddress.model.ShoppingRelatedBean;
import com.elnelin.useraddress.model.UserInfoBean;
import com.utils.Utils;
import com.lanlafen.WebServiceViewActivity;
import com.yy.activity.base.YYNavActivity;
import com.yy.common.http.AsyncHttpHelper;
import com.yy.common.util.YYExceptionHandler;
import com.yy.common.util.YYImageDownloader;
import com.yy.common.util.YYLog;
import com.yy.common.util.YYResponse;
import com.yy.common.util.YYUser;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class UserFragment extends YYBaseFragment {

    /**
     * These are request codes for startActivityForResult: 5 for the avatar picker and 0 for login.
     * onActivityResult switches on them, so they must stay distinct.
     */
    private static final int RESULT_SELECT_PHOTO = 5; // 选择头像
    private static final int kForResult_login = 0;
    /**
     * Tag value that responseJsonSuccess matches. With tag 3 and non-null data, it reloads the
     * whole member center.
     */
    private static final int kHttp_b2cUserLogo = 3;
    /**
     * Key in the UserController member cache. setBaseInfo shows its value on the service phone
     * cell, and NoNeedLoginOnClickListener dials it.
     */
    private static final String kResponse_customerCarePhone = "customerCarePhone"; // 客服电话
    @InjectView(R.id.button_cart)
    View buttonMsg;
    @InjectView(R.id.cell_own_point)
    CellView cellOwnPoint;
    @InjectView(R.id.cell_own_gift)
    CellView cellOwn;
    @InjectView(R.id.cell_own_award)
    CellView cellOwnAward;
    @InjectView(R.id.cell_advice_back)
    CellView cellAdviceBack;
    @InjectView(R.id.cell_pre_order)
    CellView mCellPreOrder;//预订单
    @InjectView(R.id.cell_bill_info)
    CellView mCellBillInfo;//独立结款  对账单

    @InjectView(R.id.imageview_user_logo)
    ImageView imageviewLogo;
    @InjectView(R.id.textview_username)
    TextView textviewUserName;
    @InjectView(R.id.textview_company)
    TextView textviewCompany;

    @InjectView(R.id.imageview_setting)
    View viewSetting;
    @InjectView(R.id.layout_user_info)
    View viewUserInfo;
    @InjectView(R.id.textview_my_order)
    View viewMyOrder;

    @InjectView(R.id.cell_my_favorite)
    CellView cellMyFavorite;
    @InjectView(R.id.cell_discount_coupon)
    CellView cellCoupon;
    @InjectView(R.id.cell_history)
    CellView cellHistory;
    @InjectView(R.id.cell_order_wait_pay)
    CellView cellOrderWaitPay;
    @InjectView(R.id.cell_order_wait_receipt)
    CellView cellOrderWaitReceipt;
    @InjectView(R.id.cell_order_return_goods)
    CellView cellReturnGoods;

    @InjectView(R.id.cell_own_account)
    CellView cellOwnAccount;
    @InjectView(R.id.cell_security_account)
    CellView cellSecurityAccount;
    @InjectView(R.id.cell_own_address)
    CellView cellOwnAddress;
    @InjectView(R.id.cell_service_phone)
    CellView cellServicePhone;
    @InjectView(R.id.ll_container)
    View llContainer;
    @InjectView(R.id.btn_inviteCode)
    View btnInviteCode;

    @InjectView(R.id.layout_user_info_unlogin)
    View layoutUnLogin;
    @InjectView(R.id.layout_user_info_logined)
    View layoutLogined;

    @InjectView(R.id.button_tologin)
    View buttonToLogin;

    @InjectView(R.id.textview_msg_num)
    TextView textCartNum;

    /**
     * Obtained in onCreateView from the host activity. onResume asks it to refresh its count each
     * time.
     */
    private MallController cart;
    /**
     * Root of the user_page layout, inflated again by initView on each onCreateView and returned
     * as the fragment's view.
     */
    private View viewContent;
    /**
     * tvUpdateMember and tvGoToAuth are found by id in initView rather than injected, so
     * ButterKnife.reset leaves them set. onResume and loadUserInfo toggle them by partyStatus.
     */
    private TextView tvUpdateMember;
    private TextView tvGoToAuth;
    public static final int USER_MESSAGE = 0;
    public static final String USER_CLICK_TAG = "user_click_tag";
    /**
     * Starts from the stored preference, or "" when absent. With "", a logged-in user takes the
     * else branch in onResume and sees the bill cell. loadUserInfo overwrites the field with the
     * server's value, and onClick reads it later.
     */
    private String partyStatus = YYUser.getUserPreferences().getString("partyStatus", ""); // -3 未认证，-1 认证审核中
    /**
     * Set when a photo result returns, and read by loadSubmitInfo two seconds later.
     */
    private File fileNewLogo;
    /**
     * Created for each photo result to delay the upload. onDestroy clears its pending callbacks.
     */
    private Handler mHandler;
    private HighLight mHighLight;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initView inflates a fresh layout, injects the views, wires the listeners and applies the
        // login-dependent header before anything here touches viewContent.
        initView();
        mHighLight = new HighLight(getContext());
        // A view that already has a parent cannot be added elsewhere, so viewContent is detached
        // first and the returned view can be attached to the container.
        final ViewGroup parent = (ViewGroup) viewContent.getParent();
        if (parent != null) {
            parent.removeView(viewContent);
        }
        // The cast requires the host activity to be a YYNavActivity; any other host throws
        // ClassCastException here.
        cart = MallController.getInstances((YYNavActivity) getActivity());
        // Binds the injected fields again against the same viewContent that initView bound, so
        // they keep pointing at views in the returned tree.
        ButterKnife.inject(this, viewContent);
        return viewContent;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including returns from login and from the pages opened here.
        cart.notifyCount();
        // When logged out, the message badge, member labels, bill cell and invite button are
        // hidden first, so values left from a previous session do not show.
        if (!isLogined()) {
            textCartNum.setText("");
            textCartNum.setVisibility(View.GONE);
            tvUpdateMember.setVisibility(View.GONE);
            mCellBillInfo.setVisibility(View.GONE);
            tvGoToAuth.setVisibility(View.GONE);
            btnInviteCode.setVisibility(View.GONE);
        }
        setMyMemState();
        // When logged in, three requests refresh the cache and views asynchronously. The branch
        // below sets the labels at once from the partyStatus held now, which is either the
        // preference value or the last server value, and loadUserInfo's reply sets them again. For
        // example, "-1" shows tvUpdateMember with the review text and hides the bill cell.
        if (isLogined()) {
            loadMyMemCenter();
            if ("-3".equals(partyStatus)) {
                tvUpdateMember.setVisibility(View.GONE);
                tvGoToAuth.setVisibility(View.VISIBLE);
                mCellBillInfo.setVisibility(View.GONE);//当未升级完成时，黑色条内的结款隐藏
            } else if ("-1".equals(partyStatus)) {
                tvUpdateMember.setVisibility(View.VISIBLE);
                tvUpdateMember.setText("认证审核中");
                tvGoToAuth.setVisibility(View.GONE);
                mCellBillInfo.setVisibility(View.GONE);//当未升级完成时，黑色条内的结款隐藏
            } else {
                mCellBillInfo.setVisibility(View.VISIBLE);
                tvUpdateMember.setVisibility(View.GONE);
                tvGoToAuth.setVisibility(View.GONE);
            }
        } else {
            // When logged out, the views are filled from whatever the UserController cache still
            // holds, with no request.
            tvUpdateMember.setVisibility(View.GONE);
            tvGoToAuth.setVisibility(View.GONE);
            setMyMemInfo();
        }
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent();
        switch (view.getId()) {
            // The message button starts login with startActivity rather than for a result, and
            // tags the intent with USER_CLICK_TAG set to USER_MESSAGE.
            case R.id.button_cart:
                if (!isLogined()) {
                    showToast("请登录");
                    intent.setClass(getActivity(), UserLoginViewPageActivity.class);
                    intent.putExtra(USER_CLICK_TAG, USER_MESSAGE);
                    startActivity(intent);
                } else {
                    startActivity(MessageCenterActivity.class);
                }
                break;
            case R.id.textview_my_order:
                if (!isLogined()) {
                    showToast("请登录");
                    startActivityForResult(UserLoginViewPageActivity.class, kForResult_login);
                } else {
                    // The state values are passed as they stand to UserOrderListMainActivity,
                    // which chooses the tab from them.
                    startUserOrderList(UserOrderListMainActivity.Extra.vState_all);
                }
                break;
            // The avatar opens the photo picker only for a logged-in user. The picked image comes
            // back through onActivityResult with RESULT_SELECT_PHOTO.
            case R.id.imageview_user_logo:
                if (!isLogined()) {
                    showToast("请登录");
                    startActivityForResult(UserLoginViewPageActivity.class, kForResult_login);
                } else {
                    startSelectPhotoActivity();
                }
                break;
            case R.id.tv_update_to_member:
                if (!isLogined()) {
                    showToast("请登录");
                    startActivityForResult(UserLoginViewPageActivity.class, kForResult_login);
                } else {
                    // Reads the partyStatus field, which holds the server's status once loaded,
                    // so it matches the label. Statuses other than "-3"
                    // and "-1" do nothing.
                    String partyStatus = this.partyStatus;
                    if ("-3".equals(partyStatus)) {
                        startActivity(UpdateToMemberActivity.class);
                    } else if ("-1".equals(partyStatus)) {
                        Intent intent1 = new Intent(getActivity(), UserRegisterSuccessActivity.class);
                        intent1.putExtra("registerType", "update");
                        startActivity(intent1);
                    }
                }
                break;
            case R.id.tv_go_to_auth:
                if (!isLogined()) {
                    showToast("请登录");
                    startActivityForResult(UserLoginViewPageActivity.class, kForResult_login);
                } else {
                    startActivity(AuthenticationActivity.class);
                }
                break;
            case R.id.cell_my_favorite:
                if (!isLogined()) {
                    showToast("请登录");
                    startActivityForResult(UserLoginViewPageActivity.class, kForResult_login);
                } else {
                    startActivity(UserFavoriteMainActivity.class);
                }
                break;
            case R.id.cell_discount_coupon:
                if (!isLogined()) {
                    showToast("请登录");
                    startActivityForResult(UserLoginViewPageActivity.class, kForResult_login);
                } else {
                    startActivity(UserDiscountMainActivity.class);
                }
                break;
            case R.id.cell_history:
                if (!isLogined()) {
                    showToast("请登录");
                    startActivityForResult(UserLoginViewPageActivity.class, kForResult_login);
                } else {
                    startActivity(UserHistoryActivity.class);
                }
                break;
            // The three order cells and the my-order link share startUserOrderList and differ only
            // in the state constant they pass.
            case R.id.cell_order_wait_pay:
                if (!isLogined()) {
                    showToast("请登录");
                    startActivityForResult(UserLoginViewPageActivity.class, kForResult_login);
                } else {
                    startUserOrderList(UserOrderListMainActivity.Extra.vState_wait_pay);
                }
                break;
            case R.id.cell_order_wait_receipt:
                if (!isLogined()) {
                    showToast("请登录");
                    startActivityForResult(UserLoginViewPageActivity.class, kForResult_login);
                } else {
                    startUserOrderList(UserOrderListMainActivity.Extra.vState_wait_receipt);
                }
                break;
            case R.id.cell_order_return_goods:
                if (!isLogined()) {
                    showToast("请登录");
                    startActivityForResult(UserLoginViewPageActivity.class, kForResult_login);
                } else {
                    startUserOrderList(UserOrderListMainActivity.Extra.vState_return_goods);
                }
                break;
            // This case only logs; no page opens for this cell.
            case R.id.cell_pre_order:
                YYLog.i(" ---- UserPreOrderActivity.java 放开后加上网络请求就好 ---- ");
                break;
            case R.id.cell_own_point:
                if (!isLogined()) {
                    showToast("请登录");
                    startActivityForResult(UserLoginViewPageActivity.class, kForResult_login);
                } else {
                    startActivity(UserIntegralListActivity.class);
                }
                break;
            case R.id.cell_own_gift:
                if (!isLogined()) {
                    showToast("请登录");
                    startActivityForResult(UserLoginViewPageActivity.class, kForResult_login);
                } else {
                    startActivity(UserGiftActivity.class);
                }
                break;
            case R.id.cell_own_award:
                if (!isLogined()) {
                    showToast("请登录");
                    startActivityForResult(UserLoginViewPageActivity.class, kForResult_login);
                } else {
                    startActivity(UserRewardActivity.class);
                }
                break;
            case R.id.cell_bill_info:
                if (!isLogined()) {
                    showToast("请登录");
                    startActivityForResult(UserLoginViewPageActivity.class, kForResult_login);
                } else {
                    startActivity(UserBillInfoActivity.class);
                }
                break;
            case R.id.cell_own_account:
                if (!isLogined()) {
                    showToast("请登录");
                    startActivityForResult(UserLoginViewPageActivity.class, kForResult_login);
                } else {
                    startActivity(UserAccountActivity.class);
                }
                break;
            case R.id.cell_security_account:
                if (!isLogined()) {
                    showToast("请登录");
                    startActivityForResult(UserLoginViewPageActivity.class, kForResult_login);
                } else {
                    startActivity(AccountSecurityActivity.class);
                }
                break;
            case R.id.cell_own_address:
                if (!isLogined()) {
                    showToast("请登录");
                    startActivityForResult(UserLoginViewPageActivity.class, kForResult_login);
                } else {
                    startActivity(UserHomeAddressActivity.class);
                }
                break;
            // The advice cell skips the login check and opens WebServiceViewActivity with a fixed
            // chat address in the url extra and a title extra.
            case R.id.cell_advice_back:
                Intent intent1 = new Intent(getActivity(), WebServiceViewActivity.class);
                String url = "http://a1.7x24cc.com/phone_webChat.html?accountId=ACCOUNT_ID_PLACEHOLDER&chatId=CHAT_ID_PLACEHOLDER";
                intent1.putExtra("url", url);
                intent1.putExtra("title", "客服");
                startActivity(intent1);

                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroyView() {
        // ButterKnife.reset nulls the injected fields once the view is gone. Callbacks that arrive
        // later check a bound field for null before touching views.
        super.onDestroyView();
        ButterKnife.reset(this);
    }

    /**
     * Opens the order list with the state int in the kIn_state extra.
     */
    private void startUserOrderList(int state) {
        Intent intent = new Intent(getActivity(), UserOrderListMainActivity.class);
        intent.putExtra(UserOrderListMainActivity.Extra.kIn_state, state);
        startActivity(intent);
    }

    @Override
    public void responseJsonSuccess(YYResponse response, int tag) {
        if (mCellBillInfo != null) {
            if (!response.isSuccess()) {
                showDialog(response.statusMsg);
            }
            if (response.data != null) {
                switch (tag) {
                    case kHttp_b2cUserLogo:
                        loadMyMemCenter();
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * 初始化控件
     */
    private void initView() {
        // Inflates without a parent; onCreateView returns this root.
        viewContent = View.inflate(getActivity(), R.layout.user_page, null);
        ButterKnife.inject(this, viewContent);
        imageviewLogo = (ImageView) viewContent.findViewById(R.id.imageview_user_logo);
        // These two labels are not injected fields, so they are looked up here by id.
        tvUpdateMember = (TextView) viewContent.findViewById(R.id.tv_update_to_member);
        tvGoToAuth = (TextView) viewContent.findViewById(R.id.tv_go_to_auth);
        // The views in this list are routed to onClick, whose cases match their ids.
        setOnclickListener(buttonToLogin, viewUserInfo, viewMyOrder, imageviewLogo, cellMyFavorite, cellCoupon, cellHistory, cellOrderWaitPay, cellOrderWaitReceipt,
                cellReturnGoods, cellOwnAccount, cellSecurityAccount, cellOwnPoint, cellAdviceBack,
                cellOwnAward, cellOwn, buttonMsg, cellOwnAddress, tvGoToAuth, tvUpdateMember, mCellBillInfo, mCellPreOrder);
        // These views are routed to NoNeedLoginOnClickListener, which opens its pages with no
        // login check.
        setOnclickListener(new NoNeedLoginOnClickListener(), buttonToLogin, viewSetting, cellServicePhone);

        // Applies an orange hint colour to the info views of the three count cells. getInfoView
        // must return a TextView, or these casts throw.
        int color = ContextCompat.getColor(getContext(), R.color.orange_text);
        ((TextView) cellMyFavorite.getInfoView()).setHintTextColor(color);
        ((TextView) cellCoupon.getInfoView()).setHintTextColor(color);
        ((TextView) cellHistory.getInfoView()).setHintTextColor(color);

        // Applies the login-dependent header before the view is returned, so the first frame
        // already matches the session.
        setMyMemState();
    }

    /**
     * 跳转到选择头像页面
     */
    private void startSelectPhotoActivity() {
        // Passes hasToCut as true and aspectX = aspectY = 1 to SelectPhotoActivity.
        // onActivityResult expects imagePath and imageUri extras back.
        Intent picIntent = new Intent(getActivity(), SelectPhotoActivity.class);
        picIntent.putExtra("hasToCut", true);
        picIntent.putExtra("aspectX", 1);
        picIntent.putExtra("aspectY", 1);
        startActivityForResult(picIntent, RESULT_SELECT_PHOTO);
    }

    /**
     * Handles the views that work without a session: settings, the login button and the service
     * phone cell.
     */
    private class NoNeedLoginOnClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.imageview_setting:
                    startActivity(SettingHomeActivity.class);
                    break;
                case R.id.button_tologin:
                    startActivityForResult(UserLoginViewPageActivity.class, kForResult_login);
                    break;
                case R.id.cell_service_phone:
                    // Reads the number from the UserController cache at click time, so it reflects
                    // the last stored member data.
                    callPhone(UserController.getMyMemCenter(kResponse_customerCarePhone));
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 按登录状态设置显示
     */
    private void setMyMemState() {
        // When logged in, this clears the info text and background of the three count cells so old
        // icons do not linger until setUserShop fills them. INVISIBLE, rather than GONE, keeps the
        // hidden header's space in the layout.
        if (isLogined()) {
            cellCoupon.getInfoView().setBackgroundResource(0);
            cellCoupon.setInfoText("");
            cellMyFavorite.getInfoView().setBackgroundResource(0);
            cellMyFavorite.setInfoText("");
            cellHistory.getInfoView().setBackgroundResource(0);
            cellHistory.setInfoText("");
            layoutUnLogin.setVisibility(View.INVISIBLE);
            layoutLogined.setVisibility(View.VISIBLE);
        } else {
            layoutLogined.setVisibility(View.INVISIBLE);
            layoutUnLogin.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 判断是否登陆
     */
    private boolean isLogined() {
        // Reads the shared YYUser session on each call, so two calls within one method can
        // disagree if the session changes in between.
        return YYUser.getInstance().isLogined();
    }

    /**
     * 设置基本信息
     */
    private void setBaseInfo() {
        // Reads from the UserController cache, not the network; loadUserInfo fills the cache
        // before calling this.
        String stringLogo = UserController.getMyMemCenter("userImage");
        // An empty or null image address shows the round default face. Otherwise the downloader
        // loads the address and is given avatar_default as its resource.
        if (!TextUtils.isEmpty(stringLogo))
            YYImageDownloader.displayImageNoAnim(stringLogo, imageviewLogo, R.drawable.avatar_default);
        else
            imageviewLogo.setImageResource(R.drawable.image_face_default_round);
        cellServicePhone.setInfoText(UserController.getMyMemCenter(kResponse_customerCarePhone));
        textviewUserName.setText(UserController.getMyMemCenter("loginName"));
        textviewCompany.setText(UserController.getMyMemCenter("partyName"));
    }

    /**
     * 设置用户商城
     */
    private void setUserShop() {
        // cellOwnPoint is null after ButterKnife.reset, so a late reply skips every view update
        // here.
        if (cellOwnPoint != null) {
            cellOwnPoint.setInfoText(UserController.getMyMemCenter("integral"));
            // Each count cell works the same way: an empty count shows an icon background and no
            // text, and a non-empty one clears the icon and shows the value. For example,
            // couponNum "0" is not empty, so the cell shows "0" with no icon.
            cellCoupon.getInfoView().setBackgroundResource(TextUtils.isEmpty(UserController.getMyMemCenter("couponNum")) ? R.drawable.ic_userfragment_selloff : 0);
            cellCoupon.setInfoText(TextUtils.isEmpty(UserController.getMyMemCenter("couponNum")) ? "" : UserController.getMyMemCenter("couponNum"));
            cellMyFavorite.getInfoView().setBackgroundResource(TextUtils.isEmpty(UserController.getMyMemCenter("favoritesNum")) ? R.drawable.ic_userfragment_collection : 0);
            cellMyFavorite.setInfoText(TextUtils.isEmpty(UserController.getMyMemCenter("favoritesNum")) ? "" : UserController.getMyMemCenter("favoritesNum"));
            cellHistory.getInfoView().setBackgroundResource(TextUtils.isEmpty(UserController.getMyMemCenter("purchaseGoodsNum")) ? R.drawable.ic_userfragment_history : 0);
            cellHistory.setInfoText(TextUtils.isEmpty(UserController.getMyMemCenter("purchaseGoodsNum")) ? "" : UserController.getMyMemCenter("purchaseGoodsNum"));
            int intNewMassage = 0;
            // A null or non-numeric value throws in Integer.valueOf and leaves the count at 0,
            // which hides the badge.
            try {
                intNewMassage = Integer.valueOf(UserController.getMyMemCenter("newMessageNum"));
            } catch (Exception e) {
            }
            // Caps the badge at two digits: "150" shows 99, and "7" shows 7.
            if (intNewMassage >= 100) intNewMassage = 99;
            if (!isLogined()) {
                textCartNum.setText("");
                textCartNum.setVisibility(View.GONE);
            } else {
                textCartNum.setText(String.valueOf(intNewMassage));
                textCartNum.setVisibility(intNewMassage != 0 ? View.VISIBLE : View.GONE);
            }
        }
    }

    /**
     * 设置用户订单
     */
    private void setUserCerti() {
        // The null checks guard against a reply arriving after reset. setFlagText receives the raw
        // cached strings.
        if (cellOrderWaitPay != null) cellOrderWaitPay.setFlagText(UserController.getMyMemCenter("waitPayOrderNum"));
        if (cellOrderWaitReceipt != null)
            cellOrderWaitReceipt.setFlagText(UserController.getMyMemCenter("waitRecOrderNum"));
    }

    /***
     * 设置个人个人信息
     */
    private void setMyMemInfo() {
        // All three setters read only the cache, so this is a synchronous redraw with no request.
        setBaseInfo();
        setUserShop();
        setUserCerti();
    }

    /**
     * 获取个人信息
     */
    private void loadMyMemCenter() {
        // Starts three independent requests. Replies can arrive in any order, and each writes its
        // own cache keys and redraws only its own views.
        loadUserInfo();
        loadUserShop();
        loadUserCerti();
    }

    private void loadUserInfo() {
        // The reply updates partyStatus, which onResume and onClick read later, then repeats
        // onResume's label logic with the fresh value.
        HttpRequest.MObdatorMemberUserInformation(HttpParams.paramMObdatorMemberUserInformation()).subscribe(new ProgressSubscriber<UserInfoBean>(getActivity()) {

            @Override
            public void onNext(UserInfoBean userInfoBean) {
                if (mCellBillInfo != null) {
                    partyStatus = userInfoBean.getPartyStatus();
                    if ("-3".equals(partyStatus)) {
                        tvGoToAuth.setVisibility(View.VISIBLE);
                        tvUpdateMember.setVisibility(View.GONE);
                        mCellBillInfo.setVisibility(View.GONE);//当未升级完成时，黑色条内的结款隐藏
                    } else if ("-1".equals(partyStatus)) {
                        tvUpdateMember.setVisibility(View.VISIBLE);
                        tvUpdateMember.setText("认证审核中");
                        tvGoToAuth.setVisibility(View.GONE);
                        mCellBillInfo.setVisibility(View.GONE);//当未升级完成时，黑色条内的结款隐藏
                    } else {
                        tvUpdateMember.setVisibility(View.GONE);
                        tvGoToAuth.setVisibility(View.GONE);
                        mCellBillInfo.setVisibility(View.VISIBLE);
                    }
                    // An empty invite code hides the button, and the code is kept in the button's
                    // tag.
                    btnInviteCode.setVisibility(TextUtils.isEmpty(userInfoBean.getInviteCode()) ? View.GONE : View.VISIBLE);
                    btnInviteCode.setTag(userInfoBean.getInviteCode());
                    // The whole bean goes into the cache before setBaseInfo runs, because
                    // setBaseInfo reads loginName, partyName, userImage and the service phone from
                    // it.
                    UserController.setMyMemCenter(Utils.convertToJSONObject(userInfoBean));
                    setBaseInfo();
                }
            }
        });
    }

    private void loadUserShop() {
        HttpRequest.MObdatorMemberShoppingRelated().subscribe(new ProgressSubscriber<ShoppingRelatedBean>(getActivity()) {
            // The empty onStart and onCompleted here, and in loadUserCerti, replace
            // ProgressSubscriber's own versions for these requests.
            @Override
            public void onStart() {
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onNext(ShoppingRelatedBean shoppingRelatedBean) {
                // A reply that arrives while getUserVisibleHint is false is dropped entirely, so
                // its counts are not cached either.
                if (getUserVisibleHint()) {
                    // Values are cached before setUserShop runs, because it reads them back by
                    // key.
                    UserController.setMyMemCenter("newMessageNum", shoppingRelatedBean.getNewMessageNum());
                    UserController.setMyMemCenter("couponNum", shoppingRelatedBean.getCouponNum());
                    UserController.setMyMemCenter("favoritesNum", shoppingRelatedBean.getFavoritesNum());
                    UserController.setMyMemCenter("purchaseGoodsNum", shoppingRelatedBean.getPurchaseGoodsNum());
                    UserController.setMyMemCenter("integral", shoppingRelatedBean.getIntegral());
                    setUserShop();
                }
            }
        });
    }

    private void loadUserCerti() {
        HttpRequest.MObdatorMemberTradeRelated().subscribe(new ProgressSubscriber<RelatedBean>(getActivity()) {
            @Override
            public void onStart() {
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onNext(RelatedBean relatedBean) {
                // Uses the same visibility gate as loadUserShop; the two order counts are cached
                // and then drawn by setUserCerti.
                if (getUserVisibleHint()) {
                    UserController.setMyMemCenter("waitPayOrderNum", relatedBean.getWaitPayOrderNum());
                    UserController.setMyMemCenter("waitRecOrderNum", relatedBean.getWaitRecOrderNum());
                    setUserCerti();
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        getActivity();
        String stringPath;
        String stringUri;
        // Only RESULT_OK is handled. A login result needs no work here, because onResume runs on
        // return and redraws from the new session.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case RESULT_SELECT_PHOTO:// 选择头像返回

                    // The picker returns a file path and a URI; an empty path skips both the
                    // preview and the upload.
                    stringPath = data.getStringExtra("imagePath");
                    stringUri = data.getStringExtra("imageUri");
                    if (!TextUtils.isEmpty(stringPath)) {
                        fileNewLogo = new File(stringPath);
                        YYLog.i("\nImagePath: " + stringPath + "\nImageUri: " + stringUri + "\nfileNewLogo: " + fileNewLogo.getPath());
                        // The preview loads from the URI right away, while the upload of the file
                        // waits.
                        YYImageDownloader.downloadImage(stringUri, imageviewLogo);
                        // loadSubmitInfo runs 2000 ms later on the looper of the thread that
                        // created this Handler. onDestroy removes it if the fragment is destroyed
                        // first.
                        mHandler = new Handler();
                        Runnable mRunnable = new Runnable() {
                            @Override
                            public void run() {
                                loadSubmitInfo();
                            }
                        };
                        mHandler.postDelayed(mRunnable, 2000);
                    }
                    break;
                case kForResult_login:
                    break;
                default:
                    break;
            }
        }
    }

    private void loadSubmitInfo() {
        // 获取文件大小
        if ((fileNewLogo != null) && (fileNewLogo.exists())) {
            RandomAccessFile randomFile = null;
            try {
                randomFile = new RandomAccessFile(fileNewLogo, "rw");
                long fileSize = fileNewLogo.length();
                YYLog.i("fileSize: " + fileSize);
                byte[] bytes = new byte[(int) fileSize];
                YYLog.i("bytelength: " + fileSize);
                randomFile.read(bytes);

            } catch (FileNotFoundException e) {
                YYExceptionHandler.handle(e);
            } catch (IOException e) {
                YYExceptionHandler.handle(e);
            } finally {
                // The file is closed in finally even when reading fails, and a failing close is
                // only passed to the exception handler.
                if (randomFile != null) {
                    try {
                        randomFile.close();
                    } catch (IOException e) {
                        YYExceptionHandler.handle(e);
                    }
                }
            }
        }
        // The body takes its content from fileNewLogo with the multipart/form-data media type.
        // upLoadImg sends it under the name userImage, and a successful reply reloads all member
        // data.
        RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), fileNewLogo);
        HttpRequest.upLoadImg("userImage", requestBody).subscribe(new ProgressSubscriber<AvatarBean>(getActivity()) {
            @Override
            public void onNext(AvatarBean avatarBean) {
                loadMyMemCenter();
            }
        });
    }

    @Override
    public void onStop() {
        super.onStop();
        // Cancels the AsyncHttpHelper requests keyed by the host activity whenever the fragment
        // stops.
        AsyncHttpHelper.cancelRequests(getActivity());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the pending delayed upload; mHandler is null if no photo was picked.
        if (mHandler != null) mHandler.removeCallbacksAndMessages(null);
    }
}
