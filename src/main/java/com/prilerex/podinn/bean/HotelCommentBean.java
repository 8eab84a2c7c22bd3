/*
 * One stay that can be commented on: hotel name and id, check-in and check-out dates, and order
 * id, all strings with getters and setters. Dates are kept as text, so parsing and comparison are
 * left to callers.
 */
package com.prilerex.podinn.bean;

public class HotelCommentBean {

	private String MIH_HOTEL_NAME;
	private String MIH_IN_DATE;
	private String MIH_OUT_DATE;
	private String MIH_ORDER_ID;
	private String MIH_HOTEL_ID;

	public String getMIH_HOTEL_NAME() {
		return MIH_HOTEL_NAME;
	}

	public void setMIH_HOTEL_NAME(String mIH_HOTEL_NAME) {
		this.MIH_HOTEL_NAME = mIH_HOTEL_NAME;
	}

	public String getMIH_IN_DATE() {
		return MIH_IN_DATE;
	}

	public void setMIH_IN_DATE(String mIH_IN_DATE) {
		this.MIH_IN_DATE = mIH_IN_DATE;
	}

	public String getMIH_OUT_DATE() {
		return MIH_OUT_DATE;
	}

	public void setMIH_OUT_DATE(String mIH_OUT_DATE) {
		this.MIH_OUT_DATE = mIH_OUT_DATE;
	}

	public String getMIH_ORDER_ID() {
		return MIH_ORDER_ID;
	}

	public void setMIH_ORDER_ID(String mIH_ORDER_ID) {
		this.MIH_ORDER_ID = mIH_ORDER_ID;
	}

	public String getMIH_HOTEL_ID() {
		return MIH_HOTEL_ID;
	}

	public void setMIH_HOTEL_ID(String mIH_HOTEL_ID) {
		this.MIH_HOTEL_ID = mIH_HOTEL_ID;
	}
}
