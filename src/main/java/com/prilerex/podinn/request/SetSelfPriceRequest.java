/*
 * Sends a selfNo and selfType pair to the setSelfPrice web-service method and reads the reply with
 * SetSelfPriceParser.
 */
package com.prilerex.podinn.request;

import com.prilerex.podinn.activity.PodinnActivity;
import com.prilerex.podinn.parsers.SetSelfPriceParser;
import com.prilerex.podinn.webservice.Parser;
import com.prilerex.podinn.webservice.Request;

import java.util.HashMap;

public class SetSelfPriceRequest implements Request {

	private PodinnActivity activity;
	private HashMap<String, String> map;

	public SetSelfPriceRequest(PodinnActivity act, String selfNo,
			String selfType) {
		activity = act;
		// The map is built once in the constructor, and every getParams call returns this same
		// object. Whoever changes the returned map changes what later sends carry.
		map = new HashMap<String, String>();
		map.put("selfNo", selfNo);
		map.put("selfType", selfType);

	}

	@Override
	public HashMap<String, String> getParams() {
		return map;
	}

	@Override
	public String getMethodName() {
		return "setSelfPrice";
	}

	@Override
	public Parser getParser() {
		return new SetSelfPriceParser();
	}

	@Override
	public PodinnActivity getActivity() {
		return activity;
	}

}
