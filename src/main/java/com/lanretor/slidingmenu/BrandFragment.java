/*
 * Shows a right-hand drawer page inside MallGoodsListActivity where the user picks up to five
 * brands to filter a goods list. The host first hands over its filter Intent through setData, and
 * the extras of that Intent become the fragment arguments. onCreateView then binds views, turns
 * those arguments into id filters in mapFilter and requests the brand list with them. The response
 * goes through pinyinSortFrom, keyed on the letter field, into jsonPinyin, whose sorted keys in
 * arrayListPinyinKeyAsc drive both the list groups in FloatingAdapter and the side index bar.
 * Child clicks toggle a selected flag on brand objects and keep arraySelected in step. The confirm
 * button writes the chosen ids and names back into the same Intent as brandData, then asks the
 * activity to reload and close the drawer.
 */
package com.lanretor.slidingmenu;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ExpandableListView.OnChildClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.obdator.commonwidget.Floating.AppFloatingExpandableListView;
import com.obdator.commonwidget.Floating.AppWrapperExpandableListAdapter;
import com.common.fragment.YYBaseFragment;
import com.common.util.URLApi;
import com.lanretor.MallGoodsListActivity;
import com.ln.mall.R;
import com.yy.common.util.YYAdditions;
import com.yy.common.util.YYImageDownloader;
import com.yy.common.util.YYLog;
import com.yy.common.util.YYResponse;
import com.yy.common.util.YYURL;
import com.yy.common.view.YYIndexBarView;
import com.yy.libs.org.json.JSONArray;
import com.yy.libs.org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Implements both listeners itself: onClick serves the nav buttons, the all-brands cell and the
 * group headers, and onChildClick serves the brand rows.
 */
@SuppressLint("ValidFragment")
public class BrandFragment extends YYBaseFragment implements OnClickListener, OnChildClickListener {

	private static final int REQUEST_SELECT_SERIES = 1;

	private static final String kTag_key = "key";
	private static final String kTag_id = "id";

	private static final String kResponse_brandLetters = "brandLetters";
	private static final String kResponse_letter = "letter";
	private static final String kResponse_brandName = "brandName";
	private static final String kResponse_brandId = "brandId";
	private static final String kResponse_BrandList = "brandList";
	private static final String kResponse_imagePath = "imagePath";

	public static final String kResponse_list = "list";
	private static final String kResponse_name = "name";
	private static final String kResponse_id = "id";
	/**
	 * Request id passed to sendGET and matched again in responseJsonSuccess.
	 */
	private static final int kHttp_all = 1;
	private static final String kResponse_selected = "selected";
	/**
	 * Filled by setData and installed as the fragment arguments; each call overwrites the same
	 * keys in this one instance.
	 */
	private final Bundle bundle = new Bundle();

	/**
	 * Filter Intent from the host, kept so onClick can add brandData and send it back. Only
	 * setData assigns it, so the buttons rely on setData having run.
	 */
	private Intent intent;
	private OverlayThread overlayThread;
	/**
	 * Group keys in ascending order, read by both the adapter and the index bar. Each response
	 * replaces the list rather than changing it in place. It stays empty until the first
	 * successful load, so the adapter starts with no groups.
	 */
	private ArrayList<String> arrayListPinyinKeyAsc = new ArrayList<String>();
	private FloatingAdapter adapter;
	/**
	 * Brand objects the user has ticked, in click order, capped at five by onChildClick.
	 */
	private final JSONArray arraySelected = new JSONArray();

	private Handler handler;
	private JSONArray jsonArray;
	/**
	 * Maps a letter key to its array of entries as built by pinyinSortFrom. It is null until the
	 * first load; the adapter reads it only for groups that exist, and there are none before then.
	 */
	private JSONObject jsonPinyin;

	@InjectView(R.id.yy_navigation_bar_right_button)
	Button rihtButton;
	@InjectView(R.id.yy_navigation_bar_left_button)
	Button leftButton;
	@InjectView(R.id.yy_navigation_bar_title)
	TextView titleView;

	@InjectView(R.id.cell_brand_all)
	LinearLayout viewAll;

	@InjectView(R.id.indexBarView)
	YYIndexBarView indexBarView; // 索引列表
	@InjectView(R.id.textview_char)
	TextView textViewChar; // 触摸索引时显示的字母
	@InjectView(R.id.listview_all_cate)
	AppFloatingExpandableListView listviewAll;
	@InjectView(R.id.view_empty)
	TextView viewEmpty;

	String stringEmptyLoading;
	private final String stringEmptyNormal = "还没有数据!";
	private final String stringEmptyFail = "数据加载失败,点击重新加载.";
	public JSONArray arrayData = new JSONArray();

	/**
	 * Maps a filter name to the id taken from its JSON extra. refreshFilterList rebuilds it from
	 * the arguments and loadGoodsList reads it.
	 */
	private final Map<String, String> mapFilter = new HashMap<String, String>();

	public BrandFragment() {

		stringEmptyLoading = "数据加载中...";

	}

	public static BrandFragment newInstance() {
		BrandFragment fragment = new BrandFragment();

		Bundle args = new Bundle();
		fragment.setArguments(args);

		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		if (getArguments() != null) {
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Binding must come first because every init step touches injected fields, and the filters
		// must be built before loadGoodsList reads mapFilter.
		View contentView = inflater.inflate(R.layout.mall_brand_all_page_fragment, container, false);
		ButterKnife.inject(this, contentView);
		initNavBar();
		initView();
		refreshFilterList();
		loadGoodsList();

		return contentView;
	}

	/**
	 * Expected before the fragment's view is created, since refreshFilterList reads these
	 * arguments and onClick writes back into this Intent. A missing extra is stored as a null
	 * string, and general defaults to false.
	 */
	public void setData(Intent data) {
		intent = data;
		bundle.putBoolean("general", data.getBooleanExtra("general", false));
		bundle.putString("carModel", data.getStringExtra("carModel"));
		bundle.putString("carLogoId", data.getStringExtra("carLogoId"));
		bundle.putString("carSeriesId", data.getStringExtra("carSeriesId"));
		bundle.putString("keyWords", data.getStringExtra("keyWords"));
		bundle.putString("vin", data.getStringExtra("vin"));
		bundle.putString("oem", data.getStringExtra("oem"));
		bundle.putString("goodsName", data.getStringExtra("goodsName"));
		bundle.putString("gbn", data.getStringExtra("gbn"));
		bundle.putString("gbc", data.getStringExtra("gbc"));

		bundle.putString("brandData", data.getStringExtra("brandData"));
		bundle.putString("categoryData", data.getStringExtra("categoryData"));
		bundle.putString("secondCategory", data.getStringExtra("secondCategory"));
		bundle.putString("wearingCategory", data.getStringExtra("wearingCategory"));
		bundle.putString("secondWearingCategory", data.getStringExtra("secondWearingCategory"));
		bundle.putString("goodsAttribute", data.getStringExtra("goodsAttribute"));
		bundle.putString("wearingCategoryLevel", data.getStringExtra("wearingCategoryLevel"));

		setArguments(bundle);
	}

	/**
	 * Clears and rebuilds mapFilter from the arguments. general becomes "1" when true and an empty
	 * string otherwise. Each other key is added only when its extra is a non-empty JSON string, so
	 * absent filters are missing from the map and read back as null.
	 */
	private void refreshFilterList() {
		mapFilter.clear();
		boolean isCommon = getArguments().getBoolean("general", false);
		mapFilter.put("general", isCommon ? "1" : "");

		Bundle mArguments = getArguments();
		if (mArguments != null) {
			addBundleFilter(mArguments, "brandData");
			addBundleFilter(mArguments, "carModel");
			addBundleFilter(mArguments, "carLogoId");
			addBundleFilter(mArguments, "carSeriesId");
			addBundleFilter(mArguments, "categoryData");
			addBundleFilter(mArguments, "secondCategory");
			addBundleFilter(mArguments, "wearingCategory");
			addBundleFilter(mArguments, "secondWearingCategory");
			addBundleFilter(mArguments, "keyWords");
			addBundleFilter(mArguments, "goodsName");
			addBundleFilter(mArguments, "gbc");
			addBundleFilter(mArguments, "gbn");
		}
	}

	/**
	 * Resolves one category id and level from the filters, then sends a single GET whose reply
	 * arrives in responseJsonSuccess under kHttp_all. The wear branch runs first, and the product
	 * category branch below can override its level. For example, with wearingCategory W at level 3
	 * and categoryData C, the request carries C, W and level 1.
	 */
	private void loadGoodsList() {
		String categoryId = mapFilter.get("categoryData");
		String firstCategoryId = mapFilter.get("secondCategory");
		String wearingCategoryId = mapFilter.get("wearingCategory");
		String secondWearingCategoryId = mapFilter.get("secondWearingCategory");

		String categoryLevelId = "1";
		String wearingCateId = "";
		// secondWearingCategory wins over wearingCategory. Its level is fixed at 2, while the
		// first wear level comes from the wearingCategoryLevel argument.
		if (!TextUtils.isEmpty(secondWearingCategoryId)) {
			wearingCateId = secondWearingCategoryId;
			categoryLevelId = "2";
		} else if (!TextUtils.isEmpty(wearingCategoryId)) {
			wearingCateId = wearingCategoryId;
			categoryLevelId = getArguments().getString("wearingCategoryLevel");
		}

		// secondCategory replaces categoryData. With neither set, the id becomes empty and the
		// level stays whatever the wear branch chose, or 1.
		if (!TextUtils.isEmpty(firstCategoryId)) {
			categoryId = firstCategoryId;
			categoryLevelId = "2";
		} else if (!TextUtils.isEmpty(categoryId)) {
			categoryLevelId = "1";
		} else {
			categoryId = "";
		}

		String goodsNameId = mapFilter.get("goodsName");
		String gbnId = mapFilter.get("gbn");
		String gbcId = mapFilter.get("gbc");

		// Brand, VIN, OEM, attribute and order are sent empty, so this brand list is not narrowed
		// by a brandData already chosen.
		String brandId = "";
		String logoBrandId = mapFilter.get("carLogoId");
		String vinId = "";
		String seriesIdId = mapFilter.get("carSeriesId");
		String modelIdId = mapFilter.get("carModel");
		String generalIdId = mapFilter.get("general");
		String oemId = "";

		String keyWordsId = mapFilter.get("keyWords");
		String goodsAttributeId = "";
		String typeId = "1";

		String orderTypeId = "";

		YYURL url = URLApi.urlB2cMobileGoodsListConditions(categoryId, categoryLevelId, brandId, modelIdId, keyWordsId,
				vinId, oemId, generalIdId, goodsAttributeId, orderTypeId, typeId, goodsNameId, gbcId, gbnId, logoBrandId, "",
				seriesIdId, wearingCateId);
		baseHttpJson.sendGET(url, kHttp_all);
	}

	private void addFilter(Intent data, String intentKey) {
		Bundle bundle = data.getExtras();
		final String value = bundle.getString(intentKey);
		if (!TextUtils.isEmpty(value)) {
			JSONObject jsonObject = new JSONObject(value);
			jsonObject.put(kTag_key, intentKey);
			mapFilter.put(intentKey, jsonObject.stringForKey(kTag_id));
		}
	}

	/**
	 * Parses the extra as a JSON object and records its id field under the same key name. For
	 * example, {"id":"12","name":"Oil"} stored under carLogoId gives carLogoId mapped to 12.
	 */
	private void addBundleFilter(Bundle bundle, String keyId) {
		final String value = bundle.getString(keyId);
		if (!TextUtils.isEmpty(value)) {
			JSONObject jsonObject = new JSONObject(value);
			jsonObject.put(kTag_key, keyId);
			mapFilter.put(keyId, jsonObject.stringForKey(kTag_id));
		}
	}

	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	private void initNavBar() {
		// Both nav buttons route to onClick; the left one gets blank text so only its background
		// shows.
		leftButton.setOnClickListener(this);
		leftButton.setBackgroundResource(R.drawable.button_nav_left);
		rihtButton.setVisibility(View.VISIBLE);
		rihtButton.setText("确定　");
		rihtButton.setOnClickListener(this);
		leftButton.setText("  ");
		titleView.setText("品牌");
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		// Back closes the right drawer without changing filters. The cast assumes the host is
		// MallGoodsListActivity; any other host throws ClassCastException.
		case R.id.yy_navigation_bar_left_button:
			MallGoodsListActivity goodsListActivity3 = (MallGoodsListActivity) getActivity();
			goodsListActivity3.getDrawerLayout().closeDrawer(Gravity.RIGHT);
			break;
		// Confirm: an empty selection clears brandData. Otherwise the ids and names are joined
		// with commas into a JSON object stored as brandData, and the activity reloads with the
		// whole Intent.
		case R.id.yy_navigation_bar_right_button:
			JSONObject brandData = new JSONObject();
			final MallGoodsListActivity goodsListActivity2 = (MallGoodsListActivity) getActivity();
			if (arraySelected.length() == 0) {
				intent.putExtra("brandData", "");
			}else{
				String intBrandId = "";
				String intBrandName = "";
				// Each brand is prepended, so the newest selection comes first. For example, A (id
				// 3) then B (id 7) builds ids "7 3 ", which the trim and replace below turn into
				// "7,3", and names "B,A".
				for (int i = 0; i < arraySelected.length(); i++) {
					JSONObject jsonBrand = arraySelected.getJSONObject(i);
					String brandId = jsonBrand.stringForKey("brandId");
					String brandName = jsonBrand.stringForKey("brandName");
					if (!TextUtils.isEmpty(brandId)) {
						intBrandId = brandId + " " + intBrandId;
					}
					if (!TextUtils.isEmpty(brandName)) {
						intBrandName = TextUtils.isEmpty(intBrandName) ? brandName : brandName + "," + intBrandName;
					}
	
				}
				intBrandId = intBrandId.trim().replace(" ", ",");
				YYLog.i("ids" + intBrandId);
				intBrandName = intBrandName.trim();
				YYLog.i("names" + intBrandName);
	
				// Stored as a JSON string in the same object shape, with id and name, that
				// addBundleFilter parses.
				brandData.put("id", intBrandId);
				brandData.put("name", intBrandName);
	
				intent.putExtra("brandData", brandData.toString());
				
			}
			goodsListActivity2.loadFilter(intent);
			goodsListActivity2.getDrawerLayout().closeDrawer(Gravity.RIGHT);
			break;
		// Tapping the all-brands cell drops any brand filter, whatever arraySelected holds, and
		// reloads.
		case R.id.cell_brand_all:
			MallGoodsListActivity goodsListActivity = (MallGoodsListActivity) getActivity();
			intent.putExtra("brandData", "");
			goodsListActivity.loadFilter(intent);
			goodsListActivity.getDrawerLayout().closeDrawer(Gravity.RIGHT);
			break;
		// Group header views also use this listener and land here, so tapping a letter header does
		// nothing beyond super.onClick.
		default:
			break;
		}
	}

	/**
	 * Creates the handler and overlay runnable used by scrollToLetter, wires the index bar, and
	 * installs FloatingAdapter behind the floating wrapper adapter.
	 */
	private void initView() {
		handler = new Handler();
		overlayThread = new OverlayThread();
		indexBarView.setOnTouchLetterChangeListenner((isTouched, s, index) -> {
			scrollToLetter(isTouched, s, index);

		});

		adapter = new FloatingAdapter(getActivity());
		AppWrapperExpandableListAdapter wrapperAdapter = new AppWrapperExpandableListAdapter(adapter);
		listviewAll.setAdapter(wrapperAdapter);
		listviewAll.setOnChildClickListener(this);

		// On first creation the key list is empty, so nothing is expanded here;
		// responseJsonSuccess repeats this loop once groups exist.
		for (int i = 0; i < wrapperAdapter.getGroupCount(); i++) {
			listviewAll.expandGroup(i);
		}

		viewAll.setOnClickListener(this);
	}

	/**
	 * Converts an index-bar position into a flat list position, counting one header plus all
	 * children for each earlier group, which assumes every group is expanded. For example, groups
	 * 0 and 1 with 3 and 2 children and index 2 give (3+1)+(2+1)=7, the header of group 2.
	 */
	void scrollToLetter(boolean isTouched, String s, int index) {
		int newPosition = 0;
		for (int i = 0; i < index; i++) {
			newPosition = newPosition + adapter.getChildrenCount(i) + 1;
		}
		listviewAll.setSelection(newPosition);
		textViewChar.setText(s);
		textViewChar.setVisibility(View.VISIBLE);
		// Removing the pending callback first restarts the timer, so the letter overlay stays up
		// while the touch keeps moving and hides 1500 ms after the last change.
		handler.removeCallbacks(overlayThread);
		handler.postDelayed(overlayThread, 1500);
	}

	/**
	 * A plain Runnable posted on the handler, not a separate thread; it only hides the overlay
	 * letter.
	 */
	private class OverlayThread implements Runnable {
		@Override
		public void run() {
			textViewChar.setVisibility(View.GONE);
		}
	}

	/**
	 * A failed response shows the server message and the failure text. A successful but empty list
	 * shows the empty text and returns before the adapter is touched, so any earlier groups
	 * remain.
	 */
	@Override
	public void responseJsonSuccess(YYResponse response, int httpID) {
		super.responseJsonSuccess(response, httpID);

		if (response.isSuccess()) {
			viewEmpty.setVisibility(View.GONE);

			JSONObject jsonData = response.data;
			switch (httpID) {
			case kHttp_all:
				jsonArray = jsonData.arrayForKey(kResponse_brandLetters);
				YYLog.i("jsonArray==" + jsonArray.toString());
				if (jsonArray.length() == 0) {

					viewEmpty.setVisibility(View.VISIBLE);
					viewEmpty.setText(stringEmptyNormal);
					return;
				}
				jsonPinyin = YYAdditions.jsonObject.pinyinSortFrom(jsonArray, kResponse_letter);
				YYLog.i("排序分组：" + jsonPinyin.toString(2));

				// Keys sorted in natural String order become both the list groups and the
				// index-bar letters, so position i on the bar is group i in the list.
				arrayListPinyinKeyAsc = new ArrayList<String>(jsonPinyin.keySet());
				Collections.sort(arrayListPinyinKeyAsc);

				indexBarView.setLetters(arrayListPinyinKeyAsc);
				// The bar is shown only with more than three letter groups; keys A, B and C, for
				// example, hide it.
				if (arrayListPinyinKeyAsc.size() > 3) {
					indexBarView.setVisibility(View.VISIBLE);
				} else {
					indexBarView.setVisibility(View.GONE);
				}
				// Groups must be expanded again after the change, because the position arithmetic
				// in scrollToLetter counts every child.
				adapter.notifyDataSetChanged();
				for (int i = 0; i < adapter.getGroupCount(); i++) {
					listviewAll.expandGroup(i);
				}

				break;
			default:
				break;
			}
		} else {
			showDialog(response.statusMsg);
			viewEmpty.setVisibility(View.VISIBLE);
			viewEmpty.setText(stringEmptyFail);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		getActivity();

	}

	@Override
	protected void startActivityForResult(Class<? extends Activity> activity, int requestCode) {
		super.startActivityForResult(activity, requestCode);
	}

	/**
	 * Reads the fragment's key list and jsonPinyin directly instead of holding its own data, so
	 * replacing those fields and calling notifyDataSetChanged is the whole refresh. Group and
	 * child ids are their positions.
	 */
	public class FloatingAdapter extends BaseExpandableListAdapter {
		private final Context mContext;
		private final LayoutInflater mInflater;

		public FloatingAdapter(Context context) {
			this.mContext = context;
			mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		@Override
		public int getGroupCount() {
			return arrayListPinyinKeyAsc.size();
		}

		@Override
		public Object getGroup(int groupPosition) {
			return arrayListPinyinKeyAsc.get(groupPosition);
		}

		@Override
		public long getGroupId(int groupPosition) {
			return groupPosition;
		}

		@Override
		public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
			TextView textView;
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.my_car_addbrand_item, null);
				convertView.setOnClickListener(BrandFragment.this);
				textView = (TextView) convertView.findViewById(R.id.textView_car_addbrand);
				convertView.setTag(textView);
			} else {
				textView = (TextView) convertView.getTag();
			}
			String pinyinKey = (String) getGroup(groupPosition);
			textView.setText(pinyinKey);

			return convertView;
		}

		/**
		 * Uses only the first entry under a letter key and returns its brandList. Children are
		 * rebuilt from the JSON on every call, including each count.
		 */
		private JSONArray getChildrenArray(int groupPosition) {
			String pinyinKey = arrayListPinyinKeyAsc.get(groupPosition);
			YYLog.i(" --- key --- " + pinyinKey);
			JSONArray array = jsonPinyin.arrayForKey(pinyinKey);
			YYLog.i(" --- array2 --- " + array.toString());

			JSONObject jsonObject = array.getJSONObject(0);
			YYLog.i(" --- jsonObject --- " + jsonObject);
			JSONArray children = jsonObject.arrayForKey(kResponse_BrandList);
			YYLog.i(" --- array1 --- " + children);
			return children;
		}

		@Override
		public int getChildrenCount(int groupPosition) {

			return getChildrenArray(groupPosition).length();
		}

		@Override
		public Object getChild(int groupPosition, int childPosition) {
			return getChildrenArray(groupPosition).get(childPosition);
		}

		@Override
		public long getChildId(int groupPosition, int childPosition) {
			return childPosition;
		}

		@Override
		public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
				ViewGroup parent) {
			// Recycled rows are reused as they are, so each bind resets every field below. The top
			// line shows only on a group's first child, and the check drawable is cleared before
			// it is set.
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.common_mall_brand_cell_selected_item, null);
			}

			View topLine = convertView.findViewById(R.id.top_line);
			topLine.setVisibility(childPosition == 0 ? View.VISIBLE : View.GONE);

			final JSONObject json = (JSONObject) getChild(groupPosition, childPosition);
			// The tag lets onChildClick find this row's brand object from the clicked view.
			convertView.setTag(json);
			// selected is 1 for a ticked brand and 0 when absent; onChildClick writes it.
			int intSelected = json.getInt(kResponse_selected, 0);
			YYLog.i(" --- getChildView intSelected --- " + intSelected + " --- " + json);
			ImageView ivHead = (ImageView) convertView.findViewById(R.id.imageview_select);
			ImageView imageViewSelected = (ImageView) convertView.findViewById(R.id.imageview_selected);
			TextView textView = (TextView) convertView.findViewById(R.id.textview_label);
			
			// setCompoundDrawables uses the drawable's bounds, so the drawable is sized to its
			// minimum dimensions first.
			Drawable drawable = ContextCompat.getDrawable(getActivity(), R.drawable.category_selected_icon);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			
			imageViewSelected.setVisibility(View.GONE);
			textView.setCompoundDrawables(null, null, null, null);
			if (intSelected == 1) {
				textView.setCompoundDrawables(null, null, drawable, null);
			}
			String url = json.stringForKey(kResponse_imagePath);
			textView.setText(json.stringForKey(kResponse_brandName));
			YYImageDownloader.downloadImage(url, ivHead, R.drawable.image_default);

			return convertView;
		}

		@Override
		public boolean hasStableIds() {
			return true;
		}

		@Override
		public boolean isChildSelectable(int groupPosition, int childPosition) {
			return true;
		}

	}

	/**
	 * Toggles the clicked brand through the object in the row's tag. A selected brand is unflagged
	 * and removed from arraySelected by brandId. An unselected one is flagged and appended only
	 * while fewer than five are chosen; otherwise a toast is shown and nothing changes. The
	 * adapter then redraws the check marks from the flags.
	 */
	@Override
	public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {

		JSONObject jsonBrand = (JSONObject) v.getTag();
		if (jsonBrand.getInt(kResponse_selected, 0) == 1) {
			YYLog.i(" Child remove前--- arraySelected.length() --- \n" + arraySelected.length() + " --- " + arraySelected.toString());
			jsonBrand.put(kResponse_selected, 0);
			String brandId = jsonBrand.stringForKey("brandId");
			for (int i = 0; i < arraySelected.length(); i++) {
				JSONObject json = arraySelected.getJSONObject(i);
				String indexObject = json.stringForKey("brandId");
				if (brandId.equals(indexObject)) {
					YYLog.i(" Child remove中--- arraySelected.length() --- \n" + arraySelected.length() + " --- " + arraySelected.toString());
					arraySelected.remove(i);
				}
			}
			YYLog.i(" Child remove后--- arraySelected.length() --- \n" + arraySelected.length() + " --- " + arraySelected.toString());
		} else {
			YYLog.i(" Child add前--- arraySelected.length() --- \n" + arraySelected.length() + " --- " + arraySelected.toString());
			if (arraySelected.length() < 5) {
				jsonBrand.put(kResponse_selected, 1);
				YYLog.i(" Child add前--- jsonObject --- \n" + jsonBrand.toString());
				arraySelected.put(arraySelected.length(), jsonBrand);
			} else {
				showToast("选择不超过5个哦！");
			}
			YYLog.i(" Child add后--- " + "\n" + arraySelected.length() + " --- " + arraySelected.toString());
		}
		adapter.notifyDataSetChanged();

		// Returning false reports the click as not consumed.
		return false;
	}

	/**
	 * Cancels a pending overlay hide so it cannot run after the fragment is gone, and clears
	 * mapFilter.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		mapFilter.clear();
		handler.removeCallbacks(overlayThread);
	}

}
