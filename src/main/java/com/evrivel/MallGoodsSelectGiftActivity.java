/*
 * Shows the gift or exchange-goods entries of one promotion as a list and posts the user's choice
 * to the server. The launching Intent carries the promotion as a JSON string. initPromotion parses
 * it into jsonPromotion and arrayGift before initView builds the list, and both the adapter and
 * onItemClick then read those two fields. A tap sends one of four POST requests. Which one depends
 * on whether a main goods id was passed and whether typeId is 1. On a successful reply the
 * response data goes back to the caller as RESULT_OK and the activity finishes. On a failed reply
 * the status message is shown and the list stays open.
 */
package com.evrivel;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.InjectView;

import com.bumptech.glide.Glide;
import com.common.util.URLApi;
import com.ln.mall.R;
import com.yy.activity.base.YYNavActivity;
import com.yy.common.util.YYResponse;
import com.yy.common.util.YYURL;
import com.yy.libs.org.json.JSONArray;
import com.yy.libs.org.json.JSONObject;

public class MallGoodsSelectGiftActivity extends YYNavActivity implements
		AdapterView.OnItemClickListener {

	/**
	 * Callers put the kIn_ keys on the launching Intent, and kOut_data is the key read back from
	 * the result Intent.
	 */
	public static class Extra {
		public static final String kIn_promotionData = "giftArray";
		public static final String kIn_id = "id";// 判断是选择赠品还是换购商品
		public static final String kIn_goodsId = "goodsId";
		public static final String kIn_goodsNum = "goodsNum";
		public static final String kOut_data = "data";
	}

	/**
	 * Keys read from the promotion object (promotionId, giftList, goodsId) and from each gift
	 * entry in its giftList.
	 */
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
	 * Every selection request is sent with this one tag, so responseJsonSuccess treats all four
	 * requests alike.
	 */
	private static final int kHttp_select_gift = 6;

	// components
	@InjectView(R.id.listview) ListView listView;

	/**
	 * 1 selects the gift title and gift requests. Any other value, including the default 0 when
	 * the extra is absent, selects the exchange ones.
	 */
	private int typeId;
	/**
	 * Null or empty means the cart flow, which sends promotion-based requests. A non-empty value
	 * means the buy-now flow, which sends this id with goodsNum.
	 */
	private String goodsId;
	/**
	 * Defaults to 1 when the extra is absent.
	 */
	private int goodsNum;

	private JSONObject jsonPromotion;
	private JSONArray arrayGift;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Must run before initView, because both the adapter and the click handler read
		// jsonPromotion and arrayGift.
		initPromotion();
		// No usable gift list means nothing to show, so the activity closes without ever setting
		// its layout.
		if (arrayGift == null) finish();
		else {
			initView();
		}
	}

	private void initPromotion() {
		String strPromotion = getIntent().getStringExtra(Extra.kIn_promotionData);
		typeId = getIntent().getIntExtra(Extra.kIn_id,0);
		goodsId = getIntent().getStringExtra(Extra.kIn_goodsId);
		goodsNum = getIntent().getIntExtra(Extra.kIn_goodsNum,1);
		// A null or empty string leaves jsonPromotion null, so arrayGift stays null and onCreate
		// finishes.
		if (!TextUtils.isEmpty(strPromotion)) {
			jsonPromotion = new JSONObject(strPromotion);
		}
		if (jsonPromotion != null) {
			arrayGift = jsonPromotion.arrayForKey(kResponse_giftList);
		}
	}

	private void initView() {
		// The layout is added before listView is configured below.
		navAddContentView(R.layout.common_list_page);
		showNavBar(true);
		// For example, typeId 1 gives the gift title, and typeId 0 or 2 gives the exchange title.
		if (typeId == 1){
			navBar.setTitle("选择赠品");
		}else{
			navBar.setTitle("换购商品");
		}
		listView.setDividerHeight(1);
		listView.setAdapter(new GiftAdapter());
		listView.setOnItemClickListener(this);
	}

	/**
	 * 立即换购
	 * @param promotionId
	 * @param giftId  换购的商品id
	 * @param giftNum 换购的商品数量
	 * @param goodsId 主商品ID
	 * @param goodsNum  主商品数量
	 */
	private void loadSelectOneStepGift(String promotionId, String giftId, String giftNum,String goodsId, String goodsNum) {
		YYURL url = URLApi.urlB2cMobileShoppingcartSelectReGoodsOneStepBuy(promotionId, giftId, giftNum,goodsId, goodsNum);
		baseHttpJson.sendPOST(url, kHttp_select_gift);
	}

	/**
	 * 待购换购商品
	 * @param promotionId
	 * @param giftId   换购的商品id
	 * @param giftNum  换购的商品数量
	 * @param rowIndex 换购商品所在购物车商品列表中的位置索引
	 */
	private void loadSelectGift(String promotionId, String giftId, String giftNum,String rowIndex) {
		YYURL url = URLApi.urlB2cMobileShoppingcartSelectReGoodsNew(promotionId, giftId, giftNum,rowIndex);
		baseHttpJson.sendPOST(url, kHttp_select_gift);
	}

	/**
	 * 立即购选赠品
	 * @param promotionId
	 * @param giftId   选购赠品ID
	 * @param giftNum  选购赠品数量
	 * @param goodsId  主商品ID
	 * @param goodsNum 购买主商品数量
	 */
	private void loadSelectOneStepProGift(String promotionId, String giftId, String giftNum,String goodsId, String goodsNum){
		YYURL url = URLApi.urlB2cMobileShoppingcartSelectGiftOneStepBuy(promotionId, giftId, giftNum, goodsId, goodsNum);
		baseHttpJson.sendPOST(url, kHttp_select_gift);
	};

	/**
	 * 待购选择赠品
	 * @param promotionId
	 * @param giftId   选购赠品ID
	 * @param giftNum  选购赠品数量
	 * @param rowIndex 主商品所在购物车商品列表中的位置索引
	 */
	private void loadSelectProGift(String promotionId, String giftId, String giftNum,String rowIndex){
		YYURL url = URLApi.urlB2cMobileShoppingcartSelectGift(promotionId, giftId,giftNum, rowIndex);
		baseHttpJson.sendPOST(url, kHttp_select_gift);
	};
	@Override
	public void responseJsonSuccess(YYResponse response, int tag) {
		super.responseJsonSuccess(response, tag);
		if (!response.isSuccess()) {
			baseShowDialog(response.statusMsg);
		} else {
			Intent intent = new Intent();
			intent.putExtra(Extra.kOut_data, response.data.toString());
			setResult(RESULT_OK, intent);
			finish();
		}
	}

	/**
	 * The position indexes arrayGift directly because the adapter shows that same array in order.
	 * Example: goodsId is empty and typeId is 1, so loadSelectProGift is called with the
	 * promotion's goodsId as its fourth argument. If goodsId is set and goodsNum is 2,
	 * loadSelectOneStepProGift receives "2".
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		//当前活动的id
		String promotionId = jsonPromotion.stringForKey(kResponse_promotionId);
		//选择赠品的信息
		JSONObject jsonData = arrayGift.getJSONObject(position);
		String giftId = jsonData.stringForKey(kResponse_giftId);
		// The gift's own goodsNum field is sent as the gift quantity, not the main goods count.
		String giftNum = jsonData.stringForKey(kResponse_goodsNum);
		//判断是从订单详情的立即购买进入还是购物车进入
		if (TextUtils.isEmpty(goodsId)){
			//购物车选择赠品点击事件
			if (typeId == 1){
				// The promotion-level goodsId fills the rowIndex parameter of the cart request.
				String promotionGoodsId = jsonPromotion.stringForKey(kResponse_goodsId);
				loadSelectProGift(promotionId, giftId, giftNum, promotionGoodsId);
			}else{
				loadSelectGift(promotionId, giftId, giftNum, jsonPromotion.stringForKey(kResponse_goodsId));
			}
		}else{
			//订单详情页选择赠品
			if (typeId == 1){
				loadSelectOneStepProGift(promotionId, giftId, giftNum, goodsId,""+goodsNum);
			}else{
				loadSelectOneStepGift(promotionId, giftId, giftNum, goodsId,""+goodsNum);
			}
		}
	}

	// --------------------------------------------------------------
	// list adapter
	// --------------------------------------------------------------

	class GiftAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// A null arrayGift yields zero rows, so getItem and getView are not reached for a list
			// without data.
			return arrayGift == null ? 0 : arrayGift.length();
		}

		@Override
		public Object getItem(int position) {
			return arrayGift.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Every row reports id 0, so the id argument of onItemClick carries no information and
			// position is used instead.
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Recycled rows are reused and only inflated when none is given, but the child views
			// are looked up again on every call.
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
			// For example, name "Mug" and style "Blue" display as "Mug | Blue".
			textDesc.setText(giftName + " | " + goodsStyle);
			textPrice.setText(" \uffe5" + price);
			textNum.setText(" x " + num);
			// set logo image
			Glide.with(MallGoodsSelectGiftActivity.this).load(logoPath)
					.error(R.drawable.image_default).into(imageLogo);
			return convertView;
		}
	};
}
