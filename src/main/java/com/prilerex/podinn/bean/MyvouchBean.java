/*
 * Holds one voucher record (number, type, use limit, start and end dates, availability, count and
 * remark) as String properties with plain accessors that store and return values unchanged.
 */
package com.prilerex.podinn.bean;

public class MyvouchBean {

	
	
	private String PV_NO;
	private String PV_TYPE;
	private String PV_USE_LIMIT;
	private String PV_START_DATE;
	private String PV_END_DATE;
	private String PV_AVAILABLE;
	/**
	 * Under JavaBeans naming, getCount and setCount expose a property named count, while the PV_
	 * fields keep their upper-case names. The count is text, so callers must parse it and handle
	 * null or non-numeric input.
	 */
	private String Count;
	private String PV_REMARK;
	
   
	
	
	
	
	
	public String getPV_NO() {
		return PV_NO;
	}
	public void setPV_NO(String pV_NO) {
		PV_NO = pV_NO;
	}
	public String getPV_TYPE() {
		return PV_TYPE;
	}
	public void setPV_TYPE(String pV_TYPE) {
		PV_TYPE = pV_TYPE;
	}
	public String getPV_USE_LIMIT() {
		return PV_USE_LIMIT;
	}
	public void setPV_USE_LIMIT(String pV_USE_LIMIT) {
		PV_USE_LIMIT = pV_USE_LIMIT;
	}
	public String getPV_START_DATE() {
		return PV_START_DATE;
	}
	public void setPV_START_DATE(String pV_START_DATE) {
		PV_START_DATE = pV_START_DATE;
	}
	public String getPV_END_DATE() {
		return PV_END_DATE;
	}
	public void setPV_END_DATE(String pV_END_DATE) {
		PV_END_DATE = pV_END_DATE;
	}
	public String getPV_AVAILABLE() {
		return PV_AVAILABLE;
	}
	public void setPV_AVAILABLE(String pV_AVAILABLE) {
		PV_AVAILABLE = pV_AVAILABLE;
	}
	public String getCount() {
		return Count;
	}
	public void setCount(String count) {
		Count = count;
	}
	public String getPV_REMARK() {
		return PV_REMARK;
	}
	public void setPV_REMARK(String pV_REMARK) {
		PV_REMARK = pV_REMARK;
	}
	
	
}
