/*
 * Comment-list parser whose chidParser ignores the response and returns null.
 */
package com.prilerex.podinn.parsers;

import com.prilerex.podinn.webservice.Parser;

/**
 * @Description:酒店评论回调的解析类
 */
public class HotelCommentListParser extends Parser {

	@Override
	public Object chidParser(String http_result) {
		return null;
	}

}
