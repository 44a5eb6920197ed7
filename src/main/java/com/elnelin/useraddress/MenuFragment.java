/*
 * Drawer form for entering a new delivery address. It loads an area from the server, checks the
 * name, phone and address input, and posts the new address. The hosting UserAddressActivity must
 * call setDrawerLayout first, because both the cancel path and the success path call closeDrawer
 * on the stored layout and view. Results go back by writing intAddAddress and strAddressId on that
 * activity. The activity's drawer listener reads intAddAddress when the drawer closes to decide
 * whether to reload the address list.
 */
package com.elnelin.useraddress;

import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.obdator.commonwidget.CellView;
import com.common.fragment.BaseFragment;
import com.common.util.URLApi;
import com.ln.mall.R;
import com.net.http.HttpParams;
import com.net.http.HttpRequest;
import com.net.subscribers.ProgressSubscriber;
import com.elnelin.useraddress.model.AddressResultBean;
import com.elnelin.useraddress.model.AreaBean;
import com.yy.common.util.YYURL;

/*
* 弹出fragment 编辑收货地址
* */
public class MenuFragment extends BaseFragment implements View.OnClickListener{

    @InjectView(R.id.yy_navigation_bar_left_button)
    Button leftButton;
    @InjectView(R.id.yy_navigation_bar_title)
     TextView titleView;
    @InjectView(R.id.cell_name)
    CellView viewName;
    @InjectView(R.id.cell_phone)
    CellView viewPhone;
    @InjectView(R.id.cell_area)
    CellView viewArea;
    @InjectView(R.id.cell_address)
    CellView viewAddress;
    @InjectView(R.id.button_commit)
    Button buttonCommit;

    private View contentView ;
    /**
     * Request tag passed with the GET of the area URL.
     */
    private static final int kHttp_area =1;
    private DrawerLayout drawerLayout;
    private View view;
    /**
     * Area id from the area response, sent with the new address; it stays null until that response
     * arrives.
     */
    private String strAreaId;
    /**
     * Arguments bundle is empty; the drawer and its container are not part of it and must be
     * supplied through setDrawerLayout.
     */
    public static MenuFragment newInstance() {
        MenuFragment fragment = new MenuFragment();
        Bundle args =new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Stores the drawer and the drawer child that hosts this fragment; both buttons close that
     * child, so this call is needed before either is pressed.
     */
    public void setDrawerLayout(DrawerLayout layout,View view ){
        drawerLayout =layout;
        this.view = view;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        contentView = inflater.inflate(R.layout.fragment_menu, container, false);
        ButterKnife.inject(this, contentView);

        leftButton.setText("  取消");
        leftButton.setOnClickListener(this);
        buttonCommit.setOnClickListener(this);
        leftButton.setBackgroundResource(R.color.clear);
        // Each CellView's info view is cast to EditText, so these layout cells must be editable;
        // typing is capped at 10, 11 and 50 characters for name, phone and address.
        EditText editText = (EditText) viewName.getInfoView();
        editText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(10) });//限制最多
        EditText editTextPhone = (EditText) viewPhone.getInfoView();
        editTextPhone.setFilters(new InputFilter[] { new InputFilter.LengthFilter(11) });//限制最多
       EditText editTextAddress = (EditText)viewAddress.getInfoView();
        editTextAddress.setFilters(new InputFilter[]{new InputFilter.LengthFilter(50)});
        titleView.setText("其他地址");
        YYURL url = URLApi.urlB2cMobileMemberGoAddRecAddress();

        baseHttpJson.sendGET(url,kHttp_area);
        // On success, the area cell shows the returned name and its id is kept for the commit
        // request.
        HttpRequest.MObdatorMemberGoAddRecAddress().subscribe(new ProgressSubscriber<AreaBean>(getActivity()) {
            @Override
            public void onNext(AreaBean areaBean) {
                String  strAreaName= areaBean.areaName;
                strAreaId = areaBean.areaId;
                viewArea.setInfoText(strAreaName);
            }
        });
       return contentView;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.yy_navigation_bar_left_button:
                ((UserAddressActivity)getActivity()).intAddAddress=0;
                drawerLayout.closeDrawer(view);
                break;
            case R.id.button_commit:
                // Checks run in order and stop at the first failure, so only one toast shows; e.g.
                // an empty name together with an empty phone reports only the name.
                if(TextUtils.isEmpty(viewName.getInfoText())){
                    showToast("收货人姓名不能为空");
                }else if(viewName.getInfoText().length()>30){
                    showToast("收货人姓名不能超过30字");
                }else if(TextUtils.isEmpty(viewPhone.getInfoText())){
                    showToast("手机号码不能为空");
                }else if(viewPhone.getInfoText().length()>11){
                    showToast("手机号码不能超过11位");
                }else if(viewAddress.getInfoText().length()>50) {
                    showToast("收货地址不能超过50字");
                }else if(TextUtils.isEmpty(viewAddress.getInfoText())){
                    showToast("收货地址不能为空");
                }else{
                    // All checks passed: posts name, phone, address and the stored area id.
                    HttpRequest.MObdatorMemberAddRecAddress(HttpParams.paramMObdatorMemberAddRecAddress(viewName.getInfoText(),viewPhone.getInfoText(),viewAddress.getInfoText(),"0",strAreaId)).subscribe(new ProgressSubscriber<AddressResultBean>(getActivity()) {
                        @Override
                        public void onNext(AddressResultBean addressResultBean) {
                            // The new id is handed to the activity before closing. Closing with
                            // intAddAddress at 1 reloads the list, and getCellView then marks the
                            // row whose id equals strAddressId, which makes the added address the
                            // selection.
                            String strId = addressResultBean.id;
                            ((UserAddressActivity)getActivity()).intAddAddress=1;
                            ((UserAddressActivity)getActivity()).strAddressId= strId;
                            drawerLayout.closeDrawer(view);
                            showToast("保存成功");
                        }
                    });
                }

                break;
        }
    }
}
