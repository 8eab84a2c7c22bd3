/*
 * Keeps the raw reply string unchanged. After chidParser, getDates returns that string, whatever
 * it holds.
 */
package com.prilerex.podinn.parsers;

import com.prilerex.podinn.webservice.Parser;

/**
 * 
 * 功能说明:根据酒店ID获取NCCODE
 */
public class GetNCCODEByHotelIDParser extends Parser {
	private String message;

	@Override
	public Object chidParser(String str) throws Exception {
		message = str;
		return this;
	}

	public String getDates() {
		return message;
	}
	
	

}
