/*
 * Passes the raw response through unchanged, returning the String itself rather than this parser.
 */
package com.prilerex.podinn.parsers;

import com.prilerex.podinn.webservice.Parser;

public class LoginParsers extends Parser {

	@Override
	public Object chidParser(String source) {
		return source;

	}
}
