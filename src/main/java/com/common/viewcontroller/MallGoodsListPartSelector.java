/*
 * Offers three fixed sort choices in a grid and reports the chosen one to the delegate. The
 * constructor builds the list itself, each entry holding a "priceOrder" code and a display "name":
 * "1" for general ordering, "2" for price low to high and "3" for price high to low. It then wires
 * the adapter and click handling after ButterKnife.inject has filled gridView. There is no
 * setData, so these three entries are the only choices.
 */
package com.common.viewcontroller;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.ln.mall.R;
import com.yy.common.util.YYAdditions;
import com.yy.common.util.YYLog;
import com.yy.libs.org.json.JSONArray;
import com.yy.libs.org.json.JSONObject;
import com.yy.viewcontroller.YYBasePartSelectorViewController;
import com.yy.viewcontroller.YYBasePartSelectorViewControllerDelegate;

@Deprecated
public class MallGoodsListPartSelector extends YYBasePartSelectorViewController implements
            AdapterView.OnItemClickListener
{
    @InjectView(R.id.gridview)                                    protected GridView gridView;

    /**
     * Filled in the constructor and shared with the adapter, so a cell at position p and a tap at
     * p refer to the same object.
     */
    public JSONArray arraylistItem     = new JSONArray();

    private GridViewAdpter gridAdapter;

    public MallGoodsListPartSelector(Activity activity, YYBasePartSelectorViewControllerDelegate delegate)
    {
        super(activity, delegate);

        // Uses this class's own layout. The injection on the next line needs it to contain a view
        // with id gridview.
        baseAddPartSelecotrView(R.layout.mall_goods_list_part_selector);
        ButterKnife.inject(this, this.getView());

        JSONObject generalDb    = new JSONObject();
        JSONObject priceUpdb    = new JSONObject();
        JSONObject priceDowndb  = new JSONObject();
        generalDb.put("priceOrder","1");
        generalDb.put("name","综合排序");
        priceUpdb.put("priceOrder","2");
        priceUpdb.put("name","价格从低到高");
        priceDowndb.put("priceOrder","3");
        priceDowndb.put("name","价格从高到低");
        // The explicit indices fix the display order. Tapping the second cell passes the object
        // with priceOrder "2" to the delegate.
        arraylistItem.put(0,generalDb);
        arraylistItem.put(1,priceUpdb);
        arraylistItem.put(2,priceDowndb);

        gridAdapter = new GridViewAdpter(activity, arraylistItem,gridView);
        gridView.setAdapter(gridAdapter);
        gridView.setOnItemClickListener(this);
        gridAdapter.notifyDataSetChanged();
    }

    private void _selected(int position)
    {
        // A tap does nothing unless a delegate is set.
        if (YYAdditions.isNotNull(this.delegate))
        {
            JSONObject selJson = this.arraylistItem.getJSONObject(position);
            delegate.partSelector(this, selJson);
            YYLog.i("selJson------" + selJson);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        _selected(position);
    }


    public static class GroupHolder {
        public TextView mTextViewCounts;
    }

    /**
     * Has no setList, so the grid always shows the three constructor entries. getCount returns 3.
     */
    static class GridViewAdpter extends BaseAdapter {

        private JSONArray list;
        protected LayoutInflater mInflater;

        public GridViewAdpter(Context context, JSONArray list, GridView mGridView) {
            super();
            this.list = list;
            YYLog.i("List: " + list.toString());
            mInflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return this.list.length();
        }

        @Override
        public Object getItem(int position) {
            return this.list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            GroupHolder viewHolder;
            if (convertView == null) {
                // Uses the selector text item layout and its textview_selector view, not the grid
                // item layout the fitting selectors use.
                convertView = mInflater.inflate(R.layout.common_part_selector_text_item, null);

                viewHolder = new GroupHolder();

                viewHolder.mTextViewCounts = (TextView) convertView.findViewById(R.id.textview_selector);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (GroupHolder) convertView.getTag();
            }

            JSONObject jsonObject = (JSONObject) getItem(position);
            // Shows each entry's "name". For example, the second cell shows the low-to-high price
            // label.
            viewHolder.mTextViewCounts.setText(jsonObject.stringForKey("name"));
            return convertView;
        }
    }
}
