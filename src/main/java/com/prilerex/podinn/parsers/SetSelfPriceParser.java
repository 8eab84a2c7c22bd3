/*
 * Keeps the raw response text unchanged as the result; getResult returns null until chidParser has
 * run.
 */
package com.prilerex.podinn.parsers;

import com.prilerex.podinn.webservice.Parser;

public class SetSelfPriceParser extends Parser {
	private String result;

	@Override
	public Object chidParser(String data) {
		result = data;
		return this;
	}

	public String getResult() {
		return result;
	}

}
