/*
 * Shows and edits the user's contact name, phone and email. onCreateView binds the views and then
 * loads the user info over HTTP. The JSON reply is stored through UserController, and setViewData
 * copies the stored connector, phone and email values into the cells. The submit button checks the
 * three fields in a fixed order, shows a toast for the first rule that fails, and sends the edit
 * request only when all of them pass. responseJsonSuccess handles replies tagged kHttp_edit or
 * kHttp_UserInfo and shows the server message in a dialog when a response is not a success.
 */
package com.elnelin.account;

import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.obdator.commonwidget.CellView;
import com.common.controller.UserController;
import com.common.fragment.YYBaseFragment;
import com.common.util.AppFormatUtil;
import com.ln.mall.R;
import com.net.entity.HttpResult;
import com.net.http.HttpParams;
import com.net.http.HttpRequest;
import com.net.subscribers.ProgressSubscriber;
import com.yy.common.util.YYResponse;
import com.yy.libs.org.json.JSONObject;

public class UserInfoFragment extends YYBaseFragment {
    public static final String kSources_cell = "cell";
    public static final String kSources_cell_tag = "tag";
    public static final String kSources_cell_title = "title";
    public static final String kSources_sources = "sources";
    public static final String kSources_section = "section";
    /**
     * responseJsonSuccess switches on these tags to tell the user-info reply from the edit reply.
     */
    public static final int kHttp_UserInfo = 1;
    private static final int kHttp_edit = 0;
    @InjectView(R.id.cell_email)
    CellView cellEmail;
    @InjectView(R.id.cell_connector_name)
    CellView cellConnectorName;
    @InjectView(R.id.cell_connector_phone)
    CellView cellConnectorPhone;
    @InjectView(R.id.button_submit)
    Button buttonSubmit;

    public UserInfoFragment() {
    }

    public static UserInfoFragment newInstance() {
        UserInfoFragment fragment = new UserInfoFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_user_info, container, false);
        // Binding must come before the submit listener is set and before the load starts, since
        // both use the injected fields.
        ButterKnife.inject(this, view);
        buttonSubmit.setOnClickListener(this);
        loadUserInfo();
        return view;
    }

    private void loadUserInfo() {
        HttpRequest.userInfo(HttpParams.userInfo())
                .subscribe(new ProgressSubscriber<String>(getActivity()){
                    @Override
                    public void onNext(String info) {
                        // An empty body leaves the cells unchanged. Otherwise the reply is stored
                        // first, because setViewData reads it back from UserController.
                        if(!TextUtils.isEmpty(info)){
                            JSONObject jsonObject = new JSONObject(info);
                            UserController.setUserInfo(jsonObject);
                            setViewData();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        showToast(getString(R.string.load_fail));
                    }
                });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_submit:
                loadSubmit();
                break;
        }
    }

    private void loadSubmit() {
        String stringName = cellConnectorName.getInfoText();
        String stringPhone = cellConnectorPhone.getInfoText();
        String stringEmail = cellEmail.getInfoText();
        // The checks stop at the first failure, in this order: name present, phone present, phone
        // accepted by isPhoneNumber, phone exactly 11 characters, email present, email accepted by
        // isEmailAddr, email at most 30 characters. A phone that passes isPhoneNumber but has 10
        // characters stops at the length check.
        if (TextUtils.isEmpty(stringName)) {
            showToast(getString(R.string.no_contact));
        } else if (TextUtils.isEmpty(stringPhone)) {
            showToast(getString(R.string.no_phone_number));
        } else if (!AppFormatUtil.isPhoneNumber(stringPhone)) {
            showToast(getString(R.string.contact_num_error));
        } else if (stringPhone.length() != 11) {
            showToast(getString(R.string.phone_num_error));
        } else if (TextUtils.isEmpty(stringEmail)) {
            showToast(getString(R.string.input_email));
        } else if (!AppFormatUtil.isEmailAddr(stringEmail)) {
            showToast(getString(R.string.input_correct_email));
        } else if (stringEmail.length() > 30) {
            // 30 matches the LengthFilter that setViewData puts on the email field.
            showToast(getString(R.string.email_length_error));
        } else {
            // onNext ignores the result, so on this path only an error gives feedback.
            HttpRequest.editUserInfo(HttpParams.editUserInfo(stringName, stringPhone, stringEmail))
            .subscribe(new ProgressSubscriber<HttpResult>(getActivity()) {

                @Override
                public void onNext(HttpResult messageNo) {

                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    showToast(getString(R.string.load_fail));
                }
            });
        }
    }

    @Override
    public void responseJsonSuccess(YYResponse yyResponse, int httpTag) {
        // A failed response shows the server's status message and skips the tag handling.
        if (!yyResponse.isSuccess()) {
            showDialog(yyResponse.statusMsg);
            return;
        }
        switch (httpTag) {
            case kHttp_edit:
                showToast(getString(R.string.save_success));
                break;
            case kHttp_UserInfo:
                UserController.setUserInfo(yyResponse.data);
                setViewData();
                break;
        }
    }

    private void setViewData() {
        // setSelection below uses the length of the same stored values to put each cursor at the
        // end of its field, so getUserInfo must return non-null strings. The name is limited to 10
        // characters and the email to 30; the phone field gets no filter here.
        cellConnectorName.setInfoText(UserController.getUserInfo("connector"));
        cellConnectorPhone.setInfoText(UserController.getUserInfo("phone"));
        cellEmail.setInfoText(UserController.getUserInfo("email"));
        ((EditText)cellConnectorName.getInfoView()).setSelection(UserController.getUserInfo("connector").length());
        ((EditText)cellConnectorName.getInfoView()).setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
        ((EditText)cellConnectorPhone.getInfoView()).setSelection(UserController.getUserInfo("phone").length());
        ((EditText)cellEmail.getInfoView()).setSelection(UserController.getUserInfo("email").length());
        ((EditText)cellEmail.getInfoView()).setFilters(new InputFilter[]{new InputFilter.LengthFilter(30)});
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the injected view references.
        ButterKnife.reset(this);
    }
}
