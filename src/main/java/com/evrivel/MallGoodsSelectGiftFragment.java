/*
 * Fragment version of the gift/exchange picker, shown inside a right-side drawer of one of three
 * hosts. newInstance turns the launching Intent's extras into fragment arguments. setData reads
 * those arguments while onCreateView builds the view, and fills jsonPromotion and arrayGift for
 * the adapter and for onItemClick. activityId decides which host is cast to when showing error
 * dialogs and closing the drawer. On a successful selection intentData is built, the drawer closes
 * with vEnum_selected, and the host is refreshed or handed the data. The left nav button closes
 * the drawer with vEnum_finish, which skips that refresh.
 */
package com.evrivel;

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
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.MainActivity;
import com.bumptech.glide.Glide;
import com.qualevan.CartFragment;
import com.qualevan.MallCartActivity;
import com.common.fragment.YYBaseFragment;
import com.common.util.URLApi;
import com.ln.mall.R;
import com.elnelin.order.MallOrderConfirmActivity;
import com.yy.common.util.YYResponse;
import com.yy.common.util.YYURL;
import com.yy.libs.org.json.JSONArray;
import com.yy.libs.org.json.JSONObject;

public class MallGoodsSelectGiftFragment extends YYBaseFragment implements
		AdapterView.OnItemClickListener, View.OnClickListener {

	/**
	 * Argument keys plus the constant values compared against activityId (1 to 3) and titleId (7
	 * or 8).
	 */
	public static class Extra {
		public static final String kIn_promotionData = "giftArray";
		public static final String kIn_activityId = "activityId";
		public static final String kIn_titleId = "titleId";
		public static final String kIn_goodsId = "goodsId";
		public static final String kIn_goodsNum = "goodsNum";
		public static final String kOut_data = "data";

		public static final int kIn_mallActivity =  1;
		public static final int kIn_mainActivity =  2;
		public static final int kIn_orderConfirmActivity =  3;

		/**
		 * setData uses 8 (kIn_titleBuy) as the default when titleId is absent, so gift mode needs
		 * an explicit 7.
		 */
		public static final int kIn_titleSelect = 7;
		public static final int kIn_titleBuy = 8;
	}

	private static final String kResponse_promotionId = "promotionId";
	private static final String kResponse_giftList = "giftList";
	private static final String kResponse_giftId = "giftId";
	private static final String kResponse_giftName = "giftName";
	private static final String kResponse_goodsStyle = "goodsStyle";
	private static final String kResponse_giftPrice = "giftPrice";
	private static final String kResponse_goodsNum = "goodsNum";
	private static final String kResponse_imagePath = "imagePath";
	private static final String kResponse_goodsId = "goodsId";

	/**
	 * All four selection requests share this tag, so they share one success and failure path.
	 */
	private static final int kHttp_select_gift = 6;

	/**
	 * Passed to getDrawerLayoutsClose. Only vEnum_selected triggers the host refresh or the
	 * hand-off of intentData, while vEnum_finish just closes the drawer.
	 */
	private static final int vEnum_selected = 4;
	private static final int vEnum_finish = 5;

	// components
	private View contentView;
	private TextView tvPopNavTitle;
	private ListView listView;

	/**
	 * A value outside 1 to 3, including the default 0, matches no branch in responseJsonSuccess or
	 * getDrawerLayoutsClose, so no dialog is shown and no drawer is closed.
	 */
	private int activityId;//判断进入的activity   1：MallCartActivity   2.MainActivity    3.MallOrderConfirmActivity
	private int titleId;//判断是选择赠品还是换购商品  7：选择赠品  8：换购商品
	private String goodsId;//主商品id
	private int goodsNum;//主商品数量
	private JSONObject jsonPromotion;
	private JSONArray arrayGift;
	private  Intent intentPromotion ;
	/**
	 * Built in responseJsonSuccess just before getDrawerLayoutsClose reads it for the
	 * order-confirm host.
	 */
	private Intent intentData;

	/**
	 * The Intent's extras bundle becomes the arguments that setData later reads with the same
	 * Extra keys.
	 */
	public static MallGoodsSelectGiftFragment newInstance(Intent data) {
		MallGoodsSelectGiftFragment fragment = new MallGoodsSelectGiftFragment();
		Bundle args = data.getExtras();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		// Inflated with attachToRoot false, because the fragment framework attaches the returned
		// view itself.
		contentView = inflater.inflate(R.layout.common_popupwindow_page, container, false);
		ButterKnife.inject(this, contentView);
		// Must come before the list setup below, since initNavBar assigns listView and also runs
		// setData, which fills arrayGift for the adapter.
		initNavBar();
		listView.setDividerHeight(1);
		listView.setAdapter(new GiftAdapter());
		listView.setOnItemClickListener(this);
		return contentView;
	}
	/**
	 * tvPopNavTitle is assigned first because setData, called at the end, sets the title.
	 */
	private void initNavBar(){
		tvPopNavTitle = (TextView) contentView.findViewById(R.id.pop_navigation_bar_title);
		Button btnPopNavLeft = (Button) contentView.findViewById(R.id.pop_navigation_bar_left_button);
		Button btnPopNavRight = (Button) contentView.findViewById(R.id.pop_navigation_bar_right_button);
		listView = (ListView) contentView.findViewById(R.id.listview_pop);
		// This title is overwritten by setData according to titleId.
		tvPopNavTitle.setText("换购商品");
		// The right button gets a label and the click listener but stays invisible, so onClick
		// handles only the left button.
		btnPopNavRight.setVisibility(View.INVISIBLE);
		btnPopNavRight.setText("确定　");
		btnPopNavLeft.setOnClickListener(this);
		btnPopNavRight.setOnClickListener(this);
		setData();
	}
	private void setData(){
		Bundle bundle = getArguments();
		String strPromotion = bundle.getString(Extra.kIn_promotionData);
		activityId = bundle.getInt(Extra.kIn_activityId,0);
		titleId = bundle.getInt(Extra.kIn_titleId,8);
		goodsId = bundle.getString(Extra.kIn_goodsId);
		goodsNum= bundle.getInt(Extra.kIn_goodsNum,1);
		// Only titleId 7 shows the gift title, and every other value shows the exchange title.
		if(titleId == Extra.kIn_titleSelect){
			tvPopNavTitle.setText("选择赠品");
		}else{
			tvPopNavTitle.setText("换购商品");
		}

		// A null or empty promotion string leaves jsonPromotion and arrayGift null, which gives an
		// empty list.
		if (!TextUtils.isEmpty(strPromotion)) {
			jsonPromotion = new JSONObject(strPromotion);
		}
		if (jsonPromotion != null) {
			arrayGift = jsonPromotion.arrayForKey(kResponse_giftList);
		}
	}

	/**
	 * 获取购物车的activity
	 *
	 * @return
	 */
	private MallCartActivity getMallActivity() {
		// This cast, and those in the two methods below, are only called in branches where
		// activityId names the matching host type.
		return (MallCartActivity) getActivity();
	}

	/**
	 * 获取订单的activity
	 *
	 * @return
	 */
	private MallOrderConfirmActivity getOrderActivity() {
		return (MallOrderConfirmActivity) getActivity();
	}
	private MainActivity getMainActivity(){
		return (MainActivity)getActivity();
	}

	@Override
	public void responseJsonSuccess(YYResponse response, int tag) {
		super.responseJsonSuccess(response, tag);
		// On failure the dialog is shown through the host chosen by activityId, and the drawer
		// stays open for another pick.
		if (!response.isSuccess()) {
			switch (activityId){
				case Extra.kIn_mallActivity:
					getMallActivity().baseShowDialog(response.statusMsg);
					break;
				case Extra.kIn_orderConfirmActivity:
					getOrderActivity().baseShowDialog(response.statusMsg);
					break;
				case Extra.kIn_mainActivity:
					getMainActivity().baseShowDialog(response.statusMsg);
					break;
			}
		} else {
			intentData = new Intent();
			intentData.putExtra(Extra.kOut_data, response.data.toString());
			// vEnum_selected makes getDrawerLayoutsClose refresh the host or pass intentData on.
			getDrawerLayoutsClose(vEnum_selected);
		}
	}
	//控制抽屉关闭
	private void getDrawerLayoutsClose(int id){
		// For the cart activity the drawer closes first. Its onResume is then called directly, so
		// its resume logic runs again after a successful selection.
		if(activityId == Extra.kIn_mallActivity){
			getMallActivity().getDrawerLayout().closeDrawer(Gravity.RIGHT);
			if(id == vEnum_selected){
				getMallActivity().onResume();
			}
		}else if(activityId == Extra.kIn_mainActivity){
			((CartFragment)getParentFragment()).getDrawerLayout().closeDrawer(Gravity.RIGHT);
			if(id == vEnum_selected){
				getParentFragment().onResume();
			}
		}else if(activityId ==Extra.kIn_orderConfirmActivity){
			// For the order-confirm host, intentData is handed over with setSelectGift before the
			// drawer closes.
			if(id == vEnum_selected){
				getOrderActivity().setSelectGift(intentData);
			}
			getOrderActivity().getDrawerLayout().closeDrawer(Gravity.RIGHT);
		}
	}
	@Override
	public void onClick(View v) {
		// Only the left button is matched, so it closes the drawer without a selection.
		super.onClick(v);
		switch (v.getId()){
			case R.id.pop_navigation_bar_left_button:
				getDrawerLayoutsClose(vEnum_finish);
				break;
		}
	}
	/**
	 * 立即换购
	 *
	 * @param promotionId
	 * @param giftId      换购的商品id
	 * @param giftNum     换购的商品数量
	 * @param goodsId     主商品ID
	 * @param goodsNum    主商品数量
	 */
	private void loadSelectOneStepGift(String promotionId, String giftId, String giftNum, String goodsId, String goodsNum) {
		YYURL url = URLApi.urlB2cMobileShoppingcartSelectReGoodsOneStepBuy(promotionId, giftId, giftNum, goodsId, goodsNum);
		baseHttpJson.sendPOST(url, kHttp_select_gift);
	}

	/**
	 * 待购换购商品
	 *
	 * @param promotionId
	 * @param giftId      换购的商品id
	 * @param giftNum     换购的商品数量
	 * @param rowIndex    换购商品所在购物车商品列表中的位置索引
	 */
	private void loadSelectGift(String promotionId, String giftId, String giftNum, String rowIndex) {
		YYURL url = URLApi.urlB2cMobileShoppingcartSelectReGoodsNew(promotionId, giftId, giftNum, rowIndex);
		baseHttpJson.sendPOST(url, kHttp_select_gift);
	}

	/**
	 * 立即购选赠品
	 *
	 * @param promotionId
	 * @param giftId      选购赠品ID
	 * @param giftNum     选购赠品数量
	 * @param goodsId     主商品ID
	 * @param goodsNum    购买主商品数量
	 */
	private void loadSelectOneStepProGift(String promotionId, String giftId, String giftNum, String goodsId, String goodsNum) {
		YYURL url = URLApi.urlB2cMobileShoppingcartSelectGiftOneStepBuy(promotionId, giftId, giftNum, goodsId, goodsNum);
		baseHttpJson.sendPOST(url, kHttp_select_gift);
	}

	;

	/**
	 * 待购选择赠品
	 *
	 * @param promotionId
	 * @param giftId      选购赠品ID
	 * @param giftNum     选购赠品数量
	 * @param rowIndex    主商品所在购物车商品列表中的位置索引
	 */
	private void loadSelectProGift(String promotionId, String giftId, String giftNum, String rowIndex) {
		YYURL url = URLApi.urlB2cMobileShoppingcartSelectGift(promotionId, giftId, giftNum, rowIndex);
		baseHttpJson.sendPOST(url, kHttp_select_gift);
	}

	;

	/**
	 * Same dispatch as the activity version, but gift mode is titleId 7 rather than typeId 1.
	 * Example: goodsId is empty and titleId is 8, so loadSelectGift receives the promotion's
	 * goodsId as rowIndex.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
							long id) {
		//当前活动的id
		String promotionId = jsonPromotion.stringForKey(kResponse_promotionId);
		//选择赠品的信息
		JSONObject jsonData = arrayGift.getJSONObject(position);
		String giftId = jsonData.stringForKey(kResponse_giftId);
		// The gift entry's goodsNum is sent as the gift quantity.
		String giftNum = jsonData.stringForKey(kResponse_goodsNum);
		//判断是从订单详情的立即购买进入还是购物车进入
		if (TextUtils.isEmpty(goodsId)) {
			//购物车选择赠品点击事件
			if (titleId == Extra.kIn_titleSelect) {
				String promotionGoodsId = jsonPromotion.stringForKey(kResponse_goodsId);
				loadSelectProGift(promotionId, giftId, giftNum, promotionGoodsId);
			} else {
				loadSelectGift(promotionId, giftId, giftNum, jsonPromotion.stringForKey(kResponse_goodsId));
			}
		} else {
			//订单详情页选择赠品
			if (titleId == Extra.kIn_titleSelect) {
				// The int goodsNum is turned into text, so 3 is sent as "3".
				loadSelectOneStepProGift(promotionId, giftId, giftNum, goodsId, "" + goodsNum);
			} else {
				loadSelectOneStepGift(promotionId, giftId, giftNum, goodsId, "" + goodsNum);
			}
		}
	}

	// --------------------------------------------------------------
	// list adapter
	// --------------------------------------------------------------

	class GiftAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// A null arrayGift, for example from a missing promotion string, yields an empty list.
			return arrayGift == null ? 0 : arrayGift.length();
		}

		@Override
		public Object getItem(int position) {
			return arrayGift.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Every row id is 0, and onItemClick relies on position alone.
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Recycled rows are reused and only inflated when none is given. The child lookups
			// repeat on every call.
			if (convertView == null) {
				convertView = View.inflate(getContext(),
						R.layout.mall_goods_gift_item, null);
			}
			// views
			ImageView imageLogo = (ImageView) convertView
					.findViewById(R.id.imageview_logo);
			TextView textDesc = (TextView) convertView
					.findViewById(R.id.textview_desc);
			TextView textPrice = (TextView) convertView
					.findViewById(R.id.textview_price);
			TextView textNum = (TextView) convertView
					.findViewById(R.id.textview_number);

			// bind data
			JSONObject jsonData = (JSONObject) getItem(position);
			String giftName = jsonData.stringForKey(kResponse_giftName);
			String goodsStyle = jsonData.stringForKey(kResponse_goodsStyle);
			String price = jsonData.stringForKey(kResponse_giftPrice);
			String num = jsonData.stringForKey(kResponse_goodsNum);
			String logoPath = jsonData.stringForKey(kResponse_imagePath);
			// Name and style are joined by a single space here, for example "Mug Blue".
			textDesc.setText(giftName + " " + goodsStyle);
			textPrice.setText(" \uffe5" + price);
			textNum.setText(" x " + num);
			// set logo image
			Glide.with(getActivity()).load(logoPath)
					.error(R.drawable.image_default).into(imageLogo);
			return convertView;
		}
	}

	;
}
