/*
 * Packages the "GetMemberEntry" call, which sends no parameters and reads its reply with a
 * MyPodinParser.
 */
package com.prilerex.podinn.request;

import com.prilerex.podinn.activity.PodinnActivity;
import com.prilerex.podinn.parsers.MyPodinParser;
import com.prilerex.podinn.webservice.Parser;
import com.prilerex.podinn.webservice.Request;

import java.util.HashMap;

public class MyPodinRequest implements Request {
	private PodinnActivity activity;

	public MyPodinRequest(PodinnActivity activity) {
		this.activity = activity;
	}

	@Override
	public HashMap<String, String> getParams() {
		// Returns null rather than an empty map, so whatever consumes getParams must accept null.
		// OrderFackPayMoneyRequest does the same, as does OrderEntryRequest when orderType is 0.
		return null;
	}

	@Override
	public String getMethodName() {
		return "GetMemberEntry";
	}

	@Override
	public Parser getParser() {
		return new MyPodinParser();
	}

	@Override
	public PodinnActivity getActivity() {
		return activity;
	}

}
