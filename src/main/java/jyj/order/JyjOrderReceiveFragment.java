/*
 * Shows a paged list of orders, fetched with a fixed tag parameter, as sections: a header per
 * order, one row per child order, and a footer with the total and action buttons. onCreateView
 * injects the views and wires the adapter and pull-to-refresh. loadOrderList then sends a request
 * whose onNext merges results into mDatas, which the adapter's data source reads. pageInfo is
 * shared paging state: pull-down resets it to page 1 and pull-up advances it, a failed request
 * steps it back, and onActivityResult widens the page size for one combined reload. Footer buttons
 * start delete, confirm-receipt or cancel flows; the cancel dialog's buttons are handled in
 * onClick, and each successful action reloads from page 1.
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

public class JyjOrderReceiveFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener2 {
    /**
     * Passed unchanged as the third parameter of every order-list request, after page number and
     * page size.
     */
    private static final String mTag = "2";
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

    /**
     * Read when each list request is built. Written by the pull handlers, the success and error
     * callbacks, the action callbacks and onActivityResult.
     */
    private final YYPageInfo pageInfo = new YYPageInfo();
    /**
     * The next nine fields stay null until showRefuseDialog first runs. Each call rebinds them to
     * the newest dialog, and onClick reads them when the commit button is pressed.
     */
    private RadioButton rBGoodsStock;
    private RadioButton rBGoodsError;
    private RadioButton rBGoodsRepeat;
    private RadioButton rBInformationError;
    private RadioButton rBGoodsLongTime;
    private RadioButton rBGoodNopay;
    private RadioButton rBGoodsCostly;
    private RadioButton rBGoodsOther;
    private EditText etRefuseReason;


    private String cancelOrderId;
    private String partyStatus;

    public static JyjOrderReceiveFragment newInstance() {
        JyjOrderReceiveFragment fragment = new JyjOrderReceiveFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The views are injected before iniView runs because iniView uses the injected fields
        // straight away.
        View viewContent = View.inflate(getActivity(), R.layout.fragment_order_common_page, null);
        ButterKnife.inject(this, viewContent);
        iniView();
        return viewContent;
    }

    @Override
    public void lazyLoad() {
        // The load is skipped while the fragment is not visible.
        if (isVisible()) {
            loadOrderList();
        }
    }

    private void iniView() {
        setOnclickListener(viewEmpty, textviewSelectAll, textviewPaySelected);
        // The list shows viewEmpty whenever the adapter reports no items.
        listview.getRefreshableView().setEmptyView(viewEmpty);
        listview.getRefreshableView().addFooterView(View.inflate(getActivity(), R.layout.common_gap_item, null));
        mAdapter = new YYSectionAdapter(getActivity(), sectionAdapterDataSource, sectionAdapterDelegate);
        listview.setAdapter(mAdapter);
        // The adapter, built with sectionAdapterDelegate, also receives item taps.
        listview.setOnItemClickListener(mAdapter);
        listview.setOnRefreshListener(this);
        loadOrderList();
    }

    private void loadUserOrderList() {
        // Captured before the request because onNext overwrites pageInfo.pageSize. An enlarged
        // size from onActivityResult is still known when the reply arrives.
        final int requestPageSize = pageInfo.pageSize;
        JyjHttpRequest.ApiMallOrderLists(JyjHttpParams.paramApiMallOrderLists(pageInfo.pageNo + "", pageInfo.pageSize + "", mTag))
                .subscribe(new ProgressSubscriber<JyjOrderList>(getActivity()) {
                    @Override
                    public void onNext(JyjOrderList jyjOrderList) {
                        // These views can already be null when the reply arrives, because
                        // ButterKnife.reset clears them in onDestroyView.
                        if (listview != null) listview.onRefreshComplete();
                        pageInfo.pageSize = jyjOrderList.pageSize;
                        int pageNo = jyjOrderList.curPageNo;
                        int totalPageNo = jyjOrderList.totalPages;

                        // Whatever size the server echoes, later requests go back to PAGE_SIZE.
                        // This also undoes the enlarged size set by onActivityResult.
                        if (pageInfo.pageSize != JyjHttpParams.PAGE_SIZE)
                            pageInfo.pageSize = JyjHttpParams.PAGE_SIZE;
                        // A combined reload continues paging after the pages it covered.
                        if (pageNo == 1 && requestPageSize > pageInfo.pageSize)
                            pageInfo.pageNo = requestPageSize / pageInfo.pageSize;
                        // Page 1 replaces the list, which covers pull-down, reloads after actions
                        // and combined reloads. Any other page appends to it.
                        if (pageNo == 1)
                            mDatas.clear();
                        mDatas.addAll(jyjOrderList.list);
                        // The icon and text are applied only when no orders are loaded at all.
                        if (mDatas.size() == 0 && viewEmpty != null) {
                            Drawable topDrawable = ContextCompat.getDrawable(getContext(), R.drawable.icon_empty_view);
                            topDrawable.setBounds(0, 0, topDrawable.getMinimumWidth(), topDrawable.getMinimumHeight());
                            viewEmpty.setCompoundDrawables(null, topDrawable, null, null);
                            viewEmpty.setText("您还没有相关订单！");
                        }
                        // On the last page only pull-down stays enabled. Example: curPageNo 2 of
                        // totalPages 2 gives PULL_FROM_START, and page 1 of 3 gives BOTH.
                        if (listview != null)
                            listview.setMode(pageNo >= totalPageNo ? PullToRefreshBase.Mode.PULL_FROM_START : PullToRefreshBase.Mode.BOTH);
                        if (viewEmpty != null)
                            setEmptyViewState(viewEmpty, EmptyViewState.NORMAL);
                        mAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // The page number is stepped back so the next pull-up asks for the failed
                        // page again. Example: a failed page 3 sets pageNo to 2, and pull-up
                        // raises it back to 3. Page 1 is never lowered.
                        if (pageInfo.pageNo > 1) {
                            pageInfo.pageNo--;
                        }
                        if (listview != null) {
                            listview.onRefreshComplete();
                        }
                    }

                });
    }

    /**
     * Holds one entry per section in display order. Section index N is mDatas.get(N).
     */
    List<JyjOrderList.OrderBean> mDatas = new ArrayList<>();
    private final YYSectionAdapterDelegate sectionAdapterDelegate = new YYSectionAdapterDelegate() {
        @Override
        public void onItemClickCell(int section, int row) {
            // The tapped row is ignored. Any cell in a section opens the detail screen for that
            // section's order code.
            JyjOrderList.OrderBean orderBean = mDatas.get(section);
            JyjOrderInfoActivity.startForResultOfFragment(JyjOrderReceiveFragment.this, orderBean.code, "1", "订单详情");
        }
    };

    //对于listview 很简单 设置adpater的datasource
    private final YYSectionAdapterDataSource sectionAdapterDataSource = new YYSectionAdapterDataSource() {
        // Recycled views are checked for these tags, so header, goods and footer layouts are never
        // reused for one another.
        final String cellTag_title = "title";
        final String cellTag_goods = "goods";
        final String cellTag_bottom = "bottme";

        @Override
        public int getSectionCount() {
            // A null list counts as zero sections.
            return mDatas == null ? 0 : mDatas.size();
        }

        @Override
        public int getCellCount(int section) {
            return getCellItems(section).size();
        }

        public JyjOrderList.OrderBean getSectionItem(int section) {
            return mDatas.get(section);
        }

        // A section's rows are the child orders of that order, and getCellCount and getCellItem
        // both read from this list.
        public List<JyjOrderList.ChildOrderBean> getCellItems(int section) {
            JyjOrderList.OrderBean jsonSection = getSectionItem(section);
            return jsonSection.orders;
        }

        @Override
        public JyjOrderList.ChildOrderBean getCellItem(int section, int row) {
            return getCellItems(section).get(row);
        }

        // Every order has both a header and a footer, so each section renders as header, goods
        // rows, then footer.
        public boolean hasSectionHeaderView(int section) {
            return true;
        }

        /**
         * 是否需要显示listview 的脚部
         */
        public boolean hasSectionFooterView(int section) {
            return true;
        }

        @Override
        public View getSectionHeaderView(int section, View view, ViewGroup viewGroup) {
            // Layout, styling, background and the select-image listener are set only when a fresh
            // view is made. Reused views keep them.
            if (YYAdditions.cell.needCreateCellSection(view, cellTag_title)) {
                view = YYAdditions.cell.sectionCellIdentifier(getActivity(),
                        R.layout.user_order_title_item, view, cellTag_title);
                // The header is formatted as position 0 of 2, and the footer below as position 1
                // of 2. Both are formatted once, at creation.
                YYAdditions.cell.psectionCellStyleFormat(view, 0, 2, false);
                view.findViewById(R.id.yy_cell_cantainter_bg).setBackgroundResource(R.color.white);
                view.findViewById(R.id.imageview_select).setOnClickListener(JyjOrderReceiveFragment.this);
            }
            JyjOrderList.OrderBean jsonSection = getSectionItem(section);
            View viewSelect = view.findViewById(R.id.imageview_select);
            View viewOK = view.findViewById(R.id.image_order_ok);
            TextView textOrderHeaderId = (TextView) view.findViewById(R.id.textview_order_header_id);
            TextView textOrderTime = (TextView) view.findViewById(R.id.textview_order_time);
            TextView textOrderState = (TextView) view.findViewById(R.id.tv_order_state);
            textOrderState.setText(jsonSection.orderStatusText);
            // Both images are hidden on every bind, whichever order the view showed before.
            viewOK.setVisibility(View.GONE);
            viewSelect.setVisibility(View.GONE);
            textOrderHeaderId.setText(getResources().getString(R.string.order_id, jsonSection.code));
            textOrderTime.setText(getResources().getString(R.string.order_time, jsonSection.createTime));
            return view;
        }

        @Override
        public View getSectionFooterView(int section, View view, ViewGroup viewGroup) {
            // Built and formatted only when no reusable footer view is passed in.
            if (YYAdditions.cell.needCreateCellSection(view, cellTag_bottom)) {
                view = YYAdditions.cell.sectionCellIdentifier(getActivity(),
                        R.layout.jyj_order_bottom_item, view, cellTag_bottom);
                YYAdditions.cell.psectionCellStyleFormat(view, 1, 2, false);
                view.findViewById(R.id.yy_cell_cantainter_bg).setBackgroundResource(R.color.white);
            }
            JyjOrderList.OrderBean jsonSection = getSectionItem(section);
            TextView tvPrice = (TextView) view.findViewById(R.id.tv_bottom_price);
            TextView tvOrangeBtn = (TextView) view.findViewById(R.id.tv_orange_btn);
            TextView tvGrayBtn = (TextView) view.findViewById(R.id.tv_gray_btn);

            // The click lambdas read the order from these tags. The tags are reset on each bind,
            // so a recycled footer acts on the order it now shows.
            tvGrayBtn.setTag(jsonSection);
            tvOrangeBtn.setTag(jsonSection);

            // Both buttons start hidden, so a recycled footer never keeps a button from another
            // order. The checks below then show what applies.
            tvGrayBtn.setVisibility(View.GONE);
            tvOrangeBtn.setVisibility(View.GONE);


            //TYPE_PAY，或 TYPE_FIN 且未付款且结算方式不是 8：显示立即付款
            if (jsonSection.orderStatus.equals(OrderConstant.TYPE_PAY) || jsonSection.orderStatus.equals(OrderConstant.TYPE_FIN)
                    && jsonSection.payStatus.equals(OrderConstant.TYPE_NOT_PAY) && !"8".equals(jsonSection.settleType)) {
                tvOrangeBtn.setVisibility(View.VISIBLE);
                tvOrangeBtn.setText(getResources().getString(R.string.immediately_pay));
            }
            //TYPE_PAY 且未付款且结算方式为 8：显示申请贷款
            if (jsonSection.orderStatus.equals(OrderConstant.TYPE_PAY) && jsonSection.payStatus.equals(OrderConstant.TYPE_NOT_PAY) && "8".equals(jsonSection.settleType)) {
                tvOrangeBtn.setVisibility(View.VISIBLE);
                tvOrangeBtn.setText(getResources().getString(R.string.apply_loan));
            }
            //结算方式 0，TYPE_SEND 且未付款：可取消订单
            if ("0".equals(jsonSection.settleType) && OrderConstant.TYPE_SEND.equals(jsonSection.orderStatus) && OrderConstant.TYPE_NOT_PAY.equals(jsonSection.payStatus)) {
                tvGrayBtn.setText(getResources().getString(R.string.cancel_order));
                tvGrayBtn.setVisibility(View.VISIBLE);
            }

            //TYPE_CHECK 或 TYPE_PAY 且未付款：可取消订单
            if ((OrderConstant.TYPE_CHECK.equals(jsonSection.orderStatus) || OrderConstant.TYPE_PAY.equals(jsonSection.orderStatus)) && OrderConstant.TYPE_NOT_PAY.equals(jsonSection.payStatus)) {
                tvGrayBtn.setText(getResources().getString(R.string.cancel_order));
                tvGrayBtn.setVisibility(View.VISIBLE);
            }
            //TYPE_FIN 且支付状态 TYPE_PAY1 并且可删除：可删除订单
            if (jsonSection.orderStatus.equals(OrderConstant.TYPE_FIN) && OrderConstant.TYPE_PAY1.equals(jsonSection.payStatus) && "1".equals(jsonSection.delflag)) {
                tvGrayBtn.setText(getResources().getString(R.string.delete_order));
                tvGrayBtn.setVisibility(View.VISIBLE);
            }
            //TYPE_CANCEL1 并且可删除：可删除订单
            if (jsonSection.orderStatus.equals(OrderConstant.TYPE_CANCEL1) && "1".equals(jsonSection.delflag)) {
                tvGrayBtn.setText(getResources().getString(R.string.delete_order));
                tvGrayBtn.setVisibility(View.VISIBLE);
            }
            //TYPE_RECEIVE：显示确认收货
            if (jsonSection.orderStatus.equals(OrderConstant.TYPE_RECEIVE)) {
                tvOrangeBtn.setVisibility(View.VISIBLE);
                tvOrangeBtn.setText(getResources().getString(R.string.confirm_recevie));
            }

            // The listener is replaced on every bind. The action is picked from the label the
            // checks above set.
            tvGrayBtn.setOnClickListener(v -> {
                TextView textView = (TextView) v;
                JyjOrderList.OrderBean bean = (JyjOrderList.OrderBean) v.getTag();
                //----- 删除订单 或者  取消订单
                switch (textView.getText().toString()) {
                    case "删除订单": {
                        // The first callback does nothing. The second sends the delete request for
                        // this order's id.
                        showDialog("确定删除吗？", () -> {
                        }, () -> {
                            JyjHttpRequest.ApiMallOrderOrderRecoveryOrDel(JyjHttpParams.paramApiMallOrderOrderRecoveryOrDel(bean.id))
                                    .subscribe(new ProgressSubscriber(getActivity()) {
                                        @Override
                                        public void onNext(Object o) {
                                            showToast("删除成功！");
                                            // After a delete, the list reloads from page 1 so the
                                            // removed order disappears.
                                            pageInfo.pageNo = 1;
                                            loadOrderList();
                                        }
                                    });
                        });
                    }
                    break;
                    case "取消订单": {
                        showRefuseDialog(bean.id);
                    }
                    break;
                }
            });
            tvOrangeBtn.setOnClickListener(v -> {
                TextView textView = (TextView) v;
                JyjOrderList.OrderBean bean = (JyjOrderList.OrderBean) v.getTag();
                String settleType = bean.settleType;
                // The label is compared with the confirm-receipt string, and only that label
                // triggers an action here.
                if (getResources().getString(R.string.confirm_recevie).equals(textView.getText())) {
                    showDialog("确定收货吗？", () -> {
                    }, () -> {
                        // Confirm receipt builds its parameters with the same builder as delete,
                        // passing only the order id.
                        JyjHttpRequest.ApiMallOrderConfirmReceipt(JyjHttpParams.paramApiMallOrderOrderRecoveryOrDel(bean.id)).subscribe(new ProgressSubscriber(getActivity()) {
                            @Override
                            public void onNext(Object o) {
                                showToast("收货成功！");
                                pageInfo.pageNo = 1;
                                loadOrderList();
                            }
                        });
                    });
                }
            });

            // totalMoney is turned into text by string concatenation before it is formatted.
            tvPrice.setText(getResources().getString(R.string.order_money, jsonSection.totalMoney + ""));

            return view;
        }

        @Override
        public View getCellView(int section, int row, View view, ViewGroup viewGroup) {
            // The goods layout is created only when the passed view lacks the goods tag. Content
            // and position styling are reapplied on every bind.
            if (YYAdditions.cell.needCreateCellSection(view, cellTag_goods)) {
                view = YYAdditions.cell.sectionCellIdentifier(getActivity(), R.layout.jyj_order_goods_item, view,
                        cellTag_goods);
                view.findViewById(R.id.yy_cell_cantainter_bg).setBackgroundResource(R.color.white);
            }
            // Position among the section's views, with the header counted as position 0.
            // Example: 3 goods rows, row 0 → position 1 of 4. It is applied on every bind.
            YYAdditions.cell.psectionCellStyleFormat(view, row + 1, getCellCount(section) + 1, false);
            JyjOrderList.ChildOrderBean jsonCell = getCellItem(section, row);
            YYLog.i(" -------- jsonCell ------" + jsonCell + "  " + section + "  " + row);
            ImageView imageLogo = (ImageView) view.findViewById(R.id.imageview_logo);
            TextView textDesc = (TextView) view.findViewById(R.id.textview_desc);
            TextView textUnitPrice = (TextView) view.findViewById(R.id.textview_unit_price);
            TextView textQuantity = (TextView) view.findViewById(R.id.textview_quantity);
            JyjOrderList.OrderBean jsonSection = getSectionItem(section);
            TextView textFlag = (TextView) view.findViewById(R.id.tv_flag);
            textFlag.setText(jsonCell.productTypeText);
            // The product-type flag is hidden when its text is null or empty.
            textFlag.setVisibility(TextUtils.isEmpty(jsonCell.productTypeText) ? View.GONE : View.VISIBLE);
            textDesc.setText(jsonCell.goodsName);
            textUnitPrice.setText(getResources().getString(R.string.rmb, jsonCell.unitPrice));
            textQuantity.setText(getResources().getString(R.string.sign_x, jsonCell.orderingQuantity));
            // Loads the goods image into the row's image view, and runs on every bind of a reused
            // view.
            YYImageDownloader.downloadImage(jsonCell.goodsImg, imageLogo);
            return view;
        }
    };

    final void loadOrderList() {
        // The request goes out first, then the empty view switches to its loading state. onNext
        // sets it back to NORMAL.
        loadUserOrderList();
        if (viewEmpty != null)
            setEmptyViewState(viewEmpty, EmptyViewState.LOADING);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the injected views, which is why the callbacks null-check listview and viewEmpty.
        ButterKnife.reset(this);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // Pull-down always restarts at page 1, so onNext clears mDatas before adding.
        pageInfo.pageNo = 1;
        loadOrderList();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // The page is advanced before loading. onError undoes this step if the request fails.
        pageInfo.pageNo++;
        loadOrderList();
    }


    @Override
    public void onClick(final View v) {
        // This one handler serves the empty view, the two bottom text views, the header select
        // images and the cancel dialog's buttons, told apart by view id.
        switch (v.getId()) {
            case R.id.view_empty:
                loadOrderList();
                break;
            case R.id.button_dialog_cancel:
                // ad is set by showRefuseDialog, so the dialog ids here are only reached after
                // that dialog has been shown.
                ad.dismiss();
                break;
            case R.id.button_dialog_commit: {
                String strReason = etRefuseReason.getText().toString().trim();
                // The checks run in this order, and a preset reason replaces any typed text. The
                // typed text is used only when "other" is checked.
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
                    // Trimmed typed text must be 3 to 200 characters long. Example: "ab" has
                    // length 2, so a toast shows and the dialog stays open.
                    if (TextUtils.isEmpty(strReason)) {
                        showToast("取消订单理由不得少于3个字符");
                        return;
                    } else if (strReason.length() < 3) {
                        showToast("取消订单理由不得少于3个字符");
                        return;
                    } else if (strReason.length() > 200) {
                        showToast("取消订单理由不得多于200个字符");
                        return;
                    }
                } else {
                    // With nothing checked, a toast shows and the dialog stays open.
                    showToast("请选择或输入取消订单原因");
                    return;
                }
                //取消请求
                JyjHttpRequest.ApiMallOrderCancelOrderHeader(JyjHttpParams.paramApiMallOrderCancelOrderHeader((String) v.getTag(), strReason)).subscribe(new ProgressSubscriber(getActivity()) {
                    @Override
                    public void onNext(Object o) {
                        showToast("取消成功！");
                        pageInfo.pageNo = 1;
                        loadOrderList();
                    }
                });
                // The dialog closes as soon as the request starts, without waiting for its result.
                ad.dismiss();
            }
            break;
            case R.id.iv_close:
                ad.dismiss();
                break;
        }
    }

    /**
     * 显示取消订单dialog
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    final void showRefuseDialog(String orderId) {
        // A new dialog view is inflated on each call, and all its controls are looked up from it.
        View contentView = View.inflate(getActivity(), R.layout.order_cancel_dialog_layout, null);
        TextView btnCommit = (TextView) contentView
                .findViewById(R.id.button_dialog_commit);
        TextView btnCancel = (TextView) contentView
                .findViewById(R.id.button_dialog_cancel);
        ImageView ivClose = (ImageView) contentView.findViewById(R.id.iv_close);
        rBGoodsStock = (RadioButton) contentView
                .findViewById(R.id.radio_mall_goods_stock);
        rBGoodsError = (RadioButton) contentView
                .findViewById(R.id.radio_mall_goods_error);
        rBGoodsRepeat = (RadioButton) contentView
                .findViewById(R.id.radio_mall_goods_repeat);
        rBInformationError = (RadioButton) contentView
                .findViewById(R.id.radio_mall_goods_information_error);
        rBGoodsLongTime = (RadioButton) contentView
                .findViewById(R.id.radio_mall_goods_longTime);
        rBGoodNopay = (RadioButton) contentView
                .findViewById(R.id.radio_mall_goods_nopay);
        rBGoodsCostly = (RadioButton) contentView
                .findViewById(R.id.radio_mall_goods_costly);
        rBGoodsOther = (RadioButton) contentView
                .findViewById(R.id.radio_mall_goods_other);
        RadioGroup rgRefuse = (RadioGroup) contentView
                .findViewById(R.id.rg_refuse);
        final RelativeLayout rlReason = (RelativeLayout) contentView
                .findViewById(R.id.rl_reason);

        rgRefuse.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The free-text reason box shows only while "other" is checked.
                if (checkedId == R.id.radio_mall_goods_other) {
                    rlReason.setVisibility(View.VISIBLE);
                } else {
                    rlReason.setVisibility(View.GONE);
                }
            }
        });

        btnCommit.setOnClickListener(this);
        // The order id is stored on the commit button so onClick can read it back when the dialog
        // is submitted.
        btnCommit.setTag(orderId);
        ivClose.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
        etRefuseReason = (EditText) contentView
                .findViewById(R.id.cancel_goods_reason);
        etRefuseReason.setGravity(Gravity.TOP);
        etRefuseReason.setHorizontallyScrolling(false);
        etRefuseReason.setSingleLine(false);
        etRefuseReason.setMinLines(3);
        // This sets the field's width in ems, not its length. The length limit comes from the
        // watcher below.
        etRefuseReason.setMaxEms(200);
        TextView textviewNum = (TextView) contentView
                .findViewById(R.id.return_goods_reason_num);
        etRefuseReason.addTextChangedListener(new TextNumWatcher(
                textviewNum, 200) {
            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                super.onTextChanged(s, start, before, count);
                // Text longer than 200 is cut to its first 200 characters. The setText call fires
                // the watcher again, but the text is then within the limit.
                if (s.length() > maxNum) {
                    CharSequence sequence = s.subSequence(0, maxNum);
                    etRefuseReason.setText(sequence);
                }
            }
        });

        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(
                getActivity());
        ad = builder.create();
        ad.setCanceledOnTouchOutside(false);
        // The window's content is replaced only after show(), once the dialog has built its own
        // layout. The custom view then takes its place.
        ad.show();
        ad.getWindow().setContentView(contentView);
        // 允许对话框中的输入框弹出软键盘
        ad.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
    }

    /**
     * Holds the most recent cancel dialog, and onClick dismisses it.
     */
    private AlertDialog ad;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Runs for any request code and result code, so returning from any started activity
        // reloads the list.
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads everything loaded so far in one page-1 request. Example: size 10 on page 3 asks
        // for 30 items. onNext then restores PAGE_SIZE and sets pageNo to the pages covered.
        pageInfo.pageSize = pageInfo.pageSize * pageInfo.pageNo;
        pageInfo.pageNo = 1;
        loadOrderList();
    }
}
