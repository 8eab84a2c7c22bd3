/*
 * Keeps the raw response as the payment amount for getMoney, with no trimming or conversion to a
 * number.
 */
package com.prilerex.podinn.parsers;

import com.prilerex.podinn.webservice.Parser;

public class OrderFackPayMoneyParser extends Parser {

	private String money;// 返回的支付金额

	public Object chidParser(String input) throws Exception {
		// 当天支付金额
		money = input;
		return this;
	}
	
	public String getMoney() {
		return money;
	}
}
