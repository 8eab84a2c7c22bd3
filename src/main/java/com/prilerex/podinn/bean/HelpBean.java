/*
 * One FAQ entry; HelpAdapter reads its question and answer. HC_NO and HC_TYPE can be set but have
 * no getters, so nothing reads them through this class.
 */
package com.prilerex.podinn.bean;

public class HelpBean {

	private String HC_NO;
	private String HC_TYPE;
	private String HC_QUESTION;
	private String HC_ANSWER;

	public void setHC_NO(String hC_NO) {
		this.HC_NO = hC_NO;
	}

	public void setHC_TYPE(String hC_TYPE) {
		this.HC_TYPE = hC_TYPE;
	}

	public String getHC_QUESTION() {
		return HC_QUESTION;
	}

	public void setHC_QUESTION(String hC_QUESTION) {
		this.HC_QUESTION = hC_QUESTION;
	}

	public String getHC_ANSWER() {
		return HC_ANSWER;
	}

	public void setHC_ANSWER(String hC_ANSWER) {
		this.HC_ANSWER = hC_ANSWER;
	}
}
