/*
 * Shows a single text entry in a list inside a drawer panel, with a navigation bar whose left
 * button closes the parent fragment's right-hand drawer. A caller passes the text through setData,
 * which replaces the whole shared list, and the inner adapter reads that list each time the list
 * view asks for its count or a row. The view is built in onCreateView, which has to run initNavBar
 * before touching listView because that is where the list view is looked up.
 */
package com.lanretor.slidingmenu;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.common.fragment.YYBaseFragment;
import com.common.util.ViewHolder;
import com.lanretor.MallGoodsInfoFragment;
import com.ln.mall.R;

import java.util.ArrayList;
import java.util.List;

public class ComparePriceFragment extends YYBaseFragment implements OnItemClickListener, OnClickListener {

    private View contentView;

    private ListView listView;

    /**
     * Backing data for GiftAdapter. setData keeps it at one element, so the list has zero rows
     * until setData is first called and one row after that.
     */
    private final List<String> mList = new ArrayList<String>();

    public static ComparePriceFragment newInstance() {
        ComparePriceFragment fragment = new ComparePriceFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView = inflater.inflate(R.layout.common_popupwindow_page, container, false);
        ButterKnife.inject(this, contentView);
        // Must come before the listView calls below: initNavBar is what assigns listView, so
        // moving these lines above it would leave listView null.
        initNavBar();
        listView.setDividerHeight(1);
        listView.setAdapter(new GiftAdapter());
        listView.setOnItemClickListener(this);
        return contentView;
    }

    private void initNavBar() {

        TextView tvPopNavTitle = (TextView) contentView.findViewById(R.id.pop_navigation_bar_title);
        Button btnPopNavLeft = (Button) contentView.findViewById(R.id.pop_navigation_bar_left_button);
        Button btnPopNavRight = (Button) contentView.findViewById(R.id.pop_navigation_bar_right_button);
        listView = (ListView) contentView.findViewById(R.id.listview_pop);

        tvPopNavTitle.setText("4s店参考价格");
        // The right button stays invisible, and onClick has no case for its id.
        btnPopNavRight.setVisibility(View.INVISIBLE);
        btnPopNavRight.setText("确定　");
        btnPopNavLeft.setOnClickListener(this);
        btnPopNavRight.setOnClickListener(this);

    }

    public void setData(String str) {
        // Clearing first makes each call replace the previous text rather than append to it; for
        // example, setData("a") then setData("b") leaves just ["b"].
        mList.clear();
        mList.add(str);

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.pop_navigation_bar_left_button:
                // Requires the parent fragment to be a MallGoodsInfoFragment. Closing the
                // right-hand side of its drawer is how this panel is dismissed.
                MallGoodsInfoFragment pp = (MallGoodsInfoFragment) getParentFragment();
                pp.getDrawerLayout().closeDrawer(Gravity.RIGHT);
                break;
        }
    }

    class GiftAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public Object getItem(int position) {
            return mList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses a recycled row when the list view supplies one and inflates compare_item only
            // for new rows. The text is set on every call, so a reused row never shows stale text.
            if (convertView == null) {
                convertView = View.inflate(getContext(), R.layout.compare_item, null);
            }
            TextView tv4s = ViewHolder.get(convertView, R.id.tv_4s_des);
            String str = (String) getItem(position);
            tv4s.setText(str);
            return convertView;
        }
    }

}
