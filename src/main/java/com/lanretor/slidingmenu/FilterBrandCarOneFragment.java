/*
 * Shows a list of groups, each a JSON object with a name and a carSeriesList array, and each group
 * row embeds a grid of that group's entries. The host calls setData to supply the group array, the
 * object behind the title and the all-cars row, and the Intent that later carries filter extras.
 * Tapping a grid entry saves its id into slot 1 of the MallGoodsListActivity's saved ids and
 * stacks a FilterBrandCarTwoFragment over this one. Tapping the all-cars row applies the filter
 * through the activity and closes its right drawer. Each grid marks the entry whose id matches
 * slot 1 as selected, and the list is refreshed after each tap and on resume so that mark follows
 * the saved id.
 */
package com.lanretor.slidingmenu;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.obdator.commonwidget.AppNoScrollGridView;
import com.lanretor.MallGoodsListActivity;
import com.ln.mall.R;
import com.yy.common.util.YYLog;
import com.yy.libs.org.json.JSONArray;
import com.yy.libs.org.json.JSONObject;

public class FilterBrandCarOneFragment extends Fragment implements OnClickListener {


    /**
     * Keys read from each JSON entry: id is saved on tap and compared with the saved id, and name
     * is the label shown.
     */
    private final static String kResponse_id = "id";

    private final static String kResponse_name = "name";


    /** 子列表数据 */
    private static final String kResponse_carSeriesList = "carSeriesList";

    @InjectView(R.id.yy_navigation_bar_left_button)
    Button leftButton;

    @InjectView(R.id.yy_navigation_bar_title)
    TextView titleView;

    @InjectView(R.id.child_listview)
    ListView childListView;

    @InjectView(R.id.allCar)
    LinearLayout allCar;

    private ChildAdapter childAdapter;

    /**
     * Group array from setData. Each element must be a JSON object, since getChild reads it with
     * getJSONObject.
     */
    private JSONArray array;

    private JSONObject allCarMap;

    /**
     * Intent supplied by setData. The all-cars click fills it with extras and a grid tap hands it
     * to the next fragment, so it must be set before either tap.
     */
    private Intent intent;

    public FilterBrandCarOneFragment() {
    }

    public static FilterBrandCarOneFragment newInstance() {
        FilterBrandCarOneFragment fragment = new FilterBrandCarOneFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;

    }

    /**
     * Call this before the view is created, because initNavBar reads allCarMap for the title only
     * once, in onCreateView. The array must not be null here because its text is logged.
     */
    public void setData(JSONArray array, JSONObject allCarMap, Intent intent) {
        this.array = array;
        this.allCarMap = allCarMap;
        this.intent = intent;
        YYLog.e(array.toString());
    }

    class ChildAdapter extends BaseAdapter implements OnItemClickListener {

        private final Context mContext;

        public ChildAdapter(Context c) {
            mContext = c;
        }

        @Override
        public int getCount() {
            // A null array gives an empty list, so the list view can be attached before setData
            // runs.
            return array == null ? 0 : array.length();
        }

        @Override
        public Object getItem(int position) {
            return array.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int parentPosition, View convertView, ViewGroup parent) {

            // Inflates a fresh row on every call instead of reusing convertView, so each row gets
            // its own grid and its own GridViewAdpter built from that group's carSeriesList.
            LinearLayout child = (LinearLayout)View.inflate(mContext, R.layout.fitting_car_brand_child_item, null);
            TextView childtitle = (TextView)child.findViewById(R.id.parentitem2);
            AppNoScrollGridView mGridView = (AppNoScrollGridView)child.findViewById(R.id.gridview);// listview中的gridview

            JSONObject item = (JSONObject)getChild(parentPosition);
            childtitle.setText(item.stringForKey(kResponse_name));
            GridViewAdpter childAdapter =
                new GridViewAdpter(mContext, item.arrayForKey(kResponse_carSeriesList), mGridView);
            mGridView.setAdapter(childAdapter);
            // Each grid is tagged with its group's position, and all grids share this adapter as
            // their click listener.
            mGridView.setTag(parentPosition);
            mGridView.setOnItemClickListener(this);
            childAdapter.notifyDataSetChanged();
            return child;
        }

        public Object getChild(int postion) {
            return array.getJSONObject(postion);
        }

        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

            Object adpter = adapterView.getAdapter().getItem(position);

            if (adpter != null) {
                // The entry comes from the tapped cell's tag, which GridViewAdpter.getView sets to
                // that cell's JSON object.
                JSONObject json = (JSONObject)view.getTag();
                MallGoodsListActivity act = (MallGoodsListActivity)getActivity();
                // Saves the entry id into slot 1, the same slot GridViewAdpter compares against to
                // mark the selected cell.
                act.saveIds(1, json.stringForKey(kResponse_id));
                FilterBrandCarTwoFragment f = FilterBrandCarTwoFragment.newInstance(null);
                f.setArguments(getArguments());
                f.setData(json.toString(), intent);
                // add, rather than replace, keeps this fragment underneath the new one, so
                // removing the new one reveals this one again. commitAllowingStateLoss lets the
                // commit go through even after the activity has saved its state.
                getActivity().getSupportFragmentManager().beginTransaction().add(R.id.menu_content_right, f)
                    .commitAllowingStateLoss();
                // Refreshes the outer list so every grid rebinds and the newly saved id shows as
                // selected.
                childAdapter.notifyDataSetChanged();
            }
        }
    }

    class GridViewAdpter extends BaseAdapter {

        private final JSONArray list;

        private final LayoutInflater mInflater;

        public GridViewAdpter(Context ctx, JSONArray list, GridView mGridView) {
            this.list = list;
            mInflater = LayoutInflater.from(ctx);
        }

        @Override
        public int getCount() {
            int count = list.length();
            return count;
        }

        @Override
        public Object getItem(int position) {
            // A position past the end gives null instead of an exception.
            return list.length() > position ? list.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.fitting_car_brand_group_cell_item, null);
            }
            TextView mTextViewCounts = (TextView)convertView.findViewById(R.id.textview_label);
            ImageView mImageViewCounts = (ImageView)convertView.findViewById(R.id.imageView_label_selected);
            JSONObject item = (JSONObject)getItem(position);
            String id = item.stringForKey(kResponse_id);

            if (position < list.length()) {
                convertView.setTag(item);
                mTextViewCounts.setText(item.stringForKey(kResponse_name));
            } else {
                mTextViewCounts.setText("");
                mImageViewCounts.setVisibility(View.GONE);
            }
            // 设置已选中状态
            String saveid = (String)((MallGoodsListActivity)getActivity()).getSaveIds().get(1);

            if (id.equals(saveid)) {
                mTextViewCounts.setSelected(true);
                mImageViewCounts.setSelected(true);
            } else {
                mTextViewCounts.setSelected(false);
                mImageViewCounts.setSelected(false);
            }
            return convertView;
        }
    }

    /*
     * (non-Javadoc)
     * @see android.support.v4.app.Fragment#onCreate(android.os.Bundle)
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /*
     * (non-Javadoc)
     * @see android.support.v4.app.Fragment#onCreateView(android.view.LayoutInflater, android.view.ViewGroup,
     * android.os.Bundle)
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.car_brand_item, container, false);
        ButterKnife.inject(this, view);
        initNavBar();
        allCar.setOnClickListener(this);
        childAdapter = new ChildAdapter(getActivity());
        childListView.setAdapter(childAdapter);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebinds the grids so the selection reflects any id saved while another fragment covered
        // this one.
        childAdapter.notifyDataSetChanged();
    }

    @TargetApi(16)
    private void initNavBar() {
        leftButton.setOnClickListener(this);
        leftButton.setBackgroundResource(R.drawable.button_nav_left);
        leftButton.setText("  ");
        // Without an earlier setData call, the title is left unchanged.
        if (allCarMap != null) {
            titleView.setText(allCarMap.stringForKey(kResponse_name));
        }
    }

    /*
     * (non-Javadoc)
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.yy_navigation_bar_left_button:
                // Removes this fragment from the activity with a commit that tolerates state loss.
                getActivity().getSupportFragmentManager().beginTransaction().remove(FilterBrandCarOneFragment.this)
                    .commitAllowingStateLoss();
                break;

            case R.id.allCar:
                MallGoodsListActivity act = (MallGoodsListActivity)getActivity();
                // carLogoId carries the whole all-cars object as JSON text. carModel and
                // carSeriesId are set to empty strings and general to false before loadFilter
                // receives the intent.
                intent.putExtra("carLogoId", allCarMap.toString());
                intent.putExtra("carModel", "");
                intent.putExtra("carSeriesId", "");
                intent.putExtra("general", false);
                act.loadFilter(intent);
                ((MallGoodsListActivity)getActivity()).getDrawerLayout().closeDrawer(Gravity.RIGHT);
                break;

            default:
                break;
        }

    }

}
