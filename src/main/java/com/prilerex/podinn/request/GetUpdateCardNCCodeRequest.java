/*
 * Wraps caller-built XML into a "GetAliPayOrder" call tagged with type "UPCARD". The XML text is
 * sent unchanged under the "xml" key, and the reply goes to a GetUpdateCardNCCodeParser.
 */
package com.prilerex.podinn.request;

import com.prilerex.podinn.activity.PodinnActivity;
import com.prilerex.podinn.parsers.GetUpdateCardNCCodeParser;
import com.prilerex.podinn.webservice.Parser;
import com.prilerex.podinn.webservice.Request;

import java.util.HashMap;

public class GetUpdateCardNCCodeRequest implements Request {

	private PodinnActivity activity;
	/**
	 * Starts empty, but the constructor overwrites it, so the value sent is whatever string was
	 * passed in.
	 */
	private String xml = "";

	public GetUpdateCardNCCodeRequest(PodinnActivity activity, String xml) {
		this.activity = activity;
		this.xml = xml;
	}

	@Override
	public HashMap<String, String> getParams() {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("xml", this.xml);
		map.put("type", "UPCARD");
		return map;
	}

	@Override
	public String getMethodName() {
		return "GetAliPayOrder";
	}

	@Override
	public Parser getParser() {
		return new GetUpdateCardNCCodeParser();
	}

	@Override
	public PodinnActivity getActivity() {
		return activity;
	}

}
