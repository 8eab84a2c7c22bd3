/*
 * The style section; backgroundColor is copied as given into the template's ${style} placeholder.
 */
package com.alipay.alipass.sdk.jsonmodel;

import com.alipay.alipass.sdk.pass.JSON;

/**
 * pass.json的style
 */
public class StyleModel extends JSON {

	private String backgroundColor;

	public void setBackgroundColor(String backgroundColor) {
		this.backgroundColor = backgroundColor;
	}
}
