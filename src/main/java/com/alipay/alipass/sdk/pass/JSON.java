/*
 * Gives every section model a toJson that serializes its own fields with one shared Gson instance.
 */
package com.alipay.alipass.sdk.pass;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

/**
 * pass.json中的一个对象，字段名即json的key，值为null的字段不输出
 */
public abstract class JSON {

	/**
	 * HTML escaping is off, so characters such as < and & are written literally instead of as
	 * unicode escapes.
	 */
	private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

	public String toJson() {
		return GSON.toJson(this);
	}
}
