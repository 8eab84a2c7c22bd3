/*
 * Splits a response that contains OK into a two-character message and the remaining code;
 * otherwise both fields keep their current values.
 */
package com.prilerex.podinn.parsers;

import com.prilerex.podinn.webservice.Parser;

public class GetUpdateCardNCCodeParser extends Parser {
	private String NC_CODE = "";
	private String MESSAGE = "";
	private String result = "";

	public String getNC_CODE() {
		return NC_CODE;
	}

	public void setNC_CODE(String nC_CODE) {
		NC_CODE = nC_CODE;
	}

	public String getMESSAGE() {
		return MESSAGE;
	}

	public void setMESSAGE(String mESSAGE) {
		MESSAGE = mESSAGE;
	}

	@Override
	public Object chidParser(String http_result) throws Exception {
		result = http_result;
		// For "OK12345", MESSAGE becomes "OK" and NC_CODE becomes "12345", while result keeps the
		// whole text.
		if (result.indexOf("OK") > -1) {
			MESSAGE = result.substring(0, 2);
			NC_CODE = result.substring(2);
		}
		return this;
	}

}
