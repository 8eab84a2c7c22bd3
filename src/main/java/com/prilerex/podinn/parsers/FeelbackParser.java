/*
 * Converts one JSON object into a FeelbackBean with Gson and keeps it for getFeelbackBean.
 * Malformed JSON makes fromJson throw out of chidParser.
 */
package com.prilerex.podinn.parsers;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.prilerex.podinn.bean.FeelbackBean;
import com.prilerex.podinn.webservice.Parser;

import java.lang.reflect.Type;

public class FeelbackParser extends Parser {
	private FeelbackBean feelbackBean;

	@Override
	public Object chidParser(String str) throws Exception {
		Gson gson = new Gson();
		Type type = new TypeToken<FeelbackBean>(){}.getType();
		feelbackBean = gson.fromJson(str, type);
		return this;
	}
	
	public FeelbackBean getFeelbackBean() {
		return feelbackBean;
	}

}
