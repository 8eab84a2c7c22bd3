/*
 * A blank channelID is filled by ValidateHelper.platformFill from the property platform.channelID.
 */
package com.alipay.alipass.sdk.jsonmodel;

import com.alipay.alipass.sdk.pass.JSON;

/**
 * pass.json的platform，为空的字段取自配置
 */
public class PlatformModel extends JSON {

	private String channelID;

	public String getChannelID() {
		return channelID;
	}

	public void setChannelID(String channelID) {
		this.channelID = channelID;
	}
}
