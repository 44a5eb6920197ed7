/*
 * Shows a JSON array as a grid of text cells, each showing the item's "carYear" value, in a panel
 * added through baseAddPartSelecotrView. The constructor inflates, injects gridView and then wires
 * the adapter and click listener, because gridView is null before ButterKnife.inject. A tap passes
 * the array's object at that position to the delegate. setData replaces the array in both the
 * controller and the adapter so that taps and cells stay aligned.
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

public class FittingCarModelPartSelector extends YYBasePartSelectorViewController implements
            AdapterView.OnItemClickListener
{
    @InjectView(R.id.gridview)                                    protected GridView gridView;

    /**
     * Shared with the adapter, since _selected looks up a tapped position here. A tap on the first
     * cell selects index 0.
     */
    public JSONArray arraylistItem;
    private GridViewAdpter gridAdapter;

    /**
     * Sets both references before redrawing, so the array drawn and the array read on a tap stay
     * the same. Only valid after construction, which creates gridAdapter.
     */
    public void setData(JSONArray arraylistItem) {
        this.arraylistItem = arraylistItem;
        gridAdapter.setList(arraylistItem);
        gridAdapter.notifyDataSetChanged();
    }

    public FittingCarModelPartSelector(Activity activity, YYBasePartSelectorViewControllerDelegate delegate, JSONArray arraylistItem)
    {
        super(activity, delegate);
        this.arraylistItem = arraylistItem;

        // The injection below requires this layout to hold a view with id gridview.
        baseAddPartSelecotrView(R.layout.fitting_car_model_part_selector);
        ButterKnife.inject(this, this.getView());

        gridAdapter = new GridViewAdpter(activity, arraylistItem,gridView);
        gridView.setAdapter(gridAdapter);
        gridView.setOnItemClickListener(this);
        gridAdapter.notifyDataSetChanged();
    }

    private void _selected(int position)
    {
        // With no delegate a tap is a no-op.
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
     * Serves cells directly from the JSONArray. The count equals its length, so an empty array
     * shows nothing.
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

        public void setList(JSONArray list){
            this.list=list;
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
            // A new cell view and holder are made only when nothing is recycled. Otherwise the
            // holder stored in the tag is reused, which skips findViewById.
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.common_grid_text_item, null);

                viewHolder = new GroupHolder();

                viewHolder.mTextViewCounts = (TextView) convertView.findViewById(R.id.textview_entry);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (GroupHolder) convertView.getTag();
            }

            JSONObject jsonObject = (JSONObject) getItem(position);
            // Every entry must be a JSONObject for the cast above. Its "carYear" value is the cell
            // text.
            viewHolder.mTextViewCounts.setText(jsonObject.stringForKey("carYear"));
            return convertView;
        }
    }
}
