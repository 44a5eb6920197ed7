/*
 * Screen for choosing a delivery address and redeeming a gift with it. It pages the user's saved
 * addresses into a pull-to-refresh list, tracks the selected one, and sends an exchange request
 * with that address. loadHttpList fetches pages of 10 by pageInfo.pageNo, starting a new array on
 * page 1 and appending later pages. Selection lives in strAddressId and jsonAddress: a row tap
 * sets them, or, while nothing is chosen, the first default row drawn does. The right button opens
 * MenuFragment in a drawer; when the drawer closes, the list reloads from page 1 if intAddAddress
 * is 1.
 */
package com.elnelin.useraddress;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.obdator.commonwidget.pull2refresh.PullToRefreshBase;
import com.obdator.commonwidget.pull2refresh.PullToRefreshListView;
import com.ln.mall.R;
import com.net.http.HttpParams;
import com.net.http.HttpRequest;
import com.net.subscribers.ProgressSubscriber;
import com.elnelin.useraddress.model.AddressListBean;
import com.elnelin.useraddress.model.GiftExchangeBean;
import com.utils.Utils;
import com.yy.activity.base.YYNavActivity;
import com.yy.common.adapter.YYSectionAdapter;
import com.yy.common.adapter.YYSectionAdapterDataSource;
import com.yy.common.adapter.YYSectionAdapterDelegate;
import com.yy.common.util.YYAdditions;
import com.yy.common.util.YYLog;
import com.yy.common.util.YYPageInfo;
import com.yy.libs.org.json.JSONArray;
import com.yy.libs.org.json.JSONObject;

/*
* 收货地址
* */
public class UserAddressActivity extends YYNavActivity implements PullToRefreshBase.OnRefreshListener2 {
    /**
     * JSON keys read from each address object in the list.
     */
    private final static String kResponse_id = "id";
    private final static String kResponse_name = "name";
    private final static String kResponse_address = "address";
    private final static String kResponse_phone = "phone";
    private final static String kResponse_defaultAddress = "defaultAddress";
    /**
     * All loaded pages joined in load order; the data source reads rows only from here.
     */
    private JSONArray arrayData = new JSONArray();
    /**
     * Selected address object whose id, name, phone and address feed the exchange request.
     */
    private JSONObject jsonAddress = new JSONObject();
    @InjectView(R.id.listview)
    PullToRefreshListView listView;
    @InjectView(R.id.view_empty)
    TextView viewEmpty;
    @InjectView(R.id.yy_navigation_bar_title)
    TextView titleBar;
    @InjectView(R.id.yy_navigation_bar_left_button)
    Button leftButton;
    @InjectView(R.id.yy_navigation_bar_right_button)
    Button rightButton;
    @InjectView(R.id.dl_menu)
    DrawerLayout drawerLayout;
    @InjectView(R.id.right_menu)
    FrameLayout rightMenu;
    @InjectView(R.id.gift_exchange)
    View viewGiftExchange;

    private YYSectionAdapter adapter;
    /**
     * Id of the selected address; while empty, getCellView adopts the first default address it
     * draws. MenuFragment also writes it after adding an address.
     */
    public String strAddressId = "";
    /**
     * Holds the page number to request and the total page count; the response replaces both with
     * the server's values.
     */
    private YYPageInfo pageInfo = new YYPageInfo();
    /**
     * Written by MenuFragment, 1 after a successful add and 0 on cancel; read when the drawer
     * closes.
     */
    public int intAddAddress = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_address);
        // Must follow setContentView, since the annotated views are looked up in the activity's
        // content.
        ButterKnife.inject(this);
        titleBar.setText("收货地址");
        rightButton.setText("使用其他　");
        rightButton.setOnClickListener(this);
        leftButton.setOnClickListener(this);
        viewEmpty.setOnClickListener(this);
        listView.setEmptyView(viewEmpty);
        // The data source and delegate are field initializers, so they already exist when onCreate
        // runs; the adapter is also set as the list's item-click listener.
        adapter = new YYSectionAdapter(this, sectionAdapterDataSource, sectionAdapterDelegate);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(adapter);
        listView.setOnRefreshListener(this);
        loadHttpList();
        setOnclickListener(viewGiftExchange);

    }

    private YYSectionAdapterDelegate sectionAdapterDelegate = new YYSectionAdapterDelegate() {
        @Override
        public void onItemClickCell(int sectionNo, int rowNo) {
            JSONObject json = (JSONObject) sectionAdapterDataSource.getCellItem(sectionNo, rowNo);
            YYLog.i(sectionNo + "---" + rowNo + " ----- json ------- " + json);
            jsonAddress = json;//记录选中的地址
            strAddressId = json.stringForKey (kResponse_id);
            adapter.notifyDataSetChanged();
        }
    };

    private void loadHttpList() {

        // Captured so that onError knows which page was asked for.
        final int pageNo = pageInfo.pageNo;
        setEmptyViewState(viewEmpty, EmptyViewState.LOADING);
        HttpRequest.MObdatorMemberListRecAddress(HttpParams.paramMObdatorMemberListRecAddress(
                "" + pageNo, "10")).subscribe(new ProgressSubscriber<AddressListBean>(getContext()) {
            @Override
            public void onNext(AddressListBean addressListBean) {
        listView.onRefreshComplete();
        pageInfo.pageNo = addressListBean.getCurPageNo();
        pageInfo.totalPages = addressListBean.getTotalPages();
        // On the last page only pull-from-start stays enabled, which stops further pull-up loads;
        // otherwise both directions are on.
        listView.setMode((pageInfo.isLastPage()) ? PullToRefreshBase.Mode.PULL_FROM_START : PullToRefreshBase.Mode.BOTH);
        JSONArray array = Utils.convertToJSONArray(addressListBean.getList());
        setEmptyViewState(viewEmpty, EmptyViewState.NORMAL);
        // Page 1 starts a fresh array so that refreshes don't duplicate rows; any other page is
        // appended after the rows already loaded.
        if (pageInfo.pageNo == 1) arrayData = new JSONArray();
        arrayData.append(array);
        adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Throwable e) {
                // Ends the refresh and shows the fail state on the empty view, which is clickable
                // and retries from page 1 in onClick.
                super.onError(e);
                listView.onRefreshComplete();
                setEmptyViewState(viewEmpty, EmptyViewState.FAIL);
                // A failed page is not kept, so the next pull-up asks for it again.
                if (pageNo > 1) pageInfo.pageNo = pageNo - 1;
            }
        });

    }

    private YYSectionAdapterDataSource sectionAdapterDataSource = new YYSectionAdapterDataSource() {

        @Override
        public int getSectionCount() {
            // No rows means no sections; otherwise all addresses form one section, so below
            // sectionNo is ignored and rowNo indexes arrayData directly.
            return (arrayData == null || arrayData.length() == 0) ? 0 : 1;
        }

        @Override
        public int getCellCount(int sectionNo) {
            return (arrayData == null || arrayData.length() == 0) ? 0 : arrayData.length();
        }

        @Override
        public Object getCellItem(int sectionNo, int rowNo) {
            return arrayData.getJSONObject(rowNo);
        }


        @Override
        public View getCellView(int sectionNo, int rowNo, View cell, ViewGroup parent) {
            String IdentTag_message = "message";
            // A new user_address_item cell is inflated and styled only when the recycled cell
            // can't serve the "message" identifier.
            if (YYAdditions.cell.needCreateCellPlain(cell, IdentTag_message)) {
                cell = YYAdditions.cell.sectionCellIdentifier(getContext(), R.layout.user_address_item, cell, IdentTag_message);
                YYAdditions.cell.psectionCellStyleFormat(cell, rowNo, 1, true);
            }

            JSONObject json = (JSONObject) getCellItem(sectionNo, rowNo);

            ImageView imageViewDefault = (ImageView) cell.findViewById(R.id.imageView_default);
            TextView textViewinsurerName = (TextView) cell.findViewById(R.id.textview_user_name);
            TextView textViewInsurerPhone = (TextView) cell.findViewById(R.id.textview_user_phone);
            TextView textViewinsurerAddress = (TextView) cell.findViewById(R.id.textview_user_address);
            ImageView imageView = (ImageView) cell.findViewById(R.id.imageview_address_select);
            String strName = json.stringForKey(kResponse_name);
            String strPhone = json.stringForKey(kResponse_phone);
            String strAddress = json.stringForKey(kResponse_address);
            // A missing defaultAddress key counts as false.
            boolean blDefault = json.getBoolean(kResponse_defaultAddress, false);
            String strid = json.stringForKey(kResponse_id);
            textViewinsurerName.setText(strName);
            textViewInsurerPhone.setText(strPhone);
            textViewinsurerAddress.setText(strAddress);


            if (blDefault) {
                imageViewDefault.setVisibility(View.VISIBLE);
            } else {
                imageViewDefault.setVisibility(View.GONE);
            }
            YYLog.i(" --- strAddressId ------ " + strAddressId + strid);
            // With no selection yet, the first default row drawn becomes the selection and fills
            // strAddressId and jsonAddress while rendering. E.g. with rows A (default) and B,
            // drawing A sets strAddressId to A's id, so B then draws unselected.
            if (strAddressId.length() == 0 || "".equals(strAddressId)) {
                 if (blDefault) {
                     imageView.setSelected(true);
                     jsonAddress = json;
                     strAddressId = strid;
                } else {
                     imageView.setSelected(false);
                }
            } else {
                // Once an id is chosen, only the matching row is marked; this also selects a newly
                // added address after the list reloads.
                if (strid.equals(strAddressId)) {
                     imageView.setSelected(true);
                    jsonAddress = json;
                 } else {
                     imageView.setSelected(false);
                 }
            }

            return cell;
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.view_empty:
                // Tapping the empty view retries from the first page.
                pageInfo.pageNo = 1;
                loadHttpList();
                break;
            case R.id.gift_exchange://兑换
                // The exchange starts only once an address id is set.
                if (!strAddressId.isEmpty()) {
                    loadHttpExchange();
                }
                break;
            case R.id.yy_navigation_bar_left_button:
                finish();
                break;
            case R.id.yy_navigation_bar_right_button:

                // A fresh MenuFragment replaces whatever is in right_menu on each press; it is
                // given the drawer and that container so it can close itself.
                MenuFragment menu = MenuFragment.newInstance();
                menu.setDrawerLayout(drawerLayout, rightMenu);
                // Commits even if the activity state is already saved, accepting that this
                // transaction may be lost on restore.
                getSupportFragmentManager().beginTransaction().replace(R.id.right_menu, menu).commitAllowingStateLoss();
                drawerLayout.openDrawer(rightMenu);
                // Removing before adding keeps a single registration however often the button is
                // pressed, so one close triggers at most one reload.
                drawerLayout.removeDrawerListener(drawerListener);
                drawerLayout.addDrawerListener(drawerListener);

                break;

        }
    }

    private DrawerLayout.DrawerListener drawerListener = new DrawerLayout.DrawerListener() {
        @Override
        public void onDrawerSlide(View drawerView, float v) {

        }

        @Override
        public void onDrawerOpened(View view) {

        }

        @Override
        public void onDrawerClosed(View view) {
            // Reloads from page 1 only after a successful add; the flag is not reset here, so
            // later closes also reload until the form is cancelled.
            if (intAddAddress == 1) {
                pageInfo.pageNo = 1;
                loadHttpList();
            }
        }

        @Override
        public void onDrawerStateChanged(int i) {

        }
    };
    /**
     * 积分兑换
     */
    private void loadHttpExchange(){
        // Gift id and quantity come from the launching intent; quantity defaults to 1 and is sent
        // as a string, e.g. "1".
        Intent intent = getIntent();
        String strGiftId = intent.getStringExtra(Extra.kIn_GiftId);
        int intQuantity = intent.getIntExtra(Extra.kIn_Quantity,1);
        // Address fields come from jsonAddress, the object picked by a tap or by the
        // default-address rule in getCellView.
        String strId = jsonAddress.stringForKey(kResponse_id);
        String strName = jsonAddress.stringForKey(kResponse_name);
        String strPhone = jsonAddress.stringForKey(kResponse_phone);
        String strAddress = jsonAddress.stringForKey(kResponse_address);
        HttpRequest.MObdatorIntegralExchange(HttpParams.paramMObdatorIntegralExchange
                        (strGiftId,"" +intQuantity,strId,strName,strPhone,strAddress)).
                subscribe(new ProgressSubscriber<GiftExchangeBean>(getContext()) {
                    @Override
                    public void onNext(GiftExchangeBean giftExchangeBean) {
                        // On success the screen closes right after the toast.
                        showToast("兑换成功");
                        finish();
                    }
                });
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // Pull-down resets to page 1, which replaces all rows.
        pageInfo.pageNo = 1;
        loadHttpList();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // Pull-up asks for the next page; if it fails, onError steps pageNo back.
        pageInfo.pageNo++;
        loadHttpList();
    }

    /**
     * Keys that loadHttpExchange reads from the starting intent.
     */
    public static class Extra {
        public final static String kIn_GiftId = "giftId";//string,礼品id
        public final static String kIn_Quantity = "quantity";//int,兑换数量
    }
}
