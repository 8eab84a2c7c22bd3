/*
 * One key, label and value entry of an einfo list; type is a plain string, so any value is written
 * as given.
 */
package com.alipay.alipass.sdk.jsonmodel;

import com.alipay.alipass.sdk.pass.JSON;

/**
 * type: text, map, tel
 */
public class EInfoUnitModel extends JSON {

	private String key;

	private String label;

	private String value;

	private String type;

	public void setKey(String key) {
		this.key = key;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public void setType(String type) {
		this.type = type;
	}
}
