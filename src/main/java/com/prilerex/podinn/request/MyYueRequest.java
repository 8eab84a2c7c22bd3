/*
 * Packages the "MyDepositHistory" call with only dataType set to xml, reading the reply with a
 * MyYueParser.
 */
package com.prilerex.podinn.request;

import com.prilerex.podinn.activity.MyYueActivity;
import com.prilerex.podinn.activity.PodinnActivity;
import com.prilerex.podinn.parsers.MyYueParser;
import com.prilerex.podinn.webservice.Parser;
import com.prilerex.podinn.webservice.Request;

import java.util.HashMap;

public class MyYueRequest implements Request {
	/**
	 * Typed as MyYueActivity, so only that activity can build this request. Unlike MyJifenRequest,
	 * nothing on it is read; getActivity returns it as a PodinnActivity.
	 */
	private MyYueActivity activity;

	public MyYueRequest(MyYueActivity activity) {
		this.activity = activity;
	}

	@Override
	public HashMap<String, String> getParams() {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("dataType", "xml");
		return map;
	}

	@Override
	public String getMethodName() {
		return "MyDepositHistory";
	}

	@Override
	public Parser getParser() {
		return new MyYueParser();
	}

	@Override
	public PodinnActivity getActivity() {
		return activity;
	}
}
