// Stand-in for the Tencent QQ open SDK's OpenId bean: the user's id for this app.
package com.tencent.tauth.bean;

public class OpenId {
	private final String openId;

	public OpenId(String openId) {
		this.openId = openId;
	}

	public String getOpenId() {
		return openId;
	}
}
