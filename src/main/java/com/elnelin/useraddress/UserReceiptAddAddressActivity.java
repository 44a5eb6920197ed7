/*
 * Collects a new delivery address from the user and submits it to the server. After the layout is
 * set, onCreate caps the input lengths and asks the server for a preset area. If an area name
 * comes back, the area cell is filled and locked; otherwise the cell stays tappable and opens an
 * area picker, whose result arrives in onActivityResult. strAreaId is shared state: either the
 * preset response or the picker sets it, and the save request sends it. On save, onClick checks
 * the fields in order, posts them, and on success returns RESULT_OK to the caller and closes.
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
import com.elnelin.register.SelectAreaActivity;
import com.elnelin.register.model.AreasBean;
import com.elnelin.useraddress.model.AddressResultBean;
import com.elnelin.useraddress.model.AreaBean;
import com.yy.activity.base.YYNavActivity;

import java.util.ArrayList;

import rx.Observable;

/**
 * 添加收货地址
 **/
public class UserReceiptAddAddressActivity extends YYNavActivity {

    /**
     * Request code for the area picker; onActivityResult matches it to know the result holds the
     * chosen areas.
     */
    private static final int kRequest_area = 1;

    @InjectView(R.id.cell_name)
    CellView viewName;
    @InjectView(R.id.cell_phone)
    CellView viewPhone;
    @InjectView(R.id.cell_area)
    CellView viewArea;
    @InjectView(R.id.cell_address)
    CellView viewAddress;
    @InjectView(R.id.textview_remind)
    TextView viewRemind;
    @InjectView(R.id.button_delete)
    TextView saveButton;

    /**
     * Area id sent with the save request, set by the preset-area response or by the picker's last
     * chosen level; stays null if neither has supplied one.
     */
    private String strAreaId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        navAddContentView(R.layout.user_repair_add_address_page);
        navBar.setTitle("新建收货地址");
        navBar.showRightButton(false);
        navBar.setRightButtonText("保存　");
        viewRemind.setOnClickListener(this);
        viewRemind.setSelected(false);
        // Routes taps on the save button and the area cell to onClick, as the remind toggle was
        // just above.
        setOnclickListener(saveButton, viewArea);
        ((EditText) viewName.getInfoView()).setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
        ((EditText) viewPhone.getInfoView()).setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
        ((EditText) viewAddress.getInfoView()).setFilters(new InputFilter[]{new InputFilter.LengthFilter(50)});
        // Fetches the member's preset area; an empty area name means none is fixed, so the user
        // must pick one.
        HttpRequest.MObdatorMemberGoAddRecAddress().subscribe(new ProgressSubscriber<AreaBean>(getContext()) {
            @Override
            public void onNext(AreaBean areaBean) {
                String strAreaName = areaBean.areaName;
                // The id is stored even when the name is empty, so a later picker result is what
                // replaces it.
                strAreaId = areaBean.areaId;
                if (TextUtils.isEmpty(strAreaName)) {
                    viewArea.setEnabled(true);
                } else {
                    // A known area is shown read-only, so the user cannot open the picker to
                    // replace it.
                    viewArea.setEnabled(false);
                    viewArea.setInfoText(strAreaName);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.cell_area:
                startActivityForResult(SelectAreaActivity.class, kRequest_area);
                break;
            case R.id.textview_remind:
                // The remind view works as a checkbox: its selected state becomes the
                // default-address flag when saving.
                viewRemind.setSelected(!viewRemind.isSelected());
                break;
            case R.id.button_delete:
                // Checks run in order and stop at the first failure with a toast, so no request is
                // sent until all pass; for example a 1-character name fails the "at least 2" check
                // before the phone or address is examined.
                if (TextUtils.isEmpty(viewName.getInfoText())) {
                    showToast("收货人姓名不能为空");
                    return;
                } else if (viewName.getInfoText().length() > 10) {
                    showToast("收货人姓名不能超过10字");
                    return;
                } else if (viewName.getInfoText().length() > 10) {
                    showToast("收货人姓名不能超过10字");
                    return;
                } else if (viewName.getInfoText().length() < 2) {
                    showToast("收货人姓名不能小于2字");
                    return;
                } else if (viewPhone.getInfoText().length() > 11) {
                    showToast("手机号码不能超过11位");
                    return;
                } else if (viewAddress.getInfoText().length() > 50) {
                    showToast("收货地址不能超过50字");
                    return;
                } else if (TextUtils.isEmpty(viewAddress.getInfoText())) {
                    showToast("收货地址不能为空");
                    return;
                }

                // The flag is sent as the string "1" when the remind toggle is selected and "0"
                // otherwise.
                int intDefault = 0;
                if (viewRemind.isSelected()) {
                    intDefault = 1;
                }
                viewRemind.isSelected();
                HttpRequest
                        .MObdatorMemberAddRecAddress(HttpParams.paramMObdatorMemberAddRecAddress(viewName.getInfoText(), viewPhone.getInfoText(), viewAddress.getInfoText(), intDefault + "", strAreaId))
                        .subscribe(new ProgressSubscriber<AddressResultBean>(getContext()) {
                            @Override
                            public void onNext(AddressResultBean addressResultBean) {
                                showToast("保存成功");
                                Intent intent = new Intent();
                                // An empty result intent with RESULT_OK tells the list screen to
                                // reload from page 1.
                                setResult(RESULT_OK, intent);
                                finish();
                            }
                        });
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed picker results are ignored, leaving the area and strAreaId
        // unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case kRequest_area:
                    // The picker returns the chosen levels as a list, broadest first as the name
                    // join below assumes.
                    ArrayList<AreasBean.AreaBean> areas = (ArrayList) data.getSerializableExtra("array");
                    if (areas != null && areas.size() > 0) {
                        // Only the last, most specific level's id is kept, e.g. for [province,
                        // city, district] the district id is sent.
                        strAreaId = areas.get(areas.size() - 1).areaId;
                        viewArea.setInfoText(getAreaFullName(areas));
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Joins the area names with single spaces, e.g. ["A", "B", "C"] builds "A B C " and returns "A
     * B C". The list must not be empty, because substring would then get an end index of -1; the
     * only caller checks size > 0 first.
     */
    private String getAreaFullName(ArrayList<AreasBean.AreaBean> areas) {
        StringBuilder builder = new StringBuilder();
        Observable.from(areas).subscribe(areaBean -> builder.append(areaBean.areaName + " "));
        // Drops the trailing space that the last append left.
        return builder.substring(0, builder.length() - 1);
    }
}
