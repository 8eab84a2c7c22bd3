/*
 * A city with ID, name, PrinceName and full and short pinyin, Serializable so it can be carried in
 * Intent extras or Bundles. The two public boolean flags are read and written directly, outside
 * the accessors, and default to false.
 */
package com.prilerex.podinn.bean;

import java.io.Serializable;

public class City implements Serializable {

	private static final long serialVersionUID = 1L;

	public boolean hasPoddinHotel;
	public boolean hasZHotel;

	private String CityId;
	private String CityName;
	/**
	 * Can be set but has no getter in this class.
	 */
	private String PrinceName;
	private String Pinyin;
	private String ShortPinyin;

	public String getCityId() {
		return CityId;
	}

	public void setCityId(String cityId) {
		this.CityId = cityId;
	}

	public String getCityName() {
		return CityName;
	}

	public void setCityName(String cityName) {
		this.CityName = cityName;
	}

	public void setPrinceName(String princeName) {
		this.PrinceName = princeName;
	}

	public String getPinyin() {
		return Pinyin;
	}

	public void setPinyin(String pinyin) {
		this.Pinyin = pinyin;
	}

	public String getShortPinyin() {
		return ShortPinyin;
	}

	public void setShortPinyin(String shortPinyin) {
		this.ShortPinyin = shortPinyin;
	}
}
