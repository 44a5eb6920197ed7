/*
 * Form screen for completing a user's member details: contact name, area, phone, address and
 * email. onCreate binds the views and attaches the activity as text watcher on every cell, then
 * fetches the current details and fills the cells from them. The area cell opens
 * SelectAreaActivity unless the server's areaFlag locks it, and the chosen area's id comes back
 * through onActivityResult. Submitting validates the fields, sends them and stores the returned
 * partyStatus before the success screen opens.
 */
package com.elnelin;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.obdator.commonwidget.CellView;
import com.common.util.AppFormatUtil;
import com.ln.mall.R;
import com.net.http.HttpParams;
import com.net.http.HttpRequest;
import com.net.subscribers.ProgressSubscriber;
import com.elnelin.register.SelectAreaActivity;
import com.elnelin.register.UserRegisterSuccessActivity;
import com.elnelin.register.model.AreasBean;
import com.elnelin.useraddress.MemberBean;
import com.elnelin.useraddress.MemberResult;
import com.yy.activity.base.YYNavActivity;
import com.yy.common.util.YYUser;

import java.util.ArrayList;

import rx.Observable;

public class UpdateToMemberActivity extends YYNavActivity implements TextWatcher {
    /**
     * Value of areaFlag that locks the area; the toast shown for it says an order has already been
     * placed.
     */
    private static final String UNMODIFIED = "0";
    /**
     * Request code that routes the SelectAreaActivity result in onActivityResult.
     */
    private static final int kRequest_area = 1;
    @InjectView(R.id.iv_left_header_icon)
    ImageView ivLeftHeaderIcon;
    @InjectView(R.id.cell_party_area)
    CellView cellPartyArea;
    @InjectView(R.id.cell_contact)
    CellView cellContact;
    @InjectView(R.id.cell_connector_phone)
    CellView cellConnectorPhone;
    @InjectView(R.id.cell_connector_address)
    CellView cellConnectorAddress;
    @InjectView(R.id.button_submit)
    TextView btnSubmit;
    @InjectView(R.id.cell_email)
    CellView cellMail;
    /**
     * areaFlag comes only from loadInfo; stringAreaID comes from loadInfo or from a newly picked
     * area, and loadSubmit sends it as the area.
     */
    private String areaFlag, stringAreaID;//区域是否可以更改

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_to_member);
        initView();
    }

    private void initView() {
        ButterKnife.inject(this);
        setOnclickListener(ivLeftHeaderIcon, btnSubmit, cellPartyArea);
        // Submit starts disabled, and only afterTextChanged turns it on, once the four watched
        // required cells are non-empty.
        btnSubmit.setEnabled(false);
        registerListener();
        loadInfo();
    }

    private void loadInfo() {

        // ProgressSubscriber shows progress for the request; onNext copies the server's values
        // into the cells and keeps areaFlag and stringAreaID for later clicks and for submitting.
        HttpRequest.MObdatorMemberGoCompleteUserInfo().subscribe(new ProgressSubscriber<MemberBean>(getContext()) {
            @Override
            public void onNext(MemberBean memberBean) {
                areaFlag = memberBean.areaFlag;
                String areaName = memberBean.areaName;
                String connectorStr = memberBean.connector;
                String connectorPhoneStr = memberBean.mobile;
                String connectorAddressStr = memberBean.address;
                String emailAddressStr = memberBean.email;
                stringAreaID = memberBean.areaId;

                cellPartyArea.setInfoText(areaName);
                cellContact.setInfoText(connectorStr);
                cellConnectorPhone.setInfoText(connectorPhoneStr);
                cellConnectorAddress.setInfoText(connectorAddressStr);
                cellMail.setInfoText(emailAddressStr);
            }
        });
    }

    /**
     * One watcher, this activity, is attached to all five cells, so a change to any of them reruns
     * afterTextChanged. The area cell is cast to TextView because it is filled by the area picker
     * rather than typed into.
     */
    private void registerListener() {
        ((TextView) cellPartyArea.getInfoView()).addTextChangedListener(this);
        ((EditText) cellConnectorAddress.getInfoView()).addTextChangedListener(this);
        ((EditText) cellConnectorPhone.getInfoView()).addTextChangedListener(this);
        ((EditText) cellContact.getInfoView()).addTextChangedListener(this);
        ((EditText) cellMail.getInfoView()).addTextChangedListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_left_header_icon:
                finish();
                break;
            case R.id.cell_party_area:
                // A locked area only shows a toast; any other flag value, including null before
                // loadInfo answers, opens the picker.
                if (UNMODIFIED.equals(areaFlag)) {
                    showToast("您已下过单，不能改变区域");
                } else {
                    startActivityForResult(SelectAreaActivity.class, kRequest_area);
                }
                break;
            case R.id.button_submit:
                loadSubmit();
                break;
            default:
                break;

        }
    }

    /**
     * Checks run in order and stop at the first failure with its toast. For example "张" (length 1)
     * fails the minimum of 2, and a 21-character name fails the maximum of 20 before the
     * Chinese-only check is reached.
     */
    private void loadSubmit() {
        String userName = cellContact.getInfoText().trim();
        String userPhone = cellConnectorPhone.getInfoText().trim();
        String userAddress = cellConnectorAddress.getInfoText().trim();
        String userEmail = cellMail.getInfoText().trim();
        if (TextUtils.isEmpty(userName)) {
            showToast("请输入联系人姓名");
            return;
        } else if (userName.length() < 2) {
            showToast("联系人名称不能少于2个汉字");
            return;
        } else if (userName.length() > 20) {
            showToast("联系人名称不能超过20个字符");
            return;
        } else if (!AppFormatUtil.isChineseOnly(userName)) {
            showToast("联系人名称只能是汉字");
            return;
        } else if (TextUtils.isEmpty(stringAreaID)) {
            showToast("请选择所属区域");
            return;
        } else if (TextUtils.isEmpty(userPhone)) {
            showToast("请输入手机号码");
            return;
        } else if (!AppFormatUtil.isPhoneNumber(userPhone)) {
            showToast("手机号码格式不正确");
            return;
        } else if (TextUtils.isEmpty(userAddress)) {
            showToast("请输入详细地址");
            return;
        } else if (TextUtils.isEmpty(userEmail)) {
            showToast("请输入Email");
            return;
        } else if (!AppFormatUtil.isEmailAddr(userEmail)) {
            showToast("Email格式不正确");
            return;
        }

        // Reached only when every check passes; the trimmed values and the current area id are
        // sent.
        java.util.Map<String, String> params = HttpParams.paramMObdatorLoginCompleteUserInfo(stringAreaID, userName, userPhone, userAddress, userEmail);
        // On success the response's partyStatus is written to the user preferences before the
        // success screen opens.
        HttpRequest.MObdatorLoginCompleteUserInfo(params).subscribe(new ProgressSubscriber<MemberResult>(getContext()) {
            @Override
            public void onNext(MemberResult memberBean) {
                //账户状态升降级
                YYUser.getUserPreferences().edit().putString("partyStatus", memberBean.partyStatus).commit();
                startSuccessActivity();
            }
        });

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK, such as backing out of the picker, keeps the previous
        // area.
        if (resultCode != RESULT_OK) return;
        switch (requestCode) {
            case kRequest_area:
                ArrayList<AreasBean.AreaBean> list_area = (ArrayList<AreasBean.AreaBean>) data.getSerializableExtra("array");
                // A null or empty list changes nothing. Otherwise the last entry supplies the id:
                // for areas [A, B, C] the id is C's and the cell shows "A B C".
                if (null != list_area && list_area.size() > 0) {
                    stringAreaID = list_area.get(list_area.size() - 1).areaId;
                    cellPartyArea.setInfoText(getAreaFullName(list_area));//设置字符
                }
                break;
        }
    }

    /**
     * Needs a non-empty list, which the caller checks. Each name is appended followed by a space,
     * then the final space is cut off: names "X" and "Y" build "X Y " and return "X Y".
     */
    private String getAreaFullName(ArrayList<AreasBean.AreaBean> list_area) {
        StringBuilder stringBuilder = new StringBuilder();
        Observable.from(list_area).subscribe(areaBean -> stringBuilder.append(areaBean.areaName + " "));
        return stringBuilder.substring(0, stringBuilder.length() - 1);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs the injector's reset, nulling the bound view fields.
        ButterKnife.reset(this);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Email is not part of this check, so Submit can be enabled with an empty email, which
        // loadSubmit then rejects. The argument s is ignored; every cell is read again.
        boolean isEmpty = TextUtils.isEmpty(cellConnectorAddress.getInfoText().trim())
                || TextUtils.isEmpty(cellConnectorPhone.getInfoText().trim())
                || TextUtils.isEmpty(cellContact.getInfoText().trim())
                || TextUtils.isEmpty(cellPartyArea.getInfoText().trim());
        btnSubmit.setEnabled(!isEmpty);
    }

    /**
     * Passes the trimmed contact name and the fixed type "update" as extras. finish removes this
     * form, so going back from the success screen does not return to it.
     */
    private void startSuccessActivity() {
        Intent intent = new Intent(this, UserRegisterSuccessActivity.class);
        intent.putExtra("userName", cellContact.getInfoText().trim());
        intent.putExtra("registerType", "update");
        startActivity(intent);
        finish();
    }
}
