/*
 * Shows the user's delivery addresses as a paged pull-to-refresh list and, depending on the
 * "select" intent extra, either edits an address or returns it to an order screen. loadHttpList
 * fetches the page in pageInfo.pageNo, at 10 rows per page, and merges it into arrayData. The data
 * source reads rows from arrayData, and the delegate handles row taps. Pull-down, tapping the
 * empty view, and a successful add or edit all reset pageNo to 1 before loading, which makes the
 * response replace the list. Pull-up increments pageNo first, so the response is appended.
 */
package com.elnelin.useraddress;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;

import com.obdator.commonwidget.pull2refresh.PullToRefreshBase;
import com.obdator.commonwidget.pull2refresh.PullToRefreshListView;
import com.ln.mall.R;
import com.net.http.HttpParams;
import com.net.http.HttpRequest;
import com.net.subscribers.ProgressSubscriber;
import com.elnelin.order.MallOrderConfirmActivity;
import com.elnelin.useraddress.model.AddressListBean;
import com.utils.Utils;
import com.yy.activity.base.YYNavActivity;
import com.yy.common.adapter.YYSectionAdapter;
import com.yy.common.adapter.YYSectionAdapterDataSource;
import com.yy.common.adapter.YYSectionAdapterDelegate;
import com.yy.common.util.YYAdditions;
import com.yy.common.util.YYPageInfo;
import com.yy.libs.org.json.JSONArray;
import com.yy.libs.org.json.JSONObject;

/**
 * 收货地址
 **/
public class UserReceiptAddressActivity extends YYNavActivity implements PullToRefreshBase.OnRefreshListener2 {
    /**
     * Keys read from each address JSON object returned by the list request.
     */
    private static final String kResponse_defaultAddress = "defaultAddress";
    private static final String kResponse_name = "name";
    private static final String kResponse_phone = "phone";
    private static final String kResponse_address = "address";
    private static final String kResponse_id = "id";


    /**
     * Intent contract for callers: kIn_Select selects the mode, and kOut_SelectList carries the
     * picked address back.
     */
    public static class Extra {
        public static final int kIn_User = 1;
        /**
         * In this mode a row tap returns the address to the caller instead of opening the editor;
         * any other value, including the default kIn_User, opens the editor.
         */
        public static final int kIn_OrderConfirm = 2;
        public static final String kIn_Select = "select";
        public static final String kOut_Id = "id";
        public static final String kOut_SelectList = "SelectList";
    }

    /**
     * Request codes for the add and edit screens; a RESULT_OK from either reloads the list from
     * page 1.
     */
    private static final int kIn_Add = 2;
    private static final int kIn_Edit = 1;

    @InjectView(R.id.listview)
    PullToRefreshListView listView;
    @InjectView(R.id.view_empty)
    TextView viewEmpty;

    /**
     * Mode read once in onCreate, defaulting to kIn_User when the extra is absent.
     */
    private int intSelect;

    private YYSectionAdapter adapter;

    /**
     * All rows loaded so far across pages; the adapter's data source reads directly from it, so it
     * must be replaced or appended before notifyDataSetChanged.
     */
    private JSONArray arrayData = new JSONArray();
    private YYPageInfo pageInfo = new YYPageInfo();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        navAddContentView(R.layout.common_list_refresh_page);
        navBar.setTitle("收货地址");
        navBar.showRightButton(true);
        navBar.setRightButtonText("新建　");

        // The intent key is "select"; callers pass kIn_OrderConfirm to use the screen as an
        // address picker.
        intSelect = getIntent().getIntExtra(Extra.kIn_Select, Extra.kIn_User);
        viewEmpty.setOnClickListener(this);
        listView.setEmptyView(viewEmpty);
        adapter = new YYSectionAdapter(this, sectionAdapterDataSource, sectionAdapterDelegate);
        listView.setAdapter(adapter);
        // The adapter itself handles item clicks and forwards them to sectionAdapterDelegate.
        listView.setOnItemClickListener(adapter);
        listView.setOnRefreshListener(this);
        loadHttpList();
    }

    private void loadHttpList() {
        // The requested page is captured before the call, so onError can roll pageInfo back even
        // though onNext overwrites pageNo.
        int pageNo = pageInfo.pageNo;
        setEmptyViewState(viewEmpty, EmptyViewState.LOADING);
        HttpRequest
                .MObdatorMemberListRecAddress(HttpParams.paramMObdatorMemberListRecAddress(pageNo + "", "10"))
                .subscribe(new ProgressSubscriber<AddressListBean>(getContext()) {
                    @Override
                    public void onNext(AddressListBean addressListBean) {
                        listView.onRefreshComplete();
                        // Page numbers come from the response, not the request, so a reply for
                        // page 1 clears the list even if page 1 was not the page asked for.
                        pageInfo.pageNo = addressListBean.getCurPageNo();
                        pageInfo.totalPages = addressListBean.getTotalPages();
                        // Pull-up is disabled once the last page is loaded, so onPullUpToRefresh
                        // cannot request a page past totalPages.
                        listView.setMode(pageInfo.isLastPage() ? PullToRefreshBase.Mode.PULL_FROM_START : PullToRefreshBase.Mode.BOTH);

                        JSONArray array = Utils.convertToJSONArray(addressListBean.getList());
                        setEmptyViewState(viewEmpty, EmptyViewState.NORMAL);
                        // Starting over on page 1 discards old rows, so a refresh after an add or
                        // edit shows no duplicates.
                        if (pageInfo.pageNo == 1) {
                            arrayData = new JSONArray();
                        }
                        arrayData.append(array);
                        // The empty view shows the no-address message only when nothing at all has
                        // been loaded.
                        if (arrayData.length() == 0) {
                            viewEmpty.setText("您还没有添加收货地址～");
                        }
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        listView.onRefreshComplete();
                        setEmptyViewState(viewEmpty, EmptyViewState.FAIL);
                        // A failed later page is requested again on the next pull-up.
                        if (pageNo > 1) {
                            pageInfo.pageNo = pageNo - 1;
                        }
                    }
                });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.view_empty:
                // Tapping the empty view retries from the first page, whether it showed a failure
                // or no data.
                pageInfo.pageNo = 1;
                loadHttpList();
                break;
            default:
                break;
        }
    }


    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        pageInfo.pageNo = 1;
        loadHttpList();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // Incrementing before the load makes loadHttpList request the next page; if the call
        // fails, onError undoes the increment.
        pageInfo.pageNo++;
        loadHttpList();
    }

    @Override
    public void navBarOnClickWithRightButton() {
        Intent intent = new Intent(getContext(), UserReceiptAddAddressActivity.class);
        startActivityForResult(intent, kIn_Add);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case kIn_Edit:
                case kIn_Add:
                    pageInfo.pageNo = 1;
                    loadHttpList();
                    break;
                default:
                    break;
            }
        }
    }

    private YYSectionAdapterDelegate sectionAdapterDelegate = new YYSectionAdapterDelegate() {
        @Override
        public void onItemClickCell(int section, int row) {
            JSONObject json = (JSONObject) sectionAdapterDataSource.getCellItem(section, row);
            // In order-confirm mode the whole row is sent back as a JSON string under SelectList,
            // and this screen closes. The intent's target class is not used for navigation,
            // because the intent only goes through setResult.
            if (intSelect == Extra.kIn_OrderConfirm) {
                Intent intent = new Intent(UserReceiptAddressActivity.this, MallOrderConfirmActivity.class);
                intent.putExtra(Extra.kOut_SelectList, json.toString());
                setResult(RESULT_OK, intent);
                finish();
            } else {
                Intent intent = new Intent(UserReceiptAddressActivity.this, UserReceiptUpdateAddressActivity.class);
                // Only the address id is passed to the update screen, under the same "id" key used
                // in the response.
                intent.putExtra(kResponse_id, json.stringForKey(kResponse_id));
                startActivityForResult(intent, kIn_Edit);
            }
        }
    };

    private YYSectionAdapterDataSource sectionAdapterDataSource = new YYSectionAdapterDataSource() {
        @Override
        public int getSectionCount() {
            // One section when rows exist and none otherwise, so the list falls back to the empty
            // view.
            return (arrayData == null || arrayData.length() == 0) ? 0 : 1;
        }

        @Override
        public int getCellCount(int section) {
            return (arrayData == null || arrayData.length() == 0) ? 0 : arrayData.length();
        }

        @Override
        public Object getCellItem(int section, int row) {
            // Section is ignored, since all rows sit in the single section.
            return arrayData.getJSONObject(row);
        }

        @Override
        public View getCellView(int section, int row, View view, ViewGroup parent) {
            // Default addresses get their own cell tag, because the white styling below is only
            // applied and never undone, so tagging separately keeps styled and plain cells apart
            // when deciding whether to create a new cell.
            final String IdentTag_message = ((JSONObject) getCellItem(section, row)).getBoolean(kResponse_defaultAddress, false) ? "message_default" : "message";
            if (YYAdditions.cell.needCreateCellPlain(view, IdentTag_message)) {
                view = YYAdditions.cell.sectionCellIdentifier(getContext(), R.layout.user_receipt_address_item, view, IdentTag_message);
                YYAdditions.cell.psectionCellStyleFormat(view, row, 1, true);
            }
            final JSONObject json = (JSONObject) getCellItem(section, row);

            ImageView imageViewDefault = (ImageView) view.findViewById(R.id.imageView_default);
            TextView textViewinsurerName = (TextView) view.findViewById(R.id.textview_user_name);//联系人赋值
            TextView textViewInsurerPhone = (TextView) view.findViewById(R.id.textview_user_phone);
            TextView textViewinsurerAddress = (TextView) view.findViewById(R.id.textview_user_address);
            FrameLayout flayout = (FrameLayout) view.findViewById(R.id.layout_service_detail);
            TextView textAddressEdit = (TextView) view.findViewById(R.id.tv_address_edit);

            //获取对应的的数据
            String strName = json.stringForKey(kResponse_name);
            String strPhone = json.stringForKey(kResponse_phone);
            String strAddress = json.stringForKey(kResponse_address);
            boolean blDefault = json.getBoolean(kResponse_defaultAddress, false);

            textViewinsurerName.setText(strName);
            textViewInsurerPhone.setText(strPhone);
            textViewinsurerAddress.setText(strAddress);
            textAddressEdit.setOnClickListener(UserReceiptAddressActivity.this);
            // The edit text is always hidden; its click goes to onClick, whose switch has no case
            // for its id.
            textAddressEdit.setVisibility(View.GONE);//隐藏编辑
            if (blDefault) {
                imageViewDefault.setVisibility(View.GONE);

                // The default address is marked by the highlighted background and white text,
                // because the default image is hidden in both branches.
                flayout.setBackgroundResource(R.drawable.bg_address_seleced);
                textViewinsurerAddress.setTextColor(Color.WHITE);
                textViewInsurerPhone.setTextColor(Color.WHITE);
                textViewinsurerName.setTextColor(Color.WHITE);
                textAddressEdit.setTextColor(Color.WHITE);
                textAddressEdit.setBackgroundResource(R.drawable.rect_radius_white_transcent);
            } else {
                imageViewDefault.setVisibility(View.GONE);
            }
            return view;
        }

    };
}
