/*
 * The merchant section of pass.json; merName is the only required field, checked non-blank by
 * merchantValidate, while merTel and merInfo are only serialized.
 */
package com.alipay.alipass.sdk.jsonmodel;

import com.alipay.alipass.sdk.pass.JSON;

/**
 * pass.json的merchant
 */
public class MerchantModel extends JSON {

	private String merName;

	private String merTel;

	private String merInfo;

	public String getMerName() {
		return merName;
	}

	public void setMerName(String merName) {
		this.merName = merName;
	}

	public void setMerTel(String merTel) {
		this.merTel = merTel;
	}

	public void setMerInfo(String merInfo) {
		this.merInfo = merInfo;
	}
}
