/*
 * Callers decode the alipass string back into the bytes of the .alipass file, as
 * GenerateAlipassService does.
 */
package com.alipay.alipass.sdk.jsonmodel;

/**
 * generatePass的结果，成功时带有alipass文件的base64
 */
public class ResponseModel extends BaseModel {

	private String alipass;

	public String getAlipass() {
		return alipass;
	}

	public void setAlipass(String alipass) {
		this.alipass = alipass;
	}
}
