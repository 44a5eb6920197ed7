/*
 * Shows orders as a paged, pull-to-refresh list of sections, one per order, and handles the
 * actions offered in each order's footer. Pulling down resets pageInfo to page 1 and pulling up
 * advances it. loadUserOrderList then fetches that page and replaces or extends arrayData, and the
 * anonymous data source reads arrayData to build each section's header, goods rows and footer.
 * Footer buttons carry their order's JSON as a view tag, and the single onClick dispatches by view
 * id to the pay, loan, receipt, delivery or cancel handlers. Cancelling goes through a reason
 * dialog whose widgets are kept in fields until its commit button is clicked, and each successful
 * order action reloads the list from page 1.
 */
package com.elnelin.order.allorder;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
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
import com.common.util.AppIntentUtil;
import com.common.util.TextNumWatcher;
import com.common.util.URLApi;
import com.ln.mall.R;
import com.net.http.HttpParams;
import com.net.http.HttpRequest;
import com.net.subscribers.ProgressSubscriber;
import com.elnelin.UpdateToMemberActivity;
import com.elnelin.order.UserOrderHeaderInfoActivity;
import com.elnelin.order.UserOrderListMainActivity;
import com.elnelin.order.model.CancelResultBean;
import com.elnelin.order.orderpay.LoanSubmitSuccessActivity;
import com.elnelin.order.orderpay.MallOrderSubmitPayOrderActivity;
import com.elnelin.register.UserRegisterSuccessActivity;
import com.yy.activity.base.YYBaseActivity;
import com.yy.common.adapter.YYSectionAdapter;
import com.yy.common.adapter.YYSectionAdapterDataSource;
import com.yy.common.adapter.YYSectionAdapterDelegate;
import com.yy.common.util.YYAdditions;
import com.yy.common.util.YYImageDownloader;
import com.yy.common.util.YYLog;
import com.yy.common.util.YYPageInfo;
import com.yy.common.util.YYURL;
import com.yy.common.util.YYUser;
import com.yy.libs.org.json.JSONArray;
import com.yy.libs.org.json.JSONObject;

public class OrderAllFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener2 {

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

    /*适配器*/
    private YYSectionAdapter mAdapter;

    /**
     * Orders gathered across the loaded pages; each element is one section of the list and holds
     * its goods under "orderList". A reply for page 1 replaces the array rather than clearing it,
     * so the data source always reads the current instance through this field.
     */
    private JSONArray arrayData = new JSONArray();

    /**
     * pageNo is the page the next request asks for. It is set to 1 on pull-down or after an order
     * action, incremented on pull-up, and stepped back by one when a later page fails.
     */
    private final YYPageInfo pageInfo = new YYPageInfo();

    /**
     * Order picked with a footer cancel button; the commit branch of onClick sends it together
     * with the chosen reason.
     */
    private String cancelOrderId;
    /**
     * Cancel-reason dialog; showRefuseDialog creates it anew on every call, along with the radio
     * buttons and reason field below.
     */
    private AlertDialog ad;
    private EditText etRefuseReason;

    private RadioButton rBGoodsStock;
    private RadioButton rBGoodsError;
    private RadioButton rBGoodsRepeat;
    private RadioButton rBInformationError;
    private RadioButton rBGoodsLongTime;
    private RadioButton rBGoodNopay;
    private RadioButton rBGoodsCostly;
    private RadioButton rBGoodsOther;
    private AlertDialog updateDialog;
    /**
     * Copied from the user preferences when pay is clicked. The value "-1" makes the upgrade
     * dialog's update button open UserRegisterSuccessActivity instead of UpdateToMemberActivity.
     */
    private String partyStatus;

    public static OrderAllFragment newInstance() {
        OrderAllFragment fragment = new OrderAllFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View viewContent = View.inflate(getActivity(), R.layout.fragment_order_common_page, null);
        // Injection must come before iniView, which dereferences the injected listview and
        // viewEmpty.
        ButterKnife.inject(this, viewContent);
        iniView();
        return viewContent;
    }

    private void iniView() {
        setOnclickListener(viewEmpty, textviewSelectAll, textviewPaySelected);
        // viewEmpty is both the list's empty view and, through the click listener set above, a
        // tap-to-retry target.
        listview.getRefreshableView().setEmptyView(viewEmpty);
        // The gap footer is added before setAdapter, which ListView on older platform versions
        // requires for footer views.
        listview.getRefreshableView().addFooterView(View.inflate(getActivity(), R.layout.common_gap_item, null));
        mAdapter = new YYSectionAdapter(getActivity(), sectionAdapterDataSource, sectionAdapterDelegate);
        listview.setAdapter(mAdapter);
        listview.setOnItemClickListener(mAdapter);
        listview.setOnRefreshListener(this);

        // Starts the first fetch as soon as the views exist, using whatever page pageInfo
        // currently holds.
        loadOrderList();
    }

    @Override
    public void lazyLoad() {
        // Does nothing before onCreateView or after ButterKnife.reset, when listview is null;
        // otherwise it only puts the list into its refreshing state.
        if (listview != null) {
            listview.setRefreshing();
        }
    }

    /**
     * Requests page pageInfo.pageNo with a page size of 10 and merges the JSON reply into
     * arrayData.
     */
    private void loadUserOrderList() {
        int pageSize = 10;
        // Captured so that onError can tell whether pageNo still holds the page this request asked
        // for.
        final int requested = pageInfo.pageNo;
        HttpRequest.MObdatorOrderListOrder(
                HttpParams.paramMObdatorOrderListOrder("", pageInfo.pageNo + "", pageSize + ""))
                .subscribe(new ProgressSubscriber<String>(getActivity()) {
                    @Override
                    public void onNext(String orderBean) {
                        if (listview != null) {
                            listview.onRefreshComplete();
                        }
                        JSONObject json = new JSONObject(orderBean);
                        // curPageNo and totalPages fall back to 1 when absent, so a reply without
                        // paging data counts as a single, complete first page.
                        int pageNo = json.getInt("curPageNo", 1);
                        int totalPageNo = json.getInt("totalPages", 1);
                        // Page 1 starts a fresh array, so a pull-down replaces the list while
                        // later pages append to it.
                        if (pageNo == 1) {
                            arrayData = new JSONArray();
                        }
                        if (json.arrayForKey("list") != null) {
                            arrayData.append(json.arrayForKey("list"));
                        }
                        // The data is merged before this check, so a reply that arrives after
                        // onDestroyView still updates arrayData but touches no views.
                        if (listview == null) {
                            return;
                        }
                        if (arrayData.length() == 0) {
                            // 订单为空
                            Drawable topDrawable = ContextCompat.getDrawable(getContext(), R.drawable.icon_empty_view);
                            topDrawable.setBounds(0, 0, topDrawable.getMinimumWidth(), topDrawable.getMinimumHeight());
                            viewEmpty.setCompoundDrawables(null, topDrawable, null, null);
                            viewEmpty.setText("您还没有相关订单！");
                        }
                        // Pull-up is turned off on the last page: curPageNo 3 with totalPages 3
                        // gives PULL_FROM_START, while 2 of 3 gives BOTH.
                        listview.setMode(pageNo >= totalPageNo ? PullToRefreshBase.Mode.PULL_FROM_START : PullToRefreshBase.Mode.BOTH);
                        setEmptyViewState(viewEmpty, EmptyViewState.NORMAL);
                        mAdapter.notifyDataSetChanged();

                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Rolls back a failed pull-up so the next pull asks for the same page: a
                        // failed page 3 leaves pageNo at 2, and onPullUpToRefresh then makes it 3
                        // again. Page 1 is never rolled back, and if pageNo has moved since the
                        // request was sent it is left alone.
                        if (requested > 1 && pageInfo.pageNo == requested) {
                            pageInfo.pageNo = requested - 1;
                        }
                        if (listview != null) {
                            listview.onRefreshComplete();
                            setEmptyViewState(viewEmpty, EmptyViewState.FAIL);
                        }
                    }
                });
    }

    /**
     * Sends the request before setting the loading state. viewEmpty is checked for null because
     * this method also runs from callbacks that can fire after the views are reset.
     */
    private void loadOrderList() {
        loadUserOrderList();
        if (viewEmpty != null) {
            setEmptyViewState(viewEmpty, EmptyViewState.LOADING);
        }
    }

    /**
     * Failure callback of the base JSON channel used by loadCancelOrder (tag 6). It runs for any
     * tag, stops the spinner and shows the failed empty state.
     */
    @Override
    public void responseJsonFail(String msg, int tag) {
        super.responseJsonFail(msg, tag);
        if (listview == null) {
            return;
        }
        listview.onRefreshComplete();
        setEmptyViewState(viewEmpty, EmptyViewState.FAIL);
    }

    /*-------------------------------------------------代理-----------------------------------------------------*/
    private final YYSectionAdapterDelegate sectionAdapterDelegate = new YYSectionAdapterDelegate() {
        // Only the section index is used, so every goods row of one order opens the same order
        // detail, with the whole order passed as a JSON string.
        @Override
        public void onItemClickCell(int section, int row) {
            JSONObject jsonSection = arrayData.getJSONObject(section);
            Intent intent = new Intent(getActivity(), UserOrderHeaderInfoActivity.class);
            intent.putExtra("orderData", jsonSection.toString());
            // Started through the activity rather than the fragment, so the result for request
            // code 2 goes to the host activity's onActivityResult.
            getActivity().startActivityForResult(intent, 2);
        }
    };


    /**
     * Presents arrayData as sections, one per order. Each section has a header, a footer, and one
     * goods row for each entry of the order's "orderList" array.
     */
    private final YYSectionAdapterDataSource sectionAdapterDataSource = new YYSectionAdapterDataSource() {

        final String cellTag_title = "title";
        final String cellTag_goods = "goods";
        final String cellTag_bottom = "bottme";

        @Override
        public int getSectionCount() {
            return arrayData == null ? 0 : arrayData.length();
        }

        @Override
        public int getCellCount(int section) {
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
            return true;
        }

        @Override
        public boolean hasSectionFooterView(int section) {
            return true;
        }

        @Override
        public View getSectionHeaderView(int section, View view, ViewGroup viewGroup) {
            // Views are recycled by tag. The layout is inflated and its listener attached only
            // when the passed view is not already a title view, while the order text below is
            // rebound on every call.
            if (YYAdditions.cell.needCreateCellSection(view, cellTag_title)) {
                view = YYAdditions.cell.sectionCellIdentifier(getActivity(), R.layout.user_order_title_item, view, cellTag_title);
                YYAdditions.cell.psectionCellStyleFormat(view, 0, 2, false);
                view.findViewById(R.id.yy_cell_cantainter_bg).setBackgroundResource(R.color.white);

                view.findViewById(R.id.imageview_select).setOnClickListener(OrderAllFragment.this);
            }
            JSONObject jsonSection = getSectionItem(section);
            View viewSelect = view.findViewById(R.id.imageview_select);
            View viewOK = view.findViewById(R.id.image_order_ok);
            TextView textOrderHeaderId = (TextView) view.findViewById(R.id.textview_order_header_id);
            TextView textOrderTime = (TextView) view.findViewById(R.id.textview_order_time);
            TextView textOrderState = (TextView) view.findViewById(R.id.tv_order_state);
            String orderHeaderStatus1 = jsonSection.stringForKey("orderHeaderStatusName");
            String orderHeaderId = jsonSection.stringForKey("orderHeaderId");
            String orderTime = jsonSection.stringForKey("orderTime");
            textOrderState.setText(orderHeaderStatus1);
            String orderHeaderStatus = jsonSection.stringForKey("orderHeaderStatus");
            boolean hasOrderHeaderStatus = "300".equals(orderHeaderStatus);
            viewOK.setVisibility(hasOrderHeaderStatus ? View.VISIBLE : View.GONE);

            viewOK.setVisibility(View.GONE);
            viewSelect.setVisibility(View.GONE);

            // The order id and time are inserted into formatted string resources.
            textOrderHeaderId.setText(getResources().getString(R.string.order_id, orderHeaderId));
            textOrderTime.setText(getResources().getString(R.string.order_time, orderTime));
            return view;
        }

        @Override
        public View getSectionFooterView(int section, View view, ViewGroup viewGroup) {
            // Listeners are attached once per inflated footer. Because a footer is reused for
            // other orders, the tags set further down are what tell onClick which order a click
            // belongs to.
            if (YYAdditions.cell.needCreateCellSection(view, cellTag_bottom)) {
                view = YYAdditions.cell.sectionCellIdentifier(getActivity(), R.layout.user_order_bottom_item, view, cellTag_bottom);
                YYAdditions.cell.psectionCellStyleFormat(view, 1, 2, false);
                view.findViewById(R.id.yy_cell_cantainter_bg).setBackgroundResource(R.color.white);

                view.findViewById(R.id.textview_cancel_return).setOnClickListener(OrderAllFragment.this);
                view.findViewById(R.id.textview_cancel).setOnClickListener(OrderAllFragment.this);
                view.findViewById(R.id.textview_ok).setOnClickListener(OrderAllFragment.this);
                view.findViewById(R.id.textview_pay).setOnClickListener(OrderAllFragment.this);

                view.findViewById(R.id.textview_apply_loan).setOnClickListener(OrderAllFragment.this);
                view.findViewById(R.id.textview_delivery).setOnClickListener(OrderAllFragment.this);
            }
            JSONObject jsonSection = getSectionItem(section);
            View viewCancel = view.findViewById(R.id.textview_cancel);
            View viewPay = view.findViewById(R.id.textview_pay);
            View viewPayLoan = view.findViewById(R.id.textview_apply_loan);
            View viewReceiveFlag = view.findViewById(R.id.textview_ok);
            TextView textFooterPrice = (TextView) view.findViewById(R.id.tv_bottom_price);
            TextView textGroupPrice = (TextView) view.findViewById(R.id.tv_group_price);
            TextView textGroupQuantity = (TextView) view.findViewById(R.id.tv_group_quantity);
            TextView textSellService = (TextView) view.findViewById(R.id.textview_sell_service);
            LinearLayout rlGroup = (LinearLayout) view.findViewById(R.id.rl_group);

            TextView tvShouldPay = (TextView) view.findViewById(R.id.tv_should_pay);
            TextView tvShouldPayLabel = (TextView) view.findViewById(R.id.tv_should_pay_label);
            TextView tvRestPay = (TextView) view.findViewById(R.id.tv_rest_pay);
            TextView tvRestPayLabel = (TextView) view.findViewById(R.id.tv_rest_pay_label);
            LinearLayout layoutPay = (LinearLayout) view.findViewById(R.id.layout_pay);

            /**应付款项布局的显示与隐藏*/
            layoutPay.setVisibility(TextUtils.isEmpty(jsonSection.stringForKey("Pay"))
                    && TextUtils.isEmpty(jsonSection.stringForKey("Payed")) ? View.GONE : View.VISIBLE);
            // The pay block is hidden only when both "Pay" and "Payed" are empty. Each amount and
            // its label show independently, so Pay "100" with an empty Payed shows only the
            // remaining-payment pair.
            tvRestPay.setText(getResources().getString(R.string.rmb, jsonSection.stringForKey("Pay")));
            tvShouldPay.setText(getResources().getString(R.string.rmb, jsonSection.stringForKey("Payed")));
            tvShouldPayLabel.setVisibility(TextUtils.isEmpty(jsonSection.stringForKey("Payed")) ? View.GONE : View.VISIBLE);
            tvRestPayLabel.setVisibility(TextUtils.isEmpty(jsonSection.stringForKey("Pay")) ? View.GONE : View.VISIBLE);
            tvShouldPay.setVisibility(TextUtils.isEmpty(jsonSection.stringForKey("Payed")) ? View.GONE : View.VISIBLE);
            tvRestPay.setVisibility(TextUtils.isEmpty(jsonSection.stringForKey("Pay")) ? View.GONE : View.VISIBLE);

            String orderTotalMoney = jsonSection.stringForKey("totalMoney");
            String payFlag = jsonSection.stringForKey("payFlag");
            String cancelFalg = jsonSection.stringForKey("cancelFlag");
            jsonSection.stringForKey("couponFlag");
            String receiveFlag = jsonSection.stringForKey("receiveFlag");
            String proOrderType = jsonSection.stringForKey("proOrderType");
            String suitQuantity = jsonSection.stringForKey("suitQuantity");
            String orderHeaderStatus = jsonSection.stringForKey("orderHeaderStatus");

            textFooterPrice.setVisibility(View.VISIBLE);
            textFooterPrice.setTextColor(ContextCompat.getColor(getContext(), R.color.bg_button_red_normal));
            textFooterPrice.setText("订单金额:￥" + orderTotalMoney);

            // These three actions are hidden on every bind, whatever the order data says.
            view.findViewById(R.id.textview_return).setVisibility(View.GONE);
            view.findViewById(R.id.textview_delivery).setVisibility(View.GONE);
            view.findViewById(R.id.textview_cancel_return).setVisibility(View.GONE);

            //申请贷款按钮
            boolean hasShowApplyLoan = "2".equals(payFlag);

            // Each action button shows only for an exact flag value: cancelFlag "1", payFlag "1"
            // for pay, payFlag "2" for the loan button (so pay and loan never show together), and
            // receiveFlag "1".
            boolean hasCancelFlag = "1".equals(cancelFalg);
            boolean hasPayFlag = "1".equals(payFlag);
            boolean hasReceiveFlag = "1".equals(receiveFlag);
            boolean hasSellService = "300".equals(orderHeaderStatus);
            boolean hasGroup = "102".equals(proOrderType);
            // The after-sale notice needs both orderHeaderStatus "300" and proOrderType "102".
            textSellService.setVisibility(hasSellService && hasGroup ? View.VISIBLE : View.GONE);
            viewCancel.setVisibility(hasCancelFlag ? View.VISIBLE : View.GONE);
            viewPay.setVisibility(hasPayFlag ? View.VISIBLE : View.GONE);
            viewPayLoan.setVisibility(hasShowApplyLoan ? View.VISIBLE : View.GONE);
            viewReceiveFlag.setVisibility(hasReceiveFlag ? View.VISIBLE : View.GONE);
            view.findViewById(R.id.layout_order_operate).setVisibility(View.VISIBLE);
            rlGroup.setVisibility("102".equals(proOrderType) ? View.VISIBLE : View.GONE);    //中间团购布局的隐藏与显示
            // Overrides the VISIBLE set above: orders with proOrderType "102" show the group
            // block, with its own total, instead of the plain footer price.
            textFooterPrice.setVisibility("102".equals(proOrderType) ? View.GONE : View.VISIBLE);//底部价格布局的显示与隐藏
            textGroupPrice.setText(getResources().getString(R.string.order_money, orderTotalMoney));
            textGroupQuantity.setText(getResources().getString(R.string.group_num, suitQuantity));
            // The cancel button carries two tags, the section index under R.id.tag_cancel and the
            // order JSON as the default tag, and onClick reads both.
            viewCancel.setTag(R.id.tag_cancel, section);
            viewCancel.setTag(jsonSection);
            viewPayLoan.setTag(jsonSection);
            viewPay.setTag(jsonSection);
            viewReceiveFlag.setTag(jsonSection);
            textSellService.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //弹出提示框
                    ((UserOrderListMainActivity) getActivity()).showAppAlertDialogWithTwoButton("提示信息", "由于团购商品数量有限，一旦出售不予退换敬请谅解！售后服务电话 400-000-0000", "取消", "拨打", null, new YYBaseActivity.OnDialogRightButtonClickListener() {
                        @Override
                        public void onRightButtonClick() {
                            AppIntentUtil.startPhoneDial(getActivity(), "400-000-0000");
                        }
                    });
                }
            });
            return view;
        }

        @Override
        public View getCellView(int section, int row, View view, ViewGroup viewGroup) {
            // Goods rows are recycled under their own tag. psectionCellStyleFormat gets row + 1
            // and the cell count + 1, while the header uses 0 of 2 and the footer 1 of 2.
            if (YYAdditions.cell.needCreateCellSection(view, cellTag_goods)) {
                view = YYAdditions.cell.sectionCellIdentifier(getActivity(), R.layout.user_order_goods_item, view, cellTag_goods);
                YYAdditions.cell.psectionCellStyleFormat(view, row + 1, getCellCount(section) + 1, false);
                view.findViewById(R.id.yy_cell_cantainter_bg).setBackgroundResource(R.color.white);

            }
            JSONObject jsonCell = (JSONObject) getCellItem(section, row);
            YYLog.i(" -------- jsonCell ------" + jsonCell + "  " + section + "  " + row);
            ImageView imageLogo = (ImageView) view.findViewById(R.id.imageview_logo);
            TextView textDesc = (TextView) view.findViewById(R.id.textview_desc);
            TextView textUnitPrice = (TextView) view.findViewById(R.id.textview_unit_price);
            TextView textQuantity = (TextView) view.findViewById(R.id.textview_quantity);
            LinearLayout promotionFlagsT = (LinearLayout) view.findViewById(R.id.layout_promotion_flags);
            TextView textDiscount = (TextView) view.findViewById(R.id.tv_good_item_discount);

            String goodsImage = jsonCell.stringForKey("goodsImagePath");
            String orderDesc = jsonCell.stringForKey("goodsInfo");
            String unitPrice = jsonCell.stringForKey("unitPrice");
            String orderingQuantity = jsonCell.stringForKey("orderingQuantity");
            String orderDiscountMoney = jsonCell.stringForKey("discountAmount");

            JSONObject jsonSection = getSectionItem(section);
            String proOrderType = jsonSection.stringForKey("proOrderType");
            TextView textGroupBuyFlag = (TextView) view.findViewById(R.id.tv_groupbuying_flag);
            // Each goods row takes the group-buying flag from its parent order's proOrderType, not
            // from the row's own data.
            textGroupBuyFlag.setVisibility("102".equals(proOrderType) ? View.VISIBLE : View.GONE);
            textDiscount.setText("(优惠：¥" + orderDiscountMoney + ")");
            textDesc.setText(orderDesc);
            textUnitPrice.setText(getResources().getString(R.string.rmb, unitPrice));
            textQuantity.setText(getResources().getString(R.string.sign_x, orderingQuantity));
            YYImageDownloader.downloadImage(goodsImage, imageLogo);

            String promotion = jsonCell.stringForKey("promotions");
            String promotions = jsonCell.stringForKey("promotionType");
            // Cleared first because a recycled row may still hold flags from another goods item.
            promotionFlagsT.removeAllViews();

            // A "promotions" value that is neither empty nor "0" decides on its own and adds a
            // flag only if it is "2"; otherwise the comma-separated "promotionType" list is used.
            if ((!TextUtils.isEmpty(promotion) && !"0".equals(promotion))) {
                if ("2".equals(promotion)) {
                    addFlagView(promotionFlagsT, promotion);
                }
            } else {
                // Only the first two entries are checked, and only "2" adds a flag: "2,1,2" is cut
                // to "2" and "1" and yields one flag.
                String[] arrayPromition = promotions.split(",");
                int length = arrayPromition.length;
                // 最多只显示两个标识，超出不显示
                if (length > 2) {
                    length = 2;
                }
                for (int i = 0; i < length; i++) {
                    String promotionType = arrayPromition[i];
                    if (!TextUtils.isEmpty(promotionType)) {
                        if ("2".equals(promotionType)) {
                            addFlagView(promotionFlagsT, promotionType);
                        }
                    }
                }
            }

            return view;
        }
    };

    /**
     * Builds one promotion label with 10 sp white text, wrap-content size and a 10 px right
     * margin; MallController picks both the label text and the background from the promotion code.
     */
    private void addFlagView(ViewGroup container, String promotion) {
        TextView textPromotion = new TextView(getActivity());
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.setMargins(0, 0, 10, 0);
        textPromotion.setLayoutParams(lp);
        textPromotion.setTextSize(10);
        textPromotion.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
        textPromotion.setGravity(Gravity.CENTER);
        textPromotion.setText(MallController.getPromotionTypeName(promotion));
        textPromotion.setBackgroundResource(MallController.getPromotionTypeBack(promotion));
        container.addView(textPromotion);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the injected views. The network callbacks above check for null because replies
        // can still arrive after this point.
        ButterKnife.reset(this);
    }

    /*下拉刷新*/
    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // Pull-down always restarts from page 1, which makes onNext replace arrayData.
        pageInfo.pageNo = 1;
        loadOrderList();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // The page is advanced before the request is sent, and onError steps it back if this page
        // fails.
        pageInfo.pageNo++;
        loadOrderList();
    }

    @Override
    public void onClick(View v) {
        // One handler, switched on the clicked view's id, serves the empty view, the footer and
        // header buttons, and the controls of both dialogs.
        switch (v.getId()) {
            case R.id.view_empty:
                // Tapping the empty view retries the page pageInfo currently holds.
                loadOrderList();
                break;
            case R.id.iv_cancel_update:
            case R.id.tv_next_time:
                updateDialog.dismiss();
                break;
            case R.id.tv_update_info:
                if ("-1".equals(partyStatus)) {
                    startActivity(UserRegisterSuccessActivity.class);
                } else {
                    startActivity(UpdateToMemberActivity.class);
                }
                break;
            case R.id.button_dialog_cancel:
                ad.dismiss();
                break;
            case R.id.button_dialog_commit:
                // The first checked radio button in this chain decides the reason and overrides
                // any typed text. Only the last option uses the trimmed text field.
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
                    // A typed reason must be 3 to 200 characters after trimming, so "ab" is
                    // rejected. Each break here leaves the dialog open for correction.
                    if (TextUtils.isEmpty(strReason)) {
                        showToast("取消订单理由不得少于3个字符");
                        break;
                    } else {
                        if (strReason.length() < 3) {
                            showToast("取消订单理由不得少于3个字符");
                            break;
                        } else if (strReason.length() > 200) {
                            showToast("取消订单理由不得多于200个字符");
                            break;
                        }
                    }
                } else {
                    // With no option checked, a toast is shown and nothing is sent.
                    showToast("请选择或输入取消订单原因");
                    break;
                }
                // The request goes out before the dialog is dismissed, and a successful reply
                // reloads the list from page 1.
                loadCancelOrderHeader(cancelOrderId, strReason);
                ad.dismiss();
                break;
            case R.id.iv_close:
                ad.dismiss();
                break;
            case R.id.textview_ok:
                // The tag is the order JSONObject set in the footer. It is turned into text and
                // parsed again into a new object before "orderId" is read.
                JSONObject jsonOrderHeader = new JSONObject(v.getTag().toString());
                String orderHeaderId = jsonOrderHeader.stringForKey("orderId");
                YYLog.i(" ------------ R.id.textview_ok ------------- " + jsonOrderHeader + " --- orderHeaderId --- " + orderHeaderId);
                loadDirectSendOrder(orderHeaderId);

                break;
            case R.id.textview_cancel_return:
                String orderId = ((JSONObject) v.getTag()).stringForKey("orderId");
                loadCancelOrder(orderId, "");
                break;
            case R.id.textview_delivery:
                JSONObject jsonOrder = (JSONObject) v.getTag();
                String orderHeaderIdDelivery = jsonOrder.stringForKey("orderId");
                YYLog.i(" ------------ R.id.textview_ok ------------- " + jsonOrder + " --- orderHeaderId --- " + orderHeaderIdDelivery);
                loadOrderDelivery(orderHeaderIdDelivery);
                break;
            case R.id.textview_cancel:
                // Reads the section index stored under R.id.tag_cancel; the order id taken from
                // the default tag is kept for the commit branch to send.
                int selectedPosition = (int) v.getTag(R.id.tag_cancel);
                mAdapter.getPositionFromFooterView(selectedPosition);
                cancelOrderId = ((JSONObject) v.getTag()).stringForKey("orderHeaderId");
                showRefuseDialog();
                break;
            case R.id.textview_pay:
                // Stored for the tv_update_info branch above, which reads it when the upgrade
                // dialog's update button is clicked.
                partyStatus = YYUser.getUserPreferences().getString("partyStatus", "");
                String stringOrderHeaderId = ((JSONObject) v.getTag()).stringForKey("orderHeaderId");
                startPayOrderHeader(stringOrderHeaderId);
                break;
            case R.id.textview_apply_loan:
                // The footer tag holds the order's orderHeaderId, which is passed on as the
                // "orderId" extra.
                String orderHeaderId2 = new JSONObject(v.getTag().toString()).stringForKey("orderHeaderId");

                Intent intent = new Intent(getContext(), LoanSubmitSuccessActivity.class);
                intent.putExtra("orderId", orderHeaderId2);
                startActivity(intent);
                break;

        }
    }

    /*升级到全功能会员*/
    private void showUpdateToFullMemberDialog() {
        // Builds the upgrade dialog. Its close and "next time" buttons dismiss updateDialog, and
        // its update button opens a screen chosen by partyStatus in onClick.
        View contentView = View.inflate(getActivity(), R.layout.dialog_should_full_member, null);
        ImageView ivCancel = (ImageView) contentView.findViewById(R.id.iv_cancel_update);
        TextView tvNextTime = (TextView) contentView.findViewById(R.id.tv_next_time);
        TextView tvUpdate = (TextView) contentView.findViewById(R.id.tv_update_info);

        ivCancel.setOnClickListener(OrderAllFragment.this);
        tvNextTime.setOnClickListener(OrderAllFragment.this);
        tvUpdate.setOnClickListener(OrderAllFragment.this);

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());  //先得到构造器
        updateDialog = builder.create();
        updateDialog.setCanceledOnTouchOutside(false);
        Window dialogWindow = updateDialog.getWindow();
        // show() must come before setContentView on the window, because AlertDialog installs its
        // own content when first shown and would replace a view set earlier.
        updateDialog.show();
        dialogWindow.setContentView(contentView);
        // Clearing FLAG_ALT_FOCUSABLE_IM lets views in the custom content bring up the soft
        // keyboard.
        updateDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
    }

    /**
     * 供应商直发订单确认收货
     */
    private void loadDirectSendOrder(String orderHeaderId) {
        // On success the list reloads from page 1 so the order shows its new state; errors are
        // handled by ProgressSubscriber alone.
        HttpRequest.MObdatorOrderReceivSupplierDirectSendOrder(HttpParams.paramMObdatorOrderReceivSupplierDirectSendOrder(orderHeaderId))
                .subscribe(new ProgressSubscriber(getActivity()) {
                    @Override
                    public void onNext(final Object o) {
                        pageInfo.pageNo = 1;
                        loadOrderList();
                    }
                });
    }


    /**
     * 订单发货
     */
    private void loadOrderDelivery(String orderHeaderId) {
        // Handles success the same way as loadDirectSendOrder: back to page 1 and a reload.
        HttpRequest.MObdatorOrderDeliveryGoods(HttpParams.paramMObdatorOrderDeliveryGoods(orderHeaderId))
                .subscribe(new ProgressSubscriber(getActivity()) {
                    @Override
                    public void onNext(final Object o) {
                        pageInfo.pageNo = 1;
                        loadOrderList();
                    }
                });
    }

    /**
     * 取消订单
     */
    private void loadCancelOrderHeader(String orderHeaderId, String cancelRemark) {
        // Sends the reason chosen in the cancel dialog; on success the list reloads from page 1.
        HttpRequest.MObdatorOrderCancelOrderHeader(HttpParams.paramMObdatorOrderCancelOrderHeader(orderHeaderId, cancelRemark))
                .subscribe(new ProgressSubscriber<CancelResultBean>(getActivity()) {
                    @Override
                    public void onNext(final CancelResultBean cancelResultBean) {
                        pageInfo.pageNo = 1;
                        loadOrderList();
                    }
                });

    }

    /**
     * 取消订单
     *
     * @param orderId
     * @param cancelReason
     */
    private void loadCancelOrder(String orderId, String cancelReason) {

        // Unlike the other actions, this uses the base JSON channel with tag 6, so its outcome
        // arrives through the base fragment's response callbacks rather than through a subscriber.
        YYURL url = URLApi.urlB2cMobileOrderCancelOrder(orderId, cancelReason);
        baseHttpJson.sendGET(url, 6);
        showLoading();
    }


    /**
     * 从订单列表到支付订单
     */
    private void startPayOrderHeader(String orderHeaderId) {
        // Launched from the fragment itself, so the result for request code 0 comes back to this
        // fragment; orderType 1 is passed to the pay screen along with the order id.
        Intent intent = new Intent(getActivity(), MallOrderSubmitPayOrderActivity.class);
        String orderId = orderHeaderId;
        intent.putExtra("orderId", orderId);
        intent.putExtra("orderType", 1);
        startActivityForResult(intent, 0);
    }

    /***
     * 拒绝订单
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void showRefuseDialog() {
        // Each call inflates a new dialog and reassigns the radio-button, reason-field and ad
        // fields, which the commit branch of onClick reads.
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
        // The free-text reason area is shown only while the last option is checked.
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
        btnCommit.setOnClickListener(OrderAllFragment.this);
        ivClose.setOnClickListener(OrderAllFragment.this);
        btnCancel.setOnClickListener(OrderAllFragment.this);
        etRefuseReason = (EditText) contentView.findViewById(R.id.cancel_goods_reason);
        etRefuseReason.setGravity(Gravity.TOP);
        etRefuseReason.setHorizontallyScrolling(false);
        etRefuseReason.setSingleLine(false);
        etRefuseReason.setMinLines(3);
        // setMaxEms limits the field's width in ems, not its length; the 200-character cap comes
        // from the watcher below.
        etRefuseReason.setMaxEms(200);
        TextView textviewNum = (TextView) contentView.findViewById(R.id.return_goods_reason_num);
        etRefuseReason.addTextChangedListener(new TextNumWatcher(textviewNum, 200) {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);
                // Text longer than maxNum is cut back to its first maxNum characters. The setText
                // call runs this watcher again, which then finds the text short enough and leaves
                // it.
                if (s.length() > maxNum) {
                    s = s.subSequence(0, maxNum);
                    etRefuseReason.setText(s);
                }
            }
        });
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());  //先得到构造器
        ad = builder.create();
        ad.setCanceledOnTouchOutside(false);
        // Shown before the content is set so the custom view replaces the default dialog content;
        // clearing FLAG_ALT_FOCUSABLE_IM then lets the reason field raise the soft keyboard.
        ad.show();
        ad.getWindow().setContentView(contentView);
        ad.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
    }
}
