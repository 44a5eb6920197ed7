/*
 * Shows a paged list of the member's gift exchanges, one section per gift, with a header for id
 * and status, a row for the gift, and a footer with quantity, points and time. Pages are fetched
 * through loadHttpList: a pull-down resets pageNo to 1 and a pull-up increments it. Each response
 * either restarts or extends arrayData, which every adapter callback reads. After each page the
 * list allows pull-up only while more pages remain, and the empty view follows whether any rows
 * are loaded. Footer buttons carry their gift object or id as view tags, which checkLogistics and
 * submit read back, and a confirmed receipt reloads from page one.
 */
package com.evrivel;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.obdator.commonwidget.pull2refresh.PullToRefreshBase;
import com.obdator.commonwidget.pull2refresh.PullToRefreshListView;
import com.bumptech.glide.Glide;
import com.evrivel.model.GifitListBean;
import com.ln.mall.R;
import com.net.http.HttpParams;
import com.net.http.HttpRequest;
import com.net.subscribers.ProgressSubscriber;
import com.elnelin.order.logistics.UserOrderTraceActivity;
import com.utils.Utils;
import com.yy.activity.base.YYNavActivity;
import com.yy.common.adapter.YYSectionAdapter;
import com.yy.common.adapter.YYSectionAdapterDataSource;
import com.yy.common.util.YYAdditions;
import com.yy.common.util.YYLog;
import com.yy.common.util.YYPageInfo;
import com.yy.common.util.YYResponse;
import com.yy.libs.org.json.JSONArray;
import com.yy.libs.org.json.JSONObject;

public class UserGiftActivity extends YYNavActivity implements PullToRefreshBase.OnRefreshListener2{
    /**
     * Keys read from each gift object in arrayData by the row, header and footer builders.
     */
    private static final String kResponse_createTime = "createTime";
    private static final String kResponse_giftName = "giftName";
    private static final String kResponse_amount = "amount";
    private static final String kResponse_unitIntegral = "unitIntegral";
    private static final String kResponse_giftImagePath = "giftImagePath";
    private static final String kResponse_id = "id";
    private static final String kResponse_status = "status";
    private static final String kResponse_exchangeIntegral = "exchangeIntegral";
    private static final String kResponse_marketPrice = "marketPrice";

    /**
     * Request tag matched in responseJsonSuccess and responseJsonFail.
     */
    private static final int HTTP_GIFT = 0;

    /**
     * All rows loaded so far across pages, one JSON object per section; replaced when page 1
     * arrives and appended to for later pages.
     */
    private JSONArray arrayData = new JSONArray();
    /**
     * Holds the page to request next and the total reported by the last response; isLastPage
     * decides whether pull-up stays enabled.
     */
    private YYPageInfo pageInfo = new YYPageInfo();
    private YYSectionAdapter adapter;

    @InjectView(R.id.listview)
    PullToRefreshListView listView;
    @InjectView(R.id.view_empty)
    LinearLayout viewEmpty;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        navAddContentView(R.layout.activity_user_gift);
        navBar.setTitle("我的礼品");
        // initView must run before loadHttpList, since the response handlers call listView and
        // adapter.
        initView();
        loadHttpList();
    }

    private void loadHttpList() {
        // The page number is sent as a string, and the response's curPageNo then overwrites
        // pageNo, so the page the server reports wins over the one requested.
        HttpRequest.MObdatorMemberMyGifts(HttpParams.paramMObdatorMemberMyGifts(pageInfo.pageNo + "")).subscribe(new ProgressSubscriber<GifitListBean>(this){
            @Override
            public void onNext(GifitListBean gifitListBean) {
                // The pull animation is ended first, whatever the response holds.
                listView.onRefreshComplete();
                JSONArray array = Utils.convertToJSONArray(gifitListBean.list);
                pageInfo.pageNo = gifitListBean.curPageNo;
                pageInfo.totalPages = gifitListBean.totalPages;
                // Page 1 means a fresh load (first open, pull-down or after a receipt), so earlier
                // rows are dropped before appending.
                if(pageInfo.pageNo == 1){
                    arrayData =new JSONArray();
                }
                // A null list leaves arrayData as it is, so only the page-1 reset can change it.
                if(array != null){
                    arrayData.append(array);
                }
                // When pageInfo reports the last page, only pull-down stays enabled; otherwise
                // pull-up is allowed so the user can load the next page.
                listView.setMode(pageInfo.isLastPage()?PullToRefreshBase.Mode.PULL_FROM_START : PullToRefreshBase.Mode.BOTH);
                initEmptyView(array);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                listView.onRefreshComplete();
                // A failed pull-up gives back the page it asked for, so the next pull-up asks again.
                if(pageInfo.pageNo > 1){
                    pageInfo.pageNo--;
                }
            }
        });
    }

    private void initView() {
        // The data source below supplies sections, rows, headers and footers, and the adapter also
        // serves as the item click listener.
        adapter = new YYSectionAdapter(this,sectionAdapterDataSource,null);

        // Pull-up starts disabled and is turned on only after a response shows that more pages
        // exist.
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(adapter);
        // This activity's onPullDownToRefresh and onPullUpToRefresh drive the paging.
        listView.setOnRefreshListener(this);
    }


    /**
     * Each gift object in arrayData forms its own section: a header, one gift row and a footer.
     */
    private final YYSectionAdapterDataSource sectionAdapterDataSource = new YYSectionAdapterDataSource() {
        @Override
        public int getSectionCount() {
            return arrayData.length();
        }

        @Override
        public int getCellCount(int section) {
            // There is one row per section, and the null and empty checks keep an empty list at
            // zero rows.
            return arrayData == null || arrayData.length() == 0 ? 0 : 1;
        }

        @Override
        public Object getCellItem(int section, int row) {
            // The row index is ignored because each section has one row, which is why the header
            // and footer can pass section as the row.
            return arrayData.get(section);
        }

        @Override
        public View getCellView(int section, int row, View convertView, ViewGroup parent) {
            final String IdentTag_message =  "gift";
            final JSONObject cellInfo = (JSONObject) getCellItem(section, row);
            YYLog.e(section + "---" + row + "===================================" +cellInfo.toString());
            // A view is built from the layout only when convertView can't be reused under the
            // "gift" tag; the texts below are set on every call because a reused view still shows
            // an earlier gift.
            if (YYAdditions.cell.needCreateCellPlain(convertView, IdentTag_message)) {
                convertView = YYAdditions.cell.sectionCellIdentifier(getContext(),R.layout.gift_order_goods_item,convertView,IdentTag_message);
                YYAdditions.cell.psectionCellStyleFormat(convertView, 2, 2, true);
                convertView.findViewById(R.id.yy_cell_cantainter_bg).setBackgroundResource(R.color.white);
            }
            TextView stringDesc = (TextView) convertView.findViewById(R.id.textview_desc);
            TextView stringPrice = (TextView) convertView.findViewById(R.id.textview_quantity);
            TextView stringCount = (TextView) convertView.findViewById(R.id.textview_discount);
            ImageView imageView = (ImageView) convertView.findViewById(R.id.imageview_logo);

            stringDesc.setText(cellInfo.stringForKey(kResponse_giftName));
            stringDesc.setTextColor(ContextCompat.getColor(UserGiftActivity.this,R.color.gray_text_black));
            stringPrice.setTextColor(ContextCompat.getColor(UserGiftActivity.this, R.color.gray_text_black));
            stringPrice.setText("市场价: ￥" + cellInfo.stringForKey(kResponse_marketPrice));
            stringCount.setText("所需积分: " + cellInfo.stringForKey(kResponse_unitIntegral));
            stringCount.setTextColor(ContextCompat.getColor(UserGiftActivity.this, R.color.red));
            String imageUrl = cellInfo.stringForKey(kResponse_giftImagePath);
            // Glide loads the image path into the cell and shows the default drawable if the load
            // fails.
            Glide.with(UserGiftActivity.this).load(imageUrl).error(R.drawable.image_default).into(imageView);
            return convertView;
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
            final String cellTag_title = "title";
            // This is the same gift object that the section's row uses.
            JSONObject cellInfo = (JSONObject) getCellItem(section,section);
            if(YYAdditions.cell.needCreateCellSection(convertView, cellTag_title)){
                convertView = YYAdditions.cell.sectionCellIdentifier(getContext(),R.layout.gift_order_title_item,convertView,cellTag_title);
                YYAdditions.cell.psectionCellStyleFormat(convertView, 0, 2, false);
                convertView.findViewById(R.id.yy_cell_cantainter_bg).setBackgroundResource(R.color.white);
            }
            TextView giftOrderId = (TextView) convertView.findViewById(R.id.textview_order_header_id);
            TextView orderState = (TextView) convertView.findViewById(R.id.order_state);

            // The gift record id is shown in the gift_order string format, with the status label
            // from getStatus beside it.
            giftOrderId.setText(getResources().getString(R.string.gift_order,cellInfo.stringForKey(kResponse_id)));
            orderState.setText(getStatus(cellInfo.stringForKey(kResponse_status)));
            return convertView;
        }

        @Override
        public View getSectionFooterView(int section, View convertView, ViewGroup parent) {
            final String cellTag_bottom = "bottom";
            JSONObject cellInfo = (JSONObject) getCellItem(section,section);
            if(YYAdditions.cell.needCreateCellSection(convertView, cellTag_bottom)){
                convertView = YYAdditions.cell.sectionCellIdentifier(getContext(),R.layout.gift_order_bottom_item,convertView,cellTag_bottom);
                YYAdditions.cell.psectionCellStyleFormat(convertView, 1, 2, false);
                convertView.findViewById(R.id.yy_cell_cantainter_bg).setBackgroundResource(R.color.white);
            }
            // The tags carry data to the click handlers: checkLogistics reads the whole object and
            // submit reads the id string.
            convertView.findViewById(R.id.textview_logistics).setTag(cellInfo);
            convertView.findViewById(R.id.textview_commit).setTag(cellInfo.stringForKey(kResponse_id));

            TextView giftName = (TextView) convertView.findViewById(R.id.tv_gift_name);
            TextView viewAmount = (TextView) convertView.findViewById(R.id.order_state_amount);
            TextView viewUnitIntegral = (TextView) convertView.findViewById(R.id.order_state_unitIntegral);
            TextView createTime = (TextView) convertView.findViewById(R.id.textview_order_time);
            RelativeLayout opreatorLayout = (RelativeLayout) convertView.findViewById(R.id.layout_button);

            createTime.setText(getResources().getString(R.string.convert_time,cellInfo.stringForKey(kResponse_createTime)));

            giftName.setText(cellInfo.stringForKey(kResponse_giftName));
            viewAmount.setText("数量: " + cellInfo.stringForKey(kResponse_amount));
            viewUnitIntegral.setText("所用积分: " + cellInfo.stringForKey(kResponse_exchangeIntegral));
            // The button layout is shown only for status "4" and hidden for any other status, so a
            // reused footer doesn't keep buttons from another gift.
            opreatorLayout.setVisibility("4".equals(cellInfo.stringForKey(kResponse_status)) ? View.VISIBLE:View.GONE);
            return convertView;
        }

    };

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // Setting page 1 makes the success handler clear arrayData before appending.
        pageInfo.pageNo = 1;
        loadHttpList();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // Asks for the next page; if the request fails, onError moves pageNo back.
        pageInfo.pageNo++;
        loadHttpList();
    }

    @Override
    public void responseJsonSuccess(YYResponse response, int tag) {
        listView.onRefreshComplete();
        if(!response.isSuccess()){
            baseShowDialog(response.statusMsg);
            return;
        }
        switch (tag){
            case HTTP_GIFT:
                JSONArray array = response.data.arrayForKey("list");
                // Unlike onNext, this path replaces the whole pageInfo object with the one from
                // the response.
                pageInfo = response.pageInfo;
                if(pageInfo.pageNo == 1){
                    arrayData =new JSONArray();
                }
                if(array != null){
                    arrayData.append(array);
                }
                YYLog.e("====================================" + pageInfo.totalPages + "," + pageInfo.pageNo);
                listView.setMode(pageInfo.isLastPage()?PullToRefreshBase.Mode.PULL_FROM_START : PullToRefreshBase.Mode.BOTH);
                initEmptyView(array);
                adapter.notifyDataSetChanged();
                break;
        }
    }

    /**返回数据为空时显示数据区域为空的提示图*/
    private void initEmptyView(JSONArray array) {
        // The empty view follows the whole list, so it is shown only while no rows are loaded.
        viewEmpty.setVisibility(arrayData == null || arrayData.length() == 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void responseJsonFail(String status, int tag) {
        // After a failure with no rows loaded, the empty view is enabled; its visibility is left
        // to initEmptyView.
        super.responseJsonFail(status, tag);
        listView.onRefreshComplete();
        switch (tag){
            case HTTP_GIFT:
                if(arrayData == null || arrayData.length() == 0){
                    viewEmpty.setEnabled(true);
                }
        }
    }

    /**
     * Maps status codes "1" to "5" to display labels; any other code returns null.
     */
    private String getStatus(String status){
        switch (status){
            case "1":
                return "已提交";
            case "2":
                return "已兑换";
            case "3":
                return "已拒绝";
            case "4":
                return "待收货";
            case "5":
                return "已收货";
        }
        return null;
    }

    /**
     * Called with the footer's logistics view, whose tag holds the gift object set in
     * getSectionFooterView; its code, name and number fields are passed as extras to the trace
     * screen, marked as coming from a gift.
     */
    public void checkLogistics(View v){
        JSONObject jsonObject = (JSONObject) v.getTag();
        Intent intent = new Intent(this, UserOrderTraceActivity.class);
        intent.putExtra("orderData", "gift");// 从礼品来
        intent.putExtra("id", 2);
        intent.putExtra("code", jsonObject.stringForKey("code"));
        intent.putExtra("name", jsonObject.stringForKey("name"));
        intent.putExtra("number", jsonObject.stringForKey("number"));
        startActivity(intent);
    }


    /**
     * Called with the footer's commit view, whose tag holds the gift id, and sends that id in the
     * gift-receiving request.
     */
    public void submit(View v){
        String id = (String) v.getTag();
        HttpRequest.MObdatorMemberGiftReceiving(HttpParams.paramMemberGiftReceiving(id)).subscribe(new ProgressSubscriber(getContext()) {
            @Override
            public void onNext(Object o) {
                // The list is reloaded from the first page so the changed status is shown.
                pageInfo.pageNo = 1;
                loadHttpList();
                showToast("收货成功");
            }
        });
    }


}
