/*
 * Shows a paged list of orders for one list filter. Each order is a section holding its child
 * goods rows, with a header for code, time and status and a footer for price and up to two action
 * buttons. loadOrderList starts the list request, and the response either replaces the list (page
 * 1) or appends to it. Pull-down, pull-up, the empty view, cancel or delete success and any
 * activity result all drive new requests through loadOrderList, after first adjusting pageInfo
 * where needed. Footer buttons, chosen from order and pay status, lead to payment, a loan
 * application, cancellation through a reason dialog, or deletion. Views are injected on create and
 * nulled on destroy, so asynchronous callbacks check them for null.
 */
package jyj.order;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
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
import com.utils.GsonUtil;
import com.yy.activity.base.YYBaseActivity.OnDialogLeftButtonClickListener;
import com.yy.activity.base.YYBaseActivity.OnDialogRightButtonClickListener;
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
import jyj.order.bean.JyjOrderList.ChildOrderBean;
import jyj.order.bean.JyjOrderList.OrderBean;
import jyj.order.opay.JyjLoanSubmitSuccessActivity;
import jyj.order.opay.JyjOrderSubmitSuccessActivity;

import static jyj.order.OrderConstant.TYPE_CANCEL1;
import static jyj.order.OrderConstant.TYPE_CHECK;
import static jyj.order.OrderConstant.TYPE_FIN;
import static jyj.order.OrderConstant.TYPE_NOT_PAY;
import static jyj.order.OrderConstant.TYPE_PAY;
import static jyj.order.OrderConstant.TYPE_PAY1;
import static jyj.order.OrderConstant.TYPE_RECEIVE;
import static jyj.order.OrderConstant.TYPE_SEND;

public class JyjOrderPayFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener2 {

    /**
     * Filter value sent as the third parameter of each list request and passed to the order detail
     * screen.
     */
    private static final String mTag = "1";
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
    /**
     * pageNo is the next page to request and pageSize its size. The list callbacks and
     * onActivityResult rewrite both; see loadUserOrderList for how they are converted.
     */
    private final YYPageInfo pageInfo = new YYPageInfo();
    private YYSectionAdapter mAdapter;
    /**
     * Orders backing the adapter, one section per element. They are cleared when a page-1 response
     * arrives and appended to otherwise.
     */
    List<OrderBean> mDatas = new ArrayList<>();
    /**
     * The cancel dialog and its controls are replaced on each showRefuseDialog call. onClick reads
     * them, so its dialog-button cases rely on that method having run first.
     */
    private AlertDialog ad;
    private RadioButton rBGoodsStock, rBGoodsError, rBGoodsRepeat, rBInformationError, rBGoodsLongTime, rBGoodNopay, rBGoodsCostly, rBGoodsOther;
    private EditText etRefuseReason;
    private String cancelOrderId;
    private String partyStatus;


    public JyjOrderPayFragment() {
    }

    public static JyjOrderPayFragment newInstance() {
        return new JyjOrderPayFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View viewContent = View.inflate(getActivity(), R.layout.fragment_order_common_page, null);
        // Must run before iniView, which uses the injected fields.
        ButterKnife.inject(this, viewContent);
        iniView();
        return viewContent;
    }

    /**
     * Reloads only while the fragment is visible; iniView also starts one load when the view is
     * created.
     */
    @Override
    public void lazyLoad() {
        if (isVisible()) {
            loadOrderList();
        }
    }

    private void iniView() {
        // The empty view doubles as a retry button: onClick reloads when it is tapped.
        setOnclickListener(viewEmpty, textviewSelectAll, textviewPaySelected);
        // The list shows viewEmpty whenever the adapter has no rows.
        listview.getRefreshableView().setEmptyView(viewEmpty);

        listview.getRefreshableView().addFooterView(View.inflate(getActivity(), R.layout.common_gap_item, null));
        mAdapter = new YYSectionAdapter(getActivity(), sectionAdapterDataSource, sectionAdapterDelegate);
        listview.setAdapter(mAdapter);
        // The adapter is also the item click listener and forwards cell taps to
        // sectionAdapterDelegate.
        listview.setOnItemClickListener(mAdapter);
        listview.setOnRefreshListener(this);

        loadOrderList();
    }


    /**
     * Maps mDatas to the sectioned adapter: each OrderBean is a section, and each entry of its
     * orders list is a cell, with a header and a footer for every section.
     */
    final private YYSectionAdapterDataSource sectionAdapterDataSource = new YYSectionAdapterDataSource() {

        // Tags passed to the YYAdditions.cell helpers to tell header, goods and footer rows apart.
        final String cellTag_title = "title";
        final String cellTag_goods = "goods";
        final String cellTag_bottom = "bottme";


        @Override
        public int getSectionCount() {
            return mDatas == null ? 0 : mDatas.size();
        }

        @Override
        public int getCellCount(int section) {
            // Requires every order's orders list to be non-null.
            return getCellItems(section).size();
        }

        public OrderBean getSectionItem(int section) {
            return mDatas.get(section);
        }

        public List<ChildOrderBean> getCellItems(int section) {
            OrderBean jsonSection = getSectionItem(section);
            return jsonSection.orders;
        }

        @Override
        public ChildOrderBean getCellItem(int section, int row) {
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
        public View getSectionHeaderView(int section, View view, ViewGroup parent) {
            // One-time setup runs only when a new header view is made. The data binding below runs
            // on every call, including for reused views.
            if (YYAdditions.cell.needCreateCellSection(view, cellTag_title)) {
                view = YYAdditions.cell.sectionCellIdentifier(getActivity(), R.layout.user_order_title_item, view, cellTag_title);
                YYAdditions.cell.psectionCellStyleFormat(view, 0, 2, false);
                View containerBg = view.findViewById(R.id.yy_cell_cantainter_bg);
                containerBg.setBackgroundResource(R.color.white);

                view.findViewById(R.id.imageview_select).setOnClickListener(JyjOrderPayFragment.this);
            }

            final OrderBean jsonSection = getSectionItem(section);

            View viewSelect = view.findViewById(R.id.imageview_select);
            View viewOK = view.findViewById(R.id.image_order_ok);
            TextView textOrderHeaderId = (TextView) view.findViewById(R.id.textview_order_header_id);
            TextView textOrderTime = (TextView) view.findViewById(R.id.textview_order_time);
            TextView textOrderState = (TextView) view.findViewById(R.id.tv_order_state);

            textOrderState.setText(jsonSection.orderStatusText);

            // The selection and OK images are hidden for every order in this list.
            viewOK.setVisibility(View.GONE);
            viewSelect.setVisibility(View.GONE);
            textOrderHeaderId.setText(getResources().getString(R.string.order_id, jsonSection.code));
            textOrderTime.setText(getResources().getString(R.string.order_time, jsonSection.createTime));

            return view;
        }

        @Override
        public View getSectionFooterView(int section, View view, ViewGroup parent) {
            if (YYAdditions.cell.needCreateCellSection(view, cellTag_bottom)) {
                view = YYAdditions.cell.sectionCellIdentifier(getActivity(), R.layout.jyj_order_bottom_item, view, cellTag_bottom);
                YYAdditions.cell.psectionCellStyleFormat(view, 1, 2, false);
                View containerBg = view.findViewById(R.id.yy_cell_cantainter_bg);
                containerBg.setBackgroundResource(R.color.white);
            }
            final OrderBean jsonSection = getSectionItem(section);

            TextView tvPrice = (TextView) view.findViewById(R.id.tv_bottom_price);
            TextView tvOrangeBtn = (TextView) view.findViewById(R.id.tv_orange_btn);
            TextView tvGrayBtn = (TextView) view.findViewById(R.id.tv_gray_btn);
            // The order is stored as the tag so the click listeners read the order bound at click
            // time, even after the footer view is reused.
            tvGrayBtn.setTag(jsonSection);
            tvOrangeBtn.setTag(jsonSection);
            // Both buttons start hidden because a reused footer may still show buttons from
            // another order; the checks below turn on the ones that apply.
            tvGrayBtn.setVisibility(View.GONE);
            tvOrangeBtn.setVisibility(View.GONE);


            //待付款，立即付款
            if (jsonSection.orderStatus.equals(TYPE_PAY) || (jsonSection.orderStatus.equals(TYPE_FIN) && jsonSection.payStatus.equals
                    (TYPE_NOT_PAY)) && !"8".equals(jsonSection.settleType)) {
                // Because && binds tighter than ||, the settleType check applies only to the
                // finished-and-unpaid case. A TYPE_PAY order reaches here whatever its settleType,
                // and the loan check that follows replaces this label when settleType is "8".
                tvOrangeBtn.setVisibility(View.VISIBLE);
                tvOrangeBtn.setText(getResources().getString(R.string.immediately_pay));
            }


            //待付款 && 未支付 && 结算方式为"8"，申请贷款
            if (jsonSection.orderStatus.equals(TYPE_PAY) && jsonSection.payStatus.equals(TYPE_NOT_PAY) && "8".equals(jsonSection
                    .settleType)) {
                // This text overwrites the pay label set just above for the same order, so the
                // loan action is the one the orange listener sees.
                tvOrangeBtn.setVisibility(View.VISIBLE);
                tvOrangeBtn.setText(getResources().getString(R.string.apply_loan));
            }

            //待发货 && 未支付
            if ("0".equals(jsonSection.settleType) && TYPE_SEND.equals(jsonSection.orderStatus) && TYPE_NOT_PAY.equals(jsonSection.payStatus)) {
                // The label set by the last matching block is kept, and the click listeners below
                // dispatch on that label.
                tvGrayBtn.setText(getResources().getString(R.string.cancel_order));
                tvGrayBtn.setVisibility(View.VISIBLE);
            }
            //待审核 || 待付款 && 未支付
            if ((TYPE_CHECK.equals(jsonSection.orderStatus) || TYPE_PAY.equals(jsonSection.orderStatus)) &&
                    TYPE_NOT_PAY.equals(jsonSection.payStatus)) {
                tvGrayBtn.setText(getResources().getString(R.string.cancel_order));
                tvGrayBtn.setVisibility(View.VISIBLE);
            }
            //交易完成 && 已支付 && 未删除
            if (jsonSection.orderStatus.equals(TYPE_FIN) && TYPE_PAY1.equals(jsonSection.payStatus) && "1".equals(jsonSection.delflag)) {
                tvGrayBtn.setText(getResources().getString(R.string.delete_order));
                tvGrayBtn.setVisibility(View.VISIBLE);
            }
            //已取消 && 未删除
            if (jsonSection.orderStatus.equals(TYPE_CANCEL1) && "1".equals(jsonSection.delflag)) {
                tvGrayBtn.setText(getResources().getString(R.string.delete_order));
                tvGrayBtn.setVisibility(View.VISIBLE);
            }
            //待收货
            if (jsonSection.orderStatus.equals(TYPE_RECEIVE)) {
                // Confirm-receipt uses the orange button, so its taps take the else branch of the
                // orange listener, the same path as paying.
                tvOrangeBtn.setVisibility(View.VISIBLE);
                tvOrangeBtn.setText(getResources().getString(R.string.confirm_recevie));
            }


            // Listeners are recreated on every bind, and the action is picked from the button's
            // current text.
            tvGrayBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final TextView textView = (TextView) v;
                    final OrderBean bean = (OrderBean) v.getTag();
                    // These literals must equal the text loaded from the delete_order and
                    // cancel_order string resources, or a tap does nothing.
                    if ("删除订单".equals(textView.getText().toString())) {
                        // The left-button handler is empty; the delete request is sent only from
                        // the right button.
                        JyjOrderPayFragment.this.showDialog("确定删除吗？", new OnDialogLeftButtonClickListener() {
                            @Override
                            public void onLeftButtonClick() {

                            }
                        }, new OnDialogRightButtonClickListener() {
                            @Override
                            public void onRightButtonClick() {
                                //请求网络
                                JyjHttpRequest.ApiMallOrderOrderRecoveryOrDel(
                                        JyjHttpParams.paramApiMallOrderOrderRecoveryOrDel(bean.id))
                                        .subscribe(new ProgressSubscriber(getActivity()) {
                                            @Override
                                            public void onNext(Object o) {
                                                // After deletion the list restarts from page 1, so
                                                // the response replaces mDatas.
                                                JyjOrderPayFragment.this.showToast("删除成功！");
                                                JyjOrderPayFragment.this.pageInfo.pageNo = 1;
                                                JyjOrderPayFragment.this.loadOrderList();
                                            }
                                        });
                            }
                        });
                    } else if ("取消订单".equals(textView.getText().toString())) {
                        //弹窗选择取消的原因
                        JyjOrderPayFragment.this.showRefuseDialog(bean.id);
                    }
                }
            });

            tvOrangeBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final TextView textView = (TextView) v;
                    final OrderBean jsonSection = (OrderBean) v.getTag();
                    String settleType = jsonSection.settleType;

                    // Chosen by comparing the button text with the apply_loan resource. Every
                    // other orange label (pay or confirm receipt) opens the submit-success screen
                    // with the whole order serialized to JSON.
                    if (getResources().getString(R.string.apply_loan).equals(textView.getText())) {

                        String orderHeaderId = jsonSection.code;
                        Intent intent = new Intent(JyjOrderPayFragment.this
                                .getContext(), JyjLoanSubmitSuccessActivity.class);
                        // The loan screen receives the order code, not the id, under the key
                        // orderId.
                        intent.putExtra("orderId", orderHeaderId);
                        JyjOrderPayFragment.this.startActivity(intent);
                    } else {
                        Intent intent = new Intent(JyjOrderPayFragment.this.getContext(), JyjOrderSubmitSuccessActivity.class);
                        intent.putExtra("submitOrder", GsonUtil.GsonString(jsonSection));
                        JyjOrderPayFragment.this.startActivity(intent);
                    }


                }
            });

            // Concatenating with an empty string turns totalMoney into its string form.
            tvPrice.setText(getResources().getString(R.string.order_money, "" + jsonSection.totalMoney));

            return view;
        }

        @Override
        public View getCellView(int section, int row, View view, ViewGroup parent) {
            if (YYAdditions.cell.needCreateCellSection(view, cellTag_goods)) {
                view = YYAdditions.cell.sectionCellIdentifier(getActivity(), R.layout.jyj_order_goods_item, view, cellTag_goods);
                View containerBg = view.findViewById(R.id.yy_cell_cantainter_bg);
                containerBg.setBackgroundResource(R.color.white);
            }
            // Goods rows are formatted as position row+1 of count+1, while the header uses 0 of 2
            // and the footer 1 of 2.
            YYAdditions.cell.psectionCellStyleFormat(view, row + 1, getCellCount(section) + 1, false);
            final ChildOrderBean jsonCell = getCellItem(section, row);

            YYLog.i(" -------- jsonCell ------" + jsonCell + "  " + section + "  " + row);

            ImageView imageLogo = (ImageView) view.findViewById(R.id.imageview_logo);
            TextView textDesc = (TextView) view.findViewById(R.id.textview_desc);
            TextView textUnitPrice = (TextView) view.findViewById(R.id.textview_unit_price);
            TextView textQuantity = (TextView) view.findViewById(R.id.textview_quantity);

            OrderBean jsonSection = getSectionItem(section);
            TextView textFlag = (TextView) view.findViewById(R.id.tv_flag);

            textFlag.setText(jsonCell.productTypeText);
            // The product type label is hidden when its text is null or empty.
            textFlag.setVisibility(TextUtils.isEmpty(jsonCell.productTypeText) ? View.GONE : View.VISIBLE);


            textDesc.setText(jsonCell.goodsName);

            textUnitPrice.setText(getResources().getString(R.string.rmb, jsonCell.unitPrice));
            textQuantity.setText(getResources().getString(R.string.sign_x, jsonCell.orderingQuantity));

            YYImageDownloader.downloadImage(jsonCell.goodsImg, imageLogo);


            return view;
        }

    };


    final private YYSectionAdapterDelegate sectionAdapterDelegate = new YYSectionAdapterDelegate() {
        @Override
        public void onItemClickCell(int section, int row) {

            // Any tap on a goods row opens the detail screen for that row's whole order, using its
            // code. onActivityResult reloads the list on any result.
            OrderBean orderBean = mDatas.get(section);
            JyjOrderInfoActivity.startForResultOfFragment(JyjOrderPayFragment.this, orderBean.code, mTag, "订单详情");
        }

    };


    /**
     * Requests page pageInfo.pageNo of size pageInfo.pageSize for filter mTag. The callback may
     * run after the view is destroyed, so view fields are checked for null, while mDatas and
     * pageInfo are still updated.
     */
    private void loadUserOrderList() {
        JyjHttpRequest.ApiMallOrderLists(
                JyjHttpParams.paramApiMallOrderLists("" + pageInfo.pageNo, "" + pageInfo
                        .pageSize, mTag)).subscribe(new ProgressSubscriber<JyjOrderList>(getActivity()) {

            @Override
            public void onNext(JyjOrderList jyjOrderList) {
                // The refresh indicator is stopped before the early return below, so it ends even
                // when the list can't be redrawn.
                if (JyjOrderPayFragment.this.listview != null) {
                    JyjOrderPayFragment.this.listview.onRefreshComplete();
                }
                JyjOrderPayFragment.this.pageInfo.pageSize = jyjOrderList.pageSize;
                final int pageNo = jyjOrderList.curPageNo;
                final int totalPageNo = jyjOrderList.totalPages;

                // A page size other than PAGE_SIZE, such as the one onActivityResult requests, is
                // converted back to PAGE_SIZE units so the next pull-up continues after the rows
                // already loaded. Example with PAGE_SIZE 10: the reload asks for page 1 of size
                // 30, and the response has curPageNo 1 and pageSize 30, so pageNo becomes 1*30/10
                // = 3 and pageSize 10, and pull-up then asks for page 4. Integer division
                // truncates.
                if (JyjOrderPayFragment.this.pageInfo.pageSize != JyjHttpParams.PAGE_SIZE) {
                    JyjOrderPayFragment.this.pageInfo.pageNo = pageNo * JyjOrderPayFragment.this.pageInfo.pageSize / JyjHttpParams.PAGE_SIZE;
                    JyjOrderPayFragment.this.pageInfo.pageSize = JyjHttpParams.PAGE_SIZE;
                }

                // Uses the page number from the response, not the one requested: page 1 drops
                // older orders before the new ones are added.
                if (pageNo == 1) {
                    JyjOrderPayFragment.this.mDatas.clear();
                }
                JyjOrderPayFragment.this.mDatas.addAll(jyjOrderList.list);
                // The data is kept even when the view is gone; only the UI updates are skipped.
                if (JyjOrderPayFragment.this.listview == null || JyjOrderPayFragment.this.viewEmpty == null) {
                    return;
                }
                // The empty view gets its icon and message only when there are no orders.
                if (JyjOrderPayFragment.this.mDatas.size() == 0) {
                    Drawable topDrawable = ContextCompat.getDrawable(JyjOrderPayFragment.this.getContext(), R.drawable.icon_empty_view);
                    topDrawable.setBounds(0, 0, topDrawable.getMinimumWidth(), topDrawable.getMinimumHeight());
                    JyjOrderPayFragment.this.viewEmpty.setCompoundDrawables(null, topDrawable, null, null);
                    JyjOrderPayFragment.this.viewEmpty.setText("您还没有相关订单！");
                }
                // Pull-up stays enabled only while the returned page is below totalPages.
                JyjOrderPayFragment.this.listview.setMode(pageNo >= totalPageNo ? PullToRefreshBase.Mode.PULL_FROM_START : PullToRefreshBase.Mode
                        .BOTH);
                setEmptyViewState(JyjOrderPayFragment.this.viewEmpty, EmptyViewState.NORMAL);
                JyjOrderPayFragment.this.mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // Undoes the increment from onPullUpToRefresh so a retry asks for the same page;
                // this branch never takes pageNo below 1.
                if (JyjOrderPayFragment.this.pageInfo.pageNo > 1) {
                    JyjOrderPayFragment.this.pageInfo.pageNo--;
                }
                if (JyjOrderPayFragment.this.listview != null) {
                    JyjOrderPayFragment.this.listview.onRefreshComplete();
                }
            }
        });
    }

    /**
     * Callers set pageInfo before calling. The loading state is applied after the request starts
     * and only if the view still exists.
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
        // Nulls the injected views, which is why callbacks that arrive later check them for null.
        ButterKnife.reset(this);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // Page 1 makes the response replace the list.
        pageInfo.pageNo = 1;
        loadOrderList();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // Advances to the next page; onError steps back if the request fails.
        pageInfo.pageNo++;
        loadOrderList();
    }

    @Override
    public void onClick(View v) {

        // Also receives taps from the three cancel-dialog controls registered in showRefuseDialog.
        switch (v.getId()) {
            case R.id.view_empty:
                loadOrderList();
                break;
            case R.id.button_dialog_cancel:
                ad.dismiss();
                break;
            case R.id.button_dialog_commit:
                // A checked preset reason replaces any typed text. Typed text is used only when
                // the other option is checked, and it must be 3 to 200 characters after trimming.
                // If nothing is checked, the dialog stays open and a prompt is shown.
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

                // The order id comes from the commit button's tag, set in showRefuseDialog.
                JyjHttpRequest.ApiMallOrderCancelOrderHeader(JyjHttpParams
                        .paramApiMallOrderCancelOrderHeader((String) v.getTag(), strReason))
                        .subscribe(new ProgressSubscriber(getActivity()) {
                            @Override
                            public void onNext(Object o) {
                                JyjOrderPayFragment.this.showToast("取消成功！");
                                JyjOrderPayFragment.this.pageInfo.pageNo = 1;
                                JyjOrderPayFragment.this.loadOrderList();
                            }
                        });
                // The dialog closes as soon as the request starts, without waiting for the result;
                // on success the list reloads from page 1.
                ad.dismiss();
                break;
            case R.id.iv_close:
                ad.dismiss();
                break;
        }
    }

    //取消弹窗
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    final void showRefuseDialog(String orderId) {

        // Builds a fresh dialog view on each call and stores its controls in fields, so onClick
        // can read the chosen reason and close the dialog.
        View contentView = View.inflate(getActivity(), R.layout.order_cancel_dialog_layout, null);
        TextView btnCommit, btnCancel;
        ImageView ivClose;
        btnCommit = (TextView) contentView.findViewById(R.id.button_dialog_commit);
        btnCancel = (TextView) contentView.findViewById(R.id.button_dialog_cancel);
        ivClose = (ImageView) contentView.findViewById(R.id.iv_close);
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
        // The free-text reason row is shown only while the other option is checked.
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
        // The order to cancel travels with the commit button, so onClick needs no other state to
        // know which order it is.
        btnCommit.setTag(orderId);
        etRefuseReason = (EditText) contentView.findViewById(R.id.cancel_goods_reason);
        etRefuseReason.setGravity(Gravity.TOP);
        etRefuseReason.setHorizontallyScrolling(false);//设置当文字超过屏幕后自动换行
        etRefuseReason.setSingleLine(false);
        etRefuseReason.setMinLines(3);//多行文本的关键
        // Length is capped by the watcher below; setMaxEms only bounds the field's width.
        etRefuseReason.setMaxEms(200);

        TextView textviewNum = (TextView) contentView.findViewById(R.id.return_goods_reason_num);
        // Keeps the text to at most 200 characters: a longer value is cut to its first maxNum
        // characters and set back, which runs the watcher again with the shorter text.
        TextNumWatcher textNumWatcher = new TextNumWatcher(textviewNum, 200) {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);
                if (s.length() > maxNum) {
                    CharSequence c = s.subSequence(0, maxNum);
                    etRefuseReason.setText(c);
                }
            }
        };
        etRefuseReason.addTextChangedListener(textNumWatcher);

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        ad = builder.create();
        ad.setCanceledOnTouchOutside(false);
        ad.show();
        // The custom layout is set on the window after show. Clearing FLAG_ALT_FOCUSABLE_IM lets
        // the soft keyboard open for the reason field.
        ad.getWindow().setContentView(contentView);
        ad.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
    }

    //刷新列表
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // Runs for any request and result code. It asks for all pages loaded so far as one page;
        // for example, pageNo 3 with pageSize 10 becomes page 1 of size 30, and loadUserOrderList
        // converts back to PAGE_SIZE units when the response arrives.
        pageInfo.pageSize = pageInfo.pageSize * pageInfo.pageNo;
        pageInfo.pageNo = 1;
        loadOrderList();
    }
}
