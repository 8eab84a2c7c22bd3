/*
 * One row of the user's order list: hotel, order ID, hotel ID, room type, status, stay dates and
 * total price, each kept as a string exactly as assigned. Every field has a plain setter, but the
 * room type name has no getter here.
 */
package com.prilerex.podinn.bean;

public class MyOrderManagerBean {

	private String HotelName;
	private String Room_order_id;
	private String Hotel_id;
	private String Room_type_name;
	/**
	 * Order_status and Order_status_code are stored independently; nothing here checks that they
	 * agree.
	 */
	private String Order_status;
	private String Order_status_code;
	/**
	 * Check-in and check-out dates are plain text, so comparing or sorting them needs parsing by
	 * the caller.
	 */
	private String Check_in_date;
	private String Check_out_date;
	/**
	 * Total_price is text as well; arithmetic on it requires parsing, which throws
	 * NumberFormatException on non-numeric content or NullPointerException if it was never set.
	 */
	private String Total_price;

	public String getHotelName() {
		return HotelName;
	}

	public void setHotelName(String hotelName) {
		this.HotelName = hotelName;
	}

	public String getRoom_order_id() {
		return Room_order_id;
	}

	public void setRoom_order_id(String room_order_id) {
		this.Room_order_id = room_order_id;
	}

	public String getHotel_id() {
		return Hotel_id;
	}

	public void setHotel_id(String hotel_id) {
		this.Hotel_id = hotel_id;
	}

	public void setRoom_type_name(String room_type_name) {
		this.Room_type_name = room_type_name;
	}

	public String getOrder_status() {
		return Order_status;
	}

	public void setOrder_status(String order_status) {
		this.Order_status = order_status;
	}

	public String getOrder_status_code() {
		return Order_status_code;
	}

	public void setOrder_status_code(String order_status_code) {
		this.Order_status_code = order_status_code;
	}

	public String getCheck_in_date() {
		return Check_in_date;
	}

	public void setCheck_in_date(String check_in_date) {
		this.Check_in_date = check_in_date;
	}

	public String getCheck_out_date() {
		return Check_out_date;
	}

	public void setCheck_out_date(String check_out_date) {
		this.Check_out_date = check_out_date;
	}

	public String getTotal_price() {
		return Total_price;
	}

	public void setTotal_price(String total_price) {
		this.Total_price = total_price;
	}
}
