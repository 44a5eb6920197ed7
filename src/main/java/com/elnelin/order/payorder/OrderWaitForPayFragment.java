/*
 * Shows unpaid orders as a sectioned pull-to-refresh list and lets the user pay one order, pay
 * several selected orders together, or cancel one with a reason. Pages are fetched into arrayData,
 * a JSON array of orders whose "orderList" holds the goods rows. The adapter reads that array
 * directly, so each change is followed by notifyDataSetChanged. Selection is a non-empty
 * "orderSelected" value on each order, shared by the header checkbox, select-all, the price total
 * and combined payment. One onClick dispatches by view id for the fragment's buttons, the
 * adapter's row buttons and the cancel dialog.
 */
package com.elnelin.order.payorder;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.obdator.commonwidget.pull2refresh.PullToRefreshBase;
import com.obdator.commonwidget.pull2refresh.PullToRefreshListView;
import com.common.controller.MallController;
import com.common.fragment.BaseFragment;
import com.common.util.TextNumWatcher;
import com.ln.mall.R;
import com.net.http.HttpParams;
import com.net.http.HttpRequest;
import com.net.subscribers.ProgressSubscriber;
import com.elnelin.UpdateToMemberActivity;
import com.elnelin.order.UserOrderHeaderInfoActivity;
import com.elnelin.order.model.CancelResultBean;
import com.elnelin.order.model.PayOrderBean;
import com.elnelin.order.orderpay.LoanSubmitSuccessActivity;
import com.elnelin.order.orderpay.MallOrderSubmitPayForOrdersActivity;
import com.elnelin.order.orderpay.MallOrderSubmitPayOrderActivity;
import com.elnelin.register.UserRegisterSuccessActivity;
import com.yy.common.adapter.YYSectionAdapter;
import com.yy.common.adapter.YYSectionAdapterDataSource;
import com.yy.common.adapter.YYSectionAdapterDelegate;
import com.yy.common.util.YYAdditions;
import com.yy.common.util.YYImageDownloader;
import com.yy.common.util.YYLog;
import com.yy.common.util.YYPageInfo;
import com.yy.common.util.YYUser;
import com.yy.libs.org.json.JSONArray;
import com.yy.libs.org.json.JSONObject;

/**
 * 用户中心 待付款
 */
public class OrderWaitForPayFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener2 {

    /**
     * These six fields are set by the ViewInjector in onCreateView and nulled in onDestroyView, so
     * they only hold views while the hierarchy exists. The request callbacks check listview for
     * null before touching them.
     */
    @InjectView(R.id.view_empty)
    TextView viewEmpty;
    @InjectView(R.id.listview)
    PullToRefreshListView listview;
    @InjectView(R.id.textview_select_all)
    TextView textviewSelectAll;
    @InjectView(R.id.textview_price)
    TextView textviewPrice;
    @InjectView(R.id.textview_pay_selected)
    TextView textviewPaySelected;
    @InjectView(R.id.layout_pay_selected)
    LinearLayout layoutPaySelected;
    /**
     * Built in iniView over the data source and delegate declared at the bottom; it has no list of
     * its own and always renders whatever arrayData holds.
     */
    private YYSectionAdapter mAdapter;
    /**
     * Holds one element per order. It is replaced with a fresh array when page 1 arrives and
     * appended to for later pages, so it starts empty rather than null.
     */
    private JSONArray arrayData = new JSONArray();
    /**
     * pageNo is the page to request next. It is set to 1 on pull-down and after a cancel,
     * incremented on pull-up, and rolled back when a later page fails.
     */
    private final YYPageInfo pageInfo = new YYPageInfo();
    /**
     * Read from user preferences only when a single-order pay button is tapped. The tv_update_info
     * click uses it to choose between two screens, with "-1" picking the registration-success one.
     */
    private String partyStatus;

    /**
     * Set when a row's cancel button is tapped and read by the dialog's commit button, so it names
     * the order the open dialog belongs to.
     */
    private String cancelOrderId;

    /**
     * ad, etRefuseReason and the radio buttons below only hold values after showRefuseDialog has
     * run. They are replaced on each call and read by the dialog cases in onClick.
     */
    private AlertDialog ad;
    private EditText etRefuseReason;
    /**
     * Comma-joined ids of the selected orders from the latest total or pay request. The pay
     * callback reads this field when it starts the combined-payment screen.
     */
    private String orderHeaderIds;
    private RadioButton rBGoodsStock; // 商品缺货
    private RadioButton rBGoodsError; // 商品型号选错了
    private RadioButton rBGoodsRepeat; // 重复下单
    private RadioButton rBInformationError; //收货信息有误
    private RadioButton rBGoodsLongTime; // 配送时间过长
    private RadioButton rBGoodNopay; // 无法支付订单
    private RadioButton rBGoodsCostly; // 价格较贵
    private RadioButton rBGoodsOther; // 其他

    public static OrderWaitForPayFragment newInstance() {
        return new OrderWaitForPayFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Inflates the shared order page layout, binds the injected fields into it, then wires the
     * list, which starts the first load.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View viewContent = View.inflate(getActivity(), R.layout.fragment_order_common_page, null);
        ButterKnife.inject(this, viewContent);
        iniView();
        return viewContent;
    }

    /**
     * Must run after ButterKnife.inject because every call here uses injected views. The empty
     * view is also a click target whose onClick case reloads, the footer adds a gap item after the
     * last row, and the adapter doubles as the item-click listener.
     */
    private void iniView() {
        setOnclickListener(viewEmpty, textviewSelectAll, textviewPaySelected);
        listview.getRefreshableView().setEmptyView(viewEmpty);
        listview.getRefreshableView().addFooterView(View.inflate(getActivity(), R.layout.common_gap_item, null));
        mAdapter = new YYSectionAdapter(getActivity(), sectionAdapterDataSource, sectionAdapterDelegate);
        listview.setAdapter(mAdapter);
        listview.setOnItemClickListener(mAdapter);
        listview.setOnRefreshListener(this);
        loadOrderList();
    }

    /**
     * 加载订单列表
     */
    private void loadUserOrderList() {
        // Captures the page this request is for, so onError can tell whether pageNo still points
        // at it when the failure arrives.
        final int requested = pageInfo.pageNo;
        // Asks for page pageNo with a page size of 10; both numbers are sent as strings.
        HttpRequest.MObdatorOrderListOrder(
                HttpParams.paramMObdatorOrderListOrder("106", pageInfo.pageNo + "", 10 + ""))
                .subscribe(new ProgressSubscriber<String>(getActivity()) {

            @Override
            public void onNext(String orderBean) {
                // The response may arrive after onDestroyView has nulled the views, hence the null
                // checks. arrayData is still updated in that case; only the UI work below is
                // skipped.
                if (listview != null) {
                    listview.onRefreshComplete();
                }
                JSONObject json = new JSONObject(orderBean);
                // Page numbers come from the response and default to 1. A response for page 1
                // therefore restarts the list whatever pageInfo holds.
                int pageNo = json.getInt("curPageNo", 1);
                int totalPageNo = json.getInt("totalPages", 1);
                if (pageNo == 1) {
                    // Replacing instead of appending on page 1 is what makes pull-down and the
                    // post-cancel reload drop stale orders along with their selection flags.
                    arrayData = new JSONArray();
                }
                if (json.arrayForKey("list") != null) {
                    arrayData.append(json.arrayForKey("list"));
                }
                if (listview == null) {
                    return;
                }
                // Once the last page is loaded only pull-down stays enabled. For example,
                // curPageNo 3 of totalPages 3 gives PULL_FROM_START, while 2 of 3 gives BOTH so a
                // pull-up can fetch page 3.
                listview.setMode(pageNo >= totalPageNo ? PullToRefreshBase.Mode.PULL_FROM_START : PullToRefreshBase.Mode.BOTH);
                // Switches the empty view from its loading state to the no-orders state; the list
                // shows it only when it has no items.
                setEmptyViewState(viewEmpty, EmptyViewState.NO_ORDER);
                mAdapter.notifyDataSetChanged();
                // Select-all is cleared on every load, because newly appended orders arrive
                // without a selection flag.
                textviewSelectAll.setSelected(false);
                // The pay bar is hidden only when pageInfo is on page 1 and arrayData reports
                // nothing at index 0, meaning there are no unpaid orders at all.
                if (pageInfo.pageNo == 1 && arrayData.isNull(0)) {
                    layoutPaySelected.setVisibility(View.GONE);
                } else {
                    layoutPaySelected.setVisibility(View.VISIBLE);
                }
                textviewPrice.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // Rolls a failed later page back so the next pull-up asks for it again. Pulling up
                // from page 2 sets pageNo to 3; if page 3 fails, pageNo returns to 2. The rollback
                // is skipped when a pull-down has already reset pageNo meanwhile.
                if (requested > 1 && pageInfo.pageNo == requested) {
                    pageInfo.pageNo = requested - 1;
                }
                if (listview != null) {
                    listview.onRefreshComplete();
                    // The failure state is shown on the empty view, which the list only displays
                    // while it has no rows.
                    setEmptyViewState(viewEmpty, EmptyViewState.FAIL);
                }
            }
        });
    }


    @Override
    public void lazyLoad() {
        // Does nothing until onCreateView has injected listview.
        if (listview != null) {
            listview.setRefreshing();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinds the injected views once the hierarchy is gone; callbacks arriving afterwards see
        // null fields.
        ButterKnife.reset(this);
    }
    
    @Override
    public void responseJsonStart(int tag) {
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // Pull-down restarts at page 1; the response then replaces arrayData instead of appending
        // to it.
        pageInfo.pageNo = 1;
        loadOrderList();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // Pull-up advances the page before loading; onError undoes this if that page fails.
        pageInfo.pageNo++;
        loadOrderList();
    }


    /**
     * Starts the request, then puts the empty view into its loading state. Used by the initial
     * load, both pull gestures and the empty-view retry.
     */
    private void loadOrderList() {
        loadUserOrderList();
        setEmptyViewState(viewEmpty, EmptyViewState.LOADING);
    }

    /**
     * Recomputes the price for the current selection. It sends the selected order ids to the
     * pay-for-orders request and shows the amount returned in the response.
     */
    private void showTotalPrice() {
        StringBuilder builder = new StringBuilder();
        int length = arrayData.length();
        for (int i = 0; i < length; i++) {
            textviewPrice.setVisibility(View.INVISIBLE);
            JSONObject jsonSection = arrayData.getJSONObject(i);
            String strSelected = jsonSection.stringForKey("orderSelected");
            if (!TextUtils.isEmpty(strSelected)) {
                // 选中
                String strOrderHeaderId = jsonSection.stringForKey("orderHeaderId");
                builder.append(strOrderHeaderId);
                // The comma depends on the index, not on whether a later order is selected, so a
                // trailing comma can remain. With three orders and only the first two selected,
                // the builder holds "a,b," and the check below trims it to "a,b".
                if (i < length - 1) {
                    builder.append(",");
                }
                textviewPrice.setVisibility(View.VISIBLE);
            }
        }
        // With nothing selected, no request is sent and a toast asks the user to choose orders.
        if (builder.length() == 0) {
            showToast("请选择要付款的订单");
        } else {
            if (",".equals(String.valueOf(builder.charAt(builder.length() - 1)))) {
                builder = builder.deleteCharAt(builder.length() - 1);
            }
            orderHeaderIds = builder.toString();
            HttpRequest.MObdatorPayPayForOrderHeaders(HttpParams.paramMObdatorPayPayForOrderHeaders(orderHeaderIds))
                    .subscribe(new ProgressSubscriber<PayOrderBean>(getActivity()) {
                @Override
                public void onNext(PayOrderBean payOrderBean) {

                    textviewPrice.setVisibility(View.VISIBLE);
                    // The amount is formatted through the total string resource, and the price
                    // view is shown once the response arrives.
                    textviewPrice.setText(getResources().getString(R.string.total, payOrderBean.amount));
                }
            });
        }
    }

    /**
     * Returns true when every loaded order carries a non-empty flag. An empty list also yields
     * true, because the loop never runs.
     */
    private boolean getSelectedAllState() {
        boolean isSelectedAll = true;
        int length = arrayData.length();
        for (int i = 0; i < length; i++) {
            JSONObject jsonSection = arrayData.getJSONObject(i);
            String strSelected = jsonSection.stringForKey("orderSelected");
            if (TextUtils.isEmpty(strSelected)) {
                isSelectedAll = false;
                break;
            }
        }
        return isSelectedAll;
    }

    /**
     * Builds the selected id list the same way showTotalPrice does. It then requests the combined
     * payment and opens the multi-order payment screen with the ids and the returned bean.
     */
    private void loadPayOrderHeaders() {
        StringBuilder builder = new StringBuilder();
        int length = arrayData.length();
        for (int i = 0; i < length; i++) {
            JSONObject jsonSection = arrayData.getJSONObject(i);
            String strSelected = jsonSection.stringForKey("orderSelected");
            if (!TextUtils.isEmpty(strSelected)) {
                // 选中
                String strOrderHeaderId = jsonSection.stringForKey("orderHeaderId");
                builder.append(strOrderHeaderId);
                if (i < length - 1) {
                    builder.append(",");
                }
            }
        }

        if (builder.length() == 0) {
            showToast("请选择要付款的订单");
        } else {
            if (",".equals(String.valueOf(builder.charAt(builder.length() - 1)))) {
                builder = builder.deleteCharAt(builder.length() - 1);
            }
            orderHeaderIds = builder.toString();
            HttpRequest.MObdatorPayPayForOrderHeaders(HttpParams.paramMObdatorPayPayForOrderHeaders(orderHeaderIds))
                    .subscribe(new ProgressSubscriber<PayOrderBean>(getActivity()) {
                @Override
                public void onNext(PayOrderBean payOrderBean) {
                    Intent intent = new Intent(getActivity(), MallOrderSubmitPayForOrdersActivity.class);
                    intent.putExtra("orderIds", orderHeaderIds);
                    // The bean is passed as its toString form under "orderList", so the receiving
                    // screen depends on that string representation.
                    intent.putExtra("orderList", payOrderBean.toString());
                    startActivity(intent);
                }
            });

        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.view_empty:
                loadOrderList();
                break;
            case R.id.imageview_select:
                // The tag is the same order object held in arrayData, so writing the flag here
                // changes the data the adapter renders.
                JSONObject jsonSection = (JSONObject) v.getTag();
                String orderSelected = jsonSection.stringForKey("orderSelected");
                // Toggles between "selected" and the empty string; everywhere else only emptiness
                // is tested.
                jsonSection.put("orderSelected", TextUtils.isEmpty(orderSelected) ? "selected" : "");
                showTotalPrice();
                mAdapter.notifyDataSetChanged();
                // Select-all turns on only if this tap completed the selection of every loaded
                // order.
                boolean isSelectedAll = getSelectedAllState();
                textviewSelectAll.setSelected(isSelectedAll);
                break;
            case R.id.tv_update_info: //更新信息
                if ("-1".equals(partyStatus)) {
                    startActivity(UserRegisterSuccessActivity.class);
                } else {
                    startActivity(UpdateToMemberActivity.class);
                }
                break;
            case R.id.textview_select_all: // 全选
                // The new state is the inverse of the button's current state, and it is written to
                // every loaded order.
                boolean isSelected = !v.isSelected();
                v.setSelected(isSelected);
                int length = arrayData.length();
                for (int i = 0; i < length; i++) {
                    JSONObject jsonSectionSelectAll = arrayData.getJSONObject(i);
                    jsonSectionSelectAll.put("orderSelected", isSelected ? "selected" : "");
                }
                if (isSelected) {
                    showTotalPrice();
                } else {
                    // Deselecting everything needs no request, so the price is simply hidden.
                    textviewPrice.setVisibility(View.INVISIBLE);
                }
                mAdapter.notifyDataSetChanged();
                break;
            case R.id.textview_pay_selected: // 付款
                loadPayOrderHeaders();
                break;
            case R.id.button_dialog_cancel:
                ad.dismiss();
                break;
            case R.id.button_dialog_commit:
                // A checked preset reason replaces whatever was typed; the typed text is only used
                // for the last option.
                String strReason = etRefuseReason.getText().toString().trim();
                if (rBGoodsStock.isChecked()) {
                    strReason = "商品缺货";
                } else if (rBGoodsError.isChecked()) {
                    strReason = "定错型号";
                } else if (rBGoodsRepeat.isChecked()) {
                    strReason = "重复下单";
                } else if (rBInformationError.isChecked()) {
                    strReason = "收货人信息有误";
                } else if (rBGoodsLongTime.isChecked()) {
                    strReason = "配送时间过长";
                } else if (rBGoodNopay.isChecked()) {
                    strReason = "无法支付订单";
                } else if (rBGoodsCostly.isChecked()) {
                    strReason = "价格较贵";
                } else if (rBGoodsOther.isChecked()) {
                    // For the free-text option, the trimmed text must be 3 to 200 characters long.
                    // Each break leaves the switch before the request and the dismiss, so the
                    // dialog stays open for correction. For example, "ab" is rejected and "abc" is
                    // sent.
                    if (TextUtils.isEmpty(strReason)) {
                        showToast("取消订单理由不得少于3个字符");
                        break;
                    } else {
                        if (strReason.length() < 3) {
                            showToast("取消订单理由不得少于3个字符");
                            break;
                        }
                        if (strReason.length() > 200) {
                            showToast("取消订单理由不得多于200个字符");
                            break;
                        }
                    }
                } else {
                    // With no option checked, the user is prompted and the dialog stays open.
                    showToast("请选择或输入取消订单原因");
                    break;
                }
                // Cancels the order remembered from the row tap; the dialog closes without waiting
                // for the response.
                loadCancelOrderHeader(cancelOrderId, strReason);
                ad.dismiss();
                break;
            case R.id.iv_close:
                ad.dismiss();
                break;
            case R.id.textview_cancel:
                // Remembers which order to cancel before the dialog opens, because the dialog's
                // buttons carry no tag.
                cancelOrderId = ((JSONObject) v.getTag()).stringForKey("orderHeaderId");
                showRefuseDialog();
                break;
            case R.id.textview_pay:
                // Refreshes partyStatus from preferences, defaulting to an empty string, before
                // payment for the tapped order starts.
                partyStatus = YYUser.getUserPreferences().getString("partyStatus", "");
                String stringOrderHeaderId = ((JSONObject) v.getTag()).stringForKey("orderHeaderId");
                startPayOrderHeader(stringOrderHeaderId);
                break;
            case R.id.textview_apply_loan: //申请贷款
                startActivity(new Intent(getActivity(), LoanSubmitSuccessActivity.class)
                        .putExtra("orderId", ((JSONObject) v.getTag()).stringForKey("orderHeaderId")));
                break;
        }
    }


    /**
     * Builds a fresh cancel-reason dialog on every call and stores its radio buttons, text box and
     * dialog in fields, so the commit case in onClick can read them. The reason box is visible
     * only while the last radio option is checked.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void showRefuseDialog() {
        View contentView = View.inflate(getActivity(), R.layout.order_cancel_dialog_layout, null);
        TextView btnCommit = (TextView) contentView.findViewById(R.id.button_dialog_commit);
        TextView btnCancel = (TextView) contentView.findViewById(R.id.button_dialog_cancel);
        ImageView ivClose = (ImageView) contentView.findViewById(R.id.iv_close);

        rBGoodsStock = (RadioButton) contentView.findViewById(R.id.radio_mall_goods_stock);
        rBGoodsError = (RadioButton) contentView.findViewById(R.id.radio_mall_goods_error);
        rBGoodsRepeat = (RadioButton) contentView.findViewById(R.id.radio_mall_goods_repeat);
        rBInformationError = (RadioButton) contentView.findViewById(R.id.radio_mall_goods_information_error);
        rBGoodsLongTime = (RadioButton) contentView.findViewById(R.id.radio_mall_goods_longTime);
        rBGoodNopay = (RadioButton) contentView.findViewById(R.id.radio_mall_goods_nopay);
        rBGoodsCostly = (RadioButton) contentView.findViewById(R.id.radio_mall_goods_costly);
        rBGoodsOther = (RadioButton) contentView.findViewById(R.id.radio_mall_goods_other);
        RadioGroup rgRefuse = (RadioGroup) contentView.findViewById(R.id.rg_refuse);

        final RelativeLayout rlReason = (RelativeLayout) contentView.findViewById(R.id.rl_reason);
        rgRefuse.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.radio_mall_goods_other) {
                    rlReason.setVisibility(View.VISIBLE);
                } else {
                    rlReason.setVisibility(View.GONE);
                }
            }
        });


        // The dialog buttons route to this fragment's onClick, where their ids select the dismiss
        // and commit cases.
        btnCommit.setOnClickListener(this);
        ivClose.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
        etRefuseReason = (EditText) contentView.findViewById(R.id.cancel_goods_reason);
        etRefuseReason.setGravity(Gravity.TOP);
        etRefuseReason.setHorizontallyScrolling(false);
        etRefuseReason.setSingleLine(false);
        etRefuseReason.setMinLines(3);
        etRefuseReason.setMaxEms(200);
        /** 文本内容限制 */

        TextView textviewNum = (TextView) contentView.findViewById(R.id.return_goods_reason_num);
        // TextNumWatcher is given the counter view and a limit of 200. On top of it, text longer
        // than maxNum is cut back to the first maxNum characters, and that shortened text no
        // longer exceeds the limit.
        etRefuseReason.addTextChangedListener(new TextNumWatcher(textviewNum, 200){
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);
                if (s.length() > maxNum) {
                    CharSequence sequence = s.subSequence(0, maxNum);
                    etRefuseReason.setText(sequence);
                }
            }
        });
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // The dialog is shown before its window's content is replaced with the custom layout.
        // Clearing FLAG_ALT_FOCUSABLE_IM lets the soft keyboard open for the reason box inside
        // this window content.
        ad = builder.create();
        ad.setCanceledOnTouchOutside(false);
        ad.show();
        if (ad.getWindow() != null) {
            ad.getWindow().setContentView(contentView);
            ad.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        }
    }

    private void startPayOrderHeader(String orderHeaderId) {
        // Opens the single-order payment screen with orderType 1, started for a result from this
        // fragment with request code 0.
        Intent intent = new Intent(getActivity(), MallOrderSubmitPayOrderActivity.class);
        intent.putExtra("orderId",orderHeaderId);
        intent.putExtra("orderType", 1);
        startActivityForResult(intent, 0);
    }

    private void loadCancelOrderHeader(String orderHeaderId, String reason) {
        HttpRequest.MObdatorOrderCancelOrderHeader(HttpParams.paramMObdatorOrderCancelOrderHeader(orderHeaderId, reason))
                .subscribe(new ProgressSubscriber<CancelResultBean>(getActivity()) {
            @Override
            public void onNext(CancelResultBean cancelResultBean) {
                // On success, page 1 is reloaded directly, so the refreshed list replaces
                // arrayData. The empty view is not switched to loading on this path.
                pageInfo.pageNo = 1;
                loadUserOrderList();
            }
        });
    }

    /**
     * adapter 点击代理
     */
    private final YYSectionAdapterDelegate sectionAdapterDelegate = new YYSectionAdapterDelegate() {
        @Override
        public void onItemClickCell(int section, int row) {
            // Opens the detail screen for the whole order of the tapped goods row. It is started
            // from the activity with request code 4, so the result is delivered to the activity's
            // onActivityResult.
            JSONObject jsonSection = arrayData.getJSONObject(section);
            Intent intent = new Intent(getActivity(), UserOrderHeaderInfoActivity.class);
            intent.putExtra("orderData", jsonSection.toString());
            getActivity().startActivityForResult(intent, 4);
        }
    };

    /**
     * adapter 数据源
     */
    private final YYSectionAdapterDataSource sectionAdapterDataSource = new YYSectionAdapterDataSource() {
        // Separate tags for header, goods and footer rows, passed to YYAdditions.cell when a row
        // view is checked or created.
        final String cellTag_title = "title";
        final String cellTag_goods = "goods";
        final String cellTag_bottom = "bottme";

        @Override
        public int getSectionCount() {
            // Sections are orders, and the count is 0 while no array exists.
            return arrayData == null ? 0 : arrayData.length();
        }

        @Override
        public int getCellCount(int section) {
            // The goods count of an order is the length of its "orderList" array.
            return getCellItems(section).length();
        }

        public JSONObject getSectionItem(int section) {
            return arrayData.getJSONObject(section);
        }

        public JSONArray getCellItems(int section) {
            return getSectionItem(section).arrayForKey("orderList");
        }

        @Override
        public Object getCellItem(int section, int row) {
            return getCellItems(section).getJSONObject(row);
        }

        @Override
        public boolean hasSectionHeaderView(int section) {
            // Every order always gets both a header row and a footer row.
            return true;
        }

        @Override
        public boolean hasSectionFooterView(int section) {
            return true;
        }

        @Override
        public View getSectionHeaderView(int section, View view, ViewGroup parent) {
            // Click wiring and the background are set only when a view is created. The per-order
            // text and tag below are rebound on every call, because a reused view can show a
            // different order.
            if (YYAdditions.cell.needCreateCellSection(view, cellTag_title)) {
                view = YYAdditions.cell.sectionCellIdentifier(getActivity(), R.layout.user_order_title_item, view, cellTag_title);
                YYAdditions.cell.psectionCellStyleFormat(view, 0, 2, false);
                view.findViewById(R.id.yy_cell_cantainter_bg).setBackgroundResource(R.color.white);
                view.findViewById(R.id.imageview_select).setOnClickListener(OrderWaitForPayFragment.this);
            }
            JSONObject jsonSection = getSectionItem(section);
            View viewSelect = view.findViewById(R.id.imageview_select); // 选择按钮
            View viewOK = view.findViewById(R.id.image_order_ok);
            TextView textOrderHeaderId = (TextView) view.findViewById(R.id.textview_order_header_id);
            TextView textOrderTime = (TextView) view.findViewById(R.id.textview_order_time);
            TextView tvOrderState = (TextView) view.findViewById(R.id.tv_order_state); // 订单的状态
            String orderHeaderStatus = jsonSection.stringForKey("orderHeaderStatusName");
            tvOrderState.setText(orderHeaderStatus);

            String orderHeaderId = jsonSection.stringForKey("orderHeaderId");
            String orderTime = jsonSection.stringForKey("orderTime");
            String orderSelected = jsonSection.stringForKey("orderSelected");
            viewSelect.setSelected(!TextUtils.isEmpty(orderSelected));
            viewSelect.setVisibility(View.VISIBLE);
            // This tag is what the imageview_select case in onClick reads back to toggle this
            // order.
            viewSelect.setTag(jsonSection);

            viewOK.setVisibility(View.GONE);

            textOrderHeaderId.setText(getResources().getString(R.string.order_id, orderHeaderId));
            textOrderTime.setText(getResources().getString(R.string.order_time, orderTime));
            return view;
        }

        @Override
        public View getSectionFooterView(int section, View view, ViewGroup parent) {
            // Listeners are attached once per created footer, and all of them route to this
            // fragment's onClick.
            if (YYAdditions.cell.needCreateCellSection(view, cellTag_bottom)) {
                view = YYAdditions.cell.sectionCellIdentifier(getActivity(), R.layout.user_order_bottom_item, view, cellTag_bottom);
                YYAdditions.cell.psectionCellStyleFormat(view, 1, 2, false);
                view.findViewById(R.id.yy_cell_cantainter_bg).setBackgroundResource(R.color.white);
                view.findViewById(R.id.textview_cancel_return).setOnClickListener(OrderWaitForPayFragment.this);
                view.findViewById(R.id.textview_cancel).setOnClickListener(OrderWaitForPayFragment.this);
                view.findViewById(R.id.textview_ok).setOnClickListener(OrderWaitForPayFragment.this);
                view.findViewById(R.id.textview_pay).setOnClickListener(OrderWaitForPayFragment.this);
                view.findViewById(R.id.textview_delivery).setOnClickListener(OrderWaitForPayFragment.this);
                view.findViewById(R.id.textview_apply_loan).setOnClickListener(OrderWaitForPayFragment.this);


            }
            JSONObject jsonSection = getSectionItem(section);
            View viewCancel = view.findViewById(R.id.textview_cancel);
            View viewPay = view.findViewById(R.id.textview_pay);
            View viewPayLoan = view.findViewById(R.id.textview_apply_loan);
            View viewReceiveFlag = view.findViewById(R.id.textview_ok); // 确认收货

            TextView tvBottomPrice = (TextView) view.findViewById(R.id.tv_bottom_price);
            TextView tvShouldPay = (TextView) view.findViewById(R.id.tv_should_pay); // 应付
            TextView tvShouldPayLabel = (TextView) view.findViewById(R.id.tv_should_pay_label);
            TextView tvRestPay = (TextView) view.findViewById(R.id.tv_rest_pay); //剩余
            TextView tvRestPayLabel = (TextView) view.findViewById(R.id.tv_rest_pay_label);
            // 付款
            LinearLayout layoutPay = (LinearLayout) view.findViewById(R.id.layout_pay);

            // The payment block appears when either "Pay" or "Payed" is non-empty. Inside it, only
            // the remaining amount and its label can show, because the should-pay value and label
            // are always hidden.
            layoutPay.setVisibility(TextUtils.isEmpty(jsonSection.stringForKey("Pay")) && TextUtils.isEmpty(jsonSection.stringForKey("Payed")) ? View.GONE : View.VISIBLE);

            tvRestPay.setText(getResources().getString(R.string.rmb, jsonSection.stringForKey("Pay")));
            tvShouldPay.setText(getResources().getString(R.string.rmb, jsonSection.stringForKey("Payed")));

            tvShouldPayLabel.setVisibility(View.GONE);
            tvRestPayLabel.setVisibility(TextUtils.isEmpty(jsonSection.stringForKey("Pay")) ? View.GONE : View.VISIBLE);

            tvShouldPay.setVisibility(View.GONE);
            tvRestPay.setVisibility(TextUtils.isEmpty(jsonSection.stringForKey("Pay")) ? View.GONE : View.VISIBLE);

            String payFlag = jsonSection.stringForKey("payFlag");
            String cancelFalg = jsonSection.stringForKey("cancelFlag");
            jsonSection.stringForKey("couponFlag");
            String receiveFlag = jsonSection.stringForKey("receiveFlag");


            String totalMoney = jsonSection.stringForKey("totalMoney");
            view.findViewById(R.id.textview_return).setVisibility(View.GONE);
            view.findViewById(R.id.textview_delivery).setVisibility(View.GONE);
            view.findViewById(R.id.textview_cancel_return).setVisibility(View.GONE);

            tvBottomPrice.setText(getResources().getString(R.string.order_money, totalMoney));

            // Each action button shows only when its flag is exactly "1". The loan button is
            // always hidden, and every button gets this order as its tag for onClick.
            boolean hasCancelFlag = "1".equals(cancelFalg);
            boolean hasPayFlag = "1".equals(payFlag);
            boolean hasReceiveFlag = "1".equals(receiveFlag);
            viewCancel.setVisibility(hasCancelFlag ? View.VISIBLE : View.GONE);
            viewPay.setVisibility(hasPayFlag ? View.VISIBLE : View.GONE);
            viewPayLoan.setVisibility(View.GONE); // 隐藏贷款
            viewReceiveFlag.setVisibility(hasReceiveFlag ? View.VISIBLE : View.GONE);
            view.findViewById(R.id.layout_order_operate).setVisibility(View.VISIBLE);
            viewCancel.setTag(jsonSection);
            viewPay.setTag(jsonSection);
            viewPayLoan.setTag(jsonSection);
            viewReceiveFlag.setTag(jsonSection);
            return view;
        }

        @Override
        public View getCellView(int section, int row, View view, ViewGroup parent) {
            if (YYAdditions.cell.needCreateCellSection(view, cellTag_goods)) {
                view = YYAdditions.cell.sectionCellIdentifier(getActivity(), R.layout.user_order_goods_item, view, cellTag_goods);
                // The row style is derived from row + 1 and the section's row count + 1. It is set
                // only when the view is created.
                YYAdditions.cell.psectionCellStyleFormat(view, row + 1, getCellCount(section) + 1, false);
                view.findViewById(R.id.yy_cell_cantainter_bg).setBackgroundResource(R.color.white);
            }
            JSONObject jsonCell = (JSONObject) getCellItem(section, row);
            YYLog.i(" -------- jsonCell ------" + jsonCell + "  " + section + "  " + row);

            ImageView imageLogo = (ImageView) view.findViewById(R.id.imageview_logo);
            TextView textDesc = (TextView) view.findViewById(R.id.textview_desc);
            TextView textUnitPrice = (TextView) view.findViewById(R.id.textview_unit_price);
            TextView textQuantity = (TextView) view.findViewById(R.id.textview_quantity);

            LinearLayout textPromotionFlag = (LinearLayout) view.findViewById(R.id.layout_promotion_flags);
            TextView textDiscount = (TextView) view.findViewById(R.id.tv_good_item_discount); //优惠金额
            TextView textGroupBuyFlag = (TextView) view.findViewById(R.id.tv_groupbuying_flag);

            String orderDiscountMoney = jsonCell.stringForKey("discountAmount"); //优惠金额
            String goodsImage = jsonCell.stringForKey("goodsImagePath");
            String orderDesc = jsonCell.stringForKey("goodsInfo");
            String unitPrice = jsonCell.stringForKey("unitPrice");
            String orderingQuantity = jsonCell.stringForKey("orderingQuantity");
            JSONObject jsonSection = getSectionItem(section);
            String proOrderType = jsonSection.stringForKey("proOrderType"); //拼团类型
            // The group-buy label shows only when the order's proOrderType is exactly "102".
            textGroupBuyFlag.setVisibility("102".equals(proOrderType) ? View.VISIBLE : View.GONE);
            // The discount value is inserted as-is into the bracketed text.
            textDiscount.setText("(优惠：\u00a5"+orderDiscountMoney+")");
            textDesc.setText(orderDesc);
            textUnitPrice.setText(getResources().getString(R.string.rmb, unitPrice));
            textQuantity.setText(getResources().getString(R.string.sign_x, orderingQuantity));
            YYImageDownloader.downloadImage(goodsImage, imageLogo);

            // 促销标签，最多显示两个
            String promotions = jsonCell.stringForKey("promotions");
            // Removes labels left from the row this view last showed before new ones are added.
            textPromotionFlag.removeAllViews();
            String[] arrayPromition = promotions.split(",");
            int length = arrayPromition.length;
            // At most the first two comma-separated entries are considered, and only an entry
            // equal to "2" produces a label. For example, "2,5,2" yields one label, from the first
            // entry.
            if (length > 2) {
                length = 2;
            }
            for (int i = 0; i < length; i++) {
                String promotionType = arrayPromition[i];
                if (!TextUtils.isEmpty(promotionType)){
                    if ("2".equals(promotionType)){
                        TextView textPromotion = new TextView(getActivity());
                        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        // Each label is a white-text TextView with a 10-pixel right margin. Its
                        // text and background come from MallController for the promotion type.
                        lp.setMargins(0, 0, 10, 0);
                        textPromotion.setLayoutParams(lp);
                        textPromotion.setTextSize(10.0f);
                        textPromotion.setTextColor(ContextCompat.getColor(getContext(),R.color.white));
                        textPromotion.setGravity(Gravity.CENTER);
                        textPromotion.setText(MallController.getPromotionTypeName(promotionType));
                        textPromotion.setBackgroundResource(MallController.getPromotionTypeBack(promotionType));
                        textPromotionFlag.addView(textPromotion);
                    }
                }
            }

            return view;

        }
    };
}
