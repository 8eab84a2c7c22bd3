/*
 * One hotel review as shown in a list: reviewer, date, room type, stay type, comment text, replies
 * and scores. Only the displayed fields have getters; IDs, user name, the four part scores, total
 * score, source and score type can only be set.
 */
package com.prilerex.podinn.bean;

public class HotelCommentList {

	/**
	 * Public per-item flag read and written directly; false for every new item.
	 */
	public boolean isHide;

	private String PHC_PM_ID;
	private String PHC_PH_NO;
	private String UserName;
	private String PHC_PM_NAME;
	private String PHC_DATE;
	private String PHC_ROOM_TYPE_NAME;
	private String PH_IN_DEC_NAME;
	private String PHC_COMMENT;
	private String PHC_REPLAYS;
	/**
	 * Part scores and the total are stored as strings and have no getters here.
	 */
	private String PHC_FEN1;
	private String PHC_FEN2;
	private String PHC_FEN3;
	private String PHC_FEN4;
	private String PHC_TOTAL_FEN;
	private String PHC_FROM;
	private String PHC_FEN_TYPE;

	public void setPHC_PM_ID(String pHC_PM_ID) {
		this.PHC_PM_ID = pHC_PM_ID;
	}

	public void setPHC_PH_NO(String pHC_PH_NO) {
		this.PHC_PH_NO = pHC_PH_NO;
	}

	public void setUserName(String userName) {
		this.UserName = userName;
	}

	public String getPHC_PM_NAME() {
		return PHC_PM_NAME;
	}

	public void setPHC_PM_NAME(String pHC_PM_NAME) {
		this.PHC_PM_NAME = pHC_PM_NAME;
	}

	public String getPHC_DATE() {
		return PHC_DATE;
	}

	public void setPHC_DATE(String pHC_DATE) {
		this.PHC_DATE = pHC_DATE;
	}

	public String getPHC_ROOM_TYPE_NAME() {
		return PHC_ROOM_TYPE_NAME;
	}

	public void setPHC_ROOM_TYPE_NAME(String pHC_ROOM_TYPE_NAME) {
		this.PHC_ROOM_TYPE_NAME = pHC_ROOM_TYPE_NAME;
	}

	public String getPH_IN_DEC_NAME() {
		return PH_IN_DEC_NAME;
	}

	public void setPH_IN_DEC_NAME(String pH_IN_DEC_NAME) {
		this.PH_IN_DEC_NAME = pH_IN_DEC_NAME;
	}

	public String getPHC_COMMENT() {
		return PHC_COMMENT;
	}

	public void setPHC_COMMENT(String pHC_COMMENT) {
		this.PHC_COMMENT = pHC_COMMENT;
	}

	public String getPHC_REPLAYS() {
		return PHC_REPLAYS;
	}

	public void setPHC_REPLAYS(String pHC_REPLAYS) {
		this.PHC_REPLAYS = pHC_REPLAYS;
	}

	public void setPHC_FEN1(String pHC_FEN1) {
		this.PHC_FEN1 = pHC_FEN1;
	}

	public void setPHC_FEN2(String pHC_FEN2) {
		this.PHC_FEN2 = pHC_FEN2;
	}

	public void setPHC_FEN3(String pHC_FEN3) {
		this.PHC_FEN3 = pHC_FEN3;
	}

	public void setPHC_FEN4(String pHC_FEN4) {
		this.PHC_FEN4 = pHC_FEN4;
	}

	public void setPHC_TOTAL_FEN(String pHC_TOTAL_FEN) {
		this.PHC_TOTAL_FEN = pHC_TOTAL_FEN;
	}

	public void setPHC_FROM(String pHC_FROM) {
		this.PHC_FROM = pHC_FROM;
	}

	public void setPHC_FEN_TYPE(String pHC_FEN_TYPE) {
		this.PHC_FEN_TYPE = pHC_FEN_TYPE;
	}
}
