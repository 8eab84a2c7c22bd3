/*
 * Splits the response text on literal bar characters into a string array, with no further parsing.
 */
package com.prilerex.podinn.parsers;

import com.prilerex.podinn.webservice.Parser;

public class SetVoucherParser extends Parser {
	private String[] datas;

	@Override
	public Object chidParser(String data) throws Exception {
		// The bar is escaped because split takes a regex; "a|b|c" gives three items, and trailing
		// empty items are dropped, so "a||" gives one.
		datas = data.split("\\|");
		return this;
	}

	public String[] getDatas() {
		return datas;
	}

}
