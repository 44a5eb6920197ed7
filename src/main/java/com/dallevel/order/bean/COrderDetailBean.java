/*
 * Maps the order-detail reply: a return code, error text, and a data part holding the order header
 * fields, a PriceInfoBean of amounts, and a list of DetailsBean goods lines.
 * COrderDetailGoodsListAdapter displays those goods lines. Every amount, count and id is kept as a
 * String, so callers print them as received and must parse them before doing arithmetic.
 */
package com.dallevel.order.bean;

import java.util.List;

public class COrderDetailBean {

	public int ret;
	public String error;
	public DataBean data;


	public static class DataBean {
		public String id;
		public String sn;
		public String status;
		public String status_name;
		public String c_t;
		public String real_amount;
		public String paid_amount;
		public String total_amount;
		public String discount_amount;
		public String goods_total;
		public String city_id;
		public String contact_address;
		public String city_str;
		public String contact_name;
		public String contact_phone;
		public PriceInfoBean priceInfo;
		public List<DetailsBean> details;
		public String city_str1;


		public static class PriceInfoBean {
			public String favorableAmount;
			public String totalAmount;
			public String freightAmount;
			public String depositAmount;
			public String realAmount;
			public String freightFavorableAmount;
		}

		public static class DetailsBean {
			public String order_id;
			public String goods_id;
			public String name;
			public String img_url;
			public String format;
			public String price;
			public String num;
		}
	}

}
