/*
 * Collects an order being confirmed: hotel, room type, guest name and mobile, payment way, card,
 * and two int amounts. It is Serializable because ZHotelDetaiAdapter puts it into an Intent under
 * "orderbean" for ZHotelOrderActivity. Fields are filled step by step through setters, so any
 * string may still be null when read.
 */
package com.prilerex.podinn.bean;

import java.io.Serializable;

public class ConfirOrderBean implements Serializable {

	/**
	 * An explicit id keeps Java serialization from deriving one from the class shape, so a class
	 * change does not by itself alter the id.
	 */
	private static final long serialVersionUID = 1L;

	private String OrderId;
	private String HotelID;
	private String HotelName;
	private String HotelAddress;
	private String RoomType;
	private String RoomTypeName;
	private String InName;
	private String Mobile;
	private String PayWay;
	private String PayWayName;
	private String CardName;
	private String CardTypeID;
	private String CardID;
	/**
	 * Whole units only; ZHotelDetaiAdapter sets it from a price string truncated toward zero, e.g.
	 * "88.5" gives 88.
	 */
	private int TotalPrice;
	/**
	 * Separate from TotalPrice and stays 0 until set.
	 */
	private int Payment;

	public String getOrderId() {
		return OrderId;
	}

	public void setOrderId(String orderId) {
		this.OrderId = orderId;
	}

	public String getHotelID() {
		return HotelID;
	}

	public void setHotelID(String hotelID) {
		this.HotelID = hotelID;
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

	public String getRoomType() {
		return RoomType;
	}

	public void setRoomType(String roomType) {
		this.RoomType = roomType;
	}

	public String getRoomTypeName() {
		return RoomTypeName;
	}

	public void setRoomTypeName(String roomTypeName) {
		this.RoomTypeName = roomTypeName;
	}

	public String getInName() {
		return InName;
	}

	public void setInName(String inName) {
		this.InName = inName;
	}

	public String getMobile() {
		return Mobile;
	}

	public void setMobile(String mobile) {
		this.Mobile = mobile;
	}

	public String getPayWay() {
		return PayWay;
	}

	public void setPayWay(String payWay) {
		this.PayWay = payWay;
	}

	public String getPayWayName() {
		return PayWayName;
	}

	public void setPayWayName(String payWayName) {
		this.PayWayName = payWayName;
	}

	public String getCardName() {
		return CardName;
	}

	public void setCardName(String cardName) {
		this.CardName = cardName;
	}

	public String getCardTypeID() {
		return CardTypeID;
	}

	public void setCardTypeID(String cardTypeID) {
		this.CardTypeID = cardTypeID;
	}

	public String getCardID() {
		return CardID;
	}

	public void setCardID(String cardID) {
		this.CardID = cardID;
	}

	public int getTotalPrice() {
		return TotalPrice;
	}

	public void setTotalPrice(int totalPrice) {
		this.TotalPrice = totalPrice;
	}

	public int getPayment() {
		return Payment;
	}

	public void setPayment(int payment) {
		this.Payment = payment;
	}
}
