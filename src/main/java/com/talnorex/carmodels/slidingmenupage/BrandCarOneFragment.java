/*
 * Shows a drawer page that lists brands. Each row shows the brand name over a grid of its car
 * series. The data comes in through setData and is read lazily by ChildAdapter, so a null array
 * simply shows no rows. Tapping a series stacks a BrandCarTwoFragment into the parent's
 * menu_content with that series' JSON text. The all-cars row opens MallGoodsListActivity with
 * allCarMap, and back closes the drawer. When the drawer closes, this page removes itself from its
 * parent. The parent fragment must be a ModelMainFragment for the click handlers to work.
 */
package com.talnorex.carmodels.slidingmenupage;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.obdator.commonwidget.AppNoScrollGridView;
import com.lanretor.MallGoodsListActivity;
import com.ln.mall.R;
import com.talnorex.carmodels.ModelMainFragment;
import com.yy.common.util.YYLog;
import com.yy.libs.org.json.JSONArray;
import com.yy.libs.org.json.JSONObject;

public class BrandCarOneFragment extends Fragment implements View.OnClickListener,DrawerLayout.DrawerListener
{

	/**
	 * Keys read from each brand and series JSON object; the name key labels both the brand row and
	 * every series cell.
	 */
	public static final String kResponse_name = "name"; //品牌名称
	public static final String kResponse_imagePath = "imagePath"; //图片
	public static final String kResponse_carSeriesList = "carSeriesList";

    @InjectView(R.id.yy_navigation_bar_left_button)
    Button  leftButton;
    @InjectView(R.id.yy_navigation_bar_title)
    TextView titleView;

    @InjectView(R.id.child_listview)
    ListView childListView;
	@InjectView(R.id.allCar)
	LinearLayout allCar;
	@InjectView(R.id.nav_bar)
	View viewNavBar;
	@InjectView(R.id.tv_back)
	TextView tvBack;
	/**
	 * Whole-brand JSON that is sent as text to the goods list when the all-cars row is tapped;
	 * onClick needs it set by setData first.
	 */
	JSONObject allCarMap;
	private JSONArray array;
	ChildAdapter childAdapter;
	GridViewAdpter gridAdapter;

	public static BrandCarOneFragment newInstance()
	{
		BrandCarOneFragment fragment = new BrandCarOneFragment();
		Bundle args = new Bundle();
		fragment.setArguments(args);
		return fragment;
	}
	/**
	 * Set only through setDrawerLayout; this page listens for drawer events only if the drawer is
	 * set before onCreateView runs.
	 */
	DrawerLayout drawerLayout;

	/**
	 * Stores both references without refreshing the adapter; array must be non-null because it is
	 * logged here.
	 */
	public void setData(JSONArray array,JSONObject allCarMap)
	{
		this.array = array;
		this.allCarMap = allCarMap;
		YYLog.e(array.toString());
	}


	public void setDrawerLayout(DrawerLayout drawerLayout, View view) {
		this.drawerLayout = drawerLayout;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View contentView = inflater.inflate(R.layout.car_brand_item, container, false);
		ButterKnife.inject(this, contentView);

		initNavBar();

		allCar.setOnClickListener(this);
		tvBack.setOnClickListener(this);

		childAdapter = new ChildAdapter(getActivity());
		childListView.setAdapter(childAdapter);

		if(drawerLayout != null)
		{
			// Registering replaces any earlier drawer listener, so this page's onDrawerClosed is
			// the one that runs when the drawer closes.
			drawerLayout.setDrawerListener(this);
		}
		return contentView;
	}

	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	private void initNavBar()
	{
		leftButton.setOnClickListener(this);

		// setBackground needs API 16, hence the TargetApi annotation on this method.
		leftButton.setBackground(null);
		leftButton.setText(R.string.back);
		// The shared navigation bar is hidden, so tvBack is the back control the user actually
		// sees.
		viewNavBar.setVisibility(View.GONE);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()){
			case R.id.allCar:
				Intent intent=new Intent();
				intent.putExtra("carLogoId",allCarMap.toString());
				intent.setClass(getActivity(), MallGoodsListActivity.class);

				((ModelMainFragment)getParentFragment()).getDrawerLayout().closeDrawer(Gravity.RIGHT);
				startActivity(intent);
				break;
			case R.id.tv_back:
			case R.id.yy_navigation_bar_left_button:
				// First page of the drawer: back closes it, and onDrawerClosed removes this page.
				((ModelMainFragment)getParentFragment()).getDrawerLayout().closeDrawer(Gravity.RIGHT);
				break;
		}
	}


	@Override
	public void onDrawerSlide(View drawerView, float slideOffset) {

	}

	@Override
	public void onDrawerOpened(View drawerView) {

	}

	@Override
	public void onDrawerClosed(View drawerView) {
		// Removed through the parent's child manager; commitAllowingStateLoss lets the removal go
		// through even after the state has been saved.
		getParentFragment().getChildFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
	}

	@Override
	public void onDrawerStateChanged(int newState) {

	}

	class GridViewAdpter extends BaseAdapter
	{
		protected LayoutInflater mInflater;
		private JSONArray list;

		public GridViewAdpter(Context mContext, JSONArray list, GridView mGridView)
		{
			super();
			this.list = list;
			mInflater = LayoutInflater.from(mContext);
		}


		@Override
		public int getCount()
		{
			// An odd count is padded to the next even number, e.g. 5 series give 6 cells, with the
			// last one blank.
			int count=(this.list.length()% 2 != 0) ? (this.list.length() + 1) : this.list.length();
			return count;
		}

		@Override
		public Object getItem(int position)
		{
			// Padding positions past the end return null, which onItemClick uses to ignore taps on
			// them.
			return this.list.length() > position ? this.list.get(position) : null;
		}

		@Override
		public long getItemId(int position)
		{
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			if (convertView == null)
			{
				convertView = mInflater.inflate(R.layout.fitting_car_brand_group_cell_item, null);
			}

			TextView mTextViewCounts = (TextView) convertView.findViewById(R.id.textview_label);


			if(position < this.list.length())
			{
				JSONObject jsonObject = (JSONObject) getItem(position);
				// The tag holds the series object; onItemClick passes its text to
				// BrandCarTwoFragment.
				convertView.setTag(jsonObject);
				mTextViewCounts.setText(jsonObject.stringForKey(kResponse_name));
			}
			else
			{
				// Padding cells are blanked, so a reused cell does not keep its old label.
				mTextViewCounts.setText("");
			}

			return convertView;
		}
	}
	class ChildAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {


		private Context mContext;

		class ViewHolder {
			TextView parentTextView;
			AppNoScrollGridView gridView;
		}

		public ChildAdapter(Context context) {
			this.mContext = context;
		}

		@Override
		public int getCount() {
			// Until setData supplies a brand array, the list has no rows.
			return BrandCarOneFragment.this.array == null? 0: BrandCarOneFragment.this.array.length();
		}

		@Override
		public Object getItem(int position) {
			return BrandCarOneFragment.this.array.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;

			if(convertView==null){
				holder = new ViewHolder();
				convertView = View.inflate(mContext, R.layout.fitting_car_brand_child_item, null);
				holder.gridView = (AppNoScrollGridView) convertView.findViewById(R.id.gridview);
				holder.parentTextView = (TextView) convertView.findViewById(R.id.parentitem2);
				convertView.setTag(holder);
			}else{
				holder = (ViewHolder) convertView.getTag();
			}

			LinearLayout layout= (LinearLayout) convertView;
			JSONObject jsonObject = (JSONObject) getChild(position);


			holder.parentTextView.setText(jsonObject.stringForKey(kResponse_name));

			// A new grid adapter is built on every bind, so gridAdapter holds only the one for the
			// row bound last.
			gridAdapter = new GridViewAdpter(mContext,jsonObject.arrayForKey(kResponse_carSeriesList),holder.gridView);
			holder.gridView.setAdapter(gridAdapter);
			holder.gridView.setTag(Integer.valueOf(position));
			holder.gridView.setOnItemClickListener(this);
			gridAdapter.notifyDataSetChanged();

			return layout;
		}


		Object getChild(int postion)
		{
			return array.getJSONObject(postion);
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view,final int position,long id){
			// The null check skips the blank padding cell added by GridViewAdpter.getCount.
			if (parent.getAdapter().getItem(position)!= null) {


				// The series page is added on top of this one in menu_content rather than
				// replacing it, so both stay in the parent until they are removed.
				BrandCarTwoFragment brandCarTwoFragment = BrandCarTwoFragment.newInstance(null);
				brandCarTwoFragment.setData(view.getTag().toString());
				getParentFragment().
						getChildFragmentManager().
						beginTransaction().
						add(R.id.menu_content, brandCarTwoFragment).
						commitAllowingStateLoss();
			}
		}
	}
}
