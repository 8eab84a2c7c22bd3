/*
 * Base for reply parsers: parser returns empty text, and any text starting with "ex" in any case,
 * unchanged. Everything else goes to the subclass's chidParser, and any exception it throws
 * becomes null.
 */
package com.prilerex.podinn.webservice;

import android.text.TextUtils;

public abstract class Parser {

	/**
	 * 基于返回的结果解析，作用于doInBackgroud
	 * 
	 * @param data
	 * @return
	 */
	Object parser(String data) {
		if (TextUtils.isEmpty(data) || data.toLowerCase().startsWith("ex")) {
			return data;
		} else {
			Object result = null;
			try {
				result = chidParser(data);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return result;
		}
	}

	public abstract Object chidParser(String data) throws Exception;
}
