/*
 * Keeps the raw reply to adding a frequent hotel. chidParser stores the string unchanged and
 * returns this, and toString gives that same string back.
 */
package com.prilerex.podinn.parsers;

import com.prilerex.podinn.webservice.Parser;

/**
 * 功能说明:添加常用酒店解析
 * 
 */
public class AddMyCommonHotelParser extends Parser {
	private String result;
	@Override
	public Object chidParser(String str) {
		result = str;
		return this;
	}
	
	@Override
	public String toString() {
		return result;
	}

}
