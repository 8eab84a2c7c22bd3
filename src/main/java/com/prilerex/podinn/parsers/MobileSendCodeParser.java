/*
 * Stores the raw response string: chidParser returns this, and toString hands the stored text
 * back, or null before any parse.
 */
package com.prilerex.podinn.parsers;

import com.prilerex.podinn.webservice.Parser;

public class MobileSendCodeParser extends Parser {

	private String str;

	@Override
	public Object chidParser(String source) throws Exception {
		this.str = source;
		return this;
	}

	@Override
	public String toString() {
		return str;
	}
}
