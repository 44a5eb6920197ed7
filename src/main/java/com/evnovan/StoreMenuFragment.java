package com.evnovan;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.common.fragment.BaseFragment;
import com.ln.mall.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Right-hand drawer menu of the store home ("热门店铺" button): lists the store's pages (the tabs
 * of SuperStoreHomeActivity). Tapping one shows that tab and closes the drawer; the back button
 * only closes it. The menu removes itself when it closes, since every opening adds a new one.
 */
public class StoreMenuFragment extends BaseFragment implements AdapterView.OnItemClickListener {

    private ViewPager mViewPager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_store_menu, container, false);
        TextView textViewBack = (TextView) view.findViewById(R.id.tv_back);
        ListView listView = (ListView) view.findViewById(R.id.listview_menu);

        mViewPager = ((SuperStoreHomeActivity) getActivity()).mViewPager;
        List<String> titles = new ArrayList<String>();
        PagerAdapter pagerAdapter = mViewPager.getAdapter();
        for (int i = 0; i < pagerAdapter.getCount(); i++) {
            titles.add(String.valueOf(pagerAdapter.getPageTitle(i)));
        }
        listView.setAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, titles));
        listView.setOnItemClickListener(this);
        setOnclickListener(textViewBack);
        return view;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        mViewPager.setCurrentItem(position);
        closeMenu();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back:
                closeMenu();
                break;
            default:
                break;
        }
    }

    private void closeMenu() {
        ((SuperStoreHomeActivity) getActivity()).mDrawerLayoutStore.closeDrawer(Gravity.RIGHT);
        getActivity().getSupportFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
    }
}
