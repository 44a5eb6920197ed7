/*
 * Edits one stored receipt address, identified by the "id" intent extra. `onCreate` builds the
 * screen, caps the input lengths and loads the address from the server into the cells. Tapping
 * `button_delete` validates the fields and submits the edit. The nav bar's right button asks for
 * confirmation with tag `kDelog_del`, and confirming sends a delete request. Either request, on
 * success, returns `RESULT_OK` and closes the screen.
 */
package com.elnelin.useraddress;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.InjectView;

import com.obdator.commonwidget.CellView;
import com.ln.mall.R;
import com.net.http.HttpParams;
import com.net.http.HttpRequest;
import com.net.subscribers.ProgressSubscriber;
import com.elnelin.useraddress.model.Addressbean;
import com.yy.activity.base.YYNavActivity;


public class UserReceiptUpdateAddressActivity extends YYNavActivity {

    /**
     * Shown only when the loaded address is not the default one, together with `lineTop` and
     * `lineBottom`.
     */
    @InjectView(R.id.address_button)
    View addressButton;
    @InjectView(R.id.view_line_bottom)
    View lineBottom;
    @InjectView(R.id.line_top)
    View lineTop;

    /**
     * Holds the address id from the intent. The load, edit and delete requests all use it, and it
     * is null if the extra was absent.
     */
    private String strId;

    @InjectView(R.id.cell_name)
    CellView viewName;

    @InjectView(R.id.cell_phone)
    CellView viewPhone;

    @InjectView(R.id.cell_area)
    CellView viewArea;

    @InjectView(R.id.cell_address)
    CellView viewAddress;

    /**
     * Its selected state stands for "make this the default address". It is set from the server,
     * toggled by tapping and sent as 1 or 0 on save.
     */
    @InjectView(R.id.textview_remind)
    TextView viewRemind;

    @InjectView(R.id.button_delete)
    TextView buttonDelete;

    /**
     * Tag given to the confirm dialog and matched in `baseDialog2ClickOkButton`, so only that
     * dialog's OK triggers deletion.
     */
    private final static int kDelog_del = 4;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.navAddContentView(R.layout.user_repair_add_address_page);

        this.strId = getIntent().getStringExtra("id");

        navBar.setTitle("编辑收货地址");

        navBar.showRightButton(true);
        navBar.setRightButtonText("删除　");

        // Both listeners are this activity, so their taps arrive in `onClick` below.
        viewRemind.setOnClickListener(this);
        buttonDelete.setOnClickListener(this);
        buttonDelete.setVisibility(View.VISIBLE);

        ((EditText) this.viewName.getInfoView()).setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
        ((EditText) this.viewPhone.getInfoView()).setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
        ((EditText) this.viewAddress.getInfoView()).setFilters(new InputFilter[]{new InputFilter.LengthFilter(50)});

        // Fetches the address for `strId`. When it arrives, `onNext` copies name, phone, area and
        // address into the cells.
        HttpRequest.MObdatorMemberGoEditRecAddress(HttpParams.paramMObdatorMemberGoEditRecAddress(this.strId)).subscribe(new ProgressSubscriber<Addressbean>(getContext()) {

            @Override
            public void onNext(Addressbean addressbean) {
                UserReceiptUpdateAddressActivity.this.viewName.setInfoText(addressbean.getName());
                UserReceiptUpdateAddressActivity.this.viewPhone.setInfoText(addressbean.getPhone());
                UserReceiptUpdateAddressActivity.this.viewArea.setInfoText(addressbean.getAreaName());
                UserReceiptUpdateAddressActivity.this.viewAddress.setInfoText(addressbean.getAddress());

                // Only the exact string "true" counts as default. For "true", the button and both
                // lines become `GONE` and the remind view is selected. For "false", null or any
                // other value, they are `VISIBLE` and it is unselected.
                String defaultFlag = addressbean.isDefaultAddress();
                addressButton.setVisibility("true".equals(defaultFlag) ? View.GONE : View.VISIBLE);
                lineTop.setVisibility("true".equals(defaultFlag) ? View.GONE : View.VISIBLE);
                lineBottom.setVisibility(!"true".equals(defaultFlag) ? View.VISIBLE : View.GONE);
                viewRemind.setSelected("true".equals(defaultFlag));
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        switch (v.getId()) {

            case R.id.textview_remind: {
                // Flips the default choice locally. Nothing is sent until the edit is submitted.
                this.viewRemind.setSelected(!this.viewRemind.isSelected());
            }
            break;

            case R.id.button_delete: {
                // The checks run in order and the first one that fails shows its toast and stops
                // the save. For example, the name "A" passes the empty and over-10 checks, then
                // fails the under-2 check. The limits match the input filters set in `onCreate`
                // (10, 11, 50).
                if (TextUtils.isEmpty(this.viewName.getInfoText())) {
                    showToast("收货人姓名不能为空");
                } else if (viewName.getInfoText().length() > 10) {
                    this.showToast("收货人姓名不能超过10字");
                } else if (viewName.getInfoText().length() > 10) {
                    this.showToast("收货人姓名不能超过10字");
                } else if (viewName.getInfoText().length() < 2) {
                    this.showToast("收货人姓名不能小于2字");
                } else if (viewPhone.getInfoText().length() > 11) {
                    this.showToast("手机号码不能超过11位");
                } else if (viewAddress.getInfoText().length() > 50) {
                    this.showToast("收货地址不能超过50字");
                } else if (TextUtils.isEmpty(this.viewAddress.getInfoText())) {
                    showToast("收货地址不能为空");
                } else {
                    // Converts the selected state to 1 or 0, sent as the string "1" or "0".
                    int strDefaultAddress = 0;
                    if (this.viewRemind.isSelected()) strDefaultAddress = 1;

                    // Sends the id, name, phone, address and default flag.
                    HttpRequest.MObdatorMemberEditRecAddress(HttpParams.paramMObdatorMemberEditRecAddress(
                            strId, this.viewName.getInfoText().toString(), this.viewPhone.getInfoText()
                            , this.viewAddress.getInfoText(), strDefaultAddress + ""))
                            .subscribe(new ProgressSubscriber<Object>(getContext()) {
                                @Override
                                public void onNext(Object o) {
                                    showToast("成功");
                                    // An empty result intent only signals `RESULT_OK` to the
                                    // caller before the screen closes.
                                    Intent intent = new Intent();
                                    setResult(RESULT_OK, intent);
                                    finish();
                                }
                            });
                }
            }
            break;

        }
    }

    /**
     * Called when a dialog's OK is pressed. The tag decides which action runs.
     */
    @Override
    public void baseDialog2ClickOkButton(int tag, Object userInfo) {
        super.baseDialog2ClickOkButton(tag, userInfo);

        switch (tag) {
            case kDelog_del: {
                // Deletes the address by `strId`. On success it reports `RESULT_OK` and finishes,
                // like the edit path.
                HttpRequest.MObdatorMemberDelRecAddress(this.strId)
                        .subscribe(new ProgressSubscriber<Object>(getContext()) {
                            @Override
                            public void onNext(Object o) {
                                showToast("成功");
                                Intent intent = new Intent();
                                setResult(RESULT_OK, intent);
                                finish();
                            }
                        });
            }
            break;
        }
    }

    /**
     * The right nav button only opens the confirm dialog. Deletion waits for its OK.
     */
    @Override
    public void navBarOnClickWithRightButton() {
        this.baseShowDialog2("确定要删除吗", kDelog_del);
    }
}
