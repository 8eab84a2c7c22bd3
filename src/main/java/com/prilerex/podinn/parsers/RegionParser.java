/*
 * chidParser ignores its input and returns null for every response.
 */
package com.prilerex.podinn.parsers;

import com.prilerex.podinn.webservice.Parser;

/**
 * 省市区三级联动Parser
 */
public class RegionParser extends Parser {

	@Override
	public Object chidParser(String input) {
		return null;
	}

}
