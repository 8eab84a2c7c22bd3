/*
 * Holds one SM_ record (number, title, description and two picture paths) as String properties
 * with plain accessors. Both paths are stored as given, so whether they are relative or full
 * locations depends on whoever sets them.
 */
package com.prilerex.podinn.bean;

public class MyXunzhangBean {

	

	private String SM_NO;
	private String SM_TITLE;
	private String SM_DESC;
	private String SM_PIC_PATH;
	private String SM_PIC_PATH2;
	
	public String getSM_NO() {
		return SM_NO;
	}
	public void setSM_NO(String sM_NO) {
		SM_NO = sM_NO;
	}
	public String getSM_TITLE() {
		return SM_TITLE;
	}
	public void setSM_TITLE(String sM_TITLE) {
		SM_TITLE = sM_TITLE;
	}
	public String getSM_DESC() {
		return SM_DESC;
	}
	public void setSM_DESC(String sM_DESC) {
		SM_DESC = sM_DESC;
	}
	public String getSM_PIC_PATH() {
		return SM_PIC_PATH;
	}
	public void setSM_PIC_PATH(String sM_PIC_PATH) {
		SM_PIC_PATH = sM_PIC_PATH;
	}
	public String getSM_PIC_PATH2() {
		return SM_PIC_PATH2;
	}
	public void setSM_PIC_PATH2(String sM_PIC_PATH2) {
		SM_PIC_PATH2 = sM_PIC_PATH2;
	}
	
	
	
	
	
	
}
