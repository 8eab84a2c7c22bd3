/*
 * Detailed view of a single order: IDs, money, payment and status codes, room, stay dates, booker
 * contact and hotel contact, all as strings with paired accessors. Compared with the order-list
 * row, it adds deposit, payment mode, room quantity and hotel address and phone. Order_status can
 * be set but not read here.
 */
package com.prilerex.podinn.bean;

public class OrderManagerDetaileBean {

	private String Room_order_id;
	/**
	 * Total_price and Deposit are text amounts; subtracting one from the other requires parsing
	 * both, and either may be null if it was never set.
	 */
	private String Total_price;
	private String Deposit;
	/**
	 * Order_status_code and Order_status are independent values; only the code has a getter, so
	 * status can be read here only through the code.
	 */
	private String Order_status_code;
	/**
	 * Payment mode arrives as both Payment_mode_id and Payment_mode_id_code; this class keeps them
	 * separate and never checks that they agree.
	 */
	private String Payment_mode_id_code;
	private String Payment_mode_id;
	private String Room_type_name;
	private String Room_quantity;
	/**
	 * Stay dates stay as text with no format or order check.
	 */
	private String Check_in_date;
	private String Check_out_date;
	private String Booker_name;
	private String Mobile;
	private String HotelName;
	private String HotelAddress;
	private String Order_status;
	private String NC_CODE;
	private String HotelPhone;

	public String getRoom_order_id() {
		return Room_order_id;
	}

	public void setRoom_order_id(String room_order_id) {
		this.Room_order_id = room_order_id;
	}

	public String getTotal_price() {
		return Total_price;
	}

	public void setTotal_price(String total_price) {
		this.Total_price = total_price;
	}

	public String getDeposit() {
		return Deposit;
	}

	public void setDeposit(String deposit) {
		this.Deposit = deposit;
	}

	public String getOrder_status_code() {
		return Order_status_code;
	}

	public void setOrder_status_code(String order_status_code) {
		this.Order_status_code = order_status_code;
	}

	public String getPayment_mode_id_code() {
		return Payment_mode_id_code;
	}

	public void setPayment_mode_id_code(String payment_mode_id_code) {
		this.Payment_mode_id_code = payment_mode_id_code;
	}

	public String getPayment_mode_id() {
		return Payment_mode_id;
	}

	public void setPayment_mode_id(String payment_mode_id) {
		this.Payment_mode_id = payment_mode_id;
	}

	public String getRoom_type_name() {
		return Room_type_name;
	}

	public void setRoom_type_name(String room_type_name) {
		this.Room_type_name = room_type_name;
	}

	public String getRoom_quantity() {
		return Room_quantity;
	}

	public void setRoom_quantity(String room_quantity) {
		this.Room_quantity = room_quantity;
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

	public String getBooker_name() {
		return Booker_name;
	}

	public void setBooker_name(String booker_name) {
		this.Booker_name = booker_name;
	}

	public String getMobile() {
		return Mobile;
	}

	public void setMobile(String mobile) {
		this.Mobile = mobile;
	}

	public String getHotelName() {
		return HotelName;
	}

	public void setHotelName(String hotelName) {
		this.HotelName = hotelName;
	}

	public String getHotelAddress() {
		return HotelAddress;
	}

	public void setHotelAddress(String hotelAddress) {
		this.HotelAddress = hotelAddress;
	}

	public void setOrder_status(String order_status) {
		this.Order_status = order_status;
	}

	public String getNC_CODE() {
		return NC_CODE;
	}

	public void setNC_CODE(String nC_CODE) {
		this.NC_CODE = nC_CODE;
	}

	public String getHotelPhone() {
		return HotelPhone;
	}

	public void setHotelPhone(String hotelPhone) {
		this.HotelPhone = hotelPhone;
	}
}
