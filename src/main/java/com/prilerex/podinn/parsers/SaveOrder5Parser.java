/*
 * Keeps the raw response from chidParser and returns it from toString, which gives null before the
 * first parse.
 */
package com.prilerex.podinn.parsers;

import com.prilerex.podinn.webservice.Parser;

public class SaveOrder5Parser extends Parser {

	private String result;

	@Override
	public Object chidParser(String input) throws Exception {
		result = input;
		return this;
	}

	@Override
	public String toString() {
		return result;
	}
}
