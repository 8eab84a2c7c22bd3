/*
 * Stores the raw response text and returns it from toString; it is null until chidParser runs.
 */
package com.prilerex.podinn.parsers;

import com.prilerex.podinn.webservice.Parser;

/**
 * @Description:评论的解析类，主要接收服务器返回数据
 */
public class HotelCommentParser extends Parser {

	private String result;
	
	@Override
	public Object chidParser(String http_result) throws Exception {
		result = http_result;
		return this;
	}

	public String toString() {
		return result;
	}
}
