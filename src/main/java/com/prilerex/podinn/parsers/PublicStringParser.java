/*
 * Returns the response string itself from chidParser, rather than the parser object.
 */
package com.prilerex.podinn.parsers;

import com.prilerex.podinn.webservice.Parser;

public class PublicStringParser extends Parser {

	@Override
	public Object chidParser(String input) {
		return input;
	}
	
}
