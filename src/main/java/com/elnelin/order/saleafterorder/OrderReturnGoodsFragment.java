/*
 * Shows the user's after-sale return orders as a sectioned, paged, pull-to-refresh list and lets
 * the user act on them from each order's footer. Every order header in arrayData is one section:
 * its header and footer views are built from the header's fields, and its rows are the entries of
 * its orderList. loadReturnOrder fetches one page and either replaces or appends to arrayData,
 * which the data source reads on every layout pass. Pull-down, a RESULT_OK from a child screen and
 * a delivery reply all restart from page 1, while pull-up asks for the page after loadedPageNo.
 * Footer taps reach onClick, which records the section index in selectedPosition so the cancel
 * reply can patch that section in place.
 */
package com.elnelin.order.saleafterorder;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.obdator.commonwidget.pull2refresh.PullToRefreshBase;
import com.obdator.commonwidget.pull2refresh.PullToRefreshListView;
import com.common.controller.MallController;
import com.common.fragment.BaseFragment;
import com.common.util.AppIntentUtil;
import com.ln.mall.R;
import com.net.http.HttpParams;
import com.net.http.HttpRequest;
import com.net.subscribers.ProgressSubscriber;
import com.elnelin.order.UserCancelHeaderInfoActivity;
import com.elnelin.order.model.CancelOrderResultBean;
import com.elnelin.order.model.CancelResultBean;
import com.elnelin.order.model.ReturnOrderBean;
import com.utils.Utils;
import com.yy.common.adapter.YYSectionAdapter;
import com.yy.common.adapter.YYSectionAdapterDataSource;
import com.yy.common.adapter.YYSectionAdapterDelegate;
import com.yy.common.util.YYAdditions;
import com.yy.common.util.YYImageDownloader;
import com.yy.common.util.YYLog;
import com.yy.common.util.YYPageInfo;
import com.yy.libs.org.json.JSONArray;
import com.yy.libs.org.json.JSONObject;

import java.util.HashMap;
import java.util.HashSet;

public class OrderReturnGoodsFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener2{
    /**
     * These fields are set by the view injector in onCreateView and nulled in onDestroyView, so
     * async replies can find them null.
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
    @InjectView(R.id.tv_order_apply)
    TextView textViewOrderApply;
    @InjectView(R.id.layout_pay_selected)
    LinearLayout layoutPaySelected;

    public static OrderReturnGoodsFragment newInstance(){
        return new OrderReturnGoodsFragment();
    }
    /**
     * Built in iniView from the data source and delegate below; it reads arrayData directly, so it
     * only needs notifyDataSetChanged after arrayData changes.
     */
    private YYSectionAdapter mAdapter;
    /**
     * One JSON object per order header; page 1 replaces the whole array and later pages append to
     * it.
     */
    private JSONArray arrayData = new JSONArray();
    /**
     * Page number sent with the next list request; every caller sets it before calling
     * loadOrderList.
     */
    private final YYPageInfo pageInfo = new YYPageInfo();
    /**
     * Page number the server reported in the last successful reply, the base for the next pull-up
     * request.
     */
    private int loadedPageNo;
    private String orderHeaderIds;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    /**
     * Scratch set shared between calls of reStatusText and cleared at the start of each call.
     */
    private HashSet<String> temp = new HashSet<>();
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View viewContent = View.inflate(getActivity(), R.layout.fragmet_order_return_good,null);
        // Must run before iniView, which uses the injected fields.
        ButterKnife.inject(this,viewContent);
        iniView();
        return viewContent;
    }

    private void iniView() {
        // Registers the fragment as click listener for these views; their clicks arrive in
        // onClick.
        setOnclickListener(viewEmpty,textviewSelectAll,textviewPaySelected,textViewOrderApply);
        // The list shows viewEmpty whenever the adapter reports no sections.
        listview.getRefreshableView().setEmptyView(viewEmpty);
        // Added before setAdapter because older Android ListView versions only accept footers
        // before an adapter is set.
        listview.getRefreshableView().addFooterView(View.inflate(getActivity(),R.layout.common_gap_item, null));
        mAdapter = new YYSectionAdapter(getActivity(), sectionAdapterDataSource, sectionAdapterDelegate);
        listview.setAdapter(mAdapter);
        listview.setOnItemClickListener(mAdapter);
        listview.setOnRefreshListener(this);
        // Starts the first request as soon as the views exist, using whatever pageInfo.pageNo
        // holds at that point.
        loadOrderList();
    }
    private void loadReturnOrder(){
        // Requests the page in pageInfo.pageNo together with the app version name, and handles
        // only the success path here; failures come back through responseJsonFail.
        HttpRequest.MObdatorOrderListReturnOrder(HttpParams.paramMObdatorOrderListReturnOrder("", "20", ""+pageInfo.pageNo,getResources().getString(R.string.app_version_name))).subscribe(new ProgressSubscriber<ReturnOrderBean>(getActivity()) {
            @Override
            public void onNext(ReturnOrderBean returnOrderBean) {
                // The reply can arrive after onDestroyView has nulled the views, hence the null
                // checks.
                if(listview!=null) {
                    listview.onRefreshComplete();
                }
                JSONArray array = Utils.convertToJSONArray(returnOrderBean.orderHeaderList);
                int pageNo = returnOrderBean.curPageNo;
                int totalNo = returnOrderBean.totalPages;
                // Taken from the reply rather than from the request, so pull-up continues from the
                // page the server actually returned.
                loadedPageNo = pageNo;
                // A page-1 reply discards the old sections; for example, a pull-down after three
                // loaded pages leaves only the new first page.
                if (pageNo == 1) {
                    arrayData = new JSONArray();
                }
                // A null list in the reply leaves the existing sections as they are.
                if (array != null) {
                    arrayData.append(array);
                }
                if (listview != null) {
                    // Example: curPageNo 3 of totalPages 3 gives PULL_FROM_START, which turns
                    // pull-up off; curPageNo 1 of 3 gives BOTH.
                    listview.setMode(pageNo >= totalNo ? PullToRefreshBase.Mode.PULL_FROM_START : PullToRefreshBase.Mode.BOTH);
                }
                setEmptyViewState(viewEmpty, EmptyViewState.NORMAL);
                mAdapter.notifyDataSetChanged();
            }
        });
    }
    @Override
    public void responseJsonFail(String responseJson, int tag) {
        // Ends the refresh spinner and switches the empty view to its failure state.
        super.responseJsonFail(responseJson, tag);
        listview.onRefreshComplete();
        setEmptyViewState(viewEmpty, EmptyViewState.FAIL);
    }

    /**
     * Decides a status text that overrides the header's own status name, based on the distinct
     * orderStatusName values among the section's orders. A single shared name returns "", so the
     * header keeps orderHeaderStatusName. Exactly the two names "已完成" and "已取消" return "已完成". Any
     * other mix returns "处理中", and so does an empty list, since its set size is 0.
     */
    private  String reStatusText(JSONArray cellItems) {
        temp.clear();
        for(int i=0;i<cellItems.length();i++){
            JSONObject jsonObject = cellItems.getJSONObject(i);
            temp.add(jsonObject.stringForKey("orderStatusName"));
        }
        return temp.size() == 1 ? "" : (temp.contains("已完成") && temp.contains("已取消") && temp.size() == 2 ? "已完成" : "处理中");
    }
    /**
     * Single reload entry point; it reads pageInfo.pageNo, so callers set the page first.
     */
    private void loadOrderList(){
        loadReturnOrder();
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void lazyLoad() {
        // Puts the list into its refreshing state when the base fragment asks for a lazy load.
        listview.setRefreshing();
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // Page 1 makes the reply replace arrayData instead of appending to it.
        pageInfo.pageNo = 1;
        loadOrderList();

    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // The page after the last one loaded is requested; the reply's curPageNo then
        // decides whether to append.
        pageInfo.pageNo = loadedPageNo + 1;
        loadOrderList();
    }

    @Override
    public void onDetach() {
        super.onDetach();

    }


    @Override
    public void onClick(View v) {
        // Handles clicks both from the fragment's own views and from buttons inside section
        // headers and footers; footer buttons carry their section's data in view tags.
        switch (v.getId()){
            case R.id.tv_order_apply://售后申请
                // Request code 1; the result is handled in onActivityResult, which only inspects
                // the result code.
                startActivityForResult(UserOrderReturnAddListActivity.class,1);
                break;
            case R.id.textview_cancel_return:
                // Both tags are set in getSectionFooterView; selectedPosition tells the cancel
                // reply which section of arrayData to patch.
                selectedPosition = (int) v.getTag(R.id.tag_cancel);
                JSONObject jsonOrderHeader = (JSONObject) v.getTag();
                String orderHeaderId1 = jsonOrderHeader.stringForKey("orderHeaderId");
                // Cancels the whole order header with an empty remark.
                loadCancelOrderHeader(orderHeaderId1,"");
                break;
            case R.id.textview_sell_service:
                AppIntentUtil.startPhoneDial(getContext(),"400-0000-000");
                break;
            case R.id.textview_delivery:
                JSONObject jsonOrderHeader1 = (JSONObject) v.getTag();
                // Reads the section's orderId field, not orderHeaderId.
                String orderHeaderId = jsonOrderHeader1.stringForKey("orderId");
                YYLog.i(" ------------ R.id.textview_ok ------------- "+jsonOrderHeader1+" --- orderHeaderId --- "+orderHeaderId);
                loadOrderDelivery(orderHeaderId);
                break;
            default:
                break;
        }
    }

    /**
     * Sends the delivery request for the given id and, on a successful reply, reloads from page 1
     * so the section flags reflect the new state.
     */
    private void loadOrderDelivery(String orderHeaderId){
        HttpRequest.MObdatorOrderDeliveryGoods(HttpParams.paramMObdatorOrderDeliveryGoods(orderHeaderId)).subscribe(new ProgressSubscriber(getActivity()) {
            @Override
            public void onNext(Object o) {
                pageInfo.pageNo = 1;
                loadOrderList();
            }
        });
    }

    private void loadCancelOrder(String orderId, String cancelRemark){
        HttpRequest.MAiOrderCancelOrder(HttpParams.paramMObdatorOrderCancelOrder(orderId, cancelRemark)).subscribe(new ProgressSubscriber<CancelOrderResultBean>(getActivity()) {
            @Override
            public void onNext(CancelOrderResultBean o) {
               loadReturnOrder();
            }
        });
    }
    /**
     * Cancels an order header and merges the reply into the section at selectedPosition instead of
     * reloading the list. The header's status, status name and cancelFlag are copied from the
     * reply. Each order in the section's orderList whose orderId appears in the reply's
     * salesOrderList gets its orderStatusName, orderStatus and payFlag replaced. Example: a
     * section holds orders A and B and the reply lists only B; then B is updated and A keeps its
     * old values.
     */
    private void loadCancelOrderHeader(String orderHeaderId, String cancelRemark){
        HttpRequest.MObdatorOrderCancelOrderHeader(HttpParams.paramMObdatorOrderCancelOrderHeader(orderHeaderId, cancelRemark)).subscribe(new ProgressSubscriber<CancelResultBean>(getActivity()) {
            @Override
            public void onNext(CancelResultBean cancelResultBean) {
                if(listview!=null){
                    listview.onRefreshComplete();
                }
                // -1 means no footer cancel has been tapped since the fragment was created.
                if (selectedPosition != -1) {
                    JSONObject obj = arrayData
                            .getJSONObject(selectedPosition);
                    JSONObject updateItem = Utils.convertToJSONObject(cancelResultBean);
                    // An empty reply object or an empty salesOrderList leaves the section
                    // untouched and skips the adapter refresh.
                    if (updateItem.length() == 0)
                        return;
                    JSONArray updateOrders = updateItem
                            .arrayForKey("salesOrderList");
                    if (updateOrders.length() == 0)
                        return;
                    // Indexes the reply's orders by orderId; if an orderId repeats, the later
                    // entry wins.
                    HashMap<String, JSONObject> updateMap = new HashMap<String, JSONObject>();
                    if (updateOrders != null) {
                        for (int i = 0; i < updateOrders.length(); i++) {
                            String orderId = updateOrders.getJSONObject(i)
                                    .stringForKey("orderId");
                            updateMap.put(orderId,
                                    updateOrders.getJSONObject(i));
                        }
                    }
                    obj.putOpt("orderHeaderStatus", updateItem
                            .stringForKey("orderHeaderStatus"));
                    obj.putOpt("orderHeaderStatusName", updateItem
                            .stringForKey("orderHeaderStatusName"));
                    obj.putOpt("cancelFlag", updateItem
                            .stringForKey("cancelFlag"));


                    // Edits the objects held inside arrayData in place, so notifying the adapter
                    // is enough to redraw them.
                    JSONArray oldDatas = obj.arrayForKey("orderList");
                    for (int i = 0; i < oldDatas.length(); i++) {
                        String orderId = oldDatas.getJSONObject(i)
                                .stringForKey("orderId");
                        if (updateMap.containsKey(orderId)) {
                            oldDatas.getJSONObject(i).putOpt(
                                    "orderStatusName",
                                    updateMap.get(orderId).stringForKey(
                                            "orderStatusName"));
                            oldDatas.getJSONObject(i).putOpt("orderStatus",
                                    updateMap.get(orderId).stringForKey("orderStatus"));
                            oldDatas.getJSONObject(i).putOpt("payFlag",
                                    updateMap.get(orderId).stringForKey("payFlag"));
                        }

                    }
                    mAdapter.notifyDataSetChanged();


                }
            }
        });
    }

    @Override
    public void responseJsonStart(int tag) {
    }

    private final YYSectionAdapterDelegate sectionAdapterDelegate = new YYSectionAdapterDelegate() {
        @Override
        public void onItemClickCell(int section, int row) {
            JSONObject jsonSection = arrayData.getJSONObject(section);
            jsonSection.arrayForKey("orderList");
            Intent intent = new Intent(getActivity(),UserCancelHeaderInfoActivity.class);
            intent.putExtra("orderData",jsonSection.toString());
            startActivityForResult(intent,3);
        }

    };
    /**
     * Section index of the last tapped footer cancel button, read by the cancel reply; -1 until
     * the first tap.
     */
    private int selectedPosition = -1;
    /**
     * Maps arrayData to the section adapter: one section per order header, one row per orderList
     * entry, and every section has a header and a footer. Views are reused by tag through
     * YYAdditions.cell. Listeners and background are set only when a view is first created, while
     * content and visibility are bound again on every call.
     */
    private final YYSectionAdapterDataSource sectionAdapterDataSource = new YYSectionAdapterDataSource() {

        // Tags that keep header, row and footer views apart, so a recycled view is only reused for
        // the same kind.
        String cellTag_title = "title";
        String cellTag_title2 = "title2";
        String cellTag_goods = "goods";
        String cellTag_bottom = "bottme";

        @Override
        public int getSectionCount() {
            return arrayData == null ? 0 : arrayData.length();
        }

        @Override
        public int getCellCount(int section) {
            // A section whose orderList is absent has no rows.
            return getCellItems(section) == null ? 0 : getCellItems(section)
                    .length();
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
            return true;
        }

        @Override
        public boolean hasSectionFooterView(int section) {
            return true;
        }

        @Override
        public View getSectionHeaderView(int section, View convertView,
                                         ViewGroup parent) {
            View view = convertView;

            // Entered only when convertView cannot be reused for this tag; the setup inside runs
            // once per created view.
            if (YYAdditions.cell.needCreateCellSection(view, cellTag_title)) {

                view = YYAdditions.cell.sectionCellIdentifier(getActivity(),
                        R.layout.user_order_title_item, view, cellTag_title);
                YYAdditions.cell.psectionCellStyleFormat(view,
                        0, 2, false);
                view.findViewById(R.id.yy_cell_cantainter_bg)
                        .setBackgroundResource(R.color.white);
                view.findViewById(R.id.imageview_select).setOnClickListener(OrderReturnGoodsFragment.this);
            }

            JSONObject jsonSection = getSectionItem(section);
            // A non-empty result from reStatusText replaces the header's orderHeaderStatusName in
            // the state text.
            String status = reStatusText(getCellItems(section));
            View viewSelect = view.findViewById(R.id.imageview_select);

            TextView textOrderHeaderId = (TextView) view
                    .findViewById(R.id.textview_order_header_id);
            TextView textOrderTime = (TextView) view
                    .findViewById(R.id.textview_order_time);
            TextView textOrderState = (TextView) view
                    .findViewById(R.id.tv_order_state);
            TextView textOrderOrigin = (TextView) view
                    .findViewById(R.id.textview_order_origin);

            String orderHeaderStatus1 = jsonSection.stringForKey("orderHeaderStatusName");
            if(TextUtils.isEmpty(status)){
                textOrderState.setText(orderHeaderStatus1);
            }else {
                textOrderState.setText(status);
            }

            String orderHeaderId = jsonSection.stringForKey("orderHeaderId");
            String orderOriginId = jsonSection.stringForKey("originalOrderId");
            String orderTime = jsonSection.stringForKey("orderHeaderDate");
            // The ok image, the select icon and the original order id are hidden for every
            // section; the origin text is still filled in.
            view.findViewById(R.id.image_order_ok).setVisibility(View.GONE);
            viewSelect.setVisibility(View.GONE);
            textOrderOrigin.setVisibility(View.GONE);
            textOrderOrigin.setText(getResources().getString(R.string.orgin_order_id,orderOriginId));
            textOrderHeaderId.setText(getResources().getString(R.string.return_order_id, orderHeaderId));
            textOrderTime.setText(getResources().getString(R.string.apply_time,orderTime));
            return view;
        }


        @Override
        public View getSectionFooterView(int section, View convertView,
                                         ViewGroup parent) {
            View view = convertView;

            if (YYAdditions.cell.needCreateCellSection(view, cellTag_bottom)) {

                view = YYAdditions.cell.sectionCellIdentifier(getActivity(),
                        R.layout.user_order_bottom_item, view, cellTag_bottom);
                YYAdditions.cell.psectionCellStyleFormat(view,
                        1, 2, false);
                view.findViewById(R.id.yy_cell_cantainter_bg)
                        .setBackgroundResource(R.color.white);
                view.findViewById(R.id.textview_cancel_return).setOnClickListener(OrderReturnGoodsFragment.this);
                view.findViewById(R.id.textview_cancel).setOnClickListener(OrderReturnGoodsFragment.this);
                view.findViewById(R.id.textview_ok).setOnClickListener(OrderReturnGoodsFragment.this);
                view.findViewById(R.id.textview_pay).setOnClickListener(OrderReturnGoodsFragment.this);
                view.findViewById(R.id.textview_delivery).setOnClickListener(OrderReturnGoodsFragment.this);
            }
            // The pay layout and the pay, cancel and return buttons are hidden for every section;
            // only cancel-return, receive, delivery and service depend on the data.
            view.findViewById(R.id.layout_pay).setVisibility(View.GONE);
            JSONObject jsonSection = getSectionItem(section);

            View viewCancelReturn = view
                    .findViewById(R.id.textview_cancel_return);
            View viewReceiveFlag = view.findViewById(R.id.textview_ok);
            View viewDeliveryFlag = view.findViewById(R.id.textview_delivery);
            TextView textviewOrderPrice = (TextView) view
                    .findViewById(R.id.tv_bottom_price);
            TextView textviewSellService = (TextView) view.findViewById(R.id.textview_sell_service);


            String orderTotalMoney = jsonSection
                    .stringForKey("totalMoney");
            String cancelFalg = jsonSection
                    .stringForKey("cancelFlag");

            String receiveFlag = jsonSection
                    .stringForKey("receiveFlag");
            String deliveryFlag = jsonSection
                    .stringForKey("deliveryFlag");
            String proOrderType = jsonSection
                    .stringForKey("proOrderType");


            textviewOrderPrice.setText(getResources().getString(R.string.money, orderTotalMoney));

            // A button shows only when its flag is exactly the string "1"; any other value, or a
            // missing one, hides it.
            boolean hasReceiveFlag = "1".equals(receiveFlag);
            boolean hasDeliveryFlag = "1".equals(deliveryFlag);
            boolean hasOperate = "1".equals(cancelFalg);
            viewCancelReturn.setVisibility(hasOperate ? View.VISIBLE : View.GONE);
            view.findViewById(R.id.layout_order_operate).setVisibility(View.VISIBLE);
            view.findViewById(R.id.textview_pay).setVisibility(View.GONE);
            view.findViewById(R.id.textview_cancel).setVisibility(View.GONE);
            view.findViewById(R.id.textview_return).setVisibility(View.GONE);
            viewReceiveFlag.setVisibility(hasReceiveFlag ? View.VISIBLE : View.GONE);
            viewDeliveryFlag.setVisibility(hasDeliveryFlag ?View.VISIBLE : View.GONE);
            // The service button depends on the section's proOrderType being "102".
            textviewSellService.setVisibility("102".equals(proOrderType) ? View.VISIBLE : View.GONE);

            textviewSellService.setOnClickListener(OrderReturnGoodsFragment.this);

            // Read back in onClick: the section index under tag_cancel and the section object as
            // the default tag.
            viewCancelReturn.setTag(R.id.tag_cancel, section);
            viewCancelReturn.setTag(jsonSection);
            viewDeliveryFlag.setTag(jsonSection);
            return view;
        }


        @Override
        public View getCellView(int section, int row, View convertView,
                                ViewGroup parent) {

            View view = convertView;

            if (YYAdditions.cell.needCreateCellSection(view, cellTag_goods)) {

                view = YYAdditions.cell.sectionCellIdentifier(getActivity(),
                        R.layout.user_order_goods_item, view, cellTag_goods);
                // Places rows after the header in the section's style sequence; for example, row 0
                // of 3 gets position 1 of 4.
                YYAdditions.cell.psectionCellStyleFormat(view, row + 1,
                        getCellCount(section) + 1, false);
                view.findViewById(R.id.yy_cell_cantainter_bg)
                        .setBackgroundResource(R.color.white);


            }
            final JSONObject jsonCell = (JSONObject) getCellItem(section, row);


            ImageView imageLogo = (ImageView) view
                    .findViewById(R.id.imageview_logo);

            TextView textDesc = (TextView) view.findViewById(R.id.textview_desc);
            TextView textUnitPrice = (TextView) view
                    .findViewById(R.id.textview_unit_price);
            TextView textQuantity = (TextView) view
                    .findViewById(R.id.textview_quantity);
            TextView
                    textPromotionFlag = (TextView) view.findViewById(R.id.textview_promotion_flag);

            TextView textviewSellerStockChangeQuantity = (TextView) view.findViewById(R.id.textview_sellerStockChangeQuantity);
            TextView textGroupBuyFlag = (TextView) view.findViewById(R.id.tv_groupbuying_flag);
            TextView textDiscount = (TextView) view.findViewById(R.id.tv_good_item_discount);
            LinearLayout promotionFlags = (LinearLayout) view.findViewById(R.id.layout_promotion_flags);

            String orderDiscountMoney = jsonCell.stringForKey("discountAmount");
            String goodsImage =  jsonCell.stringForKey("goodsImagePath");
            String orderDesc = jsonCell.stringForKey("goodsInfo");
            String unitPrice = jsonCell.stringForKey("unitPrice");
            String orderSum = jsonCell
                    .stringForKey("orderSum");
            String orderingQuantity =  jsonCell
                    .stringForKey("orderingQuantity");
            String promotions = jsonCell.stringForKey("promotions");
            String sellerStockChangeQuantity = jsonCell.stringForKey("sellerStockChangeQuantity");
            String proOrderType = jsonCell.stringForKey("proOrderType");

            // Each row checks its own proOrderType, separately from the section footer's check.
            textGroupBuyFlag.setVisibility("102".equals(proOrderType) ? View.VISIBLE : View.GONE);
            // The stock-change line is hidden when the field is empty, but its text is set either
            // way.
            textviewSellerStockChangeQuantity.setVisibility(TextUtils.isEmpty(sellerStockChangeQuantity)? View.GONE : View.VISIBLE);

            textviewSellerStockChangeQuantity.setText(getResources().getString(R.string.deliver_num, sellerStockChangeQuantity));
            // The single promotion flag shows only when promotions is exactly "2"; a value such as
            // "2,3" hides it, though the badge loop below still handles it.
            if("2".equals(promotions)){
                textPromotionFlag.setVisibility(View.VISIBLE);
                textPromotionFlag.setText(MallController.getPromotionTypeName(promotions));
                textPromotionFlag.setBackgroundResource(MallController.getPromotionTypeBack(promotions));
            }else {
                textPromotionFlag.setVisibility(View.GONE);
            }

            textDiscount.setText("(优惠：\u00a5"+orderDiscountMoney+")");
            textDesc.setText(orderDesc);
            textUnitPrice.setText(getResources().getString(R.string.rmb, unitPrice));
            textQuantity.setText(getResources().getString(R.string.sign_x, orderingQuantity));
            YYImageDownloader.downloadImage(goodsImage,
                    imageLogo);
            // Badges are rebuilt on every bind because a reused view still holds the previous
            // row's badges.
            promotionFlags.removeAllViews();
            // Only the first two comma-separated entries are examined, and only entries equal to
            // "2" get a badge; "2,2,2" gives two badges and "1,2" gives one.
            String[] arrayPromition = promotions.split(",");
            int length=arrayPromition.length;
            if(length>2){
                length = 2;
            }
            for(int i =0;i<length;i++){
                String promotionType  = arrayPromition[i];
                if(!TextUtils.isEmpty(promotionType)){
                    if("2".equals(promotionType)){
                        TextView textPromotion  = new TextView(getActivity());
                        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        lp.setMargins(0, 0, 10, 0);
                        textPromotion.setLayoutParams(lp);
                        textPromotion.setTextSize(10);
                        textPromotion.setTextColor(getResources().getColor(R.color.white));
                        textPromotion.setGravity(Gravity.CENTER);
                        textPromotion.setText(MallController.getPromotionTypeName(promotionType));
                        textPromotion.setBackgroundResource(MallController.getPromotionTypeBack(promotionType));
                        promotionFlags.addView(textPromotion);
                    }
                }
            }

            return view;
        }

    };
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Switches on resultCode, not requestCode. RESULT_OK from either the apply screen (request
        // 1) or the detail screen (request 3) reloads from page 1.
        switch (resultCode){
            case Activity.RESULT_OK:
                // Any other result code leaves the list unchanged.
                pageInfo.pageNo = 1;
                loadOrderList();
                break;
        }

    }
}
