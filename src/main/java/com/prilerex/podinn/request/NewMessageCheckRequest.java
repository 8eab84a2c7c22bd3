/*
 * Packages the "hasNewMessage" call, which sends only dataType set to xml and hands the reply to a
 * NewMsgCheckParser.
 */
package com.prilerex.podinn.request;

import com.prilerex.podinn.activity.PodinnActivity;
import com.prilerex.podinn.parsers.NewMsgCheckParser;
import com.prilerex.podinn.webservice.Parser;
import com.prilerex.podinn.webservice.Request;

import java.util.HashMap;

public class NewMessageCheckRequest implements Request {
	private PodinnActivity activity;

	public NewMessageCheckRequest(PodinnActivity activity) {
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
		return "hasNewMessage";
	}

	@Override
	public Parser getParser() {
		// A new NewMsgCheckParser is made on every call, so no parse state carries over between
		// checks made with the same request object.
		return new NewMsgCheckParser();
	}

	@Override
	public PodinnActivity getActivity() {
		return activity;
	}

}
