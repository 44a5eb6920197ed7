/*
 * Shows a sectioned ListView fed from a JSON array, with a text view that takes the list's place
 * when there is nothing to show. onCreate sets the layout and title, then initView builds a
 * YYSectionAdapter from the data source and delegate defined here and attaches it to the injected
 * ListView. The data source turns each element of arrayData into its own one-row section, and
 * every row is inflated from the same layout under the tag "message".
 */
package com.elnelin.preorder;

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

@Deprecated
public class DeliverGoodsDetailActivity extends YYNavActivity {


    @InjectView(R.id.tv_pre_order_id)
    TextView mTvPreOrderId;
    @InjectView(R.id.view_empty)
    TextView mViewEmpty;
    @InjectView(R.id.listview)
    ListView mListview;

    private YYSectionAdapter adapter;

    private JSONArray arrayData;

    private YYSectionAdapterDataSource sectionAdapterDataSource = new YYSectionAdapterDataSource() {

        @Override
        public int getSectionCount() {
            // Gives zero sections while arrayData is null or empty, which lets the list fall back
            // to mViewEmpty. Otherwise there is one section per element; three elements, for
            // example, give sections 0 to 2.
            return arrayData == null || arrayData.length() == 0 ? 0 :arrayData.length();
        }

        @Override
        public int getCellCount(int section) {
            // Each non-empty section has exactly one row, so row is always 0 and the section index
            // alone picks the element in getCellItem.
            return arrayData == null || arrayData.length() == 0 ? 0 :1;
        }

        @Override
        public Object getCellItem(int section, int row) {
            return arrayData.get(section);
        }

        @Override
        public View getCellView(int section, int row, View convertView, ViewGroup parent) {
            JSONObject jsonGoods = (JSONObject) getCellItem(section, row);
            YYLog.i("getCellView: " + section + "-" + row + " json: " + jsonGoods);
            // A cell is inflated and styled only when needCreateCellPlain rejects convertView for
            // the "message" tag. A reused view is returned as it is, and no JSON field is written
            // into it.
            if (YYAdditions.cell.needCreateCellPlain(convertView, "message")) {
                convertView = YYAdditions.cell.sectionCellIdentifier(getContext(), R.layout.deliver_goods_detail_item, convertView, "message");
                YYAdditions.cell.psectionCellStyleFormat(convertView, row, 1, true);
            }
            return convertView;
        }
    };

    private YYSectionAdapterDelegate sectionAdapterDelegate = new YYSectionAdapterDelegate() {

        @Override
        public void onItemClickCell(int section, int row) {

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        navAddContentView(R.layout.activity_deliver_goods_detail);
        navBar.setTitle("发货明细");
        initView();
    }

    private void initView() {
        adapter = new YYSectionAdapter(this, sectionAdapterDataSource, sectionAdapterDelegate);
        mListview.setAdapter(adapter);
        // mViewEmpty replaces the list whenever the adapter reports no items.
        mListview.setEmptyView(mViewEmpty);
        mViewEmpty.setText("暂无发货明细");
    }
}
