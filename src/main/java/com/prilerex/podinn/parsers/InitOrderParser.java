/*
 * Keeps the raw response text and returns it from toString; it is null before chidParser runs.
 */
package com.prilerex.podinn.parsers;

import com.prilerex.podinn.webservice.Parser;

public class InitOrderParser extends Parser {

	private String str;
	
	@Override
	public Object chidParser(String http_result) throws Exception {
		str = http_result;
		return this;
	}

	public String toString() {
		return str;
	}
}
