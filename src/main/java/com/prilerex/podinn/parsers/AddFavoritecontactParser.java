/*
 * Handles the reply to adding a frequent guest: chidParser ignores the input string and always
 * returns null.
 */
package com.prilerex.podinn.parsers;

import com.prilerex.podinn.webservice.Parser;

/**
 * 
 * 功能说明:添加常用入住人解析
 */
public class AddFavoritecontactParser extends Parser {

	@Override
	public Object chidParser(String str) throws Exception {
		return null;
	}

}
