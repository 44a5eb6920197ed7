/*
 * Shows the user's coupons in a pull-to-refresh list, one page at a time, and labels every row
 * with the out-of-date text. onCreateView binds the views, connects the section adapter to the
 * data source and click delegate below, and then loads the page held in pageInfo. Pulling down
 * reloads page 1, pulling up asks for the next page, and tapping the empty view retries from page
 * 1. Each response replaces arrayData when pageInfo.pageNo is 1 and appends to it otherwise. When
 * the fragment is opened with the argument "result", tapping a coupon hands it back to the host
 * activity.
 */
package com.elnelin.coupon;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.obdator.commonwidget.pull2refresh.PullToRefreshBase;
import com.obdator.commonwidget.pull2refresh.PullToRefreshListView;
import com.common.fragment.BaseFragment;
import com.ln.mall.R;
import com.net.http.HttpParams;
import com.net.http.HttpRequest;
import com.net.subscribers.ProgressSubscriber;
import com.elnelin.coupon.model.CouponBean;
import com.yy.common.adapter.YYSectionAdapter;
import com.yy.common.adapter.YYSectionAdapterDataSource;
import com.yy.common.adapter.YYSectionAdapterDelegate;
import com.yy.common.util.YYAdditions;
import com.yy.common.util.YYPageInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class DiscountOutOfDateFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener2 {

    /**
     * Copy of the "result" argument, read again on each row tap. Only the value "result" makes a
     * tap return the coupon.
     */
    private String strResult;

    /**
     * Stores param under the key "result". Passing the string "result" turns on the
     * pick-and-return behaviour in the click delegate.
     */
    public static DiscountOutOfDateFragment newInstance(String param) {
        DiscountOutOfDateFragment fragment = new DiscountOutOfDateFragment();
        Bundle b = new Bundle();
        b.putString("result", param);
        fragment.setArguments(b);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.discount_list_refresh_page, container, false);

/**
 * ButterKnife.Inject方式注入控件
 */
        ButterKnife.inject(this, view);

        // The empty view also works as a retry button, and the list shows it while the adapter has
        // no rows.
        viewEmpty.setOnClickListener(this);
        listview.setEmptyView(viewEmpty);
        // The adapter draws rows from sectionAdapterDataSource. It is also the list's item click
        // listener, so taps reach sectionAdapterDelegate.
        adapter = new YYSectionAdapter(getActivity(), sectionAdapterDataSource, sectionAdapterDelegate);
        listview.setAdapter(adapter);
        listview.setOnItemClickListener(adapter);
        listview.setOnRefreshListener(this);
        loadList();
        return view;
    }

    private void loadList() {
        // Captures the requested page so onError can tell whether pageInfo has moved on since this
        // request started.
        final int pageNo = pageInfo.pageNo;

        setEmptyViewState(viewEmpty, EmptyViewState.LOADING);
        // Asks for coupons with the first argument "2" and the page number as a string. The
        // used-coupon list sends "1" here instead.
        HttpRequest.myCoupons(HttpParams.paramMObdatorMyCoupons("2", "" + pageNo))
                .subscribe(new ProgressSubscriber<CouponBean>(getActivity()) {
                    @Override
                    public void onNext(CouponBean couponBean) {
                        // A response can arrive after onDestroyView has reset the injected views
                        // to null. In that case it is dropped.
                        if (listview == null) {
                            return;
                        }
                        listview.onRefreshComplete();
                        // When couponBean reports its last page, only pull-down stays enabled, so
                        // a pull-up cannot request beyond it. Otherwise both directions stay on.
                        listview.setMode(couponBean.isLastPage() ? PullToRefreshBase.Mode.PULL_FROM_START : PullToRefreshBase.Mode.BOTH);
                        // Reads the current page, not the captured one. Page 1 replaces the rows
                        // and later pages append, so loading pages 1 and then 2 gives page 1's
                        // rows followed by page 2's.
                        if (pageInfo.pageNo == 1) {
                            arrayData.clear();
                        }
                        arrayData.addAll(couponBean.list);
                        // Only when no rows exist at all does the empty view get the no-coupon
                        // icon above its text and the no-coupon message.
                        if (arrayData.size() == 0) {
                            Drawable dableA = ContextCompat.getDrawable(DiscountOutOfDateFragment.this.getContext(),R.drawable.ic_discount_none);
                            // setCompoundDrawables draws nothing without bounds, so the icon gets
                            // its minimum size here.
                            dableA.setBounds(0,0,dableA.getMinimumWidth(),dableA.getMinimumHeight());
                            viewEmpty.setCompoundDrawables(null,dableA,null,null);
                            viewEmpty.setText("您还没有优惠券！");
                        }
                        // Also updates the section count, which goes from 0 to 1 once arrayData
                        // has any rows.
                        adapter.notifyDataSetChanged();

                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (listview != null) {
                            listview.onRefreshComplete();
                        }
                        // Undoes a failed pull-up. If page 3 fails while pageNo is still 3, pageNo
                        // goes back to 2, so the next pull-up asks for page 3 again. A failure on
                        // page 1, or a page number that has changed since the request, is left
                        // alone.
                        if (pageNo > 1 && pageInfo.pageNo == pageNo) {
                            pageInfo.pageNo--;
                        }
                    }
                });

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.view_empty:
                // Restarting at page 1 also clears arrayData once the reload succeeds.
                pageInfo.pageNo = 1;
                loadList();
                break;
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        pageInfo.pageNo = 1;
        loadList();

    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // Advances the page before loading so loadList sends the new number. onError rolls it back
        // if the request fails.
        pageInfo.pageNo++;
        loadList();

    }

    private YYSectionAdapter adapter;
    /**
     * All loaded coupons across pages, in load order. The data source reads rows from this list by
     * index.
     */
    private final List<CouponBean.Coupon> arrayData = new ArrayList<>();
    private final YYPageInfo pageInfo = new YYPageInfo();

    private final YYSectionAdapterDelegate sectionAdapterDelegate = new YYSectionAdapterDelegate() {

        @Override
        public void onItemClickCell(int section, int row) {

            CouponBean.Coupon json = (CouponBean.Coupon) sectionAdapterDataSource.getCellItem(section, row);
            if (getArguments() != null) {
                strResult = getArguments().getString("result");
            }

            // In pick mode, the tapped coupon goes back under the extra "coupons" with RESULT_OK
            // and the host activity finishes. In any other mode a tap does nothing.
            if ("result".equals(strResult)) {
                //获取优惠券信息
                Intent intent = new Intent();
                intent.putExtra("coupons", json);
                getActivity().setResult(getActivity().RESULT_OK, intent);
                getActivity().finish();
            }
        }
    };

    private final YYSectionAdapterDataSource sectionAdapterDataSource = new YYSectionAdapterDataSource() {
        @Override
        public int getSectionCount() {
            // There is never more than one section. With no sections the list falls back to the
            // empty view.
            return (arrayData == null || arrayData.size() == 0) ? 0 : 1;
        }

        @Override
        public int getCellCount(int section) {
            return arrayData.size();
        }

        @Override
        public CouponBean.Coupon getCellItem(int section, int row) {
            // The section is ignored because only one exists, so row indexes arrayData directly.
            return arrayData.get(row);
        }

        @Override
        public View getCellView(int section, int row, View view, ViewGroup viewGroup) {
            String IdentTag_message = "message";
            int intSelect = 0;
            // When view cannot be reused for the tag "message", a new user_discount_item row is
            // built with that tag and no bottom gap.
            if (YYAdditions.cell.needCreateCellPlain(view, IdentTag_message)) {
                view = YYAdditions.cell.sectionCellIdentifier(getActivity(), R.layout.user_discount_item, view, IdentTag_message);
                YYAdditions.cell.sectionCellShowBottomGap(view, false);
            }
            CouponBean.Coupon json = getCellItem(section, row);
            TextView textViewName = (TextView) view.findViewById(R.id.textview_name);
            RelativeLayout layoutRight = (RelativeLayout) view.findViewById(R.id.layout_right);
            TextView textViewNumber = (TextView) view.findViewById(R.id.textview_number);
            TextView textViewMoney = (TextView) view.findViewById(R.id.textview_money);
            TextView textViewDate = (TextView) view.findViewById(R.id.textview_date);
            TextView textOutOfDate = (TextView) view.findViewById(R.id.textview_outOf_date);
            TextView textUsed = (TextView) view.findViewById(R.id.textview_used);
            View ivLine = view.findViewById(R.id.iv_line);
            // Every row gets the same gray styling. The used label and the date are hidden, and
            // the out-of-date label gets its text.
            ivLine.setBackgroundResource(R.drawable.line_dash_h_gray);
            textUsed.setVisibility(View.GONE);
            textViewDate.setVisibility(View.GONE);
            layoutRight.setBackgroundResource(R.drawable.rect_radius_gray);
            layoutRight.setPadding(10,5,0,0);
            textOutOfDate.setText("已过期");


            String strCode = json.code;
            // A null or empty amount shows as 0. Otherwise the string is parsed, so "12.5" is
            // displayed as 12.50 by the two-decimal format below.
            double strAmount = TextUtils.isEmpty(json.amount) ? 0 : Double.valueOf(json.amount);
            String strLimitTime = json.limitTime;
            String strType = json.type;
            String strOverTime = json.overTime;


            textViewNumber.setText(getResources().getString(R.string.str_code, strCode));
            // Type "2" picks the first label. Any other type, null included, picks the second.
            if ("2".equals(strType)) {
                textViewName.setText("中券");
            } else {
                textViewName.setText("驰券");
            }
            // The date text is built from the time_end template and limitTime, although the date
            // view itself is hidden above.
            textViewDate.setText(String.format(Locale.CHINA, getResources().getString(R.string.time_end), strLimitTime));
            textViewMoney.setText(String.format(Locale.CHINA, "%.2f", strAmount));

            // Because intSelect is 0, this replaces the date text with the out-of-date text
            // exactly when overTime is "1".
            if ("1".equals(strOverTime) || intSelect == 1) {
                if (!(intSelect == 1)) {
                    textViewDate.setText("已过期");
                }
            }
            return view;

        }
    };

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the injected views, so network callbacks that arrive late see null and return
        // early.
        ButterKnife.reset(this);
    }

/**
 * ButterKnife.Inject方式注入控件
 */
    @InjectView(R.id.view_empty)
    TextView viewEmpty;
    /**
     * Set by inject in onCreateView and cleared by reset in onDestroyView.
     */
    @InjectView(R.id.listview)
    PullToRefreshListView listview;

}
