/*
 * Runs inside the right-hand drawer of a parent JyjModelMainFragment as the first level of a car
 * search. It lists groups from the array given to setData, each with a name and a grid of entries
 * from its "carSeriesList". Tapping a grid cell stacks a JyjSeachCarTwoFragment into menu_content
 * and passes it that cell's JSON as text. The "all cars" row opens the goods list filtered by the
 * id and name in allCarMap. When the drawer closes, the fragment removes itself from the parent's
 * child fragment manager.
 */
package jyj.search.car.slidingmenupage;

import android.annotation.TargetApi;
import android.content.Context;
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
import com.ln.mall.R;
import com.yy.common.util.YYLog;
import com.yy.libs.org.json.JSONArray;
import com.yy.libs.org.json.JSONObject;

import jyj.goods.list.JyjGoodsListActivity;
import jyj.goods.list.bean.FilterBean;
import jyj.search.car.JyjModelMainFragment;

/**
 * Fragment - 1级
 * 
 */
public class JyjSeachCarOneFragment extends Fragment implements android.view.View.OnClickListener, DrawerLayout.DrawerListener {
	
	

	/**
	 * The arguments bundle is empty, so setData and setDrawerLayout must supply all state before
	 * the view is created.
	 */
	public static JyjSeachCarOneFragment newInstance() {
		JyjSeachCarOneFragment myFragment = new JyjSeachCarOneFragment();
		Bundle bundle = new Bundle();
		myFragment.setArguments(bundle);
		return myFragment;
	}

	@InjectView(R.id.yy_navigation_bar_left_button)
	Button leftButton;
	@InjectView(R.id.yy_navigation_bar_title)
	TextView titleView;

	@InjectView(R.id.child_listview)
	ListView childListView;
	ChildAdapter childAdapter;

	@InjectView(R.id.allCar)
	LinearLayout allCar;

	@InjectView(R.id.nav_bar)
	View viewNavBar;
	@InjectView(R.id.tv_back)
	TextView tvBack;

	public static final String kResponse_carSeriesList = "carSeriesList";
	public static final String kResponse_name = "name";
	public static final String kResponse_id = "id";
	public static final String kResponse_imagePath = "imagePath";

	private JSONArray array;
	JSONObject allCarMap;

	/**
	 * Both are stored by reference and read lazily while the list binds and on click. list must be
	 * non-null because it is logged at once.
	 */
	public void setData(JSONArray list, JSONObject map) {
		array = list;
		allCarMap = map;
		YYLog.e(list.toString());
	}

	DrawerLayout drawerLayout;

	/**
	 * Call this before onCreateView, because the drawer listener is only registered there, and
	 * only when a drawer has been set.
	 */
	public void setDrawerLayout(DrawerLayout drawerLayout, View menu) {
		this.drawerLayout = drawerLayout;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View contentView = inflater.inflate(R.layout.car_brand_item, container,
				false);
		// Injection has to run before initNavBar and the click wiring, since those use the
		// injected fields.
		ButterKnife.inject(this, contentView);
		initNavBar();
		allCar.setOnClickListener(this);
		tvBack.setOnClickListener(this);

		childAdapter = new ChildAdapter(getActivity());
		childListView.setAdapter(childAdapter);

		// setDrawerListener keeps a single listener, so this replaces any listener set earlier on
		// the same drawer.
		if (drawerLayout != null)
			drawerLayout.setDrawerListener(this);
		return contentView;
	}

	/**
	 * setBackground needs API 16, hence the target annotation. The shared navigation bar is hidden
	 * here, and the back text view works as the back control.
	 */
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	private void initNavBar() {
		leftButton.setOnClickListener(this);
		leftButton.setBackground(null);
		leftButton.setText(R.string.back);
		viewNavBar.setVisibility(View.GONE);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_back:
		// Both back controls close the right drawer. This cast assumes the parent fragment is a
		// JyjModelMainFragment.
		case R.id.yy_navigation_bar_left_button:
			((JyjModelMainFragment) getParentFragment()).getDrawerLayout().closeDrawer(Gravity.RIGHT);
			break;
		case R.id.allCar:
			// Requires setData to have supplied a non-null allCarMap. The filter is tagged
			// "carLogo" and carries the brand id and name.
			FilterBean filterBean = new FilterBean();
			String id = allCarMap.stringForKey(kResponse_id);
			String name = allCarMap.stringForKey(kResponse_name);
			filterBean.carLogoId = id;
			filterBean.carName = name;
			filterBean.drawerType = "carLogo";
			JyjGoodsListActivity.start(getContext(), filterBean);
			JyjModelMainFragment jyjModelMainFragment = (JyjModelMainFragment) getParentFragment();
			jyjModelMainFragment.getDrawerLayout().closeDrawer(Gravity.RIGHT);
			break;
		default:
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
		// Removing itself on close means the next opening of the drawer starts from a freshly
		// added fragment. The allow-state-loss commit avoids an exception if the state has already
		// been saved.
		getParentFragment().getChildFragmentManager().beginTransaction()
				.remove(this).commitAllowingStateLoss();
	}

	@Override
	public void onDrawerStateChanged(int newState) {
	}

	/**
	 * Replaced on every row bind, so it refers to the adapter of the most recently bound row.
	 */
	GridViewAdpter gridAdapter;

	class ChildAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {
		private Context mContext;

		public ChildAdapter(Context context) {
			this.mContext = context;
		}

		@Override
		public int getCount() {
			// Before setData, or with a null array, the list shows no rows.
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
			ViewHolder holder;
			// Holder pattern: child lookups happen only when a row is first inflated, and recycled
			// rows reuse the cached views.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = View.inflate(mContext,
						R.layout.fitting_car_brand_child_item, null);
				holder.gridView = (AppNoScrollGridView) convertView
						.findViewById(R.id.gridview);
				holder.parentTextView = (TextView) convertView
						.findViewById(R.id.parentitem2);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			LinearLayout layout = (LinearLayout) convertView;

			JSONObject childJsonObject = (JSONObject) getChild(position);

			holder.parentTextView.setText(childJsonObject
					.stringForKey(kResponse_name));

			// Each bind builds a new grid adapter for that group's series and sets this adapter as
			// the grid's click listener.
			gridAdapter = new GridViewAdpter(mContext,
					childJsonObject.arrayForKey(kResponse_carSeriesList),
					holder.gridView);
			holder.gridView.setAdapter(gridAdapter);
			holder.gridView.setTag(position);
			holder.gridView.setOnItemClickListener(this);

			gridAdapter.notifyDataSetChanged();
			return layout;
		}

		class ViewHolder {
			TextView parentTextView;
			AppNoScrollGridView gridView;
		}

		Object getChild(int postion) {
			return array.getJSONObject(postion);
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {
			// Padding cells return null from getItem and are ignored. For example, with 3 series
			// the grid has 4 cells, and tapping position 3 does nothing.
			if (parent.getAdapter().getItem(position) != null) {
				// The cell's tag is the series JSONObject set in GridViewAdpter.getView, so its
				// string form is passed to the second level.
				String str = view.getTag().toString();
				JyjSeachCarTwoFragment twoFragment = JyjSeachCarTwoFragment
						.newInstance(null);
				twoFragment.setData(str);
				// The second level is added on top of this one in the parent's menu_content, not
				// swapped in for it.
				getParentFragment().getChildFragmentManager()
						.beginTransaction()
						.add(R.id.menu_content, twoFragment)
						.commitAllowingStateLoss();
			}
		}
	}

	class GridViewAdpter extends BaseAdapter {
		private JSONArray list;
		protected LayoutInflater mInflater;

		public GridViewAdpter(Context context, JSONArray list,
				GridView mGridView) {
			this.list = list;
			mInflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			int count = 0;
			// Odd counts are rounded up to even, so 5 series give 6 cells and the extra cell is
			// blank.
			if (list.length() % 2 != 0) {
				count = list.length() + 1;
			} else {
				count = list.length();
			}
			return count;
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
				convertView = mInflater.inflate(
						R.layout.fitting_car_brand_group_cell_item, null);
			}
			TextView mTextViewCounts = (TextView) convertView
					.findViewById(R.id.textview_label);

			// Cells past the data show an empty label and keep their tag unchanged.
			if (position < list.length()) {
				JSONObject jsonObject = (JSONObject) getItem(position);
				convertView.setTag(jsonObject);
				mTextViewCounts.setText(jsonObject.stringForKey(kResponse_name));
			} else {
				mTextViewCounts.setText("");
			}

			return convertView;
		}
	}
}
