/*
 * One hotel's details: name, description, address, map positions, review counts, service and room
 * settings, order price and phone numbers. images starts as an empty list, so it is never null
 * before pictures are added. getPH_TEL turns the stored phone string into separate numbers.
 */
package com.prilerex.podinn.bean;

import java.util.ArrayList;

public class HotelDetailBean {

	/** 酒店图片的完整地址, 由解析器逐个加入 */
	public ArrayList<String> images = new ArrayList<String>();

	private String PH_TEL;
	private String PH_NO;
	private String PH_PP_ID;
	private String PH_PC_ID;
	private String PH_NAME;
	private String PH_DESC;
	private String PH_ADDRESS;
	private String PH_MAP_INFO;
	private String PD_BAIDU_MAP;
	private String PH_GOOD_PL_COUNT;
	private String PH_FEN;
	private String PH_TIP;
	private String PH_SERVICE_SETTING;
	private String PH_ROOT_SETTING;
	private String PH_ORDER_PRICE;
	private String PH_FEN_COUNT;

	public String getPH_NO() {
		return PH_NO;
	}

	public void setPH_NO(String pH_NO) {
		this.PH_NO = pH_NO;
	}

	public void setPH_PP_ID(String pH_PP_ID) {
		this.PH_PP_ID = pH_PP_ID;
	}

	public void setPH_PC_ID(String pH_PC_ID) {
		this.PH_PC_ID = pH_PC_ID;
	}

	public String getPH_NAME() {
		return PH_NAME;
	}

	public void setPH_NAME(String pH_NAME) {
		this.PH_NAME = pH_NAME;
	}

	public String getPH_DESC() {
		return PH_DESC;
	}

	public void setPH_DESC(String pH_DESC) {
		this.PH_DESC = pH_DESC;
	}

	public String getPH_ADDRESS() {
		return PH_ADDRESS;
	}

	public void setPH_ADDRESS(String pH_ADDRESS) {
		this.PH_ADDRESS = pH_ADDRESS;
	}

	public void setPH_MAP_INFO(String pH_MAP_INFO) {
		this.PH_MAP_INFO = pH_MAP_INFO;
	}

	public String getPD_BAIDU_MAP() {
		return PD_BAIDU_MAP;
	}

	public void setPD_BAIDU_MAP(String pD_BAIDU_MAP) {
		this.PD_BAIDU_MAP = pD_BAIDU_MAP;
	}

	public String getPH_GOOD_PL_COUNT() {
		return PH_GOOD_PL_COUNT;
	}

	public void setPH_GOOD_PL_COUNT(String pH_GOOD_PL_COUNT) {
		this.PH_GOOD_PL_COUNT = pH_GOOD_PL_COUNT;
	}

	public void setPH_FEN(String pH_FEN) {
		this.PH_FEN = pH_FEN;
	}

	public void setPH_TIP(String pH_TIP) {
		this.PH_TIP = pH_TIP;
	}

	public String getPH_SERVICE_SETTING() {
		return PH_SERVICE_SETTING;
	}

	public void setPH_SERVICE_SETTING(String pH_SERVICE_SETTING) {
		this.PH_SERVICE_SETTING = pH_SERVICE_SETTING;
	}

	public String getPH_ROOT_SETTING() {
		return PH_ROOT_SETTING;
	}

	public void setPH_ROOT_SETTING(String pH_ROOT_SETTING) {
		this.PH_ROOT_SETTING = pH_ROOT_SETTING;
	}

	public void setPH_ORDER_PRICE(String pH_ORDER_PRICE) {
		this.PH_ORDER_PRICE = pH_ORDER_PRICE;
	}

	public String getPH_FEN_COUNT() {
		return PH_FEN_COUNT;
	}

	public void setPH_FEN_COUNT(String pH_FEN_COUNT) {
		this.PH_FEN_COUNT = pH_FEN_COUNT;
	}

	/** 预订电话在前, 门店电话在后, 以逗号分隔 */
	public String[] getPH_TEL() {
		// A missing phone value returns null rather than an empty array, so callers must check for
		// null.
		if (PH_TEL == null) {
			return null;
		}
		// Splits on an ASCII or a full-width comma, e.g. "a,b" or "a，b" gives ["a","b"]; trailing
		// empty parts are dropped, so "a," gives ["a"].
		return PH_TEL.split("[,，]");
	}

	public void setPH_TEL(String pH_TEL) {
		this.PH_TEL = pH_TEL;
	}
}
