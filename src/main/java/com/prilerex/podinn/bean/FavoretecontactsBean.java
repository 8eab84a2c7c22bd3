/*
 * One saved contact with MCU_ID, user name, mobile and email, all strings with getters and
 * setters.
 */
package com.prilerex.podinn.bean;

public class FavoretecontactsBean {

	private String MCU_ID;
	private String MCU_USERNAME;
	private String MCU_MOBILE;
	private String MCU_EMAIL;

	public String getMCU_ID() {
		return MCU_ID;
	}

	public void setMCU_ID(String mCU_ID) {
		this.MCU_ID = mCU_ID;
	}

	public String getMCU_USERNAME() {
		return MCU_USERNAME;
	}

	public void setMCU_USERNAME(String mCU_USERNAME) {
		this.MCU_USERNAME = mCU_USERNAME;
	}

	public String getMCU_MOBILE() {
		return MCU_MOBILE;
	}

	public void setMCU_MOBILE(String mCU_MOBILE) {
		this.MCU_MOBILE = mCU_MOBILE;
	}

	public String getMCU_EMAIL() {
		return MCU_EMAIL;
	}

	public void setMCU_EMAIL(String mCU_EMAIL) {
		this.MCU_EMAIL = mCU_EMAIL;
	}
}
