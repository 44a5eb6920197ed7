/*
 * Shows a vertical goods list on the store page by reusing the goods adapter of
 * StoreAllGoodsFragment. A new adapter is built each time the view is created, and this fragment
 * loads no data itself.
 */
package com.evnovan;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.common.fragment.BaseFragment;
import com.ln.mall.R;

/**
 * Store tab "最新上架": the store's newly listed goods, shown with the goods rows of the "全部商品"
 * tab (StoreAllGoodsFragment.MyAdapter).
 */
public class RecentlyGoodsFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_recently_goods, container, false);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recycle_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Tells RecyclerView that item changes won't alter its own size, so it can skip a layout
        // pass of its parent.
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(new StoreAllGoodsFragment.MyAdapter());
        return view;
    }
}
