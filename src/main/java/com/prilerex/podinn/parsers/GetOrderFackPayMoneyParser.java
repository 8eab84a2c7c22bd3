/*
 * Keeps the raw response text as the money value; getMoney and toString both return it, and it is
 * null before chidParser runs.
 */
package com.prilerex.podinn.parsers;

import com.prilerex.podinn.webservice.Parser;

/**
 * @Description:获取可用队币数
 */
public class GetOrderFackPayMoneyParser extends Parser {
	
	private String money;

	@Override
	public Object chidParser(String http_result) throws Exception {
		money = http_result;
		return this;
	}

	public String getMoney() {
		return money;
	}
	
	public String toString() {
		return money;
	}


}
