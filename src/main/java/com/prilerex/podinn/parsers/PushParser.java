/*
 * Deserialises a JSON response into a PushBean with Gson and keeps it in a public field that
 * getPushBean also returns. If the JSON is malformed, Gson throws JsonSyntaxException out of
 * chidParser.
 */
package com.prilerex.podinn.parsers;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.prilerex.podinn.bean.PushBean;
import com.prilerex.podinn.webservice.Parser;

import java.lang.reflect.Type;

public class PushParser extends Parser {
	
	public PushBean pushBean;
	@Override
	public Object chidParser(String input) throws Exception {
		Gson gson = new Gson();  
		Type type=new TypeToken<PushBean>(){}.getType();
		pushBean=gson.fromJson(input, type);
		return this;
	}
	
	public PushBean getPushBean() {
		return pushBean;
	}
	
}
