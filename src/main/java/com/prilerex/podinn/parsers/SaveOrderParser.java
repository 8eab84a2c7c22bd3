/*
 * Keeps the raw response string as the order state for getOrderState, which gives null until
 * chidParser runs.
 */
package com.prilerex.podinn.parsers;

import com.prilerex.podinn.webservice.Parser;

public class SaveOrderParser extends Parser {

	private String orderState;

	public Object chidParser(String input) throws Exception {
		orderState = input;
		return this;
	}
	
	public String getOrderState() {
		return orderState;
	}
}
