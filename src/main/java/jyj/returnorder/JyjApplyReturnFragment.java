/*
 * Shows orders that can still be returned as a sectioned, paged, pull-to-refresh list and lets the
 * user start a return for a whole order. Each order is a section with a header (code, time,
 * status), one row per child order's goods, and a footer whose button opens the return-add screen
 * with that order. Loading goes through loadOrderList, which fetches the page held in pageInfo:
 * page 1 replaces mDatas, later pages append, and pull-up is turned off once the last page
 * arrives. onClick also sends order actions (receive, deliver, cancel with a reason dialog, pay,
 * loan) to requests that reload page 1 on success. The reason dialog's widgets are kept in fields
 * that showRefuseDialog fills and onClick reads.
 */
package jyj.returnorder;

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
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.obdator.commonwidget.pull2refresh.PullToRefreshBase;
import com.obdator.commonwidget.pull2refresh.PullToRefreshListView;
import com.common.fragment.BaseFragment;
import com.common.util.TextNumWatcher;
import com.common.util.URLApi;
import com.ln.mall.R;
import com.net.http.HttpParams;
import com.net.http.HttpRequest;
import com.net.subscribers.ProgressSubscriber;
import com.elnelin.UpdateToMemberActivity;
import com.elnelin.order.model.CancelResultBean;
import com.elnelin.order.orderpay.LoanSubmitSuccessActivity;
import com.elnelin.order.orderpay.MallOrderSubmitPayOrderActivity;
import com.elnelin.register.UserRegisterSuccessActivity;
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

import java.util.ArrayList;
import java.util.List;

import jyj.net.JyjHttpParams;
import jyj.net.JyjHttpRequest;
import jyj.order.bean.JyjOrderList;

/**
 * The fragment is its own click listener and refresh listener, so onClick handles the bound views,
 * the header select icons and the dialog buttons.
 */
public class JyjApplyReturnFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener2 {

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

    /**
     * Filled from user preferences in the pay case and read in the update-info case; it stays null
     * until a pay click has happened.
     */
    private String partyStatus;
    private AlertDialog ad;
    private AlertDialog updateDialog;

    /**
     * Order header id taken when a cancel button is clicked and sent when the reason dialog is
     * committed.
     */
    private String cancelOrderId;
    private JSONArray arrayData = new JSONArray();
    private YYSectionAdapter mAdapter;
    /**
     * Shared page cursor: every load path sets or moves pageNo first, and the failure path steps
     * it back.
     */
    private final YYPageInfo pageInfo = new YYPageInfo();
    /**
     * One OrderBean per list section, whose orders list supplies that section's rows.
     */
    private List<JyjOrderList.OrderBean> mDatas = new ArrayList<>();

    /**
     * Row clicks do nothing; the footer button carries the only order action on this list.
     */
    private final YYSectionAdapterDelegate sectionAdapterDelegate = new YYSectionAdapterDelegate() {
        @Override
        public void onItemClickCell(int section, int row) {

        }
    };
    /**
     * Maps mDatas onto the section adapter: the section count is the number of orders, the cell
     * count is the size of that order's orders list, and every section has both a header and a
     * footer.
     */
    private final YYSectionAdapterDataSource sectionAdapterDataSource = new YYSectionAdapterDataSource() {
        // The three tags keep the layouts apart, so a recycled header, goods row or footer is only
        // reused for a view of its own kind.
        public static final String cellTag_title = "title";
        public static final String cellTag_goods = "goods";
        public static final String cellTag_bottom = "bottme";

        @Override
        public int getSectionCount() {
            return mDatas == null ? 0 : mDatas.size();
        }

        @Override
        public int getCellCount(int section) {
            return getCellItems(section).size();
        }

        public JyjOrderList.OrderBean getSectionItem(int section) {
            JyjOrderList.OrderBean jsonSection = mDatas.get(section);
            return jsonSection;
        }

        // Requires orders to be non-null; getCellCount and getCellItem both go through this
        // method.
        public List<JyjOrderList.ChildOrderBean> getCellItems(int section) {
            JyjOrderList.OrderBean jsonSection = getSectionItem(section);
            return jsonSection.orders;
        }

        @Override
        public JyjOrderList.ChildOrderBean getCellItem(int section, int row) {
            return getCellItems(section).get(row);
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
        public View getSectionHeaderView(int section, View convertView, ViewGroup parent) {
            // Inflation and one-time setup (background, click listener) happen only in this
            // branch, so they persist on reused views, while the order's text is bound below on
            // every call.
            if (YYAdditions.cell.needCreateCellSection(convertView, cellTag_title)) {
                convertView = YYAdditions.cell.sectionCellIdentifier(getActivity(), R.layout.user_order_title_item, convertView, cellTag_title);
                // The header is passed as position 0 of 2 and the footer as position 1 of 2.
                YYAdditions.cell.psectionCellStyleFormat(convertView, 0, 2, false);
                convertView.findViewById(R.id.yy_cell_cantainter_bg).setBackgroundResource(R.color.white);
                convertView.findViewById(R.id.imageview_select).setOnClickListener(JyjApplyReturnFragment.this);
            }

            JyjOrderList.OrderBean jsonSection = getSectionItem(section);

            View viewSelect = convertView.findViewById(R.id.imageview_select);
            View viewOK = convertView.findViewById(R.id.image_order_ok);
            TextView textOrderHeaderId = (TextView) convertView.findViewById(R.id.textview_order_header_id);
            TextView textOrderTime = (TextView) convertView.findViewById(R.id.textview_order_time);
            TextView textOrderState = (TextView) convertView.findViewById(R.id.tv_order_state);
            textOrderState.setText(jsonSection.orderStatusText);
            // The selection and confirmation icons are always hidden on this screen, even though
            // the select icon still has its click listener.
            viewOK.setVisibility(View.GONE);
            viewSelect.setVisibility(View.GONE);
            textOrderHeaderId.setText(getResources().getString(R.string.order_id,jsonSection.code));
            textOrderTime.setText(getResources().getString(R.string.order_time,jsonSection.createTime));
            return convertView;
        }

        @Override
        public View getSectionFooterView(int section, View convertView, ViewGroup parent) {
            if (YYAdditions.cell.needCreateCellSection(convertView, cellTag_bottom)) {
                convertView = YYAdditions.cell.sectionCellIdentifier(getActivity(), R.layout.jyj_order_bottom_item, convertView, cellTag_bottom);
                YYAdditions.cell.psectionCellStyleFormat(convertView, 1, 2, false);
                convertView.findViewById(R.id.yy_cell_cantainter_bg).setBackgroundResource(R.color.white);
            }

            JyjOrderList.OrderBean jsonSection = getSectionItem(section);
            TextView tvPrice = (TextView) convertView.findViewById(R.id.tv_bottom_price);
            TextView tvOrangeBtn = (TextView) convertView.findViewById(R.id.tv_orange_btn);
            TextView tvGrayBtn = (TextView) convertView.findViewById(R.id.tv_gray_btn);
            tvOrangeBtn.setText(getResources().getString(R.string.apply_return_goods));
            tvGrayBtn.setVisibility(View.GONE);
            // totalMoney is joined to an empty string so that it reaches the format as text.
            tvPrice.setText(getResources().getString(R.string.order_money,""+jsonSection.totalMoney));
            // The order is stored on the button and read back inside the click, so a recycled
            // footer always acts on the order it currently shows.
            tvOrangeBtn.setTag(jsonSection);
            tvOrangeBtn.setOnClickListener(v -> {
                // 申请退货
                JyjOrderList.OrderBean orders = (JyjOrderList.OrderBean) v.getTag();
                JyjOrderReturnAddActivity.start(getContext(), orders);
            });
            return convertView;
        }

        @Override
        public View getCellView(int section, int row, View convertView, ViewGroup parent) {
            if (YYAdditions.cell.needCreateCellSection(convertView, cellTag_goods)) {
                convertView = YYAdditions.cell.sectionCellIdentifier(getActivity(), R.layout.jyj_order_goods_item, convertView, cellTag_goods);
            }
            // Called outside the creation branch because a reused view can land at another row.
            // For a section with 3 goods, rows 0 to 2 are passed as positions 1 to 3 with a total
            // of 4.
            YYAdditions.cell.psectionCellStyleFormat(convertView, row + 1, getCellCount(section) + 1, false);
            convertView.findViewById(R.id.yy_cell_cantainter_bg).setBackgroundResource(R.color.white);

            JyjOrderList.ChildOrderBean jsonCell = getCellItem(section, row);
            YYLog.i(" -------- jsonCell ------" + jsonCell + "  " + section + "  " + row);


            ImageView imageLogo = (ImageView) convertView.findViewById(R.id.imageview_logo);
            TextView textDesc = (TextView) convertView.findViewById(R.id.textview_desc);
            TextView textUnitPrice = (TextView) convertView.findViewById(R.id.textview_unit_price);
            TextView textQuantity = (TextView) convertView.findViewById(R.id.textview_quantity);
            JyjOrderList.OrderBean orderBean = getSectionItem(section);
            TextView textFlag = (TextView) convertView.findViewById(R.id.tv_flag);
            textFlag.setText(jsonCell.productTypeText);
            // TextUtils.isEmpty treats null and empty alike, so the type flag shows only when
            // there is text.
            textFlag.setVisibility(TextUtils.isEmpty(jsonCell.productTypeText) ? View.GONE : View.VISIBLE);
            textDesc.setText(jsonCell.goodsName);
            textUnitPrice.setText(getResources().getString(R.string.rmb, jsonCell.unitPrice));
            textQuantity.setText(getResources().getString(R.string.sign_x, jsonCell.orderingQuantity));
            YYImageDownloader.downloadImage(jsonCell.goodsImg, imageLogo);
            return convertView;
        }

    };


    public JyjApplyReturnFragment() {
    }

    public static JyjApplyReturnFragment newInstance() {
        JyjApplyReturnFragment fragment = new JyjApplyReturnFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View viewContent = View.inflate(getActivity(), R.layout.fragment_order_common_page, null);
        ButterKnife.inject(this, viewContent);
        iniView();
        return viewContent;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fetches page 1 again on each resume while the fragment is visible, so the list is fresh
        // after coming back from another screen.
        if (isVisible()) {
            pageInfo.pageNo = 1;
            loadOrderList();
        }
    }

    private void iniView() {
        setOnclickListener(viewEmpty, textviewSelectAll, textviewPaySelected);
        // The list shows viewEmpty when the adapter has no items; a gap view is added as a
        // permanent footer.
        listview.getRefreshableView().setEmptyView(viewEmpty);
        listview.getRefreshableView().addFooterView(View.inflate(getActivity(), R.layout.common_gap_item, null));


        // The adapter is both the list adapter and the item click listener, and it forwards to
        // sectionAdapterDataSource and sectionAdapterDelegate.
        mAdapter = new YYSectionAdapter(getActivity(), sectionAdapterDataSource, sectionAdapterDelegate);
        listview.setAdapter(mAdapter);
        listview.setOnItemClickListener(mAdapter);
        listview.setOnRefreshListener(this);
    }

    @Override
    public void lazyLoad() {
        pageInfo.pageNo = 1;
        loadOrderList();
    }

    private void loadUserOrderList() {
        // Page number and PAGE_SIZE are sent as strings; ProgressSubscriber is bound to the
        // activity.
        JyjHttpRequest.ApiMallRefundAvailableRefund(JyjHttpParams.paramCommonList(pageInfo.pageNo + "", JyjHttpParams.PAGE_SIZE + "")).subscribe(new ProgressSubscriber<JyjOrderList>(getActivity()) {
            @Override
            public void onNext(JyjOrderList jyjOrderList) {
                // onRefreshComplete runs first so the pull indicator stops even when the view has
                // since been destroyed.
                if (listview != null) {
                    listview.onRefreshComplete();
                }
                int pageNo = jyjOrderList.curPageNo;
                int totalPageNo = jyjOrderList.totalPages;
                // The page number comes from the response, not from pageInfo. Page 1 clears the
                // list and any other page appends; for example, a pull-up to 2 with a response
                // curPageNo of 2 adds its orders after those of page 1.
                if (pageNo == 1) {
                    mDatas.clear();
                }
                mDatas.addAll(jyjOrderList.list);
                // After ButterKnife.reset the data is still merged into mDatas and only the UI
                // updates are skipped.
                if (listview == null) {
                    return;
                }
                if (mDatas.size() == 0) {
                    // setCompoundDrawables uses the drawable's bounds, so they are set here to its
                    // minimum size.
                    Drawable topDrawable = ContextCompat.getDrawable(getContext(), R.drawable.icon_empty_view);
                    topDrawable.setBounds(0, 0, topDrawable.getMinimumWidth(), topDrawable.getMinimumHeight());
                    viewEmpty.setCompoundDrawables(null, topDrawable, null, null);
                    viewEmpty.setText("您还没有相关订单！");
                }
                // curPageNo 2 of totalPages 3 keeps BOTH so pull-up can load page 3; at 3 of 3, or
                // page 1 of 0, only pull-down remains.
                listview.setMode(pageNo >= totalPageNo ? PullToRefreshBase.Mode.PULL_FROM_START : PullToRefreshBase.Mode.BOTH);
                setEmptyViewState(viewEmpty, EmptyViewState.NORMAL);
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // Undoes the increment from onPullUpToRefresh so the next pull-up asks for the
                // same page again (2 → 3 fails → back to 2); page 1 is never lowered.
                if (pageInfo.pageNo > 1) {
                    pageInfo.pageNo--;
                }
                if (listview != null) {
                    listview.onRefreshComplete();
                }
            }
        });
    }

    private void loadOrderList() {
        // The request starts before the empty view is set to LOADING; the null check covers calls
        // made after the view was destroyed.
        loadUserOrderList();
        if (viewEmpty != null) {
            setEmptyViewState(viewEmpty, EmptyViewState.LOADING);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the injected views, which is why the network callbacks check listview before using
        // it.
        ButterKnife.reset(this);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        pageInfo.pageNo = 1;
        loadOrderList();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // Pairs with the rollback in onError, which returns pageNo to its old value if this page
        // fails to load.
        pageInfo.pageNo += 1;
        loadOrderList();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.view_empty:
                // A tap on the empty view retries with the current pageNo rather than resetting it
                // to 1.
                loadOrderList();
                break;
            case R.id.iv_cancel_update:
            case R.id.tv_next_time:
                updateDialog.dismiss();
                break;
            case R.id.tv_update_info:
                // partyStatus is only filled by the pay case: "-1" opens the registration-success
                // screen, and any other value, null included, opens the member upgrade screen.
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
                // The radio fields are filled by showRefuseDialog, which wires this button. A
                // checked preset reason replaces the typed text; only "other" keeps it, and then
                // it must be 3 to 200 characters after trim. For example, "  ab " trims to 2
                // characters and is rejected.
                String strReason = etRefuseReason.getText().toString().trim();
                if (rBGoodsStock.isChecked())
                    strReason = "商品缺货";
                else if (rBGoodsError.isChecked())
                    strReason = "定错型号";
                else if (rBGoodsRepeat.isChecked())
                    strReason = "重复下单";
                else if (rBInformationError.isChecked())
                    strReason = "收货人信息有误";
                else if (rBGoodsLongTime.isChecked())
                    strReason = "配送时间过长";
                else if (rBGoodNopay.isChecked())
                    strReason = "无法支付订单";
                else if (rBGoodsCostly.isChecked())
                    strReason = "价格较贵";
                else if (rBGoodsOther.isChecked()) {
                    if (TextUtils.isEmpty(strReason)) {
                        showToast("取消订单理由不得少于3个字符");
                        return;
                    }
                    if (strReason.length() < 3) {
                        showToast("取消订单理由不得少于3个字符");
                        return;
                    }
                    if (strReason.length() > 200) {
                        showToast("取消订单理由不得多于200个字符");
                        return;
                    }
                } else {
                    // With nothing checked the user is prompted and the dialog stays open.
                    showToast("请选择或输入取消订单原因");
                    return;
                }
                // Sent with the cancelOrderId stored by the textview_cancel case; the dialog
                // closes at once, and the list reloads only when the request succeeds.
                loadCancelOrderHeader(cancelOrderId, strReason);
                ad.dismiss();
                break;
            case R.id.iv_close:
                ad.dismiss();
                break;
            case R.id.textview_ok:
                // This tag is turned into a string and parsed as JSON, while
                // textview_cancel_return and textview_delivery cast their tags directly to
                // JSONObject.
                JSONObject jsonOrderHeader = new JSONObject(v.getTag().toString());
                String orderHeaderId = jsonOrderHeader.stringForKey("orderId");
                YYLog.i(" ------------ R.id.textview_ok ------------- " + jsonOrderHeader + " --- orderHeaderId --- " + orderHeaderId);
                loadDirectSendOrder(orderHeaderId);
                break;
            case R.id.textview_cancel_return:
                JSONObject JSONOrderHeader = (JSONObject) v.getTag();
                String orderId = JSONOrderHeader.stringForKey("orderId");
                // Cancels with an empty remark, so no reason dialog is shown on this path.
                loadCancelOrder(orderId, "");
                break;
            case R.id.textview_delivery:
                JSONObject jsonOrderHd = (JSONObject) v.getTag();
                String ohId = jsonOrderHd.stringForKey("orderId");
                YYLog.i(" ------------ R.id.textview_ok ------------- " + jsonOrderHd + " --- orderHeaderId --- " + ohId);
                loadOrderDelivery(ohId);
                break;
            case R.id.textview_cancel:
                // tag_cancel must hold an Integer for the unboxing cast; the order header id comes
                // from the view's default tag and is kept until the dialog is committed.
                int tag = (int) v.getTag(R.id.tag_cancel);
                cancelOrderId = ((JSONObject) v.getTag()).stringForKey("orderHeaderId");
                showRefuseDialog();
                break;
            case R.id.textview_pay:
                // Uses an empty string when nothing is stored, and is cached for a later
                // tv_update_info click.
                partyStatus = YYUser.getUserPreferences().getString("partyStatus", "");
                JSONObject jsonOderHeader = (JSONObject) v.getTag();
                String stringOrderHeaderId = jsonOderHeader.stringForKey("orderHeaderId");
                startPayOrderHeader(stringOrderHeaderId);
                break;
            case R.id.textview_apply_loan:
                // Parsed from the tag's string form; its orderHeaderId is passed to the loan
                // screen under the extra name orderId.
                JSONObject jsonLoanOrder = new JSONObject(v.getTag().toString());
                String glOrderHeaderId = jsonLoanOrder.stringForKey("orderHeaderId");
                Intent intent = new Intent(getContext(), LoanSubmitSuccessActivity.class);
                intent.putExtra("orderId", glOrderHeaderId);
                startActivity(intent);
                break;

            default:
                break;
        }
    }

    /**
     * This and the two helpers after it reload from page 1 on success so that changed order states
     * show; failures go to ProgressSubscriber's own handling.
     */
    private void loadDirectSendOrder(String orderId) {
        HttpRequest.MObdatorOrderReceivSupplierDirectSendOrder(HttpParams.paramMObdatorOrderReceivSupplierDirectSendOrder(orderId)).subscribe(new ProgressSubscriber(getActivity()) {
            @Override
            public void onNext(Object o) {
                pageInfo.pageNo = 1;
                loadOrderList();
            }
        });
    }

    private void loadOrderDelivery(String orderId) {
        HttpRequest.MObdatorOrderDeliveryGoods(HttpParams.paramMObdatorOrderDeliveryGoods(orderId)).subscribe(new ProgressSubscriber(getActivity()) {
            @Override
            public void onNext(Object o) {
                pageInfo.pageNo = 1;
                loadOrderList();
            }
        });
    }

    private void loadCancelOrderHeader(String orderHeaderId, String cancelRemark) {
        HttpRequest.MObdatorOrderCancelOrderHeader(HttpParams.paramMObdatorOrderCancelOrderHeader(orderHeaderId, cancelRemark)).subscribe(new ProgressSubscriber<CancelResultBean>(getActivity()) {
            @Override
            public void onNext(CancelResultBean cancelResultBean) {
                pageInfo.pageNo = 1;
                loadOrderList();
            }
        });
    }

    private void loadCancelOrder(String orderId, String cancelRemark) {
        // Sent through the inherited baseHttpJson with request code 6 plus the loading indicator;
        // unlike the other actions it does not reload the list here.
        YYURL url = URLApi.urlB2cMobileOrderCancelOrder(orderId, cancelRemark);
        baseHttpJson.sendGET(url, 6);
        showLoading();
    }

    private void startPayOrderHeader(String orderHeaderId) {
        Intent intent = new Intent(getActivity(), MallOrderSubmitPayOrderActivity.class);
        intent.putExtra("orderId", orderHeaderId);
        intent.putExtra("orderType", 1);
        // Started with request code 0 and orderType 1 under the extra name orderId.
        startActivityForResult(intent, 0);
    }

    /**
     * Filled on each showRefuseDialog call and read by onClick's commit case, so they always point
     * to the latest dialog.
     */
    private EditText etRefuseReason;
    private RadioButton rBGoodsStock, rBGoodsError, rBGoodsRepeat, rBInformationError, rBGoodsLongTime, rBGoodNopay, rBGoodsCostly, rBGoodsOther;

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
        RelativeLayout rlReason = (RelativeLayout) contentView.findViewById(R.id.rl_reason);
        // The free-text reason box is visible only while "other" is checked.
        rgRefuse.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.radio_mall_goods_other)
                    rlReason.setVisibility(View.VISIBLE);
                else
                    rlReason.setVisibility(View.GONE);
            }
        });
        btnCommit.setOnClickListener(this);
        ivClose.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
        etRefuseReason = (EditText) contentView.findViewById(R.id.cancel_goods_reason);
        etRefuseReason.setGravity(Gravity.TOP);
        etRefuseReason.setHorizontallyScrolling(false);
        etRefuseReason.setSingleLine(false);
        etRefuseReason.setMinLines(3);
        etRefuseReason.setMaxEms(200);
        TextView textviewNum = (TextView) contentView.findViewById(R.id.return_goods_reason_num);
        // After TextNumWatcher's own update, text longer than the limit passed in (200) is cut to
        // its first 200 characters. setText re-enters this listener with exactly 200 and stops
        // there, so pasting 210 characters leaves 200.
        etRefuseReason.addTextChangedListener(new TextNumWatcher(textviewNum, 200) {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);
                if (s.length() > this.maxNum) {
                    CharSequence sequence = s.subSequence(0, this.maxNum);
                    etRefuseReason.setText(sequence);
                }
            }
        });
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        ad = builder.create();
        // Touching outside does not close the dialog; the close icon and the two buttons dismiss
        // it through onClick.
        ad.setCanceledOnTouchOutside(false);
        ad.show();
        // The custom content is set on the window after show(), replacing the builder's default
        // layout.
        ad.getWindow().setContentView(contentView);
        // AlertDialog sets FLAG_ALT_FOCUSABLE_IM when its own content has no text field, so it is
        // cleared to let the reason EditText bring up the soft keyboard.
        ad.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
    }
}
