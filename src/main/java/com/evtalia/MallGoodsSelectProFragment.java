/*
 * Lets the user switch the promotion applied to a goods item from a right-hand drawer, then tells
 * the hosting screen to refresh. setData reads the source screen code, goods id, quantity and a
 * JSON object whose promotionsList becomes the rows. It must run before the list is shown, because
 * the adapter reads arrayPromotions directly. A row tap sends the chosen promotionId to the
 * server, through changePromotion when no goods id was given and through changePromotionOneStepBuy
 * otherwise. A non-empty reply is wrapped in intentData, and getDrawerLayoutsClose closes the
 * host's drawer; activityId decides which activity or parent fragment the host is cast to.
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

import com.MainActivity;
import com.qualevan.CartFragment;
import com.qualevan.MallCartActivity;
import com.common.controller.MallController;
import com.common.fragment.YYBaseFragment;
import com.ln.mall.R;
import com.net.http.HttpParams;
import com.net.http.HttpRequest;
import com.net.subscribers.ProgressSubscriber;
import com.elnelin.order.MallOrderConfirmActivity;
import com.yy.common.util.YYLog;
import com.yy.common.util.YYResponse;
import com.yy.libs.org.json.JSONArray;
import com.yy.libs.org.json.JSONObject;

public class MallGoodsSelectProFragment extends YYBaseFragment implements
		AdapterView.OnItemClickListener, View.OnClickListener {

	/**
	 * popUp 获取商品信息回调的keyValue
	 */
	public static final String kResponse_promotionsList = "promotionsList";
	public static final String kResponse_promotionType = "promotionType";
	public static final String kResponse_promotionTypeName = "promotionTypeName";
	public static final String kResponse_promotionName = "promotionName";
	public static final String kResponse_promotionId = "promotionId";
	public static final String kResponse_goodsId = "goodsId";
	public static final String kResponse_goodsStyle = "goodsStyle";
	public static final String kResponse_imagePath = "imagePath";
	/**
	 * Codes for getDrawerLayoutsClose: 4 closes and then refreshes the host or forwards
	 * intentData, 5 only closes.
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
	 * One of Extra.kIn_mallActivity, kIn_mainActivity or kIn_orderConfirmActivity; the default 0
	 * from setData matches none, so dialogs and drawer closing then do nothing.
	 */
	private int activityId; // 标识
	/**
	 * Empty or null selects the changePromotion request in onItemClick.
	 */
	private String goodsId; // 商品Id
	/**
	 * Set on each row tap and echoed back in intentData after a successful reply.
	 */
	private String promotionId;
	/**
	 * Parsed from the promotion extra; its goodsId is used when the goodsId field is empty.
	 */
	private JSONObject jsonPromotion;
	/**
	 * Defaults to 1 when the extra is absent.
	 */
	private int goodsNum; // 商品数量
	private JSONArray arrayPromotions; // 促销数组
	/**
	 * Rebuilt on every successful reply with the response body and promotionId.
	 */
	private Intent intentData;

	public static MallGoodsSelectProFragment newInstance() {
		return new MallGoodsSelectProFragment();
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
		btnPopNavRight.setVisibility(View.INVISIBLE);
		btnPopNavRight.setText(getString(R.string.confirm) + " ");
		btnPopNavLeft.setOnClickListener(this);
		btnPopNavRight.setOnClickListener(this);
	}

	public static class Extra {
		/**
		 * Source-screen codes passed under kIn_id; they pick the cast used for the host and its
		 * drawer.
		 */
		public static final int kIn_mallActivity = 1; // 购物车
		public static final int kIn_mainActivity = 2; // 首页
		public static final int kIn_orderConfirmActivity = 3; // 订单确认
		public static final String kIn_promotionData = "giftArray"; // 促销对象
		public static final String kIn_id = "id"; // 来源页面标识
		public static final String kIn_goodsId = "goodsId"; // 商品Id
		public static final String kIn_goodsNum = "goodsNum"; // 商品数量
		/**
		 * Key under which the server reply string is returned to the host.
		 */
		public static final String kOut_data = "data";
	}

	/**
	 * 接受传递过来的商品
	 */
	public void setData(Intent intent) {
		Bundle bundle = new Bundle();
		String stringGiftArray = intent.getStringExtra(Extra.kIn_promotionData); // 促销对象
		activityId = intent.getIntExtra(Extra.kIn_id, 0);
		goodsId = intent.getStringExtra(Extra.kIn_goodsId);
		// Quantity defaults to 1; example: an extra of 3 is later sent as "3".
		goodsNum = intent.getIntExtra(Extra.kIn_goodsNum, 1);

		// An empty extra keeps any earlier jsonPromotion, so a reused fragment would show the
		// previous list.
		if (!TextUtils.isEmpty(stringGiftArray)) {
			jsonPromotion = new JSONObject(stringGiftArray);
		}
		// 解析促销数据
		if (jsonPromotion != null) {
			// promotionsList may nest the promotions one level deep: for
			// {"promotionsList":[[a,b]]} the inner array [a,b] becomes the rows. If reading
			// element 0 as an array throws, the outer list itself is used, as for
			// {"promotionsList":[a,b]}.
			try {
				arrayPromotions = jsonPromotion
						.arrayForKey(kResponse_promotionsList)
						.getJSONArray(0);
			} catch (Exception e) {
				arrayPromotions = jsonPromotion
						.arrayForKey(kResponse_promotionsList);
			}
		}

		bundle.putString(Extra.kIn_goodsId, goodsId);
		// The quantity is stored as text, e.g. 2 becomes "2", unlike the int read from the intent.
		bundle.putString(Extra.kIn_goodsNum, "" + goodsNum);
		// The raw promotion string is kept in the arguments under the same key it arrived with.
		bundle.putString(Extra.kIn_promotionData, stringGiftArray);
		setArguments(bundle);
	}

	/**
	 * 切换
	 */
	public void loadSelectOneStepProGift(String promotionId, String goodsId,
										 String goodsNum) {
        // ProgressSubscriber is bound to the host activity. A successful reply, even an empty one,
        // goes to resultActivity, while a failure shows the network error toast after the base
        // handling.
        HttpRequest.changePromotionOneStepBuy(HttpParams.changePromotionOneStepBuy(promotionId, goodsId, goodsNum))
                .subscribe(new ProgressSubscriber<String>(getActivity()) {
            @Override
            public void onNext(String jsonObject) {
				resultActivity(jsonObject);
            }
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                MallGoodsSelectProFragment.this.showToast(MallGoodsSelectProFragment.this.getString(R.string.net_fail_info));
            }
        });
	}

	/**
	 * 跟新当前数据
	 */
	private void loadSelectChangePro(String promotionId, String goodsId) {
        // Handles the reply like loadSelectOneStepProGift, but the request carries only the
        // promotion and goods ids and no quantity.
        HttpRequest.changePromotion(HttpParams.changePromotion(promotionId, goodsId))
                .subscribe(new ProgressSubscriber<String>(getActivity()) {
            @Override
            public void onNext(String jsonObject) {
				resultActivity(jsonObject);
            }
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                MallGoodsSelectProFragment.this.showToast(MallGoodsSelectProFragment.this.getString(R.string.net_fail_info));
            }
        });
	}

	/**
	 * 判断回调返回
	 */
	private void resultActivity(String string){
		// An empty reply shows a no-data dialog on the host chosen by activityId; the drawer stays
		// open and intentData is not rebuilt.
		if(TextUtils.isEmpty(string)){
			switch (activityId){
				case MallGoodsSelectProFragment.Extra.kIn_mainActivity:
					getMainActivity().baseShowDialog(getString(R.string.no_data));
					break;
				case MallGoodsSelectProFragment.Extra.kIn_mallActivity:
					getMallActivity().baseShowDialog(getString(R.string.no_data));
					break;
				case MallGoodsSelectProFragment.Extra.kIn_orderConfirmActivity:
					getOrderActivity().baseShowDialog(getString(R.string.no_data));
					break;
				default:
					break;
			}
		}else {
			// A non-empty reply is passed on unparsed under Extra.kOut_data, together with the
			// promotionId captured at the row tap.
			intentData = new Intent();
			intentData.putExtra(Extra.kOut_data, string);
			intentData.putExtra(kResponse_promotionId, promotionId);
			getDrawerLayoutsClose(vEnum_selected);
		}
	}

	private MallCartActivity getMallActivity() {
		// Valid only when activityId is kIn_mallActivity; any other host activity makes this cast
		// throw ClassCastException.
		return (MallCartActivity) getActivity();
	}

	private MallOrderConfirmActivity getOrderActivity() {
		return (MallOrderConfirmActivity) getActivity();
	}

	private MainActivity getMainActivity() {
		return (MainActivity) getActivity();
	}

	@Override
	public void responseJsonSuccess(YYResponse response, int tag) {
		super.responseJsonSuccess(response, tag);
		// Mirrors resultActivity for YYResponse replies: a failed response shows its statusMsg on
		// the host, and a successful one returns response.data as a string and closes the drawer.
		if(!response.isSuccess()){
			switch (activityId){
				case MallGoodsSelectProFragment.Extra.kIn_mainActivity:
					getMainActivity().baseShowDialog(response.statusMsg);
					break;
				case MallGoodsSelectProFragment.Extra.kIn_mallActivity:
					getMallActivity().baseShowDialog(response.statusMsg);
					break;
				case MallGoodsSelectProFragment.Extra.kIn_orderConfirmActivity:
					getOrderActivity().baseShowDialog(response.statusMsg);
					break;
				default:
					break;
			}
		}else {
			intentData = new Intent();
			intentData.putExtra(Extra.kOut_data, response.data.toString());
			intentData.putExtra(kResponse_promotionId,promotionId);
			getDrawerLayoutsClose(vEnum_selected);
		}
	}

	/**
	 * 关闭
	 */
	private void getDrawerLayoutsClose(int viewId) {
		// Each host is reached differently: the cart activity owns its drawer, the main screen's
		// drawer belongs to a parent CartFragment, and the order confirm activity receives
		// intentData before its drawer closes. For the first two, a finished selection calls
		// onResume directly so the host reruns its resume logic.
		if (activityId == Extra.kIn_mallActivity) { // 购物车
			getMallActivity().getDrawerLayout().closeDrawer(Gravity.RIGHT);
			if (viewId == vEnum_selected) { // 选择完毕
				getMallActivity().onResume();
			}
		} else if (activityId == Extra.kIn_mainActivity) {
			((CartFragment) getParentFragment()).getDrawerLayout().closeDrawer(
					Gravity.RIGHT);
			if (viewId == vEnum_selected) { // 选择完毕
				getParentFragment().onResume();
			}
		} else if (activityId == Extra.kIn_orderConfirmActivity) { // 订单确认
			// Here intentData is handed over before the drawer closes, whereas the other hosts
			// close first and then resume.
			if (viewId == vEnum_selected) { // 选择完毕
				getOrderActivity().setSelectGift(intentData);
			}
			getOrderActivity().getDrawerLayout().closeDrawer(Gravity.RIGHT);
		}
	}

	/**
	 * 活动
	 */
	class GiftAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// Zero rows until setData has parsed a promotion list.
			return arrayPromotions == null ? 0 : arrayPromotions.length();
		}

		@Override
		public Object getItem(int position) {
			return arrayPromotions.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Ids are constant, so selection is taken from the position alone.
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Only a fresh row is inflated; recycled rows are refilled below.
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
			textPromotionType.setBackgroundResource(backId);
			textPromotionType.setText(strPromotinTypeName);
			textPromotionName.setText(strPromotinName);

			// 对产品促销类型进行处理
			if (TextUtils.isEmpty(strPromotinTypeName)) {
				// Visibility is set on both branches because a recycled row keeps the previous
				// row's state.
				textPromotionType.setVisibility(View.GONE);
			} else {
				textPromotionType.setVisibility(View.VISIBLE);
			}
			return convertView;
		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// position indexes arrayPromotions directly; example: tapping the first row reads element
		// 0 and its promotionId.
		JSONObject jsonPromotions = arrayPromotions.getJSONObject(position);
		promotionId = jsonPromotions.stringForKey(kResponse_promotionId);
		YYLog.i(jsonPromotions);
		// Without a goods id from setData, the goods id comes from jsonPromotion and the
		// changePromotion call is used; with one, the quantity goes along as text, e.g. 1 becomes
		// "1".
		if (TextUtils.isEmpty(goodsId)) {
			loadSelectChangePro(promotionId, jsonPromotion.stringForKey(kResponse_goodsId));
		} else {
			loadSelectOneStepProGift(promotionId, goodsId, ""+goodsNum);
		}
	}

	@Override
	public void onClick(View view) {
		super.onClick(view);
		switch (view.getId()) {
		case R.id.pop_navigation_bar_left_button:
			// Closing with vEnum_finish neither refreshes the host nor passes intentData.
			getDrawerLayoutsClose(vEnum_finish);
			break;
		default:
			break;
		}
	}
}
