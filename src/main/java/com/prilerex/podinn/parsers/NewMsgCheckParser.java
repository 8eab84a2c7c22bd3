/*
 * Stores the raw response string unchanged in chidParser and returns it from getDates, which gives
 * null until then.
 */
package com.prilerex.podinn.parsers;

import com.prilerex.podinn.webservice.Parser;

public class NewMsgCheckParser extends Parser {

	private String newTag;
	public Object chidParser(String input) throws Exception {
		newTag = input;
		return this;
	}
	
	public String getDates(){
		return newTag;
	}
}
