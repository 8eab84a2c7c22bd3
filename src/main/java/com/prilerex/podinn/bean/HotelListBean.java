/*
 * Holds a hotel list together with a total page count kept as text; both stay null until something
 * assigns them.
 */
package com.prilerex.podinn.bean;

import java.util.ArrayList;

public class HotelListBean {

	private ArrayList<HotleBean> Hotle;
	private String TotalPage;

	public ArrayList<HotleBean> getHotle() {
		return Hotle;
	}

	public String getTotalPage() {
		return TotalPage;
	}
}
