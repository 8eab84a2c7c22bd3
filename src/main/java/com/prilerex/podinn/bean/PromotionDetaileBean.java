/*
 * Full record of one promotion with the same CL_* fields as PromotionBean. Here ID, title,
 * description, URL, date and file path all have getters, while CL_COUNT stays write-only. Values
 * are strings passed through unchanged, and any unset field reads as null.
 */
package com.prilerex.podinn.bean;

public class PromotionDetaileBean {

	private String CL_ID;
	private String CL_TITLE;
	private String CL_DESC;
	private String CL_URL;
	private String CL_DATE;
	private String CL_FILE_PATH;
	private String CL_COUNT;

	public String getCL_ID() {
		return CL_ID;
	}

	public void setCL_ID(String cL_ID) {
		this.CL_ID = cL_ID;
	}

	public String getCL_TITLE() {
		return CL_TITLE;
	}

	public void setCL_TITLE(String cL_TITLE) {
		this.CL_TITLE = cL_TITLE;
	}

	public String getCL_DESC() {
		return CL_DESC;
	}

	public void setCL_DESC(String cL_DESC) {
		this.CL_DESC = cL_DESC;
	}

	public String getCL_URL() {
		return CL_URL;
	}

	public void setCL_URL(String cL_URL) {
		this.CL_URL = cL_URL;
	}

	public String getCL_DATE() {
		return CL_DATE;
	}

	public void setCL_DATE(String cL_DATE) {
		this.CL_DATE = cL_DATE;
	}

	public String getCL_FILE_PATH() {
		return CL_FILE_PATH;
	}

	public void setCL_FILE_PATH(String cL_FILE_PATH) {
		this.CL_FILE_PATH = cL_FILE_PATH;
	}

	public void setCL_COUNT(String cL_COUNT) {
		this.CL_COUNT = cL_COUNT;
	}
}
