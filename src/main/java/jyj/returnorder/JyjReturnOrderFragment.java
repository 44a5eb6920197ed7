/*
 * Shows a paged, pull-to-refresh list of return orders, one section per order with a header, one
 * cell per child goods item, and a footer with action buttons. Each list request reads
 * pageInfo.pageNo, and its reply either replaces mDatas (page 1) or extends it, records
 * loadedPageNo and turns pull-up paging off at the last page. The section adapter reads mDatas
 * through the data source, and footer buttons send cancel or confirm-delivery requests that reload
 * from page 1. A separate dialog collects a cancellation reason, and onClick dismisses it.
 */
package jyj.returnorder;

import android.annotation.TargetApi;
import android.app.AlertDialog;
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
import jyj.order.JyjOrderInfoActivity;
import jyj.order.OrderConstant;
import jyj.order.bean.JyjOrderList;

public class JyjReturnOrderFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener2 {

    private String partyStatus;
    private String cancelOrderId;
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
     * Dialog built by showRefuseDialog; onClick dismisses it, so those clicks assume it has been
     * created.
     */
    private AlertDialog ad;
    private EditText etRefuseReason;
    private RadioButton rBGoodsStock, rBGoodsError, rBGoodsRepeat, rBInformationError, rBGoodsLongTime, rBGoodNopay,
            rBGoodsCostly, rBGoodsOther;

    /**
     * Takes no arguments and sets no bundle; all state is loaded over the network after the view
     * exists.
     */
    public static JyjReturnOrderFragment newInstance() {
        JyjReturnOrderFragment fragment = new JyjReturnOrderFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, then injected before iniView, because iniView dereferences
        // the bound fields.
        View viewContent = View.inflate(getActivity(), R.layout.fragment_order_common_page, null);
        ButterKnife.inject(this, viewContent);
        iniView();
        return viewContent;
    }


    private void iniView() {
        setOnclickListener(viewEmpty, textviewSelectAll, textviewPaySelected);
        // The empty view replaces the list when the adapter has no rows, and it also acts as a
        // tap-to-reload target through onClick.
        listview.getRefreshableView().setEmptyView(viewEmpty);
        listview.getRefreshableView().addFooterView(View.inflate(getActivity(), R.layout.common_gap_item, null));
        // The adapter reads rows from sectionAdapterDataSource and receives item clicks for
        // sectionAdapterDelegate, so both must be initialised before this point, as field
        // initialisers are.
        mAdapter = new YYSectionAdapter(getActivity(), sectionAdapterDataSource, sectionAdapterDelegate);
        listview.setAdapter(mAdapter);
        listview.setOnItemClickListener(mAdapter);
        listview.setOnRefreshListener(this);
        // The first load happens as soon as the view is built, whatever page number pageInfo
        // currently holds.
        loadOrderList();
    }

    @Override
    public void lazyLoad() {
        // Reloads from page 1 only while the fragment is visible.
        if (isVisible()) {
            pageInfo.pageNo = 1;
            loadOrderList();
        }
    }

    /**
     * pageInfo.pageNo is the page sent with the next request. It is changed by the two pull
     * handlers and reset to page 1 after an order is cancelled or confirmed.
     */
    private JSONArray arrayData = new JSONArray();
    private final YYPageInfo pageInfo = new YYPageInfo();
    // The last page that was loaded successfully.
    private int loadedPageNo;


    private void loadUserOrderList() {
        // Page number and PAGE_SIZE are sent as strings.
        JyjHttpRequest.ApiMallRefundRefundList(JyjHttpParams.paramCommonList(pageInfo.pageNo + "", JyjHttpParams.PAGE_SIZE + ""))
                .subscribe(new ProgressSubscriber<JyjOrderList>(getActivity()) {
                    @Override
                    public void onNext(JyjOrderList jyjOrderList) {
                        // onDestroyView resets the bound views to null, so a reply arriving after
                        // the view is gone is dropped.
                        if (listview == null) {
                            return;
                        }
                        listview.onRefreshComplete();
                        // The server's curPageNo, not the requested pageNo, drives paging, so
                        // onPullUpToRefresh continues from what was actually returned.
                        int pageNo = jyjOrderList.curPageNo;
                        int totalPageNo = jyjOrderList.totalPages;
                        loadedPageNo = pageNo;
                        // Page 1 replaces the list, and any later page is appended; a repeated
                        // page-2 reply would therefore add its orders twice.
                        if (pageNo == 1) {
                            mDatas.clear();
                        }
                        mDatas.addAll(jyjOrderList.list);
                        // The icon and message are only set when no orders exist at all; the empty
                        // view is shown by the list only while the adapter is empty.
                        if (mDatas.size() == 0) {
                            Drawable topDrawable = ContextCompat.getDrawable(getContext(), R.drawable.icon_empty_view);
                            topDrawable.setBounds(0, 0, topDrawable.getMinimumWidth(), topDrawable.getMinimumHeight());
                            viewEmpty.setCompoundDrawables(null, topDrawable, null, null);
                            viewEmpty.setText("您还没有相关订单！");
                        }
                        // With curPageNo 2 and totalPages 3 both pull directions stay on; with
                        // curPageNo 3, or totalPages 0 and curPageNo 1, only pull-down refresh
                        // remains.
                        listview.setMode(pageNo >= totalPageNo ? PullToRefreshBase.Mode.PULL_FROM_START : PullToRefreshBase.Mode.BOTH);
                        setEmptyViewState(viewEmpty, EmptyViewState.NORMAL);
                        mAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // The refresh indicator is stopped on failure; loadedPageNo is left
                        // unchanged, so the next pull-up asks for the same page again.
                        if (listview != null) {
                            listview.onRefreshComplete();
                        }
                    }
                });
    }


    /**
     * 查询订单列表
     */
    final void loadOrderList() {
        // The request is started first and the empty view is then set to loading; viewEmpty can be
        // null if this runs from a callback after the view was destroyed.
        loadUserOrderList();
        if (viewEmpty != null) {
            setEmptyViewState(viewEmpty, EmptyViewState.LOADING);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls every injected view, which is why the network callbacks and loadOrderList test for
        // null.
        ButterKnife.reset(this);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // Page 1 makes the reply clear mDatas before adding.
        pageInfo.pageNo = 1;
        loadOrderList();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // The page number is set before the request because loadUserOrderList reads it.
        pageInfo.pageNo = loadedPageNo + 1;
        loadOrderList();
    }

    private YYSectionAdapter mAdapter;
    /**
     * One OrderBean per list section; its orders list supplies that section's cells.
     */
    List<JyjOrderList.OrderBean> mDatas = new ArrayList<JyjOrderList.OrderBean>();
    private final YYSectionAdapterDelegate sectionAdapterDelegate = new YYSectionAdapterDelegate() {


        // Only the section is used, so tapping any goods row of an order opens the detail screen
        // for that order's code.
        @Override
        public void onItemClickCell(int section, int row) {
            JyjOrderList.OrderBean jsonData = mDatas.get(section);
            JyjOrderInfoActivity.start(getActivity(), jsonData.code, "2", "退单详情");
        }
    };
    private final YYSectionAdapterDataSource sectionAdapterDataSource = new YYSectionAdapterDataSource() {
        // These tags mark recycled views by kind so a header view is never reused as a footer or
        // goods cell.
        final String cellTag_title = "title";
        final String cellTag_goods = "goods";
        final String cellTag_bottom = "bottme";


        @Override
        public int getSectionCount() {
            return mDatas == null ? 0 : mDatas.size();
        }

        @Override
        public int getCellCount(int section) {
            // The cell count is the size of the order's child list, which getCellItem indexes by
            // row.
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
            // Every order gets both a header and a footer, so the footer's action buttons are
            // always available.
            return true;
        }

        @Override
        public boolean hasSectionFooterView(int section) {
            return true;
        }

        @Override
        public View getSectionHeaderView(int section, View convertView, ViewGroup parent) {
            // Layout, style and click listener are set only when a new title view is created;
            // per-order text is rebound on every call.
            if (YYAdditions.cell.needCreateCellSection(convertView, cellTag_title)) {
                convertView = YYAdditions.cell.sectionCellIdentifier(
                        getActivity(), R.layout.user_order_title_item, convertView, cellTag_title);
                YYAdditions.cell.psectionCellStyleFormat(convertView, 0, 2, false);
                (convertView.findViewById(R.id.yy_cell_cantainter_bg)).setBackgroundResource(R.color.white);
                convertView.findViewById(R.id.imageview_select).setOnClickListener(JyjReturnOrderFragment.this);
            }
            JyjOrderList.OrderBean jsonSection = getSectionItem(section);
            View viewSelect = convertView.findViewById(R.id.imageview_select);
            View viewOK = convertView.findViewById(R.id.image_order_ok);
            TextView textOrderHeaderId = (TextView) convertView.findViewById(R.id.textview_order_header_id);
            TextView textOrderTime = (TextView) convertView.findViewById(R.id.textview_order_time);
            TextView textOrderState = (TextView) convertView.findViewById(R.id.tv_order_state);
            textOrderState.setText(jsonSection.orderStatusText);
            // Both the selection and OK marks are hidden for every section.
            viewOK.setVisibility(View.GONE);
            viewSelect.setVisibility(View.GONE);
            // Order code and creation time are placed into string-resource formats.
            textOrderHeaderId.setText(getResources().getString(R.string.return_order_id2, jsonSection.code));
            textOrderTime.setText(getResources().getString(R.string.return_order_time, jsonSection.createTime));
            return convertView;
        }

        @Override
        public View getSectionFooterView(int section, View convertView, ViewGroup parent) {
            if (YYAdditions.cell.needCreateCellSection(convertView, cellTag_bottom)) {
                convertView = YYAdditions.cell.sectionCellIdentifier(
                        getActivity(), R.layout.jyj_order_bottom_item, convertView, cellTag_bottom);
                YYAdditions.cell.psectionCellStyleFormat(convertView, 1, 2, false);
                (convertView.findViewById(R.id.yy_cell_cantainter_bg))
                        .setBackgroundResource(R.color.white);
            }
            final JyjOrderList.OrderBean jsonSection = getSectionItem(section);
            TextView tvPrice = (TextView) convertView.findViewById(R.id.tv_bottom_price);
            TextView tvOrangeBtn = (TextView) convertView.findViewById(R.id.tv_orange_btn);
            TextView tvGrayBtn = (TextView) convertView.findViewById(R.id.tv_gray_btn);
            // Buttons are hidden and re-shown on every bind because a recycled footer may still
            // show the previous order's buttons.
            tvOrangeBtn.setVisibility(View.GONE);
            tvGrayBtn.setVisibility(View.GONE);
            // The bean is stored in the tag so the click listeners read the order currently bound
            // to this recycled view.
            tvOrangeBtn.setTag(jsonSection);
            tvGrayBtn.setTag(jsonSection);
            // Cancel is offered for the TYPE_SEND and TYPE_CHECK statuses, while confirm delivery
            // appears only for TYPE_SEND, so a TYPE_SEND order shows both buttons.
            if (jsonSection.orderStatus.equals(OrderConstant.TYPE_SEND) || jsonSection.orderStatus.equals(OrderConstant.TYPE_CHECK)) {//待发货，待审核 订单
                tvGrayBtn.setText(getResources().getString(R.string.cancel_return_order));
                tvGrayBtn.setVisibility(View.VISIBLE);
            }
            if (jsonSection.orderStatus.equals(OrderConstant.TYPE_SEND)) {
                tvOrangeBtn.setVisibility(View.VISIBLE);
                tvOrangeBtn.setText(getResources().getString(R.string.commit_received));
            }
            tvGrayBtn.setOnClickListener(v -> {
                JyjOrderList.OrderBean bean = (JyjOrderList.OrderBean) v.getTag();
                // The first callback does nothing; the cancel request is sent from the second one.
                showDialog("确定取消吗？", () -> {

                }, () -> {
                    JyjHttpRequest.ApiMallRefundCancelRefund(JyjHttpParams.paramApiMallRefundCancelRefund(bean.id)).subscribe(new ProgressSubscriber(getActivity()) {
                        @Override
                        public void onNext(Object o) {
                            showToast("取消成功！");
                            // The reload starts again from page 1.
                            pageInfo.pageNo = 1;
                            loadOrderList();
                        }
                    });
                });
            });
            tvOrangeBtn.setOnClickListener(v -> {
                JyjOrderList.OrderBean bean = (JyjOrderList.OrderBean) v.getTag();
                showDialog("确定交货？", () -> {

                }, () -> {
                    // Confirm delivery builds its parameters with the same builder as cancel,
                    // passing the order id.
                    JyjHttpRequest.ApiMallRefundConfirmDelivery(JyjHttpParams.paramApiMallRefundCancelRefund(bean.id)).subscribe(new ProgressSubscriber(getActivity()) {
                        @Override
                        public void onNext(Object o) {
                            showToast("交货成功！");
                            pageInfo.pageNo = 1;
                            loadOrderList();
                        }
                    });
                });
            });
            // totalMoney is turned into text by string concatenation before formatting.
            tvPrice.setText(getResources().getString(R.string.order_money, jsonSection.totalMoney + ""));
            return convertView;

        }

        @Override
        public View getCellView(int section, int row, View convertView, final ViewGroup parent) {
            // Only the layout is created here; style and background are reapplied on every bind
            // because a cell's row and count can change when it is recycled.
            if (YYAdditions.cell.needCreateCellSection(convertView, cellTag_goods)) {
                convertView = YYAdditions.cell.sectionCellIdentifier(
                        getActivity(), R.layout.jyj_order_goods_item, convertView, cellTag_goods);
            }
            // 设置cell背景，分割线等资源
            YYAdditions.cell.psectionCellStyleFormat(convertView, row + 1, getCellCount(section) + 1, false);
            (convertView.findViewById(R.id.yy_cell_cantainter_bg)).setBackgroundResource(R.color.white);
            JyjOrderList.ChildOrderBean jsonCell = getCellItem(section, row);
            YYLog.i(" -------- jsonCell ------" + jsonCell + "  " + section + "  " + row);
            ImageView imageLogo = (ImageView) convertView.findViewById(R.id.imageview_logo);
            TextView textDesc = (TextView) convertView.findViewById(R.id.textview_desc);
            TextView textUnitPrice = (TextView) convertView.findViewById(R.id.textview_unit_price);
            TextView textQuantity = (TextView) convertView.findViewById(R.id.textview_quantity);
            getSectionItem(section);
            TextView textFlag = (TextView) convertView.findViewById(R.id.tv_flag);
            textFlag.setText(jsonCell.productTypeText);
            // TextUtils.isEmpty treats both null and "" as empty, so the flag shows only for a
            // non-empty type text.
            textFlag.setVisibility(TextUtils.isEmpty(jsonCell.productTypeText) ? View.GONE : View.VISIBLE);
            textDesc.setText(jsonCell.goodsName);
            textUnitPrice.setText(getResources().getString(R.string.rmb, jsonCell.unitPrice));
            textQuantity.setText(getResources().getString(R.string.sign_x, jsonCell.orderingQuantity));
            // The image download runs against the recycled ImageView for this cell.
            YYImageDownloader.downloadImage(jsonCell.goodsImg, imageLogo);
            return convertView;
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Tapping the empty view retries the load without resetting the page number.
            case R.id.view_empty:
                loadOrderList();
                break;
            case R.id.button_dialog_cancel:
                ad.dismiss();
                break;
            case R.id.iv_close:
                ad.dismiss();
                break;
        }
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void showRefuseDialog() {
        View contentView = View.inflate(getActivity(), R.layout.order_cancel_dialog_layout, null);
        TextView btnCommit = (TextView) contentView
                .findViewById(R.id.button_dialog_commit);
        TextView btnCancel = (TextView) contentView
                .findViewById(R.id.button_dialog_cancel);
        ImageView ivClose = (ImageView) contentView
                .findViewById(R.id.iv_close);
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
        // The free-text reason box is visible only while the "other" option is checked.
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
        etRefuseReason = (EditText) contentView
                .findViewById(R.id.cancel_goods_reason);
        etRefuseReason.setGravity(Gravity.TOP);
        etRefuseReason.setHorizontallyScrolling(false);//关闭水平滚动
        etRefuseReason.setSingleLine(false);//支持多行
        etRefuseReason.setMinLines(3);
        // setMaxEms limits the field's width, not its length; the 200-character limit is enforced
        // by the watcher below.
        etRefuseReason.setMaxEms(200);
        TextView textviewNum = (TextView) contentView
                .findViewById(R.id.return_goods_reason_num);
        etRefuseReason.addTextChangedListener(new TextNumWatcher(textviewNum, 200) {

            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                super.onTextChanged(s, start, before, count);
                //当输入大于最大值时，截断到最大长度
                if (s.length() > maxNum) {
                    CharSequence sequence = s.subSequence(0, maxNum);
                    etRefuseReason.setText(sequence);
                }
            }

        });
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        ad = builder.create();
        ad.setCanceledOnTouchOutside(false);
        // The content view is set after show because the dialog's window is only ready once the
        // dialog is shown.
        ad.show();
        ad.getWindow().setContentView(contentView);
        // Clearing this flag lets the soft keyboard open for the reason field inside the dialog.
        ad.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
    }

}
