/*
 * One bookable room with its ID, name and booking status, plus the per-date price rows
 * (HotelSelfPricePDetailBean) for it. The list is stored and returned by reference, so changes
 * made through getPDetailS are seen by every holder of this bean.
 */
package com.prilerex.podinn.bean;

import java.util.ArrayList;

public class LoadHotelSelfPriceBean {

	private String BookStatus;
	private String RoomID;
	private String RoomName;
	private ArrayList<HotelSelfPricePDetailBean> PDetailS;

	public void setBookStatus(String bookStatus) {
		this.BookStatus = bookStatus;
	}

	public String getRoomID() {
		return RoomID;
	}

	public void setRoomID(String roomID) {
		this.RoomID = roomID;
	}

	public String getRoomName() {
		return RoomName;
	}

	public void setRoomName(String roomName) {
		this.RoomName = roomName;
	}

	public ArrayList<HotelSelfPricePDetailBean> getPDetailS() {
		return PDetailS;
	}

	public void setPDetailS(ArrayList<HotelSelfPricePDetailBean> pDetailS) {
		this.PDetailS = pDetailS;
	}
}
