/*
 * First page of a car picker shown in a right-side drawer: a list of groups, each a JSON object
 * whose name is a header over a grid of its carSeriesList entries. setData should run before the
 * view is created, since onCreateView reads allCarMap and type and the adapter reads array.
 * Tapping a series adds JyjCarTwoFragment into menu_content_right with that series' JSON, the
 * stored intent and type. Tapping the all-cars row writes the whole brand into the activity's
 * FilterBean extra and closes the drawer. The left button removes this fragment.
 */
package jyj.goods.list.filter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.obdator.commonwidget.AppNoScrollGridView;
import com.ln.mall.R;
import com.yy.common.util.YYLog;
import com.yy.libs.org.json.JSONArray;
import com.yy.libs.org.json.JSONObject;

import jyj.goods.list.JyjGoodsListActivity;
import jyj.goods.list.bean.FilterBean;
import jyj.home.inquiry.JyjInquiryActivity;

/**
 * description:车型第一页
 */
public class JyjCarOneFragment extends Fragment implements View.OnClickListener {

    /**
     * JSON keys read from group and series objects: carSeriesList gives a group's grid entries, id
     * and name label them.
     */
    private static final String kResponse_carSeriesList = "carSeriesList";
    private static final String kResponse_id = "id";
    private static final String kResponse_name = "name";


    @InjectView(R.id.button_left)
    TextView leftButton;

    @InjectView(R.id.textView_title)
    TextView titleView;

    @InjectView(R.id.child_listview)
    ListView childListView;    /*品牌首字母列表*/

    /**
     * Each element must be a JSONObject, because getChild reads it with getJSONObject.
     */
    private JSONArray array;

    /**
     * Its name becomes the title, and its string form is stored as FilterBean.carLogo when all
     * cars are chosen.
     */
    private JSONObject allCarMap;

    private ChildAdapter childAdapter;

    /**
     * Not used on this page; handed unchanged to the second-page fragment.
     */
    private Intent intent;

    @InjectView(R.id.llallCar)
    LinearLayout mLayout;//全部车型

    @InjectView(R.id.allCar)
    LinearLayout allCar;//全部车型

    /**
     * Screen mode: "ask_order" hides the all-cars row and any other value shows it; it is also
     * passed on to the second page.
     */
    private String type = "goods_list";

    /**
     * Attaches an empty argument bundle, which onItemClick later hands to the second fragment.
     */
    public static JyjCarOneFragment newInstance() {
        JyjCarOneFragment fragment = new JyjCarOneFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    public JyjCarOneFragment() {

    }

    /**
     * Leaves type unchanged ("goods_list" unless set earlier); allCarMap must be non-null because
     * it is logged through toString.
     */
    public void setData(JSONArray array, JSONObject allCarMap , Intent intent) {
        this.array = array;
        this.allCarMap = allCarMap;
        this.intent = intent;
        YYLog.e(allCarMap.toString());
    }

    /**
     * Same as the three-argument form, but it also sets type.
     */
    public void setData(JSONArray array, JSONObject allCarMap , Intent intent , String type) {
        this.array = array;
        this.allCarMap = allCarMap;
        this.intent = intent;
        YYLog.e(allCarMap.toString());
        this.type = type;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.jyj_car_one_brand_item,
                container, false);
        ButterKnife.inject(this, contentView);
        leftButton.setOnClickListener(this);
        // allCarMap is null here only when setData was never called; the title then keeps its
        // layout text.
        if(allCarMap!=null){
            titleView.setText(allCarMap.stringForKey("name"));
        }
        if (type.equals("ask_order")) {
            mLayout.setVisibility(View.GONE);
        }else {
            mLayout.setVisibility(View.VISIBLE);
        }
        allCar.setOnClickListener(this);

        // The adapter reads the outer array field every time it is asked, so it shows whatever
        // setData last stored.
        childAdapter = new ChildAdapter(getActivity());
        childListView.setAdapter(childAdapter);
        return contentView;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.allCar:
                if(getActivity()!=null){
                    // Reuses any filter already on the activity's intent, so the other choices
                    // survive; a new FilterBean is made when none is present.
                    FilterBean datas = (FilterBean) getActivity().getIntent().getSerializableExtra("datas");
                    if (datas == null) {
                        datas = new FilterBean();
                    }
                    // Stores the brand's full JSON text as carLogo and marks carLogo as the last
                    // filter type, then puts the updated filter back on the activity's intent.
                    datas.carLogo = allCarMap.toString();
                    datas.drawerType="carLogo";
                    getActivity().getIntent().putExtra("datas", datas);
                }
                // Only these two host activities get their right drawer closed; under any other
                // host the drawer stays open.
                if(getActivity() instanceof JyjGoodsListActivity){
                    JyjGoodsListActivity activity = (JyjGoodsListActivity) getActivity();
                    activity.getDrawerLayout().closeDrawer(Gravity.RIGHT);
                }else if(getActivity() instanceof JyjInquiryActivity){
                    ((JyjInquiryActivity) getActivity()).getDrawerLayout().closeDrawer(Gravity.RIGHT);
                }
                break;
            case R.id.button_left:
                // commitAllowingStateLoss lets the removal go through even after the activity has
                // saved its state.
                getActivity().getSupportFragmentManager().beginTransaction().
                        remove(this).commitAllowingStateLoss();
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redraws the rows whenever the page resumes.
        childAdapter.notifyDataSetChanged();
    }

    /**
     * Grid of series names for one group; getItem returns null for any position at or past the end
     * of the list.
     */
    class GridViewAdpter extends BaseAdapter {
        private final JSONArray list;
        private final LayoutInflater mInflater;

        public GridViewAdpter(Context context, JSONArray list, GridView mGridView) {
            this.list = list;
            mInflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return list.length();
        }

        @Override
        public Object getItem(int position) {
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
            TextView mTextViewCounts = (TextView) convertView.findViewById(R.id.textview_label);
            ImageView mImageViewCounts = (ImageView) convertView.findViewById(R.id.imageView_label_selected);
            JSONObject jsonObject = (JSONObject) getItem(position);
            String id = jsonObject.stringForKey(kResponse_id);
            if (position < list.length()) {
                // The series JSON is stored as the cell's tag, because onItemClick reads it back
                // from the clicked view; a reused cell gets a new tag each time.
                convertView.setTag(jsonObject);
                mTextViewCounts.setText(jsonObject.stringForKey(kResponse_name));
            } else {
                mTextViewCounts.setText("");
                mImageViewCounts.setVisibility(View.GONE);
            }
            return convertView;
        }
    }

    /**
     * One list row per group: its name over a non-scrolling grid of its series; the same instance
     * handles clicks on every grid.
     */
    class ChildAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {
        private final Context mContext;

        public ChildAdapter(Context context) {
            mContext = context;
        }

        @Override
        public int getCount() {
            // Returns 0 until setData supplies array, so the list stays empty instead of failing.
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
        public View getView(int position, View convertView, ViewGroup parent) {

            // Ignores convertView and inflates a new row with a new grid adapter on every call.
            LinearLayout parentLayout = (LinearLayout) View.inflate(mContext,
                    R.layout.fitting_car_brand_child_item, null);
            TextView parentTextView = (TextView) parentLayout
                    .findViewById(R.id.parentitem2);
            AppNoScrollGridView gridView = (AppNoScrollGridView) parentLayout
                    .findViewById(R.id.gridview);

            JSONObject jsonObject = (JSONObject) getChild(position);
            parentTextView.setText(jsonObject.stringForKey(kResponse_name));

            GridViewAdpter gridAdapter = new GridViewAdpter(mContext,
                    jsonObject.arrayForKey(kResponse_carSeriesList),
                    gridView);
            gridView.setAdapter(gridAdapter);
            gridView.setTag(position);
            gridView.setOnItemClickListener(this);
            gridAdapter.notifyDataSetChanged();
            return parentLayout;
        }

        public Object getChild(int postion) {
            JSONObject json = array.getJSONObject(postion);
            return json;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                                long id) {
            // A null item means the position is past the end of the series list, so the click is
            // ignored.
            if (parent.getAdapter().getItem(position) == null) {
                return;
            }
            JSONObject json = (JSONObject) view.getTag();
            // Opens the second page keyed by the series id and passes on this fragment's
            // arguments, the series JSON text, the intent and type; it is added on top rather than
            // replacing this fragment, so this page stays underneath.
            JyjCarTwoFragment twoFragment = JyjCarTwoFragment.newInstance(json.stringForKey("id"));
            twoFragment.setArguments(getArguments());
            twoFragment.setData(json.toString(),intent , type);
            getActivity().getSupportFragmentManager().beginTransaction().add(R.id.menu_content_right, twoFragment)
                    .commitAllowingStateLoss();
            childAdapter.notifyDataSetChanged();
        }
    }
}
