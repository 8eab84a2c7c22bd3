/*
 * Holds one price entry tied to a user ID: its own ID, an in-use flag, an end date, a name, a
 * price and a link. Each is a String with a getter and setter that keep the value unchanged.
 */
package com.prilerex.podinn.bean;

public class MyselfPriceListBean {

	
	private String HSPU_ID;
	private String HSPU_USER_ID;
	
	/**
	 * The flag and the end date are text, and nothing here checks expiry, so any comparison with
	 * the current date is left to callers.
	 */
	private String HSPU_IS_USE;
	
	private String HSPU_END_DATE;
	
	private String HSP_NAME;
	
	private String HSP_PRICE;
	
	private String HSPU_LINK;
	
	
	
	
	
	public String getHSPU_ID() {
		return HSPU_ID;
	}
	public void setHSPU_ID(String hSPU_ID) {
		HSPU_ID = hSPU_ID;
	}
	public String getHSPU_USER_ID() {
		return HSPU_USER_ID;
	}
	public void setHSPU_USER_ID(String hSPU_USER_ID) {
		HSPU_USER_ID = hSPU_USER_ID;
	}
	public String getHSPU_IS_USE() {
		return HSPU_IS_USE;
	}
	public void setHSPU_IS_USE(String hSPU_IS_USE) {
		HSPU_IS_USE = hSPU_IS_USE;
	}
	public String getHSPU_END_DATE() {
		return HSPU_END_DATE;
	}
	public void setHSPU_END_DATE(String hSPU_END_DATE) {
		HSPU_END_DATE = hSPU_END_DATE;
	}
	public String getHSP_NAME() {
		return HSP_NAME;
	}
	public void setHSP_NAME(String hSP_NAME) {
		HSP_NAME = hSP_NAME;
	}
	public String getHSP_PRICE() {
		return HSP_PRICE;
	}
	public void setHSP_PRICE(String hSP_PRICE) {
		HSP_PRICE = hSP_PRICE;
	}
	public String getHSPU_LINK() {
		return HSPU_LINK;
	}
	public void setHSPU_LINK(String hSPU_LINK) {
		HSPU_LINK = hSPU_LINK;
	}
	
	
	
	
}
