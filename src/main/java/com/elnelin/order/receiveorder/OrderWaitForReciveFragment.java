/*
 * Shows orders awaiting receipt in a pull-to-refresh list, in one of two modes picked by a radio
 * group: packages or supplier direct-send orders. A mode switch, a pull or the first display sends
 * a paged GET tagged 1 for packages or 2 for direct send. responseJsonSuccess merges the returned
 * list into arrayData, and the section data source renders each entry as a header, goods cells and
 * a footer of action buttons. Confirming receipt from a footer posts tag 8 or 11, and a successful
 * reply resets to page 1 and reloads. isrDirectSendOrder and pageInfo are the state shared by
 * every load, reply and view callback.
 */
package com.elnelin.order.receiveorder;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.obdator.commonwidget.pull2refresh.PullToRefreshBase;
import com.obdator.commonwidget.pull2refresh.PullToRefreshListView;
import com.common.controller.MallController;
import com.common.fragment.BaseFragment;
import com.common.util.URLApi;
import com.ln.mall.R;
import com.elnelin.order.UserOrderInfoActivity;
import com.elnelin.order.logistics.UserOrderTraceActivity;
import com.elnelin.order.orderpay.MallOrderSubmitPayForOrdersActivity;
import com.yy.common.adapter.YYSectionAdapter;
import com.yy.common.adapter.YYSectionAdapterDataSource;
import com.yy.common.adapter.YYSectionAdapterDelegate;
import com.yy.common.util.YYAdditions;
import com.yy.common.util.YYImageDownloader;
import com.yy.common.util.YYLog;
import com.yy.common.util.YYPageInfo;
import com.yy.common.util.YYResponse;
import com.yy.common.util.YYURL;
import com.yy.common.util.YYUser;
import com.yy.libs.org.json.JSONArray;
import com.yy.libs.org.json.JSONObject;

public class OrderWaitForReciveFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener2, RadioGroup.OnCheckedChangeListener {
    /**
     * Passed as the orderIds extra when a tag 7 reply opens the payment screen.
     */
    private String orderHeaderIds;
    /**
     * Mode flag: false for packages (tag 1 requests), true for direct-send orders (tag 2). Only
     * setOrderState writes it; loading, reply filtering, footer prices and the receive button read
     * it.
     */
    private boolean isrDirectSendOrder = false;
    /**
     * One JSON entry per list section, built up across pages; replaced by an empty array when page
     * 1 arrives or after a tag 3 success.
     */
    private JSONArray arrayData = new JSONArray();
    /**
     * Built in iniView from the data source and delegate declared at the end of the class.
     */
    private YYSectionAdapter mAdapter;
    /**
     * pageNo is stepped by pulls and reset to 1 on mode switches, refreshes and receipts; the
     * whole object is replaced by the server's pageInfo on each accepted list reply.
     */
    private YYPageInfo pageInfo = new YYPageInfo();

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
    @InjectView(R.id.radio_order_package)
    RadioButton radioOrderPackage;
    @InjectView(R.id.radio_order_supplier_direct_send)
    RadioButton radioOrderSupplierDirectSend;
    @InjectView(R.id.radiogroup_order_wait_receipt)
    RadioGroup radiogroupOrderWaitReceipt;


    public static OrderWaitForReciveFragment newInstance() {
        OrderWaitForReciveFragment fragment = new OrderWaitForReciveFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // ButterKnife.inject must run before iniView, because iniView dereferences the injected
        // fields straight away.
        View viewContent = View.inflate(getActivity(), R.layout.fragment_order_common_page, null);
        ButterKnife.inject(this, viewContent);
        iniView();
        return viewContent;
    }

    /**
     * Wires listeners and the adapter, then starts the first load. Because the group's listener is
     * set first, a setChecked inside loadOrderList that changes the checked button also reaches
     * onCheckedChanged and setOrderState.
     */
    private void iniView() {
        radiogroupOrderWaitReceipt.setOnCheckedChangeListener(this);
        radiogroupOrderWaitReceipt.setVisibility(View.VISIBLE);
        setOnclickListener(viewEmpty, textviewSelectAll, textviewPaySelected);
        // The list shows viewEmpty when it has no rows; setEmptyViewState calls elsewhere in the
        // class switch its state between loading, no orders and failure.
        listview.getRefreshableView().setEmptyView(viewEmpty);
        // The gap footer is added before setAdapter, an order that older Android list views
        // require for footers.
        listview.getRefreshableView().addFooterView(View.inflate(getActivity(), R.layout.common_gap_item, null));
        mAdapter = new YYSectionAdapter(getActivity(), sectionAdapterDataSource, sectionAdapterDelegate);
        listview.setAdapter(mAdapter);
        // The adapter also acts as the click listener; it was built with sectionAdapterDelegate,
        // whose onItemClickCell opens order details.
        listview.setOnItemClickListener(mAdapter);
        listview.setOnRefreshListener(this);
        loadOrderList();
    }

    @Override
    public void responseJsonStart(int tag) {

    }

    @Override
    public void responseJsonSuccess(YYResponse response, int tag) {
        // listview is null after ButterKnife.reset, so replies that arrive after the view is
        // destroyed are ignored.
        if (listview == null) return;
        // A list response of the mode that is no longer selected is dropped.
        if ((tag == 1 || tag == 2) && !isCurrentListTag(tag)) return;
        // Reached for list replies of the current mode and for every action tag, so the refresh
        // indicator stops in both cases.
        listview.onRefreshComplete();
        if (!response.isSuccess()) {
            // A failed page rolls back the pull-up increment: pulling up from page 2 asks for 3,
            // and a failure returns pageNo to 2 so the next pull asks for 3 again.
            if (isCurrentListTag(tag) && pageInfo.pageNo > 1) pageInfo.pageNo--;
            showDialog(response.statusMsg);
            setEmptyViewState(viewEmpty, EmptyViewState.FAIL);
        } else {
            hideLoading();
            switch (tag) {
                case 1:
                case 2: {
                    // Tag 1 carries packages and loadUserOrderList, tag 2 direct-send orders.
                    // All of them land here.
                    JSONArray array = response.data.arrayForKey(YYResponse.kResponse_list);
                    // Adopts the server's paging, so the next pull-up increments the page number
                    // the server reported.
                    pageInfo = response.pageInfo;
                    // A page 1 reply is a fresh load and drops earlier rows; replies for later
                    // pages are appended to what is already held.
                    if (pageInfo.pageNo == 1) {
                        arrayData = new JSONArray();
                    }
                    if (array != null) arrayData.append(array);
                    // On the last page only pull-down stays enabled; otherwise pulling in both
                    // directions is allowed.
                    listview.setMode(pageInfo.isLastPage() ? PullToRefreshBase.Mode.PULL_FROM_START : PullToRefreshBase.Mode.BOTH);
                    // Moves the empty view to its no-order state, which is shown only when the
                    // list holds no rows.
                    setEmptyViewState(viewEmpty, EmptyViewState.NO_ORDER);
                    mAdapter.notifyDataSetChanged();
                    break;
                }

                case 3:
                    // Flags user info as changed, then reloads through loadUserOrderList. That
                    // request uses tag 1, so its reply is dropped while direct-send mode is
                    // selected.
                    YYUser.boolIsUserInfoChanged = true;
                    showToast("已完成");
                    // Empties the list before the reload so old rows are not shown while the
                    // request is pending.
                    arrayData = new JSONArray();
                    mAdapter.notifyDataSetChanged();
                    loadUserOrderList();
                    break;

                case 7:  // 跳转到订单支付
                    // The reply's data is sent on as a string extra, together with orderHeaderIds.
                    JSONObject jsonObject = response.data;
                    Intent intent = new Intent(getActivity(), MallOrderSubmitPayForOrdersActivity.class);
                    intent.putExtra("orderIds", orderHeaderIds);
                    intent.putExtra("orderList", jsonObject.toString());
                    startActivity(intent);
                    break;

                case 9: // 勾选总价
                    JSONObject object = response.data;
                    textviewPrice.setVisibility(View.VISIBLE);
                    // The amount string from the reply fills the R.string.total format.
                    textviewPrice.setText(getResources().getString(R.string.total, object.stringForKey("amount")));
                    break;

                case 8: // 包裹收货
                case 10:
                case 11: // 供应商直送收货
                    // After a receipt is confirmed, paging restarts at page 1 of the current mode,
                    // so the reply rebuilds arrayData from scratch.
                    pageInfo.pageNo = 1;
                    loadOrderList();
                    break;

                default:
                    break;
            }
        }
    }

    private void loadUserOrderList() {
        // Sends tag 1, the same tag as package pages, with the fixed first argument and the
        // current page number.
        YYURL url = URLApi.urlB2cMobileOrderListOrder("150", pageInfo.pageNo + "");
        baseHttpJson.sendGET(url, 1);
    }

    private boolean isCurrentListTag(int tag) {
        // Maps the mode to its list tag: package mode accepts only 1 and direct-send mode only 2;
        // any other tag gives false.
        return tag == (isrDirectSendOrder ? 2 : 1);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        setOrderState(checkedId);
    }

    /**
     * Sets the mode flag before sending, so that the reply's tag passes isCurrentListTag. Both
     * modes restart at page 1, and ids other than the two buttons are ignored.
     */
    private void setOrderState(int checkedId) {
        switch (checkedId) {
            case R.id.radio_order_package:
                isrDirectSendOrder = false;
                pageInfo.pageNo = 1;
                loadOrderWaitPage(pageInfo.pageNo + "");
                break;

            case R.id.radio_order_supplier_direct_send:
                isrDirectSendOrder = true;
                pageInfo.pageNo = 1;
                loadOrderDirectSend(pageInfo.pageNo + "");
                break;
            default:
                break;
        }
    }

    /**
     * 确定包裹收货
     */
    private void loadOrderReceive(String orderHeaderId) {
        // Posts with tag 8, whose success resets to page 1 and reloads.
        YYURL url = URLApi.urlMObdatorOrderReceivePackage(orderHeaderId);
        baseHttpJson.sendPOST(url, 8);
        showLoading();
    }

    /**
     * 确定供应商直送订单收货
     */
    private void loadDirectSendOrder(String orderHeaderId) {
        // Posts with tag 11, handled on success in the same way as tag 8.
        YYURL url = URLApi.urlMObdatorOrderReceivSupplierDirectSendOrder(orderHeaderId);
        baseHttpJson.sendPOST(url, 11);
        showLoading();
    }


    /**
     * 加载待收货包裹
     */
    private void loadOrderWaitPage(String pageNo) {
        // Starts the refresh indicator only when it is not already running, as it is during a
        // pull.
        if (listview != null && !listview.isRefreshing())
            listview.setRefreshing();
        YYURL url = URLApi.urlMObdatorOrderListOrderPackage(pageNo);
        // Tag 1 marks package pages in responseJsonSuccess and isCurrentListTag.
        baseHttpJson.sendGET(url, 1);
    }

    /**
     * 供应商直送
     */
    private void loadOrderDirectSend(String pageNo) {
        if (listview != null && !listview.isRefreshing())
            listview.setRefreshing();
        YYURL url = URLApi.urlMObdatorOrderSupplierDirectSendOrder(pageNo);
        // Tag 2 marks direct-send pages.
        baseHttpJson.sendGET(url, 2);
    }

    /**
     * 订单列表
     */
    private void loadOrderList() {

        // Checks the radio button that matches the current mode, then requests the current page of
        // that mode.
        if (isrDirectSendOrder) {
            radioOrderSupplierDirectSend.setChecked(true);
            loadOrderDirectSend(pageInfo.pageNo + "");
        } else {
            radioOrderPackage.setChecked(true);
            loadOrderWaitPage(pageInfo.pageNo + "");
        }
        // The empty view shows its loading state until a reply moves it to NO_ORDER or FAIL.
        setEmptyViewState(viewEmpty, EmptyViewState.LOADING);
    }


    @Override
    public void responseJsonFail(String msg, int tag) {
        // The page rollback runs before the null check, so paging stays correct even when the view
        // is already gone.
        super.responseJsonFail(msg, tag);
        if (isCurrentListTag(tag) && pageInfo.pageNo > 1) pageInfo.pageNo--;
        if (listview == null) return;
        listview.onRefreshComplete();
        setEmptyViewState(viewEmpty, EmptyViewState.FAIL);
    }

    /**
     * 添加标示
     */

    private void addFlagView(ViewGroup container, String type) {
        // Each call adds one badge: white 10sp text centred, with a 10 px right margin, and a
        // label and background that MallController picks for the type.
        TextView textPromotion = new TextView(getActivity());
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT

        );
        lp.setMargins(0, 0, 10, 0);
        textPromotion.setLayoutParams(lp);
        textPromotion.setTextSize(10);
        textPromotion.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
        textPromotion.setGravity(Gravity.CENTER);
        textPromotion.setText(MallController.getPromotionTypeName(type));
        textPromotion.setBackgroundResource(MallController.getPromotionTypeBack(type));
        container.addView(textPromotion);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // Pull-down always restarts at page 1, and the reply then replaces the rows held so far.
        pageInfo.pageNo = 1;
        loadOrderList();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // Pull-up requests the next page; if that fails, the reply handlers step pageNo back.
        pageInfo.pageNo++;
        loadOrderList();
    }

    @Override
    public void lazyLoad() {
        // Only starts the refresh indicator; any load comes from the listeners that react to it.
        listview.setRefreshing();
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            // The button's tag is the section JSON set in getSectionFooterView; the mode decides
            // which id is read from it.
            case R.id.textview_ok: //  确定收货
                if (isrDirectSendOrder) { // 供应商直送
                    // Direct-send mode rebuilds the object from the tag's string form and reads
                    // orderId.
                    JSONObject jsonOrderHeader = new JSONObject(view.getTag().toString());
                    String orderHeaderId = jsonOrderHeader.stringForKey("orderId");
                    YYLog.i(" ------------ R.id.textview_ok ------------- " + jsonOrderHeader + " --- orderHeaderId --- " + orderHeaderId);
                    loadDirectSendOrder(orderHeaderId);
                } else {  //包裹
                    // Package mode casts the tag to JSONObject and reads orderPackageId.
                    JSONObject jsonOrderHeader = (JSONObject) view.getTag();
                    String orderHeaderId = jsonOrderHeader.stringForKey("orderPackageId");
                    YYLog.i(" ------------ R.id.textview_ok ------------- " + jsonOrderHeader + " --- orderPackageId --- " + orderHeaderId);
                    loadOrderReceive(orderHeaderId);
                }
                break;

            case R.id.textview_cancel_return: // 查看物流
                // The tag is the section JSON; its orderId is passed as the orderData extra.
                JSONObject item = (JSONObject) view.getTag();
                Intent intent = new Intent(getActivity(), UserOrderTraceActivity.class);
                intent.putExtra("orderData", item.stringForKey("orderId"));
                startActivity(intent);


                break;

            default:
                break;

        }
    }

    /**
     * Opens order details for a tapped goods cell. It sends the cell JSON, type 3 and the
     * section's shippingType, and starts the screen for a result with request code 3.
     */
    private final YYSectionAdapterDelegate sectionAdapterDelegate = new YYSectionAdapterDelegate() {

        @Override
        public void onItemClickCell(int section, int row) {

            JSONObject jsonSection = arrayData.getJSONObject(section);
            JSONObject jsonSection1 = (JSONObject) sectionAdapterDataSource.getCellItem(section, row);
            String shipingType = jsonSection.stringForKey("shippingType");
            Intent intent = new Intent(getActivity(), UserOrderInfoActivity.class);
            intent.putExtra("orderData", jsonSection1.toString());
            intent.putExtra("type", 3);
            intent.putExtra("shippingType", shipingType);
            startActivityForResult(intent, 3);
        }
    };


    /**
     * Presents arrayData to the adapter. In package mode each entry is a section whose orderList
     * array gives its cells; in direct-send mode each entry is a section with one cell, the entry
     * itself.
     */
    private final YYSectionAdapterDataSource sectionAdapterDataSource = new YYSectionAdapterDataSource() {
        final String cellTag_title2 = "title2";
        final String cellTag_goods = "goods";
        final String cellTag_bottom = "bottme";
        String cellTag_title = "title";

        @Override
        public int getSectionCount() {
            // Zero sections while arrayData is null; otherwise one section per entry.
            return arrayData == null ? 0 : arrayData.length();
        }

        @Override
        public int getCellCount(int section) {
            // The mode is read from the radio group's checked id, not from isrDirectSendOrder; the
            // null check covers the time after reset.
            if (radiogroupOrderWaitReceipt != null && radiogroupOrderWaitReceipt.getCheckedRadioButtonId() == R.id.radio_order_supplier_direct_send) {
                return 1;
            } else {
                return getCellItems(section).length();
            }

        }

        public JSONObject getSectionItem(int section) {
            return arrayData.getJSONObject(section);
        }

        public JSONArray getCellItems(int section) {
            JSONObject jsonSection = getSectionItem(section);
            // In direct-send mode this returns all of arrayData, but getCellCount and getCellItem
            // do not call it in that mode.
            return radiogroupOrderWaitReceipt.getCheckedRadioButtonId() == R.id.radio_order_supplier_direct_send ? arrayData : jsonSection.arrayForKey("orderList");
        }

        @Override
        public Object getCellItem(int section, int row) {
            // Example: section 4, row 0 gives arrayData entry 4 in direct-send mode, and element 0
            // of entry 4's orderList in package mode.
            return radiogroupOrderWaitReceipt.getCheckedRadioButtonId() == R.id.radio_order_supplier_direct_send ? arrayData.getJSONObject(section) : getCellItems(section).getJSONObject(row);
        }

        @Override
        public boolean hasSectionHeaderView(int section) {
            return true;
        }

        @Override
        public boolean hasSectionFooterView(int section) {
            return true;
        }

        @Override
        public View getSectionHeaderView(int section, View view, ViewGroup viewGroup) {
            // The view is inflated and its listener set only when it cannot be reused under this
            // tag; the data below is bound again on every call.
            if (YYAdditions.cell.needCreateCellSection(view, cellTag_title2)) {
                view = YYAdditions.cell.sectionCellIdentifier(getActivity(), R.layout.user_order_title_item_addnum, view, cellTag_title2);
                YYAdditions.cell.psectionCellStyleFormat(view, 0, 2, false);
                view.findViewById(R.id.yy_cell_cantainter_bg).setBackgroundResource(R.color.white);
                view.findViewById(R.id.imageview_select).setOnClickListener(OrderWaitForReciveFragment.this);
            }
            JSONObject jsonSection = getSectionItem(section);
            View viewSelect = view.findViewById(R.id.imageview_select);
            TextView textOrderHeaderId = (TextView) view.findViewById(R.id.textview_order_header_id);
            TextView textOrderHeaderNum = (TextView) view.findViewById(R.id.textview_order_header_num);
            TextView textOrderTime = (TextView) view.findViewById(R.id.textview_order_time);
            TextView tvOrderState = (TextView) view.findViewById(R.id.tv_order_state);
            // Package values are the shipping code and goodsNum; direct-send mode overrides them
            // with orderId and orderingQuantity.
            String orderHeaderId = "包裹号: " + jsonSection.stringForKey("shippingCode");  // 包裹号  订单ID
            String orderTime = jsonSection.stringForKey("shippingType");
            String orderNum = jsonSection.stringForKey("goodsNum"); // 订单包含产品数量
            String orderHeaderStatus1 = jsonSection.stringForKey("orderStatusName");

            if (radiogroupOrderWaitReceipt.getCheckedRadioButtonId() == R.id.radio_order_supplier_direct_send) {
                orderHeaderId = "订单号: " + jsonSection.stringForKey("orderId");
                orderNum = jsonSection.stringForKey("orderingQuantity");
            }
            viewSelect.setVisibility(View.GONE);
            tvOrderState.setText(orderHeaderStatus1);
            textOrderHeaderId.setText(orderHeaderId);
            // The shippingType value fills the send_type format.
            textOrderTime.setText(getResources().getString(R.string.send_type, orderTime));
            textOrderHeaderNum.setText(getResources().getString(R.string.num, orderNum));
            return view;
        }


        @Override
        public View getSectionFooterView(int section, View view, ViewGroup viewGroup) {
            if (YYAdditions.cell.needCreateCellSection(view, cellTag_bottom)) {
                view = YYAdditions.cell.sectionCellIdentifier(getActivity(), R.layout.user_order_bottom_item, view, cellTag_bottom);
                YYAdditions.cell.psectionCellStyleFormat(view, 1, 2, false);
                view.findViewById(R.id.yy_cell_cantainter_bg).setBackgroundResource(R.color.white);
                view.findViewById(R.id.textview_cancel_return).setOnClickListener(OrderWaitForReciveFragment.this);
                view.findViewById(R.id.textview_cancel).setOnClickListener(OrderWaitForReciveFragment.this);
                view.findViewById(R.id.textview_ok).setOnClickListener(OrderWaitForReciveFragment.this);
                view.findViewById(R.id.textview_pay).setOnClickListener(OrderWaitForReciveFragment.this);
                view.findViewById(R.id.textview_delivery).setOnClickListener(OrderWaitForReciveFragment.this);
            }

            // The payment layout is hidden on every bind.
            view.findViewById(R.id.layout_pay).setVisibility(View.GONE);
            JSONObject jsonSection = getSectionItem(section);
            YYLog.i(" ------ R.id.radio_order_wait_receipt -------- jsonSection ------" + jsonSection);
            View viewCancel = view.findViewById(R.id.textview_cancel);
            View viewPay = view.findViewById(R.id.textview_pay);
            View viewReceiveFlag = view.findViewById(R.id.textview_ok);
            TextView orderRecord = (TextView) view.findViewById(R.id.textview_cancel_return);
            TextView orderPrice = (TextView) view.findViewById(R.id.tv_bottom_price);
            String totalAmount = jsonSection.stringForKey("totalAmount"); // 包裹
            String totalMoney = jsonSection.stringForKey("totalMoney");  // 供应商直送
            String payFlag = jsonSection.stringForKey("payFlag");
            String cancelFalg = jsonSection.stringForKey("cancelFlag");
            jsonSection.stringForKey("couponFlag");
            String receiveFlag = jsonSection.stringForKey("receiveFlag");
            // The price comes from totalMoney in direct-send mode and from totalAmount for
            // packages.
            if (isrDirectSendOrder) {
                orderPrice.setText(getResources().getString(R.string.order_money, totalMoney));
            } else {
                orderPrice.setText(getResources().getString(R.string.packgae_money, totalAmount)); // 包裹金额
            }
            orderRecord.setText("查看物流");
            // The logistics button gets its label, listener and tag but stays hidden.
            orderRecord.setVisibility(View.GONE);
            orderRecord.setOnClickListener(OrderWaitForReciveFragment.this);
            orderRecord.setTag(jsonSection);
            // A flag counts only when it is exactly "1"; a missing value or any other value hides
            // its button.
            boolean hasCancelFlag = "1".equals(cancelFalg);
            boolean hasPayFlag = "1".equals(payFlag);
            boolean hasReceiveFlag = "1".equals(receiveFlag);

            viewCancel.setVisibility(hasCancelFlag ? View.VISIBLE : View.GONE);
            viewPay.setVisibility(hasPayFlag ? View.VISIBLE : View.GONE);
            viewReceiveFlag.setVisibility(hasReceiveFlag ? View.VISIBLE : View.GONE);
            view.findViewById(R.id.layout_order_operate).setVisibility(View.VISIBLE);
            // These tags carry the section JSON to onClick.
            viewCancel.setTag(jsonSection);
            viewPay.setTag(jsonSection);
            viewReceiveFlag.setTag(jsonSection);
            return view;
        }

        @Override
        public View getCellView(int section, int row, View view, ViewGroup viewGroup) {
            if (YYAdditions.cell.needCreateCellSection(view, cellTag_goods)) {
                view = YYAdditions.cell.sectionCellIdentifier(getActivity(), R.layout.user_order_goods_item, view, cellTag_goods);
                // The style position is applied only when the view is created: row 0 of a section
                // with 2 cells passes 1 and 3.
                YYAdditions.cell.psectionCellStyleFormat(view, row + 1, getCellCount(section) + 1, false);
                view.findViewById(R.id.yy_cell_cantainter_bg).setBackgroundResource(R.color.white);
            }
            // In direct-send mode this cell JSON is the order entry itself.
            JSONObject jsonCell = (JSONObject) getCellItem(section, row);
            YYLog.i(" -------- jsonCell ------" + jsonCell + "  " + section + "  " + row);
            ImageView imageLogo = (ImageView) view.findViewById(R.id.imageview_logo);
            TextView textDesc = (TextView) view.findViewById(R.id.textview_desc);
            TextView textUnitPrice = (TextView) view.findViewById(R.id.textview_unit_price);
            TextView textQuantity = (TextView) view.findViewById(R.id.textview_quantity);
            LinearLayout textPromotionFlag = (LinearLayout) view.findViewById(R.id.layout_promotion_flags);
            TextView textDiscount = (TextView) view.findViewById(R.id.tv_good_item_discount);
            TextView textGroupBuyFlag = (TextView) view.findViewById(R.id.tv_groupbuying_flag);

            String goodsImage = jsonCell.stringForKey("goodsImagePath"); // 图片路径
            String orderDesc = jsonCell.stringForKey("goodsInfo");  // 描述
            String orderDiscountMoney = jsonCell.stringForKey("discountAmount");  // 优惠
            String unitPrice = jsonCell.stringForKey("unitPrice");
            String orderingQuantity = jsonCell.stringForKey("orderingQuantity");
            String proOrderType = jsonCell.stringForKey("proOrderType"); // 102 团购

            // A proOrderType of "102" shows the group-buy flag; any other value hides it.
            textGroupBuyFlag.setVisibility("102".equals(proOrderType) ? View.VISIBLE : View.GONE);
            textDiscount.setText("(优惠：¥" + orderDiscountMoney + ")");
            textDesc.setText(orderDesc);
            textUnitPrice.setText(getResources().getString(R.string.rmb, unitPrice));
            textQuantity.setText(getResources().getString(R.string.sign_x, orderingQuantity));
            YYImageDownloader.downloadImage(goodsImage, imageLogo);
            // 最多看前两个促销类型，只显示促销(2)

            String promotion = jsonCell.stringForKey("promotions");
            String promotions = jsonCell.stringForKey("promotionType");

            // Cleared first, because a reused cell view still holds badges from the row it showed
            // before.
            textPromotionFlag.removeAllViews();
            // Example: with promotions empty and promotionType "1,2,3", only "1" and "2" are
            // checked and one badge is added. When promotions is "2", one badge is added and
            // promotionType is not read.
            if (TextUtils.isEmpty(promotion) || "0".equals(promotion)) {
                String[] arrayPromition = promotions.split(",");
                int length = arrayPromition.length;
                if (length > 2) {
                    length = 2;
                }
                for (int i = 0; i < length; i++) {
                    String promotionType = arrayPromition[i];
                    if (!TextUtils.isEmpty(promotionType) && "2".equals(promotionType))
                        addFlagView(textPromotionFlag, promotionType);
                }
            } else {
                if ("2".equals(promotion)) {
                    addFlagView(textPromotionFlag, promotion);
                }
            }
            return view;
        }
    };
}
