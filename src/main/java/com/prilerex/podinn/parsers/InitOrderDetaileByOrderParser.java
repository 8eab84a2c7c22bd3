/*
 * Keeps the raw response text; getResult and toString both return it, and it is null before
 * chidParser runs.
 */
package com.prilerex.podinn.parsers;

import com.prilerex.podinn.webservice.Parser;

public class InitOrderDetaileByOrderParser extends Parser {

	private String result;
	
	@Override
	public Object chidParser(String http_result) throws Exception {
		result = http_result;
		return this;
	}

	public String getResult() {
		return result;
	}
	
	public String toString() {
		return result;
	}

}
