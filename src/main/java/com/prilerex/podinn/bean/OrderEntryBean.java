/*
 * Carries the data of a booking form: guest and contact details, room type and count, payment
 * mode, membership card, fees and a list of nightly WeekInfo entries. Every value is a String,
 * including counts and money, so any arithmetic needs parsing first. Several fields have only a
 * setter here, so their values can be stored but not read back through this class.
 */
package com.prilerex.podinn.bean;

import java.util.ArrayList;

public class OrderEntryBean {

	private String CardTypeName;
	private String CardNo;
	private String CardTypeID;
	/**
	 * Money amounts are kept exactly as supplied, with no rounding or validation, so "199.00" and
	 * "199" stay distinct strings, and an unset amount reads as null.
	 */
	private String VoucherMoney;
	private String FirstNightFee;
	private String FullFee;
	private String HotelName;
	/**
	 * Two check-in dates are stored; neither is validated or compared with the other here.
	 */
	private String InDate;
	private String InDate2;
	private String InName;
	private String LinkEmail;
	private String LinkMobile;
	private String PayMode;
	/**
	 * Room and user counts are text as well, so "2" must be parsed before use as a number.
	 */
	private String RoomCount;
	private String RoomType;
	private String CardTypeIsMoney;
	private String NC_CODE;
	private String RoomTypeName;
	private String TotalFee;
	private String UserCount;
	private String Id;
	/**
	 * Weeks holds one WeekInfo per entry, and getWeeks returns the same list object, so modifying
	 * it changes this bean's state.
	 */
	private ArrayList<WeekInfo> Weeks;

	public String getCardTypeName() {
		return CardTypeName;
	}

	public void setCardTypeName(String cardTypeName) {
		this.CardTypeName = cardTypeName;
	}

	public String getCardNo() {
		return CardNo;
	}

	public void setCardNo(String cardNo) {
		this.CardNo = cardNo;
	}

	public String getCardTypeID() {
		return CardTypeID;
	}

	public void setCardTypeID(String cardTypeID) {
		this.CardTypeID = cardTypeID;
	}

	public String getVoucherMoney() {
		return VoucherMoney;
	}

	public void setVoucherMoney(String voucherMoney) {
		this.VoucherMoney = voucherMoney;
	}

	public String getFirstNightFee() {
		return FirstNightFee;
	}

	public void setFirstNightFee(String firstNightFee) {
		this.FirstNightFee = firstNightFee;
	}

	public void setFullFee(String fullFee) {
		this.FullFee = fullFee;
	}

	public String getHotelName() {
		return HotelName;
	}

	public void setHotelName(String hotelName) {
		this.HotelName = hotelName;
	}

	public void setInDate(String inDate) {
		this.InDate = inDate;
	}

	public void setInDate2(String inDate2) {
		this.InDate2 = inDate2;
	}

	public String getInName() {
		return InName;
	}

	public void setInName(String inName) {
		this.InName = inName;
	}

	public void setLinkEmail(String linkEmail) {
		this.LinkEmail = linkEmail;
	}

	public String getLinkMobile() {
		return LinkMobile;
	}

	public void setLinkMobile(String linkMobile) {
		this.LinkMobile = linkMobile;
	}

	public void setPayMode(String payMode) {
		this.PayMode = payMode;
	}

	public void setRoomCount(String roomCount) {
		this.RoomCount = roomCount;
	}

	public String getRoomType() {
		return RoomType;
	}

	public void setRoomType(String roomType) {
		this.RoomType = roomType;
	}

	public String getCardTypeIsMoney() {
		return CardTypeIsMoney;
	}

	public void setCardTypeIsMoney(String cardTypeIsMoney) {
		this.CardTypeIsMoney = cardTypeIsMoney;
	}

	public String getNC_CODE() {
		return NC_CODE;
	}

	public void setNC_CODE(String nC_CODE) {
		this.NC_CODE = nC_CODE;
	}

	public String getRoomTypeName() {
		return RoomTypeName;
	}

	public void setRoomTypeName(String roomTypeName) {
		this.RoomTypeName = roomTypeName;
	}

	public String getTotalFee() {
		return TotalFee;
	}

	public void setTotalFee(String totalFee) {
		this.TotalFee = totalFee;
	}

	public void setUserCount(String userCount) {
		this.UserCount = userCount;
	}

	public void setId(String id) {
		this.Id = id;
	}

	public ArrayList<WeekInfo> getWeeks() {
		return Weeks;
	}

	/**
	 * The caller's list is kept rather than copied, so later edits to that list show through
	 * getWeeks.
	 */
	public void setWeeks(ArrayList<WeekInfo> weeks) {
		this.Weeks = weeks;
	}
}
