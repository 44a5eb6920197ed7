/*
 * Lets the user pick a coupon from a JSON list handed in by the caller, or choose none, and
 * returns the choice as the activity result. onCreate parses the kIn_List extra into arrayData,
 * hooks the section adapter to the list and shows either the list or the empty text. Each coupon
 * is one section with one cell, drawn from its amount, balance, deduction, end time and type.
 * Tapping a cell returns that coupon's JSON text under kOut_ticket, while the right bar button
 * returns an empty string, so both paths end with RESULT_OK.
 */
package com.elnelin.order;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.InjectView;

import com.ln.mall.R;
import com.yy.activity.base.YYNavActivity;
import com.yy.common.adapter.YYSectionAdapter;
import com.yy.common.adapter.YYSectionAdapterDataSource;
import com.yy.common.adapter.YYSectionAdapterDelegate;
import com.yy.common.util.YYAdditions;
import com.yy.common.util.YYLog;
import com.yy.libs.org.json.JSONArray;
import com.yy.libs.org.json.JSONObject;

public class MallOrderTicketActivity extends YYNavActivity {

    /**
     * Keys read from each coupon's JSON object in getCellView.
     */
    private static final String kResponse_ticketList_amount = "amount";  //面值金额
    private static final String kResponse_ticketList_currentAmount = "currentAmount";  //余额
    private static final String kResponse_ticketList_useEndTime = "useEndTime";   //结束时间
    private static final String kResponse_ticketList_deductionAmount = "deductionAmount";  //抵扣金额
    private static final String kResponse_type = "type";   //类型

    /**
     * 参数
     */
    public static class Extra {
        /**
         * Input key: the coupon list as JSON array text.
         */
        public final static String kIn_List = "list";
        /**
         * Output key for the chosen coupon's JSON object text.
         */
        public final static String kOut_ticket = "ticket"; // "" 代表不使用

    }

    @InjectView(R.id.listview)
    ListView listView; // listview
    @InjectView(R.id.view_empty)
    TextView viewEmpty; // 空列表提示

    private YYSectionAdapter adapter;
    /**
     * Replaced in onCreate by the parsed input, one element per section; it is never reloaded
     * afterwards.
     */
    private JSONArray arrayData = new JSONArray();
    private String stringEmptyNormal = "还没有数据!"; // 数据为空时显示的文字

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.navAddContentView(R.layout.common_list_page);
        navBar.setTitle("使用优惠券");
        navBar.showRightButton(true);
        // The label ends with an ideographic space (U+3000).
        navBar.setRightButtonText("不使用\u3000");
        Intent intentForResult = this.getIntent();
        // The caller must pass kIn_List as JSON array text, and this parsed list stays fixed for
        // the life of the screen.
        arrayData = new JSONArray(intentForResult.getStringExtra(Extra.kIn_List));
        adapter = new YYSectionAdapter(this, sectionAdapterDataSource, sectionAdapterDelegate);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(adapter);
        // Runs after the adapter is attached, so its notifyDataSetChanged reaches the list.
        loadList();
    }

    /**
     * 分区适配器 事件代理
     */
    private final YYSectionAdapterDelegate sectionAdapterDelegate = new YYSectionAdapterDelegate() {
        // The tapped coupon goes back as JSON text with RESULT_OK, and the screen closes at once.
        @Override
        public void onItemClickCell(final int section, final int row) {
            JSONObject jsonObject = (JSONObject) sectionAdapterDataSource.getCellItem(section, row);
            Intent intent = new Intent();
            intent.putExtra(Extra.kOut_ticket, jsonObject.toString());
            setResult(RESULT_OK, intent);
            MallOrderTicketActivity.this.finish();
        }
    };

    /**
     * 分区适配器 数据源
     */
    private final YYSectionAdapterDataSource sectionAdapterDataSource = new YYSectionAdapterDataSource() {
        @Override
        public int getSectionCount() {
            // Returns 0 for a missing or empty array, otherwise one section per coupon.
            if (arrayData == null || arrayData.length() == 0) {
                return 0;
            }
            return arrayData.length();
        }

        @Override
        public int getCellCount(int section) {
            // Every section holds exactly one cell, so row is always 0.
            return 1;
        }

        @Override
        public Object getCellItem(int section, int row) {
            // row is ignored; the section index picks the array element.
            return arrayData.getJSONObject(section);
        }

        @Override
        public View getCellView(int section, int row, View cellView, ViewGroup parent) {
            // 标识符
            final String IdentTag_message = "message";
            if (YYAdditions.cell.needCreateCellPlain(cellView, IdentTag_message)) {
                cellView = YYAdditions.cell.sectionCellIdentifier(_getSelf(), R.layout.mall_order_ticket_item, cellView, IdentTag_message);
                YYAdditions.cell.psectionCellStyleFormat(cellView, row, 1, true);
            }

            TextView textViewTitle = (TextView) cellView.findViewById(R.id.textview_money);
            TextView textViewTime = (TextView) cellView.findViewById(R.id.textview_end_time);
            TextView textViewTicket = (TextView) cellView.findViewById(R.id.textview_ticket);
            JSONObject json = (JSONObject) getCellItem(section, row);
            YYLog.i("json---------------------------" + json);
            String stringAmount = json.stringForKey(kResponse_ticketList_amount);
            String stringCurrentAmount = json.stringForKey(kResponse_ticketList_currentAmount);
            String stringEndTime = json.stringForKey(kResponse_ticketList_useEndTime);
            String stringDeductionAmount = json.stringForKey(kResponse_ticketList_deductionAmount);
            // A type equal to the string "1" gets the 驰券 label; any other type string gets 中券.
            if (json.stringForKey(kResponse_type).equals("1")) {
                textViewTicket.setText("驰券");
            } else {
                textViewTicket.setText("中券");
            }
            // For example, amount 50, balance 30 and deduction 10 show as 50(余额30,可抵扣10).
            textViewTitle.setText(stringAmount + "(余额" + stringCurrentAmount + ",可抵扣" + stringDeductionAmount + ")");
            textViewTime.setText("有效日期至" + stringEndTime);

            return cellView;
        }
    };

    private void loadList() {

        // Empty input shows stringEmptyNormal and hides the list, and the adapter is not
        // refreshed.
        if (arrayData == null || arrayData.length() == 0) {
            viewEmpty.setEnabled(true);
            viewEmpty.setText(stringEmptyNormal);
            showEmpty(true);
            return;
        }
        showEmpty(false);
        adapter.notifyDataSetChanged();

    }

    /**
     * INVISIBLE rather than GONE keeps the hidden view's space in the layout.
     */
    private void showEmpty(boolean isShow) {
        if (isShow) {
            listView.setVisibility(View.INVISIBLE);
            viewEmpty.setVisibility(View.VISIBLE);
        } else {
            listView.setVisibility(View.VISIBLE);
            viewEmpty.setVisibility(View.INVISIBLE);
            return;
        }
    }

    /**
     * Returns the activity for use inside the anonymous data source, where this means the data
     * source itself.
     */
    private YYNavActivity _getSelf() {
        return this;
    }


    /**
     * An empty kOut_ticket with RESULT_OK tells the caller that no coupon is used, unlike Back,
     * which closes the screen without setting this result.
     */
    @Override
    public void navBarOnClickWithRightButton() {
        Intent intent = new Intent();
        intent.putExtra(Extra.kOut_ticket, "");
        setResult(RESULT_OK, intent);
        this.finish();
    }
}
