/*
 * One code-table entry pairing CODE_VALUE with CODE_NAME, both strings with getters and setters.
 */
package com.prilerex.podinn.bean;

public class GetCodeTableBean {

	private String CODE_VALUE;
	private String CODE_NAME;

	public String getCODE_VALUE() {
		return CODE_VALUE;
	}

	public void setCODE_VALUE(String cODE_VALUE) {
		this.CODE_VALUE = cODE_VALUE;
	}

	public String getCODE_NAME() {
		return CODE_NAME;
	}

	public void setCODE_NAME(String cODE_NAME) {
		this.CODE_NAME = cODE_NAME;
	}
}
