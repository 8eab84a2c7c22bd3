/*
 * Packages the "MyMessageDetail" call for one message. It sends the message's id with dataType set
 * to xml and parses the answer with a MyMsgDetailParser.
 */
package com.prilerex.podinn.request;

import com.prilerex.podinn.activity.PodinnActivity;
import com.prilerex.podinn.parsers.MyMsgDetailParser;
import com.prilerex.podinn.webservice.Parser;
import com.prilerex.podinn.webservice.Request;

import java.util.HashMap;

public class MyMsgDetailRequest implements Request {
	private PodinnActivity activity;
	private String id = "";
	
	public MyMsgDetailRequest(PodinnActivity activity, String Id) {
		this.activity = activity;
		// The capitalised Id parameter does not shadow the field, so this plain assignment sets
		// the field. The "" default is replaced even when null is passed.
		id = Id;
	}
	
	@Override
	public HashMap<String, String> getParams() {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("dataType", "xml");
		map.put("id", id);
		return map;
	}

	@Override
	public String getMethodName() {
		return "MyMessageDetail";
	}

	@Override
	public Parser getParser() {
		return new MyMsgDetailParser();
	}

	@Override
	public PodinnActivity getActivity() {
		return activity;
	}
}
