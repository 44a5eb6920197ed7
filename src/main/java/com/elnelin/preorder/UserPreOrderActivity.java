/*
 * Lists a user's pre-orders in a pull-to-refresh list, with one section per order object in
 * arrayData. Each section has a title header, one goods row per entry of the order's "orderList"
 * array, and a footer that holds the cancel control and the amounts. onCreate sets the layout and
 * title, then iniView wires the empty view, a gap footer, the YYSectionAdapter built from the data
 * source and delegate here, and the refresh listener, and finally calls loadOrderList. Tapping a
 * row opens UserOrderHeaderInfoActivity with the whole order serialized as JSON.
 */
package com.elnelin.preorder;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.obdator.commonwidget.pull2refresh.PullToRefreshBase;
import com.obdator.commonwidget.pull2refresh.PullToRefreshListView;
import com.ln.mall.R;
import com.elnelin.order.UserOrderHeaderInfoActivity;
import com.yy.activity.base.YYNavActivity;
import com.yy.common.adapter.YYSectionAdapter;
import com.yy.common.adapter.YYSectionAdapterDataSource;
import com.yy.common.adapter.YYSectionAdapterDelegate;
import com.yy.common.util.YYAdditions;
import com.yy.common.util.YYLog;
import com.yy.libs.org.json.JSONArray;
import com.yy.libs.org.json.JSONObject;

@Deprecated
public class UserPreOrderActivity extends YYNavActivity implements PullToRefreshBase.OnRefreshListener2 {

    @InjectView(R.id.view_empty)
    TextView mViewEmpty;
    @InjectView(R.id.listview)
    PullToRefreshListView mListview;

    private YYSectionAdapter mAdapter;
    /**
     * Starts as an empty array rather than null, so the list reports no sections and the empty
     * view shows until orders are added here.
     */
    private JSONArray arrayData = new JSONArray();

    private YYSectionAdapterDelegate sectionAdapterDelegate = new YYSectionAdapterDelegate() {
        @Override
        public void onItemClickCell(int section, int row) {
            // Only section is used, so any row of an order opens the same order. The JSON travels
            // as a string extra under "orderData", and request code 2 tags the result returned to
            // this activity.
            JSONObject jsonSection = arrayData.getJSONObject(section);
            Intent intent = new Intent(UserPreOrderActivity.this, UserOrderHeaderInfoActivity.class);
            intent.putExtra("orderData", jsonSection.toString());
            startActivityForResult(intent, 2);
        }
    };

    private YYSectionAdapterDataSource sectionAdapterDataSource = new YYSectionAdapterDataSource() {

        // Header, goods and footer cells each get their own tag, which is passed to both
        // needCreateCellSection and sectionCellIdentifier so that each kind of cell is checked and
        // created under its own tag.
        private String cellTag_title = "title";
        private String cellTag_goods = "goods";
        private String cellTag_bottom = "bottme";

        @Override
        public int getSectionCount() {
            return arrayData == null ? 0 : arrayData.length();
        }

        @Override
        public int getCellCount(int section) {
            // The row count is the length of the order's "orderList". An order with 3 entries, for
            // example, shows 3 goods rows between its header and its footer.
            return getCellItems(section).length();
        }

        public JSONObject getSectionItem(int section) {
            JSONObject json = arrayData.getJSONObject(section);
            return json;
        }

        public JSONArray getCellItems(int section) {
            JSONObject jsonSection = getSectionItem(section);
            JSONArray arrayOrders = jsonSection.arrayForKey("orderList");
            return arrayOrders;
        }

        @Override
        public Object getCellItem(int section, int row) {
            return getCellItems(section).getJSONObject(row);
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
            // Styling and the select button's listener are set only when a new header cell is
            // made. The listener doesn't depend on the section, so setting it once per view is
            // enough.
            if (YYAdditions.cell.needCreateCellSection(convertView, cellTag_title)) {
                convertView = YYAdditions.cell.sectionCellIdentifier(UserPreOrderActivity.this, R.layout.user_order_title_item, convertView, cellTag_title);
                YYAdditions.cell.psectionCellStyleFormat(convertView, 0, 2, false);
                convertView.findViewById(R.id.yy_cell_cantainter_bg).setBackgroundResource(R.color.white);
                convertView.findViewById(R.id.imageview_select).setOnClickListener(UserPreOrderActivity.this);
            }

            // The fields below are rewritten on every call, because a reused header may still show
            // another order's text.
            JSONObject jsonSection = getSectionItem(section);
            View viewSelect = convertView.findViewById(R.id.imageview_select);
            View viewOK = convertView.findViewById(R.id.image_order_ok);

            TextView textOrderHeaderId = (TextView) convertView.findViewById(R.id.textview_order_header_id);
            TextView textOrderTime = (TextView) convertView.findViewById(R.id.textview_order_time);
            TextView textOrderState = (TextView) convertView.findViewById(R.id.tv_order_state);
            String orderHeaderStatusName = jsonSection.stringForKey("orderHeaderStatusName");
            String orderHeaderId = jsonSection.stringForKey("orderHeaderId");
            String orderTime = jsonSection.stringForKey("orderTime");
            textOrderState.setText(orderHeaderStatusName);

            String orderHeaderStatus = jsonSection.stringForKey("orderHeaderStatus");
            boolean hasOrderHeaderStatus = "300".equals(orderHeaderStatus);
            viewOK.setVisibility(hasOrderHeaderStatus ? View.VISIBLE : View.GONE);
            viewOK.setVisibility(View.GONE);
            viewSelect.setVisibility(View.GONE);
            textOrderHeaderId.setText("预购单号:" + orderHeaderId);
            textOrderTime.setText("下单时间:" + orderTime);
            return convertView;
        }

        @Override
        public View getSectionFooterView(int section, View convertView, ViewGroup parent) {
            if (YYAdditions.cell.needCreateCellSection(convertView, cellTag_bottom)) {
                convertView = YYAdditions.cell.sectionCellIdentifier(UserPreOrderActivity.this, R.layout.user_order_bottom_item, convertView, cellTag_bottom);
                // Styled as position 1 of 2, matching the header's position 0 of 2, so each
                // order's header and footer form the two ends of its section.
                YYAdditions.cell.psectionCellStyleFormat(convertView, 1, 2, false);
                convertView.findViewById(R.id.textview_cancel).setOnClickListener(UserPreOrderActivity.this);
            }
            // Visibility and colours are set on every bind rather than only at creation. A
            // recycled footer therefore always ends up with the pay block and bottom price hidden,
            // and the group row, operate area and buttons shown.
            convertView.findViewById(R.id.layout_pay).setVisibility(View.GONE);

            JSONObject jsonSection = getSectionItem(section);
            View viewCancel = convertView.findViewById(R.id.textview_cancel);
            TextView tvBottomPrice = (TextView) convertView.findViewById(R.id.tv_bottom_price);
            tvBottomPrice.setVisibility(View.GONE);
            TextView tvGroupPrice = (TextView) convertView.findViewById(R.id.tv_group_price);
            tvGroupPrice.setTextColor(ContextCompat.getColor(getContext(), R.color.gray_text));
            TextView tvGroupQuantity = (TextView) convertView.findViewById(R.id.tv_group_quantity);
            tvGroupQuantity.setTextColor(ContextCompat.getColor(getContext(), R.color.bg_button_red_normal));
            LinearLayout rlGroup = (LinearLayout) convertView.findViewById(R.id.rl_group);
            rlGroup.setVisibility(View.VISIBLE);

            convertView.findViewById(R.id.layout_order_operate).setVisibility(View.VISIBLE);
            LinearLayout layoutButton = (LinearLayout) convertView.findViewById(R.id.layout_button);

            viewCancel.setVisibility(View.VISIBLE);
            layoutButton.setVisibility(View.VISIBLE);


            String couponMoney = "";
            String orderMoney = "";
            tvGroupPrice.setText("优惠金额：\u00A5" + couponMoney);
            tvGroupQuantity.setText("总金额：" + orderMoney);

            // The tag is refreshed on every bind, so a click on a recycled cancel view carries the
            // order of the section now displayed and not the one the view was created for.
            viewCancel.setTag(jsonSection);

            return convertView;
        }

        @Override
        public View getCellView(int section, int row, View convertView, ViewGroup parent) {

            if (YYAdditions.cell.needCreateCellSection(convertView, cellTag_goods)) {
                convertView = YYAdditions.cell.sectionCellIdentifier(UserPreOrderActivity.this, R.layout.user_pre_order_goods_item, convertView, cellTag_goods);
                // Positions are shifted by one because the header takes position 0. With 3 goods
                // rows, for example, cells are styled as positions 1, 2 and 3 of 4. This runs only
                // when the cell is first created, so a reused goods cell keeps the position it was
                // styled with.
                YYAdditions.cell.psectionCellStyleFormat(convertView, row + 1, getCellCount(section) + 1, false);
                convertView.findViewById(R.id.yy_cell_cantainter_bg).setBackgroundResource(R.color.white);
            }
            JSONObject jsonCell = (JSONObject) getCellItem(section, row);
            YYLog.i(" -------- jsonCell ------" + jsonCell + "  " + section + "  " + row);
            return convertView;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        navAddContentView(R.layout.activity_user_pre_order);
        navBar.setTitle("预购单");
        iniView();
    }

    private void iniView() {
        setOnclickListener(mViewEmpty);

        // The empty view is attached to the inner ListView that PullToRefreshListView wraps.
        mListview.getRefreshableView().setEmptyView(mViewEmpty);
        // The gap footer is added before the adapter is set, because older ListView versions
        // accept addFooterView only before setAdapter.
        mListview.getRefreshableView().addFooterView(View.inflate(UserPreOrderActivity.this, R.layout.common_gap_item, null));
        mAdapter = new YYSectionAdapter(this, sectionAdapterDataSource, sectionAdapterDelegate);
        mListview.setAdapter(mAdapter);
        // The adapter is itself the item click listener. It was built with sectionAdapterDelegate,
        // whose onItemClickCell receives each tap as a section and row.
        mListview.setOnItemClickListener(mAdapter);
        // This activity implements OnRefreshListener2, so pull-down and pull-up gestures call
        // onPullDownToRefresh and onPullUpToRefresh below.
        mListview.setOnRefreshListener(this);



        loadOrderList();
    }



    private void loadOrderList() {
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
    }

}
