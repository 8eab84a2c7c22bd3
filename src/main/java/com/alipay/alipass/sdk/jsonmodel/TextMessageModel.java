/*
 * A label and value pair, the element type of OperationModel's textMessage list.
 */
package com.alipay.alipass.sdk.jsonmodel;

import com.alipay.alipass.sdk.pass.JSON;

public class TextMessageModel extends JSON {

	private String label;

	private String value;

	public void setLabel(String label) {
		this.label = label;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
