/*
 * Holds a card's number, type, latest transaction date and time, score, operator and note as
 * String fields with accessors that store and return values unchanged. Field names match the
 * JavaBeans property names, and unlike some sibling beans the class is not Serializable.
 */
package com.prilerex.podinn.bean;

public class JifenBean {

	
	private String card_no;
	private String card_type_id;
	private String log_date;// 最近交易日期
	private String log_time;// 最近交易时间
	/**
	 * The score is text, so any arithmetic on it needs parsing by the caller, which must handle
	 * null or non-numeric values.
	 */
	private String score;
	private String operator_id;
	private String note;
	
	
	public String getCard_no() {
		return card_no;
	}
	public void setCard_no(String card_no) {
		this.card_no = card_no;
	}
	public String getCard_type_id() {
		return card_type_id;
	}
	public void setCard_type_id(String card_type_id) {
		this.card_type_id = card_type_id;
	}
	public String getLog_date() {
		return log_date;
	}
	public void setLog_date(String log_date) {
		this.log_date = log_date;
	}
	public String getLog_time() {
		return log_time;
	}
	public void setLog_time(String log_time) {
		this.log_time = log_time;
	}
	public String getScore() {
		return score;
	}
	public void setScore(String score) {
		this.score = score;
	}
	public String getOperator_id() {
		return operator_id;
	}
	public void setOperator_id(String operator_id) {
		this.operator_id = operator_id;
	}
	public String getNote() {
		return note;
	}
	public void setNote(String note) {
		this.note = note;
	}
	
	
	
	
}
