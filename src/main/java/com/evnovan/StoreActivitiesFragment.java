package com.evnovan;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.common.fragment.BaseFragment;
import com.ln.mall.R;

/**
 * Store tab "店铺动态": the store's news list. The store page has no source of news yet, so the
 * list stays empty and the empty view says so.
 */
public class StoreActivitiesFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_store_activities, container, false);
        ListView listView = (ListView) view.findViewById(R.id.listview);
        TextView viewEmpty = (TextView) view.findViewById(R.id.view_empty);
        listView.setEmptyView(viewEmpty);
        setEmptyViewState(viewEmpty, EmptyViewState.NORMAL);
        return view;
    }
}
