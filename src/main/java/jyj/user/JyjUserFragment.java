/*
 * Shows the shopping user's personal centre: order and enquiry shortcuts, address and phone cells,
 * and a header that switches between logged-out and logged-in layouts. The content view is
 * inflated and bound once in onCreate and reused by every onCreateView. On each resume the header
 * is redrawn from the login flag, and for a logged-in user the profile is fetched again. That
 * fetch updates partyStatus and the verification badges, saves the profile locally, and then fills
 * in the avatar, name and company from that saved copy. Choosing a new avatar shows the picked
 * image at once, waits two seconds, uploads the file, then fetches the profile again.
 */
package jyj.user;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.SelectPhotoActivity;
import com.obdator.commonwidget.CellView;
import com.common.controller.UserController;
import com.common.fragment.YYBaseFragment;
import com.ln.mall.R;
import com.net.http.HttpParams;
import com.net.http.HttpRequest;
import com.net.subscribers.ProgressSubscriber;
import com.elnelin.UserLoginViewPageActivity;
import com.elnelin.useraddress.UserHomeAddressActivity;
import com.elnelin.useraddress.model.AvatarBean;
import com.elnelin.useraddress.model.UserInfoBean;
import com.utils.Utils;
import com.yy.common.util.YYExceptionHandler;
import com.yy.common.util.YYImageDownloader;
import com.yy.common.util.YYLog;
import com.yy.common.util.YYUser;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;

import jyj.order.JyjOrderListMainActivity;
import jyj.returnorder.JyjReturnOrderListMainActivity;
import jyj.user.inquiry.list.JyjUserInquiryActivity;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * The click handling below relies on the base class's onClick and setOnclickListener; it relies on
 * nothing else here.
 */
public class JyjUserFragment extends YYBaseFragment {
    @InjectView(R.id.cell_jyj_order_wait_pay)
    CellView mCellWaitPay;
    @InjectView(R.id.textview_my_order)
    CellView mCellMyOrder;
    @InjectView(R.id.cell_jyj_order_wait_receipt)
    CellView mCellWaitReceipt;
    @InjectView(R.id.cell_jyj_order_return_goods)
    CellView mCellReturnGoods;
    @InjectView(R.id.cell_jyj_enquiry_sent)
    CellView mCellEnquirySent;

    @InjectView(R.id.cell_jyj_own_address)
    CellView mCellOwnAddress;
    @InjectView(R.id.cell_jyj_kf_phone)
    CellView mCellKfPhone;

    private View viewContent;

    @InjectView(R.id.layout_user_info)
    View mViewUserInfo;

    @InjectView(R.id.layout_user_info_unlogin)
    View layoutUnLogin;
    @InjectView(R.id.layout_user_info_logined)
    View layoutLogined;

    @InjectView(R.id.button_tologin)
    View buttonToLogin;
    @InjectView(R.id.tv_update_to_member)
    TextView tvUpdateMember;

    // 未认证:-3,审核中:-1
    private String partyStatus;
    /**
     * Request code for the login screen. onActivityResult has no branch for it; after login the
     * fragment resumes and onResume redraws the header.
     */
    private static final int kForResult_login = 0;
    @InjectView(R.id.imageview_user_logo)
    ImageView imageviewLogo;
    private static final int RESULT_SELECT_PHOTO = 5;// 选择或拍照头像后处理
    // 要提交的头像文件
    private File fileNewLogo;
    /**
     * Recreated on every accepted photo result; it is only used to post the delayed upload.
     */
    private Handler mHandler;

    @InjectView(R.id.textview_username)
    TextView textviewUserName;
    @InjectView(R.id.textview_company)
    TextView textviewCompany;
    @InjectView(R.id.tv_go_to_auth)
    TextView tvGoToAuth;

    /**
     * The preference read happens at construction, so the first onResume can show badges before
     * the network reply arrives.
     */
    public JyjUserFragment() {
        partyStatus = YYUser.getUserPreferences().getString("partyStatus", "");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The view tree is built here, not in onCreateView, so it survives view recreation. Every
        // later field access assumes this has run.
        initView();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The same viewContent is returned each time, so it is first detached from any old parent.
        // Adding a view that still has a parent to a new container throws.
        ViewGroup parent = (ViewGroup) viewContent.getParent();
        if (parent != null) {
            parent.removeView(viewContent);
        }

        return viewContent;
    }

    private void initView() {
        // Inflated with a null parent, because onCreateView hands it to whichever container asks.
        viewContent = View.inflate(getActivity(), R.layout.jyj_user_fragment, null);
        ButterKnife.inject(this, viewContent);

        // These nine views match the nine ids that onClick switches on. A new clickable view needs
        // to be added both here and as a case there.
        setOnclickListener(mCellMyOrder, buttonToLogin, mCellWaitPay, mCellWaitReceipt, mCellReturnGoods, mCellEnquirySent, mCellOwnAddress, mCellKfPhone, imageviewLogo);
    }

    @Override
    public void onResume() {
        super.onResume();

        // The header layout is switched before the async profile request. That way the logged-in
        // and logged-out panels are correct even if the request fails.
        setMyMemState();
        if (isLogined()) {
            // This only starts the request. The badge lines below use the partyStatus already
            // held, and the reply later overwrites them with the same rules.
            loadUserInfo();// 获取partyStatus
            if ("-3".equals(partyStatus)) {// 展示去认证的入口
                tvUpdateMember.setVisibility(View.GONE);
                tvGoToAuth.setVisibility(View.VISIBLE);
            } else if ("-1".equals(partyStatus)) {// -1审核中:
                tvUpdateMember.setVisibility(View.VISIBLE);
                tvUpdateMember.setText("认证审核中");
                tvGoToAuth.setVisibility(View.GONE);
            } else {
                tvUpdateMember.setVisibility(View.GONE);
                tvGoToAuth.setVisibility(View.GONE);
            }
        } else {
            tvUpdateMember.setVisibility(View.GONE);
            tvGoToAuth.setVisibility(View.GONE);
        }
    }

    /**
     * 设置登录状态
     */
    private void setMyMemState() {
        // INVISIBLE rather than GONE keeps the hidden panel's space in the layout.
        if (isLogined()) {
            layoutUnLogin.setVisibility(View.INVISIBLE);
            layoutLogined.setVisibility(View.VISIBLE);

        } else {
            layoutLogined.setVisibility(View.INVISIBLE);
            layoutUnLogin.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 更新个人中心数据
     *
     */
    private void setBaseInfo() {
        // Reads the avatar URL from the profile saved by loadUserInfo. An empty value falls back
        // to the round default face, while a failed download shows avatar_default.
        String stringLogo = UserController.getMyMemCenter("userImage");// 用户头像
        if (!TextUtils.isEmpty(stringLogo)) {
            YYImageDownloader.displayImageNoAnim(stringLogo, imageviewLogo, R.drawable.avatar_default);
        } else {
            imageviewLogo.setImageResource(R.drawable.image_face_default_round);
        }

        textviewUserName.setText(UserController.getMyMemCenter("loginName"));
        textviewCompany.setText(UserController.getMyMemCenter("partyName"));
    }

    private boolean isLogined() {
        return YYUser.getInstance().isLogined();
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);

        // Each case opens a screen; order cells pass a list-state constant to choose which tab to
        // show.
        switch (view.getId()) {
            case R.id.textview_my_order: {//查看我的订单
                JyjOrderListMainActivity.start(getContext(), JyjOrderListMainActivity.Extra.vState_all);
            }
            break;
            case R.id.cell_jyj_order_wait_pay: {//待付款
                JyjOrderListMainActivity.start(getContext(), JyjOrderListMainActivity.Extra.vState_wait_pay);
            }
            break;
            case R.id.cell_jyj_order_wait_receipt: {//待收货
                JyjOrderListMainActivity.start(getContext(), JyjOrderListMainActivity.Extra.vState_wait_receipt);
            }
            break;
            case R.id.cell_jyj_order_return_goods: {//退换货
                JyjReturnOrderListMainActivity.start(getContext());
            }
            break;
            case R.id.cell_jyj_enquiry_sent: {//查询询价
                startActivity(JyjUserInquiryActivity.class);
            }
            break;
            case R.id.cell_jyj_own_address: {//地址管理
                // Only the address and avatar entries check login first. The other order and
                // enquiry entries open without that check.
                if (!isLogined()) {
                    showToast("请登录");
                    // Uses literal 0, the same value as kForResult_login.
                    startActivityForResult(UserLoginViewPageActivity.class, 0);
                } else {
                    startActivity(UserHomeAddressActivity.class);
                }
            }
            break;
            case R.id.cell_jyj_kf_phone: {//联系客服电话
                // Dials a fixed service number through the base class's callPhone.
                callPhone("400-555-0100");
            }
            break;
            case R.id.button_tologin: {//去登录
                startActivityForResult(UserLoginViewPageActivity.class, kForResult_login);

            }
            break;
            case R.id.imageview_user_logo: {//选择头像图片
                if (!isLogined()) {
                    showToast("请登录");
                    startActivityForResult(UserLoginViewPageActivity.class, kForResult_login);
                } else {
                    startSelectPhotoActivity();
                }
            }
            break;
        }
    }

    /**
     * 进入相册或成像页面
     */
    private void startSelectPhotoActivity() {
        Intent picIntent = new Intent(getActivity(), SelectPhotoActivity.class);
        // The existing comments mark these extras as required by the picker. A 1:1 aspect ratio
        // gives a square cropped avatar.
        picIntent.putExtra("hasToCut", true); // 是否有剪切，必须
        picIntent.putExtra("aspectX", 1); // 宽高比，必须
        picIntent.putExtra("aspectY", 1); // 宽高比，必须
        startActivityForResult(picIntent, RESULT_SELECT_PHOTO);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored, so the avatar stays unchanged.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case RESULT_SELECT_PHOTO: // logo
                {
                    String stringPath = data.getStringExtra("imagePath");
                    String stringUri = data.getStringExtra("imageUri");
                    // A result with no imagePath does nothing. The URI is used only for the
                    // preview, and the path is used for the upload.
                    if (!TextUtils.isEmpty(stringPath)) {
                        fileNewLogo = new File(stringPath);
                        YYLog.i("\nImagePath: " + stringPath + "\nImageUri: " + stringUri + "\nfileNewLogo: " + fileNewLogo.getPath());
                        YYImageDownloader.downloadImage(stringUri, imageviewLogo);

                        // The upload runs two seconds after the preview starts, on the thread that
                        // created this Handler.
                        mHandler = new Handler();
                        Runnable mRunnable = new Runnable() {
                            @Override
                            public void run() {// 提交新头像
                                loadSubmitInfo();
                            }
                        };
                        mHandler.postDelayed(mRunnable, 2000);
                    }
                }
                break;
            }
        }
    }

    /**
     * 上传新头像
     */
    private void loadSubmitInfo() {

        // When the file exists, it is opened and its whole length is read into a byte array, and
        // the handle is closed in finally. Open, read and close errors all go to
        // YYExceptionHandler, and the upload below still runs.
        if (fileNewLogo != null && fileNewLogo.exists()) {
            RandomAccessFile ra = null;
            try {
                ra = new RandomAccessFile(fileNewLogo, "rw");
                long fileSize = fileNewLogo.length();
                YYLog.i("fileSize: " + fileSize);
                byte[] b = new byte[(int) fileSize];
                YYLog.i("bytelength: " + fileSize);
                ra.read(b);
            } catch (FileNotFoundException e) {
                YYExceptionHandler.handle(e);
            } catch (IOException e) {
                YYExceptionHandler.handle(e);
            } finally {
                if (ra != null) {
                    try {
                        ra.close();
                    } catch (IOException e) {
                        YYExceptionHandler.handle(e);
                    }
                }
            }

        }

        // The file itself is the request body, sent under the form name userImage. A successful
        // reply triggers a profile refresh, so the header shows the server's stored avatar.
        RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), fileNewLogo);
        HttpRequest.upLoadImg("userImage",requestBody).subscribe(new ProgressSubscriber<AvatarBean>(getActivity()) {
            @Override
            public void onNext(AvatarBean avatarBean) {
                loadUserInfo();
            }
        });
    }

    /**
     * 获取个人中心信息 首先刷新个人信息保存本地后 再刷新页面
     */
    private void loadUserInfo() {

            // The ProgressSubscriber is tied to the current activity. Only onNext is overridden
            // here, so the profile and badges are changed only on success.
            HttpRequest.MObdatorMemberUserInformation(HttpParams.paramMObdatorMemberUserInformation())
                    .subscribe(new ProgressSubscriber<UserInfoBean>(getActivity()) {
                        @Override
                        public void onNext(UserInfoBean userInfoBean) {

                            partyStatus = userInfoBean.getPartyStatus();
                            // Same three-way rule as onResume: -3 shows the verify entry, -1 shows
                            // the under-review text, and any other value hides both.
                            if ("-3".equals(partyStatus)) {//展示去认证
                                tvGoToAuth.setVisibility(View.VISIBLE);
                                tvUpdateMember.setVisibility(View.GONE);
                            } else if ("-1".equals(partyStatus)) {// -1审核中展示审核中
                                tvUpdateMember.setVisibility(View.VISIBLE);
                                tvUpdateMember.setText("认证审核中");
                                tvGoToAuth.setVisibility(View.GONE);
                            } else {
                                tvUpdateMember.setVisibility(View.GONE);
                                tvGoToAuth.setVisibility(View.GONE);
                            }

                            // The profile must be saved before setBaseInfo. setBaseInfo reads the
                            // avatar, login name and company back from UserController, not from
                            // userInfoBean.
                            UserController.setMyMemCenter(Utils.convertToJSONObject(userInfoBean));
                            setBaseInfo();
                        }
                    });
    }
}
