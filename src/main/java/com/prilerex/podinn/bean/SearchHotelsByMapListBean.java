/*
 * Hotel found by a map search: number, name, address, picture, order price, two counts, a map
 * coordinate string and a list of HotelTagsCustomLinkBean tags. It implements MapI by returning
 * PH_NO as the hotel ID, PH_NAME as the title and PH_ORDER_PRICE as the price, and by splitting
 * PD_BAIDU_MAP into longitude and latitude the same way HotleBean splits LatiLon. Address and
 * picture path are write-only here.
 */
package com.prilerex.podinn.bean;

import java.util.ArrayList;

public class SearchHotelsByMapListBean implements MapI {

	private String PH_NO;
	private String PH_NAME;
	private String PH_ADDRESS;
	private String PH_PIC_PATH;
	private String PH_ORDER_PRICE;
	private String PH_GOOD_PL_COUNT;
	private String PH_FEN_COUNT;
	private String PD_BAIDU_MAP;
	private ArrayList<HotelTagsCustomLinkBean> HotelTags;

	public String getPH_NO() {
		return PH_NO;
	}

	public void setPH_NO(String pH_NO) {
		this.PH_NO = pH_NO;
	}

	public String getPH_NAME() {
		return PH_NAME;
	}

	public void setPH_NAME(String pH_NAME) {
		this.PH_NAME = pH_NAME;
	}

	public void setPH_ADDRESS(String pH_ADDRESS) {
		this.PH_ADDRESS = pH_ADDRESS;
	}

	public void setPH_PIC_PATH(String pH_PIC_PATH) {
		this.PH_PIC_PATH = pH_PIC_PATH;
	}

	public String getPH_ORDER_PRICE() {
		return PH_ORDER_PRICE;
	}

	public void setPH_ORDER_PRICE(String pH_ORDER_PRICE) {
		this.PH_ORDER_PRICE = pH_ORDER_PRICE;
	}

	public String getPH_GOOD_PL_COUNT() {
		return PH_GOOD_PL_COUNT;
	}

	public void setPH_GOOD_PL_COUNT(String pH_GOOD_PL_COUNT) {
		this.PH_GOOD_PL_COUNT = pH_GOOD_PL_COUNT;
	}

	public String getPH_FEN_COUNT() {
		return PH_FEN_COUNT;
	}

	public void setPH_FEN_COUNT(String pH_FEN_COUNT) {
		this.PH_FEN_COUNT = pH_FEN_COUNT;
	}

	public String getPD_BAIDU_MAP() {
		return PD_BAIDU_MAP;
	}

	public void setPD_BAIDU_MAP(String pD_BAIDU_MAP) {
		this.PD_BAIDU_MAP = pD_BAIDU_MAP;
	}

	/**
	 * The tag list is returned by reference, so edits through it change this bean.
	 */
	public ArrayList<HotelTagsCustomLinkBean> getHotelTags() {
		return HotelTags;
	}

	public void setHotelTags(ArrayList<HotelTagsCustomLinkBean> hotelTags) {
		this.HotelTags = hotelTags;
	}

	@Override
	public String getHotelID() {
		return PH_NO;
	}

	@Override
	public String getHotelTitle() {
		return PH_NAME;
	}

	@Override
	public String getPrice() {
		return PH_ORDER_PRICE;
	}

	@Override
	public double getLongitude() {
		return coordinate(PD_BAIDU_MAP, 0);
	}

	@Override
	public double getLatitude() {
		return coordinate(PD_BAIDU_MAP, 1);
	}

	// PD_BAIDU_MAP: "经度,纬度"
	private double coordinate(String map, int index) {
		if (map == null || map.length() == 0) {
			return 0;
		}
		// "116.40,39.91" gives 116.40 for index 0 and 39.91 for index 1, and null or empty returns
		// 0. A string without a comma throws ArrayIndexOutOfBoundsException when the latitude is
		// read, and non-numeric parts throw NumberFormatException.
		return Double.parseDouble(map.split(",")[index]);
	}
}
