/*
 * Keeps the raw message-detail response as text: chidParser stores it and returns this, and
 * getDates returns that string.
 */
package com.prilerex.podinn.parsers;

import com.prilerex.podinn.webservice.Parser;

// 我的消息解析类
public class MyMsgDetailParser extends Parser {
	private String content;

	@Override
	public Object chidParser(String source) throws Exception {
		this.content = source;

		return this;
	}

	public String getDates() {
		return content;
	}

}
