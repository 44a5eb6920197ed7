/*
 * Shows the user's coupons as a paged pull-to-refresh list in a single adapter section; when
 * opened with the "result" argument, a tapped coupon is handed back to the calling activity.
 * onCreateView binds the views, wires the adapter to the data source and click delegate, and
 * starts the first load. loadList requests the page held in pageInfo, and its subscriber either
 * replaces or appends to arrayData. Pull-down and a tap on the empty view reset pageNo to 1, while
 * pull-up advances it by one. The data source reads arrayData directly, so each
 * notifyDataSetChanged shows the list as it stands.
 */
package com.elnelin.coupon;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.obdator.commonwidget.pull2refresh.PullToRefreshBase;
import com.obdator.commonwidget.pull2refresh.PullToRefreshListView;
import com.common.fragment.BaseFragment;
import com.common.util.URLApi;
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
import com.yy.common.util.YYURL;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 优惠劵fragment
 */

public class DiscountUselessFragment extends BaseFragment
        implements PullToRefreshBase.OnRefreshListener2 {

    /**
     * Request tag sent with the GET through baseHttpJson in loadList.
     */
    private static final int kHttp_MyCoupons = 1;

    @InjectView(R.id.listview)
    PullToRefreshListView listview;

    @InjectView(R.id.view_empty)
    TextView viewEmpty;

    //描述：一般数据
    private final List<CouponBean.Coupon> arrayData = new ArrayList<>();
    //描述：页数据
    private final YYPageInfo pageInfo = new YYPageInfo();
    //描述：适配器
    private YYSectionAdapter adapter;

    /**
     * Filled from the "result" argument on each cell tap; only the exact string "result" makes a
     * tap return the coupon.
     */
    private String strResult;

    /**
     * The value goes under the "result" key; the parent activity passes on whatever its own
     * "result" extra held, so pick mode reaches each tab.
     */
    public static DiscountUselessFragment newInstance(String result) {
        DiscountUselessFragment fragment = new DiscountUselessFragment();
        Bundle bundle = new Bundle();
        bundle.putString("result", result);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.discount_list_refresh_page, container, false);
        // Binding must come first, because viewEmpty and listview stay null until inject fills
        // them and the setup below uses both.
        ButterKnife.inject(this, rootView);
        //描述:点击空视图重新加载
        viewEmpty.setOnClickListener(this);
        //描述:EmptyView
        listview.setEmptyView(viewEmpty);
        //描述：列表控制器
        adapter = new YYSectionAdapter(getActivity(), sectionAdapterDataSource, sectionAdapterDelegate);
        // The two anonymous fields passed to the adapter are field initializers, so they are
        // already set when onCreateView runs. The adapter serves as both the list adapter and its
        // item click listener, and taps reach sectionAdapterDelegate through it.
        listview.setAdapter(adapter);
        listview.setOnItemClickListener(adapter);
        // This fragment receives both pull directions; which directions are enabled is set after
        // each response by setMode.
        listview.setOnRefreshListener(this);
        loadList();
        return rootView;
    }

    private void loadList() {
        // Captured so the error handler can tell whether pageInfo still points at the page this
        // request asked for, since a later pull may change it meanwhile.
        final int pageNo = pageInfo.pageNo;
        setEmptyViewState(viewEmpty, EmptyViewState.LOADING);
        //优惠券列表接口的使用
        YYURL url = URLApi.urlB2cMobileMemberMyCoupons("0", pageNo + "");
        baseHttpJson.sendGET(url, kHttp_MyCoupons);
        // The page number is sent as text, and the parsed result arrives in onNext below.
        HttpRequest.myCoupons(HttpParams.paramMObdatorMyCoupons("0", pageNo + ""))
                .subscribe(new ProgressSubscriber<CouponBean>(getActivity()) {

                    @Override
                    public void onNext(CouponBean couponBean) {
                        // ButterKnife.reset in onDestroyView nulls the views, so a response that
                        // arrives after that is dropped.
                        if (listview == null) {
                            return;
                        }
                        listview.onRefreshComplete();
                        // On the last page only pull-down stays enabled, which stops further
                        // pull-up requests; otherwise both directions work.
                        listview.setMode(couponBean.isLastPage() ? PullToRefreshBase.Mode.PULL_FROM_START : PullToRefreshBase.Mode.BOTH);
                        // Page 1 replaces the list (refresh or retry), and later pages append. For
                        // example, a pull-up from page 1 sets pageNo to 2, and that response is
                        // added after the first page's items.
                        if (pageInfo.pageNo == 1) {
                            arrayData.clear();
                        }
                        arrayData.addAll(couponBean.list);

                        // The no-coupon icon and message are applied only when nothing at all has
                        // loaded.
                        if (arrayData.size() == 0) {
                            Drawable drawable = ContextCompat.getDrawable(getContext(), R.drawable.ic_discount_none);
                            /// 这一步必须要做,否则不会显示.
                            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                            viewEmpty.setCompoundDrawables(null, drawable, null, null);
                            viewEmpty.setText("您还没有优惠券！");
                        }
                        // The data source reads arrayData live, so this redraw picks up the new
                        // contents.
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // This stops the pull indicator on failure. A failed later page steps
                        // pageInfo.pageNo back so the next pull-up asks for it again.
                        if (pageNo > 1 && pageInfo.pageNo == pageNo) {
                            pageInfo.pageNo = pageNo - 1;
                        }
                        if (listview != null) {
                            listview.onRefreshComplete();
                        }
                    }
                });
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);  // 重试按钮
        switch (v.getId()) {
            case R.id.view_empty:
                // A retry always restarts from page 1, so the response replaces the list instead
                // of appending to it.
                pageInfo.pageNo = 1;
                loadList();
                break;
            default:
                break;
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // Restarting at page 1 makes onNext clear arrayData before adding the fresh results.
        pageInfo.pageNo = 1;
        loadList();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // Example: pageNo goes from 3 to 4; if that request fails, onError sets it back to 3, so
        // the next pull-up asks for page 4 again.
        pageInfo.pageNo += 1;
        loadList();
    }

    /**
     * section 的cell点击响应代理类
     */
    private final YYSectionAdapterDelegate sectionAdapterDelegate = new YYSectionAdapterDelegate() {
        @Override
        public void onItemClickCell(int section, int row) {
            // getCellItem ignores section and indexes arrayData by row.
            CouponBean.Coupon json = (CouponBean.Coupon) sectionAdapterDataSource.getCellItem(section, row);
            // With no arguments, strResult keeps its earlier value (initially null), and the tap
            // does nothing.
            if (getArguments() != null) {
                strResult = getArguments().getString("result");
            }
            // In pick mode the coupon is returned under kout_Coupons with RESULT_OK and the host
            // activity closes; in any other mode a tap has no effect.
            if ("result".equals(strResult)) {
                Intent intent = new Intent();
                intent.putExtra(UserDiscountMainActivity.Extra.kout_Coupons, json);
                getActivity().setResult(Activity.RESULT_OK, intent);
                getActivity().finish();
            }
        }
    };

    /**
     * section 的cell数据源
     */
    private final YYSectionAdapterDataSource sectionAdapterDataSource = new YYSectionAdapterDataSource() {
        @Override
        public int getSectionCount() {
            // Zero sections while empty, so the list shows its empty view; otherwise one section
            // holds every coupon.
            return (arrayData == null || arrayData.size() == 0) ? 0 : 1;
        }

        @Override
        public int getCellCount(int section) {
            // All coupons sit in the one section, so the section argument is not used.
            return arrayData.size();
        }

        @Override
        public CouponBean.Coupon getCellItem(int section, int row) {
            return arrayData.get(row);
        }

        @Override
        public View getCellView(int section, int row, View convertView, ViewGroup parent) {
            int section_message = 0;
            String IdentTag_message = "message";
            // A convertView is reused only if it was built under the "message" tag; otherwise
            // user_discount_item is inflated and its bottom gap hidden.
            if (YYAdditions.cell.needCreateCellPlain(convertView, IdentTag_message)) {
                convertView = YYAdditions.cell.sectionCellIdentifier(getActivity(), R.layout.user_discount_item, convertView, IdentTag_message);
                YYAdditions.cell.sectionCellShowBottomGap(convertView, false);
            }
            CouponBean.Coupon json = getCellItem(section, row);
            TextView textViewName = (TextView) convertView.findViewById(R.id.textview_name);
            TextView textViewNumber = (TextView) convertView.findViewById(R.id.textview_number);
            TextView textViewMoney = (TextView) convertView.findViewById(R.id.textview_money);
            TextView textViewDate = (TextView) convertView.findViewById(R.id.textview_date);
            TextView textOutOfDate = (TextView) convertView.findViewById(R.id.textview_outOf_date);
            TextView textUsed = (TextView) convertView.findViewById(R.id.textview_used);
            View ivLine = convertView.findViewById(R.id.iv_line);
            ivLine.setBackgroundResource(R.drawable.line_dash_h_yellow);
            // Both markers stay hidden in this list; hiding them on every bind also covers
            // recycled rows.
            textOutOfDate.setVisibility(View.GONE);
            textUsed.setVisibility(View.GONE);

            String strCode = json.code;
            // An empty amount shows as 0, and other values are parsed as a double; for example,
            // "12.5" is later formatted as 12.50.
            double strAmount = TextUtils.isEmpty(json.amount) ? 0 : Double.valueOf(json.amount);
            String strLimitTime = json.limitTime;
            String strType = json.type;
            String strOverTime = json.overTime;

            textViewNumber.setText(getResources().getString(R.string.str_code, strCode));
            // Only type "2" gets the first label; any other value, null included, gets the second.
            if ("2".equals(strType)) {
                textViewName.setText("中券");
            } else {
                textViewName.setText("驰券");
            }
            textViewDate.setText(String.format(Locale.CHINA, getResources().getString(R.string.time_end), strLimitTime));
            // Locale.CHINA keeps "." as the decimal point whatever the device locale, with two
            // decimals always shown.
            textViewMoney.setText(String.format(Locale.CHINA, "%.2f", strAmount));

            // With section_message at 0, this reduces to overTime being "1", which replaces the
            // end-date text with the expired label.
            if (("1".equals(strOverTime) || section_message == 1) && section_message != 1) {
                textViewDate.setText("已过期");
            }
            return convertView;
        }


    };

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls listview and viewEmpty through the injector, which is why the response callbacks
        // test listview before use.
        ButterKnife.reset(this);
    }

}
