/*
 * Stores the raw response text and hands it back through toString, which returns null until
 * chidParser has run.
 */
package com.prilerex.podinn.parsers;

import com.prilerex.podinn.webservice.Parser;

public class ThirdPartyParser extends Parser {
	private String result = null;

	@Override
	public Object chidParser(String data) {
		result = data;
		return this;
	}

	@Override
	public String toString() {
		return result;
	}
}
