/*
 * Backs a two-level expandable list for one inquiry: each group is an InfoMore entry (product
 * name, amount, oem) and each child is one of its QuoteGoods quotes. getGroupView and getChildView
 * reuse rows by keeping a holder in the view's tag. Child rows show price, area and up to three
 * images that open a photo screen, then either an order link or a checkbox, depending on
 * statusName. setStatusName must be called before any child row is drawn, because getChildView
 * calls equals on it. Checkbox taps flip isChecked on the shared quote objects and report to the
 * listener given to setCheckListener.
 */
package jyj.user.inquiry.info;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lanretor.MallGoodsInfoPhotoAcrivity;
import com.ln.mall.R;
import com.yy.libs.org.json.JSONArray;
import com.yy.libs.org.json.JSONObject;

import java.text.DecimalFormat;
import java.util.ArrayList;

import jyj.order.JyjOrderInfoActivity;
import jyj.user.inquiry.info.model.AskOrderInfoBean;

public class InforAdapter extends BaseExpandableListAdapter {
	private Context mContext;
	private ArrayList<AskOrderInfoBean.InfoMore> mInfoMores;
	private OnCheckListener mCheckListener;
	/**
	 * Chooses the child row mode in getChildView; only an exact "已购买" gives the order-link layout,
	 * and null throws NullPointerException on the first child drawn.
	 */
	private String statusName;

	public InforAdapter(Context context, ArrayList<AskOrderInfoBean.InfoMore> infoMores) {
		this.mContext = context;
		mInfoMores = infoMores;
	}

	public void setStatusName(String statusName) {
		this.statusName = statusName;
	}

	@Override
	public int getGroupCount() {
		return mInfoMores.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// A group whose quoteGoodsList is null reports zero children, so getChild, which reads
		// that list directly, is not reached for it.
		return mInfoMores.get(groupPosition).quoteGoodsList == null ? 0 : mInfoMores.get(groupPosition).quoteGoodsList.size();
	}

	@Override
	public AskOrderInfoBean.InfoMore getGroup(int groupPosition) {
		return mInfoMores.get(groupPosition);
	}

	@Override
	public AskOrderInfoBean.QuoteGoods getChild(int groupPosition, int childPosition) {
		return mInfoMores.get(groupPosition).quoteGoodsList.get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		return 0;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return 0;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		//分组数据
		final AskOrderInfoBean.InfoMore infoMore = getGroup(groupPosition);
		GroupViewHolder holder = null;
		//判断convertView是否为空，null则加载布局获取实例;否则复用已有实例
		if (convertView == null) {
			holder = new GroupViewHolder();
			//加载布局
			convertView = LayoutInflater.from(mContext).inflate(R.layout.jyj_user_inquiry_info_after_item, null);
			//绑定实例与布局，通过setTag()
			convertView.setTag(holder);
		} else {
			//通过getTag()获得实例
			holder = (GroupViewHolder) convertView.getTag();
		}
		//绑定状态存储的参数
		holder.mIvTag = convertView.findViewById(R.id.iv_tag);
		holder.mLayout = convertView.findViewById(R.id.llayout_img);
		holder.mTvTag = convertView.findViewById(R.id.tv_tag);
		holder.mTvNum = convertView.findViewById(R.id.tv_num);
		holder.mTvOem = convertView.findViewById(R.id.tv_oem);
		// The tag icon cycles by position: groups 0, 3, 6 get jyj_org, groups 1, 4, 7 get
		// jyj_green and groups 2, 5, 8 get jyj_blue; group 4 gives 4 % 3 == 1, so jyj_green.
		if (groupPosition % 3 == 0) {
			holder.mIvTag.setImageResource(R.drawable.jyj_org);
		} else if (groupPosition % 3 == 1) {
			holder.mIvTag.setImageResource(R.drawable.jyj_green);
		} else if (groupPosition % 3 == 2) {
			holder.mIvTag.setImageResource(R.drawable.jyj_blue);
		}
		holder.mTvTag.setText(TextUtils.isEmpty(infoMore.productName) ? "" : infoMore.productName);
		// An amount of "5" shows as "X5", while a null or empty amount clears the text, so a
		// recycled row keeps no old value.
		holder.mTvNum.setText(TextUtils.isEmpty(infoMore.amount) ? "" : "X" + infoMore.amount);
		holder.mTvOem.setText(infoMore.oem);

		return convertView;
	}

	@Override
	public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

		final AskOrderInfoBean.QuoteGoods goods = getChild(groupPosition, childPosition);
		// The "0.00" pattern gives two decimals, used for the price below.
		final DecimalFormat df = new DecimalFormat("0.00");
		ChildViewHolder holder = null;
		if (convertView == null) {
			holder = new ChildViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.jyj_user_inquiry_info_after_good_item, null);
			holder.mCbGoodsInfo = convertView.findViewById(R.id.cb_goodsInfo);
			holder.mTvNum = convertView.findViewById(R.id.tv_num);
			holder.mTvTag = convertView.findViewById(R.id.tv_tag);
			holder.mTvPrice = convertView.findViewById(R.id.tv_price);
			holder.mTvAddress = convertView.findViewById(R.id.tv_address);
			holder.mLayout = convertView.findViewById(R.id.llayout_order);
			holder.mLayoutImg = convertView.findViewById(R.id.llayout_img);
			holder.mTvOrder = convertView.findViewById(R.id.tv_order);
			holder.mIvImg1 = convertView.findViewById(R.id.iv_image1);
			holder.mIvImg2 = convertView.findViewById(R.id.iv_image2);
			holder.mIvImg3 = convertView.findViewById(R.id.iv_image3);
			convertView.setTag(holder);
		} else {
			holder = (ChildViewHolder) convertView.getTag();
		}

		holder.mCbGoodsInfo.setText(goods.goodsInfo);
		holder.mTvNum.setText(TextUtils.isEmpty(goods.amount) ? "" : "X" + goods.amount);
//		当报价中的商品没有类型时隐藏商品类型
		holder.mTvTag.setVisibility(TextUtils.isEmpty(goods.typeStr) ? View.GONE : View.VISIBLE);
		holder.mTvTag.setText(goods.typeStr);
		// "0.00" always gives two decimals: "12.5" becomes "12.50" and "0.5" becomes "0.50". A
		// non-numeric price throws NumberFormatException.
		holder.mTvPrice.setText(TextUtils.isEmpty(goods.price) ? "" : "¥" + df.format(Double.valueOf(goods.price)));
		holder.mTvAddress.setText(goods.areaName);
//		当三张图都没有时隐藏图片显示
		holder.mLayoutImg.setVisibility(TextUtils.isEmpty(goods.askImage1) && TextUtils.isEmpty(goods.askImage2) && TextUtils.isEmpty(goods.askImage3) ? View.GONE : View.VISIBLE);
		// Each image view is hidden on its own, so with only askImage1 and askImage3 set, the
		// visible images are not adjacent.
		holder.mIvImg1.setVisibility(TextUtils.isEmpty(goods.askImage1) ? View.GONE : View.VISIBLE);
		holder.mIvImg2.setVisibility(TextUtils.isEmpty(goods.askImage2) ? View.GONE : View.VISIBLE);
		holder.mIvImg3.setVisibility(TextUtils.isEmpty(goods.askImage3) ? View.GONE : View.VISIBLE);
		// All three loads run whatever the visibility, so each view, including a hidden one, gets
		// a fresh request instead of keeping a recycled row's image.
		Glide.with(mContext)
				.load(goods.askImage1)
				.placeholder(R.drawable.image_default)
				.error(R.drawable.image_default)
				.into(holder.mIvImg1);
		Glide.with(mContext)
				.load(goods.askImage2)
				.placeholder(R.drawable.image_default)
				.error(R.drawable.image_default)
				.into(holder.mIvImg2);
		Glide.with(mContext)
				.load(goods.askImage3)
				.placeholder(R.drawable.image_default)
				.error(R.drawable.image_default)
				.into(holder.mIvImg3);

		// Only non-empty paths are added, in the order 1, 2, 3, so an image's index here is the
		// number of non-empty images before it, and that index is the start position given to the
		// photo screen.
		final JSONArray jsonArray = new JSONArray();
		if (!TextUtils.isEmpty(goods.askImage1)) {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("imagePath", goods.askImage1);
			jsonArray.put(jsonObject);
		}
		if (!TextUtils.isEmpty(goods.askImage2)) {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("imagePath", goods.askImage2);
			jsonArray.put(jsonObject);
		}
		if (!TextUtils.isEmpty(goods.askImage3)) {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("imagePath", goods.askImage3);
			jsonArray.put(jsonObject);
		}

		// With one image, that image is at index 0, so every view opens 0; views that are hidden
		// cannot be tapped anyway.
		if (jsonArray.length() == 1) {
			holder.mIvImg1.setOnClickListener(v -> startPhoteActivity(mContext, jsonArray.toString(), 0));
			holder.mIvImg2.setOnClickListener(v -> startPhoteActivity(mContext, jsonArray.toString(), 0));
			holder.mIvImg3.setOnClickListener(v -> startPhoteActivity(mContext, jsonArray.toString(), 0));
		} else if (jsonArray.length() == 2) {
			holder.mIvImg1.setOnClickListener(v -> startPhoteActivity(mContext, jsonArray.toString(), 0));
			// With two images, image 2 sits at index 0 when askImage1 is empty (images 2 and 3
			// present) and at index 1 otherwise (images 1 and 2 present). Image 3 is always
			// second, so it opens 1.
			holder.mIvImg2.setOnClickListener(v -> startPhoteActivity(mContext, jsonArray.toString(), TextUtils.isEmpty(goods.askImage1) ? 0 : 1));
			holder.mIvImg3.setOnClickListener(v -> startPhoteActivity(mContext, jsonArray.toString(), 1));
		} else if (jsonArray.length() == 3) {
			holder.mIvImg1.setOnClickListener(v -> startPhoteActivity(mContext, jsonArray.toString(), 0));
			holder.mIvImg2.setOnClickListener(v -> startPhoteActivity(mContext, jsonArray.toString(), 1));
			holder.mIvImg3.setOnClickListener(v -> startPhoteActivity(mContext, jsonArray.toString(), 2));
		}

		// Purchased quotes get no check box button; the order row opens JyjOrderInfoActivity for
		// goods.orderId.
		if (statusName.equals("已购买")) {
			holder.mLayout.setVisibility(View.VISIBLE);
			holder.mCbGoodsInfo.setButtonDrawable(null);
			holder.mLayout.setVisibility(View.VISIBLE);
			holder.mTvPrice.setPadding((int) mContext.getResources().getDimension(R.dimen.margin_normal),0,0,0);
			holder.mTvOrder.setOnClickListener(v -> JyjOrderInfoActivity.start(mContext, goods.orderId, "1", "订单详情"));
		} else {
			// The box is set from the model on every bind because recycled rows hold another
			// quote's state. A click listener, not a checked-change listener, is used, so this
			// setChecked call does not toggle the model.
			holder.mCbGoodsInfo.setChecked(getChild(groupPosition, childPosition).isChecked);
			holder.mCbGoodsInfo.setOnClickListener(v -> {
				// The model flag is flipped, not read from the box. It stays in step with the box
				// because a CheckBox toggles itself on click.
				getChild(groupPosition, childPosition).isChecked = !getChild(groupPosition, childPosition).isChecked;
				if (mCheckListener != null) {
					if (getChild(groupPosition, childPosition).isChecked) {
						mCheckListener.checked(groupPosition, childPosition);
					} else {
						mCheckListener.unchecked(groupPosition, childPosition);
					}
				}
			});
		}
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}


	/**
	 * Views of a group row, found again on every bind.
	 */
	class GroupViewHolder {
		ImageView mIvTag;
		LinearLayout mLayout;
		TextView mTvTag;
		TextView mTvNum;
		TextView mTvOem;
	}

	/**
	 * Views of a quote row, found once when the row is inflated.
	 */
	class ChildViewHolder {
		TextView mTvTag;
		CheckBox mCbGoodsInfo;
		TextView mTvNum;
		//价格
		TextView mTvPrice;
		TextView mTvAddress;
		LinearLayout mLayout;
		LinearLayout mLayoutImg;
		TextView mTvOrder;
		ImageView mIvImg1;
		ImageView mIvImg2;
		ImageView mIvImg3;
	}

	/**
	 * Receives group and child positions after a quote's isChecked flag has already changed.
	 */
	public interface OnCheckListener {
		void checked(int position, int childPosition);

		void unchecked(int position, int childPosition);
	}

	public void setCheckListener(OnCheckListener checkListener) {
		this.mCheckListener = checkListener;
	}

	/**
	 * "arrayPhoto" carries the JSON text of objects with an "imagePath" key, and "position"
	 * carries the index in that array to open first.
	 */
	private void startPhoteActivity(Context context, String jsonArray, int position) {
		Intent intent = new Intent(context, MallGoodsInfoPhotoAcrivity.class);
		intent.putExtra("position", position);
		intent.putExtra("arrayPhoto", jsonArray);
		context.startActivity(intent);
	}
}
