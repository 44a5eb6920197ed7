/*
 * Shows a paged, pull-to-refresh list of orders requested with the fixed argument mTag, drawing
 * each order as a section with a header row, one row per child order and a footer with action
 * buttons. loadOrderList starts a request whose subscriber merges the returned page into mDatas,
 * which the anonymous data source reads to build the rows. pageInfo is shared by the pull
 * handlers, the response and error callbacks and onActivityResult, which move pageNo forward, back
 * or to 1. The footer's cancel button opens showRefuseDialog, whose controls onClick then reads to
 * send the cancellation and reload from page 1.
 */
package jyj.order;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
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

/**
 * @brief 已完成订单
 */

public class JyjOrderCompleteFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener2 {


    /**
     * Passed unchanged as the third argument of every list request.
     */
    private final static String mTag = "3";
    @InjectView(R.id.textview_pay_selected)
    TextView textviewPaySelected;
    @InjectView(R.id.textview_price)
    TextView textviewPrice;
    @InjectView(R.id.textview_select_all)
    TextView textviewSelectAll;
    private JSONArray arrayData = new JSONArray();
    /**
     * Paging cursor: pageNo is the page to request and pageSize the rows per page. Both are
     * rewritten by the response, the pull handlers, onError and onActivityResult.
     */
    private final YYPageInfo pageInfo = new YYPageInfo();
    @InjectView(R.id.view_empty)
    TextView viewEmpty;
    @InjectView(R.id.listview)
    PullToRefreshListView listview;
    /**
     * Orders in display order, one section each. The list is cleared only when a response reports
     * page 1; any other page is appended.
     */
    List<JyjOrderList.OrderBean> mDatas = new ArrayList<>();
    private YYSectionAdapter mAdapter;
    private String partyStatus;
    /**
     * The dialog and the controls below are replaced on every showRefuseDialog call, so onClick
     * reads whichever dialog was shown last.
     */
    private AlertDialog ad;
    private EditText etRefuseReason;
    private RadioButton rBGoodsStock;
    private RadioButton rBGoodsError;
    private RadioButton rBGoodsRepeat;
    private RadioButton rBInformationError;
    private RadioButton rBGoodNopay;
    private RadioButton rBGoodsLongTime;
    private RadioButton rBGoodsCostly;
    private RadioButton rBGoodsOther;
    private String cancelOrderId;

    public static JyjOrderCompleteFragment newInstance() {
        JyjOrderCompleteFragment fragment = new JyjOrderCompleteFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // ButterKnife.inject must run before iniView, which uses the injected views; iniView also
        // starts the first load.
        View viewContent = View.inflate(getActivity(), R.layout.fragment_order_common_page, null);
        ButterKnife.inject(this, viewContent);
        iniView();
        return viewContent;
    }


    @Override
    public void lazyLoad() {
        // Skipped when the fragment is not visible; iniView has already requested the first page
        // when the view was created.
        if (isVisible()) {
            loadOrderList();
        }
    }

    private void iniView() {

        // This fragment handles these clicks itself in onClick, where only viewEmpty has a case:
        // tapping it retries the load.
        setOnclickListener(viewEmpty, textviewSelectAll, textviewPaySelected);
        listview.getRefreshableView().setEmptyView(viewEmpty);
        //防止最后一个item紧贴listview 底部
        listview.getRefreshableView().addFooterView(View.inflate(getActivity(), R.layout.common_gap_item, null));
        // The adapter pulls sections and rows from sectionAdapterDataSource and reports row taps
        // to sectionAdapterDelegate; it is also set as the list's item click listener.
        mAdapter = new YYSectionAdapter(getActivity(), sectionAdapterDataSource, sectionAdapterDelegate);
        listview.setAdapter(mAdapter);
        listview.setOnItemClickListener(mAdapter);
        listview.setOnRefreshListener(this);
        loadOrderList();
    }


    /**
     * Requests page pageInfo.pageNo with pageInfo.pageSize rows. The subscriber merges the result
     * into mDatas and updates paging, or steps pageNo back on failure.
     */
    private void loadUserOrderList() {
        JyjHttpRequest.ApiMallOrderLists(JyjHttpParams.paramApiMallOrderLists(pageInfo.pageNo + "", pageInfo.pageSize + "", mTag))
                .subscribe(new ProgressSubscriber<JyjOrderList>(getActivity()) {
                    @Override
                    public void onNext(JyjOrderList jyjOrderList) {
                        if (listview != null) {
                            listview.onRefreshComplete();
                        }
                        pageInfo.pageSize = jyjOrderList.pageSize;
                        //当前页码
                        int pageNo = jyjOrderList.curPageNo;
                        //共多少页
                        int totalPageNo = jyjOrderList.totalPages;
                        // A response whose page size differs from JyjHttpParams.PAGE_SIZE is
                        // converted back to standard pages, so that the next pull-up continues
                        // after the rows already shown. For example, if PAGE_SIZE is 10 and page 1
                        // comes back with 30 rows, pageNo becomes 1 * 30 / 10 = 3 and pageSize
                        // returns to 10.
                        if (pageInfo.pageSize != JyjHttpParams.PAGE_SIZE) {
                            pageInfo.pageNo = pageNo * pageInfo.pageSize / JyjHttpParams.PAGE_SIZE;
                            pageInfo.pageSize = JyjHttpParams.PAGE_SIZE;
                        }
                        // Page 1 replaces the list; this covers pull-down, retry and the reloads
                        // after a cancel or delete. Any later page is appended.
                        if (pageNo == 1) {
                            mDatas.clear();
                        }
                        mDatas.addAll(jyjOrderList.list);
                        // mDatas is updated even when the view is gone; only the view work below
                        // is skipped.
                        if (listview == null) {
                            return;
                        }
                        // The empty view gets its icon and message only once a response confirms
                        // that there are no orders, not while loading.
                        if (mDatas.size() == 0) {
                            Drawable topDrawable = ContextCompat.getDrawable(getContext(), R.drawable.icon_empty_view);

                            topDrawable.setBounds(0, 0, topDrawable.getMinimumWidth(), topDrawable.getMinimumHeight());

                            viewEmpty.setCompoundDrawables(null, topDrawable, null, null);

                            viewEmpty.setText("您还没有相关订单！");
                        }
                        // Pull-up is turned off on the last page. With curPageNo 3 and totalPages
                        // 3, only pull-down remains; with curPageNo 2 of 3, both directions are
                        // allowed.
                        listview.setMode(pageNo >= totalPageNo ? PullToRefreshBase.Mode.PULL_FROM_START : PullToRefreshBase.Mode.BOTH);

                        setEmptyViewState(viewEmpty, EmptyViewState.NORMAL);
                        mAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Undoes the increment made by onPullUpToRefresh so that the next pull
                        // asks for the same page again. A pageNo of 1 is left as is.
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
     * Single entry point for every reload. It starts the request, then shows the loading state,
     * which the response's onNext switches back to NORMAL; viewEmpty is null after onDestroyView.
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
        // ButterKnife.reset sets the injected view fields to null, which is why the response
        // callbacks check listview and loadOrderList checks viewEmpty.
        ButterKnife.reset(this);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // Resetting to 1 makes the response clear mDatas before adding the fresh page.
        pageInfo.pageNo = 1;
        loadOrderList();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // The next page is appended by the response. On a failed request pageNo is stepped back.
        pageInfo.pageNo++;
        loadOrderList();
    }


    /**
     * 空视图与取消订单对话框的点击
     */
    @Override
    public void onClick(View v) {
        // Any other id falls through with no action, such as the select-all and pay buttons
        // registered in iniView or the header's select icon.
        switch (v.getId()) {
            case R.id.view_empty:
                loadOrderList();
                break;
            case R.id.button_dialog_cancel:
                ad.dismiss();
                break;
            case R.id.button_dialog_commit:
                // The free text counts only when rBGoodsOther is checked. The radio buttons are
                // tested in this order, and the first checked one replaces the text with a fixed
                // reason.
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
                    // Free text must be 3 to 200 characters after trimming. For example, "ab"
                    // shows a toast and returns before dismiss, so the dialog stays open.
                    if (TextUtils.isEmpty(strReason)) {
                        showToast("取消订单理由不得少于3个字符");
                        return;
                    } else {
                        if (strReason.length() < 3) {
                            showToast("取消订单理由不得少于3个字符");
                            return;
                        }
                        if (strReason.length() > 200) {
                            showToast("取消订单理由不得多于200个字符");
                            return;
                        }
                    }
                } else {
                    // With no radio button checked, nothing is sent and the dialog stays open.
                    showToast("请选择或输入取消订单原因");
                    return;
                }
                // The order id comes from the tag that showRefuseDialog put on the commit button.
                JyjHttpRequest.ApiMallOrderCancelOrderHeader(JyjHttpParams.paramApiMallOrderCancelOrderHeader((String) v.getTag(), strReason))
                        .subscribe(new ProgressSubscriber(getActivity()) {
                            @Override
                            public void onNext(Object o) {
                                showToast("取消成功！");
                                pageInfo.pageNo = 1;
                                loadOrderList();
                            }
                        });
                // The dialog closes as soon as the request starts, without waiting for its result;
                // a success reloads from page 1.
                ad.dismiss();
                break;
            case R.id.iv_close:
                ad.dismiss();
                break;
        }

    }

    /**
     * Builds and shows the cancel dialog for orderId. Its radio buttons and text box are stored in
     * fields, which onClick reads when a dialog button is tapped.
     */
    @TargetApi(11)
    final void showRefuseDialog(String orderId) {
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


        // The free-text area is visible only while the last option, rBGoodsOther, is selected.
        rgRefuse.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.radio_mall_goods_other:
                        rlReason.setVisibility(View.VISIBLE);
                        break;
                    default:
                        rlReason.setVisibility(View.GONE);
                        break;
                }

            }
        });


        // All three dialog buttons are routed to this fragment's onClick; the order id travels on
        // the commit button's tag.
        btnCommit.setOnClickListener(this);
        ivClose.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
        btnCommit.setTag(orderId);

        etRefuseReason = (EditText) contentView.findViewById(R.id.cancel_goods_reason);
        etRefuseReason.setGravity(Gravity.TOP);// 设置光标的位置
        etRefuseReason.setHorizontallyScrolling(false);// 设置换行
        etRefuseReason.setSingleLine(false);// 设置换行
        etRefuseReason.setMinLines(3);// 设置最小3行
        etRefuseReason.setMaxEms(200);// 设置最多200个字符
        //显示最多200个
        final TextView textviewNum = (TextView) contentView.findViewById(R.id.return_goods_reason_num);


        //取消理由字数监听
        etRefuseReason.addTextChangedListener(new TextNumWatcher(textviewNum, 200) {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);

                // Text longer than the watcher's maxNum is cut by setting the shortened text back.
                // That setText fires this callback again, but the length then equals maxNum, so it
                // stops there.
                if (s.length() > maxNum) {
                    CharSequence sequence = s.subSequence(0, maxNum);
                    etRefuseReason.setText(sequence);
                }
            }
        });


        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        ad = builder.create();

        ad.setCanceledOnTouchOutside(false);// 点击外部区域不关闭

        // The custom view is installed after show(), so that AlertDialog's own layout, built when
        // it is first shown, does not replace it.
        ad.show();

        ad.getWindow().setContentView(contentView);

        // Clearing FLAG_ALT_FOCUSABLE_IM lets the text box bring up the soft keyboard inside this
        // custom window.
        ad.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads every loaded row in one request by folding the pages into page 1. With pageSize
        // 10 and pageNo 3, it asks for page 1 with 30 rows; if the server answers with that size,
        // the response restores pageNo 3 and the standard page size.
        pageInfo.pageSize = pageInfo.pageSize * pageInfo.pageNo;//总数；
        pageInfo.pageNo = 1;
        loadOrderList();

    }

    private final YYSectionAdapterDelegate sectionAdapterDelegate = new YYSectionAdapterDelegate() {

        @Override
        public void onItemClickCell(int section, int row) {
            // Each section is one order, so the tapped order is found by section alone and the row
            // is ignored. The fragment is passed as the caller, and onActivityResult reloads the
            // list whenever any result comes back.
            JyjOrderList.OrderBean orderBean = mDatas.get(section);
            JyjOrderInfoActivity.startForResultOfFragment(JyjOrderCompleteFragment.this, orderBean.code, "1", "订单详情");
        }


    };
    /**
     * Maps mDatas onto the adapter: one section per order, and one cell per entry in that order's
     * orders list. Every section also gets a header and a footer.
     */
    private final YYSectionAdapterDataSource sectionAdapterDataSource = new YYSectionAdapterDataSource() {

        // Tags for the three row layouts, so that a recycled view is reused only for the same kind
        // of row.
        final String cellTag_title = "title";
        final String cellTag_goods = "goods";
        final String cellTag_bottom = "bottme";


        @Override
        public int getSectionCount() {
            return mDatas == null ? 0 : mDatas.size();
        }

        @Override
        public int getCellCount(int section) {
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
        public View getSectionHeaderView(final int section, View view, ViewGroup viewGroup) {

            // A header view is inflated only when the recycled one is missing or carries another
            // tag. Style, background and click listener are set once, at creation.
            if (YYAdditions.cell.needCreateCellSection(view, cellTag_title)) {
                view = YYAdditions.cell.sectionCellIdentifier(getActivity(), R.layout.user_order_title_item, view, cellTag_title);
                YYAdditions.cell.psectionCellStyleFormat(view, 0, 2, false);
                view.findViewById(R.id.yy_cell_cantainter_bg).setBackgroundResource(R.color.white);
                view.findViewById(R.id.imageview_select).setOnClickListener(JyjOrderCompleteFragment.this);
            }

            final JyjOrderList.OrderBean jsonSection = getSectionItem(section);
            View viewSelect = view.findViewById(R.id.imageview_select);
            View viewOK = view.findViewById(R.id.image_order_ok);


            TextView textOrderHeaderId = (TextView) view.findViewById(R.id.textview_order_header_id);
            TextView textOrderTime = (TextView) view.findViewById(R.id.textview_order_time);
            TextView textOrderState = (TextView) view.findViewById(R.id.tv_order_state);

            textOrderState.setText(jsonSection.orderStatusText);

            // The select and OK icons are always hidden in this list.
            viewOK.setVisibility(View.GONE);
            viewSelect.setVisibility(View.GONE);
            //订单号与下单时间
            textOrderHeaderId.setText(getResources().getString(R.string.order_id, jsonSection.code));
            textOrderTime.setText(getResources().getString(R.string.order_time, jsonSection.createTime));

            return view;
        }

        //底部的
        @Override
        public View getSectionFooterView(final int section, View view, ViewGroup viewGroup) {
            if (YYAdditions.cell.needCreateCellSection(view, cellTag_bottom)) {
                view = YYAdditions.cell.sectionCellIdentifier(getActivity(), R.layout.jyj_order_bottom_item, view, cellTag_bottom);
                YYAdditions.cell.psectionCellStyleFormat(view, 1, 2, false);
                view.findViewById(R.id.yy_cell_cantainter_bg).setBackgroundResource(R.color.white);
            }
            final JyjOrderList.OrderBean jsonSection = getSectionItem(section);
            TextView tvPrice = (TextView) view.findViewById(R.id.tv_bottom_price);
            TextView tvOrangeBtn = (TextView) view.findViewById(R.id.tv_orange_btn);
            TextView tvGrayBtn = (TextView) view.findViewById(R.id.tv_gray_btn);

            tvGrayBtn.setTag(jsonSection);
            tvOrangeBtn.setTag(jsonSection);

            /*
             * 根据订单属性---结算方式,付款状态,订单状态
             * 设定是否需要显示  取消订单/删除订单/立即支付/申请账期/确认收货
             */

            tvGrayBtn.setVisibility(View.GONE);
            // Both buttons start hidden each time, because the view may be recycled from another
            // order. The checks below run in order, and a later match overwrites an earlier one's
            // text: an unpaid TYPE_PAY order with settleType "8" matches both orange rules and
            // ends up showing apply_loan.
            tvOrangeBtn.setVisibility(View.GONE);

            //立即支付
            if (jsonSection.orderStatus.equals(OrderConstant.TYPE_PAY)
                    || (jsonSection.orderStatus.equals(OrderConstant.TYPE_FIN) && jsonSection.payStatus.equals(OrderConstant.TYPE_NOT_PAY)
                    && !("8".equals(jsonSection.settleType)))) {
                tvOrangeBtn.setVisibility(View.VISIBLE);
                tvOrangeBtn.setText(getResources().getString(R.string.immediately_pay));
            }
            //结算方式为8且未付款时申请账期
            if (jsonSection.orderStatus.equals(OrderConstant.TYPE_PAY)
                    && jsonSection.payStatus.equals(OrderConstant.TYPE_NOT_PAY)
                    && ("8".equals(jsonSection.settleType))) {
                tvOrangeBtn.setVisibility(View.VISIBLE);
                tvOrangeBtn.setText(getResources().getString(R.string.apply_loan));
            }
            //结算方式为0、已发货且未付款时可取消订单
            if ("0".equals(jsonSection.settleType)
                    && OrderConstant.TYPE_SEND.equals(jsonSection.orderStatus)
                    && OrderConstant.TYPE_NOT_PAY.equals(jsonSection.payStatus)) {
                tvGrayBtn.setText(getResources().getString(R.string.cancel_order));
                tvGrayBtn.setVisibility(View.VISIBLE);
            }
            //已审核或待付款且未付款时可取消订单
            if ((OrderConstant.TYPE_CHECK.equals(jsonSection.orderStatus)
                    || OrderConstant.TYPE_PAY.equals(jsonSection.orderStatus))
                    && OrderConstant.TYPE_NOT_PAY.equals(jsonSection.payStatus)) {
                tvGrayBtn.setText(getResources().getString(R.string.cancel_order));
                tvGrayBtn.setVisibility(View.VISIBLE);
            }
            //已完成且已支付的订单可删除
            if (jsonSection.orderStatus.equals(OrderConstant.TYPE_FIN)//订单状态为已完成
                    && OrderConstant.TYPE_PAY1.equals(jsonSection.payStatus)//订单的子状态已支付
                    && "1".equals(jsonSection.delflag)) {
                tvGrayBtn.setText(getResources().getString(R.string.delete_order));
                tvGrayBtn.setVisibility(View.VISIBLE);
            }
            //已取消的订单可删除
            if (jsonSection.orderStatus.equals(OrderConstant.TYPE_CANCEL1)
                    && "1".equals(jsonSection.delflag)) {
                tvGrayBtn.setText(getResources().getString(R.string.delete_order));
                tvGrayBtn.setVisibility(View.VISIBLE);
            }
            //确认收货
            if (jsonSection.orderStatus.equals(OrderConstant.TYPE_RECEIVE)) {
                tvOrangeBtn.setVisibility(View.VISIBLE);
                tvOrangeBtn.setText(getResources().getString(R.string.confirm_recevie));
            }
            // The action is chosen by the button's current text, so it depends on the cancel and
            // delete string resources matching these literals. The order comes from the tag set
            // above.
            tvGrayBtn.setOnClickListener(v -> {
                TextView textView = (TextView) v;
                JyjOrderList.OrderBean bean = (JyjOrderList.OrderBean) v.getTag();
                //删除订单
                if ("删除订单".equals(textView.getText().toString())) {
                    // Only the second callback does any work: it sends the delete request for
                    // bean.id and, on success, reloads from page 1.
                    showDialog("确定删除吗？", () -> {
                    }, () -> JyjHttpRequest.ApiMallOrderOrderRecoveryOrDel(JyjHttpParams.paramApiMallOrderOrderRecoveryOrDel(bean.id))
                            .subscribe(new ProgressSubscriber(getActivity()) {
                                @Override
                                public void onNext(Object o) {
                                    showToast("删除成功！");
                                    pageInfo.pageNo = 1;
                                    loadOrderList();
                                }
                            }));


                    //取消订单
                } else if ("取消订单".equals(textView.getText().toString())) {
                    showRefuseDialog(bean.id);
                }
            });

            // totalMoney is concatenated with an empty string so that it is passed to the
            // order_money format as text.
            tvPrice.setText(getResources().getString(R.string.order_money, jsonSection.totalMoney + ""));
            return view;
        }


        //列表
        @Override
        public View getCellView(final int section, final int row, View view, ViewGroup viewGroup) {
            // The row style is applied on every call, since a recycled view may show another row.
            if (YYAdditions.cell.needCreateCellSection(view, cellTag_goods)) {
                view = YYAdditions.cell.sectionCellIdentifier(getActivity(), R.layout.jyj_order_goods_item, view, cellTag_goods);
            }
            //设置状态，第一个item设定为一组，最后一个item，设定为一组，中间的item，设定为一组，只有一个item时，设定为一组
            YYAdditions.cell.psectionCellStyleFormat(view, row + 1, getCellCount(section) + 1, false);
            view.findViewById(R.id.yy_cell_cantainter_bg).setBackgroundResource(R.color.white);

            JyjOrderList.ChildOrderBean jsonCell = getCellItem(section, row);
            YYLog.i(" -------- jsonCell ------" + jsonCell + "  " + section + "  " + row);


            ImageView imageLogo = (ImageView) view.findViewById(R.id.imageview_logo);
            TextView textDesc = (TextView) view.findViewById(R.id.textview_desc);
            TextView textUnitPrice = (TextView) view.findViewById(R.id.textview_unit_price);
            TextView textQuantity = (TextView) view.findViewById(R.id.textview_quantity);


            JyjOrderList.OrderBean jsonSection = getSectionItem(section);
            TextView textFlag = (TextView) view.findViewById(R.id.tv_flag);
            textFlag.setText(jsonCell.productTypeText);
            // The product-type tag is hidden when its text is null or empty.
            textFlag.setVisibility(TextUtils.isEmpty(jsonCell.productTypeText) ? View.GONE : View.VISIBLE);


            //商品描述
            textDesc.setText(jsonCell.goodsName);

            //商品单价
            textUnitPrice.setText(getResources().getString(R.string.rmb, jsonCell.unitPrice));

            //商品数量
            textQuantity.setText(getResources().getString(R.string.sign_x, jsonCell.orderingQuantity));


            //商品图片
            YYImageDownloader.downloadImage(jsonCell.goodsImg, imageLogo);

            return view;
        }

    };


}
