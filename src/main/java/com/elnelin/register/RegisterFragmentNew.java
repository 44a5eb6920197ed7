/*
 * Drives a registration form held in a fragment. The layout is inflated once in onCreate and
 * reused by onCreateView. Every text edit passes through afterTextChanged, which enables the
 * submit and get-code buttons. A get-code click validates the phone and requests an SMS code; on
 * success the phone field is locked and a countdown runs until its finish listener unlocks it. A
 * submit click runs an ordered chain of field checks, each stopping at the first failure, then
 * sends the register request. On success it stores the returned user data and moves on to
 * AuthenticationActivity.
 */
package com.elnelin.register;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.TimerDown;
import com.obdator.commonwidget.CellView;
import com.common.fragment.YYBaseFragment;
import com.common.util.AppFormatUtil;
import com.ln.mall.R;
import com.net.entity.HttpResult;
import com.net.http.HttpParams;
import com.net.http.HttpRequest;
import com.net.subscribers.ProgressSubscriber;
import com.elnelin.authentication.AuthenticationActivity;
import com.elnelin.register.model.RegisterBean;
import com.yy.common.util.YYLog;
import com.yy.common.util.YYUser;

public class RegisterFragmentNew extends YYBaseFragment implements TextWatcher{

    @InjectView(R.id.cell_connector_phone)
    CellView mCellConnectorPhone;
    @InjectView(R.id.cell_code)
    CellView mCellCode;
    @InjectView(R.id.tv_get_code)
    TextView mTvGetCode;
    @InjectView(R.id.cell_party_name)
    CellView mCellPartyName;
    @InjectView(R.id.cell_connector_name)
    CellView mCellConnectorName;
    @InjectView(R.id.cell_login_name)
    CellView mCellLoginName;
    @InjectView(R.id.cell_password)
    CellView mCellPassword;
    @InjectView(R.id.cell_repassword)
    CellView mCellRepassword;
    @InjectView(R.id.textview_agree)
    TextView mTextviewAgree;
    @InjectView(R.id.textview_licence)
    TextView mTextviewLicence;
    @InjectView(R.id.button_submit)
    Button mButtonSubmit;

    /**
     * Countdown bound to the get-code view; it is created in initView and cancelled in onDestroy.
     */
    private TimerDown timer;
    //验证码是否是60秒后可再获取的方式
    private boolean timefinish=false;
    /**
     * Refreshed from the agree view's selected state on each submit and checked last among the
     * validations.
     */
    private boolean isAgree=true;

    private View viewContent;

    public static RegisterFragmentNew newInstance(String... param){
        RegisterFragmentNew fragment = new RegisterFragmentNew();

        Bundle args = new Bundle();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view is built here rather than in onCreateView, so it outlives view destruction and
        // is reused when the fragment's view is recreated.
        initView();
    }

    private void initView(){
        viewContent = View.inflate(getActivity(), R.layout.fragment_register_new, null);
        ButterKnife.inject(this, viewContent);
        // The countdown is created with a 60000 total and a 1000 step and is given mTvGetCode, the
        // view it drives.
        timer=new TimerDown(60000L,1000L,mTvGetCode);
        timer.setFinishListener(new TimerDown.TimerDownListener() {
            @Override
            public void onFinish() {
                // Clearing the flag lets afterTextChanged manage the get-code view again, and the
                // phone field becomes editable once more.
                timefinish=false;
                mCellConnectorPhone.getInfoView().setEnabled(true);
            }
        });
        // Both actions start disabled until afterTextChanged sees the required text; the agree box
        // starts selected, so consent defaults to yes.
        mTvGetCode.setEnabled(false);
        mButtonSubmit.setEnabled(false);
        mTextviewAgree.setSelected(true);
        registerListener();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        //缓存的rootView需要判断是否已经被加过parent， 如果有parent需要从parent删除，要不然会发生这个rootview已经有parent的错误。
        ViewGroup parent = (ViewGroup)viewContent.getParent();
        if(null != parent){
            parent.removeView(viewContent);
        }
        // Re-injection is needed because onDestroyView's reset nulls every bound field, while
        // viewContent itself survives.
        ButterKnife.inject(this, viewContent);
        return viewContent;
    }

    /**
     * The fragment watches all seven input cells, so an edit in any of them re-evaluates the
     * button states in afterTextChanged.
     */
    private void registerListener(){
        ((TextView) mCellConnectorPhone.getInfoView()).addTextChangedListener(this);
        ((EditText) mCellCode.getInfoView()).addTextChangedListener(this);
        ((EditText) mCellPartyName.getInfoView()).addTextChangedListener(this);
        ((EditText) mCellConnectorName.getInfoView()).addTextChangedListener(this);
        ((EditText) mCellLoginName.getInfoView()).addTextChangedListener(this);
        ((EditText) mCellPassword.getInfoView()).addTextChangedListener(this);
        ((EditText) mCellRepassword.getInfoView()).addTextChangedListener(this);
        // These four views are handed to the base class's setOnclickListener; onClick below
        // switches on their ids.
        setOnclickListener(mButtonSubmit,mTextviewAgree,mTvGetCode,mTextviewLicence);
    }

    /**
     * Opens AuthenticationActivity and finishes the host activity, so Back does not return to the
     * form.
     */
    private void startSuccessActivity() {
        Intent intent = new Intent(getActivity(),AuthenticationActivity.class);
        startActivity(intent);
        getActivity().finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_get_code:
                // The phone is checked with isPhoneNumber here, while submit later uses
                // isAnyPhoneNumber.
                String connectorPhone = mCellConnectorPhone.getInfoText().trim();
                if(!AppFormatUtil.isPhoneNumber(connectorPhone)){
                    showToast("请填写正确的手机号码");
                    return;
                }
                getValidateCode(connectorPhone);
                break;
            case R.id.button_submit:
                loadSubmit();
                break;
            case R.id.textview_agree:
                // Toggling the selected state is the agreement flag; loadSubmit reads it back into
                // isAgree.
                v.setSelected(!v.isSelected());
                break;
            case R.id.textview_licence:
                startActivity(LicenceActivity.class);
                break;
        }
    }

    /**
     * Checks run in a fixed order and each failure shows one toast and returns, so the user sees
     * only the first problem. For example, an empty party name is reported even when every other
     * field is also wrong.
     */
    private void loadSubmit(){
        final String partyName = mCellPartyName.getInfoText().trim();
        String connectorName = mCellConnectorName.getInfoText().trim();
        String connectorPhone = mCellConnectorPhone.getInfoText().trim();
        String code = mCellCode.getInfoText().trim();
        String loginName = mCellLoginName.getInfoText().trim();
        String pwd = mCellPassword.getInfoText().trim();
        String pwdRepeat = mCellRepassword.getInfoText().trim();
        // Reads the same cell as code, so the later empty check on valideCode repeats the one on
        // code.
        String valideCode = mCellCode.getInfoText().trim();
        isAgree = mTextviewAgree.isSelected();

        if (TextUtils.isEmpty(partyName)) {
            showToast("请输入汽修厂名称");
            return;
        }

        if(TextUtils.isEmpty(code)){
            showToast("请输入短信验证码");
            return;
        }

        // A name must first pass the Chinese-only check and then fall within 4 to 40 characters
        // inclusive. For example, a 3-character all-Chinese name passes the first check and fails
        // at nameLength < 4.
        if (!AppFormatUtil.isChineseOnly(partyName)) {
            showToast("汽修厂名称只能是4-40个汉字");
            return;
        }
        int nameLength = partyName.length();
        if (nameLength < 4 || nameLength > 40) {
            showToast("汽修厂名称只能是4-40个汉字");
            return;
        }
        if (TextUtils.isEmpty(connectorName)) {
            showToast("请输入联系人姓名");
            return;
        }

        // The connector name is bounded to 2 to 10 characters before its Chinese-only check, so a
        // 1-character name gets the length message.
        if(connectorName.length()<2){
            showToast("联系人名称不能少于2个汉字");
            return;
        }

        if(connectorName.length()>10){
            showToast("联系人名称不能超过10个字符");
            return;
        }

        if (!AppFormatUtil.isChineseOnly(connectorName)) {
            showToast("联系人名称只能是汉字");
            return;
        }

        if (TextUtils.isEmpty(connectorPhone)) {
            showToast("请输入联系电话");
            return;
        }

        if (!AppFormatUtil.isAnyPhoneNumber(connectorPhone)) {
            showToast("电话号码格式不正确");
            return;
        }

        if (TextUtils.isEmpty(loginName)) {
            showToast("请输入用户名");
            return;
        }
        // substring(0, 1) cannot throw here because the empty check above already returned for "".
        // Values are trimmed, so only an inner space reaches the lastIndexOf test.
        if (!AppFormatUtil.isCharOnly(loginName.substring(0, 1))) {
            showToast("用户名只能以字母开头");
            return;
        }
        if (!AppFormatUtil.isUserName(loginName)) {
            showToast("用户名只能以字母开头,可带数字,\"_\"");
            return;
        }
        if (loginName.lastIndexOf(" ") != -1) {
            showToast("用户名中不可以有空格");
            return;
        }
        // Login name length must be 5 to 20. A 21-character name fails here and a 4-character name
        // fails on the next check.
        if (loginName.length() > 20) {
            showToast("用户名不得大于20个字符");
            return;
        }
        if (loginName.length() < 5) {
            showToast("用户名不得小于5个字符");
            return;
        }

        if(TextUtils.isEmpty(valideCode)){
            showToast("短信验证码不能为空");
            return;
        }
        if (TextUtils.isEmpty(pwd)) {
            showToast("请输入密码");
            return;
        }
        if (TextUtils.isEmpty(pwdRepeat)) {
            showToast("请确认密码");
            return;
        }
        // Both passwords were trimmed, so they are compared without leading or trailing spaces.
        if (!pwd.equals(pwdRepeat)) {
            showToast("两次密码不一致");
            return;
        }
        // Consent is checked only after every field is valid, so a deselected agree box shows its
        // message last.
        if (!isAgree) {
            showToast("请同意“云帆服务协议”后继续注册");
            return;
        }
        //register
       HttpRequest.register(HttpParams.paramMObdatorRegister(
                partyName,
                connectorName,
                connectorPhone,
                loginName,
                pwd,
                pwdRepeat,
                valideCode
        ))
           .subscribe(new ProgressSubscriber<RegisterBean>(getActivity()) {
               // Runs once the register request succeeds. It copies the returned token, login
               // name, phone, party name, connector and area store id into the YYUser singleton
               // before navigating away.
               @Override
               public void onNext(RegisterBean registerBean) {
                   YYUser.getInstance().setUserToken(registerBean.token);
                   YYUser.getInstance().setUserLoginName(registerBean.loginName);
                   YYUser.getInstance().setUserPhone(registerBean.phone);
                   YYUser.getInstance().setPartyName(registerBean.name);
                   YYUser.getInstance().setUserName(registerBean.connector);
                   YYUser.getInstance().setAreaShoppingStoreId(registerBean.areaStoreId);
                   startSuccessActivity();
               }
           });
    }

    /**
     * 获取验证码
     * @param phone 手机号
     */
    private void getValidateCode(String phone){
        YYLog.d("向手机号"+phone+"发送验证码");
        // Only onNext is overridden, so on a failed request the phone field stays editable and the
        // countdown is not started.
        HttpRequest.checkPhone(HttpParams.paramMObdatorCheckPhone(phone)).subscribe(new ProgressSubscriber<HttpResult>(getActivity()) {
            @Override
            public void onNext(HttpResult httpResult) {
                // Locking the phone field during the countdown keeps the number that received the
                // code from being changed; the timer's finish listener re-enables it.
                mCellConnectorPhone.getInfoView().setEnabled(false);
                timefinish=true;
                timer.start();
            }
        });
    }

    /**
     * Left empty because only afterTextChanged is needed; this method and the next are required by
     * TextWatcher.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Submit is enabled only when all seven cells are non-blank after trim. For example, a
        // phone of "   " trims to "" and keeps the button off.
        boolean buttonOn = !TextUtils.isEmpty(mCellCode.getInfoText().trim())
                && !TextUtils.isEmpty(mCellRepassword.getInfoText().trim())
                && !TextUtils.isEmpty(mCellPassword.getInfoText().trim())
                && !TextUtils.isEmpty(mCellLoginName.getInfoText().trim())
                && !TextUtils.isEmpty(mCellConnectorName.getInfoText().trim())
                && !TextUtils.isEmpty(mCellConnectorPhone.getInfoText().trim())
                && !TextUtils.isEmpty(mCellPartyName.getInfoText().trim());
        mButtonSubmit.setEnabled(buttonOn);
        // While the countdown runs, the timer owns mTvGetCode. Otherwise get-code is enabled
        // exactly when the trimmed phone is non-empty.
        if(!timefinish) {
            mTvGetCode.setEnabled(TextUtils.isEmpty(mCellConnectorPhone.getInfoText().trim()) ? false : true);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the countdown so it no longer drives mTvGetCode after the fragment is destroyed.
        timer.cancel();
    }
}
