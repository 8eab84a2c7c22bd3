/*
 * Holds one message entry (ID, title, the PSM_IS_XM flag and creation date) as String properties
 * whose accessors store and return values unchanged. The date stays text and is never parsed here.
 */
package com.prilerex.podinn.bean;

public class MyMsgBean {

	
	
	private String PSM_ID;
	
	private String PSM_TITLE;
	
	private String PSM_IS_XM;
	
	private String PSM_CREATE_DATE;

	
	
	
	public String getPSM_ID() {
		return PSM_ID;
	}

	public void setPSM_ID(String pSM_ID) {
		PSM_ID = pSM_ID;
	}

	public String getPSM_TITLE() {
		return PSM_TITLE;
	}

	public void setPSM_TITLE(String pSM_TITLE) {
		PSM_TITLE = pSM_TITLE;
	}

	public String getPSM_IS_XM() {
		return PSM_IS_XM;
	}

	public void setPSM_IS_XM(String pSM_IS_XM) {
		PSM_IS_XM = pSM_IS_XM;
	}

	public String getPSM_CREATE_DATE() {
		return PSM_CREATE_DATE;
	}

	public void setPSM_CREATE_DATE(String pSM_CREATE_DATE) {
		PSM_CREATE_DATE = pSM_CREATE_DATE;
	}
	
	
	
}
