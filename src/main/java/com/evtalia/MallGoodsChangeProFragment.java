/*
 * Shows a list of promotions, supplied as a JSON array string, inside the right-hand drawer of a
 * parent MallGoodsInfoFragment and reports which one the user picks. setData fills
 * arrayPromotions, which the adapter reads on every getCount and getView. Nothing here calls
 * notifyDataSetChanged, so setData has to run before the list is first laid out for rows to
 * appear. Tapping a row stores its index in intentData, closes the drawer and passes intentData to
 * the parent's setDataPromotion, while the back button only closes. The parent is cast to
 * MallGoodsInfoFragment, so this page works only when hosted there.
 */
package com.evtalia;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.common.controller.MallController;
import com.common.fragment.YYBaseFragment;
import com.lanretor.MallGoodsInfoFragment;
import com.ln.mall.R;
import com.yy.libs.org.json.JSONArray;
import com.yy.libs.org.json.JSONObject;

public class MallGoodsChangeProFragment extends YYBaseFragment implements
		AdapterView.OnItemClickListener, View.OnClickListener {

	/**
	 * popUp 获取商品信息回调的keyValue
	 */
	public static final String kResponse_promotionType = "promotionType";
	public static final String kResponse_promotionTypeName = "promotionTypeName";
	public static final String kResponse_promotionName = "promotionName";
	public static final String kResponse_promotionId = "promotionId";
	public static final String kResponse_goodsId = "goodsId";
	public static final String kResponse_goodsStyle = "goodsStyle";
	public static final String kResponse_imagePath = "imagePath";
	/**
	 * Codes passed to getDrawerLayoutsClose: 4 closes and hands intentData to the parent, 5 only
	 * closes.
	 */
	public static final int vEnum_selected = 4; // 选择完毕关闭，恢复并刷新
	public static final int vEnum_finish = 5; // 仅仅关闭

	private View contentView;
	TextView viewEmpty;
	TextView tvPopNavTitle;
	Button btnPopNavLeft;
	Button btnPopNavRight;
	ListView listView;

	/**
	 * Null until setData receives a non-empty string; while null the adapter reports zero rows.
	 */
	private JSONArray arrayPromotions; // 促销数组
	/**
	 * Built fresh on each row tap and holds only the tapped index under Extra.kOut_Position.
	 */
	private Intent intentData;

	public static MallGoodsChangeProFragment newInstance() {
		return new MallGoodsChangeProFragment();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		contentView = inflater.inflate(R.layout.common_popupwindow_page,
				container, false);
		ButterKnife.inject(this, contentView);
		// initNavBar must run before the list calls below, since it assigns listView from the
		// inflated layout.
		initNavBar();
		listView.setDividerHeight(1);
		GiftAdapter adapterGift = new GiftAdapter();
		listView.setAdapter(adapterGift);
		listView.setOnItemClickListener(this);
		return contentView;
	}

	private void initNavBar() {
		tvPopNavTitle = (TextView) contentView
				.findViewById(R.id.pop_navigation_bar_title);
		viewEmpty = (TextView) contentView.findViewById(R.id.view_empty);
		btnPopNavLeft = (Button) contentView
				.findViewById(R.id.pop_navigation_bar_left_button);
		btnPopNavRight = (Button) contentView
				.findViewById(R.id.pop_navigation_bar_right_button);
		listView = (ListView) contentView.findViewById(R.id.listview_pop);

		tvPopNavTitle.setText(R.string.selecrt_promotion);
		// The confirm button stays hidden; a row tap alone completes the choice, and onClick
		// ignores this button's id.
		btnPopNavRight.setVisibility(View.INVISIBLE);
		btnPopNavRight.setText(getString(R.string.confirm) + " ");
		btnPopNavLeft.setOnClickListener(this);
		btnPopNavRight.setOnClickListener(this);
	}

	public static class Extra {
		public static final String kIn_PromotionArray = "promotionArray"; // 促销数组
		/**
		 * Key under which the tapped row's index is written into intentData.
		 */
		static final String kOut_Position = "position"; // 选中索引
	}

	/**
	 * 接受传递过来的促销数组
	 */
	public void setData(Intent intent) {
		Bundle bundle = new Bundle();
		// A missing or empty extra leaves arrayPromotions unchanged (null on first use), which
		// gives an empty list.
		String stringGiftArray = intent.getStringExtra(Extra.kIn_PromotionArray); // 促销对象
		if (!TextUtils.isEmpty(stringGiftArray)) {
			arrayPromotions = new JSONArray(stringGiftArray);
		}
		// The raw string, even when null, is also kept in the fragment arguments under the same
		// key.
		bundle.putString(Extra.kIn_PromotionArray, stringGiftArray);
		setArguments(bundle);
	}

	/**
	 * 活动
	 */
	class GiftAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// Zero rows while no array has been parsed, so an empty list never reads
			// arrayPromotions.
			return arrayPromotions == null ? 0 : arrayPromotions.length();
		}

		@Override
		public Object getItem(int position) {
			// Each element is expected to be a JSON object, because getView casts it.
			return arrayPromotions.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Every row reports id 0, so onItemClick relies on position, not id.
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Reuses a recycled row when the ListView supplies one; only a fresh row is inflated.
			if (convertView == null) {
				convertView = View.inflate(getContext(),
						R.layout.mall_cart_change_promption_item, null);
			}

			TextView textPromotionType = (TextView) convertView
					.findViewById(R.id.textview_change_promotion_type);
			TextView textPromotionName = (TextView) convertView
					.findViewById(R.id.textview_change_promotion_name);

			JSONObject jsonItem = (JSONObject) getItem(position);
			convertView.setTag(jsonItem);
			String strPromotinType = jsonItem
					.stringForKey(kResponse_promotionType);
			String strPromotinName = jsonItem
					.stringForKey(kResponse_promotionName);
			String strPromotinTypeName = jsonItem
					.stringForKey(kResponse_promotionTypeName);

			// 加载
			int backId = MallController.getPromotionTypeBack(strPromotinType);
			// The promotion type code picks the label's background resource through
			// MallController.
			textPromotionType.setBackgroundResource(backId);
			textPromotionType.setText(strPromotinTypeName);
			textPromotionName.setText(strPromotinName);

			// 对产品促销类型进行处理
			if (TextUtils.isEmpty(strPromotinTypeName)) {
				// An empty or missing type name removes the label from the layout, otherwise it is
				// shown; both branches are needed because a recycled row keeps the previous row's
				// visibility.
				textPromotionType.setVisibility(View.GONE);
			} else {
				textPromotionType.setVisibility(View.VISIBLE);
			}
			return convertView;
		}

	}

	/**
	 * 关闭
	 */
	private void getDrawerLayoutsClose(int viewId) {
		((MallGoodsInfoFragment) getParentFragment()).getDrawerLayout()
				.closeDrawer(Gravity.RIGHT);
		// The drawer closes for both codes; only vEnum_selected also forwards intentData to the
		// parent.
		if (viewId == vEnum_selected) { // 选择完毕
			((MallGoodsInfoFragment) getParentFragment())
					.setDataPromotion(intentData);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Example: tapping the third row stores position 2, which indexes arrayPromotions directly
		// because the adapter maps rows one-to-one.
		intentData = new Intent();
		intentData.putExtra(Extra.kOut_Position, position);
		getDrawerLayoutsClose(MallGoodsChangeProFragment.vEnum_selected);
	}

	@Override
	public void onClick(View view) {
		// Base handling runs first; only the left button is acted on here.
		super.onClick(view);
		switch (view.getId()) {
		case R.id.pop_navigation_bar_left_button:
			// Closing with vEnum_finish leaves intentData untouched, and the parent is not given
			// it.
			getDrawerLayoutsClose(MallGoodsChangeProFragment.vEnum_finish);
			break;
		default:
			break;
		}
	}
}
