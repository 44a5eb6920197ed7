/*
 * Shows the member's points. The balance comes from the cached member centre data, or "0" when
 * none is cached, and the records come from a paged request. loadHttpList fetches the page held in
 * pageInfo.pageNo. Pulling down or tapping the empty view resets that number to 1, pulling up
 * raises it first, and a failure steps it back. Each reply replaces or extends arrayData, which
 * the section data source reads to build its single section of rows. The list's pull mode allows
 * pulling up only while more pages remain.
 */
package com.elnelin.rewarpoints;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.common.controller.UserController;
import com.elnelin.rewarpoints.model.IntegralBean;
import com.ln.mall.R;
import com.net.http.HttpParams;
import com.net.http.HttpRequest;
import com.net.subscribers.ProgressSubscriber;
import com.obdator.commonwidget.pull2refresh.PullToRefreshBase;
import com.obdator.commonwidget.pull2refresh.PullToRefreshListView;
import com.utils.Utils;
import com.yy.activity.base.YYNavActivity;
import com.yy.common.adapter.YYSectionAdapter;
import com.yy.common.adapter.YYSectionAdapterDataSource;
import com.yy.common.util.YYAdditions;
import com.yy.common.util.YYPageInfo;
import com.yy.libs.org.json.JSONArray;
import com.yy.libs.org.json.JSONObject;

/**
 * 功能：我的积分. The member's points balance (from the member centre data) above the paged list
 * of point records (mObdator/member/myIntegrals.mpi): what each record was for, when, and the
 * points gained or spent.
 */
public class UserIntegralListActivity extends YYNavActivity implements PullToRefreshBase.OnRefreshListener2 {

    private static final String kResponse_remark = "remark";
    private static final String kResponse_createTime = "createTime";
    private static final String kResponse_integral = "integral";
    /**
     * Ten records per page, sent as text like the page number.
     */
    private static final String kPageSize = "10";

    private PullToRefreshListView listView;
    private TextView viewEmpty;
    private TextView textViewTotal;

    /**
     * Every loaded record as JSON, the only store the data source reads.
     */
    private JSONArray arrayData = new JSONArray();
    private YYPageInfo pageInfo = new YYPageInfo();
    private YYSectionAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        navAddContentView(R.layout.activity_user_integral_list);
        navBar.setTitle("我的积分");
        listView = (PullToRefreshListView) findViewById(R.id.listview);
        viewEmpty = (TextView) findViewById(R.id.view_empty);
        textViewTotal = (TextView) findViewById(R.id.tv_integral_total);

        String integral = UserController.getMyMemCenter(UserController.kResponse_integral);
        textViewTotal.setText(integral == null ? "0" : integral);

        viewEmpty.setOnClickListener(this);
        // The empty view shows while no rows exist, and its text follows setEmptyViewState;
        // tapping it reloads from page 1.
        listView.setEmptyView(viewEmpty);
        adapter = new YYSectionAdapter(this, sectionAdapterDataSource, null);
        // Pull-down only at first; pull-up is turned on after a reply shows more pages remain.
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        listView.setAdapter(adapter);
        listView.setOnRefreshListener(this);
        loadHttpList();
    }

    private void loadHttpList() {
        setEmptyViewState(viewEmpty, EmptyViewState.LOADING);
        HttpRequest.MObdatorMemberMyIntegrals(HttpParams.paramMObdatorMemberMyIntegrals(pageInfo.pageNo + "", kPageSize))
                .subscribe(new ProgressSubscriber<IntegralBean>(getContext()) {
                    @Override
                    public void onNext(IntegralBean integralBean) {
                        listView.onRefreshComplete();
                        // The server's page numbers replace the local ones; page 1 starts a new
                        // list and later pages are appended.
                        pageInfo.pageNo = integralBean.curPageNo;
                        pageInfo.totalPages = integralBean.totalPages;
                        if (pageInfo.pageNo <= 1) {
                            arrayData = new JSONArray();
                        }
                        // The bean fields remark, createTime and integral become the JSON keys the
                        // cell reads through the kResponse_ constants.
                        arrayData.append(Utils.convertToJSONArray(integralBean.list));
                        // isLastPage decides this from the server's page numbers just stored: on
                        // the last page only pull-down remains, otherwise both directions work.
                        listView.setMode(pageInfo.isLastPage() ?
                                PullToRefreshBase.Mode.PULL_FROM_START :
                                PullToRefreshBase.Mode.BOTH);
                        setEmptyViewState(viewEmpty, EmptyViewState.NORMAL);
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        listView.onRefreshComplete();
                        // Undoes the pull-up's increment so the next pull-up retries the same
                        // page. For example, pulling up from page 2 asks for 3, and a failure puts
                        // pageNo back to 2. Page 1 is left as it is.
                        if (pageInfo.pageNo > 1) {
                            pageInfo.pageNo--;
                        }
                        setEmptyViewState(viewEmpty, EmptyViewState.FAIL);
                    }
                });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.view_empty:
                pageInfo.pageNo = 1;
                loadHttpList();
                break;
            default:
                break;
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        pageInfo.pageNo = 1;
        loadHttpList();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // Raised before the request; onError reverts it and onNext overwrites it with the server's
        // curPageNo.
        pageInfo.pageNo++;
        loadHttpList();
    }

    /**
     * One section, one row per record.
     */
    private YYSectionAdapterDataSource sectionAdapterDataSource = new YYSectionAdapterDataSource() {

        @Override
        public int getSectionCount() {
            // No section at all when nothing is loaded, rather than an empty one.
            return arrayData.length() == 0 ? 0 : 1;
        }

        @Override
        public int getCellCount(int section) {
            return arrayData.length();
        }

        @Override
        public Object getCellItem(int section, int row) {
            return arrayData.getJSONObject(row);
        }

        @Override
        public View getCellView(int section, int row, View view, ViewGroup viewGroup) {
            final String IdentTag_message = "integral";
            // The tag marks views built from this row layout; a new row is inflated only when the
            // recycled view doesn't carry it.
            if (YYAdditions.cell.needCreateCellPlain(view, IdentTag_message)) {
                view = YYAdditions.cell.sectionCellIdentifier(getContext(), R.layout.user_integral_item, view, IdentTag_message);
                // Styling runs only when a row is created, so a reused view keeps the style it got
                // for the row and count it was first built with.
                YYAdditions.cell.psectionCellStyleFormat(view, row, getCellCount(section), true);
            }
            JSONObject json = (JSONObject) getCellItem(section, row);
            TextView textViewRemark = (TextView) view.findViewById(R.id.tv_integral_remark);
            TextView textViewTime = (TextView) view.findViewById(R.id.tv_integral_time);
            TextView textViewValue = (TextView) view.findViewById(R.id.tv_integral_value);
            textViewRemark.setText(json.stringForKey(kResponse_remark));
            textViewTime.setText(json.stringForKey(kResponse_createTime));
            textViewValue.setText(json.stringForKey(kResponse_integral));
            return view;
        }
    };
}
