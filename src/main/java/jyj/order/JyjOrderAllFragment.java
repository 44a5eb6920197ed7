/*
 * Shows the user's orders as a paged, sectioned list. Each order is a section: a header with code,
 * time and status, one cell per child goods line, and a footer whose buttons depend on the order,
 * pay and settle status. loadOrderList fetches one page into mDatas, and the section adapter reads
 * mDatas directly. Pull-down resets pageNo to 1 and pull-up increments it. After a delete, a
 * confirmed receipt, a cancel or a return from the detail screen, pageSize is widened to cover
 * every loaded page and the list reloads from page 1, so it keeps its length.
 */
package jyj.order;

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
import com.ln.mall.R;
import com.net.subscribers.ProgressSubscriber;
import com.yy.common.adapter.YYSectionAdapter;
import com.yy.common.adapter.YYSectionAdapterDataSource;
import com.yy.common.adapter.YYSectionAdapterDelegate;
import com.yy.common.util.YYAdditions;
import com.yy.common.util.YYImageDownloader;
import com.yy.common.util.YYLog;
import com.yy.common.util.YYPageInfo;
import com.yy.libs.org.json.JSONArray;

import java.util.ArrayList;
import java.util.List;

import jyj.net.JyjHttpParams;
import jyj.net.JyjHttpRequest;
import jyj.order.bean.JyjOrderList;
import jyj.order.opay.JyjLoanSubmitSuccessActivity;
import jyj.order.opay.JyjOrderSubmitSuccessActivity;

public class JyjOrderAllFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener2 {
    private static final String mTag = "0";
    private String partyStatus;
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
    private JSONArray arrayData = new JSONArray();
    private YYSectionAdapter mAdapter;
    private String cancelOrderId;
    /**
     * Holds the cancel dialog shown last. onClick dismisses it for the cancel, close and commit
     * buttons, so showRefuseDialog must have run before those clicks arrive.
     */
    private AlertDialog ad;
    /**
     * pageNo and pageSize are sent with each list request. Before a reload, pageSize is
     * temporarily widened to pageNo*pageSize, and the response handler restores
     * JyjHttpParams.PAGE_SIZE.
     */
    private final YYPageInfo pageInfo = new YYPageInfo();//当前页数，一页有几项
    /**
     * This field and the radio buttons below are reassigned each time showRefuseDialog builds a
     * dialog, so onClick reads the widgets of the latest dialog.
     */
    private EditText etRefuseReason;
    private RadioButton rBGoodsStock;//缺货
    private RadioButton rBGoodsError;//订错型号
    private RadioButton rBGoodsRepeat;//重复下单
    private RadioButton rBGoodsOther;//其他
    private RadioButton rBInformationError;//收货人信息有误
    private RadioButton rBGoodsLongTime;//配送时间过长
    private RadioButton rBGoodNopay;//无法支付订单
    private RadioButton rBGoodsCostly;//价格较贵

    /**
     * One entry per order, and the section index is the index here. Each entry's orders list
     * supplies the cells of that section. The list is cleared only when a response reports page 1.
     */
    List<JyjOrderList.OrderBean> mDatas = new ArrayList<>();

    public static JyjOrderAllFragment newInstance() {
        JyjOrderAllFragment f = new JyjOrderAllFragment();
        return f;
    }

    private final YYSectionAdapterDelegate sectionAdapterDelegate = new YYSectionAdapterDelegate() {

        // A tap on any cell opens the detail screen for the whole order of that section, whatever
        // the row. Its result comes back through onActivityResult, which reloads the list.
        @Override
        public void onItemClickCell(int section, int row) {
            JyjOrderList.OrderBean orderBean = mDatas.get(section);
            JyjOrderInfoActivity.startForResultOfFragment(JyjOrderAllFragment.this, orderBean.code, "1", "订单详情");

        }
    };

    private final YYSectionAdapterDataSource sectionAdapterDataSource = new YYSectionAdapterDataSource() {
        //真实的数据源与显示的数据源不一致是需要注意的
        final String cellTag_title = "title";//每个分组标题
        final String cellTag_goods = "goods";//商品item
        final String cellTag_bottme = "bottme";//每个分组底部

        @Override
        public int getSectionCount() {
            return mDatas == null ? 0 : mDatas.size();
        }

        @Override
        public int getCellCount(int section) {
            // The count is the size of the order's child list, so an order with an empty list
            // shows only its header and footer.
            return getCellItems(section).size();
        }

        public JyjOrderList.OrderBean getSectionItem(int section) {
            return mDatas.get(section);
        }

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
        public View getSectionHeaderView(int section, View contentView, ViewGroup parent) {

            // A new title row is inflated only when the recycled view is missing or was made under
            // a different tag; otherwise the recycled view is just rebound below.
            if (YYAdditions.cell.needCreateCellSection(contentView, cellTag_title)) {
                contentView = YYAdditions.cell.sectionCellIdentifier(getActivity(), R.layout.user_order_title_item, contentView, cellTag_title);
                YYAdditions.cell.psectionCellStyleFormat(contentView, 0, 2, false);
                contentView.findViewById(R.id.yy_cell_cantainter_bg).setBackgroundResource(R.color.white);
                contentView.findViewById(R.id.imageview_select).setOnClickListener(JyjOrderAllFragment.this);

            }

            JyjOrderList.OrderBean jsonSection = getSectionItem(section);
            View viewSelect = contentView.findViewById(R.id.imageview_select);
            View viewOK = contentView.findViewById(R.id.image_order_ok);
            TextView textOrderHeaderId = (TextView) contentView.findViewById(R.id.textview_order_header_id);
            TextView textOrderTime = (TextView) contentView.findViewById(R.id.textview_order_time);
            TextView textOrderState = (TextView) contentView.findViewById(R.id.tv_order_state);
            textOrderState.setText(jsonSection.orderStatusText);

            // The select mark and the OK mark are hidden for every order on this page.
            viewOK.setVisibility(View.GONE);
            viewSelect.setVisibility(View.GONE);

            // order_id and order_time are format strings, filled with the order code and the
            // creation time.
            textOrderHeaderId.setText(getResources().getString(R.string.order_id, jsonSection.code));
            textOrderTime.setText(getResources().getString(R.string.order_time, jsonSection.createTime));
            return contentView;
        }

        @Override
        public View getSectionFooterView(int section, View contentView, ViewGroup parent) {

            if (YYAdditions.cell.needCreateCellSection(contentView, cellTag_bottme)) {
                contentView = YYAdditions.cell.sectionCellIdentifier(getActivity(), R.layout.jyj_order_bottom_item, contentView, cellTag_bottme);
                YYAdditions.cell.psectionCellStyleFormat(contentView, 1, 2, false);
                contentView.findViewById(R.id.yy_cell_cantainter_bg).setBackgroundResource(R.color.white);
            }

            JyjOrderList.OrderBean jsonSection = getSectionItem(section);
            TextView tvPrice = (TextView) contentView.findViewById(R.id.tv_bottom_price);
            TextView tvOrangeBtn = (TextView) contentView.findViewById(R.id.tv_orange_btn);
            TextView tvGrayBtn = (TextView) contentView.findViewById(R.id.tv_gray_btn);
            // Each button carries its order in its tag, and the click handlers read the order back
            // from the clicked view.
            tvGrayBtn.setTag(jsonSection);
            tvOrangeBtn.setTag(jsonSection);
            // Both buttons start hidden. Each matching rule below reveals one of them and sets its
            // label. When several rules match, the last one wins, and the click handlers dispatch
            // on that final label.
            tvGrayBtn.setVisibility(View.GONE);
            tvOrangeBtn.setVisibility(View.GONE);
            // Pay shows for orders in the pay state, and for finished, unpaid orders whose
            // settleType is not "8".
            if (jsonSection.orderStatus.equals(OrderConstant.TYPE_PAY) || (jsonSection.orderStatus.equals(OrderConstant.TYPE_FIN) && jsonSection.payStatus.equals(OrderConstant.TYPE_NOT_PAY) && !"8".equals(jsonSection.settleType))) {
                tvOrangeBtn.setVisibility(View.VISIBLE);
                tvOrangeBtn.setText(getResources().getString(R.string.immediately_pay));
            }
            //申请贷款
            if (jsonSection.orderStatus.equals(OrderConstant.TYPE_PAY) && jsonSection.payStatus.equals(OrderConstant.TYPE_NOT_PAY) && "8".equals(jsonSection.settleType)) {
                tvOrangeBtn.setVisibility(View.VISIBLE);
                tvOrangeBtn.setText(getResources().getString(R.string.apply_loan));
            }
            // Cancel shows for send-state orders that are unpaid with settleType "0", and (below)
            // for unpaid orders in the check or pay state.
            if ("0".equals(jsonSection.settleType) && OrderConstant.TYPE_SEND.equals(jsonSection.orderStatus) && OrderConstant.TYPE_NOT_PAY.equals(jsonSection.payStatus)) {
                tvGrayBtn.setText(getResources().getString(R.string.cancel_order));
                tvGrayBtn.setVisibility(View.VISIBLE);
            }
            if ((OrderConstant.TYPE_CHECK.equals(jsonSection.orderStatus) || OrderConstant.TYPE_PAY.equals(jsonSection.orderStatus)) && OrderConstant.TYPE_NOT_PAY.equals(jsonSection.payStatus)) {
                tvGrayBtn.setText(getResources().getString(R.string.cancel_order));
                tvGrayBtn.setVisibility(View.VISIBLE);
            }
            //已完成 并且 支付状态为已支付 并且删除标记为 1
            if (jsonSection.orderStatus.equals(OrderConstant.TYPE_FIN) && OrderConstant.TYPE_PAY1.equals(jsonSection.payStatus) && "1".equals(jsonSection.delflag)) {
                tvGrayBtn.setText(getResources().getString(R.string.delete_order));
                tvGrayBtn.setVisibility(View.VISIBLE);
            }
            //如果订单状态为已取消并且删除标记为１
            if (jsonSection.orderStatus.equals(OrderConstant.TYPE_CANCEL1) && "1".equals(jsonSection.delflag)) {
                tvGrayBtn.setText(getResources().getString(R.string.delete_order));
                tvGrayBtn.setVisibility(View.VISIBLE);
            }
            // Receive-state orders get confirm receipt on the orange button, replacing any label
            // set above.
            if (jsonSection.orderStatus.equals(OrderConstant.TYPE_RECEIVE)) {
                tvOrangeBtn.setVisibility(View.VISIBLE);
                tvOrangeBtn.setText(getResources().getString(R.string.confirm_recevie));
            }

            // The price is concatenated with "" so that totalMoney goes to the format string as
            // text.
            tvPrice.setText(getResources().getString(R.string.order_money, "" + jsonSection.totalMoney));
            //取消订单,删除订单
            tvGrayBtn.setOnClickListener(v -> {
                final TextView textView = (TextView) v;
                JyjOrderList.OrderBean bean = (JyjOrderList.OrderBean) v.getTag();
                // The action is chosen by the button's visible text, so these literals must match
                // the delete_order and cancel_order string resources used as labels above.
                if ("删除订单".equals(textView.getText().toString())) {
                    // The first callback given to showDialog is empty; the delete request is sent
                    // only from the second one.
                    showDialog("确定删除吗？", () -> {
                    }, () -> {
                        JyjHttpRequest.ApiMallOrderOrderRecoveryOrDel(JyjHttpParams.paramApiMallOrderOrderRecoveryOrDel(bean.id))
                                .subscribe(new ProgressSubscriber(getActivity()) {
                                    @Override
                                    public void onNext(Object o) {
                                        showToast("删除成功！");
                                        // Widens pageSize to cover every page loaded so far and
                                        // reloads from page 1. For example, with pageNo 3 and
                                        // pageSize 10, page 1 is requested with pageSize 30, so
                                        // the list keeps its length; the response handler then
                                        // restores the standard size.
                                        pageInfo.pageSize = pageInfo.pageNo * pageInfo.pageSize;
                                        pageInfo.pageNo = 1;
                                        loadOrderList();
                                    }
                                });
                    });
                } else if ("取消订单".equals(textView.getText().toString())) {
                    // Opens the reason dialog with the order id. The cancel request itself is sent
                    // from onClick when the dialog's commit button is pressed.
                    showRefuseDialog(bean.id);
                }
            });
            //支付,确认收货,申请贷款
            tvOrangeBtn.setOnClickListener(v -> {
                final TextView textView = (TextView) v;
                JyjOrderList.OrderBean bean = (JyjOrderList.OrderBean) v.getTag();
                String settleType = bean.settleType;
                // Compares against the same resources that labelled the button, so the branch
                // follows the label set in the last bind.
                if (getResources().getString(R.string.immediately_pay).equals(textView.getText())) {
                    Intent intent = new Intent(getContext(), JyjOrderSubmitSuccessActivity.class);
                    // The order is passed to the next screen as its toString() text under the key
                    // submitOrder.
                    intent.putExtra("submitOrder", bean.toString());
                    startActivity(intent);
                } else if (getResources().getString(R.string.confirm_recevie).equals(textView.getText())) {
                    showDialog("确定收货吗？", () -> {
                    }, () -> {
                        // Confirming receipt reuses the delete request's parameter builder, with
                        // the order id.
                        JyjHttpRequest.ApiMallOrderConfirmReceipt(JyjHttpParams.paramApiMallOrderOrderRecoveryOrDel(bean.id))
                                .subscribe(new ProgressSubscriber(getActivity()) {
                                    @Override
                                    public void onNext(Object o) {
                                        showToast("收货成功！");
                                        pageInfo.pageSize = pageInfo.pageNo * pageInfo.pageSize;
                                        pageInfo.pageNo = 1;
                                        loadOrderList();
                                    }
                                });
                    });
                } else if (getResources().getString(R.string.apply_loan).equals(textView.getText())) {
                    // The loan screen is keyed by the order code, not by the id that the other
                    // actions send.
                    String orderHeaderId = bean.code;
                    Intent intent = new Intent(getContext(), JyjLoanSubmitSuccessActivity.class);
                    intent.putExtra("orderId", orderHeaderId);
                    startActivity(intent);
                }


            });

            return contentView;

        }

        @Override
        public View getCellView(int section, int row, View contentView, ViewGroup parent) {

            if (YYAdditions.cell.needCreateCellSection(contentView, cellTag_goods)) {
                contentView = YYAdditions.cell.sectionCellIdentifier(getActivity(), R.layout.jyj_order_goods_item, contentView, cellTag_goods);
                contentView.findViewById(R.id.yy_cell_cantainter_bg).setBackgroundResource(R.color.white);
            }
            // Unlike the header and footer, the style is applied on every bind, with row+1 as the
            // position and the cell count plus one as the total. For example, row 0 of a 3-item
            // order gets (1, 4).
            YYAdditions.cell.psectionCellStyleFormat(contentView, (row + 1), getCellCount(section) + 1, false);

            JyjOrderList.ChildOrderBean jsonCell = getCellItem(section, row);
            YYLog.i(" -------- jsonCell ------" + jsonCell + "  " + section + "  " + row);
            ImageView imageLogo = (ImageView) contentView.findViewById(R.id.imageview_logo);
            TextView textDesc = (TextView) contentView.findViewById(R.id.textview_desc);
            TextView textUnitPrice = (TextView) contentView.findViewById(R.id.textview_unit_price);
            TextView textQuantity = (TextView) contentView.findViewById(R.id.textview_quantity);
            JyjOrderList.OrderBean jsonSection = getSectionItem(section);
            TextView textFlag = (TextView) contentView.findViewById(R.id.tv_flag);//采购商品标签
            textFlag.setText(jsonCell.productTypeText);
            // The purchase flag is hidden when productTypeText is null or empty.
            textFlag.setVisibility(TextUtils.isEmpty(jsonCell.productTypeText) ? View.GONE : View.VISIBLE);
            textDesc.setText(jsonCell.goodsName);
            textUnitPrice.setText(getResources().getString(R.string.rmb, jsonCell.unitPrice));//价钱
            textQuantity.setText(getResources().getString(R.string.sign_x, jsonCell.orderingQuantity));

            YYImageDownloader.downloadImage(jsonCell.goodsImg, imageLogo);
            return contentView;
        }

    };


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // ButterKnife.inject must run before iniView, because iniView uses the injected fields.
        View viewContent = View.inflate(getActivity(), R.layout.fragment_order_common_page, null);
        ButterKnife.inject(this, viewContent);
        iniView();
        return viewContent;
    }

    private void iniView() {
        //ListViews设置
        setOnclickListener(viewEmpty, textviewSelectAll, textviewPaySelected);
        // While mDatas is empty, the list shows viewEmpty, which also retries the load when
        // clicked.
        listview.getRefreshableView().setEmptyView(viewEmpty);
        listview.getRefreshableView().addFooterView(View.inflate(getActivity(), R.layout.common_gap_item, null));
        mAdapter = new YYSectionAdapter(getActivity(), sectionAdapterDataSource, sectionAdapterDelegate);
        listview.setAdapter(mAdapter);
        // The adapter also handles item clicks and passes them to sectionAdapterDelegate with
        // section and row.
        listview.setOnItemClickListener(mAdapter);
        listview.setOnRefreshListener(this);
        // The first page loads as soon as the view is built.
        loadOrderList();
    }

    @Override
    public void lazyLoad() {
        if (!isVisible()) {
            return;
        } else {
            loadOrderList();
        }
    }

    //获取ApiMallOrderLists  订单列表集合
    private void loadUserOrderList() {
        JyjHttpRequest.ApiMallOrderLists(JyjHttpParams.paramApiMallOrderLists(pageInfo.pageNo + "",
                pageInfo.pageSize + "", "0")).subscribe(new ProgressSubscriber<JyjOrderList>(getActivity()) {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (listview != null) {
                    listview.onRefreshComplete();
                }
                if (pageInfo.pageNo > 1) {
                    pageInfo.pageNo--;
                }
            }

            @Override
            public void onNext(JyjOrderList jyjOrderList) {
                if (listview != null) {
                    listview.onRefreshComplete();
                }
                // The page size echoed by the server decides whether this was a widened reload.
                pageInfo.pageSize = jyjOrderList.pageSize;
                int pageNo = jyjOrderList.curPageNo;
                int totalPageNo = jyjOrderList.totalPages;
                // A widened reply is converted back to standard-size pages. For example, a reply
                // with pageSize 30 and a PAGE_SIZE of 10 gives pageNo max(1, 3) = 3, so the next
                // pull-up asks for page 4.
                if (pageInfo.pageSize != JyjHttpParams.PAGE_SIZE) {
                    pageInfo.pageNo = Math.max(pageNo, pageInfo.pageSize / JyjHttpParams.PAGE_SIZE);
                    pageInfo.pageSize = JyjHttpParams.PAGE_SIZE;
                }
                // Page 1 replaces the list and later pages are appended. A widened reload comes
                // back as page 1, so it replaces all loaded orders at once.
                if (pageNo == 1) {
                    mDatas.clear();
                }
                mDatas.addAll(jyjOrderList.list);
                // After onDestroyView the data is still stored here, but nothing is redrawn.
                if (viewEmpty == null) {
                    return;
                }
                if (mDatas.size() == 0) {
                    Drawable topDrawable = ContextCompat.getDrawable(getContext(), R.drawable.icon_empty_view);
                    topDrawable.setBounds(0, 0, topDrawable.getMinimumWidth(), topDrawable.getMinimumHeight());
                    viewEmpty.setCompoundDrawables(null, topDrawable, null, null);
                    viewEmpty.setText("您还没有相关订单！");
                }
                // Pull-up is turned off once the last page is reached. For example, page 3 of 3
                // leaves only pull-down.
                listview.setMode(pageNo >= totalPageNo ?
                        PullToRefreshBase.Mode.PULL_FROM_START
                        : PullToRefreshBase.Mode.BOTH);
                setEmptyViewState(viewEmpty, EmptyViewState.NORMAL);
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Starts the request and then shows the loading state; the response handler later switches the
     * empty view back to NORMAL.
     */
    final void loadOrderList() {
        loadUserOrderList();
        if (viewEmpty != null) {
            setEmptyViewState(viewEmpty, EmptyViewState.LOADING);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the injected fields; the response handlers check viewEmpty and listview for null
        // because of this.
        ButterKnife.reset(this);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        pageInfo.pageNo = 1;
        loadOrderList();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // pageNo is incremented before the request, and onError undoes it if the request fails.
        pageInfo.pageNo++;
        loadOrderList();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.view_empty:
                loadOrderList();
                break;
            case R.id.button_dialog_cancel:
                ad.dismiss();
                break;
            case R.id.button_dialog_commit:
                // The typed text is read first but is replaced whenever a preset reason is
                // checked. Only the "other" choice sends the typed text, which must be 3 to 200
                // characters after trimming. With nothing checked, nothing is sent.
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
                } else {
                    if (rBGoodsOther.isChecked()) {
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
                        showToast("请选择或输入取消订单原因");
                        return;
                    }
                }
                // The order id comes from the commit button's tag, set in showRefuseDialog. On
                // success the list reloads with its current length kept.
                JyjHttpRequest.ApiMallOrderCancelOrderHeader(JyjHttpParams.paramApiMallOrderCancelOrderHeader((String) v.getTag(), strReason))
                        .subscribe(new ProgressSubscriber(getActivity()) {
                            @Override
                            public void onNext(Object o) {
                                showToast("取消成功！");
                                pageInfo.pageSize = pageInfo.pageNo * pageInfo.pageSize;
                                pageInfo.pageNo = 1;
                                loadOrderList();
                            }
                        });
                // The dialog closes as soon as the request starts, not when it succeeds.
                ad.dismiss();
                break;
            case R.id.iv_close:
                ad.dismiss();
                break;
        }
    }


    /**
     * Builds a new cancel dialog on each call and reassigns ad and the reason fields. Clicks on
     * its three buttons go to this fragment's onClick.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    final void showRefuseDialog(String orderId) {
        View contentView = View.inflate(getActivity(), R.layout.order_cancel_dialog_layout, null);
        final TextView btnCommit = (TextView) contentView.findViewById(R.id.button_dialog_commit);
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
        // The free-text box is visible only while "other" is checked.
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
        btnCommit.setOnClickListener(this);
        ivClose.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
        btnCommit.setTag(orderId);
        etRefuseReason = ((EditText) contentView.findViewById(R.id.cancel_goods_reason));
        etRefuseReason.setGravity(Gravity.TOP);

        etRefuseReason.setHorizontallyScrolling(false);//设置自动换行
        etRefuseReason.setSingleLine(false);//设置不是单行
        etRefuseReason.setMinLines(3);
        // setMaxEms limits the box's width, not the text length; the 200-character cap is enforced
        // by the watcher below.
        etRefuseReason.setMaxEms(200);

        // The watcher updates the counter view. Whenever the text grows past the watcher's maxNum,
        // it is cut back to its first maxNum characters; setting that shorter text fires the
        // watcher once more, with no further cut.
        etRefuseReason.addTextChangedListener(new TextNumWatcher((TextView) contentView.findViewById(R.id.return_goods_reason_num), 200) {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);
                if (s.length() > maxNum) {
                    CharSequence subSequence = s.subSequence(0, maxNum);
                    etRefuseReason.setText(subSequence);
                }
            }
        });
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // The custom content is set after show(), replacing the empty dialog's content. Clearing
        // FLAG_ALT_FOCUSABLE_IM lets the EditText bring up the soft keyboard inside this dialog.
        ad = builder.create();
        ad.setCanceledOnTouchOutside(false);
        ad.show();
        ad.getWindow().setContentView(contentView);
        ad.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        pageInfo.pageSize = pageInfo.pageNo * pageInfo.pageSize;
        pageInfo.pageNo = 1;
        loadOrderList();
    }
}
