/*
 * Packages the "MyMedal" call, which needs only the owning activity. Its single parameter requests
 * xml data, and the reply goes to a MyXunzhangParser.
 */
package com.prilerex.podinn.request;

import com.prilerex.podinn.activity.PodinnActivity;
import com.prilerex.podinn.parsers.MyXunzhangParser;
import com.prilerex.podinn.webservice.Parser;
import com.prilerex.podinn.webservice.Request;

import java.util.HashMap;

public class MyXunzhangRequest implements Request {
	private PodinnActivity activity;

	public MyXunzhangRequest(PodinnActivity activity) {
		this.activity = activity;
	}
	@Override
	public HashMap<String, String> getParams() {
		// Unlike MyPodinRequest, this returns a map rather than null, even though its only entry
		// is the fixed dataType value.
		HashMap<String,String> map = new HashMap<String,String>();
		map.put("dataType", "xml");
		return map;
	}
	

	@Override
	public String getMethodName() {
		return "MyMedal";
	}

	@Override
	public Parser getParser() {
		return new MyXunzhangParser();
	}

	@Override
	public PodinnActivity getActivity() {
		return activity;
	}

}
