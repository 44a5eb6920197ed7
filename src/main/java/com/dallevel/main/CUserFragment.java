/*
 * Shows the user's account panel and order list, with pull-to-refresh, status filtering and avatar
 * upload. onCreateView builds the layout through initView, binds views and attaches a RecyclerView
 * adapter backed by mDataList. onResume checks login state, toggles the logged-in or logged-out
 * panel and reloads orders for the current status. Every order load shares pageNo, mStatus and
 * mDataList; each shown trigger (radio change, pull-down, order status change, resume) sets pageNo
 * to 1 before calling loadOrderList. A picked photo comes back through onActivityResult, which
 * shows it and uploads the file two seconds later.
 */
package com.dallevel.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.MainActivity;
import com.SelectPhotoActivity;
import com.obdator.commonwidget.highlight.HighLight;
import com.obdator.commonwidget.pull2refresh.PullToRefreshBase;
import com.obdator.commonwidget.pull2refresh.PullToRefreshNestedScrollView;
import com.obdator.commonwidget.pull2refresh.extras.CustomNestedScrollView;
import com.obdator.commonwidget.pull2refresh.extras.DividerLinearItemDecoration;
import com.dallevel.login.CLoginActivity;
import com.dallevel.main.adapter.CMainOrderListAdapter;
import com.dallevel.main.bean.COrderListBean;
import com.dallevel.order.CUserOrderInfoActivity;
import com.common.controller.UserController;
import com.common.fragment.YYBaseFragment;
import com.ln.mall.R;
import com.net.entity.HttpResult;
import com.net.http.HttpParams;
import com.net.http.HttpRequest;
import com.net.subscribers.ProgressSubscriber;
import com.elnelin.setingpage.SettingHomeActivity;
import com.elnelin.useraddress.model.AvatarBean;
import com.yy.common.http.AsyncHttpHelper;
import com.yy.common.util.YYExceptionHandler;
import com.yy.common.util.YYImageDownloader;
import com.yy.common.util.YYLog;
import com.yy.common.util.YYUser;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * The fragment is itself the RadioGroup listener, registered on rgOrder in initView.
 */
public class CUserFragment extends YYBaseFragment implements RadioGroup.OnCheckedChangeListener {

    /**
     * Request code for login launches; onActivityResult acts only on RESULT_SELECT_PHOTO, so a
     * returning login result is not handled here.
     */
    private static final int kForResult_login = 0;
    private static final int RESULT_SELECT_PHOTO = 5;
    @InjectView(R.id.imageview_user_logo)
    ImageView imageviewLogo;
    @InjectView(R.id.textview_username)
    TextView textviewUserName;
    @InjectView(R.id.textview_company)
    TextView textviewCompany;
    @InjectView(R.id.tv_more)
    TextView textviewEmpty;
    //引导层
    private HighLight mHighLight;
    @InjectView(R.id.imageview_setting)
    View viewSetting;
    @InjectView(R.id.layout_user_info)
    View viewUserInfo;
    @InjectView(R.id.layout_user_info_unlogin)
    View layoutUnLogin;
    @InjectView(R.id.layout_user_info_logined)
    View layoutLogined;
    @InjectView(R.id.button_tologin)
    View buttonToLogin;
    @InjectView(R.id.ll_container)
    View llContainer;

    @InjectView(R.id.pull_refresh_scrollview)
    PullToRefreshNestedScrollView pullToRefreshNestedScrollView;
    //用户订单数据数据
    @InjectView(R.id.rlv_user_orderlist)
    RecyclerView rcvOrderList;

    //订单状态选择框
    @InjectView(R.id.rg_corder_title)
    RadioGroup rgOrder;
    //全部订单
    @InjectView(R.id.rb_corder_all)
    RadioButton rbOrderAll;

    /**
     * Root view inflated in initView and returned from onCreateView; the injected fields point
     * into it.
     */
    private View viewContent;
    /**
     * Set in onActivityResult from the picker's path, then read by loadSubmitInfo when the delayed
     * runnable fires.
     */
    private File fileNewLogo;
    /**
     * Created on each photo result to post the delayed upload; onDestroy removes its pending
     * callbacks.
     */
    private Handler mHandler;
    private CMainOrderListAdapter mAdapter;
    /**
     * Page number sent with each order request; every shown caller sets it to 1 before loading.
     */
    private int pageNo = 1;
    /**
     * Status filter sent with order requests, kept so refreshes reuse the chosen tab; "0" is the
     * value bound to rb_corder_all.
     */
    private String mStatus = "0";
    /**
     * The same list instance is handed to the adapter and read by the item click listener, so
     * adapter positions index straight into it.
     */
    private List<COrderListBean.DataBean> mDataList = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        initView();
        mHighLight = new HighLight(getContext());
        // A view that still has a parent cannot be returned as a new fragment view, so any parent
        // is detached first.
        ViewGroup parent = (ViewGroup) viewContent.getParent();
        if (parent != null) {
            parent.removeView(viewContent);
        }
        // Binds fields again on the same viewContent that initView already injected into to wire
        // its listeners.
        ButterKnife.inject(this, viewContent);

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext());
        rcvOrderList.setLayoutManager(mLayoutManager);
        // Tells RecyclerView that item changes do not change its own size, so it can skip relayout
        // of itself.
        rcvOrderList.setHasFixedSize(true);
        mAdapter = new CMainOrderListAdapter(getContext(), this, mDataList);
        rcvOrderList.setAdapter(mAdapter);
        rcvOrderList.addItemDecoration(new DividerLinearItemDecoration(getContext(), 0, 20, ContextCompat.getColor(getContext(), R.color.white_dd)));
        //item的点击事件,进入订单详情
        mAdapter.setOnItemClickListener(new CMainOrderListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                YYLog.e(" --- item --- " + position);
                // The position comes from the adapter over mDataList, so it picks that order's sn,
                // which the detail screen receives as an extra.
                String sn = mDataList.get(position).sn;
                Intent intent = new Intent(getActivity(), CUserOrderInfoActivity.class);
                intent.putExtra(CUserOrderInfoActivity.Extra.SN, sn);
                startActivity(intent);
            }
        });


        return viewContent;
    }

    @Override
    public void onResume() {
        super.onResume();
//        事先登录判断
        if (!YYUser.getInstance().isCLogined()) {
            Intent intent = new Intent(getActivity(), CLoginActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            getActivity().startActivity(intent);
            getActivity().finish();
        }

        // Panels are toggled first so the right one shows whatever the load below does.
        setMyMemState();
        // Each resume reloads the first page with the current filter, replacing the list on
        // success.
        if (isLogined()) {
            //加载数据
            pageNo = 1;
            loadOrderList(mStatus);
        }
        if (isLogined()) {
            // Logged-in users get name and phone from YYUser; otherwise setMyMemInfo fills the
            // fields from UserController's cached values.
            textviewUserName.setText(YYUser.getInstance().getName());
            textviewCompany.setText(YYUser.getInstance().getPhone());
        } else {
            setMyMemInfo();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imageview_user_logo:
                // Tapping the avatar while logged out shows a prompt and opens login for a result
                // instead of the photo picker.
                if (!isLogined()) {
                    showToast("请登录");
                    startActivityForResult(CLoginActivity.class, kForResult_login);
                    return;
                }
                startSelectPhotoActivity();
                break;
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the injected fields; the async callbacks check pullToRefreshNestedScrollView for
        // null because of this.
        ButterKnife.reset(this);
    }


    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Each of the four ids resets pageNo and stores its status before loading; other ids do
        // nothing. Checking rb_corder_receipt, for example, stores "2" and requests page 1 with
        // status "2".
        switch (checkedId) {
            case R.id.rb_corder_all:
                pageNo = 1;
                mStatus = "0";
                loadOrderList(mStatus);
                break;
            case R.id.rb_corder_pay:
                pageNo = 1;
                mStatus = "1";
                loadOrderList(mStatus);
                break;
            case R.id.rb_corder_receipt:
                pageNo = 1;
                mStatus = "2";
                loadOrderList(mStatus);
                break;
            case R.id.rb_corder_finished:
                pageNo = 1;
                mStatus = "5";
                loadOrderList(mStatus);

        }

    }

    //网络加载订单列表数据
    private void loadOrderList(String status) {
        // pageNo goes as a string, so status "1" on page 1 sends the pair ("1", "1").
        HttpRequest.getorderlist(HttpParams.getorderlist(status, pageNo + ""))
                .subscribe(new ProgressSubscriber<COrderListBean>(getActivity()) {
                    @Override
                    public void onNext(COrderListBean cOrderListBean) {
                        // Ends the refresh indicator before checking ret, so a pull gesture stops
                        // spinning even when the response is rejected.
                        refreshComplete();
                        // Only ret == 1 updates the list. Any other value leaves the shown orders
                        // as they were, and so does an answer that comes after the views are gone.
                        if (cOrderListBean.ret == 1 && pullToRefreshNestedScrollView != null) {

                            //加载第一页时清空数据
                            if (pageNo == 1) {
                                mDataList.clear();
                            }
                            //                            当没有更多数据的时候,设置只能下拉
                            if (cOrderListBean.data.isEmpty()) {
                                pullToRefreshNestedScrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                            } else {
                                mDataList.addAll(cOrderListBean.data);
                                pullToRefreshNestedScrollView.setMode(PullToRefreshBase.Mode.BOTH);
                            }
                            // The empty view follows mDataList's size, and the adapter gets the
                            // list either way so it redraws after a clear.
                            if (!mDataList.isEmpty()) {
                                //隐藏null 空View
                                textviewEmpty.setVisibility(View.GONE);
                                mAdapter.setList(mDataList);

                            } else {
                                //展示null View
                                textviewEmpty.setVisibility(View.VISIBLE);
                                mAdapter.setList(mDataList);
                            }
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Ends the refresh indicator before the base subscriber handles the error.
                        refreshComplete();
                        super.onError(e);
                    }
                });

    }

    //    改变订单状态的请求
    public void loadChangeOrderStatus(String sn, String status) {
        // On success reloads page 1 of the current filter so the changed order shows its new
        // state; otherwise shows the server's error text.
        HttpRequest.changeorderstatus(HttpParams.changeorderstatus(sn, status))
                .subscribe(new ProgressSubscriber<HttpResult>(getActivity()) {
                    @Override
                    public void onNext(HttpResult httpResult) {
                        if (httpResult.isSuccess()) {
                            pageNo = 1;
                            loadOrderList(mStatus);
                        } else {
                            showToast(httpResult.getError());
                        }
                    }
                });
    }

    public void loadAddCart(String sn) {
        HttpRequest.orderAddCart(HttpParams.orderAddCart(sn))
                .subscribe(new ProgressSubscriber<HttpResult>(getActivity()) {
                    @Override
                    public void onNext(HttpResult httpResult) {
                        if (httpResult.isSuccess()) {
                            // On success switches the host to tab index 3; the cast needs the host
                            // activity to be MainActivity.
                            MainActivity mainTabsFragmentActivity = (MainActivity) getActivity();
                            mainTabsFragmentActivity.setSelectedTab(3);
                        } else {
                            showToast(httpResult.getError());
                        }
                    }
                });
    }

    private void initView() {
        // Inflated with no root, so the returned view starts without a parent.
        viewContent = View.inflate(getActivity(), R.layout.fragment_cuser_page, null);
        ButterKnife.inject(this, viewContent);
        imageviewLogo = (ImageView) viewContent.findViewById(R.id.imageview_user_logo);

        // buttonToLogin is passed here and again below with NoNeedLoginOnClickListener.
        setOnclickListener(buttonToLogin, viewUserInfo, imageviewLogo);

        NoNeedLoginOnClickListener listener = new NoNeedLoginOnClickListener();
        setOnclickListener(listener, buttonToLogin, viewSetting);
        // Pull-down reloads page 1 of the current filter; pull-up loads nothing, it only ends the
        // refresh and sets the mode back to BOTH.
        pullToRefreshNestedScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<CustomNestedScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<CustomNestedScrollView> refreshView) {
                pageNo = 1;
                loadOrderList(mStatus);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<CustomNestedScrollView> refreshView) {
                refreshComplete();
                pullToRefreshNestedScrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                //                显示加载更多
                pullToRefreshNestedScrollView.setMode(PullToRefreshBase.Mode.BOTH);
            }
        });

        // The listener is set before setChecked, so if rbOrderAll was not already checked,
        // checking it calls onCheckedChanged and loads status "0".
        rgOrder.setOnCheckedChangeListener(this);
        rbOrderAll.setChecked(true);
        setMyMemState();
    }

    private void startSelectPhotoActivity() {
        Intent picIntent = new Intent(getActivity(), SelectPhotoActivity.class);
        // Asks the picker to crop at a 1:1 aspect ratio.
        picIntent.putExtra("hasToCut", true);
        picIntent.putExtra("aspectX", 1);
        picIntent.putExtra("aspectY", 1);
        startActivityForResult(picIntent, RESULT_SELECT_PHOTO);
    }

    /**
     * 设置我的会员状态
     */
    private void setMyMemState() {

        // INVISIBLE rather than GONE keeps the hidden panel's space in the layout.
        if (isLogined()) {
            //当登录了,显示用户信息
            layoutUnLogin.setVisibility(View.INVISIBLE);
            layoutLogined.setVisibility(View.VISIBLE);
        } else {
//            当没有登录的时候 显示登录
            layoutLogined.setVisibility(View.INVISIBLE);
            layoutUnLogin.setVisibility(View.VISIBLE);
        }
    }

    public void refreshComplete() {
        // Null once the tab was left (onDestroyView resets the views).
        if (pullToRefreshNestedScrollView != null) {
            pullToRefreshNestedScrollView.onRefreshComplete();
        }
    }

    private boolean isLogined() {
        return YYUser.getInstance().isCLogined();
    }

    private void setBaseInfo() {
        // An empty stored logo shows the round default face; otherwise the image downloads with
        // avatar_default as placeholder.
        String stringLogo = UserController.getMyMemCenter("userImage");
        if (!TextUtils.isEmpty(stringLogo)) {
            YYImageDownloader.displayImageNoAnim(stringLogo, imageviewLogo, R.drawable.avatar_default);
        } else {
            imageviewLogo.setImageResource(R.drawable.image_face_default_round);
        }
        textviewUserName.setText(UserController.getMyMemCenter("loginName"));
        textviewCompany.setText(UserController.getMyMemCenter("partyName"));
    }

    private void setMyMemInfo() {
        setBaseInfo();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        getActivity();
        // Only RESULT_OK results are handled, and for those the code reads extras from data
        // without a null check.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case RESULT_SELECT_PHOTO: {
                    //获取硬盘文件,Uri
                    final String stringPath = data.getStringExtra("imagePath");
                    final String stringUri = data.getStringExtra("imageUri");
                    // Only the path is checked; the URI drives the display and the path becomes
                    // the file to upload.
                    if (!TextUtils.isEmpty(stringPath)) {
                        //刷新显示图片
                        fileNewLogo = new File(stringPath);
                        YYLog.i("\nImagePath: " + stringPath + "\nImageUri: " + stringUri + "\nfileNewLogo: " + fileNewLogo.getPath());
                        YYImageDownloader.downloadImage(stringUri, imageviewLogo);
                        mHandler = new Handler();
                        Runnable mRunnable = new Runnable() {
                            @Override
                            public void run() {
                                loadSubmitInfo();
                            }
                        };
                        // The upload runs 2000 ms later on this handler.
                        mHandler.postDelayed(mRunnable, 2000);
                    }
                    break;
                }
            }
        }
    }

    private void loadSubmitInfo() {

        try {
            // A missing or absent file skips the read, and open or read errors go to
            // YYExceptionHandler; execution then continues to the upload.
            if (fileNewLogo != null && fileNewLogo.exists()) {
                RandomAccessFile randomAccessFile = new RandomAccessFile(fileNewLogo, "rw");
                try {
                    long fileSize = fileNewLogo.length();
                    YYLog.i("fileSize: " + fileSize);
                    byte[] bytes = new byte[(int) fileSize];
                    YYLog.i("bytelength: " + fileSize);
                    randomAccessFile.read(bytes);                                               //将文件中所有数据都写到byte数组中
                } finally {
                    // Closes the file in finally, so it is released even when read throws.
                    randomAccessFile.close();
                }
            }
        } catch (FileNotFoundException fe) {
            YYExceptionHandler.handle(fe);
        } catch (IOException ioe) {
            YYExceptionHandler.handle(ioe);
        }
        // Builds a body from fileNewLogo with the multipart/form-data type and sends it under the
        // name "userImage"; the response body is not used.
        RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), fileNewLogo);

        HttpRequest.upLoadImg("userImage", requestBody)
                .subscribe(new ProgressSubscriber<AvatarBean>(getActivity()) {
                    @Override
                    public void onNext(AvatarBean avatarBean) {
                    }
                });
    }

    @Override
    public void onStop() {
        super.onStop();
        // Cancels AsyncHttpHelper requests tied to the host activity when the fragment stops.
        AsyncHttpHelper.cancelRequests(getActivity());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mHandler != null) {
            // Drops the delayed upload if it has not run yet.
            mHandler.removeCallbacksAndMessages(null);
        }
    }


    /**
     * Handles the settings icon and the login button, whose actions do not require a logged-in
     * user.
     */
    private class NoNeedLoginOnClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.imageview_setting:
                    startActivity(SettingHomeActivity.class);
                    break;
                case R.id.button_tologin:
                    startActivityForResult(CLoginActivity.class, kForResult_login);
                    break;
            }
        }
    }

}
