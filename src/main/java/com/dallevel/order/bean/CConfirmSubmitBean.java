/*
 * Response shape holding a return code, error text, and data with sn and totalAmount strings.
 */
package com.dallevel.order.bean;

public class CConfirmSubmitBean {

	public int ret;
	public String error;
	public DataBean data;

	public static class DataBean {
		public String sn;
		public String totalAmount;
	}
}
