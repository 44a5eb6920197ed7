/*
 * Shows a vertical list of goods rows in a RecyclerView inside a fragment. onCreateView inflates
 * the layout and has ButterKnife fill mRecycleView; initView then attaches a linear layout manager
 * and a MyAdapter. onDestroyView clears the injected field again. The adapter creates one
 * ViewHolder per inflated goods item and writes the same description and price into every row.
 */
package com.evnovan;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.obdator.commonwidget.HorizontalPicker;
import com.common.fragment.BaseFragment;
import com.ln.mall.R;

public class StoreAllGoodsFragment extends BaseFragment{

    @InjectView(R.id.recycle_view)
    RecyclerView mRecycleView;

    /**
     * Always reports 24 rows, and each bind writes the same fixed text whatever the position.
     */
    public static class MyAdapter extends RecyclerView.Adapter<MyAdapter.ViewHolder>{

        public static class ViewHolder extends RecyclerView.ViewHolder{
            public final TextView mTvDes,mTvPrice,mTvAddCart;
            public final HorizontalPicker mHpicker;

            /**
             * Finds the four child views once when the holder is created, so binding only sets
             * text instead of searching the item layout again.
             */
            public ViewHolder(View parent) {
                super(parent);
                mTvDes = (TextView) parent.findViewById(R.id.textview_desc);
                mTvPrice = (TextView) parent.findViewById(R.id.textview_price);
                mTvAddCart = (TextView) parent.findViewById(R.id.textView_add_cart);
                mHpicker = (HorizontalPicker) parent.findViewById(R.id.hpicker_good_promotion);
            }
        }
        public String[] datas = null;

        public MyAdapter(String[] datas){
            this.datas = datas;
        }
        public MyAdapter(){}

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            // The RecyclerView is passed as parent so the item gets its layout params, but
            // attachToRoot is false because the RecyclerView adds the item view itself.
            return new ViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_goods_item, viewGroup, false));
        }

        @Override
        public void onBindViewHolder(ViewHolder viewHolder, int position) {
            viewHolder.mTvDes.setText("博士（BOSCH）精装铂金高性能火花塞FRH四肢装");
            viewHolder.mTvPrice.setText("¥110");
        }

        @Override
        public int getItemCount() {
            return 24;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_all_goods, container, false);
        // Must run before initView, which reads mRecycleView straight away.
        ButterKnife.inject(this, view);
        initView();
        return view;
    }

    private void initView() {
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        mRecycleView.setLayoutManager(mLayoutManager);
        // Tells the RecyclerView that adapter changes do not change its own size, so it can skip
        // relaying out itself when items change.
        mRecycleView.setHasFixedSize(true);
        MyAdapter mAdapter = new MyAdapter();
        mRecycleView.setAdapter(mAdapter);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls mRecycleView so the fragment keeps no reference to the destroyed view hierarchy.
        ButterKnife.reset(this);
    }
}
