/*
 * Keeps the raw response text unparsed: chidParser stores it and returns this, and getDates hands
 * it back.
 */
package com.prilerex.podinn.parsers;

import com.prilerex.podinn.webservice.Parser;

public class MemberCardUpdateParser extends Parser {
	private String message;

	@Override
	public Object chidParser(String source) throws Exception {
		this.message = source;
		return this;
	}

	public String getDates() {
		return message;
	}

}
