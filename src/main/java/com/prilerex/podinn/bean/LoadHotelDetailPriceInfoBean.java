/*
 * Carries one price row for a hotel detail view: room type, several price variants, a description,
 * a gift text, a booking flag and a room number. All of these are Strings with plain accessors,
 * and nothing converts or checks the prices, so callers must parse them before comparing or
 * summing.
 */
package com.prilerex.podinn.bean;

import java.io.Serializable;

public class LoadHotelDetailPriceInfoBean implements Serializable{

	/**
	 * Pinned at 1, so the serialized form stays readable after edits. Fields added later read back
	 * as null from older streams, but removing or retyping fields still breaks compatibility.
	 */
	private static final long serialVersionUID = 1L;
	private String price;
	/**
	 * JavaBeans naming lower-cases the first letter here, so the property is roomTypeId even
	 * though the field is capitalised. The same holds for the other capitalised fields, such as
	 * priceVIP5 and canBook. HR_ROOM_NO keeps its name because its first two letters are upper
	 * case.
	 */
	private String RoomTypeId;
	private String RoomTypeName;
	private String PriceList;
	private String PriceUser;
	private String PriceVIP5;
	private String PriceMy;
	private String MyPriceCode;
	private String Desc;
	private String GidtInfo;
	
	private String CanBook;
	/** 房间编号*/
	private String HR_ROOM_NO;
	
	public String getPrice() {
		return price;
	}
	public void setPrice(String price) {
		this.price = price;
	}
	public String getRoomTypeId() {
		return RoomTypeId;
	}
	public void setRoomTypeId(String roomTypeId) {
		RoomTypeId = roomTypeId;
	}
	public String getRoomTypeName() {
		return RoomTypeName;
	}
	public void setRoomTypeName(String roomTypeName) {
		RoomTypeName = roomTypeName;
	}
	public String getPriceList() {
		return PriceList;
	}
	public void setPriceList(String priceList) {
		PriceList = priceList;
	}
	public String getPriceUser() {
		return PriceUser;
	}
	public void setPriceUser(String priceUser) {
		PriceUser = priceUser;
	}
	public String getPriceVIP5() {
		return PriceVIP5;
	}
	public void setPriceVIP5(String priceVIP5) {
		PriceVIP5 = priceVIP5;
	}
	public String getPriceMy() {
		return PriceMy;
	}
	public void setPriceMy(String priceMy) {
		PriceMy = priceMy;
	}
	public String getMyPriceCode() {
		return MyPriceCode;
	}
	public void setMyPriceCode(String myPriceCode) {
		MyPriceCode = myPriceCode;
	}
	public String getDesc() {
		return Desc;
	}
	public void setDesc(String desc) {
		Desc = desc;
	}
	public String getGidtInfo() {
		return GidtInfo;
	}
	public void setGidtInfo(String gidtInfo) {
		GidtInfo = gidtInfo;
	}
	public String getCanBook() {
		return CanBook;
	}
	public void setCanBook(String canBook) {
		CanBook = canBook;
	}
	public String getHR_ROOM_NO() {
		return HR_ROOM_NO;
	}
	public void setHR_ROOM_NO(String hR_ROOM_NO) {
		HR_ROOM_NO = hR_ROOM_NO;
	}
	
	
	
	
	
	
	
}
