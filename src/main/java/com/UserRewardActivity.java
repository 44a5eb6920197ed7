/*
 * Shows the user's prize-draw records in a pull-to-refresh list, with each record as its own
 * one-row section. Pages of 10 are fetched through HttpRequest. Page 1 replaces the accumulated
 * arrayData, later pages append to it, and pageInfo tracks the current and total pages to decide
 * whether pull-up loading is offered. Pull-down resets to page 1, pull-up advances a page, and a
 * failed load steps the page back. The section data source reads arrayData directly, and the empty
 * view appears when it holds nothing.
 */
package com;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.obdator.commonwidget.pull2refresh.PullToRefreshBase;
import com.obdator.commonwidget.pull2refresh.PullToRefreshListView;
import com.ln.mall.R;
import com.net.http.HttpRequest;
import com.net.subscribers.ProgressSubscriber;
import com.utils.Utils;
import com.yy.activity.base.YYNavActivity;
import com.yy.common.adapter.YYSectionAdapter;
import com.yy.common.adapter.YYSectionAdapterDataSource;
import com.yy.common.util.YYAdditions;
import com.yy.common.util.YYLog;
import com.yy.common.util.YYPageInfo;
import com.yy.libs.org.json.JSONArray;
import com.yy.libs.org.json.JSONObject;

/**
 * 功能：我的奖品
 */
public class UserRewardActivity extends YYNavActivity implements PullToRefreshBase.OnRefreshListener2 {

    @InjectView(R.id.listview) PullToRefreshListView listView;
    @InjectView(R.id.view_empty) LinearLayout viewEmpty;
    @InjectView(R.id.viewOther) TextView viewOther;

    /*接口请求成功后得到的data数据*/
    private JSONArray arrayData = new JSONArray();
    /**
     * pageNo is the page to request and, after a response, the server's current page. totalPages
     * from the response decides isLastPage.
     */
    private YYPageInfo pageInfo = new YYPageInfo();
    private YYSectionAdapter adapter;
    private static final String kResponse_giftName = "giftName";
    private static final String kResponse_createTime = "createTime";
    private static final String kResponse_id = "id";
    private static final String kResponse_drawPrizeName = "drawPrizeName";
    private static final String kResponse_status = "status";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        navAddContentView(R.layout.activity_user_reward);
        navBar.setTitle("我的奖品");
        initView();
        loadHttpList();
    }

    private void initView() {
        // sectionAdapterDataSource is a field initialised at construction, so it is already set
        // when onCreate runs.
        adapter = new YYSectionAdapter(this, sectionAdapterDataSource, null);
        // Starts with pull-down only; pull-up is enabled once a response shows more pages.
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(adapter);
        listView.setOnRefreshListener(this);
    }

    //请求接口
    private void loadHttpList() {
        HttpRequest.MObdatorMemberMyDrawRecords(pageInfo.pageNo + "", "10").subscribe(new ProgressSubscriber<RecordBean>(getContext()) {
            @Override
            public void onNext(RecordBean recordBean) {
                // Stops the refresh indicator before handling data, whichever pull started the
                // load.
                listView.onRefreshComplete();
                /*请求成功，获取数据，加载到页面*/
                JSONArray array = Utils.convertToJSONArray(recordBean.list);
                // The server's page number overrides the locally incremented one.
                pageInfo.pageNo = recordBean.curPageNo;
                pageInfo.totalPages = recordBean.totalPages;

                // Page 1 discards earlier rows so a pull-down refresh does not duplicate them.
                if (pageInfo.pageNo == 1) {
                    arrayData = new JSONArray();
                }
                // A null list leaves arrayData unchanged. On page 1 it stays empty, so the empty
                // view is shown.
                if (array != null) {
                    arrayData.append(array);
                }

                //是否显示上拉加载更多
                listView.setMode(pageInfo.isLastPage() ?
                        PullToRefreshBase.Mode.PULL_FROM_START :
                        PullToRefreshBase.Mode.BOTH);
                //页面显示用的数据和初始化页面
                initEmptyView(arrayData);
                adapter.notifyDataSetChanged();


            }

            @Override
            public void onError(Throwable e) {
                listView.onRefreshComplete();
                // Undoes onPullUpToRefresh's increment, so the next pull retries that page. For
                // example, pulling up from page 2 requests 3, and a failure returns pageNo to 2.
                // Page 1 stays at 1.
                if (pageInfo.pageNo > 1) {
                    pageInfo.pageNo--;
                }
                super.onError(e);
            }
        });
    }

    //下拉刷新
    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        pageInfo.pageNo = 1;
        loadHttpList();
    }

    //上拉加载更多
    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        pageInfo.pageNo++;
        loadHttpList();
    }

    /*显示用的数据列表数据类*/
    private YYSectionAdapterDataSource sectionAdapterDataSource = new YYSectionAdapterDataSource() {

        @Override
        public int getSectionCount() {
            // One section per record.
            return arrayData.length();//组数
        }

        @Override
        public int getCellCount(int section) {
            // Each section holds exactly one row when there is any data.
            return arrayData == null || arrayData.length() == 0 ? 0 : 1;//每组的行数
        }

        @Override
        public Object getCellItem(int section, int row) {
            return arrayData.get(section);
        }

        @Override
        public View getCellView(int section, int row, View view, ViewGroup viewGroup) {
            YYLog.e("===================================" + section + "," + row);
            String IdentTag_message = "reward";

            JSONObject jsonObject = (JSONObject) getCellItem(section, row);

            // A new cell is built from reward_item only when the passed view cannot be reused
            // under the "reward" tag, and it is styled once at creation.
            if (YYAdditions.cell.needCreateCellPlain(view, IdentTag_message)) {
                view = YYAdditions.cell.sectionCellIdentifier(getContext(), R.layout.reward_item, view, IdentTag_message);
                YYAdditions.cell.psectionCellStyleFormat(view, row, 1, true);
            }

            TextView orderId = (TextView) view.findViewById(R.id.gift_order_id);
            TextView orderTime = (TextView) view.findViewById(R.id.gift_time);
            TextView orderLevel = (TextView) view.findViewById(R.id.reward_level);
            TextView orderName = (TextView) view.findViewById(R.id.reward_name);
            TextView orderStatus = (TextView) view.findViewById(R.id.reward_status);

            String idStr = jsonObject.stringForKey(kResponse_id);//奖品信息id
            String createTime = jsonObject.stringForKey(kResponse_createTime);//创建时间
            String drawPrizeNameStr = jsonObject.stringForKey(kResponse_drawPrizeName);//奖品等级
            String giftNameStr = jsonObject.stringForKey(kResponse_giftName);//奖品名称
            String status = jsonObject.stringForKey(kResponse_status);//领取状态
            // Keeps only the part of createTime before its first space, such as the date in a
            // date-time string.
            int index = createTime.indexOf(" ");
            createTime =  createTime.substring(0,index);

            orderId.setText(idStr);
            orderTime.setText(createTime.trim());
            orderLevel.setText(drawPrizeNameStr);
            orderName.setText(giftNameStr);
            orderStatus.setText(getStatus(status));//领取状态

            return view;
        }
    };

    /*根据接口返回的status判断*/
    private String getStatus(String status) {
        // Maps status codes "0" to "4" to their labels. Any other code returns null.
        String mGiftStatus = null;
        switch (status) {
            case "0":
                mGiftStatus = "待审核";
                break;
            case "1":
                mGiftStatus = "已拒绝";
                break;
            case "2":
                mGiftStatus = "待发货";
                break;
            case "3":
                mGiftStatus = "待收货";
                break;
            case "4":
                mGiftStatus = "已收货";
                break;
        }
        return mGiftStatus;
    }


    /*根据返回的数据判断显示缺省页*/
    private void initEmptyView(JSONArray array) {
        // Non-empty data hides both viewEmpty and viewOther. Empty data only shows viewEmpty and
        // leaves viewOther as it was.
        if (array == null || array.length() == 0) {
            viewEmpty.setVisibility(View.VISIBLE);
        } else {
            viewEmpty.setVisibility(View.GONE);
            viewOther.setVisibility(View.GONE);
        }
    }


}
