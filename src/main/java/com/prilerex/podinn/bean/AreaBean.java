/*
 * One area's ID, name and pinyin forms. Through AreaInterface, getText supplies the area name and
 * the pinyin setters let shared code fill in both pinyin fields.
 */
package com.prilerex.podinn.bean;

public class AreaBean implements AreaInterface {

	/**
	 * ID and name have no setters; only the pinyin fields change after creation.
	 */
	private String AreaID;
	private String AreaName;
	private String Pinyin;
	private String ShortPinyin;

	public String getAreaID() {
		return AreaID;
	}

	public String getAreaName() {
		return AreaName;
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

	@Override
	public String getText() {
		return AreaName;
	}
}
