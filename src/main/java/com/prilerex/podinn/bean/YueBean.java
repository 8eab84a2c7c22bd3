/*
 * One balance log record for a card: card number and type, log date and time, deposited amount,
 * operator and note, all as strings. Card number, log time and deposit amount have getters; the
 * other fields are write-only here.
 */
package com.prilerex.podinn.bean;

public class YueBean {

	private String Card_no;
	private String Card_type_id;
	private String Log_date;
	private String Log_time;
	/**
	 * Deposit_money is text, so summing several records requires parsing each value first.
	 */
	private String Deposit_money;
	private String Operator_id;
	private String Note;

	public String getCard_no() {
		return Card_no;
	}

	public void setCard_no(String card_no) {
		this.Card_no = card_no;
	}

	public void setCard_type_id(String card_type_id) {
		this.Card_type_id = card_type_id;
	}

	public void setLog_date(String log_date) {
		this.Log_date = log_date;
	}

	public String getLog_time() {
		return Log_time;
	}

	public void setLog_time(String log_time) {
		this.Log_time = log_time;
	}

	public String getDeposit_money() {
		return Deposit_money;
	}

	public void setDeposit_money(String deposit_money) {
		this.Deposit_money = deposit_money;
	}

	public void setOperator_id(String operator_id) {
		this.Operator_id = operator_id;
	}

	public void setNote(String note) {
		this.Note = note;
	}
}
