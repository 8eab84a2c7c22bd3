/*
 * Holds one hotel room type's details for a hotel detail view as plain String properties. Each
 * getter and setter stores or returns the value unchanged, with no check, default or conversion.
 * Every value therefore starts as null, and the area, floor and flag fields stay text for callers
 * to parse. The class is Serializable but declares no serialVersionUID, so the JVM derives one
 * from the class shape. Adding, removing or retyping members then makes instances serialized
 * earlier unreadable.
 */
package com.prilerex.podinn.bean;

import java.io.Serializable;

/**
 * 
 * 类名: HotelDetailRoomBean
 * 
 * 功能:酒店详细-房间基本信息
 * 
 */
public class HotelDetailRoomBean implements Serializable {

	private String HRT_PH_NO;
	private String HRT_NAME;
	/** 床型 */
	private String HRT_BED_TYPE_NAME;
	/** 床宽 */
	private String HRT_BED_WIDTH_NAME;
	/** 上网 */
	private String HRT_ROOM_NETWORK_NAME;
	/** 面积 */
	private String HRT_ROOM_Area;
	/** 楼层 */
	private String HRT_ROOM_FLOOR;
	/** 备注 */
	private String HRT_ROOM_Desc;
	/** 房间照片 */
	private String HRT_FILE_PATH;
	
	/**
	 * Kept as a String like the other fields; no value is checked, so what counts as set is
	 * decided by the code that writes and reads it.
	 */
	private String HRT_IS_NOT_VOUCHER;
	
	
	public String getHRT_IS_NOT_VOUCHER() {
		return HRT_IS_NOT_VOUCHER;
	}
	public void setHRT_IS_NOT_VOUCHER(String hRT_IS_NOT_VOUCHER) {
		HRT_IS_NOT_VOUCHER = hRT_IS_NOT_VOUCHER;
	}
	/**
	 * The name is used as it stands, and the getter and setter repeat it, so renaming the field or
	 * its accessors changes the property name that getter/setter naming exposes.
	 */
	private String HRT_NOT_DEISPLAY_LIST;
	
	/** 是否是分销房源 */
	private String HRT_IS_FEN_PAY;
	
	private String HRT_FUN;
	
	
	/**
	 * Under JavaBeans naming, getKey and setKey expose a property called key, while the field is
	 * Key. Code that binds by field name and code that binds by property name therefore see
	 * different names.
	 */
	private String Key;

	public String getHRT_PH_NO() {
		return HRT_PH_NO;
	}



	public void setHRT_PH_NO(String hRT_PH_NO) {
		HRT_PH_NO = hRT_PH_NO;
	}



	public String getHRT_NAME() {
		return HRT_NAME;
	}



	public void setHRT_NAME(String hRT_NAME) {
		HRT_NAME = hRT_NAME;
	}



	public String getHRT_BED_TYPE_NAME() {
		return HRT_BED_TYPE_NAME;
	}



	public void setHRT_BED_TYPE_NAME(String hRT_BED_TYPE_NAME) {
		HRT_BED_TYPE_NAME = hRT_BED_TYPE_NAME;
	}



	public String getHRT_BED_WIDTH_NAME() {
		return HRT_BED_WIDTH_NAME;
	}



	public void setHRT_BED_WIDTH_NAME(String hRT_BED_WIDTH_NAME) {
		HRT_BED_WIDTH_NAME = hRT_BED_WIDTH_NAME;
	}



	public String getHRT_ROOM_NETWORK_NAME() {
		return HRT_ROOM_NETWORK_NAME;
	}



	public void setHRT_ROOM_NETWORK_NAME(String hRT_ROOM_NETWORK_NAME) {
		HRT_ROOM_NETWORK_NAME = hRT_ROOM_NETWORK_NAME;
	}



	public String getHRT_ROOM_Area() {
		return HRT_ROOM_Area;
	}



	public void setHRT_ROOM_Area(String hRT_ROOM_Area) {
		HRT_ROOM_Area = hRT_ROOM_Area;
	}



	public String getHRT_ROOM_FLOOR() {
		return HRT_ROOM_FLOOR;
	}



	public void setHRT_ROOM_FLOOR(String hRT_ROOM_FLOOR) {
		HRT_ROOM_FLOOR = hRT_ROOM_FLOOR;
	}



	public String getHRT_ROOM_Desc() {
		return HRT_ROOM_Desc;
	}



	public void setHRT_ROOM_Desc(String hRT_ROOM_Desc) {
		HRT_ROOM_Desc = hRT_ROOM_Desc;
	}



	public String getHRT_FILE_PATH() {
		return HRT_FILE_PATH;
	}



	public void setHRT_FILE_PATH(String hRT_FILE_PATH) {
		HRT_FILE_PATH = hRT_FILE_PATH;
	}



	public String getHRT_IS_FEN_PAY() {
		return HRT_IS_FEN_PAY;
	}



	public void setHRT_IS_FEN_PAY(String hRT_IS_FEN_PAY) {
		HRT_IS_FEN_PAY = hRT_IS_FEN_PAY;
	}



	public String getHRT_FUN() {
		return HRT_FUN;
	}



	public void setHRT_FUN(String hRT_FUN) {
		HRT_FUN = hRT_FUN;
	}

	
	
	
	
	
	public String getHRT_NOT_DEISPLAY_LIST() {
		return HRT_NOT_DEISPLAY_LIST;
	}



	public void setHRT_NOT_DEISPLAY_LIST(String hRT_NOT_DEISPLAY_LIST) {
		HRT_NOT_DEISPLAY_LIST = hRT_NOT_DEISPLAY_LIST;
	}


    public String getKey() {
        return Key;
    }



    public void setKey(String key) {
        Key = key;
    }







}
