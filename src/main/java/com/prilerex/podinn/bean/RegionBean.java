/*
 * Region entry holding an ID, a name and two pinyin spellings. Through AreaInterface, getText
 * returns the region name, so code that works with AreaInterface sees the name as the text. ID and
 * name have no setters here.
 */
package com.prilerex.podinn.bean;

public class RegionBean implements AreaInterface {

	private String RegionID;
	private String RegionName;
	private String Pinyin;
	private String ShortPinyin;

	public String getRegionID() {
		return RegionID;
	}

	public String getRegionName() {
		return RegionName;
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
		return RegionName;
	}
}
