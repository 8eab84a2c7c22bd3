/*
 * Result and message of a reply, readable only through getters.
 */
package com.prilerex.podinn.bean;

public class FeelbackBean {

	private String Result;
	private String Message;

	public String getResult() {
		return Result;
	}

	public String getMessage() {
		return Message;
	}
}
