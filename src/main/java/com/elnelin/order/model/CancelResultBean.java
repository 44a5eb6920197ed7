/*
 * Holds the result of a cancel check for one order header, along with one SalesOrderListBean row
 * per sales order in salesOrderList. Each row has its own status and cancelFlag. The class only
 * stores values through getters and setters: it computes nothing, checks no ranges and does not
 * derive the outer flags from the rows.
 */
package com.elnelin.order.model;

import java.util.List;

public class CancelResultBean {

	/**
	 * 订单ID
	 */
	private int orderHeader;
	/** 是否可以取消
	 * 0-不可取消订单
	 * 1-可以取消
	 */
	private int cancelFlag;
	/** 是否退款
	 * 0-不需退款
	 * 1-需退款
	 */
	private int payFalg;
	/** 此时采购订单状态 */
	private int orderHeaderStatus;
	/** 此时采购订单状态名称 */
	private String orderHeaderStatusName;

	/**
	 * Stays null until setSalesOrderList is called; the getter returns that same list reference,
	 * so edits made through it show up in this bean.
	 */
	private List<SalesOrderListBean> salesOrderList;

	/**
	 * Because cancelFlag is an int, a fresh bean reads 0, which under the documented codes means
	 * not cancellable until a setter says otherwise.
	 */
	public int getCancelFlag() {
		return cancelFlag;
	}

	public void setCancelFlag(int cancelFlag) {
		this.cancelFlag = cancelFlag;
	}

	public int getPayFalg() {
		return payFalg;
	}

	public void setPayFalg(int payFalg) {
		this.payFalg = payFalg;
	}

	public int getOrderHeader() {
		return orderHeader;
	}

	public void setOrderHeader(int orderHeader) {
		this.orderHeader = orderHeader;
	}

	public int getOrderHeaderStatus() {
		return orderHeaderStatus;
	}

	public void setOrderHeaderStatus(int orderHeaderStatus) {
		this.orderHeaderStatus = orderHeaderStatus;
	}

	public String getOrderHeaderStatusName() {
		return orderHeaderStatusName;
	}

	public void setOrderHeaderStatusName(String orderHeaderStatusName) {
		this.orderHeaderStatusName = orderHeaderStatusName;
	}

	public List<SalesOrderListBean> getSalesOrderList() {
		return salesOrderList;
	}

	public void setSalesOrderList(List<SalesOrderListBean> salesOrderList) {
		this.salesOrderList = salesOrderList;
	}

	/**
	 * The cancelFlag here uses the same 0/1 codes as the outer one, but it is stored separately,
	 * and nothing in this class keeps the two in step.
	 */
	public static class SalesOrderListBean {

		/**
		 * 销售单ID
		 */
		private long OrderId;
		/** 销售单状态 */
		private int OrderStatus;
		/** 是否可以取消
		 * 0-不可取消订单
		 * 1-可以取消*/
		private int cancelFlag;

		/**
		 * OrderId, OrderStatus and OrderStatusName start with a capital, while their accessors are
		 * named like getOrderId, so code matching on field names and code matching on getter names
		 * see different keys.
		 */
		private String OrderStatusName;

		public long getOrderId() {
			return OrderId;
		}

		public void setOrderId(long orderId) {
			// This assigns the capitalised field only because the parameter name differs in case;
			// renaming the parameter to OrderId would turn the line into a self-assignment.
			OrderId = orderId;
		}

		public int getOrderStatus() {
			return OrderStatus;
		}

		public void setOrderStatus(int orderStatus) {
			OrderStatus = orderStatus;
		}

		public int getCancelFlag() {
			return cancelFlag;
		}

		public void setCancelFlag(int cancelFlag) {
			this.cancelFlag = cancelFlag;
		}

		public String getOrderStatusName() {
			return OrderStatusName;
		}

		public void setOrderStatusName(String orderStatusName) {
			OrderStatusName = orderStatusName;
		}
	}
}
