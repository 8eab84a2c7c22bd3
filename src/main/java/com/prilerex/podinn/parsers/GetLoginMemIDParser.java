/*
 * Keeps the raw reply string as the member ID. chidParser stores it unchanged and returns this for
 * getMemberID.
 */
package com.prilerex.podinn.parsers;

import com.prilerex.podinn.webservice.Parser;

/**
 * 功能说明:获取会员登陆ID
 */
public class GetLoginMemIDParser extends Parser {
	private String memberID;
	@Override
	public Object chidParser(String str) throws Exception {
		memberID = str;
		return this;
	}

	public String getMemberID() {
		return memberID;
	}
}
